/*
 * Shows the user's saved cities in a swipe list, lets them add one through a chooser screen,
 * delete one or pick one to return to, and fetches current weather for the listed cities. onCreate
 * appends the layout, then initData loads the saved cities from ManagerCity, drops later entries
 * named like the located city, fills the adapter and requests weather for all of them. Each change
 * to the list sends the same broadcast. Every weather request goes through cityWeatherDeal, which
 * marks a refreshing index on the adapter (-2 for all, a position for one, -1 when done) and
 * copies returned weather onto items with a matching city number.
 */
package norrira.com.cn.publicweather_gz.activity.city;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxParams;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.publicweather_gz.activity.base.ActivityFrame;
import norrira.com.cn.publicweather_gz.adapter.CityGridAdapter;
import norrira.com.cn.publicweather_gz.bean.CityComm;
import norrira.com.cn.publicweather_gz.bean.CityHot;
import norrira.com.cn.publicweather_gz.bean.CityTemp;
import norrira.com.cn.publicweather_gz.net.FlowConsts;
import norrira.com.cn.publicweather_gz.net.HttpHelper;
import norrira.com.cn.publicweather_gz.util.NetUtil;
import norrira.com.cn.publicweather_gz.util.SharepreferenceUtil;
import norrira.com.cn.publicweather_gz.widget.swipelistview.SwipeListView;
import norrira.com.cn.publicweather_gz.widget.swipelistview.SwipeListViewListener;
import norrira.com.cn.publicweather_qy.R;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 我的城市管理界面
 */
public class ManagerCityActivity extends ActivityFrame{


    public ManagerCityActivity() {
		super();
	}

	private SwipeListView my_city;

    private FinalBitmap finalBitmap;
    
    private CityGridAdapter cityGridAdapter;
    
    private ManagerCity managerCity;
    
    /**
     * Name of the located city, read from preferences in initData and used to filter duplicates
     * out of the saved list.
     */
    private String defaultCity;
    
    /**
     * Preference key under which the tapped list position is stored before this screen closes.
     */
    private final String INSTANCESTATE_TAB = "tab_index";

    private ImageView refresh_city;//刷新城市按钮
    private ProgressBar refresh_progress;
    
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before initView, since the views looked up there belong to this appended
		// layout.
		AppendMainBody(R.layout.pw_citymanager_layout);
		initView();
		initData();
		initListener();

	}

	/**
	 * 初始化View
	 */
	private void initView() {
		my_city = (SwipeListView) this.findViewById(R.id.my_city);
		
		refresh_city=(ImageView) findViewById(R.id.refresh_city);
		refresh_progress=(ProgressBar) findViewById(R.id.refresh_progress);

		// The refresh button stays hidden on this screen, so a refresh is only started from code.
		refresh_city.setVisibility(View.GONE);
	}
	
	/**
	 * 初始化数据
	 */
	private void initData() {
		managerCity=ManagerCity.getInstance(this);
        // 当前定位城市
        defaultCity = SharepreferenceUtil.readString(this, FlowConsts.xmlname, "defaultcity");
		
		final List<CityTemp> cityTemplist=managerCity.getMyCity();
		
        finalBitmap= FinalBitmap.create(this);
		cityGridAdapter=new CityGridAdapter(this,finalBitmap);

		// The footer row is the add button; it sits after every city row, so it never shifts
		// adapter positions.
		View addFooter = LayoutInflater.from(this).inflate(R.layout.pw_citymanger_griditemadd, null);
		
		my_city.addFooterView(addFooter);
		my_city.setAdapter(cityGridAdapter);
		
		// 从第二项起移除与定位城市同名的城市
		for(int i=1;i<cityTemplist.size();i++){
			if(cityTemplist.get(i).getCity().equals(defaultCity)){
				cityTemplist.remove(i);
				i--;
			}
		}
		
		cityGridAdapter.addAll(cityTemplist);

        updateBtnStates();

		addFooter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(ManagerCityActivity.this,WeatherCityActivity.class);
				// Request code 1111 is the one onActivityResult checks to accept the chosen city.
				ManagerCityActivity.this.startActivityForResult(intent, 1111);
			}
		});
		
		// 获取所有城市天气
		this.getCityWeather(cityTemplist);
	}
	

	/**
	 * 初始化控件监听器
	 */
	private void initListener() {
		refresh_progress.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clicking the progress indicator cancels the refreshing look: it hides itself,
				// re-enables the list and clears the adapter's refreshing index.
				updateRefreshMode(false);
			}
		});
        my_city.setSwipeListViewListener(new SwipeListViewListener() {

            @Override
            public void onStartOpen(int position, int action, boolean right) {

            }

            @Override
            public void onStartClose(int position, boolean right) {

            }

            @Override
            public void onOpened(int position, boolean toRight) {

            }

            @Override
            public void onMove(int position, float x) {

            }

            @Override
            public void onListChanged() {

            }

            @Override
            public void onLastListItem() {

            }

            @Override
            public void onFirstListItem() {

            }

            @Override
            public void onDismiss(int[] reverseSortedPositions) {

            }

            @Override
            public void onClosed(int position, boolean fromRight) {

            }

            @Override
            public void onClickFrontView(int position) {
                // The tapped position is saved under the tab key, the broadcast tells other
                // screens to reload, and RESULT_OK lets the caller know a city was picked before
                // this screen closes.
                SharepreferenceUtil.write(ManagerCityActivity.this, FlowConsts.xmlname, INSTANCESTATE_TAB, position);
                sendNewDataBroadcast();
                ManagerCityActivity.this.setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onClickBackView(int position) {
            }

            @Override
            public void onChoiceStarted() {

            }

            @Override
            public void onChoiceEnded() {

            }

            @Override
            public void onChoiceChanged(int position, boolean selected) {

            }

            @Override
            public int onChangeSwipeMode(int position) {
                // Returns 0 for every position.
                return 0;
            }
        });
	}




	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		 if (resultCode ==  RESULT_OK) {
		        // Only a city returned from the chooser started by the footer is handled; any
		        // other result is ignored.
		        if (requestCode == 1111) {
		        	CityTemp cityTemp=data.getParcelableExtra("city");
		        	// The item is added before getCityWeather runs, so the indexOf lookup there
		        	// can find its position and mark only that row as refreshing.
		        	cityGridAdapter.addItem(cityTemp);
					updateUI(true);
					sendNewDataBroadcast();
					getCityWeather(cityTemp);
		        }
		    }
	}

	/**
	 * 发送添加数据广播
	 */
	public void sendNewDataBroadcast(){
		Intent intent=new Intent();
		intent.putExtra("data","newdata");
		intent.setAction("norrira.com.cn.publicweather_gz.WeatherMainActivity");
		sendBroadcast(intent);
	}

	/**
	 * 拼接城市编号，以逗号分隔
	 */
	private String unionCityStr(List<CityTemp> cityTemps) {
		String citynos="";
		for(int i=0;i<cityTemps.size();i++){
			citynos+=cityTemps.get(i).getCityno()+",";
		}
		return citynos;
	}


	/**
	 * 更新按钮状态
	 */
	private void updateBtnStates() {

	}
	

	/**
	 * 修改编辑模式
	 */
	public void changeEditMode() {
		updateBtnStates();
	}

	/**
	 * With status true and no network state (0), only an error message is shown and nothing else
	 * changes. Otherwise the progress view and list enablement follow status, and true refetches
	 * weather for every adapter item while false resets the refreshing index to -1.
	 */
	private void updateRefreshMode(boolean status) {
        if(status && NetUtil.getNetworkState(this) == 0){
            ShowMsg(getResources().getString(R.string.net_error));
        } else {
            refresh_progress.setVisibility(status ? View.VISIBLE : View.INVISIBLE);
            my_city.setEnabled(!status);
            if (status) {
                List<CityTemp> cityTemps = cityGridAdapter.getCityTemp();
                getCityWeather(cityTemps);
            } else {
                cityGridAdapter.setRefreshingIndex(-1);
            }
        }
    }

	/**
	 * 删除城市
	 * 
	 * @param position
	 */
	public void deleteMyCity(int position) {
		CityTemp cityTemp=cityGridAdapter.getItem(position);
        String defaultCity = SharepreferenceUtil.readString(this, FlowConsts.xmlname, "defaultcity");
        // A contains check, not equality, decides whether this is the located city; if it is, the
        // city is kept and a message is shown.
        if (cityTemp.getCity().contains(defaultCity)) {
            ShowMsg("亲,"+defaultCity+"为定位城市不能删除哦!");
            return;
        }
		CityHot cityHot=new CityHot();
		// The city is copied into a CityHot flagged "N" and saved through ManagerCity before being
		// removed, so the stored city record marks it as no longer selected.
		cityTemp.copy(cityHot);
		cityHot.setIsSelect("N");
		managerCity.updateCity(cityHot);
		cityGridAdapter.deleteCity(position);
		managerCity.deleteMyCity(cityTemp);
		managerCity.getMyCity();
		updateUI(false);
		sendNewDataBroadcast();
		// Closes any row left swiped open, since positions have shifted after the removal.
		my_city.closeOpenedItems();

        List<CityTemp> cityTemps = cityGridAdapter.getCityTemp();
        if (cityTemps.isEmpty()) {
            changeEditMode();
        }
	}

    /**
     * 更新UI
     */
    private void updateUI(boolean isAddCity) {
        // Only warns once the list holds nine or more cities, e.g. adding the ninth city gives
        // size 9 and shows the limit toast; the city has already been added either way.
        if (isAddCity && cityGridAdapter.getCityTemp().size() >= 9) {
            ShowMsg(getResources().getString(R.string.city_max_toast));
        }
        updateBtnStates();
    }

    /**
     * 获取所有城市天气
     * @param cityTemps
     */
	private void getCityWeather(List<CityTemp> cityTemps) {
        String citynos = unionCityStr(cityTemps);
        cityWeatherDeal(citynos, -1);
	}

    /**
     * 获取单个城市天气
     * @param cityTemp
     */
    private void getCityWeather(CityTemp cityTemp) {
        List<CityTemp> cityTemps = new ArrayList<CityTemp>();
        cityTemps.add(cityTemp);
        String citynos = unionCityStr(cityTemps);
        // If the city is not in the adapter list, indexOf gives -1 and cityWeatherDeal treats the
        // request like a full refresh, marking index -2.
        int position = cityGridAdapter.getCityTemp().indexOf(cityTemp);
        cityWeatherDeal(citynos, position);
    }

    /** 获取城市天气请求 */
    private void cityWeatherDeal(String citynos, int refreshingPosition){
        // -1 stands for a request covering all cities and is shown on the adapter as -2; any other
        // value marks just that row as refreshing.
        if(refreshingPosition == -1){
            cityGridAdapter.setRefreshingIndex(-2);
        } else {
            cityGridAdapter.setRefreshingIndex(refreshingPosition);
        }
        NorriRaAjaxParams norriRaAjaxParams = new NorriRaAjaxParams();
        norriRaAjaxParams.put("citynos", citynos);
        HttpHelper.getInstances(this).send(FlowConsts.w_cityweather, norriRaAjaxParams, NorriRaAjaxHttp.HttpWayMode.POST,
                new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
                    @Override
                    public void onSuccess(NorriRaAjaxResult norriRaAjaxResult) {
                        CityComm cityComm = null;
                        try {
                            // A response that cannot be parsed into CityComm shows the error
                            // dialog and stops here, skipping the refresh reset below.
                            cityComm = norriRaAjaxResult.read(CityComm.class, NorriRaAjaxResult.ParseType.GSON);
                        } catch (Exception e) {
                            showErrorMsgDialog();
                            return;
                        }
                        // Status "0" means the request succeeded; any other status shows the
                        // server's error message instead.
                        if ("0".equals(cityComm.getStatus())) {
                            List<CityTemp> cityTemps = cityGridAdapter.getCityTemp();

                            // Each returned weather entry is matched to list items by comparing
                            // its obtid with the item's city number, and the weather, maximum and
                            // minimum temperatures are copied onto each match.
                            for(int i=0;i<cityComm.getData().getWeathers().size();i++){
                                for(int j=0;j<cityTemps.size();j++){
                                    if(cityComm.getData().getWeathers().get(i).getObtid().equals(cityTemps.get(j).getCityno())){
                                        CityTemp cityTemp=cityTemps.get(j);
                                        cityTemp.setWeather(cityComm.getData().getWeathers().get(i).getWeather());
                                        cityTemp.setDmaxtemp(cityComm.getData().getWeathers().get(i).getTmax());
                                        cityTemp.setDmintemp(cityComm.getData().getWeathers().get(i).getTmin());
                                        cityGridAdapter.setRefreshingIndex(cityTemps.indexOf(cityTemp));
                                    }
                                }
                                
                            }

                            // The updated items are handed back to the adapter, after which the
                            // refreshing index is cleared and the refresh state turned off.
                            cityGridAdapter.addAll(cityTemps);
                            cityGridAdapter.setRefreshingIndex(-1);
                            updateRefreshMode(false);

                        } else {
                            ShowMsg(cityComm.getErrormsg());
                        }
                    }
                });
    }
	
	

	/**
	 * Does nothing for any index.
	 */
	public void onclick(int index) {
	}

	protected int getItemLayout() {
		return R.layout.list_item_handle_left;
	}
	
	

    public void showErrorMsgDialog(){
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_error_msg, null);
        // The dialog is already showing when it returns, and touching outside it does not cancel
        // it.
        final AlertDialog alertDialog = getDialogView(ManagerCityActivity.this, view);
        // Clicking this layout in the dialog view dismisses the dialog.
        LinearLayout rg_gps = (LinearLayout) view.findViewById(R.id.bnav_rg_gps);
        rg_gps.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        // Makes the window background transparent so only the inflated view's own background
        // shows.
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public AlertDialog getDialogView(Context cxt, View view) {
        // Builds, fills and shows the dialog in one call and returns it, so the caller can attach
        // handlers and style its window afterwards.
        AlertDialog dialog =  new AlertDialog.Builder(cxt).create();
        dialog.setView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

}
