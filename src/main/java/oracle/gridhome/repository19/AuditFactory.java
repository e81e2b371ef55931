/*
 * Gives the upgrade access to 19 release audit records by calling, by method name through
 * ReposBridge, an AuditFactoryImpl bound to the repository's current-release counterpart. Records
 * that come out are wrapped in AuditImpl, and update unwraps them again, so callers hold AuditImpl
 * objects while the underlying factory gets back the records it handed out.
 */
package oracle.gridhome.repository19;

import java.util.ArrayList;
import java.util.List;

import oracle.gridhome.impl.repository.AuditFactoryImpl;
import oracle.gridhome.impl.repository19.AuditImpl;

/**
 * Builds, fetches, stores and updates the audit records of a repository of the 19 release, through
 * the current repository's factory (see ReposBridge).
 */
public class AuditFactory
{
  private final AuditFactoryImpl m_factoryImpl;

  private AuditFactory(Repository rep)
  {
    // The factory is bound to the repository that ReposBridge.current gives for rep, not to rep
    // itself.
    m_factoryImpl = new AuditFactoryImpl(ReposBridge.current(rep));
  }

  /**
   * A factory for the given repository.
   */
  public static AuditFactory getInstance(Repository rep)
  {
    // Each call builds a new factory; none is cached.
    return new AuditFactory(rep);
  }

  public Audit buildAudit(String internalID) throws AuditException, RepositoryException
  {
    return new AuditImpl(ReposBridge.<Audit, AuditException>call(AuditException.class,
                                                                 m_factoryImpl, "buildAudit",
                                                                 internalID));
  }

  public List<Audit> fetchAll() throws AuditException, RepositoryException
  {
    return toImpl(ReposBridge.<List<Audit>, AuditException>call(AuditException.class,
                                                                m_factoryImpl, "fetchAll"));
  }

  public List<Audit> fetchByOperation(String operation) throws AuditException, RepositoryException
  {
    return toImpl(ReposBridge.<List<Audit>, AuditException>call(AuditException.class,
                                                                m_factoryImpl, "fetchByOperation",
                                                                operation));
  }

  public void update(Audit audit) throws AuditException, RepositoryException
  {
    // A record that is not an AuditImpl is passed on unchanged.
    Audit record = audit instanceof AuditImpl ? ((AuditImpl)audit).getAudit() : audit;
    ReposBridge.<Object, AuditException>call(AuditException.class, m_factoryImpl, "update", record);
  }

  /**
   * The records as AuditImpl objects, in a list that takes more.
   */
  private static List<Audit> toImpl(List<Audit> audits)
  {
    List<Audit> out = new ArrayList<Audit>();
    // A null result from the underlying factory gives an empty list.
    if (audits != null)
    {
      for (Audit a : audits)
      {
        out.add(new AuditImpl(a));
      }
    }
    return out;
  }
}
