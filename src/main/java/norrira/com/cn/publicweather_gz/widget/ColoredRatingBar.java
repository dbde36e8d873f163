package norrira.com.cn.publicweather_gz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Rating view of the living-index card; the screens only look it up. */
public class ColoredRatingBar extends View {

	public ColoredRatingBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
