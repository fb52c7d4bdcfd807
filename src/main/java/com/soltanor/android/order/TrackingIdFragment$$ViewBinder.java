/*
 * Attaches click handling for the tracking id screen after the parent binder has run. The barcode
 * scanner and manual entry buttons each get a debouncing listener that forwards to the matching
 * fragment method. No fields are assigned here, so unbind only delegates to the parent.
 */
package com.soltanor.android.order;

import android.view.View;

import com.soltanor.android.R;

public class TrackingIdFragment$$ViewBinder<T extends com.soltanor.android.order.TrackingIdFragment> extends com.soltanor.android.core.BaseLoadingFragment$$ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // The description names the method, so a missing id fails binding with a message pointing to
    // the handler.
    view = finder.findRequiredView(source, R.id.barcode_scanner_btn, "method 'onBarcodeScannerClicked'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onBarcodeScannerClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.manually_btn, "method 'onManuallyClicked'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onManuallyClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

  }
}
