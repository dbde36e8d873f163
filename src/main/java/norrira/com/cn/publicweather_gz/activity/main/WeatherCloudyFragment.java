/*
 * Draws an animated cloudy-sky background inside a FrameLayout. initData runs from
 * onActivityCreated, once the container exists. It decodes each raw cloud image into the
 * FinalBitmap memory cache only when its key is missing, builds four DynamicWeatherCloudyView
 * instances from cached bitmaps, adds them and starts them moving. onAnimationRun lets the host
 * pause the clouds by stopping and detaching them, or resume them by re-attaching the same
 * instances.
 */
package norrira.com.cn.publicweather_gz.activity.main;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import norrira.com.cn.publicweather_gz.widget.DynamicWeatherCloudyView;
import norrira.com.cn.publicweather_qy.R;

import java.io.IOException;
import java.io.InputStream;

import net.tsz.afinal.FinalBitmap;

public class WeatherCloudyFragment extends Fragment {
	private WeatherMainActivity act;
	private FrameLayout fl_weather_cloudy;
	private DynamicWeatherCloudyView view1, view2 ,view3 , view4 ,view5,view6,view7;
	private FinalBitmap finalBitmap;
	/**
	 * Keys under which the decoded images are stored in and read back from the FinalBitmap memory
	 * cache.
	 */
	private String cloud9_bg = "norrira.com.cn.publicweather_gz.activity.main.cloud9_bg";
	private String cloud8_bg = "norrira.com.cn.publicweather_gz.activity.main.cloud8_bg";
	private String cloud7_bg = "norrira.com.cn.publicweather_gz.activity.main.cloud7_bg";
	private String cloud6_bg = "norrira.com.cn.publicweather_gz.activity.main.cloud6_bg";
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
		View view = inflater.inflate(R.layout.weather_cloudy, container, false);
		initView(view);
		initListener();
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initData runs here rather than in onCreateView, so both act and the container are set
		// before the views are built.
		initData();
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Each time the fragment is shown again, the four cloud views are stopped and removed,
		// and four new ones are built and added to the container.
		if (!hidden) {
			isHidden = hidden;
			onAnimationRun(false);
			initListener();
			initData();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	private void initView(View view) {
		fl_weather_cloudy = (FrameLayout) view
				.findViewById(R.id.fl_weather_cloudy);

	}

	private void initListener() {

	}

	private void initData() {
		InputStream is;
		Bitmap bitmap;
		finalBitmap = FinalBitmap.create(act);
		// Decodes a raw resource only on a cache miss, closing its stream afterwards.
		if (finalBitmap.getBitmapFromMemoryCache(cloud9_bg) == null) {
			is = getResources().openRawResource(R.drawable.weather_default_cloud9_bg);
			bitmap = BitmapFactory.decodeStream(is);
			try { is.close(); } catch (IOException e) { }
			finalBitmap.addMemoryCache(cloud9_bg, bitmap);
		} 
		if (finalBitmap.getBitmapFromMemoryCache(cloud8_bg) == null) {
			is = getResources().openRawResource(R.drawable.weather_default_cloud8_bg);
			bitmap = BitmapFactory.decodeStream(is);
			try { is.close(); } catch (IOException e) { }
			finalBitmap.addMemoryCache(cloud8_bg, bitmap);
		} 
		if (finalBitmap.getBitmapFromMemoryCache(cloud7_bg) == null) {
			is = getResources().openRawResource(R.drawable.weather_default_cloud7_bg);
			bitmap = BitmapFactory.decodeStream(is);
			try { is.close(); } catch (IOException e) { }
			finalBitmap.addMemoryCache(cloud7_bg, bitmap);
		} 
		if (finalBitmap.getBitmapFromMemoryCache(cloud6_bg) == null) {
			is = getResources().openRawResource(R.drawable.weather_default_cloud6_bg);
			bitmap = BitmapFactory.decodeStream(is);
			try { is.close(); } catch (IOException e) { }
			finalBitmap.addMemoryCache(cloud6_bg, bitmap);
		} 
		
		// Each view takes a bitmap read from the cache right after the checks above; the cloud9
		// and cloud8 images are each shared by two views, and the three numbers go to the view's
		// constructor unchanged.
		view1 = new DynamicWeatherCloudyView(act,
				finalBitmap.getBitmapFromMemoryCache(cloud9_bg), -150, 40, 20);

		view4 = new DynamicWeatherCloudyView(act,
				finalBitmap.getBitmapFromMemoryCache(cloud8_bg), 0, 120, 30);
		
		view2 = new DynamicWeatherCloudyView(act,
				finalBitmap.getBitmapFromMemoryCache(cloud8_bg), 280, 200, 40);
		
		view3 = new DynamicWeatherCloudyView(act,
				finalBitmap.getBitmapFromMemoryCache(cloud9_bg), 140, 280, 40);

		// Adding order sets drawing order in the FrameLayout, so view4, added last, draws on top.
		fl_weather_cloudy.addView(view1);
		fl_weather_cloudy.addView(view2);
		fl_weather_cloudy.addView(view3);
		fl_weather_cloudy.addView(view4);

		view1.move();
		view2.move();
		view3.move();
		view4.move();
		
	}

	/**
	 * true re-attaches and restarts the four current views; false stops and detaches them but
	 * keeps the instances, so a later true reuses them.
	 */
	public void onAnimationRun(boolean isAnimation) {
		if (isAnimation){
			if(fl_weather_cloudy!=null){
				// removeAllViews comes first because addView rejects a view that still has a
				// parent, which these views would have if still attached.
				fl_weather_cloudy.removeAllViews();
				fl_weather_cloudy.addView(view1);
				fl_weather_cloudy.addView(view2);
				fl_weather_cloudy.addView(view3);
				fl_weather_cloudy.addView(view4);
				view1.move();
				view2.move();
				view3.move();
				view4.move();
			}
		}else{
			// The null check allows this call before onCreateView has set the container.
			if(fl_weather_cloudy!=null){
				view1.stop();
				view2.stop();
				view3.stop();
				view4.stop();
				fl_weather_cloudy.removeView(view1);
				fl_weather_cloudy.removeView(view2);
				fl_weather_cloudy.removeView(view3);
				fl_weather_cloudy.removeView(view4);
			}
		}
	}
	
}
