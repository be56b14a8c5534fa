/*
 * Matches another installed package's requested permissions against one permission group and
 * reports either a single status or one child row per matching permission; it also lists label
 * details for the groups AppState names. Both per-package methods build the group's member list
 * the same way. They then keep only the requested members whose short name (the text after the
 * last dot) is a key in AppState.getPermissions(). That map both filters what is shown and
 * supplies each child's risk weight.
 */
package app.ui;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.os.Build;

import com.lorronia.permissionmanages.checkupdate.PermissionChild;
import com.lorronia.permissionmanages.model.PermissionGroupDetails;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {

    /**
     * Status rules: NO when no requested permission counts; HAS_NOT_ALLOWED once a counted one is
     * found that the package does not hold; HAS_ALLOWED as soon as a counted one is held, which
     * ends the scan. Example: FINE denied then COARSE granted, both counted, gives HAS_ALLOWED,
     * and so does COARSE granted then FINE denied, because the break comes first. A
     * NameNotFoundException returns the status reached so far.
     */
    public static AppState.PermissionStatus getPermissionStatus(PackageManager packageManager, String packageName, String permissionGroup) {
        AppState.PermissionStatus permissionResult = AppState.PermissionStatus.NO;
        try {
            PackageInfo pi = packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
            if (pi == null || pi.requestedPermissions == null) {
                return permissionResult;
            } else {
                String[] permissions = pi.requestedPermissions;
                int CurrentAPI = Build.VERSION.SDK_INT;
                List<String> permissionList = new ArrayList<>();
                // API 29 and above take the group's members from AppUtils.getPermissionsInGroup;
                // API 28 and below ask queryPermissionsByGroup.
                if (CurrentAPI > Build.VERSION_CODES.P) {
                    permissionList.addAll(AppUtils.getPermissionsInGroup(permissionGroup));
                } else {
                    List<PermissionInfo> infos = packageManager.queryPermissionsByGroup(permissionGroup, PackageManager.GET_META_DATA);
                    for (PermissionInfo info : infos) {
                        permissionList.add(info.name);
                    }
                }

                for (String permission : permissions) {
                    if (permissionList.contains(permission)) {
                        PermissionInfo permissionInfo = packageManager.getPermissionInfo(permission, PackageManager.GET_META_DATA);
                        String permissionName = permissionInfo.name;
                        // android.permission.CAMERA gives CAMERA; a name with no dot stays whole,
                        // since lastIndexOf returns -1 and the cut starts at 0.
                        int indexCut = permissionName.lastIndexOf(".") + 1;
                        permissionName = permissionName.substring(indexCut);
                        if (AppState.getPermissions().containsKey(permissionName)) {
                            permissionResult = AppState.PermissionStatus.HAS_NOT_ALLOWED;
                            if (packageManager.checkPermission(permission, packageName) == PackageManager.PERMISSION_GRANTED) {
                                permissionResult = AppState.PermissionStatus.HAS_ALLOWED;
                                break;
                            }
                        }
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return permissionResult;
    }
    /**
     * Returns null when the package is unknown, requests nothing, a permission lookup fails, or it
     * requests a group member named MANAGE_EXTERNAL_STORAGE; otherwise it returns a list, possibly
     * empty, of children in requested order.
     */
    public static List<PermissionChild> getPermissionChildren(PackageManager packageManager, String permissionGroup, String packageName) {
        String PermissionName;
        try {
            PackageInfo pi = packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
            if (pi == null || pi.requestedPermissions == null) {
                return null;
            } else {
                String[] permissions = pi.requestedPermissions;
                int CurrentAPI = Build.VERSION.SDK_INT;
                List<String> permissionList = new ArrayList<>();

                if (CurrentAPI > Build.VERSION_CODES.P) {
                    permissionList.addAll(AppUtils.getPermissionsInGroup(permissionGroup));
                } else {
                    List<PermissionInfo> infos = packageManager.queryPermissionsByGroup(permissionGroup, PackageManager.GET_META_DATA);
                    for (PermissionInfo info : infos) {
                        permissionList.add(info.name);
                    }
                }
                List<PermissionChild> result = new ArrayList<>();
                // An index loop is used because i also picks the matching entry in
                // requestedPermissionsFlags below.
                for (int i = 0; i < permissions.length; i++) {
                    String permission = permissions[i];
                // check permission is in group
                    if (permissionList.contains(permission)) {
                        PermissionInfo permissionInfo = packageManager.getPermissionInfo(permission, PackageManager.GET_META_DATA);
                        PermissionName = permissionInfo.name;
                        int indexCut = PermissionName.lastIndexOf(".") + 1;
                        PermissionName = PermissionName.substring(indexCut);
                        // This discards the children already collected for the group, not just
                        // this entry.
                        if (PermissionName.equalsIgnoreCase("MANAGE_EXTERNAL_STORAGE")) {
                            return null;
                        }
                        // check permission need to display
                        if (AppState.getPermissions().containsKey(PermissionName)) {
                            String PermissionTitle = AppUtils.cleanLabel(permissionInfo.loadLabel(packageManager).toString());
                            String PermissionDescription = "";
                            // A missing description leaves an empty string.
                            if (permissionInfo.loadDescription(packageManager) != null) {
                                PermissionDescription = permissionInfo.loadDescription(packageManager).toString();
                            }
                            // The risk weight comes from the same AppState map whose containsKey
                            // decided that this child is shown.
                            int riskLevel = AppState.getPermissions().get(PermissionName);
                            PermissionChild permissionChild = new PermissionChild(PermissionName, PermissionTitle, PermissionDescription, riskLevel);
                            // on API 29-32, location children take their state from the package's granted flag
                            if (CurrentAPI > Build.VERSION_CODES.P && CurrentAPI < Build.VERSION_CODES.TIRAMISU && permissionGroup.equalsIgnoreCase("android.permission-group.LOCATION")) {
                                // Children outside this branch keep whatever granted and checked
                                // state the PermissionChild constructor sets.
                                boolean granted = (pi.requestedPermissionsFlags[i] & PackageInfo.REQUESTED_PERMISSION_GRANTED) != 0;
                                permissionChild.setGranted(granted);
                                permissionChild.setChecked(granted);
                            }
                            result.add(permissionChild);

                        }
                    }
                }
                return result;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }

    }

    /**
     * A null groupName keeps every name from AppState.getGroupNames(), in that order; otherwise
     * only a case-insensitive match is kept, so an unmatched name gives an empty list. Names the
     * platform does not know are printed and skipped.
     */
    public static List<PermissionGroupDetails> getPermissionGroups(PackageManager packageManager, String groupName) {
        List<PermissionGroupDetails> groups = new ArrayList<>();
        for (String name : AppState.getGroupNames()) {
            try {
                if (groupName == null || name.equalsIgnoreCase(groupName)) {
                    PermissionGroupInfo groupInfo = packageManager.getPermissionGroupInfo(name, PackageManager.GET_META_DATA);
                    String groupLabel = groupInfo.loadLabel(packageManager).toString();
                    groups.add(new PermissionGroupDetails(name, groupLabel, -1, -1));
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return groups;
    }
}
