/*
 * Holds the dashboard statistics header row (order amount total with its currency code and format)
 * and gives access to the related product, order and account-health rows. Those rows carry no link
 * to the header. Each getter simply returns the first row of its table, which matches the snapshot
 * because DashboardStatisticModelManager.update deletes and rewrites one row of each.
 */
package com.soltanor.android.db.tables.dashboard;

import com.activeandroid.Cache;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.google.gson.annotations.SerializedName;
import com.soltanor.android.db.BaseModel;

import java.util.List;

@Table(name = "dashboard_statistic")
public class DashboardStatistic extends BaseModel<DashboardStatistic> {

    public static final String COLUMN_ORDER_AMOUNT_TOTAL = "order_amount_total";
    public static final String COLUMN_CURRENCY_ISO = "currency_iso";
    public static final String COLUMN_CURRENCY_FORMAT = "currency_format";

    /**
     * Shared manager that rewrites this row and its related tables together.
     */
    public static final DashboardStatisticModelManager manager = new DashboardStatisticModelManager();

    @Column(name = COLUMN_ORDER_AMOUNT_TOTAL)
    @SerializedName(COLUMN_ORDER_AMOUNT_TOTAL)
    public String orderAmountTotal;

    @Column(name = COLUMN_CURRENCY_ISO)
    @SerializedName(COLUMN_CURRENCY_ISO)
    public String currencyIso;

    @Column(name = COLUMN_CURRENCY_FORMAT)
    @SerializedName(COLUMN_CURRENCY_FORMAT)
    public String currencyFormat;

    public DashboardStatistic() {
        super(DashboardStatistic.class);
    }

    /**
     * Clears the ActiveAndroid cache so the row saved by the last update is read fresh. Returns
     * null when the table has no row.
     */
    public DashboardOrder getOrder() {
        Cache.clear();
        return new Select()
                .from(DashboardOrder.class)
                .executeSingle();
    }

    public DashboardProduct getProduct() {
        Cache.clear();
        return new Select()
                .from(DashboardProduct.class)
                .executeSingle();
    }

    public AccountHealth getAccountHealth() {
        Cache.clear();
        return new Select()
                .from(AccountHealth.class)
                .executeSingle();
    }

    @Override
    public String getDisplayName() {
        return null;
    }

    @Override
    protected void validateFields(List<ModelValidationError> errors) {

    }
}
