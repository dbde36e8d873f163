package norrira.com.cn.publicweather_gz.widget.swipelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import norrira.com.cn.publicweather_qy.R;

/**
 * ListView whose rows have a front view (id front) over a back view (id back_ll). A horizontal
 * drag on a front slides it; released past a third of its width it slides fully aside and the back
 * view stays open, otherwise it snaps back. A tap on a closed front is reported as
 * onClickFrontView(position). Rows without a front view (the footer) do not swipe. Touching
 * another row, or closeOpenedItems(), closes the open row. The listener's onChangeSwipeMode(position)
 * decides per row: SWIPE_MODE_NONE stops swiping, anything else swipes both ways.
 */
public class SwipeListView extends ListView {
	public static final int SWIPE_MODE_NONE = -1;

	private SwipeListViewListener listener;
	private final int touchSlop;
	private float downX, downY;
	private View downFront, openedFront;
	private int downPosition = INVALID_POSITION, openedPosition = INVALID_POSITION;
	private boolean swiping;

	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setSwipeListViewListener(SwipeListViewListener listener) {
		this.listener = listener;
	}

	public void closeOpenedItems() {
		if (openedFront != null) {
			boolean fromRight = openedFront.getTranslationX() > 0;
			openedFront.setTranslationX(0);
			openedFront = null;
			listener.onClosed(openedPosition, fromRight);
		}
		openedPosition = INVALID_POSITION;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean intercept = super.onInterceptTouchEvent(ev);
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downFront = null;
			swiping = false;
		}
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && isEnabled()) {
			downX = ev.getX();
			downY = ev.getY();
			int flat = pointToPosition((int) downX, (int) downY);
			downPosition = flat - getHeaderViewsCount();
			View row = flat == INVALID_POSITION ? null : getChildAt(flat - getFirstVisiblePosition());
			if (openedFront != null && downPosition != openedPosition) {
				closeOpenedItems();
			}
			View front = row == null ? null : row.findViewById(R.id.front);
			if (front != null && front.getTranslationX() == 0) {
				// the closed front takes the whole gesture, so the back view under it gets no taps
				downFront = front;
				return true;
			}
		}
		return intercept;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (downFront == null) {
			if (ev.getActionMasked() == MotionEvent.ACTION_UP && openedFront != null
					&& Math.abs(ev.getX() - downX) < touchSlop && Math.abs(ev.getY() - downY) < touchSlop) {
				closeOpenedItems();
			}
			return super.onTouchEvent(ev);
		}
		float dx = ev.getX() - downX;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			if (!swiping && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)
					&& listener.onChangeSwipeMode(downPosition) != SWIPE_MODE_NONE) {
				swiping = true;
				requestDisallowInterceptTouchEvent(true);
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();
			}
			if (swiping) {
				downFront.setTranslationX(dx);
				listener.onMove(downPosition, dx);
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (swiping) {
				boolean open = Math.abs(dx) > downFront.getWidth() / 3;
				downFront.setTranslationX(open ? Math.signum(dx) * downFront.getWidth() : 0);
				if (open) {
					openedFront = downFront;
					openedPosition = downPosition;
				}
				if (open) {
					listener.onOpened(downPosition, dx > 0);
				} else {
					listener.onClosed(downPosition, dx > 0);
				}
				downFront = null;
				swiping = false;
				return true;
			}
			if (Math.abs(dx) < touchSlop && Math.abs(ev.getY() - downY) < touchSlop) {
				listener.onClickFrontView(downPosition);
			}
			downFront = null;
			break;
		case MotionEvent.ACTION_CANCEL:
			downFront.setTranslationX(0);
			downFront = null;
			swiping = false;
			break;
		}
		return super.onTouchEvent(ev);
	}
}
