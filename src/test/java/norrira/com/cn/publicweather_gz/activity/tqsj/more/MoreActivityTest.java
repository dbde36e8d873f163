/*
 * Opens MoreActivity straight from an intent and taps its list rows: 1 for the update check, 2 for
 * function help, 4 for share and 5 for about. The stub server's version, set per test and reset to
 * 1.0 non-forced afterwards, decides what the update row shows. Three results are possible: a
 * latest-version toast, an optional tip or a forced one. Confirming the forced one starts a
 * download, and that package is refused at the signature check. Rows that open another screen are
 * followed by building that screen from the recorded intent, so each screen is tested as the app
 * starts it.
 */
package norrira.com.cn.publicweather_gz.activity.tqsj.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import norrira.com.cn.publicweather_gz.Stub;
import norrira.com.cn.publicweather_gz.activity.main.WeatherMainActivity;
import norrira.com.cn.publicweather_gz.bean.SysComm;
import norrira.com.cn.publicweather_gz.net.FlowConsts;
import norrira.com.cn.publicweather_gz.util.SharepreferenceUtil;
import norrira.com.cn.publicweather_gz.widget.viewflow.ViewFlow;
import norrira.com.cn.publicweather_qy.R;

import norrira.com.cn.publicweather_gz.AppTestRunner;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** MoreActivity (opened here directly by intent): update check, share, about and function help rows. */
@RunWith(AppTestRunner.class)
public class MoreActivityTest {

    @BeforeClass
    public static void startServer() {
        Stub.server();
    }

    @After
    public void resetVersion() {
        Stub.server().setVersion("1.0", "N");
    }

    private static MoreActivity more() {
        return Robolectric.buildActivity(MoreActivity.class).setup().get();
    }

    /**
     * getChildAt needs the row already laid out, which setup() has done; the position doubles as
     * the item id.
     */
    private static void row(MoreActivity more, int position) {
        ListView list = (ListView) more.findViewById(R.id.morelistlv);
        list.performItemClick(list.getChildAt(position), position, position);
    }

    /** Taps the update row and waits for a dialog other than the one before. */
    private static AlertDialog check(MoreActivity more, AlertDialog before) {
        row(more, 1);
        Stub.until("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != before);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Runs the work posted by the click, so a dismissal or started activity can be seen at
        // once.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void updateCheckSaysLatestOffersTipAndForcedUpgrade() {
        MoreActivity more = more();
        row(more, 1);
        Stub.until("the latest-version note", () -> "当前为最新版本".equals(ShadowToast.getTextOfLatestToast()));

        // 2.0 is newer than the app, so a non-forced tip appears, passing null as the earlier
        // dialog since none is shown yet.
        Stub.server().setVersion("2.0", "N");
        AlertDialog tip = check(more, null);
        assertEquals(Stub.reply("w_sys.flow", "", SysComm.class).getData().getIntroduce(), shadowOf(tip).getMessage().toString());
        // Dismissing the optional tip from this screen starts WeatherMainActivity.
        press(tip, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(WeatherMainActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());

        Stub.server().setVersion("2.0", "Y");
        AlertDialog forced = check(more, tip);
        // Dismissing a forced tip closes it and starts nothing.
        press(forced, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(forced.isShowing());
        assertNull(shadowOf(more).getNextStartedActivity());

        // 1.0.1 also counts as newer than 1.0, so a dialog appears for it too.
        Stub.server().setVersion("1.0.1", "N");
        press(check(more, forced), DialogInterface.BUTTON_NEGATIVE);
    }

    @Test
    public void confirmedUpgradeDownloadsThePackageAndRefusesAForeignSignature() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Stub.server().setVersion("2.0", "Y");
        MoreActivity more = more();
        AlertDialog forced = check(more, null);
        press(forced, DialogInterface.BUTTON_POSITIVE);
        AlertDialog download = ShadowAlertDialog.getLatestAlertDialog();
        String url = SharepreferenceUtil.readString(more, FlowConsts.xmlname, "downloadurl");
        // The target is the url's last path segment under <external storage>/norrira: for
        // .../apk/publicweather_qy.apk it is <external storage>/norrira/publicweather_qy.apk.
        String target = Environment.getExternalStorageDirectory() + "/norrira/" + url.substring(url.lastIndexOf('/') + 1);
        assertTrue(((TextView) download.findViewById(com.baidu.navisdk.R.id.nsdk_rg_via_tx)).getText().toString().contains(target));

        // Nothing here gives the package manager a signature for the file, so after a full
        // download (progress 100) the check refuses it: a toast, a dismissed dialog, and the file
        // deleted.
        Stub.until("the download", more::isFinishing);
        ProgressBar progress = (ProgressBar) download.findViewById(com.baidu.navisdk.R.id.nsdk_rg_space_search_via_poi_desc);
        assertEquals(100, progress.getProgress());
        assertEquals("安装包校验失败", ShadowToast.getTextOfLatestToast());
        assertFalse(download.isShowing());
        assertFalse(new java.io.File(target).exists());
    }

    @Test
    public void shareOffersTheStoredDownloadUrl() {
        MoreActivity more = more();
        // Waits until the start-up w_sys reply has stored downloadurl, since the share text embeds
        // it.
        Stub.until("the fresh-start w_sys", () -> SharepreferenceUtil.readString(more, FlowConsts.xmlname, "downloadurl") != null);
        row(more, 4);
        Intent chooser = shadowOf(more).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("好友分享", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        String url = SharepreferenceUtil.readString(more, FlowConsts.xmlname, "downloadurl");
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("客户端下载请戳：" + url));
    }

    @Test
    public void aboutShowsTheVersionName() {
        MoreActivity more = more();
        row(more, 5);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(more).getNextStartedActivity()).setup().get();
        // The about screen prefixes the app's version name, 1.0, with "version:".
        assertEquals("version:1.0", ((TextView) about.findViewById(com.baidu.navisdk.R.id.nsdk_rg_space_search_service_area_btn)).getText().toString());
    }

    @Test
    public void functionHelpFlowsOnePageAtATime() {
        MoreActivity more = more();
        row(more, 2);
        FunctionHelpActivity help = Robolectric.buildActivity(FunctionHelpActivity.class, shadowOf(more).getNextStartedActivity()).setup().get();
        ViewFlow flow = (ViewFlow) help.findViewById(com.baidu.navisdk.R.id.nsdk_rg_btn_search_refresh);
        View next = help.findViewById(R.id.nextiv);
        // With n pages this is n - 1 taps; with one page the loop never runs, and next must
        // already be gone.
        int last = flow.getAdapter().getCount() - 1;
        for (int page = 1; page <= last; page++) {
            assertEquals(View.VISIBLE, next.getVisibility());
            next.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(page, flow.getSelectedItemPosition());
            // Each tap moves exactly one page: after tap k the selected item is k and the scroll
            // offset is k page widths.
            assertEquals(page * flow.getWidth(), flow.getScrollX());
        }
        assertEquals(View.GONE, next.getVisibility());
    }
}
