/*
 * Binds MoreItem rows, choosing each row's icon and trailing control by position mod 6. Positions
 * 0, 6, 12 and so on show a SlipButton and hide the arrow. Every other position shows the arrow
 * and hides the switch. Each switch change is forwarded to the hosting MoreActivity with the row's
 * position. The last row hides its bottom divider.
 */
package norrira.com.cn.publicweather_gz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import norrira.com.cn.publicweather_gz.activity.tqsj.more.MoreActivity;
import norrira.com.cn.publicweather_gz.bean.MoreItem;
import norrira.com.cn.publicweather_gz.widget.SlipButton;
import norrira.com.cn.publicweather_qy.R;

import java.util.List;

public class MenuAdapter extends BaseAdapter {
	private List<MoreItem> mItems;

	private Context context;

	/**
	 * The context must be a MoreActivity, because the switch callback casts it to that class. Any
	 * other context throws ClassCastException on the first toggle.
	 */
	public MenuAdapter(Context context,List<MoreItem> list) {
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
		// Final copy so the switch listener reports the position of the row being bound.
		final int selectPosition=position;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.pw_more_item, parent, false);
			holder = new ViewHolder();
			holder.rowitemtv = (TextView) convertView
					.findViewById(com.baidu.navisdk.R.id.bnav_rg_rem_time_icon);
			holder.iconiv = (ImageView) convertView
					.findViewById(com.baidu.navisdk.R.id.bnav_rg_remain_time);
			holder.lineiv = (ImageView) convertView
					.findViewById(com.baidu.navisdk.R.id.bnav_rg_enlargeroadmap_image);
			holder.ts_sb=(SlipButton) convertView.findViewById(com.baidu.navisdk.R.id.bnav_rg_remain_total_time);
			holder.arrow_iv = (ImageView) convertView.findViewById(R.id.arrow_iv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.rowitemtv.setText(mItems.get(position).getName());
		// Position 7 gives 7 % 6 = 1, so it gets the second icon and an arrow. Only positions that
		// leave a remainder of 0 show the switch.
		if (position%6==0) {
			holder.iconiv.setImageResource(R.drawable.pw_more_dw);
			// setCheck runs in every branch, even where the switch is hidden, so a recycled view
			// never keeps a previous row's check state.
			holder.ts_sb.setCheck(mItems.get(position).isCheck());
			holder.ts_sb.setVisibility(View.VISIBLE);
			holder.arrow_iv.setVisibility(View.GONE);
		}else if(position%6==1){
			holder.iconiv.setImageResource(R.drawable.pw_more_jcgx);	
			holder.ts_sb.setCheck(mItems.get(position).isCheck());
			holder.ts_sb.setVisibility(View.GONE);
			holder.arrow_iv.setVisibility(View.VISIBLE);
		}else if(position%6==2){
			holder.iconiv.setImageResource(R.drawable.pw_more_gnjs);	
			holder.ts_sb.setCheck(mItems.get(position).isCheck());
			holder.ts_sb.setVisibility(View.GONE);
			holder.arrow_iv.setVisibility(View.VISIBLE);
		}else if(position%6==3){
			holder.iconiv.setImageResource(R.drawable.pw_more_jjfk);	
			holder.ts_sb.setCheck(mItems.get(position).isCheck());
			holder.ts_sb.setVisibility(View.GONE);
			holder.arrow_iv.setVisibility(View.VISIBLE);
		}else if(position%6==4){
			holder.iconiv.setImageResource(R.drawable.pw_more_fx);
			holder.ts_sb.setCheck(mItems.get(position).isCheck());
			holder.ts_sb.setVisibility(View.GONE);
			holder.arrow_iv.setVisibility(View.VISIBLE);
		}else if(position%6==5){
			holder.iconiv.setImageResource(R.drawable.pw_more_gy);	
			holder.ts_sb.setCheck(mItems.get(position).isCheck());
			holder.ts_sb.setVisibility(View.GONE);
			holder.arrow_iv.setVisibility(View.VISIBLE);
		}
		
		if (position == mItems.size()-1) { //最后一条隐藏item底部的分隔线
			holder.lineiv.setVisibility(View.GONE);
		} else {
			holder.lineiv.setVisibility(View.VISIBLE);

		}
		// A new listener is attached on every bind, replacing the one left on a recycled view. The
		// callback therefore reports the current row, not an earlier one.
		holder.ts_sb.SetOnChangedListener(new SlipButton.OnChangedListener() {
			
			@Override
			public void OnChanged(boolean CheckState) {
				((MoreActivity)context).OnChanged(CheckState,selectPosition);
				
			}
		});
	
		return convertView;
	}
	
	static class ViewHolder {
		TextView rowitemtv;
		ImageView iconiv;
		ImageView lineiv;
		ImageView arrow_iv;
		SlipButton ts_sb;
	}

}
