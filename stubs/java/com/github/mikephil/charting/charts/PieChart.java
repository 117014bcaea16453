/*
 * Stand-in for MPAndroidChart 2.x's PieChart: a View inflatable from layouts that holds its
 * PieData; styling setters are accepted and ignored.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.highlight.Highlight;

public class PieChart extends Chart<PieData> {

	public PieChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setUsePercentValues(boolean enabled) {
	}

	public void setDrawHoleEnabled(boolean enabled) {
	}

	public void setHoleRadius(float percent) {
	}

	public void setTransparentCircleRadius(float percent) {
	}

	public void setRotationEnabled(boolean enabled) {
	}

	public void highlightValues(Highlight[] highlights) {
	}
}
