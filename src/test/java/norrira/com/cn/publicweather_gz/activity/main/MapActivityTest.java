/*
 * Exercises MapActivity against the stub's w_stationlist.flow replies. Stations around a point
 * become map markers in reply order, the nearest with its own icon, plus one marker where a long
 * press or city pick moved the map. Tests reach the map from the weather page at a device
 * location, by long press, through the province and city pickers, and through the locate button
 * with location on and off. One more test uses a station the server marks as unplaced. Helpers
 * read markers off the overlays, fetch the expected reply with the query the app sends, and
 * synthesize presses and marker taps.
 */
package norrira.com.cn.publicweather_gz.activity.main;

import static java.util.stream.Collectors.toList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

import norrira.com.cn.publicweather_gz.AppTestRunner;
import norrira.com.cn.publicweather_gz.Stub;
import norrira.com.cn.publicweather_gz.bean.StationList;
import norrira.com.cn.publicweather_gz.bean.StationListComm;
import norrira.com.cn.publicweather_gz.net.FlowConsts;
import norrira.com.cn.publicweather_gz.util.SharepreferenceUtil;
import norrira.com.cn.publicweather_qy.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The station map (天气地图): stations near a point as markers, the pickers, the locate button. */
@RunWith(AppTestRunner.class)
public class MapActivityTest {

    @BeforeClass
    public static void startServer() {
        Stub.server();
    }

    @Test
    public void weatherPageMapShowsStationsNearTheFix() {
        // Location on and a device location at 113.09, 23.69 before the main screen is built, so
        // the weather page uses this point.
        locatedAt(113.09, 23.69);
        WeatherMainActivity main = Robolectric.buildActivity(WeatherMainActivity.class).setup().get();
        ListView rows = ((PullToRefreshListView) main.findViewById(R.id.drag_list)).getRefreshableView();
        // Stub.inRows returns null until a row holding yujing1iv is shown.
        Stub.until("the weather page", () -> Stub.inRows(rows, R.id.yujing1iv) != null);

        Stub.inRows(rows, R.id.yujing1iv).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), next.getComponent().getClassName());
        // The map is built from the intent the click started.
        MapActivity map = Robolectric.buildActivity(MapActivity.class, next).setup().get();
        Stub.until("the stations", () -> !markers(map).isEmpty());

        // The expected reply for this point; markers must match it one for one.
        List<StationList> stations = stationsNear(113.09, 23.69);
        assertMarkers(map, stations, null);
        // The info window shows the point as (longitude , latitude) and ends with the first
        // station as the nearest, with its address and distance.
        String window = ((TextView) mapView(map).getMap().getInfoWindow().getView().findViewById(R.id.tv_nc)).getText().toString();
        assertTrue(window, window.contains("(113.09 , 23.69)"));
        assertTrue(window, window.endsWith("离您最近的观测站:\n\t\t" + stations.get(0).getAddress() + "约" + stations.get(0).getDistance() + "km"));
    }

    @Test
    public void longPressShowsStationsNearThePressedPoint() {
        MapActivity map = Robolectric.buildActivity(MapActivity.class).setup().get();
        Stub.until("the stations", () -> !markers(map).isEmpty());
        MapView view = mapView(map);
        // The target is compared by reference below, so any newly set map status ends the wait.
        LatLng before = view.getMap().getMapStatus().target;

        // A 1000 ms hold at a quarter of the width and height, up and left of centre.
        press(view, view.getWidth() / 4f, view.getHeight() / 4f, 1000);
        Stub.until("the new stations", () -> view.getMap().getMapStatus().target != before);

        LatLng pressed = view.getMap().getMapStatus().target;
        // Up and left on screen is north and west: higher latitude, lower longitude.
        assertTrue(pressed.longitude < before.longitude && pressed.latitude > before.latitude);
        List<StationList> stations = stationsNear(pressed.longitude, pressed.latitude);
        // Stations near the pressed point, then a drag marker at the point itself.
        assertMarkers(map, stations, pressed);
        // Index stations.size() is the drag marker, after the station markers; tapping it starts
        // no activity.
        tap(view, markers(map).get(stations.size()));
        assertEquals(null, shadowOf(map).getNextStartedActivity());
    }

    @Test
    public void pickersListTheCityTableAndACityShowsItsStations() {
        // Waits for the stored w_sys version before the map is built.
        Stub.until("the city-list version", () -> SharepreferenceUtil.readString(app(), FlowConsts.xmlname, "newcversion") != null);
        MapActivity map = Robolectric.buildActivity(MapActivity.class).setup().get();
        TextView province = (TextView) map.findViewById(R.id.tv_province);
        // 广东省 appears in the province label once the provinces load.
        Stub.until("the provinces", () -> "广东省".equals(province.getText().toString()));

        map.findViewById(R.id.ll_province).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The left list holds provinces; the right list holds the selected province's cities.
        ListView left = (ListView) popup.findViewById(com.baidu.navisdk.R.id.nsdk_rg_space_search_line_iv1);
        ListView right = (ListView) popup.findViewById(com.baidu.navisdk.R.id.nsdk_rg_space_search_toilet_btn);
        assertEquals("[广东省, 湖南省]", rows(left));
        assertEquals("[清远, 清新, 清城, 英德, 阳山, 连山, 佛冈, 连州, 连南, 广州, 韶关, 深圳]", rows(right));
        // Picking row 1, 湖南省, narrows the right list to 长沙.
        left.performItemClick(null, 1, 1);
        assertEquals("湖南省", province.getText().toString());
        assertEquals("[长沙]", rows(right));
        // Picking 长沙 recentres the map on 28.228, 112.939; LatLng values are compared through
        // toString.
        right.performItemClick(null, 0, 0);
        LatLng changsha = new LatLng(28.228, 112.939);
        Stub.until("the stations near 长沙", () -> mapView(map).getMap().getMapStatus().target.toString().equals(changsha.toString()));
        assertEquals("长沙", ((TextView) map.findViewById(R.id.tv_city)).getText().toString());
        assertMarkers(map, stationsNear(112.939, 28.228), changsha);

        // The city picker opens with 湖南省's cities in its first list.
        map.findViewById(R.id.ll_city).performClick();
        assertEquals("[长沙]", rows((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(com.baidu.navisdk.R.id.nsdk_rg_space_search_line_iv1)));
    }

    @Test
    public void locateButtonWithoutFixAsksForLocationOrWaits() {
        MapActivity off = Robolectric.buildActivity(MapActivity.class).setup().get();
        // Without the isdw pref the locate button only asks for location to be turned on.
        off.findViewById(R.id.dwbtn).performClick();
        assertEquals("请先开启定位功能", ShadowToast.getTextOfLatestToast());

        // With location on but no simulated location, it reports that locating is in progress.
        SharepreferenceUtil.write(app(), FlowConsts.xmlname, "isdw", true);
        MapActivity on = Robolectric.buildActivity(MapActivity.class).setup().get();
        on.findViewById(R.id.dwbtn).performClick();
        assertEquals("定位中...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aStationWithoutCoordinatesLeavesEachMarkerOpeningItsOwnStation() {
        // Read before the first station is marked unplaced, so stations.get(1) is the second
        // station of the full reply.
        List<StationList> stations = stationsNear(113.483, 23.217);
        // The finally block restores the station so later tests get the normal reply.
        Stub.server().setUnplaced(stations.get(0).getStationid(), true);
        try {
            MapActivity map = Robolectric.buildActivity(MapActivity.class).setup().get();
            Stub.until("the stations", () -> !markers(map).isEmpty());
            // Marker 0 stands for the second station, whose data must travel as the value extra.
            tap(mapView(map), markers(map).get(0));
            StationList opened = shadowOf(map).getNextStartedActivity().getParcelableExtra("value");
            assertEquals(stations.get(1).getAddress(), opened.getAddress());
        } finally {
            Stub.server().setUnplaced(stations.get(0).getStationid(), false);
        }
    }

    /** Location on (pref isdw) with the device's fix at the point. */
    static void locatedAt(double longitude, double latitude) {
        // Only a simulated LocationManager location; unlike LocationTest's helper, this neither
        // primes the geocoder nor idles the looper.
        SharepreferenceUtil.write(app(), FlowConsts.xmlname, "isdw", true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static MapView mapView(MapActivity map) {
        return (MapView) map.findViewById(com.baidu.navisdk.R.id.bnav_rg_scale_title);
    }

    static List<Marker> markers(MapActivity map) {
        List<Marker> markers = new ArrayList<Marker>();
        // Overlays that are not markers are skipped; the list keeps the overlay order.
        for (Overlay o : mapView(map).getMap().getOverlays()) {
            if (o instanceof Marker) markers.add((Marker) o);
        }
        return markers;
    }

    /** w_stationlist's answer for the point, with the user's own point from the prefs as the app sends it. */
    static List<StationList> stationsNear(double longitude, double latitude) {
        // Without a stored user point the query uses 113.069374 and 23.704717.
        String dlon = SharepreferenceUtil.readString(app(), FlowConsts.xmlname, "longitude");
        String dlat = SharepreferenceUtil.readString(app(), FlowConsts.xmlname, "latitude");
        // For 113.09, 23.69 with no stored point the query is
        // longitude=113.09&latitude=23.69&dlongitude=113.069374&dlatitude=23.704717.
        return Stub.reply("w_stationlist.flow", "longitude=" + longitude + "&latitude=" + latitude
                + "&dlongitude=" + (dlon == null ? "113.069374" : dlon) + "&dlatitude=" + (dlat == null ? "23.704717" : dlat),
                StationListComm.class).getData().getStations();
    }

    /** A marker per station in order, the nearest with its own icon; then the drag marker, if any. */
    static void assertMarkers(MapActivity map, List<StationList> stations, LatLng drag) {
        List<Marker> markers = markers(map);
        // Three stations and a drag point need four markers.
        assertEquals(stations.size() + (drag == null ? 0 : 1), markers.size());
        for (int i = 0; i < stations.size(); i++) {
            StationList s = stations.get(i);
            // Positions are compared as LatLng strings, with the station address as the failure
            // message.
            assertEquals(s.getAddress(), new LatLng(Double.parseDouble(s.getLatitude()), Double.parseDouble(s.getLongitude())).toString(),
                    markers.get(i).getPosition().toString());
            int icon = i == 0 ? R.drawable.pw_map_recentlocation : R.drawable.pw_map_location;
            // Bitmap.sameAs compares the icons pixel by pixel.
            assertTrue(markers.get(i).getIcon().getBitmap().sameAs(BitmapFactory.decodeResource(map.getResources(), icon)));
        }
        if (drag != null) assertEquals(drag.toString(), markers.get(stations.size()).getPosition().toString());
    }

    /** A finger held on the map for the given time, then lifted. */
    static void press(MapView view, float x, float y, long millis) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Idling the main looper for the hold lets timed callbacks such as long-press run between
        // down and up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Taps the marker's icon where the map draws it. */
    static void tap(MapView view, Marker marker) {
        ClassParameter<LatLng> at = ClassParameter.from(LatLng.class, marker.getPosition());
        // screenX and screenY are called by reflection on the MapView to project the position to
        // view pixels.
        float x = ReflectionHelpers.callInstanceMethod(view, "screenX", at);
        float y = ReflectionHelpers.callInstanceMethod(view, "screenY", at);
        // Pressed 2 px above the projected point, on the drawn icon, with no hold.
        press(view, x, y - 2, 0);
    }

    static String rows(ListView list) {
        // Each row view is a TextView; the texts join as a List's toString, such as [广东省, 湖南省].
        return IntStream.range(0, list.getAdapter().getCount())
                .mapToObj(i -> ((TextView) list.getAdapter().getView(i, null, list)).getText()).collect(toList()).toString();
    }
}
