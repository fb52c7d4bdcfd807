package com.soltanor.android.dashboard.events;

/**
 * Event about orders item click
 */
public class DashboardClickOrdersEvent {
}
