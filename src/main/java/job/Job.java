package job;

/**
 * The job that app.injection.factory.ServiceFactory takes.
 */
public class Job {
}
