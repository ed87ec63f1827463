/*
 * Stand-in for the LitePal 1.x library (org.litepal, not served here): the model base class and its CRUD calls.
 * Each subclass is stored in its own table of LitePal's SQLite database (see ModelTable); conditions are written as in
 * LitePal: the first string is the WHERE clause with '?' placeholders, the rest are its values.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class DataSupport {

    private static final String TAG = "LitePal";

    /** The row id once saved or read; transient so that Gson and Java serialization leave it out. */
    transient long baseObjId;

    protected long getBaseObjId() {
        return baseObjId;
    }

    public boolean isSaved() {
        return baseObjId > 0;
    }

    /** Inserts the object, or updates its row if it was saved or read before. Returns false on a database error. */
    public synchronized boolean save() {
        try {
            ModelTable table = ModelTable.of(getClass());
            SQLiteDatabase db = ModelTable.db();
            ContentValues values = table.values(this, false);
            if (isSaved()) {
                db.update(table.quoted(), values, ModelTable.ID + " = ?", new String[]{String.valueOf(baseObjId)});
            } else {
                long id = db.insertOrThrow(table.quoted(), null, values);
                table.assignId(this, id);
            }
            return true;
        } catch (RuntimeException e) {
            Log.e(TAG, "save failed for " + getClass().getName(), e);
            return false;
        }
    }

    /** Deletes the object's row; returns the number of rows deleted. */
    public synchronized int delete() {
        if (!isSaved()) {
            return 0;
        }
        ModelTable table = ModelTable.of(getClass());
        int rows = ModelTable.db().delete(table.quoted(), ModelTable.ID + " = ?",
                new String[]{String.valueOf(baseObjId)});
        baseObjId = 0;
        return rows;
    }

    /** Writes the fields that do not hold their type's default value into every row the conditions select. */
    public synchronized int updateAll(String... conditions) {
        ModelTable table = ModelTable.of(getClass());
        ContentValues values = table.values(this, true);
        if (values.size() == 0) {
            return 0;
        }
        return ModelTable.db().update(table.quoted(), values, clause(conditions), args(conditions));
    }

    public static synchronized <T extends DataSupport> void saveAll(Collection<T> models) {
        SQLiteDatabase db = ModelTable.db();
        db.beginTransaction();
        try {
            for (T model : models) {
                if (!model.save()) {
                    return;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public static synchronized int deleteAll(Class<?> modelClass, String... conditions) {
        ModelTable table = ModelTable.of(modelClass);
        return ModelTable.db().delete(table.quoted(), clause(conditions), args(conditions));
    }

    public static synchronized int delete(Class<?> modelClass, long id) {
        ModelTable table = ModelTable.of(modelClass);
        return ModelTable.db().delete(table.quoted(), ModelTable.ID + " = ?", new String[]{String.valueOf(id)});
    }

    public static <T> T find(Class<T> modelClass, long id) {
        return where(ModelTable.ID + " = ?", String.valueOf(id)).findFirst(modelClass);
    }

    /** All rows of the model's table, or only the rows with the given ids. */
    public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
        if (ids == null || ids.length == 0) {
            return new ClusterQuery().find(modelClass);
        }
        StringBuilder in = new StringBuilder(ModelTable.ID + " IN (");
        String[] conditions = new String[ids.length + 1];
        for (int i = 0; i < ids.length; i++) {
            in.append(i == 0 ? "?" : ", ?");
            conditions[i + 1] = String.valueOf(ids[i]);
        }
        conditions[0] = in.append(")").toString();
        return where(conditions).find(modelClass);
    }

    public static <T> T findFirst(Class<T> modelClass) {
        return new ClusterQuery().findFirst(modelClass);
    }

    public static <T> T findLast(Class<T> modelClass) {
        return new ClusterQuery().findLast(modelClass);
    }

    public static int count(Class<?> modelClass) {
        return new ClusterQuery().count(modelClass);
    }

    public static boolean isExist(Class<?> modelClass, String... conditions) {
        return where(conditions).count(modelClass) > 0;
    }

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery().where(conditions);
    }

    public static ClusterQuery order(String column) {
        return new ClusterQuery().order(column);
    }

    public static ClusterQuery limit(int value) {
        return new ClusterQuery().limit(value);
    }

    static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null
                : Arrays.copyOfRange(conditions, 1, conditions.length);
    }
}
