/*
 * A JPA entity stored in the IMGS table and keyed by image name, holding one image's metadata:
 * site, owner, roles, ACEs, patch and bug sets, deploy paths on targets, state, type, size,
 * storage location and versions. Several values are kept as strings and converted at the
 * accessors. ACEs go through ACEImpl.ACE2String and string2ACE, state and hash algorithm through
 * enum names, and groups through a single serialized string. The DBSOFTWARE_VERSION column packs
 * three fields, "version|nonRolling|fullVersion"; three setters rewrite one field and keep the
 * other two, and the getters split out the field they need. Collection getters return new lists or
 * maps, not the persisted collections.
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
import jakarta.persistence.Transient;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.cluster.database.OracleGroupsEnum;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.resources.PrCgMsgID;
import oracle.cluster.util.EnumConstNotFoundException;
import oracle.gridhome.common.GHConstants;
import oracle.gridhome.impl.swhome.OracleProvGroupsImpl;
import oracle.gridhome.repository.ACE;
import oracle.gridhome.repository.ACEException;
import oracle.gridhome.repository.BaseImageType;
import oracle.gridhome.repository.ExadataSoftImgType;
import oracle.gridhome.repository.Image;
import oracle.gridhome.repository.ImageException;
import oracle.gridhome.repository.ImageState;
import oracle.gridhome.repository.ImageType;
import oracle.gridhome.repository.ImageTypeException;
import oracle.gridhome.repository.OSUser;
import oracle.gridhome.repository.OSUserException;
import oracle.gridhome.repository.Role;
import oracle.gridhome.resources.PrGrMsgID;
import oracle.ops.mgmt.cluster.Cluster;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.has.ClusterUtil;
import oracle.ops.mgmt.has.ClusterUtilException;

@Entity
@Table(name = "IMGS")
public class ImageImpl extends StoreImpl implements Image {
  /**
   * Primary key. getImageName turns a null value into "", but toString returns it unchanged, so
   * toString can yield null.
   */
  @Id
  @Column(name = "NAME", length = 255)
  private String m_imageName;

  @Basic
  @Column(name = "SITE")
  private String m_siteName;

  @Basic
  @Column(name = "ORIGINAL_SITE")
  private String m_instantiatedFromSite;

  /**
   * Roles are linked through the IMAGE_ROLES join table. setRoles and setRolesInternal only accept
   * RoleImpl instances.
   */
  @OneToMany
  @JoinTable(name = "IMAGE_ROLES", joinColumns = @JoinColumn(name = "IMAGE_NAME"), inverseJoinColumns = @JoinColumn(name = "ROLE_NAME"))
  private Set<RoleImpl> m_roleList = new HashSet<RoleImpl>();

  /**
   * Each ACE is held in its string form, produced by ACEImpl.ACE2String and parsed back on every
   * getACEList call.
   */
  @CollectionTable(name = "IMGACE")
  @Column(name = "ACE")
  private List<String> m_aceList = new ArrayList<String>();

  /**
   * Filled only with trimmed, non-blank ids. Because it is a set, ids that match after trimming
   * are stored once.
   */
  @CollectionTable(name = "IMGPATCHES")
  @Column(name = "PATCHES")
  private Set<String> m_patchesList = new HashSet<String>();

  @CollectionTable(name = "PATCHESUPI")
  @Column(name = "PATCHESUPI")
  private Set<String> m_patchWithUPIList = new HashSet<String>();

  /**
   * Follows the same trimming and blank-skipping rule as the patch sets.
   */
  @CollectionTable(name = "IMGBUGNUM")
  @Column(name = "BUGS")
  private Set<String> m_bugNumbersList = new HashSet<String>();

  /**
   * Each entry is "client:path", built the same way by setDeployImgPathOnTgt and
   * unsetDeployImgPathOnTgt so that removal matches addition exactly.
   */
  @CollectionTable(name = "IMGDPYPATHONTARGET")
  @Column(name = "DEPLOY_PATH_ON_TGTS")
  private Set<String> m_deployPathOnTargetList = new HashSet<String>();

  @ManyToOne
  @JoinColumn(name = "OWNER")
  private OSUserImpl m_owner;

  @Basic
  @Column(name = "ON_ACFS")
  private boolean m_onACFS;

  @Basic
  @Column(name = "PREVIMG")
  private String m_prevImageName;

  @Basic
  @Column(name = "HOME")
  private String m_homePath;

  @Basic
  @Column(name = "LOCATIONONTARGET")
  private String m_locationOnTarget = null;

  @Basic
  @Column(name = "CKSUM")
  private String m_cksum = null;

  /**
   * Holds the ImageState as its toString text. getImageState parses it back, and null means no
   * state has been set.
   */
  @Column(name = "STATE")
  private String m_imageState;

  @ManyToOne
  @JoinColumn(name = "IMGTYPE")
  private ImageTypeImpl m_imageType;

  @Basic
  @Column(name = "IMGSIZE")
  private int m_imageSize;

  @Basic
  @Column(name = "DG")
  private String m_dg;

  @Basic
  @Column(name = "VOL")
  private String m_vol;

  /**
   * Packed as "version|nonRolling|fullVersion". Any of the three fields may be empty, and older
   * values may have fewer fields, so every reader splits with limit -1 and checks the array
   * length.
   */
  @Basic
  @Column(name = "DBSOFTWARE_VERSION")
  private String m_dbswversion;

  /**
   * Name given to the image by makeBootStrapImage. It is static and transient, so it is never
   * persisted.
   */
  @Transient
  private static String BOOTSTRAP_IMAGE = "BOOTSTRAP_IMAGE";

  @Basic
  @Column(name = "COMPLETE")
  private boolean m_complete = false;

  @Basic
  @Column(name = "PLATFORM")
  private String m_platformName;

  /**
   * Serialized form of the groups EnumMap, written by Utils.enumMap2String and read by
   * OracleProvGroupsImpl.grpStr2EnumMap.
   */
  @Basic
  @Column(name = "ORA_GROUPS")
  private String m_groups;

  @Basic
  @Column(name = "IMG_VERSION_ENGR_SYS")
  private String m_version_engr_sys;

  @Basic
  @Column(name = "MARKED_FOR_DELETE")
  private boolean m_markedForDelete = false;

  @Basic
  @Column(name = "FAST_DEPLOYMENT_IMG")
  private boolean m_fastDeploymentImage = false;
  
  @Column(name = "FPPCS_DETAILS")
  private Map<String,String> m_fppcsDetails = new HashMap<String,String>();

  /**
   * Unlike fppcsDetails this has no initializer and may stay null. getCheckpoints maps null to an
   * empty map.
   */
  @Column(name = "CHECKPOINTS")
  private Map<String,String> m_checkpoints;

  /**
   * Name of an ExadataSoftImgType member. It is validated when set and converted back to the enum
   * when read.
   */
  @Column(name = "EXASOFTIMGTYPE")
  private String m_exaSoftImgType;

  /**
   * Name of a GHConstants.HashAlgo constant. A null or empty value is reported as CKSUM by
   * getHashAlgo.
   */
  @Basic
  @Column(name = "HASH_ALGO")
  private String m_hashAlgo = null;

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
  private List<String> m_spare4 = new ArrayList<String>();

  /**
   * Default X'tor
   */
  public ImageImpl() {
    // Deliberately left blank
  }

  /**
   * Sets only the key, and every other field keeps its initializer. For example, no image type is
   * set yet, and setdbswVersion and setContainsNonrollingPatch dereference it.
   */
  public ImageImpl(String name) {
    this.m_imageName = name;
  }

  /*
   * (non-Javadoc)
   * @see
   * oracle.gridhome.repository.Image#setImageName(java.lang.String)
   */
  @Override
  public void setImageName(String imageName) {
    this.m_imageName = imageName;
  }

  /*
   * (non-Javadoc)
   * @see oracle.gridhome.repository.Image#getImageName()
   */
  @Override
  public String getImageName() {
    if (null != this.m_imageName) {
      return this.m_imageName;
    } else {
      return "";
    }
  }

  /*
   * (non-Javadoc)
   * @see oracle.gridhome.repository.Image#setOwner(
   * oracle.gridhome.repository.OSUser)
   */
  @Override
  public void setOwner(OSUser owner) throws ImageException {
    // The cast requires an OSUserImpl; any other OSUser implementation fails with
    // ClassCastException.
    this.m_owner = (OSUserImpl) owner;
  }

  /*
   * (non-Javadoc)
   * @see oracle.gridhome.repository.Image#getOwner()
   */
  @Override
  public OSUser getOwner() throws ImageException {
    return this.m_owner;
  }

  /*
   * (non-Javadoc)
   * @see oracle.gridhome.repository.Image#setSiteName(java.lang.String)
   */
  @Override
  public void setSiteName(String siteName) {
    this.m_siteName = siteName;
  }

  /*
   * (non-Javadoc)
   * @see oracle.gridhome.repository.Image#getSiteName()
   */
  @Override
  public String getSiteName() {
    return this.m_siteName;
  }

  /*
   * (non-Javadoc)
   * @see oracle.gridhome.repository.Image#setRoles(java.util.List)
   */
  @Override
  public void setRoles(List<Role> roles) throws ImageException {
    // A null list is rejected as an internal error, while an empty list simply clears all roles.
    if (null == roles) {
      throw new ImageException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR,
                               "GHRepos-ImageImpl-setRoles-error_1");
    }
    // Clears and refills the existing set in place. setRolesInternal replaces the set with a new
    // HashSet instead.
    this.m_roleList.clear();
    for (Role rl : roles) {
      this.m_roleList.add((RoleImpl) rl);
    }
  }

  public void setRolesInternal(List<RoleImpl> roles) {
    this.m_roleList = new HashSet<RoleImpl>(roles);
  }

  /*
   * (non-Javadoc)
   * @see oracle.gridhome.repository.Image#getRoles()
   */
  @Override
  public List<Role> getRoles() {
    // Copies into a new list, so changes to the result do not reach the persisted set. The order
    // follows HashSet iteration, not the order the roles were added in.
    List<Role> rlist = new ArrayList<Role>();
    for (RoleImpl ri : this.m_roleList) {
      rlist.add(ri);
    }
    return rlist;
  }

  /*
   * (non-Javadoc)
   * @see
   * oracle.gridhome.repository.Image#setIsOnACFS(boolean)
   */
  @Override
  public void setIsOnACFS(boolean onACFS) {
    this.m_onACFS = onACFS;
  }

  /*
   * (non-Javadoc)
   * @see oracle.gridhome.repository.Image#isOnACFS()
   */
  @Override
  public boolean isOnACFS() {
    return this.m_onACFS;
  }

	/*
		* (non-Javadoc)
		* @see
		* oracle.gridhome.repository.Image#setIsMarkedForDelete(boolean)
		*/
	@Override
	public void setIsMarkedForDelete(boolean markedForDelete) {
		this.m_markedForDelete = markedForDelete;
	}

	/*
		* (non-Javadoc)
		* @see oracle.gridhome.repository.Image#isMarkedForDelete()
		*/
	@Override
	public boolean isMarkedForDelete() {
		return this.m_markedForDelete;
	}

	/*
	 * (non-Javadoc)
	 * @see oracle.gridhome.repository.Image#setPrevImage(java.lang.String)
	 */
	@Override
	public void setPrevImage(String imageName) {
		this.m_prevImageName = imageName;
	}

  /*
   * (non-Javadoc)
   * @see oracle.gridhome.repository.Image#getPrevImage()
   */
  @Override
  public String getPrevImage() {
    return this.m_prevImageName;
  }

  /*
   * (non-Javadoc)
   * @see oracle.gridhome.repository.Image#setHomePath(java.lang.String)
   */
  @Override
  public void setHomePath(String homePath) {
    this.m_homePath = homePath;
  }

  /*
   * (non-Javadoc)
   * @see oracle.gridhome.repository.Image#getHomePath()
   */
  @Override
  public String getHomePath() {
    return this.m_homePath;
  }

  /*
   * (non-Javadoc)
   * @see oracle.gridhome.repository.Image#getdbswVersion()
   */
  @Override
  public Version getdbswVersion() throws ImageException {
    if (m_dbswversion == null) {
      return null;
    }
    // Limit -1 keeps empty trailing fields. Field 0 is the base version; for "|false|X" it is
    // empty, so the next line returns null instead of parsing.
    String version = m_dbswversion.split("\\|", -1)[0];
    try {
      return version.isEmpty() ? null : Version.getVersion(version);
    }
    catch (ConfigurationException ce) {
      // A base version that Version.getVersion cannot parse is reported as INVALID_VERSION, with
      // the offending text attached.
      throw new ImageException(ce, PrGrMsgID.INVALID_VERSION, version);
    }
  }
  /*
   * (non-Javadoc)
   * @see oracle.gridhome.repository.Image#getVersionStr()
   */
  @Override
  public String getVersionStr () {
    // Returns the raw first field without parsing it, so a malformed version does not throw here,
    // unlike getdbswVersion.
    return m_dbswversion == null ? "" : m_dbswversion.split("\\|", -1)[0];
  }

  /*
   * (non-Javadoc)
   * @see oracle.gridhome.repository.Image#setdbswVersion()
   */
  @Override
  public void setdbswVersion(Version v) throws ImageException {
    try {
      // For images whose base type is SOFTWARE the call returns without storing anything. The
      // image type must already be set, because it is dereferenced here.
      if (m_imageType.getBaseType() == BaseImageType.SOFTWARE) {
        return;
      }
    }
    catch (ImageTypeException ie) {
      throw new ImageException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR,
          "GHRepos-ImageImpl-setdbswVersion-1");
    }

    // Defaults for the fields the old value lacks. If the stored value is "A|true|F" and v prints
    // as "B", the result is "B|true|F". If nothing is stored, it is "B|false|".
    String nonRolling = Boolean.FALSE.toString();
    String fullVer = "";
    if (m_dbswversion != null) {
      String[] verArr = m_dbswversion.split("\\|", -1);
      if (verArr.length > 1) {
        nonRolling = verArr[1];
        if (verArr.length > 2) {
          fullVer = verArr[2];
        }
      }
    }
    // Always writes all three fields, so later readers find at least three elements.
    m_dbswversion = v.toString() + "|" + nonRolling + "|" + fullVer;
  }

  /*
   * (non-Javadoc)
   * @see oracle.gridhome.repository.Image#setFullVersion(java.lang.String)
   */
  @Override
  public void setFullVersion(String ver) {
    // Unlike setdbswVersion and setContainsNonrollingPatch, this does not check the image type. A
    // null value becomes "|false|ver", and "A" becomes "A|false|ver".
    if (m_dbswversion != null) {
      String[] verArr = m_dbswversion.split("\\|", -1);
      if (verArr.length > 1) {
        m_dbswversion = verArr[0] + "|" + verArr[1] + "|" + ver;
      }else{
        m_dbswversion = verArr[0] + "|" + Boolean.FALSE.toString() + "|" + ver;
      }
    }else{
      m_dbswversion =  "|" + Boolean.FALSE.toString() + "|" + ver;
    }
  }
  
  /*
   * (non-Javadoc)
   * @see oracle.gridhome.repository.Image#getFullVersion()
   */
  @Override
  public String getFullVersion() {
    // Returns "" when the value is null or has fewer than three fields.
    String retVal = "";
    if (m_dbswversion != null) {
      String[] verArr = m_dbswversion.split("\\|", -1);
      if (verArr.length > 2) {
        retVal = verArr[2];
      }
    }
    return retVal;

  }
  /*
   * (non-Javadoc)
   * @see
   * oracle.gridhome.repository.Image#setImageState(oracle.gridhome.repository.ImageState)
   */
  @Override
  public void setImageState(ImageState state) {
    this.m_imageState = state.toString();
  }

  /*
   * (non-Javadoc)
   * @see oracle.gridhome.repository.Image#getImageState()
   */
  @Override
  public ImageState getImageState() throws ImageException {
    // A missing state gives null. A stored text that ImageState.getEnumMember rejects surfaces
    // through the declared ImageException.
    if (null != this.m_imageState) {
      return ImageState.getEnumMember(this.m_imageState);
    }
    return null;
  }

  /*
   * (non-Javadoc)
   * @see
   * oracle.gridhome.repository.Image#setImageType(oracle.gridhome.repository.ImageType)
   */
  @Override
  public void setImageType(ImageType itype) {
    this.m_imageType = (ImageTypeImpl) itype;
  }

  /*
   * (non-Javadoc)
   * @see oracle.gridhome.repository.Image#getImageType()
   */
  @Override
  public ImageType getImageType() throws ImageException {
    return this.m_imageType;
  }

  /*
   * (non-Javadoc)
   * @see
   * oracle.gridhome.repository.Image#setImageSize(int)
   */
  @Override
  public void setImageSize(int size) {
    this.m_imageSize = size;
  }

  /*
   * (non-Javadoc)
   * @see oracle.gridhome.repository.Image#getImageSize()
   */
  @Override
  public int getImageSize() {
    return this.m_imageSize;
  }

  /*
   * (non-Javadoc)
   * @see oracle.gridhome.repository.Image#setACEList(java.util.List)
   */
  @Override
  public void setACEList(List<ACE> aceList) {
    // Replaces the whole list. Every element must be an ACEImpl, because the cast is needed to
    // call ACE2String.
    this.m_aceList.clear();
    if (aceList.size() > 0) {
      for (ACE rl : aceList) {
        this.m_aceList.add(((ACEImpl) rl).ACE2String());
      }
    }
  }

  public void setACEListInternal(List<ACEImpl> aceList) {
    this.m_aceList.clear();
    for (ACEImpl acei : aceList) {
      this.m_aceList.add(acei.ACE2String());
    }
  }

  /*
   * (non-Javadoc)
   * @see oracle.gridhome.repository.Image#getACEList()
   */
  @Override
  public List<ACE> getACEList() throws ACEException {
    List<ACE> rlist = new ArrayList<ACE>();
    // Builds a fresh ACEImpl from each stored string, so changing the returned ACEs has no effect
    // until setACEList is called again.
    for (String ri : this.m_aceList) {
      ACEImpl aci = new ACEImpl();
      aci.string2ACE(ri);
      rlist.add(aci);
    }
    return rlist;
  }

  /*
   * (non-Javadoc)
   * @see oracle.gridhome.repository.Image#setPatchesList(java.util.List)
   */
  @Override
  public void setPatchesList(List<String> patchesList) {
    // Skips null and blank entries and trims the rest. For example, [" 123", "123", " "] leaves
    // the single entry "123".
    this.m_patchesList.clear();
    for (String idP : patchesList) {
      if (idP == null || idP.trim().isEmpty()) {
        continue;
      }
      this.m_patchesList.add(idP.trim());
    }
  }

  /*
   * (non-Javadoc)
   * @see oracle.gridhome.repository.Image#getPatchesList()
   */
  @Override
  public List<String> getPatchesList() {
    return new ArrayList<String>(this.m_patchesList);
  }

  /*
   * (non-Javadoc)
   * @see oracle.gridhome.repository.Image#setPatchesWithUPI(java.util.List)
   */
  @Override
  public void setPatchesWithUPI(List<String> patchUPIList) {
    this.m_patchWithUPIList.clear();
    for (String idP : patchUPIList) {
      if (idP == null || idP.trim().isEmpty()) {
        continue;
      }
      this.m_patchWithUPIList.add(idP.trim());
    }
  }

  /*
   * (non-Javadoc)
   * @see oracle.gridhome.repository.Image#getPatchesWithUPI()
   */
  @Override
  public List<String> getPatchesWithUPI() {
    // Guards against a null set, which the field initializer otherwise prevents.
    if (this.m_patchWithUPIList == null) {
      return new ArrayList<String>();
    }
    return new ArrayList<String>(this.m_patchWithUPIList);
  }

  /*
   * (non-Javadoc)
   * @see oracle.gridhome.repository.Image#setContainsNonrollingPatch(boolean)
   */
  @Override
  public void setContainsNonrollingPatch(boolean containsNonrollingPatch) throws ImageException {
    // SOFTWARE images are left untouched, the same rule as in setdbswVersion. A failure to read
    // the base type becomes an internal error.
    try {
      if (m_imageType.getBaseType() == BaseImageType.SOFTWARE) {
        return;
      }
    }
    catch (ImageTypeException ie) {
      throw new ImageException(
          PrCgMsgID.UNEXPECTED_INTERNAL_ERROR,
          "GHRepos-setContainsNonrollingPatch-1");
    }
    // Only the middle field changes. If the stored value is "A|false|F" and the argument is true,
    // the result is "A|true|F"; if nothing is stored, it is "|true|".
    String ver = "";
    String nonRolling = Boolean.toString(containsNonrollingPatch);
    String fullVer = "";
    if (m_dbswversion != null) {
      String[] verArr = m_dbswversion.split("\\|", -1);
      ver = verArr[0];
      if (verArr.length > 2) {
        fullVer = verArr[2];
      }
    }
    m_dbswversion = ver + "|" + nonRolling + "|" + fullVer;
  }

  /*
   * (non-Javadoc)
   * @see oracle.gridhome.repository.Image#containsNonrollingPatch()
   */
  @Override
  public boolean containsNonrollingPatch() {
    // A null value or a missing second field reads as false. Boolean.parseBoolean accepts "true"
    // in any letter case and treats any other text as false.
    if (m_dbswversion != null) {
      String[] verArr = m_dbswversion.split("\\|", -1);
      if (verArr.length > 1) {
        return Boolean.parseBoolean(verArr[1]);
      }
    }
    return false;
  }

  /*
   * (non-Javadoc)
   * @see oracle.gridhome.repository.Image#setBugNumbersList(java.util.List)
   */
  @Override
  public void setBugNumbersList(List<String> bugNumbersList) {
    // Same rule as the patch lists: the set is cleared, then null and blank entries are skipped
    // and the rest are trimmed.
    this.m_bugNumbersList.clear();

    for (String bug : bugNumbersList) {
      if (bug == null || bug.trim().isEmpty()) {
        continue;
      }
      this.m_bugNumbersList.add(bug.trim());
    }
  }
  
  @Override
  public void setDeployImgPathOnTgt(String client, String path) {
    // Adds a single "client:path" entry. Adding the same pair twice leaves one entry, because the
    // field is a set.
    this.m_deployPathOnTargetList.add(client+":"+path);
  }

  @Override
  public void setDeployImgPathOnTgt(List<String> deployPathOnTargetList) {
    // Replaces the set with a copy of the list. Duplicates collapse, but entries are neither
    // trimmed nor checked for the client:path form.
    this.m_deployPathOnTargetList = new HashSet<String>(deployPathOnTargetList);
  }

  /*
   * (non-Javadoc)
   * @see oracle.gridhome.repository.Image#getDeployImgPathOnTgt()
   */
  @Override
  public List<String> getDeployImgPathOnTgt() {
    return new ArrayList<String>(this.m_deployPathOnTargetList);
  }

  /*
   * (non-Javadoc)
   * @see oracle.gridhome.repository.Image#getBugNumbersList()
   */
  @Override
  public List<String> getBugNumbersList() {
    return new ArrayList<String>(this.m_bugNumbersList);
  }

  /**
   * Turns this image into the restricted bootstrap image owned by the admin
   * user, with the admin role and the local cluster's name and version.
   */
  public void makeBootStrapImage() throws ImageException, OSUserException {
    // Sets the name, admin role, admin owner, RESTRICTED state, local cluster name and cluster
    // version, in that order.
    setImageName(ImageImpl.BOOTSTRAP_IMAGE);
    List<RoleImpl> roleList = new ArrayList<RoleImpl>();
    RoleImpl adminRole = new RoleImpl();
    adminRole.makeAdminRole();
    roleList.add(adminRole);
    setRolesInternal(roleList);
    OSUserImpl owner = new OSUserImpl();
    owner.makeAdminUser();
    setOwner(owner);
    setImageState(ImageState.RESTRICTED);
    try {
      // A failure to read the cluster name from ClusterUtil is reported as FAIL_GET_CLUSTER_NAME.
      ClusterUtil cu = new ClusterUtil();
      String clusterName = cu.getClusterName();
      setSiteName(clusterName);
      Version ver = Cluster.getVersion();
      setdbswVersion(ver);
    } catch (ClusterUtilException ue) {
      throw new ImageException(ue, PrGrMsgID.FAIL_GET_CLUSTER_NAME);
    }

    // Reached only after every earlier step succeeds, so an exception above leaves the completion
    // flag unchanged.
    setComplete(true);
  }

  /*
   * (non-Javadoc)
   * @see oracle.gridhome.repository.Image#setDiskGroup(java.lang.String)
   */
  @Override
  public void setDiskGroup(String dgName) {
    this.m_dg = dgName;
  }

  /*
   * (non-Javadoc)
   * @see oracle.gridhome.repository.Image#getDiskGroup()
   */
  @Override
  public String getDiskGroup() {
    return this.m_dg;
  }

  /*
   * (non-Javadoc)
   * @see oracle.gridhome.repository.Image#setVolume(java.lang.String)
   */
  @Override
  public void setVolume(String vol) {
    this.m_vol = vol;
  }

  /*
   * (non-Javadoc)
   * @see oracle.gridhome.repository.Image#getVolume()
   */
  @Override
  public String getVolume() {
    return this.m_vol;
  }

  /*
   * (non-Javadoc)
   * @see java.lang.Object#toString()
   */
  @Override
  public String toString() {
    return this.m_imageName;
  }

  /*
   * (non-Javadoc)
   * @see oracle.gridhome.repository.Image#getType()
   */
  @Override
  public String getType() {
    // Fixed type tag for image records, alongside "IMAGE_POLICY" in ImagePolicyImpl.
    return "IMAGE";
  }

  /*
   * (non-Javadoc)
   * @see
   * oracle.gridhome.repository.Image#setComplete(boolean)
   */
  @Override
  public void setComplete(boolean isComplete) {
    m_complete = isComplete;
  }

  /*
   * (non-Javadoc)
   * @see oracle.gridhome.repository.Image#isComplete()
   */
  @Override
  public boolean isComplete() {
    return m_complete;
  }

  /*
   * (non-Javadoc)
   * @see oracle.gridhome.repository.Image#setPlatform(java.lang.String)
   */
  @Override
  public void setPlatform(String platform) {
    m_platformName = platform;
  }

  /*
   * (non-Javadoc)
   * @see oracle.gridhome.repository.Image#getPlatform()
   */
  @Override
  public String getPlatform() {
    return m_platformName;
  }
  
  /*
   * (non-Javadoc)
   * @see oracle.gridhome.repository.Image#setGroups(java.util.EnumMap<OracleGroupsEnum, String>)
   */
  @Override
  public void setGroups(EnumMap<OracleGroupsEnum, String> groups) {
    // Stores the whole map as one string; getGroups reverses the conversion.
    m_groups = Utils.enumMap2String(groups);
  }
  
  /*
   * (non-Javadoc)
   * @see oracle.gridhome.repository.Image#getGroups()
   */
  @Override
  public EnumMap<OracleGroupsEnum, String> getGroups() throws ImageException {

  	 EnumMap<OracleGroupsEnum, String> groupMap;
		try {
			// A group name in the stored string that matches no OracleGroupsEnum constant becomes
			// an internal error.
			groupMap = OracleProvGroupsImpl.grpStr2EnumMap(m_groups);
		} catch (EnumConstNotFoundException ee) {
				throw new ImageException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR, "GHRepos-ImageImpl-setGroups-getOracleGroupsEnum-1");
		}
		return (groupMap);
  }

  /*
   * (non-Javadoc)
   * @see oracle.gridhome.repository.Image#setInstantiatedFromSite(java.lang.String)
   */
  @Override
  public void setInstantiatedFromSite(String instantiatedFromSite) {
    m_instantiatedFromSite = instantiatedFromSite;
  }
  
  /*
   * (non-Javadoc)
   * @see oracle.gridhome.repository.Image#getInstantiatedFromSite()
   */
  @Override
  public String getInstantiatedFromSite() {
  	return m_instantiatedFromSite;
  }

  /*
   * (non-Javadoc)
   * @see oracle.gridhome.repository.Image#setImgVersion(java.lang.String)
   */
  @Override
  public void setImgVersion(String ver) {
    m_version_engr_sys = ver;
  }

  /*
   * (non-Javadoc)
   * @see oracle.gridhome.repository.Image#getImgVersion()
   */
  @Override
  public String getImgVersion() {
    return m_version_engr_sys;
  }
  
  /*
   * (non-Javadoc)
   * @see oracle.gridhome.repository.Image#setLocationOnTarget(java.lang.String)
   */
  @Override
  public void setLocationOnTarget(String file) {
  	m_locationOnTarget = file;
  }

  /*
   * (non-Javadoc)
   * @see oracle.gridhome.repository.Image#getLocationOnTarget()
   */
  @Override
  public String getLocationOnTarget() {
    return m_locationOnTarget;
  }
  
  /*
   * (non-Javadoc)
   * @see oracle.gridhome.repository.Image#unsetDeployImgPathOnTgt(java.lang.String, java.lang.String)
   */
  @Override
  public void unsetDeployImgPathOnTgt(String client, String path) {
   	// Removes only an exact match of the composed "client:path" string; a pair that is not present
   	// leaves the set unchanged.
   	m_deployPathOnTargetList.remove(client+":"+path);
  }

  /*
   * (non-Javadoc)
   * @see oracle.gridhome.repository.Image#setCksum(java.lang.String)
   */
  @Override
  public void setCksum(String cksum) {
  	m_cksum = cksum;
  }

  /*
   * (non-Javadoc)
   * @see oracle.gridhome.repository.Image#getCksum()
   */
  @Override
  public String getCksum() {
    return m_cksum;
  }

  /* (non-Javadoc)
   * @see oracle.gridhome.repository.Image#isFastDeploymentImage()
   */
  @Override
  public boolean isFastDeploymentImage() {
    return m_fastDeploymentImage;
  }

  /* (non-Javadoc)
   * @see oracle.gridhome.repository.Image#setFastDeploymentImage(boolean)
   */
  @Override
  public void setFastDeploymentImage(boolean isFastDeploymentImage) {
    m_fastDeploymentImage = isFastDeploymentImage;
  }

  /*
   * (non-Javadoc)
   * @see oracle.gridhome.repository.Image#getFppcsDetails()
   */
  @Override
  public Map<String,String> getFppcsDetails()
  {
    // Returns a copy, so edits by the caller go back only through setFppcsDetails.
    return new HashMap<String,String>(m_fppcsDetails);
  }

  /*
   * (non-Javadoc)
   * @see oracle.gridhome.repository.Image#setFppcsDetails(java.util.Map<java.lang.String,java.lang.String>)
   */
  @Override
  public void setFppcsDetails(Map<String,String> details)
  {
    // Copies the argument, so later changes to the caller's map are not persisted.
    m_fppcsDetails = new HashMap<String,String>(details);
  }

  /*
   * (non-Javadoc)
   * @see oracle.gridhome.repository.Image#getCheckpoints()
   */
  @Override
  public Map<String,String> getCheckpoints()
  {
    // Null becomes a new empty map; otherwise a copy is returned.
    return m_checkpoints == null ? new HashMap<String,String>() : new HashMap<String,String>(m_checkpoints);
  }

  /*
   * (non-Javadoc)
   * @see oracle.gridhome.repository.Image#setCheckpoints(java.util.Map<java.lang.String,java.lang.String>)
   */
  @Override
  public void setCheckpoints(Map<String,String> checkpoints)
  {
    // Null is kept as null; any other map is stored as a copy.
    m_checkpoints = checkpoints == null ? null : new HashMap<String,String>(checkpoints);
  }

  /*
   * (non-Javadoc)
   * @see oracle.gridhome.repository.Image#setExadataSoftImgType(java.lang.String)
   */
  @Override
  public void setExadataSoftImgType(String itype) throws ImageException {
      // check if itype is valid
      ExadataSoftImgType.getEnumMember(itype);
      // The getEnumMember call above is the only validation, and the field is assigned only after
      // it returns. If the lookup throws, the previous value stays.
      m_exaSoftImgType = itype;
  }

  /*
   * (non-Javadoc)
   * @see oracle.gridhome.repository.Image#getExadataSoftImgType()
   */
  @Override
  public ExadataSoftImgType getExadataSoftImgType() throws ImageException {
    return m_exaSoftImgType != null ? ExadataSoftImgType.getEnumMember(m_exaSoftImgType) : null;
  }

  /*
   * (non-Javadoc)
   * @see oracle.gridhome.repository.Image#setHashAlgo(HashAlgo)
   */
  @Override
  public void setHashAlgo(GHConstants.HashAlgo hashAlgo) {
    // Stores the constant's name, which getHashAlgo turns back into the enum with valueOf.
    this.m_hashAlgo = hashAlgo.name();
  }

  /*
   * (non-Javadoc)
   * @see oracle.gridhome.repository.Image#getHashAlgo()
   */
  @Override
  public GHConstants.HashAlgo getHashAlgo() {
    // Null or empty falls back to CKSUM. A name that matches no constant makes valueOf throw
    // IllegalArgumentException.
    return this.m_hashAlgo == null || this.m_hashAlgo.isEmpty() ? GHConstants.HashAlgo.CKSUM : GHConstants.HashAlgo.valueOf(this.m_hashAlgo);
  }
}
