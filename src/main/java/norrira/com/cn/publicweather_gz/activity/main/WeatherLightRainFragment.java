/*
 * Shows a light-rain animation: a HeavyRainSurfaceView built with the argument "1", placed in a
 * LinearLayout. The view is added in onActivityCreated and removed in onStop. A new instance
 * replaces it when the fragment resumes after a pause or is shown again after being hidden.
 * onAnimationRun lets the host detach and re-attach the current instance.
 */
package norrira.com.cn.publicweather_gz.activity.main;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import norrira.com.cn.publicweather_gz.widget.HeavyRainSurfaceView;
import norrira.com.cn.publicweather_qy.R;

import net.tsz.afinal.FinalBitmap;

public class WeatherLightRainFragment extends Fragment {
	private WeatherMainActivity act;
	private LinearLayout ll_light_rain;
	private HeavyRainSurfaceView rainSurfaceView;
	private FinalBitmap finalBitmap;
	/**
	 * Starts true, so the first onResume after creation adds nothing beyond what onActivityCreated
	 * added.
	 */
	private boolean isHidden = true;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (act == null) {
			// The cast requires the host activity to be WeatherMainActivity; act is set only on
			// the first attach.
			act = (WeatherMainActivity) getActivity();
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.weather_light_rain, container, false);
		initView(view);
		initListener();
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Adding the surface view here relies on the container already found in onCreateView.
		initData();
	}
	@Override
	public void onResume() {
		super.onResume();
		// onPause sets isHidden to false, so resuming after a pause puts a new surface view in
		// place of the previous one (already removed by onStop if the fragment was stopped).
		if(!isHidden){
			isHidden = true;
			ll_light_rain.removeView(rainSurfaceView);
			rainSurfaceView= new HeavyRainSurfaceView(act, finalBitmap,"1");
			ll_light_rain.addView(rainSurfaceView);
		}
	}
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// On reshow, the previous surface view gives way to the one initData adds.
		if(!hidden){
			isHidden = hidden;
			ll_light_rain.removeView(rainSurfaceView);
			initListener();
			initData();
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		isHidden = false;
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// Only the current instance is removed; onResume or onHiddenChanged later adds a fresh
		// one.
		if(rainSurfaceView!=null){
			ll_light_rain.removeView(rainSurfaceView);
		}
	}
	
	private void initView(View view) {
		ll_light_rain = (LinearLayout)view.findViewById(R.id.ll_light_rain);
	}
	private void initListener(){
		
	}

	private void initData() {
		finalBitmap = FinalBitmap.create(act); 
		rainSurfaceView = new HeavyRainSurfaceView(act, finalBitmap,"1");
		ll_light_rain.addView(rainSurfaceView);
	}
	
	public void onAnimationRun(boolean isAnimation){
		if(isAnimation){
			if(ll_light_rain!=null){
				// removeAllViews comes before addView because addView rejects a view that still
				// has a parent.
				ll_light_rain.removeAllViews();
				ll_light_rain.addView(rainSurfaceView);
			}
			
		}else{
			if(ll_light_rain!=null){
				ll_light_rain.removeView(rainSurfaceView);
			}
		}
	}
}
