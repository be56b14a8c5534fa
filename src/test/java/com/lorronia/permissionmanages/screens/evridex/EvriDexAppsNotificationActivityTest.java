/*
 * Tests the recent-apps screen, which lists installed apps either from daily usage statistics or
 * from a comma-separated package list passed in a notification extra. Each test sets the system
 * clock to a fixed noon, runs AsyncTask work inline and installs three apps: one with CAMERA, one
 * with RECORD_AUDIO and one with nothing. It then opens the screen through setup and idles the
 * main looper so the loaded list is drawn. Usage is planted through the shadow UsageStatsManager.
 * Rows are read back as "name | time" strings and as the colour filter on each risk icon. The
 * entry path (overview, home or notification) decides whether times are shown and what back does.
 */
package com.lorronia.permissionmanages.screens.evridex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Process;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.AppState;

import com.lorronia.permissionmanages.R;
import com.lorronia.permissionmanages.TestApps;
import com.lorronia.permissionmanages.screens.apppermission.AppPermissionActivity;
import com.lorronia.permissionmanages.screens.detail.DetailActivity;
import com.lorronia.permissionmanages.screens.home.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The recent-apps screen. Its package is instrumented so that the screen's own clock reads and the
 * platform's date helpers see the same test clock, set to a fixed noon.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.lorronia.permissionmanages.screens.evridex")
public class EvriDexAppsNotificationActivityTest {

    /**
     * One minute in milliseconds. Every planted usage time is an offset from now in these units.
     */
    private static final long MINUTE = 60_000L;
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The fixed noon in milliseconds set by setUp. All expected relative labels are measured from
     * it.
     */
    private long now;

    @Before
    public void setUp() {
        Calendar noon = Calendar.getInstance();
        noon.set(2024, Calendar.MARCH, 6, 12, 0, 0);
        noon.set(Calendar.MILLISECOND, 0);
        now = noon.getTimeInMillis();
        // The relative labels are computed against this clock, so it must be set before any screen
        // opens. For example, now minus 20 hours is 04:00 PM on the previous day.
        SystemClock.setCurrentTimeMillis(now);
        // Background loading now runs at once on the calling thread, so the list is complete by
        // the time the main looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // isReturningHome is static. It is cleared here because the notification test expects back
        // to set it.
        AppState.isReturningHome = false;
        TestApps.install("com.example.cam", "Cam", "CAMERA");
        TestApps.install("com.example.mic", "Mic", "RECORD_AUDIO");
        TestApps.install("com.example.plain", "Plain");
    }

    @Test
    public void recentRowOfTheOverviewListsAppsOfTheLastDayNewestFirstWithTimesAndRisks() {
        // Twenty hours before noon falls at 04:00 PM the previous day, still inside the last day,
        // so the row reads "Yesterday at 04:00 PM".
        used("com.example.mic", now - 20 * 60 * MINUTE);
        used("com.example.cam", now - 30_000);
        used("com.example.plain", now - 5 * MINUTE);
        // Usage access is granted to this app's own uid before the overview opens. Tapping the
        // overview's recent row then starts the recent-apps screen, and that started intent is
        // reused to open it.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        AppPermissionActivity overview = Robolectric.buildActivity(AppPermissionActivity.class).setup().get();
        overview.findViewById(R.id.llRecentApp).performClick();
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(overview).getNextStartedActivity();

        EvriDexAppsNotificationActivity recent = open(intent).get();

        assertEquals("Recent Apps", ((TextView) recent.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(View.GONE, recent.findViewById(R.id.pbLoading).getVisibility());
        List<View> rows = rows(recent);
        // The rows are sorted by last use, newest first: 30 seconds, then 5 minutes, then 20
        // hours. Plain is listed even though it has no permissions.
        assertEquals("[Cam | 30 seconds ago, Plain | 5 minutes ago, Mic | Yesterday at 04:00 PM]", texts(rows).toString());
        assertRisk(R.color.riskHigh, rows.get(0));
        // CAMERA gives the high-risk colour. An app with no scored permission gets the unknown
        // colour rather than low.
        assertRisk(R.color.riskUnknown, rows.get(1));
        rows.get(2).performClick();
        Intent detail = shadowOf(recent).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("com.example.mic", detail.getStringExtra(AppState.PACKAGE_NAME));
        // When the screen is entered from the overview, back only finishes; no other screen is
        // started.
        recent.findViewById(R.id.iBtnBack).performClick();
        assertTrue(recent.isFinishing());
        assertNull(shadowOf(recent).getNextStartedActivity());
    }

    @Test
    public void leavesOutItselfUnlabelledPackagesAndUsesOlderThanADayAndListsAnAppOnceAtItsLatestUse() {
        // Three exclusions in one listing: the screen's own package, a package that is not
        // installed and so has no label, and mic, whose last use falls outside the day.
        used(app.getPackageName(), now - 1_000);
        used("com.example.notinstalled", now - 2_000);
        // Mic's last use is one day and one millisecond old, while its bucket ends only 10 minutes
        // ago. The cutoff therefore goes by last use, not by bucket end.
        used("com.example.mic", now - 24 * 60 * MINUTE - 1, now - 10 * MINUTE);
        EvriDexAppsNotificationActivity nothingLeft = open(fromHome()).get();
        // With nothing left to show, the adapter is never set, yet loading still ends with the
        // progress bar hidden.
        assertNull(((RecyclerView) nothingLeft.findViewById(R.id.rvRecentApps)).getAdapter());
        assertEquals(View.GONE, nothingLeft.findViewById(R.id.pbLoading).getVisibility());

        used("com.example.cam", now - 3 * 60 * MINUTE);
        // Two buckets for the same package give one row, timed at the later use (2 minutes), not
        // the earlier 3 hours.
        used("com.example.cam", now - 2 * MINUTE);

        assertEquals("[Cam | 2 minutes ago]", texts(rows(open(fromHome()).get())).toString());
    }

    @Test
    public void notificationExtraListsItsAppsInOrderWithoutTimesAndBackGoesHome() {
        used("com.example.mic", now - MINUTE);
        // The list keeps the extra's order, not usage order. The empty entry between the commas
        // yields no row, and mic's planted usage is ignored because mic is not named.
        Intent intent = new Intent(app, EvriDexAppsNotificationActivity.class)
                .putExtra(AppState.RECENT_APPS_EXTRA, "com.example.plain,,com.example.cam");

        EvriDexAppsNotificationActivity recent = open(intent).get();

        List<View> rows = rows(recent);
        assertEquals("[Plain | , Cam | ]", texts(rows).toString());
        // In this mode the time view is GONE, so each texts entry ends with an empty time after
        // the bar.
        assertEquals(View.GONE, rows.get(0).findViewById(R.id.tvLastUsedTime).getVisibility());
        assertRisk(R.color.riskHigh, rows.get(1));
        rows.get(1).performClick();
        assertEquals("com.example.cam", shadowOf(recent).getNextStartedActivity().getStringExtra(AppState.PACKAGE_NAME));
        recent.onBackPressed();
        Intent home = shadowOf(recent).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // From a notification, back starts home with exactly the new-task and clear-task flags,
        // sets isReturningHome and finishes.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        assertTrue(AppState.isReturningHome);
        assertTrue(recent.isFinishing());
    }

    @Test
    public void resumeScansTheRisksAgain() {
        used("com.example.cam", now - MINUTE);
        ActivityController<EvriDexAppsNotificationActivity> controller = open(fromHome());
        assertRisk(R.color.riskHigh, rows(controller.get()).get(0));

        // Reinstalling Cam without CAMERA while the screen is paused checks that resume recomputes
        // the risk colour instead of keeping the first scan.
        TestApps.install("com.example.cam", "Cam");
        controller.pause().resume();

        assertRisk(R.color.riskUnknown, rows(controller.get()).get(0));
    }

    private Intent fromHome() {
        return new Intent(app, EvriDexAppsNotificationActivity.class).putExtra("FROM_HOME", true);
    }

    /**
     * After setup, the main looper is idled so results posted by the inline background work reach
     * the list before the test reads it.
     */
    private ActivityController<EvriDexAppsNotificationActivity> open(Intent intent) {
        ActivityController<EvriDexAppsNotificationActivity> controller =
                Robolectric.buildActivity(EvriDexAppsNotificationActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    private void used(String pkg, long lastUsed) {
        used(pkg, lastUsed, lastUsed);
    }

    /** One daily usage bucket ending at bucketEnd, whose last use was at lastUsed. */
    private void used(String pkg, long lastUsed, long bucketEnd) {
        UsageStatsManager manager = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        shadowOf(manager).addUsageStats(UsageStatsManager.INTERVAL_DAILY,
                ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName(pkg)
                        .setFirstTimeStamp(bucketEnd - MINUTE).setLastTimeStamp(bucketEnd)
                        .setLastTimeUsed(lastUsed).build());
    }

    private static List<View> rows(EvriDexAppsNotificationActivity activity) {
        // Collects the list's row views through the TestApps helper, in list order.
        return TestApps.rows(activity.findViewById(R.id.rvRecentApps));
    }

    private static List<String> texts(List<View> rows) {
        List<String> texts = new ArrayList<>();
        for (View row : rows) {
            TextView time = row.findViewById(R.id.tvLastUsedTime);
            // The time shows only when its view is visible. A hidden time leaves the part after "
            // | " empty.
            texts.add(((TextView) row.findViewById(R.id.tvAppName)).getText() + " | "
                    + (time.getVisibility() == View.VISIBLE ? time.getText() : ""));
        }
        return texts;
    }

    private void assertRisk(int colorRes, View row) {
        // PorterDuffColorFilter equality compares colour and mode, so this checks that the icon
        // was tinted with the resource colour using SRC_ATOP.
        assertEquals(new PorterDuffColorFilter(ContextCompat.getColor(app, colorRes), PorterDuff.Mode.SRC_ATOP),
                ((ImageView) row.findViewById(R.id.ivRiskLevel)).getColorFilter());
    }
}
