/*
 * Draws one notification row and handles taps on it. Binding sets the title, short date and
 * message, picks the background from the read flag and picks the icon from the item type derived
 * from the notification's type. A tap marks the notification read, saves it, whitens the row and
 * then calls the listener method that matches that item type. The holder keeps the last bound
 * notification and type, so a tap always acts on the row currently shown.
 */
package com.soltanor.android.notification;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltanor.android.R;
import com.soltanor.android.core.utils.DateUtils;
import com.soltanor.android.core.utils.NotificationUtils;
import com.soltanor.android.db.tables.Notification;

public class NotificationListItemViewHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener{

    /* UI Click Listener */
    private final NotificationClickListener mListener;

    /* Views */
    private View mContainer;
    private ImageView mIconImageView;
    private TextView mTitleTextView;
    private TextView mMessageTextView;
    private TextView mDateTextView;
    private Notification mNotification;
    /**
     * Cached at bind time so onClick uses the same type the icon was chosen from.
     */
    private NotificationUtils.ItemType itemType;

    public NotificationListItemViewHolder(LayoutInflater inflater,
                                 ViewGroup container,
                                 NotificationClickListener listener){
        super(inflater.inflate(R.layout.item_notification_list, container, false));

        mContainer =  itemView.findViewById(R.id.notification_item_container);
        mIconImageView = (ImageView) itemView.findViewById(R.id.notification_icon);
        mTitleTextView = (TextView) itemView.findViewById(R.id.notification_title_label);
        mDateTextView = (TextView) itemView.findViewById(R.id.notification_date_label);
        mMessageTextView = (TextView) itemView.findViewById(R.id.notification_message);

        mListener = listener;
    }

    public void onBindViewHolder(final Context context, final Notification notification){

        mNotification = notification;
        mTitleTextView.setText(notification.getTitle());
        mDateTextView.setText(DateUtils.formatDateShort(notification.getDate()));
        mMessageTextView.setText(notification.getMessage());

        itemType = NotificationUtils.getItemType(notification.getType());

        // Unread rows get the unread background colour; if the colour lookup throws, the row falls
        // back to plain white.
        try {
            if(mNotification.mRead) {
                mContainer.setBackgroundColor(context.getResources().getColor(R.color.white));
            } else {
                mContainer.setBackgroundColor(context.getResources().getColor(R.color.notification_unread_bg));
            }
        } catch (Exception e) {
            e.printStackTrace();
            mContainer.setBackgroundColor(Color.WHITE);
        }

        // Item types not listed here leave the icon unchanged.
        switch (itemType) {
            case OUT_OF_STOCK:
                mIconImageView.setImageResource(R.drawable.ic_menu_products);
                break;
            case ORDER_DELIVERED:
            case ORDER_CANCELLED:
            case ORDER_NEW_PENDING:
            case ORDER_RETURNED:
                mIconImageView.setImageResource(R.drawable.ic_orders);
                break;
            case DAILY_STATISTICS:
                mIconImageView.setImageResource(R.drawable.ic_menu_reports);
                break;
        }

        // The holder itself is the click listener; it reads the stored notification at tap time.
        mContainer.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The read flag is saved before navigating, and the background is set directly because the
        // row is not rebound here.
        mNotification.mRead = true;
        mNotification.save();
        mContainer.setBackgroundColor(Color.WHITE);

        // Item types not listed here only mark the row read; no navigation happens.
        switch (itemType) {
            case OUT_OF_STOCK:
                mListener.onProductClick(mNotification.getItemId(), mNotification.getVariationId());
                break;
            case ORDER_DELIVERED:
            case ORDER_CANCELLED:
            case ORDER_NEW_PENDING:
            case ORDER_RETURNED:
                mListener.onOrderClick(mNotification.getOrderId());
                break;
            case DAILY_STATISTICS:
                mListener.onReportClick();
                break;
        }
    }

    public interface NotificationClickListener {
        void onReportClick();
        void onOrderClick(String orderId);
        void onProductClick(String itemId, String variationId);

    }
}
