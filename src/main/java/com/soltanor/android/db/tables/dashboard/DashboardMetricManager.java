/*
 * Saves each metric type found in a metrics response through DashboardMetricType.manager, which
 * rewrites the row of the same type or inserts a new one.
 */
package com.soltanor.android.db.tables.dashboard;

import com.soltanor.android.network.response.DashboardMetricsResponse;

public class DashboardMetricManager {

    @SuppressWarnings("ParameterHidesMemberVariable")
    public static void updateDashboardMetric(DashboardMetricsResponse daysData) {
        // A null response is skipped. A null metrics list would still throw when the loop starts.
        if (daysData != null) {

            for (DashboardMetricsResponse.MetricsType typeData : daysData.getMetrics()) {
                DashboardMetricType.manager.update(typeData);
            }
        }
    }
}
