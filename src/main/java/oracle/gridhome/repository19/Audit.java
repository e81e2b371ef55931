/*
 * Declares the fields of a 19 release audit record as getter and setter pairs, none of which
 * throws a checked exception.
 */
package oracle.gridhome.repository19;

import java.util.Date;

/**
 * A audit record of the 19 release's repository, with the members that the upgrade reads and
 * writes.
 */
public interface Audit extends Store
{
  public String getCli();

  public String getClient();

  public Date getDateEnd();

  public String getEntity();

  public String getExecCluster();

  public String getExitValue();

  public int getId();

  /**
   * Has no setter here; AuditFactory.buildAudit takes the internal ID when a record is created.
   */
  public String getInternalID();

  public String getNodeName();

  public String getOperation();

  public String getUser();

  public void setCli(String cli);

  public void setClient(String client);

  public void setDateEnd(Date dateEnd);

  public void setEntity(String entity);

  public void setExecCluster(String execCluster);

  public void setExitValue(String exitValue);

  public void setId(int id);

  public void setNodeName(String nodeName);

  public void setOperation(String operation);

  public void setUser(String user);
}
