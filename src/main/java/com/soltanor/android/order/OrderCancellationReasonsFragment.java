/*
 * Lets the user pick a reason for cancelling one order, confirm it in a dialog, and send the
 * request. It talks to the rest of the app only through RoboGuice events. Creating the view fires
 * a request for the reason list. The matching OrderCancellationReasonsEvent fills the adapter, and
 * the adapter's selection callback records the index and enables the cancel button. Confirming
 * fires OrderCancelEvent, and the success or failure event that comes back either redirects to the
 * order list or shows a message.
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
import android.widget.Button;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.inject.Inject;
import com.soltanor.android.R;
import com.soltanor.android.core.BaseLoadingFragment;
import com.soltanor.android.core.L;
import com.soltanor.android.db.tables.orders.Order;
import com.soltanor.android.network.model.CancellationReason;
import com.soltanor.android.order.events.OrderBackPressedEvent;
import com.soltanor.android.order.events.OrderCancelEvent;
import com.soltanor.android.order.events.OrderCancelFailEvent;
import com.soltanor.android.order.events.OrderCancelSuccessEvent;
import com.soltanor.android.order.events.OrderCancellationReasonsEvent;
import com.soltanor.android.order.events.OrderRedirectToOrderListEvent;
import com.soltanor.android.order.events.OrderRequestCancellationResultEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import roboguice.RoboGuice;
import roboguice.event.EventManager;
import roboguice.event.Observes;

public class OrderCancellationReasonsFragment extends BaseLoadingFragment  implements OrderCancellationReasonsAdapter.AdapterListener{
    public static final String TAG = OrderCancellationReasonsFragment.class.getSimpleName();
    public static final String SCREEN_NAME = "Cancellation Reason Selection";

    /**
     * Argument key for the order id, written by newInstance and read back in onCreate.
     */
    private static final String KEY_ORDER_ID = "KEY_ORDER_ID";

    @Inject
    EventManager mEventManager;

    private Order mOrder;
    private String mOrderId;

    @Bind(R.id.cancellation_reason_list_view)
    ListView reasonsListView;
    @Bind(R.id.cancel_order_btn)
    View cancelOrderButton;

    private OrderCancellationReasonsAdapter adapter;
    private List<CancellationReason> cancellationReasonList;
    /**
     * Position of the chosen reason in cancellationReasonList; -1 means nothing is chosen yet.
     */
    private int selectedIndex = -1;

    /**
     * The order id and previous screen name go into the arguments bundle rather than fields, so
     * they are still there when the system re-creates the fragment.
     */
    public static Fragment newInstance(String orderId, String prevScreenName) {
        Fragment fragment = new OrderCancellationReasonsFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ORDER_ID, orderId);
        bundle.putString("prevScreenName", prevScreenName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The base class inflates the layout named by getContentResId, so binding has to follow
        // this call, and init may only run after binding.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this,view);
        init();
        return view;
    }


    @OnClick(R.id.cancel_order_btn)
    void onCancelOrderClicked() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.confirmation_cancel);
        builder.setPositiveButton(R.string.dialog_accept, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // The cancel button is disabled in initDetails and enabled only in
                // onReasonSelected, which also sets selectedIndex, so a chosen position is
                // normally in place by the time the dialog is confirmed.
                CancellationReason selectedItem = adapter.getItem(selectedIndex);

                if(selectedItem != null){
                    Map<String,Object> custAttributes = new HashMap<>();
                    custAttributes.put("orderCancellationReason", selectedItem.getDescription());
                    custAttributes.put("previousScreenName", mPrevScreenName);
                    custAttributes.put("orderId", mOrderId);
                    mTagManager.trackEvent("cancelOrder", custAttributes);
                }
                // Fired whether or not tracking ran; the unique id lets the success and failure
                // handlers below recognise the reply to this request.
                mEventManager.fire(new OrderCancelEvent(getUniqueId(), mOrder.getOrderId(),
                        cancellationReasonList.get(selectedIndex).getDescription()));

            }
        });
        builder.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog alert = builder.create();

        // Button colours are set in the show listener because AlertDialog.getButton only returns
        // the buttons once the dialog has been shown.
        alert.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                AlertDialog alert = (AlertDialog) dialog;
                Button button = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                button.setTextColor(getResources().getColor(R.color.dialog_button_font_color));
                button = alert.getButton(AlertDialog.BUTTON_NEGATIVE);
                button.setTextColor(getResources().getColor(R.color.dialog_button_font_color));
            }
        });

        alert.show();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Injection happens on attach, before onCreate and onCreateView, so mEventManager is ready
        // when init fires its request.
        RoboGuice.injectMembers(activity, this);
    }

    @Override
    protected int getContentResId() {
        return R.layout.fragment_cancellation_reasons;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mOrderId = getArguments().getString(KEY_ORDER_ID);
        // The order is looked up locally by id and used later for the id sent in OrderCancelEvent.
        mOrder = Order.manager.getByOrderId(mOrderId);
        L.d("Order name: " + mOrder.getStatus());
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // mTagManager and mPrevScreenName are inherited rather than declared here.
        mTagManager.trackScreenWithName(SCREEN_NAME, mPrevScreenName);
    }

    void init() {
        // The reason list does not come back from this call; it arrives later as an
        // OrderCancellationReasonsEvent carrying this fragment's unique id.
        mEventManager.fire(new OrderRequestCancellationResultEvent(getUniqueId()));
        initToolbar();
    }

    private void initToolbar() {
        if (getActivity() instanceof AppCompatActivity) {
            AppCompatActivity act = (AppCompatActivity) getActivity();
            ActionBar ab = act.getSupportActionBar();

            if (ab != null) {
                ab.setTitle(getString(R.string.cancel_order));
                ab.setDisplayShowHomeEnabled(true);
                ab.setDisplayHomeAsUpEnabled(true);
                // Without setHasOptionsMenu the up arrow press would not reach
                // onOptionsItemSelected.
                setHasOptionsMenu(true);
            }
        }
    }

    private void initDetails() {
        // Every new list rebuilds the adapter and clears the selection, so an index from an older
        // list cannot be used against the new one.
        selectedIndex = -1;
        cancelOrderButton.setEnabled(false);
        adapter = new OrderCancellationReasonsAdapter(cancellationReasonList, this);
        reasonsListView.setAdapter(adapter);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow is not handled here; it is turned into a back press event for
                // whoever observes it.
                mEventManager.fire(new OrderBackPressedEvent());
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    //-----------------------------  All events  ----------------------------------------- //
    public void onCancellationReasonsEvent(@Observes OrderCancellationReasonsEvent event) {
        // Handled only when isEqual accepts the caller id, the same id sent with the request in
        // init; replies to other requests are ignored.
        if (isEqual(event.getCallerId())) {
            cancellationReasonList = event.getList();
            initDetails();
            hideProgressBar();
        }
    }

    public void onOrderCancelFailEvent(@Observes OrderCancelFailEvent event) {
        if (isEqual(event.getCallerId())) {
            hideProgressBar();
            // The error's user message is shown in place, and the fragment stays open so the user
            // can try again.
            showSnackBar(event.getNetworkError().getUserMessage());
        }
    }

    public void onOrderCancelSuccessEvent(@Observes OrderCancelSuccessEvent event) {
        if (isEqual(event.getCallerId())) {
            hideProgressBar();
            // On success the fragment does not navigate itself; it fires a redirect event with the
            // success message.
            mEventManager.fire(new OrderRedirectToOrderListEvent(getString(R.string.order_cancel_successful),
                    OrderListContainerFragment.TAB_COMPLETED));
        }
    }

    @Override
    public void onReasonSelected(int index) {
        // Called by the adapter when a reason is tapped; this is the only place the cancel button
        // gets enabled.
        cancelOrderButton.setEnabled(true);
        selectedIndex = index;
    }
}
