/*
 * Wires the fragment's two buttons to its click handlers after the base class binder has done its
 * own binding. Each button is looked up as required, so a layout missing either id fails at bind
 * time with the target method named in the error.
 */
package com.soltanor.android.feedback;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soltanor.android.R;
import com.soltanor.android.core.BaseLoadingFragment$$ViewBinder;

public class FeedbackFragment$$ViewBinder<T extends FeedbackFragment> extends BaseLoadingFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.rate_us_btn, "method 'onRateUsClicked'");
    // The debouncing listener drops rapid repeat taps, so a quick double tap does not fire the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRateUsClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.feedback_btn, "method 'onFeedbackClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onFeedbackClicked();
      }
    });
  }

  /**
   * This class binds no fields, so unbinding only defers to the base class.
   */
  @Override public void unbind(T target) {
    super.unbind(target);
  }
}
