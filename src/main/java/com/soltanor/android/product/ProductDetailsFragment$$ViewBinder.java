/*
 * Binds the layout's product_details_view to the fragment's mRootView after the base binder has
 * run, and clears that field again on unbind, again after the base class.
 */
package com.soltanor.android.product;

import android.view.View;

import butterknife.ButterKnife;

import com.soltanor.android.R;
import com.soltanor.android.core.BaseLoadingFragment$$ViewBinder;
import com.soltanor.android.product.view.ProductDetailsView;

public class ProductDetailsFragment$$ViewBinder<T extends ProductDetailsFragment> extends BaseLoadingFragment$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // findRequiredView fails, naming mRootView in its message, when the layout has no view
        // with this id.
        view = finder.findRequiredView(source, R.id.product_details_view, "field 'mRootView'");
        target.mRootView = finder.castView(view, R.id.product_details_view, "field 'mRootView'");
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        target.mRootView = null;
    }
}
