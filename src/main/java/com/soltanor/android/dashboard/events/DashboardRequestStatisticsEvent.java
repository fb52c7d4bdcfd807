package com.soltanor.android.dashboard.events;

/**
 * Event about getting statistics from server
 */
public class DashboardRequestStatisticsEvent {
}
