/*
 * Builds a vertical LinearLayout that places a label TextView above whatever child views are added
 * to it. setAttributes creates the label during construction, styles it from the floatLabelHint
 * and floatLabelTextColor attributes, and adds it as the first child. Every later add goes through
 * the overridden addView, which makes the label visible. Children from XML are added after the
 * constructor, so they always land below the label.
 */
package com.soltanor.android.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltanor.android.R;

/**
 * Wrapper for any view which holds text, like e.g. EditText. Displays label above any {@link android.widget.TextView}
 * derivate, which e.g. serves as hint.
 *
 */
public class FloatLabeledEditText extends LinearLayout {

    private TextView textView;
    private Context mContext;

    public FloatLabeledEditText(Context context) {
        super(context);
        mContext = context;
        setAttributes(null);
        this.setOrientation(LinearLayout.VERTICAL);
    }

    public FloatLabeledEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        mContext = context;
        setAttributes(attributeSet);
        this.setOrientation(LinearLayout.VERTICAL);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public FloatLabeledEditText(Context context, AttributeSet attributeSet, int defaultStyle) {
        super(context, attributeSet, defaultStyle);
        mContext = context;
        setAttributes(attributeSet);
        this.setOrientation(LinearLayout.VERTICAL);
    }

    private void setAttributes(AttributeSet attributeSet) {
        textView = new TextView(mContext);
        // Overwritten two lines below by the attribute colour, which also falls back to black.
        textView.setTextColor(Color.BLACK);

        // With a null attributeSet, as in the one-argument constructor, the TypedArray yields the
        // defaults: a null hint and black text.
        final TypedArray styledAttributes = mContext.obtainStyledAttributes(attributeSet, R.styleable.FloatLabeledEditText);
        // Index 1: hint text, index 2: label text color
        final String hint = styledAttributes.getString(R.styleable.FloatLabeledEditText_floatLabelHint);
        final int labelTextColor = styledAttributes.getColor(R.styleable.FloatLabeledEditText_floatLabelTextColor, Color.BLACK);

        textView.setText(hint);
        textView.setTextColor(labelTextColor);

        // This call also passes through the overridden addView below, since every ViewGroup
        // addView overload ends there.
        addView(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Recycled only after both values are read; the TypedArray must not be used after this.
        styledAttributes.recycle();
    }

    @Override
    public final void addView(View child, int index, ViewGroup.LayoutParams params) {
        setView(child);
        super.addView(child, index, params);
    }

    /**
     * Makes the label visible on every add, whatever child is passed in.
     */
    private void setView(View view) {
        textView.setVisibility(VISIBLE);
    }
}
