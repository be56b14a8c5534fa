/*
 * Hosts the screen that undoes a recorded permission change. onCreate builds a RevertComponent
 * around this activity, injects the presenter and view, shows the view's root and then starts the
 * presenter. Lifecycle events (resume, destroy, activity results) are handed on to the presenter.
 * The presenter calls back through RevertNavigator into the two public methods here, which open
 * system settings screens.
 */
package com.lorronia.permissionmanages.screens.revert;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;

import com.lorronia.permissionmanages.activities.TransparentActivity;
import com.lorronia.permissionmanages.screens.Base.BaseActivity;
import com.lorronia.permissionmanages.screens.revert.core.RevertPresenter;
import com.lorronia.permissionmanages.screens.revert.core.RevertView;

import app.ui.PremiumHelperUtils;

import javax.inject.Inject;

import revert.RevertComponent;
import revert.RevertModule;

public class RevertActivity extends BaseActivity {
	@Inject
	RevertPresenter presenter;
	@Inject
	RevertView revertView;

	/**
	 * Runs 500 ms after the accessibility settings request, so this activity opens on top of the
	 * settings screen.
	 */
	private void launchTransparentActivity(){
		Intent i2 = new Intent(RevertActivity.this, TransparentActivity.class);
		startActivity(i2);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Clears the inherited pending flag before the presenter handles the result; the presenter
		// acts only on request code 11.
		isActivityResultPending = false;
		presenter.handleActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		PremiumHelperUtils.showInterstitialAdOnNextActivity2(this);
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection has to finish before setContentView and presenter.start, because both read the
		// injected fields.
		RevertComponent.builder()
				.revertModule(new RevertModule(this))
				.build().inject(this);
		setContentView(revertView.getRootView());
		presenter.start();
	}

	@Override
	protected void onDestroy() {
		// Stopping before super.onDestroy lets the presenter unregister its receiver while the
		// activity is still usable.
		presenter.stop();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		presenter.resume();
	}

	public void openAccessibilitySettings() {
		try {
			Intent i = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
			// Request code 11 is the value RevertPresenter.handleActivityResult checks before it
			// goes on with the revert.
			startActivityForResult(i, 11);
			new Handler().postDelayed(this::launchTransparentActivity, 500);
		} catch (Exception e) {
			// A failure is only printed, so no settings screen opens and the presenter is not
			// told.
			e.printStackTrace();
		}
	}

	public void openAppSettings(String packageName) {
		try {
			Intent i = new Intent();
			i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			// The "package:" URI chooses which app's details page the system shows.
			i.setData(Uri.parse("package:" + packageName));
			// These flags keep the details page out of the back stack and the recents list once
			// the user leaves it.
			i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			i.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
			launchActivity(i);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
