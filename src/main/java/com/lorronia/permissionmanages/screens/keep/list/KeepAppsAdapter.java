/*
 * Shows the kept apps as rows and shares two streams with every row holder: delete clicks carry
 * the row's adapter position, and detail clicks carry the package name. updateApps swaps in a new
 * list and redraws all rows. getItemCount reads whatever list was set last.
 */
package com.lorronia.permissionmanages.screens.keep.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.rx.subject.PublishSubjectImpl;

import com.lorronia.permissionmanages.R;
import com.lorronia.permissionmanages.datalayers.model.AppDetails;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

public class KeepAppsAdapter extends RecyclerView.Adapter<KeepAppsListViewHolder> {

    /**
     * Both subjects are created once here and handed to each holder in onCreateViewHolder, so
     * every row emits into the same two streams.
     */
    private final PublishSubjectImpl<Integer> deleteClicks = PublishSubjectImpl.create();
    private final PublishSubjectImpl<String> detailClicks = PublishSubjectImpl.create();


    private List<AppDetails> apps = new ArrayList<>();
    private Context context;
    public KeepAppsAdapter(Context context, List<AppDetails> apps) {
        this.context = context;
        this.apps = apps;
    }

    public Observable<String> getDetailClicks() {
        return detailClicks;
    }


    public Observable<Integer> getDeleteClicks() {
        return deleteClicks;
    }

    @Override
    public void onBindViewHolder(@NonNull KeepAppsListViewHolder holder, int position) {
        // NO_POSITION is -1, so only non-negative positions reach the list lookup.
        if (position == RecyclerView.NO_POSITION)
            return;
        if (position > RecyclerView.NO_POSITION) {
            AppDetails app = apps.get(position);
            holder.bind(app);
            holder.itemView.setTag(holder);
        }
    }

    @NonNull
    @Override
    public KeepAppsListViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_keep_app_list, viewGroup, false);
        // The holder gets the adapter's context rather than the parent's, and uses it to resolve
        // risk colors.
        return new KeepAppsListViewHolder(context, view, detailClicks, deleteClicks);
    }

    public void updateApps(List<AppDetails> apps) {
        this.apps = apps;
        // notifyDataSetChanged rebinds every row, which also re-attaches each holder's click
        // listeners.
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }
}
