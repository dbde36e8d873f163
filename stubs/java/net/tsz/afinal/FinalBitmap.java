// Small working replacement for afinal's FinalBitmap (with this app's loadBmpWithConfig), members the app calls only:
// one shared instance holding an in-memory LruCache of bitmaps (sized by byte count); display and loadBmpWithConfig
// fetch an http url on a background thread, decode it with BitmapFactory, cache it under the url and hand it over on
// the main thread. There is no disk cache.
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import net.tsz.afinal.bitmap.LoadBitmapCallback;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class FinalBitmap {
	private static FinalBitmap instance;

	private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(size(0.125f)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};
	/** The url each ImageView should show last (main thread only), so a recycled view keeps its newest image. */
	private final Map<ImageView, String> wanted = new WeakHashMap<ImageView, String>();
	private final ExecutorService pool = Executors.newFixedThreadPool(3, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "FinalBitmap");
			t.setDaemon(true);
			return t;
		}
	});

	public static synchronized FinalBitmap create(Context context) {
		if (instance == null) {
			instance = new FinalBitmap();
		}
		return instance;
	}

	private static int size(float percent) {
		return (int) (Runtime.getRuntime().maxMemory() * percent);
	}

	/** Lets the memory cache use this share of the memory available to the app. */
	public void configMemoryCachePercent(float percent) {
		cache.resize(size(percent));
	}

	/** Null, as for any key with nothing cached, for a null key: the radar row asks for frames not yet loaded. */
	public Bitmap getBitmapFromMemoryCache(String key) {
		return key == null ? null : cache.get(key);
	}

	public void addMemoryCache(String key, Bitmap bitmap) {
		cache.put(key, bitmap);
	}

	public void clearCache() {
		cache.evictAll();
	}

	public void onDestroy() {
		wanted.clear();
		cache.evictAll();
	}

	public void display(final ImageView view, final String url) {
		wanted.put(view, url);
		loadBmpWithConfig(url, new LoadBitmapCallback() {
			@Override
			public void doSomething(Bitmap bitmap) {
				if (url.equals(wanted.get(view))) {
					wanted.remove(view);
					view.setImageBitmap(bitmap);
				}
			}
		});
	}

	/** Hands the bitmap of url to the callback: at once if cached, else on the main thread once loaded; a failed load calls nothing. */
	public void loadBmpWithConfig(final String url, final LoadBitmapCallback callback) {
		Bitmap cached = cache.get(url);
		if (cached != null) {
			callback.doSomething(cached);
			return;
		}
		pool.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = fetch(url);
				if (bitmap != null) {
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							cache.put(url, bitmap);
							callback.doSomething(bitmap);
						}
					});
				}
			}
		});
	}

	private static Bitmap fetch(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			try {
				InputStream in = connection.getInputStream();
				try {
					return BitmapFactory.decodeStream(in);
				} finally {
					in.close();
				}
			} finally {
				connection.disconnect();
			}
		} catch (IOException e) {
			return null;
		}
	}
}
