/*
 * Static fields live as long as the process, so every screen and service in it shares one copy,
 * and they start again at 0 when the process restarts.
 */
package com.lorronia.permissionmanages.screens.splash.core;

/**
 * Values shared between screens: the group the group screen opens on, and the step counters of the
 * accessibility service while it applies a permission list.
 */
public class SplashScreenExtra {
    public static int selectedGroup = 0;
    public static int revertStep = 0;
    public static int accessibilityStep = 0;
}
