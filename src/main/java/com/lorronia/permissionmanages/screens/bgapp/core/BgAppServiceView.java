/*
 * Builds the background-apps screen from its layout and wires the back button, the app list and
 * the list's empty message. After construction, callers in this package push rows in through
 * showApps and read row taps from getAppClicks, and both simply pass through to the one adapter.
 * The empty-data flag is set once here, and showApps never changes it.
 */
package com.lorronia.permissionmanages.screens.bgapp.core;

import android.view.View;

import app.ui.AppUtils;

import com.lorronia.permissionmanages.R;
import com.lorronia.permissionmanages.screens.bgapp.BgAppServiceActivity;
import com.lorronia.permissionmanages.screens.bgapp.list.BgAppUsage;
import com.lorronia.permissionmanages.screens.bgapp.list.BgAppsAdapter;
import com.lorronia.permissionmanages.utils.view.CustomRecyclerView;

import io.reactivex.Observable;

import java.util.List;

/**
 * Owns the background-apps layout: the list of apps with recorded use and its empty message.
 */
public class BgAppServiceView {
    private final View rootView;
    private final BgAppsAdapter adapter;

    public BgAppServiceView(BgAppServiceActivity activity) {
        rootView = AppUtils.inflateView(activity, R.layout.activity_bg_app_service);
        // Back is routed through the activity's own onBackPressed, so any override there still
        // applies.
        rootView.findViewById(R.id.iBtnBack).setOnClickListener(view -> activity.onBackPressed());
        CustomRecyclerView rvBgApps = rootView.findViewById(R.id.rvBgApps);
        // The activity is the adapter's Context, which it uses for package-manager lookups and
        // strings when binding rows.
        adapter = new BgAppsAdapter(activity);
        rvBgApps.setAdapter(adapter);
        // The empty view comes from the same inflated layout, so it shares the list's screen.
        rvBgApps.setEmptyView(rootView.findViewById(R.id.llEmptyViewMain));
        rvBgApps.setEmptyData(true);
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * The package of each tapped row.
     */
    Observable<String> getAppClicks() {
        // Returns the adapter's stream unchanged, so every subscriber sees the same tap events.
        return adapter.getAppClicks();
    }

    void showApps(List<BgAppUsage> apps) {
        // The adapter keeps this list reference and does not copy it.
        adapter.updateApps(apps);
    }
}
