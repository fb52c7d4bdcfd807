/*
 * Callback that takes an action string and a map of string parameters.
 */
package de.velrario.android.tracking.listeners;

import java.util.Map;

public interface RIOnHandledOpenUrl {

    void onHandledOpenUrl(String action, Map<String, String> params);
}
