/*
 * Holds one persistent record of a named working copy, mapped to table SWHOMES, and implements
 * WorkingCopy through plain field reads and writes. Enum-valued attributes (storage type, cluster
 * type, mode and class) are stored as their string forms and converted back on each read, and
 * Oracle groups are stored as one encoded string. Collections are copied on the way in and out, so
 * callers never hold the stored list or map, except the roles list, which is refilled in place.
 * Many attributes come as a command-line value plus a separate committed flag. No method here ties
 * a flag to its value or requires any order of calls.
 */
package oracle.gridhome.impl.repository;

import jakarta.persistence.Basic;
import jakarta.persistence.CollectionTable;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.JoinTable;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.OneToMany;
import jakarta.persistence.Table;
import jakarta.persistence.Temporal;
import jakarta.persistence.TemporalType;

import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import oracle.cluster.common.ClusterClassification;
import oracle.cluster.common.ClusterMode;
import oracle.cluster.common.ClusterType;
import oracle.cluster.database.OracleGroupsEnum;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.resources.PrCgMsgID;
import oracle.cluster.util.EnumConstNotFoundException;
import oracle.gridhome.impl.swhome.OracleProvGroupsImpl;
import oracle.gridhome.repository.ACE;
import oracle.gridhome.repository.ACEException;
import oracle.gridhome.repository.OSUser;
import oracle.gridhome.repository.Role;
import oracle.gridhome.repository.StorageType;
import oracle.gridhome.repository.WorkingCopy;
import oracle.gridhome.repository.WorkingCopyException;

/**
 * Setters that take interface types (owner, roles, ACEs) cast each argument to its Impl class, so
 * any other implementation of those interfaces fails with ClassCastException.
 */
@Entity
@Table(name = "SWHOMES")
public class WorkingCopyImpl extends StoreImpl implements WorkingCopy {
    
    /**
     * The name is the primary key, so two instances with the same name map to the same row;
     * toString returns this value too.
     */
    @Id
    @Column(name = "NAME", length = 255)
    private String   m_wcName;

    @Basic
    @Column(name = "SITE")
    private String   m_siteName;

    /**
     * Roles live in the join table WCOPY_ROLES rather than in a column of this table; setRoles
     * refills this same list object instead of replacing it.
     */
    @OneToMany
    @JoinTable(name = "WCOPY_ROLES", joinColumns = @JoinColumn(name = "WCOPY_NAME"),
        inverseJoinColumns = @JoinColumn(name = "ROLE_NAME"))
    private List<RoleImpl> m_roleStoreList = new ArrayList<RoleImpl>();

    /**
     * ACEs are kept as the strings produced by ACEImpl.ACE2String and are rebuilt into new ACEImpl
     * objects on every getACEList call, so editing a returned ACE does not change this record.
     */
    @CollectionTable(name = "WCACE")
    @Column(name = "ACE")
    private List<String> m_aceList = new ArrayList<String>();

    /**
     * Many-to-one, so several working copies may point at the same owner row.
     */
    @ManyToOne
    @JoinColumn(name = "OWNER")
    private OSUserImpl m_owner;

    @Basic
    @Column(name = "ONACFS")
    private boolean m_onACFS;

    @Basic
    @Column(name = "IMAGE")
    private String m_imageName;

    @Basic
    @Column(name = "HOME")
    private String m_homePath;

    @Basic
    @Column(name = "WCSIZE")
    private int m_wcSize;

    /**
     * Encoded by Utils.enumMap2String in setGroups and decoded by
     * OracleProvGroupsImpl.grpStr2EnumMap in getGroups, so the two must agree on the format.
     */
    @Basic
    @Column(name = "ORA_GROUPS")
    private String m_groups;

    /**
     * This flag and the other committed flags are independent booleans; no setter in this class
     * changes a flag when its matching value changes, so callers keep them consistent.
     */
    @Basic
    @Column(name = "GROUPSCOMMITTED")
    private boolean m_GroupsCommitted = false;

    @Basic
    @Column(name = "DG")
    private String  m_dg;

    @Basic
    @Column(name = "VOL")
    private String  m_vol;

    @Basic
    @Column(name = "OBASE")
    private String  m_obase;

    @Basic
    @Column(name = "ORAINVENTORY")
    private String m_oraInventory;

    @Basic
    @Column(name = "MNTPATH")
    private String m_mntpath;

    @Basic
    @Column(name = "SERVERPATH")
    private String m_serverPath;

    @Basic
    @Column(name = "CLIENTPATH")
    private String m_clientPath;

    @Basic
    @Column(name = "COMPLETE")
    private boolean m_complete = false;

    /**
     * Written as StorageType.toString() and read back through StorageType.getEnumMember; the
     * command-line storage type below is kept separately, and nothing copies one into the other.
     */
    @Column(name = "STTYPE")
    private String  m_storageType;

    @Basic
    @Column(name = "CLIENTDG")
    private String  m_clientDG;

    @Basic
    @Column(name = "CLIENTVOL")
    private String  m_clientVol;

    @Basic
    @Column(name = "CLIENTONACFS")
    private boolean m_clientOnACFS = false;

    @Basic
    @Column(name = "SHARED")
    private boolean m_shared = false;

    @Basic
    @Column(name = "CLSTYPE")
    private String  m_cmdLineStorageType;

    @Basic
    @Column(name = "STYPECOMMITTED")
    private boolean m_storageTypeCommitted = false;

    @Basic
    @Column(name = "CLUSER")
    private String  m_cmdLineUser;

    @Basic
    @Column(name = "USERCOMMITTED")
    private boolean m_userCommitted = false;

    @Basic
    @Column(name = "CLPATH")
    private String  m_cmdLinePath;

    @Basic
    @Column(name = "PATHCOMMITTED")
    private boolean m_pathCommitted = false;
    
    @Basic
    @Column(name = "AUPATH")
    private String  m_aupath;
    
    @Basic
    @Column(name = "CLAUPATH")
    private String  m_cmdLineAUPath;
    
    @Basic
    @Column(name = "CLAGPATH")
    private String  m_cmdLineAGPath;
    
    @Basic
    @Column(name = "AUPATHCOMMITTED")
    private boolean m_aupathCommitted = false;
    
    @Basic
    @Column(name = "AGPATHCOMMITTED")
    private boolean m_agpathCommitted = false;
    
    @Basic
    @Column(name = "AGPATH")
    private String  m_agpath;

    @Basic
    @Column(name = "CLSITE")
    private String  m_cmdLineSite;

    @Basic
    @Column(name = "SITECOMMITTED")
    private boolean m_siteCommitted = false;

    @Basic
    @Column(name = "CLIMAGE")
    private String  m_cmdLineImage;

    @Basic
    @Column(name = "IMAGECOMMITTED")
    private boolean m_imageCommitted = false;

    /**
     * A null cluster field means unset: the setters store null for a null argument, and the
     * getters return null without calling getEnumMember.
     */
    @Basic
    @Column(name = "CLUSTERTYPE")
    private String  m_clusterType = null;

    @Basic
    @Column(name = "CLUSTERMODE")
    private String  m_clusterMode = null;

    @Basic
    @Column(name = "CLUSTERCLASS")
    private String  m_clusterClass = null;

    @Basic
    @Column(name = "LOCALNODECOMMITTED")
    private boolean m_localnodeCommitted = false;
    
    @Basic
    @Column(name = "CLUSTERNODESCOMMITTED")
    private boolean m_clusternodesCommitted = false;

    @Basic
    @Column(name = "RSPFILECOMMITTED")
    private boolean m_rspfileCommitted = false;
    
    @Basic
    @Column(name = "TARGET")
    private String  m_target;
    
    /**
     * Held as a list but exposed only as a comma-separated string through getNodeList and
     * setNodeList.
     */
    @Basic
    @Column(name = "NODES")
    private List<String> m_nodes = new ArrayList<>();
    
    @Basic
    @Column(name = "TARGETCOMMITTED")
    private boolean m_targetCommitted = false;
    
    @Basic
    @Column(name = "OBASECOMMITTED")
    private boolean m_obaseCommitted = false;
    
    @Basic
    @Column(name = "SWONLY")
    private boolean m_swOnly = false;
    
    @Basic
    @Column(name = "SNPTYPE")
    private String m_snp_type = null;
    
    @Basic
    @Column(name = "SOURCE_WC")
    private String m_swc = null;
    
    @CollectionTable(name = "BUGFIXES")
    @Column(name = "BUG_FIXES")
    private List<String> m_bugFixes = new ArrayList<String>();

    @CollectionTable(name = "PATCHESUPI")
    @Column(name = "PATCHESUPI")
    private List<String> m_PatchesUPI = new ArrayList<String>();
    
    /**
     * Stored with both date and time because of TemporalType.TIMESTAMP.
     */
    @Basic
    @Column (name = "FETCHEDDATE")
    @Temporal(TemporalType.TIMESTAMP)
    private Date m_fetchedDate;
    
    @Basic
    @Column (name = "IS_GIMR")
    private boolean m_isGIMR = false;
    
    @Basic
    @Column (name = "HOME_NAME")
    private String m_homeName;
    
    @Column (name = "FPPCS_DETAILS")
    private Map<String, String> m_fppcsDetails = new HashMap<String, String>();
    
    /**
     * Unlike the details map above, this map has no initial value, so it stays null until
     * setCheckpoints is given a non-null map.
     */
    @Column (name = "CHECKPOINTS")
    private Map<String, String> m_checkpoints;
      
    @Basic
    @Column(name = "SPARE1")
    private String              m_spare1 = null;
    
    @Basic
    @Column(name = "SPARE2")
    private String              m_spare2 = null;

    @Basic
    @Column(name = "SPARE3")
    private String              m_spare3 = null;
    
    @CollectionTable(name = "SPARE4")
    @Column(name = "SPARE4")
    private List<String>        m_spare4 = new ArrayList<String>();
    
    /**
     * JPA needs a no-argument constructor to create instances when loading rows; all fields keep
     * their declared defaults, and the name stays null.
     */
    public WorkingCopyImpl() {
        super();
    }

    public WorkingCopyImpl(String name) {
        super();
        // Sets only the primary key; every other attribute keeps its default until a setter is
        // called.
        m_wcName = name;
    }

    @Override
    public void setWorkingCopyName(String workingCopyName) throws WorkingCopyException {
        m_wcName = workingCopyName;
    }

    @Override
    public String getWorkingCopyName() throws WorkingCopyException {
        return m_wcName;
    }

    @Override
    public void setOwner(OSUser owner) throws WorkingCopyException {
        // The cast means the owner must be an OSUserImpl; a null owner is stored as null.
        m_owner = (OSUserImpl) owner;
    }

    @Override
    public OSUser getOwner() throws WorkingCopyException {
        return m_owner;
    }

    @Override
    public void setSiteName(String siteName) throws WorkingCopyException {
        /*
         * A site name starting with ORACLERESTART is stored without the part
         * from the first '.' onwards; any other site name is stored as given.
         */
        if ((siteName != null) && (siteName.startsWith("ORACLE" + "RESTART")) && (siteName.indexOf('.') != -1)) {
            // For example, "ORACLERESTART.node1" is stored as "ORACLERESTART", while
            // "ORACLERESTART" with no dot, or any name without that prefix, is stored unchanged.
            m_siteName = siteName.substring(0, siteName.indexOf('.'));
        }
        else {
            m_siteName = siteName;
        }

    }

    @Override
    public String getSiteName() throws WorkingCopyException {
        return m_siteName;
    }

    @Override
    public void setRoles(List<Role> roles) throws WorkingCopyException {
        // The null check comes before clear(), so a null argument throws without losing the
        // current roles; an empty list removes all roles.
        if (null == roles) {
            throw new WorkingCopyException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR,
                                           "GHRepos-WCImpl-setRoles-error_1");
        }
        m_roleStoreList.clear();
        for (Role rl : roles) {
            // An element that is not a RoleImpl throws ClassCastException here, after the list was
            // cleared, leaving only the roles added before it.
            m_roleStoreList.add((RoleImpl) rl);
        }
    }

    @Override
    public List<Role> getRoles() throws WorkingCopyException {
        // Returns a new list, so adding or removing entries does not change the stored roles; the
        // Role objects themselves are shared.
        List<Role> rlist = new ArrayList<Role>();
        for (RoleImpl ri : m_roleStoreList) {
            rlist.add(ri);
        }
        return rlist;
    }

    @Override
    public void setIsOnACFS(boolean onACFS) throws WorkingCopyException {
        m_onACFS = onACFS;
    }

    @Override
    public boolean isOnACFS() throws WorkingCopyException {
        return m_onACFS;
    }

    @Override
    public void setImageName(String image) throws WorkingCopyException {
        m_imageName = image;
    }

    @Override
    public String getImageName() throws WorkingCopyException {
        return m_imageName;
    }

    @Override
    public void setHomePath(String workingCopyPath) throws WorkingCopyException {
        m_homePath = workingCopyPath;
    }

    @Override
    public String getHomePath() throws WorkingCopyException {
        return m_homePath;
    }

    @Override
    public void setServerPath(String path) throws WorkingCopyException {
        m_serverPath = path;
    }

    @Override
    public String getServerPath() throws WorkingCopyException {
        return m_serverPath;
    }

    @Override
    public void setClientPath(String path) throws WorkingCopyException {
        m_clientPath = path;
    }

    @Override
    public String getClientPath() throws WorkingCopyException {
        return m_clientPath;
    }

    
    @Override
    public void setWorkingCopySize(int size) throws WorkingCopyException {
        m_wcSize = size;
    }

    @Override
    public int getWorkingCopySize() throws WorkingCopyException {
        return m_wcSize;
    }

    @Override
    public void setGroups(EnumMap<OracleGroupsEnum, String> groups) {
        // This setter declares no exception; a format problem only shows up later, when getGroups
        // parses the string.
        m_groups = Utils.enumMap2String(groups);
    }

    @Override
    public EnumMap<OracleGroupsEnum, String> getGroups() throws WorkingCopyException {
        try {
            EnumMap<OracleGroupsEnum, String> groupMap = OracleProvGroupsImpl.grpStr2EnumMap(m_groups);
            return groupMap;
        } catch (EnumConstNotFoundException ee) {
            // A parse failure becomes a WorkingCopyException carrying the internal-error message
            // id, so callers see only the interface's exception type.
            throw new WorkingCopyException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR,
                                           "GHRepos-ImageImpl-setGroups-getOracleGroupsEnum-1");
        }
    }

    @Override
    public void setGroupsCommitted(boolean isGroupsCommitted) {
        m_GroupsCommitted = isGroupsCommitted;
    }

    @Override
    public boolean isGroupsCommitted() {
        return m_GroupsCommitted;
    }
    
    @Override
    public void setACEList(List<ACE> aceList) {
        // The list is cleared before any conversion, so a failing cast or a null argument leaves
        // the record with only the entries converted before the failure.
        m_aceList.clear();
        for (ACE rl : aceList) {
            m_aceList.add(((ACEImpl) rl).ACE2String());
        }
    }  
     
    @Override
    public void setDiskGroup(String dgName) {
        m_dg = dgName;
    }
               
    /**
     * Takes ACEImpl elements directly, so no cast is needed and the ClassCastException case of
     * setACEList cannot occur.
     */
    public void setACEListInternal(List<ACEImpl> aceList) {
        m_aceList.clear();
        for (ACEImpl acei : aceList) {
            m_aceList.add(acei.ACE2String());
        }
    }

    @Override
    public List<ACE> getACEList() throws ACEException {
        // Sized to the number of stored strings; one new ACEImpl is parsed from each string in
        // stored order, and an ACEException from any entry ends the call with no list returned.
        List<ACE> rlist = new ArrayList<ACE>(m_aceList.size());
        for (String ri : m_aceList) {
            ACEImpl aci = new ACEImpl();
            aci.string2ACE(ri);
            rlist.add(aci);
        }
        return rlist;
    }
    
    @Override
    public String getDiskGroup() {
        return m_dg;
    }

    @Override
    public void setVolume(String vol) {
        m_vol = vol;
    }

    @Override
    public String getVolume() {
        return m_vol;
    }
    

    @Override
    public void setOBase(String obase) {
        m_obase = obase;
    }

    @Override
    public String getOBase() {
        return m_obase;
    }
    

    @Override
    public void setOraInventory(String oraInventory) {
        m_oraInventory = oraInventory;
    }

    @Override
    public String getOraInventory() {
        return m_oraInventory;
    }


    @Override
    public void setMntPath(String mntPath) {
        m_mntpath = mntPath;
    }

    @Override
    public String getMntPath() {
        return m_mntpath;
    }
    
    @Override
    public String toString() {
        return m_wcName;
    }
    
    @Override
    public String getType() {
        // A fixed tag that is the same for every instance, whatever its field values.
        return "WORKING_COPY";
    }

    @Override
    public void setComplete(boolean isComplete) {
        m_complete = isComplete;
    }

    @Override
    public boolean isComplete() {
        return m_complete;
    }

    @Override
    public void setStorageType(StorageType sType) {
        // Unlike the cluster setters, this has no null check: a null argument throws
        // NullPointerException from toString().
        m_storageType = sType.toString();
    }

    @Override
    public StorageType getStorageType() throws EnumConstantNotPresentException {
        // The string is converted on every call, so a stored value that no longer names a
        // StorageType member surfaces here rather than when it was set.
        return StorageType.getEnumMember(m_storageType);
    }

    @Override
    public void setCmdLineStorageType(StorageType sType) {
        // Same conversion as setStorageType; a null argument throws NullPointerException.
        m_cmdLineStorageType = sType.toString();
    }

    @Override
    public StorageType getCmdLineStorageType() throws EnumConstantNotPresentException {
        return StorageType.getEnumMember(m_cmdLineStorageType);
    }

    @Override
    public void setStorageTypeCommitted(boolean isStorageTypeCommitted) {
        m_storageTypeCommitted = isStorageTypeCommitted;
    }

    @Override
    public boolean isStorageTypeCommitted() {
        return m_storageTypeCommitted;
    }

    @Override
    public void setClientDiskGroup(String dgName) {
        m_clientDG = dgName;
    }

    @Override
    public String getClientDiskGroup() {
        return m_clientDG;
    }

    @Override
    public void setClientVolume(String vol) {
        m_clientVol = vol;
    }

    @Override
    public String getClientVolume() {
        return m_clientVol;
    }

    @Override
    public void setClientOnACFS(boolean onACFS) {
        m_clientOnACFS = onACFS;
    }

    @Override
    public boolean isClientOnACFS() {
        return m_clientOnACFS;
    }

    @Override
    public void setShared(boolean shared) {
        m_shared = shared;
    }

    @Override
    public boolean isShared() {
        return m_shared;
    }

    @Override
    public void setCmdLineUser(String user) {
        m_cmdLineUser = user;
    }

    @Override
    public String getCmdLineUser() {
        return m_cmdLineUser;
    }

    
    @Override
    public void setUserCommitted(boolean isUserCommitted) {
        m_userCommitted = isUserCommitted;
    }

    @Override
    public boolean isUserCommitted() {
        return m_userCommitted;
    }

    @Override
    public void setCmdLinePath(String path) {
        m_cmdLinePath = path;
    }

    @Override
    public String getCmdLinePath() {
        return m_cmdLinePath;
    }
    

    @Override
    public void setPathCommitted(boolean isPathCommitted) {
        m_pathCommitted = isPathCommitted;
    }

    @Override
    public boolean isPathCommitted() {
        return m_pathCommitted;
    }
    
    @Override
    public void setAUPath(String aupath) throws WorkingCopyException {
        m_aupath = aupath;
    }

    @Override
    public String getAUPath() throws WorkingCopyException {
        return m_aupath;
    }
    
    @Override
    public void setCmdLineAUPath(String aupath) throws WorkingCopyException {
        m_cmdLineAUPath = aupath;
    }

    @Override
    public String getCmdLineAUPath() {
        return m_cmdLineAUPath;
    }
    

    @Override
    public void setAUPathCommitted(boolean isPathCommitted) {
        m_aupathCommitted = isPathCommitted;
    }

    @Override
    public boolean isAUPathCommitted() {
        return m_aupathCommitted;
    }
    
    @Override
    public void setCmdLineAGPath(String agpath) throws WorkingCopyException {
        m_cmdLineAGPath = agpath;
    }

    @Override
    public String getCmdLineAGPath() {
        return m_cmdLineAGPath;
    }
    

    @Override
    public void setAGPathCommitted(boolean isAGPathCommitted) {
        m_agpathCommitted = isAGPathCommitted;
    }

    @Override
    public boolean isAGPathCommitted() {
        return m_agpathCommitted;
    }
    
    @Override
    public void setAGPath(String agpath) throws WorkingCopyException {
        m_agpath = agpath;
    }

    @Override
    public String getAGPath() throws WorkingCopyException {
        return m_agpath;
    }

    

    @Override
    public void setCmdLineSite(String site) {
        m_cmdLineSite = site;
    }

    @Override
    public String getCmdLineSite() {
        return m_cmdLineSite;
    }

    @Override
    public void setSiteCommitted(boolean isSiteCommitted) {
        m_siteCommitted = isSiteCommitted;
    }

    @Override
    public boolean isSiteCommitted() {
        return m_siteCommitted;
    }

    @Override
    public void setCmdLineImage(String image) {
        m_cmdLineImage = image;
    }

    @Override
    public String getCmdLineImage() {
        return m_cmdLineImage;
    }

    @Override
    public void setImageCommitted(boolean isImageCommitted) {
        m_imageCommitted = isImageCommitted;
    }

    @Override
    public boolean isImageCommitted() {
        return m_imageCommitted;
    }

    @Override
    public ClusterType getClusterType() throws EnumConstantNotPresentException {
        if (m_clusterType == null) {
            return null;
        }
        // Reached only when a value was stored; it is converted back with getEnumMember each time.
        return ClusterType.getEnumMember(m_clusterType);
    }

    @Override
    public void setClusterMode(ClusterMode cMode) {
        // Null is kept as null so that getClusterMode can report the mode as unset.
        m_clusterMode = (cMode != null) ? cMode.toString() : null;
    }

    @Override
    public ClusterMode getClusterMode() throws EnumConstantNotPresentException {
        if (m_clusterMode == null) {
            return null;
        }
        return ClusterMode.getEnumMember(m_clusterMode);
    }

    @Override
    public void setClusterType(ClusterType cType) {
        m_clusterType = (cType != null) ? cType.toString() : null;
    }

    @Override
    public void setClusterClassification(ClusterClassification cClass) {
        m_clusterClass = (cClass != null) ? cClass.toString() : null;
    }

    @Override
    public ClusterClassification getClusterClassification() throws EnumConstantNotPresentException {
        if (m_clusterClass == null) {
            return null;
        }
        return ClusterClassification.getEnumMember(m_clusterClass);
    }
    
    @Override
    public void setlocalnodeCommitted(boolean islocalnodeCommitted) {
        m_localnodeCommitted = islocalnodeCommitted;
    }

    @Override
    public boolean islocalnodeCommitted() {
        return m_localnodeCommitted;
    }
    
    @Override
    public void setclusternodesCommitted(boolean isclusternodesCommitted) {
        m_clusternodesCommitted = isclusternodesCommitted;
    }

    @Override
    public boolean isclusternodesCommitted() {
        return m_clusternodesCommitted;
    }
    
    @Override
    public void setrspfileCommitted(boolean isrspfileCommitted) {
        m_rspfileCommitted = isrspfileCommitted;
    }

    @Override
    public boolean isrspfileCommitted() {
        return m_rspfileCommitted;
    }
    
    @Override
    public void setTarget(String target) {
        m_target = target;
    }

    @Override
    public String getTarget() {
        return m_target;
    }
    
    /**
     * An empty list is returned as null, not as an empty string. The names are joined in the order
     * in which they were set.
     */
    @Override
    public String getNodeList() {
        // For example, after setNodeList(" n1 , n2 ") this returns "n1,n2", and after
        // setNodeList("") it returns null.
        return m_nodes.isEmpty() ? null : String.join(",", m_nodes);
    }
    
    /**
     * The list is trimmed, then split on commas with any whitespace around them, keeping its order
     * and every entry. For example, " n1 , n2,n1 " becomes [n1, n2, n1]. A null or blank argument
     * gives an empty list. A trailing comma adds nothing, because String.split drops trailing empty
     * strings, but "n1,,n2" or ",n1" adds an empty node name.
     */
    @Override
    public void setNodeList(String nodes) {
        if (nodes == null) {
            m_nodes = new ArrayList<>();
        } else {
            // Trimming first matters because the split pattern only removes whitespace next to
            // commas; without it " n1" would keep its leading space.
            nodes = nodes.trim();
            // The list is always replaced by a new one, so a caller never shares it, and
            // getNodeList sees only the latest call.
            m_nodes = nodes.isEmpty() ? new ArrayList<>() :
                Stream.of(nodes.split("\\s*,\\s*")).collect(Collectors.toList());
        }
    }
    
    @Override
    public boolean isTargetCommitted() {
        return m_targetCommitted;
    }
    
    @Override
    public void setTargetCommitted(boolean isTargetCommitted) {
        m_targetCommitted = isTargetCommitted;
    }
    
    @Override
    public void setOracleBaseCommitted(boolean isObaseCommitted) {
        m_obaseCommitted = isObaseCommitted;
    }

    @Override
    public boolean isOracleBaseCommitted() {
        return m_obaseCommitted;
    }
    
    @Override
    public void setSWOnly(boolean isSWOnly) {
        m_swOnly = isSWOnly;
    }

    @Override
    public boolean isSWOnly() {
        return m_swOnly;
    }
    
    @Override
    public String getSingleNodeProvisioningType() {
        return m_snp_type;
    }
    
    @Override
    public void setSingleNodeProvisioningType(String snpType) {
        m_snp_type = snpType;
    }
    
    @Override
    public String getSWC() {
        return m_swc;
    }
    
    @Override
    public void setSWC(String swc) {
        m_swc = swc;
    }
    
    @Override
    public void setBugFixes(List<String> bugFixes) {
       // Copies element by element into the existing list, so the caller's list and the stored one
       // stay separate; a null argument throws NullPointerException after the clear, leaving the
       // list empty.
       m_bugFixes.clear();
       for (String s : bugFixes) {
           m_bugFixes.add(s);    
       }
    }

    @Override
    public List<String> getBugFixes() {
        // Returns a fresh copy, so callers cannot add to or remove from the stored bug-fix list.
        List <String> bugFixes = new ArrayList<String>();
        for (String s : m_bugFixes) {
            bugFixes.add(s);    
         }
         return bugFixes;     
    }
    
    @Override
    public void setPatchesWithUPI(List<String> patchUPIList) {

        // Replaces the field with a new copy rather than refilling it, so the caller's list is
        // never shared; a null argument throws NullPointerException from the ArrayList
        // constructor.
        m_PatchesUPI = new ArrayList<String>(patchUPIList);
        
    }
    
    @Override
    public List<String> getPatchesWithUPI() {
        
        // Callers always get a list: a null field gives an empty one, and otherwise they get a
        // copy.
        if (m_PatchesUPI == null)
        {
            return new ArrayList<String>();
        }
        return new ArrayList<String> (m_PatchesUPI);
       
    }
    
    @Override
    public void setFetchedDate(Date date) {
        // Keeps the caller's Date object itself, so changing that object later changes the value
        // held here.
        m_fetchedDate = date;
        
    }
    
    @Override
    public Date getFetchedDate() {
        return m_fetchedDate;
        
    }
    
    @Override
    public void setGIMR(boolean isGIMR) {
        m_isGIMR = isGIMR;
        
    }
    
    @Override
    public boolean isGIMR() {
        return m_isGIMR;
        
    }
    
    @Override
    public String getHomeName() {
        return m_homeName;
    }
    
    @Override
    public void setHomeName(String homeName) {
        m_homeName = homeName;
    }
    
    @Override
    public Map<String, String> getFppcsDetails() {
        // A copy each time, so changes to the returned map do not reach the stored details.
        return new HashMap<>(m_fppcsDetails);
    }
    
    @Override
    public void setFppcsDetails(Map<String, String> details) {
        // Copied into a new HashMap; a null argument throws NullPointerException from the HashMap
        // constructor, leaving the old details in place.
        m_fppcsDetails = new HashMap<>(details);
    }
    
    @Override
    public Map<String, String> getCheckpoints() {
        // Returns an empty map both when checkpoints were never set or set to null and when an
        // empty map was set, so callers cannot tell these cases apart.
        return m_checkpoints == null ? new HashMap<>() : new HashMap<>(m_checkpoints);
    }
    
    @Override
    public void setCheckpoints(Map<String, String> checkpoints) {
        // Null is stored as null instead of being copied; any other map is copied, so later
        // changes by the caller are not seen here.
        m_checkpoints = checkpoints == null ? null : new HashMap<>(checkpoints);
    }
}
