/*
 * Runs once per process before any screen. It builds the single AppComponent that getAppComponent
 * returns, stores the display width in pixels in AppState for the dialogs, and initialises the
 * premium helper. getWorkManagerConfiguration supplies a default-built configuration.
 */
package com.lorronia.permissionmanages.application;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.work.Configuration;

import app.ui.AppState;
import app.ui.PremiumHelperUtils;
import application.AppComponent;

/**
 * The application. It holds the app-level component, records the screen width the dialogs size
 * themselves by, and starts the premium helper. WorkManager starts on demand from its
 * configuration.
 */
public class BaseApplication extends Application implements Configuration.Provider {
    /**
     * Static and assigned only in onCreate, so getAppComponent returns null if it is called before
     * the application starts.
     */
    private static AppComponent appComponent;

    public static AppComponent getAppComponent() {
        return appComponent;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appComponent = new AppComponent();
        AppState.screenWidth = getResources().getDisplayMetrics().widthPixels;
        PremiumHelperUtils.initPremiumHelper(this);
    }

    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }
}
