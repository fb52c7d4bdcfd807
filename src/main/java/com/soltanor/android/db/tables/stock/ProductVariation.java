/*
 * Stores one variation of a product: its server id, status, active flag, prices, stock, sale
 * window and currency. It is linked to the owning product row through the product column. Products
 * reach their variations through that column, and a competition info row points back at a
 * variation by its row id. ProductVariationModelManager fills these fields from server responses.
 */
package com.soltanor.android.db.tables.stock;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.google.gson.annotations.SerializedName;
import com.soltanor.android.db.BaseModel;
import com.soltanor.android.db.tables.Currency;

import java.util.Date;
import java.util.List;

@Table(name = ProductVariation.TABLE_NAME)
public class ProductVariation extends BaseModel<ProductVariation> {

    public static final String TABLE_NAME = "product_variations";

    public static final String COLUMN_PRODUCT = "product";

    public static final String COLUMN_VARIATION_ID = "variation_id";
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_DATE = "date";
    public static final String COLUMN_ACTIVE = "active";

    public static final String COLUMN_SALE_START_DATE = "sale_start_date";
    public static final String COLUMN_SALE_END_DATE = "sale_end_date";

    public static final String COLUMN_STATUS = "status";
    public static final String COLUMN_INVENTORY_QUANTITY = "inventory_quantity";
    public static final String COLUMN_CONSIGNMENT_QUANTITY = "consignment_quantity";
    public static final String COLUMN_SALE_PRICE = "sale_price";
    public static final String COLUMN_ORIGINAL_PRICE = "original_price";
    public static final String COLUMN_CURRENCY = "currency";
    public static final String COLUMN_SKU_SELLER = "sku_seller";

    public static final ProductVariationModelManager manager = new ProductVariationModelManager();

    /**
     * Holds the owning product's row id; Product.getVariation and getVariations match on it.
     */
    @SerializedName(COLUMN_PRODUCT)
    @Column(name = COLUMN_PRODUCT)
    public Product product;

    @SerializedName(COLUMN_VARIATION_ID)
    @Column(name = COLUMN_VARIATION_ID, notNull = true)
    public String variationId;

    @SerializedName(COLUMN_TITLE)
    @Column(name = COLUMN_TITLE)
    public String title;

    @SerializedName(COLUMN_SKU_SELLER)
    @Column(name = COLUMN_SKU_SELLER)
    public String skuSeller;

    @SerializedName(COLUMN_DATE)
    @Column(name = COLUMN_DATE, notNull = true)
    public Date mDate;

    /**
     * setActive writes this flag and status together, while initialize copies both from the
     * response independently.
     */
    @SerializedName(COLUMN_ACTIVE)
    @Column(name = COLUMN_ACTIVE, notNull = true)
    public Boolean isActive;

    @SerializedName(COLUMN_STATUS)
    @Column(name = COLUMN_STATUS, notNull = true)
    public String status;

    @SerializedName(COLUMN_ORIGINAL_PRICE)
    @Column(name = COLUMN_ORIGINAL_PRICE, notNull = true)
    public Float originalPrice;

    @SerializedName(COLUMN_SALE_PRICE)
    @Column(name = COLUMN_SALE_PRICE)
    public Float salePrice;

    @SerializedName(COLUMN_INVENTORY_QUANTITY)
    @Column(name = COLUMN_INVENTORY_QUANTITY)
    public Integer inventoryQuantity;

    @SerializedName(COLUMN_CONSIGNMENT_QUANTITY)
    @Column(name = COLUMN_CONSIGNMENT_QUANTITY)
    public int consignmentQuantity;

    /**
     * Currency is a stored model of its own, replaced by ProductVariationModelManager only when a
     * response carries a price section.
     */
    @SerializedName(COLUMN_CURRENCY)
    @Column(name = COLUMN_CURRENCY, notNull = true)
    public Currency currency;

    @SerializedName(COLUMN_SALE_START_DATE)
    @Column(name = COLUMN_SALE_START_DATE, notNull = false)
    public Date saleStartDate;

    @SerializedName(COLUMN_SALE_END_DATE)
    @Column(name = COLUMN_SALE_END_DATE, notNull = false)
    public Date saleEndDate;


    public ProductVariation() {
        super(ProductVariation.class);
    }

    /**
     * Writes "live" or "inactive" as the status, the values getByStatus filters on after mapping
     * "active" to "live", and saves at once.
     */
    public void setActive(boolean active) {
        isActive = active;
        status = active ? "live" : "inactive";
        save();
    }

    /**
     * A variation with no sale end date counts as ended, as does one whose end date has already
     * passed.
     */
    public boolean isSaleEnded() {
        return  (saleEndDate == null) || (new Date()).after(saleEndDate);
    }

    /**
     * Gives empty text when there is no sale price, otherwise Java float text, e.g. 12.5 gives
     * "12.5".
     */
    public String getSalePriceText() {
        return salePrice == null ? "" : "" + salePrice;
    }

    @Override
    protected void validateFields(List<ModelValidationError> errors) {
    }

    /**
     * A null title becomes the text "null".
     */
    @Override
    public String getDisplayName() {
        return "" + title;
    }

    /**
     * Finds the competition row whose product_variation column equals this row's id; executeSingle
     * gives the first match or null.
     */
    public CompetitionInfo getCompetitionInfo() {
        return new Select().from(CompetitionInfo.class).where(CompetitionInfo.COLUMN_PRODUCT_VARIATION
                + " = " + getId()).executeSingle();
    }

    public Date getDate() {
        return mDate;
    }
}
