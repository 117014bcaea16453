/*
 * Stand-in for MPAndroidChart 2.x's LineChart: a View inflatable from layouts that holds its
 * LineData; styling setters are accepted and ignored, the axes only store their settings.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;

public class LineChart extends Chart<LineData> {

	private final YAxis mAxisLeft = new YAxis();
	private final YAxis mAxisRight = new YAxis();
	private final XAxis mXAxis = new XAxis();

	public LineChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public YAxis getAxisLeft() {
		return mAxisLeft;
	}

	public YAxis getAxisRight() {
		return mAxisRight;
	}

	public XAxis getXAxis() {
		return mXAxis;
	}

	public void setDrawGridBackground(boolean enabled) {
	}

	public void setDrawBorders(boolean enabled) {
	}

	public void setDragEnabled(boolean enabled) {
	}

	public void setScaleEnabled(boolean enabled) {
	}
}
