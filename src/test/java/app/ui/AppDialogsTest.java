/*
 * Robolectric tests of the app's dialogs. They check window width, that each button closes only
 * its own dialog, and that cancel or skip neither stores anything, starts an activity, nor
 * requests a permission.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lorronia.permissionmanages.R;
import com.lorronia.permissionmanages.TestApps;
import com.lorronia.permissionmanages.datalayers.storage.AppPref;
import com.lorronia.permissionmanages.screens.detail.DetailActivity;
import com.lorronia.permissionmanages.screens.settings.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppDialogsTest {

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Expected dialog width, truncated by integer division. For example, 1080 gives 1080 - 108 =
     * 972.
     */
    private static int ninetyPercentOfScreen() {
        int width = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels;
        return width - width / 10;
    }

    @Test
    public void keepDialogIsNinetyPercentWideAndDiscardClosesWithoutStoring() {
        // Installs a test app that declares the camera permission, so the detail screen has an app
        // to show.
        TestApps.install("com.example.cam", "Cam", "CAMERA");
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class,
                new Intent().putExtra(AppState.PACKAGE_NAME, "com.example.cam")).setup().get();

        detail.findViewById(R.id.tvKeep).performClick();
        Dialog discarded = ShadowDialog.getLatestDialog();
        // BaseApplication records the screen width, so the window is 90% of it, not 0 wide.
        assertTrue(ninetyPercentOfScreen() > 0);
        assertEquals(ninetyPercentOfScreen(), discarded.getWindow().getAttributes().width);
        discarded.findViewById(R.id.tvDiscard).performClick();
        assertFalse(discarded.isShowing());
        // Discarding must not add the package to the stored KEEP_APPS set.
        assertFalse(AppPref.getInstance(detail).getStringSet("KEEP_APPS", new HashSet<>()).contains("com.example.cam"));
    }

    @Test
    public void settingsAlertShowsWithTheAppCompatThemeAndCancelCloses() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // A platform theme would make the AppCompat builder fail, and nothing would show.
        AppUtils.showPermissionSettingsDialog(activity, 29);
        AlertDialog cancelled = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(cancelled.isShowing());
        assertEquals(activity.getString(R.string.permission_settings_msg), text(cancelled, android.R.id.message));
        cancelled.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The dialog may close through a message posted to the main looper, so the looper is run
        // before isShowing is checked.
        ShadowLooper.idleMainLooper();
        assertFalse(cancelled.isShowing());
        // Cancel must not open the system settings screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void rationaleDialogShowsItsTextAndSkipClosesWithoutAsking() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Two location permissions are passed with request code 29.
        String[] location = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        AppUtils.requestPermissionsWithRationale(activity, 29, location, "Title", "Why");
        Dialog skipped = ShadowDialog.getLatestDialog();
        assertEquals("Why", text(skipped, R.id.tvPurposePermissionMsg));
        skipped.findViewById(R.id.tvSkip).performClick();
        assertFalse(skipped.isShowing());
        // Skip must close the dialog without a permission request being recorded.
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void permissionDialogButtonsCloseTheDialogTheyBelongTo() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        List<String> taps = new ArrayList<>();
        // Three dialogs are stacked, and the reference to each is taken right after it is shown.
        PermissionDialogs.showDialog(activity, "First", "Why", v -> taps.add("allow"), v -> taps.add("skip"));
        Dialog first = ShadowDialog.getLatestDialog();
        PermissionDialogs.showCustomDialog(activity, "Second", "Why", v -> taps.add("allow"), v -> taps.add("skip"));
        Dialog second = ShadowDialog.getLatestDialog();
        PermissionDialogs.showCustomDialog(activity, "Third", "Why", v -> taps.add("allow"), v -> taps.add("skip"));
        Dialog third = ShadowDialog.getLatestDialog();

        first.findViewById(R.id.tvAllow).performClick();
        second.findViewById(R.id.tvSkip).performClick();
        assertFalse(first.isShowing() || second.isShowing());
        assertTrue(third.isShowing());
        // Allow on the first and skip on the second close exactly those two and leave the third
        // showing. The taps are recorded in click order.
        assertEquals(Arrays.asList("allow", "skip"), taps);
    }
}
