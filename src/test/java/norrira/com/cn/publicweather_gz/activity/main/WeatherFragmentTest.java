/*
 * Exercises one city page of the main screen and the rows its list adapter binds, using the shared
 * stub server. The tests build the main activity with helpers imported from
 * WeatherMainActivityTest (loaded, cities, until, idle, settle, started, pref, text). They reach
 * page 0's fragment through the pager adapter and its pull-to-refresh list. Input is driven as a
 * user would drive it: synthetic touch events, list scrolling, clicks and lifecycle steps. Results
 * are checked against the stub's reply for the same city, against Robolectric shadows (dialogs,
 * canvas text, location listeners, media player, main looper) or against private fields read by
 * reflection. The one endpoint broken here, w_firstleaf, is reset after every test.
 */
package norrira.com.cn.publicweather_gz.activity.main;

import static norrira.com.cn.publicweather_gz.activity.main.WeatherMainActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Canvas;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.baidu.mapapi.map.GroundOverlay;
import com.baidu.mapapi.map.MapView;
import com.github.mikephil.charting.bean.Xvalue;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

import norrira.com.cn.publicweather_gz.AppTestRunner;
import norrira.com.cn.publicweather_gz.Stub;
import norrira.com.cn.publicweather_gz.adapter.WeatherHorAdapter;
import norrira.com.cn.publicweather_gz.adapter.WeatherListAdapter;
import norrira.com.cn.publicweather_gz.adapter.WeatherPagerAdapter;
import norrira.com.cn.publicweather_gz.bean.Data;
import norrira.com.cn.publicweather_gz.bean.Hour24YB;
import norrira.com.cn.publicweather_gz.bean.Suggestion;
import norrira.com.cn.publicweather_gz.bean.Sun;
import norrira.com.cn.publicweather_gz.bean.WeatherComm;
import norrira.com.cn.publicweather_gz.bus.YujingBus;
import norrira.com.cn.publicweather_gz.net.FlowConsts;
import norrira.com.cn.publicweather_gz.util.SharepreferenceUtil;
import norrira.com.cn.publicweather_gz.widget.HorizontalListView;
import norrira.com.cn.publicweather_gz.widget.MyView;
import norrira.com.cn.publicweather_qy.R;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** A city page (WeatherFragment) and its rows (WeatherListAdapter): pull, scroll, notice, warnings, speech, return. */
@RunWith(AppTestRunner.class)
public class WeatherFragmentTest {

    @BeforeClass
    public static void startServer() {
        Stub.server();
    }

    @Before
    public void fingerAndSdCard() {
        // Touch mode is on so clicks and touch events behave as they would under a finger.
        // External storage is mounted because the spoken forecast is saved there.
        // isShowErrorDialog is static, so it is reset to true in case an earlier test left it
        // changed.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        WeatherMainActivity.isShowErrorDialog = true;
    }

    @After
    public void resetServer() {
        // This runs after every test, pass or fail, so a broken w_firstleaf never carries into the
        // next test on the shared server.
        Stub.server().setBroken("w_firstleaf", false);
    }

    private static WeatherFragment page(WeatherMainActivity main) {
        // Page 0 is always reached this way; the speaker test reaches page 1 through getItems(1)
        // itself.
        return ((WeatherPagerAdapter) ((ViewPager) main.findViewById(R.id.main_viewpager)).getAdapter()).getItems(0).getFragment();
    }

    private static PullToRefreshListView list(WeatherMainActivity main) {
        // The list is looked up under the fragment's own view, so it belongs to that page.
        return (PullToRefreshListView) page(main).getView().findViewById(R.id.drag_list);
    }

    /** Pulls the page's list down as a finger does, and waits until its spinner stops. */
    private static void pull(WeatherMainActivity main) {
        PullToRefreshListView ptr = list(main);
        long t = SystemClock.uptimeMillis();
        // The loop sends eleven events 20 ms apart: DOWN at y=50, nine MOVEs, then UP at y=450.
        // The finger travels 400 px; event 5, for example, is a MOVE at y=250 and time t+100.
        for (int i = 0; i <= 10; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, action, 100, 50 + 40 * i, 0));
        }
        // Asserting right after UP shows the gesture itself started the refresh, before the test
        // waits for it to end.
        assertTrue(ptr.isRefreshing());
        until("the refresh", () -> !ptr.isRefreshing());
    }

    private static int dialogs(int id) {
        // This counts every dialog shown during the test whose layout holds the id, so the id
        // separates error dialogs from notice dialogs.
        return (int) ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(id) != null).count();
    }

    private static Data reply(String city, String cityno) {
        // This is the same query the page sends, so the expectations follow the stub's data.
        return Stub.reply("w_firstleaf.flow", "cityno=" + cityno + "&area=" + city, WeatherComm.class).getData();
    }

    private static String hoursAgo() {
        // The timestamp is three hours before now, in the format the tests store in luyintime and
        // in the fragment's datetime field; at 15:00 it reads 12:00 the same day.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 3 * 3600000L));
    }

    @Test
    public void pullAsksAgainAndAnUnreadableReplyShowsOneErrorUntilTheNextPull() throws Exception {
        cities("清远", "59280", "英德", "59088");
        Stub.server().setBroken("w_firstleaf", true);
        WeatherMainActivity main = Robolectric.buildActivity(WeatherMainActivity.class).setup().get();
        // After the first error dialog appears, a further second passes and the count must still
        // be one, so the rest of start-up showed no second error.
        until("the error dialog", () -> dialogs(R.id.bnav_rg_gps) == 1);
        settle(1000);
        assertEquals(1, dialogs(R.id.bnav_rg_gps));

        Stub.server().setBroken("w_firstleaf", false);
        pull(main);
        // A numeric temperature after the healthy pull shows the reply was applied.
        assertTrue(text(page(main).getView().findViewById(R.id.temperaturetv)).matches("-?[0-9.]+"));
        Stub.server().setBroken("w_firstleaf", true);
        pull(main);
        // The next failing pull brings a second dialog, so the one-error rule lasts only until the
        // next pull.
        assertEquals(2, dialogs(R.id.bnav_rg_gps));
    }

    @Test
    public void scrollingPastHalfTheHeaderStopsTheRainLayerAndBackResumesIt() {
        WeatherMainActivity main = loaded();
        ListView rows = list(main).getRefreshableView();
        View layer = main.getSupportFragmentManager().findFragmentById(R.id.weatherll).getView();
        ViewGroup rain = (ViewGroup) layer.findViewById(R.id.ll_light_rain);
        ImageView blurred = (ImageView) main.findViewById(R.id.weather_background_blurred);
        // The header view is private to the fragment, so its height is read by reflection; the
        // scroll distances are 60% of it, just past half.
        int header = ((View) ReflectionHelpers.getField(page(main), "mListHeaderView")).getHeight();
        assertEquals(1, rain.getChildCount());

        // Past half the header, the rain layer loses its only child and the blurred background
        // becomes 90% opaque: 0.9*255 is about 229.5, within a tolerance of 2.
        rows.scrollListBy(header * 6 / 10);
        assertEquals(0, rain.getChildCount());
        assertEquals(0.9 * 255, blurred.getDrawable().getAlpha(), 2);
        // Scrolling back the same distance restores the rain child and makes the blurred
        // background fully transparent again.
        rows.scrollListBy(-header * 6 / 10);
        assertEquals(1, rain.getChildCount());
        assertEquals(0, blurred.getDrawable().getAlpha());
    }

    @Test
    public void aNewerNoticeShowsOnceAndOpensItsPage() {
        WeatherMainActivity main = loaded();
        Data data = reply("清远", "59280");
        // This is the button id in the notice dialog's layout, so dialogs(show) counts notice
        // dialogs.
        int show = R.id.bnav_rg_remain_total_dist;
        assertEquals(data.getNotice().getNtitle(), text(ShadowDialog.getLatestDialog().findViewById(R.id.bnav_rg_remain_dist)));
        // The shown notice's id is saved under isShowNotice, and that saved id is what stops the
        // same notice from showing on the pull below.
        assertEquals(data.getNotice().getNoticeid(), pref("isShowNotice"));
        pull(main);
        assertEquals(1, dialogs(show));
        // Replacing the saved id makes the next pull show the notice again.
        SharepreferenceUtil.write(main, FlowConsts.xmlname, "isShowNotice", "11");
        pull(main);
        assertEquals(2, dialogs(show));

        ShadowDialog.getLatestDialog().findViewById(show).performClick();
        String page = started(main).getStringExtra("url");
        assertEquals(FlowConsts.w_tqtz + data.getNotice().getNoticeid(), page);
        // The url is the notice base constant followed by the notice id, and it must point at the
        // test server named in the publicweather.server system property.
        assertTrue(page.startsWith(System.getProperty("publicweather.server")));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void oneIconPerWarningOpensItsPageAndFlaggedIconsOpenTheirs() {
        WeatherMainActivity main = loaded();
        var warnings = reply("清远", "59280").getYuying();
        ViewGroup row = (ViewGroup) main.findViewById(R.id.yujingbotll);
        // The warning icons follow a fixed set of children; their count is the row's size minus
        // the number of warnings, which assumes the loaded page already shows one icon per
        // warning.
        int fixed = row.getChildCount() - warnings.size();
        pull(main);
        // The count is unchanged after a pull, so the refresh replaced the icons rather than
        // adding a second set.
        assertEquals(fixed + warnings.size(), row.getChildCount());
        for (int i = 0; i < warnings.size(); i++) {
            ImageView icon = (ImageView) row.getChildAt(fixed + i);
            var w = warnings.get(i);
            // Icons keep reply order, and each drawable must come from the resource YujingBus
            // returns for that sign name and colour.
            assertEquals(YujingBus.getResId(w.getSignname(), w.getSigncolor()), shadowOf(icon.getDrawable()).getCreatedFromResId());
            icon.performClick();
            assertEquals(w.getUrl(), started(main).getStringExtra("url"));
        }
        // These two views must be visible for this reply, and each opens its own fixed page.
        int[] flagged = {R.id.yujing_tingke, R.id.yujing_dzzh};
        String[] pages = {FlowConsts.w_tkxx, FlowConsts.w_yingjixx};
        for (int i = 0; i < flagged.length; i++) {
            assertEquals(View.VISIBLE, main.findViewById(flagged[i]).getVisibility());
            main.findViewById(flagged[i]).performClick();
            assertEquals(pages[i], started(main).getStringExtra("url"));
        }
    }

    @Test
    public void theSpokenForecastIsFetchedWhenMissingOrHoursOld() throws Exception {
        WeatherMainActivity main = loaded();
        String url = reply("清远", "59280").getGz_24_yb();
        // The file path is external storage, then norrira/, the city number and the url's last
        // segment; a url ending in /f1 for 59280 is saved as norrira/59280/f1.
        File speech = new File(Environment.getExternalStorageDirectory(), "norrira/59280/" + url.substring(url.lastIndexOf('/') + 1));
        int size;
        // The test downloads the same url directly so the saved file's length can be compared with
        // it.
        try (InputStream in = new URL(url).openStream()) {
            size = in.readAllBytes().length;
        }
        until("the spoken forecast", () -> pref("luyintime") != null);
        assertEquals(size, speech.length());

        // With the file present and luyintime recent, the pull must not fetch again, so the
        // back-dated modified time stays at 0.
        speech.setLastModified(0);
        pull(main);
        assertTrue(speech.exists());
        assertEquals(0, speech.lastModified());
        // Back-dating luyintime by three hours makes the next pull download again and store a new
        // time.
        String old = hoursAgo();
        SharepreferenceUtil.write(main, FlowConsts.xmlname, "luyintime", old);
        pull(main);
        until("the new spoken forecast", () -> !old.equals(pref("luyintime")));
        assertEquals(size, speech.length());

        // A missing file is fetched on the next pull even though luyintime is recent.
        speech.delete();
        pull(main);
        until("the missing spoken forecast", () -> speech.length() == size);
    }

    @Test
    public void theSpeakerPlaysItsPagesCityAndStopsOnASecondTapOrTheEnd() {
        List<DataSource> played = new ArrayList<DataSource>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> { // the device's player, a second long
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        cities("清远", "59280", "英德", "59088");
        WeatherPagerAdapter pages = (WeatherPagerAdapter) ((ViewPager) loaded().findViewById(R.id.main_viewpager)).getAdapter();
        String[] names = {"清远", "英德"}, nos = {"59280", "59088"};
        // Page i plays city i. Page 0 is stopped by a second tap, and page 1 is left to run past
        // its one-second length.
        for (int i = 0; i < 2; i++) {
            String url = reply(names[i], nos[i]).getGz_24_yb();
            File speech = new File(Environment.getExternalStorageDirectory(), "norrira/" + nos[i] + "/" + url.substring(url.lastIndexOf('/') + 1));
            until(names[i] + "'s spoken forecast", speech::exists);
            WeatherFragment page = pages.getItems(i).getFragment();
            View speaker = page.getView().findViewById(R.id.soundiv);
            speaker.performClick();
            // played.get(i) holds only if each tap starts exactly one playback, so the i-th
            // recorded source belongs to page i.
            assertEquals(DataSource.toDataSource(speech.getPath()), played.get(i));
            assertTrue(ReflectionHelpers.<Boolean>getField(page, "isPlay"));
            if (i == 0) {
                speaker.performClick();
            } else {
                // 1.5 seconds of idle time runs past the one-second media, so completion alone
                // must clear isPlay.
                idle(1500);
            }
            assertFalse(ReflectionHelpers.<Boolean>getField(page, "isPlay"));
        }
    }

    @Test
    public void aPageLoadedHoursAgoRefreshesWhenTheUserReturns() {
        ActivityController<WeatherMainActivity> c = Robolectric.buildActivity(WeatherMainActivity.class);
        PullToRefreshListView ptr = list(loaded(c));
        // Leaving and returning right after the load must not refresh.
        c.pause().stop().restart().resume();
        assertFalse(ptr.isRefreshing());

        String old = hoursAgo();
        // Back-dating the page's private datetime by three hours makes the return come hours after
        // the load.
        ReflectionHelpers.setField(page(c.get()), "datetime", old);
        c.pause().stop().restart().resume();
        assertTrue(ptr.isRefreshing());
        until("the refresh", () -> !ptr.isRefreshing());
        // The refresh replaced datetime with a new value.
        assertNotEquals(old, ReflectionHelpers.getField(page(c.get()), "datetime"));
    }

    /** The main screen on one city, with its radar frames in (as when the user scrolls down to them). */
    private static WeatherMainActivity open(String city, String cityno) {
        cities(city, cityno);
        WeatherMainActivity main = loaded();
        FinalBitmap cache = FinalBitmap.create(main);
        var frames = reply(city, cityno).getLdt();
        // The test waits until every frame's picture is in FinalBitmap's memory cache, the same
        // bitmaps the radar test compares with assertSame.
        until("the radar frames", () -> frames.stream().allMatch(f -> cache.getBitmapFromMemoryCache(f.getPicurl()) != null));
        return main;
    }

    /** The row holding the view with this id, bound as the list binds it. */
    private static View row(WeatherMainActivity main, int id) {
        ListView rows = list(main).getRefreshableView();
        // Each row is bound fresh with a null convertView until one holds the id. Binding has side
        // effects, so a lookup of a later row also binds the rows before it. If no row holds the
        // id, the method throws with that id.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            if (row.findViewById(id) != null) {
                return row;
            }
        }
        throw new AssertionError(id);
    }

    private static List<String> drawn(View v) {
        // The view is drawn on a shadow canvas, and the texts it drew are returned in drawing
        // order, so drawn labels can be checked without pixels.
        Canvas canvas = new Canvas();
        v.draw(canvas);
        ShadowCanvas c = shadowOf(canvas);
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < c.getTextHistoryCount(); i++) {
            texts.add(c.getDrawnTextEvent(i).text);
        }
        return texts;
    }

    @Test
    public void hourWeekSunAndLifeIndexRows() throws Exception {
        WeatherMainActivity main = open("阳山", "59075");
        Data data = reply("阳山", "59075");
        View hours = row(main, R.id.pw_main_horlv);
        assertEquals("24小时预报", text(hours.findViewById(R.id.pw_main_dqwztv)));
        HorizontalListView strip = (HorizontalListView) hours.findViewById(R.id.pw_main_horlv);
        String rise = data.getSuntime().getSunrise(), set = data.getSuntime().getSunset();
        for (int i = 0; i < data.getGd().size(); i++) {
            var h = data.getGd().get(i);
            View cell = strip.getAdapter().getView(i, null, strip);
            assertEquals(h.getTime(), text(cell.findViewById(R.id.tts_downloading_progress_bar)));
            assertEquals("" + Math.round(Double.parseDouble(h.getTemp())), text(cell.findViewById(R.id.tts_downloading_size_tv)));
            assertEquals(h.getWeather(), text(cell.findViewById(R.id.hor_item_suntv)));
            // A cell counts as day when its hour, as a two-character string, lies between the
            // sunrise hour and the sunset hour inclusive. With 06:xx and 18:xx, 12:00 is day and
            // 19:00 is night.
            String hour = h.getTime().substring(0, 2);
            boolean day = hour.compareTo(rise.substring(0, 2)) >= 0 && hour.compareTo(set.substring(0, 2)) <= 0;
            // 晴 has a day drawing and a night drawing of its own; every other word expects the
            // same pair of drawings.
            int icon = "晴".equals(h.getWeather()) ? (day ? R.drawable.pw_main_qing : R.drawable.pw_main_qingnight)
                    : day ? R.drawable.nsdk_drawable_rg_ic_voice_mode_horizontal : R.drawable.nsdk_drawable_rg_ic_voice_mode_horizontal_night;
            assertEquals(h.getTime(), icon, shadowOf(cell.findViewById(R.id.tts_downloading_percent_tv).getBackground()).getCreatedFromResId());
        }

        LineData week = ((LineChart) row(main, R.id.weatherchart).findViewById(R.id.weatherchart)).getData();
        List<String> words = Arrays.asList("晴", "多云", "阴", "小雨", "中雨");
        String[] high = {Xvalue.Type.Sunny, Xvalue.Type.Cloudy, Xvalue.Type.Yin, Xvalue.Type.Lightrain, Xvalue.Type.Therain};
        String[] low = {Xvalue.Type.Sunnynight, Xvalue.Type.Cloudynight, Xvalue.Type.Yin, Xvalue.Type.Lightrain, Xvalue.Type.Therain};
        for (int i = 0; i < data.getYb7day().size(); i++) {
            var d = data.getYb7day().get(i);
            // Set 0 holds the daily minimum and set 1 the maximum, and both are compared exactly.
            assertEquals(d.getTmin(), week.getDataSets().get(0).getYVals().get(i).getVal(), 0);
            assertEquals(d.getTmax(), week.getDataSets().get(1).getYVals().get(i).getVal(), 0);
            Calendar day = Calendar.getInstance();
            day.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(d.getFtime()));
            Xvalue x = week.getXVals().get(i);
            // DAY_OF_WEEK 1 is Sunday, so index 0 of 日一二三四五六 gives 周日 and a Monday gives 周一.
            assertEquals("周" + "日一二三四五六".charAt(day.get(Calendar.DAY_OF_WEEK) - 1), x.getValue());
            // Calendar months are zero-based, hence the +1; March 5 gives "3/5".
            assertEquals((day.get(Calendar.MONTH) + 1) + "/" + day.get(Calendar.DAY_OF_MONTH), x.getSubValue());
            // Icon types are looked up by the word's position in words. The high point uses a day
            // type, and the low point a night type for 晴 and 多云.
            assertEquals(high[words.indexOf(d.getF_icon())], x.getHightBitMapType());
            assertEquals(low[words.indexOf(d.getL_icon())], x.getLowBitMapType());
        }

        List<String> sun = drawn(row(main, R.id.mysunview).findViewById(R.id.mysunview));
        String now = new SimpleDateFormat("HH:mm").format(new Date());
        // Times compare as HH:mm strings: before sunrise the view counts down to sunrise, up to
        // sunset it counts down to sunset, and after that it says the sun has set.
        String left = now.compareTo(rise) < 0 ? "距离日出还有" : now.compareTo(set) <= 0 ? "距离日落还有" : "太阳已经落山";
        assertTrue(sun.toString(), sun.contains(rise) && sun.contains(set) && sun.contains(left));

        View life = row(main, R.id.shzsrl).findViewById(R.id.shzsrl);
        assertEquals(View.VISIBLE, life.getVisibility());
        life.performClick();
        assertEquals(FlowConsts.w_shzs, started(main).getStringExtra("url"));
    }

    @Test
    public void radarRowPlaysItsFramesOverTheMapAndDrawsTheHourlyRain() {
        WeatherMainActivity main = open("清远", "59280");
        var frames = reply("清远", "59280").getLdt();
        FinalBitmap cache = FinalBitmap.create(main);
        View row = row(main, R.id.bnav_rg_scale_title);
        MapView map = (MapView) row.findViewById(R.id.bnav_rg_scale_title);
        int[] labels = {R.id.bnav_rg_location_progress, R.id.bnav_rg_assistguide_layout, R.id.bnav_rg_assist_top0_progressbar,
                R.id.bnav_rg_assist_top1_progressbar, R.id.bnav_rg_assist_top2_progressbar};
        // Before play the overlay shows frame 4 at transparency 0.8, with its southwest corner at
        // latitude 16.5, and holds the same cached bitmap object.
        GroundOverlay frame = (GroundOverlay) map.getMap().getOverlays().get(0);
        assertEquals(0.8f, frame.getTransparency(), 0);
        assertEquals(16.5, frame.getBounds().southwest.latitude, 0);
        assertSame(cache.getBitmapFromMemoryCache(frames.get(4).getPicurl()), frame.getImage().getBitmap());

        row.findViewById(R.id.bnav_rg_btn_location).performClick();
        // After the play click, each idle second moves one frame forward from frame 0. The five
        // labels keep their frame times, and only label i is selected.
        for (int i = 0; i < 2; i++) {
            idle(1000);
            frame = (GroundOverlay) map.getMap().getOverlays().get(0);
            assertSame(cache.getBitmapFromMemoryCache(frames.get(i).getPicurl()), frame.getImage().getBitmap());
            for (int l = 0; l < labels.length; l++) {
                assertEquals(frames.get(l).getTime(), text(row.findViewById(labels[l])));
                assertEquals(l == i, row.findViewById(labels[l]).isSelected());
            }
        }
        // After a second click and three idle seconds label 1 is still selected, so play stopped
        // on frame 1.
        row.findViewById(R.id.bnav_rg_btn_location).performClick();
        idle(3000);
        assertTrue(row.findViewById(labels[1]).isSelected());

        List<String> rain = drawn(row.findViewById(R.id.bnav_rg_enlargeroadmap_layout));
        for (var h : reply("清远", "59280").getQpf().getYb()) {
            // Each hour's time and its rain must be drawn, the rain as Java prints a double, so
            // "0" appears as "0.0".
            assertTrue(rain.toString(), rain.contains(h.getTime()) && rain.contains("" + Double.parseDouble(h.getRain())));
        }
    }

    private static WeatherListAdapter rows(WeatherMainActivity main) {
        // The header makes the list wrap the adapter in a HeaderViewListAdapter, so the page's own
        // adapter is unwrapped from it.
        return (WeatherListAdapter) ((HeaderViewListAdapter) list(main).getRefreshableView().getAdapter()).getWrappedAdapter();
    }

    @Test
    public void aListGivenThePageRowsAfterTheWeatherLaysThemOutAgain() {
        cities("广州", "59287");
        WeatherMainActivity main = loaded();
        // A second ListView shares the page's adapter. After two notify-and-layout passes at
        // 1080x8000 it must hold one child per row.
        ListView again = new ListView(main);
        again.setAdapter(rows(main));
        for (int i = 0; i < 2; i++) {
            rows(main).notifyDataSetChanged();
            again.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
            again.layout(0, 0, 1080, 8000);
        }
        assertEquals(rows(main).getCount(), again.getChildCount());
    }

    @Test
    public void radarRowWithoutFramesShowsAndPlaysNone() {
        WeatherMainActivity main = loaded();
        Data data = reply("清远", "59280");
        // Clearing the frames and passing the data back to the adapter yields a radar row without
        // frames, with no new server reply.
        data.getLdt().clear();
        rows(main).setWeather(data, null, new ArrayList<Suggestion>(), data.getSuntime());
        View row = row(main, R.id.bnav_rg_scale_title);
        row.findViewById(R.id.bnav_rg_btn_location).performClick();
        idle(3000);
        // After play and three idle seconds the map holds no overlay at all.
        assertTrue(((MapView) row.findViewById(R.id.bnav_rg_scale_title)).getMap().getOverlays().isEmpty());
    }

    @Test
    public void anHourWithUnlistedWeatherKeepsNoIconFromTheHourBefore() {
        // The second hour's weather word has no icon. Its view reuses the first cell as
        // convertView, so the 12:00 background must be cleared rather than kept.
        Hour24YB[] hours = new Gson().fromJson("[{time:'12:00',temp:'30',weather:'晴'},{time:'13:00',temp:'29',weather:'雷阵雨'}]", Hour24YB[].class);
        WeatherHorAdapter strip = new WeatherHorAdapter();
        strip.addData(Arrays.asList(hours), new Gson().fromJson("{sunrise:'06:00',sunset:'18:30'}", Sun.class));
        LinearLayout parent = new LinearLayout(RuntimeEnvironment.getApplication());
        View cell = strip.getView(0, null, parent);
        assertNotNull(cell.findViewById(R.id.tts_downloading_percent_tv).getBackground());
        assertNull(strip.getView(1, cell, parent).findViewById(R.id.tts_downloading_percent_tv).getBackground());
    }

    /** The page list's messages waiting in the main queue whose text holds what. */
    private static long queued(String what) {
        StringBuilder dump = new StringBuilder();
        // The main looper's queue is dumped and the lines naming WeatherListAdapter are counted;
        // an empty what counts all of them.
        Looper.getMainLooper().dump(line -> dump.append(line).append('\n'), "");
        return dump.toString().lines().filter(l -> l.contains(WeatherListAdapter.class.getName()) && l.contains(what)).count();
    }

    @Test
    public void rebindingKeepsOneLocationClientAndSunTimerAndClosingThePageStopsThem() {
        // isdw is written as true before the activity starts, and the location listeners
        // registered after loading are the baseline.
        SharepreferenceUtil.write(RuntimeEnvironment.getApplication(), FlowConsts.xmlname, "isdw", true);
        ActivityController<WeatherMainActivity> c = Robolectric.buildActivity(WeatherMainActivity.class);
        WeatherMainActivity main = loaded(c);
        ShadowLocationManager gps = shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE));
        View radar = row(main, R.id.bnav_rg_scale_title);
        int clients = gps.getLocationUpdateListeners().size();
        // Three more bindings of the radar row must add no location listener and leave one queued
        // what=1002 message, not one per bind.
        for (int i = 0; i < 3; i++) {
            row(main, R.id.mysunview); // binds the radar row on its way
        }
        assertEquals(clients, gps.getLocationUpdateListeners().size());
        assertEquals(1, queued("what=1002"));
        radar.findViewById(R.id.bnav_rg_btn_location).performClick();
        // Destroying the activity must remove every location listener and every queued adapter
        // message, including any the play click posted.
        c.pause().stop().destroy();
        assertTrue(gps.getLocationUpdateListeners().isEmpty()); // the screen stops the app's own on closing
        assertEquals(0, queued(""));
    }

    @Test
    public void hourlyRainOfFiveAfterFourStaysOnScreen() {
        WeatherMainActivity main = open("清远", "59280");
        MyView rain = (MyView) row(main, R.id.bnav_rg_enlargeroadmap_layout).findViewById(R.id.bnav_rg_enlargeroadmap_layout);
        var hours = reply("清远", "59280").getQpf().getYb();
        // Every drawn text after the second addData must start left of the screen width.
        rain.addData(hours.subList(0, 4)); // one reply with four hours, the next with five
        rain.addData(hours);
        Canvas canvas = new Canvas();
        rain.draw(canvas);
        ShadowCanvas c = shadowOf(canvas);
        for (int i = 0; i < c.getTextHistoryCount(); i++) {
            assertTrue(c.getDrawnTextEvent(i).text, c.getDrawnTextEvent(i).x < main.getResources().getDisplayMetrics().widthPixels);
        }
    }
}
