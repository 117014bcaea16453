/*
 * Stand-in for MPAndroidChart 2.x's PieDataSet: its styling setters are accepted and ignored.
 */
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet {

	public PieDataSet(List<Entry> entries, String label) {
		super(entries, label);
	}

	public void setSliceSpace(float space) {
	}

	public void setSelectionShift(float shift) {
	}

	public void setColors(List<Integer> colors) {
	}
}
