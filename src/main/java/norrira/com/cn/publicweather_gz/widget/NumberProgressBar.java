package norrira.com.cn.publicweather_gz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Progress view of the cloud-picture player; the screen only looks it up. */
public class NumberProgressBar extends View {

	public NumberProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
