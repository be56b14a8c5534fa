/*
 * Builds the keep-apps screen: it inflates the layout, binds its views, sets up the toolbar and an
 * initially empty adapter, and exposes click streams for the presenter to subscribe to. Back
 * clicks go through this class's own subject, while detail and delete clicks come from the
 * adapter. It keeps the list last passed to showApps, so removeApp can drop a row by position and
 * push the shortened list back to the adapter.
 */
package com.lorronia.permissionmanages.screens.keep.core;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.rx.subject.PublishSubjectImpl;
import app.ui.AppState;
import app.ui.AppUtils;

import com.lorronia.permissionmanages.R;
import com.lorronia.permissionmanages.datalayers.model.AppDetails;
import com.lorronia.permissionmanages.screens.keep.KeepAppsActivity;
import com.lorronia.permissionmanages.screens.keep.list.KeepAppsAdapter;
import com.lorronia.permissionmanages.utils.view.CustomRecyclerView;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

public class KeepAppsScreenView {

    @BindView(R.id.rvAppList)
    CustomRecyclerView rvAppList;

    @BindView(R.id.iBtnBack)
    ImageButton iBtnBack;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.tvTitle)
    AppCompatTextView tvTitle;

    @BindView(R.id.llEmptyViewMain)
    LinearLayout llEmptyViewMain;

    /**
     * Emits the back button's view id on each back click.
     */
    private final PublishSubjectImpl<Integer> backClicks = PublishSubjectImpl.create();

    private KeepAppsAdapter adapter;
    private View rootView;
    private KeepAppsActivity activity;
    /**
     * Holds the list last given to showApps. removeApp edits it in place, and the presenter reads
     * it to find the package at a deleted row's position.
     */
    List<AppDetails> apps = new ArrayList<>();

    public KeepAppsScreenView(KeepAppsActivity activity) {

        this.activity = activity;
        rootView = AppUtils.inflateView(activity, R.layout.activity_keep_apps);
        // Binding must come before setupToolbar and setup, which use the bound toolbar, title and
        // list views.
        ButterKnife.bind(this, rootView);

        setupToolbar();
        setup();
    }

    private void setup() {
        initAdapter();
        // Resets the shared refresh flag each time this screen is built.
        clearRefreshFlag();
    }

    private void setupToolbar() {


        activity.setSupportActionBar(toolbar);
        tvTitle.setText(R.string.keep_apps);
        tvTitle.setPadding(0, 0, 0, 0);


    }

    private void initAdapter() {
        adapter = new KeepAppsAdapter(activity, new ArrayList<AppDetails>());
        rvAppList.setAdapter(adapter);
        rvAppList.setEmptyView(llEmptyViewMain);
        rvAppList.setEmptyData(true);

    }

    public View getRootView() {
        return rootView;
    }


    Observable<String> getDetailClicks() {
        return adapter.getDetailClicks();
    }

    Observable<Integer> getDeleteClicks() {
        return adapter.getDeleteClicks();
    }

    void clearRefreshFlag() {
        if (AppState.needsRefresh) {
            AppState.needsRefresh = false;
        }
    }

    @OnClick(R.id.iBtnBack)
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iBtnBack:
                // Emits the button's id, which the presenter's back handler compares against
                // R.id.iBtnBack.
                backClicks.onNext(R.id.iBtnBack);
                break;
        }
    }




    Observable<Integer> getBackClicks() {
        return backClicks;
    }

    void removeApp(int position) {
        // After showApps, this is the same list instance the adapter holds. It is passed again so
        // the adapter redraws every row and each holder's delete position is refreshed.
        apps.remove(position);
        adapter.updateApps(apps);
    }

    void showApps(List<AppDetails> apps) {
        // Sets the text shown for the empty case before the list is replaced.
        rvAppList.setEmptyMessage(activity.getString(R.string.no_apps_added_in_keep), false);
        this.apps = apps;
        this.adapter.updateApps(apps);
    }
}
