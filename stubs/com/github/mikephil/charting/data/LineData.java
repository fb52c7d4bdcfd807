/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, 2.0.x API), which no registry serves:
 * the data of a line chart.
 */
package com.github.mikephil.charting.data;

import java.util.List;

public class LineData extends ChartData<LineDataSet> {

    public LineData(List<String> xVals, LineDataSet dataSet) {
        super(xVals, dataSet);
    }
}
