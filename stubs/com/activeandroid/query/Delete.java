/*
 * Stand-in for ActiveAndroid (com.activeandroid.query.Delete): starts a statement that deletes
 * the rows of one model's table that its conditions match (all rows without conditions).
 */
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Delete {

    public From from(Class<? extends Model> table) {
        return new From(table, true);
    }
}
