/*
 * Shows a screen under the same title string as WxytActivity and looks up two text views in its
 * layout. initData and initListener set nothing on them, so the screen shows whatever the layout
 * defines.
 */
package norrira.com.cn.publicweather_gz.activity.tqsj;

import android.os.Bundle;
import android.widget.TextView;

import norrira.com.cn.publicweather_gz.activity.base.ActivityFrame;
import norrira.com.cn.publicweather_qy.R;

public class WxytIntroActivity extends ActivityFrame {

	private TextView sjtv, nrtv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.Hiderefresh_city();
		SetTopBarTitle(getResources().getString(R.string.pw_main_wxyt));
		AppendMainBody(R.layout.pw_tqsj_wxytinfo);
		initView();
		initData();
		initListener();
	}

	private void initListener() {
	}


	private void initData() {
	}

	private void initView() {
		sjtv = (TextView) findViewById(R.id.sjtv);
		nrtv = (TextView) findViewById(R.id.nrtv);
	}

}
