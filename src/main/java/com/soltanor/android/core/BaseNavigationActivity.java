/*
 * Abstract base for screens that share a toolbar and a side navigation drawer. onCreate inflates
 * the common layout, makes the toolbar's home button open the drawer, and wires the drawer header
 * and menu. Subclasses supply checkLanguage, which runs on every resume after the app locale is
 * reloaded, and getNavItemId, the drawer item to mark as checked. A broadcast receiver for user
 * basic info is registered in onResume and unregistered in onPause, and onGotUserBasicInfo
 * refreshes the shop name from Prefs. Drawer selections launch the matching screen and usually
 * finish this one; logout asks for confirmation, clears stored session data and returns to the
 * splash screen.
 */
package com.soltanor.android.core;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.soltanor.android.R;
import com.soltanor.android.RocketApplication;
import com.soltanor.android.SplashActivity;
import com.soltanor.android.dashboard.DashboardActivity;
import com.soltanor.android.db.tables.Notification;
import com.soltanor.android.feedback.FeedbackActivity;
import com.soltanor.android.help.HelpActivity;
import com.soltanor.android.network.api.BaseObserver;
import com.soltanor.android.network.api.NetworkError;
import com.soltanor.android.network.request.PushRegistration;
import com.soltanor.android.notification.NotificationListActivity;
import com.soltanor.android.order.OrderListActivity;
import com.soltanor.android.product.ProductListActivity;
import com.soltanor.android.services.GotUserInfoReceiver;
import com.soltanor.android.services.UserBasicInfoService;
import com.soltanor.android.settings.SettingsActivity;
import com.soltanor.android.tracking.A4SHandler;

import rx.Subscription;

/**
 * Base activity for seller center navigation
 */
public abstract class BaseNavigationActivity extends BaseActivity {
    /**
     * Handler on the main looper, used only for the delayed drawer setup retry; its pending
     * callback is removed in onDestroy.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private TextView mDrawerTitle;
    private TextView mShopName;
    /**
     * Drawer item id of the current screen, set by initMenu. It stays 0 if initMenu is never
     * called or gets a type with no case, so then no item matches it and every selection
     * navigates.
     */
    private int menuResourceId;
    /**
     * Created in onCreate, but registered only between onResume and onPause.
     */
    private GotUserInfoReceiver mGotUserInfoReceiver;

    public Toolbar toolbar;
    private DrawerLayout mDrawerLayout;
    private NavigationView mNavigationView;
    /**
     * The language this screen was built in; checkLanguage reloads it once another one is chosen.
     */
    private String mLanguageIsoCode;

    public abstract void checkLanguage();

    public abstract int getNavItemId();

    /**
     * Re-runs setupDrawerContent, which posts this runnable again every 50 ms until the header
     * view exists.
     */
    private Runnable setupDrawerContentRunnable = new Runnable() {
        @Override
        public void run() {
            setupDrawerContent(mNavigationView);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLanguageIsoCode = Prefs.getSelectedLanguageIsoCode();
        // The toolbar, drawer layout and navigation view are all looked up from this shared
        // layout; only the navigation view is null-checked before use.
        setContentView(R.layout.activity_main);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mNavigationView = (NavigationView) findViewById(R.id.nav_view);
        initToolbar();

        if (mNavigationView != null) {
            setupDrawerContent(mNavigationView);
        }
        mGotUserInfoReceiver = new GotUserInfoReceiver();
    }

    @Override
    protected boolean isAuthRequired() {
        return true;
    }

    @Override
    protected void onResume() {
        // Passing 0 for both animations makes switching between drawer screens instant.
        overridePendingTransition(0, 0);
        RocketApplication application = (RocketApplication) this.getApplication();
        // The locale is reloaded and checkLanguage is called before super.onResume, so a subclass
        // sees the current language before the rest of resume runs.
        application.loadLocale();
        Prefs.setLanguageChanged(!mLanguageIsoCode.equals(Prefs.getSelectedLanguageIsoCode()));
        checkLanguage();
        super.onResume();
        // Registered here and unregistered in onPause to keep the pair balanced; unregistering a
        // receiver that was never registered throws IllegalArgumentException.
        registerReceiver(mGotUserInfoReceiver, new IntentFilter(UserBasicInfoService.Notifications.GOT_USER_BASIC_INFO.value));
        // Called directly because a broadcast sent while the activity was paused is missed; it
        // reads the shop name from Prefs instead.
        onGotUserBasicInfo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(mGotUserInfoReceiver);
    }

    @Override
    protected void onStop() {
        overridePendingTransition(0, 0);
        super.onStop();
    }


    public enum MenuType {
        PRODUCTS, ORDERS, DASHBOARD, NOTIFICATIONS, PAYOUTS
    }

    /**
     * NOTIFICATIONS and PAYOUTS have no case, so they leave menuResourceId unchanged.
     */
    protected void initMenu(MenuType menuType) {
        switch (menuType) {
            case PRODUCTS:
                this.menuResourceId = R.id.nav_products;
                break;
            case ORDERS:
                this.menuResourceId =  R.id.nav_orders;
                break;
            case DASHBOARD:
                this.menuResourceId =  R.id.nav_dashboard;
                break;
        }
    }


    /**
     * Any Throwable from setSupportActionBar is swallowed, so the action bar may be absent; that
     * is why it is null-checked below.
     */
    private void initToolbar() {
        try {
            setSupportActionBar(toolbar);
        } catch (Throwable ignored) {
        }
        // Get the ActionBar here to configure the way it behaves.
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setHomeAsUpIndicator(R.drawable.ic_menu_white_24dp); // Set menu Icon
            ab.setDisplayHomeAsUpEnabled(true);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            // initToolbar shows a menu icon as the home indicator, so the home button opens the
            // drawer instead of navigating up.
            case android.R.id.home:
                mDrawerLayout.openDrawer(GravityCompat.START);
                result = true;
                break;
            case R.id.action_notification:
                // getScreenName is forwarded to the new screen, as with every launch from this
                // class.
                startActivity(NotificationListActivity.newIntent(this, getScreenName()));
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * The Prefs default is an empty string, which hides the shop name. INVISIBLE rather than GONE
     * keeps the header row's space in the layout. Does nothing while the drawer header is not set
     * up yet, or when there is no navigation view.
     */
    public void onGotUserBasicInfo() {
        if (mShopName == null) {
            return;
        }
        String shopName = Prefs.getShopName();
        if(TextUtils.isEmpty(shopName)) {
            mShopName.setVisibility(View.INVISIBLE);
        } else {
            mShopName.setText(shopName );
            mShopName.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Header views are read from index 0. When getHeaderView returns null, the method reposts
     * itself and returns before any listener is set, so drawer taps do nothing until a retry
     * succeeds.
     */
    protected void setupDrawerContent(NavigationView navigationView) {
        View view = navigationView.getHeaderView(0);
        if(view == null) {
            // Header not inflated yet, retry shortly
            handler.postDelayed(setupDrawerContentRunnable, 50);
            return;
        }

        View header = navigationView.getHeaderView(0);
        mShopName = (TextView) header.findViewById(R.id.nav_header_shop_name);
        mDrawerTitle = (TextView) header.findViewById(R.id.nav_header_title);
        // The header title shows the login email stored in Prefs.
        mDrawerTitle.setText(Prefs.getAuthEmail());

        // The check compares two fixed string literals, so it gives the same result on every run;
        // when it is false the extra help item is hidden from the menu.
        boolean isLazada = checkIfLazada();
        if (!isLazada) {
            MenuItem helpButton = navigationView.getMenu().findItem(R.id.nav_lazada_help);
            helpButton.setVisible(false);
        }

        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {

                // Tapping the current screen's own item only closes the drawer instead of starting
                // that screen again.
                if (item.getItemId() == menuResourceId) {
                    mDrawerLayout.closeDrawers();
                } else {
                    switch (item.getItemId()) {
                        // Cases that break launch a screen and then fall through to the shared
                        // close-and-finish step below. Cases that return close the drawer
                        // themselves and keep this activity alive.
                        case R.id.nav_dashboard:
                            startActivity(DashboardActivity.newIntent(BaseNavigationActivity.this, getScreenName()));
                            break;
                        case R.id.nav_orders:
                            startActivity(OrderListActivity.newIntent(BaseNavigationActivity.this, null, getScreenName()));
                            break;
                        case R.id.nav_products:
                            startActivity(ProductListActivity.newIntent(BaseNavigationActivity.this, 0, getScreenName()));
                            break;
                        case R.id.nav_settings:
                            mDrawerLayout.closeDrawers();
                            // Settings also receives this activity as an argument, and because it
                            // returns early this activity is never finished.
                            startActivity(SettingsActivity.newIntent(BaseNavigationActivity.this, getScreenName(), BaseNavigationActivity.this));
                            return true;
                        case R.id.nav_lazada_help:
                            mDrawerLayout.closeDrawers();
                            startActivity(HelpActivity.newIntent(BaseNavigationActivity.this, getScreenName()));
                            return true;
                        case R.id.nav_help:
                            mDrawerLayout.closeDrawers();
                            startActivity(FeedbackActivity.newIntent(BaseNavigationActivity.this, Prefs.getSupportEmail(), getScreenName()));
                            return true;
                        case R.id.nav_logout:
                            mDrawerLayout.closeDrawers();
                            logout();
                            return true;
                        // Unknown ids are consumed without closing the drawer.
                        default:
                            return true;
                    }
                    // Unless getScreenName returns "Dashboard", this activity finishes after
                    // starting its target. Switching between non-dashboard screens therefore
                    // replaces the current one instead of stacking it, while the dashboard stays
                    // beneath.
                    mDrawerLayout.closeDrawers();
                    if(!"Dashboard".equals(getScreenName()) && R.id.nav_settings != item.getItemId()) {
                        finish();
                    }
                }
                return true;
            }
        });

        // An id of -1 or below means nothing is checked. An id missing from the menu makes
        // findItem return null, and the resulting exception is swallowed.
        try {
            if (getNavItemId() > -1)
                navigationView.getMenu().findItem(getNavItemId()).setChecked(true);
        }catch (Exception e){
        }
    }

    private boolean checkIfLazada() {
        return "jumia".contains("lazada");
    }

    /**
     * Shows a confirmation dialog; nothing is cleared unless the positive button is pressed.
     */
    private void logout() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.confirmation_logout);
        builder.setPositiveButton(R.string.dialog_accept, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // The token deletion request is only started here. Its handlers just defer to
                // BaseObserver, and the local logout below goes ahead without waiting for the
                // result.
                Subscription subscription = getApiService().deleteNotificationToken(new BaseObserver<PushRegistration>() {
                    @Override
                    public void onNext(PushRegistration pushRegistration) {
                        super.onNext(pushRegistration);
                    }

                    @Override
                    public void onFail(NetworkError networkError) {
                        super.onFail(networkError);
                    }
                });
                addSubscription(subscription);
                mTagManager.trackEvent("logout");

                // Local data is wiped in order: the database, the stored session and profile
                // values, then cached notifications. The role and seller id setters store their
                // placeholders if writing null throws.
                com.soltanor.android.db.Module.resetDatabase(BaseNavigationActivity.this);
                Prefs.setCountry(null);
                Prefs.setAuthToken(null);
                Prefs.setBaseUrl(null);
                Prefs.setSupportEmail(null);
                Prefs.setSellerId(null);
                Prefs.setUserRole(null);
                Prefs.setShopName(null);
                Prefs.setPhoneNumber(null);
                Prefs.setUserName(null);
                deleteNotifications();
                A4SHandler.updateLoggedOut(getA4S());
                // A new task, so the screens left beneath (the dashboard) go and Back cannot return to them.
                startActivity(SplashActivity.newIntent(BaseNavigationActivity.this)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                finish();
            }
        });
        builder.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();

        // Tint button texts
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // The dialog's buttons exist only once it is shown, which is why tinting is done
                // in the show listener rather than right after create().
                AlertDialog alertDialog = (AlertDialog) dialogInterface;

                Button btnOk = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                btnOk.setTextColor(getResources().getColor(R.color.dialog_button_font_color));

                Button btnDismiss = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                btnDismiss.setTextColor(getResources().getColor(R.color.dialog_button_font_color));
            }
        });

        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer. The default back handling runs only when the drawer is
        // closed or there is no navigation view.
        if (mNavigationView!=null) {
            if(mDrawerLayout.isDrawerOpen(mNavigationView)) {
                mDrawerLayout.closeDrawers();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending retry keeps setupDrawerContent from running after the activity is
        // destroyed.
        handler.removeCallbacks(setupDrawerContentRunnable);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    private void deleteNotifications() {
        try {
            // Any exception is caught and logged, so a failed delete cannot interrupt logout.
            Notification.manager.deleteAll();
        } catch (Exception e) {
            L.e("Error while deleting Notifications : ", e);
        }
    }
}
