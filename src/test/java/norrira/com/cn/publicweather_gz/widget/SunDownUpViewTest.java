/*
 * Checks SunDownUpView in two ways. Built in code and drawn onto a Robolectric canvas, its
 * recorded text must include both times and a duration. Inflated from list_rsrl_main, it has zero
 * height until setMinute is called and the looper is idled.
 */
package norrira.com.cn.publicweather_gz.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Canvas;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import norrira.com.cn.publicweather_gz.AppTestRunner;
import norrira.com.cn.publicweather_qy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;

/** The sunrise arc when it is made in code, or given its times after it was laid out. */
@RunWith(AppTestRunner.class)
public class SunDownUpViewTest {

    @Test
    public void aSunViewMadeInCodeDrawsItsTimes() {
        SunDownUpView sun = new SunDownUpView(RuntimeEnvironment.getApplication());
        // The expected 07小时50分钟 is 470 minutes, which equals 720 minus 250.
        sun.setMinute(720, 250, "06:00", "18:00");
        Canvas canvas = new Canvas();
        sun.draw(canvas);
        ShadowCanvas c = shadowOf(canvas);
        List<String> texts = new ArrayList<String>();
        // ShadowCanvas keeps every drawText call; collecting the texts lets the assertion ignore
        // their order and any extra labels.
        for (int i = 0; i < c.getTextHistoryCount(); i++) {
            texts.add(c.getDrawnTextEvent(i).text);
        }
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("06:00", "18:00", "07小时50分钟")));
    }

    @Test
    public void timesGivenAfterLayoutMakeTheRowTall() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        a.setContentView(R.layout.list_rsrl_main);
        SunDownUpView sun = (SunDownUpView) a.findViewById(R.id.mysunview);
        // Idling one second of main-looper time lets the layout passes finish before the height is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, sun.getHeight());
        sun.setMinute(720, 250, "06:00", "18:00");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The height grows only if setMinute, called after layout, itself brings about a new
        // layout.
        assertTrue(sun.getHeight() > 0);
    }
}
