/*
 * Maps an order status, given either as a raw state string or as an OrderFilter, to a color
 * resource for status items, a separate color resource for list rows, or a string resource for the
 * status label. The string overloads switch on exact, case-sensitive values and send null or empty
 * input to the "multiple" resources. The OrderFilter overloads compare getFilter() against four
 * known filters and send everything else to "multiple". Unknown strings fall back to the pending
 * resources, and the list and text variants also log them through L.e.
 */
package com.soltanor.android.order;

import android.text.TextUtils;

import com.soltanor.android.R;
import com.soltanor.android.core.L;
import com.soltanor.android.db.tables.orders.OrderFilter;

/**
 * Common utilities for orders
 */
public class OrderUtils {
    /**
     * Returns a color resource id, not a color value. Example: "shipped" gives
     * order_status_delivery_shipped, while "Shipped" matches no case and falls to the pending
     * color without being logged.
     */
    public static int getStateItemColorValue(String orderState) {

        int orderStateColor;
        // Null or empty input means no single state applies, so it gets the multiple color.
        if (orderState == null || TextUtils.isEmpty(orderState)) {
            orderStateColor = R.color.order_status_multiple;
        } else {
            switch (orderState) {
                case "multiple":
                    orderStateColor = R.color.order_status_multiple;
                    break;
                case "ready_to_ship":
                    orderStateColor = R.color.order_status_delivery_ready_to_ship;
                    break;
                case "shipped":
                    orderStateColor = R.color.order_status_delivery_shipped;
                    break;
                case "completed":
                    orderStateColor = R.color.order_status_completed;
                    break;
                case "failed":
                    orderStateColor = R.color.order_status_delivery_failed;
                    break;
                case "delivered":
                    orderStateColor = R.color.order_status_delivered;
                    break;
                case "canceled":
                    orderStateColor = R.color.order_status_canceled;
                    break;
                case "returned":
                    orderStateColor = R.color.order_status_returned;
                    break;
                case "processing":
                    orderStateColor = R.color.order_status_processing;
                    break;
                // The explicit pending case falls through to default, so pending and unrecognized
                // states share one color.
                case "pending":
                    //PASSTHROUGH
                default:
                    orderStateColor = R.color.order_status_pending;
                    break;
            }
        }
        return orderStateColor;
    }

    /**
     * Checks run in a fixed order against the filter strings of COMPLETED, PENDING, READY_TO_SHIP
     * and SHIPPED, and a filter matching none of them gets the multiple color. The argument must
     * not be null, because getFilter is called on it.
     */
    public static int getStateItemColorValue(OrderFilter orderState) {

        int orderStateColor;
        if (OrderFilter.COMPLETED.getFilter().equals(orderState.getFilter())) {
            orderStateColor = R.color.order_status_completed;
        } else if (OrderFilter.PENDING.getFilter().equals(orderState.getFilter())) {
            orderStateColor = R.color.order_status_pending;
        } else if (OrderFilter.READY_TO_SHIP.getFilter().equals(orderState.getFilter())) {
            orderStateColor = R.color.order_status_delivery_ready_to_ship;
        } else if (OrderFilter.SHIPPED.getFilter().equals(orderState.getFilter())) {
            orderStateColor = R.color.order_status_delivery_shipped;
        } else {
            orderStateColor = R.color.order_status_multiple;
        }
        return orderStateColor;
    }

    /**
     * List row variant of the string mapping: the same states plus an explicit multiple case, each
     * mapped to its _list color.
     */
    public static int getStateItemListColorValue(String orderState) {

        int orderStateColor;
        if (orderState == null || TextUtils.isEmpty(orderState)) {
            orderStateColor = R.color.order_status_multiple_list;
        } else {
            switch (orderState) {
                case "multiple":
                    orderStateColor = R.color.order_status_multiple_list;
                    break;
                case "ready_to_ship":
                    orderStateColor = R.color.order_status_delivery_ready_to_ship_list;
                    break;
                case "shipped":
                    orderStateColor = R.color.order_status_delivery_shipped_list;
                    break;
                case "completed":
                    orderStateColor = R.color.order_status_completed_list;
                    break;
                case "failed":
                    orderStateColor = R.color.order_status_delivery_failed_list;
                    break;
                case "processing":
                    orderStateColor = R.color.order_status_processing_list;
                    break;
                case "delivered":
                    orderStateColor = R.color.order_status_delivered_list;
                    break;
                case "canceled":
                    orderStateColor = R.color.order_status_canceled_list;
                    break;
                case "returned":
                    orderStateColor = R.color.order_status_returned_list;
                    break;
                case "pending":
                    orderStateColor = R.color.order_status_pending_list;
                    break;
                default:
                    // Unknown states are logged with their value and still get a usable pending
                    // color, so the list keeps rendering.
                    L.e("Unknown status : " + orderState);
                    orderStateColor = R.color.order_status_pending_list;
            }
        }
        return orderStateColor;
    }

    /**
     * Same filter comparison as getStateItemColorValue(OrderFilter), but it returns the _list
     * colors.
     */
    public static int getStateItemListColorValue(OrderFilter orderFilter) {

        int orderStateColor;
        if (OrderFilter.COMPLETED.getFilter().equals(orderFilter.getFilter())) {
            orderStateColor = R.color.order_status_completed_list;
        } else if (OrderFilter.PENDING.getFilter().equals(orderFilter.getFilter())) {
            orderStateColor = R.color.order_status_pending_list;
        } else if (OrderFilter.READY_TO_SHIP.getFilter().equals(orderFilter.getFilter())) {
            orderStateColor = R.color.order_status_delivery_ready_to_ship_list;
        } else if (OrderFilter.SHIPPED.getFilter().equals(orderFilter.getFilter())) {
            orderStateColor = R.color.order_status_delivery_shipped_list;
        } else {
            orderStateColor = R.color.order_status_multiple_list;
        }
        return orderStateColor;
    }

    /**
     * Returns a string resource for the status label; "failed" maps to the delivery_failed text,
     * and null, empty or "multiple" all give the multiple text.
     */
    public static int getStatusTextResId(String orderStatus) {

        int orderStatusResId;
        if (orderStatus == null || TextUtils.isEmpty(orderStatus)) {
            orderStatusResId = R.string.multiple;
        } else {
            switch (orderStatus) {
                case "multiple":
                    orderStatusResId = R.string.multiple;
                    break;
                case "ready_to_ship":
                    orderStatusResId = R.string.ready_to_ship;
                    break;
                case "shipped":
                    orderStatusResId = R.string.shipped;
                    break;
                case "completed":
                    orderStatusResId = R.string.completed;
                    break;
                case "failed":
                    orderStatusResId = R.string.delivery_failed;
                    break;
                case "processing":
                    orderStatusResId = R.string.processing;
                    break;

                case "delivered":
                    orderStatusResId = R.string.delivered;
                    break;
                case "canceled":
                    orderStatusResId = R.string.canceled;
                    break;
                case "returned":
                    orderStatusResId = R.string.returned;
                    break;
                case "pending":
                    orderStatusResId = R.string.pending;
                    break;
                default:
                    // Unrecognized status strings are logged and labelled pending, which matches
                    // the pending color the list variant picks for them.
                    L.e("Unknown status : " + orderStatus);
                    orderStatusResId = R.string.pending;
            }
        }
        return orderStatusResId;
    }

    /**
     * Filter-based label lookup that mirrors the filter color methods, so a given filter's color
     * and label come from the same branch order.
     */
    public static int getStatusTextResId(OrderFilter orderStatus) {

        int orderStatusResId;
        if (OrderFilter.COMPLETED.getFilter().equals(orderStatus.getFilter())) {
            orderStatusResId = R.string.completed;
        } else if (OrderFilter.PENDING.getFilter().equals(orderStatus.getFilter())) {
            orderStatusResId = R.string.pending;
        } else if (OrderFilter.READY_TO_SHIP.getFilter().equals(orderStatus.getFilter())) {
            orderStatusResId = R.string.ready_to_ship;
        } else if (OrderFilter.SHIPPED.getFilter().equals(orderStatus.getFilter())) {
            orderStatusResId = R.string.shipped;
        } else {
            orderStatusResId = R.string.multiple;
        }
        return orderStatusResId;
    }
}
