package norrira.com.cn.publicweather_gz.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtil {

	/** 0 = no connection, 1 = wifi, 2 = any other connection. */
	public static int getNetworkState(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network, or one that is not yet connected, counts as 0.
		if (info == null || !info.isConnected()) {
			return 0;
		}
		// Mobile, ethernet and every other non-wifi type give 2.
		return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
	}
}
