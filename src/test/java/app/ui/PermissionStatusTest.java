/*
 * Tests the per-group permission status rules against packages installed through TestApps.
 */
package app.ui;

import static org.junit.Assert.assertEquals;

import android.content.pm.PackageManager;

import com.lorronia.permissionmanages.TestApps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui.AppState.PermissionStatus;

/** The status rules the group screen lists apps by. */
@RunWith(RobolectricTestRunner.class)
public class PermissionStatusTest {

    private static final String CAMERA = "android.permission-group.CAMERA";
    private static final String LOCATION = "android.permission-group.LOCATION";

    @Test
    public void noWhenNothingOfTheGroupIsRequested() {
        TestApps.install("com.test.notes", "Notes", "READ_CONTACTS");
        TestApps.install("com.test.bare", "Bare");
        PackageManager pm = TestApps.packageManager();

        // The app requests only a contacts permission, which is outside the camera group, so its
        // status is NO.
        assertEquals(PermissionStatus.NO, PermissionHelper.getPermissionStatus(pm, "com.test.notes", CAMERA));
        // An app that requests no permissions is NO.
        assertEquals(PermissionStatus.NO, PermissionHelper.getPermissionStatus(pm, "com.test.bare", CAMERA));
        // A package that is not installed is also NO rather than an error.
        assertEquals(PermissionStatus.NO, PermissionHelper.getPermissionStatus(pm, "com.test.gone", CAMERA));
    }

    @Test
    public void allowedOnceAnyRequestedPermissionOfTheGroupIsGranted() {
        // From the expected results, a leading minus marks a permission that is requested but not
        // granted.
        TestApps.install("com.test.scanner", "Scanner", "-CAMERA", "RECORD_AUDIO");
        TestApps.install("com.test.map", "Map", "-ACCESS_FINE_LOCATION", "ACCESS_COARSE_LOCATION");
        PackageManager pm = TestApps.packageManager();

        // Camera is requested but not granted, so the status is HAS_NOT_ALLOWED. The granted
        // RECORD_AUDIO is in another group and does not count.
        assertEquals(PermissionStatus.HAS_NOT_ALLOWED, PermissionHelper.getPermissionStatus(pm, "com.test.scanner", CAMERA));
        // One granted permission out of two requested in the location group is enough for
        // HAS_ALLOWED.
        assertEquals(PermissionStatus.HAS_ALLOWED, PermissionHelper.getPermissionStatus(pm, "com.test.map", LOCATION));
    }
}
