/*
 * Asks for a date picker on the product edit screen. It carries the starting date and the two
 * TextViews tied to that date, one showing its value and one for removing it.
 */
package com.soltanor.android.product.events;

import android.support.annotation.NonNull;
import android.widget.TextView;

import java.util.Date;

public class ProductEditDisplayDatePickerEvent {
    public final Date date;
    public final TextView valueTextView;
    public final TextView removeTextView;
    /**
     * True when the end sale date is being picked, and false for the start date.
     */
    public final boolean isEndDate;

    public ProductEditDisplayDatePickerEvent(@NonNull Date date,
                                             @NonNull TextView valueTextView,
                                             @NonNull TextView removeTextView,
                                             boolean isEndDate) {
        this.date = date;
        this.valueTextView = valueTextView;
        this.removeTextView = removeTextView;
        this.isEndDate = isEndDate;
    }
}
