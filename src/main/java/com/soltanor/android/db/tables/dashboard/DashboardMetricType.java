/*
 * Maps the summary metrics for one period type, such as "day" or "week", to a database row and to
 * JSON keys. The values are SKU counts, sales total, orders, commissions, three percentages, and
 * currency code and format, all held as text. The type column serves as the lookup key:
 * DashboardMetricTypeModelManager.update finds the row whose type matches the response and
 * overwrites it. Rows written only through that method therefore keep at most one row per type.
 */
package com.soltanor.android.db.tables.dashboard;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.SerializedName;
import com.soltanor.android.db.BaseModel;

import java.util.List;

@Table(name = "dashboard_metric_types")
public class DashboardMetricType extends BaseModel<DashboardMetricType> {

    /**
     * Each constant names both the table column and the JSON key, so editing a spelling changes
     * the stored schema and the key Gson expects at the same time.
     */
    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_SKU_NUMBER = "sku_number";
    public static final String COLUMN_SKU_ACTIVE = "sku_active";
    public static final String COLUMN_SALES_TOTAL = "slaes_total";
    public static final String COLUMN_ORDERS = "orders";
    public static final String COLUMN_COMMISSIONS = "commissions";
    public static final String COLUMN_TWO_DAY_SHIPMENT_PERCENTAGE = "tow_day_shipment_percentage";
    public static final String COLUMN_RETURNS_PERCENTAGE = "returns_percentage";
    public static final String COLUMN_CANCELLATIONS_PERCENTAGE = "cancellations_percentage";
    public static final String COLUMN_CURRENCY_ISO = "currency_iso";
    public static final String COLUMN_CURRENCY_FORMAT = "currency_format";

    /**
     * Shared manager through which rows are looked up by type and then updated or inserted.
     */
    public static final DashboardMetricTypeModelManager manager = new DashboardMetricTypeModelManager();

    /**
     * Known values of the type column. getByType matches them by exact string equality in SQL.
     */
    public static final String TYPE_DAY = "day";
    public static final String TYPE_WEEK = "week";

    @Column(name = COLUMN_TYPE)
    @SerializedName(COLUMN_TYPE)
    public String type;

    @Column(name = COLUMN_SKU_NUMBER)
    @SerializedName(COLUMN_SKU_NUMBER)
    public String skuNumber;

    @Column(name = COLUMN_SKU_ACTIVE)
    @SerializedName(COLUMN_SKU_ACTIVE)
    public String skuActive;

    @Column(name = COLUMN_SALES_TOTAL)
    @SerializedName(COLUMN_SALES_TOTAL)
    public String salesTotal;

    @Column(name = COLUMN_ORDERS)
    @SerializedName(COLUMN_ORDERS)
    public String orders;

    @Column(name = COLUMN_COMMISSIONS)
    @SerializedName(COLUMN_COMMISSIONS)
    public String commissions;

    @Column(name = COLUMN_TWO_DAY_SHIPMENT_PERCENTAGE)
    @SerializedName(COLUMN_TWO_DAY_SHIPMENT_PERCENTAGE)
    public String twoDayShipmentPercentage;

    @Column(name = COLUMN_RETURNS_PERCENTAGE)
    @SerializedName(COLUMN_RETURNS_PERCENTAGE)
    public String returnsPercentage;

    @Column(name = COLUMN_CANCELLATIONS_PERCENTAGE)
    @SerializedName(COLUMN_CANCELLATIONS_PERCENTAGE)
    public String cancellationsPercentage;

    @Column(name = COLUMN_CURRENCY_ISO)
    @SerializedName(COLUMN_CURRENCY_ISO)
    public String currencyIso;

    @Column(name = COLUMN_CURRENCY_FORMAT)
    @SerializedName(COLUMN_CURRENCY_FORMAT)
    public String currencyFormat;

    public DashboardMetricType() {
        super(DashboardMetricType.class);
    }

    @Override
    public String getDisplayName() {
        // Concatenating with "" turns a null type into the text "null" instead of returning null.
        return "" + type;
    }

    @Override
    protected void validateFields(List<ModelValidationError> errors) {

    }
}
