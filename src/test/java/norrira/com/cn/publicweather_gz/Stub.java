package norrira.com.cn.publicweather_gz;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

import stubserver.WeatherServer;

/** Test support: the stub weather server on the port the build set for publicweather.server, and waiting for replies. */
public final class Stub {
    private static WeatherServer server;

    private Stub() {
    }

    /** Starts the server once, before the application (and its w_sys fetch) is built. */
    public static synchronized WeatherServer server() {
        if (server == null) {
            try {
                server = WeatherServer.start(Integer.getInteger("stub.port"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    /** What the server answers to a form POST, parsed as the app parses it, for comparing with the screen. */
    public static <T> T reply(String endpoint, String form, Class<T> type) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server().base() + endpoint).openConnection();
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes("UTF-8"));
            }
            try (InputStreamReader in = new InputStreamReader(c.getInputStream(), "UTF-8")) {
                return new Gson().fromJson(in, type);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The view with the given id in the first of the list's rows that holds one, laid out or not. */
    public static View inRows(ListView list, int id) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View found = list.getAdapter().getView(i, null, list).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds, as replies arrive from background threads. */
    public static void until(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting for " + what);
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(what, e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
