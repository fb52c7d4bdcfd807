/*
 * Stores one snapshot of order counts by status (cancelled, delivered, failed, returned, pending,
 * ready to ship, shipped) plus a total held as text. Each field is mapped by one constant to both
 * a table column and a JSON key. DashboardStatisticModelManager.update deletes existing rows and
 * saves a new one inside its transaction, and DashboardStatistic.getOrder reads the first row.
 * Status counts are ints that start at 0, while total holds whatever text the response gives, null
 * included.
 */
package com.soltanor.android.db.tables.dashboard;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.SerializedName;
import com.soltanor.android.db.BaseModel;

import java.util.List;

@Table(name = "dashboard_orders")
public class DashboardOrder extends BaseModel<DashboardOrder> {

    public static final String COLUMN_TOTAL = "total";
    public static final String COLUMN_CANCELLED = "cancelled";
    public static final String COLUMN_DELIVERED = "delivered";
    public static final String COLUMN_FAILED = "failed";
    public static final String COLUMN_RETURNED = "returned";
    public static final String COLUMN_PENDING = "pending";
    public static final String COLUMN_READY_TO_SHIP = "ready_to_ship";
    public static final String COLUMN_SHIPPED = "shipped";

    @Column(name = COLUMN_TOTAL)
    @SerializedName(COLUMN_TOTAL)
    public String total;

    @Column(name = COLUMN_CANCELLED)
    @SerializedName(COLUMN_CANCELLED)
    public int cancelled;

    @Column(name = COLUMN_DELIVERED)
    @SerializedName(COLUMN_DELIVERED)
    public int delivered;

    @Column(name = COLUMN_FAILED)
    @SerializedName(COLUMN_FAILED)
    public int failed;

    @Column(name = COLUMN_RETURNED)
    @SerializedName(COLUMN_RETURNED)
    public int returned;

    @Column(name = COLUMN_PENDING)
    @SerializedName(COLUMN_PENDING)
    public int pending;

    @Column(name = COLUMN_READY_TO_SHIP)
    @SerializedName(COLUMN_READY_TO_SHIP)
    public int readyToShip;

    @Column(name = COLUMN_SHIPPED)
    @SerializedName(COLUMN_SHIPPED)
    public int shipped;

    public DashboardOrder() {
        super(DashboardOrder.class);
    }

    @Override
    public String getDisplayName() {
        return null;
    }

    @Override
    protected void validateFields(List<ModelValidationError> errors) {

    }
}
