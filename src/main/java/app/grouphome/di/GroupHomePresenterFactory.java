/*
 * Supplies a GroupAppListingPresenter built from a model and a screen view. Each get() pulls one
 * model and one screen view from their providers and hands both to the module, which creates the
 * presenter. The component wraps this factory in a caching provider, so one presenter is used per
 * component.
 */
package app.grouphome.di;

import com.lorronia.permissionmanages.screens.groupapplisting.core.GroupHomeModel;
import com.lorronia.permissionmanages.screens.groupapplisting.core.GroupAppListingPresenter;
import com.lorronia.permissionmanages.screens.groupapplisting.core.GroupAppListingScreenView;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GroupHomePresenterFactory implements Factory<GroupAppListingPresenter> {
  private final GroupHomeModule module;

  private final Provider<GroupHomeModel> modelProvider;

  private final Provider<GroupAppListingScreenView> viewProvider;

  public GroupHomePresenterFactory(GroupHomeModule module,
      Provider<GroupHomeModel> modelProvider,
      Provider<GroupAppListingScreenView> viewProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public GroupAppListingPresenter get() {
    // The model is pulled before the view. With caching providers both are the same instances the
    // rest of the graph sees; without them, each get() builds new ones.
    return providePresenter(module, modelProvider.get(), viewProvider.get());
  }

  public static GroupHomePresenterFactory create(GroupHomeModule module,
      Provider<GroupHomeModel> modelProvider,
      Provider<GroupAppListingScreenView> viewProvider) {
    return new GroupHomePresenterFactory(module, modelProvider, viewProvider);
  }

  public static GroupAppListingPresenter providePresenter(GroupHomeModule instance,
      GroupHomeModel model, GroupAppListingScreenView view) {
    // A null presenter from the module throws here. Every successful call yields a new presenter
    // with its own disposable container.
    return Preconditions.checkNotNullFromProvides(instance.providePresenter(model, view));
  }
}
