/*
 * Stand-in for MPAndroidChart 2.x's PieChart: a View inflatable from layouts that holds its
 * PieData and draws it as plain slices; styling setters are accepted and ignored.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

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

	/**
	 * Plain slices, each as large as its share of the values' sum.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		if (getData() == null) {
			return;
		}
		List<Entry> entries = getData().getDataSet().getEntries();
		float sum = 0;
		for (Entry entry : entries) {
			sum += entry.getVal();
		}
		float size = Math.min(getWidth(), getHeight()) * 0.9f;
		RectF oval = new RectF((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		float angle = -90;
		for (int i = 0; i < entries.size() && sum > 0; i++) {
			float sweep = 360 * entries.get(i).getVal() / sum;
			paint.setColor(getData().getDataSet().getColor(i));
			canvas.drawArc(oval, angle, sweep, true, paint);
			angle += sweep;
		}
	}
}
