/*
 * Shows a weather page as a ListView with one row per module: a 24-hour strip, a forecast line
 * chart, a traffic map with animated radar frames, a sunrise–sunset arc and a life-index link.
 * setWeather stores the data, rebuilds the ordered module list mTypes and starts loading the radar
 * images into mapPicture; getView then inflates and caches one layout per module type and hands
 * the row to its bind method. The radar loop (mHandler), the sun loop (sunHandler) and the
 * location client are created while binding and keep running until stop() is called. The frame
 * loop shares frameIndex, max and mapPicture with setWeather.
 */
package norrira.com.cn.publicweather_gz.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import norrira.com.cn.publicweather_gz.activity.main.AreaUtil;
import norrira.com.cn.publicweather_gz.activity.main.WeatherMainActivity;
import norrira.com.cn.publicweather_gz.activity.main.WebViewActivity;
import norrira.com.cn.publicweather_gz.bean.CityTemp;
import norrira.com.cn.publicweather_gz.bean.Data;
import norrira.com.cn.publicweather_gz.bean.Hour24YB;
import norrira.com.cn.publicweather_gz.bean.Hour3JYQK;
import norrira.com.cn.publicweather_gz.bean.Hour3JYYL;
import norrira.com.cn.publicweather_gz.bean.Hour3LD;
import norrira.com.cn.publicweather_gz.bean.SK;
import norrira.com.cn.publicweather_gz.bean.Suggestion;
import norrira.com.cn.publicweather_gz.bean.Sun;
import norrira.com.cn.publicweather_gz.net.FlowConsts;
import norrira.com.cn.publicweather_gz.util.BitMapUtil;
import norrira.com.cn.publicweather_gz.util.SharepreferenceUtil;
import norrira.com.cn.publicweather_gz.util.TimeUtils;
import norrira.com.cn.publicweather_gz.widget.ColoredRatingBar;
import norrira.com.cn.publicweather_gz.widget.HorizontalListView;
import norrira.com.cn.publicweather_gz.widget.MyView;
import norrira.com.cn.publicweather_gz.widget.SunDownUpView;
import norrira.com.cn.publicweather_qy.R;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.GroundOverlayOptions;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.github.mikephil.charting.bean.Xvalue;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.utils.Legend;
import com.github.mikephil.charting.utils.XLabels;
import com.github.mikephil.charting.utils.YLabels;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.bitmap.LoadBitmapCallback;

@SuppressLint("UseSparseArrays")
public class WeatherListAdapter extends ArrayAdapter {
	/**
	 * Starts as an empty chart and list. Before setWeather runs, mTypes holds only FORECAST_TYPE,
	 * so the first binds draw an empty chart instead of reading null data.
	 */
	private LineData lineData = new LineData(new ArrayList<Xvalue>());
	private List<Suggestion> suggestions = new ArrayList<Suggestion>();
	private SK sk = new SK();
	private Sun sun = new Sun();
	/**
	 * item变量说明：0->预报，1->交通影响，2->日出日落,3->生活指数 4 24小时预报 图片类型
	 */
	private static final int FORECAST_TYPE = 0; // 第一个item代表预报天气折线图
	private static final int WEATHER_JYYL_TYPE = 1; // 第二个item代表交通影响模块
	private static final int WEATHER_RSRL_TYPE = 2; // 第三个item代表日出日落模块
	private static final int WEATHER_SHZS_TYPE = 3; // 第四个item代表生活指数模块
	private static final int WEATHER_HOURYB_TYPE = 4; // 第五个item代表24小时预报模块
	private static final int HANDLER_CODER = 1002;
	/**
	 * Only half of this value is used, as the 1000 ms pause between radar frames.
	 */
	final int duration = 2000; // 滚动时间
	private LocationClient mLocClient;
	private Handler mHandler;
	private Handler sunHandler;
	private TextView tv_nc;
	private boolean isOpen = false;
	private LatLng ll;
	private long sunRiseTime;
	private long sunSetTime;
	private int totalTime;
	private int howTime;
	/**
	 * Number of radar frames, equal to the size of ldt at the last setWeather. The frame loop
	 * wraps at this value.
	 */
	private int max;
	private final int BITMAP_ID = 2146854502;
	private String cityNum;
	private String content;
	/**
	 * Index of the next radar frame to show. setWeather does not reset it, so a new data set
	 * continues from the current index.
	 */
	private int frameIndex = 0;
	/**
	 * Becomes true when a click on the pause view starts the frame loop, and false when a second
	 * click removes the pending step.
	 */
	private boolean isStop = false;
	private FinalBitmap finalBitmap;
	private WeatherMainActivity mActivity;
	private List<Integer> mTypes; // item类型集合
	private CityTemp mCurCity;
	private BaiduMap mBaiduMap;
	private List<Hour24YB> gd = new ArrayList<Hour24YB>();
	private Typeface mTf;

	private final String ISDW = "isdw";
	private boolean isLocation;

	private WeatherHorAdapter horAdapter;

	/**
	 * Resource id 0 is passed to ArrayAdapter because getView inflates its own layouts. The module
	 * list starts with only the forecast chart until setWeather supplies data.
	 */
	public WeatherListAdapter(WeatherMainActivity context, CityTemp curCity) {
		super(context, 0);
		mActivity = context;
		mCurCity = curCity;
		horAdapter = new WeatherHorAdapter();
		mTypes = new ArrayList<Integer>();
		finalBitmap = FinalBitmap.create(context);
		finalBitmap.configMemoryCachePercent(0.3F);
		mTypes.add(FORECAST_TYPE);
		// 描述字体
		mTf = Typeface
				.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
	}

	/**
	 * One slot per ldt entry. A slot holds that frame's URL only after its bitmap has loaded and
	 * been cached, and stays null until then.
	 */
	private String[] mapPicture;

	/**
	 * Rebuilds the row list and starts the image loads; notifyDataSetChanged at the end makes the
	 * list rebind every row with the new fields.
	 */
	public void setWeather(Data data, LineData lineData,
			List<Suggestion> suggestions, Sun sun) {
		ldt = data.getLdt();
		qpf = data.getQpf();
		this.sun = sun;
		this.lineData = lineData;
		this.suggestions = suggestions;
		sk = data.getSk();
		gd = data.getGd();
		// City 59280 and the cities in AreaUtil.areas get all five modules. Any other city gets no
		// life-index row and skips the optional rows that have no data. For example, with an empty
		// gd and a non-empty yb the list becomes FORECAST, JYYL, RSRL, so getCount is 3.
		if("59280".equals(data.getCityno()) || AreaUtil.areas.contains(data.getCityno())){
			mTypes = new ArrayList<Integer>();
			mTypes.add(WEATHER_HOURYB_TYPE);
			mTypes.add(FORECAST_TYPE);
			mTypes.add(WEATHER_JYYL_TYPE);
			mTypes.add(WEATHER_RSRL_TYPE);
			mTypes.add(WEATHER_SHZS_TYPE);
		}else{
			
			 mTypes = new ArrayList<Integer>();
			 if(gd.size() != 0 || !gd.isEmpty()){
			 mTypes.add(WEATHER_HOURYB_TYPE); // 24小时预报
			 }
			 mTypes.add(FORECAST_TYPE); // 预报
			 if (qpf.getYb().size() != 0 || !qpf.getYb().isEmpty()) {
			 mTypes.add(WEATHER_JYYL_TYPE); // 交通影响
			 }
			 mTypes.add(WEATHER_RSRL_TYPE); // 日出日落
		}
		 List<Hour3LD> hour3lds = data.getLdt();
		 int  lenght = hour3lds.size();
		 mapPicture = new String[lenght];
		 max = lenght;
		 // The loads are asynchronous, so the frame loop may find some mapPicture slots still
		 // null. j fixes the slot so each callback writes into its own index.
		 for (int i = 0; i < lenght; i++) {
			final int  j = i;
			Hour3LD hour3ld = hour3lds.get(j);
			String url = hour3ld.getPicurl();
			finalBitmap.loadBmpWithConfig(url, new LoadBitmapCallback() {
				@Override
				public void doSomething(Bitmap bitmap) {
					finalBitmap.addMemoryCache(url, bitmap);
					mapPicture[j] = url;
				}
			});
		}
		notifyDataSetChanged();
	}

	/**
	 * With the saved location flag set, this shows the my-location layer at zoom 11. Any earlier
	 * client is stopped before a new one starts, so only one client reports at a time. The scan
	 * span is 1000·60·60 = 3,600,000 ms. With the flag unset, the map only pans to a fixed point
	 * and no client is started.
	 */
	private void initMap(ViewHolder holder) {
		mBaiduMap = holder.mapView.getMap();
		isLocation = SharepreferenceUtil.readBoolean(mActivity,
				FlowConsts.xmlname, ISDW);
		if (isLocation) {
			MyLocationConfiguration.LocationMode mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
			mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
					mCurrentMode, true, null));
			MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(11.0f);
			mBaiduMap.setMapStatus(msu);
			// 开启定位图层
			mBaiduMap.setMyLocationEnabled(true);
			// 定位初始化
			if (mLocClient != null) {
				mLocClient.stop();
			}
			mLocClient = new LocationClient(mActivity);
			mLocClient.registerLocationListener(myListener);
			LocationClientOption option = new LocationClientOption();
			option.setOpenGps(true);// 打开gps
			option.setCoorType("bd09ll");
			// 设置扫描间隔,1小时
			option.setScanSpan(1000 * 60 * 60);
			mLocClient.setLocOption(option);
			mLocClient.start();
		} else {
			LatLng lltemp = new LatLng(23.704717, 113.069374);
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(lltemp);
			mBaiduMap.animateMapStatus(u);
		}
	}

	/**
	 * Replaces the loader with a new one for ctx. The 0.3 memory-cache share set in the
	 * constructor is not applied to it.
	 */
	public void getFinalBitmap(Context ctx) {
		finalBitmap = FinalBitmap.create(ctx);
	}

	@Override
	public int getCount() {
		return mTypes.size();
	}

	@Override
	public Object getItem(int position) {
		return mTypes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Five view types, 0 to 4, match the type constants, so the ListView recycles rows only
	 * between rows of the same module.
	 */
	@Override
	public int getViewTypeCount() {
		return WEATHER_HOURYB_TYPE + 1;
	}

	/**
	 * Positions past the end of mTypes fall back to ArrayAdapter's own view type.
	 */
	@Override
	public int getItemViewType(int position) {
		return position < mTypes.size() ? mTypes.get(position)
				: super.getItemViewType(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		int itemType = getItemViewType(position);
		// The holder is stored under a tag key of a fixed resource id plus the item type. A
		// recycled view that was built for another module has no holder under this key, so a fresh
		// layout is inflated rather than reusing the wrong one.
		if (convertView == null || convertView.getTag(R.drawable.nsdk_drawable_rg_ic_voice + itemType) == null) {
			switch (itemType) {
			case FORECAST_TYPE:
				convertView = LayoutInflater.from(mActivity).inflate(R.layout.pw_main_forecast, parent, false);
				break;
			case WEATHER_JYYL_TYPE:
				convertView = LayoutInflater.from(mActivity).inflate(R.layout.list_item_3hourjy, parent, false);
				break;
			case WEATHER_RSRL_TYPE:
				convertView = LayoutInflater.from(mActivity).inflate(R.layout.list_rsrl_main, parent, false);
				break;
			case WEATHER_SHZS_TYPE:
				convertView = LayoutInflater.from(mActivity).inflate(R.layout.list_shzs_main, parent, false);
				break;
			case WEATHER_HOURYB_TYPE:
				convertView = LayoutInflater.from(mActivity).inflate(R.layout.pw_main_dqwz, parent, false);
				break;
			}
			holder = buildHolder(convertView);
			convertView.setTag(R.drawable.nsdk_drawable_rg_ic_voice + itemType, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.drawable.nsdk_drawable_rg_ic_voice + itemType);
		}
		bindViewData(holder, position);
		return convertView;
	}
	/**
	 * 填充数据
	 * */
	private void bindViewData(ViewHolder holder, int position) {
		switch (getItemViewType(position)) {
		case WEATHER_HOURYB_TYPE:
			bindHourylView(holder,position);
			break;
		case FORECAST_TYPE:
			bindForecastView(holder, position);
			break;
		case WEATHER_RSRL_TYPE:
			bindRsrlView(holder); // 日出日落
			break;
		case WEATHER_JYYL_TYPE:
			bindJyylView(holder); // 交通影响
			break;
		case WEATHER_SHZS_TYPE:
			bindShzsView(holder);// 生活指数
			break;
		}
	}

	/**24小时预报*/ 
	private void bindHourylView(final ViewHolder holder,int position) {
		// The adapter is given the data on every bind. The strip is hidden when gd has no entries.
		holder.pw_main_dqwz.setText("24小时预报");
		holder.horlistv.setAdapter(horAdapter);
		horAdapter.addData(gd, sun);
		if(gd.size() == 0 || gd == null || gd.isEmpty()){
			holder.horlistv.setVisibility(View.GONE);
		}else{
			holder.horlistv.setVisibility(View.VISIBLE);
		}
		// Distances are measured from the touch-down point. For example, a down at (100,50) and a
		// move to (110,51) give dx 10 and dy 1, so the parent stays blocked and the strip scrolls
		// sideways. A move with dy above 5 and dx at most 3 hands the gesture back so the page can
		// scroll vertically. Returning false lets the strip still handle the event.
		holder.horlistv.setOnTouchListener(new View.OnTouchListener() {
			int downx, downy, movex, movey;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int mode = event.getAction();
				if (mode == MotionEvent.ACTION_MOVE) {
					movex = (int) event.getX();
					movey = (int) event.getY();
					if(Math.abs(downx - movex) >= 1 && Math.abs(downy - movey)<2){
						v.getParent().requestDisallowInterceptTouchEvent(true);	
					}else if (Math.abs(downy - movey) > 5
							&& Math.abs(downx - movex) <= 3) {
						v.getParent().requestDisallowInterceptTouchEvent(false);
					}
				} else if (mode == MotionEvent.ACTION_DOWN) {
					downx = (int) event.getX();
					downy = (int) event.getY();
					v.getParent().requestDisallowInterceptTouchEvent(true);
				} else if (mode == MotionEvent.ACTION_UP) {
					v.getParent().requestDisallowInterceptTouchEvent(false);
				}
				return false;
			}
		});
	}

	/** 生活指数 */
	private void bindShzsView(ViewHolder holder) {
		// The row is visible only when the current city name is in AreaUtil.areasName. A click
		// opens WebViewActivity on the life-index URL.
		if(AreaUtil.areasName.contains(mCurCity.getCity())){
			holder.shzsrl.setVisibility(View.VISIBLE);
		}else{
			holder.shzsrl.setVisibility(View.GONE);
		}
		holder.shzsrl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity,
						WebViewActivity.class);
				intent.putExtra("url", FlowConsts.w_shzs);
				mActivity.startActivity(intent);
			}
		});
	}

	/** 日出日落 */
	private void bindRsrlView(final ViewHolder holder) {
		// Message HANDLER_CODER re-posts itself every 60000 ms, so the sun moves once a minute.
		// Each bind creates a new handler and stops the previous one's loop.
		if (sunHandler != null) {
			sunHandler.removeMessages(HANDLER_CODER);
		}
		// The handler's closure captures this bind's holder, so each tick moves the sun in the row
		// that was bound last.
		sunHandler = new Handler() {
			@Override
			public void handleMessage(android.os.Message msg) {
				if (msg.what == HANDLER_CODER) {
					long curretTimeMillis = System.currentTimeMillis();
					int time = (int) (((curretTimeMillis - sunRiseTime) / 1000) / 60);
					holder.downUpView.upSunTime(time);
					sendEmptyMessageDelayed(HANDLER_CODER, 60000);
				}
				super.handleMessage(msg);
			};
		};
		sunRiseTime = TimeUtils.sunGetLongTime(sun.getSunrise());
		sunSetTime = TimeUtils.sunGetLongTime(sun.getSunset());
		// Both values are whole minutes, truncated. For example, a 06:00 sunrise and an 18:30
		// sunset give totalTime 750, and at 09:15 howTime is 195.
		totalTime = (int) ((sunSetTime - sunRiseTime) / 1000 / 60);
		howTime = (int) ((System.currentTimeMillis() - sunRiseTime) / 1000 / 60);
		holder.downUpView.setMinute(totalTime, howTime, sun.getSunrise(),
				sun.getSunset());
		// This is an absolute uptime of 120,000 ms, and uptime counts from boot. Once the device
		// has been up longer than two minutes, the first tick runs at once and then repeats every
		// minute.
		sunHandler.sendEmptyMessageAtTime(HANDLER_CODER, 3 * 1000 * 40);
	}

	/** 交通影响 */
	private void bindJyylView(final ViewHolder holder) {
		initMap(holder);

		// Message 1001 drives the frame loop: show the frame at frameIndex, highlight its time
		// label, then post the next step duration / 2 = 1000 ms later. removeMessages keeps only
		// one step pending.
		mHandler = new Handler() {
			@Override
			public void dispatchMessage(Message msg) {
				// dispatchMessage is overridden, so every message reaching this handler advances
				// frameIndex and schedules the next step. Only message 1001 with an index below
				// max draws a frame.
				if (msg.what == 1001 && frameIndex < max) {
					Bitmap bitmap = BitMapUtil.getImgOptByNet(finalBitmap,
							mapPicture[frameIndex]);
					if (bitmap != null) {
						if(bitmap.getHeight()>0 && bitmap.getWidth() >0){
							// clear removes every overlay on the map, including the previous radar
							// image, before the new frame is added, so only one frame is shown.
							mBaiduMap.clear();
							BitmapDescriptor bdGround = BitmapDescriptorFactory
									.fromBitmap(bitmap);
							addGroundOverlay(bdGround);
						}
					}
					// With four frames their times sit on labels two to five.
					switch (ldt.size() == 4 ? frameIndex + 1 : frameIndex) {
					case 0:
						holder.firstTime.setSelected(true);
						holder.secondTime.setSelected(false);
						holder.threeTime.setSelected(false);
						holder.fourTime.setSelected(false);
						holder.fiveTime.setSelected(false);
						break;
					case 1:
						holder.firstTime.setSelected(false);
						holder.secondTime.setSelected(true);
						holder.threeTime.setSelected(false);
						holder.fourTime.setSelected(false);
						holder.fiveTime.setSelected(false);
						break;
					case 2:
						holder.firstTime.setSelected(false);
						holder.secondTime.setSelected(false);
						holder.threeTime.setSelected(true);
						holder.fourTime.setSelected(false);
						holder.fiveTime.setSelected(false);
						break;
					case 3:
						holder.firstTime.setSelected(false);
						holder.secondTime.setSelected(false);
						holder.threeTime.setSelected(false);
						holder.fourTime.setSelected(true);
						holder.fiveTime.setSelected(false);
						break;
					case 4:
						holder.firstTime.setSelected(false);
						holder.secondTime.setSelected(false);
						holder.threeTime.setSelected(false);
						holder.fourTime.setSelected(false);
						holder.fiveTime.setSelected(true);
						break;
					}

				}
				// The index wraps at max or at 5, whichever comes first, so at most five frames
				// cycle. With max 4, indexes 0 to 3 light labels two to five and then return to 0.
				// With max 6, index 4 is followed by 0 and the sixth frame is never shown.
				frameIndex++;
				if (frameIndex == max) {
					frameIndex = 0;
				}
				if (frameIndex == 5) {
					frameIndex = 0;
				}
				mHandler.removeMessages(1001);
				mHandler.sendEmptyMessageDelayed(1001, duration / 2);
			}
		};

		// The row first shows the last of the five frames, matching setBmpToMap. The loop only
		// starts when the pause view is clicked.
		holder.firstTime.setSelected(false);
		holder.secondTime.setSelected(false);
		holder.threeTime.setSelected(false);
		holder.fourTime.setSelected(false);
		holder.fiveTime.setSelected(true);
		setBmpToMap();
		// 点击暂停
		holder.stopView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isStop) {
					mHandler.sendEmptyMessageDelayed(1001, duration / 2);
					holder.stopView
							.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_fullview_prj_right_selector);
					isStop = true;
				} else {
					mHandler.removeMessages(1001);
					holder.stopView
							.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_enlargeroadmap_progressbar);
					isStop = false;
				}
			}
		});
		 // With four entries, the first label keeps its layout text. With five or more, only the
		 // first five times are shown. With fewer than four, no label text is set.
		 if (ldt.size() == 4) {
		 holder.secondTime.setText(ldt.get(0).getTime());
		 holder.threeTime.setText(ldt.get(1).getTime());
		 holder.fourTime.setText(ldt.get(2).getTime());
		 holder.fiveTime.setText(ldt.get(3).getTime());
		 } else if (ldt.size() >= 5) {
		 holder.firstTime.setText(ldt.get(0).getTime());
		 holder.secondTime.setText(ldt.get(1).getTime());
		 holder.threeTime.setText(ldt.get(2).getTime());
		 holder.fourTime.setText(ldt.get(3).getTime());
		 holder.fiveTime.setText(ldt.get(4).getTime());
		 }
		List<Hour3JYYL> ybs = qpf.getYb();
		int width = holder.jyqkll.getWidth();
		holder.myView.addData(ybs);
	}

	/** 设置排气图片- */
	private void setBmpToMap() {
		Bitmap bitmap = null;
		if (max > 5) {
			bitmap = BitMapUtil.getImgOptByNet(finalBitmap, mapPicture[4]);
		} else if (max > 0) {
			bitmap = BitMapUtil.getImgOptByNet(finalBitmap, mapPicture[max - 1]);
		}
		if (bitmap != null) {
			mBaiduMap.clear();
			BitmapDescriptor bdGround = BitmapDescriptorFactory
					.fromBitmap(bitmap);
			addGroundOverlay(bdGround);
		}
	}

	/** 构建holder */
	private ViewHolder buildHolder(View convertView) {
		ViewHolder holder = new ViewHolder();
		holder.pw_main_dqwz = (TextView) convertView
				.findViewById(R.id.pw_main_dqwztv);
		holder.horlistv = (HorizontalListView) convertView
				.findViewById(R.id.pw_main_horlv);
		holder.chart = (LineChart) convertView.findViewById(R.id.weatherchart);
		// 呼吸指数
		holder.zwx_index = convertView.findViewById(R.id.zwx_index);
		holder.hx_index = convertView.findViewById(R.id.hx_index);
		holder.zs_index = convertView.findViewById(R.id.zs_index);
		holder.wm_index = convertView.findViewById(R.id.wm_index);
		holder.ys_index = convertView.findViewById(R.id.ys_index);
		holder.ls_index = convertView.findViewById(R.id.ls_index);
		// 分割
		holder.divider1 = (ImageView) convertView.findViewById(R.id.divider1);
		holder.divider2 = (ImageView) convertView.findViewById(R.id.divider2);
		holder.divider3 = (ImageView) convertView.findViewById(R.id.divider3);
		holder.divider4 = (ImageView) convertView.findViewById(R.id.divider4);
		holder.divider5 = (ImageView) convertView.findViewById(R.id.divider5);
		// 质量星级
		holder.zsrb = (ColoredRatingBar) convertView.findViewById(R.id.zsrb);
		// 排气
		holder.myView = (MyView) convertView
				.findViewById(com.baidu.navisdk.R.id.bnav_rg_enlargeroadmap_layout);
		holder.mapView = (MapView) convertView
				.findViewById(com.baidu.navisdk.R.id.bnav_rg_scale_title);
		holder.yuncengView = (ImageView) convertView
				.findViewById(com.baidu.navisdk.R.id.bnav_rg_scale_indicator);
		holder.stopView = (ImageView) convertView
				.findViewById(com.baidu.navisdk.R.id.bnav_rg_btn_location);
		holder.firstTime = (TextView) convertView
				.findViewById(com.baidu.navisdk.R.id.bnav_rg_location_progress);
		holder.secondTime = (TextView) convertView
				.findViewById(com.baidu.navisdk.R.id.bnav_rg_assistguide_layout);
		holder.threeTime = (TextView) convertView
				.findViewById(com.baidu.navisdk.R.id.bnav_rg_assist_top0_progressbar);
		holder.fourTime = (TextView) convertView
				.findViewById(com.baidu.navisdk.R.id.bnav_rg_assist_top1_progressbar);
		holder.fiveTime = (TextView) convertView
				.findViewById(com.baidu.navisdk.R.id.bnav_rg_assist_top2_progressbar);
		holder.jyqkll = (LinearLayout) convertView
				.findViewById(com.baidu.navisdk.R.id.bnav_rg_location_layout);
		holder.shzsrl = (RelativeLayout) convertView.findViewById(R.id.shzsrl);
		holder.downUpView = (SunDownUpView) convertView
				.findViewById(R.id.mysunview);
		return holder;
	}

	/**
	 * A single holder class covers all five row layouts. Which fields are filled depends on the
	 * layout it was built from.
	 */
	private static final class ViewHolder {
		/** 24小时预报的标题 */
		private TextView pw_main_dqwz;
		/** 24小时预报的图像 */
		private HorizontalListView horlistv;
		/** 温度本周动向折线图 */
		private LineChart chart;
		private TextView aqivaltv;
		private TextView kqzlfb;
		/** 用于查看紫外线指数详情 */
		private ImageView zszziv;
		/** 呼吸，、运动 、穿衣、洗车 、过敏、紫外线 指数 */
		private View hx_index, zs_index, zwx_index, wm_index, ys_index,
				ls_index;
		/** 指数结果描述 */
		private TextView lineView;
		/** 指数动画描述 */
		private TextView tv_fill_width_line;
		private TextView iv_status;
		/** 分割线 */
		private ImageView divider1, divider2, divider3, divider4, divider5;
		private LinearLayout lablell;
		/** 各类型等级星级 */
		private ColoredRatingBar zsrb;
		/*** 时间 */
		private TextView jysj1tv, jysj2tv, jysj3tv, jysj4tv, jysj5tv;
		/***************************** 交通影响 ***********************************/
		private MyView myView;
		private MapView mapView;
		private ImageView yuncengView;
		private ImageView stopView;
		private TextView firstTime;
		private TextView secondTime;
		private TextView threeTime;
		private TextView fourTime;
		private TextView fiveTime;
		private TextView firstjytv, secondjytv, threejytv, fourjytv, fivejytv;
		private ImageView firstyliv, secondyliv, threeyliv, fouryliv, fiveyliv;
		/** 综合详情 */
		private LinearLayout jyqkll;
		/** 文字向上滚动的父布局，scrollview */
		private LinearLayout ll_threehour_laste_time, ll_threehour_four_time;
		/** 审核指数模块 */
		private RelativeLayout shzsrl;
		private SunDownUpView downUpView;

	}

	/**
	 * //天气预报 *
	 */
	private void bindForecastView(ViewHolder holder, int position) {
		// The chart is configured again on every bind, so animateX replays the 1000 ms drawing
		// each time the row is rebound. A null lineData leaves the chart as it was.
		if (lineData != null) {
			holder.chart.setValueTypeface(mTf);
			holder.chart.setDrawYValues(true);
			holder.chart.setValueTextColor(Color.rgb(0xFF, 0xFF, 0xFF));
			holder.chart.setDrawYLabels(false);
			holder.chart.setDescription("");
			holder.chart.setDrawGridBackground(false);
			holder.chart.setDrawBorder(false);
			holder.chart.setBorderPositions(new BarLineChartBase.BorderPosition[] { BarLineChartBase.BorderPosition.BOTTOM });
			holder.chart.setDrawVerticalGrid(true);
			holder.chart.setDrawHorizontalGrid(false);
			holder.chart.setStartAtZero(false);
			holder.chart.setDragEnabled(false);
			holder.chart.setTouchEnabled(false);

			XLabels xl = holder.chart.getXLabels();
			xl.setCenterXLabelText(false);
			xl.setTextColor(Color.rgb(0xFF, 0xFF, 0xFF));
			xl.setTextSize(12f);
			xl.setPosition(XLabels.XLabelPosition.BOTTOM);
			xl.setTypeface(mTf);
			YLabels yl = holder.chart.getYLabels();
			yl.setTypeface(mTf);

			holder.chart.setData(lineData);
			// 图例
			Legend l = holder.chart.getLegend();
			l.setForm(Legend.LegendForm.LINE);
			l.setTypeface(mTf);
			l.setTextColor(0xFFFFFFFF);

			holder.chart.animateX(1000);
		}
	}

	/** 根据坐标获取站点信息 0,0为全部乡镇 */
	private void getStation(double longitude, double latitude,
			boolean isShowLoad, boolean isLocation) {
		String dlongi = "";
		String dlatit = "";
		if (longitude != 0) {
			dlongi = longitude + "";
		}
		if (latitude != 0) {
			dlatit = latitude + "";
		}
		String dlongitude = SharepreferenceUtil.readString(mActivity,
				FlowConsts.xmlname, "longitude");
		String dlatitude = SharepreferenceUtil.readString(mActivity,
				FlowConsts.xmlname, "latitude");
		if (!TextUtils.isEmpty(dlongitude)) {

		}
		if (!TextUtils.isEmpty(dlatitude)) {

		}

		if (ll == null) {
			LatLng latLng = new LatLng(latitude, longitude);
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(latLng);
			mBaiduMap.animateMapStatus(u);
		} else {
			LatLng latLng = new LatLng(latitude, longitude);
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(latLng);
			mBaiduMap.animateMapStatus(u);
		}
	}

	/**
	 * Converts the COMMON-type coordinate into the Baidu map's coordinate system before placing
	 * the marker. isrecent takes priority over isposition when choosing the icon. The marker is
	 * drawn at z-index 9 and returned so the caller can keep a handle to it.
	 */
	public Marker initOverlay(double longitude, double latitude,
			boolean isrecent, boolean isposition) {
		LatLng latLng = new LatLng(latitude, longitude);

		CoordinateConverter converter = new CoordinateConverter();
		converter.from(CoordinateConverter.CoordType.COMMON);
		converter.coord(latLng);
		latLng = converter.convert();


		BitmapDescriptor bd;
		if (isrecent) {
			bd = BitmapDescriptorFactory
					.fromResource(R.drawable.pw_map_recentlocation);
		} else if (isposition) {
			bd = BitmapDescriptorFactory
					.fromResource(R.drawable.pw_map_draglocation);
		} else {
			bd = BitmapDescriptorFactory
					.fromResource(R.drawable.pw_map_location);
		}
		// 构建MarkerOption，用于在地图上添加Marker
		OverlayOptions options = new MarkerOptions().position(latLng).icon(bd)
				.zIndex(9).visible(true).perspective(true);

		// 在地图上添加Marker，并显示
		return (Marker) mBaiduMap.addOverlay(options);
	}

	/**
	 * A null point shows nothing. The text uses the traffic description from the last setWeather,
	 * or a "no information" message when it is empty. The -36 y offset lifts the popup above the
	 * point.
	 */
	public void initInfoWindow(LatLng latLng) {
		if (latLng != null) {
			View view = LayoutInflater.from(mActivity).inflate(
					R.layout.zhxq_paxb_wdwz_window, null);
			tv_nc = (TextView) view.findViewById(R.id.tv_nc);
			LinearLayout layout = (LinearLayout) view.findViewById(R.id.paoll);
			if (!TextUtils.isEmpty(qpf.getDescription())) {
				tv_nc.setText("您所在的位置：" + qpf.getDescription());
			} else {
				tv_nc.setText("您所在的位置：暂无信息");
			}
			InfoWindow infoWindow = new InfoWindow(view, latLng, -36);// 初始化
			mBaiduMap.showInfoWindow(infoWindow);// 显示此infowindow
		}
	}

	private List<Hour3LD> ldt = new ArrayList<Hour3LD>();
	private Hour3JYQK qpf = new Hour3JYQK();

	/**
	 * Clears the images cached by finalBitmap, including the radar frames loaded in setWeather.
	 */
	public void clearMemero() {
		finalBitmap.clearCache();
	}

	/** Stops the location client and the sun and radar loops; the page calls it when destroyed. */
	public void stop() {
		if (mLocClient != null) {
			mLocClient.stop();
		}
		if (sunHandler != null) {
			sunHandler.removeMessages(HANDLER_CODER);
		}
		if (mHandler != null) {
			mHandler.removeMessages(1001);
		}
	}

	private MyLocationListenner myListener = new MyLocationListenner();

	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null)
				return;
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					// 此处设置开发者获取到的方向信息，顺时针0-360
					.direction(location.getDirection())
					.latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);

			if (!TextUtils.isEmpty(location.getAddrStr())
					&& !"null".equals(location.getAddrStr())) {
				addrStr = location.getAddrStr();
			} else {
				addrStr = "";
			}
			if (!TextUtils.isEmpty(location.getStreet())
					&& !"null".equals(location.getStreet())) {
				street = location.getStreet();
			} else {
				street = "";
			}
			// Double.MIN_VALUE serves as the no-fix marker. Without a usable longitude, the map
			// pans to a fixed point and the info window opens there instead of at the device's
			// position.
			if (location.getLongitude() != Double.MIN_VALUE) {
				ll = new LatLng(location.getLatitude(), location.getLongitude());
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
				mBaiduMap.animateMapStatus(u);
				getStation(location.getLongitude(), location.getLatitude(),
						false, true);
				initInfoWindow(ll);
			} else {
				LatLng lltemp = new LatLng(23.147317, 113.346032);
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(lltemp);
				mBaiduMap.animateMapStatus(u);
				initInfoWindow(lltemp);
			}
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	private boolean isFirstLoc = true; // 是否首次定位
	private String addrStr = ""; // 经纬度说明
	private String street = ""; // 地址名称

	/**
	 * Rounds to the nearest pixel for positive values; for example, 10 dp at density 2.0 gives
	 * 20.5, which becomes 20 px.
	 */
	private int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	// 添加使用自定义view覆盖物
	public void addGroundOverlay(BitmapDescriptor bdGround) {
		String swlatStr = SharepreferenceUtil.readString(mActivity,
				FlowConsts.xmlname, "swlat");
		String swlonStr = SharepreferenceUtil.readString(mActivity,
				FlowConsts.xmlname, "swlon");
		String nelatStr = SharepreferenceUtil.readString(mActivity,
				FlowConsts.xmlname, "nelat");
		String nelonStr = SharepreferenceUtil.readString(mActivity,
				FlowConsts.xmlname, "nelon");
		Double swlat = 0.0;
		Double swlon = 0.0;
		Double nelat = 0.0;
		Double nelon = 0.0;
		try {
			swlat = Double.valueOf(swlatStr);
		} catch (Exception e) {
			swlat = 16.5;
		}
		try {
			swlon = Double.valueOf(swlonStr);
		} catch (Exception e) {
			swlon = 108.5;
		}
		try {
			nelat = Double.valueOf(nelatStr);
		} catch (Exception e) {
			nelat = 27.0;
		}
		try {
			nelon = Double.valueOf(nelonStr);
		} catch (Exception e) {
			nelon = 117.3;
		}
		LatLng southwest = new LatLng(swlat, swlon);
		LatLng northeast = new LatLng(nelat, nelon);
		LatLngBounds bounds = new LatLngBounds.Builder().include(northeast)
				.include(southwest).build();

		OverlayOptions ooGround = new GroundOverlayOptions()
				.positionFromBounds(bounds).image(bdGround).transparency(0.8f);
		mBaiduMap.addOverlay(ooGround);
	}

}
