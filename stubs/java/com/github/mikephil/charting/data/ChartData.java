// Stand-in for MPAndroidChart's ChartData, as forked here: the x labels are the project's Xvalue
// objects; the y values come from the data sets.
package com.github.mikephil.charting.data;

import java.util.ArrayList;

import com.github.mikephil.charting.bean.Xvalue;

public abstract class ChartData<T extends DataSet<? extends Entry>> {
	private final ArrayList<Xvalue> xVals;
	private final ArrayList<T> dataSets;

	public ChartData(ArrayList<Xvalue> xVals, ArrayList<T> dataSets) {
		this.xVals = xVals;
		this.dataSets = dataSets;
	}

	public ArrayList<Xvalue> getXVals() {
		return xVals;
	}

	public ArrayList<T> getDataSets() {
		return dataSets;
	}
}
