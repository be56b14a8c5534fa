/*
 * Holds one app's display data for a list row. Name, package, icon, the stored time and the
 * below-23 flag are set once in the constructor. Risk level and risk value have setters, so a row
 * can be re-scored in place without being rebuilt.
 */
package com.lorronia.permissionmanages.datalayers.model;

import android.graphics.drawable.Drawable;

/**
 * A row of the risk, keep and recent-app lists. In the recent list the installed date holds the
 * time the app was last used.
 */
public class AppDetails {
    private String name;
    private String packageName;
    private Drawable icon;
    /**
     * riskLevel and riskValue are set independently; nothing here keeps the two consistent with
     * each other.
     */
    private int riskLevel;
    private int riskValue;
    private long installedDate;
    /**
     * Supplied by the caller and only read back; the class never looks at the device's SDK level
     * itself.
     */
    private boolean isBelow23;

    public AppDetails(String name, String packageName, Drawable icon, int riskLevel, int riskValue, long installedDate, boolean isBelow23) {
        this.name = name;
        this.packageName = packageName;
        this.icon = icon;
        this.riskLevel = riskLevel;
        this.riskValue = riskValue;
        this.installedDate = installedDate;
        this.isBelow23 = isBelow23;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public Drawable getIcon() {
        return icon;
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

    public long getInstalledDate() {
        return installedDate;
    }

    public boolean isBelow23() {
        return isBelow23;
    }
}
