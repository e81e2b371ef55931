package oracle.gridhome.repository19;

import java.util.List;

import oracle.gridhome.impl.repository.MoveDBStateFactoryImpl;

/**
 * Builds, fetches, stores and updates the states of database moves of a repository of the 19
 * release, through the current repository's factory (see ReposBridge).
 */
public class MoveDBStateFactory
{
  private final MoveDBStateFactoryImpl m_factoryImpl;

  private MoveDBStateFactory(Repository rep)
  {
    m_factoryImpl = new MoveDBStateFactoryImpl(ReposBridge.current(rep));
  }

  /**
   * A factory for the given repository.
   */
  public static MoveDBStateFactory getInstance(Repository rep)
  {
    return new MoveDBStateFactory(rep);
  }

  public MoveDBState buildMoveDBState(String id) throws RepositoryException
  {
    return ReposBridge.call(RepositoryException.class, m_factoryImpl, "buildMoveDBState", id);
  }

  public List<MoveDBState> fetchAllMoveDBStates() throws RepositoryException
  {
    return ReposBridge.call(RepositoryException.class, m_factoryImpl, "fetchAllMoveDBStates");
  }

  public MoveDBState updateMoveDBState(MoveDBState state) throws RepositoryException
  {
    return ReposBridge.call(RepositoryException.class, m_factoryImpl, "updateMoveDBState", state);
  }
}
