/*
 * Same per-city fragment pager as the non-state adapter, built on FragmentStatePagerAdapter, and
 * it likewise adds and removes fragments by tag itself. addAllItems merges by city number instead
 * of replacing the list. Cities that are kept keep their ItemInfo, and so their cached fragment;
 * only new cities get new entries. Because getItemPosition returns POSITION_NONE, every
 * notifyDataSetChanged makes the pager rebuild all of its pages.
 */
package norrira.com.cn.publicweather_gz.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import norrira.com.cn.publicweather_gz.activity.main.WeatherFragment;
import norrira.com.cn.publicweather_gz.bean.CityTemp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WeatherPagerStateAdapter extends FragmentStatePagerAdapter {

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

	public WeatherPagerStateAdapter(FragmentActivity activity) {
		super(activity.getSupportFragmentManager());
		mActivity = activity;
		mItemInfos = new ArrayList<WeatherPagerStateAdapter.ItemInfo>();
	}

	/** 添加一个模块 */
	public void addItem(CityTemp city) {
        ItemInfo info = new ItemInfo(city);
        mItemInfos.add(info);
        notifyDataSetChanged();
    }
	
	/** 添加所有模块 */
	public void addAllItems(List<CityTemp> mainItems) { 
	       //更新模块
		HashMap<String, CityTemp> newhashMap=new HashMap<String, CityTemp>();
		// Keys both maps by getCityno. If mainItems holds one number twice, the new map keeps the
		// later entry.
		HashMap<String, CityTemp> oldhashMap=new HashMap<String, CityTemp>();
		for(CityTemp item:mainItems){
			newhashMap.put(item.getCityno(), item);
		}
		 // Old entries whose city number is missing from the new list are collected first and
		 // removed after the scan, so the loop never changes the list it is indexing.
		 ArrayList<ItemInfo> mDeleteItemInfos=new ArrayList<ItemInfo>();
		for (int i = 0; i < mItemInfos.size(); i++) {
			oldhashMap.put(mItemInfos.get(i).getCity().getCityno(), mItemInfos.get(i).getCity());
			if(!newhashMap.containsKey(mItemInfos.get(i).getCity().getCityno())){
				mDeleteItemInfos.add(mItemInfos.get(i));
			}
		}
		for(int i = 0;i<mDeleteItemInfos.size();i++){
			// Removes by object, so with no equals override each collected ItemInfo instance is
			// dropped.
			mItemInfos.remove(mDeleteItemInfos.get(i));
		}
		
		// Appends, in new-list order, only cities whose number was not in the old list. For
		// example, old [A, B, C] and new [B, D] give [B, D], with B's old ItemInfo, CityTemp and
		// fragment kept. A duplicate number that is new is appended once per occurrence.
		for (int i = 0; i < mainItems.size(); i++) {
			if(!oldhashMap.containsKey(mainItems.get(i).getCityno())){
				ItemInfo info = new ItemInfo(mainItems.get(i));
				mItemInfos.add(info);
			}
		}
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
	
	@Override
	public Fragment getItem(int position) {
		final ItemInfo info = mItemInfos.get(position);
		// The fragment is created lazily and cached on the ItemInfo, so a city kept across
		// addAllItems keeps serving its existing instance.
		if (info.fragment == null) {
			info.fragment = new WeatherFragment(info.city);//返回模块fragment对象
		}
		return info.fragment;
	}

	private static String makeFragmentTag(int viewId, long id) {
		return "android:switcher:" + viewId + ":" + id;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		final FragmentTransaction trans = mActivity.getSupportFragmentManager().beginTransaction();

		// As in the other pager, the tag follows the position, so after entries shift a lookup can
		// find the fragment added earlier at that index.
		final long itemId = position;
		String tag = makeFragmentTag(container.getId(), itemId);
		Fragment fragment = mActivity.getSupportFragmentManager().findFragmentByTag(tag);
		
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
		// The fragment is removed outright, and the transaction is executed at once so a matching
		// instantiateItem afterwards finds no tag.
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
