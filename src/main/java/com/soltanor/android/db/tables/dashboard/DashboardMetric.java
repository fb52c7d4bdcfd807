/*
 * Keeps one shared in-memory holder of dashboard metric types and daily metric rows, created
 * lazily by getInstance. Both setters replace the list contents in place, so a list obtained
 * earlier from a getter sees the new contents.
 */
package com.soltanor.android.db.tables.dashboard;

import com.soltanor.android.network.response.DashboardMetricsResponse;

import java.util.ArrayList;
import java.util.List;

public class DashboardMetric extends DashboardMetricsResponse {
    private static DashboardMetric instance;
    private List<DashboardMetricType> mMetricTypes;
    private List<DashboardMetricDay> mMetricDays;
    private DashboardMetric() {
        mMetricTypes = new ArrayList<>();
        mMetricDays = new ArrayList<>();
    }

    /**
     * Creates the holder on the first call and returns that same object on every later call.
     */
    public static DashboardMetric getInstance() {
        if (instance == null) {
            instance = new DashboardMetric();
        }
        return instance;
    }
    /**
     * Clears and then copies, so the stored list is never the caller's own list. A null argument
     * makes addAll throw after the clear, which leaves the list empty.
     */
    public void setMetricsDayList (List<DashboardMetricDay> metricsDayList) {
        mMetricDays.clear();
        mMetricDays.addAll(metricsDayList);
    }
    public void setMetricTypes(List<DashboardMetricType> metricTypes) {
        mMetricTypes.clear();
        mMetricTypes.addAll(metricTypes);
    }
    public List<DashboardMetricType> getMetricTypes() {
        return mMetricTypes;
    }
    public List<DashboardMetricDay> getMetricDays() {
        return mMetricDays;
    }
}
