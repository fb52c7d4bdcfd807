/*
 * Stand-in for ActiveAndroid (com.activeandroid.Model): a row of the model's table. save() inserts
 * the row, or updates it once it has an id, and returns the row id; a row the database refuses
 * (a NOT NULL or UNIQUE column) leaves the id at -1. Dates are stored as milliseconds, flags as
 * 0/1 and a model field as the id of the model it points at.
 */
package com.activeandroid;

import android.content.ContentValues;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.util.Date;

public abstract class Model {

    private Long mId = null;

    public Long getId() {
        return mId;
    }

    public Long save() {
        final TableInfo tableInfo = Cache.getTableInfo(getClass());
        final ContentValues values = new ContentValues();
        try {
            for (Field field : tableInfo.getFields()) {
                final String column = tableInfo.getColumnName(field);
                final Object value = field.get(this);
                if (TableInfo.ID_COLUMN.equals(column)) {
                    continue;
                } else if (value instanceof Model) {
                    values.put(column, ((Model) value).getId());
                } else if (value instanceof Date) {
                    values.put(column, ((Date) value).getTime());
                } else if (value instanceof Boolean) {
                    values.put(column, (Boolean) value ? 1 : 0);
                } else if (value instanceof Integer) {
                    values.put(column, (Integer) value);
                } else if (value instanceof Float) {
                    values.put(column, (Float) value);
                } else if (value != null) {
                    values.put(column, (String) value);
                } else {
                    values.putNull(column);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }

        final SQLiteDatabase db = ActiveAndroid.getDatabase();
        if (mId == null || mId < 0) {
            mId = db.insert(tableInfo.getTableName(), null, values);
        } else {
            try {
                db.update(tableInfo.getTableName(), values, TableInfo.ID_COLUMN + "=?",
                        new String[]{String.valueOf(mId)});
            } catch (SQLException e) {
                mId = -1L;
            }
        }
        return mId;
    }

    public void delete() {
        ActiveAndroid.getDatabase().delete(Cache.getTableInfo(getClass()).getTableName(),
                TableInfo.ID_COLUMN + "=?", new String[]{String.valueOf(mId)});
    }
}
