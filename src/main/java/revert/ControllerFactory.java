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
  private final Provider<RevertNavigator> presenterProvider;

  private final Provider<RevertView> viewProvider;

  /**
   * Takes the navigator and view as providers, so both are resolved only when get() runs.
   */
  public ControllerFactory(RevertModule module,
      Provider<RevertNavigator> presenterProvider, Provider<RevertView> viewProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
    this.viewProvider = viewProvider;
  }

  /**
   * builder of ControllerFactory
   * @param module instance of RevertModule
   * @param presenterProvider provider of the RevertNavigator
   * @param viewProvider provider of the RevertView
   * @return instance of ControllerFactory
   */
  public static ControllerFactory create(RevertModule module,
      Provider<RevertNavigator> presenterProvider, Provider<RevertView> viewProvider) {
    return new ControllerFactory(module, presenterProvider, viewProvider);
  }

  /**
   * builder of RevertPresenter
   * @param module instance of RevertModule
   * @param presenter instance of RevertNavigator
   * @param view instance of RevertView
   * @return instance of RevertPresenter
   */
  public static RevertPresenter provideController(RevertModule module, RevertNavigator presenter,
      RevertView view) {
    // Delegates to the module. checkNotNullFromProvides throws if the module returns null instead
    // of passing null on.
    return Preconditions.checkNotNullFromProvides(module.provideController(presenter, view));
  }

  @Override
  public RevertPresenter get() {
    // Resolves the navigator first, then the view, and builds a new controller. Inside the
    // component both are cached, so the view matches the one injected into the activity.
    return provideController(module, presenterProvider.get(), viewProvider.get());
  }
}
