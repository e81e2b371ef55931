package oracle.gridhome.swhome;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import oracle.cluster.database.OracleGroupsEnum;
import oracle.cluster.database.StopOptions;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.gridhome.impl.operation.OperationException;
import oracle.gridhome.repository.StorageType;
import oracle.ops.mgmt.cluster.Version;

/**
 * Interface for DBHome operations
 * 
 */
public interface OracleDBHome extends OracleHome
{

  /**
   * Start of an overload family in which each later form adds parameters. This base form targets
   * one host and takes no isRemote, extraArgs or isSilent. An implementation must supply every
   * overload, since none has a default body.
   */
  public void instantiateAndRelinkFiles(String oracleHome, 
                                        String oracleBase, 
                                        String sourceHome, 
                                        String hostName,
                                        String userName,
                                        Version version, 
                                        EnumMap<OracleGroupsEnum, String> groups)
      throws SoftwareHomeException;

  /**
   * Same as the base form, with extraArgs appended after groups.
   */
  public void instantiateAndRelinkFiles(String oracleHome, 
                                        String oracleBase, 
                                        String sourceHome, 
                                        String hostName,
                                        String userName,
                                        Version version, 
                                        EnumMap<OracleGroupsEnum, String> groups,
                                        String extraArgs)
      throws SoftwareHomeException;

  /**
   * Adds isSilent after extraArgs. In every host-based form, extraArgs comes before isSilent.
   */
  public void instantiateAndRelinkFiles(String oracleHome, 
                                        String oracleBase, 
                                        String sourceHome, 
                                        String hostName,
                                        String userName,
                                        Version version, 
                                        EnumMap<OracleGroupsEnum, String> groups,
                                        String extraArgs,
                                        boolean isSilent)
      throws SoftwareHomeException;

  /**
   * From here on, isRemote is inserted between userName and version rather than appended. Callers
   * switching between forms must shift every later argument.
   */
  public void instantiateAndRelinkFiles(String oracleHome, 
                                        String oracleBase, 
                                        String sourceHome, 
                                        String hostName,
                                        String userName,
                                        boolean isRemote,
                                        Version version, 
                                        EnumMap<OracleGroupsEnum, String> groups)
      throws SoftwareHomeException;
  

  /**
   * Adds extraArgs to the isRemote form. The node-array forms that follow take String[] nodes in
   * place of hostName and put isSilent before extraArgs, the reverse of the host-based order. The
   * last of them appends isForced.
   */
  public void instantiateAndRelinkFiles(String oracleHome, 
                                        String oracleBase, 
                                        String sourceHome, 
                                        String hostName,
                                        String userName,
                                        boolean isRemote,
                                        Version version, 
                                        EnumMap<OracleGroupsEnum, String> groups,
                                        String extraArgs )
      throws SoftwareHomeException;  
  
  /**
   * 
   * @param oracleHome 
   * @param oracleBase 
   * @param sourceHome 
   * @param hostName 
   * @param userName 
   * @param isRemote 
   * @param version 
   * @param groups
   * @param extraArgs 
   * @param isSilent 
   * @throws SoftwareHomeException
   */
  public void instantiateAndRelinkFiles(String oracleHome, 
                                        String oracleBase, 
                                        String sourceHome, 
                                        String hostName,
                                        String userName,
                                        boolean isRemote,
                                        Version version, 
                                        EnumMap<OracleGroupsEnum, String> groups,
                                        String extraArgs,
                                        boolean isSilent)
      throws SoftwareHomeException;
    
  /**
   * API to instantiate and relink all files of the destination.
   *
   * @param oracleHome the source oracle home to instantiate and relink into
   * @param oracleBase the oracle base to instantiate and relink into
   * @param sourceHome the source home location
   * @param nodes list of nodes to instantiate and relink on
   * @param userName the user who should perform instantiate and relink
   * @param isRemote true if instantiate and relink has to be carried out on
   *                 other nodes.
   * @param version Oracle version to instantiate and relink
   * @param groups groups to be used during clone instantiateAndRelink
   * @param isSilent 
   * @throws SoftwareHomeException
   */
  public void instantiateAndRelinkFiles(String oracleHome, 
                                        String oracleBase, 
                                        String sourceHome, 
                                        String[] nodes, 
                                        String userName,
                                        boolean isRemote,
                                        Version version, 
                                        EnumMap<OracleGroupsEnum, String> groups,
                                        boolean isSilent)
      throws SoftwareHomeException;
  
  /**
   * API to instantiate and relink all files of the destination.
   *
   * @param oracleHome the source oracle home to instantiate and relink into
   * @param oracleBase the oracle base to instantiate and relink into
   * @param sourceHome the source home location
   * @param nodes list of nodes to instantiate and relink on
   * @param userName the user who should perform instantiate and relink
   * @param isRemote true if instantiate and relink has to be carried out on
   *                 other nodes.
   * @param version Oracle version to instantiate and relink
   * @param groups groups to be used during clone instantiateAndRelink
   * @param isSilent 
   * @param extraArgs 
   * @throws SoftwareHomeException
   */
  public void instantiateAndRelinkFiles(String oracleHome, 
                                        String oracleBase, 
                                        String sourceHome, 
                                        String[] nodes, 
                                        String userName,
                                        boolean isRemote,
                                        Version version, 
                                        EnumMap<OracleGroupsEnum, String> groups,
                                        boolean isSilent, 
                                        String extraArgs)
      throws SoftwareHomeException;
 
    /**
   * API to instantiate and relink all files of the destination.
   *
   * @param oracleHome the source oracle home to instantiate and relink into
   * @param oracleBase the oracle base to instantiate and relink into
   * @param sourceHome the source home location
   * @param nodes list of nodes to instantiate and relink on
   * @param userName the user who should perform instantiate and relink
   * @param isRemote true if instantiate and relink has to be carried out on
   *                 other nodes.
   * @param version Oracle version to instantiate and relink
   * @param groups groups to be used during clone instantiateAndRelink
   * @param isSilent 
   * @param extraArgs 
   * @param isForced 
   * @throws SoftwareHomeException
   */
  public void instantiateAndRelinkFiles(String oracleHome, 
                                        String oracleBase, 
                                        String sourceHome, 
                                        String[] nodes, 
                                        String userName,
                                        boolean isRemote,
                                        Version version, 
                                        EnumMap<OracleGroupsEnum, String> groups,
                                        boolean isSilent, 
                                        String extraArgs, 
                                        boolean isForced)
    throws SoftwareHomeException;

  /**
   * Node-array form for a working copy: isLPM and isRoohome follow groups.
   */
  public void instantiateAndRelinkFiles(String oracleHome, String destHomeName, String destHomeBase,
      String[] destHost, String userName, boolean isSharedHome, Version imver,
      EnumMap<OracleGroupsEnum, String> dbGroups, boolean isLPM, boolean isRoohome)
      throws SoftwareHomeException;


  /**
   * This is the only createDatabase form that takes oracleBase, sid and templatePath as arguments.
   * The shorter forms take none of them, and settemplatepath is the separate setter for a template
   * path.
   */
  public String createDatabase(String oracleHome, 
                               String oracleBase, 
                               String sid,
                               String dbName, 
                               String templatePath,
                               String userName, 
                               Version version, 
                               boolean isContainer) 
      throws SoftwareHomeException;

  /**
   * This method creates a database having name dbName in the Oracle home
   * oracleHome.
   * 
   * @param oracleHome
   *          $ORACLE_HOME
   * @param dbName
   *          Database name
   * @param userName
   *          username
   * @param version
   *          Oracle Home version
   * @param isContainer
   *          isContainer database
   * @throws SoftwareHomeException
   *           throws SoftwareHomeException
   */
  public String createDatabase(String oracleHome, 
                               String dbName, 
                               String userName,
                               Version version, 
                               boolean isContainer) 
      throws SoftwareHomeException;
  
  /**
   * This method creates a database having name dbName in the Oracle home
   * oracleHome.
   * 
   * @param oracleHome
   *          $ORACLE_HOME
   * @param dbName
   *          Database name
   * @param userName
   *          username 
   * @param version
   *          Oracle Home version
   * @param isContainer
   *          isContainer database
   * @param isSilent
   *          run silently
   * @throws SoftwareHomeException
   *           throws SoftwareHomeException
   */
  public String createDatabase(String oracleHome,
                               String dbName,
                               String userName,
                               Version version,
                               boolean isContainer,
                               boolean isSilent)
      throws SoftwareHomeException;

  /**
   * This method creates a database having name dbName in the Oracle home
   * oracleHome.
   * 
   * @param oracleHome
   *          $ORACLE_HOME
   * @param dbName
   *          Database name
   * @param userName
   *          username 
   * @param version
   *          Oracle Home version
   * @param isContainer
   *          isContainer database
   * @param isSilent
   *          run silently
   * @param extraArgs
   *            extra argument to be passed to this script
   * @throws SoftwareHomeException
   *           throws SoftwareHomeException
   */
  public String createDatabase(String oracleHome,
                               String dbName,
                               String userName,
                               Version version,
                               boolean isContainer,
                               boolean isSilent,
                               String extraArgs)
      throws SoftwareHomeException;
  
  /**
   * This method creates a pluggable database in the given CDB.
   * 
   * @param oracleHome
   *          $ORACLE_HOME
   * @param dbName
   *          name of container database
   * @param oracleBase
   *          $ORACLE_BASE
   * @param sid
   *          $ORACLE_SID
   * @param pdbName
   *          name of pluggable database 
   * @param pdbAdminName
   *          pluggable database admin name
   * @param pdbAdminPass
   *          pluggable database admin password
   * @param userName
   *          account user for pluggable database 
   * @param version
   *          Oracle Home version
   * @throws SoftwareHomeException
   *           throws SoftwareHomeException
   */
  public void addpdb(String oracleHome, 
                     String dbName,
                     String oracleBase,
                     String sid,
                     String pdbName,
                     String pdbAdminName,
                     String pdbAdminPass,
                     String userName,
                     Version version)
      throws SoftwareHomeException;
  
  /**
   * This method moves a pluggable database to the given target CDB.
   * 
   * @param oracleHome
   *          $ORACLE_HOME
   * @param dbName
   *          name of container database
   * @param oracleBase
   *          $ORACLE_BASE  
   * @param sid
   *          $ORACLE_SID
   * @param destinationHome
   *          destination home
   * @param sourcePdb
   *          source pluggable database name
   * @param targetPdb
   *          target pdb name that will be moved
   * @param userName
   *          account user for pluggable database 
   * @param targetCdb
   *          target (parent) container database to move pdb to
   * @throws SoftwareHomeException
   *           throws SoftwareHomeException
   */
  public void movepdb(String oracleHome, 
                      String dbName,   
                      String oracleBase,  
                      String sid,         
                      String destinationHome,        
                      String sourcePdb,   
                      String targetPdb,   
                      String userName,    
                      String targetCdb)
      throws SoftwareHomeException;
  
  /**
   * This method deletes a pluggable database in the given CDB.
   * 
   * @param oracleHome
   *          $ORACLE_HOME
   * @param dbName
   *          name of container database
   * @param oracleBase
   *          $ORACLE_BASE  
   * @param sid
   *          $ORACLE_SID
   * @param pdbName
   *          pluggable database name
   * @param version
   *          Oracle Home version
   * @throws SoftwareHomeException
   *           throws SoftwareHomeException
   */
  public void deletepdb(String oracleHome, 
                        String dbName,   
                        String oracleBase,  
                        String sid,         
                        String pdbName,
                        Version version)
      throws SoftwareHomeException;
    
  /**
   * This method deletes a database with name dbName.
   * 
   * @param oracleHome
   *          $ORACLE_HOME
   * @param dbName
   *          Database name
   * @param userName
   *          username 
   * @param version
   *          Oracle Home version
   * @throws SoftwareHomeException
   *           throws SoftwareHomeException
   */
  public void deleteDatabase(String oracleHome, 
                             String dbName,
                             String userName,
                             Version version)
      throws SoftwareHomeException;
  
  /**
   * This method deletes a database with name dbName.
   * 
   * @param oracleHome
   *          $ORACLE_HOME
   * @param dbName
   *          Database name
   * @param userName
   *          username 
   * @param version
   *          Oracle Home version
   * @param extraArgs
   *          any additional arguments to be passed.
   * @throws SoftwareHomeException
   *           throws SoftwareHomeException
   */
  public void deleteDatabase(String oracleHome, 
                             String dbName,
                             String userName,
                             Version version, 
                             String extraArgs)
      throws SoftwareHomeException;
  
  /**
   * This method detaches a source oracle home from the inventory.xml
   * 
   * @param oracleHome
   *          Oracle Home path
   * @param hostName
   *          The machine on which source oracle home has to be detached.
   * @param userName
   *          the user who should perform detach
   * @param silent 
   * @param isRemote
   * @throws SoftwareHomeException
   *           throws SoftwareHomeException
   */
  public void detachHome(String oracleHome, 
                         String hostName,
                         String userName,
                         boolean silent,
                         boolean isRemote)
      throws SoftwareHomeException;
  
  /**
   * This method detaches a source oracle home from the inventory.xml
   * 
   * @param oracleHome
   *          Oracle Home path
   * @param hostName
   *          The machine on which source oracle home has to be detached.
   * @param userName
   *          the user who should perform detach
   * @param silent 
   * @param isRemote
   * @param extraArgs 
   * @throws SoftwareHomeException
   *           throws SoftwareHomeException
   */
  public void detachHome(String oracleHome, 
                         String hostName,
                         String userName,
                         boolean silent,
                         boolean isRemote, 
                         String extraArgs)
      throws SoftwareHomeException;

  /**
   * This method detaches a source oracle home from the inventory.xml
   * 
   * @param oracleHome
   *          Oracle Home path
   * @param hostName
   *          The machine on which source oracle home has to be detached.
   * @throws SoftwareHomeException
   *           throws SoftwareHomeException
   */
  public void detachHome(String oracleHome, String hostName)
      throws SoftwareHomeException;
  
  /**
   * This method attaches a source oracle home to the inventory.xml
   * 
   * @param oracleHome
   *          Oracle Home path
   * @param hostName
   *          The machine on which source oracle home has to be attached.
   * @param userName
   *          the user who should perform attach
   * @throws SoftwareHomeException
   *           throws SoftwareHomeException
   */
  public void attachHome(String oracleHome, 
                         String hostName,
                         String userName)
      throws SoftwareHomeException;
  
  /**
   * This method attaches a source oracle home to the inventory.xml 
   * on all nodes
   * 
   * @param oracleHome
   *          Oracle Home path
   * @param hostName
   *          The machine on which source oracle home has to be attached.
   * @param userName
   *          the user who should perform attach
   * @param isRemote
   *          true for all nodes false for local node
   * @throws SoftwareHomeException
   *           throws SoftwareHomeException
   */
  public void attachHome(String oracleHome, 
                         String hostName,
                         String userName,
                         boolean isRemote)
      throws SoftwareHomeException;
    
  /**
   * This method attaches a source oracle home to the inventory.xml 
   * on all nodes
   * 
   * @param oracleHome
   *          Oracle Home path
   * @param hostName
   *          The machine on which source oracle home has to be attached.
   * @param userName
   *          the user who should perform attach
   * @param isRemote
   *          true for all nodes false for local node
   * @throws SoftwareHomeException
   *           throws SoftwareHomeException
   */
  public void attachHome(String oracleHome, 
                         String hostName,
                         String userName,
                         boolean isRemote,
                         boolean isSilent)
      throws SoftwareHomeException;
  
  
  /**
   * This method removes the specified home by calling deleteBinaries and
   * bringOracleHomeDown commands on the target machine to bring down the Oracle
   * Home and its services.
   * 
   * @param oracleHome
   *          Oracle Home path
   * @param isRemote
   *          if remoteProxy has to be invoked on all nodes or current node of
   *          the Cluster Solution
   * @param version
   *          Oracle Home version
   * @param storageType
   *          storage type of the home to be removed
   * @param homeLocation
   *          location of the home to be removed
   * @throws SoftwareHomeException
   *           throws SoftwareHomeException
   */
  public void removeHome(String oracleHome, 
                         String hostName,
                         String userName,
                         boolean isRemote,
                         Version version,
                         StorageType storageType, 
                         String homeLocation)
      throws SoftwareHomeException;

  /**
   * This method removes the specified home by calling deleteBinaries and
   * bringOracleHomeDown commands on the target machine to bring down the Oracle
   * Home and its services.
   * 
   * @param oracleHome
   *          Oracle Home path
   * @param isRemote
   *          if remoteProxy has to be invoked on all nodes or current node of
   *          the Cluster Solution
   * @param version
   *          Oracle Home version
   * @param storageType
   *          storage type of the home to be removed
   * @param extraArgs
   *          any additional arguments to be passed.
   * @throws SoftwareHomeException
   *           throws SoftwareHomeException
   */
  public void removeHome(String oracleHome, 
                         String hostName,
                         String userName,
                         boolean isRemote,
                         Version version,
                         StorageType storageType, 
                         String homeLocation,
                         String extraArgs)
      throws SoftwareHomeException;
  
  /**
   * Method to delete the given Oracle home
   * 
   * @param oracleHome
   *          the Oracle home
   * @param hostName
   *          the hostname to perform the operation on
   * @param userName
   *          the user name who will perform the this method operation
   * @param version
   *          the version of the Oracle home
   * @throws SoftwareHomeException
   *           if there is an error deleting the home
   */
  public void deleteHome(String oracleHome, 
                         String hostName,
                         String userName,
                         Version version)
      throws SoftwareHomeException;
  
  /**
   * This method sets the list of server pools to which the database should
   * belong
   * 
   * @param newPool
   *          list of server pools
   */
  public void setsrvpool(String newPool);
  
  /**
   * This method sets the list of nodes on which database should be created
   * 
   * @param nodeList
   *          list of node names
   */
  public void setNodelist(String nodeList);

  /**
   * Returns the current Nodelist
   * 
   * @return
   */
  public String getNodelist();

  /**
   * This method sets the database physical path where datafile of this
   * database would be kept.
   * 
   * @param dbpath
   *          database data path
   */
  public void setdbpath(String dbpath) throws SoftwareHomeException;

  /**
   * This method sets the list of server pools to which the database should
   * belong
   * 
   * @param newserverPool
   *          list of server pools
   */
  public void setnewpool(String newserverPool);
  
  /**
   * This method sets the list of pq server pools to which the database should
   * belong
   * 
   * @param pqserverPool
   *          list of pq server pools
   */
  public void setpqpool(String pqserverPool);
  
  /**
   * This method sets the list of new pq server pools to which the database should
   * belong
   * 
   * @param serverPool
   *          a list of new pq server pools
   */
  public void setnewpqpool(String serverPool);
  
  /**
   * This method sets the cardinality of pqpool required by this database
   * 
   * @param pqCardinality
   *          cardinality value
   */
  public void setpqCardinality(String pqCardinality);

  /**
   * This method sets the Db template path to be used for db creation
   * 
   * @param templatePath
   *          path to setup DB
   */
  public void settemplatepath(String templatePath) throws SoftwareHomeException;

  /**
   * This method sets the cardinality
   * 
   * @param cardinality
   *          cardinality value
   */
  public void setCardinality(String cardinality);
  
  /**
   * This method sets the PDB container for database creation
   * 
   * @param containerdb 
   *          flag to depict if the database is cdb or not
   */
  public void setcontainerdb(boolean containerdb);

  /**
   * This method sets the PDB prefix for database creation
   * 
   * @param pdbprefix 
   *          string to identify the name of pdb
   */
  public void setpdbprefix(String pdbprefix);
  
  /**
   * This method sets the number of PDBs to create for database creation
   * 
   * @param numpdb 
   *          number of pdbs to create
   */
  public void setnumpdb(int numpdb);
  
  /**
   * This method returns the list of databases associated to given oracle home
   * 
   * @param oraclehome
   *          OracleHome of database
   * @return list of databases
   */
  public List<String> getDatabaseNames(String oraclehome)
      throws SoftwareHomeException;
  
  /**
   * This method returns the $ORACLE_HOME for a given database name
   * 
   * @param dbName
   *          name of database
   * @return oracle home
   */
  public String getOracleHome(String dbName)
      throws SoftwareHomeException;
  
  /**
   * This method will return true if the passed database name belongs to the
   * database home. Otherwise it will return false.
   * 
   * @param dbName
   *          the name of the database
   * @param oracleHome
   *          the absolute path to the database Oracle home.
   * @return true if the database belongs to the home, false otherwise
   * @throws SoftwareHomeException
   */
  public boolean isDBBelongsToDBHome(String dbName, String oracleHome)
      throws SoftwareHomeException;

  /**
   * This method returns true if the specified database belongs the to passed
   * database home and user name.
   * 
   * @param dbName
   *          the name of the database
   * @param oracleHome
   *          The Oracle home being validated
   * @param userName
   *          the userName that has to own the specified home
   * @return
   * @throws SoftwareHomeException
   */
  public boolean isDBBelongsToDBHome(String dbName, String oracleHome,
      String userName)
      throws SoftwareHomeException;

  /**
   * This function gets the list of databases running from oracleHome
   * 
   * @param oraclehome
   *          the name of the Oracle home
   * @param version
   *          the version of the Oracle home
   * @return the list of running database names
   */
  public List<String> getRunningDBList(String oraclehome, Version version)
      throws SoftwareHomeException;

  /**
   * This function gets the nodes on which databases are running from
   * oracleHome.
   * 
   * @param oracleHome
   *          the name of the Oracle home
   * @return the running databases by node
   */
  public Map<String, List<String>> getRunningNodes(String oracleHome)
      throws SoftwareHomeException;

  /**
   * Get all nodes on the cluster.
   * 
   * @return the array of cluster names
   */
  public String[] getClusterNodes() throws SoftwareHomeException;

  /***
   * This method will set the standalone flag.
   * 
   * @param standAlone
   */
  public void setStandAlone(boolean standAlone);

  /**
   * Stores a remote user on the instance. applySqlPatch, addNode and one getRunningNodes overload
   * instead receive a RemoteUserInfo as an argument.
   */
  public void setRemoteUserInfo(RemoteUserInfo userInfo);
  
  /**
   * This method runs the given root script
   * @param scriptName script need to be run
   * @throws SoftwareHomeException
   */
  public void executeRootScript(String scriptName) throws SoftwareHomeException;
  
  /**
   * This two-argument form names no nodes. The overload with targetNodes lists them explicitly.
   */
  public void createDir(String dirName, String userName) 
      throws SoftwareHomeException;
  
  /**
   * 
   * @param userName
   * @return getPathPlatform
   * @throws SoftwareHomeException
   */
  public String getPathPlatform(String userName) throws SoftwareHomeException;
  
  /**
   * 
   * @param oracleHomeName
   * @param userName
   * @param version
   * @return getPathPlatform
   * @throws SoftwareHomeException
   */
  public String getPathPlatform(String oracleHomeName, String userName,
      String version) throws SoftwareHomeException;
  
  /**
   * 
   * @param oracleHome
   * @param version
   * @param hostName
   * @return list of bug numbers applied
   * @throws SoftwareHomeException
   */
  public String getBugNumbers(String oracleHome, Version version, String hostName) 
      throws SoftwareHomeException;
  
  /**
   * 
   * @param oracleHome
   * @param version
   * @param hostName
   * @param isRemote
   * @return list of bug numbers applied
   * @throws SoftwareHomeException
   */
  public String getBugNumbers(String oracleHome, Version version, String hostName, 
      boolean isRemote) throws SoftwareHomeException;
  
  /**
   * 
   * @param tempDir
   * @param oracleHome
   * @param userName
   * @param hostName
   * @param sidName
   * @param oracleVersion
   * @throws SoftwareHomeException
   */
  public void scrapeHome(String tempDir, String oracleHome, String userName,
                         String hostName, String sidName,
                         Version oracleVersion) throws SoftwareHomeException;

  /**
   * Declared without public, but interface methods are implicitly public and abstract. So this
   * declaration and the two below belong to the same public contract as the rest.
   */
  List<String> getDatabaseNames(String oraclehome, String hostName)
      throws SoftwareHomeException;

  /**
   * Takes the version as a String, unlike getRunningDBList, which takes a Version. It also takes
   * an explicit node list.
   */
  List<String> getRunningDBListSA(String oracleHome, List<String> modifiedNodeList, String version)
      throws SoftwareHomeException;

  /**
   * Host-scoped form of getRunningNodes(String). It also takes the remote user, and the version as
   * a String.
   */
  Map<String, List<String>> getRunningNodes(String oracleHome, String hostName,
      RemoteUserInfo userInfo, String version) throws SoftwareHomeException;

  /**
   * Only a getter is declared for this flag in this interface.
   */
  public boolean isRemote();
  
  public void setSiteName(String siteName);
  
  public void createDir(String dirName, String userName, String[] targetNodes)
      throws SoftwareHomeException;
  
  /**
   * Separate from setNodelist. Both take the node list as a single String, not as an array like
   * addNode's nodes.
   */
  public void setDbcaNodes(String nodeList);

  public void setDirectAccess(boolean directCopy);
  
  /**
   * This method is used to set user specified init params
   */
  public void setDBCAInitParams(String initParams);

  /**
   * This method is used to set user specified additional params
   */
  public void setDBCAAdditionalParams(String addnParams);
  
  /**
   * 
   * @param oracleHome
   * @param sid
   * @param bugNo
   * @param sqlFile
   * @param userName
   * @param userInfo
   * @param password
   * @param isSilent 
   * @throws PatchHomeException
   */
  public void applySqlPatch(String oracleHome, String sid, String bugNo,
      String sqlFile, String userName, RemoteUserInfo userInfo, String password, boolean isSilent)
      throws PatchHomeException;

  /**
   * 
   * @param oracleHome
   * @param sid
   * @param bugNo
   * @param sqlFile
   * @param userName
   * @param userInfo
   * @param password
   * @param isSilent 
   * @param extraArgs
   * @throws PatchHomeException
   */
  public void applySqlPatch(String oracleHome, String sid, String bugNo,
      String sqlFile, String userName, RemoteUserInfo userInfo, String password,
      boolean isSilent, String extraArgs) throws PatchHomeException;

  /**
   * Runs datapatch for database db moved from srcHome to dstHome.
   */
  public void applySqlPatch(String srcHome, String dstHome, String sid, String username,
      String nodeName, RemoteUserInfo uInfo, String db, boolean isNonrolling,
      StopOptions stopOption, boolean isSkipprereq, String pdbListFileName,
      boolean isStartDBNormalMode, String dataPatchOPFileName, int maxDatapatchDuration,
      Map<String, String> ojvmMap, boolean isUseSQL, String datapatchArgs,
      String datapatchPreScript, String datapatchPostScript, String datapatchOra7445Script,
      String datapatchErrorHandlerScript, String preDatapatchBackgroundCustomScript,
      String datapatchMaxWaitTime, String customerProfile, String patchid)
      throws PatchHomeException;

  /**
   * Runs the datapatch checks for database db before it moves from srcHome to dstHome.
   */
  public void applySqlPatchChecks(String srcHome, String dstHome, RemoteUserInfo uInfo,
      String owner, Version dbVersion, String node, String db, boolean isEval)
      throws OperationException;
  
  /**
   * 
   * @param oracleHome
   * @param userName
   * @param nodes
   * @param isRemote
   * @param password
   * @param userInfo
   * @param version
   * @param isSilent 
   * @throws SoftwareHomeException
   */
  public void addNode(String oracleHome, String userName, String[] nodes,
      boolean isRemote, String password, RemoteUserInfo userInfo, Version version, boolean isSilent)
      throws SoftwareHomeException;
  
  public void setTargetNode(String targetNode);
  
  /**
   * 
   * @param oracleHome
   * @param userName
   * @param version
   * @return list of active processes
   * @throws SoftwareHomeException
   */
  public String[] getActiveProcesses(String oracleHome, String userName, Version version)
      throws SoftwareHomeException;
  
  /**
   * 
   * @param oracleHomeName
   * @param userName
   * @param version
   * @return list of stopped processes
   * @throws SoftwareHomeException
   */
  public String[] stopActiveProcesses(String oracleHomeName, String userName, Version version)
      throws SoftwareHomeException;
  
  /**
   * 
   * @param jobId
   */
  public void setJobId(String jobId);

  /**
   * Pairs with setJobId. OracleDBHomeAutoUpgrade declares a separate getAutoUpgJobId, and nothing
   * here ties the two together.
   */
  public String getJobId();

}
