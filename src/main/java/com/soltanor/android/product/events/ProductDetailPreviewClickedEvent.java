/*
 * A marker event with no fields, so its type alone carries the meaning.
 */
package com.soltanor.android.product.events;

public class ProductDetailPreviewClickedEvent {
}
