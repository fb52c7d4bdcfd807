/*
 * Each constant carries the status text returned by getFilter. ALL carries null, so callers get
 * null rather than a status for it.
 */
package com.soltanor.android.db.tables.orders;

/**
 * Enum used for filtering orders by status.
 */
public enum OrderFilter {

    PENDING("pending"), READY_TO_SHIP("ready_to_ship"), SHIPPED("shipped"), COMPLETED("completed"),
    MULTIPLE("multiple"), ALL(null);

    private final String filter;

    OrderFilter(String s) {
        this.filter = s;
    }

    public String getFilter() {
        return filter;
    }
}
