/*
 * Turns view clicks into activity actions. onCreate subscribes to the view's click subject, and
 * handleClick receives each emitted view id. Only the back button id calls onBackPressed on the
 * held activity. The subscription lives in the CompositeDisposable, which onDestroy disposes.
 */
package com.lorronia.permissionmanages.screens.sysApp.core;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import com.lorronia.permissionmanages.R;

public class SystemAppPresenter {


    private final ActivityHolder activityHolder;
    private final SystemAppView view;
    private final CompositeDisposable disposables;


    public SystemAppPresenter(ActivityHolder activityHolder, SystemAppView view, CompositeDisposable disposables) {

        this.activityHolder = activityHolder;
        this.view = view;
        this.disposables = disposables;
    }

    /**
     * Ids other than the back button are ignored.
     */
    private void handleClick(Integer id) throws Exception {
        if(id == R.id.iBtnBack) {
            activityHolder.getActivity().onBackPressed();
        }
    }

    public void onCreate() {
        // Subscribes once per onCreate, and the resulting subscription is handed to disposables.
        disposables.add(createClickSubscription());

    }

    public void onResume() {

    }

    public void onBackPressed() {

    }

    public void onDestroy() {
        // Once disposed, a CompositeDisposable immediately disposes anything added later, so a
        // second onCreate on this instance would not receive clicks.
        disposables.dispose();
    }

    private Disposable createClickSubscription() {
        return view.getClickSubject().subscribe(this::handleClick);
    }
}
