/*
 * Reads the config file as JSON into ChangeStatus and, when that yields an object, fills the
 * layout from it. Otherwise, or when Continue is tapped, openHome starts HomeActivity with the
 * comeFromDemo extra and finishes this screen. The store button is hidden when the config has no
 * store URL. Its tap goes through launchActivity, so a device without a handler shows a toast.
 */
package com.lorronia.permissionmanages.screens.Base;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.ConfigReader;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lorronia.permissionmanages.R;
import com.lorronia.permissionmanages.model.ChangeStatus;
import com.lorronia.permissionmanages.screens.home.HomeActivity;

/**
 * Shown instead of home while the config file sets isStatusChanged: its description, logo and a
 * button to the store page. Continue, or a config that cannot be read, goes back to home.
 */
public class DemoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ChangeStatus changeStatus = new Gson().fromJson(ConfigReader.readConfigFile(this), ChangeStatus.class);
        // Gson yields null for null or empty input. Returning before setContentView skips the
        // layout, since openHome has already finished the screen.
        if (changeStatus == null) {
            openHome();
            return;
        }
        setContentView(R.layout.activity_demo);

        ImageView ivAppLogo = findViewById(R.id.ivAppLogo);
        TextView tvDescription = findViewById(R.id.tvDescription);
        Button btnOpen = findViewById(R.id.btnOpen);

        tvDescription.setText(changeStatus.getDescription());
        Glide.with(this).load(changeStatus.getAppLogo()).into(ivAppLogo);
        if (TextUtils.isEmpty(changeStatus.getPlayStoreUrl())) {
            btnOpen.setVisibility(View.GONE);
        } else {
            btnOpen.setText(changeStatus.getButtonText());
            btnOpen.setOnClickListener(v -> launchActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(changeStatus.getPlayStoreUrl()))));
        }
        findViewById(R.id.btnContinue).setOnClickListener(v -> openHome());
    }

    // Home checks only that comeFromDemo is present, and then does not come back here.
    private void openHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra("comeFromDemo", true);
        startActivity(intent);
        // Finishing removes this screen from the back stack, so pressing back from home does not
        // reopen it.
        finish();
    }
}
