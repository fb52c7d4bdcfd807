/*
 * Reads a payout statistics response nested as SuccessResponse, then Body, then PayoutStatus, then
 * a list of Statement, with a currency held alongside PayoutStatus in Body. isResponseValid walks
 * that chain and null-checks each level. getPayoutList and getCurrencyResponse reach through the
 * same chain with no checks, so callers should validate before calling them. Statement stores its
 * money amounts as strings and converts them to Float on every read, falling back to 0 for empty
 * or unparseable text. Start and end dates are likewise parsed on read, while created and updated
 * times arrive as Date.
 */
package com.soltanor.android.network.response;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.soltanor.android.core.utils.DateUtils;
import com.soltanor.android.network.Validator;

import java.util.Date;
import java.util.List;

public class PayoutStatisticsResponse implements Validator {

   @SerializedName("SuccessResponse") protected SuccessResponse successResponse;

   public SuccessResponse getSuccessResponse() {
      return successResponse;
   }

   /**
    * Throws NullPointerException if successResponse or body is null. Currency is not part of
    * isResponseValid, so this can return null even for a response that passed validation.
    */
   public CurrencyResponse getCurrencyResponse() {
      return successResponse.body.currencyResponse;
   }

   /**
    * After isResponseValid returns true, this is non-null, though it may still be an empty list.
    */
   public List<Statement> getPayoutList() {
      return this.successResponse.body.payoutStatus.statementList;
   }

   /**
    * Passes with an empty statement list. It checks neither the currency nor the contents of any
    * individual Statement.
    */
   @Override public boolean isResponseValid() {
      if (getSuccessResponse() != null
            && getSuccessResponse().getBody() != null
            && getSuccessResponse().getBody().getPayoutStatus() != null
            && getSuccessResponse().getBody().getPayoutStatus().getStatementList() != null) return true;
      return false;
   }

   public static class SuccessResponse {

      /**
       * Package-private, so the outer class's getters read it directly instead of through getBody.
       */
      @SerializedName("Body") Body body;

      public Body getBody() {
         return body;
      }
   }

   public static class Body {

      @SerializedName("PayoutStatus") protected PayoutStatus payoutStatus;
      @SerializedName("Currency") protected CurrencyResponse currencyResponse;

      public PayoutStatus getPayoutStatus() {
         return payoutStatus;
      }
   }

   public static class PayoutStatus {

      @SerializedName("Statement") protected List<Statement> statementList;

      public List<Statement> getStatementList() {
         return statementList;
      }
   }

   /**
    * Each field here holds the raw JSON text. The getters below turn amount strings into Float and
    * date strings into Date at call time, so a malformed value surfaces only when it is read.
    */
   public static class Statement {

      @SerializedName("StatementNumber") protected String mNumber;
      @SerializedName("Frequency") protected String mFrequency;
      /**
       * Kept as strings and re-parsed by DateUtils.parseDate on every call to getStartDate or
       * getEndDate.
       */
      @SerializedName("StartDate") protected String mStartDate;
      @SerializedName("EndDate") protected String mEndDate;
      /**
       * Unlike StartDate and EndDate, these are converted to Date by Gson during deserialization.
       */
      @SerializedName("CreatedAt") protected Date mCreatedAt;
      @SerializedName("UpdatedAt") protected Date mUpdatedAt;
      @SerializedName("OpeningBalance") protected String mOpeningBalance;
      @SerializedName("ItemRevenue") protected String mRevenue;
      @SerializedName("ShipmentFee") protected String mShipmentFee;
      @SerializedName("ShipmentFeeCredit") protected String mShipmentFeeCredit;
      @SerializedName("OtherRevenueTotal") protected String mOtherRevenueTotal;
      @SerializedName("FeesTotal") protected String feesTotal;
      @SerializedName("Subtotal1") protected String mSubtotal1;
      @SerializedName("Refunds") protected String mRefunds;
      @SerializedName("FeesOnRefundsTotal") protected String mFeesOnRefundsTotal;
      @SerializedName("Subtotal2") protected String subtotal2;
      @SerializedName("ClosingBalance") protected String mClosingBalance;
      @SerializedName("GuaranteeDeposit") protected String mGuaranteeDeposit;
      @SerializedName("Paid") protected String mPaid;
      @SerializedName("Payout") protected String mPayout;

      public String getNumber() {
         return mNumber;
      }

      public String getFrequency() {
         return mFrequency;
      }

      public Date getStartDate() {
         return DateUtils.parseDate(mStartDate);
      }

      public Date getEndDate() {
         return DateUtils.parseDate(mEndDate);
      }

      public Date getCreatedAt() {
         return mCreatedAt;
      }

      public Date getUpdatedAt() {
         return mUpdatedAt;
      }

      /**
       * Every amount getter follows this pattern. It starts with 0f and returns 0f at once for
       * null or "". Otherwise it tries Float.valueOf, and any exception is printed and swallowed,
       * leaving 0f. For example, "12.5" gives 12.5f, while "1,234.50" throws NumberFormatException
       * and gives 0f, so a parse failure cannot be told apart from a real zero.
       */
      public Float getOpeningBalance() {
         Float openingBalance = 0f;
         if (TextUtils.isEmpty(mOpeningBalance)) return openingBalance;

         try {
            openingBalance = Float.valueOf(mOpeningBalance);
         } catch (Exception e) {
            e.printStackTrace();
         }

         return openingBalance;
      }

      /**
       * Item revenue, read through the same empty-or-unparseable-means-0 rule.
       */
      public Float getRevenue() {
         Float revenue = 0f;
         if (TextUtils.isEmpty(mRevenue)) return revenue;
         try {
            revenue = Float.valueOf(mRevenue);
         } catch (Exception e) {
            e.printStackTrace();
         }

         return revenue;
      }

      public Float getShipmentFee() {
         Float fee = 0f;
         if (TextUtils.isEmpty(mShipmentFee)) return fee;
         try {
            fee = Float.valueOf(mShipmentFee);
         } catch (Exception e) {
            e.printStackTrace();
         }

         return fee;
      }

      /**
       * Credit against shipment fees, parsed with the same 0f fallback.
       */
      public Float getShipmentFeeCredit() {
         Float feeCredit = 0f;
         if (TextUtils.isEmpty(mShipmentFeeCredit)) return feeCredit;
         try {
            feeCredit = Float.valueOf(mShipmentFeeCredit);
         } catch (Exception e) {
            e.printStackTrace();
         }

         return feeCredit;
      }

      public Float getOtherRevenueTotal() {
         Float otherRevenueTotal = 0f;
         if (TextUtils.isEmpty(mOtherRevenueTotal)) return otherRevenueTotal;
         try {
            otherRevenueTotal = Float.valueOf(mOtherRevenueTotal);
         } catch (Exception e) {
            e.printStackTrace();
         }

         return otherRevenueTotal;
      }

      /**
       * The backing field lacks the m prefix but is handled the same way.
       */
      public Float getFeesTotal() {
         Float feeTotal = 0f;
         if (TextUtils.isEmpty(feesTotal)) return feeTotal;
         try {
            feeTotal = Float.valueOf(feesTotal);
         } catch (Exception e) {
            e.printStackTrace();
         }

         return feeTotal;
      }

      /**
       * Subtotal1 and Subtotal2 are taken as sent; no getter adds up the other amounts to check
       * them.
       */
      public Float getSubtotal1() {
         Float subtotal = 0f;
         if (TextUtils.isEmpty(mSubtotal1)) return subtotal;
         try {
            subtotal = Float.valueOf(mSubtotal1);
         } catch (Exception e) {
            e.printStackTrace();
         }

         return subtotal;
      }

      public Float getRefunds() {
         Float refund = 0f;
         if (TextUtils.isEmpty(mRefunds)) return refund;
         try {
            refund = Float.valueOf(mRefunds);
         } catch (Exception e) {
            e.printStackTrace();
         }

         return refund;
      }

      public Float getFeesOnRefundTotal() {
         Float feeOnRefundTotal = 0f;
         if (TextUtils.isEmpty(mFeesOnRefundsTotal)) return feeOnRefundTotal;
         try {
            feeOnRefundTotal = Float.valueOf(mFeesOnRefundsTotal);
         } catch (Exception e) {
            e.printStackTrace();
         }

         return feeOnRefundTotal;
      }

      /**
       * The local name differs from the field name only by case; the field is what gets parsed.
       */
      public Float getSubtotal2() {
         Float subTotal2 = 0f;
         if (TextUtils.isEmpty(subtotal2)) return subTotal2;
         try {
            subTotal2 = Float.valueOf(subtotal2);
         } catch (Exception e) {
            e.printStackTrace();
         }

         return subTotal2;
      }

      public Float getClosingBalance() {
         Float closingBalance = 0f;
         if (TextUtils.isEmpty(mClosingBalance)) return closingBalance;
         try {
            closingBalance = Float.valueOf(mClosingBalance);
         } catch (Exception e) {
            e.printStackTrace();
         }

         return closingBalance;
      }

      public Float getGuaranteeDeposit() {
         Float guaranteeDeposit = 0f;
         if (TextUtils.isEmpty(mGuaranteeDeposit)) return guaranteeDeposit;
         try {
            guaranteeDeposit = Float.valueOf(mGuaranteeDeposit);
         } catch (Exception e) {
            e.printStackTrace();
         }

         return guaranteeDeposit;
      }

      /**
       * A result of 0f can mean an empty value, a value that failed to parse, or an actual zero.
       */
      public Float getPaid() {
         Float txtPaid = 0f;
         if (TextUtils.isEmpty(mPaid)) return txtPaid;
         try {
            txtPaid = Float.valueOf(mPaid);
         } catch (Exception e) {
            e.printStackTrace();
         }

         return txtPaid;
      }

      /**
       * Last of the amount getters, with the same 0f fallback on empty or bad input.
       */
      public Float getPayout() {
         Float txtPayout = 0f;
         if (TextUtils.isEmpty(mPayout)) return txtPayout;
         try {
            txtPayout = Float.valueOf(mPayout);
         } catch (Exception e) {
            e.printStackTrace();
         }

         return txtPayout;
      }
   }
}
