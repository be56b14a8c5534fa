/*
 * Robolectric tests for the keep-apps screen. Apps are kept through the detail screen's keep
 * button and its confirmation dialog, and the list is opened from the app-permission overview.
 * Rows are then deleted, opened and reloaded. AppPref's KEEP_APPS set is the state these screens
 * share; the helpers read it back and pull row views and names out of the RecyclerView.
 */
package com.lorronia.permissionmanages.screens.keep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.ui.AppState;

import com.lorronia.permissionmanages.R;
import com.lorronia.permissionmanages.TestApps;
import com.lorronia.permissionmanages.datalayers.storage.AppPref;
import com.lorronia.permissionmanages.screens.apppermission.AppPermissionActivity;
import com.lorronia.permissionmanages.screens.detail.DetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class KeepAppsActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void keptAppsAreListedDeletedOneByOneAndOpenTheirDetails() {
        TestApps.install("com.example.cam", "Cam", "CAMERA");
        TestApps.install("com.example.plain", "Plain");
        keepThroughDetail("com.example.cam");
        keepThroughDetail("com.example.plain");
        AppPermissionActivity overview = Robolectric.buildActivity(AppPermissionActivity.class).setup().get();
        overview.findViewById(R.id.llKeepApp).performClick();
        ShadowLooper.idleMainLooper();

        // The keep screen is built from the intent the overview started, so it gets the same
        // extras a real navigation would.
        KeepAppsActivity keep = Robolectric.buildActivity(KeepAppsActivity.class,
                shadowOf(overview).getNextStartedActivity()).setup().get();

        assertEquals("Keep Apps", ((TextView) keep.findViewById(R.id.tvTitle)).getText().toString());
        List<View> rows = rows(keep);
        assertEquals(2, rows.size());
        // The test does not rely on row order, so names are compared as a sorted set and each row
        // is found by the index of its name.
        assertEquals("[Cam, Plain]", new TreeSet<>(names(rows)).toString());
        View cam = rows.get(names(rows).indexOf("Cam"));
        View plain = rows.get(names(rows).indexOf("Plain"));
        assertNotNull(((ImageView) cam.findViewById(R.id.ivAppIcon)).getDrawable());
        // The delete button is tinted by risk: the high colour for the camera app and the unknown
        // colour for an app with no permissions.
        assertTint(R.color.riskHigh, cam);
        assertTint(R.color.riskUnknown, plain);

        // Deleting removes the row at once and drops the package from KEEP_APPS.
        cam.findViewById(R.id.btnDelete).performClick();
        rows = rows(keep);
        assertEquals("[Plain]", names(rows).toString());
        assertEquals(Collections.singleton("com.example.plain"), keptApps());
        rows.get(0).performClick();
        // Tapping a row opens DetailActivity with that package in the AppState.PACKAGE_NAME extra.
        Intent detail = shadowOf(keep).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("com.example.plain", detail.getStringExtra(AppState.PACKAGE_NAME));

        rows.get(0).findViewById(R.id.btnDelete).performClick();
        // Removing the last row hides the list and shows the empty view with its message.
        assertEquals(View.VISIBLE, keep.findViewById(R.id.llEmptyViewMain).getVisibility());
        assertEquals(View.GONE, keep.findViewById(R.id.rvAppList).getVisibility());
        assertEquals("No apps added in keep", ((TextView) keep.findViewById(R.id.tvEmptyMessage)).getText().toString());
        assertTrue(keptApps().isEmpty());
        keep.findViewById(R.id.iBtnBack).performClick();
        assertTrue(keep.isFinishing());
    }

    @Test
    public void aReturnToTheScreenLoadsTheKeptAppsAgain() {
        TestApps.install("com.example.cam", "Cam", "CAMERA");
        ActivityController<KeepAppsActivity> controller = Robolectric.buildActivity(KeepAppsActivity.class).setup();
        // Nothing is kept yet, so the screen opens on its empty view.
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.llEmptyViewMain).getVisibility());

        // KEEP_APPS is written directly and then the activity is paused and resumed, which shows
        // the list reloads on resume and not only at creation.
        AppPref.getInstance(app).setStringSet("KEEP_APPS", Collections.singleton("com.example.cam"));
        controller.pause().resume();

        assertEquals("[Cam]", names(rows(controller.get())).toString());
        assertEquals(View.GONE, controller.get().findViewById(R.id.llEmptyViewMain).getVisibility());
    }

    private void keepThroughDetail(String pkg) {
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class,
                new Intent(app, DetailActivity.class).putExtra(AppState.PACKAGE_NAME, pkg)).setup().get();
        detail.findViewById(R.id.tvKeep).performClick();
        // The detail screen's keep button opens a dialog, and that dialog's own tvKeep confirms
        // the choice.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvKeep).performClick();
    }

    private HashSet<String> keptApps() {
        // The copy into a new HashSet makes comparisons use set equality whatever set AppPref
        // returns; a missing key gives an empty set.
        return new HashSet<>(AppPref.getInstance(app).getStringSet("KEEP_APPS", new HashSet<>()));
    }

    private static List<View> rows(KeepAppsActivity activity) {
        return TestApps.rows(activity.findViewById(R.id.rvAppList));
    }

    private static List<String> names(List<View> rows) {
        List<String> names = new ArrayList<>();
        for (View row : rows) {
            names.add(((TextView) row.findViewById(R.id.tvAppName)).getText().toString());
        }
        return names;
    }

    private void assertTint(int colorRes, View row) {
        // PorterDuffColorFilter equality compares colour and mode, so this checks the exact
        // SRC_ATOP tint.
        assertEquals(new PorterDuffColorFilter(ContextCompat.getColor(app, colorRes), PorterDuff.Mode.SRC_ATOP),
                ((ImageView) row.findViewById(R.id.btnDelete)).getColorFilter());
    }
}
