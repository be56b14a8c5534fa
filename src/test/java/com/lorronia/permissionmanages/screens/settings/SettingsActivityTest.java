/*
 * Drives the settings screen end to end against a real WorkManager whose executors run each task
 * inline on the calling thread, so enqueues and cancels are visible as soon as a click returns. It
 * checks the notification interval picker and the recent-apps switch through the stored prefs and
 * the unique work named after RecentNotificationWorkManager. It then checks the two rows that
 * start the privacy policy and licence screens. The delegate installed in the test is cleared
 * after each test.
 */
package com.lorronia.permissionmanages.screens.settings;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.work.*;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.lorronia.permissionmanages.R;
import com.lorronia.permissionmanages.datalayers.storage.AppPref;
import com.lorronia.permissionmanages.screens.license.LicenseActivity;
import com.lorronia.permissionmanages.screens.privacypolicy.PrivacyPolicyActivity;
import com.lorronia.permissionmanages.workmanage.RecentNotificationWorkManager;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * The Robolectric application is the context for both WorkManager and AppPref, so the activity
     * and the test read the same store.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Clearing the delegate stops the inline WorkManager built for one test from being
        // returned to the next.
        WorkManagerImpl.setDelegate(null);
    }

    /**
     * Returns the last WorkInfo recorded for the unique work, which is the current one after a
     * replace or a re-enqueue; an empty list would throw here.
     */
    private WorkInfo recentWork() throws Exception {
        List<WorkInfo> infos = WorkManager.getInstance(app).getWorkInfosForUniqueWork(RecentNotificationWorkManager.class.getName()).get();
        return infos.get(infos.size() - 1);
    }

    @Test
    public void setsTheRecentAppsWorkAndOpensPrivacyPolicyAndLicences() throws Exception {
        // Both the configuration executor and the task executor are Runnable::run, so no
        // background thread is left to idle before asserting on work state.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, new Configuration.Builder().setExecutor(Runnable::run).build(),
                new WorkManagerTaskExecutor(Runnable::run), true));
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        TextView tvNotiTime = activity.findViewById(R.id.tvNotiTime);
        // With nothing stored, the screen shows the default of 3 hours, matching the default the
        // test passes to getValue below.
        assertEquals("Every 3 hours", tvNotiTime.getText().toString());

        // A new interval replaces the work; the switch cancels it and enqueues it again.
        activity.findViewById(R.id.llNotiTime).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        // List position 2 in the interval dialog stores 6 under NOTI_TIME; the default 3 is only
        // returned when nothing was written.
        assertEquals(6, AppPref.getInstance(app).getValue("NOTI_TIME", 3));
        assertEquals("Every 6 hours", tvNotiTime.getText().toString());
        WorkInfo scheduled = recentWork();
        assertFalse(scheduled.getState().isFinished());
        activity.findViewById(R.id.swRecentNoti).performClick();
        assertFalse(AppPref.getInstance(app).getValue("IS_RECENT_NOTI", true));
        assertEquals(WorkInfo.State.CANCELLED, recentWork().getState());
        activity.findViewById(R.id.swRecentNoti).performClick();
        // Switching back on enqueues a new request rather than reviving the cancelled one, so the
        // id differs from the one scheduled after the interval change.
        assertNotEquals(scheduled.getId(), recentWork().getId());
        assertFalse(recentWork().getState().isFinished());

        activity.findViewById(R.id.llPrivacy).performClick();
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), privacy.getComponent().getClassName());
        // The privacy row passes the link string resource to PrivacyPolicyActivity in the "url"
        // extra.
        assertEquals(activity.getString(R.string.ph_privacy_policy_link), privacy.getStringExtra("url"));
        activity.findViewById(R.id.llLicense).performClick();
        assertEquals(LicenseActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
