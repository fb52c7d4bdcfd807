package com.soltanor.android.dashboard.events;

/**
 * Event about request for getting payout statistics from server
 */
public class DashboardRequestPayoutStatisticsEvent {
}
