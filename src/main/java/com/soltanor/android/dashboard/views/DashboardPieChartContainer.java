/*
 * Builds legend items, each a color swatch with a label and a value, inflated from one item
 * layout. Items created by add are recorded in viewList so clearItems removes exactly those and
 * leaves any other children in place.
 */
package com.soltanor.android.dashboard.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.soltanor.android.R;

import java.util.ArrayList;
import java.util.List;

public class DashboardPieChartContainer extends TableLayout {

    private LayoutInflater inflater;

    private final List<View> viewList = new ArrayList<>();

    public DashboardPieChartContainer(Context context) {
        super(context);
        init();
    }

    public DashboardPieChartContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflater = LayoutInflater.from(getContext());
        setOrientation(LinearLayout.HORIZONTAL);
    }

    /**
     * label is a string resource id given to setText(int); colorResId is a color resource used as
     * the swatch image and, resolved to a color value, as its border.
     */
    public void add(int label, String value, int colorResId) {
        View view = inflater.inflate(R.layout.item_dashboard_statistic, this, false);
        RoundedImageView color = (RoundedImageView) view.findViewById(R.id.color);
        color.setImageResource(colorResId);
        int colorValue = getContext().getResources().getColor(colorResId);
        try {
            color.setBorderColor(colorValue);
        }catch (Exception | Error e) {
            // Fall back to the raw resource id if the resolved color is rejected
            color.setBorderColor(colorResId);
        }
        TextView labelText = (TextView) view.findViewById(R.id.label);
        TextView valueText = (TextView) view.findViewById(R.id.value);
        labelText.setText(label);
        valueText.setText(value);
        // Recorded so clearItems can later remove this item.
        viewList.add(view);
        addView(view);
        invalidate();
    }

    public void clearItems() {
        for (View v: viewList) {
            removeView(v);
        }
        viewList.clear();
        // Redraws after removal; children not made by add stay.
        invalidate();
    }
}
