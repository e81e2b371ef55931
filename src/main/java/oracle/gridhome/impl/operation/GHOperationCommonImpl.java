package oracle.gridhome.impl.operation;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.cert.CertificateEncodingException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import oracle.cluster.asm.DiskGroup;
import oracle.cluster.common.Cluster;
import oracle.cluster.common.CommonFactory;
import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.gridhome.GridHomeClient;
import oracle.cluster.gridhome.GridHomeException;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.gridhome.GridHomeServer;
import oracle.cluster.gridhome.GridHomeServerException;
import oracle.cluster.gridhome.RHPDeployOptions;
import oracle.cluster.gridhome.RHPPref;
import oracle.cluster.gridhome.RHPPrefException;
import oracle.cluster.impl.gridhome.GridHomeCommonImpl;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.jwccred.common.ClientException;
import oracle.cluster.jwccred.common.StoreException;
import oracle.cluster.jwccred.seckeys.CertificateManager;
import oracle.cluster.jwccred.seckeys.CertificateManagerFactory;
import oracle.cluster.logger.TraceLogger;
import oracle.cluster.resources.PrCcMsgID;
import oracle.cluster.util.EnumConstNotFoundException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.container.GHException;
import oracle.gridhome.container.GHMBeanCommon;
import oracle.gridhome.impl.common.FileAndDirectoryException;
import oracle.gridhome.impl.common.FileAndDirectoryUtil;
import oracle.gridhome.impl.common.HelperMap;
import oracle.gridhome.impl.common.HelperMapException;
import oracle.gridhome.operation.GHOperationCommon;
import oracle.gridhome.repository.JobSchedulerFactory;
import oracle.gridhome.repository.Repository;
import oracle.ops.mgmt.cluster.ClusterCmd;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.FullVersionException;
import oracle.ops.mgmt.cluster.RemoteFileOperationException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.has.ClusterUtil;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nodeapps.IPAddressException;
import oracle.ops.mgmt.trace.Trace;
import oracle.rhp.oci.common.SDKConfig;

/**
 * Shared setup for grid home operations. The constructors pick the container type (GHS, GHC or
 * API), set up the repository and preferences, and start background threads that depend on that
 * type.
 */
public class GHOperationCommonImpl implements GHOperationCommon
{

  /**
   * Runs for the life of the process once started. An interrupt or a HelperMapException ends the
   * thread by rethrowing it as a RuntimeException, and after that neither the node list sync nor
   * the idle cleanup runs again.
   */
  private class AdminHelperPoll extends Thread
  {
      public void run() throws RuntimeException
      {
        // we want to remove idle resources every two hours
        // and we want to sync the node list of our helper map
        // every minute.
        int count = 0;

        Trace.out("inside AdminHelperPoll run method");
        try
        {
            while (true)
            {
                Trace.out("Will sleep for 1 min");
                Thread.sleep(60 * 1000);
                count++;

                Trace.out("count: " + count);
                // The counter goes back to zero, so cleanup repeats every 120 one-minute passes.
                // In that pass the cleanup runs before the node list sync.
                if (count >= 120)
                {
                    count = 0;
                    Trace.out("Removing idle resources...");
                    m_helperMap.removeIdleResources();
                }
                Trace.out("Updating node list of helper map ...");
                m_helperMap.syncNodeList();
            }
        }
        catch (InterruptedException e)
        {
            throw new RuntimeException(e);
        }
        catch (HelperMapException e)
        {
            throw new RuntimeException(e);
        }
    }
  }

  /**
   * Each constant's token equals its own name.
   */
  public enum ContainerType
  {
    NONE ("NONE"),
    GHS ("GHS"),
    GHC ("GHC"),
    API ("API");

    private String m_type;

    /**
     * Matching ignores case, so "ghs" yields GHS. A null or unknown value never matches and raises
     * EnumConstNotFoundException carrying that value.
     */
    public static ContainerType getEnumMember(String type) throws EnumConstNotFoundException
    {

      for (ContainerType command : ContainerType.values())
      {

        if (command.m_type.equalsIgnoreCase(type))
        {

          return command;
        }
      }
      throw new EnumConstNotFoundException(PrCcMsgID.INVALID_PARAM_VALUE,
          new Object[] { type });
    }

    ContainerType(String type)
    {
      m_type = type;
    }

    @Override
    public String toString()
    {
      return m_type;
    }
    }


  private String m_SystemID = null;

  private GHMBeanCommon m_GHMBeanCommon;

  private Repository m_repository = null;

  private GridHomeServer m_ghs;

  private GridHomeClient m_ghc;

  private String m_clusterGUID = null;

  private MessageBundle m_msgBndl;

  private ContainerType m_containerType = ContainerType.GHS;

  private ServerCommon m_serverCommon = null;

  private BaseCommonOperation m_BcOp = null;

  private CancelOperation m_CancelOp = null;

  private ServerProxy m_serverProxy = null;

  private static final String LSEP = System.getProperty("line.separator");

  private static final String CONTAINER_ADMIN = "jwcadmin";

  private String[] ghsHostAndPort = null;

  private HelperMap m_helperMap = null;

  private ActiveOperationTable m_activeOperationTable = null;

  private static JobSchedulerFactory m_jobSchedulerFac = null;

  private String m_jobResultsLoc = null;

  private GridHomeFactory.RHPMode m_mode = null;

  private static final String CHECKPT_BASE_DIR  = "chkbase";  // Checkpoint base directory

  protected final static String RHPBOOT_DIR  = "rhpboot";

  //name of metadata file for the rhpboot directory
  private static final String RHPBOOT_META_FILE  = ".rhpbootmeta";

  // include list for the rhpboot directory, relative to the CRS home
  protected static final String RHPBOOT_INCL_PATH = "srvm/admin/rhpboot.incl";

  private final static String RHPTEMP_DIR = "rhptemp";
  /**
   * Symbolic form of mode 775: owner and group get full access, others get read and execute.
   */
  private final static String RHPTEMP_PERMS = "rwxrwxr-x";

  protected final static String TMP_PATH = "/tmp";
  public final static long JOB_SCHEDULER_POLL_TIMER_OFFSET = 30000;

  // store preferences
  private RHPPref m_prefs = null;

  private static final String CHECKPT_VOLNAME = "ghchkpt";
  private final String RHPC_AUTH_PLUGIN = "rhpcauth";

  private static final String FSEP = File.separator;

  private static final String JOB_EXEC_DETAILS_START            = "======================JOB_EXECUTION_DETAILS_START======================";
  private static final String JOB_EXEC_DETAILS_END              = "=======================JOB_EXECUTION_DETAILS_END=======================";

  private final int           MAX_RETRY = 2;

  /**
   * 50 * 1024 * 1024 = 52,428,800 bytes.
   */
  private final static int    m_maxLogOutputSize  = 50*1024*1024; // 50 MB
  private final static int    m_maxLogOutputFiles = 20;

  static final String DMS_AGENT_PROP_FILENAME = "dmsagent.prop";
  static final String DMS_AGENT_HEARTBEATJOBID_PROPERTY  = "HEARTBEAT_JOB_ID";
  static final long   DMS_AGENT_JOB_INTERVAL           = 20000;
  protected boolean m_crossPlatformCheckDone = false;
  protected boolean  m_isCrossPlatform = false;
  protected boolean m_crossPlatformGI = false;
  protected String m_targetPlatform = null;
  protected boolean m_isNoGIModeEnabled = false;

  private Map<String, String> m_rhpcUserPwdCache = new HashMap<String, String>();
  private Map<String, String> m_opMap = new HashMap<String, String>();
  private static TraceLogger s_tlogger = null;
  protected String m_version  = "";
  protected String m_fullVersion  = "";
  protected String m_label  = "";

  private final String RHPCAUTH_PACKAGE = "oracle.cluster.impl.remote.rhpcauth";
  private final String PKG_ARG = "auth_package";

  static final  String JOB_ATTR_IMAGE_NAME   = "imageName";
  static final  String JOB_ATTR_WC_NAME      = "workingCopyName";
  static final  String JOB_ATTR_DB_NAMES     = "dbUniqueNames";
  static final  String JOB_ATTR_TARGET_IDS   = "targetIds";
  static final  String JOB_ATTR_DB_NAME      = "dbUniqueName";
  static final  String JOB_ATTR_TARGET_ID    = "targetId";
  static final  String JOB_ATTR_CLUSTER_ID   = "vmClusterId";

  /**
   * Regex that matches one or more consecutive whitespace characters.
   */
  static final        String SPACES                        = "\\s+";
  static final        int    CMD_VERB_NOUN_INDEX           = 3;

  public GHOperationCommonImpl() throws OperationException
  {
    this(null, null);
  }
  public GHOperationCommonImpl(String logLocation, String connStr) throws OperationException {
    this(logLocation, connStr, null);
  }
  /**
   * Chooses local, API or plain mode from the preferences and factory. Only the local and API
   * paths set up a repository.
   */
  public GHOperationCommonImpl(String logLocation, String connStr, String prefFileLoc) throws OperationException
  {
    Trace.out("GHOperationCommonImpl");

    m_msgBndl = MessageBundle.getMessageBundle("PrGo");
    try{
        // A non-null connStr always loads the default preferences, and prefFileLoc is then
        // ignored.
        if (connStr == null && prefFileLoc == null) {
            m_prefs = RHPPref.getInstance(true);
        } else if (connStr == null && prefFileLoc != null) {
            // prefFileLoc contains full path to pref file.
            m_prefs = RHPPref.getInstance(prefFileLoc);
        } else {
            m_prefs = RHPPref.getInstance();
        }
    }catch (RHPPrefException e){
        Trace.out(e.getClass().getName() + " : " + e.getMessage());
        throw new OperationException(e);
    }

    // A null preference mode counts as not API.
    boolean apiMode = m_prefs.getRHPMode() != null && m_prefs.getRHPMode().toString().equals(ContainerType.API.toString());
    Trace.out("is API Mode:"+apiMode);

    boolean localMode = false;
    if(!apiMode){
        try {
            GridHomeFactory ghFactory = GridHomeFactory.getInstance();
            // Local mode needs factory mode LOCAL with no RHPS local instance present alongside a
            // container. If the factory lookup fails, localMode stays false and the next branch
            // runs.
            localMode = (ghFactory.getRHPMode() == GridHomeFactory.RHPMode.LOCAL &&
                         !ghFactory.isRHPSLocalPresentWithContainer());
        } catch (SoftwareModuleException e) {
            Trace.out(12, "%s: %s", e.getClass().getSimpleName(), e.getMessage());
        }
    }
    // When Mode is not API or LOCAL
    if(!apiMode && !localMode){
      try
      {
        m_msgBndl = MessageBundle.getMessageBundle("PrGo");

        GridHomeFactory ghFact = GridHomeFactory.getInstance();
        m_mode = ghFact.getRHPMode();
      }
      catch (SoftwareModuleException e)
      {
        Trace.out(12, "%s: %s", e.getClass().getSimpleName(), e.getMessage());
      }
    }
    else if (localMode)
    {
      try
      {
        // Repository initialization output goes to a file in the log location
        PrintStream origOut = System.out;
        PrintStream origErr = System.err;
        String fileName = "rhpReposInit.out";
        // Without a log location the temporary location is used. The file is opened for append, so
        // output from earlier starts is kept.
        String traceFileName = (logLocation == null ? getTempLocation() : logLocation)
            + File.separator + fileName;
        PrintStream tmpOut = new PrintStream(new BufferedOutputStream(
            new FileOutputStream(traceFileName, true)));
        // Both streams point at the file only around initRepository and are put back right after
        // it.
        System.setOut(tmpOut);
        System.setErr(tmpOut);
        connStr = m_prefs.getConnDesc();
        Trace.out("Conn Desc: " + connStr);
        initRepository();
        System.setOut(origOut);
        System.setErr(origErr);

        // This constructor never sets m_GHMBeanCommon, so a null is passed here, and ServerCommon
        // gets no grid home server.
        m_BcOp = new BaseCommonOperation(m_GHMBeanCommon, this);
        m_CancelOp = new CancelOperation(this);
        m_serverCommon = new ServerCommon(m_repository, m_msgBndl, null,
            m_BcOp, this);
      }
      catch (FileNotFoundException | OperationException | GridHomeServerException e)
      {
        Trace.out(15, "%s: %s", e.getClass().getSimpleName(), e.getMessage());
        throw new OperationException(e);
      }
    }
    else
    {
      m_containerType = ContainerType.API;
      try
      {
        Trace.out("ContainerType.API");
        // Repository initialization output goes to a file in the log location
        PrintStream origOut = System.out;
        String fileName = "rhpReposInit.out";
        String traceFileName = (logLocation == null ? getTempLocation() : logLocation)
            + File.separator + fileName;
        // Only stdout goes to the file in API mode; stderr stays where it was.
        System.setOut(new PrintStream(new BufferedOutputStream(
            new FileOutputStream(traceFileName, true))));
        initRepository(connStr);
        System.setOut(origOut);
      }
      catch (FileNotFoundException | OperationException e)
      {
        Trace.out(15, "%s: %s", e.getClass().getSimpleName(), e.getMessage());
        throw new OperationException(e);
      }
      Trace.out(" Creating Temp ");
      // Of the three paths in this constructor, only API mode creates the tmp and auth
      // directories.
      createTmpDir();
      createAuthDir();
    }
  }

  /**
   * Returns this object itself, not a new or shared instance.
   */
  public GHOperationCommonImpl getInstance()
  {
    return this;
  }

  /**
   * Tries the server role first. A NotExistsException anywhere in that block switches to the
   * client role, which registers this cluster with the server.
   */
  public GHOperationCommonImpl(GHMBeanCommon ghmbeancommon)
      throws OperationException
  {
    this.m_GHMBeanCommon = ghmbeancommon;
    try
    {
      m_msgBndl = MessageBundle.getMessageBundle("PrGo");

      GridHomeFactory ghFact = GridHomeFactory.getInstance();
      try
      {
        m_mode = ghFact.getRHPMode();
        m_isNoGIModeEnabled = ghFact.isNOGIModeEnabled();
        Trace.out("NO GI mode enabled " + m_isNoGIModeEnabled);

        // Throws NotExistsException when no grid home server is configured
        m_ghs = ghFact.getGridHomeServer();
        m_containerType = ContainerType.GHS;

        try{
            m_prefs = RHPPref.getInstance();
        }catch (RHPPrefException e){
            Trace.out(e.getClass().getName() + " : " + e.getMessage());
            throw new OperationException(e);
        }

        String url = null;
        RHPPref.RepositoryType reposType = null;
        // An upgrade in progress, finished or with the repository already moved means the server's
        // connection description and the Derby type are used. Otherwise both stay null.
        if (!m_isNoGIModeEnabled && m_ghs!= null && (m_ghs.isRHPSUpgrade() || m_ghs.isReposUpgDone() || m_ghs.isRHPSUpgradeComplete()))
        {
            Trace.out("Setting Derby connection details");
            // Service container + upgrade + repos in derby => set up the connection description and use DERBY repos type.
            url = m_ghs.getConnDesc();
            reposType = RHPPref.RepositoryType.DERBY;
        }
        initRepository(reposType, url);
        m_version = new Version().toString();
        setLabel();
        setFullVersion();

        m_jobResultsLoc = m_ghs.getScheduledJobsResultsBase();
        // The rhpboot refresh is skipped in no-GI mode, for a local RHPS and during an upgrade.
        // Its failures are only traced, and startup goes on without it.
        if (!m_isNoGIModeEnabled && (!m_ghs.isLocalRHPS()) && (!m_ghs.isRHPSUpgrade()))
        {
            try{
                Util util = new Util();

                String rhpBootDirStr = getRHPBootArea();
                String rhpBootMetaFileStr = rhpBootDirStr + File.separator + RHPBOOT_META_FILE;

                // If the meta file records a different CRS home, the rhpboot
                // directory is removed and copied again
                File rhpBootMetaFile = new File(rhpBootMetaFileStr);
                FileAndDirectoryUtil rhpBootMeta = new FileAndDirectoryUtil(rhpBootMetaFileStr);

                String crsHome = RHPDeployOptions.getInstance().getCRSHome();
                String localHost = RHPDeployOptions.getInstance().getLocalNodeName();

                boolean rhpBootExists = false;

                FileAndDirectoryUtil rhpBootDir = new FileAndDirectoryUtil(rhpBootDirStr);
                Trace.out("Checking if rhp boot meta file exists...");
                if (rhpBootMetaFile.exists()) {
                    String content = rhpBootMeta.readFile();
                    // Both sides are trimmed, so a trailing newline in the meta file still counts
                    // as a match.
                    if (content.trim().equals(crsHome.trim())){
                        Trace.out("rhpBoot directory already exists. Continue...");
                        rhpBootExists = true;
                    } else {
                        Trace.out("rhpBoot directory is out of date. Need to copy again");
                        rhpBootDir.removeDir(util.getCRSUser(), new String[] {localHost});
                    }
                }

                if (!rhpBootExists)
                {
                  Trace.out("rhpboot directory will need to be created");
                  // The result is not checked. If the directory already exists, this does nothing.
                  new File(rhpBootDirStr).mkdir();

                  String tmpLoc = getTempLocation();
                  if (tmpLoc == null || tmpLoc.isEmpty())
                  {
                      // The fallback ends with a separator, giving "/tmp/".
                      tmpLoc = TMP_PATH + File.separator;
                  }

                  ClusterCmd clusterCmd = new ClusterCmd();
                  clusterCmd.transferDirStructureToNodes(crsHome.trim(),
                      new String[] {localHost}, crsHome,
                      crsHome + File.separator + RHPBOOT_INCL_PATH , null,
                      tmpLoc, new String[]{rhpBootDirStr});

                  // The meta file is written only after the transfer succeeds. If the copy fails,
                  // no meta file is left, and the next start tries again.
                  rhpBootMeta.writeFile(crsHome);
                }
            }catch(UtilException | RemoteFileOperationException | ClusterException e){
                Trace.out(e.getClass().getName() + " : " + e.getMessage());
            }catch ( FileAndDirectoryException e ){
              Trace.out(e.getClass().getName() + " : " + e.getMessage());
          }catch (OperationException  e){
            Trace.out(e.getClass().getName() + " : " + e.getMessage());
          }
        }

        // Create a tmp dir on this node.
        createTmpDir();

        // Create a auth dir on this node
        createAuthDir();
      }

      catch (NotExistsException ne)
      {
        try
        {
          m_ghc = ghFact.getGridHomeClient();
          m_containerType = ContainerType.GHC;

          CommonFactory commonFactory = CommonFactory.getInstance();
          Cluster curCluster = commonFactory.getCluster();
          String clusterName = curCluster.getName();

          String clusternameAlias = m_ghc.getClusternameAlias();
          // A non-empty alias replaces the real cluster name in the registration.
          if ((clusternameAlias != null) && !clusternameAlias.isEmpty())
          {
          clusterName = clusternameAlias;
          }

          String userName = new Util().getCurrentUser();
          String version = new Version().toString();

          String hostIP = InetAddress.getLocalHost().getHostAddress();

          // Sent as "canonicalHostName|ipAddress" in a single value.
          String hostNameAndIP = InetAddress.getLocalHost()
          .getCanonicalHostName()
          + "|" + hostIP;

          String httpPort = m_ghc.getHTTPSPort();
          // Sent as "port|httpsPort" in a single value.
          String ports = m_ghc.port() + "|" + httpPort;

          String subnet = getSubnet();
          // get the full version
          String fullVersion = "";
          // If the full version can't be read, an empty string is registered in its place.
          try
          {
            fullVersion = oracle.ops.mgmt.cluster.Cluster.getFullVersion()
            .toString();

            Trace.out("Full version of cluster:" + clusterName
                + " is:" + fullVersion);
          }
          catch (FullVersionException ex)
          {
            Trace.out("Unable to fetch the full version of the cluster",
                ex);
          }

          ClusterUtil clUtil = new ClusterUtil();
          m_clusterGUID = clUtil.getClusterGUID();

          Trace.out("clusterName %s \n version  %s \n ghchostname %s \n ghcport %s\n Subnet %s \n Cluster GUID %s\n",clusterName, version, hostNameAndIP, ports, subnet, m_clusterGUID);
          // Create a hashtable to hold all the params.
          HashMap<String, String> params = new HashMap<String, String>();
          params.put(InternalParameter.CLUSTERNAME.toString(), clusterName);
          params.put(InternalParameter.USERNAME.toString(), userName);
          params.put(InternalParameter.VERSION.toString(), version);
          params.put(InternalParameter.FULL_VERSION.toString(), fullVersion);
          params.put(InternalParameter.GHC_HOST.toString(), hostNameAndIP);
          params.put(InternalParameter.GHC_PORT.toString(), ports);
          params.put(InternalParameter.SUBNET.toString(), subnet);
          params.put(InternalParameter.CLUSTER_GUID.toString(), m_clusterGUID);
          CertificateManager cm = CertificateManagerFactory
          .getCRSCertificateManager(
          GridHomeCommonImpl.getRhpCertname(),
          null);

          // The root certificate's DER encoding is sent as Base64 text.
          String rhpcCertificate = Base64
          .getEncoder()
          .encodeToString(
          cm.getRootPublicCertificate()
          .getTrustedCertificate()
          .getEncoded());
          params.put(InternalParameter.CLUSTER_CERT.toString(),
          rhpcCertificate);

          // A disk group is optional. Without one, the DISKGROUPNAME key is left out of the map.
          try
          {
            DiskGroup diskGroup = m_ghc.diskGroup();
            if (diskGroup != null)
            {
              String diskGroupName = diskGroup.getUserAssignedName();
              Trace.out("DiskGroupName is "+ diskGroupName);
              params.put(InternalParameter.DISKGROUPNAME.toString(), diskGroupName);
            }
          }
          catch (NotExistsException e)
          {
            Trace.out(12, "GHC is not configured with a disk group " + e.getMessage());
          }

          Trace.out("Calling Register endpoints....");
          // Both calls receive the map's string form. Registration comes first, and only then are
          // this cluster's active operations cleared.
          registerEndPoint(params.toString());

          removeAllFromActiveOT(params.toString());
         Trace.out("All active ops for this cluster got removed.");

        }
        catch (ClientException | ClusterUtilException | GHException
            | IPAddressException | StoreException
            | UnknownHostException | GridHomeException |
            CertificateEncodingException | UtilException |
            oracle.cluster.common.ClusterException e2)
        {
          Trace.out(12, "%s: %s",e2.getClass().getSimpleName(), e2.getMessage());
          throw new OperationException(e2);
        }
        catch (NotExistsException e)
        {
          Trace.out(15, "NotExists exception: %s", e.getMessage());
          throw new RuntimeException(e);
        }
        catch (ManageableEntityException e)
        {
          Trace.out(15, "ManageableEntity exception: %s", e.getMessage());
          throw new OperationException(e);
        }
      }
      // Runs for both roles. In the client role m_ghs is still null when passed to ServerCommon.
      m_BcOp = new BaseCommonOperation(m_GHMBeanCommon, this);
      m_CancelOp = new CancelOperation(this);

      m_serverCommon = new ServerCommon(m_repository, m_msgBndl, m_ghs,
          m_BcOp, this);

      // The helper map and its polling thread exist only outside no-GI mode, so m_helperMap stays
      // null there.
      if (!m_isNoGIModeEnabled)
      {
        // Initialize group helper map
        Trace.out("Initializing the helper map");
        m_helperMap = HelperMap.getInstance();
        Trace.out("Start polling mechanism");
        AdminHelperPoll poll = new AdminHelperPoll();
        poll.start();
        Trace.out("Polling started");
      }

      // Only GHS need the job scheduler initilization
      if (m_containerType == ContainerType.GHS)
      {
          Trace.out("Start job scheduler polling thread");
          // The scheduler must be initialized before its poll thread starts and before the DMS job
          // is registered with it.
          initializeJobSchedulerThread();
          if (isZDMCSService()) {
            Trace.out("Registering region");
            SDKConfig.registerRegionWithIMDS();
          }

          JobSchedulerPoll jobSchedulerPoll = new JobSchedulerPoll();
          jobSchedulerPoll.start();
          Trace.out("Job Scheduler thread started.");

          // Register with scheduler for refreshing DMS heartbeat file.
          registerDmsAgentJob();

          // Syncing with client clusters starts only after the scheduler is running.
          m_activeOperationTable = ActiveOperationTable.getInstance(this, m_msgBndl);
          Trace.out("Active ops table initialized, will sync the table from client clusters");
          m_activeOperationTable.startSync();
          Trace.out("Active ops table is being synced with client  clusters.");
      }
    }
    catch (HelperMapException | SoftwareModuleException | OperationException e)
    {
      Trace.out(15, "%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw new OperationException(e);
    }
  }

  public void setContainerType(ContainerType cType)
  {
    this.m_containerType = cType;
  }

  private void initRepository() throws OperationException
  {
      initRepository(null);
  }

  private void initRepository(String connStr) throws OperationException {
    initRepository(null, connStr);
  }

}
