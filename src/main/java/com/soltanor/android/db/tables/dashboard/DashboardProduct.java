/*
 * Stores one snapshot of product counts: inactive, live and sold-out as ints, plus a total as
 * text, each mapped by one constant to a table column and a JSON key. The statistics manager
 * replaces this single row on each update, and DashboardStatistic.getProduct reads it back.
 */
package com.soltanor.android.db.tables.dashboard;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.SerializedName;
import com.soltanor.android.db.BaseModel;

import java.util.List;

@Table(name = "dashboard_products")
public class DashboardProduct extends BaseModel<DashboardProduct> {

    public static final String COLUMN_TOTAL = "total";
    /**
     * The constant names end in _COUNT, but the column and JSON key are the bare words, for
     * example "inactive".
     */
    public static final String COLUMN_INACTIVE_COUNT = "inactive";
    public static final String COLUMN_LIVE_COUNT = "live";
    public static final String COLUMN_SOLD_OUT_COUNT = "sold_out";

    @Column(name = COLUMN_TOTAL)
    @SerializedName(COLUMN_TOTAL)
    public String total;

    @Column(name = COLUMN_INACTIVE_COUNT)
    @SerializedName(COLUMN_INACTIVE_COUNT)
    public int inactive;

    @Column(name = COLUMN_LIVE_COUNT)
    @SerializedName(COLUMN_LIVE_COUNT)
    public int live;

    @Column(name = COLUMN_SOLD_OUT_COUNT)
    @SerializedName(COLUMN_SOLD_OUT_COUNT)
    public int soldOut;

    public DashboardProduct() {
        super(DashboardProduct.class);
    }

    @Override
    public String getDisplayName() {
        return null;
    }

    @Override
    protected void validateFields(List<ModelValidationError> errors) {

    }
}
