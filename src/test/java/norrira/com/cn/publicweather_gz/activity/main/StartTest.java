/*
 * Starts the main activity once against the stub server and checks what the first screen shows
 * against the reply the stub gives for 清远. The server is started once for the class, and the test
 * waits until the temperature text turns numeric. It then fetches the same reply through
 * Stub.reply and derives every expectation from it, so the checks follow the stub's data rather
 * than fixed values. The hourly strip and the week chart sit inside list rows, so the test reaches
 * them through Stub.inRows.
 */
package norrira.com.cn.publicweather_gz.activity.main;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import com.github.mikephil.charting.charts.LineChart;

import norrira.com.cn.publicweather_gz.Stub;
import norrira.com.cn.publicweather_gz.bean.SK;
import norrira.com.cn.publicweather_gz.bean.WeatherComm;
import norrira.com.cn.publicweather_gz.widget.HorizontalListView;
import norrira.com.cn.publicweather_qy.R;

import norrira.com.cn.publicweather_gz.AppTestRunner;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The program's start: a fresh install opens the main screen on 清远 with the stub server's weather. */
@RunWith(AppTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void startServer() {
        Stub.server();
    }

    @Test
    public void freshStartShowsQingyuanWeather() {
        final WeatherMainActivity main = Robolectric.buildActivity(WeatherMainActivity.class).setup().get();
        final TextView temp = (TextView) main.findViewById(R.id.temperaturetv);
        // The wait ends once the text is an optional minus sign followed by digits or dots,
        // meaning a parsed temperature is on screen; reading the views before that would race the
        // reply.
        Stub.until("the weather reply", () -> temp.getText().toString().matches("-?[0-9.]+"));

        WeatherComm reply = Stub.reply("w_firstleaf.flow", "cityno=59280&area=清远", WeatherComm.class);
        SK sk = reply.getData().getSk();
        assertEquals("清远", ((TextView) main.findViewById(R.id.location_city_textview)).getText().toString());
        // The temperature is expected as Java prints a double, so a reply of "25" must show as
        // "25.0".
        assertEquals(String.valueOf(Double.parseDouble(sk.getTemp())), temp.getText().toString());
        String word = ((TextView) main.findViewById(R.id.frag_header_weather)).getText().toString();
        // Any weather word containing 雨 is expected as the single character 雨, so 小雨 shows as 雨,
        // while other words show unchanged.
        assertEquals(sk.getWeather().contains("雨") ? "雨" : sk.getWeather(), word);
        // Wind is the two reply fields joined and followed by 级.
        assertEquals(sk.getWdidd() + sk.getWdidl() + "级", ((TextView) main.findViewById(R.id.fstv)).getText().toString());
        assertEquals("湿度" + sk.getRh() + "%", ((TextView) main.findViewById(R.id.sdtv)).getText().toString());

        // Both the hourly strip and the week chart live in rows of the refreshable ListView, not
        // directly in the activity's layout.
        ListView rows = ((PullToRefreshListView) main.findViewById(R.id.drag_list)).getRefreshableView();
        HorizontalListView hours = (HorizontalListView) Stub.inRows(rows, R.id.pw_main_horlv);
        assertEquals(reply.getData().getGd().size(), hours.getAdapter().getCount());
        LineChart week = (LineChart) Stub.inRows(rows, R.id.weatherchart);
        // The week chart carries exactly two lines, with one x label per day of the reply's
        // seven-day list.
        assertEquals(2, week.getData().getDataSets().size());
        assertEquals(reply.getData().getYb7day().size(), week.getData().getXVals().size());
    }
}
