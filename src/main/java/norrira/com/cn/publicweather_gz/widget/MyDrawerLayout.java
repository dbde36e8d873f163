/*
 * DrawerLayout that never intercepts touch events, so its children receive every touch before the
 * layout itself sees any.
 */
package norrira.com.cn.publicweather_gz.widget;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.view.MotionEvent;

public class MyDrawerLayout extends DrawerLayout
{
	public MyDrawerLayout(Context context) {
		super(context);
	}

	/**
	 * 返回false表示不拦截触摸事件，交给子控件处理
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return false;
	}
	
}
