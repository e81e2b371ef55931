package oracle.gridhome.impl.operation;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.StringJoiner;

import javax.management.ObjectName;
import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.gridhome.GridHomeClient;
import oracle.cluster.gridhome.GridHomeClientException;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.gridhome.GridHomeServer;
import oracle.cluster.gridhome.GridHomeServerException;
import oracle.cluster.gridhome.RHPDeployOptions;
import oracle.cluster.gridhome.RHPPref;
import oracle.cluster.gridhome.client.ClientFactory;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.credentials.CredentialsFactory;
import oracle.cluster.resources.PrCcMsgID;
import oracle.cluster.util.EnumConstNotFoundException;
import oracle.gridhome.common.GHCommonException;
import oracle.gridhome.container.GHException;
import oracle.gridhome.container.GHMBeanCommon;
import oracle.gridhome.impl.util.MBeanHelper;
import oracle.gridhome.operation.GHOperationCommon;
import oracle.gridhome.operation.OperationFactory;
import oracle.gridhome.operation.RoleOperation;
import oracle.gridhome.repository.ACEException;
import oracle.gridhome.repository.Audit;
import oracle.gridhome.repository.AuditException;
import oracle.gridhome.repository.AuditFactory;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.GHSPersistence;
import oracle.gridhome.repository.HolderException;
import oracle.gridhome.repository.ImageException;
import oracle.gridhome.repository.ImageTypeException;
import oracle.gridhome.repository.OSUserException;
import oracle.gridhome.repository.PersistenceException;
import oracle.gridhome.repository.Repository;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.RepositoryFactory;
import oracle.gridhome.repository.RepositoryFactoryException;
import oracle.gridhome.repository.RoleException;
import oracle.gridhome.repository.Site;
import oracle.gridhome.repository.SiteException;
import oracle.gridhome.repository.SiteFactory;
import oracle.gridhome.resources.PrGhMsgID;
import oracle.ops.mgmt.has.ClusterUtil;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

public class GHOperationCommonImpl implements GHOperationCommon
{
  public enum ContainerType
  {
    NONE("NONE"),      // simple base case, no container
    GHS("GHS"),        // rhps
    GHC("GHC"),        // rhpc
    API("API");        // api

    private String m_type;

    /**
     * Matching ignores case, so "ghs" yields GHS. A null or unknown value throws with
     * INVALID_PARAM_VALUE.
     */
    public static ContainerType getEnumMember(String type) throws EnumConstNotFoundException
    {
      for (ContainerType ct : ContainerType.values())
      {
        if (ct.m_type.equalsIgnoreCase(type))
          return ct;
      }
      throw new EnumConstNotFoundException(PrCcMsgID.INVALID_PARAM_VALUE,
                                           new Object[]{type});
    }

    ContainerType(String type)
    {
      m_type = type;
    }

    public String toString()
    {
      return m_type;
    }
  }

  // Fields
  private GHMBeanCommon m_GHMBeanCommon;
  private Repository    m_repository = null;
  private GridHomeServer          m_ghs;
  private GridHomeClient          m_ghc;
  private String        m_clusterGUID = null;
  private MessageBundle m_msgBndl;
  /**
   * Defaults to GHS, which routes checkpoint paths through the server storage path and enables the
   * manual-stop update in stop().
   */
  private ContainerType m_containerType = ContainerType.GHS;

  private ServerCommon      m_serverCommon = null;
  private BaseCommonOperation    m_BcOp = null;
  private CancelOperation   m_CancelOp = null;
  private ServerProxy       m_serverProxy = null;
  private static final String LSEP = System.getProperty("line.separator");
  private String[] ghsHostAndPort = null;
  private GridHomeFactory.RHPMode m_mode = null;
  private RHPPref m_prefs = null;

  private static final String FSEP = File.separator;
  protected boolean m_isNoGIModeEnabled = false;


  /**
   * Keyed by id. A lookup for an id never added, or already removed, returns null.
   */
  private Map<String, String> m_rhpcUserPwdCache = new HashMap<String, String>();
  /**
   * Maps operation id to originating cluster. Its size is the in-progress count, so entries must
   * be removed when an operation ends.
   */
  private Map<String, String> m_opMap = new HashMap<String, String>();


  private void initRepository(RHPPref.RepositoryType reposType, String connStr)
          throws OperationException
  {
    try
    {
      Trace.out("Trying to get persistence properties");
      // Properties are built from the repository type and connect string before the persistence
      // unit name is known. Both are needed by the factory below.
      Properties props = GHSPersistence.getPersistenceProperties(reposType,
                                                                 connStr);

      Trace.out("Getting persistence name");
      String puName = GHSPersistence.getPersistenceName();
      Trace.out("persistence name=" + puName);

      Trace.out("Trying to get Repository");
      m_repository = RepositoryFactory.getInstance(puName, props).getRepository();

      Trace.out("Going to initialize repository");
      // A failure to audit repository initialisation is traced only. Setup continues and the
      // repository stays usable.
      try
      {
        m_repository.initRepos();
      } catch (AuditException e)
      {
        Trace.out(15, "Audit exception: " + e.getMessage());
      }

      Trace.out("Complete initializing repository");
    }
    catch (ACEException | HolderException | RepositoryFactoryException
            | ImageException | ImageTypeException
            | OSUserException | PersistenceException
            | RepositoryException | RoleException | SiteException e)
    {
      Trace.out(15, "%s: %s", e.getClass().getSimpleName(),
                e.getMessage());
      // Every repository setup failure is wrapped, leaving m_repository possibly assigned but not
      // initialised.
      throw new OperationException(e);
    }
  }


  /**
   * On a GHS container, marks the site as manually stopped; then closes the
   * repository's EntityManagerFactory.
   */
  public void stop()
  {
    if(m_repository != null)
    {
      if (m_containerType == ContainerType.GHS)
      {
        Trace.out("Update the repository entry to indicate user stopped RHPS");
        // Any failure while flagging the manual stop is traced and swallowed, so the
        // EntityManagerFactory below is still closed.
        try
        {
          String ghsName = RHPDeployOptions.getInstance().getClusterName();
          SiteFactory sfact = SiteFactory.getInstance (m_repository);
          Site site = sfact.fetchSite(ghsName);
          site.setIsManualStop(true);
          sfact.updateSite(site);
          Trace.out("Updated flag to indicate manual stop");
        }
        catch(Exception e)
        {
          Trace.out("Exception thrown while updating site");
        }
      }
      // Closed for every container type, not only GHS.
      m_repository.closeEMF();
    }
  }

  /*
   * rhp temp dir is created 
   */

  private void createTmpDir()
  {
    try
    {
      String rhptempDirStr = this.getRHPTempDir();
      Path rhptempDirPath = Paths.get(rhptempDirStr);

      // An existing directory is left as is, permissions included.
      if (!Files.isDirectory(rhptempDirPath))
      {
        Trace.out("RHP temp dir needs to be created.");
        // createDirectory makes only the last level, so the checkpoint directory must already
        // exist. Permissions are set explicitly because the mode at creation is subject to the
        // umask.
        Files.createDirectory(rhptempDirPath);
        Files.setPosixFilePermissions(rhptempDirPath,
             PosixFilePermissions.fromString("rwxrwxr-x"));
      }
      else
      {
        Trace.out("RHP temp dir is already present. Nothing to be done.");
      }
    }
    catch (IOException | OperationException e)
    {
      Trace.out(e.getClass().getName() + " : " + e.getMessage());
    }
  }

  private void createAuthDir()
  {
    try
    {
      String rhpAuthDirStr = GridHomeFactory.getInstance().getRHPBaseLoc();
      rhpAuthDirStr = rhpAuthDirStr + File.separator + "auth";
      Path rhpAuthDirPath = Paths.get(rhpAuthDirStr);
      if (!Files.isDirectory(rhpAuthDirPath))
      {
        Trace.out("RHP auth dir needs to be created.");
        // Only the "auth" level is created, so the base location must already exist.
        Files.createDirectory(rhpAuthDirPath);
        Files.setPosixFilePermissions(rhpAuthDirPath, 
             PosixFilePermissions.fromString("rwxrwxr-x"));
      }
      else
      {
        Trace.out("RHP auth dir is already present. Nothing to be done.");
      }
    }
    catch (SoftwareModuleException | IOException e)
    {
      Trace.out(e.getClass().getName() + " : " + e.getMessage());
    }
  }

  public ServerCommon getServerCommon()
  {
    return m_serverCommon;
  }

  public BaseCommonOperation getBaseCommonOperation()
  {
    return m_BcOp;
  }

  public CancelOperation getCancelOperation()
  {
    return m_CancelOp;
  }

  public ContainerType getContainerType()
  {
    return m_containerType;
  }

  GridHomeServer getGridHomeServer()
  {
    return m_ghs;
  }

  GridHomeClient getGridHomeClient()
  {
    return m_ghc;
  }

  String getClusterGUID()
  {
    return m_clusterGUID;
  }

  GHMBeanCommon getGHMBeanCommon()
  {
    return m_GHMBeanCommon;
  }


  RHPPref getRHPPref()
  {
    return m_prefs;
  }

  public Repository getRepository()
  {
    return m_repository;
  }


  public String getCachedRHPCUserPwd(String id)
  {
    return m_rhpcUserPwdCache.get(id);
  }

  public void addRHPCUserPwdToCache(String id, String pwd)
  {
    m_rhpcUserPwdCache.put(id, pwd);
  }

  public void removeRHPCUserPwdFromCache(String id)
  {
    m_rhpcUserPwdCache.remove(id);
  }

  /**
   * Gets the originating cluster for an operation by passing the opId.
   * @param id The operation id
   * @return the originating cluster for the operation id
   */
  public String getOriginatingCluster(String id)
  {
    return m_opMap.get(id);
  }

  /**
   * @return number of operations in progress
   */
  public int getOpCount()
  {
    return m_opMap.size();
  }

  /**
   * Creates a message listing the operations that are in progress.
   * @return string containing a "report"
   * @throws OperationException
   */
  public String getOpInfo() throws OperationException
  {
    try
    {
      Trace.out("Ongoing operations:");
      StringJoiner ops = new StringJoiner(LSEP);
      for (Map.Entry<String,String>op : m_opMap.entrySet())
      {
        String opInfo = null;
        // Only GHS and API containers consult the audit records. Other types, and audit entries
        // with no operation, fall back to the shorter OP_INFO2 form of id plus cluster.
        if (m_containerType == ContainerType.GHS ||
            m_containerType == ContainerType.API)
        {
          AuditFactory aFact = AuditFactory.getInstance(m_repository);
          Audit audit =  aFact.fetchInternalID(op.getKey());
          // An entry with no recorded operation leaves opInfo null, which selects the fallback
          // message below.
          if (audit.getOperation() != null)
          {
            opInfo = MessageBundle.getMessage(PrGhMsgID.OP_INFO, false,
                              new Object[] {audit.getId(),
                              audit.getOperation(),
                              audit.getEntity(),
                              op.getValue()});
          }
        }
        if (opInfo == null)
        {
          opInfo = MessageBundle.getMessage(PrGhMsgID.OP_INFO2, false,
                                            new Object[] {op.getKey(),
                                                          op.getValue()});
        }
        Trace.out(opInfo);
        ops.add(opInfo);
      }
      return ops.toString();
    }
    catch (AuditException | EntityNotExistsException | RepositoryException e)
    {
      Trace.out(15, "%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw new OperationException(e);
    }
  }

  /**
   * Maps the operation id to the originating cluster.
   * @throws OperationException if a different mapping already exists
   */
  public void setOriginatingCluster(String id, String cluster)
         throws OperationException
  {
    setOriginatingCluster(id, cluster, false);
  }
  
  /**
   * Maps the operation id to the originating cluster; when forced, a previous
   * mapping is replaced.
   * @throws OperationException if not forced and a different mapping already exists
   */
  public void setOriginatingCluster(String id, String cluster, boolean isForced)
         throws OperationException
  {
    String currVal = getOriginatingCluster(id);
    // Forced calls skip the comparison and overwrite whatever cluster was mapped, including none.
    if (isForced)
    {
      Trace.out("Forcefully attempting to alter the orig cluster from %s to %s",
                currVal, cluster);
    }
    else if (currVal != null)
    {
      Trace.out("Attempting to alter the orig cluster from %s to %s",
                currVal, cluster);
      // Setting the same cluster again for an id is allowed. Only a different value is refused
      // when not forced.
      if (!currVal.equals(cluster))
      {
        throw new OperationException(m_msgBndl.getMessage("1069", true,
                                  new Object[]{"GHOCI-setOriginatingCluster-1"}));
      }
    }
    m_opMap.put(id, cluster);
  }

  /**
   * Removes an operation entry from the map
   * @param id
   */
  public void removeOpFromTable(String id)
  {
    m_opMap.remove(id);
  }

  @Override
  public synchronized String serverVersion() throws GHException
  {
    return m_GHMBeanCommon.getGHVersion();    
  }

  private String getGHSHostName(String[] ghsHostPort) throws OperationException {
      return ghsHostPort[0];
  }

  private String getGHSPort(String[] ghsHostPort) throws OperationException{
    String ghsport = ghsHostPort[1];
    Trace.out("ghsport = " + ghsport);
    return ghsport;
  }

  private String getAdminUser() throws ClusterUtilException, GridHomeClientException
  {
    String clustername = m_ghc.getClusternameAlias();

    // An alias that is null or empty falls back to the local cluster name.
    if(clustername == null || clustername.isEmpty())
      clustername = new ClusterUtil().getClusterName();

    Trace.out("Clustername is :" + clustername);

    // The name is lower-cased, so alias "Prod1" gives user "ghc_prod1".
    String user = "ghc_" + clustername;

    return user.toLowerCase();
  }

  private String getGHSAdminPasswd() throws OperationException
  {
    return getGHSAdminPasswd(null);
  }

  private String getGHSAdminPasswd(String ghsClusterName) throws OperationException
  {
    String passwd=null;
    String remoteClusterName = null;

    try {

      // With no name given, the secret is looked up for the client's alias, or for the local
      // cluster name when the alias is null or empty. A given name is used as is, as for a peer
      // server.
      if (ghsClusterName == null) {
         String clusternameAlias = m_ghc.getClusternameAlias();
         if(clusternameAlias != null && !clusternameAlias.isEmpty())
           remoteClusterName = clusternameAlias;
         else
           remoteClusterName = new ClusterUtil().getClusterName();
      } else {
         remoteClusterName = ghsClusterName 	;
      }

      Trace.out("Getting the GHS admin password for the the client or peer server :" + remoteClusterName);

      CredentialsFactory cfact = CredentialsFactory.getInstance();

      passwd = cfact.getServerSecret(remoteClusterName);

    } catch (ManageableEntityException e) {
      throw new OperationException(e);
    } catch (ClusterUtilException e) {
    	throw new OperationException(e);
    }

    return passwd;
  }

  public String getRHPBootArea() throws OperationException
  {
    return getCheckpointDir() + FSEP + "rhpboot";
  }

  public String getRHPTempDir() throws OperationException
  {
    // Example: checkpoint dir "/u01/rhp/chkbase" gives "/u01/rhp/chkbase/rhptemp".
    return getCheckpointDir() + FSEP + "rhptemp";
  }

  public String getCheckpointDir() throws OperationException
  {
    try
    {
      // API containers take the directory from preferences. All others use the server's storage
      // path, so "/u01/rhp" gives "/u01/rhp/chkbase".
      if (m_containerType == ContainerType.API)
        return m_prefs.getCheckpointDir();
      else
        return m_ghs.getStoragePath() + FSEP + "chkbase";
    }
    catch (GridHomeServerException e)
    {
      Trace.out(15, "GridHomeServerException: %s",
                e.getMessage());
      throw new OperationException(e);
    }
  }

  public GridHomeFactory.RHPMode getRHPMode() throws OperationException
  {
    return m_mode;
  }

  public boolean isNoGIModeEnabled()
  {
    return m_isNoGIModeEnabled;
  }

  /**
   * Creates a connection with the GHS, gets passwords etc.
   * @return ServerProxy object to the GHS.
   * @throws OperationException
   */
  ServerProxy connect() throws OperationException, GridHomeClientException {
    
    try
    {
      Trace.out("Connecting to GHS");
      
      String ghsClusterName = m_ghc.getServerClusterName();
      
      ObjectName mbeanName = MBeanHelper.createServerMBeanName(
              m_GHMBeanCommon.getGHVersion(),
              ClientFactory.MBeanConstants.GHDOMAIN.value());
      
      // The host and port are cached on this instance across calls. They are looked up again only
      // when a connect attempt fails, so a moved server costs one failed attempt.
      if (ghsHostAndPort == null){
        Trace.out("First time, so we call getGHSHostPort");
        ghsHostAndPort = getGHSHostPort(ghsClusterName);
      }

      boolean success = false;
      int noOfException = 0;

      // One retry at most: the first OperationException refreshes the cached host and port and
      // loops again, a second one ends the loop with message 1558. It also catches a failure from
      // fetching the admin password, so that failure triggers the same refresh and retry.
      do  {
        
        try {
          
          m_serverProxy = ServerProxy.newInstance(getGHSHostName(ghsHostAndPort),
                  getGHSPort(ghsHostAndPort),
                  getAdminUser(),
                  getGHSAdminPasswd(),
                  mbeanName.toString());

          success = true;
          
        } catch (OperationException oe) {

          // The counter is incremented before the comparison, so the first failure makes it 1 and
          // keeps the loop going.
          if (++noOfException == 2){
            Trace.out(15, "Operation  exception: " + oe.getMessage());
            throw new OperationException(m_msgBndl.getMessage("1558", true), oe);
          }           

          Trace.out("ghsHostAndPort is not uptodate");
          ghsHostAndPort = getGHSHostPort(ghsClusterName);

        } catch (ClusterUtilException e) {

          Trace.out(15, "ClusterUtilException  exception: " + e.getMessage());
          throw new OperationException(e);

        }           

      } while (!success && noOfException == 1);           

      Trace.out("Obtained proxy to GHS");      
      
    }
    catch (GHException e)
    {
      Trace.out(15, " exception in connect: " + e.getMessage());
      throw new OperationException(m_msgBndl.getMessage("1558", true),e);
    }
    
    return m_serverProxy;
  }

  /**
   * This creates a ClientProxy object to communicate with GHC
   * @param ghcName
   * @return proxy to the GHC
   * @throws OperationException
   */  
  ClientProxy connectGHC(String ghcName) throws OperationException  {

    try
    {
      SiteFactory sfact = SiteFactory.getInstance (m_repository);
      Site ghcSite = sfact.fetchSite(ghcName);
      String ghcVersion = ghcSite.getghcVersion();
      Trace.out ("client version = " +ghcVersion);

      String hostname = ghcSite.getHostName();
      String hostIP = ghcSite.getHostIP();
      String port = ghcSite.getPort();
      String httpport = ghcSite.getHTTPPort();

      Trace.out ("Hostname %s Port %s IP %s HTTPPort %s", hostname, port, hostIP,
                  httpport);

      // A site record with no version falls back to this server's own version for the MBean name.
      ghcVersion = (ghcVersion == null) ? m_GHMBeanCommon.getGHVersion() : ghcVersion;
      Trace.out("Connecting to GHC %s with version %s",
                ghcName, ghcVersion);

      ObjectName mbeanName = MBeanHelper.createClientMBeanName(ghcVersion, 
              ClientFactory.MBeanConstants.GHDOMAIN.value());
      
      String [] ghcHostPort = getGHCHostPort(ghcName);
      boolean success = false;
      int noOfException = 0 ;

      ClientProxy clProxy=null;
      
      do  {

        try{
          
          clProxy = ClientProxy.newInstance(getGHCHostName(ghcHostPort),
                  getGHCPort(ghcHostPort),
                  getGHCAdminUser(ghcName),
                  getGHCAdminPasswd(ghcName),
                  mbeanName.toString(),
                  getGHCHostIP(ghcHostPort),
                  getGHCHTTPPort(ghcHostPort));

          Trace.out("Obtained proxy to GHC");
          success = true;
  
        } catch(OperationException e) {

          // Only a failure caused by a SecurityException earns the single retry with a fresh host
          // and port. Any other cause, or a second failure, is rethrown at once with message 1313.
          boolean isSecurityExc  = isCausedBy(e, SecurityException.class);

          // Short-circuit order matters: the counter is always incremented, even when the cause
          // check alone decides to throw.
          if (++noOfException == 2 || !isSecurityExc){  
            Trace.out(15, "connect to GHC failed due to %s : %s",
                      e.getClass().getSimpleName(),e.getMessage());
            throw new OperationException(m_msgBndl.getMessage("1313", true), e);
          }

          Trace.out("ghcHostPort is not uptodate");
          ghcHostPort = getGHCHostPort(ghcName);

        }
        
      } while (!success && noOfException == 1);
     
      Trace.out("Obtained proxy to GHC");
      
      return clProxy;

    }
    catch (GHException | SiteException
        | RepositoryException | EntityNotExistsException e)
    {
      Trace.out(15, "connect to GHC failed due to %s : %s",
                e.getClass().getSimpleName(),e.getMessage());
      throw new OperationException(m_msgBndl.getMessage("1313", true), e);
    }
  }

  PeerServerProxy connectPeerRHPS(String peerServerName) throws OperationException  {

    try
    {
      SiteFactory sfact = SiteFactory.getInstance (m_repository);
      Site peerServerSite = sfact.fetchSite(peerServerName);
      String peerServerVersion = peerServerSite.getghcVersion();
      Trace.out ("client version = " + peerServerVersion);

      // A peer site with no version falls back to this server's own version.
      peerServerVersion = (peerServerVersion == null) ? m_GHMBeanCommon.getGHVersion() : peerServerVersion;
      Trace.out("Connecting to Peer GHS %s with version %s",
                peerServerName, peerServerVersion);

      ObjectName mbeanName = MBeanHelper.createPeerServerMBeanName(peerServerVersion, 
              ClientFactory.MBeanConstants.GHDOMAIN.value());
      
      String [] peerGHSHostPort = getGHSHostPort(peerServerName, true);
      boolean success = false;
      int noOfException = 0 ;

      PeerServerProxy psProxy=null;
      
      do  {

         try{
           
           psProxy = PeerServerProxy.newInstance(getGHSHostName(peerGHSHostPort),
                   getGHSPort(peerGHSHostPort),
                   "ghc_" + peerServerName.toLowerCase(),
                   getGHSAdminPasswd(peerServerName),
                   mbeanName.toString());
           
           Trace.out("Obtained proxy to Peer GHS");
           success = true;
  
         } catch (OperationException e) {

           // Same retry rule as for a client: one retry, and only when the cause is a
           // SecurityException. The peer's host and port are looked up again before retrying.
           boolean isSecurityExc  = isCausedBy(e, SecurityException.class);

           if (++noOfException == 2 || !isSecurityExc){
             Trace.out(15, "GH exception in connect to peer GHS: "+ e.getMessage());
             throw new OperationException(m_msgBndl.getMessage("1558", true), e);
           }
           
           Trace.out("ghsHostAndPort is not uptodate");
           peerGHSHostPort = getGHSHostPort(peerServerName, true);
         }
      } while (!success && noOfException == 1);
     
      return psProxy;
      
    }
    catch (GHException | SiteException
        | RepositoryException | EntityNotExistsException e)
    {
      Trace.out(15, "GH exception in connect to peer GHS: "+ e.getMessage());
      throw new OperationException(m_msgBndl.getMessage("1558", true),e);
    }


  }

  private String getGHCHostName(String[] ghcHostPort) throws OperationException {
    return ghcHostPort[0];
  }

  private String  getGHCHostIP(String [] ghcHostPort) {
    try {

      // Entry 2 is optional. A shorter array yields null instead of an exception.
      return ghcHostPort[2];

    } catch (ArrayIndexOutOfBoundsException e) {

      Trace.out(15, "Unable to retrieve Host IP. "
              + e.getClass().getName() + " thrown with error " + e.getMessage());
      return null;
    }    
  }
  
  private String getGHCPort(String[] ghcHostPort) throws OperationException {
    String ghcport = ghcHostPort[1];
    Trace.out("ghcport = " + ghcport);
    // A null port falls back to the fixed default string.
    if(ghcport!= null)
      return ghcport;
    else
      return "23795";
  }

  private String getGHCHTTPPort(String[] ghcHostPort) {
     try {

       // Entry 3 is optional, and a missing HTTP port yields null.
       return ghcHostPort[3];

     } catch (ArrayIndexOutOfBoundsException e) {

       Trace.out(15, "unable to retrieve Host Http Port. "
              + e.getClass().getName() + " thrown with error " + e.getMessage());
       return null;

     }
  }

  private String getGHCAdminUser(String clientName) {
  	return "jwcadmin";
  }

  private String getGHCAdminPasswd(String clientName) throws OperationException
  {
    String password = m_serverCommon.getPassword(clientName, false);
    // The stored password must contain a colon. The field between the first colon and any next one
    // is returned, and without a colon the index fails.
    String passarr[] = password.split(":");
    return passarr[1];
  }

  /**
   * Front Operation facility that handles Role operations
   * @param params
   * @param args
   * @return String output of the role operation
   * @throws GHException
   */
  @Override
  public String addRole(String params, String args) throws GHException
  {
    try
    {
      OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);

      RoleOperation roleOp = opFact.getRoleOperation(params, args);

      return roleOp.add();

    } catch (GHCommonException e)
    {
      Trace.out(15, "GHCommon exception: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
    } catch (OperationException e)
    {
      Trace.out(15, "Operation exception: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
    }
  }

  /**
   * Front Operation facility that handles Role operations
   * @param params
   * @param args
   * @return String output of the role operation
   * @throws GHException
   */
  @Override
  public String configRole(String params, String args) throws GHException
  {
    try
    {
      OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);

      RoleOperation roleOp = opFact.getRoleOperation(params, args);

      // The config action reports the role by running a query.
      return roleOp.query();

    } catch (GHCommonException e)
    {
      Trace.out(15, "GHCommon exception: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
    } catch (OperationException e)
    {
      Trace.out(15, "Operation exception: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
    }
  }

  /**
   * Front Operation facility that handles Role operations
   * @param params
   * @param args
   * @return String output of the role operation
   * @throws GHException
   */
  @Override
  public String deleteRole(String params, String args) throws GHException
  {
    try
    {
      OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);

      RoleOperation roleOp = opFact.getRoleOperation(params, args);

      return roleOp.delete();

    } catch (GHCommonException | OperationException e)
    {
      Trace.out(15, "delete role failed due to %s : %s",
                            e.getClass().getSimpleName(), e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
    }
  }
}
