/*
 * A Parcelable carrier for one permission's target state, so it can travel in an intent or bundle
 * and come back intact. writeToParcel and the Parcel constructor move the five fields in the same
 * fixed order. getLocationTag is the only place that turns a missing tag into an empty string.
 */
package com.lorronia.permissionmanages.checkupdate;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A permission to set on the app's settings page: its name, its group, the wanted state, and for
 * location the choice to pick.
 */
public class PermissionGroup implements Parcelable {
    private String name;
    private String group;
    private boolean enabled;
    private boolean needsRevert;
    private String locationTag;

    public PermissionGroup() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding or reordering a
     * field on one side but not the other misreads every later field.
     */
    protected PermissionGroup(Parcel in) {
        name = in.readString();
        group = in.readString();
        // Booleans travel as a single byte: written as 1 or 0, and read back as true for any
        // non-zero value.
        enabled = in.readByte() != 0;
        needsRevert = in.readByte() != 0;
        locationTag = in.readString();
    }

    public static final Creator<PermissionGroup> CREATOR = new Creator<PermissionGroup>() {
        @Override
        public PermissionGroup createFromParcel(Parcel in) {
            return new PermissionGroup(in);
        }

        @Override
        public PermissionGroup[] newArray(int size) {
            return new PermissionGroup[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean needsRevert() {
        return needsRevert;
    }

    public void setNeedsRevert(boolean needsRevert) {
        this.needsRevert = needsRevert;
    }

    public void setLocationTag(String locationTag) {
        this.locationTag = locationTag;
    }

    /** The location choice, or "" when there is none. */
    public String getLocationTag() {
        return locationTag == null ? "" : locationTag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(group);
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeByte((byte) (needsRevert ? 1 : 0));
        // Writes the raw field, so a null tag is still null after unparcelling; only the getter
        // maps it to an empty string.
        dest.writeString(locationTag);
    }
}
