/*
 * Robolectric tests for the home screen: the risk percentage, the permission scan, navigation from
 * each entry, the dashboard's accessibility and location prompts, scheduled work, the
 * config-driven demo redirect and the battery-optimisation prompt. setUp makes AsyncTask and
 * WorkManager run inline, so a scan or enqueued work has finished before the test checks it.
 * tearDown resets the premium flag and the WorkManager delegate, which are static and would
 * otherwise carry over into the next test. The helpers start the activity, click views and read
 * the queue of started activities one intent at a time.
 */
package com.lorronia.permissionmanages.screens.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.content.*;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.work.*;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.lorronia.permissionmanages.R;
import com.lorronia.permissionmanages.TestApps;
import com.lorronia.permissionmanages.activities.TransparentActivity;
import com.lorronia.permissionmanages.datalayers.storage.AppPref;
import com.lorronia.permissionmanages.notification.workmanager.NotificationWorkStart;
import com.lorronia.permissionmanages.screens.Base.DemoActivity;
import com.lorronia.permissionmanages.screens.apppermission.AppPermissionActivity;
import com.lorronia.permissionmanages.screens.bgapp.BgAppServiceActivity;
import com.lorronia.permissionmanages.screens.groupapplisting.GroupAppListingActivity;
import com.lorronia.permissionmanages.screens.history.HistoryActivity;
import com.lorronia.permissionmanages.screens.home.core.PermissionScanTask;
import com.lorronia.permissionmanages.screens.settings.SettingsActivity;
import com.lorronia.permissionmanages.screens.specialpermission.SpecialPermissionActivity;
import com.lorronia.permissionmanages.screens.splash.core.SplashScreenExtra;
import com.lorronia.permissionmanages.services.PermissionAccessibilityService;
import com.lorronia.permissionmanages.workmanage.RecentNotificationWorkManager;
import com.zipoapps.premiumhelper.PremiumHelper;

import app.ui.AppState;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.util.*;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Both location permissions are requested together; the array is both the expected request and
     * the permission list handed back to onRequestPermissionsResult.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Every AsyncTask runs on the calling thread, so PermissionScanTask.execute() has done its
        // work when it returns; only results posted to the main looper still wait for
        // idleMainLooper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The activity's WorkManager.getInstance and the test share this instance, and its
        // executors run inline, so getWorkInfos...get() sees enqueued work at once.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, new Configuration.Builder().setExecutor(Runnable::run).build(),
                new WorkManagerTaskExecutor(Runnable::run), true));
        // The battery-optimisation test sets this to false to get its prompt; every other test
        // starts with true.
        AppPref.getInstance(app).setValue("IsFirstTimeRun", true);
    }

    @After
    public void tearDown() {
        // Both values are static, so they are reset here to keep one test's state out of the next.
        PremiumHelper.setPremiumForTest(false);
        WorkManagerImpl.setDelegate(null);
    }

    private static HomeActivity start() {
        // setup() runs create, start and resume; the idle that follows runs what those steps
        // posted to the main thread, such as scan results.
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static String next(Activity activity) {
        // Reading an intent consumes it, so a second call returns the next start or null; tests
        // use the null to assert that nothing more was started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static String click(Activity activity, int id) {
        // The idle comes before reading the queue, so navigation posted by the click handler is
        // already recorded.
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        return next(activity);
    }

    private static void dialogClick(int id) {
        // Always acts on the most recently shown dialog.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheShareOfMediumAndHighRiskUserApps() {
        // Worked number: High, Medium, Low and None are counted, and the expected 50% is two of
        // those four, High and Medium; counting System, Kept or Plain would change the
        // denominator.
        TestApps.install("com.example.high", "High", "CAMERA", "READ_CONTACTS");
        TestApps.install("com.example.medium", "Medium", "READ_CONTACTS");
        TestApps.install("com.example.low", "Low", "GET_ACCOUNTS");
        TestApps.install("com.example.none", "None", "-CAMERA");
        // Not counted: system apps, kept apps, apps with no scored permission.
        TestApps.install("com.example.system", "System", true, 33, "CAMERA");
        TestApps.install("com.example.kept", "Kept", "CAMERA");
        TestApps.install("com.example.plain", "Plain");
        // KEEP_APPS must be written before start(), because the percentage is worked out during
        // startup.
        AppPref.getInstance(app).setStringSet("KEEP_APPS", Collections.singleton("com.example.kept"));

        assertEquals("50%", ((TextView) start().findViewById(R.id.tvPercent)).getText().toString());
    }

    @Test
    public void theFirstScanReportsEachPackageAndLaterScansOnlyTheirTotals() {
        TestApps.install("com.example.high", "High", "CAMERA");
        TestApps.install("com.example.low", "Low", "GET_ACCOUNTS");
        List<String> first = new ArrayList<>();
        List<String> later = new ArrayList<>();
        // The first pass gives the task true (the first list) and the second gives false (the
        // later list); the inline executor finishes each task before the next begins.
        for (List<String> calls : Arrays.asList(first, later)) {
            new PermissionScanTask(app.getPackageManager(), AppPref.getInstance(app), app.getPackageName(), calls == first,
                    stats -> calls.add(Arrays.toString(stats))).execute();
        }
        ShadowLooper.idleMainLooper();
        // One update per package, then the totals.
        assertEquals(3, first.size());
        // The first scan's third update holds the totals and matches the later scan's only report,
        // so both modes add up the two apps the same way.
        assertEquals("[0, 1, 0, 1]", first.get(2));
        assertEquals(Collections.singletonList("[0, 1, 0, 1]"), later);
    }

    @Test
    public void eachEntryOpensItsScreenAndRemoveAdsHidesOnceAdFree() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity activity = controller.get();
        // A non-zero value is set first, so the check after the group entry proves the click reset
        // it to 0.
        SplashScreenExtra.selectedGroup = 3;

        assertEquals(SpecialPermissionActivity.class.getName(), click(activity, R.id.ncSpecialPer));
        assertEquals(GroupAppListingActivity.class.getName(), click(activity, R.id.ncGroupPer));
        assertEquals(0, SplashScreenExtra.selectedGroup);
        assertEquals(AppPermissionActivity.class.getName(), click(activity, R.id.llAppPermission));
        assertEquals(HistoryActivity.class.getName(), click(activity, R.id.llPerHistory));
        assertEquals(SettingsActivity.class.getName(), click(activity, R.id.nivRateApp));
        // Premium is turned on while the activity is resumed; the button stays visible until pause
        // and resume, so the ad-free state is read on resume.
        PremiumHelper.setPremiumForTest(true);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.nivAdsFree).getVisibility());
        controller.pause().resume();
        assertEquals(View.GONE, activity.findViewById(R.id.nivAdsFree).getVisibility());
    }

    @Test
    public void theDashboardAsksForAccessibilityThenLocationThenOpensTheBackgroundApps() {
        HomeActivity activity = start();
        String bgApps = BgAppServiceActivity.class.getName();

        // Accessibility off: Proceed opens its settings, then the hint; back still off: nothing.
        assertNull(click(activity, R.id.ncPermissionDashboard));
        assertEquals(activity.getString(R.string.accessibility_msg), dialogText(R.id.tvDesc));
        dialogClick(R.id.tvProceed);
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, settings.intent.getAction());
        // The accessibility settings page and, later, the location request both use request code
        // 29.
        assertEquals(29, settings.requestCode);
        // The hint starts after a 500 ms delay, so the clock is advanced past it before the queue
        // is read.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(TransparentActivity.class.getName(), next(activity));
        // Clearing the queue makes the following null prove that a cancelled return, with
        // accessibility still off, starts nothing.
        shadowOf(activity).clearNextStartedActivities();
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertNull(next(activity));

        // Turned on, location missing: the rationale; Allow requests it, a denial brings the
        // rationale back, Skip opens the background apps.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                new ComponentName(app, PermissionAccessibilityService.class).flattenToString());
        // The same result path runs again and, with the service now on, moves on to the location
        // step.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertEquals(activity.getString(R.string.location_acc), dialogText(R.id.tvAccessTitle));
        dialogClick(R.id.tvAllow);
        assertArrayEquals(LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // -1 is PackageManager.PERMISSION_DENIED for both permissions, and the rationale dialog is
        // shown again.
        activity.onRequestPermissionsResult(29, LOCATION, new int[]{-1, -1});
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        dialogClick(R.id.tvSkip);
        assertEquals(bgApps, next(activity));

        // Both met.
        shadowOf(app).grantPermissions(LOCATION);
        activity.onRequestPermissionsResult(29, LOCATION, new int[]{0, 0});
        assertEquals(bgApps, next(activity));
        assertEquals(bgApps, click(activity, R.id.ncPermissionDashboard));
    }

    @Test
    public void schedulesTheRecentAppsWorkWhileOnAndTheInstallCheck() throws Exception {
        AppPref.getInstance(app).setValue("IS_RECENT_NOTI", false);
        start();
        WorkManager workManager = WorkManager.getInstance(app);
        String recent = RecentNotificationWorkManager.class.getName();
        // With the recent-notification flag off, startup enqueues no unique work under
        // RecentNotificationWorkManager's name.
        assertTrue(workManager.getWorkInfosForUniqueWork(recent).get().isEmpty());
        AppPref.getInstance(app).setValue("IS_RECENT_NOTI", true);
        start();
        // After a second start with the flag on, the unique work exists and has not reached a
        // finished state.
        assertFalse(workManager.getWorkInfosForUniqueWork(recent).get().get(0).getState().isFinished());
        List<WorkInfo> checks = workManager.getWorkInfosByTag(NotificationWorkStart.class.getName()).get();
        // Each start enqueues one install check tagged with NotificationWorkStart's name, so two
        // starts leave two entries, and the later one is still ENQUEUED.
        assertEquals(2, checks.size());
        assertEquals(WorkInfo.State.ENQUEUED, checks.get(1).getState());
    }

    @Test
    public void aChangedStatusInTheConfigShowsTheDemoInsteadOfHomeUntilContinue() throws Exception {
        // The config goes into the app's data directory under AppState.configFileName before the
        // activity starts, because home reads it at startup; isStatusChanged true sends the user
        // to the demo screen.
        try (java.io.FileWriter writer = new java.io.FileWriter(new java.io.File(app.getApplicationInfo().dataDir, AppState.configFileName))) {
            writer.write("{\"description\":\"A new version\",\"buttonText\":\"Get it\",\"playStoreUrl\":\"https://example.com/app\","
                    + "\"appLogo\":\"https://example.com/logo.png\",\"isStatusChanged\":true}");
        }
        HomeActivity home = start();
        assertTrue(home.isFinishing());
        // The demo is built from the intent home started, so it gets exactly the extras home
        // passed.
        DemoActivity demo = Robolectric.buildActivity(DemoActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("A new version", ((TextView) demo.findViewById(R.id.tvDescription)).getText().toString());
        assertEquals("Get it", ((TextView) demo.findViewById(R.id.btnOpen)).getText().toString());
        demo.findViewById(R.id.btnOpen).performClick();
        // The open button starts an intent whose data is the configured store URL.
        assertEquals("https://example.com/app", shadowOf(demo).getNextStartedActivity().getDataString());

        demo.findViewById(R.id.btnContinue).performClick();
        assertTrue(demo.isFinishing());
        // Continue finishes the demo and starts home again; this home stays open and starts
        // nothing, so the redirect does not loop.
        home = Robolectric.buildActivity(HomeActivity.class, shadowOf(demo).getNextStartedActivity()).setup().get();
        assertFalse(home.isFinishing());
        assertNull(next(home));
    }

    @Test
    public void asksForTheBatteryOptimisationOnceAndBackCloses() {
        AppPref.getInstance(app).setValue("IsFirstTimeRun", false);
        HomeActivity activity = start();
        // With IsFirstTimeRun false, the first start asks to ignore battery optimisation for this
        // app's package URI.
        Intent prompt = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, prompt.getAction());
        assertEquals("package:" + app.getPackageName(), prompt.getDataString());
        // A second activity instance asks nothing, so the prompt is made only once.
        assertNull(shadowOf(start()).getNextStartedActivityForResult());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
