/*
 * Starts the stub weather server, opens WeatherMainActivity through its full setup lifecycle, and
 * waits until the temperature reads as a number. It then prints every visible non-empty text in
 * the view tree and writes a PNG of the decor view to target/start.png. NATIVE graphics mode makes
 * drawing produce real pixels for the screenshot.
 */
package norrira.com.cn.publicweather_gz;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import norrira.com.cn.publicweather_gz.activity.main.WeatherMainActivity;
import norrira.com.cn.publicweather_qy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The program's start (README): the stub server, then the launcher activity in Robolectric as a user
 * opens the app; prints the texts on screen and leaves target/start.png. Not one of the tests.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // The server has to be up before the activity is built, because the application fetches
        // from it while starting.
        System.out.println("stub weather server at " + Stub.server().base());
        WeatherMainActivity main = Robolectric.buildActivity(WeatherMainActivity.class).setup().get();
        TextView temp = (TextView) main.findViewById(R.id.temperaturetv);
        // The pattern accepts values such as "28" or "-3.5"; a placeholder without digits keeps
        // the loop waiting.
        Stub.until("the weather", () -> temp.getText().toString().matches("-?[0-9.]+"));
        View screen = main.getWindow().getDecorView();
        print(screen);
        // The bitmap takes the laid-out size of the decor view, so the whole window fits.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/start.png");
    }

    /**
     * Walks the tree depth first; a view that is not VISIBLE hides its whole subtree from the
     * printout.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
