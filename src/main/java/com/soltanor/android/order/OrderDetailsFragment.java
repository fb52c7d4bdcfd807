/*
 * Shows one order's details and lets the user move it toward shipping or cancel it, with all
 * loading and navigation done through RoboGuice events. Once the view exists, the fragment asks
 * for the locally stored order by firing an event tagged with its unique id. The success handler
 * accepts only replies carrying that id, reduces the items' statuses to a single state and fills
 * the bound views; a reply from the local store triggers a network request for the same order, as
 * a swipe refresh does. The computed state decides which action buttons show and what the prepare
 * button fires, so it must be set before initDetails runs.
 */
package com.soltanor.android.order;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.inject.Inject;
import com.soltanor.android.R;
import com.soltanor.android.core.BaseLoadingFragment;
import com.soltanor.android.core.utils.DateUtils;
import com.soltanor.android.db.tables.orders.Order;
import com.soltanor.android.db.tables.orders.OrderItem;
import com.soltanor.android.db.tables.orders.OrderStatus;
import com.soltanor.android.network.CurrencyUtils;
import com.soltanor.android.order.events.OrderBackPressedEvent;
import com.soltanor.android.order.events.OrderClickCancellationResultsEvent;
import com.soltanor.android.order.events.OrderGetFailedEvent;
import com.soltanor.android.order.events.OrderGetSuccessEvent;
import com.soltanor.android.order.events.OrderLoadLocalSingleOrderEvent;
import com.soltanor.android.order.events.OrderRedirectReadyToShipScreenEvent;
import com.soltanor.android.order.events.OrderRequestSingleOrderEvent;
import com.soltanor.android.order.events.OrderShipmentProvidersScreenEvent;
import com.soltanor.android.order.views.OrderDetailItemOrderView;
import com.soltanor.android.views.CustomSwipeRefreshLayout;

import de.velrario.android.tracking.core.RITrackingConfiguration;

import java.util.HashMap;
import java.util.Map;

import roboguice.RoboGuice;
import roboguice.event.EventManager;
import roboguice.event.Observes;

public class OrderDetailsFragment extends BaseLoadingFragment {

	public static final String SCREEN_NAME = "Order Details";

	public static final String TAG = OrderDetailsFragment.class.getSimpleName();

	private static final String KEY_ORDER_ID = "KEY_ORDER_ID";

	/**
	 * Set the first time an order arrives, so the screen is tracked only once per fragment
	 * instance across local, network and refresh results.
	 */
	private boolean mLoggedScreen = false;

	@Bind(R.id.swipe_refresh_container)
	CustomSwipeRefreshLayout swipeRefreshLayout;

	@Bind(R.id.detail_items_label)
	TextView itemCountTextView;

	@Bind(R.id.order_billing_address)
	TextView billingAddressTextView;

	@Bind(R.id.order_shipping_address)
	TextView shippingAddressTextView;

	@Bind(R.id.order_customer_name)
	TextView customerNameTextView;

	@Bind(R.id.order_grand_total_label)
	TextView grandTotalTextView;

	@Bind(R.id.order_grand_total_title_label)
	TextView grandTotalTitleTextView;

	@Bind(R.id.order_tax_label)
	TextView taxTextView;

	@Bind(R.id.order_voucher_cost_label)
	TextView voucherTextView;

	@Bind(R.id.order_shipping_cost_label)
	TextView shippingCostTextView;

	@Bind(R.id.order_sub_total_label)
	TextView subTotalTextView;

	@Bind(R.id.order_payment_method_label)
	TextView paymentMethodTextView;

	@Bind(R.id.order_shipment_type_label)
	TextView shipmentTypeTextView;

	@Bind(R.id.order_date_label)
	TextView dateTextView;

	@Bind(R.id.order_no_label)
	TextView orderNoTextView;

	@Bind(R.id.prepare_shipping_btn)
	View prepareShippingButton;

	@Bind(R.id.prepare_shipping_btn_text)
	TextView prepareShippingTextView;

	@Bind(R.id.order_items_container)
	LinearLayout itemsContainer;

	@Bind(R.id.cancel_order_btn)
	Button orderCancelButton;

	@Bind(R.id.order_tracking_id)
	TextView mTrackingId;
	@Bind(R.id.order_shipment_provider)
	TextView mShipmentProvider;
	@Bind(R.id.order_customer_phone)
	TextView mCustomerPhone;
	@Bind(R.id.phone_number_label)
	View mPhoneNumberLabel;
	@Bind(R.id.order_pending_since_value)
	TextView mPendingSinceValue;
	@Bind(R.id.pending_since_row)
	View mPendingRow;
	@Bind(R.id.invoice_num_divider)
	View mInvoiceDivider;
	@Bind(R.id.invoice_num_panel)
	View mInvoicePanel;
	@Bind(R.id.invoice_num_value)
	TextView mInvoiceNumTextView;
	@Inject EventManager mEventManager;
	/**
	 * The root returned by the parent onCreateView, kept so ButterKnife can bind against it.
	 */
	private View view;
	/**
	 * Null until the first success event; the click handlers and initDetails read it.
	 */
	private Order mOrder;
	private String mOrderId;
	/**
	 * Derived from the item statuses on each successful load; null before that, or when the order
	 * has no items.
	 */
	private OrderDetailState orderDetailState;
	/**
	 * Only set when the host is an AppCompatActivity with a support action bar; the later title
	 * update checks it for null.
	 */
	private ActionBar actionBar;

	/**
	 * PENDING and READY_TO_SHIP come from matching item statuses, MIXED from items that disagree,
	 * and OTHERS from any other shared status.
	 */
	private enum OrderDetailState {
		PENDING, READY_TO_SHIP, MIXED, OTHERS
	}

	/**
	 * The order id goes under KEY_ORDER_ID for onCreate to read; the previous screen name uses a
	 * literal key instead.
	 */
	public static Fragment newInstance(final String orderId, final String prevScreen) {
		final Fragment fragment = new OrderDetailsFragment();
		final Bundle bundle = new Bundle();
		bundle.putString(KEY_ORDER_ID, orderId);
		bundle.putString("prevScreenName", prevScreen);
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Only two states act here. PENDING opens provider selection, and READY_TO_SHIP goes to the
	 * ready-to-ship screen with the order's current provider and tracking code; MIXED, OTHERS or a
	 * null state do nothing.
	 */
	@OnClick(R.id.prepare_shipping_btn)
	void onPrepareShippingClicked() {
		if (orderDetailState == OrderDetailState.PENDING) {
			mEventManager.fire(new OrderShipmentProvidersScreenEvent(mOrder));
		}
		else if (orderDetailState == OrderDetailState.READY_TO_SHIP) {
			mEventManager.fire(new OrderRedirectReadyToShipScreenEvent(mOrder, mOrder
					.getShipmentProvider(), mOrder.getTrackingCode(), null));
		}
	}

	@OnClick(R.id.cancel_order_btn)
	void onCancelClicked() {
		mEventManager.fire(new OrderClickCancellationResultsEvent(mOrder));
	}

	@Override
	public void onAttach(final Activity activity) {
		super.onAttach(activity);
		// Injection fills mEventManager here, before any view callback or event handler runs;
		// without it every fire call in this class would hit a null.
		RoboGuice.injectMembers(activity, this);
	}

	/**
	 * initSwipeRefreshLayout uses the bound refresh layout, so this must only run after
	 * ButterKnife.bind.
	 */
	void init() {
		initSwipeRefreshLayout();
		initToolbar();
	}

	private void initSwipeRefreshLayout() {
		final SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// A pull hides any error panel and requests the order from the network under this
				// fragment's unique id, so the success or failed handler accepts the reply.
				hideApiErrorContainer();
				mEventManager.fire(new OrderRequestSingleOrderEvent(getUniqueId(), mOrderId));
			}
		};

		swipeRefreshLayout.setOnRefreshListener(refreshListener);
		swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.secondary));
	}

	@Override
	protected int getContentResId() {
		return R.layout.fragment_order_detail;
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Assumes the arguments were set by newInstance, since getArguments returns null
		// otherwise. A missing id leaves mOrderId null and skips loading.
		mOrderId = getArguments().getString(KEY_ORDER_ID);
	}

	@Nullable
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		view = super.onCreateView(inflater, container, savedInstanceState);
		// Binding must come before onViewCreated, because its init touches the bound refresh
		// layout.
		ButterKnife.bind(this, view);

		return view;
	}

	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		init();

		// With no order id, nothing is requested. Otherwise the local load event is fired 100 ms
		// later on a Handler created on the main thread, not at once.
		if(mOrderId!=null){
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					mEventManager.fire(new OrderLoadLocalSingleOrderEvent(getUniqueId(), mOrderId));
				}
			}, 100);}



	}

	private void initToolbar() {
		// The title is cleared here and replaced by the order number once details load;
		// setHasOptionsMenu lets onOptionsItemSelected receive the home button.
		if (getActivity() instanceof AppCompatActivity) {
			actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
			if (actionBar != null) {
				actionBar.setTitle("");
				actionBar.setDisplayShowHomeEnabled(true);
				actionBar.setDisplayHomeAsUpEnabled(true);
				setHasOptionsMenu(true);
			}
		}
	}

	/**
	 * Requires mOrder to be non-null and orderDetailState to be computed already, since the button
	 * logic below reads it. An empty payment method, provider, tracking code or invoice number is
	 * shown as a dash.
	 */
	private void initDetails() {
		orderNoTextView.setText(mOrder.getOrderNumber());
		billingAddressTextView.setText(mOrder.getBillingAddressText());
		shippingAddressTextView.setText(mOrder.getShippingAddressText());
		customerNameTextView.setText(mOrder.getCustomerFullName());

		grandTotalTitleTextView.setText(getString(R.string.detail_items_grand_total_label, CurrencyUtils.getPriceText(mOrder.getTotal(), mOrder.getCurrency().format)));
		grandTotalTextView.setText(CurrencyUtils.getPriceText(mOrder.getTotal(), mOrder.getCurrency().format));
		taxTextView.setText(CurrencyUtils.getPriceText(mOrder.getTaxAmount(), mOrder.getCurrency().format));
		voucherTextView.setText(CurrencyUtils.getPriceText(mOrder.getVoucherAmount(), mOrder.getCurrency().format));
		shippingCostTextView.setText(CurrencyUtils.getPriceText(mOrder.getTotalShippingCost(), mOrder.getCurrency().format));
		subTotalTextView.setText(CurrencyUtils.getPriceText(mOrder.getSubTotal(), mOrder.getCurrency().format));

		if (TextUtils.isEmpty(mOrder.getPaymentMethod())) {
			paymentMethodTextView.setText("-");
		}
		else {
			paymentMethodTextView.setText(mOrder.getPaymentMethod());
		}

		if (TextUtils.isEmpty(mOrder.getShipmentProvider())) {
			mShipmentProvider.setText("-");
		}
		else {
			mShipmentProvider.setText(mOrder.getShipmentProvider());
		}

		if (TextUtils.isEmpty(mOrder.getTrackingCode())) {
			mTrackingId.setText("-");
		}
		else {
			mTrackingId.setText(mOrder.getTrackingCode());
		}

		if (!TextUtils.isEmpty(mOrder.getInvoiceNumber())) {
			mInvoiceNumTextView.setText(mOrder.getInvoiceNumber());
		}
		else {
			mInvoiceNumTextView.setText("-");
		}

		shipmentTypeTextView.setText(mOrder.getShipmentType());
		dateTextView.setText(DateUtils.formatDateDetailed(mOrder.getDate()));

		// A null value leaves whatever text the field already had; the row's visibility is set in
		// determineOrderDetailState.
		if (mOrder.getPendingSince() != null) {
			mPendingSinceValue.setText(mOrder.getPendingSince());
		}

		if (actionBar != null) {
			actionBar.setTitle(getString(R.string.order_details_actionbar_title, mOrder.getOrderNumber()));
		}
		itemCountTextView.setText(getString(R.string.detail_items_count_label, mOrder.getItemCount()));

		// Cleared first so repeated loads, such as a local result followed by the network one, do
		// not stack duplicate item views.
		itemsContainer.removeAllViews();
		// Without item details, show one placeholder view per counted item
		if (mOrder.getItems().size() == 0) {
			// For example, an item count of 3 with an empty item list adds three views bound with
			// a null item.
			int itemCount = mOrder.getItemCount();
			for (int i = 0; i < itemCount; i++) {
				createItemView(null);
			}
		}
		else {
			for (OrderItem item : mOrder.getItems()) {
				createItemView(item);
			}
		}

		// The phone and its label show only when the configuration value InAppCallAvailable is the
		// string true and the phone is non-empty; the whole number is underlined.
		if ("true".equals(RITrackingConfiguration.getInstance().getValueFromKeyMap("InAppCallAvailable")) && mOrder.getCustomerPhone() != null && !TextUtils.isEmpty(mOrder.getCustomerPhone())) {
			mCustomerPhone.setVisibility(View.VISIBLE);
			mPhoneNumberLabel.setVisibility(View.VISIBLE);
			SpannableString content = new SpannableString(mOrder.getCustomerPhone());
			content.setSpan(new UnderlineSpan(),0,content.length(),0);
			mCustomerPhone.setText(content);
		}else {
			mCustomerPhone.setVisibility(View.GONE);
			mPhoneNumberLabel.setVisibility(View.GONE);
		}
		// The button is made visible first, then narrowed. Read-only hides both buttons; PENDING
		// shows both with the prepare text; READY_TO_SHIP switches to the ship text and hides
		// cancel while this button stays visible; MIXED, OTHERS or null hide both.
		prepareShippingButton.setVisibility(View.VISIBLE);
		if (mOrder.isReadOnly()) {
			orderCancelButton.setVisibility(View.GONE);
			prepareShippingButton.setVisibility(View.GONE);
		}
		else if (orderDetailState == OrderDetailState.PENDING) {
			prepareShippingTextView.setText(R.string.prepare_shipping_btn);
			orderCancelButton.setVisibility(View.VISIBLE);
			prepareShippingButton.setVisibility(View.VISIBLE);
		}
		else if (orderDetailState == OrderDetailState.READY_TO_SHIP) {
			prepareShippingTextView.setText(R.string.ship_order_btn);
			orderCancelButton.setVisibility(View.GONE);
		}
		else {
			orderCancelButton.setVisibility(View.GONE);
			prepareShippingButton.setVisibility(View.GONE);
		}

		// BlockShippingAction then hides the button for every state other than PENDING. For
		// example, a READY_TO_SHIP order loses its ship button while a PENDING one keeps it.
		if ("true".equals(RITrackingConfiguration.getInstance().getValueFromKeyMap("BlockShippingAction")) && orderDetailState != OrderDetailState.PENDING) {
			prepareShippingButton.setVisibility(View.GONE);
		}

	}

	/**
	 * item is null for a placeholder; the view receives the whole order as well.
	 */
	private void createItemView(final OrderItem item) {
		final OrderDetailItemOrderView itemView = new OrderDetailItemOrderView(getActivity());
		itemView.bind(mOrder, item);
		itemsContainer.addView(itemView);
	}

	// Items in differing states make the whole order MIXED
	private OrderDetailState determineOrderDetailState() {
		// Stays null, and is returned as null, when the order has no items; mPendingRow is then
		// left untouched.
		OrderDetailState state = null;

		for (final OrderItem item : mOrder.getItems()) {
			OrderDetailState currentState;

			// Each item also sets mPendingRow visible for pending or ready-to-ship and gone
			// otherwise, so the last item examined decides it. Example: [OTHERS, PENDING] hides
			// and then shows the row and returns MIXED at the second item; [PENDING, PENDING]
			// returns PENDING with the row visible.
			if (OrderStatus.ORDER_STATES.PENDING.isSame(item.getStatus())) {
				currentState = OrderDetailState.PENDING;
				mPendingRow.setVisibility(View.VISIBLE);
			}
			else if (OrderStatus.ORDER_STATES.READY_TO_SHIP.isSame(item.getStatus())) {
				currentState = OrderDetailState.READY_TO_SHIP;
				mPendingRow.setVisibility(View.VISIBLE);
			}
			else {
				currentState = OrderDetailState.OTHERS;
				mPendingRow.setVisibility(View.GONE);
			}

			if (state != null) {
				if (currentState != state) {
					return OrderDetailState.MIXED;
				}
				currentState = state;
			}
			state = currentState;
		}

		return state;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		// The home press returns true, so it is consumed here after firing the back event.
		switch (item.getItemId()) {
			case android.R.id.home:
				mEventManager.fire(new OrderBackPressedEvent());
				return true;

			default:
				return super.onOptionsItemSelected(item);
		}
	}

	public void onOrderGetSuccessEvent(@Observes final OrderGetSuccessEvent event) {
		// Replies to another caller, such as a load of a different order, are ignored.
		if (!isEqual(event.getCallerId())) return;
		// Assigned even when the event carries a null order. The refresh spinner stops either way,
		// but the state and views are only updated for a non-null order.
		mOrder = event.getOrder();
		swipeRefreshLayout.setRefreshing(false);

		if (mOrder != null) {
			if (!mLoggedScreen) {
				mLoggedScreen = true;
				// The tag map holds the status of the first order shown.
				final Map<String, Object> tagMap = new HashMap<String, Object>();
				tagMap.put("orderStatus", mOrder.getStatus());
				mTagManager.trackScreenWithName(SCREEN_NAME, mPrevScreenName, tagMap);
			}

			// The state is computed before initDetails because the button logic there depends on
			// it.
			orderDetailState = determineOrderDetailState();
			initDetails();
			hideProgressBar();
		}

		// A locally stored order is followed by a request for the current one
		if(event.fromDB){
			// This runs even when the local order was null, so a missing local copy still leads to
			// a network request.
			mEventManager.fire(new OrderRequestSingleOrderEvent(getUniqueId(), mOrderId));
		}
	}

	public void onOrderGetFailedEvent(@Observes final OrderGetFailedEvent event) {
		// Replies for other callers are ignored. For this caller, the progress and refresh
		// indicators stop, and clicking the error panel only hides the panel and progress bar,
		// without requesting the order again.
		if (isEqual(event.getCallerId())) {
			hideProgressBar();
			swipeRefreshLayout.setRefreshing(false);

			showApiErrorContainer(false, new View.OnClickListener() {
				@Override
				public void onClick(final View view) {
					hideProgressBar();
					hideApiErrorContainer();
				}
			});
		}
	}
}
