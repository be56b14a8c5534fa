/*
 * Component that wires lazily cached providers from whichever modules the Builder was given, then
 * injects a screen view and a presenter into each supported activity. Calls go in this order:
 * builder(), the module setters, build(), then one inject call for the activity whose module was
 * supplied. Each provider calls its module only on the first get and returns the same object
 * afterwards, so the activity and its presenter share the same view.
 */
package di;

import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.lorronia.permissionmanages.screens.apppermission.AppPermissionActivity;
import com.lorronia.permissionmanages.screens.apppermission.AppPermissionInjector;
import com.lorronia.permissionmanages.screens.apppermission.core.AppPermissionNavigator;
import com.lorronia.permissionmanages.screens.apppermission.core.AppPermissionPresenter;
import com.lorronia.permissionmanages.screens.apppermission.core.AppPermissionView;
import com.lorronia.permissionmanages.screens.bgapp.BgAppServiceActivity;
import com.lorronia.permissionmanages.screens.bgapp.BgAppServiceInjector;
import com.lorronia.permissionmanages.screens.bgapp.core.BgAppPresenter;
import com.lorronia.permissionmanages.screens.bgapp.core.BgAppServiceView;
import com.lorronia.permissionmanages.screens.home.HomeActivity;
import com.lorronia.permissionmanages.screens.home.HomeActivityInjector;
import com.lorronia.permissionmanages.screens.home.core.HomeNavigator;
import com.lorronia.permissionmanages.screens.home.core.HomePresenter;
import com.lorronia.permissionmanages.screens.home.core.HomeScreenView;
import com.lorronia.permissionmanages.screens.keep.KeepAppsActivity;
import com.lorronia.permissionmanages.screens.keep.KeepAppsInjector;
import com.lorronia.permissionmanages.screens.keep.core.KeepAppsNavigator;
import com.lorronia.permissionmanages.screens.keep.core.KeepAppsPresenter;
import com.lorronia.permissionmanages.screens.keep.core.KeepAppsScreenView;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

/**
 * This is a Dagger component. It injects the screens built from {@link ActivityModule} or
 * {@link AppPermissionModule}; one of the two modules is required.
 */
public final class AppComponent {
    /**
     * Set only through the builder, which rejects null; build does not require it, so it can be
     * null here.
     */
    private final application.AppComponent applicationComponent;
    /**
     * These providers stay null when their module was not given, so injecting that screen then
     * throws a NullPointerException.
     */
    private Provider<HomeScreenView> homeScreenViewProvider;
    private Provider<HomePresenter> homePresenterProvider;
    private Provider<KeepAppsScreenView> keepAppsScreenViewProvider;
    private Provider<KeepAppsPresenter> keepAppsPresenterProvider;
    private Provider<BgAppServiceView> bgAppServiceViewProvider;
    private Provider<BgAppPresenter> bgAppPresenterProvider;
    private Provider<AppPermissionView> appPermissionViewProvider;
    private Provider<AppPermissionPresenter> appPermissionPresenterProvider;

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Providers are wired once. The DoubleCheck wrappers cache the first result, so each presenter
     * gets the same view that is injected into its activity.
     */
    private AppComponent(Builder builder) {
        this.applicationComponent = builder.applicationComponent;
        final ActivityModule activityModule = builder.activityModule;
        if (activityModule != null) {
            // The navigator provider is kept local because only the presenter needs it.
            Provider<HomeNavigator> homeNavigatorProvider = DoubleCheck.provider(activityModule::provideHomeNavigator);
            homeScreenViewProvider = DoubleCheck.provider(activityModule::provideHomeScreenView);
            // The lambda reads the view provider assigned on the line above, so the presenter and
            // the activity get the same view; checkNotNullFromProvides throws if the module
            // returns null.
            homePresenterProvider = DoubleCheck.provider(() -> Preconditions.checkNotNullFromProvides(
                    activityModule.provideHomePresenter(homeNavigatorProvider.get(), homeScreenViewProvider.get())));
            Provider<KeepAppsNavigator> keepAppsNavigatorProvider = DoubleCheck.provider(activityModule::provideKeepAppsNavigator);
            keepAppsScreenViewProvider = DoubleCheck.provider(activityModule::provideKeepAppsScreenView);
            keepAppsPresenterProvider = DoubleCheck.provider(() -> Preconditions.checkNotNullFromProvides(
                    activityModule.provideKeepAppsPresenter(keepAppsNavigatorProvider.get(), keepAppsScreenViewProvider.get())));
            bgAppServiceViewProvider = DoubleCheck.provider(activityModule::provideBgAppServiceView);
            bgAppPresenterProvider = DoubleCheck.provider(() -> Preconditions.checkNotNullFromProvides(
                    activityModule.provideBgAppPresenter(bgAppServiceViewProvider.get())));
        }
        // Both modules may be given, in which case all four screens can be injected from one
        // component.
        final AppPermissionModule appPermissionModule = builder.appPermissionModule;
        if (appPermissionModule != null) {
            Provider<AppPermissionNavigator> navigatorProvider = DoubleCheck.provider(appPermissionModule::provideNavigator);
            appPermissionViewProvider = DoubleCheck.provider(appPermissionModule::provideView);
            appPermissionPresenterProvider = DoubleCheck.provider(() -> Preconditions.checkNotNullFromProvides(
                    appPermissionModule.providePresenter(navigatorProvider.get(), appPermissionViewProvider.get())));
        }
    }

    /**
     * A second call on the same component hands the next activity the view and presenter made for
     * the first, because the providers cache them.
     */
    public void inject(HomeActivity activity) {
        // The view is injected before the presenter; the presenter's provider asks the same cached
        // view provider, so the order does not change which view either one gets.
        HomeActivityInjector.injectScreenView(activity, homeScreenViewProvider.get());
        HomeActivityInjector.injectPresenter(activity, homePresenterProvider.get());
    }

    /**
     * Needs appPermissionModule; with only the activity module set, the providers used here are
     * null.
     */
    public void inject(AppPermissionActivity activity) {
        AppPermissionInjector.injectView(activity, appPermissionViewProvider.get());
        AppPermissionInjector.injectPresenter(activity, appPermissionPresenterProvider.get());
    }

    public void inject(KeepAppsActivity activity) {
        KeepAppsInjector.injectScreenView(activity, keepAppsScreenViewProvider.get());
        KeepAppsInjector.injectPresenter(activity, keepAppsPresenterProvider.get());
    }

    public void inject(BgAppServiceActivity activity) {
        BgAppServiceInjector.injectView(activity, bgAppServiceViewProvider.get());
        BgAppServiceInjector.injectPresenter(activity, bgAppPresenterProvider.get());
    }

    /**
     * Collects the modules; every setter rejects null at once and returns the builder so calls can
     * be chained.
     */
    public static final class Builder {
        private application.AppComponent applicationComponent;
        private ActivityModule activityModule;
        private AppPermissionModule appPermissionModule;

        private Builder() {
        }

        @CanIgnoreReturnValue
        public Builder applicationComponent(application.AppComponent applicationComponent) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }

        @CanIgnoreReturnValue
        public Builder activityModule(ActivityModule activityModule) {
            this.activityModule = Preconditions.checkNotNull(activityModule);
            return this;
        }

        @CanIgnoreReturnValue
        public Builder appPermissionModule(AppPermissionModule appPermissionModule) {
            this.appPermissionModule = Preconditions.checkNotNull(appPermissionModule);
            return this;
        }

        public AppComponent build() {
            // An activity module alone is enough; without it, AppPermissionModule must be set, or
            // build throws an IllegalStateException naming that class.
            if (activityModule == null) {
                Preconditions.checkBuilderRequirement(appPermissionModule, AppPermissionModule.class);
            }
            return new AppComponent(this);
        }
    }
}
