/*
 * Builds a scrolling dashboard from one inflated layout: cards for pending orders, the day's
 * sales, order counts by status, product counts with a pie chart, return, cancellation and
 * response-rate percentages with circular bars, a sales line chart and a payout bar chart.
 * Construction injects the event manager, inflates and binds the views, draws every card except
 * payout in its empty state by passing null to its init method, then fires a local-data load
 * event. Callers later pass statistics objects to the public init methods to redraw single cards.
 * Each card click becomes a distinct event fired on the same event manager.
 */
package com.soltanor.android.dashboard.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.google.inject.Inject;
import com.soltanor.android.R;
import com.soltanor.android.core.CustomChartValueFormatter;
import com.soltanor.android.core.L;
import com.soltanor.android.dashboard.events.DashboardClickCancelledOrderEvent;
import com.soltanor.android.dashboard.events.DashboardClickOrdersEvent;
import com.soltanor.android.dashboard.events.DashboardClickPayoutsEvent;
import com.soltanor.android.dashboard.events.DashboardClickPendingOrdersEvent;
import com.soltanor.android.dashboard.events.DashboardClickProductsEvent;
import com.soltanor.android.dashboard.events.DashboardClickResponseRateEvent;
import com.soltanor.android.dashboard.events.DashboardClickReturnedOrderEvent;
import com.soltanor.android.dashboard.events.DashboardClickSalesEvent;
import com.soltanor.android.dashboard.events.DashboardClickSalesOfDayEvent;
import com.soltanor.android.dashboard.events.DashboardLoadLocalDataEvent;
import com.soltanor.android.db.tables.dashboard.DashboardMetric;
import com.soltanor.android.db.tables.dashboard.DashboardMetricDay;
import com.soltanor.android.db.tables.dashboard.DashboardMetricType;
import com.soltanor.android.db.tables.dashboard.DashboardOrder;
import com.soltanor.android.db.tables.dashboard.DashboardProduct;
import com.soltanor.android.db.tables.dashboard.DashboardStatistic;
import com.soltanor.android.db.tables.payout.PayoutStatement;
import com.soltanor.android.db.tables.payout.PayoutStatistics;
import com.soltanor.android.network.CurrencyUtils;
import com.soltanor.android.views.CircularSeekBar;

import java.util.ArrayList;
import java.util.List;

import roboguice.RoboGuice;
import roboguice.event.EventManager;

public class DashboardScrollView extends ScrollView{
    /**
     * Every bound field must stay non-private because the binder assigns it directly, and its id
     * must exist in the inflated layout or binding fails during construction.
     */
    @Bind(R.id.orders_cardview)
    DashboardCardView mOrdersCardView;

    @Bind(R.id.pending_orders_cardview)
    DashboardCardView mPendingOrdersCardView;

    @Bind(R.id.sales_of_day_cardview)
    DashboardCardView mSalesOfDayCardView;

    @Bind(R.id.products_cardview)
    DashboardCardView mProductsCardView;

    @Bind(R.id.returns_cardview)
    DashboardCardView mReturnsCardView;

    @Bind(R.id.cancellations_cardview)
    DashboardCardView mCancellationsCardView;

    @Bind(R.id.cancellations_percentage)
    TextView mCancellationsTextView;

    @Bind(R.id.cancellations_circular)
    CircularSeekBar mCancellationsCircularSeekBar;

    @Bind(R.id.response_rate_percentage)
    TextView mResponseRateTextView;

    /**
     * The id is response_date_circular even though the field holds the response rate; the binder
     * uses the same id, so both must change together.
     */
    @Bind(R.id.response_date_circular)
    CircularSeekBar mResponseRateCircularSeekBar;

    @Bind(R.id.response_rate_cardview)
    DashboardCardView mResponseRateCardView;

    @Bind(R.id.sales_cardview)
    DashboardCardView mSalesCardView;

    @Bind(R.id.total_products_chart)
    PieChart mTotalProductsChart;

    @Bind(R.id.sales_chart)
    LineChart mSalesLineChart;

    @Bind(R.id.payout_cardview)
    DashboardCardView mPayoutCardView;

    @Bind(R.id.returns_percentage)
    TextView mReturnsTextView;

    @Bind(R.id.returns_circular)
    CircularSeekBar mReturnsCircularSeekBar;

    @Bind(R.id.sales_value_container)
    DashboardValueContainer mSalesValueContainer;

    @Bind(R.id.products_piechart_list)
    DashboardPieChartContainer mProductPieChartList;

    @Bind(R.id.payout_value_container)
    DashboardValueContainer mPayoutValueContainer;

    @Bind(R.id.total_payout_chart)
    BarChart mTotalPayoutChart;

    /**
     * Set by RoboGuice.injectMembers in the constructors before init runs; init and every click
     * handler fire their events through it.
     */
    @Inject
    EventManager mEventManager;


    /**
     * Chains to the three-argument constructor, so injection and init run exactly once.
     */
    public DashboardScrollView(Context context) {
        this(context, null);
    }

    public DashboardScrollView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public DashboardScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Injection must come before init, because init fires an event through mEventManager and
        // would hit a null field otherwise.
        RoboGuice.injectMembers(context, this);
        init();
    }

    /**
     * This overload cannot chain to the others because it passes defStyleRes, so it repeats
     * injection and init itself.
     */
    @TargetApi(21)
    public DashboardScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        RoboGuice.injectMembers(context, this);
        init();
    }

    void init(){
        // Inflating with this as root attaches the layout's children to the scroll view;
        // ButterKnife.bind must follow, since the ids only resolve once those children exist.
        inflate(getContext(), R.layout.dashboard_fragment_view, this);
        ButterKnife.bind(this);

        // Each null argument takes the empty branch of its init method, so every card shows labels
        // with blank or zero values until real data arrives.
        initPendingOrders(null);
        initSalesOfDay(null);
        initOrders(null);
        initProducts(null);
        initReturns(null);
        initCancellations(null);
        initResponseRate(null);
        initSales(null, null);

        // Fired only after every card has its empty state, so a listener that fills a card during
        // this call is not undone by the calls above.
        mEventManager.fire(new DashboardLoadLocalDataEvent());

        mPayoutCardView.setVisibility(View.GONE);

    }

    /**
     * Shows the spinner on all nine cards, payout included. Each init method hides a card's
     * spinner again only when it is given data, except initSales, which always hides it.
     */
    public void showProgressBars(){
        mPendingOrdersCardView.showProgress();
        mSalesOfDayCardView.showProgress();
        mSalesCardView.showProgress();
        mPayoutCardView.showProgress();
        mResponseRateCardView.showProgress();
        mCancellationsCardView.showProgress();
        mReturnsCardView.showProgress();
        mProductsCardView.showProgress();
        mOrdersCardView.showProgress();
    }

    /**
     * With data, this writes two rows: the pending count grouped by thousands and the total amount
     * parsed as a float with two decimals, e.g. "1234.5" gives "1,234.50" in a locale using
     * commas. Without an order, it writes the same two labels with blank values.
     */
    public void initPendingOrders(DashboardStatistic statistic){
        DashboardValueContainer container = new DashboardValueContainer(getContext());

        DashboardOrder order = null;
        if(statistic != null){
            order = statistic.getOrder();
        }

        if(order != null){
            // Any exception here, such as a non-numeric or null amount or a count type that %,d
            // rejects, falls back to showing the raw values unformatted.
            try{
                float value = Float.valueOf(statistic.orderAmountTotal);

                String pendingOrders = String.format("%,d", order.pending);
                String pendingOrdersCounter = String.format("%,.2f", value);
                String currency = CurrencyUtils.getCurrencyText(statistic.currencyFormat);

                container.add(getContext().getString(R.string.dashboard_pending_orders), ""+pendingOrders);
                container.add(getContext().getString(R.string.dashboard_amount_for_pending_orders, currency), pendingOrdersCounter);
            }catch (Exception e){
                e.printStackTrace();

                String currency = CurrencyUtils.getCurrencyText(statistic.currencyFormat);
                container.add(getContext().getString(R.string.dashboard_pending_orders), ""+order.pending);
                container.add(getContext().getString(R.string.dashboard_amount_for_pending_orders, currency), statistic.orderAmountTotal);
            }
            // Progress is hidden only when an order is present; the empty branch leaves the
            // spinner as it was.
            mPendingOrdersCardView.hideProgress();
        }else{
            // The empty state passes blank values and white for both colour arguments, and fills
            // the currency slot of the amount label with an empty string.
            container.add(getContext().getString(R.string.dashboard_pending_orders), "", R.color.white, R.color.white);
            container.add(getContext().getString(R.string.dashboard_amount_for_pending_orders, ""), "", R.color.white, R.color.white);
        }

        // The container is cleared before the new one is added, so repeated calls replace the rows
        // rather than appending to them.
        mPendingOrdersCardView.clearContainer();
        mPendingOrdersCardView.addToContainer(container);
        mPendingOrdersCardView.addFooter(getResources().getString(R.string.view_pending_orders));
        mPendingOrdersCardView.hidePlaceHolder();
    }

    /**
     * The order count and the sales total are parsed in separate try blocks, so a bad value in one
     * row falls back to its raw string without affecting the other, e.g. orders "2500" shows
     * "2,500" while a non-numeric salesTotal shows as given.
     */
    public void initSalesOfDay(DashboardMetricType metricType){
        DashboardValueContainer container = new DashboardValueContainer(getContext());

        if(metricType != null){
            String currency = CurrencyUtils.getCurrencyText(metricType.currencyFormat);

            try{
                int orders = Integer.valueOf(metricType.orders);
                String ordersCounter = String.format("%,d", orders);
                container.add(getContext().getString(R.string.orders), ordersCounter);
            }catch (Exception ex){
                ex.printStackTrace();
                container.add(getContext().getString(R.string.orders), metricType.orders);
            }

            try{
                float salesTotal = Float.valueOf(metricType.salesTotal);
                String salesTotalCounter = String.format("%,.2f", salesTotal);
                container.add(getContext().getString(R.string.dashboard_total_sales, currency), salesTotalCounter);
            }catch (Exception ex){
                ex.printStackTrace();
                container.add(getContext().getString(R.string.dashboard_total_sales, currency), metricType.salesTotal);
            }

            mSalesOfDayCardView.hideProgress();
        }else{
            container.add(getContext().getString(R.string.orders), "", R.color.white, R.color.white);
            container.add(getContext().getString(R.string.dashboard_total_sales, ""), "", R.color.white, R.color.white);
        }

        mSalesOfDayCardView.clearContainer();
        mSalesOfDayCardView.addToContainer(container);
        mSalesOfDayCardView.addFooter(getResources().getString(R.string.view_orders));
        mSalesOfDayCardView.hidePlaceHolder();
    }

    /**
     * Splits six order-status counts across two containers of three rows each. All six strings
     * start empty, so a null statistic or a null order still draws every label and status colour,
     * with blank values.
     */
    public void initOrders(DashboardStatistic statistic){
        DashboardValueContainer container = new DashboardValueContainer(getContext());
        DashboardValueContainer container1 = new DashboardValueContainer(getContext());

        String pending = "";
        String readyToShip = "";
        String shipped = "";
        String cancelled = "";
        String returned = "";
        String delivered = "";

        if(statistic != null){
            DashboardOrder order = statistic.getOrder();

            if(order != null){
                // Each count is formatted independently with grouping (e.g. 1200 gives "1,200");
                // if formatting throws, only that count falls back to its plain string form.
                try{
                    pending = String.format("%,d", order.pending);
                }catch (Exception ex){
                    pending = ""+order.pending;
                }

                try{
                    readyToShip = String.format("%,d", order.readyToShip);
                }catch (Exception ex){
                    readyToShip = ""+order.readyToShip;
                }

                try{
                    shipped = String.format("%,d", order.shipped);
                }catch (Exception ex){
                    shipped = ""+order.shipped;
                }

                try{
                    cancelled = String.format("%,d", order.cancelled);
                }catch (Exception ex){
                    cancelled = ""+order.cancelled;
                }

                try{
                    returned = String.format("%,d", order.returned);
                }catch (Exception ex){
                    returned = ""+order.returned;
                }

                try{
                    delivered = String.format("%,d", order.delivered);
                }catch (Exception ex){
                    delivered = ""+order.delivered;
                }

                // Progress is hidden only when the order data exists; otherwise the card keeps its
                // current spinner state.
                mOrdersCardView.hideProgress();
            }
        }

        container.add(getContext().getString(R.string.pending), pending, R.color.black, R.color.order_status_pending);
        container.add(getContext().getString(R.string.ready_to_ship), readyToShip, R.color.black, R.color.order_status_delivery_ready_to_ship);
        container.add(getContext().getString(R.string.shipped), shipped, R.color.black, R.color.order_status_delivery_shipped);
        container1.add(getContext().getString(R.string.canceled), cancelled, R.color.black, R.color.order_status_canceled);
        container1.add(getContext().getString(R.string.returned), returned, R.color.black, R.color.order_status_returned);
        container1.add(getContext().getString(R.string.delivered), delivered, R.color.black, R.color.order_status_delivered);

        mOrdersCardView.clearContainer();
        mOrdersCardView.addToContainer(container);
        mOrdersCardView.addToContainer(container1);
        mOrdersCardView.addFooter(getResources().getString(R.string.view_orders));
        mOrdersCardView.hidePlaceHolder();
    }

    /**
     * Draws a three-slice pie chart of live, inactive and sold-out products, with the total
     * product count as centre text, and mirrors the three counts in a coloured legend list beside
     * it.
     */
    public void initProducts(DashboardStatistic statistic){
        DashboardProduct product = null;
        if(statistic != null){
            product = statistic.getProduct();
        }
        String live = "";
        String inactive = "";
        String outOfStock = "";
        String total = "";

        List<Entry> entries = new ArrayList<Entry>();
        List<String> pieChartLabels = new ArrayList<>();
        Resources resources = getResources();

        // The three empty labels give one x label per slice, matching the three entries with
        // indices 0 to 2, so no slice text is shown.
        pieChartLabels.add("");
        pieChartLabels.add("");
        pieChartLabels.add("");

        if(product != null){
            // Entry indices 0, 1 and 2 must stay in the same order as the three colours set below,
            // or slices would take the wrong colour.
            entries.add(new Entry(product.live, 0));
            entries.add(new Entry(product.inactive, 1));
            entries.add(new Entry(product.soldOut, 2));

            try{
                // The total arrives as a string and is parsed before grouping, e.g. "1500" gives
                // "1,500"; if parsing fails, the raw string is shown.
                total = String.format("%,d", Integer.valueOf(product.total));
            }catch (Exception ex){
                total = product.total;
            }

            try{
                live = String.format("%,d", product.live);
            }catch (Exception ex){
                live = ""+product.live;
            }

            try{
                inactive = String.format("%,d", product.inactive);
            }catch (Exception ex){
                inactive = ""+product.inactive;
            }

            try{
                outOfStock = String.format("%,d", product.soldOut);
            }catch (Exception ex){
                outOfStock = ""+product.soldOut;
            }

            mProductsCardView.hideProgress();
        }else{
            // Without product data, the counts read "0" and the slices get zero values, but total
            // stays empty, so the pie centre shows no text.
            live = "0";
            inactive = "0";
            outOfStock = "0";
            entries.add(new Entry(0f, 0));
            entries.add(new Entry(0f, 1));
            entries.add(new Entry(0f, 2));
        }

        PieDataSet set1 = new PieDataSet(entries, "");
        // The slice spacing of 11 separates the slices visually; values are not drawn on the
        // slices themselves, only in the list below.
        set1.setSliceSpace(11f);
        set1.setColors(new int[]{
                resources.getColor(R.color.product_live),
                resources.getColor(R.color.product_inactive),
                resources.getColor(R.color.product_sold_out),
        });
        set1.setDrawValues(false);


        PieData data = new PieData(pieChartLabels, set1);
        mTotalProductsChart.setData(data);

        mTotalProductsChart.getLegend().setEnabled(false);
        mTotalProductsChart.setBackgroundColor(Color.TRANSPARENT);
        mTotalProductsChart.setDescription(null);

        mTotalProductsChart.setDrawMarkerViews(false);
        mTotalProductsChart.setCenterText(total);
        mTotalProductsChart.setCenterTextSize(16f);
        mTotalProductsChart.setDrawSliceText(false);
        mTotalProductsChart.setRotationEnabled(false);

        mTotalProductsChart.invalidate();
        // The legend list is cleared first so each call rebuilds exactly three rows, coloured like
        // the matching slices.
        mProductPieChartList.clearItems();
        mProductPieChartList.add(R.string.live, live, R.color.product_live);
        mProductPieChartList.add(R.string.inactive, inactive, R.color.product_inactive);
        mProductPieChartList.add(R.string.dashboard_out_of_stock, outOfStock, R.color.product_sold_out);

        mProductsCardView.addFooter(getResources().getString(R.string.view_products));
        mProductsCardView.hidePlaceHolder();
    }

    /**
     * The monthly return percentage arrives as a string and must parse as an integer, e.g. "7"
     * gives the text "7 %" and a progress of 7. A decimal such as "7.5" makes Integer.valueOf
     * throw NumberFormatException. Null input, or null account health, shows "0 %".
     */
    public void initReturns(DashboardStatistic statistic){
        int value = 0;
        if(statistic != null && statistic.getAccountHealth() != null){
            value = Integer.valueOf(statistic.getAccountHealth().monthReturnPercentage);
            mReturnsCardView.hideProgress();
        }

        mReturnsTextView.setText(value + " %");
        mReturnsCircularSeekBar.setProgress(value);
        mReturnsCardView.hidePlaceHolder();
    }

    /**
     * Same flow as initReturns, using the monthly cancellation percentage: an integer string is
     * shown as "n %" and as the bar's progress, and null input shows 0.
     */
    public void initCancellations(DashboardStatistic statistic){
        int value = 0;
        if(statistic != null && statistic.getAccountHealth() != null){
            value = Integer.valueOf(statistic.getAccountHealth().monthCancellationPercentage);
            mCancellationsCardView.hideProgress();
        }

        mCancellationsTextView.setText(value + " %");
        mCancellationsCircularSeekBar.setProgress(value);
        mCancellationsCardView.hidePlaceHolder();
    }

    /**
     * Same flow as initReturns, using the monthly two-day-shipped percentage for the response-rate
     * text and circular bar.
     */
    public void initResponseRate(DashboardStatistic statistic){
        int value = 0;
        if(statistic != null && statistic.getAccountHealth() != null){
            value = Integer.valueOf(statistic.getAccountHealth().monthTwoDaysShippedPercentage);
            mResponseRateCardView.hideProgress();
        }

        mResponseRateTextView.setText(value + " %");
        mResponseRateCircularSeekBar.setProgress(value);
        mResponseRateCardView.hidePlaceHolder();
    }

    /**
     * Plots daily sales as a filled line and shows their sum as the total. metric supplies the
     * days and metricType only the currency text, so either may be null independently. With no
     * days, the chart is empty and the total reads "0.00".
     */
    public void initSales(DashboardMetric metric,  DashboardMetricType metricType){
        List<DashboardMetricDay> metricDays = new ArrayList<>();
        List<Entry> entries = new ArrayList<Entry>();
        List<String> barLabels = new ArrayList<>();
        String currency = "";
        float total = 0;

        if(metricType != null){
            currency = CurrencyUtils.getCurrencyText(metricType.currencyFormat);
        }

        if(metric != null){
            metricDays = metric.getMetricDays();
        }

        int totalDays = metricDays.size();
        // Days are placed in reverse: with three days, j = 0 goes to x = 2, j = 1 to x = 1 and j =
        // 2 to x = 0, so the first day in the list is drawn rightmost.
        for(int j = 0;j < totalDays;j++){
            entries.add(new Entry(metricDays.get(j).getFloatDailySales(), metricDays.size() - 1 - j));
            barLabels.add("");
            // total accumulates as a float, e.g. days of 100.25 and 50 give 150.25, shown below as
            // "150.25".
            total += metricDays.get(j).getFloatDailySales();
        }

        // Without any sales the axis labels are drawn white so they stay invisible
        int color = total > 0 ? 0 : 1;

        // The value container is cleared before its single total row is added, so redrawing does
        // not stack rows.
        mSalesValueContainer.clearItems();
        String formattedTotal = String.format("%,.2f", total);
        mSalesValueContainer.add(getContext().getString(R.string.dashboard_total_sales, currency), formattedTotal);

        LineDataSet dataSet = new LineDataSet(entries, "");
        dataSet.setDrawCubic(false);
        dataSet.setCircleSize(5f);
        dataSet.setDrawFilled(true);
        dataSet.setColor(getResources().getColor(R.color.primary_green));
        dataSet.setFillColor(getResources().getColor(R.color.primary_green));
        dataSet.setDrawValues(false);

        CustomChartValueFormatter formatter = new CustomChartValueFormatter();

        LineData data = new LineData(barLabels, dataSet);
        mSalesLineChart.setData(data);
        mSalesLineChart.getLegend().setEnabled(false);
        mSalesLineChart.getAxisLeft().setEnabled(true);
        mSalesLineChart.getAxisLeft().setXOffset(10);
        // Left-axis labels go through CustomChartValueFormatter, while the grid lines are made
        // transparent and the x axis is disabled below, leaving only the formatted value labels.
        mSalesLineChart.getAxisLeft().setValueFormatter(formatter);
        mSalesLineChart.getAxisLeft().setGridColor(Color.TRANSPARENT);

        if(color != 0){
            mSalesLineChart.getAxisLeft().setTextColor(Color.WHITE);
        }else{
            mSalesLineChart.getAxisLeft().setTextColor(Color.BLACK);
        }

        mSalesLineChart.getAxisRight().setEnabled(false);
        mSalesLineChart.setBackgroundColor(Color.TRANSPARENT);
        mSalesLineChart.setDescription(null);
        mSalesLineChart.setDrawBorders(false);

        // Marker views stay enabled for this chart only; the pie and bar charts turn them off.
        mSalesLineChart.setDrawMarkerViews(true);
        mSalesLineChart.setDrawGridBackground(false);
        mSalesLineChart.getXAxis().setEnabled(false);
        mSalesLineChart.setDoubleTapToZoomEnabled(false);
        mSalesLineChart.setPinchZoom(false);
        mSalesLineChart.invalidate();

        // Unlike the other cards, progress is hidden even when metric is null, so an empty chart
        // replaces the spinner.
        mSalesCardView.hidePlaceHolder();
        mSalesCardView.hideProgress();
    }

    /**
     * Null input logs and returns, leaving the chart untouched. The bars themselves come from
     * every stored PayoutStatement; payout supplies only the currency format.
     */
    public void initPayout(PayoutStatistics payout){
        if(payout == null) {

            L.d("payout == null");
            return;
        }

        List<PayoutStatement> payoutStatements = PayoutStatement.manager.getAll();

        List<BarEntry> barEntries = new ArrayList<BarEntry>();
        List<String> barLabels = new ArrayList<>();
        double total = 0;

        int totalPayout = payoutStatements.size();
        // Each statement becomes one bar at index j, in list order, with an empty label. The sum
        // is kept as a double.
        for(int j = 0;j < totalPayout;j++){
            float value = payoutStatements.get(j).getPayout();
            total += value;
            barEntries.add(new BarEntry(value, j));
            barLabels.add("");
        }

        mPayoutValueContainer.clearItems();
        String currency = CurrencyUtils.getCurrencyText(payout.getCurrencyFormat());
        // The total is shown through plain string concatenation, without grouping or fixed
        // decimals, e.g. 100.5 and 200 give "300.5".
        mPayoutValueContainer.add(getContext().getString(R.string.dashboard_total_payout, currency), ""+total);

        BarDataSet dataSet = new BarDataSet(barEntries, "");
        dataSet.setColor(getResources().getColor(R.color.primary_green));
        dataSet.setDrawValues(false);


        BarData data = new BarData(barLabels, dataSet);

        mTotalPayoutChart.setData(data);
        mTotalPayoutChart.getLegend().setEnabled(false);
        // Both y axes and the x axis are disabled, so only the bars and the total above them
        // convey the values.
        mTotalPayoutChart.getAxisLeft().setEnabled(false);
        mTotalPayoutChart.getAxisRight().setEnabled(false);
        mTotalPayoutChart.setBackgroundColor(Color.TRANSPARENT);
        mTotalPayoutChart.setDescription(null);
        mTotalPayoutChart.setDrawBorders(false);
        mTotalPayoutChart.setDrawMarkerViews(false);
        mTotalPayoutChart.setDrawGridBackground(false);
        mTotalPayoutChart.getXAxis().setEnabled(false);
        mTotalPayoutChart.setDoubleTapToZoomEnabled(false);
        mTotalPayoutChart.setPinchZoom(false);
        mTotalPayoutChart.invalidate();

        mPayoutCardView.addFooter(getResources().getString(R.string.view_payouts));
        mPayoutCardView.hidePlaceHolder();
        mPayoutCardView.hideProgress();
        mPayoutCardView.setVisibility(View.GONE);
    }

    /**
     * Each handler fires a new event of its own type on the injected manager. The binder's
     * debouncing listener is what calls these methods.
     */
    @OnClick(R.id.pending_orders_cardview)
    void onPendingOrdersClicked(){
        mEventManager.fire(new DashboardClickPendingOrdersEvent());
    }

    @OnClick(R.id.orders_cardview)
    void onOrdersClicked(){
        mEventManager.fire(new DashboardClickOrdersEvent());
    }

    @OnClick(R.id.payout_cardview)
    void onPayoutsClicked(){
        mEventManager.fire(new DashboardClickPayoutsEvent());
    }

    @OnClick(R.id.returns_cardview)
    void onReturnsClicked(){

        mEventManager.fire(new DashboardClickReturnedOrderEvent());
    }

    @OnClick(R.id.cancellations_cardview)
    void onCancellationClicked(){
        mEventManager.fire(new DashboardClickCancelledOrderEvent());
    }

    @OnClick(R.id.response_rate_cardview)
    void onResponseRateClicked(){
        mEventManager.fire(new DashboardClickResponseRateEvent());
    }

    @OnClick(R.id.products_cardview)
    void onProductsClicked(){
        mEventManager.fire(new DashboardClickProductsEvent());
    }

    @OnClick(R.id.sales_cardview)
    void onSalesClicked(){
        mEventManager.fire(new DashboardClickSalesEvent());
    }

    @OnClick(R.id.sales_of_day_cardview)
    void onSalesOfDayClicked(){
        mEventManager.fire(new DashboardClickSalesOfDayEvent());
    }

    /**
     * Toggles placeholders on six cards only; the sales, sales-of-day and payout cards are not
     * affected.
     */
    public void showPlaceHolders(boolean show){
        mProductsCardView.showPlaceHolder(show);
        mOrdersCardView.showPlaceHolder(show);
        mPendingOrdersCardView.showPlaceHolder(show);
        mResponseRateCardView.showPlaceHolder(show);
        mCancellationsCardView.showPlaceHolder(show);
        mReturnsCardView.showPlaceHolder(show);
    }

    /**
     * These two getters expose the sales cards directly, so callers act on the same view instances
     * the dashboard draws into.
     */
    public DashboardCardView getSalesOfDayCardView() {
        return mSalesOfDayCardView;
    }

    public DashboardCardView getSalesCardView() {
        return mSalesCardView;
    }

    /**
     * Returns 0 when the string is not a valid float, e.g. "abc" gives 0 and "12.5" gives 12.5;
     * only NumberFormatException is caught.
     */
    private float convertToDecimal(String value){
        float result = 0;
        try{
            result = Float.parseFloat(value);
        }catch (NumberFormatException ex){}
        return result;
    }
}
