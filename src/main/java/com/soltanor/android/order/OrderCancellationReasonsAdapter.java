/*
 * Backs a single-choice list of cancellation reasons: each row shows a description, and tapping
 * one reports its position to the AdapterListener, records it as the selection and redraws the
 * list so only that row is activated and bold.
 */
package com.soltanor.android.order;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltanor.android.R;
import com.soltanor.android.network.model.CancellationReason;

import java.util.List;

public class OrderCancellationReasonsAdapter extends BaseAdapter{

    private final List<CancellationReason> reasonList;
    private AdapterListener listener;
    /**
     * -1 means nothing is selected yet; positions start at 0, so no row matches.
     */
    private int lastIndex = -1;

    public OrderCancellationReasonsAdapter(final List<CancellationReason> reasonList, AdapterListener listener){
        this.reasonList = reasonList;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return reasonList.size();
    }

    @Override
    public CancellationReason getItem(int position) {
        return reasonList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A view is inflated and its holder cached in the tag only when no recycled view is given.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cancellation_reason, parent, false);
            holder = new ViewHolder();
            holder.container = convertView.findViewById(R.id.cancellation_item_container);
            holder.title = (TextView) convertView.findViewById(R.id.reason_title);
            holder.selectionText=(ImageView) convertView.findViewById(R.id.selection_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set on every bind because a recycled view may now show a different position.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is told before the selection moves; notifyDataSetChanged then
                // rebinds the rows, so with lastIndex 1, tapping row 3 sets it to 3 and row 1
                // turns normal again.
                listener.onReasonSelected(position);
                lastIndex = position;
                notifyDataSetChanged();
            }
        });
        // Set on every bind, so a recycled row does not keep the previous row's marking.
        holder.selectionText.setActivated(lastIndex == position);
        holder.title.setText(getItem(position).getDescription());
        holder.title.setTypeface(null, lastIndex == position ? Typeface.BOLD : Typeface.NORMAL);
        return convertView;
    }

    static class ViewHolder {
        View container;
        TextView title;
        ImageView selectionText;
    }

    public interface AdapterListener{
        void onReasonSelected(int position);
    }
}
