/*
 * Checks that each row of the special permission list opens a dialog with that permission's text,
 * and that the dialog's navigate button starts the matching system settings page. Robolectric is
 * told to fail activity starts that nothing resolves. The usage access intent is made to resolve
 * and device admin is not, so one test covers both the successful start and the toast shown when
 * the start fails.
 */
package com.lorronia.permissionmanages.screens.specialpermission;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.*;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorronia.permissionmanages.R;
import com.lorronia.permissionmanages.TestApps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class SpecialPermissionActivityTest {

    @Test
    public void aRowExplainsItsSettingsPageAndOpensItWhereTheDeviceHasIt() {
        SpecialPermissionActivity activity = Robolectric.buildActivity(SpecialPermissionActivity.class).setup().get();
        // A start of a page the device lacks fails, as on a device.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ViewGroup list = activity.findViewById(R.id.llSpecialList);
        // The list holds ten rows; the test relies on row 1 being usage access and row 9 being
        // device admin.
        assertEquals(10, list.getChildCount());

        // Usage access, which this device has.
        ResolveInfo settings = new ResolveInfo();
        settings.activityInfo = new ActivityInfo();
        settings.activityInfo.packageName = "com.android.settings";
        settings.activityInfo.name = "com.android.settings.UsageAccess";
        // Registering a settings activity for ACTION_USAGE_ACCESS_SETTINGS is what lets the start
        // below succeed.
        shadowOf(TestApps.packageManager()).addResolveInfoForIntent(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), settings);
        list.getChildAt(1).performClick();
        assertEquals(activity.getString(R.string.special_usage_access_desc),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tvNavigate).performClick();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // Device admin, which it lacks.
        list.getChildAt(9).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvNavigate).performClick();
        // No resolver was added for this row's intent, so the start throws, nothing is recorded,
        // and the activity shows the sorry_feature_error toast instead.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.sorry_feature_error), ShadowToast.getTextOfLatestToast());
    }
}
