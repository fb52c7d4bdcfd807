/*
 * Binds one product row of a RecyclerView list from a Product and its first variation: it shows
 * the combined title, the combined stock, the price (with the original price struck through while
 * a sale is active), a status label and color bar, and a progress overlay while a change is
 * pending. Clicks on the menu icon and on the info area go to the listener together with the bound
 * product. The @Observes methods take activation-updated, activation-failed and status-change
 * events, match them to this row by product and variation ids, and then refresh the overlay and
 * status. onBindViewHolder must run before any click or event, because those read mProduct and
 * mFirstVariation, which only a bind sets.
 */
package com.soltanor.android.product.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.soltanor.android.R;
import com.soltanor.android.db.tables.stock.Product;
import com.soltanor.android.db.tables.stock.ProductVariation;
import com.soltanor.android.network.CurrencyUtils;
import com.soltanor.android.product.events.ProductActivationFailEvent;
import com.soltanor.android.product.events.ProductActivationUpdatedEvent;
import com.soltanor.android.product.events.ProductStatusChangeEvent;

import java.util.Date;

import roboguice.RoboGuice;
import roboguice.event.Observes;

/**
 * Class corresponds to Product list item View Holder
 */
public class ProductListItemViewHolder extends RecyclerView.ViewHolder {
    /**
     * Alpha used for the menu icon and the status color bar; 0.5 draws them half transparent.
     */
    private static final float VIEW_OPACITY = 0.5f;

    /**
     * Set only by onBindViewHolder; the click and event handlers read it and the status-change
     * handler also saves it.
     */
    private Product mProduct;
    /**
     * First variation of the bound product; it supplies the title suffix, stock, price and status,
     * and an activation update replaces it.
     */
    private ProductVariation mFirstVariation;

    /**
     * Receives row clicks; it is assigned after the views are found, but clicks can only arrive
     * after the constructor has returned.
     */
    @NonNull
    private final OnProductClickListener onProductClickListener;

    private TextView titleTextView;
    private TextView stockValueTextView;
    private TextView strikedPriceTextView;
    private TextView regularPriceTextView;
    private TextView statusTextView;
    private ImageView productImageView;
    private FrameLayout progressContainer;
    private View menuImageView;
    private View itemStatusColorView;

    /**
     * Product Item View holder constructor
     * @param onProductClickListener - a click listener for tracking actions
     */
    public ProductListItemViewHolder(LayoutInflater inflater, ViewGroup parent, @NonNull OnProductClickListener onProductClickListener) {
        // The parent is passed only for layout params; attachToRoot is false because RecyclerView
        // attaches the row itself.
        super(inflater.inflate(R.layout.item_product_list, parent, false));

        this.titleTextView = (TextView) itemView.findViewById(R.id.product_title);
        this.stockValueTextView = (TextView) itemView.findViewById(R.id.stock_value);
        this.strikedPriceTextView = (TextView) itemView.findViewById(R.id.striked_price_value);
        this.regularPriceTextView = (TextView) itemView.findViewById(R.id.regular_price_value);
        this.statusTextView = (TextView) itemView.findViewById(R.id.status_text);
        this.productImageView = (ImageView) itemView.findViewById(R.id.product_image_view);
        this.progressContainer = (FrameLayout) itemView.findViewById(R.id.progress_container);
        this.menuImageView = itemView.findViewById(R.id.menu_image_view);
        // The menu view is handed to the listener along with the product.
        this.menuImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onMenuClicked();
            }
        });
        this.itemStatusColorView = itemView.findViewById(R.id.item_status_color);
        // A tap anywhere on the info container counts as a click on the whole item.
        itemView.findViewById(R.id.info_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickInfo();
            }
        });

        this.onProductClickListener = onProductClickListener;
    }

    /**
     * The method to initialize item properties
     * @param position - item position
     * @param product - corresponding database Product object
     */
    public void onBindViewHolder(int position, Product product) {
        // A null product returns early and leaves the row showing whatever was bound before.
        if (null == product) {
            return;
        }
        this.mProduct = product;
        this.mFirstVariation = product.getFirstVariation();
        Context c = itemView.getContext();
        // Injection is repeated on each bind using the item view's context.
        RoboGuice.injectMembers(c, this);

        // Glide loads the thumbnail and shows ic_orders if loading fails.
        Glide.with(c).load(product.thumbUrl).error(R.drawable.ic_orders).into(productImageView);

        // With a variation the title is the product title, a space, then the variation title, e.g.
        // "Shirt" and "Blue" give "Shirt Blue".
        if (null != mFirstVariation) {
            String fullTitle = product.title + ' ' + mFirstVariation.title;
            this.titleTextView.setText(fullTitle);
        } else {
            this.titleTextView.setText(product.title);
        }

        // Stock is inventory plus consignment quantity; %,d adds grouping separators, so 1200 + 34
        // shows as "1,234" in an English locale.
        if (null != mFirstVariation) {
            try {
                this.stockValueTextView.setText(itemView.getResources().getString(R.string.product_list_stock,
                        String.format("%,d", mFirstVariation.inventoryQuantity + mFirstVariation.consignmentQuantity)
                ));
            } catch (Exception e) {
                e.printStackTrace();
                // The fallback passes the raw sum to the string resource without grouping.
                this.stockValueTextView.setText(itemView.getResources().getString(R.string.product_list_stock, mFirstVariation.inventoryQuantity + mFirstVariation.consignmentQuantity));
            }
        }

        // The overlay follows the product's isNetworking flag, which the status-change handler
        // sets and saves, so a rebound row keeps showing the pending state.
        this.progressContainer.setVisibility(mProduct.isNetworking ? View.VISIBLE : View.GONE);

        this.menuImageView.setAlpha(VIEW_OPACITY);

        // Price and status both read mFirstVariation, so they run after it has been set above.
        initPrice();
        initStatus();
    }

    /**
     * A method to init price views based on variation activation properties
     */
    private void initPrice() {
        // A sale shows only when salePrice is above zero and now is strictly after the start and
        // strictly before the end; a null bound is open-ended. Example: start on the 1st, end on
        // the 10th, now on the 5th gives a sale, and now exactly at the end does not.
        Date now = new Date();
        if (null != mFirstVariation) {
            Date activationStartDate = mFirstVariation.saleStartDate;
            Date activationEndDate = mFirstVariation.saleEndDate;
            String salePriceText = String.valueOf(mFirstVariation.salePrice);
            // A zero or negative sale price means no sale, so only the original price is shown.
            if (TextUtils.isEmpty(salePriceText) || "0.0".equals(salePriceText) || mFirstVariation.salePrice <= 0) {
                setPriceText(false);
                return;
            }
            if ((null != activationStartDate && !now.after(activationStartDate)) ||
                    (null != activationEndDate && !now.before(activationEndDate))) {
                setPriceText(false);
            } else {
                setPriceText(true);
            }
        }
    }

    /**
     * When not on sale, the original price goes in the regular view and the struck view is hidden;
     * when on sale, the original price is struck through and the sale price takes the regular
     * view. Both prices use the variation's currency format.
     */
    private void setPriceText(boolean onSale) {
        if (null != mFirstVariation) {
            if (!onSale) {
                regularPriceTextView.setText(CurrencyUtils.getPriceText(mFirstVariation.originalPrice,
                        mFirstVariation.currency.format));
                strikedPriceTextView.setVisibility(View.GONE);
            } else {
                strikedPriceTextView.setText(CurrencyUtils.getPriceText(mFirstVariation.originalPrice,
                        mFirstVariation.currency.format));
                // The strike flag is ORed in so other paint flags are kept; it is not cleared
                // later, and the view is hidden instead when there is no sale.
                strikedPriceTextView.setPaintFlags(strikedPriceTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                strikedPriceTextView.setVisibility(View.VISIBLE);
                regularPriceTextView.setText(CurrencyUtils.getPriceText(mFirstVariation.salePrice,
                        mFirstVariation.currency.format));
            }
        }
    }

    /**
     * Passes the bound product and the menu view to the listener; before any bind the product is
     * null.
     */
    void onMenuClicked() {
        onProductClickListener.onMenuClicked(mProduct, menuImageView);
    }

    void onClickInfo() {
        this.onProductClickListener.onItemClicked(mProduct);
    }

    /**
     * Maps the variation's status string to a label and color for the text and the side bar.
     * Without a variation or status it clears the label, paints the bar in the inactive color and
     * returns before the alpha is set.
     */
    private void initStatus() {
        int statusTxtRes = 0;
        int statusBgColor = 0;
        Resources res = itemView.getContext().getResources();

        String statusString = null == mFirstVariation ?
                null : mFirstVariation.status;
        if (null == statusString) {
            statusTextView.setText(null);
            itemStatusColorView.setBackgroundColor(res.getColor(R.color.product_inactive));
            return;
        }
        // Only "inactive", "live" and "sold_out" are mapped here; any other status shows no label.
        switch (statusString) {
            case "inactive":
                statusTxtRes = R.string.inactive;
                statusBgColor = res.getColor(R.color.product_inactive);
                break;
            case "live":
                statusTxtRes = R.string.live;
                statusBgColor = res.getColor(R.color.product_live);
                break;
            case "sold_out":
                statusTxtRes = R.string.sold_out;
                statusBgColor = res.getColor(R.color.product_sold_out);
                break;
        }

        // A resource id of 0 means no mapping matched; the color then also stays 0, which is fully
        // transparent for both text and bar.
        statusTextView.setText(statusTxtRes == 0 ? null : res.getText(statusTxtRes));
        statusTextView.setTextColor(statusBgColor);
        itemStatusColorView.setBackgroundColor(statusBgColor);
        itemStatusColorView.setAlpha(VIEW_OPACITY);
    }

    /**
     * Product activation updated event listener
     * @param event - an event to process
     */
    public void onProductActivationUpdatedEvent(@Observes ProductActivationUpdatedEvent event) {
        try {
            if (event.product.productId.equals(mProduct.productId)
                    && mFirstVariation.variationId.equals(event.variation.variationId)) {
                mFirstVariation = event.variation;
                this.progressContainer.setVisibility(View.GONE);
                initStatus();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Product activation fail event listener
     * @param event - an event to process
     */
    public void onProductActivationFailEvent(@Observes ProductActivationFailEvent event) {
        try {
            if (event.productId.equals(mProduct.productId)
                    && mFirstVariation.variationId.equals(event.variationId)) {
                this.progressContainer.setVisibility(View.GONE);
                initStatus();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Product status change event listener
     * @param event - an event to process
     */
    public void onProductStatusChangeEvent(@Observes ProductStatusChangeEvent event) {
        // Without a first variation the row matches no status change event.
        if (mFirstVariation != null &&
                TextUtils.equals(event.getCallerId(), mProduct.productId + mFirstVariation.variationId)) {
            // The caller id is the product id joined directly to the variation id, e.g. "123" and
            // "45" give "12345"; a match shows the overlay at once.
            progressContainer.setVisibility(View.VISIBLE);
            // The flag and timestamp are saved so later binds of this product also show the
            // overlay.
            mProduct.isNetworking = true;
            mProduct.mUpdatedAt = new Date();
            mProduct.save();
        }
    }

    /**
     * Abstraction for product item click tracking
     */
    public interface OnProductClickListener {
        void onItemClicked(Product product);

        void onMenuClicked(Product product, View view);
    }
}
