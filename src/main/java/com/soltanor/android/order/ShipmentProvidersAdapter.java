/*
 * Backs a list of shipment providers in which one row at a time is marked as chosen. lastIndex
 * holds the chosen position and starts at -1, so nothing is marked at first. A row click reports
 * the position to AdapterListener, stores it and redraws all rows, which makes the chosen row bold
 * with an activated selection marker and resets the others.
 */
package com.soltanor.android.order;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soltanor.android.R;
import com.soltanor.android.network.model.ShipmentProvider;

import java.util.List;

public class ShipmentProvidersAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final List<ShipmentProvider> providerList;
    private final AdapterListener listener;
    private int lastIndex = -1;

    public interface AdapterListener {
        void onActionSelected(int pos);
    }

    public ShipmentProvidersAdapter(Context context, List<ShipmentProvider> providerList, AdapterListener listener) {
        this.providerList = providerList;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return providerList.size();
    }

    @Override
    public ShipmentProvider getItem(int i) {
        return providerList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        ViewHolder holder;
        // Recycled rows reuse the ViewHolder stored as their tag, which avoids repeated
        // findViewById calls.
        if(view == null) {
            view = inflater.inflate(R.layout.item_shipment_provider, viewGroup, false);
            holder = new ViewHolder();
            holder.container = view.findViewById(R.id.provider_item_container);
            holder.title = (TextView) view.findViewById(R.id.provider_title);
            holder.selectionText = (TextView) view.findViewById(R.id.selection_text);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The listener is set on every call because a recycled row may now show a different
        // position.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                listener.onActionSelected(position);
                lastIndex = position;
                // Redrawing every row is what clears the bold title and the activated marker from
                // the previously chosen row.
                notifyDataSetChanged();
            }
        });

        holder.selectionText.setActivated(lastIndex == position);
        holder.title.setTypeface(null, lastIndex == position ? Typeface.BOLD : Typeface.NORMAL);
        holder.title.setText(getItem(position).getName());
        return view;
    }

    static class ViewHolder {
        View container;
        TextView title;
        TextView selectionText;
    }
}
