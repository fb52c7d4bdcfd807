/*
 * Stand-in for ActiveAndroid (com.activeandroid.query.Select): starts a query that reads whole
 * rows of one model's table.
 */
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Select {

    public From from(Class<? extends Model> table) {
        return new From(table, false);
    }
}
