// Stand-in for MPAndroidChart's LineData (x labels are Xvalue objects).
package com.github.mikephil.charting.data;

import java.util.ArrayList;

import com.github.mikephil.charting.bean.Xvalue;

public class LineData extends ChartData<LineDataSet> {
	public LineData(ArrayList<Xvalue> xVals) {
		super(xVals, new ArrayList<LineDataSet>());
	}

	public LineData(ArrayList<Xvalue> xVals, ArrayList<LineDataSet> dataSets) {
		super(xVals, dataSets);
	}
}
