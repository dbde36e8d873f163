/*
 * Animates falling rain drops on a transparent SurfaceView layered above the window's other
 * content. The constructor measures the display, loads four drop bitmaps through a shared
 * FinalBitmap memory cache and fills four drop lists: 30 drops each for type "1", or 100 each for
 * type "2". surfaceCreated starts a thread that runs run(), which locks the canvas each frame,
 * draws every drop with drawRain, then moves each one with rainDown, sending drops that leave the
 * screen back to the top. The IsRunning flag, cleared by surfaceDestroyed or the back key, ends
 * that loop, and surfaceDestroyed then joins the thread.
 */
package norrira.com.cn.publicweather_gz.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.util.DisplayMetrics;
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

public class LightRainSurfaceView extends SurfaceView implements SurfaceHolder.Callback,Runnable
{
	private FinalBitmap finalBitmap;
	
	public class Coordinate{
		int x=0;
		int y=0;
		public Coordinate(int x,int y){
			this.x=x;
			this.y=y;
		}
	}

	/**
	 * Memory-cache keys under which the decoded drop bitmaps are shared between instances that use
	 * the same FinalBitmap.
	 */
	private String rain1 = "norrira.com.cn.publicweather_gz.widget.rain1";
	private String rain2 = "norrira.com.cn.publicweather_gz.widget.rain2";
	private String rain3 = "norrira.com.cn.publicweather_gz.widget.rain3";
	private String rain4 = "norrira.com.cn.publicweather_gz.widget.rain4";
	
	Bitmap bitmap_bg ;
	/**
	 * Indexed 0 to 3 as filled by LoadSnowImage: the l, s, m and xl drop drawables, in that order.
	 */
	Bitmap[] bitmap_rains = new Bitmap[4];
	Thread thread;
	/**
	 * Volatile because the drawing thread reads it while the UI thread writes it in
	 * surfaceDestroyed and onKeyDown.
	 */
	public volatile boolean IsRunning = true;
	
	private SurfaceHolder holder;
	/**
	 * Full display size in pixels taken from the default display, not the view's own measured
	 * size; used for drop placement, wrapping and the locked canvas rect.
	 */
	private float screenHeiht,screenWidth;
	private static Random random = new Random();
	
	/**
	 * Four parallel lists, each filled with the same count for the chosen rain type; drawRain and
	 * run index them 0 to 29 or 0 to 99 by that type, so the counts added here must stay in step
	 * with those loops.
	 */
	private ArrayList<Rain> rainflake_xl = new ArrayList<Rain>();
	private ArrayList<Rain> rainflake_m = new ArrayList<Rain>();
	private ArrayList<Rain> rainflake_s = new ArrayList<Rain>();
	private ArrayList<Rain> rainflake_l = new ArrayList<Rain>();
	
	private String rainType = "1";
	
	@SuppressWarnings("deprecation")
	public LightRainSurfaceView(Context context,FinalBitmap finalBitmap,String rainType)
	{
		super(context);
		this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		this.finalBitmap = finalBitmap;
		holder = getHolder();
		holder.addCallback(this);
		// Z-order on top plus a transparent pixel format let the drops show over the views behind
		// the surface.
		this.setZOrderOnTop(true);
		holder.setFormat(PixelFormat.TRANSPARENT);
		getViewSize(context);
		this.rainType = rainType;
		LoadSnowImage();
		// Any type other than "1" or "2" adds no drops, and the drawing and moving loops likewise
		// touch no drop for such a type.
		if(rainType.equals("1")){
			addRandomLightRain();
		}else if(rainType.equals("2")){
			addRandomHeavyRain();
		}
	}
		
	private void getViewSize(Context context)
	{
		DisplayMetrics dm = new DisplayMetrics();
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        manager.getDefaultDisplay().getMetrics(dm);
        screenHeiht = dm.heightPixels;
        screenWidth = dm.widthPixels;
	}
	
	/**
	 * Each bitmap is decoded only when its key misses the cache and is then always read back from
	 * the cache, so later views reuse the same decoded image.
	 */
	public void LoadSnowImage(){
		if (finalBitmap.getBitmapFromMemoryCache(rain1) == null) {
			Bitmap loadBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.weather_raindrop_l_bg);
			finalBitmap.addMemoryCache(rain1, loadBitmap);
		}
		bitmap_rains[0] = finalBitmap.getBitmapFromMemoryCache(rain1);

		if (finalBitmap.getBitmapFromMemoryCache(rain2) == null) {
			Bitmap loadBitmap = BitmapFactory.decodeResource(getResources(),
							R.drawable.weather_raindrop_s_bg);
			finalBitmap.addMemoryCache(rain2, loadBitmap);
		}
		bitmap_rains[1] = finalBitmap.getBitmapFromMemoryCache(rain2);

		if (finalBitmap.getBitmapFromMemoryCache(rain3) == null) {
			Bitmap loadBitmap = BitmapFactory.decodeResource(getResources(),
							R.drawable.weather_raindrop_m_bg);
			finalBitmap.addMemoryCache(rain3, loadBitmap);
		}
		bitmap_rains[2] = finalBitmap.getBitmapFromMemoryCache(rain3);

		if (finalBitmap.getBitmapFromMemoryCache(rain4) == null) {
			Bitmap loadBitmap = BitmapFactory.decodeResource(getResources(),
							R.drawable.weather_raindrop_xl_bg);
			finalBitmap.addMemoryCache(rain4, loadBitmap);
		}
		bitmap_rains[3] = finalBitmap.getBitmapFromMemoryCache(rain4);
	}

	//随机生成小雨雨滴
	public void addRandomLightRain(){
		for (int i = 0; i < 30; i++) {
			// Light rain uses the l bitmap for both the xl and l lists; every drop starts at a
			// random point anywhere on screen, so the first frame is already spread out.
			rainflake_xl.add(new Rain(bitmap_rains[0], random.nextFloat()	* screenWidth, random.nextFloat() * screenHeiht, 10,-0.6f));
			rainflake_m.add(new Rain(bitmap_rains[2], random.nextFloat()* screenWidth, random.nextFloat() * screenHeiht, 15,-0.6f));
			rainflake_s.add(new Rain(bitmap_rains[1], random.nextFloat()	* screenWidth, random.nextFloat() * screenHeiht, 12,-0.6f));
			rainflake_l.add(new Rain(bitmap_rains[0], random.nextFloat()* screenWidth, random.nextFloat() * screenHeiht, 10,-0.6f));
		}
	}
	
	//随机生成大雨雨滴
	public void addRandomHeavyRain(){
		for (int i = 0; i < 100; i++) {
			// Heavy rain uses the xl bitmap for the xl and l lists, with larger values in the last
			// two Rain arguments than the light set.
			rainflake_xl.add(new Rain(bitmap_rains[3], random.nextFloat()	* screenWidth, random.nextFloat() * screenHeiht, 20,-1));
			rainflake_m.add(new Rain(bitmap_rains[2], random.nextFloat()* screenWidth, random.nextFloat() * screenHeiht, 15,-0.8f));
			rainflake_s.add(new Rain(bitmap_rains[1], random.nextFloat()	* screenWidth, random.nextFloat() * screenHeiht, 12,-0.6f));
			rainflake_l.add(new Rain(bitmap_rains[3], random.nextFloat()* screenWidth, random.nextFloat() * screenHeiht, 20,-1));
		}
	}
	
	//画雨滴
	public void drawRain(Canvas canvas){	
		
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true); 
		if(rainType.equals("1")){
			for (int i = 0; i < 30; i++) {
				Rain drawRain_xl = rainflake_xl.get(i);
				canvas.drawBitmap(drawRain_xl.bitmap, drawRain_xl.x, drawRain_xl.y, paint);
				
				Rain drawRain_m = rainflake_m.get(i);
				canvas.drawBitmap(drawRain_m.bitmap, drawRain_m.x, drawRain_m.y, paint);
				
				Rain drawRain_s = rainflake_s.get(i);
				canvas.drawBitmap(drawRain_s.bitmap, drawRain_s.x, drawRain_s.y, paint);
				
				Rain drawRain_l = rainflake_l.get(i);
				canvas.drawBitmap(drawRain_l.bitmap, drawRain_l.x, drawRain_l.y, paint);
			}
		}else if(rainType.equals("2")){
			for (int i = 0; i < 100; i++) {
				Rain drawRain_xl = rainflake_xl.get(i);
				canvas.drawBitmap(drawRain_xl.bitmap, drawRain_xl.x, drawRain_xl.y, paint);
				
				Rain drawRain_m = rainflake_m.get(i);
				canvas.drawBitmap(drawRain_m.bitmap, drawRain_m.x, drawRain_m.y, paint);
				
				Rain drawRain_s = rainflake_s.get(i);
				canvas.drawBitmap(drawRain_s.bitmap, drawRain_s.x, drawRain_s.y, paint);
				
				Rain drawRain_l = rainflake_l.get(i);
				canvas.drawBitmap(drawRain_l.bitmap, drawRain_l.x, drawRain_l.y, paint);
			}
		}
	}
	
	@Override
	public void run()
	{
		while (IsRunning)
		{
			Canvas c = null;
			synchronized (this)
			{
				try
				{
					// The lock covers the whole display rect; lockCanvas can return null when the
					// surface is not ready, in which case the frame is skipped but the 15 ms sleep
					// still runs.
					c = holder.lockCanvas(new Rect(0, 0, (int) screenWidth, (int) screenHeiht));
					if(c!=null){
						// Drops are drawn at their current position before being advanced, so a
						// position set by rainDown first appears on the next frame.
						drawRain(c);
						if(rainType.equals("1")){
							for (int i = 0; i < 30; i++) {
								Rain drawRain_xl = rainflake_xl.get(i);
								rainDown(drawRain_xl);
								
								Rain drawRain_m = rainflake_m.get(i);
								rainDown(drawRain_m);
								
								Rain drawRain_s = rainflake_s.get(i);
								rainDown(drawRain_s);
								
								Rain drawRain_l = rainflake_l.get(i);
								rainDown(drawRain_l);
							}
						}else if(rainType.equals("2")){
							for (int i = 0; i < 100; i++) {
								Rain drawRain_xl = rainflake_xl.get(i);
								rainDown(drawRain_xl);
								
								Rain drawRain_m = rainflake_m.get(i);
								rainDown(drawRain_m);
								
								Rain drawRain_s = rainflake_s.get(i);
								rainDown(drawRain_s);
								
								Rain drawRain_l = rainflake_l.get(i);
								rainDown(drawRain_l);
							}
						}
					}
					// The sleep happens while the canvas is still locked and the finally block
					// posts the frame afterwards, which caps the loop at roughly 66 frames per
					// second before draw time.
					Thread.sleep(15);
				} catch (InterruptedException e)
				{
					e.printStackTrace();
				} finally
				{
					if (c != null)
					{
						// Unlocking in finally releases the surface even when an exception leaves
						// the try block.
						holder.unlockCanvasAndPost(c);
					}
				}
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// This only stops the drawing loop after its current frame; the key event is still
			// passed on to the superclass.
			IsRunning = false;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	//下坠，超出屏幕后回到顶部随机位置
	private void rainDown(Rain rain)
	{
		// The bounds check runs before the move, and a drop past the right or bottom edge restarts
		// at the top at a random x. With height 1920 and rain.speed 15, y goes from 1910 to 1925,
		// is drawn off-screen once, and the next call resets it to 0 and moves it to 15. A drop
		// drifting past the left edge is not checked here and is reset only once y passes the
		// bottom.
		if (rain.x > screenWidth || rain.y> screenHeiht)
		{
			rain.y = 0;
			rain.x = random.nextFloat() * screenWidth;
		}
		
		rain.x = rain.x + rain.offset;
		rain.y = rain.y + rain.speed;
		
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
		
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		// Each surface creation starts a new thread. surfaceDestroyed clears IsRunning and waits for
		// the old one to end its current frame.
		IsRunning = true;
		thread = new Thread(this);
		thread.start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		IsRunning = false;
		try
		{
			// Blocks the caller until the drawing thread exits, which takes up to one frame
			// including its 15 ms sleep, so nothing is drawn to a destroyed surface.
			thread.join();
		} catch (InterruptedException e)
		{
			e.printStackTrace();
		}
	}

}
