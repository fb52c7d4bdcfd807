/*
 * Order search screen built on SearchActivity. onCreate injects RoboGuice members before the base
 * setup, then shows a one-time showcase hint over the query field, falling back to a short hint
 * text if that throws. A search opens an order list for all orders filtered by the term; terms are
 * saved to OrderSearchHistory and cleared all at once. The observer methods load local orders
 * through the controller, fetch order pages from the API and hand them to the controller or fire a
 * fail event, and open OrderActivity in the mode that matches each click event.
 */
package com.soltanor.android.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.activeandroid.query.Delete;
import com.google.inject.Inject;
import com.google.inject.Key;
import com.soltanor.android.R;
import com.soltanor.android.db.tables.orders.OrderFilter;
import com.soltanor.android.db.tables.orders.OrderSearchHistory;
import com.soltanor.android.network.api.BaseObserver;
import com.soltanor.android.network.api.NetworkError;
import com.soltanor.android.network.model.OrderResponseListContainer;
import com.soltanor.android.order.OrderActivity;
import com.soltanor.android.order.OrderListFragment;
import com.soltanor.android.order.OrdersController;
import com.soltanor.android.order.events.OrderClickCancelEvent;
import com.soltanor.android.order.events.OrderClickEvent;
import com.soltanor.android.order.events.OrderClickRedirectReadyToShipEvent;
import com.soltanor.android.order.events.OrderClickSetShipmentStatusEvent;
import com.soltanor.android.order.events.OrderListFailEvent;
import com.soltanor.android.order.events.OrderLoadLocalDataEvent;
import com.soltanor.android.order.events.OrderRequestListEvent;

import java.util.HashMap;

import roboguice.RoboGuice;
import roboguice.event.EventManager;
import roboguice.event.Observes;
import roboguice.util.RoboContext;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

public class OrderSearchActivity extends SearchActivity implements RoboContext {

    /**
     * The extra "prevScreenName" carries the name of the screen that opened this one.
     */
    public static Intent newIntent(Context context, String prevScreenName) {
        Intent intent = new Intent(context, OrderSearchActivity.class);
        intent.putExtra("prevScreenName", prevScreenName);
        return intent;
    }

    @Inject
    EventManager mEventManager;

    @Inject
    OrdersController mController;

    /**
     * Returned by getScopedObjectMap to satisfy RoboContext; it is created in initRoboGuice.
     */
    protected HashMap<Key<?>, Object> scopedObjects;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the injected fields are already set while the base class
        // sets itself up.
        initRoboGuice();
        super.onCreate(savedInstanceState);
        try {
            // singleUse with "Order Search5" as its id makes the library show this hint once per
            // id.
            mNoticeView = new MaterialShowcaseView.Builder(this)
                    .setTarget(queryEditText)
                    .setDismissOnTouch(true)
                    .setFadeDuration(100)
                    .setContentText(getString(R.string.search_order_long_hint))
                    .setDelay(10)
                    .singleUse(getScreenName() + "5")
                    .show();
        } catch (Exception e) {
            // If the showcase cannot be built or shown, the short hint goes on the query field
            // instead.
            queryEditText.setHint(getString(R.string.search_order_short_hint));
        }
    }

    private void initRoboGuice() {
        scopedObjects = new HashMap<Key<?>, Object>();
        RoboGuice.getInjector(this).injectMembersWithoutViews(this);
    }

    @Override
    public void onDestroy() {
        try {
            // The try/finally makes sure super.onDestroy still runs if destroying the injector
            // throws.
            RoboGuice.destroyInjector(this);
        } finally {
            super.onDestroy();
        }
    }

    @Override
    public HashMap<Key<?>, Object> getScopedObjectMap() {
        return scopedObjects;
    }

    @Override
    protected String getSearchType() {
        return "order_search_type";
    }

    @Override
    protected void onSearchClicked(String term) {
        super.onSearchClicked(term);
        // Uses OrderFilter.ALL, so the term is applied across all order states.
        displayContent(OrderListFragment.newInstance(OrderFilter.ALL, term, getScreenName()));
    }

    @Override
    protected void onSaveToPersistence(String term) {
        super.onSaveToPersistence(term);
        OrderSearchHistory.manager.insert(term).save();
    }

    @Override
    public void onHistoryDeleted(Fragment fragment) {
        super.onHistoryDeleted(fragment);
        // Deletes every row in the order search history table, not only the shown entries.
        new Delete().from(OrderSearchHistory.class).execute();
    }

    //region Search

    public void onOrderLoadLocalDataEvent(@Observes OrderLoadLocalDataEvent event) {
        try {
            // Exception | Error also catches failures such as out-of-memory, so the error is
            // logged instead of ending the event dispatch.
            mController.getLocalOrdersByStatus(event);
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    public void onOrderRequestList(@Observes OrderRequestListEvent event) {
        // Without an API service the request is dropped and no fail event is fired.
        if (getApiService() != null) {
            addSubscription(getApiService().getOrderList(event.limit, event.offset, event.filter.getFilter(), event.query, new BaseObserver<OrderResponseListContainer>() {
                @Override
                public void onNext(OrderResponseListContainer result) {
                    super.onNext(result);
                    // A null result counts as a failure; the caller id lets the requester match
                    // the fail event.
                    if (null == result) {
                        mEventManager.fire(new OrderListFailEvent(event.callerId));
                    } else {
                        mController.updateOrders(result, event);
                    }
                }

                @Override
                public void onFail(NetworkError error) {
                    // Any exception from the base handling or from firing the event is swallowed.
                    try {
                        super.onFail(error);
                        mEventManager.fire(new OrderListFailEvent(event.callerId));
                    } catch (Exception ex) {
                    }
                }
            }));
        }
    }

    /**
     * The four click handlers differ only in the OrderActivity navigation mode: DETAIL, CANCEL,
     * SHIPMENT_PROVIDERS or SET_AS_SHIPPED.
     */
    public void onClickOrderEvent(@Observes OrderClickEvent event) {
        if (null != event) {
            startActivity(OrderActivity.newIntent(this, event.order.getOrderId(), OrderActivity.NAVIGATION.DETAIL, event.screenName));
        }
    }

    public void onClickOrderCancelEvent(@Observes OrderClickCancelEvent event) {
        if (null != event) {
            startActivity(OrderActivity.newIntent(this, event.order.getOrderId(), OrderActivity.NAVIGATION.CANCEL, event.screenName));
        }
    }

    public void onClickSetShipmentStatusEvent(@Observes OrderClickSetShipmentStatusEvent event) {
        if (null != event) {
            startActivity(OrderActivity.newIntent(this, event.order.getOrderId(), OrderActivity.NAVIGATION.SHIPMENT_PROVIDERS, event.screenName));
        }
    }

    public void onClickRedirectReadyToShipEvent(@Observes OrderClickRedirectReadyToShipEvent event) {
        if (null != event) {
            startActivity(OrderActivity.newIntent(this, event.order.getOrderId(), OrderActivity.NAVIGATION.SET_AS_SHIPPED, event.screenName));
        }
    }

    @Override
    protected String getScreenName() {
        return "Order Search";
    }

    //endregion
}
