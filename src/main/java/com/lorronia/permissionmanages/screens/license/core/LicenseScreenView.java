/*
 * Inflates the license layout, binds its widgets with ButterKnife and installs the toolbar as the
 * activity's action bar. It republishes back-button clicks as view ids through getActionRelay. The
 * presenter subscribes to that relay and drives wvAll directly, so binding must be complete before
 * the presenter starts.
 */
package com.lorronia.permissionmanages.screens.license.core;

import android.view.InflateException;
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
import com.lorronia.permissionmanages.screens.license.LicenseActivity;

public class LicenseScreenView {

    /**
     * Emits the R.id of each clicked view; it is exposed only as an Observable through
     * getActionRelay.
     */
    private final PublishSubjectImpl<Integer> actionRelay;

    private LicenseActivity activity;

    private View rootView;

    @BindView(R.id.wvAll)
    WebView wvAll;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.iBtnBack)
    ImageButton iBtnBack;

    @BindView(R.id.tvTitle)
    AppCompatTextView tvTitle;

    public LicenseScreenView(LicenseActivity activity) {
        actionRelay = PublishSubjectImpl.create();
        this.activity = activity;
        try {
            rootView = AppUtils.inflateView(
                    activity,
                    R.layout.activity_license);
        } catch (InflateException e) {
            e.printStackTrace();
            this.activity.finish();
            return;
        }
        // Binding must come before init, because setupToolbar reads toolbar and tvTitle.
        ButterKnife.bind(this, rootView);
        init();
    }

    private void init() {
        setupToolbar();
    }

    /**
     * Setup toolbar
     */
    private void setupToolbar() {
        activity.setSupportActionBar(toolbar);
        tvTitle.setText(R.string.license_credits);
        tvTitle.setPadding(0, 0, 0, 0);
    }

    public View getRootView() {
        return rootView;
    }

    Observable<Integer> getActionRelay() {
        return actionRelay;
    }

    /**
     * Reached through the click listener that the binding class installs; it forwards only the
     * back button's id to the relay.
     */
    @OnClick({R.id.iBtnBack})
    void onViewClicked(View view) {
        if (view.getId() == R.id.iBtnBack) {
            actionRelay.onNext(R.id.iBtnBack);
        }
    }

}
