package com.soltanor.android.dashboard.events;

/**
 * Event about load local data in dashboard
 */
public class DashboardLoadLocalDataEvent {
}
