/*
 * Opens the station live-data screen by tapping markers on the map activity and checks it against
 * the stub server's replies. fromMarker builds a MapActivity, waits for its markers, taps one, and
 * builds StationSKActivity from the intent the map started. The map view, markers and nearby
 * stations come from helpers shared with MapActivityTest. values reads each curve row's chart, so
 * every row is compared with the matching list in the curve reply. The stub server is static and
 * shared, so the test that breaks two endpoints restores them in a finally block.
 */
package norrira.com.cn.publicweather_gz.activity.main;

import static java.util.stream.Collectors.toList;
import static norrira.com.cn.publicweather_gz.activity.main.MapActivityTest.mapView;
import static norrira.com.cn.publicweather_gz.activity.main.MapActivityTest.markers;
import static norrira.com.cn.publicweather_gz.activity.main.MapActivityTest.stationsNear;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarLineChartBase;

import java.util.List;

import norrira.com.cn.publicweather_gz.AppTestRunner;
import norrira.com.cn.publicweather_gz.Stub;
import norrira.com.cn.publicweather_gz.bean.Hour3Comm;
import norrira.com.cn.publicweather_gz.bean.SkData;
import norrira.com.cn.publicweather_gz.bean.StationList;
import norrira.com.cn.publicweather_gz.bean.StationSkComm;
import norrira.com.cn.publicweather_gz.net.FlowConsts;
import norrira.com.cn.publicweather_gz.util.SharepreferenceUtil;
import norrira.com.cn.publicweather_qy.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** A station's live data (站点实况), opened from the station map. */
@RunWith(AppTestRunner.class)
public class StationSKActivityTest {

    @BeforeClass
    public static void startServer() {
        Stub.server();
    }

    @Test
    public void markerOpensTheStationsCurvesAndForecast() {
        // The first station near this point is the one behind marker 0, so its address, distance
        // and id supply the expected texts and the stub queries.
        StationList station = stationsNear(113.483, 23.217).get(0);
        StationSKActivity sk = fromMarker(0);
        ListView list = (ListView) sk.findViewById(R.id.bnav_rg_ic_satelite_num);
        TextView forecast = (TextView) sk.findViewById(R.id.forcastweathertv);
        // The wait covers both views because the curves and the forecast come from two separate
        // replies, w_stationcurvelist and w_gd.
        Stub.until("the curves and the forecast", () -> list.getAdapter() != null && forecast.length() > 0);

        assertEquals(station.getAddress(), ((TextView) sk.findViewById(R.id.stationtv)).getText().toString());
        // For a station at distance 1.2 this expects "离我1.2km".
        assertEquals("离我" + station.getDistance() + "km", ((TextView) sk.findViewById(R.id.distancetv)).getText().toString());
        SkData data = Stub.reply("w_stationcurvelist.flow", "stationid=" + station.getStationid(), StationSkComm.class).getData();
        // There are three rows in order: temperature, wind and hourly rain, which values(list,
        // 0..2) reads below.
        assertEquals(3, list.getAdapter().getCount());
        // Each reply string is parsed to Float so it can be compared with the chart's float
        // y-values; a reply of "12.5" must appear as 12.5f.
        assertEquals(data.getTemp().stream().map(t -> Float.valueOf(t.getTemp())).collect(toList()), values(list, 0));
        assertEquals(data.getWdidf().stream().map(w -> Float.valueOf(w.getWdidf())).collect(toList()), values(list, 1));
        assertEquals(data.getHourrf().stream().map(r -> Float.valueOf(r.getHourrf())).collect(toList()), values(list, 2));
        assertEquals(Stub.reply("w_gd.flow", "stationid=" + station.getStationid(), Hour3Comm.class).getData().getYubao(),
                forecast.getText().toString());
    }

    @Test
    public void stationWithoutRainShowsTheNoDataRow() {
        // This guards the fixture: marker 1 must be station G1204, the station this test expects
        // to have no rain data, otherwise the check below would test a different station.
        assertEquals("G1204", stationsNear(113.483, 23.217).get(1).getStationid());
        StationSKActivity sk = fromMarker(1);
        ListView list = (ListView) sk.findViewById(R.id.bnav_rg_ic_satelite_num);
        Stub.until("the curves", () -> list.getAdapter() != null);
        // The rain row at index 2 is a plain TextView here, not a chart.
        assertEquals("暂无降水数据", ((TextView) list.getAdapter().getView(2, null, list)).getText().toString());
    }

    /** A fix on a station (distance "0"): the info window offers it, and its tap opens it without a distance. */
    @Test
    public void fixOnAStationOpensItFromTheInfoWindowWithoutDistance() {
        // The saved position and the shadow location agree on one point, so the map opens with the
        // device sitting on a station.
        SharepreferenceUtil.write(MapActivityTest.app(), FlowConsts.xmlname, "longitude", "113.071");
        SharepreferenceUtil.write(MapActivityTest.app(), FlowConsts.xmlname, "latitude", "23.708");
        MapActivityTest.locatedAt(113.071, 23.708);
        MapActivity map = Robolectric.buildActivity(MapActivity.class).setup().get();
        Stub.until("the info window", () -> mapView(map).getMap().getInfoWindow() != null);

        View window = mapView(map).getMap().getInfoWindow().getView();
        // The window text is compared verbatim, including the empty position after the colon and
        // the trailing newline.
        assertEquals("位置:,\n点击图标可以查看当天的天气情况\n", ((TextView) window.findViewById(R.id.tv_nc)).getText().toString());
        window.findViewById(R.id.paoll).performClick();
        // The tap starts an activity, and building StationSKActivity from the intent the map
        // recorded reproduces that launch.
        StationSKActivity sk = Robolectric.buildActivity(StationSKActivity.class, shadowOf(map).getNextStartedActivity()).setup().get();
        assertEquals("清远国家基本站", ((TextView) sk.findViewById(R.id.stationtv)).getText().toString());
        // At distance "0" both the distance text and the current-position icon are hidden.
        assertEquals(View.GONE, sk.findViewById(R.id.distancetv).getVisibility());
        assertEquals(View.GONE, sk.findViewById(R.id.currentiv).getVisibility());
    }

    /** Unparsable curves show the error dialog; an unparsable forecast is passed over, not read. */
    @Test
    public void unparsableRepliesShowTheErrorDialogOnce() {
        // Both endpoints answer with unreadable replies until the finally block resets them, so
        // later tests on the shared server are unaffected.
        Stub.server().setBroken("w_stationcurvelist", true);
        Stub.server().setBroken("w_gd", true);
        try {
            StationSKActivity sk = fromMarker(0);
            // A failed reply changes no view to wait on, so the test simply lets 1.5 seconds pass
            // for both replies to arrive.
            long settle = System.currentTimeMillis() + 1500;
            Stub.until("both replies", () -> System.currentTimeMillis() > settle);
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Counting every shown dialog, not only the latest, proves that the failed forecast
            // added no second dialog.
            assertEquals(1, ShadowDialog.getShownDialogs().size());
            // Neither reply filled its view: the curve list has no adapter and the forecast text
            // stays empty.
            assertEquals(null, ((ListView) sk.findViewById(R.id.bnav_rg_ic_satelite_num)).getAdapter());
            assertEquals("", ((TextView) sk.findViewById(R.id.forcastweathertv)).getText().toString());
            // Clicking this view in the dialog's layout must close the dialog.
            dialog.findViewById(com.baidu.navisdk.R.id.bnav_rg_gps).performClick();
            assertFalse(dialog.isShowing());
        } finally {
            Stub.server().setBroken("w_stationcurvelist", false);
            Stub.server().setBroken("w_gd", false);
        }
    }

    /** Opens the map on its default point and taps the station marker at the index. */
    static StationSKActivity fromMarker(int index) {
        MapActivity map = Robolectric.buildActivity(MapActivity.class).setup().get();
        // Markers exist only after the station list arrives, so the tap waits for them.
        Stub.until("the stations", () -> !markers(map).isEmpty());
        MapActivityTest.tap(mapView(map), markers(map).get(index));
        Intent next = shadowOf(map).getNextStartedActivity();
        // The test fails here if the tap started any activity other than the station screen,
        // before it tries to build one.
        assertEquals(StationSKActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(StationSKActivity.class, next).setup().get();
    }

    /** The values of the chart in the list's row. */
    static List<Float> values(ListView list, int row) {
        // A null convertView forces a freshly bound row, and the row view is itself the chart, so
        // it is cast directly.
        BarLineChartBase<?> chart = (BarLineChartBase<?>) list.getAdapter().getView(row, null, list);
        // Only the first data set is read, and its entries are unwrapped to floats in order.
        return chart.getData().getDataSets().get(0).getYVals().stream().map(e -> e.getVal()).collect(toList());
    }
}
