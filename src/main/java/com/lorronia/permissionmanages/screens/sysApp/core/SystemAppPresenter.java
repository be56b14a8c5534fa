package com.lorronia.permissionmanages.screens.sysApp.core;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import com.lorronia.permissionmanages.R;

public class SystemAppPresenter {


    private final ActivityHolder activityHolder;
    private final SystemAppView view;
    private final CompositeDisposable actionRelay;


    public SystemAppPresenter(ActivityHolder activityHolder, SystemAppView view, CompositeDisposable actionRelay) {

        this.activityHolder = activityHolder;
        this.view = view;
        this.actionRelay = actionRelay;
    }

    private void handleClick(Integer id) throws Exception {
        // Only the back button id is acted on; every other id is ignored.
        if(id == R.id.iBtnBack) {
            // Goes through the activity so its back handling, including the presenter callback and
            // super.onBackPressed, runs as for a hardware back press.
            activityHolder.getActivity().onBackPressed();
        }
    }

    public void onCreate() {
        // Subscribes once per onCreate, and the resulting subscription is handed to actionRelay.
        actionRelay.add(createClickSubscription());

    }

    public void onResume() {

    }

    public void onBackPressed() {

    }

    public void onDestroy() {
        actionRelay.dispose();
    }

    private Disposable createClickSubscription() {
        return view.getClickSubject().subscribe(this::handleClick);
    }
}
