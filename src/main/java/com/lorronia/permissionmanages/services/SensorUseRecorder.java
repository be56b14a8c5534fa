/*
 * Listens to three system callbacks on a main-thread handler: camera availability, audio recording
 * configuration (API 24 and up) and GNSS status (API 24 and up, once fine location is granted).
 * Each callback becomes startUse or endUse for its type. startUse opens at most one use per type
 * in openUses, credited to the last package that onWindowChanged reported. endUse closes the use
 * and inserts its row off the main thread. register and unregister are called in pairs by the
 * service's connect and destroy.
 */
package com.lorronia.permissionmanages.services;

import android.Manifest;
import android.content.Context;
import android.hardware.camera2.CameraManager;
import android.location.GnssStatus;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.AudioRecordingConfiguration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import app.ui.AppState;
import app.ui.PermissionDialogs;

import com.lorronia.permissionmanages.datalayers.storage.AppPref;
import com.lorronia.permissionmanages.utils.room.InstallAppDb;

import data.AppsDataModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Records camera, microphone and location use for the permission dashboard, while IS_ON_BG_SERVICE
 * is set. PermissionAccessibilityService creates it when it connects and reports each window
 * change. A use is credited to the package in front when it began, and one AppsDataModel row is
 * written when it ends.
 */
class SensorUseRecorder {
    private final Context context;
    private final CameraManager cameraManager;
    private final AudioManager audioManager;
    private final LocationManager locationManager;
    /**
     * All three callbacks are delivered through this handler on the main looper, so they read and
     * write openUses from the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    // The open use of each entry type. Until it ends, entryTime holds its start on the
    // elapsed-realtime clock, which a change of the wall clock does not move.
    private final Map<String, AppsDataModel> openUses = new HashMap<>();
    /**
     * Null until the first window change, and startUse records nothing while it is null.
     */
    private String foregroundPackage;

    private final CameraManager.AvailabilityCallback cameraCallback = new CameraManager.AvailabilityCallback() {
        @Override
        public void onCameraUnavailable(String cameraId) {
            // Any camera going unavailable opens a use. With two cameras in use, the second call
            // is ignored while the first use is open, and the first camera to be freed ends it.
            startUse(AppState.TYPE_CAMERA);
        }

        @Override
        public void onCameraAvailable(String cameraId) {
            endUse(AppState.TYPE_CAMERA);
        }
    };
    private AudioManager.AudioRecordingCallback audioCallback;
    private GnssStatus.Callback gnssCallback;

    SensorUseRecorder(Context context) {
        this.context = context;
        cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    void register() {
        cameraManager.registerAvailabilityCallback(cameraCallback, handler);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            audioCallback = new AudioManager.AudioRecordingCallback() {
                @Override
                public void onRecordingConfigChanged(List<AudioRecordingConfiguration> configs) {
                    // An empty list means nothing is recording now; any non-empty list opens the
                    // single microphone use, or keeps it open.
                    if (configs.isEmpty()) {
                        endUse(AppState.TYPE_MICROPHONE);
                    } else {
                        startUse(AppState.TYPE_MICROPHONE);
                    }
                }
            };
            audioManager.registerAudioRecordingCallback(audioCallback, handler);
        }
        registerLocation();
    }

    void unregister() {
        cameraManager.unregisterAvailabilityCallback(cameraCallback);
        if (audioCallback != null) {
            audioManager.unregisterAudioRecordingCallback(audioCallback);
        }
        if (gnssCallback != null) {
            locationManager.unregisterGnssStatusCallback(gnssCallback);
        }
    }

    /**
     * Home asks for fine location after the service is turned on, so each window change tries
     * again until it is granted.
     */
    void onWindowChanged(String packageName) {
        foregroundPackage = packageName;
        registerLocation();
    }

    private void registerLocation() {
        // Registers only once; a non-null callback means it is already in place.
        if (gnssCallback != null || Build.VERSION.SDK_INT < Build.VERSION_CODES.N
                || !PermissionDialogs.hasAllPermissions(context, new String[]{Manifest.permission.ACCESS_FINE_LOCATION})) {
            return;
        }
        gnssCallback = new GnssStatus.Callback() {
            @Override
            public void onStarted() {
                startUse(AppState.TYPE_LOCATION);
            }

            @Override
            public void onStopped() {
                endUse(AppState.TYPE_LOCATION);
            }
        };
        locationManager.registerGnssStatusCallback(gnssCallback, handler);
    }

    private void startUse(String type) {
        // Skips when a use of this type is already open, no package is known, this app is in
        // front, or background recording is off.
        if (openUses.containsKey(type) || foregroundPackage == null || foregroundPackage.equals(context.getPackageName())
                || !AppPref.getInstance(context).getValue("IS_ON_BG_SERVICE", false)) {
            return;
        }
        AppsDataModel use = new AppsDataModel();
        use.packageName = foregroundPackage;
        use.entryType = type;
        use.entryTime = SystemClock.elapsedRealtime();
        openUses.put(type, use);
    }

    private void endUse(String type) {
        AppsDataModel use = openUses.remove(type);
        if (use == null) {
            return;
        }
        // The duration comes from the monotonic clock, and the start time is then rebased on the
        // wall clock. For example, a 90000 ms use ending at wall time T is stored with entryTime T
        // - 90000 and exitTime T.
        long duration = SystemClock.elapsedRealtime() - use.entryTime;
        use.exitTime = System.currentTimeMillis();
        use.updatedAt = use.exitTime;
        use.entryTime = use.exitTime - duration;
        // The application context is used so the task holds no reference to the service.
        new InsertUsageTask(context.getApplicationContext()).execute(use);
    }

    // Database calls run in the background.
    private static class InsertUsageTask extends AsyncTask<AppsDataModel, Void, Void> {
        private final Context context;

        InsertUsageTask(Context context) {
            this.context = context;
        }

        @Override
        protected Void doInBackground(AppsDataModel... uses) {
            // Inserts the single model that was passed to execute.
            InstallAppDb.getInstance(context).getDao().insertUsage(uses[0]);
            return null;
        }
    }
}
