/*
 * Fills HelpActivity's toolbar and progressBar fields from the inflated views by id and casts each
 * one to its field type. A missing id fails with the field named in the message. Unbind nulls both
 * fields so the activity stops referencing the views.
 */
package com.soltanor.android.help;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.soltanor.android.R;

public class HelpActivity$$ViewBinder<T extends HelpActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.base_progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.base_progress_bar, "field 'progressBar'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.progressBar = null;
  }
}
