/*
 * Robolectric tests drive WeatherMainActivity against a stub server, which is fetched once per
 * class and has its version, w_sys error and stub.apk property reset after every test. Most tests
 * start from loaded(), which sets up the activity and advances the main looper until the header
 * temperature becomes numeric. From there they click views, feed data to updateWeather, or swipe,
 * then read started intents, toasts, dialogs and fragments. until, idle and settle advance looper
 * time, and settle also sleeps in real time so background downloads can progress. cities() must
 * run before the activity is built, because it seeds the saved cities the pager is made from.
 */
package norrira.com.cn.publicweather_gz.activity.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.itheima.tencentqq.drag.DragLayout;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Calendar;
import java.util.concurrent.Callable;

import norrira.com.cn.publicweather_gz.AppTestRunner;
import norrira.com.cn.publicweather_gz.Stub;
import norrira.com.cn.publicweather_gz.activity.city.ManagerCity;
import norrira.com.cn.publicweather_gz.activity.city.ManagerCityActivity;
import norrira.com.cn.publicweather_gz.activity.jcsj.JcsjActivity;
import norrira.com.cn.publicweather_gz.activity.tqsj.more.AboutActivity;
import norrira.com.cn.publicweather_gz.activity.tqsj.more.SuggestActivity;
import norrira.com.cn.publicweather_gz.bean.CityTemp;
import norrira.com.cn.publicweather_gz.bean.Data;
import norrira.com.cn.publicweather_gz.bean.WeatherComm;
import norrira.com.cn.publicweather_gz.net.FlowConsts;
import norrira.com.cn.publicweather_gz.util.SharepreferenceUtil;
import norrira.com.cn.publicweather_qy.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The main screen's jobs: a page per city, weather layers, drawers, share, update check, back. */
@RunWith(AppTestRunner.class)
public class WeatherMainActivityTest {

    /**
     * Gets the shared stub server before the first test builds an activity; every helper below
     * reaches it through Stub.server() again.
     */
    @BeforeClass
    public static void startServer() {
        Stub.server();
    }

    /**
     * Restores version 1.0 non-forced, clears the w_sys error and drops stub.apk, so an update or
     * download test cannot change what the next test's requests receive.
     */
    @After
    public void resetServer() {
        Stub.server().setVersion("1.0", "N");
        Stub.server().setError("w_sys", null);
        System.clearProperty("stub.apk");
    }

    /** Waits moving the clock on too, so animations and delayed posts run while replies arrive. */
    static void until(String what, Callable<Boolean> condition) {
        // Each poll first moves the main looper on by 50 ms, so a condition that depends on posted
        // callbacks or animations can become true between polls.
        Stub.until(what, () -> {
            idle(50);
            return condition.call();
        });
    }

    /**
     * idleFor runs every main-looper task due within the span and advances the clock; idle(0) runs
     * only the tasks already due.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Each call consumes the oldest recorded start and returns null once none remain, which the
     * assertNull checks depend on.
     */
    static Intent started(WeatherMainActivity main) {
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Unlike until, this waits a fixed time, alternating 50 ms of looper time with 50 ms of real
     * sleep; settle(500) runs ten rounds.
     */
    static void settle(int millis) throws InterruptedException {
        for (int t = 0; t < millis; t += 50) {
            idle(50);
            Thread.sleep(50);
        }
    }

    /**
     * Takes the controller so a caller can later pause, stop or destroy the same instance it
     * waited on.
     */
    static WeatherMainActivity loaded(ActivityController<WeatherMainActivity> c) {
        WeatherMainActivity main = c.setup().get();
        // The header shows "--" until a reply's temperature replaces it.
        until("the weather reply", () -> text(main.findViewById(R.id.temperaturetv)).matches("-?[0-9.]+"));
        return main;
    }

    static WeatherMainActivity loaded() {
        return loaded(Robolectric.buildActivity(WeatherMainActivity.class));
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /**
     * Reads from the same preference file, FlowConsts.xmlname, that the update check stores
     * downloadurl in.
     */
    static String pref(String key) {
        return SharepreferenceUtil.readString(RuntimeEnvironment.getApplication(), FlowConsts.xmlname, key);
    }

    /** The user's saved cities, as the city manager leaves them. */
    static void cities(String... nameAndNo) {
        SharepreferenceUtil.write(RuntimeEnvironment.getApplication(), FlowConsts.xmlname, "isAddDefaultCity", "yes");
        // Arguments come as name, number pairs: ("清远", "59280", "英德", "59088") adds two cities,
        // and an odd count throws at nameAndNo[i + 1].
        for (int i = 0; i < nameAndNo.length; i += 2) {
            CityTemp city = new CityTemp();
            city.setCity(nameAndNo[i]);
            city.setCityno(nameAndNo[i + 1]);
            ManagerCity.getInstance(RuntimeEnvironment.getApplication()).addMyCity(city);
        }
    }

    @Test
    public void onePagePerCityTheTitleFollowsTheSwipeAndThePageComesBack() {
        cities("清远", "59280", "英德", "59088");
        ActivityController<WeatherMainActivity> c = Robolectric.buildActivity(WeatherMainActivity.class);
        WeatherMainActivity main = loaded(c);
        ViewPager pager = (ViewPager) main.findViewById(R.id.main_viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.indicator).getVisibility());
        assertEquals("清远", text(main.findViewById(R.id.location_city_textview)));

        // A synthetic leftward swipe of ten events 10 ms apart: x starts at 0.9 of the width and
        // ends at 0.09 (0.9 - 0.09 * 9) on ACTION_UP, about 81% of the width in 90 ms.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 9; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 9 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, action, pager.getWidth() * (0.9f - 0.09f * i), 100, 0));
        }
        // Lets the pager's settle animation and the title update finish.
        idle(1000);
        assertEquals("英德", text(main.findViewById(R.id.location_city_textview)));
        // The shared weather layer now shows the page's own weather: 英德's 多云.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.weatherll) instanceof WeatherCloudyFragment);

        // A second activity, built after the first is destroyed, must reopen on page 1 with its
        // title, so the choice survives outside the instance.
        c.pause().stop().destroy();
        WeatherMainActivity again = loaded();
        assertEquals(1, ((ViewPager) again.findViewById(R.id.main_viewpager)).getCurrentItem());
        assertEquals("英德", text(again.findViewById(R.id.location_city_textview)));
    }

    @Test
    public void eachWeatherWordGetsItsLayerAndItsDayOrNightBackground() {
        WeatherMainActivity main = loaded();
        // Takes the stub's own reply for 清远 as a template, so only the weather word changes
        // between rounds.
        Data data = Stub.reply("w_firstleaf.flow", "cityno=59280&area=清远", WeatherComm.class).getData();
        data.setCityno("59280");
        String[] words = {"晴", "多云", "阴", "小雨", "中雨", "大雨", "暴雨", "大暴雨", "特大暴雨", "雷阵雨"};
        Class<?> light = WeatherLightRainFragment.class, heavy = WeatherHeavyRainFragment.class;
        Class<?>[] layers = {WeatherSunnyFragment.class, WeatherCloudyFragment.class, WeatherOverCastFragment.class,
                light, light, heavy, heavy, heavy, heavy, WeatherSunnyFragment.class};
        // Day or night is read from the test machine's clock, as the activity reads it: hour 18
        // through 5 counts as night, so hour 6 is day.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        boolean night = hour >= 18 || hour < 6;
        int sun = night ? R.drawable.nsdk_drawable_rg_bg_zoomin_prj_left_selector : R.drawable.nsdk_drawable_rg_bg_zoomin_prj_left_pressed_night;
        int rain = night ? R.drawable.nsdk_drawable_rg_bg_zoomin_prj_left_pressed : R.drawable.nsdk_drawable_rg_bg_zoomin_prj_left_normal;
        int[] backgrounds = {sun,
                night ? R.drawable.nsdk_drawable_rg_bg_space_search_catalog_prj_normal : R.drawable.nsdk_drawable_rg_bg_space_search_catalog_prj_night,
                night ? R.drawable.nsdk_drawable_rg_bg_zoomout_prj_center_pressed_night : R.drawable.nsdk_drawable_rg_bg_zoomout_prj_center_normal_night,
                rain, rain, rain, rain, rain, rain, sun};
        ImageView normal = (ImageView) main.findViewById(R.id.weather_background);
        ImageView blurred = (ImageView) main.findViewById(R.id.weather_background_blurred);
        for (int i = 0; i < words.length; i++) {
            data.getSk().setWeather(words[i]);
            main.updateWeather(data);
            // Runs the fragment transaction updateWeather posted, before the layer is looked up.
            idle(0);
            assertEquals(words[i], layers[i], main.getSupportFragmentManager().findFragmentById(R.id.weatherll).getClass());
            for (ImageView bg : new ImageView[] {normal, blurred}) {
                // getCreatedFromResId names the drawable resource the bitmap was decoded from; the
                // normal and blurred backgrounds must both come from the expected one.
                assertEquals(words[i], backgrounds[i], shadowOf(((BitmapDrawable) bg.getDrawable()).getBitmap()).getCreatedFromResId());
            }
            // After every update the blurred background starts fully transparent.
            assertEquals(0, blurred.getDrawable().getAlpha());
        }
    }

    @Test
    public void aLayerShownAgainOrResumedKeepsOneSetOfViews() {
        ActivityController<WeatherMainActivity> c = Robolectric.buildActivity(WeatherMainActivity.class);
        WeatherMainActivity main = loaded(c);
        Data data = Stub.reply("w_firstleaf.flow", "cityno=59280&area=清远", WeatherComm.class).getData();
        data.setCityno("59280");
        String[] words = {"多云", "小雨"};
        int[] containers = {R.id.fl_weather_cloudy, R.id.ll_light_rain};
        for (int i = 0; i < words.length; i++) {
            data.getSk().setWeather(words[i]);
            main.updateWeather(data);
            idle(0);
            Fragment layer = main.getSupportFragmentManager().findFragmentById(R.id.weatherll);
            // The same container object is counted before and after hide, show, pause and resume,
            // so a layer that re-adds its views on showing or resuming fails.
            ViewGroup views = (ViewGroup) layer.getView().findViewById(containers[i]);
            int shown = views.getChildCount();
            main.getSupportFragmentManager().beginTransaction().hide(layer).commit();
            idle(0);
            main.getSupportFragmentManager().beginTransaction().show(layer).commit();
            idle(0);
            c.pause().resume();
            assertEquals(words[i], shown, views.getChildCount());
        }
    }

    @Test
    public void drawersOpenAndEachItemOpensItsScreen() {
        WeatherMainActivity main = loaded();
        DragLayout drawers = (DragLayout) main.findViewById(R.id.pickpoint_title_tv);
        main.findViewById(R.id.sidebarButton).performClick();
        // sidebarButton opens child 0; after rightmenubtn and a second of animation, child 1 shows
        // and child 0 is hidden.
        assertEquals(View.VISIBLE, drawers.getChildAt(0).getVisibility());
        drawers.close();
        main.findViewById(R.id.rightmenubtn).performClick();
        idle(1000);
        assertEquals(View.VISIBLE, drawers.getChildAt(1).getVisibility());
        assertEquals(View.INVISIBLE, drawers.getChildAt(0).getVisibility());

        // Rows are {button id, expected url, expected title}; null means the intent carries no
        // title extra.
        Object[][] pages = {{R.id.ldtxbtn, FlowConsts.w_ldtx, null}, {R.id.wxytbtn, FlowConsts.w_wxyt, null},
                {R.id.tfljbtn, FlowConsts.w_typhoon, null}, {R.id.zhbtn, FlowConsts.w_zhjct, "综合监测图"},
                {R.id.hjqxbtn, FlowConsts.w_hjqx, null}, {R.id.wsyybtn, FlowConsts.yuyue, "网上预约"},
                {R.id.wsbsbtn, FlowConsts.w_wsbs, null}, {R.id.kptmbtn, FlowConsts.w_dztq, null},
                {R.id.tqtzbtn, FlowConsts.w_tqtz_year, null}, {R.id.zcfgbtn, FlowConsts.w_zcfg, null},
                {R.id.szybbtn, FlowConsts.w_szyb, null}, {R.id.swxxbtn, FlowConsts.w_swxx, null},
                {R.id.jcclbtn, FlowConsts.w_jccl, null}, {R.id.jcxxbtn, FlowConsts.w_jcxx, null},
                {R.id.tinggetv, FlowConsts.w_lstkxx, null}, {R.id.yingjitv, FlowConsts.w_lsyingji, null},
                {R.id.yujingtv, FlowConsts.w_lsyujing, null}, {R.id.pw_main_drar_qxkp, FlowConsts.w_qxkp, null},
                {R.id.pw_main_drar_qxqwtv, FlowConsts.w_qxqw, "气象趣闻"}};
        for (Object[] p : pages) {
            main.findViewById((Integer) p[0]).performClick();
            Intent web = started(main);
            assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(p[1], web.getStringExtra("url"));
            // Each url must also start with the publicweather.server property, the base the
            // FlowConsts addresses share.
            assertTrue(web.getStringExtra("url").startsWith(System.getProperty("publicweather.server")));
            assertEquals(p[2], web.getStringExtra("title"));
        }
        // These four open screens of their own instead of WebViewActivity; tapping the city title
        // opens the city manager.
        int[] ids = {R.id.jcsjbtn, R.id.pw_main_drar_yjfgtv, R.id.pw_main_drar_gytv, R.id.location_city_textview};
        Class<?>[] screens = {JcsjActivity.class, SuggestActivity.class, AboutActivity.class, ManagerCityActivity.class};
        for (int i = 0; i < ids.length; i++) {
            main.findViewById(ids[i]).performClick();
            assertEquals(screens[i].getName(), started(main).getComponent().getClassName());
        }
    }

    @Test
    public void shareSendsTheDownloadUrlTheUpdateCheckStored() {
        WeatherMainActivity main = loaded();
        main.findViewById(R.id.pw_main_drar_jcgxtv).performClick();
        // With the stub at version 1.0 the check reports the latest version, yet it still stores
        // downloadurl, which both share buttons then embed.
        until("the update check", () -> "当前为最新版本".equals(ShadowToast.getTextOfLatestToast()));
        // The stored url is the stub's base address plus the package path, and the final segment
        // is the file name apk() writes to.
        String url = Stub.server().base() + "apk/publicweather_qy.apk";
        assertEquals(url, pref("downloadurl"));
        for (int id : new int[] {R.id.sharebtn, R.id.pw_main_drar_hyfxtv}) {
            main.findViewById(id).performClick();
            Intent chooser = started(main);
            assertEquals("好友分享", chooser.getStringExtra(Intent.EXTRA_TITLE));
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("客户端下载请戳：" + url));
        }
    }

    /**
     * Remembers the dialog that was latest before the tap, so a dialog left over from an earlier
     * check is not taken for the new one.
     */
    private static AlertDialog check(WeatherMainActivity main, String version, String isforce) {
        Stub.server().setVersion(version, isforce);
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        main.findViewById(R.id.pw_main_drar_jcgxtv).performClick();
        until("the update tip", () -> ShadowAlertDialog.getLatestAlertDialog() != before);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void updateCheckAnswersByVersionAndStatus() {
        WeatherMainActivity main = loaded();
        // A w_sys error makes the check show the server's message as a toast instead of a dialog.
        Stub.server().setError("w_sys", "系统维护中");
        main.findViewById(R.id.pw_main_drar_jcgxtv).performClick();
        until("the error", () -> "系统维护中".equals(ShadowToast.getTextOfLatestToast()));
        Stub.server().setError("w_sys", null);

        check(main, "9.9", "Y").getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // 1.0.1 counts as newer than 1.0, so a forced tip appears for it just as for 9.9.
        check(main, "1.0.1", "Y").getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AlertDialog tip = check(main, "9.9", "N");
        // The optional tip's message begins with the server's release notes.
        assertTrue(shadowOf(tip).getMessage().toString().startsWith("1. 新增站点实况曲线"));
        tip.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertFalse(tip.isShowing());
        // Cancelling the optional tip closes it and starts no screen.
        assertNull(started(main));
    }

    /** 检查更新 finds a newer version and 确定 opens the download dialog. */
    private static AlertDialog download(WeatherMainActivity main) {
        // The download writes under external storage (see apk()), so it is reported mounted before
        // 确定 is pressed.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        check(main, "9.9", "N").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static File apk() {
        return new File(Environment.getExternalStorageDirectory(), "norrira/publicweather_qy.apk");
    }

    @Test
    public void aDownloadedPackageSignedLikeTheAppIsInstalled() {
        WeatherMainActivity main = loaded();
        // Robolectric's package manager reads no certificate from an app or an archive: the app gets one here,
        // and the served package (this very app) is registered as signed with it at the download path.
        PackageInfo app = shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName());
        app.signatures = new Signature[] {new Signature("30820122300d06092a864886f70d01010105000382010f00")};
        shadowOf(main.getPackageManager()).setPackageArchiveInfo(apk().getPath(), app);
        ProgressBar progress = (ProgressBar) download(main).findViewById(R.id.nsdk_rg_space_search_via_poi_desc);
        // A finished download ends by finishing the activity.
        until("the download", main::isFinishing);
        // With stub.apk unset the stub serves target/resources.ap_, and the saved file must match
        // its length.
        assertEquals(new File("target/resources.ap_").length(), apk().length());
        assertEquals(100, progress.getProgress());
        Intent install = started(main);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("file://" + apk().getPath(), install.getDataString());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void aDownloadThatIsNotTheAppsPackageIsRefused() throws Exception {
        // A text file served instead of a package; nothing in this test registers package info for
        // the download path, so the check rejects it.
        File other = File.createTempFile("other", ".apk");
        Files.write(other.toPath(), "no package".getBytes("UTF-8"));
        System.setProperty("stub.apk", other.getPath());
        WeatherMainActivity main = loaded();
        download(main);
        until("the download", main::isFinishing);
        assertEquals("安装包校验失败", ShadowToast.getTextOfLatestToast());
        assertNull(started(main));
    }

    @Test
    public void cancelStopsTheDownload() throws Exception {
        File big = File.createTempFile("big", ".apk");
        try (RandomAccessFile f = new RandomAccessFile(big, "rw")) {
            // 64 << 20 is 67,108,864 bytes, too large to finish downloading in the half second
            // before the length is read.
            f.setLength(64 << 20);
        }
        System.setProperty("stub.apk", big.getPath());
        WeatherMainActivity main = loaded();
        download(main).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Half a second after cancel the length is recorded; if it is unchanged 1.5 s later,
        // writing has stopped short of the full size and the activity stays open.
        settle(500);
        long stopped = apk().length();
        settle(1500);
        assertEquals(stopped, apk().length());
        assertTrue(stopped < big.length());
        assertFalse(main.isFinishing());
        big.delete();
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        WeatherMainActivity main = loaded();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.dispatchKeyEvent(back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // Moving mExitTime 2500 ms into the past puts the next press outside the two-second
        // window, so it toasts again instead of exiting; reset lets that second toast be told
        // apart from the first.
        ReflectionHelpers.setField(main, "mExitTime", System.currentTimeMillis() - 2500);
        ShadowToast.reset();
        main.dispatchKeyEvent(back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // This third press follows the second at once, inside the window, so the activity
        // finishes.
        main.dispatchKeyEvent(back);
        assertTrue(main.isFinishing());
    }
}
