/*
 * Turns today's date into lunar text through Lauar.getLunar, adding 1 to the zero-based Calendar
 * month.
 */
package norrira.com.cn.publicweather_gz.util;

import java.util.Calendar;

public class MyTimeUtil {

	/** Today's lunar date, e.g. "三月廿五". */
	public static String today() {
		Calendar c = Calendar.getInstance();
		return Lauar.getLunar(c.get(Calendar.YEAR) + "", (c.get(Calendar.MONTH) + 1) + "", c.get(Calendar.DAY_OF_MONTH) + "");
	}
}
