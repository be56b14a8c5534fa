/*
 * Inflates the privacy policy layout, binds its widgets and installs the toolbar as the action
 * bar. It then loads the URL from the launching intent's "url" extra into wbPrivacy. Back-button
 * clicks are republished as view ids through getActionRelay for the presenter. All of this runs in
 * the constructor, so the page starts loading before the presenter subscribes.
 */
package com.lorronia.permissionmanages.screens.privacypolicy.core;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.rx.subject.PublishSubjectImpl;
import app.ui.AppUtils;
import io.reactivex.Observable;

import com.lorronia.permissionmanages.R;
import com.lorronia.permissionmanages.screens.privacypolicy.PrivacyPolicyActivity;

public class PrivacyPolicyScreenView {

    private final PublishSubjectImpl<Integer> actionRelay;

    private PrivacyPolicyActivity activity;

    private View rootView;

    @BindView(R.id.wbPrivacy)
    WebView wbPrivacy;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.iBtnBack)
    ImageButton iBtnBack;

    @BindView(R.id.tvTitle)
    AppCompatTextView tvTitle;

    public PrivacyPolicyScreenView(PrivacyPolicyActivity activity) {
        actionRelay = PublishSubjectImpl.create();
        this.activity = activity;

        // An InflateException here is not caught and propagates out of the constructor.
        rootView = AppUtils.inflateView(
                activity,
                R.layout.activity_privacy_policy);

        ButterKnife.bind(this, rootView);
        init();
    }

    /**
     * Setup toolbar
     */
    private void setupToolbar() {
        activity.setSupportActionBar(toolbar);
        tvTitle.setText(R.string.privacy_policy);
        tvTitle.setPadding(0, 0, 0, 0);
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Must run after ButterKnife.bind, because every step uses a bound widget.
     */
    void init() {
        setupToolbar();
        wbPrivacy.getSettings().setJavaScriptEnabled(true);
        wbPrivacy.getSettings().setBuiltInZoomControls(true);
        wbPrivacy.setInitialScale(1);
        wbPrivacy.getSettings().setLoadWithOverviewMode(true);
        wbPrivacy.getSettings().setUseWideViewPort(true);
        // The URL comes only from the intent's "url" string extra. If that extra is absent,
        // getStringExtra returns null and loadUrl receives null.
        wbPrivacy.loadUrl(activity.getIntent().getStringExtra("url"));
    }

    Observable<Integer> getActionRelay() {
        return actionRelay;
    }

    /**
     * Reached through the binding's click listener; it forwards only the back button's id to the
     * relay.
     */
    @OnClick({R.id.iBtnBack})
    void onViewClicked(View view) {
        if (view.getId() == R.id.iBtnBack) {
            actionRelay.onNext(R.id.iBtnBack);
        }
    }
}
