package norrira.com.cn.publicweather_gz.activity.base;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the screens that set their own full content view (no shared title frame).
 */
public class FragmentActivityBase extends FragmentActivity {
}
