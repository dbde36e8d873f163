package norrira.com.cn.publicweather_gz.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public class AnimationUtil {

	/** A short pop: the view grows to 1.2 times its size about its centre and back. */
	public static void addScaleAnimation(View view) {
		ScaleAnimation scale = new ScaleAnimation(1f, 1.2f, 1f, 1.2f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scale.setDuration(150);
		scale.setRepeatCount(1);
		scale.setRepeatMode(Animation.REVERSE);
		view.startAnimation(scale);
	}
}
