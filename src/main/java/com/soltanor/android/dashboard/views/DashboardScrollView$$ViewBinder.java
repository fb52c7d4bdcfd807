/*
 * Wires each dashboard view field of a DashboardScrollView to the child view with the matching id
 * in a source, and routes clicks on the clickable cards to the target's handler methods. bind runs
 * once per binding: it looks each id up, casts the view to the field's type, stores it in the
 * target's field, and for cards that have a handler it installs a click listener calling that
 * handler. unbind clears the same 21 fields, so bind must come first and the two lists must name
 * the same fields.
 */
package com.soltanor.android.dashboard.views;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soltanor.android.R;

/**
 * T is bounded to DashboardScrollView so the binder can write its package-private fields and call
 * its handler methods directly.
 */
public class DashboardScrollView$$ViewBinder<T extends com.soltanor.android.dashboard.views.DashboardScrollView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each click listener is installed on the view just
    // found, before the next lookup replaces it.
    View view;
    // findRequiredView fails if the id is missing from source; the quoted description names the
    // field and the handler so that failure says which binding broke.
    view = finder.findRequiredView(source, R.id.pending_orders_cardview, "field 'mPendingOrdersCardView' and method 'onPendingOrdersClicked'");
    // castView converts the plain View to the field's declared type (here DashboardCardView),
    // failing with the same description if the layout holds a different view class.
    target.mPendingOrdersCardView = finder.castView(view, R.id.pending_orders_cardview, "field 'mPendingOrdersCardView'");
    // The debouncing listener drops repeated clicks that arrive in quick succession, so one tap
    // fires the handler once; doClick ignores the clicked view and always calls the same handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPendingOrdersClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.sales_of_day_cardview, "field 'mSalesOfDayCardView' and method 'onSalesOfDayClicked'");
    target.mSalesOfDayCardView = finder.castView(view, R.id.sales_of_day_cardview, "field 'mSalesOfDayCardView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSalesOfDayClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.orders_cardview, "field 'mOrdersCardView' and method 'onOrdersClicked'");
    target.mOrdersCardView = finder.castView(view, R.id.orders_cardview, "field 'mOrdersCardView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOrdersClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.products_cardview, "field 'mProductsCardView' and method 'onProductsClicked'");
    target.mProductsCardView = finder.castView(view, R.id.products_cardview, "field 'mProductsCardView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProductsClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.returns_cardview, "field 'mReturnsCardView' and method 'onReturnsClicked'");
    target.mReturnsCardView = finder.castView(view, R.id.returns_cardview, "field 'mReturnsCardView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReturnsClicked();
      }
    });
    // The handler name is singular, onCancellationClicked, and must match the method in the target
    // exactly.
    view = finder.findRequiredView(source, R.id.cancellations_cardview, "field 'mCancellationsCardView' and method 'onCancellationClicked'");
    target.mCancellationsCardView = finder.castView(view, R.id.cancellations_cardview, "field 'mCancellationsCardView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancellationClicked();
      }
    });
    // Views from here to the response-rate card have no click handler, so they are only looked up
    // and cast; their descriptions name the field alone.
    view = finder.findRequiredView(source, R.id.cancellations_percentage, "field 'mCancellationsTextView'");
    target.mCancellationsTextView = finder.castView(view, R.id.cancellations_percentage, "field 'mCancellationsTextView'");
    view = finder.findRequiredView(source, R.id.cancellations_circular, "field 'mCancellationsCircularSeekBar'");
    target.mCancellationsCircularSeekBar = finder.castView(view, R.id.cancellations_circular, "field 'mCancellationsCircularSeekBar'");
    view = finder.findRequiredView(source, R.id.response_rate_percentage, "field 'mResponseRateTextView'");
    target.mResponseRateTextView = finder.castView(view, R.id.response_rate_percentage, "field 'mResponseRateTextView'");
    // The response-rate seek bar is read from the id response_date_circular; this id must match
    // both the layout and the @Bind annotation on the field.
    view = finder.findRequiredView(source, R.id.response_date_circular, "field 'mResponseRateCircularSeekBar'");
    target.mResponseRateCircularSeekBar = finder.castView(view, R.id.response_date_circular, "field 'mResponseRateCircularSeekBar'");
    view = finder.findRequiredView(source, R.id.response_rate_cardview, "field 'mResponseRateCardView' and method 'onResponseRateClicked'");
    target.mResponseRateCardView = finder.castView(view, R.id.response_rate_cardview, "field 'mResponseRateCardView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResponseRateClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.sales_cardview, "field 'mSalesCardView' and method 'onSalesClicked'");
    target.mSalesCardView = finder.castView(view, R.id.sales_cardview, "field 'mSalesCardView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSalesClicked();
      }
    });
    // The pie, line and bar charts and the value containers take no clicks; only the card views
    // around them do.
    view = finder.findRequiredView(source, R.id.total_products_chart, "field 'mTotalProductsChart'");
    target.mTotalProductsChart = finder.castView(view, R.id.total_products_chart, "field 'mTotalProductsChart'");
    view = finder.findRequiredView(source, R.id.sales_chart, "field 'mSalesLineChart'");
    target.mSalesLineChart = finder.castView(view, R.id.sales_chart, "field 'mSalesLineChart'");
    view = finder.findRequiredView(source, R.id.payout_cardview, "field 'mPayoutCardView' and method 'onPayoutsClicked'");
    target.mPayoutCardView = finder.castView(view, R.id.payout_cardview, "field 'mPayoutCardView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayoutsClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.returns_percentage, "field 'mReturnsTextView'");
    target.mReturnsTextView = finder.castView(view, R.id.returns_percentage, "field 'mReturnsTextView'");
    view = finder.findRequiredView(source, R.id.returns_circular, "field 'mReturnsCircularSeekBar'");
    target.mReturnsCircularSeekBar = finder.castView(view, R.id.returns_circular, "field 'mReturnsCircularSeekBar'");
    view = finder.findRequiredView(source, R.id.sales_value_container, "field 'mSalesValueContainer'");
    target.mSalesValueContainer = finder.castView(view, R.id.sales_value_container, "field 'mSalesValueContainer'");
    view = finder.findRequiredView(source, R.id.products_piechart_list, "field 'mProductPieChartList'");
    target.mProductPieChartList = finder.castView(view, R.id.products_piechart_list, "field 'mProductPieChartList'");
    view = finder.findRequiredView(source, R.id.payout_value_container, "field 'mPayoutValueContainer'");
    target.mPayoutValueContainer = finder.castView(view, R.id.payout_value_container, "field 'mPayoutValueContainer'");
    view = finder.findRequiredView(source, R.id.total_payout_chart, "field 'mTotalPayoutChart'");
    target.mTotalPayoutChart = finder.castView(view, R.id.total_payout_chart, "field 'mTotalPayoutChart'");
  }

  /**
   * Releases every reference written by bind by setting it to null, in the same set of fields.
   */
  @Override
  public void unbind(T target) {
    target.mPendingOrdersCardView = null;
    target.mSalesOfDayCardView = null;
    target.mOrdersCardView = null;
    target.mProductsCardView = null;
    target.mReturnsCardView = null;
    target.mCancellationsCardView = null;
    target.mCancellationsTextView = null;
    target.mCancellationsCircularSeekBar = null;
    target.mResponseRateTextView = null;
    target.mResponseRateCircularSeekBar = null;
    target.mResponseRateCardView = null;
    target.mSalesCardView = null;
    target.mTotalProductsChart = null;
    target.mSalesLineChart = null;
    target.mPayoutCardView = null;
    target.mReturnsTextView = null;
    target.mReturnsCircularSeekBar = null;
    target.mSalesValueContainer = null;
    target.mProductPieChartList = null;
    target.mPayoutValueContainer = null;
    target.mTotalPayoutChart = null;
  }
}
