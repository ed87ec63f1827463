/*
 * Part of the stand-in for the LitePal 1.x library (org.litepal, not served here): a query built by chained calls
 * (where, order, limit, offset) and run by find, findFirst, findLast or count on a model class.
 */
package org.litepal.crud;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class ClusterQuery {

    private String[] mConditions;
    private String mOrder;
    private String mLimit;
    private String mOffset;

    ClusterQuery() {
    }

    public ClusterQuery where(String... conditions) {
        mConditions = conditions;
        return this;
    }

    public ClusterQuery order(String column) {
        mOrder = column;
        return this;
    }

    public ClusterQuery limit(int value) {
        mLimit = String.valueOf(value);
        return this;
    }

    public ClusterQuery offset(int value) {
        mOffset = String.valueOf(value);
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return query(modelClass, mLimit);
    }

    public <T> T findFirst(Class<T> modelClass) {
        List<T> list = query(modelClass, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    public <T> T findLast(Class<T> modelClass) {
        List<T> list = find(modelClass);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    public int count(Class<?> modelClass) {
        ModelTable table = ModelTable.of(modelClass);
        String where = DataSupport.clause(mConditions);
        Cursor c = ModelTable.db().rawQuery("SELECT COUNT(*) FROM " + table.quoted()
                + (where != null ? " WHERE " + where : ""), DataSupport.args(mConditions));
        try {
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }

    private <T> List<T> query(Class<T> modelClass, String limit) {
        ModelTable table = ModelTable.of(modelClass);
        String where = DataSupport.clause(mConditions);
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(table.quoted());
        if (where != null) {
            sql.append(" WHERE ").append(where);
        }
        sql.append(" ORDER BY ").append(mOrder != null ? mOrder : ModelTable.ID);
        if (limit != null || mOffset != null) {
            sql.append(" LIMIT ").append(limit != null ? limit : "-1");
            if (mOffset != null) {
                sql.append(" OFFSET ").append(mOffset);
            }
        }
        List<T> result = new ArrayList<>();
        Cursor c = ModelTable.db().rawQuery(sql.toString(), DataSupport.args(mConditions));
        try {
            while (c.moveToNext()) {
                T model = table.read(c);
                result.add(model);
            }
        } finally {
            c.close();
        }
        return result;
    }
}
