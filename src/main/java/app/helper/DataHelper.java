package app.helper;

/**
 * The helper that app.inject.DependencyFactory takes.
 */
public class DataHelper {
}
