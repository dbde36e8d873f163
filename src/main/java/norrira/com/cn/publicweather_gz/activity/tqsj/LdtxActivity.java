/*
 * Builds a screen with an animated indicator and an image area sized to the full screen width and
 * half its height. initView caches the views and the indicator's AnimationDrawable, and initData
 * starts the animation and sizes the image. onDestroy stops the animation when the screen goes
 * away.
 */
package norrira.com.cn.publicweather_gz.activity.tqsj;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import norrira.com.cn.publicweather_gz.activity.base.ActivityFrame;
import norrira.com.cn.publicweather_gz.util.ContextUtil;
import norrira.com.cn.publicweather_qy.R;

/**
 * 雷电图像
 */
public class LdtxActivity extends ActivityFrame {
	
	private ImageView wxytiv,ivDrawable;
	private AnimationDrawable animationDrawable;
	private AnimationDrawable animloading;
	private int count=0;
	private TextView ldtv;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Hiderefresh_city();
		SetTopBarTitle(getResources().getString(R.string.pw_main_ldtx));
		AppendMainBody(R.layout.ldtx_layout);
		initView();
		initData();
		initListener();
		
	}
	private void initView() {
		wxytiv=(ImageView) findViewById(com.baidu.navisdk.R.id.bnav_rg_iv_netrefresh_newbie_close);
		ivDrawable = (ImageView) findViewById(com.baidu.navisdk.R.id.nsdk_rg_space_search_via_ic);
		// The cast requires the layout to give this image view an AnimationDrawable; any other
		// drawable throws ClassCastException during onCreate.
		animationDrawable = (AnimationDrawable) ivDrawable.getDrawable();
		ldtv=(TextView) findViewById(com.baidu.navisdk.R.id.bnav_rg_btn_its_switch);
		
	}
	private void initData() {
		// start() is posted to the view's queue rather than called directly, so it runs on a later
		// pass of the main thread, after onCreate has returned.
		ivDrawable.post(new Runnable() {

			@Override
			public void run() {
				animationDrawable.start();
			}
		});
		
		int w = ContextUtil.getWidth(this);
		// Height is half of what ContextUtil.getHeith returns, with integer division: a 1921-pixel
		// result gives 960.
		int h = ContextUtil.getHeith(this)/2;
		// Fresh RelativeLayout params carry no alignment rules or margins, so any the layout gave
		// this image are dropped.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(w,h);
		wxytiv.setLayoutParams(layoutParams);
		getLdtx();
	}
	private void initListener() {
		
	}
	private void getLdtx() {
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(animloading!=null)
		{
			animloading.stop();
		}
		if(animationDrawable!=null)
		{
			animationDrawable.stop();
		}
		
	}

}
