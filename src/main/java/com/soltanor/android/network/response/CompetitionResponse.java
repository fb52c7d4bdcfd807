/*
 * Carries price competition figures for an offer, kept as strings from the JSON. It has a validity
 * check and a multi-line text form for display or logging.
 */
package com.soltanor.android.network.response;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.soltanor.android.network.Validator;

public class CompetitionResponse implements Validator {

    @SerializedName("your_price")
    protected String mYourPrice;

    @SerializedName("best_competitor")
    protected String mBestCompetitor;

    @SerializedName("lowest_price_offer")
    protected String mLowestPriceOffer;

    @SerializedName("price_difference")
    protected String mPriceDifference;

    /**
     * Defaults to 0 when the key is absent, because it is a primitive int.
     */
    @SerializedName("number_of_offers")
    protected int mNumberOfOffers;

    public String getYourPrice() {
        return mYourPrice;
    }

    public String getBestCompetitor() {
        return mBestCompetitor;
    }

    public String getLowestPriceOffer() {
        return mLowestPriceOffer;
    }

    public String getPriceDifference() {
        return mPriceDifference;
    }

    public int getNumberOfOffers() {
        return mNumberOfOffers;
    }

    /**
     * Requires only own price, best competitor and lowest offer to be non-empty. Price difference
     * and the offer count may be missing.
     */
    @Override
    public boolean isResponseValid() {
        return !TextUtils.isEmpty(mYourPrice) &&
               !TextUtils.isEmpty(mBestCompetitor) &&
               !TextUtils.isEmpty(mLowestPriceOffer);
    }


    /**
     * Joins the five fields with newlines inside square brackets, and a null field prints as the
     * word null.
     */
    @Override
    public String toString() {
        return "[your price: " + mYourPrice + "\n" +
                "lowest price: " + mLowestPriceOffer + "\n" +
                "best competitor: " + mBestCompetitor + "\n" +
                "price diff: " + mPriceDifference + "\n" +
                "num of offers: " + mNumberOfOffers + "]";
    }
}
