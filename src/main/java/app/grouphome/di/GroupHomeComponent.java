/*
 * Builds the object graph for the group app listing screen. The Builder collects a GroupHomeModule
 * and an AppComponent, and build() checks that both were set before creating the private
 * implementation. That implementation wires four caching providers: the activity feeds the model
 * and the screen view, and those two feed the presenter. It then injects the screen view and the
 * presenter into an activity.
 */
package app.grouphome.di;

import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.lorronia.permissionmanages.screens.groupapplisting.GroupAppListingActivity;
import com.lorronia.permissionmanages.screens.groupapplisting.GroupAppListingInjector;
import com.lorronia.permissionmanages.screens.groupapplisting.core.GroupHomeModel;
import com.lorronia.permissionmanages.screens.groupapplisting.core.GroupAppListingPresenter;
import com.lorronia.permissionmanages.screens.groupapplisting.core.GroupAppListingScreenView;

import javax.inject.Provider;

import application.AppComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class GroupHomeComponent {
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private AppComponent appComponent;

    private GroupHomeModule groupHomeModule;

    private Builder() {}

    public Builder groupHomeModule(GroupHomeModule groupHomeModule) {
      // Null is rejected here, at call time, rather than later in build().
      this.groupHomeModule = Preconditions.checkNotNull(groupHomeModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public GroupHomeInjector build() {
      // Throws if groupHomeModule() or appComponent() was never called, so both setters must run
      // before build().
      Preconditions.checkBuilderRequirement(groupHomeModule, GroupHomeModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new GroupHomeComponentImpl(groupHomeModule, appComponent);
    }
  }

  private static final class GroupHomeComponentImpl implements GroupHomeInjector {
    private Provider<GroupAppListingActivity> activityProvider;

    private Provider<GroupHomeModel> modelProvider;

    private Provider<GroupAppListingScreenView> screenViewProvider;

    private Provider<GroupAppListingPresenter> presenterProvider;

    private GroupHomeComponentImpl(GroupHomeModule groupHomeModule, AppComponent appComponent) {

      initialize(groupHomeModule, appComponent);
    }

    private void initialize(final GroupHomeModule groupHomeModule, final AppComponent appComponent) {
      // DoubleCheck makes each provider create its object once per component and hand back that
      // same object on every later get().
      this.activityProvider = DoubleCheck.provider(GroupHomeActivityFactory.create(groupHomeModule));
      this.modelProvider = DoubleCheck.provider(GroupHomeModelFactory.create(groupHomeModule, activityProvider));
      this.screenViewProvider = DoubleCheck.provider(GroupHomeViewFactory.create(groupHomeModule, activityProvider));
      // Must run after the model and screen view providers are assigned, because it reads those
      // fields. Since they cache, the presenter gets the same screen view instance that is
      // injected into the activity.
      this.presenterProvider = DoubleCheck.provider(GroupHomePresenterFactory.create(groupHomeModule, modelProvider, screenViewProvider));
    }

    @Override
    public void inject(GroupAppListingActivity groupHomeActivity) {
      injectGroupHomeActivity(groupHomeActivity);
    }

    @CanIgnoreReturnValue
    private GroupAppListingActivity injectGroupHomeActivity(GroupAppListingActivity instance) {
      // The screen view is injected before the presenter. Calling inject again on the same
      // component gives the same cached instances.
      GroupAppListingInjector.injectScreenView(instance, screenViewProvider.get());
      GroupAppListingInjector.injectPresenter(instance, presenterProvider.get());
      return instance;
    }
  }
}
