/*
 * Assigns PayoutContainerFragment's view pager and bar chart from the payout_viewpager and
 * payout_chart ids in source, requiring each one and casting it to its field type. unbind nulls
 * both fields.
 */
package com.soltanor.android.payout;

import butterknife.ButterKnife;

import com.soltanor.android.R;

public class PayoutContainerFragment$$ViewBinder<T extends com.soltanor.android.payout.PayoutContainerFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mViewPager = finder.castView(finder.findRequiredView(source, R.id.payout_viewpager, "field 'mViewPager'"), R.id.payout_viewpager, "field 'mViewPager'");
    target.mBarChart = finder.castView(finder.findRequiredView(source, R.id.payout_chart, "field 'mBarChart'"), R.id.payout_chart, "field 'mBarChart'");
  }

  @Override
  public void unbind(T target) {
    target.mViewPager = null;
    target.mBarChart = null;
  }
}
