package injection;

import com.lorronia.permissionmanages.screens.chartpermission.core.ChartPermissionModel;
import com.lorronia.permissionmanages.screens.chartpermission.core.ChartPermissionPresenter;
import com.lorronia.permissionmanages.screens.chartpermission.core.ChartPermissionView;

import javax.inject.Provider;

import di.Factory;
import di.Preconditions;

/**
 * Builds the presenter from a model and a view, each taken from its own provider.
 */
public final class PresenterProvider implements Factory<ChartPermissionPresenter> {
  private final ChartPermissionModule module;

  private final Provider<ChartPermissionModel> modelProvider;

  private final Provider<ChartPermissionView> viewProvider;

  public PresenterProvider(ChartPermissionModule module,
      Provider<ChartPermissionModel> modelProvider, Provider<ChartPermissionView> viewProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public ChartPermissionPresenter get() {
    // The model is requested before the view. Whether both are shared with other injections
    // depends on how the component wrapped those providers.
    return providePresenter(module, modelProvider.get(), viewProvider.get());
  }

  public static ChartPermissionPresenter providePresenter(ChartPermissionModule instance,
      ChartPermissionModel model, ChartPermissionView view) {
    // A null presenter from the module fails here rather than reaching the activity.
    return Preconditions.checkNotNullFromProvides(instance.providePresenter(model, view));
  }

  public static PresenterProvider create(ChartPermissionModule module,
      Provider<ChartPermissionModel> modelProvider, Provider<ChartPermissionView> viewProvider) {
    return new PresenterProvider(module, modelProvider, viewProvider);
  }
}
