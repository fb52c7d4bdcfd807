/*
 * Groups an overall metrics response with its list of per-day metrics so both travel as one
 * object. It has no JSON mapping or validity check, and both fields stay null until their setters
 * run.
 */
package com.soltanor.android.network.response;

import java.util.List;

public class DashboardMetricsAndDaysContainer {
    private DashboardMetricsResponse mMetricsResponse;
    private List<DashboardMetricsDaysResponse> mMetricDays;

    public void setMetricsResponse(DashboardMetricsResponse metricsResponse) {
        mMetricsResponse = metricsResponse;
    }

    public DashboardMetricsResponse getMetricResponse() {
        return mMetricsResponse;
    }

    public List<DashboardMetricsDaysResponse> getMetricDays() {
        return mMetricDays;
    }

    public void setMetricDays(List<DashboardMetricsDaysResponse> metricDaysResponse) {
        mMetricDays = metricDaysResponse;
    }
}
