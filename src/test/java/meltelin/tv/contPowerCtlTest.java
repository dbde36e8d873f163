package meltelin.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The power node /proc/cont exists only on the device; without it nothing is switched and the state reads 0. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class contPowerCtlTest {

    @Test
    public void withoutTheNodeSetAnswersFalseAndGetZero() {
        assertFalse(new File("/proc/cont").exists());
        assertFalse(contPowerCtl.setcont(1));
        assertEquals(0, contPowerCtl.getcont());
    }
}
