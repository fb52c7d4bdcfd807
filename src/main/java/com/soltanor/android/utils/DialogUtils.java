/*
 * Builds the confirmation dialog shown when a WebView hits an SSL certificate error. Continue
 * calls proceed on the handler, while Cancel and cancelling the dialog, for example with back,
 * both call cancel. As a result the pending request is answered whichever of these paths the user
 * takes.
 */
package com.soltanor.android.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.webkit.SslErrorHandler;

import com.soltanor.android.R;

public class DialogUtils {

    /**
     * Creates a confirmation dialog with a warning concerning SSL certificate verification failure
     *
     * @param context        Context
     * @param sslErrorHandler The SslErrorHandler that can accept or cancel the request
     * @return AlertDialog instance
     */
    public static AlertDialog createSslErrorConfirmationDialog(@NonNull Context context,
                                                               @NonNull final SslErrorHandler sslErrorHandler) {
        // Only creates the dialog; the caller must call show() on it.
        return new AlertDialog.Builder(context)
                .setTitle(R.string.ssl_warning_dialog_title)
                .setMessage(R.string.ssl_warning_dialog_message)
                .setPositiveButton(R.string.ssl_warning_dialog_continue, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sslErrorHandler.proceed();
                    }
                })
                .setNegativeButton(R.string.ssl_warning_dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sslErrorHandler.cancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    // Without this listener, cancelling the dialog would leave the handler with no
                    // decision and the page load waiting.
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        sslErrorHandler.cancel();
                    }
                })
                .create();
    }
}
