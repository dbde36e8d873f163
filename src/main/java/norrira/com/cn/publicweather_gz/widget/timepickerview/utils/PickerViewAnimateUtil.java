/*
 * Picks an animation resource from an imported R class by gravity and direction, and handles only
 * bottom gravity.
 */
package norrira.com.cn.publicweather_gz.widget.timepickerview.utils;

import android.view.Gravity;

import com.baidu.navisdk.R;

public class PickerViewAnimateUtil {

	private static final int INVALID = -1;

	/**
	 * Get default animation resource when something get changed
	 */
	public static int getAnimationResource(int gravity, boolean isInAnimation) {
		int resId = INVALID;
        // Only an exact match counts: combined flags such as BOTTOM|CENTER_HORIZONTAL, or TOP,
        // fall through and return -1.
        switch (gravity) {
            case Gravity.BOTTOM:
				resId = isInAnimation ? R.anim.nsdk_anim_rg_down_in : R.anim.nsdk_anim_rg_menu_exit;
				break;
		}
		return resId;
	}

}
