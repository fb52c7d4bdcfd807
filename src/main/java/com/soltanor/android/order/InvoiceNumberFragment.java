/*
 * Collects an invoice number for an order and then submits the order as ready to ship. newInstance
 * packs the order id and shipping details into arguments, onCreate reads them back and reloads the
 * Order, and onCreateView binds the views before init fills the toolbar and edit text. Continue
 * opens a confirmation dialog; accepting it shows the progress bar and fires a prepare-shipping
 * event tagged with this fragment's unique id. The two @Observes handlers act only on replies
 * carrying that id, hiding progress and then either firing a redirect or showing a snackbar.
 * mInvoiceNumber is shared: the text watcher writes it and the outgoing events read it.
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
import com.soltanor.android.core.utils.SimpleTextWatcher;
import com.soltanor.android.db.tables.orders.Order;
import com.soltanor.android.order.events.OrderBackPressedEvent;
import com.soltanor.android.order.events.OrderClickPrepareShippingEvent;
import com.soltanor.android.order.events.OrderRedirectReadyToShipScreenEvent;
import com.soltanor.android.order.events.OrderShipmentFailEvent;
import com.soltanor.android.order.events.OrderShipmentSuccessEvent;

import roboguice.RoboGuice;
import roboguice.event.EventManager;
import roboguice.event.Observes;

public class InvoiceNumberFragment extends BaseLoadingFragment {
    public static final String TAG = ManualTrackingIdFragment.class.getSimpleName();

    /**
     * These keys are used both for the creation arguments and for the saved-state bundle.
     */
    private static final String KEY_ORDER_ID = "KEY_ORDER_ID";
    private static final String KEY_SHIPMENT_PROVIDER = "KEY_SHIPMENT_PROVIDER";
    private static final String KEY_INVOICE_NUMBER = "KEY_INVOICE_NUMBER";
    private static final String KEY_TRACKING_ID = "KEY_TRACKING_ID";
    private static final String KEY_TRACKING_METHOD = "KEY_TRACKING_METHOD";

    /**
     * Filled by RoboGuice.injectMembers in onAttach, so it is null before the fragment is
     * attached.
     */
    @Inject
    EventManager mEventManager;

    @Bind(R.id.continue_btn)
    View mContinueBtn;

    @Bind(R.id.invoice_num_edit_text)
    EditText mInvoiceNumEditText;

    @Bind(R.id.invoice_num_progress_bar)
    View mInvoiceProgressbar;

    private String mOrderId;

    private String mShipmentProvider;

    private String mInvoiceNumber;

    private String mTrackingMethod;

    private String mTrackingId;

    private Order mOrder;

    public static final String SCREEN_NAME = "Enter Invoice Number";

    /**
     * order must be non-null because its id is read here; only the id is stored, and the Order
     * itself is looked up again in onCreate.
     */
    public static Fragment newInstance(final Order order, final String invoiceNumber, final String shipmentProvider,
            final String trackingId,
            final String trackingMethod,
            final String prevScreenName) {
        Fragment fragment = new InvoiceNumberFragment();
        Bundle args = new Bundle();
        args.putString(KEY_ORDER_ID, order.getOrderId());
        args.putString(KEY_INVOICE_NUMBER, invoiceNumber);
        args.putString("prevScreenName", prevScreenName);
        args.putString(KEY_SHIPMENT_PROVIDER, shipmentProvider);
        args.putString(KEY_TRACKING_ID, trackingId);
        args.putString(KEY_TRACKING_METHOD, trackingMethod);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Nothing is submitted until the user accepts the dialog, and cancel only dismisses it.
     */
    @OnClick(R.id.continue_btn) void onContinueBtnClicked() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setMessage(R.string.confirmation_ready_to_ship);
        dialog.setPositiveButton(R.string.dialog_accept, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                // The bar stays visible until a success or fail event with this fragment's caller
                // id hides it again.
                mInvoiceProgressbar.setVisibility(View.VISIBLE);
                // getUniqueId() becomes the event's caller id, which the observers below compare
                // with isEqual so they ignore replies to other screens' requests. mInvoiceNumber
                // holds whatever the text watcher last copied from the field.
                mEventManager.fire(new OrderClickPrepareShippingEvent(getUniqueId(), mOrder, mShipmentProvider,
                        mTrackingId, mInvoiceNumber, mPrevScreenName, mTrackingMethod));
            }
        });
        dialog.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Inject this fragment's members through the activity's injector.
        RoboGuice.injectMembers(activity, this);
    }

    @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Views are bound before init() because init reads the bound fields and would hit nulls
        // otherwise.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    /**
     * Hides this screen's own bar as well as whatever the base class hides.
     */
    @Override protected void hideProgressBar() {
        mInvoiceProgressbar.setVisibility(View.GONE);
        super.hideProgressBar();
    }

    @Override protected int getContentResId() {
        return R.layout.fragment_invoice_number;
    }

    /**
     * Values come from getArguments(), not from savedInstanceState, so the fragment must be
     * created through newInstance or getArguments() returns null.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mOrderId = getArguments().getString(KEY_ORDER_ID);
        mOrder = Order.manager.getByOrderId(mOrderId);
        mInvoiceNumber = getArguments().getString(KEY_INVOICE_NUMBER);
        mTrackingId = getArguments().getString(KEY_TRACKING_ID);
        mShipmentProvider = getArguments().getString(KEY_SHIPMENT_PROVIDER);
        mTrackingMethod = getArguments().getString(KEY_TRACKING_METHOD);
        mTrackingMethod = getArguments().getString(KEY_TRACKING_METHOD);
    }

    /**
     * Order matters: the edit text is set up after the views are bound, and screen tracking passes
     * mPrevScreenName from the base class.
     */
    public void init() {
        initToolbar();
        hideProgressBar();
        initInvoiceNumEditText();
        mTagManager.trackScreenWithName(SCREEN_NAME, mPrevScreenName);
        mInvoiceProgressbar.setVisibility(View.GONE);
    }

    /**
     * Writes the current field values, including the latest typed invoice number, under the same
     * keys used for the arguments.
     */
    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_INVOICE_NUMBER, mInvoiceNumber);
        outState.putString(KEY_ORDER_ID, mOrderId);
        outState.putString(KEY_SHIPMENT_PROVIDER, mShipmentProvider);
        outState.putString(KEY_TRACKING_ID, mTrackingId);
        outState.putString(KEY_TRACKING_METHOD, mTrackingMethod);
    }

    /**
     * The watcher is attached before setText, so the initial setText also runs it. For example, a
     * null argument disables the button, then setText(null) leaves the field empty and the watcher
     * sets mInvoiceNumber to "" and keeps the button disabled. With "INV-7" the button is enabled
     * and the value is copied back unchanged.
     */
    private void initInvoiceNumEditText() {
        mInvoiceNumEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override public void afterTextChanged(Editable s) {
                mInvoiceNumber = s.toString();
                mContinueBtn.setEnabled(s.length() > 0);
            }
        });
        mContinueBtn.setEnabled(!TextUtils.isEmpty(mInvoiceNumber));
        mInvoiceNumEditText.setText(mInvoiceNumber);
    }

    /**
     * Title and up arrow apply only when the host is an AppCompatActivity with a support action
     * bar. setHasOptionsMenu is what lets onOptionsItemSelected receive the home item.
     */
    private void initToolbar() {
        if (getActivity() instanceof AppCompatActivity) {
            final ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(R.string.enter_invoice_num_title);
                actionBar.setDisplayShowHomeEnabled(true);
                actionBar.setDisplayHomeAsUpEnabled(true);
                setHasOptionsMenu(true);
            }
        }
    }

    /**
     * Home fires a back event and reports the item as consumed; every other item goes to the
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
     * On success, the redirect carries the provider, tracking id and invoice number that were
     * submitted.
     */
    public void onOrderShipmentSuccessEvent(@Observes final OrderShipmentSuccessEvent event) {
        // Events from other callers are ignored. On a match the event carries this fragment's own
        // fields, not values from the reply.
        if (isEqual(event.getCallerId())) {
            hideProgressBar();
            mInvoiceProgressbar.setVisibility(View.GONE);
            final String message = getString(R.string.order_shipment_status_ready_to_ship_successful);
            mEventManager.fire(new OrderRedirectReadyToShipScreenEvent(mOrder, mShipmentProvider, mTrackingId, mInvoiceNumber, message));
        }
    }

    public void onOrderShipmentFailEvent(@Observes final OrderShipmentFailEvent event) {
        if (isEqual(event.getCallerId())) {
            hideProgressBar();
            mInvoiceProgressbar.setVisibility(View.GONE);
            // The snackbar text is the user message of the event's network error; the field and
            // button keep their state, so the user can try again.
            showSnackBar(event.getNetworkError().getUserMessage());
        }
    }
}
