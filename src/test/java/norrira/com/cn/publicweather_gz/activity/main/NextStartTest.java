/*
 * Checks recovery from a failed start. Before the tests, the stub answers w_sys with an error, so
 * the first add-city grid is empty. Clearing the error and calling DemoApplication.onCreate again
 * fetches w_sys, and the grid then has cities. addCityGrid walks from the main screen to 我的城市 to
 * the add-city screen through the intents each click starts.
 */
package norrira.com.cn.publicweather_gz.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import norrira.com.cn.publicweather_gz.AppTestRunner;
import norrira.com.cn.publicweather_gz.Stub;
import norrira.com.cn.publicweather_gz.activity.city.ManagerCityActivity;
import norrira.com.cn.publicweather_gz.activity.city.WeatherCityActivity;
import norrira.com.cn.publicweather_gz.net.FlowConsts;
import norrira.com.cn.publicweather_gz.util.SharepreferenceUtil;
import norrira.com.cn.publicweather_qy.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** A first start whose w_sys reply fails, then the next start. */
@RunWith(AppTestRunner.class)
public class NextStartTest {

    @BeforeClass
    public static void firstStartFails() {
        // Set before the test runs, so the application's start meets the error reply.
        Stub.server().setError("w_sys", "系统维护");
    }

    @AfterClass
    public static void serverBack() {
        // Clears the error so later test classes get the normal reply.
        Stub.server().setError("w_sys", null);
    }

    /** The add-city grid as a user reaches it: the title opens 我的城市, its last card 添加城市. */
    private static AdapterView<?> addCityGrid() {
        WeatherMainActivity main = Robolectric.buildActivity(WeatherMainActivity.class).setup().get();
        // The title click starts 我的城市 for a result; that intent builds the next activity.
        main.findViewById(R.id.location_city_textview).performClick();
        ManagerCityActivity manager = Robolectric.buildActivity(ManagerCityActivity.class,
                shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        ListView cards = (ListView) manager.findViewById(R.id.my_city);
        // The last card in the list opens 添加城市.
        cards.getChildAt(cards.getChildCount() - 1).performClick();
        WeatherCityActivity add = Robolectric.buildActivity(WeatherCityActivity.class,
                shadowOf(manager).getNextStartedActivityForResult().intent).setup().get();
        View loading = add.findViewById(com.baidu.navisdk.R.id.nsdk_rg_space_search_via_ic);
        // The grid is read only after the loading view hides.
        Stub.until("the city list", () -> loading.getVisibility() == View.GONE);
        return (AdapterView<?>) add.findViewById(R.id.gv_weather_city);
    }

    @Test
    public void theNextStartGivesTheAddCityGridItsCities() {
        // With w_sys failed, the grid has no cities.
        assertEquals(0, addCityGrid().getCount());

        Stub.server().setError("w_sys", null);
        DemoApplication app = DemoApplication.getInstance();
        // A second onCreate repeats the start's requests against the restored server.
        app.onCreate();
        // newcversion appears once w_sys succeeds.
        Stub.until("the next start's w_sys", () -> SharepreferenceUtil.readString(app, FlowConsts.xmlname, "newcversion") != null);
        assertNotEquals(0, addCityGrid().getCount());
    }
}
