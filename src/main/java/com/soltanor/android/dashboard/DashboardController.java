/*
 * Moves dashboard data between network responses and the local tables on the controller thread and
 * reports the result as events fired on the main thread. The three update methods first write a
 * response to storage and then fire a success event, built from the stored or updated data, with a
 * false flag. The three get methods only read what is stored and fire the same event types with a
 * true flag.
 */
package com.soltanor.android.dashboard;

import com.soltanor.android.core.BaseController;
import com.soltanor.android.dashboard.events.DashboardMetricsSuccessEvent;
import com.soltanor.android.dashboard.events.DashboardPayoutStatisticsSuccessEvent;
import com.soltanor.android.dashboard.events.DashboardStatisticsSuccessEvent;
import com.soltanor.android.db.tables.dashboard.DashboardMetric;
import com.soltanor.android.db.tables.dashboard.DashboardMetricDay;
import com.soltanor.android.db.tables.dashboard.DashboardMetricManager;
import com.soltanor.android.db.tables.dashboard.DashboardMetricType;
import com.soltanor.android.db.tables.dashboard.DashboardStatistic;
import com.soltanor.android.db.tables.payout.PayoutStatistics;
import com.soltanor.android.network.response.DashboardMetricsAndDaysContainer;
import com.soltanor.android.network.response.DashboardMetricsDaysResponse;
import com.soltanor.android.network.response.DashboardStatisticsResponse;
import com.soltanor.android.network.response.PayoutStatisticsResponse;

import java.util.List;

import roboguice.inject.ContextSingleton;

/**
 * RoboGuice keeps one instance of this controller per context.
 */
@ContextSingleton
public class DashboardController extends BaseController {
    /**
     * Fills the object from DashboardMetric.getInstance() with every stored metric type and day,
     * so the result mirrors the tables at the moment of the call.
     */
    private DashboardMetric getLocalData()
    {
        DashboardMetric metrics = DashboardMetric.getInstance();
        List<DashboardMetricType> metricTypes = DashboardMetricType.manager.getAll();
        List<DashboardMetricDay> metricDays   = DashboardMetricDay.manager.getAll();
        metrics.setMetricTypes(metricTypes);
        metrics.setMetricsDayList(metricDays);
        return metrics;
    }

    private DashboardStatistic getStatistics()
    {
        DashboardStatistic statistic =  DashboardStatistic.manager.getModel();
        // A blank DashboardStatistic is returned when nothing is stored yet, so the statistics
        // success events never carry null.
        return statistic == null ? new DashboardStatistic() : statistic;
    }

    private PayoutStatistics getPayoutStatistics()
    {
        PayoutStatistics payoutStatistic =  PayoutStatistics.manager.getPayoutStatistics();
        // Applies the same empty fallback for payout statistics.
        return payoutStatistic == null ? new PayoutStatistics() : payoutStatistic;
    }

    public void getLocalMetrics()
    {
        executeOnControllerThread(new Runnable() {
            @Override
            public void run() {
                DashboardMetric dashboardMetrics = getLocalData();
                fireEventOnMainThread(new DashboardMetricsSuccessEvent(dashboardMetrics,true));
                return;
            }
        });
    }

    public void updateLocalStatistics(final DashboardStatisticsResponse statisticsResponse)
    {
        executeOnControllerThread(new Runnable() {
            @Override
            public void run() {
                // The event reads the row back through getStatistics after writing, so it carries
                // the stored state, or a blank object if nothing was stored.
                DashboardStatistic.manager.update(statisticsResponse);
                fireEventOnMainThread(new DashboardStatisticsSuccessEvent(getStatistics(),false));
            }
        });
    }

    public void updatePayoutStatistics(final PayoutStatisticsResponse payoutResponse)
    {
        executeOnControllerThread(new Runnable() {
            @Override
            public void run() {
                // The value returned by update is sent as is, without the empty fallback that
                // getPayoutStatistics applies.
                PayoutStatistics statistics = PayoutStatistics.manager.update(payoutResponse);
                fireEventOnMainThread(new DashboardPayoutStatisticsSuccessEvent(statistics,false));
            }
        });
    }

    /**
     * All stored days are deleted before the response's days are written, so days missing from the
     * response do not survive.
     */
    public void updateLocalMetrics(final DashboardMetricsAndDaysContainer response)
    {
        executeOnControllerThread(new Runnable() {
            @Override
            public void run() {

                DashboardMetricDay.manager.deleteAll();
                DashboardMetricManager.updateDashboardMetric(response.getMetricResponse());
                // Expects a non-null day list; an empty list leaves the day table empty after the
                // delete above.
                for(DashboardMetricsDaysResponse dayResponse :response.getMetricDays())
                {
                    DashboardMetricDay.manager.update(dayResponse);
                }

                // Reads everything back after writing, so the event shows the stored result rather
                // than the raw response.
                DashboardMetric metrics = getLocalData();
                fireEventOnMainThread(new DashboardMetricsSuccessEvent(metrics,false));
            }
        });
    }


    public void getLocalStatistics()
    {
        executeOnControllerThread(new Runnable() {
            @Override
            public void run() {
                DashboardStatistic statistics = getStatistics();
                fireEventOnMainThread(new DashboardStatisticsSuccessEvent(statistics,true));
                return;
            }
        });
    }

    public void getLocalPayoutStatistics()
    {
        executeOnControllerThread(new Runnable() {
            @Override
            public void run() {
                PayoutStatistics statistics = getPayoutStatistics();
                fireEventOnMainThread(new DashboardPayoutStatisticsSuccessEvent(statistics,true));
                return;
            }
        });
    }
}
