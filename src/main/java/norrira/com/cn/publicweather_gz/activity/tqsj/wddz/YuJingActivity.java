package norrira.com.cn.publicweather_gz.activity.tqsj.wddz;

import android.os.Bundle;
import android.widget.ExpandableListView;

import norrira.com.cn.publicweather_gz.activity.base.ActivityFrame;
import norrira.com.cn.publicweather_gz.adapter.ExpandableAdapter;
import norrira.com.cn.publicweather_gz.bean.WddzYujing;
import norrira.com.cn.publicweather_gz.bean.WddzYujingComm;

import java.util.ArrayList;
import java.util.List;

/**
 * Warning subscription: the warning categories with their signals; tapping a signal ticks or
 * unticks it.
 */
public class YuJingActivity extends ActivityFrame {

	/** Category, then its signal colours. The order matches ExpandableAdapter's group icons. */
	private static final String[][] SIGNALS = { { "台风", "蓝色", "黄色", "橙色", "红色" },
			{ "暴雨", "黄色", "橙色", "红色" }, { "冰雹", "橙色", "红色" }, { "大雾", "黄色", "橙色", "红色" },
			{ "道路结冰", "黄色", "橙色", "红色" }, { "高温", "黄色", "橙色", "红色" }, { "寒冷", "黄色", "橙色", "红色" },
			{ "灰霾", "黄色" }, { "雷雨大风", "黄色", "橙色", "红色" }, { "森林火险", "黄色", "橙色", "红色" } };

	private ExpandableAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Hiderefresh_city();
		SetTopBarTitle("预警定制");
		List<WddzYujingComm> groups = new ArrayList<WddzYujingComm>();
		for (String[] s : SIGNALS) {
			WddzYujingComm group = new WddzYujingComm(s[0]);
			for (int i = 1; i < s.length; i++) {
				group.getData().getList().add(new WddzYujing(s[0], s[i], "N"));
			}
			groups.add(group);
		}
		ExpandableListView listView = new ExpandableListView(this);
		adapter = new ExpandableAdapter(this, groups);
		listView.setAdapter(adapter);
		AppendMainBody(listView);
	}

	/** Ticks the signal if it was not, unticks it if it was. */
	public void onChild(WddzYujing yujing) {
		yujing.setCheckState("Y".equals(yujing.getCheckState()) ? "N" : "Y");
		adapter.notifyDataSetChanged();
	}
}
