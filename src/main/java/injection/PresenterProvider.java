/*
 * Dagger factory for AppBgDetailPresenter: get() resolves the holder and the view from their
 * providers and hands both to ChartPermissionModule.providePresenter. Caching is left to the
 * caller; the component wraps this factory in DoubleCheck.
 */
package injection;

import com.lorronia.permissionmanages.screens.appbgdetail.core.ActivityHolder;
import com.lorronia.permissionmanages.screens.appbgdetail.core.AppBgDetailPresenter;
import com.lorronia.permissionmanages.screens.appbgdetail.core.AppBgDetailView;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PresenterProvider implements Factory<AppBgDetailPresenter> {
  private final ChartPermissionModule module;

  private final Provider<ActivityHolder> modelProvider;

  private final Provider<AppBgDetailView> viewProvider;

  public PresenterProvider(ChartPermissionModule module,
      Provider<ActivityHolder> modelProvider, Provider<AppBgDetailView> viewProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public AppBgDetailPresenter get() {
    // modelProvider is resolved before viewProvider, because Java evaluates arguments left to
    // right.
    return providePresenter(module, modelProvider.get(), viewProvider.get());
  }

  public static AppBgDetailPresenter providePresenter(ChartPermissionModule instance,
      ActivityHolder model, AppBgDetailView view) {
    // A null presenter from the module throws here instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.providePresenter(model, view));
  }

  public static PresenterProvider create(ChartPermissionModule module,
      Provider<ActivityHolder> modelProvider, Provider<AppBgDetailView> viewProvider) {
    // Only stores the providers; neither is called until get().
    return new PresenterProvider(module, modelProvider, viewProvider);
  }
}
