/*
 * Base fragment that wraps a subclass's content layout in a frame that also holds a progress bar,
 * an info panel with icon, title, text and action button, and a no-internet panel. It switches
 * between these states. onCreateView inflates the base layout and adds the layout from
 * getContentResId into its content container. The annotated view fields are filled by the
 * generated ViewBinder and cleared by ButterKnife.unbind in onDestroyView. The show and hide
 * methods only toggle visibility, so each method decides which of progress, content and info panel
 * stays visible.
 */
package com.soltanor.android.core;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltanor.android.R;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

public abstract class BaseLoadingFragment extends BaseFragment {
    private static final String TAG = BaseLoadingFragment.class.getSimpleName();

    @Bind(R.id.progress_bar)
    public View progressBar;

    @Bind(R.id.info_container)
    public View infoContainer;

    @Bind(R.id.info_title)
    public TextView infoTitle;

    @Bind(R.id.info_text)
    public TextView infoText;

    @Bind(R.id.action_btn)
    public Button actionButton;

    @Bind(R.id.info_icon)
    public ImageView infoImageView;

    @Bind(R.id.no_internet_connection_panel)
    public View mNoInternetConnectionPanel;

    private FrameLayout contentContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment containing a progress bar and a
        // container for the
        // real content:
        View v = inflater.inflate(R.layout.fragment_base_loading, container, false);
        // The content container is not a bound field, so it is set here and is still available
        // after unbind.
        contentContainer = ((FrameLayout) v.findViewById(R.id.content_container));

        // inflate the real content:
        contentContainer.addView(inflater.inflate(getContentResId(), contentContainer, false));

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls every bound view. Only hideProgressBar and hideApiErrorContainer check
        // those fields for null.
        ButterKnife.unbind(this);
    }

    /**
     * The content and the info panel are hidden while loading.
     */
    protected void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
        contentContainer.setVisibility(View.GONE);
        infoContainer.setVisibility(View.GONE);
    }

    protected void hideProgressBar() {
        try {
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            if (contentContainer != null) {
                contentContainer.setVisibility(View.VISIBLE);
            }
            if (infoContainer != null) {
                infoContainer.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.e(TAG, "Problem occurred hiding progressbar");
        }

    }

    /**
     * This reveals the content and hides the info panel, exactly as hideProgressBar does.
     */
    protected void hideEmptyContainer() {
        hideProgressBar();
    }

    /**
     * The icon, title and text are made visible explicitly, because showApiErrorContainer without
     * a reload action hides them.
     */
    protected void showEmptyContainer(@StringRes int titleRes, @StringRes int textRes, final View.OnClickListener listener) {
        progressBar.setVisibility(View.GONE);
        contentContainer.setVisibility(View.GONE);
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setOnClickListener(listener);
        infoContainer.setVisibility(View.VISIBLE);
        infoTitle.setText(titleRes);
        infoText.setText(textRes);
        infoImageView.setImageResource(R.drawable.ic_no_product);
        infoText.setVisibility(View.VISIBLE);
        infoImageView.setVisibility(View.VISIBLE);
        infoTitle.setVisibility(View.VISIBLE);

    }

    /**
     * Visibility of the icon, title and text is not reset here, so they stay hidden if an earlier
     * showApiErrorContainer(false) hid them.
     */
    protected void showNoNetworkContainer() {
        progressBar.setVisibility(View.GONE);
        contentContainer.setVisibility(View.GONE);
        actionButton.setVisibility(View.GONE);
        infoContainer.setVisibility(View.VISIBLE);
        infoTitle.setText(R.string.no_network_title);
        infoText.setText(R.string.no_network_text);
        infoImageView.setImageResource(R.drawable.ic_no_internet);
    }

    /**
     * The content container is not touched here, so it keeps whatever visibility it already had.
     */
    protected void showApiErrorContainer(@StringRes int titleRes, @StringRes int textRes, @StringRes int resId, boolean addReloadAction, final View.OnClickListener listener) {
        progressBar.setVisibility(View.GONE);
        // without a reload action only the no-internet panel is shown
        if (addReloadAction) {
            infoImageView.setVisibility(View.VISIBLE);
            infoTitle.setVisibility(View.VISIBLE);
            infoText.setVisibility(View.VISIBLE);
            actionButton.setVisibility(View.VISIBLE);
            // resId sets the button label, while titleRes and textRes set the panel text.
            actionButton.setText(resId);
            actionButton.setOnClickListener(listener);
            infoContainer.setVisibility(View.VISIBLE);
            infoTitle.setText(titleRes);
            infoText.setText(textRes);
            infoImageView.setImageResource(R.drawable.ic_error);
        } else {
            infoImageView.setVisibility(View.GONE);
            infoTitle.setVisibility(View.GONE);
            infoText.setVisibility(View.GONE);
            actionButton.setVisibility(View.GONE);
            infoContainer.setVisibility(View.GONE);
            mNoInternetConnectionPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Progress and content visibility are not restored here; only the error views and the
     * no-internet panel are hidden.
     */
    protected void hideApiErrorContainer() {
        if (actionButton != null)
            actionButton.setVisibility(View.GONE);
        if (infoContainer != null)
            infoContainer.setVisibility(View.GONE);
        if (infoImageView != null)
            infoImageView.setVisibility(View.GONE);
        if (infoTitle != null)
            infoTitle.setVisibility(View.GONE);
        if (infoText != null)
            infoText.setVisibility(View.GONE);
        if (mNoInternetConnectionPanel != null)
            mNoInternetConnectionPanel.setVisibility(View.GONE);
    }

    /**
     * Uses the default title, error text and reload label for the error panel.
     */
    protected void showApiErrorContainer(boolean addReloadAction, final View.OnClickListener listener) {
        showApiErrorContainer(R.string.no_network_title, R.string.api_error_text, R.string.reload, addReloadAction, listener);
    }

    @LayoutRes
    protected abstract int getContentResId();

    @OnClick(R.id.no_internet_connection_panel)
    public void clickOnNoInternetPanel() {

    }

    protected void displayNoInternetPanel() {
        mNoInternetConnectionPanel.setVisibility(View.VISIBLE);
    }

    protected void hideNoInternetPanel() {
        mNoInternetConnectionPanel.setVisibility(View.GONE);
    }

    /**
     * Has the same effect as hideNoInternetPanel and is triggered by the panel's close button.
     */
    @OnClick(R.id.close_no_internet_panel)
    public void closeNoInternetPanel() {
        mNoInternetConnectionPanel.setVisibility(View.GONE);
    }

}
