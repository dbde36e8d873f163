// Stand-in for MPAndroidChart's BarChart: the data sets as grouped bars from zero, one group per
// x index, coloured per entry.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

public class BarChart extends BarLineChartBase<BarData> {
	public BarChart(Context context) {
		super(context);
	}

	/** No bar shadows are drawn here. */
	public void setDrawBarShadow(boolean b) {
	}

	@Override
	protected boolean forceZero() {
		return true;
	}

	@Override
	protected void drawData(Canvas canvas) {
		int sets = data.getDataSets().size();
		float slot = plot.width() / columns();
		for (int k = 0; k < sets; k++) {
			BarDataSet s = data.getDataSets().get(k);
			float group = slot * (1 - s.getBarSpace()), bar = group / sets;
			for (int j = 0; j < s.getYVals().size(); j++) {
				BarEntry e = s.getYVals().get(j);
				float left = xPos(e.getXIndex()) - group / 2 + k * bar;
				float top = yPos(Math.max(e.getVal(), 0)), bottom = yPos(Math.min(e.getVal(), 0));
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(s.getColor(j));
				canvas.drawRect(left, top, left + bar, bottom, paint);
				drawValue(canvas, e.getVal(), left + bar / 2, top - 4 * density);
			}
		}
	}
}
