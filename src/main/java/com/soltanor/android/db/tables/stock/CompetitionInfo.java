/*
 * Holds the competitor pricing figures stored for one product variation, tied to it through the
 * non-null variation reference. ProductVariationModelManager, in the same package, writes the
 * protected fields directly when it parses a competition response. Readers then use the getters,
 * and isValid, to decide whether the figures can be shown.
 */
package com.soltanor.android.db.tables.stock;

import android.text.TextUtils;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.SerializedName;
import com.soltanor.android.db.BaseModel;

import java.util.List;

@Table(name = "competition_info")
public class CompetitionInfo extends BaseModel<CompetitionInfo> {

    public static final String COLUMN_YOUR_PRICE = "your_price";
    public static final String COLUMN_BEST_COMPETITOR = "best_competitor";
    public static final String COLUMN_LOWEST_PRICE_OFFER = "lowest_price_offer";

    public static final String COLUMN_NUMBER_OF_OFFERS = "number_of_offers";
    public static final String COLUMN_PRICE_DIFFERENCE = "price_difference";

    public static final String COLUMN_PRODUCT_VARIATION = "product_variation";

    /**
     * Nullable Float fields let an unset price be told apart from zero; getPriceDifference turns a
     * null into 0.
     */
    @SerializedName(COLUMN_PRICE_DIFFERENCE)
    @Column(name = COLUMN_PRICE_DIFFERENCE)
    protected Float mPriceDifference;

    @SerializedName(COLUMN_YOUR_PRICE)
    @Column(name = COLUMN_YOUR_PRICE)
    protected Float mYourPrice;

    @SerializedName(COLUMN_BEST_COMPETITOR)
    @Column(name = COLUMN_BEST_COMPETITOR)
    protected String mBestCompetitor;

    @SerializedName(COLUMN_LOWEST_PRICE_OFFER)
    @Column(name = COLUMN_LOWEST_PRICE_OFFER)
    protected Float mLowestPriceOffer;

    /**
     * Starts at -1, so a row that never received an offer count fails the positive-count check in
     * isValid; the invalid-response branch writes the same -1.
     */
    @SerializedName(COLUMN_NUMBER_OF_OFFERS)
    @Column(name = COLUMN_NUMBER_OF_OFFERS)
    protected int mNumberOfOffers = -1;

    /**
     * Points back to the owning variation; ProductVariation.getCompetitionInfo finds this row by
     * matching this column against the variation's row id.
     */
    @SerializedName(COLUMN_PRODUCT_VARIATION)
    @Column(name = COLUMN_PRODUCT_VARIATION, notNull = true)
    public ProductVariation variation;

    public CompetitionInfo() {
        super(CompetitionInfo.class);
    }

    @Override
    protected void validateFields(List<ModelValidationError> errors) {
    }

    @Override
    public String getDisplayName() {
        return null;
    }

    public Float getYourPrice() {
        return mYourPrice;
    }

    public String getBestCompetitor() {
        return mBestCompetitor;
    }

    public Float getLowestPriceOffer() {
        return mLowestPriceOffer;
    }

    /**
     * Returns 0 when no price difference was ever stored, the value an unparsable one is stored as.
     */
    public float getPriceDifference() {
        return mPriceDifference == null ? 0f : mPriceDifference;
    }

    public int getNumberOfOffers() {
        return mNumberOfOffers;
    }
    
    /**
     * Zero prices and an empty competitor are what the invalid-response branch writes, so those
     * rows report false here, as do rows whose prices were never set.
     */
    public boolean isValid() {
        return mYourPrice != null && mYourPrice != 0
                && mLowestPriceOffer != null && mLowestPriceOffer != 0
                && !TextUtils.isEmpty(mBestCompetitor)
                && mNumberOfOffers > 0;
    }
}
