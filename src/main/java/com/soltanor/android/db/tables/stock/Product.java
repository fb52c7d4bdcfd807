/*
 * Stores one product row keyed by its server product id and first variation id, with lookups into
 * its variations, images and that first variation's status and stock. Variations point at this
 * row's database id, but images are matched by the productId string, so rows sharing a productId
 * see the same images. The static manager does the syncing and querying, and deleteProduct removes
 * images, variations and their competition info before the row itself.
 */
package com.soltanor.android.db.tables.stock;

import com.activeandroid.Cache;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.google.gson.annotations.SerializedName;
import com.soltanor.android.db.BaseModel;
import com.soltanor.android.db.tables.Image;

import java.util.Date;
import java.util.List;

@Table(name = Product.NAME)
public class Product extends BaseModel<Product> {
    public static final String NAME = "products";
    public static final String COLUMN_PRODUCT_ID = "product_id";
    public static final String COLUMN_UPDATE_AT = "updated_at";
    public static final String COLUMN_FIRST_VARIATION_ID = "first_variation_id";
    public static final String COLUMN_IS_NETWORKING = "is_networking";
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_LINK = "link";
    public static final String COLUMN_THUMB_URL = "thumb_url";

    public static final ProductModelManager manager = new ProductModelManager();

    @SerializedName(COLUMN_PRODUCT_ID)
    @Column(name = COLUMN_PRODUCT_ID, notNull = true)
    public String productId;

    @SerializedName(COLUMN_LINK)
    @Column(name = COLUMN_LINK, notNull = true)
    public String link = null;

    @SerializedName(COLUMN_TITLE)
    @Column(name = COLUMN_TITLE)
    public String title = null;

    //Thumbnail Image
    @SerializedName(COLUMN_THUMB_URL)
    @Column(name = COLUMN_THUMB_URL)
    public String thumbUrl;

    @SerializedName(COLUMN_UPDATE_AT)
    @Column(name = COLUMN_UPDATE_AT)
    public Date mUpdatedAt;

    @SerializedName(COLUMN_FIRST_VARIATION_ID)
    @Column(name = COLUMN_FIRST_VARIATION_ID)
    public String firstVariationId;

    @SerializedName(COLUMN_IS_NETWORKING)
    @Column(name = COLUMN_IS_NETWORKING)
    public boolean isNetworking;

    public Product() {
        super(Product.class);
    }

    public ProductVariation getFirstVariation() {
        return getVariation(firstVariationId);
    }

    /**
     * Clears ActiveAndroid's model cache so the select reads stored rows afresh, and matches on
     * both this row's database id and the variation id; a NullPointerException raised inside is
     * printed and becomes a null result.
     */
    public ProductVariation getVariation(String variationId) {
        ProductVariation result = null;
        try {
            Cache.clear();
            result = new Select().from(ProductVariation.class)
                    .where(ProductVariation.COLUMN_PRODUCT + " = ?", getId())
                    .and(ProductVariation.COLUMN_VARIATION_ID + " = ?", variationId)
                    .executeSingle();
        } catch (NullPointerException ne) {
            ne.printStackTrace();
        }

        return result;
    }

    /**
     * Both image lookups clear the cache and match the productId string against item_id, not this
     * row's database id.
     */
    public Image getImage(String imageId) {
        Cache.clear();
        return new Select().from(Image.class)
                .where("item_id = ?", productId)
                .and("image_id = ?", imageId).executeSingle();
    }

    public List<Image> getImages() {
        Cache.clear();
        return new Select().from(Image.class)
                .where("item_id = ?", productId)
                .execute();
    }

    public String getStatus() {
        ProductVariation firstVariation = getFirstVariation();
        return (firstVariation == null) ? null : firstVariation.status;
    }

    public int getInventoryQuantity() {
        ProductVariation firstVariation = getFirstVariation();
        return (firstVariation == null) ? 0 : firstVariation.inventoryQuantity;
    }

    /**
     * Concatenates with no separator, e.g. productId "P1" and firstVariationId "V2" give "P1V2";
     * before a first variation is known, the bare productId is returned.
     */
    public String getUniqueId() {
        if (firstVariationId == null) {
            return productId;
        }

        return productId.concat(firstVariationId);
    }

    @Override
    protected void validateFields(List<ModelValidationError> errors) {
    }

    @Override
    public String getDisplayName() {
        // String concatenation turns a null title into the text "null" rather than returning null.
        return "" + title;
    }

    private ModelValidationError validateName() {
        return null;
    }

    /**
     * Saves the first variation's flag if that variation exists, then saves this row in either
     * case.
     */
    public void setActive(boolean active) {
        ProductVariation firstVariation = getFirstVariation();
        if (firstVariation != null) {
            firstVariation.isActive = active;
            firstVariation.save();
        }
        save();
    }

    /**
     * Joins each variation's product column to products.id and keeps the rows joined to this
     * product, giving all its variations, not only the first.
     */
    public List<ProductVariation> getVariations() {
        return new Select().from(ProductVariation.class)
                .innerJoin(Product.class)
                .on(ProductVariation.TABLE_NAME + "." + ProductVariation.COLUMN_PRODUCT + " = " + Product.NAME + ".id")
                .where(Product.NAME + ".id" + " = ? ", getId()).execute();
    }

    /**
     * Each phase prints and swallows its own exception, so a failure on images does not stop the
     * variations, and neither stops this row's delete. Competition info is deleted before its
     * variation because that row holds the variation reference.
     */
    public void deleteProduct() {
        try {
            for(Image image : getImages()) {
                image.deleteImage();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            for (ProductVariation variation : getVariations()) {
                CompetitionInfo competitionInfo = variation.getCompetitionInfo();
                if (competitionInfo != null) {
                    competitionInfo.delete();
                }
                variation.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        delete();
    }

}
