/*
 * Stand-in for MPAndroidChart 2.x's ColorTemplate: a few palettes of distinct colours.
 */
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {

	/**
	 * These palettes differ from the library's, which hold five other colours each.
	 */
	public static final int[] VORDIPLOM_COLORS = { Color.rgb(230, 80, 80), Color.rgb(240, 170, 60), Color.rgb(230, 220, 70) };
	public static final int[] JOYFUL_COLORS = { Color.rgb(120, 200, 90), Color.rgb(60, 170, 150), Color.rgb(70, 140, 220) };
	public static final int[] COLORFUL_COLORS = { Color.rgb(130, 90, 210), Color.rgb(200, 90, 190), Color.rgb(150, 110, 70) };
	public static final int[] LIBERTY_COLORS = { Color.rgb(160, 160, 160), Color.rgb(90, 120, 150) };
	public static final int[] PASTEL_COLORS = { Color.rgb(250, 190, 190), Color.rgb(190, 230, 250) };

	public static int getHoloBlue() {
		return Color.rgb(40, 150, 230);
	}
}
