/*
 * Stand-in for MPAndroidChart 2.x (a renderer no registry here serves): the part of its Chart
 * base class that the app calls. It holds the data, the marker and the value-selected listener,
 * and selects the entry at a tapped horizontal position; it draws nothing.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.List;

public abstract class Chart<T extends ChartData> extends View {

	private T mData;
	private OnChartValueSelectedListener mListener;
	private MarkerView mMarkerView;
	private boolean mTouchEnabled = true;
	private final Legend mLegend = new Legend();

	public Chart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setData(T data) {
		mData = data;
		invalidate();
	}

	public T getData() {
		return mData;
	}

	public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
		mListener = listener;
	}

	public void setMarkerView(MarkerView markerView) {
		mMarkerView = markerView;
	}

	public void setTouchEnabled(boolean enabled) {
		mTouchEnabled = enabled;
	}

	public Legend getLegend() {
		return mLegend;
	}

	public void setDescription(String description) {
	}

	public void animateXY(int durationMillisX, int durationMillisY) {
	}

	/**
	 * A tap selects the entry whose share of the width holds the tapped x position.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!mTouchEnabled || mData == null || getWidth() == 0) {
			return super.onTouchEvent(event);
		}
		List<Entry> entries = mData.getDataSet().getEntries();
		if (event.getActionMasked() == MotionEvent.ACTION_UP && !entries.isEmpty()) {
			int position = (int) (event.getX() * entries.size() / getWidth());
			Entry entry = entries.get(Math.max(0, Math.min(entries.size() - 1, position)));
			Highlight highlight = new Highlight(entry.getXIndex(), 0);
			if (mMarkerView != null) {
				mMarkerView.refreshContent(entry, highlight);
			}
			if (mListener != null) {
				mListener.onValueSelected(entry, 0, highlight);
			}
		}
		return true;
	}
}
