package norrira.com.cn.publicweather_gz.widget.viewflow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * Horizontal pager over an Adapter: each item fills the view, and a swipe or fling moves one page.
 * Only the current page and mSideBuffer pages on each side are kept as children.
 */
public class ViewFlow extends AdapterView<Adapter> {

	public interface ViewSwitchListener {
		void onSwitched(View view, int position);
	}

	private Adapter adapter;
	private int sideBuffer = 2;
	private int current;
	private int firstPos;
	private float downX;
	private boolean dragging;
	private VelocityTracker velocity;
	private final int touchSlop, minFling;

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		ViewConfiguration vc = ViewConfiguration.get(context);
		touchSlop = vc.getScaledTouchSlop();
		minFling = vc.getScaledMinimumFlingVelocity() * 4;
	}

	public void setmSideBuffer(int sideBuffer) {
		this.sideBuffer = sideBuffer;
	}

	@Override
	public Adapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		this.adapter = adapter;
		current = 0;
		fill();
	}

	@Override
	public View getSelectedView() {
		return getChildAt(current - firstPos);
	}

	@Override
	public int getSelectedItemPosition() {
		return current;
	}

	/** Shows the page at position (clamped to the adapter's range). */
	@Override
	public void setSelection(int position) {
		current = Math.max(0, Math.min(position, adapter.getCount() - 1));
		fill();
	}

	private void fill() {
		removeAllViewsInLayout();
		firstPos = Math.max(0, current - sideBuffer);
		int last = Math.min(adapter.getCount() - 1, current + sideBuffer);
		for (int i = firstPos; i <= last; i++) {
			View child = adapter.getView(i, null, this);
			addViewInLayout(child, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT), true);
		}
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int w = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		int h = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(w, h);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int w = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			int left = (firstPos + i) * w;
			getChildAt(i).layout(left, 0, left + w, b - t);
		}
		scrollTo(current * w, 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			dragging = dragging || Math.abs(ev.getX() - downX) > touchSlop;
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (velocity == null) {
			velocity = VelocityTracker.obtain();
		}
		velocity.addMovement(ev);
		int w = getWidth();
		float dx = ev.getX() - downX;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			int max = Math.max(0, adapter.getCount() - 1) * w;
			scrollTo((int) Math.max(0, Math.min(max, current * w - dx)), 0);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			velocity.computeCurrentVelocity(1000);
			float vx = velocity.getXVelocity();
			boolean up = ev.getActionMasked() == MotionEvent.ACTION_UP;
			if (up && (dx < -w / 4 || vx < -minFling)) {
				setSelection(current + 1);
			} else if (up && (dx > w / 4 || vx > minFling)) {
				setSelection(current - 1);
			} else {
				scrollTo(current * w, 0);
			}
			dragging = false;
			velocity.recycle();
			velocity = null;
			break;
		}
		return true;
	}
}
