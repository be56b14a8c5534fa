/*
 * Holds the activity for the group app listing screen and builds that screen's model, screen view
 * and presenter. The generated factories call these package-private methods. Each one builds a
 * fresh object, and the component shares them by wrapping the factories in caching providers.
 */
package app.grouphome.di;

import com.lorronia.permissionmanages.screens.groupapplisting.GroupAppListingActivity;
import com.lorronia.permissionmanages.screens.groupapplisting.core.GroupHomeModel;
import com.lorronia.permissionmanages.screens.groupapplisting.core.GroupAppListingPresenter;
import com.lorronia.permissionmanages.screens.groupapplisting.core.GroupAppListingScreenView;

import io.reactivex.disposables.CompositeDisposable;

public class GroupHomeModule {

    /**
     * Set only by the constructor. If null is passed, the activity factory throws when it is first
     * asked for the activity.
     */
    GroupAppListingActivity activity;

    public GroupHomeModule(GroupAppListingActivity activity) {
        this.activity = activity;
    }

    GroupAppListingActivity getActivity() {
        return activity;
    }

    GroupAppListingPresenter providePresenter(
            GroupHomeModel model,
            GroupAppListingScreenView view) {
        // Each presenter built here gets its own new CompositeDisposable; none is shared between calls.
        return new GroupAppListingPresenter(model, view, new CompositeDisposable());
    }

    /**
     * Each call wraps the given activity in a new model; nothing is cached here.
     */
    GroupHomeModel provideModel(GroupAppListingActivity activity) {
        return new GroupHomeModel(activity);
    }

    /**
     * Like provideModel(), this returns a new view on every call.
     */
    GroupAppListingScreenView provideView(GroupAppListingActivity activity) {
        return new GroupAppListingScreenView(activity);
    }
}
