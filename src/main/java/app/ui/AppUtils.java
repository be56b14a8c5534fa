/*
 * Static helpers whose only state is the two risk colour tables; every method gets its Context,
 * PackageManager or AppPref as an argument. App listings all pass through getPackages, which drops
 * the excluded package and the packages saved under KEEP_APPS and then splits on the FLAG_SYSTEM
 * bit; toAppDetails turns the survivors into models using the label and icon fallbacks. Group
 * lookups read AppState.PERMISSION_GROUPS, risk colours index two parallel arrays through
 * riskIndex, and history entries are appended to the HISTORY_APPS string set.
 */
package app.ui;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.lorronia.permissionmanages.R;
import com.lorronia.permissionmanages.datalayers.model.AppDetails;
import com.lorronia.permissionmanages.datalayers.model.PermissionModel;
import com.lorronia.permissionmanages.datalayers.storage.AppPref;
import com.lorronia.permissionmanages.services.PermissionAccessibilityService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Helpers the screens share: layouts, package info, permission groups, risk colours, access checks,
 * prompts and notifications.
 */
public class AppUtils {
    /** Minutes before the new-install check runs after the home screen starts. */
    private static final long WORK_START_DELAY_MINUTES = 15;

    public static View inflateView(Activity activity, int layoutId) {
        // With a null root, the layout_ attributes on the layout's top view are not applied;
        // whoever attaches the view supplies its layout params.
        return activity.getLayoutInflater().inflate(layoutId, null);
    }

    /** The app's label, or the package name when it has none or is not installed. */
    public static String getAppName(PackageManager packageManager, String packageName) {
        try {
            // Flags 0 asks for no extra metadata; an uninstalled package throws and falls through
            // to returning the package name.
            ApplicationInfo info = packageManager.getApplicationInfo(packageName, 0);
            CharSequence label = packageManager.getApplicationLabel(info);
            if (!TextUtils.isEmpty(label)) {
                return label.toString();
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return packageName;
    }

    public static Drawable getAppIcon(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        try {
            return packageManager.getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            // The system's generic activity icon stands in when the package is gone, so this path
            // never gives null.
            return packageManager.getDefaultActivityIcon();
        }
    }

    public static int getTargetSdkVersion(PackageManager packageManager, String packageName) {
        try {
            return packageManager.getApplicationInfo(packageName, 0).targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package reports the device's own SDK level, as if the app targeted the
            // running platform.
            return Build.VERSION.SDK_INT;
        }
    }

    /** The installed user apps to scan: all but this app and the kept apps. */
    public static List<String> getFilteredPackages(PackageManager packageManager, AppPref appPref, String excludePackage) {
        List<String> packages = new ArrayList<>();
        // false selects non-system apps only.
        for (PackageInfo info : getPackages(packageManager, appPref, excludePackage, false)) {
            packages.add(info.packageName);
        }
        return packages;
    }

    /** The installed user apps, all but this app and the kept apps; the caller filters by risk. */
    public static List<AppDetails> getInstalledApps(Context context, PackageManager packageManager, AppPref appPref, String ownPackage, int riskFilter) {
        // Same user-app selection as getFilteredPackages, turned into models.
        return toAppDetails(context, packageManager, getPackages(packageManager, appPref, ownPackage, false));
    }

    /** The installed system apps, all but this app and the kept apps. */
    public static List<AppDetails> getSystemApps(Context context, PackageManager packageManager, AppPref appPref, String ownPackage) {
        // true keeps only apps with the FLAG_SYSTEM bit.
        return toAppDetails(context, packageManager, getPackages(packageManager, appPref, ownPackage, true));
    }

    private static List<PackageInfo> getPackages(PackageManager packageManager, AppPref appPref, String excludePackage, boolean systemApps) {
        // Packages saved under KEEP_APPS are left out of every listing; with nothing saved, the
        // default empty set excludes none.
        Set<String> keptApps = appPref.getStringSet("KEEP_APPS", new HashSet<>());
        List<PackageInfo> packages = new ArrayList<>();
        // Flags 0 fills in basic package data only, without the requested permissions.
        for (PackageInfo info : packageManager.getInstalledPackages(0)) {
            // A package without applicationInfo is skipped before its flags are read below.
            if (info.applicationInfo == null || info.packageName.equals(excludePackage) || keptApps.contains(info.packageName)) {
                continue;
            }
            boolean isSystem = (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
            // Equality keeps one side only: systemApps true keeps flagged apps, false keeps the
            // rest.
            if (isSystem == systemApps) {
                packages.add(info);
            }
        }
        return packages;
    }

    private static List<AppDetails> toAppDetails(Context context, PackageManager packageManager, List<PackageInfo> packages) {
        List<AppDetails> apps = new ArrayList<>();
        for (PackageInfo info : packages) {
            // The last argument is true when the app targets below API 23, the level where runtime
            // permission requests began; such apps get their permissions at install time.
            apps.add(new AppDetails(getAppName(packageManager, info.packageName), info.packageName,
                    getAppIcon(context, info.packageName), -1, 0, info.firstInstallTime,
                    info.applicationInfo.targetSdkVersion < Build.VERSION_CODES.M));
        }
        return apps;
    }

    public static ActivityManager.MemoryInfo getMemoryInfo(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Returns null when the service is unavailable, so callers must check before reading the
        // fields.
        if (activityManager == null) {
            return null;
        }
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // Fills the passed object in place; the figures are a snapshot taken at this call.
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo;
    }

    /** The full names of the runtime permissions in a permission group. */
    public static Collection<String> getPermissionsInGroup(String permissionGroup) {
        List<String> permissions = AppState.PERMISSION_GROUPS.get(permissionGroup);
        // A known group gives the stored list itself; an unknown one gives a fresh empty list.
        return permissions == null ? new ArrayList<>() : permissions;
    }

    /** The group of a runtime permission, or "" when it is in none. */
    public static String getPermissionGroup(String permission) {
        // Linear scan in group order that matches full names only: android.permission.CAMERA finds
        // the camera group, plain CAMERA finds nothing and gives the empty string.
        for (Map.Entry<String, List<String>> group : AppState.PERMISSION_GROUPS.entrySet()) {
            if (group.getValue().contains(permission)) {
                return group.getKey();
            }
        }
        return "";
    }

    /** A permission label as a title: trimmed, first letter upper case. */
    public static String cleanLabel(String label) {
        // label must not be null. Example: "  read contacts " trims to "read contacts" and becomes
        // "Read contacts"; only the first character changes.
        String trimmed = label.trim();
        if (trimmed.isEmpty()) {
            return trimmed;
        }
        return Character.toUpperCase(trimmed.charAt(0)) + trimmed.substring(1);
    }

    /** The granted permissions as readable words, e.g. "Camera, Read contacts". */
    public static String getPermissionSummary(Context context, List<String> permissions) {
        if (permissions == null || permissions.isEmpty()) {
            return context.getString(R.string.no_dangerous_permissions);
        }
        List<String> names = new ArrayList<>();
        for (String permission : permissions) {
            // Expects short names: READ_CONTACTS lowercases to read_contacts, the underscore
            // becomes a space, and cleanLabel capitalises it to Read contacts.
            names.add(cleanLabel(permission.toLowerCase().replace('_', ' ')));
        }
        return TextUtils.join(", ", names);
    }

    /** Risk colours by level + 1: -1 unknown, 0 none, 1 low, 2 medium, 3 high. */
    private static final int[] RISK_COLORS = {R.color.riskUnknown, R.color.riskNone, R.color.riskLow,
            R.color.riskMedium, R.color.riskHigh};
    /**
     * Parallel to RISK_COLORS with the same index order; adding a level means extending both
     * arrays and riskIndex together.
     */
    private static final int[] RISK_TRACK_COLORS = {R.color.riskUnknownTrack, R.color.riskNoneTrack,
            R.color.riskLowTrack, R.color.riskMediumTrack, R.color.riskHighTrack};

    /** The colour of a risk level; a level outside -1..3 counts as unknown. */
    public static int getRiskColor(Context context, int riskLevel) {
        // Level 2 maps to index 3, riskMedium; level 7 or -5 maps to index 0, riskUnknown.
        return ContextCompat.getColor(context, RISK_COLORS[riskIndex(riskLevel)]);
    }

    /** The light track colour behind a risk ring of that level. */
    public static int getRiskTrackColor(Context context, int riskLevel) {
        return ContextCompat.getColor(context, RISK_TRACK_COLORS[riskIndex(riskLevel)]);
    }

    private static int riskIndex(int riskLevel) {
        // -1 fails the range test and lands at index 0 through the else branch, the same slot as
        // any out-of-range level.
        return riskLevel >= 0 && riskLevel <= 3 ? riskLevel + 1 : 0;
    }

    /** The resource a theme attribute points at. */
    public static int resolveAttr(int attr, Context context) {
        TypedValue typedValue = new TypedValue();
        // resolveRefs true follows attribute references to the final value. The boolean result is
        // ignored, so a missing attribute leaves the TypedValue at its defaults.
        context.getTheme().resolveAttribute(attr, typedValue, true);
        // 0 when the attribute is missing or holds a literal written directly in the theme rather
        // than a resource reference.
        return typedValue.resourceId;
    }

    /** The colour a theme attribute holds. */
    public static int getAttrColor(int attr, Context context) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attr, typedValue, true);
        // For a colour value, data holds the ARGB int; a missing attribute leaves 0, which is
        // fully transparent.
        return typedValue.data;
    }

    /** Whether the user has turned on this app's accessibility service. */
    public static boolean isAccessibilityEnabled(Context context) {
        // The setting is a colon-separated list of flattened component names.
        String enabledServices = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (TextUtils.isEmpty(enabledServices)) {
            return false;
        }
        // Comparing ComponentName objects, not strings, matches both the short "pkg/.Class" and
        // the full flattened form of the same service.
        ComponentName service = new ComponentName(context, PermissionAccessibilityService.class);
        for (String enabled : enabledServices.split(":")) {
            // unflattenFromString returns null for a malformed entry, which equals() treats as no
            // match.
            if (service.equals(ComponentName.unflattenFromString(enabled))) {
                return true;
            }
        }
        return false;
    }

    /** Whether the user has given this app usage access. */
    public static boolean hasUsageAccess(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (appOps == null) {
            return false;
        }
        // Only MODE_ALLOWED counts; MODE_DEFAULT, where the decision falls back to the permission
        // check, is read here as no access.
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    /**
     * Asks the user to let the app ignore battery optimisation, unless it already does. With
     * markAsked, the request is not repeated on later starts.
     */
    public static void requestIgnoreBatteryOptimization(Activity activity, int requestCode, boolean markAsked) {
        PowerManager powerManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        // The request screen opens only when the app is not already exempt; a null PowerManager
        // skips it.
        if (powerManager != null && !powerManager.isIgnoringBatteryOptimizations(activity.getPackageName())) {
            try {
                Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
                        Uri.parse("package:" + activity.getPackageName()));
                // The request code lets the activity recognise the result in onActivityResult.
                activity.startActivityForResult(intent, requestCode);
            } catch (ActivityNotFoundException e) {
                // A device without that settings screen only logs the exception and shows nothing.
                e.printStackTrace();
            }
        }
        // Written whether or not the screen was shown, so an exempt app or a missing screen still
        // counts as asked.
        if (markAsked) {
            AppPref.getInstance(activity).setValue("IsFirstTimeRun", true);
        }
    }

    /** Explains why the permissions are needed; Allow requests them, Skip closes the dialog. */
    public static void requestPermissionsWithRationale(Activity activity, int requestCode, String[] permissions, String title, String message) {
        PermissionDialogs.showCustomDialog(activity, title, message,
                v -> {
                    // The rationale closes before the system request starts, so only the system
                    // prompt remains on screen.
                    PermissionDialogs.dismissDialog();
                    PermissionDialogs.requestPermissions(activity, permissions, requestCode);
                },
                v -> PermissionDialogs.dismissDialog());
    }

    /** Explains that a denied permission can only be given on the app's own settings page, and opens it. */
    public static void showPermissionSettingsDialog(Activity activity, int requestCode) {
        AppDialogs.showAlertDialog(activity, activity.getString(R.string.permission_settings_title),
                activity.getString(R.string.permission_settings_msg), activity.getString(R.string.permission_settings_open),
                activity.getString(R.string.permission_settings_cancel), false, true,
                (dialog, which) -> {
                    // The package: URI selects this app's details page in system settings.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.parse("package:" + activity.getPackageName()));
                    try {
                        activity.startActivityForResult(intent, requestCode);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                },
                (dialog, which) -> dialog.dismiss());
    }

    public static long getWorkStartDelayMinutes() {
        return WORK_START_DELAY_MINUTES;
    }

    /** Posts a notification on the given channel; a tap starts the given intent. */
    public static void showNotification(Context context, String channelId, int id, String title, String text, Intent tapIntent) {
        // From Android 13 on, posting needs the runtime POST_NOTIFICATIONS grant; without it the
        // method returns silently.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(context,
                Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            // Creating a channel whose id already exists does not reset the user's settings for
            // it, so this can run before every post; every channel is named after the app.
            manager.createNotificationChannel(new NotificationChannel(channelId,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // NEW_TASK lets the intent start from a non-activity context such as a service or
        // receiver.
        tapIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // id is both request code and notification id: a repeated id replaces the earlier
        // notification and, with FLAG_UPDATE_CURRENT, the earlier intent's extras. FLAG_IMMUTABLE
        // is required for apps targeting Android 12 and later.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, tapIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        NotificationManagerCompat.from(context).notify(id, builder.build());
    }

    /**
     * Appends a permission change to the history, in the form the history screen reads:
     * pkg,time,oldRisk,newRisk,name:group:state[:locationforone:tag],...
     */
    public static void saveHistoryEntry(Context context, String packageName, int oldRisk, int newRisk, List<PermissionModel> changed) {
        // Fields are split by commas and colons, so the history reader depends on names, groups
        // and tags holding neither character. With an empty changed list the entry is just the
        // four leading fields.
        StringBuilder entry = new StringBuilder(packageName).append(',').append(System.currentTimeMillis())
                .append(',').append(oldRisk).append(',').append(newRisk);
        for (PermissionModel model : changed) {
            entry.append(',').append(model.getPermissionName()).append(':').append(model.getPermissionGroup())
                    .append(':').append(model.getEnable());
            // The location pair is added only for a non-empty tag, so each permission has three or
            // five colon-separated parts.
            if (!TextUtils.isEmpty(model.getPermissionTagForLocation())) {
                entry.append(":locationforone:").append(model.getPermissionTagForLocation());
            }
        }
        AppPref appPref = AppPref.getInstance(context);
        // Read, add, write back: the whole set is stored again each time. A Set keeps no insertion
        // order, so order must come from the time field, and an identical entry string merges with
        // the earlier one.
        Set<String> history = appPref.getStringSet("HISTORY_APPS", new HashSet<>());
        history.add(entry.toString());
        appPref.setStringSet("HISTORY_APPS", history);
    }
}
