/*
 * Immutable pair of one DataSource and the Settings, each set once by the constructor.
 */
package factories;

import data.DataSource;
import settings.Settings;

/**
 * Built by {@link ConfigFactory} from a DataSource and the Settings.
 */
public final class Config {
  private final DataSource dataSource;

  private final Settings settings;

  public Config(DataSource dataSource, Settings settings) {
    this.dataSource = dataSource;
    this.settings = settings;
  }
}
