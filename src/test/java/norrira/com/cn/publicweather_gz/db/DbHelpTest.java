/*
 * Exercises the FinalDb instance from DbHelp on CityTemp rows. saveBindId writes each row and sets
 * its id field, update with a where clause changes the matching rows, and delete removes a row by
 * its id. The same rows carry through every step, so the order save, update, delete, findAll
 * matters.
 */
package norrira.com.cn.publicweather_gz.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.List;

import net.tsz.afinal.FinalDb;

import norrira.com.cn.publicweather_gz.AppTestRunner;
import norrira.com.cn.publicweather_gz.bean.CityTemp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The database rules that the saved cities rest on: an id bound on save, update by where, delete by id. */
@RunWith(AppTestRunner.class)
public class DbHelpTest {
    private final Context context = RuntimeEnvironment.getApplication();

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
        // The id field is read by reflection. A later save getting a larger id shows that ids are
        // bound in the order the rows are inserted.
        assertTrue((int) ReflectionHelpers.getField(second, "id") > (int) ReflectionHelpers.getField(first, "id"));

        CityTemp change = new CityTemp();
        change.setCity("清城");
        db.update(change, "cityno='59280'");
        // second carries the id that was bound when it was saved, and delete relies on that id.
        db.delete(second);
        List<CityTemp> left = db.findAll(CityTemp.class);
        assertEquals(1, left.size());
        assertEquals("清城", left.get(0).getCity());
        assertEquals("59280", left.get(0).getCityno());
    }
}
