/*
 * Lets a caller fill a SystemAppActivity's injected view and presenter through the built
 * component.
 */
package app.sysapp.di;

import com.lorronia.permissionmanages.screens.sysApp.SystemAppActivity;

public interface SystemAppInjector {
    void inject(SystemAppActivity activity);
}
