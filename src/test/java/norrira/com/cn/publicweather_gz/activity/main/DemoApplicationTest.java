/*
 * Checks what the application's start leaves in the FlowConsts.xmlname preferences: the default 清远
 * city values written at once, then the version and download URL from the stub's w_sys.flow reply,
 * which arrive later.
 */
package norrira.com.cn.publicweather_gz.activity.main;

import static org.junit.Assert.assertEquals;

import norrira.com.cn.publicweather_gz.Stub;
import norrira.com.cn.publicweather_gz.bean.SysComm;
import norrira.com.cn.publicweather_gz.net.FlowConsts;
import norrira.com.cn.publicweather_gz.util.SharepreferenceUtil;

import norrira.com.cn.publicweather_gz.AppTestRunner;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** A fresh install's state, written where the program starts. */
@RunWith(AppTestRunner.class)
public class DemoApplicationTest {

    @BeforeClass
    public static void startServer() {
        // Starts the stub server that answers the w_sys request.
        Stub.server();
    }

    private static String pref(String key) {
        return SharepreferenceUtil.readString(RuntimeEnvironment.getApplication(), FlowConsts.xmlname, key);
    }

    @Test
    public void freshInstallGetsTheDefaultCityAndTheServersVersionInfo() {
        assertEquals("清远", pref("city"));
        assertEquals("59280", pref("cityno"));
        assertEquals("广东省", pref("province"));
        assertEquals("清远", pref("defaultcity"));
        // newcversion stays null until the w_sys reply is stored, so the test polls before
        // comparing.
        Stub.until("the w_sys reply", () -> pref("newcversion") != null);
        SysComm sys = Stub.reply("w_sys.flow", "", SysComm.class);
        assertEquals(sys.getData().getCversion(), pref("newcversion"));
        assertEquals(sys.getData().getDownloadurl(), pref("downloadurl"));
        // The request URL is built on the stub server's base address.
        assertEquals(Stub.server().base() + "w_sys.flow", FlowConsts.w_sys);
    }
}
