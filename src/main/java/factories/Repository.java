/*
 * Immutable pair of one DataSource and the Settings, each set once by the constructor.
 */
package factories;

import data.DataSource;
import settings.Settings;

/**
 * Built by {@link DataFactory} from a DataSource and the Settings.
 */
public final class Repository {
  private final DataSource dataSource;

  private final Settings settings;

  public Repository(DataSource dataSource, Settings settings) {
    this.dataSource = dataSource;
    this.settings = settings;
  }
}
