// Stand-in for MPAndroidChart's LineChart: each data set as a polyline with circles and values.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

public class LineChart extends BarLineChartBase<LineData> {
	public LineChart(Context context) {
		super(context);
	}

	public LineChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void drawData(Canvas canvas) {
		for (LineDataSet s : data.getDataSets()) {
			Path path = new Path();
			for (Entry e : s.getYVals()) {
				float x = xPos(e.getXIndex()), y = yPos(e.getVal());
				if (path.isEmpty()) {
					path.moveTo(x, y);
				} else {
					path.lineTo(x, y);
				}
			}
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(s.getLineWidth() * density);
			paint.setColor(s.getColor(0));
			canvas.drawPath(path, paint);
			float r = s.getCircleSize() * density / 2;
			for (Entry e : s.getYVals()) {
				float x = xPos(e.getXIndex()), y = yPos(e.getVal());
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(s.getCircleColor());
				canvas.drawCircle(x, y, r, paint);
				drawValue(canvas, e.getVal(), x, y - r - 4 * density);
			}
		}
	}
}
