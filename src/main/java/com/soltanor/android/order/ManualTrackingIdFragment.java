/*
 * Collects a tracking id typed by hand for an order and then either moves on to the invoice-number
 * screen or submits the order as ready to ship. newInstance stores the order id, provider and
 * tracking id as arguments; onCreate reloads the Order from the id, and onCreateView binds the
 * views and runs init. The prepare-shipping click depends on a preference flag: one branch
 * forwards the collected data to the invoice screen, the other confirms and fires a
 * prepare-shipping event tagged with this fragment's unique id. The success and fail observers
 * react only to replies with that id. trackingId is shared between the text watcher and every
 * outgoing event.
 */
package com.soltanor.android.order;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.inject.Inject;
import com.soltanor.android.R;
import com.soltanor.android.core.BaseLoadingFragment;
import com.soltanor.android.core.Prefs;
import com.soltanor.android.core.utils.SimpleTextWatcher;
import com.soltanor.android.db.tables.orders.Order;
import com.soltanor.android.order.events.OrderBackPressedEvent;
import com.soltanor.android.order.events.OrderClickPrepareShippingEvent;
import com.soltanor.android.order.events.OrderDisplayInvoiceNumberScreen;
import com.soltanor.android.order.events.OrderRedirectReadyToShipScreenEvent;
import com.soltanor.android.order.events.OrderShipmentFailEvent;
import com.soltanor.android.order.events.OrderShipmentSuccessEvent;

import roboguice.RoboGuice;
import roboguice.event.EventManager;
import roboguice.event.Observes;

public class ManualTrackingIdFragment extends BaseLoadingFragment {
    public static final String TAG = ManualTrackingIdFragment.class.getSimpleName();

    private static final String KEY_ORDER_ID = "KEY_ORDER_ID";
    private static final String KEY_SHIPPING_PROVIDER = "KEY_SHIPPING_PROVIDER";
    private static final String KEY_TRACKING_ID = "KEY_TRACKING_ID";

    /**
     * Injected in onAttach, so it is null until the fragment is attached.
     */
    @Inject
    EventManager mEventManager;

    @Bind(R.id.prepare_shipping_btn)
    View prepareShippingButton;

    @Bind(R.id.tracking_id_edit_text)
    EditText trackingIdEditText;

    @Bind(R.id.man_tracking_id_progress_bar)
    View mTrackingProgressBar;

    private String shippingProvider;
    private String trackingId;
    private String mOrderId;
    private Order mOrder;

    public static final String SCREEN_NAME = "Add Tracking Manual";

    /**
     * order must be non-null since its id is read; the Order object itself is not stored, only
     * reloaded later by id.
     */
    public static Fragment newInstance(final Order order, final String shippingProvider, final String trackingId,
            final String prevScreenName) {
        Fragment fragment = new ManualTrackingIdFragment();
        Bundle args = new Bundle();
        args.putString(KEY_ORDER_ID, order.getOrderId());
        args.putString(KEY_SHIPPING_PROVIDER, shippingProvider);
        args.putString(KEY_TRACKING_ID, trackingId);
        args.putString("prevScreenName", prevScreenName);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * When the preference asks for an invoice number, no dialog or progress is shown here; the
     * data is handed on and submission happens on the next screen.
     */
    @OnClick(R.id.prepare_shipping_btn) void onPrepareShippingClicked() {
        if (Prefs.getManualInvoiceNumberNeeded()) {
            // "Manual" is passed as the tracking method, the same literal the other branch sends
            // with its prepare-shipping event.
            mEventManager.fire(new OrderDisplayInvoiceNumberScreen(mOrder, shippingProvider,
                    trackingId, "Manual"));
        } else {
            AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
            dialog.setMessage(R.string.confirmation_ready_to_ship);
            dialog.setPositiveButton(R.string.dialog_accept, new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface dialog, int which) {
                    mTrackingProgressBar.setVisibility(View.VISIBLE);
                    // The invoice number comes from the stored Order, not from user input, and
                    // this screen's name is sent as the previous screen. The caller id lets the
                    // observers below match the reply.
                    mEventManager.fire(new OrderClickPrepareShippingEvent(getUniqueId(), mOrder, shippingProvider,
                            trackingId, mOrder.getInvoiceNumber(), SCREEN_NAME,
                            "Manual"));
                }
            });
            dialog.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Inject this fragment's members through the activity's injector.
        RoboGuice.injectMembers(activity, this);
    }

    @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    @Override protected void hideProgressBar() {
        mTrackingProgressBar.setVisibility(View.GONE);
        super.hideProgressBar();
    }

    @Override protected int getContentResId() {
        return R.layout.fragment_manual_tracking_id;
    }

    /**
     * Values are read from getArguments(), so the fragment must come from newInstance; mOrder
     * depends on the id lookup in Order.manager.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mOrderId = getArguments().getString(KEY_ORDER_ID);
        mOrder = Order.manager.getByOrderId(mOrderId);
        shippingProvider = getArguments().getString(KEY_SHIPPING_PROVIDER);
        trackingId = getArguments().getString(KEY_TRACKING_ID);
    }

    /**
     * Runs after view binding; the edit text setup relies on trackingId already being read in
     * onCreate.
     */
    public void init() {
        initToolbar();
        hideProgressBar();
        initTrackingIdEditText();
        mTagManager.trackScreenWithName(SCREEN_NAME, mPrevScreenName);
        mTrackingProgressBar.setVisibility(View.GONE);
    }

    /**
     * Saves the current tracking id, which the watcher keeps in step with the field, under the
     * argument keys.
     */
    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_TRACKING_ID, trackingId);
        outState.putString(KEY_ORDER_ID, mOrderId);
        outState.putString(KEY_SHIPPING_PROVIDER, shippingProvider);
    }

    /**
     * The listener is attached before setText, so the initial setText runs it too. For example, a
     * tracking id of "TRK1" enables the button and is copied back unchanged, while null leaves the
     * field empty, sets trackingId to "" and keeps the button disabled.
     */
    private void initTrackingIdEditText() {
        trackingIdEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override public void afterTextChanged(Editable s) {
                trackingId = s.toString();
                prepareShippingButton.setEnabled(s.length() > 0);
            }
        });
        prepareShippingButton.setEnabled(!TextUtils.isEmpty(trackingId));
        trackingIdEditText.setText(trackingId);
    }

    /**
     * The title and up arrow are set only with an AppCompatActivity host that has a support action
     * bar. setHasOptionsMenu routes the home item to onOptionsItemSelected.
     */
    private void initToolbar() {
        if (getActivity() instanceof AppCompatActivity) {
            final ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(R.string.add_tracking_no_ab_title);
                actionBar.setDisplayShowHomeEnabled(true);
                actionBar.setDisplayHomeAsUpEnabled(true);
                setHasOptionsMenu(true);
            }
        }
    }

    /**
     * Home fires a back event and is consumed here; every other item is delegated to the
     * superclass.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed;
        switch (item.getItemId()) {
            case android.R.id.home:
                mEventManager.fire(new OrderBackPressedEvent());
                consumed = true;
                break;
            default:
                consumed = super.onOptionsItemSelected(item);
        }
        return consumed;
    }

    /**
     * Only replies tagged with this fragment's caller id are handled. The redirect is built
     * without an invoice number, unlike the invoice screen's redirect.
     */
    public void onOrderShipmentSuccessEvent(@Observes final OrderShipmentSuccessEvent event) {
        if (isEqual(event.getCallerId())) {
            hideProgressBar();
            mTrackingProgressBar.setVisibility(View.GONE);
            final String message = getString(R.string.order_shipment_status_ready_to_ship_successful);
            mEventManager.fire(new OrderRedirectReadyToShipScreenEvent(mOrder, shippingProvider, trackingId, message));
        }
    }

    /**
     * The snackbar shows the network error's user message, and the field keeps its text so the
     * request can be sent again.
     */
    public void onOrderShipmentFailEvent(@Observes final OrderShipmentFailEvent event) {
        if (isEqual(event.getCallerId())) {
            hideProgressBar();
            mTrackingProgressBar.setVisibility(View.GONE);
            showSnackBar(event.getNetworkError().getUserMessage());
        }
    }
}
