/*
 * Reports the default display's pixel size and an estimate of the screen diagonal in inches.
 * getDisplaySize fills a static cache through calculateDisplaySize on its first call, and every
 * later call returns that cached array whatever context is passed.
 */
package de.velrario.android.tracking.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**
 * Utility Class to get some details about display dimensions.
 */
public class DisplayUtils {

	/**
	 * Holds {width, height} in pixels once computed; the same array instance goes to every caller,
	 * so a caller that changes it changes the cache.
	 */
	private static int[] displaySize;

	public static int[] getDisplaySize(Context context) {
		if (displaySize == null) {
			displaySize = calculateDisplaySize(context);
		}

		return displaySize;
	}

	private static int[] calculateDisplaySize(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();

		int displayWidth;
		int displayHeight;

		// From API 13 the size is read through getSize into a Point; older releases use getWidth
		// and getHeight.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			Point size = new Point();
			display.getSize(size);
			displayWidth = size.x;
			displayHeight = size.y;
		} else {
			displayWidth = display.getWidth();
			displayHeight = display.getHeight();
		}

		return new int[] { displayWidth, displayHeight };
	}

	/**
	 * Get the screen size in inches, rounded to one decimal
	 */
	public static float getScreenSizeInches(Activity activity) {
		// A null activity gives 0.
		float screenSize = 0;

		if (activity != null) {
			DisplayMetrics dm = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

			double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
			double y = Math.pow(dm.heightPixels / dm.ydpi, 2);

			// The diagonal is sqrt(width² + height²) in inches; rounding ×10 and dividing by 10f
			// keeps one decimal, e.g. 4.73 → 47 → 4.7.
			screenSize = Math.round(Math.sqrt(x + y) * 10) / 10f;
		}

		return screenSize;
	}
}
