/*
 * Connects each annotated field of the order details fragment to its view in the inflated layout,
 * and clears the fields again. bind runs the parent binder first, then looks up every id in
 * source, casts the view to the field's type where needed, and stores it on the target. The two
 * button views also get click listeners that call back into the fragment. unbind mirrors this: it
 * calls the parent and then sets to null every field that bind filled, so it only makes sense
 * after a bind on the same target.
 */
package com.soltanor.android.order;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soltanor.android.R;
import com.soltanor.android.core.BaseLoadingFragment$$ViewBinder;
import com.soltanor.android.views.CustomSwipeRefreshLayout;

public class OrderDetailsFragment$$ViewBinder<T extends OrderDetailsFragment> extends BaseLoadingFragment$$ViewBinder<T> {
  /**
   * The parent binds first, so its fields are ready before this class's. Every lookup is required,
   * so a layout lacking any of these ids makes binding fail with the quoted description naming the
   * field, instead of leaving that field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // The single view local is reused for each lookup. castView converts it to the declared field
    // type, here the custom refresh layout, and reports the id and field name if the type does not
    // match.
    view = finder.findRequiredView(source, R.id.swipe_refresh_container, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_container, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.detail_items_label, "field 'itemCountTextView'");
    target.itemCountTextView = finder.castView(view, R.id.detail_items_label, "field 'itemCountTextView'");
    view = finder.findRequiredView(source, R.id.order_billing_address, "field 'billingAddressTextView'");
    target.billingAddressTextView = finder.castView(view, R.id.order_billing_address, "field 'billingAddressTextView'");
    view = finder.findRequiredView(source, R.id.order_shipping_address, "field 'shippingAddressTextView'");
    target.shippingAddressTextView = finder.castView(view, R.id.order_shipping_address, "field 'shippingAddressTextView'");
    view = finder.findRequiredView(source, R.id.order_customer_name, "field 'customerNameTextView'");
    target.customerNameTextView = finder.castView(view, R.id.order_customer_name, "field 'customerNameTextView'");
    view = finder.findRequiredView(source, R.id.order_grand_total_label, "field 'grandTotalTextView'");
    target.grandTotalTextView = finder.castView(view, R.id.order_grand_total_label, "field 'grandTotalTextView'");
    view = finder.findRequiredView(source, R.id.order_grand_total_title_label, "field 'grandTotalTitleTextView'");
    target.grandTotalTitleTextView = finder.castView(view, R.id.order_grand_total_title_label, "field 'grandTotalTitleTextView'");
    view = finder.findRequiredView(source, R.id.order_tax_label, "field 'taxTextView'");
    target.taxTextView = finder.castView(view, R.id.order_tax_label, "field 'taxTextView'");
    view = finder.findRequiredView(source, R.id.order_voucher_cost_label, "field 'voucherTextView'");
    target.voucherTextView = finder.castView(view, R.id.order_voucher_cost_label, "field 'voucherTextView'");
    view = finder.findRequiredView(source, R.id.order_shipping_cost_label, "field 'shippingCostTextView'");
    target.shippingCostTextView = finder.castView(view, R.id.order_shipping_cost_label, "field 'shippingCostTextView'");
    view = finder.findRequiredView(source, R.id.order_sub_total_label, "field 'subTotalTextView'");
    target.subTotalTextView = finder.castView(view, R.id.order_sub_total_label, "field 'subTotalTextView'");
    view = finder.findRequiredView(source, R.id.order_payment_method_label, "field 'paymentMethodTextView'");
    target.paymentMethodTextView = finder.castView(view, R.id.order_payment_method_label, "field 'paymentMethodTextView'");
    view = finder.findRequiredView(source, R.id.order_shipment_type_label, "field 'shipmentTypeTextView'");
    target.shipmentTypeTextView = finder.castView(view, R.id.order_shipment_type_label, "field 'shipmentTypeTextView'");
    view = finder.findRequiredView(source, R.id.order_date_label, "field 'dateTextView'");
    target.dateTextView = finder.castView(view, R.id.order_date_label, "field 'dateTextView'");
    view = finder.findRequiredView(source, R.id.order_no_label, "field 'orderNoTextView'");
    target.orderNoTextView = finder.castView(view, R.id.order_no_label, "field 'orderNoTextView'");
    // The description names both the field and the click method because this one view serves both.
    // It is stored without a cast since the field is declared as a plain View.
    view = finder.findRequiredView(source, R.id.prepare_shipping_btn, "field 'prepareShippingButton' and method 'onPrepareShippingClicked'");
    target.prepareShippingButton = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap starts the prepare-shipping action only once; the clicked view argument is not used.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clickedView
      ) {
        target.onPrepareShippingClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.prepare_shipping_btn_text, "field 'prepareShippingTextView'");
    target.prepareShippingTextView = finder.castView(view, R.id.prepare_shipping_btn_text, "field 'prepareShippingTextView'");
    view = finder.findRequiredView(source, R.id.order_items_container, "field 'itemsContainer'");
    target.itemsContainer = finder.castView(view, R.id.order_items_container, "field 'itemsContainer'");
    // Unlike the prepare button, this view is cast to Button for the field, but the listener is
    // set on the uncast view, which is the same object.
    view = finder.findRequiredView(source, R.id.cancel_order_btn, "field 'orderCancelButton' and method 'onCancelClicked'");
    target.orderCancelButton = finder.castView(view, R.id.cancel_order_btn, "field 'orderCancelButton'");
    // Same debouncing as the prepare button, so a double tap fires the cancel callback only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clickedView
      ) {
        target.onCancelClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.order_tracking_id, "field 'mTrackingId'");
    target.mTrackingId = finder.castView(view, R.id.order_tracking_id, "field 'mTrackingId'");
    view = finder.findRequiredView(source, R.id.order_shipment_provider, "field 'mShipmentProvider'");
    target.mShipmentProvider = finder.castView(view, R.id.order_shipment_provider, "field 'mShipmentProvider'");
    view = finder.findRequiredView(source, R.id.order_customer_phone, "field 'mCustomerPhone'");
    target.mCustomerPhone = finder.castView(view, R.id.order_customer_phone, "field 'mCustomerPhone'");
    // Declared as a plain View, so it is stored directly with no cast, like the pending row and
    // invoice views below.
    view = finder.findRequiredView(source, R.id.phone_number_label, "field 'mPhoneNumberLabel'");
    target.mPhoneNumberLabel = view;
    view = finder.findRequiredView(source, R.id.order_pending_since_value, "field 'mPendingSinceValue'");
    target.mPendingSinceValue = finder.castView(view, R.id.order_pending_since_value, "field 'mPendingSinceValue'");
    view = finder.findRequiredView(source, R.id.pending_since_row, "field 'mPendingRow'");
    target.mPendingRow = view;
    view = finder.findRequiredView(source, R.id.invoice_num_divider, "field 'mInvoiceDivider'");
    target.mInvoiceDivider = view;
    view = finder.findRequiredView(source, R.id.invoice_num_panel, "field 'mInvoicePanel'");
    target.mInvoicePanel = view;
    view = finder.findRequiredView(source, R.id.invoice_num_value, "field 'mInvoiceNumTextView'");
    target.mInvoiceNumTextView = finder.castView(view, R.id.invoice_num_value, "field 'mInvoiceNumTextView'");
  }

  /**
   * The parent unbinds first, then every field bound above is set to null, so the fragment keeps
   * no view references once its view is gone; the click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.swipeRefreshLayout = null;
    target.itemCountTextView = null;
    target.billingAddressTextView = null;
    target.shippingAddressTextView = null;
    target.customerNameTextView = null;
    target.grandTotalTextView = null;
    target.grandTotalTitleTextView = null;
    target.taxTextView = null;
    target.voucherTextView = null;
    target.shippingCostTextView = null;
    target.subTotalTextView = null;
    target.paymentMethodTextView = null;
    target.shipmentTypeTextView = null;
    target.dateTextView = null;
    target.orderNoTextView = null;
    target.prepareShippingButton = null;
    target.prepareShippingTextView = null;
    target.itemsContainer = null;
    target.orderCancelButton = null;
    target.mTrackingId = null;
    target.mShipmentProvider = null;
    target.mCustomerPhone = null;
    target.mPhoneNumberLabel = null;
    target.mPendingSinceValue = null;
    target.mPendingRow = null;
    target.mInvoiceDivider = null;
    target.mInvoicePanel = null;
    target.mInvoiceNumTextView = null;
  }
}
