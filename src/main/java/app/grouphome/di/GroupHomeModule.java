package app.grouphome.di;

import com.lorronia.permissionmanages.screens.grouphome.GroupHomeActivity;
import com.lorronia.permissionmanages.screens.grouphome.core.GroupHomeModel;
import com.lorronia.permissionmanages.screens.grouphome.core.GroupHomePresenter;
import com.lorronia.permissionmanages.screens.grouphome.core.GroupHomeScreenView;

import rx.ActionRelay;

public class GroupHomeModule {

    GroupHomeActivity activity;

    public GroupHomeModule(GroupHomeActivity activity) {
        this.activity = activity;
    }

    /**
     * May return null if the module was built with null. The activity factory rejects that.
     */
    GroupHomeActivity getActivity() {
        return activity;
    }

    GroupHomePresenter providePresenter(
            GroupHomeModel model,
            GroupHomeScreenView view) {
        // Each presenter built here gets its own new ActionRelay; none is shared between calls.
        ActionRelay viewAction = new ActionRelay();
        return new GroupHomePresenter(model, view, viewAction);
    }

    GroupHomeModel provideModel(GroupHomeActivity activity) {
        return new GroupHomeModel(activity);
    }

    GroupHomeScreenView provideView(GroupHomeActivity activity) {
        return new GroupHomeScreenView(activity);
    }
}
