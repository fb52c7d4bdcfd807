/*
 * Feeds notification rows to a RecyclerView and passes row taps up to a NotificationListener. The
 * fragment hands in whole lists through addNotifications, which replaces the current rows; each
 * created row holder gets a small listener that forwards its report, order and product taps to the
 * adapter's listener.
 */
package com.soltanor.android.notification;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.soltanor.android.db.tables.Notification;

import java.util.ArrayList;
import java.util.List;

public class NotificationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private final LayoutInflater layoutInflater;
    /**
     * Owned by the adapter; callers' lists are copied into it and never kept.
     */
    private List<Notification> notificationList;
    private final NotificationListener listener;
    private final Context mContext;

    public NotificationListAdapter(Context context, NotificationListener listener){
        layoutInflater = LayoutInflater.from(context);
        this.listener = listener;
        notificationList = new ArrayList<>();
        mContext = context;
    }

    /**
     * Replaces rather than appends: for example, a held list of 5 followed by a call with 3 leaves
     * 3 rows, and a null argument leaves 0.
     */
    public void addNotifications(List<Notification> notificationList) {
        this.notificationList.clear();
        if (notificationList != null) {
            this.notificationList.addAll(notificationList);
        }

        notifyDataSetChanged();
    }

    /**
     * Empties the held list and redraws, so no old rows stay shown.
     */
    public void clearNotifications(){
        notificationList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return notificationList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is only one view type, so every holder is a NotificationListItemViewHolder whose
        // taps are forwarded unchanged to the adapter's listener.
        return new NotificationListItemViewHolder(layoutInflater, parent, new NotificationListItemViewHolder.NotificationClickListener() {

            @Override
            public void onReportClick() {
                listener.onReportClick();
            }

            @Override
            public void onOrderClick(String orderId) {
                listener.onOrderClick(orderId);
            }

            @Override
            public void onProductClick(String itemId, String variationId) {
                listener.onProductClick(itemId, variationId);
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((NotificationListItemViewHolder) holder).onBindViewHolder(mContext, notificationList.get(position));
    }

    public interface NotificationListener {
        void onReportClick();
        void onOrderClick(String orderId);
        void onProductClick(String itemId, String variationId);
    }
}
