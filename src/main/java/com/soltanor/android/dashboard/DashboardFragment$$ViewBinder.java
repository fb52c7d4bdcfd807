/*
 * Binds the dashboard fragment's swipe-refresh container and scroll view from the inflated layout,
 * after the base binder has bound its own views. Unbinding clears both fields again.
 */
package com.soltanor.android.dashboard;

import android.view.View;

import butterknife.ButterKnife;

import com.soltanor.android.R;
import com.soltanor.android.core.BaseLoadingFragment$$ViewBinder;

public class DashboardFragment$$ViewBinder<T extends DashboardFragment> extends BaseLoadingFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binder runs first so the base fragment's views are bound before these two.
    // ButterKnife's findRequiredView throws if either id is missing from the source.
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.swipe_refresh_container, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_container, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.content_scrollview, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.content_scrollview, "field 'mScrollView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.mSwipeRefreshLayout = null;
    target.mScrollView = null;
  }
}
