package injection;

import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.lorronia.permissionmanages.screens.chartpermission.ChartPermissionActivity;
import com.lorronia.permissionmanages.screens.chartpermission.ChartPermissionActivityMembersInjector;
import com.lorronia.permissionmanages.screens.chartpermission.core.ChartPermissionModel;
import com.lorronia.permissionmanages.screens.chartpermission.core.ChartPermissionPresenter;
import com.lorronia.permissionmanages.screens.chartpermission.core.ChartPermissionView;

import javax.inject.Provider;

import di.DoubleCheck;
import di.Preconditions;

public final class DaggerChartPermissionComponent {

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private ChartPermissionModule module;

    private Builder() {}

    public Builder module(ChartPermissionModule module) {
      // A null module is rejected at this call, not later in build.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public ChartPermissionInjector build() {
      // build throws if module(...) was never called.
      Preconditions.checkBuilderRequirement(module, ChartPermissionModule.class);
      return new ChartPermissionComponentImpl(module);
    }
  }

  private static final class ChartPermissionComponentImpl implements ChartPermissionInjector {
    private Provider<ChartPermissionActivity> activityProvider;

    private Provider<ChartPermissionModel> modelProvider;

    private Provider<ChartPermissionView> viewProvider;

    private Provider<ChartPermissionPresenter> presenter;

    private ChartPermissionComponentImpl(ChartPermissionModule module) {
      initialize(module);
    }

    /**
     * Order matters: activityProvider must exist before the model and view providers capture it,
     * and both must exist before the presenter provider.
     */
    private void initialize(final ChartPermissionModule module) {
      // DoubleCheck caches each result, so the component creates one activity, model, view and
      // presenter for its lifetime.
      this.activityProvider = DoubleCheck.provider(ChartPermissionActivityProvider.create(module));
      this.modelProvider = DoubleCheck.provider(PresenterModelProvider.create(module, activityProvider));
      this.viewProvider = DoubleCheck.provider(ViewProvider.create(module, activityProvider));
      this.presenter = DoubleCheck.provider(PresenterProvider.create(module, this.modelProvider, this.viewProvider));
    }

    @CanIgnoreReturnValue
    private ChartPermissionActivity injectActivity(ChartPermissionActivity instance) {
      // Resolving the presenter first also creates the cached view. injectView then receives that
      // same view instance.
      ChartPermissionActivityMembersInjector.injectPresenter(instance, presenter.get());
      ChartPermissionActivityMembersInjector.injectView(instance, viewProvider.get());
      return instance;
    }

    @Override
    public void inject(ChartPermissionActivity activity) {
      injectActivity(activity);
    }
  }
}
