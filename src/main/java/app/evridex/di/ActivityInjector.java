/*
 * Declares the single entry point that fills an activity's injected members.
 */
package app.evridex.di;

import com.lorronia.permissionmanages.screens.evridex.EvriDexAppsNotificationActivity;

public interface ActivityInjector {
    void inject(EvriDexAppsNotificationActivity activity);
}
