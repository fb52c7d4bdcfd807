/*
 * Builds a card with a header (title, details text and an optional trailing icon), an inner
 * content container, an empty-state container, a small progress spinner and, when clickable, a
 * full-size click overlay. The attribute constructor reads the card attributes and inflates the
 * header and containers. onFinishInflate then stacks the spinner and overlay on top, after XML
 * children have been added. XML children that are ContentViewWrapper instances are routed by
 * addView into the content container. Callers then switch spinner, placeholder and content with
 * the show and hide methods.
 */
package com.soltanor.android.dashboard.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.soltanor.android.R;

public class CardViewPlus extends CardView {
    private LayoutInflater layoutInflater;
    /**
     * Receives ContentViewWrapper children and addToContainer views; its visibility is always set
     * opposite to emptyContainer.
     */
    private ViewGroup contentContainer;
    private View emptyContainer;
    /**
     * Created in onFinishInflate, so showProgress, hideProgress and showPlaceHolder must not run
     * before inflation has finished.
     */
    private ProgressBar progressBar;
    /**
     * Kept here so the overlay can forward its clicks to it.
     */
    private OnClickListener mClickListener;

    public CardViewPlus(Context context) {
        super(context, null);
    }


    public CardViewPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        layoutInflater = LayoutInflater.from(context);
        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attrs) {
        // Values are copied out before recycle, since the TypedArray must not be read after it is
        // returned; absent string attributes come back null and show as empty text.
        TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.DashboardCardView);
        String title = attributes.getString(R.styleable.DashboardCardView_cardTitle);
        String details = attributes.getString(R.styleable.DashboardCardView_cardDetails);
        Drawable icon = attributes.getDrawable(R.styleable.DashboardCardView_cardIcon);
        attributes.recycle();
        initContent(title, details, icon);
    }

    private void initProgressBar() {
        progressBar = new ProgressBar(getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.d24), getResources().getDimensionPixelSize(R.dimen.d24), Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        int margin = getResources().getDimensionPixelSize(R.dimen.d2);
        // Only top and right margins are set, so the spinner sits d2 below the top edge and the
        // right margin shifts it left of centre by d2.
        lp.setMargins(0, margin, margin, 0);
        // super.addView bypasses the routing override, so the spinner is a direct child of the
        // card, not of the content container.
        super.addView(progressBar, lp);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initOverlayClickable(){
        // If the card is not clickable when inflation ends, no overlay is added and clicks go to
        // the card itself.
        if (isClickable()) {
            Drawable clickableBackground = ContextCompat.getDrawable(getContext(), R.drawable.transparent_clickable_bg);
            View clickableOverlay = new View(getContext());
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                clickableOverlay.setBackgroundDrawable(clickableBackground);
            } else {
                clickableOverlay.setBackground(clickableBackground);
            }
            clickableOverlay.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set after the overlay was built
                    // is still used; the overlay passes itself as the clicked view.
                    if (mClickListener != null) {
                        mClickListener.onClick(v);
                    }
                }
            });
            // Added last, so it is drawn above the header, content and spinner and takes touches
            // over the whole card.
            super.addView(clickableOverlay, lp);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The spinner must exist before hideProgress touches it, and the overlay must come after
        // every other child to stay on top.
        initProgressBar();
        hideProgress();
        hidePlaceHolder();
        initOverlayClickable();

    }

    // Wrapped content children go into the inner content container instead of the card itself.
    @Override
    public void addView(@NonNull View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof ContentViewWrapper) {
            // Index and params are dropped; the container gives the child its own default params.
            addToContainer(child);
        }else {
            super.addView(child, index, params);
        }
    }

    private void initContent(String title, String details, Drawable icon) {
        // Not attached on inflate, so the addView below adds it and passes it through the routing
        // override.
        View content = layoutInflater.inflate(R.layout.container_dashboard_content, this, false);
        contentContainer = (ViewGroup) content.findViewById(R.id.dashboard_content_container);
        emptyContainer = content.findViewById(R.id.dashboard_empty_container);
        TextView titleView = (TextView) content.findViewById(R.id.header_title);
        TextView detailsView = (TextView) content.findViewById(R.id.header_details);
        // Places the icon at the right end of the details text; a null icon leaves that slot
        // empty.
        detailsView.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
        titleView.setText(title);
        detailsView.setText(details);

        addView(content);
    }

    public void addToContainer(View v) {
        contentContainer.addView(v);
    }

    public void clearContainer() {
        contentContainer.removeAllViews();
    }

    public void showProgress() {
        progressBar.setVisibility(VISIBLE);
    }

    public void hideProgress() {
        progressBar.setVisibility(GONE);
    }


    public void showPlaceHolder(boolean show) {
        emptyContainer.setVisibility(show ? VISIBLE : GONE);
        // Placeholder and content are exclusive: true hides the content, false restores it, and
        // either way the spinner is hidden.
        contentContainer.setVisibility(show ? GONE : VISIBLE);
        hideProgress();
    }

    public void hidePlaceHolder() {
        emptyContainer.setVisibility(GONE);
        contentContainer.setVisibility(VISIBLE);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
        // The card's own listener is set too, for when no overlay exists.
        mClickListener = l;
    }
}
