/*
 * A marker event with no fields, asking for the end sale date to be cleared.
 */
package com.soltanor.android.product.events;

public class ProductEditEndSaleDateClearEvent {
}
