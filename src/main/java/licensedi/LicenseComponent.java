/*
 * Dagger-style component for the licence screen. The builder collects a LicenseModule and an
 * AppComponent, build() creates the component, and initialize wires lazy providers over the
 * module's provide methods. Nothing is created until inject runs. inject pulls the screen view and
 * then the presenter, which in turn pull the activity and the model. Each of these is created at
 * most once per component.
 */
package licensedi;

import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.lorronia.permissionmanages.screens.license.LicenseActivity;
import com.lorronia.permissionmanages.screens.license.LicenseActivityInjector;
import com.lorronia.permissionmanages.screens.license.core.LicenseActivityHolder;
import com.lorronia.permissionmanages.screens.license.core.LicensePresenter;
import com.lorronia.permissionmanages.screens.license.core.LicenseScreenView;

import javax.inject.Provider;

import application.AppComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

/**
 * Builds the licence screen graph from one LicenseModule: the activity, its model, screen view and
 * presenter.
 */
public final class LicenseComponent {
    /**
     * Gives the module's activity. Every other binding is built from this one memoized reference.
     */
    private Provider<LicenseActivity> activityProvider;

    private Provider<LicenseActivityHolder> modelProvider;

    private Provider<LicenseScreenView> screenViewProvider;

    private Provider<LicensePresenter> presenterProvider;

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Private, so a component can be made only through Builder.build(), after both requirements
     * are checked.
     */
    private LicenseComponent(LicenseModule licenseModuleParam) {
        initialize(licenseModuleParam);
    }

    private void initialize(LicenseModule licenseModuleParam) {
        // Every binding is wrapped in DoubleCheck, so each object is created once per component
        // and the presenter gets the same screen view the activity receives.
        this.activityProvider = DoubleCheck.provider(() ->
                Preconditions.checkNotNullFromProvides(licenseModuleParam.getActivity()));

        // The model and the screen view both get the activity from activityProvider, so they share
        // one reference even if the module's field changes after the first get.
        this.modelProvider = DoubleCheck.provider(() ->
                Preconditions.checkNotNullFromProvides(licenseModuleParam.provideModel(activityProvider.get())));

        this.screenViewProvider = DoubleCheck.provider(() ->
                Preconditions.checkNotNullFromProvides(licenseModuleParam.provideScreenView(activityProvider.get())));

        // Creating the presenter forces the model and then the screen view, in argument order. If
        // any provide method returns null, checkNotNullFromProvides fails at this point rather
        // than later inside the activity.
        this.presenterProvider = DoubleCheck.provider(() ->
                Preconditions.checkNotNullFromProvides(licenseModuleParam.provideScreenPresenter(modelProvider.get(), screenViewProvider.get())));
    }

    /**
     * Returns the same instance it was given. inject ignores the result.
     */
    @CanIgnoreReturnValue
    private LicenseActivity injectActivity(LicenseActivity instance) {
        // The screen view is injected before the presenter, as in the privacy-policy component.
        LicenseActivityInjector.injectScreenView(instance, screenViewProvider.get());
        LicenseActivityInjector.injectPresenter(instance, presenterProvider.get());
        return instance;
    }

    /**
     * The objects injected here are built from the module's activity, not from this argument, so
     * the two are expected to be the same instance.
     */
    public void inject(LicenseActivity licenseActivity) {
        injectActivity(licenseActivity);
    }

    /**
     * Each setter rejects null right away through checkNotNull. A requirement that is never set is
     * caught only at build().
     */
    public static final class Builder {
        private LicenseModule licenseModule;

        private AppComponent appComponent;

        private Builder() {
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public Builder licenseModule(LicenseModule licenseModule) {
            this.licenseModule = Preconditions.checkNotNull(licenseModule);
            return this;
        }

        /**
         * Fails if the module or the app component was never set.
         */
        public LicenseComponent build() {
            // The checks run in this order, so if both requirements are missing the error names
            // LicenseModule.
            Preconditions.checkBuilderRequirement(this.licenseModule, LicenseModule.class);
            Preconditions.checkBuilderRequirement(this.appComponent, AppComponent.class);
            return new LicenseComponent(licenseModule);
        }
    }
}
