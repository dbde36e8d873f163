/*
 * Checks the bean behaviour the app relies on. SkData, Hour1Data and Hour3Data must survive a
 * round trip through an Android Parcel, done by parceled(). SkData lists must be read by Simple
 * XML's Persister. equals() on SK and Hjqx must return false when the other object lacks a field.
 * Gson builds the parcel input from JSON.
 */
package norrira.com.cn.publicweather_gz.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import norrira.com.cn.publicweather_gz.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.simpleframework.xml.core.Persister;

/** The beans' own rules: read back from a parcel, read from XML, compared with a missing field. */
@RunWith(AppTestRunner.class)
public class BeansTest {

    @Test
    public void curvesAndForecastsComeBackFromAParcel() {
        SkData data = new Gson().fromJson("{\"temp\":[{\"temp\":\"21.5\",\"time\":\"08\"}],\"hourrf\":[{\"hourrf\":\"0.3\"}]}", SkData.class);
        SkData back = parceled(data);
        assertEquals("21.5", back.getTemp().get(0).getTemp());
        assertEquals(0, back.getWdidf().size());
        assertEquals("0.3", back.getHourrf().get(0).getHourrf());
        Hour1Data hour1 = new Hour1Data();
        hour1.setYb1xs("多云");
        assertEquals("多云", parceled(hour1).getYb1xs());
        Hour3Data hour3 = new Hour3Data();
        hour3.setFtime("08");
        hour3.setYubao("小雨");
        Hour3Data back3 = parceled(hour3);
        assertEquals("08", back3.getFtime());
        assertEquals("小雨", back3.getYubao());
    }

    @Test
    public void curvesParseFromXml() throws Exception {
        // Two empty temp elements inside temp must give two entries, and an empty hourrf element
        // an empty list.
        SkData data = new Persister().read(SkData.class, "<data><temp><temp/><temp/></temp><hourrf/></data>");
        assertEquals(2, data.getTemp().size());
        assertEquals(0, data.getHourrf().size());
    }

    @Test
    public void comparingWithAMissingFieldIsFalse() {
        SK sk = new SK();
        sk.setWeather("晴");
        // An SK holding weather 晴 compared with a fresh SK whose fields are unset must be unequal,
        // and the comparison must not throw.
        assertFalse(sk.equals(new SK()));
        Hjqx hjqx = new Hjqx();
        hjqx.setFtime("2016-05-01 08:00:00");
        assertFalse(hjqx.equals(new Hjqx()));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Parcelable> T parceled(T value) {
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(value, 0);
        parcel.setDataPosition(0);
        return (T) parcel.readParcelable(BeansTest.class.getClassLoader());
    }
}
