/*
 * Displays a single URL in a WebView and keeps its history across recreation by saving and
 * restoring the WebView state. Links clicked in the page open in the same WebView, while mailto
 * links open an email chooser instead. SSL errors are handed to a confirmation dialog. The share
 * menu item passes the URL to the hosting activity, which must implement FragmentListener.
 */
package com.soltanor.android.product;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.MailTo;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.soltanor.android.R;
import com.soltanor.android.core.BaseFragment;
import com.soltanor.android.core.L;
import com.soltanor.android.utils.DialogUtils;

public class ProductViewFragment extends BaseFragment {

    public static final String TAG = ProductViewFragment.class.getSimpleName();
    private static final String KEY_URL = "KEY_URL";

    private WebView webView;
    private String url;
    /**
     * Set in onAttach and cleared in onDetach, so it is valid only while the fragment is attached.
     */
    private FragmentListener fragmentListener;

    public static ProductViewFragment newInstance(final String url) {
        ProductViewFragment productViewFragment = new ProductViewFragment();
        Bundle args = new Bundle();
        args.putString(KEY_URL, url);
        productViewFragment.setArguments(args);
        return productViewFragment;
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        try {
            // The cast fails early for an activity that does not implement FragmentListener, with
            // a message naming that activity.
            fragmentListener = (FragmentListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity + " must implement FragmentListener");
        }
    }

    @Override
    public void onDetach() {
        fragmentListener = null;
        super.onDetach();
    }


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getArguments().getString(KEY_URL);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_webview, container, false);
        webView = (WebView) view.findViewById(R.id.web_view);

        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setUpWebView();

        // A fresh start loads the URL from the arguments. After recreation, the saved WebView
        // state, including its history, is restored instead of reloading.
        if (savedInstanceState == null) {
            webView.loadUrl(url);
        } else {
            webView.restoreState(savedInstanceState);
        }

    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        boolean consumed;
        switch (item.getItemId()) {
            case R.id.action_share:
                // Shares the URL from the arguments, which stays the same after in-page
                // navigation.
                fragmentListener.onShareClicked(url);
                consumed = true;
                break;

            default:
                consumed = super.onOptionsItemSelected(item);
        }

        return consumed;
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        // Saves the WebView's own state into the fragment's bundle so onViewCreated can restore
        // it.
        webView.saveState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        // Loading is stopped whenever the fragment stops.
        webView.stopLoading();
        super.onStop();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setUpWebView() {
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            // Returning true means the WebView never navigates on its own: this method either
            // starts an email intent or loads the URL itself. With a null view, nothing happens.
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                if (view != null) {
                    if (url.startsWith("mailto:")) {
                        // Only the recipient from the mailto link is copied into the send intent.
                        // When no app can handle it, a warning is logged.
                        MailTo mailTo = MailTo.parse(url);
                        Intent i = new Intent(Intent.ACTION_SEND);
                        i.setType("message/rfc822");
                        i.putExtra(Intent.EXTRA_EMAIL, new String[]{mailTo.getTo()});
                        try {
                            startActivity(Intent.createChooser(i, ""));
                        } catch (ActivityNotFoundException e) {
                            L.w("Appropriate app not found");
                        }
                    } else {
                        view.loadUrl(url);
                    }
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(final WebView webView, final String url) {
                if (webView == null) {
                    return;
                }
                super.onPageFinished(webView, url);
            }

            @Override
            public void onReceivedSslError(WebView view, @NonNull SslErrorHandler handler,
                                           SslError error) {
                // The SslErrorHandler is handed to the dialog built by DialogUtils.
                DialogUtils.createSslErrorConfirmationDialog(getContext(), handler).show();
            }
        });
    }


    /**
     * Callback the hosting activity must implement; onShareClicked receives the fragment's URL.
     */
    public interface FragmentListener {
        void onShareClicked(String url);
    }

}
