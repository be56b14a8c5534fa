/*
 * Builds its list at runtime rather than in the layout: each addRow inflates
 * item_special_permission into llSpecialList with a settings action, a title and a description.
 * The SDK_INT checks keep an action out on releases below the one that added it. Rows therefore
 * appear in call order, minus those the running release lacks. A tap passes the action and
 * description to AppDialogs.showNavigateDialog, whose confirm callback builds an Intent from the
 * action it hands back and starts it through launchActivity.
 */
package com.lorronia.permissionmanages.screens.specialpermission;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.ui.AppDialogs;

import com.lorronia.permissionmanages.R;
import com.lorronia.permissionmanages.screens.Base.BaseActivity;

/**
 * One row per special-access settings page this API level has. A tap explains the page and, on
 * confirm, opens it.
 */
public class SpecialPermissionActivity extends BaseActivity {

    private LinearLayout llSpecialList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_permission);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(null);
        findViewById(R.id.iBtnBack).setOnClickListener(v -> onBackPressed());
        llSpecialList = findViewById(R.id.llSpecialList);

        addRow(Settings.ACTION_ACCESSIBILITY_SETTINGS, R.string.special_accessibility, R.string.special_accessibility_desc);
        addRow(Settings.ACTION_USAGE_ACCESS_SETTINGS, R.string.special_usage_access, R.string.special_usage_access_desc);
        // The notification-listener page is listed only from Lollipop MR1 (API 22) on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            addRow(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, R.string.special_notification_access, R.string.special_notification_access_desc);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            addRow(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, R.string.special_overlay, R.string.special_overlay_desc);
            addRow(Settings.ACTION_MANAGE_WRITE_SETTINGS, R.string.special_write_settings, R.string.special_write_settings_desc);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            addRow(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, R.string.special_unknown_sources, R.string.special_unknown_sources_desc);
        }
        // This second M block is kept separate so that the battery and Do Not Disturb rows come
        // after the unknown-sources row.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            addRow(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS, R.string.special_battery, R.string.special_battery_desc);
            addRow(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, R.string.special_do_not_disturb, R.string.special_do_not_disturb_desc);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            addRow(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION, R.string.special_all_files, R.string.special_all_files_desc);
        }
        // Added on every release, with no version check, and always last.
        addRow(Settings.ACTION_SECURITY_SETTINGS, R.string.special_device_admin, R.string.special_device_admin_desc);
    }

    private void addRow(String action, int nameRes, int descRes) {
        // Inflated with the list as parent but not attached, so the row gets layout params for
        // llSpecialList; addView below attaches it.
        View row = getLayoutInflater().inflate(R.layout.item_special_permission, llSpecialList, false);
        ((TextView) row.findViewById(R.id.tvSpecialName)).setText(nameRes);
        ((TextView) row.findViewById(R.id.tvSpecialDesc)).setText(descRes);
        // Some devices leave out some of these pages; launchActivity then shows a message.
        row.setOnClickListener(v -> AppDialogs.showNavigateDialog(this, page -> launchActivity(new Intent(page)), action, getString(descRes)));
        llSpecialList.addView(row);
    }
}
