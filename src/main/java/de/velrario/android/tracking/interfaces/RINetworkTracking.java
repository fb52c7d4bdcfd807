/*
 * Declares callbacks for a failed request (URL, latency, payload size, exception) and for a
 * finished HTTP transaction (timings, byte counts, content type, request headers).
 */
package de.velrario.android.tracking.interfaces;

import java.util.Map;

public interface RINetworkTracking {

    void trackNetworkFailure(String url, long latency, long payloadSize, Exception exception);

    void trackHttpTransaction(String requestType, int responseCode, long requestLatency, long responseLatency, long bytesSent, long bytesReceived, String contentType, Map<String, String> requestHeaders);

}
