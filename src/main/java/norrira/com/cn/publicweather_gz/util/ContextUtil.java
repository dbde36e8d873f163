package norrira.com.cn.publicweather_gz.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class ContextUtil {

	/** Night is from 18:00 to before 06:00; datetime is "yyyy-MM-dd HH:mm:ss". */
	public static boolean isNight(String datetime) {
		int hour = Integer.parseInt(datetime.substring(11, 13));
		return hour >= 18 || hour < 6;
	}

	/** {versionName, versionCode} of this app. */
	public static String[] getAppVersionName(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return new String[] { info.versionName, String.valueOf(info.versionCode) };
		} catch (PackageManager.NameNotFoundException e) {
			return new String[] { "0", "0" };
		}
	}

	public static int dip2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int getWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getHeith(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
