/*
 * Connects a PayoutWeekDetailsFragment to its layout through ButterKnife. bind first lets the base
 * binder attach its own views, then looks up each of the twelve TextViews by id and stores it in
 * the matching package-visible field. unbind reverses this by clearing the same fields after the
 * base unbind. The ids and fields here must stay in step with the @Bind annotations on the
 * fragment.
 */
package com.soltanor.android.payout;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.soltanor.android.R;
import com.soltanor.android.core.BaseLoadingFragment$$ViewBinder;

public class PayoutWeekDetailsFragment$$ViewBinder<T extends PayoutWeekDetailsFragment> extends BaseLoadingFragment$$ViewBinder<T> {
  /**
   * source is the view that findRequiredView searches; the base call runs first so inherited
   * fields are set before these.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with an error naming the field in the quoted text when the id is
    // absent, and castView does the same when the view is not a TextView, so a layout change
    // surfaces at bind time rather than as a later null.
    view = finder.findRequiredView(source, R.id.opening_balance_value, "field 'mOpeningBalanceValue'");
    target.mOpeningBalanceValue = finder.castView(view, R.id.opening_balance_value, "field 'mOpeningBalanceValue'");
    view = finder.findRequiredView(source, R.id.item_revenue_value, "field 'mItemRevenueValue'");
    target.mItemRevenueValue = finder.castView(view, R.id.item_revenue_value, "field 'mItemRevenueValue'");
    view = finder.findRequiredView(source, R.id.other_revenue_value, "field 'mOtherRevenueValue'");
    target.mOtherRevenueValue = finder.castView(view, R.id.other_revenue_value, "field 'mOtherRevenueValue'");
    view = finder.findRequiredView(source, R.id.fees_total_value, "field 'mFeesTotalValue'");
    target.mFeesTotalValue = finder.castView(view, R.id.fees_total_value, "field 'mFeesTotalValue'");
    view = finder.findRequiredView(source, R.id.first_sub_total_value, "field 'mFirstSubTotalValue'");
    target.mFirstSubTotalValue = finder.castView(view, R.id.first_sub_total_value, "field 'mFirstSubTotalValue'");
    view = finder.findRequiredView(source, R.id.refunds_value, "field 'mRefundsValue'");
    target.mRefundsValue = finder.castView(view, R.id.refunds_value, "field 'mRefundsValue'");
    view = finder.findRequiredView(source, R.id.fees_on_refunds_value, "field 'mFeesOnRefundsValue'");
    target.mFeesOnRefundsValue = finder.castView(view, R.id.fees_on_refunds_value, "field 'mFeesOnRefundsValue'");
    // These two ids have no _value suffix, unlike the neighbouring ones; they match the ids on the
    // fragment's @Bind annotations.
    view = finder.findRequiredView(source, R.id.second_sub_total, "field 'mSecondSubTotalValue'");
    target.mSecondSubTotalValue = finder.castView(view, R.id.second_sub_total, "field 'mSecondSubTotalValue'");
    view = finder.findRequiredView(source, R.id.closing_balance, "field 'mClosingBalanceValue'");
    target.mClosingBalanceValue = finder.castView(view, R.id.closing_balance, "field 'mClosingBalanceValue'");
    view = finder.findRequiredView(source, R.id.guarantee_deposit_value, "field 'mGuaranteeDepositValue'");
    target.mGuaranteeDepositValue = finder.castView(view, R.id.guarantee_deposit_value, "field 'mGuaranteeDepositValue'");
    view = finder.findRequiredView(source, R.id.total_payout_label, "field 'mTotalLabel'");
    target.mTotalLabel = finder.castView(view, R.id.total_payout_label, "field 'mTotalLabel'");
    view = finder.findRequiredView(source, R.id.total_payout_value, "field 'mTotalValue'");
    target.mTotalValue = finder.castView(view, R.id.total_payout_value, "field 'mTotalValue'");
  }

  /**
   * Clearing every field lets the destroyed view hierarchy be collected while the fragment object
   * lives on.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.mOpeningBalanceValue = null;
    target.mItemRevenueValue = null;
    target.mOtherRevenueValue = null;
    target.mFeesTotalValue = null;
    target.mFirstSubTotalValue = null;
    target.mRefundsValue = null;
    target.mFeesOnRefundsValue = null;
    target.mSecondSubTotalValue = null;
    target.mClosingBalanceValue = null;
    target.mGuaranteeDepositValue = null;
    target.mTotalLabel = null;
    target.mTotalValue = null;
  }
}
