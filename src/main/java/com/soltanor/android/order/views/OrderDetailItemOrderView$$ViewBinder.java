/*
 * Assigns the views of an OrderDetailItemOrderView from its inflated layout and clears them again.
 * bind looks up each layout id in source through the Finder and stores the result in the target's
 * matching package-visible field. Views held in TextView or ImageView fields are cast to that
 * type. unbind sets the same nine fields back to null.
 */
package com.soltanor.android.order.views;

import butterknife.ButterKnife;

import com.soltanor.android.R;

public class OrderDetailItemOrderView$$ViewBinder<T extends com.soltanor.android.order.views.OrderDetailItemOrderView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The description string names the field, so the error raised for a missing required id says
    // which field could not be bound.
    target.itemTitleTextView = finder.castView(finder.findRequiredView(source, R.id.order_item_title, "field 'itemTitleTextView'"), R.id.order_item_title, "field 'itemTitleTextView'");
    target.itemSkuTextView = finder.castView(finder.findRequiredView(source, R.id.order_item_sku, "field 'itemSkuTextView'"), R.id.order_item_sku, "field 'itemSkuTextView'");
    target.itemShippingTextView = finder.castView(finder.findRequiredView(source, R.id.order_item_shipping, "field 'itemShippingTextView'"), R.id.order_item_shipping, "field 'itemShippingTextView'");
    target.itemPriceTextView = finder.castView(finder.findRequiredView(source, R.id.order_item_price, "field 'itemPriceTextView'"), R.id.order_item_price, "field 'itemPriceTextView'");
    target.itemStatusTextView = finder.castView(finder.findRequiredView(source, R.id.order_item_status, "field 'itemStatusTextView'"), R.id.order_item_status, "field 'itemStatusTextView'");
    // statusColorView, mItemDetailView and mProgressbar are declared as plain View, so these three
    // need no cast.
    target.statusColorView = finder.findRequiredView(source, R.id.item_status_color, "field 'statusColorView'");
    target.itemImageView = finder.castView(finder.findRequiredView(source, R.id.order_item_img, "field 'itemImageView'"), R.id.order_item_img, "field 'itemImageView'");
    target.mItemDetailView = finder.findRequiredView(source, R.id.order_item_information, "field 'mItemDetailView'");
    target.mProgressbar = finder.findRequiredView(source, R.id.progress_bar_container, "field 'mProgressbar'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field means the target no longer holds the views after unbind; bind must run
    // again before the fields are used.
    target.itemTitleTextView = null;
    target.itemSkuTextView = null;
    target.itemShippingTextView = null;
    target.itemPriceTextView = null;
    target.itemStatusTextView = null;
    target.statusColorView = null;
    target.itemImageView = null;
    target.mItemDetailView = null;
    target.mProgressbar = null;
  }
}
