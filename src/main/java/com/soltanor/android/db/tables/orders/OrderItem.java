/*
 * Maps one line item of an order to the order_items table through ActiveAndroid and to JSON
 * through Gson. Each item points at its Order by row id through the order_id column, which
 * Order.getItems and Order.getItem query on. Fields have only getters. getImage finds the matching
 * Image row by the item's own item_id text.
 */
package com.soltanor.android.db.tables.orders;

import com.activeandroid.Cache;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.google.gson.annotations.SerializedName;
import com.soltanor.android.db.BaseModel;
import com.soltanor.android.db.tables.Image;

import java.util.List;

@Table(name = "order_items")
public class OrderItem extends BaseModel<OrderItem> {

    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_ORDER_ID = "order_id";
    public static final String COLUMN_ITEM_ID = "item_id";
    public static final String COLUMN_STATUS = "status";
    public static final String COLUMN_UNIT_PRICE = "unit_price";
    public static final String COLUMN_SHIPPING_FEE = "shipping_fee";
    public static final String COLUMN_SELLER_SKU = "seller_sku";

    /**
     * Stored as the owning Order's row id, the value Order filters on with getId().
     */
    @Column(name = COLUMN_ORDER_ID, notNull = true)
    @SerializedName(COLUMN_ORDER_ID)
    protected Order mOrder;

    @Column(name = COLUMN_ITEM_ID, notNull = true)
    @SerializedName(COLUMN_ITEM_ID)
    protected String mItemId;

    @Column(name = COLUMN_SELLER_SKU, notNull = true)
    @SerializedName(COLUMN_SELLER_SKU)
    protected String mSellerSKU;

    @Column(name = COLUMN_NAME, notNull = true)
    @SerializedName(COLUMN_NAME)
    protected String mName;

    @Column(name = COLUMN_STATUS, notNull = true)
    @SerializedName(COLUMN_STATUS)
    protected String mStatus;

    @Column(name = COLUMN_UNIT_PRICE, notNull = true)
    @SerializedName(COLUMN_UNIT_PRICE)
    protected Float mUnitPrice;

    /**
     * The only nullable money column here; Order.getTotalShippingCost skips a null fee.
     */
    @Column(name = COLUMN_SHIPPING_FEE)
    @SerializedName(COLUMN_SHIPPING_FEE)
    protected Float mShippingFee;

    public OrderItem() {
        super(OrderItem.class);
    }

    public Order getOrder() {
        return mOrder;
    }

    public String getItemId() {
        return mItemId;
    }

    public String getSellerSku() {
        return mSellerSKU;
    }

    public String getName() {
        return mName;
    }

    public String getStatus() {
        return mStatus;
    }

    public Float getUnitPrice() {
        return mUnitPrice;
    }

    public Float getShippingFee() {
        return mShippingFee;
    }

    @Override
    public String getDisplayName() {
        return mName;
    }

    @Override
    protected void validateFields(List<ModelValidationError> modelValidationErrors) {

    }

    /**
     * Clears the ActiveAndroid cache, then returns the first Image row whose item_id matches this
     * item's text id, or null when none matches.
     */
    public Image getImage() {
        Cache.clear();
        return new Select().from(Image.class).where("item_id = ?", mItemId).executeSingle();
    }
}
