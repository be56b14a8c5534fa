/*
 * Scan result for one app. The package name and the two counts are fixed at construction, while
 * the risk level, the risk value and the permission list are filled in afterwards.
 */
package model;

import java.util.ArrayList;
import java.util.List;

/**
 * The scan result of one app: its risk level (-1 unknown, 0 none, 1 low, 2 medium, 3 high), its
 * score, and the short names of the granted permissions that were scored.
 */
public class AppPermissionInfo {
    private final String packageName;
    private final int safeCount;
    private final int dangerousCount;
    /**
     * Stays at the unknown level until setRiskLevel is called. riskValue starts at 0.
     */
    private int riskLevel = -1;
    private int riskValue;
    private final List<String> permissions = new ArrayList<>();

    public AppPermissionInfo(String packageName, int safeCount, int dangerousCount) {
        this.packageName = packageName;
        this.safeCount = safeCount;
        this.dangerousCount = dangerousCount;
    }

    public int getRiskLevel() {
        return riskLevel;
    }

    public void setRiskLevel(int riskLevel) {
        this.riskLevel = riskLevel;
    }

    public int getRiskValue() {
        return riskValue;
    }

    public void setRiskValue(int riskValue) {
        this.riskValue = riskValue;
    }

    /**
     * Returns the live list, not a copy, so callers add scored permission names to it directly.
     */
    public List<String> getPermissions() {
        return permissions;
    }
}
