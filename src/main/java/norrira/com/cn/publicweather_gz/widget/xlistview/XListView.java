package norrira.com.cn.publicweather_gz.widget.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with pull-to-refresh and pull-to-load-more. Pulling down while the first row shows
 * opens a header; released past the threshold it calls onRefresh. Pulling up while the last row
 * shows opens a footer; released past the threshold it calls onLoadMore. stopRefresh/stopLoadMore
 * close them again.
 */
public class XListView extends ListView {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private static final float DRAG_RATE = 1.8f;
	private final TextView headerTv, footerTv;
	private final int threshold;
	private IXListViewListener listener;
	private boolean pullRefresh = true, pullLoad = false, refreshing, loading, pulling;
	private String refreshTime;
	private float lastY = -1;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		threshold = (int) (60 * getResources().getDisplayMetrics().density);
		headerTv = pullView(context);
		footerTv = pullView(context);
		addHeaderView((LinearLayout) headerTv.getParent(), null, false);
		addFooterView((LinearLayout) footerTv.getParent(), null, false);
		updateHeaderText();
		updateFooterText();
	}

	/** A text in a wrapping box; the text's height is the part of the header/footer shown. */
	private static TextView pullView(Context context) {
		LinearLayout box = new LinearLayout(context);
		TextView tv = new TextView(context);
		tv.setGravity(Gravity.CENTER);
		box.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		return tv;
	}

	private static int height(TextView tv) {
		return tv.getLayoutParams().height;
	}

	private static void setHeight(TextView tv, int h) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tv.getLayoutParams();
		lp.height = Math.max(0, h);
		tv.setLayoutParams(lp);
	}

	private void updateHeaderText() {
		String text = refreshing ? "正在刷新..." : height(headerTv) >= threshold ? "松开刷新数据" : "下拉刷新";
		headerTv.setText(refreshTime == null ? text : text + "\n最后更新: " + refreshTime);
	}

	private void updateFooterText() {
		footerTv.setText(loading ? "正在加载..." : height(footerTv) >= threshold ? "松开载入更多" : "上拉加载更多");
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefresh = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoad = enable;
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public void setRefreshTime(String time) {
		refreshTime = time;
		updateHeaderText();
	}

	public void stopRefresh() {
		refreshing = false;
		setHeight(headerTv, 0);
		updateHeaderText();
	}

	public void stopLoadMore() {
		loading = false;
		setHeight(footerTv, 0);
		updateFooterText();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			if (pullRefresh && !refreshing && getFirstVisiblePosition() == 0 && (height(headerTv) > 0 || dy > 0)) {
				setHeight(headerTv, height(headerTv) + (int) (dy / DRAG_RATE));
				updateHeaderText();
				setSelection(0);
				pulling = true;
				return true;
			}
			if (pullLoad && !loading && getLastVisiblePosition() == getCount() - 1 && (height(footerTv) > 0 || dy < 0)) {
				setHeight(footerTv, height(footerTv) - (int) (dy / DRAG_RATE));
				updateFooterText();
				setSelection(getCount() - 1);
				pulling = true;
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			lastY = -1;
			if (!refreshing && height(headerTv) > 0) {
				refreshing = height(headerTv) >= threshold;
				setHeight(headerTv, refreshing ? threshold : 0);
				updateHeaderText();
				if (refreshing) {
					listener.onRefresh();
				}
			}
			if (!loading && height(footerTv) > 0) {
				loading = height(footerTv) >= threshold;
				setHeight(footerTv, loading ? threshold : 0);
				updateFooterText();
				if (loading) {
					listener.onLoadMore();
				}
			}
			if (pulling) {
				// the gesture was a pull: the list must not take it as a tap on a row
				pulling = false;
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();
				return true;
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
}
