/*
 * Stand-in for MPAndroidChart 2.x's LineDataSet: it keeps the line colour; its other styling
 * setters are accepted and ignored.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import java.util.List;

public class LineDataSet extends DataSet {

	private int mColor = Color.BLUE;

	public LineDataSet(List<Entry> entries, String label) {
		super(entries, label);
	}

	/**
	 * This setter and all the other styling setters here except setColor ignore their argument; in
	 * the library they change how the line is drawn.
	 */
	public void setValueTextSize(float size) {
	}

	public void setLineWidth(float width) {
	}

	public void setCircleRadius(float radius) {
	}

	public void setColor(int color) {
		mColor = color;
	}

	public int getColor() {
		return mColor;
	}

	public void setCircleColor(int color) {
	}

	public void setDrawHorizontalHighlightIndicator(boolean enabled) {
	}

	public void setDrawVerticalHighlightIndicator(boolean enabled) {
	}

	public void setDrawValues(boolean enabled) {
	}

	public void setDrawCircles(boolean enabled) {
	}

	public void setDrawFilled(boolean filled) {
	}

	public void setFillDrawable(Drawable drawable) {
	}

	public void setDrawCircleHole(boolean enabled) {
	}
}
