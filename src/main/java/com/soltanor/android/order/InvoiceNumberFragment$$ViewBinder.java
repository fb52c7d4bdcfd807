/*
 * Binds the invoice-number screen's views into its fragment and wires the continue button's click
 * to the fragment's handler. bind runs the base binder first so inherited views are set before
 * these, and unbind clears the base fields before these three. Every lookup here is required, so a
 * layout missing any of the ids fails at bind time.
 */
package com.soltanor.android.order;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soltanor.android.R;
import com.soltanor.android.core.BaseLoadingFragment$$ViewBinder;

public class InvoiceNumberFragment$$ViewBinder<T extends com.soltanor.android.order.InvoiceNumberFragment> extends BaseLoadingFragment$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws if the inflated layout has no view with this id, and the description
    // string names the field and method in that error.
    view = finder.findRequiredView(source, R.id.continue_btn, "field 'mContinueBtn' and method 'onContinueBtnClicked'");
    target.mContinueBtn = view;
    // ButterKnife's debouncing listener ignores a repeat click posted before the previous one has
    // been dispatched, so a quick double tap opens one confirmation dialog, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueBtnClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.invoice_num_edit_text, "field 'mInvoiceNumEditText'");
    // castView casts to EditText, failing with the same description if the view under this id is
    // of another type.
    target.mInvoiceNumEditText = finder.castView(view, R.id.invoice_num_edit_text, "field 'mInvoiceNumEditText'");
    view = finder.findRequiredView(source, R.id.invoice_num_progress_bar, "field 'mInvoiceProgressbar'");
    target.mInvoiceProgressbar = view;
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    // Dropping the references stops the fragment from holding views after its view hierarchy is
    // gone.
    target.mContinueBtn = null;
    target.mInvoiceNumEditText = null;
    target.mInvoiceProgressbar = null;
  }
}
