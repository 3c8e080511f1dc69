/*
 * Stand-in for the LitePal ORM, written for this app's calls: the engine behind LitePal and
 * LitePalSupport. Tables come from the entity classes by reflection; SQL runs on Android's SQLite.
 */
package org.litepal.crud;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Schema: table = class simple name in lower case; columns = the class's own non-static,
 * non-transient fields in lower case; "id" is the INTEGER PRIMARY KEY AUTOINCREMENT; booleans are
 * 0/1. A field List&lt;X&gt; of a mapped X is a one-to-many link kept in X's column "&lt;owner table&gt;_id".
 * The open database and the schema cache are guarded by one lock; SQLiteDatabase serialises the SQL.
 */
public final class Orm {
    private static final Object LOCK = new Object();
    private static SQLiteDatabase db;
    private static String dbName = "";
    private static final List<Class<?>> mapped = new ArrayList<>();
    private static final Map<Class<?>, Table> tables = new HashMap<>();

    private Orm() {
    }

    /**
     * Reads assets/litepal.xml, opens its database and creates the tables that do not exist yet.
     * Does nothing while that database is open; a context with another data folder (a new test
     * application) gets its own database.
     */
    public static void initialize(Context context) {
        synchronized (LOCK) {
            if (db != null && db.isOpen()
                    && db.getPath().equals(context.getDatabasePath(dbName).getPath())) {
                return;
            }
            if (db != null) {
                db.close();
            }
            String name = "litepal";
            mapped.clear();
            tables.clear();
            try (InputStream in = context.getAssets().open("litepal.xml")) {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(in, "UTF-8");
                for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                    if (e != XmlPullParser.START_TAG) {
                        continue;
                    }
                    // Only the dbname and mapping tags are read here, so the version tag is
                    // ignored; LitePal instead upgrades the schema whenever that version rises.
                    if ("dbname".equals(parser.getName())) {
                        name = parser.getAttributeValue(null, "value");
                    } else if ("mapping".equals(parser.getName())) {
                        mapped.add(Class.forName(parser.getAttributeValue(null, "class")));
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException("cannot read assets/litepal.xml", e);
            }
            // This stub always appends ".db", so a dbname of "notes.db" becomes "notes.db.db";
            // LitePal appends the suffix only when the name lacks it.
            dbName = name + ".db";
            db = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
            for (Class<?> c : mapped) {
                // CREATE TABLE IF NOT EXISTS leaves an existing table untouched, so a field added
                // to an entity later gets no column here; LitePal adds and drops columns on a
                // version upgrade.
                db.execSQL(table(c).createSql());
            }
        }
    }

    /** Rows of c matching conditions (a WHERE clause then its ? arguments; none = all), ordered by id plus suffix. */
    public static <T> List<T> find(Class<T> c, String[] conditions, boolean eager, String suffix) {
        Table t = table(c);
        String sql = "SELECT * FROM \"" + t.name + "\"";
        String[] args = null;
        if (conditions != null && conditions.length > 0) {
            sql += " WHERE " + conditions[0];
            args = Arrays.copyOfRange(conditions, 1, conditions.length);
        }
        List<T> rows = new ArrayList<>();
        try (Cursor cursor = db().rawQuery(sql + " ORDER BY id" + suffix, args)) {
            while (cursor.moveToNext()) {
                T row = c.getDeclaredConstructor().newInstance();
                read(cursor, t.id, row);
                for (Field f : t.columns) {
                    read(cursor, f, row);
                }
                ((LitePalSupport) row).saved = true;
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (eager) {
            for (T row : rows) {
                for (Map.Entry<Field, Class<?>> list : t.lists.entrySet()) {
                    String[] byOwner = {"\"" + t.name + "_id\" = ?", String.valueOf(get(t.id, row))};
                    set(list.getKey(), row, find(list.getValue(), byOwner, false, ""));
                }
            }
        }
        return rows;
    }

    /** Inserts (setting the id) or updates every column, then links the elements of its lists. */
    static boolean save(LitePalSupport e) {
        Table t = table(e.getClass());
        List<String> names = new ArrayList<>();
        List<Object> values = new ArrayList<>();
        for (Field f : t.columns) {
            names.add(column(f));
            values.add(get(f, e));
        }
        // An owner saved earlier left its id here; an FK already stored is never cleared by this save.
        for (Map.Entry<String, Long> link : e.pendingLinks.entrySet()) {
            names.add(link.getKey());
            values.add(link.getValue());
        }
        try {
            SQLiteDatabase d = db();
            StringBuilder sql = new StringBuilder();
            if (e.saved) {
                sql.append("UPDATE \"").append(t.name).append("\" SET ");
                for (int i = 0; i < names.size(); i++) {
                    sql.append(i > 0 ? ", \"" : "\"").append(names.get(i)).append("\" = ?");
                }
                values.add(get(t.id, e));
                if (execute(d, sql + " WHERE id = ?", values, false) == 0) {
                    return false;
                }
            } else {
                sql.append("INSERT INTO \"").append(t.name).append("\" (\"")
                        .append(String.join("\", \"", names)).append("\") VALUES (?");
                for (int i = 1; i < names.size(); i++) {
                    sql.append(", ?");
                }
                long id = execute(d, sql + ")", values, true);
                if (id == -1) {
                    return false;
                }
                set(t.id, e, id);
                e.saved = true;
            }
            e.pendingLinks.clear();
            Object ownerId = get(t.id, e);
            for (Map.Entry<Field, Class<?>> list : t.lists.entrySet()) {
                Table element = table(list.getValue());
                String fk = t.name + "_id";
                String update = "UPDATE \"" + element.name + "\" SET \"" + fk + "\" = ? WHERE ";
                d.execSQL(update + "\"" + fk + "\" = ?", new Object[]{null, ownerId});
                List<?> items = (List<?>) get(list.getKey(), e);
                for (Object item : items == null ? new ArrayList<>() : items) {
                    LitePalSupport s = (LitePalSupport) item;
                    if (s.saved) {
                        d.execSQL(update + "id = ?", new Object[]{ownerId, get(element.id, s)});
                    } else {
                        s.pendingLinks.put(fk, (Long) ownerId);
                    }
                }
            }
            return true;
        } catch (SQLException ex) {
            Log.e("LitePal", "save failed", ex);
            return false;
        }
    }

    /** Deletes the row by id; 0 when it was never saved. */
    static int delete(LitePalSupport e) {
        if (!e.saved) {
            return 0;
        }
        Table t = table(e.getClass());
        List<Object> id = new ArrayList<>();
        id.add(get(t.id, e));
        int rows = (int) execute(db(), "DELETE FROM \"" + t.name + "\" WHERE id = ?", id, false);
        e.saved = false;
        return rows;
    }

    private static SQLiteDatabase db() {
        synchronized (LOCK) {
            if (db == null || !db.isOpen()) {
                throw new IllegalStateException("LitePal.initialize has not been called");
            }
            return db;
        }
    }

    private static Table table(Class<?> c) {
        synchronized (LOCK) {
            Table t = tables.get(c);
            if (t == null) {
                t = new Table(c);
                tables.put(c, t);
            }
            return t;
        }
    }

    private static long execute(SQLiteDatabase d, String sql, List<Object> values, boolean insert) {
        try (SQLiteStatement statement = d.compileStatement(sql)) {
            for (int i = 0; i < values.size(); i++) {
                DatabaseUtils.bindObjectToProgram(statement, i + 1, values.get(i));
            }
            return insert ? statement.executeInsert() : statement.executeUpdateDelete();
        }
    }

    private static void read(Cursor cursor, Field f, Object row) {
        int i = cursor.getColumnIndex(column(f));
        Class<?> type = f.getType();
        if (i < 0 || (cursor.isNull(i) && type.isPrimitive())) {
            return;
        }
        Object value;
        if (cursor.isNull(i)) {
            value = null;
        } else if (type == boolean.class || type == Boolean.class) {
            value = cursor.getInt(i) != 0;
        } else if (type == int.class || type == Integer.class) {
            value = cursor.getInt(i);
        } else if (type == long.class || type == Long.class) {
            value = cursor.getLong(i);
        } else if (type == short.class || type == Short.class) {
            value = cursor.getShort(i);
        } else if (type == float.class || type == Float.class) {
            value = cursor.getFloat(i);
        } else if (type == double.class || type == Double.class) {
            value = cursor.getDouble(i);
        } else if (type == byte[].class) {
            value = cursor.getBlob(i);
        } else {
            value = cursor.getString(i);
        }
        set(f, row, value);
    }

    private static Object get(Field f, Object o) {
        try {
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field f, Object o, Object value) {
        try {
            f.set(o, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String column(Field f) {
        return f.getName().toLowerCase(Locale.ROOT);
    }

    private static String tableName(Class<?> c) {
        return c.getSimpleName().toLowerCase(Locale.ROOT);
    }

    /** The mapped element class of a List field, or null when f is no association. */
    private static Class<?> elementOf(Field f) {
        if (!List.class.isAssignableFrom(f.getType()) || !(f.getGenericType() instanceof ParameterizedType)) {
            return null;
        }
        Type arg = ((ParameterizedType) f.getGenericType()).getActualTypeArguments()[0];
        return mapped.contains(arg) ? (Class<?>) arg : null;
    }

    /** The columns of one class, built once. */
    private static final class Table {
        final String name;
        Field id;
        final List<Field> columns = new ArrayList<>();
        final Map<Field, Class<?>> lists = new LinkedHashMap<>();
        final List<String> foreignKeys = new ArrayList<>();

        Table(Class<?> c) {
            name = tableName(c);
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || Modifier.isTransient(f.getModifiers())) {
                    continue;
                }
                f.setAccessible(true);
                if (List.class.isAssignableFrom(f.getType())) {
                    Class<?> element = elementOf(f);
                    // A List of a non-mapped type, such as List<String>, is not stored at all in
                    // this stub; LitePal keeps such generic collections in a table of their own.
                    if (element != null) {
                        lists.put(f, element);
                    }
                } else if ("id".equals(f.getName())) {
                    id = f;
                } else {
                    // This stub treats a field whose type is another mapped class as an ordinary
                    // column; LitePal makes it a one-to-one or many-to-one link backed by a
                    // foreign key.
                    columns.add(f);
                }
            }
            for (Class<?> owner : mapped) {
                for (Field f : owner.getDeclaredFields()) {
                    if (elementOf(f) == c) {
                        foreignKeys.add(tableName(owner) + "_id");
                    }
                }
            }
        }

        String createSql() {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(name)
                    .append("\" (\"id\" INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : columns) {
                Class<?> type = f.getType();
                String sqlType = type == String.class ? "TEXT" : type == byte[].class ? "BLOB"
                        : type == float.class || type == double.class || type == Float.class
                        || type == Double.class ? "REAL" : "INTEGER";
                sql.append(", \"").append(column(f)).append("\" ").append(sqlType);
            }
            for (String fk : foreignKeys) {
                sql.append(", \"").append(fk).append("\" INTEGER");
            }
            return sql.append(')').toString();
        }
    }
}
