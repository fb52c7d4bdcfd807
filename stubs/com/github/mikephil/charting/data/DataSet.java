/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, 2.0.x API), which no registry serves:
 * the base of the data sets: the entries, a label and the drawing settings.
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> {

    private final List<T> yVals;
    private final String label;
    private final List<Integer> colors = new ArrayList<>();
    private boolean drawValues = true;

    public DataSet(List<T> yVals, String label) {
        this.yVals = yVals;
        this.label = label;
    }

    public List<T> getYVals() {
        return yVals;
    }

    public void setColor(int color) {
        colors.clear();
        colors.add(color);
    }

    public void setColors(int[] colors) {
        this.colors.clear();
        for (int color : colors) {
            this.colors.add(color);
        }
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }
}
