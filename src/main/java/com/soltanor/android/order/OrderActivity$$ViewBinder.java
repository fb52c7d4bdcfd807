/*
 * Binds the activity's toolbar field: bind looks up the required R.id.toolbar view in the source
 * and casts it into target.toolbar, and unbind sets that field back to null so the view is no
 * longer referenced.
 */
package com.soltanor.android.order;

import android.view.View;

import butterknife.ButterKnife;

import com.soltanor.android.R;

// Generated code from Butter Knife. Do not modify!
public class OrderActivity$$ViewBinder<T extends com.soltanor.android.order.OrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
  }
}
