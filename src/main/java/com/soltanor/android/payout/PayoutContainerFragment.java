/*
 * Shows payout statements as a bar chart and a view pager. onCreateView binds the views and
 * schedules loadLocalData 100 ms later. The controller then reads the stored statistics on its own
 * thread and fires PayoutStatisticsSuccessEvent with fromDB true. The handler here rebuilds the
 * pager adapter and chart, and for database results it fires RequestPayoutStatisticsEvent, which
 * PayoutActivity answers with an API call. The controller stores that response and fires a second
 * success event with fromDB false, which redraws the screen without another request. The instance
 * is retained across activity recreation.
 */
package com.soltanor.android.payout;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.google.inject.Inject;
import com.soltanor.android.R;
import com.soltanor.android.core.BaseFragment;
import com.soltanor.android.db.tables.payout.PayoutStatement;
import com.soltanor.android.db.tables.payout.PayoutStatistics;
import com.soltanor.android.payout.events.PayoutStatisticsSuccessEvent;
import com.soltanor.android.payout.events.RequestPayoutStatisticsEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import roboguice.RoboGuice;
import roboguice.event.EventManager;
import roboguice.event.Observes;

/**
 * Creates the payout container fragment
 */
public class PayoutContainerFragment extends BaseFragment {

    /**
     * Tag under which PayoutActivity adds this fragment.
     */
    public static final String S_TAG = PayoutContainerFragment.class.getSimpleName();

    /**
     * Injected in onAttach from the host activity's injector.
     */
    @Inject PayoutController mController;
    @Inject EventManager mEventManager;

    @Bind(R.id.payout_viewpager) ViewPager mViewPager;
    @Bind(R.id.payout_chart) BarChart mBarChart;

    private PayoutPagerAdapter mPagerAdapter;

    /**
     * Latest statistics from a success event; displayDetails draws only when this is non-null.
     */
    private PayoutStatistics mPayoutStatistics;
    /**
     * Kept so onDestroyView can unbind the same view that onCreateView bound.
     */
    private View view;

    public static Fragment newInstance(String prevScreenName) {
        Fragment fragment = new PayoutContainerFragment();
        Bundle args = new Bundle();
        args.putString("prevScreenName", prevScreenName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Injecting with the activity as context gives the same context-singleton PayoutController
        // the activity uses. It also registers the @Observes method below with that context's
        // EventManager.
        RoboGuice.injectMembers(activity, this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained fragment survives activity recreation, so onAttach runs again with the new
        // activity and injects again.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_payout_container, container, false);
        ButterKnife.bind(this, view);
        // Runs every time the view is created, so each new view schedules its own local load.
        init();
        return view;
    }

    @Override
    public void onDestroyView() {
        ButterKnife.unbind(view);
        super.onDestroyView();
    }

    /**
     * Initializes the fragment
     */
    public void init() {
        // load the local data after a short delay
        new Handler().postDelayed(new Runnable() {
            // Runs on the main thread, because the Handler was created in onCreateView; the
            // database work itself is handed to the controller's thread.
            @Override public void run() {
                loadLocalData();
            }
        }, 100);
    }

    /**
     * Load local data
     */
    private void loadLocalData() {
        // Asynchronous: the result arrives later as PayoutStatisticsSuccessEvent.
        mController.getLocalPayoutStatistics();
    }

    /**
     * Fetches the data from server
     */
    private void fetchFromServer() {
        // Handled by PayoutActivity.onRequestPayoutStatisticsEvent, which performs the network
        // call.
        mEventManager.fire(new RequestPayoutStatisticsEvent());
    }

    @SuppressWarnings("unused")
    public void onPayoutStatisticsSuccessEvent(
            @Observes @NonNull PayoutStatisticsSuccessEvent event) {
        mPayoutStatistics = event.payoutStatistics;
        // A new adapter is built for each event with the currency format and ISO code of the
        // statistics, replacing the pager's previous adapter.
        mPagerAdapter = new PayoutPagerAdapter(getChildFragmentManager(), getActivity(),
                mPayoutStatistics.getCurrencyFormat(), mPayoutStatistics.getCurrencyIso());
        mViewPager.setAdapter(mPagerAdapter);
        displayDetails();
        // fromDB is true only for the local read, so only that event triggers a server request.
        // The server result arrives with false and ends the chain.
        if (event.fromDB) {
            fetchFromServer();
        }
    }

    private void displayDetails() {
        if (mPayoutStatistics != null) {
            updateBarChart();
        }
    }

    /**
     * Reads all statements from the local database rather than from mPayoutStatistics. It makes
     * one bar per statement at x index i, with the statement's payout as height. An empty list
     * gives a chart with no bars and an empty list for the pager.
     */
    private void updateBarChart() {

        List<PayoutStatement> payoutStatements = PayoutStatement.manager.getAll();

        List<BarEntry> entries = new ArrayList<>();
        List<String> xVals = new ArrayList<>();

        int count = payoutStatements.size();

        for (int i = 0; i < count; i++) {
            PayoutStatement statement = payoutStatements.get(i);
            entries.add(new BarEntry(statement.getPayout().floatValue(), i));
            // Labelled with the statement's week, e.g. "Jan\n10-17".
            xVals.add(String.format(Locale.US, "%1$tb\n%1$te-%2$te", statement.getStartDate(), statement.getEndDate()));
        }

        // The label is empty and values are hidden because the legend and value text are not
        // shown.
        BarDataSet dataSet = new BarDataSet(entries, "");
        dataSet.setDrawValues(false);
        dataSet.setColor(Color.WHITE);
        // Twenty percent of each bar's slot is left as space between bars.
        dataSet.setBarSpacePercent(20f);
        dataSet.setBarShadowColor(Color.rgb(203, 203, 203));
        BarData data = new BarData(xVals, dataSet);
        mBarChart.setData(data);
        mBarChart.setBackgroundColor(Color.TRANSPARENT);
        mBarChart.setDescription(null);
        mBarChart.setDrawGridBackground(false);
        mBarChart.setDoubleTapToZoomEnabled(false);
        mBarChart.setPinchZoom(false);
        mBarChart.setDrawBorders(false);
        mBarChart.getLegend().setEnabled(false);
        mBarChart.getAxisLeft().setEnabled(false);
        mBarChart.getAxisRight().setEnabled(false);
        mBarChart.setDrawMarkerViews(false);


        // Labels sit below the bars in white. Skipping zero labels draws one for every statement.
        XAxis xAxis = mBarChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(Color.WHITE);
        xAxis.setSpaceBetweenLabels(1);
        xAxis.setLabelsToSkip(0);
        // Redraws the chart with the new data.
        mBarChart.invalidate();

        // The pager receives the same statement list that the chart was built from.
        mPagerAdapter.updateData(payoutStatements);
    }
}
