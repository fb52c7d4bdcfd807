/*
 * Shows one filtered page of products in a swipe-refreshable list and talks to the rest of the app
 * only through the injected EventManager. Once the view is built, it first asks for a local page.
 * Every database result then triggers a server request for the same filter, and the first server
 * page replaces whatever the adapter shows. Result and failure events reach every listening
 * instance, so each instance acts only on events whose filter equals its own. Two offsets, a
 * loading flag and an after-refresh flag are shared by the event handlers, the refresh listener
 * and the adapter callbacks.
 */
package com.soltanor.android.product;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.inject.Inject;
import com.soltanor.android.R;
import com.soltanor.android.core.BaseLoadingFragment;
import com.soltanor.android.db.tables.stock.Product;
import com.soltanor.android.product.events.ProductActivationSwitchedEvent;
import com.soltanor.android.product.events.ProductEditEvent;
import com.soltanor.android.product.events.ProductListFailEvent;
import com.soltanor.android.product.events.ProductListSuccessEvent;
import com.soltanor.android.product.events.ProductLoadLocalDataEvent;
import com.soltanor.android.product.events.ProductPreviewClickedEvent;
import com.soltanor.android.product.events.ProductRequestListEvent;
import com.soltanor.android.product.events.ProductSetToolBarTitleEvent;
import com.soltanor.android.product.events.ProductShareEvent;
import com.soltanor.android.views.CustomSwipeRefreshLayout;

import java.util.List;

import roboguice.RoboGuice;
import roboguice.event.EventManager;
import roboguice.event.Observes;

public class ProductListFragment extends BaseLoadingFragment {

    private static final String KEY_PRODUCT_SORT = "KEY_PRODUCT_SORT";
    private static final String KEY_QUERY_STRING = "KEY_QUERY_STRING";
    private static final String KEY_SCREEN_NAME = "KEY_SCREEN_NAME";

    public static final String TAG = ProductListFragment.class.getSimpleName();

    @Inject
    EventManager mEventManager;

    @Bind(R.id.header)TextView headerView;
    @Bind(R.id.seller_products_recycler_view)RecyclerView productRecyclerView;
    @Bind(R.id.swipe_refresh_container)CustomSwipeRefreshLayout swipeRefreshLayout;

    private ProductListAdapter productsAdapter;
    private ProductFilter mProductFilter;
    private String mQuery;
    protected String mScreenName;
    /**
     * Set when a pull-to-refresh starts a request. Cleared when the first server page arrives or
     * the request fails. A second pull while it is set only stops the spinner.
     */
    private boolean isDataLoading;

    /**
     * Number of rows already taken from the database, used as the start of the next local page of
     * 20.
     */
    private int mLocalOffset = 0;
    /**
     * Number of rows already counted from the server. Zero means the next server reply is handled
     * as a first page and replaces the list.
     */
    private int mServerOffset = 0;
    /**
     * Set by every pull-to-refresh, so showNoDataPanel shows the empty view even when the adapter
     * still holds earlier rows.
     */
    private boolean mAfterRefreshing = false;

    /**
     * The query is stored only when it is non-null, and onCreate reads it back with a null
     * default, so an absent query and a null one behave the same.
     */
    public static Fragment newInstance(ProductFilter productSort, String query, String screenName) {
        Fragment productListFragment = new ProductListFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_PRODUCT_SORT, productSort);
        if (query != null) {
            args.putString(KEY_QUERY_STRING, query);
        }
        args.putString(KEY_SCREEN_NAME, screenName);
        productListFragment.setArguments(args);
        return productListFragment;
    }

    /**
     * Injection happens here, before onCreateView, because init fires events through
     * mEventManager.
     */
    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        RoboGuice.injectMembers(getActivity(), this);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mProductFilter = (ProductFilter) getArguments().getSerializable(KEY_PRODUCT_SORT);
        mQuery = getArguments().getString(KEY_QUERY_STRING, null);
        mScreenName = getArguments().getString(KEY_SCREEN_NAME);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Views must be bound before init, which configures the recycler view and the swipe
        // layout.
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    void init() {
        initActionBar();
        initRecyclerView();
        initSwipeRefreshLayout();
        // Offsets are reset each time the view is rebuilt, so a recreated view starts loading from
        // the first page again.
        mServerOffset = 0;
        mLocalOffset = 0;
        // The first local load is posted 100 ms later on the thread that built the view, so it
        // runs after onCreateView has returned.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadLocalData();
            }
        }, 100);
    }

    @Override
    protected int getContentResId() {
        return R.layout.fragment_product_list;
    }

    /**
     * Requests the next 20 database rows starting at mLocalOffset. The answer arrives as a
     * ProductListSuccessEvent with fromDatabase set.
     */
    private void loadLocalData() {
        mEventManager.fire(new ProductLoadLocalDataEvent(mProductFilter, mLocalOffset, 20, mQuery));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The activity's event manager outlives a list replaced by a new search, which would
        // otherwise answer the new list's events with its old query.
        mEventManager.unregisterObserver(this, ProductListSuccessEvent.class);
        mEventManager.unregisterObserver(this, ProductListFailEvent.class);
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The refresh is posted rather than run directly, so it happens after onStart completes.
        // It relies on the adapter created in onCreateView.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                productsAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initActionBar() {
        mEventManager.fire(new ProductSetToolBarTitleEvent(R.string.products));
        setHasOptionsMenu(true);
    }

    private void initRecyclerView() {
        productsAdapter = new ProductListAdapter(getActivity(), new ProductListAdapter.ProductsListener() {
            @Override
            public void onEditProductClicked(final Product productDB) {
                try {
                    mEventManager.fire(new ProductEditEvent(productDB, mScreenName));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onShareProductClicked(final Product product) {
                try {
                    mEventManager.fire(new ProductShareEvent(product, mScreenName));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onActivationSwitched(String callerId, Product product, boolean isActive) {
                try {
                    // The activation event carries the fragment's filter and the product's first
                    // variation id along with the new state.
                    mEventManager.fire(new ProductActivationSwitchedEvent(callerId, mProductFilter, product, product.firstVariationId, isActive));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The page number is not passed on; the next page always starts at mLocalOffset.
            @Override
            public void onLoadMoreProductsClick(final int page) {
                loadLocalData();
            }

            @Override
            public void onPreviewClicked(Product product) {
                mEventManager.fire(new ProductPreviewClickedEvent(product, mScreenName));
            }
        });

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        productRecyclerView.setLayoutManager(layoutManager);
        productRecyclerView.setAdapter(productsAdapter);
    }

    private void initSwipeRefreshLayout() {
        SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mAfterRefreshing = true;
                // While a request is in flight, a second pull only stops the spinner. Otherwise
                // both offsets go back to zero, so the server reply is handled as a first page and
                // replaces the list.
                if (isDataLoading) {
                    swipeRefreshLayout.setRefreshing(false);
                } else {
                    isDataLoading = true;
                    mServerOffset = 0;
                    mLocalOffset = 0;
                    fetchProducts();
                    hideApiErrorContainer();
                }
            }
        };

        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.secondary));
    }

    /**
     * Requests 20 server rows starting at mServerOffset. The reply comes back as a success or fail
     * event tagged with the filter.
     */
    private void fetchProducts() {
        mEventManager.fire(new ProductRequestListEvent(mProductFilter, mServerOffset, 20, mQuery));
    }

    public void onProductListSuccessEvent(@Observes ProductListSuccessEvent event) {
        // Every fragment in the pager receives this event, so the filter check keeps each tab to
        // its own results. A fragment with a null filter ignores all results.
        if (mProductFilter != null && mProductFilter.equals(event.filter)) {
            // An empty server reply shows the empty view. An empty database reply does not,
            // because the server request that follows may still bring rows.
            if (event.totalCount == 0 && !event.fromDatabase) {
                showNoDataPanel();
            }

            // Database pages are appended and advance mLocalOffset, and each one is followed by a
            // server request at the current mServerOffset. For example, a database page of 20 rows
            // sets mLocalOffset to 20 and asks the server for rows from offset 0.
            if (event.fromDatabase) {
                mLocalOffset += event.products.size();
                if (event.products.size() > 0) {
                    addProducts(event.products, event.totalCount);
                    hideProgressBar();
                }

                fetchProducts();
            } else {
                // The header always shows the server's total, whichever branch below handles the
                // rows.
                headerView.setText(String.valueOf(event.totalOnServer));

                // With mServerOffset at zero, the reply is the first server page: it replaces all
                // rows and both offsets are set to its size. After a reply of 20 rows, the next
                // local and server pages both start at 20. Only this branch clears the loading
                // flag and the refresh spinner.
                if (mServerOffset <= 0) {
                    isDataLoading = false;
                    swipeRefreshLayout.setRefreshing(false);
                    if (event.products.size() > 0) {
                        mServerOffset = event.products.size();
                        productsAdapter.clear();
                        mLocalOffset = event.products.size();
                        addProducts(event.products, Math.max(event.totalCount, event.totalOnServer));
                        hideProgressBar();
                    } else {
                        showNoDataPanel();
                    }
                } else {
                    // A later server page replaces the rows from its offset on, which the
                    // database page before it listed in another order, or not at all.
                    List<Product> listed = productsAdapter.getProducts();
                    if (listed != null && listed.size() > mServerOffset) {
                        listed.subList(mServerOffset, listed.size()).clear();
                    }
                    addProducts(event.products, event.totalOnServer);
                    mLocalOffset = mServerOffset + event.products.size();
                    mServerOffset += event.products.size();
                    hideProgressBar();
                }

            }
        }
    }

    /**
     * The panel is shown only when the adapter is empty or a refresh has just happened, and a
     * search query picks the not-found title before the filter is looked at. When neither
     * condition holds, the adapter is emptied instead. Either way, mAfterRefreshing ends up false.
     */
    private void showNoDataPanel() {
        if (productsAdapter.getProducts() == null || productsAdapter.getProducts().size() <= 0 || mAfterRefreshing) {
            if (mQuery != null) {
                showEmptyContainer(R.string.no_product_found_title, R.string.empty_message, onClickListener);
            } else {
                switch (mProductFilter) {
                    case ALL:
                        showEmptyContainer(R.string.product_list_empty_all_title, R.string.empty_message, onClickListener);
                        mAfterRefreshing = false;
                        break;
                    case LIVE:
                        showEmptyContainer(R.string.product_list_empty_live_title, R.string.empty_message, onClickListener);
                        mAfterRefreshing = false;
                        break;
                    case INACTIVE:
                        showEmptyContainer(R.string.product_list_empty_inactive_title, R.string.empty_message, onClickListener);
                        mAfterRefreshing = false;
                        break;
                    case OUT_OF_STOCK:
                        showEmptyContainer(R.string.product_list_empty_sold_out_title, R.string.empty_message, onClickListener);
                        mAfterRefreshing = false;
                        break;
                    default:
                        break;
                }
            }
            mAfterRefreshing = false;
        } else {
            mAfterRefreshing = false;
            productsAdapter.clear();
        }
    }

    /**
     * Retry action for the empty view: shows the progress bar and asks the server again from
     * mServerOffset.
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            showProgressBar();
            fetchProducts();
        }
    };

    /**
     * Uses the same filter check as the success handler. Clearing the loading flag lets a new
     * pull-to-refresh start a request.
     */
    public void onProductListFailEvent(@Observes ProductListFailEvent event) {
        if (mProductFilter != null && mProductFilter.equals(event.filter)) {
            isDataLoading = false;
            hideProgressBar();
            failedToLoad();
            // The first argument is true only when the adapter has no rows. This call comes after
            // failedToLoad, which may already have shown the container for an empty list.
            showApiErrorContainer(productsAdapter.getProducts() == null || productsAdapter.getProducts().size() <= 0, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The retry keeps the progress bar hidden when rows are already on screen and
                    // shows it only for an empty list.
                    if (productsAdapter.getProductsCount() > 0) {
                        hideProgressBar();
                    } else {
                        showProgressBar();
                    }
                    hideApiErrorContainer();
                    fetchProducts();
                }
            });
        }
    }

    /**
     * totalCount is handed to the adapter together with the new rows.
     */
    public void addProducts(final List<Product> products, final int totalCount) {
        hideProgressBar();
        productsAdapter.addProducts(products, totalCount);
    }

    /**
     * Tells the adapter that loading failed and stops the refresh spinner. When nothing is listed,
     * it also shows the error container with a retry that requests the server page again.
     */
    public void failedToLoad() {
        productsAdapter.failedToAddProducts();
        swipeRefreshLayout.setRefreshing(false);
        hideProgressBar();

        if (productsAdapter.getProductsCount() == 0) {
            showApiErrorContainer(true, new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    showProgressBar();
                    fetchProducts();
                }
            });
        }
    }
}
