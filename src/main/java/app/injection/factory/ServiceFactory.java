/*
 * Creates Service objects from a job, a repository and a handler. get() pulls one of each from its
 * provider, in that order, and passes them to newInstance(), which calls the Service constructor
 * directly. Nothing is cached here, so each get() returns a new Service, and the arguments are not
 * checked for null.
 */
package app.injection.factory;

import javax.inject.Provider;

import adapters.Handler;
import dagger.internal.Factory;
import job.Job;
import repository.Repository;

public final class ServiceFactory implements Factory<Service> {
  private final Provider<Job> jobProvider;

  private final Provider<Repository> repositoryProvider;

  private final Provider<Handler> handlerProvider;

  public ServiceFactory(Provider<Job> jobProvider, Provider<Repository> repositoryProvider,
      Provider<Handler> handlerProvider) {
    this.jobProvider = jobProvider;
    this.repositoryProvider = repositoryProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public Service get() {
    // Each dependency is fetched at call time, so whether they are shared depends on how those
    // providers are scoped.
    return newInstance(jobProvider.get(), repositoryProvider.get(), handlerProvider.get());
  }

  public static ServiceFactory create(Provider<Job> jobProvider,
      Provider<Repository> repositoryProvider, Provider<Handler> handlerProvider) {
    return new ServiceFactory(jobProvider, repositoryProvider, handlerProvider);
  }

  public static Service newInstance(Job job, Repository repository,
      Handler handler) {
    return new Service(job, repository, handler);
  }
}
