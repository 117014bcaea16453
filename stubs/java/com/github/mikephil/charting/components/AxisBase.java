/*
 * Stand-in for MPAndroidChart 2.x's axis base: accepts the grid settings the app gives an axis.
 */
package com.github.mikephil.charting.components;

public abstract class AxisBase extends ComponentBase {

	public void setDrawGridLines(boolean enabled) {
	}

	public void setGridColor(int color) {
	}
}
