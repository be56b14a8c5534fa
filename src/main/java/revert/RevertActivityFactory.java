package revert;

import com.lorronia.permissionmanages.screens.revert.RevertActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Build factory to inject arguments to the constructors
 */
public final class RevertActivityFactory implements Factory<RevertActivity> {
  private final RevertModule module;
  /**
   * Holds only the module. The activity is read from it on each get().
   */
  public RevertActivityFactory(RevertModule module) {
    this.module = module;
  }

  /**
   * builder of RevertActivityFactory
   * @param revertModuleParam instance of RevertModule
   * @return instance of RevertActivityFactory
   */
  public static RevertActivityFactory create(RevertModule revertModuleParam) {
    return new RevertActivityFactory(revertModuleParam);
  }

  /**
   * builder of RevertActivity
   * @param revertModuleParam instance of RevertModule
   * @return instance of RevertActivity
   */
  public static RevertActivity provideActivity(RevertModule revertModuleParam) {
    // Returns the module's activity. checkNotNullFromProvides throws if the module holds null.
    return Preconditions.checkNotNullFromProvides(revertModuleParam.getActivity());
  }

  @Override
  public RevertActivity get() {
    // Returns the same module-held activity on every call.
    return provideActivity(module);
  }
}
