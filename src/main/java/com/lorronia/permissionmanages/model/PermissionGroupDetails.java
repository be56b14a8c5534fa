/*
 * Summarises one permission group as a Parcelable: its identifier, its display label, the number
 * of apps allowed, and the total number of apps. writeToParcel writes the two strings and then the
 * two ints, and the protected Parcel constructor reads them back in that same order. The public
 * constructor takes its arguments in the same order too. Neither constructor nor the setters check
 * that the counts are non-negative or that the allowed count is at most the total.
 */
package com.lorronia.permissionmanages.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PermissionGroupDetails implements Parcelable {
    private String group;
    private String groupLabel;
    private int noOfAppsAllowed;
    private int noOfApps;

    public PermissionGroupDetails(String group, String groupLabel, int noOfAppsAllowed, int noOfApps) {
        this.group = group;
        this.groupLabel = groupLabel;
        this.noOfAppsAllowed = noOfAppsAllowed;
        this.noOfApps = noOfApps;
    }

    /**
     * Used by the Parcelable machinery to rebuild instances, and newArray returns an array of
     * nulls.
     */
    public static final Creator<PermissionGroupDetails> CREATOR = new Creator<PermissionGroupDetails>() {
        @Override
        public PermissionGroupDetails createFromParcel(Parcel in) {
            return new PermissionGroupDetails(in);
        }

        @Override
        public PermissionGroupDetails[] newArray(int size) {
            return new PermissionGroupDetails[size];
        }
    };

    public String getGroup() {
        return group;
    }

    public String getGroupLabel() {
        return groupLabel;
    }

    public int getNoOfApps() {
        return noOfApps;
    }

    public int getNoOfAppsAllowed() {
        return noOfAppsAllowed;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setGroupLabel(String groupLabel) {
        this.groupLabel = groupLabel;
    }

    public void setNoOfApps(int noOfApps) {
        this.noOfApps = noOfApps;
    }

    public void setNoOfAppsAllowed(int noOfAppsAllowed) {
        this.noOfAppsAllowed = noOfAppsAllowed;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getGroup());
        dest.writeString(getGroupLabel());
        // The allowed count goes before the total, so the reader must take the first int as
        // allowed.
        dest.writeInt(getNoOfAppsAllowed());
        dest.writeInt(getNoOfApps());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected PermissionGroupDetails(Parcel in) {
        this.group = in.readString();
        this.groupLabel = in.readString();
        // Reading these two in swapped order would exchange the counts, so "3 allowed of 10" would
        // come back as 10 allowed of 3.
        this.noOfAppsAllowed = in.readInt();
        this.noOfApps = in.readInt();
    }
}
