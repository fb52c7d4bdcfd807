/*
 * Shows a product web page inside ProductViewFragment under a toolbar whose title comes from the
 * launching intent, and handles the fragment's share request. The URL and title travel as intent
 * extras written by newIntent and read back in onCreate. The fragment is added only on a fresh
 * start; after recreation the restored fragment is reused. Screen tracking runs on every resume.
 */
package com.soltanor.android.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.soltanor.android.R;
import com.soltanor.android.core.BaseActivity;
import com.soltanor.android.core.L;

public class ProductViewActivity extends BaseActivity implements ProductViewFragment.FragmentListener {

    private static final String SCREEN_NAME = "Product_Webview";
    private static final String KEY_URL = "KEY_URL";
    private static final String KEY_TITLE = "KEY_TITLE";

    @Bind(R.id.toolbar) Toolbar toolbar;

    private String title;
    private String url;

    /**
     * Besides the URL and title, the previous screen name is stored under the "prevScreenName"
     * key.
     */
    public static Intent newIntent(Context context, String url, String title, String previousScreenName) {
        final Intent intent = new Intent(context, ProductViewActivity.class);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra("prevScreenName", previousScreenName);
        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        ButterKnife.bind(this);

        // When there is no intent, title and url stay null.
        if (getIntent() != null) {
            title = getIntent().getStringExtra(KEY_TITLE);
            url = getIntent().getStringExtra(KEY_URL);
        }

        initToolbar();

        // Adding the fragment only when there is no saved state avoids placing a second copy over
        // the one the fragment manager restores.
        if (savedInstanceState == null) {
            replaceFragment(ProductViewFragment.newInstance(url), ProductViewFragment.TAG, false);
        }
    }

    @Override
    protected void onDestroy() {
        // Views are unbound before super.onDestroy.
        ButterKnife.unbind(this);
        super.onDestroy();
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
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.product_view, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed = true;

        switch (item.getItemId()) {
            // The toolbar's up arrow behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                consumed = super.onOptionsItemSelected(item);
        }

        return consumed;
    }

    private void initToolbar() {
        // Any failure while installing the toolbar is ignored. The null check that follows then
        // decides whether the title and up arrow can be set.
        try {
            setSupportActionBar(toolbar);
        } catch (Throwable e) {

        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            L.d("Actionbar is null, can not initialise");

        } else {
            actionBar.setTitle(title);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Shares the page URL as plain text through the system chooser.
     */
    @Override
    public void onShareClicked(String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, url);
        intent.setType("text/plain");
        startActivity(Intent.createChooser(intent, getResources().getText(R.string.share)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mTagManager.trackScreenWithName(getScreenName(), mPreviousScreenName);
    }
}
