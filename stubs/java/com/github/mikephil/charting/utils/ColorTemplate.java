// Stand-in for MPAndroidChart's ColorTemplate; VORDIPLOM_COLORS1 is this fork's own set.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {
	public static final int[] VORDIPLOM_COLORS = { Color.rgb(192, 255, 140), Color.rgb(255, 247, 140),
			Color.rgb(255, 208, 140), Color.rgb(140, 234, 255), Color.rgb(255, 140, 157) };
	public static final int[] VORDIPLOM_COLORS1 = { Color.rgb(46, 181, 170), Color.rgb(64, 158, 255),
			Color.rgb(94, 200, 230) };
}
