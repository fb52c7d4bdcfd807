/*
 * Shows a feedback screen with a rate-us button and a send-feedback button, and passes their taps
 * and the toolbar home tap on to the host activity through FragmentListener. The activity is cast
 * to that interface in onAttach and released in onDetach, so every callback needs the fragment to
 * be attached. Views are bound in onCreateView right after the base class builds the root view,
 * and then init hides the base class's progress bar.
 */
package com.soltanor.android.feedback;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soltanor.android.R;
import com.soltanor.android.core.BaseLoadingFragment;

public class FeedbackFragment extends BaseLoadingFragment {
    /**
     * Host activity as a FragmentListener; set in onAttach, cleared in onDetach, and null outside
     * that window.
     */
    private FragmentListener fragmentListener;

    public static final String TAG = FeedbackFragment.class.getSimpleName();

    public static Fragment newInstance() {
        return new FeedbackFragment();
    }

    public interface FragmentListener {
        void onRateUsClicked();

        void onFeedbackButtonClicked();

        void onBackPressed();
    }

    @OnClick(R.id.rate_us_btn)
    void onRateUsClicked() {
        fragmentListener.onRateUsClicked();
    }

    @OnClick(R.id.feedback_btn)
    void onFeedbackClicked() {
        fragmentListener.onFeedbackButtonClicked();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Casting here makes a host that lacks FragmentListener fail as soon as the fragment
        // attaches, with a message naming the activity, instead of on the first tap.
        try {
            fragmentListener = (FragmentListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity + " must implement FragmentListener");
        }
    }

    @Override
    public void onDetach() {
        // Cleared so the fragment no longer holds the activity once detached.
        fragmentListener = null;
        super.onDetach();
    }

    @Override
    protected int getContentResId() {
        return R.layout.fragment_feedback;
    }

    public void init() {
        hideProgressBar();
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view comes from the base class; binding has to follow it so the button ids can
        // be found inside that view.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        int itemId = item.getItemId();

        switch (itemId) {
            // The toolbar up arrow is handed to the host as back navigation and reported as
            // consumed.
            case android.R.id.home:
                fragmentListener.onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }
}
