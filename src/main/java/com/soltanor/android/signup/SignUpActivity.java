/*
 * Shows the seller sign-up page in the app's web view. The page address comes from the tracking
 * configuration, the same configuration whose SignUpAvailable flag shows the sign-up button.
 */
package com.soltanor.android.signup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;

import com.soltanor.android.R;
import com.soltanor.android.core.BaseActivity;
import com.soltanor.android.help.WebViewFragment;

import de.velrario.android.tracking.core.RITrackingConfiguration;

public class SignUpActivity extends BaseActivity implements WebViewFragment.FragmentListener {

    private static final String SCREEN_NAME = "Sign Up";

    public static Intent newIntent(Context context, String prevScreenName) {
        Intent intent = new Intent(context, SignUpActivity.class);
        intent.putExtra(KEY_PREVIOUS_SCREEN_NAME, prevScreenName);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (savedInstanceState == null) {
            replaceFragment(WebViewFragment.newInstance(
                    RITrackingConfiguration.getInstance().getValueFromKeyMap("SignUpUrl"),
                    getString(R.string.sign_up)), WebViewFragment.TAG);
        }
    }

    @Override
    protected boolean isAuthRequired() {
        return false;
    }

    @Override
    protected String getScreenName() {
        return SCREEN_NAME;
    }

    @Override
    public ActionBar getActionBarFromActivity() {
        return getSupportActionBar();
    }
}
