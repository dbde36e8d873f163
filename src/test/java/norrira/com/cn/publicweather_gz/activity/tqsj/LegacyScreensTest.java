/*
 * Builds each of six screens in turn from an empty intent and checks the frame they share: a body
 * holding one child, a hidden button, a title taken from a string resource and, for the first
 * four, a loading animation already running. WxytActivity also has its play button toggle between
 * two toasts and its read button open a fixed address in WebViewActivity. The back button must
 * finish every screen.
 */
package norrira.com.cn.publicweather_gz.activity.tqsj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.publicweather_gz.activity.main.WebViewActivity;
import norrira.com.cn.publicweather_qy.R;

import norrira.com.cn.publicweather_gz.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The screens nothing in the app opens: frame, title, loading animation, WxytActivity's buttons, back. */
@RunWith(AppTestRunner.class)
public class LegacyScreensTest {

    @Test
    public void eachScreenShowsFrameTitleAnimationAndClosesOnBack() {
        // Rows are {screen class, expected title string, whether the loading animation must be
        // running}.
        Object[][] screens = { { ZhjcActivity.class, R.string.pw_main_zhjct, true }, { TfljActivity.class, R.string.pw_main_tflj, true },
                { LdtxActivity.class, R.string.pw_main_ldtx, true }, { WxytActivity.class, R.string.pw_main_wxyt, true },
                { KptmActivity.class, R.string.pw_main_kptm, false }, { WxytIntroActivity.class, R.string.pw_main_wxyt, false } };
        for (Object[] s : screens) {
            @SuppressWarnings("unchecked")
            Activity a = Robolectric.buildActivity((Class<? extends Activity>) s[0], new Intent()).setup().get();
            String name = a.getClass().getSimpleName();
            LinearLayout body = (LinearLayout) a.findViewById(com.baidu.navisdk.R.id.nsdk_rg_space_search_layout_parking);
            assertEquals(name, 1, body.getChildCount());
            assertEquals(name, View.INVISIBLE, a.findViewById(com.baidu.navisdk.R.id.nsdk_rg_space_search_parking_btn).getVisibility());
            TextView title = (TextView) a.findViewById(com.baidu.navisdk.R.id.nsdk_rg_space_search_catalog);
            assertEquals(name, a.getString((Integer) s[1]), title.getText().toString());
            if ((Boolean) s[2]) {
                ImageView loading = (ImageView) a.findViewById(com.baidu.navisdk.R.id.nsdk_rg_space_search_via_ic);
                assertTrue(name, ((AnimationDrawable) loading.getDrawable()).isRunning());
            }
            if (a instanceof WxytActivity) {
                // Each tap toggles playback: the first toasts 开始播放 and the second 停止播放.
                a.findViewById(R.id.playbtn).performClick();
                assertEquals("开始播放", ShadowToast.getTextOfLatestToast());
                a.findViewById(R.id.playbtn).performClick();
                assertEquals("停止播放", ShadowToast.getTextOfLatestToast());
                a.findViewById(R.id.readbtn).performClick();
                Intent web = shadowOf(a).getNextStartedActivity();
                assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
                assertEquals("http://www.tqyb.com.cn/departments/aqi/", web.getStringExtra("url"));
            }
            a.findViewById(com.baidu.navisdk.R.id.nsdk_rg_space_search_resume_navi).performClick();
            assertTrue(name, a.isFinishing());
        }
    }
}
