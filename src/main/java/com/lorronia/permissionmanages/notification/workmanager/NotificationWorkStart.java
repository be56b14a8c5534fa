/*
 * Runs as a WorkManager job off the main thread. It loads the stored package names into a set,
 * then queries every activity that answers MAIN with the LAUNCHER category. Each package not yet
 * in the set is broadcast to ShowNotification and then inserted. The set also serves as this run's
 * seen-list, so packages repeated among launcher activities are skipped. The job always reports
 * success.
 */
package com.lorronia.permissionmanages.notification.workmanager;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.ui.AppState;

import com.lorronia.permissionmanages.notification.service.ShowNotification;
import com.lorronia.permissionmanages.utils.room.InstallAppDb;

import data.InstallAppDao;
import data.InstallAppEntity;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * One-time job: compares the launchable packages with the ones stored in InstallAppEntity. Each new
 * package is sent to ShowNotification and then stored. The first run, with an empty table, only
 * stores.
 */
public class NotificationWorkStart extends Worker {

    public NotificationWorkStart(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        Context context = getApplicationContext();
        InstallAppDao dao = InstallAppDb.getInstance(context).getDao();
        Set<String> stored = new HashSet<>(dao.getInstalledPackages());
        // Decided before the loop; testing stored later would find it already filled by the adds.
        boolean firstRun = stored.isEmpty();

        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> launchables = context.getPackageManager().queryIntentActivities(mainIntent, 0);
        for (ResolveInfo resolveInfo : launchables) {
            String packageName = resolveInfo.activityInfo.packageName;
            // A package with several launcher activities is handled once.
            if (stored.add(packageName)) {
                if (!firstRun) {
                    Intent intent = new Intent(context, ShowNotification.class);
                    intent.putExtra(AppState.PACKAGE_NAME, packageName);
                    // Stable per package, so a repeated notice replaces the earlier one.
                    intent.putExtra("UNIQUE_ID", packageName.hashCode());
                    context.sendBroadcast(intent);
                }
                // Inserted on the first run too, so from the next run on only packages installed
                // since then are announced.
                dao.insertInstalled(new InstallAppEntity(packageName));
            }
        }
        return Result.success();
    }
}
