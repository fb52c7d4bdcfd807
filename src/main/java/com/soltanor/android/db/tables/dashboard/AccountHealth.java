/*
 * Holds one account-health row with twelve percentage values as text, one for each pairing of
 * period (day, week, month, all time) with measure (two-day shipping, returns, cancellations).
 * Each field uses a single name constant for both its ActiveAndroid column and its Gson JSON key,
 * so changing a constant changes the stored schema and the expected JSON together.
 * DashboardStatisticModelManager.update deletes any existing rows, fills a fresh instance from the
 * statistics response and saves it. DashboardStatistic.getAccountHealth reads the first row back.
 */
package com.soltanor.android.db.tables.dashboard;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.SerializedName;
import com.soltanor.android.db.BaseModel;

import java.util.List;

@Table(name = "account_health")
public class AccountHealth extends BaseModel<AccountHealth> {

    public static final String COLUMN_DAY_TWO_DAYS_SHIPPED_PERCENTAGE = "day_two_days_shipped_percentage";
    public static final String COLUMN_DAY_RETURN_PERCENTAGE = "day_return_percentage";
    public static final String COLUMN_DAY_CANCELLATION_PERCENTAGE = "day_cancellation_percentage";
    public static final String COLUMN_WEEK_TWO_DAYS_SHIPPED_PERCENTAGE = "week_two_days_shipped_percentage";
    public static final String COLUMN_WEEK_RETURN_PERCENTAGE = "week_return_percentage";
    public static final String COLUMN_WEEK_CANCELLATION_PERCENTAGE = "week_cancellation_percentage";
    public static final String COLUMN_MONTH_TWO_DAYS_SHIPPED_PERCENTAGE = "month_two_days_shipped_percentage";
    public static final String COLUMN_MONTH_RETURN_PERCENTAGE = "month_return_percentage";
    public static final String COLUMN_MONTH_CANCELLATION_PERCENTAGE = "month_cancellation_percentage";
    public static final String COLUMN_ALL_TIME_TWO_DAYS_SHIPPED_PERCENTAGE = "all_time_two_days_shipped_percentage";
    public static final String COLUMN_ALL_TIME_RETURN_PERCENTAGE = "all_time_return_percentage";
    public static final String COLUMN_ALL_TIME_CANCELLATION_PERCENTAGE = "all_time_cancellation_percentage";

    /**
     * Every percentage defaults to "0", so a period missing from the response still stores
     * number-like text. The manager fills each period inside its own try block, and a
     * NullPointerException there leaves the fields not yet assigned at this default.
     */
    @Column(name = COLUMN_DAY_TWO_DAYS_SHIPPED_PERCENTAGE)
    @SerializedName(COLUMN_DAY_TWO_DAYS_SHIPPED_PERCENTAGE)
    public String dayTwoDaysShippedPercentage = "0";

    @Column(name = COLUMN_DAY_RETURN_PERCENTAGE)
    @SerializedName(COLUMN_DAY_RETURN_PERCENTAGE)
    public String dayReturnPercentage = "0";

    @Column(name = COLUMN_DAY_CANCELLATION_PERCENTAGE)
    @SerializedName(COLUMN_DAY_CANCELLATION_PERCENTAGE)
    public String dayCancellationPercentage = "0";

    @Column(name = COLUMN_WEEK_TWO_DAYS_SHIPPED_PERCENTAGE)
    @SerializedName(COLUMN_WEEK_TWO_DAYS_SHIPPED_PERCENTAGE)
    public String weekTwoDaysShippedPercentage = "0";

    @Column(name = COLUMN_WEEK_RETURN_PERCENTAGE)
    @SerializedName(COLUMN_WEEK_RETURN_PERCENTAGE)
    public String weekReturnPercentage = "0";

    @Column(name = COLUMN_WEEK_CANCELLATION_PERCENTAGE)
    @SerializedName(COLUMN_WEEK_CANCELLATION_PERCENTAGE)
    public String weekCancellationPercentage = "0";

    @Column(name = COLUMN_MONTH_TWO_DAYS_SHIPPED_PERCENTAGE)
    @SerializedName(COLUMN_MONTH_TWO_DAYS_SHIPPED_PERCENTAGE)
    public String monthTwoDaysShippedPercentage = "0";

    @Column(name = COLUMN_MONTH_RETURN_PERCENTAGE)
    @SerializedName(COLUMN_MONTH_RETURN_PERCENTAGE)
    public String monthReturnPercentage = "0";

    @Column(name = COLUMN_MONTH_CANCELLATION_PERCENTAGE)
    @SerializedName(COLUMN_MONTH_CANCELLATION_PERCENTAGE)
    public String monthCancellationPercentage = "0";

    @Column(name = COLUMN_ALL_TIME_TWO_DAYS_SHIPPED_PERCENTAGE)
    @SerializedName(COLUMN_ALL_TIME_TWO_DAYS_SHIPPED_PERCENTAGE)
    public String allTimeTwoDaysShippedPercentage = "0";

    @Column(name = COLUMN_ALL_TIME_RETURN_PERCENTAGE)
    @SerializedName(COLUMN_ALL_TIME_RETURN_PERCENTAGE)
    public String allTimeReturnPercentage = "0";

    @Column(name = COLUMN_ALL_TIME_CANCELLATION_PERCENTAGE)
    @SerializedName(COLUMN_ALL_TIME_CANCELLATION_PERCENTAGE)
    public String allTimeCancellationPercentage = "0";

    public AccountHealth() {
        super(AccountHealth.class);
    }

    /**
     * No display name is defined for this model, so callers receive null.
     */
    @Override
    public String getDisplayName() {
        return null;
    }

    /**
     * Adds no errors, so no field value is rejected when the model is validated.
     */
    @Override
    protected void validateFields(List<ModelValidationError> errors) {

    }
}
