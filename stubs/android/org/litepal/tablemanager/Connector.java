// Stand-in for LitePal 1.x's Connector (org.litepal:core is not served): opens the app's SQLite database through
// Android's SQLiteOpenHelper and creates one table per mapped class listed in litepal.xml (class path root).
package org.litepal.tablemanager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Connector {

    private static SQLiteOpenHelper helper;
    private static Context helperContext;
    private static final Set<String> checked = new HashSet<>();

    public static synchronized SQLiteDatabase getDatabase() {
        Context context = appContext();
        if (helper == null || helperContext != context) {
            helperContext = context;
            checked.clear();
            String config = readConfig();
            String name = "litepal.db";
            Matcher m = Pattern.compile("<dbname\\s+value=\"([^\"]+)\"").matcher(config);
            if (m.find()) name = m.group(1).endsWith(".db") ? m.group(1) : m.group(1) + ".db";
            // The schema version is fixed at 1 and the version in litepal.xml is never read;
            // LitePal uses that version to decide when to upgrade its tables.
            helper = new SQLiteOpenHelper(context, name, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
            SQLiteDatabase db = helper.getWritableDatabase();
            Matcher c = Pattern.compile("<mapping\\s+class=\"([^\"]+)\"").matcher(config);
            while (c.find()) {
                try {
                    ensureTable(db, Class.forName(c.group(1)));
                } catch (ClassNotFoundException ignored) {
                }
            }
        }
        return helper.getWritableDatabase();
    }

    /** Table of a model class: its simple name; columns: "id" and the class's own fields, lower case. */
    public static synchronized String ensureTable(SQLiteDatabase db, Class<?> modelClass) {
        String table = modelClass.getSimpleName();
        if (checked.add(table)) {
            StringBuilder sql = new StringBuilder("create table if not exists " + table
                    + " (id integer primary key autoincrement");
            for (Field f : columns(modelClass)) {
                sql.append(", ").append(f.getName().toLowerCase()).append(' ').append(sqlType(f.getType()));
            }
            db.execSQL(sql.append(')').toString());
            Set<String> present = new HashSet<>();
            Cursor cursor = db.rawQuery("pragma table_info(" + table + ")", null);
            while (cursor.moveToNext()) present.add(cursor.getString(1).toLowerCase());
            cursor.close();
            // Missing columns are added on the first use of a class in each process, but columns
            // of removed fields stay, whereas LitePal drops them when the version goes up.
            for (Field f : columns(modelClass)) {
                if (!present.contains(f.getName().toLowerCase())) {
                    db.execSQL("alter table " + table + " add column " + f.getName().toLowerCase() + ' ' + sqlType(f.getType()));
                }
            }
        }
        return table;
    }

    /** The persisted fields: non-static, non-transient fields of supported types, up to (not including) DataSupport. */
    public static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> k = modelClass; k != null && !k.getName().equals("org.litepal.crud.DataSupport"); k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || sqlType(f.getType()) == null
                        || f.getName().equalsIgnoreCase("id")) continue;
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }

    static String sqlType(Class<?> t) {
        if (t == String.class || t == char.class || t == Character.class) return "text";
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                || t == Short.class || t == byte.class || t == Byte.class || t == boolean.class || t == Boolean.class) {
            return "integer";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "real";
        return null;
    }

    /**
     * The file is read from the class path root, not from the assets folder where LitePal looks; a
     * missing or unreadable file gives the default name litepal.db and no tables created in
     * advance.
     */
    private static String readConfig() {
        try (InputStream in = Connector.class.getClassLoader().getResourceAsStream("litepal.xml")) {
            if (in == null) return "";
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toString("UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /** LitePal 1.x takes the context from LitePalApplication; here from the running application. */
    private static Context appContext() {
        try {
            Class<?> at = Class.forName("android.app.ActivityThread");
            return (Context) at.getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("no application context for LitePal", e);
        }
    }
}
