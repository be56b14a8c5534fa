/*
 * Builds the dependency graph for SystemAppActivity. The Builder collects a SystemAppModule and an
 * AppComponent, checks that both were given, and creates the private implementation. Its
 * initialize chains the factories from activity, to model and view, to presenter. inject then
 * places the view and the presenter into the activity.
 */
package app.sysapp.di;

import application.AppComponent;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.lorronia.permissionmanages.screens.sysApp.SystemAppActivity;
import com.lorronia.permissionmanages.screens.sysApp.core.ActivityHolder;
import com.lorronia.permissionmanages.screens.sysApp.core.SystemAppPresenter;
import com.lorronia.permissionmanages.screens.sysApp.core.SystemAppView;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SystemAppComponent {

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Each provider field is assigned once in initialize and not changed afterwards; inject relies
     * on viewProvider and presenterProvider being set.
     */
    private static final class SystemAppComponentImpl implements SystemAppInjector {
        private Provider<ActivityHolder> modelProvider;

        private Provider<SystemAppView> viewProvider;

        private Provider<SystemAppPresenter> presenterProvider;
        private Provider<SystemAppActivity> activityProvider;

        private SystemAppComponentImpl(SystemAppModule systemAppModule, AppComponent appComponent) {
            initialize(systemAppModule, appComponent);
        }

        /**
         * The order matters. The model and view factories take activityProvider, so it must be set
         * first. The presenter needs modelProvider and viewProvider, so it comes last.
         * Swapping steps passes null providers.
         */
        private void initialize(SystemAppModule systemAppModule, AppComponent appComponent) {
            // DoubleCheck.provider keeps the first value its factory returns, so each of the four
            // objects is built at most once per component instance, however often it is requested.
            this.activityProvider = DoubleCheck.provider(ActivityFactory.create(systemAppModule));
            this.modelProvider = DoubleCheck.provider(ModelFactory.create(systemAppModule, this.activityProvider));
            this.viewProvider = DoubleCheck.provider(ViewFactory.create(systemAppModule, this.activityProvider));

            this.presenterProvider = DoubleCheck.provider(PresenterFactory.create(systemAppModule, this.modelProvider, this.viewProvider));
        }

        @CanIgnoreReturnValue
        private SystemAppActivity injectActivity(SystemAppActivity instance) {
            com.lorronia.permissionmanages.screens.sysApp.SystemAppInjector.injectView(instance, this.viewProvider.get());
            // Because viewProvider is memoized, the view injected just above is the same instance
            // the presenter was built with.
            com.lorronia.permissionmanages.screens.sysApp.SystemAppInjector.injectPresenter(instance, this.presenterProvider.get());
            return instance;
        }

        @Override
        public void inject(SystemAppActivity activity) {
            injectActivity(activity);
        }
    }

    public static final class Builder {
        private SystemAppModule module;

        private AppComponent parentComponent;

        private Builder() {
        }

        /**
         * checkNotNull throws NullPointerException at once for a null module, rather than later in
         * build.
         */
        public Builder systemAppModule(SystemAppModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder appComponent(AppComponent parentComponent) {
            this.parentComponent = Preconditions.checkNotNull(parentComponent);
            return this;
        }

        public SystemAppInjector build() {
            // checkBuilderRequirement throws IllegalStateException when a setter was never called,
            // so both the module and the parent component must be set before build.
            Preconditions.checkBuilderRequirement(this.module, SystemAppModule.class);
            Preconditions.checkBuilderRequirement(this.parentComponent, AppComponent.class);
            return new SystemAppComponentImpl(this.module, this.parentComponent);
        }
    }
}
