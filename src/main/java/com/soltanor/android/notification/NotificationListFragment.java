/*
 * Shows stored notifications in a list, newest order first, with pull-to-refresh. On view creation
 * it binds the views, sets the toolbar title through the host activity, wires the adapter and
 * refresh handler, and then loads rows straight from the local database. Loading has three
 * outcomes: a database error shows an error panel with retry, an empty table shows an empty panel,
 * and otherwise the rows go to the adapter. Row taps travel from the holder through the adapter to
 * this fragment and on to the host's FragmentListener.
 */
package com.soltanor.android.notification;

import android.app.Activity;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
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

import com.soltanor.android.R;
import com.soltanor.android.core.BaseLoadingFragment;
import com.soltanor.android.db.tables.Notification;
import com.soltanor.android.views.CustomSwipeRefreshLayout;

import java.util.Collections;
import java.util.List;

public class NotificationListFragment extends BaseLoadingFragment {

    @Bind(R.id.notifications_recycler_view) RecyclerView notificationListRecyclerView;
    @Bind(R.id.swipe_refresh_container) CustomSwipeRefreshLayout swipeRefreshLayout;

    private FragmentListener fragmentListener;

    private NotificationListAdapter adapter;
    public static final String TAG = NotificationListFragment.class.getSimpleName();
    private View view;

    public NotificationListFragment() {
        // Fragments need a public empty constructor
    }

    public static Fragment newInstance() {
        return new NotificationListFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement FragmentListener; otherwise attaching fails with a
            // message naming the activity.
            fragmentListener = (FragmentListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity
                    + " must implement FragmentListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = super.onCreateView(inflater, container, savedInstanceState);
        // The base class supplies the root view; Butter Knife then fills the @Bind fields, which
        // init needs.
        ButterKnife.bind(this, view);
        init();
        return this.view;
    }

    @Override
    public void onDetach() {
        // Dropping the listener on detach keeps no reference to the old activity.
        fragmentListener = null;
        super.onDetach();
    }


    @Override
    protected int getContentResId() {
        return R.layout.fragment_notification_list;
    }

    /**
     * The order matters: the adapter and swipe layout must exist before fetchNotificationList,
     * which uses both.
     */
    public void init() {
        initActionBar();
        initRecyclerView();
        initSwipeRefreshLayout();

        fetchNotificationList();
    }

    private void initActionBar() {
        fragmentListener.setToolbarTitle(R.string.notifications_title);
        setHasOptionsMenu(true);
    }


    private void initRecyclerView(){
        // Each adapter callback is forwarded unchanged to the host activity.
        adapter = new NotificationListAdapter(getActivity(), new NotificationListAdapter.NotificationListener(){
            @Override
            public void onReportClick() {
                fragmentListener.onReportClick();
            }

            @Override
            public void onOrderClick(String orderId) {
                fragmentListener.onOrderClick(orderId);
            }

            @Override
            public void onProductClick(String itemId, String variationId) {
                fragmentListener.onProductClick(itemId, variationId);
            }

        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        notificationListRecyclerView.setLayoutManager(layoutManager);
        notificationListRecyclerView.setAdapter(adapter);
    }

    private void initSwipeRefreshLayout() {
        SwipeRefreshLayout.OnRefreshListener onRefresh = new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                // The old rows are emptied first, so an empty or failed reload shows none of them.
                adapter.clearNotifications();
                fetchNotificationList();
            }
        };
        swipeRefreshLayout.setOnRefreshListener(onRefresh);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.secondary));
    }

    /**
     * A null list means the database read failed, while an empty list means there are no
     * notifications, so each case gets its own panel.
     */
    private void fetchNotificationList() {
        List<Notification> notificationList = getDBNotificationList();

        if (notificationList == null) {
            failedToLoad();
        } else {
            if (notificationList.size() == 0) {
                showEmptyView();
            } else {
                // For example, a table with 3 rows reaches this branch and all 3 are shown.
                addNotifications(notificationList);
            }
        }

    }

    private void showEmptyView() {
        // The refresh spinner is stopped on every outcome, including this one.
        swipeRefreshLayout.setRefreshing(false);
        showEmptyContainer(R.string.no_notifications_title, R.string.no_notification_message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchNotificationList();
            }
        });
    }

    /* Call Back Methods */
    private void failedToLoad() {
        swipeRefreshLayout.setRefreshing(false);
        // The retry reloads synchronously, so the progress bar is shown and hidden around a single
        // database read.
        showApiErrorContainer(true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressBar();
                fetchNotificationList();
                hideProgressBar();
            }
        });
    }

    /**
     * The adapter replaces its rows with this list, and the refresh spinner is then stopped.
     */
    public void addNotifications(List<Notification> notificationList) {
        hideProgressBar();
        adapter.addNotifications(notificationList);
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Reads every stored notification and reverses the returned order, so [a, b, c] is shown as c,
     * b, a. A SQLiteException is turned into null, which callers treat as a load failure.
     */
    public List<Notification> getDBNotificationList() {
        List<Notification> notificationList;

        try {
            notificationList = Notification.manager.getAll();
            Collections.reverse(notificationList);
        } catch (SQLiteException e) {
            notificationList = null;
        }

        return notificationList;
    }

    public interface FragmentListener {
        void setToolbarTitle(int titleId);
        void onReportClick();
        void onOrderClick(String orderId);
        void onProductClick(String itemId, String variationId);
    }

}
