package factories;

import javax.inject.Provider;

import dagger.internal.Factory;

import data.DataSource;
import settings.Settings;

/**
 * Build factory to inject arguments to the constructors
 */
public final class ConfigFactory implements Factory<Config> {
  private final Provider<DataSource> dataSourceProvider;

  private final Provider<Settings> settingsProvider;

  /**
   * Keeps the providers, not instances, so each get() resolves its dependencies at call time.
   */
  public ConfigFactory(Provider<DataSource> dataSourceProvider,
      Provider<Settings> settingsProvider) {
    this.dataSourceProvider = dataSourceProvider;
    this.settingsProvider = settingsProvider;
  }

  /**
   * builder of ConfigFactory
   * @param dataSourceProvider provider of the DataSource
   * @param settingsProvider provider of the Settings
   * @return instance of ConfigFactory
   */
  public static ConfigFactory create(Provider<DataSource> dataSourceProvider,
      Provider<Settings> settingsProvider) {
    return new ConfigFactory(dataSourceProvider, settingsProvider);
  }

  /**
   * builder of Config
   * @param dataSource instance of DataSource
   * @param settings instance of Settings
   * @return instance of Config
   */
  public static Config newInstance(DataSource dataSource,
      Settings settings) {
    // Static entry point that builds a Config from already resolved arguments without a factory
    // instance.
    return new Config(dataSource, settings);
  }

  @Override
  public Config get() {
    // Each call asks both providers again and builds a new Config. This factory caches nothing.
    return newInstance(dataSourceProvider.get(), settingsProvider.get());
  }
}
