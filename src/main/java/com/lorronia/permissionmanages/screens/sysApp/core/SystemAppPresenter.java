package com.lorronia.permissionmanages.screens.sysApp.core;

import a6.a_2;
import a6.b;

import com.lorronia.permissionmanages.R;

public class SystemAppPresenter {


    private final ActivityHolder activityHolder;
    private final SystemAppView view;
    private final a_2 actionRelay;


    public SystemAppPresenter(ActivityHolder activityHolder, SystemAppView view, a_2 actionRelay) {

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
        actionRelay.a(createClickSubscription());

    }

    public void onResume() {

    }

    public void onBackPressed() {

    }

    public void onDestroy() {

    }

    private b createClickSubscription() {
        return view.getClickSubject().c(this::handleClick);
    }
}
