/*
 * Runs order queries and writes off the main thread and reports the results back as events on the
 * main thread. Each method queues a task with executeOnControllerThread that works through
 * Order.manager and then fires OrderListSuccessEvent or OrderGetSuccessEvent with
 * fireEventOnMainThread. Loads served purely from local storage pass true as the last event
 * argument, and loads that follow a network response pass false.
 */
package com.soltanor.android.order;

import android.support.annotation.NonNull;

import com.soltanor.android.core.BaseController;
import com.soltanor.android.db.tables.orders.Order;
import com.soltanor.android.db.tables.stock.OrderListContainer;
import com.soltanor.android.network.model.OrderResponseListContainer;
import com.soltanor.android.network.response.OrderResponse;
import com.soltanor.android.order.events.OrderGetSuccessEvent;
import com.soltanor.android.order.events.OrderListSuccessEvent;
import com.soltanor.android.order.events.OrderLoadLocalDataEvent;
import com.soltanor.android.order.events.OrderLoadLocalSingleOrderEvent;
import com.soltanor.android.order.events.OrderRequestListEvent;
import com.soltanor.android.order.events.OrderRequestSingleOrderEvent;

public class OrdersController extends BaseController {

    public void getLocalOrdersByStatus(@NonNull final OrderLoadLocalDataEvent event) {

        executeOnControllerThread(new Runnable() {
            @Override
            public void run() {

                // The filter, offset, limit and query from the event select one page, and the
                // total comes from the local result.
                OrderListContainer orderList = Order.manager.getByStatus(event.filter.getFilter(), event.offset, event.limit, event.query);
                fireEventOnMainThread(new OrderListSuccessEvent(event.callerId, orderList.orders, orderList.totalCount, true));
            }
        });
    }

    public void updateOrders(@NonNull final OrderResponseListContainer container, @NonNull final OrderRequestListEvent event) {

        executeOnControllerThread(new Runnable() {
            @Override
            public void run() {

                // All responses are written before the page is read back, so the list holds the
                // freshly stored rows in local ordering and filtering; the total is taken from the
                // response container instead.
                for (OrderResponse orderResponse : container.responseList) {
                    Order.manager.update(orderResponse);
                }

                OrderListContainer orderList = Order.manager.getByStatus(event.filter.getFilter(), event.offset, event.limit, event.query);
                fireEventOnMainThread(new OrderListSuccessEvent(event.callerId, orderList.orders, container.totalCount, false));
            }
        });
    }

    public void updateOrder(@NonNull final OrderResponse orderResponse, @NonNull final OrderRequestSingleOrderEvent event) {

        executeOnControllerThread(new Runnable() {
            @Override
            public void run() {

                Order order = Order.manager.update(orderResponse);
                fireEventOnMainThread(new OrderGetSuccessEvent(event.callerId, order, false));
            }
        });
    }

    public void getOrder(@NonNull final OrderLoadLocalSingleOrderEvent event) {

        executeOnControllerThread(new Runnable() {
            @Override
            public void run() {

                Order order = Order.manager.getByOrderId(event.orderId);
                fireEventOnMainThread(new OrderGetSuccessEvent(event.callerId, order, true));
            }
        });
    }
}
