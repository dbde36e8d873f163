/*
 * Shows Sj records two to a row. The left cell shows record 2*position and the right cell shows
 * record 2*position+1, and the row count is half the list size rounded up. Each cell loads a
 * thumbnail through FinalBitmap from a fixed server prefix plus the record's small-image path. It
 * also shows the city and log time, and a weather icon picked by weatherCenterPanduan. Either
 * constructor can be used, for a JcsjActivity or a WeatherMainActivity host. Each one sets the
 * inflater, list and FinalBitmap from its own activity. A tap starts VideoPlayer with the whole
 * record as the "value" extra.
 */
package norrira.com.cn.publicweather_gz.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import norrira.com.cn.publicweather_gz.activity.VideoPlayer;
import norrira.com.cn.publicweather_gz.activity.jcsj.JcsjActivity;
import norrira.com.cn.publicweather_gz.activity.main.WeatherMainActivity;
import norrira.com.cn.publicweather_gz.bean.Sj;
import norrira.com.cn.publicweather_qy.R;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class SjgxAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	List<Sj> infos;
	private FinalBitmap finalBitmap;
	private JcsjActivity jcsjActivity;

	private WeatherMainActivity weatherMainActivity;
	
	/**
	 * Only jcsjActivity is set here; weatherMainActivity stays null.
	 */
	public SjgxAdapter(JcsjActivity jcsjActivity, List<Sj> infos) {
		this.jcsjActivity=jcsjActivity;
		inflater=LayoutInflater.from(jcsjActivity);
		this.infos = infos;
		finalBitmap=FinalBitmap.create(jcsjActivity);
	}
	/**
	 * Only weatherMainActivity is set here; jcsjActivity stays null.
	 */
	public SjgxAdapter(WeatherMainActivity weatherMainActivity, List<Sj> sjList) {
		this.weatherMainActivity=weatherMainActivity;
		inflater=LayoutInflater.from(weatherMainActivity);
		this.infos = sjList;
		finalBitmap=FinalBitmap.create(weatherMainActivity);
	}
	
	public List<Sj> getInfos() {
		return infos;
	}
	/**
	 * Keeps the caller's list by reference and redraws the rows.
	 */
	public void setInfos(List<Sj> infos) {
		this.infos = infos;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		// Rounds up: 7 records give 7/2+1 = 4 rows, and the last row has only a left cell.
		if(infos.size()%2==0){
			return infos.size()/2;
		}else{
			return infos.size()/2+1;
		}	
	}

	@Override
	public Object getItem(int position) {
		return infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		final int tempposition=position;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.tqzb_sj,
					null);
			viewHolder = new ViewHolder();
			viewHolder.pic1iv = (ImageView) convertView.findViewById(R.id.pic1iv);
			viewHolder.pic2iv = (ImageView) convertView.findViewById(R.id.pic2iv);
			viewHolder.weather1iv = (ImageView) convertView.findViewById(R.id.weather1iv);
			viewHolder.weather2iv = (ImageView) convertView.findViewById(R.id.weather2iv);
			viewHolder.weather1tv = (TextView) convertView.findViewById(R.id.weather1tv);
			viewHolder.weather2tv = (TextView) convertView.findViewById(R.id.weather2tv);
			viewHolder.rightrl = (RelativeLayout) convertView.findViewById(R.id.rightrl);
			viewHolder.leftrl = (RelativeLayout) convertView.findViewById(R.id.leftrl);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// FinalBitmap.display fetches the image from the server prefix joined to the smallimg path
		// and sets it into the view.
		finalBitmap.display(viewHolder.pic1iv, "http://203.0.113.18/qyinterface"+infos.get(position*2).getSmallimg());
		// Drops everything from the last colon on, so "10:05:42" becomes "10:05". A non-empty
		// value must contain a colon, or substring(0, -1) throws. A null value is skipped here and
		// shows as "null" in the text.
		String logtime = infos.get(position*2).getLogtime();
		if (!TextUtils.isEmpty(logtime)) {
			logtime = logtime.substring(0, logtime.lastIndexOf(":"));
		}
		
		weatherCenterPanduan(viewHolder.weather1iv,infos.get(position*2).getWeather());
		viewHolder.weather1tv.setText(infos.get(position*2).getCity()+"\n"+logtime);
		// With 7 records, row 3 checks 7 > 7, which is false, so only the left cell is filled.
		if (infos.size() > position*2+1) {
			finalBitmap.display(viewHolder.pic2iv, "http://203.0.113.18/qyinterface"+infos.get(position*2+1).getSmallimg());
			String logtime2 = infos.get(position*2+1).getLogtime();
			if (!TextUtils.isEmpty(logtime2)) {
				logtime2 = logtime2.substring(0, logtime2.lastIndexOf(":"));
			}
			viewHolder.weather2tv.setText(infos.get(position*2+1).getCity()+"\n"+logtime2);
			weatherCenterPanduan(viewHolder.weather2iv,infos.get(position*2+1).getWeather());
			viewHolder.rightrl.setVisibility(View.VISIBLE);
			
		} else {
			// INVISIBLE, unlike GONE, keeps the cell's space, so the lone left item on an odd last
			// row keeps its width.
			viewHolder.rightrl.setVisibility(View.INVISIBLE);
		}
		//左侧点击事件
		viewHolder.leftrl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The context comes from the tapped view, not a stored field, because only one of
				// the two activity fields is set, depending on the constructor used.
				Intent intent=new Intent(v.getContext(), VideoPlayer.class);
				// The whole Sj record is put in the extra, so Sj must be Serializable or
				// Parcelable for this putExtra call to compile.
				intent.putExtra("value", infos.get(tempposition*2));
				v.getContext().startActivity(intent);
				
			}
		});
		//右侧点击事件
				viewHolder.rightrl.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent=new Intent(v.getContext(), VideoPlayer.class);
						intent.putExtra("value", infos.get(tempposition*2+1));
						v.getContext().startActivity(intent);
					}
				});
		return convertView;
	}
	
	static class ViewHolder {
		private ImageView pic1iv;
		private ImageView pic2iv;
		private ImageView weather1iv;
		private TextView weather1tv;
		private TextView weather2tv;
		private ImageView weather2iv;
		private RelativeLayout rightrl;
		private RelativeLayout leftrl;
	}
	
	/**
	 * Compares the weather text with nine fixed names in order and sets the icon of the first
	 * match. A null or unmatched value falls through to the last icon, because the literal is the
	 * receiver of equalsIgnoreCase.
	 */
	@SuppressWarnings("deprecation")
	private void weatherCenterPanduan(ImageView imageView,String weather) {
		if ("多云".equalsIgnoreCase(weather)) {
			imageView.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_hud_turn_right_front);
		} else if ("阴".equalsIgnoreCase(weather)) {
			imageView.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_more);
		} else if ("晴".equalsIgnoreCase(weather)) {
			imageView.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_locate_car_point);
		} else if ("小雨".equalsIgnoreCase(weather)) {
			imageView.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_locate_loading);
		} else if ("中雨".equalsIgnoreCase(weather)) {
			imageView.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_more_night);
		} else if ("大雨".equalsIgnoreCase(weather)) {
			imageView.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_hud_turn_right);
		} else if ("暴雨".equalsIgnoreCase(weather)) {
			imageView.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_hud_turn_right_back);
		} else if ("大暴雨".equalsIgnoreCase(weather)) {
			imageView.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_hud_turn_right_side);
		} else if ("特大暴雨".equalsIgnoreCase(weather)) {
			imageView.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_locate_car_point_night);
		}else{
			imageView.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_north2d_night);
		}
	}


}
