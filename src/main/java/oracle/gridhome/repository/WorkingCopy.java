package oracle.gridhome.repository;

import java.util.Date;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import oracle.cluster.common.ClusterClassification;
import oracle.cluster.common.ClusterMode;
import oracle.cluster.common.ClusterType;
import oracle.cluster.database.OracleGroupsEnum;

/**
 * A <code>WorkingCopy</code> represents a workingcopy with location of the working copy, owner and 
 * dependency information associated with it. 
 *
 * <p>A rolled out software onto the storage is architecturally a workingcopy as in the 
 * <code>WorkingCopy</code> interface.  In addition to agent path of a working copy, owner information associated with its
 * workingcopy, other details such as if the workingcopy is being used to deploy the database and an instance is running
 * on it, is encapsulated inside a workingcopy.
 * 
 * <p> A workingcopy is a reference to the software rolled out on the storage and in context of the image.  Hence the workingcopy
 * is the latest version of the image rolled out of that particular storage.  The workingcopy is the version 
 * of the image, which is used to deploy the database that essentially represents the instance of the image.
 * 
 * 
 */
public interface WorkingCopy extends Store
{

	/**
	 * Sets the working copy name
	 * <p>If a workingcopy is being setup on a Local Filesystem (not an ACFS or other shared location like NFS), 
	 * the name assigned to the workingcopy may be the same as {@link oracle.gridhome.repository.Client} name.
	 * <p>However, if a workingcopy is being setup on a shared filesystem, the workingcopy name should be a unique
	 * in the whole cluster/site.
	 * 
	 * @param workingCopyName The working copy name 
	 * @throws WorkingCopyException
	 */
	public void setWorkingCopyName(String workingCopyName) throws WorkingCopyException;

	/**
	 * Returns the working copy name
	 * @return The working copy name
	 */
	public String getWorkingCopyName() throws WorkingCopyException;

	/**
	 * Sets the owner of the working copy being rolled out
	 * <p>This method should be used to identify the owner of the working copy.
	 * @param owner The owner of the working copy to be added
	 * @throws WorkingCopyException
	 */
	public void setOwner(OSUser owner) throws WorkingCopyException;

	/**
	 * Gets the owner of the working copy.
	 * <p> This method returns the user object representing the owner of the software home.  
	 * @return The owner of the working copy
	 * @throws WorkingCopyException
	 */
	public OSUser getOwner() throws WorkingCopyException;

	/**
	 * Sets the site name on which the workingcopy is being setup.
	 *
	 * @param siteName The site name being set.
	 * @throws WorkingCopyException 
	 */
	public void setSiteName(String siteName) throws WorkingCopyException;
	/**
	 * @return String site name of the workingcopy in question. 
	 * @throws WorkingCopyException
	 */
	public String getSiteName() throws WorkingCopyException;

	/**
	 * Role list for the working copy. Callers must handle WorkingCopyException on both get and
	 * set.
	 */
	public void setRoles(List<Role> roles) throws WorkingCopyException; 
	public List<Role> getRoles() throws WorkingCopyException;

	/**
	 * Sets whether the workingcopy is setup on an ACFS directly.
	 */
	public void setIsOnACFS(boolean isOnACFS) throws WorkingCopyException;

	/**
	 * Is the workingcopy setup on an ACFS directly ?
	 * @return boolean was the workingcopy setup on an ACFS ?
	 */
	public boolean isOnACFS() throws WorkingCopyException;

	/**
	 * Sets the image name of the workingcopy being added.
	 * @param imageName The imagename of the workingcopy referred to
	 *
	 * @throws WorkingCopyException
	 */
	public void setImageName(String imageName) throws WorkingCopyException;

	/**
	 * Returns the image name of the workingcopy.
	 *
	 * @return image name associated with the workingcopy
	 * @throws WorkingCopyException
	 */
	public String getImageName() throws WorkingCopyException;

	/**
	 * Sets the location of the workingcopy on the storage.
	 *
	 * @param homePath The path of the working copy
	 * @throws WorkingCopyException
	 */
	public void setHomePath(String homePath) throws WorkingCopyException;

	/**
	 * Returns the location of the workingcopy in the storage.
	 *
	 * @return The path of the working copy
	 * @throws WorkingCopyException
	 */
	public String getHomePath() throws WorkingCopyException;

	/**
	 * Sets the location of the server workingcopy on the storage.
	 *
	 * @param serverPath The server path of the working copy
	 */
	public void setServerPath(String serverPath) throws WorkingCopyException;
	/**
	 * Returns the location of the server workingcopy on the storage.
	 * @return The server path of the working copy
	 */
	public String getServerPath() throws WorkingCopyException;
	/**
	 * Sets the location of the client workingcopy on the storage.
	 *
	 * @param clientPath The client path of the working copy
	 */
	public void setClientPath(String clientPath) throws WorkingCopyException;
	/**
	 * Returns the location of the client workingcopy on the storage.
	 * @return The client path of the working copy
	 */
	public String getClientPath() throws WorkingCopyException;


	/**
	 * Sets the working copy size in MB.
	 *
	 * @param size The size of the working copy in MB
	 * @throws WorkingCopyException
	 */
	public void setWorkingCopySize(int size) throws WorkingCopyException;

	/**
	 * Gets the size of the working copy
	 * @return The size of the working copy in MB
	 * @throws WorkingCopyException
	 */
	public int getWorkingCopySize() throws WorkingCopyException;

	/**
	 * Sets the Groups metadata information.
	 * The OracleGroups refer to the {@link oracle.cluster.database.OracleGroupsEnum Enum} constants.
	 *
	 * @param groups Collection of the groups being associated with the workingcopy
	 * @see oracle.cluster.database.OracleGroupsEnum  OracleGroupsEnum
	 */
	public void setGroups(EnumMap<OracleGroupsEnum, String> groups);

	/**
	 * Gets the Groups metadata information
	 * The OracleGroups refer to the {@link oracle.cluster.database.OracleGroupsEnum Enum} constants
	 *
	 * @return The groups collection
	 * @throws WorkingCopyException
	 * @see oracle.cluster.database.OracleGroupsEnum  OracleGroupsEnum
	 */
	public EnumMap<OracleGroupsEnum, String> getGroups() throws WorkingCopyException;

	/**
	 * Sets isGroupsCommitted to true or false, 
	 * This tells the system whether the caller is changing groups<br>
	 * for an already present working copy.<br>
	 * If isGroupsCommitted is not set then groups are modified and need to be<br> 
	 * updated else no groups to be modified and hence the value of isGroupsCommitted is set to true.
	 *
	 * @param b isGroupsCommitted value to be set
	 * @see oracle.gridhome.repository.WorkingCopy#isGroupsCommitted isGroupsCommitted
         */
	public void setGroupsCommitted(boolean b);

	/**
	 * Returns value of isGroupsCommitted
	 * @return The committed state of groups under the working copy
	 * @see oracle.gridhome.repository.WorkingCopy#setGroupsCommitted setGroupsCommitted
	 */
	public boolean isGroupsCommitted();

	/**
	 * Sets the working copy disk group if this working copy is ACFS
	 * @param diskGroup The disk group for this working copy
	 */
	public void setDiskGroup(String diskGroup);

	/**
	 * Gets the disk group associated with this working copy
	 * @return The disk group associated with the working copy
	 */
	public String getDiskGroup();

	/**
	 * Sets the working copy volume if this working copy is ACFS
	 * @param volume The volume associated with the working copy
	 */
	public void setVolume(String volume);

	/**
	 * Gets the volume associated with this working copy
	 * @return The volume associated with this working copy
	 */
	public String getVolume();

	/**
	 * Sets the ACE information associated with the workingcopy
	 *
	 * @param aceList the ACE list obtained for this working copy
	 */
	public void setACEList(List<ACE> aceList);

	/**
	 * Gets the ACE list associated with the working copy on which deployment is attempted
	 *
	 * @return the ACE list obtained for this working copy
	 * @throws oracle.gridhome.repository.ACEException
	 */
	public List<ACE> getACEList() throws ACEException;

	/**
	 * Sets the OracleBase Path for the working copy to be added.
	 *
	 * @param oBase The OracleBase path of the workingcopy to be added.
	 */
	public void setOBase(String oBase);

	/**
	 * Gets the OracleBase Path for the workingcopy
	 *
	 * @return The OracleBase path of the working copy
	 */
	public String getOBase();

	/**
	 * Sets the OracleInventory absolute path for the working copy to be added.
	 *
	 * @param oraInventory The OracleInventory absolute path for the working copy.
	 */
	public void setOraInventory(String oraInventory);

	/**
	 * Gets the OracleInventory absolute path for the working copy.
	 *
	 * @return The OracleInventory absolute path for the working copy.
	 */
	public String getOraInventory();

	/**
	 * Sets the mount path of the working copy on the storage.
	 * <p> In case of a ACFS workingcopy rolled out to an ACFS FileSystem, this should refer to the ACFS Mount Path
	 *
	 * @param mpath The mount path of the working copy on the storage.
	 */
	public void setMntPath(String mpath);


	/**
	 * Gets the complete mount path of the working copy on the storage.
	 *<p> In case of a ACFS workingcopy rolled out on an ACFS FileSystem, this should refer to the ACFS Mount Path
	 *
	 * @return The complete mount path of the working copy on the storage.
	 */
	public String getMntPath();

	/**
	 * String representation for this object.
	 * @return String representation for this object
	 */
	public String toString();

	/**
	 *  Sets the complete flag in the working copy. It indicates that this working copy 
	 *  has been successfully added 
	 * @param complete
	 */
	public void setComplete(boolean complete);

	/**
	 * Returns the complete flag
	 * @return true or false based on completion of the working copy
	 */
	public boolean isComplete();

	/**
	 * The StorageType actually recorded for the working copy. The CmdLine variant below holds a
	 * separate value, and the committed flag is a third, independent piece of state.
	 */
	public void setStorageType(StorageType storageType);

	public StorageType getStorageType();

	/**
	 * Like the other CmdLine accessors below, this keeps its own value. Setting it does not change
	 * getStorageType().
	 */
	public void setCmdLineStorageType(StorageType storageType);

	public StorageType getCmdLineStorageType();

	/**
	 * Each CmdLine value below has its own Committed flag, in the manner of setGroupsCommitted.
	 * The interface does not tie a flag to its value, so callers set each one explicitly.
	 */
	public void setStorageTypeCommitted(boolean storageTypeCommitted);

	public boolean isStorageTypeCommitted();

	/**
	 * Client-side counterparts of setDiskGroup and setVolume; they are held separately from the
	 * server values.
	 */
	public void setClientDiskGroup(String clientDiskGroup);

	public String getClientDiskGroup();

	public void setClientVolume(String clientVolume);

	public String getClientVolume();

	/**
	 * Client-side counterpart of setIsOnACFS. Unlike that setter, it declares no exception.
	 */
	public void setClientOnACFS(boolean clientOnACFS);

	public boolean isClientOnACFS();

	public void setShared(boolean shared);

	public boolean isShared();

	/**
	 * The user is held as a plain string here, while the owner set through setOwner is an OSUser.
	 */
	public void setCmdLineUser(String user);

	public String getCmdLineUser();

	public void setUserCommitted(boolean b);

	public boolean isUserCommitted();

	public void setCmdLinePath(String path);

	public String getCmdLinePath();

	public void setPathCommitted(boolean b);

	public boolean isPathCommitted();

	/**
	 * Unlike the other CmdLine setters, the AU and AG path setters may throw WorkingCopyException,
	 * so callers must handle rejection of the path.
	 */
	public void setCmdLineAUPath(String path) throws WorkingCopyException;

	public String getCmdLineAUPath();

	public void setAUPathCommitted(boolean b);

	public boolean isAUPathCommitted();

	public void setCmdLineAGPath(String path) throws WorkingCopyException;

	public String getCmdLineAGPath();

	public void setAGPathCommitted(boolean b);

	public boolean isAGPathCommitted();

	/**
	 * Stored AU path, kept apart from getCmdLineAUPath(). Both the getter and setter may throw.
	 */
	public void setAUPath(String auPath) throws WorkingCopyException;

	public String getAUPath() throws WorkingCopyException;

	public void setAGPath(String agPath) throws WorkingCopyException;

	public String getAGPath() throws WorkingCopyException;

	/**
	 * A site value held separately from setSiteName, with its own committed flag.
	 */
	public void setCmdLineSite(String site);

	public String getCmdLineSite();

	public void setSiteCommitted(boolean b);

	public boolean isSiteCommitted();

	public void setCmdLineImage(String image);

	public String getCmdLineImage();

	public void setImageCommitted(boolean b);

	public boolean isImageCommitted();

	/**
	 * Free-form target string, with its own committed flag.
	 */
	public void setTarget(String target);

	public String getTarget();

	/**
	 * The node list is a single String, not a List; any splitting is left to the caller.
	 */
	public void setNodeList(String nodeList);

	public String getNodeList(); 

	public void setClusterType(ClusterType clusterType);

	/**
	 * EnumConstantNotPresentException is unchecked and signals a name that has no matching
	 * constant. The cluster getters declare it so callers know a stored value may fail to resolve.
	 */
	public ClusterType getClusterType() throws EnumConstantNotPresentException;

	public void setClusterClassification(ClusterClassification clusterClassification);

	public ClusterClassification getClusterClassification() throws EnumConstantNotPresentException;

	public void setClusterMode(ClusterMode clusterMode);

	public ClusterMode getClusterMode() throws EnumConstantNotPresentException;

	public boolean isTargetCommitted();

	public void setTargetCommitted(boolean b);

	/**
	 * The lower-case method names are part of the interface and must be kept as they are.
	 */
	public void setlocalnodeCommitted(boolean b);

	public boolean islocalnodeCommitted(); 

	public void setclusternodesCommitted(boolean b);

	public boolean isclusternodesCommitted();

	public void setrspfileCommitted(boolean b);

	public boolean isrspfileCommitted();

	public void setOracleBaseCommitted(boolean b);

	public boolean isOracleBaseCommitted();

	public void setSWOnly(boolean isSWOnly);

	public boolean isSWOnly();

	/**
	 * The type is a plain String, not an enum, so no value is validated here.
	 */
	public String getSingleNodeProvisioningType();

	public void setSingleNodeProvisioningType(String singleNodeProvisioningType);

	public String getSWC();

	public void setSWC(String swc);
	/**
	 * List of bug-fix identifiers as strings.
	 */
	public void setBugFixes(List<String> bugFixes);

	public List<String> getBugFixes();

	/**
	 * Patches with UPI, also as strings, in a separate list from the bug fixes.
	 */
	public void setPatchesWithUPI(List<String> patchesWithUPI);

	public List<String> getPatchesWithUPI();

	/**
	 * A java.util.Date is mutable, so callers should not change a returned instance unless the
	 * implementation documents that it copies.
	 */
	public void setFetchedDate(Date fetchedDate);

	public Date getFetchedDate();

	/**
	 * Sets the isGIMR flag, to indicate whether this working copy
	 * is Grid Infrastructure Management Repository Working copy.
	 * @param isGimr
	 */
	void setGIMR(boolean isGimr);

	/**
	 * Returns true or false indicating whether this working copy
	 * is Grid Infrastructure Management Repository Working copy.
	 * @return Returns true or false indicating whether this working copy
	 * is Grid Infrastructure Management Repository Working copy.
	 */
	boolean isGIMR();

	/**
	 * Home name used together with the site by WorkingCopyFactory.fetchBySiteAndHomeName.
	 */
	public String getHomeName();
	public void setHomeName(String homeName);
	
	/**
	 * String-to-string map with no typed keys, so key names are a contract between callers.
	 */
	public Map<String, String> getFppcsDetails();
    public void setFppcsDetails(Map<String, String> fppcsDetails);
    
    /**
     * Checkpoints are a string-to-string map, replaced as a whole by the setter.
     */
    public Map<String, String> getCheckpoints();
    public void setCheckpoints(Map<String, String> checkpoints);
};
