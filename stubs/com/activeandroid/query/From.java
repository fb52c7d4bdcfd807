/*
 * Stand-in for ActiveAndroid (com.activeandroid.query.From): a query over one model's table,
 * built up with joins, conditions (each one kept in parentheses, joined with AND or OR), grouping,
 * order, limit and offset, and run over the SQLite database. The "?" arguments are bound as
 * parameters: a model stands for its id, a date for its milliseconds, null for SQL NULL. Rows are
 * read into new model instances (NULL leaves a primitive field at its default); a model field is
 * read by loading the row its id points at.
 */
package com.activeandroid.query;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Cache;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class From {

    private final Class<? extends Model> mType;
    private final boolean mDelete;
    private final String mTable;
    private final StringBuilder mJoins = new StringBuilder();
    private final StringBuilder mWhere = new StringBuilder();
    private final List<Object> mArguments = new ArrayList<>();
    private String mGroupBy;
    private String mOrderBy;
    private Integer mLimit;
    private Integer mOffset;

    From(Class<? extends Model> type, boolean delete) {
        mType = type;
        mDelete = delete;
        mTable = Cache.getTableInfo(type).getTableName();
    }

    public Join innerJoin(Class<? extends Model> table) {
        return new Join(this, Cache.getTableInfo(table).getTableName());
    }

    From join(String table, String condition) {
        mJoins.append(" INNER JOIN ").append(table).append(" ON ").append(condition);
        return this;
    }

    public From where(String clause, Object... args) {
        return addCondition(" AND ", clause, args);
    }

    public From and(String clause, Object... args) {
        return addCondition(" AND ", clause, args);
    }

    public From or(String clause) {
        return addCondition(" OR ", clause);
    }

    private From addCondition(String operator, String clause, Object... args) {
        if (mWhere.length() > 0) {
            mWhere.append(operator);
        }
        mWhere.append('(').append(clause).append(')');
        for (Object arg : args) {
            mArguments.add(arg instanceof Model ? ((Model) arg).getId()
                    : arg instanceof Date ? ((Date) arg).getTime() : arg);
        }
        return this;
    }

    public From groupBy(String groupBy) {
        mGroupBy = groupBy;
        return this;
    }

    public From orderBy(String orderBy) {
        mOrderBy = orderBy;
        return this;
    }

    public From limit(int limit) {
        mLimit = limit;
        return this;
    }

    public From offset(int offset) {
        mOffset = offset;
        return this;
    }

    public <T extends Model> List<T> execute() {
        if (mDelete) {
            delete();
            // A delete returns an empty list here. ActiveAndroid's execute() returns null for a
            // delete.
            return new ArrayList<>();
        }
        return query(mLimit);
    }

    public <T extends Model> T executeSingle() {
        if (mDelete) {
            delete();
            return null;
        }
        final List<T> models = query(1);
        return models.isEmpty() ? null : models.get(0);
    }

    public int count() {
        final Cursor cursor = rawQuery("SELECT COUNT(*) FROM (" + selectSql(mLimit) + ")");
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    private void delete() {
        ActiveAndroid.getDatabase().execSQL("DELETE FROM " + mTable + whereSql(), mArguments.toArray());
    }

    private String whereSql() {
        return mWhere.length() > 0 ? " WHERE " + mWhere : "";
    }

    private String selectSql(Integer limit) {
        final StringBuilder sql = new StringBuilder("SELECT ").append(mTable).append(".* FROM ")
                .append(mTable).append(mJoins).append(whereSql());
        if (mGroupBy != null) {
            sql.append(" GROUP BY ").append(mGroupBy);
        }
        if (mOrderBy != null) {
            sql.append(" ORDER BY ").append(mOrderBy);
        }
        if (limit != null || mOffset != null) {
            sql.append(" LIMIT ").append(limit != null ? limit : -1);
        }
        if (mOffset != null) {
            sql.append(" OFFSET ").append(mOffset);
        }
        return sql.toString();
    }

    private Cursor rawQuery(String sql) {
        return ActiveAndroid.getDatabase().rawQueryWithFactory(new SQLiteDatabase.CursorFactory() {
            @Override
            public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable,
                                    SQLiteQuery query) {
                for (int i = 0; i < mArguments.size(); i++) {
                    DatabaseUtils.bindObjectToProgram(query, i + 1, mArguments.get(i));
                }
                return new SQLiteCursor(driver, editTable, query);
            }
        }, sql, null, null);
    }

    @SuppressWarnings("unchecked")
    private <T extends Model> List<T> query(Integer limit) {
        final TableInfo tableInfo = Cache.getTableInfo(mType);
        final List<T> models = new ArrayList<>();
        final Cursor cursor = rawQuery(selectSql(limit));
        try {
            while (cursor.moveToNext()) {
                // Each row becomes a new instance. ActiveAndroid instead hands back the instance
                // it already holds in its cache for an id it has loaded before.
                final T model = (T) mType.newInstance();
                for (Field field : tableInfo.getFields()) {
                    final int index = cursor.getColumnIndexOrThrow(tableInfo.getColumnName(field));
                    if (!cursor.isNull(index)) {
                        field.set(model, read(cursor, index, field.getType()));
                    } else if (!field.getType().isPrimitive()) {
                        field.set(model, null);
                    }
                }
                models.add(model);
            }
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return models;
    }

    @SuppressWarnings("unchecked")
    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (type == String.class) {
            return cursor.getString(index);
        } else if (type == Long.class) {
            return cursor.getLong(index);
        } else if (type == Integer.class || type == int.class) {
            return cursor.getInt(index);
        } else if (type == Float.class || type == float.class) {
            return cursor.getFloat(index);
        } else if (type == Boolean.class || type == boolean.class) {
            return cursor.getInt(index) != 0;
        } else if (type == Date.class) {
            return new Date(cursor.getLong(index));
        }
        return new Select().from((Class<? extends Model>) type)
                .where("Id = ?", cursor.getLong(index)).executeSingle();
    }
}
