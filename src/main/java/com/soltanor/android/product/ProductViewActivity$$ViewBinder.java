/*
 * Binds ProductViewActivity's toolbar field to its view by id when the activity binds, as a
 * required lookup, and sets the field back to null on unbind.
 */
package com.soltanor.android.product;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.soltanor.android.R;

public class ProductViewActivity$$ViewBinder<T extends ProductViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
  }
}
