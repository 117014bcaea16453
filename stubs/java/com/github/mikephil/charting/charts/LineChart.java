/*
 * Stand-in for MPAndroidChart 2.x's LineChart: a View inflatable from layouts that holds its
 * LineData and draws it as a plain line; styling setters are accepted and ignored.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;

import java.util.List;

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

	/**
	 * A plain line through the values, each in the middle of its share of the width.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		if (getData() == null || getData().getDataSet().getEntries().isEmpty()) {
			return;
		}
		List<Entry> entries = getData().getDataSet().getEntries();
		float max = 1;
		for (Entry entry : entries) {
			max = Math.max(max, entry.getVal());
		}
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(getData().getDataSet().getColor());
		paint.setStrokeWidth(6);
		float previousX = 0, previousY = 0;
		for (int i = 0; i < entries.size(); i++) {
			float x = (i + 0.5f) * getWidth() / entries.size();
			float y = getHeight() * (0.95f - 0.9f * entries.get(i).getVal() / max);
			canvas.drawCircle(x, y, 8, paint);
			if (i > 0) {
				canvas.drawLine(previousX, previousY, x, y, paint);
			}
			previousX = x;
			previousY = y;
		}
	}
}
