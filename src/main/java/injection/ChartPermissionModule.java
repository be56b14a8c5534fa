package injection;

import com.lorronia.permissionmanages.screens.chartpermission.ChartPermissionActivity;
import com.lorronia.permissionmanages.screens.chartpermission.core.ChartPermissionModel;
import com.lorronia.permissionmanages.screens.chartpermission.core.ChartPermissionPresenter;
import com.lorronia.permissionmanages.screens.chartpermission.core.ChartPermissionView;

import relay.ActionRelay;

public class ChartPermissionModule {

    private ChartPermissionActivity activity;

    public ChartPermissionModule(ChartPermissionActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns the activity given to the constructor. The component hands out this one instance
     * wherever an activity is required.
     */
    ChartPermissionActivity getActivity() {
        return activity;
    }

    ChartPermissionModel provideModel(ChartPermissionActivity activity) {
        return new ChartPermissionModel(activity);
    }

    ChartPermissionPresenter providePresenter(ChartPermissionModel model, ChartPermissionView view) {
        // Every presenter built here gets its own new ActionRelay.
        return new ChartPermissionPresenter(model, view, new ActionRelay());
    }

    ChartPermissionView provideView(ChartPermissionActivity activity) {
        return new ChartPermissionView(activity);
    }


}
