package norrira.com.cn.publicweather_gz.activity.main;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Animation layer for 阴: grey clouds drifting slowly to the right and coming back in from the
 * left. The host activity starts and stops them through onAnimationRun.
 */
public class WeatherOverCastFragment extends Fragment {

	private CloudView cloudView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		cloudView = new CloudView(getActivity());
		cloudView.start();
		return cloudView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		cloudView.stop();
	}

	/** True (re)starts the clouds, false stops them. Calls before the view exists do nothing. */
	public void onAnimationRun(boolean isAnimation) {
		if (cloudView != null) {
			if (isAnimation) {
				cloudView.start();
			} else {
				cloudView.stop();
			}
		}
	}

	/** Three clouds at different heights and speeds; each 40 ms tick moves them on. */
	private static class CloudView extends View implements Runnable {
		/** Per cloud: start x and y as parts of the view size, speed in px per tick, size. */
		private static final float[][] CLOUDS = { { 0.1f, 0.06f, 0.6f, 1.0f }, { 0.6f, 0.16f, 1.0f, 0.8f },
				{ 0.3f, 0.27f, 0.4f, 1.2f } };
		private final Handler handler = new Handler(Looper.getMainLooper());
		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private final Path path = new Path();
		private int tick;

		CloudView(Context context) {
			super(context);
			paint.setColor(Color.argb(90, 200, 205, 210));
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
			handler.postDelayed(this, 40);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			int w = getWidth();
			for (float[] c : CLOUDS) {
				float r = w * 0.08f * c[3];
				float span = w + 6 * r;
				float x = (c[0] * w + c[2] * tick) % span - 3 * r;
				float y = c[1] * getHeight() + 2 * r;
				// One path per cloud, so the translucent parts do not darken where they overlap.
				path.reset();
				path.addCircle(x - 1.2f * r, y, r, Path.Direction.CW);
				path.addCircle(x, y - 0.6f * r, 1.3f * r, Path.Direction.CW);
				path.addCircle(x + 1.3f * r, y, 1.1f * r, Path.Direction.CW);
				path.addRect(x - 1.2f * r, y, x + 1.3f * r, y + r, Path.Direction.CW);
				canvas.drawPath(path, paint);
			}
		}
	}
}
