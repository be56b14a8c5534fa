/*
 * Receives a broadcast carrying a package name in "PACKAGE_NAME" and posts a notification that
 * names the app and summarises its permissions; tapping it opens DetailActivity for that package.
 * On API 23 and above, notifyIfLaunchable posts only when the package owns an activity returned by
 * a launcher-category query. Below API 23 it posts for any non-empty name. Both paths build the
 * text the same way: the app name and a PermissionScanner permission summary are formatted into a
 * string resource. The "UNIQUE_ID" extra becomes the notification id and defaults to 0 when
 * missing.
 */
package com.lorronia.permissionmanages.notification.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.text.TextUtils;

import app.ui.AppUtils;

import com.lorronia.permissionmanages.R;
import com.lorronia.permissionmanages.screens.detail.DetailActivity;

import java.util.List;

import app.privacypolicy.di.PermissionScanner;

public class ShowNotification extends BroadcastReceiver {
    /**
     * Builds the tap target with CLEAR_TASK and CLEAR_TOP, carrying the package name and a true
     * LAUNCHED_FROM_INSTALL_NOTIFICATION extra.
     */
    private Intent getLaunchIntent(final Context context, final String packageName) {
        Intent intent = new Intent(context, DetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("PACKAGE_NAME", packageName);
        intent.putExtra("LAUNCHED_FROM_INSTALL_NOTIFICATION", true);
        return intent;
    }

    public void notifyIfLaunchable(Context context, Intent intent) {
        String packageName = intent.getStringExtra("PACKAGE_NAME");
        // Defaults to 0, so broadcasts without the extra all share one notification id.
        int notificationId = intent.getIntExtra("UNIQUE_ID", 0);

        if (packageName != null) {
            // Describes every launcher entry on the device, and the loop below looks for one owned
            // by the given package.
            Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            try {
                // Notify only when the package has a launcher activity
                List<ResolveInfo> pkgAppsList = context.getPackageManager().queryIntentActivities(mainIntent, 0);
                // A package with several launcher activities matches more than once, and a
                // notification is rebuilt and posted for each match with the same id.
                for (int j = 0; j < pkgAppsList.size(); j++) {
                    // The match ignores case, so "Com.Example" would still match "com.example".
                    if (packageName.equalsIgnoreCase(pkgAppsList.get(j).activityInfo.packageName)) {
                        if (TextUtils.isEmpty(packageName))
                            return;
                        String appName = AppUtils.getAppName(context.getPackageManager(), packageName);
                        String permissionStr = AppUtils.getPermissionSummary(context,
                                new PermissionScanner().scanPermissions(context.getPackageManager(), packageName).getPermissions());
                        String description = String.format(context.getString(R.string.app_installed_notification_message), appName, permissionStr);
                        AppUtils.showNotification(context, context.getPackageName().concat("ANDROID"), notificationId,
                                context.getString(R.string.app_name), description, getLaunchIntent(context, packageName));
                    }
                }

            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String packageName = null;
        // A null intent ends the call before any extras are read.
        if (intent == null)
            return;
        int notificationId = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (intent.hasExtra("PACKAGE_NAME")) {
                notifyIfLaunchable(context, intent);
            }
        } else {
            if (intent.hasExtra("PACKAGE_NAME")) {
                packageName = intent.getStringExtra("PACKAGE_NAME");
                notificationId = intent.getIntExtra("UNIQUE_ID", 0);
            }
            // Covers both a missing extra, which leaves packageName null, and an empty string.
            if (TextUtils.isEmpty(packageName))
                return;


            String appName = AppUtils.getAppName(context.getPackageManager(), packageName);
            String permissionStr = AppUtils.getPermissionSummary(context,
                    new PermissionScanner().scanPermissions(context.getPackageManager(), packageName).getPermissions());

            String description = String.format(context.getString(R.string.app_installed_notification_message), appName, permissionStr);
            // Same call as in notifyIfLaunchable; the second argument is this app's own package
            // name with "ANDROID" appended.
            AppUtils.showNotification(context, context.getPackageName().concat("ANDROID"), notificationId,
                    context.getString(R.string.app_name), description, getLaunchIntent(context, packageName));

        }

    }
}
