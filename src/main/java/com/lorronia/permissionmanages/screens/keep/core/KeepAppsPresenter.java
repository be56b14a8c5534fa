/*
 * Drives the keep-apps screen. start reads the package-name set stored under KEEP_APPS, builds one
 * AppDetails per package from its label, icon and scanned risk, and passes the list to the screen
 * view. attach wires the view's back, detail and delete click streams to back navigation, opening
 * details and removal. A removal rewrites the stored set first and then drops the row from the
 * view's list by the same position, so the position must index the list the view currently shows.
 */
package com.lorronia.permissionmanages.screens.keep.core;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import android.graphics.drawable.Drawable;

import app.ui.AppState;
import app.ui.AppUtils;
import app.privacypolicy.di.PermissionScanner;
import model.AppPermissionInfo;

import com.lorronia.permissionmanages.R;
import com.lorronia.permissionmanages.datalayers.model.AppDetails;
import com.lorronia.permissionmanages.datalayers.storage.AppPref;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Connects screen clicks to navigation and to the stored KEEP_APPS set. attach subscribes through
 * disposables, and detach releases through it.
 */
public class KeepAppsPresenter {
    private CompositeDisposable disposables;
    private KeepAppsNavigator navigator;
    private KeepAppsScreenView screenView;

    public KeepAppsPresenter(KeepAppsNavigator navigator, KeepAppsScreenView screenView, CompositeDisposable disposables) {
        this.navigator = navigator;
        this.screenView = screenView;
        this.disposables = disposables;
    }

    /**
     * Only the back button's id triggers the activity's back handling; any other emitted id does
     * nothing.
     */
    private void onBackClicked(Integer id) throws Exception {
        if (id == R.id.iBtnBack) {
            navigator.getActivity().onBackPressed();
        }
    }

    private void onDetailClicked(String packageName) {
        navigator.openDetails(packageName);
    }

    private void removeKeepApp(int position) {
        try {
            AppPref appPref = AppPref.getInstance(navigator.getActivity());
            Set<String> keepList = appPref.getStringSet("KEEP_APPS", new HashSet<>());
            // Removal works on a fresh copy of the stored set, and the whole copy is written back
            // under the same key.
            Set<String> updatedList = new HashSet<>(keepList);
            // The position indexes the view's current apps list. An out-of-range position, such as
            // -1, throws here before anything is saved, and the catch below swallows it. If the
            // package is not in the set, remove leaves the set unchanged.
            updatedList.remove(screenView.apps.get(position).getPackageName());

            // The set is saved before the row is removed, so the stored set is already updated
            // when the view drops the row.
            appPref.setStringSet("KEEP_APPS", updatedList);
            screenView.removeApp(position);
        } catch (Exception e) {
            // Failures are ignored
        }
    }

    private Disposable observeDetailClicks() {
        return screenView.getDetailClicks().subscribe(this::onDetailClicked);
    }

    private Disposable observeDeleteClicks() {
        return screenView.getDeleteClicks().subscribe(this::removeKeepApp);
    }

    private Disposable observeBackClicks() {
        return screenView.getBackClicks().subscribe(this::onBackClicked);
    }

    private void loadKeepApps() {
        // Rows follow the stored set's iteration order. An empty set yields an empty list, which
        // is still passed to the view.
        Set<String> keepList = AppPref.getInstance(navigator.getActivity()).getStringSet("KEEP_APPS", new HashSet<>());
        List<AppDetails> apps = new ArrayList<>();
        for (String pkg : keepList) {
            String label = AppUtils.getAppName(navigator.getActivity()
                    .getPackageManager(), pkg);
            Drawable icon = AppUtils.getAppIcon(navigator.getActivity(), pkg);
            // A new scanner is made for each package. Its risk level and value fill the row, while
            // the last two AppDetails arguments are fixed at 0L and false.
            AppPermissionInfo info = new PermissionScanner().scanPermissions(navigator.getActivity()
                    .getPackageManager(), pkg);

            apps.add(new AppDetails(label, pkg, icon,
                    info.getRiskLevel(), info.getRiskValue(), 0L, false));
        }

        screenView.showApps(apps);
    }

    public void start() {
        loadKeepApps();
    }

    public void onDestroy() {

    }

    /**
     * Each call adds three subscriptions to disposables and increments AppState.launchCount once.
     */
    public void attach() {
        disposables.add(observeBackClicks());
        disposables.add(observeDetailClicks());
        disposables.add(observeDeleteClicks());
        ++AppState.launchCount;
    }

    public void detach() {
        // clear disposes the three subscriptions but keeps the container usable, so attach can
        // subscribe again later.
        disposables.clear();
    }
}
