/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, 2.0.x API), which no registry serves:
 * a chart's value axis, keeping its settings.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.utils.ValueFormatter;

public class YAxis extends AxisBase {

    private int gridColor;
    private float xOffset;
    private ValueFormatter valueFormatter;

    public void setGridColor(int color) {
        gridColor = color;
    }

    public void setXOffset(float offset) {
        xOffset = offset;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }
}
