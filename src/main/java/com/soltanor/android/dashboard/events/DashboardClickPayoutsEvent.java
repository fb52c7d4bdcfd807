package com.soltanor.android.dashboard.events;

/**
 * Event about click on payouts
 */
public class DashboardClickPayoutsEvent {
}
