package norrira.com.cn.publicweather_gz.braodcast;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class Utils {

	/** Push tags from a comma- or space-separated text; null or "" gives an empty list. */
	public static List<String> getTagsList(String originalText) {
		List<String> tags = new ArrayList<String>();
		if (originalText != null) {
			for (String tag : originalText.split("[,\\s]+")) {
				if (tag.length() > 0) tags.add(tag);
			}
		}
		return tags;
	}

	/** The application's manifest meta-data value for metaKey, or null. */
	public static String getMetaValue(Context context, String metaKey) {
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle meta = ai.metaData;
			return meta == null ? null : meta.getString(metaKey);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
