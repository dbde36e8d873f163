// Stand-in for MPAndroidChart's BarDataSet.
package com.github.mikephil.charting.data;

import java.util.ArrayList;

public class BarDataSet extends DataSet<BarEntry> {
	private float barSpace = 0.15f;

	public BarDataSet(ArrayList<BarEntry> yVals, String label) {
		super(yVals, label);
	}

	/** Share of each x slot left empty beside the bars, in percent. */
	public void setBarSpacePercent(float percent) {
		barSpace = percent / 100f;
	}

	public float getBarSpace() {
		return barSpace;
	}
}
