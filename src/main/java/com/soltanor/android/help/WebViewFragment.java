/*
 * Shows one web page in a WebView under a given toolbar title; newInstance passes both as
 * arguments and onCreate reads them back. Once the view exists it installs the WebView clients,
 * then either loads the url or, after recreation, restores the WebView's own saved state, and last
 * it sets the host's action bar. Links stay inside the WebView except mailto links, which open an
 * email chooser. The up arrow goes to the host as back.
 */
package com.soltanor.android.help;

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
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.soltanor.android.R;
import com.soltanor.android.core.BaseFragment;
import com.soltanor.android.core.L;

public class WebViewFragment extends BaseFragment {
    private static final String KEY_URL = "KEY_URL";
    private static final String KEY_TITLE = "KEY_TITLE";

    @Bind(R.id.web_view)
    WebView webView;

    private String url;
    private String title;
    private FragmentListener fragmentListener;

    public static final String TAG = WebViewFragment.class.getSimpleName();

    public static WebViewFragment newInstance(String url, String title) {
        // The url and title go in the arguments bundle so they survive the system recreating the
        // fragment.
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString(KEY_URL, url);
        args.putString(KEY_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the arguments set by newInstance; a fragment made without them has null
        // arguments here.
        url = getArguments().getString(KEY_URL);
        title = getArguments().getString(KEY_TITLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_webview, container, false);
        ButterKnife.bind(this, view);
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The clients are installed before any load so the first page already runs with them.
        setUpWebView();
        // A fresh view loads the url. A recreated one gets back its history and current page from
        // the state that onSaveInstanceState stored.
        if (savedInstanceState == null) {
            webView.loadUrl(url);
        } else {
            webView.restoreState(savedInstanceState);
        }
        initToolbar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        int itemId = item.getItemId();

        if (itemId == android.R.id.home) {
            fragmentListener.onBackPressed();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes the WebView's back/forward list into the same bundle that onViewCreated later
        // passes to restoreState.
        webView.saveState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        // Stops any page still loading once the fragment is no longer visible.
        webView.stopLoading();
        super.onStop();
    }

    public interface FragmentListener {
        ActionBar getActionBarFromActivity();

        void onBackPressed();
    }

    /**
     * Unlike in HelpFragment, the title here is the item name passed in, not a fixed string.
     */
    private void initToolbar() {
        ActionBar actionBar = fragmentListener.getActionBarFromActivity();
        actionBar.setTitle(title);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        setHasOptionsMenu(true);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setUpWebView() {
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (view != null) {
                    if (url.startsWith("mailto:")) {
                        // Only the recipient goes into the intent; any subject or body in the link
                        // is not carried over.
                        MailTo mailTo = MailTo.parse(url);
                        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                        // The message/rfc822 type limits the chooser to apps that handle email
                        // messages.
                        emailIntent.setType("message/rfc822");
                        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{mailTo.getTo()});
                        try {
                            // If no such app is installed, ActivityNotFoundException is caught and
                            // only a warning is logged, so the tap shows nothing to the user.
                            startActivity(Intent.createChooser(emailIntent, ""));
                        } catch (ActivityNotFoundException ex) {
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
            public void onPageFinished(WebView view, String url) {
                if (view != null) {
                    super.onPageFinished(view, url);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, @NonNull SslErrorHandler handler, SslError error) {
                // Defers to the default handling, which cancels the load when there is a
                // certificate error.
                super.onReceivedSslError(view, handler, error);
            }
        });
    }
}
