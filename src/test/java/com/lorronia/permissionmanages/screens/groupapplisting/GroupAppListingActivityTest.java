/*
 * Tests the screen that lists apps by permission group, one tab per group titled with granted and
 * total counts. It covers three ways to change a group for an app: manually through the app's
 * settings page, automatically through an accessibility service and an overlay, or straight to
 * settings for an app built before runtime permissions. setUp runs Rx io work inline, resets the
 * static group index, the pending-result flag and the refresh flag, and installs four apps.
 * Helpers lay the list out at a fixed size so rows exist. returnFrom replays leaving and coming
 * back so the screen rescans and records any change in HISTORY_APPS.
 */
package com.lorronia.permissionmanages.screens.groupapplisting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lorronia.permissionmanages.R;
import com.lorronia.permissionmanages.TestApps;
import com.lorronia.permissionmanages.activities.TransparentActivity;
import com.lorronia.permissionmanages.datalayers.storage.AppPref;
import com.lorronia.permissionmanages.screens.Base.BaseActivity;
import com.lorronia.permissionmanages.screens.home.HomeActivity;
import com.lorronia.permissionmanages.screens.splash.core.SplashScreenExtra;
import com.lorronia.permissionmanages.services.OverlayServiceForPermission;
import com.lorronia.permissionmanages.services.PermissionAccessibilityService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.ui.AppState;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class GroupAppListingActivityTest {

    /**
     * The controller is kept so that returnFrom can drive the pause, stop, restart and resume
     * steps on the same activity.
     */
    private ActivityController<GroupAppListingActivity> controller;
    private GroupAppListingActivity activity;

    @Before
    public void setUp() {
        // The scan runs on the caller's thread; its result still reaches the screen through the main looper.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // The selected group is static and shared with home. It starts at 0 so the Camera tab
        // opens first.
        SplashScreenExtra.selectedGroup = 0;
        BaseActivity.isActivityResultPending = false;
        AppState.needsRefresh = false;
        TestApps.install("com.test.shop", "Shop", "CAMERA");
        TestApps.install("com.test.scanner", "Scanner", "-CAMERA", "RECORD_AUDIO");
        TestApps.install("com.test.notes", "Notes", "READ_CONTACTS");
        // This fourth app never shows in any row or count: Camera counts 1 of 2, which are Shop
        // and Scanner only.
        TestApps.install("com.test.system", "System cam", true, 33, "CAMERA");
    }

    @After
    public void tearDown() {
        // Restores the default schedulers so that the inline io handler does not carry over into
        // other tests.
        RxJavaPlugins.reset();
    }

    private void open() {
        controller = Robolectric.buildActivity(GroupAppListingActivity.class).setup();
        activity = controller.get();
        ShadowLooper.idleMainLooper();
    }

    private List<String> rows() {
        RecyclerView list = activity.findViewById(R.id.rvAppList);
        // A RecyclerView creates its row views only once it is measured and laid out. Without
        // these steps getChildCount would be 0 and no row could be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(text(row, R.id.tvAppName) + ": " + text(row, R.id.tvStatus));
        }
        return rows;
    }

    private View row(String name) {
        RecyclerView list = activity.findViewById(R.id.rvAppList);
        // rows is called only for its layout side effect; its result is discarded.
        rows(); // lays the list out
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), R.id.tvAppName).equals(name)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private String tab(int index) {
        TabLayout tabs = activity.findViewById(R.id.tabGroups);
        return tabs.getTabAt(index).getText().toString();
    }

    /** Change on the row, then Manual or Automatic in the dialog. */
    private void change(String name, int choice) {
        row(name).findViewById(R.id.tvChange).performClick();
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Leaves for the started page and comes back with its result, in the platform's order. */
    private void returnFrom(Intent started) {
        // This follows the platform order: the page is hidden and restarted, the result arrives
        // before resume, and the looper is idled so the rescan reaches the list.
        controller.pause().stop();
        controller.restart();
        shadowOf(activity).receiveResult(started, Activity.RESULT_CANCELED, null);
        controller.resume();
        ShadowLooper.idleMainLooper();
    }

    private Set<String> history() {
        return AppPref.getInstance(activity).getStringSet("HISTORY_APPS", new HashSet<>());
    }

    @Test
    public void homeEntryListsTheSelectedGroupsAppsAndSwitchesGroups() {
        // A stale index of 3 is set first, to show that entering from home resets it to 0.
        SplashScreenExtra.selectedGroup = 3;
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.ncGroupPer).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(GroupAppListingActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(0, SplashScreenExtra.selectedGroup);

        controller = Robolectric.buildActivity(GroupAppListingActivity.class, started).setup();
        activity = controller.get();
        ShadowLooper.idleMainLooper();

        // Camera counts Shop as granted and Scanner as denied. Microphone holds only Scanner,
        // which is granted.
        assertEquals("Camera (1/2)", tab(0));
        assertEquals("Microphone (1/1)", tab(1));
        assertEquals(List.of("Scanner: Not allowed", "Shop: Allowed"), rows());

        ((TabLayout) activity.findViewById(R.id.tabGroups)).getTabAt(1).select();
        ShadowLooper.idleMainLooper();
        // Selecting a tab writes its index back to the static selected group and redraws the list
        // for that group.
        assertEquals(1, SplashScreenExtra.selectedGroup);
        assertEquals(List.of("Scanner: Allowed"), rows());
    }

    @Test
    public void manualChangeOpensTheAppsSettingsAndAChangeSeenOnReturnIsShownAndRecorded() {
        open();
        change("Scanner", R.id.tvManual);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.test.scanner", settings.getDataString());

        // Nothing changed while away: nothing is recorded.
        returnFrom(settings);
        assertTrue(history().isEmpty());
        assertEquals("Scanner: Not allowed", rows().get(0));

        change("Scanner", R.id.tvManual);
        settings = shadowOf(activity).getNextStartedActivity();
        // Reinstalling with CAMERA granted stands for the user turning the switch on while on the
        // settings page.
        TestApps.install("com.test.scanner", "Scanner", "CAMERA", "RECORD_AUDIO");
        returnFrom(settings);

        assertEquals(List.of("Scanner: Allowed", "Shop: Allowed"), rows());
        assertEquals("Camera (2/2)", tab(0));
        // On return the row, the tab count (now 2/2), the refresh flag and the pending flag all
        // reflect the handled change.
        assertTrue(AppState.needsRefresh);
        assertFalse(BaseActivity.isActivityResultPending);
        assertEquals(1, history().size());
        String[] entry = history().iterator().next().split(",");
        assertEquals(5, entry.length);
        assertEquals("com.test.scanner", entry[0]);
        // The last field names the changed group with its new state, true for granted.
        assertEquals("Camera:android.permission-group.CAMERA:true", entry[4]);
    }

    @Test
    public void automaticChangeFirstTurnsOnTheServiceThenHandsItTheSwitch() {
        open();
        change("Shop", R.id.tvAutomatic);
        Intent accessibility = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, accessibility.getAction());
        // The transparent page starts only after a delay, so the looper is advanced by 600 ms
        // before it is looked for.
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(TransparentActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The service is marked enabled in secure settings so that returning from accessibility
        // settings moves on to the switch step.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                new ComponentName(activity, PermissionAccessibilityService.class).flattenToString());
        // Counters left over from an earlier run of the service.
        SplashScreenExtra.revertStep = 2;
        SplashScreenExtra.accessibilityStep = 1;
        returnFrom(accessibility);

        // The overlay service is started with the target package, and the app's settings page
        // opens. The group is queued as "name,group, " in PERMISSION_LIST_FOR_ACCESSIBILITY, and
        // CALLED_FOR_PERMISSION is set.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(OverlayServiceForPermission.class.getName(), service.getComponent().getClassName());
        assertEquals("com.test.shop", service.getStringExtra("PACKAGE_NAME"));
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("package:com.test.shop", settings.getDataString());
        AppPref pref = AppPref.getInstance(activity);
        assertEquals(Set.of("Camera,android.permission-group.CAMERA, "),
                pref.getStringSet("PERMISSION_LIST_FOR_ACCESSIBILITY", new HashSet<>()));
        assertTrue(pref.getValue("CALLED_FOR_PERMISSION", false));
        assertEquals(0, SplashScreenExtra.revertStep);
        assertEquals(0, SplashScreenExtra.accessibilityStep);

        // The service turned the switch; back here the change shows and is recorded, and the request ends.
        TestApps.install("com.test.shop", "Shop", "-CAMERA");
        returnFrom(settings);
        assertEquals("Shop: Not allowed", rows().get(1));
        String[] entry = history().iterator().next().split(",");
        // Shop's risk goes from 3 to 0 because CAMERA was its only permission. Index 1 holds the
        // time and is skipped.
        assertEquals(List.of("com.test.shop", "3", "0", "Camera:android.permission-group.CAMERA:false"),
                List.of(entry[0], entry[2], entry[3], entry[4]));
        // Once the change is handled, CALLED_FOR_PERMISSION is cleared, ending the request.
        assertFalse(pref.getValue("CALLED_FOR_PERMISSION", true));
    }

    @Test
    public void appBuiltBeforeRuntimePermissionsGoesStraightToItsSettings() {
        TestApps.install("com.test.old", "Old cam", false, 22, "CAMERA");
        open();
        // This app's Change dialog has a Proceed button, which opens its app-details page
        // directly.
        row("Old cam").findViewById(R.id.tvChange).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvProceed).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("package:com.test.old", settings.getDataString());
    }

    @Test
    public void backClosesTheScreen() {
        open();
        activity.findViewById(R.id.iBtnBack).performClick();
        assertTrue(activity.isFinishing());
    }
}
