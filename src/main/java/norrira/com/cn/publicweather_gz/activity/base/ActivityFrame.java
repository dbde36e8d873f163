/*
 * Base activity that gives subclasses a shared frame: a title bar with a back button, and a body
 * container they fill through AppendMainBody. onCreate has to run first, because it sets the
 * content view and keeps titleView and the launching intent that the helpers and the back handler
 * use.
 */
package norrira.com.cn.publicweather_gz.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.navisdk.R;

public class ActivityFrame extends ActivityBase {

	private Intent intent =null;
	//title view
	private ImageView refresh_city;
	private ImageView addIv;
	protected View titleView;

	/**
	 * Closes the screen with RESULT_CANCELED whatever the subclass shows.
	 */
	private class OnBackListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			// The launching intent is handed back unchanged as the result data.
			setResult(RESULT_CANCELED, intent);
			finish();
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView; Android throws if a window feature is requested after
		// content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.nsdk_layout_rg_bubble_view);
		View backButton = findViewById(R.id.nsdk_rg_space_search_resume_navi);
		titleView = findViewById(R.id.nsdk_rg_space_search_line_iv2);
		intent = getIntent();
		backButton.setOnClickListener(new OnBackListener());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	protected void SetTopBarTitle(String title){
		TextView titleText = (TextView) findViewById(R.id.nsdk_rg_space_search_catalog);
		titleText.setText(title);
	}

	protected void HideHeadBar() {
		// GONE removes the bar from layout, so the body moves up into its space.
		titleView.setVisibility(View.GONE);
	}

	protected void ShowHeadBar() {
		titleView.setVisibility(View.VISIBLE);
	}

	protected void Hiderefresh_city() {
		// Looked up again on each call; INVISIBLE keeps the icon's space so the bar does not
		// shift.
		refresh_city = (ImageView)findViewById(R.id.nsdk_rg_space_search_parking_btn);
		refresh_city.setVisibility(View.INVISIBLE);
	}

	protected void Showrefresh_city() {
		refresh_city = (ImageView)findViewById(R.id.nsdk_rg_space_search_parking_btn);
		refresh_city.setVisibility(View.VISIBLE);
	}


	/**
	 * Inflated with no parent, so the layout's own root params are dropped and the child is added
	 * with match-parent params.
	 */
	protected void AppendMainBody(int layoutResId) {
		LinearLayout mainBody = (LinearLayout) findViewById(this
				.GetMainBodyLayoutID());
		View view = LayoutInflater.from(this).inflate(layoutResId, null);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		mainBody.addView(view, layoutParams);
	}

	protected void AppendMainBody(View view) {
		LinearLayout mainBody = (LinearLayout) findViewById(this
				.GetMainBodyLayoutID());
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		mainBody.addView(view, layoutParams);
	}


	private int GetMainBodyLayoutID() {
		return R.id.nsdk_rg_space_search_layout_parking;
	}

}
