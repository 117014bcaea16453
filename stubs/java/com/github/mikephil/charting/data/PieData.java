/*
 * Stand-in for MPAndroidChart 2.x's PieData: its value styling is accepted and ignored.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.PercentFormatter;

import java.util.List;

public class PieData extends ChartData<PieDataSet> {

	public PieData(List<String> xVals, PieDataSet dataSet) {
		super(xVals, dataSet);
	}

	public void setValueFormatter(PercentFormatter formatter) {
	}

	public void setValueTextSize(float size) {
	}

	public void setValueTextColor(int color) {
	}
}
