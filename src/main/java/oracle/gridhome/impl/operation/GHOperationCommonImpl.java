package oracle.gridhome.impl.operation;

import com.fasterxml.jackson.databind.ObjectMapper;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.PosixFilePermissions;
import java.security.cert.CertificateEncodingException;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Scanner;
import java.util.Set;
import java.util.StringJoiner;
import java.util.UUID;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import javax.management.ObjectName;
import oracle.cluster.adminhelper.AdminHelperException;
import oracle.cluster.adminhelper.AdminResult;
import oracle.cluster.asm.ASMFactory;
import oracle.cluster.asm.DiskGroup;
import oracle.cluster.asm.Volume;
import oracle.cluster.cmdtools.OIFCFGResult;
import oracle.cluster.common.Cluster;
import oracle.cluster.common.CommonFactory;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.common.ProgressListener;
import oracle.cluster.common.ProgressListenerException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.crs.CRSException;
import oracle.cluster.deployment.ClusterwareInfo;
import oracle.cluster.gns.GNSException;
import oracle.cluster.gns.GNSFactory;
import oracle.cluster.gridhome.GridHomeClient;
import oracle.cluster.gridhome.GridHomeClientException;
import oracle.cluster.gridhome.GridHomeException;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.gridhome.GridHomeServer;
import oracle.cluster.gridhome.GridHomeServerException;
import oracle.cluster.gridhome.RHPDeployOptions;
import oracle.cluster.gridhome.RHPPref;
import oracle.cluster.gridhome.RHPPrefException;
import oracle.cluster.gridhome.apis.actions.collection.ClusterTarget;
import oracle.cluster.gridhome.apis.actions.collection.CollectionActions;
import oracle.cluster.gridhome.apis.actions.collection.DatabaseTarget;
import oracle.cluster.gridhome.apis.actions.collection.ManageTargetParams;
import oracle.cluster.gridhome.apis.actions.collection.Target;
import oracle.cluster.gridhome.apis.actions.job.JobErrorDetails;
import oracle.cluster.gridhome.client.ClientFactory;
import oracle.cluster.gridhome.client.GridHomeActionException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.gridhome.client.InvalidActionArgumentException;
import oracle.cluster.gridhome.credentials.CredentialsFactory;
import oracle.cluster.impl.crs.CRSFactoryImpl;
import oracle.cluster.impl.crs.CRSResourceImpl;
import oracle.cluster.impl.crs.ResourceAttribute;
import oracle.cluster.impl.crs.ResourceLiterals;
import oracle.cluster.impl.crs.ResourceType;
import oracle.cluster.impl.gridhome.GridHomeCommonImpl;
import oracle.cluster.impl.gridhome.GridHomeServerImpl;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.impl.gridhome.credentials.UserAuthElem;
import oracle.cluster.impl.gridhome.credentials.UserAuthImpl;
import oracle.cluster.impl.network.SubnetImpl;
import oracle.cluster.install.InstallException;
import oracle.cluster.jwccred.common.ClientException;
import oracle.cluster.jwccred.common.StoreException;
import oracle.cluster.jwccred.seckeys.CertificateManager;
import oracle.cluster.jwccred.seckeys.CertificateManagerFactory;
import oracle.cluster.logger.FileOutput;
import oracle.cluster.logger.TraceLogger;
import oracle.cluster.logger.TraceLoggerFactory;
import oracle.cluster.network.Subnet;
import oracle.cluster.nodeapps.Network;
import oracle.cluster.nodeapps.NetworkException;
import oracle.cluster.nodeapps.NodeAppsFactory;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.resources.PrCcMsgID;
import oracle.cluster.resources.PrCgMsgID;
import oracle.cluster.util.EnumConstNotFoundException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.common.GHCommonException;
import oracle.gridhome.container.GHException;
import oracle.gridhome.container.GHMBeanCommon;
import oracle.gridhome.impl.common.FileAndDirectoryException;
import oracle.gridhome.impl.common.FileAndDirectoryUtil;
import oracle.gridhome.impl.common.HelperMap;
import oracle.gridhome.impl.common.HelperMapException;
import oracle.gridhome.impl.common.SuperUserCmd;
import oracle.gridhome.impl.common.UserAuthImplNoGI;
import oracle.gridhome.impl.util.MBeanHelper;
import oracle.gridhome.operation.AuditOperation;
import oracle.gridhome.operation.ClientDisabledCheckException;
import oracle.gridhome.operation.ClientDisabledException;
import oracle.gridhome.operation.CredentialsOperation;
import oracle.gridhome.operation.DatabaseOperation;
import oracle.gridhome.operation.DatapatchOperation;
import oracle.gridhome.operation.ExaPatchOperation;
import oracle.gridhome.operation.GHOperationCommon;
import oracle.gridhome.operation.GIHomeOperation;
import oracle.gridhome.operation.ImageOperation;
import oracle.gridhome.operation.ImageTypeOperation;
import oracle.gridhome.operation.JobOperation;
import oracle.gridhome.operation.NodeOperation;
import oracle.gridhome.operation.ODAPatchOperation;
import oracle.gridhome.operation.OSImageOperation;
import oracle.gridhome.operation.OperationFactory;
import oracle.gridhome.operation.OsConfigOperation;
import oracle.gridhome.operation.PatchPlannerOperation;
import oracle.gridhome.operation.RoleOperation;
import oracle.gridhome.operation.SeriesOperation;
import oracle.gridhome.operation.SiteOperation;
import oracle.gridhome.operation.UserActionOperation;
import oracle.gridhome.operation.UserOperation;
import oracle.gridhome.operation.WorkingCopyOperation;
import oracle.gridhome.repository.ACEException;
import oracle.gridhome.repository.Audit;
import oracle.gridhome.repository.AuditException;
import oracle.gridhome.repository.AuditFactory;
import oracle.gridhome.repository.BaseImageType;
import oracle.gridhome.repository.DatabaseFactory;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.GHSPersistence;
import oracle.gridhome.repository.HolderException;
import oracle.gridhome.repository.HolderType;
import oracle.gridhome.repository.Image;
import oracle.gridhome.repository.ImageException;
import oracle.gridhome.repository.ImageFactory;
import oracle.gridhome.repository.ImageType;
import oracle.gridhome.repository.ImageTypeException;
import oracle.gridhome.repository.JobScheduler;
import oracle.gridhome.repository.JobSchedulerException;
import oracle.gridhome.repository.JobSchedulerFactory;
import oracle.gridhome.repository.JobStatusException;
import oracle.gridhome.repository.JobStatusType;
import oracle.gridhome.repository.OSUserException;
import oracle.gridhome.repository.PersistenceException;
import oracle.gridhome.repository.Repository;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.RepositoryFactory;
import oracle.gridhome.repository.RepositoryFactoryException;
import oracle.gridhome.repository.RoleException;
import oracle.gridhome.repository.Site;
import oracle.gridhome.repository.SiteAccessType;
import oracle.gridhome.repository.SiteException;
import oracle.gridhome.repository.SiteFactory;
import oracle.gridhome.repository.SiteType;
import oracle.gridhome.repository.TargetType;
import oracle.gridhome.repository.WorkingCopy;
import oracle.gridhome.repository.WorkingCopyException;
import oracle.gridhome.repository.WorkingCopyFactory;
import oracle.gridhome.resources.PrGhMsgID;
import oracle.gridhome.resources.PrGpMsgID;
import oracle.gridhome.swhome.EditionType;
import oracle.ops.mgmt.cluster.ClusterCmd;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.FullVersion;
import oracle.ops.mgmt.cluster.FullVersionException;
import oracle.ops.mgmt.cluster.RemoteFileOperationException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.has.ClusterUtil;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.has.VIPNotFoundException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nodeapps.IPAddressException;
import oracle.ops.mgmt.rawdevice.OCR;
import oracle.ops.mgmt.rawdevice.OCRException;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.util.Utils;
import oracle.rhp.oci.common.SDKConfig;
import oracle.rhp.oci.resources.PrGcMsgID;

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

    /**
     * Grants a role.
     */
    @Override
    public String grantRole(String params, String args) throws GHException {
        // Every operation here has this shape. A factory built from this instance and the message
        // bundle supplies the operation object, and the listed checked exceptions are traced at
        // level 15. They are then returned as text from genExceptionOutput, so callers see these
        // failures in the returned string rather than as thrown exceptions. Exceptions outside the
        // catch lists still propagate.
        try {
            OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
            RoleOperation roleOp = opFact.getRoleOperation(params, args);
            return roleOp.grant();
        } catch (GHCommonException e) {
            Trace.out(15, "GHCommon exception: " + e.getMessage());
            // The exception message is wrapped in a one-element array, the form genExceptionOutput
            // takes here.
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        } catch (OperationException e) {
            Trace.out(15, "Operation exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        }
    }

    /**
     * Revokes a role.
     */
    @Override
    public String revokeRole(String params, String args) throws GHException {
        try {
            OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
            RoleOperation roleOp = opFact.getRoleOperation(params, args);
            return roleOp.revoke();
        } catch (GHCommonException e) {
            Trace.out(15, "GHCommon exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        } catch (OperationException e) {
            Trace.out(15, "Operation exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        }
    }

    /**
     * Adds an image.
     */
    @Override
    public String addImage(String params, String args) throws GHException {
        try {
            OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
            ImageOperation imgOp = opFact.getImageOperation(params, args);
            return imgOp.add();
        } catch (GHCommonException e) {
            Trace.out(15, "GHCommon exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        } catch (OperationException e) {
            Trace.out(15, "Operation exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        }
    }

    /**
     * Imports into an image, or schedules the import as a job.
     */
    @Override
    public String importIntoImage(String params, String args) throws GHException {
        try {
            // When scheduling is requested the import is not run now. The string returned is
            // whatever scheduleJob produces.
            if (userSpecifiedScheduleOption(args)) {
                Trace.out("Trying to schedule import image method");
                // scheduleJob takes args before params, the reverse of this method's own parameter
                // order. The third argument is this method's own name.
                return scheduleJob(args, params, "importIntoImage");
            } else {
                OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
                // The cast assumes the factory returns an ImageOperationImpl. Any other
                // ImageOperation raises ClassCastException, which none of the catch clauses below
                // handle, so it leaves this method as an exception.
                ImageOperationImpl imgOp =
                        (ImageOperationImpl) opFact.getImageOperation(params, args);
                String retval = imgOp.importInto();
                return retval;
            }
        } catch (GHCommonException | OperationException | NotExistsException
                | SoftwareModuleException e) {
            // One handler covers four exception types, so the trace records the concrete class
            // name next to the message.
            Trace.out(15, "%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        }
    }

    /**
     * Registers an image, or schedules the registration as a job.
     */
    @Override
    public String registerImage(String params, String args) throws GHException {
        try {
            // Whether to schedule is decided from args alone. When scheduling is chosen, no
            // factory or operation object is created here and the work goes entirely to
            // scheduleJob.
            if (userSpecifiedScheduleOption(args)) {
                // A parent job ID that is null, empty or only whitespace schedules an independent
                // job. Any other ID schedules a child job under it, with attributes parsed from
                // args. The ID is trimmed only for this test and is passed on untrimmed, so " P1 "
                // reaches scheduleJob with its spaces.
                Trace.out("Trying to schedule register image job");

                // Retrieve parent job ID from arguments
                String parentJobId = getParentJobId(args);

                // If a parent job ID is provided, schedule a child job of it
                if (parentJobId != null && !parentJobId.trim().isEmpty()) {
                    // Parse the provided arguments into a map
                    Map<String, String> argsMap = BaseOperationImpl.processArgs(args);

                    // Retrieve child job attributes from argsMap
                    ArrayList<String> attrs = getChildJobAttributes(argsMap);

                    // Schedule a child job under the parent job with
                    // the given attributes
                    return scheduleJob(args, params, "registerImage", parentJobId, attrs);
                } else {
                    // No parent job ID provided, schedule the job independently
                    return scheduleJob(args, params, "registerImage");
                }
            } else {
                OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
                // Same cast assumption as importIntoImage: a ClassCastException here is not turned
                // into result text.
                ImageOperationImpl imgOp =
                        (ImageOperationImpl) opFact.getImageOperation(params, args);
                String retval = imgOp.register();
                return retval;
            }
        } catch (GHCommonException e) {
            Trace.out(15, "GHCommon exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        } catch (OperationException | NotExistsException | SoftwareModuleException e) {
            // NotExistsException and SoftwareModuleException share the "Operation exception"
            // prefix with OperationException. The trace therefore does not show which of the three
            // was thrown.
            Trace.out(15, "Operation exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        }
    }

    /**
     * Replicates the manager.
     */
    public String replManager(String params, String args) throws GHException {
        try {
            OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
            // The cast to ImageOperationImpl is not guarded. A ClassCastException escapes both
            // catch blocks.
            ImageOperationImpl imgOp = (ImageOperationImpl) opFact.getImageOperation(params, args);
            String retval = imgOp.replicateManager();
            return retval;
        } catch (GHCommonException e) {
            Trace.out(15, "GHCommon exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        } catch (OperationException e) {
            Trace.out(15, "Operation exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        }
    }

    /**
     * Discovers a database through the Data Guard operation.
     */
    @Override
    public String discoverDatabase(String params, String args) throws GHException {
        try {
            OperationFactory.getInstance(this, m_msgBndl);
            // The Data Guard operation is built directly with this instance, the message bundle,
            // params and args, not obtained from the factory.
            DataGuardOperationImpl dataGuardImpl =
                    new DataGuardOperationImpl(this, m_msgBndl, params, args);
            String retval = dataGuardImpl.discoverDatabase();
            return retval;
        } catch (GHCommonException e) {
            Trace.out(15, "GHCommon exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        } catch (OperationException e) {
            Trace.out(15, "Operation exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        }
    }

    /**
     * Replicates an image.
     */
    @Override
    public String replicateImage(String params, String args) throws GHException {
        try {
            OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
            // The cast to ImageOperationImpl is not guarded. A ClassCastException escapes both
            // catch blocks.
            ImageOperationImpl imgOp = (ImageOperationImpl) opFact.getImageOperation(params, args);
            String retval = imgOp.replicateImage();
            return retval;
        } catch (GHCommonException e) {
            Trace.out(15, "GHCommon exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        } catch (OperationException e) {
            Trace.out(15, "Operation exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        }
    }

    /**
     * Deletes an image, or schedules the deletion as a job.
     */
    @Override
    public String deleteImage(String params, String args) throws GHException {
        try {
            if (userSpecifiedScheduleOption(args)) {
                Trace.out("Trying to schedule deleteImage method");
                // As in importIntoImage, args comes first and the job name is the method's own
                // name.
                return scheduleJob(args, params, "deleteImage");
            } else {
                OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
                ImageOperation imgOp = opFact.getImageOperation(params, args);
                return imgOp.delete();
            }
        } catch (GHCommonException | OperationException | NotExistsException
                | SoftwareModuleException e) {
            // The class name is traced because this handler covers four exception types.
            Trace.out(15, "%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        }
    }

    /**
     * Unregisters an image.
     */
    @Override
    public String unregisterImage(String params, String args) throws GHException {
        try {
            OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
            ImageOperation imgOp = opFact.getImageOperation(params, args);
            return imgOp.unregister();
        } catch (GHCommonException e) {
            Trace.out(15, "GHCommon exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        } catch (OperationException e) {
            Trace.out(15, "Operation exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        }
    }

    /**
     * Queries the configuration of an image.
     */
    @Override
    public String configImage(String params, String args) throws GHException {
        try {
            OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
            ImageOperation imgOp = opFact.getImageOperation(params, args);
            return imgOp.query();
        } catch (GHCommonException e) {
            Trace.out(15, "GHCommon exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        } catch (OperationException e) {
            Trace.out(15, "Operation exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        }
    }

    /**
     * Promotes an image.
     */
    @Override
    public String promoteImage(String params, String args) throws GHException {
        try {
            OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
            ImageOperation imgOp = opFact.getImageOperation(params, args);
            return imgOp.promote();
        } catch (GHCommonException e) {
            Trace.out(15, "GHCommon exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        } catch (OperationException e) {
            Trace.out(15, "Operation exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        }
    }

    /**
     * Adds visibility for an image.
     */
    @Override
    public String addImageVisibility(String params, String args) throws GHException {
        try {
            OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
            ImageOperation imgOp = opFact.getImageOperation(params, args);
            return imgOp.addVisibility();
        } catch (GHCommonException e) {
            Trace.out(15, "GHCommon exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        } catch (OperationException e) {
            Trace.out(15, "Operation exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        }
    }

    /**
     * Deletes visibility for an image.
     */
    @Override
    public String delImageVisibility(String params, String args) throws GHException {
        try {
            OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
            ImageOperation imgOp = opFact.getImageOperation(params, args);
            return imgOp.delVisibility();
        } catch (GHCommonException e) {
            Trace.out(15, "GHCommon exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        } catch (OperationException e) {
            Trace.out(15, "Operation exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        }
    }

    /**
     * Modifies an image.
     */
    @Override
    public String modifyImage(String params, String args) throws GHException {
        try {
            OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
            ImageOperation imgOp = opFact.getImageOperation(params, args);
            return imgOp.modify();
        } catch (GHCommonException e) {
            Trace.out(15, "GHCommon exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        } catch (OperationException e) {
            Trace.out(15, "Operation exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        }
    }

    /**
     * Adds a series.
     */
    @Override
    public String addSeries(String params, String args) throws GHException {
        try {
            OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
            SeriesOperation seriesOp = opFact.getSeriesOperation(params, args);
            return seriesOp.add();
        } catch (GHCommonException e) {
            Trace.out(15, "GHCommon exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        } catch (OperationException e) {
            Trace.out(15, "Operation exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        }
    }

    /**
     * Inserts an image into a series.
     */
    @Override
    public String insertImageIntoSeries(String params, String args) throws GHException {
        try {
            OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
            SeriesOperation seriesOp = opFact.getSeriesOperation(params, args);
            return seriesOp.insertImage();
        } catch (GHCommonException e) {
            Trace.out(15, "GHCommon exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        } catch (OperationException e) {
            Trace.out(15, "Operation exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        }
    }

    /**
     * Deletes a series.
     */
    @Override
    public String deleteSeries(String params, String args) throws GHException {
        try {
            OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
            SeriesOperation seriesOp = opFact.getSeriesOperation(params, args);
            return seriesOp.delete();
        } catch (GHCommonException e) {
            Trace.out(15, "GHCommon exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        } catch (OperationException e) {
            Trace.out(15, "Operation exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        }
    }

    /**
     * Deletes an image from a series.
     */
    @Override
    public String deleteImageFromSeries(String params, String args) throws GHException {
        try {
            OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
            SeriesOperation seriesOp = opFact.getSeriesOperation(params, args);
            return seriesOp.deleteImage();
        } catch (GHCommonException e) {
            Trace.out(15, "GHCommon exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        } catch (OperationException e) {
            Trace.out(15, "Operation exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        }
    }

    /**
     * Queries the configuration of a series.
     */
    @Override
    public String configSeries(String params, String args) throws GHException {
        try {
            OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
            SeriesOperation seriesOp = opFact.getSeriesOperation(params, args);
            return seriesOp.query();
        } catch (GHCommonException e) {
            Trace.out(15, "GHCommon exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        } catch (OperationException e) {
            Trace.out(15, "Operation exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        }
    }

    /**
     * Subscribes to a series.
     */
    @Override
    public String subscribeSeries(String params, String args) throws GHException {
        try {
            OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
            SeriesOperation seriesOp = opFact.getSeriesOperation(params, args);
            return seriesOp.subscribe();
        } catch (GHCommonException e) {
            Trace.out(15, "GHCommon exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        } catch (OperationException e) {
            Trace.out(15, "Operation exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        }
    }

    /**
     * Unsubscribes from a series.
     */
    @Override
    public String unsubscribeSeries(String params, String args) throws GHException {
        try {
            OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
            SeriesOperation seriesOp = opFact.getSeriesOperation(params, args);
            return seriesOp.unsubscribe();
        } catch (GHCommonException e) {
            Trace.out(15, "GHCommon exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        } catch (OperationException e) {
            Trace.out(15, "Operation exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        }
    }

    /**
     * Registers a user.
     */
    @Override
    public String registerUser(String params, String args) throws GHException {
        try {
            OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
            UserOperation userOp = opFact.getUserOperation(params, args);
            return userOp.register();
        } catch (GHCommonException e) {
            Trace.out(15, "GHCommon exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        } catch (OperationException e) {
            Trace.out(15, "Operation exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        }
    }

    /**
     * Modifies a user.
     */
    @Override
    public String modifyUser(String params, String args) throws GHException {
        try {
            OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
            UserOperation userOp = opFact.getUserOperation(params, args);
            return userOp.modify();
        } catch (GHCommonException e) {
            Trace.out(15, "GHCommon exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        } catch (OperationException e) {
            Trace.out(15, "Operation exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        }
    }

    /**
     * Unregisters a user.
     */
    @Override
    public String unregisterUser(String params, String args) throws GHException {
        try {
            OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
            UserOperation userOp = opFact.getUserOperation(params, args);
            return userOp.unregister();
        } catch (GHCommonException e) {
            Trace.out(15, "GHCommon exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        } catch (OperationException e) {
            Trace.out(15, "Operation exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        }
    }

    /**
     * Adds a working copy, or schedules the addition as a job.
     */
    private String addWorkingCopy(String params, String args, boolean ispatch) throws GHException {
        try {
            if (userSpecifiedScheduleOption(args)) {
                // Same parent job rules as registerImage. A null, empty or whitespace-only ID
                // gives an independent job, and any other ID gives a child job whose attributes
                // come from the parsed args. The untrimmed ID is what gets passed on.
                Trace.out("Trying to schedule addWorkingCopy method");

                // Retrieve parent job ID from arguments
                String parentJobId = getParentJobId(args);

                // If a parent job ID is provided, schedule a child job of it
                if (parentJobId != null && !parentJobId.trim().isEmpty()) {
                    // Parse the provided arguments into a map
                    Map<String, String> argsMap = BaseOperationImpl.processArgs(args);

                    // Retrieve child job attributes from argsMap
                    ArrayList<String> attrs = getChildJobAttributes(argsMap);

                    // Schedule a child job under the parent job with
                    // the given attributes
                    return scheduleJob(args, params, "addWorkingCopy", parentJobId, attrs);
                } else {
                    // No parent job ID provided, schedule the job independently
                    return scheduleJob(args, params, "addWorkingCopy");
                }
            } else {
                OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
                // The cast assumes a WorkingCopyOperationImpl. A ClassCastException is outside the
                // multi-catch below and propagates.
                WorkingCopyOperationImpl wcOp =
                        (WorkingCopyOperationImpl) opFact.getWorkingCopyOperation(params, args);
                String retval = wcOp.add();
                return retval;
            }
        } catch (GHCommonException | OperationException | NotExistsException
                | SoftwareModuleException e) {
            // The class name is traced because this handler covers four exception types.
            Trace.out(15, "%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        }
    }

    /**
     * Registers a working copy, or schedules the registration as a job.
     */
    @Override
    public String registerWorkingCopy(String params, String args) throws GHException {
        try {
            if (userSpecifiedScheduleOption(args)) {
                // Same parent job rules as registerImage and addWorkingCopy. The args are parsed
                // into a map only on the child job path.
                Trace.out("Trying to schedule registerWorkingCopy method");

                // Retrieve parent job ID from arguments
                String parentJobId = getParentJobId(args);

                // If a parent job ID is provided, schedule a child job of it
                if (parentJobId != null && !parentJobId.trim().isEmpty()) {
                    // Parse the provided arguments into a map
                    Map<String, String> argsMap = BaseOperationImpl.processArgs(args);

                    // Retrieve child job attributes from argsMap
                    ArrayList<String> attrs = getChildJobAttributes(argsMap);

                    // Schedule a child job under the parent job with
                    // the given attributes
                    return scheduleJob(args, params, "registerWorkingCopy", parentJobId, attrs);
                } else {
                    // No parent job ID provided, schedule the job independently
                    return scheduleJob(args, params, "registerWorkingCopy");
                }
            } else {
                // Unlike addWorkingCopy, the factory result is used without a cast to
                // WorkingCopyOperationImpl.
                return OperationFactory.getInstance(this, m_msgBndl).getWorkingCopyOperation(params, args).register();
            }
        } catch (GHCommonException | OperationException | NotExistsException
                | SoftwareModuleException e) {
            Trace.out(15, "%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        }
    }

    /**
     * Modifies a working copy.
     */
    @Override
    public String modifyWorkingCopy(String params, String args) throws GHException {
        try {
            // This method never schedules, and only GHCommonException and OperationException are
            // turned into result text.
            return OperationFactory.getInstance(this, m_msgBndl).getWorkingCopyOperation(params, args).modify();
        } catch (GHCommonException | OperationException e) {
            Trace.out(15, "%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        }
    }

    /**
     * Adds a database, or schedules the addition as a job.
     */
    @Override
    public String addDatabase(String params, String args) throws GHException {
        try {
            // Scheduling is decided from args alone, before any database operation object is
            // built.
            if (userSpecifiedScheduleOption(args)) {
                Trace.out("Trying to schedule addDatabase method");
                // As in importIntoImage, args comes first and the job name is the method's own
                // name.
                return scheduleJob(args, params, "addDatabase");
            } else {
                OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
                // The cast assumes a DatabaseOperationImpl. A ClassCastException is outside the
                // multi-catch below and propagates.
                DatabaseOperationImpl dbOp =
                        (DatabaseOperationImpl) opFact.getDatabaseOperation(params, args);
                String retval = dbOp.add();
                return retval;
            }
        } catch (GHCommonException | OperationException | NotExistsException
                | SoftwareModuleException e) {
            Trace.out(15, "%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        }
    }

    /**
     * Adds a PDB through the database operation, or schedules the addition as a job.
     */
    @Override
    public String addPdb(String params, String args) throws GHException {
        Trace.out("called addpdb ");
        try {
            // Scheduling uses the job name "addPdb" even though the immediate path runs the
            // database add().
            if (userSpecifiedScheduleOption(args)) {
                Trace.out("Trying to schedule addPdb method");
                return scheduleJob(args, params, "addPdb");
            } else {
                Trace.out("calling db  addpdb ");
                OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
                DatabaseOperationImpl dbOp =
                        (DatabaseOperationImpl) opFact.getDatabaseOperation(params, args);
                // This is the same add() call that addDatabase makes. The two methods differ only
                // in the job name used when the work is scheduled instead.
                String retval = dbOp.add();
                return retval;
            }
        } catch (GHCommonException | OperationException | NotExistsException
                | SoftwareModuleException e) {
            Trace.out(15, "%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        }

    }

    /**
     * Tells whether the result holds one of the retryable error codes and none
     * of the excluded ones.
     */
    boolean isRetryError(String res) {
        // Text containing none of the listed codes is not retryable.
        boolean ret = false;
        // Each code is matched as a plain substring anywhere in the result text, so a code quoted
        // inside a longer message also counts. A null result throws NullPointerException from
        // contains().
        if (res.contains("PRCF-2062") || res.contains("PRGO-1620") || res.contains("PRCT-1447")
                || res.contains("PRGO-1774") ||

                res.contains("PRGO-1346") || res.contains("PRCT-1003") || res.contains("PRGO-1197") ||

                res.contains("PRGP-1128")) {
            ret = true;
        }
        // This test runs after the match above and overrides it. A result holding PRCF-2084 or
        // PRGP-1129 is never retryable, even when it also holds a retryable code: text containing
        // both "PRGO-1620" and "PRCF-2084" yields false. Keep this check last if codes are added
        // to either list.
        if (res.contains("PRCF-2084") || res.contains("PRGP-1129")) {
            ret = false;
        }
        return ret;
    }

    /**
     * Keys match case-insensitively. When several keys match, the last one in the map's iteration
     * order wins. The method returns "" when nothing matches, and never returns null.
     */
    private String getParamValueFromRHPPref(String param) throws OperationException
    {
        String res = "";
        Trace.out("Fetch the value for the param " +  param +  " from the rhp pref file");
        Map<String, String> prefMap = getAllPreferences();
        if (prefMap != null)
        {
            for (Map.Entry<String, String> entry : prefMap.entrySet())   {
                if (entry.getKey().equalsIgnoreCase(param)) {
                    res = entry.getValue();
                }
            }
        }
        Trace.out("param value : " + res);
        return res;
    }

    /**
     * The file is found under the CRS Oracle base. In no-GI mode it is in conf. Otherwise it is in
     * crsdata/<local node>/rhp/conf.
     */
    private Map<String, String> getAllPreferences() throws OperationException
    {
        String PREF_COMMENT = "#";
        String PREF_TAG_START = "<p>";

        Map<String, String> prefMap = new HashMap<String, String>();
        try {
            String crsBase = RHPDeployOptions.getInstance().getCRSHomeOracleBase();
            String localHost = RHPDeployOptions.getInstance().getLocalNodeName();
            String rhpPrefPath = null;
            if (isNoGIModeEnabled())
            {
                rhpPrefPath = crsBase + FSEP + "conf";
            } else
            {
                rhpPrefPath = crsBase + FSEP + "crsdata" + FSEP + localHost + FSEP + "rhp" + FSEP + "conf";
            }
            Trace.out("RHP pref location : " + rhpPrefPath);
            String prefFile = rhpPrefPath + FSEP + "rhp.pref";
            // File.length() is 0 both for an empty file and for a missing one. Either way an empty
            // map is returned without reading.
            if (new File(prefFile).length() == 0) {
                Trace.out("No pref file " + prefFile);
                return prefMap;
            }
            Path prefPath = Paths.get(prefFile);
            List<String> lines = Files.readAllLines(prefPath);
            for (String rline : lines) {
                String line = rline.trim();
                // Blank lines are skipped. So are lines that start with "#" after trimming.
                if (line.isEmpty() || line.startsWith(PREF_COMMENT)) {
                    continue;
                }
                Trace.out("processed pref is...." + line);
                // The line is split at the first "=" only, so values may contain "=". For example,
                // "KEY = a=b" gives key "KEY" and value "a=b".
                String[] key = line.split("=", 2);
                // A line without "=" makes the whole read fail. Preferences parsed before it are
                // not returned.
                if (key.length < 2) {
                    Trace.out("prefs format error :" + line);
                    throw new OperationException(m_msgBndl.getMessage("2473", true,
                            new Object[] {line}));
                }
                Trace.out(3, "Value " + Arrays.asList(key) + ":" + key.length);
                String val = (key.length > 1) ? key[1].trim() : "";
                Trace.out(3, "val = " + val);
                // For a duplicate key, the later line replaces the earlier one.
                prefMap.put(key[0].trim(), val);
            }
            return prefMap;
        } catch (IOException | UtilException | SoftwareModuleException e) {
            Trace.out("exception in getting pref args:" + e.getMessage());
            throw new OperationException(e);
        }
    }

    /**
     * A listener is made only when both host and port are given. The UID may be absent. If
     * creating the client fails, null is returned, and callers then write to the trace.
     */
    private ProgressListener getProgressListener(String params)
    {
        ProgressListener plsnr = null;
        String plsnrHost, port;
        int plsnrPort;
        String plsnrUID;

        Map<String, String> paramsMap = BaseOperationImpl.processParameters(params);
        plsnrHost = paramsMap.get(InternalParameter.PLSNRHOST.toString());
        port = paramsMap.get(InternalParameter.PLSNRPORT.toString());
        plsnrUID = paramsMap.get(InternalParameter.PLSNRUID.toString());

        if ((plsnrHost != null) && (port != null))
        {
            // The port must be a decimal integer string.
            plsnrPort = new Integer(port);
            Trace.out("PLSNR: plsnrHost=" + plsnrHost);
            Trace.out("PLSNR: plsnrPort=" + plsnrPort);
            Trace.out("PLSNR: plsnrUID=" + plsnrUID);

            try
            {
                Trace.out("PLSNR: Instantiating ProgressListener object");
                plsnr = CommonFactory.getInstance().getProgressListenerClient(plsnrHost, plsnrPort, plsnrUID);
            } catch (ManageableEntityException mee)
            {
                Trace.out("PLSNR:Exception while instantiating ProgressListener object, exc=" + mee.getMessage());
            }

            return plsnr;
        }

        return null;
    }

    @Override
    public String applyDatapatch(String params, String args) throws GHException
    {
        try
        {
            if (userSpecifiedScheduleOption(args))
            {
                Trace.out("Trying to schedule moveGIHome method");
                return (scheduleJob(args, params, "moveGIHome"));
            }
            OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);

            DatapatchOperation datapatchOp = opFact.getDatapatchOperation(params, args);
            return datapatchOp.apply();
        } catch (GHCommonException | OperationException | InvalidActionArgumentException | NotExistsException e)
        {
            // Every checked failure comes back as exception output instead of being thrown.
            // Callers read the status from the returned string.
            Trace.out(15, "%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        } catch (SoftwareModuleException e)
        {
            Trace.out(15, "%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        }
    }

    @Override
    public String moveDatabase(String params, String args) throws GHException
    {
        boolean retryCommand = false;
        String retryprefval = "0";
        int retryCount = 0;

        ProgressListener plnsr = getProgressListener(params);

        MessageBundle.getMessageBundle(PrGpMsgID.facility);
        Map<String, String> argsMap = null;
        Map<String, String> paramsMap = null;
        try {
            // Delegation through rhpcauth happens before any parsing and skips the retry loop
            // entirely.
            if (isDefaultToRhpcauthRHPC(params, args))
            {
                Trace.out("executing move database through rhpcauth on RHPS");
                return invokeRHPS(params, args, ServerProxy.ServerMethod.RUN_OPERATION_RHPCAUTH);
            }
            argsMap = m_serverCommon.processArgs(args);
            paramsMap = m_serverCommon.processParameters(params);
            // The arguments and parameters are parsed before the preference is read. If the
            // preference read fails, both maps are already filled and only retryCount stays 0, so
            // the move still runs once.
            retryprefval = getParamValueFromRHPPref("RETRY_RHP_COMMAND");
            if (retryprefval != null && !retryprefval.trim().isEmpty()) {
                retryCount = Integer.parseInt(retryprefval);
            }
        } catch (OperationException e) {
            Trace.out(" Exception " + e.getMessage());
        } catch (InvalidActionArgumentException iae) {
            Trace.out("invalid argument exception " + iae.getMessage());
            throw new GHException(iae);
        }
        int retryAttempt = 0;
        String res = null;
        Trace.out("retry count " + retryCount);
        boolean isSuccess = false;
        // The loop runs at most retryCount + 1 times. For example, RETRY_RHP_COMMAND=2 gives the
        // first run plus up to two retries, three in all. With retryCount 0, the first failure
        // sets retryAttempt to 1, and 1 <= 0 ends the loop.
        do
        {
            try
            {
                retryCommand = false;
                // run as a scheduled job when a schedule option is given
                if (userSpecifiedScheduleOption(args))
                {
                    Trace.out("Trying to schedule moveDatabase method");
                    String parentJobId = getParentJobId(args);
                    if (parentJobId != null && !parentJobId.trim().isEmpty())
                    {
                        // The three scheduling branches return straight away, so a scheduled move
                        // is never retried here. A parent job id makes a child job. Otherwise TAGS
                        // makes a tag-based job, and anything else makes a plain job.
                        ArrayList<String> attrs = getChildJobAttributes(argsMap);
                        return (scheduleJob(args, params, "moveDatabase", parentJobId, attrs));
                    } else if (getArgValue(args, GridHomeOption.TAGS.toString()) != null)
                    {
                        return scheduleTagBasedOperationsJob(params, args, "moveDatabase");
                    } else
                    {
                        return (scheduleJob(args, params, "moveDatabase"));
                    }
                }

                OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
                DatabaseOperation dbOp = opFact.getDatabaseOperation(params, args);
                // A retry first reports the previous attempt's output and a retry notice. They go
                // to the progress listener when there is one, otherwise to the trace.
                if (retryAttempt > 0) {
                    Trace.out("==========================================================");
                    Trace.out("moveDatabase retry attempt " + retryAttempt);
                    Trace.out("==========================================================");
                    String result = new GridHomeActionResult(res).getAllOutputs();
                    String retryMsg = MessageBundle.getMessage(PrGpMsgID.RETRY_MESSAGE1, true,
                                    new Object[] {retryAttempt});
                    if (plnsr != null) {
                        plnsr.write(result);
                        plnsr.write(retryMsg);
                    }  else {
                        Trace.out(result);
                        Trace.out(retryMsg);
                    }
                }

                String serverName = argsMap.get(GridHomeOption.SERVER.toString());
                if (serverName != null) {
                    try
                    {
                        SiteFactory sFact = SiteFactory.getInstance(m_repository);
                        Site site = sFact.fetchSite(serverName);
                        // Only a PEERRHPS site is forwarded to. CLUSTERNAME is set to the site's
                        // name before the parameter map is sent. For any other site type the move
                        // is not run here, and res keeps its earlier value.
                        if (serverName != null && site.getSiteType() != SiteType.PEERRHPS)
                        {
                            Trace.out("The specified server is not of type PEERRHPS");
                        } else if (site.getSiteType() == SiteType.PEERRHPS)
                        {
                            paramsMap.put(InternalParameter.CLUSTERNAME.toString(), site.getSiteName());
                            res = invokePeerRHPS(paramsMap.toString(), args, serverName, 
                                            PeerServerProxy.PeerServerMethod.MOVE_DATABASE);

                        }
                    } catch (EntityNotExistsException | SiteException | RepositoryException e)
                    {
                        Trace.out("Error while fetching site object " + e.getMessage());
                        throw new OperationException(e);
                    }

                } else {
                    res = dbOp.move();
                }
                try
                {

                    // A retry is queued when the result carries a retry error, or when the
                    // parameters contain "-eval" and the status is not SUCCESS. Any other outcome
                    // ends the loop.
                    if ((isRetryError(res)) || (params.contains("-eval") && 
                                         GridHomeActionResult.getStatus(res) != GridHomeActionResult.ActionStatus.SUCCESS))
                    {
                        retryCommand = true;
                        retryAttempt++;
                    } else {
                        isSuccess = true;
                        if (retryAttempt > 0) {
                            Trace.out("==========================================================");
                            Trace.out("moveDatabsae move database succeeded after " +
                                        retryAttempt + " retry attempt");
                            Trace.out("==========================================================");
                            String retryMsg = MessageBundle.getMessage(PrGpMsgID.RETRY_MESSAGE2, true,
                                                new Object[] {retryAttempt});
                            if (plnsr != null) {
                                plnsr.write(retryMsg);
                            } else {
                                Trace.out(retryMsg);
                            } 
                        }  
                    }
                } catch (GridHomeActionException ge)
                {
                    Trace.out("ignore GridHomeActionException " + ge.getMessage());
                }
            } catch (GHCommonException | OperationException | NotExistsException | SoftwareModuleException e)
            {
                Trace.out("%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
                res = GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
                // The retry test uses the exception message, and also the generated output, which
                // can never have SUCCESS status. So with "-eval", any caught failure is retried.
                try
                {
                    if ((isRetryError(e.getMessage())) || (params.contains("-eval") &&
                             GridHomeActionResult.getStatus(res) != GridHomeActionResult.ActionStatus.SUCCESS))
                    {
                        retryCommand = true;
                        retryAttempt++;
                    }
                } catch (GridHomeActionException ge)
                {
                    Trace.out("ignore GridHomeActionException " + ge.getMessage());

                }
            }

        } while (retryCommand && (retryAttempt <= retryCount));
        // The final failure notice appears only when retries were configured, at least one was
        // made, and none succeeded. It reports the configured count, not the attempts made.
        if (!isSuccess && (retryCount > 0) && (retryAttempt > 0))
        {
            String retryFailMsg = MessageBundle.getMessage(PrGpMsgID.RETRY_FAILED_MESSAGE, true,
                                new Object[] {retryCount});
            if (plnsr != null) {
                plnsr.write(retryFailMsg);
            } else {
                Trace.out(retryFailMsg);
            }
        }
        // This is the result of the last attempt, or null if no attempt produced one.
        return res;

    }

    @Override
    public String movePdbDatabase(String params, String args) throws GHException
    {
        try
        {
            // The scheduled path returns before any operation object is built.
            if (userSpecifiedScheduleOption(args))
            {
                Trace.out("Trying to schedule movePdbDatabase method");
                return (scheduleJob(args, params, "movePdbDatabase"));
            }
            OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
            DatabaseOperation dbOp = opFact.getDatabaseOperation(params, args);
            return dbOp.move();
        } catch (GHCommonException | OperationException | NotExistsException | SoftwareModuleException e)
        {
            Trace.out(15, "%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        }
    }

    @Override
    public String upgradeDatabase(String params, String args) throws GHException
    {
        try
        {
            if (userSpecifiedScheduleOption(args))
            {
                Trace.out("Trying to schedule upgradeDatabase method");
                return (scheduleJob(args, params, "upgradeDatabase"));
            }
            OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
            DatabaseOperation dbOp = opFact.getDatabaseOperation(params, args);
            return dbOp.upgrade();
        } catch (GHCommonException | OperationException | NotExistsException | SoftwareModuleException e)
        {
            Trace.out(15, "%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        }
    }

    @Override
    public String zdtupgradeDatabase(String params, String args) throws GHException
    {
        try
        {
            if (userSpecifiedScheduleOption(args))
            {
                Trace.out("Trying to schedule zdtupgrade database method");
                return (scheduleJob(args, params, "zdtupgradeDatabase"));
            }
            OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
            DatabaseOperation dbOp = opFact.getDatabaseOperation(params, args);
            return dbOp.zdtupgrade();
        } catch (GHCommonException | OperationException | NotExistsException
                       | SoftwareModuleException e)
        {
            Trace.out(15, "ZDT upgrade operation failed due to %s : %s",
                         new Object[]{e.getClass().getName(), e.getMessage()});
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        }
    }

    @Override
    public String migrateDatabase(String params, String args) throws GHException
    {
        try
        {
            // Listing phases (LIST_PHASE) always runs directly, even when a schedule option is
            // given.
            if (userSpecifiedScheduleOption(args)
                && !isOptionSpecified(args, GridHomeOption.LIST_PHASE.toString()))
            {
                OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
                // checkBlockMigrate runs before the job is scheduled, so nothing is scheduled for
                // a database this check rejects.
                DatabaseOperation dbOp = opFact.getDatabaseOperation(params, args);
                Trace.out("checking if database is already being migrated..");
                dbOp.checkBlockMigrate();
                Trace.out("Trying to schedule migrate database method");
                return (scheduleJob(args, params, "migrateDatabase"));
            }
            OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
            DatabaseOperation dbOp = opFact.getDatabaseOperation(params, args);
            return dbOp.migrate();
        } catch (GHCommonException | OperationException | NotExistsException
                       | SoftwareModuleException e)
        {
            Trace.out(15, "ZDM migrate operation failed due to %s : %s",
                         new Object[]{e.getClass().getName(), e.getMessage()});
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        }
    }

    @Override
    public String moveGIHome(String params, String args) throws GHException
    {
        try
        {
            // In a GHC container, a nonrolling request is turned into an error result before any
            // delegation or scheduling.
            if (m_containerType == ContainerType.GHC)
            {
                Map<String, String> argsMap = m_serverCommon.processArgs(args);
                if (argsMap.get(GridHomeOption.NONROLLING.toString()) != null)
                {
                    return (GridHomeActionResult.genExceptionOutput(new String[]{
                        m_msgBndl.getMessage("1726",
                                             true,
                                             new Object[]{"nonrolling"})}));
                }
            }

            // Delegation through rhpcauth comes before scheduling, so a delegated request is never
            // scheduled locally.
            if (isDefaultToRhpcauthRHPC(params, args))
            {
                return invokeRHPS(params, args, ServerProxy.ServerMethod.RUN_OPERATION_RHPCAUTH);
            }
            if (userSpecifiedScheduleOption(args))
            {
                Trace.out("Trying to schedule moveGIHome method");
                String parentJobId = getParentJobId(args);
                // Same order as in moveDatabase: a parent job id makes a child job, then TAGS
                // makes a tag-based job, and otherwise a plain job is scheduled.
                if (parentJobId != null && !parentJobId.trim().isEmpty())
                {
                    Map<String, String> argsMap = BaseOperationImpl.processArgs(args);
                    ArrayList<String> attrs = getChildJobAttributes(argsMap);
                    return (scheduleJob(args, params, "moveGIHome", parentJobId, attrs));
                } else if (getArgValue(args, GridHomeOption.TAGS.toString()) != null)
                {
                    return scheduleTagBasedOperationsJob(params, args, "moveGIHome");
                } else
                {
                    return (scheduleJob(args, params, "moveGIHome"));
                }
            }
            OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);

            GIHomeOperation mvGIOp = opFact.getGIHomeOperation(params, args);
            return mvGIOp.move();
        } catch (GHCommonException | OperationException | InvalidActionArgumentException | NotExistsException e)
        {
            Trace.out(15, "%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        } catch (SoftwareModuleException e)
        {
            Trace.out(15, "%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        }
    }

    @Override
    public String upgradeGIHome(String params, String args) throws GHException
    {
        try
        {
            if (userSpecifiedScheduleOption(args))
            {
                Trace.out("Trying to schedule upgradeGIHome method");
                return (scheduleJob(args, params, "upgradeGIHome"));
            }
            OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);

            GIHomeOperation mvGIOp = opFact.getGIHomeOperation(params, args);
            return mvGIOp.upgrade();
        } catch (GHCommonException | OperationException | InvalidActionArgumentException | NotExistsException e)
        {
            Trace.out(15, "%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        } catch (SoftwareModuleException e)
        {
            Trace.out(15, "%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
            return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
        }
    }

    @Override
    public String addWorkingCopy(String params, String args)
                throws GHException
    {
        try {

            // In this path -client is overwritten with the CLUSTERNAME parameter, and the call
            // goes to the server through the rhpcauth run method instead of being handled here.
            if (isDefaultToRhpcauthRHPC(params, args)) {

                // convert the args to a map to set the value of -client
                Map<String, String> argsMap = ServerCommon.processArgs(args);

                // convert the params to a map to extract out the value of clustername
                Map<String, String> paramsMap =
                ServerCommon.processParameters(params);
                String client =
                 paramsMap.get(InternalParameter.CLUSTERNAME.toString());

                Trace.out("Setting client args to " + client);

                argsMap.put(GridHomeOption.CLIENT.toString(), client);

                // The map is written back as the args string; later steps do the same, so args
                // passed on carry the map's string form.
                args = argsMap.toString();

                return invokeRHPS(params, args,
                                  ServerProxy.ServerMethod.RUN_OPERATION_RHPCAUTH);
            }


            //If the scheduler option is not specified and not has tags either, then do the operation locally
            if (! userSpecifiedScheduleOption(args) &&
                getArgValue(args, GridHomeOption.TAGS.toString()) == null) {

                // The local path runs only when neither a schedule option nor -tags was given;
                // everything else goes to the scheduling branch below.
                OperationFactory opFact =
                    OperationFactory.getInstance(this, m_msgBndl);

                Map<String,String> argsMap =
                    BaseOperationImpl.processArgs(args);
                Map<String,String> paramsMap =
                    BaseOperationImpl.processParameters(params);

                BaseImageType  baseType = BaseImageType.ORACLEDBSOFTWARE;

                // Image Series ops
                String       srsName = argsMap.get(GridHomeOption.SERIES.toString());
                String       imgName = argsMap.get(GridHomeOption.IMAGE.toString());

                Trace.out("series name = " + srsName + "  image name = " + imgName);

                // With -series, the image to use is resolved from the series and replaces any
                // -image value in argsMap before the image checks below.
                if (srsName != null) {
                     try {

                         Trace.out("fetching the image series factory");
                         SeriesOperationImpl seriesOp =
                             (SeriesOperationImpl)opFact.getSeriesOperation(params, args);

                         String retVal = seriesOp.fetchImageList();
                         List<String> imageList=null;
                         List<String> imageStateList=null;

                         GridHomeActionResult result =
                                    new GridHomeActionResult(retVal);
                          // A failed series lookup returns its own status string unchanged, so the
                          // caller sees the series error and not a later one.
                          if (!result.isSuccess()) {
                            // If the series op is failed for any reaosn, return that error
                             return retVal;
                          }
                          Trace.out("Result from seriesop " + retVal);
                          final Map<String, String> retArgs = result.getReturnValues();
                          String imageListStr = retArgs.get("imageList");
                          String imageStateListStr = retArgs.get("imageState");

                          // An empty or blank image list returns a 1780 exception status naming
                          // the series rather than throwing.
                          if (imageListStr == null || imageListStr.isEmpty() || imageListStr.trim().equals("")) {
                              // no images in series throw exception
                              Trace.out("Series is empty ");
                              return GridHomeActionResult.generateStatus(GridHomeActionResult.ActionStatus.EXCEPTION) +
                              GridHomeActionResult.generateOutput("PrGo", "1780", true, new String[]{
                              srsName});
                          }
                          imageList = new ArrayList<String>(Arrays.asList(imageListStr.split(",")));
                          // imageState must be present and hold an entry for every image, because
                          // states are read with the same index as images.
                          imageStateList=new ArrayList<String>(Arrays.asList(imageStateListStr.split(",")));
                          Trace.out(" Image List fetched " + imageListStr + " Image State List fetched " + imageStateListStr);
                          WorkingCopyOperationImpl wcOp =
                            (WorkingCopyOperationImpl) opFact.getWorkingCopyOperation(params, args);
                          String userName=paramsMap.get(InternalParameter.USERNAME.toString());
                          Trace.out("userName from InternalParameter" + userName);
                          Trace.out(" Image List size" + imageList.size());

                          // Walks from the end of the list back to the start; the first image that
                          // passes the ADD_WC privilege check is used. With images "a,b,c", c is
                          // tried first and a last.
                          for (int i = imageList.size() - 1 ; i >= 0 ; i--) {
                              String image = imageList.get(i);
                              wcOp.setArgument(GridHomeOption.IMAGE.toString(), image);
                              Trace.out("image validated is  " +image);
                              retVal =wcOp.validateUserPrivs(
                              OperationAccess.OperationType.ADD_WC.toString(),HolderType.IMAGE.toString()
                              );
                              result = new GridHomeActionResult(retVal);
                              if (result.isSuccess()) {
                                 Trace.out("latest accessible image from the series " + image);
                                 // Every rejected image is reported with message 1782 before the
                                 // next one is tried, so the user sees why older images were
                                 // skipped.
                                 wcOp.writeMessage(m_msgBndl.getMessage("1783", false, new Object[]{image, imageStateList.get(i), srsName}));
                                 imgName=image;
                                 break;
                              }
                              else
                                 wcOp.writeMessage(m_msgBndl.getMessage("1782", false, new Object[]{image, imageStateList.get(i), srsName, userName}));
                          }

                          // imgName is null here only when -image was not given and no image in
                          // the series passed the check.
                          if (imgName == null) {
                           return GridHomeActionResult.generateStatus(GridHomeActionResult.ActionStatus.EXCEPTION)
                                        + GridHomeActionResult.generateOutput("PrGo", "1781", true, new String[] {
                                        userName, srsName});
                          }
                          //add the latest accessible image in argsMap
                          argsMap.put(GridHomeOption.IMAGE.toString(), imgName);
                     }
                     catch (GridHomeActionException e) {
                        Trace.out(15, "%s : %s",
                                  e.getClass().getSimpleName(),
                                  e.getMessage());
                        // Wrapped as OperationException so the outer catch turns it into exception
                        // output.
                        throw new
                            OperationException(e);
                     }
                 }
                 // Built once so both container branches return the same 1203 status for an
                 // incomplete image.
                 String  imgCompExcept =
                            GridHomeActionResult.generateStatus(GridHomeActionResult.ActionStatus.EXCEPTION)
                          + GridHomeActionResult.generateOutput("PrGo", "1203", true,
                                    new String[] {imgName});

                // On GHC a -client target is refused with 1684, and image details come from the
                // image operation instead of the repository.
                if (m_containerType == ContainerType.GHC) {

                    if (argsMap.get(GridHomeOption.CLIENT.toString()) != null) {
                        return GridHomeActionResult.genExceptionOutput(
                               new String[] {m_msgBndl.getMessage("1684", true)});
                    }

                    ImageOperationImpl imgOp =
                            (ImageOperationImpl) opFact.getImageOperation(params,
                                                        args);

                    ImageInfo imgInfo = imgOp.fetchImageInfo(imgName);

                    if (! imgInfo.isComplete()) {
                        return imgCompExcept;
                    }
                    String baseTypeStr = imgInfo.getBaseType();
                    // With no base type recorded, baseType keeps its ORACLEDBSOFTWARE default.
                    if (baseTypeStr != null) {
                       baseType = BaseImageType.getEnumMember(baseTypeStr);
                    }
                }
                else {
                    // Outside GHC the image is read straight from m_repository, so the repository
                    // must be set before this path runs.
                    ImageFactory ifact = ImageFactory.getInstance(m_repository);

                    Image img = ifact.fetchImage(imgName);

                    if (! img.isComplete()) {
                        return imgCompExcept;
                    }
                    final ImageType imgType = img.getImageType();
                    baseType = imgType.getBaseType();
                }

                // Assume it is not single node provisioning
                boolean isSingleNodeProv = false;
                // Check if direct access is enabled or not
                boolean isDirectAccess =  (argsMap.get(GridHomeOption.DIRECT_ACCESS.toString()) != null      ||
                                          argsMap.get(GridHomeOption.NO_RHPC.toString()) != null);

                // Only database software images go through node, client and target checks; other
                // base types skip to the final dispatch.
                if (baseType == BaseImageType.ORACLEDBSOFTWARE) {
                    String node = argsMap.get(GridHomeOption.NODE.toString());
                    String targetNode = argsMap.get(GridHomeOption.TARGETNODE.toString());
                    String dbName = argsMap.get(GridHomeOption.DBNAME.toString());
                    String dbType = argsMap.get(GridHomeOption.DBTYPE.toString());
                    String authPlugin = argsMap.get(GridHomeOption.AUTH_PLUGIN.toString());
                    String client = argsMap.get(GridHomeOption.CLIENT.toString());
                    String sudoUser = argsMap.get(GridHomeOption.SUDOUSER.toString());
                    String root = argsMap.get(GridHomeOption.ROOT.toString());
                    String editionType = argsMap.get(GridHomeOption.EDITION_TYPE.toString());

                    // On GHS a -client request defaults to the rhpcauth plugin unless "norhpcauth"
                    // was chosen or -sudouser or -root was given. It also turns on direct access.
                    if (m_containerType == ContainerType.GHS && client != null &&
                        (authPlugin == null || !authPlugin.trim().equals("norhpcauth")) &&
                        sudoUser == null && root == null) {
                        Trace.out("Defaulting to rhpcauth for -client add workingcopy");
                        argsMap.put("auth", "rhpcauth");
                        argsMap.put("arg1" , "client:"+client);
                        argsMap.put("auth_package", "oracle.cluster.impl.remote.rhpcauth");
                        argsMap.put(GridHomeOption.DIRECT_ACCESS.toString(), "TRUE");
                        isDirectAccess = true;
                        authPlugin = "rhpcauth";
                        // Re-serialized here because BaseOperationImpl on the next line is built
                        // from these strings and must see the rhpcauth settings.
                        params = paramsMap.toString();
                        args = argsMap.toString();
                    }

                    BaseOperationImpl baseOp = new BaseOperationImpl(this, m_msgBndl, params, args);

                    // Runs for an explicit -targetnode or for a client reached through rhpcauth,
                    // including the default set just above.
                    if (targetNode != null ||
                        (client != null && authPlugin != null && authPlugin.trim().equals("rhpcauth") )) {
                        Trace.out("checking if target node %s is a standalone non-cluster node ...", targetNode);
                        RemoteUserInfo uInfo = baseOp.getRemoteUserInfo();                        

                        if (uInfo != null) {
                            // acquire the client info and the dynamic ops path of the rhpcauth plugin
                            if (uInfo.getPluginName() !=null && uInfo.getPluginName().equals("rhpcauth")) {
                                // The rhpcauth plugin supplies the client info and dynamic ops
                                // path, which are passed on as internal parameters.
                                HashMap<String, String> pArgs = uInfo.getPluginArgs();

                                String cliInfo = pArgs.get("clientinfo");
                                String dynOpsPath = pArgs.get("dynamicopspath");
                                Trace.out("setting the clientinfo and dynamic path %s  %s ", cliInfo, dynOpsPath);
                                paramsMap.put(InternalParameter.RHPC_INFO.toString(), cliInfo);
                                paramsMap.put(InternalParameter.DYNAMIC_OPS_PATH.toString(), dynOpsPath);

                                // Without -targetnode the first entry of the client info is used;
                                // client info "n1,n2" gives target node n1.
                                if (targetNode == null && cliInfo != null) {
                                    targetNode = cliInfo.split(",")[0];

                                    argsMap.put(GridHomeOption.TARGETNODE.toString(), targetNode);
                                    args = argsMap.toString();
                                    Trace.out("set the target node " + targetNode);
                                }
                            }
                        }
                        try {
                          RemoteFactory remFact = RemoteFactory.getInstance();
                          boolean isPartOfCluster = remFact.isRemoteNodePartOfCluster(targetNode, uInfo);
                          // A target node outside any cluster is treated as a standalone node: it
                          // becomes -node and -targetnode is dropped, so the two may not both be
                          // given (1770).
                          if (!isPartOfCluster) {
                              Trace.out("target node %s is a standalone non-cluster node", targetNode);
                              //-node option specified and node specified is not cluster node
                              if (node != null) {
                                  //both -targetnode and -node should not be specified
                                  Trace.out("both -targetnode and -node should not be specified for non-cluster SIDB");
                                  throw new OperationException(m_msgBndl.getMessage("1770", true));
                              }

                              node = targetNode;
                              argsMap.put(GridHomeOption.NODE.toString(), targetNode);
                              argsMap.remove(GridHomeOption.TARGETNODE.toString());

                          }
                          else {
                            Trace.out("provisioning DB home to a non-RHPC cluster ...");
                            // A target node that is in a cluster marks the target cluster type as
                            // STANDALONE, which selects the standalone operation later.
                            argsMap.put(GridHomeOption.TARGET_CLUSTER_TYPE.toString(),
                                      "STANDALONE");
                          }
                        }
                        catch (InvalidArgsException | ExecException e) {
                           Trace.out(15, "failed to determine if target node is a standalone node due to %s : %s",
                                     e.getClass().getName(), e.getMessage());
                           throw new OperationException(e);
                        }
                   }

                    //do not allow multiple nodes if provisioning SIDB
                    String[] nodeList = new String[0];
                    // Single-instance provisioning applies when -node is given and either there is
                    // no -dbname or -dbtype is SINGLE.
                    if (node != null &&
                            (dbName == null || (dbType != null && dbType.equals("SINGLE")))) {
                        Trace.out("SIDB provisioning ...");
                        nodeList = node.split(",");
                        
                        try {
                         // Several nodes are allowed for a single-instance home only with STANDARD
                         // edition; "a,b" with no edition fails with 1699, and an unknown edition
                         // name fails with its enum error.
                         if (nodeList.length > 1 && (editionType == null ||
                          EditionType.getEnumMember(editionType) != EditionType.STANDARD)) {
                            //multiple nodes provided for deploying a SIDB home
                            Trace.out("SIDB home is to be provisioned but multiple nodes are provided");
                            throw new OperationException(m_msgBndl.getMessage("1699", true));
                         }
                        }
                        catch(EnumConstNotFoundException e) {
                            Trace.out("Enum not found for edition type: " + e.getMessage());
                            throw new OperationException(e);
                        }
                        isSingleNodeProv = true;
                        paramsMap.put(InternalParameter.IS_SINGLE_NODE_PROV.toString(), "TRUE");
                    }
                    else if (node != null && dbName != null && !"SINGLE".equals(dbType)) {
                        // Multiple node can be specified if provisioning CRS
                        nodeList = node.split(",");
                    }

                    // An empty node list skips the checks, so no location value is set for
                    // IS_SINGLE_NODE_PROV here.
                    if (nodeList.length > 0) {
                        if (client != null) {
                            try {
                                SiteFactory sFact = SiteFactory.getInstance(m_repository);
                                Site site = sFact.fetchSite(client);
                                // A site registered for direct access turns on direct access even
                                // without -direct_access or -norhpc.
                                if (site.getSiteAccessType() == SiteAccessType.DIRECT) {
                                    Trace.out("Direct access site obtained");
                                    isDirectAccess = true;
                                }
                                // The returned version is not kept; a ConfigurationException
                                // raised while reading the client site ends the operation with
                                // exception output.
                                Version.getVersion(site.getghcVersion());
                                if (isSingleNodeProv) {
                                    Trace.out("Setting IS_SINGLE_NODE_PROV: RHPS_TO_RHPC");
                                    paramsMap.put(InternalParameter.IS_SINGLE_NODE_PROV.toString(), "RHPS_TO_RHPC");
                                }
                            }
                            catch (ConfigurationException | SiteException siteErr) {
                                Trace.out(15, "failed to retrieve client metadata due to %s : %s",
                                      siteErr.getClass().getName(), siteErr.getMessage());
                                throw new OperationException(siteErr);
                            }
                        }
                        else {
                            Trace.out("checking node %s ...", nodeList[0]);
                            // Only the first listed node decides whether the target is in the
                            // local cluster.
                            boolean isActiveNode = baseOp.isActiveNode(nodeList[0]);

                            if (isActiveNode) {
                                Trace.out("node %s belongs to local cluster", nodeList[0]);
                                // The IS_SINGLE_NODE_PROV value records the source and target
                                // container: RHPS_TO_RHPS on GHS, RHPC_TO_RHPC on GHC.
                                if (isSingleNodeProv && m_containerType == ContainerType.GHS) {
                                    Trace.out("Setting IS_SINGLE_NODE_PROV: RHPS_TO_RHPS");
                                    paramsMap.put(InternalParameter.IS_SINGLE_NODE_PROV.toString(), "RHPS_TO_RHPS");
                                }
                                else  if (isSingleNodeProv && m_containerType == ContainerType.GHC) {
                                    Trace.out("Setting IS_SINGLE_NODE_PROV: RHPC_TO_RHPC");
                                    paramsMap.put(InternalParameter.IS_SINGLE_NODE_PROV.toString(), "RHPC_TO_RHPC");
                                }
                            }
                            else {
                                Trace.out("node %s does not belong to local cluster", nodeList[0]);

                                // If we are in RHPC and the node is not in the
                                // current cluster, throw an exception.
                                if (m_containerType == ContainerType.GHC)
                                {
                                   // From GHC only nodes of the current cluster can be
                                   // provisioned; outside nodes fail with 1006.
                                   throw new OperationException(m_msgBndl.getMessage("1006", true));
                                }
                                baseOp.getRemoteUserInfo();
                                argsMap.put(GridHomeOption.TARGET_CLUSTER_TYPE.toString(),
                                               "STANDALONE");
                            }
                        }
                    }
                }
                // In case of direct access or -norhpc
                if (isDirectAccess) {
                    Trace.out("Setting IS_SINGLE_NODE_PROV: RHP_DIRECT_ACCESS");
                    paramsMap.put(InternalParameter.IS_SINGLE_NODE_PROV.toString(), "RHP_DIRECT_ACCESS");
                    paramsMap.put(InternalParameter.IS_DIRECT_ACCESS.toString(), "TRUE");
                }
                // All map changes above reach the operations only through these strings, so this
                // must come before any factory call below.
                args = argsMap.toString();
                params = paramsMap.toString();
                // for ghc+sidb of target type standalone must use work copy standalone operation.
                final String target = argsMap.get(GridHomeOption.TARGET_CLUSTER_TYPE.toString());
                String retval = null;
                // Diverge off towards exadata patching
                if (baseType == BaseImageType.EXAPATCHSOFTWARE) {
                    Trace.out("Exadata patching");
                    String dbnodes = argsMap.get(GridHomeOption.DBNODES.toString());
                    String cells = argsMap.get(GridHomeOption.CELLS.toString());
                    String ibswitches = argsMap.get(GridHomeOption.IBSWITCHES.toString());
                    String root = argsMap.get(GridHomeOption.ROOT.toString());
                    if (root == null) {
                        Trace.out("Root cannot be null");
                        throw new OperationException(m_msgBndl.getMessage("2172", true));
                    }
                    if (dbnodes == null && cells == null && ibswitches == null) {
                        Trace.out("Dbnodes, cells, ibswitches all cannot be null");
                        throw new OperationException(m_msgBndl.getMessage("2173", true));
                    }
                    ExaPatchOperation exaPatchOp = opFact.getExaPatchOperation(params, args);
                    return exaPatchOp.addWorkingCopy();

                }
                else if (TargetType.STANDALONE.toString().equals(target) || isSingleNodeProv) {
                    Trace.out("provisioning to non-RHPC cluster ...");
                    WorkingCopySAOperationImpl wcSa =
                        (WorkingCopySAOperationImpl) opFact.getWorkingCopyStandaloneOperation(params, args);
                    retval = wcSa.add();
                }
                else {
                    WorkingCopyOperationImpl wcOp =
                        (WorkingCopyOperationImpl) opFact.getWorkingCopyOperation(params, args);
                    retval = wcOp.add();
                }
                Trace.out("retval = " + retval);
                return retval;
            }
            else {
                Trace.out("Trying to schedule addWorkingCopy method");
                // A parent job id takes precedence over -tags: the job is scheduled as a child
                // with attributes taken from the args.
                String parentJobId = getParentJobId(args);
                if (parentJobId != null && !parentJobId.trim().isEmpty()) {

                    // If a child job has to be scheduled with a parent job id,
                    // schedule it under the parent job.
                    Map<String, String> argsMap = BaseOperationImpl.processArgs(args);
                    // form the child job attributes from the args
                    ArrayList<String> attrs = getChildJobAttributes(argsMap);
                    return scheduleJob(args, params, "addWorkingCopy", parentJobId, attrs);
                }
                if (getArgValue(args, GridHomeOption.TAGS.toString()) != null) {
                    // If a -tags option is specified, we will be invoking the method
                    // to schedule a tagBasedOperationsJob and pass params, args, and
                    // the operation name as string
                    return scheduleTagBasedOperationsJob(params, args, "addWorkingCopy");
                }
                return scheduleJob(args, params, "addWorkingCopy");
            }
        }
        catch (GHCommonException | OperationException
               | NotExistsException | InvalidActionArgumentException
               | EntityNotExistsException | ImageTypeException | ImageException | RepositoryException e) {
            Trace.out(15, "%s: %s",
            e.getClass().getSimpleName(), e.getMessage());
            return GridHomeActionResult.genExceptionOutput(
                   new String[] {e.getMessage()});
        }
        catch (SoftwareModuleException e) {
            Trace.out(15, "%s: %s",
                      e.getClass().getSimpleName(),
                      e.getMessage());
            return GridHomeActionResult.genExceptionOutput(
                   new String[] {e.getMessage()});
        }
    }

    @Override
    public String deleteDatabase(String params, String args)
                                           throws GHException
    {
        Trace.out("Delete Database...");

        String retval;
        try {
            // Only an explicit schedule option defers the delete; -tags is not considered here,
            // unlike addWorkingCopy.
            if (userSpecifiedScheduleOption(args)) {
                Trace.out("Trying to schedule deleteDatabase method");
                return scheduleJob(args, params, "deleteDatabase");
            }
            OperationFactory opFact =
                OperationFactory.getInstance(this, m_msgBndl);

            DatabaseOperationImpl dbOp =
                (DatabaseOperationImpl) opFact.getDatabaseOperation(params, args);

            // Call delete operations
            retval = dbOp.delete();
            return retval;
        }
        catch (GHCommonException e) {
            Trace.out(15, "GHCommon exception: " +
                      e.getMessage());
            return GridHomeActionResult.genExceptionOutput(
                   new String[] {e.getMessage()});
        }
        catch (OperationException e) {
            Trace.out(15,
                      "Operation exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(
                   new String[] {e.getMessage()});
        }
        catch (SoftwareModuleException | NotExistsException e) {
            Trace.out(15, " exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(
                   new String[] {e.getMessage()});
        }
    }

    @Override
    public String deletePdb(String params, String args)
                                           throws GHException
    {
        Trace.out("Delete pluggable Database...");

        String retval;
        try {
            // The same DatabaseOperationImpl.delete() runs as for deleteDatabase; which object is
            // removed depends only on the params and args given to the factory.
            if (userSpecifiedScheduleOption(args)) {
                Trace.out("Trying to schedule deletePdb method");
                return scheduleJob(args, params, "deletePdb");
            }

            OperationFactory opFact =
                OperationFactory.getInstance(this, m_msgBndl);

            DatabaseOperationImpl dbOp =
                (DatabaseOperationImpl) opFact.getDatabaseOperation(params, args);

            // Call delete operations
            retval = dbOp.delete();
            return retval;
        }
        catch (GHCommonException e) {
            Trace.out(15, "GHCommon exception: " +
                      e.getMessage());
            return GridHomeActionResult.genExceptionOutput(
                   new String[] {e.getMessage()});
        }
        catch (OperationException e) {
            Trace.out(15,
                      "Operation exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(
                   new String[] {e.getMessage()});
        }
        catch (NotExistsException | SoftwareModuleException e) {
            Trace.out(15, "%s: %s",
                      e.getClass().getSimpleName(),
                      e.getMessage());
            return GridHomeActionResult.genExceptionOutput(
                   new String[] {e.getMessage()});
        }
    }

    @Override
    public String deleteWorkingCopy(String params, String args) throws GHException {
        try {
            // RHPC with GHS invokes the operation at RHPS
            if (isDefaultToRhpcauthRHPC(params, args)) {
                return invokeRHPS(params, args, ServerProxy.ServerMethod.RUN_OPERATION_RHPCAUTH);
            }
            // Checked only after the RHPC forwarding above, so a forwarded request is never
            // scheduled locally. A scheduled request returns the scheduling result without
            // deleting anything now.
            if (userSpecifiedScheduleOption(args)) {
                Trace.out("Trying to schedule deleteWorkingCopy method");
                String parentJobId = getParentJobId(args);
                // A null or blank parent id schedules a standalone job. Otherwise the job is
                // scheduled as a child of that parent, with attributes taken from the parsed
                // arguments.
                if (parentJobId == null || parentJobId.trim().isEmpty()) {
                    return scheduleJob(args, params, "deleteWorkingCopy");
                }
                Map<String, String> argsMap = BaseOperationImpl.processArgs(args);
                ArrayList<String> attrs = getChildJobAttributes(argsMap);
                return scheduleJob(args, params, "deleteWorkingCopy", parentJobId, attrs);
            }
            OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
            // The cast requires the factory to return WorkingCopyOperationImpl. Any other
            // implementation throws ClassCastException, which none of the catch clauses here
            // handle.
            WorkingCopyOperationImpl wcOp = (WorkingCopyOperationImpl) opFact.getWorkingCopyOperation(params, args);
            String retval = wcOp.delete();
            return retval;
        } catch (GHCommonException | OperationException | NotExistsException | SoftwareModuleException e) {
            Trace.out(15, "%s: %s", e.getClass().getSimpleName(), e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
        }
    }

    @Override
    public String isPromptPass(String params, String args) throws GHException {
        try {
            OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
            // Same cast requirement as in deleteWorkingCopy: the factory must return
            // WorkingCopyOperationImpl.
            WorkingCopyOperationImpl wcOp = (WorkingCopyOperationImpl) opFact.getWorkingCopyOperation(params, args);
            String retval = wcOp.isPromptPass();
            return retval;
        } catch (GHCommonException e) {
            Trace.out(15, "GHCommon exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
        } catch (OperationException e) {
            Trace.out(15, "Operation exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
        }
    }

    @Override
    public String configWorkingCopy(String params, String args) throws GHException {
        try {
            OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
            WorkingCopyOperation wcOp = opFact.getWorkingCopyOperation(params, args);
            return wcOp.query();
        } catch (GHCommonException | OperationException e) {
            Trace.out(15, "%s: %s", e.getClass().getSimpleName(), e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
        }
    }

    /**
     * Removes all images and then the checkpoint files on the local node. On a GHC container it
     * does nothing and reports message PrGo-1331 as an exception status.
     */
    @Override
    public String resetServer(String params, String args) throws GHException {
        String result = null;
        BaseOperationImpl baseOp = null;

        try {
            baseOp = new BaseOperationImpl(this, m_msgBndl, params, args);
            // preOp runs before the container check, so the finally block pairs every successful
            // construction with postOp, including on GHC.
            baseOp.preOp();
            if (this.m_containerType == ContainerType.GHC) {
                String retstatus = GridHomeActionResult.generateStatus(
                        GridHomeActionResult.ActionStatus.EXCEPTION);
                String retoutput = GridHomeActionResult.generateOutput("PrGo", "1331",
                        true, new String[0]);
                result = retstatus + retoutput;
            } else {
                ImageOperationImpl imgOp = (ImageOperationImpl) OperationFactory.getInstance(this, m_msgBndl)
                        .getImageOperation(params, args);
                imgOp.writeMessage(m_msgBndl.getMessage("1177", false));

                // Images are deleted before the checkpoint directory is emptied. A failure here
                // throws past the checkpoint step and leaves the checkpoint files in place.
                imgOp.deleteAllImagesRHPS();
                imgOp.writeMessage(m_msgBndl.getMessage("_021", false));

                // This is the checkpoint base, the platform separator and ResourceLiterals.STAR,
                // passed as one argument to the helper's deleteDir.
                String cpfiles = m_ghs.getCkptBase() + File.separator + ResourceLiterals.STAR.toString();
                Util utl = new Util();
                Trace.out("Deleting checkpoint directory %s", cpfiles);

                // Only the local node is targeted, and its host name is also the key used to read
                // the result map below. The two must stay the same string.
                List<String> localNodeList = new ArrayList<String>(1);
                String localHostName = utl.getLocalHostName();
                localNodeList.add(localHostName);

                // Runs through SuperUserCmd as the current user, because the checkpoint files may
                // need elevated rights to remove.
                Map<String, AdminResult> res = new SuperUserCmd().submit(utl.getCurrentUser(), localNodeList, "GH_SRVMHELPER", new String[] { "deleteDir", localHostName, cpfiles });
                int status = res.get(localHostName).getStatus();
                Trace.out("Status of deleting checkpoint files: %d", status);
                // Any non-zero status counts as failure. Only the first output line is parsed for
                // the message shown to the caller.
                if (status != 0) {
                    String output = ImageOperationImpl.parseSRVMOutput((String) res.get(localHostName).getOutput().get(0));
                    Trace.out(15, "failed to delete checkpoint files: %s", (new Object[] {output}));
                    result = GridHomeActionResult.genExceptionOutput(new String[] { output });
                } else {
                    Trace.out("Checkpoint files have been deleted");
                    result = GridHomeActionResult.genSuccessOutput(new String[0]);
                }
            }
        } catch (AdminHelperException | GHCommonException | NotExistsException | OperationException | UtilException e) {
            Trace.out(15, "Operation exception: %s", (new Object[] {e.getMessage()}));
            result = GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
        } catch (SoftwareModuleException e) {
            Trace.out(15, "SoftwareModuleException: %s", (new Object[] {e.getMessage()}));
            result = GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
        } finally {
            // postOp receives whatever result was set, possibly null if construction or preOp
            // threw an unchecked exception. A postOp failure replaces the result, so an earlier
            // success is reported as an exception.
            try {
                if (baseOp != null)
                    baseOp.postOp(result);
            } catch (OperationException e) {
                Trace.out(15, "OperationException: %s", (new Object[] { e.getMessage() }));
                result = GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
            }
        }

        return result;
    }

    @Override
    public String configServer(String params, String args) throws GHException {
        String result = null;
        BaseOperationImpl baseOp = null;

        try {
            baseOp = new BaseOperationImpl(this, m_msgBndl, params, args);
            baseOp.preOp();

            // On GHC the server is not configured locally. The request is forwarded to RHPS and
            // its reply is returned as is.
            if (this.m_containerType == ContainerType.GHC) {
                result = invokeRHPS(params, args, ServerProxy.ServerMethod.CONFIG_SERVER);
            } else {
                result = m_serverCommon.configServer(params, args);
            }
        } catch (OperationException e) {
            Trace.out(15, "OperationException: %s", (new Object[] {e.getMessage()}));
            result = GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
        } finally {
            try {
                if (baseOp != null)
                    baseOp.postOp(result);
            } catch (OperationException e) {
                Trace.out(15, "OperationException: %s", (new Object[] { e.getMessage() }));
                result = GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
            }
        }

        return result;
    }

    /**
     * Wrapped in preOp/postOp like the other server operations. Only OperationException is
     * converted to output; anything else thrown by the server common object propagates.
     */
    @Override
    public String backupServer(String params, String args) throws GHException {
        String result = null;
        BaseOperationImpl baseOp = null;

        try {
            baseOp = new BaseOperationImpl(this, m_msgBndl, params, args);
            baseOp.preOp();

            result = m_serverCommon.backupServer(params, args);
        } catch (OperationException e) {
            Trace.out(15, "Operation exception: %s", (new Object[] {e.getMessage()}));
            result = GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
        } finally {
            try {
                if (baseOp != null)
                    baseOp.postOp(result);
            } catch (OperationException e) {
                Trace.out(15, "Operation exception: %s", (new Object[] { e.getMessage() }));
                result = GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
            }
        }

        return result;
    }

    /**
     * Same preOp/postOp bracketing as backupServer, with postOp failure overriding the restore
     * result.
     */
    @Override
    public String restoreServer(String params, String args) throws GHException {
        String result = null;
        BaseOperationImpl baseOp = null;

        try {
            baseOp = new BaseOperationImpl(this, m_msgBndl, params, args);
            baseOp.preOp();

            result = m_serverCommon.restoreServer(params, args);
        } catch (OperationException e) {
            Trace.out(15, "Operation exception: %s", (new Object[] {e.getMessage()}));
            result = GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
        } finally {
            try {
                if (baseOp != null)
                    baseOp.postOp(result);
            } catch (OperationException e) {
                Trace.out(15, "Operation exception: %s", (new Object[] { e.getMessage() }));
                result = GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
            }
        }

        return result;
    }

    // ------ Operation Credentials ------
    @Override
    public String addCredentials(String params, String args) throws GHException {
        try {
            OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
            CredentialsOperation credentialsOp = opFact.getCredentialsOperation(params, args);
            return credentialsOp.addCredentials();
        } catch (GHCommonException | OperationException e) {
            Trace.out(15, "%s: %s", e.getClass().getSimpleName(), e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
        }
    }

    @Override
    public String queryCredentials(String params, String args) throws GHException {
        try {
            OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
            CredentialsOperation credentialsOp = opFact.getCredentialsOperation(params, args);
            return credentialsOp.queryCredentials();
        } catch (GHCommonException | OperationException e) {
            Trace.out(15, "%s: %s", e.getClass().getSimpleName(), e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
        }
    }

    @Override
    public String deleteCredentials(String params, String args) throws GHException {
        try {
            OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
            CredentialsOperation credentialsOp = opFact.getCredentialsOperation(params, args);
            return credentialsOp.deleteCredentials();
        } catch (GHCommonException | OperationException e) {
            Trace.out(15, "%s: %s", e.getClass().getSimpleName(), e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
        }
    }

    @Override
    public String exportCredentials(String params, String args) throws GHException {
        try {
            OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
            CredentialsOperation credentialsOp = opFact.getCredentialsOperation(params, args);
            return credentialsOp.exportCredentials();
        } catch (GHCommonException | OperationException e) {
            Trace.out(15, "%s: %s", e.getClass().getSimpleName(), e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
        }
    }

    @Override
    public String importCredentials(String params, String args) throws GHException {
        try {
            OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
            CredentialsOperation credentialsOp = opFact.getCredentialsOperation(params, args);
            return credentialsOp.importCredentials();
        } catch (GHCommonException | OperationException e) {
            Trace.out(15, "%s: %s", e.getClass().getSimpleName(), e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
        }
    }

    // ------ Operation Site Client ------
    @Override
    public String addClient(String params, String args) throws GHException {
        try {
            OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
            SiteOperation siteOp = opFact.getSiteOperation(params, args);
            return siteOp.addClient();
        } catch (GHCommonException | OperationException e) {
            Trace.out(15, "%s: %s", e.getClass().getSimpleName(), e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
        }
    }

    @Override
    public String exportClient(String params, String args) throws GHException {
        try {
            OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
            SiteOperation siteOp = opFact.getSiteOperation(params, args);
            return siteOp.exportClient();
        } catch (GHCommonException e) {
            Trace.out(15, "GHCommon exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
        } catch (OperationException e) {
            Trace.out(15, "Operation exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
        }
    }

    @Override
    public String deleteClient(String params, String args) throws GHException {
        try {
            OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
            SiteOperation siteOp = opFact.getSiteOperation(params, args);
            // The site operation is built first, so argument errors surface before any client job
            // is aborted. Jobs are aborted only on GHS, where they are tracked, and before the
            // client record is deleted.
            if (this.m_containerType == ContainerType.GHS) {
                abortClientJobs(args, params);
            }
            return siteOp.deleteClient();
        } catch (GHCommonException | InvalidActionArgumentException | RepositoryException e) {
            Trace.out(15, "%s: %s", e.getClass().getSimpleName(), e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
        } catch (OperationException e) {
            Trace.out(15, "Operation exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
        }
    }

    @Override
    public String configClient(String params, String args) throws GHException {
        try {
            OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
            SiteOperation siteOp = opFact.getSiteOperation(params, args);
            return siteOp.queryClient();
        } catch (GHCommonException e) {
            Trace.out(15, "GHCommon exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
        } catch (OperationException e) {
            Trace.out(15, "Operation exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
        }
    }

    @Override
    public String modifyClient(String params, String args) throws GHException {
        try {
            OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
            SiteOperation siteOp = opFact.getSiteOperation(params, args);
            return siteOp.modifyClient();
        } catch (GHCommonException e) {
            Trace.out(15, "GHCommon exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
        } catch (OperationException e) {
            Trace.out(15, "Operation exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
        }
    }

    @Override
    public String verifyClient(String params, String args) throws GHException {
        try {
            OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
            SiteOperation siteOp = opFact.getSiteOperation(params, args);
            return siteOp.verifyClient();
        } catch (GHCommonException e) {
            Trace.out(15, "GHCommon exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
        } catch (OperationException e) {
            Trace.out(15, "Operation exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
        }
    }

    @Override
    public String discoverClient(String params, String args) throws GHException {
        try {
            OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
            SiteOperation siteOp = opFact.getSiteOperation(params, args);
            return siteOp.discoverClient();
        } catch (GHCommonException e) {
            Trace.out(15, "GHCommon exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
        } catch (OperationException e) {
            Trace.out(15, "Operation exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
        }
    }

    // ------ Operation User ------
    @Override
    public String deleteUser(String params, String args) throws GHException {
        try {
            OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
            UserOperation usrOp = opFact.getUserOperation(params, args);
            return usrOp.delete();
        } catch (GHCommonException e) {
            Trace.out(15, "GHCommon exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
        } catch (OperationException e) {
            Trace.out(15, "Operation exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
        }
    }

    @Override
    public String configUser(String params, String args) throws GHException {
        try {
            OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
            UserOperation usrOp = opFact.getUserOperation(params, args);
            return usrOp.query();
        } catch (GHCommonException e) {
            Trace.out(15, "GHCommon exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
        } catch (OperationException e) {
            Trace.out(15, "Operation exception: " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
        }
    }

  @Override
  public String addnodesWorkingCopy(String params, String args) throws GHException {
    try {
      // A schedule option in args queues the operation as a job and returns at once instead of
      // adding nodes now.
      if (this.userSpecifiedScheduleOption(args)) {
        Trace.out("Trying to schedule addnodesWorkingCopy method");
        return this.scheduleJob(args, params, "addnodesWorkingCopy");
      }
      OperationFactory opFact = OperationFactory.getInstance(this, this.m_msgBndl);
      WorkingCopyOperationImpl wcOp;
      wcOp = (WorkingCopyOperationImpl) opFact.getWorkingCopyOperation(params, args);
      String retval = wcOp.addnodes();
      return retval;
    } catch(GHCommonException | OperationException | SoftwareModuleException | NotExistsException e) {
      Trace.out(15, "GHCommon exception: %s", new Object[] { e.getMessage() });
      return GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
    }
  }

  @Override
  public String deletenodesWorkingCopy(String params, String args) throws GHException {
    try {
      // A schedule option in args queues the operation as a job and returns at once.
      if (this.userSpecifiedScheduleOption(args)) {
        Trace.out("Trying to schedule deletenodesWorkingCopy method");
        return this.scheduleJob(args, params, "deletenodesWorkingCopy");
      }
      OperationFactory opFact = OperationFactory.getInstance(this, this.m_msgBndl);
      WorkingCopyOperationImpl wcOp;
      wcOp = (WorkingCopyOperationImpl) opFact.getWorkingCopyOperation(params, args);
      String retval = wcOp.deletenodes();
      return retval;
    } catch(GHCommonException | OperationException | SoftwareModuleException | NotExistsException e) {
      Trace.out(15, "GHCommon exception: %s", new Object[] { e.getMessage() });
      return GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
    }
  }

  /**
   * To Cancel an operation.
   * @param  params
   * @param  args
   * @return result output of the cancel request
   */
  @Override
  public String cancelOperation(String params, String args) {
    Map<String, String> paramsMap = ServerCommon.processParameters(params);
    String strUID = (String) paramsMap.get(InternalParameter.GHOP_UID.toString());
    // A missing or non-numeric UID throws NumberFormatException. It is not caught here.
    Integer UInt = Integer.valueOf(strUID);
    int uid = UInt;
    Trace.out("cancelOperation...." + uid);

    // A client forwards the cancel request to the server. Otherwise the cancel flag is set in the
    // local table and success is reported.
    if (this.m_containerType == ContainerType.GHC)
    {
      try {
        String retVal = invokeRHPS(params, args, ServerProxy.ServerMethod.CANCEL_OPERATION);
        Trace.out("retVal = " + retVal);
        return retVal;
      }
      catch (OperationException e) {
        Trace.out(15, "Operation exception: " + e.getMessage());
        return GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
      }
    }
    else{
        m_CancelOp.updateCancelValueOfUID(uid, true);
        return GridHomeActionResult.genSuccessOutput(new String[] { });
    }
    
  }

  public String isUIDSet(Integer uid) throws OperationException {
    ServerProxy proxy = null;
    String retVal = null;
    GridHomeActionResult result = null;
    String isSet = "FALSE";

    OperationException oe = null;
    try {
      if (getContainerType() == ContainerType.GHC)
      {
        Trace.out("Connecting to GHS");
        proxy = connect();
        retVal = proxy.invokeAction(ServerProxy.ServerMethod.READ_UID.toString(), new Object[] { String.valueOf(uid) }, new String[] { "java.lang.String" });

        Trace.out("Processing Result obtained to GHS");
        result = new GridHomeActionResult(retVal);
        Map<String, String>  retArgs = result.getReturnValues();
        Trace.out("Processing Canceloperation state..." + isSet);
        // The server's answer is passed through as is. It is null if "cancelOpState" is absent.
        // The local branch yields only "TRUE" or "FALSE".
        isSet = retArgs.get("cancelOpState");
        Trace.out("Checkpoint operation is..." + isSet);
      }
      else{
          CancelOperation cancelOp = getCancelOperation();
          if(cancelOp.isUIDSet(uid))
          {
            isSet = "TRUE";
          }
          else{
              isSet = "FALSE";
          }
      }
    }
    catch (GridHomeActionException | GridHomeClientException | OperationException e)
    {
      Trace.out(15, "%s: %s", new Object[] { e.getClass().getSimpleName(), e.getMessage() });
      oe = new OperationException(e);
      return null;
    }
    finally
    {
      closeServerProxy(proxy, oe);
    }

    return isSet;
  }

  public void removeUID(Integer uid) throws OperationException{
    ServerProxy proxy = null;
    String retVal = null;
    GridHomeActionResult result = null;

    OperationException oe = null;
    try {
      if (getContainerType() == ContainerType.GHC)
      {
        Trace.out("Connecting to GHS");
        proxy = connect();
        retVal = proxy.invokeAction(ServerProxy.ServerMethod.REMOVE_UID.toString(), new Object[] { String.valueOf(uid) }, new String[] { "java.lang.String" });

        Trace.out("Processing Result obtained from GHS");
        result = new GridHomeActionResult(retVal);
          // An unsuccessful server reply is raised so it flows into the same wrap-and-close path
          // as transport failures.
          if (!result.isSuccess())
          {
            throw new OperationException(result.getAllOutputs());
          }
      }
      else{
          CancelOperation cancelOp = getCancelOperation();
          cancelOp.removeUID(uid);
      }
      Trace.out("uid removed from cancel table");
    }
    catch (GridHomeActionException | GridHomeClientException | OperationException e)
    {
      Trace.out(15, "%s: %s", new Object[] { e.getClass().getSimpleName(), e.getMessage() });
      oe = new OperationException(e);
    }
    finally
    {
      closeServerProxy(proxy, oe);
    }
    
  }

  public String gateOperation(String params, String args) throws GHException
  {
    ServerCommon m_serverCommon = this.m_serverCommon;
    Map<String, String> paramsMap = ServerCommon.processParameters(params);
    String   userName   = paramsMap.get(InternalParameter.USERNAME.toString());
    String   authKey    = paramsMap.get(InternalParameter.AUTHKEY.toString());
    String  restClient = paramsMap.get(InternalParameter.REST_CLIENT.toString());
    // A non-empty REST client name replaces the user name for authentication. The auth key is
    // still taken from the parameters.
    if((restClient!=null) && (!restClient.isEmpty())){
        Trace.out("Authenticating a rest client : %s", restClient);
        userName = restClient;
    }


    if(!m_isNoGIModeEnabled){
        UserAuthImpl userAuth = new UserAuthImpl();
        UserAuthElem userAuthElem = new UserAuthElem( userName, authKey);
        Trace.out( "Completing auth. for " + userName);
        // Completes the trusted authentication sequence
        if( !userAuth.completeAuthResponse( userAuthElem)) {
        String exceptStatus = GridHomeActionResult.generateStatus( GridHomeActionResult.ActionStatus.EXCEPTION);
        String output = GridHomeActionResult.generateOutput( "PrGo", "1162", true,
            new String[] { userName });
        return exceptStatus + output;
      }

      if (this.m_containerType == ContainerType.GHC)
      {
          // The cluster GUID is added and the map is re-serialized with toString before
          // forwarding, so the GHS receives the GUID even if the caller did not send it.
          paramsMap.put(InternalParameter.CLUSTER_GUID.toString(), m_clusterGUID);
         
        try
        {
          String clusterName = paramsMap.get(InternalParameter.CLUSTERNAME.toString());
          params = paramsMap.toString();
          return invokeRHPS(params, args, ServerProxy.ServerMethod.GATE_OPERATION);
        }
        catch (OperationException e) {
          Trace.out(15, "Operation exception: " + e.getMessage());
          return GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
        }
      }
      else {
        // On the server side the gate check is delegated. Client-disabled and operation failures
        // become exception output strings for the caller.
        try {
          return this.m_serverCommon.gateOperation(params, args);
        } catch (ClientDisabledException e) {
          Trace.out(15, "ClientDisabled exception: " + e.getMessage());
          return GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
        }
        catch (ClientDisabledCheckException e) {
          Trace.out(15, "ClientDisabledCheck exception: " + e.getMessage());
          return GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
        }
        catch (OperationException e) {
          Trace.out(15, "Operation exception: " + e.getMessage());
          return GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
        }
      }
    }
    else{
        // Without GI only local authentication is done. Success returns an empty success output
        // and no gate check runs on the server.
        Trace.out("NOGI doing local authentication");
        UserAuthImplNoGI userAuth = new UserAuthImplNoGI();
        UserAuthElem userAuthElem = new UserAuthElem( userName, authKey);
        Trace.out( "Completing auth. for " + userName);
        // Completes the trusted authentication sequence
        try{
          if( !userAuth.completeAuthResponse( userAuthElem)) {
              String exceptStatus = GridHomeActionResult.generateStatus( GridHomeActionResult.ActionStatus.EXCEPTION);
              String output = GridHomeActionResult.generateOutput( new String[] { m_msgBndl.getMessage( PrGhMsgID.NO_GI_USER_AUTHORIZATION_FAILED, true) });
              return exceptStatus + output;
          }
        }catch (GridHomeActionException e) {
            Trace.out(15, "%s: %s", new Object[] {e.getClass().getSimpleName(), e.getMessage() });
            return GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
        }

        Trace.out("THE OPERATION IS ALLOWED");        
        return GridHomeActionResult.genSuccessOutput(new String[] { });
    }
  }

  /**
   * <p>Get the GHC's configured host and port, either
   * through the GRIDHOME_GHC&lt;name&gt;_HOSTNAME and GRIDHOME_GHC&lt;name&gt;_PORT
   * system properties or from the registered site.</p>
   * @param  ghcName
   * @return Array of host and port from the system properties, or of hostname, port,
   *         host IP address and http port of the registered GHC.
   * @throws OperationException
   */
  public String[] getGHCHostPort(String ghcName) throws OperationException
  {
    try {
      String hostProp = "GRIDHOME_GHC" + ghcName + "_HOSTNAME";
      String portProp = "GRIDHOME_GHC" + ghcName + "_PORT";

      Trace.out( "Looking for property values " + hostProp + " and " + portProp);
      String ghcHost = getPropertyValue(hostProp);
      String ghcPort = this.getPropertyValue(portProp);
      // Both properties must be set to bypass the site lookup. For ghcName "cl1" they are
      // GRIDHOME_GHCcl1_HOSTNAME and GRIDHOME_GHCcl1_PORT. The property path returns two elements
      // and the site path returns four.
      if (ghcHost != null && ghcPort != null) {
        Trace.out( "Property values are " + hostProp + ":"+ ghcHost + "and" + portProp + ":" + ghcPort);
        return new String[] { ghcHost, ghcPort };
      }
      SiteFactory sfact = SiteFactory.getInstance ( m_serverCommon.getRepository());
      Site site = sfact.fetchSite (ghcName);
      String hostname = site.getHostName();
      String hostIP = site.getHostIP();
      String port = site.getPort();
      String httpport = site.getHTTPPort();
      Trace.out("Hostname %s Port %s IP %s HTTPPort %s", new Object[] { hostname, port, hostIP, httpport });
      // IP and HTTP port may be null. Only a missing host name or port is an error.
      if (hostname == null || port == null) {
        throw new OperationException(this.m_msgBndl.getMessage("1284", true, new Object[]{ghcName}));
      }
      return new String [] {hostname, port, hostIP, httpport};
    } catch (SiteException e) {
      Trace.out(e);
      throw new OperationException(this.m_msgBndl.getMessage("1077", true), e);
    } catch (RepositoryException e) {
      Trace.out(e);
      throw new OperationException(this.m_msgBndl.getMessage("1077", true), e);
    } catch (EntityNotExistsException e) {
      Trace.out(e);
      throw new OperationException(this.m_msgBndl.getMessage("1077", true), e);
    }
  }

  /**
   * <p>Get the GHS's configured host and port.</p>
   * @param   ghsName
   * @return Array containing host and port.
   * @throws OperationException
   */

  public String[] getGHSHostPort(String ghsName) throws OperationException {
    return getGHSHostPort(ghsName, false);
  }

  /**
   * <p>Get the GHS's configured host and port, either
   * through the GRIDHOME_GHS_HOSTNAME and GRIDHOME_GHS_PORT system properties
   * or through a GNS query.</p>
   *
   * @param   ghsName
   * @param   isPeerGHS
   * @return Array containing host and port.
   * @throws OperationException
   */
  public String[] getGHSHostPort(String ghsName, boolean isPeerGHS) throws OperationException {
    try {
      String VIPAddr = null;
      String SubDomain = null;

      String hostProp = "GRIDHOME_GHS_HOSTNAME";
      String portProp = "GRIDHOME_GHS_PORT";
      Trace.out("Looking for property values " + hostProp + " and " + portProp);
      String ghsHost = getPropertyValue(hostProp);
      String ghsPort = this.getPropertyValue(portProp);
      // Both system properties must be set to skip GNS and the repository.
      if ((ghsHost != null) && (ghsPort != null))
      {
        Trace.out("Property values are " + hostProp + ":" + ghsHost + "and" + portProp + ":" + ghsPort);
        return new String[] { ghsHost, ghsPort };
      }

      // Get the GNS VIP address and subdomain to query for the GHS
      String[] hostPortArr = new String[2];
      if (!isPeerGHS)
      {
        GridHomeFactory ghFact = GridHomeFactory.getInstance( );
        GridHomeClient ghc = ghFact.getGridHomeClient();

        // Without GNS the VIP and port configured on the factory are used directly.
        if (ghFact.isNoGNSModeEnabled()) {
          hostPortArr[0] = ghFact.getRHPSVip();
          hostPortArr[1] = ghFact.getRHPSPort();
          Trace.out("host and port is: " + hostPortArr[0] + "port is: " + hostPortArr[1]);
          return hostPortArr;
        }

        VIPAddr = ghc.getGNSDiscoveryString();
        SubDomain = ghc.getGNSSubDomainString();
      }
      else
      {
        SiteFactory sfact = SiteFactory.getInstance( m_repository);
        Site site = sfact.fetchSite (ghsName);
        VIPAddr = site.getGNSDiscoveryString();
        SubDomain = site.getGNSSubdomain();
        if ((VIPAddr != null) && (VIPAddr.startsWith("RHPS_HOSTNAME:")))
        {
          // A peer site whose discovery string starts with "RHPS_HOSTNAME:" stores the host after
          // the colon, and its subdomain field stores the port the same way. For
          // "RHPS_HOSTNAME:node1" this yields "node1". Only the text between the first and second
          // colon is kept, and GNS is not queried.
          hostPortArr[0] = VIPAddr.split(":")[1];
          hostPortArr[1] = SubDomain.split(":")[1];
          Trace.out("host and port is: " + hostPortArr[0] + "port is: " + hostPortArr[1]);
          return hostPortArr;
        }

      }

      // The service label for the GNS SRV query that locates the GHS by name.
      String svcName = "._OraGhs._tcp";
      Trace.out("VIP Address : " + VIPAddr + " SubDomain : "+SubDomain);

      GNSFactory gnsfact = GNSFactory.getInstance();
      hostPortArr = gnsfact.executeDNSQueryForHostPort(VIPAddr, SubDomain,  svcName, ghsName);
      Trace.out("Host is...." + hostPortArr[0] +"  port is...."+ hostPortArr[1]);

      // Any result that is not exactly host and port is returned unchanged, with no address
      // lookup.
      if (hostPortArr.length != 2) {
        return hostPortArr;
      }

      Trace.out("Querying for A or AAAA record for the ghs host");
      // The address lookup uses only the first DNS label of the SRV target. For "node1.sub.dom" it
      // queries "node1". If no address comes back, the host name from the SRV answer is returned.
      String[] hostNameArr = hostPortArr[0].split("[.]");
      String hostIPAddr = gnsfact.executeDNSQueryForHost(VIPAddr, SubDomain,  svcName,
          ghsName, hostNameArr[0]);
      Trace.out("Host IP address is : " + hostIPAddr + " and port is: " + hostPortArr[1]);
      if (hostIPAddr == null)
         return hostPortArr;
      return new String [] {hostIPAddr, hostPortArr[1]};

    }
    catch (GNSException | RepositoryException | EntityNotExistsException | SiteException | VIPNotFoundException | NotExistsException | GridHomeClientException e) {

      Trace.out(e);
      throw new OperationException(this.m_msgBndl.getMessage("1078", true), e);
    }
    catch (SoftwareModuleException e) {
      Trace.out(e);
      throw new OperationException(this.m_msgBndl.getMessage("1078", true), e);
    }
  }

  /**
   * System property loading
   * @param key
   * @return String value of the system property
   */
  private String getPropertyValue(String key) {
    Trace.out("Reading Property " + key);
    String propVal = System.getProperty(key);
    Trace.out("Value of Property " + key + " is " + propVal);
    return propVal;
  }

  /**
   * <p>Get and return the network subnet on which the
   * cluster's servers (GHS, GHCs and API servers) run.
   * </p>
   * @return network subnet 
   * @throws InstallException
   * @throws IPAddressException
   * @throws NetworkException
   * @throws SoftwareModuleException
   * @throws UnknownHostException
   * @throws UtilException 
   */
  private String getSubnet() throws InstallException, IPAddressException,
                                    NetworkException, SoftwareModuleException,
                                    UnknownHostException, UtilException
  {
    String defNetwSubnet; 
    try {
      NodeAppsFactory   naf = NodeAppsFactory.getInstance();
      // Get cluster default network
      int       netnum = naf.getDefaultNetworkNumber();
      // and its subnet
      Network     netw = naf.getNetwork(netnum);
      Subnet subnetObj = netw.subnet();
      defNetwSubnet    = subnetObj.getName() + "/" + subnetObj.getSubnetPrefix();

      // In a development environment, also add the subnet of the local host
      if( Utils.isDevelopmentEnv()) {
        defNetwSubnet += "," + getLocalHostSubnet();
      }
    } catch (NotExistsException e) {
      // the default network may not be defined
      Trace.out(15, "NotExists exception: %s", new Object[] { e.getMessage() });
      // fall back to local host subnet ID
      Trace.out("Getting subnet from host IP");
      // A cluster without a default network falls back to the local host subnet alone, which can
      // be "".
      defNetwSubnet = getLocalHostSubnet();
    } 
   
    Trace.out("ClientSubnet: %s", defNetwSubnet);
    return defNetwSubnet;
  }

  /**
   * <p>Return subnet ID of the local host calling
   * this method.</p>
   * @return subnet
   * @throws InstallException
   * @throws IPAddressException 
   * @throws UnknownHostException
   * @throws UtilException
   */
  private String getLocalHostSubnet() throws InstallException,
                  IPAddressException, UnknownHostException, UtilException
  { String bindir =  new Util().getCRSHome() + File.separator + "bin";
    Trace.out("Calling " + bindir + File.separator + "oifcfg");
    List <OIFCFGResult> oifcfgResList =
      new ClusterwareInfo().getIPNetworks(bindir, InetAddress.getLocalHost());
    // Only the first oifcfg entry for the local host is used. When there are none, the method
    // returns an empty string.
    OIFCFGResult oifcfgRes = oifcfgResList.isEmpty() ? null : oifcfgResList.get(0);
    if( oifcfgRes != null) {
      // 1. Try converting subnet matching localhost to Subnet object
      String subnetLHStr = oifcfgRes.getSubnet().toString();

      if( subnetLHStr.charAt(0) == "/".charAt(0))
        subnetLHStr = subnetLHStr.substring(1); // chop the leading '/'
      Subnet subnetLHObj = new SubnetImpl( subnetLHStr,
                                           oifcfgRes.getSubnetMaskAsString());
      // 2. return subnet ID
      return subnetLHObj.getName() + "/" + subnetLHObj.getSubnetPrefix();
    }
    // ...we have nothing
    return "";
  }

  /**
   * <p>Remove all entries from the active OT view for the cluster
   * given in the parameters.</p>
   * @param   params
   * @throws  GHException
   */
  public void removeAllFromActiveOT(String params) throws GHException
  {
    String retVal = null;
    // if I'm on a GHC, I need to pass request over to the GHS
    if( this.m_containerType == ContainerType.GHC) {
      ServerProxy proxy = null;
      try {
        proxy = connect();
        retVal = proxy.invokeAction(ServerProxy.ServerMethod.REMOVE_ALL_FROM_ACTIVE_OT.toString(), new Object[] { params }, new String[] { "java.lang.String" });
      } catch (GridHomeClientException | OperationException e) {
        Trace.out(15, "%s: %s", new Object[] {e.getClass().getSimpleName(), e.getMessage() });
        throw new GHException(e);
      } finally {
        // Close failures are only traced, so they never replace the error from the call itself.
        if(proxy != null){
           try{
             proxy.close();
           }catch(OperationException e1){
                Trace.out(15, "Operation exception: " + e1.getMessage());
           }
        }
      }
    } else {
        retVal = this.m_serverCommon.removeAllFromActiveOT(params);
    }
    // process return value only if a non-null string was returned
    if( retVal != null) {
      try {
        GridHomeActionResult result = new GridHomeActionResult(retVal);
        if (!result.isSuccess()) {
          throw new GHException(result.getAllOutputs());
        }
      } catch(GridHomeActionException e) {
          Trace.out(15, "GridHomeAction exception: " + e.getMessage());
          throw new GHException(e.getMessage());
      }
    }
    Trace.out("All removed from active OT for this cluster.");
  }

  /* (non-Javadoc)
   * @see oracle.gridhome.operation.GHOperationCommon#authStart(java.lang.String, java.lang.String)
   */
  @Override
  public String authStart( String params, String args)
  {
    // Delegated regardless of container type.
    return  this.m_serverCommon.authStart(params, args);
  }

	private void initializeJobSchedulerThread() throws OperationException {
		try {
			Trace.out("Update the repository entries with the latest status");
			m_jobSchedulerFac = JobSchedulerFactory.getInstance(m_repository);
			// Job results location comes from the grid home server
			m_jobResultsLoc = m_ghs.getScheduledJobsResultsBase();

			resumeCriticalJobs();

			Trace.out("Check if user stopped RHPS");
			String ghsName = RHPDeployOptions.getInstance().getClusterName();
			SiteFactory sfact = SiteFactory.getInstance(m_repository);
			Site site = sfact.fetchSite(ghsName);
			
			// if the last run was stopped by the user then it shouldnt be
			// changed to failed. the users should continue /retry jobs as per
			// their need
			if (site.isManualStop()) {
				Trace.out("User stopped RHPS.  User needs to resume the jobs as per the requirement");
				m_jobSchedulerFac.updateExecutingJobs();
				// set it back to false now that we have updated it in the db
				site.setIsManualStop(false);
				sfact.updateSite(site);
			} else {
				Trace.out("Resume running jobs if any");
				m_jobSchedulerFac.handleTerminatedJobs();
				// Phase history is only revisited on the non-manual path.
				updatePhaseHistory();
			}

		} catch (ManageableEntityException | JobSchedulerException 
				| RepositoryException | JobStatusException | SiteException | ClusterUtilException | EntityNotExistsException e) {
			Trace.out(15,
					"JobScheduler exception thrown while updating job status: "
							+ e.getMessage());
			// Only the message is kept; the original exception type and stack are not carried
			// over.
			throw new OperationException(e.getMessage());
		}
	}

	/**
	 * Check the version details with that stored in repository
	 * If there is a mismatch then update the phase list for the
	 * paused, failed, executing and suspended jobs.
	 * 
	 * @throws OperationException
	 */
	private void updatePhaseHistory() throws OperationException{
		try {
			Trace.out("Update the repository entries with the latest status");
			m_jobSchedulerFac = JobSchedulerFactory.getInstance(m_repository);

			String ghsName = RHPDeployOptions.getInstance().getClusterName();
			SiteFactory sfact = SiteFactory.getInstance(m_repository);
			Site site = sfact.fetchSite(ghsName);
			String buildInfo = site.getBuildInfo();

			Trace.out("Build Info from repos: " + buildInfo);
			Trace.out("Current build info: " + m_version +";"+ m_fullVersion+";"+ m_label);

			if ((buildInfo != null) && !buildInfo.isEmpty()) {
				String [] buildVersionInfo= buildInfo.split(";");
				if(buildVersionInfo.length > 2 ) {
					String version = buildVersionInfo[0];
					String fullVersion = buildVersionInfo[1];
					String label = buildVersionInfo[2];
					
					/*
					 * no update of the phase list if this is the same build
					 * as the one stored in the site
					 */
					if (
							(version != null)
							&&
							(m_version.equals(version))
							&&
							(fullVersion != null)
							&&
							(m_fullVersion.equals(fullVersion))
							&&
							(label != null)
							&&
							(m_label.equalsIgnoreCase(label))
						) { 
						Trace.out("Same build info.  Skipping update phase list");
						return;
					}
				}
			}

			// Collect Paused, Failed, Executing and Suspended Jobs
			List<JobScheduler> jobsToBeUpdated = m_jobSchedulerFac.fetchJobsByStatus(JobStatusType.PAUSED);
			jobsToBeUpdated.addAll(m_jobSchedulerFac.fetchJobsByStatus(JobStatusType.FAILED));
			jobsToBeUpdated.addAll(m_jobSchedulerFac.fetchJobsByStatus(JobStatusType.EXECUTING));
			jobsToBeUpdated.addAll(m_jobSchedulerFac.fetchJobsByStatus(JobStatusType.SUSPENDED));

			if ((jobsToBeUpdated != null) && !jobsToBeUpdated.isEmpty()) {
				Trace.out("Update phase history for PAUSED/FAILED/SUSPENDED jobs");
	    	    for (JobScheduler job: jobsToBeUpdated) {

					String methodName = job.getMethodName();
					// Only migrateDatabase jobs have a phase history to rebuild; other methods are
					// left untouched.
					switch (methodName) {
					case "migrateDatabase": {
						Trace.out("Current version " + m_version
								+ " Label: " + m_label);
						try {
							ZDMOperationImpl migrateDBOp = new ZDMOperationImpl(
									this, m_msgBndl, job.getParams(),
									job.getArgs());
							migrateDBOp.updatePhaseHistory(job);
						} catch (Throwable e) {
							Trace.out(12,
									"Ignoring exception thrown while updating phase history for the job " + job.getJobId() + ": "
											+ e.getMessage());
							Trace.out("Cause: " + e.getCause());
							Trace.out("Stack trace: "
									+ getStackTraceAsString(e));
							// mark the job so that its phases get updated later
							Map<String, String> paramsMap = BaseOperationImpl
									.processParameters(job.getParams());
							paramsMap.put(InternalParameter.UPDATE_PHASES
									.toString(), Boolean.TRUE.toString());
							job.setParams(paramsMap.toString());
							m_jobSchedulerFac.updateJob(job);
						}
						break;
					}
					default:
						break;
					}
				}
			}
			// Recording the current build here makes the next startup with the same build return
			// early. Any exception thrown before this line leaves the old value, so the update is
			// tried again next time.
			site.setBuildInfo(m_version+";"+ m_fullVersion+";"+ m_label);
			sfact.updateSite(site);

		} catch (RepositoryException | SiteException
				| JobSchedulerException | SoftwareModuleException | ClusterUtilException | EntityNotExistsException e) {
			Trace.out(15,
					"JobScheduler exception thrown while updating phase history: "
							+ e.getMessage());
			throw new OperationException(e.getMessage());
		} catch (Throwable t) {
			Trace.out(15,
					"Unexpected exception thrown while updating phase history: "
							+ t.getMessage());
			Trace.out("Cause: " + t.getCause());
			Trace.out("Stack trace: " + getStackTraceAsString(t));
			// let this exception thru.. and everything else work as it is
		}
	}

	private class JobSchedulerPoll extends Thread {
		@Override
		public void run() throws RuntimeException {
			// Every exception, including InterruptedException, is caught inside the loop, so this
			// thread keeps polling every 30 seconds and interrupting it does not end it.
			while (true) {
				try {
					// sleep 30 seconds
					Thread.sleep(1000 * 30);
					ArrayList<JobScheduler> jobSchedulersToBeUpdated = new ArrayList<JobScheduler>();
					// Check if there is any scheduled jobs to start?
					jobSchedulersToBeUpdated = (ArrayList<JobScheduler>) m_jobSchedulerFac
							.fetchJobsReadyToBeExecuted();

					for (JobScheduler job : jobSchedulersToBeUpdated) {
						String methodName = job.getMethodName();
						Trace.out("Start executing the method " + methodName
								+ " from the scheduler");
						// each job runs in its own thread
						Thread executeThread = new Thread(new ExecuteJob(job));
						executeThread.start();
						executeThread.setName("jobid-"
								+ String.valueOf(job.getJobId()));
						// The thread id is stored on the job only after the thread has started.
						job.setJobThreadId(executeThread.getId());
					}
				} catch (InterruptedException | JobSchedulerException
						| RepositoryException e) {
					Trace.out("%s while running job scheduler thread: %s", new Object[] { e
							.getClass().getSimpleName(), e.getMessage() });
				} catch (Throwable t) {
					Trace.out("Unexpected %s thrown while running job scheduler thread: %s", new Object[] { t
							.getClass().getSimpleName(), t.getMessage() });
					Trace.out("Cause: " + t.getCause());
					Trace.out("Stack trace: " + getStackTraceAsString(t));
				}
			}
		}
		
	}

	private class ExecuteJob implements Runnable {
		JobScheduler m_job = null;
		int m_resultFileLastIndex = 0;
		private ProgressListener m_plsnr = null;

		public ExecuteJob(JobScheduler job) {
			m_job = job;
		}
                
                private void startProgressListener (Map<String, String> paramsMap, String fileName) throws ManageableEntityException {
                    try
                    {
                        CommonFactory commonFactory = CommonFactory.getInstance();
                        File file = new File(fileName);
                        m_plsnr = commonFactory.getProgressListener(file);

                        Trace.out("Starting m_plsnr: " + m_plsnr.toString());                    
                        m_plsnr.start();                        
                        // The listener host and port travel to the job through its parameter map.
                        // If the listener fails to start, the exception is only traced, these
                        // entries are not added, and the job goes on without them.
                        paramsMap.put(InternalParameter.PLSNRHOST.toString(),
                        m_plsnr.getListenerHost());
                        paramsMap.put(InternalParameter.PLSNRPORT.toString(),
                        Integer.toString(m_plsnr.getListenerPort()));
                        Trace.out("Started progress listener: " + m_plsnr.getListenerHost() + " : " +
                        m_plsnr.getListenerPort());

                        // In an FPP CS environment the display on host flag is set to false
                        if( isFPPCSEnv() ) BaseOperationImpl.setDisplayHost( Boolean.FALSE );
                    } catch( ProgressListenerException e )
                    {
                        Trace.out( 15, "ProgressListener exception thrown while starting progress listener: " + e.getMessage());
                    }                
                }

                private void setupJobLogger (Map<String, String> paramsMap) throws ManageableEntityException {

                        try {
                        // create a text trace logger
                        String jobId = String.valueOf(m_job.getJobId());
                        String fileName = "rhpserver_job_" + jobId
                                        + ".log";
        
                            RHPDeployOptions rhpDepOpts = RHPDeployOptions
                                            .getInstance();
                            String crsHome = rhpDepOpts.getCRSHome();
                            
                            ClusterwareInfo clusterwareSettings = new ClusterwareInfo();
                            String grid_base = clusterwareSettings.getOracleBaseLoc(crsHome, new Version());
                            
                            // Example: job id 42 gives <oracle base>/crsdata/<local
                            // node>/rhp/rhpserver_job_42.log.
                            String traceFileName =
                                            grid_base + FSEP + "crsdata" + FSEP 
                                                            + rhpDepOpts.getLocalNodeName() 
                                                            + FSEP + "rhp" + FSEP + fileName;
                    
                        
                            // The logger is held in a static field, so all jobs share the one
                            // returned by the factory.
                            s_tlogger = TraceLoggerFactory.getTraceLogger();
                            Class<TraceLogger> loggerClass = TraceLogger.class;
                            FileOutput out = null; // trace out file
                            // GHOP_UID must be present as an integer string. A missing or
                            // non-numeric value makes Integer.parseInt throw
                            // NumberFormatException, which is not caught here.
                            String uid = paramsMap.get(InternalParameter.GHOP_UID.toString());
                            s_tlogger.setUID(Integer.parseInt(uid));
                            
                            // 50 * 1024 * 1024 is 52,428,800 bytes.
                            out = new FileOutput(traceFileName, 50 * 1024 * 1024, 20, true, false);
                            // check if we are running in the TraceLogger that supports adding outputs by looking for
                            // the addOutput() method
                            try {
                                    Method addOutputMethod = loggerClass.getMethod("addOutput", new Class[] {FileOutput.class, int.class});                                        
                                    addOutputMethod.invoke(s_tlogger, new Object[] { out, Integer.parseInt(uid)});    
                            } catch(NoSuchMethodException | IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
                                // do nothing in this case
                            }
                        
                                        
                    } catch (UtilException e) {
                            throw new ManageableEntityException(e);
                    }
                }

		@SuppressWarnings("unchecked")
		private String executeOperation(String methodName, String params, String args, String outputFile) throws OperationException, GHException, ManageableEntityException, OCRException {
			String result = null;
			ServerCommon serverCommon = m_serverCommon;

			// Associate progress listener to each executed job
			Map<String, String> paramsMap = ServerCommon.processParameters(params);
			// When set, the output file becomes the job result file and no progress listener is
			// started or registered.
			boolean skipProgressListener = Boolean.valueOf(getParamValueFromRHPPref("SKIP_PROGRESS_LISTENER"));
			if(skipProgressListener){

				// Register the output file as the job result file
				String uid = paramsMap.get(InternalParameter.GHOP_UID.toString());
				File jobOutputFile = new File(outputFile);
				BaseOperationImpl.registerJobResultFile(uid, jobOutputFile);
				
			}else{
				startProgressListener(paramsMap, outputFile);

				// Register the progress listener context
				registerRHPProgressListener(paramsMap.toString(), args);
			}

			// set up separate tracefile for this job if configured
			boolean isSepJobTrace = Boolean.valueOf( getParamValueFromRHPPref("SEPARATE_JOB_TRACEFILE") );
			Trace.out("is job trace file is : " + isSepJobTrace);
			if (isSepJobTrace)
				setupJobLogger(paramsMap);

			// Generate and store the auth key
			String userName = null;
			try {
				userName = new Util().getCurrentUser();
				Trace.out("Current user is: " + userName);
			} catch (UtilException ue) {
				throw new OperationException(ue.getMessage());
			}
			String authKey = null;
			// The auth key is stored for the current user and also added to the parameters, so the
			// invoked operation receives it. It is removed again after the job has run.
			if (m_isNoGIModeEnabled == false) {
				UserAuthImpl userAuth = new UserAuthImpl();
				authKey = authStart(paramsMap.toString(), args);
				UserAuthElem userAuthElem = new UserAuthElem(userName, authKey);
				userAuth.writeAuthKey(userAuthElem);
				paramsMap.put(InternalParameter.AUTHKEY.toString(), authKey);
				Trace.out("Auth key generated for user " + userName);
			} else {
				Trace.out("NOGI user authentication");
				UserAuthImplNoGI userAuth = new UserAuthImplNoGI();
				authKey = authStart(paramsMap.toString(), args);
				UserAuthElem userAuthElem = new UserAuthElem(userName, authKey);
				userAuth.writeAuthKey(userAuthElem);
				paramsMap.put(InternalParameter.AUTHKEY.toString(), authKey);
				Trace.out("Auth key generated for user " + userName);
			}

			// An existing JOB_ID is kept, so only parameters without one get the current job's id.
			paramsMap.put(InternalParameter.IS_SCHEDULED_OPERATION.toString(), "true");
			if (!paramsMap.containsKey(InternalParameter.JOB_ID.toString())) {
				paramsMap.put(InternalParameter.JOB_ID.toString(), String.valueOf(m_job.getJobId()));
			}

			Map<String, String> argsMap = BaseOperationImpl.processArgs(args);
			String cred = argsMap.get(GridHomeOption.CRED.toString());
			if (cred != null) {

				// Obtain the credentials using the username
				String asUser = paramsMap.get(InternalParameter.USERNAME.toString());

				// Retrieve the cred and place the password for superuser
				Trace.out("retrieving cred " + cred + " as user " + asUser);
				// The named credential is turned into a superuser password in the argument map
				// before the map is turned back into the args string.
				argsMap.put(GridHomeOption.SUPERUSER_PASSWORD.toString(), BaseOperationImpl.getUserPwdFromCredStore(cred, asUser));
			}

			// The schedule is kept here because it is removed from the arguments for every method
			// except createTagBasedOperations. A periodic job needs it later to compute its next
			// run.
			final String schedule = argsMap.get(GridHomeOption.SCHEDULE.toString());
			if (!methodName.equals("createTagBasedOperations")) {
				argsMap.remove(GridHomeOption.SCHEDULE.toString());
			}
			// Update the args
			args = argsMap.toString();

			// A resumed job keeps its first start time.
			if (paramsMap.get(InternalParameter.IS_RESUMED_JOB.toString()) == null) {
				// Record the start time unless the job is being resumed
				m_job.setStartTime(new Date());
			}
			
			Instant begin = Instant.now(); 
			try {
				// Update job status to executing
				if (m_job.getJobStatusType().equalsIgnoreCase(JobStatusType.LOOPING_SCHEDULED.toString()))
					m_job.setJobStatusType(JobStatusType.LOOPING_EXECUTING.toString());
				else
					m_job.setJobStatusType(JobStatusType.EXECUTING.toString());

				// Rebuilt after the map changes, so both the stored job and the invoked operation
				// see the auth key, job id and scheduled flag.
				params = paramsMap.toString();
				m_job.setParams(params);
				m_jobSchedulerFac.updateJob(m_job);

				if (m_job.getParentJobId() > 0) {
					Trace.out("Update parent job status for the child job: " + m_job.getJobId());
					m_jobSchedulerFac.updateParentJobStatus(m_job);
				}

			} catch (RepositoryException | JobSchedulerException | JobStatusException | EntityNotExistsException e) {
				throw new OperationException(e.getMessage());
			}
			
			Trace.out("Updating job execution details to the job results file before executing the job");
			updateJobResultsFile(m_job);
			OperationException opFailedInvoke = null;
			// Any failure is turned into exception output in result and kept in opFailedInvoke.
			// The job lock is removed in every case.
			try {
				result = invokeOperation(params, args, methodName);
			} catch (InvocationTargetException e) {
				Trace.out(15,"InvocationTargetException while running job scheduler thread: %s", new Object[] { e.getClass().getSimpleName(), e.getMessage() });
				Trace.out(e.getCause());
				opFailedInvoke = new OperationException(e.getCause());
				result = GridHomeActionResult.genExceptionOutput(new String[] { e.getCause().getMessage() });
			} catch (OperationException e) {
				Trace.out(15, "OperationException while running job scheduler thread: %s", new Object[] { e.getClass().getSimpleName(), e.getMessage() });
				opFailedInvoke = e;
				result = GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
			} catch (Throwable e) {
				Trace.out(15,"Exception while running job scheduler thread: %s", new Object[] { e.getClass().getSimpleName(), e.getMessage() });
				Trace.out("Cause: " + e.getCause());
				opFailedInvoke = new OperationException(e);
				result = GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
			} finally {
				// Remove the job lock
				m_jobSchedulerFac.removeJobLock(String.valueOf(m_job.getJobId()));
			}
			// Get the latest job metadata
			try {
				Trace.out("Fetching the latest job metadata");
				// Fetched again because the stored status may have changed to ABORTING or
				// SUSPENDING while the operation ran.
				m_job = m_jobSchedulerFac.fetchJob(m_job.getJobId());
			} catch (EntityNotExistsException | RepositoryException e) {
				throw new OperationException(e.getMessage());
			} finally {
				try {
					Trace.out("Fetching the latest job metadata");
					m_job = m_jobSchedulerFac.fetchJob(m_job.getJobId());
											
					Instant end = Instant.now(); 
					m_job.setEndTime(new Date());
					String executionTime = m_job.getExecutionTime();
					Trace.out("Execution time of the job: " + m_job.getJobId() + " is " + executionTime);
					// The stored execution time grows with each run. If the stored value converts
					// to 5000 ms and this run took 1200 ms, 6200 is stored.
					Duration duration = Duration.between(begin, end);
					long difference = duration.toMillis();
					if(executionTime != null && !executionTime.isEmpty()) {
						long executionTimeInLong = JobOperationImpl.executionTimeToLong(executionTime);
					    difference = difference + executionTimeInLong; 
						Trace.out("Execution time of the job: " + m_job.getJobId() + " after appending is " + String.valueOf(difference));
					}
					m_job.setExecutionTime(String.valueOf(difference));

					// Finalize an aborting or suspending job
					if(m_job.getJobStatusType().equalsIgnoreCase(JobStatusType.ABORTING.toString())) {
						Trace.out("Job ABORTED");
						m_job.setJobStatusType(JobStatusType.ABORTED.toString());
					} else if (m_job.getJobStatusType().equalsIgnoreCase(JobStatusType.SUSPENDING.toString())){
						Trace.out("Job SUSPENDED");
						m_job.setJobStatusType(JobStatusType.SUSPENDED.toString());
					}

					m_jobSchedulerFac.updateJob(m_job);
				} catch (JobStatusException | EntityNotExistsException | RepositoryException e) {
					throw new OperationException(e.getMessage());
				}

			}
			// The OCR key is the auth key with the SYSTEM.GRIDHOME.USERAUTH. prefix. If deleting
			// it fails, result is replaced with exception output, so the job is then treated as
			// unsuccessful.
			if (m_isNoGIModeEnabled == false && authKey != null) {
				if (m_isNoGIModeEnabled == false) {
					try {
						authKey = "SYSTEM.GRIDHOME.USERAUTH." + authKey;
						OCR ocr = OCR.init(3);
						ocr.deleteKey(authKey, false);
					} catch (OCRException e) {
						Trace.out(15, "OCR exception: %s", new Object[] { e.getMessage() });
						result = GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
					}
				} else {
					Trace.out("Deleting No-GI authkey");
					try {
						UserAuthImplNoGI userAuth = new UserAuthImplNoGI();
						userAuth.deleteKey(authKey);
					} catch (IOException ioe) {
						throw new GridHomeActionException(ioe);					
					}
				}
			}
		
			// Determine the final job status from the operation result
			final String isPeriodicJob = paramsMap.get(InternalParameter.IS_A_PERIODIC_JOB.toString());
			try {
				GridHomeActionResult gh_result = new GridHomeActionResult(result);
				Trace.out("result " + result);

				// For a batch job with -pausebetweenbatches specified and the job's execution is completed, then the job's executionStatus needs to be PAUSED
				boolean isFppcsEnv = false;
				try {
					isFppcsEnv = RHPDeployOptions.getInstance().isFPPCSEnv();
					Trace.out("isFppcsEnv:"+isFppcsEnv);
				} catch (SoftwareModuleException e) {
					Trace.out(15,"failed to update job "+e.getMessage());
					throw new OperationException(e.getMessage());
				}
				// Batch pausing applies when -pausebetweenbatches is given, or in an FPPCS
				// environment when SEPARATE is given. It applies only to a successful result.
				if(gh_result.isSuccess() && ((argsMap.get(GridHomeOption.JOB_PAUSE_BETWEEN_BATCHES.toString())!= null || (isFppcsEnv && argsMap.get(GridHomeOption.SEPARATE.toString())!= null)))) {
					Trace.out("-pausebetweenbatches is enabled.");
					boolean isContinue = false;
					String allOutputs=gh_result.getAllOutputs();
					Trace.out("All outputs "+allOutputs);
					// An output mentioning -continue means more batches remain
					if(result.contains("-continue")|| (allOutputs!=null && !allOutputs.isEmpty()&& allOutputs.contains("-continue"))){
						isContinue = true;
					}

					if(isContinue) {
						Trace.out("batch job with -continue found");
						Trace.out("-pausebetweenbatches is enabled. Hence setting the job status to PAUSED.");
						argsMap.put(GridHomeOption.CONTINUE.toString(), "true");
						m_job.setJobStatusType(JobStatusType.PAUSED.toString());
						args=argsMap.toString();
						m_job.setArgs(args);
					} else {
						Trace.out("batch job completed");
						m_job.setJobStatusType(JobStatusType.SUCCEEDED.toString());  
					}
				} else {
					// A periodic job whose execution is not disabled is rescheduled even if the
					// run failed. Its next time is the saved schedule plus PERIODIC_OFFSET, and
					// any failure is rethrown only after the new schedule is set.
					if (isPeriodicJob != null && isPeriodicJob.equalsIgnoreCase("true") && !m_job.isExecutionDisabled()) {
						updatePeriodicJobResult(m_job, args, params);
						Trace.out("Executed a periodic job.  Now schedule it again based on offset value");
						String timer = JobOperationImpl.addOffsetToTimer(schedule, paramsMap.get(InternalParameter.PERIODIC_OFFSET.toString()));
						argsMap.put(GridHomeOption.SCHEDULE.toString(), timer);
						args = argsMap.toString();

						m_job.setJobStatusType(JobStatusType.SCHEDULED.toString());

						Trace.out("Next execution of the job will start at " + timer);
						m_job.setScheduledTime(timer);
						m_job.setArgs(args);
						if (opFailedInvoke != null) {
							Trace.out(15, "Throwing underlying exp " + opFailedInvoke.getMessage());
							throw opFailedInvoke;
						}
					} else {
						if (opFailedInvoke != null) {
							// For a resumed job, a failure containing PRGO-1334 sets the job to
							// REVERTED instead of FAILED.
							if (paramsMap.get(InternalParameter.IS_RESUMED_JOB.toString()) != null  
									&& opFailedInvoke.getMessage().contains("PRGO-1334")) {
								Trace.out("Found PRGO-1334.  NO-OP Error.  Setting job status to "+JobStatusType.REVERTED.toString());
								
								m_job.setJobStatusType(JobStatusType.REVERTED.toString());
								throw opFailedInvoke;
							}
							m_job.setJobStatusType(JobStatusType.FAILED.toString());
							Trace.out(15, "Throwing underlying exp " + opFailedInvoke.getMessage());
							throw opFailedInvoke;
						}
						if (!gh_result.isSuccess()) {
							String allOutputs=gh_result.getAllOutputs();
							Trace.out("All outputs "+allOutputs);
							// The same PRGO-1334 rule applies when the result reports failure
							// without an exception.
							if (paramsMap.get(InternalParameter.IS_RESUMED_JOB.toString()) != null  
									&& allOutputs.contains("PRGO-1334")) {
								Trace.out("Found PRGO-1334.  NO-OP Error.  Setting job status to "+JobStatusType.REVERTED.toString());
								m_job.setJobStatusType(JobStatusType.REVERTED.toString());
								throw new OperationException(allOutputs);								
							}
							m_job.setJobStatusType(JobStatusType.FAILED.toString());
						}
						else {
							// ABORTED and SUSPENDED are matched here as well, because the status
							// was already finalized after the refetch above.
							if (m_job.getJobStatusType().equalsIgnoreCase(JobStatusType.ABORTING.toString()) || m_job.getJobStatusType().equalsIgnoreCase(JobStatusType.ABORTED.toString())) {
								Trace.out("Job ABORTED");
								m_job.setJobStatusType(JobStatusType.ABORTED.toString());
							} else if (m_job.getJobStatusType().equalsIgnoreCase(JobStatusType.SUSPENDING.toString()) || m_job.getJobStatusType().equalsIgnoreCase(JobStatusType.SUSPENDED.toString())) {
								Trace.out("Job SUSPENDED");
								m_job.setJobStatusType(JobStatusType.SUSPENDED.toString());
							} else if (m_job.isPaused()) {
								if (m_job.getJobStatusType().equalsIgnoreCase(JobStatusType.LOOPING_EXECUTING.toString())) {
									Trace.out("JOB LOOPING SCHEDULED");
									m_job.setJobStatusType(JobStatusType.LOOPING_SCHEDULED.toString());
								} else {
									Trace.out("JOB PAUSED");
									m_job.setJobStatusType(JobStatusType.PAUSED.toString());
								}
							} else {
								if (m_job.getJobStatusType().equalsIgnoreCase(JobStatusType.LOOPING_EXECUTING.toString())) {
									m_job.setJobStatusType(JobStatusType.LOOPING_SCHEDULED.toString());
								} else if (m_job.getChildJobStatuses() != null && !m_job.getChildJobStatuses().isEmpty()) {
									Trace.out("Parent job. Child jobs will take care of updating the status");
								} else {
									Trace.out("Update status to SUCCEEDED");
									m_job.setJobStatusType(JobStatusType.SUCCEEDED.toString());
								}
							}
						}
					}
				}
			} catch ( JobStatusException | GridHomeActionException | JobSchedulerException e) {
				Trace.out(15,"failed to update job "+e.getMessage());
				throw new OperationException(e.getMessage());
			} finally {
				// Update the status of the job details object
				try {
					// Runs on both success and failure, so the computed status is always stored
					// and a child job's parent is updated too.
					m_jobSchedulerFac.updateJob(m_job);
					Trace.out("Current status of the job "+ m_job.getJobId() + " is " + m_job.getJobStatusType());

					// Update parent job status if the current job is a child job
					if (m_job.getParentJobId() > 0) {
						Trace.out("Update parent job status");
						m_jobSchedulerFac.updateParentJobStatus(m_job);
					}
				} catch (JobSchedulerException | EntityNotExistsException | JobStatusException |  RepositoryException e) {
					//log the exceptions
					Trace.out(15,"failed to update job "+e.getMessage());
					throw new OperationException(e.getMessage());
				}

				Trace.out("Job completed, performing clean-up");
				// Clean job environment
				String plsnrUID = null;
				// Clean-up runs only after the status update succeeds, because a failed update
				// throws first.
				if (m_plsnr != null) {
					m_plsnr.close();
				}

				plsnrUID = paramsMap.get(InternalParameter.PLSNRUID.toString());
				if (plsnrUID != null) {
					BaseOperationImpl.deRegisterRHPProgressListener(plsnrUID);
				}

				// Close the trace-logging for the job thread
				String uid = paramsMap.get(InternalParameter.GHOP_UID.toString());
				// The job id in GHOP_UID is parsed as an int to close that job's trace log.
				// Failures to find or call close are only traced.
				if (s_tlogger != null) {
					try {
						final Class<TraceLogger> loggerClass = TraceLogger.class;
						Method closeMethod = loggerClass.getMethod("close", int.class);
						closeMethod.invoke(s_tlogger, Integer.parseInt(uid));
					} catch (NoSuchMethodException | IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
						Trace.out("ignore exception : " +
						e.getMessage());
					}
				}

				// De-register the job result file
				BaseOperationImpl.deRegisterJobResultFile(uid);
			}
			return result;
		}

		/**
		 * Returns false when the deployment options cannot be read.
		 */
		public boolean isFPPCSEnv() {
			boolean isFppcsEnv = false;
			try {
				isFppcsEnv = RHPDeployOptions.getInstance().isFPPCSEnv();
			} catch (SoftwareModuleException e) {
				//ignore exception. assume its not FP PCS env						
			}	
			return isFppcsEnv;
		}

		/**
		 * Looks up a public method named methodName that takes (String params, String args) on the
		 * outer class and calls it on the instance from getInstance(). Lookup, access and
		 * invocation failures are all wrapped in an OperationException.
		 */
		public String invokeOperation(String params, String args, String methodName)
				throws OperationException, InvocationTargetException {
			try {
				Trace.out("Invoking through reflections");

				Class GHOperationClass = this.getClass().getDeclaringClass();
				Trace.out("Class name obtained is: " + GHOperationClass.getCanonicalName());

				Class<?>[] parameterTypes = new Class<?>[] { String.class, String.class };
				Object[] argumentValues = new Object[] { params, args };

				// Invoke the required operation through Reflections
				final Method method = GHOperationClass.getMethod(methodName, parameterTypes);
				GHOperationCommonImpl ghOperationCommonImplObj = getInstance();
				Trace.out("Method name obtained is: " + method.getName());
				return (String) method.invoke(ghOperationCommonImplObj, argumentValues);

			} catch (IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {

				// Report the cause of an InvocationTargetException
				Throwable t = e instanceof InvocationTargetException ? e.getCause() : e;
				Trace.out("%s while running job scheduler thread %s", new Object[] { t.getClass().getSimpleName(), t.getMessage() });
				Trace.out(e);
				throw new OperationException(e);
			}
		}

        /**
         * @see java.lang.Runnable#run()
         */
        @Override
        public void run() {
            // Runs the stored operation, writes its result and error files, then always refreshes
            // the results file and the parent job status. Failures inside the operation are only
            // recorded and never leave this method.
            String result = "";
            boolean exceptionThrown = false;
            String errorMsgFilePath = null;
            Trace.out("Job execution thread started..." );
            try {
                String methodName = m_job.getMethodName();
                String params = m_job.getParams();
                String args = m_job.getArgs();
                String jobResultsFilePath = m_job.getResultLocation();
                // A result location that is already set means the job is being resumed after a
                // pause. The same log is reused so the resume output is appended to it rather than
                // split into a new file.
                if (jobResultsFilePath != null && !jobResultsFilePath.isEmpty()) {
                    jobResultsFilePath = m_job.getResultLocation();
                    Trace.out("Job was paused.  Append the resume results to log location " + jobResultsFilePath);
                } else {
                    // For example, job 42 gets "<results dir>/job-42-<timestamp>.log", with spaces
                    // in the timestamp turned into dashes. The path is saved to the repository at
                    // once so that a later resume finds it.
                    jobResultsFilePath = m_jobResultsLoc + File.separator + String.valueOf("job-" + m_job.getJobId()) + "-" + JobOperationImpl.getCurrentTimeStamp().replace(" ", "-") + ".log";
                    m_job.setResultLocation(jobResultsFilePath);
                    m_jobSchedulerFac.updateJob(m_job);
                }
                Trace.out("Job result location is: " + jobResultsFilePath);
                //Job metrics results Location
                String jobMetricsFilePath = m_job.getMetricsLocation();
                if (jobMetricsFilePath != null && !jobMetricsFilePath.isEmpty()) {
                    jobMetricsFilePath = m_job.getMetricsLocation();
                    Trace.out("Job was paused.  Append the metrics results to json location " + jobMetricsFilePath);
                } else {
                    // Same naming as the result log, but with a .json suffix. It is also saved at
                    // once for the same reason.
                    jobMetricsFilePath = m_jobResultsLoc + File.separator + String.valueOf("job-" + m_job.getJobId()) + "-" + JobOperationImpl.getCurrentTimeStamp().replace(" ", "-") + ".json";
                    m_job.setMetricsLocation(jobMetricsFilePath);
                    m_jobSchedulerFac.updateJob(m_job);
                }
                Trace.out("Job metrics location is: " + jobMetricsFilePath);

                Map<String, String> paramsMap = ServerCommon.processParameters(params);

                // zdmcs job progress file
                if(RHPDeployOptions.getInstance().isZDMService()) {
                    // Only in ZDM service mode. The path is put into params so the operation
                    // receives it. The whole params string is rebuilt from the map, so it must
                    // stay in a form that processParameters can read back.
                    String zdmcsJobProgressFilePath = paramsMap.get(InternalParameter.ZDMCS_JOB_PROGRESS_FILE.toString());
                    if (zdmcsJobProgressFilePath == null || zdmcsJobProgressFilePath.trim().isEmpty()) {
                        zdmcsJobProgressFilePath = m_jobResultsLoc + File.separator + String.valueOf("job-" + m_job.getJobId()) + "-zdmcsJobProgress" + JobOperationImpl.getCurrentTimeStamp().replace(" ", "-") + ".json";
                        paramsMap.put(InternalParameter.ZDMCS_JOB_PROGRESS_FILE.toString(), zdmcsJobProgressFilePath);
                        params = paramsMap.toString();
                        m_job.setParams(params);
                        m_jobSchedulerFac.updateJob(m_job);
                    }
                    Trace.out("zdmcsJobProgressFile location is: " + zdmcsJobProgressFilePath);
                }
                // Error message file
                errorMsgFilePath = paramsMap.get(InternalParameter.JOB_ERRORMSG_FILE.toString());
                if (errorMsgFilePath == null || errorMsgFilePath.trim().isEmpty()) {
                    // There is no timestamp here, so each job id has exactly one error file, e.g.
                    // "job-42-errormsg.json", shared by every resume.
                    errorMsgFilePath = m_jobResultsLoc + File.separator + String.valueOf("job-" + m_job.getJobId()) + "-errormsg" + ".json";
                    paramsMap.put(InternalParameter.JOB_ERRORMSG_FILE.toString(), errorMsgFilePath);
                    params = paramsMap.toString();
                    m_job.setParams(params);
                    m_jobSchedulerFac.updateJob(m_job);
                }
                Trace.out("job error message file location is: " + errorMsgFilePath);
                // params now carries any file paths added above.
                result = executeOperation(methodName, params, args, jobResultsFilePath);

                // Reload the job from the repository, its state may have changed while the operation ran
                m_job = m_jobSchedulerFac.fetchJob(m_job.getJobId());
                // Take the result path from the reloaded job rather than the local value, in case
                // the operation changed it.
                jobResultsFilePath = m_job.getResultLocation();
                GridHomeActionResult ghResult = new GridHomeActionResult(result);
                //Write Job results to a log file
                writeToResultFile(ghResult, jobResultsFilePath);
                Trace.out("Job result location is: " + m_job.getResultLocation());
                Trace.out("Job metrics location is: " + m_job.getMetricsLocation());
                JobScheduler curjob = m_jobSchedulerFac.fetchJob(m_job.getJobId());
                Trace.out("Job result location from repository is: " + curjob.getResultLocation());
                Trace.out("Job metrics location from repository is: " + curjob.getMetricsLocation());
                Trace.out("Job status from repository is: " + m_job.getJobStatusType());
                // The operation reports failure through the repository status, not by throwing. A
                // periodic job goes back to SCHEDULED so it will run again. Only the exact,
                // case-sensitive value "true" counts as periodic.
                if (m_job.getJobStatusType().equals(JobStatusType.FAILED.toString())) {
                    Trace.out(" job failed , write error result to file : " + errorMsgFilePath);
                    writeToErrorMsgToFile(ghResult, errorMsgFilePath);
                    String isPeriodic = paramsMap.get(InternalParameter.IS_A_PERIODIC_JOB.toString());
                    if (isPeriodic != null && !isPeriodic.isEmpty() && isPeriodic.equals("true")) {
                        m_job.setJobStatusType(JobStatusType.SCHEDULED.toString());
                    }
                    m_jobSchedulerFac.updateJob(m_job);
                }
                //Send mail to the user
                try {
                    // A mail failure is caught here so that it cannot send the job into the
                    // failure path below.
                    sendMail(m_job, result);
                } catch (Throwable e) {
                    Trace.out("%s while sending mail for job scheduler thread : %s",
                            new Object[] { e.getClass().getSimpleName(), e.getMessage() });
                    Trace.out("Cause: " + e.getCause());
                }

                Trace.out("Updating job results file with the job execution details");
                updateJobResultsFile(m_job);
            } catch (InvalidActionArgumentException | OperationException | GHException | GridHomeActionException
                    | RepositoryException | EntityNotExistsException | OCRException e) {
                Trace.out("%s while running job scheduler thread : %s",
                        new Object[] { e.getClass().getSimpleName(), e.getMessage() });
                result = GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
                exceptionThrown = true;
            } catch (ManageableEntityException e) {
                Trace.out("%s while running job scheduler thread : %s",
                        new Object[] { e.getClass().getSimpleName(), e.getMessage() });
                result = GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
                exceptionThrown = true;
            } catch (Throwable e) {
                Trace.out("%s thrown while running job scheduler thread: %s",
                        new Object[] { e.getClass().getSimpleName(), e.getMessage() });
                Trace.out("Cause: " + e.getCause());
                Trace.out("Stack trace: " + getStackTraceAsString(e));
                result = GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
                exceptionThrown = true;
            } finally {
                if (m_plsnr != null) {
                    m_plsnr.close();
                }
            }
            // The exception may have come before a result location was chosen, so one is built
            // here if needed. Its value is saved by the updateJob call below.
            if( exceptionThrown ) {
                String jobResultsFilePath = null;
                try {
                    jobResultsFilePath = m_job.getResultLocation();
                    if( jobResultsFilePath == null || jobResultsFilePath.isEmpty()) {
                        jobResultsFilePath = m_jobResultsLoc + File.separator + String.valueOf("job-" + m_job.getJobId()) + "-" + JobOperationImpl.getCurrentTimeStamp().replace(" ", "-") + ".log";
                        m_job.setResultLocation(jobResultsFilePath);
                    }
                    //set the job's status to FAILED
                    if( !m_job.getJobStatusType().equals(JobStatusType.REVERTED.name()) )
                        m_job.setJobStatusType(JobStatusType.FAILED.toString());
                    String params = m_job.getParams();
                    Map<String, String> paramsMap = m_serverCommon.processParameters(params);
                    String isPeriodic = paramsMap.get(InternalParameter.IS_A_PERIODIC_JOB.toString());
                    if (isPeriodic != null && !isPeriodic.isEmpty() && isPeriodic.equals("true")) {
                        m_job.setJobStatusType(JobStatusType.SCHEDULED.toString());
                    }
                    m_jobSchedulerFac.updateJob(m_job);
                    //Record the job exception as the job result
                    GridHomeActionResult ghResult = new GridHomeActionResult(result);
                    writeToResultFile(ghResult, jobResultsFilePath);
                    // errorMsgFilePath still holds whatever was set before the exception was
                    // thrown.
                    writeToErrorMsgToFile(ghResult, errorMsgFilePath);
                }
                catch( GridHomeActionException | RepositoryException | JobStatusException e) {
                    Trace.out(15, "%s while running job scheduler thread : %s",
                            new Object[] { e.getClass().getSimpleName(), e.getMessage() });
                }
            }
            // Runs on success and on failure. The job is fetched again so the results file and
            // parent status reflect the stored state.
            try {
                JobScheduler curjob = m_jobSchedulerFac.fetchJob(m_job.getJobId());
                Trace.out("Updating job results file with the job execution details");
                updateJobResultsFile(curjob);
                Trace.out("Current status of the job " + curjob.getJobId() + " is "+ curjob.getJobStatusType());
                // Only child jobs, which have a positive parent id, update their parent.
                if (m_job.getParentJobId() > 0) {
                    Trace.out("Update parent job status");
                    m_jobSchedulerFac.updateParentJobStatus(curjob);
                }
            }  catch (EntityNotExistsException | RepositoryException e) {
                Trace.out("%s while updating job results %s",
                        new Object[] { e.getClass().getSimpleName(), e.getMessage() });
            } catch (Throwable e) {
                Trace.out("%s while updating job results %s",
                        new Object[] { e.getClass().getSimpleName(), e.getMessage() });
            }
        }
	}

    /**
     * Sends the job result to the user who owns the job. Message 2062 is filled with the job id
     * and message 2063 with the method name.
     */
    public void sendMail(JobScheduler job, String result) throws OperationException {
        String user = job.getUser();
        Trace.out("Sending mail to " + user);

        // invoke sendMail api
        BaseOperationImpl baseOp = new BaseOperationImpl(this, m_msgBndl, job.getParams(), job.getArgs());
        baseOp.sendMail(job.getArgs(),
                job.getParams(),
                m_msgBndl.getMessage("2062", false, new String[] { String.valueOf( job.getJobId() ) }),
                m_msgBndl.getMessage("2063", false, new String[] { job.getMethodName() }),
                result, "true", new String[] {user});
    }

    /**
     * Returns at once. The cleanup runs on its own thread and the caller does not wait for it.
     */
    public void performJobCleanup(JobScheduler job) throws OperationException {
        // Cleanup thread
        Trace.out("Performing graceful cleanup for the job operation");
        Thread cleanUpThread = new Thread(new ExecuteCleanup(job, this));
        cleanUpThread.start();
    }

    /**
     * Runnable class for cleaning up an aborted job
     */
    private class ExecuteCleanup implements Runnable {
        /**
         * Aborts a job. Only the methods named in the switch get operation-specific cleanup. Every
         * method ends with the status set to ABORTED and the job lock removed.
         */
        JobScheduler m_job = null;

        GHOperationCommonImpl m_ghOpComImpl = null;
        private ProgressListener m_plsnr = null;
        int jobId;

        public ExecuteCleanup(JobScheduler job, GHOperationCommonImpl ghComImpl) {
            m_job = job;
            m_ghOpComImpl = ghComImpl;
        }

        /**
         * @see java.lang.Runnable#run()
         */
        @Override
        public void run() {
            try {
                String methodName = m_job.getMethodName();
                jobId = m_job.getJobId();
                Trace.out("Cleanup invoked for the job" + jobId);

                switch (methodName) {
                    case "migrateDatabase":
                        try {
                            String params = m_job.getParams();
                            Map<String, String> paramsMap = m_serverCommon.processParameters(params);
                            // The listener's host and port are written into paramsMap, so params
                            // is rebuilt and saved before the cleanup reads them.
                            startProgressListener(paramsMap, m_job.getResultLocation());
                            params = paramsMap.toString();
                            // For example, job 42 runs as thread "jobid-42".
                            Thread.currentThread().setName("jobid-" + String.valueOf(m_job.getJobId()));
                            m_job.setParams(params);
                            m_jobSchedulerFac.updateJob(m_job);
                            ZDMOperationImpl migrateDBOp = new ZDMOperationImpl(m_ghOpComImpl, m_msgBndl, params,
                                    m_job.getArgs());
                            migrateDBOp.cleanUpMigrateDBJob(m_job.getParams(), m_job.getArgs());
                        } finally {
                            Trace.out("Job ABORTED");
                            //Update the job status to Aborted
                            m_job.setJobStatusType(JobStatusType.ABORTED.toString());
                            // A phase already in PHASE_FAILED keeps that status. Any other current
                            // phase becomes PHASE_ABORTED.
                            String currentPhase = m_job.getPhase();
                            String currentPhaseStatus = m_job.getPhaseCurrentStatus(currentPhase);
                            //If the phase is not in FAILED state mark phase status as aborted
                            if(currentPhase != null && !currentPhase.isEmpty() && !currentPhaseStatus.equalsIgnoreCase(JobStatusType.PHASE_FAILED.toString())) {
                                Trace.out("Current phase " + currentPhase + " is set to PHASE_ABORTED");
                                m_job.setPhaseStatus(m_job.getPhase(), JobStatusType.PHASE_ABORTED.toString());
                            }
                            m_jobSchedulerFac.updateJob(m_job);
                            // The outer finally block repeats this ABORTED update and lock removal
                            // for every method, including this one.
                            m_jobSchedulerFac.removeJobLock(String.valueOf(m_job.getJobId()));
                        }
                        break;
                    case "upgradeDatabase":
                    case "upgradeGIHome":
                    case "moveGIHome":
                    case "updateExadata":
                    case "moveDatabase":
                    {
                        // get the args and params of the current job
                        String args = m_job.getArgs();
                        String params = m_job.getParams();

                        Trace.out("Job args: " + args);
                        Trace.out("Job params: " + params);

                        Map<String, String> argsMap = BaseOperationImpl.processArgs(args);
                        Map<String, String> paramsMap = BaseOperationImpl.processParameters(params);
                        // The same operation is run again with ABORT set to TRUE. SCHEDULE is
                        // removed so the abort runs now instead of being queued as a new scheduled
                        // job.
                        argsMap.put(GridHomeOption.ABORT.toString(), "TRUE");
                        startProgressListener(paramsMap, m_job.getResultLocation());
                        registerRHPProgressListener(paramsMap, args);
                        argsMap.remove(GridHomeOption.SCHEDULE.toString());
                        args = argsMap.toString();

                        String userName = null;
                        try{
                            Util utilObj = new Util();
                            userName = utilObj.getCurrentUser();
                            Trace.out("Current user is: " + userName);
                        }catch (UtilException ue){
                            throw new OperationException(ue.getMessage());
                        }
                        String authKey = null;
                        // In no-GI mode no auth key is created and params carry no AUTHKEY.
                        if (!m_isNoGIModeEnabled) {
                            UserAuthImpl userAuth = new UserAuthImpl();
                            authKey = authStart(params, args);
                            UserAuthElem userAuthElem = new UserAuthElem(userName, authKey);
                            userAuth.writeAuthKey(userAuthElem);
                            paramsMap.put (InternalParameter.AUTHKEY.toString(), authKey);
                            Trace.out("Auth key generated for user " + userName);
                        }

                        Trace.out("Aborting UPGRADE_DATABASE operation started as job " + jobId);

                        // Rebuilt after AUTHKEY was added, so the reflective call sees it.
                        params = paramsMap.toString();
                        args = argsMap.toString();

                        try {
                            Trace.out("Invoking abort through reflections");
                            Class ghCommonImplClass = GHOperationCommonImpl.this.getClass();
                            Trace.out("Class name obtained is: " + ghCommonImplClass.getCanonicalName());
                            Class<?>[] parameterTypes = new Class[] { String.class, String.class };
                            Object[] argumentValues = new Object[] { params, args };
                            // The method is looked up on the runtime class by the job's method
                            // name with a (String params, String args) signature. It must be
                            // public for getMethod to find it.
                            Method method = ghCommonImplClass.getMethod(methodName, parameterTypes);
                            Object ghOperationCommonImplObj = getInstance();
                            Trace.out("Method name obtained is: " + method.getName());
                            method.invoke(ghOperationCommonImplObj,argumentValues);
                        } catch (IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
                            // InvocationTargetException wraps any error thrown by the operation
                            // itself. So a failed abort is only logged, and the job is still
                            // marked ABORTED below.
                            Trace.out(e.getClass().getSimpleName() + ":  while aborting " + methodName +  " operation : " + e.getMessage() );
                        }
                        break;
                    }
                    default:
                        break;
                }
            } catch (OperationException | JobStatusException | RepositoryException | ManageableEntityException | OCRException e) {
                Trace.out("Ignoring exception %s thrown while performing job operation cleanup for the job %s: %s",
                        new Object[] { e.getClass().getSimpleName(), m_job.getJobId(), e.getMessage() });
            } finally {
                // Close the progress listener
                if (m_plsnr != null) {
                    m_plsnr.close();
                }
                Trace.out("Job ABORTED");
                // If any step here fails, the rest are skipped, including the lock removal, and
                // the error is only logged.
                try {
                    //Update the job status to Aborted
                    m_job.setJobStatusType(JobStatusType.ABORTED.toString());
                    m_jobSchedulerFac.updateJob(m_job);
                    updateJobResultsFile(m_job);
                    m_jobSchedulerFac.removeJobLock(String.valueOf(m_job.getJobId()));
                } catch(Throwable e) {
                    Trace.out("Ignoring exception " + e.getMessage());
                }
            }
        }

        /**
         * If the listener cannot start, this is only logged and paramsMap gets no PLSNRHOST or
         * PLSNRPORT entries. A listener that was created but failed to start stays in m_plsnr and
         * is closed by the caller's finally block.
         */
        private void startProgressListener(Map<String, String> paramsMap, String fileName)
                throws ManageableEntityException {
            try {
                CommonFactory commonFactory = CommonFactory.getInstance();
                File file = new File(fileName);
                m_plsnr = commonFactory.getProgressListener(file);
                m_plsnr.start();
                // Update plsnr host and port to params
                paramsMap.put(InternalParameter.PLSNRHOST.toString(), m_plsnr.getListenerHost());
                paramsMap.put(InternalParameter.PLSNRPORT.toString(), Integer.toString(m_plsnr.getListenerPort()));

                Trace.out("Started progress listener " + m_plsnr.getListenerHost() + ":" + m_plsnr.getListenerPort());
            } catch (ProgressListenerException e2) {
                Trace.out(15, "ProgressListener exception thrown while starting progress listener: " + e2.getMessage());
            }
        }
    }

    /**
     * Only migrateDatabase jobs are checked. Every other method passes without any check. The
     * check's exception is logged and rethrown unchanged.
     */
    public void validateOperationAccess(JobScheduler job) throws OperationException {

        Trace.out("isOperationAllowed invoked for the job" + job.getJobId());
        String methodName = job.getMethodName();

        switch (methodName) {
            case "migrateDatabase": {
                try {
                    ZDMOperationImpl migrateDBOp = new ZDMOperationImpl(this, m_msgBndl, job.getParams(),
                            job.getArgs());
                    migrateDBOp.validateOperationAccess(job);
                } catch (OperationException e) {
                    Trace.out(15,
                            "Exception thrown during isOperationAllowed for the method: " + methodName + e.getMessage());
                    throw e;
                }
                break;
            }
            default: {
                break;
            }
        }
    }

   /**
    * Maps a message facility prefix found in action output to the mixed-case name used to load its
    * message bundle and to build its ID class name.
    */
   public static enum FacilityEnum
   {
      PRGO("PrGo"),
      PRGZ("PrGz"),
      PRGH("PrGh"),
      PRGP("PrGp"),
      PRGR("PrGr"),
      PRGT("PrGt"),
      PRGC("PrGc"),
      PRGD("PrGd"),
      PRGG("PrGg");

      private String m_value;

      private FacilityEnum( String value )
      {
         this.m_value = value;
      }

      public String getValue( )
      {
         return this.m_value;
      }

      // use this in place of valueOf.
      public static FacilityEnum getMember( String value )
      {
         // Matching ignores case, so "PRGO", "prgo" and "PrGo" all return PRGO, where valueOf
         // would accept only the exact constant name. An unknown prefix throws
         // EnumConstantNotPresentException, which writeToErrorMsgToFile catches so that it drops
         // only that entry.
         for ( FacilityEnum member : FacilityEnum.values( ) )
         {
            if ( member.getValue( ).equalsIgnoreCase( value ) )
               return member;
         }
         throw new EnumConstantNotPresentException( FacilityEnum.class, value );
      }
   }

   /**
    * Scans the result output for message IDs, looks up the cause and action of each, and writes
    * them to file as a pretty-printed JSON array. A null output writes nothing. The file is
    * written only when at least one entry resolves, and it is replaced rather than appended to.
    */
   private void writeToErrorMsgToFile( GridHomeActionResult result, String file ) throws GridHomeActionException
   {
      try
      {
         String res = result.getAllOutputs( );
         
         if ( res != null )
         {
            // Matches an ID such as "PRGO-1234 : ". That is 3 to 4 non-space characters, a dash, 3
            // to 5 non-space characters, at most one whitespace, a colon, then one required
            // whitespace. "PRGO-1234:x" therefore does not match.
            String ERROR_MESSAGE_PATTERN = "(\\S{3,4}-\\S{3,5})\\s?:\\s";

            // Instantiate the pattern
            Pattern pattern = Pattern.compile( ERROR_MESSAGE_PATTERN );

            // Instantiate the matcher with input.
            Matcher matcher = pattern.matcher( res );
            
            // end holds where the previous match stopped. The text from there up to the next match
            // start is the message that follows the previous ID.
            int start= 0, end=0;
            List<String> id = new ArrayList<String>( );
            List<String> msg = new ArrayList<String>( );
            while ( matcher.find( ) )
            {
               String ida = matcher.group( 0 );
               id.add( ida );
               start = matcher.start( );
               // A gap is kept only when it is non-empty. Text before the first ID becomes the
               // first message, and two adjacent IDs add no message between them.
               if(matcher.start() > end) {
                  msg.add(res.substring( end, start ));
                  }
               end = matcher.end( );
            }
            // add the last string 
            msg.add( res.substring( end ) );
               
            List<JobErrorDetails> errorList = new ArrayList<JobErrorDetails>( );
               
            // IDs and messages are paired by position, so ID i takes message i. The pairs line up
            // when the output starts with an ID and every ID is followed by some text.
            for ( int i = 0; i<id.size(); i++ )
            {
               // Worked example: the match "PRGO-1234 : " gives errorID "PRGO-1234 " with its
               // trailing space kept, facility "PRGO" and key "1234".
               String errorID = id.get(i).split( ":" )[0];
               String message = msg.get(i);
               Trace.out( "errorID : " + errorID );
               String facility = errorID.split( "-" )[0];
               String key = errorID.split( "-" )[1].trim( );
               Trace.out( "key  : " + key );
               String mesgBundleFacility = null;
               String cause = null;
               String action = null;
               try
               {
                  // Turns the upper-case prefix from the output into the bundle name, for example
                  // "PRGO" into "PrGo".
                  mesgBundleFacility = FacilityEnum.getMember( facility.trim( ) ).getValue( );
                  if ( mesgBundleFacility != null )
                  {
                     Trace.out( "facility : " + mesgBundleFacility );
                     MessageBundle msgBndl = MessageBundle.getMessageBundle( mesgBundleFacility );
                     // For example, "PrGo" gives the class name "<bundle package>.PrGoMsgID".
                     String errorIDClassStr = msgBndl.getPackageName( ) + "." + mesgBundleFacility + "MsgID";

                     Trace.out( "errorIDClassStr : " + errorIDClassStr );
                     Class errorIDClass = Class.forName( errorIDClassStr );
                     // When the ID class is an enum, its bundle is keyed by constant name. The key
                     // is therefore mapped back to the first constant whose getID equals it. When
                     // the class is not an enum, the key itself is used for the lookup.
                     if ( errorIDClass.isEnum( ) )
                     {
                        Object[] myEnumConstants = errorIDClass.getEnumConstants( );
                        for ( Object obj : myEnumConstants )
                        {
                           Class<?> clzz = obj.getClass( );
                           // A null parameter list here means the method takes no parameters.
                           Method getIDMethod = clzz.getMethod( "getID", null );
                           Method nameMethod = clzz.getMethod( "name", null );

                           String value = (String) getIDMethod.invoke( obj, null );
                           String name = (String) nameMethod.invoke( obj, null );

                           if ( value.equals( key ) )
                           {
                              action = msgBndl.getAction( name, false );
                              cause = msgBndl.getCause( name, false );
                              break;
                           }
                        }
                     }
                     else
                     {
                        cause = msgBndl.getCause( key, false );
                        action = msgBndl.getAction( key, false );
                     }
                     // Output text is wrapped with newlines and runs of nine spaces. Removing both
                     // joins it onto one line, so "a\n         b" becomes "a b".
                     message = message.replace( "\n", "" ).replace( "         ", " " );
                     cause = cause.replace( "\n", "" ).replace( "         ", " " );
                     action = action.replace( "\n", "" ).replace( "         ", " " );
                     // The ID is put in front so that each JSON entry reads the same as the
                     // original output line.
                     message = errorID + " : " + message;

                     JobErrorDetails joberrDetails = new JobErrorDetails( message, errorID, cause, action );
                     Trace.out( "details: " + joberrDetails );
                     errorList.add( joberrDetails );
                  }
               }
               catch ( EnumConstantNotPresentException | ClassNotFoundException | NoSuchMethodException
                     |InvocationTargetException| IllegalAccessException e )
               {
                  // Only this ID is skipped; the loop goes on with the remaining IDs.
                  Trace.out( "exception during retriving error details : " + e.getMessage( ) );
                  // this error is left out of the list
               }
            } // out of for
            Trace.out( "error list is : " + errorList );
            // With no resolved entries, any existing file is left as it was.
            if ( errorList != null && errorList.size( ) > 0 )
            {
               ObjectMapper mapper = new ObjectMapper();
               // writeValue replaces the whole content of the file with the list.
               mapper.writerWithDefaultPrettyPrinter().writeValue( Paths.get(file).toFile(), errorList );
            }
            
         }
      }
      catch ( FileNotFoundException e )
      {
         // Both file failures reach the caller as GridHomeActionException. FileNotFoundException
         // is a subclass of IOException, so this catch and the next one act the same way.
         throw new GridHomeActionException( e );
      }
      catch ( IOException e )
      {
         throw new GridHomeActionException( e );
      }
   }

   /**
    * Appends all outputs of result to file as they are, creating the file when it is missing.
    * Repeated calls add up, with no separator between them.
    */
   public void writeToResultFile( GridHomeActionResult result, String file ) throws GridHomeActionException
   {
      try
      {
         File outputFile = new File( file );
         if ( !outputFile.exists( ) )
            outputFile.createNewFile( );
         
         // The second argument selects append mode, so earlier content is kept.
         try (FileWriter fileWriter = new FileWriter( outputFile.getAbsoluteFile( ), true )) {
         // The buffered writer closes before the FileWriter, so buffered text is flushed before
         // the file is closed.
         try (BufferedWriter bufferedWriter = new BufferedWriter( fileWriter )) {
            Trace.out( "writeToResultFile Writing " + result + " to a file " + outputFile.getAbsoluteFile( ).getName( ) );
            bufferedWriter.write( result.getAllOutputs( ) );
         }
         }
      }
      catch ( FileNotFoundException e )
      {
         throw new GridHomeActionException( e );
      }
      catch ( IOException e )
      {
         throw new GridHomeActionException( e );
      }
   }

   /**
    * Every operation method follows the same pattern. It builds a fresh factory from this object
    * and m_msgBndl, then runs one action. GHCommonException and OperationException come back as
    * the string from genExceptionOutput carrying the error message, so callers must inspect the
    * returned text; only GHException is thrown.
    */
   @Override
   public String addUserAction( String params, String args ) throws GHException
   {
      try
      {
         OperationFactory opFact = OperationFactory.getInstance( this, m_msgBndl );
         UserActionOperation uaOp = opFact.getUserActionOperation( params, args );
         return uaOp.add( );
      }
      catch ( GHCommonException e )
      {
         Trace.out( 15, "GHCommon exception: " + e.getMessage( ) );
         return GridHomeActionResult.genExceptionOutput( new String[] { e.getMessage( ) } );
      }
      catch ( OperationException e )
      {
         Trace.out( 15, "Operation exception: " + e.getMessage( ) );
         return GridHomeActionResult.genExceptionOutput( new String[] { e.getMessage( ) } );
      }
   }

   @Override
   public String modifyUserAction( String params, String args ) throws GHException
   {
      try
      {
         OperationFactory opFact = OperationFactory.getInstance( this, m_msgBndl );
         UserActionOperation uaOp = opFact.getUserActionOperation( params, args );
         return uaOp.modify( );
      }
      catch ( GHCommonException e )
      {
         Trace.out( 15, "GHCommon exception: " + e.getMessage( ) );
         return GridHomeActionResult.genExceptionOutput( new String[] { e.getMessage( ) } );
      }
      catch ( OperationException e )
      {
         Trace.out( 15, "Operation exception: " + e.getMessage( ) );
         return GridHomeActionResult.genExceptionOutput( new String[] { e.getMessage( ) } );
      }
   }

   @Override
   public String queryUserAction( String params, String args ) throws GHException
   {
      try
      {
         OperationFactory opFact = OperationFactory.getInstance( this, m_msgBndl );
         UserActionOperation uaOp = opFact.getUserActionOperation( params, args );
         return uaOp.query( );
      }
      catch ( GHCommonException e )
      {
         Trace.out( 15, "GHCommon exception: " + e.getMessage( ) );
         return GridHomeActionResult.genExceptionOutput( new String[] { e.getMessage( ) } );
      }
      catch ( OperationException e )
      {
         Trace.out( 15, "Operation exception: " + e.getMessage( ) );
         return GridHomeActionResult.genExceptionOutput( new String[] { e.getMessage( ) } );
      }
   }

   @Override
   public String deleteUserAction( String params, String args ) throws GHException
   {
      try
      {
         OperationFactory opFact = OperationFactory.getInstance( this, m_msgBndl );
         UserActionOperation uaOp = opFact.getUserActionOperation( params, args );
         return uaOp.delete( );
      }
      catch ( GHCommonException e )
      {
         Trace.out( 15, "GHCommon exception: " + e.getMessage( ) );
         return GridHomeActionResult.genExceptionOutput( new String[] { e.getMessage( ) } );
      }
      catch ( OperationException e )
      {
         Trace.out( 15, "Operation exception: " + e.getMessage( ) );
         return GridHomeActionResult.genExceptionOutput( new String[] { e.getMessage( ) } );
      }
   }

   @Override
   public String addImageType( String params, String args ) throws GHException
   {
      try
      {
         OperationFactory opFact = OperationFactory.getInstance( this, m_msgBndl );
         ImageTypeOperation itOp = opFact.getImageTypeOperation( params, args );
         return itOp.add( );
      }
      catch ( GHCommonException e )
      {
         Trace.out( 15, "GHCommon exception: " + e.getMessage( ) );
         return GridHomeActionResult.genExceptionOutput( new String[] { e.getMessage( ) } );
      }
      catch ( OperationException e )
      {
         Trace.out( 15, "Operation exception: " + e.getMessage( ) );
         return GridHomeActionResult.genExceptionOutput( new String[] { e.getMessage( ) } );
      }
   }

   @Override
   public String modifyImageType( String params, String args ) throws GHException
   {
      try
      {
         OperationFactory opFact = OperationFactory.getInstance( this, m_msgBndl );
         ImageTypeOperation itOp = opFact.getImageTypeOperation( params, args );
         return itOp.modify( );
      }
      catch ( GHCommonException e )
      {
         Trace.out( 15, "GHCommon exception: " + e.getMessage( ) );
         return GridHomeActionResult.genExceptionOutput( new String[] { e.getMessage( ) } );
      }
      catch ( OperationException e )
      {
         Trace.out( 15, "Operation exception: " + e.getMessage( ) );
         return GridHomeActionResult.genExceptionOutput( new String[] { e.getMessage( ) } );
      }
   }

   @Override
   public String queryImageType( String params, String args ) throws GHException
   {
      try
      {
         OperationFactory opFact = OperationFactory.getInstance( this, m_msgBndl );
         ImageTypeOperation itOp = opFact.getImageTypeOperation( params, args );
         return itOp.query( );
      }
      catch ( GHCommonException e )
      {
         Trace.out( 15, "GHCommon exception: " + e.getMessage( ) );
         return GridHomeActionResult.genExceptionOutput( new String[] { e.getMessage( ) } );
      }
      catch ( OperationException e )
      {
         Trace.out( 15, "Operation exception: " + e.getMessage( ) );
         return GridHomeActionResult.genExceptionOutput( new String[] { e.getMessage( ) } );
      }
   }

   @Override
   public String allowImageType( String params, String args ) throws GHException
   {
      try
      {
         OperationFactory opFact = OperationFactory.getInstance( this, m_msgBndl );
         ImageTypeOperation itOp = opFact.getImageTypeOperation( params, args );
         return itOp.allow( );
      }
      catch ( GHCommonException e )
      {
         Trace.out( 15, "GHCommon exception: " + e.getMessage( ) );
         return GridHomeActionResult.genExceptionOutput( new String[] { e.getMessage( ) } );
      }
      catch ( OperationException e )
      {
         Trace.out( 15, "Operation exception: " + e.getMessage( ) );
         return GridHomeActionResult.genExceptionOutput( new String[] { e.getMessage( ) } );
      }
   }

   @Override
   public String disallowImageType( String params, String args ) throws GHException
   {
      try
      {
         OperationFactory opFact = OperationFactory.getInstance( this, m_msgBndl );
         ImageTypeOperation itOp = opFact.getImageTypeOperation( params, args );
         return itOp.disallow( );
      }
      catch ( GHCommonException e )
      {
         Trace.out( 15, "GHCommon exception: " + e.getMessage( ) );
         return GridHomeActionResult.genExceptionOutput( new String[] { e.getMessage( ) } );
      }
      catch ( OperationException e )
      {
         Trace.out( 15, "Operation exception: " + e.getMessage( ) );
         return GridHomeActionResult.genExceptionOutput( new String[] { e.getMessage( ) } );
      }
   }

   @Override
   public String deleteImageType( String params, String args ) throws GHException
   {
      try
      {
         OperationFactory opFact = OperationFactory.getInstance( this, m_msgBndl );
         ImageTypeOperation itOp = opFact.getImageTypeOperation( params, args );
         return itOp.delete( );
      }
      catch ( GHCommonException e )
      {
         Trace.out( 15, "GHCommon exception: " + e.getMessage( ) );
         return GridHomeActionResult.genExceptionOutput( new String[] { e.getMessage( ) } );
      }
      catch ( OperationException e )
      {
         Trace.out( 15, "Operation exception: " + e.getMessage( ) );
         return GridHomeActionResult.genExceptionOutput( new String[] { e.getMessage( ) } );
      }
   }

   @Override
   public String queryAudit( String params, String args ) throws GHException
   {
      try
      {
         OperationFactory opFact = OperationFactory.getInstance( this, m_msgBndl );
         AuditOperation auditOp = opFact.getAuditOperation( params, args );
         return auditOp.query( );
      }
      catch ( GHCommonException e )
      {
         Trace.out( 15, "GHCommon exception: " + e.getMessage( ) );
         return GridHomeActionResult.genExceptionOutput( new String[] { e.getMessage( ) } );
      }
      catch ( OperationException e )
      {
         Trace.out( 15, "Operation exception: " + e.getMessage( ) );
         return GridHomeActionResult.genExceptionOutput( new String[] { e.getMessage( ) } );
      }
   }

   @Override
   public String deleteAudit( String params, String args ) throws GHException
   {
      try
      {
         OperationFactory opFact = OperationFactory.getInstance( this, m_msgBndl );
         AuditOperation auditOp = opFact.getAuditOperation( params, args );
         return auditOp.delete( );
      }
      catch ( GHCommonException e )
      {
         Trace.out( 15, "GHCommon exception: " + e.getMessage( ) );
         return GridHomeActionResult.genExceptionOutput( new String[] { e.getMessage( ) } );
      }
      catch ( OperationException e )
      {
         Trace.out( 15, "Operation exception: " + e.getMessage( ) );
         return GridHomeActionResult.genExceptionOutput( new String[] { e.getMessage( ) } );
      }
  }

   @Override
   public String modifyAudit( String params, String args ) throws GHException
   {
      try
      {
         OperationFactory opFact = OperationFactory.getInstance( this, m_msgBndl );
         AuditOperation auditOp = opFact.getAuditOperation( params, args );
         return auditOp.modify( );
      }
      catch ( GHCommonException e )
      {
         Trace.out( 15, "GHCommon exception: " + e.getMessage( ) );
         return GridHomeActionResult.genExceptionOutput( new String[] { e.getMessage( ) } );
      }
      catch ( OperationException e )
      {
         Trace.out( 15, "Operation exception: " + e.getMessage( ) );
         return GridHomeActionResult.genExceptionOutput( new String[] { e.getMessage( ) } );
      }
  }

   @Override
   public String writeRecord( String params, String args ) throws GHException
   {
      try
      {
         OperationFactory opFact = OperationFactory.getInstance( this, m_msgBndl );
         // writeRecord exists on AuditOperationImpl only. If the factory returns any other
         // AuditOperation, this cast throws ClassCastException.
         AuditOperationImpl auditOp = (AuditOperationImpl)opFact.getAuditOperation( params, args );
         return auditOp.writeRecord( );
      }
      catch ( GHCommonException e )
      {
         Trace.out( 15, "GHCommon exception: " + e.getMessage( ) );
         return GridHomeActionResult.genExceptionOutput( new String[] { e.getMessage( ) } );
      }
      catch ( OperationException e )
      {
         Trace.out( 15, "Operation exception: " + e.getMessage( ) );
         return GridHomeActionResult.genExceptionOutput( new String[] { e.getMessage( ) } );
      }
   }

   /**
    * Runs a server method with two string arguments. A connect or call failure is wrapped with
    * INVOKE_RHPS_FAILED and thrown from closeServerProxy in finally. A close failure after a
    * successful call is thrown as well, and the returned value is lost.
    */
   protected String invokeRHPS( String params, String args, ServerProxy.ServerMethod method ) throws OperationException
   {
      ServerProxy proxy = null;
      OperationException oe = null;
      try
      {
         proxy = connect( );
         // The type names must match the arguments position by position, because they select the
         // remote method signature.
         String retVal = proxy.invokeAction( method.toString( ), new Object[] { params, args },
               new String[] { "java.lang.String", "java.lang.String" } );
         return retVal;
      }
      catch ( GridHomeClientException | OperationException e )
      {
         Trace.out( 15, "%s while invoking %s: %s",
               new Object[] { e.getClass( ).getSimpleName( ), method.toString( ), e.getMessage( ) } );
         oe = new OperationException( PrCgMsgID.INVOKE_RHPS_FAILED, e );
      }
      finally
      {
         closeServerProxy( proxy, oe );
      }
      // Whenever the catch runs, oe is set and closeServerProxy throws, so this line is not
      // reached. Java still requires a return here.
      return null;
   }

   /**
    * Same as the two-argument form, with arg passed as a third string.
    */
   protected String invokeRHPS( String params, String args, ServerProxy.ServerMethod method, String arg ) throws OperationException
   {
      ServerProxy proxy = null;
      OperationException oe = null;
      try
      {
         proxy = connect( );
         String retVal = proxy.invokeAction( method.toString( ), new Object[] { params, args, arg },
               new String[] { "java.lang.String", "java.lang.String", "java.lang.String" } );
         return retVal;
      }
      catch ( GridHomeClientException | OperationException e )
      {
         Trace.out( 15, "%s while invoking %s: %s",
               new Object[] { e.getClass( ).getSimpleName( ), method.toString( ), e.getMessage( ) } );
         oe = new OperationException( PrCgMsgID.INVOKE_RHPS_FAILED, e );
      }
      finally
      {
         closeServerProxy( proxy, oe );
      }
      return null;
   }

   /**
    * Runs a method on the named peer server. Only OperationException is caught here, and it is
    * wrapped with INVOKE_RHPC_FAILED.
    */
   protected String invokePeerRHPS( String params, String args, String peerServerName, PeerServerProxy.PeerServerMethod method ) throws OperationException
   {
      PeerServerProxy proxy = null;
      OperationException oe = null;
      try
      {
         proxy = connectPeerRHPS( peerServerName );
         Trace.out( " method is " + method.toString( ) );
         String retVal = proxy.invokeAction( method.toString( ), new Object[] { params, args },
               new String[] { "java.lang.String", "java.lang.String" } );
         return retVal;
      }
      catch ( OperationException e )
      {
         Trace.out( 15, "Operation exception while invoking %s: %s", new Object[] { method.toString( ), e.getMessage( ) } );
         oe = new OperationException( PrCgMsgID.INVOKE_RHPC_FAILED, e );
      }
      finally
      {
         closePeerServerProxy( proxy, oe );
      }
      return null;
   }

   /**
    * Same as the form above, for remote method names.
    */
   protected String invokePeerRHPS(String params, String args, String peerServerName, RemoteProxy.RemoteMethod method) throws OperationException
        {
         PeerServerProxy proxy = null;
         OperationException oe = null;
         try
         {
            proxy = connectPeerRHPS( peerServerName );
            String retVal = proxy.invokeAction( method.toString( ), new Object[] { params, args },
                  new String[] { "java.lang.String", "java.lang.String" } );
            return retVal;
         }
         catch ( OperationException e )
         {
            Trace.out( 15, "Operation exception while invoking %s: %s", new Object[] { method.toString( ), e.getMessage( ) } );
            oe = new OperationException( PrCgMsgID.INVOKE_RHPC_FAILED, e);
         }
         finally
         {
            closePeerServerProxy( proxy, oe );
         }
         return null;
        }

   /**
    * Runs a client method on the client named ghcName. Failures are wrapped with
    * INVOKE_RHPC_FAILED and thrown from closeClientProxy.
    */
   protected String invokeRHPC( String params, String args, String ghcName, ClientProxy.ClientMethod method ) throws OperationException
   {
      ClientProxy proxy = null;
      OperationException oe = null;
      try
      {
         proxy = connectGHC( ghcName );
         String retVal = proxy.invokeAction( method.toString( ), new Object[] { params, args },
               new String[] { "java.lang.String", "java.lang.String" } );
         return retVal;
      }
      catch ( OperationException e )
      {
         Trace.out( 15, "Operation exception while invoking %s: %s", new Object[] { method.toString( ), e.getMessage( ) } );
         oe = new OperationException( PrCgMsgID.INVOKE_RHPC_FAILED, e );
      }
      finally
      {
         closeClientProxy( proxy, oe );
      }
      return null;
   }

   /**
    * Same as the form above, for remote method names.
    */
   protected String invokeRHPC( String params, String args, String ghcName, RemoteProxy.RemoteMethod method ) throws OperationException
   {
      ClientProxy proxy = null;
      OperationException oe = null;
      try
      {
         proxy = connectGHC( ghcName );
         String retVal = proxy.invokeAction( method.toString( ), new Object[] { params, args },
               new String[] { "java.lang.String", "java.lang.String" } );
         return retVal;
      }
      catch ( OperationException e )
      {
         Trace.out( 15, "Operation exception while invoking %s: %s", new Object[] { method.toString( ), e.getMessage( ) } );
         oe = new OperationException( PrCgMsgID.INVOKE_RHPC_FAILED, e );
      }
      finally
      {
         closeClientProxy( proxy, oe );
      }
      return null;
   }

   /**
    * Same as the two-argument client form, with arg passed as a third string.
    */
   protected String invokeRHPC( String params, String args, String ghcName, ClientProxy.ClientMethod method, String arg )
         throws OperationException
   {
      ClientProxy proxy = null;
      OperationException oe = null;
      try
      {
         proxy = connectGHC( ghcName );
         String retVal = proxy.invokeAction( method.toString( ), new Object[] { params, args, arg },
               new String[] { "java.lang.String", "java.lang.String", "java.lang.String" } );
         return retVal;
      }
      catch ( OperationException e )
      {
         Trace.out( 15, "Operation exception while invoking %s: %s", new Object[] { method.toString( ), e.getMessage( ) } );
         oe = new OperationException( PrCgMsgID.INVOKE_RHPC_FAILED, e );
      }
      finally
      {
         closeClientProxy( proxy, oe );
      }
      return null;
   }

   /**
    * Closes the proxy if there is one, then throws any pending error. If the close fails with
    * nothing pending, the close failure is thrown. If both fail, the new exception carries the
    * close message and keeps the original failure as its cause. A null proxy skips the close but
    * still throws oe.
    */
   public void closeServerProxy( ServerProxy proxy, OperationException oe ) throws OperationException
   {
      if ( proxy != null )
      {
         try
         {
            proxy.close( );
         }
         catch ( OperationException e )
         {
            Trace.out( 15, "Operation exception: %s", new Object[] { e.getMessage( ) } );
            OperationException aux = new OperationException( PrCgMsgID.CLOSE_PROXY_FAILED, e );
            if ( oe == null )
               oe = aux;
            else oe = new OperationException( aux.getMessage( ), oe );
         }
      }
      if ( oe != null )
         throw oe;
   }

   /**
    * Same rules as closeServerProxy, for client proxies.
    */
   public void closeClientProxy( ClientProxy proxy, OperationException oe ) throws OperationException
   {
      if ( proxy != null )
      {
         try
         {
            proxy.close( );
         }
         catch ( OperationException e )
         {
            Trace.out( 15, "Operation exception: %s", new Object[] { e.getMessage( ) } );
            OperationException aux = new OperationException( PrCgMsgID.CLOSE_PROXY_FAILED, e );
            if ( oe == null )
               oe = aux;
            else oe = new OperationException( aux.getMessage( ), oe );
         }
      }
      if ( oe != null )
         throw oe;
   }

   /**
    * Same rules as closeServerProxy, for peer server proxies.
    */
   public void closePeerServerProxy( PeerServerProxy proxy, OperationException oe ) throws OperationException
   {
      if ( proxy != null )
      {
         try
         {
            proxy.close( );
         }
         catch ( OperationException e )
         {
            Trace.out( 15, "Operation exception: %s", new Object[] { e.getMessage( ) } );
            OperationException aux = new OperationException( PrCgMsgID.CLOSE_PROXY_FAILED, e );
            if ( oe == null )
               oe = aux;
            else oe = new OperationException( aux.getMessage( ), oe );
         }
      }
      if ( oe != null )
         throw oe;
   }

  @Override
  public String addnodesDatabase(String params, String args) throws GHException
  {
    try
    {
      // A schedule option in args defers the whole operation to a job. The job is recorded under
      // this method's own name, and nothing is run now.
      if (userSpecifiedScheduleOption(args))
      {
        Trace.out("Trying to schedule addnodesDatabase method");
        return scheduleJob(args, params, "addnodesDatabase");
      }
    
      OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
      // The cast requires the factory to return DatabaseOperationImpl. Any other implementation
      // raises ClassCastException, which the catch below does not handle.
      DatabaseOperationImpl dbOp = (DatabaseOperationImpl) opFact.getDatabaseOperation(params, args);
      return dbOp.addnode();
    }
    catch ( GHCommonException | OperationException | NotExistsException | SoftwareModuleException e )
    {
      Trace.out ( 15,"%s: %s",e.getClass().getSimpleName(), e.getMessage());
      return GridHomeActionResult.genExceptionOutput ( e.getMessage() );
    }
  }

  @Override
  public String deletenodesDatabase(String params, String args) throws GHException
  {
    try
    {
      if (userSpecifiedScheduleOption(args))
      {
        Trace.out("Trying to schedule deletenodesDatabase method");
        return scheduleJob(args, params, "deletenodesDatabase");
      }
        
      OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
      // The same cast requirement on the factory result applies here as in addnodesDatabase.
      DatabaseOperationImpl dbOp = (DatabaseOperationImpl) opFact.getDatabaseOperation(params, args);
      return dbOp.deletenode();
    }
    catch ( GHCommonException | OperationException | NotExistsException | SoftwareModuleException e )
    {
      Trace.out ( 15,"%s: %s",e.getClass().getSimpleName(), e.getMessage());
      return GridHomeActionResult.genExceptionOutput ( e.getMessage() );
    }
  }

  public String scheduleCollectOsConfig ( String params, String args ) throws GHException
  {
    try
    {
      OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
      OsConfigOperation osOp = opFact.getOsConfigOperation(params, args);
      return osOp.scheduleCollectOsConfig();
    }
    catch ( GHCommonException | OperationException e )
    {
      Trace.out ( 15, "attempt to collect os config failed with  exception %s : %s" , 
                  e.getClass().getName(), e);
      
      return GridHomeActionResult.genExceptionOutput ( e.getMessage() );
    }
  }

  @Override
  public String collectOsConfig ( String params, String args ) throws GHException
  {
    try
    {
      OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
      OsConfigOperation osOp = opFact.getOsConfigOperation(params, args);
      return osOp.collectOsConfig();
    }
    catch ( GHCommonException | OperationException e )
    {
      Trace.out ( 15, "attempt to collect os config failed with  exception %s : %s" , 
                  e.getClass().getName(), e);
      
      return GridHomeActionResult.genExceptionOutput ( e.getMessage() );
    }
  }

  @Override
  public String enableOsConfig ( String params, String args ) throws GHException
  {
    try
    {
      OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
      OsConfigOperation osOp = opFact.getOsConfigOperation(params, args);
      return osOp.enableOsConfig();
    }
    catch ( GHCommonException | OperationException e )
    {
      Trace.out ( 15, "attempt to enable os config failed with  exception %s : %s" , 
                  e.getClass().getName(), e);
      
      return GridHomeActionResult.genExceptionOutput ( e.getMessage() );
    }
  }

  @Override
  public String disableOsConfig ( String params, String args ) throws GHException
  {
    try
    {
      OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
      OsConfigOperation osOp = opFact.getOsConfigOperation(params, args);
      return osOp.disableOsConfig();
    }
    catch ( GHCommonException | OperationException e )
    {
      Trace.out ( 15, "attempt to disable os config failed with  exception %s : %s" , 
                  e.getClass().getSimpleName(), e.getMessage());
      
      return GridHomeActionResult.genExceptionOutput ( e.getMessage() );
    }
  }

  @Override
  public String queryOsConfig ( String params, String args ) throws GHException
  {
    try
    {
      OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
      OsConfigOperation osOp = opFact.getOsConfigOperation(params, args);
      return osOp.queryOsConfig();
    }
    catch ( GHCommonException | OperationException e )
    {
      Trace.out ( 15, "attempt to query os config failed with  exception %s : %s" , 
                  e.getClass().getName(), e);
      return GridHomeActionResult.genExceptionOutput ( e.getMessage() );
    }
  }

  @Override
  public String compareOsConfig ( String params, String args ) throws GHException
  {
    try
    {
      OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
      OsConfigOperation osOp = opFact.getOsConfigOperation(params, args);
      return osOp.compareOsConfig();
    }
    catch ( GHCommonException | OperationException e )
    {
      Trace.out ( 15, "attempt to compare os config failed with  exception %s : %s" , 
                  e.getClass().getSimpleName(), e.getMessage());
      return GridHomeActionResult.genExceptionOutput ( e.getMessage() );
    }
  }

  @Override
  public String backupOsConfig ( String params, String args ) throws GHException
  {
    try
    {
      OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
      OsConfigOperation osOp = opFact.getOsConfigOperation(params, args);
      return osOp.backupOsConfig();
    }
    catch ( GHCommonException | OperationException e )
    {
      Trace.out ( 15, "attempt to backup os config failed with  exception %s : %s" , 
                  e.getClass().getName(), e);
      return GridHomeActionResult.genExceptionOutput ( e.getMessage() );
    }
  }

  /**
   * Only GHCommonException and OperationException are converted to error output. Any other
   * exception propagates to the caller.
   */
  @Override
  public String recoverNode ( String params, String args ) throws GHException
  {
    try
    {
      OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
      NodeOperation nodeOp = opFact.getNodeOperation(params, args);
      return nodeOp.recoverNode();
    }
    catch ( GHCommonException | OperationException e )
    {
      Trace.out ( 15, "attempt to recover os config failed with  exception %s : %s" , 
                  e.getClass().getSimpleName(), e.getMessage());
      return GridHomeActionResult.genExceptionOutput ( e.getMessage() );
    }
  }

  /**
   * Builds BaseOperationImpl directly rather than through OperationFactory. Only
   * OperationException is converted to error output.
   */
  @Override
  public String transferDir ( String params, String args ) throws GHException
  {
    try
    {
      BaseOperationImpl baseOp = new BaseOperationImpl(this, m_msgBndl, params, args);      
      return baseOp.transferDir(false);
    }
    catch ( OperationException e )
    {
      Trace.out ( 15, "attempt to transfer dir failed with  exception %s : %s" , 
                  e.getClass().getName(), e);
      return GridHomeActionResult.genExceptionOutput ( e.getMessage() );
    }
  }

  /**
   * Also builds BaseOperationImpl directly. The failure trace here is written without a level
   * argument, unlike the other handlers.
   */
  @Override
  public String executeCommand ( String params, String args ) throws GHException
  {
    try
    {
      BaseOperationImpl baseOp = new BaseOperationImpl(this, m_msgBndl, params, args);      
      return baseOp.executeCommand();
    }
    catch ( OperationException e )
    {
      Trace.out ( "attempt to execute a command failed with exception %s : %s" , 
                  e.getClass().getName(), e);
      return GridHomeActionResult.genExceptionOutput ( e.getMessage() );
    }
  }

  /**
   * The two catch blocks produce identical output. They differ only in the trace prefix, which
   * makes the exception kind visible in the trace.
   */
  @Override
  public String instantiateImage ( String params, String args ) throws GHException
  {
    try
    {
      OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
      ImageOperation imgOp = opFact.getImageOperation(params, args);
      return imgOp.instantiate();
    }
    catch ( GHCommonException e )
    {
      Trace.out ( 15, "GHCommon exception: " + e.getMessage() );            
      return GridHomeActionResult.genExceptionOutput ( e.getMessage() );
    }
    catch ( OperationException e )
    {
      Trace.out ( 15, "Operation exception: " + e.getMessage() );
      return GridHomeActionResult.genExceptionOutput ( e.getMessage() );
    }
  }

  @Override
  public String uninstantiateImage ( String params, String args ) throws GHException
  {
    try
    {
      OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
      ImageOperation imgOp = opFact.getImageOperation(params, args);
      return imgOp.uninstantiate();
    }
    catch ( GHCommonException e )
    {
      Trace.out ( 15, "GHCommon exception: " + e.getMessage() );
      return GridHomeActionResult.genExceptionOutput ( e.getMessage() );
    }
    catch ( OperationException e )
    {
      Trace.out ( 15, "Operation exception: " + e.getMessage() );
      return GridHomeActionResult.genExceptionOutput ( e.getMessage() );
    }
  }

  /**
   * Site operations export, register and unregister this server. All three share the same two-way
   * exception handling.
   */
  @Override
  public String exportServer ( String params, String args ) throws GHException
  {
    try
    {
      OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
      SiteOperation siteOp = opFact.getSiteOperation(params, args);
      return siteOp.exportServer();
    }
    catch ( GHCommonException e )
    {
      Trace.out ( 15, "GHCommon exception: " + e.getMessage() );
      return GridHomeActionResult.genExceptionOutput ( e.getMessage() );
    }
    catch ( OperationException e )
    {
      Trace.out ( 15, "Operation exception: " + e.getMessage() );
      return GridHomeActionResult.genExceptionOutput ( e.getMessage() );
    }
  }

  @Override
  public String registerServer ( String params, String args ) throws GHException
  {
    try
    {
      OperationFactory opFact = OperationFactory.getInstance ( this, m_msgBndl );
      SiteOperation siteOp = opFact.getSiteOperation ( params, args );
      return siteOp.registerServer ();
    }
    catch ( GHCommonException e )
    {
      Trace.out ( 15, "GHCommon exception: " + e.getMessage() );
      return GridHomeActionResult.genExceptionOutput ( e.getMessage() );
    }
    catch ( OperationException e )
    {
      Trace.out ( 15, "Operation exception: " + e.getMessage() );
      return GridHomeActionResult.genExceptionOutput ( e.getMessage() );
    }
  }

  @Override
  public String unregisterServer ( String params, String args ) throws GHException
  {
    try
    {
      OperationFactory opFact = OperationFactory.getInstance ( this, m_msgBndl );
      SiteOperation siteOp = opFact.getSiteOperation ( params, args );
      return siteOp.unregisterServer ();
    }
    catch ( GHCommonException e )
    {
      Trace.out ( 15, "GHCommon exception: " + e.getMessage() );
      return GridHomeActionResult.genExceptionOutput ( e.getMessage() );
    }
    catch ( OperationException e )
    {
      Trace.out ( 15, "Operation exception: " + e.getMessage() );
      return GridHomeActionResult.genExceptionOutput ( e.getMessage() );
    }
  }

  /**
   * The routing order matters. A schedule request wins first. Next, an image whose base type is
   * EXAPATCHSOFTWARE goes to ImageOperationImpl even when a client is named. Otherwise a CLIENT
   * argument selects the OS image path, and its absence selects the ODA patch path.
   */
  @Override
  public String deployImage ( String params, String args ) throws GHException
  {
    try
    {      
      if (userSpecifiedScheduleOption(args))
      {
        Trace.out("Trying to schedule deploy image method");
        return scheduleJob(args, params, "deployImage");
      }

      ServerCommon m_serverCommon = this.m_serverCommon;
      Map<String, String> argsMap = ServerCommon.processArgs(args);      
      String imageName = argsMap.get(GridHomeOption.IMAGE.toString());
      Trace.out ( " deployImage imageName : " + imageName );      
      
      // Without an IMAGE argument the repository lookup is skipped entirely. When a name is given
      // but the image cannot be fetched, the repository exceptions are caught below. The deploy
      // then ends with error output rather than falling through to the client or ODA paths.
      if (imageName != null)
      {
        ImageFactory ifact = ImageFactory.getInstance(m_repository);    
        Image img = ifact.fetchImage ( imageName );
        ImageType imgType = img.getImageType();
        Trace.out ( " imgType  : " + imgType.getBaseType());
        if (imgType.getBaseType() == BaseImageType.EXAPATCHSOFTWARE)
        {                  
          ImageOperationImpl imgOp = new ImageOperationImpl(this, m_msgBndl, params, args);      
          return imgOp.deployImage();                                  
        }               
      }      
      String clientSite = argsMap.get(GridHomeOption.CLIENT.toString());      
      if (clientSite != null)
      {      
        OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
        OSImageOperation osImgOperation = opFact.getOSImageOperation(params, args);
        return osImgOperation.deployImage();        
      }
      else
      {
        OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
        ODAPatchOperation ODAPatchOp= opFact.getODAPatchOperation(params, args);
        return ODAPatchOp.deployImage();
      }                
    }
    catch ( GHCommonException | OperationException | NotExistsException  | ImageException | RepositoryException | EntityNotExistsException | ImageTypeException | SoftwareModuleException e )
    {
      Trace.out ( 15, "%s: %s", e.getClass().getSimpleName(), e.getMessage() );      
      return GridHomeActionResult.genExceptionOutput ( e.getMessage() );
    }
  }

  /**
   * Always goes through the ODA patch operation. No schedule option or image type is checked here.
   */
  @Override
  public String updateClient ( String params, String args ) throws GHException
  {
    try
    {
      OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
      ODAPatchOperation ODAPatchOp= opFact.getODAPatchOperation(params, args);
      return ODAPatchOp.updateClient();
    }
    catch ( GHCommonException e )
    {
      Trace.out ( 15, "GHCommon exception: " + e.getMessage() );
      return GridHomeActionResult.genExceptionOutput ( e.getMessage() );
    }
    catch ( OperationException e )
    {
      Trace.out ( 15, "Operation exception: " + e.getMessage() );
      return GridHomeActionResult.genExceptionOutput ( e.getMessage() );
    }
  }

  /**
   * With a SERVER argument the query is forwarded to that peer site; without one it runs locally
   * through JobOperation. Unlike its siblings, this method declares no GHException.
   */
  @Override
  public String queryJob ( String params, String args )
  {
	  
	String res = null;
    try
    {
      ServerCommon m_serverCommon = this.m_serverCommon;
      Map<String, String> argsMap = ServerCommon.processArgs(args);
      ServerCommon m_serverCommon1 = this.m_serverCommon;
      Map<String, String> paramsMap = ServerCommon.processParameters ( params );
      String serverName = argsMap.get(GridHomeOption.SERVER.toString());

      if ( serverName != null ) //connect to peer site
      {
        try
        {
          SiteFactory sFact = SiteFactory.getInstance ( m_repository );
            Site site = null;
            site = sFact.fetchSite ( serverName );
		  
            if ( serverName != null && site.getSiteType() != SiteType.PEERRHPS )
            {
              Trace.out ( "The specified server is not of type PEERRHPS" );
            }
            else if ( site.getSiteType() == SiteType.PEERRHPS )
            {
              Trace.out ( "connecting to peer site : " + site.getSiteName() );
              // Before forwarding, CLUSTERNAME in the parameters is set to the peer site's name.
              // The rebuilt map is sent as its toString() form, while args are sent unchanged.
              paramsMap.put ( InternalParameter.CLUSTERNAME.toString(), site.getSiteName() ); //connect to cluster in peer site
              res = invokePeerRHPS ( paramsMap.toString(), args, site.getSiteName(), PeerServerProxy.PeerServerMethod.QUERY_JOB );
            }
		  
    	  }
    	  catch (EntityNotExistsException | SiteException | RepositoryException e)
          {
    		Trace.out ( "Error while fetching site object " + e.getMessage());
            throw new OperationException (e);
          }
      }
      else
      {
        OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
        JobOperation jobOperation = opFact.getJobOperation(params, args);
        res = jobOperation.queryJob();  
      }
      return res;
    }
    catch ( GHCommonException | OperationException | InvalidActionArgumentException e )
    {
      Trace.out ( 15, "attempt to query the job status failed with an exception %s : %s", 
                  e.getClass().getName(), e );            
      return GridHomeActionResult.genExceptionOutput ( e.getMessage() );
    }
  }

  /**
   * Uses SiteOperation to report on a peer server. Errors come back as exception output.
   */
  @Override
  public String queryPeerServer ( String params, String args ) throws GHException
  {
    try
    {
      OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
      SiteOperation siteOp = opFact.getSiteOperation(params, args);
      return siteOp.queryPeer();
    }
    catch ( GHCommonException e )
    {
      Trace.out ( 15, "GHCommon exception: " + e.getMessage() );
      return GridHomeActionResult.genExceptionOutput ( e.getMessage() );
    }
    catch ( OperationException e )
    {
      Trace.out ( 15, "Operation exception: " + e.getMessage() );
      return GridHomeActionResult.genExceptionOutput ( e.getMessage() );
    }
  }

  /**
   * Note the order: args comes before params, the reverse of the public methods' signatures. This
   * overload passes a null parent job id.
   */
  private String scheduleJob(String args, String params, String methodName) 
  throws SoftwareModuleException, NotExistsException, OperationException
  {
    return scheduleJob(args, params, methodName, null);
  }

  /**
   * This overload passes null attributes.
   */
  private String scheduleJob(String args, String params, String methodName, String parentJobId)
  throws SoftwareModuleException, NotExistsException, OperationException
  {
    return scheduleJob(args, params, methodName, parentJobId, null);
  }

  /**
   * GHCommonException is converted to error output here rather than thrown. Callers therefore
   * receive either a schedule result or an error string through the same return value.
   */
  private String scheduleJob(String args, String params, String methodName, String parentJobId, ArrayList<String> attributes)
  throws SoftwareModuleException, NotExistsException, OperationException
  {
    try
    {
      OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
      JobOperation jobOperation = opFact.getJobOperation(params, args);
      return jobOperation.scheduleJob(args, params, methodName,
                                      parentJobId, attributes); 
    }
    catch ( GHCommonException e )
    {
      Trace.out ( 15, "Operation exception: " + e.getMessage() );            
      return GridHomeActionResult.genExceptionOutput ( e.getMessage() );
    }
  }

  // Schedules the parent job that later creates the tag based child jobs
  public String scheduleTagBasedOperationsJob (String params, String args, String operation) throws GHException
  {    
    try
    {
      Trace.out("Creating parent job for tags based child jobs");
      ServerCommon m_serverCommon = this.m_serverCommon;
      Map<String, String> argsMap = ServerCommon.processArgs(args);
      Map<String, String> paramsMap = BaseOperationImpl.processParameters ( params );

      paramsMap.put(InternalParameter.TAG_BASED_OPERATION.toString(), operation);

      //Parent job operation should be in pause state
      if (!argsMap.containsKey(GridHomeOption.SCHEDULE.toString())) {
        argsMap.put(GridHomeOption.SCHEDULE.toString(), "PAUSE");
      }
        
      // The edited maps are passed on in their Map.toString() form, so whatever parses args and
      // params downstream receives that format.
      return scheduleJob(argsMap.toString(), paramsMap.toString(), "createTagBasedOperations");
    }
    catch (OperationException | NotExistsException | SoftwareModuleException e) 
    {
      Trace.out(15, e.getClass().getName() + " : " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput ( e.getMessage() );
    }
  }

  /**
   * Runs inside the paused parent job that scheduleTagBasedOperationsJob creates. It reads back
   * the operation name stored under TAG_BASED_OPERATION. If that parameter is absent, the switch
   * on a null String throws NullPointerException. Nothing here catches it.
   */
  public String createTagBasedOperations(String params, String args) 
  {
    Map<String, String> paramsMap = BaseOperationImpl.processParameters ( params );
    String operation = paramsMap.get(InternalParameter.TAG_BASED_OPERATION.toString());
    
    switch (operation) {
    // These case labels must match the operation strings callers pass to
    // scheduleTagBasedOperationsJob exactly. The switch on String is case-sensitive.
    case ("addWorkingCopy"):
      Trace.out("Schedule tag based add workingcopies");
      scheduleTagBasedAddWCs(params, args);
      break;
    
    case ("moveDatabase"):
      Trace.out("Schedule tag based move database");
      scheduleTagBasedMoveDBs(params, args);
      break;
    
    case ("moveGIHome"):
      Trace.out("Schedule tag based move gihome");
      scheduleTagBasedMoveGIHome(params, args);
      break;
        
    // An unrecognised operation is only traced. The method still returns success output, as it
    // does after every case, because the helpers' results are never inspected.
    default: 
      Trace.out("Tag based automated operation of " + operation + " not supported yet");
      break;
    }

    String parentJobId = paramsMap.get(InternalParameter.JOB_ID.toString());
    JobSchedulerFactory.getInstance(m_repository);
    
    return GridHomeActionResult.genSuccessOutput();
  }

  /*
   * Schedules an addWorkingCopy child job for each site having the given
   * tags, taking tags, image name and WC prefix (default 'w') as input.
   */
  private String scheduleTagBasedAddWCs(String params, String args) {
    // This is null when no image option was given. It is still passed on to derive working copy
    // names.
    String imageName = getArgValue(args, GridHomeOption.IMAGE.toString());
    try {
      Set<String> tags =
        getTags(getArgValue(args, GridHomeOption.TAGS.toString()));
      Map<String, String> paramsMap = BaseOperationImpl.processParameters(params);
      // This is null when the parameters carry no JOB_ID. It is passed on as the parent of every
      // child job.
      String parentJobId =
        paramsMap.get(InternalParameter.JOB_ID.toString());
      String wcPrefix =
        getArgValue(args, GridHomeOption.WC_PREFIX.toString());
      // Without a prefix, working copy names are derived from "w".
      if (wcPrefix == null) {
        wcPrefix = "w";
      }
      SiteFactory sfact = SiteFactory.getInstance(m_repository);
      Trace.out("Getting all sites having tags: " + tags);
      Set<Site> sites = sfact.fetchSitesByTags(tags);
      // The set drops duplicate site names. Its iteration order is unspecified, so children are
      // scheduled in no fixed order, and no tagged sites means no children and a success result.
      Set<String> clients = new HashSet<String>();
      for (Site site : sites) {
        clients.add(site.getSiteName());
      }
      Trace.out("Client names: " + clients.toString());
      // The job operation is built once, before the loop. If building it fails, the method returns
      // before any child job is scheduled.
      JobOperation jobOperation = null;
      try {
        OperationFactory opFact =
          OperationFactory.getInstance(this, m_msgBndl);
        jobOperation = opFact.getJobOperation(params, args);
      } catch (GHCommonException | OperationException e) {
        Trace.out(15, "Operation exception: " + e.getMessage());
        return GridHomeActionResult.genExceptionOutput(new String[] { e
          .getMessage() });
      }
      for (String client : clients) {
        String wcName =
          getWorkingCopyNameFromWCPrefix(wcPrefix, imageName, client);
        // Both maps are parsed afresh for every client, because the puts and removes below would
        // otherwise carry over from one child job to the next.
        Map<String, String> jobArgsMap = m_serverCommon.processArgs(args);
        Map<String, String> jobParamsMap = BaseOperationImpl.processParameters(params);
        jobArgsMap.put(GridHomeOption.WORKINGCOPY.toString(), wcName);
        jobArgsMap.put(GridHomeOption.CLIENT.toString(), client);
        // Child jobs default to the "PAUSE" schedule. A schedule the user gave is kept.
        if (!jobArgsMap.containsKey(GridHomeOption.SCHEDULE.toString())) {
          jobArgsMap.put(GridHomeOption.SCHEDULE.toString(),
            "PAUSE");
        }
        // The child addWorkingCopy gets a concrete working copy and client, so the tag and prefix
        // options are dropped from its arguments.
        jobArgsMap.remove(GridHomeOption.TAGS.toString());
        jobArgsMap.remove(GridHomeOption.WC_PREFIX.toString());
        // The audit text is built only after the per-client puts and removes, so it is given the
        // child's own argument set rather than the tag-based one.
        String auditCli =
          updateAuditCli(
            jobParamsMap.get(InternalParameter.AUDIT_CLI.toString()),
            jobArgsMap);
        jobParamsMap
          .put(InternalParameter.AUDIT_CLI.toString(), auditCli);

        // hashCode() folds the random UUID into a Java int, so the id is a decimal string of up to
        // 11 characters and may be negative, for example "-1530218741". The same value is used as
        // the GHUID argument, AUDIT_ID and GHOP_UID, which ties the child job, its audit record
        // and its operation together.
        String uuId = String.valueOf(UUID.randomUUID().hashCode());
        Trace.out("Generated UUID: " + uuId);
        jobArgsMap.put(GridHomeOption.GHUID.toString(), uuId);
        jobParamsMap.put(InternalParameter.AUDIT_ID.toString(), uuId);
        jobParamsMap.put(InternalParameter.GHOP_UID.toString(), uuId);
        // Arguments and parameters are passed as Map.toString() text of the form "{key=value,
        // ...}". With HashMap the key order in that text is not fixed.
        jobOperation.scheduleJob(jobArgsMap.toString(),
          jobParamsMap.toString(), "addWorkingCopy",
          parentJobId, null);
      }
    } catch (RepositoryException | NotExistsException
      | SoftwareModuleException | SiteException | OperationException e) {
      Trace.out(15, "Operation exception: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[] { e
        .getMessage() });
    }
    return GridHomeActionResult.genSuccessOutput(new String[0]);
  }

  /*
   * Schedules a moveDatabase child job for each database having the given
   * tags, moving it to the working copy of the given image on its site.
   */
  private String scheduleTagBasedMoveDBs(String params, String args) {
    String imageName = getArgValue(args, GridHomeOption.IMAGE.toString());
    try {
      Set<String> tags =
        getTags(getArgValue(args, GridHomeOption.TAGS.toString()));
      Map<String, String> paramsMap = BaseOperationImpl.processParameters(params);
      String parentJobId =
        paramsMap.get(InternalParameter.JOB_ID.toString());
      JobOperation jobOperation = null;
      try {
        OperationFactory opFact =
          OperationFactory.getInstance(this, m_msgBndl);
        jobOperation = opFact.getJobOperation(params, args);
      } catch (GHCommonException | OperationException e) {
        Trace.out(15, "Operation exception: " + e.getMessage());
        return GridHomeActionResult.genExceptionOutput(new String[] { e
          .getMessage() });
      }
      DatabaseFactory dbFact = DatabaseFactory.getInstance(m_repository);
      WorkingCopyFactory wcFact =
        WorkingCopyFactory.getInstance(m_repository);
      Trace.out("Getting tagged DBs");
      Set<oracle.gridhome.repository.Database> taggedDBs =
        dbFact.fetchDBsByTags(tags);
      // No tagged databases is only traced. The loop is skipped and success is returned.
      if (taggedDBs.isEmpty()) {
        Trace.out("No tagged DBs found..");
      }
      for (oracle.gridhome.repository.Database db : taggedDBs) {
        String client = db.getSite().getSiteName();
        Trace.out("Client: " + client);
        String dbName = db.getUniqueName();
        Trace.out("DB name: " + dbName);
        String sourceWC =
          wcFact.fetchDBWCByHomeAndSite(db.getDBHome(), client);
        Trace.out("SourceWC: " + sourceWC);
        // This needs at least one working copy of the image on the client. Only the first one
        // returned is used as the destination.
        String newWCName =
          ((WorkingCopy) wcFact.fetchWorkingCopiesByImageAndClient(imageName, client)
            .get(0)).getWorkingCopyName();
        Trace.out("newWCName: " + newWCName);
        Map<String, String> jobArgsMap = m_serverCommon.processArgs(args);
        Map<String, String> jobParamsMap = BaseOperationImpl.processParameters(params);
        Trace.out("Scheduling moveDatabase for sourceWC: " + sourceWC
          + ", destWC: " + newWCName);
        jobArgsMap.put(GridHomeOption.OLDWORKINGCOPY.toString(),
          sourceWC);
        jobArgsMap.put(GridHomeOption.NEWWORKINGCOPY.toString(),
          newWCName);
        jobArgsMap.put(GridHomeOption.DBNAME.toString(), dbName);
        
        if (!jobArgsMap.containsKey(GridHomeOption.SCHEDULE.toString())) {
          jobArgsMap.put(GridHomeOption.SCHEDULE.toString(),
            "PAUSE");
        }
        // The child moveDatabase gets explicit old and new working copies, so the tag and image
        // options are dropped from its arguments.
        jobArgsMap.remove(GridHomeOption.TAGS.toString());
        jobArgsMap.remove(GridHomeOption.IMAGE.toString());
        String auditCli =
          updateAuditCli(
            jobParamsMap.get(InternalParameter.AUDIT_CLI.toString()),
            jobArgsMap);
        jobParamsMap
          .put(InternalParameter.AUDIT_CLI.toString(), auditCli);

        String uuId = String.valueOf(UUID.randomUUID().hashCode());
        Trace.out("Generated UUID: " + uuId);
        jobArgsMap.put(GridHomeOption.GHUID.toString(), uuId);
        jobParamsMap.put(InternalParameter.AUDIT_ID.toString(), uuId);
        jobParamsMap.put(InternalParameter.GHOP_UID.toString(), uuId);
        jobOperation.scheduleJob(jobArgsMap.toString(),
          jobParamsMap.toString(), "moveDatabase",
          parentJobId, null);
      }
    } catch (RepositoryException | SoftwareModuleException
      | OperationException | NotExistsException | SiteException
      | WorkingCopyException e) {
      Trace.out(15, "Operation exception: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[] { e
        .getMessage() });
    }
    return GridHomeActionResult.genSuccessOutput(new String[0]);
  }

  /*
   * Schedules a moveGIHome child job for each GI working copy on the sites
   * having the given tags, moving it to the working copy of the given image.
   */
  private String scheduleTagBasedMoveGIHome(String params, String args) {
    String imageName = getArgValue(args, GridHomeOption.IMAGE.toString());
    try {
      Set<String> tags =
        getTags(getArgValue(args, GridHomeOption.TAGS.toString()));
      Map<String, String> paramsMap = BaseOperationImpl.processParameters(params);
      String parentJobId =
        paramsMap.get(InternalParameter.JOB_ID.toString());
      SiteFactory sfact = SiteFactory.getInstance(m_repository);
      Set<Site> sites = sfact.fetchSitesByTags(tags);
      Set<String> clients = new HashSet<String>();
      for (Site site : sites) {
        clients.add(site.getSiteName());
      }
      Trace.out("Client names: " + clients.toString());
      WorkingCopyFactory wcFact =
        WorkingCopyFactory.getInstance(m_repository);
      // Only working copies of GI software type on the tagged sites are moved. A site with several
      // such copies gets one child job for each, all with the same destination.
      Set<WorkingCopy> giWCs =
        wcFact.fetchWCsBySiteAndImageType(clients,
          BaseImageType.ORACLEGISOFTWARE.toString());
      JobOperation jobOperation = null;
      try {
        OperationFactory opFact =
          OperationFactory.getInstance(this, m_msgBndl);
        jobOperation = opFact.getJobOperation(params, args);
      } catch (GHCommonException | OperationException e) {
        Trace.out(15, "Operation exception: " + e.getMessage());
        return GridHomeActionResult.genExceptionOutput(new String[] { e
          .getMessage() });
      }
      for (WorkingCopy giWC : giWCs) {
        String sourceWC = giWC.getWorkingCopyName();
        String client = giWC.getSiteName();
        // This needs at least one working copy of the image on the site. The first one returned is
        // the destination.
        String destWC =
          ((WorkingCopy) wcFact.fetchWorkingCopiesByImageAndClient(imageName, client)
            .get(0)).getWorkingCopyName();
        Trace.out("Scheduling moveGIHome for sourceWC: " + sourceWC
          + ", destWC: " + destWC);
        Map<String, String> jobArgsMap = m_serverCommon.processArgs(args);
        Map<String, String> jobParamsMap = BaseOperationImpl.processParameters(params);
        jobArgsMap.put(GridHomeOption.OLDWORKINGCOPY.toString(),
          sourceWC);
        jobArgsMap.put(GridHomeOption.DESTWORKINGCOPY.toString(),
          destWC);
        jobArgsMap.put(GridHomeOption.CLIENT.toString(), client);
        if (!jobArgsMap.containsKey(GridHomeOption.SCHEDULE.toString())) {
          jobArgsMap.put(GridHomeOption.SCHEDULE.toString(),
            "PAUSE");
        }
        jobArgsMap.remove(GridHomeOption.TAGS.toString());
        jobArgsMap.remove(GridHomeOption.IMAGE.toString());
        String auditCli =
          updateAuditCli(
            jobParamsMap.get(InternalParameter.AUDIT_CLI.toString()),
            jobArgsMap);
        jobParamsMap
          .put(InternalParameter.AUDIT_CLI.toString(), auditCli);

        String uuId = String.valueOf(UUID.randomUUID().hashCode());
        Trace.out("Generated UUID: " + uuId);
        jobArgsMap.put(GridHomeOption.GHUID.toString(), uuId);
        jobParamsMap.put(InternalParameter.AUDIT_ID.toString(), uuId);
        jobParamsMap.put(InternalParameter.GHOP_UID.toString(), uuId);
        jobOperation.scheduleJob(jobArgsMap.toString(),
          jobParamsMap.toString(), "moveGIHome", 
          parentJobId, null);
      }
    } catch (RepositoryException | SiteException | WorkingCopyException
      | ImageException | NotExistsException | SoftwareModuleException
      | OperationException e) {
      Trace.out(15, "Operation exception: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[] { e
        .getMessage() });
    }
    return GridHomeActionResult.genSuccessOutput(new String[0]);
  }

  /**
   * This helper returns true when the --schedule option has been specified in
   * the user's command line.
   * 
   * @return true when --schedule is specified
   */
  private boolean userSpecifiedScheduleOption(String args) {
    // Arguments that cannot be parsed count as no --schedule option.
    Map<String, String> argsMap = new HashMap<String, String>();
    try {
      argsMap = BaseOperationImpl.processArgs(args);
    } catch (InvalidActionArgumentException e) {
      Trace.out("Ignoring schedule option."
        + " InvalidActionArgumentException thrown while scheduling the command: "
        + e.getMessage());
      return false;
    }
    return argsMap.containsKey(GridHomeOption.SCHEDULE.toString());
  }

  /**
   * This helper returns true when the specified option is found in user
   * specified parameter arguments.
   */
  private boolean isOptionSpecified(String args, String option) {
    // Arguments that cannot be parsed count as the option not being given.
    Map<String, String> argsMap = new HashMap<String, String>();
    try {
      argsMap = BaseOperationImpl.processArgs(args);
    } catch (InvalidActionArgumentException e) {
      Trace.out("Ignoring option checking the command: " + e.getMessage());
      return false;
    }
    return argsMap.containsKey(option);
  }

  /**
   * This helper returns the value associated with the specified argument name
   * in user specified parameter arguments.
   * 
   * @return argValue
   */
  private String getArgValue(String args, String option) {
    // This returns null when the option is absent, has no value, or the arguments cannot be
    // parsed.
    String argValue = null;
    Map<String, String> argsMap = new HashMap<String, String>();
    try {
      argsMap = BaseOperationImpl.processArgs(args);
    } catch (InvalidActionArgumentException e) {
      Trace.out("Ignoring option checking the command: " + e.getMessage());
      argValue = null;
    }
    if (argsMap.containsKey(option)) {
      argValue = argsMap.get(option);
    }
    return argValue;
  }

  @Override
  public String deleteJob(String params, String args) throws GHException {
    try {
      OperationFactory opFact =
        OperationFactory.getInstance(this, m_msgBndl);
      JobOperation jobOperation = opFact.getJobOperation(params, args);
      return jobOperation.deleteJob();
    } catch (GHCommonException | OperationException e) {
      Trace.out(15,
        "attempt to delete the job failed with an exception %s : %s", e
          .getClass().getName(), e);
      return GridHomeActionResult.genExceptionOutput(new String[] { e
        .getMessage() });
    }
  }

  @Override
  public String modifyJob(String params, String args) throws GHException {
    try {
      OperationFactory opFact =
        OperationFactory.getInstance(this, m_msgBndl);
      JobOperation jobOperation = opFact.getJobOperation(params, args);
      return jobOperation.modifyJob();
    } catch (GHCommonException | OperationException e) {
      Trace.out(15,
        "attempt to modify the job failed with an exception %s : %s", e
          .getClass().getName(), e);
      return GridHomeActionResult.genExceptionOutput(new String[] { e
        .getMessage() });
    }
  }

  @Override
  public String resumeJob(String params, String args) throws GHException {
    try {
      Map<String, String> argsMap = BaseOperationImpl.processArgs(args);
      // A parent job with a non-null strategy resumes or rolls back its children instead of
      // itself. REVERT counts only when it has a value, so a bare REVERT key still resumes.
      if (checkIfParentJob(args)
        && argsMap.containsKey(GridHomeOption.STRATEGY.toString())
        && argsMap.get(GridHomeOption.STRATEGY.toString()) != null) {
        if (argsMap.get(GridHomeOption.REVERT.toString()) == null) {
          return resumeChildJobs(params, args);
        } else {
          return rollbackChildJobs(params, args);
        }
      }
      OperationFactory opFact =
        OperationFactory.getInstance(this, m_msgBndl);
      JobOperation jobOperation = opFact.getJobOperation(params, args);
      // The job itself is resumed before its children are polled. The return value of resumeJob is
      // not used, and success is reported whenever no exception occurs.
      jobOperation.resumeJob();
      pollChildJobs(args);
      return GridHomeActionResult.genSuccessOutput(new String[0]);
    } catch (GHCommonException | OperationException
      | InvalidActionArgumentException e) {
      Trace.out(15,
        "attempt to resume the job failed with an exception %s : %s", e
          .getClass().getName(), e);
      return GridHomeActionResult.genExceptionOutput(new String[] { e
        .getMessage() });
    }
  }

  @Override
  public String abortJob(String params, String args) throws GHException {
    try {
      Map<String, String> argsMap = BaseOperationImpl.processArgs(args);
      // Unlike resumeJob, this has no parent-job check. Any non-null strategy sends the abort to
      // the child jobs.
      if (argsMap.containsKey(GridHomeOption.STRATEGY.toString())
        && argsMap.get(GridHomeOption.STRATEGY.toString()) != null) {
        return abortChildJobs(params, args);
      }
      OperationFactory opFact =
        OperationFactory.getInstance(this, m_msgBndl);
      JobOperation jobOperation = opFact.getJobOperation(params, args);
      return jobOperation.abortJob();
    } catch (GHCommonException | OperationException
      | InvalidActionArgumentException e) {
      Trace.out(15,
        "attempt to abort the job failed with an exception %s : %s", e
          .getClass().getName(), e);
      return GridHomeActionResult.genExceptionOutput(new String[] { e
        .getMessage() });
    }
  }

  @Override
  public String suspendJob(String params, String args) throws GHException {
    try {
      OperationFactory opFact =
        OperationFactory.getInstance(this, m_msgBndl);
      JobOperation jobOperation = opFact.getJobOperation(params, args);
      return jobOperation.suspendJob();
    } catch (GHCommonException | OperationException e) {
      Trace.out(15,
        "attempt to suspend the job failed with an exception %s : %s", e
          .getClass().getName(), e);
      return GridHomeActionResult.genExceptionOutput(new String[] { e
        .getMessage() });
    }
  }

  /**
   * Retrieves the job result from the operation handling this job and adds
   * it to the periodic job results.
   */
  private void updatePeriodicJobResult(JobScheduler job, String args,
    String params) {
    try {
      OperationFactory opFact =
        OperationFactory.getInstance(this, m_msgBndl);
      JobOperation jobOperation = opFact.getJobOperation(params, args);
      String periodicJobResult = jobOperation.getJobResult(job);
      // A null or empty result is not recorded. On failure, an exception output is recorded in its
      // place.
      if (periodicJobResult != null && !periodicJobResult.isEmpty()) {
        Trace.out("Periodic Job Result: " + periodicJobResult);
        job.addPeriodicJobResults(periodicJobResult);
      }
    } catch (GHCommonException | OperationException e) {
      Trace
        .out(15,
          "attempt to query the periodic job result failed with an exception %s : %s"
            + e.getClass().getName(), e);
      job.addPeriodicJobResults(GridHomeActionResult
        .genExceptionOutput(new String[] { e.getMessage() }));
    }
  }

  @Override
  public String updateWorkingCopy(String params, String args)
    throws GHException {
    try {
      OperationFactory opFact =
        OperationFactory.getInstance(this, m_msgBndl);
      ExaPatchOperation ExaPatchOp =
        opFact.getExaPatchOperation(params, args);
      // GHCommonException and OperationException both yield the same exception output.
      return ExaPatchOp.updateWorkingCopy();
    } catch (GHCommonException e) {
      Trace.out(15, "GHCommon exception: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[] { e
        .getMessage() });
    } catch (OperationException e) {
      Trace.out(15, "Operation exception: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[] { e
        .getMessage() });
    }
  }

  @Override
  public String setupLocalRHPS(String params, String args)
    throws GHException {
    try {
      ClusterwareInfo clwInfo = new ClusterwareInfo();

      // When OCR is not on ASM, nothing is checked or run, and success is still returned.
      if (clwInfo.isOCROnASM()) {
        List<DiskGroup> rhpDGs = m_ghs.diskGroups();
        Trace.out(" rhp disk groups : " + rhpDGs);
        ASMFactory asmFactory = ASMFactory.getInstance();
        Volume ckptVolume = null;
        // This stays the literal text "null" when no disk group has the ghchkpt volume, and that
        // text is then passed to the helper as the disk group name.
        String ckptDGName = "null";
        // Disk groups are scanned in list order, and the first one holding the ghchkpt volume
        // wins.
        for (DiskGroup diskGrp : rhpDGs) {
          String diskGrpName = diskGrp.getUserAssignedName();

          Trace.out("checking if ora.%s.%s.advm exists ...",
            diskGrpName, "ghchkpt");
          try {
            ckptVolume =
              asmFactory.getVolume("ghchkpt",
                diskGrpName);
            ckptDGName = diskGrpName;
            Trace.out("found ckpt ADVM");
          } catch (NotExistsException volnee) {
            Trace.out("volume ora.%s.%s.advm does not exist",
              diskGrpName, "ghchkpt");
            continue;
          }
          // found ckpt volume. no point in scanning other dgs
          break;
        }
        Trace.out("ckptVolume : " + ckptVolume);

        CRSFactoryImpl crsFactory = CRSFactoryImpl.getInstance();
        CRSResourceImpl rhpsResource =
          (CRSResourceImpl) crsFactory
            .getClusterResource(crsFactory.create(
              ResourceType.RHPS.NAME.name(),
              GridHomeServerImpl.getResourceName2()));

        List<ResourceAttribute> stopDeps =
          rhpsResource.getAttributes(new String[] { ResourceType.LocalResource.STOP_DEPENDENCIES
            .name() });
        // Only STOP_DEPENDENCIES was requested, so the first entry is that attribute.
        ResourceAttribute stopDep = stopDeps.get(0);
        Trace.out("Stop dep: " + stopDep.getName() + " = "
          + stopDep.getValue());

        // The helper runs when the RHPS resource has no stop dependencies or no checkpoint volume
        // was found. When both are present, nothing is changed.
        if ((stopDep.getValue() == null) || stopDep.getValue().isEmpty()
          || (ckptVolume == null)) {
          Trace.out("Dependencies have not been added");
          Trace.out("Executing SRVMHELPER to enable and add dependencies");
          String[] cmdArgs =
            { "enableLocalRHPS", "ghchkpt", ckptDGName };
          // The helper gets the action, the volume name and the disk group found above.
          SuperUserCmd suCmd = new SuperUserCmd(true);
          suCmd.submit("GH_SRVMHELPER", cmdArgs, null);
        }
      }

    } catch (UtilException | InstallException | CRSException
      | SoftwareModuleException | NotExistsException e) {
      Trace.out(15, "Operation exception: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[] { e
        .getMessage() });
    }
    return GridHomeActionResult.genSuccessOutput(new String[0]);
  }

  @Override
  public String updateExadata(String params, String args) throws GHException
  {
    try {
      // With the schedule option the call only queues a job under the name "updateExadata" and
      // returns the scheduler's output. Without it the patch runs immediately.
      if (userSpecifiedScheduleOption(args)) {
        Trace.out("Trying to schedule update exadata method");
        return scheduleJob(args, params, "updateExadata");
      }

      OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
      ExaPatchOperation ExaPatchOp = opFact.getExaPatchOperation(params, args);
      return ExaPatchOp.updateExadata();
    }
    catch (GHCommonException e) {
      // Failures are returned as formatted error output instead of being thrown, so callers must
      // inspect the returned string.
      Trace.out(15, "GHCommon exception: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
    }
    catch (OperationException | SoftwareModuleException | NotExistsException e)
    {
      Trace.out(15, "Operation exception: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
    }
  }

  @Override
  public String allowClient(String params, String args) throws GHException
  {
    try {
      // allowClient has no schedule path and always runs immediately.
      OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
      SiteOperation siteOp = opFact.getSiteOperation(params, args);
      return siteOp.allowClient();
    }
    catch (GHCommonException e) {
      Trace.out(15, "GHCommon exception: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
    }
    catch (OperationException e)
    {
      Trace.out(15, "Operation exception: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
    }
  }

  @Override
  public String disallowClient(String params, String args) throws GHException
  {
    try {
      OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
      SiteOperation siteOp = opFact.getSiteOperation(params, args);
      return siteOp.disallowClient();
    }
    catch (GHCommonException e) {
      Trace.out(15, "GHCommon exception: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
    }
    catch (OperationException e)
    {
      Trace.out(15, "Operation exception: " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
    }
  }

  public void setCrossPlatformDetails(String targetPlatform, boolean isCrossPlatform, boolean crossPlatformGI) {
    // Marks the cross-platform check as done, so the stored values count as decided even when both
    // flags are false.
    m_crossPlatformCheckDone = true;
    m_targetPlatform = targetPlatform;
    m_isCrossPlatform = isCrossPlatform;
    m_crossPlatformGI = crossPlatformGI;
  }

  public void resetCrossPlatformDetails() {
    // Restores the same defaults as the field initialisers, including clearing the done flag.
    m_crossPlatformCheckDone = false;
    m_targetPlatform = null;
    m_isCrossPlatform = false;
    m_crossPlatformGI = false;
  }

  public String getTargetPlatform() {
    return m_targetPlatform;
  }

  public boolean isCrossPlatform() {
    return m_isCrossPlatform;
  }

  public boolean isCrossPlatformGI() {
    return m_crossPlatformGI;
  }

  private void abortClientJobs(String args, String params)
          throws GHCommonException, RepositoryException, OperationException, InvalidActionArgumentException {
    Map<String, String> argsMap = BaseOperationImpl.processArgs(args);
    // The client name is null when args has no CLIENT entry, and it is passed on as is.
    String client = argsMap.get(GridHomeOption.CLIENT.toString());

    OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
    JobOperation jobOperation = opFact.getJobOperation(params, args);
    jobOperation.abortClientJobs(client);
  }

  /**
   * Collection framework - Add Collection api on server.
   */
  @Override
  public String addCollection(String params, String args) throws GHException
  {
    try { 
      if (userSpecifiedScheduleOption(args)) {
        Trace.out("Trying to schedule addCollection");

        return scheduleJob(args, params, CollectionActions.GHMethodName.AddCollection.toString());
      }

      // Each collection action follows the same pattern. With the schedule option it queues a job
      // under its GHMethodName; otherwise it runs the collection operation directly. Errors come
      // back as output, not exceptions.
      return OperationFactory.getInstance(this, m_msgBndl).getCollectionOperation(params, args).addCollection();
    } 
    catch (GHCommonException | OperationException | NotExistsException | SoftwareModuleException e) {
      Trace.out(15, e.getClass().getName() + " : " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
    }
  }

  /**
   * Collection framework - Delete Collection api on server.
   */
  @Override
  public String deleteCollection(String params, String args) throws GHException
  {
    try { 
      if (userSpecifiedScheduleOption(args)) {
        Trace.out("Trying to schedule deleteCollection");

        return scheduleJob(args, params, CollectionActions.GHMethodName.DeleteCollection.toString());
      }

      return OperationFactory.getInstance(this, m_msgBndl).getCollectionOperation(params, args).deleteCollection();
    } 
    catch (GHCommonException | OperationException | NotExistsException | SoftwareModuleException e) {
      Trace.out(15, e.getClass().getName() + " : " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
    }
  }

  /**
   * Collection framework - Manage Target Api on server
   */
  @Override
  public String manageTargetInCollection(String params, String args) throws GHException
  {
    try { 

      if (userSpecifiedScheduleOption(args)) {

        ManageTargetParams rqBody = getManageTargetParams(args);
        Target target = rqBody.getTarget();
        String targetOcid = null;
        // Only DATABASE and CLUSTER targets yield an id. Any other type leaves targetOcid null,
        // and the job is scheduled with an empty attribute list.
        switch (target.getType()) {
                    case DATABASE:
              DatabaseTarget dbTarget = (DatabaseTarget)target;
              targetOcid = dbTarget.getOciDatabaseDetails().getId();
              break;
                    case CLUSTER:
              ClusterTarget cluster = (ClusterTarget)target;
              targetOcid = cluster.getOciVmClusterDetails().getVmClusterId();
              break;

                }
        ArrayList<String> attrs =  new ArrayList<>(1);
        if (targetOcid != null) {
            // The attribute has the form "targetId=<id>", for example "targetId=abc" for a
            // database whose id is "abc".
            String targetAttr = "targetId="+targetOcid;
            attrs.add(targetAttr);
        }

        Trace.out("Trying to schedule manageTarget");
        // Unlike the other collection actions, this one schedules under the parent job id taken
        // from args and attaches the target attribute.
        return scheduleJob(args, params, CollectionActions.GHMethodName.ManageTargetInCollection.toString(), getParentJobId(args), attrs);
      }

      return OperationFactory.getInstance(this, m_msgBndl).getCollectionOperation(params, args).manageTarget();
    } 
    catch (GHCommonException | OperationException | NotExistsException | SoftwareModuleException e) {
      Trace.out(15, e.getClass().getName() + " : " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
    }
  }

  /**
   * Collection framework - AddTargets on server.
   */
  @Override
  public String addTargetsToCollection(String params, String args) throws GHException
  {
    try { 
      if (userSpecifiedScheduleOption(args)) {
        Trace.out("Trying to schedule addTargetsToCollection");

        return scheduleJob(args, params, CollectionActions.GHMethodName.AddTargetsToCollection.toString());
      }

      return OperationFactory.getInstance(this, m_msgBndl).getCollectionOperation(params, args).addTargets();
    } 
    catch (GHCommonException | OperationException | NotExistsException | SoftwareModuleException e) {
      Trace.out(15, e.getClass().getName() + " : " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
    }
  }

  /**
   * Collection framework - RemoveTargets on server.
   */
  @Override
  public String removeTargetsFromCollection(String params, String args) throws GHException
  {
    try { 
      if (userSpecifiedScheduleOption(args)) {

        Trace.out("Trying to schedule removeTargetsFromCollection");
        return scheduleJob(args, params, CollectionActions.GHMethodName.RemoveTargetsFromCollection.toString());
      }

      return OperationFactory.getInstance(this, m_msgBndl).getCollectionOperation(params, args).removeTargets();
    } 
    catch (GHCommonException | OperationException | NotExistsException | SoftwareModuleException e) {
      Trace.out(15, e.getClass().getName() + " : " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
    }
  }

  /**
   * Collection framework - Stage Collection on server.
   */
  @Override
  public String stageCollection(String params, String args) throws GHException
  {
    try { 

      if (userSpecifiedScheduleOption(args)) {
        Trace.out("Trying to schedule stageCollection");

        return scheduleJob(args, params, CollectionActions.GHMethodName.StageCollection.toString());
      }

      return OperationFactory.getInstance(this, m_msgBndl).getCollectionOperation(params, args).stageCollection();
    } 
    catch (GHCommonException | OperationException | NotExistsException | SoftwareModuleException e) {
      Trace.out(15, e.getClass().getName() + " : " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
    }
  }

  /**
   * Collection framework - patchCollection on server.
   */
  @Override
  public String patchCollection(String params, String args) throws GHException
  {
    try { 

      if (userSpecifiedScheduleOption(args)) {
        Trace.out("Trying to schedule patchCollection");

        return scheduleJob(args, params, CollectionActions.GHMethodName.PatchCollection.toString());
      }

      return OperationFactory.getInstance(this, m_msgBndl).getCollectionOperation(params, args).patchCollection();
    } 
    catch (GHCommonException | OperationException | NotExistsException | SoftwareModuleException e) {
      Trace.out(15, e.getClass().getName() + " : " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
    }
  }

  /**
   * Collection framework - query Collection on server.
   */
  @Override
  public String queryCollection(String params, String args) throws GHException
  {
    try {
      // Queries are never scheduled; they always run immediately.
      return OperationFactory.getInstance(this, m_msgBndl).getCollectionOperation(params, args).queryCollection();
    }
    catch (GHCommonException | OperationException e) {
      Trace.out(15, e.getClass().getName() + " : " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
    }
  }

  /**
   * Collection framework - cleanup collection on server.
   */
  @Override
  public String cleanupCollection(String params, String args) throws GHException
  {
    try {
      if (userSpecifiedScheduleOption(args)) {
        Trace.out("Trying to schedule cleanupCollection");

        return scheduleJob(args, params, CollectionActions.GHMethodName.CleanupCollection.toString());
      }

      return OperationFactory.getInstance(this, m_msgBndl).getCollectionOperation(params, args).cleanupCollection();
    }
    catch (GHCommonException | OperationException | NotExistsException | SoftwareModuleException e) {
      Trace.out(15, e.getClass().getName() + " : " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
    }
  }

  @Override
  public String enableConnectivityForCollection(String params, String args) throws GHException
  {
    try {
      if (userSpecifiedScheduleOption(args)) {
        Trace.out("Trying to schedule enableConnectivity");

        return scheduleJob(args, params, CollectionActions.GHMethodName.EnableConnectivityForCollection.toString());
      }

      return OperationFactory.getInstance(this, m_msgBndl).getCollectionOperation(params, args).enableConnectivity();
    }
    catch (GHCommonException | OperationException | NotExistsException | SoftwareModuleException e) {
      Trace.out(15, e.getClass().getName() + " : " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
    }
  }

  @Override
  public String disableConnectivityForCollection(String params, String args) throws GHException
  {
    try {
      if (userSpecifiedScheduleOption(args)) {
        Trace.out("Trying to schedule disableConnectivity");

        return scheduleJob(args, params, CollectionActions.GHMethodName.DisableConnectivityForCollection.toString());
      }

      return OperationFactory.getInstance(this, m_msgBndl).getCollectionOperation(params, args).disableConnectivity();
    }
    catch (GHCommonException | OperationException | NotExistsException | SoftwareModuleException e) {
      Trace.out(15, e.getClass().getName() + " : " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
    }
  }

  /**
   * Gets Label value from CRS Home $GRID_HOME/jlib/rhp.jar MANIFEST.
   */
  public void setLabel()
  {
    try {
      String ohome = RHPDeployOptions.getInstance().getCRSHome();
      Trace.out("CRS Home = " + ohome);
      String jarPath = ohome + "/jlib/rhp.jar";
      String label = "";
      JarFile jar = new JarFile(jarPath);
      Manifest mf = jar.getManifest();
      Attributes mattr = mf.getMainAttributes();
      Trace.out(" --- get VIEW_LABEL: " + "\n\t path:     " + jarPath + "\n\t jar:      "
                + jar.getName() + "\n\t manifest: " + mf.getClass().getSimpleName());
      // Every main attribute whose name contains VIEW_LABEL and has a non-empty value is accepted.
      // If several match, the last one in iteration order wins.
      for (Object key : mattr.keySet()) {
        String val = mattr.getValue((Attributes.Name) key);
        if ((key != null) && (key.toString().contains("VIEW_LABEL")) && (val != null)
            && (!val.isEmpty())) {
          m_label = val;
        }
      }
      Trace.out(" Label: " + m_label);
    }
    catch (SoftwareModuleException | IOException | UtilException e) {
      Trace.out(12, "Exception during fetching label %s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});

    }
  }

  private void setFullVersion()
  {
    try {
      String ohome = RHPDeployOptions.getInstance().getCRSHome();
      Trace.out("CRS Home = " + ohome);

      // A null or blank CRS home leaves m_fullVersion unchanged, "" by default, instead of
      // building a path from "null".
      if (ohome == null || ohome.trim().isEmpty()) return;

      String srcLoc = ohome + File.separator + "bin";

      File verFile = new File(srcLoc + File.separator + "oraversion");
      // The version is read only when <CRS home>/bin/oraversion exists. Otherwise m_fullVersion
      // silently stays as it was.
      if (verFile.exists()) {
        m_fullVersion = FullVersion.getFullVersion(srcLoc).toString();
        Trace.out("Setting full version: " + m_fullVersion);
      }
    }
    catch (UtilException | FullVersionException | SoftwareModuleException e) {
      Trace.out(12, "Exception thrown during fetching Full version: %s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});

    }
  }

  @Override
  public String addPrivateEndpoint(String params, String args) throws GHException
  {
    try {
      if (userSpecifiedScheduleOption(args)) {
        Trace.out("Trying to schedule addPrivateEndpoint");
        return scheduleJob(args, params, "addPrivateEndpoint");
      }

      // Private endpoint actions are scheduled under plain method-name strings rather than
      // GHMethodName values.
      return OperationFactory.getInstance(this, m_msgBndl).getZdmcsOperation(params, args).addPrivateEndpoint();
    }
    catch (GHCommonException | OperationException | NotExistsException | SoftwareModuleException e) {
      Trace.out(15, e.getClass().getName() + " : " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
    }
  }

  @Override
  public String deletePrivateEndpoint(String params, String args) throws GHException
  {
    try {
      if (userSpecifiedScheduleOption(args)) {
        Trace.out("Trying to schedule deletePrivateEndpoint");
        return scheduleJob(args, params, "deletePrivateEndpoint");
      }

      return OperationFactory.getInstance(this, m_msgBndl).getZdmcsOperation(params, args).deletePrivateEndpoint();
    }
    catch (GHCommonException | OperationException | NotExistsException | SoftwareModuleException e) {
      Trace.out(15, e.getClass().getName() + " : " + e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
    }
  }

  @Override
  public String undeployImage(String params, String args) throws GHException
  {
    try {
      if (userSpecifiedScheduleOption(args)) {
        Trace.out("Trying to schedule undeploy image method");
        return scheduleJob(args, params, "undeployImage");
      }

      // This operation is built directly rather than through OperationFactory, and errors are
      // traced without a level.
      ImageOperationImpl imgOp = new ImageOperationImpl(this, m_msgBndl, params, args);
      return imgOp.undeployImage();
    }
    catch (OperationException | NotExistsException | SoftwareModuleException e)
    {
      Trace.out("%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
      return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
    }
  }

  @Override
  public String deployHome(String params, String args) throws GHException
  {
    try {
      OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
      // The cast requires the factory to return a WorkingCopyOperationImpl. Any other
      // implementation raises ClassCastException, which is not caught here.
      WorkingCopyOperationImpl wcOp = (WorkingCopyOperationImpl) opFact.getWorkingCopyOperation(params, args);
      String retval = wcOp.deployHome();
      return retval;
    }
    catch (OperationException | GHCommonException e)
    {
      Trace.out(15, "%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
      return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
    }
  }

  /*
   * Registers ZDMCS job for sending T2 metrics periodically
   */
  private void registerZdmcsT2Job() throws OperationException
  {
    try {
      // Check if RHPOps is running in ZDMCS, if not skip
      Trace.out("checking if curr deployment is for ZDMCS");
      // On a non-ZDMCS deployment this method returns without reading any configuration, so none
      // of the later errors can occur.
      if (!isZDMCSService()) {
        Trace.out("curr deployment is not for ZDMCS");
        return;
      }
      else {
        Trace.out("curr deployment is for ZDMCS");
      }

      RHPDeployOptions rhpDeployOptions = RHPDeployOptions.getInstance();
      String crsUser = rhpDeployOptions.getCRSUser();
      String clusterName = rhpDeployOptions.getClusterName();
      String zdmBase = rhpDeployOptions.getCRSHomeOracleBase();
      Trace.out("ZDM base : %s", zdmBase);
      rhpDeployOptions.getLocalNodeName();

      String file = new StringBuilder("/conf/zdmcs.prop").toString();
      File zdmcsPropFile = new File(zdmBase, file);
      // The prop file lives at <oracle base>/conf/zdmcs.prop. Without it registration fails rather
      // than silently skipping, unlike the non-ZDMCS case above.
      if (!zdmcsPropFile.exists()) {
        Trace.out("the ZDMCS prop file in %s path doesn't exist", (zdmBase+file));
        throw new OperationException(MessageBundle.getMessage(PrGcMsgID.ZDMCS_PROP_FILE_NOT_EXISTS, false,
                                                              new Object[] { (zdmBase+file) }));
      }

      Trace.out("reading prop file : %s", zdmcsPropFile.getCanonicalPath());
      Map<String,String> propFileValues = readZdmcsPropFile(zdmcsPropFile.getCanonicalPath());

      // If its a passive env, no need to register an periodic job
      String dpPassive = propFileValues.get("PASSIVE");
      if (dpPassive != null && dpPassive.equalsIgnoreCase("TRUE")) {
        Trace.out("DP environment is passive");
        return;
      }

      String t2IntervalStr = propFileValues.get("T2_JOB_INTERVAL");
      // A missing or blank interval falls back to "5m". An explicit but unparsable value is not
      // replaced; it reaches the range check below instead.
      if ( t2IntervalStr == null || t2IntervalStr.trim().isEmpty() ) {
        t2IntervalStr = "5m";
      }

      // Check if there is already a T2 job registered. If so, skip
      String t2JobIdStr = propFileValues.get("T2_JOB_ID");
      Trace.out("T2 Job Id: "+t2JobIdStr);
      if ( t2JobIdStr != null && !t2JobIdStr.trim().isEmpty() ) {
        try {
          // m_repository is never assigned in this class and starts as null. The factory receives
          // whatever value it holds at this point.
          JobSchedulerFactory jobSchedFact = JobSchedulerFactory.getInstance(m_repository);
          // The id comes straight from the prop file. A non-numeric value makes parseInt throw
          // NumberFormatException, which none of the catch clauses below handle.
          JobScheduler job = jobSchedFact.fetchJob(Integer.parseInt(t2JobIdStr));
          Trace.out("Job Status is " + job.getJobStatusType());
          // An existing T2 job blocks registration unless its status is ABORTED or ABORTING. Any
          // other status, including finished ones, counts as still present, so no second periodic
          // job is scheduled.
          if (!(job.getJobStatusType().equals(JobStatusType.ABORTED.name()) || job.getJobStatusType().equals(JobStatusType.ABORTING.name()))) {
            Trace.out("There is already a periodic job running. Will skip");
            return;
          }
        } catch (EntityNotExistsException e) {
          Trace.out("JobId: "+t2JobIdStr+" doesn't exist. Create a new metric job");
        }
      }

      long t2Interval = convertT2IntervalToLong(t2IntervalStr);
      Trace.out("T2 interval : %s", t2IntervalStr);
      Trace.out("T2 interval in seconds: "+t2Interval);
      // Any converted interval below 1 is rejected with an error naming the original string, so a
      // zero interval never gets scheduled.
      if (t2Interval < 1L)
        throw new OperationException(MessageBundle.getMessage(PrGcMsgID.ZDMCS_INVALID_T2_JOB_INTERVAL, false,
                                                              new Object[] { t2IntervalStr }));

      // Pattern X renders the zone offset of the JVM default time zone, for example "Z" for UTC or
      // "+05" for a five-hour offset. The start time is therefore unambiguous to the scheduler.
      SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX");
      String curTime = dateFormat.format(new Date());

      Map<String,String> params = new HashMap<>();
      params.put(InternalParameter.METHOD_NAME.toString(), "pushT2Metrics");
      params.put(InternalParameter.USERNAME.toString(), crsUser);
      params.put(InternalParameter.CLUSTERNAME.toString(), clusterName);
      params.put(InternalParameter.AUDIT_CLI.toString(), "rhpctl"); // provide dummy value
      // HashMap.toString produces "{key=value, ...}" in no fixed order. This string form is what
      // getJobOperation and schedulePeriodicJob receive as params.
      String paramStr = params.toString();

      Map<String,String> args = new HashMap<>(0);
      // An empty map prints as "{}", so the periodic job is scheduled with no arguments.
      String argStr = args.toString();

      OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
      JobOperation jobOperation = opFact.getJobOperation(paramStr, argStr);
      String result = jobOperation.schedulePeriodicJob(paramStr, argStr, curTime, t2Interval, new ArrayList<String>(0));
      // The scheduler result is handed to updateT2JobId together with the same prop file path that
      // T2_JOB_ID was read from above.
      updateT2JobId(zdmBase+file, result);
      Trace.out("job schedule result : %s", result);
    } catch (SoftwareModuleException e) {
      Trace.out(15, "%s: %s", new Object[]{e.getClass().getName(), e.getMessage()});
      throw new OperationException(e);
    } catch (ClusterUtilException | GHCommonException | GHException | IOException | RepositoryException | UtilException e) {
      Trace.out(15, "%s: %s", new Object[]{e.getClass().getName(), e.getMessage()});
      throw new OperationException(e);
    }
  }

    @Override
    public String pushT2Metrics(String params, String args) throws GHException
    {
        try
        {
            // Failures come back as exception output text instead of a thrown GHException.
            return OperationFactory.getInstance(this, m_msgBndl).getZdmcsOperation(params, args).pushT2Metrics();
        } 
        catch (GHCommonException | OperationException e)
        {
            Trace.out(15, e.getClass().getName() + " : " + e.getMessage());
            return GridHomeActionResult.genExceptionOutput(new String[]{ e.getMessage() });
        }
    }

    private Map<String, String> readZdmcsPropFile(String filePath) 
            throws InvalidArgsException, IOException 
    {
        oracle.cluster.impl.util.Utils.assertInput(filePath, "GHOperationCommonImpl-readZdmcsPropFile-filePath");

        // Given full path of the propfile
        Path zdmcsPropFile = Paths.get(filePath);

        // Local map to add required details
        Map<String, String> propValues = new HashMap<>();

        try(BufferedReader br = Files.newBufferedReader(zdmcsPropFile))
        {
            String line = null;
            while ((line = br.readLine()) != null)
            {
                Trace.out("Processing line: " + line);
                line = line.trim();
                int sepIndex = line.indexOf("=");

                // Sanity
                if (sepIndex > 0 && line.length() > (sepIndex + 1))
                {
                    String key = line.substring(0, sepIndex);
                    String val = line.substring(sepIndex + 1);

                    // Only these three keys are kept, matched in any case. The key is stored as
                    // spelled in the file, and a later duplicate overwrites an earlier one.
                    if (key.equalsIgnoreCase("T2_JOB_INTERVAL"))
                        propValues.put(key, val);
                    else if (key.equalsIgnoreCase("T2_JOB_ID"))
                        propValues.put(key, val);
                    else if (key.equalsIgnoreCase("PASSIVE"))
                        propValues.put(key, val);
                }
            }
        }
        catch (IOException ioe)
        {
            Trace.out("failed to read ZDMCS prop file: " + ioe.getClass().getName() + " " + ioe.getMessage());
            throw ioe;
        }
        return propValues;
    }

    /**
     * Turns a minute count ending in 'm' or 'M' into seconds, e.g. "5m" becomes 300. Any other
     * suffix, a non-numeric prefix or a bare "m" gives -1.
     */
    private long convertT2IntervalToLong(String t2IntervalStr) throws InvalidArgsException
    {
        oracle.cluster.impl.util.Utils.assertInput(t2IntervalStr,
                "GHOperationCommonImpl-convertT2InvervalToLong-t2IntervalStr");

        t2IntervalStr = t2IntervalStr.toLowerCase();

        // default value
        long t2Interval = -1L;

        if (t2IntervalStr.charAt((t2IntervalStr.length() - 1)) == 'm')
        {
            try
            {
                String time = t2IntervalStr.substring(0, t2IntervalStr.length() - 1);
                t2Interval = Long.parseLong(time) * 60; // seconds
            }
            catch (NumberFormatException e)
            {
                Trace.out("T2_JOB_INTERVAL %s value is invalid", t2IntervalStr);
            }
        }
        return t2Interval;
    }

    /**
     * True only when rhp.pref, in the conf directory under the fpp.base system property, has a
     * ZDMCS_SERVICE line whose value is TRUE in any case. A missing or unreadable file gives
     * false.
     */
    private boolean isZDMCSService()
    {
        try
        {
            String rhpPrefFile = System.getProperty("fpp.base") + File.separator
                + "conf" + File.separator + "rhp.pref";

            Trace.out("PrefFile is " + rhpPrefFile);

            BufferedReader reader = new BufferedReader(new FileReader(rhpPrefFile));

            String line;
            String[] val;
            while(reader.ready())
            {
                line = reader.readLine();
                val = line.split("=");
                if(val[0].trim().equals("ZDMCS_SERVICE"))
                {
                    if (val.length > 1 && val[1] != null && val[1].trim().equalsIgnoreCase("TRUE"))
                    {
                        return true;
                    }
                }
            }
            return false;
        } 
        catch(IOException e)
        {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            return false;
        }
    }

    /**
     * The first run of digits in the action output becomes the job id. For example, the output
     * "Job 42 submitted" yields the line "T2_JOB_ID=42", and output with no digits yields
     * "T2_JOB_ID=". Every line starting with "T2_JOB_ID" is replaced. If there is no such line,
     * none is added.
     */
    private void updateT2JobId(String zdmcspropfile, String retVal)
            throws GridHomeActionException, InvalidArgsException, IOException
    {
        oracle.cluster.impl.util.Utils.assertInput(zdmcspropfile, "GHOperationCommonImpl-updateT2JobId-zdmcspropfile"); 
        oracle.cluster.impl.util.Utils.assertInput(retVal, "GHOperationCommonImpl-updateT2JobId-retVal");

        GridHomeActionResult result = new GridHomeActionResult(retVal);

        String output = result.getAllOutputs();
        String jobId = null;

        Pattern p = Pattern.compile("\\d+");
        Matcher m = p.matcher(output);

        if (m.find())
        {
            jobId = m.group();
        }
        else
        {
            jobId = "";
        }

        Trace.out("Updating file with new T2_JOB_ID " + jobId);

        // JobID will have a number
        String newJobId = "T2_JOB_ID=" + jobId;

        Path path = Paths.get(zdmcspropfile);

        // Files.lines reads lazily, so collect must pull in the whole file before Files.write
        // truncates it.
        Stream<String> lines = Files.lines(path);
        List<String> replaced = lines.map(line -> line.startsWith("T2_JOB_ID") ? newJobId : line)
            .collect(Collectors.toList());

        Files.write(path, replaced);
        lines.close();
    }

    /**
     * Returns the full printed stack trace, including causes, as one string.
     */
    private static String getStackTraceAsString(Throwable e)
    {
        StringWriter strWriter = new StringWriter();
        e.printStackTrace(new PrintWriter(strWriter));
        return strWriter.toString();
    }

    /**
     * Writes a block of job details, framed by START and END marker lines, into the job's result
     * file. The file is created if it does not exist, and empty or missing values are left out of
     * the block.
     */
    public static void updateJobResultsFile(JobScheduler job)
    {
        try
        {
            String jobResultsFile = job.getResultLocation();
            MessageBundle msgBundle = MessageBundle.getMessageBundle("PrGo");

            StringJoiner jobDetails = new StringJoiner(LSEP);

            String user = job.getUser();

            jobDetails.add("======================JOB_EXECUTION_DETAILS_START======================");

            int jobId = job.getJobId();
            jobDetails.add(msgBundle.getMessage("2053", false, new String[]{String.valueOf(jobId)}));

            if(user != null && !user.isEmpty())
                jobDetails.add(msgBundle.getMessage("2100", false, new String[]{user}));

            String client = job.getClient();

            if(client != null && !client.isEmpty())
                jobDetails.add(msgBundle.getMessage("2101", false, new String[]{client}));

            String command = job.getCommand();

            if(command != null && !command.isEmpty())
                jobDetails.add(msgBundle.getMessage("2090", false, new String[]{
                        RHPDeployOptions.getInstance().isZDMService() ?
                        command.replaceFirst("rhpctl", "zdmcli") : command }));

            String startTime = job.getStartTimeAsString();

            if(startTime != null && !startTime.isEmpty())
                jobDetails.add(msgBundle.getMessage("2093", false, new String[]{startTime}));

            String endTime = job.getEndTimeAsString();

            if(endTime != null && !endTime.isEmpty())
                jobDetails.add(msgBundle.getMessage("2094", false, new String[]{endTime}));

            String jobStatus = job.getJobStatusType();

            if(jobStatus != null && !jobStatus.isEmpty())
                jobDetails.add(msgBundle.getMessage("2055", false, new String[]{jobStatus}));

            String elapsedTime = job.getElapsedTime();

            if (elapsedTime != null && !elapsedTime.isEmpty())
            {
                Trace.out("Job execution time since the first phase is " + elapsedTime);
                StringBuilder nlsMessage = new StringBuilder();
                
                // From here msgBundle refers to the PrGp facility bundle, not the PrGo bundle used
                // for the lines above.
                msgBundle = MessageBundle.getMessageBundle(PrGpMsgID.facility);
                nlsMessage.append(msgBundle.getMessage(PrGpMsgID.JOB_ELAPSED_DURATION, false));
                nlsMessage.append(JobOperationImpl.getTimeNLSMessage(elapsedTime, false));
                
                jobDetails.add(nlsMessage.toString());
            }

            jobDetails.add("=======================JOB_EXECUTION_DETAILS_END=======================" + LSEP);

            File outputFile = new File(jobResultsFile);

            if (! outputFile.exists())
            {
                // Create and then process further
                outputFile.createNewFile();
            }

            // The contents are rebuilt line by line with LSEP, so any line endings in the file
            // become the platform separator when the file is rewritten.
            Scanner scan = new Scanner(new File(jobResultsFile));
            StringBuffer buffer = new StringBuffer();
            while (scan.hasNextLine())
                buffer.append(scan.nextLine() + LSEP);

            String resultFileContents = buffer.toString();

            if (resultFileContents == null || resultFileContents.isEmpty())
            {
                FileWriter writer = new FileWriter(jobResultsFile);

                writer.append(jobDetails.toString());
                writer.flush();
                writer.close();
                scan.close();
                return;
            }
            else
            {
                // The previous execution details sit between the START and END marker lines
                scan.close();
                // The pattern runs from the first START marker to the last END marker that is
                // followed by a line separator. DOTALL lets ".*" cross line breaks, and because
                // ".*" is greedy, several blocks in a row are replaced as one block.
                String prevDetails = "======================JOB_EXECUTION_DETAILS_START======================"
                        + ".*" + "=======================JOB_EXECUTION_DETAILS_END=======================" + LSEP;

                Pattern prevJobExecDetails = Pattern.compile(prevDetails, Pattern.DOTALL);
                Matcher matchJobExecDetails = prevJobExecDetails.matcher(resultFileContents);

                // Check if previous execution details are already present
                boolean execDetailsFound = false;

                if (matchJobExecDetails.find())
                {
                    Trace.out("Previous exec details found..");
                    execDetailsFound = true;
                }

                // When the file has content but no marker block, nothing is written. The details
                // therefore reach the file only when it is empty or when an earlier block is
                // already there to be replaced.
                if (execDetailsFound)
                {
                    // replace
                    resultFileContents = matchJobExecDetails.replaceAll(jobDetails.toString());
                    FileWriter writer = new FileWriter(jobResultsFile);
                    writer.append(resultFileContents);
                    writer.flush();
                    writer.close();
                }
            }
        }
        catch (Throwable e)
        {
            Trace.out("Exception thrown while updating job results file " + e.getMessage());
        }
    }

    /**
     * The strategy decides which children are resumed. SELECT_JOBS takes the comma-separated list,
     * and the ALL_* strategies reject a non-empty list. Every exception, including the
     * OperationExceptions thrown here, is rethrown as a new OperationException carrying only the
     * message.
     */
    public String resumeChildJobs(String params, String args) throws OperationException
    {
        String parentJobId = null;

        try
        {
            parentJobId = getArgValue(args, GridHomeOption.JOBID.toString());
            MessageBundle msgBndl = MessageBundle.getMessageBundle(PrGpMsgID.facility);
            String operation = msgBndl.getMessage(PrGpMsgID.COLLECTION_RESUME_CHILD_JOBS, false);

            Trace.out("Operation: " + operation);

            String childJobIds = getArgValue(args, GridHomeOption.SELECT_JOBS.toString());
            String strategy = getArgValue(args, GridHomeOption.STRATEGY.toString());

            // A null strategy makes the switch throw NullPointerException, which the catch below
            // turns into an OperationException.
            switch (strategy)
            {
                case "SELECT_JOBS":
                    Trace.out("Resuming all specified child jobs: " + childJobIds + " for the parent job: " + parentJobId);
                    return resumeMatchingChildJobs(params, args, parentJobId, null, childJobIds);

                case "ALL_FAILED_JOBS":
                    if (childJobIds != null && !childJobIds.isEmpty())
                    {
                        Trace.out(15, "Resume child jobs operation not allowed with child jobs specified and " +
                                "strategy is: Strategy.ALL_FAILED_JOBS for the parent job: " + parentJobId);

                        throw new OperationException(m_msgBndl.getMessage(
                                PrGpMsgID.INVALID_COLLECTION_OPERATION_FOR_THE_GIVEN_STRATEGY, true,
                                new Object[] { operation, childJobIds, "ALL_FAILED_JOBS" }));
                    }

                    Trace.out("Resuming all failed jobs for the parent job: " + parentJobId);
                    return resumeMatchingChildJobs(params, args, parentJobId, JobStatusType.FAILED, null);

                case "ALL_PAUSED_JOBS":
                    if (childJobIds != null && !childJobIds.isEmpty())
                    {
                        Trace.out(15, "Resume child jobs operation not allowed with child jobs specified and " +
                                "strategy is: Strategy.ALL_PAUSED_JOBS for the parent job: " + parentJobId);

                        throw new OperationException(m_msgBndl.getMessage(
                                PrGpMsgID.INVALID_COLLECTION_OPERATION_FOR_THE_GIVEN_STRATEGY, true,
                                new Object[] { operation, childJobIds, "ALL_PAUSED_JOBS" }));
                    }

                    Trace.out("Resuming all paused jobs for the parent job: " + parentJobId);
                    return resumeMatchingChildJobs(params, args, parentJobId, JobStatusType.PAUSED, null);

                default:
                    throw new OperationException(m_msgBndl.getMessage(PrGpMsgID.INVALID_STRATEGY_COLLECTION_OPERATION,
                            true, new Object[]{operation, strategy}));
            }
        }
        catch (Exception e)
        {
            Trace.out("%s : %s", e.getClass().getName(), e.getMessage());
            throw new OperationException(e.getMessage());
        }
    }

    /**
     * The parent must exist and must not be ABORTED or SUCCEEDED. With childJobs given, ids are
     * split on commas without trimming. Unknown ids are skipped, but an id that belongs to another
     * parent stops the whole call before any job is resumed. With no childJobs and a null status,
     * nothing matches and success output is returned.
     */
    private String resumeMatchingChildJobs(String params, String args, String parentJobId, JobStatusType status,
            String childJobs) throws OperationException
    {
        HashMap<String, String> failedJobsDetails = new HashMap<>();
        MessageBundle msgBndl = MessageBundle.getMessageBundle(PrGpMsgID.facility);
        String operation = msgBndl.getMessage(PrGpMsgID.COLLECTION_RESUME_CHILD_JOBS, false);
        JobScheduler job;
        List<JobScheduler> allMatchingChildJobs = new ArrayList<>();
        String currentStatus;
        JobScheduler parentJob = null;
        StringJoiner result = new StringJoiner(LSEP);

        try
        {
            try
            {
                parentJob =  m_jobSchedulerFac.fetchJob(parentJobId);
                currentStatus = parentJob.getJobStatusType();

                if (JobStatusType.ABORTED.name().equalsIgnoreCase(currentStatus) ||
                    JobStatusType.SUCCEEDED.name().equalsIgnoreCase(currentStatus))
                {
                    Trace.out("Parent job not in resumable state current state of the job is: " + currentStatus);
                    throw new OperationException(m_msgBndl.getMessage(PrGpMsgID.PARENT_JOB_NOT_IN_EXPECTED_STATE, true,
                            new Object[]{ operation, parentJobId, currentStatus }));
                }
            }
            catch (EntityNotExistsException e)
            {
                Trace.out("Exception thrown while fetching job " + parentJobId + " Exception: "+e.getMessage());
                throw new OperationException(m_msgBndl.getMessage(PrGpMsgID.COLLECTION_NO_SUCH_PARENT_JOB, true,
                        new Object[] { operation, parentJobId }));
            }

            //When user has specified the child job list, retrieve those
            if (childJobs != null && !childJobs.isEmpty())
            {
                List<String> jobIds = Arrays.asList(childJobs.split(","));
                for (String jobId : jobIds)
                {
                    Trace.out("Job: " + jobId);
                    try
                    {
                        job = m_jobSchedulerFac.fetchJob(jobId);
                    }
                    catch (EntityNotExistsException e)
                    {
                        Trace.out("Exception thrown while fetching job " + jobId + " Exception: " + e.getMessage());
                        continue;
                    }

                    // The ids are compared as strings, so the parent id must be written exactly as
                    // String.valueOf renders the stored one. For example, "07" does not match 7.
                    if (!String.valueOf(job.getParentJobId()).equals(parentJobId))
                    {
                        Trace.out(jobId + " is not a child job of the parent job " + parentJobId);
                        String errorMsg = m_msgBndl.getMessage(PrGpMsgID.COLLECTION_NOT_A_CHILD_JOB, true,
                                new Object[]{ operation, jobId, parentJobId });
                        failedJobsDetails.put(jobId, errorMsg);
                        throw new OperationException(errorMsg);
                    }

                    allMatchingChildJobs.add(job);
                }
            }
            else
            {   //No child jobs specified, resume all applicable jobs
                if (status != null)
                {
                    List<JobScheduler> allChildJobs = m_jobSchedulerFac.fetchSubJobsByParentID(parentJobId);
                    if (allChildJobs == null || allChildJobs.isEmpty())
                    {
                        Trace.out("No child jobs found for the given parent job " + parentJobId + " for the operation " + operation);
                        return GridHomeActionResult.genSuccessOutput(new String[] {});
                    }

                    allMatchingChildJobs = fetchJobsByStatus(allChildJobs, status);
                    if (allMatchingChildJobs == null || allMatchingChildJobs.isEmpty())
                    {
                        Trace.out("No child jobs found for the given parent job " + parentJobId + " for the operation " + operation);
                        return GridHomeActionResult.genSuccessOutput(new String[] {});
                    }
                }
            }

            if (allMatchingChildJobs == null || allMatchingChildJobs.isEmpty())
            {
                Trace.out("No child jobs found for the given parent job " + parentJobId + " for the operation " + operation);
                return GridHomeActionResult.genSuccessOutput(new String[] {});
            }

            // update parent job to executing
            Trace.out("Setting parent job " + parentJobId + " to EXECUTING..");
            parentJob.setJobStatusType(JobStatusType.EXECUTING.toString());
            m_jobSchedulerFac.updateJob(parentJob);

            for (JobScheduler job1 : allMatchingChildJobs)
            {
                String jobId = String.valueOf(job1.getJobId());
                try
                {
                    String jobOpParams;

                    Map<String, String> argsMap = ServerCommon.processArgs(job1.getArgs());
                    // The child's stored arguments are reused with JOBID overwritten by the
                    // child's own id, so the job operation acts on that child.
                    argsMap.put(GridHomeOption.JOBID.toString(), jobId);

                    OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
                    JobOperation jobOperation = opFact.getJobOperation(params, argsMap.toString());

                    // Perform Job operation
                    try
                    {
                        Trace.out("Resuming job:" + jobId);
                        jobOperation.resumeChildJob();
                        Trace.out("Resumed job:" + jobId);
                    }
                    catch (Exception e)
                    {
                        failedJobsDetails.put(jobId, e.getMessage());
                    }

                    // The job is fetched again so the generated result reflects the status left by
                    // resumeChildJob.
                    JobScheduler updatedJob = m_jobSchedulerFac.fetchJob(jobId);
                    jobOpParams = jobOperation.generateJobResult(updatedJob, true);
                    result.add(jobOpParams);
                }
                catch (GHCommonException | OperationException e)
                {
                    Trace.out(15, "attempt to resume the job failed with an exception %s : %s",
                            e.getClass().getName(), e);
                }
            }

            Trace.out("Parent job:" + parentJobId + " resumed");
            return GridHomeActionResult.genSuccessOutput(new String[] {});
        }
        catch (EntityNotExistsException e)
        {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw new OperationException(m_msgBndl.getMessage(PrGpMsgID.COLLECTION_NO_SUCH_PARENT_JOB, true,
                    new Object[] { operation, parentJobId }));
        }
        catch (JobStatusException | RepositoryException | InvalidActionArgumentException e)
        {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw new OperationException(e);
        }
    }

    /**
     * Walks the cause chain and returns true if caught or any of its causes is the given class or
     * a subclass of it. A null throwable gives false.
     */
    private boolean isCausedBy(Throwable caught, Class<? extends Throwable> isOfOrCausedBy)
    {
        if (caught == null)
            return false;

        if (isOfOrCausedBy.isAssignableFrom(caught.getClass()))
            return true;

        return isCausedBy(caught.getCause(), isOfOrCausedBy);
    }

    /**
     * Returns null when the arguments have no PARENT_JOB_ID entry.
     */
    private String getParentJobId(String args)
            throws InvalidActionArgumentException
    {
        Map<String, String> argsMap = BaseOperationImpl.processArgs(args);
        return argsMap.get(GridHomeOption.PARENT_JOB_ID.toString());
    }

    /**
     * Any failure while reading or mapping the request body is rethrown as
     * InvalidActionArgumentException.
     */
    private ManageTargetParams getManageTargetParams(String args)
            throws InvalidActionArgumentException
    {
        ManageTargetParams params;

        try
        {
            Map<String, String> argsMap = BaseOperationImpl.processArgs(args);

            String jsonStr = argsMap.get(GridHomeOption.COLLECTION_RQ_BODY.toString());
            Trace.out("rq body : %s", jsonStr);

            params = new ObjectMapper().readValue(jsonStr, ManageTargetParams.class);
            return params;
        }
        catch (Exception e)
        {
            Trace.out("%s : %s", e.getClass().getName(), e.getMessage());
            throw new InvalidActionArgumentException(e);
        }
    }

    /**
     * To Abort the child Jobs of a parent job.
     * The below Child Job Abort strategies are supported
     * ALL_PAUSED_JOBS: Aborts all the PAUSED child jobs of the given parent job.
     * ALL_FAILED_JOBS: Aborts all the FAILED child jobs of the given parent job.
     * SELECT_JOBS: To abort only the child jobs specified by the user. comma separated list of jobs can be specified
     */
    public String abortChildJobs(String params, String args) throws OperationException {

        String jobId = null;
        try {
            jobId = getArgValue(args, GridHomeOption.JOBID.toString());

            MessageBundle msgBndl = MessageBundle.getMessageBundle(PrGpMsgID.facility);
            String operation = msgBndl.getMessage(PrGpMsgID.COLLECTION_ABORT_CHILD_JOBS, false);
            Trace.out("Operation: " + operation);

            String selectJobs = getArgValue(args, GridHomeOption.SELECT_JOBS.toString());

            String strategyStr = getArgValue(args, GridHomeOption.STRATEGY.toString());
            // Strategy names must match exactly and are case sensitive; any other value is
            // rejected by the default branch.
            switch(strategyStr) {
                case "ALL_FAILED_JOBS":
                    // An explicit job list conflicts with a status-based strategy, so the request
                    // is rejected instead of ignoring the list.
                    if (selectJobs != null &&  !selectJobs.isEmpty()) {
                    	String message = "Abort child jobs operation not allowed with child jobs specified and strategy is: Strategy.ALL_FAILED_JOBS for the parent job: " + jobId;
                    	Trace.out(15, message);
                    	throw new OperationException(MessageBundle.getMessage(
                                PrGpMsgID.INVALID_COLLECTION_OPERATION_FOR_THE_GIVEN_STRATEGY, true, new Object[]{operation, selectJobs, "ALL_FAILED_JOBS"}));
                    }
                    Trace.out("Aborting child jobs for the parent job: " + jobId);
                    return abortMatchingChildJobs(params, args, jobId, JobStatusType.FAILED, null);
                case "ALL_PAUSED_JOBS":
                	if (selectJobs != null &&  !selectJobs.isEmpty()) {
                		String message = "Abort child jobs operation not allowed with child jobs specified and strategy is: Strategy.ALL_PAUSED_JOBS for the parent job: " + jobId;
                		Trace.out(15, message);
                		throw new OperationException(MessageBundle.getMessage(
                                PrGpMsgID.INVALID_COLLECTION_OPERATION_FOR_THE_GIVEN_STRATEGY, true, new Object[]{operation, selectJobs, "ALL_PAUSED_JOBS"}));
                    }
                    Trace.out("Aborting the child jobs for the parent job: " + jobId);
                    return abortMatchingChildJobs(params, args, jobId, JobStatusType.PAUSED, null);
                case "SELECT_JOBS" :
                    Trace.out("Aborting all specified child jobs: " + selectJobs + " for the parent job: " + jobId);
                    // Passing a null status makes abortMatchingChildJobs use the list branch; an
                    // empty or absent list falls through to its final else and returns success
                    // with nothing aborted.
                    return abortMatchingChildJobs(params, args, jobId, null, selectJobs);
                default:
                    throw new OperationException(MessageBundle.getMessage(
                            PrGpMsgID.INVALID_STRATEGY_COLLECTION_OPERATION, true, new Object[]{operation, strategyStr}));
            }

        } catch (Exception e) {
            // Every failure, including the OperationExceptions thrown above, is rewrapped into a
            // new OperationException that keeps only the message.
            Trace.out("%s : %s", new Object[]{e.getClass().getName(), e.getMessage()});
            throw new OperationException(e.getMessage());
        }

    }

    /**
     * Non-empty selectJobs takes precedence over status; with neither, it returns empty success.
     * The parent must exist and must not be ABORTED or SUCCEEDED. Children are matched before any
     * abort starts.
     */
    private String abortMatchingChildJobs(String params, String args, String parentJob, JobStatusType status, String selectJobs) throws OperationException 
    {
        // Failure job IDs and their corresponding failure error messages
        HashMap<String, String> failedJobsDetails = new HashMap<>();
        MessageBundle msgBndl = MessageBundle.getMessageBundle(PrGpMsgID.facility);
        String operation = msgBndl.getMessage(PrGpMsgID.COLLECTION_ABORT_CHILD_JOBS, false);

        StringJoiner result = new StringJoiner(LSEP);
        List<JobScheduler> matchingChildJobs = new ArrayList<JobScheduler>();
        JobScheduler parentJobSch = null;
        try {
            // check if the parent job ID exists or not
            try {
                parentJobSch = m_jobSchedulerFac.fetchJob(parentJob);
                String status1 = parentJobSch.getJobStatusType();
                // Status is stored as a string, so it is compared case-insensitively against enum
                // names. Every other state, EXECUTING included, is accepted.
                if (JobStatusType.ABORTED.name().equalsIgnoreCase(status1) ||
                        JobStatusType.SUCCEEDED.name().equalsIgnoreCase(status1)) {
                    Trace.out("Parent job not in abortable state current state of the job is: "
                            + status1);
                    // This OperationException is not caught by the EntityNotExistsException
                    // handler below or by the outer handlers, so it leaves the method unchanged.
                    throw new OperationException(MessageBundle.getMessage(
                            PrGpMsgID.PARENT_JOB_NOT_IN_EXPECTED_STATE, true, new Object[]{operation, parentJob, status1}));
                }
            }
            catch (EntityNotExistsException e) {
                Trace.out("Exception thrown while fetching job "
                        + parentJob + " Exception: " + e.getMessage());
                throw new OperationException(MessageBundle.getMessage(
                        PrGpMsgID.COLLECTION_NO_SUCH_PARENT_JOB, true, new Object[]{operation, parentJob}));
            }
            // if selectjobs is given then get all the matching subjobs from input
            if (selectJobs != null && !selectJobs.isEmpty()) {
            	// Tokens are not trimmed or de-duplicated. "12, 13" passes " 13" to fetchJob, and
            	// "12,12" adds the same child twice.
            	List<String> selectJobsList = Arrays.asList(selectJobs.split(","));
                for (String job : selectJobsList) {
                    JobScheduler jobSch = null;
                    Trace.out("Job: " + job);
                    try {
                        // check if the child job ID exists or not
                        jobSch = m_jobSchedulerFac.fetchJob(job);
                    }
                    catch (EntityNotExistsException e) {
                        Trace.out("Exception thrown while fetching job "
                                + job + " Exception: " + e.getMessage());
                        // no job exists with the given ID, continue with next job 
                        continue;
                    }
                     // verify if the selected jobs are child jobs of the given parent job or not
                    // if it is not matching, return error by adding the errors to failedJobs
                    if (!String.valueOf(jobSch.getParentJobId()).equals(parentJob)) {
                        Trace.out(job + " is not a child job of the parent job " + parentJob);
                        String msg = MessageBundle.getMessage(PrGpMsgID.COLLECTION_NOT_A_CHILD_JOB, true,
									new Object[]{operation, job, parentJob});
                        failedJobsDetails.put(job, msg);
                        // One job that belongs to another parent fails the whole request. No child
                        // in the list has been aborted yet, because aborts start only after
                        // matching ends.
                        throw new OperationException(msg);
                    }
                    // it is a matching child job
                    matchingChildJobs.add(jobSch);
                }
                // none of the selected jobs exists, just return success
                if (matchingChildJobs.isEmpty()) {
                	Trace.out("No child jobs found for the given parent job " + parentJob + " for the operation " + operation);
                	// Every listed id was unknown, which counts as success with empty output.
                	return GridHomeActionResult.genSuccessOutput(new String[] {});
                }
            }
            else if (status != null) {
            	// i.e., status is not null
                List<JobScheduler> childJobs = m_jobSchedulerFac.fetchSubJobsByParentID(parentJob);
                // if no child jobs for given parent job , just return success 
                if ((childJobs == null) || (childJobs.isEmpty())) {
                    Trace.out("No child jobs found for the given parent job " + parentJob + " for the operation " + operation);
                    return GridHomeActionResult.genSuccessOutput(new String[] {});
                }
                matchingChildJobs = fetchJobsByStatus(childJobs, status);
                // if no child jobs for given parent job , just return success
                if ((matchingChildJobs == null) || (matchingChildJobs.isEmpty())) {
                	Trace.out("No child jobs found for the given parent job " + parentJob + " for the operation " + operation);
                	return GridHomeActionResult.genSuccessOutput(new String[] {});
                }
            } else {
            	// if no child jobs for given parent job , just return success
            	Trace.out("No child jobs found for the given parent job " + parentJob + " for the operation " + operation);
            	return GridHomeActionResult.genSuccessOutput(new String[] {});
            }
            
            // found some matching child jobs to abort
            Trace.out("Setting parent job " + parentJob + " to EXECUTING..");
            // The parent is set to EXECUTING and saved before any child is touched, and only when
            // at least one child matched. If updateJob throws, no child is aborted.
            parentJobSch.setJobStatusType(JobStatusType.EXECUTING.toString());
            // update parent job status to executing
            m_jobSchedulerFac.updateJob(parentJobSch);
                
    
        	for (JobScheduler jobSch : matchingChildJobs) {
        		String child = String.valueOf(jobSch.getJobId());
                try {
	                ServerCommon m_serverCommon = this.m_serverCommon;
	                // The args are parsed again for each child, and JOBID is replaced with the
	                // child id so the job operation targets the child, not the parent.
	                Map<String, String> argsMap = ServerCommon.processArgs(args);
	                argsMap.put(GridHomeOption.JOBID.toString(), child);
	                OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
	                JobOperation jobOperation = opFact.getJobOperation(params, argsMap.toString());
	                try {
	                	// call the abort op for this child job with the same args options specified
	                	Trace.out("Aborting job " + child);
	                	// An abort failure is recorded, and the loop still fetches and renders
	                	// this child's result before moving on.
	                	jobOperation.abortJob();
	                } catch (Exception e) {
	                	// failure to abort a child job, add it to the failed list
	                	// and continue
	                	failedJobsDetails.put(child, e.getMessage());
	                }
	                JobScheduler childJobSch = m_jobSchedulerFac.fetchJob(child);
	                String childJobResult = jobOperation.generateJobResult(childJobSch, true);
              
	                result.add(childJobResult);
                } catch(GHCommonException | OperationException e)	{
	                //Ignore the step and continue to next child job while aborting
	                Trace.out(15, "attempt to abort the job failed with an exception %s : %s", 
	      			new Object[]{e.getClass().getName(), e});
                }
        	}
        	
            // The same empty success output is returned whether or not individual children failed
            // to abort.
            return GridHomeActionResult.genSuccessOutput(new String[] {});
        } catch (EntityNotExistsException e) {
            // Any EntityNotExistsException that escapes the body is reported as a missing parent
            // job.
            Trace.out("%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
            throw new OperationException(MessageBundle.getMessage(
                    PrGpMsgID.COLLECTION_NO_SUCH_PARENT_JOB, true, new Object[]{operation, parentJob}));
        }
        catch (JobStatusException | RepositoryException
                | InvalidActionArgumentException e) {
            Trace.out("%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
            throw new OperationException(e);
        }
    }

    /**
     * To Rollback the child Jobs of a parent job.
     * Supported strategies are
     * ALL_PAUSED_JOBS: Rolls back all the PAUSED child jobs of the given parent job
     * ALL_FAILED_JOBS: Rolls back all the FAILED child jobs of the given parent job
     * SELECT_JOBS: To roll back only the child jobs specified by the user. comma separated list of jobs can be specified
     */

    public String rollbackChildJobs(String params, String args) throws OperationException {
	
        String jobId = null;
        try {
	        jobId = getArgValue(args, GridHomeOption.JOBID.toString());
			
	        MessageBundle msgBndl = MessageBundle.getMessageBundle(PrGpMsgID.facility);
	        String operation = msgBndl.getMessage(PrGpMsgID.COLLECTION_ROLLBACK_CHILD_JOBS, false);
            Trace.out("Operation: " + operation);
          
            String selectJobs = getArgValue(args, GridHomeOption.SELECT_JOBS.toString());

            String strategyStr = getArgValue(args, GridHomeOption.STRATEGY.toString());
		
	        switch(strategyStr) {
	            case "ALL_FAILED_JOBS" :
	                if (selectJobs != null &&  !selectJobs.isEmpty()) {
	                String failReason = "Rollback child jobs operation not allowed with child jobs specified and strategy is: Strategy.ALL_FAILED_JOBS for the parent job: " + jobId;
	                	Trace.out(15, failReason);
	                	throw new OperationException(MessageBundle.getMessage(
	                        PrGpMsgID.INVALID_COLLECTION_OPERATION_FOR_THE_GIVEN_STRATEGY, true, new Object[]{operation, selectJobs, "ALL_FAILED_JOBS"}));
	            	}
					Trace.out("Rollback child jobs for the parent job: " + jobId);
					return rollbackMatchingChildJobs(params, args, jobId, JobStatusType.FAILED, null);
	            case "ALL_PAUSED_JOBS" :
					if (selectJobs != null &&  !selectJobs.isEmpty()) {
					String failReason = "Rollbackchild jobs operation not allowed with child jobs specified and strategy is: Strategy.ALL_PAUSED_JOBS for the parent job: " + jobId;
					Trace.out(15, failReason);
					throw new OperationException(MessageBundle.getMessage(
					PrGpMsgID.INVALID_COLLECTION_OPERATION_FOR_THE_GIVEN_STRATEGY, true, new Object[]{operation, selectJobs, "ALL_PAUSED_JOBS"}));
					}
					Trace.out("Rollback the child jobs for the parent job: " + jobId);
					return rollbackMatchingChildJobs(params, args, jobId, JobStatusType.PAUSED, null);
	            case "SELECT_JOBS" :
					Trace.out("Rollback all specified child jobs: " + selectJobs + " for the parent job: " + jobId);
					return rollbackMatchingChildJobs(params, args, jobId, null, selectJobs);
		    
	            default:
	                throw new OperationException(MessageBundle.getMessage(
	                    PrGpMsgID.INVALID_STRATEGY_COLLECTION_OPERATION, true, new Object[]{operation, strategyStr}));
       	        }
        } catch (Exception e) {
            Trace.out("%s : %s", new Object[]{e.getClass().getName(), e.getMessage()});
	        throw new OperationException(e.getMessage());
			
        }
    }

    /**
     * Selection and parent checks match abortMatchingChildJobs. Each child is then handled
     * according to the method it was running, and only move operations can be rolled back.
     */
    private String rollbackMatchingChildJobs(String params, String args, String parentJob, JobStatusType status,
            String selectJobs) throws OperationException {

        // Failure job IDs and their corresponding failure error messages
        HashMap<String, String> failedJobsDetails = new HashMap<>();
        MessageBundle msgBndl = MessageBundle.getMessageBundle(PrGpMsgID.facility);
        String operation = msgBndl.getMessage(PrGpMsgID.COLLECTION_ROLLBACK_CHILD_JOBS, false);

        StringJoiner result = new StringJoiner(LSEP);
		List<JobScheduler> matchingChildJobs = new ArrayList<JobScheduler>();
        JobScheduler parentJobSch = null;
        try {
            // check if the parent job ID exists or not
            try {
                parentJobSch = m_jobSchedulerFac.fetchJob(parentJob);
                String status1 = parentJobSch.getJobStatusType();
                // ABORTED and SUCCEEDED parents cannot be rolled back; every other state is
                // accepted.
                if (JobStatusType.ABORTED.name().equalsIgnoreCase(status1) ||
                        JobStatusType.SUCCEEDED.name().equalsIgnoreCase(status1)) {
                    Trace.out("Parent job not in rollbackable state current state of the job is: "
                            + status1);
                    throw new OperationException(MessageBundle.getMessage(
                            PrGpMsgID.PARENT_JOB_NOT_IN_EXPECTED_STATE, true, new Object[]{operation, parentJob, status1}));
                }
            }
            catch (EntityNotExistsException e) {
                Trace.out("Exception thrown while fetching job "
                        + parentJob + " Exception: " + e.getMessage());
                throw new OperationException(MessageBundle.getMessage(
                        PrGpMsgID.COLLECTION_NO_SUCH_PARENT_JOB, true, new Object[]{operation, parentJob}));
            }
            // if selectjobs is given then get all the matching subjobs from input
            if (selectJobs != null && !selectJobs.isEmpty()) {
            	// Tokens are neither trimmed nor de-duplicated, so surrounding spaces reach
            	// fetchJob and a repeated id is handled twice.
            	List<String> selectJobsList = Arrays.asList(selectJobs.split(","));
                for (String job : selectJobsList) {
                    JobScheduler jobSch = null;
                    Trace.out("Job: " + job);
                    try {
                        // check if the child job ID exists or not
                        jobSch = m_jobSchedulerFac.fetchJob(job);
                    }
                    catch (EntityNotExistsException e) {
                        Trace.out("Exception thrown while fetching job "
                                + job + " Exception: " + e.getMessage());
                        // no job exists with the given ID, continue with next job 
                        continue;
                    }
                    // verify if the selected jobs are child jobs of the given parent job or not
                    // if it is not matching, return error by adding the errors to failedJobs
                    if (!String.valueOf(jobSch.getParentJobId()).equals(parentJob)) {
                        Trace.out(job + " is not a child job of the parent job " + parentJob);
                        String msg = MessageBundle.getMessage(PrGpMsgID.COLLECTION_NOT_A_CHILD_JOB, true,
									new Object[]{operation, job, parentJob});
                        failedJobsDetails.put(job, msg);
                        throw new OperationException(msg);
                    }
                    // it is a matching child job
                    matchingChildJobs.add(jobSch);
                }
                // none of the selected jobs exists, just return success
                if (matchingChildJobs.isEmpty()) {
                	Trace.out("No child jobs found for the given parent job " + parentJob + " for the operation " + operation);
                	return GridHomeActionResult.genSuccessOutput(new String[] {});
                }
            }
            else if (status != null) {
            	// i.e., status is not null
                List<JobScheduler> childJobs = m_jobSchedulerFac.fetchSubJobsByParentID(parentJob);
                // if no child jobs for given parent job , just return success 
                if ((childJobs == null) || (childJobs.isEmpty())) {
                    Trace.out("No child jobs found for the given parent job " + parentJob + " for the operation " + operation);
                    return GridHomeActionResult.genSuccessOutput(new String[] {});
                }
                matchingChildJobs = fetchJobsByStatus(childJobs, status);
                // if no child jobs for given parent job , just return success
                if ((matchingChildJobs == null) || (matchingChildJobs.isEmpty())) {
                	Trace.out("No child jobs found for the given parent job " + parentJob + " for the operation " + operation);
                	return GridHomeActionResult.genSuccessOutput(new String[] {});
                }
            } else {
            	// if no child jobs for given parent job , just return success
            	Trace.out("No child jobs found for the given parent job " + parentJob + " for the operation " + operation);
            	return GridHomeActionResult.genSuccessOutput(new String[] {});
            }
            
            // found some matching child jobs to rollback
            Trace.out("Setting parent job " + parentJob + " to EXECUTING..");
            // The parent becomes EXECUTING before the loop, so it stays EXECUTING even if the loop
            // stops early below.
            parentJobSch.setJobStatusType(JobStatusType.EXECUTING.toString());
            // update parent job status to executing
            m_jobSchedulerFac.updateJob(parentJobSch);
                
    
        	for (JobScheduler jobSch : matchingChildJobs) {
        		String child = String.valueOf(jobSch.getJobId());
                try {
	                ServerCommon m_serverCommon = this.m_serverCommon;
	                Map<String, String> argsMap = ServerCommon.processArgs(args);
	                argsMap.put(GridHomeOption.JOBID.toString(), child);
	                // get the method on which job is failed
		            String methodName = jobSch.getMethodName();
		            // A child with a null method name throws NullPointerException here; the
		            // generic catch below logs it and skips that child.
		            switch(methodName) {
		                case "moveGIHome":
		                case "moveDatabase":
				            // Rollback of a move is done by resuming the child job with the
				            // caller's options and this child's JOBID.
				            try {
				                OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
				                JobOperation jobOperation = opFact.getJobOperation(params, argsMap.toString());
				                try {
				                	// resume this child job with the same args options specified
				                	jobOperation.resumeJob();
				                } catch (Exception e) {
				                	// failure to resume a child job, add it to the failed list
				                	// and continue
				                	failedJobsDetails.put(child, e.getMessage());
				                }
				                JobScheduler childJobSch = m_jobSchedulerFac.fetchJob(child);
				                String childJobResult = jobOperation.generateJobResult(childJobSch, true);
				              
				                result.add(childJobResult);
				            } catch(GHCommonException |OperationException e)	{
				                //Ignore the step and continue to next child job while rolling back
				                Trace.out(15, "attempt to rollback the job failed with an exception %s : %s", 
				      			new Object[]{e.getClass().getName(), e});
				            }
			            // This continue prevents falling through into default, which would throw.
			            continue;
		                // Any unsupported method stops the whole rollback. Children earlier in the
		                // list have already been resumed, and later ones are never reached. The
		                // polling thread for the parent starts before the throw.
		                default: 
                            try {   
                                Trace.out("Start child jobs status polling thread from the scheduler");
                                //start the polling thread
                                Runnable runnable = new PollChildJobs(parentJobSch);
                                Thread pollJobThread = new Thread(runnable);
                                pollJobThread.start();
                                pollJobThread.setName("jobid-" + String.valueOf(parentJobSch.getJobId()));
                                Trace.out("Child jobs status polling thread started.");
                            } catch(Exception e) {
                                Trace.out("Child jobs status thread failure");   
                            }
                        
		                    // This throw reaches the OperationException handler below and is
		                    // rethrown, so it ends the loop and the method.
		                    throw new OperationException(MessageBundle.getMessage(
	                        PrGpMsgID.COLLECTION_ROLLBACK_OPERATION_NOT_SUPPORTED, true, new Object[] {operation, parentJob, methodName}));
		
		            }
	            } catch(OperationException e)	{
		            Trace.out("Exception "+ e.getClass().getName());
                    // OperationException is rethrown to end the request; any other exception skips
                    // only the current child.
                    throw e;
                } catch (Exception e) {
                	//Ignore the step and continue to next child job while rolling back
                	Trace.out(15, "attempt to rollback the job failed with an exception %s : %s", 
		      			new Object[]{e.getClass().getName(), e});
                }
        	}
        	
            // The empty success output is returned whether or not individual children failed to
            // resume.
            return GridHomeActionResult.genSuccessOutput(new String[] {});
        }
        catch (JobStatusException | RepositoryException e) {
            Trace.out("%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
            throw new OperationException(e);
        } 
    }

    /**
     * Status is matched case-insensitively against the enum name. The result is always a new list,
     * empty when nothing matches, and the input is left unchanged.
     */
    public List<JobScheduler> fetchJobsByStatus(List<JobScheduler> jobList, JobStatusType status) {
          List<JobScheduler> matchingJobs = new ArrayList<JobScheduler>();
          for (JobScheduler job : jobList) {
             if (status.name().equalsIgnoreCase(job.getJobStatusType())) {
                matchingJobs.add(job);
             }
          }
          return matchingJobs;
    }

    /**
     * Builds "key=value" attributes in a fixed order: image, working copy, database, target,
     * cluster. A null or empty map gives an empty list.
     */
    private ArrayList<String> getChildJobAttributes(Map<String, String> argsMap) {
        ArrayList<String> jobAttrs = new ArrayList<>();
        if ((argsMap == null) || argsMap.isEmpty()) {
            return jobAttrs;
        }
        String imageName = argsMap.get(GridHomeOption.IMAGE.toString());
        // A value that is blank after trimming is skipped, but a kept value is added untrimmed.
        if (imageName != null && !imageName.trim().isEmpty()) {
            jobAttrs.add("imageName=" + imageName);
        } 

        String workingCopyName = argsMap.get(GridHomeOption.WORKINGCOPY.toString());
        if (workingCopyName != null && !workingCopyName.trim().isEmpty()) {
            jobAttrs.add("workingCopyName=" + workingCopyName);
        }

        String dbUniqueName = argsMap.get(GridHomeOption.DBNAME.toString());
        // Several comma-separated names switch to the plural key and use semicolons, so "db1,db2"
        // becomes "dbUniqueNames=db1;db2" and "db1" becomes "dbUniqueName=db1".
        if (dbUniqueName != null && !dbUniqueName.trim().isEmpty() && dbUniqueName.contains(",")) {
            jobAttrs.add("dbUniqueNames=" + dbUniqueName.replaceAll(",", ";"));
        } else if (dbUniqueName != null && !dbUniqueName.trim().isEmpty()) {
            jobAttrs.add("dbUniqueName=" + dbUniqueName);
        }


        String targetId = argsMap.get(GridHomeOption.TARGET_OCID.toString());
        // Targets follow the same rule: "t1,t2" becomes "targetIds=t1;t2" and a single id becomes
        // "targetId=t1".
        if (targetId != null && !targetId.trim().isEmpty() && targetId.contains(",")) {
            jobAttrs.add("targetIds=" + targetId.replaceAll(",", ";"));
        } else if (targetId != null && !targetId.trim().isEmpty()) {
            jobAttrs.add("targetId=" + targetId);
        }

        String clusterId = argsMap.get(GridHomeOption.CLUSTER_OCID.toString());
        // The cluster id is never split; a value with commas is added as one "vmClusterId" entry.
        if (clusterId != null && !clusterId.trim().isEmpty()) {
            jobAttrs.add("vmClusterId=" + clusterId);
        }
        return jobAttrs;
    }

   // Private helper class to periodically monitor the state of the child jobs.
   private class PollChildJobs implements Runnable {

      JobScheduler m_job = null;

      public PollChildJobs(JobScheduler job) {
         m_job = job;
      }

      /**
       * Blocks its own thread until all child jobs of m_job reach a state outside the running set,
       * then writes one derived status to the parent.
       */
      public void run() {
         // Keyed by child job id, so a child that is still finished on later passes overwrites its
         // entry instead of being counted again.
         Map<Integer, String> doneChildJobs = new HashMap<Integer, String>();
         boolean allSucceeded = true;

         try {
            JobSchedulerFactory jobSchedFac = JobSchedulerFactory.getInstance(m_repository);

            List<JobScheduler> childJobs = jobSchedFac.fetchSubJobsByParentID(m_job.getJobId());

            // The loop ends once every child id seen so far is in doneChildJobs. With no child
            // jobs it never runs, both status loops below find nothing, and the parent status is
            // left unchanged.
            while ((doneChildJobs.size() < childJobs.size())) {

               // Re-fetched on each pass so child jobs added after polling started are also waited
               // for and counted.
               childJobs = jobSchedFac.fetchSubJobsByParentID(m_job.getJobId());

               Trace.out("Child jobs: " + childJobs.toString());
               Trace.out("Polling state of child jobs ...");

               for (JobScheduler childJob : childJobs) {

                  int childJobId = 0; 

                  try {
                     childJobId = childJob.getJobId();
                     String currentStatus = childJob.getJobStatusType();
                     Trace.out("Current status of the child job " + childJobId + ": " + currentStatus);

                     // Check if the child job is still running?
                     if (currentStatus.equalsIgnoreCase(JobStatusType.EXECUTING.name()) ||
                         currentStatus.equalsIgnoreCase(JobStatusType.ABORTING.name())  ||
                         currentStatus.equalsIgnoreCase(JobStatusType.SUSPENDING.name())  ||
                         currentStatus.equalsIgnoreCase(JobStatusType.LOOPING_EXECUTING.name())  ||
                         currentStatus.equalsIgnoreCase(JobStatusType.SCHEDULED.name()) ) {

                        Trace.out("Execution for the child job " + childJobId + " is not complete yet."); 

                     } else {

                        Trace.out("Child job execution is done and the current status is " + currentStatus);
                        // Store the job objects, if the child job execution is completed (independent of its status)
                        doneChildJobs.put(childJobId, currentStatus);

                        // We check here if the child job has reached a failed state.
                        // We need the status of all the child jobs to be either REVERTED or SUCCEEDED
                        if (!(currentStatus.equalsIgnoreCase(JobStatusType.SUCCEEDED.name())) &&
                             !(currentStatus.equalsIgnoreCase(JobStatusType.REVERTED.name()))) {

                           Trace.out("Child job " + childJobId + " has status other than SUCCEEDED/REVERTED");
                           allSucceeded = false;
                        }
                     }
                  } catch (Throwable t) {
                     Trace.out(t.getClass().getName() + " thrown : " + t.getMessage());
                     // A child whose status cannot be read counts as done with UNKNOWN, so it
                     // cannot hold the loop open. childJobId stays 0 if getJobId itself threw.
                     doneChildJobs.put(childJobId, JobStatusType.UNKNOWN.name());
                  }
               }
               try {
                  // Waits 10000 ms between polls, including after the pass on which the last child
                  // finished.
                  Thread.sleep(10000L);
               } catch (InterruptedException e) {

                  // An interrupt ends polling early. The parent is then set from whichever
                  // children were already recorded as done.
                  break;
               }
            }
            // Update parent job status
            Trace.out("Polling all child jobs done.  Update the parent job status accordingly");
            String currentStatus = JobStatusType.UNKNOWN.name();
            // A FAILED child job marks the parent job as FAILED.
            for (Integer doneChildJobId : doneChildJobs.keySet()) {
               // Checked in a separate pass before the loop below, so a FAILED child wins whatever
               // order the HashMap iterates in.
               if (doneChildJobs.get(doneChildJobId).equalsIgnoreCase(JobStatusType.FAILED.name())) {
                  Trace.out("Updating parent job with status: " + JobStatusType.FAILED.name());
                  m_job.setJobStatusType(JobStatusType.FAILED.name());
                  jobSchedFac.updateJob(m_job);
                  return;
               }
            }
            // Otherwise the first failure-like child job status is given to the parent job,
            // or, when all child jobs succeeded, the status of a child job.
            for (Integer doneChildJobId : doneChildJobs.keySet()) {
               // HashMap order decides which failure-like status the parent gets when several
               // differ. A status outside this list, such as one left by a child that threw before
               // the list was checked, is skipped while allSucceeded is false.
               String status = doneChildJobs.get(doneChildJobId);

               if ((status.equalsIgnoreCase(JobStatusType.FAILED.name())) ||
                   (status.equalsIgnoreCase(JobStatusType.PAUSED.name())) ||
                   (status.equalsIgnoreCase(JobStatusType.ABORTED.name())) ||
                   (status.equalsIgnoreCase(JobStatusType.SUSPENDED.name())) ||
                   (status.equalsIgnoreCase(JobStatusType.TERMINATED.name())) || 
                   (status.equalsIgnoreCase(JobStatusType.IGNORED_ON_FAILURE.name())) ||
                   (status.equalsIgnoreCase(JobStatusType.UNKNOWN.name()))) {

                  Trace.out("Updating parent job with status: " + status);
                  m_job.setJobStatusType(status);
                  jobSchedFac.updateJob(m_job);
                  return;
               } else if (allSucceeded) {
                  // allSucceeded holds only if every finished child was SUCCEEDED or REVERTED, so
                  // the parent takes the status of the first child in map order, either SUCCEEDED
                  // or REVERTED.
                  Trace.out("All child jobs have SUCCEEDED status");
                  Trace.out("Updating parent job with status: " + status);
                  m_job.setJobStatusType(status);
                  jobSchedFac.updateJob(m_job);
                  return;
               }
            }
         } catch (Throwable t) {
            // Any failure here leaves the parent in whatever status it had, which is EXECUTING
            // when started from pollChildJobs.
            Trace.out("Unable to complete the polling of the child jobs due to " + t.getClass().getName());
            return;
         }
      }
   }

   /*
    * Returns the GridHome Server temp location (default is /tmp)
    */
   public String getTempLocation() throws OperationException {
      try {
         // Simply return /tmp if GHOperation running in the API container.
         if (m_containerType == ContainerType.API) return "/tmp";
         // A server error falls back to /tmp below instead of propagating.
         return m_ghs.getTempLocation();
      } catch (GridHomeServerException e) {
         Trace.out("GridHomeServerException: " + e.getMessage());
      }

      // Use /tmp in case of exception
      Trace.out("Using default temp location /tmp");
      return "/tmp";
   }

   private void registerDmsAgentJob() throws OperationException  {
      // Before scheduling the DMS Agent job we need to check if properties
      // file exists and thus the current deployment is DMS Agent.
      Trace.out("checking if deployment is DMS Agent");
      if (!isDmsAgent()) {
         Trace.out("deployment is not DMS Agent");
         return;
      }
      Trace.out("deployment is DMS Agent");
      try {
         RHPDeployOptions rhpDeployOptions = RHPDeployOptions.getInstance();
         String crsUser = rhpDeployOptions.getCRSUser();
         String clusterName = rhpDeployOptions.getClusterName();
         Map<String, String> args = new HashMap<String, String>();
         Map<String, String> params = new HashMap<String, String>();
         params.put(InternalParameter.USERNAME.toString(),    crsUser);
         params.put(InternalParameter.CLUSTERNAME.toString(), clusterName);
         params.put(InternalParameter.AUDIT_CLI.toString(),  "rhpctl");

         File dmsAgentPropFile = getDmsAgentPropFile();
         Trace.out("reading prop file : %s", dmsAgentPropFile.getCanonicalPath());
         Map<String, String> dmsAgentProperties = getDmsAgentProperties();

         // invoke createDmsAgent through the Zdmcs operation
         params.put(InternalParameter.METHOD_NAME.toString(), "createDmsAgent");
         // createDmsAgent runs on every call, before the check for an existing healthy heartbeat
         // job.
         OperationFactory.getInstance(this, m_msgBndl).getZdmcsOperation(params.toString(), args.toString()).createDmsAgent();

         String jobId = dmsAgentProperties.get("HEARTBEAT_JOB_ID");
         if ((jobId != null) && !jobId.trim().isEmpty()) {
            Trace.out("existing DMS Agent job ID : %s", jobId);
            try {
               JobSchedulerFactory jobSchedFact = JobSchedulerFactory.getInstance(m_repository);
               // throws EntityNotExistsException
               JobScheduler job = jobSchedFact.fetchJob(Integer.parseInt(jobId));
               Trace.out("Job Status : %s ", job.getJobStatusType());
               // Any status other than FAILED, ABORTED or ABORTING keeps the existing job,
               // including finished ones such as SUCCEEDED.
               if (!(job.getJobStatusType().equals(JobStatusType.FAILED.name()) ||
                     job.getJobStatusType().equals(JobStatusType.ABORTED.name()) ||
                     job.getJobStatusType().equals(JobStatusType.ABORTING.name()))) {
                  // job exists and wasn't FAILED, ABORTED or ABORTING
                  Trace.out("existing DMS Agent job %s is healthy", jobId);
                  return;
               }
            }
            // DMS Agent job with jobId doesn't exist, new DMS Agent heartbeat job will be registered
            catch (EntityNotExistsException|NumberFormatException jobErr) {
               Trace.out("a new DMS Agent job will be registered");
            }
         }

         // Schedule DMS Agent heartbeat job

         jobId = "";
         // The X pattern appends the zone offset, giving an ISO 8601 style start time such as
         // yyyy-MM-ddTHH:mm:ss+05.
         SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX");
         String curTime = dateFormat.format(new Date());

         // send heartbeat @regular interval
         params.put(InternalParameter.METHOD_NAME.toString(), "sendDmsAgentHeartbeat");

         OperationFactory opFactory = OperationFactory.getInstance(this, m_msgBndl);
         JobOperation jobOperation = opFactory.getJobOperation(params.toString(), args.toString());
         // this schedules the job for a later execution
         String retVal = jobOperation.schedulePeriodicJob(params.toString(), args.toString(), curTime, 20000L, new ArrayList<String>(0));

         Trace.out("job schedule result : %s", retVal);

         GridHomeActionResult result = new GridHomeActionResult(retVal);
         String output = result.getAllOutputs();
         // Takes the first run of digits anywhere in the output as the job id. If the output has
         // none, the property is written as an empty string, and the next call schedules a new
         // job.
         Pattern p = Pattern.compile("\\d+");
         Matcher m = p.matcher(output);
         if (m.find()) {
            jobId = m.group();
         }
         Trace.out("DMS Agent job ID : %s", jobId);
         updateDmsAgentProperty("HEARTBEAT_JOB_ID", jobId);

      } catch (ClusterUtilException|GHCommonException|GHException|IOException|RepositoryException|UtilException|SoftwareModuleException e) {
          Trace.out(15, "%s: %s", new Object[]{e.getClass().getName(), e.getMessage()});
          throw new OperationException(e);
      }
   }

   public String sendDmsAgentHeartbeat(String params, String args)
      throws GHException {

      try {
         return OperationFactory.getInstance(this, m_msgBndl)
            .getZdmcsOperation(params, args).sendDmsAgentHeartbeat();
      } catch (GHCommonException|OperationException e) {
         Trace.out(15, e.getClass().getName() + " : " + e.getMessage());
         return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
      }
   }

   public File getDmsAgentPropFile() {
      // If fpp.base is unset, File treats the null parent as absent, and the path resolves to
      // conf/dmsagent.prop relative to the working directory.
      String catalinaBase = System.getProperty("fpp.base");
      File zdmConfDir = new File(catalinaBase, "conf");
      File dmsagentPropFile = new File(zdmConfDir, "dmsagent.prop");
      return dmsagentPropFile;

   }

   public boolean isDmsAgent() {
      File dmsagentPropFile = getDmsAgentPropFile();
      // True only when the path exists as a regular file. A directory with that name does not
      // count.
      return ((dmsagentPropFile != null) && (dmsagentPropFile.isFile()));
   }

   public void updateDmsAgentProperty(String propertyName, String propertyValue)
      throws OperationException {
      if (!isDmsAgent()) return;

      String newProperty = propertyName + "=" + propertyValue;

      try {
         File dmsagentPropFile = getDmsAgentPropFile();
         Path path = Paths.get(dmsagentPropFile.getAbsolutePath());
         Stream<String> lines = Files.lines(path);
         // Every line starting with propertyName is replaced, including lines for longer keys
         // sharing that prefix. A property not already in the file is not added. All lines are
         // collected before the write, so the file is read completely before it is overwritten.
         List<String> replacedLines = lines.map(line -> line.startsWith(propertyName) ? newProperty : line)
                                           .collect(Collectors.toList());
         Files.write(path, replacedLines);
         lines.close();
      } catch (IOException e) {
         Trace.out("failed to update dmsagent.prop : %s: %s",
            new Object[]{e.getClass().getName(), e.getMessage()});
         throw new OperationException(e.getMessage());
      }
   }

   /**
    * This function reads the dmsagent.prop file and return
    * data in Map
    * @return Map<String, String>
    * @throws OperationException
    */
   public Map<String, String> getDmsAgentProperties()
      throws OperationException {

      Map<String, String> dmsAgentProperties = new HashMap<String, String>();
      // An absent or non-regular file yields an empty map, not an exception.
      if (!isDmsAgent()) return dmsAgentProperties;

      File dmsAgentPropFile = getDmsAgentPropFile();
      try (BufferedReader br = Files.newBufferedReader(
              Paths.get(dmsAgentPropFile.getCanonicalPath()))) {
         String line = null;
         while ((line = br.readLine()) != null) {
            Trace.out("Processing line: " + line);

            line = line.trim();
            //Check if the lines contains only  '=' or ends with '=' or having invalid lines
            if (line.indexOf("=") > 0 && (line.indexOf("=") != line.length() - 1)) {
               // The split limit of 2 keeps later '=' characters in the value. For example,
               // "A=b=c" gives key A and value "b=c". Text around '=' is not trimmed, and a
               // repeated key keeps its last value.
               String lineVals[] = line.split("=", 2);
               dmsAgentProperties.put(lineVals[0], lineVals[1]);
            }
         }
         return dmsAgentProperties;

      } catch (IOException propFileErr) {
         Trace.out("failed to read dmsagent.prop: %s : %s",
            new Object[]{propFileErr.getClass().getName(), propFileErr.getMessage()});
         throw new OperationException(propFileErr);
      }
   }

   private void registerEndPoint(String params) throws OperationException {
      // Retry the update a limited number of times before giving up.
      int maxRetries = 4;
      int retry = 0;

      while (true) {
         ServerProxy proxy = null;
         String retVal = null;
         OperationException opE = null;
         try {
           proxy  = connect();
           Trace.out("updating site");
           retVal = proxy.invokeAction(ServerProxy.ServerMethod.UPDATE_GHC_INFO.toString(),
                                     new Object[] {params},
                                     new String[] {String.class.getName()});
         } catch (GridHomeClientException | OperationException ex) {
            Trace.out("%s: %s", new Object[]{ex.getClass().getName(), ex.getMessage()});
            opE = new OperationException(ex);
         } finally {
            if (proxy != null) {
              try {
                proxy.close();
              } catch (OperationException e) {
                Trace.out("OperationException while closing proxy: " + e.getMessage());
                // A failure to close the proxy is thrown at once without further retries. Because
                // it is thrown from finally, it replaces any pending result.
                throw e;
              }
            }
           
          } 

          Trace.out("retVal" + retVal);
          if (retVal != null) {
            try {
                  GridHomeActionResult result = new GridHomeActionResult(retVal);

                  if (result.isSuccess()) {
                    Trace.out("Client's Host and Port information updated successfully");
                    Trace.out("GHC Endpoints was registered successfully...");
                    return;
                  } 
            } catch (GridHomeActionException ex) {
                Trace.out("GridHomeAction Exception: " + ex.getMessage());
                opE = new OperationException(ex);
            }
          } 
          //Could not update Host and Port information,retry 

          try {
           Trace.out("Could not update Client's GNS informantion");
            // Give up once all retries are used.
            if (retry == maxRetries) { 
              // A reply that was received but not successful leaves no cause, so only message 1558
              // is thrown. Otherwise the last failure is attached as the cause.
              if (opE == null) {
                 opE = new OperationException(m_msgBndl.getMessage("1558", true));
              } else { 
                opE = new OperationException(m_msgBndl.getMessage("1558", true), opE);
              }
              throw opE;
            }
            retry++;
            Thread.sleep(30000L); 
          } catch (InterruptedException ex) {
            Trace.out("Interrupted Exception: " + ex.getMessage());
            // An interrupt during the wait stops the retries immediately.
            throw new OperationException(ex);
          }
       }
   }

   /* (non-Javadoc)
    * @see oracle.gridhome.operation.GHOperationCommon#addTag(java.lang.String, java.lang.String)
    */
   public String addTag(String params, String args) throws GHException {
      // Like the other tag methods below, errors are returned as exception output text instead of
      // being thrown to the caller.
      try {
         return OperationFactory.getInstance(this, m_msgBndl)
            .getTagOp(params, args).add();
      } catch (GHCommonException|OperationException e) {
         Trace.out(15, "%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
         return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
      }
   }

   /* (non-Javadoc)
    * @see oracle.gridhome.operation.GHOperationCommon#queryTag(java.lang.String, java.lang.String)
    */
   public String queryTag(String params, String args) throws GHException {
      try {
         return OperationFactory.getInstance(this, m_msgBndl)
            .getTagOp(params, args).query();
      } catch (GHCommonException|OperationException e) {
         Trace.out(15, "%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
         return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
      }
   }

   /* (non-Javadoc)
    * @see oracle.gridhome.operation.GHOperationCommon#modifyTag(java.lang.String, java.lang.String)
    */
   public String modifyTag(String params, String args) throws GHException {
      try {
         return OperationFactory.getInstance(this, m_msgBndl)
            .getTagOp(params, args).modify();
      } catch (GHCommonException|OperationException e) {
         Trace.out(15, "%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
         return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
      }
   }

   /* (non-Javadoc)
    * @see oracle.gridhome.operation.GHOperationCommon#deleteTag(java.lang.String, java.lang.String)
    */
   public String deleteTag(String params, String args) throws GHException {
      try {
         return OperationFactory.getInstance(this, m_msgBndl)
            .getTagOp(params, args).delete();
      } catch (GHCommonException|OperationException e) {
         Trace.out(15, "%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
         return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
      }
   }

   /* (non-Javadoc)
    * @see oracle.gridhome.operation.GHOperationCommon#setTags(java.lang.String, java.lang.String)
    */
   public String setTags(String params, String args) throws GHException {
      try {
         return OperationFactory.getInstance(this, m_msgBndl)
            .getTagOp(params, args).set();
      } catch (GHCommonException|OperationException e) {
         Trace.out(15, "%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
         return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
      }
   }

   /* (non-Javadoc)
    * @see oracle.gridhome.operation.GHOperationCommon#unsetTags(java.lang.String, java.lang.String)
    */
   public String unsetTags(String params, String args) throws GHException {
      try {
         return OperationFactory.getInstance(this, m_msgBndl)
            .getTagOp(params, args).unset();
      } catch (GHCommonException|OperationException e) {
         Trace.out(15, "%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
         return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
      }
   }

   /*
    * Cancels a job in the job scheduler.
    * (non-Javadoc)
    * 
    * @see oracle.gridhome.operation.GHOperationCommon#cancelJob(java.lang.String,
    * java.lang.String)
    */
   public String cancelJob(String params, String args) throws GHException {
      try {

         // args is validated before any job operation is built, so invalid arguments come back as
         // exception output.
         BaseOperationImpl.processArgs(args);
         OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
         JobOperation jobOperation = opFact.getJobOperation(params, args);

         return jobOperation.cancelJob();

      } catch (GHCommonException|OperationException|InvalidActionArgumentException e) {
         Trace.out(15, "attempt to cancel the job failed with an exception %s : %s",
            new Object[]{e.getClass().getName(), e});

         return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
      }
   }

   public String getWorkingCopyNameFromWCPrefix(String wcPrefix, String image, String clientName) {
      // Null parts are skipped without leaving an empty field. For example, ("wc", "img", null)
      // gives "wc_img", and all nulls give "".
      StringJoiner wcName = new StringJoiner("_");
      if (wcPrefix != null) {
         wcName.add(wcPrefix);
      }
      if (image != null) {
         wcName.add(image);
      }
      if (clientName != null) {
         wcName.add(clientName);
      }
      Trace.out("Working copy name: " + wcName);
      return wcName.toString();
   }

   public Set<String> getTags(String tagsValue) {
      // tagsValue must not be null. Leading whitespace yields an empty first element, which the
      // isEmpty check drops.
      String[] splitTags = tagsValue.split("\\s+");

      Set<String> tags = new HashSet<String>();

      for (String tag : splitTags) {
         // Operators are matched case-sensitively, so "and" is kept as a tag. Negated terms are
         // dropped. For example, "a && b || !c" gives {a, b}.
         if (!tag.isEmpty() && !tag.equals("&&") && !tag.equals("AND") && !tag.equals("||")
            && !tag.equals("OR") && !tag.startsWith("!")) {

            Trace.out("Adding tag: " + tag);
            tags.add(tag);
         }
      }
      return tags;
   }

   public String pollChildJobs(String args) {
      try {
         String jobId = getArgValue(args, GridHomeOption.JOBID.toString());

         JobScheduler childJob = m_jobSchedulerFac.fetchJob(jobId);
         int parentJobId = childJob.getParentJobId();

         // Only a job with a positive parent id starts polling. A top-level job returns success
         // without doing anything.
         if (parentJobId > 0) {
            Trace.out("Parent job Id found:  " + parentJobId);
            Trace.out("Start child jobs status polling thread from the scheduler");
   
            // Mark the parent job as executing while its child jobs are polled.
            JobScheduler parentJob = m_jobSchedulerFac.fetchJob(parentJobId);
            // The parent is set to EXECUTING and stored before the thread starts, so the parent
            // shows as running for the whole polling period.
            parentJob.setJobStatusType(JobStatusType.EXECUTING.toString());
            m_jobSchedulerFac.updateJob(parentJob);
   
            // Poll the child jobs in a thread named after the parent job id.
            Thread pollJobThread = new Thread(new PollChildJobs(parentJob));
            pollJobThread.start();
            pollJobThread.setName("jobid-" + String.valueOf(parentJob.getJobId()));
            Trace.out("Child jobs status polling thread started.");
         }
      } catch (Exception e) {
         // Failures are only logged, a success output is returned anyway.
         Trace.out("Child jobs status thread failure");
      }
      // Success is returned even when the lookup or the thread start failed. The catch above only
      // traces the failure.
      return GridHomeActionResult.genSuccessOutput(new String[0]);
   }

  /** This method is to check if the given job is a PARENT job.
   * Returns:
   *      true     If job is a Parent job in a resumable state.
   *      false    If job is not a Parent job
   * Throws:
   *      OperationException If passed args is not a valid JobId or there are errors during job validation.
   */
  public boolean checkIfParentJob(String args) throws OperationException {
    boolean isParent = false;
    try {
      String jobId = getArgValue(args, GridHomeOption.JOBID.toString());
      JobScheduler job = m_jobSchedulerFac.fetchJob(jobId);
      Trace.out("Checking if the given job is parent job: " + jobId + " Job type: " + job.getJobType());
      // A job counts as a parent if its type says so or the scheduler links child jobs to it. A
      // non-numeric id reaches Integer.valueOf only when the type check fails, and its
      // NumberFormatException is not caught here.
      if (job.getJobType().equals(JobOperation.JobType.Parent.toString()) ||
          m_jobSchedulerFac.isParentJob(Integer.valueOf(jobId))) {
        // A parent can only be resumed with a strategy for its children. A non-parent returns
        // false without this check.
        String strategyID = getArgValue(args, GridHomeOption.STRATEGY.toString());
        if (strategyID == null) {
          Trace.out(15, "Resuming parent job " + jobId + " not allowed without strategy for resuming the child jobs");
          throw new OperationException(m_msgBndl.getMessage(PrGpMsgID.RESUME_PARENT_JOB_NOT_ALLOWED_WITHOUT_STRATEGY, Boolean.TRUE, new Object[] { jobId }));
        }
        String currentStatus = job.getJobStatusType();
        Trace.out("Current status of the parent job " + jobId + ":" + currentStatus);
        // Only PAUSED, FAILED and SUSPENDED parents are resumable. The status name is compared
        // ignoring case, and any other status throws.
        if (JobStatusType.PAUSED.name().equalsIgnoreCase(currentStatus) ||
            JobStatusType.FAILED.name().equalsIgnoreCase(currentStatus) ||
            JobStatusType.SUSPENDED.name().equalsIgnoreCase(currentStatus)) {
          isParent = true;
        } else {
          throw new OperationException(m_msgBndl.getMessage(PrGpMsgID.PARENT_JOB_NOT_IN_RESUMABLE_STATE, Boolean.TRUE, new Object[] { String.valueOf(jobId), currentStatus}));
        }
      }
    } catch (EntityNotExistsException | RepositoryException e) {
        Trace.out(15, "%s: %s", e.getClass().getSimpleName(), e.getMessage());
        throw new OperationException(e); 
    }
    return isParent;
  }

  @Override
  public String applyPatch(String params, String args) throws GHException {
    try {
      // With a schedule option the call is queued under this operation's name and returns at once.
      // No operation object is built.
      if (userSpecifiedScheduleOption(args)) {
        Trace.out("Trying to schedule applyPatch method");
        return scheduleJob(args, params, "applyPatch");
      }
      OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
      DatabaseOperation dbOp = opFact.getDatabaseOperation(params,args);
      return dbOp.move();
    } catch (GHCommonException | OperationException | NotExistsException | SoftwareModuleException e) {
      Trace.out(15, "%s: %s", e.getClass().getSimpleName(), e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
    }
  }

  @Override
  public String rollbackPatch(String params, String args) throws GHException {
    try {
      if (userSpecifiedScheduleOption(args)) {
        Trace.out("Trying to schedule rollbackPatch method");
        return scheduleJob(args, params, "rollbackPatch");
      }
      OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
      DatabaseOperation dbOp = opFact.getDatabaseOperation(params,args);
      return dbOp.move();
    } catch (GHCommonException | OperationException | NotExistsException | SoftwareModuleException e) {
      Trace.out(15, "%s: %s", e.getClass().getSimpleName(), e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
    }
  }

 /**
  * Execute the rhpcauth related user actions given by the verb and noun in params:
  *   1. add workingcopy
  *   2. delete workingcopy
  *   3. move database
  *   4. move gihome
  * The cluster name and a freshly started auth key are added to the parameters
  * before the operation is run.
  */
  public String executeOperationRhpcauth(String params, String args) throws GHException {
    try {
      String res = null;
      String userName;
      Map<String, String> paramsMap;
      String verb;
      String noun;
      String ghsName;
      String auditID;
      String authKey;
      Trace.out("inside executeOperationRhpcauth");

      // Process input parameters
      paramsMap = m_serverCommon.processParameters(params);
      verb = paramsMap.get(InternalParameter.RHPCTL_CMDLINE_VERB.toString());
      noun = paramsMap.get(InternalParameter.RHPCTL_CMDLINE_NOUN.toString());

      // Get the ghsName and update it to paramsMap rhpc will need
      ghsName =RHPDeployOptions.getInstance().getClusterName();
      
      // Lets save the clustername in params for using it later.
      paramsMap.put(InternalParameter.CLUSTERNAME.toString(), ghsName);
      
      // Record the originating cluster for the audit entry
      auditID = paramsMap.get(InternalParameter.AUDIT_ID.toString());
      setOriginatingCluster(auditID, ghsName, true);

      // Get the current loged on user.
      userName = null;
      // The auth key is stored under this user, so failing to read the user aborts the operation
      // before any key is started.
      try {
        userName = new Util().getCurrentUser();
        Trace.out("Current user is: "+userName);
      } catch (UtilException ue) {
        throw new OperationException(ue.getMessage());
      }

      // before processing get the authKey
      authKey = authStart(paramsMap.toString(), args);
      // Store it for the current user
      UserAuthImpl userAuth = new UserAuthImpl();
      UserAuthElem userAuthElem = new UserAuthElem(userName, authKey);
      userAuth.writeAuthKey(userAuthElem);
      // Finally, put the authKey in the paramsMap.
      paramsMap.put(InternalParameter.AUTHKEY.toString(), authKey);
      // Re-serialize with Map.toString so the dispatched operation receives both CLUSTERNAME and
      // AUTHKEY. Edits to paramsMap after this line would not reach it.
      params = paramsMap.toString();

      // A missing verb or noun gives a NullPointerException here, which the catch below does not
      // cover.
      if (verb.equals("add") && noun.equals("workingcopy")) {
        res = this.addWorkingCopy(params, args);
      } else if (verb.equals("delete") && noun.equals("workingcopy")) {
        res = this.deleteWorkingCopy(params, args);
      } else if (verb.equals("move") && noun.equals("database")) {
        res = this.moveDatabase(params, args);
      } else if (verb.equals("move") && noun.equals("gihome")) {
        res = this.moveGIHome(params, args);
      } else {
        // Reached for any verb and noun pair other than the four supported ones.
        throw new OperationException(m_msgBndl.getMessage("1069", true, new Object[] { "GHOCI-executeOperationRhpcauth-1" }));
      }
    return res;
    } catch (OperationException | ClusterUtilException | SoftwareModuleException | OCRException e) {
      Trace.out("Exception: %s : %s", e.getClass().getSimpleName(), e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
    }
  }

  /**
   *  Validation to default commands to rhpcauth-rhpc for divergent four commands.
   */
  private boolean isDefaultToRhpcauthRHPC(String params, String args) throws OperationException {

    try {
      // Only a GHC container can default to rhpcauth-rhpc
      if (m_containerType != ContainerType.GHC) {
        return false;
      }
      
      Trace.out("checking isDefaultToRhpcauthRHPC");
      BaseOperationImpl baseOp = new BaseOperationImpl(this, m_msgBndl, params, args);
      return baseOp.checkAndDefaultToRHPCAuthRHPC();
    } catch (OperationException e) {
        Trace.out("Operation exception: %s", e.getMessage());
        throw e;
    }
  }

  /**
   * To modify the auditCli to contain the auth key for rhpcauth-rhpc commands
   * and originating location of rhpcauth commands.
   * @params String auditCli original cli used while create audit request
   *         Map<String, String> jobArgsMap updated args map with authkey and cluster name
   * @return String updated auditCli with auth key for rhpcauth-rhpc commands
   *          and cluster name
   */
  private String updateAuditCli(String auditCli, Map<String,String> jobArgsMap) {
    // Joined with single spaces. Values are added unquoted, so a value containing spaces becomes
    // several words.
    StringJoiner updatedAuditCliJoiner = new StringJoiner(" ");
    // auditCli will be of form "rhpctl move gihome -auditid record-aaa-123564 -aol LOCAL ..."
    // convert to array using whitespace as delimiter. the first 3 words (rhpctl verb noun) are kept,
    // then the job args are appended as "-key value".
    String [] auditCliStrArr = auditCli.trim().split("\\s+");
    // The audit command must have at least three words, or subList throws
    // IndexOutOfBoundsException. Only "rhpctl verb noun" survives; all original options after the
    // third word are dropped and replaced by the job args. For example, "rhpctl move gihome
    // -auditid r1 -aol LOCAL" with the map {a=1} becomes "rhpctl move gihome -a 1".
    for (String  cli : Arrays.asList(auditCliStrArr).subList(0,3)) {
      updatedAuditCliJoiner.add(cli);
    }
    for (java.util.Map.Entry<String,String> arg: jobArgsMap.entrySet() ) {
      String key = "-" + arg.getKey();
      updatedAuditCliJoiner.add("-" + arg.getKey());
      updatedAuditCliJoiner.add(arg.getValue());
    }
    Trace.out("updatedAuditCli = " + updatedAuditCliJoiner);
    return updatedAuditCliJoiner.toString();
  }

  @Override
  public String manageUpdater(String params, String args) throws GHException {
    try {
      if (userSpecifiedScheduleOption(args)) {
        Trace.out("Trying to schedule manageUpdater method");
        return scheduleJob(args, params, "manageUpdater");
      }
      OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
      PatchPlannerOperation op = opFact.getPatchPlannerOperation(params,args);
      return op.manageUpdater();
    } catch (GHCommonException | OperationException | NotExistsException | SoftwareModuleException e) {
      Trace.out(15, "%s: %s", e.getClass().getSimpleName(), e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
    }
  }

  @Override
  public String getSoftwareStatusAndRecommendation(String params, String args) throws GHException {
    try {
      if (userSpecifiedScheduleOption(args)) {
        Trace.out("Trying to schedule getSoftwareStatusAndRecommendation method");
        return scheduleJob(args, params, "getSoftwareStatusAndRecommendation");
      }
      OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
      PatchPlannerOperation op = opFact.getPatchPlannerOperation(params,args);
      return op.getSoftwareStatusAndRecommendation();
    } catch (GHCommonException | OperationException | NotExistsException | SoftwareModuleException e) {
      Trace.out(15, "%s: %s", e.getClass().getSimpleName(), e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
    }
  }

  @Override
  public String queryPatchPlan(String params, String args) throws GHException {
    try {
      if (userSpecifiedScheduleOption(args)) {
        Trace.out("Trying to schedule queryPatchPlan method");
        return scheduleJob(args, params, "queryPatchPlan");
      }
      OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
      PatchPlannerOperation op = opFact.getPatchPlannerOperation(params,args);
      return op.queryPatchPlan();
    } catch (GHCommonException | OperationException | NotExistsException | SoftwareModuleException e) {
      Trace.out(15, "%s: %s", e.getClass().getSimpleName(), e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
    }
  }

  @Override
  public String downloadPatchPlanImage(String params, String args) throws GHException {
    try {
      OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
      PatchPlannerOperation op = opFact.getPatchPlannerOperation(params,args);
      // Every container except NONE schedules the download as a job. NONE downloads inline. Unlike
      // the other planner calls, the user's schedule option is not consulted.
      if (m_containerType != ContainerType.NONE) {
        return op.scheduleDownloadPatchPlanImageJob();
      } else {
        return op.downloadPatchPlanImage();
      }
    } catch (GHCommonException | OperationException e) {
      Trace.out(15, "%s: %s", e.getClass().getSimpleName(), e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
    }
  }

  /**
   * Downloads the patch plan image directly, without scheduling a job.
   */
  public String downloadImage(String params, String args) throws GHException {
    try {
      // Always runs inline, whatever the container type.
      OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
      PatchPlannerOperation op = opFact.getPatchPlannerOperation(params,args);
      return op.downloadPatchPlanImage();
    } catch (GHCommonException | OperationException e) {
      Trace.out(15, "%s: %s", e.getClass().getSimpleName(), e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
    }
  }

  /*
   * This method checks if there is any move gihome job in EXECUTING state. If yes, resume it so that
   * patch can apply on this node. Mainly used in case of self patching.
   */
  private void resumeCriticalJobs() throws OperationException {
    // Declared outside the loop so the catch blocks can report the job being handled.
    String jobID = null;
    String destWCName = null;
    try {
      List<JobScheduler> criticalJobs = m_jobSchedulerFac.fetchExecutingJobsByOperationType("moveGIHome");
      Trace.out("Fetch EXECUTING move gihome jobs");
      for (JobScheduler job : criticalJobs) {
        jobID = String.valueOf(job.getJobId());
        Trace.out("Found EXECUTING move gihome job: " + jobID);
        try {
          // The destination working copy named in the job's own args decides which site the job
          // targets.
          Map<String, String> argsMap = BaseOperationImpl.processArgs(job.getArgs());
          destWCName = argsMap.get(GridHomeOption.DESTWORKINGCOPY.toString());
          WorkingCopyFactory wcFact = WorkingCopyFactory.getInstance(m_repository);
          boolean isGHS = (m_containerType == ContainerType.GHS);
          WorkingCopy destwc = wcFact.fetchWorkingCopy(destWCName);
          String targetSite = destwc.getSiteName();
          String clusterName = new ClusterUtil().getClusterName();
          // The site is compared with the cluster name ignoring case.
          boolean isRHPSSelfPatching = isGHS && clusterName.equalsIgnoreCase(targetSite);
          boolean isGIPatchInProgress = m_ghs.isGIPatchinProgress();
          boolean isRelocateInProgress = m_ghs.isRHPSRelocate();
          Trace.out("isSelfPatching: "+isRHPSSelfPatching+"isGIPatchInProgress: "+isGIPatchInProgress+"isRelocateInProgress: "+isRelocateInProgress);
          // A job is resumed only on a GHS whose own cluster is the destination working copy's
          // site, and only while a GI patch or a relocation is in progress. Resuming means setting
          // it back to SCHEDULED.
          if (isRHPSSelfPatching && (isGIPatchInProgress || isRelocateInProgress)) {
            Trace.out("Patching is in progress. Resume the job "+jobID);
            job.setJobStatusType(JobStatusType.SCHEDULED.name());
            m_jobSchedulerFac.updateJob(job);
          }
        } catch (RepositoryException | WorkingCopyException | GridHomeServerException | ClusterUtilException | JobStatusException e) {
          Trace.out("Exception "+e.getMessage()+"thrown during resuming critical job "+jobID);
        } catch (SoftwareModuleException e) {
          Trace.out("Exception "+e.getMessage()+"thrown during resuming critical job "+jobID);
        }
      }
    } catch (JobSchedulerException | RepositoryException | EntityNotExistsException e) {
      Trace.out("Exception "+e.getMessage()+"thrown during resuming critical jobs");
    }
  }

  public void registerRHPProgressListener(Map<String, String> paramsMap, String args) throws OperationException {
    Trace.out("Registering RHP progress listener..");
    BaseOperationImpl baseOp = new BaseOperationImpl(this, m_msgBndl, paramsMap.toString(), args); 
    baseOp.registerRHPProgressListener();
    Map<String, String> baseOpParamsMap = baseOp.getParametersMap();
    String plsnrHost = baseOpParamsMap.get(InternalParameter.PLSNRHOST.toString());
    String port = baseOpParamsMap.get(InternalParameter.PLSNRPORT.toString());
    String plsnrUID = baseOpParamsMap.get(InternalParameter.PLSNRUID.toString());
    // Host and port are copied into the caller's map only when a listener UID came back. The
    // caller's map is changed in place.
    if (plsnrUID != null)
    {
      paramsMap.put(InternalParameter.PLSNRHOST.toString(), plsnrHost);
      paramsMap.put(InternalParameter.PLSNRPORT.toString(), port);
      paramsMap.put(InternalParameter.PLSNRUID.toString(), plsnrUID);
    }
    Trace.out("Updated params with PLSNRHOST: " + plsnrHost + ", PLSNRPORT: " + port + ", PLSNRUID: " + plsnrUID);
  }

  @Override
  public String configDatabase(String params, String args) throws GHException {
    try {
      // Runs the query directly. No schedule option is checked for this operation.
      OperationFactory opFact = OperationFactory.getInstance(this, m_msgBndl);
      DatabaseOperation dbOp = opFact.getDatabaseOperation(params,args);
      return dbOp.query();
    } catch (GHCommonException | OperationException  e) {
      Trace.out(15, "%s: %s", e.getClass().getSimpleName(), e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
    }
  }

  /**
   * Unlike the Map overload, this does not pass the listener host, port or UID back to the caller.
   */
  public void registerRHPProgressListener(String params, String args) throws OperationException {
    Trace.out("Registering RHP progress listener..");
    BaseOperationImpl baseOp = new BaseOperationImpl(this, m_msgBndl, params, args); 
    baseOp.registerRHPProgressListener();
  }

}
