/*
 * Holds one day of dashboard figures: order count, sales amount, date and currency, all kept as
 * they come in the JSON.
 */
package com.soltanor.android.network.response;

import com.google.gson.annotations.SerializedName;
import com.soltanor.android.network.Validator;

public class DashboardMetricsDaysResponse implements Validator {

    @SerializedName("daily_orders")
    protected String dailyOrders;

    @SerializedName("daily_sales")
    protected String dailySales;

    @SerializedName("date")
    protected String date;

    @SerializedName("currency")
    protected CurrencyResponse currencyResponse;


    public String getDailyOrders() {
        return dailyOrders;
    }

    /**
     * Parses the sales text as a float, so "199.5" gives 199.5. Null or non-numeric text throws,
     * the exception is caught and the result is 0.
     */
    public float getDailySales() {
        float result = 0;
        try {
            result = Float.parseFloat(dailySales);
        } catch (Exception ignored) {

        }
        return result;
    }

    public String getDailySalesText() {
        return dailySales;
    }

    public String getDate() {
        return date;
    }

    public CurrencyResponse getCurrencyResponse() {
        return currencyResponse;
    }


    /**
     * Always returns true; no field is checked.
     */
    @Override
    public boolean isResponseValid() {
        return true;
    }

}
