package norrira.com.cn.publicweather_gz.activity.main;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Animation layer for 晴: a sun in the upper right whose rays turn and whose glow breathes. The
 * host activity starts and stops it through onAnimationRun.
 */
public class WeatherSunnyFragment extends Fragment {

	private SunView sunView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		sunView = new SunView(getActivity());
		sunView.start();
		return sunView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		sunView.stop();
	}

	/** True (re)starts the sun's motion, false stops it. Calls before the view exists do nothing. */
	public void onAnimationRun(boolean isAnimation) {
		if (sunView != null) {
			if (isAnimation) {
				sunView.start();
			} else {
				sunView.stop();
			}
		}
	}

	/** Draws the sun; each 50 ms tick turns the rays by one degree. */
	private static class SunView extends View implements Runnable {
		private final Handler handler = new Handler(Looper.getMainLooper());
		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private int tick;

		SunView(Context context) {
			super(context);
			paint.setStrokeCap(Paint.Cap.ROUND);
		}

		void start() {
			handler.removeCallbacks(this);
			handler.post(this);
		}

		void stop() {
			handler.removeCallbacks(this);
		}

		@Override
		public void run() {
			tick++;
			invalidate();
			handler.postDelayed(this, 50);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			float cx = getWidth() * 0.78f, cy = getHeight() * 0.12f, r = getWidth() * 0.09f;
			float pulse = (float) Math.sin(tick / 20.0);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.argb(40 + (int) (20 * pulse), 255, 236, 140));
			canvas.drawCircle(cx, cy, r * (1.9f + 0.15f * pulse), paint);
			paint.setColor(Color.argb(200, 255, 224, 96));
			canvas.drawCircle(cx, cy, r, paint);
			paint.setColor(Color.argb(150, 255, 224, 96));
			paint.setStrokeWidth(r * 0.12f);
			canvas.save();
			canvas.rotate(tick % 360, cx, cy);
			for (int i = 0; i < 12; i++) {
				canvas.drawLine(cx, cy - r * 1.3f, cx, cy - r * 1.7f, paint);
				canvas.rotate(30, cx, cy);
			}
			canvas.restore();
		}
	}
}
