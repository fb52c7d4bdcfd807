/*
 * Keeps the local product database in step with server data and reports each result as an event
 * instead of a return value. Each public method queues a Runnable with executeOnControllerThread,
 * does its database read or write inside it, then passes an event to fireEventOnMainThread. List
 * requests read through getLocalByStatus. Update methods first store the server response through
 * Product.manager or ProductVariation.manager, then report the stored record. The class has no
 * fields: state lives in the managers and in the Product objects the callers pass in.
 */
package com.soltanor.android.product;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.soltanor.android.core.BaseController;
import com.soltanor.android.db.tables.stock.Product;
import com.soltanor.android.db.tables.stock.ProductListContainer;
import com.soltanor.android.db.tables.stock.ProductVariation;
import com.soltanor.android.network.model.ProductResponseListContainer;
import com.soltanor.android.network.request.VariationActivation;
import com.soltanor.android.network.response.ProductResponse;
import com.soltanor.android.network.response.VariationResponse;
import com.soltanor.android.product.events.ProductActivationSuccessEvent;
import com.soltanor.android.product.events.ProductActivationSwitchedEvent;
import com.soltanor.android.product.events.ProductActivationUpdatedEvent;
import com.soltanor.android.product.events.ProductFinishEvent;
import com.soltanor.android.product.events.ProductListSuccessEvent;
import com.soltanor.android.product.events.ProductUpdatedEvent;
import com.soltanor.android.product.events.ProductVariationGetSuccessEvent;

import java.util.Date;

public class ProductsController extends BaseController {

    /**
     * This is the one paged, filtered local query. getLocalProductByStatus and updateProducts both
     * use it, so both report pages built the same way from offset, maxCount and searchQuery.
     */
    private ProductListContainer getLocalByStatus(String status, int offset, int maxCount, String searchQuery) {
        return Product.manager.getByStatus(status, offset, maxCount, searchQuery);
    }

    public void getLocalProductByStatus(@NonNull final ProductFilter filter, final int offset, final int maxCount, final String searchQuery) {
        executeOnControllerThread(new Runnable() {
            @Override
            public void run() {
                ProductListContainer container = getLocalByStatus(filter.getFilter(), offset, maxCount, searchQuery);
                // fromDatabase is true here, and the last argument is Product.manager.getCount(),
                // the local total. updateProducts passes the server's totalCount in that slot
                // instead.
                fireEventOnMainThread(new ProductListSuccessEvent(filter, container.products, container.totalCount, true, Product.manager.getCount()));
            }
        });
    }

    public void updateProducts(@NonNull final ProductResponseListContainer responseContainer, @NonNull final ProductFilter filter, final int offset, final int maxCount, final String searchQuery) {
        executeOnControllerThread(new Runnable() {
            @Override
            public void run() {
                // Every response is written before the page is read, so the list event shows the
                // merged data. An empty responseList just re-reads the local page.
                for (ProductResponse response: responseContainer.responseList) {
                    Product.manager.update(response);
                }
                ProductListContainer container = getLocalByStatus(filter.getFilter(), offset, maxCount, searchQuery);
                fireEventOnMainThread(new ProductListSuccessEvent(filter, container.products,
                        container.totalCount, false,
                        responseContainer.totalCount));
            }
        });
    }

    public void updateActivation(@NonNull final ProductActivationSwitchedEvent event,
                                 @NonNull final VariationActivation activation) {
        executeOnControllerThread(new Runnable() {
            @Override
            public void run() {
                // This clears the in-flight flag on the Product object held by the event, and that
                // same object is saved below.
                event.product.isNetworking = false;
                ProductVariation variation = event.product.getFirstVariation();
                // The activation is written only when the product's first variation exists and its
                // id equals the event's variationId. Otherwise no variation is written, and a new
                // empty ProductVariation goes into the event, so listeners always get a non-null
                // variation.
                if (variation != null && variation.variationId.equals(event.variationId)) {
                    variation.setActive(activation.isActive());
                    variation.save();
                } else {
                    variation = new ProductVariation();
                }
                // The update time is set and the product saved in both branches, even when no
                // variation changed.
                event.product.mUpdatedAt = new Date();
                event.product.save();
                fireEventOnMainThread(new ProductActivationUpdatedEvent(event.product, variation, event.callerId));
            }
        });
    }

    public void updateVariationState(@NonNull final String callerId, @NonNull final Product product,
                                     @NonNull final ProductVariation variation, @NonNull final VariationActivation activation) {
        executeOnControllerThread(new Runnable() {
            @Override
            public void run() {
                String variationId = variation.variationId;
                ProductVariation updatedVariation =
                        ProductVariation.manager.updateState(product.productId, variationId, activation.isActive());
                // The variationId reported comes from the variation the manager returns, not from
                // the variation passed in.
                fireEventOnMainThread(new ProductActivationSuccessEvent(callerId,
                        product.productId, updatedVariation.variationId, activation));
            }
        });
    }

    /**
     * This overload reports through ProductFinishEvent together with the product. The overload
     * taking callerId and productId reports through ProductVariationGetSuccessEvent instead.
     */
    public void updateVariation(@NonNull final Product product, @NonNull final VariationResponse response) {
        executeOnControllerThread(new Runnable() {
            @Override
            public void run() {
                final ProductVariation variation = ProductVariation.manager.update(product.productId, response);
                fireEventOnMainThread(new ProductFinishEvent(product, variation));
            }
        });
    }

    public void updateVariation(@NonNull final String callerId,
                                @NonNull final String productId,
                                @NonNull final VariationResponse response) {
        executeOnControllerThread(new Runnable() {
            @Override
            public void run() {
                final ProductVariation variation = ProductVariation.manager.update(productId, response);
                fireEventOnMainThread(new ProductVariationGetSuccessEvent(callerId, variation));
            }
        });
    }

    /**
     * savedInstanceState is not used here; it travels unchanged into ProductUpdatedEvent so the
     * receiver gets it back alongside the stored product.
     */
    public void updateProduct(@NonNull final ProductResponse response, final Bundle savedInstanceState) {
        executeOnControllerThread(new Runnable() {
            @Override
            public void run() {
                final Product product = Product.manager.update(response);
                fireEventOnMainThread(new ProductUpdatedEvent(product, savedInstanceState));
            }
        });
    }
}
