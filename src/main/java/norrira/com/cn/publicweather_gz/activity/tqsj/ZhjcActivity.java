/*
 * Shows a titled screen with an animated indicator and a half-screen-high image area. It reuses
 * the same layout as LdtxActivity, so the view ids looked up here must exist in that layout.
 * initView must run first because it caches the title, the image views and the indicator's
 * AnimationDrawable, which initData then uses. initData writes the title, starts the animation and
 * sizes the image, and onDestroy stops both animation fields when they are set.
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

public class ZhjcActivity extends ActivityFrame {

	private ImageView wxytiv, ivDrawable;
	private AnimationDrawable animationDrawable;
	private AnimationDrawable animloading;
	private int count = 0;
	private TextView ldtv;
	private TextView city_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Hiderefresh_city();
		SetTopBarTitle(getResources().getString(R.string.pw_main_zhjct));
		AppendMainBody(R.layout.ldtx_layout);
		initView();
		initData();
		initListener();

	}

	private void initView() {
		wxytiv = (ImageView) findViewById(com.baidu.navisdk.R.id.bnav_rg_iv_netrefresh_newbie_close);
		ivDrawable = (ImageView) findViewById(com.baidu.navisdk.R.id.nsdk_rg_space_search_via_ic);
		// The cast depends on ldtx_layout assigning an AnimationDrawable to this view; any other
		// drawable throws ClassCastException during onCreate.
		animationDrawable = (AnimationDrawable) ivDrawable.getDrawable();
		city_title = (TextView) findViewById(com.baidu.navisdk.R.id.nsdk_rg_space_search_catalog);
		ldtv = (TextView) findViewById(com.baidu.navisdk.R.id.bnav_rg_btn_its_switch);

	}

	private void initData() {
		city_title.setText(getResources().getString(R.string.pw_main_zhjct));
		// start() is queued on the main thread rather than called here, so it runs only after
		// onCreate returns.
		ivDrawable.post(new Runnable() {

			@Override
			public void run() {
				animationDrawable.start();
			}
		});

		int w = ContextUtil.getWidth(this);
		// For a 1080 by 1920 screen this gives params of 1080 by 960 pixels.
		int h = ContextUtil.getHeith(this) / 2;
		// These new params hold no alignment rules or margins, so they replace whatever the layout
		// gave the image.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(w, h);
		wxytiv.setLayoutParams(layoutParams);
		getSurvey();
	}

	private void initListener() {

	}

	private void getSurvey() {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each stop is guarded separately, so a null in one field does not skip stopping the
		// other.
		if (animationDrawable != null) {
			animationDrawable.stop();
		}
		if (animloading != null) {
			animloading.stop();
		}

	}

}
