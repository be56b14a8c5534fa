package app.grouphome.di;

import com.lorronia.permissionmanages.screens.groupapplisting.GroupAppListingActivity;

/**
 * Injects the group app listing screen view and presenter into an activity.
 */
public interface GroupHomeInjector {
    public void inject(GroupAppListingActivity activity);
}
