/*
 * Holds one BarData and binds it to a BarChart row, reusing convertView when it is already a
 * BarChart. Every setting is applied on each bind, so a reused chart gets the same setup as a new
 * one.
 */
package norrira.com.cn.publicweather_gz.adapter.chartitem;

import android.content.Context;
import android.view.View;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.utils.XLabels;

/**
 * A station's hourly rain (mm) as bars.
 */
public class BarChartItem extends ChartItem {

	private final BarData data;

	public BarChartItem(BarData data, Context c) {
		this.data = data;
	}

	@Override
	public int getItemType() {
		return TYPE_BARCHART;
	}

	@Override
	public View getView(int position, View convertView, Context c) {
		BarChart chart = convertView instanceof BarChart ? (BarChart) convertView : new BarChart(c);
		chart.setLayoutParams(rowParams(c, 220));
		chart.setDescription("mm");
		chart.setDrawGridBackground(false);
		chart.setDrawBarShadow(false);
		chart.setDrawVerticalGrid(false);
		chart.setTouchEnabled(false);
		chart.getXLabels().setPosition(XLabels.XLabelPosition.BOTTOM);
		chart.setData(data);
		// Replays the 700 ms rise of the bars each time the row is bound.
		chart.animateY(700);
		return chart;
	}
}
