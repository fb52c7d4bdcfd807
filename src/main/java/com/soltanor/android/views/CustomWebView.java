/*
 * Provides a WebView with JavaScript on, whose links are opened by other apps rather than inside
 * the view. tel: links open the dialer, mailto: links open an e-mail chooser with the recipient
 * filled in, and every other link goes out through ACTION_VIEW. Because shouldOverrideUrlLoading
 * always returns true, a clicked link never loads inside this view. SSL errors and resource loads
 * keep the default WebViewClient behaviour.
 */
package com.soltanor.android.views;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.MailTo;
import android.net.Uri;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.soltanor.android.core.L;


public class CustomWebView extends WebView {

    private static final String TEL_PREFIX = "tel:";

    /**
     * Set in every constructor before initWebView runs, because the client built there needs it to
     * start activities.
     */
    private final Context mContext;

    public CustomWebView(Context context) {
        super(context);
        mContext = context;

        initWebView(null, 0);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        initWebView(attrs, 0);
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;

        initWebView(attrs, defStyle);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(AttributeSet attrs, int defStyle) {
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new CustomWebViewClient(mContext));
    }

    private class CustomWebViewClient extends WebViewClient {

        private final Context context;

        private CustomWebViewClient(Context context) {
            this.context = context;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // When no installed app handles the link, the tap only logs a warning.
            try {
                if (url.startsWith(TEL_PREFIX)) {
                    // Initiate a phone call
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse(url));
                    context.startActivity(intent);
                } else if (MailTo.isMailTo(url)) {
                    // Initiate E-Mail send
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/html");
                    // Only the To address is taken from the mailto link; subject, body and cc are
                    // not copied into the intent.
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{MailTo.parse(url).getTo()});
                    context.startActivity(Intent.createChooser(intent, "send E-mail"));
                } else {
                    // Any other links get opened in the system browser.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    context.startActivity(intent);
                }
            } catch (ActivityNotFoundException e) {
                L.w("Appropriate app not found");
            }

            // True tells the WebView the URL is handled, so the page stays where it is even when
            // no app was found.
            return true;
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The default response cancels the request, so a page with a certificate error does
            // not load.
            super.onReceivedSslError(view, handler, error);
        }
    }
}
