package com.soltanor.android.login;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.List;

/**
 * Single-choice list of names, each row a radio button; the row at the selected position is
 * checked. Row taps are left to the list's own item click listener.
 */
public class RadioListAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final List<String> items;
    /**
     * Position of the checked row; -1 means nothing is selected yet.
     */
    private int selectedPosition = -1;

    public RadioListAdapter(Context context, List<String> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(android.R.layout.simple_list_item_single_choice, parent, false);
        }
        CheckedTextView textView = (CheckedTextView) convertView;
        textView.setText(getItem(position));
        textView.setChecked(position == selectedPosition);
        return convertView;
    }
}
