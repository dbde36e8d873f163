/*
 * Shows a titled screen with an animated indicator and an image area one screen wide and half a
 * screen tall. initView must run first, because it caches the title, the image views and the
 * indicator's AnimationDrawable, which initData then uses. initData writes the title, starts the
 * animation and sizes the image, and onDestroy stops the animation.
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
 * 台风路径
 */
public class TfljActivity extends ActivityFrame {
	
	private ImageView wxytiv,ivDrawable;
	private AnimationDrawable animationDrawable;
	private AnimationDrawable animloading;
	private int count=0;
	private TextView city_title;
	private TextView ldtv;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Hiderefresh_city();
		SetTopBarTitle(getResources().getString(R.string.pw_main_tflj));
		AppendMainBody(R.layout.tflj_layout);
		initView();
		initData();
		initListener();
	}
	private void initView() {
		wxytiv=(ImageView) findViewById(com.baidu.navisdk.R.id.bnav_rg_iv_netrefresh_newbie_close);
		ivDrawable = (ImageView) findViewById(com.baidu.navisdk.R.id.nsdk_rg_space_search_via_ic);
		city_title=(TextView) findViewById(com.baidu.navisdk.R.id.nsdk_rg_space_search_catalog);
		// This works only if the layout assigns an AnimationDrawable to this view; otherwise the
		// cast fails while the screen is being created.
		animationDrawable = (AnimationDrawable) ivDrawable.getDrawable();
		ldtv=(TextView) findViewById(com.baidu.navisdk.R.id.bnav_rg_btn_its_switch);
		
	}
	private void initData() {
		// The same string resource is used for both the top bar title and this text view.
		city_title.setText(getResources().getString(R.string.pw_main_tflj));
		// Posting defers start() until the main thread's queue reaches it, which is after onCreate
		// has finished.
		ivDrawable.post(new Runnable() {

			@Override
			public void run() {
				animationDrawable.start();
			}
		});
		
		int w = ContextUtil.getWidth(this);
		// Integer division halves the screen height: a 1280-pixel height gives a 640-pixel image.
		int h = ContextUtil.getHeith(this)/2;
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(w,h);
		wxytiv.setLayoutParams(layoutParams);
		getTflj();
	}
	private void initListener() {
		
	}
	private void getTflj() {
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(animloading!=null)
		{
			animloading.stop();
		}
		// The null check covers a destroy that happens before initView has cached the drawable.
		if(animationDrawable!=null)
		{
			animationDrawable.stop();
		}
		
	}

}
