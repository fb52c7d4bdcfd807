/*
 * Gives the same card behaviour as CardViewPlus on a plain FrameLayout, plus a footer line. The
 * attribute constructor inflates a header with title, details and optional icon, together with
 * content and empty-state containers. onFinishInflate stacks a small progress spinner and, when
 * clickable, a full-size click overlay on top. XML children that are ContentViewWrapper instances
 * are redirected by addView into the content container. After inflation, callers fill or clear
 * that container, switch between content and placeholder, toggle the spinner, and set or update a
 * single footer text.
 */
package com.soltanor.android.dashboard.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.soltanor.android.R;

public class DashboardCardView extends FrameLayout {
    private LayoutInflater layoutInflater;
    /**
     * Holds ContentViewWrapper children, addToContainer views and the footer; kept visible exactly
     * when emptyContainer is hidden.
     */
    private ViewGroup contentContainer;
    private View emptyContainer;
    /**
     * Exists only after onFinishInflate; the progress and placeholder methods depend on it.
     */
    private ProgressBar progressBar;
    private OnClickListener mClickListener;

    public DashboardCardView(Context context) {
        super(context, null);
    }


    public DashboardCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        layoutInflater = LayoutInflater.from(context);
        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attrs) {
        // Strings and icon are read before recycle; missing attributes yield null, shown as empty
        // text or no icon.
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
        // With centre gravity the right margin moves the spinner left by d2, and the top margin
        // drops it d2 from the edge.
        lp.setMargins(0, margin, margin, 0);
        // Goes straight to FrameLayout, skipping the wrapper routing in addView.
        super.addView(progressBar, lp);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initOverlayClickable(){
        // No overlay is built when the card is not clickable at the end of inflation; clicks then
        // go to the card directly.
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
                    // Looked up per click, so a listener set later still fires; the overlay, not
                    // the card, is passed as the view.
                    if (mClickListener != null) {
                        mClickListener.onClick(v);
                    }
                }
            });
            // Last child, so it covers everything and catches touches across the card.
            super.addView(clickableOverlay, lp);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Spinner creation must precede hideProgress, and the overlay must be added after every
        // other child.
        initProgressBar();
        hideProgress();
        hidePlaceHolder();
        initOverlayClickable();

    }

    // Wrapped content children go into the inner content container instead of the card itself.
    @Override
    public void addView(@NonNull View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof ContentViewWrapper) {
            // Index and params are ignored here; the container applies its defaults.
            addToContainer(child);
        }else {
            super.addView(child, index, params);
        }
    }

    private void initContent(String title, String details, Drawable icon) {
        // Not attached on inflate; the addView call below attaches it through the routing
        // override.
        View content = layoutInflater.inflate(R.layout.container_dashboard_content, this, false);
        contentContainer = (ViewGroup) content.findViewById(R.id.dashboard_content_container);
        emptyContainer = content.findViewById(R.id.dashboard_empty_container);
        TextView titleView = (TextView) content.findViewById(R.id.header_title);
        TextView detailsView = (TextView) content.findViewById(R.id.header_details);
        // Icon goes at the right end of the details text; null clears that slot.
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


    /**
     * true shows the empty state and hides content, false the reverse; the spinner is hidden in
     * both cases.
     */
    public void showPlaceHolder(boolean show) {
        emptyContainer.setVisibility(show ? VISIBLE : GONE);
        contentContainer.setVisibility(show ? GONE : VISIBLE);
        hideProgress();
    }

    public void addFooter(String str) {
        // findViewById searches this whole hierarchy, so a footer added before is reused and a
        // repeat call only changes its text; after clearContainer removes it, the next call makes
        // a new one.
        TextView footerText = (TextView) findViewById(R.id.text2);
        if (footerText == null) {
            footerText = new TextView(getContext());
            footerText.setId(R.id.text2);
            // Appended after whatever the content container already holds.
            addToContainer(footerText);
        }
        footerText.setText(str);
        footerText.setTextColor(getResources().getColor(R.color.primary_green));
        // getDimension gives a float pixel size, truncated here; padding is d8 on left, right and
        // bottom, none on top.
        int padding = (int) getResources().getDimension(R.dimen.d8);
        footerText.setPadding(padding, 0, padding, padding);
    }

    public void hidePlaceHolder() {
        emptyContainer.setVisibility(GONE);
        contentContainer.setVisibility(VISIBLE);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
        // Stored for the overlay to forward to; the card's own listener is also set.
        mClickListener = l;
    }
}
