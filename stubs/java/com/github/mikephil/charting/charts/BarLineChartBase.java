// Stand-in for MPAndroidChart's BarLineChartBase (old fork with Xvalue x labels): a View that
// lays out legend, plot and x labels (each Xvalue's value, sub-value, day icon and text, night
// icon and text, one column per x index) and leaves the series to LineChart / BarChart.
// There is no touch handling and no animation.
package com.github.mikephil.charting.charts;

import java.text.DecimalFormat;
import java.util.ArrayList;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.bean.Xvalue;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.LabelBase;
import com.github.mikephil.charting.utils.Legend;
import com.github.mikephil.charting.utils.XLabels;
import com.github.mikephil.charting.utils.YLabels;

public abstract class BarLineChartBase<T extends ChartData<? extends DataSet<? extends Entry>>> extends View {
	public enum BorderPosition { LEFT, BOTTOM }

	private static final DecimalFormat FORMAT = new DecimalFormat("0.#");

	protected T data;
	protected final float density;
	protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	protected final RectF plot = new RectF();
	protected boolean drawYValues = true;
	protected float yMin, yMax;
	private final XLabels xLabels = new XLabels();
	private final YLabels yLabels = new YLabels();
	private final Legend legend = new Legend();
	private Typeface valueTypeface;
	private int valueTextColor = Color.rgb(63, 63, 63);
	private boolean drawYLabels = true, drawGridBackground = true, drawBorder = true;
	private boolean drawVerticalGrid = true, drawHorizontalGrid = true, startAtZero = true;
	private BorderPosition[] borderPositions = { BorderPosition.BOTTOM, BorderPosition.LEFT };
	private String description = "";

	public BarLineChartBase(Context context) {
		this(context, null);
	}

	public BarLineChartBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = getResources().getDisplayMetrics().density;
	}

	public void setData(T data) {
		this.data = data;
		invalidate();
	}

	public T getData() {
		return data;
	}

	public XLabels getXLabels() {
		return xLabels;
	}

	public YLabels getYLabels() {
		return yLabels;
	}

	public Legend getLegend() {
		return legend;
	}

	public void animateX(int millis) {
		invalidate();
	}

	public void animateY(int millis) {
		invalidate();
	}

	public void setValueTypeface(Typeface t) { valueTypeface = t; }
	public void setValueTextColor(int color) { valueTextColor = color; }
	public void setDrawYValues(boolean b) { drawYValues = b; }
	public void setDrawYLabels(boolean b) { drawYLabels = b; }
	public void setDescription(String s) { description = s; }
	public void setDrawGridBackground(boolean b) { drawGridBackground = b; }
	public void setDrawBorder(boolean b) { drawBorder = b; }
	public void setBorderPositions(BorderPosition[] p) { borderPositions = p; }
	public void setDrawVerticalGrid(boolean b) { drawVerticalGrid = b; }
	public void setDrawHorizontalGrid(boolean b) { drawHorizontalGrid = b; }
	public void setStartAtZero(boolean b) { startAtZero = b; }
	public void setDragEnabled(boolean b) { }
	public void setTouchEnabled(boolean b) { }

	/** Draws the data sets inside plot, using xPos/yPos. */
	protected abstract void drawData(Canvas canvas);

	/** Whether the y range must include zero regardless of startAtZero. */
	protected boolean forceZero() {
		return false;
	}

	protected int columns() {
		int n = data.getXVals().size();
		for (DataSet<? extends Entry> s : data.getDataSets()) {
			for (Entry e : s.getYVals()) {
				n = Math.max(n, e.getXIndex() + 1);
			}
		}
		return Math.max(n, 1);
	}

	protected float xPos(int xIndex) {
		return plot.left + plot.width() * (xIndex + 0.5f) / columns();
	}

	protected float yPos(float val) {
		return plot.bottom - (val - yMin) / (yMax - yMin) * plot.height();
	}

	protected void style(Paint p, LabelBase l) {
		p.setTypeface(l.getTypeface());
		p.setTextSize(l.getTextSize() * density);
		p.setColor(l.getTextColor());
		p.setStyle(Paint.Style.FILL);
		p.setTextAlign(Paint.Align.CENTER);
	}

	protected void drawValue(Canvas canvas, float val, float x, float y) {
		if (drawYValues) {
			paint.setTypeface(valueTypeface);
			paint.setTextSize(9 * density);
			paint.setColor(valueTextColor);
			paint.setStyle(Paint.Style.FILL);
			paint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText(FORMAT.format(val), x, y, paint);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (data == null) {
			return;
		}
		ArrayList<Xvalue> xVals = data.getXVals();
		int n = xVals.size();
		Bitmap[] high = new Bitmap[n], low = new Bitmap[n];
		boolean hasValue = false, hasSub = false, hasHigh = false, hasLow = false, hasDay = false, hasNight = false;
		for (int i = 0; i < n; i++) {
			Xvalue x = xVals.get(i);
			high[i] = x.getWeatherHightIcon();
			low[i] = x.getWeatherLowIcon();
			hasValue |= x.getValue() != null;
			hasSub |= x.getSubValue() != null;
			hasHigh |= high[i] != null;
			hasLow |= low[i] != null;
			hasDay |= x.getF12weather() != null;
			hasNight |= x.getL12weather() != null;
		}
		float pad = 8 * density, icon = 24 * density;
		float row = xLabels.getTextSize() * density * 1.4f;
		float legendRow = legend.getTextSize() * density * 1.6f;
		int textRows = (hasValue ? 1 : 0) + (hasSub ? 1 : 0) + (hasDay ? 1 : 0) + (hasNight ? 1 : 0);
		float labelHeight = textRows * row + ((hasHigh ? 1 : 0) + (hasLow ? 1 : 0)) * (icon + 4 * density);
		plot.set(pad + (drawYLabels ? 32 * density : 0), pad + legendRow + 12 * density,
				getWidth() - pad, getHeight() - pad - labelHeight);

		boolean any = false;
		for (DataSet<? extends Entry> s : data.getDataSets()) {
			for (Entry e : s.getYVals()) {
				yMin = any ? Math.min(yMin, e.getVal()) : e.getVal();
				yMax = any ? Math.max(yMax, e.getVal()) : e.getVal();
				any = true;
			}
		}
		if (!any) {
			yMin = 0;
			yMax = 1;
		}
		if (startAtZero || forceZero()) {
			yMin = Math.min(yMin, 0);
			yMax = Math.max(yMax, 0);
		}
		if (yMax - yMin < 1e-6f) {
			yMax = yMin + 1;
		}

		if (drawGridBackground) {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.rgb(240, 240, 240));
			canvas.drawRect(plot, paint);
		}
		paint.setStrokeWidth(density);
		int levels = 6; // MPAndroidChart's default y label count
		for (int i = 0; i < levels; i++) {
			float v = yMin + (yMax - yMin) * i / (levels - 1), y = yPos(v);
			if (drawHorizontalGrid) {
				paint.setColor(Color.argb(110, 160, 160, 160));
				canvas.drawLine(plot.left, y, plot.right, y, paint);
			}
			if (drawYLabels) {
				style(paint, yLabels);
				paint.setTextAlign(Paint.Align.RIGHT);
				canvas.drawText(FORMAT.format(v), plot.left - 4 * density, y + paint.getTextSize() / 3, paint);
			}
		}
		if (drawVerticalGrid) {
			paint.setColor(Color.argb(110, 160, 160, 160));
			for (int i = 0; i < columns(); i++) {
				canvas.drawLine(xPos(i), plot.top, xPos(i), plot.bottom, paint);
			}
		}
		if (drawBorder) {
			paint.setColor(Color.GRAY);
			for (BorderPosition p : borderPositions) {
				if (p == BorderPosition.LEFT) {
					canvas.drawLine(plot.left, plot.top, plot.left, plot.bottom, paint);
				} else {
					canvas.drawLine(plot.left, plot.bottom, plot.right, plot.bottom, paint);
				}
			}
		}

		drawData(canvas);

		for (int i = 0; i < n; i++) {
			Xvalue x = xVals.get(i);
			float cx = xPos(i), y = plot.bottom + 4 * density;
			style(paint, xLabels);
			y = drawText(canvas, x.getValue(), hasValue, cx, y, row);
			y = drawText(canvas, x.getSubValue(), hasSub, cx, y, row);
			y = drawIcon(canvas, high[i], hasHigh, cx, y, icon);
			y = drawText(canvas, x.getF12weather(), hasDay, cx, y, row);
			y = drawIcon(canvas, low[i], hasLow, cx, y, icon);
			drawText(canvas, x.getL12weather(), hasNight, cx, y, row);
		}

		float lx = plot.left;
		for (DataSet<? extends Entry> s : data.getDataSets()) {
			style(paint, legend);
			paint.setTextAlign(Paint.Align.LEFT);
			float ly = pad + legendRow / 2, size = 8 * density;
			String label = s.getLabel();
			int textColor = paint.getColor();
			paint.setColor(s.getColor(0));
			if (legend.getForm() == Legend.LegendForm.LINE) {
				paint.setStrokeWidth(3 * density);
				canvas.drawLine(lx, ly, lx + 2 * size, ly, paint);
				lx += 2 * size;
			} else {
				canvas.drawRect(lx, ly - size / 2, lx + size, ly + size / 2, paint);
				lx += size;
			}
			paint.setColor(textColor);
			canvas.drawText(label, lx + 4 * density, ly + paint.getTextSize() / 3, paint);
			lx += paint.measureText(label) + 16 * density;
		}

		if (description.length() > 0) {
			paint.setTypeface(null);
			paint.setTextSize(9 * density);
			paint.setColor(Color.GRAY);
			paint.setTextAlign(Paint.Align.RIGHT);
			canvas.drawText(description, getWidth() - pad, getHeight() - pad / 2, paint);
		}
	}

	private float drawIcon(Canvas canvas, Bitmap b, boolean rowShown, float cx, float y, float size) {
		if (b != null) {
			canvas.drawBitmap(b, null, new RectF(cx - size / 2, y + 2 * density, cx + size / 2, y + 2 * density + size), null);
		}
		return rowShown ? y + size + 4 * density : y;
	}

	private float drawText(Canvas canvas, String t, boolean rowShown, float cx, float y, float row) {
		if (t != null) {
			canvas.drawText(t, cx, y + paint.getTextSize(), paint);
		}
		return rowShown ? y + row : y;
	}
}
