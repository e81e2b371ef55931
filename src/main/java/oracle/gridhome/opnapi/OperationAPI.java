package oracle.gridhome.opnapi;

import java.util.List;
import java.util.Optional;

import oracle.gridhome.repository.DBOpType;

/**
 * OperationAPI class provides a set of functions which can be used to do
 * operations in the cluster. The following operations are supported by this API
 * at this time 1. install Oracle Clusterware 2. configure Oracle Clusterware 3.
 * add a node to or delete a node from an existing cluster 4. install DB
 * software 5. configure database components or database
 */

public interface OperationAPI {

  /**
   * It validates and save the correct log location and credentials
   * information into oracle.ops.mgmt.library.Credential and
   * oracle.ops.mgmt.log.Preference objects This needs to be called before
   * every operations. This sets oracle.ops.mgmt.library.Credential and
   * oracle.ops.mgmt.log.Preference
   * oracle.ops.mgmt.library.Credential.validateCurrentUser() checks credentials
   * on connect thrown exception if failed.
   * 
   * @param logLocation
   * @throws OperationAPIException
   */
  public void initContext(String logLocation) throws OperationAPIException;

  /**
   * Counterpart to initContext(String), which this interface requires before every operation.
   */
  public void destroyContext();

  /* ===================== Register Image details Start===========================================================*/
  /**
   * 
   * Register a used defined Working Copy image. This does not validate whether
   * the image exists or not. At the time of working copy provisioning, it
   * checks if the image exists.
   * 
   * When user provides Image Name that already exist, an exception is thrown.
   * This is to protect exiting image overwrite. When user would like to update
   * existing Image , user has to delete Image and register again.
   * 
   * @param imageName
   * @param imageLocation
   * @return imageName available from table - later reverse lookup will be
   *         available)
   * @throws OperationAPIException
   */
  public String registerImage(String imageName, String imageLocation)
          throws OperationAPIException;

  /**
   * 
   * Register a user defined Working Copy image.
   * 
   * When user provides Image Name that already exist, an exception is thrown.
   * This is to protect exiting image overwrite. When user would like to update
   * existing Image , user has to delete Image and register again.
   * 
   * @param imageName
   * @param imageLocation
   * @param imageType - either GI Image or DB Image
   * @return imageName available from table - later reverse lookup will be
   *         available)
   * @throws OperationAPIException
   */
  public String registerImage(String imageName, String imageLocation, String imageType)
          throws OperationAPIException;

  /** Delete the image registered.
   * 
   * @param imageName
   * @return Success if image is deleted successfully
   * @throws OperationAPIException
   */
  public String deleteImage(String imageName) throws OperationAPIException;

  /* ===================== Register Image details End===========================================================*/

  /* ===================== Generic GI Provisioning details Start===========================================================*/
  /**
   * Provision a new grid home
   * 
   * @param workingCopyName
   *          - working copy name for the new GI
   * @param gridHome
   *          - root location to install GI should be empty
   * @param oracleBase
   *          - oracle base for the GI
   * @param version
   *          - version of the GI to install
   * @param edition
   *          - edition of the GI
   * @param nodes
   *          - if the it needs to push the installation to remote host, it
   *          needs list of nodes to install GI
   * @param disks
   *          - disks to be used for OCR and voting
   * @return operation ID
   * @throws OperationAPIException
   */
  public String provGI(String workingCopyName, String gridHome,
          String oracleBase, String version, String edition,
          List<String> nodes, List<String> disks)
          throws OperationAPIException;

  /**
   * Provision a new grid home
   * 
   * @param workingCopyName
   *          - working copy name for the new GI
   * @param gridHome
   *          - root location to install GI should be empty
   * @param oracleBase
   *          - oracle base for the GI
   * @param version
   *          - version of the GI to install
   * @param edition
   *          - edition of the GI
   * @param nodes
   *          - if the it needs to push the installation to remote host, it
   *          needs list of nodes to install GI
   * @param disks
   *          - disks to be used for OCR and voting
   * @param stageAndValidateOnly
   *          - if true only validates, doesn't provision
   * @return operation ID
   * @throws OperationAPIException
   */
  public String provGI(String workingCopyName, String gridHome,
          String oracleBase, String version, String edition,
          List<String> nodes, List<String> disks, boolean stageAndValidateOnly)
          throws OperationAPIException;

  /**
   * Provision a new grid home
   * 
   * @param workingCopyName
   *          - working copy name for the new GI
   * @param gridHome
   *          - root location to install GI should be empty
   * @param oracleBase
   *          - oracle base for the GI
   * @param version
   *          - version of the GI to install
   * @param edition
   *          - edition of the GI
   * @param nodes
   *          - if the it needs to push the installation to remote host, it
   *          needs list of nodes to install GI
   * @param disks
   *          - disks to be used for OCR and voting
   * @param stageAndValidateOnly
   *          - if true only validates, doesn't provision
   * @param automateCreateGrid
   *          - if true provisions and configures or extends a grid
   * @return operation ID
   * @throws OperationAPIException
   */
  public String provGI(String workingCopyName, String gridHome,
          String oracleBase, String version, String edition,
          List<String> nodes, List<String> disks, boolean stageAndValidateOnly,
          boolean automateCreateGrid)
          throws OperationAPIException;

  /**
   * Provision a new grid home
   * 
   * @param workingCopyName
   *          - working copy name for the new GI
   * @param gridHome
   *          - root location to install GI should be empty
   * @param oracleBase
   *          - oracle base for the GI
   * @param version
   *          - version of the GI to install
   * @param edition
   *          - edition of the GI
   * @param nodes
   *          - if the it needs to push the installation to remote host, it
   *          needs list of nodes to install GI
   * @param disks
   *          - disks to be used for OCR and voting
   * @param user
   *          - user for the GI
   * @param group
   *          - group for the GI
   * @return operation ID
   * @throws OperationAPIException
   */
  public String provGI(String workingCopyName, String gridHome,
          String oracleBase, String version, String edition,
          List<String> nodes, List<String> disks, String user, String group)
          throws OperationAPIException;

  /**
   * Provision a new grid home
   * 
   * @param workingCopyName
   *          - working copy name for the new GI
   * @param gridHome
   *          - root location to install GI should be empty
   * @param oracleBase
   *          - oracle base for the GI
   * @param version
   *          - version of the GI to install
   * @param edition
   *          - edition of the GI
   * @param nodes
   *          - if the it needs to push the installation to remote host, it
   *          needs list of nodes to install GI
   * @param disks
   *          - disks to be used for OCR and voting
   * @param stageAndValidateOnly
   *          - if true only validates, doesn't provision
   * @param user
   *          - user for the GI
   * @param group
   *          - group for the GI
   * @return operation ID
   * @throws OperationAPIException
   */
  public String provGI(String workingCopyName, String gridHome,
          String oracleBase, String version, String edition,
          List<String> nodes, List<String> disks, boolean stageAndValidateOnly,
          String user, String group) throws OperationAPIException;

  /**
   * Provision a new grid home
   * 
   * @param workingCopyName
   *          - working copy name for the new GI
   * @param gridHome
   *          - root location to install GI should be empty
   * @param oracleBase
   *          - oracle base for the GI
   * @param version
   *          - version of the GI to install
   * @param edition
   *          - edition of the GI
   * @param nodes
   *          - if the it needs to push the installation to remote host, it
   *          needs list of nodes to install GI
   * @param disks
   *          - disks to be used for OCR and voting
   * @param stageAndValidateOnly
   *          - if true only validates, doesn't provision
   * @param user
   *          - user for the GI
   * @param group
   *          - group for the GI
   * @param automateCreateGrid
   *          - if true provisions and configures or extends a grid
   * @return operation ID
   * @throws OperationAPIException
   */
  public String provGI(String workingCopyName, String gridHome,
          String oracleBase, String version, String edition,
          List<String> nodes, List<String> disks, boolean stageAndValidateOnly,
          String user, String group, boolean automateCreateGrid) throws OperationAPIException;
  /*===================== Generic GI Provisioning details End===========================================================*/

  /* ===================== Generic DB Provisioning details Start===========================================================*/
  /**
   * Create a DB Home with provided WCName
   * 
   * @param workingCopyName
   * @param oracleOHome
   * @param oracleBase
   * @param version
   * @param edition
   * @param storageLoc
   * @param nodes
   * @return operation ID
   * @throws OperationAPIException
   */
  public String provisionDBHome(String workingCopyName, String oracleOHome,
          String oracleBase, String version, String edition, String storageLoc,
          String nodes)
          throws OperationAPIException;

  /**
   * Create a DB Home with provided WCName
   * 
   * @param workingCopyName
   * @param oracleOHome
   * @param oracleBase
   * @param version
   * @param edition
   * @param storageLoc
   * @param nodes
   * @param stageAndValidateOnly
   *          - if true only validates, doesn't provision
   * @param automateCreateDB
   *          - if true provisions and configures or extends DB
   * @return operation ID
   * @throws OperationAPIException
   */
  public String provisionDBHome(String workingCopyName, String oracleOHome,
          String oracleBase, String version, String edition, String storageLoc,
          String nodes, boolean stageAndValidateOnly, boolean automateCreateDB)
          throws OperationAPIException;

  /**
   * Create a DB Home with provided WCName
   * 
   * @param workingCopyName
   * @param oracleOHome
   * @param oracleBase
   * @param version
   * @param edition
   * @param storageLoc
   * @param nodes
   * @param user
   * @param group
   * @return operation ID
   * @throws OperationAPIException
   */
  public String provisionDBHome(String workingCopyName, String oracleOHome,
          String oracleBase, String version, String edition, String storageLoc,
          String nodes, String user, String group)
          throws OperationAPIException;

  /**
   * Create a DB Home with provided WCName
   * 
   * @param workingCopyName
   * @param oracleOHome
   * @param oracleBase
   * @param version
   * @param edition
   * @param storageLoc
   * @param nodes
   * @param user
   * @return operation ID
   * @throws OperationAPIException
   */
  public String provisionDBHome(String workingCopyName, String oracleOHome,
          String oracleBase, String version, String edition, String storageLoc,
          String nodes, String user)
          throws OperationAPIException;

  /**
   * Create a DB Home with provided WCName
   * 
   * @param workingCopyName
   * @param oracleOHome
   * @param oracleBase
   * @param version
   * @param edition
   * @param storageLoc
   * @param nodes
   * @param user
   * @param group
   * @param dbName
   * @return operation ID
   * @throws OperationAPIException
   */
  public String provisionDBHome(String workingCopyName, String oracleOHome,
          String oracleBase, String version, String edition, String storageLoc,
          String nodes, String user, String group, String dbName)
          throws OperationAPIException;

  /**
   * Create a DB Home with provided WCName
   * 
   * @param workingCopyName
   * @param oracleOHome
   * @param oracleBase
   * @param version
   * @param edition
   * @param storageLoc
   * @param nodes
   * @param stageAndValidateOnly
   *          - if true only validates, doesn't provision
   * @param automateCreateDB
   *          - if true provisions and configures or extends DB
   * @param frictionless
   *          - do wc commit and exit
   * @return operation ID
   * @throws OperationAPIException
   */
  
  public String provisionDBHome(String workingCopyName, String oracleOHome,
          String oracleBase, String version, String edition, String storageLoc,
          String nodes, boolean stageAndValidateOnly, boolean automateCreateDB, boolean frictionless)
          throws OperationAPIException;
  /**
   * Create a DB Home with provided WCName
   * 
   * @param workingCopyName
   * @param oracleOHome
   * @param oracleBase
   * @param version
   * @param edition
   * @param storageLoc
   * @param nodes
   * @param stageAndValidateOnly
   *          - if true only validates, doesn't provision
   * @param automateCreateDB
   *          - if true provisions and configures or extends DB
   * @param user
   * @param group
   * @param dbName
   * @param frictionless
   *          - do wc commit and exit
   * @return operation ID
   * @throws OperationAPIException
   */
  public String provisionDBHome(String workingCopyName, String oracleOHome,
          String oracleBase, String version, String edition, String storageLoc,
          String nodes, boolean stageAndValidateOnly, boolean automateCreateDB,
          String user, String group, String dbName, boolean frictionless)
          throws OperationAPIException;
  /*===================== Generic DB Provisioning details End===========================================================*/

  /* ===================== DB 'framework config' details Start===========================================================*/
  /**
   * Add a config database on a provisioned workingCopyName DB Home
   * 
   * @param workingCopyName
   * @param oracleHome
   * @param oracleBase
   * @param dbUser
   * @param dbType
   * @param dbNode
   * @param wcUser
   * @return operation ID
   * @throws OperationAPIException
   */
  public String addDatabase(String workingCopyName, String oracleHome,
          String oracleBase, String dbUser, String dbType, String dbNode,
          List<String> oracleSid, List<String> dbName, boolean isAdminManaged,
          String wcUser)
          throws OperationAPIException;

  /**
   * Add a config database on a provisioned workingCopyName DB Home
   * 
   * @param workingCopyName
   * @param oracleHome
   * @param oracleBase
   * @param dbUser
   * @param dbType
   * @param dbNode
   * @param wcUser
   * @param wcGroup
   * @return operation ID
   * @throws OperationAPIException
   */
  public String addDatabase(String workingCopyName, String oracleHome,
          String oracleBase, String dbUser, String dbType, String dbNode,
          List<String> oracleSid, List<String> dbName, boolean isAdminManaged,
          String wcUser, String wcGroup)
          throws OperationAPIException;

  /**
   * Delete a workingCopyName database and delete the datafiles
   * 
   * @param workingCopyName
   * @param oracleHome
   * @param nodeName
   * @return operation ID
   * @throws OperationAPIException
   */
  public String deleteDatabase(String workingCopyName, String oracleHome,
          String nodeName)
          throws OperationAPIException;

  /*===================== DB 'framework config' details End===========================================================*/

  /**
   * Query DBOp table and find all working copies which belongs to this cluster
   * The essential properties of the returning object will be Name , type,
   * location, import location (if applicable), and version
   * 
   * @return XML representation
   * @throws OperationAPIException
   */
  public String queryAllWorkingCopies() throws OperationAPIException;

  /**
   * Query DBOp table for the workingCopyName Name
   * 
   * @param workingCopyName
   * @return XML representation
   * @throws OperationAPIException
   */
  public String queryWorkingCopy(String workingCopyName)
          throws OperationAPIException;

  /**
   * Query the registered images
   * 
   * @return XML representation
   * @throws OperationAPIException
   */
  public String queryAllImages() throws OperationAPIException;

  /**
   * Query images associated with Image name
   * 
   * @param imageName
   * @return XML representation
   * @throws OperationAPIException
   */
  public String queryImage(String imageName) throws OperationAPIException;

  /**
   * Provision a new grid home only SW
   * 
   * @param workingCopyName
   *          - working copy name for the new GI
   * @param gridHome
   *          - root location to install GI should be empty
   * @param oracleBase
   *          - oracle base for the GI
   * @param version
   *          - version of the GI to install
   * @param edition
   *          - edition of the GI
   * @return operation ID
   * @throws OperationAPIException
   */
  public String provSwOnlyGI(String workingCopyName, String gridHome,
          String oracleBase, String version, String edition)
          throws OperationAPIException;
  
  /**
   * Provision a new grid home only SW
   * 
   * @param workingCopyName
   *          - working copy name for the new GI
   * @param gridHome
   *          - root location to install GI should be empty
   * @param oracleBase
   *          - oracle base for the GI
   * @param version
   *          - version of the GI to install
   * @param edition
   *          - edition of the GI
   * @param saOnly
   *          - Stage and Validate only
   * @return operation ID
   * @throws OperationAPIException
   */
  public String provSwOnlyGI(String workingCopyName, String gridHome,
                             String oracleBase, String version, String edition, Boolean saOnly)
          throws OperationAPIException;

  /**
   * Provision a new OnlyLFS Grid Stack
   * 
   * @param workingCopyName
   *          - working copy name for the new GI
   * @param gridHome
   *          - root location to install GI should be empty
   * @param oracleBase
   *          - oracle base for the GI
   * @param version
   *          - version of the GI to install
   * @param edition
   *          - edition of the GI
   * @return operation ID
   * @throws OperationAPIException
   */
  public String provSwOnlyGIOLFS(String workingCopyName, String gridHome,
          String oracleBase, String version, String edition)
          throws OperationAPIException;

  /**
   * Patch GI
   * @param workingCopyName
   *          - Working copy name for which grid patching to be applied
   * @param gridHome
   *          - Grid Home Location
   * @param patchGIArgs
   *          - Data used for patching operation
   * @return Operation ID for tracking status
   * @throws OperationAPIException
   */
  public String patchGI(String workingCopyName, String gridHome, PatchGIArgs patchGIArgs)
          throws OperationAPIException;

  /**
   * Upgrade GI
   * @param workingCopyName
   *          - Working copy name for which grid upgrade to be applied
   * @param gridHome
   *          - Grid Home Location
   * @param version
   *          - Version to which the cluster is to be upgraded
   * @param stageAndValidateOnly
   *          - stage and validate without running root scripts or not
   * @param nodes
   *          - List of nodes
   * @param disks
   *          - List of disk groups
   * @return Operation ID for tracking status
   * @throws OperationAPIException
   */
  public String upgradeGI(String workingCopyName, String gridHome,
                          String version, boolean stageAndValidateOnly, List<String> nodes,
                          List<String> disks)
          throws OperationAPIException;
  
  /**
   * Upgrade GI
   * @param workingCopyName
   *          - Working copy name for which grid upgrade to be applied
   * @param gridHome
   *          - Grid Home Location
   * @param version
   *          - Version to which the cluster is to be upgraded
   * @param stageAndValidateOnly
   *          - stage and validate without running root scripts or not
   * @param nodes
   *          - List of nodes
   * @param disks
   *          - List of disk groups
   * @param automateUpgrade
   *          - upgrade till run root scripts
   * @return Operation ID for tracking status
   * @throws OperationAPIException
   */
  public String upgradeGI(String workingCopyName, String gridHome,
                          String version, boolean stageAndValidateOnly, List<String> nodes,
                          List<String> disks, boolean automateUpgrade)
      throws OperationAPIException;

  /**
   * Upgrade GI
   * @param workingCopyName - Working copy name for which grid upgrade to be applied
   * @param gridHome - Grid Home Location
   * @param version - Version to which the cluster is to be upgraded
   * @param stageAndValidateOnly - stage and validate without running root scripts or not
   * @param nodes - List of nodes
   * @param disks - List of disk groups
   * @param automateUpgrade - upgrade till run root scripts
   * @param upgradeGIArgs - UpgradeGI Additional arguments
   * @return Operation ID for tracking status
   * @throws OperationAPIException
   */
  public String upgradeGI(String workingCopyName, String gridHome,
		  String version, boolean stageAndValidateOnly, List<String> nodes,
		  List<String> disks, boolean automateUpgrade, UpgradeGIArgs upgradeGIArgs)
      throws OperationAPIException;
  
  /**
   * Patch Database
   * @param workingCopyName
   *          - Working copy name for which DB patching to be applied
   * @param oracleOHome
   *          - Oracle Home Location
   * @param patchDBArgs
   *          - Data used for patching operation
   * @return Operation ID for tracking status
   * @throws OperationAPIException
   */
  public String patchDatabase(String workingCopyName,
                              String oracleOHome, PatchDBArgs patchDBArgs)
          throws OperationAPIException;
  
  /**
   * Apply SQL scripts to upgrade the database
   * @param workingCopyName - Working copy name for which SQL scripts to be applied
   *                        to upgrade database
   * @param oracleHome - Database oracle home
   * @param dbNames - List of Databases to be upgraded
   * @param sqlFiles - List of SQL scripts to be applied
   * @return Operation ID for tracking status
   * @throws OperationAPIException
   */
  public String applyDatapatch(String workingCopyName,
                               String oracleHome,
                               List<String> dbNames, List<String> sqlFiles)
          throws OperationAPIException;

  /**
   * Upgrade DB
   * @param workingCopyName
   *          - Working copy name for which Database upgrade to be applied
   * @param oracleOHome
   *          - Oracle Home Location
   * @param version
   *          - Desired version of Database Oracle Home
   * @param stageAndValidateOnly
   *          - stage and validate without running root scripts or not
   * @param dbNames
   *          - List of databases
   * @return Operation ID for tracking status
   * @throws OperationAPIException
   */
  public String upgradeDatabase(String workingCopyName,
                                String oracleOHome, String version,
                                boolean stageAndValidateOnly, List<String> dbNames)
          throws OperationAPIException;

  /**
   * Upgrade DB
   * @param workingCopyName
   *          - Working copy name for which Database upgrade to be applied
   * @param oracleOHome
   *          - Oracle Home Location
   * @param version
   *          - Desired version of Database Oracle Home
   * @param stageAndValidateOnly
   *          - stage and validate without running root scripts or not
   * @param dbNames
   *          - List of databases
   * @param args 
   *          - UpgradeDBArgs Additional arguments
   * @return Operation ID for tracking status
   * @throws OperationAPIException
   */
  public String upgradeDatabase(String workingCopyName,
                                String oracleOHome, String version,
                                boolean stageAndValidateOnly, List<String> dbNames, UpgradeDBArgs args)
          throws OperationAPIException;
  /**
   * Delete Working copy - includes deleting the reference from Oracle
   * inventory Can not delete Grid Home.
   * 
   * @param workingCopyName
   * @param gridHome
   * @return operation ID
   * @throws OperationAPIException
   */
  public String deleteWorkingCopy(String workingCopyName, String gridHome)
          throws OperationAPIException;

  /**
   * Delete Working copy - includes deleting the reference from Oracle
   * inventory Can not delete Grid Home.
   * 
   * @param workingCopyName
   * @param gridHome
   * @param forceDetach - forcibly detach oracle home
   * @return operation ID
   * @throws OperationAPIException
   */
  public String deleteWorkingCopy(String workingCopyName, String gridHome, boolean forceDetach)
          throws OperationAPIException;

  /**
   * Register an Working Copy
   * 
   * @param workingCopyName
   * @param gridHome
   * @param oracleBase
   * @param version
   * @param edition
   * @param nodes - needed only for Database
   * @param user
   * @param wcArgs - additional working copy arguments
   * @return operation ID
   * @throws OperationAPIException
   */
  public String registerWorkingCopy(String workingCopyName, String gridHome,
                                    String oracleBase, String version, String edition,
                                    String nodes, String user, Optional<WorkingCopyArgs> wcArgs)
          throws OperationAPIException;

  /**
   * Add a PDB on the Database.
   *
   * @param dbName - name of the database
   * @param dbHome - db home wc which contains the database
   * @param oracleBase - oracleBase for the 'working copy'
   * @param pdbName - pdb name to be created
   * @param version - version for pdb
   * @param edition - edition name
   * @param nodes - list of nodes comma seperated
   * @return operation ID
   * @throws OperationAPIException
   */
  public String addPDBDatabase(String dbName, String dbHome,
		  					   String pdbName, String oracleBase, 
		  					   String version, String edition, String nodes)
          throws OperationAPIException;

  /**
   * Add a PDB on the Database.
   *
   * @param dbName - name of the database
   * @param dbHome - db home wc which contains the database
   * @param oracleBase - oracleBase for the 'working copy'
   * @param pdbName - pdb name to be created
   * @param version - version for pdb
   * @param edition - edition name
   * @param nodes - list of nodes comma seperated
   * @param services - services for the PDB
   * @return operation ID
   * @throws OperationAPIException
   */
  public String addPDBDatabase(String dbName, String dbHome, String pdbName,
                               String oracleBase, String version, String edition,
                               String nodes, List<String> services)
          throws OperationAPIException;
  
  /**
   * Add a user action
   * @param actionName - name of the action
   * @param target - target it is applicable to
   * @param context - context, where the user action applies
   * @param wait - whether to wait or not to finish it
   * @return handle of the user action.
   * @throws OperationAPIException
   */
  public String addUserAction(String actionName, String target, boolean context, String wait) 
                              throws OperationAPIException;

  /**
  * Add BinaryImage type to existing image
  *
  * @param imageName
  * @param imageType - BinaryImage type
  * @param consumer - Image consumer type
  * @return operation ID
  * @throws OperationAPIException
  */
  public String addImageType(String imageName, String imageType, String consumer)
          throws OperationAPIException;

   /**
    * Mark the workingCopyName offline or online
    * @param key 
    * @param transfer 
    * 
    */
  public void persist(String key, DBOpType transfer)
          throws OperationAPIException;
}
