/*
 * Binds each usage record to a row showing the app's name, its icon and three usage lines.
 * updateApps swaps in a whole new list and redraws every row. Each bind sets a click listener that
 * pushes the row's package into a single subject, and getAppClicks exposes that subject.
 */
package com.lorronia.permissionmanages.screens.bgapp.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.rx.subject.PublishSubjectImpl;
import app.ui.AppUtils;

import com.lorronia.permissionmanages.R;
import com.lorronia.permissionmanages.screens.appbgdetail.core.AppBgDetailView;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the apps with recorded use. A tapped row sends its package through getAppClicks.
 */
public class BgAppsAdapter extends RecyclerView.Adapter<BgAppsAdapter.BgAppViewHolder> {

    /**
     * One subject serves every row, so the whole list reports through a single stream.
     */
    private final PublishSubjectImpl<String> appClicks = PublishSubjectImpl.create();
    /**
     * Starts empty, so getItemCount is 0 until the first updateApps.
     */
    private List<BgAppUsage> apps = new ArrayList<>();
    private Context context;

    public BgAppsAdapter(Context context) {
        this.context = context;
    }

    public Observable<String> getAppClicks() {
        return appClicks;
    }

    public void updateApps(List<BgAppUsage> apps) {
        // The reference is stored rather than copied, so later edits to the caller's list show on
        // the next redraw.
        this.apps = apps;
        // Nothing is diffed, so every visible row is rebound.
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BgAppViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_bg_app, viewGroup, false);
        return new BgAppViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BgAppViewHolder holder, int position) {
        BgAppUsage app = apps.get(position);
        // Name and icon are looked up again from the package on every bind.
        holder.tvAppName.setText(AppUtils.getAppName(context.getPackageManager(), app.getPackageName()));
        holder.ivAppIcon.setImageDrawable(AppUtils.getAppIcon(context, app.getPackageName()));
        // Three lines in a fixed order (microphone, camera, location), each built from a label
        // resource and a total in milliseconds.
        holder.tvUsage.setText(AppBgDetailView.formatUsage(context, R.string.bg_microphone, app.getMicTime())
                + "\n" + AppBgDetailView.formatUsage(context, R.string.bg_camera, app.getCamTime())
                + "\n" + AppBgDetailView.formatUsage(context, R.string.bg_location, app.getLocTime()));
        // The listener is replaced on every bind and captures this bind's record, so a recycled
        // holder reports the package it currently shows.
        holder.itemView.setOnClickListener(view -> appClicks.onNext(app.getPackageName()));
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    /**
     * Looks up its views once when the row is created, so binds skip the findViewById calls.
     */
    static class BgAppViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivAppIcon;
        final TextView tvAppName;
        final TextView tvUsage;

        BgAppViewHolder(View rowView) {
            super(rowView);
            ivAppIcon = rowView.findViewById(R.id.ivAppIcon);
            tvAppName = rowView.findViewById(R.id.tvAppName);
            tvUsage = rowView.findViewById(R.id.tvUsage);
        }
    }
}
