package app.grouphome.di;

import com.lorronia.permissionmanages.screens.grouphome.GroupHomeActivity;

/**
 * Fills the GroupHome activity's injected fields from one component.
 */
public interface GroupHomeInjector {
    public void inject(GroupHomeActivity activity);
}
