/*
 * Shows a summary screen for one order that is about to be marked shipped: the order number, plus
 * the shipping provider, tracking id and invoice number when present, each row hidden when its
 * value is empty. newInstance packs the values into arguments, onCreate reads them and loads the
 * Order, and onCreateView binds the views and calls init to fill them. Confirming the ship button
 * fires OrderClickShippingEvent with this fragment's unique id. The success and fail observers
 * react only to results with a matching caller id and turn them into a redirect to the order list.
 * A "BlockShippingAction" value of "true" in the tracking configuration turns the button into a
 * done button that closes the activity, and the toolbar is then left unset.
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
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.inject.Inject;
import com.soltanor.android.R;
import com.soltanor.android.core.BaseLoadingFragment;
import com.soltanor.android.db.tables.orders.Order;
import com.soltanor.android.order.events.OrderBackPressedEvent;
import com.soltanor.android.order.events.OrderClickShippingEvent;
import com.soltanor.android.order.events.OrderRedirectToOrderListEvent;
import com.soltanor.android.order.events.OrderShipmentFailEvent;
import com.soltanor.android.order.events.OrderShipmentSuccessEvent;

import de.velrario.android.tracking.core.RITrackingConfiguration;

import roboguice.RoboGuice;
import roboguice.event.EventManager;
import roboguice.event.Observes;

public class OrderReadyToShipFragment extends BaseLoadingFragment {

    public static final String TAG = OrderReadyToShipFragment.class.getSimpleName();
    /**
     * Screen name reported to the tag manager in init, together with the previous screen name.
     */
    public static final String SCREEN_NAME = "RDS Summary";

    /**
     * Argument keys shared by newInstance and onCreate; renaming a key on only one side would make
     * onCreate read null.
     */
    private static final String KEY_ORDER_ID = "KEY_ORDER_ID";
    private static final String KEY_SHIPPING_PROVIDER = "KEY_SHIPPING_PROVIDER";
    private static final String KEY_TRACKING_ID = "KEY_TRACKING_ID";
    private static final String KEY_MESSAGE = "KEY_MESSAGE";
    private static final String KEY_INVOICE_NUMBER = "KEY_INVOICE_NUM";

    private String shippingProvider;
    private String trackingId;
    private String message;
    private String mInvoiceNumber;
    /**
     * Raw value of the "BlockShippingAction" configuration key; only the exact string "true" turns
     * blocking on, and any other value or null keeps the normal ship flow.
     */
    private String mBlockShippingAction;

    /**
     * Order loaded by id in onCreate; it supplies the order number label and is the payload of the
     * shipping event.
     */
    private Order mOrder;

    @Bind(R.id.order_no_label)
    TextView orderNoTextView;

    @Bind(R.id.order_tracking_id_label)
    TextView trackingIdTextView;

    @Bind(R.id.order_shipping_provider_label)
    TextView shippingProviderTextView;

    @Bind(R.id.tracking_id_container)
    RelativeLayout trackingIdContainer;

    @Bind(R.id.shipping_provider_container)
    RelativeLayout shippingProviderContainer;

    @Bind(R.id.shipping_provider_divider)
    View shippingProviderDivider;

    @Bind(R.id.tracking_id_divider)
    View trackingIdDivider;

    @Bind(R.id.ship_order_btn_text)
    TextView mShipOrderBtn;

    @Bind(R.id.invoice_num_divider)
    View mInvoiceDivider;

    @Bind(R.id.invoice_num_container)
    View mInvoiceContainer;

    @Bind(R.id.invoice_num_value)
    TextView mInvoiceValueView;

    /**
     * Filled by RoboGuice.injectMembers in onAttach; every event this screen sends goes through
     * it.
     */
    @Inject
    EventManager mEventManager;

    /**
     * Optional values may be null and are read back with null defaults, which bindViewData treats
     * like empty strings by hiding their rows.
     */
    public static Fragment newInstance(String orderId, @Nullable String shippingProvider,
                                       @Nullable String trackingId, String invoiceNumber,
                                       @Nullable String message, String prevScreenName) {

        Fragment fragment = new OrderReadyToShipFragment();
        Bundle b = new Bundle();
        b.putString(KEY_ORDER_ID, orderId);
        b.putString(KEY_SHIPPING_PROVIDER, shippingProvider);
        b.putString(KEY_TRACKING_ID, trackingId);
        b.putString(KEY_MESSAGE, message);
        b.putString("prevScreenName", prevScreenName);
        b.putString(KEY_INVOICE_NUMBER,invoiceNumber);
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * When blocking is on, the button only closes the hosting activity; otherwise shipping is
     * requested only after the user accepts a confirmation dialog, and Cancel just dismisses it.
     */
    @OnClick(R.id.ship_order_btn)
    void onShipOrderClicked() {
        if ("true".equals(mBlockShippingAction)) {
            getActivity().finish();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(R.string.confirmation_shipped);
            builder.setPositiveButton(R.string.dialog_accept, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The unique id travels with the event so that the later success or fail event
                    // can be matched back to this fragment in the observers below.
                    mEventManager.fire(new OrderClickShippingEvent(getUniqueId(), mOrder));
                }
            });

            builder.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            AlertDialog dialog = builder.create();
            // Button colors are set in the show listener because AlertDialog.getButton returns
            // null until the dialog has been shown.
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    AlertDialog alert = (AlertDialog) dialogInterface;
                    alert.getButton(DialogInterface.BUTTON_POSITIVE)
                            .setTextColor(getResources().getColor(R.color.dialog_button_font_color));
                    alert.getButton(DialogInterface.BUTTON_NEGATIVE)
                            .setTextColor(getResources().getColor(R.color.dialog_button_font_color));
                }
            });
            dialog.show();
        }

    }

    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);
        // Injection happens at attach time so mEventManager is ready before any click, menu or
        // event handler can run.
        RoboGuice.injectMembers(activity, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View root = super.onCreateView(inflater, container, savedInstanceState);
        // Views must be bound before init, because init and bindViewData write to them at once;
        // onCreate has already run by this point, so mOrder and the argument fields are set.
        ButterKnife.bind(this, root);
        init();
        return root;
    }

    /**
     * Supplies this screen's layout resource to BaseLoadingFragment.
     */
    @Override
    protected int getContentResId() {

        return R.layout.fragment_order_ready_to_ship;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        String orderId = getArguments().getString(KEY_ORDER_ID);
        mOrder = Order.manager.getByOrderId(orderId);
        shippingProvider = getArguments().getString(KEY_SHIPPING_PROVIDER, null);
        trackingId = getArguments().getString(KEY_TRACKING_ID, null);
        mInvoiceNumber = getArguments().getString(KEY_INVOICE_NUMBER, null);
        // The message is taken only on first creation; after a recreation it stays null, so init
        // does not show the same snackbar again.
        if (savedInstanceState == null) {
            message = getArguments().getString(KEY_MESSAGE, null);
        }

        // Read once here for the button label and click behaviour; init reads the same key again
        // to decide on the toolbar.
        mBlockShippingAction = RITrackingConfiguration.getInstance().getValueFromKeyMap("BlockShippingAction");
    }

    /**
     * The options menu is turned on only when the host is an AppCompatActivity with an action bar,
     * so the skip item and up navigation exist only in that case.
     */
    private void initToolbar() {
        if (getActivity() instanceof AppCompatActivity) {
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if(actionBar != null) {
                actionBar.setTitle(R.string.set_as_shipped);
                actionBar.setDisplayShowHomeEnabled(true);
                actionBar.setDisplayHomeAsUpEnabled(true);
                setHasOptionsMenu(true);
            }
        }
    }

    /**
     * Called from onCreateView once the views are bound; every step here relies on the bound views
     * and on the fields set in onCreate.
     */
    public void init() {

        hideProgressBar();
        bindViewData();
        if (!TextUtils.isEmpty(message)) {
            showSnackBar(message);
        }
        // The button label follows the same "true" check as onShipOrderClicked, so the label and
        // the click action stay in step.
        if ("true".equals(mBlockShippingAction)) {
            mShipOrderBtn.setText(getString(R.string.done_btn_label));
        } else {
            mShipOrderBtn.setText(getString(R.string.ship_order_btn));
        }
        mTagManager.trackScreenWithName(SCREEN_NAME, mPrevScreenName);
        if (!"true".equals(RITrackingConfiguration.getInstance().getValueFromKeyMap("BlockShippingAction"))) {
            initToolbar();
        }
    }

    /**
     * Each optional row and its divider are shown or hidden together, and GONE rather than
     * INVISIBLE removes them from the layout so no blank gap is left. For example, a null tracking
     * id with a provider of "X" shows only the provider row.
     */
    private void bindViewData() {

        orderNoTextView.setText(mOrder.getOrderNumber());
        if (!TextUtils.isEmpty(shippingProvider)) {
            shippingProviderTextView.setText(shippingProvider);
            shippingProviderContainer.setVisibility(View.VISIBLE);
            shippingProviderDivider.setVisibility(View.VISIBLE);
        } else {
            shippingProviderContainer.setVisibility(View.GONE);
            shippingProviderDivider.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(trackingId)) {
            trackingIdTextView.setText(trackingId);
            trackingIdContainer.setVisibility(View.VISIBLE);
            trackingIdDivider.setVisibility(View.VISIBLE);
        } else {
            trackingIdContainer.setVisibility(View.GONE);
            trackingIdDivider.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mInvoiceNumber)) {
            mInvoiceValueView.setText(mInvoiceNumber);
            mInvoiceDivider.setVisibility(View.VISIBLE);
            mInvoiceContainer.setVisibility(View.VISIBLE);
        } else {
            mInvoiceDivider.setVisibility(View.GONE);
            mInvoiceContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.set_as_shipped, menu);
    }

    /**
     * Returns true for the two items handled here and passes anything else to the superclass,
     * returning its result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                mEventManager.fire(new OrderBackPressedEvent());
                break;
            case R.id.action_skip:
                // Skip redirects with an empty message and the value 1, the same value the failure
                // path below passes.
                mEventManager.fire(new OrderRedirectToOrderListEvent("", OrderListContainerFragment.TAB_READY_TO_SHIP));
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    /**
     * Hides the loading indicator and redirects with the localized success text and the value 2;
     * events carrying other caller ids are ignored.
     */
    public void onOrderShipmentSuccessEvent(@Observes OrderShipmentSuccessEvent event) {

        if (isEqual(event.getCallerId())) {
            hideProgressBar();
            mEventManager.fire(new OrderRedirectToOrderListEvent(getString(R.string.order_shipment_status_shipped_successful), OrderListContainerFragment.TAB_SHIPPED));
        }
    }

    /**
     * Passes the network error's user message on to the order list redirect; the progress bar is
     * not touched on this path.
     */
    public void onOrderShipmentFailEvent(@Observes OrderShipmentFailEvent event) {

        if (isEqual(event.getCallerId())) {
            mEventManager.fire(new OrderRedirectToOrderListEvent(event.getNetworkError().getUserMessage(), OrderListContainerFragment.TAB_READY_TO_SHIP));
        }
    }
}
