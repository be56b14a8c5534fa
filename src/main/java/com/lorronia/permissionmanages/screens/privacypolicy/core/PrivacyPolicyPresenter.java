package com.lorronia.permissionmanages.screens.privacypolicy.core;

import a6.b;

import com.lorronia.permissionmanages.R;

public class PrivacyPolicyPresenter {

    private PrivacyPolicyActivityHolder activityHolder;

    private PrivacyPolicyScreenView screenView;

    private a6.a_2 subscriptions;

    public PrivacyPolicyPresenter(PrivacyPolicyActivityHolder activityHolder,
                                  PrivacyPolicyScreenView screenView,
                                  a6.a_2 subscriptions) {

        this.activityHolder = activityHolder;
        this.screenView = screenView;
        this.subscriptions = subscriptions;

    }

    private b createClickSubscription() {

        return screenView.getActionRelay().c((id) -> {

            if (id == R.id.iBtnBack) {
                activityHolder.getActivity().onBackPressed();
            }
        });


    }

    public void start() {
        subscriptions.a(createClickSubscription());
    }

}
