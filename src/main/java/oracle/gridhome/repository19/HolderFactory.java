package oracle.gridhome.repository19;

import java.util.List;

import oracle.gridhome.impl.repository.HolderFactoryImpl;

/**
 * Builds, fetches, stores and updates the holders of a repository of the 19 release, through the
 * current repository's factory (see ReposBridge).
 */
public class HolderFactory
{
  private final HolderFactoryImpl m_factoryImpl;

  private HolderFactory(Repository rep)
  {
    m_factoryImpl = new HolderFactoryImpl(ReposBridge.current(rep));
  }

  /**
   * A factory for the given repository.
   */
  public static HolderFactory getInstance(Repository rep)
  {
    return new HolderFactory(rep);
  }

  public Holder buildHolder(HolderType type) throws HolderException, RepositoryException
  {
    return ReposBridge.call(HolderException.class, m_factoryImpl, "buildHolder", type);
  }

  public List<Holder> fetchAllHolders() throws HolderException, RepositoryException
  {
    return ReposBridge.call(HolderException.class, m_factoryImpl, "fetchAllHolders");
  }

  public Holder updateHolder(Holder holder) throws HolderException, RepositoryException
  {
    return ReposBridge.call(HolderException.class, m_factoryImpl, "updateHolder", holder);
  }
}
