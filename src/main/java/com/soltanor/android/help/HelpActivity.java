/*
 * Hosts the help screens under a shared toolbar. On first creation it shows the HelpFragment list,
 * and when a list item is picked it swaps in a WebViewFragment built from that item's link and
 * name. It implements both fragments' listener interfaces and gives them the action bar, progress
 * hiding and back handling. The layout must be bound before setSupportActionBar, because the bind
 * call is what fills the toolbar field.
 */
package com.soltanor.android.help;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.soltanor.android.R;
import com.soltanor.android.core.BaseActivity;

public class HelpActivity extends BaseActivity
        implements HelpFragment.FragmentListener, WebViewFragment.FragmentListener {

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.base_progress_bar)
    ProgressBar progressBar;

    private static final String SCREEN_NAME = "Seller Support";

    /**
     * The caller's screen name is carried in the "prevScreenName" extra.
     */
    public static Intent newIntent(Context context, String screenName) {
        Intent intent = new Intent(context, HelpActivity.class);
        intent.putExtra("prevScreenName", screenName);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // After recreation the fragment manager restores the shown fragment by itself, so adding
        // the list again would stack a duplicate on top of it.
        if (savedInstanceState == null) {
            replaceFragment(
                    HelpFragment.newInstance(),
                    HelpFragment.TAG
            );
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
    public ActionBar getActionBarFromActivity() {
        return getSupportActionBar();
    }

    @Override
    public void hideProgress() {
        // Skipped when the view isn't bound or the activity is already finishing.
        if (progressBar != null && !isFinishing()) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHelpItemClicked(HelpItem helpItem) {
        // Opens the item's page in place of the list, passing true as the third argument, unlike
        // the first fragment placed in onCreate.
        replaceFragment(
                WebViewFragment.newInstance(helpItem.getLinkUrl(), helpItem.getName()),
                WebViewFragment.TAG,
                true
        );
    }
}
