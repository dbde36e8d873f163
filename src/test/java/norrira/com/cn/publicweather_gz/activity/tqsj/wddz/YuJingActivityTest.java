/*
 * Starts the warning-customisation activity under Robolectric, expands the first group and checks
 * that clicking the first warning row toggles its tick on and then off again. Before each read,
 * the helper warning() runs the work queued on the main looper. It then reduces the row to its
 * text followed by Y, N or ?, decided by the colour of the check image and the colour of the text.
 */
package norrira.com.cn.publicweather_gz.activity.tqsj.wddz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.publicweather_qy.R;

import norrira.com.cn.publicweather_gz.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** 预警定制: tapping a warning ticks it, tapping again unticks it. */
@RunWith(AppTestRunner.class)
public class YuJingActivityTest {

    @Test
    public void tappingWarningFlipsItsCheckMark() {
        YuJingActivity a = Robolectric.buildActivity(YuJingActivity.class).setup().get();
        LinearLayout body = (LinearLayout) a.findViewById(com.baidu.navisdk.R.id.nsdk_rg_space_search_layout_parking);
        // The list must be the body's first child; with any other layout order this cast fails.
        ExpandableListView list = (ExpandableListView) body.getChildAt(0);
        list.expandGroup(0);
        assertEquals("台风蓝色预警 N", warning(list));
        // Child 0 of the expanded list is the group header, so child 1 is the first warning row.
        list.getChildAt(1).findViewById(R.id.itemrl).performClick();
        assertEquals("台风蓝色预警 Y", warning(list));
        list.getChildAt(1).findViewById(R.id.itemrl).performClick();
        assertEquals("台风蓝色预警 N", warning(list));
    }

    /** The first warning row as laid out: its text, and Y or N as its check mark and text colour show. */
    private static String warning(ExpandableListView list) {
        // A click may post work, so idling the main looper lets the adapter redraw the row before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getChildAt(1);
        TextView text = (TextView) row.findViewById(R.id.yujingtv);
        int mark = ((ColorDrawable) ((ImageView) row.findViewById(R.id.yujingcheckiv)).getDrawable()).getColor();
        // Y needs both colours to match the ticked pair, and N needs both to match the unticked
        // pair. Any mix yields ?, so a half-updated row fails the assertion.
        String shown = mark == 0xFF2EB5AA && text.getCurrentTextColor() == 0xFF2EB5AA ? "Y"
                : mark == 0xFFE0E0E0 && text.getCurrentTextColor() == 0xFF666666 ? "N" : "?";
        return text.getText() + " " + shown;
    }
}
