/*
 * Runs the revert screen. start subscribes to view clicks, registers a receiver for
 * CHANGES_APPLIED broadcasts, reads the history entry and changed permissions from the launch
 * intent and binds them, and finishes the activity when no entry is present. A revert tap checks
 * the target app's SDK level and the accessibility state. startRevert then stores the
 * opposite-state actions in AppPref, starts OverlayServiceForPermission and opens the app's
 * settings page. A success broadcast saves the history record and closes the screen; stop must
 * pair with start so the receiver is removed.
 */
package com.lorronia.permissionmanages.screens.revert.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import app.ui.AppDialogs;
import app.ui.AppState;
import app.ui.AppUtils;

import com.lorronia.permissionmanages.R;
import com.lorronia.permissionmanages.checkupdate.PermissionGroup;
import com.lorronia.permissionmanages.datalayers.model.HistoryDetails;
import com.lorronia.permissionmanages.datalayers.model.PermissionModel;
import com.lorronia.permissionmanages.datalayers.storage.AppPref;
import com.lorronia.permissionmanages.screens.splash.core.SplashScreenExtra;
import com.lorronia.permissionmanages.services.OverlayServiceForPermission;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import logging.AppLogger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RevertPresenter {
	private RevertNavigator navigator;
	private RevertView view;
	private CompositeDisposable disposables;
	/**
	 * Set only by readIntentExtras and left null when the extra is missing, in which case start
	 * finishes the activity.
	 */
	private HistoryDetails historyDetails;
	private ArrayList<PermissionModel> permissionModels=new ArrayList<>();
	/**
	 * Set by startRevert and cleared after one save, so a repeated success broadcast adds no
	 * second history record.
	 */
	private boolean waitingForAccessibility=false;
	/**
	 * Cleared and refilled on every startRevert, then sent to the service as the PERMISSION_LIST
	 * extra.
	 */
	private List<PermissionGroup> permissionGroups = new ArrayList<PermissionGroup>();

	public RevertPresenter(RevertNavigator navigator, RevertView view, CompositeDisposable disposables) {
		this.navigator = navigator;
		this.view = view;
		this.disposables = disposables;
	}

	/**
	 * Broadcasts whose ACCESSIBILITY_WORKED extra is missing or false are ignored entirely.
	 */
	private BroadcastReceiver accessibilityReceiver =new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.hasExtra("ACCESSIBILITY_WORKED")
					&& intent.getBooleanExtra("ACCESSIBILITY_WORKED",false)){
				if(waitingForAccessibility){
					saveHistory(historyDetails.getNewRiskLevel(),historyDetails.getOldRiskLevel());
					waitingForAccessibility=false;
				}
				try {
					// An IllegalStateException from closing the screen is swallowed, so a late
					// broadcast does not crash the receiver.
					navigator.getActivity().onBackPressed();
				} catch (IllegalStateException ignore) {
				}
			}
		}
	};

	/**
	 * Builds "package,millis,first,second" followed by one entry per permission, e.g.
	 * "a.b,<millis>,2,1,name:group:false", and adds it to the HISTORY_APPS set.
	 */
	private void saveHistory(int oldRiskLevel, int newRiskLevel) {
		String tempHistory = historyDetails.getPackageName().concat(",").concat(String.valueOf(System.currentTimeMillis())).
				concat(",").concat(String.valueOf(oldRiskLevel).concat(",")).concat(String.valueOf(newRiskLevel));
		tempHistory = tempHistory.concat(buildHistoryString());
		AppLogger.log("datagroup", ":" + tempHistory);
		AppPref appPref = AppPref.getInstance(navigator.getActivity());
		Set<String> apps = appPref.getStringSet("HISTORY_APPS", new HashSet<String>());
		// A new set is written instead of changing the fetched one, so the stored value is
		// replaced as a whole; the timestamp keeps records of the same app distinct within the
		// set.
		Set<String> appListCopy = new HashSet<>(apps);
		appListCopy.add(tempHistory);
		appPref.setStringSet("HISTORY_APPS", appListCopy);
	}

	private void startRevert(){
		// Resets the step counter shared through SplashScreenExtra before the service starts
		// working.
		SplashScreenExtra.revertStep=0;
		permissionGroups.clear();
		AppState.revertInProgress=true;
		waitingForAccessibility=true;
		AppPref appPref = AppPref.getInstance(navigator.getActivity());
		Set<String> accessibilityActions = new HashSet<>();
		for (int i =0; i < permissionModels.size(); i++) {
			// Above API 28 each action is "name,group,tag", with the tag or a single space; on 28
			// and below it is "name,true" or "name,false", giving the target state.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
				PermissionGroup permissionGroup = new PermissionGroup();
				permissionGroup.setName(permissionModels.get(i).getPermissionName());
				permissionGroup.setGroup(permissionModels.get(i).getPermissionGroup());
				// The target is the opposite of the recorded state, and needsRevert is true in
				// both branches, so every permission is queued.
				if (Boolean.parseBoolean(permissionModels.get(i).getEnable())) {
					permissionGroup.setEnabled(false);
					permissionGroup.setNeedsRevert(true);
				} else {
					permissionGroup.setEnabled(true);
					permissionGroup.setNeedsRevert(true);
				}
				if (permissionModels.get(i).getPermissionGroup().equalsIgnoreCase("android.permission-group.LOCATION")
						&& !TextUtils.isEmpty(permissionModels.get(i).getPermissionTagForLocation())) {
					// Keeps only the part before "/to/", so "a/to/b" becomes "a".
					permissionGroup.setLocationTag(permissionModels.get(i).getPermissionTagForLocation().split("/to/")[0]);
					permissionGroup.setNeedsRevert(true);
				}
				String extra = permissionGroup.getLocationTag();
				// A single space keeps the third comma field from being empty.
				if (TextUtils.isEmpty(extra)) extra = " ";
				if (permissionGroup.needsRevert()) {
					accessibilityActions.add(permissionGroup.getName() + "," + permissionGroup.getGroup() + "," + extra);
				}
				permissionGroups.add(permissionGroup);

			} else {
				PermissionGroup permissionGroup = new PermissionGroup();
				permissionGroup.setName(permissionModels.get(i).getPermissionName());
				permissionGroup.setGroup(permissionModels.get(i).getPermissionGroup());
				if (Boolean.parseBoolean(permissionModels.get(i).getEnable())) {
					accessibilityActions.add(permissionModels.get(i).getPermissionName() + ",false");
					permissionGroup.setEnabled(false);
				} else {
					permissionGroup.setEnabled(true);
					accessibilityActions.add(permissionModels.get(i).getPermissionName() + ",true");
				}
				permissionGroups.add(permissionGroup);
			}
		}
		// Replaces the whole stored action set on each revert.
		appPref.setStringSet("PERMISSION_LIST_FOR_ACCESSIBILITY", accessibilityActions);
		Intent serviceForPermission = new Intent(navigator.getActivity(), OverlayServiceForPermission.class);
		serviceForPermission.putExtra("FROM_REVERT", true);
		serviceForPermission.putExtra("PACKAGE_NAME", historyDetails.getPackageName());
		serviceForPermission.putParcelableArrayListExtra("PERMISSION_LIST", (ArrayList<? extends Parcelable>) permissionGroups);
		navigator.getActivity().startService(serviceForPermission);

		navigator.openAppSettings(historyDetails.getPackageName());

		// resume resets these to false on every onResume, so they hold only while this screen is
		// in the background.
		AppPref.getInstance(navigator.getActivity()).setValue("CALLED_FOR_PERMISSION", true);
		AppPref.getInstance(navigator.getActivity()).setValue("PERMISSION_COMPLETED_STATUS", false);
		AppPref.getInstance(navigator.getActivity()).setValue("CALLED_FOR_FORCE_STOP", false);
	}
	// Flips each permission state (or swaps the location tag halves) and serializes the list for history
	private String buildHistoryString() {
		// Changes the PermissionModel objects in place, so the same objects passed to bindDetails
		// hold the flipped values afterwards.
		List<PermissionModel> temp = new ArrayList<>();
		for(PermissionModel models:permissionModels){
			try {
				// A location tag "a/to/b" becomes "b/to/a"; a tag without "/to/" throws at index
				// 1, is caught, and that model is left out of temp.
				if (models.getPermissionGroup().equalsIgnoreCase("android.permission-group.LOCATION") && Build.VERSION.SDK_INT > Build.VERSION_CODES.P
						&& !TextUtils.isEmpty(models.getPermissionTagForLocation())) {
					String tag = models.getPermissionTagForLocation().split("/to/")[1].concat("/to/").concat(models.getPermissionTagForLocation().split("/to/")[0]);
					models.setPermissionTagForLocation(tag);
				} else {
					if (Boolean.parseBoolean(models.getEnable())) {
						models.setEnable("false");
					} else {
						models.setEnable("true");
					}
				}
				temp.add(models);
			}catch (Exception ignore){
			}
		}
		String tempStr = "";
		for(PermissionModel models: temp){
			// When isLocationOnce parses as true, that value replaces the enable state as the
			// third field, e.g. ",name:group:true".
			if(Boolean.parseBoolean(models.getIsLocationOnce()))
				tempStr=tempStr.concat(",").concat(models.getPermissionName()).concat(":").concat(models.getPermissionGroup()).
						concat(":").concat(String.valueOf(models.getIsLocationOnce()));
			else
				tempStr=tempStr.concat(",").concat(models.getPermissionName()).concat(":").concat(models.getPermissionGroup()).
						concat(":").concat(String.valueOf(models.getEnable()));
			// A non-empty tag is appended as ":locationforone:<tag>".
			if (!TextUtils.isEmpty(models.getPermissionTagForLocation())) {
				tempStr = tempStr.concat(":").concat("locationforone:").concat(models.getPermissionTagForLocation());
			}
		}
		return tempStr;
	}
	/**
	 * Returns false after showing a dialog whose button opens accessibility settings; the revert
	 * then continues through handleActivityResult.
	 */
	private boolean checkAccessibilityEnabled() {
		if (!AppUtils.isAccessibilityEnabled(navigator.getActivity())) {
			AppDialogs.showAskPermissionDialog(navigator.getActivity(), navigator.getActivity().getString(R.string.dialog_accessibility_desc), RevertPresenter.this::onOpenAccessibilityClicked);
			return false;
		} else {
			return true;
		}
	}

	private void checkAndRevert() {
		// Apps targeting below API 23 (M) use install-time permissions, so only a dialog leading
		// to their settings page is shown and no revert starts.
		int pkgTargetSdk = AppUtils.getTargetSdkVersion(navigator.getActivity().getPackageManager(), historyDetails.getPackageName());
		if (pkgTargetSdk < Build.VERSION_CODES.M) {
			AppDialogs.showAppBelow23MessageDialog(navigator.getActivity(), navigator.getActivity().getString(R.string.dialog_app_below_23_desc), RevertPresenter.this::onAppSettingsClicked);
			return;
		}
		if (!checkAccessibilityEnabled()) return;
		startRevert();
	}

	private void readIntentExtras() {
		// Both fields are read only when EXTRA_HISTORY_DETAILS is present; otherwise they keep
		// their current values.
		if(navigator.getActivity().getIntent()
				.hasExtra(AppState.EXTRA_HISTORY_DETAILS)){
			historyDetails=navigator.getActivity().getIntent().getParcelableExtra(AppState.EXTRA_HISTORY_DETAILS);
			permissionModels=navigator.getActivity().getIntent().getParcelableArrayListExtra(AppState.EXTRA_CHANGES_PERMISSIONS);
		}
	}

	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Back from the accessibility settings (request 11): go on with the revert once it is on.
		// Posted, because the result comes before onResume, whose resume() clears the flags
		// startRevert sets.
		if (requestCode == 11 && AppUtils.isAccessibilityEnabled(navigator.getActivity())) {
			new Handler(Looper.getMainLooper()).post(this::startRevert);
		}
	}
	private Disposable subscribeClicks(){
		// The returned disposable goes into disposables, so stop ends the subscription.
		return view.getClickSubject().subscribe(this::onButtonClicked);
	}
	private void onOpenAccessibilityClicked(View view){
		navigator.openAccessibilitySettings();
	}
	private void onAppSettingsClicked(View view) {
		navigator.openAppSettings(historyDetails.getPackageName());
	}
	private void onButtonClicked(Integer id) throws Exception {
		// Ids other than the two buttons are ignored.
		switch (id){
			case R.id.iBtnBack:
				navigator.getActivity().onBackPressed();
				break;
			case R.id.btnRevert:
				checkAndRevert();
				break;
		}
	}
	public void start() {
		disposables.add(subscribeClicks());
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.lorronia.permissionmanages.CHANGES_APPLIED");
		// On API 33 and above, RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from
		// within this app.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			navigator.getActivity().registerReceiver(accessibilityReceiver,intentFilter,Context.RECEIVER_NOT_EXPORTED);
		} else {
			navigator.getActivity().registerReceiver(accessibilityReceiver,intentFilter);
		}
		// The receiver is registered before the extras are checked, so even a screen that finishes
		// at once still unregisters it in stop.
		readIntentExtras();
		if (historyDetails == null) {
			navigator.getActivity().finish();
			return;
		}
		view.bindDetails(historyDetails,permissionModels);
	}

	public void stop() {
		// unregisterReceiver throws if the receiver is not registered; start always registers it
		// first, so stop must run only after start.
		navigator.getActivity().unregisterReceiver(accessibilityReceiver);
		if (disposables != null && !disposables.isDisposed()) {
			// A disposed CompositeDisposable disposes anything added later, so this presenter
			// cannot subscribe to clicks again.
			disposables.dispose();
		}
	}

	public void resume() {
		// Runs on every onResume, including the return from the app settings page, which clears
		// the flags startRevert set.
		SplashScreenExtra.accessibilityStep = 0;
		AppPref.getInstance(navigator.getActivity()).setValue("CALLED_FOR_FORCE_STOP", false);
		AppPref.getInstance(navigator.getActivity()).setValue("CALLED_FOR_PERMISSION", false);
		AppPref.getInstance(navigator.getActivity()).setValue("PERMISSION_COMPLETED_STATUS", false);

	}
}
