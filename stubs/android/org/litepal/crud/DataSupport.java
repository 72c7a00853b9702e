// Stand-in for LitePal 1.x's DataSupport (org.litepal:core is not served): the calls the project makes, stored for
// real in SQLite (one table per model class, columns from its fields; see Connector).
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.tablemanager.Connector;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class DataSupport {

    /** Row id once saved (LitePal's baseObjId). */
    long baseObjId;

    protected long getBaseObjId() {
        return baseObjId;
    }

    public boolean isSaved() {
        return baseObjId > 0;
    }

    /**
     * Only the model's own fields of simple types are written; LitePal's save also stores the
     * model's associations, which this stub never touches.
     */
    public synchronized boolean save() {
        SQLiteDatabase db = Connector.getDatabase();
        String table = Connector.ensureTable(db, getClass());
        ContentValues values = new ContentValues();
        try {
            for (Field f : Connector.columns(getClass())) {
                Object v = f.get(this);
                String column = f.getName().toLowerCase();
                if (v == null) values.putNull(column);
                else if (v instanceof Boolean) values.put(column, (Boolean) v ? 1 : 0);
                else if (v instanceof Float || v instanceof Double) values.put(column, ((Number) v).doubleValue());
                else if (v instanceof Number) values.put(column, ((Number) v).longValue());
                else values.put(column, v.toString());
            }
        } catch (IllegalAccessException e) {
            return false;
        }
        if (isSaved()) {
            return db.update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0;
        }
        long id = db.insert(table, null, values);
        if (id > 0) baseObjId = id;
        return id > 0;
    }

    public static synchronized <T extends DataSupport> void saveAll(Collection<T> collection) {
        SQLiteDatabase db = Connector.getDatabase();
        db.beginTransaction();
        try {
            // The result of each save is ignored, so a failed insert still lets the transaction
            // commit; LitePal throws a DataSupportException there and nothing of the batch is
            // kept.
            for (T model : collection) model.save();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public static synchronized <T> List<T> findAll(Class<T> modelClass) {
        return query(modelClass, null, null, null);
    }

    public static synchronized <T> T findFirst(Class<T> modelClass) {
        List<T> list = query(modelClass, null, null, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    public static synchronized Cursor findBySQL(String... sql) {
        if (sql == null || sql.length == 0) return null;
        return Connector.getDatabase().rawQuery(sql[0], args(sql));
    }

    public static synchronized int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        SQLiteDatabase db = Connector.getDatabase();
        String table = Connector.ensureTable(db, modelClass);
        return db.update(table, values, clause(conditions), args(conditions));
    }

    public static synchronized int deleteAll(Class<?> modelClass, String... conditions) {
        SQLiteDatabase db = Connector.getDatabase();
        String table = Connector.ensureTable(db, modelClass);
        return db.delete(table, clause(conditions), args(conditions));
    }

    static synchronized <T> List<T> query(Class<T> modelClass, String where, String[] whereArgs, String limit) {
        SQLiteDatabase db = Connector.getDatabase();
        String table = Connector.ensureTable(db, modelClass);
        List<T> list = new ArrayList<>();
        Cursor cursor = db.query(table, null, where, whereArgs, null, null, "id", limit);
        try {
            // A model without a no-argument constructor makes the query throw here, while LitePal
            // falls back to another of the class's constructors.
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            List<Field> fields = Connector.columns(modelClass);
            while (cursor.moveToNext()) {
                T model = constructor.newInstance();
                for (Field f : fields) {
                    int i = cursor.getColumnIndex(f.getName().toLowerCase());
                    if (i < 0 || cursor.isNull(i)) continue;
                    f.set(model, read(cursor, i, f.getType()));
                }
                if (model instanceof DataSupport) {
                    ((DataSupport) model).baseObjId = cursor.getLong(cursor.getColumnIndex("id"));
                }
                list.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("LitePal: cannot build " + modelClass.getName(), e);
        } finally {
            cursor.close();
        }
        return list;
    }

    private static Object read(Cursor c, int i, Class<?> t) {
        if (t == String.class) return c.getString(i);
        if (t == int.class || t == Integer.class) return c.getInt(i);
        if (t == long.class || t == Long.class) return c.getLong(i);
        if (t == short.class || t == Short.class) return c.getShort(i);
        if (t == byte.class || t == Byte.class) return (byte) c.getInt(i);
        if (t == boolean.class || t == Boolean.class) return c.getInt(i) != 0;
        if (t == float.class || t == Float.class) return c.getFloat(i);
        if (t == double.class || t == Double.class) return c.getDouble(i);
        String s = c.getString(i);
        return s.isEmpty() ? '\0' : s.charAt(0);
    }

    static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }
}
