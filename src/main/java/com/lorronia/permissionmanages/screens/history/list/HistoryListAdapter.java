/*
 * Shows a list of history rows and reports what the user does with them. A subject created here is
 * handed to every view holder, which emits a row's position as a string when the row is tapped
 * outside selection mode; callers subscribe through getSelectedPositions. Long clicks and
 * selection toggles go to the OnHistoryItemListener passed to the constructor instead. setItems
 * swaps the whole list and redraws every row.
 */
package com.lorronia.permissionmanages.screens.history.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lorronia.permissionmanages.R;
import com.lorronia.permissionmanages.datalayers.model.HistoryDetails;

import java.util.List;

import app.rx.subject.PublishSubjectImpl;
import io.reactivex.Observable;

public class HistoryListAdapter extends RecyclerView.Adapter<HistoryListViewHolder> {
    /**
     * One subject for the whole adapter, so a subscriber hears taps from every holder this adapter
     * creates.
     */
    private final PublishSubjectImpl<String> selectedPositions = PublishSubjectImpl.create();
    private OnHistoryItemListener listener;
    private Context context;
    private List<HistoryDetails> items;

    public HistoryListAdapter(Context context, List<HistoryDetails> items, OnHistoryItemListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    /**
     * Returned with the Observable type, so callers get the subscribing side and not the onNext
     * method.
     */
    public Observable<String> getSelectedPositions() {
        return selectedPositions;
    }

    @Override
    public void onBindViewHolder(HistoryListViewHolder viewHolder, int position) {
        viewHolder.bind(items.get(position), position);
        // Tags the row view with its holder so code that only has the view can get back to the
        // holder.
        viewHolder.itemView.setTag(viewHolder);
    }

    @Override
    public HistoryListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_history_list, parent, false);
        // The layout is inflated with the parent's context, but the holder gets the constructor's
        // context for loading images and risk colours.
        return new HistoryListViewHolder(context, v, selectedPositions, listener);
    }

    public void setItems(List<HistoryDetails> items) {
        this.items = items;
        // A full refresh, because the new list may differ anywhere; every visible row is bound
        // again with fresh positions.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnHistoryItemListener {
        void onItemLongClick(int position);

        void onItemSelectionChanged(int position, boolean isChecked);
    }


}
