// Stand-in for MPAndroidChart's XLabels: style of the x-axis labels, which the charts draw under
// the plot.
package com.github.mikephil.charting.utils;

public class XLabels extends LabelBase {
	public enum XLabelPosition { TOP, BOTTOM, BOTH_SIDED }

	private boolean centerXLabelText;
	private XLabelPosition position = XLabelPosition.TOP;

	public void setCenterXLabelText(boolean center) {
		centerXLabelText = center;
	}

	public void setPosition(XLabelPosition position) {
		this.position = position;
	}
}
