package com.soltanor.android.dashboard.events;

/**
 * Event about click for products
 */
public class DashboardClickProductsEvent {
}
