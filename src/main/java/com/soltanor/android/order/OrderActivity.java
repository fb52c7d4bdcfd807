/*
 * Hosts the order screens: it takes an order id from the launching intent, loads the order from
 * the local database or the API, and shows a fragment chosen by a navigation ordinal. Fragments
 * reach it through RoboGuice events; the @Observes methods start API calls, swap fragments or
 * launch activities, and reply with result events that carry the caller's callerId back through
 * mEventManager. mOrder, mOrderId and trackingId are shared by these handlers and are overwritten
 * by whichever event or activity result arrives last. A barcode scan returns through
 * onActivityResult, which only sets a flag; onResumeFragments then shows the tracking-id fragment.
 */
package com.soltanor.android.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.inject.Inject;
import com.google.inject.Key;
import com.soltanor.android.R;
import com.soltanor.android.barcode.ZbarScannerActivity;
import com.soltanor.android.core.BaseActivity;
import com.soltanor.android.core.Prefs;
import com.soltanor.android.dashboard.DashboardActivity;
import com.soltanor.android.db.tables.orders.Order;
import com.soltanor.android.db.tables.orders.OrderStatus;
import com.soltanor.android.network.api.BaseObserver;
import com.soltanor.android.network.api.NetworkError;
import com.soltanor.android.network.model.CancellationReason;
import com.soltanor.android.network.model.ShipmentProvider;
import com.soltanor.android.network.request.OrderCancellation;
import com.soltanor.android.network.request.OrderShipment;
import com.soltanor.android.network.response.OrderResponse;
import com.soltanor.android.order.events.OrderBackPressedEvent;
import com.soltanor.android.order.events.OrderCancelEvent;
import com.soltanor.android.order.events.OrderCancelFailEvent;
import com.soltanor.android.order.events.OrderCancelSuccessEvent;
import com.soltanor.android.order.events.OrderCancellationReasonsEvent;
import com.soltanor.android.order.events.OrderClickAddTrackingIdEvent;
import com.soltanor.android.order.events.OrderClickBarcodeScannerEvent;
import com.soltanor.android.order.events.OrderClickCancellationResultsEvent;
import com.soltanor.android.order.events.OrderClickManualBarcodeEvent;
import com.soltanor.android.order.events.OrderClickPrepareShippingEvent;
import com.soltanor.android.order.events.OrderClickShippingEvent;
import com.soltanor.android.order.events.OrderDisplayInvoiceNumberScreen;
import com.soltanor.android.order.events.OrderGetFailedEvent;
import com.soltanor.android.order.events.OrderLoadLocalSingleOrderEvent;
import com.soltanor.android.order.events.OrderRedirectReadyToShipScreenEvent;
import com.soltanor.android.order.events.OrderRedirectToOrderListEvent;
import com.soltanor.android.order.events.OrderRequestCancellationResultEvent;
import com.soltanor.android.order.events.OrderRequestShipmentProvidersEvent;
import com.soltanor.android.order.events.OrderRequestSingleOrderEvent;
import com.soltanor.android.order.events.OrderShipmentFailEvent;
import com.soltanor.android.order.events.OrderShipmentProvidersScreenEvent;
import com.soltanor.android.order.events.OrderShipmentSuccessEvent;
import com.soltanor.android.order.events.OrderShippingProviderListEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import roboguice.RoboGuice;
import roboguice.event.EventManager;
import roboguice.event.Observes;
import roboguice.util.RoboContext;

/**
 * Implements RoboContext so RoboGuice can keep this activity's context-scoped objects in
 * scopedObjects.
 */
public class OrderActivity extends BaseActivity implements RoboContext {

    /**
     * Injected in initRoboGuice; every result event in this class is fired through it.
     */
    @Inject
    EventManager mEventManager;

    /**
     * Besides the launch intent, onActivityResult reads all three keys from the scanner's result
     * data, so the scanner has to return its values under these exact names.
     */
    public static final String KEY_ORDER_ID = "KEY_ORDER_ID";
    public static final String KEY_BARCODE_ID = "KEY_BARCODE_ID";
    public static final String KEY_SHIPMENT_PROVIDER = "KEY_SHIPMENT_PROVIDER";

    /**
     * Holds NAVIGATION.ordinal() as an int, so the enum's constant order is part of the intent
     * format.
     */
    private static final String KEY_NAVIGATION = "KEY_NAVIGATION";
    /**
     * Identifies the scanner result in onActivityResult; other request codes are ignored there.
     */
    private static final int SCANNER_REQUEST_CODE = 1;
    private String mOrderId;
    private Order mOrder;

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Set by onActivityResult when a scan returns a non-empty code, and cleared by
     * onResumeFragments once the fragment is shown.
     */
    private boolean showBarcodeFragment;
    /**
     * Last tracking id from a scan or a fragment event; onResumeFragments reads it.
     */
    private String trackingId;
    /**
     * Only set from scanner results.
     */
    private String shippingProvider;

    @Inject
    OrdersController mController;
    /**
     * Must exist before injection runs, since RoboGuice's context scope stores and looks up its
     * objects through getScopedObjectMap.
     */
    protected HashMap<Key<?>, Object> scopedObjects;

    /**
     * The navigation is stored as its ordinal, for example SHIPMENT_PROVIDERS is sent as 2, and
     * changeFragment maps the number back to a fragment.
     */
    public static Intent newIntent(Context ctx, String orderId, NAVIGATION navigation, String screenName) {
        Intent intent = new Intent(ctx, OrderActivity.class);
        intent.putExtra(KEY_ORDER_ID, orderId);
        intent.putExtra(KEY_NAVIGATION, navigation.ordinal());
        intent.putExtra("prevScreenName", screenName);
        return intent;
    }

    /**
     * Same as the other overload with NAVIGATION.DETAIL, so the order details fragment is shown.
     */
    public static Intent newIntent(Context ctx, String orderId, String screenName) {
        Intent intent = new Intent(ctx, OrderActivity.class);
        intent.putExtra(KEY_ORDER_ID, orderId);
        intent.putExtra(KEY_NAVIGATION, NAVIGATION.DETAIL.ordinal());
        intent.putExtra("prevScreenName", screenName);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so the injected fields are already set for the rest
        // of creation.
        initRoboGuice();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        ButterKnife.bind(this);

        // With no auth token nothing further happens here and no fragment is added.
        if (!TextUtils.isEmpty(Prefs.getAuthToken())) {
            mOrderId = getIntent().getStringExtra(KEY_ORDER_ID);
            if (mOrderId != null) {
                // Local database first; null means the order has not been stored yet.
                mOrder = Order.manager.getByOrderId(mOrderId);
                // A missing extra yields 0, which is DETAIL.
                final int navigationOrdinal = getIntent().getIntExtra(KEY_NAVIGATION, 0);

                // Any failure while installing the toolbar is swallowed so the screen still opens.
                try {
                    setSupportActionBar(toolbar);
                } catch (Throwable t) { }

                // Only on first creation; after recreation the fragment manager restores the
                // earlier fragment, so no new one is added.
                if (savedInstanceState == null) {
                    if (mOrder != null) {
                        changeFragment(navigationOrdinal);
                    } else {
                        // Order not cached: it is fetched and the fragment is picked once the
                        // response has been stored.
                        getCurrentOrder(navigationOrdinal);
                    }
                }
            } else {
                // Without an order id there is nothing to show, so the screen is left.
                showToast(R.string.order_not_found);
                onBackPressed();
            }
        }
    }

    /**
     * Views are not injected here; ButterKnife binds the toolbar later in onCreate, after
     * setContentView.
     */
    private void initRoboGuice() {
        scopedObjects = new HashMap<Key<?>, Object>();
        RoboGuice.getInjector(this).injectMembersWithoutViews(this);
    }

    @Override
    public void onDestroy() {
        // The finally block makes unbinding and super.onDestroy run even if destroying the
        // injector throws.
        try {
            RoboGuice.destroyInjector(this);
        } finally {
            ButterKnife.unbind(this);
            super.onDestroy();
        }
    }

    @Override
    public HashMap<Key<?>, Object> getScopedObjectMap() {
        return scopedObjects;
    }

    /**
     * Adding or reordering constants changes which screen an intent carrying an old ordinal opens.
     */
    public enum NAVIGATION {
        DETAIL, CANCEL, SHIPMENT_PROVIDERS, SET_AS_SHIPPED
    }

    /**
     * Any value not matched, including DETAIL (0) and unknown numbers, falls back to
     * OrderDetailsFragment. SET_AS_SHIPPED (3) reads provider, tracking code and invoice number
     * from mOrder, so mOrder has to be loaded first, which both callers do before calling.
     */
    private void changeFragment(int navigationOrdinal) {
        if (navigationOrdinal == NAVIGATION.SHIPMENT_PROVIDERS.ordinal()) {
            replaceFragment(ShipmentProvidersFragment.newInstance(mOrderId, mPreviousScreenName), ShipmentProvidersFragment.TAG);
        } else if (navigationOrdinal == NAVIGATION.CANCEL.ordinal()) {
            replaceFragment(OrderCancellationReasonsFragment.newInstance(mOrderId, mPreviousScreenName), OrderCancellationReasonsFragment.TAG);
        } else if (navigationOrdinal == NAVIGATION.SET_AS_SHIPPED.ordinal()) {
            replaceFragment(OrderReadyToShipFragment.newInstance(mOrderId, mOrder.getShipmentProvider(), mOrder.getTrackingCode(),
                    mOrder.getInvoiceNumber(), null, mPreviousScreenName), OrderReadyToShipFragment.TAG);
        } else {
            replaceFragment(OrderDetailsFragment.newInstance(mOrderId, mPreviousScreenName), OrderDetailsFragment.TAG);
        }
    }

    /**
     * Load order details and change fragment
     */
    public void getCurrentOrder(final int navigationOrdinal) {
        // Does nothing when no API service is available, and the activity then stays without a
        // fragment.
        if (getApiService() != null) {
            addSubscription(getApiService().getOrder(mOrderId, new BaseObserver<OrderResponse>() {
                @Override
                public void onNext(OrderResponse orderResponse) {
                    // The order is stored first, as the fragments read it from the database.
                    mOrder = Order.manager.update(orderResponse);
                    changeFragment(navigationOrdinal);
                }

                @Override
                public void onFail(NetworkError networkError) {
                    try {
                        // Base handling runs first; any exception from it or from leaving the
                        // screen is swallowed.
                        super.onFail(networkError);
                        showToast(R.string.order_not_found);
                        onBackPressed();
                    } catch (Exception e) {
                        /** ignore **/
                    }

                }
            }));
        }
    }

    @Override
    protected boolean isAuthRequired() {
        return true;
    }

    @Override
    protected String getScreenName() {
        return "Order_Detail";
    }

    /**
     * Calls the superclass's back handling directly, skipping this class's onBackPressed, so the
     * dashboard is not started even when the previous screen was Splash.
     */
    public void onBackPressedEvent(@Observes OrderBackPressedEvent event) {
        super.onBackPressed();
    }

    /**
     * Marks mOrder as SHIPPED on the server and reports the outcome as a success or fail event
     * carrying the caller's callerId; the progress dialog is hidden in both callbacks.
     */
    public void onClickShipOrder(@Observes final OrderClickShippingEvent event) {
        final OrderShipment shipmentStatus = OrderShipment.createNewStatus(OrderStatus.ORDER_STATES.SHIPPED.toString());
        showProgressDialog();
        if (getApiService() != null) {
            addSubscription(getApiService().updateOrder(mOrder.getOrderId(), shipmentStatus, new BaseObserver<OrderShipment>() {
                @Override
                public void onNext(OrderShipment shipmentResult) {
                    hideProgressDialog();
                    mEventManager.fire(new OrderShipmentSuccessEvent(event.callerId, shipmentResult));
                }

                @Override
                public void onFail(NetworkError networkError) {
                    try {
                        super.onFail(networkError);
                        hideProgressDialog();
                        mEventManager.fire(new OrderShipmentFailEvent(event.callerId, networkError));
                    } catch (Exception e) {
                        /** ignore **/
                    }
                }
            }));
        }
    }

    /**
     * Opens the order list with the event's message and tab, then finishes so back does not return
     * here.
     */
    public void onRedirectToOrderListEvent(@Observes OrderRedirectToOrderListEvent event) {
        startActivity(OrderListActivity.newIntent(this, event.message, event.tab, getScreenName()));
        finish();
    }

    /**
     * The scanned code comes back in onActivityResult under SCANNER_REQUEST_CODE.
     */
    public void onClickOnBarcodeScanner(@Observes OrderClickBarcodeScannerEvent event) {
        if (event != null) {
            final Intent intent = ZbarScannerActivity.newIntent(this,
                    event.order.getOrderId(),
                    event.shippingProvider,
                    event.screenName);
            startActivityForResult(intent, SCANNER_REQUEST_CODE);
        }
    }

    /**
     * Remembers the typed tracking id and shows the manual entry fragment for the event's order
     * and provider.
     */
    public void onClickOnManualBarcode(@Observes OrderClickManualBarcodeEvent event) {
        if (event != null) {
            this.trackingId = event.trackingId;
            replaceFragment(ManualTrackingIdFragment.newInstance(event.order, event.shippingProvider, event.trackingId, event.screenName),
                    ManualTrackingIdFragment.TAG, true);
        }
    }

    /**
     * Hands the provider list to the requester via OrderShippingProviderListEvent; on failure the
     * user sees the server's message and the screen goes back.
     */
    public void onRequestShipmentProviders(@Observes final OrderRequestShipmentProvidersEvent event) {
        if (getApiService() != null) {
            addSubscription(getApiService().getShipmentProviderList(new BaseObserver<List<ShipmentProvider>>() {
                @Override
                public void onNext(List<ShipmentProvider> shipmentProviders) {
                    super.onNext(shipmentProviders);
                    mEventManager.fire(new OrderShippingProviderListEvent(event.callerId, shipmentProviders));
                }

                @Override
                public void onFail(NetworkError networkError) {
                    try {
                        super.onFail(networkError);
                        //No providers, sorry!
                        showToast(networkError.getUserMessage());
                        onBackPressed();
                    } catch (Exception e) {
                        /** ignore **/
                    }
                }
            }));
        }
    }

    /**
     * Shows the tracking id form for the event's order; a null event is treated like a missing
     * order.
     */
    public void onClickAddTrackingId(@Observes OrderClickAddTrackingIdEvent event) {
        if (event != null) {
            replaceFragment(TrackingIdFragment.newInstance(event.order, event.providerName, event.screenName),
                    OrderDetailsFragment.TAG, true);
        } else {
            showToast(R.string.order_not_found);
            onBackPressed();
        }
    }

    /**
     * Adopts the event's order as the current one, then asks the server to move it to
     * READY_TO_SHIP with the entered provider, tracking and invoice data.
     */
    public void onClickOnPrepareShipping(@Observes OrderClickPrepareShippingEvent event) {
        if (event != null) {
            mOrder = event.order;
            mOrderId = mOrder.getOrderId();
            this.trackingId = event.trackingId;
            updateShipmentStatus(event.callerId, mOrder.getOrderId(),
                    OrderStatus.ORDER_STATES.READY_TO_SHIP.toString(),
                    event.providerName, event.trackingId, event.invoiceNumber, event.trackingMethod,
                    event.screenName);
        } else {
            showToast(R.string.order_not_found);
            onBackPressed();
        }
    }

    /**
     * Unlike the SET_AS_SHIPPED path in changeFragment, provider, tracking id and invoice number
     * come from the event, not from the stored order.
     */
    public void onRedirectReadyToShipScreenEvent(@Observes OrderRedirectReadyToShipScreenEvent event) {
        if (event != null) {
            mOrder = event.order;
            this.trackingId = event.trackingId;
            replaceFragment(OrderReadyToShipFragment.newInstance(mOrder.getOrderId(),
                    event.providerName,
                    event.trackingId,
                    event.invoiceNumber,
                    event.message,
                    getScreenName()),
                    OrderReadyToShipFragment.TAG, true);
        } else {
            showToast(R.string.order_not_found);
            onBackPressed();
        }

    }

    /**
     * Returns cancellation reasons to the requester; failure shows the server's message and leaves
     * the screen.
     */
    public void onRequestCancellationResultEvent(@Observes final OrderRequestCancellationResultEvent event) {
        if (getApiService() != null) {
            addSubscription(getApiService().getOrderCancellationReasonList(new BaseObserver<List<CancellationReason>>() {
                @Override
                public void onNext(List<CancellationReason> cancellationReasonList) {
                    super.onNext(cancellationReasonList);
                    mEventManager.fire(new OrderCancellationReasonsEvent(event.callerId, cancellationReasonList));
                }

                @Override
                public void onFail(NetworkError networkError) {
                    try {
                        super.onFail(networkError);
                        showToast(networkError.getUserMessage());
                        onBackPressed();
                    } catch (Exception e) {
                        /** ignore **/
                    }
                }
            }));
        }
    }

    @Override
    public void onBackPressed() {
        // When the screen was reached from Splash, the dashboard is started before the normal back
        // handling runs.
        if (mPreviousScreenName.equals("Splash")) {
            startActivity(DashboardActivity.newIntent(this, getScreenName()));
        }
        super.onBackPressed();
    }

    public void onClickCancellationResultsEvent(@Observes OrderClickCancellationResultsEvent event) {
        replaceFragment(OrderCancellationReasonsFragment.newInstance(event.order.getOrderId(), getScreenName()),
                OrderCancellationReasonsFragment.TAG, true);
    }

    public void onShipmentProvidersScreenEvent(@Observes OrderShipmentProvidersScreenEvent event) {
        replaceFragment(ShipmentProvidersFragment.newInstance(event.order.getOrderId(), getScreenName()),
                ShipmentProvidersFragment.TAG, true);
    }

    /**
     * Stores the tracking id and shows the invoice form, prefilled with the order's current
     * invoice number.
     */
    public void onDisplayInvoiceNumberFragmentEvent(@Observes OrderDisplayInvoiceNumberScreen event) {
        this.trackingId = event.trackingId;
        replaceFragment(InvoiceNumberFragment.newInstance(event.order,
                event.order.getInvoiceNumber(),
                event.shipmentProvider,
                event.trackingId,
                event.trackingMethod,
                getScreenName()),
                ShipmentProvidersFragment.TAG, true);
    }

    /**
     * Local reads are delegated to the controller, which receives the event itself.
     */
    public void onLoadLocalOrderEvent(@Observes OrderLoadLocalSingleOrderEvent event) {
        mController.getOrder(event);
    }

    /**
     * The controller gets both the response and the event; a failure instead fires
     * OrderGetFailedEvent with false for the same caller.
     */
    public void onRequestOrderEvent(@Observes final OrderRequestSingleOrderEvent event) {
        if (getApiService() != null) {
            addSubscription(getApiService().getOrder(event.orderId, new BaseObserver<OrderResponse>() {
                @Override
                public void onNext(OrderResponse orderResponse) {
                    mController.updateOrder(orderResponse, event);
                }

                @Override
                public void onFail(NetworkError networkError) {
                    try {
                        super.onFail(networkError);
                        mEventManager.fire(new OrderGetFailedEvent(event.callerId, false));
                    } catch (Exception e) {
                        /* ignore **/
                    }
                }
            }));
        }

    }

    /**
     * Cancels event.orderId with the user's description and reports success or failure to the
     * caller, as onClickShipOrder does for shipping.
     */
    public void onOrderCancelEvent(@Observes final OrderCancelEvent event) {
        final OrderCancellation cancelStatus = new OrderCancellation(OrderStatus.ORDER_STATES.CANCELED.toString(), event.description);
        showProgressDialog();
        if (getApiService() != null) {
            addSubscription(getApiService().updateOrder(event.orderId, cancelStatus, new BaseObserver<OrderCancellation>() {
                @Override
                public void onNext(OrderCancellation cancellationStatus) {
                    hideProgressDialog();
                    mEventManager.fire(new OrderCancelSuccessEvent(event.callerId, cancellationStatus));
                }

                @Override
                public void onFail(NetworkError networkError) {
                    try {
                        super.onFail(networkError);
                        hideProgressDialog();
                        mEventManager.fire(new OrderCancelFailEvent(event.callerId, networkError));
                    } catch (Exception e) {
                        /** ignore **/
                    }
                }
            }));
        }
    }

    /**
     * Send post request update shipment details
     *
     * @param callerId           id of the event caller
     * @param orderId            order id
     * @param status             order status
     * @param shipmentProvider   shipping provider
     * @param trackingId         tracking id
     * @param invoiceNumber      invoice number
     * @param trackingMethod     tracking method
     * @param previousScreenName Screen Name for segmentation
     */
    public void updateShipmentStatus(final String callerId,
                                     @NonNull String orderId,
                                     @NonNull String status,
                                     @NonNull String shipmentProvider,
                                     @Nullable String trackingId,
                                     @Nullable String invoiceNumber,
                                     String trackingMethod,
                                     String previousScreenName) {

        // Analytics are sent before the request, so the event is tracked even if the update fails;
        // null tracking values go into the map as null entries.
        Map<String, Object> map = new HashMap<>();
        map.put("trackingId", trackingId);
        map.put("trackingMethod", trackingMethod);
        map.put("shipmentProvider", shipmentProvider);
        map.put("orderId", orderId);
        map.put("previousScreenName", previousScreenName);
        mTagManager.trackEvent("rdsOrder", map);

        final OrderShipment shipmentStatus =
                OrderShipment.createOrderShipment(status, shipmentProvider, trackingId, invoiceNumber);
        if (getApiService() != null) {
            addSubscription(getApiService().updateOrder(orderId, shipmentStatus, new BaseObserver<OrderShipment>() {
                @Override
                public void onNext(OrderShipment shipmentResult) {
                    hideProgressDialog();
                    mEventManager.fire(new OrderShipmentSuccessEvent(callerId, shipmentResult));
                }

                @Override
                public void onFail(NetworkError networkError) {
                    super.onFail(networkError);
                    try {
                        // On failure the dialog is hidden 300 ms later through a new Handler,
                        // while the fail event below is fired at once, so listeners receive it
                        // before the dialog closes.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    hideProgressDialog();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, 300);
                    } catch (Exception e) {
                        /** ignore **/
                    }
                    mEventManager.fire(new OrderShipmentFailEvent(callerId, networkError));
                }
            }));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful scans are handled; a cancelled scan or another request code leaves the
        // state untouched.
        if (requestCode == SCANNER_REQUEST_CODE && resultCode == RESULT_OK) {
            if (data.hasExtra(KEY_BARCODE_ID)) {
                trackingId = data.getStringExtra(KEY_BARCODE_ID);
                shippingProvider = data.getStringExtra(KEY_SHIPMENT_PROVIDER);
                // The order id now comes from the scanner's result and replaces the one from the
                // launch intent.
                mOrderId = data.getStringExtra(KEY_ORDER_ID);
                if (mOrderId != null) {
                    mOrder = Order.manager.getByOrderId(mOrderId);
                    if (!TextUtils.isEmpty(trackingId)) {
                        // The fragment change is deferred to onResumeFragments, since a fragment
                        // transaction committed from onActivityResult can run before fragment
                        // state is restored and throw IllegalStateException.
                        showBarcodeFragment = true;
                    }
                    // The result is forwarded to the base class only when an order id came back.
                    super.onActivityResult(requestCode, resultCode, data);
                } else {
                    showToast(R.string.order_not_found);
                    onBackPressed();
                }
            }
        }
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // The flag is cleared before replacing, so the fragment is shown once per scan.
        if (showBarcodeFragment) {
            showBarcodeFragment = false;
            replaceFragment(ManualTrackingIdFragment.newInstance(mOrder, shippingProvider, trackingId, getScreenName()),
                    ManualTrackingIdFragment.TAG, true);
        }
    }

}
