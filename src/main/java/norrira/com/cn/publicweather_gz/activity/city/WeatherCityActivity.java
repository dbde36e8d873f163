/*
 * Lets the user add a city to their saved list, picked either from a grid of hot cities or from a
 * search list filtered as they type. onCreate appends the layout, starts a loading animation and
 * posts the city-list request. On success a background thread stores the cities through
 * ManagerCity and sends the hot cities to the Handler, which fills both adapters on the main
 * thread. Typing swaps the grid for the search list and drives the adapter's Filter, and clearing
 * the text swaps them back. A city that passes the checks goes back to the caller as the "city"
 * extra with RESULT_OK, and the screen finishes.
 */
package norrira.com.cn.publicweather_gz.activity.city;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxParams;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.publicweather_gz.activity.base.ActivityFrame;
import norrira.com.cn.publicweather_gz.adapter.QueryCityAdapter;
import norrira.com.cn.publicweather_gz.adapter.WeatherCityAdapter;
import norrira.com.cn.publicweather_gz.bean.CityHot;
import norrira.com.cn.publicweather_gz.bean.CityHotComm;
import norrira.com.cn.publicweather_gz.bean.CityTemp;
import norrira.com.cn.publicweather_gz.net.FlowConsts;
import norrira.com.cn.publicweather_gz.net.HttpHelper;
import norrira.com.cn.publicweather_gz.util.SharepreferenceUtil;
import norrira.com.cn.publicweather_gz.widget.AutoGridView;
import norrira.com.cn.publicweather_qy.R;

import java.util.List;

public class WeatherCityActivity extends ActivityFrame {

	private AutoGridView gv_weather_city ;
	
	private WeatherCityAdapter adapter ;
	private ManagerCity managerCity;
	private EditText queryCityText;
	private ImageButton queryCityExit;
	/**
	 * Search results list, kept GONE until the first keystroke swaps it in for the grid.
	 */
	private ListView mQueryCityListView;
	private QueryCityAdapter mSearchCityAdapter;
	/**
	 * 过滤器
	 */
	private Filter mFilter;
	/**
	 * Loading indicator, visible while the city-list request and the save run.
	 */
	private ImageView ivDrawable;
	private AnimationDrawable animationDrawable;
	/**
	 * Preference key read from FlowConsts.xmlname to learn which saved city the main screen shows.
	 */
	private final String INSTANCESTATE_TAB = "tab_index";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Hiderefresh_city() ;
		
		// The layout must be appended before initView so findViewById finds its views; initData
		// needs those views, and initListener needs queryCityExit.
		AppendMainBody(R.layout.pw_city);
		initView();
		initData();
		initListener(); 
	}
	private void initView(){
		gv_weather_city = (AutoGridView) findViewById(R.id.gv_weather_city);
		
		queryCityText = (EditText) findViewById(R.id.queryCityText);
		queryCityExit = (ImageButton) findViewById(R.id.queryCityExit);
		mQueryCityListView = (ListView) findViewById(R.id.cityList);
		ivDrawable=(ImageView) findViewById(com.baidu.navisdk.R.id.nsdk_rg_space_search_via_ic);
		// The image must hold an animation-list drawable, or this cast throws ClassCastException.
		animationDrawable = (AnimationDrawable) ivDrawable.getDrawable();
	}
	private void initData(){
		// Posted to the view so start() runs from the main looper after onCreate returns rather
		// than during it.
		ivDrawable.post(new Runnable() {
			
			@Override
			public void run() {
				animationDrawable.start();
			}
		});
		managerCity = ManagerCity.getInstance(this);
		adapter = new WeatherCityAdapter(this);
		gv_weather_city.setAdapter(adapter);
		// Checks in order: the saved list is full, the pick matches the city on the current tab,
		// or the pick is already flagged; only a city passing all three is added and returned.
		mQueryCityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				CityHot city = (CityHot)parent.getItemAtPosition(position);
				List<CityTemp> cities =  managerCity.getMyCity();
				// The stored "tab_index" is the main screen's page; past the saved list's end that
				// screen shows page 0, and with no saved city there is none to compare.
				int defaultTab =  SharepreferenceUtil.readInt(WeatherCityActivity.this, FlowConsts.xmlname, INSTANCESTATE_TAB);
				// A list already holding 8 cities is refused, so adding can never take it past 8.
				if(cities.size()>=8){
					ShowMsg("亲,选择的城市不能超过8个哦!");
				}else{
					// Example: 3 saved cities and a stored index of 5 gives 5 < 3 false, so index
					// 0 is compared.
					CityTemp defaulttemp =  cities.isEmpty() ? null : cities.get(defaultTab < cities.size() ? defaultTab : 0);
					// A substring match: the pick is refused when its name contains the compared
					// city's name.
					if(defaulttemp != null && city.getCity().contains(defaulttemp.getCity())){
						ShowMsg("亲,您已经选择过该城市哦!");
					}else if(!"Y".equalsIgnoreCase(city.getIsSelect())){
						// The flag is persisted so a later tap on this city falls into the else
						// branch.
						city.setIsSelect("Y");
						managerCity.updateCity(city);
						CityTemp cityTemp = new CityTemp();
						city.copy(cityTemp);
						managerCity.addMyCity(cityTemp);
						// Reusing the launching intent returns the caller's own extras along with
						// "city".
						Intent intent = getIntent();
						intent.putExtra("city", cityTemp);
						setResult(RESULT_OK, intent);
						finish();
					}else{
						ShowMsg("亲,您已经选择过该城市哦!");
					}
				}
			}
		});
		mSearchCityAdapter = new QueryCityAdapter(this);
		mQueryCityListView.setAdapter(mSearchCityAdapter);
		mQueryCityListView.setTextFilterEnabled(true);
		// Taken once; doAfterTextChanged drives the search list only through this Filter.
		mFilter = mSearchCityAdapter.getFilter();
		getCityList();
		// Same rules as the search-list handler, applied to taps on the hot-city grid.
		gv_weather_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				CityHot city = (CityHot)parent.getItemAtPosition(position);
				List<CityTemp> cities =  managerCity.getMyCity();
				int defaultTab =  SharepreferenceUtil.readInt(WeatherCityActivity.this, FlowConsts.xmlname, INSTANCESTATE_TAB);
				if(cities.size()>=8){
					ShowMsg("亲,选择的城市不能超过8个哦!");
				}else{
					CityTemp defaulttemp =  cities.isEmpty() ? null : cities.get(defaultTab < cities.size() ? defaultTab : 0);
					if(defaulttemp != null && city.getCity().contains(defaulttemp.getCity())){
						ShowMsg("亲,您已经选择过该城市哦!");
					}else if(!"Y".equalsIgnoreCase(city.getIsSelect())){
						city.setIsSelect("Y");
						managerCity.updateCity(city);
						CityTemp cityTemp = new CityTemp();
						city.copy(cityTemp);
						managerCity.addMyCity(cityTemp);
						Intent intent = getIntent();
						intent.putExtra("city", cityTemp);
						setResult(RESULT_OK, intent);
						finish();
					}else{
						ShowMsg("亲,您已经选择过该城市哦!");
					}
				}
			}
		});
		queryCityText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The clear button shows only while there is text to clear.
				if (TextUtils.isEmpty(s)) {
					queryCityExit.setVisibility(View.GONE);

				} else {
					queryCityExit.setVisibility(View.VISIBLE);
				}
				doAfterTextChanged();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// Runs before the text changes, so the list is visible by the time the filter
				// results arrive.
				doBeforeTextChanged();
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}
	private void initListener(){
		queryCityExit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Setting empty text fires the TextWatcher, which resets the filter and brings the
				// grid back.
				queryCityText.setText("");
			}
		});
	}
	/**
	 * Runs after the city list is saved (saveCityList has moved "oldcversion" up to "newcversion").
	 */
	Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			// Runs on the main thread, so the views and adapters can be touched here.
			ivDrawable.setVisibility(View.GONE);
			List<CityHot> cityHots = (List<CityHot>) msg.obj;
			adapter.addAll(cityHots);
			// The grid gets only the hot cities, while the search adapter gets the full list to
			// filter.
			mSearchCityAdapter.addAll(managerCity.getAllCity());
		}

	};
	private void getCityList(){
		ivDrawable.setVisibility(View.VISIBLE);
		NorriRaAjaxParams norriRaAjaxParams = new NorriRaAjaxParams() ;
		HttpHelper.getInstances(this).send(FlowConsts.w_citylist, norriRaAjaxParams, NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				ivDrawable.setVisibility(View.GONE);
			}
			@Override
			public void onSuccess(NorriRaAjaxResult result) {
				CityHotComm cityComm;
				try {
					 // A parse failure shows the error dialog and skips the status check.
					 cityComm = result.read(CityHotComm.class, NorriRaAjaxResult.ParseType.GSON);

				} catch (Exception e) {
					showErrorMsgDialog();
					return;
				}
				// Final copy so the anonymous Runnable below can capture it.
				final CityHotComm cityComm2 = cityComm;
				String state = cityComm.getStatus();
				final String msg = cityComm.getErrormsg();
				// Status "0" means success; any other status shows the server's errormsg as a
				// toast.
				if (!"0".equals(state)) {
					ShowMsg(msg);
				} else {
					// Saving the list and reading the hot cities back run off the main thread; the
					// result is posted to the handler.
					new Thread(new Runnable() {
						@Override
						public void run() {
							managerCity.saveCityList(cityComm2.getData().getCitys());
							List<CityHot> cityHots = managerCity.getHotCity();
							Message message = new Message();
							message.obj = cityHots;
							handler.sendMessage(message);

						}
					}).start();

				}

			}
		});
	}

	private void doBeforeTextChanged() {
		// Swaps only on the first change while hidden, so later keystrokes leave the views alone.
		if (mQueryCityListView.getVisibility() == View.GONE) {
			mQueryCityListView.setVisibility(View.VISIBLE);
			gv_weather_city.setVisibility(View.GONE);
		}
	}

	public boolean enoughToFilter() {
		// Whitespace-only text counts as enough, and the filter then receives the trimmed empty
		// string.
		return queryCityText.getText().length()>0;
	}

	private void doAfterTextChanged() {
		if (enoughToFilter()) {
			if (mFilter != null) {
				mFilter.filter(queryCityText.getText().toString().trim());
			}
		} else {
			if (mQueryCityListView.getVisibility() == View.VISIBLE) {
				gv_weather_city.setVisibility(View.VISIBLE);
				mQueryCityListView.setVisibility(View.GONE);
			}
			if (mFilter != null) {
				// A null constraint asks the Filter to drop the last query.
				mFilter.filter(null);
			}
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (animationDrawable != null) {
			// Stops the frame animation once the activity is torn down.
			animationDrawable.stop();
		}
	}
	public void showErrorMsgDialog() {
		View v = LayoutInflater.from(this).inflate(R.layout.dialog_error_msg, null);
		final AlertDialog alertDialog = getDialogView(this, v);
		// Tapping this layout is the only way to close the dialog, since outside touches are
		// turned off.
		LinearLayout linearLayout = (LinearLayout) v.findViewById(com.baidu.navisdk.R.id.bnav_rg_gps);
		linearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view){
				alertDialog.dismiss();
			}
		});
		// Applied after show(), which getDialogView has already called, so the window exists.
		alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
	}
	public AlertDialog getDialogView(Context cxt, View view){
		// The view is set and the dialog shown before it is returned, so callers receive a dialog
		// that is already on screen.
		AlertDialog dialog = new AlertDialog.Builder(cxt).create();
		dialog.setView(view);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		return dialog;
	}
	
}
