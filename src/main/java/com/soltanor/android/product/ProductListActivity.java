/*
 * Runs the product listing screen and handles the product events fired on the injected
 * EventManager. onCreate injects the activity's members through RoboGuice, then adds the tabbed
 * container fragment on a fresh start only. Each @Observes method turns one event into an action:
 * opening details, preview, search or a share chooser, asking ProductsController for stored
 * products, or calling the API service and passing the reply to the controller or firing a fail
 * event. When the language has changed, checkLanguage restarts the screen on the tab that was
 * showing.
 */
package com.soltanor.android.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;

import com.google.inject.Inject;
import com.google.inject.Key;
import com.soltanor.android.R;
import com.soltanor.android.core.BaseNavigationActivity;
import com.soltanor.android.core.L;
import com.soltanor.android.core.Prefs;
import com.soltanor.android.network.api.BaseObserver;
import com.soltanor.android.network.api.NetworkError;
import com.soltanor.android.network.model.ProductResponseListContainer;
import com.soltanor.android.network.request.VariationActivation;
import com.soltanor.android.product.events.ProductActivationFailEvent;
import com.soltanor.android.product.events.ProductActivationSwitchedEvent;
import com.soltanor.android.product.events.ProductEditEvent;
import com.soltanor.android.product.events.ProductListFailEvent;
import com.soltanor.android.product.events.ProductLoadLocalDataEvent;
import com.soltanor.android.product.events.ProductPreviewClickedEvent;
import com.soltanor.android.product.events.ProductRequestListEvent;
import com.soltanor.android.product.events.ProductSetToolBarTitleEvent;
import com.soltanor.android.product.events.ProductShareEvent;
import com.soltanor.android.search.ProductSearchActivity;

import java.util.Date;
import java.util.HashMap;

import roboguice.RoboGuice;
import roboguice.event.EventManager;
import roboguice.event.Observes;
import roboguice.util.RoboContext;

/**
 * Implements RoboContext so RoboGuice can keep this activity's scoped objects in scopedObjects.
 * The injector is set up in onCreate and destroyed in onDestroy.
 */
public class ProductListActivity extends BaseNavigationActivity implements RoboContext {
    private static final String KEY_INITIAL_TAB = "KEY_INITIAL_TAB";
    public static final String SCREEN_NAME = "Product_Listing";
    private Fragment mFragment;

    /**
     * Request code for the share chooser, so onActivityResult can pick out its result. The result
     * is only logged.
     */
    private static final int SHARE_PRODUCT_REQUEST = 9500;

    /**
     * Tab to open. It is read from the launching intent in onCreate and, on a language change,
     * taken again from the container fragment so the restarted screen opens on the same tab.
     */
    private int mCurrentTabIndex;

    @Inject
    EventManager mEventManager;

    @Inject
    ProductsController mController;

    /**
     * The tab is stored under KEY_INITIAL_TAB and read in onCreate, which defaults to 0 when it is
     * absent. FLAG_ACTIVITY_NO_ANIMATION makes the switch between screens instant.
     */
    public static Intent newIntent(Context context, int initialTab, String prevScreenName) {
        Intent intent = new Intent(context, ProductListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra(KEY_INITIAL_TAB, initialTab);
        intent.putExtra("prevScreenName", prevScreenName);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so mEventManager and mController are already set
        // when the base setup runs.
        initRoboGuice();
        super.onCreate(savedInstanceState);
        initMenu(MenuType.PRODUCTS);

        setTitle(R.string.products);

        mCurrentTabIndex = this.getIntent().getIntExtra(KEY_INITIAL_TAB, 0);

        // Only on a fresh start. After recreation the fragment manager restores the existing
        // container, and adding another one would stack a duplicate. In that case mFragment stays
        // null, so checkLanguage keeps the tab taken from the intent.
        if (savedInstanceState == null) {
            mFragment = ProductListContainerFragment.newInstance(this.getScreenName(), mCurrentTabIndex, mPreviousScreenName);
            replaceFragment(mFragment,ProductListContainerFragment.S_TAG);
        }
    }

    private void initRoboGuice() {
        // The map must exist before injection, because RoboGuice reads scoped objects through
        // getScopedObjectMap.
        scopedObjects = new HashMap<Key<?>, Object>();
        RoboGuice.getInjector(this).injectMembersWithoutViews(this);
    }

    @Override
    public void onDestroy() {
        // destroyInjector sits in try so that super.onDestroy still runs if it throws.
        try {
            RoboGuice.destroyInjector(this);
        } finally {
            super.onDestroy();
        }
    }

    protected HashMap<Key<?>,Object> scopedObjects;

    @Override
    public HashMap<Key<?>, Object> getScopedObjectMap() {
        return scopedObjects;
    }

    /**
     * When the language preference has changed, the screen is rebuilt. The current tab is read
     * from the container, a new instance of this activity is started on that tab with "Settings"
     * as the previous screen, and this instance finishes so every string loads again in the new
     * language.
     */
    @Override
    public void checkLanguage() {
        if (Prefs.getLanguageChanged()) {
            if (mFragment != null && mFragment instanceof ProductListContainerFragment) {
                mCurrentTabIndex = ((ProductListContainerFragment)mFragment).getCurrentPosition();
            }

            initMenu(MenuType.PRODUCTS);
            setTitle(R.string.products);

            this.startActivity(newIntent(this, mCurrentTabIndex, "Settings"));

            this.finish();
        }
    }

    @Override
    public int getNavItemId() {
        return R.id.nav_products;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode==SHARE_PRODUCT_REQUEST){
            L.d("Share request response: "+resultCode);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.list, menu);
        return true;
    }

    @Override
    protected String getScreenName() {
        return SCREEN_NAME;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)  {
        boolean result;
        if (item.getItemId() == R.id.action_search) {
            startActivity(ProductSearchActivity.newIntent(this, getScreenName()));
            result=true;
        } else {
            result=super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * Like most handlers here, this catches both Exception and Error and only prints the stack
     * trace. The screen name passed on joins this screen's name and the event's: an event
     * screenName of "Live" gives "Product_Listing_Live".
     */
    public void onProductEditEvent(@Observes ProductEditEvent event) {
        try{
            startActivity(ProductDetailsActivity.newIntent(this, event.product.productId, event.product.firstVariationId, getScreenName()+"_"+event.screenName));
        }catch(Exception | Error e){
            e.printStackTrace();
        }
    }

    /**
     * Loads stored products through the controller, for the given filter, offset, limit and query.
     */
    public void onProductLoadLocalProduct(@Observes ProductLoadLocalDataEvent event) {
        try{
            mController.getLocalProductByStatus(event.filter, event.offset, event.limit, event.query);
        }catch(Exception | Error e){
            e.printStackTrace();
        }
    }

    /**
     * Requests one page from the API. If no API service is available, the event is dropped without
     * a request. A null container or a network failure fires ProductListFailEvent with the same
     * filter. Otherwise the controller merges the page for that offset, limit and query. The call
     * is registered through addSubscription.
     */
    public void onProductRequestList(@Observes @NonNull ProductRequestListEvent event) {
        try{
            if (getApiService() != null) {
                addSubscription(getApiService().getProductList(event.offset, event.filter.getFilter(), event.query,
                        new BaseObserver<ProductResponseListContainer>() {
                            @Override
                            public void onNext(ProductResponseListContainer container) {
                                super.onNext(container);
                                if (container == null) {
                                    mEventManager.fire(new ProductListFailEvent(event.filter));
                                } else {
                                    mController.updateProducts(container, event.filter, event.offset, event.limit, event.query);
                                }
                            }

                            @Override
                            public void onFail(NetworkError error) {
                                // Any exception thrown on the failure path is swallowed.
                                try {
                                    super.onFail(error);
                                    mEventManager.fire(new ProductListFailEvent(event.filter));
                                } catch (Exception e) {
                                }
                            }
                        }));
            }
        }catch(Exception | Error e){
            e.printStackTrace();
        }
    }

    /**
     * Shares the product link as plain text through the system chooser. The chooser is started for
     * a result under SHARE_PRODUCT_REQUEST.
     */
    public void onProductShareEvent(@Observes ProductShareEvent event) {
        try{
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, event.product.link);
            shareIntent.setType("text/plain");
            startActivityForResult(Intent.createChooser(shareIntent, getResources().getText(R.string.share)),SHARE_PRODUCT_REQUEST);
        }catch(Exception | Error e){
            e.printStackTrace();
        }
    }

    public void onSetToolBarTitleEvent(@Observes ProductSetToolBarTitleEvent event) {
        try{
            // getSupportActionBar can return null, which is why the NullPointerException is
            // caught.
            getSupportActionBar().setTitle(event.resourceId);
        }catch(NullPointerException e){
            e.printStackTrace();
        }
    }

    /**
     * Sends the new activation state for one variation. On success the controller applies the
     * server's reply. On failure the user sees the error message, the product's isNetworking flag
     * is cleared, its update time is stamped and it is saved. ProductActivationFailEvent then
     * names the callerId, the error, the product and the variation.
     */
    public void onProductActivationSwitchedEvent(@Observes final ProductActivationSwitchedEvent event) {
        addSubscription(getApiService().updateActivation(event.product.productId, event.variationId,
                VariationActivation.newInstance(event.isActivated), new BaseObserver<VariationActivation>() {
                    @Override
                    public void onNext(VariationActivation variationActivation) {
                        super.onNext(variationActivation);
                        mController.updateActivation(event, variationActivation);
                    }

                    @Override
                    public void onFail(NetworkError e) {
                        try {
                            super.onFail(e);
                            showToast(e.getUserMessage());

                            event.product.isNetworking = false;
                            event.product.mUpdatedAt = new Date();
                            event.product.save();

                            mEventManager.fire(new ProductActivationFailEvent(event.callerId, e, event.product.productId, event.variationId));
                        } catch (Exception ex) {
                        }
                    }
                }));
    }

    /**
     * Opens the product's public link and title in ProductViewActivity.
     */
    public void onProductPreviewClickedEvent(@Observes final ProductPreviewClickedEvent event) {
        try{
            startActivity(ProductViewActivity.newIntent(this, event.product.link, event.product.title, getScreenName()+"_"+event.screenName));
        }catch(Exception | Error e){
            e.printStackTrace();
        }
    }
}
