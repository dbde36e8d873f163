// Stand-in for MPAndroidChart's Legend: style of the data-set labels drawn above the plot.
package com.github.mikephil.charting.utils;

public class Legend extends LabelBase {
	public enum LegendForm { SQUARE, LINE }

	private LegendForm form = LegendForm.SQUARE;

	public void setForm(LegendForm form) {
		this.form = form;
	}

	public LegendForm getForm() {
		return form;
	}
}
