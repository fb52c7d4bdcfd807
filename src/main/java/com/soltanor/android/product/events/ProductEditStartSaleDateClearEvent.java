/*
 * A marker event with no fields, asking for the start sale date to be cleared.
 */
package com.soltanor.android.product.events;

public class ProductEditStartSaleDateClearEvent {
}
