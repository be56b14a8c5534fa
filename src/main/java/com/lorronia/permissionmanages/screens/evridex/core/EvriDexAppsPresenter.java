/*
 * Builds the recent-apps list and reacts to it. start reads the launching intent: a
 * comma-separated package list in RECENT_APPS_EXTRA is loaded at once on the calling thread,
 * otherwise a FROM_HOME launch runs a background task that reads the last day of usage stats. Each
 * package gets a name, icon and a permission scan for its risk level and value, and the filled
 * appDetails list is handed to a new adapter whose click stream opens DetailActivity. One
 * CompositeDisposable holds those subscriptions until stop, and refreshRiskLevels rescans the same
 * list on each resume.
 */
package com.lorronia.permissionmanages.screens.evridex.core;

import android.annotation.SuppressLint;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;

import app.ui.AppState;
import app.ui.AppUtils;

import logging.AppLogger;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import model.AppPermissionInfo;
import app.privacypolicy.di.PermissionScanner;

import com.lorronia.permissionmanages.datalayers.model.AppDetails;
import com.lorronia.permissionmanages.screens.detail.DetailActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class EvriDexAppsPresenter {

    private CompositeDisposable disposable;
    private ActivityHolder activityHolder;
    private EvriDexAppsNotificationView view;
    private EvriDexAppsAdapter adapter;

    /**
     * Shared by both load paths, the adapter and refreshRiskLevels; rows are added here and the
     * adapter shows this same list instance.
     */
    private List<AppDetails> appDetails = new ArrayList<>();

    public EvriDexAppsPresenter(ActivityHolder activityHolder, EvriDexAppsNotificationView view, CompositeDisposable disposable) {
        this.activityHolder = activityHolder;
        this.view = view;
        this.disposable = disposable;
    }

    /**
     * Each selected package name opens the detail screen; the returned Disposable goes into the
     * shared CompositeDisposable.
     */
    private Disposable subscribeSelection(EvriDexAppsAdapter adapter) {
        return adapter
                .getSelectionObservable()
                .subscribe(selected -> openDetail(selected));
    }

    @SuppressLint("StaticFieldLeak")
    class LoadRecentAppsTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            view.setLoading(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... voids) {

            loadRecentUsage();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            view.setLoading(View.GONE);

            // With no usable usage entries no adapter is set, so the list stays blank and no click
            // subscription is made.
            if (appDetails != null && !appDetails.isEmpty()) {
                adapter = new EvriDexAppsAdapter(activityHolder.getActivity(), appDetails);
                view.rvRecentApps.setAdapter(adapter);
                disposable.add(subscribeSelection(adapter));
            }
        }
    }

    private void loadFromIntent() {
        // The extra wins over FROM_HOME; with neither present nothing loads and appDetails stays
        // empty.
        if (activityHolder.getActivity().getIntent().hasExtra(AppState.RECENT_APPS_EXTRA)) {
            String recentData = activityHolder.getActivity().getIntent().getStringExtra
                    (AppState.RECENT_APPS_EXTRA);
            AppLogger.log("recentData", ":" + recentData);
            if (recentData != null && !TextUtils.isEmpty(recentData)) {
                // Empty pieces are skipped, e.g. "a.b,,c.d" splits into "a.b", "" and "c.d" and
                // yields two rows.
                String[] apps = recentData.split(",");

                for (String pkg : apps) {
                    if (!TextUtils.isEmpty(pkg)) {
                        String name = AppUtils.getAppName(activityHolder.getActivity().
                                getPackageManager(), pkg);
                        Drawable logo = AppUtils.getAppIcon(activityHolder.getActivity(), pkg);

                        AppPermissionInfo appPermissionInfo = new PermissionScanner().scanPermissions
                                (activityHolder.getActivity().getPackageManager(), pkg);

                        // A last-used time of 0 makes the row hide its time label.
                        appDetails.add(new AppDetails(name,
                                pkg, logo,
                                appPermissionInfo.getRiskLevel(),
                                appPermissionInfo.getRiskValue(), 0L, false));
                    }
                }

                if (appDetails != null && !appDetails.isEmpty()) {
                    adapter = new EvriDexAppsAdapter(activityHolder.getActivity(), appDetails);
                    view.rvRecentApps.setAdapter(adapter);
                    disposable.add(subscribeSelection(adapter));
                }
            }
        } else if (activityHolder.getActivity().getIntent().hasExtra("FROM_HOME")) {
            new LoadRecentAppsTask().execute();

        }
    }

    private void loadRecentUsage() {


        UsageStatsManager usageStatsManager = (UsageStatsManager) activityHolder.getActivity()
                .getSystemService(Context.USAGE_STATS_SERVICE);


        long now = System.currentTimeMillis();

        // The query window is the 24 hours before now.
        long dailyBefore = now - DateUtils.DAY_IN_MILLIS;

        final List<UsageStats> dailyStats = usageStatsManager.queryUsageStats(
                UsageStatsManager.INTERVAL_DAILY, dailyBefore, now);


        Map<Long, UsageStats> sorted = null;

        Map<String, Long> latestUseByPackage = null;

        if (dailyStats != null) {
            // Keyed by last-used time, so iteration runs oldest first; entries sharing a timestamp
            // collapse into whichever was put last.
            sorted = new TreeMap<>();
            latestUseByPackage = new HashMap<>();

            for (final UsageStats stats : dailyStats) {
                sorted.put(stats.getLastTimeUsed(), stats);
            }

            // Walk usage entries by last-used time, keeping each package's latest use within the last day
            if (!sorted.isEmpty()) {
                for (final Long lastUsed : sorted.keySet()) {
                    if (sorted.get(lastUsed) != null) {
                        String pkg = sorted.get(lastUsed).getPackageName();
                        if (!TextUtils.isEmpty(pkg)) {
                            // Because newer entries come later, each package ends holding its most
                            // recent use inside the window, e.g. in-window times 100 then 900 for
                            // one package leave 900.
                            if (latestUseByPackage.containsKey(pkg)) {
                                latestUseByPackage.remove(pkg);
                            }

                            if (sorted.get(lastUsed).getLastTimeUsed() >= dailyBefore) {
                                latestUseByPackage.put(pkg, sorted.get(lastUsed).getLastTimeUsed());
                            }
                        }
                    }
                }
            }

            for (final String pkg : latestUseByPackage.keySet()) {

                // Skips this app itself and any package whose looked-up name equals the package
                // string.
                if (!TextUtils.isEmpty(pkg) && !pkg.equals(activityHolder.getActivity().getPackageName())) {
                    String name = AppUtils.getAppName(activityHolder.getActivity().getPackageManager(), pkg);

                    if (!name.equals(pkg)) {
                        if (latestUseByPackage.get(pkg) != 0l) {
                            Drawable logo = AppUtils.getAppIcon(activityHolder.getActivity(), pkg);

                            AppPermissionInfo appPermissionInfo = new PermissionScanner().
                                    scanPermissions(activityHolder.getActivity().
                                            getPackageManager(), pkg);

                            appDetails.add(new AppDetails(name,
                                    pkg, logo,
                                    appPermissionInfo.getRiskLevel(),
                                    appPermissionInfo.getRiskValue(),
                                    latestUseByPackage.get(pkg),
                                    false));
                        }
                    }


                }
            }


            if (!appDetails.isEmpty()) {
                // Newest use first, so the row at the top is the most recently used app.
                Collections.sort(appDetails, (first, second) -> compareByInstalledDate(first, second));
            }
        }
    }

    private void openDetail(String packageName) throws Exception {
        Intent intent = new Intent(activityHolder.getActivity(), DetailActivity.class);
        intent.putExtra("PACKAGE_NAME", packageName);
        activityHolder.getActivity().launchActivity(intent);
    }

    /**
     * Arguments are swapped in Long.compare to sort descending: times 1000 and 2000 give
     * compare(2000, 1000) = 1, placing the 1000 row after.
     */
    private static int compareByInstalledDate(AppDetails first, AppDetails second) {
        long firstTime = first.getInstalledDate();
        long secondTime = second.getInstalledDate();

        return Long.compare(secondTime, firstTime);
    }

    public void start() {
        loadFromIntent();
    }

    public void stop() {
        // Disposing once is enough; RxJava disposes anything added to a disposed
        // CompositeDisposable at once, so a load finishing after onDestroy leaves no live
        // subscription.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * onResume also runs right after onCreate, so after an intent-based load every package is
     * scanned a second time; after a FROM_HOME start the list may still be empty here.
     */
    public void refreshRiskLevels() {
        if (!appDetails.isEmpty()) {
            for (int i = 0; i < appDetails.size(); i++) {
                AppPermissionInfo appPermissionInfo = new PermissionScanner().
                        scanPermissions(activityHolder.getActivity().
                                getPackageManager(), appDetails.get(i).getPackageName());
                // Updates the existing AppDetails objects in place, so the adapter's lists see the
                // new values and only need a redraw.
                appDetails.get(i).setRiskLevel(appPermissionInfo.getRiskLevel());
                appDetails.get(i).setRiskValue(appPermissionInfo.getRiskValue());
            }

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

}
