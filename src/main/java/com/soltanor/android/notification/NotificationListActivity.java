/*
 * Shows the notification list screen by hosting one NotificationListFragment and acting as its
 * FragmentListener. The fragment reports row taps and title changes back here, and this activity
 * turns each tap into a new screen: order details, product details or, for daily statistics,
 * simply closing itself. Each screen it opens is given "Notification_Center" as the previous
 * screen name, and each resume logs that name with the tag manager.
 */
package com.soltanor.android.notification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.soltanor.android.R;
import com.soltanor.android.core.BaseNavigationActivity;
import com.soltanor.android.core.Prefs;
import com.soltanor.android.order.OrderActivity;
import com.soltanor.android.product.ProductDetailsActivity;
import com.soltanor.android.settings.SettingsActivity;

public class NotificationListActivity extends BaseNavigationActivity
        implements NotificationListFragment.FragmentListener{

    // Intents related
    public static Intent newIntent(Context currentContext, String prevScreenName) {
        Intent intent = new Intent(currentContext, NotificationListActivity.class);
        intent.putExtra("prevScreenName", prevScreenName);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setSupportActionBar(toolbar);
        } catch (Throwable t) {
        }

        // The fragment is added only on first creation; after recreation the fragment manager
        // restores the existing fragment, and adding it again would stack a duplicate.
        if (savedInstanceState == null){
            // Set notification list fragment
            replaceFragment(NotificationListFragment.newInstance(), NotificationListFragment.TAG);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from a child screen logs this screen again.
        mTagManager.trackScreenWithName(getScreenName(), mPreviousScreenName);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.notification_header_menu, menu);
        return true;
    }

    @Override
    public int getNavItemId() {
        return -1;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        if (id == R.id.action_settings){
            // The settings screen gets this screen's name as the previous screen, and this
            // activity as its context.
            startActivity(SettingsActivity.newIntent(this,
                            getScreenName(), this));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected String getScreenName() {
        return "Notification_Center";
    }

    @Override
    public void checkLanguage() {
        // After a language change, this screen relaunches itself with "Settings" as the previous
        // screen and finishes the old instance, so the list is built again in the new language.
        if (Prefs.getLanguageChanged()) {
            // Restart this screen after a language change
            startActivity(newIntent(this, "Settings"));
            finish();
        }
    }

    @Override
    public void setToolbarTitle(int titleId) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(titleId);
        }
    }

    @Override
    public void onReportClick() {
        // Daily statistics taps close this screen rather than opening a new one, returning to
        // whatever activity lies beneath it in the task.
        finish();
    }

    @Override
    public void onOrderClick(String orderId) {
        Intent intent = OrderActivity.newIntent(this, orderId, getScreenName());
        startActivity(intent);
    }

    @Override
    public void onProductClick(String itemId, String variationId) {
        Intent intent = ProductDetailsActivity.newIntent(this, itemId, variationId, getScreenName());
        startActivity(intent);
    }
}
