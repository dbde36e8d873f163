/*
 * Tests VideoPlayer, the screen that plays a camera stream named by the Intent extras "rtspurl"
 * and "name" through a VideoMiniPlayer. open registers media info for the stream URL on
 * ShadowMediaPlayer, builds the activity, and wraps the player's own IPlayerEventHandler so each
 * callback is noted in heard and then passed on. idle moves the paused main looper's clock, so
 * preparation delays, scheduled errors and the retry happen at exact offsets. Camera names and
 * URLs come from the stub server's w_videolist reply.
 */
package norrira.com.cn.publicweather_gz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import norrira.com.cn.publicweather_gz.Stub;
import norrira.com.cn.publicweather_gz.activity.jcsj.JcsjActivity;
import norrira.com.cn.publicweather_gz.bean.Jcsj;
import norrira.com.cn.publicweather_gz.bean.Video;
import norrira.com.cn.publicweather_qy.R;
import norrira.video.IPlayerEventHandler;
import norrira.video.VideoMiniPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import norrira.com.cn.publicweather_gz.AppTestRunner;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** The camera player: a tapped camera's stream plays, a dropped stream is tried again, full screen, back. */
@RunWith(AppTestRunner.class)
public class VideoPlayerTest {
    /**
     * The event names in the order they arrive. JUnit makes a new test instance for each test, so
     * each test starts with an empty list.
     */
    private final List<String> heard = new ArrayList<>();
    private VideoPlayer screen;
    private VideoMiniPlayer player;

    @BeforeClass
    public static void startServer() {
        // Starts the server before any application is built in this class.
        Stub.server();
    }

    @Test
    public void tappedCameraOpensPlayerThatPlaysItsStream() {
        JcsjActivity list = Robolectric.buildActivity(JcsjActivity.class).setup().get();
        // The list is found by an id from the navisdk R class.
        ListView rows = (ListView) list.findViewById(com.baidu.navisdk.R.id.bnav_rg_btn_more);
        final HeaderViewListAdapter adapter = (HeaderViewListAdapter) rows.getAdapter();
        // The wrapped adapter counts only the camera rows, because the HeaderViewListAdapter also
        // counts header views.
        Stub.until("the camera list", () -> adapter.getWrappedAdapter().getCount() > 0);
        // The click lands on a freshly inflated row view for position 0; its handler starts the
        // player, and the shadow records the Intent.
        adapter.getWrappedAdapter().getView(0, null, rows).findViewById(R.id.rightrl).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();

        // The row at position 0 is expected to open the camera at index 1 of the server's reply.
        Video camera = camera(1);
        assertEquals(VideoPlayer.class.getName(), intent.getComponent().getClassName());
        // The stream lasts 60 s and takes 300 ms to prepare.
        open(intent, new MediaInfo(60000, 300));
        assertEquals(camera.getName(), ((TextView) screen.findViewById(R.id.address)).getText().toString());
        // Nothing is heard yet, because the looper has not reached the end of preparation.
        assertEquals(Arrays.asList(), heard);
        idle(300);
        // After the 300 ms preparation the player reports playing exactly once.
        assertEquals(Arrays.asList("playing"), heard);
        MediaPlayer mp = ReflectionHelpers.getField(player, "mediaPlayer");
        assertEquals(DataSource.toDataSource(camera.getRtsp()), shadowOf(mp).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(mp).getState());
    }

    @Test
    public void droppedStreamIsTriedAgainTwoSecondsLater() {
        MediaInfo stream = new MediaInfo(60000, 100);
        // The server-died error is raised 1000 ms into playback of the first player.
        stream.scheduleErrorAtOffset(1000, MediaPlayer.MEDIA_ERROR_SERVER_DIED, 0);
        open(cameraIntent(0), stream);
        // The first 100 ms finishes preparation, so the error falls 1000 ms after this.
        idle(100);
        MediaPlayer first = ReflectionHelpers.getField(player, "mediaPlayer");
        idle(1000);
        assertEquals(Arrays.asList("playing", "error"), heard);
        // After the error the player still reports isPlaying while the retry is pending.
        assertTrue(player.isPlaying());
        // At 1999 ms after the error there is no new event, so the retry has not fired.
        idle(1999);
        assertEquals(2, heard.size());
        // One more millisecond reaches the 2000 ms retry, and 100 ms more prepares the new stream.
        idle(1 + 100);
        assertEquals(Arrays.asList("playing", "error", "playing"), heard);
        // The retry built a new MediaPlayer rather than restarting the first.
        assertNotSame(first, ReflectionHelpers.getField(player, "mediaPlayer"));
    }

    @Test
    public void fullScreenTogglesLandscapeAndBackStopsAndCloses() {
        open(cameraIntent(0), new MediaInfo(60000, 100));
        idle(100);
        View title = screen.findViewById(R.id.video_player_title);
        View button = screen.findViewById(R.id.composer_button_fullscreem);
        // The first click sets landscape, adds FLAG_FULLSCREEN and hides the title; the second
        // click undoes all three.
        button.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.getRequestedOrientation());
        assertTrue((screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(View.GONE, title.getVisibility());
        button.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.getRequestedOrientation());
        assertEquals(0, screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertEquals(View.VISIBLE, title.getVisibility());

        MediaPlayer mp = ReflectionHelpers.getField(player, "mediaPlayer");
        // The back control, found by an id from the navisdk R class, stops the player, releases
        // its MediaPlayer (END state) and finishes the screen.
        screen.findViewById(com.baidu.navisdk.R.id.nsdk_rg_space_search_resume_navi).performClick();
        assertEquals(Arrays.asList("playing", "stopped"), heard);
        assertFalse(player.isPlaying());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(mp).getState());
        assertTrue(screen.isFinishing());
    }

    private static Video camera(int index) {
        return Stub.reply("w_videolist.flow", "", Jcsj.class).getData().getVideos().get(index);
    }

    /**
     * Builds the two extras VideoPlayer reads, without going through the camera list.
     */
    private static Intent cameraIntent(int index) {
        Video camera = camera(index);
        return new Intent().putExtra("rtspurl", camera.getRtsp()).putExtra("name", camera.getName());
    }

    /** The host serves the stream, the player screen opens on it; its handler's events are noted as they pass. */
    private void open(Intent intent, MediaInfo stream) {
        // Media info must be registered before the activity is built, because the shadow prepares
        // only data sources it has info for.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(intent.getStringExtra("rtspurl")), stream);
        screen = Robolectric.buildActivity(VideoPlayer.class, intent).setup().get();
        player = (VideoMiniPlayer) screen.findViewById(R.id.vp_video_player);
        // The wrapper forwards each call to the handler read from this field, so the screen's own
        // reactions, such as the retry, still run.
        final IPlayerEventHandler own = ReflectionHelpers.getField(player, "handler");
        player.registerPlayerEventHandler(new IPlayerEventHandler() {
            @Override
            public void playerNetworkError() {
                heard.add("error");
                own.playerNetworkError();
            }

            @Override
            public void playerPlaying() {
                heard.add("playing");
                own.playerPlaying();
            }

            @Override
            public void playerStopped() {
                heard.add("stopped");
                own.playerStopped();
            }
        });
    }

    /**
     * Advances the main looper's clock by millis and runs everything that falls due.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
