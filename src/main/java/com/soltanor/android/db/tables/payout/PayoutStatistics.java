/*
 * Keeps the currency code and display format used for payout amounts, in a table that
 * PayoutStatisticsModelManager treats as having a single row. The manager sets both fields
 * directly and the getters read them, while the statements themselves live in PayoutStatement.
 */
package com.soltanor.android.db.tables.payout;

import com.activeandroid.annotation.Column;
import com.google.gson.annotations.SerializedName;
import com.soltanor.android.db.BaseModel;

import java.util.List;

public class PayoutStatistics extends BaseModel<PayoutStatistics> {

    public PayoutStatistics() {
        super(PayoutStatistics.class);
    }

    public static final PayoutStatisticsModelManager manager = new PayoutStatisticsModelManager();

    public static final String COLUMN_CURRENCY_FORMAT = "currency_format";
    public static final String COLUMN_CURRENCY_ISO = "currency_iso";

    /**
     * Both columns are declared notNull, so the database refuses a row that lacks either value.
     */
    @SerializedName("currency_iso")
    @Column(name = "currency_iso", notNull = true)
    protected String mCurrencyIso;

    @SerializedName("currency_format")
    @Column(name = "currency_format", notNull = true)
    protected String mCurrencyFormat;

    public String getCurrencyIso() {
        return mCurrencyIso;
    }

    public String getCurrencyFormat() {
        return mCurrencyFormat;
    }

    @Override
    public String getDisplayName() {
        return null;
    }

    @Override
    protected void validateFields(final List<ModelValidationError> validationErrors) {

    }
}
