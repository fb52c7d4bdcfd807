/*
 * Lays out title and value pairs side by side in one horizontal row, each inflated from one item
 * layout and colored from color resources. Items created by add are recorded in viewList, so
 * clearItems removes only those and leaves other children.
 */
package com.soltanor.android.dashboard.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltanor.android.R;

import java.util.ArrayList;
import java.util.List;

public class DashboardValueContainer extends LinearLayout {

    private LayoutInflater inflater;

    private final List<View> viewList = new ArrayList<>();

    public DashboardValueContainer(Context context) {
        super(context);
        init();
    }

    public DashboardValueContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DashboardValueContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflater = LayoutInflater.from(getContext());
        setOrientation(LinearLayout.HORIZONTAL);
    }

    public void add(String title, String value, int valueColorRes, int titleColorRes) {
        // Zero width with weight 1 gives every item an equal share of the row: three items in a
        // 300 px row get 100 px each.
        LayoutParams params = new LayoutParams(0,
                LayoutParams.WRAP_CONTENT, 1f);
        View view = inflater.inflate(R.layout.item_dashboard_content, this, false);
        TextView titleText = (TextView) view.findViewById(R.id.title_text);
        titleText.setText(title);
        // Color arguments are resource ids resolved here, not raw color values.
        titleText.setTextColor(getResources().getColor(titleColorRes));
        TextView valueText = (TextView) view.findViewById(R.id.value_text);
        valueText.setText(value);
        valueText.setTextColor(getResources().getColor(valueColorRes));
        viewList.add(view);
        addView(view, params);
        invalidate();
    }

    /**
     * Defaults: value in black, title in text_secondary, matching the value-then-title order of
     * the colour parameters.
     */
    public void add(String title, String value) {
        add(title, value, R.color.black, R.color.text_secondary);
    }

    /**
     * Resolves the title from a string resource, then uses the same default colors.
     */
    public void add(int titleRes, String value) {
        add(getContext().getString(titleRes), value, R.color.black, R.color.text_secondary);
    }

    /**
     * Only views recorded by add are removed; children from XML or other code stay.
     */
    public void clearItems() {
        for (View v: viewList) {
            removeView(v);
        }
        viewList.clear();
        invalidate();
    }
}
