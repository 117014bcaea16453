/*
 * Stand-in for MPAndroidChart 2.x's PieDataSet: it keeps the slice colours; its other styling
 * setters are accepted and ignored.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.Collections;
import java.util.List;

public class PieDataSet extends DataSet {

	private List<Integer> mColors = Collections.singletonList(Color.GRAY);

	public PieDataSet(List<Entry> entries, String label) {
		super(entries, label);
	}

	public void setSliceSpace(float space) {
	}

	public void setSelectionShift(float shift) {
	}

	public void setColors(List<Integer> colors) {
		mColors = colors;
	}

	public int getColor(int index) {
		return mColors.get(index % mColors.size());
	}
}
