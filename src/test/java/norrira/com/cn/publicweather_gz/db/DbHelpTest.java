package norrira.com.cn.publicweather_gz.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;

import net.tsz.afinal.FinalDb;

import norrira.com.cn.publicweather_gz.activity.city.ManagerCity;
import norrira.com.cn.publicweather_gz.bean.CityHot;
import norrira.com.cn.publicweather_gz.bean.CityTemp;

import norrira.com.cn.publicweather_gz.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.util.ReflectionHelpers;

/** The database rules that the city code rests on, through DbHelp's FinalDb and ManagerCity's own SQL. */
@RunWith(AppTestRunner.class)
public class DbHelpTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** A city as the w_citylist reply gives it. */
    private static CityHot hot(String province, int sn, String city) {
        return new Gson().fromJson("{province:'" + province + "',sn:" + sn + ",city:'" + city + "',cityno:'0" + sn
                + "',ishot:'" + (sn < 3 ? "Y" : "N") + "'}", CityHot.class);
    }

    @Test
    public void cityListLivesInTheTableTheRawSqlNamesWithProvincesByNumber() {
        ManagerCity cities = ManagerCity.getInstance(context);
        cities.saveAllCity(Arrays.asList(hot("湖南省", 10, "长沙"), hot("广东省", 2, "清远"), hot("广东省", 9, "英德")), 1, 2);
        List<CityHot> provinces = cities.getAllProvince();
        assertEquals("广东省", provinces.get(0).getProvince());
        assertEquals("湖南省", provinces.get(1).getProvince());
        assertEquals(1, cities.getHotCity().size());

        cities.saveAllCity(Arrays.asList(hot("广东省", 1, "广州")), 2, 2);
        assertEquals(3, cities.getAllCity().size());
    }

    @Test
    public void savedCityGetsItsIdAndIsUpdatedAndDeletedByIt() {
        FinalDb db = DbHelp.getInstance(context);
        CityTemp first = new CityTemp();
        first.setCity("清远");
        first.setCityno("59280");
        CityTemp second = new CityTemp();
        second.setCity("英德");
        second.setCityno("59088");
        assertTrue(db.saveBindId(first));
        assertTrue(db.saveBindId(second));
        assertTrue((int) ReflectionHelpers.getField(second, "id") > (int) ReflectionHelpers.getField(first, "id"));

        CityTemp change = new CityTemp();
        change.setCity("清城");
        db.update(change, "cityno='59280'");
        db.delete(second);
        List<CityTemp> left = db.findAll(CityTemp.class);
        assertEquals(1, left.size());
        assertEquals("清城", left.get(0).getCity());
        assertEquals("59280", left.get(0).getCityno());
    }
}
