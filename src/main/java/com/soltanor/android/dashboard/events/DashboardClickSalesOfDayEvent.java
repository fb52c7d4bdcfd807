package com.soltanor.android.dashboard.events;

/**
 * Event about click for sales of day
 */
public class DashboardClickSalesOfDayEvent {
}
