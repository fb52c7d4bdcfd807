/*
 * Writes variation responses from the server into ProductVariation rows and their competition
 * info. insert and both update overloads find or create the row and pass it to initialize.
 * initialize copies every field, the prices and the currency, saves the row, and then refreshes
 * the competition info, which must reference the saved row. Writes through insert and the
 * string-keyed update also refresh the owning product's update time, which cleanUp uses to choose
 * rows to delete.
 */
package com.soltanor.android.db.tables.stock;

import com.soltanor.android.core.utils.DateUtils;
import com.soltanor.android.db.ModelManager;
import com.soltanor.android.db.tables.Currency;
import com.soltanor.android.network.response.CompetitionResponse;
import com.soltanor.android.network.response.VariationResponse;

import java.util.Date;

public class ProductVariationModelManager extends ModelManager<ProductVariation> {

    /**
     * Appended to date-only sale dates so they parse as midnight.
     */
    private static final String DATE_TIME_DEFAULT = " 00:00:00";

    public ProductVariationModelManager() {
        super(ProductVariation.class);
    }

    public ProductVariation insert(Product product, VariationResponse variationResponse) {
        if (!variationResponse.isResponseValid()) {
            return null;
        }

        // Reuses a variation with the same id under this product, so inserting twice updates one
        // row instead of adding another.
        ProductVariation saved = product.getVariation(variationResponse.getId());
        if(saved == null) {
            saved = new ProductVariation();
        }
        saved.product = product;
        product.mUpdatedAt = new Date();
        product.save();

        return initialize(saved, variationResponse);
    }

    public ProductVariation update(String productId, VariationResponse variationResponse) {
        // The product is found by product id with this variation as its first variation, so a
        // response for any other variation of the product returns null here.
        Product product = Product.manager.getByProductIdVariationId(productId, variationResponse.getId());
        if(product == null) {
            return null;
        }
        ProductVariation saved = product.getVariation(variationResponse.getId());
        if (saved == null) {
            saved = insert(product, variationResponse);
        } else {
            product.mUpdatedAt = new Date();
            product.save();
            saved = update(saved, variationResponse);
        }

        return saved;
    }

    /**
     * A mismatched id returns the stored row untouched, so one variation's response never
     * overwrites another.
     */
    public ProductVariation update(ProductVariation saved, VariationResponse variationResponse) {
        return saved.variationId != null && saved.variationId.equals(variationResponse.getId())
                ? initialize(saved, variationResponse) : saved;
    }

    private ProductVariation initialize(ProductVariation saved, VariationResponse variationResponse) {
        saved.variationId = variationResponse.getId();
        saved.skuSeller = variationResponse.getSkuSeller();
        saved.title = variationResponse.getTitle();
        saved.isActive = variationResponse.isActive();
        saved.status = variationResponse.getStatus();
        Date startDate = DateUtils.parseDate(variationResponse.getSaleStartDate() + DATE_TIME_DEFAULT);
        Date endDate = DateUtils.parseDate(variationResponse.getSaleEndDate() + DATE_TIME_DEFAULT);
        saved.saleStartDate = startDate;
        saved.saleEndDate = endDate;

        saved.inventoryQuantity = variationResponse.getInventoryQuantity();
        saved.consignmentQuantity = variationResponse.getConsignmentQuantity();
        saved.mDate = variationResponse.getDate();
        try {
            // Any failure while reading a price, including a missing price section, stores 0
            // instead.
            saved.originalPrice = variationResponse.getPriceResponse().getOriginal().floatValue();
        } catch (Exception e) {
            saved.originalPrice = 0f;
        }
        try {
            saved.salePrice = variationResponse.getPriceResponse().getSale().floatValue();
        } catch (Exception e) {
            saved.salePrice = 0f;
        }

        // A response with no price section keeps the stored currency.
        if (variationResponse.getPriceResponse() != null) {
            saved.currency = Currency.manager.insert(variationResponse.getPriceResponse().getCurrencyResponse());
        }
        // Saved before the competition step so that a new variation has the row id that
        // CompetitionInfo.variation and getCompetitionInfo rely on.
        saved.save();

        if (variationResponse.getPriceResponse() != null) {
            updateCompetitionInfo(saved, variationResponse.getPriceResponse().getCompetition());
        }
        // Saved again and checked, so an unsaved row raises an AssertionError.
        saved.save();

        assertModelSaved(saved);

        return saved;
    }

    private void updateCompetitionInfo(ProductVariation variation, CompetitionResponse competitionResponse) {
        if (competitionResponse == null || variation == null) {
            return;
        }

        CompetitionInfo competitionInfo = variation.getCompetitionInfo();
        if(competitionInfo == null) {
            competitionInfo = new CompetitionInfo();
            competitionInfo.variation = variation;
        }

        // A lowest offer that fails to parse takes your price instead, e.g. "n/a" with your price
        // 9.99 stores 9.99; a difference that fails to parse stores 0.
        if (competitionResponse.isResponseValid()) {
            competitionInfo.mYourPrice = Float.parseFloat(competitionResponse.getYourPrice());
            competitionInfo.mBestCompetitor = competitionResponse.getBestCompetitor();
            try {
                competitionInfo.mLowestPriceOffer = Float.parseFloat(competitionResponse.getLowestPriceOffer());
            } catch (Exception e) {
                competitionInfo.mLowestPriceOffer = competitionInfo.getYourPrice();
            }
            try {
                competitionInfo.mPriceDifference = Float.parseFloat(competitionResponse.getPriceDifference());
            } catch (Exception e) {
                competitionInfo.mPriceDifference = 0f;
            }
            competitionInfo.mNumberOfOffers = competitionResponse.getNumberOfOffers();
        } else {
            competitionInfo.mYourPrice = 0f;
            competitionInfo.mBestCompetitor = "";
            competitionInfo.mLowestPriceOffer = 0f;
            competitionInfo.mPriceDifference = 0f;
            competitionInfo.mNumberOfOffers = -1;
        }

        // Set again so that a reused row is tied to the variation passed in before it is saved.
        competitionInfo.variation = variation;
        competitionInfo.save();
    }

    /**
     * Only resolves a variation that is its product's first variation, because the lookup keys on
     * first_variation_id; setActive saves the row, and it is saved once more here.
     */
    public ProductVariation updateState(String prodId, String variationId, boolean isActive) {
        ProductVariation savedVariation = null;
        Product product = Product.manager.getByProductIdVariationId(prodId, variationId);

        if (product != null) {
            savedVariation = product.getVariation(variationId);
            if (savedVariation != null) {
                savedVariation.setActive(isActive);
                savedVariation.save();
            }
        }

        return savedVariation;
    }

}
