/*
 * Thin wrappers that read or write one typed value in a SharedPreferences file whose name is
 * chosen on each call.
 */
package norrira.com.cn.publicweather_gz.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings kept in the SharedPreferences file named by file (FlowConsts.xmlname). Missing keys
 * read as null, false or 0.
 */
public class SharepreferenceUtil {

	private static SharedPreferences get(Context context, String file) {
		// MODE_PRIVATE keeps the file readable only by this app.
		return context.getSharedPreferences(file, Context.MODE_PRIVATE);
	}

	public static String readString(Context context, String file, String key) {
		// Reading a key that was stored with a different type throws ClassCastException.
		return get(context, file).getString(key, null);
	}

	public static boolean readBoolean(Context context, String file, String key) {
		return get(context, file).getBoolean(key, false);
	}

	public static int readInt(Context context, String file, String key) {
		return get(context, file).getInt(key, 0);
	}

	/**
	 * commit writes to disk synchronously and blocks the caller until done; each write opens its
	 * own editor.
	 */
	public static void write(Context context, String file, String key, String value) {
		get(context, file).edit().putString(key, value).commit();
	}

	public static void write(Context context, String file, String key, boolean value) {
		get(context, file).edit().putBoolean(key, value).commit();
	}

	public static void write(Context context, String file, String key, int value) {
		get(context, file).edit().putInt(key, value).commit();
	}
}
