/*
 * Checks DateUtil's two age formats. getTimeDifference names only the largest whole unit between
 * two yyyy-MM-dd HH:mm:ss times, and returns empty text when the second time is earlier or either
 * time is null or unparsable. timeConvert labels a time on the previous calendar day 昨天 and one
 * two days back 前天.
 */
package norrira.com.cn.publicweather_gz.util;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

/** The age rules on which the weather page's refresh-on-return and the spoken forecast's freshness rest. */
public class DateUtilTest {

    @Test
    public void timeDifferenceNamesOnlyTheLargestUnit() {
        // These times are 1 day, 1 hour, 1 minute and 1 second apart, and only the day count
        // remains.
        assertEquals("1天", DateUtil.getTimeDifference("2016-05-01 10:00:00", "2016-05-02 11:01:01"));
        // 3.5 hours gives 3小时, so the count is truncated rather than rounded.
        assertEquals("3小时", DateUtil.getTimeDifference("2016-05-01 10:00:00", "2016-05-01 13:30:00"));
        assertEquals("5分", DateUtil.getTimeDifference("2016-05-01 10:00:00", "2016-05-01 10:05:00"));
        assertEquals("9秒", DateUtil.getTimeDifference("2016-05-01 10:00:00", "2016-05-01 10:00:09"));
    }

    @Test
    public void timeDifferenceCountsHoursAcrossNoon() {
        // Both times are on the 24-hour clock, and the gap across 12:00 must still count as 2
        // hours.
        assertEquals("2小时", DateUtil.getTimeDifference("2016-05-01 11:30:00", "2016-05-01 13:30:00"));
    }

    @Test
    public void earlierOrUnparsableTimesGiveNothing() {
        assertEquals("", DateUtil.getTimeDifference("2016-05-01 13:00:00", "2016-05-01 10:00:00"));
        assertEquals("", DateUtil.getTimeDifference("not a time", "2016-05-01 10:00:00"));
        assertEquals("", DateUtil.getTimeDifference(null, "2016-05-01 10:00:00"));
    }

    /** Midnight of yesterday is always 24 to 48 hours ago, that of the day before 48 to 72. */
    @Test
    public void timeConvertNamesYesterdayAndTheDayBeforeByCalendarDay() {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        long now = System.currentTimeMillis();
        // Only the date part of now minus 24 hours is kept, so the input is yesterday's midnight
        // whatever the current time of day.
        assertEquals("昨天 凌晨00:00:00", DateUtil.timeConvert(day.format(new Date(now - 24 * 3600 * 1000L)) + " 00:00:00"));
        assertEquals("前天 凌晨00:00:00", DateUtil.timeConvert(day.format(new Date(now - 48 * 3600 * 1000L)) + " 00:00:00"));
    }
}
