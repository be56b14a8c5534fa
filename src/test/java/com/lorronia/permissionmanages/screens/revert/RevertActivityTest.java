/*
 * Robolectric tests for reverting a history entry. start() builds the screen the way the history
 * screen does, with Camera turned off and Location's choice changed, then presses revert. Before
 * it proceeds, reverting needs the accessibility service, which is switched through the secure
 * setting. Apps targeting below SDK 23 only get their settings page. On a successful
 * CHANGES_APPLIED broadcast a reversed entry is written to history. setUp resets the static
 * progress flags and installs two apps so each test starts alike.
 */
package com.lorronia.permissionmanages.screens.revert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorronia.permissionmanages.R;
import com.lorronia.permissionmanages.TestApps;
import com.lorronia.permissionmanages.activities.TransparentActivity;
import com.lorronia.permissionmanages.datalayers.model.HistoryDetails;
import com.lorronia.permissionmanages.datalayers.model.PermissionModel;
import com.lorronia.permissionmanages.datalayers.storage.AppPref;
import com.lorronia.permissionmanages.screens.splash.core.SplashScreenExtra;
import com.lorronia.permissionmanages.services.OverlayServiceForPermission;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import app.ui.AppState;
import app.ui.DateHelper;

@RunWith(RobolectricTestRunner.class)
public class RevertActivityTest {
    /**
     * A fixed timestamp, so the date shown can be compared with DateHelper.formatDate of the same
     * value.
     */
    private static final long TIME = 1_700_000_000_000L;
    private AppPref pref;

    @Before
    public void setUp() {
        pref = AppPref.getInstance(RuntimeEnvironment.getApplication());
        // The static flags survive between tests; revertStep starts at a non-zero value so the
        // reset to 0 during a revert can be seen.
        AppState.revertInProgress = false;
        SplashScreenExtra.revertStep = 5;
        accessibility(false);
        // The two apps: Cam App requests the camera and location, and Old App is installed with
        // 22, putting it below SDK 23 as the test name relies on.
        TestApps.install("com.example.cam", "Cam App", "-CAMERA", "ACCESS_FINE_LOCATION");
        TestApps.install("com.example.old", "Old App", false, 22, "CAMERA");
    }

    private static void accessibility(boolean on) {
        // A null value clears the setting, which leaves the accessibility service off.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                on ? "com.lorronia.permissionmanages/com.lorronia.permissionmanages.services.PermissionAccessibilityService" : null);
    }

    /** Opens the screen as the history screen does, for an entry: Camera turned off, Location's choice changed. */
    private static RevertActivity start(String packageName) {
        ArrayList<PermissionModel> models = new ArrayList<>();
        // "false" records that Camera was turned off; Location's tag holds the earlier and later
        // choice joined by "/to/".
        models.add(new PermissionModel("Camera", "android.permission-group.CAMERA", "false"));
        models.add(new PermissionModel("Location", "android.permission-group.LOCATION", "true"));
        models.get(1).setPermissionTagForLocation("Don't allow/to/Allow all the time");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RevertActivity.class)
                .putParcelableArrayListExtra(AppState.EXTRA_CHANGES_PERMISSIONS, models)
                .putExtra(AppState.EXTRA_HISTORY_DETAILS, new HistoryDetails("Cam App", packageName, null, TIME, 1, 3, models));
        RevertActivity activity = Robolectric.buildActivity(RevertActivity.class, intent).setup().get();
        // Revert is pressed at once, so each test starts at the point where the screen either asks
        // for accessibility or starts the overlay service.
        activity.findViewById(R.id.btnRevert).performClick();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static void proceed() {
        ShadowDialog.getLatestDialog().findViewById(R.id.tvProceed).performClick();
        // 600 ms reaches past the 500 ms delay of the hint that follows the settings page, so both
        // starts are recorded.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
    }

    private static void assertAppSettingsOpened(Activity activity, String packageName) {
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + packageName, settings.getDataString());
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void withoutTheHistoryExtraTheScreenCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RevertActivity.class);
        // With no history extra, the screen finishes straight away.
        assertTrue(Robolectric.buildActivity(RevertActivity.class, intent).setup().get().isFinishing());
    }

    @Test
    public void appBelowSdk23GetsTheDialogAndItsSettingsPage() {
        accessibility(true);
        RevertActivity activity = start("com.example.old");
        proceed();

        // Even with accessibility on, an app below SDK 23 gets only its settings page and no
        // overlay service.
        assertAppSettingsOpened(activity, "com.example.old");
        assertNull(shadowOf(activity).getNextStartedService());
    }

    @Test
    public void accessibilityOffAsksThenRevertsOnceItIsOn() {
        RevertActivity activity = start("com.example.cam");
        // With accessibility off, pressing revert starts nothing and first asks through a dialog.
        assertNull(shadowOf(activity).getNextStartedService());
        proceed();

        // Robolectric gives the latest start first: the hint shown 500 ms after the settings page.
        assertEquals(TransparentActivity.class.getName(), shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        // The accessibility settings page is opened with request code 11.
        assertEquals(11, settings.requestCode);
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, settings.intent.getAction());

        // A return with accessibility still off starts no service.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(activity).getNextStartedService());

        accessibility(true);
        // Once accessibility is on, the same return starts the overlay service and opens the app's
        // settings page.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();
        assertEquals(OverlayServiceForPermission.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
        assertAppSettingsOpened(activity, "com.example.cam");
    }

    @Test
    public void showsTheEntryAndWithAccessibilityOnRevertsItIntoTheReversedEntry() {
        accessibility(true);
        RevertActivity activity = start("com.example.cam");
        assertEquals("Revert changes", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Cam App", ((TextView) activity.findViewById(R.id.tvAppName)).getText().toString());
        assertEquals(DateHelper.formatDate(TIME), ((TextView) activity.findViewById(R.id.tvDate)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.rvPermission);
        assertEquals("Camera", text(list, 0, R.id.tvPermissionName));
        // Camera shows deny because the entry turned it off; Location shows the text after "/to/",
        // the choice made in that entry.
        assertEquals(activity.getString(R.string.deny), text(list, 0, R.id.tvStatus));
        assertEquals("Allow all the time", text(list, 1, R.id.tvStatus));

        // The list for the accessibility service gives each group its target: Location the choice
        // before "/to/", and Camera a blank.
        assertEquals(new HashSet<>(Arrays.asList("Camera,android.permission-group.CAMERA, ",
                "Location,android.permission-group.LOCATION,Don't allow")), pref.getStringSet("PERMISSION_LIST_FOR_ACCESSIBILITY", null));
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(OverlayServiceForPermission.class.getName(), service.getComponent().getClassName());
        // The service extras are joined into one string: the revert flag, the package, and the two
        // permission models.
        assertEquals("true com.example.cam 2", service.getBooleanExtra("FROM_REVERT", false) + " "
                + service.getStringExtra("PACKAGE_NAME") + " " + service.getParcelableArrayListExtra("PERMISSION_LIST").size());
        assertAppSettingsOpened(activity, "com.example.cam");
        // Starting a revert sets CALLED_FOR_PERMISSION and revertInProgress and brings revertStep
        // to 0.
        assertTrue(pref.getValue("CALLED_FOR_PERMISSION", false));
        assertEquals(0, SplashScreenExtra.revertStep);
        assertTrue(AppState.revertInProgress);

        // A CHANGES_APPLIED that does not say it worked changes nothing.
        Intent applied = new Intent("com.lorronia.permissionmanages.CHANGES_APPLIED").setPackage(activity.getPackageName());
        activity.sendBroadcast(applied);
        ShadowLooper.idleMainLooper();
        assertFalse(activity.isFinishing());
        assertNull(pref.getStringSet("HISTORY_APPS", null));

        // With the flag true, the screen closes and HISTORY_APPS gets the reversed entry: both
        // groups true and Location's tag swapped to "Allow all the time/to/Don't allow"; the
        // second field may be any number.
        activity.sendBroadcast(applied.putExtra("ACCESSIBILITY_WORKED", true));
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        String entry = pref.getStringSet("HISTORY_APPS", null).iterator().next();
        assertTrue(entry, entry.matches("com\\.example\\.cam,\\d+,3,1,Camera:android\\.permission-group\\.CAMERA:true,"
                + "Location:android\\.permission-group\\.LOCATION:true:locationforone:Allow all the time/to/Don't allow"));
    }
}
