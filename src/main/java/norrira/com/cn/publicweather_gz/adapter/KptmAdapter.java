/*
 * Binds Kptm entries one per row, showing each title with an icon that alternates between two
 * drawables by even or odd position. The bottom divider is hidden on the last row only. The list
 * passed to the constructor is used as given.
 */
package norrira.com.cn.publicweather_gz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import norrira.com.cn.publicweather_gz.bean.Kptm;
import norrira.com.cn.publicweather_qy.R;

import java.util.List;

public class KptmAdapter extends BaseAdapter {
	private List<Kptm> mItems;

	private Context context;

	public KptmAdapter(Context context,List<Kptm> list) {
		mItems = list;
		this.context=context;
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Passing the parent with false applies the parent's layout params without attaching
			// the row. A recycled view reuses its holder from the tag.
			convertView = LayoutInflater.from(context).inflate(R.layout.pw_tqsj_kptmitem, parent, false);
			holder = new ViewHolder();
			holder.rowitemtv = (TextView) convertView
					.findViewById(com.baidu.navisdk.R.id.bnav_rg_rem_time_icon);
			holder.iconiv = (ImageView) convertView
					.findViewById(com.baidu.navisdk.R.id.bnav_rg_remain_time);
			holder.lineiv = (ImageView) convertView
					.findViewById(com.baidu.navisdk.R.id.bnav_rg_enlargeroadmap_image);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.rowitemtv.setText(mItems.get(position).getTitle());
		// Positions 0, 2 and 4 get the first icon, and 1 and 3 get the second.
		if (position%2==0) {
			holder.iconiv.setImageResource(R.drawable.pw_tqsj_kptm1);	
		}else{
			holder.iconiv.setImageResource(R.drawable.pw_tqsj_kptm2);
			
		}
		
		if (position == mItems.size()-1) { //最后一条隐藏item底部的分隔线
			holder.lineiv.setVisibility(View.GONE);
		} else {
			holder.lineiv.setVisibility(View.VISIBLE);

		}

		return convertView;
	}
	
	static class ViewHolder {
		TextView rowitemtv;
		ImageView iconiv;
		ImageView lineiv;
	}

}
