/*
 * Maps the nested dashboard metrics JSON, from SuccessResponse to Body to Metrics to a list of
 * MetricsType entries, and getMetrics exposes that list directly. Each entry holds one statistics
 * type with its figures as raw strings plus a currency.
 */
package com.soltanor.android.network.response;

import com.google.gson.annotations.SerializedName;
import com.soltanor.android.network.Validator;

import java.util.List;

public class DashboardMetricsResponse implements Validator {

    @SerializedName("SuccessResponse")
    protected SuccessResponse successResponse;


    public SuccessResponse getSuccessResponse() {
        return successResponse;
    }

    /**
     * Walks successResponse.body.metrics.metricsTypeList, so if any link is absent in the JSON the
     * chain throws NullPointerException. A present but empty list is returned as is.
     */
    public List<MetricsType> getMetrics() {
        return successResponse.body.metrics.metricsTypeList;
    }

    /**
     * Returns true without inspecting the nested objects, so it does not guard getMetrics.
     */
    @Override
    public boolean isResponseValid() {
        return true;
    }


    /**
     * The nested classes below mirror the JSON nesting level by level, and getMetrics reads their
     * fields through the chain.
     */
    public static class SuccessResponse {

        @SerializedName("Body")
        Body body;

    }

    public static class Body {
        @SerializedName("Metrics")
        protected Metrics metrics;

    }

    public static class Metrics {
        @SerializedName("MetricsType")
        protected List<MetricsType> metricsTypeList;
    }

    /**
     * Counts, totals and percentages stay strings as sent, so callers do any numeric parsing.
     */
    public static class MetricsType {
        @SerializedName("StatisticsType")
        String type;
        @SerializedName("SkuNumber")
        String skuNumber;
        @SerializedName("SkuActive")
        String skuActive;
        @SerializedName("SalesTotal")
        String salesTotal;
        @SerializedName("Orders")
        String orders;
        @SerializedName("Commissions")
        String commissions;
        @SerializedName("TwoDayShipmentPercentage")
        String twoDayShipmentPercentage;
        @SerializedName("ReturnsPercentage")
        String returnsPercentage;
        @SerializedName("CancellationsPercentage")
        String cancellationsPercentage;
        @SerializedName("Currency")
        CurrencyResponse currencyResponse;


        public String getType() {
            return type;
        }

        public String getSkuNumber() {
            return skuNumber;
        }

        public String getSkuActive() {
            return skuActive;
        }

        public String getSalesTotal() {
            return salesTotal;
        }

        public String getOrders() {
            return orders;
        }

        public String getCommissions() {
            return commissions;
        }

        public String getTwoDayShipmentPercentage() {
            return twoDayShipmentPercentage;
        }

        public String getReturnsPercentage() {
            return returnsPercentage;
        }

        public String getCancellationsPercentage() {
            return cancellationsPercentage;
        }

        public CurrencyResponse getCurrencyResponse() {
            return currencyResponse;
        }
    }

}
