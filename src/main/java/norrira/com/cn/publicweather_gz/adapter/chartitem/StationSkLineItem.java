/*
 * Binds one LineData to a LineChart row, reusing convertView when it is already a LineChart and
 * reapplying the whole setup on each bind. The kind string is read once, in the constructor: only
 * "weather" counts as temperature, and any other kind is drawn as wind speed.
 */
package norrira.com.cn.publicweather_gz.adapter.chartitem;

import android.content.Context;
import android.view.View;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.utils.XLabels;

/**
 * A station's line chart over the day: kind "weather" is temperature (℃), "wine" wind speed (m/s).
 */
public class StationSkLineItem extends ChartItem {

	private final LineData data;
	private final boolean temperature;

	public StationSkLineItem(LineData data, Context c, String kind) {
		this.data = data;
		this.temperature = "weather".equals(kind);
	}

	@Override
	public int getItemType() {
		return TYPE_LINECHART;
	}

	@Override
	public View getView(int position, View convertView, Context c) {
		LineChart chart = convertView instanceof LineChart ? (LineChart) convertView : new LineChart(c);
		chart.setLayoutParams(rowParams(c, 220));
		chart.setDescription(temperature ? "℃" : "m/s");
		chart.setDrawGridBackground(false);
		chart.setDrawVerticalGrid(false);
		// Wind speed axes begin at zero; temperature axes follow the data, which may be below
		// zero.
		chart.setStartAtZero(!temperature);
		chart.setTouchEnabled(false);
		chart.getXLabels().setPosition(XLabels.XLabelPosition.BOTTOM);
		chart.setData(data);
		chart.animateX(750);
		return chart;
	}
}
