/*
 * Sets the toolbar title from an Android resource id.
 */
package com.soltanor.android.order.events;

public class OrderSetToolBarTitleEvent {
    public final int resourceId;

    public OrderSetToolBarTitleEvent(int resourceId) {
        this.resourceId = resourceId;
    }
}
