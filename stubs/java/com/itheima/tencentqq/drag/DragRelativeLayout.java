// Small working replacement for itheima's DragRelativeLayout: the main content of a DragLayout. While a side
// panel is open it keeps touches from its children, and a tap on it closes the panel.
package com.itheima.tencentqq.drag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class DragRelativeLayout extends RelativeLayout {
	private DragLayout dragLayout;

	public DragRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDragLayout(DragLayout dragLayout) {
		this.dragLayout = dragLayout;
	}

	private boolean isOpen() {
		return dragLayout.getStatus() == DragLayout.Status.Open;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return isOpen() || super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!isOpen()) {
			return super.onTouchEvent(ev);
		}
		if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
			dragLayout.close();
		}
		return true;
	}
}
