/*
 * Backs a horizontal list of hourly forecast rows. addData swaps in the hour list and turns the
 * sunrise and sunset strings into whole hours. getView then binds each row's weather text, rounded
 * temperature and time, and calls setWeather last. setWeather compares the row's own hour with the
 * two stored sun hours to choose a day or night icon and, in daytime, the text colours. The sun
 * hours are shared by every getView call, and until addData runs both are still 0.
 */
package norrira.com.cn.publicweather_gz.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import norrira.com.cn.publicweather_gz.bean.Hour24YB;
import norrira.com.cn.publicweather_gz.bean.Sun;
import norrira.com.cn.publicweather_qy.R;

import java.util.ArrayList;
import java.util.List;

public class WeatherHorAdapter extends BaseAdapter {

    /**
     * Sunrise and sunset as whole hours from parseHour, or -1 when the time string is empty or
     * shorter than three characters. For example, "06:12" gives 6 and "18:45" gives 18.
     */
    private int sunOut;
    private int sunDown;

    /**
     * Caches one row's child views so that a recycled row skips the findViewById lookups; it is
     * stored as the row view's tag.
     */
    private class ViewHolder {
	private TextView timetv;
	private TextView temptv;
	private ImageView suniv;
	private TextView suntv;
	private TextView diantv;

    }

    /**
     * Replaced by reference in addData, not copied, so later changes the caller makes to that list
     * show up on the next redraw; a null list makes getCount throw.
     */
    private List<Hour24YB> hourItems = new ArrayList<Hour24YB>();

    /**
     * Starts with an empty list so getCount returns 0 and nothing is drawn before addData is
     * called.
     */
    public WeatherHorAdapter() {
	super();
	this.hourItems = new ArrayList<Hour24YB>();
    }

    /**
     * sunTime must be non-null. For example, sunrise "06:12" and sunset "18:45" store 6 and 18,
     * and notifyDataSetChanged redraws every row against those hours.
     */
    public void addData(List<Hour24YB> data, Sun sunTime) {
	this.hourItems = data;
	this.sunOut = parseHour(sunTime.getSunrise());
	this.sunDown = parseHour(sunTime.getSunset());
	notifyDataSetChanged();
    }

    @Override
    public int getCount() {
	return hourItems.size();
    }

    @Override
    public Hour24YB getItem(int position) {
	return hourItems.get(position);
    }

    @Override
    public long getItemId(int position) {
	// The row id is just the position, so ids follow list order rather than the hour data.
	return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
	ViewHolder viewHolder;
	// A new row is inflated and its child views are looked up once; the holder is kept as the tag
	// for later reuse.
	if (convertView == null) {
	    // Inflated with a null root, so the layout's own parent layout params are not applied
	    // here.
	    convertView = LayoutInflater.from(parent.getContext()).inflate(
		    R.layout.list_item_horizontal, null);
	    viewHolder = new ViewHolder();

	    viewHolder.suniv = (ImageView) convertView
		    .findViewById(com.baidu.navisdk.R.id.tts_downloading_percent_tv);
	    viewHolder.suntv = (TextView) convertView
		    .findViewById(R.id.hor_item_suntv);
	    viewHolder.temptv = (TextView) convertView
		    .findViewById(com.baidu.navisdk.R.id.tts_downloading_size_tv);
	    viewHolder.timetv = (TextView) convertView
		    .findViewById(com.baidu.navisdk.R.id.tts_downloading_progress_bar);
	    viewHolder.diantv = (TextView) convertView
		    .findViewById(R.id.hor_item_quan);

	    convertView.setTag(viewHolder);
	} else {
	    // A recycled row reuses its holder, so every field set below must be set again for each
	    // position or the old row's values stay.
	    viewHolder = (ViewHolder) convertView.getTag();
	}

	Hour24YB data = hourItems.get(position);
	viewHolder.suntv.setText(data.getWeather());
	// A numeric string is parsed and rounded to a whole number, so "23.6" shows 24 and "-0.4"
	// shows 0. A non-numeric string makes parseDouble throw. An empty or null value skips parsing
	// and is shown through string concatenation.
	if (!TextUtils.isEmpty(data.getTemp())) {
	    double temp = Double.parseDouble(data.getTemp());
	    viewHolder.temptv.setText("" + Math.round(temp));
	} else {
	    viewHolder.temptv.setText(data.getTemp() + "");
	}
	viewHolder.timetv.setText(data.getTime() + "");

	// Runs after the texts are set; it only changes the icon and colours, so the texts stay as
	// bound above.
	setWeather(viewHolder, data,parent);

	return convertView;
    }

    /**
     * Picks the icon and text colours from the weather text. Only the first matching string
     * applies, and text colours are set only in the daytime branches. Weather text that matches
     * none of the escaped strings gets no icon, as in a new row.
     */
    private void setWeather(ViewHolder viewHolder, Hour24YB data,ViewGroup parent) {
	// The row hour comes from the same two-character parse, so "14:00" gives 14 and an empty time
	// gives -1, which falls into the night branch whenever sunrise is 0 or later.
	int currentTime = parseHour(data.getTime());
	if ("\u6674".equals(data.getWeather())) {
	    // The bounds are inclusive whole hours. With sunrise 6 and sunset 18, the 06:00 and 18:00
	    // rows count as day and the 19:00 row as night.
	    if (currentTime >= sunOut && currentTime <= sunDown) {
		viewHolder.suniv.setBackgroundResource(R.drawable.pw_main_qing);
		viewHolder.suntv.setTextColor(parent.getResources().getColor(
			com.baidu.navisdk.R.string.nsdk_string_rg_menu_route_detail_btn));
		viewHolder.temptv.setTextColor(parent.getResources().getColor(
			com.baidu.navisdk.R.string.nsdk_string_rg_menu_route_detail_btn));
		viewHolder.timetv.setTextColor(parent.getResources().getColor(
			com.baidu.navisdk.R.string.nsdk_string_rg_menu_route_detail_btn));
		viewHolder.diantv.setTextColor(parent.getResources().getColor(
			com.baidu.navisdk.R.string.nsdk_string_rg_menu_route_detail_btn));
	    } else {
		viewHolder.suniv
			.setBackgroundResource(R.drawable.pw_main_qingnight);
	    }
	    return;
	}
	if ("\u591a\u4e91".equals(data.getWeather())) {
	    if (currentTime >= sunOut && currentTime <= sunDown) {
		viewHolder
			.suniv
			.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_voice_mode_horizontal);
		viewHolder.suntv.setTextColor(parent.getResources().getColor(
			com.baidu.navisdk.R.string.nsdk_string_rg_menu_route_detail_btn));
		viewHolder.temptv.setTextColor(parent.getResources().getColor(
			com.baidu.navisdk.R.string.nsdk_string_rg_menu_route_detail_btn));
		viewHolder.timetv.setTextColor(parent.getResources().getColor(
			com.baidu.navisdk.R.string.nsdk_string_rg_menu_route_detail_btn));
		viewHolder.diantv.setTextColor(parent.getResources().getColor(
			com.baidu.navisdk.R.string.nsdk_string_rg_menu_route_detail_btn));
	    } else {
		viewHolder
			.suniv
			.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_voice_mode_horizontal_night);
	    }
	    return;
	}
	// This branch sets the same icon by day and by night; only the daytime path also sets text
	// colours.
	if ("\u9634".equals(data.getWeather())) {
	    if (currentTime >= sunOut && currentTime <= sunDown) {
		viewHolder.suntv.setTextColor(parent.getResources().getColor(
			com.baidu.navisdk.R.string.nsdk_string_rg_menu_route_detail_btn));
		viewHolder.temptv.setTextColor(parent.getResources().getColor(
			com.baidu.navisdk.R.string.nsdk_string_rg_menu_route_detail_btn));
		viewHolder.timetv.setTextColor(parent.getResources().getColor(
			com.baidu.navisdk.R.string.nsdk_string_rg_menu_route_detail_btn));
		viewHolder.diantv.setTextColor(parent.getResources().getColor(
			com.baidu.navisdk.R.string.nsdk_string_rg_menu_route_detail_btn));
		viewHolder.suniv.setBackgroundResource(R.drawable.pw_main_y);
	    } else {
		viewHolder.suniv.setBackgroundResource(R.drawable.pw_main_y);
	    }
	    return;
	}
	// The rain branches from here on use one icon for both day and night, so the time test only
	// decides whether colours are set.
	if ("\u5c0f\u96e8".equals(data.getWeather())) {
	    if (currentTime >= sunOut && currentTime <= sunDown) {
		viewHolder.suniv
			.setBackgroundResource(R.drawable.pw_main_lightrain);
		viewHolder.suntv.setTextColor(parent.getResources().getColor(
			com.baidu.navisdk.R.string.nsdk_string_rg_menu_route_detail_btn));
		viewHolder.temptv.setTextColor(parent.getResources().getColor(
			com.baidu.navisdk.R.string.nsdk_string_rg_menu_route_detail_btn));
		viewHolder.timetv.setTextColor(parent.getResources().getColor(
			com.baidu.navisdk.R.string.nsdk_string_rg_menu_route_detail_btn));
		viewHolder.diantv.setTextColor(parent.getResources().getColor(
			com.baidu.navisdk.R.string.nsdk_string_rg_menu_route_detail_btn));
	    } else {
		viewHolder.suniv
			.setBackgroundResource(R.drawable.pw_main_lightrain);
	    }
	    return;
	}
	if ("\u4e2d\u96e8".equals(data.getWeather())) {
	    if (currentTime >= sunOut && currentTime <= sunDown) {
		viewHolder.suniv.setBackgroundResource(R.drawable.pw_main_therain);
		viewHolder.suntv.setTextColor(parent.getResources().getColor(
			com.baidu.navisdk.R.string.nsdk_string_rg_menu_route_detail_btn));
		viewHolder.temptv.setTextColor(parent.getResources().getColor(
			com.baidu.navisdk.R.string.nsdk_string_rg_menu_route_detail_btn));
		viewHolder.timetv.setTextColor(parent.getResources().getColor(
			com.baidu.navisdk.R.string.nsdk_string_rg_menu_route_detail_btn));
		viewHolder.diantv.setTextColor(parent.getResources().getColor(
			com.baidu.navisdk.R.string.nsdk_string_rg_menu_route_detail_btn));
	    } else {
		viewHolder.suniv.setBackgroundResource(R.drawable.pw_main_therain);
	    }
	    return;
	}
	if ("\u5927\u96e8".equals(data.getWeather())) {
	    if (currentTime >= sunOut && currentTime <= sunDown) {
		viewHolder.suniv
			.setBackgroundResource(R.drawable.pw_main_heavyrain);
		viewHolder.suntv.setTextColor(parent.getResources().getColor(
			com.baidu.navisdk.R.string.nsdk_string_rg_menu_route_detail_btn));
		viewHolder.temptv.setTextColor(parent.getResources().getColor(
			com.baidu.navisdk.R.string.nsdk_string_rg_menu_route_detail_btn));
		viewHolder.timetv.setTextColor(parent.getResources().getColor(
			com.baidu.navisdk.R.string.nsdk_string_rg_menu_route_detail_btn));
		viewHolder.diantv.setTextColor(parent.getResources().getColor(
			com.baidu.navisdk.R.string.nsdk_string_rg_menu_route_detail_btn));
	    } else {
		viewHolder.suniv
			.setBackgroundResource(R.drawable.pw_main_heavyrain);
	    }
	    return;
	}
	if ("\u66b4\u96e8".equals(data.getWeather())) {
	    if (currentTime >= sunOut && currentTime <= sunDown) {
		viewHolder.suniv
			.setBackgroundResource(R.drawable.pw_main_stormrain);
		viewHolder.suntv.setTextColor(parent.getResources().getColor(
			com.baidu.navisdk.R.string.nsdk_string_rg_menu_route_detail_btn));
		viewHolder.temptv.setTextColor(parent.getResources().getColor(
			com.baidu.navisdk.R.string.nsdk_string_rg_menu_route_detail_btn));
		viewHolder.timetv.setTextColor(parent.getResources().getColor(
			com.baidu.navisdk.R.string.nsdk_string_rg_menu_route_detail_btn));
		viewHolder.diantv.setTextColor(parent.getResources().getColor(
			com.baidu.navisdk.R.string.nsdk_string_rg_menu_route_detail_btn));
	    } else {
		viewHolder.suniv
			.setBackgroundResource(R.drawable.pw_main_stormrain);
	    }
	    return;
	}
	if ("\u5927\u66b4\u96e8".equals(data.getWeather())) {
	    if (currentTime >= sunOut && currentTime <= sunDown) {
		viewHolder
			.suniv
			.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_userinfo);
		viewHolder.suntv.setTextColor(parent.getResources().getColor(
			com.baidu.navisdk.R.string.nsdk_string_rg_menu_route_detail_btn));
		viewHolder.temptv.setTextColor(parent.getResources().getColor(
			com.baidu.navisdk.R.string.nsdk_string_rg_menu_route_detail_btn));
		viewHolder.timetv.setTextColor(parent.getResources().getColor(
			com.baidu.navisdk.R.string.nsdk_string_rg_menu_route_detail_btn));
		viewHolder.diantv.setTextColor(parent.getResources().getColor(
			com.baidu.navisdk.R.string.nsdk_string_rg_menu_route_detail_btn));
	    } else {
		viewHolder
			.suniv
			.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_userinfo);
	    }
	    return;
	}
	if ("\u7279\u5927\u66b4\u96e8".equals(data.getWeather())) {
	    if (currentTime >= sunOut && currentTime <= sunDown) {
		viewHolder.suniv
			.setBackgroundResource(R.drawable.pw_main_thetorrentialrain);
		viewHolder.suntv.setTextColor(parent.getResources().getColor(
			com.baidu.navisdk.R.string.nsdk_string_rg_menu_route_detail_btn));
		viewHolder.temptv.setTextColor(parent.getResources().getColor(
			com.baidu.navisdk.R.string.nsdk_string_rg_menu_route_detail_btn));
		viewHolder.timetv.setTextColor(parent.getResources().getColor(
			com.baidu.navisdk.R.string.nsdk_string_rg_menu_route_detail_btn));
		viewHolder.diantv.setTextColor(parent.getResources().getColor(
			com.baidu.navisdk.R.string.nsdk_string_rg_menu_route_detail_btn));
	    } else {
		viewHolder.suniv
			.setBackgroundResource(R.drawable.pw_main_thetorrentialrain);
	    }
	    return;
	}
	// Reached only when no string matched. Clearing the background stops a recycled row from
	// keeping the icon of the position it showed before.
	viewHolder.suniv.setBackgroundResource(0);
    }

    /**
     * Reads the first two characters as the hour, so any string that passes the length check must
     * start with a two-digit number; "9:30" makes parseInt throw on "9:".
     */
    private int parseHour(String time) {
	if (TextUtils.isEmpty(time))
	    return -1;
	// A two-character string such as "06" returns -1; only strings of three or more characters are
	// parsed.
	if (time.length() >= 3) {
	    return Integer.parseInt(time.substring(0, 2));
	}
	return -1;
    }

}
