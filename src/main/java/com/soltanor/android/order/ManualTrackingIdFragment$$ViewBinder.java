/*
 * Binds the manual tracking-id screen's views into its fragment and wires the prepare-shipping
 * button's click to the fragment's handler. The base binder runs first in both bind and unbind,
 * and a layout missing any of these ids fails at bind time.
 */
package com.soltanor.android.order;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soltanor.android.R;
import com.soltanor.android.core.BaseLoadingFragment$$ViewBinder;

public class ManualTrackingIdFragment$$ViewBinder<T extends com.soltanor.android.order.ManualTrackingIdFragment> extends BaseLoadingFragment$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws if the layout lacks this id, and the string names the field and
    // method in that error.
    view = finder.findRequiredView(source, R.id.prepare_shipping_btn, "field 'prepareShippingButton' and method 'onPrepareShippingClicked'");
    target.prepareShippingButton = view;
    // The debouncing listener ignores a click posted before the previous one has been dispatched,
    // so a double tap cannot fire the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrepareShippingClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tracking_id_edit_text, "field 'trackingIdEditText'");
    // castView fails with this description if the view under this id is not an EditText.
    target.trackingIdEditText = finder.castView(view, R.id.tracking_id_edit_text, "field 'trackingIdEditText'");
    view = finder.findRequiredView(source, R.id.man_tracking_id_progress_bar, "field 'mTrackingProgressBar'");
    target.mTrackingProgressBar = view;
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    // Clearing the references keeps the fragment from holding destroyed views.
    target.prepareShippingButton = null;
    target.trackingIdEditText = null;
    target.mTrackingProgressBar = null;
  }
}
