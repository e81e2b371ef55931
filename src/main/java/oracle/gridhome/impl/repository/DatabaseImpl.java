package oracle.gridhome.impl.repository;

import jakarta.persistence.Basic;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToMany;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.gridhome.repository.Database;
import oracle.gridhome.repository.Site;
import oracle.gridhome.repository.Tag;
import oracle.gridhome.repository.WorkingCopy;
import oracle.ops.mgmt.trace.Trace;

/**
 * Implementation for {@link Database}.
 */
@Entity
@Table(name="DB")
public class DatabaseImpl extends StoreImpl implements Database
{
  // unique database identifier
  @Id @Column(name="ID")
  private String m_id;

  // optional database unique name
  @Basic @Column(name="UNIQUE_NAME")
  private String m_uniqueName;

  // database type
  @Basic @Column(name="DB_TYPE")
  private String m_dbType;

  /**
   * The stored value must be a SiteImpl, because setSite casts any Site to that type.
   */
  @ManyToOne @JoinColumn(name="SITE")
  private SiteImpl m_site;
  
  /**
   * The field name m_wc is used by the JPQL query in DatabaseFactoryImpl.fetchByWorkingCopy.
   */
  @ManyToOne @JoinColumn(name="WORKING_COPY")
  private WorkingCopyImpl m_wc;

  // SCAN name of the database
  @Basic @Column(name="SCAN_NAME")
  private String m_scanName;

  // Nodes of the database
  @Column(name="NODES")
  private Set<String> m_nodes = new HashSet<String>();

  // Data Guard databases
  @Column(name="DG_DBS")
  private Set<String> m_dataGuardDBs = new HashSet<String>();

  // FPPCS details of the database as attribute name and value pairs.
  @Column(name="FPPCS_DETAILS")
  private Map<String, String> m_fppcsDetails = new HashMap<String, String>();

  // Tags associated with this db 
  @ManyToMany @JoinColumn(name="TAGS")
  private Set<TagImpl> m_tags = new HashSet<TagImpl>();

  // Oracle Database Home path
  @Basic @Column(name="DB_HOME")
  private String m_dbHome;

  // previous database home path
  @Basic @Column(name="SPARE1")
  private String m_prevHome;
  
  // Timestamp of when the database was last patched from one home to
  // another.
  // The format is yyyy-MM-dd HH:mm:ss.
  @Basic @Column(name="SPARE2")
  private String m_lastPatchedTimestamp;

  // String columns for growth
  @Basic @Column(name="SPARE3")
  private String m_spare3;
  @Basic @Column(name="SPARE4")
  private String m_spare4;
  @Basic @Column(name="SPARE5")
  private String m_spare5;
  // We can use this as collection for expansion
  @Column(name="SPARE6")
  private List<String> m_spare6;

  /**
   * Creates a <code>DatabaseImpl</code> object.
   */
  public DatabaseImpl()
  {
  }

  /**
   * Creates an initialized <code>DatabaseImpl</code> object.
   * @param id the unique identifier for the database
   */
  public DatabaseImpl(String id)
  {
    m_id = id;
  }

  @Override
  public String getID()
  {
    return (m_id);
  }

  @Override
  public String getUniqueName()
  {
    return (m_uniqueName);
  }

  @Override
  public void setUniqueName(String name) 
  {
    m_uniqueName = name;
  }

  @Override
  public String getDbType() 
  {
    return (m_dbType);
  }

  @Override
  public void setDbType(String dbType) 
  {
    m_dbType = dbType;
  }

  @Override
  public Site getSite()
  {
    return (m_site);
  }

  @Override
  public void setSite(Site site)
  {
    m_site = (SiteImpl) site;
  }
  
  @Override
  public WorkingCopy getWC()
  {
    return (m_wc);
  }

  @Override
  public void setWC(WorkingCopy wc)
  {
     m_wc = (WorkingCopyImpl) wc;
  }

  @Override
  public String getSCANName()
  {
    return (m_scanName);
  }

  @Override
  public void setSCANName(String scan)
  {
    m_scanName = scan;
  }

  @Override
  public Set<String> getNodes()
  {
    // The getters and setters copy collections, so callers never share the persisted set or map.
    return new HashSet<String>( m_nodes );
  }

  @Override
  public void setNodes(Set<String> nodes)
  {
    m_nodes = new HashSet<String>( nodes );
  }

  @Override
  public Set<String> getDataGuardDBs()
  {
    return new HashSet<String>(m_dataGuardDBs);
  }

  @Override
  public void setDataGuardDBs(Set<String> dbs)
  {
    m_dataGuardDBs = new HashSet<String>(dbs);
  }

  @Override
  public Map<String, String> getFPPCSDetails()
  {
    return new HashMap<String, String>(m_fppcsDetails);
  }

  @Override
  public void setFPPCSDetails(Map<String, String> details)
  {
    m_fppcsDetails = new HashMap<String, String>(details);
  }

  @Override
  public Set<Tag> getTags()
  {
    return new HashSet<Tag>( m_tags );
  }

  @Override
  public void setTags(Set<Tag> tags)
  {
    // Adds to the current tags and never clears them. Each Tag must be a TagImpl.
    for (Tag tag : tags)
      m_tags.add((TagImpl) tag);
  }

  @Override
  public void unsetTags(Set<Tag> tags) {
    // Removal is matched by tag name. The break right after remove ends iteration over m_tags
    // before the next step, so no ConcurrentModificationException occurs. Only one tag is removed
    // for each name given.
    for (Tag tag : tags)
      for (TagImpl t : m_tags)
         if (t.getName().equals(tag.getName()))
         {
            m_tags.remove(t);
            break;
         }
  }

  /**
   * Returns a string representation of this Database.
   * @return string representation of this Database.
   */
  @Override
  public String toString() { return m_id; }

  /**
   * Returns the type of this Database
   * @return the type of this Database
   */
  @Override
  public String getType()
  {
    return("DATABASE");
  }

  /**
   * Get database Oracle Home path.
   * @return ORACLE_HOME path of the database
   */
  @Override
  public String getDBHome() 
  {
     return m_dbHome;
  }

  /**
   * Set Oracle Home path of the database
   * @param dbHome ORACLE_HOME path
   */
  @Override
  public void setDBHome(String dbHome) 
  {
     m_dbHome = dbHome;
  }

  /**
   * Previous Database home path of the database.
   * @return Previous database home path
   */
  @Override
  public String getPrevHome()
  {
     return m_prevHome;
  }

  /**
   * Set Previous Database home path of the database.
   * @param prevHome previous database home path.
   */
  @Override
  public void setPrevHome(String prevHome)
  {
      m_prevHome = prevHome;
  }

  /**
   * Timestamp of when the database was last patched from one home to
   * another.
   * @return timestamp as Date object, or null if not set or not parseable.
   */
  @Override
  public Date getLastPatchedTimestamp()
  {
     // Null and empty both mean "never patched" and return null without logging.
     if ((m_lastPatchedTimestamp != null) && (!m_lastPatchedTimestamp.isEmpty()))
     {
        try
        {
           // Parses in the JVM default time zone. A value written under a different zone reads
           // back shifted.
           return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(m_lastPatchedTimestamp);
        }
        catch ( ParseException e )
        {
           Trace.out( "Exception while parsing Date string %s : %s",
                      new Object[]{m_lastPatchedTimestamp, e.getMessage()} );
           // An unparseable stored value is logged and treated as not set, not rethrown.
           return null;
        }
     }
     return null;
  }

  /**
   * Set timestamp of when the database was last patched from one home to
   * another.
   * @param timestamp the time of the last patching
   */
  @Override
  public void setLastPatchedTimestamp(Date timestamp)
  {
     // A new formatter each call because SimpleDateFormat is not thread-safe. The pattern keeps
     // whole seconds, so milliseconds are lost on a round trip through the getter. The timestamp
     // must not be null.
     SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
     String timestampStr = formatter.format(timestamp);  
     this.m_lastPatchedTimestamp = timestampStr;
  } 
}
