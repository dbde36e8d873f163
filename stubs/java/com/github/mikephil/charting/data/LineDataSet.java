// Stand-in for MPAndroidChart's LineDataSet: sizes are in dp.
package com.github.mikephil.charting.data;

import java.util.ArrayList;

import android.graphics.Color;

public class LineDataSet extends DataSet<Entry> {
	private float lineWidth = 1f;
	private float circleSize = 4f;
	private int circleColor = Color.rgb(140, 234, 255);
	private int fillColor = Color.rgb(140, 234, 255);
	private int highLightColor = Color.rgb(255, 187, 115);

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

	public void setFillColor(int color) {
		fillColor = color;
	}

	public void setHighLightColor(int color) {
		highLightColor = color;
	}
}
