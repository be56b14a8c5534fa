package data;

/**
 * The data source that factories.ConfigFactory and factories.DataFactory take.
 */
public class DataSource {
}
