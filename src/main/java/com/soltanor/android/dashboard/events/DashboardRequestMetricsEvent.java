package com.soltanor.android.dashboard.events;

/**
 * Event about getting metrics from server
 */
public class DashboardRequestMetricsEvent {
}
