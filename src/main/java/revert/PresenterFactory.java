package revert;

import com.lorronia.permissionmanages.screens.revert.RevertActivity;
import com.lorronia.permissionmanages.screens.revert.core.RevertNavigator;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Build factory to inject arguments to the constructors
 */
public final class PresenterFactory implements Factory<RevertNavigator> {
  private final RevertModule module;
  private final Provider<RevertActivity> activityProvider;

  /**
   * The activity comes from a provider, so it is resolved only when get() runs.
   */
  public PresenterFactory(RevertModule module,
      Provider<RevertActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  /**
   * builder of PresenterFactory
   * @param revertModuleParam instance of RevertModule
   * @param activityProvider provider of the RevertActivity
   * @return instance of PresenterFactory
   */
  public static PresenterFactory create(RevertModule revertModuleParam,
      Provider<RevertActivity> activityProvider) {
    return new PresenterFactory(revertModuleParam, activityProvider);
  }

  /**
   * builder of RevertNavigator
   * @param revertModuleParam instance of RevertModule
   * @param activity instance of RevertActivity
   * @return instance of RevertNavigator
   */
  public static RevertNavigator provideNavigator(RevertModule revertModuleParam,
      RevertActivity activity) {
    // Delegates to the module. checkNotNullFromProvides throws if the module returns null instead
    // of passing null on.
    return Preconditions.checkNotNullFromProvides(revertModuleParam.provideNavigator(activity));
  }

  @Override
  public RevertNavigator get() {
    // Resolves the activity, then builds a new navigator. Caching is left to the DoubleCheck
    // wrapper in the component.
    return provideNavigator(module, activityProvider.get());
  }
}
