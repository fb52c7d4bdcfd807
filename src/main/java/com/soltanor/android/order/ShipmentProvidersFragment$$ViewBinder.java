/*
 * Binds the shipment provider screen's views to the fragment's fields by resource id, after
 * letting the parent binder bind its own views first. The shipping button, the button's label and
 * the provider list are assigned, and so is the progress view. The label and the list are cast to
 * their field types. Clicks on the shipping button reach onPrepareShippingClicked through a
 * debouncing listener. unbind clears the same four fields after the parent's unbind.
 */
package com.soltanor.android.order;

import android.view.View;

import com.soltanor.android.R;

public class ShipmentProvidersFragment$$ViewBinder<T extends com.soltanor.android.order.ShipmentProvidersFragment> extends com.soltanor.android.core.BaseLoadingFragment$$ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with this description if the layout lacks the id, so renaming a field
    // or id means updating both sides.
    view = finder.findRequiredView(source, R.id.shipping_action_btn, "field 'actionTextButton' and method 'onPrepareShippingClicked'");
    target.actionTextButton = view;
    // ButterKnife's debouncing listener drops a second click that lands in quick succession, so
    // one tap starts one shipping action.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onPrepareShippingClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.action_btn_text, "field 'actionButtonTextView'");
    target.actionButtonTextView = finder.castView(view, R.id.action_btn_text, "field 'actionButtonTextView'");
    view = finder.findRequiredView(source, R.id.shipment_providers_list_view, "field 'providersListView'");
    target.providersListView = finder.castView(view, R.id.shipment_providers_list_view, "field 'providersListView'");
    view = finder.findRequiredView(source, R.id.shipment_progress_bar, "field 'mProgressBar'");
    target.mProgressBar = view;
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.actionTextButton = null;
    target.actionButtonTextView = null;
    target.providersListView = null;
    target.mProgressBar = null;
  }
}
