/*
 * Shows a list of monitoring videos. onCreate hides the title bar, inflates the layout, binds the
 * header and the pull-to-refresh list to an adapter, sets the title and back button, sends the
 * video list request and then turns on pull refresh and load more. The POST reply is parsed with
 * Gson into Jcsj, and only a status of "0" passes its videos to the adapter. Pull gestures only
 * redraw the adapter's current rows and close the list's header or footer.
 */
package norrira.com.cn.publicweather_gz.activity.jcsj;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.publicweather_gz.activity.base.FragmentActivityBase;
import norrira.com.cn.publicweather_gz.adapter.JcsjAdapter;
import norrira.com.cn.publicweather_gz.bean.Jcsj;
import norrira.com.cn.publicweather_gz.bean.Video;
import norrira.com.cn.publicweather_gz.net.FlowConsts;
import norrira.com.cn.publicweather_gz.net.HttpHelper;
import norrira.com.cn.publicweather_gz.widget.Header;
import norrira.com.cn.publicweather_gz.widget.xlistview.XListView;
import norrira.com.cn.publicweather_qy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 监测视频
 */
public class JcsjActivity extends FragmentActivityBase implements XListView.IXListViewListener{
	private XListView listview;
	private JcsjAdapter gridviewadapter;
	private List<Video> videos;
	private Header header;
	private String name;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before setContentView adds content, so this comes
		// first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);  
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jcsj_main);
		// InitTextView has to run before initData, because initData uses header and the request
		// callback fills gridviewadapter.
		InitTextView();
		initData();
		initListener();
	}
	
	private void initListener() {
		listview.setPullLoadEnable(true);
		listview.setPullRefreshEnable(true);
		listview.setXListViewListener(this);
	}

	private void initData() {
		header.setTitle(getResources().getString(R.string.pw_jcsj),null);
		header.setLeftImageVewRes(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_hud_turn_left_side, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The request is asynchronous, so the list stays empty until onSuccess hands the adapter
		// its data.
		getVideoListData();
	}

	public void InitTextView(){
		header=(Header)findViewById(com.baidu.navisdk.R.id.bnav_rg_zoom_line_right);
		listview=(XListView)findViewById(com.baidu.navisdk.R.id.bnav_rg_btn_more);
		videos=new ArrayList<Video>();
		gridviewadapter=new JcsjAdapter(JcsjActivity.this);
		listview.setAdapter(gridviewadapter);
	}

	@Override
	public void onRefresh() {
		// No request is sent here; the rows already held are redrawn and the refresh header closes
		// with the time label "刚刚".
		gridviewadapter.notifyDataSetChanged();
		listview.stopRefresh();
		listview.setRefreshTime("刚刚");
	}

	@Override
	public void onLoadMore() {
		// Like onRefresh, this loads nothing new and only closes the footer.
		gridviewadapter.notifyDataSetChanged();
		listview.stopLoadMore();
	}
	
	public void getVideoListData() {
		
		HttpHelper.getInstances(JcsjActivity.this)
		.send(FlowConsts.w_videolistlist,NorriRaAjaxHttp.HttpWayMode.POST,new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>(){

				@Override
				public void onFailure(Throwable t, String strMsg) {
					super.onFailure(t, strMsg);
					Log.d("TAG", strMsg);
				}

				@Override
				public void onSuccess(NorriRaAjaxResult result) {
					Jcsj playSource =null;
					try {
						playSource=result.read(Jcsj.class, NorriRaAjaxResult.ParseType.GSON);
					} catch (Exception e) {
						e.printStackTrace();
						// A reply that cannot be parsed is printed and leaves the list as it was.
						return;
					}
					// Any status other than "0" is ignored, with no message to the user.
					if("0".equals(playSource.getStatus())){
						gridviewadapter.setData(playSource.getData().getVideos());
					}
				}});			
	}

}
