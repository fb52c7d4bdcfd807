/*
 * Builds the OkHttp client for the API. It follows redirects between HTTP and HTTPS and gives up
 * connecting after 15 seconds. When secured is false, or the URL contains a fixed substring, it
 * also installs a TLS socket factory from a fresh SSLContext and a hostname verifier that hands
 * every check to OkHttp's own verifier.
 */
package com.soltanor.android.network.api;

import com.soltanor.android.core.L;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.internal.tls.OkHostnameVerifier;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

public final class ApiUtils {

    private ApiUtils() {
        //utility class.
    }

    public static OkHttpClient getOkHttpClient(boolean secured, String restApiUrl) {

        final OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setFollowSslRedirects(true);
        okHttpClient.setConnectTimeout(15, TimeUnit.SECONDS);

        // The && binds tighter than ||, so a null URL only matters when secured is true, and then
        // the client is returned without these settings.
        if (!secured || restApiUrl != null && restApiUrl.contains("mobly")) {
            SSLSocketFactory sslSocketFactory = null;

            try {
                final SSLContext sslContext = SSLContext.getInstance("TLS");
                // No trust managers of its own: the platform's default ones check the server's
                // certificates.
                sslContext.init(null, null, new SecureRandom());
                sslSocketFactory = sslContext.getSocketFactory();
            } catch (NoSuchAlgorithmException | KeyManagementException e) {
                L.d(e.getMessage());
            }

            okHttpClient.setSslSocketFactory(sslSocketFactory);

            // Every hostname still goes through the same check OkHttp applies by default.
            okHttpClient.setHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    return OkHostnameVerifier.INSTANCE.verify(hostname, session);
                }
            });
        }

        return okHttpClient;
    }

}
