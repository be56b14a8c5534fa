/*
 * Fills one recent-apps row from an AppDetails: name, icon, a last-used label, and a risk ring and
 * icon tinted by risk level. Views are bound once in the constructor, while bind runs again each
 * time the row is reused. A click emits the row's package name on the subject shared by the
 * adapter, which the presenter turns into a detail screen.
 */
package com.lorronia.permissionmanages.screens.evridex.core;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.ui.AppUtils;
import app.ui.DateHelper;

import app.rx.subject.PublishSubjectImpl;

import com.lorronia.permissionmanages.R;
import com.lorronia.permissionmanages.datalayers.model.AppDetails;
import com.lorronia.permissionmanages.screens.evridex.EvriDexAppsNotificationActivity;
import com.lorronia.permissionmanages.utils.view.CircularProgressBar;

public class AppListViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.ivAppIcon)
    ImageView ivAppIcon;
    @BindView(R.id.tvAppName)
    AppCompatTextView tvAppName;
    @BindView(R.id.ivRiskLevel)
    ImageView ivRiskLevel;
    @BindView(R.id.tvLastUsedTime)
    AppCompatTextView tvLastUsedTime;
    @BindView(R.id.cpbRiskValue)
    CircularProgressBar cpbRiskValue;

    private PublishSubjectImpl<String> selectionSubject;
    private Context context;
    private View rootView;

    AppListViewHolder(Context context, View rootView, PublishSubjectImpl<String> selectionSubject) {
        super(rootView);
        this.rootView = rootView;
        this.context = context;

        this.selectionSubject = selectionSubject;
        ButterKnife.bind(this, rootView);
    }

    private void onItemClick(AppDetails appDetails, View view) {
        selectionSubject.onNext(appDetails.getPackageName());
    }

    void bind(AppDetails appDetails) {
        // The time label shows only inside the recent-apps activity and only for a nonzero time;
        // rows built from the intent extra pass 0 and so hide it.
        if (context instanceof EvriDexAppsNotificationActivity && appDetails.getInstalledDate() != 0) {
            tvLastUsedTime.setVisibility(View.VISIBLE);

            if (DateUtils.isToday(appDetails.getInstalledDate())) {

                // Under a minute the label is whole seconds, e.g. used 30500 ms ago gives 30500 /
                // 1000 = 30, shown as "30 seconds ago"; later today falls back to the platform's
                // relative span text.
                if ((System.currentTimeMillis() - appDetails.getInstalledDate()) < DateUtils.MINUTE_IN_MILLIS) {
                    tvLastUsedTime.setText(((System.currentTimeMillis()
                            - appDetails.getInstalledDate()) / DateUtils.SECOND_IN_MILLIS) + " seconds ago");
                } else {
                    tvLastUsedTime.setText(DateUtils.getRelativeTimeSpanString(appDetails.getInstalledDate()));
                }
            } else {
                tvLastUsedTime.setText("Yesterday at " + DateHelper.formatTime(appDetails.getInstalledDate()));
            }
        } else {
            tvLastUsedTime.setVisibility(View.GONE);
        }
        tvAppName.setText(appDetails.getName());
        ivAppIcon.setImageDrawable(appDetails.getIcon());
        // Both colors derive from the risk level, while the ring fill comes from the separate risk
        // value.
        int riskColor = AppUtils.getRiskColor(context, appDetails.getRiskLevel());
        int trackColor = AppUtils.getRiskTrackColor(context, appDetails.getRiskLevel());
        int riskPercent = appDetails.getRiskValue();
        cpbRiskValue.setUnfinishedProgressColor(trackColor);
        cpbRiskValue.setFinishedProgressColor(riskColor);
        ivRiskLevel.setColorFilter(riskColor);
        cpbRiskValue.setProgress(riskPercent);

        // Set on every bind so a recycled row reports the package it currently shows, not the one
        // it was created for.
        itemView.setOnClickListener(view -> onItemClick(appDetails, view));
    }
}
