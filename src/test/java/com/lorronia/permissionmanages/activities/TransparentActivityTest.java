/*
 * Checks the transparent hint overlay for the two ways it can be started. The usage-access request
 * on AppPermissionActivity launches system settings and, after a delay, this overlay with the
 * usage hint; an intent with no extra gets the accessibility hint. The shared hint() helper reads
 * the shown text and also checks that a tap on the overlay finishes it.
 */
package com.lorronia.permissionmanages.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.lorronia.permissionmanages.R;
import com.lorronia.permissionmanages.screens.apppermission.AppPermissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TransparentActivityTest {

    /**
     * Asserting on isFinishing right after the click shows that the tap closes the overlay
     * synchronously.
     */
    private static String hint(Intent intent) {
        TransparentActivity activity = Robolectric.buildActivity(TransparentActivity.class, intent).setup().get();
        String text = ((TextView) activity.findViewById(R.id.tvHint)).getText().toString();
        activity.findViewById(R.id.flTransparent).performClick();
        assertTrue(activity.isFinishing());
        return text;
    }

    @Test
    public void showsTheUsageHintAfterTheUsagePageOpensElseTheAccessibilityHintAndATapCloses() {
        AppPermissionActivity overview = Robolectric.buildActivity(AppPermissionActivity.class).setup().get();
        overview.requestUsageAccess();
        // getNextStartedActivityForResult takes the settings intent off the started-activities
        // queue, so the next call sees only the overlay.
        assertEquals("android.settings.USAGE_ACCESS_SETTINGS", shadowOf(overview).getNextStartedActivityForResult().intent.getAction());
        // Advances the main looper clock by 500 ms so the delayed start of the overlay runs.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        Intent usage = shadowOf(overview).getNextStartedActivity();
        assertEquals(TransparentActivity.class.getName(), usage.getComponent().getClassName());
        assertEquals(overview.getString(R.string.hint_usage_access), hint(usage));

        // The accessibility pages start it with no extra.
        assertEquals(overview.getString(R.string.hint_accessibility),
                hint(new Intent(RuntimeEnvironment.getApplication(), TransparentActivity.class)));
    }
}
