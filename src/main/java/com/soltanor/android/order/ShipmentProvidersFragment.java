/*
 * Lets the user pick a shipment provider for one order and start shipping it. onAttach injects the
 * event manager. onCreate loads the order named in the arguments. onCreateView binds the views and
 * fires a provider request tagged with this fragment's unique id. A matching list event fills the
 * adapter, and a row tap stores the index and enables the action button. The click then leads
 * either to the invoice number screen, to a confirmation dialog that fires the prepare-shipping
 * event for API-integrated providers, or to the tracking id screen for the others. Result events
 * are handled only when their caller id passes isEqual. They hide both progress indicators and
 * then redirect or show the error in a snackbar.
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
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.inject.Inject;
import com.soltanor.android.R;
import com.soltanor.android.core.BaseLoadingFragment;
import com.soltanor.android.core.Prefs;
import com.soltanor.android.db.tables.orders.Order;
import com.soltanor.android.network.model.ShipmentProvider;
import com.soltanor.android.order.events.OrderBackPressedEvent;
import com.soltanor.android.order.events.OrderCancelFailEvent;
import com.soltanor.android.order.events.OrderCancelSuccessEvent;
import com.soltanor.android.order.events.OrderClickAddTrackingIdEvent;
import com.soltanor.android.order.events.OrderClickPrepareShippingEvent;
import com.soltanor.android.order.events.OrderDisplayInvoiceNumberScreen;
import com.soltanor.android.order.events.OrderRedirectReadyToShipScreenEvent;
import com.soltanor.android.order.events.OrderRedirectToOrderListEvent;
import com.soltanor.android.order.events.OrderRequestShipmentProvidersEvent;
import com.soltanor.android.order.events.OrderShipmentFailEvent;
import com.soltanor.android.order.events.OrderShipmentSuccessEvent;
import com.soltanor.android.order.events.OrderShippingProviderListEvent;

import java.util.List;

import roboguice.RoboGuice;
import roboguice.event.EventManager;
import roboguice.event.Observes;

public class ShipmentProvidersFragment extends BaseLoadingFragment implements ShipmentProvidersAdapter.AdapterListener{

    @Bind(R.id.shipment_providers_list_view)
    ListView providersListView;
    @Bind(R.id.shipping_action_btn)
    View actionTextButton;
    @Bind(R.id.action_btn_text)
    TextView actionButtonTextView;
    @Bind(R.id.shipment_progress_bar)
    View mProgressBar;

    @Inject
    EventManager mEventManager;

    /**
     * Argument key shared by newInstance and onCreate.
     */
    private static final String KEY_ORDER_ID = "KEY_ORDER_ID";
    private Order mOrder;
    /**
     * -1 means no row is selected. It is reset to -1 whenever a new list is shown.
     */
    private int selectedIndex = -1;
    /**
     * Null until the provider list event arrives. Every index into it comes from a row tap on the
     * adapter built from this same list.
     */
    private List<ShipmentProvider> providerList;
    /**
     * Built lazily on first use and reused. It is dismissed and cleared in onDestroyView so a new
     * view builds a fresh one.
     */
    private AlertDialog prepareShipConfirmationDialog;

    public static final String SCREEN_NAME = "Shipment Provider Selection";
    public static final String TAG = ShipmentProvidersFragment.class.getSimpleName();

    /**
     * The order is passed by id and reloaded in onCreate. The previous screen name is stored under
     * the literal key "prevScreenName".
     */
    public static Fragment newInstance(String orderId, String prevScreenName) {
        Fragment fragment = new ShipmentProvidersFragment();
        Bundle arguments = new Bundle();
        arguments.putString(KEY_ORDER_ID, orderId);
        arguments.putString("prevScreenName", prevScreenName);
        fragment.setArguments(arguments);
        return fragment;
    }

    @OnClick(R.id.shipping_action_btn)
    void onPrepareShippingClicked() {
        // With nothing selected (index -1) the click does nothing. This also covers the time
        // before the list arrives, because the button starts disabled.
        if (selectedIndex >= 0) {
            // The same isApiIntegration test that chose the button label picks the path. Providers
            // without API integration go to the tracking id screen with the provider's name.
            if (providerList.get(selectedIndex).isApiIntegration()) {
                showConfirmationDialog();
            } else {
                mEventManager.fire(new OrderClickAddTrackingIdEvent(mOrder, providerList.get(selectedIndex).getName(), mPrevScreenName));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base view must exist before ButterKnife binds it. init comes after binding because
        // the list response it triggers writes to the bound views.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, v);
        init();
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Records the screen view together with the screen the user came from.
        mTagManager.trackScreenWithName(SCREEN_NAME, mPrevScreenName);
    }

    private void showConfirmationDialog() {
        // When the manual invoice number preference is set, no dialog is shown. The invoice screen
        // event carries the provider name, a null argument and the literal "NO_TRACKING_ID"
        // instead.
        if(Prefs.getManualInvoiceNumberNeeded()) {
            mEventManager.fire(new OrderDisplayInvoiceNumberScreen(mOrder, providerList.get(selectedIndex).getName(), null, "NO_TRACKING_ID"));
        } else {
            if (prepareShipConfirmationDialog == null) {
                prepareShipConfirmationDialog = new AlertDialog.Builder(getActivity())
                        .setMessage(R.string.confirmation_ready_to_ship)
                        .setPositiveButton(R.string.dialog_accept, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The progress view stays visible until a shipment success or fail
                                // event for this fragment hides it.
                                mProgressBar.setVisibility(View.VISIBLE);
                                // The event is tagged with getUniqueId so that
                                // onOrderShipmentSuccessEvent and onOrderShipmentFailEvent pick up
                                // only the answer to this request.
                                mEventManager.fire(
                                        new OrderClickPrepareShippingEvent(getUniqueId(), mOrder, providerList.get(selectedIndex).getName(),
                                                null, mOrder.getInvoiceNumber(), mPrevScreenName, "Barcode Scanner"));

                            }
                        })
                        .setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();
                // Button colours are set when the dialog is shown because AlertDialog.getButton
                // returns the buttons only once the dialog has been shown.
                prepareShipConfirmationDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        AlertDialog alertDialog = (AlertDialog) dialog;
                        (alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)).setTextColor(ShipmentProvidersFragment.this.getResources().getColor(R.color.dialog_button_font_color));
                        (alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE)).setTextColor(ShipmentProvidersFragment.this.getResources().getColor(R.color.dialog_button_font_color));
                    }
                });
            }
            prepareShipConfirmationDialog.show();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Injection happens here, before onCreateView calls init, so mEventManager is set when the
        // provider request is fired.
        RoboGuice.injectMembers(activity, this);
    }

    @Override
    protected int getContentResId() { return R.layout.fragment_shipment_providers; }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is non-null only if the fragment was made through newInstance.
        String orderId = getArguments().getString(KEY_ORDER_ID);
        mOrder = Order.manager.getByOrderId(orderId);
    }

    public void init() {
        initToolbar();
        // The answer arrives as an OrderShippingProviderListEvent carrying this same id, handled
        // by onShippingProviderListEvent.
        mEventManager.fire(new OrderRequestShipmentProvidersEvent(getUniqueId()));
    }

    private void initToolbar() {
        if (getActivity() instanceof AppCompatActivity) {
            ActionBar supportActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setTitle(getString(R.string.title_shipping_provider));
                supportActionBar.setDisplayShowHomeEnabled(true);
                supportActionBar.setDisplayHomeAsUpEnabled(true);
                // The options menu is enabled only when an action bar exists, so the home arrow
                // handling below applies only then.
                setHasOptionsMenu(true);
            }
        }
    }


    private void initDetails() {
        // A new adapter starts with no row chosen, so the selection and the enabled button are
        // reset to match it.
        selectedIndex = -1;
        actionTextButton.setEnabled(false);
        // The fragment passes itself as the listener, so row taps come back through
        // onActionSelected.
        ShipmentProvidersAdapter adapter = new ShipmentProvidersAdapter(getActivity(), providerList, this);
        providersListView.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            // The up arrow fires a back event instead of the default handling, and the event
            // counts as handled.
            case android.R.id.home:
                mEventManager.fire(new OrderBackPressedEvent());
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void onActionSelected(int position) {
        actionTextButton.setEnabled(true);
        selectedIndex = position;
        // Example: tapping row 2 for an API-integrated provider sets selectedIndex to 2 and the
        // label to the prepare-shipping text.
        if (providerList.get(position).isApiIntegration()) {
            actionButtonTextView.setText(R.string.prepare_shipping_btn);
        } else {
            actionButtonTextView.setText(R.string.add_tracking_id_action_btn);
        }
    }

    @Override
    public void onDestroyView() {
        // Dismissing here keeps the dialog from outliving the view. Nulling it means the next view
        // builds a dialog against the current activity.
        if (prepareShipConfirmationDialog != null) {
            prepareShipConfirmationDialog.dismiss();
            prepareShipConfirmationDialog = null;
        }
        super.onDestroyView();
    }

    public void onShippingProviderListEvent(@Observes OrderShippingProviderListEvent event) {
        if (isEqual(event.getCallerId())) {
            providerList = event.getList();
            initDetails();
            // Both hideProgressBar and this fragment's own progress view are hidden, because each
            // can be showing.
            hideProgressBar();
            mProgressBar.setVisibility(View.GONE);
        }
    }

    public void onOrderCancelFailEvent(@Observes OrderCancelFailEvent event) {
        if (isEqual(event.getCallerId())) {
            hideProgressBar();
            mProgressBar.setVisibility(View.GONE);
            showSnackBar(event.getNetworkError().getUserMessage());
        }
    }

    public void onOrderCancelSuccessEvent(@Observes OrderCancelSuccessEvent event) {
        if (isEqual(event.getCallerId())) {
            hideProgressBar();
            mProgressBar.setVisibility(View.GONE);
            // A successful cancel redirects to the order list's completed tab with a success
            // message.
            mEventManager.fire(new OrderRedirectToOrderListEvent(getString(R.string.order_cancel_successful), OrderListContainerFragment.TAB_COMPLETED));
        }
    }

    public void onOrderShipmentSuccessEvent(@Observes OrderShipmentSuccessEvent event) {
        if (isEqual(event.getCallerId())) {
            hideProgressBar();
            mProgressBar.setVisibility(View.GONE);
            final String message = getString(R.string.order_shipment_status_ready_to_ship_successful);
            // The provider name is read from the selection as it stands when the result arrives.
            mEventManager.fire(new OrderRedirectReadyToShipScreenEvent(mOrder, providerList.get(selectedIndex).getName(), null, message));
        }
    }

    public void onOrderShipmentFailEvent(@Observes OrderShipmentFailEvent event) {
        if (isEqual(event.getCallerId())) {
            hideProgressBar();
            mProgressBar.setVisibility(View.GONE);
            // The network error's user-facing message is shown, and the user stays on this screen
            // with the selection kept.
            showSnackBar(event.getNetworkError().getUserMessage());
        }
    }
}
