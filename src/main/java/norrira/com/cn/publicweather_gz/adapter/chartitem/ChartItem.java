package norrira.com.cn.publicweather_gz.adapter.chartitem;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

/**
 * A row of the station chart list. Rows of the same item type can reuse each other's views.
 */
public abstract class ChartItem {

	protected static final int TYPE_BARCHART = 0;
	protected static final int TYPE_LINECHART = 1;
	protected static final int TYPE_NODATA = 2;

	/** Between 0 and 3 (the list has four view types). */
	public abstract int getItemType();

	public abstract View getView(int position, View convertView, Context c);

	/** Row layout params of the given height in dp. */
	protected static AbsListView.LayoutParams rowParams(Context c, int dp) {
		return new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				(int) (dp * c.getResources().getDisplayMetrics().density));
	}
}
