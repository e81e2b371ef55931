package oracle.gridhome.impl.repository19;

import java.util.Date;

import oracle.gridhome.repository19.Audit;
import oracle.gridhome.repository19.StoreException;
import oracle.ops.mgmt.cluster.Version;

/**
 * An audit record of the 19 release's repository. It keeps the record that the repository19
 * factory reads and writes, and runs each call on it; the upgrade reaches the internal ID and the
 * numeric id through this class.
 */
public class AuditImpl implements Audit
{
  private final Audit m_audit;

  /**
   * An audit record over the record of the repository.
   *
   * @param audit the record that the repository19 factory gives
   */
  public AuditImpl(Audit audit)
  {
    m_audit = audit;
  }

  /**
   * The record of the repository behind this one, as the repository19 factory stores it.
   */
  public Audit getAudit()
  {
    return m_audit;
  }

  public int getId()
  {
    return m_audit.getId();
  }

  public void setId(int id)
  {
    m_audit.setId(id);
  }

  public String getInternalID()
  {
    return m_audit.getInternalID();
  }

  public String getOperation()
  {
    return m_audit.getOperation();
  }

  public void setOperation(String operation)
  {
    m_audit.setOperation(operation);
  }

  public String getEntity()
  {
    return m_audit.getEntity();
  }

  public void setEntity(String entity)
  {
    m_audit.setEntity(entity);
  }

  public String getCli()
  {
    return m_audit.getCli();
  }

  public void setCli(String cli)
  {
    m_audit.setCli(cli);
  }

  public String getUser()
  {
    return m_audit.getUser();
  }

  public void setUser(String user)
  {
    m_audit.setUser(user);
  }

  public String getNodeName()
  {
    return m_audit.getNodeName();
  }

  public void setNodeName(String nodeName)
  {
    m_audit.setNodeName(nodeName);
  }

  public String getClient()
  {
    return m_audit.getClient();
  }

  public void setClient(String client)
  {
    m_audit.setClient(client);
  }

  public String getExecCluster()
  {
    return m_audit.getExecCluster();
  }

  public void setExecCluster(String execCluster)
  {
    m_audit.setExecCluster(execCluster);
  }

  public String getExitValue()
  {
    return m_audit.getExitValue();
  }

  public void setExitValue(String exitValue)
  {
    m_audit.setExitValue(exitValue);
  }

  public Date getDateEnd()
  {
    return m_audit.getDateEnd();
  }

  public void setDateEnd(Date dateEnd)
  {
    m_audit.setDateEnd(dateEnd);
  }

  public Version getVersion() throws StoreException
  {
    return m_audit.getVersion();
  }

  public void setVersion(Version version)
  {
    m_audit.setVersion(version);
  }

  public String getCreator()
  {
    return m_audit.getCreator();
  }

  public void setCreator(String creator)
  {
    m_audit.setCreator(creator);
  }

  public Date getCreationTime()
  {
    return m_audit.getCreationTime();
  }

  public void setCreationTime(Date creationTime)
  {
    m_audit.setCreationTime(creationTime);
  }

  @Override
  public String toString()
  {
    return m_audit.toString();
  }
}
