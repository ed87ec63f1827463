/*
 * Part of the stand-in for the LitePal 1.x library (org.litepal, not served here).
 * Maps a model class to its table: one column per instance field of a supported type (String, int, long, boolean,
 * double, float and their boxed types), plus the "id" column. A field named id (any case) of type int or long is that
 * id column. The table is created, and missing columns are added, the first time the class is used.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ModelTable {

    static final String ID = "id";

    private static final Map<Class<?>, ModelTable> TABLES = new HashMap<>();

    /** The database the tables in TABLES were made in; another database starts the cache over. */
    private static SQLiteDatabase sTablesDb;

    final String name;
    final List<Field> columns = new ArrayList<>();
    Field idField;
    private final Class<?> modelClass;

    private ModelTable(Class<?> modelClass) {
        this.modelClass = modelClass;
        String className = modelClass.getName();
        this.name = className.substring(className.lastIndexOf('.') + 1).replace('$', '_');
        List<Class<?>> hierarchy = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
            hierarchy.add(0, c);
        }
        Set<String> seen = new HashSet<>();
        for (Class<?> c : hierarchy) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic() || sqlType(f.getType()) == null
                        || !seen.add(f.getName().toLowerCase())) {
                    continue;
                }
                f.setAccessible(true);
                Class<?> t = f.getType();
                if (f.getName().equalsIgnoreCase(ID) && (t == int.class || t == long.class || t == Integer.class
                        || t == Long.class)) {
                    idField = f;
                } else {
                    columns.add(f);
                }
            }
        }
    }

    static ModelTable of(Class<?> modelClass) {
        synchronized (TABLES) {
            SQLiteDatabase db = LitePal.getDatabase();
            if (db != sTablesDb) {
                TABLES.clear();
                sTablesDb = db;
            }
            ModelTable table = TABLES.get(modelClass);
            if (table == null) {
                table = new ModelTable(modelClass);
                table.create(db);
                TABLES.put(modelClass, table);
            }
            return table;
        }
    }

    static SQLiteDatabase db() {
        return LitePal.getDatabase();
    }

    String quoted() {
        return "\"" + name + "\"";
    }

    /**
     * Here a table is made from its class the first time the class is used; LitePal itself builds
     * its tables from the classes listed in litepal.xml and upgrades them when that file's version
     * number rises.
     */
    private void create(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quoted())
                .append(" (\"").append(ID).append("\" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : columns) {
            sql.append(", \"").append(f.getName()).append("\" ").append(sqlType(f.getType()));
        }
        db.execSQL(sql.append(")").toString());
        Set<String> existing = new HashSet<>();
        Cursor c = db.rawQuery("PRAGMA table_info(" + quoted() + ")", null);
        try {
            while (c.moveToNext()) {
                existing.add(c.getString(c.getColumnIndexOrThrow("name")).toLowerCase());
            }
        } finally {
            c.close();
        }
        for (Field f : columns) {
            if (!existing.contains(f.getName().toLowerCase())) {
                db.execSQL("ALTER TABLE " + quoted() + " ADD COLUMN \"" + f.getName() + "\" " + sqlType(f.getType()));
            }
        }
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class) {
            return "TEXT";
        }
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == boolean.class
                || t == Boolean.class) {
            return "INTEGER";
        }
        if (t == double.class || t == Double.class || t == float.class || t == Float.class) {
            return "REAL";
        }
        // A type outside this list, such as java.util.Date, gives null here, so that field gets no
        // column and is never saved or read; LitePal itself also stores Date fields.
        return null;
    }

    /** Column values of the model; with onlyChanged, only the fields that do not hold their type's default. */
    ContentValues values(Object model, boolean onlyChanged) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : columns) {
                Object v = f.get(model);
                if (onlyChanged && isDefault(f.getType(), v)) {
                    continue;
                }
                String key = f.getName();
                if (v == null) {
                    values.putNull(key);
                } else if (v instanceof String) {
                    values.put(key, (String) v);
                } else if (v instanceof Integer) {
                    values.put(key, (Integer) v);
                } else if (v instanceof Long) {
                    values.put(key, (Long) v);
                } else if (v instanceof Boolean) {
                    values.put(key, ((Boolean) v) ? 1 : 0);
                } else if (v instanceof Double) {
                    values.put(key, (Double) v);
                } else if (v instanceof Float) {
                    values.put(key, (Float) v);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    private static boolean isDefault(Class<?> t, Object v) {
        if (v == null) {
            return true;
        }
        if (!t.isPrimitive()) {
            return false;
        }
        if (v instanceof Boolean) {
            return !((Boolean) v);
        }
        return ((Number) v).doubleValue() == 0;
    }

    void assignId(Object model, long id) {
        if (model instanceof DataSupport) {
            ((DataSupport) model).baseObjId = id;
        }
        if (idField != null) {
            try {
                if (idField.getType() == int.class || idField.getType() == Integer.class) {
                    idField.set(model, (int) id);
                } else {
                    idField.set(model, id);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Builds one model object from the cursor's current row. */
    <T> T read(Cursor cursor) {
        T model = newInstance();
        try {
            for (Field f : columns) {
                int index = cursor.getColumnIndex(f.getName());
                if (index < 0 || cursor.isNull(index)) {
                    continue;
                }
                Class<?> t = f.getType();
                if (t == String.class) {
                    f.set(model, cursor.getString(index));
                } else if (t == int.class || t == Integer.class) {
                    f.set(model, cursor.getInt(index));
                } else if (t == long.class || t == Long.class) {
                    f.set(model, cursor.getLong(index));
                } else if (t == boolean.class || t == Boolean.class) {
                    f.set(model, cursor.getInt(index) != 0);
                } else if (t == double.class || t == Double.class) {
                    f.set(model, cursor.getDouble(index));
                } else if (t == float.class || t == Float.class) {
                    f.set(model, cursor.getFloat(index));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        int idIndex = cursor.getColumnIndex(ID);
        if (idIndex >= 0) {
            assignId(model, cursor.getLong(idIndex));
        }
        return model;
    }

    /** The model's no-argument constructor, or else its shortest one called with default values. */
    @SuppressWarnings("unchecked")
    private <T> T newInstance() {
        Constructor<?> best = null;
        for (Constructor<?> c : modelClass.getDeclaredConstructors()) {
            if (best == null || c.getParameterTypes().length < best.getParameterTypes().length) {
                best = c;
            }
        }
        if (best == null) {
            throw new IllegalStateException("no constructor for " + modelClass.getName());
        }
        Class<?>[] types = best.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            args[i] = defaultValue(types[i]);
        }
        try {
            best.setAccessible(true);
            return (T) best.newInstance(args);
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + modelClass.getName(), e);
        }
    }

    private static Object defaultValue(Class<?> t) {
        if (!t.isPrimitive()) {
            return null;
        }
        if (t == boolean.class) {
            return false;
        }
        if (t == char.class) {
            return '\0';
        }
        if (t == long.class) {
            return 0L;
        }
        if (t == double.class) {
            return 0d;
        }
        if (t == float.class) {
            return 0f;
        }
        if (t == short.class) {
            return (short) 0;
        }
        if (t == byte.class) {
            return (byte) 0;
        }
        return 0;
    }
}
