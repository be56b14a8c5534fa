/*
 * Screen activity that builds its view and presenter through a component linked to the
 * application's component, then passes lifecycle events, back presses and settings results to the
 * presenter. It can open two settings screens. An app's details page reports back through a
 * launcher registered at construction. The accessibility settings report back through
 * onActivityResult with request code 11.
 */
package com.lorronia.permissionmanages.screens.groupapplisting;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import app.ui.PremiumHelperUtils;

import com.lorronia.permissionmanages.R;
import com.lorronia.permissionmanages.activities.TransparentActivity;
import com.lorronia.permissionmanages.application.BaseApplication;
import com.lorronia.permissionmanages.screens.Base.BaseActivity;
import com.lorronia.permissionmanages.screens.groupapplisting.core.GroupAppListingPresenter;
import com.lorronia.permissionmanages.screens.groupapplisting.core.GroupAppListingScreenView;

import app.grouphome.di.GroupHomeComponent;
import app.grouphome.di.GroupHomeModule;

import javax.inject.Inject;

public class GroupAppListingActivity extends BaseActivity {
    @Inject
    GroupAppListingScreenView screenView;
    @Inject
    GroupAppListingPresenter presenter;
    private final ActivityResultLauncher<Intent> resultLauncher;


    public GroupAppListingActivity() {
        // Registration sits in the constructor because launchers must be registered before the
        // activity starts. The callback ignores the result code and only tells the presenter the
        // details page closed.
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onSettingsResult);
    }

    private void launchTransparentActivity() {
        Intent i = new Intent(GroupAppListingActivity.this, TransparentActivity.class);
        startActivity(i);
    }

    private void onSettingsResult(ActivityResult result) {
        presenter.onAppDetailsResult();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The base class's pending flag is cleared for any request code before the result is
        // forwarded.
        isActivityResultPending = false;
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        presenter.onBackPressed();
        PremiumHelperUtils.showInterstitialAdOnNextActivity2(this);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must come before setContentView and presenter.onCreate, since both use fields
        // that stay null until this call.
        GroupHomeComponent.builder().appComponent(BaseApplication.getAppComponent()).groupHomeModule(new GroupHomeModule(this)).build().inject(this);
        setContentView(screenView.getView());
        presenter.onCreate();
        PremiumHelperUtils.showInterstitialAd2(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    protected void onResume() {
        presenter.onResume();
        super.onResume();
    }


    public void openAppDetailsSettings(String pkg) {
        final Intent appDetailsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The URI takes the form package:<name>, for example package:com.example.app, which
        // selects that app's details page.
        appDetailsIntent.setData(Uri.parse("package:" + pkg));
        // These flags keep the details page out of the back stack and recents once the user leaves
        // it.
        appDetailsIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        appDetailsIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        resultLauncher.launch(appDetailsIntent);
    }


    public void openAccessibilitySettings() {
        try {
            PremiumHelperUtils.initAds();
            // Request code 11 routes this result through onActivityResult rather than
            // resultLauncher.
            startActivityForResult(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS), 11);
            // Show the transparent overlay shortly after the settings screen opens
            new Handler().postDelayed(this::launchTransparentActivity, 500);
        } catch (ActivityNotFoundException e) {
            // If no activity handles the accessibility action, the exception skips postDelayed, so
            // no overlay is scheduled.
            showMessage(getString(R.string.sorry_feature_error), true);
        }
    }
}
