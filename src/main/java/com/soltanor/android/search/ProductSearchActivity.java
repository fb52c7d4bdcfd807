/*
 * Product search screen built on SearchActivity, with the same RoboGuice setup, showcase hint and
 * history handling as the order search screen, but for products. A search opens a product list for
 * all products filtered by the query. The observer methods load local products through the
 * controller, fetch product pages from the API, open the edit, preview and share screens, and send
 * activation switches to the API. A failed switch clears the product's pending flag, saves it, and
 * fires ProductActivationFailEvent with the product and variation ids, the same ids the list rows
 * check to hide their progress overlay.
 */
package com.soltanor.android.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.activeandroid.query.Delete;
import com.google.inject.Inject;
import com.google.inject.Key;
import com.soltanor.android.R;
import com.soltanor.android.db.tables.stock.ProductSearchHistory;
import com.soltanor.android.network.api.BaseObserver;
import com.soltanor.android.network.api.NetworkError;
import com.soltanor.android.network.model.ProductResponseListContainer;
import com.soltanor.android.network.request.VariationActivation;
import com.soltanor.android.product.ProductDetailsActivity;
import com.soltanor.android.product.ProductFilter;
import com.soltanor.android.product.ProductListFragment;
import com.soltanor.android.product.ProductViewActivity;
import com.soltanor.android.product.ProductsController;
import com.soltanor.android.product.events.ProductActivationFailEvent;
import com.soltanor.android.product.events.ProductActivationSwitchedEvent;
import com.soltanor.android.product.events.ProductEditEvent;
import com.soltanor.android.product.events.ProductListFailEvent;
import com.soltanor.android.product.events.ProductLoadLocalDataEvent;
import com.soltanor.android.product.events.ProductPreviewClickedEvent;
import com.soltanor.android.product.events.ProductRequestListEvent;
import com.soltanor.android.product.events.ProductShareEvent;

import java.util.Date;
import java.util.HashMap;

import roboguice.RoboGuice;
import roboguice.event.EventManager;
import roboguice.event.Observes;
import roboguice.util.RoboContext;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

public class ProductSearchActivity extends SearchActivity implements RoboContext {

    public static Intent newIntent(Context context, String prevScreenName) {
        Intent intent = new Intent(context, ProductSearchActivity.class);
        intent.putExtra("prevScreenName", prevScreenName);
        return intent;
    }

    @Inject
    EventManager mEventManager;

    @Inject
    ProductsController mController;

    /**
     * Returned by getScopedObjectMap to satisfy RoboContext; it is created in initRoboGuice.
     */
    protected HashMap<Key<?>, Object> scopedObjects;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs first so the injected fields exist during the base onCreate.
        initRoboGuice();
        super.onCreate(savedInstanceState);
        try {
            // The single-use id is the plain screen name "Product Search", so this hint shows
            // once.
            mNoticeView = new MaterialShowcaseView.Builder(this)
                    .setTarget(queryEditText)
                    .setDismissOnTouch(true)
                    .setFadeDuration(100)
                    .setContentText(getString(R.string.search_product_long_hint))
                    .setDelay(10)
                    .singleUse(getScreenName())
                    .show();
        } catch (Exception e) {
            // Fallback when the showcase cannot be built or shown.
            queryEditText.setHint(getString(R.string.search_product_short_hint));
        }
    }

    private void initRoboGuice() {
        scopedObjects = new HashMap<Key<?>, Object>();
        RoboGuice.getInjector(this).injectMembersWithoutViews(this);
    }

    @Override
    public void onDestroy() {
        try {
            RoboGuice.destroyInjector(this);
        } finally {
            super.onDestroy();
        }
    }

    @Override
    public HashMap<Key<?>, Object> getScopedObjectMap() {
        return scopedObjects;
    }

    public void onProductLoadLocalProduct(@Observes ProductLoadLocalDataEvent event) {
        try {
            // Only the event's filter, offset, limit and query are passed to the controller; Error
            // is caught as well so a failure is only logged.
            mController.getLocalProductByStatus(event.filter, event.offset, event.limit, event.query);
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String getSearchType() {
        return "product_search_type";
    }

    @Override
    protected void onSearchClicked(String query) {
        super.onSearchClicked(query);
        // ProductFilter.ALL applies the query across every product status.
        displayContent(ProductListFragment.newInstance(ProductFilter.ALL, query, getScreenName()));
    }

    @Override
    protected void onSaveToPersistence(String term) {
        super.onSaveToPersistence(term);
        // Hands the term to the history manager's insert.
        ProductSearchHistory.manager.insert(term);
    }

    @Override
    public void onHistoryDeleted(Fragment fragment) {
        super.onHistoryDeleted(fragment);
        // Removes all product search history rows.
        new Delete().from(ProductSearchHistory.class).execute();
    }

    @Override
    protected String getScreenName() {
        return "Product Search";
    }

    /**
     * Product edit event listener
     * @param event - an event to process
     */
    public void onProductEditEvent(@Observes ProductEditEvent event) {
        // The tracked screen name joins this screen's name and the event's, e.g. "Product
        // Search_List".
        startActivity(ProductDetailsActivity.newIntent(this, event.product.productId, event.product.firstVariationId,
                getScreenName() + "_" + event.screenName));
    }

    public void onProductShareEvent(@Observes ProductShareEvent event) {
        try {
            // A plain-text ACTION_SEND carrying the product link, shown through a chooser titled
            // with the share string.
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, event.product.link);
            sendIntent.setType("text/plain");
            startActivity(Intent.createChooser(sendIntent, getResources().getText(R.string.share)));
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    /**
     * Product activation switch event listener
     * @param event - an event to process
     */
    public void onProductActivationSwitchedEvent(@Observes ProductActivationSwitchedEvent event) {
        // On success the event and the server's VariationActivation go to the controller. On
        // failure the user sees the error message, the product's isNetworking flag is cleared and
        // saved with a new timestamp, and a fail event carries the caller id, error, product id
        // and variation id.
        getApiService().updateActivation(event.product.productId, event.variationId,
                VariationActivation.newInstance(event.isActivated), new BaseObserver<VariationActivation>() {
                    @Override
                    public void onNext(VariationActivation result) {
                        super.onNext(result);
                        mController.updateActivation(event, result);
                    }

                    @Override
                    public void onFail(NetworkError error) {
                        try {
                            super.onFail(error);
                            showToast(error.getUserMessage());
                            // Clearing and saving the flag stops rebound rows from showing the
                            // progress overlay.
                            event.product.isNetworking = false;
                            event.product.mUpdatedAt = new Date();
                            event.product.save();
                            mEventManager.fire(new ProductActivationFailEvent(event.callerId, error, event.product.productId, event.variationId));
                        } catch (Exception ex) {
                        }
                    }
                });
    }
    /**
     * Product preview clicked event listener
     * @param event - an event to process
     */
    public void onProductPreviewClickedEvent(@Observes ProductPreviewClickedEvent event) {
        try {
            // Opens the product's link in ProductViewActivity with its title and a combined screen
            // name.
            startActivity(ProductViewActivity.newIntent(this,
                    event.product.link,
                    event.product.title,
                    getScreenName() + "_" + event.screenName));
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    //region Search

    public void onProductRequestList(@Observes @NonNull ProductRequestListEvent event) {
        // Without an API service no request is made and no fail event is fired.
        if (getApiService() != null) {
            // event.limit is not sent with the API call, but it is passed on to updateProducts
            // with the result.
            addSubscription(getApiService().getProductList(event.offset, event.filter.getFilter(), event.query, new BaseObserver<ProductResponseListContainer>() {
                @Override
                public void onNext(ProductResponseListContainer result) {
                    super.onNext(result);
                    // A null result counts as a failure; here the fail event is keyed by the
                    // filter, not by a caller id.
                    if (null == result) {
                        mEventManager.fire(new ProductListFailEvent(event.filter));
                    } else {
                        mController.updateProducts(result, event.filter, event.offset, event.limit, event.query);
                    }
                }

                @Override
                public void onFail(NetworkError error) {
                    // Any exception from the base handling or from firing the event is swallowed.
                    try {
                        super.onFail(error);
                        mEventManager.fire(new ProductListFailEvent(event.filter));
                    } catch (Exception ex) {
                    }
                }
            }));
        }
    }
    //endregion
}
