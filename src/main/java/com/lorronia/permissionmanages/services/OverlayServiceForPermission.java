/*
 * Starts from an intent carrying FROM_REVERT, PACKAGE_NAME and PERMISSION_LIST, turns them into
 * one plural notice line, and adds that line as a bottom overlay window. onStartCommand also
 * resets the timer and restarts a one-second poll of PERMISSION_COMPLETED_STATUS. Whichever comes
 * first, that flag, the CHANGES_APPLIED broadcast or 60 seconds, calls stopSelf. onDestroy then
 * removes the window, the poll and the receiver.
 */
package com.lorronia.permissionmanages.services;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import app.ui.AppUtils;

import com.lorronia.permissionmanages.R;
import com.lorronia.permissionmanages.checkupdate.PermissionGroup;
import com.lorronia.permissionmanages.datalayers.storage.AppPref;

import java.util.ArrayList;

/**
 * Shows a small "applying changes" notice over the settings pages while the accessibility service
 * switches the permissions. It stops when the service reports completion, on CHANGES_APPLIED, or
 * after a timeout.
 */
public class OverlayServiceForPermission extends Service {
    /**
     * Poll period. With TIMEOUT_MS at 60000, the poll runs about 60 times before giving up.
     */
    static final long CHECK_INTERVAL_MS = 1000;
    static final long TIMEOUT_MS = 60000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private WindowManager windowManager;
    private TextView noticeView;
    /**
     * Wall-clock time of the last start command. Each new start moves it, so a second request gets
     * a fresh 60 seconds.
     */
    private long startTime;

    private final BroadcastReceiver changesAppliedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            stopSelf();
        }
    };

    // Polls the completion flag the accessibility service sets, and gives up after TIMEOUT_MS.
    private final Runnable checkCompleted = new Runnable() {
        @Override
        public void run() {
            // A true PERMISSION_COMPLETED_STATUS left over from an earlier run stops the service
            // at the first check, one second after start.
            if (AppPref.getInstance(OverlayServiceForPermission.this).getValue("PERMISSION_COMPLETED_STATUS", false)
                    || System.currentTimeMillis() - startTime >= TIMEOUT_MS) {
                stopSelf();
            } else {
                handler.postDelayed(this, CHECK_INTERVAL_MS);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter intentFilter = new IntentFilter("com.lorronia.permissionmanages.CHANGES_APPLIED");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 on, registration takes an export flag. NOT_EXPORTED admits only this
            // app's broadcasts, which PermissionAccessibilityService sends with setPackage.
            registerReceiver(changesAppliedReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(changesAppliedReceiver, intentFilter);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With a null intent no notice is shown, but the poll and the timeout still start.
        if (intent != null) {
            boolean fromRevert = intent.getBooleanExtra("FROM_REVERT", false);
            String packageName = intent.getStringExtra("PACKAGE_NAME");
            ArrayList<PermissionGroup> permissions = intent.getParcelableArrayListExtra("PERMISSION_LIST");
            // A missing list counts as 0, which also picks the plural form; a missing package
            // gives an empty app name.
            int count = permissions == null ? 0 : permissions.size();
            String appName = packageName == null ? "" : AppUtils.getAppName(getPackageManager(), packageName);
            showNotice(getResources().getQuantityString(fromRevert ? R.plurals.overlay_reverting : R.plurals.overlay_applying, count, count, appName));
        }
        startTime = System.currentTimeMillis();
        // Removing first keeps a single poll chain even when a second start command arrives before
        // the service stops.
        handler.removeCallbacks(checkCompleted);
        handler.postDelayed(checkCompleted, CHECK_INTERVAL_MS);
        return START_NOT_STICKY;
    }

    private void showNotice(String text) {
        // Without overlay permission on M and up, nothing is drawn and noticeView stays null, but
        // the service still polls and stops as usual.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            return;
        }
        // The window is created once; later start commands only change its text.
        if (noticeView == null) {
            windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            noticeView = new TextView(this);
            noticeView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            noticeView.setTextColor(Color.WHITE);
            noticeView.setPadding(32, 24, 32, 24);
            // Not focusable and not touchable: the settings page under it stays usable.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                            : WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.BOTTOM;
            windowManager.addView(noticeView, params);
        }
        noticeView.setText(text);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(checkCompleted);
        unregisterReceiver(changesAppliedReceiver);
        // noticeView is null when the notice was never shown, for example without overlay
        // permission, so there is then no window to remove.
        if (noticeView != null) {
            windowManager.removeView(noticeView);
            noticeView = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
