package com.soltanor.android.dashboard.events;

/**
 * Event about click for sales
 */
public class DashboardClickSalesEvent {
}
