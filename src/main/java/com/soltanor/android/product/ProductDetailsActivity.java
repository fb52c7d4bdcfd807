/*
 * Shows one product variation. onCreate reads the product and variation ids from the intent, then
 * looks the product up locally. If the product or the variation is not found, it fetches the
 * product from the API and waits for a ProductUpdatedEvent before adding the fragment. Otherwise
 * it adds the details fragment at once. The remaining @Observes methods answer RoboGuice events:
 * variation fetch and save, activation toggles, preview, toolbar, back and finish. Network results
 * go to mController, and failures are fired back through mEventManager together with the caller
 * id. The RoboGuice injector is set up before super.onCreate and torn down in onDestroy.
 */
package com.soltanor.android.product;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.inject.Inject;
import com.google.inject.Key;
import com.soltanor.android.R;
import com.soltanor.android.core.BaseActivity;
import com.soltanor.android.core.Prefs;
import com.soltanor.android.dashboard.DashboardActivity;
import com.soltanor.android.db.tables.stock.Product;
import com.soltanor.android.network.api.BaseObserver;
import com.soltanor.android.network.api.NetworkError;
import com.soltanor.android.network.request.VariationActivation;
import com.soltanor.android.network.response.ProductResponse;
import com.soltanor.android.network.response.VariationResponse;
import com.soltanor.android.order.events.OrderVariationGetFailedEvent;
import com.soltanor.android.product.events.ProductActivationFailEvent;
import com.soltanor.android.product.events.ProductDataChangedEvent;
import com.soltanor.android.product.events.ProductDetailsBackPressedEvent;
import com.soltanor.android.product.events.ProductFinishEvent;
import com.soltanor.android.product.events.ProductPreviewClickedEvent;
import com.soltanor.android.product.events.ProductRequestVariationEvent;
import com.soltanor.android.product.events.ProductSetToolBarEvent;
import com.soltanor.android.product.events.ProductStatusChangedEvent;
import com.soltanor.android.product.events.ProductUpdatedEvent;
import com.soltanor.android.product.events.ProductVariationUpdateFailEvent;

import java.util.HashMap;

import roboguice.RoboGuice;
import roboguice.event.EventManager;
import roboguice.event.Observes;
import roboguice.util.RoboContext;

public class ProductDetailsActivity extends BaseActivity implements RoboContext {
    /**
     * Result code set by onFinishEvent just before this activity finishes on a matching
     * ProductFinishEvent.
     */
    public static final int DATA_HAS_BEEN_CHANGED = 9001;
    /**
     * Intent extra keys written by newIntent and read back in onCreate.
     */
    private static final String KEY_PRODUCT_ID = "KEY_PRODUCT_ID";
    private static final String KEY_VARIATION_ID = "KEY_VARIATION_ID";

    /**
     * Receives product, variation and activation responses from the network callbacks below.
     */
    @Inject ProductsController mController;
    @Inject EventManager mEventManager;

    /**
     * Stays null when there is no intent or the local manager has no product for mProductId.
     */
    private Product mProduct;
    private String mProductId;
    private String mVariationId;

    /**
     * Returned by getScopedObjectMap for RoboContext; filled in by initRoboGuice.
     */
    protected HashMap<Key<?>, Object> scopedObjects;
    /**
     * Used by onConfigurationChanged. It is set only when this activity creates the fragment
     * itself, so after a restore from saved state it stays null.
     */
    private ProductDetailsFragment mDetailsFragment;

    /**
     * prevScreenName goes under a literal key rather than one of the constants above.
     */
    public static Intent newIntent(final Context context,
                                   final String productId,
                                   final String variationId,
                                   final String prevScreenName) {
        Intent intent = new Intent(context, ProductDetailsActivity.class);
        intent.putExtra(KEY_PRODUCT_ID, productId);
        intent.putExtra(KEY_VARIATION_ID, variationId);
        intent.putExtra("prevScreenName", prevScreenName);
        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        // Injection runs before super.onCreate, so mController and mEventManager are already set
        // when the base class's setup runs.
        initRoboGuice();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);

        // With an empty auth token, only the empty container layout is shown.
        if (!TextUtils.isEmpty(Prefs.getAuthToken())) {

            if (getIntent() != null) {
                mProductId = getIntent().getStringExtra(KEY_PRODUCT_ID);
                mVariationId = getIntent().getStringExtra(KEY_VARIATION_ID);

                // Only the variation id is checked, so a null product id still reaches the local
                // lookup and the API request.
                if (mVariationId == null) {
                    Toast.makeText(this, "No variation id specified", Toast.LENGTH_SHORT).show();
                    finish();
                    startActivity(DashboardActivity.newIntent(this, this.getScreenName()));
                    return;
                }

                // A product found here may still lack the requested variation, and the next check
                // handles that case.
                mProduct = Product.manager.getByProductId(mProductId);
            }

            // The fetch happens even when restoring, and savedInstanceState is passed along so
            // onProductUpdatedEvent can skip adding a second fragment.
            if (mProduct == null || mProduct.getVariation(mVariationId) == null) {
                getProduct(savedInstanceState);
            } else if (savedInstanceState == null) {
                mDetailsFragment = ProductDetailsFragment.newInstance(mProductId, mVariationId, mPreviousScreenName);
                replaceFragment(mDetailsFragment, ProductDetailsFragment.TAG,
                        false);

            }


        }

    }

    /**
     * RoboGuice DI initialization
     */
    private void initRoboGuice() {
        // The map is created before injection, so getScopedObjectMap never returns null once
        // injection starts.
        scopedObjects = new HashMap<Key<?>, Object>();
        RoboGuice.getInjector(this).injectMembersWithoutViews(this);
    }

    @Override
    public void onDestroy() {
        // The finally block makes sure super.onDestroy runs even if tearing down the injector
        // throws.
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

    /**
     * If getApiService returns null, nothing is requested and the screen stays empty. A null
     * response sends the user to the dashboard. Otherwise the controller receives the response
     * together with the saved state.
     */
    private void getProduct(final Bundle savedInstanceState) {
        if (getApiService() != null) {
            addSubscription(getApiService().getProduct(mProductId, new BaseObserver<ProductResponse>() {
                @Override
                public void onNext(final ProductResponse response) {

                    if (response == null) {
                        startActivity(DashboardActivity.newIntent(ProductDetailsActivity.this, ProductDetailsActivity.this.getScreenName()));
                        finish();
                    } else {
                        mController.updateProduct(response, savedInstanceState);
                    }

                }

                @Override
                public void onFail(final NetworkError e) {
                    // Any exception thrown while handling the failure is caught and dropped.
                    try {
                        super.onFail(e);
                        showToast(e.getUserMessage());
                        startActivity(DashboardActivity.newIntent(ProductDetailsActivity.this, ProductDetailsActivity.this.getScreenName()));
                        finish();
                    } catch (final Exception ec) {

                    }
                }
            }));
        }
    }


    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mDetailsFragment != null) {
            // Only repositions the view button; the fragment is not recreated.
            mDetailsFragment.initViewButtonPosition();
        }
    }

    @Override
    protected boolean isAuthRequired() {
        return true;
    }

    @Override
    protected String getScreenName() {
        return "Product_Detail";
    }

    /**
     * The request uses the event product's firstVariationId, not mVariationId. A null response and
     * a network failure both fire OrderVariationGetFailedEvent with the event's callerId and
     * false.
     */
    public void onProductRequestVariationEvent(@Observes @NonNull final ProductRequestVariationEvent event) {
        if (getApiService() != null) {
            addSubscription(getApiService().getVariation(event.product.productId, event.product.firstVariationId, new BaseObserver<VariationResponse>() {
                @Override
                public void onNext(final VariationResponse variationResponse) {
                    if (variationResponse == null) {
                        mEventManager.fire(new OrderVariationGetFailedEvent(event.callerId, false));
                    } else {
                        mController.updateVariation(event.callerId, event.product.productId, variationResponse);
                    }
                }

                @Override
                public void onFail(final NetworkError e) {
                    try {
                        super.onFail(e);
                        mEventManager.fire(new OrderVariationGetFailedEvent(event.callerId, false));
                    } catch (final Exception ec) {

                    }
                }
            }));
        }
    }

    /**
     * The progress dialog is shown before the null check on the API service, so it stays visible
     * if there is no service.
     */
    public void onDataChanged(@Observes final ProductDataChangedEvent event) {
        showProgressDialog();

        if (getApiService() != null) {
            addSubscription(getApiService().updateVariation(event.product.productId, event.variation,
                    new BaseObserver<VariationResponse>() {
                        @Override
                        public void onNext(final VariationResponse variationResponse) {
                            // The dialog is hidden on every response. A null response changes
                            // nothing and fires no event.
                            super.onNext(variationResponse);
                            hideProgressDialog();
                            if (variationResponse != null) {
                                mController.updateVariation(event.product, variationResponse);
                            }

                        }


                        @Override
                        public void onFail(final NetworkError e) {
                            try {
                                super.onFail(e);

                                // Handler() binds to the current thread's looper and hides the
                                // dialog 100 ms after the failure.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideProgressDialog();
                                    }
                                }, 100);

                                // Carries the callerId and the NetworkError so the view that asked
                                // for the save can react.
                                mEventManager.fire(new ProductVariationUpdateFailEvent(event.callerId, e));

                            }catch (final Exception ec){

                            }
                        }
                    }));
        }
    }

    public void onProductPreviewClickedEvent(@Observes @NonNull final ProductPreviewClickedEvent event) {
        // Opens ProductViewActivity with the product's link and title, and passes this screen as
        // the previous one.
        startActivity(ProductViewActivity.newIntent(this, event.product.link,  event.product.title, getScreenName()));
    }

    public void onSetToolBarEvent(@Observes @NonNull final ProductSetToolBarEvent event) {
        try {
            // Any Throwable from setting the toolbar is ignored, and the toolbar stays as it was.
            setSupportActionBar(event.toolbar);
        } catch (Throwable t) {
        }
    }

    public void onBackPressedEvent(@Observes final ProductDetailsBackPressedEvent event) {
        // Events for other products or variations are ignored. equals is called on the event's
        // ids, so they must not be null.
        if (event.productId.equals(mProductId) && event.variationId.equals(mVariationId)) {
            this.onBackPressed();
        }
    }

    public void onFinishEvent(@Observes final ProductFinishEvent event) {
        try {
            // Any exception during this check, including a null product, variation or id, is
            // printed and the activity stays open.
            if (event.product.productId.equals(mProductId) && event.variation.variationId.equals(mVariationId)) {
                // The result Intent is empty; the code alone tells the caller that data changed.
                setResult(DATA_HAS_BEEN_CHANGED, new Intent());
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onProductStatusChangedEvent(@Observes final ProductStatusChangedEvent event) {

        // Unlike onDataChanged, the dialog is shown only when a service exists. The request is
        // sent for firstVariationId, but the controller and the failure event get event.variation.
        if (getApiService() != null) {
            showProgressDialog();
            addSubscription(getApiService().updateActivation(event.product.productId, event.product.firstVariationId,
                    VariationActivation.newInstance(event.isChecked), new BaseObserver<VariationActivation>() {
                        @Override
                        public void onNext(final VariationActivation activation) {
                            super.onNext(activation);
                            // The progress dialog stays up here and is hidden in onCompleted.
                            mController.updateVariationState(event.callerId, event.product, event.variation, activation);
                        }

                        @Override
                        public void onFail(final NetworkError e) {
                            try {
                                super.onFail(e);

                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideProgressDialog();
                                    }
                                }, 100);

                                // Carries the callerId, the error and both ids, so the listener
                                // can tell which toggle failed.
                                mEventManager.fire(new ProductActivationFailEvent(event.callerId,
                                        e, event.product.productId, event.variation.variationId));
                            } catch (final Exception ec) {

                            }
                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                            // On success, this is where the dialog is hidden; on failure it is
                            // hidden in onFail.
                            hideProgressDialog();
                        }
                    }));
        }

    }


    public void onProductUpdatedEvent(@Observes final ProductUpdatedEvent event) {
        // A null saved state means no fragment exists yet, so the first one is added here. It gets
        // this screen's own name rather than mPreviousScreenName.
        if (event.savedInstanceState == null) {
            mDetailsFragment = ProductDetailsFragment.newInstance(mProductId, mVariationId, this.getScreenName());
            replaceFragment(mDetailsFragment, ProductDetailsFragment.TAG, false);
        }
    }
}
