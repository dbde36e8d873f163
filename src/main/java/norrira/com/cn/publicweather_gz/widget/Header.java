/*
 * Title bar built in code: a horizontal row with a left ImageView that starts hidden and a white
 * 18sp title TextView taking the remaining width.
 */
package norrira.com.cn.publicweather_gz.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Title bar: a left image button followed by the title text. */
public class Header extends LinearLayout {
	private final ImageView leftIv;
	private final TextView titleTv;

	public Header(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		leftIv = new ImageView(context);
		// Stays hidden until setLeftImageVewRes supplies an image, so a bar without one shows only
		// the title.
		leftIv.setVisibility(GONE);
		addView(leftIv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		titleTv = new TextView(context);
		titleTv.setGravity(Gravity.CENTER);
		titleTv.setTextColor(Color.WHITE);
		titleTv.setTextSize(18);
		// Zero width with weight 1 makes the title fill the space left beside the image, and
		// centred gravity centres the text within it.
		addView(titleTv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
	}

	/** Sets the title; the only caller passes no title click listener. */
	public void setTitle(String title, View.OnClickListener onTitleClick) {
		titleTv.setText(title);
	}

	public void setLeftImageVewRes(int resId, View.OnClickListener listener) {
		leftIv.setImageResource(resId);
		leftIv.setOnClickListener(listener);
		leftIv.setVisibility(VISIBLE);
	}
}
