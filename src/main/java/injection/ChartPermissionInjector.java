/*
 * Component contract: inject fills an AppBgDetailActivity's presenter and view from the graph.
 */
package injection;

import com.lorronia.permissionmanages.screens.appbgdetail.AppBgDetailActivity;

public interface ChartPermissionInjector {

    void inject(AppBgDetailActivity activity);

}
