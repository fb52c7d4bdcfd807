/*
 * Maps one day of dashboard metrics (date, order count, sales, currency code and format) to a
 * database row and to JSON keys, with every value held as text. Rows are created and removed
 * through the static manager, and getFloatDailySales turns the sales text into a number.
 */
package com.soltanor.android.db.tables.dashboard;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.SerializedName;
import com.soltanor.android.db.BaseModel;

import java.util.List;

@Table(name = "dashboard_metric_days")
public class DashboardMetricDay extends BaseModel<DashboardMetricDay> {

    public static final String COLUMN_DATE = "date";
    public static final String COLUMN_DAILY_ORDERS = "daily_orders";
    public static final String COLUMN_DAILY_SALES = "daily_sales";
    public static final String COLUMN_CURRENCY_ISO = "currency_iso";
    public static final String COLUMN_CURRENCY_FORMAT = "currency_format";

    /**
     * Shared manager instance that creates, lists and deletes rows of this table.
     */
    public static final DashboardMetricDayManager manager = new DashboardMetricDayManager();

    @Column(name = COLUMN_DATE)
    @SerializedName(COLUMN_DATE)
    public String date;

    @Column(name = COLUMN_DAILY_ORDERS)
    @SerializedName(COLUMN_DAILY_ORDERS)
    public String dailyOrders;

    @Column(name = COLUMN_DAILY_SALES)
    @SerializedName(COLUMN_DAILY_SALES)
    public String dailySales;

    @Column(name = COLUMN_CURRENCY_ISO)
    @SerializedName(COLUMN_CURRENCY_ISO)
    public String currencyIso;

    @Column(name = COLUMN_CURRENCY_FORMAT)
    @SerializedName(COLUMN_CURRENCY_FORMAT)
    public String currencyFormat;

    public DashboardMetricDay() {
        super(DashboardMetricDay.class);
    }

    @Override
    public String getDisplayName() {
        // Returns an empty string rather than null as the display name.
        return "";
    }

    @Override
    protected void validateFields(List<ModelValidationError> errors) {

    }

    /**
     * Returns the sales text as a float, or 0 when it can't be parsed. For example, "125.5" gives
     * 125.5f. With "abc" or null, parseFloat throws, the catch swallows the exception, and the
     * initial 0f is returned.
     */
    public float getFloatDailySales() {
        float result = 0f;
        try {
            result = Float.parseFloat(dailySales);
        } catch (Exception ignore) {}
        return result;
    }
}
