// Stand-in for MPAndroidChart's YLabels: style of the y-axis labels.
package com.github.mikephil.charting.utils;

public class YLabels extends LabelBase {
}
