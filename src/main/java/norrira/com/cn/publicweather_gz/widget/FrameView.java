/*
 * Plays a looping frame animation as this view's background, using drawables looked up by name
 * from image1 to image15, each shown for 500 ms. The animation is built in the constructor but
 * starts only when the D-pad centre key reaches onKeyDown.
 */
package norrira.com.cn.publicweather_gz.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;

/**
 * 实现帧动画的View
 */

public class FrameView extends View{
	AnimationDrawable mAnimationDrawable;
	Drawable mDrawable;
	Context mContext;
	
	public FrameView(Context context) {
		super(context);
		mContext = context;
		mAnimationDrawable = new AnimationDrawable();
		for (int i = 1; i <= 15; i++) {
			int resourcesId = getResources().getIdentifier("image" + i, "drawable", mContext.getPackageName());
			mDrawable = getResources().getDrawable(resourcesId);
			mAnimationDrawable.addFrame(mDrawable, 500);
		}
		mAnimationDrawable.setOneShot(false);
		setBackgroundDrawable(mAnimationDrawable);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
			mAnimationDrawable.start();
		}
		// Every key press is reported as handled, whether or not it started the animation.
		return true;
	}

}
