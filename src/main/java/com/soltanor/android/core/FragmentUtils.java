/*
 * Builds and commits fragment transactions on an activity's support fragment manager. Every add
 * and replace overload funnels into transit, which chooses add or replace, optionally records a
 * back stack entry named by the tag, applies any chosen animation and commits. The short replace
 * overloads default to no back stack and no animation, and remove commits a bare removal.
 */
package com.soltanor.android.core;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.soltanor.android.R;

public class FragmentUtils {

    public static void add(FragmentActivity activity, Fragment fragment, int containerViewId, String tag, boolean addToBackStack, Animation animation) {
        transit(activity, fragment, containerViewId, tag, addToBackStack, animation, true);
    }

    public static void replace(FragmentActivity activity, Fragment fragment, int containerViewId, String tag) {
        transit(activity, fragment, containerViewId, tag, false, Animation.NO_ANIMATION, false);
    }

    public static void replace(FragmentActivity activity, Fragment fragment, int containerViewId, String tag, boolean addToBackStack) {
        transit(activity, fragment, containerViewId, tag, addToBackStack, Animation.NO_ANIMATION, false);
    }

    public static void replace(FragmentActivity activity, Fragment fragment, int containerViewId, String tag, boolean addToBackStack, Animation animation) {
        transit(activity, fragment, containerViewId, tag, addToBackStack, animation, false);
    }

    public static void remove(FragmentActivity activity, Fragment fragment) {
        activity.getSupportFragmentManager().beginTransaction()
                .remove(fragment)
                .commit();
    }

    public enum Animation {
        NO_ANIMATION, FADE, SLIDE_FROM_RIGHT
    }

    /**
     * The tag identifies the fragment in the manager and also names the back stack entry, so
     * popping by that name undoes this transaction.
     */
    public static void transit(FragmentActivity activity, Fragment fragment, int containerViewId, String tag, boolean addToBackStack, Animation animation, boolean add) {
        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        if (add) {
            fragmentTransaction.add(containerViewId, fragment, tag);
        } else {
            fragmentTransaction.replace(containerViewId, fragment, tag);
        }

        if (addToBackStack) {
            fragmentTransaction.addToBackStack(tag);
        }

        // Only FADE and SLIDE_FROM_RIGHT set custom animations; NO_ANIMATION matches no case.
        switch (animation) {
            case FADE:
                fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case SLIDE_FROM_RIGHT:
                fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.no_animation,
                        R.anim.no_animation, R.anim.slide_out_right
                );
                break;
        }
        // commit() schedules the transaction to run later on the main thread, and throws
        // IllegalStateException if the activity has already saved its state.
        fragmentTransaction.commit();
    }
}
