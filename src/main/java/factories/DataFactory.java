package factories;

import javax.inject.Provider;

import dagger.internal.Factory;

import data.DataSource;
import settings.Settings;

/**
 * Build factory to inject arguments to the constructors
 */
public final class DataFactory implements Factory<Repository> {
  private final Provider<DataSource> dataSourceProvider;

  private final Provider<Settings> settingsProvider;

  /**
   * Keeps the providers, not instances, so each get() resolves its dependencies at call time.
   */
  public DataFactory(Provider<DataSource> dataSourceProvider,
      Provider<Settings> settingsProvider) {
    this.dataSourceProvider = dataSourceProvider;
    this.settingsProvider = settingsProvider;
  }

  /**
   * builder of DataFactory
   * @param dataSourceProvider provider of the DataSource
   * @param settingsProvider provider of the Settings
   * @return instance of DataFactory
   */
  public static DataFactory create(Provider<DataSource> dataSourceProvider,
      Provider<Settings> settingsProvider) {
    return new DataFactory(dataSourceProvider, settingsProvider);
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
    return newInstance(dataSourceProvider.get(), settingsProvider.get());
  }
}
