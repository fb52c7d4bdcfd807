/*
 * Event with no fields that asks for payout statistics.
 */
package com.soltanor.android.payout.events;

public class RequestPayoutStatisticsEvent {
}
