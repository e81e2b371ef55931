package oracle.gridhome.repository19;

import java.util.List;

import oracle.gridhome.impl.repository.JobSchedulerFactoryImpl;

/**
 * Builds, fetches, stores and updates the scheduled jobs of a repository of the 19 release,
 * through the current repository's factory (see ReposBridge).
 */
public class JobSchedulerFactory
{
  private final JobSchedulerFactoryImpl m_factoryImpl;

  private JobSchedulerFactory(Repository rep)
  {
    m_factoryImpl = new JobSchedulerFactoryImpl(ReposBridge.current(rep));
  }

  /**
   * A factory for the given repository.
   */
  public static JobSchedulerFactory getInstance(Repository rep)
  {
    return new JobSchedulerFactory(rep);
  }

  public JobScheduler buildJob(int id) throws RepositoryException
  {
    return ReposBridge.call(RepositoryException.class, m_factoryImpl, "buildJob", id);
  }

  public List<JobScheduler> fetchAllJobsScheduled() throws RepositoryException
  {
    return ReposBridge.call(RepositoryException.class, m_factoryImpl, "fetchAllJobsScheduled");
  }

  public JobScheduler updateJob(JobScheduler job) throws RepositoryException
  {
    return ReposBridge.call(RepositoryException.class, m_factoryImpl, "updateJob", job);
  }
}
