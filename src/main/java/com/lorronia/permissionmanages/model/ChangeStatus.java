/*
 * Carries four strings and one flag as a Parcelable so the values can be put into an Intent or
 * Bundle and rebuilt later. writeToParcel writes the fields in a fixed order, and the protected
 * Parcel constructor reads them back in the same order: description, button text, store URL, logo,
 * then the flag. Changing the order on one side without the other makes fields land in the wrong
 * members when read. The no-argument constructor leaves all strings null and the flag false.
 */
package com.lorronia.permissionmanages.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ChangeStatus implements Parcelable {
    private String description;
    private String buttonText;
    private String playStoreUrl;
    private String appLogo;
    private boolean isStatusChanged;

    public ChangeStatus() {

    }


    /**
     * Parcelable needs this static creator to rebuild instances, and newArray returns an array of
     * the given size filled with nulls.
     */
    public static final Creator<ChangeStatus> CREATOR = new Creator<ChangeStatus>() {
        @Override
        public ChangeStatus createFromParcel(Parcel in) {
            return new ChangeStatus(in);
        }

        @Override
        public ChangeStatus[] newArray(int size) {
            return new ChangeStatus[size];
        }
    };

    public String getAppLogo() {
        return appLogo;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getDescription() {
        return description;
    }

    public boolean isStatusChanged() {
        return isStatusChanged;
    }

    public String getPlayStoreUrl() {
        return playStoreUrl;
    }

    public void setAppLogo(String appLogo) {
        this.appLogo = appLogo;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setStatusChanged(boolean statusChanged) {
        this.isStatusChanged = statusChanged;
    }

    public void setPlayStoreUrl(String playStoreUrl) {
        this.playStoreUrl = playStoreUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getDescription());
        dest.writeString(getButtonText());
        dest.writeString(getPlayStoreUrl());
        dest.writeString(getAppLogo());
        // The flag is written as one byte, 1 for true and 0 for false, and the reader treats any
        // nonzero byte as true.
        dest.writeByte((byte) (isStatusChanged() ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no special objects such as file descriptors.
        return 0;
    }

    protected ChangeStatus(Parcel in) {
        this.description = in.readString();
        this.buttonText = in.readString();
        this.playStoreUrl = in.readString();
        this.appLogo = in.readString();
        // Must be read last, after the four strings, to match the write order.
        this.isStatusChanged = in.readByte() != 0;
    }
}
