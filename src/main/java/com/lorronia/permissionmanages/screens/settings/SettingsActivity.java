/*
 * Reads and writes two preferences, IS_RECENT_NOTI and NOTI_TIME, and keeps the WorkManager job
 * named after RecentNotificationWorkManager in step with them. Turning the switch on, or picking a
 * new interval while it is on, re-enqueues the periodic job. Turning it off cancels the unique
 * work by the same name. When a key is absent, the switch reads as on and the interval as 3 hours.
 */
package com.lorronia.permissionmanages.screens.settings;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import app.ui.PremiumHelperUtils;

import com.lorronia.permissionmanages.R;
import com.lorronia.permissionmanages.datalayers.storage.AppPref;
import com.lorronia.permissionmanages.screens.Base.BaseActivity;
import com.lorronia.permissionmanages.screens.license.LicenseActivity;
import com.lorronia.permissionmanages.screens.privacypolicy.PrivacyPolicyActivity;
import com.lorronia.permissionmanages.workmanage.RecentNotificationWorkManager;

import java.util.concurrent.TimeUnit;

/**
 * Settings: the recent-apps notification (on/off and its interval in hours), and the privacy
 * policy, licence, support and premium rows.
 */
public class SettingsActivity extends BaseActivity {

    // The interval choices, in hours.
    private static final int[] NOTI_HOURS = {1, 3, 6, 12, 24};

    private AppPref appPref;
    private TextView tvNotiTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        appPref = AppPref.getInstance(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(null);
        findViewById(R.id.iBtnBack).setOnClickListener(v -> onBackPressed());

        SwitchCompat swRecentNoti = findViewById(R.id.swRecentNoti);
        // A missing key reads as on, so a fresh install shows the switch checked.
        swRecentNoti.setChecked(appPref.getValue("IS_RECENT_NOTI", true));
        // The listener is set after setChecked, so restoring the saved state neither reschedules
        // nor cancels the job.
        swRecentNoti.setOnCheckedChangeListener((buttonView, isChecked) -> {
            appPref.setValue("IS_RECENT_NOTI", isChecked);
            if (isChecked) {
                scheduleRecentWork();
            } else {
                // Cancels by the same unique name that scheduleRecentWork enqueues under, so it
                // stops that job whatever interval it had.
                WorkManager.getInstance(getApplicationContext()).cancelUniqueWork(RecentNotificationWorkManager.class.getName());
            }
        });

        tvNotiTime = findViewById(R.id.tvNotiTime);
        showNotiTime();
        findViewById(R.id.llNotiTime).setOnClickListener(v -> chooseNotiTime());

        findViewById(R.id.llPrivacy).setOnClickListener(v -> {
            Intent intent = new Intent(this, PrivacyPolicyActivity.class);
            intent.putExtra("url", getString(R.string.ph_privacy_policy_link));
            launchActivity(intent);
        });
        findViewById(R.id.llLicense).setOnClickListener(v -> launchActivity(new Intent(this, LicenseActivity.class)));
        findViewById(R.id.llSupport).setOnClickListener(v -> PremiumHelperUtils.contactSupport(this));
        findViewById(R.id.llPremium).setOnClickListener(v -> PremiumHelperUtils.showPremiumSettings(this));
    }

    private void showNotiTime() {
        int hours = appPref.getValue("NOTI_TIME", 3);
        // The plural form follows hours, and the same number is also the format argument. For
        // example, 1 picks the singular form and 3 the plural.
        tvNotiTime.setText(getResources().getQuantityString(R.plurals.every_hours, hours, hours));
    }

    private void chooseNotiTime() {
        int current = appPref.getValue("NOTI_TIME", 3);
        String[] labels = new String[NOTI_HOURS.length];
        // Stays -1 when the saved value is not one of NOTI_HOURS, so the dialog then opens with no
        // row checked.
        int checked = -1;
        for (int i = 0; i < NOTI_HOURS.length; i++) {
            labels[i] = getResources().getQuantityString(R.plurals.every_hours, NOTI_HOURS[i], NOTI_HOURS[i]);
            if (NOTI_HOURS[i] == current) checked = i;
        }
        new AlertDialog.Builder(this, R.style.DialogTheme)
                .setTitle(R.string.noti_time_title)
                .setSingleChoiceItems(labels, checked, (dialog, which) -> {
                    // which indexes labels, and labels was built in the same order as NOTI_HOURS,
                    // so picking the third row stores 6.
                    appPref.setValue("NOTI_TIME", NOTI_HOURS[which]);
                    showNotiTime();
                    // A stopped notification stays stopped; the new interval applies when it is
                    // switched on again.
                    if (appPref.getValue("IS_RECENT_NOTI", true)) {
                        scheduleRecentWork();
                    }
                    dialog.dismiss();
                })
                .show();
    }

    /**
     * REPLACE swaps the running periodic job for one with the current NOTI_TIME; home enqueues
     * with KEEP and so keeps this one.
     */
    private void scheduleRecentWork() {
        // Hours become minutes for the builder; with the default of 3, the period is 180 minutes.
        PeriodicWorkRequest myWork =
                new PeriodicWorkRequest.Builder(RecentNotificationWorkManager.class,
                        appPref.getValue("NOTI_TIME", 3) * 60L, TimeUnit.MINUTES)
                        .addTag(RecentNotificationWorkManager.class.getName())
                        .build();

        // The unique name equals the tag, so cancelUniqueWork in the switch listener finds exactly
        // this request.
        WorkManager.getInstance(getApplicationContext()).enqueueUniquePeriodicWork(RecentNotificationWorkManager.class.getName(),
                ExistingPeriodicWorkPolicy.REPLACE,
                myWork);
    }
}
