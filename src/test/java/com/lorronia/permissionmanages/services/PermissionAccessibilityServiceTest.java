/*
 * Drives PermissionAccessibilityService with hand-built accessibility trees, each delivered as a
 * window-state change from a given package, and checks which nodes it clicks and which global
 * actions it performs. The revert test follows one history entry from HistoryActivity through
 * RevertActivity and the settings pages back to a reversed entry. Another test credits camera,
 * microphone and location use to the app in front and reads it back on the dashboard and the
 * detail chart. The others check the events that are ignored and the overlay service's stop
 * conditions. Each test starts from the static step counters reset to 0 and with the service
 * listed as enabled.
 */
package com.lorronia.permissionmanages.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accessibilityservice.AccessibilityService;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraManager;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.provider.Settings;
import android.view.accessibility.AccessibilityEvent;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorronia.permissionmanages.R;
import com.lorronia.permissionmanages.TestApps;
import com.lorronia.permissionmanages.checkupdate.PermissionGroup;
import com.lorronia.permissionmanages.datalayers.model.PermissionModel;
import com.lorronia.permissionmanages.datalayers.storage.AppPref;
import com.lorronia.permissionmanages.screens.appbgdetail.AppBgDetailActivity;
import com.lorronia.permissionmanages.screens.bgapp.BgAppServiceActivity;
import com.lorronia.permissionmanages.screens.history.HistoryActivity;
import com.lorronia.permissionmanages.screens.home.HomeActivity;
import com.lorronia.permissionmanages.screens.revert.RevertActivity;
import com.lorronia.permissionmanages.screens.splash.core.SplashScreenExtra;
import com.lorronia.permissionmanages.utils.room.TestUsage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.ui.AppState;
import app.ui.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class PermissionAccessibilityServiceTest {
    /**
     * Window events from SETTINGS stand for the app info page, and those from CONTROLLER stand for
     * the permission list and per-permission pages.
     */
    private static final String SETTINGS = "com.android.settings";
    private static final String CONTROLLER = "com.google.android.permissioncontroller";

    private AppPref pref;
    private PermissionAccessibilityService service;

    @Before
    public void setUp() {
        pref = AppPref.getInstance(RuntimeEnvironment.getApplication());
        SplashScreenExtra.revertStep = 0;
        SplashScreenExtra.accessibilityStep = 0;
        // The service is listed in ENABLED_ACCESSIBILITY_SERVICES, as it would be once the user
        // has turned it on.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                "com.lorronia.permissionmanages/com.lorronia.permissionmanages.services.PermissionAccessibilityService");
        TestApps.install("com.example.cam", "Cam App", "-CAMERA", "ACCESS_FINE_LOCATION");
        service = Robolectric.setupService(PermissionAccessibilityService.class);
    }

    /**
     * Builds a node with the given text and attaches the children through the shadow, so the
     * service can walk the tree.
     */
    private static AccessibilityNodeInfo node(String text, AccessibilityNodeInfo... children) {
        AccessibilityNodeInfo node = AccessibilityNodeInfo.obtain();
        node.setText(text);
        for (AccessibilityNodeInfo child : children) {
            shadowOf(node).addChild(child);
        }
        return node;
    }

    /** A clickable row: its label, and a radio button checked or not. */
    private static AccessibilityNodeInfo row(String label, boolean checked) {
        // The radio carries the checked state, and the row itself is the clickable node that a
        // click is recorded on.
        AccessibilityNodeInfo radio = node(null);
        radio.setChecked(checked);
        AccessibilityNodeInfo row = node(null, node(label), radio);
        row.setClickable(true);
        return row;
    }

    private static boolean clicked(AccessibilityNodeInfo node) {
        // A node counts as clicked only when ACTION_CLICK was performed on it.
        return shadowOf(node).getPerformedActions().contains(AccessibilityNodeInfo.ACTION_CLICK);
    }

    private void show(String packageName, AccessibilityNodeInfo root) {
        // The root is set before the event is sent, because the service reads the active window's
        // tree while handling the event.
        shadowOf(service).setRootInActiveWindow(root);
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName(packageName);
        service.onAccessibilityEvent(event);
    }

    @Test
    public void revertFromHistoryIsAppliedOnTheSettingsPagesAndEndsInTheReversedEntry() {
        List<PermissionModel> changed = new ArrayList<>();
        changed.add(new PermissionModel("Camera", "android.permission-group.CAMERA", "false"));
        changed.add(new PermissionModel("Location", "android.permission-group.LOCATION", "true"));
        // The entry records Camera turned off and Location turned on for com.example.cam, with
        // risk level 1 before and 3 after.
        AppUtils.saveHistoryEntry(RuntimeEnvironment.getApplication(), "com.example.cam", 1, 3, changed);
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ((RecyclerView) history.findViewById(R.id.rvAppList)).findViewHolderForAdapterPosition(1).itemView.performClick();
        ActivityController<RevertActivity> controller = Robolectric.buildActivity(RevertActivity.class, shadowOf(history).getNextStartedActivity()).setup();
        RevertActivity revert = controller.get();
        revert.findViewById(R.id.btnRevert).performClick();
        ShadowLooper.idleMainLooper();
        // Reverting first opens the app's details settings page.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(revert).getNextStartedActivity().getAction());
        // The settings page covers the revert screen.
        controller.pause().saveInstanceState(new Bundle()).stop();

        // App info: open Permissions.
        AccessibilityNodeInfo permissions = row("Permissions", false);
        show(SETTINGS, node(null, row("Storage & cache", false), permissions));
        assertTrue(clicked(permissions));

        // The app's permission list: the entries in order, Camera first.
        AccessibilityNodeInfo camera = row("Camera", false);
        AccessibilityNodeInfo location = row("Location", false);
        show(CONTROLLER, node(null, camera, location));
        // Only the first pending entry is opened on each visit to the list; Location waits for the
        // next visit.
        assertTrue(clicked(camera));
        assertFalse(clicked(location));

        // Camera was turned off: turn it back on.
        AccessibilityNodeInfo whileUsing = row("Allow only while using the app", false);
        AccessibilityNodeInfo cameraDeny = row("Don\u2019t allow", true);
        show(CONTROLLER, node(null, whileUsing, row("Ask every time", false), cameraDeny));
        // Camera was stored as off, so the revert picks "Allow only while using the app"; the
        // checked "Don’t allow" row is left alone.
        assertTrue(clicked(whileUsing));
        assertFalse(clicked(cameraDeny));
        // One back press returns to the permission list after the Camera choice.
        assertEquals(Collections.singletonList(AccessibilityService.GLOBAL_ACTION_BACK), shadowOf(service).getGlobalActionsPerformed());

        camera = row("Camera", false);
        location = row("Location", false);
        show(CONTROLLER, node(null, camera, location));
        assertTrue(clicked(location));
        assertFalse(clicked(camera));

        // Location was turned on: turn it off, which completes the list.
        AccessibilityNodeInfo deny = row("Don't allow", false);
        // Location was stored as on, so the revert picks "Don't allow" even though "while using"
        // is checked.
        show(CONTROLLER, node(null, row("Allow all the time", false), row("Allow only while using the app", true), deny));
        assertTrue(clicked(deny));
        assertTrue(pref.getValue("PERMISSION_COMPLETED_STATUS", false));
        assertFalse(pref.getValue("CALLED_FOR_PERMISSION", true));
        // Once the last entry is done, completion is stored, CALLED_FOR_PERMISSION is cleared and
        // revertInProgress is false, with a second back press.
        assertFalse(AppState.revertInProgress);
        assertEquals(Arrays.asList(AccessibilityService.GLOBAL_ACTION_BACK, AccessibilityService.GLOBAL_ACTION_BACK),
                shadowOf(service).getGlobalActionsPerformed());

        // The revert screen gets CHANGES_APPLIED: it adds the reversed entry and goes back.
        ShadowLooper.idleMainLooper();
        assertTrue(revert.isFinishing());
        String entries = pref.getStringSet("HISTORY_APPS", null).toString();
        // The new entry swaps the levels from 1,3 to 3,1 and flips each value, so Camera false
        // becomes true and Location true becomes false; the timestamp is matched by \d+.
        assertTrue(entries, entries.matches(".*com\\.example\\.cam,\\d+,3,1,"
                + "Camera:android\\.permission-group\\.CAMERA:true,Location:android\\.permission-group\\.LOCATION:false.*"));
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void cameraMicrophoneAndLocationUseIsCreditedToTheAppInFrontAndShownOnTheDashboard() throws Exception {
        TestUsage.reset();
        // AsyncTask work runs inline, so the dashboard loads its data during setup.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        TestApps.install("com.example.rec", "Recorder", "CAMERA", "RECORD_AUDIO", "ACCESS_FINE_LOCATION");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The test calls onServiceConnected itself; the permission grant that follows comes after
        // it.
        service.onServiceConnected();
        // As Home asks: location is allowed after the service is on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        CameraManager cameras = (CameraManager) service.getSystemService(Context.CAMERA_SERVICE);
        AudioManager audio = (AudioManager) service.getSystemService(Context.AUDIO_SERVICE);
        // Camera 0 is present at the start; removing it starts a camera use and adding it back
        // ends one, as the 10-minute span below shows.
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());

        // This app in front: the use is not recorded.
        show(service.getPackageName(), node(null));
        shadowOf(cameras).removeCamera("0");
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());

        show("com.example.rec", node(null));
        shadowOf(audio).setActiveRecordingConfigurations(Collections.singletonList(
                shadowOf(audio).createActiveRecordingConfiguration(1, MediaRecorder.AudioSource.MIC, "com.example.rec")), true);
        // The microphone is in use from the active recording until it is cleared 5 minutes later.
        ShadowLooper.idleMainLooper(5, TimeUnit.MINUTES);
        shadowOf(audio).setActiveRecordingConfigurations(Collections.emptyList(), true);
        shadowOf(cameras).removeCamera("0");
        ShadowLooper.idleMainLooper(10, TimeUnit.MINUTES);
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        // Location use runs from GNSS start to GNSS stop, 2 minutes of looper time.
        shadowOf((LocationManager) service.getSystemService(Context.LOCATION_SERVICE)).simulateGnssStatusStarted();
        ShadowLooper.idleMainLooper(2, TimeUnit.MINUTES);
        shadowOf((LocationManager) service.getSystemService(Context.LOCATION_SERVICE)).simulateGnssStatusStopped();
        ShadowLooper.idleMainLooper();

        home.findViewById(R.id.ncPermissionDashboard).performClick();
        BgAppServiceActivity dashboard = Robolectric.buildActivity(BgAppServiceActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView list = dashboard.findViewById(R.id.rvBgApps);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getLayoutManager().findViewByPosition(0);
        assertEquals("Recorder", ((TextView) row.findViewById(R.id.tvAppName)).getText().toString());
        // The three spans give 0 h 05 min 00 s for the microphone, 0 h 10 min 00 s for the camera
        // and 0 h 02 min 00 s for location, in that order, one per line.
        assertEquals("Microphone: 0 h 05 min 00 s\nCamera: 0 h 10 min 00 s\nLocation: 0 h 02 min 00 s",
                ((TextView) row.findViewById(R.id.tvUsage)).getText().toString());

        row.performClick();
        AppBgDetailActivity chart = Robolectric.buildActivity(AppBgDetailActivity.class, shadowOf(dashboard).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("Microphone: 0 h 05 min 00 s", text(chart, R.id.tvMicTime));
        assertEquals("Camera: 0 h 10 min 00 s", text(chart, R.id.tvCamTime));
        assertEquals("Location: 0 h 02 min 00 s", text(chart, R.id.tvLocTime));
    }

    @Test
    public void otherWindowsAndPagesWithoutTheWantedRowChangeNothing() {
        // Each entry is label, permission group and the choice to click, comma separated.
        pref.setStringSet("PERMISSION_LIST_FOR_ACCESSIBILITY", new HashSet<>(Collections.singletonList(
                "Location,android.permission-group.LOCATION,Allow all the time")));
        AccessibilityNodeInfo permissions = row("Permissions", false);

        // Not called for a revert: ignored.
        pref.setValue("CALLED_FOR_PERMISSION", false);
        show(SETTINGS, node(null, permissions));
        // Called, but another app's window: ignored.
        pref.setValue("CALLED_FOR_PERMISSION", true);
        show("com.example.launcher", node(null, permissions));
        // Neither event clicked Permissions: one came while CALLED_FOR_PERMISSION was false, the
        // other from a package that is not SETTINGS.
        assertFalse(clicked(permissions));

        // A settings page without Permissions: the step waits for the next event.
        show(SETTINGS, node(null, row("Storage & cache", false)));
        // Without a Permissions row, revertStep stays 0, so the same step is tried again on the
        // next event.
        assertEquals(0, SplashScreenExtra.revertStep);
        show(SETTINGS, node(null, permissions));
        assertEquals(1, SplashScreenExtra.revertStep);
        show(CONTROLLER, node(null, row("Location", false)));

        // A location entry's extra names the choice to click, whatever is checked now.
        AccessibilityNodeInfo allTheTime = row("Allow all the time", false);
        show(CONTROLLER, node(null, allTheTime, row("Allow only while using the app", true), row("Don't allow", false)));
        // The stored choice, "Allow all the time", is clicked although "while using" is checked,
        // and with the one entry done, completion is stored.
        assertTrue(clicked(allTheTime));
        assertTrue(pref.getValue("PERMISSION_COMPLETED_STATUS", false));
    }

    @Test
    public void overlayShowsTheNoticeAndStopsOnChangesAppliedOrWhenCompleted() {
        // With overlay permission granted, the service adds its notice view to the window manager.
        ShadowSettings.setCanDrawOverlays(true);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), OverlayServiceForPermission.class)
                .putExtra("FROM_REVERT", true).putExtra("PACKAGE_NAME", "com.example.cam")
                .putParcelableArrayListExtra("PERMISSION_LIST", new ArrayList<>(Collections.singletonList(new PermissionGroup())));
        OverlayServiceForPermission overlay = Robolectric.buildService(OverlayServiceForPermission.class, start)
                .create().startCommand(0, 1).get();
        ShadowWindowManagerImpl windowManager = Shadow.extract(overlay.getSystemService(Context.WINDOW_SERVICE));
        // The notice counts the PermissionGroup entries in PERMISSION_LIST and names the app by
        // the label of PACKAGE_NAME: one entry for Cam App gives "1 permission change".
        assertEquals("Reverting 1 permission change of Cam App\u2026", ((TextView) windowManager.getViews().get(0)).getText().toString());

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.lorronia.permissionmanages.CHANGES_APPLIED")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()));
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(overlay).isStoppedBySelf());

        overlay = Robolectric.buildService(OverlayServiceForPermission.class, start).create().startCommand(0, 1).get();
        ShadowLooper.idleMainLooper(OverlayServiceForPermission.CHECK_INTERVAL_MS, TimeUnit.MILLISECONDS);
        // After one interval with completion not yet stored, the overlay keeps running.
        assertFalse(shadowOf(overlay).isStoppedBySelf());
        pref.setValue("PERMISSION_COMPLETED_STATUS", true);
        ShadowLooper.idleMainLooper(OverlayServiceForPermission.CHECK_INTERVAL_MS, TimeUnit.MILLISECONDS);
        // The overlay checks PERMISSION_COMPLETED_STATUS every CHECK_INTERVAL_MS and stops itself
        // on the first check that finds it true.
        assertTrue(shadowOf(overlay).isStoppedBySelf());
    }
}
