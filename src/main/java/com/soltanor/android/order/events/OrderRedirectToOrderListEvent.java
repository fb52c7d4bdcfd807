/*
 * Redirects to the order list, carrying a non-null message and the int tab to show.
 */
package com.soltanor.android.order.events;

import android.support.annotation.NonNull;

public class OrderRedirectToOrderListEvent {

    public final int tab;
    public final String message;

    public OrderRedirectToOrderListEvent(@NonNull String message, int tab) {
        this.message = message;
        this.tab = tab;
    }
}
