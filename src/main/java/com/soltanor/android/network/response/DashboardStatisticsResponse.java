/*
 * Maps the dashboard statistics JSON, nested as SuccessResponse, then Body, then product counts,
 * order counts, account health and an order total with currency. The outer getters reach into
 * successResponse.body, so they need both to be present. Products and Orders keep counts as
 * strings, and their count getters turn them into ints through convertToInt, which maps anything
 * unparsable to 0. AccountHealth holds day, week, month and all-time ranges, each with three
 * percentage results kept as text.
 */
package com.soltanor.android.network.response;

import com.google.gson.annotations.SerializedName;
import com.soltanor.android.network.Validator;

public class DashboardStatisticsResponse implements Validator {

    @SerializedName("SuccessResponse")
    protected SuccessResponse successResponse;

    /**
     * This getter and those for orders, account health, order total and currency dereference
     * successResponse.body. A response without SuccessResponse or Body therefore throws
     * NullPointerException instead of returning null.
     */
    public Products getProducts() {
        return successResponse.body.products;
    }

    public Orders getOrders() {
        return successResponse.body.orders;
    }

    public AccountHealth getAccountHealth() {
        return successResponse.body.accountHealth;
    }
    /**
     * Returned as the raw OrderAmountTotal string, unlike the int counts.
     */
    public String getOrderAmountTotal() {
        return successResponse.body.orderAmountTotal;
    }

    public SuccessResponse getSuccessResponse() {
        return successResponse;
    }

    public CurrencyResponse getCurrencyResponse() {
        return successResponse.body.currencyResponse;
    }

    /**
     * Always returns true, so it does not confirm that body exists for the getters above.
     */
    @Override
    public boolean isResponseValid() {
        return true;
    }


    public static class SuccessResponse{
        @SerializedName("Body")
        Body body;
    }

    public static class Body {
        @SerializedName("Products")
        protected Products products;

        @SerializedName("Orders")
        protected Orders orders;

        @SerializedName("AccountHealth")
        protected AccountHealth accountHealth;

        @SerializedName("OrderAmountTotal")
        protected String orderAmountTotal;

        @SerializedName("Currency")
        protected CurrencyResponse currencyResponse;
    }

    /**
     * Total stays a string; only the per-status counts are offered as ints.
     */
    public static class  Products {
        @SerializedName("Total")
        String total;

        @SerializedName("Status")
        ProductStatus status;

        public ProductStatus getStatus() {
            return status;
        }

        public String getTotal() {
            return total;
        }

        /**
         * Reads status.getLive() and converts it. The status object itself must be present or this
         * throws NullPointerException, while a missing or non-numeric live value gives 0.
         */
        public int getLiveCount() {
            return convertToInt(status.getLive());
        }

        public int getInactiveCount() {
            return convertToInt(status.getInactive());
        }

        public int getSoldOutCount() {
            return convertToInt(status.getSoldOut());
        }
    }

    /**
     * Holds the count strings that the Products count getters read.
     */
    public static class  ProductStatus {
        @SerializedName("Live")
        String live;
        @SerializedName("Inactive")
        String inactive;
        @SerializedName("SoldOut")
        String soldOut;

        public String getLive() {
            return live;
        }

        public String getInactive() {
            return inactive;
        }

        public String getSoldOut() {
            return soldOut;
        }
    }

    public static class  Orders {
        @SerializedName("Total")
        String total;

        @SerializedName("Status")
        OrderStatus status;

        public OrderStatus getStatus() {
            return status;
        }

        public String getTotal() {
            return total;
        }

        /**
         * As with Products, each count getter needs status to be non-null and turns a bad or
         * missing count into 0 through convertToInt.
         */
        public int getPending() {
            return convertToInt(status.getPending());
        }

        public int getShipped() {
            return convertToInt(status.getShipped());
        }

        public int getReadyToShip() {
            return convertToInt(status.getReadyToShip());
        }

        public int getReturned() {
            return convertToInt(status.getReturned());
        }

        public int getCanceled() {
            return convertToInt(status.getCanceled());
        }

        public int getDelivered() {
            return convertToInt(status.getDelivered());
        }

        public int getFailed() {
            return convertToInt(status.getFailed());
        }
    }

    /**
     * Status keys of an order, each holding its count as text for the Orders getters.
     */
    public static class  OrderStatus {
        @SerializedName("Pending")
        String pending;
        @SerializedName("ReadyToShip")
        String readyToShip;
        @SerializedName("Shipped")
        String shipped;
        @SerializedName("Delivered")
        String delivered;
        @SerializedName("Failed")
        String failed;
        @SerializedName("Canceled")
        String canceled;
        @SerializedName("Returned")
        String returned;

        public String getCanceled() {
            return canceled;
        }

        public String getDelivered() {
            return delivered;
        }

        public String getFailed() {
            return failed;
        }

        public String getReturned() {
            return returned;
        }

        public String getPending() {
            return pending;
        }

        public String getReadyToShip() {
            return readyToShip;
        }

        public String getShipped() {
            return shipped;
        }
    }

    /**
     * Holds one TimeRange per period key, and any period absent from the JSON stays null.
     */
    public static class  AccountHealth {
        @SerializedName("Day")
        TimeRange day;

        @SerializedName("Week")
        TimeRange week;

        @SerializedName("Month")
        TimeRange month;

        @SerializedName("Alltime")
        TimeRange alltime;

        public TimeRange getDay() {
            return day;
        }

        public TimeRange getWeek() {
            return week;
        }

        public TimeRange getMonth() {
            return month;
        }

        public TimeRange getAlltime() {
            return alltime;
        }
    }

    /**
     * Holds the three rate results for one period, each wrapping a percentage string.
     */
    public static class  TimeRange {
        @SerializedName("TwoDaysShippedPercentage")
        TimeRangeResult twoDaysShippedPercentage;
        @SerializedName("ReturnPercentage")
        TimeRangeResult returnPercentage;
        @SerializedName("CancellationPercentage")
        TimeRangeResult cancellationPercentage;

        public TimeRangeResult getTwoDaysShippedPercentage() {
            return twoDaysShippedPercentage;
        }

        public TimeRangeResult getReturnPercentage() {
            return returnPercentage;
        }

        public TimeRangeResult getCancellationPercentage() {
            return cancellationPercentage;
        }
    }

    /**
     * Returns the percentage as raw text; no number parsing happens here.
     */
    public static class  TimeRangeResult {
        @SerializedName("Percentage")
        String percentage;

        public String getPercentage() {
            return percentage;
        }
    }

    /**
     * Integer.parseInt turns "42" into 42. Null, "", "4.5" or a value beyond the int range throw,
     * the exception is caught and the result stays 0. A real count of zero and a bad value
     * therefore look the same to callers.
     */
    private static int convertToInt(String str) {
        int result = 0;
        try {
            result = Integer.parseInt(str);
        } catch (Exception ignored) {

        }
        return result;
    }

    private static float convertToFloat(String str) {
        float result = 0;
        try {
            result = Float.parseFloat(str);
        } catch (Exception ignored) {

        }
        return result;
    }

}
