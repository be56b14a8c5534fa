/*
 * Provides the navigator, screen view and presenter for one of three screens, depending on which
 * constructor built the module. Each constructor fills only its own activity field, so the provide
 * methods for the other two screens would pass null into their objects. A module should therefore
 * be asked only for its own screen's objects. Presenters receive their navigator and view as
 * parameters, which lets the component hand them the same cached instances it injects into the
 * activity.
 */
package di;

import com.lorronia.permissionmanages.screens.bgapp.BgAppServiceActivity;
import com.lorronia.permissionmanages.screens.bgapp.core.BgAppPresenter;
import com.lorronia.permissionmanages.screens.bgapp.core.BgAppServiceView;
import com.lorronia.permissionmanages.screens.home.HomeActivity;
import com.lorronia.permissionmanages.screens.home.core.HomeNavigator;
import com.lorronia.permissionmanages.screens.home.core.HomePresenter;
import com.lorronia.permissionmanages.screens.home.core.HomeScreenView;
import com.lorronia.permissionmanages.screens.keep.KeepAppsActivity;
import com.lorronia.permissionmanages.screens.keep.core.KeepAppsNavigator;
import com.lorronia.permissionmanages.screens.keep.core.KeepAppsPresenter;
import com.lorronia.permissionmanages.screens.keep.core.KeepAppsScreenView;

import io.reactivex.disposables.CompositeDisposable;

/**
 * This is a Dagger module. It provides the objects of the activity it is created for.
 */
public class ActivityModule {
    /**
     * Exactly one of these three fields is set; the other two stay null.
     */
    private HomeActivity homeActivity;
    private KeepAppsActivity keepAppsActivity;
    private BgAppServiceActivity bgAppServiceActivity;

    public ActivityModule(HomeActivity activity) {
        this.homeActivity = activity;
    }

    public ActivityModule(KeepAppsActivity activity) {
        this.keepAppsActivity = activity;
    }

    public ActivityModule(BgAppServiceActivity activity) {
        this.bgAppServiceActivity = activity;
    }

    HomeNavigator provideHomeNavigator() {
        return new HomeNavigator(homeActivity);
    }

    HomeScreenView provideHomeScreenView() {
        return new HomeScreenView(homeActivity);
    }

    HomePresenter provideHomePresenter(HomeNavigator navigator, HomeScreenView view) {
        // Each call makes a new CompositeDisposable, so presenters never share one.
        return new HomePresenter(navigator, view, new CompositeDisposable());
    }

    KeepAppsNavigator provideKeepAppsNavigator() {
        return new KeepAppsNavigator(keepAppsActivity);
    }

    KeepAppsScreenView provideKeepAppsScreenView() {
        return new KeepAppsScreenView(keepAppsActivity);
    }

    KeepAppsPresenter provideKeepAppsPresenter(KeepAppsNavigator navigator, KeepAppsScreenView view) {
        return new KeepAppsPresenter(navigator, view, new CompositeDisposable());
    }

    BgAppServiceView provideBgAppServiceView() {
        return new BgAppServiceView(bgAppServiceActivity);
    }

    BgAppPresenter provideBgAppPresenter(BgAppServiceView view) {
        // The background-app presenter gets the activity itself in place of a navigator.
        return new BgAppPresenter(bgAppServiceActivity, view, new CompositeDisposable());
    }
}
