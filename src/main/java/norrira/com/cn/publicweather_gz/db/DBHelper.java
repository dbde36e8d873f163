/*
 * Lazily creates one shared FinalDb handle on the qtt.db SQLite file and caches it in a static
 * field for every later caller.
 */
package norrira.com.cn.publicweather_gz.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import net.tsz.afinal.FinalDb;

/**
 * desc:该类是SQLITE的操作类
 */
public class DBHelper {
    private static FinalDb finalDb;
    private static int version = 1;
    public static String DataBaseTableName1 = "wglist";
    private static final String DEVICE_DATA = "qtt.db";
    /**
     * Synchronized so concurrent first calls create only one handle; only the first caller's
     * context is used.
     */
    public static synchronized FinalDb getIntance(Context context) {
        if (finalDb == null) {
            finalDb = FinalDb.create(context, DEVICE_DATA, false, version, new FinalDb.DbUpdateListener() {
                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    // Only wglist is dropped on upgrade; other tables keep their rows.
                    db.execSQL("DROP TABLE IF EXISTS " + DataBaseTableName1);
                }
            }); // 创建操作数据库的finalDb
        }
        return finalDb;
    }
}
