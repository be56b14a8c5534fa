/*
 * Builds the object graph for the notification activity from one EvriDexAppsModule. The Builder
 * takes the module, build checks that it was given and creates the component, and the component's
 * inject writes a view and a presenter into the activity. The activity, model, view and presenter
 * providers are each wrapped in DoubleCheck, so each object is created on its first get and then
 * reused for the life of the component. The presenter is built from the same model and view
 * instances that the component hands out.
 */
package app.evridex.di;

import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.lorronia.permissionmanages.screens.evridex.EvriDexAppsNotificationActivity;
import com.lorronia.permissionmanages.screens.evridex.EvriDexAppsNotificationActivityMembersInjector;
import com.lorronia.permissionmanages.screens.evridex.core.ActivityHolder;
import com.lorronia.permissionmanages.screens.evridex.core.EvriDexAppsNotificationView;
import com.lorronia.permissionmanages.screens.evridex.core.EvriDexAppsPresenter;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerEvriDexAppsComponent {

    public static Builder builder() {
        return new Builder();
    }

    private static final class EvriDexAppsComponentImpl implements ActivityInjector {
        private Provider<EvriDexAppsNotificationActivity> activityProvider;
        private Provider<ActivityHolder> modelProvider;
        private Provider<EvriDexAppsNotificationView> viewProvider;
        private Provider<EvriDexAppsPresenter> presenterProvider;

        /**
         * Order matters: activityProvider must exist before the model and view factories receive
         * it, and those two providers must exist before the presenter factory receives them.
         */
        private void initialize(final EvriDexAppsModule evriDexAppsModule) {
            this.activityProvider = DoubleCheck.provider(ActivityFactory.create(evriDexAppsModule));
            this.modelProvider = DoubleCheck.provider(ModelFactory.create(evriDexAppsModule, activityProvider));
            this.viewProvider = DoubleCheck.provider(ViewFactory.create(evriDexAppsModule, activityProvider));
            this.presenterProvider = DoubleCheck.provider(PresenterFactory.create(evriDexAppsModule, modelProvider, viewProvider));
        }

        @CanIgnoreReturnValue
        private EvriDexAppsNotificationActivity injectActivity(
                EvriDexAppsNotificationActivity instance) {
            // The view is fetched before the presenter; the presenter's get then pulls the model
            // and receives the same memoized view.
            EvriDexAppsNotificationActivityMembersInjector.injectView(instance, viewProvider.get());
            EvriDexAppsNotificationActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
            return instance;
        }

        @Override
        public void inject(EvriDexAppsNotificationActivity activity) {
            injectActivity(activity);
        }

        private EvriDexAppsComponentImpl(EvriDexAppsModule evriDexAppsModule) {
            initialize(evriDexAppsModule);
        }
    }

    public static final class Builder {
        private EvriDexAppsModule evriDexAppsModule;

        private Builder() {
        }

        /**
         * All four factories share the single module given to evriDexAppsModule().
         */
        public ActivityInjector build() {
            // Throws IllegalStateException if evriDexAppsModule was never called.
            Preconditions.checkBuilderRequirement(evriDexAppsModule, EvriDexAppsModule.class);
            return new EvriDexAppsComponentImpl(evriDexAppsModule);
        }

        public Builder evriDexAppsModule(EvriDexAppsModule evriDexAppsModule) {
            // A null module is rejected here with NullPointerException rather than later at build.
            this.evriDexAppsModule = Preconditions.checkNotNull(evriDexAppsModule);
            return this;
        }
    }
}
