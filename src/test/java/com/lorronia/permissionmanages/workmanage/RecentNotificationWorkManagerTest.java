/*
 * Robolectric test for RecentNotificationWorkManager. It seeds installed apps and fake usage
 * stats, then runs the worker synchronously three times under different usage-access modes and
 * IS_RECENT_NOTI values. After each run it reads what the NotificationManager shadow holds. Only
 * the last run, with access allowed and the preference on, may post. Its single notification must
 * open EvriDexAppsNotificationActivity with the recent packages listed newest first.
 */
package com.lorronia.permissionmanages.workmanage;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.os.Process;

import androidx.work.*;

import com.lorronia.permissionmanages.TestApps;
import com.lorronia.permissionmanages.datalayers.storage.AppPref;
import com.lorronia.permissionmanages.screens.evridex.EvriDexAppsNotificationActivity;

import app.ui.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class RecentNotificationWorkManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private void used(String pkg, long hoursAgo) {
        // The last use is hoursAgo hours plus one extra second before now, so even hoursAgo 0 lies
        // in the past. For hoursAgo 2, lastTimeUsed is now - 7,201,000 ms, and the bucket starts
        // one second earlier.
        long time = System.currentTimeMillis() - hoursAgo * 3600_000L - 1000L;
        shadowOf(app.getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_BEST, UsageStatsBuilder.newBuilder()
                .setPackageName(pkg).setFirstTimeStamp(time - 1000L).setLastTimeStamp(time).setLastTimeUsed(time).build());
    }

    /**
     * Sets the usage-access app op for this app to the given mode and calls doWork directly on the
     * test thread. It returns every notification posted so far, which includes those from earlier
     * runs.
     */
    private List<Notification> run(int usageAccess) {
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), usageAccess);
        // The arguments are positional: a random id, empty input, no tags, empty runtime extras
        // and run attempt 0. Runnable::run makes any work given to the background executor run
        // inline, and the remaining collaborators are null.
        new RecentNotificationWorkManager(app, new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, null, null, null)).doWork();
        return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    @Test
    public void postsTheAppsUsedWithinNotiTimeNewestFirstForTheRecentAppsScreen() {
        // Notifications are granted up front, so an empty result can only come from the worker's
        // own checks.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        TestApps.install("com.example.older", "Older");
        TestApps.install("com.example.newer", "Newer");
        // older was used two hours back and newer just now, so newer must come first in the extra.
        used("com.example.older", 2);
        used("com.example.newer", 0);
        // Left out: this app, an unlabelled package, a use before the last NOTI_TIME (3) hours.
        used(app.getPackageName(), 0);
        used("com.example.unlabelled", 0);
        used("com.example.stale", 4);

        // With usage access left at MODE_DEFAULT, nothing is posted.
        assertTrue(run(AppOpsManager.MODE_DEFAULT).isEmpty());
        AppPref.getInstance(app).setValue("IS_RECENT_NOTI", false);
        // Access allowed but the preference off still posts nothing.
        assertTrue(run(AppOpsManager.MODE_ALLOWED).isEmpty());
        AppPref.getInstance(app).setValue("IS_RECENT_NOTI", true);
        List<Notification> posted = run(AppOpsManager.MODE_ALLOWED);

        // getAllNotifications accumulates across runs, so a count of one also proves the first two
        // runs posted nothing.
        assertEquals(1, posted.size());
        Intent tap = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(EvriDexAppsNotificationActivity.class.getName(), tap.getComponent().getClassName());
        // The packages are comma-joined, newest first, and the app's own, unlabelled and stale
        // packages are all absent.
        assertEquals("com.example.newer,com.example.older", tap.getStringExtra(AppState.RECENT_APPS_EXTRA));
        assertFalse(tap.hasExtra("FROM_HOME"));
    }
}
