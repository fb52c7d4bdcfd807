/*
 * Binds the order list fragment's recycler view and swipe-refresh container to their layout views
 * after the base loading fragment's views are bound. On unbind it clears both fields, so the
 * fragment keeps no view references.
 */
package com.soltanor.android.order;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife;

import com.soltanor.android.R;
import com.soltanor.android.core.BaseLoadingFragment$$ViewBinder;

public class OrderListFragment$$ViewBinder<T extends OrderListFragment> extends BaseLoadingFragment$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The parent binding runs first so base-class fields are set before these two.
        // findRequiredView fails if either id is missing from the inflated view.
        super.bind(finder, target, source);

        target.orderRecyclerView = finder.castView(finder.findRequiredView(source, R.id.seller_orders_recycler_view, "field 'orderRecyclerView'"), R.id.seller_orders_recycler_view, "field 'orderRecyclerView'");
        target.swipeRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.swipe_refresh_container, "field 'swipeRefreshLayout'"), R.id.swipe_refresh_container, "field 'swipeRefreshLayout'");
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        target.orderRecyclerView = null;
        target.swipeRefreshLayout = null;
    }
}
