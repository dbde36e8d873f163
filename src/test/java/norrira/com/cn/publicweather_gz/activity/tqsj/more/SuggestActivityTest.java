/*
 * Opens SuggestActivity from MoreActivity's row 3 and types into its feedback box. The counter
 * shows the characters left under a 110 limit, or the number over it in red, and being over
 * disables submit. Submitting empty text asks for text without leaving. Submitted text is posted
 * to the stub's w_backmsgadd, and the reply decides the outcome: success closes the screen with
 * RESULT_OK and a numbered thank-you toast, and a refusal shows the server's message and keeps the
 * screen open.
 */
package norrira.com.cn.publicweather_gz.activity.tqsj.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import norrira.com.cn.publicweather_gz.Stub;
import norrira.com.cn.publicweather_gz.bean.SysComm;
import norrira.com.cn.publicweather_qy.R;

import norrira.com.cn.publicweather_gz.AppTestRunner;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Feedback: the character count, and what w_backmsgadd answers. */
@RunWith(AppTestRunner.class)
public class SuggestActivityTest {

    @BeforeClass
    public static void startServer() {
        Stub.server();
    }

    /** Opened from MoreActivity's 意见反馈 row. */
    private static SuggestActivity suggest() {
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        ListView list = (ListView) more.findViewById(R.id.morelistlv);
        // Row 3 is the feedback row; the screen is then built from the intent that tap recorded.
        list.performItemClick(list.getChildAt(3), 3, 3);
        return Robolectric.buildActivity(SuggestActivity.class, shadowOf(more).getNextStartedActivity()).setup().get();
    }

    private static String repeat(int n) {
        // A new char[n] holds n '\0' characters, each replaced by 好, giving a string of n
        // characters.
        return new String(new char[n]).replace('\0', '好');
    }

    @Test
    public void typingCountsTheLimitAndEmptySubmitAsksForText() {
        SuggestActivity s = suggest();
        EditText edit = (EditText) s.findViewById(R.id.etEdit);
        TextView count = (TextView) s.findViewById(R.id.tv_text_limit);
        Button submit = (Button) s.findViewById(R.id.subbtn);
        edit.setText(repeat(100));
        // 100 characters leave 10 of the 110 limit; 115 are 5 over, shown as "5" in red with
        // submit disabled; empty text shows the full 110.
        assertEquals("10", count.getText().toString());
        assertTrue(submit.isEnabled());
        edit.setText(repeat(115));
        assertEquals("5", count.getText().toString());
        assertEquals(Color.RED, count.getCurrentTextColor());
        assertFalse(submit.isEnabled());

        edit.setText("");
        assertEquals("110", count.getText().toString());
        submit.performClick();
        assertEquals("请输入反馈的意见", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void submitPostsTheTextClosesAndShowsTheServersMessage() {
        SuggestActivity s = suggest();
        ((EditText) s.findViewById(R.id.etEdit)).setText("雷达图很好用");
        s.findViewById(R.id.subbtn).performClick();
        Stub.until("the w_backmsgadd reply", s::isFinishing);
        List<String> stored = Stub.server().messages();
        // The stub keeps every message it receives; the newest must be this text, and the toast
        // numbers it by the stored count.
        assertEquals("雷达图很好用", stored.get(stored.size() - 1));
        assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
        assertEquals("提交成功，感谢您的反馈（第" + stored.size() + "条）", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedTextShowsTheServersMessageAndStays() {
        SuggestActivity s = suggest();
        ((EditText) s.findViewById(R.id.etEdit)).setText("   ");
        s.findViewById(R.id.subbtn).performClick();
        // The expected toast is the stub's own errormsg for an empty content parameter; the blanks
        // get past the local 请输入反馈的意见 check and that refusal is what must show.
        String refusal = Stub.reply("w_backmsgadd.flow", "content=", SysComm.class).getErrormsg();
        Stub.until("the refusal", () -> refusal.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(s.isFinishing());
    }
}
