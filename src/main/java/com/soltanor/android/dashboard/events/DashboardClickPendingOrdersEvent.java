package com.soltanor.android.dashboard.events;

/**
 * Event about click for pending orders
 */
public class DashboardClickPendingOrdersEvent {
}
