/*
 * Carries one history row between screens as a Parcelable. The Parcel constructor and
 * writeToParcel move every field except the icon, in the same order, so a row rebuilt from a
 * parcel has a null icon. The constructor fills the core fields; dateTimeNew, the selection flag
 * and the permissions tag are set afterwards through setters.
 */
package com.lorronia.permissionmanages.datalayers.model;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A history row: an app's permission change with the risk before and after, or a date header
 * (empty package, null list). The icon is not parcelled; the revert screen loads it again.
 */
public class HistoryDetails implements Parcelable {
    private String name;
    private String packageName;
    private Drawable icon;
    private long dateTime;
    /**
     * Not taken by the constructor, so it stays 0 until setDateTimeNew is called.
     */
    private long dateTimeNew;
    private int oldRiskLevel;
    private int newRiskLevel;
    /**
     * Stored and returned as the same list object, so changes made through
     * getLstChangesPermissions reach this row.
     */
    private ArrayList<PermissionModel> lstChangesPermissions;
    /**
     * Starts false and is parcelled, so a selection made before the row is passed on survives the
     * trip.
     */
    private boolean selected;
    private String permissionsTag;

    public HistoryDetails(String name, String packageName, Drawable icon, long dateTime, int oldRiskLevel, int newRiskLevel, ArrayList<PermissionModel> lstChangesPermissions) {
        this.name = name;
        this.packageName = packageName;
        this.icon = icon;
        this.dateTime = dateTime;
        this.oldRiskLevel = oldRiskLevel;
        this.newRiskLevel = newRiskLevel;
        this.lstChangesPermissions = lstChangesPermissions;
    }

    /**
     * Field order mirrors writeToParcel, with the icon skipped on both sides.
     */
    protected HistoryDetails(Parcel in) {
        name = in.readString();
        packageName = in.readString();
        dateTime = in.readLong();
        dateTimeNew = in.readLong();
        oldRiskLevel = in.readInt();
        newRiskLevel = in.readInt();
        // createTypedArrayList rebuilds each entry with PermissionModel.CREATOR. A null list
        // written by writeTypedList reads back as null, so date-header rows stay headers after
        // parcelling.
        lstChangesPermissions = in.createTypedArrayList(PermissionModel.CREATOR);
        selected = in.readByte() != 0;
        permissionsTag = in.readString();
    }

    public static final Creator<HistoryDetails> CREATOR = new Creator<HistoryDetails>() {
        @Override
        public HistoryDetails createFromParcel(Parcel in) {
            return new HistoryDetails(in);
        }

        @Override
        public HistoryDetails[] newArray(int size) {
            return new HistoryDetails[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public long getDateTime() {
        return dateTime;
    }

    public void setDateTime(long dateTime) {
        this.dateTime = dateTime;
    }

    public long getDateTimeNew() {
        return dateTimeNew;
    }

    public void setDateTimeNew(long dateTimeNew) {
        this.dateTimeNew = dateTimeNew;
    }

    public int getOldRiskLevel() {
        return oldRiskLevel;
    }

    public int getNewRiskLevel() {
        return newRiskLevel;
    }

    public ArrayList<PermissionModel> getLstChangesPermissions() {
        return lstChangesPermissions;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getPermissionsTag() {
        return permissionsTag;
    }

    public void setPermissionsTag(String permissionsTag) {
        this.permissionsTag = permissionsTag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(packageName);
        dest.writeLong(dateTime);
        dest.writeLong(dateTimeNew);
        dest.writeInt(oldRiskLevel);
        dest.writeInt(newRiskLevel);
        // Each element is written through its own writeToParcel, so PermissionModel's field order
        // matters here as well.
        dest.writeTypedList(lstChangesPermissions);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeString(permissionsTag);
    }
}
