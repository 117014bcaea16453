/*
 * Stand-in for MPAndroidChart 2.x's XAxis.
 */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

	public void setLabelsToSkip(int count) {
	}
}
