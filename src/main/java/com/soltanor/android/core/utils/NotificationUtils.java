/*
 * Maps notification type strings to the ItemType enum and checks whether Google Play Services is
 * usable on the device. getItemType turns a raw type into an enum value that callers can switch
 * on. checkPlayServices reports availability and, for problems the user can resolve, shows the
 * library's error dialog on the given activity.
 */
package com.soltanor.android.core.utils;

import android.app.Activity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.soltanor.android.core.L;

public class NotificationUtils {

    public static final String TYPE_OUT_OF_STOCK = "product_out_of_stock";
    public static final String TYPE_ORDER_DELIVERED = "order_delivered";
    public static final String TYPE_ORDER_RETURNED = "order_returned";
    public static final String TYPE_ORDER_CANCELLED = "order_cancelled";
    public static final String TYPE_ORDER_NEW_PENDING = "order_new_pending";
    public static final String TYPE_DAILY_STATISTICS = "report_daily_seller_statistics";

    public enum ItemType {OUT_OF_STOCK, ORDER_NEW_PENDING, ORDER_DELIVERED, DAILY_STATISTICS, ORDER_RETURNED, ORDER_CANCELLED}

    /**
     * Request code for the error dialog; it comes back to the activity's onActivityResult when the
     * resolution flow ends.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    /**
     * Unknown strings fall through to DAILY_STATISTICS, so "order_shipped" gives DAILY_STATISTICS.
     * A null type throws NullPointerException, because a switch on a String calls hashCode.
     */
    public static ItemType getItemType(String type) {
        ItemType typeShow;
        switch (type) {
            case TYPE_OUT_OF_STOCK:
                typeShow = ItemType.OUT_OF_STOCK;
                break;
            case TYPE_ORDER_NEW_PENDING:
                typeShow = ItemType.ORDER_NEW_PENDING;
                break;
            case TYPE_ORDER_DELIVERED:
                typeShow = ItemType.ORDER_DELIVERED;
                break;
            case TYPE_ORDER_CANCELLED:
                typeShow = ItemType.ORDER_CANCELLED;
                break;
            case TYPE_ORDER_RETURNED:
                typeShow = ItemType.ORDER_RETURNED;
                break;
            case TYPE_DAILY_STATISTICS:
                typeShow = ItemType.DAILY_STATISTICS;
                break;
            default:
                typeShow = ItemType.DAILY_STATISTICS;
                break;
        }
        return typeShow;
    }

    /**
     * Returns true only on SUCCESS. Any other result gives false, whether or not a dialog was
     * shown.
     */
    public static boolean checkPlayServices(Activity activity) {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                // A finishing activity gets no dialog, which avoids attaching one to an activity
                // that is going away.
                if (!activity.isFinishing()) {
                    GooglePlayServicesUtil.getErrorDialog(resultCode, activity, PLAY_SERVICES_RESOLUTION_REQUEST).show();
                }
            } else {
                L.i("This device is not supported.");
            }
            return false;
        }
        return true;
    }
}
