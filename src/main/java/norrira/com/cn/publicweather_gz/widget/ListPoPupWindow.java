/*
 * Wraps a PopupWindow around an inflated layout that holds a left and a right ListView plus a
 * blank area. Callers fill the lists by receiving them through AddAdapter callbacks, and they
 * learn of item clicks through ItemLeftCallback and ItemRightCallback, which the fixed list
 * listeners look up at click time. Size and position are set on each show call, and a click on the
 * blank area dismisses the window.
 */
package norrira.com.cn.publicweather_gz.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.baidu.navisdk.R;

public class ListPoPupWindow {

	private Context mContext = null;

	private ItemLeftCallback itemLeftCallback = null;

	public interface ItemLeftCallback {
		public void setOnItemClickListener(AdapterView<?> parent, View view, int position, long id);
	}
	
	private ItemRightCallback itemRightCallback = null;
	
	public interface ItemRightCallback {
		public void setOnItemClickListener(AdapterView<?> parent, View view, int position, long id);
	}

	private PopupWindow popupWindow = null;
	private LinearLayout layLeft,layRight,layBlank;
	private LinearLayout ll_listview_content;
	private ListView lvLeftMenu = null;
	private ListView lvRightMenu = null;
	private View pView;
	AddAdapter adapter;
	/**
	 * Lets a caller attach whatever adapter it owns to a list without this class knowing the
	 * adapter's type.
	 */
	public interface AddAdapter{
		void addAdapter(ListView listView);
	}
	
	public ListPoPupWindow(Context context) {
		mContext = context;
		initView();
	}

	/**
	 * The callback runs at once on the left list, so the caller's data must be ready at this call;
	 * a null adapter is ignored.
	 */
	public void setAddAdapter(AddAdapter adapter){
		this.adapter = adapter;
		if(adapter!=null){
			adapter.addAdapter(lvLeftMenu);
		}
	}
	
	public void setAddRightAdapter(AddAdapter adapter){
		if(adapter!=null){
			adapter.addAdapter(lvRightMenu);
		}
	}

	public void setItemLeftCallback(ItemLeftCallback itemLeftCallback) {
		this.itemLeftCallback = itemLeftCallback;
	}
	
	public void setItemRightCallback(ItemRightCallback itemRightCallback) {
		this.itemRightCallback = itemRightCallback;
	}

	/**
	 * Registered once in initView; the null check makes clicks before setItemLeftCallback do
	 * nothing, and a later setter call takes effect without re-registering.
	 */
	private AdapterView.OnItemClickListener itemLeftClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (itemLeftCallback != null) {
				itemLeftCallback.setOnItemClickListener(parent, view, position, id);
			}
		}
	};

	private AdapterView.OnItemClickListener itemRightClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (itemRightCallback != null) {
				itemRightCallback.setOnItemClickListener(parent, view, position, id);
			}
		}
	};

	private void initView() {
		// Views are bound by these resource ids: ll_listview_content is the container resized by
		// setListViewHeight, layLeft and layRight wrap the two lists, and layBlank is the
		// dismissing area.
		pView = LayoutInflater.from(mContext).inflate(R.layout.nsdk_layout_newer_guide_dialog, null);
		ll_listview_content = (LinearLayout) pView.findViewById(R.id.nsdk_rg_space_search_gas_station_btn);
		layRight = (LinearLayout) pView.findViewById(R.id.nsdk_rg_space_search_layout_toilet);
		layLeft = (LinearLayout) pView.findViewById(R.id.nsdk_rg_space_search_gas_station_tv);
		layBlank = (LinearLayout) pView.findViewById(R.id.nsdk_rg_space_search_toilet_tv);
		layBlank.setOnClickListener(onclickListener);
		lvLeftMenu = (ListView) pView.findViewById(R.id.nsdk_rg_space_search_line_iv1);
		lvRightMenu = (ListView) pView.findViewById(R.id.nsdk_rg_space_search_toilet_btn);
		lvLeftMenu.setOnItemClickListener(itemLeftClickListener);
		lvRightMenu.setOnItemClickListener(itemRightClickListener);
		popupWindow = new PopupWindow(mContext);
		// A background drawable together with focusable and outside-touchable lets touches outside
		// the window dismiss it and lets the popup take focus.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setContentView(pView);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
	}
	
	/**
	 * 设置listView高度
	 * @param height
	 */
	public void setListViewHeight(int height){
		ll_listview_content.setLayoutParams(
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
	}
	
	/**
	 * 隐藏右边列表
	 */
	public void hiddeRightListView(){
		// Only the right container is hidden; the left one is forced visible so that a single list
		// remains.
		layRight.setVisibility(View.GONE);
		layLeft.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 隐藏底部阴影
	 */
	public void hideBottomShadow(){
		layBlank.setVisibility(View.GONE);
	}

	public void showAsDropDown(View parent, int xoff, int yoff) {
		// This overload fills the parent in both directions, replacing any size set by an earlier
		// show call.
		popupWindow.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
		popupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		popupWindow.showAsDropDown(parent, xoff, yoff);
	}
	
	public void showAsDropDown(View parent, int xoff, int yoff, int width, int height) {
		popupWindow.setHeight(height);
		popupWindow.setWidth(width);
		popupWindow.showAsDropDown(parent, xoff, yoff);
	}
	
	public void showAtLocation(View parent, int gravity, int xoff, int yoff ,int width, int height){
		popupWindow.setHeight(height);
		popupWindow.setWidth(width);
		popupWindow.showAtLocation(parent, gravity, xoff, yoff);
	}
	
	private View.OnClickListener onclickListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			dimissDialog();
		}
	};
	
	public void dimissDialog(){
		// Does nothing when the window was never created or is not showing.
		if(popupWindow!=null&&popupWindow.isShowing()){
			popupWindow.dismiss();
		}
	}
	
}
