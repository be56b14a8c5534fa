/*
 * Inflates the home layout, binds its views through ButterKnife, and installs the toolbar as the
 * action bar with no title. Taps on the seven bound views are republished as view ids on a
 * subject, which HomePresenter subscribes to. The presenter feeds scan counts back into
 * updatePercent. Construction also resets the shared group-permissions-opened flag.
 */
package com.lorronia.permissionmanages.screens.home.core;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.reactivex.Observable;
import app.rx.subject.PublishSubjectImpl;
import app.ui.AppState;
import app.ui.AppUtils;
import app.ui.PremiumHelperUtils;

import com.lorronia.permissionmanages.R;
import com.lorronia.permissionmanages.datalayers.storage.AppPref;
import com.lorronia.permissionmanages.screens.home.HomeActivity;

public class HomeScreenView {

    /**
     * Emits the id of each tapped view and is exposed as a plain Observable through getClicks().
     */
    private final PublishSubjectImpl<Integer> clicks = PublishSubjectImpl.create();


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvPercent)
    AppCompatTextView tvPercent;
    @BindView(R.id.nivAdsFree)
    AppCompatImageView nivAdsFree;
    private HomeActivity activity;
    private View rootView;

    public HomeScreenView(HomeActivity activity) {
        this.activity = activity;
        rootView = AppUtils.inflateView(activity, R.layout.activity_main);
        // Binding must follow inflation because it looks views up in rootView, and setupToolbar
        // needs the bound toolbar.
        ButterKnife.bind(this, rootView);
        AppPref.getInstance(activity);
        setupToolbar();
        resetFlag();
    }

    private void resetFlag() {
        AppState.groupPermissionsOpened = false;
    }

    private void setupToolbar() {
        activity.setSupportActionBar(toolbar);
        activity.setTitle(null);
    }

    public View getRootView() {
        return rootView;
    }

    public void hideAdsIfPurchased() {
        // Only hides the icon; nothing here shows it again.
        if (PremiumHelperUtils.isAdFree()) {
            nivAdsFree.setVisibility(View.GONE);
        }
    }

    Observable<Integer> getClicks() {
        return clicks;
    }

    @OnClick({
            R.id.ncSpecialPer,
            R.id.ncGroupPer,
            R.id.ncPermissionDashboard,
            R.id.nivRateApp,
            R.id.llPerHistory,
            R.id.llAppPermission,
            R.id.nivAdsFree
    })
    void onViewClicked(View view) {
        clicks.onNext(view.getId());
    }


    // Shows the share of apps at medium and high risk, the third and fourth slots of the scan result
    void updatePercent(int[] stats) {
        // Example: {5, 3, 1, 1} gives total 10 and (1+1)*100/10 = 20, shown as "20%". For {1, 1,
        // 1, 0}, 100/3 truncates to 33. An all-zero array stays at 0%. The array needs at least
        // four entries.
        int total = 0;
        for (int stat : stats) {
            total += stat;
        }
        int percent = 0;
        int mediumRiskCount = stats[2];
        int highRiskCount = stats[3];
        if (total != 0)
            percent = (mediumRiskCount + highRiskCount) * 100 / total;
        tvPercent.setText(String.valueOf(percent).concat("%"));
    }
}
