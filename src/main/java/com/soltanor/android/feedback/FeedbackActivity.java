/*
 * Hosts the feedback screen under the shared toolbar. It implements the fragment's listener: rate us
 * opens this app's page in the store, feedback opens an e-mail to the support address that the
 * caller passes in.
 */
package com.soltanor.android.feedback;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.soltanor.android.R;
import com.soltanor.android.core.BaseActivity;
import com.soltanor.android.core.L;

public class FeedbackActivity extends BaseActivity implements FeedbackFragment.FragmentListener {

    private static final String SCREEN_NAME = "Feedback";
    private static final String KEY_SUPPORT_EMAIL = "supportEmail";

    public static Intent newIntent(Context context, String supportEmail, String prevScreenName) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        intent.putExtra(KEY_SUPPORT_EMAIL, supportEmail);
        intent.putExtra(KEY_PREVIOUS_SCREEN_NAME, prevScreenName);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(R.string.help_and_feedback);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (savedInstanceState == null) {
            replaceFragment(FeedbackFragment.newInstance(), FeedbackFragment.TAG);
        }
    }

    @Override
    protected boolean isAuthRequired() {
        return true;
    }

    @Override
    protected String getScreenName() {
        return SCREEN_NAME;
    }

    @Override
    public void onRateUsClicked() {
        startExternal(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
    }

    @Override
    public void onFeedbackButtonClicked() {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO,
                Uri.fromParts("mailto", getIntent().getStringExtra(KEY_SUPPORT_EMAIL), null));
        startExternal(Intent.createChooser(emailIntent, getString(R.string.send_feedback)));
    }

    private void startExternal(Intent intent) {
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            L.w("Appropriate app not found");
        }
    }
}
