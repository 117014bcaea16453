/*
 * Stand-in for MPAndroidChart 2.x's component base: accepts the settings the app gives a chart component and ignores them.
 */
package com.github.mikephil.charting.components;

public abstract class ComponentBase {

	public void setEnabled(boolean enabled) {
	}

	public void setTextColor(int color) {
	}
}
