/*
 * Runs HttpHelper against the Stub server, which is started once for the class, and records every
 * callback in events through record(). Each test sends a request, waits with Stub.until for the
 * expected event, then checks the recorded list. The three cases are a POST form reply parsed as
 * WeatherComm with Gson, a refused connection reported through onFailure with a non-empty message,
 * and a download. The download's progress and resulting File are recorded, and stopping it
 * mid-transfer must report download stopped.
 */
package norrira.com.cn.publicweather_gz.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.HttpHandler;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxParams;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.publicweather_gz.Stub;
import norrira.com.cn.publicweather_gz.bean.WeatherComm;

import norrira.com.cn.publicweather_gz.AppTestRunner;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The app's HTTP client against the stub server: replies, failures and downloads, each on the main thread. */
@RunWith(AppTestRunner.class)
public class HttpHelperTest {
    private final HttpHelper http = HttpHelper.getInstances(RuntimeEnvironment.getApplication());
    /**
     * JUnit makes a new instance for each test, so this list starts empty every time. onLoading
     * adds the current byte count, onFailure adds a string starting with failure plus the message,
     * and onSuccess adds the result itself, so events can be told apart by type and prefix.
     */
    private final List<Object> events = new ArrayList<Object>();

    @BeforeClass
    public static void startServer() {
        Stub.server();
    }

    private <T> NorriRaHttpInterface.NetCallBack<T> record() {
        return new NorriRaHttpInterface.NetCallBack<T>() {
            @Override
            public void onLoading(long count, long current) {
                events.add(current);
            }

            @Override
            public void onFailure(Throwable t, String strMsg) {
                events.add("failure " + strMsg);
            }

            @Override
            public void onSuccess(T t) {
                events.add(t);
            }
        };
    }

    @Test
    public void formPostReplyIsParsedIntoItsBean() {
        NorriRaAjaxParams params = new NorriRaAjaxParams();
        params.put("cityno", "59088");
        params.put("area", "英德");
        http.send(FlowConsts.w_firstleaf, params, NorriRaAjaxHttp.HttpWayMode.POST, this.<NorriRaAjaxResult>record());
        // Blocks until the callback has added an event; the first event is the reply.
        Stub.until("the reply", () -> !events.isEmpty());
        WeatherComm reply = ((NorriRaAjaxResult) events.get(0)).read(WeatherComm.class, NorriRaAjaxResult.ParseType.GSON);
        assertEquals("0", reply.getStatus());
        assertEquals("59088", reply.getData().getCityno());
        assertNotNull(reply.getData().getSk().getWeather());
    }

    @Test
    public void refusedConnectionReachesOnFailureWithAMessage() throws Exception {
        int closed;
        // Binding port 0 and closing the socket at once leaves a local port with nothing
        // listening, so the POST gets a refused connection.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        http.send("http://127.0.0.1:" + closed + "/w_sys.flow", NorriRaAjaxHttp.HttpWayMode.POST, this.<NorriRaAjaxResult>record());
        Stub.until("the failure", () -> !events.isEmpty());
        assertTrue(events.get(0).toString(), events.get(0).toString().startsWith("failure "));
        // The text after the failure prefix must not be empty.
        assertTrue(events.get(0).toString().length() > "failure ".length());
    }

    @Test
    public void downloadReportsProgressAndCanBeStopped() throws Exception {
        File apk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "update.apk");
        String url = Stub.server().base() + "apk/update.apk";
        http.downLoad(url, apk.getPath(), false, this.<File>record());
        Stub.until("the download", () -> events.contains(apk));
        // The downloaded file must be the same size as target/resources.ap_.
        long size = Files.size(Paths.get("target/resources.ap_"));
        assertEquals(size, apk.length());
        // The File from onSuccess is the last event, so the one before it must be the final
        // progress count, equal to the full size.
        assertEquals(size, events.get(events.size() - 2));

        events.clear();
        try (ServerSocket held = new ServerSocket(0)) { // answers only after stop(), so the stop comes mid-download
            HttpHandler<File> handler = http.downLoad("http://127.0.0.1:" + held.getLocalPort() + "/apk/update.apk", apk.getPath() + ".2", false, this.<File>record());
            // accept() returns once the client has connected. The handler is stopped before any
            // response bytes are written, so the transfer cannot finish first.
            try (Socket c = held.accept()) {
                handler.stop();
                // Nine body bytes matching Content-Length give the client something to read after
                // the stop.
                c.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 9\r\n\r\n123456789".getBytes("US-ASCII"));
                Stub.until("the stop", () -> !events.isEmpty());
            }
        }
        // The last event must be the failure with the message download stopped, not a File.
        assertEquals("failure download stopped", events.get(events.size() - 1));
    }
}
