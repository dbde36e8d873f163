/*
 * Keeps app-wide location and city state and prepares Baidu location support. onCreate stores the
 * singleton, initializes the map SDK, creates the location client with its listener, and then runs
 * startup: it writes default city values to preferences and sends the w_sys check, which may fetch
 * the city list. Each fix goes to MyLocationListener, which updates the now* fields and the
 * coordinates and broadcasts "newLatOrLonrefresh". When the district differs from the stored one,
 * it also updates the current city and district and broadcasts "newdatarefresh". The class also
 * keeps a list of WebViewActivity screens so they can all be finished together.
 */
package norrira.com.cn.publicweather_gz.activity.main;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.frontia.FrontiaApplication;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.GeofenceClient;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.publicweather_gz.activity.city.ManagerCity;
import norrira.com.cn.publicweather_gz.bean.CityHotComm;
import norrira.com.cn.publicweather_gz.bean.SysComm;
import norrira.com.cn.publicweather_gz.net.FlowConsts;
import norrira.com.cn.publicweather_gz.net.HttpHelper;
import norrira.com.cn.publicweather_gz.util.SharepreferenceUtil;
import norrira.com.cn.util.LogMgr;

import java.util.ArrayList;
import java.util.List;

public class DemoApplication extends FrontiaApplication {
    /**
     * Created in onCreate; stop() stops it only while it is started.
     */
    public LocationClient mLocationClient;
    public MyLocationListener mMyLocationListener;
    public GeofenceClient mGeofenceClient;
    public Vibrator mVibrator;
    /**
     * Assigned in onCreate, so getInstance returns null before that.
     */
    private static DemoApplication mApplication;
    public static String logStringCache;
    /**
     * 所选的城市及经纬度
     */
    private String cuurentCity = "清远";
    /**
     * The stored district the listener tests a fix against by containment. It stays "未知" until an
     * area change is accepted, and onDestory sets it back to "未知".
     */
    private String district = "未知";
    private String street;
    /**
     * Holds the last non-empty city from a fix; nowDistrict holds the district in the same way,
     * and an area change overwrites both of them.
     */
    private String nowCity = "未知";
    private String nowDistrict = "未知";
    private String nowNewCity = "未知";
    /**
     * Boxed and null until the first fix sets them.
     */
    private Double latitude;
    private Double longitude;
    public static boolean isFragmentOnResume = false;
	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}


	public String getNowNewCity() {
		return nowNewCity;
	}

	public void setNowNewCity(String nowNewCity) {
		this.nowNewCity = nowNewCity;
	}

	public String getNowCity() {
		return nowCity;
	}
    
	public String getNowDistrict() {
		return nowDistrict;
	}

	public void setNowDistrict(String nowDistrict) {
		this.nowDistrict = nowDistrict;
	}

	public void setNowCity(String nowCity) {
		this.nowCity = nowCity;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getCuurentCity() {
		return cuurentCity;
	}

	/**
	 * Sets city and district as a pair, which is the pair the listener's change test reads.
	 */
	public void setCuurentCity(String cuurentCity,String district) {
		this.cuurentCity = cuurentCity;
		this.district = district;
	}

	public Double getLatitude() {
		return latitude;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public Double getLongitude() {
		return longitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	@Override
    public void onCreate() {
        super.onCreate();
        // From here on, getInstance returns this application.
        mApplication = this;
        // The Baidu map SDK has to be initialized before its map components are used.
        SDKInitializer.initialize(this);
        mLocationClient = new LocationClient(this.getApplicationContext());
        mMyLocationListener = new MyLocationListener();
        // Each fix the client reports goes to MyLocationListener.onReceiveLocation.
        mLocationClient.registerLocationListener(mMyLocationListener);
        mGeofenceClient = new GeofenceClient(getApplicationContext());
        mVibrator =(Vibrator)getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        // Server base from the setting publicweather.server; absent on a device, where the built-in addresses stay.
        String server = System.getProperty("publicweather.server");
        if (server != null) FlowConsts.refleshIp(server);
        // Runs after the server setting has been applied.
        initStart();
    }

    /**
     * A fresh install starts with the code's own default city (清远). Every start asks w_sys, without a
     * dialog, for the download url and the city-list version ("newcversion", compared with
     * "oldcversion"), and loads a newer city list into the city table, so a fix finds its city.
     */
    private void initStart() {
        // TextUtils.isEmpty is true for a missing or "" value, so only a missing city triggers the
        // defaults and a saved choice is never overwritten. The defaults match the field default
        // 清远 and its code in AreaUtil.
        if (TextUtils.isEmpty(SharepreferenceUtil.readString(this, FlowConsts.xmlname, "city"))) {
            SharepreferenceUtil.write(this, FlowConsts.xmlname, "city", "清远");
            SharepreferenceUtil.write(this, FlowConsts.xmlname, "cityno", "59280");
            SharepreferenceUtil.write(this, FlowConsts.xmlname, "province", "广东省");
            SharepreferenceUtil.write(this, FlowConsts.xmlname, "defaultcity", "清远");
        }
        HttpHelper.getInstances(this).send(FlowConsts.w_sys, NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
            @Override
            public void onSuccess(NorriRaAjaxResult result) {
                try {
                    SysComm sysComm = result.read(SysComm.class, NorriRaAjaxResult.ParseType.GSON);
                    // Only status "0" stores values; any other status keeps the ones already
                    // saved.
                    if ("0".equals(sysComm.getStatus())) {
                        SharepreferenceUtil.write(DemoApplication.this, FlowConsts.xmlname, "downloadurl", sysComm.getData().getDownloadurl());
                        SharepreferenceUtil.write(DemoApplication.this, FlowConsts.xmlname, "newcversion", sysComm.getData().getCversion());
                        // Runs after newcversion is written, so the comparison sees the version
                        // just received.
                        if (ManagerCity.getInstance(DemoApplication.this).isCityListOld()) loadCityList();
                    }
                } catch (Exception e) {
                    // A parse error or missing data is logged and startup goes on.
                    LogMgr.showLog("w_sys: " + e);
                }
            }
        });
    }

    private void loadCityList() {
        HttpHelper.getInstances(this).send(FlowConsts.w_citylist, NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
            @Override
            public void onSuccess(NorriRaAjaxResult result) {
                try {
                    final CityHotComm cityComm = result.read(CityHotComm.class, NorriRaAjaxResult.ParseType.GSON);
                    if ("0".equals(cityComm.getStatus())) {
                        // The city table is written on a new thread, not on the thread that
                        // delivered the callback; cityComm is final so the Runnable can capture
                        // it.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                ManagerCity.getInstance(DemoApplication.this).saveCityList(cityComm.getData().getCitys());
                            }
                        }).start();
                    }
                } catch (Exception e) {
                    LogMgr.showLog("w_citylist: " + e);
                }
            }
        });
    }
    /**
     * 发送数据刷新广播
     * @param city 广播携带的数据
     */
    public void sendNewDataBroadcast(String city){
    	// This file sends two values: "newLatOrLonrefresh" after every non-null fix and
    	// "newdatarefresh" when the area changes.
    	Intent intent = new Intent();
    	intent.putExtra("data", city);
    	intent.setAction("norrira.com.cn.publicweather_gz.WeatherMainActivity");
    	sendBroadcast(intent);
    }
    public static synchronized DemoApplication getInstance() {
        return mApplication;
    }

    /**
     * Holds strong references until removeWebView or deleteAllWebView drops them.
     */
    private List<WebViewActivity> webviews=new ArrayList<WebViewActivity>();
    
    public void saveWebView(WebViewActivity webview){
    	webviews.add(webview);
    }
    
    public void removeWebView(WebViewActivity webview){
    	webviews.remove(webview);
    }
    
    public void deleteAllWebView(){
		// Finishes each registered screen in order, then empties the list.
		for(int i=0;i<webviews.size();i++){
			webviews.get(i).finish();
		}
		webviews.clear();
    }

    /**
     * Resetting district makes the next fix count as an area change, so "newdatarefresh" is sent
     * again.
     */
    public void onDestory() {
        district = "未知";
        stop();
    }
    public void stop(){
    	 // The isStarted check skips stop() on a client that was never started.
    	 if (mLocationClient != null && mLocationClient.isStarted())
        	 mLocationClient.stop();
    }
    /**
     * An inner class, so it writes the application's fields directly through the setters.
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            //Receive Location
            if (location == null) {
                // A null fix changes nothing and sends no broadcast.
                return;
            }
            if (location.hasRadius()) {
                location.getRadius();
            }
            if (location.hasAddr()) {
                location.getAddrStr();
            }
            location.getProvince();
            String city = location.getCity();
            String district = location.getDistrict();
            String street=location.getStreet();
            String streetnum=location.getStreetNumber();
            Double latitude = location.getLatitude();
            Double longitude = location.getLongitude();
            // Empty values from a fix never overwrite the last known city, district or street.
            if(!TextUtils.isEmpty(city)){
            	setNowCity(city);	
            }
            if(!TextUtils.isEmpty(district)){
            	setNowDistrict(district);
            }
            if(!TextUtils.isEmpty(street)){
            	// The street number is joined without a separator.
            	if(!TextUtils.isEmpty(streetnum)){
            		setStreet(street+streetnum);
            	}else{
            		setStreet(street);
            	}	
            }
            // Coordinates are replaced on every non-null fix, even when the area is unchanged.
            setLatitude(latitude);
            setLongitude(longitude);
            sendNewDataBroadcast("newLatOrLonrefresh");
            Log.e("MYTAG","sendNewDataBroadcast="+city+"  "+district+" type="+location.getLocType());
            //当前定位到的城市不在清远,以最新得到的地区为准
            if(!TextUtils.isEmpty(city) && !TextUtils.isEmpty(district)){
            	// DemoApplication.this.district is the stored field, since the local district
            	// hides it. For example, with "未知" stored, a fix of "清远市" with "清城区" enters this
            	// branch and stores "清城". A second fix of "清城区" contains "清城", goes to the else
            	// branch and changes nothing.
            	if (city.contains("清远") && !district.contains(DemoApplication.this.district)) {
            		// The first matching short name replaces the full name, so "阳山县" becomes "阳山";
            		// a district with no match keeps its own name.
            		if(district.contains("清新")){
            			district = "清新";
            		}else if(district.contains("清城")){
            			district = "清城";
            		}else if(district.contains("英德")){
            			district = "英德";
            		}else if(district.contains("连山")){
            			district = "连山";
            		}else if(district.contains("连州")){
            			district = "连州";
            		}else if(district.contains("连南")){
            			district ="连南";
            		}else if(district.contains("阳山")){
            			district = "阳山";
            		}else if(district.contains("佛冈")){
            			district = "佛冈";
            		}
            		// replaceAll takes a regex, but "区" is a plain character, so every 区 is
            		// removed from a district that had no match.
            		district = district.replaceAll("区", "");
            		setCuurentCity(city,district);
                    setNowDistrict(district);
                    // Inside 清远, nowDistrict and nowNewCity take the short district name.
                    setNowNewCity(district);
                    sendNewDataBroadcast("newdatarefresh");
            	}else{
            		// Reached when the city lies outside 清远 or the district is unchanged. In the
            		// unchanged case this test fails too, so nothing is updated.
            		if (!district.contains(DemoApplication.this.district)) {
            			district = district.replaceAll("区", "");
            			setCuurentCity(city,district);
                    	// Outside 清远, nowDistrict and nowNewCity take the city name rather than
                    	// the district. For example, "天河区" in another city is stored as district
                    	// "天河", while both fields get that city's name.
                    	setNowDistrict(city);
                    	setNowNewCity(city);
                    	sendNewDataBroadcast("newdatarefresh");	
                    	Log.e("MYTAG","sendNewDataBroadcast="+city);
            		}
            	}
            }
        }
    }
}
