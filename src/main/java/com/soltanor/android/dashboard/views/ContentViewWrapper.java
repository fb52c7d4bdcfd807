/*
 * Marker layout with no extra behaviour: card views put instances of it into their inner content
 * container instead of adding them to the card itself.
 */
package com.soltanor.android.dashboard.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ContentViewWrapper extends RelativeLayout {
    public ContentViewWrapper(Context context) {
        super(context);
    }

    public ContentViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContentViewWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
