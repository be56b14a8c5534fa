/*
 * Describes one permission change as three strings plus two optional location strings. All five
 * are parcelled in one fixed order, so lists of changes can travel inside HistoryDetails. The
 * state stays text throughout: it is parcelled as a string and replaced whole by setEnable.
 */
package com.lorronia.permissionmanages.datalayers.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One permission change of a history entry: the permission (or group label), its group, and its
 * state as "true"/"false". Location entries also carry a "before/to/after" tag.
 */
public class PermissionModel implements Parcelable {
    private String permissionName;
    private String permissionGroup;
    /**
     * Any string is accepted and stored unchanged; nothing here checks that it is "true" or
     * "false".
     */
    private String enable;
    /**
     * Null unless setPermissionTagForLocation is called. It is parcelled as is, so a null survives
     * a round trip.
     */
    private String permissionTagForLocation;
    /**
     * Defaults to "false" for constructed objects and has no setter, so only a parcel can bring in
     * a different value.
     */
    private String isLocationOnce = "false";

    public PermissionModel(String permissionName, String permissionGroup, String enable) {
        this.permissionName = permissionName;
        this.permissionGroup = permissionGroup;
        this.enable = enable;
    }

    /**
     * Same field order as writeToParcel; reordering either side shifts every later value.
     */
    protected PermissionModel(Parcel in) {
        permissionName = in.readString();
        permissionGroup = in.readString();
        enable = in.readString();
        permissionTagForLocation = in.readString();
        isLocationOnce = in.readString();
    }

    public static final Creator<PermissionModel> CREATOR = new Creator<PermissionModel>() {
        @Override
        public PermissionModel createFromParcel(Parcel in) {
            return new PermissionModel(in);
        }

        @Override
        public PermissionModel[] newArray(int size) {
            return new PermissionModel[size];
        }
    };

    public String getPermissionName() {
        return permissionName;
    }

    public String getPermissionGroup() {
        return permissionGroup;
    }

    public String getEnable() {
        return enable;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    public String getPermissionTagForLocation() {
        return permissionTagForLocation;
    }

    public void setPermissionTagForLocation(String permissionTagForLocation) {
        this.permissionTagForLocation = permissionTagForLocation;
    }

    public String getIsLocationOnce() {
        return isLocationOnce;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(permissionName);
        dest.writeString(permissionGroup);
        dest.writeString(enable);
        dest.writeString(permissionTagForLocation);
        dest.writeString(isLocationOnce);
    }
}
