/*
 * Shows one filtered, optionally searched list of orders and reaches the rest of the app only
 * through events fired on an injected event manager. After the view is built it asks for cached
 * rows from the local offset, and each database reply then triggers a server request from the
 * server offset. Server replies clear or replace the shown rows and move both offsets forward.
 * Swipe-to-refresh resets both offsets, and the isDataLoading flag drops a second refresh while
 * one is running. Replies carry a caller id, and only those matching this fragment's id are
 * handled.
 */
package com.soltanor.android.order;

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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.inject.Inject;
import com.soltanor.android.R;
import com.soltanor.android.core.BaseLoadingFragment;
import com.soltanor.android.db.tables.orders.Order;
import com.soltanor.android.db.tables.orders.OrderFilter;
import com.soltanor.android.order.events.OrderClickCancelEvent;
import com.soltanor.android.order.events.OrderClickEvent;
import com.soltanor.android.order.events.OrderClickRedirectReadyToShipEvent;
import com.soltanor.android.order.events.OrderClickSetShipmentStatusEvent;
import com.soltanor.android.order.events.OrderListFailEvent;
import com.soltanor.android.order.events.OrderListSuccessEvent;
import com.soltanor.android.order.events.OrderLoadLocalDataEvent;
import com.soltanor.android.order.events.OrderRequestListEvent;
import com.soltanor.android.order.events.OrderSetToolBarTitleEvent;

import java.io.Serializable;
import java.util.List;

import roboguice.RoboGuice;
import roboguice.event.EventManager;
import roboguice.event.Observes;

public class OrderListFragment extends BaseLoadingFragment {

    /**
     * Argument key under which newInstance stores the OrderFilter.
     */
    private static final String KEY_ORDER_SORT = "KEY_ORDER_SORT";

    private static final String KEY_ORDER_QUERY = "KEY_ORDER_QUERY";

    private static final String KEY_SCREEN_NAME = "KEY_SCREEN_NAME";

    public static final String TAG = OrderListFragment.class.getSimpleName();

    @Inject EventManager mEventManager;

    @Bind(R.id.seller_orders_recycler_view) RecyclerView orderRecyclerView;

    @Bind(R.id.swipe_refresh_container) SwipeRefreshLayout swipeRefreshLayout;


    private OrderListAdapter ordersAdapter;

    private OrderFilter mOrderFilter;

    private String mQuery;

    private String mScreenName;

    /**
     * Set true by a swipe refresh and cleared by a success or fail reply for this fragment; while
     * it is set, further swipe refreshes are dropped.
     */
    private boolean isDataLoading;

    /**
     * Count of rows already taken from the server; 0 marks the next server reply as a first page
     * that replaces the whole list.
     */
    private int mServerOffset;

    /**
     * Start of the next database page; after each server page it is moved to match mServerOffset.
     */
    private int mLocalOffset;

    /**
     * The query is stored only when non-null, so onCreate reads null back for plain filter tabs,
     * and that null later selects the filter-specific empty titles.
     */
    public static Fragment newInstance(OrderFilter orderFilter, String query, String screenPrefix) {
        Fragment fragment = new OrderListFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_ORDER_SORT, orderFilter);

        if (query != null) {
            bundle.putString(KEY_ORDER_QUERY, query);
        }

        bundle.putString(KEY_SCREEN_NAME, screenPrefix);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Injection runs here, before onCreate and onCreateView, so mEventManager is set by the
        // time init fires events.
        RoboGuice.injectMembers(activity, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mQuery = getArguments().getString(KEY_ORDER_QUERY, null);

        Serializable serializable = getArguments().getSerializable(KEY_ORDER_SORT);
        // A missing argument, or one of another type, leaves mOrderFilter null.
        if (serializable != null && serializable instanceof OrderFilter) {
            mOrderFilter = (OrderFilter) serializable;
        }

        mScreenName = getArguments().getString(KEY_SCREEN_NAME);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must come before init, which uses the recycler view and the swipe layout.
        ButterKnife.bind(this, view);

        init();
        return view;
    }

    @Override
    protected int getContentResId() {
        return R.layout.fragment_order_list;
    }

    void init() {
        initActionBar();
        initRecyclerView();
        initSwipeRefreshLayout();

        // Both offsets start at 0, so the first database load reads from the top.
        mServerOffset = 0;
        mLocalOffset = 0;

        // The first local load is posted to run 100 ms later on this thread's handler rather than
        // inline.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadLocalData();
            }
        }, 100);

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void loadLocalData() {
        // Asks for a page of 20 cached rows starting at mLocalOffset, tagged with this fragment's
        // id so that onOrderListSuccessEvent can match the reply.
        mEventManager.fire(new OrderLoadLocalDataEvent(getUniqueId(), mOrderFilter, mLocalOffset, 20, mQuery));
    }

    @Override
    public void onStart() {
        super.onStart();
        // The refresh is posted so it runs after onStart returns; ordersAdapter already exists
        // because onCreateView runs before onStart.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                ordersAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initActionBar() {
        mEventManager.fire(new OrderSetToolBarTitleEvent(R.string.orders));
        setHasOptionsMenu(true);
    }

    /** Init RecyclerView */
    private void initRecyclerView() {
        // onLoadMoreOrdersClick ignores the offset the adapter passes and loads from mLocalOffset
        // instead. The other callbacks forward the order, with this screen's name, for the host to
        // act on.
        ordersAdapter = new OrderListAdapter(getActivity(), mOrderFilter,new OrderListAdapter.OrdersListener() {

            @Override
            public void onLoadMoreOrdersClick(int offset) {
                loadLocalData();
            }

            @Override
            public void onOrderClick(Order order) {
                mEventManager.fire(new OrderClickEvent(order, mScreenName));
            }

            @Override
            public void onCancelClick(Order order) {
                mEventManager.fire(new OrderClickCancelEvent(order, mScreenName));
            }

            @Override
            public void onSetShipmentStatusClick(Order order) {
                mEventManager.fire(new OrderClickSetShipmentStatusEvent(order, mScreenName));
            }

            @Override
            public void onRedirectReadyToShipScreen(Order order) {
                mEventManager.fire(new OrderClickRedirectReadyToShipEvent(order, mScreenName));
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        orderRecyclerView.setLayoutManager(linearLayoutManager);
        orderRecyclerView.setAdapter(ordersAdapter);
    }

    private void initSwipeRefreshLayout() {
        SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh during a load is ignored, and the spinner is switched off at once.
                if (isDataLoading) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                else {
                    isDataLoading = true;
                    // Zero offsets send the next server reply down the first-page branch, which
                    // clears the adapter before adding rows.
                    mServerOffset = 0;
                    mLocalOffset = 0;
                    fetchOrders();
                    hideApiErrorContainer();
                }
            }
        };

        swipeRefreshLayout.setOnRefreshListener(refreshListener);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.secondary));
    }

    private void fetchOrders() {
        try {
            // Uses the same page size of 20 as the local load, starting at mServerOffset; any
            // exception thrown while firing is only printed.
            mEventManager.fire(new OrderRequestListEvent(getUniqueId(), mServerOffset, mOrderFilter, 20, mQuery));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A database reply appends its rows if there are any and then always chains a server request,
     * so each cached page is followed by the server's copy. Example: 20 cached rows arrive while
     * mLocalOffset is 0, so it becomes 20 and the server is asked from mServerOffset 0. A server
     * reply of 20 rows then clears the adapter, adds them, and sets both offsets to 20.
     */
    public void onOrderListSuccessEvent(@Observes OrderListSuccessEvent event) {
        if(isEqual(event.getCallerId())){

            isDataLoading = false;

            // The empty panel shows only when the server, not the cache, reports zero orders.
            if (event.totalCount==0 && !event.fromDatabase)
                showNoDataPanel();

            if(event.fromDatabase){
                mLocalOffset += event.orders.size();
                if (event.orders.size() > 0) {
                    addOrders(event.orders,event.totalCount);
                    hideProgressBar();
                }
                fetchOrders();
            }
            else{
                // An offset of 0 means an initial load or a refresh.
                if(mServerOffset<=0){
                    if (event.orders.size() > 0) {
                        ordersAdapter.clear();

                        mLocalOffset = event.orders.size();
                        mServerOffset = event.orders.size();

                        addOrders(event.orders, event.totalCount);
                        hideProgressBar();
                        isDataLoading = false;
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    else showNoDataPanel();
                } else {
                    // A later page replaces the cached rows shown from the same offset on.
                    ordersAdapter.getOrders().subList(mServerOffset, ordersAdapter.getOrders().size()).clear();
                    addOrders(event.orders, event.totalCount);
                    // Example: with mServerOffset at 20 and a reply of 15 rows, both offsets
                    // become 35, so the next database and server requests start at row 35.
                    mServerOffset += event.orders.size();
                    mLocalOffset = mServerOffset;
                    hideProgressBar();
                }

            }



        }
    }

    /**
     * A search query takes priority over the filter when choosing the empty title. A filter
     * outside the four listed cases shows no panel.
     */
    private void showNoDataPanel() {
        if (mQuery != null) {
            showEmptyContainer(R.string.no_order_found_title, R.string.empty_message, onClickListener);
        }
        else
            switch (mOrderFilter) {
                case PENDING:
                    showEmptyContainer(R.string.order_list_empty_pending_title, R.string.empty_message, onClickListener);
                    break;
                case COMPLETED:
                    showEmptyContainer(R.string.order_list_empty_completed_title, R.string.empty_message, onClickListener);
                    break;
                case READY_TO_SHIP:
                    showEmptyContainer(R.string.order_list_empty_readytoship_title, R.string.empty_message, onClickListener);
                    break;
                case SHIPPED:
                    showEmptyContainer(R.string.order_list_empty_shipped_title, R.string.empty_message, onClickListener);
                    break;
            }
    }


    /**
     * Retry from the empty panel re-requests from the current mServerOffset without resetting it.
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showProgressBar();
            fetchOrders();
        }
    };

    /**
     * Clears the loading flag and the spinner, then calls failedToLoad, which may already show an
     * error container. A second container is then shown, full-screen only when the adapter has no
     * orders. Its retry keeps the progress bar hidden if rows are already listed.
     */
    public void onOrderListFailEvent(@Observes OrderListFailEvent event){
        if(isEqual(event.getCallerId())){
            isDataLoading = false;
            hideProgressBar();
            failedToLoad();
            showApiErrorContainer(ordersAdapter.getOrders() == null || ordersAdapter.getOrders().size() <= 0, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(ordersAdapter.getOrdersCount() > 0){
                        hideProgressBar();
                    } else{
                        showProgressBar();
                    }
                    hideApiErrorContainer();
                    fetchOrders();
                }
            });
        }
    }


    /**
     * Hides the progress bar before passing the rows and the total count to the adapter.
     */
    public void addOrders(List<Order> orders, int totalCount) {
        hideProgressBar();
        ordersAdapter.addOrders(orders, totalCount);
    }

    /**
     * Stops the refresh spinner. When the adapter holds no orders, it also shows an error
     * container whose retry shows the progress bar and refetches from mServerOffset.
     */
    public void failedToLoad() {
        ordersAdapter.failedToAddOrders();
        swipeRefreshLayout.setRefreshing(false);
        final boolean fullScreenError = (ordersAdapter.getOrders() == null || ordersAdapter.getOrders().size() <= 0);
        if(ordersAdapter.getOrdersCount()==0){
            showApiErrorContainer(fullScreenError, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showProgressBar();
                    fetchOrders();
                }
            });
        }
    }

}
