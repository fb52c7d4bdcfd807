/*
 * Connects a SearchHistoryFragment to its inflated layout. bind finds the history list and the
 * delete button, stores the list in the fragment's listView field and routes button taps to
 * onHistoryDeleteClicked; unbind clears the list reference.
 */
package com.soltanor.android.search;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soltanor.android.R;

public class SearchHistoryFragment$$ViewBinder<T extends SearchHistoryFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.history_list, "field 'listView'");
    target.listView = finder.castView(view, R.id.history_list, "field 'listView'");
    // The debouncing listener keeps rapid repeated taps from each reaching the fragment.
    view = finder.findRequiredView(source, R.id.delete_history_button, "method 'onHistoryDeleteClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onHistoryDeleteClicked();
        }
      });
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
