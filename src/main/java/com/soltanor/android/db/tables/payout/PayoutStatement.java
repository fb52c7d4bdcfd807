/*
 * Holds one payout statement: its number, frequency, period dates, timestamps and a series of
 * money amounts. Each field uses the same name for its Gson key and its ActiveAndroid column.
 * PayoutStatementModelManager in this package fills the protected fields directly from a network
 * statement, and the getters expose them. The static manager is the entry point for storing,
 * listing and deleting statements.
 */
package com.soltanor.android.db.tables.payout;

import com.activeandroid.annotation.Column;
import com.google.gson.annotations.SerializedName;
import com.soltanor.android.db.BaseModel;

import java.util.Date;
import java.util.List;

public class PayoutStatement extends BaseModel<PayoutStatement> {

    public PayoutStatement() {
        super(PayoutStatement.class);
    }

    /**
     * PayoutStatisticsModelManager uses this shared instance to clear and refill the statement
     * table on each update.
     */
    public static final PayoutStatementModelManager manager = new PayoutStatementModelManager();

    /**
     * Column names as plain strings for queries; COLUMN_START_DATE is the sort key of the
     * manager's getAll, and the created and updated columns take their names from these constants.
     */
    public static final String COLUMN_END_DATE = "end_date";
    public static final String COLUMN_CREATED_AT = "created_at";
    public static final String COLUMN_START_DATE = "start_date";
    public static final String COLUMN_STATEMENT_NUMBER = "statement_number";
    public static final String COLUMN_FREQUENCY = "frequency";
    public static final String COLUMN_UPDATED_AT = "updated_at";
    public static final String COLUMN_OPENING_BALANCE = "opening_balance";
    public static final String COLUMN_ITEM_REVENUE = "item_revenue";
    public static final String COLUMN_SHIPMENT_FEE = "shipment_fee";
    public static final String COLUMN_SHIPMENT_FEE_CREDIT = "shipment_fee_credit";
    /**
     * Must match the column name on mOtherRevenueTotal letter for letter, or a query built from it
     * finds no such column.
     */
    public static final String COLUMN_OTHER_REVENUE_TOTAL = "other_tevenue_total";
    public static final String COLUMN_FEES_TOTAL = "fees_total";
    public static final String COLUMN_SUBTOTAL_1 = "subtotal_1";
    public static final String COLUMN_REFUNDS = "refunds";
    public static final String COLUMN_FEES_ON_REFUNDS_TOTAL = "fees_on_refunds_total";
    public static final String COLUMN_SUBTOTAL_2 = "subtotal_2";
    public static final String COLUMN_CLOSING_BALANCE = "closing_balance";
    public static final String COLUMN_PAID = "paid";
    public static final String COLUMN_GUARANTEE_DEPOSIT = "guarantee_deposit";
    public static final String COLUMN_PAYOUT = "payout";

    @SerializedName("start_date")
    @Column(name = "start_date")
    protected Date mStartDate;

    @SerializedName("end_date")
    @Column(name = "end_date")
    protected Date mEndDate;

    @SerializedName("statement_number")
    @Column(name = "statement_number")
    protected String mNumber;

    @SerializedName("frequency")
    @Column(name = "frequency")
    protected String mFrequency;

    /**
     * Amounts are Float objects rather than float, so a value missing from the source stays null
     * instead of becoming 0; callers of the getters must allow for null.
     */
    @SerializedName("opening_balance")
    @Column(name = "opening_balance")
    protected Float mOpeningBalance;

    @SerializedName("subtotal_1")
    @Column(name = "subtotal_1")
    protected Float mSubtotal1;

    /**
     * Filled by the manager from the response's getRevenue.
     */
    @SerializedName("item_revenue")
    @Column(name = "item_revenue")
    protected Float mItemRevenue;

    @SerializedName("shipment_fee")
    @Column(name = "shipment_fee")
    protected Float mShipmentFee;

    @SerializedName("shipment_fee_credit")
    @Column(name = "shipment_fee_credit")
    protected Float mShipmentFeeCredit;

    @SerializedName("other_tevenue_total")
    @Column(name = "other_tevenue_total")
    protected Float mOtherRevenueTotal;

    @SerializedName("fees_total")
    @Column(name = "fees_total")
    protected Float mFeesTotal;

    @SerializedName("refunds")
    @Column(name = "refunds")
    protected Float mRefunds;

    @SerializedName("fees_on_refunds_total")
    @Column(name = "fees_on_refunds_total")
    protected Float mFeesOnRefundsTotal;

    @SerializedName("subtotal_2")
    @Column(name = "subtotal_2")
    protected Float mSubtotal2;

    @SerializedName("closing_balance")
    @Column(name = "closing_balance")
    protected Float mClosingBalance;

    @SerializedName("guarantee_deposit")
    @Column(name = "guarantee_deposit")
    protected Float mGuaranteeDeposit;

    @SerializedName("paid")
    @Column(name = "paid")
    protected Float mPaid;

    @SerializedName("payout")
    @Column(name = "payout")
    protected Float mPayout;

    /**
     * Both timestamps are copied from the statement data, not set from the time the row was stored
     * locally.
     */
    @Column(name = PayoutStatement.COLUMN_CREATED_AT)
    @SerializedName(PayoutStatement.COLUMN_CREATED_AT)
    protected Date mCreatedAt;

    @Column(name = PayoutStatement.COLUMN_UPDATED_AT)
    @SerializedName(PayoutStatement.COLUMN_UPDATED_AT)
    protected Date mUpdatedAt;

    public String getNumber() {
        return mNumber;
    }

    public String getFrequency() {
        return mFrequency;
    }

    public Date getStartDate() {
        return mStartDate;
    }

    public Date getEndDate() {
        return mEndDate;
    }

    public Date getCreatedAt() {
        return mCreatedAt;
    }

    public Date getUpdatedAt() {
        return mUpdatedAt;
    }

    public Float getOpeningBalance() {
        return mOpeningBalance;
    }

    public Float getItemRevenue() {
        return mItemRevenue;
    }

    public Float getShipmentFee() {
        return mShipmentFee;
    }

    public Float getShipmentFeeCredit() {
        return mShipmentFeeCredit;
    }

    public Float getOtherRevenueTotal() {
        return mOtherRevenueTotal;
    }

    public Float getFeesTotal() {
        return mFeesTotal;
    }

    public Float getSubtotal1() {
        return mSubtotal1;
    }

    public Float getRefunds() {
        return mRefunds;
    }

    public Float getFeesOnRefundsTotal() {
        return mFeesOnRefundsTotal;
    }

    public Float getSubtotal2() {
        return mSubtotal2;
    }

    public Float getClosingBalance() {
        return mClosingBalance;
    }

    public Float getGuaranteeDeposit() {
        return mGuaranteeDeposit;
    }

    public Float getPaid() {
        return mPaid;
    }

    public Float getPayout() {
        return mPayout;
    }

    /**
     * No display name is defined for a statement, so this returns null.
     */
    @Override
    public String getDisplayName() {
        return null;
    }

    /**
     * Adds nothing to the error list, so no statement field is checked here.
     */
    @Override
    protected void validateFields(final List<ModelValidationError> validationErrors) {

    }
}
