/*
 * Tests ManagerCityActivity, the saved-city list opened by a tap on the city title of
 * WeatherMainActivity. Before each test the main screen is built on an empty database, which saves
 * the located city 清远, and 英德 and 广州 are then added through ManagerCity. manager() clicks the
 * title, builds the manager from the started Intent and waits for the weather spinner to hide.
 * Results go back to the main screen with receiveResult on the saved Intent, and the pager is
 * checked after that. Rows are inflated from the adapter when only their content is checked, and
 * taken from the laid-out list when a touch must reach them.
 */
package norrira.com.cn.publicweather_gz.activity.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

import norrira.com.cn.publicweather_gz.Stub;
import norrira.com.cn.publicweather_gz.activity.main.WeatherMainActivity;
import norrira.com.cn.publicweather_gz.adapter.GridViewAdapter;
import norrira.com.cn.publicweather_gz.adapter.WeatherPagerAdapter;
import norrira.com.cn.publicweather_gz.bean.CityComm;
import norrira.com.cn.publicweather_gz.bean.CityTemp;
import norrira.com.cn.publicweather_gz.bean.CityWeather;
import norrira.com.cn.publicweather_qy.R;

import norrira.com.cn.publicweather_gz.AppTestRunner;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** 我的城市: the saved cities with their weather, opening one on the main screen, deleting one. */
@RunWith(AppTestRunner.class)
public class ManagerCityActivityTest {
    private WeatherMainActivity main;
    /**
     * The Intent the main screen started for a result; returning a result needs this same Intent
     * so it matches the request.
     */
    private Intent opened;

    @BeforeClass
    public static void startServer() {
        Stub.server();
    }

    /** A fresh install (清远 saved by the main screen) plus 英德 and 广州, then a tap on the title. */
    @Before
    public void openManager() {
        main = Robolectric.buildActivity(WeatherMainActivity.class).setup().get();
        // Added after the located city, so these cities take positions 1 and 2 in the saved order.
        for (String[] c : new String[][] {{"英德", "59088"}, {"广州", "59287"}}) {
            CityTemp t = new CityTemp();
            t.setCity(c[0]);
            t.setCityno(c[1]);
            ManagerCity.getInstance(main).addMyCity(t);
        }
    }

    private ManagerCityActivity manager() {
        main.findViewById(R.id.location_city_textview).performClick();
        opened = shadowOf(main).getNextStartedActivityForResult().intent;
        ManagerCityActivity m = Robolectric.buildActivity(ManagerCityActivity.class, opened).setup().get();
        View spinner = m.findViewById(R.id.refresh_progress);
        // The spinner hides once the city weather reply has been applied to the rows.
        Stub.until("the city weather", () -> spinner.getVisibility() != View.VISIBLE);
        return m;
    }

    private ViewPager pager() {
        return (ViewPager) main.findViewById(R.id.main_viewpager);
    }

    /**
     * Inflates a fresh row with no view to reuse, so it works for rows that are not on screen.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsSavedCitiesWithTheirWeather() {
        ListView list = (ListView) manager().findViewById(R.id.my_city);
        // Asks the server for the three city numbers in saved order, so weathers.get(i) belongs to
        // row i.
        List<CityWeather> weathers = Stub.reply("w_cityweather.flow", "citynos=59280,59088,59287,", CityComm.class)
                .getData().getWeathers();
        String[] names = {"清远", "英德", "广州"};
        // The list has one row more than there are saved cities: the last row is not a city card.
        assertEquals(names.length + 1, list.getAdapter().getCount());
        for (int i = 0; i < names.length; i++) {
            View row = row(list, i);
            CityWeather w = weathers.get(i);
            assertEquals(names[i], text(row, R.id.city_manager_name_tv));
            // For example, tmin 18 and tmax 25 must show as "18~25℃".
            assertEquals(w.getTmin() + "~" + w.getTmax() + "℃", text(row, R.id.city_manager_temp_tv));
            assertEquals(w.getWeather(), text(row, R.id.city_weather));
            assertEquals(View.GONE, row.findViewById(R.id.city_manager_progressbar).getVisibility());
        }
    }

    /** A finger on the card at position, moved by dx (0 = a tap) and lifted. */
    private static void drag(ListView list, int position, float dx) {
        // getChildAt counts only laid-out children, so the position is shifted by the first
        // visible one. The finger goes down at a quarter of the width and half the height, then
        // moves and lifts 10 ms apart; with dx 0 the gesture is a tap.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        float x = row.getWidth() / 4f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x + dx, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x + dx, y, 0));
    }

    @Test
    public void tappingACardOpensThatCityOnTheMainScreen() {
        ManagerCityActivity m = manager();
        // Tapping row 1 (英德) must finish the manager with RESULT_OK.
        drag((ListView) m.findViewById(R.id.my_city), 1, 0);
        assertTrue(m.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(m).getResultCode());
        // Runs the main looper's pending work before the result is handed to the main screen.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(main).receiveResult(opened, Activity.RESULT_OK, null);
        // The pager moves to page 1, the position of the tapped card.
        assertEquals(1, pager().getCurrentItem());
        assertEquals("英德", ((TextView) main.findViewById(R.id.location_city_textview)).getText().toString());
    }

    @Test
    public void swipingACardAndTappingRemoveDeletesTheCityButNotTheLocatedOne() {
        ManagerCityActivity m = manager();
        ListView list = (ListView) m.findViewById(R.id.my_city);
        View card = list.getChildAt(1);
        // A drag of half the width is enough for the front layer to settle at the full card width
        // to the left, within half a pixel.
        drag(list, 1, -card.getWidth() / 2f);
        assertEquals(-card.getWidth(), card.findViewById(R.id.front).getTranslationX(), 0.5);
        card.findViewById(R.id.remove).performClick();

        assertEquals("广州", text(row(list, 1), R.id.city_manager_name_tv));
        List<CityTemp> saved = ManagerCity.getInstance(m).getMyCity();
        // 英德 is gone from the database, and 广州 moves up to index 1.
        assertEquals(2, saved.size());
        assertEquals("广州", saved.get(1).getCity());
        shadowOf(Looper.getMainLooper()).idle();
        // Even a cancelled result makes the main screen rebuild its pages from the saved cities:
        // two pages, with 广州 second.
        shadowOf(main).receiveResult(opened, Activity.RESULT_CANCELED, null);
        WeatherPagerAdapter pages = (WeatherPagerAdapter) pager().getAdapter();
        assertEquals(2, pages.getCount());
        assertEquals("广州", pages.getItems(1).getCity().getCity());

        // Row 0 is the located city; its removal is refused with a toast, and the list keeps both
        // cities plus the extra row (3).
        drag(list, 0, list.getChildAt(0).getWidth() / 2f);
        list.getChildAt(0).findViewById(R.id.remove).performClick();
        assertEquals("亲,清远为定位城市不能删除哦!", ShadowToast.getTextOfLatestToast());
        assertEquals(3, list.getAdapter().getCount());
    }

    @Test
    public void theGridShowsACityCardWhoseDeleteButtonFollowsTheMode() {
        ManagerCityActivity m = manager();
        // The grid adapter is built directly rather than taken from the screen. Mode true shows
        // the remove button; reusing the same card with mode false hides it, so getView resets the
        // visibility on a reused view.
        GridViewAdapter grid = new GridViewAdapter(m, FinalBitmap.create(m));
        grid.addAll(ManagerCity.getInstance(m).getMyCity());
        grid.setMode(true);
        View card = grid.getView(0, null, new GridView(m));
        assertEquals(grid.getItem(0).getCity(), text(card, R.id.city_manager_name_tv));
        assertEquals(View.VISIBLE, card.findViewById(R.id.remove).getVisibility());
        grid.setMode(false);
        assertEquals(View.GONE, grid.getView(0, card, new GridView(m)).findViewById(R.id.remove).getVisibility());
    }
}
