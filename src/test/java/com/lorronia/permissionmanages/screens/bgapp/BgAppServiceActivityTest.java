/*
 * Tests the background-apps list and its location-permission flow. setUp installs a camera app and
 * a microphone app, clears usage records and runs AsyncTask work inline. With location granted,
 * the list shows each app with records in the 28-day window, most recently active first, with
 * per-type totals, and a tapped row opens AppBgDetailActivity. Without location, the screen shows
 * its empty view and a rationale dialog, and each call to onRequestPermissionsResult with code 29
 * chooses the next step: the rationale again, the settings dialog, or a reload once the
 * permissions are granted.
 */
package com.lorronia.permissionmanages.screens.bgapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lorronia.permissionmanages.R;
import com.lorronia.permissionmanages.TestApps;
import com.lorronia.permissionmanages.screens.appbgdetail.AppBgDetailActivity;
import com.lorronia.permissionmanages.utils.room.TestUsage;

import app.ui.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class BgAppServiceActivityTest {

    /**
     * Both location permissions are requested and checked together.
     */
    private static final String[] LOCATION = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

    @Before
    public void setUp() throws Exception {
        TestUsage.reset();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        TestApps.install("com.example.cam", "Cam App", "CAMERA");
        TestApps.install("com.example.mic", "Mic App", "RECORD_AUDIO");
    }

    private static BgAppServiceActivity open() {
        BgAppServiceActivity activity = Robolectric.buildActivity(BgAppServiceActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheAppsWithRecordsAndOpensTheDetailOfATappedRow() {
        // Granting location up front means no dialog is shown and the list loads on open.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        // Microphone uses total 30 + 15 = 45 min for Mic App, last used one day ago.
        TestUsage.insert("com.example.mic", AppState.TYPE_MICROPHONE, 1, 30);
        TestUsage.insert("com.example.mic", AppState.TYPE_MICROPHONE, 3, 15);
        TestUsage.insert("com.example.cam", AppState.TYPE_CAMERA, 0, 10);
        // 61 minutes of location prints as 1 h 01 min; Cam App's last use, at day 0, puts it
        // first.
        TestUsage.insert("com.example.cam", AppState.TYPE_LOCATION, 2, 61);
        // Older than the 28-day window: not listed.
        TestUsage.insert("com.example.old", AppState.TYPE_CAMERA, 30, 5);

        BgAppServiceActivity activity = open();

        assertNull(ShadowDialog.getLatestDialog());
        RecyclerView list = activity.findViewById(R.id.rvBgApps);
        assertEquals(2, list.getAdapter().getItemCount());
        // The most recently active app comes first.
        View first = list.getLayoutManager().findViewByPosition(0);
        assertEquals("Cam App", text(first, R.id.tvAppName));
        assertEquals("Microphone: 0 h 00 min 00 s\nCamera: 0 h 10 min 00 s\nLocation: 1 h 01 min 00 s", text(first, R.id.tvUsage));
        View second = list.getLayoutManager().findViewByPosition(1);
        assertEquals("Mic App", text(second, R.id.tvAppName));
        // Only the microphone line is checked for the second row.
        assertTrue(text(second, R.id.tvUsage).startsWith("Microphone: 0 h 45 min 00 s"));

        second.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppBgDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("com.example.mic", next.getStringExtra(AppState.PACKAGE_NAME));
    }

    @Test
    public void asksForLocationUntilGrantedThenReloads() {
        BgAppServiceActivity activity = open();
        // With no location grant, the list stays empty and the empty view shows.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llEmptyViewMain).getVisibility());

        // The rationale dialog; Allow asks the system with code 29.
        Dialog asked = ShadowDialog.getLatestDialog();
        asked.findViewById(R.id.tvAllow).performClick();
        assertFalse(asked.isShowing());
        assertEquals(29, shadowOf(activity).getLastRequestedPermission().requestCode);

        // Denied while a rationale is due: the rationale dialog again.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(LOCATION[0], true);
        // -1 and 0 are PackageManager.PERMISSION_DENIED and PERMISSION_GRANTED.
        activity.onRequestPermissionsResult(29, LOCATION, new int[]{-1, -1});
        Dialog again = ShadowDialog.getLatestDialog();
        // A new dialog instance with the same rationale layout, told apart from the first by
        // identity.
        assertTrue(again != asked && again.findViewById(R.id.tvAllow) != null);
        again.findViewById(R.id.tvSkip).performClick();

        // Denied for good: the settings dialog opens the app's own App-info page.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(LOCATION[0], false);
        activity.onRequestPermissionsResult(29, LOCATION, new int[]{-1, -1});
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        // The settings page is for this app's own package.
        assertEquals("package:" + activity.getPackageName(), intent.getDataString());

        // Granted: the list is loaded again.
        TestUsage.insert("com.example.cam", AppState.TYPE_CAMERA, 0, 10);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        activity.onRequestPermissionsResult(29, LOCATION, new int[]{0, 0});
        ShadowLooper.idleMainLooper();
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.rvBgApps)).getAdapter().getItemCount());
    }
}
