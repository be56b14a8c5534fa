/*
 * Holds one permission's name, label, description and risk weight, all fixed at construction. Two
 * mutable flags record whether the permission is granted and whether it is checked; both start
 * false and have setters only.
 */
package com.lorronia.permissionmanages.checkupdate;

/**
 * One permission of a group as the detail and group screens show it; the risk level is the
 * permission's weight (1 low, 2 medium, 3 high).
 */
public class PermissionChild {
    private final String name;
    private final String label;
    private final String description;
    /**
     * Stored exactly as given; the constructor does not check that the value falls in the 1-to-3
     * range.
     */
    private final int riskLevel;
    private boolean granted;
    private boolean checked;

    public PermissionChild(String name, String label, String description, int riskLevel) {
        this.name = name;
        this.label = label;
        this.description = description;
        this.riskLevel = riskLevel;
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }

    public String getDescription() {
        return description;
    }

    public int getRiskLevel() {
        return riskLevel;
    }

    public void setGranted(boolean granted) {
        this.granted = granted;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
