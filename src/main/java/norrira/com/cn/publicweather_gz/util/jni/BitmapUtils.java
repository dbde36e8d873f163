package norrira.com.cn.publicweather_gz.util.jni;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class BitmapUtils {

	/** Draws view into a mutable bitmap downSampling times smaller than width x height. */
	public static Bitmap drawViewToBitmap(View view, int width, int height, int downSampling) {
		float scale = 1f / downSampling;
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, (int) (width * scale)), Math.max(1, (int) (height * scale)),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.scale(scale, scale);
		view.draw(canvas);
		return bitmap;
	}
}
