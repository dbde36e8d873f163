/*
 * Shows a list screen under a fixed title and opens a web page for the tapped row. onCreate sets
 * up the inherited frame, then looks up the views, then fills the title and attaches the tap
 * handler. The lookups must come before initData, because initData dereferences both view fields.
 */
package norrira.com.cn.publicweather_gz.activity.tqsj;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import norrira.com.cn.publicweather_gz.activity.base.ActivityFrame;
import norrira.com.cn.publicweather_gz.activity.main.WebViewActivity;
import norrira.com.cn.publicweather_gz.bean.Kptm;
import norrira.com.cn.publicweather_qy.R;

public class KptmActivity extends ActivityFrame {
	private ListView morelistlv;
	private TextView city_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.Hiderefresh_city();
		SetTopBarTitle(getResources().getString(R.string.pw_main_kptm));
		AppendMainBody(R.layout.pw_tqsj_kptm);
		initView();
		initData();
		initListener();
	}

	private void initListener() {
	}


	private void initData() {
		city_title.setText(getResources().getString(R.string.pw_main_kptm));
		morelistlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index,
					long id) {
				// The row object comes from the list's adapter, so every item must be a Kptm, or
				// the cast throws ClassCastException. Its getUrl() value is passed to
				// WebViewActivity under the "url" key.
				Kptm kptm = (Kptm) parent.getItemAtPosition(index);
				Bundle bundle = new Bundle();
				bundle.putString("url", kptm.getUrl());
				showActivity(WebViewActivity.class, bundle);
			}
		});
	}

	private void initView() {
		morelistlv = (ListView) findViewById(R.id.morelistlv);
		city_title = (TextView) findViewById(com.baidu.navisdk.R.id.nsdk_rg_space_search_catalog);
	}

}
