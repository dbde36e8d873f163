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

	/** Whether version is past current, part by part ("1.10" is past "1.9"); a part counts by its leading digits, none as 0. */
	public static boolean isNewerVersion(String version, String current) {
		String[] a = version.split("\\."), b = current.split("\\.");
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			long x = versionPart(a, i), y = versionPart(b, i);
			if (x != y) {
				return x > y;
			}
		}
		return false;
	}

	private static long versionPart(String[] parts, int i) {
		String digits = i < parts.length ? parts[i].trim().replaceAll("\\D.*", "") : "";
		return digits.isEmpty() ? 0 : Long.parseLong(digits);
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
