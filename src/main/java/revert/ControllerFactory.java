package revert;

import com.lorronia.permissionmanages.screens.revert.core.RevertNavigator;
import com.lorronia.permissionmanages.screens.revert.core.RevertPresenter;
import com.lorronia.permissionmanages.screens.revert.core.RevertView;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Build factory to inject arguments to the constructors
 */
public final class ControllerFactory implements Factory<RevertPresenter> {
  private final RevertModule module;
  private final Provider<RevertNavigator> navigatorProvider;

  private final Provider<RevertView> viewProvider;

  /**
   * Takes the navigator and view as providers, so both are resolved only when get() runs.
   */
  public ControllerFactory(RevertModule module,
      Provider<RevertNavigator> navigatorProvider, Provider<RevertView> viewProvider) {
    this.module = module;
    this.navigatorProvider = navigatorProvider;
    this.viewProvider = viewProvider;
  }

  /**
   * builder of ControllerFactory
   * @param module instance of RevertModule
   * @param navigatorProvider provider of the RevertNavigator
   * @param viewProvider provider of the RevertView
   * @return instance of ControllerFactory
   */
  public static ControllerFactory create(RevertModule module,
      Provider<RevertNavigator> navigatorProvider, Provider<RevertView> viewProvider) {
    return new ControllerFactory(module, navigatorProvider, viewProvider);
  }

  /**
   * builder of RevertPresenter
   * @param module instance of RevertModule
   * @param navigator instance of RevertNavigator
   * @param view instance of RevertView
   * @return instance of RevertPresenter
   */
  public static RevertPresenter providePresenter(RevertModule module, RevertNavigator navigator,
      RevertView view) {
    // Delegates to the module. checkNotNullFromProvides throws if the module returns null instead
    // of passing null on.
    return Preconditions.checkNotNullFromProvides(module.providePresenter(navigator, view));
  }

  @Override
  public RevertPresenter get() {
    // Resolves the navigator first, then the view, and builds a new presenter. Inside the
    // component both are cached, so the view matches the one injected into the activity.
    return providePresenter(module, navigatorProvider.get(), viewProvider.get());
  }
}
