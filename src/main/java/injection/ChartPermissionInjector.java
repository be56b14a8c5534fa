package injection;

import com.lorronia.permissionmanages.screens.chartpermission.ChartPermissionActivity;

public interface ChartPermissionInjector {

    /**
     * Fills the activity's presenter and view fields from the component.
     */
    void inject(ChartPermissionActivity activity);

}
