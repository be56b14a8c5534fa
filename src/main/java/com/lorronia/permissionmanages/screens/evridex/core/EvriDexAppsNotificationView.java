/*
 * Inflates the recent-apps layout, binds its list, back button, title and loading spinner, and
 * wires them up in the constructor. The back button calls the activity's onBackPressed, so it
 * follows the same FROM_HOME branch as the system back key. The presenter reaches rvRecentApps
 * directly, which is package-private, and drives the spinner through setLoading.
 */
package com.lorronia.permissionmanages.screens.evridex.core;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.ui.AppUtils;

import com.lorronia.permissionmanages.R;
import com.lorronia.permissionmanages.screens.evridex.EvriDexAppsNotificationActivity;
import com.lorronia.permissionmanages.utils.view.CustomRecyclerView;

public class EvriDexAppsNotificationView {

    @BindView(R.id.rvRecentApps)
    CustomRecyclerView rvRecentApps;
    @BindView(R.id.iBtnBack)
    ImageView iBtnBack;
    @BindView(R.id.tvTitle)
    AppCompatTextView tvTitle;
    @BindView(R.id.pbLoading)
    ProgressBar pbLoading;

    private View rootView;
    private EvriDexAppsNotificationActivity activity;

    public EvriDexAppsNotificationView(EvriDexAppsNotificationActivity activity) {
        rootView = AppUtils.inflateView(activity, R.layout.activity_recent_used_app_notification);
        ButterKnife.bind(this, rootView);

        this.activity = activity;

        setupViews();
    }

    private void setupViews() {
        iBtnBack.setOnClickListener(view -> onBackClicked(view));
        tvTitle.setText(activity.getString(R.string.recent_apps));
    }

    private void onBackClicked(View view) {
        activity.onBackPressed();
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public void setLoading(int visibility) {
        pbLoading.setVisibility(visibility);
    }
}
