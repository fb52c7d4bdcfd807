/*
 * Launch screen that reads notification extras from the launching intent, waits one second after
 * each start, and then routes by the stored credentials. Without credentials it opens login. With
 * credentials it opens a notification-specific screen when a notification type was delivered, and
 * otherwise the dashboard. Every route records an appLaunch event with its source and then
 * finishes the splash. The authenticated routes also start a user-info fetch. The notification
 * fields are filled by getNavigationValues and read later by redirectToDeepLinkingScreen, so they
 * carry state between the intent and the delayed check.
 */
package com.soltanor.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.ad4screen.sdk.A4S;
import com.soltanor.android.core.Prefs;
import com.soltanor.android.core.utils.NotificationUtils;
import com.soltanor.android.dashboard.DashboardActivity;
import com.soltanor.android.db.tables.Notification;
import com.soltanor.android.login.LoginActivity;
import com.soltanor.android.order.OrderActivity;
import com.soltanor.android.product.ProductDetailsActivity;
import com.soltanor.android.services.UserBasicInfoService;
import com.soltanor.android.tracking.A4SHandler;
import com.soltanor.android.tracking.GTMTracker;

import de.velrario.android.tracking.containers.activities.RITrackingSplashActivity;

import java.util.HashMap;
import java.util.Map;

public class SplashActivity extends RITrackingSplashActivity {
    public static final String SCREEN_NAME = "Splash";
    /**
     * Delay in milliseconds between each onStart and the routing decision.
     */
    private static final long SPLASH_DURATION_TIME_MS = 1000;
    protected GTMTracker mTagManager;
    // Type of notification.
    private String mNotificationType;
    // Order ID from incoming order change notification.
    private String mNotificationOrderId;
    // Product ID from incoming out-of-stock notification.
    private String mNotificationProductId;
    // Variation ID from incoming out-of-stock notification.
    private String mNotificationVariationId;
    // Notification's local ID.
    private long mNotificationLocalId;

    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing splash at the top of the task and delivers
        // the intent to onNewIntent instead of creating a new instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        mTagManager = ((RocketApplication) getApplication()).getTagManager();

        if (getIntent() != null) {
            getNavigationValues(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // A reused instance reads the new extras here, so the next routing decision uses the
            // latest notification.
            getNavigationValues(intent);
        }
    }

    private void getNavigationValues(Intent intent) {
        mNotificationType = intent.getStringExtra("KEY_TYPE");
        // -1 marks a missing local id; the type is stored even then, but the ids below are read
        // only when both values are present.
        mNotificationLocalId = intent.getLongExtra("LOCAL_NOTIFICATION_ID", -1);

        if (mNotificationType != null && mNotificationLocalId != -1) {
            // Example: KEY_TYPE "product_out_of_stock" with LOCAL_NOTIFICATION_ID 12 stores the
            // product and variation ids. The order types store only the order id, and the
            // statistics type and unknown types store nothing extra.
            switch (mNotificationType) {
                case "order_returned":
                case "order_cancelled":
                case "order_new_pending":
                case "order_delivered":
                    mNotificationOrderId = intent.getStringExtra("order_id");
                    intent.getStringExtra("order_nr");
                    break;
                case "product_out_of_stock":
                    mNotificationProductId = intent.getStringExtra("product_id");
                    mNotificationVariationId = intent.getStringExtra("variation_id");
                    break;
                case "report_daily_seller_statistics":
                default:
                    break;
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Add some delay for splash screen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                checkAuthAndRedirect();
            }
        }, SPLASH_DURATION_TIME_MS);
    }

    private void checkAuthAndRedirect() {
        String authToken = Prefs.getAuthToken();
        String authEmail = Prefs.getAuthEmail();
        String baseUrl = Prefs.getBaseUrl();

        // User info is sent to the A4S SDK on every routing pass, whether or not the user is
        // signed in.
        A4SHandler.updateUserInfo(A4S.get(this), false);

        // Login is shown when the token is empty, or when the email and base URL are both empty.
        // For example, token "t", an empty email and a set base URL go on to the authenticated
        // branch.
        if (TextUtils.isEmpty(authToken) || (TextUtils.isEmpty(authEmail) && TextUtils.isEmpty(baseUrl))) {
            displayNoAuthScreen();
        } else {
            // Any non-empty notification type, even one without a local id, is chosen over the
            // dashboard.
            if (!TextUtils.isEmpty(mNotificationType)) {
                redirectToDeepLinkingScreen();
            } else {
                displayMainScreen();
            }

            // Runs only on the authenticated branch, after the next screen has been started.
            UserBasicInfoService.startActionGetUserInfo(this);
        }
    }

    /**
     * Redirects user to corresponding screen depending on notification type.
     */
    private void redirectToDeepLinkingScreen() {
        Map<String, Object> attributes = new HashMap<>();
        attributes.put("source", "deepLinking");
        attributes.put("notificationType", mNotificationType);
        // Records that the launch came from a notification, together with its type.
        mTagManager.trackEvent("appLaunch", attributes);

        // The stored notification is marked read before navigating; if no row is found, this step
        // is skipped.
        Notification notification = Notification.manager.getById(mNotificationLocalId);
        if (notification != null) {
            notification.mRead = true;
            notification.save();
        }

        // NotificationUtils maps the type string to an item type, and the switch then picks the
        // screen and passes the ids read in getNavigationValues.
        NotificationUtils.ItemType itemType = NotificationUtils.getItemType(mNotificationType);
        // Like the other paths, this one finishes the splash, so Back does not redirect again.
        // An unknown type opens nothing.
        switch (itemType) {
            case OUT_OF_STOCK:
                startActivity(ProductDetailsActivity.newIntent(this, mNotificationProductId, mNotificationVariationId, SCREEN_NAME));
                break;
            case ORDER_RETURNED:
            case ORDER_CANCELLED:
            case ORDER_NEW_PENDING:
            case ORDER_DELIVERED:
                startActivity(OrderActivity.newIntent(this, mNotificationOrderId, SCREEN_NAME));
                break;
            case DAILY_STATISTICS:
                startActivity(DashboardActivity.newIntent(this, SCREEN_NAME));
                break;
            default:
                break;
        }
        finish();
    }

    private void displayNoAuthScreen() {
        Map<String, Object> attributes = new HashMap<>();
        attributes.put("source", "appIcon");
        mTagManager.trackEvent("appLaunch", attributes);

        // Finishing the splash removes it from the back stack, and the fade pair replaces the
        // default animation for this switch.
        startActivity(LoginActivity.newIntent(this));
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    private void displayMainScreen() {
        Map<String, Object> attributes = new HashMap<>();
        attributes.put("source", "appIcon");
        mTagManager.trackEvent("appLaunch", attributes);

        // Same flow as the login path, but it lands on the dashboard, which also receives
        // SCREEN_NAME.
        startActivity(DashboardActivity.newIntent(this, SCREEN_NAME));
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
