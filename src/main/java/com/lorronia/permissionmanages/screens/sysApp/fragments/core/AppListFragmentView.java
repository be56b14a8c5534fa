/*
 * Builds and runs the searchable app list screen. The constructor inflates the layout, binds its
 * views, reads the risk and system-app arguments, and attaches the adapter and the search
 * listeners. AppListPresenter passes loaded apps to showApps, which keeps the list, sorts it in
 * place and gives it to the adapter. setSortOption re-sorts that same list and applies the typed
 * query again. User actions leave through two streams: getAppClicks carries package names selected
 * in the adapter, and getClickEvents carries the ids of the search icon and the clear button.
 */
package com.lorronia.permissionmanages.screens.sysApp.fragments.core;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.rx.subject.PublishSubjectImpl;
import app.ui.AppUtils;

import com.lorronia.permissionmanages.R;
import com.lorronia.permissionmanages.datalayers.model.AppDetails;
import com.lorronia.permissionmanages.screens.evridex.core.EvriDexAppsAdapter;
import com.lorronia.permissionmanages.screens.sysApp.SystemAppActivity;
import com.lorronia.permissionmanages.utils.view.CustomRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;

import state.LoadState;

public class AppListFragmentView {

    /**
     * Emits the view id of each tap on the search icon or the clear button; the presenter switches
     * on that id.
     */
    private final PublishSubjectImpl<Integer> clickSubject = PublishSubjectImpl.create();
    /**
     * Stays -1 unless the arguments hold RISK_LEVEL. The value 4 adds a risk-level sort in sortApps
     * and means "any known level" in AppLoadTask.
     */
    int riskLevel = -1;
    /**
     * AppListPresenter reads this after a non-empty load to decide whether to open the keyboard.
     */
    boolean shouldShowKeyboard;
    /**
     * Taken from IS_SYSTEM_APP; AppLoadTask uses it to choose the system-app source, which takes
     * no risk filter.
     */
    boolean isSystemApp;
    @BindView(R.id.ivSearch)
    ImageView ivSearch;
    @BindView(R.id.edtSearch)
    AppCompatEditText edtSearch;
    @BindView(R.id.iBtnClearText)
    ImageButton iBtnClearText;
    @BindView(R.id.llSearch)
    LinearLayout llSearch;
    @BindView(R.id.llEmptyViewMain)
    LinearLayout llEmptyViewMain;
    @BindView(R.id.rvAppList)
    CustomRecyclerView rvAppList;
    /**
     * Holds a radio-button id from the sort options; an id that sortApps does not handle leaves
     * the list unsorted except for the below-23 pass.
     */
    private int sortOption = R.id.rgBtnRiskH2L;
    private List<AppDetails> apps = new ArrayList<>();
    private EvriDexAppsAdapter adapter;
    /**
     * Only its loaded flag is read: an empty list counts as a final "no apps" result only after
     * loading has finished.
     */
    private LoadState viewState;
    private Activity activity;
    private View rootView;

    public AppListFragmentView(SystemAppActivity activity, Bundle arguments,
                               LoadState viewState) {
        this.activity = activity;
        this.viewState = viewState;
        rootView = AppUtils.inflateView(activity, R.layout.fragment_app_list);
        // This must run before setupListeners, because the adapter setup and the listeners use the
        // bound views.
        ButterKnife.bind(this, rootView);
        readArguments(arguments);
        setupListeners();
    }

    /**
     * Both names are lower-cased so case does not split the order, e.g. "alpha" sorts before
     * "Beta".
     */
    private static int compareNameAsc(AppDetails first, AppDetails second) {
        return first.getName().toLowerCase()
                .compareTo(second.getName().toLowerCase());
    }

    private static int compareNameDesc(AppDetails first, AppDetails second) {
        // The descending comparators reuse the ascending ones with the arguments swapped.
        return compareNameAsc(second, first);
    }

    private static int compareInstalledDateAsc(AppDetails first, AppDetails second) {
        return Long.compare(first.getInstalledDate(), second.getInstalledDate());
    }

    private static int compareInstalledDateDesc(AppDetails first, AppDetails second) {
        return compareInstalledDateAsc(second, first);
    }

    private static int compareRiskValueAsc(AppDetails first, AppDetails second) {
        return Integer.compare(first.getRiskValue(), second.getRiskValue());
    }

    private static int compareRiskValueDesc(AppDetails first, AppDetails second) {
        return compareRiskValueAsc(second, first);
    }

    private static int compareRiskLevelAsc(AppDetails first, AppDetails second) {
        return Integer.compare(first.getRiskLevel(), second.getRiskLevel());
    }

    private static int compareRiskLevelDesc(AppDetails first, AppDetails second) {
        return compareRiskLevelAsc(second, first);
    }

    /**
     * Boolean.compare puts false before true, so apps whose isBelow23 is false come first.
     */
    private static int compareBelow23(AppDetails first, AppDetails second) {
        return Boolean.compare(first.isBelow23(), second.isBelow23());
    }

    private void setupAdapter() {
        adapter = new EvriDexAppsAdapter(activity, new ArrayList<>());
        rvAppList.setAdapter(adapter);
        // setEmptyData(true) starts the list in its empty state, showing llEmptyViewMain until
        // data arrives.
        rvAppList.setEmptyView(llEmptyViewMain);
        rvAppList.setEmptyData(true);
    }

    /**
     * Collections.sort is stable, so each later sort becomes the primary key and keeps the earlier
     * order within ties. With riskLevel 4 and H2L, apps (level 2, value 10), (level 1, value 30)
     * and (level 2, value 20) become 30, 20, 10 by value, then 20, 10, 30 by level. On Marshmallow
     * and later, a final pass by isBelow23 outranks every earlier sort.
     */
    private void sortApps(int sortOption) {
        switch (sortOption) {
            case R.id.rgBtnNameA2Z:
                Collections.sort(apps, AppListFragmentView::compareNameAsc);
                break;

            case R.id.rgBtnNameZ2A:
                Collections.sort(apps, AppListFragmentView::compareNameDesc);
                break;

            case R.id.rgBtnInstalledDateL2H:
                Collections.sort(apps, AppListFragmentView::compareInstalledDateAsc);
                break;

            case R.id.rgBtnInstalledDateH2L:
                Collections.sort(apps, AppListFragmentView::compareInstalledDateDesc);
                break;

            case R.id.rgBtnRiskL2H:
                Collections.sort(apps, AppListFragmentView::compareRiskValueAsc);
                if (riskLevel == 4) {
                    Collections.sort(apps, AppListFragmentView::compareRiskLevelAsc);
                }
                break;

            case R.id.rgBtnRiskH2L:
                Collections.sort(apps, AppListFragmentView::compareRiskValueDesc);
                if (riskLevel == 4) {
                    Collections.sort(apps, AppListFragmentView::compareRiskLevelDesc);
                }
                break;

            default:
                break;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Collections.sort(apps, AppListFragmentView::compareBelow23);
        }
    }

    private void enableSearch() {
        edtSearch.setEnabled(true);
        ivSearch.setEnabled(true);
        edtSearch.setAlpha(1.0F);
        ivSearch.setAlpha(1.0F);
        llSearch.setAlpha(1.0F);
    }

    private void readArguments(Bundle arguments) {
        if (arguments != null) {
            riskLevel = arguments.getInt("RISK_LEVEL", -1);
            isSystemApp = arguments.getBoolean("IS_SYSTEM_APP", false);
        }
    }

    /**
     * setupAdapter runs first, so the adapter exists before any text change reaches its filter.
     */
    private void setupListeners() {
        setupAdapter();
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Once a query is typed, the empty view reads "no apps found", so an empty filter
                // result shows as no match.
                if (!s.toString().isEmpty()) {
                    rvAppList.setEmptyMessage(activity.getString(R.string.no_apps_found), false);
                }
                adapter.getFilter().filter(s);
                // The clear button is shown only here and on focus; clearSearch hides it again.
                if (!s.toString().trim().isEmpty()) {
                    iBtnClearText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edtSearch.setOnFocusChangeListener((v, hasFocus) -> onFocusChanged(v, hasFocus));
    }

    private void onFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            iBtnClearText.setVisibility(View.VISIBLE);
        }
    }

    Observable<String> getAppClicks() {
        return adapter.getSelectionObservable();
    }

    Observable<Integer> getClickEvents() {
        return clickSubject;
    }

    /**
     * The list already held is re-sorted rather than loaded again, and the view scrolls to the top
     * so the new first item is visible.
     */
    public void setSortOption(int sortOption) {
        this.sortOption = sortOption;
        showApps(apps);
        // showApps drops the adapter's filter; the query still in the box applies again.
        adapter.getFilter().filter(edtSearch.getText());
        rvAppList.scrollToPosition(0);
    }

    void clearApps() {
        // The held list is emptied in place and pushed to the adapter, so the screen shows the
        // empty view while a reload runs.
        apps.clear();
        adapter.updateApps(apps);
        rvAppList.setEmptyData(true);
    }

    /**
     * The passed list becomes the held list and is sorted in place, so the caller's list is
     * reordered too. Before loading has finished, an empty list leaves the search controls as they
     * are.
     */
    void showApps(List<AppDetails> apps) {
        if (apps.isEmpty()) {
            if (viewState.loaded) {
                rvAppList.setEmptyMessage(activity.getString(R.string.no_apps_found), false);
                disableSearch();
            }
        } else {
            enableSearch();
        }
        this.apps = apps;
        sortApps(sortOption);
        adapter.updateApps(apps);
    }

    void clearSearch() {
        iBtnClearText.setVisibility(View.GONE);
        edtSearch.clearFocus();
        // Null text fires the text watcher with an empty query, which removes the adapter's
        // filter.
        edtSearch.setText(null);
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService
                (Context.INPUT_METHOD_SERVICE);
        if (keyboard != null)
            keyboard.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
    }

    void disableSearch() {
        edtSearch.setEnabled(false);
        ivSearch.setEnabled(false);
        edtSearch.setAlpha(0.5f);
        ivSearch.setAlpha(0.5f);
        llSearch.setAlpha(0.5f);
    }

    @OnClick({R.id.ivSearch, R.id.iBtnClearText})
    void onViewClicked(View view) {
        clickSubject.onNext(view.getId());
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Focus is requested first so the soft keyboard has a view to type into.
     */
    void showKeyboard() {
        edtSearch.requestFocus();
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService
                (Context.INPUT_METHOD_SERVICE);
        if (keyboard != null)
            keyboard.showSoftInput(edtSearch, InputMethodManager.SHOW_IMPLICIT);
    }


}
