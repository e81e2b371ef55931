/*
 * Holds the persisted record of one site as a JPA entity mapped to the SITES table, with accessors
 * that implement the Site interface. Scalar settings live in columns, while image policy lists,
 * ACEs, databases, nodes, FPPCS details and tags are kept in sets or maps, most of them copied on
 * read or write so callers do not share the stored collections. The host and port columns each
 * pack two values separated by '|', and paired getters split them apart. Image policy types are
 * kept as a bit mask. The osconfig series only moves forward one step at a time, through
 * getOsconfigSeries and setOsconfigSeries.
 */
package oracle.gridhome.impl.repository;

import jakarta.persistence.Basic;
import jakarta.persistence.CollectionTable;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.Lob;
import jakarta.persistence.ManyToMany;
import jakarta.persistence.Table;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.gridhome.RHPDeployOptions;
import oracle.cluster.resources.PrCtMsgID;
import oracle.gridhome.repository.ACE;
import oracle.gridhome.repository.ACEException;
import oracle.gridhome.repository.ImagePolicyException;
import oracle.gridhome.repository.PolicyType;
import oracle.gridhome.repository.Site;
import oracle.gridhome.repository.SiteAccessType;
import oracle.gridhome.repository.SiteException;
import oracle.gridhome.repository.SiteType;
import oracle.gridhome.repository.Tag;
import oracle.gridhome.resources.PrGrMsgID;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.trace.Trace;

/**
 * Site implementation class
 */
@Entity
@Table(name="SITES")
public class SiteImpl extends StoreImpl
    implements Site
{

  /**
   * member variables 
   */
  @Id @Column(name="NAME") private String m_siteName;
  /**
   * Keeps the name exactly as given; the primary key m_siteName holds the upper-cased form, so
   * getSiteName returns this value while toString returns the key.
   */
  @Basic @Column(name="ORIGNAME") private String m_oSiteName;  
  @Basic @Column(name="SITETYPE") private String m_siteType; 
  @Basic @Column(name="SITEACCESSTYPE") private String m_siteAccessType; 
  @Basic @Column(name="AUXILIARY") private boolean m_auxiliary;
  @Basic @Column(name="ISRHPENABLED") private boolean m_isRHPEnabled;
  @Basic @Column(name="ISSTANDALONE") private boolean m_isStandAlone;
  @Basic @Column(name="ISMANAGED") private boolean m_isManaged;
  @Basic @Column(name="ACFSAVAILABLE") private boolean m_isACFSAvailable;
  @Basic @Column(name="HASNFSSERVER") private boolean m_hasNFSServer;
  @Basic @Column(name="HASNFSCLIENT") private boolean m_hasNFSClient;
  @Basic @Column(name="ENABLED") private boolean m_enabled;
  /**
   * Holds a host name, optionally followed by '|' and an IP; getHostName and getHostIP split it,
   * and getHostNameVal returns it whole.
   */
  @Basic @Column(name="HOSTNAME") private String m_hostname; 
  /**
   * Holds one or two ports separated by '|'; getPort returns the first part and getHTTPPort the
   * second.
   */
  @Basic @Column(name="PORT") private String m_port; 
  @Basic @Column(name="CLUSTERGUID") private String m_clusterGUID;
  @Basic @Column(name="CLUSTERVERSION") private String m_clusterVersion;
  @Basic @Column(name="SUBNET") private String m_subnet; 
  @Basic @Column(name="CRSUSER") private String m_crsUser;
  @Basic @Column(name="DISKGROUPNAME") private String m_diskGroupName; 
  @Basic @Column(name="BACKUPENABLED") private boolean m_isBackupEnabled;  
  @Basic @Column(name="OSCONFIG_Freq") private int m_osconfigFreq;
  @Basic @Column(name="RETAINCOPIES") private int m_retainCopies;
  @Basic @Column(name="BACKUPTIME") private String m_backupTime = null;
  @Basic @Column(name="OSCONFIGJOBID") private long m_osconfigJobID;
  /**
   * Number of the last accepted osconfig series; getOsconfigSeries names the next one and
   * setOsconfigSeries only accepts that next one.
   */
  @Basic @Column(name="OSCONFIGID") private long m_osconfigSeries;
  @Basic @Column(name="BUILD_INFO") private String m_buildInfo; 
  @CollectionTable(name="IMGPOLSERLIST")
  @Column(name="IMG_POL_SERIES") private Set<String> m_imageSeriesList = new HashSet<String>();
  @CollectionTable(name="IMGPOLTYPELIST")
  @Column(name="IMG_POL_TYPES") private Set<String> m_imageTypeList = new HashSet<String>();
  @CollectionTable(name="IMGPOLIMGLIST")
  @Column(name="IMG_POL_IMGS") private Set<String> m_imageList = new HashSet<String>();
  @CollectionTable(name="SITEACE")
  @Column(name="ACE") private Set<String> m_aceList = new HashSet<String>(); 
  /**
   * Bit mask of policy types, combined with OR and cleared with AND NOT by the setPolicyType and
   * unsetPolicyType methods.
   */
  @Basic @Column(name="POLICYTYPE") private int m_policyType;
  @Basic @Column(name="ISUNREGPEERSITE") private boolean m_isUnregisteredPeer;
  @Basic @Column(name="GNSDISCOVERY") private String m_GNSDiscoveryString;
  @Basic @Column(name="ISMANUALSTOP") private boolean m_isManualStop;
  @Basic @Column(name="GNSSUBDOMAIN") private String m_GNSSubdomain;
  @Basic @Column(name="FULLVERSION") private String m_fullVersion; 
  @Column(name="DBS") private Set<String> m_dbs = new HashSet<String>();
  @Column(name="NODES") private Set<String> m_nodes = new HashSet<String>();
  @Column(name="FPPCS_DETAILS") private Map<String, String> m_fppcsDetails = new HashMap<String, String>();
  /**
   * Maps an image type name to a map from node to version, filled by setExadataDetails.
   */
  @Column(name="EXADATA_DETAILS") private HashMap<String, Map<String, String>> m_exadataDetails = new HashMap<String, Map<String, String>>();
  /**
   * Tags are separate entities shared through a many-to-many join rather than copied into this
   * row.
   */
  @ManyToMany @JoinColumn(name="TAGS") private Set<TagImpl> m_tags = new HashSet<TagImpl>();
  @Basic @Lob @Column(name="SITEINFO") private String m_siteInfo;
  
  @SuppressWarnings("unused")
  @Basic @Column(name="SPARE1") private String m_spare1 = null;
  
  @SuppressWarnings("unused")
  @Basic @Column(name="SPARE2") private String m_spare2 = null;
  
  @SuppressWarnings("unused")
  @Basic @Column(name="SPARE3") private String m_spare3 = null;
  
  @SuppressWarnings("unused")
  @CollectionTable(name="SPARE4")
  @Column(name="SPARE4") private List<String> m_spare4 = new ArrayList<String>();
 
  public SiteImpl() {}
  
  /**
   * Constructor to initialize site name and others
   * 
   * @param name site name
   */
  public SiteImpl(String name) { 
    // Both name forms are set together so the key and the display name stay consistent; a null
    // name throws NullPointerException here.
    m_siteName = name.toUpperCase();
    m_oSiteName = name;
    m_isBackupEnabled = false;
    m_osconfigSeries = 0;
    m_osconfigFreq = 0;
  }

  @Override
  public String getSiteName() throws SiteException {
    return m_oSiteName;
  }
  
  @Override
  public void setSiteName(String sitename) throws SiteException {
    // Keeps the same pairing as the constructor: upper-cased key plus the original spelling.
    m_siteName = sitename.toUpperCase();
    m_oSiteName = sitename;
  }

  @Override
  public SiteType getSiteType() throws SiteException {
    // Converts the stored string back to a SiteType, so m_siteType should only ever be written
    // through setSiteType.
    return SiteType.getEnumMember(m_siteType);
  }

  @Override
  public void setSiteType(SiteType siteType) throws SiteException {
    m_siteType = siteType.toString();
  }  

  @Override
  public boolean isAuxiliary() throws SiteException {
    return m_auxiliary;
  }

  @Override
  public void setAuxiliary(boolean aux) throws SiteException {
    m_auxiliary = aux;
  }
  
  @Override
  public boolean isRHPEnabled() throws SiteException {
    return m_isRHPEnabled;  
  }

  @Override
  public void setIsRHPEnabled(boolean rhp) throws SiteException {
    m_isRHPEnabled = rhp;
  }

  @Override
  public boolean isStandAlone() throws SiteException {
    return m_isStandAlone;
  }

  @Override
  public void setIsStandAlone(boolean standalone) throws SiteException {
    m_isStandAlone = standalone;
  }
  
  @Override
  public boolean isManaged() throws SiteException {
    return m_isManaged;
  }

  @Override
  public void setIsManaged(boolean managed) throws SiteException {
    m_isManaged = managed;
  }    
  
  @Override
  public boolean isACFSAvailable() throws SiteException {
    return m_isACFSAvailable;
  }
  
  @Override
  public void setACFSAvailable(boolean acfsAvailable) throws SiteException {
    m_isACFSAvailable = acfsAvailable;
  }
  
  @Override
  public boolean hasNFSServer() throws SiteException {
    return m_hasNFSServer;
  }

  @Override
  public void setHasNFSServer(boolean hasNFSServer) throws SiteException {
    m_hasNFSServer = hasNFSServer;
  }    
  
  @Override
  public boolean hasNFSClient() throws SiteException {
    return m_hasNFSClient;
  }

  @Override
  public void setHasNFSClient(boolean hasNFSClient) throws SiteException {
    m_hasNFSClient = hasNFSClient;
  }  
  
  @Override
  public boolean isEnabled() throws SiteException {
    return m_enabled;
  }

  @Override
  public void setEnabled(boolean enabled) throws SiteException {
    m_enabled = enabled;
  }
  
  @Override
  public String getHostNameVal() {
	  return m_hostname;
  }

  @Override
  public String getHostName() throws SiteException {
    if(m_hostname == null){
    	return m_hostname;
    }
    String[] hostAndIp = m_hostname.split("\\|");
    return hostAndIp[0];
  }

  @Override
  public String getHostIP() throws SiteException {
    if(m_hostname == null){
    	return null;
    }
    String[] hostAndIp = m_hostname.split("\\|");
    // A value with no '|' part yields a single element, so there is no IP to return.
    if(hostAndIp.length < 2){
    	return null;
    }
    return hostAndIp[1];
  }
  
  @Override
  public void setHostName(String hostname) throws SiteException {
    m_hostname = hostname;
  }
  
  @Override
  public String getPortVal() {
	  return m_port;
  }
  
  @Override
  public String getPort() throws SiteException {
    if(m_port == null){
    	return null;
    }
    // For "8896|8894" this returns "8896"; a value with no '|' is returned unchanged.
    String[] jmxAndhttp = m_port.split("\\|");
    return jmxAndhttp[0];
  }

  @Override
  public void setPort(String port) throws SiteException {
    m_port = port;
  }
  
  @Override
  public String getHTTPPort() throws SiteException {
    if(m_port == null){
    	return null;
    }
    String[] jmxAndhttp = m_port.split("\\|");
    // Only a second '|'-separated part counts as an HTTP port; "8896" alone gives null.
    if(jmxAndhttp.length < 2){
    	return null;
    }
    return jmxAndhttp[1];
  }
  
  @Override
  public String getClusterGUID() throws SiteException {
    return m_clusterGUID;
  }
  
  @Override
  public void setClusterGUID(String clusterGUID) throws SiteException {
    // The GUID can be set only once: after a non-null value is stored, later calls are ignored.
    if(null == m_clusterGUID){
      m_clusterGUID = clusterGUID;
    }
  }

  /**
   * Reads the same column as getClusterVersion, but returns the raw string without parsing it.
   */
  @Deprecated
  @Override
  public String getghcVersion() throws SiteException {
    return m_clusterVersion;
  }  

  @Deprecated
  @Override
  public void setghcVersion(String ghcVersion) throws SiteException {
    // Stores the string without the validation that setClusterVersion performs.
    m_clusterVersion = ghcVersion;
  }    
  
  @Override
  public oracle.ops.mgmt.cluster.Version getClusterVersion()
      throws SiteException {
    if (null == m_clusterVersion) {
      return null;
    }
    oracle.ops.mgmt.cluster.Version version = null;
    try {
      // Parsing happens on every call, so a stored string that fails to parse surfaces as
      // SiteException with INVALID_VERSION.
      version = oracle.ops.mgmt.cluster.Version.getVersion(m_clusterVersion);
    } catch (ConfigurationException ce) {
      throw new SiteException(ce, PrGrMsgID.INVALID_VERSION, m_clusterVersion);
    }
    return version;
  }  

  @Override
  public void setClusterVersion(String version) throws SiteException {
    // Validate this is a valid version
    try {
      // Parsing only validates the string; the result is discarded, and on failure the field keeps
      // its previous value.
      oracle.ops.mgmt.cluster.Version.getVersion(version);
    } catch (ConfigurationException ce) {
      throw new SiteException(ce, PrGrMsgID.INVALID_VERSION, version);
    }
    m_clusterVersion = version;
  }
  
  @Override
  public String getSubnet() throws SiteException {
    return m_subnet;
  }

  @Override
  public void setSubnet(String subnet) throws SiteException {
    m_subnet = subnet;
  }

  @Override
  public void setOsconfigCollectFreq(int Freq) throws SiteException {
	m_osconfigFreq = Freq;
  }
  
  @Override
  public int getOsconfigCollectFreq() throws SiteException {
    return m_osconfigFreq;
  }
  
  @Override
  public int getRetainCopies() throws SiteException {
    return m_retainCopies;
  }
  
  @Override
  public void setRetainCopies(int retainCopies) throws SiteException {
	m_retainCopies = retainCopies;
  }
  

  @Override
  public long getOsconfigJobID() throws SiteException {
    return m_osconfigJobID;
  }
 
  @Override
  public void setOsconfigJobID(long id) throws SiteException {
    m_osconfigJobID = id;
  }  
  
  @Override
  public String getOsconfigSeries() throws SiteException {
    // Names the series after the stored one without changing state: a stored 4 gives "osc5".
    long incr = m_osconfigSeries + 1;
    return "osc" + Long.toString(incr);
  }
  
  @Override
  public long getOSCfgID() {
    return m_osconfigSeries;
  }
  
  /* increments m_osconfigSeries by one, ignore prefix string in the series */
  @Override
  public void setOsconfigSeries(String series) throws SiteException {
    String onlyNumeric = null;
    boolean valid = false;
    long newSeries = -1;

    if(series != null){
      // Letters are stripped so both "osc5" and "5" parse to 5; a string that is empty or still
      // not numeric after stripping makes Long.parseLong throw NumberFormatException.
      onlyNumeric = series.replaceAll("[a-zA-Z]", "");  
      if(onlyNumeric != null){
    	newSeries = Long.parseLong(onlyNumeric);
        valid = true;
      }
    }
    // Allow only to increment by one for any series change.
    if (valid && (newSeries - m_osconfigSeries) == 1) {
      m_osconfigSeries = newSeries;
    } else {
      throw new SiteException(PrCtMsgID.UNEXPECTED_INTERNAL_ERROR, 
                              "invalid_series");
    }
  } 
  
  @Override
  public void setOSCfgID(long id) {
    // Sets the counter directly, bypassing the one-step check of setOsconfigSeries.
    m_osconfigSeries = id;
  }
  

  @Override
  public void resetOsconfigSeries() throws SiteException {
    m_osconfigSeries = 0;
  } 
  

  @Override
  public String getBackupTime() throws SiteException {
    return m_backupTime;
  }

  @Override
  public void setBackupTime(String time) throws SiteException {
    m_backupTime = time;
  }  
  
  @Override
  public boolean isBackupEnabled() throws SiteException {
    return m_isBackupEnabled;
  }
  
  @Override
  public void setIsBackupEnabled(boolean bkp) throws SiteException {
    m_isBackupEnabled = bkp;
  } 
  
  @Override
  public String getDiskGroupName() throws SiteException {
    return m_diskGroupName;
  }

  @Override
  public void setDiskGroupName(String diskGroupName)
    throws SiteException
  {     
    m_diskGroupName = diskGroupName;  
  }

  @Override
  public String toString()
  {
    return (m_siteName);
  }

  @Override
  public String getType()
  {
    return("SITE");
  }
  
  @Override
  public String getCRSUser()
  {
    return m_crsUser;
  }
  
  @Override
  public void setCRSUser(String crsUser)
    throws SiteException
  {     
    m_crsUser = crsUser;   
  }
  
  /**
   * Configures this site as the local GHS site, using the current user
   * and the local cluster name.
   *
   * @throws SiteException
   */
  public void makeGHSSite()
      throws SiteException {

    String user = null;
    String clusterName = null;
    try {
      // Both values are fetched before any field is changed, so a failure here leaves the entity
      // as it was.
      user = RHPDeployOptions.getInstance().getCurrentUser();
      clusterName = RHPDeployOptions.getInstance().getClusterName();
    }
    catch (UtilException ue) {
      // A failure to get the current user and a failure to get the cluster name are reported with
      // different message IDs.
      throw new SiteException(ue, PrGrMsgID.FAIL_GET_CURRENT_USER);
    }
    catch (ClusterUtilException | SoftwareModuleException e) {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw new SiteException(e, PrGrMsgID.FAIL_GET_CLUSTER_NAME);
    }

    this.setCreator(user);
    // The cluster name becomes the site name, upper-cased for the key as in the constructor.
    this.setSiteName(clusterName);
    this.setSiteType(SiteType.GHS);
    this.setAuxiliary(false);
    this.setACFSAvailable(true);
    this.setHasNFSServer(true);
    this.setHasNFSClient(true);
    this.setEnabled(true);
    // Host and port are cleared, so getHostName, getHostIP, getPort and getHTTPPort all return
    // null afterwards.
    this.setHostName(null);
    this.setPort(null);
    this.setCRSUser(user);
    this.setIsBackupEnabled(false);
    // Goes through setClusterVersion, so the default Version string is validated before it is
    // stored.
    this.setClusterVersion(new oracle.ops.mgmt.cluster.Version().toString());
    this.setIsRHPEnabled(true);
  }

  @Override
  public void setImageSeriesList(List <String> seriesList)
  {
    // Replaces rather than merges; adding to a Set drops duplicate series names.
    m_imageSeriesList.clear();
    for( String series : seriesList ) {
      m_imageSeriesList.add(series);
    }
  }

  @Override
  public void clearImageSeriesList()
  {
    m_imageSeriesList.clear();
  }

  @Override
  public List<String> getImageSeriesList()
  {
    // Returns a fresh list, so callers can change it without touching the entity; the order
    // follows the HashSet and is unspecified.
    return new ArrayList<String>(m_imageSeriesList);
  }

  @Override
  public void setImageTypeList(List<String> imageTypeList)
  {
    // Same replace-then-copy pattern as setImageSeriesList.
    m_imageTypeList.clear();
    for( String imageType : imageTypeList ) {
      m_imageTypeList.add(imageType);
    }
  }

  @Override
  public void clearImageTypeList()
  {
    m_imageTypeList.clear();
  }

  @Override
  public List<String> getImageTypeList()
  {
    return new ArrayList<String>(m_imageTypeList);
  }

  @Override
  public void setImageList(List<String> imageList)
  {
    // Same replace-then-copy pattern as setImageSeriesList.
    m_imageList.clear();
    for(String imageName:imageList){
      m_imageList.add(imageName);
    }
  }
  
  @Override
  public void clearImageList(){
    m_imageList.clear();
  }
  
  @Override
  public List<String> getImageList(){
    return new ArrayList<String>(m_imageList);
  }
  
  @Override
  public void setPolicyType(PolicyType policyType) throws ImagePolicyException {
    // ALL and ordinary types are OR-ed into the existing mask, while NONE replaces it: with bits 2
    // stored and a type value of 4, the mask becomes 6.
    if( policyType.toString().equals(PolicyType.ALL.toString()) ) {
      m_policyType |= policyType.getPolicyValue();
    }
    else if( policyType.toString().equals(PolicyType.NONE.toString()) ) {
      m_policyType = policyType.getPolicyValue();
    }
    else {
      m_policyType |= policyType.getPolicyValue();
    }
  }
  
  @Override 
  public void setPolicyType(int policyType) {
    // Overwrites the whole mask, unlike the enum overload, which adds bits.
    m_policyType = policyType;
  }
  
  @Override
  public void unsetPolicyType(PolicyType policyType) throws ImagePolicyException {
    // Clears only that type's bits: with a mask of 6 and a type value of 4, the result is 2.
    int mask = ~(policyType.getPolicyValue());
    m_policyType &= mask;
  }
  
  @Override
  public int getPolicyType() {
    return m_policyType;
  }
  
  @Override
  public boolean isUnregisteredPeer() {
    return m_isUnregisteredPeer;
  } 
  
  @Override
  public void setIsManualStop(boolean isManualStop) {
    m_isManualStop = isManualStop;
  }
  
  @Override
  public boolean isManualStop() {

    return m_isManualStop;
  }

  @Override
  public SiteAccessType getSiteAccessType() throws SiteException {
    return SiteAccessType.getEnumMember(m_siteAccessType);
  }
  
  @Override
  public void setSiteAccessType(SiteAccessType siteAccessType) throws SiteException {
    m_siteAccessType = siteAccessType.toString();
  }
  
  @Override
  public void setUnregisteredPeer(boolean unregistered) {
    m_isUnregisteredPeer = unregistered;    
  } 
  
  @Override
  public String getGNSDiscoveryString() {
    return m_GNSDiscoveryString;
  } 
  
  @Override
  public void setGNSDiscoveryString(String GNSDiscoveryString) {
    m_GNSDiscoveryString = GNSDiscoveryString;  
  } 
  
  @Override
  public String getGNSSubdomain() {
    return m_GNSSubdomain;
  } 
  
  @Override
  public void setGNSSubdomain(String GNSSubdomain) {
    m_GNSSubdomain = GNSSubdomain;  
  } 
  
  @Override
  public void setACEList(List<ACE> aceList) {
    m_aceList.clear();
    for(ACE ace: aceList){
      // Each ACE is stored as its string form; a Site implementation other than ACEImpl would fail
      // this cast with ClassCastException.
      m_aceList.add(((ACEImpl)ace).ACE2String());
    }
  }
  
  @Override
  public List<ACE> getACEList() throws ACEException {
    List<ACE> aceList = new ArrayList<ACE>();
    // Rebuilds new ACE objects from the stored strings on each call, so string2ACE parse errors
    // surface here as ACEException.
    for(String ace: m_aceList){
      ACEImpl aci = new ACEImpl();
      aci.string2ACE(ace);
      aceList.add(aci);
    }
    return aceList;
  }
    
  
  /**
   * @return m_buildInfo 
   */
  @Override
  public String getBuildInfo() {
    return m_buildInfo;
  }
  
  /**
   * @param buildInfo to set
   */
  @Override
  public void setBuildInfo(String buildInfo) {
    m_buildInfo = buildInfo;
  }

  /**
   * @return m_fullVersion
   */
  @Override
  public String getFullVersion() {
    return m_fullVersion;
  }
  
  /**
   * @param fullVersion to set
   */
  @Override
  public void setFullVersion(String fullVersion) {
    m_fullVersion = fullVersion;
  }
  
  /**
   * @return m_dbs
   */
  @Override
  public Set<String> getDBs() {
    // Returns a copy, so changes to the returned set do not reach the stored field.
    return new HashSet<String>(m_dbs);
  }
  
  /**
   * @param dbs to set
   */
  @Override
  public void setDBs(Set<String> dbs) {
    // Stores a copy of the caller's set, detaching it from later changes by the caller; a null
    // argument throws NullPointerException.
    m_dbs = new HashSet<String>(dbs);
  }

  /**
   * @return m_nodes
   */
  @Override
  public Set<String> getNodes() {
    return new HashSet<String>(m_nodes);
  }
  
  /**
   * @param nodes to set
   */
  @Override
  public void setNodes(Set<String> nodes) {
    // Copies in the same way as setDBs.
    m_nodes = new HashSet<String>(nodes);
  }

  /**
   * @return m_fppcsDetails
   */
  @Override
  public Map<String, String> getFPPCSDetails() {
    return new HashMap<String, String>(m_fppcsDetails);
  }

  /**
   * @param details to set
   */
  @Override
  public void setFPPCSDetails(Map<String, String> details) {
    // Copies the map, as setDBs does for sets.
    m_fppcsDetails = new HashMap<String, String>(details);
  }
  
  /**
   * @return m_exadataDetails
   */
  @Override
  public HashMap<String, Map<String, String>> getExadataDetails() {
    // Unlike the other collection getters, this returns the stored map itself, so changes made by
    // callers alter the entity's state.
    return m_exadataDetails;
  }

  @Override
  public Set<Tag> getTags() {
    return new HashSet<Tag>(m_tags);
  }

  @Override
  public void setTags(Set<Tag> tags) {
    // Adds to the existing tags rather than replacing them; each tag must be a TagImpl or the cast
    // throws ClassCastException.
    for(Tag tag:tags) {
      m_tags.add((TagImpl)tag);
    }
  }

  @Override
  public void unsetTags(Set<Tag> tags) {
    for(Tag tag:tags) {
      // Tags are matched by name, not by identity, so a Tag object with an equal name removes the
      // stored one.
      for(TagImpl t:m_tags) {
        if(t.getName().equals(tag.getName())) {
          m_tags.remove(t);
          // Leaving the inner loop right after remove avoids a ConcurrentModificationException
          // from continuing to iterate the set being modified.
          break;
        }        
      }
    }
  }
  
  /**
   * @param siteInfo to set
   */
  @Override
  public void setSiteInfo(String siteInfo) {
    m_siteInfo = siteInfo;
  }

  /**
   * @return m_siteInfo
   */
  @Override
  public String getSiteInfo() {
    return m_siteInfo;
  }
  
  /**
   * @param exaImgType is the name of the image in FPP IMAGE-TYPE-NAME
   * @param exadataNodes, list of exadata nodes
   * @param version, version of the image
   */
  @Override
  public void setExadataDetails(String exaImgType, List<String> exadataNodes, String version) {
    Map<String, String> nodeVerMap = new HashMap<String, String>();
    // Reuses the existing node map for this image type, so nodes from earlier calls are kept.
    if(m_exadataDetails.get(exaImgType) != null) {
      nodeVerMap = m_exadataDetails.get(exaImgType);
    }
    for(String node:exadataNodes) {
      // A node already present gets its version overwritten: {n1=1} updated with [n1, n2] and
      // version "2" becomes {n1=2, n2=2}.
      nodeVerMap.put(node, version);
    }
    // Putting the map back is needed when a new map was created above; for a reused map it just
    // re-inserts the same object.
    m_exadataDetails.put(exaImgType, nodeVerMap);
    Trace.out("exadata updated details :: " +m_exadataDetails);
  }
  
}
