/*
 * Single-method callback for back presses that returns a boolean result.
 */
package com.soltanor.android.core;

public interface OnBackPressedListener {
    boolean onBackPressed();
}
