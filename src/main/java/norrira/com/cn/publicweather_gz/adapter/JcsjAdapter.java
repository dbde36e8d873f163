/*
 * Shows a list of videos two to a row: getCount rounds half the list size up, and getView binds
 * video 2*position to the left cell and video 2*position+1 to the right cell when that index
 * exists. Each cell shows a fixed placeholder drawable, sized to that drawable's own pixels, with
 * the video name followed by the current time from TimeUtils, not a time carried by the video.
 * Tapping a cell starts VideoPlayer with that video's rtsp address and name as extras. setData
 * swaps the list and redraws the rows.
 */
package norrira.com.cn.publicweather_gz.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import norrira.com.cn.publicweather_gz.activity.VideoPlayer;
import norrira.com.cn.publicweather_gz.activity.jcsj.JcsjActivity;
import norrira.com.cn.publicweather_gz.bean.Video;
import norrira.com.cn.publicweather_gz.util.TimeUtils;
import norrira.com.cn.publicweather_qy.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class JcsjAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	
	private JcsjActivity jcsjActivity;
	private FinalBitmap finalBitmap;
	
	private final String SCREENSHOT_BASE = Environment.getExternalStorageDirectory()
			.getAbsolutePath();
	private int widthScreen;

	private JcsjActivity tqzbActivity;

	/**
	 * Starts as an empty list, so getCount returns 0 until setData is called.
	 */
	private List<Video> videos =new ArrayList<Video>();
	
	public JcsjAdapter(JcsjActivity jcsjActivity){
		this.jcsjActivity=jcsjActivity;
		inflater=LayoutInflater.from(jcsjActivity);
		finalBitmap = FinalBitmap.create(jcsjActivity);
		// Half of the default display's width in pixels.
		widthScreen=jcsjActivity.getWindowManager().getDefaultDisplay().getWidth()/2;
		
	}
	
	
	/**
	 * Keeps the caller's list by reference and does not copy it. A null list makes the next
	 * getCount throw.
	 */
	public void setData(List<Video> videos) {
		this.videos = videos;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Rounds the row count up so an odd last video still gets a row: 5 videos give 5/2+1 = 3
		// rows, and 4 videos give 2.
		if(videos.size()%2==0){
			return videos.size()/2;
		}else{
			return videos.size()/2+1;
		}
		
	}

	@Override
	public Video getItem(int position) {
		// Indexes the flat video list directly with the given number.
		return videos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("SdCardPath")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Copied into a final local so the anonymous click listeners below can capture the row
		// number.
		final int tempposition=position;
		// Inflation and the findViewById lookups happen only for a new row view. A recycled view
		// brings back its cached holder through its tag.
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
		
		// The drawable is decoded on every bind only to read its width and height. Both picture
		// views are then set to exactly that size and centred horizontally.
		Bitmap bitmap = BitmapFactory.decodeResource(jcsjActivity.getResources(),
				com.baidu.navisdk.R.drawable.nsdk_drawable_rg_bg_fullview_prj_right_normal_night);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// The right cell starts hidden on every bind because this row view may be recycled from a
		// row that had one. It is shown again only if a second video exists.
		viewHolder.rightrl.setVisibility(View.GONE);
		
		viewHolder.pic1iv.setLayoutParams(params);
		viewHolder.pic1iv.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_bg_fullview_prj_right_normal_night);
		// Row 2 shows videos 4 and 5. The time is taken when the row is bound, so it changes as
		// rows scroll back into view.
		viewHolder.weather1tv.setText(videos.get(position*2).getName()+"  "+TimeUtils.getDateTime(System.currentTimeMillis()));
		
		// With 5 videos, row 2 checks 5 > 5, which is false, so its right cell stays GONE.
		if (videos.size() > position*2+1) {
			viewHolder.pic2iv.setLayoutParams(params);
			viewHolder.rightrl.setVisibility(View.VISIBLE);
			viewHolder.pic2iv.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_bg_fullview_prj_right_normal_night);
			viewHolder.weather2tv.setText(videos.get(position*2+1).getName()+"  "+TimeUtils.getDateTime(System.currentTimeMillis()));
			
		} 
		//左侧点击事件
		viewHolder.leftrl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(jcsjActivity, VideoPlayer.class);
				// The list is read when the tap happens, so after setData the captured row number
				// indexes the new list.
				intent.putExtra("rtspurl", videos.get(tempposition*2).getRtsp());
				intent.putExtra("name", videos.get(tempposition*2).getName());
				jcsjActivity.startActivity(intent);
			}
		});
		//右侧点击事件
				viewHolder.rightrl.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent=new Intent(jcsjActivity, VideoPlayer.class);
						intent.putExtra("rtspurl", videos.get(tempposition*2+1).getRtsp());
						intent.putExtra("name", videos.get(tempposition*2+1).getName());
						jcsjActivity.startActivity(intent);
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
	 * Decodes with RGB_565 (two bytes per pixel, no alpha) and the purgeable and input-shareable
	 * options. BitmapFactory.decodeFile returns null when the file cannot be decoded.
	 */
	private Bitmap getBitmapFromFile(File file) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		return BitmapFactory.decodeFile(file.getAbsolutePath(), opt);

	}
	
	/**
	 * Compares the weather text with nine fixed names in order and sets the icon of the first
	 * match. A null or unmatched value falls through to the last icon, because the literal is the
	 * receiver of equalsIgnoreCase.
	 */
	@SuppressWarnings("deprecation")
	private void weatherCenterPanduan(ImageView imageView, String weather) {
		if ("多云".equalsIgnoreCase(weather)) {
			imageView
					.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_hud_turn_right_front);
		} else if ("阴".equalsIgnoreCase(weather)) {
			imageView
					.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_more);
		} else if ("晴".equalsIgnoreCase(weather)) {
			imageView
					.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_locate_car_point);
		} else if ("小雨".equalsIgnoreCase(weather)) {
			imageView
					.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_locate_loading);
		} else if ("中雨".equalsIgnoreCase(weather)) {
			imageView
					.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_more_night);
		} else if ("大雨".equalsIgnoreCase(weather)) {
			imageView
					.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_hud_turn_right);
		} else if ("暴雨".equalsIgnoreCase(weather)) {
			imageView
					.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_hud_turn_right_back);
		} else if ("大暴雨".equalsIgnoreCase(weather)) {
			imageView
					.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_hud_turn_right_side);
		} else if ("特大暴雨".equalsIgnoreCase(weather)) {
			imageView
					.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_locate_car_point_night);
		} else {
			imageView
					.setImageResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_north2d_night);
		}
	}

}
