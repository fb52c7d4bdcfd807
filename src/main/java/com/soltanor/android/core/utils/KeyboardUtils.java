package com.soltanor.android.core.utils;

import android.app.Activity;
import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Utility class for handling keyboard.
 */
public final class KeyboardUtils {

    private KeyboardUtils() {
        // This class should not be instantiated.
    }

    /**
     * Shows the soft keyboard for the view.
     *
     * @param view view that request to show soft keyboard
     */
    public static void showSoftKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager)
                view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // showSoftInput only shows, so a keyboard that is already shown stays.
        inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Hides the soft keyboard from current focused view of the activity.
     *
     * @param activity the <code>android.app.Activity</code>
     */
    public static void hideSoftKeyboard(Activity activity) {
        // Does nothing without an activity or a focused view, since hiding needs that view's
        // window token.
        if (activity != null) {
            View focus = activity.getCurrentFocus();
            if (focus != null) {
                InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        }
    }

    /**
     * Obtains "numeric" input filter which allow inputting 0-9 only.
     *
     * @return the numeric input filter
     */
    public static InputFilter[] getNumericInputFilter() {
        InputFilter numericInputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Checks each character in the inserted range. Character.isDigit also accepts
                // non-ASCII digits.
                for (int i = start; i < end; i++) {
                    if (!Character.isDigit(source.charAt(i))) {
                        // Returning "" rejects the whole insertion if any character is not a
                        // digit, so a paste like "12a" inserts nothing.
                        return "";
                    }
                }
                // Null keeps the input unchanged.
                return null;
            }
        };
        return new InputFilter[]{numericInputFilter};
    }


}
