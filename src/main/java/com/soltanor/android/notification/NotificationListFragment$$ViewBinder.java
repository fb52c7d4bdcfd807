/*
 * Butter Knife binder that fills the fragment's recycler view and swipe-refresh fields from its
 * inflated layout, and clears them again on unbind.
 */
package com.soltanor.android.notification;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.soltanor.android.R;
import com.soltanor.android.core.BaseLoadingFragment$$ViewBinder;
import com.soltanor.android.views.CustomSwipeRefreshLayout;

public class NotificationListFragment$$ViewBinder<T extends NotificationListFragment> extends BaseLoadingFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first so the inherited fields are set before this fragment's fields.
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails if the id is missing from the layout, so layout and field must stay
    // in step.
    view = finder.findRequiredView(source, R.id.notifications_recycler_view, "field 'notificationListRecyclerView'");
    target.notificationListRecyclerView = finder.castView(view, R.id.notifications_recycler_view, "field 'notificationListRecyclerView'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_container, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_container, "field 'swipeRefreshLayout'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling the fields on unbind drops the fragment's references to the old view tree.
    target.notificationListRecyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
