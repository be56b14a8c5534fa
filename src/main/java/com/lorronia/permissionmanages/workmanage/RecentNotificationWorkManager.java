/*
 * Builds and posts a summary notification of recently used apps each time WorkManager runs it.
 * doWork checks the preference and usage access, then asks getRecentPackages for the packages used
 * within the configured hours. It posts a notification only when that list is not empty.
 * getRecentPackages merges usage buckets into one last-use time per package, drops this app and
 * unlabelled packages, and sorts the rest newest first.
 */
package com.lorronia.permissionmanages.workmanage;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.format.DateUtils;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.ui.AppState;
import app.ui.AppUtils;

import com.lorronia.permissionmanages.R;
import com.lorronia.permissionmanages.datalayers.storage.AppPref;
import com.lorronia.permissionmanages.screens.evridex.EvriDexAppsNotificationActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Periodic job: posts one notification listing the apps used in the last NOTI_TIME hours. Its tap
 * opens the recent-apps screen with those packages as a comma-separated extra, newest first.
 */
public class RecentNotificationWorkManager extends Worker {

    // One id, so each run replaces the previous summary.
    private static final int NOTIFICATION_ID = 1;

    public RecentNotificationWorkManager(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        Context context = getApplicationContext();
        AppPref appPref = AppPref.getInstance(context);
        // Runs only while the setting is on and usage access is granted.
        if (appPref.getValue("IS_RECENT_NOTI", true) && AppUtils.hasUsageAccess(context)) {
            int hours = appPref.getValue("NOTI_TIME", 3);
            List<String> packages = getRecentPackages(context, hours);
            if (!packages.isEmpty()) {
                // No FROM_HOME extra, so back from that screen goes to home.
                Intent intent = new Intent(context, EvriDexAppsNotificationActivity.class);
                intent.putExtra(AppState.RECENT_APPS_EXTRA, TextUtils.join(",", packages));
                // The channel id is this app's package name with ANDROID appended; the message is
                // filled with the package count and the hour window, for example 4 apps in 3
                // hours.
                AppUtils.showNotification(context, context.getPackageName().concat("ANDROID"), NOTIFICATION_ID,
                        context.getString(R.string.recent_notification_title),
                        context.getString(R.string.recent_notification_message, packages.size(), hours), intent);
            }
        }
        // Success is returned even when nothing was posted or the checks failed, so a skipped run
        // is not retried.
        return Result.success();
    }

    /**
     * Packages last used within the given hours, newest first. This app and packages without a
     * label are left out.
     */
    private List<String> getRecentPackages(Context context, int hours) {
        UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        long time = System.currentTimeMillis();
        // The multiplication widens hours to long, so 3 hours gives a window that starts
        // 10,800,000 ms before now.
        long since = time - hours * DateUtils.HOUR_IN_MILLIS;

        final Map<String, Long> lastUsed = new HashMap<>();
        // INTERVAL_BEST can return several buckets for one package, so the map keeps only the
        // largest last-use time per package; a null result leaves the map empty and no
        // notification is posted.
        List<UsageStats> stats = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, since, time);
        if (stats != null) {
            for (UsageStats usageStats : stats) {
                String pkg = usageStats.getPackageName();
                long lastTimeUsed = usageStats.getLastTimeUsed();
                // A bucket can reach back before the window, so its last use is checked too.
                if (!TextUtils.isEmpty(pkg) && lastTimeUsed >= since
                        && (!lastUsed.containsKey(pkg) || lastUsed.get(pkg) < lastTimeUsed)) {
                    lastUsed.put(pkg, lastTimeUsed);
                }
            }
        }

        List<String> packages = new ArrayList<>();
        for (String pkg : lastUsed.keySet()) {
            // getAppName returns the package name itself when there is no label.
            if (!pkg.equals(context.getPackageName())
                    && !pkg.equals(AppUtils.getAppName(context.getPackageManager(), pkg))) {
                packages.add(pkg);
            }
        }
        // Sorted by last use, descending: a package used at 11:30 comes before one used at 10:00,
        // so the joined extra reads newest first.
        Collections.sort(packages, (p1, p2) -> Long.compare(lastUsed.get(p2), lastUsed.get(p1)));
        return packages;
    }
}
