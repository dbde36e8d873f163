// Small working replacement for afinal's FinalDb: maps entity objects to SQLite tables (android.database.sqlite),
// with only the members this app calls. One table per entity class, named by @Table(name), else the class's
// full name with '.' turned into '_'. The id is the int/Integer field "id" (INTEGER PRIMARY KEY AUTOINCREMENT, left
// out of inserts). The other declared non-static fields of the types the app's entities use (String, int/Integer,
// boolean) are columns; values go in as text parameters and null fields are not written. Tables are created on first use.
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.db.sqlite.DbModel;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FinalDb {

	public interface DbUpdateListener {
		void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
	}

	private static final List<Class<?>> TYPES = Arrays.<Class<?>>asList(String.class, int.class, Integer.class, boolean.class);

	private final SQLiteDatabase db;

	private FinalDb(Context context, String dbName, int version, final DbUpdateListener listener) {
		db = new SQLiteOpenHelper(context, dbName, null, version) {
			@Override
			public void onCreate(SQLiteDatabase d) {
			}

			@Override
			public void onUpgrade(SQLiteDatabase d, int oldVersion, int newVersion) {
				if (listener != null) {
					listener.onUpgrade(d, oldVersion, newVersion);
				}
			}
		}.getWritableDatabase();
	}

	/** isDebug (afinal's SQL logging) is not used. */
	public static FinalDb create(Context context, String dbName, boolean isDebug, int version, DbUpdateListener listener) {
		return new FinalDb(context.getApplicationContext(), dbName, version, listener);
	}

	public <T> List<T> findAll(Class<T> clazz) {
		return query(clazz, "SELECT * FROM " + table(clazz));
	}

	public <T> List<T> findAllByWhere(Class<T> clazz, String where) {
		return query(clazz, "SELECT * FROM " + table(clazz) + " WHERE " + where);
	}

	public List<DbModel> findDbModelListBySQL(String sql) {
		List<DbModel> list = new ArrayList<DbModel>();
		Cursor cursor = db.rawQuery(sql, null);
		try {
			while (cursor.moveToNext()) {
				DbModel model = new DbModel();
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					model.set(cursor.getColumnName(i), cursor.getString(i));
				}
				list.add(model);
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	public void save(Object entity) {
		insert(entity);
	}

	/** Inserts the entity and writes the new row id into its id field. */
	public boolean saveBindId(Object entity) {
		long id = insert(entity);
		if (id == -1) {
			return false;
		}
		set(idField(entity.getClass()), entity, String.valueOf(id));
		return true;
	}

	/** Updates the row with the entity's id (which must be set); null fields are left as they are. */
	public void update(Object entity) {
		Field id = idField(entity.getClass());
		update(entity, quote(id.getName()) + "=?", new String[] { idValue(entity, id) });
	}

	public void update(Object entity, String where) {
		update(entity, where, null);
	}

	/** Deletes the row with the entity's id (which must be set). */
	public void delete(Object entity) {
		Field id = idField(entity.getClass());
		String value = idValue(entity, id);
		db.delete(table(entity.getClass()), quote(id.getName()) + "=?", new String[] { value });
	}

	public void deleteByWhere(Class<?> clazz, String where) {
		db.delete(table(clazz), where, null);
	}

	private long insert(Object entity) {
		return db.insert(table(entity.getClass()), null, values(entity));
	}

	private void update(Object entity, String where, String[] args) {
		db.update(table(entity.getClass()), values(entity), where, args);
	}

	private <T> List<T> query(Class<T> clazz, String sql) {
		List<Field> fields = columns(clazz);
		fields.add(idField(clazz));
		List<T> list = new ArrayList<T>();
		Cursor cursor = db.rawQuery(sql, null);
		try {
			while (cursor.moveToNext()) {
				T entity = clazz.getDeclaredConstructor().newInstance();
				for (Field f : fields) {
					int i = cursor.getColumnIndex(f.getName());
					if (i >= 0) {
						set(f, entity, cursor.getString(i));
					}
				}
				list.add(entity);
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		} finally {
			cursor.close();
		}
		return list;
	}

	/** The quoted table name, after creating the table if it is not there yet. */
	private String table(Class<?> clazz) {
		Table t = clazz.getAnnotation(Table.class);
		String name = quote(t != null ? t.name() : clazz.getName().replace('.', '_'));
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name).append(" (")
				.append(quote(idField(clazz).getName())).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
		for (Field f : columns(clazz)) {
			// A column's type gives it SQLite's affinity, so numbers compare and sort as numbers.
			sql.append(", ").append(quote(f.getName())).append(f.getType() == String.class ? " TEXT" : " INTEGER");
		}
		db.execSQL(sql.append(")").toString());
		return name;
	}

	private static String quote(String name) {
		return "\"" + name + "\"";
	}

	private static boolean isId(Field f) {
		return f.getName().equals("id");
	}

	private static Field idField(Class<?> clazz) {
		for (Field f : clazz.getDeclaredFields()) {
			if (isId(f)) {
				f.setAccessible(true);
				return f;
			}
		}
		throw new IllegalArgumentException(clazz.getName() + " has no id field");
	}

	private static List<Field> columns(Class<?> clazz) {
		List<Field> list = new ArrayList<Field>();
		for (Field f : clazz.getDeclaredFields()) {
			if (!Modifier.isStatic(f.getModifiers()) && !f.isSynthetic() && !isId(f) && TYPES.contains(f.getType())) {
				f.setAccessible(true);
				list.add(f);
			}
		}
		return list;
	}

	private static ContentValues values(Object entity) {
		ContentValues values = new ContentValues();
		for (Field f : columns(entity.getClass())) {
			Object value = get(f, entity);
			if (value != null) {
				values.put(quote(f.getName()), value.toString());
			}
		}
		return values;
	}

	private static String idValue(Object entity, Field id) {
		return get(id, entity).toString();
	}

	private static Object get(Field f, Object entity) {
		try {
			return f.get(entity);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	/** Sets a field from its text form; null leaves the field as it is. */
	private static void set(Field f, Object entity, String s) {
		if (s == null) {
			return;
		}
		Class<?> t = f.getType();
		Object value = s;
		if (t == int.class || t == Integer.class) {
			value = Integer.valueOf(s);
		} else if (t == boolean.class) {
			value = "true".equals(s);
		}
		try {
			f.set(entity, value);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
