/*
 * Turns back-button events from PrivacyPolicyScreenView into onBackPressed on the held activity.
 * start() adds the click subscription to the CompositeDisposable, and stop() disposes all of it.
 */
package com.lorronia.permissionmanages.screens.privacypolicy.core;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import com.lorronia.permissionmanages.R;

public class PrivacyPolicyPresenter {

    private PrivacyPolicyActivityHolder activityHolder;

    private PrivacyPolicyScreenView screenView;

    private CompositeDisposable subscriptions;

    public PrivacyPolicyPresenter(PrivacyPolicyActivityHolder activityHolder,
                                  PrivacyPolicyScreenView screenView,
                                  CompositeDisposable subscriptions) {

        this.activityHolder = activityHolder;
        this.screenView = screenView;
        this.subscriptions = subscriptions;

    }

    private Disposable createClickSubscription() {

        return screenView.getActionRelay().subscribe((id) -> {

            if (id == R.id.iBtnBack) {
                activityHolder.getActivity().onBackPressed();
            }
        });


    }

    public void start() {
        subscriptions.add(createClickSubscription());
    }

    /**
     * A disposed CompositeDisposable immediately disposes anything added later, so calling start()
     * after stop() no longer reacts to clicks.
     */
    public void stop() {
        subscriptions.dispose();
    }

}
