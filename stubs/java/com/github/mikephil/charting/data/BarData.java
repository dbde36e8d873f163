// Stand-in for MPAndroidChart's BarData (x labels are Xvalue objects).
package com.github.mikephil.charting.data;

import java.util.ArrayList;

import com.github.mikephil.charting.bean.Xvalue;

public class BarData extends ChartData<BarDataSet> {
	public BarData(ArrayList<Xvalue> xVals, ArrayList<BarDataSet> dataSets) {
		super(xVals, dataSets);
	}
}
