/*
 * Creates the navigator, view and presenter of the app-permissions screen around one
 * AppPermissionActivity. The presenter is built from the navigator and view passed in, so the
 * caller decides whether they are the same instances used elsewhere.
 */
package di;

import com.lorronia.permissionmanages.screens.apppermission.AppPermissionActivity;
import com.lorronia.permissionmanages.screens.apppermission.core.AppPermissionNavigator;
import com.lorronia.permissionmanages.screens.apppermission.core.AppPermissionPresenter;
import com.lorronia.permissionmanages.screens.apppermission.core.AppPermissionView;

import io.reactivex.disposables.CompositeDisposable;

/**
 * This is a Dagger module. It provides the objects of the app-permissions overview.
 */
public class AppPermissionModule {
    private final AppPermissionActivity activity;

    public AppPermissionModule(AppPermissionActivity activity) {
        this.activity = activity;
    }

    AppPermissionNavigator provideNavigator() {
        return new AppPermissionNavigator(activity);
    }

    AppPermissionView provideView() {
        return new AppPermissionView(activity);
    }

    /**
     * Every call makes a new presenter with its own new CompositeDisposable, and nothing is cached
     * here, so two calls give two independent presenters.
     */
    AppPermissionPresenter providePresenter(AppPermissionNavigator navigator, AppPermissionView view) {
        return new AppPermissionPresenter(navigator, view, new CompositeDisposable());
    }
}
