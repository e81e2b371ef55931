/*
 * Maps a Data Guard configuration (a database name plus a set of sites) to the DATA_GUARD_CFG
 * table through JPA. The integer ID comes from the ID_GEN table row keyed DGCFG_ID, and the sites
 * are linked through the DG_CFG_SITES join table. Callers only ever see copies of the site set,
 * and they must supply SiteImpl instances when replacing it.
 */
package oracle.gridhome.impl.repository;

import jakarta.persistence.Basic;
import jakarta.persistence.CollectionTable;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.JoinTable;
import jakarta.persistence.OneToMany;
import jakarta.persistence.Table;
import jakarta.persistence.TableGenerator;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.gridhome.repository.DataGuardConfig;
import oracle.gridhome.repository.Site;

/**
 * Implementation for {@link DataGuardConfig}.
 */
@Entity
@Table(name = "DATA_GUARD_CFG")
public class DataGuardConfigImpl extends StoreImpl implements DataGuardConfig
{
   /**
    * Constant type tag that getType reports for every configuration.
    */
   private static final String TYPE = "DATA_GUARD_CONFIG";

   /**
    * With allocationSize 1, each persisted configuration draws exactly one value from the
    * generator row instead of reserving a block of IDs.
    */
   @TableGenerator(name = "dgCfgGen", table = "ID_GEN",
                   pkColumnName = "GEN_KEY", valueColumnName = "GEN_VALUE",
                   pkColumnValue = "DGCFG_ID", allocationSize = 1)  
   @Id @GeneratedValue(strategy=GenerationType.TABLE, generator="dgCfgGen") @Column(name = "ID")
   private int m_id;
   
   @Basic
   @Column(name = "DB_NAME")
   private String m_dbName;

   /**
    * Loaded eagerly, so the sites are fetched together with the configuration rather than on first
    * access.
    */
   @OneToMany(fetch = FetchType.EAGER) 
   @JoinTable(name = "DG_CFG_SITES",
      joinColumns = @JoinColumn(name = "DG_CFG"),
      inverseJoinColumns = @JoinColumn(name = "SITE"))
   private Set<SiteImpl> m_sites = new HashSet<SiteImpl>();

   // String columns for growth
   @Basic
   @Column(name = "SPARE1")
   private String m_spare1;
   @Basic
   @Column(name = "SPARE2")
   private String m_spare2;
   @Basic
   @Column(name = "SPARE3")
   private String m_spare3;
   // boolean columns for growth
   @Basic
   @Column(name = "SPARE4")
   private boolean m_spare4;
   @Basic
   @Column(name = "SPARE5")
   private boolean m_spare5;
   // We can use this as collection for expansion
   @CollectionTable(name = "SPARE6")
   @Column(name = "SPARE6")
   private List<String> m_spare6 = new ArrayList<>();

   /**
    * Creates a <code>DataGuardConfigImpl</code> object
    */
   public DataGuardConfigImpl()
   {
   }

   /**
    * Creates an initialized <code>DataGuardConfigImpl</code> object
    * @param id the unique identifier for the Data Guard Configuration
    */
   public DataGuardConfigImpl(int id)
   {
      m_id = id;
   }

   @Override
   public int getID()
   {
      return (m_id);
   }

   @Override
   public String getDBName()
   {
      return (m_dbName);
   }

   @Override
   public void setDBName(String dbName)
   {
      m_dbName = dbName;
   }

   @Override
   public Set<Site> getSites()
   {
      // Returns a new set, so adding to or removing from the result leaves the persisted
      // collection unchanged.
      Set<Site> sites = new HashSet<Site>( m_sites );

      return (sites);
   }

   @Override
   public void setSites(Set<Site> sites)
   {
      // Clearing happens first, so a null argument leaves the set empty before the
      // NullPointerException is thrown.
      m_sites.clear();
      // A non-SiteImpl element throws ClassCastException partway through, leaving only the
      // elements added before it.
      sites.forEach(s -> m_sites.add((SiteImpl) s));
   }
   
   /**
    * Returns a string representation of this Data Guard Configuration.
    * @return string representation of this Data Guard Configuration.
    */
   @Override
   public String toString() { return String.valueOf(m_id); }

   @Override
   public String getType() {
      return TYPE;
   }
}
