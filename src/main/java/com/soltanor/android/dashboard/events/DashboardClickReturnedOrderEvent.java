package com.soltanor.android.dashboard.events;

/**
 * Event about click for returned order
 */
public class DashboardClickReturnedOrderEvent {
}
