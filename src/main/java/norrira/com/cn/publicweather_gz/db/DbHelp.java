/*
 * Gives the app one FinalDb handle on its main SQLite database, created on first request and
 * cached in a static field. Creation registers an upgrade hook that drops eight named tables, then
 * reads CityHot once before the handle is returned.
 */
package norrira.com.cn.publicweather_gz.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import norrira.com.cn.publicweather_gz.bean.CityHot;

import net.tsz.afinal.FinalDb;

public class DbHelp {

	private static FinalDb finalDb;

	private DbHelp() {}

	/** 数据库版本号 */
	private static int version = 14;

	private static String DataBaseName = "publicweather_gz.db";

	public static String DataBaseTableName1 = "city";
	public static String DataBaseTableName2 = "citytemp";
	
	public static String DataBaseTableName3 = "wddzset";
	public static String DataBaseTableName4 = "wddzsetsignalname";

	public static String DataBaseTableName5 = "yujingarea";
	public static String DataBaseTableName6 = "tingkearea";


	public static String DataBaseTableName7 = "wddzyujingcomm";

	public static String DataBaseTableName8 = "wddzyujing";
	
	/**
	 * Synchronized so concurrent first calls build only one handle; contexts passed after the
	 * first call are ignored.
	 */
	public synchronized static FinalDb getInstance(Context context) {
		if (finalDb != null) {
			return finalDb;
		}
		else {
			finalDb = FinalDb.create(context, DataBaseName, true, version, new FinalDb.DbUpdateListener() {
				@Override
				public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
					// Only the tables named here are dropped; any other table keeps its data
					// across the upgrade.
					db.execSQL("DROP TABLE IF EXISTS " + DataBaseTableName1);
					db.execSQL("DROP TABLE IF EXISTS " + DataBaseTableName2);
					db.execSQL("DROP TABLE IF EXISTS " + DataBaseTableName3);
					db.execSQL("DROP TABLE IF EXISTS " + DataBaseTableName4);

					db.execSQL("DROP TABLE IF EXISTS " + DataBaseTableName5);
					db.execSQL("DROP TABLE IF EXISTS " + DataBaseTableName6);
					db.execSQL("DROP TABLE IF EXISTS " + DataBaseTableName7);
					db.execSQL("DROP TABLE IF EXISTS " + DataBaseTableName8);
				}
			});
			// 首次访问以触发建表
			finalDb.findAll(CityHot.class);
			return finalDb;
		}
	}


}
