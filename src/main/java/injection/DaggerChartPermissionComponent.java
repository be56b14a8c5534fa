/*
 * Builds the injector for AppBgDetailActivity: the builder requires a ChartPermissionModule, and
 * the component wires four providers in dependency order, first the activity, then the holder and
 * view, then the presenter. Each provider is wrapped in DoubleCheck, so within one component every
 * object is created once and then shared. The presenter therefore receives the same view instance
 * that inject also sets on the activity.
 */
package injection;

import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.lorronia.permissionmanages.screens.appbgdetail.AppBgDetailActivity;
import com.lorronia.permissionmanages.screens.appbgdetail.AppBgDetailActivityInjector;
import com.lorronia.permissionmanages.screens.appbgdetail.core.ActivityHolder;
import com.lorronia.permissionmanages.screens.appbgdetail.core.AppBgDetailPresenter;
import com.lorronia.permissionmanages.screens.appbgdetail.core.AppBgDetailView;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class DaggerChartPermissionComponent {

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private ChartPermissionModule module;

    private Builder() {}

    public Builder module(ChartPermissionModule module) {
      // A null module throws here at once rather than at build.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public ChartPermissionInjector build() {
      // build throws if module() was never called.
      Preconditions.checkBuilderRequirement(module, ChartPermissionModule.class);
      return new ChartPermissionComponentImpl(module);
    }
  }

  private static final class ChartPermissionComponentImpl implements ChartPermissionInjector {
    private Provider<AppBgDetailActivity> activityProvider;

    private Provider<ActivityHolder> modelProvider;

    private Provider<AppBgDetailView> viewProvider;

    private Provider<AppBgDetailPresenter> presenterProvider;

    private ChartPermissionComponentImpl(ChartPermissionModule module) {
      initialize(module);
    }

    /**
     * Order matters: each provider is built from the ones assigned before it, so reordering these
     * lines would pass a null provider.
     */
    private void initialize(final ChartPermissionModule module) {
      this.activityProvider = DoubleCheck.provider(ChartPermissionActivityProvider.create(module));
      this.modelProvider = DoubleCheck.provider(PresenterModelProvider.create(module, activityProvider));
      this.viewProvider = DoubleCheck.provider(ViewProvider.create(module, activityProvider));
      this.presenterProvider = DoubleCheck.provider(PresenterProvider.create(module, this.modelProvider, this.viewProvider));
    }

    @CanIgnoreReturnValue
    private AppBgDetailActivity injectActivity(AppBgDetailActivity instance) {
      // Fetching the presenter first also creates the view through viewProvider; the next line's
      // view fetch returns that cached instance.
      AppBgDetailActivityInjector.injectPresenter(instance, presenterProvider.get());
      AppBgDetailActivityInjector.injectView(instance, viewProvider.get());
      return instance;
    }

    @Override
    public void inject(AppBgDetailActivity activity) {
      injectActivity(activity);
    }
  }
}
