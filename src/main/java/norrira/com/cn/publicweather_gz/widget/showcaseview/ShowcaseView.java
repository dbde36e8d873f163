package norrira.com.cn.publicweather_gz.widget.showcaseview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import norrira.com.cn.publicweather_gz.widget.showcaseview.targets.Target;

/**
 * Guide overlay: dims the screen except a circle around the target, shows a hint image below the
 * target and an end button that runs the click listener. The overlay swallows other touches.
 */
public class ShowcaseView extends RelativeLayout {
	private final Paint dim = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path path = new Path();
	private final float radius;
	private final ImageView showcaseImg, endButton;
	private Target target = Target.NONE;
	private boolean imgPositionSet;

	public ShowcaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		setClickable(true);
		float density = getResources().getDisplayMetrics().density;
		radius = 40 * density;
		dim.setColor(0xAA000000);
		path.setFillType(Path.FillType.EVEN_ODD);
		showcaseImg = new ImageView(context);
		LayoutParams imgLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		imgLp.addRule(CENTER_HORIZONTAL);
		addView(showcaseImg, imgLp);
		endButton = new ImageView(context);
		LayoutParams btnLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		btnLp.addRule(ALIGN_PARENT_BOTTOM);
		btnLp.addRule(CENTER_HORIZONTAL);
		btnLp.bottomMargin = (int) (40 * density);
		addView(endButton, btnLp);
	}

	/** Target centre in this view's coordinates, or null. */
	private Point localPoint() {
		Point p = target.getPoint();
		if (p != null) {
			int[] loc = new int[2];
			getLocationInWindow(loc);
			p.offset(-loc[0], -loc[1]);
		}
		return p;
	}

	public void setTarget(Target target) {
		this.target = target;
		requestLayout();
		invalidate();
	}

	public void setShowcase(Target target, boolean animate) {
		setTarget(target);
		if (animate) {
			showcaseImg.setAlpha(0f);
			showcaseImg.animate().alpha(1f);
		}
	}

	public void setShowCaseimgSrc(int resId) {
		showcaseImg.setImageResource(resId);
	}

	public void setmEndButtonimgSrc(int resId) {
		endButton.setImageResource(resId);
	}

	public void setButtonPosition(LayoutParams params) {
		endButton.setLayoutParams(params);
	}

	public void setShowCastImgPosition(LayoutParams params) {
		imgPositionSet = true;
		showcaseImg.setTranslationY(0);
		showcaseImg.setLayoutParams(params);
	}

	public void hide() {
		setVisibility(GONE);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		Point p = localPoint();
		if (!imgPositionSet) {
			showcaseImg.setTranslationY(p == null ? (b - t - showcaseImg.getHeight()) / 2 : p.y + radius);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		path.reset();
		path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
		Point p = localPoint();
		if (p != null) {
			path.addCircle(p.x, p.y, radius, Path.Direction.CW);
		}
		canvas.drawPath(path, dim);
	}

	public static class Builder {
		private final Activity activity;
		private final ShowcaseView view;

		public Builder(Activity activity) {
			this.activity = activity;
			view = new ShowcaseView(activity, null);
		}

		public Builder setTarget(Target target) {
			view.setTarget(target);
			return this;
		}

		public Builder setOnClickListener(OnClickListener listener) {
			view.endButton.setOnClickListener(listener);
			return this;
		}

		/** Puts the overlay over the activity's content and returns it. */
		public ShowcaseView build() {
			ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
			content.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			return view;
		}
	}
}
