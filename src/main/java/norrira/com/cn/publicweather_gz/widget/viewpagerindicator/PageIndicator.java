package norrira.com.cn.publicweather_gz.widget.viewpagerindicator;

import android.support.v4.view.ViewPager;

/**
 * A PageIndicator is responsible to show an visual indicator on the total views
 * number and the current visible view.
 */
public interface PageIndicator extends android.support.v4.view.ViewPager.OnPageChangeListener {

    public void setViewPager(ViewPager view);

    public void setViewPager(ViewPager view, int initialPosition);

    public void setCurrentItem(int item);

    /**
     * The indicator is itself the pager's OnPageChangeListener, so other listeners register here
     * to keep receiving page events.
     */
    public void setOnPageChangeListener(android.support.v4.view.ViewPager.OnPageChangeListener listener);

    public void notifyDataSetChanged();

}
