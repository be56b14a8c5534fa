package factories;

import javax.inject.Provider;

import dagger.internal.Factory;

import data.DataSource;
import settings.Settings;

/**
 * Build factory to inject arguments to the constructors
 */
public final class DataFactory implements Factory<Repository> {
  private final Provider<DataSource> logicProvider;

  private final Provider<Settings> settingsProvider;

  /**
   * Keeps the providers, not instances, so each get() resolves its dependencies at call time.
   */
  public DataFactory(Provider<DataSource> logicProvider,
      Provider<Settings> settingsProvider) {
    this.logicProvider = logicProvider;
    this.settingsProvider = settingsProvider;
  }

  /**
   * builder of DataFactory
   * @param logicProvider provider of the DataSource
   * @param settingsProvider provider of the Settings
   * @return instance of DataFactory
   */
  public static DataFactory create(Provider<DataSource> logicProvider,
      Provider<Settings> settingsProvider) {
    return new DataFactory(logicProvider, settingsProvider);
  }

  /**
   * builder of Repository
   * @param dataSource instance of DataSource
   * @param settings instance of Settings
   * @return instance of Repository
   */
  public static Repository newInstance(DataSource dataSource,
      Settings settings) {
    // Static entry point that builds a Repository from already resolved arguments without a
    // factory instance.
    return new Repository(dataSource, settings);
  }

  @Override
  public Repository get() {
    // Each call asks both providers again and builds a new Repository. This factory caches
    // nothing.
    return newInstance(logicProvider.get(), settingsProvider.get());
  }
}
