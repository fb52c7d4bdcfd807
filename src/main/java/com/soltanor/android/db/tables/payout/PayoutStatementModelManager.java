/*
 * Writes payout statements from the network response into the local table and reads them back.
 * PayoutStatisticsModelManager calls deleteAll and then insert once per statement. After a sync
 * the table therefore holds just that response's statements, and getAll and getById serve reads.
 */
package com.soltanor.android.db.tables.payout;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.soltanor.android.db.ModelManager;
import com.soltanor.android.network.response.PayoutStatisticsResponse;

import java.util.List;

public class PayoutStatementModelManager extends ModelManager<PayoutStatement> {
    public PayoutStatementModelManager() {
        super(PayoutStatement.class);
    }

    /**
     * Copies every field of a statement response into a new row, saves it and returns it; a null
     * response returns null and stores nothing. Each call adds a row without looking for an
     * existing statement.
     */
    protected PayoutStatement insert(PayoutStatisticsResponse.Statement statementResponse) {
        PayoutStatement result = null;
        if (statementResponse != null) {
            result = new PayoutStatement();
            result.mNumber = statementResponse.getNumber();
            result.mFrequency = statementResponse.getFrequency();
            result.mStartDate = statementResponse.getStartDate();
            result.mEndDate = statementResponse.getEndDate();
            result.mCreatedAt = statementResponse.getCreatedAt();
            result.mUpdatedAt = statementResponse.getUpdatedAt();
            result.mOpeningBalance = statementResponse.getOpeningBalance();
            result.mItemRevenue = statementResponse.getRevenue();
            result.mShipmentFee = statementResponse.getShipmentFee();
            result.mShipmentFeeCredit = statementResponse.getShipmentFeeCredit();
            result.mOtherRevenueTotal = statementResponse.getOtherRevenueTotal();
            result.mFeesTotal = statementResponse.getFeesTotal();
            result.mSubtotal1 = statementResponse.getSubtotal1();
            result.mRefunds = statementResponse.getRefunds();
            result.mFeesOnRefundsTotal = statementResponse.getFeesOnRefundTotal();
            result.mSubtotal2 = statementResponse.getSubtotal2();
            result.mClosingBalance = statementResponse.getClosingBalance();
            result.mGuaranteeDeposit = statementResponse.getGuaranteeDeposit();
            result.mPaid = statementResponse.getPaid();
            result.mPayout = statementResponse.getPayout();
            result.save();

            assertModelSaved(result);
        }
        return result;
    }

    /**
     * Lists every statement by start date, earliest first, since no sort direction is given.
     */
    public List<PayoutStatement> getAll() {
        return new Select()
                .from(PayoutStatement.class)
                .orderBy(PayoutStatement.COLUMN_START_DATE)
                .execute();
    }


    /**
     * Finds a statement by ActiveAndroid's Id primary key, or returns null.
     */
    public PayoutStatement getById(Long id) {
        return new Select()
                .from(PayoutStatement.class)
                .where("Id = ?", id)
                .executeSingle();
    }

    /**
     * Removes every statement row in one DELETE.
     */
    protected void deleteAll() {
        new Delete().from(PayoutStatement.class).execute();
    }
}
