/*
 * Inflates the app-permission layout, binds its views with ButterKnife and links them to the
 * presenter in two directions. Risk counts come in through showRiskCounts. Clicks on the back
 * button, the four risk rows and the three app-list rows go out as view ids on a publish subject.
 */
package com.lorronia.permissionmanages.screens.apppermission.core;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.rx.subject.PublishSubjectImpl;
import app.ui.AppUtils;

import io.reactivex.Observable;

import com.lorronia.permissionmanages.R;
import com.lorronia.permissionmanages.screens.apppermission.AppPermissionActivity;

public class AppPermissionView {

    @BindView(R.id.tvTitle)
    AppCompatTextView tvTitle;

    @BindView(R.id.tvHighRisk)
    AppCompatTextView tvHighRisk;
    @BindView(R.id.pbHighRisk)
    ProgressBar pbHighRisk;
    @BindView(R.id.tvMedRisk)
    AppCompatTextView tvMedRisk;
    @BindView(R.id.pbMedRisk)
    ProgressBar pbMedRisk;
    @BindView(R.id.tvLowRisk)
    AppCompatTextView tvLowRisk;
    @BindView(R.id.pbLowRisk)
    ProgressBar pbLowRisk;
    @BindView(R.id.tvNoRisk)
    AppCompatTextView tvNoRisk;
    @BindView(R.id.pbNoRisk)
    ProgressBar pbNoRisk;



    private AppPermissionActivity activity;
    /**
     * Emits each clicked view id; it is created with the view, so the presenter can subscribe as
     * soon as it has the view.
     */
    private final PublishSubjectImpl<Integer> clickSubject = PublishSubjectImpl.create();
    private View rootView;

    public AppPermissionView(AppPermissionActivity activity) {
        this.activity = activity;
        // Binding must follow inflation, because ButterKnife looks the annotated views up in
        // rootView; bindTitle in turn needs tvTitle to be bound.
        this.rootView = AppUtils.inflateView(activity, R.layout.activity_app_permission);
        ButterKnife.bind(this, rootView);
        bindTitle();
    }

    private void bindTitle() {
        tvTitle.setText(activity.getString(R.string.app_permissions_title));

    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Typed as Observable, so callers see only the subscribe side of the subject.
     */
    Observable<Integer> getClickSubject() {
        return clickSubject;
    }


    /**
     * Expects at least four entries ordered none, low, medium, high, which is the reverse of the
     * levels the presenter sends when a row is clicked. For example, {5, 3, 2, 1} shows 5 no-risk
     * apps, and the high-risk bar fills 1 of 11. With all zeros, every bar's max and progress are
     * 0. A shorter array throws an index exception.
     */
    void showRiskCounts(int[] riskCount) {
        tvNoRisk.setText(String.valueOf(riskCount[0]));
        tvLowRisk.setText(String.valueOf(riskCount[1]));
        tvMedRisk.setText(String.valueOf(riskCount[2]));
        tvHighRisk.setText(String.valueOf(riskCount[3]));

        // Each bar's max is the total, so a bar shows its count's share of all scanned apps.
        int total = riskCount[0] + riskCount[1] + riskCount[2] + riskCount[3];
        pbNoRisk.setMax(total);
        pbLowRisk.setMax(total);
        pbMedRisk.setMax(total);
        pbHighRisk.setMax(total);
        pbNoRisk.setProgress(riskCount[0]);
        pbLowRisk.setProgress(riskCount[1]);
        pbMedRisk.setProgress(riskCount[2]);
        pbHighRisk.setProgress(riskCount[3]);
    }


    @OnClick({R.id.iBtnBack, R.id.llRecentApp,R.id.llSystemApp,R.id.llKeepApp, R.id.rlHighRisk, R.id.rlLowRisk, R.id.rlMedRisk, R.id.rlNoRisk})
    void onViewClicked(View view) {
        clickSubject.onNext(view.getId());
    }
}
