/*
 * Builds a FloatingActionButton that is kept hidden while marked inactive. The active flag starts
 * false, and until setActive(true) is called, any setVisibility request becomes GONE.
 */
package com.soltanor.android.views;

import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;

public class FloatingActionButtonPlus extends FloatingActionButton {

    private boolean active;

    public FloatingActionButtonPlus(Context context) {
        super(context);
    }

    public FloatingActionButtonPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatingActionButtonPlus(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Change fab availability status
    public void setActive(boolean active) {
        // Changing the flag does not change what is on screen; it takes effect on the next
        // setVisibility call, so call this first.
        this.active = active;
    }

    // Set visibility only if fab is currently active
    @Override
    public void setVisibility(int visibility) {
        if (!active) {
            // The requested value is discarded, so a later setActive(true) alone does not show the
            // button again.
            super.setVisibility(GONE);
        } else {
            super.setVisibility(visibility);
        }
    }
}
