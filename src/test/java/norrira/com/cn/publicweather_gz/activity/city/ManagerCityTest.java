/*
 * Exercises ManagerCity's city table directly on the application context, on an empty database for
 * each test. It checks that saveAllCity replaces the table only for a newer list version, that
 * getAllProvince orders provinces by their lowest sn, and that updateCity changes only the
 * matching row and only the fields that are set. Rows come from Gson, so a field missing from a
 * JSON object stays null.
 */
package norrira.com.cn.publicweather_gz.activity.city;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import norrira.com.cn.publicweather_gz.bean.CityHot;

import norrira.com.cn.publicweather_gz.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The rules of the city table under the city screens: the list version, province order, partial updates. */
@RunWith(AppTestRunner.class)
public class ManagerCityTest {
    private ManagerCity cities;

    @Before
    public void cityManager() {
        cities = ManagerCity.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Gson reads the lenient JSON used here, with unquoted names and single quotes.
     */
    private static List<CityHot> list(String json) {
        return Arrays.asList(new Gson().fromJson(json, CityHot[].class));
    }

    private static List<String> names(List<CityHot> rows) {
        List<String> names = new ArrayList<String>();
        for (CityHot c : rows) {
            // Province rows may have no city, so the province name stands in its place.
            names.add(c.getCity() != null ? c.getCity() : c.getProvince());
        }
        return names;
    }

    @Test
    public void theCityTableIsReplacedOnlyByANewerListVersion() {
        // Versions 0 then 1 replace the table. The second call, with 1 and 1, is not newer and
        // changes nothing. The fourth call, with 1 and 1.5, replaces the table with 广州.
        cities.saveAllCity(list("[{city:'清远',ishot:'Y'},{city:'英德',ishot:'N'}]"), 0, 1);
        cities.saveAllCity(list("[{city:'广州',ishot:'Y'}]"), 1, 1);
        assertEquals(Arrays.asList("清远", "英德"), names(cities.getAllCity()));
        cities.saveAllCity(list("[{city:'广州',ishot:'Y'}]"), 1, 1.5);
        assertEquals(Arrays.asList("广州"), names(cities.getAllCity()));
    }

    @Test
    public void provincesComeInTheOrderOfTheirLowestNumber() {
        // The lowest sn is 9 for 湖南省, min(10, 12) = 10 for 广东省 and 100 for 广西, which gives the
        // expected order.
        cities.saveAllCity(list("[{province:'广东省',sn:10,city:'清远'},{province:'湖南省',sn:9,city:'长沙'},"
                + "{province:'广东省',sn:12,city:'英德'},{province:'广西',sn:100,city:'桂林'}]"), 0, 1);
        assertEquals(Arrays.asList("湖南省", "广东省", "广西"), names(cities.getAllProvince()));
    }

    /** As the manager unmarks a deleted city: from a CityHot holding only what a saved city has. */
    @Test
    public void anUpdateChangesOnlyItsOwnRowAndTheFieldsItHolds() {
        cities.saveAllCity(list("[{province:'广东省',sn:4,city:'英德',cityno:'59088',longitude:'113.405',isSelect:'Y'},"
                + "{province:'广东省',sn:10,city:'广州',isSelect:'Y'}]"), 0, 1);
        // The update holds only city, cityno and isSelect; the row's longitude and sn must
        // survive, and 广州's row must not change.
        cities.updateCity(list("[{city:'英德',cityno:'59088',isSelect:'N'}]").get(0));

        List<CityHot> rows = cities.getAllCity();
        assertEquals("N", rows.get(0).getIsSelect());
        assertEquals("113.405", rows.get(0).getLongitude());
        // sn has no getter used here, so it is read by reflection as the Integer 4.
        assertEquals(Integer.valueOf(4), ReflectionHelpers.getField(rows.get(0), "sn"));
        assertEquals("Y", rows.get(1).getIsSelect());
    }
}
