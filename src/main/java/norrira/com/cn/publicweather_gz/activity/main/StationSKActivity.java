/*
 * Shows live observations for one weather station passed in the intent: its address, distance and
 * forecast text at the top, and a list of charts for temperature, wind speed and hourly rainfall
 * below. onCreate builds the frame and then runs initView, which must come first, and initData,
 * which reads the StationList extra and starts two independent POST requests keyed by the same
 * station id. One request fills the chart list and the other fills the forecast text. A looping
 * AnimationDrawable takes the list's place while the chart request runs; each callback of that
 * request hides it again, and onDestroy stops it.
 */
package norrira.com.cn.publicweather_gz.activity.main;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxParams;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.publicweather_gz.activity.base.ActivityFrame;
import norrira.com.cn.publicweather_gz.adapter.chartitem.BarChartItem;
import norrira.com.cn.publicweather_gz.adapter.chartitem.ChartItem;
import norrira.com.cn.publicweather_gz.adapter.chartitem.NoDataItem;
import norrira.com.cn.publicweather_gz.adapter.chartitem.StationSkLineItem;
import norrira.com.cn.publicweather_gz.bean.Hour3Comm;
import norrira.com.cn.publicweather_gz.bean.SkData;
import norrira.com.cn.publicweather_gz.bean.StationList;
import norrira.com.cn.publicweather_gz.bean.StationSkComm;
import norrira.com.cn.publicweather_gz.net.FlowConsts;
import norrira.com.cn.publicweather_gz.net.HttpHelper;
import norrira.com.cn.publicweather_qy.R;

import com.github.mikephil.charting.bean.Xvalue;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.ArrayList;
import java.util.List;

/**
 * 站点实况
 */
public class StationSKActivity extends ActivityFrame{

	private ListView lv;
	/**
	 * Station read from the "value" extra; its id keys both requests, and its address and distance
	 * fill the header.
	 */
	private StationList stationList;
	private TextView stationtv,distancetv,forcastweathertv;
	private ImageView iv_drawable,currentiv;
	private AnimationDrawable animationDrawable;
	private String yubao;//浏览气象预报返回data
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Hiderefresh_city();// 隐藏刷新和城市频道
		SetTopBarTitle(this.getResources().getString(R.string.pw_map_tqsk));
		AppendMainBody(R.layout.pw_station_sk);
		// initView must run before initData, because initData writes to the views and starts the
		// animation found there.
		initView();
		initData();
		initListener();
	}

	private void initView() {
		lv = (ListView) findViewById(R.id.bnav_rg_ic_satelite_num);
		stationtv = (TextView) findViewById(R.id.stationtv);
		distancetv = (TextView) findViewById(R.id.distancetv);
		forcastweathertv = (TextView) findViewById(R.id.forcastweathertv);
		currentiv= (ImageView) findViewById(R.id.currentiv);
		iv_drawable = (ImageView) findViewById(R.id.nsdk_rg_space_search_via_ic);
		// The cast requires the image view's drawable to be an AnimationDrawable; this same
		// instance is started in initData and stopped in onDestroy.
		animationDrawable = (AnimationDrawable) iv_drawable.getDrawable();
	}

	private void initData() {
		// getExtras() and the parcelable are used without checks, so the activity must be started
		// with the "value" extra.
		stationList = (StationList) getIntent().getExtras().getParcelable("value");
		// A distance of exactly "0" hides the distance text and its icon; any other value keeps
		// them visible.
		if("0".equals(stationList.getDistance())){
			distancetv.setVisibility(View.GONE);
			currentiv.setVisibility(View.GONE);
		}else{
			distancetv.setVisibility(View.VISIBLE);
			currentiv.setVisibility(View.VISIBLE);
		}
		stationtv.setText(stationList.getAddress());
		String distance ="离我" + stationList.getDistance() + "km";
		  // The span starts at index 2, just past the two-character prefix, and ends at the last
		  // "km", so only the number is coloured; for distance "3.5" the text is "离我3.5km" and the
		  // span covers indexes 2 to 5.
		  SpannableString sp = new SpannableString(distance);  
		  sp.setSpan(new ForegroundColorSpan(Color.rgb(46, 181, 170)), 2,distance.lastIndexOf("km"),  
		          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
		distancetv.setText(sp);
		// Starting is posted to the image view so it runs from the message queue after onCreate
		// has returned, not during it.
		iv_drawable.post(new Runnable() {
			
			@Override
			public void run() {
				animationDrawable.start();
			}
		});
		// The two requests are independent; their callbacks may arrive in either order, and each
		// one touches only its own views.
		getStation();
		getGd(stationList.getStationid());
	}

	private void initListener() {

	}

	private void getStation(){
		// Loading state: the animation is shown and the list hidden until one of the callbacks
		// swaps them back.
		iv_drawable.setVisibility(View.VISIBLE);
		lv.setVisibility(View.GONE);
		NorriRaAjaxParams norriRaAjaxParams = new NorriRaAjaxParams();
		norriRaAjaxParams.put("stationid",stationList.getStationid());
		HttpHelper.getInstances(this).send(FlowConsts.w_stationcurvelist,norriRaAjaxParams, NorriRaAjaxHttp.HttpWayMode.POST,
                new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {

                    @Override
                    public void onFailure(Throwable t, String strMsg) {
                        super.onFailure(t, strMsg);
                        // On network failure the list is shown again but gets no new adapter.
                        iv_drawable.setVisibility(View.GONE);
						lv.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onSuccess(NorriRaAjaxResult result) {
                    	iv_drawable.setVisibility(View.GONE);
						lv.setVisibility(View.VISIBLE);
                    	StationSkComm stationSkComm = null; 
					     try {
					    	 // A response that cannot be parsed into StationSkComm opens the error
					    	 // dialog and leaves the list without a new adapter.
					    	 stationSkComm = result.read(StationSkComm.class, NorriRaAjaxResult.ParseType.GSON);
						} catch (Exception e) {
							showErrorMsgDialog();
							return;
						}    
                        String state = stationSkComm.getStatus();
                        String msg = stationSkComm.getErrormsg();
                        // Status "0" means success; any other status shows the server's error
                        // message and builds no charts.
                        if (!"0".equals(state)){
                            ShowMsg(msg);
                        } else {
                        	 // With data present the list holds, in order, the temperature line,
                        	 // the wind line and either the rainfall bars or a NoDataItem; without
                        	 // data, an adapter over the empty list is still set.
                        	 ArrayList<ChartItem> list = new ArrayList<ChartItem>();
                        	 if (stationSkComm.getData()!= null && !stationSkComm.getData().equals("")) {
 	                        	list.add(new StationSkLineItem(getWeather(stationSkComm.getData()), StationSKActivity.this,"weather"));
 	                        	list.add(new StationSkLineItem(getWind(stationSkComm.getData()), StationSKActivity.this,"wine"));
 	                        	BarData barData=setData(stationSkComm.getData());
 	                        	// setData returns null when any rainfall value is negative, which
 	                        	// turns this row into the no-data item.
 	                        	if(barData==null){
 	                        		list.add(new NoDataItem(barData, StationSKActivity.this));
 	                        	}else{
 	                        		list.add(new BarChartItem(barData, StationSKActivity.this));
 	                        	}
							}
 	                        ChartDataAdapter cda = new ChartDataAdapter(StationSKActivity.this, list);
 	                       lv.setAdapter(cda);
                        }
                    }
                });
	}
/**
 * Fetches the forecast text for the station; a response that fails to parse is dropped silently,
 * and a network failure goes no further than the base callback.
 */
private void getGd(String stationid){
		
		NorriRaAjaxParams norriRaAjaxParams = new NorriRaAjaxParams();
		norriRaAjaxParams.put("stationid",stationid);
		HttpHelper.getInstances(this).send(FlowConsts.w_gd,norriRaAjaxParams, NorriRaAjaxHttp.HttpWayMode.POST,
                new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {

                    @Override
                    public void onFailure(Throwable t, String strMsg) {
                        super.onFailure(t, strMsg);

                    }

                    @Override
                    public void onSuccess(NorriRaAjaxResult result) {
                    	Hour3Comm hour3Comm = null; 
					     try {
					    	 hour3Comm = result.read(Hour3Comm.class, NorriRaAjaxResult.ParseType.GSON);
						} catch (Exception e) {
							return;
						}    
                        String state = hour3Comm.getStatus();
                        String msg = hour3Comm.getErrormsg();
                        if (!"0".equals(state)){
                            ShowMsg(msg);
                        } else {
                        	
                        	// The text is kept in yubao as well as shown.
                        	yubao = hour3Comm.getData().getYubao();
							forcastweathertv.setText(yubao);
                        	
                        }
                    }
                });
	}

	/**
	 * Builds the temperature line: each reading's temp string is parsed to a float and placed at x
	 * index i, so the n-th reading lines up with the n-th label from getTime.
	 */
	private LineData getWeather(SkData skDatas) {

		ArrayList<Entry> e1 = new ArrayList<Entry>();

			for (int i = 0; i < skDatas.getTemp().size(); i++) {
				e1.add(new Entry(Float.parseFloat(skDatas.getTemp().get(i)
						.getTemp()), i));
			}

			LineDataSet d1 = new LineDataSet(e1, "温度");
			d1.setLineWidth(3f);
			d1.setCircleSize(5f);
			d1.setCircleColor(Color.rgb(46, 181, 170));
			d1.setColor(Color.rgb(46, 181, 170));
			d1.setFillColor(Color.rgb(46, 181, 170));
			d1.setHighLightColor(Color.rgb(46, 181, 170));
			ArrayList<LineDataSet> sets = new ArrayList<LineDataSet>();
			sets.add(d1);
			LineData cd = new LineData(getTime(skDatas), sets);
			return cd;
	
	}

	/**
	 * Same construction as getWeather, but for the wind speed series; its x labels are also the
	 * temperature times, so the two series line up by index.
	 */
	private LineData getWind(SkData skDatas) {
		ArrayList<Entry> e1 = new ArrayList<Entry>();

			for (int i = 0; i < skDatas.getWdidf().size(); i++) {
				e1.add(new Entry(Float.parseFloat(skDatas.getWdidf().get(i)
						.getWdidf()), i));
			}

			LineDataSet d1 = new LineDataSet(e1, "风速");
			d1.setLineWidth(3f);
			d1.setCircleSize(5f);
			d1.setCircleColor(Color.rgb(46, 181, 170));
			d1.setColor(Color.rgb(46, 181, 170));
			d1.setFillColor(Color.rgb(46, 181, 170));
			d1.setHighLightColor(Color.rgb(46, 181, 170));
			ArrayList<LineDataSet> sets = new ArrayList<LineDataSet>();
			sets.add(d1);
			LineData cd = new LineData(getTime(skDatas), sets);
			return cd;
	}
	/**
	 * Builds the rainfall bars, labelled with the rainfall series' own times. The method returns
	 * null as soon as a parsed value is below zero: for values "0.2" and "-1", the first bar is
	 * built, and the second ends the method with null.
	 */
	private BarData setData(SkData skDatas) {
		
		BarData data;
		ArrayList<Xvalue> xVals = new ArrayList<Xvalue>();
		
		for (int i = 0; i < skDatas.getHourrf().size(); i++) {
			Xvalue xvalue=new Xvalue();
			xvalue.setValue(skDatas.getHourrf().get(i).getTime());
			 xVals.add(xvalue);
			}

		ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();

		for (int i = 0; i < skDatas.getHourrf().size();i++) {
			float hourrf = Float.parseFloat(skDatas.getHourrf().get(i).getHourrf());
			if (hourrf < 0) {
				data = null;
				return data;
			}

			yVals1.add(new BarEntry(
					hourrf, i));
		}

		BarDataSet set1;

		
			set1 = new BarDataSet(yVals1, "降水");
			set1.setBarSpacePercent(35f);
			set1.setColors(ColorTemplate.VORDIPLOM_COLORS1);
			ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
			dataSets.add(set1);
			data = new BarData(xVals, dataSets);
			return data;
	}
	
	 private LineData generateDataPie(SkData skDatas) {  
         ArrayList<Entry> entries = new ArrayList<Entry>();  
         for (int i = 0; i < skDatas.getHourrf().size(); i++) {  
             entries.add(new Entry(Float.parseFloat(skDatas.getHourrf().get(i).getHourrf()), i));  

         } 
         
         LineDataSet d=new LineDataSet(entries, "降水");
			d.setLineWidth(3f);
			d.setCircleSize(5f);
			d.setCircleColor(Color.rgb(46, 181, 170));
			d.setColor(Color.rgb(46, 181, 170));
			d.setFillColor(Color.rgb(46, 181, 170));
			d.setHighLightColor(Color.rgb(46, 181, 170));
			ArrayList<LineDataSet> sets = new ArrayList<LineDataSet>();
			sets.add(d);
			LineData cd = new LineData(getTime(skDatas), sets);
			return cd; 

     }  
	/**
	 * Turns each temperature reading's time into an Xvalue, in series order; both line charts use
	 * these labels.
	 */
	private ArrayList<Xvalue> getTime(SkData skDatas){
		
		
		ArrayList<Xvalue> m=new ArrayList<Xvalue>();
	
		for (int i = 0; i < skDatas.getTemp().size(); i++) {
			Xvalue xvalue=new Xvalue();
			xvalue.setValue(skDatas.getTemp().get(i).getTime());
			 m.add(xvalue);
			}
		return m;
	}
	/**
	 * Adapter in which each ChartItem builds its own row and reports its own view type, so
	 * convertView is reused only among rows of the same type.
	 */
	private class ChartDataAdapter extends ArrayAdapter<ChartItem> {

		public ChartDataAdapter(Context context, List<ChartItem> objects) {
			super(context, 0, objects);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// convertView is passed through unchanged; the item decides whether it can reuse it.
			return getItem(position).getView(position, convertView,
					getContext());
		}

		@Override
		public int getItemViewType(int position) {
			// return the views type
			return getItem(position).getItemType();
		}

		@Override
		public int getViewTypeCount() {
			// ArrayAdapter requires every getItemViewType result to lie between 0 and this count
			// minus one.
			return 4;
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (animationDrawable != null) {
			animationDrawable.stop();
		}
	}
	 /**
     *
     * 返回码解析错误弹出框
     *
     */
    public void showErrorMsgDialog() {
        // Inflated with no parent; getDialogView sets it as the dialog's content and shows it.
        View v = LayoutInflater.from(StationSKActivity.this).inflate(R.layout.dialog_error_msg, null);
        final AlertDialog alertDialog = getDialogView(StationSKActivity.this, v);
        LinearLayout linearLayout = (LinearLayout) v.findViewById(R.id.bnav_rg_gps);
        // Tapping this layout dismisses the dialog; touching outside it does not, because
        // getDialogView turns that off.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();

            }
        });
        // The window background is made transparent so that only the inflated layout draws the
        // dialog's frame.
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

    }
    
    /**
     * Creates, configures and shows the dialog before returning it, so callers receive a dialog
     * already on screen.
     */
    public AlertDialog getDialogView(Context cxt, View view) {
        AlertDialog dialog = new AlertDialog.Builder(cxt).create();
        dialog.setView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }
}
