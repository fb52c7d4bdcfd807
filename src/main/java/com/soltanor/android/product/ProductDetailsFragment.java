/*
 * Shows and edits one product variation. onCreate loads the product from the local store using the
 * ids in the arguments. onCreateView binds the view and calls init, which renders the stored
 * values and fires a request for fresh variation data. Results, activation outcomes and edit
 * actions arrive as RoboGuice events observed here; each failure or success re-renders through
 * initDetails from the replaced mProduct or mSelectedVariation. Edit events keep
 * mChangedFieldLabels as the set of fields that differ from the loaded variation, and the save
 * handler reports that set before firing a data-changed event.
 */
package com.soltanor.android.product;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.google.inject.Inject;
import com.soltanor.android.R;
import com.soltanor.android.core.BaseLoadingFragment;
import com.soltanor.android.core.L;
import com.soltanor.android.core.utils.DateUtils;
import com.soltanor.android.core.utils.KeyboardUtils;
import com.soltanor.android.db.tables.stock.Product;
import com.soltanor.android.db.tables.stock.ProductVariation;
import com.soltanor.android.network.CurrencyUtils;
import com.soltanor.android.order.events.OrderVariationGetFailedEvent;
import com.soltanor.android.product.events.ProductActivationFailEvent;
import com.soltanor.android.product.events.ProductActivationSuccessEvent;
import com.soltanor.android.product.events.ProductClickSaveEvent;
import com.soltanor.android.product.events.ProductDataChangedEvent;
import com.soltanor.android.product.events.ProductDetailPreviewClickedEvent;
import com.soltanor.android.product.events.ProductDetailsBackPressedEvent;
import com.soltanor.android.product.events.ProductEditDisplayDatePickerEvent;
import com.soltanor.android.product.events.ProductEditEndSaleDateClearEvent;
import com.soltanor.android.product.events.ProductEditPriceChangedEvent;
import com.soltanor.android.product.events.ProductEditSalePriceChangedEvent;
import com.soltanor.android.product.events.ProductEditStartSaleDateClearEvent;
import com.soltanor.android.product.events.ProductEditStockChangedEvent;
import com.soltanor.android.product.events.ProductPreviewClickedEvent;
import com.soltanor.android.product.events.ProductRequestVariationEvent;
import com.soltanor.android.product.events.ProductStatusChangedEvent;
import com.soltanor.android.product.events.ProductVariationGetSuccessEvent;
import com.soltanor.android.product.events.ProductVariationUpdateFailEvent;
import com.soltanor.android.product.view.ProductDetailsView;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import roboguice.RoboGuice;
import roboguice.event.EventManager;
import roboguice.event.Observes;

public class ProductDetailsFragment extends BaseLoadingFragment implements ObservableScrollViewCallbacks {
    private static final String SCREEN_NAME = "Product Detail";
    public static final String TAG = ProductDetailsFragment.class.getSimpleName();

    private static final String KEY_PRODUCT_ID = "KEY_PRODUCT_ID";
    private static final String KEY_VARIATION_ID = "KEY_VARIATION_ID";

    /**
     * Appended to the date-only text of a sale date view so that DateUtils.parseDate in
     * isValidDate gets a string with a time part.
     */
    public static final String DATE_TIME_DEFAULT = " 00:00:00";

    /**
     * These labels are the entries of mChangedFieldLabels and are joined into the analytics string
     * on save.
     */
    private static final String FIELD_NAME_STOCK = "Stock";
    private static final String FIELD_NAME_PRICE = "Price";
    private static final String FIELD_NAME_SALE_PRICE = "Sale Price";
    private static final String FIELD_NAME_SALE_START_DATE = "Sale Start Date";
    private static final String FIELD_NAME_SALE_END_DATE = "Sale End Date";

    @Inject
    EventManager mEventManager;

    @Bind(R.id.product_details_view)
    ProductDetailsView mRootView;

    /**
     * Loaded in onCreate and reloaded from the local store by the failure handlers; it stays null
     * when the store has no such product, and init then does nothing.
     */
    private Product mProduct;
    private ProductVariation mSelectedVariation;
    /**
     * Computed in init from the selected variation's currency format and passed to every price
     * view in initDetails.
     */
    private String mVariationCurrencyText;

    private String mProductId;
    private String mVariationId;
    /**
     * Status captured when the product is loaded or reloaded, and reported as the before-edit
     * status on save.
     */
    private String mInitialProductState;
    /**
     * Null on a first creation, which makes init take the full path: delayed render plus a fresh
     * request.
     */
    private Bundle mSavedInstance;

    /**
     * A set, so editing one field many times counts it once; each edit handler adds the label when
     * the value differs from mSelectedVariation and removes it when the value matches again.
     */
    private Set<String> mChangedFieldLabels = new HashSet<>();

    /**
     * The two ids are read back in onCreate. The previous screen name is stored under a literal
     * key rather than a constant of this class.
     */
    public static ProductDetailsFragment newInstance(final String productId, final String variationId, final String previousScreenName) {
        ProductDetailsFragment instance = new ProductDetailsFragment();
        Bundle args = new Bundle();
        args.putString(KEY_PRODUCT_ID, productId);
        args.putString(KEY_VARIATION_ID, variationId);
        args.putString("prevScreenName", previousScreenName);

        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Injection runs at attach, so mEventManager is set before init fires its first event from
        // onCreateView.
        RoboGuice.injectMembers(activity, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The base class inflates the layout given by getContentResId. Binding has to run before
        // init() because init uses mRootView, and the saved state is kept first because init reads
        // it.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        mSavedInstance = savedInstanceState;

        init();

        return rootView;
    }

    @Override
    protected int getContentResId() {
        return R.layout.fragment_product_details;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Relies on the arguments that newInstance sets; without them getArguments returns null
        // and this line throws.
        mProductId = getArguments().getString(KEY_PRODUCT_ID);
        mVariationId = getArguments().getString(KEY_VARIATION_ID);
        mProduct = Product.manager.getByProductId(mProductId);
        if (mProduct != null) {

            mProduct.firstVariationId = mVariationId;
            mSelectedVariation = mProduct.getVariation(mVariationId);

            // Gives mInitialProductState a value before init sets it again.
            mInitialProductState = mProduct.getStatus();
        }
        // A fresh or recreated fragment starts with no changed fields.
        mChangedFieldLabels.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // On a restore, init skips the delayed render that would hide the progress bar, so it is
        // hidden here.
        mSavedInstance = savedInstanceState;
        if (savedInstanceState != null) {
            hideProgressBar();
            mRootView.initializeView(this);
        }
    }

    /**
     * Needs mRootView bound and mSavedInstance set, as onCreateView arranges. Does nothing when
     * the product was not found in the local store.
     */
    void init() {
        if (mProduct != null) {
            // Pull-to-refresh clears any error panel and asks for the variation again. The result
            // comes back through onVariationGetSuccessEvent or onVariationGetFailedEvent.
            mRootView.initSwipeRefreshLayout(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    hideApiErrorContainer();
                    mEventManager.fire(new ProductRequestVariationEvent(getUniqueId(), mProduct));
                }
            });
            mInitialProductState = mProduct.getStatus();

            if (mSavedInstance == null) {
                // On a first creation the variation shown is the product's first variation,
                // replacing the one picked in onCreate.
                mSelectedVariation = mProduct.getFirstVariation();


                if (mProduct != null && mSelectedVariation != null) {
                    mVariationCurrencyText = CurrencyUtils.getCurrencyText(mSelectedVariation.currency.format);

                    // The render waits 100 ms and shows the stock or sale message box. Any
                    // exception from tracking or rendering is printed and dropped.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                mTagManager.trackScreenWithName(SCREEN_NAME, mPrevScreenName);
                                initDetails(true);
                                hideProgressBar();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }, 100);
                }

                // Fired even when no variation was found locally. The reply is matched back to
                // this fragment by getUniqueId.
                mEventManager.fire(new ProductRequestVariationEvent(getUniqueId(), mProduct));
            } else if (mSelectedVariation != null) {
                // On a restore the stored values fill the views at once, without the message box;
                // the views' own saved state, the user's unsaved input, then goes back over them.
                mVariationCurrencyText = CurrencyUtils.getCurrencyText(mSelectedVariation.currency.format);
                initDetails(false);
            }
            // Runs on both paths, and may receive a null variation when the restore path found
            // none.
            mRootView.setupChangeHandlers(mSelectedVariation);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The options menu, and so the home item handled below, is enabled only when initToolbar
        // reports that a toolbar was set up.
        if (mRootView.initToolbar()) {
            setHasOptionsMenu(true);
        }

        // Takes back the ids that onSaveInstanceState wrote, overriding those read from the
        // arguments in onCreate.
        if (savedInstanceState != null) {
            mProductId = savedInstanceState.getString(KEY_PRODUCT_ID);
            mVariationId = savedInstanceState.getString(KEY_VARIATION_ID);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putString(KEY_PRODUCT_ID, mProductId);
        savedInstanceState.putString(KEY_VARIATION_ID, mVariationId);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        KeyboardUtils.hideSoftKeyboard(getActivity());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Back navigation is left to whoever observes this event, which carries the
                // current, possibly updated, variation id.
                mEventManager.fire(new ProductDetailsBackPressedEvent(mProductId, mVariationId));
                break;

            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    /**
     * Fills every view from mProduct and mSelectedVariation, so both must be non-null. Only the
     * first delayed render and the activation success handler pass true to show the message box.
     */
    private void initDetails(final boolean isShowNotification) {

        mRootView.setProductTitle(mProduct.title);
        mRootView.setVariationTitle(mSelectedVariation.title);
        mRootView.setSKU(mSelectedVariation.skuSeller);
        // Numbers are turned into strings with + "", which is the same form the stock and price
        // change handlers compare against.
        mRootView.setQuantity(mSelectedVariation.inventoryQuantity + "");
        mRootView.setConsignmentQuantity(mSelectedVariation.consignmentQuantity + "");
        mRootView.setPrice(mSelectedVariation.originalPrice + "");
        mRootView.setCurrency(mVariationCurrencyText);
        mRootView.initSalePriceEditText(mVariationCurrencyText);

        mRootView.initPriceCompetition(mSelectedVariation, mVariationCurrencyText);
        // Loads the product thumbnail, with the orders icon shown if loading fails.
        Glide.with(getActivity()).load(mProduct.thumbUrl)
                .error(R.drawable.ic_orders)
                .into(mRootView.getProductImageView());

        mRootView.initSaleInfo(mSelectedVariation, mVariationCurrencyText);
        mRootView.initViewButton(mProduct);

        if (isShowNotification) {
            // Sold out is checked first, so a sold-out variation whose sale has also ended shows
            // only the out-of-stock message.
            if (TextUtils.equals("sold_out", mSelectedVariation.status)) {
                mRootView.showMessageBox(R.string.product_details_out_of_stock_notification_message);
            } else if (mSelectedVariation.isSaleEnded()) {
                mRootView.showMessageBox(R.string.product_details_sale_notification_message);
            }
        }

        mRootView.initStatus(mProduct, mSelectedVariation);
        // Returning true consumes the touch, so the switch cannot be toggled. For example, a stock
        // field of "0" shows the out-of-stock toast; a field of "5" while the stored
        // inventoryQuantity is 0 shows the stock warning; a non-numeric field is logged and the
        // touch goes through.
        mRootView.getActivationSwitch().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                try {
                    int stockValue = Integer.parseInt(mRootView.getStockValue());
                    if (stockValue <= 0) {
                        showToast(R.string.product_list_activate_out_of_stock_warning);
                        return true;
                    } else if (mSelectedVariation.inventoryQuantity == 0) {
                        showToast(R.string.product_list_activate_stock_warning);
                        return true;
                    }
                } catch (Exception e) {
                    L.e(e, "stock value");
                }
                return false;
            }
        });
        // The listener is reattached on every render because the activation handlers detach it
        // before updating the state.
        mRootView.getActivationSwitch().setOnCheckedChangeListener(checkedChangeListener);

        mRootView.initializeView(this);
        mRootView.setFocusChangeListeners();
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        // Uses mProduct.title, so scroll callbacks need a loaded product.
        mRootView.onScrollChanged(mProduct.title, scrollY, firstScroll, dragging);
    }

    @Override
    public void onDownMotionEvent() {
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
    }

    public void initViewButtonPosition() {
        mRootView.initViewButtonPosition();
    }

    /* Sale date picker */

    private void openDatePicker(final Date receivedDate, final TextView textView, final TextView removeTextView, final boolean isEndDate) {

        Date now = (receivedDate != null) ? receivedDate : new Date();
        Calendar cal = new GregorianCalendar();
        cal.setTime(now);

        try {
            DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                    // Month values are zero-based as in Calendar, and the time is midnight of the
                    // picked day.
                    Calendar tmpCal = new GregorianCalendar(year, monthOfYear, dayOfMonth);
                    // The picked date is checked against the other sale date currently shown in
                    // the view, not against the stored one.
                    if (!isValidDate(isEndDate, tmpCal)) {
                        showToast(R.string.product_details_sales_dates_invalid);
                    } else {
                        String changedDate = DateUtils.formatDateOnly(tmpCal.getTime());
                        textView.setText(changedDate);

                        // Showing the clear control lets the user remove the date just picked.
                        removeTextView.setVisibility(View.VISIBLE);
                        if (mSelectedVariation != null) {
                            if (isEndDate) {
                                // Picking the stored date again removes the label, so only a net
                                // change is reported. Date.equals compares exact instants.
                                if (!tmpCal.getTime().equals(mSelectedVariation.saleEndDate)) {
                                    L.d("Field: add " + FIELD_NAME_SALE_END_DATE);
                                    mChangedFieldLabels.add(FIELD_NAME_SALE_END_DATE);
                                } else {
                                    L.d("Field: remove " + FIELD_NAME_SALE_END_DATE);
                                    mChangedFieldLabels.remove(FIELD_NAME_SALE_END_DATE);
                                }
                            } else {
                                if (!tmpCal.getTime().equals(mSelectedVariation.saleStartDate)) {
                                    L.d("Field: add " + FIELD_NAME_SALE_START_DATE);
                                    mChangedFieldLabels.add(FIELD_NAME_SALE_START_DATE);
                                } else {
                                    L.d("Field: remove " + FIELD_NAME_SALE_START_DATE);
                                    mChangedFieldLabels.remove(FIELD_NAME_SALE_START_DATE);
                                }
                            }
                        }
                    }
                }
            }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.show(getActivity().getFragmentManager(), "DatePickerDialog");
        } catch (Throwable t) {
            // Fall back to the platform date picker
            android.app.DatePickerDialog datePicker = new android.app.DatePickerDialog(getActivity(), new android.app.DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(
                        DatePicker datePicker,
                        int year,
                        int month,
                        int day
                ) {
                    Calendar tmpCal = new GregorianCalendar(year, month, day);
                    if (!isValidDate(isEndDate, tmpCal)) {
                        showToast(R.string.product_details_sales_dates_invalid);
                    } else {
                        String changedDate = DateUtils.formatDateOnly(tmpCal.getTime());
                        textView.setText(changedDate);

                        removeTextView.setVisibility(View.VISIBLE);
                    }
                }
            }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
            datePicker.show();
        }
    }

    //==============================================================================================
    // Validation methods
    //==============================================================================================

    private boolean isValidDate(boolean isEndDate, Calendar calendar) {
        Date date = calendar.getTime();

        boolean isValid = true;
        if (isEndDate) {
            if (!TextUtils.isEmpty(mRootView.getSaleStartDateTextView().getText())) {
                String dateString = mRootView.getSaleStartDateTextView().getText().toString() + DATE_TIME_DEFAULT;
                Date minDate = DateUtils.parseDate(dateString);
                isValid = minDate.before(date);
            }
        } else {
            if (!TextUtils.isEmpty(mRootView.getSaleEndDateTextView().getText())) {
                String dateString = mRootView.getSaleEndDateTextView().getText().toString() + DATE_TIME_DEFAULT;
                Date maxDate = DateUtils.parseDate(dateString);
                isValid = maxDate.after(date);
            }
        }
        return isValid;
    }

    public void onVariationGetSuccessEvent(@Observes ProductVariationGetSuccessEvent event) {
        // Only replies to this fragment's own request are handled, and a null variation is
        // ignored.
        if (isEqual(event.getCallerId()) && event.variation != null) {
            mSelectedVariation = event.variation;
            try {
                mRootView.getSwipeRefreshLayout().setRefreshing(false);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Re-renders without the message box, so a refresh does not repeat the stock or sale
            // notice.
            initDetails(false);
            hideProgressBar();
        }
    }

    /**
     * Observes the order package's variation failure event. The error panel's click only dismisses
     * it and does not retry.
     */
    public void onVariationGetFailedEvent(@Observes OrderVariationGetFailedEvent event) {
        if (isEqual(event.getCallerId())) {
            hideProgressBar();
            try {
                mRootView.getSwipeRefreshLayout().setRefreshing(false);
            } catch (Exception ex) {
                ex.printStackTrace();

            }
            showApiErrorContainer(false, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideProgressBar();
                    hideApiErrorContainer();
                }
            });
        }
    }

    /**
     * The checked-change listener is removed first so that initDetails can set the switch without
     * firing another status change.
     */
    public void onProductActivationSuccessEvent(@Observes ProductActivationSuccessEvent event) {
        if (isEqual(event.getCallerId())) {
            try {
                mRootView.getActivationSwitch().setOnCheckedChangeListener(null);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // The local store applies the new active state and returns the updated variation.
            // mVariationId follows it, so later back events and reloads use that id.
            mSelectedVariation = ProductVariation.manager.updateState(mProduct.productId, event.variationId, event.getActivation().isActive());
            mVariationId = mSelectedVariation.variationId;

            initDetails(true);
        }
    }

    public void onProductActivationFailEvent(@Observes ProductActivationFailEvent event) {
        // Reads callerId as a field, where the other handlers call getCallerId.
        if (isEqual(event.callerId)) {
            hideProgressBar();
            try {
                mRootView.getSwipeRefreshLayout().setRefreshing(false);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            showApiErrorContainer(false, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideProgressBar();
                    hideApiErrorContainer();
                }
            });

            // On failure, state is reloaded from the local store, which rolls the UI back to the
            // last persisted values. As on success, the listener is removed first so that resetting
            // the switch sends no new status change; initDetails attaches it again.
            mProduct = Product.manager.getByProductIdVariationId(mProductId, mVariationId);
            if (mProduct != null) {
                mSelectedVariation = mProduct.getVariation(mVariationId);
                mInitialProductState = mProduct.getStatus();
                mRootView.getActivationSwitch().setOnCheckedChangeListener(null);
                initDetails(false);
            }
        }
    }

    public void onVariationUpdateFailEvent(@Observes ProductVariationUpdateFailEvent event) {
        if (isEqual(event.getCallerId())) {
            hideProgressBar();
            try {
                mRootView.getSwipeRefreshLayout().setRefreshing(false);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            showApiErrorContainer(false, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideProgressBar();
                    hideApiErrorContainer();
                }
            });

            // Rolls the views back to the stored product and variation and re-renders without the
            // message box.
            mProduct = Product.manager.getByProductIdVariationId(mProductId, mVariationId);
            if (mProduct != null) {
                mSelectedVariation = mProduct.getVariation(mVariationId);
                mInitialProductState = mProduct.getStatus();
                initDetails(false);
            }
        }
    }

    /**
     * Held in a final field so that the same instance can be detached and then reattached by
     * initDetails. Each user toggle fires a status change event with the new checked state.
     */
    private final CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            mEventManager.fire(new ProductStatusChangedEvent(getUniqueId(), mProduct, mSelectedVariation, b));
        }
    };

    /**
     * Clearing the end date is a change only if the stored variation had one; otherwise the label
     * is removed. mSelectedVariation must be non-null here.
     */
    public void onProductEditEndSaleDateClearEvent(@Observes ProductEditEndSaleDateClearEvent event) {
        if (mSelectedVariation.saleEndDate != null) {
            L.d("Field: add " + FIELD_NAME_SALE_END_DATE);
            mChangedFieldLabels.add(FIELD_NAME_SALE_END_DATE);
        } else {
            L.d("Field: remove " + FIELD_NAME_SALE_END_DATE);
            mChangedFieldLabels.remove(FIELD_NAME_SALE_END_DATE);
        }
    }

    /**
     * Same rule as the end date, applied to the stored start date.
     */
    void onSaleStartDateClearClicked(@Observes ProductEditStartSaleDateClearEvent event) {
        if (mSelectedVariation.saleStartDate != null) {
            L.d("Field: add " + FIELD_NAME_SALE_START_DATE);
            mChangedFieldLabels.add(FIELD_NAME_SALE_START_DATE);
        } else {
            L.d("Field: remove " + FIELD_NAME_SALE_START_DATE);
            mChangedFieldLabels.remove(FIELD_NAME_SALE_START_DATE);
        }
    }

    void onPreviewClicked(@Observes ProductDetailPreviewClickedEvent event) {
        mEventManager.fire(new ProductPreviewClickedEvent(mProduct, SCREEN_NAME));
    }

    void onProductEditStockChanged(@Observes ProductEditStockChangedEvent event) {
        // The check compares strings, not numbers. With a stored quantity of 5, typing "05" counts
        // as a change and typing "5" removes the label. A null variation always removes it.
        if (mSelectedVariation == null || event.value.equals(mSelectedVariation.inventoryQuantity + "")) {
            L.d("Field: remove " + FIELD_NAME_STOCK);
            mChangedFieldLabels.remove(FIELD_NAME_STOCK);
        } else {
            L.d("Field: add " + FIELD_NAME_STOCK);
            mChangedFieldLabels.add(FIELD_NAME_STOCK);
        }
    }

    void onProductEditPriceChanged(@Observes ProductEditPriceChangedEvent event) {
        // Compares against originalPrice in the same + "" form that initDetails wrote into the
        // field.
        if (mSelectedVariation == null || event.value.equals(mSelectedVariation.originalPrice + "")) {
            L.d("Field: remove " + FIELD_NAME_PRICE);
            mChangedFieldLabels.remove(FIELD_NAME_PRICE);
        } else {
            L.d("Field: add " + FIELD_NAME_PRICE);
            mChangedFieldLabels.add(FIELD_NAME_PRICE);
        }
    }

    void onProductEditSalePriceChanged(@Observes ProductEditSalePriceChangedEvent event) {
        // Compares against getSalePriceText, which is not necessarily the same form as salePrice +
        // "".
        if (mSelectedVariation == null || event.value.equals(mSelectedVariation.getSalePriceText())) {
            L.d("Field: remove " + FIELD_NAME_SALE_PRICE);
            mChangedFieldLabels.remove(FIELD_NAME_SALE_PRICE);
        } else {
            L.d("Field: add " + FIELD_NAME_SALE_PRICE);
            mChangedFieldLabels.add(FIELD_NAME_SALE_PRICE);
        }
    }

    /**
     * An invalid event only shows its message. A valid one writes the edited values into the
     * in-memory mSelectedVariation, reports the changed fields, then fires ProductDataChangedEvent
     * with that object.
     */
    void onProductClickSaveEvent(@Observes ProductClickSaveEvent event) {
        if (!event.valid) {
            showToast(event.messageResourceId);
        } else {
            mSelectedVariation.setActive(event.variationActivationState);
            mSelectedVariation.inventoryQuantity = event.inventoryQuantity;
            mSelectedVariation.saleStartDate = event.saleStartDate;
            mSelectedVariation.saleEndDate = event.saleEndDate;
            mSelectedVariation.originalPrice = event.priceValue;
            mSelectedVariation.salePrice = event.salePriceValue;

            /* changed fields logging */
            StringBuilder builder = new StringBuilder();
            builder.append("[");
            int i = 0;
            for (String fieldLabel : mChangedFieldLabels) {
                if (i > 0) {
                    builder.append(", ");
                }
                i++;
                builder.append(fieldLabel);
            }
            builder.append("]");
            L.d("Field: ALL" + builder.toString());

            Map<String, Object> tagMap = new HashMap<>();
            tagMap.put("productEditChangedFields", builder.toString());
            tagMap.put("productId", mProductId);
            tagMap.put("productStatusBeforeEdit", mInitialProductState);
            // The after-edit status is read from mProduct, while the active state was set on
            // mSelectedVariation above.
            tagMap.put("productStatusAfterEdit", mProduct.getStatus());

            mTagManager.trackEvent("editProduct", tagMap);

            mEventManager.fire(new ProductDataChangedEvent(getUniqueId(), mProduct, mSelectedVariation));
        }
    }

    /**
     * The view supplies both text views and the starting date; openDatePicker writes the picked
     * date into valueTextView.
     */
    public void onProductEditDisplayDatePickerEvent(@Observes ProductEditDisplayDatePickerEvent event) {
        openDatePicker(event.date, event.valueTextView, event.removeTextView, event.isEndDate);
    }
}
