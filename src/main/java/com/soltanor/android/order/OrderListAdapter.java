/*
 * Backs a RecyclerView of orders that grows page by page. While fewer orders are held than the
 * reported total, it adds one trailing load-more row. A refresh takes two steps:
 * clearItemsWhenRefresh marks the list stale, and the next addOrders empties it before appending,
 * while failedToAddOrders drops the mark and keeps the old rows. Row clicks and popup menu choices
 * go to OrdersListener, and the load-more row passes the number of orders held as the next offset.
 */
package com.soltanor.android.order;

import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.soltanor.android.R;
import com.soltanor.android.db.tables.orders.Order;
import com.soltanor.android.db.tables.orders.OrderFilter;
import com.soltanor.android.db.tables.orders.OrderStatus;
import com.soltanor.android.order.views.OrderListItemViewHolder;
import com.soltanor.android.views.LoadMoreViewHolder;

import java.util.ArrayList;
import java.util.List;

public class OrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutInflater layoutInflater;

    /**
     * Null until the first addOrders and again after clear; getItemCount returns 0 while it is
     * null.
     */
    private List<Order> mOrders;

    private final OrdersListener ordersListener;

    /**
     * Set whenever mOrders becomes non-null, in addOrders or clear, so the comparisons in
     * getItemCount and the later methods only run once it holds a value.
     */
    private Integer totalCount;

    private boolean clearOrders;
    private final OrderFilter mOrderFilter;

    public interface OrdersListener {
        void onOrderClick(Order order);

        void onCancelClick(Order order);

        void onSetShipmentStatusClick(Order order);

        void onLoadMoreOrdersClick(int nextOffset);

        void onRedirectReadyToShipScreen(Order order);
    }

    /**
     * Ordinals serve as RecyclerView view types, and onCreateViewHolder maps them back with
     * values()[viewType].
     */
    private enum ItemType {
        ORDER, LOAD_MORE
    }

    public OrderListAdapter(Context context, OrderFilter orderFilter, final OrdersListener ordersListener) {
        this.layoutInflater = LayoutInflater.from(context);
        this.ordersListener = ordersListener;
        this.clearOrders = false;
        this.mOrderFilter = orderFilter;
    }

    public List<Order> getOrders() {
        return mOrders;
    }

    public void addOrders(List<Order> orders, int totalCount) {
        if (mOrders == null) {
            mOrders = new ArrayList<>();
        }
        // If clearOrders is true, clear previous data first
        if (clearOrders) {
            clearOrders = false;
            mOrders.clear();
        }
        if (orders != null)
            mOrders.addAll(orders);
        // The total is never smaller than the number of rows held. With 25 held and a reported
        // total of 20, totalCount becomes 25 and no load-more row shows. With 20 held and a total
        // of 40, it stays 40 and the row shows.
        if (totalCount < mOrders.size()) {
            this.totalCount = mOrders.size();
        } else {
            this.totalCount = totalCount;
        }

        // The view is told at once, so no layout or scroll pass sees the changed list unannounced.
        notifyDataSetChanged();

    }

    public void failedToAddOrders() {
        clearOrders = false;
        notifyDataSetChanged();
    }

    public int getOrdersCount() {
        // Reports 0 while a refresh is pending even though the old rows are still held, so a
        // load-more click in that window asks for offset 0.
        if (mOrders == null || clearOrders)
            return 0;
        else
            return mOrders.size();
    }

    public void clearItemsWhenRefresh() {
        clearOrders = true;
    }

    @Override
    public int getItemCount() {
        if (mOrders == null)
            return 0;

        int itemCount = mOrders.size();

        // Calculate if need to display load more item
        if (itemCount < totalCount) {
            itemCount += 1;
        }

        return itemCount;
    }

    @Override
    public int getItemViewType(final int position) {
        // Uses the same test as getItemCount, so only the last position gets the load-more type,
        // and only when that row exists.
        if ((mOrders.size() < totalCount) && position == (getItemCount() - 1)) {
            return ItemType.LOAD_MORE.ordinal();
        } else {
            return ItemType.ORDER.ordinal();
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        final RecyclerView.ViewHolder result;
        final ItemType type = ItemType.values()[viewType];
        switch (type) {
            case ORDER:
                result = new OrderListItemViewHolder(mOrderFilter, layoutInflater, parent, new OrderListItemViewHolder.OnOrderClickListener() {
                    @Override
                    public void onOrderClicked(final Order order) {
                        ordersListener.onOrderClick(order);
                    }

                    @Override
                    public void onMenuClicked(final Order order, final View view) {
                        initPopupMenu(parent.getContext(), order, view);
                    }
                });
                break;
            case LOAD_MORE:
                result = new LoadMoreViewHolder(layoutInflater, parent, new LoadMoreViewHolder.ViewHolderListener() {
                    @Override
                    public void onLoadMoreClick() {
                        // The next page starts at the number of orders held, e.g. offset 20 after
                        // one page of 20.
                        ordersListener.onLoadMoreOrdersClick(getOrdersCount());
                    }
                });
                break;
            default:
                result = null;
                break;
        }
        return result;
    }

    private void initPopupMenu(final Context context, final Order order, final View view) {
        PopupMenu popup = new PopupMenu(context, view);
        boolean isPendingOrder = OrderStatus.ORDER_STATES.PENDING.isSame(order.getStatus());
        boolean isReadyToShip = OrderStatus.ORDER_STATES.READY_TO_SHIP.isSame(order.getStatus());
        // A menu shows only for orders that are not read-only and are pending or ready to ship;
        // any other click on the menu button does nothing.
        if (!order.isReadOnly() && (isPendingOrder || isReadyToShip)) {
            int menuRes;
            PopupMenu.OnMenuItemClickListener listener;
            if (isPendingOrder) {
                // Pending orders offer moving to ready-to-ship or cancelling.
                menuRes = R.menu.order_list_pending_item;
                listener = new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.ready_to_ship:
                                ordersListener.onSetShipmentStatusClick(order);

                                break;
                            case R.id.cancel_order:
                                ordersListener.onCancelClick(order);
                                break;
                        }
                        return false;
                    }
                };
            } else {
                // Ready-to-ship orders offer only the shipped item, which sends the order to the
                // listener's ready-to-ship redirect.
                menuRes = R.menu.order_list_ready_to_ship_item;
                listener = new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.item_shipped:
                                ordersListener.onRedirectReadyToShipScreen(order);
                        }
                        return false;
                    }
                };
            }

            popup.getMenuInflater().inflate(menuRes, popup.getMenu());
            popup.setOnMenuItemClickListener(listener);
            popup.show();
        }
    }

    public void clear() {
        // Unlike a refresh, this empties the list at once and leaves any pending clearOrders mark
        // as it is.
        mOrders = null;
        totalCount = 0;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The last row, when a load-more row exists, is bound as load more; every other position
        // maps directly to the order at that index.
        if (((mOrders.size() < totalCount) && position == (getItemCount() - 1))) {
            ((LoadMoreViewHolder) holder).onBindViewHolder(true);
        } else {
            ((OrderListItemViewHolder) holder).onBindViewHolder(mOrders.get(position));
        }
    }
}
