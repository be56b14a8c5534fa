package app.grouphome.di;

import com.lorronia.permissionmanages.screens.grouphome.core.GroupHomeModel;
import com.lorronia.permissionmanages.screens.grouphome.core.GroupHomePresenter;
import com.lorronia.permissionmanages.screens.grouphome.core.GroupHomeScreenView;

import javax.inject.Provider;

import providers.Factory;
import providers.Preconditions;

public final class GroupHomePresenterFactory implements Factory<GroupHomePresenter> {
  private final GroupHomeModule module;

  private final Provider<GroupHomeModel> modelProvider;

  private final Provider<GroupHomeScreenView> viewProvider;

  public GroupHomePresenterFactory(GroupHomeModule module,
      Provider<GroupHomeModel> modelProvider,
      Provider<GroupHomeScreenView> viewProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public GroupHomePresenter get() {
    // The model and view are fetched from their providers on every call. Any reuse comes from how
    // those providers are wrapped.
    return providePresenter(module, modelProvider.get(), viewProvider.get());
  }

  public static GroupHomePresenterFactory create(GroupHomeModule module,
      Provider<GroupHomeModel> modelProvider,
      Provider<GroupHomeScreenView> viewProvider) {
    return new GroupHomePresenterFactory(module, modelProvider, viewProvider);
  }

  /**
   * Static so the presenter can be built from given parts without a factory instance. A null from
   * the module is rejected.
   */
  public static GroupHomePresenter providePresenter(GroupHomeModule instance,
      GroupHomeModel model, GroupHomeScreenView view) {
    return Preconditions.checkNotNullFromProvides(instance.providePresenter(model, view));
  }
}
