/*
 * Tests the location switch and what a device location does to the app. One test turns location on
 * from MoreActivity's first list row, feeds locations through the fix helper, and checks the main
 * screen's title, located mark and district line. It also checks the stored defaultcity, latitude
 * and longitude. Another test shows that locations keep updating DemoApplication's current city
 * after the first WeatherMainActivity is destroyed. The helper primes the shadow Geocoder with an
 * address, waits out the scan span, simulates a GPS location and drains the main looper.
 */
package norrira.com.cn.publicweather_gz.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.Collections;
import java.util.Locale;

import norrira.com.cn.publicweather_gz.Stub;
import norrira.com.cn.publicweather_gz.activity.city.ManagerCity;
import norrira.com.cn.publicweather_gz.activity.tqsj.more.MoreActivity;
import norrira.com.cn.publicweather_gz.net.FlowConsts;
import norrira.com.cn.publicweather_gz.util.SharepreferenceUtil;
import norrira.com.cn.publicweather_qy.R;

import norrira.com.cn.publicweather_gz.AppTestRunner;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** Location: MoreActivity's switch, fixes through DemoApplication's listener, the main screen's located city. */
@RunWith(AppTestRunner.class)
public class LocationTest {

    @BeforeClass
    public static void startServer() {
        Stub.server();
    }

    /** A device fix at lat/lon whose address the geocoder gives as city, district, street and number. */
    private static void fix(DemoApplication app, double lat, double lon, String city, String district, String street) {
        // The geocoder hands back this one address, so city and district come from here, not from
        // the coordinates.
        Address a = new Address(Locale.CHINA);
        a.setLocality(city);
        a.setSubLocality(district);
        a.setThoroughfare(street);
        a.setSubThoroughfare("12号");
        // geocoder is a private field of the location client, reached by reflection.
        shadowOf((Geocoder) ReflectionHelpers.getField(app.mLocationClient, "geocoder")).setFromLocation(Collections.singletonList(a));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // the client's scan span between fixes
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        // Time and elapsed-realtime are set to now so the location carries the current time.
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
        // Runs the callbacks posted to the main looper, so callers can assert at once.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String pref(String key) {
        // Reads from the same preferences file the app writes.
        return SharepreferenceUtil.readString(DemoApplication.getInstance(), FlowConsts.xmlname, key);
    }

    @Test
    public void switchOnFromTheDrawerLocatesTheDefaultCityAndSwitchOffStops() {
        DemoApplication app = DemoApplication.getInstance();
        WeatherMainActivity main = Robolectric.buildActivity(WeatherMainActivity.class).setup().get();
        // Waits for the start's city list, which later locations are matched against.
        Stub.until("the start's city list", () -> !ManagerCity.getInstance(app).getAllCity().isEmpty());

        // Opens the drawer, then the entry that starts MoreActivity.
        main.findViewById(R.id.rightmenubtn).performClick();
        main.findViewById(R.id.pw_main_drar_gdtv).performClick();
        // MoreActivity is built from the intent the main screen started, so it gets that intent's
        // extras.
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The switch view inside the list's first row.
        View slip = ((ListView) more.findViewById(R.id.morelistlv)).getChildAt(0)
                .findViewById(com.baidu.navisdk.R.id.bnav_rg_remain_total_time);
        // One click turns location on: the isdw pref goes true and the client starts.
        slip.performClick();
        assertTrue(SharepreferenceUtil.readBoolean(app, FlowConsts.xmlname, "isdw"));
        assertTrue(app.mLocationClient.isStarted());

        // An address in 清远市, 英德市: the title shows 英德, which also becomes defaultcity.
        fix(app, 24.186, 113.405, "清远市", "英德市", "和平路");
        TextView title = (TextView) main.findViewById(R.id.location_city_textview);
        assertEquals("英德", title.getText().toString());
        assertEquals("英德", pref("defaultcity"));
        // Coordinates are stored as decimal strings.
        assertEquals("24.186", pref("latitude"));
        assertEquals("113.405", pref("longitude"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.curr_loc_icon).getVisibility());
        TextView street = (TextView) main.findViewById(R.id.tv_district);
        // The street line fills in after the located page loads: street plus the 12号 number.
        Stub.until("英德's header", () -> "和平路12号".contentEquals(street.getText()));
        assertEquals(View.VISIBLE, street.getVisibility());

        // A city the city table lacks falls back to 清远, where the located mark does not show.
        fix(app, 23.02, 113.12, "佛山市", "南海区", "桂城路");
        assertEquals("清远", title.getText().toString());
        assertEquals("清远", pref("defaultcity"));
        assertEquals(View.GONE, main.findViewById(R.id.curr_loc_icon).getVisibility());

        // A second click on the same switch turns location off and stops the client.
        slip.performClick();
        assertFalse(SharepreferenceUtil.readBoolean(app, FlowConsts.xmlname, "isdw"));
        assertFalse(app.mLocationClient.isStarted());
    }

    @Test
    public void afterTheMainScreenClosesAFixStillChangesTheLocatedCity() {
        DemoApplication app = DemoApplication.getInstance();
        // Location is turned on through the pref alone, before the main screen is built.
        SharepreferenceUtil.write(app, FlowConsts.xmlname, "isdw", true);
        ActivityController<WeatherMainActivity> first = Robolectric.buildActivity(WeatherMainActivity.class).setup();
        fix(app, 23.698, 113.063, "清远市", "清城区", "先锋路");
        // getNowNewCity gives the shortened district, 清城 from 清城区.
        assertEquals("清城", app.getNowNewCity());
        final TextView temp = (TextView) first.get().findViewById(R.id.temperaturetv);
        // Waits until the temperature shows a number, optionally negative, before the screen is
        // torn down.
        Stub.until("the located page's weather", () -> temp.getText().toString().matches("-?[0-9.]+"));
        // Full teardown of the first main screen; the next location must still reach the
        // application.
        first.pause().stop().destroy();

        // A new main screen is built before the next location.
        Robolectric.buildActivity(WeatherMainActivity.class).setup();
        fix(app, 23.734, 112.985, "清远市", "清新区", "太和路");
        assertEquals("清新", app.getNowNewCity());
        // getDistrict follows the location as well.
        assertEquals("清新", app.getDistrict());
    }
}
