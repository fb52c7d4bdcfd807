package com.soltanor.android.core;

import android.content.Context;
import android.support.annotation.StringRes;
import android.widget.Toast;

/**
 * Shows short toasts where no activity's showToast is at hand, e.g. in adapters.
 */
public final class ToastUtils {

    private ToastUtils() {
        // This class should not be instantiated.
    }

    public static void showToast(Context context, @StringRes int messageResId) {
        Toast.makeText(context, messageResId, Toast.LENGTH_SHORT).show();
    }
}
