package norrira.com.cn.publicweather_gz.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * One drifting cloud: draws the bitmap at (x, y) and, while moving, shifts it right by speed/10 px
 * every 50 ms, wrapping back to the left edge once it leaves the view.
 */
public class DynamicWeatherCloudyView extends View {
	private static final int TICK = 50;
	private final Bitmap bitmap;
	private float x;
	private final int y;
	private final int speed;

	private final Runnable step = new Runnable() {
		@Override
		public void run() {
			x += speed / 10f;
			if (getWidth() > 0 && x > getWidth()) {
				x = -bitmap.getWidth();
			}
			invalidate();
			postDelayed(this, TICK);
		}
	};

	public DynamicWeatherCloudyView(Context context, Bitmap bitmap, int startX, int y, int speed) {
		super(context);
		this.bitmap = bitmap;
		this.x = startX;
		this.y = y;
		this.speed = speed;
	}

	public void move() {
		removeCallbacks(step);
		postDelayed(step, TICK);
	}

	public void stop() {
		removeCallbacks(step);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawBitmap(bitmap, x, y, null);
	}
}
