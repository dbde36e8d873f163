/*
 * Reuses CityInfoAdapter's rows, centring each one and colouring it by the city's isSelect flag.
 * addAll appends to the inherited items list and refreshes the grid.
 */
package norrira.com.cn.publicweather_gz.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import norrira.com.cn.publicweather_gz.bean.CityHot;

import java.util.ArrayList;
import java.util.List;

/**
 * Cells of the hot-city grid: the city name, highlighted once the user has added the city.
 */
public class WeatherCityAdapter extends CityInfoAdapter {

	public WeatherCityAdapter(Context context) {
		super(context, new ArrayList<CityHot>());
	}

	public void addAll(List<CityHot> cities) {
		items.addAll(cities);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv = (TextView) super.getView(position, convertView, parent);
		tv.setGravity(Gravity.CENTER);
		// Case is ignored, and a null flag counts as not selected.
		boolean selected = "Y".equalsIgnoreCase(getItem(position).getIsSelect());
		// Set on every bind, because a recycled cell may still carry the other colour.
		tv.setTextColor(selected ? Color.rgb(46, 181, 170) : Color.rgb(51, 51, 51));
		return tv;
	}
}
