/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, 2.0.x API), which no registry serves:
 * the base of the axes, keeping their settings.
 */
package com.github.mikephil.charting.components;

public abstract class AxisBase extends ComponentBase {

    private int textColor;

    public void setTextColor(int color) {
        textColor = color;
    }
}
