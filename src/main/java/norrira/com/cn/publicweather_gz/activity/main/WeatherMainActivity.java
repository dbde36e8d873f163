/*
 * Runs the main weather screen: a pager of per-city weather pages between two drag-out side menus,
 * whose buttons mostly open web pages. onCreate sets things up in a fixed order: screen size, then
 * views, then data (saved preferences, push tags, default city, pager adapter, broadcast
 * receiver), then click listeners. City changes come back either as a result from the city manager
 * or as broadcasts, and both paths end in updateUI, which refills the adapter and restores the
 * saved page. Weather data for the shown city drives updateWeather, which swaps in an animated
 * weather fragment and a background pair. An update check can download a newer package and install
 * it only after its signature matches.
 */
package norrira.com.cn.publicweather_gz.activity.main;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.publicweather_gz.activity.base.ActivityFrame;
import norrira.com.cn.publicweather_gz.activity.city.ManagerCity;
import norrira.com.cn.publicweather_gz.activity.city.ManagerCityActivity;
import norrira.com.cn.publicweather_gz.activity.jcsj.JcsjActivity;
import norrira.com.cn.publicweather_gz.activity.tqsj.more.AboutActivity;
import norrira.com.cn.publicweather_gz.activity.tqsj.more.MoreActivity;
import norrira.com.cn.publicweather_gz.activity.tqsj.more.SuggestActivity;
import norrira.com.cn.publicweather_gz.adapter.WeatherPagerAdapter;
import norrira.com.cn.publicweather_gz.bean.CityTemp;
import norrira.com.cn.publicweather_gz.bean.Data;
import norrira.com.cn.publicweather_gz.bean.SysComm;
import norrira.com.cn.publicweather_gz.braodcast.Utils;
import norrira.com.cn.publicweather_gz.net.DownLoadManager;
import norrira.com.cn.publicweather_gz.net.FlowConsts;
import norrira.com.cn.publicweather_gz.net.HttpHelper;
import norrira.com.cn.publicweather_gz.util.BitMapUtil;
import norrira.com.cn.publicweather_gz.util.ContextUtil;
import norrira.com.cn.publicweather_gz.util.DensityUtils;
import norrira.com.cn.publicweather_gz.util.SharepreferenceUtil;
import norrira.com.cn.publicweather_gz.util.TimeUtils;
import norrira.com.cn.publicweather_gz.util.jni.BitmapUtils;
import norrira.com.cn.publicweather_gz.util.jni.FrostedGlassUtil;
import norrira.com.cn.publicweather_gz.widget.showcaseview.ApiUtils;
import norrira.com.cn.publicweather_gz.widget.showcaseview.ShowcaseView;
import norrira.com.cn.publicweather_gz.widget.showcaseview.targets.Target;
import norrira.com.cn.publicweather_gz.widget.showcaseview.targets.ViewTarget;
import norrira.com.cn.publicweather_gz.widget.viewpagerindicator.CirclePageIndicator;
import norrira.com.cn.publicweather_qy.R;
import norrira.com.cn.util.LogMgr;

import com.baidu.android.pushservice.PushManager;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.itheima.tencentqq.drag.DragLayout;
import com.itheima.tencentqq.drag.DragRelativeLayout;
import com.nineoldandroids.view.ViewPropertyAnimator;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.http.HttpHandler;

/**
 * Serves as the pager's page listener and as the single click handler for every menu and toolbar
 * button, dispatching on the view id.
 */
public class WeatherMainActivity extends ActivityFrame implements ViewPager.OnPageChangeListener, View.OnClickListener {

	/**
	 * Registered at the end of initData and unregistered in onDestroy; the null check there covers
	 * a destroy before initData got that far.
	 */
	private ReceiveBroadCast receiveBroadCast;

	/**
	 * Time of the last back press that only showed the exit toast; a second press within 2000 ms
	 * of it finishes the activity.
	 */
	private long mExitTime;

	private DemoApplication demoApplication;

	private ImageView rightmenubtn;
	private TextView tfljbtn;

	private ImageView sharebtn;

	private ViewPager main_viewpager;
	private ViewPager myViewPager;

	private RelativeLayout qxkpbtn, qxqwbtn;

	private CirclePageIndicator indicator;

	private WeatherPagerAdapter mFragmentAdapter;

	private TextView zhbtn, wsyybtn, zcfgbtn, hjqxbtn;

	private TextView tingkebtn, yujingbtn;

	private LinearLayout yingjibtn;

	/**
	 * City record of the page now shown, set by updateUI and onPageSelected; updateWeather
	 * compares its city number with incoming data so only data for this city changes the
	 * background.
	 */
	private CityTemp city;
	private RelativeLayout jcgxbtn, yjfkbtn, hyfxbtn, gybtn;
	private TextView jcclbtn, wxytbtn, kptmbtn, tqtzbtn, jcsjbtn, szybbtn, ldtxbtn, swxxbtn, jcxxbtn, wsbsbtn;
	private RelativeLayout leftRl, rightRl;

	private LinearLayout weatherll;
	private ImageView fxiv;
	/**
	 * Shared city store from ManagerCity.getInstance; reassigned when a newdatarefresh broadcast
	 * arrives.
	 */
	private ManagerCity managerCity;
	private CityTemp mCurCity;
	private FinalBitmap finalBitmap;

	/**
	 * Preference key under which onPause saves the current page index and updateUI reads it back.
	 */
	private final String INSTANCESTATE_TAB = "tab_index";

	/**
	 * The last created fragment of each weather kind is kept so onAnimationRun and onDestroy can
	 * stop its animation; each matching updateWeather call replaces the field with a new instance.
	 */
	private WeatherCloudyFragment weatherCloudyFragment;
	private WeatherOverCastFragment weatherOverCastFragment;
	private WeatherSunnyFragment weatherSunnyFragment;
	private WeatherLightRainFragment weatherLightRainFragment;
	private WeatherHeavyRainFragment weatherHeavyRainFragment;

	/**
	 * Set to true by a "newdata" broadcast and cleared when the city manager is opened;
	 * onActivityResult reloads the pages only when it is true.
	 */
	private boolean refresh = false;
	private ImageView mBlurImageView;
	private ImageView mLocationIV;
	private RelativeLayout mRootView;

	/**
	 * Preference key recording that the guided tour finished; showCase skips the tour once it is
	 * true.
	 */
	private final String SHOWCASE = "showcase";

	/**
	 * Step index of the guided tour, advanced after each tap on the showcase; see showcaseOnClick.
	 */
	private int counter = 0;
	private TextView mTitleTextView;
	private ShowcaseView mShowcaseView;
	public static boolean isShowErrorDialog = true;

	/**
	 * Used by setAlpha to check for Honeycomb compatibility before animating alpha.
	 */
	private final ApiUtils apiUtils = new ApiUtils();

	private final String ISDW = "isdw";

	private ImageView sidebarButton;
	/**
	 * Screen size in pixels, read in onCreate before initView because the side panels are sized
	 * from it.
	 */
	private int mWidth, mHeight;
	private ImageView mBlurredImageView;
	private ImageView mNormalImageView;

	private int mPagerPosition;
	private int mPagerOffsetPixels;

	private DragLayout mDragLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The screen size must be read before initView, which sizes the side panels from mWidth
		// and mHeight; initData then needs the views found by initView, and initListener needs
		// both.
		WindowManager manager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		mWidth = manager.getDefaultDisplay().getWidth();
		mHeight = manager.getDefaultDisplay().getHeight();

		setContentView(com.baidu.navisdk.R.layout.nsdk_layout_dialog);
		initView();
		initData();
		initListener();
	}

	private void initView() {

		// The drag layout holds the two side panels; the main content view is handed the drag
		// layout so drags on the content can move the panels.
		mDragLayout = (DragLayout) findViewById(com.baidu.navisdk.R.id.pickpoint_title_tv);
		DragRelativeLayout mMainView = (DragRelativeLayout) findViewById(com.baidu.navisdk.R.id.tv_start_navi);
		mMainView.setDragLayout(mDragLayout);
		leftRl = (RelativeLayout) findViewById(com.baidu.navisdk.R.id.nsdk_rg_space_search_layout_resume_nav);
		rightRl = (RelativeLayout) findViewById(com.baidu.navisdk.R.id.nsdk_rg_space_search_btn_back);

		// Both side panels take seven eighths of the screen width at full height, e.g. a 1080 x
		// 1920 screen gives panels of 945 x 1920.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((mWidth * 7) / 8, mHeight);
		leftRl.setLayoutParams(params);
		rightRl.setLayoutParams(params);

		sidebarButton = (ImageView) findViewById(R.id.sidebarButton);
		rightmenubtn = (ImageView) findViewById(R.id.rightmenubtn);
		sharebtn = (ImageView) findViewById(R.id.sharebtn);
		myViewPager = (ViewPager) findViewById(R.id.main_viewpager);
		indicator = (CirclePageIndicator) findViewById(R.id.indicator);
		mTitleTextView = (TextView) findViewById(R.id.location_city_textview);
		mLocationIV = (ImageView) findViewById(R.id.curr_loc_icon);
		mBlurImageView = (ImageView) findViewById(R.id.blur_overlay_img);

		mRootView = (RelativeLayout) findViewById(R.id.root_view);

		weatherll = (LinearLayout) findViewById(R.id.weatherll);
		fxiv = (ImageView) findViewById(R.id.fxiv);

		wxytbtn = (TextView) findViewById(R.id.wxytbtn);
		kptmbtn = (TextView) findViewById(R.id.kptmbtn);
		ldtxbtn = (TextView) findViewById(R.id.ldtxbtn);
		jcsjbtn = (TextView) findViewById(R.id.jcsjbtn);
		tfljbtn = (TextView) findViewById(R.id.tfljbtn);
		zhbtn = (TextView) findViewById(R.id.zhbtn);
		wsyybtn = (TextView) findViewById(R.id.wsyybtn);
		zcfgbtn = (TextView) findViewById(R.id.zcfgbtn);
		hjqxbtn = (TextView) findViewById(R.id.hjqxbtn);
		tingkebtn = (TextView) findViewById(R.id.tinggetv);
		yujingbtn = (TextView) findViewById(R.id.yujingtv);
		yingjibtn = (LinearLayout) findViewById(R.id.yingjitv);

		qxqwbtn = (RelativeLayout) findViewById(R.id.pw_main_drar_qxqwtv);
		qxkpbtn = (RelativeLayout) findViewById(R.id.pw_main_drar_qxkp);

		jcgxbtn = (RelativeLayout) findViewById(R.id.pw_main_drar_jcgxtv);
		yjfkbtn = (RelativeLayout) findViewById(R.id.pw_main_drar_yjfgtv);
		hyfxbtn = (RelativeLayout) findViewById(R.id.pw_main_drar_hyfxtv);
		gybtn = (RelativeLayout) findViewById(R.id.pw_main_drar_gytv);
		wsbsbtn = (TextView) findViewById(R.id.wsbsbtn);
		szybbtn = (TextView) findViewById(R.id.szybbtn);
		tqtzbtn = (TextView) findViewById(R.id.tqtzbtn);
		swxxbtn = (TextView) findViewById(R.id.swxxbtn);
		jcclbtn = (TextView) findViewById(R.id.jcclbtn);
		jcxxbtn = (TextView) findViewById(R.id.jcxxbtn);

		mBlurredImageView = (ImageView) findViewById(R.id.weather_background_blurred);
		mNormalImageView = (ImageView) findViewById(R.id.weather_background);

		// The backgrounds are made taller than the area below the status bar by an eighth of the
		// header height. With a 1920 px screen, a 144 px action bar and a 72 px status bar, the
		// header is 1920 - 144 - 72 = 1704 and the backgrounds are 1920 - 72 + 213 = 2061 px tall.
		int displayHeight = DensityUtils.getScreenH(this);

		int mHeaderHeight = displayHeight - getResources().getDimensionPixelSize(R.dimen.abs__action_bar_default_height)
				- DensityUtils.getStatusBarHeight(this);
		int backgroundHeight = displayHeight - DensityUtils.getStatusBarHeight(this) + (mHeaderHeight / 8);

		// Both background views get identical sizes so the blurred copy lies exactly over the
		// normal one when its alpha is raised.
		mNormalImageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				backgroundHeight));
		mBlurredImageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				backgroundHeight));

	}

	private void initData() {
		demoApplication = (DemoApplication) getApplication();
		// Location tracking starts only when the preference saved under the "isdw" key is true.
		isLocation = SharepreferenceUtil.readBoolean(this, FlowConsts.xmlname, ISDW);
		if (isLocation) {
			startLocation();
		}
		// Image loader used by updateWeather to load the background pairs; released in onDestroy.
		finalBitmap = FinalBitmap.create(this);

		// Push tags are rebuilt from two saved user ids: the tags of the old id are deleted before
		// the tags of the current id are set, so the device no longer carries the old id's tags.
		String useridOld = SharepreferenceUtil.readString(this, FlowConsts.xmlname, "olduserid");
		List<String> tagsOld = Utils.getTagsList(useridOld);
		String userid = SharepreferenceUtil.readString(this, FlowConsts.xmlname, "userid");
		List<String> tags = Utils.getTagsList(userid);

		PushManager.delTags(getApplicationContext(), tagsOld);
		PushManager.setTags(getApplicationContext(), tags);
		String city = SharepreferenceUtil.readString(this, FlowConsts.xmlname, "city");
		String cityno = SharepreferenceUtil.readString(this, FlowConsts.xmlname, "cityno");
		String province = SharepreferenceUtil.readString(this, FlowConsts.xmlname, "province");

		String DefaultCity = SharepreferenceUtil.readString(this, FlowConsts.xmlname, "isAddDefaultCity");

		managerCity = ManagerCity.getInstance(this);

		// The saved city, city number and province become the default city only once; the
		// "isAddDefaultCity" flag written right after keeps later launches from adding it again.
		if (TextUtils.isEmpty(DefaultCity)) {

			CityTemp cityTemp = new CityTemp();
			cityTemp.setCityno(cityno);
			cityTemp.setProvince(province);
			cityTemp.setCity(city);
			managerCity.addMyDefaultCity(cityTemp);
			SharepreferenceUtil.write(this, FlowConsts.xmlname, "isAddDefaultCity", "yes");
		}
		// The adapter must be attached before the indicator is bound to the pager, and both must
		// exist before updateUI, which fills the adapter and sets the current page.
		mFragmentAdapter = new WeatherPagerAdapter(this);

		// Keeps up to eight pages on each side of the current one alive, so swiping between saved
		// cities does not rebuild their fragments.
		myViewPager.setOffscreenPageLimit(8);
		myViewPager.setAdapter(mFragmentAdapter);

		indicator.setViewPager(myViewPager);
		indicator.setOnPageChangeListener(this);

		updateUI();
		// The receiver listens for one custom action; senders put a command in the "data" extra,
		// which ReceiveBroadCast reads.
		receiveBroadCast = new ReceiveBroadCast();
		IntentFilter filter = new IntentFilter();
		filter.addAction("norrira.com.cn.publicweather_gz.WeatherMainActivity");
		registerReceiver(receiveBroadCast, filter);
	}

	/**
	 * One handler serves every button; onClick dispatches on the view id, so a new button needs
	 * both a listener here and a case there.
	 */
	private void initListener() {
		sidebarButton.setOnClickListener(this);
		mTitleTextView.setOnClickListener(this);
		rightmenubtn.setOnClickListener(this);
		sharebtn.setOnClickListener(this);
		wxytbtn.setOnClickListener(this);
		kptmbtn.setOnClickListener(this);
		ldtxbtn.setOnClickListener(this);
		jcsjbtn.setOnClickListener(this);
		zhbtn.setOnClickListener(this);
		tfljbtn.setOnClickListener(this);
		wsyybtn.setOnClickListener(this);
		zcfgbtn.setOnClickListener(this);
		hjqxbtn.setOnClickListener(this);
		tingkebtn.setOnClickListener(this);
		yujingbtn.setOnClickListener(this);
		yingjibtn.setOnClickListener(this);

		qxqwbtn.setOnClickListener(this);
		qxkpbtn.setOnClickListener(this);

		jcgxbtn.setOnClickListener(this);
		yjfkbtn.setOnClickListener(this);
		hyfxbtn.setOnClickListener(this);
		gybtn.setOnClickListener(this);
		findViewById(R.id.pw_main_drar_gdtv).setOnClickListener(this);
		wsbsbtn.setOnClickListener(this);
		szybbtn.setOnClickListener(this);
		tqtzbtn.setOnClickListener(this);
		swxxbtn.setOnClickListener(this);
		jcclbtn.setOnClickListener(this);
		jcxxbtn.setOnClickListener(this);
	}

	/**
	 * Configures the shared location client from the application object: high-accuracy mode,
	 * GCJ-02 coordinates, address lookup, and a repeat interval of 60000 ms once started.
	 * requestLocation is called right after start to ask for a fix.
	 */
	private void startLocation() {

		DemoApplication demoApplication = ((DemoApplication) this.getApplication());
		LocationClient mLocationClient = demoApplication.mLocationClient;
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("gcj02");

		option.setScanSpan(60000);// 设置发起定位请求的间隔时间为60000ms
		option.setIsNeedAddress(true);
		mLocationClient.setLocOption(option);

		mLocationClient.start();
		mLocationClient.requestLocation();
	}

	/**
	 * Shares a fixed promotional text through the system chooser, ending with the download url
	 * that getsysparam last saved under "downloadurl".
	 */
	private void showShare() {
		String url = SharepreferenceUtil.readString(this, FlowConsts.xmlname, "downloadurl");
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/jpeg");
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, "#清远天气#  我正在使用“清远天气”客户端，提供专业细致且靠谱的特色化气象服务哟^_^，快来体验吧~~客户端下载请戳：" + url);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(Intent.createChooser(intent, "好友分享"));
	}

	/**
	 * Starts the guided tour on the side-menu button unless the SHOWCASE flag is already set; all
	 * further steps are driven by showcaseOnClick.
	 */
	private void showCase() {
		boolean isShowcase = SharepreferenceUtil.readBoolean(this, FlowConsts.xmlname, SHOWCASE);
		if (!isShowcase) {
			mShowcaseView = new ShowcaseView.Builder(this).setTarget(new ViewTarget(findViewById(R.id.sidebarButton)))
					.setOnClickListener(showcaseOnClick).build();
			mShowcaseView.setShowCaseimgSrc(R.drawable.pw_main_icon1);
			mShowcaseView.setmEndButtonimgSrc(R.drawable.pw_main_nextbg);

		}
	}

	/**
	 * Fades the given views to the target alpha through the animator library, and only when
	 * ApiUtils reports Honeycomb compatibility; otherwise the views keep their current alpha.
	 */
	private void setAlpha(float alpha, View... views) {
		if (apiUtils.isCompatWithHoneycomb()) {
			for (View view : views) {
				ViewPropertyAnimator.animate(view).alpha(alpha);
			}
		}
	}

	/**
	 * Each tap moves the tour one step, then counter is incremented. Step 0 moves the spotlight to
	 * the city title, 1 to the right menu button, 2 removes the target and places the image and
	 * button with the two layout helpers, and 3 hides the tour and saves the SHOWCASE flag so it
	 * is not shown again. Taps after that fall to default and do nothing.
	 */
	View.OnClickListener showcaseOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (counter) {
			case 0:
				mShowcaseView.setShowCaseimgSrc(R.drawable.pw_main_icon2);
				mShowcaseView.setShowcase(new ViewTarget(mTitleTextView), true);
				break;
			case 1:
				mShowcaseView.setShowCaseimgSrc(R.drawable.pw_main_icon3);
				mShowcaseView.setShowcase(new ViewTarget(findViewById(R.id.rightmenubtn)), true);
				break;
			case 2:
				mShowcaseView.setTarget(Target.NONE);
				mShowcaseView.setShowCaseimgSrc(R.drawable.pw_main_icon4);
				mShowcaseView.setmEndButtonimgSrc(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_line_vertical_night);
				mShowcaseView.setShowcase(new ViewTarget(findViewById(R.id.show_last_case)), true);
				mShowcaseView.setButtonPosition(getLastShowCaseBtnLocation());
				mShowcaseView.setShowCastImgPosition(getLastShowCaseImgLocation());
				break;
			case 3:
				// last step: hide the guide and remember that it was shown
				mShowcaseView.hide();
				SharepreferenceUtil.write(WeatherMainActivity.this, FlowConsts.xmlname, SHOWCASE, true);
				// Restores full opacity of the weather pager once the tour is gone.
				setAlpha(1, myViewPager);
				break;
			default:
				break;
			}

			counter++;
		}
	};

	/**
	 * Places the last tour image centred horizontally with a top margin of three fifths of the
	 * screen height, e.g. 1920 px gives a 1152 px margin.
	 */
	private RelativeLayout.LayoutParams getLastShowCaseImgLocation() {
		RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lps.addRule(RelativeLayout.CENTER_HORIZONTAL);
		DisplayMetrics metrics = new DisplayMetrics();
		metrics.heightPixels = getResources().getDisplayMetrics().heightPixels;
		int margin = (metrics.heightPixels * 3) / 5;
		lps.setMargins(0, margin, 0, 0);
		return lps;
	}

	/**
	 * Places the last tour button vertically centred against the right edge with a 12 dp right
	 * margin converted to pixels. At density 3.0 that is 36 px; intValue truncates, so density
	 * 1.33 gives 15.96 and then 15.
	 */
	private RelativeLayout.LayoutParams getLastShowCaseBtnLocation() {
		RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lps.addRule(RelativeLayout.CENTER_IN_PARENT);
		lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		int margin = Float.valueOf(getResources().getDisplayMetrics().density * 12).intValue();
		lps.setMargins(0, 0, margin, 0);
		return lps;
	}

	/**
	 * Reloads the pager from the saved city list, shows the indicator and location icon as needed,
	 * and restores the page saved by onPause.
	 */
	private void updateUI() {

		List<CityTemp> cityTemps = managerCity.getMyCity();

		String defaultCity = SharepreferenceUtil.readString(this, FlowConsts.xmlname, "defaultcity");

		// After a location change sets isAddOrDelet, later entries with the same name as the saved
		// default city are dropped. The loop starts at 1 so the first entry stays, and i-- after a
		// removal rechecks the index the next entry slid into; e.g. [A, B, A, A] with default A
		// becomes [A, B].
		if (isAddOrDelet) {

			for (int i = 1; i < cityTemps.size(); i++) {
				if (cityTemps.get(i).getCity().equals(defaultCity)) {
					cityTemps.remove(i);
					i--;
				}
			}

			mFragmentAdapter.addAllItems(cityTemps);
		} else {
			mFragmentAdapter.addAllItems(cityTemps);
		}

		indicator.notifyDataSetChanged();

		// The dot indicator is shown only when there is more than one city to swipe between.
		if (cityTemps.size() > 1) {
			indicator.setVisibility(View.VISIBLE);
		} else {
			indicator.setVisibility(View.GONE);
		}

		// A saved index past the end of the list, e.g. 4 when only 3 cities remain, falls back to
		// the first page.
		int defaultTab = SharepreferenceUtil.readInt(this, FlowConsts.xmlname, INSTANCESTATE_TAB);
		if (defaultTab > cityTemps.size() - 1) {
			defaultTab = 0;
		}
		// With an empty adapter no page is selected and the title and location icon are left as
		// they are.
		if (mFragmentAdapter.getCount() > 0) {
			myViewPager.setCurrentItem(defaultTab, true);
			city = mFragmentAdapter.getItems(defaultTab).getCity();
			String cityName = DemoApplication.getInstance().getNowCity();//当前城市
			String nowNewCityName=  DemoApplication.getInstance().getNowNewCity();
			mTitleTextView.setText(city.getCity());
			// The location icon marks the page of the located city. The newer located name is
			// matched unless it is "未知", in which case the older current city name is used.
			// Matching is by substring, so a located name with a suffix still marks the page whose
			// city name it contains.
			if (city != null) {
				
				if(nowNewCityName.equals("未知"))
				{
					
					if (cityName.contains(city.getCity())) {
						mLocationIV.setVisibility(View.VISIBLE);

					} else {
						mLocationIV.setVisibility(View.GONE);

					}
				}else
				{
					if(nowNewCityName.contains(city.getCity()))
					{
						mLocationIV.setVisibility(View.VISIBLE);
					}else
					{
						mLocationIV.setVisibility(View.GONE);
		
					}
				}
			}

		}

	}

	/**
	 * Saves the current page so the next updateUI, here or on a later launch, reopens the same
	 * city.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		SharepreferenceUtil.write(this, FlowConsts.xmlname, INSTANCESTATE_TAB, myViewPager.getCurrentItem());
	}

	/**
	 * Request code 1111 comes from the city title click; the pages reload only if a "newdata"
	 * broadcast arrived while the city manager was open.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1111 && refresh == true) {
			updateUI();
		}
	}

	/**
	 * The side button opens the drag layout in its default direction and the right menu button
	 * opens it to the right; the title opens the city manager for a result. Most other buttons
	 * open WebViewActivity with a "url" extra and, for some, a "title" extra, while update check,
	 * feedback, share, about and more use their own helpers.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sidebarButton:
			mDragLayout.open(true);
			break;
		case R.id.rightmenubtn:
			mDragLayout.open(true, DragLayout.Direction.Right);
			break;
		case R.id.sharebtn:
			showShare();
			break;
		case R.id.location_city_textview:
			// Cleared so that only a broadcast received during this visit to the city manager
			// triggers a reload on return.
			refresh = false;
			Intent intent = new Intent(this, ManagerCityActivity.class);
			startActivityForResult(intent, 1111);
			break;
		case R.id.ldtxbtn:// 雷达图像
			Bundle bundletldtx = new Bundle();
			bundletldtx.putString("url", FlowConsts.w_ldtx);
			Intent intenttldtx = new Intent();
			intenttldtx.putExtras(bundletldtx);
			intenttldtx.setClass(this, WebViewActivity.class);
			startActivity(intenttldtx);
			break;
		case R.id.wxytbtn:// 卫星云图
			Bundle bundlewxyt = new Bundle();
			bundlewxyt.putString("url", FlowConsts.w_wxyt);
			Intent intentwxyt = new Intent();
			intentwxyt.putExtras(bundlewxyt);
			intentwxyt.setClass(this, WebViewActivity.class);
			startActivity(intentwxyt);
			break;
		case R.id.tfljbtn:// 台风路径
			Bundle bundletTflj = new Bundle();
			bundletTflj.putString("url", FlowConsts.w_typhoon);
			Intent intenttTflj = new Intent();
			intenttTflj.putExtras(bundletTflj);
			intenttTflj.setClass(this, WebViewActivity.class);
			startActivity(intenttTflj);
			break;
		case R.id.zhbtn: // 综合监测
			Bundle bundletzhjc = new Bundle();
			bundletzhjc.putString("url", FlowConsts.w_zhjct);
			bundletzhjc.putString("title", "综合监测图");
			Intent intenttzhjc = new Intent();
			intenttzhjc.putExtras(bundletzhjc);
			intenttzhjc.setClass(this, WebViewActivity.class);
			startActivity(intenttzhjc);
			break;
		case R.id.hjqxbtn: // 环境气象
			Bundle bundlehjqx = new Bundle();
			bundlehjqx.putString("url", FlowConsts.w_hjqx);
			Intent intenthjqx = new Intent();
			intenthjqx.putExtras(bundlehjqx);
			intenthjqx.setClass(this, WebViewActivity.class);
			startActivity(intenthjqx);
			break;
		case R.id.jcsjbtn:
			Intent jcsjIntent = new Intent(WeatherMainActivity.this, JcsjActivity.class);
			startActivity(jcsjIntent);
			break;
		case R.id.wsyybtn: // 网上预约
			Bundle bundlewsyy = new Bundle();
			bundlewsyy.putString("url", FlowConsts.yuyue);
			bundlewsyy.putString("title", "网上预约");
			Intent intentwsyy = new Intent();
			intentwsyy.putExtras(bundlewsyy);
			intentwsyy.setClass(this, WebViewActivity.class);
			startActivity(intentwsyy);
			break;
		case R.id.wsbsbtn: // 网上办事
			Bundle bundlewsbs = new Bundle();
			bundlewsbs.putString("url", FlowConsts.w_wsbs);
			Intent intentwsbs = new Intent();
			intentwsbs.putExtras(bundlewsbs);
			intentwsbs.setClass(this, WebViewActivity.class);
			startActivity(intentwsbs);
			break;

		case R.id.lstqcxbtn:// 历史气象查询

			Bundle bundlelstq = new Bundle();
			bundlelstq.putString("url", FlowConsts.tjsk);
			Intent intentlstq = new Intent();
			intentlstq.putExtras(bundlelstq);
			intentlstq.setClass(this, WebViewActivity.class);
			startActivity(intentlstq);
			break;

		case R.id.kptmbtn:
			Bundle bundletdztq = new Bundle();
			bundletdztq.putString("url", FlowConsts.w_dztq);
			Intent intenttdztq = new Intent();
			intenttdztq.putExtras(bundletdztq);
			intenttdztq.setClass(this, WebViewActivity.class);
			startActivity(intenttdztq);
			break;

		case R.id.tqtzbtn:// 天气通知
			Bundle bundletqtz = new Bundle();
			bundletqtz.putString("url", FlowConsts.w_tqtz_year);
			Intent intenttqtz = new Intent();
			intenttqtz.putExtras(bundletqtz);
			intenttqtz.setClass(this, WebViewActivity.class);
			startActivity(intenttqtz);
			break;

		case R.id.zcfgbtn:// 政策法规
			Bundle bundlezcfg = new Bundle();
			bundlezcfg.putString("url", FlowConsts.w_zcfg);
			Intent intentzcfg = new Intent();
			intentzcfg.putExtras(bundlezcfg);
			intentzcfg.setClass(this, WebViewActivity.class);
			startActivity(intentzcfg);
			break;
		case R.id.szybbtn:
			Bundle bundleszyb = new Bundle();
			bundleszyb.putString("url", FlowConsts.w_szyb);
			Intent intentszyb = new Intent();
			intentszyb.putExtras(bundleszyb);
			intentszyb.setClass(this, WebViewActivity.class);
			startActivity(intentszyb);
			break;
		case R.id.swxxbtn:
			Bundle bundleswxx = new Bundle();
			bundleswxx.putString("url", FlowConsts.w_swxx);
			Intent intentswxx = new Intent();
			intentswxx.putExtras(bundleswxx);
			intentswxx.setClass(this, WebViewActivity.class);
			startActivity(intentswxx);
			break;

		case R.id.jcclbtn:
			Bundle bundlejccl = new Bundle();
			bundlejccl.putString("url", FlowConsts.w_jccl);
			Intent intentjccl = new Intent();
			intentjccl.putExtras(bundlejccl);
			intentjccl.setClass(this, WebViewActivity.class);
			startActivity(intentjccl);
			break;

		case R.id.jcxxbtn:
			Bundle bundlejcxx = new Bundle();
			bundlejcxx.putString("url", FlowConsts.w_jcxx);
			Intent intentjcxx = new Intent();
			intentjcxx.putExtras(bundlejcxx);
			intentjcxx.setClass(this, WebViewActivity.class);
			startActivity(intentjcxx);
			break;

		case R.id.tinggetv: // 停课信息
			Bundle bundletk = new Bundle();
			bundletk.putString("url", FlowConsts.w_lstkxx);
			Intent intentltk = new Intent();
			intentltk.putExtras(bundletk);
			intentltk.setClass(this, WebViewActivity.class);
			startActivity(intentltk);
			break;

		case R.id.yingjitv: // 应急信息
			Bundle bundleyj = new Bundle();
			bundleyj.putString("url", FlowConsts.w_lsyingji);
			Intent intentyj = new Intent();
			intentyj.putExtras(bundleyj);
			intentyj.setClass(this, WebViewActivity.class);
			startActivity(intentyj);
			break;

		case R.id.yujingtv: // 预警信息
			Bundle bundleyujing = new Bundle();
			bundleyujing.putString("url", FlowConsts.w_lsyujing);
			Intent intentyujing = new Intent();
			intentyujing.putExtras(bundleyujing);
			intentyujing.setClass(this, WebViewActivity.class);
			startActivity(intentyujing);
			break;
		case R.id.pw_main_drar_qxkp: // 气象卡片
			Bundle bundleqxkp = new Bundle();
			bundleqxkp.putString("url", FlowConsts.w_qxkp);
			Intent intentqxkp = new Intent();
			intentqxkp.putExtras(bundleqxkp);
			intentqxkp.setClass(this, WebViewActivity.class);
			startActivity(intentqxkp);
			break;

		case R.id.pw_main_drar_qxqwtv: // 气象趣闻
			Bundle bundletqwm = new Bundle();
			bundletqwm.putString("title", "气象趣闻");
			bundletqwm.putString("url", FlowConsts.w_qxqw);
			Intent intenttqwm = new Intent();
			intenttqwm.putExtras(bundletqwm);
			intenttqwm.setClass(this, WebViewActivity.class);
			startActivity(intenttqwm);
			break;

		// Starts the server version check; the outcome is handled in getsysparam's callback.
		case R.id.pw_main_drar_jcgxtv: // 检查更新
			getsysparam();
			break;

		case R.id.pw_main_drar_yjfgtv: // 意见反馈
			OpenActivity(SuggestActivity.class);
			break;

		case R.id.pw_main_drar_hyfxtv: // 好友分享
			showShare();
			break;

		case R.id.pw_main_drar_gytv: // 关于
			OpenActivity(AboutActivity.class);
			break;

		case R.id.pw_main_drar_gdtv: // 更多
			OpenActivity(MoreActivity.class);
			break;

		}
	}

	/**
	 * The blur overlay follows a slide offset. At 0 or below, the bitmap is released and the
	 * overlay hidden. Above 0, a fresh blurred snapshot is taken only when the overlay was not
	 * already visible, so a drag takes one snapshot, and the alpha then follows the offset; for
	 * example, 0.5 gives half opacity.
	 */
	@TargetApi(11)
	private void changeBlurImageViewAlpha(float slideOffset) {
		if (slideOffset <= 0) {
			mBlurImageView.setImageBitmap(null);
			mBlurImageView.setVisibility(View.GONE);
		} else {
			if (mBlurImageView.getVisibility() != View.VISIBLE) {
				setBlurImage();
			}

			// Below API 11 View.setAlpha is not available, so the animator library sets the alpha
			// there instead.
			if (Integer.parseInt(Build.VERSION.SDK) < 11) {
				ViewPropertyAnimator.animate(mBlurImageView).alpha(slideOffset);
			} else {
				mBlurImageView.setAlpha(slideOffset);
			}
		}
	}

	/**
	 * Snapshots the root view and blurs it for the overlay; while the root has not been laid out
	 * (zero width or height), the overlay is made visible with no image.
	 */
	private void setBlurImage() {
		mBlurImageView.setImageBitmap(null);
		mBlurImageView.setVisibility(View.VISIBLE);
		if (mRootView.getWidth() > 0 && mRootView.getHeight() > 0) {
			Bitmap downScaled = BitmapUtils.drawViewToBitmap(mRootView, mRootView.getWidth(), mRootView.getHeight(), 10);
			// The bitmap passed to stackBlur is the one that is then shown; no return value is
			// used.
			FrostedGlassUtil.getInstance().stackBlur(downScaled, 4);// 对获取的bitmap进行模糊处理
			mBlurImageView.setImageBitmap(downScaled);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	/**
	 * Records the scroll position and tells the drag layout whether the pager is on its first page
	 * (flag false) or a later one (flag true).
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		mPagerPosition = position;
		mPagerOffsetPixels = positionOffsetPixels;
		if (position == 0) {
			mDragLayout.setFlagYes(false);
		} else {
			mDragLayout.setFlagYes(true);
		}
	}

	/**
	 * On a new page, updates the title, asks that page's fragment to refresh its weather, and
	 * recomputes the location icon with the same rule as updateUI. Positions past the item list
	 * hide the icon, and a fragment not yet created is skipped.
	 */
	@Override
	public void onPageSelected(int position) {
		if (position < mFragmentAdapter.getCount()) {
			mTitleTextView.setText(mFragmentAdapter.getPageTitle(position));
		}
		if (position >= mFragmentAdapter.getmItemInfos().size()) {
			mLocationIV.setVisibility(View.GONE);
		} else {

			city = mFragmentAdapter.getItems(position).getCity();
			WeatherFragment f = mFragmentAdapter.getItems(position).getFragment();
			
			if(f!=null)
			{

			f.updateWeather();
			}
			String cityName = DemoApplication.getInstance().getNowCity();//当前城市
			String nowNewCityName=  DemoApplication.getInstance().getNowNewCity();
			
			
			if (city != null) {
				if(nowNewCityName.equals("未知"))
				{
				
				if (cityName.contains(city.getCity())) {
					mLocationIV.setVisibility(View.VISIBLE);
				} else {
					mLocationIV.setVisibility(View.GONE);
				}
				}else
				{
					if(nowNewCityName.contains(city.getCity()))
					{
						mLocationIV.setVisibility(View.VISIBLE);
					}else
					{
						mLocationIV.setVisibility(View.GONE);
					}
				}
			}
		}

	}

	/**
	 * Replaces the fragment in resView with a fade; commitAllowingStateLoss lets the swap go
	 * through even after the state has been saved, and nothing is committed once the activity is
	 * finishing.
	 */
	private void changeFragment(int resView, Fragment targetFragment) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
		transaction.replace(resView, targetFragment, targetFragment.getClass().getName());
		if (!(this == null || this.isFinishing())) {
			transaction.commitAllowingStateLoss();
		}
	}

	/**
	 * 回调方法，用于实现天气动画<br>
	 *
	 * @param data
	 * @param isAnimation
	 */
	public void onAnimationRun(Data data, boolean isAnimation) {
		// All five kinds are stopped first, so at most one animation runs afterwards. The current
		// weather text then picks one: cloudy, overcast and sunny have their own fragment, light
		// and moderate rain share the light-rain one, and heavy rain up to the strongest category
		// share the heavy one. Null data or any other text leaves everything stopped.
		if (weatherCloudyFragment != null) {
			weatherCloudyFragment.onAnimationRun(false);
		}
		if (weatherOverCastFragment != null) {
			weatherOverCastFragment.onAnimationRun(false);
		}
		if (weatherSunnyFragment != null) {
			weatherSunnyFragment.onAnimationRun(false);
		}
		if (weatherLightRainFragment != null) {
			weatherLightRainFragment.onAnimationRun(false);
		}
		if (weatherHeavyRainFragment != null) {
			weatherHeavyRainFragment.onAnimationRun(false);
		}
		// 更新天气
		if (data != null && "多云".equalsIgnoreCase(data.getSk().getWeather())) {
			if (weatherCloudyFragment != null) {
				weatherCloudyFragment.onAnimationRun(isAnimation);
			}
		} // "阴"
		else if (data != null && "阴".equalsIgnoreCase(data.getSk().getWeather())) {
			if (weatherOverCastFragment != null) {
				weatherOverCastFragment.onAnimationRun(isAnimation);
			}
		} // "晴"
		else if (data != null && "晴".equalsIgnoreCase(data.getSk().getWeather())) {
			if (weatherSunnyFragment != null) {
				weatherSunnyFragment.onAnimationRun(isAnimation);
			}
		} // "小雨"
		else if (data != null && "小雨".equalsIgnoreCase(data.getSk().getWeather())) {
			if (weatherLightRainFragment != null) {
				weatherLightRainFragment.onAnimationRun(isAnimation);
			}
		} // "中雨"
		else if (data != null && "中雨".equalsIgnoreCase(data.getSk().getWeather())) {
			if (weatherLightRainFragment != null) {
				weatherLightRainFragment.onAnimationRun(isAnimation);
			}
		} // "大雨"
		else if (data != null && "大雨".equalsIgnoreCase(data.getSk().getWeather())) {
			if (weatherHeavyRainFragment != null) {
				weatherHeavyRainFragment.onAnimationRun(isAnimation);
			}
		} // "暴雨"
		else if (data != null && "暴雨".equalsIgnoreCase(data.getSk().getWeather())) {
			if (weatherHeavyRainFragment != null) {
				weatherHeavyRainFragment.onAnimationRun(isAnimation);
			}
		}// "大暴雨"
		else if (data != null && "大暴雨".equalsIgnoreCase(data.getSk().getWeather())) {
			if (weatherHeavyRainFragment != null) {
				weatherHeavyRainFragment.onAnimationRun(isAnimation);
			}
		}// "特大暴雨"
		else if (data != null && "特大暴雨".equalsIgnoreCase(data.getSk().getWeather())) {
			if (weatherHeavyRainFragment != null) {
				weatherHeavyRainFragment.onAnimationRun(isAnimation);
			}
		}

	}

	/**
	 * Sets the blurred background's opacity on the 0 to 255 drawable scale, e.g. 128 shows it
	 * about half over the normal one; nothing happens until a background image is loaded.
	 */
	public void onNewScroll(int newAlpha, int offset) {
		if (mBlurredImageView != null && mBlurredImageView.getDrawable() != null) {
			mBlurredImageView.getDrawable().setAlpha(newAlpha);
		}
	}

	/**
	 * 根据天气数据更新天气动画和背景
	 *
	 * @param data
	 */
	public void updateWeather(Data data) {
		// Inside the window between newYearStartTime and newYearEndTime, both backgrounds get one
		// fixed image and the weather fragment is not changed.
		long newYearStartTime = TimeUtils.getLongTime("2016-02-07 00:00:20.");
		long newYearEndTime = TimeUtils.getLongTime("2016-02-22 23:59:40.");
		// Outside that window, data is applied only when its city number matches the page shown,
		// so updates for other cities are ignored.
		if (System.currentTimeMillis() > newYearStartTime && System.currentTimeMillis() < newYearEndTime) {
			mNormalImageView.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_assist_uneven);
			mBlurredImageView.setBackgroundResource(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_assist_uneven);
		} else if (city != null && city.getCityno().equalsIgnoreCase(data.getCityno())) {
			// 更新天气
			if (data != null && "多云".equalsIgnoreCase(data.getSk().getWeather())) {
				// Each weather text creates a fresh fragment of its kind, puts it in the weather
				// area, and loads a background pair chosen by ContextUtil.isNight. Texts map to
				// fragment kinds as in onAnimationRun, except that unknown text falls back to the
				// sunny fragment.
				weatherCloudyFragment = new WeatherCloudyFragment();
				changeFragment(R.id.weatherll, weatherCloudyFragment);
				if (mNormalImageView != null && mBlurredImageView != null) {

					if (ContextUtil.isNight(TimeUtils.getNowTime(System.currentTimeMillis()))) {
						BitMapUtil.getImgOpt(this, finalBitmap, mNormalImageView,
								com.baidu.navisdk.R.drawable.nsdk_drawable_rg_bg_space_search_catalog_prj_normal);
						BitMapUtil.getImgOpt(this, finalBitmap, mBlurredImageView,
								com.baidu.navisdk.R.drawable.nsdk_drawable_rg_bg_space_search_catalog_prj_normal);
					} else {
						BitMapUtil.getImgOpt(this, finalBitmap, mNormalImageView,
								com.baidu.navisdk.R.drawable.nsdk_drawable_rg_bg_space_search_catalog_prj_night);
						BitMapUtil.getImgOpt(this, finalBitmap, mBlurredImageView,
								com.baidu.navisdk.R.drawable.nsdk_drawable_rg_bg_space_search_catalog_prj_night);
					}
					// The blurred copy starts fully transparent, so only the normal background
					// shows until onNewScroll raises its alpha.
					mBlurredImageView.getDrawable().setAlpha(0);
				}
			} // "阴"
			else if (data != null && "阴".equalsIgnoreCase(data.getSk().getWeather())) {
				weatherOverCastFragment = new WeatherOverCastFragment();
				changeFragment(R.id.weatherll, weatherOverCastFragment);
				if (mNormalImageView != null && mBlurredImageView != null) {
					if (ContextUtil.isNight(TimeUtils.getNowTime(System.currentTimeMillis()))) {
						BitMapUtil.getImgOpt(this, finalBitmap, mNormalImageView,
								com.baidu.navisdk.R.drawable.nsdk_drawable_rg_bg_zoomout_prj_center_pressed_night);
						BitMapUtil.getImgOpt(this, finalBitmap, mBlurredImageView,
								com.baidu.navisdk.R.drawable.nsdk_drawable_rg_bg_zoomout_prj_center_pressed_night);
					} else {
						BitMapUtil.getImgOpt(this, finalBitmap, mNormalImageView,
								com.baidu.navisdk.R.drawable.nsdk_drawable_rg_bg_zoomout_prj_center_normal_night);
						BitMapUtil.getImgOpt(this, finalBitmap, mBlurredImageView,
								com.baidu.navisdk.R.drawable.nsdk_drawable_rg_bg_zoomout_prj_center_normal_night);
					}
					mBlurredImageView.getDrawable().setAlpha(0);
				}
			} // "晴"
			else if (data != null && "晴".equalsIgnoreCase(data.getSk().getWeather())) {
				weatherSunnyFragment = new WeatherSunnyFragment();
				changeFragment(R.id.weatherll, weatherSunnyFragment);
				if (mNormalImageView != null && mBlurredImageView != null) {
					if (ContextUtil.isNight(TimeUtils.getNowTime(System.currentTimeMillis()))) {
						BitMapUtil.getImgOpt(this, finalBitmap, mNormalImageView,
								com.baidu.navisdk.R.drawable.nsdk_drawable_rg_bg_zoomin_prj_left_selector);
						BitMapUtil.getImgOpt(this, finalBitmap, mBlurredImageView,
								com.baidu.navisdk.R.drawable.nsdk_drawable_rg_bg_zoomin_prj_left_selector);
					} else {
						BitMapUtil.getImgOpt(this, finalBitmap, mNormalImageView,
								com.baidu.navisdk.R.drawable.nsdk_drawable_rg_bg_zoomin_prj_left_pressed_night);
						BitMapUtil.getImgOpt(this, finalBitmap, mBlurredImageView,
								com.baidu.navisdk.R.drawable.nsdk_drawable_rg_bg_zoomin_prj_left_pressed_night);
					}
					mBlurredImageView.getDrawable().setAlpha(0);
				}
			} // "小雨"
			else if (data != null && "小雨".equalsIgnoreCase(data.getSk().getWeather())) {
				weatherLightRainFragment = new WeatherLightRainFragment();
				changeFragment(R.id.weatherll, weatherLightRainFragment);
				if (mNormalImageView != null && mBlurredImageView != null) {
					if (ContextUtil.isNight(TimeUtils.getNowTime(System.currentTimeMillis()))) {
						BitMapUtil.getImgOpt(this, finalBitmap, mNormalImageView,
								com.baidu.navisdk.R.drawable.nsdk_drawable_rg_bg_zoomin_prj_left_pressed);
						BitMapUtil.getImgOpt(this, finalBitmap, mBlurredImageView,
								com.baidu.navisdk.R.drawable.nsdk_drawable_rg_bg_zoomin_prj_left_pressed);
					} else {
						BitMapUtil.getImgOpt(this, finalBitmap, mNormalImageView,
								com.baidu.navisdk.R.drawable.nsdk_drawable_rg_bg_zoomin_prj_left_normal);
						BitMapUtil.getImgOpt(this, finalBitmap, mBlurredImageView,
								com.baidu.navisdk.R.drawable.nsdk_drawable_rg_bg_zoomin_prj_left_normal);
					}
					mBlurredImageView.getDrawable().setAlpha(0);
				}
			} // "中雨"
			else if (data != null && "中雨".equalsIgnoreCase(data.getSk().getWeather())) {
				weatherLightRainFragment = new WeatherLightRainFragment();
				changeFragment(R.id.weatherll, weatherLightRainFragment);
				if (mNormalImageView != null && mBlurredImageView != null) {
					if (ContextUtil.isNight(TimeUtils.getNowTime(System.currentTimeMillis()))) {
						BitMapUtil.getImgOpt(this, finalBitmap, mNormalImageView,
								com.baidu.navisdk.R.drawable.nsdk_drawable_rg_bg_zoomin_prj_left_pressed);
						BitMapUtil.getImgOpt(this, finalBitmap, mBlurredImageView,
								com.baidu.navisdk.R.drawable.nsdk_drawable_rg_bg_zoomin_prj_left_pressed);
					} else {
						BitMapUtil.getImgOpt(this, finalBitmap, mNormalImageView,
								com.baidu.navisdk.R.drawable.nsdk_drawable_rg_bg_zoomin_prj_left_normal);
						BitMapUtil.getImgOpt(this, finalBitmap, mBlurredImageView,
								com.baidu.navisdk.R.drawable.nsdk_drawable_rg_bg_zoomin_prj_left_normal);
					}
					mBlurredImageView.getDrawable().setAlpha(0);
				}
			} // "大雨"
			else if (data != null && "大雨".equalsIgnoreCase(data.getSk().getWeather())) {
				weatherHeavyRainFragment = new WeatherHeavyRainFragment();
				changeFragment(R.id.weatherll, weatherHeavyRainFragment);
				if (mNormalImageView != null && mBlurredImageView != null) {
					if (ContextUtil.isNight(TimeUtils.getNowTime(System.currentTimeMillis()))) {
						BitMapUtil.getImgOpt(this, finalBitmap, mNormalImageView,
								com.baidu.navisdk.R.drawable.nsdk_drawable_rg_bg_zoomin_prj_left_pressed);
						BitMapUtil.getImgOpt(this, finalBitmap, mBlurredImageView,
								com.baidu.navisdk.R.drawable.nsdk_drawable_rg_bg_zoomin_prj_left_pressed);
					} else {
						BitMapUtil.getImgOpt(this, finalBitmap, mNormalImageView,
								com.baidu.navisdk.R.drawable.nsdk_drawable_rg_bg_zoomin_prj_left_normal);
						BitMapUtil.getImgOpt(this, finalBitmap, mBlurredImageView,
								com.baidu.navisdk.R.drawable.nsdk_drawable_rg_bg_zoomin_prj_left_normal);
					}
					mBlurredImageView.getDrawable().setAlpha(0);
				}
			} // "暴雨"
			else if (data != null && "暴雨".equalsIgnoreCase(data.getSk().getWeather())) {
				weatherHeavyRainFragment = new WeatherHeavyRainFragment();
				changeFragment(R.id.weatherll, weatherHeavyRainFragment);
				if (mNormalImageView != null && mBlurredImageView != null) {
					if (ContextUtil.isNight(TimeUtils.getNowTime(System.currentTimeMillis()))) {
						BitMapUtil.getImgOpt(this, finalBitmap, mNormalImageView,
								com.baidu.navisdk.R.drawable.nsdk_drawable_rg_bg_zoomin_prj_left_pressed);
						BitMapUtil.getImgOpt(this, finalBitmap, mBlurredImageView,
								com.baidu.navisdk.R.drawable.nsdk_drawable_rg_bg_zoomin_prj_left_pressed);
					} else {
						BitMapUtil.getImgOpt(this, finalBitmap, mNormalImageView,
								com.baidu.navisdk.R.drawable.nsdk_drawable_rg_bg_zoomin_prj_left_normal);
						BitMapUtil.getImgOpt(this, finalBitmap, mBlurredImageView,
								com.baidu.navisdk.R.drawable.nsdk_drawable_rg_bg_zoomin_prj_left_normal);
					}
					mBlurredImageView.getDrawable().setAlpha(0);
				}
			}// "大暴雨"
			else if (data != null && "大暴雨".equalsIgnoreCase(data.getSk().getWeather())) {
				weatherHeavyRainFragment = new WeatherHeavyRainFragment();
				changeFragment(R.id.weatherll, weatherHeavyRainFragment);
				if (mNormalImageView != null && mBlurredImageView != null) {
					if (ContextUtil.isNight(TimeUtils.getNowTime(System.currentTimeMillis()))) {
						BitMapUtil.getImgOpt(this, finalBitmap, mNormalImageView,
								com.baidu.navisdk.R.drawable.nsdk_drawable_rg_bg_zoomin_prj_left_pressed);
						BitMapUtil.getImgOpt(this, finalBitmap, mBlurredImageView,
								com.baidu.navisdk.R.drawable.nsdk_drawable_rg_bg_zoomin_prj_left_pressed);
					} else {
						BitMapUtil.getImgOpt(this, finalBitmap, mNormalImageView,
								com.baidu.navisdk.R.drawable.nsdk_drawable_rg_bg_zoomin_prj_left_normal);
						BitMapUtil.getImgOpt(this, finalBitmap, mBlurredImageView,
								com.baidu.navisdk.R.drawable.nsdk_drawable_rg_bg_zoomin_prj_left_normal);
					}
					mBlurredImageView.getDrawable().setAlpha(0);
				}
			}// "特大暴雨"
			else if (data != null && "特大暴雨".equalsIgnoreCase(data.getSk().getWeather())) {
				weatherHeavyRainFragment = new WeatherHeavyRainFragment();
				changeFragment(R.id.weatherll, weatherHeavyRainFragment);
				if (mNormalImageView != null && mBlurredImageView != null) {
					if (ContextUtil.isNight(TimeUtils.getNowTime(System.currentTimeMillis()))) {
						BitMapUtil.getImgOpt(this, finalBitmap, mNormalImageView,
								com.baidu.navisdk.R.drawable.nsdk_drawable_rg_bg_zoomin_prj_left_pressed);
						BitMapUtil.getImgOpt(this, finalBitmap, mBlurredImageView,
								com.baidu.navisdk.R.drawable.nsdk_drawable_rg_bg_zoomin_prj_left_pressed);
					} else {
						BitMapUtil.getImgOpt(this, finalBitmap, mNormalImageView,
								com.baidu.navisdk.R.drawable.nsdk_drawable_rg_bg_zoomin_prj_left_normal);
						BitMapUtil.getImgOpt(this, finalBitmap, mBlurredImageView,
								com.baidu.navisdk.R.drawable.nsdk_drawable_rg_bg_zoomin_prj_left_normal);
					}
					mBlurredImageView.getDrawable().setAlpha(0);
				}
			} else {
				// Any weather text not matched above gets the sunny fragment and the sunny
				// background pair.
				weatherSunnyFragment = new WeatherSunnyFragment();
				changeFragment(R.id.weatherll, weatherSunnyFragment);
				if (mNormalImageView != null && mBlurredImageView != null) {
					if (ContextUtil.isNight(TimeUtils.getNowTime(System.currentTimeMillis()))) {
						BitMapUtil.getImgOpt(this, finalBitmap, mNormalImageView,
								com.baidu.navisdk.R.drawable.nsdk_drawable_rg_bg_zoomin_prj_left_selector);
						BitMapUtil.getImgOpt(this, finalBitmap, mBlurredImageView,
								com.baidu.navisdk.R.drawable.nsdk_drawable_rg_bg_zoomin_prj_left_selector);
					} else {
						BitMapUtil.getImgOpt(this, finalBitmap, mNormalImageView,
								com.baidu.navisdk.R.drawable.nsdk_drawable_rg_bg_zoomin_prj_left_pressed_night);
						BitMapUtil.getImgOpt(this, finalBitmap, mBlurredImageView,
								com.baidu.navisdk.R.drawable.nsdk_drawable_rg_bg_zoomin_prj_left_pressed_night);
					}
					mBlurredImageView.getDrawable().setAlpha(0);
				}
			}
		}
	}

	/**
	 * 删除 /sdcard/myFolder 文件夹下所有文件
	 */
	public void clearCacheFile() {
		// Deletes the plain files directly inside the folder; File.delete does not remove a
		// non-empty subdirectory, so nested content stays. The method returns early when the path
		// neither exists nor is a directory.
		File file = new File("/sdcard/myFolder");
		if (!file.exists() && !file.isDirectory()) {
			return;
		}
		File[] tempList = file.listFiles();
		for (int i = 0, len = tempList.length; i < len; i++) {
			tempList[i].delete();
		}
	}

	@Override
	protected void onDestroy() {
		// Cache files are removed before the rest of teardown; then the animations are stopped,
		// the receiver is unregistered and the image loader is released.
		clearCacheFile();
		super.onDestroy();
		DemoApplication.getInstance().onDestory();
		if (weatherCloudyFragment != null) {
			weatherCloudyFragment.onAnimationRun(false);
		}
		if (weatherOverCastFragment != null) {
			weatherOverCastFragment.onAnimationRun(false);
		}
		if (weatherSunnyFragment != null) {
			weatherSunnyFragment.onAnimationRun(false);
		}
		if (weatherLightRainFragment != null) {
			weatherLightRainFragment.onAnimationRun(false);
		}
		if (weatherHeavyRainFragment != null) {
			weatherHeavyRainFragment.onAnimationRun(false);
		}

		if (receiveBroadCast != null) {
			unregisterReceiver(receiveBroadCast);
		}
		if (finalBitmap != null) {
			finalBitmap.onDestroy();
		}

	}

	/**
	 * Back needs two presses within 2000 ms to exit. With mExitTime at 0, a first press at time T
	 * shows the toast and stores T; a press at T + 1500 finishes, while one at T + 2500 shows the
	 * toast again and restarts the window. Back is consumed in both cases, and other keys go to
	 * the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				mExitTime = System.currentTimeMillis();
			} else {
				finish();
			}
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	/**
	 * Confirmation dialog: the positive button finishes the activity and the negative one only
	 * cancels the dialog.
	 */
	private void exitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(com.baidu.navisdk.R.drawable.nsdk_drawable_rg_bg_enlargeroadmap_distance);
		builder.setTitle("确定要退出本程序吗?");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// 退出程序
				WeatherMainActivity.this.finish();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.cancel();
			}
		});

		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/* 接收广播消息 */
	public class ReceiveBroadCast extends BroadcastReceiver {

		/**
		 * Handles three commands from the "data" extra, compared ignoring case. "newdata" marks a
		 * pending reload for onActivityResult, "newdatarefresh" resets the default city from the
		 * located name, and "newLatOrLonrefresh" stores the coordinates and turns on the duplicate
		 * pruning in updateUI.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			String data = intent.getStringExtra("data");
			if ("newdata".equalsIgnoreCase(data)) {
				refresh = true;
			} else if ("newdatarefresh".equalsIgnoreCase(data)) {
				SharepreferenceUtil.readString(WeatherMainActivity.this, FlowConsts.xmlname, "province");
				DemoApplication.getInstance().getDistrict();

				managerCity = ManagerCity.getInstance(WeatherMainActivity.this);

				// The lookup uses the located name after removeShi; when no saved city matches, a
				// fixed fallback record is built so a default city is still set.
				String newCityName = removeShi(demoApplication.getNowNewCity());
				CityTemp cityTemp = managerCity.getCityByName(newCityName);

				Log.e("MYTAG", "cityTemp=" + cityTemp);
				if (cityTemp == null) {
					cityTemp = new CityTemp();
					cityTemp.setCityno("59280");
					cityTemp.setCity("清远");
					cityTemp.setPinyin("qinyuan");
					cityTemp.setProvince("广东省");

				}

				// The chosen city becomes the new default, and its name is saved for updateUI's
				// pruning. The pages then reload at once instead of waiting for onActivityResult.
				managerCity.addMyDefaultCityNew(cityTemp);

				SharepreferenceUtil.write(WeatherMainActivity.this, FlowConsts.xmlname, "defaultcity", cityTemp.getCity());

				updateUI();

			} else if("newLatOrLonrefresh".equalsIgnoreCase(data)) {
				// Only flags the pruning and stores latitude and longitude as strings; no reload
				// happens here, so the pruning takes effect on the next updateUI.
				isAddOrDelet = true;
				SharepreferenceUtil.write(WeatherMainActivity.this, FlowConsts.xmlname, "latitude", demoApplication.getLatitude() + "");
				SharepreferenceUtil.write(WeatherMainActivity.this, FlowConsts.xmlname, "longitude", demoApplication.getLongitude() + "");
				
			}

		}

	}

	/**
	 * Public entry that opens the given url in WebViewActivity under a fixed title; callers pass
	 * the full url.
	 */
	public void rsrlOnclick(String url) {
		Bundle bundleRsrl = new Bundle();
		bundleRsrl.putString("url", url);
		bundleRsrl.putString("title", "日升日落");
		Intent intentRsrl = new Intent();
		intentRsrl.putExtras(bundleRsrl);
		intentRsrl.setClass(this, WebViewActivity.class);
		startActivity(intentRsrl);
	}

	/**
	 * Posts to the system parameter endpoint. A status other than "0" shows the server's error
	 * text. On "0", the download url and cversion are saved and the server version is compared
	 * with the installed one. If the server version is newer, an isforce of "Y" in any case picks
	 * the forced prompt and anything else the tip; otherwise a message says the app is current.
	 */
	private void getsysparam() {
		HttpHelper.getInstances(this).send(FlowConsts.w_sys, NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
			@Override
			public void onSuccess(NorriRaAjaxResult norriRaAjaxResult) {

				SysComm sysComm = norriRaAjaxResult.read(SysComm.class, NorriRaAjaxResult.ParseType.GSON);
				if (!"0".equals(sysComm.getStatus())) {
					Toast.makeText(WeatherMainActivity.this, sysComm.getErrormsg(), Toast.LENGTH_SHORT).show();
				} else {
					SharepreferenceUtil.write(WeatherMainActivity.this, FlowConsts.xmlname, "downloadurl", sysComm.getData().getDownloadurl());

					String version = sysComm.getData().getVersion();
					String isforce = sysComm.getData().getIsforce();
					// Both versions are compared part by part, so "1.10" counts as higher than "1.9".
					String oldversion = ContextUtil.getAppVersionName(WeatherMainActivity.this)[0];
					// The introduce text becomes the message of whichever upgrade prompt is shown.
					String introduce = sysComm.getData().getIntroduce();
					SharepreferenceUtil.write(WeatherMainActivity.this, FlowConsts.xmlname, "newcversion", sysComm.getData().getCversion());
					if (ContextUtil.isNewerVersion(version, oldversion) && ("Y").equalsIgnoreCase(isforce)) {
						WeatherMainActivity.this.showUpgradeForce(introduce);
					} else if (ContextUtil.isNewerVersion(version, oldversion)) {
						WeatherMainActivity.this.showUpgradeTip(introduce);
					} else {
						WeatherMainActivity.this.ShowMsg("当前为最新版本");
					}
				}
			}
		});
	}

	/**
	 * Offers the update; confirming opens the download dialog, and cancelling only closes this
	 * prompt.
	 */
	public void showUpgradeTip(String upgrademsg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("升级提示");
		builder.setMessage(upgrademsg);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				WeatherMainActivity.this.showCustomMessageOK();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		builder.show();
	}

	/**
	 * Prompt used when the server marks the update as forced; confirming opens the download
	 * dialog, and its cancel button closes this prompt.
	 */
	public void showUpgradeForce(String upgrademsg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("升级提示");
		builder.setMessage(upgrademsg);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				WeatherMainActivity.this.showCustomMessageOK();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.show();
	}

	/**
	 * Builds the download dialog and stores its progress bar in mProgress for mHandler. It then
	 * shows the dialog and starts the download, which fills in the message view. Cancel calls stop
	 * on the download handle kept by downLoadApk before dismissing.
	 */
	private void showCustomMessageOK() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("更新");
		View view = LayoutInflater.from(this).inflate(com.baidu.navisdk.R.layout.nsdk_layout_rg_more_horizontal_list_item, null);
		final TextView dialog_message = (TextView) view.findViewById(com.baidu.navisdk.R.id.nsdk_rg_via_tx);
		mProgress = (ProgressBar) view.findViewById(com.baidu.navisdk.R.id.nsdk_rg_space_search_via_poi_desc);
		builder.setView(view);
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				handler.stop();
				dialog.dismiss();
			}
		});
		final AlertDialog dialog = builder.show();
		downLoadApk(dialog_message, dialog);
	}

	/**
	 * Message codes for mHandler; only DOWN_UPDATE has a case.
	 */
	private static final int DOWN_UPDATE = 1;
	private static final int DOWN_OVER = 2;

	/**
	 * Download progress in percent, written by the download callback and read by mHandler.
	 */
	private int progress;

	/**
	 * Moves progress updates onto the thread that created the activity, which owns mProgress. The
	 * message is only a signal, and the value is read from the progress field.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWN_UPDATE:
				Object obj = msg.obj;
				mProgress.setProgress(progress);
				break;
			default:
				break;
			}
		}
	};
	private ProgressBar mProgress;
	private boolean isLocation;
	/**
	 * Download handle returned by DownLoadManager, kept so the dialog's cancel button can stop it;
	 * null until a download starts.
	 */
	private HttpHandler<File> handler = null;
	private boolean isUpUi = true;
	/**
	 * Set by a newLatOrLonrefresh broadcast; while true, updateUI drops later list entries that
	 * repeat the saved default city.
	 */
	private boolean isAddOrDelet = false;

	/**
	 * Without a local download target, the url is opened in a browser and the activity finishes;
	 * an empty saved url is first replaced by a fixed fallback address. With a target, the name
	 * after the url's last slash is appended; for example, a url ending in "/apk/app.apk" adds
	 * "app.apk". Any older file at that path is deleted before the download starts.
	 */
	private void downLoadApk(final TextView dialog_message, final AlertDialog dialog) {
		DownLoadManager updateManager = new DownLoadManager();
		String url = SharepreferenceUtil.readString(this, FlowConsts.xmlname, "downloadurl");
		target = updateManager.createApkTarget(this);

		if (TextUtils.isEmpty(target)) {
			// no local download target: open the download url in a browser instead
			if (url == null || "".equalsIgnoreCase(url)) {
				url = "http://203.0.113.10:8087/apk/update.apk";
			}

			LogMgr.showLog("down from utl=" + url);
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			finish();

		} else {
			LogMgr.showLog("target:" + target);
			String apkName = url.substring(url.lastIndexOf("/") + 1);
			target += apkName;

			File apkfile = new File(target);
			if (apkfile.exists()) {
				apkfile.delete();
			}
			dialog_message.setText("　正在下载最新版安装包,该包存放路径为" + target + "，如在安装过程中出现问题请手动到该包存放路径中进行安装，谢谢。");

			handler = updateManager.downLoadApk(WeatherMainActivity.this, url, target, true, new NorriRaHttpInterface.NetCallBack<File>() {
				@Override
				public void onLoading(long count, long current) {
					super.onLoading(count, current);
					// The ratio is computed in float, so it does not truncate to zero before
					// scaling; 3,000,000 of 12,000,000 bytes gives 25.
					progress = (int) ((((float) current) / count) * 100);
					mHandler.sendEmptyMessage(DOWN_UPDATE);
				}

				@Override
				public void onSuccess(File file) {
					// Once the file arrives, it is handed to installApk, the dialog closes and the
					// activity finishes.
					installApk(target);
					dialog.dismiss();
					finish();

				}
			});
		}

	}

	/**
	 * Full path of the package file, built in downLoadApk and read again by its success callback.
	 */
	private String target;

	// 安装apk
	private void installApk(String filePath) {
		// The install view starts only when the file has this app's package name and the same
		// signing certificates; otherwise a message is shown and nothing is installed.
		if (!hasSameSignature(filePath)) {
			ShowMsg("安装包校验失败");
			return;
		}
		Intent installIntent = new Intent(Intent.ACTION_VIEW);
		installIntent.setDataAndType(Uri.parse("file://" + filePath), "application/vnd.android.package-archive");
		startActivity(installIntent);
	}

	/**
	 * Reads the signatures of the archive and of the installed app. Returns false when the archive
	 * cannot be parsed, has no signatures or has another package name, or when its signature array
	 * differs in order or content; Arrays.equals compares each Signature by its bytes. A
	 * NameNotFoundException on the app's own package also yields false.
	 */
	private boolean hasSameSignature(String apkPath) {
		try {
			PackageManager pm = getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			return getPackageName().equals(archive.packageName)
					&& Arrays.equals(archive.signatures, installed.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Shows a notice dialog with the given title. The close view dismisses it; the show view
	 * dismisses it and opens the page formed by appending noticeId to the notice base url. The
	 * dialog is already visible when getDialogView returns, so the listeners and the transparent
	 * window background are applied to a shown dialog.
	 */
	public void showTqtzDialog(final String noticeId,String title) {
		View v = LayoutInflater.from(WeatherMainActivity.this).inflate(R.layout.dialog_tqtz_notes, null);
		final AlertDialog alertDialog = getDialogView(WeatherMainActivity.this, v);
		TextView closetv = (TextView) v.findViewById(com.baidu.navisdk.R.id.bnav_rg_rem_dist_icon);
		TextView showtv = (TextView) v.findViewById(com.baidu.navisdk.R.id.bnav_rg_remain_total_dist);
		TextView contenttv = (TextView) v.findViewById(com.baidu.navisdk.R.id.bnav_rg_remain_dist);
		contenttv.setText(title);
		
		closetv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();

			}
		});

		showtv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();

				Bundle bundle = new Bundle();
				bundle.putString("url", FlowConsts.w_tqtz + noticeId);
				Intent intent = new Intent();
				intent.putExtras(bundle);
				intent.setClass(WeatherMainActivity.this, WebViewActivity.class);
				startActivity(intent);

			}
		});
		alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
	}

	/**
	 * Creates the dialog, sets its view and shows it before returning it; a touch outside the
	 * dialog does not close it.
	 */
	public AlertDialog getDialogView(Context cxt, View view) {
		AlertDialog dialog = new AlertDialog.Builder(cxt).create();
		dialog.setView(view);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		return dialog;
	}

	/**
	 * Drops a trailing 市 from a city name. A name with 市 anywhere but the end yields null, and a
	 * name without it comes back unchanged. The argument must not be null.
	 */
	public String removeShi(String city) {
		if (city.contains("市")) {
			int index = city.lastIndexOf("市");
			if (index == city.length() - 1) {
				city = city.substring(0, index);
			} else {
				city = null;
			}
		}
		return city;
	}
}
