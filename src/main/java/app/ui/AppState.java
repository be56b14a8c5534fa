/*
 * Holds intent-extra keys and tags, process-wide flags in public static fields, and two fixed
 * tables: permission groups mapped to full permission names, and short permission names mapped to
 * risk weights. The tables are filled by static initialisers when the class first loads, and
 * AppUtils reads PERMISSION_GROUPS directly through package access. Static fields return to their
 * defaults whenever the process restarts, so none of these flags outlives the process.
 */
package app.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * App-wide constants and the flags the screens share while the process lives.
 */
public class AppState {

    public static final String EXTRA_CHANGES_PERMISSIONS = "EXTRA_CHANGES_PERMISSIONS";
    public static final String EXTRA_HISTORY_DETAILS = "EXTRA_HISTORY_DETAILS";
    public static final String PACKAGE_NAME = "PACKAGE_NAME";
    /** Comma-separated packages of the recent-apps notification. */
    public static final String RECENT_APPS_EXTRA = "RECENT_APPS_EXTRA";
    public static final String TYPE_MICROPHONE = "micTag";
    public static final String TYPE_CAMERA = "camTag";
    public static final String TYPE_LOCATION = "locTag";
    /** Name of the status file in the app's data directory. */
    public static final String configFileName = "config.json";

    /**
     * Every field from here down starts at 0 or false when the process starts; nothing in this
     * class writes them.
     */
    public static int screenWidth;
    public static boolean groupPermissionsOpened;
    public static boolean firstLaunch;
    public static boolean needsRefresh;
    public static boolean isReturningHome;
    public static boolean revertInProgress;
    public static int launchCount;

    /**
     * Declaration order fixes ordinal() and compareTo as NO < HAS_NOT_ALLOWED < HAS_ALLOWED, so
     * reordering the constants changes any comparison or stored ordinal.
     */
    public enum PermissionStatus {NO, HAS_NOT_ALLOWED, HAS_ALLOWED}

    /** Runtime permission groups with their permissions, in the order the group screen lists them. */
    static final LinkedHashMap<String, List<String>> PERMISSION_GROUPS = new LinkedHashMap<>();

    static {
        // Keys are platform group names; permissions() expands each short name, so CAMERA becomes
        // android.permission.CAMERA, and insertion order is the order getGroupNames yields.
        PERMISSION_GROUPS.put("android.permission-group.CAMERA", permissions("CAMERA"));
        PERMISSION_GROUPS.put("android.permission-group.MICROPHONE", permissions("RECORD_AUDIO"));
        // No permission appears in two groups, so getPermissionGroup's first-match scan finds a
        // single answer regardless of group order.
        PERMISSION_GROUPS.put("android.permission-group.LOCATION", permissions("ACCESS_FINE_LOCATION",
                "ACCESS_COARSE_LOCATION", "ACCESS_BACKGROUND_LOCATION"));
        PERMISSION_GROUPS.put("android.permission-group.CONTACTS", permissions("READ_CONTACTS", "WRITE_CONTACTS",
                "GET_ACCOUNTS"));
        PERMISSION_GROUPS.put("android.permission-group.CALENDAR", permissions("READ_CALENDAR", "WRITE_CALENDAR"));
        PERMISSION_GROUPS.put("android.permission-group.SMS", permissions("READ_SMS", "SEND_SMS", "RECEIVE_SMS",
                "RECEIVE_MMS", "RECEIVE_WAP_PUSH"));
        PERMISSION_GROUPS.put("android.permission-group.PHONE", permissions("READ_PHONE_STATE", "READ_PHONE_NUMBERS",
                "CALL_PHONE", "ANSWER_PHONE_CALLS", "ADD_VOICEMAIL", "USE_SIP"));
        PERMISSION_GROUPS.put("android.permission-group.CALL_LOG", permissions("READ_CALL_LOG", "WRITE_CALL_LOG",
                "PROCESS_OUTGOING_CALLS"));
        PERMISSION_GROUPS.put("android.permission-group.STORAGE", permissions("READ_EXTERNAL_STORAGE",
                "WRITE_EXTERNAL_STORAGE"));
        PERMISSION_GROUPS.put("android.permission-group.SENSORS", permissions("BODY_SENSORS"));
        PERMISSION_GROUPS.put("android.permission-group.ACTIVITY_RECOGNITION", permissions("ACTIVITY_RECOGNITION"));
        PERMISSION_GROUPS.put("android.permission-group.NEARBY_DEVICES", permissions("BLUETOOTH_SCAN",
                "BLUETOOTH_CONNECT", "BLUETOOTH_ADVERTISE", "NEARBY_WIFI_DEVICES"));
    }

    /** Runtime permission short name to its risk weight: 1 low, 2 medium, 3 high. */
    private static final HashMap<String, Integer> PERMISSIONS = new LinkedHashMap<>();

    static {
        // Keys here are short names without the android.permission. prefix used in
        // PERMISSION_GROUPS, so a full name must be trimmed before lookup; a missing key gives
        // null from get.
        PERMISSIONS.put("CAMERA", 3);
        PERMISSIONS.put("RECORD_AUDIO", 3);
        PERMISSIONS.put("ACCESS_FINE_LOCATION", 3);
        PERMISSIONS.put("ACCESS_BACKGROUND_LOCATION", 3);
        // Coarse location is weighted one step below fine and background location.
        PERMISSIONS.put("ACCESS_COARSE_LOCATION", 2);
        PERMISSIONS.put("READ_CONTACTS", 2);
        PERMISSIONS.put("WRITE_CONTACTS", 2);
        PERMISSIONS.put("GET_ACCOUNTS", 1);
        PERMISSIONS.put("READ_CALENDAR", 2);
        PERMISSIONS.put("WRITE_CALENDAR", 1);
        PERMISSIONS.put("READ_SMS", 3);
        PERMISSIONS.put("SEND_SMS", 3);
        PERMISSIONS.put("RECEIVE_SMS", 3);
        PERMISSIONS.put("RECEIVE_MMS", 2);
        PERMISSIONS.put("RECEIVE_WAP_PUSH", 1);
        PERMISSIONS.put("READ_PHONE_STATE", 2);
        PERMISSIONS.put("READ_PHONE_NUMBERS", 2);
        PERMISSIONS.put("CALL_PHONE", 2);
        PERMISSIONS.put("ANSWER_PHONE_CALLS", 2);
        PERMISSIONS.put("ADD_VOICEMAIL", 1);
        PERMISSIONS.put("USE_SIP", 1);
        PERMISSIONS.put("READ_CALL_LOG", 3);
        PERMISSIONS.put("WRITE_CALL_LOG", 2);
        PERMISSIONS.put("PROCESS_OUTGOING_CALLS", 2);
        PERMISSIONS.put("READ_EXTERNAL_STORAGE", 1);
        PERMISSIONS.put("WRITE_EXTERNAL_STORAGE", 1);
        PERMISSIONS.put("BODY_SENSORS", 2);
        PERMISSIONS.put("ACTIVITY_RECOGNITION", 1);
        PERMISSIONS.put("BLUETOOTH_SCAN", 1);
        PERMISSIONS.put("BLUETOOTH_CONNECT", 1);
        PERMISSIONS.put("BLUETOOTH_ADVERTISE", 1);
        PERMISSIONS.put("NEARBY_WIFI_DEVICES", 1);
    }

    /**
     * Returns the map itself rather than a copy, so a put or remove through it is seen by every
     * caller.
     */
    public static HashMap<String, Integer> getPermissions() {
        return PERMISSIONS;
    }

    /**
     * A live key view whose iteration follows insertion order, CAMERA group first and
     * NEARBY_DEVICES last.
     */
    public static Iterable<String> getGroupNames() {
        return PERMISSION_GROUPS.keySet();
    }

    /**
     * Returns a new mutable list on each call, in argument order.
     */
    private static List<String> permissions(String... shortNames) {
        List<String> names = new ArrayList<>();
        for (String shortName : shortNames) {
            names.add("android.permission." + shortName);
        }
        return names;
    }
}
