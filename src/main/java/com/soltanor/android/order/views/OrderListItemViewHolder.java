/*
 * RecyclerView holder for one row of an order list. The constructor inflates item_order_list,
 * caches its child views and attaches the menu click listener. onBindViewHolder fills those views
 * for an order and keeps that order, so row and menu taps can report it to the
 * OnOrderClickListener. The OrderFilter of the list decides which date text is shown and where the
 * status colours and text come from. A holder must be bound before it is clicked, because both
 * callbacks pass the stored order.
 */
package com.soltanor.android.order.views;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltanor.android.R;
import com.soltanor.android.core.utils.DateUtils;
import com.soltanor.android.db.tables.orders.Order;
import com.soltanor.android.db.tables.orders.OrderFilter;
import com.soltanor.android.db.tables.orders.OrderStatus;
import com.soltanor.android.network.CurrencyUtils;
import com.soltanor.android.order.OrderUtils;

import de.velrario.android.tracking.core.RITrackingConfiguration;

public class OrderListItemViewHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener {
    /**
     * Alpha of 0.5 applied to the menu icon on every bind.
     */
    private static final float VIEW_OPACITY = .5f;

    /**
     * Callbacks for a tap on the whole row and a tap on its menu icon; both receive the bound
     * order.
     */
    public interface OnOrderClickListener {

        void onOrderClicked(Order order);

        void onMenuClicked(Order order, View view);
    }

    private LinearLayout container;

    private TextView orderNumberTextView;
    private TextView dateTextView;
    private TextView statusTextView;
    private TextView totalTextView;
    private TextView itemCountTextView;
    private View menuImageView;
    private View itemStatusColorView;

    private Order order;
    private final OnOrderClickListener onOrderClickListener;
    /**
     * The filter of the list this holder serves; it is set once in the constructor and used on
     * every bind.
     */
    private final OrderFilter mOrderFilter;

    /**
     * Field initializers run before the constructor body, so this listener already exists when the
     * constructor attaches it to the menu view.
     */
    private View.OnClickListener onMenuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onMenuClicked();
        }
    };

    public OrderListItemViewHolder(
            OrderFilter orderFilter,
            LayoutInflater inflater,
            ViewGroup parent,
            OnOrderClickListener clickListener) {
        // attachToRoot is false because the RecyclerView adds itemView to the parent itself.
        super(inflater.inflate(R.layout.item_order_list, parent, false));
        this.orderNumberTextView = (TextView) itemView.findViewById(R.id.order_item_order_number_label);
        this.dateTextView = (TextView) itemView.findViewById(R.id.order_item_date_label);
        this.statusTextView = (TextView) itemView.findViewById(R.id.order_item_status_label);
        this.totalTextView = (TextView) itemView.findViewById(R.id.order_item_total_label);
        this.itemCountTextView = (TextView) itemView.findViewById(R.id.order_item_count_label);
        this.menuImageView = itemView.findViewById(R.id.menu_image_view);
        this.itemStatusColorView = itemView.findViewById(R.id.item_status_color);
        this.container = (LinearLayout) itemView.findViewById(R.id.order_item_container);
        this.menuImageView.setOnClickListener(this.onMenuClickListener);
        this.onOrderClickListener = clickListener;
        this.mOrderFilter = orderFilter;
    }

    /**
     * The order is stored first because initStateUi, showMenuItem and both click paths read
     * this.order.
     */
    public void onBindViewHolder(Order order) {
        this.order = order;

        this.orderNumberTextView.setText(order.getOrderNumber());
        // Lists filtered to pending or ready-to-ship show how long the order has been pending,
        // followed by a second line reading "pending". Other filters show the short order date.
        if (mOrderFilter.equals(OrderFilter.PENDING) || mOrderFilter.equals(OrderFilter.READY_TO_SHIP)) {
            this.dateTextView.setText(order.getPendingSince() + "\npending");
        } else {
            this.dateTextView.setText(DateUtils.formatDateShort(order.getDate()));
        }
        initStateUi();
        this.totalTextView.setText(CurrencyUtils.getPriceText(order.getTotal(), order.getCurrency().format));
        this.itemCountTextView.setText(String.valueOf(order.getItemCount()));
        // The listener is set again on every bind; the holder is reused for different orders, and
        // onClick reads whichever order was bound last.
        this.container.setOnClickListener(this);
        this.menuImageView.setVisibility(showMenuItem() ? View.VISIBLE : View.GONE);
        this.menuImageView.setAlpha(VIEW_OPACITY);
    }

    /**
     * Returns true if the order is not read only and order status is pending or ready to ship
     */
    private boolean showMenuItem() {
        boolean isPending = OrderStatus.ORDER_STATES.PENDING.isSame(order.getStatus());
        boolean isReadyToShip = OrderStatus.ORDER_STATES.READY_TO_SHIP.isSame(order.getStatus());
        // When the remote key BlockShippingAction is "true", ready-to-ship orders hide the menu
        // while pending ones still show it. For example, a ready-to-ship order that is not
        // read-only gives false with the flag set to "true" and true with the flag missing.
        // Comparing from the "true" literal means a null flag counts as not set.
        String flag = RITrackingConfiguration.getInstance().getValueFromKeyMap("BlockShippingAction");
        return !order.isReadOnly()
                && (isPending || isReadyToShip)
                && (!isReadyToShip || !"true".equals(flag));
    }

    /**
     * Starts from the colours and text of the list's filter. A filter with no filter value, or the
     * completed filter, uses the order's own status instead. A status containing a comma, such as
     * "a,b", is shown as "multiple".
     */
    private void initStateUi() {
        // With no filter the status views are not touched, so they keep whatever the previous bind
        // set.
        if (mOrderFilter == null) return;
        int colorStatusId = OrderUtils.getStateItemColorValue(mOrderFilter);
        int colorListStatusId = OrderUtils.getStateItemListColorValue(mOrderFilter);
        int statusTextId = OrderUtils.getStatusTextResId(mOrderFilter);
        if (mOrderFilter.getFilter() == null || mOrderFilter.getFilter().equals(OrderFilter.COMPLETED.getFilter())) {
            if (order.getStatus().contains(",")) {
                colorStatusId = OrderUtils.getStateItemColorValue("multiple");
                colorListStatusId = OrderUtils.getStateItemListColorValue("multiple");
                statusTextId = OrderUtils.getStatusTextResId("multiple");
            } else {
                colorStatusId = OrderUtils.getStateItemColorValue(order.getStatus());
                colorListStatusId = OrderUtils.getStateItemListColorValue(order.getStatus());
                statusTextId = OrderUtils.getStatusTextResId(order.getStatus());
            }
        }

        // Colour and string resource ids are resolved through the container's context at bind
        // time.
        statusTextView.setTextColor(container.getContext().getResources().getColor(colorStatusId));
        itemStatusColorView.setBackgroundColor(container.getContext().getResources().getColor(colorListStatusId));
        statusTextView.setText(container.getContext().getString(statusTextId));
    }

    @Override
    public void onClick(View v) {
        onOrderClickListener.onOrderClicked(order);
    }

    /**
     * Package-private and reached through onMenuClickListener; it passes the menu view along with
     * the order.
     */
    void onMenuClicked() {
        onOrderClickListener.onMenuClicked(order, menuImageView);
    }
}
