/*
 * Draws falling rain on a transparent surface layered above the window. The constructor reads the
 * screen size, loads four drop bitmaps through the shared FinalBitmap memory cache, and fills four
 * drop lists with 8 drops each for type "1" or 18 each for type "2", at random screen positions.
 * Once the surface exists, a worker thread repeatedly locks the canvas, clears it, draws every
 * drop, advances each drop through rainDown, sleeps 15 ms and posts the frame. IsRunning is the
 * stop flag shared by the surface callbacks, the back key and the loop; drawing and moving both
 * happen while holding this view's monitor.
 */
package norrira.com.cn.publicweather_gz.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.WindowManager;

import norrira.com.cn.publicweather_gz.bean.Rain;
import norrira.com.cn.publicweather_qy.R;

import java.util.ArrayList;
import java.util.Random;

import net.tsz.afinal.FinalBitmap;

public class HeavyRainSurfaceView extends SurfaceView implements
		SurfaceHolder.Callback, Runnable {
	
	private SurfaceHolder holder;
	Bitmap bitmap_bg;
	/**
	 * These are the display's pixel size, not the view's. They bound random placement, the locked
	 * canvas rect and the recycling test in rainDown.
	 */
	private float screenWidth;
	private float screenHeiht;

	/**
	 * Keys into the FinalBitmap memory cache, so views sharing the same FinalBitmap reuse decoded
	 * bitmaps instead of decoding them again.
	 */
	private String rain1 = "norrira.com.cn.publicweather_gz.widget.heavyrain1";
	private String rain2 = "norrira.com.cn.publicweather_gz.widget.heavyrain2";
	private String rain3 = "norrira.com.cn.publicweather_gz.widget.heavyrain3";
	private String rain4 = "norrira.com.cn.publicweather_gz.widget.heavyrain4";

	
	Thread thread;

	private static Random random = new Random();
	private FinalBitmap finalBitmap;

	/**
	 * Filled by LoadSnowImage in the order of the _l, _s, _m and _xl drop resources.
	 */
	Bitmap[] bitmap_rains = new Bitmap[4];
	/**
	 * Volatile so that a write from the UI thread in surfaceDestroyed or onKeyDown is seen by the
	 * drawing thread's loop test.
	 */
	public volatile boolean IsRunning = true;

	/**
	 * All four lists hold the same number of drops. drawRain and run index them up to a fixed 8 or
	 * 18, so each list must hold at least that many.
	 */
	private ArrayList<Rain> rainflake_xl = new ArrayList<Rain>();
	private ArrayList<Rain> rainflake_m = new ArrayList<Rain>();
	private ArrayList<Rain> rainflake_s = new ArrayList<Rain>();
	private ArrayList<Rain> rainflake_l = new ArrayList<Rain>();

	/**
	 * Only "1" and "2" add drops. For any other value the lists stay empty, and each frame just
	 * clears the surface.
	 */
	private String rainType = "1";

	public HeavyRainSurfaceView(Context context, FinalBitmap finalBitmap,
			String rainType) {
		super(context);
		
		this.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		this.finalBitmap = finalBitmap;
		holder = this.getHolder();
		holder.addCallback(this);
		// Drawing on top with a transparent pixel format lets the cleared pixels show the window
		// beneath, so the rain overlays the content.
		this.setZOrderOnTop(true);
		holder.setFormat(PixelFormat.TRANSPARENT);
		// The screen size and bitmaps must be ready before drops are added, because each drop
		// takes a bitmap reference and a position scaled by the screen size.
		getViewSize(context);
		this.rainType = rainType;
		LoadSnowImage();

		if (rainType.equals("1")) {
			addRandomLightRain();
		} else if (rainType.equals("2")) {
			addRandomHeavyRain();
		}
	}

	private void getViewSize(Context context) {
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(metrics);
		screenHeiht = metrics.heightPixels;
		screenWidth = metrics.widthPixels;
	}

	// 加载雨滴图片，缓存中没有时从资源解码
	public void LoadSnowImage() {
		// Decodes only when the key is absent, then reads the bitmap back from the cache, so the
		// array holds the cached instance.
		if (finalBitmap.getBitmapFromMemoryCache(rain1) == null) {
			finalBitmap.addMemoryCache(rain1, BitmapFactory.decodeResource(this.getResources(),
					R.drawable.weather_raindrop_l_bg));
		}
		bitmap_rains[0] = finalBitmap.getBitmapFromMemoryCache(rain1);

		if (finalBitmap.getBitmapFromMemoryCache(rain2) == null) {
			finalBitmap.addMemoryCache(rain2, BitmapFactory.decodeResource(this.getResources(),
					R.drawable.weather_raindrop_s_bg));
		}
		bitmap_rains[1] = finalBitmap.getBitmapFromMemoryCache(rain2);

		if (finalBitmap.getBitmapFromMemoryCache(rain3) == null) {
			finalBitmap.addMemoryCache(rain3, BitmapFactory.decodeResource(this.getResources(),
					R.drawable.weather_raindrop_m_bg));
		}
		bitmap_rains[2] = finalBitmap.getBitmapFromMemoryCache(rain3);

		if (finalBitmap.getBitmapFromMemoryCache(rain4) == null) {
			finalBitmap.addMemoryCache(rain4, BitmapFactory.decodeResource(this.getResources(),
					R.drawable.weather_raindrop_xl_bg));
		}
		bitmap_rains[3] = finalBitmap.getBitmapFromMemoryCache(rain4);
	}

	/**
	 * 添加小雨
	 */
	public void addRandomLightRain() {
		// Light rain gives 8 drops per list, 32 in all. A random 0.5 on a 1080-pixel-wide screen
		// places a drop at x = 540.
		for (int i = 0; i < 8; i++) {
			Rain rain_xl = new Rain(bitmap_rains[0],
					random.nextFloat() * screenWidth,
					random.nextFloat() * screenHeiht, 10f, -0.6f);
			rainflake_xl.add(rain_xl);

			Rain rain_m = new Rain(bitmap_rains[2],
					random.nextFloat() * screenWidth,
					random.nextFloat() * screenHeiht, 15f, -0.6f);
			rainflake_m.add(rain_m);

			Rain rain_s = new Rain(bitmap_rains[1],
					random.nextFloat() * screenWidth,
					random.nextFloat() * screenHeiht, 12f, -0.6f);
			rainflake_s.add(rain_s);

			Rain rain_l = new Rain(bitmap_rains[0],
					random.nextFloat() * screenWidth,
					random.nextFloat() * screenHeiht, 10f, -0.6f);
			rainflake_l.add(rain_l);
		}
	}

	/**
	 * 添加大雨
	 */
	public void addRandomHeavyRain() {
		// Heavy rain gives 18 drops per list, 72 in all.
		for (int i = 0; i < 18; i++) {
			Rain rain_xl = new Rain(bitmap_rains[3],
					random.nextFloat() * screenWidth,
					random.nextFloat() * screenHeiht, 20f, -1.0f);

			rainflake_xl.add(rain_xl);
			Rain rain_m = new Rain(bitmap_rains[2],
					random.nextFloat() * screenWidth,
					random.nextFloat() * screenHeiht, 15f, -0.8f);

			rainflake_m.add(rain_m);
			Rain rain_s = new Rain(bitmap_rains[1],
					random.nextFloat() * screenWidth,
					random.nextFloat() * screenHeiht, 12f, -0.6f);

			rainflake_s.add(rain_s);
			Rain rain_l = new Rain(bitmap_rains[3],
					random.nextFloat() * screenWidth,
					random.nextFloat() * screenHeiht, 20f, -1.0f);

			rainflake_l.add(rain_l);
		}
	}

	/**
	 * 绘雨
	 * 
	 * @param canvas
	 */
	public void drawRain(Canvas canvas) {
		Paint p = new Paint();
		p.setAntiAlias(true);
		p.setFilterBitmap(true);
		// Clearing to transparent removes the previous frame; without it the drops would leave
		// trails.
		canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		Rain rain_xl;
		Rain rain_m;
		Rain rain_s;
		Rain rain_l;
		if (rainType.equals("1")) {
			for (int i = 0; i < 8; i++) {
				// Re-entrant here, because run already holds this monitor when it calls drawRain.
				synchronized (this) {
					rain_xl = rainflake_xl.get(i);
					canvas.drawBitmap(rain_xl.bitmap, rain_xl.x, rain_xl.y, p);

					rain_m = rainflake_m.get(i);
					canvas.drawBitmap(rain_m.bitmap, rain_m.x, rain_m.y, p);

					rain_s = rainflake_s.get(i);
					canvas.drawBitmap(rain_s.bitmap, rain_s.x, rain_s.y, p);

					rain_l = rainflake_l.get(i);
					canvas.drawBitmap(rain_l.bitmap, rain_l.x, rain_l.y, p);
				}
			}
		} else if (rainType.equals("2")) {
			for (int i = 0; i < 18; i++) {
				synchronized (this) {
					rain_xl = rainflake_xl.get(i);
					canvas.drawBitmap(rain_xl.bitmap, rain_xl.x, rain_xl.y, p);

					rain_m = rainflake_m.get(i);
					canvas.drawBitmap(rain_m.bitmap, rain_m.x, rain_m.y, p);

					rain_s = rainflake_s.get(i);
					canvas.drawBitmap(rain_s.bitmap, rain_s.x, rain_s.y, p);

					rain_l = rainflake_l.get(i);
					canvas.drawBitmap(rain_l.bitmap, rain_l.x, rain_l.y, p);
				}
			}
		}

	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Log.i("rain", "-->surfaceCreated(");
		IsRunning = true;
		// Each surfaceCreated starts a new thread. surfaceDestroyed clears the flag and waits for
		// the loop to end after its current pass.
		thread = new Thread(this);
		thread.start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.i("rain", "-->surfaceDestroyed(");
		IsRunning = false;
		try {
			thread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void run() {

		while (IsRunning) {
			Canvas canvas = null;
			// The lock is held across drawing, moving the drops and the 15 ms sleep of each pass.
			synchronized (this) {
				try {
					// lockCanvas gives null while the surface is unavailable. In that case nothing
					// is drawn or moved, and the loop sleeps and tries again.
					canvas = holder.lockCanvas(new Rect(0, 0,
							(int) screenWidth, (int) screenHeiht));
					if (canvas != null) {
						// Drawing comes before moving, so each frame shows the positions left by
						// the previous pass.
						drawRain(canvas);
						Rain rain_xl;
						Rain rain_m;
						Rain rain_s;
						Rain rain_l;
						if (rainType.equals("1")) {
							for (int i = 0; i < 8; i++) {
								rain_xl = rainflake_xl.get(i);
								rainDown(rain_xl);
								rain_m = rainflake_m.get(i);
								rainDown(rain_m);
								rain_s = rainflake_s.get(i);
								rainDown(rain_s);
								rain_l = rainflake_l.get(i);
								rainDown(rain_l);
								
							}
						} else if (rainType.equals("2")) {
							for (int i = 0; i < 18; i++) {
								rain_xl = rainflake_xl.get(i);
								rainDown(rain_xl);
								rain_m = rainflake_m.get(i);
								rainDown(rain_m);
								rain_s = rainflake_s.get(i);
								rainDown(rain_s);
								rain_l = rainflake_l.get(i);
								rainDown(rain_l);
								
							}

						}
					}
					Thread.sleep(15);

				} catch (InterruptedException e) {
					e.printStackTrace();
				} finally {
					// The frame is posted only after the sleep. Being in finally, the canvas is
					// unlocked and posted even when the sleep is interrupted.
					if (canvas != null && canvas instanceof Canvas)
						holder.unlockCanvasAndPost(canvas);
				}
			}
		}
	}

	private void rainDown(Rain rain) {
		// A drop past the right or bottom edge restarts at the top with a new random x and still
		// moves on this call. For example, with a height of 1920, y = 1925 resets to 0 and then
		// advances by speed. A drop leaving through the left edge is recycled only once it passes
		// the bottom.
		if (rain.x > screenWidth || rain.y > screenHeiht) {
			rain.y = 0;
			rain.x = random.nextFloat() * screenWidth;
		}
		rain.x += rain.offset;
		rain.y += rain.speed;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Clearing the flag ends the drawing loop after its current pass; the key is still passed
		// on to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			IsRunning = false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Holds a pair of integer coordinates.
	 */
	public class Coordinate {
		int x;
		int y;

		public Coordinate(int x, int y) {
			this.x = x;
			this.y = y;
		}

	}
}
