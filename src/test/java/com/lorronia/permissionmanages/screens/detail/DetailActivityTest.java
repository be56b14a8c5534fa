/*
 * Drives the per-app detail screen under Robolectric by opening it for an installed test app and
 * checking what it shows and what it stores. The first test walks through the screen's parts in
 * order: the header and risk text, the expandable group rows, the permission dialog, the keep
 * dialog and the back confirmation. It then reopens the screen for an app with no scored
 * permissions and for one with seven medium ones. The second test follows Manage to the platform's
 * app-details page and feeds results back, to check that only a changed group is written to
 * HISTORY_APPS. Both tests read the shared static AppState.needsRefresh flag, which setUp clears
 * first.
 */
package com.lorronia.permissionmanages.screens.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.AppState;

import com.lorronia.permissionmanages.R;
import com.lorronia.permissionmanages.TestApps;
import com.lorronia.permissionmanages.datalayers.storage.AppPref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

    @Before
    public void setUp() {
        // The flag is static and outlives a test, so it is cleared here; otherwise the checks that
        // it stays false after an unchanged result, or turns true after a keep or a change, could
        // depend on an earlier test.
        AppState.needsRefresh = false;
    }

    /**
     * Runs the full create, start and resume setup. The package arrives only through the
     * "PACKAGE_NAME" extra, which is how the screen learns which app to show.
     */
    private static DetailActivity open(String packageName) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class)
                .putExtra("PACKAGE_NAME", packageName);
        return Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
    }

    /**
     * Casts the found view to TextView, so it throws if the id names a view of another kind under
     * parent.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheAppsGroupsAndKeepAddsItToTheKeptApps() {
        // A leading "-" installs the permission as declared but not granted, which is why Camera
        // reads "Allowed" and Microphone "Not allowed" below.
        TestApps.install("a.cam", "Cam App", "CAMERA", "-RECORD_AUDIO");
        DetailActivity activity = open("a.cam");
        assertEquals("Cam App", text(activity.getWindow().getDecorView(), R.id.tvAppName));
        assertEquals("Risk level: High", text(activity.getWindow().getDecorView(), R.id.tvRiskLevel));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvRiskScore).getVisibility());
        LinearLayout groups = activity.findViewById(R.id.llGroups);
        // There is one row per declared group: CAMERA and RECORD_AUDIO give exactly two, with
        // Camera at index 0.
        assertEquals(2, groups.getChildCount());
        View camera = groups.getChildAt(0);
        assertEquals("Camera", text(camera, R.id.tvGroupName));
        assertEquals("Allowed", text(camera, R.id.tvGroupStatus));
        assertEquals("Microphone", text(groups.getChildAt(1), R.id.tvGroupName));
        assertEquals("Not allowed", text(groups.getChildAt(1), R.id.tvGroupStatus));

        // The children stay hidden until the group header is tapped. Tapping the first child then
        // opens a dialog for that single permission.
        camera.findViewById(R.id.llGroupHeader).performClick();
        LinearLayout children = camera.findViewById(R.id.llChildren);
        assertEquals(View.VISIBLE, children.getVisibility());
        children.getChildAt(0).performClick();
        Dialog details = ShadowDialog.getLatestDialog();
        assertEquals("CAMERA", text(details.getWindow().getDecorView(), R.id.tvPermissionName));
        assertEquals("Take pictures and videos", text(details.getWindow().getDecorView(), R.id.tvPermissionLabel));

        // Keep first shows a confirm dialog. Only the dialog's own tvKeep button stores the
        // package in KEEP_APPS, closes the dialog and sets needsRefresh.
        activity.findViewById(R.id.tvKeep).performClick();
        Dialog keep = ShadowDialog.getLatestDialog();
        assertEquals("Cam App", text(keep.getWindow().getDecorView(), R.id.tvAppName));
        keep.findViewById(R.id.tvKeep).performClick();
        assertFalse(keep.isShowing());
        assertEquals(Collections.singleton("a.cam"),
                AppPref.getInstance(activity).getStringSet("KEEP_APPS", new HashSet<>()));
        assertTrue(AppState.needsRefresh);

        // No permission changed on this visit: back asks; Cancel stays, Exit leaves.
        activity.onBackPressed();
        Dialog noChanges = ShadowDialog.getLatestDialog();
        noChanges.findViewById(R.id.tvCancel).performClick();
        // Cancel must close only the dialog. Both the dialog showing and the activity finishing
        // have to be false here.
        assertFalse(noChanges.isShowing() || activity.isFinishing());
        // The toolbar back button leads to the same no-changes dialog as the system back.
        activity.findViewById(R.id.iBtnBack).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvExit).performClick();
        assertTrue(activity.isFinishing());

        // None of the scored permissions: the level is unknown and no score is shown.
        TestApps.install("a.plain", "Plain App");
        DetailActivity plain = open("a.plain");
        assertEquals("Risk level: Unknown", text(plain.getWindow().getDecorView(), R.id.tvRiskLevel));
        assertEquals(View.GONE, plain.findViewById(R.id.tvRiskScore).getVisibility());

        // Seven medium permissions score past the count of the low and medium ones: high risk.
        TestApps.install("a.many", "Many App", "READ_CONTACTS", "WRITE_CONTACTS", "READ_CALENDAR",
                "ACCESS_COARSE_LOCATION", "READ_PHONE_STATE", "READ_PHONE_NUMBERS", "CALL_PHONE");
        assertEquals("Risk level: High", text(open("a.many").getWindow().getDecorView(), R.id.tvRiskLevel));
    }

    @Test
    public void manageOpensAppInfoAndAChangedGroupIsWrittenToTheHistory() {
        TestApps.install("a.cam", "Cam App", "CAMERA", "-RECORD_AUDIO", "READ_CONTACTS");
        DetailActivity activity = open("a.cam");
        activity.findViewById(R.id.tvManage).performClick();
        // Manage is started for a result, so it is read with getNextStartedActivityForResult; the
        // same intent is reused to deliver results below.
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:a.cam", settings.getDataString());

        // The app is still as installed, so handling the result must record nothing and leave
        // needsRefresh false.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, null);
        Set<String> history = AppPref.getInstance(activity).getStringSet("HISTORY_APPS", new HashSet<>());
        assertTrue(history.isEmpty());
        assertFalse(AppState.needsRefresh);

        // Reinstalling with CAMERA denied stands for the user turning the switch off on the
        // settings page before the result comes back.
        TestApps.install("a.cam", "Cam App", "-CAMERA", "-RECORD_AUDIO", "READ_CONTACTS");
        shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, null);
        // The first group row now shows the new state, so the screen rescans the app when the
        // result arrives.
        assertEquals("Not allowed", text(((LinearLayout) activity.findViewById(R.id.llGroups)).getChildAt(0), R.id.tvGroupStatus));
        history = AppPref.getInstance(activity).getStringSet("HISTORY_APPS", new HashSet<>());
        assertEquals(1, history.size());
        // The history screen reads pkg,time,oldRisk,newRisk,name:group:state[,...]
        String[] parts = history.iterator().next().split(",");
        assertEquals(5, parts.length);
        assertEquals("a.cam", parts[0]);
        assertTrue(Long.parseLong(parts[1]) > 0);
        // The old level is 3, with CAMERA granted, and the new level is 2, with READ_CONTACTS
        // still granted. Only Camera changed, so the change list holds one item and the entry
        // splits into exactly five parts.
        assertEquals("3", parts[2]);
        assertEquals("2", parts[3]);
        assertEquals("Camera:android.permission-group.CAMERA:false", parts[4]);
        assertTrue(AppState.needsRefresh);

        // A change was recorded: back leaves at once.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // No dialog was shown at any point in this test, so a null latest dialog proves that back
        // skipped the confirmation.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
