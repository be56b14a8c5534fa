package app.sysapp.di;

import app.component.AppComponent;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.lorronia.permissionmanages.screens.sysApp.SystemAppActivity;
import com.lorronia.permissionmanages.screens.sysApp.SystemAppActivityInjector;
import com.lorronia.permissionmanages.screens.sysApp.core.ActivityHolder;
import com.lorronia.permissionmanages.screens.sysApp.core.SystemAppPresenter;
import com.lorronia.permissionmanages.screens.sysApp.core.SystemAppView;

import javax.inject.Provider;

/**
 * Wires the system-app screen from a SystemAppModule and a parent AppComponent. Instances come
 * only from builder().
 */
public final class SystemAppComponent {

    public static Builder builder() {
        return new Builder();
    }

    private static final class SystemAppComponentImpl implements SystemAppInjector {
        private Provider<ActivityHolder> interactorProvider;

        private Provider<SystemAppView> viewProvider;

        private Provider<SystemAppPresenter> presenterProvider;
        private Provider<SystemAppActivity> activityProvider;

        private SystemAppComponentImpl(SystemAppModule systemAppModule, AppComponent appComponent) {
            initialize(systemAppModule, appComponent);
        }

        /**
         * The order matters. The model and view factories take activityProvider, so it must be set
         * first. The presenter needs interactorProvider and viewProvider, so it comes last.
         * Swapping steps passes null providers.
         */
        private void initialize(SystemAppModule systemAppModule, AppComponent appComponent) {
            this.activityProvider = y5.b.b(ActivityFactory.create(systemAppModule));
            this.interactorProvider = y5.b.b(ModelFactory.create(systemAppModule, this.activityProvider));
            this.viewProvider = y5.b.b(ViewFactory.create(systemAppModule, this.activityProvider));

            this.presenterProvider = y5.b.b(PresenterFactory.create(systemAppModule, this.interactorProvider, this.viewProvider));
        }

        @CanIgnoreReturnValue
        private SystemAppActivity injectActivity(SystemAppActivity instance) {
            // The view is injected before the presenter. Both come from the providers built in
            // initialize.
            SystemAppActivityInjector.injectView(instance, this.viewProvider.get());
            SystemAppActivityInjector.injectPresenter(instance, this.presenterProvider.get());
            return instance;
        }

        @Override
        public void inject(SystemAppActivity activity) {
            injectActivity(activity);
        }
    }

    /**
     * The constructor is private, so builder() is the only way to get a Builder.
     */
    public static final class Builder {
        private SystemAppModule module;

        private AppComponent parentComponent;

        private Builder() {
        }

        public Builder setModule(SystemAppModule module) {
            this.module = y5.e_2.b(module);
            return this;
        }

        public Builder setParentComponent(AppComponent parentComponent) {
            this.parentComponent = y5.e_2.b(parentComponent);
            return this;
        }

        /**
         * Uses the module and parent component from the setters. Each setter must have been called
         * first.
         */
        public SystemAppInjector build() {
            y5.e_2.a(this.module, SystemAppModule.class);
            y5.e_2.a(this.parentComponent, AppComponent.class);
            return new SystemAppComponentImpl(this.module, this.parentComponent);
        }
    }
}
