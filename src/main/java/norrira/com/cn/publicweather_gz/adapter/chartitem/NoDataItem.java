/*
 * Fills the chart list's no-data row with a grey, centred 80 dp TextView and reuses convertView
 * when it is a TextView. It has its own item type, so any recycled view comes from another no-data
 * row.
 */
package norrira.com.cn.publicweather_gz.adapter.chartitem;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.data.BarData;

/**
 * Takes the rain chart's place when the station has no valid rain data.
 */
public class NoDataItem extends ChartItem {

	public NoDataItem(BarData data, Context c) {
	}

	@Override
	public int getItemType() {
		return TYPE_NODATA;
	}

	@Override
	public View getView(int position, View convertView, Context c) {
		TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(c);
		tv.setLayoutParams(rowParams(c, 80));
		tv.setGravity(Gravity.CENTER);
		tv.setTextColor(Color.GRAY);
		tv.setText("暂无降水数据");
		return tv;
	}
}
