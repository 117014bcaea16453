/*
 * Stand-in for MPAndroidChart 2.x's YAxis.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
