/*
 * Fills HelpFragment's recyclerView from the inflated view by id, failing with the field named if
 * the id is missing, and nulls the field on unbind so the fragment drops the view.
 */
package com.soltanor.android.help;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.soltanor.android.R;

public class HelpFragment$$ViewBinder<T extends HelpFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.help_recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.help_recycler_view, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
  }
}
