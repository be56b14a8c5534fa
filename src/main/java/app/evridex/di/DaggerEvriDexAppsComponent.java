package app.evridex.di;

import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.lorronia.permissionmanages.screens.evridex.EvriDexAppsNotificationActivity;
import com.lorronia.permissionmanages.screens.evridex.EvriDexAppsNotificationActivityMembersInjector;
import com.lorronia.permissionmanages.screens.evridex.core.ActivityHolder;
import com.lorronia.permissionmanages.screens.evridex.core.EvriDexAppsNotificationView;
import com.lorronia.permissionmanages.screens.evridex.core.EvriDexAppsPresenter;

import javax.inject.Provider;

public final class DaggerEvriDexAppsComponent {

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Each provider is created once, in the constructor, and reused for every inject call.
     */
    private static final class EvriDexAppsComponentImpl implements ActivityInjector {
        private Provider<EvriDexAppsNotificationActivity> activityProvider;
        private Provider<ActivityHolder> modelProvider;
        private Provider<EvriDexAppsNotificationView> viewProvider;
        private Provider<EvriDexAppsPresenter> presenterProvider;

        /**
         * Order matters. The model and view factories take activityProvider, and the presenter
         * factory takes both of their providers, so each provider must exist before any factory
         * built from it.
         */
        private void initialize(final EvriDexAppsModule builder) {
            this.activityProvider = y5.b.b(ActivityFactory.create(builder));
            this.modelProvider = y5.b.b(ModelFactory.create(builder, activityProvider));
            this.viewProvider = y5.b.b(ViewFactory.create(builder, activityProvider));
            this.presenterProvider = y5.b.b(PresenterFactory.create(builder, modelProvider, viewProvider));
        }

        @CanIgnoreReturnValue
        private EvriDexAppsNotificationActivity injectActivity(
                EvriDexAppsNotificationActivity instance) {
            // The view is injected before the presenter. Both come from the providers set up in
            // initialize.
            EvriDexAppsNotificationActivityMembersInjector.injectView(instance, viewProvider.get());
            EvriDexAppsNotificationActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
            return instance;
        }

        @Override
        public void inject(EvriDexAppsNotificationActivity activity) {
            injectActivity(activity);
        }

        private EvriDexAppsComponentImpl(EvriDexAppsModule builder) {
            initialize(builder);
        }
    }

    public static final class Builder {
        private EvriDexAppsModule evriDexAppsModule;

        private Builder() {
        }

        /**
         * All four factories share the single module given to module().
         */
        public ActivityInjector build() {
            y5.e_2.a(evriDexAppsModule, EvriDexAppsModule.class);
            return new EvriDexAppsComponentImpl(evriDexAppsModule);
        }

        public Builder module(EvriDexAppsModule builder) {
            this.evriDexAppsModule = y5.e_2.b(builder);
            return this;
        }
    }
}
