/*
 * Constant key strings for stored tracking flags.
 */
package de.velrario.android.tracking.common;

public class PreferencesKeys {
    public static final String KEY_ADJUST_INSTALL_EVENT_SENT = "key_adjust_install_event_sent";
    public static final String KEY_RITRACKINGUI_FILTER_ENABLED = "key_ritrackingui_filter_enabled_";
}
