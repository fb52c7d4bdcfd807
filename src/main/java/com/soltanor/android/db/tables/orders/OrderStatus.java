/*
 * Holds the status strings that orders carry, both as constants and as an enum whose values print
 * as those strings. Stored statuses are comma-joined lists of these strings, so isSame tests
 * containment rather than equality.
 */
package com.soltanor.android.db.tables.orders;

public class OrderStatus {

    public enum ORDER_STATES {
        PENDING(STATUS_PENDING), SHIPPED(STATUS_SHIPPED),
        READY_TO_SHIP(STATUS_READY_TO_SHIP), DELIVERED(STATUS_DELIVERED),
        CANCELED(STATUS_CANCELED), RETURNED(STATUS_RETURNED), FAILED(STATUS_FAILED),
        COMPLETED(STATUS_COMPLETED), MULTIPLE(STATUS_MULTIPLE), PROCESSING(STATUS_PROCESSING);

        private final String status;

        ORDER_STATES(String status) {
            this.status = status;
        }

        /**
         * Returns the raw status string, so the enum can stand in wherever the plain text is
         * expected.
         */
        public String toString() {
            return this.status;
        }

        /**
         * True when the given text contains this state's string, e.g.
         * SHIPPED.isSame("pending,shipped") is true.
         */
        public boolean isSame(String state) {
            return state.contains(status);
        }
    }

    public static final String STATUS_FAILED = "failed";
    public static final String STATUS_RETURNED = "returned";
    public static final String STATUS_CANCELED = "canceled";
    public static final String STATUS_SHIPPED = "shipped";
    public static final String STATUS_PENDING = "pending";
    public static final String STATUS_DELIVERED = "delivered";
    public static final String STATUS_MULTIPLE = "multiple";
    public static final String STATUS_COMPLETED = "completed";
    public static final String STATUS_PROCESSING = "processing";
    public static final String STATUS_READY_TO_SHIP = "ready_to_ship";
}
