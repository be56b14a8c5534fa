package settings;

/**
 * The settings that factories.ConfigFactory and factories.DataFactory take.
 */
public class Settings {
}
