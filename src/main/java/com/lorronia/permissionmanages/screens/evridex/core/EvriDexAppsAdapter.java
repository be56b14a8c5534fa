/*
 * Feeds the recent-apps RecyclerView from a list of AppDetails and narrows it by a name search.
 * Two lists are kept: appList is the full set and filteredList is what is shown; both point at the
 * same list until a filter changes filteredList. Every row gets the one selection subject, so the
 * presenter subscribes once through getSelectionObservable and hears clicks from all rows.
 */
package com.lorronia.permissionmanages.screens.evridex.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.Observable;
import app.rx.subject.PublishSubjectImpl;

import com.lorronia.permissionmanages.R;
import com.lorronia.permissionmanages.datalayers.model.AppDetails;

import java.util.ArrayList;
import java.util.List;

public class EvriDexAppsAdapter extends RecyclerView.Adapter<AppListViewHolder> implements Filterable {
    private List<AppDetails> appList;
    private List<AppDetails> filteredList;
    private final PublishSubjectImpl<String> selectionSubject = PublishSubjectImpl.create();

    private Context context;

    public EvriDexAppsAdapter(Context context, List<AppDetails> appList) {
        this.context = context;
        this.appList = appList;
        filteredList = appList;
    }

    public Observable<String> getSelectionObservable() {
        return selectionSubject;
    }

    @Override
    public void onBindViewHolder(@NonNull AppListViewHolder holder, int position) {
        // Guards against a stale position and against binding when the shown list is empty.
        if (position != RecyclerView.NO_POSITION && filteredList.size() != 0) {
            holder.bind(filteredList.get(position));
            holder.itemView.setTag(holder);
        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // An empty or blank query restores the full list; otherwise names are matched
                // case-insensitively as substrings, e.g. " no " trims to "no" and keeps a row
                // named "Notes".
                String charString = charSequence.toString().trim();
                List<AppDetails> results;

                if (charString.isEmpty()) {
                    results = appList;
                } else {
                    List<AppDetails> matches = new ArrayList<>();
                    for (AppDetails row : appList) {
                        if (row.getName().toLowerCase().contains(charString.toLowerCase())) {
                            matches.add(row);
                        }
                    }

                    results = matches;
                }

                // The shown list is replaced only in publishResults, on the main thread, together
                // with the redraw.
                FilterResults filterResults = new FilterResults();
                filterResults.values = results;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The cast relies on performFiltering always storing a List<AppDetails> in values.
                filteredList = (List<AppDetails>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        // Counted from filteredList so positions match the list that onBindViewHolder reads.
        return filteredList.size();
    }

    @NonNull
    @Override
    public AppListViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Inflated with the parent's context, but the row receives the adapter's context, which it
        // checks to decide whether to show the time label.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_app_list, viewGroup, false);
        return new AppListViewHolder(this.context, itemView, selectionSubject);
    }

    /**
     * Replaces both lists, which drops any active filter until the next query.
     */
    public void updateApps(List<AppDetails> appList) {
        this.appList = appList;
        filteredList = appList;
        notifyDataSetChanged();
    }
}
