// Stand-in for MPAndroidChart's XLabels: style of the x-axis labels, which the charts always draw
// under the plot (the only position the app asks for), centred on their x index.
package com.github.mikephil.charting.utils;

public class XLabels extends LabelBase {
	public enum XLabelPosition { BOTTOM }

	public void setCenterXLabelText(boolean center) {
	}

	public void setPosition(XLabelPosition position) {
	}
}
