/*
 * Lists warning areas as rows with a name and a selection marker. Items are added with addCity,
 * addAll or insert, each of which changes the list under mLock and then calls
 * notifyDataSetChanged. The check state "Y" shows the selected drawable with a scale animation and
 * one text colour; any other state hides the marker and uses another colour.
 */
package norrira.com.cn.publicweather_gz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import norrira.com.cn.publicweather_gz.bean.AreaYuJing;
import norrira.com.cn.publicweather_gz.util.AnimationUtil;
import norrira.com.cn.publicweather_qy.R;

import java.util.ArrayList;
import java.util.List;

public class YujingAreaAdapter extends BaseAdapter {

	private List<AreaYuJing> cities = new ArrayList<>();
	private Context context;

	/**
	 * Guards only the writes to the list; getCount, getItem and getView read it without the lock.
	 */
	private final Object mLock = new Object();

	public YujingAreaAdapter(Context context) {
		this.context = context;
	}

	public void addCity(AreaYuJing area) {
		synchronized (mLock) {
			cities.add(area);
		}
		notifyDataSetChanged();
	}
	
	public void addAll(List<AreaYuJing> areas) {
		synchronized (mLock) {
			cities.addAll(areas);
		}
		notifyDataSetChanged();
	}
	
	/**
	 * to must lie between 0 and the current size, or List.add throws IndexOutOfBoundsException;
	 * the item at to and those after it shift down one place.
	 */
	public void insert(AreaYuJing item, int to) {
		synchronized (mLock) {
			cities.add(to, item);
		}
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return cities.size();
	}

	@Override
	public Object getItem(int position) {
		return cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Inflated from the constructor's context with a null root; the two child views are
			// looked up once and kept in the holder.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.pw_area_item, null);
			viewHolder.iv_weather_isselector = ((ImageView) convertView
					.findViewById(R.id.iv_weather_isselector));
			viewHolder.tv_area_name = ((TextView) convertView
					.findViewById(R.id.tv_area_name));

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Only an exact "Y" counts as selected; "y", "N" or a null state take the else branch, and
		// calling equals on the literal avoids a NullPointerException on null.
		if ("Y".equals(cities.get(position).getCheckState())) {
			viewHolder.iv_weather_isselector.setVisibility(View.VISIBLE);
			viewHolder.iv_weather_isselector
					.setImageResource(R.drawable.weather_area_selector);
			// The animation starts on every bind of a selected row, so scrolling one back into
			// view plays it again.
			AnimationUtil.addScaleAnimation(viewHolder.iv_weather_isselector);
			viewHolder.tv_area_name.setTextColor(context.getResources()
					.getColor(com.baidu.navisdk.R.string.nsdk_string_rg_nav_direction_east));
		} else {
			// INVISIBLE keeps the marker's space in the layout, so names line up whether or not a
			// row is selected.
			viewHolder.iv_weather_isselector.setVisibility(View.INVISIBLE);
			viewHolder.iv_weather_isselector
					.setImageResource(R.drawable.weather_area_noselector);
			viewHolder.tv_area_name.setTextColor(context.getResources()
					.getColor(com.baidu.navisdk.R.string.nsdk_string_rg_nav_direction_unknown));
		}
		viewHolder.tv_area_name.setText(cities.get(position).getName());

		return convertView;
	}

	private final static class ViewHolder {
		private ImageView iv_weather_isselector;
		private TextView tv_area_name;
	}

}
