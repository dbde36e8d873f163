// Stand-in for MPAndroidChart's LineDataSet: sizes are in dp.
package com.github.mikephil.charting.data;

import java.util.ArrayList;

import android.graphics.Color;

public class LineDataSet extends DataSet<Entry> {
	private float lineWidth = 1f;
	private float circleSize = 4f;
	private int circleColor = Color.rgb(140, 234, 255);

	public LineDataSet(ArrayList<Entry> yVals, String label) {
		super(yVals, label);
	}

	public void setLineWidth(float width) {
		lineWidth = width;
	}

	public float getLineWidth() {
		return lineWidth;
	}

	public void setCircleSize(float size) {
		circleSize = size;
	}

	public float getCircleSize() {
		return circleSize;
	}

	public void setCircleColor(int color) {
		circleColor = color;
	}

	public int getCircleColor() {
		return circleColor;
	}

	/** The line is not filled here. */
	public void setFillColor(int color) {
	}

	/** Nothing is highlighted here (no touch handling). */
	public void setHighLightColor(int color) {
	}
}
