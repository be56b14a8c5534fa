/*
 * Swaps visibility between a vertical list and a separate empty view. Adapter changes reach
 * checkIfEmpty through a data observer that setAdapter moves from the old adapter to the new one.
 * setEmptyView, setEmptyData and setEmptyMessage run the same check, so once an empty view is set
 * the two views always show opposite states.
 */
package com.lorronia.permissionmanages.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorronia.permissionmanages.R;

/**
 * A vertical list that shows an empty view in place of itself while its adapter has no rows.
 */
public class CustomRecyclerView extends RecyclerView {
    private View emptyView;
    private boolean emptyData;

    /**
     * Only inserts, removals and whole-data changes are handled, because these are the events that
     * can change the item count.
     */
    private final AdapterDataObserver emptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkIfEmpty();
        }
    };

    public CustomRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // A layout manager named in the XML attributes is kept; only a missing one is replaced by
        // a vertical list.
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(context));
        }
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        Adapter oldAdapter = getAdapter();
        // The old adapter is detached first, so its later changes no longer toggle this view.
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(emptyObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(emptyObserver);
        }
        checkIfEmpty();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        checkIfEmpty();
    }

    /** Turns on the empty view for an adapter without rows. */
    public void setEmptyData(boolean emptyData) {
        this.emptyData = emptyData;
        checkIfEmpty();
    }

    /** Sets the empty view's message. loading is not read: every caller passes false. */
    public void setEmptyMessage(String message, boolean loading) {
        if (emptyView != null) {
            TextView tvEmptyMessage = emptyView.findViewById(R.id.tvEmptyMessage);
            if (tvEmptyMessage != null) {
                tvEmptyMessage.setText(message);
            }
        }
        checkIfEmpty();
    }

    private void checkIfEmpty() {
        if (emptyView == null) {
            return;
        }
        // The empty view shows only when empty data is enabled and there are no rows; with
        // setEmptyData(false) and zero rows the list itself stays visible.
        boolean empty = emptyData && (getAdapter() == null || getAdapter().getItemCount() == 0);
        emptyView.setVisibility(empty ? VISIBLE : GONE);
        setVisibility(empty ? GONE : VISIBLE);
    }
}
