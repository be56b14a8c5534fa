/*
 * Scores how risky an installed package's granted permissions are. classifyPermissions walks the
 * package's requested permissions and turns each dangerous or location permission found in
 * permissionWeights into a score: its weight if granted, 0 if not. It also adds the names of
 * granted permissions to result. The scores are then folded into a risk level from 0 to 3 and a
 * plain sum as the risk value; both become -1 when no score was collected. The caller supplies the
 * weights, the thresholds and the result object that is filled and returned.
 */
package com.lorronia.permissionmanages.screens.privacypolicy.core;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Build;

import app.ui.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import model.AppPermissionInfo;

public class PermissionClassifier {
    /**
     * assign score by search the map
     */
    public AppPermissionInfo classifyPermissions(
            String permissions[], PackageInfo info,
            PackageManager pm, HashMap<String, Integer> permissionWeights,
            AppPermissionInfo result, int mediumRisk,
            int highRisk) {

        List<Integer> pScore = new ArrayList<>();

        if (permissions != null) {
            for (int i = 0, len = permissions.length; i < len; i++) {
                String permission = permissions[i];
                // Requires permissions to be index-aligned with info.requestedPermissionsFlags; a
                // shorter flags array throws.
                boolean granted = (info.requestedPermissionsFlags[i] & PackageInfo.REQUESTED_PERMISSION_GRANTED) != 0;
                try {
                    PermissionInfo pi = pm.getPermissionInfo(permission, PackageManager.GET_META_DATA);
                    String pName = pi.name;
                    // A platform permission whose short name has no weight still adds a 0 score,
                    // so the package gets level 0 rather than -1.
                    if (pName.startsWith("android.permission.")
                            && !permissionWeights.containsKey(pName.substring(pName.lastIndexOf(".") + 1)))
                        pScore.add(0);

                    // On API levels strictly between P and TIRAMISU, permissions in the location
                    // group are scored even when their protection level is not exactly dangerous.
                    if ((Build.VERSION.SDK_INT > Build.VERSION_CODES.P && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && AppUtils.getPermissionGroup(pi.name).equals("android.permission-group.LOCATION"))
                            || pi.protectionLevel == PermissionInfo.PROTECTION_DANGEROUS) {
                        pName = permission.substring(permission.lastIndexOf(".") + 1);
                        if (permissionWeights.containsKey(pName)) {
                            if (granted) {
                                pScore.add(permissionWeights.get(pName));
                                result.getPermissions().add(pName);
                            } else
                                pScore.add(0);
                        }
                    }
                } catch (PackageManager.NameNotFoundException nnfe) {
                    // Permissions this device does not know are skipped without any score.
                    continue;
                }
            }
        }

        if (pScore.size() != 0) {
            // Ascending order changes the result. With mediumRisk 5 and highRisk 10, the scores
            // [3, 2] fold as 2 -> max(0,5)+2 = 7, then 3 -> max(7,10)+3 = 13. Unsorted, the same
            // scores would give 13 and then 15.
            Collections.sort(pScore, (o1, o2) -> PermissionClassifier.compareInts(o1, o2));
            int npScore = 0;
            // A 2 lifts the running total to at least mediumRisk, and a 3 lifts it to at least
            // highRisk, before the score is added. As a result, any granted weight-2 permission
            // yields level 2 or more, and any weight-3 one yields level 3. For example, [0,1,2,3]
            // with thresholds 5 and 10 runs 0, 1, 7, 13, which is level 3.
            for (int sc : pScore) {
                if (sc == 2) {
                    if (npScore < mediumRisk)
                        npScore = mediumRisk;
                } else if (sc == 3) {
                    if (npScore < highRisk)
                        npScore = highRisk;
                }
                npScore += sc;
            }

            if (npScore == 0)
                result.setRiskLevel(0);
            else if (npScore <= mediumRisk)
                result.setRiskLevel(1);
            else if (npScore <= highRisk)
                result.setRiskLevel(2);
            else
                result.setRiskLevel(3);

            // The risk value ignores those floors, so [0,1,2,3] gives 6.
            int scores = 0;
            for (int sc : pScore) {
                scores += sc;
            }
            result.setRiskValue(scores);
        } else {
            // -1 marks a package with no scorable permission, including one whose permissions
            // array is null.
            result.setRiskLevel(-1);
            result.setRiskValue(-1);
        }
        return result;
    }

    private static int compareInts(Integer first, Integer second) {
        return Integer.compare(first, second);
    }
}
