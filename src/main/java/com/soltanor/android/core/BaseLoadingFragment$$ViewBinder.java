/*
 * Binds BaseLoadingFragment's annotated fields to views found in the given source and wires its
 * two click handlers, then clears those fields on unbind. Each lookup uses findRequiredView, which
 * throws when the id is missing, with a message naming the field or method. TextView, Button and
 * ImageView fields are converted by castView. Both click listeners are DebouncingOnClickListener
 * instances. unbind nulls the seven view fields but leaves the listeners set on the views.
 */
package com.soltanor.android.core;

import android.view.View;

import com.soltanor.android.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class BaseLoadingFragment$$ViewBinder<T extends BaseLoadingFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = view;
    view = finder.findRequiredView(source, R.id.info_container, "field 'infoContainer'");
    target.infoContainer = view;
    view = finder.findRequiredView(source, R.id.info_title, "field 'infoTitle'");
    target.infoTitle = finder.castView(view, R.id.info_title, "field 'infoTitle'");
    view = finder.findRequiredView(source, R.id.info_text, "field 'infoText'");
    target.infoText = finder.castView(view, R.id.info_text, "field 'infoText'");
    view = finder.findRequiredView(source, R.id.action_btn, "field 'actionButton'");
    target.actionButton = finder.castView(view, R.id.action_btn, "field 'actionButton'");
    view = finder.findRequiredView(source, R.id.info_icon, "field 'infoImageView'");
    target.infoImageView = finder.castView(view, R.id.info_icon, "field 'infoImageView'");
    view = finder.findRequiredView(source, R.id.no_internet_connection_panel, "field 'mNoInternetConnectionPanel' and method 'clickOnNoInternetPanel'");
    target.mNoInternetConnectionPanel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.clickOnNoInternetPanel();
      }
    });
    // The close button is never stored in a field; it only gets a click listener.
    view = finder.findRequiredView(source, R.id.close_no_internet_panel, "method 'closeNoInternetPanel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.closeNoInternetPanel();
      }
    });
  }

  @Override public void unbind(T target) {
    target.progressBar = null;
    target.infoContainer = null;
    target.infoTitle = null;
    target.infoText = null;
    target.actionButton = null;
    target.infoImageView = null;
    target.mNoInternetConnectionPanel = null;
  }
}
