/*
 * Lets the user choose how to enter a tracking number for one order and an already-chosen shipment
 * provider. onAttach injects the event manager. onCreate reloads the order by id and reads the
 * provider name from the arguments. onCreateView binds the two buttons, sets up the toolbar and
 * hides the base progress bar, since this screen loads nothing. Each button fires an event
 * carrying the order, the provider and the previous screen name, and the toolbar's up arrow fires
 * a back event.
 */
package com.soltanor.android.order;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.inject.Inject;
import com.soltanor.android.R;
import com.soltanor.android.core.BaseLoadingFragment;
import com.soltanor.android.db.tables.orders.Order;
import com.soltanor.android.order.events.OrderBackPressedEvent;
import com.soltanor.android.order.events.OrderClickBarcodeScannerEvent;
import com.soltanor.android.order.events.OrderClickManualBarcodeEvent;

import roboguice.RoboGuice;
import roboguice.event.EventManager;

public class TrackingIdFragment extends BaseLoadingFragment{

    @Inject
    EventManager mEventManager;

    /**
     * Both keys are written in newInstance and read back in onCreate.
     */
    private static final String KEY_ORDER_ID = "KEY_ORDER_ID";
    private static final String KEY_SHIPPING_PROVIDER = "KEY_SHIPPING_PROVIDER";
    private Order mOrder;
    private String shippingProvider;

    public static final String SCREEN_NAME = "Add Tracking No.";
    public static final String TAG = TrackingIdFragment.class.getSimpleName();

    /**
     * The order must be non-null. Only its id is stored, and onCreate looks the Order up again
     * from that id.
     */
    public static Fragment newInstance(Order order, String shippingProvider, String prevScreenName) {
        Fragment fragment = new TrackingIdFragment();
        Bundle arguments = new Bundle();
        arguments.putString(KEY_ORDER_ID, order.getOrderId());
        arguments.putString(KEY_SHIPPING_PROVIDER, shippingProvider);
        arguments.putString("prevScreenName",prevScreenName);
        fragment.setArguments(arguments);
        return fragment;
    }

    @OnClick(R.id.barcode_scanner_btn)
    void onBarcodeScannerClicked() {
        // mOrder and shippingProvider come from onCreate, so both are set by the time the view and
        // its buttons exist.
        mEventManager.fire(new OrderClickBarcodeScannerEvent(mOrder,shippingProvider, mPrevScreenName));
    }

    @OnClick(R.id.manually_btn)
    void onManuallyClicked() {
        // Unlike the scanner event, this one takes an extra third argument, passed as an empty
        // string.
        mEventManager.fire(new OrderClickManualBarcodeEvent(mOrder, shippingProvider, "", mPrevScreenName));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Injection comes before any button click can reach mEventManager.
        RoboGuice.injectMembers(activity, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, v);
        init();
        return v;
    }

    @Override
    protected int getContentResId() { return R.layout.fragment_tracking_id; }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String orderId = getArguments().getString(KEY_ORDER_ID);
        mOrder = Order.manager.getByOrderId(orderId);
        shippingProvider = getArguments().getString(KEY_SHIPPING_PROVIDER);
    }

    public void init() {
        initToolbar();
        // Nothing is requested from the network here, so the progress bar is hidden right away.
        hideProgressBar();
    }

    private void initToolbar() {
        if(getActivity() instanceof AppCompatActivity) {
            ActionBar supportActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setTitle(R.string.add_tracking_no_ab_title);
                supportActionBar.setDisplayShowHomeEnabled(true);
                supportActionBar.setDisplayHomeAsUpEnabled(true);
                // The menu is enabled only when an action bar exists, so the up arrow handling
                // applies only then.
                setHasOptionsMenu(true);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow fires a back event instead of the default handling, and the event
                // counts as handled.
                mEventManager.fire(new OrderBackPressedEvent());
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Records the screen view together with the screen the user came from.
        mTagManager.trackScreenWithName(SCREEN_NAME, mPrevScreenName);
    }
}
