/*
 * Gives every screen three shared pieces. launchActivity and navigateTo route starts through one
 * catch, so a missing target shows a toast. startActivityForResult raises a static flag shared by
 * all activities. locationPermissions is a fixed list of the fine and coarse location permissions.
 */
package com.lorronia.permissionmanages.screens.Base;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.lorronia.permissionmanages.R;

/**
 * The base of every screen: safe screen starts, the location permissions, and the flag that an
 * outside settings screen was opened for a result.
 */
public class BaseActivity extends AppCompatActivity {
    /** Set when a screen is started for a result; the screens clear it when the result arrives. */
    public static boolean isActivityResultPending = false;

    public final String[] locationPermissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /** Starts a screen; a screen the device does not have shows a message instead. */
    public void launchActivity(Intent intent) {
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showMessage(getString(R.string.sorry_feature_error), false);
        }
    }

    /** Starts a screen, optionally as the root of a new task, and optionally closes this one. */
    public void navigateTo(Intent intent, boolean clearTask, boolean finishSelf) {
        if (clearTask) {
            // NEW_TASK together with CLEAR_TASK removes every activity of the task before the
            // target starts, so back leaves the app instead of returning here.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        launchActivity(intent);
        // Runs after launchActivity returns, so this screen closes even when the start failed and
        // only the toast appeared.
        if (finishSelf) {
            finish();
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        // Set before the call, so the flag is already true when the other screen opens.
        // Activity.startActivity also reaches this overload with request code -1, so plain starts
        // through launchActivity set it too.
        isActivityResultPending = true;
        super.startActivityForResult(intent, requestCode, options);
    }

    public void showMessage(String message, boolean longDuration) {
        Toast.makeText(this, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
