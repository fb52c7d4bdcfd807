/*
 * Base fragment that gives each instance a unique id, access to tracking, and its host activity's
 * toast and snackbar methods. onAttach requires the activity to implement BaseFragmentListener and
 * gets the tag manager. onCreate restores the unique id from saved state or generates a random
 * UUID, then reads the previous screen name from the arguments. onSaveInstanceState stores the id
 * so it survives recreation. isEqual compares another id with this one and treats two nulls as
 * equal.
 */
package com.soltanor.android.core;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.soltanor.android.RocketApplication;
import com.soltanor.android.core.utils.KeyboardUtils;
import com.soltanor.android.tracking.GTMTracker;

import de.velrario.android.tracking.containers.fragments.RITrackingFragmentSupport;

import java.util.UUID;

public abstract class BaseFragment extends RITrackingFragmentSupport {
    protected static final String KEY_PREVIOUS_SCREEN_NAME = "prevScreenName";
    private final static String KEY_UNIQUE_ID = "KEY_UNIQUE_ID";
    protected String mPrevScreenName;
    protected GTMTracker mTagManager;
    // listener that reacts to activity related events
    private BaseFragmentListener baseFragmentListener;
    private String uniqueId;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException when the host activity does not implement
        // BaseFragmentListener.
        baseFragmentListener = (BaseFragmentListener) activity;
        mTagManager = ((RocketApplication) activity.getApplication()).getTagManager();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Id generation
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_UNIQUE_ID)) {
            uniqueId = savedInstanceState.getString(KEY_UNIQUE_ID);
        } else {
            uniqueId = UUID.randomUUID().toString();
        }

        // extract prev screen name, if needed
        if (getArguments() != null) {
            // Stays null when there are no arguments or the key is missing.
            mPrevScreenName = getArguments().getString(KEY_PREVIOUS_SCREEN_NAME);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The check runs before super, so it only catches the key when code earlier in the chain
        // has already written it, which aborts the save.
        if (outState.containsKey(KEY_UNIQUE_ID)) {
            throw new RuntimeException("Cannot save the unique ID of the fragment since the key is already used");
        }
        outState.putSerializable(KEY_UNIQUE_ID, uniqueId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        // The soft keyboard is hidden before the fragment pauses.
        KeyboardUtils.hideSoftKeyboard(getActivity());
        super.onPause();
    }

    protected boolean isEqual(String otherUniqueId) {
        return TextUtils.equals(otherUniqueId, uniqueId);
    }


    protected void showToast(final String msg) {
        baseFragmentListener.showToast(msg);
    }

    protected void showToast(final int msg) {
        baseFragmentListener.showToast(msg);
    }

    protected void showSnackBar(final String msg) {
        baseFragmentListener.showSnackBar(msg);
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public interface BaseFragmentListener {

        void showToast(final String msg);

        void showToast(final int msg);

        void showSnackBar(final String msg);

    }

}
