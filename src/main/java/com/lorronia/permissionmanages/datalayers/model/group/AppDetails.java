/*
 * Holds one app's entry in a permission group list: its identity, icon, allowed state, risk value,
 * and its child permission list together with the adapter that shows those children. Only the
 * constructor seeds isAllowedTrack, giving it the same starting value as isAllowed. After that,
 * setAllowed changes isAllowed alone, so isAllowedTrack keeps the starting value until
 * setAllowedTrack is called. The class never raises isChanged itself, and isSorted and isExpanded
 * start false. lstLabel starts as an empty list. childList, expandChildAdapter and
 * allowOrNotString hold whatever the caller passes or sets, and the last two stay null until their
 * setters run.
 */
package com.lorronia.permissionmanages.datalayers.model.group;

import android.graphics.drawable.Drawable;

import com.lorronia.permissionmanages.checkupdate.PermissionChild;

import adapter.ExpandableAdapter;

import java.util.ArrayList;
import java.util.List;

public class AppDetails {
    /**
     * Boxed Integer, so the id can be null, and unboxing it as an int would then throw.
     */
    private Integer id;
    private String name;
    private String groupName;
    private String packageName;
    private Drawable icon;
    private boolean isAllowed;
    private boolean isAllowedTrack;
    private int riskValue;
    /**
     * The constructor does not set this, so it stays null until setAllowOrNotString is called.
     */
    private String allowOrNotString;
    private boolean isAllowedOpposite;
    /**
     * Defaults to false, and only setChanged changes it.
     */
    private boolean isChanged;
    private boolean isBelow23;
    private List<PermissionChild> childList;
    private ExpandableAdapter.ChildAdapter expandChildAdapter;
    /**
     * Starts empty rather than null, so getLstLabel returns a usable list unless setLstLabel is
     * given null.
     */
    private List<PermissionChild> lstLabel = new ArrayList<>();
    /**
     * Defaults to 0 until setPos is called.
     */
    private int pos;
    private boolean isSorted;
    private boolean isExpanded;

    public AppDetails(Integer id, String name, String groupName, String packageName, Drawable icon,
                      boolean isAllowed, boolean isAllowedOpposite, int riskValue, boolean isBelow23,
                      List<PermissionChild> childList) {
        this.id = id;
        this.name = name;
        this.groupName = groupName;
        this.packageName = packageName;
        this.icon = icon;
        this.isAllowed = isAllowed;
        // Seeded from the same argument as isAllowed, so the two flags agree right after
        // construction.
        this.isAllowedTrack = isAllowed;
        this.isAllowedOpposite = isAllowedOpposite;
        this.riskValue = riskValue;
        this.isBelow23 = isBelow23;
        // Only the reference is stored, so later changes to the caller's list show up here too.
        this.childList = childList;
        this.isSorted = false;
        this.isExpanded = false;
    }

    public String getAllowOrNotString() {
        return allowOrNotString;
    }

    public List<PermissionChild> getChildList() {
        return childList;
    }

    public ExpandableAdapter.ChildAdapter getExpandChildAdapter() {
        return expandChildAdapter;
    }

    public String getGroupName() {
        return groupName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public Integer getId() {
        return id;
    }

    /**
     * Returns the live list, so adding to the result changes this object's labels.
     */
    public List<PermissionChild> getLstLabel() {
        return lstLabel;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getPos() {
        return pos;
    }

    public int getRiskValue() {
        return riskValue;
    }


    public boolean isAllowed() {
        return isAllowed;
    }

    public boolean isAllowedOpposite() {
        return isAllowedOpposite;
    }

    public boolean isAllowedTrack() {
        return isAllowedTrack;
    }

    public boolean isBelow23() {
        return isBelow23;
    }

    public boolean isChanged() {
        return isChanged;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public boolean isSorted() {
        return isSorted;
    }

    public void setAllowOrNotString(String allowOrNotString) {
        this.allowOrNotString = allowOrNotString;
    }

    /**
     * Leaves isAllowedTrack and isChanged untouched, so a caller that needs them updated must set
     * them separately.
     */
    public void setAllowed(boolean allowed) {
        isAllowed = allowed;
    }

    public void setAllowedOpposite(boolean allowedOpposite) {
        isAllowedOpposite = allowedOpposite;
    }

    public void setAllowedTrack(boolean allowedTrack) {
        isAllowedTrack = allowedTrack;
    }

    public void setBelow23(boolean below23) {
        isBelow23 = below23;
    }

    public void setChanged(boolean changed) {
        isChanged = changed;
    }

    public void setChildList(List<PermissionChild> childList) {
        this.childList = childList;
    }

    public void setExpandChildAdapter(ExpandableAdapter.ChildAdapter expandChildAdapter) {
        this.expandChildAdapter = expandChildAdapter;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setLstLabel(List<PermissionChild> lstLabel) {
        this.lstLabel = lstLabel;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public void setRiskValue(int riskValue) {
        this.riskValue = riskValue;
    }

    public void setSorted(boolean sorted) {
        isSorted = sorted;
    }
}
