/*
 * Fakes installed apps for the tests by building PackageInfo records by hand and installing them
 * on Robolectric's shadow package manager. Every install also (re)defines a fixed table of
 * dangerous platform permissions with group labels, so the screens under test can look up labels
 * and groups for the permissions an app requests. installOneAppPerRiskLevel builds a standard set
 * of apps and writes the KEEP_APPS preference, and rows() lays out a RecyclerView at a fixed pixel
 * size to read back its child rows. packageManager() is the one instance every helper and test
 * shares.
 */
package com.lorronia.permissionmanages;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lorronia.permissionmanages.datalayers.storage.AppPref;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Installs apps on the test device's package manager. Each permission given as "NAME" is requested
 * and granted, "-NAME" is requested but not granted; NAME is a short android.permission name.
 * Robolectric's platform knows only the contacts and calendar permissions, so the other runtime
 * permissions the tests use are defined here as the device defines them.
 */
public final class TestApps {

    /**
     * Static helpers only; never instantiated.
     */
    private TestApps() {
    }

    /**
     * Shorthand for a user app (no FLAG_SYSTEM) that targets SDK 33.
     */
    public static PackageInfo install(String packageName, String label, String... permissions) {
        return install(packageName, label, false, 33, permissions);
    }

    public static PackageInfo install(String packageName, String label, boolean system, int targetSdk, String... permissions) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Install time is the current clock, so apps installed later in a test count as newer.
        info.firstInstallTime = System.currentTimeMillis();
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.targetSdkVersion = targetSdk;
        // Either exactly FLAG_SYSTEM or no flags at all.
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        info.requestedPermissions = new String[permissions.length];
        info.requestedPermissionsFlags = new int[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            // A leading "-" marks the permission as requested but not granted.
            boolean granted = !permissions[i].startsWith("-");
            // replace removes every "-", not only the leading one; for example "-CAMERA" becomes
            // android.permission.CAMERA with no grant flag.
            info.requestedPermissions[i] = "android.permission." + permissions[i].replace("-", "");
            // The flag is either REQUESTED_PERMISSION_GRANTED or 0; no other request flags are
            // set.
            info.requestedPermissionsFlags[i] = granted ? PackageInfo.REQUESTED_PERMISSION_GRANTED : 0;
        }
        // Called on every install, so the definitions are present whichever test installs an app
        // first.
        definePlatformPermissions();
        shadowOf(packageManager()).installPackage(info);
        return info;
    }

    private static void definePlatformPermissions() {
        // Each row holds the short permission name, the group suffix, the group label, and the
        // permission label; LOCATION and PHONE are added once for each row that names them.
        String[][] platform = {
                {"CAMERA", "CAMERA", "Camera", "take pictures and videos"},
                {"RECORD_AUDIO", "MICROPHONE", "Microphone", "record audio"},
                {"ACCESS_FINE_LOCATION", "LOCATION", "Location", "access precise location"},
                {"ACCESS_COARSE_LOCATION", "LOCATION", "Location", "access approximate location"},
                {"READ_SMS", "SMS", "SMS", "read your text messages"},
                {"READ_PHONE_STATE", "PHONE", "Phone", "read phone status and identity"},
                {"READ_PHONE_NUMBERS", "PHONE", "Phone", "read phone numbers"},
                {"CALL_PHONE", "PHONE", "Phone", "directly call phone numbers"},
        };
        for (String[] permission : platform) {
            PermissionGroupInfo group = new PermissionGroupInfo();
            group.name = "android.permission-group." + permission[1];
            group.nonLocalizedLabel = permission[2];
            shadowOf(packageManager()).addPermissionGroupInfo(group);
            PermissionInfo info = new PermissionInfo();
            info.name = "android.permission." + permission[0];
            info.group = group.name;
            // Dangerous protection marks these as runtime permissions, matching how the device
            // defines them.
            info.protectionLevel = PermissionInfo.PROTECTION_DANGEROUS;
            info.nonLocalizedLabel = permission[3];
            shadowOf(packageManager()).addPermissionInfo(info);
        }
    }

    /**
     * One user app at each risk level (high, medium, low, none), one with no scored permission, and
     * two high-risk apps that the risk lists leave out: a kept app and a system app.
     */
    public static void installOneAppPerRiskLevel() {
        // CAMERA alone is the high-risk case; installing the same permission in a.kept and a.sys
        // below shows that only the keep list and the system flag exclude those two.
        install("a.high", "High", "CAMERA");
        install("a.med", "Med", "READ_PHONE_STATE");
        // GET_ACCOUNTS is not in the table above; it relies on the contacts permissions
        // Robolectric's platform already defines.
        install("a.low", "Low", "GET_ACCOUNTS");
        // Requested but denied, so this app holds no granted permission.
        install("a.none", "None", "-CAMERA");
        install("a.unknown", "Unknown");
        install("a.kept", "Kept", "CAMERA");
        install("a.sys", "Sys", true, 33, "CAMERA");
        // Written after the installs; it replaces any earlier keep set with just a.kept.
        AppPref.getInstance(RuntimeEnvironment.getApplication()).setStringSet("KEEP_APPS", Collections.singleton("a.kept"));
    }

    /** The rows a list shows once it is laid out on a phone-sized screen. */
    public static List<View> rows(RecyclerView list) {
        // Both measure specs are 0, which is UNSPECIFIED; the layout then gives 1080 by 1920
        // pixels, so only rows that fit in that height are created and returned.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /**
     * Robolectric's application context returns the same package manager each time, so shadowOf on
     * it sees every app installed earlier in the test.
     */
    public static PackageManager packageManager() {
        return RuntimeEnvironment.getApplication().getPackageManager();
    }
}
