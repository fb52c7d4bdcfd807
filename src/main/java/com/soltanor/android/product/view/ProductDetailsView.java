package com.soltanor.android.product.view;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.google.inject.Inject;
import com.melnykov.fab.FloatingActionButton;
import com.soltanor.android.R;
import com.soltanor.android.core.utils.DateUtils;
import com.soltanor.android.core.utils.SimpleTextWatcher;
import com.soltanor.android.db.tables.stock.CompetitionInfo;
import com.soltanor.android.db.tables.stock.Product;
import com.soltanor.android.db.tables.stock.ProductVariation;
import com.soltanor.android.network.CurrencyUtils;
import com.soltanor.android.product.events.ProductClickSaveEvent;
import com.soltanor.android.product.events.ProductDetailPreviewClickedEvent;
import com.soltanor.android.product.events.ProductEditDisplayDatePickerEvent;
import com.soltanor.android.product.events.ProductEditEndSaleDateClearEvent;
import com.soltanor.android.product.events.ProductEditPriceChangedEvent;
import com.soltanor.android.product.events.ProductEditSalePriceChangedEvent;
import com.soltanor.android.product.events.ProductEditStartSaleDateClearEvent;
import com.soltanor.android.product.events.ProductEditStockChangedEvent;
import com.soltanor.android.product.events.ProductSetToolBarEvent;

import java.util.Date;

import roboguice.RoboGuice;
import roboguice.event.EventManager;

public class ProductDetailsView extends FrameLayout {

    @Bind(R.id.swipe_refresh_container)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @Bind(R.id.stock_edit_text)
    EditText mStockEditText;

    @Bind(R.id.price_edit_text)
    EditText mPriceEditText;

    @Bind(R.id.sale_price_edit_text)
    EditText mSalePriceEditText;

    @Bind(R.id.sale_start_date_text)
    TextView mSaleStartDateTextView;

    @Bind(R.id.sale_end_date_text)
    TextView mSaleEndDateTextView;

    @Bind(R.id.activation_switch)
    SwitchCompat mActivationSwitch;

    @Bind(R.id.status_text)
    TextView mStatusTextView;

    @Bind(R.id.message_box_container)
    View mMessageBoxContainer;

    @Bind(R.id.seller_sku_text)
    TextView mSellerSkuTextView;

    @Bind(R.id.variation_text)
    TextView mVariationTextView;

    @Bind(R.id.message_box_text)
    TextView mMessageBoxTextView;

    @Bind(R.id.sale_price_currency_text)
    TextView mSalePriceCurrencyTextView;

    @Bind(R.id.price_currency_text)
    TextView mPriceCurrencyTextView;

    @Bind(R.id.view_product)
    FloatingActionButton mViewProductButton;

    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    @Bind(R.id.backdrop)
    ImageView mProductImageView;

    @Bind(R.id.remove_sale_end_date)
    TextView mRemoveSaleEndDateTextView;

    @Bind(R.id.remove_sale_start_date)
    TextView mRemoveSaleStartDateTextView;

    @Bind(R.id.content_scrollview)
    ObservableScrollView mContentScrollView;

    @Bind(R.id.overlay)
    View mOverlayView;

    @Bind(R.id.toolbar_title)
    TextView mToolbarTitleTextView;

    @Bind(R.id.scroll_container)
    LinearLayout mScrollContainer;

    @Bind(R.id.product_title)
    TextView mProductTitleTextView;

    /**
     * Filled by RoboGuice.injectMembers in each constructor before init runs. Every event this
     * view fires goes through it.
     */
    @Inject
    EventManager mEventManager;

    @Bind(R.id.consignment_label)
    TextView mConsignmentLabel;

    //consignment container
    @Bind(R.id.consignment_container)
    View mConsignmentContainer;

    @Bind(R.id.consignment_value)
    TextView mConsignmentValue;

    //price competition view
    @Bind(R.id.price_competition_container)
    View mPriceCompetitionContainer;

    @Bind(R.id.price_competition)
    TextView mPriceCompetitionTextView;

    @Bind(R.id.price_competition_currency_text)
    TextView mPriceCompetitionCurrencyTextView;

    /**
     * True while the toolbar title shows the product title. onScrollChanged uses it to call
     * setText only when the threshold is crossed, not on every scroll step.
     */
    private boolean mToolbarTitleIsShown;

    /**
     * Starts false, so the first onScrollChanged call with the button above its hiding threshold
     * runs the scale-up animation once.
     */
    private boolean mViewProductButtonIsShown;

    /**
     * -1 means onScrollChanged has not placed the button yet. In that case initViewButtonPosition
     * computes the resting position instead of reusing this one.
     */
    private float mLastYLocation = -1;

    /**
     * transparency gradient == flexibleSpaceImageHeight - actionBarSize
     */
    private int flexibleSpaceImageHeight;

    /**
     * Pixel threshold for the button's translationY. When the translation drops below this value,
     * onScrollChanged hides the button.
     */
    private int flexibleSpaceShowFabOffset;

    /**
     * Filled by initializeView from the theme's actionBarSize; 0 until then.
     */
    private int actionBarSize;

    /**
     * Right-hand gap, in pixels, used when initViewButtonPosition places the button horizontally.
     */
    private int viewProductButtonMargin;

    public ProductDetailsView(Context context) {
        this(context, null);
    }

    public ProductDetailsView(Context context, AttributeSet attrs) {
        // Delegates with defStyleAttr 1 to the three-argument constructor, so the one- and
        // two-argument forms also inject and inflate.
        this(context, attrs, 1);
    }

    /**
     * Injection comes before init, so mEventManager is already set when any handler bound during
     * init later fires.
     */
    public ProductDetailsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        RoboGuice.injectMembers(context, this);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ProductDetailsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        RoboGuice.injectMembers(context, this);
        init();
    }

    void init() {
        // ButterKnife.bind must follow inflate, because it looks up each bound id among the
        // children just added and fails on a missing one.
        inflate(getContext(), R.layout.v_product_details, this);
        ButterKnife.bind(this);
        String venture = getResources().getString(R.string.venture_name);
        // The consignment label is a format string filled in with the venture_name string.
        mConsignmentLabel.setText(getResources().getString(R.string.consignment_label, venture));
    }

    public void initSwipeRefreshLayout(SwipeRefreshLayout.OnRefreshListener onRefreshListener) {
        // The listener decides what a pull does. Only the spinner colour is set here, from the
        // secondary colour resource.
        mSwipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.secondary));
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return mSwipeRefreshLayout;
    }

    /**
     * Each of the three edit fields moves its cursor to the end of its text when it gains focus.
     * The selection is posted rather than set directly, so it runs after the current focus event
     * has been handled and overrides where that event placed the cursor. A view holds one focus
     * listener, so calling this again replaces the previous listeners.
     */
    public void setFocusChangeListeners() {
        mStockEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mStockEditText.post(new Runnable() {
                        @Override
                        public void run() {
                            // Set cursor to end of text
                            mStockEditText.setSelection(mStockEditText.getText().length());
                        }
                    });
                }
            }
        });

        mPriceEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mPriceEditText.post(new Runnable() {
                        @Override
                        public void run() {
                            // Set cursor to end of text
                            mPriceEditText.setSelection(mPriceEditText.getText().length());
                        }
                    });
                }
            }
        });

        mSalePriceEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mSalePriceEditText.post(new Runnable() {
                        @Override
                        public void run() {
                            // Set cursor to end of text
                            mSalePriceEditText.setSelection(mSalePriceEditText.getText().length());
                        }
                    });
                }
            }
        });
    }


    public SwitchCompat getActivationSwitch() {
        return mActivationSwitch;
    }

    public ImageView getProductImageView() {
        return mProductImageView;
    }

    public void setProductTitle(String productTitle) {
        mProductTitleTextView.setText(productTitle);
    }

    public void setVariationTitle(String variationTitle) {
        mVariationTextView.setText(variationTitle);
    }

    public void setSKU(String SKU) {
        mSellerSkuTextView.setText(SKU);
    }

    public void setQuantity(String quantity) {
        mStockEditText.setText(quantity);
    }

    public void setPrice(String price) {
        mPriceEditText.setText(price);
    }

    public void setCurrency(String currencyCode) {
        mPriceCurrencyTextView.setText(currencyCode);
    }

    public String getStockValue(){
        return mStockEditText.getText().toString();
    }


    public void setConsignmentQuantity(String quantity) {
        // Integer.valueOf rejects null, empty or non-numeric text, and any such failure hides the
        // container just as a zero does. The text is shown exactly as passed: "05" parses to 5 and
        // the label shows "05", while "0" hides the container and "abc" hides it after printing
        // the stack trace.
        try {
            int val = Integer.valueOf(quantity);
            if (val == 0) {
                mConsignmentContainer.setVisibility(GONE);
            } else {
                mConsignmentValue.setText(quantity);
                mConsignmentContainer.setVisibility(VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mConsignmentContainer.setVisibility(GONE);
        }
    }

    public void initPriceCompetition(ProductVariation productVariation, String localCurrencyCode) {
        // productVariation must be non-null, and only its competition info is read. Missing or
        // invalid info hides the whole block.
        CompetitionInfo competitionInfo = productVariation.getCompetitionInfo();
        if (competitionInfo != null && competitionInfo.isValid()) {
            mPriceCompetitionContainer.setVisibility(VISIBLE);
            // A non-zero difference is shown as a formatted amount with the local currency beside
            // it. Exactly 0 shows the your_price text and hides the currency. The currency text is
            // set in both branches, so it is already correct if a later call makes it visible.
            if (competitionInfo.getPriceDifference() != 0.0f) {
                mPriceCompetitionTextView.setText(CurrencyUtils.getPriceText(competitionInfo.getPriceDifference()));
                mPriceCompetitionCurrencyTextView.setVisibility(VISIBLE);
            } else {
                mPriceCompetitionTextView.setText(getContext().getString(R.string.your_price));
                mPriceCompetitionCurrencyTextView.setVisibility(GONE);
            }
            mPriceCompetitionCurrencyTextView.setText(localCurrencyCode);
        } else {
            mPriceCompetitionContainer.setVisibility(GONE);
        }
    }

    public void initSalePriceEditText(final String currencyCode) {
        // Each call adds another watcher. The currency label is hidden while the sale price is
        // empty and shown with currencyCode otherwise. Install this before initSaleInfo:
        // initSaleInfo only sets the label's text and relies on this watcher, reacting to its
        // setText, to set visibility.
        mSalePriceEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable text) {
                super.afterTextChanged(text);
                if (TextUtils.isEmpty(text)) {
                    mSalePriceCurrencyTextView.setVisibility(GONE);
                } else {
                    mSalePriceCurrencyTextView.setVisibility(VISIBLE);
                    mSalePriceCurrencyTextView.setText(currencyCode);
                }
            }
        });
    }

    public void initViewButton(Product product) {
        // Only the exact status "live" shows the button; null or any other status hides it.
        // initStatus makes the same choice for its three known statuses.
        if (TextUtils.equals("live", product.getStatus())) {
            mViewProductButton.setVisibility(VISIBLE);
        } else {
            mViewProductButton.setVisibility(GONE);
        }
    }

    public void initSaleInfo(ProductVariation productVariation, String currencyCode){
        // The currency label text is set only when there is a sale price. Its visibility is left
        // to the watcher from initSalePriceEditText.
        if (!TextUtils.isEmpty(productVariation.getSalePriceText())) {
            mSalePriceCurrencyTextView.setText(currencyCode);
        }
        mSalePriceEditText.setText(productVariation.getSalePriceText());
        mSaleStartDateTextView.setText(DateUtils.formatDateOnly(productVariation.saleStartDate));
        mSaleEndDateTextView.setText(DateUtils.formatDateOnly(productVariation.saleEndDate));

        // The clear buttons are only made visible here, never hidden. An empty date leaves a
        // button in whatever state it had, and the clear handlers are what hide them.
        if (!TextUtils.isEmpty(mSaleStartDateTextView.getText())) {
            mRemoveSaleStartDateTextView.setVisibility(VISIBLE);
        }

        if (!TextUtils.isEmpty(mSaleEndDateTextView.getText())) {
            mRemoveSaleEndDateTextView.setVisibility(VISIBLE);
        }
    }

    public void initStatus(Product product, ProductVariation productVariation) {
        // An unknown non-null status leaves both values at 0, and the status text is then left
        // empty. A null status skips the whole block, switch state included.
        int statusTextResId = 0;
        int statusTextColor = 0;
        Resources res = getResources();
        if (product.getStatus() != null) {
            // "live" enables the switch and shows the preview button. "inactive" keeps the switch
            // enabled but hides the button. "sold_out" hides the button and disables the switch so
            // the user cannot toggle it.
            switch (product.getStatus()) {
                case "live":
                    statusTextResId = R.string.live;
                    statusTextColor = res.getColor(R.color.product_live);
                    mViewProductButton.setVisibility(VISIBLE);
                    mActivationSwitch.setEnabled(true);
                    break;
                case "inactive":
                    statusTextResId = R.string.inactive;
                    statusTextColor = res.getColor(R.color.product_inactive);
                    mViewProductButton.setVisibility(GONE);
                    mActivationSwitch.setEnabled(true);
                    break;
                case "sold_out":
                    statusTextResId = R.string.sold_out;
                    statusTextColor = res.getColor(R.color.product_sold_out);
                    mViewProductButton.setVisibility(GONE);
                    mActivationSwitch.setEnabled(false);
                    break;
            }

            // The switch follows the variation's isActive flag for any non-null status, including
            // unknown ones.
            mActivationSwitch.setChecked(productVariation.isActive);
            // res.getText is skipped for 0 because 0 is not a resource id; null clears the text
            // instead.
            mStatusTextView.setText(statusTextResId == 0 ? null : res.getText(statusTextResId));
            mStatusTextView.setTextColor(statusTextColor);
        }
    }

    /**
     * Each watcher fires its event with the field's full current text after every change. That
     * includes changes made through setQuantity, setPrice or initSaleInfo once these watchers are
     * installed, so the call order decides which initial values get reported. Each call adds
     * another set of watchers, and each set fires its own event per change.
     */
    public void setupChangeHandlers(final ProductVariation productVariation) {
        mStockEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mEventManager.fire(new ProductEditStockChangedEvent(mStockEditText.getText().toString()));
            }
        });

        mPriceEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mEventManager.fire(new ProductEditPriceChangedEvent(mPriceEditText.getText().toString()));
            }
        });

        mSalePriceEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mEventManager.fire(new ProductEditSalePriceChangedEvent(mSalePriceEditText.getText().toString()));
            }
        });
    }

    public void initializeView(ObservableScrollViewCallbacks observableScrollViewCallbacks) {
        // Must run before onScrollChanged, because it fills flexibleSpaceImageHeight and
        // actionBarSize, which are 0 until then. A NullPointerException from any step is printed
        // and the remaining steps are skipped, which can leave the view partly initialized.
        try {
            if (mOverlayView != null) {
                // The overlay starts fully transparent, matching the alpha onScrollChanged
                // computes for dy 0.
                mOverlayView.setAlpha(0);
            }

            flexibleSpaceImageHeight = getResources().getDimensionPixelSize(R.dimen.flexible_space_image_height);
            flexibleSpaceShowFabOffset = getResources().getDimensionPixelSize(R.dimen.flexible_space_show_fab_offset);
            actionBarSize = getActionBarSize();

            mContentScrollView.setScrollViewCallbacks(observableScrollViewCallbacks);

            viewProductButtonMargin = getResources().getDimensionPixelSize(R.dimen.margin_standard);
            int initialScrollViewHeight = getResources().getDimensionPixelSize(R.dimen.flexible_space_height);
            // Top padding of flexible_space_height pushes the scrolling content below the header
            // image. The image gets the same height, so the content begins where the image ends.
            mScrollContainer.setPadding(0, initialScrollViewHeight, 0, 0);
            mProductImageView.getLayoutParams().height = initialScrollViewHeight;

            initViewButtonPosition();
        } catch (NullPointerException npe) {
            npe.printStackTrace();
        }
    }

    public void showMessageBox(int messageId) {
        // messageId is a string resource id, which setText(int) resolves. Tapping the container
        // hides it again through onDismissMessageBox.
        mMessageBoxTextView.setText(messageId);
        mMessageBoxContainer.setVisibility(VISIBLE);
    }

    public TextView getSaleStartDateTextView() {
        return mSaleStartDateTextView;
    }

    public TextView getSaleEndDateTextView() {
        return mSaleEndDateTextView;
    }

    public void onScrollChanged(String productTitle, int dy, boolean firstScroll, boolean dragging) {
        // dy is the scroll offset in pixels. Example with flexibleSpaceImageHeight 300,
        // actionBarSize 56 and an overlay 300 high: flexibleRange is 244 and flexibleRangeTitle is
        // -244. At dy 100 the overlay moves to -100 and the image to -50; the image uses integer
        // division, so dy 101 also gives -50. Alpha is then 100/244 ≈ 0.41. ScrollUtils.getFloat
        // clamps its first argument between the other two, so at dy 400 the overlay stops at -244.
        float flexibleRange = flexibleSpaceImageHeight - actionBarSize;
        // Translate overlay and image
        float flexibleRangeTitle = actionBarSize - mOverlayView.getHeight();
        mOverlayView.setTranslationY(ScrollUtils.getFloat(-dy, flexibleRangeTitle, 0));
        mProductImageView.setTranslationY(ScrollUtils.getFloat(-dy / 2, flexibleRangeTitle, 0));

        // Change alpha of overlay
        float alpha = ScrollUtils.getFloat((float) dy / flexibleRange, 0, 1);
        // The title fades in only over the last fifth of the overlay's fade. Alpha 0.8 or less
        // keeps it at 0, 0.9 gives (0.9 - 0.8) * 5 = 0.5, and 1 gives 1. With flexibleRange 244
        // that span is roughly dy 196 to 244.
        float alphaTitle = 0;
        if (alpha >= 1.0f) {
            alphaTitle = 1.0f;
        } else if (alpha > 0.8f) {
            alphaTitle = Math.max(0, (alpha - 0.8f) * 5);
        }
        mOverlayView.setAlpha(alpha);
        mToolbarTitleTextView.setAlpha(alphaTitle);

        // Translate FAB
        float flexibleRangeFab = flexibleSpaceImageHeight - mViewProductButton.getHeight() / 2;
        // With a 56-pixel button and the same 300/56 sizes, the translation is 300 - 28 - dy
        // clamped to 28..272. That gives 272 at dy 0, 172 at dy 100, and 28 from dy 244 on.
        // mLastYLocation keeps this value so initViewButtonPosition can reuse it.
        mLastYLocation = ScrollUtils.getFloat(flexibleSpaceImageHeight - mViewProductButton.getHeight() / 2 - dy,
                actionBarSize - mViewProductButton.getHeight() / 2,
                flexibleRangeFab);
        mViewProductButton.setTranslationY(mLastYLocation);

        boolean hideViewButton = mLastYLocation < flexibleSpaceShowFabOffset;
        if (hideViewButton) {
            // Hiding is animated only when the button is marked shown and the switch is checked.
            // With the switch off the button is already kept gone by setViewButtonVisibility.
            // Cancelling first stops a half-finished opposite animation, whose own listener still
            // receives the cancel callback.
            if (mViewProductButtonIsShown && mActivationSwitch.isChecked()) {
                mViewProductButton.animate().cancel();
                ViewPropertyAnimator viewPropertyAnimator = mViewProductButton.animate().scaleX(0).scaleY(0).setDuration(200);
                // Every callback applies the hidden state, so the button ends GONE whether the
                // animation finishes or is cancelled.
                viewPropertyAnimator.setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        setViewButtonVisibility(false);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        setViewButtonVisibility(false);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        setViewButtonVisibility(false);
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                viewPropertyAnimator.start();
                // The flag changes immediately, not at animation end, so further scroll events
                // during the 200 ms do not restart the animation.
                mViewProductButtonIsShown = false;
            }

            // The title text is set once when the button crosses its threshold and cleared once
            // when it crosses back. Its alpha is handled separately above.
            if (!mToolbarTitleIsShown) {
                mToolbarTitleTextView.setText(productTitle);
                mToolbarTitleIsShown = true;
            }


        } else {
            // Showing is not tied to the switch here, but setViewButtonVisibility still keeps the
            // button GONE while the switch is unchecked. The flag becomes true either way.
            if (!mViewProductButtonIsShown) {
                mViewProductButton.animate().cancel();
                ViewPropertyAnimator animator = mViewProductButton.animate().scaleX(1).scaleY(1).setDuration(200);
                animator.setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        setViewButtonVisibility(true);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        setViewButtonVisibility(true);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        setViewButtonVisibility(true);
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                animator.start();
                mViewProductButtonIsShown = true;
            }

            if (mToolbarTitleIsShown) {
                mToolbarTitleTextView.setText(null);
                mToolbarTitleIsShown = false;
            }
        }

        // The toolbar turns opaque once the overlay has fully faded in (dy ≥ flexibleRange, 244 in
        // the example) and is transparent below that.
        if (dy >= flexibleRange) {
            mToolbar.setBackgroundColor(getResources().getColor(R.color.primary));
        } else {
            mToolbar.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        }
    }

    private void setViewButtonVisibility(boolean visible) {
        // A checked activation switch is required for the button to appear. With the switch
        // unchecked, the requested state is ignored.
        if (!mActivationSwitch.isChecked()) {
            mViewProductButton.setVisibility(GONE);
        } else {
            mViewProductButton.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public boolean isValid(){
        // Every failing check sets an error on its field, and all checks run, except that a sale
        // price above the price returns at once. An empty price gets two errors in turn: the
        // empty-price message, then the invalid-value one, because convertToDecimal("") also
        // returns -1. A sale price equal to the price passes here; onSaveClicked rejects it.
        boolean isValid = true;
        String stockValue = mStockEditText.getText().toString();
        String priceValue = mPriceEditText.getText().toString();
        String salePriceValue = mSalePriceEditText.getText().toString();

        if(TextUtils.isEmpty(stockValue)){
            mStockEditText.setError(getContext().getString(R.string.product_details_stock_cannot_be_empty));
            isValid = false;
        }

        if(TextUtils.isEmpty(priceValue)){
            mPriceEditText.setError(getContext().getString(R.string.product_details_price_cannot_be_empty));
            isValid = false;
        }

        double parsedPrice = convertToDecimal(priceValue);
        if(parsedPrice == -1){
            mPriceEditText.setError(getContext().getString(R.string.product_details_value_isnot_valid));
            isValid = false;
        }

        if(!TextUtils.isEmpty(salePriceValue)){
            double parsedSalePrice = convertToDecimal(salePriceValue);

            if(parsedSalePrice == -1){
                mSalePriceEditText.setError(getContext().getString(R.string.product_details_value_isnot_valid));
                isValid = false;
            }

            // parsedPrice is -1 when the price failed to parse. For example, price "abc" with sale
            // price "5" reports the must-be-lower error on the sale price field.
            if(parsedSalePrice > parsedPrice){
                mSalePriceEditText.setError(getContext().getString(R.string.product_details_sale_price_mustbe_lower));
                return false;
            }
        }

        return isValid;
    }

    private double convertToDecimal(String value){
        // Returns -1 for anything Double.parseDouble rejects, including null and empty text. A
        // typed "-1" is therefore indistinguishable from a failure.
        double parsedValue = -1;
        try {
            parsedValue = Double.parseDouble(value);
        }catch (Exception ignored){}

        return parsedValue;
    }

    public boolean initToolbar(){
        // The toolbar is handed out through an event before the action bar is read from the
        // activity. Returns true only when the context is an AppCompatActivity with a support
        // action bar. In that case it first enables the up arrow and clears the default title,
        // since onScrollChanged shows the title in mToolbarTitleTextView.
        mEventManager.fire(new ProductSetToolBarEvent(mToolbar));
        if(getContext() instanceof AppCompatActivity){
            ActionBar actionBar = ((AppCompatActivity) getContext()).getSupportActionBar();
            if(actionBar != null){
                actionBar.setDisplayShowHomeEnabled(true);
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setTitle(null);
                return true;
            }
        }
        return false;
    }

    @OnClick(R.id.message_box_container)
    void onDismissMessageBox() {
        mMessageBoxContainer.setVisibility(GONE);
    }

    @OnClick(R.id.sale_start_date_container)
    void onSaleStartDateClicked() {
        // A midnight time is appended to the shown date before parsing. The event passes along the
        // date text view and its clear button, with a final flag that is false for the start date
        // and true for the end date.
        Date saleStartDate = DateUtils.parseDate(mSaleStartDateTextView.getText().toString() + " 00:00:00");
        mEventManager.fire(new ProductEditDisplayDatePickerEvent(saleStartDate,
            mSaleStartDateTextView, mRemoveSaleStartDateTextView, false));
    }

    @OnClick(R.id.sale_end_date_container)
    void onSaleEndDateClicked() {
        Date saleEndDate = DateUtils.parseDate(mSaleEndDateTextView.getText().toString() + " 00:00:00");
        mEventManager.fire(new ProductEditDisplayDatePickerEvent(saleEndDate,
             mSaleEndDateTextView, mRemoveSaleEndDateTextView, true));
    }

    @OnClick(R.id.save_changes)
    void onSaveClicked() {
        // Goes beyond isValid: stock must parse as an int, two dates require a sale price, and the
        // sale price must be strictly below the price. Failures after isValid fire a
        // ProductClickSaveEvent with false and an error id instead of only marking a field.
        if (isValid()) {
            int inventoryQuantity = 0;
            try {
                // Integer.parseInt cannot return more than Integer.MAX_VALUE, so this check
                // catches exactly 2147483647. Input such as "2147483648" or "12.5" throws and is
                // reported through the catch as an invalid quantity.
                inventoryQuantity = Integer.parseInt(mStockEditText.getText().toString());
                if(inventoryQuantity >= Integer.MAX_VALUE){
                    mEventManager.fire(new ProductClickSaveEvent(false, R.string.product_list_invalid_inventory_quantity));
                    return;
                }
            } catch (Exception e) {
                mEventManager.fire(new ProductClickSaveEvent(false, R.string.product_list_invalid_inventory_quantity));
                return;
            }

            Date saleStartDate = DateUtils.parseDate(mSaleStartDateTextView.getText().toString() + " 00:00:00");
            Date saleEndDate = DateUtils.parseDate(mSaleEndDateTextView.getText().toString() + " 00:00:00");
            // When both dates parse, a sale price is required and must parse above 0. Then "0" or
            // empty text marks the sale price field and returns without any event. With one date
            // or none, no sale price is required here.
            if (saleStartDate != null && saleEndDate != null) {
                String salePrice = mSalePriceEditText.getText().toString();
                if (TextUtils.isEmpty(salePrice)) {
                    mSalePriceEditText.setError(getContext().getString(R.string.product_details_value_isnot_valid));
                    return;
                } else {
                    if (convertToDecimal(salePrice) <= 0) {
                        mSalePriceEditText.setError(getContext().getString(R.string.product_details_value_isnot_valid));
                        return;
                    }
                }
            }

            float price = 0F;
            try{
                // getPriceValue returns null for empty or unparseable text, and calling floatValue
                // on null throws, which the catch reports as an invalid price. A double too large
                // for a float, such as "1e39", becomes Infinity and trips the MAX_VALUE check.
                price = getPriceValue(mPriceEditText.getText().toString()).floatValue();
                if (price >= Float.MAX_VALUE) {
                    mEventManager.fire(new ProductClickSaveEvent(false, R.string.product_list_invalid_price));
                    return;
                }
            }catch (Exception e){
                mEventManager.fire(new ProductClickSaveEvent(false, R.string.product_list_invalid_price));
                return;
            }

            float salePrice = 0F;
            try{
                // The sale price must be strictly below the price. An empty sale price means no
                // sale: it stays 0 and is not compared.
                Number salePriceValue = getPriceValue(mSalePriceEditText.getText().toString());
                // Example: with price 10, a sale price of 10 is rejected and 9.99 passes.
                salePrice = salePriceValue == null ? 0F : salePriceValue.floatValue();
                if (salePriceValue != null && (salePrice >= price || salePrice >= Float.MAX_VALUE)) {
                    mEventManager.fire(new ProductClickSaveEvent(false, R.string.product_details_sale_price_mustbe_lower));
                    return;
                }
            }catch (Exception e){
                mEventManager.fire(new ProductClickSaveEvent(false, R.string.product_list_invalid_sale_price));
                return;
            }

            // -1 fills the error-id position of the success event. The dates are passed as parsed
            // above, and neither has to be present.
            mEventManager.fire(new ProductClickSaveEvent(true,
                -1,
                mActivationSwitch.isChecked(),
                inventoryQuantity,
                saleStartDate,
                saleEndDate,
                price,
                salePrice));
        }
    }

    @OnClick(R.id.remove_sale_end_date)
    public void onSaleEndDateClearClicked() {
        // Clearing the text leaves an empty date, which the date-picker handlers and onSaveClicked
        // then parse with " 00:00:00" appended.
        mSaleEndDateTextView.setText(null);
        mRemoveSaleEndDateTextView.setVisibility(GONE);
        mEventManager.fire(new ProductEditEndSaleDateClearEvent());
    }

    @OnClick(R.id.remove_sale_start_date)
    void onSaleStartDateClearClicked() {
        mSaleStartDateTextView.setText(null);
        mRemoveSaleStartDateTextView.setVisibility(GONE);
        mEventManager.fire(new ProductEditStartSaleDateClearEvent());
    }

    @OnClick(R.id.view_product)
    void onPreviewClicked() {
        mEventManager.fire(new ProductDetailPreviewClickedEvent());
    }

    private Number getPriceValue(String price){
        Double value = null;
        // Unlike convertToDecimal, empty or unparseable text gives null instead of -1, so callers
        // can tell "no value" apart from a typed -1.
        if(!TextUtils.isEmpty(price)){
            try{
                value = Double.parseDouble(price);
            } catch(Exception ignored){}
        }
        return value;
    }

    protected int getActionBarSize() {
        TypedValue typedValue = new TypedValue();
        // resolveAttribute with resolveRefs true follows the theme's actionBarSize to its
        // dimension resource id, whose pixel size is returned.
        getContext().getTheme().resolveAttribute(
            android.R.attr.actionBarSize, typedValue, true);
        return getResources().getDimensionPixelSize(typedValue.resourceId);
    }

    public void initViewButtonPosition() {
        // Positions the button once, on the overlay's first pre-draw pass after this call, when
        // the overlay's width and the button's height are known. The listener removes itself, so
        // it runs once. isAlive is checked because removing a listener from a ViewTreeObserver
        // that is no longer alive throws IllegalStateException. Returning false cancels that
        // drawing pass.
        final ViewTreeObserver.OnPreDrawListener onDrawListener;

        final ViewTreeObserver observer = mOverlayView.getViewTreeObserver();
        onDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int size = getResources().getDimensionPixelSize(R.dimen.d56);
                float flexibleRangeFab = flexibleSpaceImageHeight - size / 2;
                // Reuses the position from the last onScrollChanged if there was one. Otherwise it
                // applies the onScrollChanged formula for dy 0, which gives 272 for a 300-pixel
                // header and a 56-pixel button.
                if (mLastYLocation > -1) {
                    mViewProductButton.setTranslationY(mLastYLocation);
                } else {
                    float translationY = ScrollUtils.getFloat(flexibleSpaceImageHeight - mViewProductButton.getHeight() / 2,
                        actionBarSize - mViewProductButton.getHeight() / 2,
                        flexibleRangeFab);
                    mViewProductButton.setTranslationY(translationY);
                }
                // Puts the button's right edge viewProductButtonMargin pixels inside the overlay's
                // right edge. For example, a 720-pixel overlay, a 16-pixel margin and a size of 40
                // give 664.
                mViewProductButton.setTranslationX(mOverlayView.getWidth() - viewProductButtonMargin - size);
                if (observer.isAlive()) {
                    observer.removeOnPreDrawListener(this);
                }
                return false;
            }
        };

        observer.addOnPreDrawListener(onDrawListener);

    }

}
