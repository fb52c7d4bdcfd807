/*
 * Holds the string keys for Google Tag Manager tracking: event names in the nested EVENT class and
 * variable names for the maps sent with events and screens. It extends RITrackersConstants, so
 * these keys sit alongside the inherited ones under a single type. Each value is the literal text
 * handed to the tracker, so renaming a value changes what is reported, while renaming a constant
 * does not.
 */
package com.soltanor.android.tracking;

import de.velrario.android.tracking.trackers.utils.RITrackersConstants;

public class GTMConstants extends RITrackersConstants {

    /**
     * GTMTracker adds these two keys to every event and screen map whenever the matching
     * preference is not null; countryId takes its value from Prefs.getCountry.
     */
    public static final String SELECTED_LANGUAGE = "selectedLanguage";
    public static final String SELECTED_COUNTRY_ID = "countryId";

    /**
     * Event name strings, kept apart from the variable keys so that each group reads as one list.
     */
    public static class EVENT {
        public static final String APP_LAUNCH = "appLaunch";

        // Orders
        public static final String ORDER_PENDING_TO_READY_TO_SHIP = "rdsOrder";
        public static final String CANCEL_ORDER = "cancelOrder";

        public static final String EDIT_PRODUCT = "editProduct";

        // Log in / out
        public static final String LOGGED_IN = "login";
        public static final String LOGGED_OUT = "logout";
        public static final String LOG_IN_FAILED = "loginFailed";

        // GCM
        public static final String GCM_REGISTRATION_SUCCEEDED = "gcmRegistered";
        public static final String GCM_REGISTRATION_FAILED = "gcmRegistrationFailed";
        public static final String NO_PLAY_SERVICE_INSTALLED = "noPlayServiceInstalled";
    }

    /**
     * GTMTracker fills this key with the signed-in email from Prefs.getAuthEmail, not with a
     * numeric id.
     */
    public static final String USER_ID = "userId";
    public static final String ORDER_ID = "orderId";
    public static final String ORDER_SHIPMENT_PROVIDER = "shipmentProvider";
    public static final String ORDER_CANCELLATION_REASON = "orderCancellationReason";
    public static final String ORDER_STATUS = "orderStatus";
    public static final String LOGIN_FAILED_REASON = "loginFailedReason";
    public static final String NOTIFICATION_TYPE = "notificationType";
    public static final String LAUNCH_SOURCE = "source";
    public static final String DEEP_LINKING = "deepLinking";
    public static final String APP_ICON = "appIcon";
    public static final String ORDER_TRACKING_ID = "trackingId";
    public static final String ORDER_TRACKING_METHOD = "trackingMethod";

    public static final String PRODUCT_ID = "productId";
    public static final String PRODUCT_EDIT_CHANGED_FIELDS = "productEditChangedFields";
    public static final String PRODUCT_STATUS_BEFORE_EDIT = "productStatusBeforeEdit";
    public static final String PRODUCT_STATUS_AFTER_EDIT = "productStatusAfterEdit";

    /**
     * GTMTracker.trackScreenWithName writes this key after the defaults, so its previousScreenName
     * argument replaces any value the caller already put here.
     */
    public static final String PREVIOUS_SCREEN_NAME = "previousScreenName";
}
