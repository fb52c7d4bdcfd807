/*
 * Base activity that gives subclasses a shared container layout, tracking, a login gate, fragment
 * swapping, toasts and snackbars, one reusable progress dialog and Rx subscription cleanup.
 * onCreate inflates the container, gets the tag manager, reads the previous screen name from the
 * intent, and sends the user to login when the subclass requires auth and no token is stored.
 * Fragments call back into the toast and snackbar methods through BaseFragmentListener.
 * Subscriptions added with addSubscription are all unsubscribed in onDestroy. Back presses go
 * first to the fragment in the container, then to the fragment back stack, then to the default
 * handling.
 */
package com.soltanor.android.core;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.soltanor.android.R;
import com.soltanor.android.RocketApplication;
import com.soltanor.android.login.LoginActivity;
import com.soltanor.android.network.api.ApiService;
import com.soltanor.android.tracking.GTMTracker;
import com.soltanor.android.views.ProgressDialog;

import de.velrario.android.tracking.containers.activities.RITrackingActionBarActivity;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseActivity extends RITrackingActionBarActivity implements BaseFragment.BaseFragmentListener {

    protected static final String KEY_PREVIOUS_SCREEN_NAME = "prevScreenName";
    private static final int SNACK_BAR_FONT_SIZE = 18;
    private final CompositeSubscription compositeSubscription = new CompositeSubscription();
    private ProgressDialog progressDialog;
    /**
     * Kept only when the launching intent has no previous-screen extra.
     */
    protected String mPreviousScreenName = "External App";

    protected GTMTracker mTagManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);

        mTagManager = ((RocketApplication) getApplication()).getTagManager();

        if (getIntent().hasExtra(KEY_PREVIOUS_SCREEN_NAME)) {
            mPreviousScreenName = getIntent().getStringExtra(KEY_PREVIOUS_SCREEN_NAME);
        }
        // This is called from onCreate, so a subclass must be able to answer isAuthRequired before
        // its own onCreate code has run.
        if (isAuthRequired()) {
            checkAuthStatus();
        }
    }

    private void checkAuthStatus() {
        final String apiToken = Prefs.getAuthToken();
        // A null or empty token counts as logged out: login is started and this activity finishes.
        if (TextUtils.isEmpty(apiToken)) {
            Toast.makeText(this, "You should login first", Toast.LENGTH_LONG).show();

            final Intent intent = LoginActivity.newIntent(this);
            startActivity(intent);
            finish();
        }
    }

    /**
     * @return name of the screen
     */
    protected abstract String getScreenName();

    @Override
    protected void onDestroy() {
        // In RxJava, once a CompositeSubscription is unsubscribed, any subscription added to it
        // later is unsubscribed immediately.
        compositeSubscription.unsubscribe();
        super.onDestroy();
    }

    protected ApiService getApiService() {
        return RocketApplication.getApiService();
    }

    protected abstract boolean isAuthRequired();

    @Override
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showSnackBar(final String msg) {
        // An empty message shows no snackbar. The -1 resource id is only a placeholder, because
        // getSnackBar uses the text whenever it is non-empty.
        final Snackbar snackbar = TextUtils.isEmpty(msg) ? null : getSnackBar(msg, -1);
        if (snackbar != null) {
            snackbar.show();
        }
    }

    private Snackbar getSnackBar(@Nullable String message, int messageId) {
        Snackbar snackbar;
        // The snackbar is anchored to the first child of the content frame, which is the inflated
        // layout root. If there is no child, null is returned and nothing is shown.
        final ViewGroup viewGroup = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        if (viewGroup != null) {
            if (!TextUtils.isEmpty(message)) {
                snackbar = Snackbar.make(viewGroup, message, Snackbar.LENGTH_LONG);
            } else {
                snackbar = Snackbar.make(viewGroup, messageId, Snackbar.LENGTH_LONG);
            }
            TextView tvSnackbar = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
            tvSnackbar.setTextColor(Color.WHITE);
            tvSnackbar.setTextSize(TypedValue.COMPLEX_UNIT_SP, SNACK_BAR_FONT_SIZE);
            // A final copy is kept so the anonymous click listener can dismiss this same snackbar.
            final Snackbar finalSnackbar = snackbar;
            snackbar.setAction(R.string.got_it_action, new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    finalSnackbar.dismiss();
                }
            });
            snackbar.setActionTextColor(getResources().getColor(R.color.gray_title_bg));
        } else {
            snackbar = null;
        }
        return snackbar;
    }

    @Override
    public void showToast(final int msgResId) {
        Toast.makeText(this, msgResId, Toast.LENGTH_SHORT).show();
    }

    protected void replaceFragment(final Fragment newFragment, final String tag) {
        FragmentUtils.replace(this, newFragment, getContainer(), tag, false);
    }

    protected void replaceFragment(final Fragment newFragment, final String tag, final boolean addToBackStack) {
        FragmentUtils.replace(this, newFragment, getContainer(), tag, addToBackStack);
    }

    protected void removeFragment(final Fragment fragment) {
        FragmentUtils.remove(this, fragment);
    }

    @IdRes
    protected int getContainer() {
        return R.id.main_container;
    }

    @Override
    public void onBackPressed() {
        try {
            // A fragment that consumes the press stops all further handling. Otherwise a
            // back-stack entry is popped, and the activity's default handling runs only when
            // nothing was popped.
            if (!isFragmentUsingBackPressed()) {
                final FragmentManager fragmentManager = getSupportFragmentManager();
                final boolean popped = fragmentManager.popBackStackImmediate();
                if (!popped) {
                    super.onBackPressed();
                }
            }
        } catch (Exception e) {
            // Any exception falls back to the default back handling, and if that also throws, the
            // activity simply finishes.
            try {
                super.onBackPressed();
            } catch (Exception e1) {
                finish();
            }
        }
    }

    private boolean isFragmentUsingBackPressed() {
        final FragmentManager manager = getSupportFragmentManager();
        final Fragment fragment = manager.findFragmentById(getContainer());
        // A press counts as consumed only when the container fragment implements
        // OnBackPressedListener and its onBackPressed returns true.
        return fragment instanceof OnBackPressedListener && ((OnBackPressedListener) fragment).onBackPressed();
    }

    protected void showProgressDialog() {
        // Shows the dialog with no message and lets the user cancel it.
        showProgressDialog(null, true);
    }

    protected void showProgressDialog(final String message, boolean cancelable) {
        // The dialog is never shown while the activity is finishing. The same ProgressDialog
        // instance is reused, with its message and cancelable flag updated on each call.
        if (!isFinishing()) {
            try {
                if (progressDialog == null) {
                    progressDialog = ProgressDialog.newInstance(message, cancelable);
                } else {
                    progressDialog.setMessage(message);
                    progressDialog.setCancelable(cancelable);
                }
                // This check keeps the already-added dialog fragment from being shown a second
                // time.
                if (!progressDialog.isAdded() && !progressDialog.isVisible()) {
                    progressDialog.show(getSupportFragmentManager(), ProgressDialog.TAG);
                }
            } catch (Exception ignore) {
            }
        }
    }

    protected void hideProgressDialog() {
        // The dialog is dismissed even when its show is still pending, so it never appears after
        // this call; dismissing it twice does nothing. Allowing state loss lets the dismissal go
        // through even after the activity's state has been saved.
        if (progressDialog != null) {
            progressDialog.dismissAllowingStateLoss();
        }
    }

    protected void addSubscription(Subscription sub) {
        compositeSubscription.add(sub);
    }
}
