package norrira.com.cn.publicweather_gz.widget.showcaseview;

import android.os.Build;

/** Platform checks for the showcase guide. */
public class ApiUtils {

	public boolean isCompatWithHoneycomb() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}
}
