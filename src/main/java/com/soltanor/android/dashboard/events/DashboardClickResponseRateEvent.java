package com.soltanor.android.dashboard.events;

/**
 * Event about click for response rate
 */
public class DashboardClickResponseRateEvent {
}
