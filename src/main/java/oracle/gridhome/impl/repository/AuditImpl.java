/*
 * Maps one audit record to a row of the GHAUDIT table through JPA and exposes its columns through
 * the Audit getter and setter pairs. Callers do not choose the numeric key: the persistence
 * provider draws it from the ID_GEN table when the entity is persisted, and the one-argument
 * constructor fills only the internal ID. Callers fill the other fields through setters before the
 * record is stored. The constant type tag "AUDIT" identifies the entity to the rest of the
 * repository layer.
 */
package oracle.gridhome.impl.repository;

import jakarta.persistence.Basic;
import jakarta.persistence.CollectionTable;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Lob;
import jakarta.persistence.Table;
import jakarta.persistence.TableGenerator;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import oracle.gridhome.repository.Audit;

@Entity
@Table(name = "GHAUDIT")
public class AuditImpl extends StoreImpl implements Audit
{
  /**
   * The AUDIT_ID row of ID_GEN holds the counter for audit keys. With allocationSize 1 the
   * provider reserves one value per new record instead of caching a block, so each insert advances
   * the counter by exactly one, for example 41 then 42.
   */
  @TableGenerator(
          name="auditGen", table="ID_GEN",
          pkColumnName = "GEN_KEY", valueColumnName = "GEN_VALUE",
          pkColumnValue = "AUDIT_ID", allocationSize = 1)
  @Id
  @GeneratedValue(strategy = GenerationType.TABLE, generator = "auditGen")
  @Column(name = "ID")
  private int m_id;

  @Basic
  @Column(name = "INTERNAL_ID")
  private String m_internalID;

  @Basic
  @Column(name = "OPERATION")
  private String m_operation;

  @Basic
  @Column(name = "ENTITY")
  private String m_entity;

  /**
   * Marked as a large object so that long command lines are not limited by an ordinary string
   * column length.
   */
  @Basic
  @Lob
  @Column(name = "CLI")
  private String m_cli;

  @Basic
  @Column(name = "GH_USER")
  private String m_user;

  @Basic
  @Column(name = "NODE")
  private String m_nodeName;

  @Basic
  @Column(name = "CLIENT")
  private String m_client;

  @Basic
  @Column(name = "EXEC_CLUSTER")
  private String m_execCluster;

  @Basic
  @Column(name = "EXIT_VALUE")
  private String m_exitValue;

  /**
   * TIMESTAMP keeps the time of day as well as the date when the end time is saved and reloaded.
   */
  @Basic
  @Column(name = "DATE_END")
  @Temporal(TemporalType.TIMESTAMP)
  private Date m_dateEnd;

  @Basic
  @Column(name = "SPARE1")
  private String m_spare1 = null;

  @Basic
  @Column(name = "SPARE2")
  private String m_spare2 = null;

  @Basic
  @Column(name = "SPARE3")
  private String m_spare3 = null;

  @CollectionTable(name = "SPARE4")
  @Column(name = "SPARE4")
  private List<String> m_spare4 = new ArrayList<>();

  public AuditImpl()
  {
  }

  /**
   * Leaves m_id at 0; the generated key is only assigned once the provider persists the entity.
   */
  public AuditImpl(String internalID)
  {
    m_internalID = internalID;
  }

  @Override
  public int getId()
  {
    return m_id;
  }

  public String getInternalID()
  {
    return m_internalID;
  }

  public void setId(int id)
  {
    this.m_id = id;
  }

  @Override
  public String getOperation()
  {
    return m_operation;
  }

  @Override
  public void setOperation(String operation)
  {
    this.m_operation = operation;
  }

  @Override
  public String getEntity()
  {
    return m_entity;
  }

  @Override
  public void setEntity(String entity)
  {
    this.m_entity = entity;
  }

  @Override
  public Map<String, String> getCliArgs()
  {
    return null;
  }

  @Override
  public void setCliArgs(Map<String, String> cliArgs)
  {
  }

  @Override
  public String getCli()
  {
    return m_cli;
  }

  @Override
  public void setCli(String cli)
  {
    this.m_cli = cli;
  }

  @Override
  public String getUser()
  {
    return m_user;
  }

  @Override
  public void setUser(String user)
  {
    this.m_user = user;
  }

  @Override
  public String getNodeName()
  {
    return m_nodeName;
  }

  @Override
  public void setNodeName(String nodeName)
  {
    this.m_nodeName = nodeName;
  }

  @Override
  public String getClient()
  {
    return m_client;
  }

  @Override
  public void setClient(String client)
  {
    this.m_client = client;
  }

  @Override
  public String getExecCluster()
  {
    return m_execCluster;
  }

  @Override
  public void setExecCluster(String execCluster)
  {
    this.m_execCluster = execCluster;
  }

  @Override
  public String getExitValue()
  {
    return m_exitValue;
  }

  @Override
  public void setExitValue(String exitValue)
  {
    this.m_exitValue = exitValue;
  }

  @Override
  public Date getDateEnd()
  {
    return m_dateEnd;
  }

  @Override
  public void setDateEnd(Date dateEnd)
  {
    this.m_dateEnd = dateEnd;
  }

  @Override
  public String toString()
  {
    // Renders only the key, so an unsaved record prints as "0" and record 42 prints as "42".
    return String.valueOf(m_id);
  }

  @Override
  public String getType()
  {
    return "AUDIT";
  }

}
