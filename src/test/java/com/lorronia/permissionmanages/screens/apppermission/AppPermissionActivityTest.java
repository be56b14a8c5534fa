/*
 * Tests the permissions overview screen. The first test installs the standard risk-level apps and
 * checks that each risk row shows its count and a progress bar, and that each row, along with the
 * system, keep and recent rows, starts the right screen with the right extras. The second denies
 * the usage-stats app op and follows the recent-apps row through the permission dialog, the
 * settings request, the delayed hint overlay and the returned results. setUsageAccess changes the
 * op mode between results to show that only the mode decides whether the list opens.
 */
package com.lorronia.permissionmanages.screens.apppermission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorronia.permissionmanages.R;
import com.lorronia.permissionmanages.TestApps;
import com.lorronia.permissionmanages.activities.TransparentActivity;
import com.lorronia.permissionmanages.screens.evridex.EvriDexAppsNotificationActivity;
import com.lorronia.permissionmanages.screens.keep.KeepAppsActivity;
import com.lorronia.permissionmanages.screens.sysApp.SystemAppActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AppPermissionActivityTest {

    @Before
    public void setUp() {
        // Makes the screen's AsyncTask loading run inline so the counts are ready after one idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static AppPermissionActivity open() {
        AppPermissionActivity activity = Robolectric.buildActivity(AppPermissionActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Clicks a row and returns the screen it started. */
    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Sets the GET_USAGE_STATS op for this app's own uid, which the screen checks before opening
     * recent apps.
     */
    private static void setUsageAccess(int mode) {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName(), mode);
    }

    @Test
    public void countsTheUserAppsByRiskAndEachRowOpensItsScreen() {
        TestApps.installOneAppPerRiskLevel();
        // A second high-risk app, so high counts 2: a.high and a.high2, while a.kept and a.sys are
        // left out.
        TestApps.install("a.high2", "High 2", "RECORD_AUDIO");

        AppPermissionActivity activity = open();
        int[] counts = {R.id.tvHighRisk, R.id.tvMedRisk, R.id.tvLowRisk, R.id.tvNoRisk};
        int[] bars = {R.id.pbHighRisk, R.id.pbMedRisk, R.id.pbLowRisk, R.id.pbNoRisk};
        // Only the four counted apps' 1 + 1 + 1 plus high's 2 add up to 5, the bars' max;
        // a.unknown, a.kept and a.sys are not in any count.
        int[] expected = {2, 1, 1, 1};
        int[] rows = {R.id.rlHighRisk, R.id.rlMedRisk, R.id.rlLowRisk, R.id.rlNoRisk};
        for (int i = 0; i < 4; i++) {
            assertEquals(String.valueOf(expected[i]), ((TextView) activity.findViewById(counts[i])).getText().toString());
            ProgressBar bar = activity.findViewById(bars[i]);
            assertEquals(expected[i], bar.getProgress());
            assertEquals(5, bar.getMax());
            Intent list = click(activity, rows[i]);
            assertEquals(SystemAppActivity.class.getName(), list.getComponent().getClassName());
            // RISK_TYPE is the row index, 0 for high through 3 for none.
            assertEquals(i, list.getIntExtra("RISK_TYPE", -1));
            // The default of true makes the check fail if the extra is missing.
            assertFalse(list.getBooleanExtra("IS_SYSTEM_APP", true));
        }
        Intent system = click(activity, R.id.llSystemApp);
        assertEquals(SystemAppActivity.class.getName(), system.getComponent().getClassName());
        assertTrue(system.getBooleanExtra("IS_SYSTEM_APP", false));
        assertEquals(KeepAppsActivity.class.getName(), click(activity, R.id.llKeepApp).getComponent().getClassName());
        Intent recent = click(activity, R.id.llRecentApp);
        assertEquals(EvriDexAppsNotificationActivity.class.getName(), recent.getComponent().getClassName());
        assertTrue(recent.getBooleanExtra("FROM_HOME", false));
        click(activity, R.id.iBtnBack);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void recentAppsWithoutUsageAccessAsksForItThenOpensOnceGranted() {
        setUsageAccess(AppOpsManager.MODE_IGNORED);
        AppPermissionActivity activity = open();
        assertNull(click(activity, R.id.llRecentApp));
        ShadowDialog.getLatestDialog().findViewById(R.id.tvProceed).performClick();
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("android.settings.USAGE_ACCESS_SETTINGS", settings.intent.getAction());
        // The screen uses request code 336 for the usage-access settings request.
        assertEquals(336, settings.requestCode);
        // Advances the clock 500 ms so the delayed start of the hint overlay runs.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        Intent hint = shadowOf(activity).getNextStartedActivity();
        assertEquals(TransparentActivity.class.getName(), hint.getComponent().getClassName());
        assertTrue(hint.hasExtra("IS_FOR_USAGE"));
        // Clears the queue so the null check below sees only starts caused by the results.
        shadowOf(activity).clearNextStartedActivities();

        // Both results are RESULT_CANCELED; only the op mode differs, so nothing opens before the
        // grant and the list opens after it.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(activity).getNextStartedActivity());
        setUsageAccess(AppOpsManager.MODE_ALLOWED);
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertEquals(EvriDexAppsNotificationActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
