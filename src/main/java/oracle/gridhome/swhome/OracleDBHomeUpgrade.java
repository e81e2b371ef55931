package oracle.gridhome.swhome;

import java.util.Map;

import oracle.cluster.remote.RemoteArgs;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.ops.mgmt.cluster.Version;

/**
 * Interface for DBHOME upgrade operations
 * 
 */
public interface OracleDBHomeUpgrade extends OracleDBHome
{

  /**
   * This method upgrades the database in the given Oracle Home
   * 
   * @param oracleHomeName
   *          Oracle Home in which database is present
   * @param sid
   *          Instance name
   * @param dbName
   *          DB UniqueName (known to Gi)
   * @param useSystemUser
   *          Use operating system 'System' privileges to access the
   *          database?
   * @param version
   *          Oracle Home version
   * @throws SoftwareHomeException
   *           thrown from the method
   */
  public void upgradeDatabase(String oracleHomeName,
                              String sid,
                              String dbName,
                              String useSystemUser,
                              Version version)
    throws SoftwareHomeException;
  
  /**
   * This method upgrades the database in the given Oracle Home
   * 
   * @param oracleHomeName
   *          Oracle Home in which database is present
   * @param sid
   *          Instance name
   * @param dbName
   *          DB UniqueName (known to Gi)
   * @param useSystemUser
   *          Use operating system 'System' privileges to access the
   *          database?
   * @param version
   *          Oracle Home version
   * @param dbua
   *          DBUA arguments
   * @throws SoftwareHomeException
   *           thrown from the method
   */
  public void upgradeDatabase(String oracleHomeName,
                              String sid,
                              String dbName,
                              String useSystemUser,
                              Version version,
                              DBUAArgs dbua)
    throws SoftwareHomeException;

  /**
   * This method upgrades the database in the given Oracle Home
   * 
   * @param oracleHome
   *          Oracle Home in which database is present
   * @param sid
   *          Instance name
   * @param db
   *          DB UniqueName (known to Gi)
   * @param useSystemUser
   *          Use operating system 'System' privileges to access the
   *          database?
   * @param originalVersion
   *          version that we are coming from
   * @param remoteArgs
   *          remote arguments
   * @throws SoftwareHomeException
   *           thrown from the method
   */
  public void upgradeDatabase(String oracleHome,
                              String sid,
                              String db,
                              String useSystemUser,
                              String originalVersion,
                              RemoteArgs remoteArgs)
    throws SoftwareHomeException;
  
  /**
   * This method upgrades the database in the given Oracle Home
   * 
   * @param oracleHome
   *          Oracle Home in which database is present
   * @param sid
   *          Instance name
   * @param db
   *          DB UniqueName (known to Gi)
   * @param useSystemUser
   *          Use operating system 'System' privileges to access the
   *          database?
   * @param originalVersion
   *          version that we are coming from
   * @param remoteArgs
   *          remote arguments
   * @param dbua
   *          DBUA arguments
   * @throws SoftwareHomeException
   *           thrown from the method
   */
  public void upgradeDatabase(String oracleHome,
                              String sid,
                              String db,
                              String useSystemUser,
                              String originalVersion,
                              RemoteArgs remoteArgs,
                              DBUAArgs dbua)
    throws SoftwareHomeException;
  
  /**
   * This method upgrades the database in the given Oracle Home
   * 
   * @param oracleHome
   *          Oracle Home in which database is present
   * @param sid
   *          Instance name
   * @param db
   *          DB UniqueName (known to Gi)
   * @param useSystemUser
   *          Use operating system 'System' privileges to access the
   *          database?
   * @param originalVersion
   *          version that we are coming from
   * @param remoteArgs
   *          remote arguments
   * @param dbua
   *          DBUA arguments
   * @param extraArgs
   *          extra args for DBUA
   * @throws SoftwareHomeException
   *           thrown from the method
   */
  public void upgradeDatabase(String oracleHome,
                              String sid,
                              String db,
                              String useSystemUser,
                              String originalVersion,
                              RemoteArgs remoteArgs,
                              DBUAArgs dbua, String extraArgs)
    throws SoftwareHomeException;
  
  
  /**
   * This method sets any user specified arguments for upgrade.
   * 
   * @param args
   *          arguments between quotes, ("") seperated.
   */
  public void setUserSpecifiedArgs(String args);
  
  /**
   * This method configures the fra container for specified DB instance
   * 
   * @param oracleHome
   *          Oracle Home in which database is present
   * @param sid
   *          Instance name
   * @param dbName
   *          DB UniqueName (known to Gi)
   * @param fraLocation
   *          fra location
   * @param params
   *          fra parameters
   * @param version
   *          Oracle Home version
   * @param userInfo
   *          remote user info
   * @param host
   *          host name
   * @throws SoftwareHomeException
   *           thrown from the method
   */
  public void setFRA(String oracleHome, 
                     String sid,
                     String dbName,
                     String fraLocation,
                     Map<String, String> params,
                     Version version,
                     RemoteUserInfo userInfo,
                     String host)
      throws SoftwareHomeException;
  
  /**
   * This method returns the fra value of the instance
   * 
   * @param oracleHome
   *          Oracle Home in which database is present
   * @param sid
   *          Instance name
   * @param dbName
   *          DB UniqueName (known to Gi)
   * @param params
   *          fra parameters
   * @param version
   *          Oracle Home version
   * @param userInfo
   *          remote user info
   * @param host
   *          host name
   * @throws SoftwareHomeException
   *           thrown from the method
   */
  public String getFRAValue(String oracleHome,
                            String sid,
                            String dbName,
                            Map<String, String> params,
                            Version version,
                            RemoteUserInfo userInfo,
                            String host)
      throws SoftwareHomeException;
  
  /**
   * Counterpart of getAutoUpgExecNode in OracleDBHomeAutoUpgrade, with the same parameter types.
   */
  public String getDBUAExecNode(String oracleHome, Version version)
    throws SoftwareHomeException;

  /**
   * Options passed to DBUA during upgrade.
   */
  public static class DBUAArgs
  {
    /**
     * Plain mutable holder. The setters store values as given with no checks, and nothing here is
     * synchronized.
     */
    private boolean m_ignoreWarns;
    
    private boolean m_keepDBServicesState;
    
    private boolean m_isKeepHiddenParams;
    
    private boolean m_performFixUpParams;
    
    private boolean m_createGRP;
    
    /**
     * All five options start off. The explicit false values match Java's field defaults, so new
     * DBUAArgs() requests none of them.
     */
    public DBUAArgs()
    {
      m_ignoreWarns = false;
      m_keepDBServicesState = false;
      m_isKeepHiddenParams = false;
      m_performFixUpParams = false;
      m_createGRP = false;
    }

    /**
     * Each setter simply overwrites its flag, so when a setter is called twice only the later
     * value is kept.
     */
    public void setIgnoreWarnings(boolean isIgnoreWarns)
    {
      m_ignoreWarns = isIgnoreWarns;
    }

    public boolean isIgnoreWarnings()
    {
      return m_ignoreWarns;
    }

    /**
     * The setter and getter use the short name KeepDBSvcState for the field m_keepDBServicesState.
     */
    public void setKeepDBSvcState(boolean isKeepDBSvcState)
    {
      m_keepDBServicesState = isKeepDBSvcState;
    }

    public boolean isKeepDBSvcState()
    {
      return m_keepDBServicesState;
    }

    public void setKeepHiddenParams(boolean isKeepHiddenParams)
    {
      m_isKeepHiddenParams = isKeepHiddenParams;
    }

    public boolean isKeepHiddenParams()
    {
      return m_isKeepHiddenParams;
    }
    
    public void setPerformFixUpParams(boolean performFixUp)
    {
      m_performFixUpParams = performFixUp;
    }
    
    public boolean isPerformFixUpParams()
    {
      return m_performFixUpParams;
    }
    
    public void setCreateGRP(boolean isCreateGRP)
    {
      m_createGRP = isCreateGRP;
    }
    
    public boolean isCreateGRP()
    {
      return m_createGRP;
    }
  }

}
