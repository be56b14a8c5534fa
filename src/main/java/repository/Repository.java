package repository;

/**
 * The repository that app.injection.factory.ServiceFactory takes.
 */
public class Repository {
}
