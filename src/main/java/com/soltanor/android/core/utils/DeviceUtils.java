package com.soltanor.android.core.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Utility class for device related stuff.
 */
public class DeviceUtils {

    /**
     * @return the manufacturer of the device
     */
    public static String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * Get the model of the device.
     *
     * @return the model of the device
     */
    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * Get the inches of the device.
     *
     * @param context context object
     * @return device inches as String
     */
    public static String getDeviceScreenInches(Context context) {
        if (context != null) {
            final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm); //get metrics
            // Pixels divided by dots per inch gives inches per side. The diagonal is then sqrt(w²
            // + h²), e.g. 3 in and 4 in give "5.00".
            double x = Math.pow(dm.widthPixels / dm.xdpi, 2);//get the dimension of the width in inches
            double y = Math.pow(dm.heightPixels / dm.ydpi, 2);//get the dimension of the height in inches
            double screenInches = Math.sqrt(x + y);//calculate the diameter of the screen
            // The default-locale String.format may use a comma as the decimal separator, e.g.
            // "5,00".
            return String.format("%.2f", screenInches);
        }
        // Returns "0" with no decimals when context is null, not "0.00".
        return "0";
    }

    /**
     * Get the device type.
     *
     * @param context <code>android.content.Context</code>
     * @return the device type
     */
    public static String getDevicePhoneOrTablet(Context context) {
        // Either large or xlarge counts as a tablet. This throws on a null context, unlike the
        // other helpers.
        final boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
        final boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
        return xlarge || large ? "Tablet" : "Phone";
    }

    /**
     * Get the height of status bar.
     *
     * @param context context object
     * @return the status bar height
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        if (context != null) {
            // Looks up the framework "status_bar_height" dimension by name. The id is 0 when it is
            // absent, and then the result stays 0.
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = context.getResources().getDimensionPixelSize(resourceId);
            }
        }
        return result;
    }
}
