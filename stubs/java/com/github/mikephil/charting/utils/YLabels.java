// Stand-in for MPAndroidChart's YLabels: style and count of the y-axis labels.
package com.github.mikephil.charting.utils;

public class YLabels extends LabelBase {
	private int labelCount = 6;

	public void setLabelCount(int count) {
		labelCount = count;
	}

	public int getLabelCount() {
		return labelCount;
	}
}
