/*
 * Fills WebViewFragment's webView from its inflated layout by id, failing with the field named if
 * the id is missing, and nulls the field on unbind.
 */
package com.soltanor.android.help;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.soltanor.android.R;

public class WebViewFragment$$ViewBinder<T extends WebViewFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web_view, "field 'webView'");
    target.webView = finder.castView(view, R.id.web_view, "field 'webView'");
  }

  @Override public void unbind(T target) {
    target.webView = null;
  }
}
