/*
 * Connects the views of an inflated ProductDetailsView layout to that view's fields and click
 * handlers, following ButterKnife's ViewBinder contract. bind walks a fixed list of layout ids.
 * For each id it asks the Finder for the view inside source, casts it to the field's declared type
 * and stores it on target. Four of those ids also get a debounced click listener that calls a
 * handler method on target, and three more ids are looked up only to attach such a listener.
 * unbind nulls every field reference that bind stored. bind needs the layout already inflated into
 * source.
 */
package com.soltanor.android.product.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soltanor.android.R;

public class ProductDetailsView$$ViewBinder<T extends ProductDetailsView> implements ButterKnife.ViewBinder<T> {

  /**
   * Each step uses the same two calls. findRequiredView fails with an error naming the quoted
   * field or method if the id is absent from source. castView fails the same way if the view found
   * is not of the field's type. Fields are filled in order, so on such a failure the earlier
   * fields are already set and the later ones stay null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_refresh_container, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_container, "field 'mSwipeRefreshLayout'");

    view = finder.findRequiredView(source, R.id.stock_edit_text, "field 'mStockEditText'");
    target.mStockEditText = finder.castView(view, R.id.stock_edit_text, "field 'mStockEditText'");

    view = finder.findRequiredView(source, R.id.price_edit_text, "field 'mPriceEditText'");
    target.mPriceEditText = finder.castView(view, R.id.price_edit_text, "field 'mPriceEditText'");

    view = finder.findRequiredView(source, R.id.sale_price_edit_text, "field 'mSalePriceEditText'");
    target.mSalePriceEditText = finder.castView(view, R.id.sale_price_edit_text, "field 'mSalePriceEditText'");

    view = finder.findRequiredView(source, R.id.sale_start_date_text, "field 'mSaleStartDateTextView'");
    target.mSaleStartDateTextView = finder.castView(view, R.id.sale_start_date_text, "field 'mSaleStartDateTextView'");

    view = finder.findRequiredView(source, R.id.sale_end_date_text, "field 'mSaleEndDateTextView'");
    target.mSaleEndDateTextView = finder.castView(view, R.id.sale_end_date_text, "field 'mSaleEndDateTextView'");

    view = finder.findRequiredView(source, R.id.activation_switch, "field 'mActivationSwitch'");
    target.mActivationSwitch = finder.castView(view, R.id.activation_switch, "field 'mActivationSwitch'");

    view = finder.findRequiredView(source, R.id.status_text, "field 'mStatusTextView'");
    target.mStatusTextView = finder.castView(view, R.id.status_text, "field 'mStatusTextView'");

    view = finder.findRequiredView(source, R.id.message_box_container, "field 'mMessageBoxContainer' and method 'onDismissMessageBox'");
    // The container field is declared as plain View, so the view found is stored without a cast.
    // The same holds for mOverlayView, mConsignmentContainer and mPriceCompetitionContainer below.
    target.mMessageBoxContainer = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until a posted reset runs, so
    // rapid repeat taps reach target only once. The View argument of doClick is not passed on to
    // the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onDismissMessageBox();
      }
    });

    view = finder.findRequiredView(source, R.id.seller_sku_text, "field 'mSellerSkuTextView'");
    target.mSellerSkuTextView = finder.castView(view, R.id.seller_sku_text, "field 'mSellerSkuTextView'");

    view = finder.findRequiredView(source, R.id.variation_text, "field 'mVariationTextView'");
    target.mVariationTextView = finder.castView(view, R.id.variation_text, "field 'mVariationTextView'");

    view = finder.findRequiredView(source, R.id.message_box_text, "field 'mMessageBoxTextView'");
    target.mMessageBoxTextView = finder.castView(view, R.id.message_box_text, "field 'mMessageBoxTextView'");

    view = finder.findRequiredView(source, R.id.sale_price_currency_text, "field 'mSalePriceCurrencyTextView'");
    target.mSalePriceCurrencyTextView = finder.castView(view, R.id.sale_price_currency_text, "field 'mSalePriceCurrencyTextView'");

    view = finder.findRequiredView(source, R.id.price_currency_text, "field 'mPriceCurrencyTextView'");
    target.mPriceCurrencyTextView = finder.castView(view, R.id.price_currency_text, "field 'mPriceCurrencyTextView'");

    view = finder.findRequiredView(source, R.id.view_product, "field 'mViewProductButton' and method 'onPreviewClicked'");
    // The cast affects only the field. The listener below is attached to the same view object that
    // was found.
    target.mViewProductButton = finder.castView(view, R.id.view_product, "field 'mViewProductButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPreviewClicked();
      }
    });

    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");

    view = finder.findRequiredView(source, R.id.backdrop, "field 'mProductImageView'");
    target.mProductImageView = finder.castView(view, R.id.backdrop, "field 'mProductImageView'");

    view = finder.findRequiredView(source, R.id.remove_sale_end_date, "field 'mRemoveSaleEndDateTextView' and method 'onSaleEndDateClearClicked'");
    target.mRemoveSaleEndDateTextView = finder.castView(view, R.id.remove_sale_end_date, "field 'mRemoveSaleEndDateTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSaleEndDateClearClicked();
      }
    });

    view = finder.findRequiredView(source, R.id.remove_sale_start_date, "field 'mRemoveSaleStartDateTextView' and method 'onSaleStartDateClearClicked'");
    target.mRemoveSaleStartDateTextView = finder.castView(view, R.id.remove_sale_start_date, "field 'mRemoveSaleStartDateTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSaleStartDateClearClicked();
      }
    });

    view = finder.findRequiredView(source, R.id.content_scrollview, "field 'mContentScrollView'");
    target.mContentScrollView = finder.castView(view, R.id.content_scrollview, "field 'mContentScrollView'");

    view = finder.findRequiredView(source, R.id.overlay, "field 'mOverlayView'");
    target.mOverlayView = view;

    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitleTextView'");
    target.mToolbarTitleTextView = finder.castView(view, R.id.toolbar_title, "field 'mToolbarTitleTextView'");

    view = finder.findRequiredView(source, R.id.scroll_container, "field 'mScrollContainer'");
    target.mScrollContainer = finder.castView(view, R.id.scroll_container, "field 'mScrollContainer'");

    view = finder.findRequiredView(source, R.id.product_title, "field 'mProductTitleTextView'");
    target.mProductTitleTextView = finder.castView(view, R.id.product_title, "field 'mProductTitleTextView'");

    view = finder.findRequiredView(source, R.id.consignment_value, "field 'mConsignmentValue'");
    target.mConsignmentValue = finder.castView(view, R.id.consignment_value, "field 'mConsignmentValue'");

    view = finder.findRequiredView(source, R.id.consignment_label, "field 'mConsignmentLabel'");
    target.mConsignmentLabel = finder.castView(view, R.id.consignment_label, "field 'mConsignmentLabel'");

    view = finder.findRequiredView(source, R.id.consignment_container, "field 'mConsignmentContainer'");
    target.mConsignmentContainer = view;

    view = finder.findRequiredView(source, R.id.price_competition_container, "field 'mPriceCompetitionContainer'");
    target.mPriceCompetitionContainer = view;

    view = finder.findRequiredView(source, R.id.price_competition, "field 'mPriceCompetitionTextView'");
    target.mPriceCompetitionTextView = finder.castView(view, R.id.price_competition, "field 'mPriceCompetitionTextView'");

    view = finder.findRequiredView(source, R.id.price_competition_currency_text, "field 'mPriceCompetitionCurrencyTextView'");
    target.mPriceCompetitionCurrencyTextView = finder.castView(view, R.id.price_competition_currency_text, "field 'mPriceCompetitionCurrencyTextView'");

    // These three ids are looked up only to attach listeners. No field keeps them, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.sale_start_date_container, "method 'onSaleStartDateClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSaleStartDateClicked();
      }
    });

    view = finder.findRequiredView(source, R.id.sale_end_date_container, "method 'onSaleEndDateClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSaleEndDateClicked();
      }
    });

    view = finder.findRequiredView(source, R.id.save_changes, "method 'onSaveClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSaveClicked();
      }
    });
  }

  /**
   * Clears exactly the fields bind assigned, in the same order. The click listeners attached in
   * bind stay on their views and still refer to target; only the field references are dropped.
   * After this, a target method that reads one of these fields sees null.
   */
  @Override public void unbind(T target) {
    target.mSwipeRefreshLayout = null;

    target.mStockEditText = null;

    target.mPriceEditText = null;

    target.mSalePriceEditText = null;

    target.mSaleStartDateTextView = null;

    target.mSaleEndDateTextView = null;

    target.mActivationSwitch = null;

    target.mStatusTextView = null;

    target.mMessageBoxContainer = null;

    target.mSellerSkuTextView = null;

    target.mVariationTextView = null;

    target.mMessageBoxTextView = null;

    target.mSalePriceCurrencyTextView = null;

    target.mPriceCurrencyTextView = null;

    target.mViewProductButton = null;

    target.mToolbar = null;

    target.mProductImageView = null;

    target.mRemoveSaleEndDateTextView = null;

    target.mRemoveSaleStartDateTextView = null;

    target.mContentScrollView = null;

    target.mOverlayView = null;

    target.mToolbarTitleTextView = null;

    target.mScrollContainer = null;

    target.mProductTitleTextView = null;

    target.mConsignmentValue = null;

    target.mConsignmentLabel = null;

    target.mConsignmentContainer = null;

    target.mPriceCompetitionContainer = null;

    target.mPriceCompetitionTextView = null;

    target.mPriceCompetitionCurrencyTextView = null;
  }
}
