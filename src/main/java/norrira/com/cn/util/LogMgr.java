/*
 * Writes messages to the Android debug log under one fixed tag; String.valueOf turns a null
 * message into the text "null".
 */
package norrira.com.cn.util;

import android.util.Log;

public class LogMgr {

	private static final String TAG = "publicweather";

	public static void showLog(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}
}
