/*
 * Pages one WeatherFragment per city in a ViewPager. mItemInfos drives the page count, the titles
 * and which fragment getItem builds. instantiateItem and destroyItem add and remove fragments by
 * tag through the activity's fragment manager, and each transaction is executed at once. Because
 * getItemPosition returns POSITION_NONE, every notifyDataSetChanged makes the pager drop and
 * re-create all of its pages.
 */
package norrira.com.cn.publicweather_gz.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import norrira.com.cn.publicweather_gz.activity.main.WeatherFragment;
import norrira.com.cn.publicweather_gz.bean.CityTemp;

import java.util.ArrayList;
import java.util.List;

public class WeatherPagerAdapter extends FragmentPagerAdapter {

	/**
	 * Pairs a city with the fragment built for it, which stays null until getItem first runs for
	 * that position, and with a type string that starts as "default" and is changed by
	 * updateItemInfo.
	 */
	public final class ItemInfo {
		private WeatherFragment fragment;
		private String type = "default";
		private final CityTemp city;

		ItemInfo(CityTemp city) {
			this.city = city;
		}

		public WeatherFragment getFragment() {
			return fragment;
		}

		public void setFragment(WeatherFragment fragment) {
			this.fragment = fragment;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public CityTemp getCity() {
			return city;
		}
	}

	private final FragmentActivity mActivity;
	private ArrayList<ItemInfo> mItemInfos = new ArrayList<>();

	public WeatherPagerAdapter(FragmentActivity activity) {
		super(activity.getSupportFragmentManager());
		mActivity = activity;
		mItemInfos = new ArrayList<WeatherPagerAdapter.ItemInfo>();
	}

	/** 添加一个模块 */
	public void addItem(CityTemp city) {
		ItemInfo info = new ItemInfo(city);
		mItemInfos.add(info);
		notifyDataSetChanged();
	}
	
	/** 添加所有模块 */
	public void addAllItems(List<CityTemp> mainItems) { 
	    // Builds a fresh list of new ItemInfo objects, so fragments cached for the old list are
	    // not reused, and getItem creates new ones for every page.
	    ArrayList<ItemInfo> mInfos=new ArrayList<ItemInfo>();
		for (int i = 0; i < mainItems.size(); i++) {
			ItemInfo info = new ItemInfo(mainItems.get(i));
			mInfos.add(info);
		}
		
	    mItemInfos=mInfos;
        notifyDataSetChanged();
	}
	
	/** 更新模块 */
	public void updateItemInfo(int position,String type){
		mItemInfos.get(position).setType(type);
		notifyDataSetChanged();
	}
	
	/** 清空模块 */
	public void clearItems() {
		mItemInfos.clear();
		notifyDataSetChanged();
	}
	
	/**根据位置Item，得到模块信息*/
	public ItemInfo getItems(int position) {
		return mItemInfos.get(position);
	}
	
	/**模块信息列表*/
	public ArrayList<ItemInfo> getmItemInfos(){

		return mItemInfos;
	}
	
	@Override
	public Fragment getItem(int position) {
		final ItemInfo info = mItemInfos.get(position);
		// The fragment is created lazily and cached on the ItemInfo, so repeated calls for one
		// position return the same instance.
		if (info.fragment == null) {
			info.fragment = new WeatherFragment(info.city);//返回模块fragment对象
		}
		return info.fragment;
	}

	/**
	 * Uses the same tag form as the support pager adapters. For example, container id 100 and
	 * position 2 give "android:switcher:100:2".
	 */
	private static String makeFragmentTag(int viewId, long id) {
		return "android:switcher:" + viewId + ":" + id;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		final FragmentTransaction trans = mActivity.getSupportFragmentManager().beginTransaction();

		// The item id is the position, so the tag depends on where a city sits in the list, not on
		// which city it is.
		final long itemId = position;
		String tag = makeFragmentTag(container.getId(), itemId);
		Fragment fragment = mActivity.getSupportFragmentManager().findFragmentByTag(tag);
		
		// Only when the manager holds no fragment with this tag is one added.
		// executePendingTransactions makes it findable by tag right away.
		if (fragment == null) {
			fragment = getItem(position);
			trans.add(container.getId(), fragment, tag);
			setPrimaryItem(container, position, fragment);
			trans.commitAllowingStateLoss();
			mActivity.getSupportFragmentManager().executePendingTransactions();
		}

		return fragment;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

		final FragmentTransaction trans = mActivity.getSupportFragmentManager().beginTransaction();
		// The fragment is removed from the manager rather than detached, so a later
		// instantiateItem for this position finds no tag and adds a fragment again.
		trans.remove((Fragment) object);

		trans.commitAllowingStateLoss();
		mActivity.getSupportFragmentManager().executePendingTransactions();
	}

	@Override
	public int getItemPosition(Object object) {
		// Force the fragment to be updated
		return POSITION_NONE;
	}

	@Override
	public int getCount() {
		return mItemInfos.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return mItemInfos.get(position).city.getCity();
	}
}
