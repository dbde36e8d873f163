package norrira.com.cn.publicweather_gz.util.jni;

import android.graphics.Bitmap;

/**
 * Frosted-glass blur in plain Java.
 */
public class FrostedGlassUtil {

	private static final FrostedGlassUtil INSTANCE = new FrostedGlassUtil();

	public static FrostedGlassUtil getInstance() {
		return INSTANCE;
	}

	/** Blurs the mutable bitmap in place: a box blur of the given radius, run across rows then columns. */
	public void stackBlur(Bitmap bitmap, int radius) {
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		int[] pix = new int[w * h];
		bitmap.getPixels(pix, 0, w, 0, 0, w, h);
		blur(pix, w, h, 1, w, radius);
		blur(pix, h, w, w, 1, radius);
		bitmap.setPixels(pix, 0, w, 0, 0, w, h);
	}

	/** Averages each channel over 2*radius+1 neighbours along lines of len pixels, step apart; lines are next apart. */
	private static void blur(int[] pix, int len, int lines, int step, int next, int radius) {
		int[] line = new int[len];
		for (int l = 0; l < lines; l++) {
			int base = l * next;
			for (int i = 0; i < len; i++) {
				line[i] = pix[base + i * step];
			}
			for (int i = 0; i < len; i++) {
				int a = 0, r = 0, g = 0, b = 0, n = 0;
				for (int k = Math.max(0, i - radius); k <= Math.min(len - 1, i + radius); k++, n++) {
					int c = line[k];
					a += c >>> 24;
					r += (c >> 16) & 0xff;
					g += (c >> 8) & 0xff;
					b += c & 0xff;
				}
				pix[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
			}
		}
	}
}
