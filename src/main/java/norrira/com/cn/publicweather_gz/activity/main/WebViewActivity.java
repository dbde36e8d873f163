/*
 * Builds its layout in code: a vertical LinearLayout holding an optional centred title above a
 * WebView that takes the remaining height, and then loads the url extra. The activity hands itself
 * to DemoApplication.getInstance() in onCreate and takes itself back in onDestroy, so those two
 * calls stay paired.
 */
package norrira.com.cn.publicweather_gz.activity.main;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows the page of the "url" extra, under the "title" extra when one is given.
 */
public class WebViewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView below, because Android rejects window features requested
		// after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		DemoApplication.getInstance().saveWebView(this);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		String title = getIntent().getStringExtra("title");
		if (!TextUtils.isEmpty(title)) {
			TextView titleView = new TextView(this);
			titleView.setText(title);
			titleView.setTextSize(18);
			titleView.setGravity(Gravity.CENTER);
			// 12 dp converted to pixels, for example 24 px at density 2.0.
			int pad = (int) (12 * getResources().getDisplayMetrics().density);
			titleView.setPadding(pad, pad, pad, pad);
			root.addView(titleView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		// Links open inside this screen rather than in an outside browser.
		webView.setWebViewClient(new WebViewClient());
		// A height of 0 with weight 1 lets the WebView fill whatever height the title leaves.
		root.addView(webView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	protected void onDestroy() {
		DemoApplication.getInstance().removeWebView(this);
		super.onDestroy();
	}
}
