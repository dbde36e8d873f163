package norrira.com.cn.publicweather_gz.adapter;

import android.content.Context;

import norrira.com.cn.publicweather_gz.bean.CityHot;

import java.util.List;

/**
 * One text row per province (CityHot rows with only the province filled).
 */
public class ProvinceInfoAdapter extends CityInfoAdapter {

	public ProvinceInfoAdapter(Context context, List<CityHot> provinces) {
		super(context, provinces);
	}

	@Override
	protected String label(CityHot city) {
		return city.getProvince();
	}
}
