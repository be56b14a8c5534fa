/*
 * Builds the privacy-policy screen's injector and runs it. A Builder collects a module and an app
 * component, and build() checks that both are set. The implementation then wires four providers
 * from the module's factories. The activity provider feeds both the model provider and the screen
 * view provider, and the presenter provider takes those two. Each provider is memoized, so each
 * object is created once per component. inject() hands the shared screen view and presenter to the
 * activity through the activity's injector.
 */
package app.privacypolicy.di;

import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.lorronia.permissionmanages.screens.privacypolicy.PrivacyPolicyActivity;
import com.lorronia.permissionmanages.screens.privacypolicy.PrivacyPolicyActivityInjector;
import com.lorronia.permissionmanages.screens.privacypolicy.core.PrivacyPolicyActivityHolder;
import com.lorronia.permissionmanages.screens.privacypolicy.core.PrivacyPolicyPresenter;
import com.lorronia.permissionmanages.screens.privacypolicy.core.PrivacyPolicyScreenView;

import javax.inject.Provider;

import application.AppComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class DaggerPrivacyPolicyComponent {
    public static Builder builder() {
        return new Builder();
    }

    private static final class PrivacyPolicyComponentImpl implements PrivacyPolicyInjector {
        private Provider<PrivacyPolicyActivity> activityProvider;

        private Provider<PrivacyPolicyActivityHolder> modelProvider;

        private Provider<PrivacyPolicyScreenView> screenViewProvider;

        private Provider<PrivacyPolicyPresenter> presenterProvider;

        private void initialize(PrivacyPolicyModule privacyPolicyModuleParam, AppComponent appComponent) {
            // DoubleCheck wraps each factory so that its first get() result is cached. The
            // providers are built in dependency order because each later create() needs the
            // earlier provider objects.
            this.activityProvider = DoubleCheck.provider(ActivityProviderFactory.create(privacyPolicyModuleParam));

            this.modelProvider = DoubleCheck.provider(ModelProviderFactory.create(privacyPolicyModuleParam, activityProvider));

            this.screenViewProvider = DoubleCheck.provider(ScreenViewProviderFactory.create(privacyPolicyModuleParam, activityProvider));

            this.presenterProvider = DoubleCheck.provider(PresenterProviderFactory.create(privacyPolicyModuleParam, modelProvider, screenViewProvider));
        }

        @CanIgnoreReturnValue
        private PrivacyPolicyActivity injectActivity(PrivacyPolicyActivity instance) {
            // The screen view is injected before the presenter. Both come from cached providers,
            // so the presenter holds the same screen view instance that is set on the activity.
            PrivacyPolicyActivityInjector.injectScreenView(instance, screenViewProvider.get());
            PrivacyPolicyActivityInjector.injectPresenter(instance, presenterProvider.get());
            return instance;
        }

        private PrivacyPolicyComponentImpl(PrivacyPolicyModule privacyPolicyModuleParam, AppComponent appComponent) {

            initialize(privacyPolicyModuleParam, appComponent);
        }

        @Override
        public void inject(PrivacyPolicyActivity privacyPolicyActivity) {
            injectActivity(privacyPolicyActivity);
        }
    }

    public static final class Builder {
        private PrivacyPolicyModule privacyPolicyModule;

        private AppComponent appComponent;

        private Builder() {
        }

        public Builder appComponent(AppComponent appComponent) {
            // A null is rejected with a NullPointerException when it is set, not later at build().
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public PrivacyPolicyInjector build() {
            // If either setter was never called, build() throws an IllegalStateException that
            // names the missing class.
            Preconditions.checkBuilderRequirement(this.privacyPolicyModule, PrivacyPolicyModule.class);
            Preconditions.checkBuilderRequirement(this.appComponent, AppComponent.class);
            return new PrivacyPolicyComponentImpl(privacyPolicyModule, appComponent);
        }

        public Builder privacyPolicyModule(PrivacyPolicyModule privacyPolicyModule) {
            this.privacyPolicyModule = Preconditions.checkNotNull(privacyPolicyModule);
            return this;
        }
    }
}
