/*
 * Shows a heavy-rain animation: one HeavyRainSurfaceView, built with the FinalBitmap instance and
 * the argument "2", is put into a FrameLayout as soon as the fragment's view is created.
 * onAnimationRun lets the host detach that instance and later re-attach it.
 */
package norrira.com.cn.publicweather_gz.activity.main;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import norrira.com.cn.publicweather_gz.widget.HeavyRainSurfaceView;
import norrira.com.cn.publicweather_qy.R;

import net.tsz.afinal.FinalBitmap;

public class WeatherHeavyRainFragment extends Fragment{
	private WeatherMainActivity act;
	private FrameLayout fl_weather_sunny;
	private HeavyRainSurfaceView rainSurfaceView;
	private FinalBitmap finalBitmap;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Casts the activity passed in, so the host must be WeatherMainActivity.
		act = (WeatherMainActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.weather_heavy_rain, container,
				false);
		initView(view);
		// initData runs inside onCreateView, after initView has found the container it adds to.
		initData();
		return view;
	}
	
	private void initData() {
		finalBitmap = FinalBitmap.create(act); 
		rainSurfaceView = new HeavyRainSurfaceView(act, finalBitmap,"2");
		fl_weather_sunny.addView(rainSurfaceView);
	}

	private void initView(View view) {
		fl_weather_sunny = (FrameLayout) view
				.findViewById(R.id.fl_weather_sunny);
	}

	public void onNewScroll(int newAlpha, int offset) {
		
	}
	
	public void onAnimationRun(boolean isAnimation){
		if(isAnimation){
			if(fl_weather_sunny!=null){
				// Clearing the container first keeps addView from rejecting the surface view if it
				// is still attached.
				fl_weather_sunny.removeAllViews();
				fl_weather_sunny.addView(rainSurfaceView);
			}
			
		}else{
			if(fl_weather_sunny!=null){
				fl_weather_sunny.removeView(rainSurfaceView);
			}
		}
	}
}
