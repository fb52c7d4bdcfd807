/*
 * Runs the orders screen. newIntent packs an optional message, a starting tab and the previous
 * screen name into the launch intent. onCreate injects the fields through RoboGuice and, on a
 * fresh start only, adds one tab container fragment. Methods annotated with Observes receive order
 * events fired through the injected EventManager: local-data and list requests go to the
 * controller or the API, and click events open OrderActivity in a navigation mode picked by the
 * event type. A language change restarts the activity on the tab that is currently selected.
 */
package com.soltanor.android.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.google.inject.Inject;
import com.google.inject.Key;
import com.soltanor.android.R;
import com.soltanor.android.RocketApplication;
import com.soltanor.android.core.BaseNavigationActivity;
import com.soltanor.android.core.Prefs;
import com.soltanor.android.network.api.BaseObserver;
import com.soltanor.android.network.api.NetworkError;
import com.soltanor.android.network.model.OrderResponseListContainer;
import com.soltanor.android.order.events.OrderClickCancelEvent;
import com.soltanor.android.order.events.OrderClickEvent;
import com.soltanor.android.order.events.OrderClickRedirectReadyToShipEvent;
import com.soltanor.android.order.events.OrderClickSetShipmentStatusEvent;
import com.soltanor.android.order.events.OrderListFailEvent;
import com.soltanor.android.order.events.OrderLoadLocalDataEvent;
import com.soltanor.android.order.events.OrderRequestListEvent;
import com.soltanor.android.order.events.OrderSetToolBarTitleEvent;
import com.soltanor.android.search.OrderSearchActivity;

import java.util.HashMap;

import roboguice.RoboGuice;
import roboguice.event.EventManager;
import roboguice.event.Observes;
import roboguice.util.RoboContext;

public class OrderListActivity extends BaseNavigationActivity implements RoboContext {

    private static final String KEY_MESSAGE = "KEY_MESSAGE";
    private static final String KEY_INITIAL_TAB = "KEY_INITIAL_TAB";

    /**
     * Starts on the pending tab. Use the four-argument overload to open a different tab.
     */
    public static Intent newIntent(Context context, @Nullable String message, String prevScreenName) {
        return newIntent(context, message, OrderListContainerFragment.TAB_PENDING, prevScreenName);
    }

    public static Intent newIntent(Context context,
                                   @Nullable String message, int initialTab, String prevScreenName) {
        Intent intent = new Intent(context, OrderListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // A null or empty message is left out of the intent, so mMessage stays null and onResume
        // shows no snackbar.
        if (!TextUtils.isEmpty(message)) {
            intent.putExtra(KEY_MESSAGE, message);
        }
        intent.putExtra(KEY_INITIAL_TAB, initialTab);
        // Passed under a literal key rather than a constant; the container fragment's arguments
        // use the same literal.
        intent.putExtra("prevScreenName", prevScreenName);
        return intent;
    }

    /**
     * Map handed to RoboGuice through getScopedObjectMap. initRoboGuice creates it before
     * injection so it already exists when the injector asks for it.
     */
    protected HashMap<Key<?>, Object> scopedObjects;

    @Inject
    OrdersController mController;

    @Inject
    EventManager mEventManager;

    private String mMessage;
    private Fragment mFragment;
    private boolean isSnackbarShowed;
    private int mInitialTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so mController and mEventManager are already set
        // for anything the base setup triggers.
        initRoboGuice();
        super.onCreate(savedInstanceState);

        initMenu(MenuType.ORDERS);

        setTitle(R.string.orders);

        // On recreation only the message is restored. The fragment manager brings back the
        // fragment itself, so mFragment stays null and mInitialTab stays 0 (TAB_PENDING);
        // checkLanguage then restarts on the pending tab.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(KEY_MESSAGE)) {
                mMessage = savedInstanceState.getString(KEY_MESSAGE);
            }
        } else {
            if (getIntent().hasExtra(KEY_MESSAGE)) {
                mMessage = getIntent().getStringExtra(KEY_MESSAGE);
            }
            mInitialTab = getIntent().getIntExtra(KEY_INITIAL_TAB, OrderListContainerFragment.TAB_PENDING);
            mFragment = OrderListContainerFragment.newInstance(getScreenName(), mInitialTab,
                    mPreviousScreenName);
            replaceFragment(mFragment, OrderListContainerFragment.TAG);
        }
    }

    private void initRoboGuice() {
        scopedObjects = new HashMap<Key<?>, Object>();
        RoboGuice.getInjector(this).injectMembersWithoutViews(this);
    }

    @Override
    public void onDestroy() {
        // The injector is torn down inside try so that super.onDestroy still runs if
        // destroyInjector throws.
        try {
            RoboGuice.destroyInjector(this);
        } finally {
            super.onDestroy();
        }
    }

    @Override
    public HashMap<Key<?>, Object> getScopedObjectMap() {
        return this.scopedObjects;
    }

    @Override
    protected String getScreenName() {
        return "Order_Listing";
    }

    @Override
    public void checkLanguage() {
        // Restarts on the tab that is showing. For example, if the user is on the shipped tab,
        // getCurrentPosition returns 2, and the new intent carries initialTab 2 with "Settings" as
        // the previous screen name.
        if (Prefs.getLanguageChanged()) {
            if (mFragment != null && mFragment instanceof OrderListContainerFragment) {
                mInitialTab = ((OrderListContainerFragment)mFragment).getCurrentPosition();
            }
            startActivity(OrderListActivity.newIntent(this, mMessage, mInitialTab, "Settings"));
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((RocketApplication) getApplication()).loadLocale();
        // The flag lets the message show at most once per activity instance, even though onResume
        // runs on every return to the screen.
        if (!isSnackbarShowed && !TextUtils.isEmpty(mMessage)) {
            isSnackbarShowed = true;
            showSnackBar(mMessage);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // This only overwrites a message key that is already in outState; mMessage itself is never
        // written here. A restored activity then reads an empty string, which the isEmpty check in
        // onResume skips.
        if (outState.containsKey(KEY_MESSAGE)) {
            outState.putString(KEY_MESSAGE, ""); // we don't want to show message again.
        }

        super.onSaveInstanceState(outState);
    }

    public void onOrderLoadLocalDataEvent(@Observes OrderLoadLocalDataEvent event) {
        try {
            // Both Exception and Error from the controller are caught and printed, so a failed
            // local load does not escape the event handler.
            mController.getLocalOrdersByStatus(event);
        } catch (Exception | Error e) {
            e.printStackTrace();
        }

    }

    public void onOrderRequestList(@Observes OrderRequestListEvent event) {
        // Without an API service no request is made and no fail event is fired, so the caller with
        // this callerId gets no answer.
        if (getApiService() != null) {
            addSubscription(getApiService().getOrderList(event.limit, event.offset, event.filter.getFilter(), event.query,
                    new BaseObserver<OrderResponseListContainer>() {
                        @Override
                        public void onNext(OrderResponseListContainer orderResponseList) {
                            super.onNext(orderResponseList);
                            // A null body is treated like a failure and answered with a fail event
                            // for the same caller. A non-null body goes to the controller together
                            // with the original request event.
                            if (orderResponseList == null) {
                                mEventManager.fire(new OrderListFailEvent(event.callerId));
                            } else {
                                mController.updateOrders(orderResponseList, event);
                            }
                        }

                        @Override
                        public void onFail(NetworkError error) {
                            // Anything thrown here is swallowed. If super.onFail throws, the fail
                            // event is not fired.
                            try {
                                super.onFail(error);
                                mEventManager.fire(new OrderListFailEvent(event.callerId));
                            } catch (Exception ex) {

                            }
                        }
                    }));
        }

    }


    @Override
    public int getNavItemId() {
        return R.id.nav_orders;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            startActivity(OrderSearchActivity.newIntent(this, getScreenName()));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void onSetToolBarTitleEvent(@Observes OrderSetToolBarTitleEvent event) {
        if (getSupportActionBar() != null) {
            // The title comes from the event's string resource id. Nothing happens when there is
            // no action bar.
            getSupportActionBar().setTitle(event.resourceId);
        }
    }

    /**
     * Each click handler builds the next screen name from this screen's name plus the event's
     * screen name, e.g. "Order_Listing_" followed by event.screenName. Only the NAVIGATION mode
     * differs between the handlers.
     */
    public void onClickOrderEvent(@Observes OrderClickEvent event) {
        if (event != null) {
            startActivity(
                    OrderActivity.newIntent(OrderListActivity.this,
                            event.order.getOrderId(), OrderActivity.NAVIGATION.DETAIL, getScreenName() + "_" + event.screenName)
            );
        }
    }

    /**
     * Opens the order in CANCEL mode; this event comes from the cancel item of the pending order
     * popup.
     */
    public void onClickOrderCancelEvent(@Observes OrderClickCancelEvent event) {
        if (event != null) {
            startActivity(
                    OrderActivity.newIntent(OrderListActivity.this,
                            event.order.getOrderId(), OrderActivity.NAVIGATION.CANCEL, getScreenName() + "_" + event.screenName)
            );
        }
    }

    /**
     * Opens SHIPMENT_PROVIDERS mode; this event comes from the ready-to-ship item of the pending
     * order popup.
     */
    public void onClickSetShipmentStatusEvent(@Observes OrderClickSetShipmentStatusEvent event) {
        if (event != null) {
            startActivity(
                    OrderActivity.newIntent(OrderListActivity.this,
                            event.order.getOrderId(), OrderActivity.NAVIGATION.SHIPMENT_PROVIDERS, getScreenName() + "_" + event.screenName)
            );
        }
    }

    /**
     * Opens SET_AS_SHIPPED mode for an order that is already ready to ship.
     */
    public void onClickRedirectReadyToShipEvent(@Observes OrderClickRedirectReadyToShipEvent event) {
        if (event != null) {
            startActivity(
                    OrderActivity.newIntent(OrderListActivity.this,
                            event.order.getOrderId(), OrderActivity.NAVIGATION.SET_AS_SHIPPED, getScreenName() + "_" + event.screenName)
            );
        }
    }

}
