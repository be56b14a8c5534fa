/*
 * Holds one final reference set at construction and no other state, so getActivity returns the
 * same instance for the presenter's whole life.
 */
package com.lorronia.permissionmanages.screens.groupapplisting.core;

import com.lorronia.permissionmanages.screens.groupapplisting.GroupAppListingActivity;

/**
 * Holds the group screen's activity for the presenter: its package manager, preferences and the
 * settings pages it opens.
 */
public class GroupHomeModel {
    private final GroupAppListingActivity activity;

    public GroupHomeModel(GroupAppListingActivity activity) {
        this.activity = activity;
    }

    public GroupAppListingActivity getActivity() {
        return activity;
    }
}
