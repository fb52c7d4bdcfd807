/*
 * Stand-in for ActiveAndroid (com.activeandroid.query.Join): an INNER JOIN of a query with
 * another model's table, completed by its ON condition.
 */
package com.activeandroid.query;

public final class Join {

    private final From mFrom;
    private final String mTable;

    Join(From from, String table) {
        mFrom = from;
        mTable = table;
    }

    public From on(String condition) {
        return mFrom.join(mTable, condition);
    }
}
