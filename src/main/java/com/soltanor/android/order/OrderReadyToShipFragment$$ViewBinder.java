/*
 * Connects OrderReadyToShipFragment's view fields and click handler to a root view. bind looks up
 * each view by id, casts it to the field's type and stores it, then wires the ship button to
 * onShipOrderClicked, and unbind clears the same fields. The base class fields are bound and
 * unbound first through the super calls.
 */
package com.soltanor.android.order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soltanor.android.R;
import com.soltanor.android.core.BaseLoadingFragment$$ViewBinder;

public class OrderReadyToShipFragment$$ViewBinder<T extends OrderReadyToShipFragment>
    extends BaseLoadingFragment$$ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Base class views are bound first, so the fragment's inherited fields are ready alongside its
    // own.
    super.bind(finder, target, source);
    View view;
    // findRequiredView fails with the quoted field name when the id is missing from the layout, so
    // a layout change shows up here rather than as a later null.
    view = finder.findRequiredView(source, R.id.order_no_label, "field 'orderNoTextView'");
    target.orderNoTextView = finder.castView(view, R.id.order_no_label, "field 'orderNoTextView'");
    view = finder.findRequiredView(source, R.id.order_tracking_id_label, "field 'trackingIdTextView'");
    target.trackingIdTextView = finder.castView(view, R.id.order_tracking_id_label, "field 'trackingIdTextView'");
    view = finder.findRequiredView(source, R.id.order_shipping_provider_label, "field 'shippingProviderTextView'");
    target.shippingProviderTextView = finder.castView(view, R.id.order_shipping_provider_label, "field 'shippingProviderTextView'");
    view = finder.findRequiredView(source, R.id.tracking_id_container, "field 'trackingIdContainer'");
    target.trackingIdContainer = finder.castView(view, R.id.tracking_id_container, "field 'trackingIdContainer'");
    view = finder.findRequiredView(source, R.id.shipping_provider_container, "field 'shippingProviderContainer'");
    target.shippingProviderContainer = finder.castView(view, R.id.shipping_provider_container, "field 'shippingProviderContainer'");
    view = finder.findRequiredView(source, R.id.shipping_provider_divider, "field 'shippingProviderDivider'");
    // Dividers and the invoice container are declared as plain View, so they are stored without a
    // cast.
    target.shippingProviderDivider = view;
    view = finder.findRequiredView(source, R.id.tracking_id_divider, "field 'trackingIdDivider'");
    target.trackingIdDivider = view;
    view = finder.findRequiredView(source, R.id.ship_order_btn_text, "field 'mShipOrderBtn'");
    target.mShipOrderBtn = finder.castView(view, R.id.ship_order_btn_text, "field 'mShipOrderBtn'");
    view = finder.findRequiredView(source, R.id.invoice_num_divider, "field 'mInvoiceDivider'");
    target.mInvoiceDivider = view;
    view = finder.findRequiredView(source, R.id.invoice_num_container, "field 'mInvoiceContainer'");
    target.mInvoiceContainer = view;
    view = finder.findRequiredView(source, R.id.invoice_num_value, "field 'mInvoiceValueView'");
    target.mInvoiceValueView = finder.castView(view, R.id.invoice_num_value, "field 'mInvoiceValueView'");
    view = finder.findRequiredView(source, R.id.ship_order_btn, "method 'onShipOrderClicked'");
    // The debouncing listener drops a repeat click that arrives before the first one has been
    // handled, so a double tap does not open two confirmation dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onShipOrderClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Every field set in bind is nulled after the base unbind, so the fragment can outlive its
    // views without keeping them referenced.
    super.unbind(target);
    target.orderNoTextView = null;
    target.trackingIdTextView = null;
    target.shippingProviderTextView = null;
    target.trackingIdContainer = null;
    target.shippingProviderContainer = null;
    target.shippingProviderDivider = null;
    target.trackingIdDivider = null;
    target.mShipOrderBtn = null;
    target.mInvoiceDivider = null;
    target.mInvoiceContainer = null;
    target.mInvoiceValueView = null;
  }
}
