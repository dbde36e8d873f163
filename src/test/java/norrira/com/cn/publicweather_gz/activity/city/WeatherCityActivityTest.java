/*
 * Tests WeatherCityActivity, the add-city screen. It loads w_citylist from the stub server into
 * ManagerCity's table, shows the hot cities in a grid, filters typed text into a second list, and
 * finishes with the picked city as its result. open builds the screen and waits for the grid to
 * fill, and pick clicks a freshly inflated row. The first test walks from the main screen through
 * the manager to this screen and back, passing the result through a Parcel. The other tests check
 * the eight-city limit, a save when the stored tab index is past the list, and the error dialog
 * for a broken reply.
 */
package norrira.com.cn.publicweather_gz.activity.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import norrira.com.cn.publicweather_gz.Stub;
import norrira.com.cn.publicweather_gz.activity.main.WeatherMainActivity;
import norrira.com.cn.publicweather_gz.adapter.WeatherPagerAdapter;
import norrira.com.cn.publicweather_gz.bean.CityHot;
import norrira.com.cn.publicweather_gz.bean.CityHotComm;
import norrira.com.cn.publicweather_gz.bean.CityTemp;
import norrira.com.cn.publicweather_gz.net.FlowConsts;
import norrira.com.cn.publicweather_gz.util.SharepreferenceUtil;
import norrira.com.cn.publicweather_qy.R;

import norrira.com.cn.publicweather_gz.AppTestRunner;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** 添加城市: the city list from w_citylist, hot cities, search, picking a city and the limits on picks. */
@RunWith(AppTestRunner.class)
public class WeatherCityActivityTest {

    @BeforeClass
    public static void startServer() {
        Stub.server();
    }

    private static WeatherCityActivity open(Intent intent) {
        WeatherCityActivity add = Robolectric.buildActivity(WeatherCityActivity.class, intent).setup().get();
        AdapterView<?> grid = (AdapterView<?>) add.findViewById(R.id.gv_weather_city);
        Stub.until("the city list", () -> grid.getAdapter().getCount() > 0);
        return add;
    }

    private static void pick(AdapterView<?> view, int position) {
        // Passes the position as both the position and the row id of the click.
        view.performItemClick(view.getAdapter().getView(position, null, view), position, position);
    }

    private static List<String> names(AdapterView<?> view) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < view.getCount(); i++) {
            names.add(((CityHot) view.getItemAtPosition(i)).getCity());
        }
        return names;
    }

    private static TextView card(ListView cards, int id) {
        // Row 1 of the manager list is where the first city added after the located one appears.
        return (TextView) cards.getAdapter().getView(1, null, cards).findViewById(id);
    }

    @Test
    public void addingACityFromTheSearchListShowsItInTheManagerAndTheMainPager() {
        WeatherMainActivity main = Robolectric.buildActivity(WeatherMainActivity.class).setup().get();
        // Waits until the main screen has stored newcversion from w_sys, so the add screen has a
        // version to compare.
        Stub.until("the w_sys city-list version",
                () -> !SharepreferenceUtil.readString(main, FlowConsts.xmlname, "newcversion").isEmpty());
        main.findViewById(R.id.location_city_textview).performClick();
        Intent toManager = shadowOf(main).getNextStartedActivityForResult().intent;
        ManagerCityActivity manager = Robolectric.buildActivity(ManagerCityActivity.class, toManager).setup().get();
        ListView cards = (ListView) manager.findViewById(R.id.my_city);
        // The last child of the manager list is the entry that opens this screen.
        cards.getChildAt(cards.getChildCount() - 1).performClick();
        Intent toAdd = shadowOf(manager).getNextStartedActivityForResult().intent;
        WeatherCityActivity add = open(toAdd);

        List<CityHot> citys = Stub.reply("w_citylist.flow", "", CityHotComm.class).getData().getCitys();
        List<String> hot = new ArrayList<String>();
        for (CityHot c : citys) {
            // The expected hot cities are those with ishot "Y", in reply order; the field is read
            // by reflection.
            if ("Y".equals(ReflectionHelpers.getField(c, "ishot"))) {
                hot.add(c.getCity());
            }
        }
        AdapterView<?> grid = (AdapterView<?>) add.findViewById(R.id.gv_weather_city);
        assertEquals(hot, names(grid));
        // After loading, the table holds every city in the reply, and oldcversion has caught up
        // with newcversion.
        assertEquals(citys.size(), ManagerCity.getInstance(add).getAllCity().size());
        assertEquals(SharepreferenceUtil.readString(add, FlowConsts.xmlname, "newcversion"),
                SharepreferenceUtil.readString(add, FlowConsts.xmlname, "oldcversion"));

        pick(grid, hot.indexOf("清远"));
        // 清远 is already saved as the located city, so picking it is refused with a toast.
        assertEquals("亲,您已经选择过该城市哦!", ShadowToast.getTextOfLatestToast());

        ((EditText) add.findViewById(R.id.queryCityText)).setText("ying");
        ListView found = (ListView) add.findViewById(R.id.cityList);
        // Typing hides the grid and shows the search list; the wait below expects one match for
        // "ying", namely 英德.
        assertEquals(View.GONE, grid.getVisibility());
        assertEquals(View.VISIBLE, found.getVisibility());
        Stub.until("the search", () -> found.getAdapter().getCount() == 1);
        assertEquals("英德", names(found).get(0));
        pick(found, 0);
        assertTrue(add.isFinishing());

        // The round trip through a Parcel keeps only what the Intent can carry, as it would
        // between processes.
        Parcel sent = Parcel.obtain(); // results cross processes parcelled
        shadowOf(add).getResultIntent().writeToParcel(sent, 0);
        sent.setDataPosition(0);
        shadowOf(manager).receiveResult(toAdd, shadowOf(add).getResultCode(), Intent.CREATOR.createFromParcel(sent));
        // Waits until 英德's card shows its weather from the server.
        Stub.until("英德's weather", () -> card(cards, R.id.city_weather).length() > 0);
        assertEquals("英德", card(cards, R.id.city_manager_name_tv).getText().toString());
        assertEquals(2, ManagerCity.getInstance(main).getMyCity().size());

        shadowOf(Looper.getMainLooper()).idle();
        // A cancelled result still makes the main screen reload: two pages, with 英德 second.
        shadowOf(main).receiveResult(toManager, Activity.RESULT_CANCELED, null);
        WeatherPagerAdapter pages = (WeatherPagerAdapter) ((ViewPager) main.findViewById(R.id.main_viewpager)).getAdapter();
        assertEquals(2, pages.getCount());
        assertEquals("英德", pages.getItems(1).getCity().getCity());

        // the city came back through the Intent, with the id its delete needs
        cards.getAdapter().getView(1, null, cards).findViewById(R.id.remove).performClick();
        // The delete on the new card removes it from the database, leaving only the located city.
        assertEquals(1, ManagerCity.getInstance(main).getMyCity().size());
    }

    @Test
    public void aNinthSavedCityIsRefused() {
        ManagerCity cities = ManagerCity.getInstance(RuntimeEnvironment.getApplication());
        // Eight saved cities fill the limit; the ninth pick below is refused and the count stays
        // 8.
        for (int i = 0; i < 8; i++) {
            CityTemp t = new CityTemp();
            t.setCity("城" + i);
            cities.addMyCity(t);
        }
        WeatherCityActivity add = open(new Intent());
        pick((AdapterView<?>) add.findViewById(R.id.gv_weather_city), 1);
        assertEquals("亲,选择的城市不能超过8个哦!", ShadowToast.getTextOfLatestToast());
        assertEquals(8, cities.getMyCity().size());
    }

    @Test
    public void aPickWithNoSavedCityOrAPageIndexPastTheListIsSaved() {
        WeatherCityActivity add = open(new Intent());
        AdapterView<?> grid = (AdapterView<?>) add.findViewById(R.id.gv_weather_city);
        // With nothing saved, since no main screen was built, picking 清远 is accepted and the
        // screen finishes.
        pick(grid, names(grid).indexOf("清远"));
        assertTrue(add.isFinishing());

        // Stores a tab index of 3 while only one city is saved; the next pick must still be saved,
        // giving 2.
        SharepreferenceUtil.write(add, FlowConsts.xmlname, "tab_index", 3);
        WeatherCityActivity again = open(new Intent());
        ((EditText) again.findViewById(R.id.queryCityText)).setText("ying");
        ListView found = (ListView) again.findViewById(R.id.cityList);
        Stub.until("the search", () -> found.getAdapter().getCount() == 1);
        pick(found, 0);
        assertTrue(again.isFinishing());
        assertEquals(2, ManagerCity.getInstance(add).getMyCity().size());
    }

    @Test
    public void anUnparsableCityListShowsTheErrorDialog() {
        // The server is shared by every test, so the finally block restores w_citylist even when
        // an assertion fails.
        Stub.server().setBroken("w_citylist", true);
        try {
            WeatherCityActivity add = Robolectric.buildActivity(WeatherCityActivity.class).setup().get();
            Stub.until("the error dialog", () -> ShadowDialog.getLatestDialog() != null);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            // The dialog button dismisses the dialog, and the grid stays empty because no list was
            // parsed.
            dialog.findViewById(R.id.bnav_rg_gps).performClick();
            assertFalse(dialog.isShowing());
            assertEquals(0, ((AdapterView<?>) add.findViewById(R.id.gv_weather_city)).getAdapter().getCount());
        } finally {
            Stub.server().setBroken("w_citylist", false);
        }
    }
}
