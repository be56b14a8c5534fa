package app.grouphome.di;

import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.lorronia.permissionmanages.screens.grouphome.GroupHomeActivity;
import com.lorronia.permissionmanages.screens.grouphome.GroupHomeActivityMembersInjector;
import com.lorronia.permissionmanages.screens.grouphome.core.GroupHomeModel;
import com.lorronia.permissionmanages.screens.grouphome.core.GroupHomePresenter;
import com.lorronia.permissionmanages.screens.grouphome.core.GroupHomeScreenView;

import javax.inject.Provider;

import application.AppComponent;
import providers.DoubleCheck;
import providers.Preconditions;

public final class GroupHomeComponent {
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private AppComponent appComponent;

    private GroupHomeModule groupHomeModule;

    private Builder() {}

    public Builder groupHomeModule(GroupHomeModule groupHomeModule) {
      this.groupHomeModule = Preconditions.checkNotNull(groupHomeModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public GroupHomeInjector build() {
      // Both the module and the AppComponent are checked here, so each setter must be called
      // before build().
      Preconditions.checkBuilderRequirement(groupHomeModule, GroupHomeModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new GroupHomeComponentImpl(groupHomeModule, appComponent);
    }
  }

  private static final class GroupHomeComponentImpl implements GroupHomeInjector {
    private Provider<GroupHomeActivity> activityProvider;

    private Provider<GroupHomeModel> modelProvider;

    private Provider<GroupHomeScreenView> screenViewProvider;

    private Provider<GroupHomePresenter> presenterProvider;

    private GroupHomeComponentImpl(GroupHomeModule groupHomeModule, AppComponent appComponent) {

      initialize(groupHomeModule, appComponent);
    }

    private void initialize(final GroupHomeModule groupHomeModule, final AppComponent appComponent) {
      // Order matters: the activity provider must exist before the model and view factories that
      // take it. The presenter comes last because it needs both.
      this.activityProvider = DoubleCheck.provider(GroupHomeActivityFactory.create(groupHomeModule));
      this.modelProvider = DoubleCheck.provider(GroupHomeModelFactory.create(groupHomeModule, activityProvider));
      this.screenViewProvider = DoubleCheck.provider(GroupHomeViewFactory.create(groupHomeModule, activityProvider));
      this.presenterProvider = DoubleCheck.provider(GroupHomePresenterFactory.create(groupHomeModule, modelProvider, screenViewProvider));
    }

    @Override
    public void inject(GroupHomeActivity groupHomeActivity) {
      injectGroupHomeActivity(groupHomeActivity);
    }

    @CanIgnoreReturnValue
    private GroupHomeActivity injectGroupHomeActivity(GroupHomeActivity instance) {
      // The presenter is built from the cached view provider, so both fields share one view.
      GroupHomeActivityMembersInjector.injectScreenView(instance, screenViewProvider.get());
      GroupHomeActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
      return instance;
    }
  }
}
