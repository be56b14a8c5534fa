/*
 * Sums one package's usage durations per permission type. The object is created empty for a
 * package, fed one duration at a time through add, then read through the three getters. Every
 * total starts at zero.
 */
package com.lorronia.permissionmanages.screens.bgapp.list;

import app.ui.AppState;

/**
 * One app's summed microphone, camera and location use, in milliseconds.
 */
public class BgAppUsage {
    private final String packageName;
    /**
     * These only change through add, which adds the duration as given.
     */
    private long micTime;
    private long camTime;
    private long locTime;

    public BgAppUsage(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Adds the duration to the total of its type: one of AppState.TYPE_MICROPHONE, TYPE_CAMERA or
     * TYPE_LOCATION.
     */
    public void add(String type, long duration) {
        // Each type is compared by calling equals on the constant, so a null or unknown type
        // matches no branch and is dropped. For example, add(TYPE_CAMERA, 1500) twice leaves
        // camTime at 3000 and the other totals unchanged.
        if (AppState.TYPE_MICROPHONE.equals(type)) {
            micTime += duration;
        } else if (AppState.TYPE_CAMERA.equals(type)) {
            camTime += duration;
        } else if (AppState.TYPE_LOCATION.equals(type)) {
            locTime += duration;
        }
    }

    public String getPackageName() {
        return packageName;
    }

    public long getMicTime() {
        return micTime;
    }

    public long getCamTime() {
        return camTime;
    }

    public long getLocTime() {
        return locTime;
    }
}
