/*
 * Holds the strings for one chart entry plus two icon keys, and turns each key into a Bitmap on
 * demand. getWeatherHightIcon and getWeatherLowIcon run the same steps, each on its own key. Each
 * checks the key and the two collaborators and tries the FinalBitmap memory cache. On a miss it
 * decodes the drawable matched to the key and caches it under that key. Only an instance built
 * with the two-argument constructor can return an icon, because the other constructor leaves
 * finalBitmap and activity null and both icon getters then return null.
 */
package com.github.mikephil.charting.bean;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import norrira.com.cn.publicweather_qy.R;

import net.tsz.afinal.FinalBitmap;

public class Xvalue {
	private String value;
	private String subValue;
	private String hightBitMapType;
	private String lowBitMapType;
	/**
	 * Supplies the memory cache that both icon getters read first and fill on a miss; when null,
	 * both getters return null.
	 */
	private FinalBitmap finalBitmap;
	/**
	 * Only its Resources are used, to decode drawables; when null, both icon getters return null.
	 */
	private Activity activity;
	private String f12weather;
	private String l12weather;
	
	/**
	 * Key constants for the two icon fields. Each starts with "Res:", the prefix both icon getters
	 * require. The same string is the memory-cache key, so every Xvalue sharing one FinalBitmap
	 * and holding the same key gets the same cached bitmap.
	 */
	public class Type{
		public static final String Sunny = "Res:com.github.mikephil.charting.bean.Xvalue.sunny";
		public static final String Sunnynight = "Res:com.github.mikephil.charting.bean.Xvalue.sunnynight";
		public static final String Yin = "Res:com.github.mikephil.charting.bean.Xvalue.yin";
		public static final String Cloudy = "Res:com.github.mikephil.charting.bean.Xvalue.cloudy";
		public static final String Cloudynight = "Res:com.github.mikephil.charting.bean.Xvalue.cloudynight";
		public static final String Lightrain = "Res:com.github.mikephil.charting.bean.Xvalue.lightrain";
		public static final String Therain = "Res:com.github.mikephil.charting.bean.Xvalue.therain";
		public static final String Heavyrain = "Res:com.github.mikephil.charting.bean.Xvalue.heavyrain";
		public static final String Rainstorm = "Res:com.github.mikephil.charting.bean.Xvalue.rainstorm";
		public static final String BigHeavyrain = "Res:com.github.mikephil.charting.bean.Xvalue.bigheavyrain";
		public static final String Thetorrentialrain = "Res:com.github.mikephil.charting.bean.Xvalue.thetorrentialrain";
	}

	/**
	 * Both arguments are needed for icons, because each icon getter returns null when either one
	 * is null.
	 */
	public Xvalue(Activity activity, FinalBitmap finalBitmap) {
		this.activity = activity;
		this.finalBitmap = finalBitmap;
	}

	/**
	 * Leaves finalBitmap and activity null, so an instance built this way only stores strings and
	 * its icon getters return null.
	 */
	public Xvalue() {

	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getSubValue() {
		return subValue;
	}

	public void setSubValue(String value) {
		this.subValue = value;
	}
	
	public String getHightBitMapType() {
		return hightBitMapType;
	}

	/**
	 * Any string is accepted here, but only a value equal to one of the Type constants ever yields
	 * an icon.
	 */
	public void setHightBitMapType(String bitMapType) {
		this.hightBitMapType = bitMapType;
	}
	
	public String getLowBitMapType() {
		return lowBitMapType;
	}

	public void setLowBitMapType(String bitMapType) {
		this.lowBitMapType = bitMapType;
	}

	public Bitmap getWeatherHightIcon() {
		Bitmap bitmap = null;
		// Returns null at once when the key is null, lacks the "Res:" prefix, or finalBitmap or
		// activity is null.
		if (getHightBitMapType() != null
				&& getHightBitMapType().startsWith("Res:") && finalBitmap != null && activity != null) {
				// On a cache hit the bitmap is returned without decoding; the cache is queried
				// twice, once for the test and once for the value.
				if (finalBitmap.getBitmapFromMemoryCache(getHightBitMapType()) != null) {
					bitmap = finalBitmap.getBitmapFromMemoryCache(getHightBitMapType());
				} else {
					// A key that starts with "Res:" but matches no constant skips every branch, so
					// nothing is decoded or cached and the method falls through to the final cache
					// read.
					if (Type.Sunny.equals(getHightBitMapType())) {
						bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.pw_main_qing );
						finalBitmap.addMemoryCache(getHightBitMapType(), bitmap);
					} else if (Type.Sunnynight.equals(getHightBitMapType())) {
						bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.pw_main_qingnight );
						finalBitmap.addMemoryCache(getHightBitMapType(), bitmap);
					} else if (Type.Yin.equals(getHightBitMapType())) {
						bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.pw_main_y );
						finalBitmap.addMemoryCache(getHightBitMapType(), bitmap);
					} else if (Type.Cloudy.equals(getHightBitMapType())) {
						// Cloudy, Cloudynight and BigHeavyrain decode from a different R class
						// than the app's own R.
						bitmap = BitmapFactory.decodeResource(activity.getResources(), com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_voice_mode_horizontal );
						finalBitmap.addMemoryCache(getHightBitMapType(), bitmap);
					} else if (Type.Cloudynight.equals(getHightBitMapType())) {
						bitmap = BitmapFactory.decodeResource(activity.getResources(), com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_voice_mode_horizontal_night );
						finalBitmap.addMemoryCache(getHightBitMapType(), bitmap);
					} else if (Type.Lightrain.equals(getHightBitMapType())) {
						bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.pw_main_lightrain );
						finalBitmap.addMemoryCache(getHightBitMapType(), bitmap);
					} else if (Type.Therain.equals(getHightBitMapType())) {
						bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.pw_main_therain );
						finalBitmap.addMemoryCache(getHightBitMapType(), bitmap);
					} else if (Type.Heavyrain.equals(getHightBitMapType())) {
						bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.pw_main_heavyrain );
						finalBitmap.addMemoryCache(getHightBitMapType(), bitmap);
					} else if (Type.Rainstorm.equals(getHightBitMapType())) {
						bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.pw_main_stormrain );
						finalBitmap.addMemoryCache(getHightBitMapType(), bitmap);
					} else if (Type.BigHeavyrain.equals(getHightBitMapType())) {
						bitmap = BitmapFactory.decodeResource(activity.getResources(), com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_userinfo );
						finalBitmap.addMemoryCache(getHightBitMapType(), bitmap);
					} else if (Type.Thetorrentialrain.equals(getHightBitMapType())) {
						bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.pw_main_thetorrentialrain );
						finalBitmap.addMemoryCache(getHightBitMapType(), bitmap);
					}
					// The value returned is the one read back from the cache, not the freshly
					// decoded local, so the result is whatever the cache kept for this key.
					bitmap = finalBitmap.getBitmapFromMemoryCache(getHightBitMapType());
				}
		}
		return bitmap;
	}
	
	/**
	 * Same steps as getWeatherHightIcon, keyed on lowBitMapType; any change to the key-to-drawable
	 * table has to be made in both chains.
	 */
	public Bitmap getWeatherLowIcon() {
		Bitmap bitmap = null;
		if (getLowBitMapType() != null
				&& getLowBitMapType().startsWith("Res:") && finalBitmap != null && activity != null) {
				if (finalBitmap.getBitmapFromMemoryCache(getLowBitMapType()) != null) {
					bitmap = finalBitmap.getBitmapFromMemoryCache(getLowBitMapType());
				} else {
					if (Type.Sunny.equals(getLowBitMapType())) {
						bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.pw_main_qing );
						finalBitmap.addMemoryCache(getLowBitMapType(), bitmap);
					} else if (Type.Sunnynight.equals(getLowBitMapType())) {
						bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.pw_main_qingnight );
						finalBitmap.addMemoryCache(getLowBitMapType(), bitmap);
					} else if (Type.Yin.equals(getLowBitMapType())) {
						bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.pw_main_y );
						finalBitmap.addMemoryCache(getLowBitMapType(), bitmap);
					} else if (Type.Cloudy.equals(getLowBitMapType())) {
						bitmap = BitmapFactory.decodeResource(activity.getResources(), com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_voice_mode_horizontal );
						finalBitmap.addMemoryCache(getLowBitMapType(), bitmap);
					} else if (Type.Cloudynight.equals(getLowBitMapType())) {
						bitmap = BitmapFactory.decodeResource(activity.getResources(), com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_voice_mode_horizontal_night );
						finalBitmap.addMemoryCache(getLowBitMapType(), bitmap);
					} else if (Type.Lightrain.equals(getLowBitMapType())) {
						bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.pw_main_lightrain );
						finalBitmap.addMemoryCache(getLowBitMapType(), bitmap);
					} else if (Type.Therain.equals(getLowBitMapType())) {
						bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.pw_main_therain );
						finalBitmap.addMemoryCache(getLowBitMapType(), bitmap);
					} else if (Type.Heavyrain.equals(getLowBitMapType())) {
						bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.pw_main_heavyrain );
						finalBitmap.addMemoryCache(getLowBitMapType(), bitmap);
					} else if (Type.Rainstorm.equals(getLowBitMapType())) {
						bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.pw_main_stormrain );
						finalBitmap.addMemoryCache(getLowBitMapType(), bitmap);
					} else if (Type.BigHeavyrain.equals(getLowBitMapType())) {
						bitmap = BitmapFactory.decodeResource(activity.getResources(), com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_userinfo );
						finalBitmap.addMemoryCache(getLowBitMapType(), bitmap);
					} else if (Type.Thetorrentialrain.equals(getLowBitMapType())) {
						bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.pw_main_thetorrentialrain );
						finalBitmap.addMemoryCache(getLowBitMapType(), bitmap);
					}
					// As in the high-icon path, the cache read-back decides the result, so a key
					// matched by no branch yields what the cache already holds for it.
					bitmap = finalBitmap.getBitmapFromMemoryCache(getLowBitMapType());
				}
		}
		return bitmap;
	}

	/**
	 * f12weather and l12weather are plain stored strings; nothing else in this class reads them.
	 */
	public String getF12weather() {
		return f12weather;
	}

	public void setF12weather(String f12weather) {
		this.f12weather = f12weather;
	}

	public String getL12weather() {
		return l12weather;
	}

	public void setL12weather(String l12weather) {
		this.l12weather = l12weather;
	}
	
	
}
