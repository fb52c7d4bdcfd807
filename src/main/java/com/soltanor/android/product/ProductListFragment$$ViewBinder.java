/*
 * Connects ProductListFragment's three view fields to views in its inflated layout and releases
 * them again. bind lets the base binder fill the inherited fields first, then finds each view by
 * id and casts it to the field's type. unbind clears the base fields and then nulls these three,
 * so the fragment no longer holds its views.
 */
package com.soltanor.android.product;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.soltanor.android.R;
import com.soltanor.android.core.BaseLoadingFragment$$ViewBinder;
import com.soltanor.android.views.CustomSwipeRefreshLayout;

public class ProductListFragment$$ViewBinder<T extends ProductListFragment> extends BaseLoadingFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Each lookup is a required one, and its message names the field so a missing id in the layout
    // points to the field that needed it.
    view = finder.findRequiredView(source, R.id.seller_products_recycler_view, "field 'productRecyclerView'");
    target.productRecyclerView = finder.castView(view, R.id.seller_products_recycler_view, "field 'productRecyclerView'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_container, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_container, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.header, "field 'headerView'");
    target.headerView = finder.castView(view, R.id.header, "field 'headerView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.productRecyclerView = null;
    target.swipeRefreshLayout = null;
    target.headerView = null;
  }
}
