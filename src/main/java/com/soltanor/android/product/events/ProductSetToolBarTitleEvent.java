/*
 * Carries a resource id for the toolbar title.
 */
package com.soltanor.android.product.events;

public class ProductSetToolBarTitleEvent {
    public final int resourceId;

    public ProductSetToolBarTitleEvent(final int resourceId) {
        this.resourceId = resourceId;
    }
}
