/*
 * Hands a Toolbar instance to whoever handles the event.
 */
package com.soltanor.android.product.events;

import android.support.v7.widget.Toolbar;

public class ProductSetToolBarEvent {
    public final Toolbar toolbar;

    public ProductSetToolBarEvent(Toolbar toolbar) {
        this.toolbar = toolbar;
    }
}
