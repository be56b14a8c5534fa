/*
 * Hand-wired dependency graph for the history screen. The Builder collects a HistoryModule and an
 * AppComponent, and build refuses to continue unless both are set. HistoryComponentImpl chains
 * cached providers: activity, then model and screen view from the activity, then the presenter
 * from model and screen view. inject then pushes the screen view and the presenter into a
 * HistoryActivity.
 */
package history.di;

import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.lorronia.permissionmanages.screens.history.HistoryActivity;
import com.lorronia.permissionmanages.screens.history.HistoryActivityInjector;
import com.lorronia.permissionmanages.screens.history.core.HistoryNavigator;
import com.lorronia.permissionmanages.screens.history.core.HistoryPresenter;
import com.lorronia.permissionmanages.screens.history.core.HistoryScreenView;

import javax.inject.Provider;

import application.AppComponent;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class DaggerHistoryComponent {
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private HistoryModule historyModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * checkBuilderRequirement throws when either setter was never called, so a half-configured
     * component cannot be built.
     */
    public HistoryInjector build() {
      Preconditions.checkBuilderRequirement(historyModule, HistoryModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new HistoryComponentImpl(historyModule, appComponent);
    }

    public Builder historyModule(HistoryModule historyModule) {
      // A null module is rejected here, when the setter is called, rather than later at build
      // time.
      this.historyModule = Preconditions.checkNotNull(historyModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  private static final class HistoryComponentImpl implements HistoryInjector {
    private Provider<HistoryActivity> activityProvider;

    private Provider<HistoryNavigator> modelProvider;

    private Provider<HistoryScreenView> screenViewProvider;

    private Provider<HistoryPresenter> presenterProvider;

    private HistoryComponentImpl(HistoryModule historyModule, AppComponent appComponent) {

      initialize(historyModule, appComponent);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final HistoryModule historyModule, final AppComponent appComponent) {
      // DoubleCheck caches the first result, so each provider yields one instance per component,
      // and the model and screen view are built around the same activity.
      this.activityProvider = DoubleCheck.provider(HistoryActivityFactory.create(historyModule));
      this.modelProvider = DoubleCheck.provider(HistoryModelFactory.create(historyModule, activityProvider));
      this.screenViewProvider = DoubleCheck.provider(HistoryScreenViewFactory.create(historyModule, activityProvider));
      // The presenter line must run last because it captures modelProvider and screenViewProvider
      // as they stand at this moment; if those fields were still unset, a null provider would be
      // stored.
      this.presenterProvider = DoubleCheck.provider(HistoryPresenterFactory.create(historyModule, modelProvider, screenViewProvider));
    }

    @Override
    public void inject(HistoryActivity activity) {
      injectHistoryActivity(activity);
    }

    @CanIgnoreReturnValue
    private HistoryActivity injectHistoryActivity(HistoryActivity instance) {
      // Because of the caching, the screen view injected here is the same instance the presenter
      // received on the next line.
      HistoryActivityInjector.injectScreenView(instance, screenViewProvider.get());
      HistoryActivityInjector.injectPresenter(instance, presenterProvider.get());
      return instance;
    }
  }
}
