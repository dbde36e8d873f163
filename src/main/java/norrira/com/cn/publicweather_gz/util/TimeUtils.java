package norrira.com.cn.publicweather_gz.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

	private static String format(String pattern, long millis) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
	}

	/** Epoch ms of a "yyyy-MM-dd HH:mm:ss" text (anything after it is ignored); 0 if unreadable. */
	public static long getLongTime(String time) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime();
		} catch (ParseException e) {
			return 0;
		}
	}

	/** "yyyy-MM-dd HH:mm:ss". */
	public static String getNowTime(long millis) {
		return format("yyyy-MM-dd HH:mm:ss", millis);
	}

	/** "yyyy-MM-dd HH:mm". */
	public static String getDateTime(long millis) {
		return format("yyyy-MM-dd HH:mm", millis);
	}

	/** e.g. "2016年5月1日". */
	public static String getChineseData(long millis) {
		return format("yyyy年M月d日", millis);
	}

	/** The weekday offsetDays from today, e.g. getWeek(0, "周") gives "周日" on a Sunday. */
	public static String getWeek(int offsetDays, String prefix) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, offsetDays);
		return prefix + "日一二三四五六".charAt(c.get(Calendar.DAY_OF_WEEK) - 1);
	}

	/** Epoch ms of today at the given "HH:mm". */
	public static long sunGetLongTime(String hhmm) {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hhmm.substring(0, 2)));
		c.set(Calendar.MINUTE, Integer.parseInt(hhmm.substring(3, 5)));
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}
}
