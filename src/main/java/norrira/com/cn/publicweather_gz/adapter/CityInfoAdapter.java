/*
 * Adapts a List of CityHot to an AdapterView. It builds a styled TextView the first time a row is
 * needed and on reuse only resets the text. The row text comes from label, which subclasses such
 * as ProvinceInfoAdapter override. items is protected so that subclasses can replace or extend the
 * list before calling notifyDataSetChanged.
 */
package norrira.com.cn.publicweather_gz.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import norrira.com.cn.publicweather_gz.bean.CityHot;

import java.util.List;

/**
 * One text row per city (its name); the rows are built in code.
 */
public class CityInfoAdapter extends BaseAdapter {

	protected Context context;
	protected List<CityHot> items;

	public CityInfoAdapter(Context context, List<CityHot> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public CityHot getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** The text a row shows. */
	protected String label(CityHot city) {
		return city.getCity();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Assumes any recycled view is a TextView made here.
		TextView tv = (TextView) convertView;
		if (tv == null) {
			int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
			tv = new TextView(context);
			tv.setPadding(pad, pad, pad, pad);
			tv.setTextSize(16);
			tv.setTextColor(Color.rgb(51, 51, 51));
		}
		tv.setText(label(getItem(position)));
		return tv;
	}
}
