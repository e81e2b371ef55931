/*
 * Bean that Jackson maps to and from the replication progress JSON. Its properties are
 * unsupportedTables, initialLoadProgress and replicationProgress, taken from the getter and setter
 * names, since the m_ fields are private.
 */
package oracle.gridhome.impl.workflow.zdm;

import java.util.List;

import oracle.gridhome.zdmagent.model.DatabaseConfigurationDetails.DatabaseObject;

/*
 * This class is used for serializing and deserializing the JSON for replication
 * progress of the ZDMCS migration.
 */

public class ZDMCSJobProgressData {

  /**
   * The list is stored and returned as given, so callers share the same instance.
   */
  private List<DatabaseObject> m_unsupportedTables;
  /**
   * Integer rather than int, so a value missing from the JSON stays null instead of reading as 0.
   */
  private Integer m_initialLoadProgress;
  private Integer m_replicationProgress;

  /**
   * Jackson's readValue needs this no-argument constructor to create the object before it calls
   * the setters.
   */
  public ZDMCSJobProgressData() {

  }

  public ZDMCSJobProgressData(List<DatabaseObject> unsupportedTables,
      Integer initialLoadProgress, Integer replicationProgress) {
    this.m_unsupportedTables = unsupportedTables;
    this.m_initialLoadProgress = initialLoadProgress;
    this.m_replicationProgress = replicationProgress;
  }

  public List<DatabaseObject> getUnsupportedTables() {
    return m_unsupportedTables;
  }

  public void setUnsupportedTables(List<DatabaseObject> unsupportedTables) {
    this.m_unsupportedTables = unsupportedTables;
  }

  public Integer getInitialLoadProgress() {
    return m_initialLoadProgress;
  }

  public void setInitialLoadProgress(Integer initialLoadProgress) {
    this.m_initialLoadProgress = initialLoadProgress;
  }

  public Integer getReplicationProgress() {
    return m_replicationProgress;
  }

  public void setReplicationProgress(Integer replicationProgress) {
    this.m_replicationProgress = replicationProgress;
  }
}
