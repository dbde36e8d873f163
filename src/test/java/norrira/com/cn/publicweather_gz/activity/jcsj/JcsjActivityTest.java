/*
 * Drives JcsjActivity under the test runner against the stub server. One test checks that the
 * camera list from the w_videolist.flow reply is laid out two videos to a row. It also checks that
 * a drag down or up on the list opens the pull header or footer and closes it again on release,
 * and that the header's first child finishes the activity. The other test builds an SjgxAdapter
 * row from a Gson-parsed picture and checks that clicking either half starts VideoPlayer. The pull
 * helper feeds one synthetic gesture through dispatchTouchEvent.
 */
package norrira.com.cn.publicweather_gz.activity.jcsj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import norrira.com.cn.publicweather_gz.Stub;
import norrira.com.cn.publicweather_gz.activity.VideoPlayer;
import norrira.com.cn.publicweather_gz.adapter.SjgxAdapter;
import norrira.com.cn.publicweather_gz.bean.Jcsj;
import norrira.com.cn.publicweather_gz.bean.Sj;
import norrira.com.cn.publicweather_gz.bean.Video;
import norrira.com.cn.publicweather_gz.widget.Header;
import norrira.com.cn.publicweather_gz.widget.xlistview.XListView;
import norrira.com.cn.publicweather_qy.R;

import java.util.Arrays;
import java.util.List;

import norrira.com.cn.publicweather_gz.AppTestRunner;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

/** 监测视频: the stub server's cameras in rows of two; the header closes it; pulls close again. */
@RunWith(AppTestRunner.class)
public class JcsjActivityTest {

    @BeforeClass
    public static void startServer() {
        // Starts the shared stub server that answers the activity's list request.
        Stub.server();
    }

    @Test
    public void listsCamerasInPairsClosesFromHeaderAndStopsPulls() {
        JcsjActivity activity = Robolectric.buildActivity(JcsjActivity.class).setup().get();
        XListView list = (XListView) activity.findViewById(com.baidu.navisdk.R.id.bnav_rg_btn_more);
        final HeaderViewListAdapter rows = (HeaderViewListAdapter) list.getAdapter();
        // The list fills asynchronously, so the test waits on the wrapped adapter's count rather
        // than the HeaderViewListAdapter's, which also counts header and footer views.
        Stub.until("the camera list", () -> rows.getWrappedAdapter().getCount() > 0);

        // Fetches the same reply with an empty query, so the expectations follow whatever the stub
        // serves.
        List<Video> videos = Stub.reply("w_videolist.flow", "", Jcsj.class).getData().getVideos();
        // Two videos per row, rounded up: 5 videos give (5 + 1) / 2 = 3 rows, the last with only
        // its left half filled.
        assertEquals((videos.size() + 1) / 2, rows.getWrappedAdapter().getCount());
        for (int i = 0; i < videos.size(); i++) {
            // Video i sits in row i / 2, on the left (weather1tv, leftrl) when i is even and on
            // the right when odd; for i = 3 that is row 1, right half.
            View row = rows.getWrappedAdapter().getView(i / 2, null, list);
            TextView caption = (TextView) row.findViewById(i % 2 == 0 ? R.id.weather1tv : R.id.weather2tv);
            // Only the prefix is checked: the caption is the name, two spaces, then further text.
            assertTrue(caption.getText().toString().startsWith(videos.get(i).getName() + "  "));
            assertEquals(View.VISIBLE, row.findViewById(i % 2 == 0 ? R.id.leftrl : R.id.rightrl).getVisibility());
        }

        // headerTv and footerTv are private fields of XListView, read by reflection.
        TextView pullHeader = ReflectionHelpers.getField(list, "headerTv");
        TextView pullFooter = ReflectionHelpers.getField(list, "footerTv");
        // Dragging downward from y 100 to 400 opens the header; after release it collapses to
        // height 0 and shows its idle text with the last-update time.
        pull(list, 100, 400, pullHeader, "松开刷新数据");
        assertEquals(0, pullHeader.getLayoutParams().height);
        assertEquals("下拉刷新\n最后更新: 刚刚", pullHeader.getText().toString());
        // Dragging upward from 400 to 100 opens the footer, which likewise collapses to height 0
        // on release.
        pull(list, 400, 100, pullFooter, "松开载入更多");
        assertEquals(0, pullFooter.getLayoutParams().height);
        assertEquals("上拉加载更多", pullFooter.getText().toString());

        // Child 1 of the header holds the title; child 0 is the control that finishes the
        // activity.
        Header header = (Header) activity.findViewById(com.baidu.navisdk.R.id.bnav_rg_zoom_line_right);
        assertEquals("监测视频", ((TextView) header.getChildAt(1)).getText().toString());
        header.getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aLivePictureOpensThePlayer() {
        JcsjActivity activity = Robolectric.buildActivity(JcsjActivity.class).setup().get();
        // Gson parses leniently, so the unquoted keys and single quotes of this literal are
        // accepted.
        Sj picture = new Gson().fromJson("{smallimg:'/sj/1.jpg',logtime:'10:30:00',weather:'晴',city:'清远'}", Sj.class);
        // Two copies of the same picture fill both halves of row 0.
        View row = new SjgxAdapter(activity, Arrays.asList(picture, picture)).getView(0, null, new ListView(activity));
        for (int id : new int[] {R.id.leftrl, R.id.rightrl}) {
            row.findViewById(id).performClick();
            // getNextStartedActivity consumes the started intent, so each iteration checks its own
            // click's start.
            assertEquals(VideoPlayer.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** A finger drag on the list from y0 to y1; before release the opened header or footer offers its action. */
    private static void pull(XListView list, float y0, float y1, TextView opened, String offer) {
        // All events share down time t; moves follow at 20 ms steps and the release at 150 ms,
        // with x fixed at 50.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y0, 0));
        // Four moves split the drag evenly: from 100 to 400 they land at 175, 250, 325 and 400.
        for (int i = 1; i <= 4; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, 50, y0 + (y1 - y0) * i / 4, 0));
        }
        // Checked before ACTION_UP, while the opened view still offers its release action.
        assertTrue(opened.getText().toString().startsWith(offer));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 50, y1, 0));
    }
}
