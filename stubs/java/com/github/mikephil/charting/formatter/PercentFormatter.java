/*
 * Stand-in for MPAndroidChart 2.x's PercentFormatter: a value shown as a percentage.
 */
package com.github.mikephil.charting.formatter;

public class PercentFormatter {
}
