/*
 * Keeps pull-to-refresh from crashing when the parent layout throws IllegalArgumentException
 * during a touch. Both constructors just pass through, so the view works from code and from XML.
 */
package com.soltanor.android.views;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * SwipeRefreshLayout which swallows
 * {@link IllegalArgumentException} thrown while handling touch events
 */
public class CustomSwipeRefreshLayout extends SwipeRefreshLayout {

    public CustomSwipeRefreshLayout(Context context) {
        super(context);
    }

    public CustomSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning true reports the event as consumed, so the gesture is not passed on and
            // the exception is dropped without any logging.
            return true;
        }
    }
}
