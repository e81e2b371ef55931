package oracle.gridhome.swhome;

import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.ops.mgmt.cluster.Version;

/**
 * Autoupgrade variant of a DB home, so an implementation must provide every OracleDBHome method as
 * well as these. Its upgradeDatabase has a different parameter list from the one in
 * OracleDBHomeUpgrade, so one class can implement both interfaces. Versions arrive in mixed forms:
 * setFRA takes a String, while copyConfigFile and getAutoUpgExecNode take a Version. startDatabase
 * and enableDatabase declare InvalidArgsException alongside SoftwareHomeException, so callers must
 * handle both. getAutoUpgJobId is declared apart from the inherited getJobId, so this interface
 * does not require them to agree.
 */
public interface OracleDBHomeAutoUpgrade extends OracleDBHome
{
  /**
   * Find the execution node for autoupgrade.
   * 
   * @param oracleHomeName the Oracle Home
   * @param version Oracle version of oracleHome
   * @return the autoupgrade execution node
   * @throws SoftwareHomeException
   */
  public String getAutoUpgExecNode(String oracleHomeName, Version version)
    throws SoftwareHomeException;

  /**
   * This method upgrades the database in the given Oracle Home
   * 
   * @param db
   *          DB UniqueName (known to Gi)
   * @param sid
   *          Instance name
   * @param oracleHomeName
   *          Oracle Home in which database is present
   * @param jobid
   *          autoupgrade job id
   * @param user
   *          user name
   * @param userInfo
   *          remote user info
   * @throws SoftwareHomeException
   *           thrown from the method
   */
  public void upgradeDatabase(String db,
                              String sid,
                              String oracleHomeName,
                              String jobid, 
                              String user,
                              RemoteUserInfo userInfo)
    throws SoftwareHomeException;

  /**
   * This method configures the fra container for specified autoupgrade instance
   * 
   * @param jobid
   *          unique autoupgrade jobid
   * @param sid
   *          Instance name
   * @param userInfo
   *          remote user info
   * @param oracleHomeName
   *          Oracle Home in which database is present
   * @param fraLocation
   *          fra location
   * @param version
   *          Oracle Home version
   * @throws SoftwareHomeException
   *           thrown from the method
   */
  public void setFRA(String jobid, 
                     String sid,
                     RemoteUserInfo userInfo,
                     String oracleHomeName,
                     String fraLocation,
                     String version)
      throws SoftwareHomeException;
 
  /*
   * This method copies the input file to destination path for upgrade
   * @param jobid 
   *          unique autoupgrade jobid
   * @param  sid
   *          instance name present
   * @param userInfo 
   *          remote user info
   * @param oracleHomeName
   *          oracle home in which file need to be copied
   * @param version
   *          Oracle Home version
   * @throws SoftwareHomeException
   *           throws SoftwareHomeException
   */
  public void copyConfigFile(String jobid,
                             String sid,
                             RemoteUserInfo userInfo,
                             String oracleHomeName,
                             Version version)
      throws SoftwareHomeException;

  /**
   * This method starts the stopped database after autoupgrade
   * 
   * @param oracleHomeName
   *          Oracle Home in which database is present
   * @param sid
   *          Instance name
   * @param originalVersion
   *          version that autoupgrade has moved from
   * @param dbName
   *          DB UniqueName (known to Gi)
   * @throws SoftwareHomeException
   *           thrown from the method
   */
  public void startDatabase(String oracleHomeName,
                            String sid,
                            String originalVersion,
                            String dbName)
    throws SoftwareHomeException, InvalidArgsException;
  
  /**
   * This method starts the stopped database after autoupgrade
   * 
   * @param oracleHomeName
   *          Oracle Home in which database is present
   * @param sid
   *          Instance name
   * @param originalVersion
   *          version that autoupgrade has moved from
   * @param dbName
   *          DB UniqueName (known to Gi)
   * @param userInfo
   *          remote user info
   * @throws SoftwareHomeException
   *           thrown from the method
   */
  public void startDatabase(String oracleHomeName,
                            String sid,
                            String originalVersion,
                            String dbName,
                            RemoteUserInfo userInfo)
    throws SoftwareHomeException, InvalidArgsException;
  
  /**
   * Starts up a resource that is disabled.
   * @param originalHome Database Home
   * @param dbName name of Database/resource to be started
   * @param upgradeHome upgraded Database Home
   * @param instanceName instance name
   * @param userInfo userinfo
   * @throws SoftwareHomeException
   */
  public void enableDatabase(String originalHome,
                             String dbName,
                             String upgradeHome,
                             String instanceName,
                             RemoteUserInfo userInfo)
      throws SoftwareHomeException, InvalidArgsException;
  
  /**
   * Set the restart flag for the autoupgrade job.
   *
   * @param restart true if the job is a restart
   */
  public void setRestart(boolean restart);
  
  /**
   * This method sets fully qualified path for autoupgrade progress file.
   *
   * @param progressListenerFile path of the progress-listener file
   */
  public void setProgressListenerFile(String progressListenerFile);
  
  /**
   * This method restores original configuration of a database whose
   * upgrade failed.
   *
   * @param db
   *          DB UniqueName (known to Gi)
   * @param sid
   *          Instance name
   * @param oracleHomeName
   *          Oracle Home in which database is present
   * @param jobid
   *          autoupgrade job id
   * @param dbName
   *          database name
   * @param fraPath
   *          fra location
   * @param userInfo
   *          remote user info
   * @throws SoftwareHomeException
   *           thrown from the method
   */
  public void restoreFailedDbUpgrade(String db,
                                     String sid,
                                     String oracleHomeName,
                                     String jobid, 
                                     String dbName,
                                     String fraPath,
                                     RemoteUserInfo userInfo)
      throws SoftwareHomeException;
  
  /**
   * Method for returning jobid to be used, for which the active
   * implementation object would run
   * 
   * @return the jobid
   */
  public String getAutoUpgJobId();
  
  /**
   * Method for returning configuration file path.
   * 
   * @return the configuration file path
   */
  public String getDstConfigFile();

}
