// Stand-in for MPAndroidChart's DataSet: a labelled series of entries and its colours.
package com.github.mikephil.charting.data;

import java.util.ArrayList;

import android.graphics.Color;

public abstract class DataSet<T extends Entry> {
	private final ArrayList<T> yVals;
	private final String label;
	private int[] colors = { Color.rgb(140, 234, 255) };

	public DataSet(ArrayList<T> yVals, String label) {
		this.yVals = yVals;
		this.label = label;
	}

	public ArrayList<T> getYVals() {
		return yVals;
	}

	public String getLabel() {
		return label;
	}

	public void setColor(int color) {
		colors = new int[] { color };
	}

	public void setColors(int[] colors) {
		this.colors = colors;
	}

	/** Colours repeat when there are fewer colours than entries. */
	public int getColor(int index) {
		return colors[index % colors.length];
	}
}
