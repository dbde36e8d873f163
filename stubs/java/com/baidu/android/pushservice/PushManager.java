// Stand-in for Baidu's push SDK (its service needs Baidu's servers): PushManager only keeps what it was told,
// whether push work is started, with which api key, and the set of tags.
package com.baidu.android.pushservice;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class PushManager {
	private static boolean started;
	private static String apiKey;
	private static final Set<String> tags = new LinkedHashSet<String>();

	public static synchronized void startWork(Context context, int loginType, String key) {
		started = true;
		apiKey = key;
	}

	public static synchronized void stopWork(Context context) {
		started = false;
	}

	public static synchronized void setTags(Context context, List<String> list) {
		tags.addAll(list);
	}

	public static synchronized void delTags(Context context, List<String> list) {
		tags.removeAll(list);
	}
}
