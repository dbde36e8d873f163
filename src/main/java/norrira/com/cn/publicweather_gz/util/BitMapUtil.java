package norrira.com.cn.publicweather_gz.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import net.tsz.afinal.FinalBitmap;

public class BitMapUtil {

	/**
	 * Shows a drawable resource decoded at once in RGB_565 (half the memory of ARGB_8888) and kept
	 * in finalBitmap's memory cache, so the ImageView has its drawable when this returns.
	 */
	public static void getImgOpt(Context context, FinalBitmap finalBitmap, ImageView imageView, int resId) {
		String key = "res:" + resId;
		Bitmap bitmap = finalBitmap.getBitmapFromMemoryCache(key);
		if (bitmap == null) {
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inPreferredConfig = Bitmap.Config.RGB_565;
			bitmap = BitmapFactory.decodeResource(context.getResources(), resId, opt);
			finalBitmap.addMemoryCache(key, bitmap);
		}
		imageView.setImageBitmap(bitmap);
	}

	/** Shows a drawable resource as it is. */
	public static void getImg(Context context, FinalBitmap finalBitmap, ImageView imageView, int resId) {
		imageView.setImageResource(resId);
	}

	/** The bitmap loaded earlier for url, or null if it is not in the memory cache. */
	public static Bitmap getImgOptByNet(FinalBitmap finalBitmap, String url) {
		return finalBitmap.getBitmapFromMemoryCache(url);
	}
}
