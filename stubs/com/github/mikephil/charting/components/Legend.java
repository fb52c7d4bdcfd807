/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, 2.0.x API), which no registry serves:
 * a chart's legend, which is only turned on or off here.
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
