/*
 * Wraps one private SharedPreferences file behind a process-wide instance. Boolean and int getters
 * fall back to the caller's default, and setters write asynchronously with apply. String sets are
 * copied in both directions, so the set held by SharedPreferences is never edited in place.
 */
package com.lorronia.permissionmanages.datalayers.storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * The app's settings and lists, in one SharedPreferences file.
 */
public class AppPref {
    private static final String PREF_NAME = "permission_manager_pref";
    private static AppPref instance;
    private final Context appContext;
    private final SharedPreferences preferences;

    private AppPref(Context appContext) {
        this.appContext = appContext;
        preferences = appContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Always works from the application context. A new instance is built only on first use or when
     * that context object differs, so no activity context is ever held.
     */
    public static synchronized AppPref getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.appContext != appContext) {
            instance = new AppPref(appContext);
        }
        return instance;
    }

    public boolean getValue(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public int getValue(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public void setValue(String key, boolean value) {
        // apply returns before the write reaches disk, but a read right after it already sees the
        // new value in memory.
        preferences.edit().putBoolean(key, value).apply();
    }

    public void setValue(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    /** Returns a copy, so callers may change it. */
    public Set<String> getStringSet(String key, Set<String> defaultValue) {
        Set<String> value = preferences.getStringSet(key, null);
        return value == null ? defaultValue : new HashSet<>(value);
    }

    public void setStringSet(String key, Set<String> value) {
        preferences.edit().putStringSet(key, new HashSet<>(value)).apply();
    }
}
