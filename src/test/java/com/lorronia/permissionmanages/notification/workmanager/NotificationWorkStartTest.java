/*
 * Unit-tests NotificationWorkStart by calling doWork directly and capturing the broadcasts it
 * sends. It checks that the first run only stores the installed packages in InstallAppDb, that a
 * later run sends ShowNotification one intent per newly installed launchable package, and that a
 * package sent once is not sent again.
 */
package com.lorronia.permissionmanages.notification.workmanager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.*;

import androidx.work.*;

import com.lorronia.permissionmanages.TestApps;
import com.lorronia.permissionmanages.notification.service.ShowNotification;
import com.lorronia.permissionmanages.utils.room.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class NotificationWorkStartTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The package name doubles as the label; the launcher filter makes the app eligible to be
     * sent.
     */
    private static void installLaunchable(String pkg) {
        TestApps.install(pkg, pkg, "CAMERA");
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(TestApps.packageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(TestApps.packageManager()).addIntentFilterForActivity(main, filter);
    }

    /**
     * doWork runs on the calling thread; the parameters use an inline executor, run attempt 0 and
     * nulls for the other collaborators, and the recorded broadcasts are cleared first so only
     * this run's are returned.
     */
    private List<Intent> run() {
        shadowOf(app).clearBroadcastIntents();
        new NotificationWorkStart(app, new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, null, null, null)).doWork();
        return shadowOf(app).getBroadcastIntents();
    }

    @Test
    public void sendsEachNewLaunchablePackageToShowNotificationOnceAndRecordsIt() throws Exception {
        TestUsage.reset();
        installLaunchable("com.example.first");
        // The first run only records what is there.
        assertTrue(run().isEmpty());
        // The package is recorded even though nothing was sent for it.
        assertTrue(InstallAppDb.getInstance(app).getDao().getInstalledPackages().contains("com.example.first"));

        installLaunchable("com.example.added");
        // Installed with no launcher activity, so it is left out of the broadcasts below.
        TestApps.install("com.example.service", "No launcher", "CAMERA");
        List<Intent> sent = run();

        assertEquals(1, sent.size());
        assertEquals(ShowNotification.class.getName(), sent.get(0).getComponent().getClassName());
        assertEquals("com.example.added", sent.get(0).getStringExtra("PACKAGE_NAME"));
        assertTrue(sent.get(0).hasExtra("UNIQUE_ID"));
        // A third run sends nothing, since com.example.added was recorded when it was sent.
        assertTrue(run().isEmpty());
    }
}
