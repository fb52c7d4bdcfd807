/*
 * Carries no data; the event's type alone signals a back press.
 */
package com.soltanor.android.order.events;

public class OrderBackPressedEvent {
    public OrderBackPressedEvent() {
    }
}
