/*
 * Drives the group app-listing screen. onCreate subscribes to the view's streams and starts a
 * background scan, which fills groups and appsByGroup, the state every later step reads. A change
 * runs in order: onChangeClicked, then startChange (which records pendingApp and its risk level),
 * then a settings page, then onAppDetailsResult. That last step rescans the row, updates its
 * group's count and writes history. The automatic path can go through the accessibility settings
 * page first and continues in onActivityResult. onResume and onBackPressed clear flags, so stale
 * requests are dropped.
 */
package com.lorronia.permissionmanages.screens.groupapplisting.core;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.privacypolicy.di.PermissionScanner;
import app.ui.AppDialogs;
import app.ui.AppState;
import app.ui.AppUtils;
import app.ui.PermissionHelper;

import com.lorronia.permissionmanages.R;
import com.lorronia.permissionmanages.checkupdate.PermissionChild;
import com.lorronia.permissionmanages.checkupdate.PermissionGroup;
import com.lorronia.permissionmanages.datalayers.model.PermissionModel;
import com.lorronia.permissionmanages.datalayers.model.group.AppDetails;
import com.lorronia.permissionmanages.datalayers.storage.AppPref;
import com.lorronia.permissionmanages.model.PermissionGroupDetails;
import com.lorronia.permissionmanages.screens.groupapplisting.GroupAppListingActivity;
import com.lorronia.permissionmanages.screens.splash.core.SplashScreenExtra;
import com.lorronia.permissionmanages.services.OverlayServiceForPermission;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import model.AppPermissionInfo;

/**
 * Lists the installed apps of each permission group and changes an app's permission for the group,
 * by hand on the app's settings page or through the accessibility service. A change seen on return
 * is written to the history.
 */
public class GroupAppListingPresenter {
    /**
     * onActivityResult acts only on this request code.
     */
    private static final int REQUEST_ACCESSIBILITY = 11;

    private GroupHomeModel model;
    private GroupAppListingScreenView screenView;
    private CompositeDisposable disposables;
    /**
     * Empty until the scan result arrives, so showSelectedGroup does nothing before then.
     */
    private List<PermissionGroupDetails> groups = new ArrayList<>();
    /**
     * Rows of every group, by group name. Written once by the scan, before its result reaches the
     * main thread.
     */
    private Map<String, List<AppDetails>> appsByGroup = new HashMap<>();
    /**
     * Name A to Z by default; it stays in effect across group switches and is shown as checked in
     * the sort dialog.
     */
    private int sortId = R.id.rgBtnNameA2Z;
    /**
     * The row whose change was started, and its risk level at that moment. Set when a settings
     * page opens for it; cleared when the app's settings page returns.
     */
    private AppDetails pendingApp;
    /**
     * A risk level, not a risk value, taken by startChange; it becomes the old risk in the history
     * entry.
     */
    private int pendingOldRisk;
    /**
     * True only between opening the accessibility settings and their result.
     */
    private boolean waitingForAccessibility = false;

    public GroupAppListingPresenter(GroupHomeModel model, GroupAppListingScreenView screenView, CompositeDisposable disposables) {
        this.model = model;
        this.screenView = screenView;
        this.disposables = disposables;
    }

    public void onCreate() {
        // Every subscription goes into disposables, so onDestroy ends them all.
        disposables.add(screenView.getClicks().subscribe(this::onButtonClicked));
        disposables.add(screenView.getGroupSelections().subscribe(this::onGroupSelected));
        disposables.add(screenView.getChangeClicks().subscribe(this::onChangeClicked));
        disposables.add(screenView.getChildClicks().subscribe(this::onChildClicked));
        // The scan starts only after the view streams are subscribed.
        loadGroups();
    }

    /**
     * An accessibility request that did not finish is dropped once the user is back here, so the
     * service does not act on a later settings page. A change being started keeps it.
     */
    public void onResume() {
        // While a change is pending, the flags stay set for the service to use.
        if (pendingApp != null) {
            return;
        }
        SplashScreenExtra.accessibilityStep = 0;
        AppPref.getInstance(model.getActivity()).setValue("CALLED_FOR_PERMISSION", false);
        AppPref.getInstance(model.getActivity()).setValue("PERMISSION_COMPLETED_STATUS", false);
    }

    public void onDestroy() {
        if (!disposables.isDisposed()) {
            // Once disposed, CompositeDisposable also disposes anything added to it later.
            disposables.dispose();
        }
    }

    /**
     * The screen is closing: a change that was started is given up.
     */
    public void onBackPressed() {
        // With both cleared, any result that arrives later is ignored by onActivityResult and
        // onAppDetailsResult.
        pendingApp = null;
        waitingForAccessibility = false;
    }

    /**
     * Request 11 is the accessibility settings page opened for an automatic change. With the
     * service now on, the change goes on; otherwise it is given up.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Ignores other request codes, and a result that arrives after the wait was cancelled.
        if (requestCode != REQUEST_ACCESSIBILITY || !waitingForAccessibility) {
            return;
        }
        waitingForAccessibility = false;
        // The service is checked again because the user may have returned without turning it on.
        if (pendingApp != null && AppUtils.isAccessibilityEnabled(model.getActivity())) {
            startAutomaticChange(pendingApp);
        } else {
            pendingApp = null;
        }
    }

    /**
     * The app's settings page returned: rescan the row's group and record a change.
     */
    public void onAppDetailsResult() {
        if (pendingApp == null) {
            return;
        }
        AppDetails app = pendingApp;
        // Cleared first, so a second return does nothing and the next onResume resets the flags.
        pendingApp = null;
        GroupAppListingActivity activity = model.getActivity();
        PackageManager pm = activity.getPackageManager();
        // Only this row's group is rescanned, not the whole list.
        boolean isAllowed = PermissionHelper.getPermissionStatus(pm, app.getPackageName(), app.getGroupName())
                == AppState.PermissionStatus.HAS_ALLOWED;
        // An unchanged status writes no history and leaves the counts as they are.
        if (isAllowed == app.isAllowed()) {
            return;
        }
        app.setAllowed(isAllowed);
        // The opposite flag is updated too, so the next automatic change aims at the other state.
        app.setAllowedOpposite(!isAllowed);
        app.setAllowOrNotString(statusText(isAllowed));
        app.setChildList(PermissionHelper.getPermissionChildren(pm, app.getGroupName(), app.getPackageName()));
        app.setExpandChildAdapter(null);
        // scanRisk also stores the new risk value on the row, but the rows are not re-sorted here.
        int newRisk = scanRisk(app);

        int index = indexOfGroup(app.getGroupName());
        PermissionGroupDetails group = groups.get(index);
        // For example, 5 allowed becomes 6 when the app is now allowed, and 4 when it is not; the
        // app count is unchanged because the row stays listed.
        group.setNoOfAppsAllowed(group.getNoOfAppsAllowed() + (isAllowed ? 1 : -1));
        screenView.updateGroup(index, group);
        screenView.refreshApps();

        List<PermissionModel> changed = new ArrayList<>();
        changed.add(new PermissionModel(group.getGroupLabel(), group.getGroup(), String.valueOf(isAllowed)));
        AppUtils.saveHistoryEntry(activity, app.getPackageName(), pendingOldRisk, newRisk, changed);
        AppState.needsRefresh = true;
    }

    private void onButtonClicked(Integer id) throws Exception {
        switch (id) {
            case R.id.iBtnBack:
                model.getActivity().onBackPressed();
                break;
            case R.id.iBtnSort:
                AppDialogs.showSortDialog(model.getActivity(), View.GONE, sortId, this::onSortChosen);
                break;
        }
    }

    /**
     * The sort dialog hands the checked option's id in the Save view's tag.
     */
    private void onSortChosen(View view) {
        // The tag must be an Integer id; an id outside the four cases leaves the order unchanged.
        sortId = (Integer) view.getTag();
        showSelectedGroup();
    }

    private void onGroupSelected(Integer index) throws Exception {
        // The index lives in a static field, so it carries over to a later load, where
        // onGroupsScanned puts it back in range.
        SplashScreenExtra.selectedGroup = index;
        showSelectedGroup();
    }

    private void onChildClicked(PermissionChild child) throws Exception {
        AppDialogs.showPermissionDetailsDialog(model.getActivity(), child);
    }

    private void onChangeClicked(AppDetails app) throws Exception {
        // Apps marked below 23 are offered only the manual path.
        if (app.isBelow23()) {
            AppDialogs.showAppBelow23Dialog(model.getActivity(), view -> openAppDetails(app));
        } else {
            AppDialogs.showAutomaticOrManualDialog(model.getActivity(), view -> onAutomaticClicked(app),
                    view -> openAppDetails(app));
        }
    }

    /**
     * Remembers the row and its risk level before the user leaves for a settings page.
     */
    private void startChange(AppDetails app) {
        pendingApp = app;
        // Scanned before leaving; this also refreshes the row's risk value.
        pendingOldRisk = scanRisk(app);
    }

    private void openAppDetails(AppDetails app) {
        startChange(app);
        model.getActivity().openAppDetailsSettings(app.getPackageName());
    }

    /**
     * With the accessibility service off, its settings page opens first (request 11) and the
     * change goes on in onActivityResult.
     */
    private void onAutomaticClicked(AppDetails app) {
        startChange(app);
        // startChange runs first, so pendingApp is set by the time onActivityResult checks it.
        if (!AppUtils.isAccessibilityEnabled(model.getActivity())) {
            waitingForAccessibility = true;
            model.getActivity().openAccessibilitySettings();
            return;
        }
        startAutomaticChange(app);
    }

    /**
     * Hands the service the one switch to turn, in the list format the revert screen uses, then
     * opens the app's settings page, where the service turns it. The page's return is handled
     * like a manual change.
     */
    private void startAutomaticChange(AppDetails app) {
        GroupAppListingActivity activity = model.getActivity();
        AppPref appPref = AppPref.getInstance(activity);
        PermissionGroupDetails group = groups.get(indexOfGroup(app.getGroupName()));
        // The target is the opposite of the current state; for example, an allowed row aims at
        // false.
        boolean wanted = app.isAllowedOpposite();
        // Step counters are reset so the service starts from its first step.
        SplashScreenExtra.revertStep = 0;
        SplashScreenExtra.accessibilityStep = 0;
        Set<String> accessibilityActions = new HashSet<>();
        ArrayList<PermissionGroup> permissionGroups = new ArrayList<>();
        PermissionGroup permissionGroup = new PermissionGroup();
        permissionGroup.setName(group.getGroupLabel());
        permissionGroup.setGroup(group.getGroup());
        permissionGroup.setEnabled(wanted);
        // Above P the entry has three comma-separated fields: name, group and a blank. Otherwise
        // it is name and target, for example "Camera,false".
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            permissionGroup.setNeedsRevert(true);
            // No location choice to pick: the extra field is a blank, as on the revert screen.
            accessibilityActions.add(permissionGroup.getName() + "," + permissionGroup.getGroup() + ", ");
        } else {
            accessibilityActions.add(permissionGroup.getName() + "," + wanted);
        }
        permissionGroups.add(permissionGroup);
        // The stored set is replaced with this single entry.
        appPref.setStringSet("PERMISSION_LIST_FOR_ACCESSIBILITY", accessibilityActions);

        Intent serviceForPermission = new Intent(activity, OverlayServiceForPermission.class);
        serviceForPermission.putExtra("FROM_REVERT", false);
        serviceForPermission.putExtra("PACKAGE_NAME", app.getPackageName());
        serviceForPermission.putParcelableArrayListExtra("PERMISSION_LIST", permissionGroups);
        activity.startService(serviceForPermission);

        // Opened through the same call as the manual path, so its return reaches
        // onAppDetailsResult.
        activity.openAppDetailsSettings(app.getPackageName());

        // These flags stay set on return because onResume skips the reset while pendingApp is
        // non-null.
        appPref.setValue("CALLED_FOR_PERMISSION", true);
        appPref.setValue("PERMISSION_COMPLETED_STATUS", false);
        appPref.setValue("CALLED_FOR_FORCE_STOP", false);
    }

    /**
     * Scans the installed apps off the main thread; the result is shown on it.
     */
    private void loadGroups() {
        GroupAppListingActivity activity = model.getActivity();
        // scanGroups runs on the io scheduler, and onGroupsScanned is delivered on the main
        // executor.
        disposables.add(Observable.fromCallable(this::scanGroups)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(ContextCompat.getMainExecutor(activity)))
                .subscribe(this::onGroupsScanned));
    }

    /**
     * One row per installed app whose status in the group is not NO; the group's counts are the
     * rows and the allowed rows.
     */
    private List<PermissionGroupDetails> scanGroups() {
        GroupAppListingActivity activity = model.getActivity();
        PackageManager pm = activity.getPackageManager();
        List<PermissionGroupDetails> groupList = PermissionHelper.getPermissionGroups(pm, null);
        // The risk filter is left to callers; 4 stands for every level, as in the risk lists.
        List<com.lorronia.permissionmanages.datalayers.model.AppDetails> installed = AppUtils.getInstalledApps(activity, pm,
                AppPref.getInstance(activity), activity.getPackageName(), 4);
        // Risk values are cached per package, so an app that appears in several groups is scanned
        // once per load.
        Map<String, Integer> riskValues = new HashMap<>();
        Map<String, List<AppDetails>> rows = new HashMap<>();
        for (PermissionGroupDetails group : groupList) {
            List<AppDetails> groupRows = new ArrayList<>();
            int allowed = 0;
            for (com.lorronia.permissionmanages.datalayers.model.AppDetails installedApp : installed) {
                String pkg = installedApp.getPackageName();
                AppState.PermissionStatus status = PermissionHelper.getPermissionStatus(pm, pkg, group.getGroup());
                if (status == AppState.PermissionStatus.NO) {
                    continue;
                }
                boolean isAllowed = status == AppState.PermissionStatus.HAS_ALLOWED;
                if (isAllowed) {
                    allowed++;
                }
                Integer riskValue = riskValues.get(pkg);
                if (riskValue == null) {
                    riskValue = new PermissionScanner().scanPermissions(pm, pkg).getRiskValue();
                    riskValues.put(pkg, riskValue);
                }
                // The row id is the row's position when it was built; later sorting does not
                // change it.
                AppDetails row = new AppDetails(groupRows.size(), installedApp.getName(), group.getGroup(), pkg,
                        installedApp.getIcon(), isAllowed, !isAllowed, riskValue, installedApp.isBelow23(),
                        PermissionHelper.getPermissionChildren(pm, group.getGroup(), pkg));
                row.setAllowOrNotString(statusText(isAllowed));
                groupRows.add(row);
            }
            group.setNoOfApps(groupRows.size());
            group.setNoOfAppsAllowed(allowed);
            rows.put(group.getGroup(), groupRows);
        }
        // Assigned on the io thread before returning, so it is set before onGroupsScanned reads it
        // on the main thread.
        appsByGroup = rows;
        return groupList;
    }

    private void onGroupsScanned(List<PermissionGroupDetails> groupList) {
        groups = groupList;
        // The static index may come from an earlier load; an out-of-range value falls back to the
        // first group.
        if (SplashScreenExtra.selectedGroup < 0 || SplashScreenExtra.selectedGroup >= groups.size()) {
            SplashScreenExtra.selectedGroup = 0;
        }
        screenView.showGroups(groups, SplashScreenExtra.selectedGroup);
        showSelectedGroup();
    }

    /**
     * Shows the selected group's rows in the chosen order. Before the scan ends there is nothing
     * to show.
     */
    private void showSelectedGroup() {
        // Also returns when the scan found no groups at all.
        if (SplashScreenExtra.selectedGroup >= groups.size()) {
            return;
        }
        List<AppDetails> apps = appsByGroup.get(groups.get(SplashScreenExtra.selectedGroup).getGroup());
        // Sorts the stored list in place, so appsByGroup keeps the new order.
        sortApps(apps);
        screenView.showApps(apps);
    }

    private void sortApps(List<AppDetails> apps) {
        switch (sortId) {
            case R.id.rgBtnNameA2Z:
                // Case-insensitive by name.
                Collections.sort(apps, (a, b) -> a.getName().compareToIgnoreCase(b.getName()));
                break;
            case R.id.rgBtnNameZ2A:
                Collections.sort(apps, (a, b) -> b.getName().compareToIgnoreCase(a.getName()));
                break;
            case R.id.rgBtnRiskH2L:
                // Highest risk value first.
                Collections.sort(apps, (a, b) -> Integer.compare(b.getRiskValue(), a.getRiskValue()));
                break;
            case R.id.rgBtnRiskL2H:
                Collections.sort(apps, (a, b) -> Integer.compare(a.getRiskValue(), b.getRiskValue()));
                break;
        }
    }

    private int indexOfGroup(String groupName) {
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).getGroup().equals(groupName)) {
                return i;
            }
        }
        // Returns -1 when no group has this name.
        return -1;
    }

    /**
     * Risk level now, from a fresh scan; the risk value is kept on the row for sorting.
     */
    private int scanRisk(AppDetails app) {
        // A fresh scanner is used for every scan.
        AppPermissionInfo info = new PermissionScanner().scanPermissions(model.getActivity().getPackageManager(), app.getPackageName());
        app.setRiskValue(info.getRiskValue());
        return info.getRiskLevel();
    }

    private String statusText(boolean isAllowed) {
        return model.getActivity().getString(isAllowed ? R.string.detail_status_allowed : R.string.detail_status_not_allowed);
    }
}
