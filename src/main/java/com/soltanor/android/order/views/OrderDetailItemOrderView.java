/*
 * A LinearLayout that inflates its own layout and shows one item of a sales order. It shows the
 * item's status colours and text, its name and seller SKU, its shipping fee and unit price in the
 * order's currency format, and an image loaded with Glide. The three-argument and four-argument
 * constructors call init, and the other two delegate to the three-argument one. init inflates the
 * layout and binds the fields, so they are ready before bind is called. Passing a null item shows
 * the progress container instead of the details.
 */
package com.soltanor.android.order.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.soltanor.android.R;
import com.soltanor.android.core.utils.NetworkUtils;
import com.soltanor.android.db.tables.Image;
import com.soltanor.android.db.tables.orders.Order;
import com.soltanor.android.db.tables.orders.OrderItem;
import com.soltanor.android.network.CurrencyUtils;
import com.soltanor.android.order.OrderUtils;

/**
 * Represents a view with item details for one sales order
 */
public class OrderDetailItemOrderView extends LinearLayout {
    /**
     * Filled by ButterKnife.bind in init through the generated view binder; the ids must exist in
     * v_order_detail_item_order.
     */
    @Bind(R.id.order_item_img)          ImageView itemImageView;
    @Bind(R.id.order_item_title)        TextView itemTitleTextView;
    @Bind(R.id.order_item_sku)          TextView itemSkuTextView;
    @Bind(R.id.order_item_shipping)     TextView itemShippingTextView;
    @Bind(R.id.order_item_price)        TextView itemPriceTextView;
    @Bind(R.id.order_item_status)       TextView itemStatusTextView;
    @Bind(R.id.item_status_color)       View statusColorView;
    @Bind(R.id.order_item_information)  View mItemDetailView;
    @Bind(R.id.progress_bar_container)  View mProgressbar;

    public OrderDetailItemOrderView(Context context) {
        this(context, null);
    }

    public OrderDetailItemOrderView(Context context, AttributeSet attrs) {
        // No default style attribute: 0 leaves the theme style lookup out.
        this(context, attrs, 0);
    }

    public OrderDetailItemOrderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Uses the API 21 LinearLayout constructor, so it can only be called on Lollipop and later.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public OrderDetailItemOrderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public static OrderDetailItemOrderView build(Context context) {
        return new OrderDetailItemOrderView(context);
    }

    /**
     * Inflating with this as root attaches the layout's children to this view. ButterKnife.bind
     * must come afterwards, because the required ids do not exist before the inflate.
     */
    private void init() {
        inflate(getContext(), R.layout.v_order_detail_item_order, this);
        ButterKnife.bind(this);
    }

    /**
     * A null orderItem means the item is still loading. When an item is given, salesOrder must be
     * non-null because its currency format is read for both prices.
     */
    public void bind(Order salesOrder, OrderItem orderItem) {
        if (orderItem == null) {
            mItemDetailView.setVisibility(View.GONE);
            mProgressbar.setVisibility(View.VISIBLE);
        } else {
            mItemDetailView.setVisibility(View.VISIBLE);
            mProgressbar.setVisibility(View.GONE);
            // The status gives two colour resource ids: one for the status text and one for the
            // coloured strip. Both are resolved to colours through getResources().getColor.
            final int statusTextColorId = OrderUtils.getStateItemColorValue(orderItem.getStatus());
            final int statusColorId = OrderUtils.getStateItemListColorValue(orderItem.getStatus());
            statusColorView.setBackgroundColor(getResources().getColor(statusColorId));
            itemStatusTextView.setTextColor(getResources().getColor(statusTextColorId));
            itemStatusTextView.setText(OrderUtils.getStatusTextResId(orderItem.getStatus()));

            itemTitleTextView.setText(orderItem.getName());
            itemSkuTextView.setText(orderItem.getSellerSku());
            itemShippingTextView.setText(CurrencyUtils.getPriceText(orderItem.getShippingFee(), salesOrder.getCurrency().format));
            itemPriceTextView.setText(CurrencyUtils.getPriceText(orderItem.getUnitPrice(), salesOrder.getCurrency().format));
            // With no image, the ImageView is left unchanged: it keeps what the layout or an
            // earlier bind put there.
            Image image = orderItem.getImage();

            if (image != null) {
                // The stored image url has the value of NetworkUtils.getProtocol() put in front of
                // it to form the address Glide loads.
                String imageURL =  NetworkUtils.getProtocol() + image.url ;

                // If the load fails, Glide shows the ic_orders drawable in place of the image.
                Glide.with(getContext())
                        .load(imageURL)
                        .error(R.drawable.ic_orders)
                        .into(itemImageView);

            }
        }
    }
}
