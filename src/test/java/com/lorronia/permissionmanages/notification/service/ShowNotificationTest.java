/*
 * Runs the install-notification path end to end. setUp points WorkManager at this test's
 * application with inline executors and grants POST_NOTIFICATIONS, so enqueuing
 * NotificationWorkStart runs it at once. The worker broadcasts to the ShowNotification receiver,
 * which posts to the NotificationManager, whose shadow the tests read back. The first test follows
 * a new launchable app from the notification's text through its tap intent into DetailActivity and
 * back out to Home. The second sends the receiver a package with no launcher activity and expects
 * nothing to be posted.
 */
package com.lorronia.permissionmanages.notification.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.TextView;

import androidx.work.Configuration;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.lorronia.permissionmanages.R;
import com.lorronia.permissionmanages.TestApps;
import com.lorronia.permissionmanages.notification.workmanager.NotificationWorkStart;
import com.lorronia.permissionmanages.screens.detail.DetailActivity;
import com.lorronia.permissionmanages.screens.home.HomeActivity;
import com.lorronia.permissionmanages.utils.room.TestUsage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShowNotificationTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        // Runs before anything else, because the first start-work run must see no earlier record
        // in order to post nothing.
        TestUsage.reset();
        app = RuntimeEnvironment.getApplication();
        // A fresh WorkManager on this test's application, running its work inline.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app,
                new Configuration.Builder().setExecutor(Runnable::run).build(),
                new WorkManagerTaskExecutor(Runnable::run), true));
        // Without this grant, notifications would not be posted on API levels that require
        // POST_NOTIFICATIONS.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    @After
    public void tearDown() {
        // Drops the delegate so later tests, which get a new application, do not reuse this
        // WorkManager.
        WorkManagerImpl.setDelegate(null);
    }

    /**
     * The MAIN/LAUNCHER filter matters: an app installed without one, as in the second test, gets
     * no notification.
     */
    private static void installLaunchable(String pkg, String label, String... permissions) {
        TestApps.install(pkg, label, permissions);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(TestApps.packageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(TestApps.packageManager()).addIntentFilterForActivity(main, filter);
    }

    private void runStartWork() throws Exception {
        // Both executors run inline, so the worker has finished by the time the enqueue result
        // returns.
        WorkManager.getInstance(app).enqueue(new OneTimeWorkRequest.Builder(NotificationWorkStart.class).build()).getResult().get();
        // Runs the broadcast delivery and the receiver's work, which happen on the main looper.
        ShadowLooper.idleMainLooper();
    }

    private List<Notification> posted() {
        return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    @Test
    public void startWorkNotifiesANewLaunchableAppWithItsLabelAndSummaryAndTheTapOpensItsDetail() throws Exception {
        // The first run only records what is installed; the next notifies the new app.
        installLaunchable("com.example.old", "Old", "CAMERA");
        runStartWork();
        assertTrue(posted().isEmpty());

        // RECORD_AUDIO is requested but denied, so the message below names only the Camera group
        // label defined in TestApps.
        installLaunchable("com.example.cam", "Cam", "CAMERA", "-RECORD_AUDIO");
        runStartWork();
        assertEquals(1, posted().size());
        Notification notification = posted().get(0);
        // The channel id is the app's package name followed by "ANDROID".
        assertEquals(app.getPackageName() + "ANDROID", notification.getChannelId());
        assertEquals(app.getString(R.string.app_name), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(app.getString(R.string.app_installed_notification_message, "Cam", "Camera"),
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // getSavedIntent unwraps the PendingIntent so its target and extras can be checked.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(DetailActivity.class.getName(), tap.getComponent().getClassName());
        assertTrue(tap.getBooleanExtra(DetailActivity.LAUNCHED_FROM_INSTALL_NOTIFICATION, false));
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, tap).setup().get();
        assertEquals("Cam", ((TextView) detail.findViewById(R.id.tvAppName)).getText().toString());
        // Back, then Exit on the no-changes dialog: Home, in a new task.
        detail.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvExit).performClick();
        Intent home = shadowOf(detail).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Masks the flags so the check holds whatever other flags the intent carries.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void receiverPostsNothingForAnAppWithoutALauncherActivity() {
        TestApps.install("com.example.svc", "Svc", "CAMERA");
        // Sends the same PACKAGE_NAME and UNIQUE_ID extras the worker sends, straight to the
        // receiver.
        app.sendBroadcast(new Intent(app, ShowNotification.class).putExtra("PACKAGE_NAME", "com.example.svc").putExtra("UNIQUE_ID", 7));
        ShadowLooper.idleMainLooper();
        assertTrue(posted().isEmpty());
    }
}
