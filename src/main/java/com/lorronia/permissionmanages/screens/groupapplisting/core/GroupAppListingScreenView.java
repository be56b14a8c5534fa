/*
 * Builds the group permission screen from its layout, takes data in through package-private show
 * and update calls, and hands user actions out as Rx streams. Toolbar buttons push their view ids
 * into one subject, tab picks push tab indices into another, and row events come straight from the
 * ExpandableAdapter. Tab indices exist only after showGroups, so updateGroup works only after it
 * has run. showApps replaces the loading message with the empty-group message once the first app
 * list arrives.
 */
package com.lorronia.permissionmanages.screens.groupapplisting.core;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.tabs.TabLayout;

import adapter.ExpandableAdapter;

import app.rx.subject.PublishSubjectImpl;
import app.ui.AppUtils;

import com.lorronia.permissionmanages.R;
import com.lorronia.permissionmanages.checkupdate.PermissionChild;
import com.lorronia.permissionmanages.datalayers.model.group.AppDetails;
import com.lorronia.permissionmanages.model.PermissionGroupDetails;
import com.lorronia.permissionmanages.screens.groupapplisting.GroupAppListingActivity;
import com.lorronia.permissionmanages.utils.view.CustomRecyclerView;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * Owns the group screen's layout: a toolbar with back and sort, one tab per permission group, and
 * the group's apps. Clicks and tab choices leave through streams the presenter subscribes to.
 */
public class GroupAppListingScreenView {

    /**
     * Both toolbar buttons feed this one subject, and subscribers tell them apart by the view id.
     */
    private final PublishSubjectImpl<Integer> clicks = PublishSubjectImpl.create();
    private final PublishSubjectImpl<Integer> groupSelections = PublishSubjectImpl.create();

    private final GroupAppListingActivity activity;
    private final View rootView;
    private final TabLayout tabGroups;
    private final CustomRecyclerView rvAppList;
    /**
     * The field is final, so the streams from getChangeClicks and getChildClicks stay tied to this
     * one adapter for the screen's whole life.
     */
    private final ExpandableAdapter adapter;

    public GroupAppListingScreenView(GroupAppListingActivity activity) {
        this.activity = activity;
        rootView = AppUtils.inflateView(activity, R.layout.activity_group_app_listing);

        Toolbar toolbar = rootView.findViewById(R.id.toolbar);
        AppCompatTextView tvTitle = rootView.findViewById(R.id.tvTitle);
        ImageButton iBtnBack = rootView.findViewById(R.id.iBtnBack);
        ImageButton iBtnSort = rootView.findViewById(R.id.iBtnSort);
        LinearLayout llEmptyViewMain = rootView.findViewById(R.id.llEmptyViewMain);
        tabGroups = rootView.findViewById(R.id.tabGroups);
        rvAppList = rootView.findViewById(R.id.rvAppList);

        // The toolbar becomes the action bar, and its default title is cleared so that only
        // tvTitle shows text.
        activity.setSupportActionBar(toolbar);
        activity.setTitle(null);
        tvTitle.setText(R.string.group_permissions);
        iBtnBack.setOnClickListener(view -> clicks.onNext(view.getId()));
        iBtnSort.setOnClickListener(view -> clicks.onNext(view.getId()));

        adapter = new ExpandableAdapter(activity, new ArrayList<AppDetails>());
        rvAppList.setAdapter(adapter);
        rvAppList.setEmptyView(llEmptyViewMain);
        rvAppList.setEmptyData(true);
        // Shown until the first scan of the installed apps ends.
        rvAppList.setEmptyMessage(activity.getString(R.string.group_loading), false);
    }

    public View getView() {
        return rootView;
    }

    /**
     * Ids of the clicked toolbar buttons (iBtnBack, iBtnSort).
     */
    Observable<Integer> getClicks() {
        return clicks;
    }

    /**
     * Index of the tab the user picked, in the list last given to showGroups.
     */
    Observable<Integer> getGroupSelections() {
        return groupSelections;
    }

    Observable<AppDetails> getChangeClicks() {
        return adapter.getChangeClicks();
    }

    Observable<PermissionChild> getChildClicks() {
        return adapter.getChildClicks();
    }

    private String tabTitle(PermissionGroupDetails group) {
        // Formats the group label with its allowed and total counts. For a group where 3 of 10
        // apps are allowed, the string gets the label, 3 and 10, in that order.
        return activity.getString(R.string.group_tab_title, group.getGroupLabel(), group.getNoOfAppsAllowed(), group.getNoOfApps());
    }

    /**
     * One tab per group, with the selected one chosen before the listener is added, so only the
     * user's own choices reach groupSelections.
     */
    void showGroups(List<PermissionGroupDetails> groups, int selected) {
        // Old listeners are removed first, so removing and re-adding tabs below does not emit
        // selections into groupSelections.
        tabGroups.clearOnTabSelectedListeners();
        tabGroups.removeAllTabs();
        for (PermissionGroupDetails group : groups) {
            // Each tab is added unselected (false), so no tab is chosen until the requested index
            // is selected below.
            tabGroups.addTab(tabGroups.newTab().setText(tabTitle(group)), false);
        }
        // An index outside the list gives null and leaves no tab selected. For example, selected 5
        // with 3 groups selects nothing.
        TabLayout.Tab tab = tabGroups.getTabAt(selected);
        if (tab != null) {
            tab.select();
        }
        tabGroups.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                groupSelections.onNext(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            // Tapping the tab that is already selected emits nothing, because this method is left
            // empty.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Rewrites one tab's counts after a change.
     */
    void updateGroup(int index, PermissionGroupDetails group) {
        // An out-of-range index, or a call before showGroups, finds no tab and changes nothing.
        TabLayout.Tab tab = tabGroups.getTabAt(index);
        if (tab != null) {
            tab.setText(tabTitle(group));
        }
    }

    /**
     * The list is kept as given, not copied.
     */
    void showApps(List<AppDetails> apps) {
        // From here on, an empty group shows the no-apps message instead of the loading one.
        rvAppList.setEmptyMessage(activity.getString(R.string.no_apps_in_group), false);
        adapter.updateApps(apps);
    }

    /**
     * Redraws the rows after one of them changed in place.
     */
    void refreshApps() {
        // Rebinds every row, because the adapter is not told which row changed.
        adapter.notifyDataSetChanged();
    }
}
