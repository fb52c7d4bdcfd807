/*
 * Syncs product responses from the server into the product, variation and image tables, and
 * answers count, status-filter, search and trimming queries over them. update finds the stored
 * product by product id plus first variation id. Inside one transaction it reconciles images and
 * variations against maps of the existing rows, handing each entry to Image.manager or
 * ProductVariation.manager. getByStatus joins each product to the variation row named by its first
 * variation id. cleanUp holds the table at the row limit by deleting the least recently updated
 * products.
 */
package com.soltanor.android.db.tables.stock;

import android.text.TextUtils;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Cache;
import com.activeandroid.Model;
import com.activeandroid.query.Delete;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.soltanor.android.core.L;
import com.soltanor.android.core.utils.NetworkUtils;
import com.soltanor.android.db.ModelManager;
import com.soltanor.android.db.tables.Image;
import com.soltanor.android.network.response.ImageResponse;
import com.soltanor.android.network.response.ProductResponse;
import com.soltanor.android.network.response.VariationResponse;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductModelManager extends ModelManager<Product> {

    /**
     * Row ceiling for cleanUp; rows beyond it are deleted, oldest first.
     */
    private static final int PRODUCT_COUNT_LIMIT = 500;

    public ProductModelManager() {
        super(Product.class);
    }

    public Product update(ProductResponse product) {

        if (!product.isResponseValid()) {
            return null;
        }

        // The first variation's id, together with the product id, selects the stored row, so the
        // same product id under a different first variation produces a new row.
        VariationResponse firstVariation = product.getVariationResponseList().get(0);
        Product savedProduct = getByProductIdVariationId(product.getId(), firstVariation.getId());
        // Both maps are drained as response entries are matched; whatever is left has no
        // counterpart in the response and is deleted further down.
        Map<String, ProductVariation> variationsMap = new HashMap<>();
        Map<String, Image> imagesMap = new HashMap<>();

        // Images are loaded by the product id string even for a new product, so existing images
        // under that id are reused or deleted.
        List<Image> allImages = Image.manager.getProductImages(product.getId());
        if (savedProduct == null) {
            savedProduct = new Product();
            savedProduct.productId = product.getId();
        } else {
            for(ProductVariation variation : savedProduct.getVariations()) {
                variationsMap.put(variation.variationId, variation);
            }
        }

        for(Image image : allImages) {
            imagesMap.put(image.imageId, image);
        }

        ActiveAndroid.beginTransaction();
        try {
            savedProduct.isNetworking = false;
            savedProduct.title = product.getTitle();
            savedProduct.link = product.getProductLinks().getProduct();
            savedProduct.mUpdatedAt = new Date();
            // This first save gives a new product its row id, which the variation inserts below
            // need for their product reference.
            savedProduct.save();
            //Update images
            boolean isFirst = true;
            for(ImageResponse imageResponse : product.getImageResponseList()) {
                if(isFirst) {
                    // Only the first image sets the thumbnail, prefixed with the protocol string
                    // from NetworkUtils; the final save persists it.
                    savedProduct.thumbUrl = NetworkUtils.getProtocol() + imageResponse.getUrl();
                    isFirst = false;
                }
                Image image = imagesMap.remove(imageResponse.getId());
                if(image != null) {
                    Image.manager.update(image, imageResponse);
                } else {
                    Image.manager.insert(imageResponse, savedProduct.productId);
                }
            }

            //Delete old Images
            for(Image image : imagesMap.values()) {
                image.delete();
            }


            //Update variations
            isFirst = true;
            for (VariationResponse variationResponse : product.getVariationResponseList()) {
                if(isFirst) {
                    // The first variation in the response becomes firstVariationId, which later
                    // lookups and the getByStatus join key on.
                    savedProduct.firstVariationId = variationResponse.getId();
                    isFirst = false;
                }

                ProductVariation variation = variationsMap.remove(variationResponse.getId());
                if (variation != null) {
                    ProductVariation.manager.update(variation, variationResponse);
                } else {
                    ProductVariation.manager.insert(savedProduct, variationResponse);
                }
            }

            //Delete old variations
            for (ProductVariation variation : variationsMap.values()) {
                variation.delete();
            }

            //Save last update time
            savedProduct.mUpdatedAt = new Date();
            savedProduct.save();

            ActiveAndroid.setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
            // On any failure the transaction is never marked successful, so endTransaction rolls
            // back every write, and the exception is rethrown wrapped.
            throw new RuntimeException(ex);
        } finally {
            ActiveAndroid.endTransaction();
        }

        assertModelSaved(savedProduct);

        return savedProduct;
    }

    /**
     * Clears the cache first; a NullPointerException from the query is printed and reported as
     * null, the same as no match.
     */
    public Product getByProductIdVariationId(String productId, String variationId) {

        Product result = null;

        try {
            Cache.clear();
            result = new Select().from(Product.class).where(Product.COLUMN_PRODUCT_ID + " = ?", productId)
                    .and(Product.COLUMN_FIRST_VARIATION_ID + " = ?", variationId).executeSingle();
        } catch (NullPointerException ne) {
            ne.printStackTrace();
        }

        return result;
    }

    /**
     * Matches on product id alone, so when several rows share one product id, executeSingle
     * returns just one of them.
     */
    public Product getByProductId(String productId) {
        Product result = null;
        try {
            Cache.clear();
            result = new Select().from(Product.class)
                    .where(Product.COLUMN_PRODUCT_ID + " = ?", productId)
                    .executeSingle();
        } catch (NullPointerException ne) {
            ne.printStackTrace();
        }

        return result;
    }

    /**
     * Variation rows are removed before product rows; images and competition info are left as they
     * are here.
     */
    public void deleteAll() {
        new Delete()
                .from(ProductVariation.class)
                .execute();

        new Delete()
                .from(Product.class)
                .execute();
    }

    public int getCount() {
        return new Select().from(Product.class).execute().size();
    }

    /**
     * A null or empty status counts all products; otherwise getByStatus runs with -1 for page and
     * count, so no limit or offset applies and its totalCount is the full match count.
     */
    public int getCountByStatus(String status) {
        ProductListContainer container;

        if (status == null || status.isEmpty()) {
            container = new ProductListContainer(null, getCount());
        } else {
            container = getByStatus(status, -1, -1, null);
        }

        return container.totalCount;
    }

    /**
     * Synchronized, so concurrent callers build and run their queries one at a time; results are
     * sorted by variation date, newest first.
     */
    public synchronized ProductListContainer getByStatus(String status, int page, int count, String searchQuery) {
        From sqlQuery;

        //Sorting order
        String SORT_BY = String.format("%1$s.%2$s DESC",
                Cache.getTableInfo(ProductVariation.class).getTableName(),
                ProductVariation.COLUMN_DATE
        );

        //Filter status
        if ("active".equals(status)) {
            // The "active" filter is mapped to "live", the status that
            // ProductVariation.setActive(true) writes.
            status = "live";
        }

        Cache.clear();
        //Joining table
        String JOIN_CRITERIA = String.format("%1$s.%2$s=%3$s.%4$s",
                Cache.getTableInfo(Product.class).getTableName(), Product.COLUMN_FIRST_VARIATION_ID,
                Cache.getTableInfo(ProductVariation.class).getTableName(), ProductVariation.COLUMN_VARIATION_ID
        );

        //Grouping by product id
        String GROUP_BY = String.format("%1$s.Id",
                Cache.getTableInfo(Product.class).getTableName()
        );

        // The join pairs a product with the variations whose variation_id equals its
        // first_variation_id, and grouping by products.Id collapses duplicate matches to one row
        // per product.
        sqlQuery = new Select()
                .from(Product.class)
                .innerJoin(ProductVariation.class)
                .on(JOIN_CRITERIA)
                .groupBy(GROUP_BY)
                .orderBy(SORT_BY);

        //Add search status filter to query
        if (!TextUtils.isEmpty(status)) {
            // Single quotes are doubled so the value stays one SQL string literal, e.g. O'Neil
            // becomes 'O''Neil'.
            final String FILTER_STATUS = String.format("%1$s.%2$s='%3$s'",
                    Cache.getTableInfo(ProductVariation.class).getTableName(), ProductVariation.COLUMN_STATUS,
                    status.replaceAll("'", "''")
            );
            sqlQuery.and(FILTER_STATUS);
        }

        //Add search criteria to query
        if (searchQuery != null && !TextUtils.isEmpty(searchQuery)) {
            // Wraps the escaped text in % for a substring LIKE match on the product title or the
            // variation's seller SKU, e.g. "red" becomes '%red%'.
            String FILTER_TEXT = String.format("(%1$s.%2$s LIKE '%3$s' or %4$s.%5$s LIKE '%3$s')",
                    Cache.getTableInfo(Product.class).getTableName(), Product.COLUMN_TITLE,
                    "%" + searchQuery.replaceAll("'", "''") + "%",
                    Cache.getTableInfo(ProductVariation.class).getTableName(), ProductVariation.COLUMN_SKU_SELLER
            );
            sqlQuery.and(FILTER_TEXT);
        }

        //Execute request and get total count
        int totalCount = sqlQuery.execute().size();

        //Filter to pages
        if (count > 0) {
            // The total was taken from an unpaged run, so it counts every match; limit and offset
            // apply only to the second execute.
            sqlQuery.limit(count);
        }

        if (page > 0) {
            // page goes in directly as the row offset, so page 20 with count 10 skips the first 20
            // rows.
            sqlQuery.offset(page);
        }


        List<Product> products = sqlQuery.execute();

        return new ProductListContainer(products, totalCount);
    }

    @Override
    protected void assertModelSaved(Model model) {
        if (model.getId() == null || model.getId() == -1) {
            throw new AssertionError("Model is not saved: " + model);
        }
    }

    public void cleanUp() {
        List<Product> products = new Select().from(Product.class).execute();
        if (products != null && products.size() > PRODUCT_COUNT_LIMIT) {
            String SORT = String.format("%1$s.%2$s ASC",
                    Cache.getTableInfo(Product.class).getTableName(),
                    Product.COLUMN_UPDATE_AT
            );
            // Deletes only the excess: with 520 rows, the 20 with the oldest updated_at go through
            // deleteProduct, which also removes their images, variations and competition info.
            List<Product> productList = new Select().from(Product.class).orderBy(SORT).limit(products.size() - PRODUCT_COUNT_LIMIT).execute();

            if (productList != null && productList.size() > 0) {
                L.d("Delete products: " +productList.size());
                for (Product product : productList) {
                    product.deleteProduct();
                }
            }
        }
    }
}
