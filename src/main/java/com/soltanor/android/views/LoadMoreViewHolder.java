/*
 * Serves as the footer row of a RecyclerView list, showing a progress bar while more items load. A
 * bind with isLoadingMore true first calls the listener's onLoadMoreClick and then shows the bar.
 * The load is therefore triggered by binding, not by a tap.
 */
package com.soltanor.android.views;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.soltanor.android.R;

public class LoadMoreViewHolder extends RecyclerView.ViewHolder {

    private ProgressBar mProgressBar;

    private final ViewHolderListener viewHolderListener;

    public LoadMoreViewHolder(@NonNull LayoutInflater inflater,
                              @NonNull ViewGroup parent,
                              @NonNull ViewHolderListener viewHolderListener) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        super(inflater.inflate(R.layout.item_load_more, parent, false));

        mProgressBar = (ProgressBar) itemView.findViewById(R.id.progress_bar);

        this.viewHolderListener = viewHolderListener;
    }


    /**
     * Each rebind while still loading calls onLoadMoreClick again, so the listener must tolerate
     * repeated calls.
     */
    public void onBindViewHolder(boolean isLoadingMore) {
        if (isLoadingMore) {
            viewHolderListener.onLoadMoreClick();
        }

        mProgressBar.setVisibility(isLoadingMore ? View.VISIBLE : View.GONE);
    }

    public interface ViewHolderListener {
        void onLoadMoreClick();
    }
}
