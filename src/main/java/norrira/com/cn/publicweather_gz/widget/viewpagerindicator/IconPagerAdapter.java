package norrira.com.cn.publicweather_gz.widget.viewpagerindicator;

/**
 * A PagerAdapter that exposes icons for each page.
 */
public interface IconPagerAdapter {

    /**
     * Get icon representing the page at {@code index} in the adapter.
     */
    int getIconResId(int index);

    // From PagerAdapter
    int getCount();

}
