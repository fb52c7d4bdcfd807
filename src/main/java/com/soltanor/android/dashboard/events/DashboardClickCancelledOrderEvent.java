package com.soltanor.android.dashboard.events;

/**
 * Event about click for cancelled order
 */
public class DashboardClickCancelledOrderEvent {
}
