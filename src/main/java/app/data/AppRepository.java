package app.data;

/**
 * The repository that app.inject.DependencyFactory takes.
 */
public class AppRepository {
}
