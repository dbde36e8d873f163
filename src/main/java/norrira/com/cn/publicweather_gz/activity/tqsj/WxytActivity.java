/*
 * Shows an animated indicator and two buttons. One button opens a fixed web address in
 * WebViewActivity; the other toggles a repeating task on a single-thread scheduler. initData
 * starts the animation and creates an executor, and initListener wires both buttons. onDestroy
 * shuts down whichever executor the field holds at that moment, so a task started by the last tap
 * stops along with the screen.
 */
package norrira.com.cn.publicweather_gz.activity.tqsj;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import norrira.com.cn.publicweather_gz.activity.base.ActivityFrame;
import norrira.com.cn.publicweather_gz.activity.main.WebViewActivity;
import norrira.com.cn.publicweather_gz.bean.WxytComm;
import norrira.com.cn.publicweather_gz.widget.NumberProgressBar;
import norrira.com.cn.publicweather_qy.R;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.tsz.afinal.FinalBitmap;

/**
 * 卫星云图
 */
public class WxytActivity extends ActivityFrame {

	private ImageView wxytiv, ivDrawable, readbtn, playbtn;
	private NumberProgressBar playpb;
	private WxytComm wxytComm;
	private AnimationDrawable animationDrawable;
	private AnimationDrawable animloading;
	private int count = 0;
	private TextView ldtv;
	/**
	 * Read and written only in the play button's click handler on the main thread; true means the
	 * next tap stops playback, false means it starts it.
	 */
	private boolean isRunn = false;
	/**
	 * A shut-down executor rejects new tasks, so each start tap assigns a fresh executor here.
	 */
	private ScheduledExecutorService scheduledExecutor;
	private FinalBitmap kjb;
	private boolean isshow = false;
	private int currentItem;
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Hiderefresh_city();
		SetTopBarTitle(getResources().getString(R.string.pw_main_wxyt));
		AppendMainBody(R.layout.wxyt_layout);
		initView();
		initData();
		initListener();
	}

	private void initView() {
		playpb=(NumberProgressBar) findViewById(R.id.playpb);
		wxytiv = (ImageView) findViewById(com.baidu.navisdk.R.id.bnav_rg_iv_netrefresh_newbie_close);
		ivDrawable = (ImageView) findViewById(com.baidu.navisdk.R.id.nsdk_rg_space_search_via_ic);
		readbtn = (ImageView) findViewById(R.id.readbtn);
		playbtn = (ImageView) findViewById(R.id.playbtn);
		animationDrawable = (AnimationDrawable) ivDrawable.getDrawable();
		ldtv = (TextView) findViewById(com.baidu.navisdk.R.id.bnav_rg_btn_its_switch);

	}

	private void initData() {
		ivDrawable.post(new Runnable() {

			@Override
			public void run() {
				animationDrawable.start();
			}
		});
		scheduledExecutor =Executors.newSingleThreadScheduledExecutor();
		getSatellite();
	}

	private void initListener() {
		readbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// The address is handed over under the "url" key, the same key KptmActivity uses
				// for WebViewActivity.
				bundle.putString("url", "http://www.tqyb.com.cn/departments/aqi/");
				Intent in = new Intent();
				in.putExtras(bundle);
				in.setClass(WxytActivity.this, WebViewActivity.class);
				startActivity(in);
			}
		});
		playbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isRunn) {
					isRunn=false;
					// By default a scheduled executor drops its periodic tasks on shutdown(), so
					// the 500 ms loop ends after any run already in progress.
					scheduledExecutor.shutdown();
					ShowMsg("停止播放");
				} else {
					isRunn=true;
					scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
					// With a delay of 0 the first run starts at once, then runs follow every 500
					// ms. Fixed-rate runs never overlap: a late run pushes the next one back
					// instead.
					scheduledExecutor.scheduleAtFixedRate(new ViewpagerTask(), 0, 500, TimeUnit.MILLISECONDS);
					ShowMsg("开始播放");
				}
			}
		});
	}

	private void getSatellite() {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (animloading != null) {
			animloading.stop();
		}
		// The field is null only if the screen is destroyed before initData has created the first
		// executor.
		if (scheduledExecutor != null) {
			scheduledExecutor.shutdown();
		}
	}
	
	class ViewpagerTask implements Runnable {   
	    @Override  
	    public void run() {
	    	// run() executes on the executor's worker thread, not the main thread, and holds the
	    	// activity's monitor for the length of this block.
	    	synchronized(WxytActivity.this){
	    	}
	       
	    }
	}

}
