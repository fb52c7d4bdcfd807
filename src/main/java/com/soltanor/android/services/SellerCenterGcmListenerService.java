/*
 * Turns push messages into system notifications and stored notification records. onMessageReceived
 * drops a message when its type is blank, the user has switched that type off, or no auth token is
 * stored. It then builds the title, text and icon for six known types and discards any other. The
 * details go into a NotificationResponse, which saveNotificationToDB stores after trimming one old
 * row at the limit. They also go into extras of an intent for SplashActivity, which
 * sendNotification wraps in a PendingIntent and posts on the main thread.
 */
package com.soltanor.android.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.activeandroid.query.Select;
import com.google.android.gms.gcm.GcmListenerService;
import com.soltanor.android.R;
import com.soltanor.android.SplashActivity;
import com.soltanor.android.core.L;
import com.soltanor.android.core.Prefs;
import com.soltanor.android.core.SellerCenterParser;
import com.soltanor.android.db.tables.Currency;
import com.soltanor.android.db.tables.Notification;
import com.soltanor.android.network.CurrencyUtils;
import com.soltanor.android.network.response.CurrencyResponse;
import com.soltanor.android.network.response.NotificationResponse;

import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class SellerCenterGcmListenerService extends GcmListenerService {

    /**
     * Payload keys for the daily statistics push; the currency value is a JSON string parsed into
     * CurrencyResponse.
     */
    private static final String KEY_SHIPPED_ORDER_COUNT = "order_count";
    private static final String KEY_EARNED_AMOUNT = "earned_amount";
    private static final String KEY_EARNED_WEEKLY_AMOUNT = "earned_week_amount";
    private static final String KEY_CURRENCY = "currency";

    /**
     * Extra keys set on the intent that opens SplashActivity; LOCAL_NOTIFICATION_ID carries the
     * stored row id, or -1 when nothing was stored.
     */
    public static final String KEY_TYPE = "KEY_TYPE";
    public static final String KEY_ORDER_ID = "order_id";
    public static final String KEY_ORDER_NUMBER = "order_nr";
    public static final String KEY_PRODUCT_VARIATION_ID = "variation_id";
    public static final String KEY_PRODUCT_ID = "product_id";
    public static final String KEY_PRODUCT_NAME = "product_name";

    public static final String LOCAL_NOTIFICATION_ID = "LOCAL_NOTIFICATION_ID";

    /**
     * Table size at which one stored notification is removed before each new insert.
     */
    private static final int NOTIFICATION_LIMIT = 50;



    /**
     * The int cast keeps only the low 32 bits of the millisecond clock, so the seed may be
     * negative; ids stay distinct until the counter has advanced 2^32 times.
     */
    private static final AtomicInteger atomicInteger = new AtomicInteger((int) System.currentTimeMillis());

    @Override
    public void onMessageReceived(String from, Bundle bundle) {
        final String type = bundle.getString("type");
        // Each push type is also the key of a boolean in the default preferences, and a type never
        // set counts as enabled.
        boolean isNotificationEnabled = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean(type, true);
        // Nothing is shown or stored when any of these checks fails.
        if (!isNotificationEnabled || TextUtils.isEmpty(Prefs.getAuthToken()) || TextUtils.isEmpty(type)) {
            return;
        }
        // Defaults are empty strings, so types without order or product data pass empty values
        // into the record and the intent extras.
        String message = "";
        String orderId = "";
        String orderNumber = "";
        String productVariationId = "";
        String productId = "";
        String productName = "";
        final NotificationResponse notificationResponse = new NotificationResponse();
        boolean isResponseValid = true;
        // Each accepted type sets its own icon; 0 remains only for unknown types, which return
        // before it is used.
        int icon = 0;
        Intent intent = new Intent(this, SplashActivity.class);
        String title = "";
        switch (type) {
            case "report_daily_seller_statistics":
                title = getString(R.string.push_daily_statistics_title);
                String orderCount = bundle.getString(KEY_SHIPPED_ORDER_COUNT);
                String earnedAmount = bundle.getString(KEY_EARNED_AMOUNT);
                String earnedWeeklyAmount = bundle.getString(KEY_EARNED_WEEKLY_AMOUNT);
                String currency = bundle.getString(KEY_CURRENCY);
                // The currency JSON is parsed and inserted, and the returned entity supplies the
                // format for both amounts.
                CurrencyResponse response = SellerCenterParser.getDefault().fromJson(currency, CurrencyResponse.class);
                Currency currencyEntity = Currency.manager.insert(response);
                if (currencyEntity != null) {
                    // Example: the order count followed by the daily and weekly amounts, each
                    // formatted with the currency's format, fill the template in that order; if
                    // the insert returned null, all three are empty strings.
                    message = getString(R.string.push_daily_statistics_value, orderCount,
                            CurrencyUtils.getPriceText(earnedAmount, currencyEntity.format),
                            CurrencyUtils.getPriceText(earnedWeeklyAmount, currencyEntity.format));

                } else {
                    message = getString(R.string.push_daily_statistics_value, "", "", "");
                }

                icon = R.drawable.ic_menu_reports;
                break;
            case "order_new_pending":
                icon = R.drawable.ic_orders;
                title = getString(R.string.title_new_order);
                // Order pushes show only the order number in the text; the order id goes only into
                // the record and the intent.
                orderId = bundle.getString(KEY_ORDER_ID);
                orderNumber = bundle.getString(KEY_ORDER_NUMBER);
                message = getString(R.string.push_order_new_pending_message, orderNumber);
                break;
            case "product_out_of_stock":
                icon = R.drawable.ic_menu_products;
                title = getString(R.string.dashboard_out_of_stock);
                // Out-of-stock pushes show the product name; the product and variation ids go into
                // the record and the intent.
                productVariationId = bundle.getString(KEY_PRODUCT_VARIATION_ID);
                productId = bundle.getString(KEY_PRODUCT_ID);
                productName = bundle.getString(KEY_PRODUCT_NAME);
                message = getString(R.string.push_out_of_stock_message, productName);
                break;
            case "order_returned":
                icon = R.drawable.ic_orders;
                title = getString(R.string.notification_title_order_returned);
                orderId = bundle.getString(KEY_ORDER_ID);
                orderNumber = bundle.getString(KEY_ORDER_NUMBER);
                message = getString(R.string.notification_message_order_returned, orderNumber);
                break;
            case "order_cancelled":
                icon = R.drawable.ic_orders;
                title = getString(R.string.notification_title_order_cancelled);
                orderId = bundle.getString(KEY_ORDER_ID);
                orderNumber = bundle.getString(KEY_ORDER_NUMBER);
                message = getString(R.string.notification_message_order_cancelled, orderNumber);
                break;
            case "order_delivered":
                icon = R.drawable.ic_orders;
                title = getString(R.string.title_order_delivered);
                orderId = bundle.getString(KEY_ORDER_ID);
                orderNumber = bundle.getString(KEY_ORDER_NUMBER);
                message = getString(R.string.push_order_delivered_message, orderNumber);
                break;
            default:
                // Unknown types end here, with no record and no notification.
                isResponseValid = false;
                break;
        }
        if (!isResponseValid) {
            return;
        }
        // The notification id is left empty, the date is the time of receipt and the product id is
        // stored as the item id.
        notificationResponse.setType(type)
                .setMessage(message)
                .setOrderId(orderId)
                .setOrderNumber(orderNumber)
                .setNotificationId("")
                .setDate(new Date())
                .setTitle(title)
                .setItemId(productId)
                .setVariationId(productVariationId);
        // CLEAR_TOP brings an existing SplashActivity in the task to the front and closes the
        // activities above it. The record is saved while the intent is built, so its row id can
        // travel with the intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra(KEY_TYPE, type)
                .putExtra(KEY_ORDER_NUMBER, orderNumber)
                .putExtra(KEY_ORDER_ID, orderId)
                .putExtra(KEY_PRODUCT_ID, productId)
                .putExtra(KEY_PRODUCT_VARIATION_ID, productVariationId)
                .putExtra(LOCAL_NOTIFICATION_ID, saveNotificationToDB(notificationResponse));
        sendNotification(intent, title, message, icon);
    }

    private void sendNotification(Intent intent, String title, String msg, int resIcon) {
        // Each notification gets a fresh counter value as both request code and notification id,
        // so neither PendingIntents nor notifications overwrite each other; the counter is shared
        // by all instances of the service and starts from the clock, so a restarted process does
        // not reuse the values of notifications still shown.
        int key = atomicInteger.getAndIncrement();
        // ONE_SHOT makes each intent usable only once; UPDATE_CURRENT carries this one's extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, key, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        // Uses the device's default notification sound.
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(resIcon)
                .setContentTitle(title)
                .setContentText(msg)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(msg))
                .setContentIntent(pendingIntent);
        final NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // notify is posted to the main looper instead of running on the thread that delivered the
        // message.
        Handler handler = new Handler(Looper.getMainLooper());
        final int finalKey = key;
        handler.post(new Runnable() {
            @Override
            public void run() {
                notificationManager.notify(finalKey, notificationBuilder.build());
            }
        });

    }

    private long saveNotificationToDB(NotificationResponse response) {
        // A response that reports itself invalid is not stored, and -1 is returned.
        if (!response.isResponseValid()) {
            return -1;
        }
        // Example: with 50 rows stored, one is deleted and the insert brings the table back to 50.
        deleteOldNotifications();
        long notificationId = -1;
        try {
            Notification notification = Notification.manager.insert(response);
            if (notification != null) {
                notificationId = notification.getId();
            }
        } catch (Exception e) {
            // Insert failures are only logged, so the caller receives -1.
            L.e("Error while saving notification to db : ", e);
        }
        return notificationId;
    }

    private void deleteOldNotifications() {
        try {
            // The count query runs first, so the full list is loaded only once the limit is
            // reached.
            long rowCount = new Select().from(Notification.class).count();
            if (rowCount >= NOTIFICATION_LIMIT) {
                List<Notification> notificationList = Notification.manager.getAll();
                if (notificationList.size() >= NOTIFICATION_LIMIT) {
                    // Removes the first element of getAll's list, one row per call; which row that
                    // is depends on the order getAll returns.
                    Notification element = notificationList.get(0);
                    element.delete();
                }
            }
        } catch (Exception e) {
            L.e("Error while deleting notification from db : ", e);
        }
    }
}
