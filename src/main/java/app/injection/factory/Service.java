/*
 * Bundles a job, a repository and a handler in final fields; the Handler is adapters.Handler, not
 * Android's, and nothing here reads them back.
 */
package app.injection.factory;

import adapters.Handler;
import job.Job;
import repository.Repository;

/**
 * Built by {@link ServiceFactory} from a job, a repository and a handler.
 */
public final class Service {
  private final Job job;

  private final Repository repository;

  private final Handler handler;

  public Service(Job job, Repository repository, Handler handler) {
    this.job = job;
    this.repository = repository;
    this.handler = handler;
  }
}
