package revert;

import com.lorronia.permissionmanages.screens.revert.RevertActivity;
import com.lorronia.permissionmanages.screens.revert.core.RevertView;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Build factory to inject arguments to the constructors
 */
public final class ViewFactory implements Factory<RevertView> {
  private final RevertModule module;

  private final Provider<RevertActivity> activityProvider;

  /**
   * The activity comes from a provider, so it is resolved only when get() runs.
   */
  public ViewFactory(RevertModule module,
      Provider<RevertActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  /**
   * builder of ViewFactory
   * @param module instance of RevertModule
   * @param activityProvider provider of the RevertActivity
   * @return instance of ViewFactory
   */
  public static ViewFactory create(RevertModule module,
      Provider<RevertActivity> activityProvider) {
    return new ViewFactory(module, activityProvider);
  }

  /**
   * builder of RevertView
   * @param module instance of RevertModule
   * @param activity instance of RevertActivity
   * @return instance of RevertView
   */
  public static RevertView provideView(RevertModule module, RevertActivity activity) {
    // Delegates to the module. checkNotNullFromProvides throws if the module returns null instead
    // of passing null on.
    return Preconditions.checkNotNullFromProvides(module.provideView(activity));
  }

  @Override
  public RevertView get() {
    // Builds a new view each call. The component's DoubleCheck is what makes it shared.
    return provideView(module, activityProvider.get());
  }
}
