/*
 * Stand-in for MPAndroidChart 2.x's ChartData: the x labels and the one data set of a chart.
 */
package com.github.mikephil.charting.data;

import java.util.List;

public abstract class ChartData<T extends DataSet> {

	private final List<String> mXVals;
	private final T mDataSet;

	public ChartData(List<String> xVals, T dataSet) {
		mXVals = xVals;
		mDataSet = dataSet;
	}

	public List<String> getXVals() {
		return mXVals;
	}

	public T getDataSet() {
		return mDataSet;
	}
}
