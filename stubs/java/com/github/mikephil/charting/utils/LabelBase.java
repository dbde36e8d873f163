// Stand-in for MPAndroidChart's LabelBase: text style shared by axis labels and the legend
// (size in dp).
package com.github.mikephil.charting.utils;

import android.graphics.Color;
import android.graphics.Typeface;

public abstract class LabelBase {
	private Typeface typeface;
	private float textSize = 10f;
	private int textColor = Color.BLACK;

	public void setTypeface(Typeface typeface) {
		this.typeface = typeface;
	}

	public Typeface getTypeface() {
		return typeface;
	}

	public void setTextSize(float size) {
		textSize = size;
	}

	public float getTextSize() {
		return textSize;
	}

	public void setTextColor(int color) {
		textColor = color;
	}

	public int getTextColor() {
		return textColor;
	}
}
