/*
 * Connects AppListFragmentView to data and navigation. subscribe adds the view's click streams to
 * a shared CompositeDisposable, and startLoading runs an AppLoadTask whose result goes back to the
 * view. dispose cancels the task and clears the subscriptions. subscribe is expected to run before
 * startLoading, since it resets the first-load flag that lets the first load run.
 */
package com.lorronia.permissionmanages.screens.sysApp.fragments.core;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import app.ui.AppState;

import com.lorronia.permissionmanages.R;
import com.lorronia.permissionmanages.datalayers.model.AppDetails;
import com.lorronia.permissionmanages.datalayers.storage.AppPref;

import java.util.List;

public class AppListPresenter {

    private final SystemAppHost host;
    private final AppListFragmentView view;
    private final CompositeDisposable disposables;
    private AppLoadTask loadTask;
    /**
     * True until startLoading has started a task; subscribe sets it again, so each new
     * subscription loads once.
     */
    private boolean firstLoad = true;
    private AppLoadTask.AppsLoadedListener loadCallback = new AppLoadTask.AppsLoadedListener() {
        @Override
        public void onAppsLoaded(List<AppDetails> apps) {
            // The loaded flag is set before showApps so that an empty result shows "no apps found"
            // and disables search.
            host.getState().loaded = true;
            view.showApps(apps);
            if (apps != null && apps.size() > 0 && view.shouldShowKeyboard)
                view.showKeyboard();

        }
    };

    public AppListPresenter(SystemAppHost host, AppListFragmentView view, CompositeDisposable disposables) {
        this.host = host;
        this.view = view;
        this.disposables = disposables;
    }

    /**
     * Ids other than the two buttons fall through and do nothing.
     */
    private void onButtonClicked(Integer viewId) throws Exception {
        switch (viewId) {
            case R.id.ivSearch:
                view.showKeyboard();
                break;
            case R.id.iBtnClearText:
                view.clearSearch();
                break;
        }
    }

    private void onAppClicked(String packageName) {
        host.openDetail(packageName);

    }

    private Disposable appClicks() {
        return view.getAppClicks()
                .subscribe(this::onAppClicked);
    }

    private Disposable clickEvents() {
        return view.getClickEvents()
                .subscribe(this::onButtonClicked);
    }

    public void clearSearchInput() {
        view.clearSearch();
    }

    public void subscribe() {
        firstLoad = true;
        disposables.add(clickEvents());
        disposables.add(appClicks());
    }

    public void dispose() {
        // Cancelling stops the scan loop early, and a cancelled AsyncTask skips onPostExecute, so
        // the callback does not reach a torn-down view.
        if (loadTask != null)
            loadTask.cancel(true);

        disposables.clear();
    }

    /**
     * The search is always cleared. Apps reload only on the first call after subscribe or when
     * AppState.needsRefresh is set. The list is emptied and search disabled until the task
     * reports.
     */
    public void startLoading() {
        view.clearSearch();
        if (AppState.needsRefresh || firstLoad) {
            firstLoad = false;
            AppPref prefs = AppPref.getInstance(host.getActivity());
            view.clearApps();
            view.disableSearch();
            loadTask = new AppLoadTask(host.getActivity(), host.getActivity().getPackageManager(), prefs,
                    host.getActivity().getPackageName(), view.riskLevel, loadCallback, view.isSystemApp);
            loadTask.execute();
        }
    }

}
