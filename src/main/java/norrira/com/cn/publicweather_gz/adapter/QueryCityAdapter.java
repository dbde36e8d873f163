/*
 * Keeps every added city in all and shows items. items is a copy of all until the single, reused
 * Filter replaces it with its matches through publishResults.
 */
package norrira.com.cn.publicweather_gz.adapter;

import android.content.Context;
import android.widget.Filter;
import android.widget.Filterable;

import norrira.com.cn.publicweather_gz.bean.CityHot;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Search results over all cities: a city matches when its name contains the text or its pinyin
 * starts with it (case ignored). Filtering with null or "" shows every city.
 */
public class QueryCityAdapter extends CityInfoAdapter implements Filterable {

	private final List<CityHot> all = new ArrayList<CityHot>();
	private Filter filter;

	public QueryCityAdapter(Context context) {
		super(context, new ArrayList<CityHot>());
	}

	public void addAll(List<CityHot> cities) {
		all.addAll(cities);
		// Resets the visible list to every city, dropping any filter in effect.
		items = new ArrayList<CityHot>(all);
		notifyDataSetChanged();
	}

	@Override
	public Filter getFilter() {
		if (filter == null) {
			filter = new Filter() {
				@Override
				protected FilterResults performFiltering(CharSequence text) {
					List<CityHot> found = new ArrayList<CityHot>();
					// Example: the text "GU" gives the key "gu", which matches a city whose pinyin
					// is "Guangzhou".
					String key = text == null ? "" : text.toString().toLowerCase(Locale.US);
					// Iterates a snapshot of all, because Filter calls performFiltering on a
					// worker thread while addAll changes all on the caller's thread.
					for (CityHot c : new ArrayList<CityHot>(all)) {
						if (key.length() == 0 || c.getCity().contains(key)
								|| c.getPinyin().toLowerCase(Locale.US).startsWith(key)) {
							found.add(c);
						}
					}
					FilterResults results = new FilterResults();
					results.values = found;
					results.count = found.size();
					return results;
				}

				@SuppressWarnings("unchecked")
				@Override
				protected void publishResults(CharSequence text, FilterResults results) {
					items = (List<CityHot>) results.values;
					notifyDataSetChanged();
				}
			};
		}
		return filter;
	}
}
