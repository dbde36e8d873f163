/*
 * Shows one city's weather page: a full-screen header with current conditions and warning icons,
 * above a pull-to-refresh list whose adapter gets the seven-day chart and the shown suggestions.
 * getFristLeaf posts the city and stored coordinates to FlowConsts.w_firstleaf. On a status "0"
 * reply it stores the result in data, which every later step reads: the header views, the adapter,
 * the host activity, the warning icons and the spoken-forecast download. Scrolling turns the
 * header's offset into an alpha and a damped offset for the host activity, and switches its
 * animation at half the header height. The page reloads on a pull, or on resume when the time
 * since the last load is reported in hours or days.
 */
package norrira.com.cn.publicweather_gz.activity.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxParams;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.publicweather_gz.activity.base.FragmentBase;
import norrira.com.cn.publicweather_gz.adapter.WeatherListAdapter;
import norrira.com.cn.publicweather_gz.bean.CityTemp;
import norrira.com.cn.publicweather_gz.bean.Data;
import norrira.com.cn.publicweather_gz.bean.Day7;
import norrira.com.cn.publicweather_gz.bean.SK;
import norrira.com.cn.publicweather_gz.bean.Suggestion;
import norrira.com.cn.publicweather_gz.bean.Sun;
import norrira.com.cn.publicweather_gz.bean.WeatherComm;
import norrira.com.cn.publicweather_gz.bus.YujingBus;
import norrira.com.cn.publicweather_gz.net.DownLoadManager;
import norrira.com.cn.publicweather_gz.net.FlowConsts;
import norrira.com.cn.publicweather_gz.net.HttpHelper;
import norrira.com.cn.publicweather_gz.util.BitMapUtil;
import norrira.com.cn.publicweather_gz.util.ContextUtil;
import norrira.com.cn.publicweather_gz.util.DateUtil;
import norrira.com.cn.publicweather_gz.util.DensityUtils;
import norrira.com.cn.publicweather_gz.util.Lauar;
import norrira.com.cn.publicweather_gz.util.MyTimeUtil;
import norrira.com.cn.publicweather_gz.util.SharepreferenceUtil;
import norrira.com.cn.publicweather_gz.util.TimeUtils;
import norrira.com.cn.util.LogMgr;
import norrira.com.cn.publicweather_qy.R;

import com.github.mikephil.charting.bean.Xvalue;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * The host must be a WeatherMainActivity, because onAttach casts to it and later code calls its
 * update, dialog, animation and scroll methods through that field.
 */
@SuppressLint("NewApi")
public class WeatherFragment extends FragmentBase implements PullToRefreshBase.OnRefreshListener, PullToRefreshBase.OnPullEventListener {
    public static final String ARG_CITY = "city";
    public static final String ARG_WEATHERINFO = "weatherInfo";
    public static final String REFRESH_TIME_KEY = "refreshTime";
    /**
     * City this page shows. getFristLeaf, speechFile, downLoadSpeech and updateWeatherView read it
     * without a null check, so the city constructor or restored state must set it before
     * onCreateView reaches the request.
     */
    private CityTemp mCurCity;
    private WeatherMainActivity mActivity;
    private FinalBitmap finalBitmap;
    private WeatherListAdapter mWeatherAdapter;
    private TextView quantv;//实况温度
    private TextView temperaturetv;//实况温度
    private TextView weathertv;//天气情况
    private TextView fbTimetv; //发布时间
    private TextView tv_district;//行政区
    private TextView tvTime; //一级页面更新时间
    private TextView gqzltv;//时雨量
    private TextView fstv;//风速
    private ImageView fxiv;//风向
    private TextView sdtv;//湿度
    private ImageView weatheriv;//天气图标
    private ImageView soundiv;//播放
    private ImageView mapView;//风向图
    private PullToRefreshListView pullToRefreshListView;
    private View mListHeaderView;
    /**
     * Pixel height of the list header, -1 until onCreateView computes it; onNewScroll divides by
     * it and compares the scroll against half of it.
     */
    private int mHeaderHeight = -1;
    private LinearLayout ll_yujing;
    /**
     * Three fixed icons in the header's warning row; updateYuJingView adds the per-warning icons
     * after them at runtime.
     */
    private ImageView yujing_tingke,yujing_yingji,yujing_yujing;
    /**
     * ImageViews added to ll_yujing for warnings, kept so cleanYuyingViews can remove them before
     * a new set is added.
     */
    private List<View> views_yujing = new ArrayList<View>();
    /**
     * Damped scroll value from the previous onNewScroll call, used to report the change since
     * then.
     */
    private int mLastDampedScroll;
	private DownLoadManager updateManager;
	private DemoApplication demoApplication;
	private String cityno;
	/**
	 * Time of the last successful load as yyyy-MM-dd HH:mm:ss; it stays null until the first one,
	 * which keeps onResume from refreshing.
	 */
	private String datetime = null;
	private String MYTAG = "MYTAG";
    /**
     * With isSwitchOn, makes onNewScroll call onAnimationRun once per crossing of half the header
     * height rather than on every scroll event. Both start true, so the first scroll fires once on
     * whichever side it lands.
     */
    private boolean isSwitchOff = true;
    private boolean isSwitchOn = true;
    /**
     * True only between a successful player.start and stopSpeech, so the sound button knows
     * whether to stop or start.
     */
    private boolean isPlay;
    private MediaPlayer player;
    int position = 0;
	
	/**
	 * Leaves mCurCity null; the page then relies on onInflate or the saved bundle in onCreateView
	 * to supply it.
	 */
	public WeatherFragment() {}
    public WeatherFragment(CityTemp city){
        this.mCurCity = city;
    }
	
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the hosting activity is not a WeatherMainActivity.
        mActivity = (WeatherMainActivity)activity;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes both keys even when empty, so the restore code in onInflate and onCreateView can
        // test them with a plain null check.
        if(mCurCity != null){
            outState.putParcelable("value",mCurCity);
        }else{
            outState.putParcelable("value", null);
        }
        if(data != null){
        	outState.putSerializable("data", data);
        }else{
        	outState.putSerializable("data", null);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onInflate(Activity activity, AttributeSet attrs, Bundle savedInstanceState) {
    	// Restores city and result only when the saved values are non-null, so an empty save
    	// doesn't overwrite a city given to the constructor.
    	if(savedInstanceState !=null){
    		if(savedInstanceState.getParcelable("value") != null){
    			mCurCity=savedInstanceState.getParcelable("value");
    		}
    	}
    	if(savedInstanceState !=null){
    		if(savedInstanceState.getSerializable("data") != null){
    			data=(Data)savedInstanceState.getSerializable("data");
    		}
    	}
        super.onInflate(activity, attrs, savedInstanceState);
    }

    /**
     * Last successful result from getFristLeaf or from restored state. It stays null until then,
     * and the sound button, updateWeather and the suggestion helpers check for that.
     */
    private  Data data ;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.weather_fragment, container, false);
        this.initView(view);
        
    	// The saved bundle is applied after inflating but before the adapter is built and the
    	// request is sent, so both see the restored city.
    	if(bundle !=null){
    		if(bundle.getParcelable("value") != null){
    			mCurCity=bundle.getParcelable("value");
    		}
    	}
    	
    	if(bundle !=null){
    		if(bundle.getSerializable("data") != null){
    			data=(Data)bundle.getSerializable("data");
    		}
    	}
    	
		updateManager = new DownLoadManager();
		finalBitmap = FinalBitmap.create(mActivity);
        pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.drag_list);
        pullToRefreshListView.setOnRefreshListener(this);
        pullToRefreshListView.setOnPullEventListener(this);
        mListHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.weather_current_condition, null);
        // initHeadView must run before initListener, because the listeners attach to the views it
        // looks up.
        this.initHeadView(mListHeaderView);
        this.initData();
        this.initListener();
        // The header fills the screen below the status and action bars, e.g. 1920 - 112 - 63 =
        // 1745 px, so the list rows appear only once the user scrolls.
        final int displayHeight = DensityUtils.getScreenH(getActivity());
        mHeaderHeight = displayHeight - getResources().getDimensionPixelSize(R.dimen.abs__action_bar_default_height) - DensityUtils.getStatusBarHeight(getActivity());
        mListHeaderView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeaderHeight));
        // The header is added with no data object and as not selectable, so taps on it don't count
        // as list item clicks.
        pullToRefreshListView.getRefreshableView().addHeaderView(mListHeaderView, null, false);
        mWeatherAdapter = new WeatherListAdapter(mActivity,mCurCity);
        pullToRefreshListView.getRefreshableView().setAdapter(mWeatherAdapter);
        mWeatherAdapter.getFinalBitmap(mActivity);
        pullToRefreshListView.setOnScrollListener(mOnScrollListener);
        this.initCurWeatherViews(view);
        pullToRefreshListView.getRefreshableView().setSelection(0);
        // The request runs last, after the adapter, header and listeners exist, because its
        // callback writes to all of them.
        getFristLeaf();
        return view;
    }

    private void initData() {
        // Reads the application object and the stored city number; this cityno comes from
        // preferences, not from mCurCity.
        demoApplication = (DemoApplication) mActivity.getApplication();
        cityno = SharepreferenceUtil.readString(mActivity, FlowConsts.xmlname, "cityno");
    }

	/**
	 * Re-sends the last loaded result to the host activity; it does nothing before a load has
	 * succeeded.
	 */
	public void updateWeather(){
		if(data!=null){
	    	 mActivity.updateWeather(data);
		}
	}
	
    private AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // The header's top is zero or negative while scrolled, so its negation is how many
            // pixels of header have left the top.
            onNewScroll(-mListHeaderView.getTop());
        }
    };

    private void initHeadView(View mListHeaderView){
    	
        // Looks up the header's views by id; every later update assumes these fields are set, so
        // this runs once for each created view.
        quantv=(TextView)mListHeaderView.findViewById(R.id.ssdtv);
        temperaturetv=(TextView)mListHeaderView.findViewById(R.id.temperaturetv);
        weathertv=(TextView)mListHeaderView.findViewById(R.id.frag_header_weather);
        fbTimetv=(TextView)mListHeaderView.findViewById(R.id.fbtimetv);
        
        tv_district = (TextView) mListHeaderView.findViewById(R.id.tv_district);
        tvTime = (TextView) mListHeaderView.findViewById(R.id.tv_time);
        
        gqzltv=(TextView)mListHeaderView.findViewById(R.id.gqzltv);
        fstv=(TextView)mListHeaderView.findViewById(R.id.fstv);
        
        fxiv=(ImageView)mListHeaderView.findViewById(R.id.fxiv);
        sdtv=(TextView)mListHeaderView.findViewById(R.id.sdtv);
        
        weatheriv=(ImageView)mListHeaderView.findViewById(R.id.weatheriv);
        soundiv = (ImageView)mListHeaderView.findViewById(R.id.soundiv);
        
        mapView = (ImageView) mListHeaderView.findViewById(R.id.yujing1iv);
        
        ll_yujing = (LinearLayout)mListHeaderView.findViewById(R.id.yujingbotll);
        yujing_tingke=(ImageView)mListHeaderView.findViewById(R.id.yujing_tingke);
        yujing_yingji=(ImageView)mListHeaderView.findViewById(R.id.yujing_dzzh);
        yujing_yujing=(ImageView)mListHeaderView.findViewById(R.id.yujing_xinxi);
        
    }

    private void initView(View view) {
       
    }
    private void initListener() {
    	mapView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OpenActivity(MapActivity.class);
			}
		});
        // Both fixed-url icons open WebViewActivity with the url under the "url" key, the same key
        // the per-warning icons use.
        yujing_yingji.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
		        Bundle bundle = new Bundle();
		        bundle.putString("url", FlowConsts.w_yingjixx);
		        Intent intent = new Intent();
		        intent.putExtras(bundle);
		        intent.setClass(mActivity, WebViewActivity.class);
		        mActivity.startActivity(intent);
			}
		});
        yujing_tingke.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 Bundle bundle = new Bundle();
			        bundle.putString("url", FlowConsts.w_tkxx);
			        Intent intent = new Intent();
			        intent.putExtras(bundle);
			        intent.setClass(mActivity, WebViewActivity.class);
			        mActivity.startActivity(intent);
			}
		});
       yujing_yujing.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The third warning icon reads its url from its own tag and does nothing while the
				// tag is absent or empty.
				if(v.getTag()!=null&&!TextUtils.isEmpty(v.getTag().toString())){
					String name = yujing_yujing.getTag().toString();
			        Bundle bundle = new Bundle();
			        bundle.putString("url", name);
			        Intent intent = new Intent();
			        intent.putExtras(bundle);
			        intent.setClass(mActivity, WebViewActivity.class);
			        mActivity.startActivity(intent);
				}
			}
		});
       // 播放: a tap plays this page's city's downloaded spoken forecast; a second tap, or its end, stops it.
       soundiv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each start builds a new MediaPlayer and stopSpeech releases it, so a released
				// player is not started again.
				if (isPlay) {
					stopSpeech();
				} else if (data != null) {
					player = new MediaPlayer();
					player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							stopSpeech();
						}
					});
					// Prepares synchronously from the local file path. Any exception, e.g. a file
					// not yet downloaded, is logged and the fresh player released, leaving isPlay
					// false.
					try {
						player.setDataSource(speechFile(data.getGz_24_yb()).getPath());
						player.prepare();
						player.start();
						isPlay = true;
					} catch (Exception e) {
						LogMgr.showLog("speech: " + e);
						stopSpeech();
					}
				}
			}
		});
    }

    /**
     * Releases the current player and clears the flag; callers reach it only after the click
     * handler has created a player.
     */
    private void stopSpeech() {
    	player.release();
    	isPlay = false;
    }
    
    @Override
    public void onResume() {
    	super.onResume();
    	String now = "";
    	// Refreshes automatically only when a load has already succeeded and getTimeDifference
    	// reports the gap to now in hours or days; shorter gaps leave the shown data as it is.
    	if(datetime!=null){
	    	SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	    	Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
	    	now = formatter.format(curDate);
	    	String dateStr = DateUtil.getTimeDifference(datetime, now);
	    	if (dateStr.contains("小时") || dateStr.contains("天")) {
    			pullToRefreshListView.setRefreshing();
			}
    	}
	}
    
    @Override
    public void onStop() {
    	super.onStop();
    	// Frees the adapter's held memory when the page leaves the screen; onDestroy does the same
    	// and also stops the adapter.
    	mWeatherAdapter.clearMemero();
    }
    
    /**
     * 注释：首页接口调用
     */
    private void getFristLeaf() {
        String longitude = SharepreferenceUtil.readString(mActivity, FlowConsts.xmlname,
                "longitude");
        String latitude = SharepreferenceUtil.readString(mActivity, FlowConsts.xmlname,
                "latitude");
        // Falls back to fixed coordinates when none are stored, or when the stored text contains
        // Double.MIN_VALUE written as a string (4.9E-324).
        if(TextUtils.isEmpty(longitude) || longitude.contains(String.valueOf(Double.MIN_VALUE))){
            longitude = "113.069374";
        }
        if(TextUtils.isEmpty(latitude) || latitude.contains(String.valueOf(Double.MIN_VALUE))){
            latitude = "23.704717";
        }
        NorriRaAjaxParams norriRaAjaxParams = new NorriRaAjaxParams();
        // Posts this page's city name and number plus the coordinates; mCurCity must be non-null
        // here.
        norriRaAjaxParams.put("area", mCurCity.getCity());
        norriRaAjaxParams.put("cityno", mCurCity.getCityno());
        norriRaAjaxParams.put("longitude", longitude);
        norriRaAjaxParams.put("latitude", latitude);
        HttpHelper.getInstances(mActivity).send(FlowConsts.w_firstleaf, norriRaAjaxParams, NorriRaAjaxHttp.HttpWayMode.POST,
        		new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>(){
					@Override
					public void onFailure(Throwable t, String strMsg) {
						// Ends the pull-to-refresh spinner on failure too, so the list doesn't
						// stay in the refreshing state.
						super.onFailure(t, strMsg);
						pullToRefreshListView.onRefreshComplete();
					}

					@Override
					public void onSuccess(NorriRaAjaxResult norriRaAjaxResult) {
                        pullToRefreshListView.onRefreshComplete();
                        WeatherComm weatherComm;
                        // A reply that can't be parsed shows the error dialog at most once, until
                        // onRefresh sets isShowErrorDialog again, and leaves the old data on
                        // screen.
                        try {
                            // 参数一 目标类型，通过json String 转为此类型的实例对象. 参数二 json解析类型
                            weatherComm = norriRaAjaxResult.read(WeatherComm.class, NorriRaAjaxResult.ParseType.GSON);
                        } catch (Exception e) {
                            if(WeatherMainActivity.isShowErrorDialog){
                                showErrorMsgDialog();
                                WeatherMainActivity.isShowErrorDialog=false;
                            }
                            return;
                        }
                        // Only status "0" with a non-null data block replaces data; any other
                        // reply keeps the previous result and views.
                        if(("0").equals(weatherComm.getStatus()) && weatherComm.getData() != null) {
                            data = weatherComm.getData();
                            // Stamps this page's city number onto the result before it is saved,
                            // shown and sent to the host and adapter.
                            data.setCityno(mCurCity.getCityno());
                            // A notice marked "Y" is shown when no id is stored, or when the
                            // stored id is numerically lower than the new one; every branch stores
                            // the new id. E.g. stored "5" with new "7" shows the dialog, while
                            // stored "7" with new "7" does not.
                            if("Y".equals(data.getNotice().getIsnotice())){
                                String noticeId = SharepreferenceUtil.readString(mActivity, FlowConsts.xmlname,
                                        "isShowNotice");
                                if(!TextUtils.isEmpty(noticeId)){
                                    if(Integer.parseInt(noticeId) < Integer.parseInt(data.getNotice().getNoticeid())){
                                        mActivity.showTqtzDialog(data.getNotice().getNoticeid(), data.getNotice().getNtitle());
                                        SharepreferenceUtil.write(mActivity, FlowConsts.xmlname,
                                                "isShowNotice", data.getNotice().getNoticeid());
                                    }else{
                                        SharepreferenceUtil.write(mActivity, FlowConsts.xmlname,
                                                "isShowNotice", data.getNotice().getNoticeid());
                                    }
                                }else{
                                    mActivity.showTqtzDialog(data.getNotice().getNoticeid(), data.getNotice().getNtitle());
                                    SharepreferenceUtil.write(mActivity, FlowConsts.xmlname,
                                            "isShowNotice", data.getNotice().getNoticeid());
                                }
                            }
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
                            // Marks the time of the last successful load for onResume. The pattern
                            // must stay identical to the one in onResume and use 24-hour HH, because
                            // both strings go to getTimeDifference, which parses HH.
                            datetime = formatter.format(curDate);
                            // updateWeatherView must run after data is assigned, because it reads
                            // data.getSk() for the icon; generateDataLine and getSuggestions also
                            // read the field, not a parameter.
                            updateWeatherView(data.getSk(), data.getSuntime());
                            // The adapter gets the full result, the two-line chart data (null
                            // without a seven-day list), the shown suggestions and the sun times.
                            mWeatherAdapter.setWeather(data, generateDataLine(),
                                    getSuggestions(), data.getSuntime());
                            mActivity.updateWeather(data);
                            updateYuJingView();
                            /*<语音调用>*/
                            String luyintime = SharepreferenceUtil.readString(mActivity,
                                    FlowConsts.xmlname, "luyintime");
                            // Speech is fetched when none was ever recorded, when this city has
                            // no file yet, or when the gap between the recorded live-data time and
                            // the current one is reported in hours or days. luyintime (one for all
                            // cities) is written only after a successful download.
                            if(!TextUtils.isEmpty(luyintime) && speechFile(data.getGz_24_yb()).exists()){
                                String date = DateUtil.getTimeDifference(luyintime, data.getSk().getDatetime());
                                if (date.contains("小时") || date.contains("天")) {
                                    downLoadSpeech(data.getGz_24_yb());
                                }
                            }else{
                                downLoadSpeech(data.getGz_24_yb());
                            }
                            /*<语音调用 end>*/
                        }
					}
        });
    }
    /*<语音>*/
    /** The city's spoken forecast as downLoadSpeech names it: its speech folder plus the url's last path segment. */
    private File speechFile(String url) {
    	// lastIndexOf returns -1 when there is no slash, so the whole url becomes the name; e.g.
    	// "x/y/z.mp3" gives "z.mp3". An empty url leaves the speech folder path itself.
    	String speechName = TextUtils.isEmpty(url) ? "" : url.substring(url.lastIndexOf("/") + 1);
    	return new File(updateManager.createSpeechTarget(mActivity, mCurCity.getCityno()) + speechName);
    }

    private void downLoadSpeech(String url){
    	// Skips the download when the folder or url is empty; otherwise it names the file by the
    	// url's last segment, as speechFile does, so playback finds it.
    	String target = updateManager.createSpeechTarget(mActivity,mCurCity.getCityno());
    	if(!TextUtils.isEmpty(target) && !TextUtils.isEmpty(url)){
    		String speechName = url.substring(url.lastIndexOf("/") + 1);
    		target = target + speechName; // 生成Target文件目标路径
    		File oldSpeech = new File(target);
			// Deletes any older copy first; the download starts only if the file is then absent,
			// so a file that couldn't be deleted stays as it is.
			oldSpeech.delete();
    		if (!oldSpeech.exists()) {
    			updateManager.downLoadApk(mActivity, url, target,true, new NorriRaHttpInterface.NetCallBack<File>(){
    				@Override
    				public void onLoading(long count, long current) {
    					super.onLoading(count, current);
    				}
    				@Override
    				public void onSuccess(File file) {
    					// Records the time from data's SK object as it is when the download ends;
    					// the next load compares against it to decide on a new download.
    					SharepreferenceUtil.write(mActivity, FlowConsts.xmlname,
    							"luyintime", data.getSk().getDatetime());
    				}
    			});
    		}
    	}
    }
    /*<语音 end> */   
    /**
     * 刷新
     *
     */
	private void refleshData(SK sk) {
	}
	/**
	 * 根据网络显示情况
	 * @param sk
	 */
	private void updateGirlView(SK sk){
        // Shows the load-failure message only when the argument is null and the fragment is still
        // attached; a non-null argument does nothing.
        if (sk == null) {
            if(getActivity() != null)
                ShowMsg(mActivity.getResources().getString(R.string.get_weatherifo_fail));
            return;
        }
    }
	private void updateYuJingView() {
    	// Hides all three fixed icons and removes the previous dynamic ones first, so a reload
    	// with fewer warnings leaves no stale icons.
    	yujing_tingke.setVisibility(View.GONE);
    	yujing_yujing.setVisibility(View.GONE);
    	yujing_yingji.setVisibility(View.GONE);
    	String tingke = data.getIsshow_tk();
		String yingji = data.getIsshow_yj();
    	cleanYuyingViews();
		if(data.getYuying().size()>0){
			for(int i=0;i<data.getYuying().size();i++){
				if(data.getYuying().get(i)!=null){
					// Adds one icon for each non-null warning, its image picked by YujingBus from
					// the sign name and colour. Each goes after the fixed icons with a 5 px left
					// margin, and a tap opens that warning's own url.
					ImageView imageView = new ImageView(mActivity);
					int resId = YujingBus.getResId(data.getYuying().get(i).getSignname(),data.getYuying().get(i).getSigncolor());
					imageView.setImageResource(resId);
					final String url = data.getYuying().get(i).getUrl();
					imageView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							   Bundle bundle = new Bundle();
						        bundle.putString("url", url);
						        Intent intent = new Intent();
						        intent.putExtras(bundle);
						        intent.setClass(mActivity, WebViewActivity.class);
						        mActivity.startActivity(intent);
						}
					});
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					params.setMargins(5, 0, 0, 0);
					ll_yujing.addView(imageView, params);
					views_yujing.add(imageView);
				}
			}
		}
		// The fixed icons reappear only when their flag is exactly "Y"; yujing_yujing is not shown
		// again here.
		if ("Y".equals(tingke)) {
			yujing_tingke.setVisibility(View.VISIBLE);
		}
		if ("Y".equals(yingji)) {
			yujing_yingji.setVisibility(View.VISIBLE);
		}
	}

	/**
     * builds the min/max temperature lines of the 7-day forecast
     * @return
     */
    private LineData generateDataLine() {
    	// The x index is the day's position, e.g. minima 18, 19, 20 give entries (18,0), (19,1),
    	// (20,2). The low set keeps the library's default colour and the high set takes the first
    	// VORDIPLOM colour. Returns null when no data or no seven-day list is loaded.
    	if(data != null &&data.getYb7day() != null ){
    		ArrayList<Entry> e1 = new ArrayList<Entry>();
    		List<Day7> day7s = data.getYb7day();
    		for (int i = 0; i < day7s.size(); i++) {
    			e1.add(new Entry(day7s.get(i).getTmin(),i));
    		}
    		LineDataSet d1 = new LineDataSet(e1, "最低温");
    		d1.setLineWidth(3f);
    		d1.setCircleSize(5f);
    		d1.setHighLightColor(Color.rgb(244, 117, 117));

    		ArrayList<Entry> e2 = new ArrayList<Entry>();
    		for (int i = 0; i < day7s.size(); i++) {
    			e2.add(new Entry(day7s.get(i).getTmax(),i));
    		}
    		LineDataSet d2 = new LineDataSet(e2, "最高温");
    		d2.setLineWidth(3f);
    		d2.setCircleSize(5f);
    		d2.setHighLightColor(Color.rgb(244, 117, 117));
    		d2.setColor(ColorTemplate.VORDIPLOM_COLORS[0]);
    		d2.setCircleColor(ColorTemplate.VORDIPLOM_COLORS[0]);

    		ArrayList<LineDataSet> sets = new ArrayList<LineDataSet>();
    		sets.add(d1);
    		sets.add(d2);
    		return new LineData(getMonths(data.getYb7day()), sets);
    	}
        return null;
    }
    /**
     * Returns the first suggestion whose name contains "穿衣", or null when none matches or no
     * suggestions are loaded.
     */
    private Suggestion getgirlClotheSuggestions(){
    	Suggestion suggestion =null;
        if(data != null && data.getYb() != null &&
                data.getYb().getSuggestion() != null){
        	List<Suggestion> tempSuggestions = data.getYb().getSuggestion();
        	for(int i=0;i<tempSuggestions.size();i++){
        		if(tempSuggestions.get(i).getName().contains("穿衣")){
        			suggestion =tempSuggestions.get(i);
        			return suggestion;
        		}
        	}
        }
    	return suggestion;
    }
    /**
     * Returns the first suggestion whose name contains "雨伞", or null when none matches or nothing
     * is loaded.
     */
    private Suggestion getgirlUmbrellaSuggestions(){
    	Suggestion suggestion =null;
        if(data != null && data.getYb() != null &&
                data.getYb().getSuggestion() != null){
        	List<Suggestion> tempSuggestions = data.getYb().getSuggestion();
        	for(int i=0;i<tempSuggestions.size();i++){
        		if(tempSuggestions.get(i).getName().contains("雨伞")){
        			suggestion =tempSuggestions.get(i);
        			return suggestion;
        		}
        	}
        }
    	return suggestion;
    }
    /**
     * Returns the first suggestion whose name contains "紫外", or null when none matches or nothing
     * is loaded.
     */
    private Suggestion getgirlUltravioletSuggestions(){
    	Suggestion suggestion =null;
        if(data != null && data.getYb() != null &&
                data.getYb().getSuggestion() != null){
        	List<Suggestion> tempSuggestions = data.getYb().getSuggestion();
        	for(int i=0;i<tempSuggestions.size();i++){
        		if(tempSuggestions.get(i).getName().contains("紫外")){
        			suggestion =tempSuggestions.get(i);
        			return suggestion;
        		}
        	}
        }
    	return suggestion;
    }
    /**
     * Returns the first suggestion whose name contains "交通", or null when none matches or nothing
     * is loaded.
     */
    private Suggestion getgirlLegSuggestions(){
    	Suggestion suggestion =null;
        if(data != null && data.getYb() != null &&
                data.getYb().getSuggestion() != null){
        	List<Suggestion> tempSuggestions = data.getYb().getSuggestion();
        	for(int i=0;i<tempSuggestions.size();i++){
        		if(tempSuggestions.get(i).getName().contains("交通")){
        			suggestion =tempSuggestions.get(i);
        			return suggestion;
        		}
        	}
        }
    	return suggestion;
    }
    /**
     * Returns the first suggestion whose name contains "交通", or null when none matches or nothing
     * is loaded.
     */
    private Suggestion getgirlfaceSuggestions(){
    	Suggestion suggestion =null;
        if(data != null && data.getYb() != null &&
                data.getYb().getSuggestion() != null){
        	List<Suggestion> tempSuggestions = data.getYb().getSuggestion();
        	for(int i=0;i<tempSuggestions.size();i++){
        		if(tempSuggestions.get(i).getName().contains("交通")){
        			suggestion =tempSuggestions.get(i);
        			return suggestion;
        		}
        	}
        }
    	return suggestion;
    }
    
    
    /**
     * Keeps only suggestions whose isshow is "Y", in their original order. It never returns null:
     * it gives an empty list when nothing is loaded, so the adapter can iterate it directly.
     */
    private List<Suggestion> getSuggestions() {
        List<Suggestion> resultSuggestions ;
        if(data != null && data.getYb() != null &&
                data.getYb().getSuggestion() != null){
            List<Suggestion> tempSuggestions = data.getYb().getSuggestion();
            resultSuggestions = new ArrayList<Suggestion>();
            for(int i=0;i<tempSuggestions.size();i++){
                if("Y".equals(tempSuggestions.get(i).getIsshow())){
                    resultSuggestions.add(tempSuggestions.get(i));
                }
            }
         }else{
            resultSuggestions = new ArrayList<Suggestion>();
        }
        return resultSuggestions;
    }
    /**
     * Chart x-axis labels: the low icon follows l_icon (night variants), the high icon follows f_icon.
     */
    private ArrayList<Xvalue> getMonths(List<Day7> day7s) {
        // Each day gets weekday and month/day labels from its ftime, both weather texts and two
        // icon names. Icon text that isn't listed, including null, falls back to the sunny image.
        ArrayList<Xvalue> m = new ArrayList<Xvalue>();
        for (int i = 0; i < day7s.size(); i++) {
        	Xvalue xvalue = new Xvalue(mActivity,finalBitmap) ;
        	xvalue.setValue(getWeek(day7s.get(i).getFtime()));
			xvalue.setSubValue(getDay(day7s.get(i).getFtime()));
			xvalue.setF12weather(day7s.get(i).getF12weather_p());
			xvalue.setL12weather(day7s.get(i).getL12weather_p());
			if("晴".equals(day7s.get(i).getL_icon())){
				xvalue.setLowBitMapType("Res:com.github.mikephil.charting.bean.Xvalue.sunnynight");
			}else if("阴".equals(day7s.get(i).getL_icon())){
				xvalue.setLowBitMapType("Res:com.github.mikephil.charting.bean.Xvalue.yin");
			}else if("多云".equals(day7s.get(i).getL_icon())){
				xvalue.setLowBitMapType("Res:com.github.mikephil.charting.bean.Xvalue.cloudynight");
			}else if("小雨".equals(day7s.get(i).getL_icon())){
				xvalue.setLowBitMapType("Res:com.github.mikephil.charting.bean.Xvalue.lightrain");
			}else if("中雨".equals(day7s.get(i).getL_icon())){
				xvalue.setLowBitMapType("Res:com.github.mikephil.charting.bean.Xvalue.therain");
			}else if("大雨".equals(day7s.get(i).getL_icon())){
				xvalue.setLowBitMapType("Res:com.github.mikephil.charting.bean.Xvalue.heavyrain");
			}else if("暴雨".equals(day7s.get(i).getL_icon())){
				xvalue.setLowBitMapType("Res:com.github.mikephil.charting.bean.Xvalue.rainstorm");
			}else if("大暴雨".equals(day7s.get(i).getL_icon())){
				xvalue.setLowBitMapType("Res:com.github.mikephil.charting.bean.Xvalue.bigheavyrain");
			}else if("特大暴雨".equals(day7s.get(i).getL_icon())){
				xvalue.setLowBitMapType("Res:com.github.mikephil.charting.bean.Xvalue.thetorrentialrain");
			}else{
				xvalue.setLowBitMapType("Res:com.github.mikephil.charting.bean.Xvalue.sunny");
			}
			
			if("晴".equals(day7s.get(i).getF_icon())){
				xvalue.setHightBitMapType("Res:com.github.mikephil.charting.bean.Xvalue.sunny");
			}else if("阴".equals(day7s.get(i).getF_icon())){
				xvalue.setHightBitMapType("Res:com.github.mikephil.charting.bean.Xvalue.yin");
			}else if("多云".equals(day7s.get(i).getF_icon())){
				xvalue.setHightBitMapType("Res:com.github.mikephil.charting.bean.Xvalue.cloudy");
			}else if("小雨".equals(day7s.get(i).getF_icon())){
				xvalue.setHightBitMapType("Res:com.github.mikephil.charting.bean.Xvalue.lightrain");
			}else if("中雨".equals(day7s.get(i).getF_icon())){
				xvalue.setHightBitMapType("Res:com.github.mikephil.charting.bean.Xvalue.therain");
			}else if("大雨".equals(day7s.get(i).getF_icon())){
				xvalue.setHightBitMapType("Res:com.github.mikephil.charting.bean.Xvalue.heavyrain");
			}else if("暴雨".equals(day7s.get(i).getF_icon())){
				xvalue.setHightBitMapType("Res:com.github.mikephil.charting.bean.Xvalue.rainstorm");
			}else if("大暴雨".equals(day7s.get(i).getF_icon())){
				xvalue.setHightBitMapType("Res:com.github.mikephil.charting.bean.Xvalue.bigheavyrain");
			}else if("特大暴雨".equals(day7s.get(i).getF_icon())){
				xvalue.setHightBitMapType("Res:com.github.mikephil.charting.bean.Xvalue.thetorrentialrain");
			}else{
				xvalue.setHightBitMapType("Res:com.github.mikephil.charting.bean.Xvalue.sunny");
			}
            m.add(xvalue);
        }
        return m;
    }

    /**
     * Parses ftime as yyyy-MM-dd HH:mm:ss and indexes the label array by Date.getDay, where 0 is
     * Sunday, so a Wednesday gives 3 and "周三"; text that can't be parsed gives "".
     */
    private String getWeek(String date) {
		// 再转换为时间
		String[] day = { "日", "一", "二", "三", "四", "五", "六" };
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date d = df.parse(date);
			return "周" + day[d.getDay()];
		} catch (ParseException e) {
			System.out.println("输入不合法");
		}
		return "";
	}
    /**
     * Adds one to Calendar.MONTH because it counts from 0, so month index 0 with day 9 yields
     * "1/9"; returns "" when parsing fails.
     */
    private String getDay(String date) {
		// 再转换为时间
		String[] ss = { "日", "一", "二", "三", "四", "五", "六" };
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date d = df.parse(date);
			Calendar calendar=Calendar.getInstance();
			calendar.setTime(d);
			return (calendar.get(Calendar.MONTH) + 1) + "/"
					+ (calendar.get(Calendar.DAY_OF_MONTH));
		} catch (ParseException e) {
		}
		return "";
	}

    /**初始化当前天气界面
     *
     * @param view
     */
    private void initCurWeatherViews(View view) {
    }

    /**
     * Alpha reaches full once two thirds of the header is hidden. With mHeaderHeight 1200 and 400
     * px scrolled, ratio is 1.5*400/1200 = 0.5 and alpha 128; from 800 px on it stays 255. The
     * offset is the change in scroll/8, e.g. 400 then 480 gives 50 then 60, offset -10.
     */
    private void onNewScroll(int scrollPosition) {
        final float ratio = Math.min(
                1.5f * -mListHeaderView.getTop() / (float) mHeaderHeight, 1.0f);
        final int newAlpha = Math.round(ratio * 255);
        final int dampedScroll = Math.round(scrollPosition * 0.125f);
        final int offset = mLastDampedScroll - dampedScroll;
        
        // Past half the header height the host gets onAnimationRun(data, false) once; back at or
        // above half it gets true once. The two flags flip so that repeated scroll events in the
        // same zone don't send again.
        if (scrollPosition > (mHeaderHeight / 2)) {
        	 if (isSwitchOff){
        			isSwitchOn = true;
        			isSwitchOff = false;
        			mActivity.onAnimationRun(data, false);
        	 }
        }else {
        	if (isSwitchOn){
       			isSwitchOn = false;
       			isSwitchOff = true;		
       			mActivity.onAnimationRun(data, true);
        	}		
		}
        // mLastDampedScroll is updated only after the offset is sent, so each call reports the
        // change since the previous one.
        mActivity.onNewScroll(newAlpha, offset);
        mLastDampedScroll = dampedScroll;
    }
    
	/**
	 * 更新当前天气的界面
	 * 
	 * @param sk SK
	 * 
	 */
	private void updateWeatherView(SK sk, Sun sun) {
		// A null argument shows the load-failure message, while attached, and leaves every header
		// view unchanged.
		if (sk == null) {
			if(getActivity() != null)
				ShowMsg(mActivity.getResources().getString(R.string.get_weatherifo_fail));
			return;
		}

		String cityName = DemoApplication.getInstance().getNowCity();
		String nowNewCityName = DemoApplication.getInstance().getNowNewCity();
		String street = DemoApplication.getInstance().getStreet();

		// The street is shown only when the located city contains this page's city name. The newer
		// located name decides unless it is "未知", in which case the older one does. Without a
		// street, the district view keeps its previous text and visibility.
		if(mCurCity != null && !TextUtils.isEmpty(street)){
			tv_district.setText(street);
			if(nowNewCityName.equals("未知")){
				if(cityName.contains(mCurCity.getCity())){
					tv_district.setVisibility(View.VISIBLE);
				}else{
					tv_district.setVisibility(View.GONE);
				}
			}else{
				if(nowNewCityName.contains(mCurCity.getCity())){
					tv_district.setVisibility(View.VISIBLE);
				}else{
					tv_district.setVisibility(View.GONE);
				}
			}
		}
		String year = TimeUtils.getChineseData(System.currentTimeMillis());
		String Nongli = MyTimeUtil.today();
		String Zhou = TimeUtils.getWeek(0, "周");
		fbTimetv.setText(year + " " + Zhou + " " + Nongli);

		// Characters 11 to 15 of a yyyy-MM-dd HH:mm:ss time are HH:mm, so a time ending in
		// 12:30:00 shows "12:30更新"; strings of 16 characters or fewer hide the label.
		if (!TextUtils.isEmpty(sk.getDdatetime()) && sk.getDdatetime().length() > 16) {
			tvTime.setText(sk.getDdatetime().substring(11, 16) + "更新");
			tvTime.setVisibility(View.VISIBLE);
		} else {
			tvTime.setVisibility(View.GONE);
		}

		// Hourly rainfall is shown only when it parses to a value strictly between -10 and 100;
		// anything else, including an empty string, reads "时雨量暂无".
		if (!TextUtils.isEmpty(sk.getHourrf()) && Float.parseFloat(sk.getHourrf()) < 100
				 && Float.parseFloat(sk.getHourrf()) > -10) {
			gqzltv.setText("时雨量" + sk.getHourrf() + "mm" );
		} else {
			gqzltv.setText("时雨量暂无");
		}
		gqzltv.setVisibility(View.VISIBLE);
		// Wind force uses the same range; the direction text leads in both branches.
		if (!TextUtils.isEmpty(sk.getWdidl()) && Float.parseFloat(sk.getWdidl()) < 100 && Float.parseFloat(sk.getWdidl()) > -10) {
            fstv.setText(sk.getWdidd() + sk.getWdidl() + "级");
        } else {
            fstv.setText(sk.getWdidd() + "暂无");
        }
        fstv.setVisibility(View.VISIBLE);
        fxiv.setVisibility(View.VISIBLE); 
		// An empty value is set as it is, "暂无" gets the label without a percent sign, and any
		// other value gets both, e.g. "65" becomes "湿度65%".
		if (TextUtils.isEmpty(sk.getRh())) {
            sdtv.setText(sk.getRh());
        } else if (sk.getRh().equals("暂无")) {
            sdtv.setText("湿度" + sk.getRh());
        } else {
            sdtv.setText("湿度" + sk.getRh()+"%");
        }
        sdtv.setVisibility(View.VISIBLE);
		// Temperatures strictly between -100 and 100 are rounded half-up to one decimal, e.g.
		// "23.45" gives 23.5 and "23" gives 23.0; quantv is shown only with such a value.
		if(!TextUtils.isEmpty(sk.getTemp())&&Float.parseFloat(sk.getTemp())<100&&Float.parseFloat(sk.getTemp())>-100){
			double temp  = new BigDecimal(sk.getTemp()).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue(); 
			temperaturetv.setText(temp+"");
		    quantv.setVisibility(View.VISIBLE);
		}else{
			temperaturetv.setText("暂无");
			quantv.setVisibility(View.GONE);
		}
        // Any weather text containing "雨" is shown as just "雨", while the icon below still matches
        // the full text.
        if(sk.getWeather().contains("雨")){
        	weathertv.setText("雨"); 
        }else{
        	weathertv.setText(sk.getWeather()); 	
        }
        weathertv.setVisibility(View.VISIBLE);
        
        mapView.setVisibility(View.VISIBLE);
        
		// Picks the icon by the exact weather text of data's SK object, which is the sk argument
		// in the only caller. "多云" and "晴" have day and night variants chosen by
		// ContextUtil.isNight on the SK time; unknown text falls back to the sun image.
		if ("多云".equalsIgnoreCase(data.getSk().getWeather())) {
			if (ContextUtil.isNight(data.getSk().getDatetime())) {
				BitMapUtil.getImgOpt(mActivity, finalBitmap, weatheriv,
						com.baidu.navisdk.R.drawable.nsdk_drawable_rg_line_horizontal);
			} else {
				BitMapUtil.getImgOpt(mActivity, finalBitmap, weatheriv,
						com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_voice);
			}
		} else if ("晴".equalsIgnoreCase(data.getSk().getWeather())) {
			if (ContextUtil.isNight(data.getSk().getDatetime())) {
				BitMapUtil.getImgOpt(mActivity, finalBitmap, weatheriv, R.drawable.pw_main_qingnightlogo);
			} else {
				BitMapUtil.getImgOpt(mActivity, finalBitmap, weatheriv, R.drawable.pw_main_sun);

			}
		} else if("小雨".equalsIgnoreCase(data.getSk().getWeather())){
			BitMapUtil.getImgOpt(mActivity, finalBitmap, weatheriv, R.drawable.pw_main_lightrainlogo);		
		}else if("阴".equalsIgnoreCase(data.getSk().getWeather())){
			BitMapUtil.getImgOpt(mActivity, finalBitmap, weatheriv, R.drawable.pw_main_ylogo);
		}else if("中雨".equalsIgnoreCase(data.getSk().getWeather())){
			BitMapUtil.getImgOpt(mActivity, finalBitmap, weatheriv, R.drawable.pw_main_therainlogo);
		}else if("大雨".equalsIgnoreCase(data.getSk().getWeather())){
			BitMapUtil.getImgOpt(mActivity, finalBitmap, weatheriv, R.drawable.pw_main_heavyrainlogo);
		}else if("暴雨".equalsIgnoreCase(data.getSk().getWeather())){
			BitMapUtil.getImgOpt(mActivity, finalBitmap, weatheriv, R.drawable.pw_main_stormrainlogo);
		}else if("大暴雨".equalsIgnoreCase(data.getSk().getWeather())){
			BitMapUtil.getImgOpt(mActivity, finalBitmap, weatheriv, com.baidu.navisdk.R.drawable.nsdk_drawable_rg_ic_view);
		}else if("特大暴雨".equalsIgnoreCase(data.getSk().getWeather())){
			BitMapUtil.getImgOpt(mActivity, finalBitmap, weatheriv, R.drawable.pw_main_thetorrentialrainlogo);
		} else {
			BitMapUtil.getImgOpt(mActivity, finalBitmap, weatheriv, R.drawable.pw_main_sun);
		}
		weatheriv.setVisibility(View.VISIBLE);

	}

	/**
	 * 根据字符串时间生成阴历格式
	 * @param dateStr
	 * @return
	 */
	private String getDate(String dateStr) {
		// Parses a yyyy-MM-dd HH:mm:ss string and passes the year, the one-based month and the day
		// as strings to Lauar.getLunar; returns "" when parsing fails.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date date=null;
			date = df.parse(dateStr);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			int year = calendar.get(Calendar.YEAR);
			int month = calendar.get(Calendar.MONTH) + 1;
			int day = calendar.get(Calendar.DAY_OF_MONTH);
			return Lauar.getLunar(year + "", month + "", day + "");
		} catch (ParseException e) {
		}
		return "";
	}
	@Override
	public void onPullEvent(PullToRefreshBase refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
        // On entering the pull-to-refresh state it passes the loaded SK object to refleshData;
        // before any load nothing is passed.
        if(state == PullToRefreshBase.State.PULL_TO_REFRESH){
            if(data != null)
                refleshData(data.getSk());
        }
	}
	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		// Keeps the spinner on, removes the old dynamic warning icons and re-arms the one-time
		// parse error dialog, then reloads; the request's callbacks end the spinner.
		pullToRefreshListView.setRefreshing(true);
		cleanYuyingViews();
		WeatherMainActivity.isShowErrorDialog = true;
		getFristLeaf();
	}
    private void cleanYuyingViews() {
		// Removes every tracked icon from ll_yujing; an empty list returns at once.
		if(views_yujing.size()>0){
			for(int i=0;i<views_yujing.size();i++){
				ll_yujing.removeView(views_yujing.get(i));
			}
		}else{
			return ;
		}
	}
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	// Clears and stops the adapter after the base class teardown.
    	mWeatherAdapter.clearMemero();
    	mWeatherAdapter.stop();
    }
    
    public void showErrorMsgDialog(){
		View v = LayoutInflater.from(mActivity).inflate(R.layout.dialog_error_msg, null);
		
		// The dialog is already visible when getDialogView returns. A tap on the bnav_rg_gps
		// layout inside it dismisses it, and the transparent background is applied after showing.
		final AlertDialog alertDialog = getDialogView(mActivity, v);
		LinearLayout linearLayout = (LinearLayout) v.findViewById(com.baidu.navisdk.R.id.bnav_rg_gps);
		linearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});
		alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }
    
    /**
     * Creates, fills and shows the dialog before returning it, so callers adjust a visible dialog;
     * touches outside it don't cancel it.
     */
    public AlertDialog getDialogView(Context cxt, View view) {
    	AlertDialog dialog = new AlertDialog.Builder(cxt).create();
		dialog.setView(view);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		return dialog;
	}
}
