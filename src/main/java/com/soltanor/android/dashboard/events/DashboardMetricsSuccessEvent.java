/*
 * Carries dashboard metrics and a fromDB flag, which the fragment uses to tell database results
 * from server ones.
 */
package com.soltanor.android.dashboard.events;

import com.soltanor.android.db.tables.dashboard.DashboardMetric;

/**
 * Event about success getting metrics
 */
public class DashboardMetricsSuccessEvent {

    public final DashboardMetric metric;

    public final boolean fromDB;

    public DashboardMetricsSuccessEvent(DashboardMetric metric, boolean fromDB) {
        this.metric = metric;
        this.fromDB = fromDB;
    }
}
