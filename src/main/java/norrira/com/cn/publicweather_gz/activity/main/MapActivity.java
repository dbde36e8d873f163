/*
 * Shows weather observation stations on a Baidu map and lets the user pick a point by device
 * location, long press or a province/city list. onCreate builds the views, then initData starts
 * the city list request and initMap, and only then does initListener attach handlers to the popups
 * and map. Every station load goes through getStation, whose success callback clears the map and
 * rebuilds the markers list so that each index matches the same index in stationLists. The first
 * location fix stores ll, address and street. Later clicks, info windows and recentring read that
 * shared state.
 */
package norrira.com.cn.publicweather_gz.activity.main;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import norrira.com.cn.net.NorriRaAjaxHttp.HttpWayMode;
import norrira.com.cn.net.NorriRaAjaxParams;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.NorriRaAjaxResult.ParseType;
import norrira.com.cn.net.base.NorriRaHttpInterface.NetCallBack;
import norrira.com.cn.publicweather_gz.activity.base.ActivityFrame;
import norrira.com.cn.publicweather_gz.activity.city.ManagerCity;
import norrira.com.cn.publicweather_gz.adapter.CityInfoAdapter;
import norrira.com.cn.publicweather_gz.adapter.ProvinceInfoAdapter;
import norrira.com.cn.publicweather_gz.bean.CityHot;
import norrira.com.cn.publicweather_gz.bean.CityHotComm;
import norrira.com.cn.publicweather_gz.bean.StationList;
import norrira.com.cn.publicweather_gz.bean.StationListComm;
import norrira.com.cn.publicweather_gz.net.FlowConsts;
import norrira.com.cn.publicweather_gz.net.HttpHelper;
import norrira.com.cn.publicweather_gz.util.ContextUtil;
import norrira.com.cn.publicweather_gz.util.SharepreferenceUtil;
import norrira.com.cn.publicweather_gz.widget.ListPoPupWindow;
import norrira.com.cn.publicweather_gz.widget.ListPoPupWindow.AddAdapter;
import norrira.com.cn.publicweather_gz.widget.ListPoPupWindow.ItemLeftCallback;
import norrira.com.cn.publicweather_gz.widget.ListPoPupWindow.ItemRightCallback;
import norrira.com.cn.publicweather_qy.R;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMapLongClickListener;
import com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener;
import com.baidu.mapapi.map.BaiduMap.OnMyLocationClickListener;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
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
import com.baidu.mapapi.utils.CoordinateConverter;
import com.baidu.mapapi.utils.CoordinateConverter.CoordType;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/***************************天气地图**************************************/
public class MapActivity extends ActivityFrame {

	private MapView mMapView;
 	private BaiduMap mBaiduMap;
 	private List<StationList> stationLists;
 	private ImageView dwbtn;
 	/**
 	 * Set only by the first successful location fix and reset by the locate button. While null,
 	 * getStation drops a position marker at the requested point instead of showing the station
 	 * info window.
 	 */
 	private LatLng ll;
 	/**
 	 * Holds one entry per station, in list order, null for a station without both coordinates;
 	 * the marker click handler treats a marker's position here as its index into stationLists.
 	 */
 	private List<Marker> markers = new ArrayList<Marker>();
 	/**
 	 * Holds the position marker that getStation adds while ll is null. Its size gates
 	 * initPositionWindow.
 	 */
 	private List<Marker> markersPoint = new ArrayList<Marker>();
	// 定位相关
 	private LocationClient mLocClient;
 	private MyLocationListenner myListener = new MyLocationListenner();
 	/**
 	 * Lets the listener store the address and request stations only on the first fix, although
 	 * fixes keep arriving every second.
 	 */
 	private boolean isFirstLoc = true;// 是否首次定位
 	/**
 	 * Read from preferences in initMap. It picks between starting the location client and a
 	 * fixed-point station load, and picks the locate button's message.
 	 */
 	private boolean isLocation;
 	/**
 	 * Empty until the first fix supplies a usable address. A missing value or the text "null" also
 	 * leaves it empty.
 	 */
 	private String addrStr="";
 	private String street="";
 	private String content;
 	
 	private final String ISDW = "isdw";
 	
	private TextView tv_nc;
 	private DemoApplication demoApplication;
	
	private LinearLayout ll_province;
	private LinearLayout ll_city;
	
	private ListPoPupWindow listpopup;
	private ListPoPupWindow listpopupcity;
	
	private TextView tv_province;
	private TextView tv_city;
	/**
	 * Provinces read back from managerCity on the background thread in getCityList. It stays null
	 * until that request succeeds, and recoveryLocation checks for that.
	 */
	private List<CityHot> cities;
	/**
	 * Cities of the chosen province. It is replaced each time a city adapter is built, and the
	 * item callbacks index into whichever list was built last.
	 */
	private List<CityHot> cityHots;
	private CityHot cityHot;
	
	private ManagerCity managerCity;;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters: initView must supply mBaiduMap before initMap uses it, and
		// initListener must run after initData has created both popups.
		super.onCreate(savedInstanceState);
		Hiderefresh_city();
		SetTopBarTitle(getResources().getString(R.string.pw_map_tqdt));
		AppendMainBody(R.layout.pw_map);
		
		initView();

		initData();
		
		initListener();
	}
	
	private void initData() {
		
		managerCity = ManagerCity.getInstance(this);
		
		listpopup = new ListPoPupWindow(this); 
		listpopupcity = new ListPoPupWindow(this); 
    	// The city-only popup shows just its left list.
    	listpopupcity.hiddeRightListView();
		
		demoApplication = (DemoApplication) getApplication();
		
		// Asynchronous; the province texts and popup adapters are filled later by the handler.
		getCityList();
		
		initMap();
	}
	
	private void initView() {
		mMapView = (MapView) findViewById(com.baidu.navisdk.R.id.bnav_rg_scale_title);
		mBaiduMap = mMapView.getMap();
		
		dwbtn = (ImageView) this.findViewById(R.id.dwbtn);
		
		ll_province = (LinearLayout) findViewById(R.id.ll_province);
		ll_city = (LinearLayout) findViewById(R.id.ll_city);

		tv_province = (TextView) findViewById(R.id.tv_province);
		tv_city = (TextView) findViewById(R.id.tv_city);
	}
	
	private void initMap() {
    	// When the stored flag is set, the map zooms to 14 and the location client reports every
    	// 1000 ms in BD-09 coordinates. Otherwise stations are loaded around a fixed point without
    	// a spinner, and because ll is still null that point gets a position marker.
    	isLocation = SharepreferenceUtil.readBoolean(MapActivity.this, FlowConsts.xmlname, ISDW);
    	if (isLocation) {
			MapStatusUpdate msu = null;
			MyLocationConfiguration.LocationMode mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
			mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(mCurrentMode, true, null));
			msu = MapStatusUpdateFactory.zoomTo(14.0f);
			mBaiduMap.setMapStatus(msu);
			// 开启定位图层
			mBaiduMap.setMyLocationEnabled(true);
			// 定位初始化
			mLocClient = new LocationClient(this);
			mLocClient.registerLocationListener(myListener);
			LocationClientOption option = new LocationClientOption();
			option.setOpenGps(true);// 打开gps
			option.setCoorType("bd09ll"); // 设置坐标类型
			option.setScanSpan(1000);
			mLocClient.setLocOption(option);
			mLocClient.start();
		} else {
			getStation(113.483,23.217,false,false);
		}
	}

	/**
	 * Converts the coordinate from the SDK's COMMON type into the map's own before placing it.
	 * isrecent takes precedence over isposition when choosing the icon. Returns the added Marker
	 * so callers can keep it for identity checks.
	 */
	public Marker initOverlay(double longitude,double latitude, boolean isrecent,boolean isposition) {
		LatLng latLng = new LatLng(latitude, longitude);
		
		CoordinateConverter converter = new CoordinateConverter();
		converter.from(CoordType.COMMON);
		converter.coord(latLng);
		latLng = converter.convert();
		
		BitmapDescriptor bd = null;
		if (isrecent) {
			bd = BitmapDescriptorFactory.fromResource(R.drawable.pw_map_recentlocation);
		}else if (isposition) {
			bd = BitmapDescriptorFactory.fromResource(R.drawable.pw_map_draglocation);
		}else {
			bd = BitmapDescriptorFactory.fromResource(R.drawable.pw_map_location);
		}
		OverlayOptions options = new MarkerOptions().position(latLng).icon(bd).zIndex(9).visible(true).perspective(true);
		return (Marker) mBaiduMap.addOverlay(options);
	}
	
	/**
	 * Shows the station address above the marker. Tapping the window opens StationSKActivity with
	 * that station under the key "value", so index must be valid in stationLists.
	 */
	public void initMsgWindow(Marker mark_wdwz,final int index) {
		View view = LayoutInflater.from(this).inflate(R.layout.zhxq_paxb_wdwz_msgwindow, null);
		TextView tv_nc = (TextView) view.findViewById(R.id.tv_nc);
		LinearLayout paoll = (LinearLayout) view.findViewById(R.id.paoll);
		tv_nc.setText("位置:"+stationLists.get(index).getAddress());
		final LatLng latLng = mark_wdwz.getPosition();
		paoll.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putParcelable("value", stationLists.get(index));
				showActivity(StationSKActivity.class, bundle);
			}
		});
		
		InfoWindow infoWindow = new InfoWindow(view,latLng,-47);
		mBaiduMap.showInfoWindow(infoWindow);
	}
	
	/**
	 * Does nothing when latLng is null, which happens before the first fix. tv_nc must be
	 * reassigned to the new view before setData writes into it.
	 */
	public void initInfoWindow(LatLng latLng,final int index, boolean isClick) {
		if (latLng != null) {
			View view = LayoutInflater.from(this).inflate(R.layout.zhxq_paxb_wdwz_window, null);
			tv_nc = (TextView) view.findViewById(R.id.tv_nc);
			LinearLayout paoll = (LinearLayout) view.findViewById(R.id.paoll);
			setData(index,isClick);
			paoll.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putParcelable("value", stationLists.get(index));
					showActivity(StationSKActivity.class, bundle);
				}
			});
			
			InfoWindow infoWindow = new InfoWindow(view,latLng,-47);
			mBaiduMap.showInfoWindow(infoWindow);
		}
	}
	
	/**
	 * Gated on a position marker existing rather than on stationLists. setPositionData still
	 * checks that the list is non-empty.
	 */
	public void initPositionWindow(Marker mark_wdwz,final int index) {
		if (markersPoint.size()>0) {
			View view = LayoutInflater.from(this).inflate(R.layout.zhxq_paxb_wdwz_window, null);
			tv_nc = (TextView) view.findViewById(R.id.tv_nc);
			LinearLayout paoll = (LinearLayout) view.findViewById(R.id.paoll);
			setPositionData(index);
			paoll.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putParcelable("value", stationLists.get(index));
					showActivity(StationSKActivity.class, bundle);
				}
			});
			
			LatLng latLng = mark_wdwz.getPosition();
			InfoWindow infoWindow = new InfoWindow(view,latLng,-47);
			
			mBaiduMap.showInfoWindow(infoWindow);
		}
	}
	
	/**
	 * Distance "0" gets a hint text. Otherwise the text joins the nearest station's address and
	 * distance, for example address A with distance "3.2" gives "最近的观测站:A约3.2km". An empty list
	 * leaves the text blank.
	 */
	private void setPositionData(int index) {
		content = "";
		if (stationLists.size() > 0) {
			if ("0".equals(stationLists.get(index).getDistance() )) {
				content = "点击图标可以查看当天的天气情况\n";
			}else {
				content = "最近的观测站:"+stationLists.get(index).getAddress()+"约"+stationLists.get(index).getDistance() +"km";
			}
		}
		tv_nc.setText(content);
	}
	
	/**
	 * The "#.00" format keeps two decimals, so a longitude of 113.346032 prints as 113.35. The
	 * coordinates come from the application object, not from ll.
	 */
	private void setData(int index,boolean isclick) {
		content = "";
		if (stationLists.size() > 0) {
			if ("0".equals(stationLists.get(index).getDistance() )) {
				content = "位置:"+addrStr+",\n点击图标可以查看当天的天气情况\n";
			}else {
				Double longitude = demoApplication.getLongitude();
				Double latitude = demoApplication.getLatitude();
				DecimalFormat df = new DecimalFormat("#.00");
				content = "您所在位置:\n\t\t"+street+"("+df.format(longitude)+" , "+df.format(latitude)+")\n离您最近的观测站:\n\t\t"+stationLists.get(index).getAddress()+"约"+stationLists.get(index).getDistance() +"km";
			}
		}
		tv_nc.setText(content);
	}

/**
 * 定位SDK监听函数
 */
public class MyLocationListenner implements BDLocationListener {
	@Override
	public void onReceiveLocation(BDLocation location) {
		// map view 销毁后不在处理新接收的位置
		if (location == null || mMapView == null)
			return;
		
		MyLocationData locData = new MyLocationData.Builder()
				.accuracy(location.getRadius())
				// 此处设置开发者获取到的方向信息，顺时针0-360
				.direction(location.getDirection()).latitude(location.getLatitude())
				.longitude(location.getLongitude()).build();
		mBaiduMap.setMyLocationData(locData);
		if (isFirstLoc) {
			isFirstLoc = false;
			// The text "null" is treated the same as a missing address.
			if (!TextUtils.isEmpty(location.getAddrStr()) && !"null".equals(location.getAddrStr())) {
				addrStr = location.getAddrStr();
			}else {
				addrStr = "";
			}
			if (!TextUtils.isEmpty(location.getStreet()) && !"null".equals(location.getStreet())) {
				street = location.getStreet();
			}else {
				street = "";
			}
			// A longitude equal to Double.MIN_VALUE counts as no fix. The map then centres on a
			// fixed fallback point, no stations are requested, and ll stays null.
			if(location.getLongitude()!=Double.MIN_VALUE){
				ll = new LatLng(location.getLatitude(),
						location.getLongitude());
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
				mBaiduMap.animateMapStatus(u);
				
				// isLocation is true here and ll is already set, so on success the info window for
				// station 0 opens at ll.
				getStation(location.getLongitude(),location.getLatitude(),false,true);
			}else{
				LatLng lltemp = new LatLng(23.147317, 113.346032);
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(lltemp);
				mBaiduMap.animateMapStatus(u);
			}
		}
	}

	public void onReceivePoi(BDLocation poiLocation) {
	}
}

/**
 * start life of the activity
 */
@Override
protected void onPause() {
	// The map view is paused and resumed together with the activity.
	mMapView.onPause();
	super.onPause();
}

@Override
protected void onResume() {
	mMapView.onResume();
	super.onResume();
}

@Override
protected void onDestroy() {
	// 退出时销毁定位
	if (mLocClient != null)
		mLocClient.stop();
	// 关闭定位图层
	mBaiduMap.setMyLocationEnabled(false);
	mMapView.onDestroy();
	mMapView = null;
	super.onDestroy();
}
//end life of the activity	

private void initListener() {
	
	dwbtn.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View v) {
			boolean refreshMap = false;
			// Without a fix there is nothing to recentre on, so only a message is shown.
			if(ll!=null) {
				refreshMap = true;
				recoveryLocation();
				//刷新站点
				getStation(ll.longitude, ll.latitude,false,true);
				
				// ll keeps the same coordinates; it is rebuilt before the map recentres on it.
				ll = new LatLng(ll.latitude, ll.longitude);
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
				mBaiduMap.animateMapStatus(u);
			}
			if (!refreshMap) {
				if (isLocation) {
					ShowMsg("定位中...");
				}else {
					ShowMsg("请先开启定位功能");
				}
			}
		}
	});
	
	mBaiduMap.setOnMapLongClickListener(new OnMapLongClickListener() {
		@Override
		public void onMapLongClick(LatLng latlng) {
			// The load shows a spinner. isLocation is false, so the map recentres on the pressed
			// point, or marks it when ll is null.
			getStation(latlng.longitude,latlng.latitude,true,false);
		}
	});
	
	mBaiduMap.setOnMarkerClickListener(new OnMarkerClickListener() {
		@Override
		public boolean onMarkerClick(Marker marker) {
			// Matches by identity in markers, whose index equals the station index. Null entries
			// and position markers never match, so tapping those does nothing.
			int clickIndex = -1;
			for (int i = 0; i < markers.size(); i++) {
				if (marker == markers.get(i)) {
					clickIndex = i;
					break;
				}
			}
			if (clickIndex != -1) {
				Bundle bundle = new Bundle();
				bundle.putParcelable("value", stationLists.get(clickIndex));
				showActivity(StationSKActivity.class, bundle);
			}
			// Returning true consumes the tap.
			return true;// 如果true事件被处理，不再向下传递，否则事件被调用他的类初始化的地图中相应的监听函数，再次调用。
		}
	});
	
	mBaiduMap.setOnMyLocationClickListener(new OnMyLocationClickListener() {
		@Override
		public boolean onMyLocationClick() {
			// The window needs a loaded station list and is anchored at ll. It returns false, so
			// the event is not consumed.
			if(markers.size()>0){
				initInfoWindow(ll,0, true);
			}
			return false;
		}
	});
	
	ll_province.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View v) {
			listpopup.showAsDropDown(ll_province, 0, ContextUtil.dip2px(MapActivity.this, 0));
		}
	});
	
	listpopup.setItemLeftCallback(new ItemLeftCallback() {
		@Override
		public void setOnItemClickListener(AdapterView<?> parent, View view,final int position, long id) {
			tv_province.setText("");
			if (cities.size() > 0) {
				tv_province.setText(cities.get(position).getProvince());
			}
			
			listpopup.setAddRightAdapter(new AddAdapter() {
				@Override
				public void addAdapter(ListView listview) {
					cityHots = managerCity.getProvinceToCity(cities.get(position).getProvince());
					listview.setAdapter(new CityInfoAdapter(MapActivity.this,cityHots));
					tv_city.setText("请选择");
				}
			});
		}
	});
	
	listpopup.setItemRightCallback(new ItemRightCallback() {
		@Override
		public void setOnItemClickListener(AdapterView<?> parent, View view,
				int position, long id) {
			tv_city.setText("");
			// The city's coordinate strings are parsed as doubles and a station load with a
			// spinner follows.
			if (cityHots.size() > 0) {
				cityHot = cityHots.get(position);
				tv_city.setText(cityHot.getCity());
				getStation(Double.parseDouble(cityHot.getLongitude()), Double.parseDouble(cityHot.getLatitude()),true,false);
			}
			listpopup.dimissDialog();
		}
	});
	
	ll_city.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Anchored under ll_province, like the province popup.
			listpopupcity.showAsDropDown(ll_province, 0, ContextUtil.dip2px(MapActivity.this, 0));
			listpopupcity.setAddAdapter(new AddAdapter() {
				@Override
				public void addAdapter(ListView listview) {
					// Uses whatever province text is currently shown to look up the cities.
					cityHots = managerCity.getProvinceToCity(tv_province.getText().toString());
					listview.setAdapter(new CityInfoAdapter(MapActivity.this,cityHots));
					tv_city.setText("请选择");
				}
			});
		}
	});
	
	listpopupcity.setItemLeftCallback(new ItemLeftCallback() {
		@Override
		public void setOnItemClickListener(AdapterView<?> parent, View view,int position, long id) {
			tv_city.setText("");
			if (cityHots.size() > 0) {
				cityHot = cityHots.get(position);
				tv_city.setText(cityHot.getCity());
				getStation(Double.parseDouble(cityHot.getLongitude()), Double.parseDouble(cityHot.getLatitude()),true,false);
			}
			listpopupcity.dimissDialog();
		}
	});
}

/**
 * Resets both popups and the labels to the first province and its first city. It does nothing
 * until the city list has loaded.
 */
private void recoveryLocation() {
	if (cities != null) {
		listpopup.setAddAdapter(new AddAdapter() {
			@Override
			public void addAdapter(ListView listview) {
				listview.setAdapter(new ProvinceInfoAdapter(MapActivity.this, cities));
			}
		});
		if (cities.size() > 0) {
			tv_province.setText(cities.get(0).getProvince());
			listpopup.setAddRightAdapter(new AddAdapter() {
				@Override
				public void addAdapter(ListView listview) {
					cityHots = managerCity.getProvinceToCity(cities.get(0).getProvince());
					listview.setAdapter(new CityInfoAdapter(MapActivity.this,cityHots));
					if (cityHots.size() > 0) {
						cityHot = cityHots.get(0);
						tv_city.setText(cityHot.getCity());
					}
				}
			});
		}
	}
}

/**
 * 获取实况数据
 */
private void getStation(final double longitude, final double latitude, final boolean isShowLoad, final boolean isLocation) {
	// A coordinate of exactly 0 is sent as an empty string. Any other value uses Java's double
	// text, for example 113.483 becomes "113.483".
	String longitudetxt = "",latitudetxt = "";
	if (longitude == 0) {
		longitudetxt = "";
	}else {
		longitudetxt = longitude+"";
	}
	
	if (latitude == 0) {
		latitudetxt = "";
	}else {
		latitudetxt = latitude+"";
	}
	
	// The stored coordinates are always sent as dlongitude and dlatitude. Fixed fallbacks fill in
	// for empty stored values.
	String dlongitude = SharepreferenceUtil.readString(this, FlowConsts.xmlname, "longitude");
	String dlatitude = SharepreferenceUtil.readString(this, FlowConsts.xmlname, "latitude");
	
	if (TextUtils.isEmpty(dlongitude)) {
		dlongitude = "113.069374";
	}
	if (TextUtils.isEmpty(dlatitude)) {
		dlatitude = "23.704717";
	}
	
	NorriRaAjaxParams norriRaAjaxParams = new NorriRaAjaxParams();
	norriRaAjaxParams.put("longitude", longitudetxt);
	norriRaAjaxParams.put("latitude", latitudetxt);
	norriRaAjaxParams.put("dlongitude", dlongitude);
	norriRaAjaxParams.put("dlatitude", dlatitude);

	HttpHelper.getInstances(this).send(FlowConsts.w_stationlist,
			norriRaAjaxParams, HttpWayMode.POST,
			new NetCallBack<NorriRaAjaxResult>() {
				@Override
				public void onStart() {
					super.onStart();
					// Spinner shown here is dismissed in onFailure or onSuccess under the same
					// isShowLoad flag.
					if (isShowLoad) {
						ShowProgressDialog(R.string.pw_tqsj_jzz);
					}
				}

				@Override
				public void onFailure(Throwable t, String strMsg) {
					super.onFailure(t, strMsg);
					if (isShowLoad) {
						DismissProgressDialog();
					}
				}

				@Override
				public void onSuccess(NorriRaAjaxResult result) {
					if (isShowLoad) {
						DismissProgressDialog();
					}
					StationListComm stationListComm;
					try {
						// An unparsable response shows the error dialog and leaves the map
						// unchanged.
						stationListComm = result.read(StationListComm.class,ParseType.GSON);
					} catch (Exception e) {
						showErrorMsgDialog();
						return;
					}

					String state = stationListComm.getStatus();
					String msg = stationListComm.getErrormsg();

					// Only status "0" rebuilds the map; any other status shows the server's error
					// message.
					if (!"0".equals(state)) {
						ShowMsg(msg);
					} else {
						if (mBaiduMap == null || mMapView == null) {
							return;
						}
						
						// clear() also removes the position marker and any info window, so both
						// lists are emptied to match.
						mBaiduMap.clear();
						markers.clear();
						markersPoint.clear();
						
						stationLists = stationListComm.getData().getStations();
						
						// Station 0 gets the recent-location icon. A station missing a coordinate
						// gets a null entry so that markers stays index-aligned. For example, with
						// three stations and the second lacking a latitude, markers becomes [m0,
						// null, m2].
						for (int i = 0; i < stationLists.size(); i++) {
							if (i==0) {
								if (!TextUtils
										.isEmpty(stationLists.get(i).getLongitude())
										&& !TextUtils.isEmpty(stationLists.get(i)
												.getLatitude())) {
									markers.add(initOverlay(
											Double.parseDouble(stationLists.get(i).getLongitude()),
											Double.parseDouble(stationLists.get(i).getLatitude()),
											true,false));
								}
							}else {
								if (!TextUtils
										.isEmpty(stationLists.get(i).getLongitude())
										&& !TextUtils.isEmpty(stationLists.get(i)
												.getLatitude())) {
									markers.add(initOverlay(
											Double.parseDouble(stationLists.get(i).getLongitude()),
											Double.parseDouble(stationLists.get(i).getLatitude()),
											false,false));
								}
							}
							if (markers.size() == i) {
								markers.add(null);
							}
						}
						// With no fix yet, the requested point gets a position marker and becomes
						// the centre. After a fix, a location request shows station 0's window at
						// ll, and other requests recentre on the requested point.
						if (ll == null) {
							markersPoint.add(initOverlay(longitude, latitude, false,true));
							LatLng ll1 = new LatLng(latitude, longitude);
							MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll1);
							mBaiduMap.animateMapStatus(u);
						}else {
							if (isLocation) {
								if(markers.size()>0){
									initInfoWindow(ll,0,false);
								}
							}else {
								LatLng ll1 = new LatLng(latitude, longitude);
								MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll1);
								mBaiduMap.animateMapStatus(u);
							}
						}
					}
				}
			});
}

private void getCityList() {
	NorriRaAjaxParams norriRaAjaxParams = new NorriRaAjaxParams();
	// Posts with no parameters and no spinner. Only onSuccess is overridden.
	HttpHelper.getInstances(this).send(FlowConsts.w_citylist, norriRaAjaxParams, HttpWayMode.POST, new NetCallBack<NorriRaAjaxResult>() {
				@Override
				public void onSuccess(NorriRaAjaxResult result) {
					final CityHotComm cityComm;
					try {
						cityComm = result.read(CityHotComm.class,ParseType.GSON);
					} catch (Exception e) {
						showErrorMsgDialog();
						return;
					}

					String state = cityComm.getStatus();
					String msg = cityComm.getErrormsg();

					if (!"0".equals(state)) {
						ShowMsg(msg);
					} else {
						// The list is saved and the provinces read back off the main thread. The
						// result goes to the handler, which updates the views.
						new Thread(new Runnable() {
							@Override
							public void run() {
								managerCity.saveCityList(cityComm.getData().getCitys());
								cities = managerCity.getAllProvince();
								
								Message message = new Message();
				        		message.obj = cities;
				        		handler.sendMessage(message);
							}
						}).start();
					}
				}
			});
}

@SuppressWarnings("unchecked")
Handler handler = new Handler(){
	public void handleMessage(Message msg) {
		final List<CityHot> cities = (List<CityHot>)msg.obj;
		if (cities.size() > 0) {
			tv_province.setText(cities.get(0).getProvince());
			listpopup.setAddRightAdapter(new AddAdapter() {
				@Override
				public void addAdapter(ListView listview) {
					cityHots = managerCity.getProvinceToCity(cities.get(0).getProvince());
					listview.setAdapter(new CityInfoAdapter(MapActivity.this,cityHots));
					if (cityHots.size() > 0) {
						cityHot = cityHots.get(0);
						tv_city.setText(cityHot.getCity());
					}
				}
			});
			listpopup.setAddAdapter(new AddAdapter() {
				@Override
				public void addAdapter(ListView listview) {
					listview.setAdapter(new ProvinceInfoAdapter(MapActivity.this, cities));
				}
			}); 
		}
	};
};

/**
 * getDialogView has already shown the dialog. Tapping the inflated layout dismisses it, and the
 * window background is made transparent afterwards.
 */
public void showErrorMsgDialog() {
	View v = LayoutInflater.from(MapActivity.this).inflate(R.layout.dialog_error_msg, null);
	final AlertDialog alertDialog = getDialogView(MapActivity.this, v);
	LinearLayout linearLayout = (LinearLayout) v.findViewById(com.baidu.navisdk.R.id.bnav_rg_gps);
	linearLayout.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View view) {
			alertDialog.dismiss();
		}
	});
	alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
}

/**
 * Returns a dialog that is already showing and that a touch outside does not cancel.
 */
public AlertDialog getDialogView(Context cxt, View view) {
	AlertDialog dialog = new AlertDialog.Builder(cxt).create();
	dialog.setView(view);
	dialog.setCanceledOnTouchOutside(false);
	dialog.show();
	return dialog;
}

}
