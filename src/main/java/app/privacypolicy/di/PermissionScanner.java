/*
 * Builds an AppPermissionInfo for one installed package by combining weight counts from the shared
 * AppState table with the permissions the package requests. It tallies the safe and dangerous
 * entries in that table, then looks the package up through PackageManager with GET_PERMISSIONS.
 * The requested permission names, the package info and the counts then go to PermissionClassifier,
 * whose result is returned. When the package cannot be found, an info object holding the package
 * name and zero counts is returned instead.
 */
package app.privacypolicy.di;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.ui.AppState;
import model.AppPermissionInfo;

import com.lorronia.permissionmanages.checkupdate.PermissionChild;
import com.lorronia.permissionmanages.screens.privacypolicy.core.PermissionClassifier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionScanner {

    /**
     * The counts come from the shared AppState permission weights, not from this package; the
     * package's requested permissions then go to the classifier with them.
     */
    public AppPermissionInfo scanPermissions(PackageManager pm, String packageName) {

        // Permission berbahaya per aplikasi

        int safePermissionCount = 0;
        int dangerousPermissionCount = 0;
        int totalPermissionCount = 0;

        // This object is built before the loop, so it carries zero counts, and the early returns
        // below hand it back without the tallies.
        AppPermissionInfo appPermissionInfo = new AppPermissionInfo(packageName, safePermissionCount, dangerousPermissionCount);


        var classifier = new PermissionClassifier();
        HashMap<String, Integer> permissionWeights = AppState.getPermissions();

        // Weights other than 1 or 2 add to neither count.
        for (Map.Entry<String, Integer> entry : permissionWeights.entrySet()) {
            if (entry.getValue() == 1) {
                safePermissionCount += 1;
            } else if (entry.getValue() == 2) {
                dangerousPermissionCount += 1;
            }
        }

        // Example: weights {a:1, b:2, c:1} give safe 2, dangerous 1, total 3.
        totalPermissionCount = safePermissionCount + dangerousPermissionCount;
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return appPermissionInfo;
        }

        if (pi == null) {
            return appPermissionInfo;
        }

        String[] usedPermissions = pi.requestedPermissions;

        List<PermissionChild> permList = new ArrayList<>();
           PermissionChild s = new PermissionChild("CAMERA",packageName,null,4);
           permList.add(s);
           permList.add(s);
           permList.add(s);
           permList.add(s);
           permList.add(s);



        // The dangerous count is not passed on its own; the classifier receives it only as part of
        // totalPermissionCount.
        return classifier.classifyPermissions(usedPermissions, pi, pm, permissionWeights, appPermissionInfo, safePermissionCount, totalPermissionCount);



    }

}
