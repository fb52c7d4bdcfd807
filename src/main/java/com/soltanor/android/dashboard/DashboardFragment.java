/*
 * Shows a dashboard of sales metrics, order statistics and payouts. A DashboardLoadLocalDataEvent
 * schedules, 100 ms later, a request to the controller for the stored copies. The six success and
 * fail handlers share a counter. When a database success brings that counter to zero, the fragment
 * hides the progress bar and fires three request events for fresh server data. Pull-to-refresh
 * starts that server round directly, and each result or failure fills or placeholders the scroll
 * view's cards and toggles the no-internet panel.
 */
package com.soltanor.android.dashboard;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.inject.Inject;
import com.soltanor.android.R;
import com.soltanor.android.core.BaseLoadingFragment;
import com.soltanor.android.dashboard.events.DashboardLoadLocalDataEvent;
import com.soltanor.android.dashboard.events.DashboardMetricsFailEvent;
import com.soltanor.android.dashboard.events.DashboardMetricsSuccessEvent;
import com.soltanor.android.dashboard.events.DashboardPayoutStatisticsFailEvent;
import com.soltanor.android.dashboard.events.DashboardPayoutStatisticsSuccessEvent;
import com.soltanor.android.dashboard.events.DashboardRequestMetricsEvent;
import com.soltanor.android.dashboard.events.DashboardRequestPayoutStatisticsEvent;
import com.soltanor.android.dashboard.events.DashboardRequestStatisticsEvent;
import com.soltanor.android.dashboard.events.DashboardStatisticsFailEvent;
import com.soltanor.android.dashboard.events.DashboardStatisticsSuccessEvent;
import com.soltanor.android.dashboard.views.DashboardScrollView;
import com.soltanor.android.db.tables.dashboard.DashboardMetric;
import com.soltanor.android.db.tables.dashboard.DashboardMetricType;
import com.soltanor.android.db.tables.dashboard.DashboardStatistic;
import com.soltanor.android.db.tables.payout.PayoutStatistics;
import com.soltanor.android.views.CustomSwipeRefreshLayout;

import roboguice.RoboGuice;
import roboguice.event.EventManager;
import roboguice.event.Observes;

public class DashboardFragment extends BaseLoadingFragment {

    public static final String TAG = DashboardFragment.class.getSimpleName();

    @Bind(R.id.swipe_refresh_container)
    CustomSwipeRefreshLayout mSwipeRefreshLayout;

    @Bind(R.id.content_scrollview)
    DashboardScrollView mScrollView;

    @Inject
    EventManager mEventManager;

    @Inject
    DashboardController mController;

    /**
     * Stays null until statistics arrive, and both the statistics and payout fail handlers test it
     * for null to choose placeholders.
     */
    private DashboardStatistic mDashboardStatistic;

    /**
     * Stays null until metrics arrive; the metrics fail handler tests it for null to choose
     * placeholders.
     */
    private DashboardMetric mDashboardMetrics;

    /**
     * Counts down once per result or failure event, from the three kinds of data requested. Each
     * load of the local data starts it again at three.
     */
    private int count = 3;

    public static DashboardFragment newInstance() {
        return new DashboardFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs in onAttach so mEventManager and mController are set before onCreateView calls
        // init.
        RoboGuice.injectMembers(getActivity(), this);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        // The base class inflates the layout named by getContentResId, and binding must follow so
        // init can use mSwipeRefreshLayout.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    void init() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner stops at once; progress is shown through the scroll view's
                // progress bars, which refreshData turns on.
                mSwipeRefreshLayout.setRefreshing(false);
                refreshData();
            }
        });
    }

    private void loadLocalData() {
        // Starts a fresh countdown of three; without it a count left negative by an earlier round
        // would end this round on its first event.
        count = 3;
        try {
            mScrollView.showProgressBars();
            mController.getLocalMetrics();
            mController.getLocalStatistics();
            mController.getLocalPayoutStatistics();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void refreshData() {
        hideNoInternetPanel();
        mScrollView.showProgressBars();
        getDataFromServer();
    }

    void getDataFromServer() {
        // No count reset happens here, so server results keep counting down from wherever the
        // database round left off, for example 0 to -1, -2, -3, each hiding the progress bar
        // again.
        mEventManager.fire(new DashboardRequestMetricsEvent());
        mEventManager.fire(new DashboardRequestStatisticsEvent());
        mEventManager.fire(new DashboardRequestPayoutStatisticsEvent());
    }

    /**
     * Example: three database successes take count from 3 to 2, 1, 0; the third passes fromDB true
     * and starts refreshData. If the third event is a failure it passes false, and no server round
     * starts.
     */
    private void checkStatus(boolean fromDB) {
        count--;

        // Any event seen while count is zero or below takes this branch; server results after the
        // database round only hide the progress bar again.
        if (count <= 0) {
            hideProgressBar();
            if (fromDB) {
                refreshData();
            }
        }
    }

    @Override
    protected int getContentResId() {
        return R.layout.fragment_dashboard;
    }

    @UiThread
    public void onDashboardMetricsSuccessEvent(@Observes DashboardMetricsSuccessEvent event) {
        // Counting comes first, so when a database result ends the round the server requests go
        // out before this result is drawn.
        checkStatus(event.fromDB);
        mDashboardMetrics = event.metric;

        // Metric types are looked up by the fixed keys "week" and "day"; the weekly type goes with
        // the metrics to the sales card, the daily type alone to the sales-of-day card.
        DashboardMetricType weekType = DashboardMetricType.manager.getByType("week");
        DashboardMetricType dayType = DashboardMetricType.manager.getByType("day");

        mScrollView.initSales(mDashboardMetrics, weekType);
        mScrollView.initSalesOfDay(dayType);

        // Only a server result hides the no-internet panel; a database result leaves it as it is.
        if (!event.fromDB) {
            hideNoInternetPanel();
        }
    }

    @UiThread
    public void onDashboardStatisticsSuccessEvent(@Observes DashboardStatisticsSuccessEvent event) {
        checkStatus(event.fromDB);
        mDashboardStatistic = event.statistics;

        mScrollView.initProducts(mDashboardStatistic);
        mScrollView.initOrders(mDashboardStatistic);
        mScrollView.initPendingOrders(mDashboardStatistic);
        mScrollView.initResponseRate(mDashboardStatistic);
        mScrollView.initCancellations(mDashboardStatistic);
        mScrollView.initReturns(mDashboardStatistic);

        if (!event.fromDB) {
            hideNoInternetPanel();
        }
    }

    @UiThread
    public void onDashboardStatisticsFailEvent(@Observes DashboardStatisticsFailEvent event) {
        // Every fail handler counts with fromDB false, so a failure that ends the database round
        // never starts the server round.
        checkStatus(false);
        boolean showPlaceholder = mDashboardStatistic == null;
        mScrollView.showPlaceHolders(showPlaceholder);

        // The event's own fromDB decides the panel: a server failure shows it, a database failure
        // does not.
        if (!event.fromDB) {
            displayNoInternetPanel();
        }
    }

    @UiThread
    public void onDashboardMetricsFailEvent(@Observes DashboardMetricsFailEvent event) {
        checkStatus(false);
        boolean showPlaceholder = false;

        if (mDashboardMetrics == null) {
            showPlaceholder = true;
        }

        // Both sales cards get the same placeholder choice, set by whether any metrics have been
        // received.
        mScrollView.getSalesOfDayCardView().showPlaceHolder(showPlaceholder);
        mScrollView.getSalesCardView().showPlaceHolder(showPlaceholder);

        if (!event.fromDB) {
            displayNoInternetPanel();
        }
    }

    @UiThread
    public void onPayoutStatisticsSuccessEvent(@Observes DashboardPayoutStatisticsSuccessEvent event) {
        checkStatus(event.fromDB);

        PayoutStatistics payoutStatistics = event.payoutStatistics;
        mScrollView.initPayout(payoutStatistics);

        if (!event.fromDB) {
            hideNoInternetPanel();
        }
    }

    @UiThread
    public void onPayoutStatisticsFailEvent(@Observes DashboardPayoutStatisticsFailEvent event) {
        checkStatus(false);
        // This choice depends on mDashboardStatistic rather than on payout data, and it applies to
        // the sales card.
        boolean showPlaceholder = mDashboardStatistic == null;
        mScrollView.getSalesCardView().showPlaceHolder(showPlaceholder);

        if (!event.fromDB) {
            displayNoInternetPanel();
        }
    }

    public void onLoadLocalDataEvent(@Observes DashboardLoadLocalDataEvent event) {
        // The Handler uses the calling thread's looper, so this must run on a looper thread,
        // normally the main thread, where loadLocalData later runs.
        Handler handler = new Handler();

        try {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadLocalData();
                }
            }, 100);
        } catch (Exception e) {
            // Only a failure from postDelayed is caught here; it is printed and no local load is
            // scheduled.
            e.printStackTrace();
        }

    }
}
