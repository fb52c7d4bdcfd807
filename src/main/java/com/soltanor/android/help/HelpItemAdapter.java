/*
 * Turns a list of HelpItem into RecyclerView rows. Each row shows the item's name as text and its
 * drawable as the image's background, and a tap on the row reports the item at that position to
 * the AdapterListener. The list is stored by reference, not copied, and its size is the row count.
 */
package com.soltanor.android.help;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.soltanor.android.R;

import java.util.List;

public class HelpItemAdapter extends RecyclerView.Adapter<HelpItemAdapter.ViewHolder> {

    private List<HelpItem> helpItemList;
    private AdapterListener listener;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_help, parent, false);
        return new ViewHolder(v);
    }

    public interface AdapterListener {
        void onItemClicked(HelpItem helpItem);
    }

    public HelpItemAdapter(List<HelpItem> helpItemList, AdapterListener listener) {
        this.helpItemList = helpItemList;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.helpTextView.setText(helpItemList.get(position).getName());
        // The drawable is applied as the view's background, not as its image content.
        holder.helpImageView.setBackgroundResource(helpItemList.get(position).getResId());

        // A new listener is set on every bind, replacing the one left from the row this holder
        // showed before.
        holder.helpContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is read from the list when the tap happens, at the position captured
                // during this bind.
                listener.onItemClicked(helpItemList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return helpItemList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.text_item_help)
        TextView helpTextView;

        @Bind(R.id.image_item_help)
        ImageView helpImageView;

        @Bind(R.id.help_item_container)
        View helpContainer;

        public ViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder here, so binding a row later only sets values.
            ButterKnife.bind(this, itemView);
        }
    }
}
