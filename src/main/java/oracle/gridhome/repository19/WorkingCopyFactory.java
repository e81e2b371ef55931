package oracle.gridhome.repository19;

import java.util.List;

import oracle.gridhome.impl.repository.WorkingCopyFactoryImpl;

/**
 * Builds, fetches, stores and updates the working copies of a repository of the 19 release,
 * through the current repository's factory (see ReposBridge).
 */
public class WorkingCopyFactory
{
  private final WorkingCopyFactoryImpl m_factoryImpl;

  private WorkingCopyFactory(Repository rep)
  {
    m_factoryImpl = new WorkingCopyFactoryImpl(ReposBridge.current(rep));
  }

  /**
   * A factory for the given repository.
   */
  public static WorkingCopyFactory getInstance(Repository rep)
  {
    return new WorkingCopyFactory(rep);
  }

  public WorkingCopy buildWorkingCopy(String name) throws WorkingCopyException, RepositoryException
  {
    return ReposBridge.call(WorkingCopyException.class, m_factoryImpl, "buildWorkingCopy", name);
  }

  public List<WorkingCopy> fetchAllWorkingCopies() throws WorkingCopyException, RepositoryException
  {
    return ReposBridge.call(WorkingCopyException.class, m_factoryImpl, "fetchAllWorkingCopies");
  }

  public WorkingCopy updateWorkingCopy(WorkingCopy workingCopy)
    throws WorkingCopyException, RepositoryException
  {
    return ReposBridge.call(WorkingCopyException.class, m_factoryImpl,
                          "updateWorkingCopy", workingCopy);
  }
}
