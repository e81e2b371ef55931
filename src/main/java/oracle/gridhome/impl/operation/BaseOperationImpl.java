package oracle.gridhome.impl.operation;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.rmi.server.UID;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Random;
import java.util.Set;
import java.util.StringJoiner;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Level;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import oracle.cluster.adminhelper.AdminHelperException;
import oracle.cluster.adminhelper.AdminResult;
import oracle.cluster.asm.ASMException;
import oracle.cluster.asm.ASMFactory;
import oracle.cluster.asm.AsmClusterFileSystem;
import oracle.cluster.asm.AsmClusterFileSystemException;
import oracle.cluster.asm.DiskGroup;
import oracle.cluster.cmdtools.CRSCTLUtil;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.OFSUtil;
import oracle.cluster.cmdtools.OIFCFGResult;
import oracle.cluster.cmdtools.OIFCFGUtil;
import oracle.cluster.cmdtools.OLSNODESUtil;
import oracle.cluster.cmdtools.OPATCHUtil;
import oracle.cluster.cmdtools.ORACLEBASEHOMEUtil;
import oracle.cluster.cmdtools.OSDBAGRPUtil;
import oracle.cluster.cmdtools.RHPHELPERUtil;
import oracle.cluster.cmdtools.SQLPLUSUtil;
import oracle.cluster.common.ClusterClassification;
import oracle.cluster.common.ClusterMode;
import oracle.cluster.common.ClusterType;
import oracle.cluster.common.CommonBaseException;
import oracle.cluster.common.CommonFactory;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.common.NodeRole;
import oracle.cluster.common.ProgressListener;
import oracle.cluster.common.ProgressListenerException;
import oracle.cluster.common.RHPPLsnrRes;
import oracle.cluster.common.RHPPLsnrResFactory;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.concurrency.ParallelCommandFactory;
import oracle.cluster.crs.CRSException;
import oracle.cluster.database.DBRole;
import oracle.cluster.database.DatabaseException;
import oracle.cluster.database.DatabaseFactory;
import oracle.cluster.database.DatabaseInstance;
import oracle.cluster.database.DatabaseType;
import oracle.cluster.database.OracleGroupsEnum;
import oracle.cluster.deployment.ClusterwareInfo;
import oracle.cluster.deployment.ractrans.RapidTransfer;
import oracle.cluster.email.Email;
import oracle.cluster.email.EmailException;
import oracle.cluster.email.EmailFactory;
import oracle.cluster.gns.GNSFactory;
import oracle.cluster.gridhome.GridHomeClient;
import oracle.cluster.gridhome.GridHomeClientException;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.gridhome.GridHomeServer;
import oracle.cluster.gridhome.GridHomeServerException;
import oracle.cluster.gridhome.RHPDeployOptions;
import oracle.cluster.gridhome.RHPPref;
import oracle.cluster.gridhome.RHPPrefException;
import oracle.cluster.gridhome.apis.actions.collection.ClusterTarget;
import oracle.cluster.gridhome.client.GridHomeActionException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.gridhome.client.InvalidActionArgumentException;
import oracle.cluster.gridhome.ghctl.GHCTLException;
import oracle.cluster.gridhome.ghctl.OptConstants;
import oracle.cluster.gridhome.giprov.GIResponseFileHandler;
import oracle.cluster.gridhome.giprov.GIResponseFileHandlerException;
import oracle.cluster.gridhome.giprov122.GIResponseFileHandler12102;
import oracle.cluster.gridhome.giprov122.GIResponseFileHandler122;
import oracle.cluster.gridhome.giprov23.GIResponseFileHandler23;
import oracle.cluster.hanfs.ExportFS;
import oracle.cluster.hanfs.ExportFSException;
import oracle.cluster.hanfs.HANFSFactory;
import oracle.cluster.hanfs.HAVIP;
import oracle.cluster.hanfs.MountFS;
import oracle.cluster.helper.HelperUtil;
import oracle.cluster.impl.common.ProgressListenerImpl;
import oracle.cluster.impl.crs.ResourceLiterals;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.impl.gridhome.credentials.UserAuthElem;
import oracle.cluster.impl.gridhome.credentials.UserAuthImpl;
import oracle.cluster.impl.remote.SecureServerImpl;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.install.ConfigurationSetup;
import oracle.cluster.install.InstallException;
import oracle.cluster.nfs.NFS;
import oracle.cluster.nfs.NFSFactory;
import oracle.cluster.priv.ChannelFactory;
import oracle.cluster.remote.ExecCommandNoUserEq;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.IDInfo;
import oracle.cluster.remote.RemoteArgs;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.remote.SecureServer;
import oracle.cluster.resources.PrCfMsgID;
import oracle.cluster.resources.PrCgMsgID;
import oracle.cluster.resources.PrCnMsgID;
import oracle.cluster.resources.PrGtMsgID;
import oracle.cluster.server.Node;
import oracle.cluster.util.AlreadyExistsException;
import oracle.cluster.util.AlreadyRunningException;
import oracle.cluster.util.AlreadyStoppedException;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.CryptoUtil;
import oracle.cluster.util.CryptoUtilException;
import oracle.cluster.util.EnumConstNotFoundException;
import oracle.cluster.util.NoSuchIdentifierException;
import oracle.cluster.util.NotExistsException;
import oracle.cluster.verification.ClusterVerification;
import oracle.cluster.verification.FixupException;
import oracle.cluster.verification.FixupOverallStatus;
import oracle.cluster.verification.FixupResultSet;
import oracle.cluster.verification.InvalidPathException;
import oracle.cluster.verification.ResultValuesUnavailableException;
import oracle.cluster.verification.VerificationError;
import oracle.cluster.verification.VerificationException;
import oracle.gridhome.common.GHCheckPointState;
import oracle.gridhome.common.GHCheckPoints;
import oracle.gridhome.common.GHCommonException;
import oracle.gridhome.common.GHCommonUtils;
import oracle.gridhome.common.GHConstants;
import oracle.gridhome.common.GHOperationType;
import oracle.gridhome.container.GHException;
import oracle.gridhome.container.GHMBeanCommon;
import oracle.gridhome.impl.common.FileAndDirectoryException;
import oracle.gridhome.impl.common.FileAndDirectoryUtil;
import oracle.gridhome.impl.common.GHCheckPointsImpl;
import oracle.gridhome.impl.common.Pair;
import oracle.gridhome.impl.common.RhphelperAdminUtil;
import oracle.gridhome.impl.common.SuperUserCmd;
import oracle.gridhome.impl.common.Transfer;
import oracle.gridhome.impl.common.TransferException;
import oracle.gridhome.impl.common.UserAuthImplNoGI;
import oracle.gridhome.impl.operation.dynamicops.RHPHelper;
import oracle.gridhome.impl.operation.dynamicops.RHPHelperException;
import oracle.gridhome.impl.remote.RemotePluginUtil;
import oracle.gridhome.impl.repository.OSUserFactoryImpl;
import oracle.gridhome.impl.storage.ACFSStorageImpl;
import oracle.gridhome.impl.swhome.OracleDBHomeImpl;
import oracle.gridhome.impl.swhome.OracleGIHomeImpl;
import oracle.gridhome.impl.swhome.OracleHomeImpl;
import oracle.gridhome.impl.swhome.OracleProvGroupsImpl;
import oracle.gridhome.impl.util.OSTools;
import oracle.gridhome.impl.workflow.zdm.LogicalZdmWorkflowData;
import oracle.gridhome.operation.BaseOperation;
import oracle.gridhome.operation.ClientDisabledCheckException;
import oracle.gridhome.operation.ClientDisabledException;
import oracle.gridhome.operation.ImageReplOperation;
import oracle.gridhome.repository.ACE;
import oracle.gridhome.repository.ACEException;
import oracle.gridhome.repository.Audit;
import oracle.gridhome.repository.AuditException;
import oracle.gridhome.repository.AuditFactory;
import oracle.gridhome.repository.BaseImageType;
import oracle.gridhome.repository.EntityAlreadyExistsException;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.HolderException;
import oracle.gridhome.repository.HolderType;
import oracle.gridhome.repository.Image;
import oracle.gridhome.repository.ImageException;
import oracle.gridhome.repository.ImageFactory;
import oracle.gridhome.repository.ImageType;
import oracle.gridhome.repository.ImageTypeException;
import oracle.gridhome.repository.ImageTypeFactory;
import oracle.gridhome.repository.OSUser;
import oracle.gridhome.repository.OSUserException;
import oracle.gridhome.repository.Repository;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.Site;
import oracle.gridhome.repository.SiteException;
import oracle.gridhome.repository.SiteFactory;
import oracle.gridhome.repository.SiteType;
import oracle.gridhome.repository.StorageType;
import oracle.gridhome.repository.StoreException;
import oracle.gridhome.repository.UserAction;
import oracle.gridhome.repository.UserActionException;
import oracle.gridhome.repository.UserActionGetter;
import oracle.gridhome.repository.UserActionOperationType;
import oracle.gridhome.repository.WorkingCopy;
import oracle.gridhome.repository.WorkingCopyException;
import oracle.gridhome.repository.WorkingCopyFactory;
import oracle.gridhome.resources.PrGhMsgID;
import oracle.gridhome.resources.PrGpMsgID;
import oracle.gridhome.resources.PrGzMsgID;
import oracle.gridhome.storage.ACFS;
import oracle.gridhome.storage.ACFSSnapShot;
import oracle.gridhome.storage.GHStorageException;
import oracle.gridhome.storage.GHStorageFactory;
import oracle.gridhome.storage.InsufficientSpaceException;
import oracle.gridhome.storage.MaxSnapReachedException;
import oracle.gridhome.storage.MountType;
import oracle.gridhome.storage.SnapShotType;
import oracle.gridhome.storage.Storage;
import oracle.gridhome.storage.Volume;
import oracle.gridhome.swhome.OracleProvGroups;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.gridhome.swhome.SoftwareHomeFactory;
import oracle.ops.mgmt.cluster.Cluster;
import oracle.ops.mgmt.cluster.ClusterCmd;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.Constants;
import oracle.ops.mgmt.cluster.FullVersion;
import oracle.ops.mgmt.cluster.FullVersionException;
import oracle.ops.mgmt.cluster.RemoteFileOperationException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.command.CommandResult;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.has.ClusterUtil;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.has.VIPNotFoundException;
import oracle.ops.mgmt.nativesystem.DeterminePlatform;
import oracle.ops.mgmt.nativesystem.NativeResult;
import oracle.ops.mgmt.nativesystem.RuntimeExec;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.nodeapps.IPAddressUtil;
import oracle.ops.mgmt.nodeapps.NodeException;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.util.InvalidOUIInventoryDataException;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * Base for grid home operations. The constructor sets its fields from the container type of
 * ghOpCommImpl, parses the args and params strings into maps, and sets up the progress listener.
 */
public class BaseOperationImpl implements BaseOperation
{
  protected Repository m_repository;
  protected GHOperationCommonImpl.ContainerType m_containerType;
  protected MessageBundle m_msgBndl;
  protected ServerCommon m_serverCommon;
  protected GHOperationCommonImpl m_ghOpCommonImpl;
  protected BaseCommonOperation m_BcOp = null;
  protected GridHomeServer m_ghs;
  protected GridHomeClient m_ghc;
  protected ProgressListener m_plsnr;
  protected CancelOperation m_cancelOp = null;
  protected GHMBeanCommon m_GHMBeanCommon = null;
  protected boolean m_isCapSOutput = false;
  protected boolean m_isJsonOutput = false;
  protected boolean m_isDirectAccess = false;
  protected boolean m_noContainer = false;
  protected boolean m_isNoRHPC = false;
  protected boolean m_isNOGIModeEnabled = false;
  protected RHPDeployOptions m_rhpDeployOptions = null;
  protected boolean m_isSSHWrongPassword = false;
  protected static final String ZDM_SERVICE = System.getProperty("ZDM_SERVICE");
  protected static final String ZDMCS_SERVICE = System.getProperty("ZDMCS_SERVICE");
  /**
   * This is read once at class load. It is true only when the ZDMCS_SERVICE system property equals
   * "TRUE" ignoring case, so "true" also counts.
   */
  protected boolean m_isZDMCS = ZDMCS_SERVICE != null
                             && ZDMCS_SERVICE.toUpperCase().equals("TRUE");
  protected List<String> m_excludeStartDbs = null;
  protected boolean m_isReducedDbMoveOp = false;
  private Map<String, String> m_paramsMap;
  private Map<String, String> m_argsMap;
  /**
   * These static maps are shared by every operation instance in the JVM, which is why they are
   * concurrent maps.
   */
  private static ConcurrentHashMap<String, File> jobOutputUIDMap = new ConcurrentHashMap<String, File>();
  private String m_clusterGUID;
  private boolean m_isInRHPSActiveOT = false;
  private boolean m_isInRHPCActiveOT = false;
  private boolean m_eval = false;
  private boolean m_preupg = false;
  private static Level s_authLogLevel = null;
  private String m_sshRetryTimeout = null;
  private static Boolean m_isFAEnv = null;
  private static boolean m_isDisplayHost = true;
  static final String LSEP = System.getProperty("line.separator");
  protected LogicalZdmWorkflowData m_data = null;
  protected static final String WC_NOT_EXISTS = "PRGR-118";
  protected static final String IMAGE_NOT_EXISTS = "PRGR-114";
  protected static final String IMAGETYPE_NOT_EXISTS = "PRGR-141";
  protected static final String QUERY_IMGTYPE_NOT_EXISTS = "PRGO-1456";
  protected static final String NO_SUCH_IMAGESERIES = "PRGR-115";
  protected static final String NO_SUCH_SITE = "PRGR-119";
  protected static final String ENTITY_NOT_EXISTS = "PRGR-110";
  protected static final String UA_DIR = "useractions";
  protected static final String JSONOUTPUT_DIR = "jsonoutput";
  protected static final String CHECKPT_BASE_DIR = "chkbase";
  private static final String SSHKEY_PLUGIN = "sshkey";
  private static final String AUTH_LOG_LEVEL = "auth_log_level";
  private static final String MANDATORY_BUG_NUM235_ROLLBACK = "37073604";
  private int MAX_ARGS_SIZE_SSHKEY_PLUGIN = 5;
  private int MAX_ARGS_SIZE_RESTAUTH_PLUGIN = 6;
  protected static final String COMMA = ",";
  protected static final String EMPTY_STRING = "";
  protected static final String COLON = String.valueOf(':');
  protected static final String UNDERSCORE = String.valueOf('_');
  protected static final String SEMICOLON = String.valueOf(';');
  private static final String PROFILE_DIR = "profiles";
  private static final String PROFILE_FILE = "profile.xml";
  private static final int NULL_PORT = 0;
  protected static final int ONE_MIN_IN_MILLISEC = 60000;
  protected static final int REQ_TRANSFER_PORTS = 6;
  protected static final int TEN_NUMBER = 10;
  protected static final String DBPROC_PREFIX = "ora_pmon_";
  static final String ALLNODES = "d<9sv0us_2s79l6u+v";
  static final String RHPHELPER_ARGS_DELIM = "#_#_#";
  private final String RHPCAUTH_PACKAGE = "oracle.cluster.impl.remote.rhpcauth";
  private final String PKG_ARG = "auth_package";
  private static ConcurrentHashMap<String, String> clusterGUIDMap = new ConcurrentHashMap<String, String>();
  static final String EXECUTE_RHPHELPER = "executeRHPHelper";
  protected HashMap<String, String> m_authArgsMap;
  protected static Map<String, Boolean> m_sharedPathMap = new HashMap<String, Boolean>();
  protected static ConcurrentHashMap<String, ClientInfoMap> s_clientToClientInfosMap = new ConcurrentHashMap<String, ClientInfoMap>();
  protected static ConcurrentHashMap<String, ReentrantLock> s_clientInfoLockMap = new ConcurrentHashMap<String, ReentrantLock>();
  protected static ConcurrentHashMap<String, List<String>> s_rhpbootDirCleanupMap = new ConcurrentHashMap<String, List<String>>();
  protected GridHomeFactory.RHPMode m_mode = null;
  private final String FPPCS_CLI_CLASSPATH = "/fpp/home/fppcs/classes:/fpp/home/fppcs/lib/*:/fpp/home/fppcs/bcfipslib/*";
  private final String FPPCS_CLI_CLASS = "com.oracle.fppcs.dataplane.fppcscli.FppcsCli";
  private static final String METHOD_NOT_FOUND_MSG_PATTERN = "(.*)RHPHELP(.*)_main-(.*)-method-(.*)-not-supported(.*)";
  private String m_dynOpsDestPath = null;
  private String m_dynOpsSetupNode = null;
  private Version m_dynOpsVer = null;
  protected Map<String, List<String>> m_superSetMap = new HashMap<String, List<String>>();
  public final String RHPC_AUTH_PARAMS = "parameters";
  public final String RHPC_AUTH_ARGS = "arguments";
  public final String CLIENT_INFO = "clientinfo";
  public final String SITE_USER = "siteuser";
  public final String DYNAMIC_OPS_PATH = "dynamicopspath";
  public final String PLSNR_HOST_PORT = "plsnrhostport";
  public final String RHPC_AUTH_PLUGIN = "rhpcauth";
  public final String REST_AUTH_PLUGIN = "restauth";
  public final String RHPC_SSHKEY_PLUGIN = "sshkey";
  public final String SSH_RETRY_MAXWAIT = "ssh_retry_timeout";
  public final String CMD_UID_LIST = "cmd_uid_list";
  public final String FPPCS_PROPS = "FPPCS_PROPS";
  private static final String FPPCSPROP_UPGR_CHECKS = "ignoreUpgradeChecks";
  public OperationException m_precheckException = null;

  // Maps FPPCS property arguments to the matching grid home options
  private static final Map<String, String> s_fppcsPropArgsMap = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER)
  {
    {
      // Keys match ignoring case, because the TreeMap uses CASE_INSENSITIVE_ORDER.
      put("skipChecks-cvuprecheck", GridHomeOption.SKIPCVUPRECHECK.toString());
      put("skipChecks-cvupostcheck", GridHomeOption.SKIPCVUPOSTCHECK.toString());
      put("skipChecks-datapatch", GridHomeOption.SKIPDPCHECKS.toString());
      put("ignoreChecks-cvuprecheck", GridHomeOption.IGNORECVUPRECHECK.toString());
      put("ignoreChecks-cvupostcheck", GridHomeOption.IGNORECVUPOSTCHECK.toString());
      // The ignoreUpgradeChecks keys give the same options as the matching ignoreChecks keys.
      put("ignoreUpgradeChecks-cvuprecheck", GridHomeOption.IGNORECVUPRECHECK.toString());
      put("ignoreUpgradeChecks-cvupostcheck", GridHomeOption.IGNORECVUPOSTCHECK.toString());
    }
  };

  public final String EXCLUDE_FILE_RHP = "crs/install/install_gi.excl";
  public final String EXCLUDE_FILE_GI = "crs/install/install.excl";
  public final String EXCLUDE_FILE_DB = "rdbms/install/install.excl";
  private static final String RHPBOOT_META_FILE = ".rhpbootmeta";
  protected static final String RHPBOOT_INCL_PATH = "srvm/admin/rhpboot.incl";
  protected static final int MIN_CMD_WAIT_TIME = 360;
  protected Map<String, String> m_dbRoleMap = new HashMap<String, String>();

  public BaseOperationImpl(GHOperationCommonImpl ghOpCommImpl, MessageBundle msgBndl, String params, String args)
                              throws OperationException
  {
    m_msgBndl = msgBndl;

    // A null ghOpCommImpl leaves m_containerType null, so isGHS, isGHC and isRepositoryAvailable
    // all return false. It also leaves m_noContainer false, so the constructor later takes the
    // progress-listener registration path.
    if (ghOpCommImpl == null)
    {
      try
      {
        GridHomeFactory ghFact = GridHomeFactory.getInstance();
        m_mode = ghFact.getRHPMode();
        m_isNOGIModeEnabled = ghFact.isNOGIModeEnabled();
        
        m_cancelOp   = new CancelOperation(null);
      }
      catch (SoftwareModuleException sme)
      {
        Trace.out("failed to determine RHP mode %s : %s",
                        new Object[]{sme.getClass().getSimpleName(), sme.getMessage()});
        throw new OperationException(sme);
      }
    }
    else if (ghOpCommImpl.getContainerType() == GHOperationCommonImpl.ContainerType.API)
    {
      m_ghOpCommonImpl = ghOpCommImpl;
      m_repository    = m_ghOpCommonImpl.getRepository();
      m_containerType = ghOpCommImpl.getContainerType(); 
      m_ghs = ghOpCommImpl.getGridHomeServer();
      m_noContainer      = true;
    }
    else
    {
      m_ghOpCommonImpl = ghOpCommImpl;

      m_containerType = ghOpCommImpl.getContainerType();
      
      m_serverCommon  = ghOpCommImpl.getServerCommon();
      m_ghs = ghOpCommImpl.getGridHomeServer();
      m_ghc = ghOpCommImpl.getGridHomeClient();
      m_GHMBeanCommon = ghOpCommImpl.getGHMBeanCommon();

      // For container types other than API, the repository comes through the server common, so
      // getServerCommon must not return null here.
      m_repository    = m_serverCommon.getRepository();

      m_clusterGUID = ghOpCommImpl.getClusterGUID();
      m_BcOp = m_ghOpCommonImpl.getBaseCommonOperation();
      m_cancelOp   = m_ghOpCommonImpl.getCancelOperation();
      m_isNOGIModeEnabled = ghOpCommImpl.isNoGIModeEnabled();
      try
      {
        GridHomeFactory ghFact = GridHomeFactory.getInstance();
        m_mode = ghFact.getRHPMode();
      }
      catch (SoftwareModuleException sme)
      {
        Trace.out("failed to determine RHP mode %s : %s",
                        new Object[]{sme.getClass().getSimpleName(), sme.getMessage()});
        throw new OperationException(sme);
      }
    }

    try
    {
      m_rhpDeployOptions = RHPDeployOptions.getInstance();
    }
    catch(SoftwareModuleException sme)
    {
        Trace.out("failed to initialize RHPDeployOptions due to %s : %s", 
          new Object[]{sme.getClass().getSimpleName(), sme.getMessage()});
        throw new OperationException(sme);
    }

    try
    {
      // Both maps must be built before any getArgValue or getParamValue call below, because those
      // calls read the maps directly.
      m_argsMap   = processArgs(args);

      m_paramsMap = processParameters(params);
    }
    catch (InvalidActionArgumentException e)
    {
      throw new OperationException(e);
    }


    // Only the presence of the option matters. Its value is ignored.
    m_isCapSOutput = getArgValue(GridHomeOption.S.toString()) != null 
                  || getArgValue(GridHomeOption.INTERNAL.toString()) != null;
    m_isJsonOutput = getParamValue(InternalParameter.JSON.toString()) != null;

    /* If temp loc can't be obtained, don't throw an exception, ignore it */
    if (m_containerType == GHOperationCommonImpl.ContainerType.GHS)
    {
      try // set the temp location to internal param only if container type is GHS
      {
        String tempLoc = m_ghs.getTempLocation(); 
        // A null or empty temp location leaves TEMP_LOC unset. Failures are only traced, so the
        // constructor still completes.
        if (tempLoc != null && !tempLoc.isEmpty())
        {
          Trace.out("setting the temp loc to internal param");
          setParameter(InternalParameter.TEMP_LOC.toString(), m_ghs.getTempLocation());
        }
      }
      catch (GridHomeServerException ghse)
      {
        Trace.out("ignoring exception " + ghse.getMessage());
      }
    }

    String isDirect = getParamValue(InternalParameter.IS_DIRECT_ACCESS.toString());
    // The match is case-sensitive: only "TRUE" enables this, and "true" does not.
    m_isNoRHPC = (isDirect != null && isDirect.equals("TRUE")) ? true : false;
    Trace.out("Is direct access " + isDirect + " bool " + m_isNoRHPC);

    // On the server, set m_isNoRHPC to true for the rhpcauth plugin,
    // otherwise decide from the site
    String auth = getArgValue(GridHomeOption.AUTH_PLUGIN.toString());
    // On the server, the value derived from IS_DIRECT_ACCESS above is always replaced, either by
    // the auth plugin check or by the site lookup.
    if (m_containerType == GHOperationCommonImpl.ContainerType.GHS)
    {
      if ((auth != null) && (auth.equals(RHPC_AUTH_PLUGIN))) {
        m_isNoRHPC = true;
      }
      else {
        m_isNoRHPC = isNoRHPCSiteSite();
      }
    }
    Trace.out("m_isNoRHPC : " + m_isNoRHPC);

    m_eval = getArgValue(GridHomeOption.EVAL.toString()) != null;
    m_preupg = getArgValue(GridHomeOption.PREUPG.toString()) != null;

    boolean isScheduled = getArgValue(GridHomeOption.SCHEDULE.toString()) != null;
    // Setting this parameter makes the check below skip listener registration, because
    // Boolean.valueOf("true") is true.
    if (isScheduled) {
      setParameter(InternalParameter.IS_SCHEDULED_OPERATION.toString(), "true");
    }

    if (! m_noContainer)
    {
      String isScheduledOperation = getParamValue(InternalParameter.IS_SCHEDULED_OPERATION.toString());
      Trace.out("isScheduledOperation " + isScheduledOperation);
      if (isScheduledOperation == null || !Boolean.valueOf(isScheduledOperation)) 
      {
        Trace.out("Register RHP progress listener for non-scheduled operation"); 
        registerRHPProgressListener(); 
      }

      // The listener is fetched even when registration was skipped, so m_plsnr may be null here.
      m_plsnr = getProgressListener();
      if (m_plsnr != null)
      {
        m_plsnr.setListenerOpUID(getParamValue(InternalParameter.PLSNRUID.toString()));
      }
    }
    else
    {
      try
      {
        String lsnrFile = getParamValue(InternalParameter.PLSNRFILE.toString());

        File outputFile = null;

        // When no listener file is given, output goes to rhpapi.out in the JVM temp directory, for
        // example /tmp/rhpapi.out.
        if (lsnrFile == null)
        {
          String tmpDir = System.getProperty ("java.io.tmpdir");

          // Fall back to "/tmp" when java.io.tmpdir is not set
          if (tmpDir == null)
          {
            tmpDir = "/tmp";
          }

          outputFile = new File(tmpDir + File.separator + "rhpapi.out");
        }
        else
        {
          outputFile = new File(lsnrFile);
        }
 
        m_plsnr = new ProgressListenerImpl(outputFile);
      }
      catch (ProgressListenerException ple)
      {
        throw new OperationException(ple);
      }
    }
  }

  /**
   * This map is static and shared by all instances, with one PortInformation per key.
   */
  protected static ConcurrentHashMap<String, PortInformation> m_portInfoMap = new ConcurrentHashMap<String, PortInformation>();

  // Port information guarded by a lock
  protected class PortInformation
  {
    /**
     * portsInfo is a plain HashMap that maps port numbers to timestamps, so this lock must be held
     * while reading or changing it.
     */
    ReentrantLock ren_lock = new ReentrantLock();

    Map<Integer, Timestamp> portsInfo = new HashMap<Integer, Timestamp>();

    public PortInformation()
    {
    }
  }

  // Runs the id command on the target node to verify SSH user and password authentication
  private void checkSSHConnectivity(String targetNode) throws OperationException
  {
    Trace.out("running the id command to test user and password authentication " + targetNode);
    try
    {
      RemoteFactory rf = RemoteFactory.getInstance();
      RemoteUserInfo uinfo = getRemoteUserInfo();
      String cmd = "/usr/bin/id";
      Trace.out("Executing id command ...");
      RemoteArgs remArgs = new RemoteArgs(uinfo);
      ExecCommandNoUserEq execCmd = rf.getExecCommandNoUserEq(remArgs);
      Map<String, CommandResult> resultMap = execCmd.runCmd(cmd, new String[0], new String[0],
                                                            new String[]{targetNode}, 36000);
      String[] resultStr = resultMap.get(targetNode).getResultString();
      if (resultStr == null || resultStr.length < 1)
      {
        String errString = resultMap.get(targetNode).getErrorString();
        throw new OperationException(PrCfMsgID.REMOTE_EXECUTION_ERROR, targetNode,
                                     errString != null ? errString : "");
      }
    }
    catch (CompositeOperationException | InvalidArgsException | ExecException e)
    {
      String errMsg = e.getMessage();
      Trace.out("Command failed during execution " + errMsg);
      m_isSSHWrongPassword = true;
      String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt)
                          .getMessage(PrGtMsgID.VERIFY_SSH_CONNECTIVITY_FAILED, true);
      throw new OperationException(errorMsg, e);
    }
  }

  public static Map<String, String> processArgs(String args) throws InvalidActionArgumentException 
  {
    return ServerCommon.processArgs(args);
  }

  public static String pwdFilterForArgs(String args)
  {
    return GHCommonUtils.pwdFilterForMap(args);
  }

  public static Map<String, String> processParameters(String params)
  {
    return ServerCommon.processParameters(params);
  }

  protected Map<String, String> getArgumentsMap()
  {
    return m_argsMap;
  }

  protected String getArgValue(String arg)
  {
    // Returns null when the option was not supplied. Many callers treat a non-null result as the
    // option being set.
    return m_argsMap.get(arg);
  }

  protected void setArgument(String key, String value)
  {
    m_argsMap.put(key, value);
  }

  /**
   * Failures from an unmodifiable map or a null key are only traced, so removing an argument never
   * throws.
   */
  protected void removeArgument(String key)
  {
    try
    {
      m_argsMap.remove(key);
    }
    catch (UnsupportedOperationException uoe)
    {
      Trace.out(uoe.getClass().getName());
      Trace.out(uoe);
    }
    catch (NullPointerException npe)
    {
      Trace.out(npe.getClass().getName());
      Trace.out(npe);
    }
  }

  protected String argumentsToString()
  {
    return m_argsMap.toString();
  }

  protected String getParamValue(String param)
  {
    return m_paramsMap.get(param);
  }

  protected void setParameter(String key, String value)
  {
    // A null value is ignored and any existing value is kept. Use removeParameter to clear a key.
    if(value!=null){
    m_paramsMap.put(key, value);
  }
  }

  protected void removeParameter(String key)
  {
    m_paramsMap.remove(key);
  }

  protected String parametersToString()
  {
    return m_paramsMap.toString();
  }

  protected Map<String, String> getParametersMap()
  {
    return m_paramsMap;
  }

  protected boolean isRepositoryAvailable()
  {
    // Only GHC, and a container type that was never set, report that no repository is available.
    return m_containerType == GHOperationCommonImpl.ContainerType.GHS || m_containerType == GHOperationCommonImpl.ContainerType.API ||
                                                          m_containerType == GHOperationCommonImpl.ContainerType.NONE; 
  }

  public boolean isEvalCMD()
  {
    return m_eval;
  }

  public boolean isPreUpgrade()
  {
    return m_preupg;
  }

  protected boolean isUserActionFilesAvailable()
  {
    // User action files are available on the server and under the API container.
    return m_containerType == GHOperationCommonImpl.ContainerType.GHS || m_noContainer;
  }

  protected boolean isGHC()
  {
    return m_containerType == GHOperationCommonImpl.ContainerType.GHC;
  }

  protected boolean isGHS()
  {
    return m_containerType == GHOperationCommonImpl.ContainerType.GHS;
  }

  protected String invokeRHPS(ServerProxy.ServerMethod method) throws OperationException
  {
    // The maps are converted to strings at call time, so parameters and arguments must be set
    // before this call to reach the server.
    return m_ghOpCommonImpl.invokeRHPS(parametersToString(), argumentsToString(), method);    
  }

  protected String invokeRHPS(ServerProxy.ServerMethod method, String file) throws OperationException
  {
    return m_ghOpCommonImpl.invokeRHPS(parametersToString(), argumentsToString(), method, file);    
  }

  protected String invokePeerRHPS(String ghsName, PeerServerProxy.PeerServerMethod method) throws OperationException
  {
    return m_ghOpCommonImpl.invokePeerRHPS(parametersToString(), argumentsToString(), ghsName, method);    
  }

  protected String invokePeerRHPS(String ghsName, PeerServerProxy.PeerServerMethod method, String parameters, String arguments) throws OperationException
  {
    return m_ghOpCommonImpl.invokePeerRHPS(parameters, arguments, ghsName, method);    
  }

  protected String invokeRHPC(String ghcName, ClientProxy.ClientMethod method) throws OperationException
  {
    // A non-null result from skipRHPC means the client call is skipped, and that value is returned
    // in place of the client's result.
    String toSkipRHPC = skipRHPC(ghcName, method);
 
    // if the client call is to be skipped, return the no op value from here
    if (toSkipRHPC != null) 
    {
      return toSkipRHPC;
    }

    return m_ghOpCommonImpl.invokeRHPC(parametersToString(), argumentsToString(), ghcName, method);    
  }

  protected String invokeRHPC(String ghcName, ClientProxy.ClientMethod method, String args) throws OperationException
  {
    String toSkipRHPC = skipRHPC(ghcName, method);
    
    // if the client call is to be skipped, return the no op value from here
    if (toSkipRHPC != null) 
    {
      return toSkipRHPC;
    }

    // The extra args are passed along with the converted argument and parameter maps, not in place
    // of them.
    return m_ghOpCommonImpl.invokeRHPC(parametersToString(), argumentsToString(), ghcName, method, args);    
  }
 
  /**
   * Determines whether an rhpctl eval command for a client can be answered
   * without calling the client. Returns a success payload when the client
   * version is older than 12.2.0.2, otherwise null.
   * 
   * @param ghcName Name of the gridhome client site
   * @param method specifies the client rhp method
   */
  private String skipRHPC(String ghcName, ClientProxy.ClientMethod method) throws OperationException {
    String payload=null;
    try {
      // Three conditions must all hold for a skip: the method allows skipping eval, the command is
      // an eval, and no SMARTMOVE argument was given. Otherwise null is returned and the client is
      // called as usual.
      if (!method.skipEval() || !isEvalCMD() || getArgValue(GridHomeOption.SMARTMOVE.toString()) != null) {
        return payload;
      }
      SiteFactory sfact = SiteFactory.getInstance(m_repository);
      Site ghcSite = sfact.fetchSite(ghcName);
      String ghcVersion = ghcSite.getghcVersion();
      Trace.out("client version = " + ghcVersion);      
      if (ghcVersion == null || !Version.isPre12202(Version.getVersion(ghcVersion))) {
        return payload;
      }  
      // eval on an older client: report it and return success
      String msg = m_msgBndl.getMessage("1775" , false, 
                             new String[]{OptConstants.EVAL_OPTION, ghcName, ghcVersion});
      writeMessage(msg);
      // An empty success payload stands in for the client's reply. A null return means the client
      // still has to be called.
      payload = GridHomeActionResult.genSuccessOutput(new String[] { });
    } catch (RepositoryException | ConfigurationException| SiteException | EntityNotExistsException e) {
      Trace.out("%s while validating client site version: %s" , e.getClass().getSimpleName() , e.getMessage());
      throw new OperationException(e);
    }
    return payload;
  }

  protected String invokeRemoteRHP(String clientName, RemoteProxy.RemoteMethod method) throws OperationException {

    try {
      SiteFactory sfact = SiteFactory.getInstance(m_repository);
      Site siteOb = sfact.fetchSite(clientName);

      if(siteOb.getSiteType() == SiteType.GHC) {
        Trace.out("Site Type is GHC");
        return m_ghOpCommonImpl.invokeRHPC(parametersToString(), argumentsToString(), clientName, method);
      } else if (siteOb.getSiteType() == SiteType.PEERRHPS) {
        Trace.out("Site Type is PeerRHPS");
        return m_ghOpCommonImpl.invokePeerRHPS(parametersToString(), argumentsToString(), clientName, method);
      } else {
        // Nothing to be done for other site types
        Trace.out("For other site types No-OP now , to be filled in later");
        return null;
      }
    } catch (RepositoryException | SiteException | EntityNotExistsException e) {
      Trace.out("Exception in querying the SiteType");
      String errorMsg = MessageBundle.getMessageBundle(
        MessageBundleList.FacilityList.PrGt).getMessage(
        PrGtMsgID.FETCH_REPO_INFO_FAILED, true);
      throw new OperationException(errorMsg, e);
    }
  }
  
  // Gate Operation
  protected void gateOperation() throws OperationException
  {
    String msg;
    String retVal = null;

    Trace.out("gateOperation: make sure that the cmd is allowed to run");

    // get the user that is running this CLI command
    String userName = getParamValue(InternalParameter.USERNAME.toString());

    // With no container, only local ownership is checked. The method returns here, before user
    // authentication and before any server gate check.
    if (m_containerType == GHOperationCommonImpl.ContainerType.NONE) {
      try {
        String verb = getParamValue(InternalParameter.RHPCTL_CMDLINE_VERB.toString());
        String noun = getParamValue(InternalParameter.RHPCTL_CMDLINE_NOUN.toString());
        String crsUser = new Util().getCRSUser();
        boolean throwError = true;
        String dbUser  = null;
        // On Windows any user passes this local check.
        if (GHCommonUtils.isWindows()) {
          throwError = false;
        } else {
          // move database is also allowed for the owner of the destination home

          if (verb.equals("move") && noun.equals("database") &&
                !crsUser.trim().equals(userName)) {
            String home = getArgValue(GridHomeOption.DESTHOME_PATH.toString());
            try {
              dbUser = new Util().getOracleUser(home, null) ;
            } catch (UtilException e) {
              Trace.out("exception while getting oracle user " + e.getMessage());
              RemoteFactory remoteFactory = RemoteFactory.getInstance();
              // If the Oracle user of the home cannot be found, the owner of the home's bin/oracle
              // file on the local host is used instead.
              dbUser = remoteFactory.getFileOwner(home + "/bin/oracle", new Util().getLocalHostName(),  null);
            }
            // A null or empty owner never grants access.
            if (dbUser != null && !dbUser.isEmpty() && dbUser.trim().equals(userName)) {
              throwError = false;
            }
          }
          else if (crsUser.trim().equals(userName))
            throwError = false;
        }
  
        if (throwError) {
          Trace.out("gateOperation: RHPMode.LOCAL the command is not allowed to run");
          msg = m_msgBndl.getMessage("1162", true, new Object[]{userName});
          throw new OperationException(msg);
        }
        Trace.out("gateOperation: RHPMode.LOCAL the command is allowed to run");
      return;
      } catch (UtilException |InvalidArgsException | CompositeOperationException| ExecException e) {
        String errorMsg = MessageBundle.getMessageBundle(
                     MessageBundleList.FacilityList.PrGt).getMessage(
                     PrGtMsgID.VERIFY_OPERATION_FAILED, true);
         throw new OperationException(errorMsg, e);
       }
    }
    //
    // A command is a peer command when it comes from another cluster, names
    // this cluster as its server, or resumes a standby. Peer commands skip
    // the user authentication below.
    //
    boolean peerCmd = false;
    String clusterNameAlias = null;
    String serverName = getArgValue(GridHomeOption.SERVER.toString());
    // In No-GI mode peerCmd stays false, so authentication below always runs.
    if (!m_isNOGIModeEnabled) {
      try {
        if (isGHC()) {
          try {
            GridHomeFactory ghFact = GridHomeFactory.getInstance();
            GridHomeClient ghc =  ghFact.getGridHomeClient();
            clusterNameAlias = ghc.getClusternameAlias(); 
            Trace.out("Alias => " + clusterNameAlias);
          } catch (GridHomeClientException | NotExistsException e) {
            String errorMsg = MessageBundle.getMessageBundle(
                                MessageBundleList.FacilityList.PrGt).getMessage(
                                PrGtMsgID.VERIFY_OPERATION_FAILED, true);
            throw new OperationException(errorMsg, e);
          }catch(SoftwareModuleException e){
            String errorMsg = MessageBundle.getMessageBundle(
                                MessageBundleList.FacilityList.PrGt).getMessage(
                                PrGtMsgID.VERIFY_OPERATION_FAILED, true);
            throw new OperationException(errorMsg, e);
          }
        }
         
        // On a client with a cluster name alias the command never counts as a peer command.
        if (clusterNameAlias == null || clusterNameAlias.isEmpty()) {
          String isStandbyResume = getParamValue(InternalParameter.IS_STANDBY_RESUME.toString());
          boolean isResume = isStandbyResume != null && isStandbyResume.equals("true");
          // The local cluster name is compared to the CLUSTERNAME parameter ignoring case. The
          // server name is compared to it with case.
          peerCmd = !new ClusterUtil().getClusterName().equalsIgnoreCase(getParamValue(InternalParameter.CLUSTERNAME.toString())) ||
                    (serverName != null && serverName.equals(getParamValue(InternalParameter.CLUSTERNAME.toString()))) ||
                    isResume;
        }
      } catch (ClusterUtilException e) {
        Trace.out("ClusterUtilException: %s" , e.getMessage());
        String errorMsg = MessageBundle.getMessageBundle(
                            MessageBundleList.FacilityList.PrGt).getMessage(
                            PrGtMsgID.VERIFY_OPERATION_FAILED, true);
        throw new OperationException(errorMsg, e);
      }
    } 

    // non-peer commands need the auth response of the user
    if (!peerCmd) {
      // Complete the auth response for the user
      String isScheduledOperation = getParamValue(
                    InternalParameter.IS_SCHEDULED_OPERATION.toString());
      // Any non-empty value marks a scheduled operation, whatever the value is.
      if (isScheduledOperation != null && !isScheduledOperation.isEmpty()) {
        try {
          // scheduled operations authenticate as the current user
          userName  = new Util().getCurrentUser();
        } catch (UtilException e) {
          String errorMsg = MessageBundle.getMessageBundle(
          MessageBundleList.FacilityList.PrGt).getMessage(
          PrGtMsgID.VERIFY_OPERATION_FAILED, true);
          throw new OperationException(errorMsg, e);
        }        
      }

      String restClient = getParamValue(InternalParameter.REST_CLIENT.toString());
      // This check runs after the scheduled-operation one, so when both are set the rest client
      // name is the one authenticated.
      if (restClient != null && !restClient.isEmpty()) { 
        Trace.out("Authenticating a rest client : %s", restClient);  
        userName = restClient; 
      }  
      
      String authKey = getParamValue(InternalParameter.AUTHKEY.toString());
      UserAuthElem userAuthElem = new UserAuthElem(userName, authKey);
      
      Trace.out("Completing auth. for " + userName);
  
      // No-GI mode authenticates against local files and returns right away. It never reaches the
      // server gate below.
      if (m_isNOGIModeEnabled) {
        Trace.out("No-GI doing local file based authentication");
        try {
          if (!new UserAuthImplNoGI().completeAuthResponse(userAuthElem))
          {
            msg = m_msgBndl.getMessage(PrGhMsgID.NO_GI_USER_AUTHORIZATION_FAILED, true);
            throw new OperationException(msg);
          }
        } catch (GridHomeActionException e) {
          Trace.out("%s: %s" , e.getClass().getSimpleName() , e.getMessage());
          String errorMsg = MessageBundle.getMessageBundle(
          MessageBundleList.FacilityList.PrGt).getMessage(
          PrGtMsgID.VERIFY_OPERATION_FAILED, true);
          throw new OperationException(errorMsg, e);
        }
        Trace.out("gateOperation: NoGI the command is allowed to run");
        return;
      }
        // This is the same message 1162 the local ownership check uses for a rejected user.
        if (!new UserAuthImpl().completeAuthResponse(userAuthElem)) {
          msg = m_msgBndl.getMessage("1162", true, new Object[]{userName});
          throw new OperationException(msg);
        }
    }
        
    // The cluster GUID has to be set before invokeRHPS so that it travels with the parameters to
    // the server.
    if (m_containerType == GHOperationCommonImpl.ContainerType.GHC) {
      // pass the cluster GUID on to the server
      setParameter(InternalParameter.CLUSTER_GUID.toString(), m_clusterGUID);
      
      retVal = invokeRHPS(ServerProxy.ServerMethod.GATE_OPERATION);
      
      try {
        GridHomeActionResult result = new GridHomeActionResult(retVal);
        if (result.isSuccess()) {
          // On success the server's output is taken as a temp location and stored on the client. A
          // failure to store it is only traced. The gate result itself is checked again below.
          String tempLoc = result.getAllOutputs();
          if (tempLoc != null) {
            try {
              GridHomeFactory ghFact = GridHomeFactory.getInstance();
              GridHomeClient ghc =  ghFact.getGridHomeClient();
              Trace.out("setting the temp Loc in client res " + tempLoc);
              ghc.setTempLocation(tempLoc);
            } catch (NotExistsException e){
              Trace.out("ignore exception for setting temploc " + e.getMessage());
            } catch (SoftwareModuleException se) {
              Trace.out("ignore exception for setting temploc " + se.getMessage());
            }
          }
        }
      } catch (GridHomeActionException ge) {
        Trace.out("ignore exception for setting temploc " + ge.getMessage());
      }
    } else
      try {
        // gate check executed on the server
        retVal = m_serverCommon.gateOperation(parametersToString(), argumentsToString());

       } catch (ClientDisabledException e) {
        Trace.out("ClientDisabledException: " + e.getMessage());
        String errorMsg = MessageBundle.getMessageBundle(
                             MessageBundleList.FacilityList.PrGt).getMessage(
                             PrGtMsgID.VERIFY_OPERATION_FAILED, true);
         throw new OperationException(errorMsg, e);
      } catch (ClientDisabledCheckException e) {
        Trace.out("ClientDisabledCheckException: " + e.getMessage());
        String errorMsg = MessageBundle.getMessageBundle(
                            MessageBundleList.FacilityList.PrGt).getMessage(
                            PrGtMsgID.VERIFY_OPERATION_FAILED, true);
        throw new OperationException(errorMsg, e);
      }
    
    // A null result means the command is allowed.
    if (retVal != null) {
      try {
        GridHomeActionResult result = new GridHomeActionResult(retVal);
        if (!result.isSuccess()) {
          // When the gate fails, the result's outputs become the exception message.
          throw new OperationException(result.getAllOutputs());
        }
      } catch (GridHomeActionException e) {
        Trace.out("GridHomeActionException: " + e.getMessage());
        String errorMsg = MessageBundle.getMessageBundle(
                            MessageBundleList.FacilityList.PrGt).getMessage(
                            PrGtMsgID.VERIFY_OPERATION_FAILED, true);
        throw new OperationException(errorMsg, e);
      }
    }

    Trace.out("gateOperation: the command is allowed to run");
    return;
  }    

  /* Checks whether the user may perform the operation type on the
   * holder type. The check is skipped in SIDB mode.
   */
  protected String validateUserPrivs(String opType, String holderType) throws OperationException {
    String retVal = null;
    
    // SIDB mode always reports success without any privilege check.
    if(m_mode == GridHomeFactory.RHPMode.SIDB){
      Trace.out("skip check for SIDB mode");
      return GridHomeActionResult.genSuccessOutput(new String[] { });
    }
    Trace.out("Checking user has privilege to perform operation");  
    if (m_containerType == GHOperationCommonImpl.ContainerType.GHC) {
      ServerProxy proxy = null;
      OperationException oe = null;
      try {
        // on a client, ask the server
        proxy = m_ghOpCommonImpl.connect();
        // The two type names and the four values must stay in the same order and count. The server
        // method is looked up by these types.
        return proxy.invokeAction(ServerProxy.ServerMethod.VALIDATE_USER_PRIVS.toString(),
                  new Object[] { parametersToString() , argumentsToString() , opType, holderType },
                  new String[] { "java.lang.String" , "java.lang.String" , "java.lang.String","java.lang.String"});
       } catch (GridHomeClientException |OperationException e) {
         Trace.out("%s: %s",
         e.getClass().getSimpleName() , e.getMessage());
         oe = new OperationException(e);
       } finally {
         closeServerProxy(proxy, oe);
       }
    } else {
      Trace.out("Performing GHS actions for GHC");
      // On the server side the privileges are checked directly, without a proxy.
      retVal = validateUserPrivsInternalRHPS(opType, holderType);
    }
    return retVal;
  }
  
  void validateUserRoleForUA( WCInfo wcInfo) throws OperationException {
    Trace.out("Validating user roles for root or non-root user actions.");
    String dstImgtype = wcInfo.getImageType();
    // With no image type on the destination working copy, no user-action privilege check happens.
    if (dstImgtype != null && !dstImgtype.trim().isEmpty()){
      Trace.out("dstImgtype: "+dstImgtype);
      String retVal;
      try {
        List<UserActionGetter> uaInfoList = wcInfo.getAllUserActionList(UserActionOperationType.MOVE_DATABASE);
        Trace.out("User actions in the WC: "+uaInfoList.size());
        // The check runs only when there are move-database user actions. An empty list passes
        // without contacting anyone.
        if (uaInfoList.size() > 0) {
          // The image type goes in as an argument before validateUserPrivs, because the arguments
          // are sent with the privilege check. The argument stays set after this method returns.
          setArgument(GridHomeOption.IMAGETYPE.toString(), dstImgtype);
          retVal = validateUserPrivs(OperationAccess.OperationType.EXECUTE_USERACTION.toString(),
                HolderType.IMAGETYPE.toString());
          GridHomeActionResult result = new GridHomeActionResult(retVal);
          if (!result.isSuccess()) {
              // On failure the output lines are joined with the platform line separator to form
              // the exception message.
              throw new OperationException(Utils.strArrToString(result.getOutput(),System.lineSeparator()));
          } else {
            Trace.out("User has rights to execute user actions");
          } 
        }
      } catch (GridHomeActionException e) {
        Trace.out("GridHomeActionException: " + e.getMessage());
        throw new OperationException(e);
      }
    } else {
      Trace.out("There is no imagetype associated to dest wc");
    }
  }
	
	
	
	/**
	 * This method validates the operation permissions of the user
	 * @param opType
	 *      : type of the operation
	 * @param holderType
	 *      : type of the holder (image or image type or working copy)
	 * @return : success output, or an exception status with the output when the user lacks privileges
	 * @throws OperationException
	 *      : custom exception
	 */
	private String validateUserPrivsInternalRHPS(String opType, String holderType) throws OperationException {
        
        if (m_noContainer) {
            return GridHomeActionResult.genSuccessOutput();
        }

        // Step 1: Init
        String initialUserName = getParamValue(InternalParameter.USERNAME.toString());
        String clusterName = getParamValue(InternalParameter.CLUSTERNAME.toString());
        String userName = initialUserName;
        
        Trace.out("initial user name is " + initialUserName);
        Trace.out("cluster name is " + clusterName);
        Trace.out("opType: " + opType + " holderType:" + holderType);
        
        try {
        	
        	// Step 2: Check client argument
        	final String client = getArgValue(GridHomeOption.CLIENT.toString());
        	if(opType.equals(OperationAccess.OperationType.IMPORT_IMAGE.toString())){
        		// with the CLIENT option, the RHP Server's cluster name is used
        		if((client != null) && (!client.isEmpty())){
        			clusterName = m_rhpDeployOptions.getClusterName();
        		}
        	}
        	boolean isAllow = false;
        	

        	OperationAccess opAcc = new OperationAccess(m_repository);
        	List<ACE> objACEList = null;
        	
        	String targetCluster;
        	try {
        	    targetCluster = this.getTargetCluster(); 
        	}
        	catch (OperationException oe) {
        	    // use standalone cluster name by default
        	    targetCluster = clusterName;
        	}
        	
    		Trace.out("RHPS name is %s", m_rhpDeployOptions.getClusterName());
    		Trace.out("Target cluster name is %s", targetCluster);
    		
        	// A target other than the server's own cluster needs a client access check
        	if (!m_rhpDeployOptions.getClusterName().equalsIgnoreCase(targetCluster)) {

        	    SiteFactory sfact = SiteFactory.getInstance(m_repository);

        	    try {
        	    	if(OperationAccess.OperationType.EXECUTE_USERACTION.toString().equals(opType)){
        	    		if((client != null) && (!client.isEmpty())){
	            	        Trace.out("Operation type is EXECUTE_USERACTION");
	            	        
	            	        try{
	            	            OSUserFactoryImpl osuFact = new OSUserFactoryImpl(m_repository);
	            	            OSUser osuIssuingUser = osuFact.fetchUser(ServerCommon.getClientID(initialUserName, m_rhpDeployOptions.getClusterName()));
	    	        			String rhpsCrsUsr = m_rhpDeployOptions.getCRSUser();
	    	        			Trace.out("deployOptions crs user: %s", rhpsCrsUsr);
	    	        			String destHomeUser = getParamValue(InternalParameter.DESTHOMEOWNER.toString());
	    	        			if (rhpsCrsUsr.equals(userName)) {
	    	        				Site clientSite = sfact.fetchSite(client);
	    	        				String clientCrsUsr = clientSite.getCRSUser();
	    	        				Trace.out("clientCrsUsr: %s", clientCrsUsr);
	    	        				userName = (clientCrsUsr != null) ? clientCrsUsr : initialUserName;
	    	        			} else if (osuIssuingUser.isRestUser()) {
	    	        			    Trace.out("issuer is REST user");
	    	        				userName = initialUserName;
	    	        			} else if ((destHomeUser != null) && (!destHomeUser.isEmpty())) {
	    	        				userName = destHomeUser;
	    	        			} else {
          	                      // the user is neither the RHPS CRS user nor a REST user and didn't specify
          	                      // DEST_HOME_OWNER
    	        				userName = initialUserName;
    	        			}
    	        			Trace.out("Using username %s", userName);
	            	        }
	            	        catch(EntityNotExistsException e){
	            	            // expected when provisioning an RHPC
	            	            Trace.out("Caught %s, expected for RHPC prov. Setting username to %s", 
	            	                e.getClass().getSimpleName(), initialUserName);
	            	            userName = initialUserName;
	            	        }
	            	        catch (OSUserException | RepositoryException | UtilException ex) {
	            	            Trace.out("Exception %s:%s caught", ex.getClass().getSimpleName(), ex.getMessage());
	            	            throw new OperationException(ex);
	            	        }
        	    		}
        	    	}
        	    
                    Site site = sfact.fetchSite(targetCluster);

                    SiteType sType = site.getSiteType();
                
                    if (sType == SiteType.GHC) {
                    
                        objACEList = site.getACEList();
                        String clientOpt = getArgValue(GridHomeOption.CLIENT.toString());
                        Trace.out("Before forcing client option %s", clientOpt);
                        // we temporarily force the client option to be the same as the target cluster name in order
                        // to use OA.
                        this.setArgument(GridHomeOption.CLIENT.toString(), targetCluster.toUpperCase());
                        
                        isAllow = opAcc.allowOperation(
                           OperationAccess.OperationType.TARGET_CLUSTER, userName, clusterName, this.getArgumentsMap(), HolderType.SITE, objACEList);
                    
                        this.setArgument(GridHomeOption.CLIENT.toString(), clientOpt);
                    }
                    else {
                    	Trace.out("Skip GH_CLIENT_ACCESS check for sType %s", sType);
                    	isAllow = true;
                    }
        	    }
        	    // if the target site cannot be found, just proceed as normal
        	    catch (EntityNotExistsException enee) {
        	        isAllow = true;
        	    }

        	    if (!isAllow){       	
        		    //no privilege for the client site
        		    String status = GridHomeActionResult.generateStatus(GridHomeActionResult.ActionStatus.EXCEPTION);
        		    String output = GridHomeActionResult.generateOutput("PrGo", "1211", true, new String[]{userName});
        		    Trace.out("No privileges at client for user %s", output);
        		    return status + output;
        	    }
        	    Trace.out("User have privilage at Target cluster");
        	}
        	
        	// Both client and target have access privilege, now check specific ACEs
        	// on WC and image
            if (holderType != null && opType != null) {
 
                if (holderType.equals(HolderType.IMAGE.toString())) {
                	String imgName = this.getArgValue(GridHomeOption.IMAGE.toString());
                	if(imgName.equals("DEST_HOME_PATH_IMAGE")){
                		// no image in the repository, so only the operation itself is checked
                		isAllow = opAcc.allowOperation(
                				OperationAccess.OperationType.getEnumMember(opType),
                				userName, 
                				clusterName,
                				this.getArgumentsMap());
                		Trace.out("Operation type " + opType + " is allowed?: " + isAllow);
                		if(!isAllow){
                			String status = GridHomeActionResult.generateStatus(GridHomeActionResult.ActionStatus.EXCEPTION);
                			String output = GridHomeActionResult.generateOutput("PrGo", "1211", true, new String[]{userName});
                			Trace.out("No privileges for user " + output);
                			return status + output;
                		}
                		return GridHomeActionResult.genSuccessOutput();
                	}
                	ImageFactory ifact = ImageFactory.getInstance(m_repository);
                	Image img = ifact.fetchImage(imgName);
                	objACEList = img.getACEList();
                	
                } else if (holderType.equals(HolderType.IMAGETYPE.toString())) {
                    String imageTypeName = this.getArgValue(GridHomeOption.IMAGETYPE.toString());
                	ImageTypeFactory itfact = ImageTypeFactory
    					.getInstance(m_repository);
                	ImageType imageType = itfact.fetchImageType(imageTypeName);
                	objACEList = imageType.getACEList();
    			
                } else if (holderType.equals(HolderType.WORKINGCOPY.toString())) {
    	            WorkingCopyFactory wcfact = WorkingCopyFactory.getInstance(m_repository);
                	if(opType.equals(OperationAccess.OperationType.MOVE_DB.toString()) || opType.equals(OperationAccess.OperationType.MOVE_GI.toString()) || opType.equals(OperationAccess.OperationType.MOVE_PDB.toString())) {
                		// this is the move database case. For this, check both old and new workingcopy ACE 
	    	        	String wcName = this.getArgValue(GridHomeOption.OLDWORKINGCOPY.toString());
	    	        	if(wcName != null) {
		    	        	WorkingCopy wc = wcfact.fetchWorkingCopy(wcName);
		    	        	objACEList = wc.getACEList();
		    	        	isAllow = opAcc.allowOperation(
		    	        			OperationAccess.OperationType.MOVE_DB_SRC,
		                            userName, 
		                            clusterName,
		                            this.getArgumentsMap(),
		                            HolderType.getEnumMember(holderType),
		                            objACEList);
	    	        	}
	    	        	else {
	    	        		isAllow = opAcc.allowOperation(
			    	        		OperationAccess.OperationType.getEnumMember(opType),
			                        userName, 
			                        clusterName,
			                        this.getArgumentsMap());
	    	        	}
	    	        	wcName = this.getArgValue(GridHomeOption.NEWWORKINGCOPY.toString());
	    	        	if(isAllow && wcName != null) {
    	        			try {
    	    	        		WorkingCopy wc = wcfact.fetchWorkingCopy(wcName);
    	    	        		objACEList = wc.getACEList();
			    	        	isAllow = opAcc.allowOperation(
			    	        			OperationAccess.OperationType.MOVE_DB_DEST,
			                            userName, 
			                            clusterName,
			                            this.getArgumentsMap(),
			                            HolderType.getEnumMember(holderType),
			                            objACEList);
    	        			}
    	        			catch(EntityNotExistsException e) {
    	        				// The patched workingcopy is not there yet,
    	        				// so the source workingcopy check stands.
    	        				Trace.out("Patched workingcopy does not exist");
    	        			}
	    	        	}
	                }
                	else{
	    	        	String wcName = this.getArgValue(GridHomeOption.WORKINGCOPY.toString());
	    	        	WorkingCopy wc = wcfact.fetchWorkingCopy(wcName);
	    	        	objACEList = wc.getACEList();
                	}
                }
                
                if(opType.equals(OperationAccess.OperationType.MOVE_DB.toString()) || opType.equals(OperationAccess.OperationType.MOVE_GI.toString()) || opType.equals(OperationAccess.OperationType.MOVE_PDB.toString())) {
    	        	// do nothing. We already did move database operation access check
    	        }
                else {
                	isAllow = opAcc.allowOperation(
                        OperationAccess.OperationType.getEnumMember(opType),
                        userName, 
                        clusterName,
                        this.getArgumentsMap(),
                        HolderType.getEnumMember(holderType),
                        objACEList);
                }
        	            
            } else {
            	isAllow = opAcc.allowOperation(
            			OperationAccess.OperationType.getEnumMember(opType),
                        userName, 
                        clusterName,
                        this.getArgumentsMap());
            }
        	
        	Trace.out("Operation type " + opType + " is allowed?: " + isAllow);
        	
        	if(!isAllow){
        		String status = GridHomeActionResult.generateStatus(GridHomeActionResult.ActionStatus.EXCEPTION);
        		String output = GridHomeActionResult.generateOutput("PrGo", "1211", true, new String[]{userName});
        		Trace.out("No privileges for user " + output);
        		return status + output;
        	}
        }
        catch (ACEException | ClusterUtilException | EntityNotExistsException | EnumConstNotFoundException | HolderException | ImageException | 
        		ImageTypeException | RepositoryException | SiteException | 
        		WorkingCopyException e) {
        	Trace.out("Failed with exception : %s. Details : %s", e.getClass().getName(), e.getMessage());
        	throw new OperationException(e);
		}
        
		return GridHomeActionResult.genSuccessOutput();
	}

	
	/**
	 * Marks the operation with the UID given in the parameters as cancelled
	 * @return : GridHomeActionResult
	 */
	String cancelOperation() {
		Trace.out("In cancelOperation....");
		String strUID = this.getParamValue(InternalParameter.GHOP_UID.toString());
		Trace.out("STRUID is...."+strUID);
		Integer uid = Integer.parseInt(strUID);
		this.m_cancelOp.updateCancelValueOfUID(uid, true);
		Trace.out("In cancelOperation....."+uid);
		return GridHomeActionResult.genSuccessOutput();
	}
	
	
	/**
	 * Fetches the image info from the server when running on a client.
	 * @param imgName : name of the image
	 * @return the image info, or null when not running on a client
	 * @throws OperationException
	 */
	protected ImageInfo fetchImageInfoFromGHSToGHC(String imgName) throws OperationException {
		
		ImageInfo imgInfo = null;
		
		// if this is a client, then fetch the image info from GHS
		if(m_containerType == GHOperationCommonImpl.ContainerType.GHC) {
			try {
				String retVal = invokeRHPS(ServerProxy.ServerMethod.FETCH_IMG_INFO, imgName);
				GridHomeActionResult result = new GridHomeActionResult(retVal);
				if(!result.isSuccess()) {
					throw new OperationException(result.getAllOutputs());
				}
				Map<String, String> retArgs = result.getReturnValues();
				imgInfo = new ImageInfo(imgName, retArgs);
			}
			catch(GridHomeActionException e) {
				Trace.out("GridHomeActionException "+ e.getMessage());
				throw new OperationException(e);
			}
		}
		
		return imgInfo;
	}

	/*
	 * This method will do all the validations required 
	 * when adding a working copy.
	 **/
	protected void validateArgsForWC() throws GHValidationException {
    	
		Trace.out("Validating options of add working copy operation");
		
    	try {
    		
    		String imgName = this.getArgValue(GridHomeOption.IMAGE.toString());
    		
    		// fetch the image info
    		ImageInfo imgInfo = null;
    		String imgType = null, baseType = null, imgVersion= null;
    		BaseImageType baseImgType = null;
    		if(imgName != null){
	    		ImageOperationImpl imgOp = new ImageOperationImpl(m_ghOpCommonImpl, m_msgBndl, 
	    				this.parametersToString(), this.argumentsToString());
	    		imgInfo = imgOp.fetchImageInfo(imgName);
	    		imgType = imgInfo.getImageType();
	    		baseType = imgInfo.getBaseType().toString();
	    		imgVersion = imgInfo.getVersion();
	    		baseImgType = BaseImageType.getEnumMember(baseType);
	    		
	    		if(baseImgType == BaseImageType.ORACLEDBSOFTWARE) {
		    		String imgPl = imgInfo.getPlat();
		    		// add platform to the parameters
		    		this.setParameter(InternalParameter.PLATFORM.toString(), imgPl);
	    		}
	    		
	    		// add image type, base type and image version parameters for these args needed locally
	    		this.setParameter(InternalParameter.IMAGE_TYPE.toString(), imgType);
	    		this.setParameter(InternalParameter.BASE_TYPE.toString(), baseType);
	    		this.setParameter(InternalParameter.IMAGE_VERSION.toString(), imgVersion);
    		}
    		
    		// If -newPool/-serverpools option is set, we need to figure out the version number;
    		// pool options are only supported before 23
    		String serverpool = this.getArgValue(GridHomeOption.SERVERPOOL.toString());
    		String newpool = this.getArgValue(GridHomeOption.NEWPOOL.toString());
    		if( serverpool != null || newpool != null ) {
	    		String wcName = null;
	    		Version ver;
	    		if(imgName == null) {
	    			wcName = this.getArgValue(GridHomeOption.WORKINGCOPY.toString());
	    			WorkingCopyOperationImpl wcOp = new WorkingCopyOperationImpl(m_ghOpCommonImpl, m_msgBndl, 
		    				this.parametersToString(), this.argumentsToString());
	    			WCInfo wcInfo = wcOp.fetchWCInfo(wcName);
	    			imgVersion = wcInfo.getVersion();
	    		}
	    		
    			ver = Version.getVersion(imgVersion);
	    		if(!Version.isPre23(ver)) {
	        		String errMsgInfo = MessageBundle.getMessageBundle(PrGpMsgID.facility)
	                      .getMessage(PrGpMsgID.SRVPOOL_NEWPOOL_NOT_SUPPORTED_23, true);
	                throw new GHValidationException(errMsgInfo);
	    		}
    		}
    		
    		// -- START: validation FOR TARGETNODE
    		// skipped for REST calls
    		String targetNode = getArgValue(GridHomeOption.TARGETNODE.toString()); 
    		String auth = getArgValue(GridHomeOption.AUTH_PLUGIN.toString());
            if (isGHS() && targetNode != null && (auth == null || !auth.equals("restauth"))) {
                RemoteFactory rf = RemoteFactory.getInstance();
                RemoteUserInfo uInfo = getRemoteUserInfo();
                Trace.out("Checking if node %s belongs to a cluster ...", targetNode);
                // A node of a cluster registered with another GUID under the same site name is rejected
                if (rf.isRemoteNodePartOfCluster(targetNode, uInfo)) {
                    Trace.out("Node belongs to a cluster" + targetNode);
                    
                    String clusterName = getTargetClusterName();
                    String clusterGUID = getClusterGUID();
                    
                    Trace.out("Check the sitename of the cluster with the given " + clusterGUID);
                    
                    try {
                        SiteFactory sFact = SiteFactory.getInstance(m_repository);

                        Site site = sFact.fetchSite(clusterName);
                        String siteClusterGUID = site.getClusterGUID();

                        if(siteClusterGUID != null && !siteClusterGUID.isEmpty()) {
                            if(!siteClusterGUID.equalsIgnoreCase(clusterGUID)) {
                                // loads the bundle that the static getMessage reads from
                                MessageBundle.getMessageBundle(PrGpMsgID.facility);
                                String errMsgInfo = MessageBundle.getMessage(PrGpMsgID.SITE_ALREADY_EXISTS, true, new Object[] { clusterName });
                                throw new OperationException(errMsgInfo);
                            }
                        }
                    }
                    catch(EntityNotExistsException ex) {
                        Trace.out("site does not exist, which is ok "+ex.getMessage());
                    }
                }
            }
            // -- END: validation FOR TARGETNODE
            
			// On the server, the client validates the arguments unless standalone, REST or a GI image
			String ghcName = getArgValue(GridHomeOption.CLIENT.toString());
			Trace.out("Client cluster name: "+ghcName);
			String isStandAlone = getParamValue(InternalParameter.IS_STANDALONE_PROVISIONING.toString());
			Trace.out("isStandAlone "+isStandAlone);
			
            if(m_containerType == GHOperationCommonImpl.ContainerType.GHS && ghcName != null 
            		&& auth == null
            		&& (isStandAlone == null || !isStandAlone.equals("TRUE")) 
            		&& baseImgType != BaseImageType.ORACLEGISOFTWARE) {	
            	Trace.out("Remote Operation");
            	SiteFactory sfact = SiteFactory.getInstance(m_repository);
            	Trace.out("Before getting site...");
    			Site ghcSite = sfact.fetchSite(ghcName);
    			Trace.out("Before getting site type...");
    			String ghcSiteType = ghcSite.getSiteType().toString();
            	Trace.out("Site type: "+ghcSiteType);
            	// the image type is adjusted to the client's version
	            String version = ghcSite.getghcVersion();
            	setParameter(InternalParameter.IMAGE_TYPE.toString(), this.getImageTypeForClient(imgType, baseType, version));
	            String retVal = invokeRHPC(ghcName, ClientProxy.ClientMethod.VALIDATE_ADDWCARGS);
				GridHomeActionResult result = new GridHomeActionResult(retVal);
				Trace.out("GHC retval is....."+retVal);
				if(!result.isSuccess()) {
					String[] outArray = result.getOutput();
					// Raise the error for the add working copy operation
					StringBuffer sb=null;
					for(String out: outArray) {
						if(sb==null) {
							sb = new StringBuffer(out);
						}
						else {
							sb.append(LSEP+out);
						}
					}
					throw new GHValidationException(sb.toString());
				}
            }
            else {
            	Trace.out("Local operation");
		        // fetch the validations for this operation
		        GHValidation ghv = new GHValidation(m_containerType, this.getParametersMap(), this.getArgumentsMap());
		        ghv.validateWCArgs(m_plsnr);
            }
	        
    	}
    	catch (EntityNotExistsException | ImageTypeException | SiteException | RepositoryException | OperationException| 
    			GridHomeActionException | InvalidArgsException | ExecException | ConfigurationException e) {
			Trace.out("Exception: "+e.getMessage());
			String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt)
						      .getMessage(PrGtMsgID.VALIDATE_ARGS_FOR_WC_FAILED, true);
			throw new GHValidationException (errorMsg,e);
		}
    }
 

	/*
	 * This method will do all the validations required 
	 * for the verify and discover operations.
	 **/
	protected void validateArgsForVerifyDiscover() throws GHValidationException {
    	
		Trace.out("Validating options for verify and discover operation");
		
    	try {
    		
    		String imgName = this.getArgValue(GridHomeOption.IMAGE.toString());
    		
    		String imgType = null, baseType = null;
    		
    		// fetch the image type
    		ImageFactory imageFact = ImageFactory.getInstance(m_repository);
            Image image = imageFact.fetchImage(imgName);
            ImageType type = image.getImageType();
    		imgType = type.toString();
    		baseType = type.getBaseType().toString();
    		String imgVersion = image.getVersionStr(); 
    		Trace.out("version String is:"+imgVersion);

    		// add image type, base type and image version parameters for these args needed locally
    		this.setParameter(InternalParameter.IMAGE_TYPE.toString(), imgType);
    		this.setParameter(InternalParameter.IMAGE_VERSION.toString(), imgVersion);
    		this.setParameter(InternalParameter.BASE_TYPE.toString(), baseType);
    		
	        // fetch the validations for this operation
	        GHValidation ghv = new GHValidation(m_containerType, this.getParametersMap(), this.getArgumentsMap());
	        ghv.validateVerifyDiscoverArgs(m_plsnr);
	        
    	}
    	catch (EntityNotExistsException e) {
			Trace.out("EntityNotExistsException: "+e.getMessage());
			throw new GHValidationException(e);
		}
    	catch (ImageException e) {
    		Trace.out("ImageException: "+e.getMessage());
    		throw new GHValidationException(e);
		}
    	catch (ImageTypeException e) {  
			Trace.out("ImageTypeException: "+e.getMessage());
			throw new GHValidationException(e);
		}
    	catch (RepositoryException e) {
			Trace.out("RepositoryException: "+e.getMessage());
			throw new GHValidationException(e);
		}
		
    }

   
    
	@Override
	public void setLogicalWorkflowData(LogicalZdmWorkflowData data){
		m_data = data;
	}

    /**
     * This method has common code to fill in default values for various options: 
     *    - storagetype, dbfile, dbtype and path
     *
     * For details on conditions under which a value is set, check individual inline comments
     * below.
     *
     * @param action GridHome operation method header
     * @exception OperationException if repository information cannot be fetched
     */
    protected void setDefaultValuesArgs(GHOperationType.METHOD action) throws OperationException {

        // NOTE: this method assumes that the wcName is valid
        String wcName = getArgValue(GridHomeOption.WORKINGCOPY.toString());
        String imageName = getArgValue(GridHomeOption.IMAGE.toString());
        String oracleBase = getArgValue(GridHomeOption.ORACLEBASE.toString());
        String path = getArgValue(GridHomeOption.PATH. toString());
        String dbName = getArgValue(GridHomeOption.DBNAME.toString());
        String dbType = getArgValue(GridHomeOption.DBTYPE.toString());
        String dbFile = getArgValue(GridHomeOption.DBFILE.toString());
        String storageType = getArgValue(GridHomeOption.STORAGETYPE.toString());
        String serverPool = getArgValue(GridHomeOption.SERVERPOOL.toString());
        String newServerPool = getArgValue(GridHomeOption.NEWPOOL.toString());
        String cardinality = getArgValue(GridHomeOption.CARDINALITY.toString());
        String adminUser = getArgValue(GridHomeOption.USER.toString());
        String client = getArgValue(GridHomeOption.CLIENT.toString()); // Client could be null
        String node = getArgValue(GridHomeOption.NODE.toString());
        String patchedwc = getArgValue(GridHomeOption.NEWWORKINGCOPY.toString());
        String category = getParamValue(InternalParameter.USERNAME.toString());
        String clientName = getParamValue(InternalParameter.CLUSTERNAME.toString());
        String versionStr = getParamValue(InternalParameter.DBSW_VER.toString());

        ImageInfo imgInfo = null;
        BaseImageType baseImgType = BaseImageType.ORACLEDBSOFTWARE; // Setting the default value to
                                                                    // ORACLEDBSOFTWARE
        String imgTypeStr = null;
        String[] wcInfoNodeArr = null;
        ImageType imgType = null;
        String fileSeparator = System.getProperty("file.separator");
        String isStandAloneProvisioning = getParamValue(InternalParameter.IS_STANDALONE_PROVISIONING.toString());
        boolean isStandaloneProvisioning = ((isStandAloneProvisioning != null) && (isStandAloneProvisioning
                .equals("TRUE")));
        String isSingleNodeProvStr = getParamValue(InternalParameter.IS_SINGLE_NODE_PROV.toString());
        // Standalone counts only for the exact value "TRUE", but single-node provisioning counts
        // for any present value other than exactly "FALSE", so "true" or "" still enable it.
        boolean isSingleNodeProv = ((isSingleNodeProvStr != null) && (!isSingleNodeProvStr.equals("FALSE")));

        // Only one trailing separator is removed, and a bare "/" is kept: "/u01/app/" becomes
        // "/u01/app", while "/u01/app//" becomes "/u01/app/".
        if ((oracleBase != null) && (oracleBase.endsWith(fileSeparator)) && (oracleBase.length() > 1)) {
            oracleBase = oracleBase.substring(0, (oracleBase.length() - 1)); // removing / at the end of ORACLE_BASE
        }

        if (action.equals(GHOperationType.METHOD.ADD_WORKINGCOPY)) {
            boolean ACFSConfiguredOnGHC = isACFSConfiguredOnGHC(client); // The client on which the add working
                                                                         // operation is performed

            // Set the default value for storageType
            // default storageType value is determine by Container Type and ACFS
            // configured
            if (storageType == null) {
                // An explicit path always forces LOCAL, whatever the container or ACFS state.
                if (path != null) {
                    Trace.out("Path option is specified, default storage type is LOCAL");
                    storageType = StorageType.LOCAL.toString();
                }
                else {
                    // On GHC, or on GHS working for a client, the default follows whether ACFS is
                    // configured on that client.
                    if ((m_containerType == GHOperationCommonImpl.ContainerType.GHC) ||
                            ((m_containerType == GHOperationCommonImpl.ContainerType.GHS) && (client != null))) {
                        if (ACFSConfiguredOnGHC) {
                            Trace.out("ACFS is configured on GHC");
                            storageType = StorageType.RHP_MANAGED.toString();
                        } else {
                            Trace.out("ACFS is not configured on GHC");
                            storageType = StorageType.LOCAL.toString();
                        }
                    } else if (isStandaloneProvisioning || isSingleNodeProv) {
                        Trace.out(
                                "Default StorageType is LOCAL for Standalone provisioning and single node provisioning.");
                        storageType = StorageType.LOCAL.toString();
                    } // container is GHS
                    else {
                        Trace.out("Working copy provisioning on GHS");
                        storageType = StorageType.RHP_MANAGED.toString();
                    }
                }
                // Adding storageType to arguments
                setArgument(GridHomeOption.STORAGETYPE.toString(), storageType);
                Trace.out("storageType is set to the following default value: " + storageType);
                writeMessage(
                        m_msgBndl.getMessage("1288", false, new Object[] { GridHomeOption.STORAGETYPE.toString(), storageType }));
            }

            // Single-node provisioning is not in this list, so it still counts as a GHS target
            // even though its storage type defaults to LOCAL above.
            boolean isTargetGhs = true;
            if ((m_containerType == GHOperationCommonImpl.ContainerType.GHC) || // rhpc
                    ((m_containerType == GHOperationCommonImpl.ContainerType.GHS) && (client != null)) || // asm
                                                                                                          // or
                                                                                                          // rhpc-to-rhps
                        isStandaloneProvisioning) { // standalone
                // ignore target-ghs logic in cases of client option/
                // standalone provisioning
                isTargetGhs = false;
                Trace.out("Target cluster is rhpc or standalone");
            }

            try {
                //fetch imgInfo
                ImageOperationImpl imgOp = new ImageOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(),
                        argumentsToString());
                imgInfo = imgOp.fetchImageInfo(imageName);
                imgTypeStr = imgInfo.getImageType();
                String baseImgTypeStr = imgInfo.getBaseType();
                if (baseImgTypeStr != null) {
                    // Without a base type from the image, baseImgType stays ORACLEDBSOFTWARE.
                    baseImgType = BaseImageType.getEnumMember(baseImgTypeStr);
                }
            } catch (ImageTypeException e) {
                Trace.out("ImageTypeException: " + e.getMessage());
                String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(
                        PrGtMsgID.FETCH_REPO_INFO_FAILED, true);
                throw new OperationException(errorMsg, e);
            } catch (EntityNotExistsException e) {
                Trace.out("EntityNotExistsException: " + e.getMessage());
                String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(
                        PrGtMsgID.FETCH_REPO_INFO_FAILED, true);
                throw new OperationException(errorMsg, e);
            }

            // storageType may be the default chosen above. The local path is not updated by
            // setArgument, so the checks below still see the user's original value.
            boolean pathRequired = isPathRequired(isTargetGhs, storageType);
            // Only for db software images with non-null ob
            if ((baseImgType == BaseImageType.ORACLEDBSOFTWARE) && (oracleBase != null) && (path == null)
                    && (pathRequired)) {
                Trace.out("Setting path to default value for action: %s", action.toString());
                Trace.out("image version: " + versionStr);
                String default_path = getDefaultHomePath(oracleBase, versionStr, wcName);
                setArgument(GridHomeOption.PATH.toString(), default_path);
                Trace.out("Path is set to the following default value: " + default_path);
                writeMessage(
                        m_msgBndl.getMessage("1288", false, new Object[] { GridHomeOption.PATH.toString(), default_path }));

            }
            // For a non-database image with LOCAL storage on a non-GHS target there is no default
            // path, so -path is mandatory here.
            if ((baseImgType != BaseImageType.ORACLEDBSOFTWARE) && (path == null) && (!isTargetGhs) &&
                    (storageType != null) && (StorageType.getEnumMember(storageType) == StorageType.LOCAL)) {
                //throw OperationException because "-path" is absent for non-ORACLEDBSOFTWARE base image
                throw new OperationException(
                        m_msgBndl.getMessage(PrCgMsgID.MISSING_MANDATORY_OPTION, true, new Object[] { GridHomeOption.PATH }));
            }
        }

        // Set default dbType and dbFile for add working copy with a database
        // and for add database
        if ((action.equals(GHOperationType.METHOD.ADD_WORKINGCOPY) && (dbName != null) && (patchedwc == null)) ||
                (action.equals(GHOperationType.METHOD.ADD_DATABASE))) {

            Trace.out("Setting default values for action: %s", action.toString());

            // Get dbType if not specified
            if (dbType == null) {
                if (action.equals(GHOperationType.METHOD.ADD_DATABASE)) { // add-database case
                    WorkingCopyOperationImpl wcOp = new WorkingCopyOperationImpl(m_ghOpCommonImpl,
                            m_msgBndl, parametersToString(), argumentsToString());
                    WCInfo wcInfo = null;
                    String wcHome = null;
                    // Set the dbtype to single only if the existing working copy has one node
                    // and its home is a single-instance home. By default dbtype is RAC.
                    try {
                        wcInfo = wcOp.fetchWCInfo(wcName);
                        if (wcInfo != null) {
                            String nodeStr = wcInfo.getNode();

                            if (nodeStr != null) {
                                // Nodes are comma separated; "n1,n2" gives two entries and
                                // therefore RAC below.
                                wcInfoNodeArr = nodeStr.split(",");
                                Trace.out("nodeStr : " + nodeStr);
                            }

                            wcHome = wcInfo.getHomePath();
                        }
                    } catch (EntityNotExistsException e) {
                        Trace.out("Could not fetch WorkingCopy info: " + e.getMessage());
                        String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(
                                PrGtMsgID.FETCH_REPO_INFO_FAILED, true);
                        throw new OperationException(errorMsg, e);
                    }

                    String targetNode = getArgValue(GridHomeOption.TARGETNODE.toString());
                    // Get remote user info when root, sudo or an auth plugin is used
                    RemoteUserInfo uinfo = null;
                    if ((getArgValue(GridHomeOption.ROOT.toString()) != null) ||
                            (getArgValue(GridHomeOption.SUDOUSER.toString()) != null) ||
                            (getArgValue(GridHomeOption.AUTH_PLUGIN.toString()) != null)) {
                        // Remote user info is gathered only when root, sudo or an auth plugin is
                        // given and the working copy's site is not RHP enabled; otherwise uinfo
                        // stays null.
                        if (!wcInfo.isSiteRHPEnabled()) {
                            uinfo = getRemoteUserInfo();
                        }
                    }

                    // SIDB is chosen only for exactly one node, a known home, and a home that
                    // isHomeSIDB accepts; every other outcome falls back to RAC.
                    if ((wcInfoNodeArr != null) && (wcInfoNodeArr.length == 1) && (wcHome != null)
                            && isHomeSIDB(wcInfoNodeArr[0], wcHome, uinfo, wcInfo.getUserName().split("@")[0])) {
                        Trace.out("Setting dbType to SINGLE based on wcInfo");
                        dbType = DatabaseType.SIDB.toString();
                    } else {
                        // dbtype is RAC if there is more than one node or wc path is not SI wc path
                        Trace.out("Setting dbType to RAC based on wcInfo");
                        dbType = DatabaseType.RAC.toString();
                    }
                } else {
                    Trace.out("Setting dbType to RAC for add WC with DB");
                    // Adding a working copy with a database always defaults to RAC without
                    // inspecting any existing home.
                    dbType = DatabaseType.RAC.toString();
                }

                // Add dbType to arguments
                setArgument(GridHomeOption.DBTYPE.toString(), dbType);
                Trace.out("dbType is set to the following default value: " + dbType);
                writeMessage(m_msgBndl.getMessage("1288", false,
                        new Object[] { GridHomeOption.DBTYPE.toString(), dbType }));
            }

            // Set default dbFile
            // Get default value for dbFile for Single instances only
            if (dbFile == null) {
                // A dbfile default is derived only for SIDB, whether dbType was given or defaulted
                // above. A RAC database gets none.
                if (dbType.equals(DatabaseType.SIDB.toString())) {
                    String dbFilePath = "";

                    // not caring about isTargetGhs and storageType here
                    if (action.equals(GHOperationType.METHOD.ADD_WORKINGCOPY) && (oracleBase != null)) {
                        // With ORACLE_BASE "/u01/app/oracle/" this gives
                        // "/u01/app/oracle/oradata", because the trailing separator was stripped
                        // earlier.
                        dbFilePath = oracleBase + fileSeparator + "oradata";
                    } else if (action.equals(GHOperationType.METHOD.ADD_DATABASE)) {
                        try {
                            // GHC reads the ORACLE_BASE through the working copy operation; other
                            // containers read the working copy straight from the repository.
                            if (m_containerType == GHOperationCommonImpl.ContainerType.GHC) {
                                WorkingCopyOperationImpl wcOp = new WorkingCopyOperationImpl(m_ghOpCommonImpl,
                                        m_msgBndl, parametersToString(), argumentsToString());
                                WCInfo wcInfo = wcOp.fetchWCInfo(wcName);
                                if (wcInfo != null) {
                                    dbFilePath = wcInfo.getOracleBase() + fileSeparator + "oradata";
                                }
                            } else {
                                WorkingCopyFactory wcfact = WorkingCopyFactory.getInstance(m_repository);
                                WorkingCopy wc = wcfact.fetchWorkingCopy(wcName);
                                if (wc != null) {
                                    dbFilePath = wc.getOBase() + fileSeparator + "oradata";
                                }
                            }
                        } catch (WorkingCopyException e) {
                            Trace.out("Could not set dbfile to a default value b/c of WorkingCopy Exception: " +
                                    e.getMessage());
                            String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(
                                    PrGtMsgID.FETCH_REPO_INFO_FAILED, true);
                            throw new OperationException(errorMsg, e);
                        } catch (RepositoryException e) {
                            Trace.out("Could not set dbfile to a default value b/c of Repository Exception: " +
                                    e.getMessage());
                            String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(
                                    PrGtMsgID.FETCH_REPO_INFO_FAILED, true);
                            throw new OperationException(errorMsg, e);
                        } catch (EntityNotExistsException e) {
                            Trace.out("Could not set dbfile to a default value b/c of EntityNotExists Exception: " +
                                    e.getMessage());
                            String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(
                                    PrGtMsgID.FETCH_REPO_INFO_FAILED, true);
                            throw new OperationException(errorMsg, e);
                        }
                    }
                    // An empty path means no default could be derived, so dbfile stays unset and
                    // DEFAULTDBFILESET is not recorded.
                    if (dbFilePath.length() > 0) {
                        setArgument(GridHomeOption.DBFILE.toString(), dbFilePath);
                        setParameter(InternalParameter.DEFAULTDBFILESET.toString(), "TRUE");
                        Trace.out("dbFile is set to the following default value: " + dbFilePath);
                        writeMessage(m_msgBndl.getMessage("1288", false,
                                new Object[] { GridHomeOption.DBFILE.toString(), dbFilePath }));
                    }
                } else {
                    Trace.out("Should never come here: dbFile is null and dbType is not SINGLE.");
                }
            }
        }
        // Arguments are logged through pwdFilterForArgs; keep that filter when logging arguments.
        Trace.out("The args including the default values are: " + pwdFilterForArgs(argumentsToString()));
    }

    /**
     * Path is required for LOCAL storage on a GHS target, for any standalone flow on a non-GHS
     * target, and for NFS or LOCAL storage on a non-GHS target.
     */
    protected boolean isPathRequired(boolean isTargetGhs, String storageType) throws OperationException {
        String isStandAloneProvisioning = getParamValue(InternalParameter.IS_STANDALONE_PROVISIONING.toString());
        boolean needPath = false;
        if ((isTargetGhs) && storageType != null && (storageType.equals(StorageType.LOCAL.toString()))) {
            //if target is GHS and storageType is local
            needPath = true;
            Trace.out("Path option is required");
        } else if ((!isTargetGhs) && (isStandAloneProvisioning != null) && (isStandAloneProvisioning.equals("TRUE"))) {
            //if target is WCC and it's operation is standalone flow, path has to be specified
            needPath = true;
            Trace.out("Path option is required");
        } else if ((!isTargetGhs) && (storageType.equals(StorageType.NFS.toString()) ||
                storageType.equals(StorageType.LOCAL.toString()))) {
            //if target is WCC and storageType is nfs/local, path has to be specified
            needPath = true;
            Trace.out("Path option is required");
        }
        return needPath;
    }

    /**
     * Check if transfer type is NFS for stage or add operations
     * @return true if transfer type is NFS
     */
    protected boolean isNFSCopy() throws OperationException {
        // With no container or NOGI mode enabled, the server is never consulted and the copy is
        // never NFS.
        if (m_noContainer || m_isNOGIModeEnabled) {
            return false;
        } else {
            try {
                // GridHomeServerException is wrapped so callers see only OperationException.
                return m_ghs.getSWCopyMethod().equals(ResourceLiterals.RHPS_SWCOPY_NFS.toString());
            } catch (GridHomeServerException e) {
                Trace.out("GridHomeServerException: " + e.getMessage());
                throw new OperationException(e);
            }
        }
    }

    /**
     * Method to get a server-socket that can be used to created a DataStreamEndPoint
     *
     * @return Returns the server-socket created
     * @exception OperationException: If no port in the range can be used.
     */
    protected ServerSocket getServerSocket() throws OperationException {
        return getServerSocket(false);
    }

    /**
     * Returns a bound server socket for a data stream from the configured transfer port range, or
     * throws OperationException if none can be bound.
     */
    protected ServerSocket getServerSocket(boolean ignoreTLSConfig) throws OperationException {
        Exception ie = null;
        // The default single port 0 lets the system pick any free port when no range is configured
        // or the range cannot be parsed.
        int[] ports = { 0 };
        String hostName = "";

        try {

            Trace.out("Obtaining Server Socket");
            String portRange = null;
            ServerSocket ss = null;
            // GHS takes the port range from the server configuration; every other container takes
            // it from the PORT_RANGE parameter.
            if (isGHS()) {
                portRange = m_ghs.getTransferPortRange();
            }
            else {
                portRange = getParamValue(InternalParameter.PORT_RANGE.toString());
            }
            Trace.out("portRange :" + portRange);
            if (portRange != null && (!portRange.isEmpty())) {
                int[] rangeArr = getPortsInRange(portRange);
                if (rangeArr != null) {
                    ports = rangeArr;
                }
            }

            // The socket is bound only to the address that the canonical local host name resolves
            // to.
            hostName = InetAddress.getLocalHost().getCanonicalHostName();
            InetAddress ip = InetAddress.getByName(hostName);
            GridHomeFactory gridFact = GridHomeFactory.getInstance();

            // Ports are tried in array order and the first one that binds is returned.
            for (int port : ports) {
                try {
                    Trace.out("Checking for port " + port);
                    if (ip == null) {

                        // TLS is used whenever it is enabled, unless the caller passes
                        // ignoreTLSConfig.
                        if (gridFact.isTLSEnabled() && !ignoreTLSConfig) {
                            Trace.out(" TLS is enabled , using secure server to get socket");
                            //Secure Server Socket through Secure Server
                            SecureServer sServer = new SecureServerImpl(port);
                            ss = sServer.getServerSocket();
                            Trace.out("Created socket from secure server on port " + ss.getLocalPort() + " ...");
                            return ss;
                        }
                        else {
                            ss = new ServerSocket(port);
                            Trace.out("Created socket on port " + ss.getLocalPort() + " ...");
                            return ss;
                        }
                    } else {
                        if (gridFact.isTLSEnabled() && !ignoreTLSConfig) {
                            Trace.out(" TLS is enabled , using secure server to get socket");
                            //Secure Server Socket through Secure Server
                            SecureServer sServer = new SecureServerImpl(ip, port);
                            ss = sServer.getServerSocket();
                            Trace.out("Created socket from secure server on port " + ss.getLocalPort() + " ...");
                            return ss;
                        }
                        else {
                            // A backlog of 0 makes ServerSocket use its default backlog.
                            ss = new ServerSocket(port, 0, ip);
                            Trace.out("Created socket on port " + ss.getLocalPort() + " ...");
                            return ss;
                        }
                    }
                } catch (IOException | SoftwareModuleException e) {
                    Trace.out("Got execption checking port " + e.getMessage());
                    // Only the last failure is kept as the cause of the final error.
                    ie = e;
                }
            }

            // No port in the range could be used
            MessageBundle msgbndl = MessageBundle.getMessageBundle(PrCnMsgID.facility);
            // The message names the first and last port tried; with the default list both are 0.
            String errMsg = MessageBundle.getMessage(PrCnMsgID.TRANSFER_PORT_NOT_AVAILABLE, true, new Object[] {ports[0],ports[ports.length - 1],hostName});
            throw new OperationException(errMsg, ie);
        } catch (IOException | SoftwareModuleException e1) {
            Trace.out("Exception: " + e1.getMessage());
            MessageBundle msgbndl = MessageBundle.getMessageBundle(PrCnMsgID.facility);
            String errMsg = MessageBundle.getMessage(PrCnMsgID.TRANSFER_PORT_NOT_AVAILABLE, true, new Object[] {ports[0],ports[ports.length - 1],hostName});
            throw new OperationException(errMsg, e1);
        }

    }

    /**
     * Same as the three-argument form with isTargetNode false.
     */
    protected int getImageSizeToBeCreated(int imgSize, BaseImageType baseType) throws OperationException {
        return getImageSizeToBeCreated(imgSize, baseType, false);
    }

    /**
     * Returns the size to allocate for a new image from imgSize, where 1048576 is 1024 * 1024. A
     * target node gets double the rounded-up size; otherwise 1.25 times. baseType does not affect
     * the result.
     */
    protected int getImageSizeToBeCreated(int imgSize, BaseImageType baseType, boolean isTargetNode) throws OperationException {
        int imgSizeGB;
        
        if (isTargetNode) {
            // the '1' in the calculation is to round the result up
            imgSizeGB = (int)((imgSize/1048576) + 1) * 2;
        }
        else {
            // the '1' in the calculation is to round the result up
            imgSizeGB = (int) ((imgSize / 1048576.0 + 1.0) * 1.25);
        }
            // Both branches get the same fixed headroom of 2 on top of the scaled size.
            imgSizeGB = imgSizeGB + 2;

        Trace.out("imgSizeGB = " + imgSizeGB);

        return imgSizeGB;
    }

  /**
   * Runs three checkpointed steps in order: create volume, create file system, start file system.
   * A step whose checkpoint reads "TRUE" is skipped, so a rerun resumes after the last finished
   * step. Any wrapped failure is reported as CREATE_ACFS_FAILED with the cause attached.
   */
  protected AsmClusterFileSystem createACFS(Image image,int volSize) throws OperationException {

    try {
      
      String name = image.getImageName();
      String volName=null;
      String dgname=null;
      Volume volStorage=null;
      ASMFactory asmFact=null;
      AsmClusterFileSystem acfs=null;
      GHStorageFactory storageFact=null;
      String ckptName = null; 
    
      Trace.out("Start of ACFS creation for "+name); 
     
      String storagePath = m_ghs.getStoragePath()  + java.io.File.separator + "images"; 

      storageFact = GHStorageFactory.getInstance();
 
      ImageFactory fact=ImageFactory.getInstance(m_repository);  
      asmFact = ASMFactory.getInstance();

      
      //Create Volume
      
      ckptName = GHOperationType.IMG_CREATE.GH_IMG_CRVOL.toString();
      // The START checkpoint is written before the step is read back, so an interrupted step stays
      // not-"TRUE" and is redone on the next run.
      writeGHCheckpoint(ckptName,GHCheckPointState.CKPTSTART, true); 

      if (!(readGHCheckpoint(ckptName).equals("TRUE")))
      {    

        List<DiskGroup> dgList = m_ghs.diskGroups();
        if (dgList.size()==0)
        {
          String errmsg = m_msgBndl.getMessage("1067",true);
          throw new OperationException(errmsg);
        }
      
        // Disk groups are tried in list order. Insufficient space moves on to the next group, and
        // failing on the last one ends the operation. A name collision retries on the same group
        // with a new random name. numTries is never reset, so ten collisions in total fail the
        // call, counted across all groups.
        int dgIndex = 0;
        boolean isVolCreated = false;
        DiskGroup diskGroup = null;
        int numTries=1;
        while (!isVolCreated)
        {  
          diskGroup = (DiskGroup)dgList.get(dgIndex); 
          
          // Gives a suffix from 0 to 999998. Collisions are possible, which is why
          // AlreadyExistsException is retried.
          volName = "ghvol" + (int)(Math.random() * 999999.0);
          Trace.out ("Volume Name = " + volName);
          volStorage = storageFact.getVolume(diskGroup,volName);
          try
          {
            Trace.out("Volume size = "+volSize);
            volStorage.create(volSize);    
            isVolCreated = true;
          }
          catch (InsufficientSpaceException e)
          {
            String diskGroupName = diskGroup.getUserAssignedName();
            Trace.out("Insufficient space encountered for diskgroup : "+diskGroupName);
            dgIndex=dgIndex+1;  
            if (dgIndex == dgList.size())
            {
              String errmsg = m_msgBndl.getMessage("1164", true, new Object[] {diskGroupName, e.getMessage()});
              throw new OperationException(errmsg);
            }
          }
          catch (AlreadyExistsException e)
          {
            Trace.out("The volume "+volName+" already exists, number of tries = "+numTries); 
            numTries= numTries+1;
            if (numTries>10)
            {
              String errmsg = m_msgBndl.getMessage("1165", true);
              throw new OperationException(errmsg);
            }
          }    
        }
     
 
      // The disk group and volume are stored on the image before the step is marked successful.
      // The resume branch below reads them back from the image, so they must be saved first.
      dgname= diskGroup.getUserAssignedName();       
      image.setDiskGroup(dgname);  
      image.setVolume(volName);
      fact.updateImage(image);
      writeGHCheckpoint(ckptName,GHCheckPointState.CKPTSUC, false); 

    }
    else
    {

      volName =  image.getVolume();
      dgname  =  image.getDiskGroup();  
      volStorage=storageFact.getVolume(asmFact.getDiskGroup(dgname),volName);

    }

   
    //Create ACFS Filesystem

      
      ckptName = GHOperationType.IMG_CREATE.GH_IMG_CRFS.toString();
      writeGHCheckpoint(ckptName,GHCheckPointState.CKPTSTART, true); 


      if (!(readGHCheckpoint(ckptName).equals("TRUE")))
      {  


        asmFact = ASMFactory.getInstance();  
        List<oracle.cluster.asm.Volume> volList=asmFact.getVolumes(volStorage.getVolumeDevice(),volName,dgname);
        // Only the first matching volume is used.
        oracle.cluster.asm.Volume volume=volList.get(0);
  
        // The random suffix keeps mount paths of images with the same internal name apart, for
        // example <storage>/images/<internal name>123456.
        String mtPath = storagePath + java.io.File.separator + getInternalName(name, true) + (int)(Math.random() * 999999.0);


        String rerunStr = getParamValue(oracle.cluster.impl.gridhome.client.InternalParameter.IMPORT_IMAGE_RERUN.toString());
        boolean rerun = (rerunStr != null && rerunStr.equals("TRUE")) ? true: false;

        boolean mkfsDoneAtFirstRun = false;

        Trace.out("before acfs storage create mount point path, rerun :"+rerun);

        try {
          Storage acfsStorage = new ACFSStorageImpl();
          acfsStorage.create(mtPath,volume);
        } catch ( GHStorageException e) {        
          Trace.out("GHStorageException: "+e);

          // ACFS-01010: a file system already exists on the device, made by an earlier run

          if (rerun == true && e.getMessage().contains("ACFS-01010")) {   

            mkfsDoneAtFirstRun = true;
            Trace.out("ignoring this error for rerun");

          } else
            throw new OperationException(e);
        }

        new Util().getCRSHome();

        String CmdArgs[] = {" -d ",volStorage.getVolumeDevice(),"-m",mtPath," -u ",new Util().getCRSUser(),"-gh"};
        
        SuperUserCmd sCmd = new SuperUserCmd();
        Trace.out( "before submitting createfs");

        try {

          sCmd.submit("GH_CreateFS",CmdArgs,null); 

        } catch ( oracle.cluster.adminhelper.AdminHelperException e) {

          Trace.out("AdminHelper Exception");

          // PRCA-1022: mount failed
          if (rerun == true && mkfsDoneAtFirstRun == true && e.getMessage().contains("PRCA-1022")) {
            Trace.out("ignoring this error for rerun");
          } else 
            throw new OperationException(e);
        }
      
        Trace.out( "after createfs command");

        // The software home lives in the "swhome" directory under the new mount point. It is saved
        // on the image before the checkpoint succeeds.
        String homePath  = mtPath + java.io.File.separator + "swhome";
        new File(homePath).mkdir();

        image.setHomePath(homePath); 
        fact.updateImage(image);
        Trace.out ( "Saved home directory "+ homePath);
        writeGHCheckpoint(ckptName,GHCheckPointState.CKPTSUC, false); 


      } 

      //Start ACFS filesystem

 
      ckptName = GHOperationType.IMG_CREATE.GH_IMG_STFS.toString();
      writeGHCheckpoint(ckptName,GHCheckPointState.CKPTSTART, true); 


      if (!(readGHCheckpoint(ckptName).equals("TRUE")))
      {  


        acfs = asmFact.getAsmClusterFileSystem(volStorage.getVolumeDevice());
        try
        {
          acfs.start();
        } 
        catch (AlreadyRunningException e)
        {
          Trace.out("AlreadyRunningException:  " + e.getMessage());
        }

        Trace.out("End of ACFS creation for "+name); 

      
        writeGHCheckpoint(ckptName,GHCheckPointState.CKPTSUC, false); 
      }     
      else
      {
         // The step already succeeded, so only the handle is looked up for the caller.
         acfs = asmFact.getAsmClusterFileSystem(volStorage.getVolumeDevice());
      }
      return acfs;
    }
    catch (oracle.cluster.adminhelper.AdminHelperException e)
    {
      Trace.out("AdminHelper Exception");
      String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.CREATE_ACFS_FAILED, true);
      throw new OperationException(errorMsg, e);
    }
    catch (ACEException e)
    {
      Trace.out("ACE Exception");
      String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.CREATE_ACFS_FAILED, true);
      throw new OperationException(errorMsg, e);
    }
    catch (ImageException e)
    {
      Trace.out("Image Exception");
      String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.CREATE_ACFS_FAILED, true);
      throw new OperationException(errorMsg, e);
    }
    catch (RepositoryException e)
    {
      Trace.out("Repository Exception");
      String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.CREATE_ACFS_FAILED, true);
      throw new OperationException(errorMsg, e);
    }
    catch (NotExistsException e)
    {
      Trace.out("NotExists Exception");
      String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.CREATE_ACFS_FAILED, true); 
      throw new OperationException(errorMsg, e);
    }
    catch(GridHomeServerException e)
    {
      Trace.out("GridHomeServer Exception");
      String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.CREATE_ACFS_FAILED, true);
      throw new OperationException(errorMsg, e);
    }
    catch (GHCommonException e)
    {
      Trace.out("GHCommon Exception");
      String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.CREATE_ACFS_FAILED, true);
      throw new OperationException(errorMsg, e);
    }
    catch (SoftwareModuleException e)
    {
      Trace.out("SoftwareModule Exception");
      String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.CREATE_ACFS_FAILED, true);
      throw new OperationException(errorMsg, e);
    }
    catch (UtilException e)
    {
      Trace.out("Util Exception");
      String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.CREATE_ACFS_FAILED, true);
      throw new OperationException(errorMsg, e);
    }   
  }


  protected String createSnapShot(AsmClusterFileSystem acfs, String name, String parentName, int size) throws OperationException, MaxSnapReachedException,
      AlreadyExistsException {
    return createSnapShot(acfs, name, parentName, size, false);
  }

  /**
   * Grows the file system by size GB when free space is below 5% of size, then creates the
   * snapshot. A snapshot parent gives a snapshot of that snapshot. A null or non-snapshot parent
   * snapshots the file system. Returns <mount point>/SNAPSHOT_PATH/<name>.
   */
  protected String createSnapShot(AsmClusterFileSystem acfs, String name, String parentName, int size, boolean readOnlySnap) throws OperationException,
                  MaxSnapReachedException, AlreadyExistsException
  {
    try
    {
      ASMFactory asmFact = null;
      GHStorageFactory storageFact = GHStorageFactory.getInstance();
      ACFSSnapShot snapShot = null;
      String mtPt = acfs.getMountPoint();
      OFSUtil acfsUtl = new OFSUtil();
      double freeSpace = acfsUtl.getOFSFreeSpace(mtPt).doubleValue();
      double sizeInBytes = (new Integer(size)).doubleValue()*1024.0*1024.0*1024.0;
      Trace.out ("freeSpace = "+freeSpace);
      Trace.out ("size to increment in bytes = "+sizeInBytes);
      // Example: size 10 means 10737418240 bytes. With about 0.4 GB free this gives roughly 4%, so
      // the file system grows by 10 GB. With size 0 the quotient is Infinity or NaN, neither is
      // below 5, and no growth happens.
      double freePercent = (freeSpace/sizeInBytes)*100;
      Trace.out ("percentage of free space = "+freePercent);      
      if ( freePercent < 5)
      {
        asmFact = ASMFactory.getInstance();
        Trace.out ("increment size = "+size);
        List<oracle.cluster.asm.Volume> volList = asmFact.getVolumes(acfs.getVolumeDevice(),acfs.getVolumeName(),acfs.getDiskGroup());
        oracle.cluster.asm.Volume volume = volList.get(0);
        ACFS acfsStorage = storageFact.getACFS(volume);
        acfsStorage.increaseSize(size,mtPt);
      }
      boolean isSnapshot;
      if ( parentName == null)
      {
        isSnapshot = false;
      }
      else
      {
        isSnapshot = storageFact.isSNAP(parentName, mtPt);
      }
      if (isSnapshot)
      {
        snapShot = storageFact.getACFSSnapShot(acfs, name, parentName);
      }
      else
      {
        snapShot = storageFact.getACFSSnapShot(acfs, name);
      }
      if (readOnlySnap) {
        snapShot.create(SnapShotType.R);
      } else {
        snapShot.create(SnapShotType.RW);
      }
      return acfs.getMountPoint() + java.io.File.separator + GHConstants.SNAPSHOT_PATH + java.io.File.separator + name;
    } 
    catch (CmdToolUtilException e)
    {
      String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.CREATE_SNAP_FAILED, true);
      throw new OperationException(errorMsg, e);
    }
    catch (NotExistsException e)
    {
      String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.CREATE_SNAP_FAILED, true);
      throw new OperationException(errorMsg, e);
    }
    catch (ASMException e)
    {
      String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.CREATE_SNAP_FAILED, true);
      throw new OperationException(errorMsg, e);
    }
    catch (AsmClusterFileSystemException e)
    {
      String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.CREATE_SNAP_FAILED, true);
      throw new OperationException(errorMsg, e);
    }
    catch (GHCommonException e)
    {
      Trace.out("GHCommonException encountered");
      // MaxSnapReachedException is rethrown under its own type so callers can tell it apart from
      // other snapshot failures.
      if (e instanceof MaxSnapReachedException)
      {
        Trace.out("exception is an instance of max snap reached expception");
        throw new MaxSnapReachedException(e);
      }
      String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.CREATE_SNAP_FAILED, true);
      throw new OperationException(errorMsg, e);
    }
    catch (SoftwareModuleException e)
    {
      String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.CREATE_SNAP_FAILED, true);
      throw new OperationException(errorMsg, e);
    }
  }
 

  /**
   * Returns "TRUE" only when exactly one ACFS-backed working copy of the image exists on wc's
   * site, with site names compared ignoring case. Returns "FALSE" when wc is not on ACFS or when
   * the count is 0 or more than 1.
   */
  protected String isLastSnapOnImage(WorkingCopy wc,Image img) throws OperationException
  {
    try
    {
      String isLastSnap = "FALSE";
      if (wc.isClientOnACFS())
      {
      List <WorkingCopy> wcList = getWorkingCopyForImage(img);
      int numSnaps=0;
      Iterator <WorkingCopy> iter = wcList.iterator();
      while (iter.hasNext())
      {
         WorkingCopy imgWC = (WorkingCopy) iter.next();
         if ((imgWC.isClientOnACFS()) && imgWC.getSiteName().equalsIgnoreCase(wc.getSiteName()))
        {
          numSnaps ++;
        }
      }
      if (numSnaps==1)
      {
        isLastSnap = "TRUE";
      }
     }
     Trace.out("isLastSnap = "+isLastSnap);
     return isLastSnap;
    }
    catch (ImageException e)
    {
      throw new OperationException(e);
    }
    catch (RepositoryException e)
    {
      throw new OperationException(e);
    }
    catch (WorkingCopyException e)
    {
      throw new OperationException(e);
    }
  }

  /**
   * Filters all working copies by an exact, case-sensitive image name match. Returns an empty list
   * when none match.
   */
  protected List <WorkingCopy> getWorkingCopyForImage(Image image) throws  WorkingCopyException, RepositoryException, ImageException
  {

    WorkingCopyFactory wcFact = WorkingCopyFactory.getInstance(m_repository);
    List <WorkingCopy> wclist = wcFact.fetchAllWorkingCopies();
    List <WorkingCopy> newlist = new ArrayList<WorkingCopy>();
    
    Iterator <WorkingCopy> iter = wclist.iterator();
    while (iter.hasNext())
    {
      WorkingCopy wc = (WorkingCopy) iter.next();
      if (wc.getImageName().equals(image.getImageName()))
      {
        newlist.add(wc);
      }
    }
    return newlist;

  }

  /**
   * An explicit type string always wins. An unknown one surfaces as
   * EnumConstantNotPresentException, which is wrapped. Otherwise the default is RHP_MANAGED.
   */
  protected StorageType getStorageType(String stTypeStr, String clientName, String path) throws OperationException {
    try {
      String ghsClusterName = new ClusterUtil().getClusterName();
      StorageType stType = StorageType.RHP_MANAGED;

      String isSingleNodeProvStr = getParamValue(oracle.cluster.impl.gridhome.client.InternalParameter.IS_SINGLE_NODE_PROV.toString());
      // Any value other than null or "FALSE" turns single-node provisioning on.
      boolean isSingleNodeProv = (isSingleNodeProvStr != null && !(isSingleNodeProvStr.equals("FALSE"))) ? true : false;

      if (stTypeStr == null) {
        // Cluster names are compared ignoring case. A client outside this server's cluster gets
        // LOCAL when a path is given or its site has no usable disk group.
        if (!(ghsClusterName.equalsIgnoreCase(clientName))) {
          SiteFactory sfact = SiteFactory.getInstance(m_repository);
          Site site = sfact.fetchSite(clientName);
          String dgName = site.getDiskGroupName();

          if (path != null || (dgName == null || dgName.trim().length() == 0))
            stType = StorageType.LOCAL;
          else
            stType = StorageType.RHP_MANAGED;
        }
        // Single-node provisioning forces LOCAL whether or not the client is in this cluster.
        if (isSingleNodeProv)
          stType = StorageType.LOCAL;
      } else {
        stType = StorageType.getEnumMember(stTypeStr);
      }

      return stType;
    } catch (ClusterUtilException e) {
      throw new OperationException(e);
    } catch (EntityNotExistsException e) {
      throw new OperationException(e);
    } catch (EnumConstantNotPresentException e) {
      throw new OperationException(e);
    } catch (RepositoryException e) {
      throw new OperationException(e);
    } catch (SiteException e) {
      throw new OperationException(e);
    }
  }
  /**
   * Returns null when no cancel is pending, and always returns null in SIDB mode or when
   * m_noContainer is set. When a cancel is found, the UID is removed first, so the interrupt is
   * reported once. The result is then a STATUS fragment holding INTERRUPTED.
   */
  protected String checkAndInterrupt(Integer UID)
      throws OperationException {

    String retVal = null;
    if(m_mode != GridHomeFactory.RHPMode.SIDB && m_noContainer == false){
      Trace.out("checkAndInterrupt...."+UID);
      if(m_ghOpCommonImpl.isUIDSet(UID).equals("TRUE")){
        Trace.out("UID Value "+UID +" was set....");
        m_ghOpCommonImpl.removeUID(UID);
        Trace.out("Interrupt - Removed operation from cancel table");
        retVal = "<STATUS>"+GridHomeActionResult.ActionStatus.INTERRUPTED.toString()+"</STATUS>";
      }
      return retVal;
    }else{
      Trace.out("skip check for SIDB mode and API mode");
      return null;
    }
  }
  /**
   * Returns null when host or port is missing, or when creating the listener fails.
   */
  private ProgressListener getProgressListener()
  {
    ProgressListener plsnr = null;
    String plsnrHost= getParamValue(InternalParameter.PLSNRHOST.toString());
    String port= getParamValue(InternalParameter.PLSNRPORT.toString());
    String plsnrUID = getParamValue(InternalParameter.PLSNRUID.toString());
    String opUID = getParamValue(InternalParameter.GHOP_UID.toString());
    
    Trace.out("operation uid:%s job output map: %s",opUID,jobOutputUIDMap);
    
    try
    {
      // use the job output file registered for this operation, if any
      if((jobOutputUIDMap != null && opUID != null) && (jobOutputUIDMap.get(opUID) != null))
      {
        File outputFile = jobOutputUIDMap.get(opUID);
        Trace.out("progressMap file name:: " + outputFile.getName());

        boolean skipServerSocket = true;

        try
        {
          // Loaded by reflection. Any reflection failure is only logged, and lookup falls back to
          // the host and port.
          Class commonFactoryClass = Class.forName("oracle.cluster.common.CommonFactory");
          Object commonFactory = commonFactoryClass.newInstance();
          Class[] argTypes = new Class[] { File.class, Boolean.class};
          Object[] argumentList = new Object[] { outputFile, skipServerSocket };
          Method getProgressListenerMethod = commonFactoryClass.getDeclaredMethod("getProgressListener", argTypes);

          Trace.out("retriving proress listener...");
          plsnr = (ProgressListener)getProgressListenerMethod.invoke(commonFactory, argumentList);
          return plsnr;
        }
        catch(ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException | InstantiationException e)
        {
          Trace.out("%s : %s, not available",e.getClass().getName(),e.getMessage());
        }
      }
      
      if (plsnrHost != null && port != null)
      {
        // IP addresses are kept whole, since splitting on dots would cut an IPv4 address down to
        // its first octet.
        if (!IPAddressUtil.isIPv4AddressString(plsnrHost) && !IPAddressUtil.isIPv6AddressString(plsnrHost))
        {
          // This is a hostname which may contain domain name, so split and retain host only
          // this regex is needed since split is looking to take a regex expression as an arg
          plsnrHost = plsnrHost.split("\\.")[0];
        }
        int plsnrPort = new Integer(port);
        Trace.out("PLSNR: plsnrHost=%s plsnrPort=%s plsnrUID=%s", plsnrHost, plsnrPort, plsnrUID);
        plsnr = CommonFactory.getInstance().getProgressListenerClient(plsnrHost, plsnrPort, plsnrUID);
        return plsnr;
      }
      else if (port == null)
      {
        return null;
      }
    }
    catch (ManageableEntityException mee)
    {
      Trace.out("PLSNR:Exception while instantiating ProgressListener object, exc=" + mee.getMessage());
    }
    return plsnr;
  }

    /**
     * The map is static and shared by all operations in the JVM. Registering an existing uid
     * replaces its file, and deregistering an unknown uid does nothing. A null file fails at
     * getName with a NullPointerException.
     */
    public static void registerJobResultFile(String uid, File jobOutputFile) {
        Trace.out("adding operation uid %s for job outputfile %s to the map",
                  new Object[]{uid, jobOutputFile.getName()});
        jobOutputUIDMap.put(uid, jobOutputFile);
    }

    public static void deRegisterJobResultFile(String uid) {
        Trace.out("removing operation uid %s from the map", uid);
        jobOutputUIDMap.remove(uid);
    }

    public static void setDisplayHost(boolean isDisplayHost) {
        m_isDisplayHost = isDisplayHost;
    }

    protected void writeMessage(String msg) {
        writeMessage(msg, m_isDisplayHost);
    }

    protected void writeMessage(String msg, boolean displayHostname) {
        // Without a progress listener the message reaches only the trace.
        if (m_plsnr != null) {
            m_plsnr.write(msg, displayHostname);
        } else {
            Trace.out("Progress listener not initialized: Following progress message not written: " +
                        LSEP + msg);
        }
    }

    /**
     * Strip off the '@<something>' from the raw user string.
     * @param user
     * @return The normalized user name
     */
    protected String parseUser(String user) {
        // "user1@cluster1" gives "user1", and a string without '@' comes back unchanged.
        // "@cluster1" gives "". A string made only of '@' splits to length 0 and is returned as
        // is. Null throws NullPointerException.
        String[] userArr = user.split("@");
        if (userArr.length > 0) {
            user = userArr[0];
        }
        return user;
    }

    /**
     * Parse the output from SRVM/HLP for use in GHC. i.e strip the start tag <HLP_OUT> and </HLP_OUT>
     *
     * @param output Original string output from Helper JVM
     * @return string after stripping off the start and end tag
     */
    protected static String parseSRVMOutput(String output) {
        // The end tag must be present, or substring throws StringIndexOutOfBoundsException. Only
        // the first occurrence of each tag counts. Example: "x<HLP_OUT> ok </HLP_OUT>" gives start
        // 1 + 9 = 10, end 14, and returns "ok".
        int startIndexOutput = output.indexOf("<HLP_OUT>") + "<HLP_OUT>".length();
        int endIndexOutput = output.indexOf("</HLP_OUT>");

        return output.substring(startIndexOutput, endIndexOutput).trim();
    }

    /**
     * Returns the Database imageType to display for a given image. If the Database version is less than 12.2,
     * the base imageType is returned. Otherwise return imageType as provided.
     *
     * @param imageType The Database imageType of the provided image
     * @param baseType The imageType of the Database base image for the image
     * @param versionStr:  Version of the database added.
     * @return The imageType to return based on the version of the database image
     */
    protected String getImageTypeForClient(String imageType, String baseType, String versionStr) {
        String result = imageType;

        if (versionStr != null) {
            try {
                Version version = Version.getVersion(versionStr);
                if (Version.isPre122(version)) {
                    result = baseType;
                }
            } catch (ConfigurationException e) {
                Trace.out("Ignore. Version was not found. Continue with imagetype");
            }
        }
        return result;
    }

    /**
     * Format "<user>@<cluster>": "user1" and "cluster1" give "user1@cluster1".
     */
    public static String getClientID(String userName, String clusterName) {
        return userName + "@" + clusterName;
    }

    /**
     * Reverse of getClientID. A user name that itself contains '@' yields more than two elements.
     */
    static String[] splitClientID(String userName) {
        String[] userArr = userName.split("@");
        return userArr;
    }

    /**
     * Validates the container type of the caller.
     *
     * @param ctype The container type
     * @param errCode The caller's entry number which uniquely identifies the caller
     * @throws OperationException, if the caller's container type does not match the one expected
     */
    protected void validateContainer(GHOperationCommonImpl.ContainerType ctype, String errCode) throws OperationException {
        // The API container passes every check; any other container must equal ctype.
        if (m_containerType != GHOperationCommonImpl.ContainerType.API && m_containerType != ctype) {
            Trace.out("Container type " + ctype.toString() + ", Internal error: " + errCode);
            throw new OperationException(m_msgBndl.getMessage("1069", true,
                                                              new Object[] {errCode}));
        }
    }

    /*
     *  Check whether ACFS is configured for the GHC.
     *  On GHC this is checked with the GHC disk group
     *  On GHS this is checked with the site of the given client
     */
    protected boolean isACFSConfiguredOnGHC(String clientOption) throws OperationException {

        boolean ACFSConfiguredOnGHC = false;
        /* Case where this is for GHC */
        if (m_containerType == GHOperationCommonImpl.ContainerType.GHC) {
            try {
                m_ghc.diskGroup();
                ACFSConfiguredOnGHC = true;
                Trace.out("GHC is configured with disk group");
            } catch (NotExistsException ne) {
                /* This means acfs is not configured on client */
                Trace.out("GHC is not configured with disk group");
            } catch (GridHomeClientException ghce) {
                Trace.out("Grid Home Client Exception: " + ghce.getMessage());
                throw new OperationException(ghce.getMessage());
            }
        } else { // Get disk group from site if we are on GHS node

            // With a null clientOption no repository lookup is made and the result is false. A
            // site that cannot be fetched raises FETCH_REPO_INFO_FAILED instead of returning
            // false. A site without a disk group name returns false.
            if (clientOption != null) {
                SiteFactory sfact;
                Site site;
                try {
                    sfact = SiteFactory.getInstance(m_repository);
                    site = sfact.fetchSite(clientOption);
                    String dgName = site.getDiskGroupName();
                    if (dgName != null) {
                        ACFSConfiguredOnGHC = true;
                        Trace.out("GHC is configured with disk group " + dgName);
                    }
                } catch (SiteException e) {
                    Trace.out("SiteException: " + e.getMessage());
                    String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt)
                            .getMessage(PrGtMsgID.FETCH_REPO_INFO_FAILED, true);
                    throw new OperationException(errorMsg, e);
                } catch (RepositoryException e) {
                    Trace.out("RepositoryException: " + e.getMessage());
                    String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt)
                        .getMessage(PrGtMsgID.FETCH_REPO_INFO_FAILED, true);
                    throw new OperationException(errorMsg, e);
                } catch (EntityNotExistsException e) {
                    Trace.out("EntityNotExistsException: " + e.getMessage());
                    String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt)
                            .getMessage(PrGtMsgID.FETCH_REPO_INFO_FAILED, true);
                    throw new OperationException(errorMsg, e);
                }
            }
        }
        return ACFSConfiguredOnGHC;
    }

    /*
        This checks if the ACFS mount on which the working copy sits is up.

        @param homePath Working copy oracle home .
        @param dbName database name
        @param wcName working copy's name
        @param callMethod The calling API.
        @return This returns back the status code and output string, if the ACFS is not running.
    */

    protected String checkACFSRunning(String homePath, String dbName, String wcName, GHOperationType.METHOD callMethod)
            throws OperationException {

        String output;

        try {
            String retVal = null;
            Trace.out("Start check status of ACFS containing working copy: " + wcName);

            AsmClusterFileSystem acfs = null;

            acfs = findACFS(homePath);

            // Returns null while the file system is running. Otherwise it returns the exception
            // status followed by a message whose id depends on the container (GHC or server side)
            // and on callMethod. Only ADD_DATABASE passes dbName as a message argument.
            if (!acfs.isRunning()) {
                Trace.out("Calling method is:" + callMethod.toString());
                String volDev = acfs.getVolumeDevice();
                Trace.out("Volume device is:" + volDev);
                String acfsName = acfs.getName();
                Trace.out("ACFS name is:" + acfsName);
                String status = GridHomeActionResult.generateStatus(GridHomeActionResult.ActionStatus.EXCEPTION);
                output = null;
                Trace.out("container:" + m_containerType);
                if (m_containerType == GHOperationCommonImpl.ContainerType.GHC) {
                    if (callMethod == GHOperationType.METHOD.ADD_DATABASE) {
                        output = GridHomeActionResult.generateOutput("PrGo", "1268",
                                                                     true, new String[]{dbName, wcName, acfsName, volDev});
                    } else if (callMethod == GHOperationType.METHOD.MOVE_DATABASE) {
                        output = GridHomeActionResult.generateOutput("PrGo", "1272",
                                                                     true, new String[]{wcName, acfsName, volDev});
                    } else if (callMethod == GHOperationType.METHOD.DELETE_WORKINGCOPY) {
                        output = GridHomeActionResult.generateOutput("PrGo", "1270",
                                                                     true, new String[]{wcName, acfsName, volDev});
                    } else if (callMethod == GHOperationType.METHOD.UPGRADE_DATABASE) {
                        output = GridHomeActionResult.generateOutput("PrGo", "1354",
                                                                     true, new String[]{wcName, acfsName, volDev});
                    }

                } else {
                    if (callMethod == GHOperationType.METHOD.ADD_DATABASE) {
                        output = GridHomeActionResult.generateOutput("PrGo", "1267",
                                                                     true, new String[]{dbName, wcName, acfsName, volDev});
                    } else if (callMethod == GHOperationType.METHOD.MOVE_DATABASE) {
                        output = GridHomeActionResult.generateOutput("PrGo", "1271",
                                                                     true, new String[]{wcName, acfsName, volDev});
                    } else if (callMethod == GHOperationType.METHOD.DELETE_WORKINGCOPY) {
                        output = GridHomeActionResult.generateOutput("PrGo", "1269",
                                                                     true, new String[]{wcName, acfsName, volDev});
                    } else if (callMethod == GHOperationType.METHOD.UPGRADE_DATABASE) {
                        output = GridHomeActionResult.generateOutput("PrGo", "1353",
                                                                     true, new String[]{wcName, acfsName, volDev});
                    }
                }
                retVal = status + output;
            }
            return retVal;
        } catch (SoftwareModuleException sme) {
            // SoftwareModuleException and NotExistsException from this check both become
            // VERIFY_ACFS_RUNNING_FAILED.
            Trace.out("SoftwareModuleException: " + sme.getMessage());
            String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt)
                    .getMessage(PrGtMsgID.VERIFY_ACFS_RUNNING_FAILED, true);
            throw new OperationException(errorMsg, sme);
        } catch (NotExistsException nee) {
            Trace.out("NotExistsException: " + nee.getMessage());
            String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt)
                    .getMessage(PrGtMsgID.VERIFY_ACFS_RUNNING_FAILED, true);
            throw new OperationException(errorMsg, nee);
        }
    }

    /**
     * True only when a server handle exists, NOGI mode is off and the server reports itself local.
     * A server error becomes an OperationException.
     */
    private boolean isLocalRHPS() throws OperationException {
        try {
            if ((m_ghs != null) && !m_isNOGIModeEnabled && m_ghs.isLocalRHPS()) {
                return true;
            }
        } catch (GridHomeServerException ghse) {
            throw new OperationException(ghse);
        }
        return false;
    }

    public String normalizeHomePath(String path) {
        if (path == null) {
            return null;
        }

        // Trim whitespaces and trailing slash
        String normalizedPath = path.trim().replaceAll("[/\\\\]+$", "");
        // Trimming first removes any run of trailing '/' or '\' characters, so " /u01/app/db1// "
        // becomes "/u01/app/db1". Canonicalization then resolves ".", ".." and symbolic links. If
        // it fails with an IOException, the trimmed form is returned.
        try {
            return new File(normalizedPath).getCanonicalPath();
        } catch (IOException ex) {
            // Do nothing, return trimmed path
        }

        return normalizedPath;
    }

    protected String isGHCheckpointExists(String ckptName) throws OperationException {
        if (isLocalRHPS()) {
            return "TRUE";
        }
        GHCheckPoints wcCkpt = null;
        String ckptroot = null;
        String ckptname = null;
        String isCkptExists = "FALSE";
        Trace.out("Checking the existence of checkpoint " + ckptName);

        // The root is chosen by substring tests in this order, so a name containing both
        // "WORKINGCOPY" and "IMAGE" is treated as a working copy. The working-copy name falls back
        // to the NEWWORKINGCOPY argument when WORKINGCOPY is absent.
        if (ckptName.contains("WORKINGCOPY")) {
            ckptname = getArgValue(GridHomeOption.WORKINGCOPY.toString());
            if (ckptname == null) {
                ckptname = getArgValue(GridHomeOption.NEWWORKINGCOPY.toString());
            }
            ckptroot = getInternalName(ckptname, false);
        } else if (ckptName.contains("IMAGE")) {
            ckptname = getArgValue(GridHomeOption.IMAGE.toString());
            ckptroot = getInternalName(ckptname, true);
        } else {
            // otherwise the checkpoint root is given by the CHKPT_NAME parameter (move database)
            ckptname = getParamValue(InternalParameter.CHKPT_NAME.toString());
            Trace.out("Move db Checkpoint name is...." + ckptname);
            ckptroot = ckptname;
            Trace.out("Move db Checkpoint root is...." + ckptroot);
        }
        try {
            // On GHC the check runs on the server, which is sent only ckptName. The result is the
            // server's "ckptState" return value, which is null if that key is absent.
            if (m_containerType == GHOperationCommonImpl.ContainerType.GHC) {
                String retVal = invokeRHPS(ServerProxy.ServerMethod.IS_CKPT_EXISTS, ckptName);
                Trace.out("Processing Result obtained from GHS");
                GridHomeActionResult result = new GridHomeActionResult(retVal);
                Map<String, String> retArgs = result.getReturnValues();
                isCkptExists = retArgs.get("ckptState");
                Trace.out("Is Checkpoint exists..." + isCkptExists);
            } else {
                Trace.out("Initializing checkpoint for " + ckptroot);
                wcCkpt = new GHCheckPointsImpl(ckptroot);
                boolean ischeckPointExist =
                    wcCkpt.isGHCkptExists(ckptName);
                if (ischeckPointExist) {
                       isCkptExists = "TRUE";
                    }
                }
            return isCkptExists;
        } catch (GHCommonException e) {
            Trace.out("GHCommonException: " + e.getMessage());
            String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt)
            .getMessage(PrGtMsgID.IS_CKPT_EXISTS, true);
            throw new OperationException(errorMsg, e);
        } catch (GridHomeActionException e) {
            Trace.out("GridHomeActionException: " + e.getMessage());
            String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt)
            .getMessage(PrGtMsgID.IS_CKPT_EXISTS, true);
            throw new OperationException(errorMsg, e);
        }
    }

    protected String writeGHCheckpoint(String ckptName,
                                     GHCheckPointState ckptState,
                                     boolean start) throws OperationException {
        // When isLocalRHPS holds, every checkpoint method returns "TRUE" and reads or writes
        // nothing.
        if (isLocalRHPS()) {
            return "TRUE";
        }
        // Evaluation runs report success without touching the checkpoint store.
        if (isEvalCMD()){
            Trace.out("During evaluation, checkpoint updates are skipped for %s.", ckptName);
            return GridHomeActionResult.genSuccessOutput(new String[0]);
        }
        GHCheckPoints wcCkpt = null;
        String ckptroot = null;
        String ckptname = null;

        Trace.out("writing checkpoint " + ckptName);
        Trace.out("checkpoint state is " + ckptState.toString());

        if (ckptName.contains("WORKINGCOPY")) {
            ckptname = getArgValue(GridHomeOption.WORKINGCOPY.toString());
            if (ckptname == null) {
                ckptname = getArgValue(GridHomeOption.NEWWORKINGCOPY.toString());
            }
            ckptroot = getInternalName(ckptname, false);
        } else if (ckptName.contains("IMAGE")) {
            ckptname = getArgValue(GridHomeOption.IMAGE.toString());
            ckptroot = getInternalName(ckptname, true);
        } else {
            // otherwise the checkpoint root is given by the CHKPT_NAME parameter (move database)
            ckptname = getParamValue(InternalParameter.CHKPT_NAME.toString());
            Trace.out("Move db Checkpoint name is...." + ckptname);
            ckptroot = ckptname;
            Trace.out("Move db Checkpoint root is...." + ckptroot);
        }
        Trace.out("Initializing checkpoint for " + ckptroot);
        Trace.out("Is it start? : " + start);

        try {
            wcCkpt = new GHCheckPointsImpl(ckptroot);
            // On start the state is set to CKPTSTART only when the checkpoint is absent, so a
            // rerun keeps whatever state an earlier run recorded. Only a non-start call overwrites
            // the state with ckptState.
            if (start) {
                if(!wcCkpt.isGHCkptExists(ckptName))
                    wcCkpt.setGHCkptStatus(ckptName, GHCheckPointState.CKPTSTART);
            }
            if (!start) {
                wcCkpt.setGHCkptStatus(ckptName, ckptState);
            }
            String propStr = getParamValue(InternalParameter.CHKPT_PROPS.toString());
            Trace.out("properties: " + propStr);
            if (propStr != null) {
                String pStr = propStr.trim();
                // CHKPT_PROPS is expected to carry one delimiter on each side, and the first and
                // last characters are dropped: "[stage1]" gives "stage1". After trimming it must
                // hold at least two characters, or substring throws
                // StringIndexOutOfBoundsException.
                String prop = pStr.substring(1, pStr.length() - 1);
                Trace.out("prop = " + prop);
                if (start) {
                    // Same rule for the property: a start call never replaces an existing property
                    // value.
                    if(!wcCkpt.isGHCkptPropertyExists(ckptName, prop))
                        wcCkpt.setGHCkptProperty(ckptName, prop, GHCheckPointState.CKPTSTART.toString());
                }
                if (!start) {
                    wcCkpt.setGHCkptProperty(ckptName, prop, ckptState.toString());
                }
            }
            wcCkpt.endGHCkptSession();
            return GridHomeActionResult.genSuccessOutput(new String[0]);
        } catch (GHCommonException e) {
            Trace.out("GHCommonException: " + e.getMessage());
            String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt)
            .getMessage(PrGtMsgID.WRITE_CKPT_FAILED, true);
            throw new OperationException(errorMsg, e);
        }
    }

    protected String writeGHCheckpointProperty(String ckptName) throws OperationException {
        if (isLocalRHPS()) {
            return "TRUE";
        }
        String ckptState = null;
        String propStr = null;

        try {
            ckptState = getParamValue(InternalParameter.CHKPT_STATE.toString());
            propStr = getParamValue(InternalParameter.CHKPT_PROPS.toString());
            Trace.out("check point properties: " + propStr);
            Trace.out("ckptState = " + ckptState);
            // CHKPT_PROPS must be set: if it is missing, trim throws a NullPointerException that
            // is not caught here.
            String prop = propStr.trim();
            Trace.out("prop = " + prop);

            // The resolved member is discarded; the write below is reached only if this call
            // returns normally.
            GHCheckPointState.getEnumMember(ckptState);

            return writeGHCheckpointPropertyData(ckptName);

        } catch (GHCommonException e) {
            Trace.out("GHCommonException: " + e.getMessage());
            String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt)
            .getMessage(PrGtMsgID.WRITE_CKPT_FAILED, true);
            throw new OperationException(errorMsg, e);
        }
    }

    protected String writeGHCheckpointPropertyData(String ckptName) throws OperationException {
        if (isLocalRHPS()) {
            return "TRUE";
        }
        String isckptExist = "TRUE";
        String retVal = null;
        GridHomeActionResult result = null;
        String ckptValue = null;
        ServerProxy proxy = null;
        String propName = null;

        Trace.out("Writing the checkpoint for " + ckptName);

        OperationException oe = null;

        try {
            // Remote write followed by a remote read over the same proxy. On both paths the result
            // is the stored value read back after the write, not the value that was requested.
            if (m_containerType == GHOperationCommonImpl.ContainerType.GHC) {
                proxy = m_ghOpCommonImpl.connect();
                            retVal = proxy.invokeAction(ServerProxy.ServerMethod.WRITE_CKPT_PROP_DATA.toString(),
                                                        new Object[] { parametersToString(), argumentsToString(), ckptName },
                                                        new String[] { "java.lang.String", "java.lang.String", "java.lang.String" });

            } else {
                ckptValue = getParamValue(InternalParameter.CHKPT_STATE.toString());
                String propStr = getParamValue(InternalParameter.CHKPT_PROPS.toString());
                Trace.out("check point properties: " + propStr);
                Trace.out("ckptValue  = " + ckptValue);
                writeGHCheckpointProperty(ckptName, propStr, ckptValue);
            }

            if (m_containerType == GHOperationCommonImpl.ContainerType.GHC) {
                retVal = proxy.invokeAction(ServerProxy.ServerMethod.READ_CKPT_PROP_DATA.toString(),
                                                new Object[] { parametersToString(), argumentsToString(), ckptName },
                                                new String[] { "java.lang.String", "java.lang.String", "java.lang.String" });
                result = new GridHomeActionResult(retVal);
                Map<String, String> retArgs = result.getReturnValues();
                ckptValue = retArgs.get("ckptState");
            } else {
                ckptValue = readGHCheckpointPropertyData(ckptName);
            }

            Trace.out("value for checkpoint property is " + ckptValue);
            return ckptValue;
        } catch (GridHomeActionException | GridHomeClientException | OperationException e) {
            Trace.out("%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
            oe = new OperationException(e);
            return null;
        } finally {
            // Errors are not rethrown from this method: the catch block wraps the failure in oe
            // and returns null, and oe is then handed to closeServerProxy with the proxy. The
            // proxy is still null on non-GHC containers and when connect never returned.
            closeServerProxy(proxy, oe);
        }
    }

    protected String writeGHCheckpointProperty(String ckptName, String propName, GHCheckPointState ckptState) throws OperationException {
        return writeGHCheckpointProperty(ckptName, propName, ckptState.toString());
    }

    protected String writeGHCheckpointProperty(String ckptName, String propName, String ckptValue) throws OperationException {

        if (isLocalRHPS()) {
            return "TRUE";
        }

        if (isEvalCMD()){
            Trace.out("During evaluation, checkpoint updates are skipped for %s.", ckptName);
            return GridHomeActionResult.genSuccessOutput(new String[0]);
          }

        if (m_containerType == GHOperationCommonImpl.ContainerType.GHC) {
            try {
                Trace.out("connecting to RHPS to update checkpoint property %s with value %s",
                          new Object[]{propName, ckptValue});
                // The state and property name reach the server as internal parameters, serialized
                // by parametersToString. The finally block removes them on success and on failure,
                // so later calls on this operation do not send them again.
                setParameter(InternalParameter.CHKPT_STATE.toString(), ckptValue);
                setParameter(InternalParameter.CHKPT_PROPS.toString(), propName);
                // On GHC this calls writeGHCheckpointPropertyData, which takes its remote branch.
                // On other containers that method calls back into this one and reaches the local
                // write below, so the two methods call each other at most once. The value returned
                // here is the one read back from the server and may be null.
                return writeGHCheckpointPropertyData(ckptName);
            } catch (OperationException e) {
                Trace.out("failed to update checkpoints on RHPS due to : %s", e.getMessage());
                String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt)
                        .getMessage(PrGtMsgID.WRITE_CKPT_FAILED, true);
                throw new OperationException(errorMsg, e);
            } finally {
                removeParameter(InternalParameter.CHKPT_STATE.toString());
                removeParameter(InternalParameter.CHKPT_PROPS.toString());
            }
        }

        GHCheckPoints wcCkpt = null;
        String ckptroot = null;
        String ckptname = null;
        String retVal = null;
        GridHomeActionResult result = null;

        Trace.out("Checkpoint Name " + ckptName);
        Trace.out("checkpoint Value is " + ckptValue);
        Trace.out("Writing the checkpoint for property  " + propName);

        // Only the WORKINGCOPY argument is read here, with no NEWWORKINGCOPY fallback.
        if (ckptName.contains("WORKINGCOPY")) {
            ckptname = getArgValue(GridHomeOption.WORKINGCOPY.toString());
            ckptroot = getInternalName(ckptname, false);
        } else if (ckptName.contains("IMAGE")) {
            ckptname = getArgValue(GridHomeOption.IMAGE.toString());
            ckptroot = getInternalName(ckptname, true);
        } else {
            // otherwise the checkpoint root is given by the CHKPT_NAME parameter (move database)
            ckptname = getParamValue(InternalParameter.CHKPT_NAME.toString());
            Trace.out("Move db Checkpoint name is...." + ckptname);
            ckptroot = ckptname;
            Trace.out("Move db Checkpoint root is...." + ckptroot);
        }
        Trace.out("Initializing checkpoint for " + ckptroot);

        try {
            wcCkpt = new GHCheckPointsImpl(ckptroot);
            wcCkpt.setGHCkptProperty(ckptName, propName, ckptValue);
            Trace.out("CHeck point property "  + propName + " Set to " + ckptValue);
            wcCkpt.endGHCkptSession();
            return GridHomeActionResult.genSuccessOutput(new String[0]);
        } catch (GHCommonException e) {
            Trace.out("GHCommonException: " + e.getMessage());
            String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt)
            .getMessage(PrGtMsgID.WRITE_CKPT_FAILED, true);
            throw new OperationException(errorMsg, e);
        }
    }

  /**
   * Retrieve the value of the checkpoint property named by the CHKPT_PROPS parameter for the given checkpoint.
   * @param ckptName checkpointname for which property data needs to be fetched
   * @return value of the checkpoint property
   */
  protected String  readGHCheckpointPropertyData(String ckptName) throws OperationException {

    /** If the target ghome is local to the grid home server then there is no need for checkpoints.
     */
    if (isLocalRHPS ()) { return "TRUE"; }

    String retVal = null;
    GridHomeActionResult result = null;
    String isSuccess = null;
    // On the GHC path this name is not passed explicitly. The server call reads it from the
    // current parameters.
    String propName = getParamValue(InternalParameter.CHKPT_PROPS.toString());
    Trace.out("check point properties: "+propName);
    try {
      if ( m_containerType == GHOperationCommonImpl.ContainerType.GHC ) {
        retVal = invokeRHPS(ServerProxy.ServerMethod.READ_CKPT_PROP_DATA,ckptName);

       /* Process the return string to get the return values */
        Trace.out("Processing Result obtained from the GHS");
        result = new GridHomeActionResult(retVal);
        Map<String,String> retArgs = result.getReturnValues();

        /* Get the computed values from the GHS from the node main
         */
        isSuccess = (String)retArgs.get("ckptState");
        Trace.out("Checkpoint property data is... %s", isSuccess);
      } else {
        // Passing false makes this return the raw property value rather than "TRUE"/"FALSE".
        // Through the finally block of that method, it also removes CHKPT_PROPS.
        isSuccess = readGHCheckpointProperty(ckptName, propName, false);      
      } 
      return isSuccess;
  }catch (GridHomeActionException e) {
    Trace.out("GridHomeActionException ...." + e.getMessage());
    String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.READ_CKPT_FAILED, true);
    throw new OperationException(errorMsg, e);
  } 
 }
  
  /**
   * Check the value of the checkpoint property named by the CHKPT_PROPS parameter with a valid ckptName
   * @param ckptName checkpoint name
   * @return "TRUE" if the property shows a successful checkpoint, else "FALSE"
   */
  protected String readGHCheckpointProperty(String ckptName) throws OperationException {
    String propName = getParamValue(InternalParameter.CHKPT_PROPS.toString());
    Trace.out("check point properties: "+propName);
    return readGHCheckpointProperty(ckptName, propName, true);
  }
  
  /**
   * Check the value of the checkpoint property named ckptPropertys with a valid ckptName and propName
   * @param ckptName checkpoint name
   * @param propName checkpoint property name
   * @return "TRUE" if the property shows a successful checkpoint, else "FALSE"
   */
  protected String readGHCheckpointProperty(String ckptName, String propName) throws OperationException {
      return readGHCheckpointProperty(ckptName, propName, true);
    }

  /**
   * Check the value of the checkpoint property named ckptPropertys with a valid ckptName and propName
   * @param ckptName checkpoint name
   * @param propName checkpoint property name
   * @param retrieveCkptState  to know retrieve checkpoint state or property value
   * @return "TRUE"/"FALSE" for the checkpoint state, or the property value
   */
  protected String readGHCheckpointProperty(String ckptName, String propName, boolean retrieveCkptState) throws OperationException {
    /** If the target ghome is local to the grid home server then there is no need for checkpoints.
    */
    if ( isLocalRHPS() ) { return "TRUE"; }

    GHCheckPoints wcCkpt = null;
    String ckptroot = null;
    String ckptname = null; // Move db checkpoint name
    String retVal = null;
    GridHomeActionResult result = null;
    String isSuccess = "FALSE";
    
    try {
      if ( m_containerType == GHOperationCommonImpl.ContainerType.GHC ) { 
        if( retrieveCkptState ) {
          Trace.out("connecting to RHPS to retrieve state of checkpoint %s", ckptName); 
          retVal = invokeRHPS(ServerProxy.ServerMethod.READ_CKPT_PROP, ckptName);
        } else {
          Trace.out("connecting to RHPS to retrieve value of checkpoint property %s", propName); 
          // The property name travels to the server through CHKPT_PROPS, so it must be set before
          // the invoke. This overwrites any value the caller had set.
          setParameter(InternalParameter.CHKPT_PROPS.toString(), propName);
          retVal = invokeRHPS(ServerProxy.ServerMethod.READ_CKPT_PROP_DATA,ckptName);
        }

       /* Process the return string to get the return values */
        Trace.out("Processing Result obtained to GHS");
        result = new GridHomeActionResult(retVal);
        Map<String,String> retArgs = result.getReturnValues();

        /* Get the computed values from the GHS from the node main
         */
        Trace.out("Processing Checkpoint state..." +isSuccess);
        // This is whatever the server put under "ckptState", and it is null if that key is absent.
        isSuccess = (String)retArgs.get("ckptState");
        Trace.out("Checkpoint state is..."+isSuccess);
      } else {
        Trace.out("Checkpoint Name"+ckptName); 
        Trace.out("reading the checkpoint for property  " +propName);
        // "WORKINGCOPY" is tested before "IMAGE", so a name containing both uses the working-copy
        // root. Any other name is treated as a move-db checkpoint whose root is the CHKPT_NAME
        // parameter, used without a prefix.
        if ( ckptName.contains("WORKINGCOPY") ) {
          ckptname = getArgValue(GridHomeOption.WORKINGCOPY.toString());
          ckptroot = getInternalName(ckptname, false);
        } else if ( ckptName.contains("IMAGE") ) {
          ckptname = getArgValue(GridHomeOption.IMAGE.toString());
          ckptroot = getInternalName( ckptname, true);
        } else {
          // This case is specific for Move db
          ckptname = getParamValue(InternalParameter.CHKPT_NAME.toString());
            Trace.out("Move db Checkpoint name is...."+ ckptname);
          ckptroot = ckptname;
          Trace.out("Move db Checkpoint root is...."+ ckptroot);
        }
        Trace.out("Initializing checkpoint for "+ckptroot);

        wcCkpt = new GHCheckPointsImpl(ckptroot);

        // A missing checkpoint leaves the result at "FALSE". The session is still ended below.
        boolean ischeckPointExist = wcCkpt.isGHCkptExists(ckptName);

        if ( ischeckPointExist )
        {
          Trace.out("reading Property : "+propName);
          // A null property name leaves the initial "FALSE" in place.
          if (propName != null) {
              boolean isCkptPropExists = wcCkpt.isGHCkptPropertyExists(ckptName, propName);
              if (isCkptPropExists) {
                  String propValue = wcCkpt.getGHCkptProperty(ckptName, propName);
                  Trace.out("prop = "+propName + " , propValue = " + propValue);
                  if( retrieveCkptState ) {
                    // Only CKPTSUC counts as success. CKPTSTART, CKPTFAIL or any other value
                    // leaves "FALSE".
                    if (GHCheckPointState.getEnumMember(propValue)==
                            GHCheckPointState.CKPTSUC) {
                       isSuccess = "TRUE";
                    }
                  } else {
                      isSuccess = propValue;
                      Trace.out("Property value is...."+isSuccess);
                  }
              }
              Trace.out("Is successful?: " + isSuccess);
          }
        } else {
          Trace.out("Checkpoint "+ckptname+" doesn't exist... ");
        }
        Trace.out("Is successful?: " + isSuccess);

        wcCkpt.endGHCkptSession();
   }

  } catch (GHCommonException e) {
     Trace.out("GHCommonException: " + e.getMessage());
     // During evaluation a checkpoint file error is not fatal. Whatever isSuccess holds at that
     // point is returned, which is "FALSE" unless it was already set.
     if ( isEvalCMD() )
     {
         Trace.out("During evaluation, Checkpoint file exception may be ignored.");
         return isSuccess;
     }
     String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.READ_CKPT_FAILED, true);
     throw new OperationException(errorMsg, e);

  } catch (GridHomeActionException e) {
     Trace.out("GridHomeActionException ...." + e.getMessage());
     String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.READ_CKPT_FAILED, true);
     throw new OperationException(errorMsg, e);
  } finally {
      // CHKPT_PROPS is removed on every path, including the retrieveCkptState and non-GHC paths,
      // so a caller must set it again before any later read that depends on it.
      removeParameter(InternalParameter.CHKPT_PROPS.toString());
  }
  return isSuccess;
 }
  
  /**
   * Checks whether the checkpoint  is success or not
   * @param ckptName checkpoint name
   * @return "TRUE" if the checkpoint succeeded, else "FALSE"
   */
  protected String  readGHCheckpoint(String ckptName) throws OperationException {

    /** If the target ghome is local to the grid home server then there is no need for checkpoints.
     */
    if ( isLocalRHPS() ) { return "TRUE"; }

    GHCheckPoints wcCkpt = null;
    String ckptroot = null;
    GHCheckPointState ckptState = null;
    String isSuccess = "FALSE";
    String ckptname = null;
    String retVal = null;
    GridHomeActionResult result = null;
    Trace.out("reading checkpoint " + ckptName);
    try {
      if ( m_containerType == GHOperationCommonImpl.ContainerType.GHC ) {
        Trace.out("Connecting to GHS");
        retVal = invokeRHPS(ServerProxy.ServerMethod.READ_CKPT,ckptName);

       /* Process the return string to get the return values */
        Trace.out("Processing Result obtained to GHS");
        result = new GridHomeActionResult(retVal);
        Map<String,String> retArgs = result.getReturnValues();

        /* Get the computed values from the GHS from the node main
        */
        Trace.out("Processing Checkpoint state..." +isSuccess);
        isSuccess = (String)retArgs.get("ckptState");
        Trace.out("Checkpoint state is..."+isSuccess);
        return isSuccess;
      } 

      if ( ckptName.contains("WORKINGCOPY") ) {
        ckptname = getArgValue(GridHomeOption.WORKINGCOPY.toString());
        // Falls back to NEWWORKINGCOPY when no WORKINGCOPY argument was given.
        // readGHCheckpointProperty has no such fallback.
        if (ckptname == null) {
         ckptname = getArgValue(GridHomeOption.NEWWORKINGCOPY.toString());
        }
        ckptroot = getInternalName(ckptname, false);
      } else if ( ckptName.contains("IMAGE") ) {
        ckptname = getArgValue(GridHomeOption.IMAGE.toString());
        ckptroot = getInternalName( ckptname, true);
      } else {
        // This case is specific for Move db
        ckptname = getParamValue(InternalParameter.CHKPT_NAME.toString());
        Trace.out("Move db Checkpoint name is...."+ ckptname);
        ckptroot = ckptname;
        Trace.out("Move db Checkpoint root is...."+ ckptroot);
      }
      Trace.out("Initializing checkpoint for "+ckptroot);

       wcCkpt = new GHCheckPointsImpl(ckptroot);
      boolean ischeckPointExist = wcCkpt.isGHCkptExists(ckptName);

      if ( ischeckPointExist )
      {

        // The overall checkpoint result is only provisional. When CHKPT_PROPS is set, the sub-step
        // property below replaces it, so an overall success with a missing property still yields
        // "FALSE", and an overall failure with a CKPTSUC property yields "TRUE".
        if ( wcCkpt.isGHCkptSuccess(ckptName) ) {
          isSuccess = "TRUE";
           Trace.out("Check" + ckptName + ": SUCCESS");
        } else {
           Trace.out("Check" + ckptName + ": FAIL");
        }
        /** Addditional checks for the sub steps.
         */
        String propStr = getParamValue(InternalParameter.CHKPT_PROPS.toString());
        Trace.out("properties: "+propStr);
        if (propStr != null) {
            // format of property is [name]
            String pStr = propStr.trim();
            // The value is expected as "[name]". The first and last characters are dropped, so
            // "[abc]" reads property "abc". A trimmed value shorter than two characters makes
            // substring throw. readGHCheckpointProperty uses its propName without stripping.
            String prop = pStr.substring(1, pStr.length()-1);
            boolean ckptPropExists = wcCkpt.isGHCkptPropertyExists(ckptName, prop);
            String propValue = "";
            if (ckptPropExists) {
                propValue = wcCkpt.getGHCkptProperty(ckptName, prop);
            }
            Trace.out("prop = "+prop + " , propValue = " + propValue);
            if (ckptPropExists && (GHCheckPointState.getEnumMember(propValue)==
                           GHCheckPointState.CKPTSUC)) {
                isSuccess = "TRUE";
            } else  {
                isSuccess = "FALSE";
            }
            Trace.out("Is successful?: " + isSuccess);
        }
        wcCkpt.endGHCkptSession();
      } else {
        Trace.out("Check " + ckptName+ " does not exist...");
        return "FALSE";
      }

    } catch (GHCommonException e) {
      Trace.out("GHCommonException ...." + e.getMessage());
      if ( isEvalCMD() )
      {
          Trace.out("During evaluation, Checkpoint file exception may be ignored.");
          return isSuccess;
      }
      String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.READ_CKPT_FAILED, true);
      throw new OperationException(errorMsg, e);

    } catch (GridHomeActionException e) {
      Trace.out("GridHomeActionException ...." + e.getMessage());
      String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.READ_CKPT_FAILED, true);
      throw new OperationException(errorMsg, e);
    } 
    return isSuccess;
 }
  
  /**
   * Delete checkpoint file.
   * @param ckptFileName checkpoint file name
   * @return TRUE if successful, else the condition is returned through an OperationException.
   * @throws OperationException
   */
  protected String deleteGHCkptFile(String ckptFileName) throws OperationException
  {
    return deleteGHCkptFile(ckptFileName, false);
  }
  
  /**
   * Delete checkpoint file.
   * @param ckptFileName checkpoint file name
   * @param isPreserved if this parameter is true, the checkpoint file is archived before it is deleted
   * @return the ckpt state TRUE (success) 
   * @throws OperationException
   */
  protected String deleteGHCkptFile(String ckptFileName, boolean isPreserved) throws OperationException
  {
    /** If the target ghome is local to the grid home server then there is no need for checkpoints.
     */
    if ( isLocalRHPS() ) { return "TRUE"; }

    if (isEvalCMD()) 
    {
        // during evaluation, all updates of checkpoint are skipped. 
        Trace.out("During evaluation, checkpoint updates are skipped for %s.", ckptFileName);
        // Evaluation returns a generated success output string, not "TRUE", so callers comparing
        // against "TRUE" see a different value here.
        return GridHomeActionResult.genSuccessOutput(new String[0]);
    }

    String retVal = null;
    GridHomeActionResult result = null;
    String isCkptDeleted = "FALSE";
    try {
      if ( m_containerType == GHOperationCommonImpl.ContainerType.GHC ) {
        retVal = invokeRHPS(ServerProxy.ServerMethod.DELETE_CKPT_FILE, ckptFileName);
        // Process the return string to get the return values
        Trace.out("Processing Result obtained from GHS");
        result = new GridHomeActionResult(retVal);
        Map<String,String> retArgs = result.getReturnValues();

        // Get the computed values from the GHS from the node main
        isCkptDeleted = (String)retArgs.get("ckptState");
      } else {
        Trace.out("deleting the checkpoint file");
        GHCheckPoints wcCkpt = new GHCheckPointsImpl(ckptFileName);
        String ckptFname = wcCkpt.getGHCkptfname();
        // The cache is cleared after the file name is taken and before the file is removed.
        wcCkpt.clearGHCkptCache();
  
        Trace.out("check existence of  ckpt file " + ckptFname);
        if (ckptFname != null) {
            FileAndDirectoryUtil fdu = new FileAndDirectoryUtil(ckptFname);
            // Archiving has to happen before the recursive cleanup, while the file still exists.
            if (isPreserved)
                fdu.archiveLocal(ckptFname);
            Trace.out("deleting ckpt file " + ckptFname);
            FileAndDirectoryUtil.cleanupDirRecurseQuiet(ckptFname);
        }
        // "TRUE" is returned even when no checkpoint file name was found and nothing was deleted.
        isCkptDeleted = "TRUE";
      }
    } catch (GHCommonException |
             FileAndDirectoryException e)
    {
      Trace.out("GHCommonException: " + e.getMessage());
      String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.DELETE_CKPT_FAILED, true);
      throw new OperationException(errorMsg, e);
    } catch (GridHomeActionException e) {
      Trace.out("GridHomeActionException ...." + e.getMessage());
      String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.DELETE_CKPT_FAILED, true);
      throw new OperationException(errorMsg, e);
    }
    return isCkptDeleted;
  }

  /**
   * Write checkpoint starting state.
   * @param ckptName checkpoint name
   * @throws OperationException
   */
  protected String writeCkptStart(String ckptName) throws OperationException
  {
    // The state is passed to writeCkptState through the CHKPT_STATE parameter, which stays set
    // after the call.
    setParameter(InternalParameter.CHKPT_STATE.toString(), GHCheckPointState.CKPTSTART.toString());
    return writeCkptState(ckptName);
  }

  /**
   * Write checkpoint failed state.
   * @param ckptName checkpoint name
   * @throws OperationException
   */
  protected String writeCkptFail(String ckptName) throws OperationException
  {
    setParameter(InternalParameter.CHKPT_STATE.toString(), GHCheckPointState.CKPTFAIL.toString());
    return writeCkptState(ckptName);
  }

  /**
   * Writes the state held in the CHKPT_STATE parameter for the checkpoint and reads it back.
   * @param ckptName checkpoint name
   * @return the checkpoint state read back, or null if writing or reading failed
   * @throws OperationException
   */
  protected String writeCkptState(String ckptName) throws OperationException
  {
    String isckptExist = "TRUE";
    String retVal = null;
    GridHomeActionResult result = null;
    String ckptState = null;
    ServerProxy proxy = null;
    OperationException oe = null;
  
    /** If the target ghome is local to the grid home server then there is no need for checkpoints.
    */
    if ( isLocalRHPS() ) { return "TRUE"; }
    try
    {
      Trace.out("Writing the checkpoint for " + ckptName);
      if ( m_containerType == GHOperationCommonImpl.ContainerType.GHC ) {
        // One proxy serves both the write and the read-back. It is closed in the finally block. On
        // the non-GHC path it stays null.
        proxy = m_ghOpCommonImpl.connect();
        retVal = proxy.invokeAction(ServerProxy.ServerMethod.WRITE_CKPT.toString(),
            new Object[]{parametersToString(), argumentsToString(), ckptName}, 
            new String[] {"java.lang.String", "java.lang.String", "java.lang.String"});
        result = new GridHomeActionResult(retVal);
        // A failed server write is only traced. The state is still read back, and that read-back
        // is what the caller sees.
        if (result.isSuccess()) {
           Trace.out("success writing checkpoint "+ckptName);
        } else { 
           Trace.out("failure writing mount checkpoint "+ckptName);
        }
      } else { 
        ckptState = getParamValue(InternalParameter.CHKPT_STATE.toString());
        Trace.out("ckptState = " + ckptState);

        boolean isStart = false;
        try {
          GHCheckPointState ckptStateEnum = GHCheckPointState.getEnumMember(ckptState);
          if( ckptStateEnum == GHCheckPointState.CKPTSTART ) {
              isStart = true;
          }
          // isStart is true only for CKPTSTART. CKPTFAIL and any other state are written with
          // false.
          writeGHCheckpoint(ckptName, ckptStateEnum, isStart);
        } catch (GHCommonException e) {
          String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(
               PrGtMsgID.WRITE_CKPT_FAILED, true);
          throw new OperationException(errorMsg, e);  
        }
      }

      // Read the checkpoint back to report its state.
        if (m_containerType == GHOperationCommonImpl.ContainerType.GHC) {
            retVal = proxy.invokeAction(ServerProxy.ServerMethod.READ_CKPT.toString(),
                new Object[]{parametersToString(), argumentsToString(), ckptName}, 
                new String[] {"java.lang.String", "java.lang.String", "java.lang.String"});
            result = new GridHomeActionResult(retVal);
            Map<String, String> retArgs = result.getReturnValues();
            ckptState = (String) retArgs.get("ckptState");
        } else {      
            // This goes through readGHCheckpoint, so a CHKPT_PROPS value still set by the caller
            // also affects the reported state.
            ckptState = readGHCheckpoint(ckptName);
        }
      Trace.out("value for checkpoint is " + ckptState);
      return ckptState;
    }
    catch (GridHomeActionException | GridHomeClientException | OperationException e)
    {
      Trace.out("%s: %s", e.getClass().getSimpleName(),e.getMessage());
      oe = new OperationException(e);
      return null;
    }
    finally {
        closeServerProxy(proxy, oe);
    }
  }
  
  /**
   * Write checkpoint for success state.
   * @param ckptName checkpoint name
   * @throws  OperationException
   */
  protected void writeCkptSuc(String ckptName) throws OperationException
  {
    /** If the target ghome is local to the grid home server then there is no need for checkpoints.
     */
    if ( isLocalRHPS() ) { return; }
    
    String isckptExist = "FALSE";
    String retVal = null;
    String ckptState = GHCheckPointState.CKPTSUC.toString();
    GridHomeActionResult result = null;
         
    Trace.out("Writing the checkpoint for" + ckptName);
    try
    {
      if ( m_containerType == GHOperationCommonImpl.ContainerType.GHC ) {
        // Only the GHC path sets CHKPT_STATE. The local path passes CKPTSUC directly. In both
        // paths a server-side failure is traced, not thrown.
        setParameter(InternalParameter.CHKPT_STATE.toString(),
                     GHCheckPointState.CKPTSUC.toString());
        retVal = invokeRHPS(ServerProxy.ServerMethod.WRITE_CKPT, ckptName);
        result = new GridHomeActionResult(retVal);
        if (result.isSuccess()) {
           Trace.out("success writing checkpoint "+ckptName);
        } else { 
           Trace.out("failure writing checkpoint "+ckptName);
        }
      } else {
        writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSUC, false);     
      }
    }
    catch (GridHomeActionException e)
    {
      Trace.out("GridHomeActionException: " + e.getMessage());
      String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.WRITE_CKPT_FAILED, true);
      throw new OperationException(errorMsg, e);
    }
  }
  
  /**
   * The prefix keeps image and working-copy checkpoint roots apart, e.g. ("wc1", false) gives
   * "wwc1" and ("wc1", true) gives "iwc1".
   */
  static String getInternalName(String name, boolean isImage)
  {
    if (isImage)
        return "i" + name;
    else
        return "w" + name;
  }
  
  static String list2String(List<String> lst)
  {
      return Utils.strListToList2(lst);
  }
  
  /**
   * Get default home path for working copy.
   * @param oracleBase oracle base location
   * @param versionStr version string
   * @param wcName Working copy name 
   * @return default working copy path
   */
  protected String getDefaultHomePath(String oracleBase, String versionStr, String wcName)
  {
    // For example, ("/ob", "v1", "wc1") gives "/ob/product/v1/wc1" with "/" as the separator.
    String fileSeparator = System.getProperty("file.separator");
    String default_path =  oracleBase + fileSeparator + "product" + fileSeparator + versionStr + fileSeparator + wcName;
    Trace.out("default homePath = " + default_path);
    return default_path;
  }

  public String getUserActionBaseLocation() throws OperationException {
      try {
          // For example, a checkpoint dir "/ck" gives "/ck/chkbase/useractions".
          if (m_noContainer) {
              return RHPPref.getInstance().getCheckpointDir() + File.separator + "chkbase" + File.separator
                      + "useractions";
          } else {
              return m_ghs.getStoragePath() + File.separator + "chkbase" + File.separator
                      + "useractions";
          }
      } catch (GridHomeServerException | RHPPrefException e) {
          Trace.out("%s : %s ", e.getClass().getSimpleName(), e.getMessage());
          throw new OperationException(e);
      }
  }

  public String getJsonOutputBaseLocation() throws OperationException {
      try {
          // Always under the server storage path. m_noContainer is not consulted here.
          return m_ghs.getStoragePath() + File.separator + "chkbase" + File.separator + "jsonoutput";
      } catch (GridHomeServerException e) {
          Trace.out("GridHomeServerException: " + e.getMessage());
          throw new OperationException(e);
      }
  }
  
  public String getRHPBootArea() throws OperationException
  {
      return m_ghOpCommonImpl.getRHPBootArea();
  }
  
  public void updateRHPBootArea()
  {
      try
      {
        Util util = new Util();
        
        String rhpBootDirStr = getRHPBootArea();
        String rhpBootMetaFileStr = rhpBootDirStr + File.separator + ".rhpbootmeta";
        File rhpBootMetaFile = new File(rhpBootMetaFileStr);
        FileAndDirectoryUtil rhpBootMeta = new FileAndDirectoryUtil(rhpBootMetaFileStr);
        String crsHome = RHPDeployOptions.getInstance().getCRSHome();
        String localHost       = RHPDeployOptions.getInstance().getLocalNodeName();
        
        boolean rhpBootExists = false;
        FileAndDirectoryUtil rhpBootDir = new FileAndDirectoryUtil(rhpBootDirStr);
        Trace.out("Checking if rhp boot meta file exists...");
        if (rhpBootMetaFile.exists())
        {
          // The meta file holds the CRS home the boot area was copied from. The trimmed contents
          // must match the current CRS home, or the area is rebuilt.
          String content = rhpBootMeta.readFile();
          if (content.trim().equals(crsHome.trim()))
          {
            Trace.out("rhpBoot directory already exists. Continue...");
            rhpBootExists = true;
          }
          else
          {
            Trace.out("rhpBoot directory is out of date. Need to copy again");
            // Removal runs as the CRS user, on the local node only.
            rhpBootDir.removeDir(util.getCRSUser(), new String[] {localHost});
          }
        }
        if (!rhpBootExists)
        {
          Trace.out("rhpboot directory will need to be created");
          new File(rhpBootDirStr).mkdir();
         
          // Only what rhpboot.incl lists under the CRS home is copied, into the boot directory on
          // the local node.
          new ClusterCmd().transferDirStructureToNodes(crsHome.trim(),
                                                      new String[] {localHost},
                                                      crsHome, 
                                                      crsHome + File.separator + "srvm/admin/rhpboot.incl", 
                                                      null, 
                                                      getTempLocation(),
                                                      new String[] {rhpBootDirStr});  
          // The meta file is written last, so it records the CRS home only after the copy has
          // finished. If the copy fails, the next call copies again.
          rhpBootMeta.writeFile(crsHome);
        }
     }
     catch (FileAndDirectoryException |
            UtilException |
            RemoteFileOperationException |
            ClusterException |
            OperationException |
            SoftwareModuleException e)
     {
        // Errors are only traced, so the boot area can be left removed or partly copied without
        // the caller knowing.
        Trace.out(e.getClass().getName() + " : " + e.getMessage());
     }
  }
  
  /**
   * Get GridHomeClient temporary directory
   * @return returns the path to the RHPClient temp directory 
   * @throws OperationException 
   */
  public String getRHPTempDir() throws OperationException {
      return m_ghOpCommonImpl.getRHPTempDir();
  }
  
  public String getPlatformSpecificRHPBootArea(String platform) throws OperationException {
        // A platform subdirectory of the boot area, e.g. "<bootArea>/<platform>".
        return m_ghOpCommonImpl.getRHPBootArea() + File.separator + platform; 
  }
  
  /**
   * Returns the first node, or null for a null or empty list.
   */
  protected String getFirstNodeGI(List<String> nl)
  {
    String gilocalnode = null;
    if (nl != null && !nl.isEmpty())
    {
      gilocalnode = nl.get(0);
    }
    return gilocalnode;
  }

  /**
   * Returnslist of remote nodes
   * @param nl
   * @return
   */
  protected String[] getRemNodesGI(List<String> nl)
  {
    // The first list entry is taken as the local node and skipped. Example: [n1, n2, n3] gives
    // [n2, n3]. A null list or one with fewer than two entries returns null.
    String[] remNodes = null;

    if (nl != null) {
      int listLen = nl.size();
      if (listLen > 1)
      {
        remNodes = new String[listLen-1];

        for (int i=1; i<listLen; i++)
        {
           remNodes[i-1] = (String) nl.get(i);
        }
      }
      
    }
    
    return remNodes;
  }
  
  
  /**
   * Returns ExportOptions
   * @param subnet
   * @return
   */
  protected String getExportOptions(String subnet)
  {
    return Transfer.getExportOptions(subnet);
  }
  
  
  /**
   * Get oracle base home
   * @param oracleHome
   * @return
   */
  String getOracleBaseHome(String oracleHome, String asUser, RemoteUserInfo uinfo, String targetNode)
  {
    // Returns "" if the lookup fails; errors are only traced.
    String oraclebasehome="";
    try {
      // With uinfo the lookup runs on targetNode; without it, on the local cluster node.
      if(uinfo!= null){
       Trace.out("getting the read only home base remote node case");
       ORACLEBASEHOMEUtil oraBaseHomeUtl = new ORACLEBASEHOMEUtil(oracleHome, uinfo);
       oraclebasehome = oraBaseHomeUtl.getOracleBaseHome(targetNode, asUser);
      }else{
      Trace.out("getting the read only home base");
      ORACLEBASEHOMEUtil oraBaseHomeUtl = new ORACLEBASEHOMEUtil(oracleHome);
      oraclebasehome = oraBaseHomeUtl.getOracleBaseHome(Cluster.getLocalNode(), asUser);
      }
    }
    catch (CmdToolUtilException | InvalidArgsException | ClusterException e) {
      Trace.out("execution failed due to %s : %s", e.getClass().getName(), e.getMessage());
    }
    Trace.out("oraclebasehome "+oraclebasehome);
    return oraclebasehome;
  }
  

  /**
   * Starts NFS
   * @param mtPath
   * @throws OperationException
   */
  void startNFS(String mtPath)
    throws OperationException
  {
    try
    {
      NFSFactory nfsFact = NFSFactory.getInstance();
      NFS nfs = nfsFact.getNFS(mtPath);
      nfs.start();
    }
    catch (SoftwareModuleException sme)
    {
      throw new OperationException(sme);
    }
    catch (NotExistsException nee)
    {
      throw new OperationException(nee);
    }
    catch (AlreadyRunningException are)
    {
      // An NFS resource that is already running counts as success, so repeated starts are
      // harmless.
      Trace.out("AlreadyRunningException:  " +are.getMessage());
    }
  }
  
  
  /**
   * Starts export file system
   * @param expName
   * @throws OperationException
   */
  void startExportFS(String expName)
    throws OperationException
  {
    try
    {
      HANFSFactory nfsfact = HANFSFactory.getInstance();
      ExportFS expfs = nfsfact.getExportFS(expName);
      expfs.start();
    }
    catch (SoftwareModuleException sme)
    {
      throw new OperationException(sme);
    }
    catch (NotExistsException nee)
    {
      throw new OperationException(nee);
    }
    catch (AlreadyRunningException are)
    {
      // An export that is already running counts as success.
      Trace.out("AlreadyRunningException:  " +are.getMessage());
    }
  }
  

  /**
   * Exports file system
   * @param expName export name
   * @param expPath export path
   * @param client nodename
   * @return
   * @throws OperationException
   */
  InetAddress startExportFS(String expName, String expPath, String client, RemoteUserInfo uInfo, String asUser)
          throws OperationException
  {
    Trace.out("If userInfo provided get subnet of the remote node by running lightweight oifcfg on the remote node");
    String subnets = client;
    // Without uInfo, or when no subnet is found, the export goes to the client name itself.
    if(uInfo != null){
    String subnetsStr = getSubnetsAll(client, uInfo, asUser);
    if(!subnetsStr.isEmpty()){
      subnets = subnetsStr;
    }
    }

    Trace.out("Exporting to " + subnets);

    return startExportFS(expName, expPath, subnets);
  }
  

  /**
   * Exports file system
   * @param expName export name
   * @param expPath export path
   * @param client nodename
   * @return
   * @throws OperationException
   */
  InetAddress startExportFS(String expName, String expPath, String client)
    throws OperationException
  {
    try
    {
      Transfer trans = new Transfer();
      // m_plsnr receives progress messages from the export.
      return trans.startExportFS(expName, expPath, client, m_plsnr);
    }
    catch (TransferException e)
    {
      Trace.out("TransferException:  " +e.getMessage());
      throw new OperationException(e);
    }
  }
  
  
  /**
   * Removes mount file system
   * @param mtPath
   */
  void removeNFS(String mtPath)
    throws AlreadyRunningException, ClusterException, ClusterUtilException, NotExistsException,
           SoftwareModuleException, UtilException
  {
    HANFSFactory nfsFact = HANFSFactory.getInstance();
    MountFS nfs = nfsFact.getMountFS(mtPath);
    try
    {

      // The mount must be stopped before it can be removed; one that is already stopped is
      // tolerated, and both steps pass true.
      nfs.stop(true);
    }
    catch (AlreadyStoppedException ase)
    {
      Trace.out("AlreadyStoppedException: " +ase.getMessage());
    }
    nfs.remove(true);
    Trace.out("NFS deleted");
  }
  
  
  /**
   * Only the first two active nodes are compared, so a path counts as shared if those two see the
   * same directory. With fewer than two active nodes it returns false and caches nothing.
   */
  static boolean isSharedPath(String dirPath, String userName)
    throws ClusterUtilException, UtilException, AdminHelperException, ClusterException,
           SoftwareModuleException, NotExistsException
  {
    // The lookup and the store below are locked separately and the check runs unlocked, so two
    // threads may both run it for one path; the last result written is kept.
    synchronized(BaseOperationImpl.class)
    {
      if(m_sharedPathMap.get(dirPath) != null) 
      {
        return m_sharedPathMap.get(dirPath).booleanValue();
      }
    }

    ClusterUtil clUtil = new ClusterUtil();
    String[] nodeList = clUtil.getActiveNodes();
    if(nodeList != null && nodeList.length < 2) 
    {
      return false;
    }

    String[] nodeListUpdated = null;
    if(nodeList != null && nodeList.length > 1) {
        nodeListUpdated = new String[2];
        nodeListUpdated[0] = nodeList[0];
        nodeListUpdated[1] = nodeList[1];
    }
    boolean retVal = (new OSTools()).isSharedPath(dirPath, userName, nodeListUpdated);
    synchronized(BaseOperationImpl.class)
    {
      // Only computed results are cached; every later call for the same dirPath returns this value
      // for the life of the process.
      m_sharedPathMap.put(dirPath, new Boolean(retVal));
    }

    return retVal;
  }
  static String getOracleUser(String path, String node) throws UtilException, AdminHelperException, SoftwareModuleException, NotExistsException
  {

    List<String> nodeList = new ArrayList<String>();
    nodeList.add(node);
    String[] cmdArgs = new String[] {"-getOracleUser", path};

    SuperUserCmd sCmd = new SuperUserCmd();
    Map<String, AdminResult> adminResult = sCmd.submit(nodeList, "GH_SRVMHELPER", (String []) cmdArgs);
    adminResult.get(node).getOutput();
    String outputStr = (String)((List<String>) adminResult.get(node).getOutput()).get(0);

    Trace.out("AdminResult outputStr = "+outputStr);
    // The helper output wraps the answer in HLP_OUT tags; only the text between them is kept,
    // trimmed. Example: "<HLP_OUT> oracle </HLP_OUT>" yields "oracle". Only the first output line
    // is read.
    int startIndexOutput = outputStr.indexOf("<HLP_OUT>") + "<HLP_OUT>".length() ;
    int endIndexOutput = outputStr.indexOf("</HLP_OUT>");
    String outputRes = outputStr.substring(startIndexOutput, endIndexOutput).trim();
    Trace.out("Oracle user: " + outputRes);
    return outputRes;
  }
  
  public String getRemoteOracleBase(String oracleGIHome, String remotenode, RemoteUserInfo uinfo, String asUser)
          throws OperationException {


    String oraBase = null;
    String[] outPut = null;
    String cmd = oracleGIHome + "/bin/orabase";
    String[] nodeList = new String[]{remotenode};
    String[] cmdArgs = new String[0];
    String envStr = "ORACLE_HOME="+oracleGIHome;
    String[] env = {envStr};
    int timeout = 600;
    List<String> listRemNodes = Arrays.asList(nodeList);
    Trace.out("Before executing getOracleBase...");
    // The result map is keyed by node name; the Oracle base is the first output line from orabase
    // on remotenode.
    Map<String, CommandResult> resultMap = execRemoteCmd(uinfo, remotenode, cmd, cmdArgs, env, asUser);
      outPut = resultMap.get(nodeList[0]).getOutputString();
      oraBase = outPut[0];
      Trace.out("After executing getOraclebase...");
      Trace.out("orabase string is "+oraBase);
      return oraBase;

  }
	
/**
 * Fetches source home related details and prepare a map
 * @return
 * Unmanaged gihome
 */
  public Map<String, String> fetchSRCHomeInfo(String srcHome)
    throws OperationException
  {
    // Defaults to a configured GI home present on all nodes.
    return fetchSRCHomeInfo(srcHome,false);
  }

	public Map<String, String> fetchSRCHomeInfo(String srcHome, boolean swOnlyGIHome)
	  throws OperationException
	{
		// Defaults to a home present on all hub nodes.
		return fetchSRCHomeInfo(srcHome, swOnlyGIHome ,false);
	}

  /**
   * Fetches source home related details and prepare a map
   * @param srcHome
   * @param swOnlyGIHome true for software only giHome
   * @return
   * @throws OperationException
   */
  public Map<String, String> fetchSRCHomeInfo(String srcHome, boolean swOnlyGIHome, boolean isHomeOnPartialSetofNodes )
    throws OperationException
  {
    Map<String, String>  srcInfo = new HashMap<String, String>();

    String instPath       = null;
    String isSrcShared    = null;
    String isSharedPath   = null;
    String srcGroups      = null;
    String srcHomeVer     = null;
    String srcHomeUsr     = null;
    String clusterNodes   = null;
    String clusterName    = null;
    String oraBase        = null;
    String hubNodesStr    = null;
    String clusterType    = null;
    String clusterMode    = null;
    String clusterClass   = null;
    String baseType       = null;
    String oraInventory   = "";
    String sidbNode       = null;
    String patches        = null;
    String patchesWithUPI = null;
    
    try
    {
      instPath = srcHome + "/install";

      ClusterwareInfo clwInfo = new ClusterwareInfo();

      String[] hubNodes = null;
      if( m_mode == GridHomeFactory.RHPMode.SIDB )
      {
        Util util = new Util();
        hubNodes  = new String[]{ util.getLocalHostName() };
      }
      else
      {
        ClusterUtil clUtil = new ClusterUtil();
        hubNodes           = clUtil.getHUBNodes();
      }

      Version ver  = null;
      String execNode = null;
      int count = 0;
      // The version query does not depend on the node; the first node whose iteration succeeds
      // becomes execNode, which every later existence check and remote query runs against.
      for( String node :  hubNodes )
      {
        try
        {
          // SIDB homes are versioned through SQL*Plus, cluster homes through srvctl.
          ver         = ( m_mode ==  GridHomeFactory.RHPMode.SIDB ) ?  clwInfo.getSQLPLUSVersion( srcHome ) : clwInfo.getSRVCTLVersion(srcHome);
          execNode = node;
          break;
        }
        catch(InstallException e)
        {
          Trace.out("Install exception while getting version " + e.getMessage() );
          count++;
          // When the home is on only some nodes, a failure is tolerated until every hub node has
          // failed; otherwise the first failure aborts with FETCH_SRCHOME_INFO_FAILED.
          if( isHomeOnPartialSetofNodes && count != hubNodes.length )
            continue;
          else
          {  
            String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.FETCH_SRCHOME_INFO_FAILED, true);
            throw new OperationException(errorMsg,e);
          }  
        }
      }

      srcHomeVer =  ver.toString4();

      Trace.out("Unmanaged home version is..." + srcHomeVer);
      if(!GHCommonUtils.isWindows())
      {
        Map<OracleGroupsEnum, String> groups = clwInfo.getOracleGroups( srcHome + File.separator + "bin", ver, execNode );
        srcGroups = Utils.enumMap2String(groups);
        Trace.out("Groups retrieved from unmanaged home version are...%s", srcGroups);
      }
      boolean isGIHome     = false;
      srcHomeUsr = null;
      try
      {
        srcHomeUsr = (new Util()).getOracleUser(srcHome, null);
      }
      catch(UtilException e)
      {
        Trace.out("exception while getting oracle user " + e.getMessage());
        RemoteFactory remoteFactory = RemoteFactory.getInstance();
        // If the owner cannot be read locally, the owner of bin/oracle on execNode is used
        // instead.
        srcHomeUsr = remoteFactory.getFileOwner(srcHome + "/bin/oracle", execNode, null);
      }
      Trace.out("Unmanaged home user is..." + srcHomeUsr);
      // Empty defaults make these keys hold "" rather than null for DB homes or software-only GI
      // homes.
      clusterNodes = "";
      clusterName  = "";
      oraBase      = "";
      hubNodesStr  = "";
      clusterType  = "";
      clusterMode  = "";
      clusterClass = "";
      baseType     = "";
     
      String crsdpath           = srcHome + GHCommonUtils.getCrsd();
      String orclpath           = srcHome + GHCommonUtils.getOracle();
      String libarcpath         = srcHome + File.separator + "rdbms/lib/libknlopt.a";
      sidbNode = "";
      String inventoryFile = "";
      
      this.getParamValue(InternalParameter.RHPCTL_CMDLINE_NOUN.toString());

      FileAndDirectoryUtil crsdfileUtl  = new FileAndDirectoryUtil(crsdpath);
      FileAndDirectoryUtil orclpathUtl  = new FileAndDirectoryUtil(orclpath);
      FileAndDirectoryUtil libarcpathUtl= new FileAndDirectoryUtil(libarcpath);

      // The crsd binary marks a GI home; failing that, the oracle binary marks a DB home. If
      // neither exists baseType stays "".
      if(crsdfileUtl.exists(execNode))
      {
        Trace.out("Collecting information for GI unmanaged home .." + srcHome);
        isGIHome = true;
        baseType = BaseImageType.ORACLEGISOFTWARE.toString();
      }
      else if(orclpathUtl.exists(execNode))
      {
        Trace.out("Collecting information for DB unmanaged home : %s ...", srcHome);
        baseType = BaseImageType.ORACLEDBSOFTWARE.toString();
      }
      
      try{
           inventoryFile = VerificationUtil.getInventoryFileLocation();
      }
      catch(InvalidOUIInventoryDataException e)
      {   
        Trace.out("InvalidOUIInventoryDataException caught " + e.getMessage());
        String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.FETCH_SRCHOME_INFO_FAILED, true);
        throw new OperationException(errorMsg,e);
      }
      // The inventory file sits two levels below the inventory root. Example:
      // /u01/app/oraInventory/ContentsXML/inventory.xml gives /u01/app/oraInventory. With no file
      // location oraInventory stays "".
      if(inventoryFile != null && inventoryFile.length() > 0)
      {
          Trace.out("VerificationUtil returned inventory:" + inventoryFile);
          File invFile = new File(inventoryFile);
          String parentdir = invFile.getParent();
          if( parentdir != null)
          {
             invFile = new File(parentdir);
             oraInventory = invFile.getParent();
          }
          Trace.out("OraInventory Path: " + oraInventory);
      }
      
      // SIDB mode never checks sharing. Otherwise the install subdirectory is tested as the home
      // owner, and the flag is stored as "TRUE" or "FALSE".
      isSrcShared = m_mode == GridHomeFactory.RHPMode.SIDB ? "false" : Boolean.toString(isSharedPath(instPath, srcHomeUsr));
      isSharedPath = "FALSE";
      if(isSrcShared.equals("true"))
      {
        isSharedPath = "TRUE";
      }

      Trace.out("Unmanaged home is shared path..." + isSrcShared);

      String srcBugNumbers =  null;

      OracleDBHomeImpl dbImpl = new OracleDBHomeImpl();

      // SIDB homes list patches through OPatch lspatches on execNode; cluster homes go through
      // OracleDBHomeImpl with the home version and owner.
      if( m_mode == GridHomeFactory.RHPMode.SIDB )
      {
        OPATCHUtil opatchUtil   = new OPATCHUtil( srcHome, getTempLocation() );
        srcBugNumbers           = Utils.strListToList2(opatchUtil.getBugNumbersLspatches(srcHome, null, execNode));
      }
      else
        srcBugNumbers    = dbImpl.getBugNumbers(execNode, srcHome, ver, srcHomeUsr, true);

      Trace.out(3, "Unmanaged home bug nums are..." + srcBugNumbers);
      Trace.out("retrieving patch IDs ..." );

      if( m_mode == GridHomeFactory.RHPMode.SIDB )
      {
        OPATCHUtil opatchUtil   = new OPATCHUtil( srcHome, getTempLocation() );
        patches                 = Utils.strListToList2(opatchUtil.getIDPatchesLspatches(srcHome, null, execNode, false));
      }
      else
      {
        // Get ID patches wthout UPI  
        patches                 = dbImpl.getIdPatches(execNode, srcHome, ver, srcHomeUsr, true);
      }

      Trace.out("patch IDs are  ..." + patches);

      // In SIDB mode patchesWithUPI stays null, so srcHomeIdPatchesWithUPI maps to null.
      if( m_mode !=  GridHomeFactory.RHPMode.SIDB )
      {
        // Get ID patches with UPI  
        patchesWithUPI = dbImpl.getPatchIDWithUPI(execNode, srcHome, ver, srcHomeUsr, false, null);
      }
      
      Trace.out("patch IDs with UPI are  ..." + patchesWithUPI);
      
      // "node" is set only when libknlopt.a exists and the home is confirmed single-instance;
      // otherwise it stays "".
      if( libarcpathUtl.exists(execNode) )
      {
        if(  isHomeSIDB(execNode, srcHome, null, null) )
          sidbNode = execNode; 
      }

      if( isGIHome )
      {
        oraBase = clwInfo.getOracleBaseLoc(srcHome, execNode, ver);
        Trace.out("Oracle base is " + oraBase);
      }

      // Cluster details are collected only for a GI home that is configured, not software-only.
      if( isGIHome && !swOnlyGIHome )
      {
        Trace.out("Getting gihome information");
        ClusterUtil clUtil  = new ClusterUtil();
        String[] allNodes   = clUtil.getNodeNames();
        clusterNodes        = arrToStr( allNodes );
        hubNodesStr         = Utils.strArrToString(hubNodes, ",");
        Trace.out("Hub nodes are " + hubNodesStr);
        OLSNODESUtil olsNodeUtil = null;
        // For a home on only some nodes the cluster name is read through execNode; otherwise it is
        // read locally.
        if( isHomeOnPartialSetofNodes )
        {
            olsNodeUtil  = new OLSNODESUtil(execNode, srcHome);
            clusterName  = olsNodeUtil.getRemoteClusterName();
         }
         else
         {
            olsNodeUtil  = new OLSNODESUtil(srcHome);
            clusterName  = olsNodeUtil.getClusterName();
         }
        // A non-empty cluster name alias from the grid home client replaces the name from
        // olsnodes.
        if(isGHC())
        {
          GridHomeFactory ghFact = GridHomeFactory.getInstance();
          GridHomeClient ghc = ghFact.getGridHomeClient();
          String clusterNameAlias = ghc.getClusternameAlias();
          if ((clusterNameAlias != null) && !clusterNameAlias.isEmpty())
            clusterName = ghc.getClusternameAlias();
          Trace.out("Alias => " + clusterNameAlias);
        }
        clusterClass = getClusterClassification(execNode, ver, srcHome).toString();
        clusterType = getClusterType(execNode, ver, srcHome).toString();
        clusterMode = getClusterMode(execNode, ver, srcHome).toString();
      }


      // Every key is always written except srcHomeGroups, which is absent on Windows.
      srcInfo.put("node",                   sidbNode);
      srcInfo.put("srcHomeShared",          isSharedPath);
      srcInfo.put("srcHomeVer",             srcHomeVer);
      if(!GHCommonUtils.isWindows())
      {
        srcInfo.put("srcHomeGroups", srcGroups);
      }
      srcInfo.put("srcHomeUser",            srcHomeUsr);
      srcInfo.put("srcHomeClusterNodes",    clusterNodes);
      srcInfo.put("srcHomeOBase",           oraBase);
      srcInfo.put("srcHomeClusterName",     clusterName);
      srcInfo.put("clusterType",            clusterType);
      srcInfo.put("clusterMode",            clusterMode);
      srcInfo.put("clusterClass",           clusterClass);
      srcInfo.put("srcHomeBugNums",         srcBugNumbers);
      srcInfo.put("srcHomeIdPatches",       patches);
      srcInfo.put("srcHomeHubNodes",        hubNodesStr);
      srcInfo.put("baseType",               baseType);
      srcInfo.put("oraInventory",           oraInventory);
      srcInfo.put("srcHome",                srcHome);
      srcInfo.put("srcHomeIdPatchesWithUPI",patchesWithUPI);
    }
   catch(AdminHelperException e)
    {
      Trace.out("AdminHelperException: " +e.getMessage());
      String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.FETCH_SRCHOME_INFO_FAILED, true);
      throw new OperationException(errorMsg,e);
   }
    catch(ClusterUtilException | CmdToolUtilException e)
    {
      Trace.out("failed to retrieve home info due to %s : %s", e.getClass().getName(), e.getMessage());
      String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.FETCH_SRCHOME_INFO_FAILED, true);
      throw new OperationException(errorMsg,e);
    }
    catch(UtilException e)
    {
      Trace.out("UtilException: " +e.getMessage());
      String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.FETCH_SRCHOME_INFO_FAILED, true);
      throw new OperationException(errorMsg,e);
    }
    catch(InstallException e)
    {
      Trace.out("InstallException: " +e.getMessage());
      String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.FETCH_SRCHOME_INFO_FAILED, true);
      throw new OperationException(errorMsg,e);
    }
    catch(ClusterException e)
    {
      Trace.out("ClusterException: " +e.getMessage());
      String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.FETCH_SRCHOME_INFO_FAILED, true);
      throw new OperationException(errorMsg,e);
    }
    catch(SoftwareHomeException e)
    {
      Trace.out("SoftwareHomeException: " +e.getMessage());
      String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.FETCH_SRCHOME_INFO_FAILED, true);
      throw new OperationException(errorMsg, e);
    }
    catch(SoftwareModuleException | CompositeOperationException | FileAndDirectoryException e)
    {
      Trace.out("SoftwareModuleException: " +((ManageableEntityException) e).getMessage());
      String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.FETCH_SRCHOME_INFO_FAILED, true);
      throw new OperationException(errorMsg,e);
    }
    catch(NotExistsException e)
    {
      Trace.out("NotExistsException: " +e.getMessage());
      String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.FETCH_SRCHOME_INFO_FAILED, true);
      throw new OperationException(errorMsg, e);
    }
    return srcInfo;
  }

    /**
     * 
     * Helper method to execute a command on remote node
     * @param uInfo RemoteUserInfo type object
     * @param remoteNode String: Remote Node on which command should be executed
     * @param cmd String: Command to execute
     * @param cmdArgs String[]: Command Arguments
     * @param envs String[]: Environment Array
     * @param asUser String: asUser
     * @return Map of <String,CommandResult>
     * @throws OperationException
     */
    protected Map<String, CommandResult> execRemoteCmd(RemoteUserInfo uInfo, String remoteNode, String cmd, String[] cmdArgs, String[] envs, String asUser) throws OperationException {

        // The value 2 * 60 = 120 is passed to runCmd as its timeout.
        int timeout = 2 * 60;
        Map<String, CommandResult> resultMap = new HashMap<String, CommandResult>();
        String[] nodeList = { remoteNode };

        Trace.out("Before executing remote command: " + cmd + " for arguments " + cmdArgs + " on remote node " + remoteNode);
        try {

            ExecCommandNoUserEq execcmd;

            RemoteFactory rFact = RemoteFactory.getInstance();

            // Without asUser the command runs through RemoteArgs built from uInfo; with asUser it
            // runs as that user.
            if (asUser == null) {
                RemoteArgs remArgs = new RemoteArgs(uInfo);
                execcmd = rFact.getExecCommandNoUserEq(remArgs);
            } else {
                execcmd = rFact.getExecCommandNoUserEq(uInfo, asUser);
            }

            resultMap = execcmd.runCmd(cmd, cmdArgs, envs, nodeList, timeout);

        } catch (CompositeOperationException e) {

            try {
                // processFailureResult always ends by throwing OperationException, so the caller
                // gets the remote command's own error text rather than the generic message built
                // below.
                processFailureResult(e);
            } catch (OperationException oe) {
                throw oe;
            }

            String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.EXEC_REMOTE_CMD_FAILED, true);
            throw new OperationException(errorMsg, e);

        } catch (ExecException e) {
            String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.EXEC_REMOTE_CMD_FAILED, true);
            throw new OperationException(errorMsg, e);
        } catch (InvalidArgsException e) {
            String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.EXEC_REMOTE_CMD_FAILED, true);
            throw new OperationException(errorMsg, e);
        }
        return resultMap;
    }

    /**
     * Defaults to a full, non-basic fetch of every key.
     */
    protected Map<String, String> fetchRemoteSRCHomeInfo(String oracleHome, RemoteUserInfo uInfo, String remoteNode, boolean isCluster) throws OperationException {
        return fetchRemoteSRCHomeInfo(oracleHome, uInfo, remoteNode, isCluster, false);
    }

    /**
     * Defaults to fetching every key.
     */
    protected Map<String, String> fetchRemoteSRCHomeInfo(String oracleHome, RemoteUserInfo uInfo, String remoteNode, boolean isCluster, boolean isBasic) throws OperationException {
        return fetchRemoteSRCHomeInfo(oracleHome, uInfo, remoteNode, isCluster, isBasic, null);
    }

    /**
     * The infoRequested keys are matched by substring, so a request naming srcHomeIdPatchesWithUPI
     * also fetches srcHomeIdPatches, and a null request fetches everything. The owner and the
     * version are always fetched because later steps depend on them. Keys that were not requested
     * are still put in the map, with null values.
     */
    protected Map<String, String> fetchRemoteSRCHomeInfo(String oracleHome, RemoteUserInfo uInfo, String remoteNode, boolean isCluster, boolean isBasic, String infoRequested) throws OperationException {

        try {
            // srcInfo is a hashmap of the source home information
            /*
             * And it has the following parameters: srcHomeVer - Version of the source oracle home srcHomeUser - ownership of the source oracle home srcHomeGroups - oracle groups in the source oracle home srcHomeShared - whether the source oracle home is shared or not srcHomeClusterNodes - cluster nodes of this source home. There'll be only 1 node if it's a single-instance home
             */
            boolean isSrcShared = false;
            String srcVerStr = null;
            String grpStr = null;
            String srcHomeUsr = null;
            String oraBase = null;
            String clusterNodes = null;
            String clusterName = null;
            String isSharedPath = null;
            String srcBugNumbers = null;
            String hubNodes = null;
            String oraInventory = null;
            Version ver = null;
            String patches = null;
            String patchesWithUPI = null;

            List<String> srcBugNumbersLst = null;
            Map<String, String> srcInfo = new HashMap<String, String>();

            Trace.out("infoRequested is " + infoRequested);

            // The owner of bin/oracle is taken as the home owner. The owner is then used to run
            // sqlplus, osdbagrp, opatch and the helper on the remote node.
            srcHomeUsr = RemoteFactory.getInstance().getFileOwner(oracleHome + "/bin/oracle", remoteNode, uInfo);
            Trace.out("Unmanaged remote home user is..." + srcHomeUsr);

            Trace.out("retrieving unmanaged source home's version ...");
            SQLPLUSUtil sqlplusUtil = new SQLPLUSUtil(oracleHome, uInfo);
            srcVerStr = sqlplusUtil.getSQLPLUSVersionStr(remoteNode, srcHomeUsr, !m_noContainer);
            Trace.out("Unmanaged remote home version is..." + srcVerStr);

            // The parsed version selects the group tool behaviour, the opatch listing command and
            // whether hub nodes exist.
            ver = Version.getVersion(srcVerStr);

            if (infoRequested == null || infoRequested.indexOf("srcHomeGroups") != -1) {
                OSDBAGRPUtil osdbagrpUtil = new OSDBAGRPUtil(oracleHome + File.separator + "bin", ver, uInfo, srcHomeUsr);
                grpStr = Utils.enumMap2String(osdbagrpUtil.getOracleGroups(remoteNode));
                Trace.out("Got groups by running OSDBAGROUP binary on remote node " + remoteNode);
            }

            // Look up the ignore working copy patches option; its value is not used here.
            getArgValue(GridHomeOption.IGNORE_WC_PATCHES.toString());

            if (infoRequested == null || infoRequested.indexOf("srcHomeBugNums") != -1) {
                // Bug numbers are skipped for a basic cluster fetch, leaving srcHomeBugNums null
                // even when it was requested.
                if (!isCluster || !isBasic) {
                    OPATCHUtil opatchUtil = new OPATCHUtil(oracleHome, uInfo, srcHomeUsr);
                    // Versions that Version.isPre11204 rejects use opatch lspatches; older
                    // versions fall back to lsinventory.
                    if (!Version.isPre11204(ver)) {
                        srcBugNumbersLst = opatchUtil.getBugNumbersLspatches(oracleHome, null, remoteNode, !m_noContainer);
                    } else {
                        srcBugNumbersLst = opatchUtil.getBugNumbersLsinventory(oracleHome, null, remoteNode);
                    }
                    srcBugNumbers = list2String(srcBugNumbersLst);
                }
                Trace.out(3, "Unmanaged remote home bug numbers are %s", srcBugNumbers);
            }
            if (infoRequested == null || infoRequested.indexOf("srcHomeIdPatches") != -1) {
                OracleHomeImpl homeImpl = new OracleHomeImpl();
                try {
                    // With remote user info the version is passed as its string. Without it the
                    // parsed Version is passed.
                    if (uInfo != null) {
                        patches = homeImpl.getIdPatches(remoteNode, oracleHome, srcVerStr, srcHomeUsr, false
                        , uInfo);
                    } else {
                        patches = homeImpl.getIdPatches(remoteNode, oracleHome, ver, srcHomeUsr, false);
                    }
                } catch (SoftwareHomeException she) {
                    Trace.out("SoftwareHomeException while getting patch info: %s", she.getMessage());
                    String err = m_msgBndl.getMessage("1364", true, new Object[] { oracleHome });
                    throw new OperationException(err, she);
                }
                Trace.out("Unmanaged remote home id patches are %s", patches);
            }
            Trace.out("patches: " + patches);
            if (infoRequested == null || infoRequested.indexOf("srcHomeIdPatchesWithUPI") != -1) {
                OracleHomeImpl homeImpl = new OracleHomeImpl();
                try {
                    if (uInfo != null) {
                        patchesWithUPI = homeImpl.getPatchIDWithUPI(remoteNode, oracleHome, ver, srcHomeUsr, false
                        , uInfo);
                    } else {
                        patchesWithUPI = homeImpl.getPatchIDWithUPI(remoteNode, oracleHome, ver, srcHomeUsr, false, null);
                    }
                } catch (SoftwareHomeException she) {
                    Trace.out("SoftwareHomeException while getting patch info: %s", she.getMessage());
                    String err = m_msgBndl.getMessage("1364", true, new Object[] { oracleHome });
                    throw new OperationException(err, she);
                }
                Trace.out("Unmanaged remote home id patchesupi are %s", patchesWithUPI);
            }

            // Oracle base, cluster nodes, cluster name, hub nodes, sharedness and inventory are
            // gathered only for a non-basic cluster fetch. For other fetches srcHomeShared stays
            // null.
            if (isCluster && !isBasic) {
                if (infoRequested == null || infoRequested.indexOf("srcHomeOBase") != -1) {
                    // Fetch Oracle Base value
                    oraBase = getRemoteOracleBase(oracleHome, remoteNode, uInfo, srcHomeUsr);
                }
                RHPHELPERUtil rhphelper = new RHPHELPERUtil(oracleHome, uInfo, srcHomeUsr);
                Trace.out("Unmanaged remote home is shared path..." + isSrcShared);
                boolean isOR = RemoteFactory.getInstance().isRemoteNodeSIHA(remoteNode, uInfo);
                // In the Oracle Restart case the cluster name and nodes are set regardless of
                // infoRequested.
                if (isOR) {
                    // Oracle Restart: the cluster name is derived from the node, and the node is the only cluster node.
                    clusterName = "ORACLERESTART" + UNDERSCORE + remoteNode;
                    clusterNodes = remoteNode;
                } else {
                    if (infoRequested == null || infoRequested.indexOf("srcHomeClusterNodes") != -1) {
                        // Fetch Cluster Nodes value
                        List<String> clusterNodeslist = rhphelper.getClusterNodes(remoteNode);
                        clusterNodes = list2String(clusterNodeslist);
                        Trace.out("Unmanaged remote home cluster nodes are " + clusterNodes);
                    }

                    if (infoRequested == null || infoRequested.indexOf("srcHomeClusterName") != -1) {
                        // Get the cluster name.
                        clusterName = checkAliasAndGetClusterName(rhphelper.getClusterName(remoteNode));
                    }

                    // Get the hub nodes. Before 12c, the hub nodes are the same as the cluster nodes.
                    if (infoRequested == null || infoRequested.indexOf("srcHomeClusterNodes") != -1 || infoRequested.indexOf("srcHomeHubNodes") != -1) {
                        if (!Version.isPre12c(ver)) {
                            Trace.out("get the hubnodes");
                            List<String> hubNodeslist = rhphelper.getHubNodes(remoteNode);
                            hubNodes = list2String(hubNodeslist);
                        } else {
                            Trace.out("hub Nodes for 11.2 is same as the cluster nodes");
                            hubNodes = clusterNodes;
                        }
                        Trace.out("Unmanaged remote home hub nodes are " + hubNodes);
                    }
                }
                isSharedPath = "FALSE";
                // Check if the source path is Shared or is Local
                if (isSrcShared) {
                    isSharedPath = "TRUE";
                }
                // Check the Home Inventory path
                if (infoRequested == null || infoRequested.indexOf("oraInventory") != -1) {
                    oraInventory = rhphelper.getInventoryLoc(remoteNode);
                    Trace.out("Unmanaged remote Home Inventory path: " + oraInventory);
                }
            }

            // For a non-cluster home, check whether it is a SIDB home.
            String sidbNode = null;
            if (!isCluster) {
                // if rdbms/lib/libknlopt.a contain kcsm.o using ar
                String libarcpath = oracleHome + File.separator + "rdbms/lib/libknlopt.a";
                try {
                    int homeSize = 0;
                    Trace.out("Check if home %s is SIDB home ...", oracleHome);
                    String cmd = "/usr/bin/ar";
                    String[] arArgs = new String[] { "-t", libarcpath };
                    String[] env = new String[0];
                    RemoteFactory rf = RemoteFactory.getInstance();
                    String targetPlatform = rf.getPlatform(remoteNode, uInfo);
                    DeterminePlatform.getOSName();
                    // On AIX, ar only reads objects of both 32- and 64-bit formats when given
                    // -X32_64, so the flag must precede -t.
                    if ("AIX".equals(targetPlatform)) {
                        Trace.out("Setting platform specific fields for AIX");
                        arArgs = new String[] { "-X32_64", "-t", libarcpath };
                    }
                    // The archive listing runs as the home owner with an empty environment and a
                    // timeout of 36000, much longer than the 120 used by execRemoteCmd.
                    Map<String, CommandResult> resultMap = rf.getExecCommandNoUserEq(uInfo, srcHomeUsr).runCmd(cmd, arArgs, env, new String[] { remoteNode }, 36000);
                    String[] resultStr = resultMap.get(remoteNode).getResultString();
                    // Exactly one result string is expected, holding the whole ar listing. Any
                    // other count, including none, is reported as error 1069.
                    if (resultStr != null && resultStr.length == 1) {
                        Trace.out("result is %s", resultStr[0]);
                        if (!resultStr[0].contains("kcsm.o")) {
                            // libknlopt.a doesn't contain kcsm.o, it's a SIDB home
                            Trace.out("home is SIDB home ...");
                            sidbNode = remoteNode;
                        } else {
                            Trace.out("home is RAC DB home ...");
                        }
                    } else {
                        throw new OperationException(m_msgBndl.getMessage("1069", true, new Object[] { "BaseOp-fetchSrcHomeInfo-sidb" }));
                    }
                } catch (InvalidArgsException | ExecException | CompositeOperationException e) {
                    Trace.out("%s while checking if home is SIDB home: %s", e.getClass().getSimpleName(), ((ManageableEntityException) e).getMessage());
                    String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.FETCH_REMOTE_SRCHOME_INFO_FAILED, true);
                    throw new OperationException(errorMsg, e);
                }
            }

            // populate the basic elements in the hashmap
            srcInfo.put("node", sidbNode);
            srcInfo.put("srcHomeShared", isSharedPath);
            srcInfo.put("srcHomeVer", srcVerStr);
            srcInfo.put("srcHomeGroups", grpStr);
            srcInfo.put("srcHomeUser", srcHomeUsr);
            srcInfo.put("srcHomeClusterNodes", clusterNodes);
            srcInfo.put("srcHomeOBase", oraBase);
            srcInfo.put("srcHomeClusterName", clusterName);
            srcInfo.put("srcHomeBugNums", srcBugNumbers);
            srcInfo.put("srcHomeHubNodes", hubNodes);
            srcInfo.put("oraInventory", oraInventory);
            srcInfo.put("srcHomeIdPatches", patches);
            srcInfo.put("srcHomeIdPatchesWithUPI", patchesWithUPI);

            return srcInfo;
        } catch (CmdToolUtilException e) {

            Trace.out(e);
            throw new OperationException(PrGpMsgID.FETCH_SOURCE_HOME_INFO_FAILED, e);
        } catch (ConfigurationException e) {
            Trace.out(e);
            throw new OperationException(PrGpMsgID.FETCH_SOURCE_HOME_INFO_FAILED, e);
        } catch (CompositeOperationException e) {
            Trace.out(e);
            throw new OperationException(PrGpMsgID.FETCH_SOURCE_HOME_INFO_FAILED, e);
        } catch (ExecException e) {
            Trace.out(e);
            throw new OperationException(PrGpMsgID.FETCH_SOURCE_HOME_INFO_FAILED, e);
        } catch (InvalidArgsException e) {
            Trace.out(e);
            throw new OperationException(PrGpMsgID.FETCH_SOURCE_HOME_INFO_FAILED, e);
        }

    }

    /*
     * helper method to extract CommandResult object from CompositeOperationException and process fetch the error message.
     */
    private void processFailureResult(CompositeOperationException coe) throws OperationException {
        // Only the first identifier of the composite failure is examined. That is enough for
        // execRemoteCmd, which runs on a single node. If the identifier has no native result,
        // errMsg stays empty and the thrown exception carries an empty message.
        StringBuilder errMsg = new StringBuilder();
        try {
            Trace.out("Extract the failure objecdt");
            Set<Object> compositeErrorSet = coe.getOperationIdentifier();
            Object obj = compositeErrorSet.iterator().next();

            Trace.out("Extract the native result string");
            CommandResult ntvResult = (CommandResult) coe.getNativeResult(obj);

            // Extract the error message from the command result object returned.
            // Get the ErrString.
            String[] ErrStringArr = ntvResult.getOutputString();
            String resultString = Utils.strArrToString(ErrStringArr, LSEP);

            // Incase errArr is null, fetch the error from the Exception.
            if (null != ErrStringArr) {

                for (String s : ErrStringArr)
                    Trace.out(s);

                Trace.out("Exit code is " + ntvResult.getOSErrCode());
                errMsg.append(HelperUtil.fetchError(resultString.split(LSEP)));

            } else {
                // If the error string is null, take the error message from the exception.
                errMsg.append(coe.getMessage());
            }

            Trace.out("Exit code is " + ntvResult.getOSErrCode());

        } catch (NoSuchIdentifierException e) {
            Trace.out("Ignored Exception " + e.getMessage());
        }

        Trace.out("error message is " + errMsg.toString());
        throw new OperationException(errMsg.toString());
    }

    /**
     * Verifies the sharedness of the working copy directory based on the shared-status of the source oracle home and the destination oracle home. The check is skipped for patch apply and rollback.
     * In a multi-node cluster, a source oracle home that is not local or is shared, combined with a destination oracle home that is local and not shared, is not allowed.
     * 
     * @param srcStType Source Oracle home directory storage type
     * @param isSharedSrc Source Oracle home directory shared status
     * @param dstStType Destination Oracle home directory storage type
     * @param isSharedDst Destination directory shared status
     * @param action GHOperationType.METHOD to be used for error message.
     * @throws OperationException
     */
    public static void valWcSharedness(StorageType srcStType, boolean isSharedSrc, StorageType dstStType, boolean isSharedDst, String srcWc, String dstWc, boolean isManagedHome, GHOperationType.METHOD action) throws OperationException, ClusterUtilException {

        // Defaults noContainer to false, so active nodes come from the deploy options.
        valWcSharedness(srcStType, isSharedSrc, dstStType, isSharedDst, srcWc, dstWc, isManagedHome, false, action);
    }

    public static void valWcSharedness(StorageType srcStType, boolean isSharedSrc, StorageType dstStType, boolean isSharedDst, String srcWc, String dstWc, boolean isManagedHome, boolean noContainer, GHOperationType.METHOD action)
            throws OperationException, ClusterUtilException {

        // Patch apply and rollback never check sharedness. A null action still runs the check.
        if (action != null && (action.equals(GHOperationType.METHOD.APPLY_PATCH) || action.equals(GHOperationType.METHOD.ROLLBACK_PATCH))) {
            Trace.out("validation skipped for apply/rollback patch");
            return;
        }
        String errMsg = null;
        String[] nodeList = null;

        try {
            // Without a container, every node olsnodes reports with a role counts as active,
            // whatever that role is. Otherwise the active list comes from the deploy options.
            if (noContainer) {
                Trace.out("Obtaining active nodes for no container case");
                HashMap<String, NodeRole> tmpNodes = new OLSNODESUtil(RHPDeployOptions.getInstance().getCRSHome()).getClusterNodeActiveRoles();
                List<String> active = new ArrayList<String>();
                for (Map.Entry<String, NodeRole> n : tmpNodes.entrySet()) {
                    String name = n.getKey();
                    active.add(name);
                }
                nodeList = active.toArray(new String[active.size()]);
            } else {
                nodeList = RHPDeployOptions.getInstance().getActiveNodes();
            }
            Trace.out("Active nodes:" + arrToStr(nodeList));
        } catch (SoftwareModuleException | UtilException | CmdToolUtilException e) {
            Trace.out("failed to initialize RHPDeployOptions due to %s : %s", e.getClass().getSimpleName(), e.getMessage());
            throw new OperationException(e);
        }

        MessageBundle msgBndl = MessageBundle.getMessageBundle("PrGo");

        // A single-node cluster never fails this check.
        if (nodeList.length > 1) {
            // This check is valid for multinode cluster only
            Trace.out("Performing sharedness check for multi-node cluster");
            // A source that is non-local or shared cannot go to a destination that is local and
            // not shared. Moves use message 1287 for managed homes and 1306 otherwise; upgrades
            // use 1362.
            if ((srcStType != StorageType.LOCAL || isSharedSrc) && dstStType == StorageType.LOCAL && !isSharedDst) {
                if (action.equals(GHOperationType.METHOD.MOVE_DATABASE)) {
                    if (isManagedHome) {
                        errMsg = msgBndl.getMessage("1287", true, (Object[]) new String[] { srcWc, dstWc });
                    } else {
                        errMsg = msgBndl.getMessage("1306", true, (Object[]) new String[] { srcWc, dstWc });
                    }
                } else if (action.equals(GHOperationType.METHOD.UPGRADE_DATABASE)) {
                    errMsg = msgBndl.getMessage("1362", true, (Object[]) new String[] { srcWc, dstWc });
                }

                throw new OperationException(errMsg);
            }
        }
    }

    /*
     * helper method to determine whether the specifed node is an active node of the cluster or not @node: input node
     * @return: true if this is an active node of the cluster, otherwise false
     * The node's IP address is resolved and compared with the resolved addresses of the active nodes in the cluster.
     * Always false in the no container case.
     */
    protected boolean isActiveNode(String node) throws OperationException {

        boolean isActiveNode = false;
        try {
            // Without a container, false is returned before any name lookup.
            if (m_noContainer) {
                return isActiveNode;
            }
            // Nodes are compared by resolved address, so a short name and a fully qualified name
            // for the same host match. Any name that fails to resolve aborts the check with
            // VERIFY_ACTIVE_NODE_FAILED.
            String ip2Check = InetAddress.getByName(node).getHostAddress();
            String[] clusterNodes = RHPDeployOptions.getInstance().getActiveNodes();
            for (String clusterNode : clusterNodes) {
                if (InetAddress.getByName(clusterNode).getHostAddress().equals(ip2Check)) {
                    isActiveNode = true;
                    break;
                }
            }
        } catch (UtilException | ClusterUtilException | SoftwareModuleException | UnknownHostException e) {
            Trace.out("Exception found %s : %s", e.getClass().getSimpleName(), e.getMessage());
            String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.VERIFY_ACTIVE_NODE_FAILED, true);
            throw new OperationException(errorMsg, e);
        }
        return isActiveNode;
    }

    /**
     * Helper method to convert array to string separated by comma
     */
    protected static String arrToStr(String[] arr) {

        StringBuilder sb = new StringBuilder();
        if (arr != null) {
            for (String str : arr) {
                // The first element is written without a separator, so {"a","b"} gives "a,b". A
                // null array gives "". A null element appears as "null".
                if (sb.length() == 0)
                    sb.append(str);
                else
                    sb.append("," + str);
            }
        }

        return sb.toString();
    }

    /**
     * Helper method to convert string separated by comma into array of strings. 
     * @param str
     * @return 
     *   String array - if str is not null and string contains more than white space.
     *   null - if str is null or only contains white space
     */
    protected String[] strToArr(String str) {
        Trace.out("EMAIL STRING is <" + str + ">");
        String[] arr = null;
        if (str != null) {
            str = str.trim();
            if (!str.isEmpty()) {
                // Only the whole string is trimmed, so spaces around items remain. For example, "
                // a, b " gives ["a", " b"]. A trailing comma yields no empty last element, because
                // String.split drops trailing empty strings.
                arr = str.split("[,]");
            }
        }
        if (arr == null) {
            Trace.out("returning null array because email string is empty");
        }
        return arr;
    }

    /**
     * Sends a notification mail to the addresses in the "email" return value of a successful or warning result.
     * Returns a warning output if sending the mail fails, otherwise the given or a success result.
     */
    protected String sendMail(String params, String args, String subject, String msg, String retVal) throws OperationException {
        try {
            GridHomeActionResult result = new GridHomeActionResult(retVal);
            // Failure results are returned unchanged, and no mail is sent for them.
            if (result.isSuccess() || result.isWarning()) {
                Map<String, String> retArgs = result.getReturnValues();
                String email = retArgs.get("email");
                String[] emailAddress = strToArr(email);
                Trace.out("SENDING EMAIL.....to is" + email);
                // Without any email address, retVal is returned unchanged.
                if ((emailAddress != null) && (emailAddress.length > 0)) {
                    Trace.out("To address is not null.. sending test mail to " + email);
                    // For a warning, the result outputs are appended to the message after a
                    // newline, and the original retVal is returned.
                    if (result.isWarning()) {
                        String output = result.getAllOutputs();
                        String newmsg = output.length() == 0 ? msg : msg + "\n" + output;
                        sendNotification(params, args, subject, newmsg, emailAddress);
                    } else {
                        sendNotification(params, args, subject, msg, emailAddress);
                        // A successful send replaces retVal with an empty success output, so the
                        // original return values are not passed on.
                        return GridHomeActionResult.genSuccessOutput(new String[] {});
                    }
                }
            }
        } catch (GridHomeActionException e) {
            Trace.out("GridHomeActionException: " + e.getMessage());
            throw new OperationException(e);
        } catch (EmailException e) {
            Trace.out("EmailException... %s", e.getMessage());
            // A mail failure does not fail the operation. It turns the result into a warning
            // carrying message 1392 and the mail error text.
            return GridHomeActionResult.genWarningOutput(new String[] { m_msgBndl.getMessage("1392", true), e.getMessage() });
        }
        return retVal;
    }

   static {
      // Shared by all instances and keyed by client name. The concurrent map allows access from
      // parallel operations.
      s_clientToClientInfosMap = new ConcurrentHashMap<String, ClientInfoMap>();
   }

   /**
    * The original retVal is returned unchanged when notifyOpt is null, when retVal is not a
    * success result or cannot be parsed, or when there are no addresses. A sent mail replaces it
    * with an empty success output. A mail failure becomes a warning carrying message 1392 and the
    * mail error, so the operation itself does not fail.
    */
   protected String sendMail(String params, String args, String subject, String msg, String retVal, String notifyOpt, String[] emailAddress) throws OperationException
   {
      try
      {
         if (notifyOpt == null)
         {
            return retVal;
         }
         GridHomeActionResult result = new GridHomeActionResult(retVal);
         if (!result.isSuccess())
         {
            return retVal;
         }
         Trace.out("SENDING EMAIL.....to ");
         if (emailAddress != null && emailAddress.length > 0)
         {
            Trace.out("To address is not null.. sending test mail ");
            sendNotification(params, args, subject, msg, emailAddress);
            return (GridHomeActionResult.genSuccessOutput(new String[] {}));
         }
         return retVal;
      }
      catch (GridHomeActionException e)
      {
         Trace.out("GridHomeActionException: " + e.getMessage());
         return retVal;
      }
      catch (EmailException e)
      {
         Trace.out("EmailException... %s", e.getMessage());
         return (GridHomeActionResult.genWarningOutput(new String[] {m_msgBndl.getMessage("1392", true), e.getMessage()}));
      }
   }

   private void sendNotification(String params, String args, String subject, String msg, String[] toAddresses) throws OperationException, EmailException
   {
      notifyUser(subject, msg, toAddresses);
   }

   /**
    * The result array follows the order of usrList and has the same length. An empty list gives an
    * empty array.
    */
   String[] getEmailAddresses(List<OSUser> usrList) throws OperationException
   {

      String[] userEmailArr = new String[usrList.size()];
      int index = 0;
      try
      {

         for (OSUser ui : usrList)
         {
            Trace.out("ui email is..." + ui.getEmailAddress());
            userEmailArr[index++] = ui.getEmailAddress();
         }
         return userEmailArr;
      }
      catch (OSUserException e)
      {
         Trace.out("OSUserException...." + e.getMessage());
         throw new OperationException(e);
      }

   }

   protected void notifyUser(String subject, String msg, String[] toAddress) throws OperationException, EmailException
   {
      internalNotifyUser(subject, msg, toAddress);
   }

   private void internalNotifyUser(String subject, String msg, String[] toAddress) throws EmailException, OperationException
   {
      // No mail is sent in NOGI mode.
      if (m_isNOGIModeEnabled == true) {
         Trace.out("No GI mode. Return from here");
         return;
      }
    
      Trace.out("send emal notification to user...");
      for (String address : toAddress)
      {
         Trace.out("Address is..." + address);
      }
      String password = null;
      String mailServerAddress = null;
      String mailServerPort = null;

      Email email = null;
      try
      {
         EmailFactory mailfact = EmailFactory.getInstance();
         String container_mail_addr;
         // Any container type other than GHS reads the mail settings from the client.
         if (m_containerType != GHOperationCommonImpl.ContainerType.GHS)
         {
            Trace.out("Container is GHC...");
            container_mail_addr = m_ghc.getEmailAddress();
            mailServerAddress = m_ghc.getMailServerAddress();
            mailServerPort = m_ghc.getMailServerPort();
         }
         else
         {
            Trace.out("Container is GHS...");
            container_mail_addr = m_ghs.getEmailAddress();
            mailServerAddress = m_ghs.getMailServerAddress();
            mailServerPort = m_ghs.getMailServerPort();
         }
         Trace.out("Container Email address is..." + container_mail_addr);
         Trace.out("Container mail server address is..." + mailServerAddress);
         Trace.out("Container mail server port is..." + mailServerPort);

         // If the sender address, server or port is null or blank, the method returns without
         // sending and without an error.
         if (container_mail_addr == null || container_mail_addr.trim().length() == 0 || mailServerAddress == null || mailServerAddress.trim().length() == 0
               || mailServerPort == null || mailServerPort.trim().length() == 0)
         {
            return;
         }
         Trace.out("Getting email....");
         // The port must be a decimal integer. Integer.parseInt throws NumberFormatException,
         // which is not caught here.
         email = mailfact.getEmail("GRIDHOME", "@NOTIFICATION", mailServerAddress, Integer.parseInt(mailServerPort));

         Trace.out("START: Sending mail....");
         email.sendEmail(subject, msg, toAddress);
         Trace.out("END: Sending mail....");
      }
      catch (NotExistsException e)
      {
         // Unregistered notification credentials are only traced and never raised to the caller.
         Trace.out("Notification credentials was not registered for RHP");
      }
      catch (GridHomeServerException e)
      {
         throw new OperationException(e);
      }
      catch (GridHomeClientException e)
      {
         throw new OperationException(e);
      }
   }

   protected boolean isTargetCluster(String currCluster, String targetCluster)
   {
      Trace.out("current cluster = %s, target cluster = %s", new Object[] { currCluster, targetCluster });
      // The comparison ignores case. currCluster must be non-null.
      if (currCluster.equalsIgnoreCase(targetCluster))
      {
         return true;
      }
      return false;
   }

   private CRSCTLUtil getCRSCTLUtilObj(String nodeName, Version version, String homePath) throws OperationException
   {
      try
      {
         CRSCTLUtil crsutl = null;
         // A null node or the local host name counts as local. nodeName is then cleared, so the
         // crsctl queries that receive it run locally.
         if (nodeName == null || nodeName.equals((new Util()).getLocalHostName()))
         {
            nodeName = null;
            if (homePath == null)
            {
               // Reassigning homePath and version here changes only the locals. Callers still test
               // their own, possibly null, version afterwards.
               homePath = (new Util()).getCRSHome();
            }
            Trace.out("home path: " + homePath);

            if (version == null)
            {
               version = new Version();
            }
            Trace.out("cluster version:" + version.toString());
            Trace.out("local cluster");

            crsutl = new CRSCTLUtil(homePath);
         }
         else
         {
            // A remote node needs an explicit home and version. Without them this fails with
            // message 1069.
            if (homePath == null || version == null)
            {
               throw new OperationException(m_msgBndl.getMessage("1069", true, new Object[] { "BaseOp-getCRSCTLUtilObj-1" }));
            }
            Trace.out("home path: " + homePath);
            Trace.out("cluster version:" + version.toString());
            Trace.out("cluster node: " + nodeName);

            // Remote credentials are built only if a sudo user, root or auth plugin argument was
            // given. Otherwise crsctl runs without a RemoteUserInfo.
            if (getArgValue(GridHomeOption.SUDOUSER.toString()) == null && getArgValue(GridHomeOption.ROOT.toString()) == null
                  && getArgValue(GridHomeOption.AUTH_PLUGIN.toString()) == null)
            {
               crsutl = new CRSCTLUtil(homePath);
            }
            else
            {
               crsutl = new CRSCTLUtil(homePath, getRemoteUserInfo());
            }
         }

         return crsutl;
      }
      catch(CmdToolUtilException | InvalidArgsException | UtilException e)
      {
         Trace.out("%s: %s", new Object[] { e.getClass().getSimpleName(), e.getMessage() });
         throw new OperationException(e);
      }
   }
   
   public ClusterMode getClusterMode(String nodeName, Version version, String homePath) throws OperationException
   {
      Trace.out("Getting cluster mode");

      try
      {
         // The crsctl object is built before the version checks. Argument errors surface even when
         // the version alone decides the answer.
         CRSCTLUtil crsutl = getCRSCTLUtilObj(nodeName, version, homePath);

         // From 12.2 on the cluster is always reported as flex
         if (!Version.isPre122(version))
         {
            // The order matters: 12.2 and later is always FLEX, pre-12c has no mode (null), and
            // only 12.1 asks crsctl.
            return ClusterMode.FLEX;
         }

         if (Version.isPre12c(version))
         {
            return null;
         }

         // Ask crsctl for the cluster mode
         String modeStr = crsutl.getClusterMode(nodeName);
         return ClusterMode.getEnumMember(modeStr);
      }
      catch (CmdToolUtilException e)
      {
         Trace.out("%s: %s", new Object[] { e.getClass().getSimpleName(), e.getMessage() });
         throw new OperationException(e);
      }
   }

   public ClusterType getClusterType(String nodeName, Version version, String homePath) throws OperationException
   {
      Trace.out("Getting cluster type for node:" + nodeName + "at" + homePath);

      try
      {
         // Before 12.2 this returns null without calling crsctl.
         CRSCTLUtil crsutl = getCRSCTLUtilObj(nodeName, version, homePath);

         // No cluster type before 12.2
         if (Version.isPre122(version))
         {
            return null;
         }
         // Ask crsctl for the cluster type
         String typeStr = crsutl.getClusterType(nodeName);
         return ClusterType.getEnumMember(typeStr);
      }
      catch (CmdToolUtilException e)
      {
         Trace.out("%s: %s", new Object[] { e.getClass().getSimpleName(), e.getMessage() });
         throw new OperationException(e);
      }
   }
   
   public ClusterClassification getClusterClassification(String nodeName, Version version, String homePath) throws OperationException
   {
      Trace.out("Getting cluster class for node:" + nodeName + "at" + homePath);

      try
      {
         // Before 12.2 this returns null without calling crsctl.
         CRSCTLUtil crsutl = getCRSCTLUtilObj(nodeName, version, homePath);

         // No cluster classification before 12.2
         if (Version.isPre122(version))
         {
            return null;
         }
         // Ask crsctl for the cluster classification
         ClusterClassification clusterClass = crsutl.getClusterClassification(nodeName);
         Trace.out("ClusterClassification : " + clusterClass.toString());
         return clusterClass;
      }
      catch (CmdToolUtilException e)
      {
         Trace.out("%s: %s", new Object[] { e.getClass().getSimpleName(), e.getMessage() });
         throw new OperationException(e);
      }
   }

   protected String getRHPSClusterName() throws OperationException
   {
      try
      {
         // The server, or a run with no container, reads its own cluster name from the deploy
         // options. A client asks its server.
         if (isGHS() || m_noContainer)
         {
            return RHPDeployOptions.getInstance().getClusterName();
         }
         else
         {
            return m_ghc.getServerClusterName();
         }
      }
      catch (ClusterUtilException | GridHomeClientException e)
      {
         Trace.out("%s: %s", new Object[] { e.getClass().getSimpleName(), e.getMessage() });
         throw new OperationException(e);
      }
      catch (SoftwareModuleException e)
      {
         Trace.out("%s: %s", new Object[] { e.getClass().getSimpleName(), e.getMessage() });
         throw new OperationException(e);
      }
   }

   protected RemoteUserInfo getRemoteUserInfo() throws OperationException
   {
      RemoteUserInfo uinfo = null;
      try
      {
         String authPlugin = getArgValue(GridHomeOption.AUTH_PLUGIN.toString());
         Trace.out("authPlugin " + authPlugin);
         
         // The IS_ODA_DEV check comes first, so when that variable is set it overrides any auth
         // plugin argument. The SUPERUSER_PASSWORD value is passed to RemoteUserInfo exactly as
         // given, with no decryption.
         if(System.getenv("IS_ODA_DEV")!=null){
        	  
        	 String sudouser = getArgValue(GridHomeOption.SUDOUSER.toString());
		     String sudopath = getArgValue(GridHomeOption.SUDOPATH.toString());
        	 uinfo = new RemoteUserInfo(sudouser, getArgValue(GridHomeOption.SUPERUSER_PASSWORD.toString()), sudopath);
        	 
         } else if (authPlugin == null)
         {
            // Without an auth plugin, the password argument must be present and is decrypted with
            // the server's encrypt key. A null or blank value fails with message 1373.
            String encryptKey = GridHomeFactory.getInstance().getGridHomeServer().getEncryptKey();
            CryptoUtil cu = new CryptoUtil();
            String encryptedPassword = getArgValue(GridHomeOption.SUPERUSER_PASSWORD.toString());
            if (encryptedPassword == null || encryptedPassword.trim().isEmpty())
               throw new OperationException(m_msgBndl.getMessage("1373", true));

            String decryptedPassword = cu.getDecryptedPassword(encryptKey, encryptedPassword);
            String sudouser = getArgValue(GridHomeOption.SUDOUSER.toString());
            String sudopath = getArgValue(GridHomeOption.SUDOPATH.toString());

            // With no sudo user, only the decrypted password is kept. Otherwise the sudo user and
            // sudo path are carried too, and the path may be null.
            if (sudouser == null)
               uinfo = new RemoteUserInfo(decryptedPassword);
            else
               uinfo = new RemoteUserInfo(sudouser, decryptedPassword, sudopath);
         }
         else if (authPlugin != null)
         {
            Trace.out("remote user info for " + authPlugin);
            RemotePluginUtil plugUtil =  new RemotePluginUtil();
            // sshkey allows up to 5 plugin arguments and restauth up to 6. Any other plugin keeps
            // RemotePluginUtil's own limit, which must be set before getPluginArgs parses
            // m_argsMap.
            if (authPlugin != null && authPlugin.equals("sshkey"))
            {
               Trace.out("setting optional args");
               plugUtil.setMaxArgs(MAX_ARGS_SIZE_SSHKEY_PLUGIN);
            }
            if (authPlugin != null && authPlugin.equals("restauth"))
            {
               Trace.out("setting optional args");
               plugUtil.setMaxArgs(MAX_ARGS_SIZE_RESTAUTH_PLUGIN);
            }
            HashMap<String, String> authArgsMap = plugUtil.getPluginArgs(m_argsMap);
            if (authPlugin.equals("rhpcauth") == true) {
                String ghcName = authArgsMap.get("client");
                // setupDynamicOps must run before the map lookup below. The returned ClientInfoMap
                // is dereferenced directly, so an entry for ghcName must exist by then.
                setupDynamicOps(ghcName);

                ClientInfoMap clientInfoMap = s_clientToClientInfosMap.get(ghcName);
                HashMap<String, String> ghcInfoMap = clientInfoMap.getGhcInfoMap();

                String plsnrHost = getParamValue(InternalParameter.PLSNRHOST.toString());
                String plsnrport = getParamValue(InternalParameter.PLSNRPORT.toString());
                String plsnrUID = getParamValue(InternalParameter.PLSNRUID.toString());
                // Example: host h1, port 8896 and no UID give "h1:8896". With UID u1 the result is
                // "h1:8896:u1".
                String plsnrHostPort = (plsnrUID == null)
                        ? (plsnrHost + ":" + plsnrport)
                        : (plsnrHost + ":" + plsnrport + ":" + plsnrUID);

                authArgsMap.put("parameters", m_paramsMap.toString());
                authArgsMap.put("arguments", m_argsMap.toString());
                authArgsMap.put("clientinfo", ghcInfoMap.get("clientinfo"));
                authArgsMap.put("dynamicopspath", ghcInfoMap.get("dynamicopspath"));
                authArgsMap.put("plsnrhostport", plsnrHostPort);
                // The client info and dynamic ops path are also stored as parameters, so later
                // steps can read them without this plugin map.
                setParameter(InternalParameter.RHPC_INFO.toString(), ghcInfoMap.get("clientinfo"));
                setParameter(InternalParameter.DYNAMIC_OPS_PATH.toString(), ghcInfoMap.get("dynamicopspath"));
                Trace.out("get remote user complete");
            } else if (authPlugin.equals("sshkey")) {
                String sshRetryTimeout = getSSHRetryTimeoutFromRHPPref();
                // The SSH retry timeout is added only when the preference is non-empty. Otherwise
                // the plugin's own default applies.
                if( sshRetryTimeout != null && sshRetryTimeout.length() > 0 ){
                    Trace.out("SSH retry timeout read from pref file is : "+sshRetryTimeout);
                    authArgsMap.put("ssh_retry_timeout",sshRetryTimeout);
                }
            }
            uinfo = new RemoteUserInfo(authPlugin, authArgsMap);
         }
         return uinfo;
      }
      catch (InvalidArgsException e)
      {
         Trace.out("InvalidArgsException occured while invoking the contructor of RemoteArgs: " + e.getMessage());
         String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.FETCH_REMOTE_USER_INFO_FAILED, true);
         throw new OperationException(errorMsg, e);
      }
      catch(GHCTLException e)
      {
         Trace.out("GHCTLException occured while invoking getPluginsArgs of RemotePlugin: " + e.getMessage());
         String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.FETCH_REMOTE_USER_INFO_FAILED, true);
         throw new OperationException(errorMsg, e);
      }
      catch (ExecException e)
      {
         Trace.out("ExecException occured while invoking the contructor of RemoteArgs: " + e.getMessage());
         String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.FETCH_REMOTE_USER_INFO_FAILED, true);
         throw new OperationException(errorMsg, e);
      }
      catch (CryptoUtilException e)
      {
         Trace.out(e.getMessage());
         String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.FETCH_REMOTE_USER_INFO_FAILED, true);
         throw new OperationException(errorMsg, e);
      }
      catch (GridHomeServerException e)
      {
         Trace.out(e.getMessage());
         String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.FETCH_REMOTE_USER_INFO_FAILED, true);
         throw new OperationException(errorMsg, e);
      }
      catch (SoftwareModuleException e)
      {
         Trace.out(e.getMessage());
         String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.FETCH_REMOTE_USER_INFO_FAILED, true);
         throw new OperationException(errorMsg, e);
      }
      catch (NotExistsException e)
      {
         Trace.out("exception " + e.getMessage());
         String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.FETCH_REMOTE_USER_INFO_FAILED, true);
         throw new OperationException(errorMsg, e);      	
      }
   }

   protected String insertIntoRHPSActiveOT() throws OperationException
   {
      String retVal = null;

      Trace.out("Entering insert into RHPS active operation table.");

      // A client forwards the insert to RHPS. The server inserts locally and turns failures into
      // exception output, so both paths pass through the same result check below.
      if (m_containerType == GHOperationCommonImpl.ContainerType.GHC)
      {
         retVal = invokeRHPS(ServerProxy.ServerMethod.INSERT_INTO_ACTIVE_OT);
      }
      else
      {
         ActiveOperationTable activeOT = ActiveOperationTable.getInstance(m_ghOpCommonImpl, m_msgBndl);
         try
         {
            activeOT.insertIntoActiveOT(parametersToString(), argumentsToString());

            Trace.out("Operation inserted into RHPS active operation table.");
            retVal = GridHomeActionResult.genSuccessOutput(new String[] {});
         }
         catch (ActiveOperationException e)
         {
            Trace.out("ActiveOperationException: " + e.getMessage());
            retVal = GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
         }
         catch (OperationException e)
         {
            Trace.out("OperationException: " + e.getMessage());
            retVal = GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
         }

      }

      // A null retVal skips the check: the operation is not marked as in the table, and null is
      // returned.
      if (retVal != null)
      {
         try
         {
            GridHomeActionResult result = new GridHomeActionResult(retVal);

            if (!result.isSuccess())
            {
               throw new OperationException(result.getAllOutputs());
            }

            Trace.out("Operation inserted into RHPS active operation table.");
            // The operation is marked as in the active table only after a successful result.
            setInRHPSActiveOT(true);
         }
         catch (GridHomeActionException e)
         {
            Trace.out("GridHomeActionException: " + e.getMessage());
            throw new OperationException(e);
         }
      }

      Trace.out("Exiting insertIntoRHPSActiveOT");
      return retVal;
   }

    /***********************************************************************
     * insertIntoRHPCActiveOT
     * 
     * @return String xmlOutput.
     * @exception OperationException
     ***********************************************************************/
    protected String insertIntoRHPCActiveOT() throws OperationException
    {
        // On the server this relays the insert to the client named by CLIENT; on any other
        // container it inserts into the local table. It returns null when nothing was attempted.
        String retVal = null;
        Trace.out("Entering insert into RHPC active operation table.");

        boolean pre122ghc = false;
        boolean ghcNotExists = false;

        if (m_containerType == GHOperationCommonImpl.ContainerType.GHS) {
            String ghcName = getArgValue(GridHomeOption.CLIENT.toString());
            if (ghcName != null) {
                try {
                    SiteFactory sfact = SiteFactory.getInstance(m_repository);
                    Site ghcSite = sfact.fetchSite(ghcName);
                    // This returns success before the flag is set. The client table is then never
                    // touched here, neither on insert nor through the flag-guarded removal.
                    if (ghcSite.getHostName() == null) {
                        //succeed if the client site has no host name
                        return GridHomeActionResult.genSuccessOutput(new String[] {});
                    }
                    Trace.out("Before getting site type...");
                    String versionStr = ghcSite.getghcVersion();
                    // A null or unparsable client version leaves pre122ghc false, so the relay is
                    // still attempted.
                    if (null != versionStr) {
                        try {
                            Version version = Version.getVersion(versionStr);
                            if (Version.isPre122(version)) {
                                pre122ghc = true;
                            }
                        } catch (ConfigurationException e) {
                            Trace.out("Ignore. Version was not found" + e.getMessage());
                        }
                    }
                } catch (SiteException e) {
                    Trace.out("Ignore. SiteException while getting version of ghc " + e.getMessage());
                } catch (RepositoryException e) {
                    Trace.out("Ignore. RepositoryException while getting version of ghc " + e.getMessage());
                } catch (EntityNotExistsException e) {
                    // A missing ghc is not fatal
                    Trace.out("ghc not exists: " + e.getMessage());
                    ghcNotExists = true;
                }
                // If pre 12.2 ghc, don't relay insert into active 
                // ot operation
                if (pre122ghc || ghcNotExists || m_isNoRHPC) {
                    Trace.out("Do not call insertIntoActiveOTGHC");
                } else {
                    Trace.out("12.2 or later ghc and ghc exists");
                    retVal = invokeRHPC(ghcName, ClientProxy.ClientMethod.INSERT_INTO_ACTIVE_OT);
                }
            }
            else
            {
                Trace.out("No need to call insert RHPC Active OT");
            }
        }
        else
        {
            // Following piece of code should only be executed on the RHPC node.
            ActiveOperationTable activeOT = ActiveOperationTable.getInstance(m_ghOpCommonImpl, m_msgBndl);
            try
            {
                // Local insert failures become exception output rather than propagating. The
                // common check below then rethrows them with the original message.
                activeOT.insertIntoActiveOT(parametersToString(), argumentsToString());
                Trace.out("Operation inserted into RHPC active operation table.");
                retVal = GridHomeActionResult.genSuccessOutput(new String[] {});
            }
            catch (ActiveOperationException e)
            {
                Trace.out("ActiveOperationException: " + e.getMessage());
                retVal = GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
            }
            catch (OperationException e)
            {
                Trace.out("OperationException: " + e.getMessage());
                retVal = GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
            }
        }
        
        // A null retVal means no insert was attempted. Both local and relayed outcomes arrive here
        // as result strings, so one check turns any failure into an OperationException.
        if (null != retVal)
        {
            try
            {
                GridHomeActionResult result = new GridHomeActionResult(retVal);
                if (!result.isSuccess())
                {
                    throw new OperationException(result.getAllOutputs());
                }
                else
                {
                    Trace.out("Operation inserted into RHPC active operation table.");
                    // The flag is set only after a successful result. An early return, a skipped
                    // relay or a failed insert leaves it false, so the later removal never targets
                    // a client table that holds no entry.
                    setInRHPCActiveOT(true);
                }
            }
            catch (GridHomeActionException e)
            {
                Trace.out("GridHomeActionException: " + e.getMessage());
                throw new OperationException(e);
            }
        }

        Trace.out("Exiting insertIntoRHPCActiveOT");
        return retVal;
    }

    /***********************************************************************
     * removeFromRHPSActiveOT
     * @return String xmlOutput.
     * @exception OperationException
     ***********************************************************************/
    protected String removeFromRHPSActiveOT() throws OperationException
    {
        Trace.out("Entering remove from RHPS activeOT");
        String retVal = null;
        
        // On a client container the removal is relayed to the server; on any other container it is
        // done in the local table.
        if(m_containerType == GHOperationCommonImpl.ContainerType.GHC)
        {
            retVal = invokeRHPS(ServerProxy.ServerMethod.REMOVE_FROM_ACTIVE_OT);
        }
        else 
        {
            // Following piece of code should only be executed on the RHPS.
            ActiveOperationTable activeOT = ActiveOperationTable.getInstance(m_ghOpCommonImpl, m_msgBndl);
            try
            {
                activeOT.removeFromActiveOT(parametersToString(), argumentsToString());
                Trace.out("Removal from RHPS activeOT done succesfully.");                    
                retVal = GridHomeActionResult.genSuccessOutput(new String[] {});
            }
            catch (ActiveOperationException e)
            {
                Trace.out("ActiveOperationException: " + e.getMessage());
                retVal = GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
            }
            catch (OperationException e)
            {
                Trace.out("OperationException: " + e.getMessage());
                retVal = GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
            }
        }
        
        if(null != retVal)
        {
            try
            {
                GridHomeActionResult result = new GridHomeActionResult(retVal);
                if(!result.isSuccess())
                {
                    throw new OperationException(result.getAllOutputs());
                }
            }
            catch(GridHomeActionException e)
            {
                Trace.out("GridHomeActionException: " + e.getMessage());
                throw new OperationException(e);
            }
        }
        Trace.out("Operation removed from RHPS activeOT");
        return retVal;
    }

    /*********************************************************************************
     * removeFromRHPCActiveOT
     * @return String xmlOutput.
     * @exception OperationException
     *********************************************************************************/
    protected String removeFromRHPCActiveOT() throws OperationException
    {
        Trace.out("Entering remove from RHPC activeOT");
        String retVal = null;
        // On the server this relays to the client named by CLIENT. Without CLIENT it returns null
        // and removes nothing.
        if (m_containerType == GHOperationCommonImpl.ContainerType.GHS)
        {
            String ghcName = getArgValue(GridHomeOption.CLIENT.toString());
            if (ghcName != null)
            {
                retVal = invokeRHPC(ghcName, ClientProxy.ClientMethod.REMOVE_FROM_ACTIVE_OT);
            }
            else
            {
                Trace.out("No need to call remove from RHPC Active OT");
            }
        }
        else
        {
            ActiveOperationTable activeOT = ActiveOperationTable.getInstance(m_ghOpCommonImpl, m_msgBndl);
            try
            {
                activeOT.removeFromActiveOT(parametersToString(), argumentsToString());
                Trace.out("Removal from RHPC activeOT done succesfully.");
                retVal = GridHomeActionResult.genSuccessOutput(new String[] {});
            }
            catch (ActiveOperationException e)
            {
                Trace.out("ActiveOperationException: " + e.getMessage());
                retVal = GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
            }
            catch (OperationException e)
            {
                Trace.out("OperationException: " + e.getMessage());
                retVal = GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
            }
        }
        
        if (null != retVal)
        {
            try
            {
                GridHomeActionResult result = new GridHomeActionResult(retVal);
                if (!result.isSuccess())
                {
                    throw new OperationException(result.getAllOutputs());
                }
            }
            catch (GridHomeActionException e)
            {
                Trace.out("GridHomeActionException: " + e.getMessage());
                throw new OperationException(e);
            }
        }
        Trace.out("Operation removed from RHPC activeOT");
        return retVal;
    }

    /********************************************************************************* 
     * @return <code>true</code> if operation is inserted into RHPS
     *          <code>false</code> otherwise
     *********************************************************************************/
    protected boolean isInRHPSActiveOT()
    {
        return m_isInRHPSActiveOT;
    }

    /*********************************************************************************
     * Sets if operation is inserted into RHPS active op table
     * @param isInRHPSActiveOT
     *********************************************************************************/
    protected void setInRHPSActiveOT(boolean isInRHPSActiveOT)
    {
        m_isInRHPSActiveOT = isInRHPSActiveOT;
    }

    /*********************************************************************************
     * @return <code>true</code> if operation is inserted into RHPC
     *          <code>false</code> otherwise
     *********************************************************************************/
    protected boolean isInRHPCActiveOT()
    {
        return m_isInRHPCActiveOT;
    }

    /**
     * Sets if operation is inserted into RHPC active op table
     * @param isInRHPCActiveOT
     */
    protected void setInRHPCActiveOT(boolean isInRHPCActiveOT)
    {
        m_isInRHPCActiveOT = isInRHPCActiveOT;
    }

    /*********************************************************************************
     * Removes an operation from RHPS/RHPC active op table
     *********************************************************************************/
    private void removeFromActiveOperationTables()
    {
        try
        {
            // RHPS is removed before RHPC. Both calls share one try, so an exception from the RHPS
            // removal leaves the RHPC entry in place, and all failures are only traced.
            if (isInRHPSActiveOT())
            {
                removeFromRHPSActiveOT();
            }
            if (isInRHPCActiveOT())
            {
                removeFromRHPCActiveOT();
            }
        }
        catch (OperationException e)
        {
            Trace.out("OperationException: " + e.getMessage());
        }
    }

    /*********************************************************************************
     * Inserts an operation into RHPS/RHPC active operation table.
     * 
     * @throws OperationException
     *********************************************************************************/
    private void insertIntoActiveOperationTables() throws OperationException
    {
        // RHPS is inserted before RHPC. An exception from the RHPC insert propagates without
        // undoing the RHPS insert here.
        insertIntoRHPSActiveOT();
        insertIntoRHPCActiveOT();
    }

    /*********************************************************************************
     * Audit Operation method
     * 
     * @throws OperationException
     *********************************************************************************/
    public void auditOp() throws OperationException
    {
        // No audit record is written in SIDB mode, without a container, or when the repository is
        // unavailable.
        if (m_mode != GridHomeFactory.RHPMode.SIDB && !m_noContainer && isRepositoryAvailable())
        {
            writeAuditRecord();
        }
    }

    /*********************************************************************************
     * Audit Operation method using a custom result param
     * 
     * @param result for the operation
     * @throws OperationException
     *********************************************************************************/
    public void auditOp(String result) throws OperationException
    {
        // The same conditions as auditOp() apply; only the result text is supplied by the caller.
        if (m_mode != GridHomeFactory.RHPMode.SIDB && !m_noContainer && isRepositoryAvailable())
        {
            writeAuditRecord(result);
        }
    }

    /*********************************************************************************
     * Executed prior to running any command-specific logic. This validates the parameters,
     * gates the operation and inserts into active operation table
     * 
     * @throws OperationException
     *********************************************************************************/
    void preOp() throws OperationException
    {
        // By default the operation is inserted into the active operation tables.
        preOp(true);
    }

    /*********************************************************************************
     * Executed prior to running any command-specific logic. This validates the parameters,
     * gates the operation and inserts into active operation table
     * 
     * @param insertIntoAOT whether or not to insert into the Active Operation Table
     * @throws OperationException
     *********************************************************************************/
    void preOp(boolean insertIntoAOT) throws OperationException
    {
        // All pre-operation processing, including SSH checks, gating and insertion into the active
        // operation tables, is skipped in SIDB mode or when there is no container.
        if (m_mode != GridHomeFactory.RHPMode.SIDB && !m_noContainer)
        {
            String targetNode = getArgValue(GridHomeOption.TARGETNODE.toString());
            String verb = getParamValue(InternalParameter.RHPCTL_CMDLINE_VERB.toString());
            String noun = getParamValue(InternalParameter.RHPCTL_CMDLINE_NOUN.toString());
            String authPlugin = getArgValue(GridHomeOption.AUTH_PLUGIN.toString());
            String node = getArgValue(GridHomeOption.NODE.toString());

            Trace.out("verb : " + verb + "  noun :  " + noun + " authPlugin : " + authPlugin + " node : " + node);
            
            boolean isMetaDataOnly = getArgValue(GridHomeOption.METADATA_ONLY.toString()) != null;
            // checkAndDefaultToRHPCAuth may rewrite TARGETNODE and AUTH_PLUGIN, so both are read
            // again after it.
            if (checkAndDefaultToRHPCAuth())
            {
                targetNode = getArgValue(GridHomeOption.TARGETNODE.toString());
                authPlugin = getArgValue(GridHomeOption.AUTH_PLUGIN.toString());
            }
            else
            {
                authPlugin = getArgValue(GridHomeOption.AUTH_PLUGIN.toString());
            }
            // In an FPPCS env, set a high min wait time for ParallelCommand
            if (isFPPCSEnv())
            {
                Trace.out("Setting minimum wait time:360");
                // The minimum wait time for parallel commands is raised only in an FPPCS
                // environment.
                ParallelCommandFactory.setMinWaitTime(360);
            }
            // The RHPCTL verb and noun parameters must be set: equals is called on them directly,
            // and also when the key for the active operation table is built below.
            if (verb.equals("add") && noun.equals("database"))
            {
                if (null != authPlugin && authPlugin.equals("rhpcauth"))
                {
                    // NODE must be set for add database with rhpcauth. Its first comma-separated
                    // entry becomes the target node, so "n1,n2" gives "n1". The local targetNode
                    // keeps its earlier value, but rhpcauth skips the SSH check below anyway.
                    Trace.out("target node : " + node.split(",")[0]);
                    setArgument(GridHomeOption.TARGETNODE.toString(), node.split(",")[0]);
                    setArgument(GridHomeOption.DIRECT_ACCESS.toString(), "TRUE");
                }
            }
            if (targetNode != null)
            {
                // SSH connectivity is checked only when a target node is given. It is skipped for
                // the rhpcauth and restauth plugins and for a metadata-only delete.
                if ((null != authPlugin) && (authPlugin.equals("rhpcauth") || authPlugin.equals("restauth")))
                {
                    Trace.out("Skip ssh con check as this is not a ssh plugin case");
                }
                else if (isMetaDataOnly && verb.equals("delete"))
                {
                    // metadata-only delete needs no SSH connectivity check
                }
                else
                {
                    checkSSHConnectivity(targetNode);
                }
            }
            /* Gate the operation */
            gateOperation();

            //Set the auth log level from the RHP preference file
            setAuthLogLevelFromRHPPrefFile();

            // For moveGIHome with an image that is not an Exa-patch image,
            // and for moveDatabase/upgradeGIHome/upgradeDatabase with an image,
            // put out a warning.

            String methodName = getParamValue(InternalParameter.METHOD_NAME.toString());
            // For moveGIHome, warning 2161 is written only when the image's base type is known and
            // is not EXAPATCHSOFTWARE. A missing image or an unknown type is only traced.
            if ((null != methodName) && methodName.equals("moveGIHome") && getArgValue(GridHomeOption.IMAGE.toString()) != null)
            {
                String image = getArgValue(GridHomeOption.IMAGE.toString());
                if (image != null)
                {
                    try
                    {
                        ImageOperationImpl imgOp = new ImageOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(), argumentsToString());
                        ImageInfo imgInfo = imgOp.fetchImageInfo(image);
                        String baseTypeStr = imgInfo.getBaseType();
                        Trace.out(" baseTypeStr : " + baseTypeStr);
                        if (baseTypeStr !=null)
                        {
                            BaseImageType baseType = BaseImageType.getEnumMember(baseTypeStr);
                            Trace.out(" base image type is : " + baseTypeStr );
                            if(baseType != BaseImageType.EXAPATCHSOFTWARE)
                              writeMessage(m_msgBndl.getMessage("2161", false));
                        }
                    }
                    catch(EntityNotExistsException | ImageTypeException e)
                    {
                        Trace.out(" exception : " + e.getMessage());
                    }
                }
            }
            else if ((null != methodName) && (methodName.equals("moveDatabase")|| methodName.equals("upgradeGIHome") || methodName.equals("upgradeDatabase"))&& getArgValue(GridHomeOption.IMAGE.toString()) != null) 
            {
                // For these methods the warning is written whenever an image is given, with no
                // check on its type.
                writeMessage(m_msgBndl.getMessage("2161", false));
            }

            // The parameter is TRUE when CHECKDBPATCHING is given or the preference of the same
            // name parses as true. Boolean.valueOf ignores case and treats null as false.
            if ((methodName != null) && ((methodName.equals("moveGIHome")) || (methodName.equals("upgradeGIHome"))))
            {
                /**
                 * Check for ongoing db patching only if the user asked for it
                 * or the preference enables it
                 */
                setParameter(InternalParameter.GI_PATCHING_CHECK_ONGOING_DB_PATCHING.toString(), (getArgValue(GridHomeOption.CHECKDBPATCHING.toString()) == null) && !Boolean.valueOf(getValueFromRHPPref("GI_PATCHING_CHECK_ONGOING_DB_PATCHING")) ? "FALSE": "TRUE");
            }

            // The key is "verb noun", for example "add database". Only keys found in
            // ActiveOperationTable.getOpMap() are inserted into the active operation tables.
            String operation = verb + " " + noun;
            Trace.out("preop for operation " + operation);

            /* Set target cluster name as parameter */
            setTargetClusterParam();
            // When IS_STANDBY_RESUME is set, insertion is skipped even if insertIntoAOT is true.
            String isStandbyQueryJob = getParamValue(InternalParameter.IS_STANDBY_RESUME.toString());
            
            /**
             * Don't check and add to active operation table for Standby resume operation
             */
            if (insertIntoAOT && (null != ActiveOperationTable.getOpMap().get(operation)) && isStandbyQueryJob == null)
            {
                /* Insert operation into Active Operation Table after validation */
                insertIntoActiveOperationTables();
            }

            //Check if EVAL command is issued
            if (isEvalCMD())
            {
                String evalNode = getParamValue(InternalParameter.EVAL_NODE.toString());

                // No evaluation message is written for this fixed evalNode value, or for queryJob,
                // addUserAction and modifyUserAction, which are matched ignoring case.
                if ("Node_NA For Move Or Upgrade".equals(evalNode))
                {
                    Trace.out("Evaluation for adding patched working copy is in progress...");
                }
                else
                {
                    if(methodName != null && (methodName.equalsIgnoreCase("queryJob") 
                        || methodName.equalsIgnoreCase("addUserAction")
                        || methodName.equalsIgnoreCase("modifyUserAction")))
                    {
                        //no evaluation message for these methods
                    }
                    else
                       writeMessage(m_msgBndl.getMessage("_036", false, new String[] { operation }));
                }
            }
            
            String path = getArgValue(GridHomeOption.PATH.toString());
            if (null != path)
            {
                // The separator is escaped because it is a regex metacharacter on Windows, and
                // quoteReplacement keeps FSEP literal. Every run of File.separator collapses to
                // one GHConstants.FSEP. With "/" for both, "/u01//app///db/" becomes
                // "/u01/app/db/".
                String s1 = "\\" + File.separator + "+";
                path = path.replaceAll(s1, Matcher.quoteReplacement(GHConstants.FSEP));
                // The length check keeps a bare root "/" from being cut to an empty path. A longer
                // path loses one trailing separator, so "/u01/app/db/" becomes "/u01/app/db".
                if (path.endsWith(File.separator) && (path.length() > 1))
                {
                    path = path.substring(0, path.length() - 1);
                }
                setArgument(GridHomeOption.PATH.toString(), path);
                Trace.out("path is: %s", path);
            }

            //Check if FPPCS env then set special properties
            if (isFPPCSEnv())
            {
                // FPPCS properties from the preference file are applied only to move and upgrade
                // methods, and only in an FPPCS environment.
                if (((methodName != null)) && ((methodName.equals("moveGIHome"))
                        || (methodName.equals("moveDatabase")) || (methodName.equals("upgradeDatabase")) || (methodName.equals("upgradeGIHome"))))
                {
                    String fppcsPropVal = getValueFromRHPPref("FPPCS_PROPS");
                    Trace.out("FPPCS Specific property:" + fppcsPropVal);
                    processFppcsProps(fppcsPropVal);
                }
            }

            validateSpecifiedHostnames();

            // For upgradeGIHome without root, sudouser or authplugin credentials, set up dynamic ops on the client
            String sudoUser = getArgValue(GridHomeOption.SUDOUSER.toString());
            String root = getArgValue(GridHomeOption.ROOT.toString());
            if ((methodName != null) && methodName.equals("upgradeGIHome"))
            {

                // This block runs only on the server, for upgradeGIHome, when no sudo user, root
                // or auth plugin is given. The client comes from CLIENT, or else from the site of
                // DESTWORKINGCOPY.
                if (isGHS() && sudoUser == null && root == null && authPlugin == null)
                {
                    String client = getArgValue(GridHomeOption.CLIENT.toString());
                    try{
                       if (client == null)
                       {
                         String pwcName = getArgValue(GridHomeOption.DESTWORKINGCOPY.toString());  
                         client = WorkingCopyFactory.getInstance(m_repository).fetchWorkingCopy(pwcName).getSiteName();
                       }
                       Site site = SiteFactory.getInstance(m_repository).fetchSite(client);
                       // Only GHC and GHS sites are accepted. Any other site type fails with
                       // message 4108.
                       if( site.getSiteType() != SiteType.GHC && site.getSiteType() !=  SiteType.GHS)
                           throw new OperationException(m_msgBndl.getMessage("4108", true, new Object[] { client}));

                       if(site.getSiteType() != SiteType.GHS)
                       { 
                         //If the client version is  18.1/18.2 throw an Error.
                         Trace.out("Checking the client version ");
                         // Only clients whose cluster version is 18 or later but before 19 have
                         // their full version fetched. One reported as earlier than 18.3, such as
                         // 18.2, fails with 4108, while 18.3 passes.
                         if(site.getClusterVersion() != null && !Version.isPre18(site.getClusterVersion()) &&  Version.isPre19(site.getClusterVersion()))
                         {
                           String retVal = invokeRHPC(client,ClientProxy.ClientMethod.FETCH_GIINFO);
                           GridHomeActionResult result = new GridHomeActionResult(retVal);
                           if(!result.isSuccess())
                           {
                               Trace.out("JMX to RHPC failed with the result:"+result.getAllOutputs());
                               throw new OperationException(m_msgBndl.getMessage("1709", true));
                           }    
                           Map<String,String> giInfo = result.getReturnValues();
                           FullVersion fullVersion = FullVersion.parseFullVersion(giInfo.get("clientFullVers"));
                           Trace.out("Full version : "+ fullVersion);
                           if (isPre(fullVersion,FullVersion.parseFullVersion("18.3")))
                               throw new OperationException(m_msgBndl.getMessage("4108", true, new Object[] { client}));

                         }

                       }
                       // Dynamic ops are not set up when the client is the RHPS cluster itself,
                       // compared ignoring case.
                       if (!client.equalsIgnoreCase(getRHPSClusterName()))
                       {
                           Trace.out("Setting up dynamicOps setup on the client " + client);
                           setupDynamicOps(client);
                           Trace.out("Successfully setup the dynamicOps for the client");
                       }
                    } catch (RepositoryException | WorkingCopyException | EntityNotExistsException | SiteException | GridHomeActionException | FullVersionException e) {
                      // Repository, relay and version-parse failures are all reported as
                      // FETCH_REPO_INFO_FAILED, with the cause kept.
                      Trace.out("Exception in accessing respository "+ e.getMessage());
                       String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt)
                                       .getMessage(PrGtMsgID.FETCH_REPO_INFO_FAILED, true);
                              throw new OperationException(errorMsg, e);
                    }
                }
            }
            else if ((methodName != null) && methodName.equals("moveGIHome"))
            {
                try{
                   String pwcName = getArgValue(GridHomeOption.DESTWORKINGCOPY.toString());
                   Trace.out("Try to check if credentials were necessary for move to destinatnon wc "+pwcName);
                   // DIRECT_ACCESS or NO_RHPC skips this check. Otherwise, supplying credentials
                   // for a destination working copy on a GHC site fails with message 1374.
                   boolean isNoRHPCArg = (getArgValue(GridHomeOption.DIRECT_ACCESS.toString()) != null)||(getArgValue(GridHomeOption.NO_RHPC.toString()) != null);
                   if (!isNoRHPCArg && isGHS() && (pwcName != null) && (sudoUser != null || root != null || authPlugin != null))
                   {
                     String client = WorkingCopyFactory.getInstance(m_repository).fetchWorkingCopy(pwcName).getSiteName();
                     Site site =  SiteFactory.getInstance(m_repository).fetchSite(client);
                     if(site.getSiteType() ==  SiteType.GHC )
                     {
                       Trace.out("Unless direct, super user credentials are not required ...");
                       throw new OperationException(m_msgBndl.getMessage("1374", true));
                     }
                   }
                }catch(EntityNotExistsException e)  // Silent drop
                    {Trace.out("Deprecated/unsupported mode to provision wc during move. Ignoring it ..."); }
                catch (RepositoryException | WorkingCopyException |  SiteException  e) {
                   Trace.out("Exception in accessing respository "+ e.getMessage());
                   String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt)
                                   .getMessage(PrGtMsgID.FETCH_REPO_INFO_FAILED, true);
                          throw new OperationException(errorMsg, e);
                }
            }
        }
    }

  /**
   * Decides whether the current rhpctl verb and noun should default to rhpcauth. It returns true
   * for three cases: "move database" or "move gihome" with no auth plugin; "add workingcopy" from
   * an image whose base type is DB software, or GI software with -softwareonly; and "delete
   * workingcopy" of a DB software copy or a software-only GI copy. A failed image or working copy
   * lookup is only traced and leaves the result false.
   */
  private boolean isDefaultToRHPCAuthOperation() {
    String verb = getParamValue(InternalParameter.RHPCTL_CMDLINE_VERB.toString());
    String noun = getParamValue(InternalParameter.RHPCTL_CMDLINE_NOUN.toString());
    String authPlugin = getArgValue(GridHomeOption.AUTH_PLUGIN.toString());
    boolean isSoftwareOnly = getArgValue(GridHomeOption.SOFTWARE_ONLY.toString()) != null;
    boolean isNoRhpcauth = getArgValue(GridHomeOption.NORHPCAUTH.toString()) != null;
    // Check for NoRhpcauth keyword first, to make sure to not to fall
    // into default to RHPCAUTH case if norhpcauth is specified
    if (isNoRhpcauth) {
      Trace.out("norhpcauth specified");
      return false;
    }

    boolean isDefaultToRHPCAuthOperation = false;

    Trace.out("verb : " + verb + "  noun :  " + noun + " authPlugin : " + authPlugin + " isSoftwareOnly : " + isSoftwareOnly);

    // An auth plugin value of "norhpcauth" works as an opt-out. It is removed as both an argument
    // and a "-" prefixed parameter, so it is never passed on as a real plugin name.
    if (authPlugin != null && (authPlugin.trim()).equals("norhpcauth")) {
      Trace.out("remove auth plugin from args as norhpcauth is specified");
      removeArgument(GridHomeOption.AUTH_PLUGIN.toString());
      removeParameter("-"+GridHomeOption.AUTH_PLUGIN.toString());
      return false;
    }

     if (verb.equals("move") &&
         (noun.equals("database") || noun.equals("gihome")) &&
         (authPlugin == null)) {
         isDefaultToRHPCAuthOperation = true;
     } else if (verb.equals("add") &&
               noun.equals("workingcopy") &&
               (authPlugin == null || authPlugin.equals("rhpcauth"))) { 
       String image = getArgValue(GridHomeOption.IMAGE.toString());
       if (image != null) {
          try {
             ImageOperationImpl imgOp = new ImageOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(), argumentsToString());
             ImageInfo imgInfo = imgOp.fetchImageInfo(image);
             String baseTypeStr = imgInfo.getBaseType();
             Trace.out(" baseTypeStr : " + baseTypeStr);
             if (baseTypeStr != null) {
                oracle.gridhome.repository.BaseImageType baseType = oracle.gridhome.repository.BaseImageType.getEnumMember(baseTypeStr);
                Trace.out(" base image type is : " + baseTypeStr);

                if ((baseType == oracle.gridhome.repository.BaseImageType.ORACLEGISOFTWARE)
                        && isSoftwareOnly) {
                    isDefaultToRHPCAuthOperation = true;
                } else if (baseType == oracle.gridhome.repository.BaseImageType.ORACLEDBSOFTWARE) {
                   isDefaultToRHPCAuthOperation = true;
               }
            }
          } catch (EntityNotExistsException | ImageTypeException | OperationException e) {
             Trace.out(" exception : " + e.getMessage());
          }
       }
    } else if (verb.equals("delete") && noun.equals("workingcopy") && authPlugin == null) {
        WCInfo wcInfo = null;
        String workingCopy = getArgValue(GridHomeOption.WORKINGCOPY.toString());
        Trace.out("workingcopy name " + workingCopy);
        try {
           WorkingCopyOperationImpl wcOp = new WorkingCopyOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(), argumentsToString());
           wcInfo = wcOp.fetchWCInfo(workingCopy);
           BaseImageType baseType = BaseImageType.getEnumMember(wcInfo.getBaseType());
           if (wcInfo != null && baseType == BaseImageType.ORACLEGISOFTWARE && wcInfo.isSWOnly()) {
               isDefaultToRHPCAuthOperation = true;
           } else if (wcInfo != null && baseType == BaseImageType.ORACLEDBSOFTWARE) {
               isDefaultToRHPCAuthOperation = true;
           }
         } catch (EntityNotExistsException | OperationException | ImageTypeException e) {
             Trace.out("Exception while fetching " + workingCopy + " site name");
             Trace.out("Exception while fetching clustername: %s, msg: %s ", e.getClass().getName(), e.getMessage());
         }
    }

     return isDefaultToRHPCAuthOperation;
  }

  /**
   * Server side only. If the target client site is a GHC and the operation qualifies, this
   * rewrites the arguments into a direct access rhpcauth operation aimed at the client's host.
   * Returns true only when that rewrite happened. Repository lookup failures return false without
   * rewriting.
   */
  private boolean checkAndDefaultToRHPCAuth() {
      String authPlugin = getArgValue(GridHomeOption.AUTH_PLUGIN.toString());
      String sudouser = getArgValue(GridHomeOption.SUDOUSER.toString());
      String root = getArgValue(GridHomeOption.ROOT.toString());
      String asUser = null;
      WorkingCopy workingCopy = null;
      Trace.out("sudouser : " + sudouser + " root " + root);

      // client based authentication not supported for sudo and root
      if (sudouser != null || root != null) {
          Trace.out("sudo or root or non RHPC auth specified");
          return false;
      }

      // if there is another way to authenticate then dont do nothing 
      if (authPlugin != null && !((authPlugin.trim()).equals("norhpcauth")) &&
          !((authPlugin.trim()).equals("rhpcauth")))  {
        Trace.out("sudo or root or non RHPC auth specified");
        return false;
      }

      // norhpcauth is specified explicitly. In that case remove the authPlugin from the args
      if (authPlugin != null && (authPlugin.trim()).equals("norhpcauth")) {
        Trace.out("remove auth plugin from args as norhpcauth is specified");
        removeArgument(GridHomeOption.AUTH_PLUGIN.toString());
        removeParameter("-"+GridHomeOption.AUTH_PLUGIN.toString());
        // These two reads only trace that the plugin is gone after removal. The method still
        // returns false.
        authPlugin = getArgValue(GridHomeOption.AUTH_PLUGIN.toString());
        Trace.out("authPlugini args : " + authPlugin);
        authPlugin = getParamValue("-"+GridHomeOption.AUTH_PLUGIN.toString());
        Trace.out("authPlugini param : " + authPlugin);
        return false;
      }
      String client = getArgValue(GridHomeOption.CLIENT.toString());
      boolean ret = false;

      if (isGHS()) {
          Trace.out("client : " + client);
          try {
              // With no -client, the site comes from the working copy owner. Names are tried in
              // order -newworkingcopy, -destworkingcopy, -workingcopy.
              if (client == null) {
                  String wcName = getArgValue(GridHomeOption.NEWWORKINGCOPY.toString());
                  if (wcName == null) {
                      wcName = getArgValue(GridHomeOption.DESTWORKINGCOPY.toString());
                  }
                  if (wcName == null) {
                      wcName = getArgValue(GridHomeOption.WORKINGCOPY.toString());
                  }
                  if (wcName != null) {
                      client = WorkingCopyFactory.getInstance(m_repository).fetchWorkingCopy(wcName).getSiteName();
                  }
                  Trace.out("client " + client);
              }
              if (client != null) {
                  Site site = SiteFactory.getInstance(m_repository).fetchSite(client);
                  if (site.getSiteType() == SiteType.GHC && isDefaultToRHPCAuthOperation()) {
                      Trace.out("setting the rhpcauth params");
                      String targetNode = Utils.convertToCSSNodeName(site.getHostName());
                      Trace.out("targetNode " + targetNode);
                      asUser =  getArgValue(GridHomeOption.USER.toString());
                      // The user is chosen in order: -user, then the working copy owner, then the
                      // site's CRS user.
                      if (asUser == null) {
                          if (workingCopy == null) {
                              String wcName = getArgValue(GridHomeOption.NEWWORKINGCOPY.toString());
                              if (wcName == null) {
                                  wcName = getArgValue(GridHomeOption.DESTWORKINGCOPY.toString());
                              }
                              if (wcName == null) {
                                  wcName = getArgValue(GridHomeOption.WORKINGCOPY.toString());
                              }
                              try {
                              if (wcName != null) {
                                  workingCopy = WorkingCopyFactory.getInstance(m_repository).fetchWorkingCopy(wcName);
                              }
                              } catch (RepositoryException | WorkingCopyException | EntityNotExistsException e) {
                                 Trace.out("Ignore Exception in accessing respository " + e.getMessage());
                              }
                          }
                          if (workingCopy != null) {
                              asUser = workingCopy.getOwner().getUserName();
                              Trace.out("set asUser to wc owner " + asUser);
                          }
                      }
                      if (asUser == null) {
                          asUser = site.getCRSUser();
                          Trace.out("setting the asUser to site user " + asUser);
                      }

                      try {
                          // -user is set only when the chosen user differs from the local CRS
                          // user. A domain suffix is dropped, e.g. "grid@site1" becomes "grid". If
                          // the local CRS user cannot be read, -user is left as it was.
                          if (asUser != null && !asUser.equals(new Util().getCRSUser())) {
                              asUser = asUser.split("@")[0];
                              Trace.out("setting asUser " + asUser);
                              setArgument(GridHomeOption.USER.toString(), asUser);
                          }
                      } catch (UtilException ue) {
                            Trace.out("ignore the util exception " + ue.getMessage());
                      }

                      String authplugin = "rhpcauth";
                      String ARG1       = "arg1";
                      String ARG1VAL       = "client:"+client;

                      // Found GHC site and client is specified as target auth plugin to RHPC_AUTH. Convert into RHPC_AUTH operation and proceed
                      setArgument("auth_package", "oracle.cluster.impl.remote.rhpcauth");
                      setArgument(GridHomeOption.DIRECT_ACCESS.toString(), "TRUE");
                      setArgument(GridHomeOption.TARGETNODE.toString(), targetNode);
                      setArgument(GridHomeOption.AUTH_PLUGIN.toString(), authplugin);
                      setArgument(ARG1.toString(), ARG1VAL);
                      removeArgument(GridHomeOption.CLIENT.toString());

                      // Set the m_isNoRhpc param
                      Trace.out("setting m_isNoRHPC");
                      m_isNoRHPC = true;
                      ret = true;
                  }
              }
              return ret;
          } catch (RepositoryException | WorkingCopyException | EntityNotExistsException | SiteException e) {
              Trace.out("Exception in accessing respository " + e.getMessage());
              return ret;
          }
      } else {
         return ret;
      }
  }

  /**
   * Client side counterpart. On a GHC it only reports whether the operation defaults to rhpcauth
   * and rewrites nothing. The exception is the "norhpcauth" plugin value, which
   * isDefaultToRHPCAuthOperation still strips. Off a GHC it always returns false.
   */
  public boolean checkAndDefaultToRHPCAuthRHPC() {
      if (isGHC()) {
        boolean isNoRhpcauth = getArgValue(GridHomeOption.NORHPCAUTH.toString()) != null;
        if (isNoRhpcauth) {
           Trace.out("norhpcauth specified");
           return false;
        }
        return isDefaultToRHPCAuthOperation();
      } else {
        return false;
      }
 }

    /**
     * Checks that the path contains none of the special symbols.
     *
     * @param path  - The directory which user provided
     * @return true, if the path is valid. Otherwise false
     */
    public static boolean isDirPathValid (String path) {
        // Null is invalid. The check trims, then strips one leading "./", then requires at least
        // one character and none of > < * ? [ ] $ | ; & # ( ). For example "./u01/app" is valid,
        // while "/tmp/a;b", "" and "./" are not. Spaces are allowed.
        if (path!= null){
        path = path.trim();

        // Relative path could begin with "./"
        if (path.startsWith("./")) {
            path = path.substring(2);
        }

        Pattern linuxDirectoryPattern = Pattern.compile("^[^><*?\\[\\]$|;&#()]+$") ;
        return (linuxDirectoryPattern.matcher(path).matches());
        }
        else
        {
          return false;
        }
    }

   /**
    * Gathers hosts from -node, -targetnode and -batches and validates them locally first. Only if
    * that fails are they probed through the auth plugin, one host at a time. Every failure is
    * rethrown with the original local validation message. With restauth, the remote check is
    * skipped entirely and the hosts are accepted.
    */
   private void validateSpecifiedHostnames() throws OperationException {
      String nodeVal = getArgValue(GridHomeOption.NODE.toString());
      List<String> hosts = new ArrayList<String>();
      if (nodeVal != null) {
         hosts = new ArrayList<String>(Arrays.asList(nodeVal.trim().split(",")));
      }

      String tgtNodeVal = getArgValue(GridHomeOption.TARGETNODE.toString());
      if (tgtNodeVal != null) {
         hosts.add(tgtNodeVal);
      }

      String batchesVal = getArgValue(GridHomeOption.BATCHES.toString());
      if (batchesVal != null) {
         // -batches has the form "(h1,h2),(h3)". Dropping the outer parentheses gives
         // "h1,h2),(h3", and splitting on "),(" gives "h1,h2" and "h3".
         batchesVal = batchesVal.substring(1, batchesVal.length() - 1);
         String[] vals = batchesVal.split(Pattern.quote(")")+","+Pattern.quote("("));
         for (String batch : vals) {
            Trace.out("user-specified batch : %s", batch);
            // host names within one batch
            List<String> batchHosts = new ArrayList<String>(Arrays.asList(batch.split(",")));
            hosts.addAll(batchHosts);
         }
      }
      if (!hosts.isEmpty()) {
         Trace.out("verifying hosts : %s", hosts.toString());
         try {
            oracle.ops.util.Utils.validateHostNames(hosts);
         } catch (ClusterException hostErr) {
            Trace.out("host verification error : %s", hostErr.getMessage());
            Trace.out("retrying with user-specified auth plugin ...");
            try {
               RemoteUserInfo uInfo = getRemoteUserInfo();
               if (!uInfo.isAuthPlugin()) {
                  Trace.out("auth plugin was not specified ... host verification failed");
                  throw new OperationException(hostErr.getMessage());
               } else if (null != uInfo.getPluginName() && uInfo.getPluginName().equals("restauth")) {
                  Trace.out("restauth skip validateSpecifiedHostnames");
                  return;
               }
               // using auth plugin to verify remote hosts
               RemoteFactory remoteFactory = RemoteFactory.getInstance();
               List<String> invalidHosts = new ArrayList<String>();
               for (String host : hosts) {
                  Trace.out("validating host %s ...", host);
                  try {
                     remoteFactory.getPlatform(host, uInfo);
                  }
                  catch (InvalidArgsException | ExecException e) {
                     Trace.out("remote host verification failed due to : %s", e.getMessage());
                     invalidHosts.add(host);
                  }
               }
               if (!invalidHosts.isEmpty()) {
                  Trace.out("invalid hosts : %s", invalidHosts.toString());
                  throw new OperationException(hostErr.getMessage());
               }
            } catch (OperationException authErr) {
               Trace.out("no auth plugin was specified ... host verification failed");
               throw new OperationException(hostErr.getMessage());
            }
         }
      }
   }

   /**
    * Runs CLEAR_AGENT_KEY on localhost through the plugin's exec without user equivalence. Any
    * failure is wrapped in an OperationException.
    */
   void clearRestauthAgentKey(RemoteUserInfo uinfo)
            throws OperationException {
      try {
         Trace.out("clearRestauthAgentKey");
         RemoteArgs remArgs = new RemoteArgs(uinfo);
         RemoteFactory rf = RemoteFactory.getInstance();
         ExecCommandNoUserEq execCmd = rf.getExecCommandNoUserEq(remArgs);
         String cmd = "CLEAR_AGENT_KEY";
         execCmd.runCmd(cmd,new String[]{},new String[]{},
            new String[]{"localhost"}, 36000);
      }
      catch (InvalidArgsException | CompositeOperationException |
              ExecException e) {
         Trace.out("Exception  : %s  :  %s",e.getClass().getName(),
                         ((ManageableEntityException)e).getMessage());
         throw new OperationException(e);
      }
   }

   /**
    * Always returns retVal unchanged. Cleanup is skipped entirely when there is no container, when
    * SSH failed on a wrong password, in SIDB mode, and for standby query jobs. Otherwise the order
    * is: audit record, active operation entry, helper cache cleanup on one node, evaluation
    * cleanup, dynamic ops setup, restauth key, and last the working copy info cache for this
    * operation's UID.
    */
   String postOp(String retVal) throws OperationException {
      if (m_noContainer) {
         return retVal;
      }

      if (m_isSSHWrongPassword) {
          Trace.out("SSH connectivity failed with wrong password return");
          return retVal;
      }

      Trace.out("PostOp retval = " + retVal);

      if (m_mode == GridHomeFactory.RHPMode.SIDB) {
         return retVal;
      }

      String isStandbyQueryJob = getParamValue(InternalParameter.IS_STANDBY_QUERYJOB.toString());
      Trace.out("isStandbyQueryJob :: " + isStandbyQueryJob);
      if (isStandbyQueryJob != null) {
        return retVal;
      }

      writeAuditRecord(retVal);

      String verb = getParamValue(InternalParameter.RHPCTL_CMDLINE_VERB.toString());
      String noun = getParamValue(InternalParameter.RHPCTL_CMDLINE_NOUN.toString());
      String operation = verb + " " + noun;
      boolean isMetadataOnly = getArgValue(GridHomeOption.METADATA_ONLY.toString()) != null;
      if (ActiveOperationTable.getOpMap().get(operation) != null) {
         removeFromActiveOperationTables();
      }
      // The node for helper cleanup is picked in order: -targetnode, then -node, then the first
      // cluster nodes argument entry, then the first internal cluster nodes parameter entry.
      String node = getArgValue(GridHomeOption.TARGETNODE.toString());

      if (node == null || node.trim().isEmpty()) {
         node = getArgValue(GridHomeOption.NODE.toString());
      }
      if ((node == null || node.trim().isEmpty()) &&
          getArgValue(GridHomeOption.CLUSTERNODES.toString()) != null) {
         // Takes the first entry and strips everything from its first colon, e.g. "n1:x,n2"
         // becomes "n1".
         node = getArgValue(GridHomeOption.CLUSTERNODES.toString()).split(",")[0].split(BaseOperationImpl.COLON)[0]; //pick the first one
      }
      if ((node == null || node.trim().isEmpty()) &&
          getParamValue(InternalParameter.CLUSTERNODES.toString()) != null) {
         node = getParamValue(InternalParameter.CLUSTERNODES.toString()).split(",")[0].split(BaseOperationImpl.COLON)[0]; //pick the first one
      }

      Trace.out("Starting deletion of rhp files for node : " + node);

      if (node != null && !node.trim().isEmpty() &&
          !(isMetadataOnly && verb.equals("delete"))) {
         try {
            RemoteUserInfo ruinfo = getRemoteUserInfo();
            if (ruinfo != null) {
               new RHPHELPERUtil.RHPHelperCacheKey(new RHPHELPERUtil("testHome")).cleanRHPHelperCacheMap(node, ruinfo);
            }
         } catch (InvalidArgsException | CmdToolUtilException | OperationException e) {
            Trace.out("Delete rhp files failed in postOp for node " + node + ", error : " + e.getMessage());
         }
      }
      Trace.out("postop returning retval= " + retVal + " for operation " + operation);

      // clean-up for evaluation command
      if ("Node_NA For Move Or Upgrade".equals(getParamValue(InternalParameter.EVAL_NODE.toString()))) {
         removeParameter(InternalParameter.EVAL_NODE.toString());
      } else if (isEvalCMD()) {
         boolean cmdSuc = false;
         // A null or unparseable result counts as a failed evaluation.
         if (retVal != null) {
            try {
               GridHomeActionResult result = new GridHomeActionResult(retVal);
               if (result.isSuccess()) {
                  cmdSuc = true;
               }
            } catch (GridHomeActionException e) {
               Trace.out("%s during postOp evaluation: %s", e.getClass().getSimpleName(), e.getMessage());
            }
         }
         String methodName = getParamValue(InternalParameter.METHOD_NAME.toString());
         // queryJob, addUserAction and modifyUserAction get no evaluation outcome message, but
         // their cleanup still runs.
         if (!(methodName != null && (methodName.equalsIgnoreCase("queryJob") || methodName.equalsIgnoreCase("addUserAction")
                     || methodName.equalsIgnoreCase("modifyUserAction")))) {
             if (cmdSuc) {
                writeMessage(m_msgBndl.getMessage("_037", false, new String[]{operation}));
             } else {
                writeMessage(m_msgBndl.getMessage("1774", true, new String[]{operation}));
             }
         }
         evalCleanUp(operation);
      }

      String targetNode = getArgValue(GridHomeOption.TARGETNODE.toString());
      String isStandAlone = getParamValue(InternalParameter.IS_STANDALONE_PROVISIONING.toString());
      boolean isStandaloneProvisioning = isStandAlone != null && isStandAlone.equals("TRUE");
      // User info is read only for remote operations with -targetnode. The GHC name comes from the
      // plugin's "client" argument and is null otherwise.
      RemoteUserInfo uInfo = targetNode != null ? getRemoteUserInfo() : null;
      String ghcName = null;
      if ((uInfo != null) && (uInfo.getPluginArgs() != null)) {
          ghcName = (String) uInfo.getPluginArgs().get("client");
      }

      cleanupDynamicOpsSetup(ghcName);
      // clear the agent keys on terminating non-local op
      // no impact if no remote auth plugin was specified or no key
      if (targetNode != null  && // REMOTE OP not local op
        !(verb.equals("add") && noun.equals("workingcopy") && isStandaloneProvisioning) && // skip clearing for standalone provisioning
        !(isMetadataOnly && verb.equals("delete")) && // no need to clear for metadata delete wc operation
        uInfo != null && uInfo.getPluginName() != null && uInfo.getPluginName().equals("restauth")) {
         clearRestauthAgentKey(uInfo);
      }
      String strUID = getParamValue(InternalParameter.GHOP_UID.toString());
      WorkingCopyOperationImpl.cleanupWCInfoMap(strUID);

      return retVal;
   }

   /**
    * Only "add workingcopy" needs cleanup, and only when EVAL_NODE names a real node and the copy
    * was done over NFS. Each step reports its own failure as a message and does not stop the next
    * step.
    */
   private void evalCleanUp(String operation) {
      switch(operation) {
         case "add workingcopy":
            String localNode = getParamValue(InternalParameter.EVAL_NODE.toString());
            if (localNode != null && !"Node_NA For Move Or Upgrade".equals(localNode)) {
               String imgName = getArgValue(GridHomeOption.IMAGE.toString());
               String wcName =  getArgValue(GridHomeOption.WORKINGCOPY.toString());
               boolean skipcopy = getArgValue(GridHomeOption.SKIPCOPY.toString()) != null;
               // 1. unmount and remove tmp dir
               try {
                  if (!skipcopy && isNFSCopy()) {
                     Trace.out("Clean-up for GI non-swonly provisioning");
                     // The mount path is "/mnt/" plus the working copy name, e.g. "/mnt/wc1". The
                     // file system is unmounted before the directory is removed.
                     String mntPath = "/mnt" + File.separator + wcName;
                     RemoteUserInfo uinfo = this.getRemoteUserInfo();
                     GHStorageFactory storageFact = GHStorageFactory.getInstance();
                     storageFact.unmountFileSystem(mntPath, new String[] {localNode}, uinfo);
                     FileAndDirectoryUtil dir = new FileAndDirectoryUtil(mntPath);
                     dir.removeDir(new String[] {localNode}, uinfo);
                  }
               } catch (OperationException | GHCommonException | FileAndDirectoryException | CompositeOperationException e) {
                  Trace.out("%s during unmount: %s", e.getClass().getSimpleName(), e.getMessage());
                  writeMessage(m_msgBndl.getMessage("1549", false, new String[]{e.getMessage()}));
               }
               // 2. remove snapshot
               try {
                  if (!skipcopy && isNFSCopy()) {
                     // The temporary snapshot name is "tmp" + image + working copy, e.g. image
                     // "img1" and copy "wc1" give "tmpimg1wc1".
                     String tmpSnapName = "tmp" + imgName + wcName;
                     deleteSnapandExport(imgName, tmpSnapName);
                  }
               } catch (OperationException e) {
                  Trace.out("%s while deleting snapshot: %s", e.getClass().getSimpleName(), e.getMessage());
                  writeMessage(m_msgBndl.getMessage("1548", false, new String[]{imgName, e.getMessage()}));
               }
            }
            break;
         default: // Nothing to be done
            Trace.out("Nothing to be done for clean-up.");
            break;
      }
      Trace.out("Evaluation clean-up finished.");
   }
  
  /**
   * Sets up the dynamic operations for the given client and records
   * the setup in the client info cache
   * @param client
   * @throws OperationException
   */
  public void setupDynamicOps(String client) throws OperationException
  {
    // Does nothing unless isGHS() is true.
    if (!isGHS())
    {
      return;
    }

    
    Trace.out("client name : " + client );
    
    try
    {
      SiteFactory  sfact      = SiteFactory.getInstance(m_repository);
      Site         ghcSite    = sfact.fetchSite(client);
      String ghcVersionStr = ghcSite.getClusterVersion().toString();
      Trace.out("client version = " + ghcVersionStr);
      
      String hostname = ghcSite.getHostName();
      String port     = ghcSite.getPort();

      Trace.out("Hostname %s Port %s ", new Object[]{hostname, port});

      /*
       *  mapKeys: 
       *      dynamicopspath       : path of the RHPBoot snapShot 
       *      siteuser             : RHPC OS user used to create management file systems 
       *      clientinfo           : RHPC nodename, port and version, plus the client CRS home with rhpcauth auth type
       */
       
      HashMap<String, String>  ghcInfoMap = null;
      
      ClientInfoMap clientInfoMap = s_clientToClientInfosMap.get(client);
      if (null != clientInfoMap)
      {
        ghcInfoMap = clientInfoMap.getGhcInfoMap();
        if (ghcInfoMap != null)
        {
          String clientInfo = ghcInfoMap.get("clientinfo"); 
          String[] cInfoArr = clientInfo.split(",");
          String rhpc_hostname = cInfoArr[0];
          String client_info_port = cInfoArr[1];
          Trace.out("m_hostname : " + rhpc_hostname );
        
          
          // The host and port are first compared without the lock, so the common unchanged case
          // costs no locking; any change is re-read and applied under the per-client lock.
          if( !rhpc_hostname.equals(hostname) || !client_info_port.equals(port))
          { 
             // The lock exists whenever a cache entry exists, because entries are only put after
             // the lock for that client has been created below.
             Lock lck = s_clientInfoLockMap.get(client);
             lck.lock();
             try
             {
               // Re-read under the lock, since another thread may already have removed or
               // rewritten this client's entry after the unlocked check.
               clientInfoMap = s_clientToClientInfosMap.get(client);
               ghcInfoMap = (clientInfoMap == null) ? null : clientInfoMap.getGhcInfoMap();
               if (ghcInfoMap != null)
               {
                 clientInfo = ghcInfoMap.get("clientinfo");
                 cInfoArr = clientInfo.split(",");
                 rhpc_hostname = cInfoArr[0];
                 // A new host makes the old copy unusable, so it is deleted and the cache entry
                 // dropped; the block below then rebuilds it from scratch.
                 if( !rhpc_hostname.equals(hostname ))
                 {
                   Trace.out("clean up dynamicops");
                   cleanupDynamicOpsInternal(client,clientInfoMap.getIsRhpcAuth(),false);
                   Trace.out("clearing clientinfo and dynamic path %s  ", client);
                   s_clientToClientInfosMap.remove(client);
                 }
                 else if( !client_info_port.equals(port))
                 {
                   Trace.out("updating the RHPC port info in the client info map");
                 
                   // Only a port change, so only field 1 is rewritten; version and any CRS home
                   // keep their places. For example "h1,p1,v" becomes "h1,p2,v".
                   cInfoArr[1] = port;
                   ghcInfoMap.remove("clientinfo");
                   ghcInfoMap.put("clientinfo", Utils.strArrToString(cInfoArr, ","));
                   
                   clientInfoMap.setGhcInfoMap(ghcInfoMap);
                   s_clientToClientInfosMap.remove(client);                  
                   s_clientToClientInfosMap.put(client,clientInfoMap);
                   Trace.out("updated the RHPC port");
                 }
               }
             }
             finally
             {
                lck.unlock(); 
             }
           }
         }
                 
       }
       // Double-checked creation under the class monitor, so two first calls for the same client
       // cannot install different locks.
       if(s_clientInfoLockMap.get(client) == null)
       {
          // acquired for one time per client - isolated generation of lock 
          synchronized(BaseOperationImpl.class)
          {
            if(s_clientInfoLockMap.get(client) == null)
            {
              s_clientInfoLockMap.put(client, new ReentrantLock());
            }
          }
       }
         
       Lock lck = s_clientInfoLockMap.get(client);
       lck.lock();
       try
       {
         // Re-read under the lock, because the entry may have been removed above by this thread or
         // by a concurrent cleanup.
         clientInfoMap = s_clientToClientInfosMap.get(client);
         if(clientInfoMap == null)
         {
           clientInfoMap = new ClientInfoMap();
           s_clientToClientInfosMap.put(client, clientInfoMap);
         }
         
         boolean isRhpcAuth = false;
         
         String authPlugin = getArgValue(GridHomeOption.AUTH_PLUGIN.toString());
         if (authPlugin != null && authPlugin.equals("rhpcauth"))
         {
           isRhpcAuth = true;
         }
         
         ghcInfoMap = clientInfoMap.getGhcInfoMap();
         // Only the first operation for a client copies the boot snapshot; later ones reuse the
         // node and path held in the cache.
         if(ghcInfoMap == null)
         {
           setupDynamicOpsInternal(client);
           Trace.out("dynamicOps set up complete " + m_dynOpsDestPath);
         
           Trace.out("create the client info map");
         
           ghcInfoMap = new HashMap<>();
           // The clientinfo layout is "host,port,version", and rhpcauth adds a fourth field with
           // the client CRS home. Other code splits on commas by these positions.
           String clientInfo = hostname + "," + port + ","+ ghcVersionStr;
          
           if (isRhpcAuth)
           {
             clientInfo += "," + (getClusterInfo(client, true)).getCRSHome();
           }
          
           Trace.out("Hostname %s Port %s ghcVersion %s",
                      new Object[]{hostname, port, ghcVersionStr});

           ghcInfoMap.put("clientinfo", clientInfo);
           ghcInfoMap.put("siteuser", ghcSite.getCRSUser());
           ghcInfoMap.put("dynamicopspath",m_dynOpsDestPath);
          
           clientInfoMap.setGhcInfoMap(ghcInfoMap);
           clientInfoMap.setIsRhpcAuth(isRhpcAuth);
           Trace.out("updated the client info map");        
         }
         else
         { 
           Trace.out("dyn ops already set");
           String[] clientInfoArr = ghcInfoMap.get("clientinfo").split(",");
           m_dynOpsSetupNode  = Utils.convertToCSSNodeName(clientInfoArr[0]);
           m_dynOpsDestPath   = ghcInfoMap.get("dynamicopspath");
         }
        
         // A setup made without rhpcauth is extended when a later call uses it. The snapshot is
         // copied again to the cached path and the CRS home is appended once, guarded by the flag
         // set below.
         if (!clientInfoMap.getIsRhpcAuth() && isRhpcAuth)
         {
           Trace.out("dynamicops setup for rhpcauth");
           setupDynamicOpsRhpcAuth(client, ghcInfoMap);
         
           Trace.out("Update clientInfo to include client CRS home path");
          
           String clientInfo = ghcInfoMap.get("clientinfo");
           clientInfo += "," + (getClusterInfo(client, true)).getCRSHome();
           ghcInfoMap.put("clientinfo", clientInfo);
           clientInfoMap.setIsRhpcAuth(true);
         }
        
         // Each operation registers its UID here. Teardown in cleanupDynamicOpsSetup waits until
         // every registered UID has been removed.
         String strUID = getParamValue(InternalParameter.GHOP_UID.toString());
         clientInfoMap.addCdmUID(strUID);
         Trace.out("Added UID " + strUID + " to clientInfoMap with client:" + client);
         
       }
       finally
       {
         Trace.out("unlock the thread for client " + client);
         lck.unlock();
       }
    }
    catch (SiteException | RepositoryException | EntityNotExistsException  se )
    {
      Trace.out("Found exception " + se.getMessage());
      String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt)
          .getMessage(PrGtMsgID.FETCH_REPO_INFO_FAILED, true);
      throw new OperationException(errorMsg, se);
    }
  }
  
  private void setupDynamicOpsRhpcAuth(String client, Map<String, String> ghcInfoMap) throws OperationException
  {
    String dynSnapName = null;
    try
    {  
      String[] clientInfoArr = ghcInfoMap.get("clientinfo").split(",");
      String rhpcHost = Utils.convertToCSSNodeName(clientInfoArr[0]);
      Version ghcVersion = Version.getVersion(clientInfoArr[2]);
        
      // The snapshot name is the client name, an underscore and a 14-digit timestamp, so it is
      // unique per client per second.
      dynSnapName = client + UNDERSCORE + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
      
      String dynOpsSrcPath = createRHPBootSnapshot(dynSnapName, 1, ghcVersion);
      
      Trace.out("created RHP boot snapshot");
      Trace.out("dynOpsSrcPath:%s rhpcHost:%s ghcVersion:%s m_dynOpsDestPath:%s client:%s", new Object[]{dynOpsSrcPath,
                rhpcHost, clientInfoArr[2], m_dynOpsDestPath, client});
      
      setArgument(GridHomeOption.SOURCE_DIR.toString(), dynOpsSrcPath);
      setArgument(GridHomeOption.DEST_DIR.toString(), m_dynOpsDestPath);
      setArgument(GridHomeOption.NODE.toString(), rhpcHost);
      
      setArgument(GridHomeOption.CLIENT.toString(), client);
      setParameter(InternalParameter.COPY_AS_USER.toString(), ghcInfoMap.get("siteuser"));
      setParameter(InternalParameter.IS_DIRECT_TRANSFER.toString(), "TRUE");
      
      transferDir(true);
      
    }
    catch (ConfigurationException e)
    {
      throw new OperationException(e);
    }
    finally
    {
      // A null name means the failure came before a snapshot was created, so there is nothing to
      // delete. Deletion errors are only traced.
      if (dynSnapName != null)
      {
        try
        {
          Trace.out("Delete the RHP Boot snapshot, as its use is over");
          deleteRHPBootSnap(dynSnapName);
        }
        catch (OperationException oe)
        {
          Trace.out("Failed to dlete snapshot %s with message %s . Ignored.", new Object[]{dynSnapName, oe.getMessage()});
        }
      }
    }
  }
  
  public void setupDynamicOpsInternal(String client) throws OperationException
  {
    if (!isGHS())
    {
      return;
    }
    
    String dynSnapName = null;
    String prevGHCNode = null;
    String prevDynOpsDestPath = null; 

    try
    {
      Site site = SiteFactory.getInstance(m_repository).fetchSite(client);

      // capture the version 
      Version siteVer = site.getClusterVersion();      
      
      String rhpcHost = Utils.convertToCSSNodeName(site.getHostName());
      // The node name comparison ignores case. The same node and version means the existing copy
      // is still valid.
      if(null != m_dynOpsSetupNode && m_dynOpsVer != null && m_dynOpsSetupNode.equalsIgnoreCase(rhpcHost) && siteVer.equals(m_dynOpsVer))
      {
        // same node ... system name same .versions same so no need to change the settings - Do nothing
        return;
      }
      
      // The node or version changed, so the previous destination path is kept for removal in the
      // finally block.
      if(null != m_dynOpsSetupNode && m_dynOpsVer != null && (!m_dynOpsSetupNode.equalsIgnoreCase(rhpcHost) || !siteVer.equals(m_dynOpsVer)))
      {
        // rhpc hostname or version is changed. capture the previous setup to be cleaned up in finally
        Trace.out("cleanup previous dyanmicops setup");
        prevGHCNode = rhpcHost;
        prevDynOpsDestPath = m_dynOpsDestPath;
      }
      
      dynSnapName = client + UNDERSCORE + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
      
      Integer snapSize = 1;
      String dynOpsSrcPath = createRHPBootSnapshot(dynSnapName, snapSize, siteVer);
      
      Trace.out("created RHP boot snapshot");
      
      // No separator is placed between "rhpboot" and the snapshot name. For temp location T and
      // snapshot c1_<stamp>, the path is T/rhpbootc1_<stamp>.
      String dynOpsDestPath = getTempLocation()  + File.separator + "rhpboot"  + dynSnapName;
      String dynOpsSetupNode = rhpcHost;
      
      Trace.out("rhpc host is : " + dynOpsSetupNode);
      
      String owner = site.getCRSUser();
      
      Trace.out("Calling transferDir to node %s as user %s to dir %s", new Object[]{dynOpsSetupNode, owner, dynOpsDestPath});
      
      setArgument(GridHomeOption.SOURCE_DIR.toString(), dynOpsSrcPath);
      setArgument(GridHomeOption.DEST_DIR.toString(), dynOpsDestPath);
      setArgument(GridHomeOption.NODE.toString(), dynOpsSetupNode);
      setArgument(GridHomeOption.CLIENT.toString(), client);
      
      setParameter(InternalParameter.COPY_AS_USER.toString(), owner);
      String authPlugin = getArgValue(GridHomeOption.AUTH_PLUGIN.toString());
      // With rhpcauth no target node list is passed for the copy.
      if (authPlugin == null || !authPlugin.equals("rhpcauth"))
      {
          setParameter(InternalParameter.COPY_TO_NODES.toString(), dynOpsSetupNode);
      }
      setParameter(InternalParameter.IS_DIRECT_TRANSFER.toString(), "TRUE");
      // SKIPCOPY is taken out so that this copy always happens, then put back after the transfer
      // so the caller's own steps still see it.
      String skipcopystr = getArgValue(GridHomeOption.SKIPCOPY.toString());
      
      boolean isSkipcopy = (skipcopystr !=null);
      
      // always copy this dynamicops 
      removeArgument(GridHomeOption.SKIPCOPY.toString());

      transferDir(true);
      
      if (authPlugin != null && authPlugin.equals("rhpcauth"))
      {
        removeArgument(GridHomeOption.CLIENT.toString());
      }
      
      if (isSkipcopy)
      {
        Trace.out("setting back skip copy");
        setArgument(GridHomeOption.SKIPCOPY.toString(), skipcopystr);
      }
      // These fields change only after a successful transfer. A failure leaves the previous setup
      // recorded.
      m_dynOpsDestPath    = dynOpsDestPath;
      m_dynOpsSetupNode   = dynOpsSetupNode;
      m_dynOpsVer         = siteVer; 
    }
    catch (SiteException | RepositoryException | EntityNotExistsException se)
    {
      Trace.out("Found exception " + se.getMessage());
      throw new OperationException(se);
    }
    finally
    {
      if (dynSnapName != null)
      {
        try
        {
          Trace.out("Delete the RHP Boot snapshot, as its use is over");
          deleteRHPBootSnap(dynSnapName);
        }
        catch (OperationException oe)
        {
          Trace.out("Failed to delete snapshot %s with message %s . Ignored.", new Object[]{dynSnapName, oe.getMessage()});
          // Ignored - Cleanup should not fail back end operation
        }
      }
      
      if (null != prevGHCNode)
      {
        try
        {
          // delete the dir on previous GHC node
          Trace.out("cleanup %s on %s", new Object[]{prevDynOpsDestPath, prevGHCNode});
          ArrayList<String> argList = new ArrayList<>(Arrays.asList(prevDynOpsDestPath, prevGHCNode));
          
          dynamicOps(client,m_dynOpsDestPath, "deleteDir", argList);
        }
        catch (OperationException e)
        {
          Trace.out("Failed to delete directory %s on node %s, Ignored." , new Object[]{prevDynOpsDestPath, prevGHCNode});
        }
      }
    }
  }
  
  public void cleanupDynamicOpsInternal(String ghcClient, boolean isRhpcAuthSetup, boolean isForced)
  {
    
    // An empty or null client falls back to the CLIENT argument.
    if(ghcClient == null || ghcClient.isEmpty() )
    {
      ghcClient = getArgValue(GridHomeOption.CLIENT.toString());
    }
    
    if(ghcClient == null)
    {
      Trace.out("client is null. return");
      return;
    }
    
    // An instance that did not perform the setup itself recovers the node and path from the shared
    // cache.
    if(m_dynOpsDestPath == null || m_dynOpsSetupNode == null )
    {
      ClientInfoMap clntInfoMap = s_clientToClientInfosMap.get(ghcClient);
      HashMap<String, String> ghcInfoMap = null;
      
      if (null != clntInfoMap)
      {
        ghcInfoMap = clntInfoMap.getGhcInfoMap();
        if(ghcInfoMap != null)
        {
          String[] clientInfoArr = ghcInfoMap.get("clientinfo").split(",");
          m_dynOpsSetupNode   = Utils.convertToCSSNodeName(clientInfoArr[0]);
          m_dynOpsDestPath    = ghcInfoMap.get("dynamicopspath");
          Trace.out("dynamicops path: %s and node: %s from client info", new Object[]{m_dynOpsDestPath, m_dynOpsSetupNode});
        }
      }
    }
      
    if (m_dynOpsDestPath != null) 
    {
      try
      {
        // A forced cleanup only queues the path. It is deleted on the next unforced cleanup of the
        // same client. The finally block still clears the fields on this return.
        if(isForced)
        {
          List<String> dynOpsDestPathList = s_rhpbootDirCleanupMap.get(ghcClient);
          if (dynOpsDestPathList == null)
          {
            dynOpsDestPathList = new ArrayList<>() ;
          }
          // For lazy cleanup, insert at the end
          Trace.out("saving %s to delete later", m_dynOpsDestPath);
          dynOpsDestPathList.add(m_dynOpsDestPath);
          s_rhpbootDirCleanupMap.put(ghcClient, dynOpsDestPathList);
          return;
        }

        String nodes = m_dynOpsSetupNode;
        //connect to client and get the nodes
        if (isRhpcAuthSetup) 
        {
          Trace.out("delete dynamicOps for rhpauth");
          nodes = "";
          ClusterInfoOperationImpl cInfoOpImpl = getClusterInfo(ghcClient,true);
          List<String> clientNodes = cInfoOpImpl.getClusterNodes();
          
          for(String node : clientNodes) {
            nodes += node;
            nodes += ",";
          }
          
          // This drops the trailing comma left by the loop.
          nodes = nodes.substring(0, nodes.length()-1);
        }
        
        Trace.out("node : " + nodes);

        ArrayList<String> argList = null;
        List<String> dynOpsDestPathList = s_rhpbootDirCleanupMap.get(ghcClient);
        // Queued paths are deleted before the current one, and the queue is dropped only after all
        // of them succeed. If one deletion throws, the rest of the queue and the current path are
        // skipped.
        if(dynOpsDestPathList != null && !dynOpsDestPathList.isEmpty())
        {
          for(String dynOpsDestPath : dynOpsDestPathList) {
            Trace.out("deleting %s on nodes %s", new Object[]{dynOpsDestPath, nodes});
            argList = new ArrayList<>(Arrays.asList(dynOpsDestPath, nodes));
            dynamicOps(ghcClient, m_dynOpsDestPath, "deleteDir", argList);
          }
          s_rhpbootDirCleanupMap.remove(ghcClient);
        }
        
        argList = new ArrayList<>(Arrays.asList(m_dynOpsDestPath, nodes));
        Trace.out("deleting the %s on %s", new Object[]{m_dynOpsDestPath, nodes});
        dynamicOps(ghcClient, m_dynOpsDestPath, "deleteDir", argList);
      }
      catch (OperationException e)
      {
        // Cleanup failures are only traced so they never fail the calling operation.
        Trace.out("Caught exception during dynamicOps cleanup ..%s  Ignore"+e.getMessage());
      }
      finally
      {
        // These fields are cleared on every exit, so the next setup on this instance starts fresh.
        m_dynOpsDestPath    = null;
        m_dynOpsSetupNode   = null;
        m_dynOpsVer         = null;
      }
    }return;
  }
  
  public void cleanupDynamicOpsSetup(String ghcName) 
  {
    cleanupDynamicOpsSetup(ghcName,false);
  }
  
  public void cleanupDynamicOpsSetup(String ghcName, boolean isForced)
  {
    if(!isGHS())
    {
       return;
    }
    
    // Without a client name it is taken from the CLIENT argument. Failing that, it comes from the
    // site of the first working copy given, in the order WORKINGCOPY, NEWWORKINGCOPY,
    // DESTWORKINGCOPY.
    if (ghcName == null || ghcName.isEmpty())
    {
      
      String wcName = getArgValue(GridHomeOption.WORKINGCOPY.toString());
      ghcName = getArgValue(GridHomeOption.CLIENT.toString());
      String pwcName = getArgValue(GridHomeOption.NEWWORKINGCOPY.toString());
      String dstName = getArgValue(GridHomeOption.DESTWORKINGCOPY.toString());
      
      try
      {
        if(ghcName == null && (wcName != null || pwcName != null || dstName != null))
        {
          WorkingCopy wc = null;
          WorkingCopyFactory wcfact = WorkingCopyFactory.getInstance(m_repository);
          
          if(wcName != null)
          {
            wc = wcfact.fetchWorkingCopy(wcName);
          } else if(pwcName != null) {
            wc = wcfact.fetchWorkingCopy(pwcName);
          } else if (dstName != null) {
             wc = wcfact.fetchWorkingCopy(dstName);
          }
          
          ghcName = wc.getSiteName();
          Trace.out("ghcName:" + ghcName);
        }
      } 
      catch (RepositoryException | EntityNotExistsException | WorkingCopyException e)
      {
        // A failed lookup ends the cleanup quietly through the null check below.
        Trace.out("Exception :" + e.getMessage());
        ghcName = null;
      }
    }
    
    if(ghcName == null)
    {
      Trace.out("client is null. return");
      return;
    }   
    
    String strUID = getParamValue(InternalParameter.GHOP_UID.toString());
    Trace.out("strUID "+strUID);
    
    ClientInfoMap clientInfoMap = s_clientToClientInfosMap.get(ghcName);
    
    if(clientInfoMap == null)
    {
      Trace.out("clientInfoMap null return");
      return;
    }
          
    // Removes only this operation's own UID. Other operations still holding the setup keep it
    // alive.
    if(strUID != null && !clientInfoMap.isCdmUIDListEmpty() && clientInfoMap.containsUID(strUID))
    {
      Trace.out("remove the uid "+strUID);
      clientInfoMap.removeCdmUID(strUID);
      Trace.out("updated the client info");
    }
 
    // Teardown happens when no UIDs remain or when forced.
    if( isForced || clientInfoMap.isCdmUIDListEmpty())
    {
      Lock lck = s_clientInfoLockMap.get(ghcName);
      lck.lock();
      try
      {
        // This is checked again under the lock, since a concurrent setup may have added a UID or
        // removed the entry meanwhile.
        clientInfoMap = s_clientToClientInfosMap.get(ghcName);
        if (clientInfoMap != null&& (clientInfoMap.isCdmUIDListEmpty() || isForced))
        {
          Trace.out("clean up dynamicops");
          cleanupDynamicOpsInternal(ghcName, clientInfoMap.getIsRhpcAuth(), isForced);
      
          Trace.out("removing the clientinfo from the cache for client  %s  ", ghcName);
          s_clientToClientInfosMap.remove(ghcName);
        }
      }
      finally
      {
        lck.unlock();
      }
    }
  }
  
  private void setTargetClusterParam() throws OperationException
  {
    String verb = getParamValue(InternalParameter.RHPCTL_CMDLINE_VERB.toString()); 
    // The target cluster is set only for the move and upgrade verbs.
    if(verb.equals("move") || verb.equals("upgrade"))
    {
      String clusterName = getTargetCluster();
      Trace.out("Target Cluster Name: " + clusterName);
      setParameter(InternalParameter.TARGET_CLUSTER.toString(), clusterName);
    }
  }

/**
   * Method to generate a response file for upgrade.
   * @param imgHomePath
   * @param dstHomePath
   * @param srcgiNodes
   * @param srcOrabase
   * @param dstVer
   * @param isOracleRestart
   * @param uInfo
   * @param giUser
   * @return
   * @throws OperationException
   */
  protected String createupgrspFile(
          String imgHomePath,  String dstHomePath, String srcgiNodes, String srcOrabase,
                    Version dstVer, boolean isOracleRestart, RemoteUserInfo uInfo, String giUser) throws OperationException {
      String upgrrspFile = null;
      GIResponseFileHandler girsphdlr = null;
      String temppath = this.getTempLocation();
      String pwcName = this.getArgValue(GridHomeOption.NEWWORKINGCOPY.toString());    
      // The template path is used only when imgHomePath is non-null.
      String gitemplaterspfile = imgHomePath + "/inventory/response/grid_install.rsp";
      SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
      // Nothing is inserted between the parts, so temppath must end with a separator. The name is
      // pwcName, then "upgrade_", then a 14-digit yyyyMMddHHmmss stamp, then ".rsp".
      String dstrspFile = temppath + pwcName + "upgrade_" + sdf.format(new Date()) + ".rsp";
      Trace.out("Generated response file path is " + dstrspFile); 
      if (imgHomePath != null) {
        Trace.out("Template response file path is " + gitemplaterspfile);              
        try {
          // The oldest version test comes first, so the narrowest matching handler wins: before
          // 12.2 uses the 12102 handler, before 23 uses the 122 handler, and anything newer uses
          // the 23 handler.
          if (Version.isPre122(dstVer)) {
            girsphdlr = new GIResponseFileHandler12102(gitemplaterspfile, true);
          }
          else if (Version.isPre23(dstVer)) {
            girsphdlr = new GIResponseFileHandler122(gitemplaterspfile, true);
          }
          else {
            girsphdlr = new GIResponseFileHandler23(gitemplaterspfile, true);
          }
          Trace.out("overriding install option");
          girsphdlr.overrideInstallOption("UPGRADE");
          if (!Version.isPre12102(dstVer)) {
            Trace.out("overriding ignoreDownNodes option");
            girsphdlr.overrideIgnoreDownNodes("false");
          }
          Trace.out("overriding oraclehome");
          girsphdlr.overrideOracleHome(dstHomePath);
          // Only the 122 and 23 handlers expose overrideExecuteRootScript, so the 12102 handler
          // keeps the template's setting.
          if (girsphdlr instanceof GIResponseFileHandler122) {
            Trace.out("overriding ExecuteRootScript");
            ((GIResponseFileHandler122) girsphdlr).overrideExecuteRootScript(false);
          } else if (girsphdlr instanceof GIResponseFileHandler23) {
            Trace.out("overriding ExecuteRootScript");
            ((GIResponseFileHandler23) girsphdlr).overrideExecuteRootScript(false);
          }
          if (Version.isPre12102(dstVer)) {
            Trace.out("overriding upgrade cluster nodes");
            girsphdlr.overrideUpgradeNodeList(srcgiNodes);
          } else if (!isOracleRestart) {
            Trace.out("overriding cluster nodes");
            girsphdlr.overrideNodeList(srcgiNodes);
          }
          Trace.out("overriding oracle base");
          girsphdlr.overrideOracleBase(srcOrabase);
          upgrrspFile = girsphdlr.generateResponseFile(dstrspFile, false);
          Trace.out("Done creatiion of upgrade response file");
        } catch (GIResponseFileHandlerException e) {
          Trace.out("GIResponseFileHandlerException: " + e.getMessage());
          throw new OperationException(e);
        } 
      } else if (uInfo != null 
             && uInfo.getPluginName() != null && uInfo.getPluginName().equals("restauth") 
                     || m_noContainer) {
         // && binds tighter than ||, so this branch runs for a restauth plugin user or whenever
         // m_noContainer is set, even when uInfo is null.
         try {
            // srcgiNodes must be non-null here. For "n1,n2" the first node is "n1", and an empty
            // string yields "".
            String firstClusterNde = srcgiNodes.split(",")[0];
            RHPHELPERUtil rhphelper = new RHPHELPERUtil(dstHomePath, uInfo, giUser,true,false,dstVer);
            upgrrspFile = rhphelper.createUpgRspFile(dstrspFile, srcgiNodes, srcOrabase, firstClusterNde);
          } catch (InvalidArgsException | CmdToolUtilException e) {
            Trace.out("attempt to genereate response file in target cluster failed with error %s : %s",
                      new Object[] {e.getClass().getName(), e});
            throw new OperationException(e);
          }
      }
      else {
        // This is the fallback when there is no image home and no remote helper. It writes a
        // minimal upgrade response file directly, with the same ignoreDownNodes=false and
        // executeRootScript=false values the handler path sets.
        BufferedWriter writer = null;
        try {
          File propFile = new File(dstrspFile);
          upgrrspFile = propFile.getAbsolutePath();
          writer = new BufferedWriter(new FileWriter (upgrrspFile));
          writer.write("oracle.install.responseFileVersion=/oracle/install/rspfmt_crsinstall_response_schema_v20.0.0");
          writer.newLine();
          writer.write("ORACLE_BASE="+srcOrabase);
          writer.newLine();
          writer.write("oracle.install.option=UPGRADE");
          writer.newLine();
          writer.write("oracle.install.crs.config.clusterNodes="+srcgiNodes);
          writer.newLine();
          writer.write("oracle.install.crs.config.ignoreDownNodes=false");
          writer.newLine();
          writer.write("oracle.install.crs.rootconfig.executeRootScript=false");
        } catch (IOException ie) {
          Trace.out("IOException: " + ie.getMessage());
          throw new OperationException(ie);
        } finally {
          // A failure on close is ignored, so only a write failure reaches the caller.
          if (writer != null) {
            try {
              writer.close();
            } catch (IOException e) {
            }
          }
        }
      }
      Trace.out("upgrade response file path is " + upgrrspFile);
      return upgrrspFile;
  }
  
  /**
   * External method to write an audit record
   */
  void writeAuditRecord() {
    try {
      internalWriteAuditRecord();
    }
    catch (AuditException e) {
      Trace.out("Audit exception with message: "+ e.getMessage());
    }
    catch (RepositoryException e) {
      Trace.out("Audit repository exception with message: "+ e.getMessage());
    }
    catch (OperationException e) {
      Trace.out("Audit operation exception with message: " + e.getMessage());
    }
  }

  /**
   * Writes the audit record with the exit status taken from the given result
   * and the current time as end date.
   * @param result
   */
  void writeAuditRecord(String result) {
    try {
      // A null result, or one that GridHomeActionResult cannot parse, is recorded as EXCEPTION.
      GridHomeActionResult.ActionStatus as = GridHomeActionResult.ActionStatus.EXCEPTION; 
      if (result != null) {
         try {
           as = GridHomeActionResult.getStatus(result);
         } catch (GridHomeActionException e) {
           Trace.out("GridHomeActionException" +
                     " with message: "+ e.getMessage());
         }
      }
      this.setParameter(InternalParameter.AUDIT_EXITVALUE.toString(),
                          as.name());
      // The end date must use the same "yyyy-MM-dd HH:mm:ss" pattern that internalWriteAuditRecord
      // parses, or that parse throws AuditException (message 1069).
      this.setParameter(InternalParameter.AUDIT_ENDDATE.toString(),
                         new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                         .format(Calendar.getInstance().getTime()));
      internalWriteAuditRecord();
    }
    catch (AuditException e) {
      Trace.out("Audit exception with message: "+ e.getMessage());
    }
    catch (RepositoryException e) {
      Trace.out("Audit repository exception with message: "+ e.getMessage());
    }
    catch (OperationException e) {
      Trace.out("Audit operation exception with message: " + e.getMessage());
    }
  }
  
  /**
   * method that writes the audit records for the operations
   * 
   * @throws AuditException
   * @throws RepositoryException
   * @throws OperationException
   */
  private void internalWriteAuditRecord() throws AuditException, RepositoryException, OperationException {
    // Local mode keeps no audit trail, and without a local repository the write is forwarded to
    // the server through WRITE_AUDIT.
    if (m_containerType == GHOperationCommonImpl.ContainerType.NONE) {
      Trace.out("Auditing not required for FPP Local Mode");
      return;
    }
    else if(!isRepositoryAvailable()){
      invokeRHPS(ServerProxy.ServerMethod.WRITE_AUDIT);
      return;
    } else {
      if (m_isZDMCS) {
        // if it's querying job of one zdmcs env, don't insert it on db repo
        String isRestAPIParam = this.getParamValue(InternalParameter.IS_REST_API.toString());
        if (Boolean.parseBoolean(isRestAPIParam)) {
          String verb = this.getParamValue(InternalParameter.RHPCTL_CMDLINE_VERB.toString());
          String noun = this.getParamValue(InternalParameter.RHPCTL_CMDLINE_NOUN.toString());
          String jobId =  getArgValue(GridHomeOption.JOBID.toString());
          // verb and noun are joined before the case-insensitive compare, so verb "query" with
          // noun "job" matches. The skip applies only when a job id was given.
          if ((jobId != null) && ("queryJob".equalsIgnoreCase(verb+noun))) {
            Trace.out("Skip audit for query job under zdmcs env");
            return;
          }
        }
      }
      String isQueryWC = this.getParamValue(InternalParameter.IS_QUERY_WC.toString());
      String standbyDBName = this.getParamValue(InternalParameter.STANDBY_DBS.toString());
      if (Boolean.parseBoolean(isQueryWC) && standbyDBName != null) {
          Trace.out("Skip audit for query workingcopy for standby details");
          return;
        }

      AuditFactory auditFactory = AuditFactory.getInstance(m_repository);
      Audit audit;
      String auditId = this.getParamValue(InternalParameter.AUDIT_ID.toString());
      String exitValue = this.getParamValue(InternalParameter.AUDIT_EXITVALUE.toString());
      String endDateStr = this.getParamValue(InternalParameter.AUDIT_ENDDATE.toString());
      Trace.out("InternalAuditID = " + auditId + " exitValue = " + exitValue);
      String old;
      // If audit Id doesn't exist generate a new Id
      if (auditId == null) {
        auditId = UUID.randomUUID().toString();
        Trace.out("Generated InternalAuditID: %s", auditId);
      }
      boolean fetched = false;
      String execClusterName = this.getParamValue(InternalParameter.CLUSTERNAME.toString());
      try {
        audit = auditFactory.fetchInternalID(auditId);
        fetched = true;
      } catch (EntityNotExistsException e) {
        Trace.out("Audit record does not exists, new InternalAuditID = " + auditId);
        audit = auditFactory.buildAudit(auditId);
         m_ghOpCommonImpl.setOriginatingCluster(auditId, execClusterName);
      }
      old = audit.getExitValue(); 
       // A non-empty exit value means the operation has finished, so its entry is dropped from the
       // operation table; an absent or empty value keeps the record at RUNNING.
       if (exitValue != null && !exitValue.isEmpty()) {
        if (fetched && !exitValue.equals(old)) {
          Trace.out("Changing exitValue from %s to %s", new Object[] {old, exitValue});
        }
        audit.setExitValue(exitValue);
        m_ghOpCommonImpl.removeOpFromTable(auditId);
      }
      else {
        String running = GridHomeActionResult.ActionStatus.RUNNING.name();
        if (fetched && !running.equals(old)) {
          Trace.out("Changing exitValue from %s to %s", new Object[] {old, running});
        }
        audit.setExitValue(running);
      }
      
      Date oldDate;
      if (endDateStr != null) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
          oldDate = audit.getDateEnd();
          Date newDate = dateFormat.parse(endDateStr);
          if (fetched && !newDate.equals(oldDate)) {
            Trace.out("Changing date from %s to %s",
                      new Object[] {(oldDate == null) ? "null" : dateFormat.format(oldDate), endDateStr});
          }
          audit.setDateEnd(newDate);
          Trace.out("Trace UID = " + auditId + " End Date = " + endDateStr);
        } catch (ParseException e) {
          throw new AuditException(m_msgBndl.getMessage("1069", true,
                                   new Object[] {"baseOp-parse-endDate"}));
        }
      }
      // Each field is overwritten only when its parameter is present. On a fetched record, a
      // differing value is traced before it replaces the stored one.
      String val = this.getParamValue(InternalParameter.RHPCTL_CMDLINE_VERB.toString());
      if (val != null) {
        old = audit.getOperation();
        if (fetched && !val.equals(old)) {
          Trace.out("Changing operation from %s to %s", new Object[] {old, val});
        }
        audit.setOperation(val);
      }
      val = this.getParamValue(InternalParameter.RHPCTL_CMDLINE_NOUN.toString());
      if (val != null) {
        old = audit.getEntity();
        if (fetched && !val.equals(old)) {
          Trace.out("Changing entity from %s to %s", new Object[] {old, val});
        }
        audit.setEntity(val);
      }
      val = this.getParamValue(InternalParameter.CLIENT_NODE.toString());
      if (val != null) {
        old = audit.getNodeName();
        if (fetched && !val.equals(old)) {
          Trace.out("Changing node from %s to %s", new Object[] {old, val});
        }
        audit.setNodeName(val);
      }
      val = this.getParamValue(InternalParameter.USERNAME.toString());
      if (val != null) {
        old = audit.getUser();
        if (fetched && !val.equals(old)) {
          Trace.out("Changing user from %s to %s", new Object[] {old, val});
        }
        audit.setUser(val);
      }    
      if (execClusterName != null) {
        old = audit.getExecCluster();
        if (fetched && !execClusterName.equals(old)) {
          Trace.out("Changing clust from %s to %s", new Object[] {old, execClusterName});
        }
        audit.setExecCluster(execClusterName);
      }  
      String targetCluster = null;
      try {
        // If the target cluster cannot be resolved, the executing cluster is recorded as the
        // client.
        targetCluster = this.getTargetCluster();        
      }
      catch (OperationException oe) {
        targetCluster = execClusterName;
      }
      Trace.out("Target Cluster: " + targetCluster);
      if (targetCluster != null) {
        old = audit.getClient();
        if (fetched && !targetCluster.equals(old)) {
          Trace.out("Changing client from %s to %s", new Object[] {old, targetCluster});
        }
        audit.setClient(targetCluster);
      }
      val = this.getParamValue(InternalParameter.AUDIT_CLI.toString());
      if (val != null) {
        old = audit.getCli();
        if (fetched && !val.equals(old)) {
          Trace.out("Changing CLI from %s to %s", new Object[] {old, val});
        }
        audit.setCli(val);
      }
      //Updating or storing the audit record
      if (audit.getId() > 0) {
        Trace.out("Updating audit record");
        Trace.out("Audit ID = " + audit.getId() + " Trace UID = " + auditId);
        auditFactory.update(audit);
      } else {
        try {
          Trace.out("Storing new audit record with InternalAuditID " + auditId);
          auditFactory.store(audit);
          // AUDIT_ID is saved only after a successful store, so the next call for this operation
          // fetches the same record and updates it instead of inserting again.
          this.setParameter(InternalParameter.AUDIT_ID.toString(), auditId);
          writeMessage(m_msgBndl.getMessage("1513", false,
                       new String[] {Integer.toString(audit.getId())}));
                       
          Trace.out("Audit ID = " + audit.getId() + " Trace UID = " + auditId);
        }
        catch (EntityAlreadyExistsException e) {
          Trace.out("EntityAlreadyExistsException while storing Audit record");
          throw new AuditException(e.getMessage());
        }
      }
      Trace.out("Done writing audit record");
    }    
  }
  
  /**
   * This method is responsible for validating the the working copy 
   * is created on the same cluster or not, this validation should be 
   * performed on cluster where the that operation is requested
   * 
   * @return
   * @throws OperationException
   */
  String validateSitePriv(String siteName, GHOperationType.METHOD action, 
                          boolean throwException) throws OperationException {
    // On a client, clusterName must be set, and the site name is compared case-insensitively. On a
    // server, or on the same cluster, success output with no messages is returned.
    String clusterName = this.getParamValue(InternalParameter.CLUSTERNAME.toString());
    if (this.isGHC() && !clusterName.equalsIgnoreCase(siteName)) { 
      String status = GridHomeActionResult.generateStatus(GridHomeActionResult.ActionStatus.EXCEPTION);
      String output = null;
      Trace.out("working copy was not created on client " + clusterName);
      if (action.equals(GHOperationType.METHOD.MOVE_DATABASE)) {
        output = GridHomeActionResult.generateOutput("PrGo","1151",true,new String[] {clusterName});
      }
      else if (action.equals(GHOperationType.METHOD.UPGRADE_DATABASE)) {
        output = GridHomeActionResult.generateOutput("PrGo","1344",true,new String[] {clusterName});
      }
      else if (action.equals(GHOperationType.METHOD.DELETE_WORKINGCOPY)) {
        String wcName = this.getArgValue(GridHomeOption.WORKINGCOPY.toString());
        String dbName = this.getArgValue(GridHomeOption.DBNAME.toString());
        // When a database name is given, the message names the database and the working copy
        // instead of the working copy and the cluster.
        if (dbName != null) {
          output = GridHomeActionResult.generateOutput("PrGo","1207",true,new String[] {dbName, wcName});
        }
        else {
          output = GridHomeActionResult.generateOutput("PrGo","1070",true,new String[] {wcName,clusterName});
        }
      }
      else {
        String wcName = this.getArgValue(GridHomeOption.WORKINGCOPY.toString());
        output = GridHomeActionResult.generateOutput("PrGo","1536",true,new String[] {wcName,clusterName});
      }
      // With throwException the same status and output are parsed back into a result so the thrown
      // message matches the one a caller would otherwise receive.
      if (throwException) {
        try {
          GridHomeActionResult result = new GridHomeActionResult((status + output));
          throw new OperationException(result.getExceptionMessage());
        } catch (GridHomeActionException e) {
          Trace.out(e);
          throw new OperationException(e);
        }
      }
      return (status + output);
    }
    else {
      return GridHomeActionResult.genSuccessOutput(new String[0]);
    }
  }
  
  
  /**
   * A TransferException is wrapped in an OperationException, while NotExistsException passes
   * through unchanged.
   */
  static AsmClusterFileSystem findACFS(String mPath) throws NotExistsException, OperationException {
    AsmClusterFileSystem acfs;
    try
    {
      acfs = Transfer.findACFS(mPath);
    } catch (TransferException e)
    {
      throw new OperationException(e);
    }
    return acfs;
  }
  
  /**
   * method to update the single node provisioning parameters.
   * @param wcInfo
   */
  protected void updateSNPParams(WCInfo wcInfo) throws OperationException {
    BaseImageType baseType = null;
    String wcBaseImgTypeStr = wcInfo.getBaseType();
    try {
      baseType = BaseImageType.getEnumMember(wcBaseImgTypeStr);
    } catch (ImageTypeException e) {
      Trace.out("ImageTypeException: " + e.getMessage());
      throw new OperationException(e);
    }
  
    if (baseType == BaseImageType.ORACLEDBSOFTWARE) {
      String siteName = wcInfo.getSiteName();
      SiteType siteType = null;
      if (this.isGHS()) {
        if (siteName != null && !siteName.trim().isEmpty()) {
          try {
            SiteFactory sfact = SiteFactory.getInstance(m_repository);
            Site site = sfact.fetchSite(siteName);
            siteType = site.getSiteType();
            Trace.out("  site ::  " + site);
          } catch (SiteException | RepositoryException
              | EntityNotExistsException e) {
            Trace.out("could not get the sitetype : " + e.getMessage());
            String errorMsg = MessageBundle.getMessageBundle(
                MessageBundleList.FacilityList.PrGt).getMessage(
                PrGtMsgID.FETCH_REPO_INFO_FAILED, true);
            throw new OperationException(errorMsg, e);
          }
        }
      }
      else if (this.isGHC()) {
        siteType = SiteType.GHC;
      }

      String node = null;
      node = wcInfo.getNode();

      // On a client, single-node provisioning is flagged only with the direct-access or no-RHPC
      // option. Every other site type, including an unknown one, is flagged whenever a node is
      // set.
      if (node != null && !node.trim().isEmpty()) {
        if (siteType == SiteType.GHC) {

          if (this.getArgValue(GridHomeOption.DIRECT_ACCESS.toString()) != null
              || this.getArgValue(GridHomeOption.NO_RHPC.toString()) != null) {
            Trace.out("Setting IS_SINGLE_NODE_PROV to TRUE");
            this.setParameter(InternalParameter.IS_SINGLE_NODE_PROV.toString(),
                "TRUE");
          }
        }
        else {
          Trace.out("Setting IS_SINGLE_NODE_PROV to TRUE");
          this.setParameter(InternalParameter.IS_SINGLE_NODE_PROV.toString(),
              "TRUE");
        }
      }

      // A recognised provisioning type overwrites the TRUE set above with its own name. An
      // unrecognised or null type leaves the earlier value in place.
      String SNP_WC_Type = wcInfo.getSingleNodeProvisioningType();
      if ("RHPS_TO_RHPS".equals(SNP_WC_Type)) {
        Trace.out("Setting IS_SINGLE_NODE_PROV: RHPS_TO_RHPS");
        this.setParameter(InternalParameter.IS_SINGLE_NODE_PROV.toString(),
            "RHPS_TO_RHPS");
      }
      else if ("RHPS_TO_RHPC".equals(SNP_WC_Type)) {
        Trace.out("Setting IS_SINGLE_NODE_PROV: RHPS_TO_RHPC");
        this.setParameter(InternalParameter.IS_SINGLE_NODE_PROV.toString(),
            "RHPS_TO_RHPC");
      }
      else if ("RHPC_TO_RHPC".equals(SNP_WC_Type)) {
        Trace.out("Setting IS_SINGLE_NODE_PROV: RHPC_TO_RHPC");
        this.setParameter(InternalParameter.IS_SINGLE_NODE_PROV.toString(),
            "RHPC_TO_RHPC");
      }
      else if ("RHPC_12102".equals(SNP_WC_Type)) {
        Trace.out("Setting IS_SINGLE_NODE_PROV: RHPC_12102");
        this.setParameter(InternalParameter.IS_SINGLE_NODE_PROV.toString(),
            "RHPC_12102");
        }
      else if ("RHP_DIRECT_ACCESS".equals(SNP_WC_Type)) {
        // Direct access follows the same client gating as the node check above.
        if (siteType == SiteType.GHC) {
          if (this.getArgValue(GridHomeOption.DIRECT_ACCESS.toString()) != null
              || this.getArgValue(GridHomeOption.NO_RHPC.toString()) != null) {
            Trace.out("Setting IS_SINGLE_NODE_PROV to TRUE");
            this.setParameter(InternalParameter.IS_SINGLE_NODE_PROV.toString(),
                     "RHP_DIRECT_ACCESS");
          }
        }
        else {
          Trace.out("Setting IS_SINGLE_NODE_PROV to TRUE");
          this.setParameter(InternalParameter.IS_SINGLE_NODE_PROV.toString(),
              "RHP_DIRECT_ACCESS");
        }
      }
      
    }
    
  }
  
  /**
   * method to validate the bug numbers delta between the 
   * source and destination homes.
   *   
   * @param srcBugNums
   * @param dstBugNums
   * @param action
   */
  void valBugNumsDelta(String srcBugNums, String dstBugNums, 
                       GHOperationType.METHOD action) throws OperationException {
    // The shorter overloads pass no version details and treat the source as not LPM.
    valBugNumsDelta(srcBugNums, dstBugNums, action, null, null, null, false);
  }
  
   /**
    * method to validate the bug numbers delta between the 
    * source and destination homes.
    *   
    * @param srcBugNums
    * @param dstBugNums
    * @param isSRCWCLPM
    * @param action
    * @throws OperationException
    */
  void valBugNumsDelta(String srcBugNums, String dstBugNums, 
                       boolean isSRCWCLPM, GHOperationType.METHOD action) throws OperationException {
    valBugNumsDelta(srcBugNums, dstBugNums,action,null,null, null, isSRCWCLPM);
  }
  
  
  /**
   * method to validate the bug numbers delta between the 
   * source and destination homes.
   *   
   * @param srcBugNums
   * @param dstBugNums
   * @param action
   * @param siteVer
   * @param sourceVerStr
   * @param destVerStr
   * @throws OperationException
   */
  void valBugNumsDelta(String srcBugNums, String dstBugNums, 
                       GHOperationType.METHOD action, 
                       Version siteVer, String sourceVerStr, String destVerStr) throws OperationException {
    valBugNumsDelta(srcBugNums,dstBugNums,action,siteVer,sourceVerStr,destVerStr,false);
  }
    
    /**
     * Validates the bug numbers of source and destination Home
     * @param srcBugNums Bug numbers on source home
     * @param dstBugNums Bug numbers on destination home
     * @throws oracle.gridhome.impl.operation.OperationException
     */
     protected void valBugNumsDelta(String srcBugNums, String dstBugNums, GHOperationType.METHOD action, 
            Version siteVer, String sourceVerStr, String destVerStr, boolean srcWCLPM) throws OperationException
    {
        valBugNumsDelta(srcBugNums, dstBugNums, action, siteVer, sourceVerStr, destVerStr, srcWCLPM,false);
    }
     
    
    protected void valBugNumsDelta(String srcBugNums, String dstBugNums, GHOperationType.METHOD action, 
            Version siteVer, String sourceVerStr, String destVerStr, boolean srcWCLPM, boolean isRollBackToVersion235) throws OperationException
    {
        String destwcName      = getArgValue(GridHomeOption.NEWWORKINGCOPY.toString());
        String swcName         = getArgValue(GridHomeOption.OLDWORKINGCOPY.toString());
        String srcHome         = getArgValue(GridHomeOption.SOURCEHOME_PATH.toString());
        String dstImgName      = getArgValue(GridHomeOption.IMAGE.toString());
        // Only the presence of TGIP matters; its value is never read.
        Boolean isTgip         = getArgValue(GridHomeOption.TGIP.toString())!=null;
        String ignoreFlag      = getArgValue(GridHomeOption.IGNORE_WC_PATCHES.toString());
        String ignoreMissingPatches = getArgValue(GridHomeOption.IGNORE_MISSING_PATCHES.toString());
        List<String> ignoreBugNumsLst = null;        

        if (ignoreMissingPatches != null) {
            // Entries are not trimmed; "1, 2" yields " 2", which matches no bug number.
            ignoreBugNumsLst = Arrays.asList(ignoreMissingPatches.split(","));
        }

        List<String> dstBugNumsLst; 
        Trace.out(3, "srcBugs: '%s' dstBugs: '%s'", srcBugNums,
                    dstBugNums);
	Trace.out("ignoreFlag: '%s' ignoreMissingPatches: '%s' isRollBackToVersion235: ",ignoreFlag, ignoreMissingPatches,isRollBackToVersion235);
        // The first branch runs for any action other than MOVE_DATABASE and MOVE_GIHOME. It also
        // runs for MOVE_GIHOME when IGNORE_WC_PATCHES is set without TGIP and without the rollback
        // check. Every MOVE_DATABASE and every other MOVE_GIHOME takes the second branch.
        if (((ignoreFlag != null && !isTgip && !isRollBackToVersion235) || !action.equals(GHOperationType.METHOD.MOVE_GIHOME)) && ! action.equals(GHOperationType.METHOD.MOVE_DATABASE))
        {
        	if  (action.equals(GHOperationType.METHOD.UPGRADE_DATABASE)) 
        	{
        	    dstBugNumsLst = getDstBugNums(dstImgName, destwcName, dstBugNums);
        	    
        	    Version destVer;
        	    try
        	    {
        	    	// An unparsable destination version aborts with an OperationException instead
        	    	// of being added to m_precheckException.
        	    	destVer = Version.getVersion(destVerStr);
        	    }
        	    catch (ConfigurationException ce)
        	    {
        	    	Trace.out("Configuration Exception %s",ce.getMessage());
        	    	throw new OperationException(ce);
        	    }

        	    // Only rows with no source version and check-in-source false can match.
        	    List<String> mandatoryBugs = getMandatoryBugs(siteVer, null, destVer, GHOperationType.METHOD.UPGRADE_DATABASE, false);
        	    String mandatoryBugsDelta = getDelta(mandatoryBugs, dstBugNumsLst,ignoreBugNumsLst);
        	    Trace.out("mandatoryBugsDelta %s",mandatoryBugsDelta);
        	    if (!mandatoryBugsDelta.isEmpty()) 
        		m_precheckException = new OperationException(m_msgBndl.getMessage("1756", true, destwcName, mandatoryBugsDelta), m_precheckException); 
        	    
        	}
        }
        else 
        {
        	// srcBugNums must be non-null on this path, or split throws.
        	List<String> srcBugNumsLst = Arrays.asList(srcBugNums.split(","));
            dstBugNumsLst = getDstBugNums(dstImgName, destwcName, dstBugNums);
            if (isRollBackToVersion235) {
            	Trace.out("checking for bug 37073604 ");
            	// The rollback check needs this bug in the destination and is not affected by
            	// IGNORE_MISSING_PATCHES.
            	if (!dstBugNumsLst.contains("37073604")) {
            	m_precheckException = new OperationException(m_msgBndl.getMessage("1756", true, destwcName, "37073604"), m_precheckException);
            	}
            } else if (ignoreFlag != null && !isTgip) {
            	// Only MOVE_DATABASE can reach this return, since a MOVE_GIHOME with these flags
            	// and no rollback took the first branch; no source and destination comparison is
            	// done.
            	return;
            }
            
            if (ignoreFlag != null && !srcWCLPM && !isTgip)
            {
            	if (action.equals(GHOperationType.METHOD.MOVE_DATABASE)) 
            	{
            		Version sourceVer;
            		try
            		{
            			sourceVer = Version.getVersion(sourceVerStr);
            		}
            		catch (ConfigurationException ce)
            		{
            			Trace.out("Configuration Exception %s",ce.getMessage());
            			throw new OperationException(ce);
            		}
            		
            		// The lookup uses ADD_DATABASE rows with check-in-source true and no
            		// destination version, so it matches on the source version only.
            		List<String> mandatoryBugs = getMandatoryBugs(siteVer, sourceVer, null, GHOperationType.METHOD.ADD_DATABASE, true);
            		String mandatoryBugsDelta = getDelta(mandatoryBugs, dstBugNumsLst, ignoreBugNumsLst);
                	Trace.out("mandatoryBugs %s",mandatoryBugsDelta);
            		if (!mandatoryBugsDelta.isEmpty()) 
            	    	m_precheckException = new OperationException(m_msgBndl.getMessage("1756", true, destwcName, mandatoryBugsDelta), m_precheckException);
            	}
            }
            else 
            {
            	String bugNumsDelta = getDelta(srcBugNumsLst, dstBugNumsLst, ignoreBugNumsLst);
            	Trace.out("bugNumsDelta %s",bugNumsDelta);
            	// Missing patches are reported only when IGNORE_WC_PATCHES is absent. A TGIP
            	// MOVE_GIHOME adds its own message on top of the 1571 or 1691 one.
            	if(!bugNumsDelta.isEmpty() && ignoreFlag == null)
                {
                	if (isTgip && action.equals(GHOperationType.METHOD.MOVE_GIHOME)) 
                    	m_precheckException = new OperationException(m_msgBndl.getMessage(PrGpMsgID.PATCHES_MISSING_SRC_DST_TGIP, true, destwcName, (swcName != null ? swcName : srcHome)), m_precheckException);
                    
                	// Message 1571 names the source working copy; 1691 names the source home path
                	// when no working copy is given.
                	if(null != swcName)                 	
                    	m_precheckException = new OperationException(m_msgBndl.getMessage("1571", true, destwcName, bugNumsDelta, swcName), m_precheckException);
                	else
                    	m_precheckException = new OperationException(m_msgBndl.getMessage("1691", true, destwcName, bugNumsDelta, srcHome), m_precheckException);
                }
            	// Message 2115 is raised when srcWCLPM is set and both sides carry the same
            	// patches.
            	if (srcWCLPM && areBugNumsSame(list2String(srcBugNumsLst), list2String(dstBugNumsLst))) 
            	{
            		Trace.out("Same patches in src and dest workingcopy");
            		m_precheckException = new OperationException(m_msgBndl.getMessage("2115", true, destwcName, swcName), m_precheckException);
            	}
            }
        }
    }

    private List<String> getDstBugNums(String dstImgName, String destwcName,
                                       String dstBugNums) throws OperationException
    {
        List<String> dstBugNumsLst = null;
        try
        {
            // With no image given, the destination working copy's image is used. A working copy
            // without an image leaves only its own bug list.
            if (null == dstImgName)
            {
                WorkingCopyOperationImpl wcOp = new WorkingCopyOperationImpl(m_ghOpCommonImpl, m_msgBndl, 
                        parametersToString(), argumentsToString());
                WCInfo  wcInfo = wcOp.fetchWCInfo(destwcName);
                dstImgName = wcInfo.getImageName();
            }

            if (null == dstImgName)
            {
                dstBugNumsLst = Arrays.asList(dstBugNums.split(","));
            }
            else
            {
                ImageOperationImpl imgOp = new ImageOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(), argumentsToString());
                ImageInfo dstImgInfo = imgOp.fetchImageInfo(dstImgName);
                
                String dstImgBugs = dstImgInfo.getImgBugNumbers();

                Trace.out(3, "dstImgNums: %s", dstImgBugs);
                // The union drops duplicates and loses order. For bugs "1,2" and image bugs "2,3",
                // the result holds 1, 2 and 3 in set order. Splitting an empty string yields one
                // empty entry, which ends up in the union.
                HashSet<String> dstImgWcNums = new HashSet<String>(Arrays.asList(dstBugNums.split(",")));
                dstImgWcNums.addAll(Arrays.asList(dstImgBugs.split(",")));
                Trace.out(3, "new dstBugNums %s",
                          dstImgWcNums.toString());
                dstBugNumsLst = new ArrayList<String>(dstImgWcNums);
            }
        }
        catch (EntityNotExistsException e)
        {
            Trace.out("EntityNotExistsException: " + e.getMessage());
            throw new OperationException(e);
        }

        return dstBugNumsLst;
    }
    
    /**
     * Looks up mandatory bugs in OracleHomeImpl.NUM_BUG_TABLE. Each row holds: 0 minimum site
     * version, 1 source version, 2 destination version, 3 method, 4 check-in-source flag, 5 bug
     * list. A null siteVer matches no row.
     */
    protected List<String> getMandatoryBugs(Version siteVer, Version sourceVer, Version destVer, GHOperationType.METHOD action, boolean isCheckInSrc) 
    {
    	List<String> mandatoryBugs = new ArrayList<String>();

    	for (List lst : OracleHomeImpl.NUM_BUG_TABLE) 
    	{
    		Version sourceVerTable = ((Version) lst.get(1)); 
    		Version destVerTable = ((Version) lst.get(2));
    		boolean sourceCheck, destCheck;

    		// A null version in a row matches only a null argument, and a null argument matches
    		// only a null row entry.
    		if (sourceVer != null && sourceVerTable != null) 
    			sourceCheck = sourceVer.equals(sourceVerTable);
    		else 
    			sourceCheck = (sourceVer == sourceVerTable);

    		if (destVer != null && destVerTable != null) 
    			destCheck = destVer.equals(destVerTable);
    		else 
    			destCheck = (destVer == destVerTable);

    		// Site versions are compared as toString4 strings with compareTo, so the order is
    		// lexicographic, not numeric. The first matching row wins, so table order decides
    		// between overlapping rows.
    		if (siteVer != null && (siteVer.toString4().compareTo(((Version) lst.get(0)).toString4()) >= 0)
    				&& sourceCheck 
    				&& destCheck
    				&& ((GHOperationType.METHOD) lst.get(3)).equals(action) 
    				&& isCheckInSrc == ((Boolean) lst.get(4))) 
    		{
    			// The table's own list object is returned, not a copy, so callers must not change
    			// it. With no matching row the result stays an empty list.
    			mandatoryBugs = (List) lst.get(5);
    			break;                
    		}
    	}
    	Trace.out("mandatoryBugs %s",mandatoryBugs);
    	return mandatoryBugs;
    }
    
    /**
     * Method determines whether src home has more bugs fixed than dst home
     * @param srcBugNums
     * @param dstBugNums
     * @return
     */
    static boolean hasSrcHomeMoreBugsFixed(String srcBugNums, String dstBugNums)
    {
        // Only counts are compared, not contents: src "1,2,3" against dst "4,5" returns true
        // though they share no bug. A null or blank source returns false; a non-blank source
        // against a blank destination returns true.
        if(srcBugNums == null || srcBugNums.trim().isEmpty())
            return false;
        if(dstBugNums == null || dstBugNums.trim().isEmpty())
            return true;
        String[] srcBugNumsArr = srcBugNums.split(",");
        String[] dstBugNumsArr = dstBugNums.split(",");
        Trace.out(3, "Src Home bugs fixed%s",
                   Arrays.toString(srcBugNumsArr));
        Trace.out(3, "Dst Home bugs fixed%s",
                   Arrays.toString(dstBugNumsArr));
        return (srcBugNumsArr.length > dstBugNumsArr.length)? true: false;
    }

    /**
     * Method determines whether dst home has more bugs fixed than source home
     * @param srcBugNums
     * @param dstBugNums
     * @return
     */
    static boolean hasDstHomeMoreBugsFixed(String srcBugNums, String dstBugNums)
    {
        // This mirrors hasSrcHomeMoreBugsFixed: counts only, a blank dst returns false, and a
        // non-blank dst against a blank src returns true.
        if(dstBugNums == null || dstBugNums.trim().isEmpty())
            return false;
        if(srcBugNums == null || srcBugNums.trim().isEmpty())
            return true;
        String[] srcBugNumsArr = srcBugNums.split(",");
        String[] dstBugNumsArr = dstBugNums.split(",");
        Trace.out(3, "Src Home bugs fixed%s",
                   Arrays.toString(srcBugNumsArr));
        Trace.out(3, "Dst Home bugs fixed%s",
                   Arrays.toString(dstBugNumsArr));
        return (dstBugNumsArr.length > srcBugNumsArr.length)? true: false;
    }
    
    /**
     * Method returns the list of additional bugs fixed at source home
     * @param srcBugNums
     * @param dstBugNums
     * @return
     */
    static String additionalBugsFixedAtSrcHome(String srcBugNums, String dstBugNums)
    {
        // Both arguments must be non-null. Duplicates are subtracted one per occurrence through
        // the two-argument getDelta.
        List<String> srcBugNumsLst = Arrays.asList(srcBugNums.split(","));
        List<String> dstBugNumsLst = Arrays.asList(dstBugNums.split(","));
        String delta = getDelta(srcBugNumsLst, dstBugNumsLst); 
        Trace.out(3, "Additional bugs are: %s", delta);
        return delta;
    }

    /**
     * Method returns the list of additional bugs fixed at dst home
     * @param srcBugNums
     * @param dstBugNums
     * @return
     */
    static String additionalBugsFixedAtDstHome(String srcBugNums, String dstBugNums)
    {
        List<String> srcBugNumsLst = Arrays.asList(srcBugNums.split(","));
        List<String> dstBugNumsLst = Arrays.asList(dstBugNums.split(","));
        String delta = getDelta(dstBugNumsLst, srcBugNumsLst); 
        Trace.out(3, "Additional bugs are: %s", delta);
        return delta;
    }
    
    /**
     * Get what elements are their in list1 but not in list2
     * @param list1
     * @param list2
     * @return
     */
    static String getDelta(List<String> list1, List<String> list2, List<String> ignoreList)
    {
        // Matching is exact string equality with no trimming, so " 123" and "123" differ. A null
        // ignoreList ignores nothing.
        Trace.out(3, "Getting delta of list1: %s and list2 %s",
                   list1.toString(), list2.toString());
        List<String> delta = new ArrayList<String>(list1);
        // removeAll drops every copy of a matching entry, unlike the two-argument overload, which
        // drops one copy per entry of list2. For list1 [1,1,2] and list2 [1] this gives [2]; the
        // other overload gives [1,2].
        delta.removeAll(list2);
        if (ignoreList!=null)
        	delta.removeAll(ignoreList);
        return list2String(delta);
    }
    
    /**
     * Get what elements are their in list1 but not in list2
     * @param list1
     * @param list2
     * @return
     */
    static String getDelta(List<String> list1, List<String> list2)
    {
        Trace.out(3, "Getting delta of list1: %s and list2 %s",
                   list1.toString(), list2.toString());
        List<String> delta = new ArrayList<String>(list1);
        for(String s : list2)
        {
            // List.remove(Object) removes only the first occurrence, so duplicates count.
            // areBugNumsSame uses this overload, so "1,1" and "1" are not the same.
            delta.remove(s);
        }
        return list2String(delta);
    }

    /**
     * Returns True if srcBugNums and dstBugNums are same
     * @param srcBugNums
     * @param dstBugNums
     * @return True if srcBugNums and dstBugNums are same
     * @throws oracle.gridhome.impl.operation.OperationException
     */
     boolean areBugNumsSame(String srcBugNums, String dstBugNums) throws 
             OperationException
    {
        // Two nulls return false, not true. If only one is null, split below throws, so callers
        // pass both or neither.
        if(srcBugNums == null && dstBugNums == null)
            return false;
        getArgValue(GridHomeOption.NEWWORKINGCOPY.toString());
        getArgValue(GridHomeOption.OLDWORKINGCOPY.toString());
        Trace.out(3, "srcBugs: '%s' dstBugs: '%s'", srcBugNums,
                   dstBugNums);
        List<String> srcBugNumsLst = Arrays.asList(srcBugNums.split(","));
        List<String> dstBugNumsLst = Arrays.asList(dstBugNums.split(","));
        String bugNumsDelta1 = getDelta(srcBugNumsLst, dstBugNumsLst);
        String bugNumsDelta2 = getDelta(dstBugNumsLst, srcBugNumsLst);
        
        Trace.out(3, "bugNumsDelta1: %s, bugNumsDelta2: %s",
                   bugNumsDelta1, bugNumsDelta2);
        
        // Both sides are equal only if neither has an entry left over after removing the other's,
        // with duplicates counted.
        if(bugNumsDelta1.isEmpty() && bugNumsDelta2.isEmpty())
        {
            Trace.out("Same set of bug nums");
            return true;
        }
        return false;
    }

    public void closeServerProxy(ServerProxy proxy, OperationException oe) throws OperationException {
	m_ghOpCommonImpl.closeServerProxy(proxy, oe);
    }

    public void closeClientProxy(ClientProxy proxy, OperationException oe) throws OperationException {
	m_ghOpCommonImpl.closeClientProxy(proxy, oe);
    }

    protected String format2OEM(Map<String, String> attrs, int index){
	StringBuilder outputStr = new StringBuilder();
	Trace.out("OEM Begining format");
	// For index 0 and {a=x, b=null} this gives "#@=result[0]: a={x} b={} ". Null values print as
	// empty braces, entry order follows the map's iteration order, and the trailing space is kept.
	outputStr.append("#@=result[").append(index).append("]: ");
	for (Map.Entry<String, String> entry : attrs.entrySet())
	{
	    Trace.out("Key: %s   Value: %s",entry.getKey(), entry.getValue());
	    outputStr.append(entry.getKey()).append("={").append((entry.getValue()!=null?entry.getValue():"")).append("} ");
	}
	Trace.out("OEM Ended formatting, returning");
	return outputStr.toString();
    }
    
    boolean isRHPCPatchinProgress() throws OperationException {
    	boolean isPatchinProgress = false;	
        try {
    		GridHomeClient ghc = GridHomeFactory.getInstance().getGridHomeClient();
        	if(ghc.isGIPatchinProgress()) {
        			isPatchinProgress = true;
        	}
        	return isPatchinProgress;
        } catch (NotExistsException ex) {
            throw (new OperationException(ex));
        } catch (SoftwareModuleException ex) {
            throw (new OperationException(ex));
        }    	
    }
    
    boolean isRHPSPatchinProgress() throws OperationException {
    	boolean isPatchinProgress = false;	
        try {
    		GridHomeServer ghs = GridHomeFactory.getInstance().getGridHomeServer();
        	if(ghs.isGIPatchinProgress()) {
        			isPatchinProgress = true;
        	}
        	return isPatchinProgress;
        } catch (NotExistsException ex) {
            throw (new OperationException(ex));
        } catch (SoftwareModuleException ex) {
            throw (new OperationException(ex));
        }    	
    }
    
    String getBkpBase() throws OperationException
    {
        try
        {
            GridHomeFactory ghFact = GridHomeFactory.getInstance();
            GridHomeServer ghs = ghFact.getGridHomeServer() ;
            return ghs.getOsConfigBase();
        }
        catch (NotExistsException | GridHomeServerException e)
        {
            Trace.out("attempt to retrieve backup base on RHPS failed with %s : %s", e.getClass().getName(), e);
            throw new OperationException(e);
        }
        catch (SoftwareModuleException e)
        {
            Trace.out("attempt to retrieve backup base on RHPS failed with %s : %s", e.getClass().getName(), e);
            throw new OperationException(e);

        }
    }

    /**
     * Get host name of running RHPS
     *
     * @return Host name of running RHPS
     *@throws OperationException
     */
    String getGHSHostName() throws OperationException
    {
        try
        {
            // Without a container the local host name is returned and RHPS is not queried.
            if(m_containerType == GHOperationCommonImpl.ContainerType.NONE)
                return new Util().getLocalHostName();
            GridHomeFactory ghFact = GridHomeFactory.getInstance();
            GridHomeServer ghs = ghFact.getGridHomeServer() ;
            List<Node> ghsNodes =  ghs.crsResource().fetchRunningNodes();
            if(ghsNodes.size() == 0)
                throw new GridHomeServerException(PrCgMsgID.GHS_NOT_RUNNING, new Object[] { true });
            // When RHPS runs on several nodes, only the first listed is returned. An empty list
            // raises GHS_NOT_RUNNING, rethrown below as OperationException.
            return (ghsNodes.get(0)).getName();
        }
        catch (NotExistsException | UtilException e)
        {
            // NotExistsException and UtilException both map to GHS_OR_GHC_NOT_CONFIGURED, and the
            // original exception is not passed on.
            Trace.out("RHPS resource does not exist");
            throw new OperationException(PrCgMsgID.GHS_OR_GHC_NOT_CONFIGURED, true);
        }
        catch (CRSException | NodeException | GridHomeServerException e)
        {
            Trace.out("attempt to retrieve node on which RHPS is running failed with %s : %s", e.getClass().getName(), e);
            throw new OperationException(e);
        }
        catch (SoftwareModuleException e)
        {
            Trace.out("attempt to retrieve node on which RHPS is running failed with SoftwareModuleException : %s", e);
            throw new OperationException(e);

        }
    }
    
    /**
     * Get host name of running RHPC
     *
     * @return Host name of running RHPC
     *@throws OperationException
     */
    String getGHCHostName() throws OperationException
    {
        try
        {
            // The same rules as getGHSHostName apply for RHPC: the local host name without a
            // container, else the first running node.
            if(m_containerType == GHOperationCommonImpl.ContainerType.NONE)
                return new Util().getLocalHostName();
            GridHomeFactory ghFact = GridHomeFactory.getInstance();
            GridHomeClient ghc = ghFact.getGridHomeClient() ;
            List<Node> ghcNodes =  ghc.crsResource().fetchRunningNodes();
            if(ghcNodes.size() == 0)
                throw new GridHomeClientException(PrCgMsgID.GHC_NOT_RUNNING, new Object[] { true });
            return (ghcNodes.get(0)).getName();
        }
        catch (NotExistsException | UtilException e)
        {
            Trace.out("RHPC resource does not exist");
            throw new OperationException(PrCgMsgID.GHS_OR_GHC_NOT_CONFIGURED, true);
        }
        catch (CRSException | NodeException | GridHomeServerException e)
        {
            Trace.out("attempt to retrieve node on which RHPC is running failed with %s : %s", e.getClass().getName(), e);
            throw new OperationException(e);
        }
        catch (SoftwareModuleException e)
        {
            Trace.out("attempt to retrieve node on which RHPC is running failed with SoftwareModuleException : %s", e);
            throw new OperationException(e);

        }
    }
    
    List<String> getSubPatches(String oracleHome, String invLoc, String nodeName, List<String> destPatch, boolean isRemote,
    		RemoteUserInfo uinfo, String user) throws 
    		CmdToolUtilException, InvalidArgsException, AdminHelperException, SoftwareModuleException, UtilException, NotExistsException {
		String idPatchesStr, giUser = null;
		RHPHELPERUtil rhpHelpUtil = null;
		RemoteFactory rf = null;
		String crsHome;
		
		// The GI user is read only outside SIDB mode, and m_rhpDeployOptions must be set then.
		if(m_mode != GridHomeFactory.RHPMode.SIDB) { 
			giUser = m_rhpDeployOptions.getCRSUser();
			Trace.out("GI user is %s", giUser);
		} 
		
		idPatchesStr = Utils.strArrToString(destPatch.toArray(new String[0]), ",");
		List<String> res = new ArrayList<String>();
		// An empty patch list returns an empty list before any helper or remote call.
		if ((idPatchesStr == null) || (idPatchesStr.trim().isEmpty())) {
			return res;
		}	else {
			if(isRemote) {
				rf = RemoteFactory.getInstance();
				// On the remote path the helper runs from the remote cluster's CRS home, found
				// through nodeName.
				crsHome		 = rf.getCRSHomeOfRemoteCluster(nodeName, uinfo, false);
				rhpHelpUtil = new RHPHELPERUtil(crsHome, uinfo, user);
				res = rhpHelpUtil.getSubPatches(oracleHome, invLoc, nodeName, idPatchesStr, !m_noContainer );
			} else if((m_mode != GridHomeFactory.RHPMode.SIDB) && (user != null) && (!user.equals(giUser))) {
				for (String dpatch : destPatch){
					List<String> temp = getIDSubPatchesLspatches(oracleHome, invLoc, nodeName, dpatch, user);
					// removeAll then addAll keeps one copy of each sub-patch: res [a,b] plus temp
					// [b,c] gives [a,b,c].
					res.removeAll(temp);
					res.addAll(temp);
				}
			} else {
				// Otherwise the local CRS home is used; the last argument is true unless no
				// container is used.
				rhpHelpUtil = new RHPHELPERUtil(new Util().getCRSHome(), null, user);
				res = rhpHelpUtil.getSubPatches(oracleHome, invLoc, nodeName, idPatchesStr, !m_noContainer );
			}
		return res;
		}
	}

    public List<String> getIDSubPatchesLspatches(String oracleHome, String invLoc, String nodeName, String idpatch, String asUser) throws CmdToolUtilException, AdminHelperException, UtilException, SoftwareModuleException, NotExistsException {
    	String cmd = oracleHome+"/OPatch/opatch";
    	String NEWLINE = System.getProperty("line.separator");
    	String SUBPATCH = "sub-patches";
    	String LSINVENTORY_SUCCEEDED = "OPatch succeeded";
    	String REGEX_ONLY_DIGITS = "\\d+";
    	
    	final String[] nodeArray = {nodeName};
    	ArrayList<String> cmdArgsList = new ArrayList<>();
    	cmdArgsList.add(cmd);
    	cmdArgsList.add("lspatches");
        cmdArgsList.add("-id");
        cmdArgsList.add(idpatch);
        cmdArgsList.add("-oh");
        cmdArgsList.add(oracleHome);
        CommandResult result = null;
        
        // -invPtrLoc is passed only when an inventory location is given, so opatch otherwise uses
        // its default inventory.
        if (invLoc != null) {
        	cmdArgsList.add("-invPtrLoc");
        	cmdArgsList.add(invLoc);
        }
        Map<String, AdminResult> rslt = null;
        String[] args = cmdArgsList.toArray(new String[cmdArgsList.size()]);
        Trace.out(" cmd args is "+String.join(",", args));
        SuperUserCmd suCmd = new SuperUserCmd();
        // Runs opatch through the super-user path as asUser, on the one node named.
        rslt = suCmd.submit(asUser, Arrays.asList(nodeArray), "GH_ExecRootScript", args);
        // Only the first output element reported for this node is parsed.
        String outputStr = (String) rslt.get(nodeName).getOutput().get(0); // Get output of the command.
        Trace.out(" Output is " + outputStr);
        String output[] = null;
        // Output is split on the platform line separator; output without one is treated as a
        // single line.
        if (outputStr != null && outputStr.contains(NEWLINE))
        	output = outputStr.split(NEWLINE);
        else
        	output = new String[] {outputStr};
        List<String> IDPatches = new ArrayList<>();
        // Sub-patches are parsed only when the last output line carries the OPatch success text;
        // otherwise an empty list is returned and the raw output is only traced.
        if (output[output.length-1].contains(LSINVENTORY_SUCCEEDED)) {
        	// The sub-patches are listed on a line of the form "sub-patches:<id>,<id>,..."
        	boolean hasSubPatches = false;
			for (String line : output) {
				// Only the first "sub-patches" line is used, because of the break below. For
				// example, "sub-patches:30001,30002" yields [30001, 30002].
				if (line.startsWith(SUBPATCH)) {
					String subPatches[] = line.split(
							":")[1].split(","); // Trim subpatch:<subpacth1>,<subpatch2>,...
					
					for (String subPatch : subPatches) {
						// Tokens that are not all digits are dropped, including any that carry
						// surrounding spaces, so " 30002" would be skipped.
						if (subPatch.matches(REGEX_ONLY_DIGITS)) {
							IDPatches.add(subPatch);
							Trace.out("Added Subpatch: "+subPatch);
						}
					}
					break;
				}
			}			
        } else {
        	Trace.out("Output : "+Arrays.toString(output));
        	Trace.out("Output does not end with OPATCH succeded message.");
        }
    	return IDPatches;
    }

    /**
     * Gets the delta file
     * @param sfile - file to which the patches of the source home are written
     * @param dfile - file to which the patches of the destination home are written
     * @param srcHome - source oracle home
     * @param destHome - destination oracle home
     * @param isRemote - if destination home is remote.
     * @param uinfo - user information
     * @return comma-separated delta patches, or null if there are none
     */
    private String getDeltaFile(String sfile, String dfile, String srcHome, String destHome,
            boolean isRemote, RemoteUserInfo uinfo, String user, String remoteNode) throws OperationException {
        try {
            List<String> destPatches;
            List<String> srcPatches;
            List<String> destSubPatches;
            
            new ArrayList<>();
            Trace.out("IsRemote is %s", isRemote);
            if (!isRemote) { // Local
            	// A null remoteNode means both homes are on this node, and "localnode" is passed
            	// as the node name.
            	if (remoteNode == null) { // None of the homes lly on SIDB
            		destPatches =  new OPATCHUtil(destHome, getTempLocation()).getIDPatchesLsinventory(destHome, null, "localnode");            		
            		srcPatches = new OPATCHUtil(srcHome, getTempLocation()).getIDPatchesLsinventory(srcHome, null, "localnode");            		
            		Trace.out("case Local: srcpatches = %s, destpatches = %s.", Arrays.toString(srcPatches.toArray()), Arrays.toString(destPatches.toArray()));
            		destSubPatches = getSubPatches(destHome, null, "localnode", destPatches, false, null, null); // Fetches subpatches
            	} else { // On SIDB, local home is SIDB home 
            		Trace.out("SIDB is on node %s", remoteNode);
                	destPatches =  new OPATCHUtil(destHome, getTempLocation()).getIDPatchesLsinventory(destHome, null, remoteNode);
            		srcPatches = new OPATCHUtil(srcHome, getTempLocation()).getIDPatchesLsinventory(srcHome, null, remoteNode);		            	
            		Trace.out("case SIDB on local: srcpatches = %s, destpatches = %s.", Arrays.toString(srcPatches.toArray()), Arrays.toString(destPatches.toArray()));
		            destSubPatches = getSubPatches(destHome, null, remoteNode, destPatches, false, null, null);
            	}
            } 
            else { //Remote destination start
            	// For a remote destination, both inventories are read through the remote user info
            	// and user on remoteNode.
            	destPatches =  new OPATCHUtil(destHome,uinfo, user).getIDPatchesLsinventory(destHome, null, remoteNode);            	
            	srcPatches = new OPATCHUtil(srcHome, uinfo, user).getIDPatchesLsinventory(srcHome, null, remoteNode);            	
            	Trace.out("case Remote: srcpatches = %s, destpatches = %s.", Arrays.toString(srcPatches.toArray()), Arrays.toString(destPatches.toArray()));
            	destSubPatches = getSubPatches(destHome, null, remoteNode, destPatches, true, uinfo, user);
            }
            Trace.out("SubPatches of desthome = %s",Arrays.toString(destSubPatches.toArray()));

            
            // Delta in two passes. First, source patches are compared with destination patches.
            // Second, the comma-joined result is split again and compared with the destination's
            // sub-patches. Per the trace below, this purges patches that the destination already
            // holds as sub-patches.
            String DeltaPatches = getDelta(srcPatches, destPatches);
            Trace.out("Delta Patches = %s", DeltaPatches);
            DeltaPatches = getDelta(Arrays.asList(DeltaPatches.split(",")), destSubPatches);
            Trace.out("Delta Patches after purging subpatch= %s", DeltaPatches);

            String DeltaBugs = DeltaPatches;

            Trace.out("delta patch = %s",DeltaBugs);

            // An empty delta returns null and writes neither file, so callers must treat null as
            // "nothing to apply".
            if (DeltaBugs.isEmpty()) {
                return null;
            }

            // The files receive the full source and destination patch lists, not the delta.
            BufferedWriter sw = new BufferedWriter(new FileWriter(sfile));
            BufferedWriter dw = new BufferedWriter(new FileWriter(dfile));
            sw.write(Utils.strListToList2(srcPatches));
            dw.write(Utils.strListToList2(destPatches));
            sw.close();
            dw.close();
            return DeltaBugs;

        } catch(IOException|InvalidArgsException|CmdToolUtilException|NotExistsException|AdminHelperException e) {
            Trace.out("Generation of delta file failed with exception %s : %s",
                        e.getClass().getName(), e.getMessage());
            throw new OperationException(e);
        } catch(SoftwareModuleException|UtilException e) {
            Trace.out("Generation of delta file failed with exception %s : %s",
                        e.getClass().getName(), e.getMessage());
            throw new OperationException(e);
        }
    }
    

    /**
     * Only for site versions before 12.2: strips the options that such sites cannot take. A null
     * version leaves the arguments untouched.
     */
    protected void unset122Args(Version siteVer) {
        if (siteVer != null && Version.isPre122(siteVer)) {
            Map<String, String> args = getArgumentsMap();
            args.remove(GridHomeOption.SUPERUSER_PASSWORD.toString());
            args.remove(GridHomeOption.DESTWORKINGCOPY.toString());
            args.remove(GridHomeOption.ROOT.toString());
            Trace.out("Removed arguments");
        }
    }

    protected boolean isSamePath(String source, String destination)
            throws OperationException {
        try {
        	Trace.out("Check if path "+source+" destination "+destination+" are same");
            // A null on either side counts as different. Otherwise the paths are compared after
            // canonicalization, so two spellings of the same location match.
            if(null == source || null == destination
                    || !Utils.canonicalizePath(source).equals(Utils.canonicalizePath(destination))) {
                return false;
            }
        } catch (IOException ioe) {
            throw new OperationException(ioe);
        }

        return true;
    }

    /**
     * Returns SID to node for each instance reported up. A repeated SID keeps the last node seen.
     */
    Map<String, String> getOnlineInstances(
            String home,
            String dbName,
            String owner,
            String node,
            RemoteUserInfo uInfo) throws OperationException {
        Map<String, String> retVal = new HashMap<String, String>();
        List<String> dbStatus = getDBStatus(home, dbName, owner, node, uInfo);
        for (String inst : dbStatus) {
            Trace.out("processing line : %s ...", inst);
            String [] instDetails = inst.split("\\s+");
            // A usable status line has exactly 11 whitespace-separated fields. Field 5 must start
            // with "up" and hold true once braces are stripped; e.g. "up={true}" becomes "true".
            // Other lines are skipped.
            if (instDetails.length != 11 ||
                !instDetails[5].startsWith("up") ||
                !Boolean.valueOf(instDetails[5].split("=")[1].replaceAll("\\{|\\}", ""))) {
                continue;
            }
            // Field 2 holds the SID and field 3 the node, both in key={value} form.
            String sid = instDetails[2].split("=")[1].replaceAll("\\{|\\}", "");
            String onlineNode = instDetails[3].split("=")[1].replaceAll("\\{|\\}", "");
            Trace.out("instance %s is running on node %s", sid, onlineNode);
            retVal.put(sid, onlineNode);
        }
        return retVal;
    }

    /**
     * Runs "srvctl status database -d <db> -S 1" from the given home as owner on one node. It
     * returns one list entry per output line, or an empty list when there is no output.
     */
    List<String> getDBStatus(
            String home,
            String dbName,
            String owner,
            String node,
            RemoteUserInfo uInfo) throws OperationException {
        Trace.out("executing 'srvctl status database' for db %s in home %s on node %s as user %s ...",
                dbName, home, node, owner);
        try {
            List<String> retVal = new ArrayList<String>();
            RemoteArgs remArgs = new RemoteArgs(uInfo);
            remArgs.setAsUser(owner);
            RemoteFactory rf = RemoteFactory.getInstance();
            ExecCommandNoUserEq execCmd = rf.getExecCommandNoUserEq(remArgs);
            String cmd = home + "/bin/srvctl";
            Map<String, CommandResult> resultMap = execCmd.runCmd(
                                                        cmd,
                                                        new String[] { "status", "database", "-d", dbName, "-S", "1" },
                                                        new String[] { "ORACLE_HOME=" + home},
                                                        new String[] { node },
                                                        36000 );                    
            String[] output = resultMap.get(node).getResultString();
            if (output == null || output.length == 0) {
                return retVal;
            }
            // Only the first result string is used. It is trimmed and then split on "\n".
            String tagOutput = output[0].trim();
            Trace.out("output of 'srvctl status database' : %s", tagOutput);
            String[] lines = tagOutput.split("\n");
            if (lines.length > 0) {
                retVal = new ArrayList<String>(Arrays.asList(lines));
            }
            return retVal;
        } catch (InvalidArgsException|CompositeOperationException|ExecException e) {
            Trace.out("attempt to execute 'srvctl status database' on pre-12.2 cluster failed with exception %s : %s", 
                      e.getClass().getName(), ((ManageableEntityException) e).getMessage());
            throw new OperationException(e);
        }
    }

    /**
     * The cluster check comes before the SIHA check. A node that is neither yields null, so
     * callers must handle a missing version.
     */
    Version getRemoteClusterVersion(String remoteNode,
            RemoteUserInfo uInfo) throws OperationException {
        try {
            Version giVersion = null;
            // if remote home belongs to a cluster, retrieve cluster version 
            // from cluster
            RemoteFactory rf = RemoteFactory.getInstance();
            Trace.out("Checking if node %s belongs to a cluster ...", remoteNode);
            if(rf.isRemoteNodePartOfCluster(remoteNode, uInfo)) {
                Trace.out("Node %s belongs to a cluster", remoteNode);
                // The boolean argument is true for a cluster home and false for the SIHA home
                // below.
                String giHome = rf.getCRSHomeOfRemoteCluster(remoteNode, uInfo, true);
                Trace.out("GI home of cluster : %s", giHome);
                String giVersionStr = rf.getClusterwareVersion(giHome, remoteNode, uInfo);
                Trace.out("version of cluster : %s", giVersionStr);
                giVersion = Version.getVersion(giVersionStr);
            } else if (rf.isRemoteNodeSIHA(remoteNode, uInfo)) {
                Trace.out("Node %s is SIHA", remoteNode);
                String tgtSIHAHome = rf.getCRSHomeOfRemoteCluster(remoteNode, uInfo, false);
                Trace.out("SIHA home is : %s", tgtSIHAHome);
                String tgtSIHAVerStr = rf.getSIHAVersion(tgtSIHAHome, remoteNode, uInfo);
                Trace.out("version of target SIHA is : %s", tgtSIHAVerStr);
                giVersion = Version.getVersion(tgtSIHAVerStr);
            }

            return giVersion;
        } catch (InvalidArgsException|CompositeOperationException|ConfigurationException|ExecException e) {
            Trace.out("failed to retrieve cluster version due to %s : %s",
                      e.getClass().getName(), ((CommonBaseException)e).getMessage());
            throw new OperationException(e);
        }
    }

    /**
     * Exports the given path and mounts it on the RHPC client, then changes
     * the owner of the export path to the ID of the owner on the client.
     * if owner param is null or empty, the CRS user of the client is used
     */
    void exportAndMount(
            String client,
            String mountPath,
            List<String> nodes,
            String mntFSName,
            String mntOpts,
            String exportPath,
            String expFSName,
            boolean isRW,
            String owner) throws OperationException {
        boolean isExportFSCreated = false;
        boolean isMountFSCreated = false;
        InetAddress havip;
        try {
            validateContainer(GHOperationCommonImpl.ContainerType.GHS,
                              "baseOp-exportAndMount-1");
            Trace.out("retrieving Site metdata for %s ...", client);
            SiteFactory sFact = SiteFactory.getInstance(m_repository);
            Site site = sFact.fetchSite(client);
            Trace.out("retrieved Site metadata for %s", client);
            // Falls back to the client's CRS user. If that is also empty, the request fails with
            // message 1069 before anything is exported.
            if (owner == null || owner.trim().isEmpty()) {
                owner = site.getCRSUser();
            }
            if (owner == null || owner.trim().isEmpty()) {
                Trace.out("owner cannot be null or empty at this point");
                throw new OperationException(m_msgBndl.getMessage("1069", true, new Object[] {"baseOp-exportAndMount-owner"}));
            }
            String nfsClient = site.getSubnet();
            Trace.out("NFS client is : %s", nfsClient);
            // export read-write only when no specific nodes are given
            isRW = (nodes == null || nodes.isEmpty()) ? isRW : false;
           
            Trace.out("exporting path %s as %s to %s by creating and starting ExportFS resource %s ...",
                exportPath,
                isRW ? "RW" : "RO",
                nfsClient,
                expFSName);
            // Passes whether the owner is root to the export, and the returned HAVIP is the
            // address the client mounts from.
            havip = Transfer.startExportFS(expFSName, exportPath, nfsClient, isRW, "root".equals(owner), m_plsnr);
            isExportFSCreated = true;
            Trace.out("exported path %s to all nodes in RHPC", exportPath);

            // mount the exported path on RHPC
            MountOperationImpl mountOp = new MountOperationImpl(
                                                m_ghOpCommonImpl,
                                                m_msgBndl,
                                                parametersToString(),
                                                argumentsToString());
            mountOp.mount(client, mountPath, nodes, isRW, mntOpts, mntFSName, havip.getHostAddress(), exportPath, owner);
            Trace.out("mounted path %s on RHPC %s", mountPath, client);

            // Set only after mount returns. From here on, a failure in the ID lookup or chown
            // leaves both the export and the mount in place.
            isMountFSCreated = true;
            
            // get the ID of owner on client
            Trace.out("retrieving ID of user %s on client %s ...", owner, client);
            int id = new IDInfoOperationImpl(m_ghOpCommonImpl,
                                             m_msgBndl,
                                             parametersToString(),
                                             argumentsToString()).getIDInfo(owner, client).getUserIDInfo().getID();
            Trace.out("ID of user %s on client %s is %d", owner, client, id);
            Trace.out("changing owner of export path %s to %d ...", exportPath, id);
            // The export path is chowned to the owner's numeric ID on the client, so ownership
            // matches on the mounting side.
            chownDir(exportPath, Integer.toString(id));
            Trace.out("changed owner of export path %s to %d", exportPath, id);

        } catch (EntityNotExistsException|RepositoryException|SiteException|TransferException | OperationException e) {
            Trace.out("attempt to export FS and mount it on RHPC failed with exception : %s. Details : %s",
                      e.getClass().getName(), e);
            // Any failure, including an OperationException, is wrapped in a new
            // OperationException.
            throw new OperationException(e);
        } finally {
            //Clean up
            if (isExportFSCreated && !isMountFSCreated) {
                Trace.out("cleaning up by removing export FS %s ...", expFSName);
                try {
                    removeExportFS(expFSName);
                    Trace.out("removed export FS %s", expFSName);
                } catch (OperationException ioe) {
                    Trace.out("clean up failed due to : %s", ioe);
                }
            }
        }
    }

    /**
     * Unmounts the path on the RHPC client, removes the export FS and
     * changes the owner of the export path back to the GI user.
     */
    void unexportAndUnmount(
            String client,
            String mountPath,
            String expFSName) throws OperationException {
        validateContainer(GHOperationCommonImpl.ContainerType.GHS,
                          "baseOp-unexportAndUnmount-1");
        Trace.out("unmounting and removing %s on RHPC %s ...", mountPath, client);
        try {
            MountOperationImpl mountOp = new MountOperationImpl(
                                                m_ghOpCommonImpl,
                                                m_msgBndl,
                                                parametersToString(),
                                                argumentsToString());
            // An unmount failure is only traced, so the export can still be removed.
            mountOp.unmount(client, mountPath);
            Trace.out("unmounted and removed %s on RHPC %s ...", mountPath, client);
        } catch (OperationException e) {
            Trace.out("attempt to unmount on RHPC failed with OperationException : %s", e.getMessage());
        }

        try {
            // retrieve export path of the export FS
            String exportPath = HANFSFactory.getInstance().getExportFS(expFSName).getExportPath();

            // unexport the ExportFS resource
            Trace.out("removing export FS %s ...", expFSName);
            removeExportFS(expFSName);
            Trace.out("removed export FS %s", expFSName);

            Trace.out("chowning %s to GI user ...", exportPath);
            // Ownership goes back to the GI user only after the export is gone.
            chownDir2GIUser(exportPath);
            Trace.out("chowned %s to GI user", exportPath);
        } catch (ExportFSException|NotExistsException e) {
            Trace.out("attempt to remove ExportFS on RHPS failed with exception : %s. Details : %s",
                      e.getClass().getName(), ((ManageableEntityException)e).getMessage());
            throw new OperationException(e);
        } catch (SoftwareModuleException e) {
            Trace.out("attempt to remove ExportFS on RHPS failed with SoftwareModuleException. Details : %s",
                      e.getMessage());
            throw new OperationException(e);
        } 
    }

    void transferSnapShot(
        String client,
        String destPath,
        List<String> nodes,
        String sourcePath,
        String owner) throws OperationException {
            try{
                validateContainer(GHOperationCommonImpl.ContainerType.GHS,
                              "baseOp-transferSnapShot-1");
                Trace.out("retrieving Site metdata for %s ...", client);
                SiteFactory sFact = SiteFactory.getInstance(m_repository);
                Site site = sFact.fetchSite(client);
                site.getHostName();
                Trace.out("retrieved Site metadata for %s", client);
                // Same owner fallback and 1069 failure as in exportAndMount.
                if (owner == null || owner.trim().isEmpty()) {
                    owner = site.getCRSUser();
                }
                if (owner == null || owner.trim().isEmpty()) {
                    Trace.out("owner cannot be null or empty at this point");
                    throw new OperationException(m_msgBndl.getMessage("1069", true, new Object[] {"baseOp-transferSnapShot-owner"}));
                }
                // get the ID of owner on client
                Trace.out("retrieving ID of user %s on client %s ...", owner, client);
                int id = new IDInfoOperationImpl(m_ghOpCommonImpl,
                                                 m_msgBndl,
                                                 parametersToString(),
                                                 argumentsToString()).getIDInfo(owner, client).getUserIDInfo().getID();
                Trace.out("ID of user %s on client %s is %d", owner, client, id);
                Trace.out("changing owner of destination path %s to %d ...", destPath, id);
                
                String user = getArgValue(GridHomeOption.USER.toString());
                List<String> sourcePathList = new ArrayList<>();
                List<String> destPathList = new ArrayList<>();
                FileAndDirectoryUtil.listFilesAndFilesSubDirectories(sourcePath,sourcePathList);
                // Each destination is destPath plus the part of the file path after sourcePath.
                // For example, sourcePath "/s" and file "/s/a/b" give destPath + "/a/b".
                for(String fileName : sourcePathList){
                    String[] filePath = fileName.split(sourcePath);
                    destPathList.add(destPath+filePath[1]);
                }
                Trace.out("transferSnapShot - source files : "+Utils.strListToList2(sourcePathList));
                Trace.out("transferSnapShot - destination files : "+Utils.strListToList2(destPathList));
                // The USER argument temporarily holds the owner's numeric client ID for the copy.
                // The previous value is put back after copyGHSToGHC returns.
                setArgument(GridHomeOption.USER.toString(), Integer.toString(id));
                copyGHSToGHC(Utils.strListToList2(sourcePathList),Utils.strListToList2(destPathList), nodes, client);
                Trace.out("copy operation finished ..");
                setArgument(GridHomeOption.USER.toString(), user);
            } catch (OperationException | StoreException e) {
                Trace.out("attempt to transfer files to RHPC failed with exception : %s. Details : %s",
                      e.getClass().getName(), e);
                String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.TRANSFER_FAILED, true);
                // Failures are reported with the generic transfer-failed message, and the cause is
                // kept.
                throw new OperationException(errorMsg, e);
            } 
    } //initialized at the setupDynamicOps

    //executes rhphelper on an RHPC client
    String executeRHPHelper(String client, String keyword,
                            List<String> args, String mountPath,
                            List<String> nodes, String home, 
                            String asUser) throws OperationException {
        // The RHPHELPERJMX_* values are per-instance parameters sent through parametersToString().
        // The finally block removes every one of them, so the next call on the same object starts
        // without them.
        ClientProxy proxy = null;
        OperationException oe = null;
        try {
            validateContainer(GHOperationCommonImpl.ContainerType.GHS, "baseOp-executeRHPHelper-1");
            setParameter(InternalParameter.RHPHELPERJMX_KEYWORD.toString(), keyword);
            if (args != null && !args.isEmpty())
                setParameter(InternalParameter.RHPHELPERJMX_ARGS.toString(), Utils.strArrToString(args.toArray(new String[0]), "#_#_#"));
            setParameter(InternalParameter.RHPHELPERJMX_PARENTDIR.toString(), mountPath);
            setParameter(InternalParameter.RHPHELPERJMX_HOME.toString(), home);
            setParameter(InternalParameter.RHPHELPERJMX_USER.toString(), asUser);
            if (nodes != null && !nodes.isEmpty())
                setParameter(InternalParameter.RHPHELPERJMX_NODES.toString(), Utils.strListToList2(nodes));
            
            Trace.out("connecting to RHPC %s ...", client);
            proxy = m_ghOpCommonImpl.connectGHC(client);

            String retVal = proxy.invokeAction(ClientProxy.ClientMethod.EXEC_RHPHELPER.toString(), new Object[] {parametersToString(), argumentsToString()}, 
                      new String[]{String.class.getName(), String.class.getName()});

            Trace.out("JMX to RHPC has completed with return value : %s", retVal);
            GridHomeActionResult result = new GridHomeActionResult(retVal);
            // On failure, the client's output lines, joined by line separators, become the cause
            // of the thrown exception. On success, the raw return string is passed back.
            if (!result.isSuccess())
                throw new OperationException(m_msgBndl.getMessage("1069",
                               true, new Object[] {"BaseOp-execRHPHelpJMX-fail"}),
                               new Exception(Utils.strArrToString(result.getOutput(), System.lineSeparator())));
            return retVal;
        } catch (GridHomeActionException e) {
            Trace.out("attempt to execute rhphelper on an RHPC failed with exception : %s. Details : %s",
                      e.getClass().getName(), e);
            // In this case null is returned, and the wrapped exception is handed to
            // closeClientProxy in finally.
            oe = new OperationException(e);
            return null;
        } finally {
            removeParameter(InternalParameter.RHPHELPERJMX_KEYWORD.toString());
            removeParameter(InternalParameter.RHPHELPERJMX_ARGS.toString());
            removeParameter(InternalParameter.RHPHELPERJMX_NODES.toString());
            removeParameter(InternalParameter.RHPHELPERJMX_PARENTDIR.toString());
            removeParameter(InternalParameter.RHPHELPERJMX_HOME.toString());
            removeParameter(InternalParameter.RHPHELPERJMX_USER.toString());
            // proxy is still null here if validation or connecting failed before it was assigned.
            closeClientProxy(proxy, oe);
        }
    }
  
    //executes rhphelper through srvmhelper on the specified nodes
    String executeRHPHelper(String keyword, List<String> args,
                            String parentDir, List<String> nodes, 
                            String home, String asUser) throws OperationException {
        try {
            GridHomeActionResult.genExceptionOutput("baseOp-execRHPCMD2-retval");
      
            // A blank home falls back to parentDir, so the helper jars are taken from the same
            // directory.
            if (home == null || home.trim().isEmpty())
                home = parentDir;

            Util util = new Util();
            String localnode = util.getLocalHostName();
            Trace.out("local node is %s", localnode);
            String giUser = util.getCRSUser();
            Trace.out("GI user is %s", giUser);

            // A null or empty node list means the local node only.
            if (nodes == null || nodes.isEmpty()) {
                Trace.out("rhphelper will be executed on local node %s", localnode);
                nodes = new ArrayList<String>(Arrays.asList(localnode));
            } else if (nodes.size() == 1 && nodes.contains("d<9sv0us_2s79l6u+v")) {
                Trace.out("rhphelper will be executed on all nodes in the cluster");
                nodes = new ArrayList<String>(Arrays.asList(new ClusterUtil().getActiveNodes()));              
            }

            // A blank user means the command runs as the GI (CRS) user.
            if (asUser == null || asUser.trim().isEmpty()) {
                Trace.out("rhphelper will be executed by GI user");
                asUser = giUser;
            }

            Trace.out("executing 'rhphelper %s' from %s on nodes %s as user %s using jars from %s",
                      keyword, parentDir, nodes.toString(), asUser, home);
        
            // srvmhelper takes its arguments in this order: -execRHPHelper, parentDir, home,
            // keyword, then any caller args.
            List<String> srvmhelperArgs = new ArrayList<String>();
            srvmhelperArgs.add("-execRHPHelper");
            srvmhelperArgs.add(parentDir);
            srvmhelperArgs.add(home);
            srvmhelperArgs.add(keyword);
            if (args != null && !args.isEmpty())
                srvmhelperArgs.addAll(args);
            
            // call srvmhelper on the specified nodes
            SuperUserCmd su = new SuperUserCmd();
            // For root, the command is submitted without a user. For any other user, the user is
            // passed explicitly.
            Map<String, AdminResult> resultMap =
                "root".equals(asUser) ? 
                    su.submit(nodes, "GH_SRVMHELPER", srvmhelperArgs.toArray(new String[0])) :
                    su.submit(asUser, nodes, "GH_SRVMHELPER", srvmhelperArgs.toArray(new String[0]));
            // populate result
            List<String> compositeResult = new ArrayList<String>();
            // Results are read in the order of the requested nodes, one "node=output" entry each,
            // for example "node1=line1\nline2". The exit status is only traced, so the returned
            // value is a success value whatever each node's status. Callers have to read the
            // per-node output.
            for(String node : nodes) {
                Trace.out("retrieving result for node %s ...", node);
                AdminResult result = resultMap.get(node);
                int status = result.getStatus();
                String msg = result.getMsg();
                List<String> cmdOutput = result.getOutput();
                Trace.out("srvmhelper command on node %s exited with status : %d \n message : %s \n output %s",
                          node, status, msg, (cmdOutput != null) ? cmdOutput.toString() : "null");
                // When a node returns no output list, its message is used as the output instead.
                String[] output = (cmdOutput != null) ? cmdOutput.toArray(new String[0]) : new String[] {msg};
                compositeResult.add(node + "=" + Utils.strArrToString(output, System.lineSeparator()).trim());
            }
            return GridHomeActionResult.genSuccessRetValue(compositeResult.toArray(new String[0]));
        } 
        catch(ClusterUtilException | NotExistsException | UtilException e) {
            Trace.out("attempt to execute rhphelper failed with exception : %s. Details : %s",
                      e.getClass().getName(), e);
            throw new OperationException(e);
        } catch (SoftwareModuleException e) {
            Trace.out("attempt to execute rhphelper failed with SoftwareModuleException : %s", e);
            throw new OperationException(e);
        }
    }

    /**
     * setupDynamicOps must run first because it sets m_dynOpsDestPath, which is used as the mount
     * path.
     */
    public GridHomeActionResult dynamicOps(List<String> args, String keyword, String client) throws OperationException {
        setupDynamicOps(client);
        return dynamicOps(client, m_dynOpsDestPath, keyword, args);
    }
    
    //invokes dynamicops method from the location specified - on an RHPC client
    public GridHomeActionResult dynamicOps(String client, String mountPath, 
                                           String keyword, List<String> args) throws OperationException {
        OperationException oe = null;
        ClientProxy proxy = null;
        List<String> updatedArgs = new ArrayList<String>();
        Trace.out("Keyword is "+keyword);
        // For the executeRHPHelper keyword only, mountPath is put in front of the caller's args.
        if (keyword.equals("executeRHPHelper")) updatedArgs.add(mountPath);
        updatedArgs.addAll(args);  

        try {
            validateContainer(GHOperationCommonImpl.ContainerType.GHS, "baseOp-dynamicOps-1");
            setParameter(InternalParameter.RHPHELPERJMX_KEYWORD.toString(), keyword);
            if (args != null && !args.isEmpty())
                setParameter(InternalParameter.RHPHELPERJMX_ARGS.toString(), Utils.strArrToString(updatedArgs.toArray(new String[0]), "#_#_#"));
            setParameter(InternalParameter.RHPHELPERJMX_PARENTDIR.toString(), mountPath);
            // The LOAD_CLASS flag is what marks this EXEC_RHPHELPER call as a dynamic ops call. It
            // is removed in finally so that a later executeRHPHelper call on this object does not
            // carry it.
            setParameter(InternalParameter.RHPHELPERJMX_LOAD_CLASS.toString(), "TRUE");
            
            Trace.out("connecting to RHPC %s ...", client);
            proxy = m_ghOpCommonImpl.connectGHC(client);

            String retVal = proxy.invokeAction(ClientProxy.ClientMethod.EXEC_RHPHELPER.toString(), new Object[] {parametersToString(), argumentsToString()}, 
                      new String[]{String.class.getName(), String.class.getName()});

            Trace.out("JMX to RHPC has completed with return value : %s", retVal);
            // Unlike executeRHPHelper, an unsuccessful result is returned as is rather than
            // thrown. The caller must check isSuccess.
            return new GridHomeActionResult(retVal);
        } catch (GridHomeActionException e) {
            Trace.out("attempt to invoke dynamicOps on an RHPC failed with exception : %s. Details : %s",
                      e.getClass().getName(), e.getMessage());
            oe = new OperationException(e);
            return null;
        } finally {
            removeParameter(InternalParameter.RHPHELPERJMX_KEYWORD.toString());
            removeParameter(InternalParameter.RHPHELPERJMX_ARGS.toString());
            removeParameter(InternalParameter.RHPHELPERJMX_PARENTDIR.toString());
            removeParameter(InternalParameter.RHPHELPERJMX_LOAD_CLASS.toString());
            closeClientProxy(proxy, oe);
        }
    }

    // wrapper for allowing an entity to verify if RHPC can be connected
    public void tryConnectRHPC(String client) throws OperationException {
        ClientProxy proxy = null;
        try {
            validateContainer(GHOperationCommonImpl.ContainerType.GHS, "baseOp-dynamicOps-1");
            Trace.out("connecting to RHPC %s ...", client);
            proxy = m_ghOpCommonImpl.connectGHC(client);
            Trace.out("connected to client ...");
        }finally {
            // A failure while closing is traced and ignored. Only validation or connect failures
            // reach the caller.
            try {
                closeClientProxy(proxy, null);
            }catch(OperationException e) {
                Trace.out("Ignored Exception: " + e.getMessage());
            }
        }
    }

    //invokes dynamicops method from the location specified
    String dynamicOps(String parentDir, String keyword, 
                      List<String> args) throws OperationException {
        try {
            GridHomeActionResult.genExceptionOutput("baseOp-dynamicOps2-retval");

            // obtain version specific RHPHelper* class from rhphelper*.jar
            Version currVer = Version.getCurrentVersion();
            // The jar path and the class name both take the major version as suffix. For example,
            // suffix "19" gives parentDir/crs/install/rhpdata/helper/rhphelper19.jar and class
            // oracle.gridhome.impl.operation.dynamicops19.RHPHelper19.
            String suffix = currVer.getMajorVersion();
            String rhphelperjarPath = parentDir +"/crs/install/rhpdata/helper/rhphelper"+ suffix +".jar";
            String className = "oracle.gridhome.impl.operation.dynamicops" + suffix + ".RHPHelper" + suffix;
      
            // A new loader is built on every call, so the dynamic ops classes are defined again
            // from the jar under parentDir each time. The parent is this class's loader, so shared
            // classes such as Trace resolve to the already loaded copies.
            RHPHelperClassLoader clsLoader = new RHPHelperClassLoader(BaseOperationImpl.class.getClassLoader(),
                                                                      rhphelperjarPath);
            Trace.out("loading RHPHelper* class from jar %s ...", rhphelperjarPath);
            Class rhphelperCls = clsLoader.loadClass(className);
            Trace.out("loaded class %s from jar %s", className, rhphelperjarPath);

            // invoke dynamicOps method
            Method dynamicOps = rhphelperCls.getMethod("dynamicOps", new Class[]{String.class, List.class});
            Trace.out("invoking dynamicOps method ...");
            String result = (String)dynamicOps.invoke(rhphelperCls.newInstance(), keyword, args);
            Trace.out("result of dynamicOps : %s", result);

            return result;
        } catch (ClassNotFoundException | NoSuchMethodException |
                 InstantiationException | IllegalAccessException e) {
            Trace.out("attempt to invoke dynamicOps failed with exception : %s. Details : %s",
                      e.getClass().getName(), e.getMessage());
            throw new OperationException(m_msgBndl.getMessage("1069",
                             true, new Object[] {"dynamicOps-RHPC-reflect"}), e);
        } catch (InvocationTargetException e) {
            Trace.out("attempt to invoke dynamicOps failed with InvocationTargetException : %s", e.getCause().getMessage());
            //return exception message to indicate dynamicops failure has occurred
            return GridHomeActionResult.genExceptionOutput(e.getCause().getMessage());
        }
    }

    //copies and executes dynamicops method on the specified node
    String executeDynamicops(String keyword, List<String> args, 
                       String node, String asUser) throws OperationException {
        // isCleanup becomes true only after the directory exists. This keeps finally from deleting
        // a directory this call never created.
        boolean isCleanup = false;
        String parentDir = "";
        try {
            GridHomeActionResult.genExceptionOutput("baseOp-execdynops2-retval");

            Util util = new Util();
            String localnode = util.getLocalHostName();
            Trace.out("local node is %s", localnode);
            String giUser = util.getCRSUser();
            Trace.out("GI user is %s", giUser);

            if (node == null || node.trim().isEmpty()) {
                Trace.out("method will be executed on local node %s", localnode);
                node = localnode;
            }

            // create /tmp/rhphelp<uid> directory on the specified node
            ClusterCmd clusterCmd = new ClusterCmd();
            // The directory name is made from the UID, for example 1001 gives /tmp/rhphelp1001.
            parentDir = "/tmp/rhphelp" + Integer.toString(Trace.getUID());
            // Mode 755 lets the copied files be read by the user the command runs as, who may not
            // be the one that created the directory.
            clusterCmd.createDirWithPermissionsOnNodes(new String[]{node}, parentDir, "755");
            isCleanup = true; //temp dir created

            // copy rhpdata files for the current version to the node
            copyRHPHelperFiles(parentDir, new Version(), Arrays.asList(node));
        
            List<String> nodes = new ArrayList<String>(Arrays.asList(node));
            if (asUser == null || asUser.trim().isEmpty()) {
                Trace.out("method will be executed by GI user");
                asUser = giUser;
            }

            Trace.out("executing %s from %s on node %s as user %s",
                      keyword, parentDir, nodes.toString(), asUser);

            List<String> srvmhelperArgs = new ArrayList<String>();
            srvmhelperArgs.add("-dynamicOps");
            srvmhelperArgs.add(parentDir);
            srvmhelperArgs.add(keyword);
            if (args != null && !args.isEmpty())
                srvmhelperArgs.addAll(args);
            
            // call srvmhelper on the specified nodes
            SuperUserCmd su = new SuperUserCmd();
            Map<String, AdminResult> resultMap =
                "root".equals(asUser) ? 
                    su.submit(nodes, "GH_SRVMHELPER", srvmhelperArgs.toArray(new String[0])) :
                    su.submit(asUser, nodes, "GH_SRVMHELPER", srvmhelperArgs.toArray(new String[0]));
            Trace.out("retrieving result for node %s ...", node);
            AdminResult result = resultMap.get(node);
            int status = result.getStatus();
            String msg = result.getMsg();
            List<String> cmdOutput = result.getOutput();
            Trace.out("srvmhelper command on node %s exited with status : %d \n message : %s \n output %s",
                      node, status, msg, (cmdOutput != null) ? cmdOutput.toString() : "null");
            String[] output = (cmdOutput != null) ? cmdOutput.toArray(new String[0]) : new String[] {msg};
            String outputStr = Utils.strArrToString(output, System.lineSeparator()).trim();

            RHPHelper rhphelper = new RHPHelper();
            // Only the text between <HLP_OUT> and </HLP_OUT> is returned. The rest of the
            // srvmhelper output is dropped.
            outputStr = rhphelper.getValue(outputStr, "<HLP_OUT>", "</HLP_OUT>");

            Trace.out("dynamicops method returned : %s", outputStr);
            return outputStr;
        }  
        catch(ClusterException | NotExistsException | RHPHelperException | UtilException e) {
            Trace.out("attempt to execute dynamicops failed with exception : %s. Details : %s",
                      e.getClass().getName(), e);
            throw new OperationException(e);
        } catch (SoftwareModuleException e) {
            Trace.out("attempt to execute dynamicops failed with SoftwareModuleException : %s", e);
            throw new OperationException(e);
        } finally {
            // A cleanup failure is only traced, so it never replaces the returned value or an
            // exception already in flight.
            if (isCleanup) {
                // perform cleanup
                try {
                    Trace.out("removing %s on %s ...", parentDir, node);
                    String[] cmdArgs = {"deleteDir", node, parentDir};
                    SuperUserCmd su = new SuperUserCmd();
                    // The delete runs as asUser as resolved above, which is the GI user when the
                    // caller gave none.
                    su.submit(asUser, Arrays.asList(node), "GH_SRVMHELPER", cmdArgs);
                    Trace.out("removed temp rhphelper location");
                } catch (AdminHelperException | NotExistsException | UtilException e) {
                    Trace.out("warning: removal of dir %s failed with : %s", e.getClass().getName(), e.getMessage());
                } catch (SoftwareModuleException e) {
                    Trace.out("warning: removal of dir %s failed with : %s", e.getClass().getName(), e.getMessage());
                }
            }
        }
    }

    // loads dynamic ops classes from the rhphelper*.jar at the specified location
    class RHPHelperClassLoader extends ClassLoader {
        private String m_rhphelperjarLoc = null;

        RHPHelperClassLoader(ClassLoader parent, String rhphelperjarLoc) {
            super(parent);
            this.m_rhphelperjarLoc = rhphelperjarLoc;
        }


        // Finds and loads the class with the specified name from rhphelper*jar
        // Overrides ClassLoader.loadClass to look for the class loaded from rhphelper*jar.
        // If the class is not a dynamic ops class, the methods defaults to super.loadClass
        @Override
        public Class loadClass(String name) throws ClassNotFoundException {
            // Any class name containing "dynamic" is read from the jar and defined here, even if
            // the parent loader could supply it. All other names go to the parent. So the
            // RHPHelper class and everything in its dynamicops package come from the jar at
            // m_rhphelperjarLoc.
            if (!name.contains("dynamic")) {           
                return super.loadClass(name);
            }
            try {
                Trace.out("loading class %s ...", name);
                // For example, "a.b.C" becomes "a/b/C.class", read from the URL
                // "jar:file:<jar>!/a/b/C.class".
                String classLoc = name.replaceAll("\\.", "/") + ".class";
                String urlStr = "jar:file:" + this.m_rhphelperjarLoc + "!/" + classLoc;
                Trace.out("class URL : %s", urlStr);
                URL url = new URL(urlStr);
                URLConnection jarConnection = url.openConnection();
                Trace.out("created jar URL connection");
                InputStream input = jarConnection.getInputStream();
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                
                Trace.out("reading rhphelper*jar ...");
                // Bytes are read one at a time until read() returns -1 at end of stream.
                int data = input.read();
                while(data != -1){
                    buffer.write(data);
                    data = input.read();
                }
                input.close();
                Trace.out("finished reading rhphelper*jar");

                byte[] classData = buffer.toByteArray();
                Trace.out("creating class %s ...", name);
                return defineClass(name, classData, 0, classData.length);                
            } catch(MalformedURLException e) {
                Trace.out("attempt to read rhphelper*jar failed with MalformedURLException : %s", e);
                // URL and I/O errors are reported as ClassNotFoundException, which dynamicOps
                // turns into its reflection failure message.
                throw new ClassNotFoundException(e.getMessage());
            } catch(IOException e) {
                Trace.out("attempt to read rhphelper*jar failed with IOException : %s", e);
                throw new ClassNotFoundException(e.getMessage());
            }
        }
    }   

    // creates an RHP boot snapshot and copies the rhphelper files into it
    String createRHPBootSnapshot(String snapName, Integer snapSize, Version version) throws OperationException {
        Trace.out("creating RHP boot snapshot %s ...", snapName);
        // check if rhp boot dir is on ACFS
        String rhpbootdir = getRHPBootArea();
        AsmClusterFileSystem acfs = null;
        String expPath = null;
        try {
             Trace.out("finding ACFS filesystem for RHP boot area %s ...", rhpbootdir);
             acfs = findACFS(rhpbootdir);
             Trace.out("Creating snapshot %s ...", snapName);
             expPath = createSnapShot(acfs, snapName, null, snapSize);
             Trace.out("created snapshot");
             // The helper files go into the rhpboot subdirectory of the snapshot, not its root.
             expPath =  expPath + File.separator+ "rhpboot";
             Trace.out("export path is : %s", expPath);
        }
        catch(AlreadyExistsException e) {
             // snapshot exists, just return path
             try {
                 // A reused snapshot's path is built as mount point, SNAPSHOT_PATH, snapName,
                 // rhpboot. It must match the path a fresh createSnapShot yields plus "rhpboot".
                 expPath = acfs.getMountPoint()+ File.separator + GHConstants.SNAPSHOT_PATH
                                         + File.separator +snapName+ File.separator + "rhpboot";
             } catch (AsmClusterFileSystemException acfse) {
                 Trace.out("failed to find snapshot path due to %s : %s", acfse.getClass().getName(), acfse.getMessage());
                 throw new OperationException(acfse);
             }
        }
        catch (NotExistsException | MaxSnapReachedException e) {
             Trace.out("failed to create snap due to %s : %s", e.getClass().getName(), e.getMessage());
             throw new OperationException(e);
        }

        boolean isSuccess = false;
        try {
            copyRHPHelperFiles(expPath, version);

            isSuccess = true;
        }catch(OperationException e) {
            Trace.out("failed to copy rhphelper*jar due to %s : %s", e.getClass().getName(), e.getMessage());
            throw e;
        }
        finally {
            // The snapshot is deleted whenever copying fails. This also applies when an existing
            // snapshot was reused in the AlreadyExistsException branch.
            if(!isSuccess) {
                deleteRHPBootSnap(snapName);
            }
        }
        return expPath;
    }

    // copies the rhphelper files to the local node
    void copyRHPHelperFiles(String parentDir, Version version) throws OperationException {
        // Copies to the local host only, through the node-list overload.
        try {
            Util util = new Util();
            String localhost = util.getLocalHostName();
            copyRHPHelperFiles(parentDir, version, Arrays.asList(localhost));
        } 
        catch(UtilException e) {
            Trace.out("failed to copy rhphelper*jar due to %s : %s", e.getClass().getName(), e.getMessage());
            throw new OperationException(e);
        }
    }

  /**
   * The string values, not the constant names, are what the TRANSFER_ACTION argument carries.
   */
  public enum TransferAction {
    RACTRANS_SETUP("ractransSetup"),
    RACTRANS_CLEANUP("ractransCleanup"),
    COPY_REMAINING_NODES("mttransRemainingNodes");

    private String m_action;
    TransferAction(String action) {
      this.m_action = action;
    }

    @Override
    public String toString() {
      return m_action;
    }

    /**
     * Matches the action string, not the constant name, ignoring case: "RACTRANSSETUP" matches
     * RACTRANS_SETUP. A null or unknown value throws.
     */
    public static TransferAction getEnumMember(String action) throws EnumConstNotFoundException {
      for (TransferAction embr : TransferAction.values()) {
        if (embr.toString().equalsIgnoreCase(action)) {
          return embr;
        }
      }
      throw new EnumConstNotFoundException(PrCfMsgID.UNEXPECTED_INTERNAL_ERROR, new Object[] {"transActEnum"});
    }
  }

  /**
   * Copies rhphelper*jar and its script to rhpdata/helper under the given directory on the given nodes
   *
   * @param crsHome directory under which crs/install/rhpdata/helper is created
   * @param version RHP helper jar's version
   * @param nodeList nodes to copy to
   * @throws OperationException
   */
  void copyRHPHelperFiles(String crsHome, Version version, List<String> nodeList) throws OperationException {
    try {
      // Jars and the script are read from this host's GI home. crsHome only decides the
      // destination path on each node.
      String giHome = new Util().getCRSHome();
      Trace.out("GI home is : %s", giHome);

      String rhpDataDir = crsHome + "/crs/install/rhpdata";
      String destDir = rhpDataDir + File.separator + "helper";
      List<Pair<String, String>> srcDestPaths = new ArrayList<Pair<String, String>>();
      String rhpJarSrc = null;
      String rhpJarDst = null;

      Trace.out("rhphelper's version : %s", version.toString());
      if (Version.isPre12c(version)) {
        rhpJarSrc = giHome + "/jlib/rhphelper112.jar";
        rhpJarDst = destDir + File.separator + "rhphelper112.jar";
        srcDestPaths.add(new Pair<String, String>(rhpJarSrc, rhpJarDst));
      }
      else if (Version.get12102Version().equals(version)) {
        rhpJarSrc = giHome + "/jlib/rhphelper12102.jar";
        rhpJarDst = destDir + File.separator + "rhphelper12102.jar";
        srcDestPaths.add(new Pair<String, String>(rhpJarSrc, rhpJarDst));
      }
      else if (!Version.isPre122(version) && Version.isPre12202(version)) {
        rhpJarSrc = giHome + "/jlib/rhphelper122.jar";
        rhpJarDst = destDir + File.separator + "rhphelper122.jar";
        srcDestPaths.add(new Pair<String, String>(rhpJarSrc, rhpJarDst));
      }
      else {
        // Copy rhphelper jars of all older versions
        rhpJarSrc = giHome + "/jlib/rhphelper112.jar";
        rhpJarDst = destDir + File.separator + "rhphelper112.jar";
        srcDestPaths.add(new Pair<String, String>(rhpJarSrc, rhpJarDst));

        rhpJarSrc = giHome + "/jlib/rhphelper12102.jar";
        rhpJarDst = destDir + File.separator + "rhphelper12102.jar";
        srcDestPaths.add(new Pair<String, String>(rhpJarSrc, rhpJarDst));

        rhpJarSrc = giHome + "/jlib/rhphelper122.jar";
        rhpJarDst = destDir + File.separator + "rhphelper122.jar";
        srcDestPaths.add(new Pair<String, String>(rhpJarSrc, rhpJarDst));

        // Copy rhphelper jar with specific version
        String suffix = version.getMajorVersion();
        rhpJarSrc = giHome + File.separator + "jlib" + File.separator + "rhphelper" + suffix + ".jar";
        rhpJarDst = destDir + File.separator + "rhphelper" + suffix + ".jar";
        srcDestPaths.add(new Pair<String, String>(rhpJarSrc, rhpJarDst));
      }

      String[] nodes = nodeList.toArray(new String[0]);
      ClusterCmd clusterCmd = new ClusterCmd();
      // The parent rhpdata dir is created before helper, with mode 755. Nodes run in list order,
      // and a failure on one node stops the rest while earlier nodes keep their copies. An empty
      // list copies nothing.
      for (String node : nodes) {
        // create dir if not exists
        if (!clusterCmd.dirExists(node, rhpDataDir)) {
          clusterCmd.createDirWithPermissionsOnNodes(new String[] {node}, rhpDataDir, "755");
          clusterCmd.createDirWithPermissionsOnNodes(new String[] {node}, destDir, "755");
        }
        else if (!clusterCmd.dirExists(node, destDir)) {
          clusterCmd.createDirWithPermissionsOnNodes(new String[] {node}, destDir, "755");
        }
        // copy
        for (Pair<String, String> srcDestpair : srcDestPaths) {
          Trace.out("Copying %s to %s on node %s", srcDestpair.getKey(), srcDestpair.getValue(), node);
          clusterCmd.copyFileToNode(srcDestpair.getKey(), node, srcDestpair.getValue(), true);
        }

        // copy rhphelper script
        String rhpScriptSrc = giHome + File.separator + "srvm" + File.separator + "admin" + File.separator + "rhphelper";
        String rhpScriptDst = destDir + File.separator + "rhphelper";
        Trace.out("Copying %s to %s on node %s", rhpScriptSrc, rhpScriptDst, node);
        clusterCmd.copyFileToNode(rhpScriptSrc, node, rhpScriptDst, true);
      }
    } catch (ClusterException | UtilException e) {
      Trace.out("failed to copy rhphelper*jar due to %s : %s", e.getClass().getName(), e.getMessage());
      throw new OperationException(e);
    }
  }

  /**
   *  TRANSFER DIR operation adapter method. On the RHP server it transfers the directory
   *  to or from the client; on the client it either performs the requested transfer action
   *  or invokes the operation on the RHP server.
   *
   * @param isJMX if this is invoked as a part of JMX or not
   * @return result
   * @throws OperationException
   */
  public String transferDir(boolean isJMX) throws OperationException {

    // Retrieve options and arguments
    Trace.out("retrieving arguments ...");
    String srcDir = getArgValue(GridHomeOption.SOURCE_DIR.toString());
    String dstDir = getArgValue(GridHomeOption.DEST_DIR.toString());
    String parentDir = getArgValue(GridHomeOption.PARENT_DIR.toString());
    // Any value for ORACLEHOME, including an empty one, sets isHome.
    boolean isHome = (getArgValue(GridHomeOption.ORACLEHOME.toString()) != null) ? true : false;
    String dstNode = getArgValue(GridHomeOption.NODE.toString());  // destination node

    // execute client actions
    if (!isJMX) {
      Trace.out("authenticating user ...");
      gateOperation();
    }

    // running on the RHP server
    if (isGHS()) {

      // CLI calls name the client by the CLIENT option; JMX calls use the CLUSTERNAME parameter.
      String client = !isJMX ? getArgValue(GridHomeOption.CLIENT.toString())
                             : getParamValue(InternalParameter.CLUSTERNAME.toString());

      // retrieve siteinfo metadata for this site
      Trace.out("retrieving metadata of cluster : %s ...", client);
      Version clientVersion = null;
      String  dstOwner = null;
      String  rhpcHost = null;
      try {
        SiteFactory sFact = SiteFactory.getInstance(m_repository);
        Site site = sFact.fetchSite(client);
        clientVersion = site.getClusterVersion();
        Trace.out("client version : %s", clientVersion.toString());
        dstOwner = site.getCRSUser();
        Trace.out("client CRS user : %s", dstOwner);
        rhpcHost = site.getHostName();
        Trace.out("client host : %s", rhpcHost);
      } catch(RepositoryException | EntityNotExistsException | SiteException e) {
        Trace.out("failed to retrieve site metadata due to %s : %s", e.getClass().getName(), e.getMessage());
        String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.FETCH_REPO_INFO_FAILED, true);
        throw new OperationException(errorMsg, e);
      }

      String isDirectCopy = getParamValue(InternalParameter.IS_DIRECT_TRANSFER.toString());
      // SKIPCOPY is checked only after site metadata is fetched, so an unknown client still fails
      // even when copy is skipped.
      boolean isSkipcopy  = getArgValue(GridHomeOption.SKIPCOPY.toString()) != null;

      if (isSkipcopy) {
        Trace.out("Skip remote transfer");
        return GridHomeActionResult.genSuccessOutput(new String[0]);
      }

      // Only the exact, case-sensitive string "TRUE" enables direct transfer; "true" does not.
      boolean isDirectTransfer = ((isDirectCopy != null) && "TRUE".equals(isDirectCopy)) ? true : false;
      if (isDirectTransfer) {
        Trace.out("transferring dir from RHPS to RHPC directly through ractrans ...");
        String owner = getParamValue(InternalParameter.COPY_AS_USER.toString());

        // the direction of the transfer is not known; the server action is performed
        client  = getArgValue(GridHomeOption.CLIENT.toString());
        if (client == null) {
          client = getParamValue(InternalParameter.CLUSTERNAME.toString());
        }
        // PATH is the fallback destination when DEST_DIR is absent.
        if (dstDir == null) {
          dstDir = getArgValue(GridHomeOption.PATH.toString());
        }
        // get nodes
        String nodes = getParamValue(InternalParameter.COPY_TO_NODES.toString());
        Trace.out("nodes : " + nodes);
        String exclList = getParamValue(InternalParameter.EXCL_LIST_FILE.toString());
        String inclList = getParamValue(InternalParameter.INCL_LIST_FILE.toString());
        String[] nodesArr = null;
        Trace.out("Performing server action and invoking client side actions");
        if (srcDir != null && dstDir != null) {
          try {
            // 2-way transfer
            String portRange = m_ghs.getTransferPortRange();
            int[] ports = getPortsInRange(portRange);
            if (portRange != null) {
              Trace.out("Transfer port range: " + portRange);
            } else {
              Trace.out("Transfer port range: not specified");
            }
            if (nodes != null) {
              // single file/directory tranfer to a single node
              Trace.out("nodes not null");
              // COPY_TO_NODES is comma-separated and must name exactly one node. "n1" is accepted;
              // "n1,n2" is rejected.
              nodesArr = nodes.split(",");
              if (nodesArr.length != 1) {
                throw new OperationException(m_msgBndl.getMessage("1069", true,
                                                                  new Object[]{"transferDir-unsupported"}));
              }
              Trace.out("Transferring data from src %s to node %s path %s", srcDir, nodesArr[0], dstDir);
              rhpTransferDirStructureToNodeInternal(client, nodesArr[0], srcDir, inclList, true, exclList, true, null, dstDir, owner, ports);
            }
            else {
              // single file/directory tranfer to all nodes
              rhpTransferDirStructureToNodesInternal(client, srcDir, inclList, true, exclList, true, null, dstDir, owner, ports);
            }
          }
          catch(GridHomeServerException | TransferException e) {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.TRANSFER_FAILED, true);
            throw new OperationException(errorMsg, e);
          }
        }
        else {
          Trace.out("TRANSFER DIR invoked without setting source or dest dir");
          String err = (srcDir == null) ? "baseOp-TransferDir-srcdir-null" : "baseOp-TransferDir-dstdir-null";
          throw new OperationException(m_msgBndl.getMessage("1069", true, new Object[]{err}));
        }
        return GridHomeActionResult.genSuccessOutput(new String[0]);
      }
      else {
        parentDir = (parentDir != null) ? parentDir : "NOT_SPECIFIED";
        boolean isCleanup = false;
        boolean isRHPBootSnapExists = false;
        String snapName = null;
        // The value falls in 0..9998. The mount path is getTempLocation() followed by "rhpboot"
        // and the number, e.g. "rhpboot4711".
        int randomNum = (int) (Math.random() * 9999);
        String mntPath = getTempLocation() + "rhpboot" + randomNum;
        try {
          // The timestamp has second resolution (yyyyMMddHHmmss), so two transfers started in the
          // same second get the same snapshot name.
          snapName = "transferDirRHPBoot" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());

          Trace.out("creating RHP boot snapshot ...");
          String expPath = createRHPBootSnapshot(snapName, 1, clientVersion);
          Trace.out("created RHP boot snapshot");
          // Set only after the snapshot exists, so the finally block never deletes a snapshot that
          // was not created.
          isRHPBootSnapExists = true;

          // create dir for users data in the RHP boot location
          String userDataDir = expPath + "/crs/install/rhpdata" + File.separator + "userdata";
          String localHost = new Util().getLocalHostName();
          ClusterCmd clusterCmd = new ClusterCmd();
          if (!clusterCmd.dirExists(localHost, userDataDir)) {
            Trace.out("creating userdata dir in RHP boot snapshot ...");
            clusterCmd.createDirWithPermissionsOnNodes(new String[] {localHost}, userDataDir, "754");
            Trace.out("created userdata dir in RHP boot snapshot");
          }

          // Get RHPC user's uid
          Trace.out("getting RHPC user's info ...");
          if (Version.isPre12202(clientVersion)) {
            // these options/arguments are not passed to an older client
            removeArgument(GridHomeOption.SOURCE_DIR.toString());
            removeArgument(GridHomeOption.DEST_DIR.toString());
            removeArgument(GridHomeOption.PARENT_DIR.toString());
          }
          // parametersToString and argumentsToString capture the current state, so any
          // removeArgument calls must come before this line to take effect.
          IDInfo rhpcUserInfo = new IDInfoOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(), argumentsToString()).getIDInfo(dstOwner, client);
          int id = rhpcUserInfo.getUserIDInfo().getID();
          Trace.out("retrieved RHPC user id : %d", id);

          if (!isJMX) {
            // Copy src files to userdata dir
            Trace.out("copying source dir contents into userdata dir in RHP boot snapshot ...");
            new RHPHelper().transfer(Arrays.asList(srcDir, localHost, userDataDir, parentDir, "NOT_SPECIFIED", Boolean.toString(isHome)));
            Trace.out("finished copying source dir contents into userdata dir in RHP boot snapshot");

            // no need of src, dst and parent args in dynamicops JMX.
            removeArgument(GridHomeOption.SOURCE_DIR.toString());
            removeArgument(GridHomeOption.DEST_DIR.toString());
            removeArgument(GridHomeOption.PARENT_DIR.toString());

            // Chown export path to rhpc user
            Trace.out("chowning export path %s to %d", expPath, id);
            // The export path is chowned to RHPC's numeric uid so the client user can read the
            // mounted snapshot.
            chownDir(expPath, Integer.toString(id));
            Trace.out("chowned export path");

            // Export and Mount RHP boot location on client.
            exportAndMount(client, mntPath, null, null, null, expPath, snapName, false, null);
            // Set only after exportAndMount returns. If the mount fails, the finally block skips
            // unexport and only deletes the snapshot.
            isCleanup = true;
            // Prepare arguments
            srcDir = mntPath + File.separator + "/crs/install/rhpdata/userdata";
            // The argument order matters: source, node or NOT_SPECIFIED, dest, NOT_SPECIFIED,
            // parentDir, isHome. Copies into userdata (lines 317 and 355) put parentDir fourth and
            // NOT_SPECIFIED fifth. Copies out to a destination (here and line 369) swap those two
            // positions.
            List<String> args = Arrays.asList(srcDir, (dstNode != null) ? dstNode : "NOT_SPECIFIED", dstDir, "NOT_SPECIFIED", parentDir, Boolean.toString(isHome));
            Trace.out("invoking dynamicops JMX to copy dir on client %s ...", client);
            GridHomeActionResult result = dynamicOps(client, mntPath, "transfer", args);
            Trace.out("transfer result : %s", result.toString());
            return result.toString();
          }
          else {
            // JMX from RHPC: the source dir is on RHPC. The boot location is exported rw to RHPC,
            // RHPC copies the source contents into the mounted userdata dir, and RHPS then
            // copies the userdata dir contents to the dest dir.

            // Chown export path to rhpc user
            Trace.out("chowning export path %s to %d", expPath, id);
            chownDir(expPath, Integer.toString(id));
            Trace.out("chowned export path");

            // Export and Mount RHP boot location on client.
            exportAndMount(client, mntPath, null, null, null, expPath, snapName, true, null);
            isCleanup = true;
            // Prepare arguments
            List<String> args = Arrays.asList(srcDir, rhpcHost, mntPath + File.separator + "/crs/install/rhpdata/userdata", parentDir, "NOT_SPECIFIED", Boolean.toString(isHome));
            Trace.out("invoking dynamicops JMX to copy src dir to mnt path on client %s ...", client);
            GridHomeActionResult result = dynamicOps(client, mntPath, "transfer", args);
            Trace.out("result of JMX to RHPC : %s", result.toString());
            // On failure the client's result is returned as is. The export is not chowned back,
            // but the finally block still unmounts it and deletes the snapshot.
            if (!result.isSuccess()) {
              return result.toString();
            }

            // Chown export path back to GI user
            Trace.out("chowning export path %s to RHPS's GI user ...");
            // Ownership goes back to the GI user before RHPHelper reads userdata on this host,
            // reversing the chown at line 348.
            chownDir2GIUser(expPath);
            Trace.out("chowned export path");

            Trace.out("copying userdata dir's contents to dest dir ...");
            new RHPHelper().transfer(Arrays.asList(userDataDir, (dstNode != null) ? dstNode : "NOT_SPECIFIED", dstDir, "NOT_SPECIFIED", parentDir, Boolean.toString(isHome)));
            Trace.out("finished copying userdata dir's contents to dest dir");
            return GridHomeActionResult.genSuccessOutput(new String[0]);
          }
        } catch (ClusterException | CompositeOperationException | RHPHelperException |
                 UtilException | OperationException e) {
          Trace.out("failed to transfer dir due to %s : %s", e.getClass().getName(), e.getMessage());
          String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.TRANSFER_FAILED, true);
          throw new OperationException(errorMsg, e);
        } finally {
          if (isCleanup) {
            // Unexport and unmount run before the snapshot is deleted. This happens on every exit
            // path, including the early return of a failed result at line 360.
            unexportAndUnmount(client, mntPath, snapName);
          }
          if (isRHPBootSnapExists) {
            deleteRHPBootSnap(snapName);
          }
        }
      }
    }

    // retrieve transfer action from arguments
    String transferAction = getArgValue(GridHomeOption.TRANSFER_ACTION.toString());

    // This point is reached only off the RHP server, because every path in the server branch above
    // returns or throws.
    String isDirectCopy = getParamValue(InternalParameter.IS_DIRECT_TRANSFER.toString());
    boolean isDirectTransfer = ((isDirectCopy != null) && "TRUE".equals(isDirectCopy)) ? true : false;
    String isCluster = getParamValue(InternalParameter.IS_CLUSTER_COPY.toString());
    boolean isClusterCopy = ((isCluster != null) && isCluster.equals("TRUE")) ? true : false;
    // For a direct cluster copy, a multi-node list such as "n1,n2" is dropped to null, while a
    // single node is kept.
    if (isClusterCopy && isDirectTransfer && (dstNode != null && dstNode.contains(","))) {
      Trace.out("Overriding dstNode " + dstNode + " for cluster copy");
      dstNode = null;
    }
    // If TRANSFER_ACTION is present, the action runs on this client. If it is absent, the whole
    // operation is forwarded to RHPS.
    if (transferAction != null) {
      // do direct copy through ractrans
      Trace.out("transferring dir from RHPS to RHPC directly through ractrans ...");
      try {
        TransferAction enumMember = TransferAction.getEnumMember(transferAction);
        String retval = null;

        switch (enumMember) {
          case RACTRANS_SETUP:
          {
            Trace.out("starting ractrans on RHPC ...");
            String user = getArgValue(GridHomeOption.USER.toString());
            // Arg to transfer ports to use.
            int[] ports = null;
            String portsArg = getArgValue(GridHomeOption.TRANSFER_PORTS.toString());
            // TRANSFER_PORTS is trimmed only at the ends: "8900,8901" gives {8900, 8901}. A value
            // like " 8901" or any non-number raises NumberFormatException, which the catch below
            // does not convert. Absent or blank leaves ports null.
            if (portsArg != null && !portsArg.trim().isEmpty()) {
              String[] portVals = portsArg.trim().split(",");
              ports = new int[portVals.length];
              for (int i = 0; i < portVals.length; i++) {
                ports[i] = Integer.valueOf(portVals[i]);
              }
            }
            // parentDir is the common sub directory attached to the copy location
            // on each destination node.
            retval = startRactrans(dstNode, parentDir, srcDir, dstDir, user, ports);
            break;
          }
          case RACTRANS_CLEANUP:
            Trace.out("cleaning ractrans on RHPC ...");
            cleanRactrans(dstNode, parentDir);
            retval = GridHomeActionResult.genSuccessOutput(new String[0]);
            break;
          case COPY_REMAINING_NODES:
          {
            // In this action NODE is read as the source node. The dstNode override above does not
            // apply here.
            String srcNode = getArgValue(GridHomeOption.NODE.toString());
            String user = getArgValue(GridHomeOption.USER.toString());
            Trace.out("copying dir %s from node %s to remaining nodes in RHPC ...", srcDir, srcNode);
            // Run copy on the srcNode to rest of the nodes in cluster
            Transfer.copyToRemainingNodes(srcNode, srcDir, user);
            retval = GridHomeActionResult.genSuccessOutput(new String[0]);
            break;
          }
          // No current member reaches this branch, since getEnumMember throws for unknown strings.
          // It only catches members added later without a case.
          default:
            throw new OperationException(m_msgBndl.getMessage("1069", true, new Object[] {"BaseOp-transDir-1"}));
        }

        return retval;

      } catch(EnumConstNotFoundException | TransferException e) {
        Trace.out("failed to transfer dir due to %s : %s", e.getClass().getName(), e.getMessage());
        String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.TRANSFER_FAILED, true);
        throw new OperationException(errorMsg, e);
      }
    }
    else {
      // connect to gridhomeserver and invoke transfer dir
      Trace.out("connecting to RHPS ...");
      String retVal = invokeRHPS(ServerProxy.ServerMethod.TRANSFER_DIR);
      GridHomeActionResult result = null;
      try {
        // Reparsing the RHPS reply turns a malformed result into an OperationException.
        result = new GridHomeActionResult(retVal);
      } catch(GridHomeActionException e) {
        Trace.out("JMX to RHPS to transfer dir failed with GridHomeActionException : %s", e);
        throw new OperationException(e);
      }
      Trace.out("result : %s", result.toString());
      return result.toString();
    }
  }

    
    /**
     * Transfers a client directory.
     * 
     * On RHPC, a direct transfer copies the source dir to the requested node,
     * or to all nodes, through ractrans. On RHPS, TRANSFER_ACTION selects
     * ractrans setup or cleanup on the local host; without it the request is
     * forwarded to the named RHPC.
     */
    public String transferClientDir(boolean isJMX) throws OperationException {
        Trace.out("retrieving arguments isJMX ..." + isJMX);

        String srcDir = getArgValue(GridHomeOption.SOURCE_DIR.toString());
        String dstDir = getArgValue(GridHomeOption.DEST_DIR.toString());
        String parentDir = getArgValue(GridHomeOption.PARENT_DIR.toString());
        boolean isHome = getArgValue(GridHomeOption.ORACLEHOME.toString()) != null;
        String dstNode = getArgValue(GridHomeOption.NODE.toString());
        String client = getArgValue(GridHomeOption.CLIENT.toString());

        // The flag is set before any branch runs, so it is present on every path, including the
        // one forwarded to the RHPC.
        setArgument(GridHomeOption.TRANSFER_CLIENT_DIR.toString(), "TRUE");

        // JMX entry points skip gateOperation; only direct calls authenticate here.
        if (isJMX == false) {
            Trace.out("authenticating user ...");
            gateOperation();
        }

        if (isGHC()) {
            String isDirectCopy = getParamValue(InternalParameter.IS_DIRECT_TRANSFER.toString());
            // Only the exact, case-sensitive string "TRUE" enables direct transfer; null or any
            // other value means false.
            boolean isDirectTransfer = (isDirectCopy != null) && "TRUE".equals(isDirectCopy) ? true : false;
            if (isDirectTransfer) {
                Trace.out("transferring dir from RHPC to RHPS directly through ractrans ...");
                if (dstDir == null) {
                    // PATH serves as the destination when DEST_DIR is absent.
                    dstDir = getArgValue(GridHomeOption.PATH.toString());
                }
                String owner = getParamValue(InternalParameter.COPY_AS_USER.toString());
                String nodes = getParamValue(InternalParameter.COPY_TO_NODES.toString());
                String exclList = getParamValue(InternalParameter.EXCL_LIST_FILE.toString());
                String inclList = getParamValue(InternalParameter.INCL_LIST_FILE.toString());
                String[] nodesArr = null;

                Trace.out("Performing server action and invoking client side actions");
                if (srcDir != null && dstDir != null) {
                    try {
                        // A null node list copies to all nodes. A list is accepted only when it
                        // names exactly one node, so "n1,n2" is rejected with message 1069.
                        if (nodes != null) {
                            nodesArr = nodes.split(",");
                            if (nodesArr.length == 1) {
                                Trace.out("Transferring data from src %s to node %s path %s", srcDir, nodesArr[0], dstDir);
                                rhpTransferDirStructureToNodeRHPC(null, nodesArr[0], srcDir, inclList, true, exclList, true, null,
                                        dstDir, owner);
                            } else {
                                throw new OperationException(m_msgBndl.getMessage("1069", true,
                                        new Object[] { "transferClientDir-unsupported" }));
                            }
                        } else {
                            rhpTransferDirStructureToNodesRHPC(null, srcDir, inclList, true, exclList, true, null, dstDir,
                                    owner);
                        }
                    } catch (TransferException e) {
                        Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
                        final String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt)
                                .getMessage(PrGtMsgID.TRANSFER_FAILED, true);
                        throw new OperationException(errorMsg, e);
                    }
                       return GridHomeActionResult.genSuccessOutput(new String[0]);
                } else {
                    Trace.out("transfer Client Dir invoked without setting source or dest dir");
                    String err = (srcDir == null ? "baseOp-TransferDir-srcdir-null" : "baseOp-transferClientDir-dstdir-null");
                    throw new OperationException(m_msgBndl.getMessage("1069", true,
                            new Object[] { err }));
                }
            }
             // On RHPC without direct transfer, nothing is copied and an empty success result is
             // returned.
             return GridHomeActionResult.genSuccessOutput(new String[0]);
        }

        // RHPS code.
        String transferAction = getArgValue(GridHomeOption.TRANSFER_ACTION.toString());
        
        String isDirectCopy = getParamValue(InternalParameter.IS_DIRECT_TRANSFER.toString());
        boolean isDirectTransfer = (isDirectCopy != null) && "TRUE".equals(isDirectCopy) ? true : false;

        String isCluster = getParamValue(InternalParameter.IS_CLUSTER_COPY.toString());
        boolean isClusterCopy = (isCluster != null) && isCluster.equals("TRUE") ? true : false;
        
        // For a direct cluster copy, a comma-separated node list is not used as a single
        // destination node.
        if (isClusterCopy && isDirectTransfer && dstNode != null && dstNode.contains(",")) {
            Trace.out("Overriding dstNode " + dstNode + " for cluster copy");
            dstNode = null;
        }
                
        // With TRANSFER_ACTION set, RHPS performs ractrans setup or cleanup itself. Without it,
        // the whole request is forwarded to the RHPC named by CLIENT.
        if (transferAction != null) {
            Trace.out("transferring dir from RHPC to RHPS directly through ractrans ...");
            try {
                // Setup and cleanup always target the local host; any NODE argument is replaced
                // here.
                dstNode = new Util().getLocalHostName();
                TransferAction enumMember = TransferAction.getEnumMember(transferAction);
                String retval = null;

                switch (enumMember) {
                    case RACTRANS_SETUP:
                        Trace.out("starting ractrans on RHPS...");

                        Trace.out("retrieving metadata of cluster : %s ...", client);

                        String dstOwner = null;
                        try {
                            Util util = new Util();
                            // Files received on RHPS are owned by the local CRS user. Failure to
                            // read that user is reported as TRANSFER_FAILED.
                            dstOwner = util.getCRSUser();
                            Trace.out("RHPS CRS user : %s", dstOwner);
                        } catch (UtilException e) {
                            Trace.out("failed to retrieve RHPS crs user due to %s : %s", e.getClass().getName(), e.getMessage());
                            final String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt)
                                    .getMessage(PrGtMsgID.TRANSFER_FAILED, true);
                            throw new OperationException(errorMsg, e);
                        }

                        int[] ports = null;
                        // Ractrans is given the ports from the server's configured transfer port
                        // range.
                        String portRange = m_ghs.getTransferPortRange();
                        Trace.out(" port range is :: " + portRange);
                        ports = getPortsInRange(portRange);
                        Trace.out("Transfer port " + Arrays.toString(ports));

                        Trace.out("dstNode %s , parentDir %s, srcDir %s, dstDir %S, user %s, ports %s", dstNode, parentDir, srcDir, dstDir,
                                dstOwner, ports);

                        retval = startRactrans(dstNode, parentDir, srcDir, dstDir, dstOwner, ports);
                        break;
                    case RACTRANS_CLEANUP:
                        Trace.out("cleaning ractrans on RHPS ...");
                        cleanRactrans(dstNode, parentDir);
                        retval = GridHomeActionResult.genSuccessOutput(new String[0]);

                        break;
                    default:
                        throw new OperationException(m_msgBndl.getMessage("1069", true, new Object[] {
                                "BaseOp-transferClientDir-1" }));
                }
                return retval;
            } catch (EnumConstNotFoundException | TransferException | UtilException | GridHomeServerException e) {
                Trace.out("failed to transfer dir due to %s : %s", e.getClass().getName(), e.getMessage());
                final String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt)
                        .getMessage(PrGtMsgID.TRANSFER_FAILED, true);
                throw new OperationException(errorMsg, e);
            }
        } else {

            Trace.out("connecting to RHPC ...");
            String retVal = invokeRHPC(client, ClientProxy.ClientMethod.TRANSFER_CLIENT_DIR);
            GridHomeActionResult result = null;
            try {
                // The RHPC reply is parsed only to check that it is a valid result. An unparseable
                // reply becomes TRANSFER_FAILED.
                result = new GridHomeActionResult(retVal);
            } catch (GridHomeActionException e) {
                Trace.out("JMX to RHPS to transfer dir failed with GridHomeActionException : %s", new Object[] { e });
                final String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt)
                        .getMessage(PrGtMsgID.TRANSFER_FAILED, true);
                throw new OperationException(errorMsg, e);
            }
            Trace.out("result : %s", result.toString());
            return result.toString();
        }
    }

    public String executeCommand() throws OperationException {
        Trace.out("retrieving arguments ...");

        String cmd = getArgValue(GridHomeOption.COMMAND.toString());
        // Only the command "mgmtca" may be executed; anything else is rejected before any other
        // work is done.
        if (!"mgmtca".equals(cmd)) {
            throw new OperationException(m_msgBndl.getMessage("1069", true, new Object[] { "BaseOp-execmd-1" }));
        }

        String cmdArgs = getArgValue(GridHomeOption.COMMAND_ARGS.toString());
        String node = getArgValue(GridHomeOption.NODE.toString());

        String client = getArgValue(GridHomeOption.CLIENT.toString());

        // A null or blank CLIENT runs the command on the local cluster, without gateOperation.
        if (client == null || client.trim().isEmpty()) {
            Trace.out("executing command %s on local cluster ...", cmd);

            // The argument list is the command, then the node or "NOT_SPECIFIED", then the raw
            // COMMAND_ARGS if present. For example, a null node with args "-x" gives [mgmtca,
            // NOT_SPECIFIED, -x].
            List<String> args = new ArrayList<String>(Arrays.asList(cmd));
            args.add(node != null ? node : "NOT_SPECIFIED");
            if (cmdArgs != null) {
                args.add(cmdArgs);
            }
            try {
                String result = new RHPHelper().executeCommand(args);
                Trace.out("result : %s", result);
                return result;
            } catch (CompositeOperationException | RHPHelperException e) {
                Trace.out("failed to exec cmd to %s : %s", e.getClass().getName(), e.getMessage());
                throw new OperationException(e);
            }
        }

        Trace.out("authenticating user ...");
        gateOperation();

        Trace.out("executing command %s on cluster %s ...", cmd, client);
        Version clientVersion = null;
        boolean isPre12202RHPC = false;
        String owner = null;
        String destPath = null;
        // On RHPS, the client's version picks the delivery path below, and its CRS user owns the
        // transferred snapshot.
        if (isGHS()) {
            // on RHPS, read the client cluster's version and CRS user from its site metadata
            try {
                SiteFactory sFact = SiteFactory.getInstance(m_repository);
                Site site = sFact.fetchSite(client);
                clientVersion = site.getClusterVersion();
                Trace.out("client version : %s", clientVersion.toString());
                isPre12202RHPC = Version.isPre12202(clientVersion);
                owner = site.getCRSUser();
            } catch (RepositoryException | EntityNotExistsException | SiteException e) {
                Trace.out("failed to retrieve site metadata due to %s : %s", e.getClass().getName(), e.getMessage());
                throw new OperationException(e);
            }
        }

        if (isGHC()) {
            Trace.out("connecting to RHPS ...");
            // CLIENT is removed before forwarding. In this method, a request without a client runs
            // the command on the local cluster of whichever side receives it.
            removeArgument(GridHomeOption.CLIENT.toString());
            String retVal = invokeRHPS(ServerProxy.ServerMethod.RUN_COMMAND);
            GridHomeActionResult result = null;
            try {
                result = new GridHomeActionResult(retVal);
            } catch (GridHomeActionException e) {
                Trace.out("JMX to RHPS to execute command failed with GridHomeActionException : %s", new Object[] { e });
                throw new OperationException(e);
            }
            Trace.out("result : %s", result.toString());
            return result.toString();
        } else if (!isPre12202RHPC) {
            Trace.out("invoking RUN_COMMAND JMX for 12.2.0.2+ client %s ...", client);
            removeArgument(GridHomeOption.CLIENT.toString());
            String retVal = invokeRHPC(client, ClientProxy.ClientMethod.RUN_COMMAND);
            GridHomeActionResult result = null;
            try {
                result = new GridHomeActionResult(retVal);
            } catch (GridHomeActionException e) {
                Trace.out("JMX to RHPC to execute command failed with GridHomeActionException : %s", new Object[] { e });
                throw new OperationException(e);
            }
            Trace.out("result : %s", result.toString());
            return result.toString();
        }

        Trace.out("invoking dynamicops JMX for pre-12.2.0.2 client %s ...", client);

        // Command and arguments travel in the args list passed to dynamicOps, so they are removed
        // from the forwarded arguments.
        removeArgument(GridHomeOption.COMMAND.toString());
        removeArgument(GridHomeOption.COMMAND_ARGS.toString());

        boolean isRHPBootSnapExists = false;
        String snapName = null;
        
        try {
            // snap name for rhp boot
            snapName = "execCmdRHPBoot" + new SimpleDateFormat("yyyyMMddHHmmss")
                    .format(new Date());
            
            // get dir size for rhpboot dir
            Integer snapSize = getImageSizeToBeCreated(m_serverCommon.getDirSize(getRHPBootArea()), BaseImageType.SOFTWARE);
            
            // The snapshot copies the RHP boot area and is sized from that area's current disk
            // usage.
            Trace.out("creating RHP boot snapshot ...");
            String expPath = createRHPBootSnapshot(snapName, snapSize, clientVersion);
            Trace.out("created RHP boot snapshot");
            // The flag is set only after creation succeeds, so the finally block deletes only a
            // snapshot that exists. It does so on success as well as on failure.
            isRHPBootSnapExists = true;
            
            // No separator is inserted, so this path depends on getTempLocation ending in one.
            destPath = (getTempLocation() + "rhpboot");
            transferSnapShot(client, destPath, null, expPath, owner);
            
            List<String> args = new ArrayList<String>(Arrays.asList(cmd));
            args.add(node != null ? node : "NOT_SPECIFIED");
            if (cmdArgs != null) {
                args.add(cmdArgs);
            }
            GridHomeActionResult result = dynamicOps(client, destPath, "executeCommand", args);
            
            Trace.out("result : %s", result.toString());
            return result.toString();
        } catch (InvalidPathException | ResultValuesUnavailableException | VerificationException | UtilException
                | OperationException e) {
            Trace.out("failed to execute command due to %s : %s", e.getClass().getName(), e.getMessage());
            throw new OperationException(e);
        } finally {
            if (isRHPBootSnapExists) {
                deleteRHPBootSnap(snapName);
            }
        }
    }

    /**
     * Same as the four-argument overload, without size information.
     */
    HomeInfoOperationImpl getHomeInfo(String home, String node, RemoteUserInfo uInfo) throws OperationException {
        return getHomeInfo(home, node, uInfo, false);
    }

    HomeInfoOperationImpl getHomeInfo(String home, String node, RemoteUserInfo uInfo, boolean includeSizeInfo) throws OperationException {
        // Receives the current parameters and arguments in serialized form.
        return new HomeInfoOperationImpl(home, node, uInfo, m_ghOpCommonImpl, m_msgBndl, parametersToString(),
                argumentsToString(), includeSizeInfo);
    }

    /**
     * Execute /usr/bin/du command remotely on a node.
     * 
     * du -sk <home>.
     */
    int getHomeSize(String home, String node, RemoteUserInfo uInfo) throws OperationException {
        try {
            int homeSize = 0;
            Trace.out("retrieving source home size ...");
            // Runs "du -s -k <home>" on the node; the result is the total size in KiB.
            String cmd = "/usr/bin/du";

            final String blockSizeArg = "-k"; // get answer in 1K blocks
            String[] duArgs = { "-s", blockSizeArg, home };
            String[] env = new String[0];
            RemoteArgs remArgs = new RemoteArgs(uInfo);
            RemoteFactory rf = RemoteFactory.getInstance();

            Map<String, CommandResult> resultMap = rf.getExecCommandNoUserEq(remArgs).runCmd(cmd, duArgs, env, new String[] { node },
                    900);
            String[] resultStr = resultMap.get(node).getResultString();

            // Exactly one output line is expected; no output or several lines are rejected with
            // 1069.
            if (resultStr == null || resultStr.length != 1) {
                throw new OperationException(m_msgBndl.getMessage("1069", true,
                        new Object[] { "BaseOp-getHomeSize" }));
            }
            Trace.out("result is %s", resultStr[0]);
            // du prints the size, whitespace, then the path. For example, "1048576\t/u01/home"
            // gives 1048576 KiB, which is 1 GiB.
            String sizeStr = resultStr[0].trim().split("\\s+")[0];
            // The size must fit in an int, so homes are limited to about 2 TiB. A non-numeric
            // first token throws NumberFormatException, which is not among the caught types.
            homeSize = Integer.valueOf(sizeStr.trim());
            Trace.out("home's size is %d", homeSize);
            return homeSize;
        } catch (InvalidArgsException | ExecException | CompositeOperationException e) {
            Trace.out("%s while retrieving source home size: %s", e.getClass().getSimpleName(), e.getMessage());
            throw new OperationException(e);
        }

    }

    HomeInfoOperationImpl getHomeInfo(String home) throws OperationException {
        return new HomeInfoOperationImpl(home, m_ghOpCommonImpl, m_msgBndl, parametersToString(), argumentsToString());
    }

    HomeInfoOperationImpl getHomeInfo(String home, String client) throws OperationException {
        return new HomeInfoOperationImpl(home, client, m_ghOpCommonImpl, m_msgBndl, parametersToString(), argumentsToString());
    }
    
    ClusterInfoOperationImpl getClusterInfo() throws OperationException {
        return new ClusterInfoOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(), argumentsToString());
    }

    ClusterInfoOperationImpl getClusterInfo(String targetNode, RemoteUserInfo uInfo) throws OperationException {
        return new ClusterInfoOperationImpl(targetNode, uInfo, m_ghOpCommonImpl, m_msgBndl, parametersToString(),
                argumentsToString());
    }

    ClusterInfoOperationImpl getClusterInfo(String targetNode, String rhpBootMnt, RemoteUserInfo uInfo) throws OperationException {
        return new ClusterInfoOperationImpl(targetNode, rhpBootMnt, uInfo, m_ghOpCommonImpl, m_msgBndl, parametersToString(),
                argumentsToString());
    }

    public ClusterInfoOperationImpl getClusterInfo(String rhpcName) throws OperationException {
        return new ClusterInfoOperationImpl(rhpcName, m_ghOpCommonImpl, m_msgBndl, parametersToString(), argumentsToString());
    }

    public ClusterInfoOperationImpl getClusterInfo(String rhpcName, boolean isExtendedInfo) throws OperationException {
        return new ClusterInfoOperationImpl(rhpcName, m_ghOpCommonImpl, m_msgBndl, parametersToString(), argumentsToString(),
                isExtendedInfo);
    }
    
    DBInfoOperationImpl getDatabaseInfo(String dbName) throws OperationException {
        return new DBInfoOperationImpl(dbName, m_ghOpCommonImpl, m_msgBndl, parametersToString(), argumentsToString());
    }
    
    DBInfoOperationImpl getDatabaseInfo(String dbName, String targetNode, String rhpBootMnt, RemoteUserInfo uInfo, String asUser) throws OperationException {
        return new DBInfoOperationImpl(dbName, targetNode, rhpBootMnt, uInfo, asUser, m_ghOpCommonImpl, m_msgBndl, parametersToString(), argumentsToString());
    }
    
    DBInfoOperationImpl getDatabaseInfo(String dbName, String targetNode, RemoteUserInfo uInfo, String asUser) throws OperationException {
        return new DBInfoOperationImpl(dbName, targetNode, uInfo, asUser, m_ghOpCommonImpl, m_msgBndl, parametersToString(), argumentsToString());
    }
    
    IDInfo getUserIDInfo(String user, String node, RemoteUserInfo uInfo) throws OperationException {
        return new IDInfoOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(), argumentsToString()).getIDInfo(user, node, uInfo);
    }
    
    /**
     * chown to CRS owner and its primary group in path. Query is made on current host.
     */
    void chownDir2GIUser(String path) throws OperationException {
        // Both owner and group are resolved on the host running this code. The empty node list is
        // passed through to chownDir unchanged.
        try {
            Util utilObj = new Util();
            String crsUser = utilObj.getCRSUser();
            String crsGroup = utilObj.getPrimaryGroup(crsUser);
            chownDir(path, crsUser, crsGroup, new ArrayList<String>());
        } catch (UtilException e) {
            Trace.out(e);
            throw new OperationException(e);
        }
    }

    /**
     * Passes an empty node list.
     */
    void chownDir(String path, String newOwner) throws OperationException {
        chownDir(path, newOwner, new ArrayList<String>());
    }

    void chownDir(String path, String newOwner, List<String> nodes) throws OperationException {
        // A null group is passed; only the owner is specified.
        chownDir(path, newOwner, null /* newGroup */, nodes);
    }

    void chownDir(String path, String newOwner, String newGroup, List<String> nodes) throws OperationException {
        Trace.out("changing owner of dir %s to %s", new Object[] { path, newOwner });
        if (newGroup != null) {
            Trace.out("changing group of dir %s to %s", new Object[] { path, newGroup });
        }
        try {
            List<String> cmdArgsList = new ArrayList<>();
            cmdArgsList.add("-R");
            String platform = DeterminePlatform.getOSName();
            // Only these platforms get -P, which POSIX defines as not following symbolic links
            // during the -R walk. Other platforms run plain chown -R.
            if (platform.equals("Solaris") || platform.equals("SunOS") || platform.equals("AIX")) {
                cmdArgsList.add("-P");
            }
            if (newGroup == null) {
                cmdArgsList.add(newOwner);
            } else {
                // With a group the argument becomes owner:group, which changes both in one pass.
                cmdArgsList.add(newOwner + COLON + newGroup);
            }
            cmdArgsList.add(path);
            String[] cmdArgs = cmdArgsList.toArray(new String[0]);

            // A null or empty node list runs the helper on the local node and reports to m_plsnr.
            // A node list runs it on those nodes without the listener.
            if (nodes != null && !nodes.isEmpty()) {
                new SuperUserCmd().submit(nodes, "GH_Chowner", cmdArgs);
            } else {
                new SuperUserCmd().submit("GH_Chowner", cmdArgs, m_plsnr);
            }
        } catch (UtilException | AdminHelperException | NotExistsException e) {
            Trace.out(e.getClass().getName());
            Trace.out(e);
            String errorMsg =
                MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.CHOWN_FAILED,
                    true);
            throw new OperationException(errorMsg, e);
        } catch (SoftwareModuleException e) {
            Trace.out(e);
            String errorMsg =
                MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.CHOWN_FAILED,
                    true);
            throw new OperationException(errorMsg, e);
        }
    }

    void chownDir(String path, String newOwner, List<String> tgtNodes, RemoteUserInfo uInfo) throws OperationException {
        // tgtNodes must be non-null, because it is dereferenced for tracing before any work is
        // done.
        Trace.out("changing owner of  %s to %s in nodes %s", new Object[] { path, newOwner, tgtNodes.toString() });
        chownDir(path, newOwner, null, tgtNodes, uInfo);
    }

    void chownDir(String path, String newOwner, String newGroup, List<String> tgtNodes, RemoteUserInfo uInfo)
            throws OperationException {
        Trace.out("changing owner of dir %s to %s on %s", new Object[] { path, newOwner, tgtNodes.toString() });
        Trace.out("newGroup = " + newGroup);
        try {
            List<String> cmdArgsList = new ArrayList<>();
            cmdArgsList.add("-R");

            if (newGroup == null) {
                cmdArgsList.add(newOwner);
            } else {
                Trace.out("Changing group to " + newGroup);
                cmdArgsList.add(newOwner + COLON + newGroup);
            }
            cmdArgsList.add(path);
            String[] cmdArgs = cmdArgsList.toArray(new String[0]);
            String[] nodes = tgtNodes.toArray(new String[0]);
            ExecCommandNoUserEq execcmd = RemoteFactory.getInstance().getExecCommandNoUserEq(new RemoteArgs(uInfo));
            // Unlike the superuser variant, this runs /bin/chown as the user in uInfo and never
            // adds -P on any platform.
            execcmd.runCmd("/bin/chown", cmdArgs, new String[0], nodes, 120);
        } catch (InvalidArgsException | ExecException | CompositeOperationException e) {
            Trace.out(e.getClass().getName());
            Trace.out(e);
            String errorMsg =
                MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.CHOWN_FAILED,
                    true);
            throw new OperationException(errorMsg, e);
        }
    }

    void chmodDir(String path, String perm, List<String> nodes) throws OperationException {
        Trace.out("changing permission of dir %s to %s", new Object[] { path, perm });
        try {
            List<String> cmdArgsList = new ArrayList<>();
            cmdArgsList.add("-R");

            // perm goes to chmod as given and is applied recursively to everything under path.
            cmdArgsList.add(perm);

            cmdArgsList.add(path);
            String[] cmdArgs = cmdArgsList.toArray(new String[0]);

            if (nodes != null && !nodes.isEmpty()) {
                new SuperUserCmd().submit(nodes, "GH_Chmode", cmdArgs);
            } else {
                new SuperUserCmd().submit("GH_Chmode", cmdArgs, m_plsnr);
            }
        } catch (UtilException | AdminHelperException | NotExistsException e) {
            Trace.out(e.getClass().getName());
            Trace.out(e);
            String errorMsg =
                MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.CHOWN_FAILED,
                    true);
            throw new OperationException(errorMsg, e);
        } catch (SoftwareModuleException e) {
            Trace.out(e);
            String errorMsg =
                MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.CHOWN_FAILED,
                    true);
            throw new OperationException(errorMsg, e);
        }
    }

    void createDir(String path, String owner, Integer mode, List<String> tgtNodes, RemoteUserInfo uInfo)
            throws OperationException {
        // A null node list is rejected with message 1069, and the tag in it names this call site.
        // An empty list is passed through.
        if (tgtNodes == null) {
            throw new OperationException(m_msgBndl.getMessage("1069", true, new Object[] { "BaseOp-createDir-1" }));
        }
        try {
            String[] nodes = tgtNodes.toArray(new String[0]);
            RemoteFactory.getInstance().createDirOnNodes(nodes, path, owner, uInfo, mode);
        } catch (InvalidArgsException | ExecException | CompositeOperationException e) {
            Trace.out(e.getClass().getName());
            Trace.out(e);
            String errorMsg =
                MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.MKDIR_FAILED,
                    true);
            throw new OperationException(errorMsg, e);
        }
    }

    void removeDir(String path, String owner, List<String> tgtNodes, RemoteUserInfo uInfo) throws OperationException {
        // Same null-list rule as createDir, with its own call-site tag.
        if (tgtNodes == null) {
            throw new OperationException(m_msgBndl.getMessage("1069", true, new Object[] { "BaseOp-rmDir-1" }));
        }
        try {
            String[] nodes = tgtNodes.toArray(new String[0]);
            RemoteFactory.getInstance().removeDirOnNodes(nodes, path, uInfo, owner, true);
        } catch (InvalidArgsException | ExecException | CompositeOperationException e) {
            Trace.out(e.getClass().getName());
            Trace.out(e);
            String errorMsg =
                MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.RMDIR_FAILED,
                    true);
            throw new OperationException(errorMsg, e);
        }
    }

    void transferDirOnRemoteNode(String srcDir, String destDir, String node, String home, String homeOwner,
            RemoteUserInfo uInfo) throws OperationException {
        try {
            new RHPHELPERUtil(home, uInfo, homeOwner).transfer(srcDir, new String[] { node }, new String[] { destDir },
                node, 0);
        } catch (InvalidArgsException | CmdToolUtilException e) {
            Trace.out(e.getClass().getName());
            Trace.out(e);
            String errorMsg =
                MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(
                    PrGtMsgID.TRANSFER_FAILED, true);
            throw new OperationException(errorMsg, e);
        }
    }

    /**
     * Export the provided path using the name and client
     * 
     * @param path - absolute path of directory to be exported
     * @param name - export resource name
     * @param client - client networks to which it will be exported
     * @param uInfo - remote user info used to look up the client's subnets
     * @param asUser - user to run the subnet lookup as
     * @return address of the HAVIP used for the export
     * @throws OperationException if the export fails
     */
    InetAddress exportFS(String path, String name, String client, RemoteUserInfo uInfo, String asUser)
            throws OperationException {
        // If userInfo provided get subnet of the remote node by running
        // lightweight
        // oifcfg on the remote node
        Trace.out("If userInfo provided get subnet of the remote node by running lightweight oifcfg on the remote node");
        String subnets = client;
        if (uInfo != null) {
            String subnetsStr = getSubnetsAll(client, uInfo, asUser);
            // An empty subnet lookup falls back to the client value the caller gave.
            if (!subnetsStr.isEmpty()) {
                subnets = subnetsStr;
            }
        }
        Trace.out("Exporting to " + subnets);
        return (exportFS(path, name, subnets));
    }

    InetAddress exportFS(String path, String name, String client) throws OperationException {
        Trace.out("exporting path %s to client %s ...", new Object[] { path, client });
        try {
            List<HAVIP> haVips = null;
            haVips = HANFSFactory.getInstance().getHAVIPs();

            // Each export gets a randomly chosen HAVIP; with three HAVIPs randnum is 0, 1 or 2. An
            // empty HAVIP list makes nextInt throw IllegalArgumentException, which is not wrapped
            // in OperationException.
            int randnum = new Random().nextInt(haVips.size());
            Trace.out("random number for vip = %d", new Object[] { Integer.valueOf(randnum) });
            HAVIP havip = haVips.get(randnum);
            // Export options are derived from the client string, which may already be the
            // looked-up subnets.
            String expopt = getExportOptions(client);
            // @formatter:off
            String[] exportArgs =
                new String[] { "addexportfs", havip.getUserAssignedName(), name, path, client, expopt,
                    "GH_EXPORT" };
            // @formatter:on
            Trace.out("Add ExportFS Command is : %s", new Object[] { Arrays.asList(exportArgs) });

            new SuperUserCmd().submit("GH_SRVMHELPER", exportArgs);

            Trace.out("Added Export file system");
            // Callers must mount through this returned address, because the HAVIP is only known
            // after the random pick.
            return havip.address();
        } catch (AsmClusterFileSystemException | NotExistsException | UtilException e) {
            Trace.out(e.getClass().getName());
            Trace.out(e);
            throw new OperationException(e);
        } catch (SoftwareModuleException e) {
            Trace.out(e);
            throw new OperationException(e);
        }
    }

    String pullDir(String srcDir, String srcNode, RemoteUserInfo uInfo, String destDir, IDInfo asUser, boolean allNodes)
            throws CompositeOperationException, OperationException {
        // Each call builds a fresh helper from the current parameters and arguments, so no state
        // is kept between pulls.
        return new PullDirOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(), argumentsToString())
                .pullDir(srcDir, srcNode, uInfo, destDir, asUser, allNodes);
    }

    void mount(String havipName, String expPath, String mountPath, MountType mtype, List<String> tgtNodes,
            RemoteUserInfo uInfo) throws OperationException {

        // Mount and unmount build a new helper on every call, so each sees the current parameters
        // and arguments.
        new MountOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(), argumentsToString()).mount(havipName,
            expPath, mountPath, mtype, tgtNodes, uInfo);

    }

    void unmount(String mountPath, List<String> tgtNodes, RemoteUserInfo uInfo) throws OperationException {
        new MountOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(), argumentsToString()).unmount(
            mountPath, tgtNodes, uInfo);

    }

    void removeExportFS(String expName) throws OperationException {
        try {
            Trace.out("stopping export FS %s ...", expName);
            ExportFS expfs = HANFSFactory.getInstance().getExportFS(expName);
            try {
                expfs.stop(true);
            } catch (AlreadyStoppedException ase) {
                Trace.out("ignoring AlreadyStoppedException for %s : %s", new Object[] { expName, ase });
            }
            Trace.out("removing export FS %s ...", expName);
            new SuperUserCmd().submit("GH_RemoveExportFS", new String[] { "-name", expName }, m_plsnr);
            Trace.out("removed export FS %s", expName);
        } catch (ExportFSException | NotExistsException | UtilException e) {
            Trace.out(e.getClass().getName());
            Trace.out(e);
            throw new OperationException(e);
        } catch (SoftwareModuleException e) {
            Trace.out(e);
            throw new OperationException(e);
        }
    }

    void deleteRHPBootSnapandExport(String imgName, String snapName) throws OperationException {
        // A null snapName is a no-op, so neither the export nor a snapshot is touched.
        if (snapName == null) {
            Trace.out("snapName is not provided, no RHPBoot snapshots to be deleted");
            return;
        }
        String expName = snapName;
        // Without an image the export name is the snapshot name alone. With one it is the image's
        // internal name, "_" and the snapshot name, for example "IMG" and "s1" give "IMG_s1".
        if (imgName != null) {
            expName = getInternalName(imgName, true) + UNDERSCORE + snapName;
        }
        Trace.out("export path name is " + expName);
        try {
            // The export is removed before the snapshot, and each step runs only if the one before
            // it did not throw.
            deleteExport(expName);
            String homePath = getRHPBootArea();
            Trace.out("rhp boot path " + homePath);
            AsmClusterFileSystem acfs = findACFS(homePath);
            m_serverCommon.deleteSnapShot(acfs, snapName);
        } catch (NotExistsException e) {
            Trace.out(e.getClass().getName() + " : " + e.getMessage());
            throw new OperationException(e);
        }
    }

    /**
     * Only the snapshot is deleted here; any export of it is left in place.
     */
    void deleteRHPBootSnap(String snapName) throws OperationException {
        try {
            String homePath = getRHPBootArea();
            Trace.out("rhp boot path : %s", homePath);
            AsmClusterFileSystem acfs = findACFS(homePath);
            m_serverCommon.deleteSnapShot(acfs, snapName);
        } catch (NotExistsException e) {
            Trace.out("failed to delete RHP boot snapshot due to NotExistsException : %s", e.getMessage());
            throw new OperationException(e);
        }
    }

    void deleteSnapandExport(String imgName, String snapName) throws OperationException {
        // The export name here always includes the image's internal name, unlike the RHPBoot
        // variant.
        String expName = getInternalName(imgName, true) + UNDERSCORE + snapName;
        Trace.out("export path name is " + expName);
        try {
            deleteExport(expName);
            ImageFactory ifact = ImageFactory.getInstance(m_repository);
            Image img = ifact.fetchImage(imgName);
            String imgHomePath = img.getHomePath();
            Trace.out("image home path " + imgHomePath);
            // The snapshot is deleted from the ACFS file system that holds the image's home path,
            // not the RHPBoot area.
            AsmClusterFileSystem acfs = findACFS(imgHomePath);
            m_serverCommon.deleteSnapShot(acfs, snapName);
        } catch (ImageException ie) {
            throw new OperationException(ie);
        } catch (RepositoryException ie) {
            throw new OperationException(ie);
        } catch (NotExistsException ie) {
            throw new OperationException(ie);
        } catch (EntityNotExistsException ie) {
            throw new OperationException(ie);
        }

    }

    protected void deleteExport(String expName) throws OperationException {
        Trace.out("export path name is " + expName);
        try {
            HANFSFactory nfsfact = HANFSFactory.getInstance();
            ExportFS expfs = nfsfact.getExportFS(expName);
            try {
                // Stopping before removal is required, and a stopped export is tolerated so
                // removal can be repeated.
                expfs.stop(true);
            } catch (AlreadyStoppedException e) {
                Trace.out("exportfs already stopped for " + expName);
            }
            SuperUserCmd sCmd = new SuperUserCmd();
            sCmd.submit("GH_RemoveExportFS", new String[] { "-name", expName }, m_plsnr);
        } catch (NotExistsException e) {
            Trace.out("Export " + expName + " have already been removed");
        } catch (SoftwareModuleException e) {
            Trace.out("SoftwareModuleException: " + e.getMessage());
            throw new OperationException(e);
        } catch (UtilException e) {
            Trace.out(e.getClass().getName() + " : " + e.getMessage());
            throw new OperationException(e);
        }

    }

    void setupPasswordlessSSH(String[] nodeList, RemoteUserInfo uinfo, String forUser) throws OperationException {
        try {
            ClusterVerification cvu = ClusterVerification.getInstance(getTempLocation(), new Util().getCRSHome());
            Trace.out("User equivalence needs to be set up.");
            FixupResultSet sshResults = null;
            // CVU is given CSS node names, and the converted names also appear in the user
            // messages.
            String[] cssNodeList = new String[nodeList.length];
            for (int i = 0; i < nodeList.length; i++) {
                cssNodeList[i] = Utils.convertToCSSNodeName(nodeList[i]);
            }
            writeMessage(m_msgBndl.getMessage("_033", false, new Object[] { Utils.strArrToList(cssNodeList) }));
            // In ROOT mode equivalence is set up with the root password. In every other mode it
            // goes through sudo with the username, password and sudo location from uinfo.
            if (uinfo.getMode() == ConfigurationSetup.ConfigMethod.ROOT) {
                sshResults = cvu.setupSSHUserEquivalenceUsingRoot(cssNodeList, uinfo.getPassword(), forUser);
            } else {
                sshResults =
                    cvu.setupSSHUserEquivalenceUsingSudo(cssNodeList, uinfo.getUsername(), uinfo.getPassword(),
                        uinfo.getSudoLocation(), forUser);
            }
            cvu.cleanup();
            Trace.out("CVU setup ssh call has completed");

            // A result other than SUCCESSFUL fails the call with every CVU error message, one per
            // line.
            if (sshResults.getFixupOverallStatus() != FixupOverallStatus.SUCCESSFUL) {
                StringJoiner sjoin = new StringJoiner(LSEP);
                for (VerificationError vfe : sshResults.getErrors()) {
                    sjoin.add(vfe.getErrorMessage());
                }
                throw new OperationException(sjoin.toString());
            } else {
                Trace.out("ssh setup successful");
                writeMessage(m_msgBndl.getMessage("_041", false, new Object[] { Utils.strArrToList(cssNodeList) }));
            }
        } catch (VerificationException | UtilException | FixupException e) {
            String errorMsg =
                MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(
                    PrGtMsgID.SETUP_PWDLESS_SSH_FAILED, true);
            throw new OperationException(errorMsg, e);

        }
    }

    public String replicateImage(ImageReplOperation.FSTYPE fstype, String srcPath, String destMtPath)
            throws OperationException {
        return internalReplicateImage(fstype, null, srcPath, destMtPath);
    }

    public String replicateImage(ImageReplOperation.FSTYPE fstype, String clientName, String srcPath,
            String destMtPath) throws OperationException {
        return internalReplicateImage(fstype, clientName, srcPath, destMtPath);
    }

    public String replicateImageToClient(ImageReplOperation.FSTYPE fstype, String imageName, String clientName)
            throws OperationException {
        ImageReplOperation replOp = null;

        if (fstype == ImageReplOperation.FSTYPE.ACFS)
            replOp =
                new DeltaImageOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(), argumentsToString());

        // On a GHS the tree is replicated here; elsewhere the request is forwarded to RHPS as
        // REPL_IMAGE_TREE.
        if (isGHS()) {
            return replOp.replicateImageTree(imageName, clientName);
        } else {
            return invokeRHPS(ServerProxy.ServerMethod.REPL_IMAGE_TREE);
        }
    }

    private String internalReplicateImage(ImageReplOperation.FSTYPE fstype, String clientName, String srcPath,
            String destMtPath) throws OperationException {
        ImageReplOperation replOp = null;
        String imageHomePath = null;

        if (fstype == ImageReplOperation.FSTYPE.ACFS)
            replOp =
                new DeltaImageOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(), argumentsToString());

        // On a GHS the image is pushed to clientName. Elsewhere it is pulled from the GHS and
        // clientName is not used.
        if (isGHS()) {
            return replOp.replicateImageToClient(clientName, srcPath, destMtPath);
        } else {
            return replOp.replicateImageFromGHS(srcPath, destMtPath);
        }
    }

    String getCreateWCCKptName(GHOperationType.METHOD action, String swcName, String srcHome, String pwcName) {
        // Any method outside the six listed gets an empty checkpoint name.
        String ckpName = "";
        if (action.equals(GHOperationType.METHOD.MOVE_GIHOME) || action.equals(GHOperationType.METHOD.UPGRADE_GIHOME)
                || action.equals(GHOperationType.METHOD.MOVE_DATABASE)
                || action.equals(GHOperationType.METHOD.UPGRADE_DATABASE)
                || action.equals(GHOperationType.METHOD.APPLY_PATCH)
                || action.equals(GHOperationType.METHOD.ROLLBACK_PATCH)) {
            // swc pwc srchome specific checkpoint for the operations
            String dbnameOpt = getArgValue(GridHomeOption.DBNAME.toString());
            String dbSuffix = "";
            Trace.out("dbnameOpt " + dbnameOpt);
            // Only UPGRADE_DATABASE adds database names to the checkpoint name. The other five
            // methods depend only on the working copy and home.
            if (action.equals(GHOperationType.METHOD.UPGRADE_DATABASE) && dbnameOpt != null) {
                // sort the database names so the suffix does not depend on their order
                ArrayList<String> dblist = new ArrayList<>(Arrays.asList(dbnameOpt.split(",")));
                dblist.sort((p1, p2) -> p1.compareTo(p2));
                // For example DBNAME "db2,db1" gives the suffix "db1_db2". The sort is plain
                // case-sensitive String order and duplicate names are kept.
                dbSuffix = String.join(UNDERSCORE, dblist);
                Trace.out("dbSuffix " + dbSuffix);
            }
            // The name is the source working copy name, or the decimal hashCode of srcHome when
            // swcName is null (srcHome must then be non-null), then "+", the patched working copy
            // name and the database suffix with no separator. For example "wc1", "wc2" and suffix
            // "db1_db2" give "wc1+wc2db1_db2".
            ckpName =
                (swcName != null ? swcName : Integer.valueOf(srcHome.hashCode())).toString() + "+" + pwcName
                    + dbSuffix;
        }
        return ckpName;
    }

  /**
   * Returns true unless some node lists more than one home. A null node array, a helper that
   * cannot be created, or nodes whose inventory cannot be read all leave it true. A node with
   * exactly one home still counts as last.
   */
  protected boolean isLastOracleHomeOnCluster(final String homePath, String[] nodeArr, RemoteUserInfo uinfo, String wcUser) {
    boolean retVal = true;
    try {
      RHPHELPERUtil rhphelper = new RHPHELPERUtil(homePath, uinfo, wcUser);
      // any node with more than one registered home means this is not the last one
      String[] oracleHomes;
      if (null != nodeArr) {
        for (String node : nodeArr) {
          try {
            oracleHomes = rhphelper.getOracleHomes(node);
            if ((null != oracleHomes) && (oracleHomes.length > 1)) {
              retVal = false;
              break;
            }
          } catch (CmdToolUtilException | InvalidArgsException e) {
            Trace.out("Exception while reading inventory on node " + node + " : " + e.getMessage());
          }
        }
      }
    } catch (InvalidArgsException | CmdToolUtilException e) {
      Trace.out("Caught exception determining the oracle homes registered in inventory: " + e.getMessage());
    }
    return retVal;
  }//end isLastOracleHomeOnCluster     

  /** Copies a file from GHC to the GHS.*/
  public String copyGHCToGHS(String srcPath, String destPath) throws OperationException {
    CopyOperationImpl cpOp = new CopyOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(), argumentsToString());
    Trace.out("Copying file to shared storage from GHC...");
    return cpOp.copyTo(getGHCHostName(), srcPath, destPath);
  }

  public String copyGHSToGHC(String srcPath, String destPath, List<String> nodes, String ghcName)
      throws OperationException {
    return copyGHSToGHC(srcPath, destPath, nodes, ghcName, null);
  }

  public String copyGHSToGHC(String srcPath, String destPath, List<String> nodes, String ghcName, String owner)
      throws OperationException {
    String backupOwner = getArgValue(GridHomeOption.USER.toString());
    String backupUsername = getParamValue(InternalParameter.USERNAME.toString());

    try {
      Trace.out("Copying file from GHS to GHC...");
      // Copy as the file owner; the original user is restored afterwards.
      if (owner != null) {
        Trace.out("file owner : %s", owner);
        setArgument(GridHomeOption.USER.toString(), owner);
        setParameter(InternalParameter.USERNAME.toString(), owner);
      }
      // The user argument and parameter must already be swapped at this point, because this object
      // takes the parameter and argument strings when it is built.
      CopyOperationImpl cpOp = new CopyOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(),
          argumentsToString());
      String result = cpOp.copyFrom(srcPath, destPath, nodes, ghcName);
      return result;
    }// end of try
    catch (OperationException err) {
      Trace.out("failed to copy file to RHPC : %s", err.getMessage());
      throw err;
    } finally {
      // Runs on success and on failure alike, so later operations never run as the file owner.
      // With a null owner nothing was changed, and the same values are written back.
      setArgument(GridHomeOption.USER.toString(), backupOwner);
      setParameter(InternalParameter.USERNAME.toString(), backupUsername);
    }
  }// end of copyGHSToGHC()

  public String copyLocalToRHPNode(String node, String srcPath, String destPath) throws OperationException {
    Trace.out("Copying file to shared storage. Executing from GHC ...");
    CopyOperationImpl cpOp = new CopyOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(),
        argumentsToString());
    return cpOp.copyToLocal(node, srcPath, destPath);
  }

  protected String getPeerRHPSHostName(String vipAddr, String subDomain, String ghsName)
      throws VIPNotFoundException, SoftwareModuleException {
    if ((vipAddr != null) && vipAddr.startsWith("RHPS_HOSTNAME" + COLON)) {
      // With the "RHPS_HOSTNAME:" prefix the host is taken from the text itself and no DNS query
      // is made. For "RHPS_HOSTNAME:hostA:8896" this yields "hostA", and anything after a second
      // colon is dropped.
      return vipAddr.split(COLON)[1];
    }

    // Fetch host and port of the Peer GHS
    String svcName = "._OraGhs._tcp";
    Trace.out("VIP Address : " + vipAddr + " SubDomain : " + subDomain);

    GNSFactory gnsfact = GNSFactory.getInstance();
    String[] hostPortArr = gnsfact.executeDNSQueryForHostPort(vipAddr, subDomain, svcName, ghsName);
    Trace.out("Host is...." + hostPortArr[0] + "  port is...." + hostPortArr[1]);

    // keep only the short host name
    String[] hostnameArr = hostPortArr[0].split("[.]");
    return hostnameArr[0];
  }

  protected boolean isImageReplicated(String imageName, String clientName) throws OperationException {
    return isImageReplicated(imageName, clientName, true);
  }// end of isImageReplicated(String imageName, String clientName)

  /**
   * An image with no replication record gives false. With checkImageComplete false, any record
   * counts, complete or not.
   */
  protected boolean isImageReplicated(String imageName, String clientName, boolean checkImageComplete)
      throws OperationException {
    boolean isImageReplicated = false;
    try {
      ImageOperationImpl imgOp = new ImageOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(),
          argumentsToString());
      ImageInfo imgInfo = imgOp.fetchReplicatedImageInfo(imageName, clientName);
      if (checkImageComplete) {
        if (imgInfo.isComplete()) {
          isImageReplicated = true;
        }
      } else {
        isImageReplicated = true;
      }
    }// end of try
    catch (EntityNotExistsException ne) {
      isImageReplicated = false;
    }// end of catch

    return isImageReplicated;
  }

  protected String getACFSHomePath(String storagePath, String imgName, String wcName) {
    return internalGetACFSHomePath(storagePath, imgName, wcName, null);
  }// end of getACFSHomePath

  protected String getACFSReplHomePath(String storagePath, String imgName, String wcName, String clientName) {
    return internalGetACFSHomePath(storagePath, imgName, wcName, clientName);
  }// end of getACFSReplHomePath

  private String internalGetACFSHomePath(String storagePath, String imgName, String wcName, String clientName) {
    String imagePath = null;
    if (clientName == null) {
      imagePath = storagePath + File.separator + "images";
    } else {
      imagePath = storagePath + File.separator + "images_repl";
    }
    // clientName only selects images_repl over images and does not appear in the path. For
    // storagePath "/stor" the result is "/stor/images/<image>/<SNAPSHOT_PATH>/<working
    // copy>/swhome", with both names passed through getInternalName.
    String acfsMtPath = imagePath + File.separator + getInternalName(imgName, true);
    String homePath = acfsMtPath + File.separator + GHConstants.SNAPSHOT_PATH + File.separator + getInternalName(wcName, false)
    + File.separator + "swhome";
    Trace.out("local acfs homePath = " + homePath);

    return homePath;
  }

  public static void deRegisterRHPProgressListener(String strUID) {
    // A whitespace-only UID is treated as missing.
    if ((strUID == null) || (strUID.trim().length() == 0)) {
      Trace.out("Progress listener UID not provided; skipping deregistration");
      return;
    }
    else {
      Trace.out("Unregister " + strUID + " from progress listener ");

      try {
        RHPPLsnrResFactory resFact = RHPPLsnrResFactory.getInstance();
        RHPPLsnrRes rhpPlsnrRes = resFact.getRHPPLsnrRes();
        boolean isRHPPlsnrSupported = rhpPlsnrRes.isRHPPLsnrSupported();
        Trace.out(" is RHP progress listener supported : " + isRHPPlsnrSupported);
        if (isRHPPlsnrSupported) {
          rhpPlsnrRes.unRegisterProgressListener(strUID);
        }
      } catch (ProgressListenerException | NotExistsException e) {
        Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
        // A failed deregistration is only logged, not reported to the caller.
      }
    }
  }

  public void registerRHPProgressListener() {

    try {
      String targetNode = getArgValue(GridHomeOption.TARGETNODE.toString());
      Trace.out(" registerRHPProgressListener targetNode : " + targetNode);

      // These checks run in order and each one ends registration quietly. Every exception below is
      // only traced, so the operation goes on without a progress listener.
      if (m_mode == GridHomeFactory.RHPMode.SIDB) {
        Trace.out("RHP progress listener is not needed in SIDB mode");
        return;
      }

      if (targetNode!=null) {
        Trace.out("RHP progress listener is supported only for 12.2.0.2 onwards");
        return;
      }

      if (isGHC()) {
        Trace.out("RHP progress listener is  not supported on ghc");  
        return;
      }

      String ghcVersion = null;
      Site ghcSite = getGHCSite();
      
      if (ghcSite != null) {
        ghcVersion = ghcSite.getghcVersion();
      }

      // ghcVersion is non-null only when ghcSite is, so getSiteType is never called on null.
      if ((ghcVersion != null) && (ghcSite.getSiteType() == SiteType.GHC) && 
          (!((Version.isPre12202(Version.getVersion(ghcVersion)))))) {             

        // Only for GHC sites at 12.2.0.2 or later
        RHPPLsnrResFactory resFact = RHPPLsnrResFactory.getInstance();                        
        RHPPLsnrRes rhpPlsnrRes = resFact.getRHPPLsnrRes();                              
        boolean isRHPPlsnrSupported = rhpPlsnrRes.isRHPPLsnrSupported();              
        Trace.out(" is RHP progress listener supported : " + isRHPPlsnrSupported);
        if (isRHPPlsnrSupported) {                                                    
          String strUID = getParamValue(InternalParameter.GHOP_UID.toString());                        
          String plsnrHost = getParamValue(InternalParameter.PLSNRHOST.toString());
          String port = getParamValue(InternalParameter.PLSNRPORT.toString());                          
          String listenerInfo = plsnrHost + ":" + port;                               
          Trace.out(" Register progress listener with RHP progress listener listenerInfo : " + listenerInfo);
          rhpPlsnrRes.registerProgressListener(strUID, listenerInfo);                
          // After registration the caller's host and port are replaced by the listener resource's
          // own, and the UID is recorded as PLSNRUID.
          setParameter(InternalParameter.PLSNRHOST.toString(), rhpPlsnrRes.getHost());                 
          setParameter(InternalParameter.PLSNRPORT.toString(), Integer.toString(rhpPlsnrRes.getPort()));
          setParameter(InternalParameter.PLSNRUID.toString(), strUID);                                 
        }
      }
    } catch(SiteException | RepositoryException | EntityNotExistsException  | ProgressListenerException |
        ConfigurationException | NotExistsException | WorkingCopyException  e) {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
    }
  }
  
  /**
   * The site name comes from CLIENT. Without it, the first set option among WORKINGCOPY,
   * OLDWORKINGCOPY, NEWWORKINGCOPY and DESTWORKINGCOPY names a working copy whose site is used.
   * Returns null when none of these is set.
   */
  protected Site getGHCSite() throws SiteException, WorkingCopyException, RepositoryException, EntityNotExistsException {
    String siteName = getArgValue(GridHomeOption.CLIENT.toString());
    Trace.out(" site name is : "+siteName);
    if (siteName == null) {
      String wcName = getArgValue(GridHomeOption.WORKINGCOPY.toString());
      Trace.out(" working copy  :  "+wcName);
      if (wcName == null) {
        wcName = getArgValue(GridHomeOption.OLDWORKINGCOPY.toString());
        Trace.out(" old working copy :  "+wcName);
        if (wcName == null) {
          wcName = getArgValue(GridHomeOption.NEWWORKINGCOPY.toString());
          Trace.out(" new working copy :  "+wcName);
          if (wcName == null) {
            wcName = getArgValue(GridHomeOption.DESTWORKINGCOPY.toString());
            Trace.out(" destination working copy :  "+wcName);
          }
        }
      }

      if (wcName != null) {
        WorkingCopyFactory wcfact = WorkingCopyFactory.getInstance(m_repository);
        WorkingCopy wc = wcfact.fetchWorkingCopy(wcName);
        siteName = wc.getSiteName();
        Trace.out(" siteName  :  "+siteName);
      }
    }
    Trace.out("getGHCVersion site is :  " +siteName);
    Site ghcSite = null;
    if (siteName != null) {
      SiteFactory sfact = SiteFactory.getInstance(m_repository);
      ghcSite = sfact.fetchSite(siteName);
      Trace.out(" getGHC site ghcSite ::  "+ghcSite);
    }
    return ghcSite;
  }

  /** Wraps each non-empty element in the given tags and concatenates the results.
   *
   * @param theArray elements to wrap
   * @param startTag text put before each element
   * @param endTag text put after each element
   * @return the concatenated string
   */
  public static String consolidateWithTags(String[] theArray, String startTag, String endTag ) throws OperationException
  {
    String retVal="";

    // theArray and its elements must be non-null; empty elements are skipped. {"a","","b"} with
    // "<n>" and "</n>" gives "<n>a</n><n>b</n>", and an all-empty array gives "".
    for (String element : theArray) 
    {           
      if (!element.isEmpty())
      {
        retVal=retVal+startTag+element+endTag;
      }
    }

    Trace.out("The consolidated string is %s",retVal);
    return retVal;
  }



  /**
   * Returns "" for a blank path or when bin/oraversion does not exist. Only a version read failure
   * raises message 2468, reported against "localnode".
   */
  protected String getFullVersionStr(String homePath) 
      throws OperationException {
    String retVal = "";

    try {
      if ((homePath != null) && !(homePath.trim().isEmpty())) {
        String srcLoc = (homePath + File.separator + "bin");
        File verFile = new File(srcLoc + File.separator + "oraversion");
        if (verFile.exists()) {
          retVal = FullVersion.getFullVersion(srcLoc).toString(); 
        }
      }

      return retVal;
    } 
    catch (FullVersionException e) {
      throw new OperationException(
          m_msgBndl.getMessage("2468", true, new Object[]{homePath, "localnode"}), e);
    }
  }

  protected String getFullVersionStr(String pathOwner, String srcPath, String targetNode) 
      throws OperationException {

    try {
      SuperUserCmd sCmd = new SuperUserCmd();
      String cmd = "getfullVer";

      String[] cmdArgs = {cmd, srcPath};

      Trace.out("Command is ..." + cmd);
      Trace.out("command arguments are ..." + Arrays.toString(cmdArgs));

      List<String> nodeList = new ArrayList<>();
      nodeList.add(targetNode);

      Map<String, AdminResult> resultMap = sCmd.submit(pathOwner, nodeList, "GH_SRVMHELPER", cmdArgs);

      // Retrieve and log the status of this command on this node
      int status = resultMap.get(targetNode).getStatus();
      Trace.out("Status of getdfullVer is " + status);
      String output = (String) resultMap.get(targetNode).getOutput().get(0);
      Trace.out("output = " + output);

      // Parsed before the status check, so the failure message carries the helper's own text.
      String parsedOutput = parseSRVMOutput(output);

      if (status != 0)
      {
        Trace.out("Failed to retrieve FULL_VER: "+parsedOutput);
        throw new OperationException(
            m_msgBndl.getMessage("2468", true, new Object[]{srcPath, targetNode}), new AdminHelperException(parsedOutput));
      }
      else
      {
        Trace.out("FULL_VER= " + parsedOutput);
        return parsedOutput;
      }
    } catch (NotExistsException | SoftwareModuleException | UtilException e) {
      Trace.out("Exception while retrieving FULL_VER: "+e.getMessage());
      throw new OperationException(
          m_msgBndl.getMessage("2468", true, new Object[]{srcPath, targetNode}), e);
    }
  }
  
  protected String getSubnetsAll(String remoteNode, RemoteUserInfo userInfo, String asUser) throws OperationException{
  	Trace.out("Attempting to get all subnets of the remoteNode "+remoteNode);
  	String subnetsStr="";
    String oifcfgPath = null;
    String targetPlatform = null;
    String localPlatform = null;
    boolean isCrossPlatform = false;
    boolean isCrossPlatformGI  = false;
    try {
    	RemoteFactory rf = RemoteFactory.getInstance();
      targetPlatform = rf.getPlatform(remoteNode, userInfo);
      localPlatform  = DeterminePlatform.getOSName(); 
      Trace.out("localPlatform "+localPlatform+" targetPlatform "+targetPlatform);
      isCrossPlatform = (!(localPlatform.equals(targetPlatform)));
      String type = getArgValue(GridHomeOption.IMAGETYPE.toString());
      // The image type matters only for a cross-platform target, where it decides whether the
      // target is GI. Without an IMAGETYPE argument it is taken as database software.
      if(isCrossPlatform) {
        ImageTypeFactory itfact = ImageTypeFactory.getInstance(m_repository);
        ImageType imgType = itfact.fetchImageType(BaseImageType.ORACLEDBSOFTWARE.toString());
        if (type != null) {
          imgType = itfact.fetchImageType(type);
        }
        BaseImageType baseType = imgType.getBaseType();
        isCrossPlatformGI = (baseType == BaseImageType.ORACLEGISOFTWARE);
      }	

      //At this point we know whether the target node and local node belong to the same platform or not. 
      m_ghOpCommonImpl.setCrossPlatformDetails(targetPlatform, isCrossPlatform, isCrossPlatformGI);
    } catch(InvalidArgsException | ExecException | ImageTypeException | RepositoryException | EntityNotExistsException e) {
    	Trace.out("%s : %s", e.getClass().getSimpleName(), e.getMessage());
    	throw new OperationException(e);
    }

    // determine the path to oifcfg binary
    String oifcfgBinPath = "bin"; 
    Trace.out("isCrossPlatform? "+isCrossPlatform+" isCrossPlatformGI? "+isCrossPlatformGI+" Target Platform? "+targetPlatform);
    try {
        // A cross-platform GI target uses bin under the PATH argument. Other cross-platform
        // targets use the boot area of the target platform. The same platform uses the CRS home,
        // or srvm/bin there in a development environment.
        if(isCrossPlatform) {
          Trace.out("Get the appropriate oifcfg for cross platform");
          String type = getArgValue(GridHomeOption.IMAGETYPE.toString());
          if(isCrossPlatformGI) {
            String imgPath = getArgValue(GridHomeOption.PATH.toString());
            oifcfgPath = imgPath + File.separator + oifcfgBinPath;
          }
          else {
            oifcfgPath = getPlatformSpecificRHPBootArea(targetPlatform) + File.separator + oifcfgBinPath;	
          }
        }
        else {
          if (oracle.ops.util.Utils.isDevelopmentEnv()) {
            oifcfgPath = new Util().getCRSHome() + File.separator + "srvm" + File.separator + "bin";    
          }
          else {
            oifcfgPath = new Util().getCRSHome() + File.separator + oifcfgBinPath;
          }
        }

        Trace.out("oifcfgPath " + oifcfgPath);

        OIFCFGUtil oifcfgutl = null;
        if(isCrossPlatform) {
          oifcfgutl = new OIFCFGUtil(oifcfgPath, userInfo, asUser, isCrossPlatformGI);
        }
        else {
          oifcfgutl = new OIFCFGUtil(oifcfgPath, userInfo, asUser);   
        }
        List<OIFCFGResult> oifcfgResults = oifcfgutl.listInterfaces(remoteNode);
        for (OIFCFGResult oifcfgRes : oifcfgResults) {
          InetAddress subnet = oifcfgRes.getSubnet();
          int subnetPrefix = oifcfgRes.getSubnetMaskPrefix();
          String subnetAddressAsString = subnet.getHostAddress();
          Trace.out("subnetAddressAsString "+subnetAddressAsString+", subnetPrefix "+subnetPrefix);
          // Builds a comma-separated list of "<subnet>/<prefix>" entries. The trailing comma is
          // cut below, and a node with no interfaces gives "".
          subnetsStr+=subnetAddressAsString+"/"+subnetPrefix+",";
        }
        if(subnetsStr.length()>0) subnetsStr=subnetsStr.substring(0, subnetsStr.length()-1);
    } catch (InvalidArgsException | CmdToolUtilException | UtilException e) {
    	throw new OperationException(e);
    } 

    Trace.out("subnetsStr: "+subnetsStr);
    return subnetsStr;
  }
  
  protected static String addOffsetToTimer(String time, String offset) throws GHException {
      // The same pattern parses the input and formats the result. The result is written in the JVM
      // default time zone, not in the zone given in the input.
      SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX");
      try {
          Date parsedDateObject = dateFormat.parse(time);
          Trace.out("Previously scheduled date default TZ: " + parsedDateObject.toString());
          Trace.out("Previous scheduled date in long: " + parsedDateObject.getTime());
          Trace.out("Previous scheduled date in ISO standard format: " + dateFormat.format(parsedDateObject));
          if (offset == null) {
              offset= "0";
          }
          // The offset is in milliseconds added to epoch time, so "60000" moves the schedule one
          // minute later. A non-numeric offset throws NumberFormatException, which the catch below
          // does not handle.
          long nextSchedule = parsedDateObject.getTime() + Long.parseLong(offset);
          Date nextDateObject = new java.util.Date(nextSchedule);
          Trace.out("Next scheduled date default TZ: " + nextDateObject.toString());
          Trace.out("Next scheduled date in long: " + nextDateObject.getTime());
          Trace.out("Next scheduled date in ISO standard format: " + dateFormat.format(nextDateObject));
          return (dateFormat.format(nextDateObject));
      } catch (ParseException e) {
          Trace.out("Invalid date: " + "ParseException occured while validating " + "-schedule option " +e.getMessage());
          throw new GHException(e.getMessage());
      }
  }
  
  /**
   * Compares two comma-separated lists ignoring order and case. The same reference or two nulls
   * give true, and one null gives false.
   */
  protected boolean isEqualStrList(String listStr1, String listStr2) {
  
    boolean found;
  
    if(listStr1 == listStr2) {
      return true;
    }
    
    if ((listStr1 == null) || (listStr2 == null)) {
      return false;
    }
    
    // split drops trailing empty strings and nothing is trimmed, so "a,b," has two elements and "
    // a" does not match "a".
    List<String> listStored1 = new ArrayList<>(Arrays.asList(listStr1.split(",")));
    List<String> listStored2 = new ArrayList<>(Arrays.asList(listStr2.split(",")));
    
    if (listStored1.size() != listStored2.size()) {
      return false;
    }
    
    // Each element only needs a match somewhere in the other list, so "a,a,b" and "a,b,b" compare
    // equal.
    for(String element : listStored1) {
      found = false;
      for (String matchElem : listStored2) { 
        if (matchElem.equalsIgnoreCase(element))
        found = true;
      }
      if (!found) {
        return false;
      }
    }
    return true;
  }

  /**
   * Decides whether the operation may reach the target site directly instead of going through
   * RHPC.
   */
  public boolean isNoRHPCSiteSite() throws OperationException {
  
	  String verb = this.getParamValue(InternalParameter.RHPCTL_CMDLINE_VERB.toString());
	  String noun = this.getParamValue(InternalParameter.RHPCTL_CMDLINE_NOUN.toString());

	  this.getArgValue(GridHomeOption.RESPONSEFILE.toString());

	  Trace.out("Checking is direct access site");

	  // Either the direct-access option or the no-RHPC option counts; only their presence is
	  // checked, not their values.
	  boolean isNoRHPCArg = ((this.getArgValue(GridHomeOption.DIRECT_ACCESS.toString()) != null) || (this.getArgValue(GridHomeOption.NO_RHPC.toString()) != null ));

	  if (isNoRHPCArg) {

		  Trace.out("isnorhpc arg specified");
		  // With either option, "add workingcopy" returns true before any repository lookup, so
		  // the site checks below do not apply to it.
		  if( noun.equalsIgnoreCase("workingcopy") && verb.equalsIgnoreCase("add")) {

			  Trace.out("Returning true for add wc");
			  return true;
		  }

	  }

	  String site = null;

	  String wcName = this.getArgValue(GridHomeOption.WORKINGCOPY.toString());
	  String client = this.getArgValue(GridHomeOption.CLIENT.toString());
	  String pwcName = this.getArgValue(GridHomeOption.NEWWORKINGCOPY.toString());
	  String dstName = this.getArgValue(GridHomeOption.DESTWORKINGCOPY.toString());

	  try {

		  WorkingCopy wc = null;

		  // The site is taken from a working copy only when no client is given. The working copy
		  // is chosen in order: WORKINGCOPY, then NEWWORKINGCOPY, then DESTWORKINGCOPY.
		  if ((client == null) && (wcName != null || pwcName != null || dstName != null)) {

			  WorkingCopyFactory wcfact = WorkingCopyFactory.getInstance(m_repository);

			  if (wcName != null) {

				  wc = wcfact.fetchWorkingCopy(wcName);
			  } else if (pwcName != null) {

				  wc = wcfact.fetchWorkingCopy(pwcName);
			  } else if (dstName != null) {

				  wc = wcfact.fetchWorkingCopy(dstName);
			  }
			  site = wc.getSiteName();
		  } else {

			  site = client;
		  }

		  // Without the option, or without a resolvable site, the method ends with false.
		  if (site != null) {

			  if (isNoRHPCArg) { 

				  Trace.out("Obtained site " + site);
				  String ghsClusterName = this.getRHPSClusterName();
				  // An operation whose site is the RHPS cluster itself ignores the option and
				  // returns false.
				  if (ghsClusterName.equalsIgnoreCase(site)) {

					  Trace.out("Ignoring norhpc arg for ghs operation case");
					   return false;
				  }

				  	SiteFactory sFact = SiteFactory.getInstance(m_repository);
					Site sitee = sFact.fetchSite(site);
					Version siteVersion = sitee.getClusterVersion();
					sitee.getHostName();
					// Only a known pre-12.2 site version blocks direct access; a null version is
					// allowed.
					if (siteVersion != null && Version.isPre122(siteVersion)) {
				
						Trace.out("Site version is pre122");
						return false;
					}
				

					Trace.out("direct is allowed");

				  return true;
			  }
		  }
	  } catch (EntityNotExistsException e) {

		  // If the working copy or site does not exist, the result depends only on whether the
		  // option was given.
		  Trace.out("Hit EntityNotExistsException Exception :" + e.getMessage());
		  if (isNoRHPCArg) {
			  return true;
		  } else {

			  return false;
		  }
	  } catch (SiteException | RepositoryException | WorkingCopyException e) {

		  Trace.out("Exception :" + e.getMessage());
		  throw new OperationException(e);
	  }
	  Trace.out("Unable to determine site access type");
	  return false;
  }

  /*
   * Compares the bug fixes of the source home with those of the image and
   * reports the bug fixes that the image lacks.
   */
  protected String validateWCPatches() throws OperationException, EntityNotExistsException, GridHomeActionException {

    final String imageName = this.getArgValue(GridHomeOption.IMAGE.toString());
    final String srcHome = this.getArgValue(GridHomeOption.SOURCEHOME_PATH.toString());
    final String client = this.getArgValue(GridHomeOption.CLIENT.toString());
    final String node = this.getArgValue(GridHomeOption.NODE.toString());
	String targetNode = this.getArgValue(GridHomeOption.TARGETNODE.toString());
	String nodeProvStr = getParamValue(InternalParameter.IS_SINGLE_NODE_PROV.toString());
	// Case-sensitive match; any other value, or no value, counts as not RHPS-to-RHPS.
	final boolean isRHPSToRHPS = nodeProvStr!=null && nodeProvStr.equals("RHPS_TO_RHPS"); 

    Map<String, String> homeInfoMap = null;

    // For GHS case, we proxy the validation to RHPC.
    // PatchInfo is fetched from rhp image/wc
    // homeInfo is fetched from RHPC @ source home
	
    if( this.isGHS() && client != null)
	{
		Trace.out("Add workingcopy to target with RHPC");
		final String retVal = this.invokeRHPC(client, ClientProxy.ClientMethod.FETCH_SRCHOMEINFO);
		final GridHomeActionResult result = new GridHomeActionResult(retVal);
		// A failed RHPC result is returned to the caller unchanged instead of being thrown.
		if(!result.isSuccess())
		{
			return retVal;
		}
		homeInfoMap = result.getReturnValues();
	}
	else if (this.isGHS() && ( (targetNode != null) || (node != null && !isRHPSToRHPS)))
	{
			// TARGETNODE wins over NODE; from a comma-separated NODE list only the first entry is
			// used.
			if (targetNode == null && node != null) {
				
				final String[] nodes = node.split(",");
				targetNode = nodes[0];			
			}
			
			Trace.out("Target node is " + targetNode);
			Trace.out("Add workingcopy to target with no RHPC");
			
			// Only the first node is used if the node option is provided.
			
			if ( targetNode != null )
			{
				RemoteUserInfo uinfo = this.getRemoteUserInfo();
				Trace.out("retrieving bug fixes in home ...");
				homeInfoMap = this.fetchRemoteSRCHomeInfo(srcHome, uinfo, targetNode, false, false, "srcHomeBugNums" );
			}
			
	}
	else
	{
		Trace.out("Add workingcopy on RHPS or RHPC");
		homeInfoMap = this.fetchSRCHomeInfo(srcHome);
	}

    final ImageOperationImpl imgOp = new ImageOperationImpl(this.m_ghOpCommonImpl, this.m_msgBndl, this.parametersToString(), this.argumentsToString());
    final ImageInfo imgInfo = imgOp.fetchImageInfo(imageName);

    final String imageBugNumbers =  imgInfo.getImgBugNumbers();
    // The "srcHomeBugNums" key must match the key name passed to fetchRemoteSRCHomeInfo above and
    // the key used by fetchSRCHomeInfo.
    final String srcHomeBugNumbers=  homeInfoMap.get("srcHomeBugNums");
    final String deltaBugStr = this.getDeltaBugs(srcHomeBugNumbers, imageBugNumbers);

    Trace.out("Delta bug string is " + deltaBugStr);

    // An empty delta also results when either bug list is null, so a home or image without bug
    // numbers still gets the 2139 message rather than 2138.
    if(deltaBugStr.isEmpty())
    {
      return GridHomeActionResult.genSuccessOutput(new String[]{ this.m_msgBndl.getMessage("2139", false, new Object[]{imageName, srcHome})});
    }

    return GridHomeActionResult.genSuccessOutput(new String[]{ this.m_msgBndl.getMessage("2138", false, new Object[]{imageName, deltaBugStr, srcHome})});

  }

  protected void updateLPMDBWCAfterDBMOVE() throws OperationException
  {
    // Set before either branch so that both the local update and the RHPS request see
    // MOVE_DATABASE. An exception from either branch skips the removal at the end, and the
    // parameter stays set.
    this.setParameter(InternalParameter.UPDATE_WC_ACTION.toString(),
      GHOperationType.METHOD.MOVE_DATABASE.toString());

    // The working copy info is updated in-process on GHS or without a container; otherwise the
    // update is requested from RHPS.
    if (this.isGHS() || m_noContainer)
    {
      Trace.out(" Updating WCinfo...");
      final WorkingCopyOperationImpl wcOp = new WorkingCopyOperationImpl(this.m_ghOpCommonImpl, this.m_msgBndl, this.parametersToString(), this.argumentsToString());

      wcOp.updateWCInfo();
    }
    else
    {
      try
      {
        final String retVal = this.invokeRHPS(ServerProxy.ServerMethod.UPDATE_WC_INFO);
        final GridHomeActionResult result = new GridHomeActionResult(retVal);
        if(!result.isSuccess())
        {
          Trace.out("Failed to update swc/pwc on RHPS: " + result.getAllOutputs());
          // A failed RHPS result becomes an OperationException that carries all of its outputs.
          throw new OperationException(result.getAllOutputs());
        }
      }
      catch (GridHomeActionException e)
      {
        Trace.out("Exception :" + e.getMessage());
        throw new OperationException(e);
      }
    }

    // Removed after the update so that later steps do not see the move action.
    this.removeParameter(InternalParameter.UPDATE_WC_ACTION.toString());
  }

  /**
   * Returns the entries of list1 that are missing from list2, in list1 order, and "" when either
   * list is null. Each list2 entry removes only one matching list1 entry, and nothing is trimmed:
   * "101,102,103" minus "102" gives [101, 103], "1,2,2" minus "2" leaves [1, 2], and " 102" never
   * matches "102".
   */
  String getDeltaBugs(String list1, String list2)
  {
    if( list1 == null || list2 == null)
    {
      return "";
    }
    List<String> srcBugList = Arrays.asList(list1.split(","));
    List<String> dstBugList = Arrays.asList(list2.split(","));

    Trace.out("Getting delta of list1: %s and list2 %s", list1, list2);

    // Arrays.asList returns a fixed-size list, so the removals below need this ArrayList copy;
    // removing from srcBugList directly would throw UnsupportedOperationException.
    List<String> delta = new ArrayList<String>(srcBugList);

    for(String s: dstBugList)
    {
      delta.remove(s);
    }
    Trace.out("srcBugList length " + delta.size());
    return BaseOperationImpl.list2String(delta);

  }

  protected WCInfo fetchHomeWCInfo(String homePath) throws OperationException {
    final Map<String, String> homeInfo = this.fetchSRCHomeInfo(homePath, true);
    Trace.out("home info : %s", homeInfo.toString());

    final HashMap<String, String> convertMap = new HashMap<String, String>();
    convertMap.put("homePath", homePath);
    convertMap.put("obase", homeInfo.get("srcHomeOBase"));
    convertMap.put("wcver", homeInfo.get("srcHomeVer"));
    convertMap.put("uname", homeInfo.get("srcHomeUser"));
    convertMap.put("homeShared", homeInfo.get("srcHomeShared"));
    convertMap.put("wcBugNumbers", homeInfo.get("srcHomeBugNums"));
    convertMap.put("baseType", homeInfo.get("baseType"));
    // These flags are fixed: every home converted here is recorded as RHP-enabled, complete and
    // software-only, whatever the home info says.
    convertMap.put("siteRHPEnabled", "TRUE");
    convertMap.put("isComplete", "TRUE");
    convertMap.put("wcNode", homeInfo.get("node"));
    // "wcver" and "version" both come from srcHomeVer.
    convertMap.put("version", homeInfo.get("srcHomeVer"));
    convertMap.put("isSWOnly", "TRUE");
    if(m_mode == GridHomeFactory.RHPMode.LOCAL)
    {
      // siteVersion is recorded only in LOCAL mode; other modes leave it out.
      convertMap.put("siteVersion", new Version().toString());
    }

    try
    {

      final String baseTypeStr = homeInfo.get("baseType");
      final BaseImageType baseType = BaseImageType.getEnumMember(baseTypeStr);

    /*
     *  Convert home groups to oracle sw groups.
     */
      String srcGroupsStr = homeInfo.get("srcHomeGroups");
      // Groups are converted only when present; otherwise "groups" is stored as null.
      if(srcGroupsStr!=null)
      {
        srcGroupsStr = OracleProvGroupsImpl
          .alterGroupsStrFormat(srcGroupsStr);


        final SoftwareHomeFactory swHomeFact = SoftwareHomeFactory.getInstance();
        final OracleProvGroups provGrps = swHomeFact.getOracleProvGroups(baseType,
            Version.getVersion(homeInfo.get("srcHomeVer")), srcGroupsStr, true);

        final EnumMap<OracleGroupsEnum, String> srcGroups = provGrps.getGroups();
        srcGroupsStr = Utils.enumMap2String(srcGroups);
      }
      Trace.out("Source groups string is " + srcGroupsStr);
      convertMap.put("groups", srcGroupsStr);
      // In SIDB mode no siteName entry is added.
      if(m_mode != GridHomeFactory.RHPMode.SIDB)
      {
          convertMap.put("siteName", new ClusterUtil().getClusterName());
      }
    }
    catch (ClusterUtilException | SoftwareHomeException | ImageTypeException
      | ConfigurationException | SoftwareModuleException e)
    {
      Trace.out("throw exception: " + e.getMessage());
      throw new OperationException(e);
    }

    final WCInfo wcInfo = new WCInfo("DEST_HOME_PATH_WC", convertMap);
    return wcInfo;
  }
	
  
    /**
     * @param client The name of the target cluster.
     * @param remoteNodeName The name of the remote node on the target cluster to
     *          which the transfer should be sent.
     * @param topLevelDir The path of the top-level directory in the directory
     *          structure to be transferred.
     * @param includeListFile The path to the file that contains the list of directory
     *          structure elements to be included into the transfer.
     * @param includePathnamesCanBeRegex True if the pathnames in includeListFile
     *          could contain regular expressions.
     * @param excludeListFile Similar to includeListFile.
     * @param excludePathnamesCanBeRegex True if the pathnames in excludeListFile
     *          could contain regular expressions.
     * @param remoteNodeTempDir The temporary directory on the remote node.
     * @param remoteNodeDestDir The absolute path of the top level directory to be
     *          built on the destination node(s).
     * @param ports The ports to use for the transfer.
     * @throws TransferException
     */
    public void rhpTransferDirStructureToNode(String client,
      String remoteNodeName, String topLevelDir, String includeListFile,
      boolean includePathnamesCanBeRegex, String excludeListFile,
      boolean excludePathnamesCanBeRegex, String remoteNodeTempDir,
      String remoteNodeDestDir, int[] ports) throws TransferException
    {

	  // Only the overloads that take ports or a username validate them; the overloads without them
	  // pass null.
	  assertPorts(ports);
      rhpTransferDirStructureToNodeInternal(client, remoteNodeName, topLevelDir,
          includeListFile, includePathnamesCanBeRegex, excludeListFile,
          excludePathnamesCanBeRegex, remoteNodeTempDir, remoteNodeDestDir, null,
          ports);
    }

    public void rhpTransferDirStructureToNode(String client,
            String remoteNodeName, String topLevelDir, String includeListFile,
            boolean includePathnamesCanBeRegex, String excludeListFile,
            boolean excludePathnamesCanBeRegex, String remoteNodeTempDir,
            String remoteNodeDestDir) throws TransferException
          {

            rhpTransferDirStructureToNodeInternal(client, remoteNodeName, topLevelDir,
                includeListFile, includePathnamesCanBeRegex, excludeListFile,
                excludePathnamesCanBeRegex, remoteNodeTempDir, remoteNodeDestDir, null,
                null);
          }


    /**
     * Like rhpTransferDirStructureToNode, but the transfer request is processed
     * for the connected RHPC, using the given username.
     * @param client The name of the target cluster.
     * @param remoteNodeName The name of the remote node on the target cluster to
     *          which the transfer should be sent.
     * @param topLevelDir The path of the top-level directory in the directory
     *          structure to be transferred.
     * @param includeListFile The path to the file that contains the list of directory
     *          structure elements to be included into the transfer.
     * @param includePathnamesCanBeRegex True if the pathnames in includeListFile
     *          could contain regular expressions.
     * @param excludeListFile Similar to includeListFile.
     * @param excludePathnamesCanBeRegex True if the pathnames in excludeListFile
     *          could contain regular expressions.
     * @param remoteNodeTempDir The temporary directory on the remote node.
     * @param remoteNodeDestDir The absolute path of the top level directory to be
     *          built on the destination node(s).
     * @param username user to build the destination dir on the rhpc node
     * @throws TransferException
     */
    public void rhpTransferDirStructureToNodeRHPC(String client,
            String remoteNodeName, String topLevelDir, String includeListFile,
            boolean includePathnamesCanBeRegex, String excludeListFile,
            boolean excludePathnamesCanBeRegex, String remoteNodeTempDir,
            String remoteNodeDestDir, String username) throws TransferException
          {
            // Uses the RHPC variant of the internal transfer with the given username and no fixed
            // ports.
            rhpTransferDirStructureToNodeInternalRHPC(client, remoteNodeName, topLevelDir,
                includeListFile, includePathnamesCanBeRegex, excludeListFile,
                excludePathnamesCanBeRegex, remoteNodeTempDir, remoteNodeDestDir,
                username, null);
          }
    
    /*
      Transfers the source dir structure to a remote node,
      using the provided username for the ractrans processes.
    */
    public void rhpTransferDirStructureToNode(String client,
            String remoteNodeName, String topLevelDir, String includeListFile,
            boolean includePathnamesCanBeRegex, String excludeListFile,
            boolean excludePathnamesCanBeRegex, String remoteNodeTempDir,
            String remoteNodeDestDir, String username) throws TransferException
          {
            assertUsername(username);
            rhpTransferDirStructureToNodeInternal(client, remoteNodeName, topLevelDir,
                includeListFile, includePathnamesCanBeRegex, excludeListFile,
                excludePathnamesCanBeRegex, remoteNodeTempDir, remoteNodeDestDir,
                username, null);
          }
    
    /*
      Transfers the source dir structure to a remote node,
      using the provided username and ports for the ractrans processes.
    */
    public void rhpTransferDirStructureToNode(String client, String remoteNodeName,
                  String topLevelDir, String includeListFile, boolean includePathnamesCanBeRegex,
                  String excludeListFile, boolean excludePathnamesCanBeRegex, String remoteNodeTempDir,
                  String remoteNodeDestDir, String username, int[] ports) throws TransferException
    {
      assertUsername(username);
      assertPorts(ports);
      rhpTransferDirStructureToNodeInternal(client, remoteNodeName, topLevelDir,
          includeListFile, includePathnamesCanBeRegex, excludeListFile,
          excludePathnamesCanBeRegex, remoteNodeTempDir, remoteNodeDestDir, username, ports);
    }

    private void rhpTransferDirStructureToNodeInternal(String client,
      String remoteNodeName, String topLevelDir, String includeListFile,
      boolean includePathnamesCanBeRegex, String excludeListFile,
      boolean excludePathnamesCanBeRegex, String remoteNodeTempDir,
      String remoteNodeDestDir, String username, int[] ports)
        throws TransferException
    {
      final RapidTransfer rapidTransfer = new RapidTransfer(/* logAsTraceLevel =*/false);
      File[] planFiles = null;
      // One plan file per requested port, capped at 4: 6 ports give 4 plan files and 3 ports give
      // 3. With no ports this stays null and getPlanFiles picks the count.
      Integer maxNumberOfPlanFiles = (ports != null) ? (Integer.valueOf(ports.length)) : (null);
      
      try
      {
        Trace.out("About to create the plan files for the transfer");
        if(ports != null && ports.length > 4){
        	maxNumberOfPlanFiles = 4;
        }
        planFiles = rapidTransfer.getPlanFiles(topLevelDir, this.getTempLocation(), includeListFile,
            includePathnamesCanBeRegex, excludeListFile,
            excludePathnamesCanBeRegex, maxNumberOfPlanFiles);
        Trace.out("The plan files are successfully created");
      }
      catch (ClusterException ce)
      {
        Trace.out("Creating the plan files for the transfer failed. Details:\n"
            + ce.getMessage());
        throw new TransferException(ce);
      }

      String parentDirOfRactBin = null;
      // The port count sent to ractrans comes from the plan files actually created, not from the
      // ports the caller passed in.
      int numPorts = planFiles.length;
      // Start the ractrans daemon for the target node; it is cleaned up after the transfer.
      Map<String, String> resultMap = this.startRactrans(client , remoteNodeName, parentDirOfRactBin, topLevelDir, remoteNodeDestDir, username, ports, numPorts);
      // parentDirOfRactBin is passed to startRactrans as null and is set only from its "rhptemp"
      // result, which cleanRactrans later needs.
      parentDirOfRactBin = resultMap.get("rhptemp");
      Trace.out("parent dir for ractrans bin on RHPC : %s",  parentDirOfRactBin );
      // The transfer goes to the node where ractrans was actually started, which replaces the
      // requested node name.
      remoteNodeName = resultMap.get("node");
      Trace.out("ractrans was started on node : %s",  remoteNodeName );
      String portsVal = resultMap.get("PORT");
      Trace.out("ractrans was started on ports : %s",  portsVal );
      // Convert ports value into an integer array.
      List<String> portList = Arrays.asList(portsVal.split(","));
      // The caller's ports are replaced by the ports ractrans reports it started on, for example
      // "5000, 5001" becomes [5000, 5001]. A non-numeric entry throws NumberFormatException, which
      // is not wrapped in TransferException.
      ports = new int[portList.size()];
      for(int i=0; i< portList.size(); i++)
      {
        ports[i] = Integer.valueOf(portList.get(i).trim());
      }

      /*
       * Clean up the ractrans bin after the completion of the transfer.
       */
      try
      {
        Trace.out("About to start the actual transfer");
        rapidTransfer.transferListedPathsToNode(topLevelDir, remoteNodeName,
          remoteNodeDestDir, planFiles, ports);
        Trace.out("The transfer completed successfully");
        // Cleanup runs only after a successful transfer. A ClusterException from the transfer is
        // rethrown before this call is reached.
        cleanRactrans(client, remoteNodeName, parentDirOfRactBin);
      }
      catch (ClusterException ce)
      {
        Trace.out("transfer to RHPC failed : %s : %s", ce.getClass().getName(), ce.getMessage());
        throw new TransferException(ce);
      }
    }

    /**
     * Single-node variant that runs both the plan step and the transfer step through a local
     * helper call instead of in-process. The target node becomes whatever node ractrans reports,
     * and nothing is copied to further nodes.
     */
    private void rhpTransferDirStructureToNodeInternalRHPC( String            client,
            String            remoteNodeName,
            String            topLevelDir,
            String            includeListFile,
            boolean           includePathnamesCanBeRegex,
            String            excludeListFile,
            boolean           excludePathnamesCanBeRegex,
            String            remoteNodeTempDir,
            String            remoteNodeDestDir,
            String            username,
            int[]             ports ) throws TransferException
    {
        new RapidTransfer(false);
        // Helper arguments are positional strings, so the literal "null" marks an absent plan-file
        // limit and keeps every slot filled.
        String maxNumberOfPlanFiles = "null";
        int numPorts = 0;

        if (ports !=null && ports.length >0 ) {
            // One plan file per port; for example, three ports give a limit of "3".
            maxNumberOfPlanFiles = String.valueOf(ports.length);
        }

        
        /* create a plan filename based on timestamp */
        DateFormat  timeStamp = new SimpleDateFormat("yyyyMMddHHmmss");
        String planFile = getTempLocation() + GHConstants.FSEP+ "planFile_" + timeStamp.format(new Date())+".plan";        

        try
        {
            // Absent list files become the literal "null" for the same reason: the helper reads
            // arguments by position, so none may be left out.
            if (includeListFile == null) {
                includeListFile = "null";
            }
            if (excludeListFile == null) {
                excludeListFile = "null";
            }
            
            Trace.out("About to create the plan files for the transfer");
            
            // The order here must match what the helper expects: flag, top-level dir, include
            // list, include-regex flag, exclude list, exclude-regex flag, plan-file limit,
            // plan-file path.
            String cmdArgs[]= {"-getPlanFiles",
                               topLevelDir,
                               includeListFile,
                               String.valueOf(includePathnamesCanBeRegex),
                               excludeListFile ,
                               String.valueOf(excludePathnamesCanBeRegex),
                               maxNumberOfPlanFiles,
                               planFile};  
            String localHost = Cluster.getLocalNode();

            String srvmHelperOutput = getPlanFiles(localHost, cmdArgs, username);

            // The output is either "path,count" or just "count". For example, "x.plan,3" replaces
            // planFile with x.plan and sets numPorts to 3. A non-numeric count throws
            // NumberFormatException, which is not caught here.
            String outputArray[] = srvmHelperOutput.split(",");
            if (outputArray.length > 1) {
              planFile = outputArray[0];
              numPorts = Integer.parseInt(outputArray[1]);
            } else {
              numPorts = Integer.parseInt(outputArray[0]);
            }
            Trace.out(numPorts + " plan files are successfully created ");

        } catch (AsmClusterFileSystemException | NotExistsException | UtilException  e) {
            Trace.out("Creating the plan files for the transfer failed. Details:\n"+e.getMessage());
            String errorMsg =  MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.TRANSFER_FAILED, true);
            throw new TransferException(errorMsg, e);

        } catch (ClusterException | SoftwareModuleException e) {
            Trace.out("Creating the plan files for the transfer failed. Details:\n"+e.getMessage());
            String errorMsg =  MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.TRANSFER_FAILED, true);
            throw new TransferException(errorMsg, e);

        } 

      
        // Begin the transfer
        String parentDir = null;
        // numPorts tells ractrans how many ports to open, which keeps one port per plan file. The
        // result map is read for the keys "rhptemp", "node" and "PORT".
        Map<String, String> resultMap = startRactrans(client, remoteNodeName, parentDir, topLevelDir, remoteNodeDestDir, username, ports, numPorts);
        
        parentDir = resultMap.get("rhptemp");
        Trace.out("parent dir for ractrans bin on RHPC : %s", parentDir);

        // From here on, the node is the one ractrans actually started on, not the one the caller
        // passed.
        remoteNodeName = resultMap.get("node");
        Trace.out("ractrans was started on node : %s", remoteNodeName);

        // Passed on unparsed as the comma-separated string; the helper takes it as a single
        // argument.
        String portsVal = resultMap.get("PORT");
        Trace.out("ractrans was started on ports : %s", portsVal);

        try
        {
            Trace.out("About to start the actual transfer");
           
              String cmdArgs[]= {"-transferListedPathsToNode",
                               topLevelDir, 
                               remoteNodeName,
                               remoteNodeDestDir,
                    planFile,
                    portsVal};
            String localHost = Cluster.getLocalNode();
            transferListedPathsToNode(localHost, cmdArgs, username);

 
            Trace.out("transfer to RHPC completed succssfully");
            // Cleanup is reached only after a successful transfer. A failure leaves through the
            // catch blocks before this line.
            cleanRactrans(client, remoteNodeName,parentDir);

        } catch (AsmClusterFileSystemException | NotExistsException | UtilException  e) {
            Trace.out("transfer to RHPC failed : %s : %s",e.getClass().getName(), e.getMessage());
            String errorMsg =  MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.TRANSFER_FAILED, true);
            throw new TransferException(errorMsg, e);
        } catch (ClusterException | SoftwareModuleException e) {
            Trace.out("transfer to RHPC failed : %s : %s",e.getClass().getName(), e.getMessage());
            String errorMsg =  MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.TRANSFER_FAILED, true);
            throw new TransferException(errorMsg, e);
        } 
    }
    
    public void rhpTransferDirStructureToNodes( String  client,
                                                String  topLevelDir,
                                                String  includeListFile,
                                                boolean includePathnamesCanBeRegex,
                                                String  excludeListFile,
                                                boolean excludePathnamesCanBeRegex,
                                                String  remoteNodeTempDir,
                                                String  remoteNodeDestDir,
                                                int[]   ports ) throws TransferException {
        // Checked before any plan files or remote processes are created, so a rejected call leaves
        // nothing to clean up.
        assertPorts(ports);
        rhpTransferDirStructureToNodesInternal(client,
                                                topLevelDir,
                                                includeListFile,
                                                includePathnamesCanBeRegex,
                                                excludeListFile,
                                                excludePathnamesCanBeRegex,
                                                remoteNodeTempDir,
                                                remoteNodeDestDir,
                                                null, // no username
                                                ports);
     }

    public void rhpTransferDirStructureToNodes( String  client,
                                                String  topLevelDir,
                                                String  includeListFile,
                                                boolean includePathnamesCanBeRegex,
                                                String  excludeListFile,
                                                boolean excludePathnamesCanBeRegex,
                                                String  remoteNodeTempDir,
                                                String  remoteNodeDestDir,
                                                String  username ) throws TransferException {
        assertUsername(username);
        rhpTransferDirStructureToNodesInternal(client,
                                                topLevelDir,
                                                includeListFile,
                                                includePathnamesCanBeRegex,
                                                excludeListFile,
                                                excludePathnamesCanBeRegex,
                                                remoteNodeTempDir,
                                                remoteNodeDestDir,
                                                username,
                                                null);
     }

    public void rhpTransferDirStructureToNodesRHPC( String  client,
                                                String  topLevelDir,
                                                String  includeListFile,
                                                boolean includePathnamesCanBeRegex,
                                                String  excludeListFile,
                                                boolean excludePathnamesCanBeRegex,
                                                String  remoteNodeTempDir,
                                                String  remoteNodeDestDir,
                                                String  username ) throws TransferException {
        assertUsername(username);
        // Ports are always null on this path, so the plan-file limit stays "null" and the count
        // comes from the helper output.
        rhpTransferDirStructureToNodesInternalRHPC(client,
                                                topLevelDir,
                                                includeListFile,
                                                includePathnamesCanBeRegex,
                                                excludeListFile,
                                                excludePathnamesCanBeRegex,
                                                remoteNodeTempDir,
                                                remoteNodeDestDir,
                                                username,
                                                null);
     }


    public void rhpTransferDirStructureToNodes( String client,
                                                String  topLevelDir,
                                                String  includeListFile,
                                                boolean includePathnamesCanBeRegex,
                                                String  excludeListFile,
                                                boolean excludePathnamesCanBeRegex,
                                                String  remoteNodeTempDir,
                                                String  remoteNodeDestDir,
                                                String  username,
                                                int[]   ports ) throws TransferException {
        assertUsername(username);
        assertPorts(ports);
        rhpTransferDirStructureToNodesInternal(client,
                                                topLevelDir,
                                                includeListFile,
                                                includePathnamesCanBeRegex,
                                                excludeListFile,
                                                excludePathnamesCanBeRegex,
                                                remoteNodeTempDir,
                                                remoteNodeDestDir,
                                                username,
                                                ports);
     }

    /**
     * The caller's ports are used to start ractrans on the remote node;
     * RapidTransfer is then given the ports that ractrans was started on.
     */
    private void rhpTransferDirStructureToNodesInternal( String  client,
                                                String  topLevelDir,
                                                String  includeListFile,
                                                boolean includePathnamesCanBeRegex,
                                                String  excludeListFile,
                                                boolean excludePathnamesCanBeRegex,
                                                String  remoteNodeTempDir,
                                                String  remoteNodeDestDir,
                                                String  username,
                                                int[]   ports) throws TransferException
    {
        // This variant builds the plan files and drives the transfer in-process through
        // RapidTransfer.
        RapidTransfer               rapidTransfer = new RapidTransfer(false);

        // null means no limit on the number of plan files.
        Integer maxNumberOfPlanFiles = ports != null ? Integer.valueOf(ports.length) : null;
                
        File planFiles[] = null;
        try
        {
            Trace.out("About to create the plan files for the transfer");

            planFiles = rapidTransfer.getPlanFiles(topLevelDir,
                                                   getTempLocation(),
                                                   includeListFile,
                                                   includePathnamesCanBeRegex,
                                                   excludeListFile,
                                                   excludePathnamesCanBeRegex,
                                                   maxNumberOfPlanFiles);

            Trace.out("The plan files are successfully created");

        } catch (ClusterException ce) {
            Trace.out("Creating the plan files for the transfer failed. Details:\n"+ce.getMessage());
            String errorMsg =  MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.TRANSFER_FAILED, true);
            throw new TransferException(errorMsg, ce);
        }

        String parentDir = null;
        // The port count follows the plan files actually created, which may be fewer than the
        // caller's ports.
        int numPorts = planFiles.length;
        Map<String, String> resultMap = startRactrans(client, null, parentDir, topLevelDir, remoteNodeDestDir, username, ports, numPorts);
        parentDir = resultMap.get("rhptemp");
        Trace.out("parent dir for ractrans bin on RHPC : %s", parentDir);

        String remoteNodeName = resultMap.get("node");
        Trace.out("ractrans was started on node : %s", remoteNodeName);
        String remoteHost = remoteNodeName;
        // When an IP is reported, it is used to connect. remoteNodeName is still used for cleanup
        // and for the later copy to the remaining nodes.
        if (resultMap.containsKey("ip")) {
            remoteHost = resultMap.get("ip");
            Trace.out("IP Address available:"+remoteHost);
        }
        

        String portsVal = resultMap.get("PORT");
        Trace.out("ractrans was started on ports : %s", portsVal);
        // "PORT" is a comma-separated list; for example, "5001, 5002" becomes {5001, 5002}. trim()
        // tolerates spaces after commas, and a non-numeric entry throws NumberFormatException.
        // This replaces the caller's ports with the ones ractrans really listens on.
        List<String> portList = Arrays.asList(portsVal.split(","));
        ports = new int[portList.size()];
        for (int i=0; i < portList.size(); i++){
            ports[i] = Integer.valueOf(portList.get(i).trim());
        } 

        // Begin the transfer
        try
        {
            Trace.out("About to start the actual transfer");
            rapidTransfer.transferListedPathsToNode(topLevelDir,
                    remoteHost,
                    remoteNodeDestDir,
                    planFiles,
                    ports);

            Trace.out("transfer to RHPC completed succssfully");
        } catch (ClusterException ce) {
            Trace.out("transfer to RHPC failed : %s : %s",ce.getClass().getName(), ce.getMessage());
            String errorMsg =  MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.TRANSFER_FAILED, true);
            throw new TransferException(errorMsg, ce);
        } finally {
            // Runs whether or not the transfer succeeded, so the ractrans binaries under parentDir
            // on the remote node are removed either way.
            cleanRactrans(client, remoteNodeName,parentDir);
        }

        // Copy the transferred directory to other remote nodes.
        String isTransClientDir = getArgValue(GridHomeOption.TRANSFER_CLIENT_DIR.toString());
        // Copying is skipped only when the option is exactly "TRUE". A missing value, or any other
        // spelling such as "true", still copies.
        if(!"TRUE".equals(isTransClientDir)) {
            // The node that received the transfer is the source for the other nodes. Its name is
            // passed here, never the IP.
            copyToRemainingNodes(client, remoteNodeName, remoteNodeDestDir, username);
        }

    }

    /**
     * RHPC variant that runs both steps through the local helper. Like the in-process variant, it
     * lets ractrans pick the node, prefers a reported IP, always cleans up, and then copies to the
     * remaining nodes.
     */
    private void rhpTransferDirStructureToNodesInternalRHPC( String  client,
                                                String  topLevelDir,
                                                String  includeListFile,
                                                boolean includePathnamesCanBeRegex,
                                                String  excludeListFile,
                                                boolean excludePathnamesCanBeRegex,
                                                String  remoteNodeTempDir,
                                                String  remoteNodeDestDir,
                                                String  username,
                                                int[]   ports) throws TransferException
    {
        new RapidTransfer(false);
        String maxNumberOfPlanFiles = "null";
        int numPorts = 0;

        // at most 4 plan files are requested
        if (ports !=null && ports.length >0 ) {
            maxNumberOfPlanFiles = String.valueOf(ports.length);
            // For example, six ports still request only "4" plan files. The actual count comes
            // back from the helper, not from ports.length.
            if (ports.length > 4) {
                maxNumberOfPlanFiles = String.valueOf(4);
            }
        }

        /* create a plan filename based on timestamp */
        DateFormat  timeStamp = new SimpleDateFormat("yyyyMMddHHmmss");
        String planFile = getTempLocation() + GHConstants.FSEP+ "planFile_" + timeStamp.format(new Date())+".plan";

        try
        {
            if (includeListFile == null) {
                includeListFile = "null";
            }
            if (excludeListFile == null) {
                excludeListFile = "null";
            }

            Trace.out("About to create the plan files for the transfer");

            String cmdArgs[]= {"-getPlanFiles",
                               topLevelDir,
                               includeListFile,
                               String.valueOf(includePathnamesCanBeRegex),
                               excludeListFile ,
                               String.valueOf(excludePathnamesCanBeRegex),
                               maxNumberOfPlanFiles,
                               planFile};
            String localHost = Cluster.getLocalNode();

            String srvmHelperOutput = getPlanFiles(localHost, cmdArgs, username);

            String outputArray[] = srvmHelperOutput.split(",");
            if (outputArray.length > 1) {
              planFile = outputArray[0];
              numPorts = Integer.parseInt(outputArray[1]);
            } else {
              numPorts = Integer.parseInt(outputArray[0]);
            }
            Trace.out(numPorts + " plan files are successfully created ");

        } catch (AsmClusterFileSystemException | NotExistsException | UtilException  e) {
            Trace.out("Creating the plan files for the transfer failed. Details:\n"+e.getMessage());
            String errorMsg =  MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.TRANSFER_FAILED, true);
            throw new TransferException(errorMsg, e);

        } catch (ClusterException | SoftwareModuleException e) {
            Trace.out("Creating the plan files for the transfer failed. Details:\n"+e.getMessage());
            String errorMsg =  MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.TRANSFER_FAILED, true);
            throw new TransferException(errorMsg, e);

        }

        // Begin the transfer
        String parentDir = null;
        // numPorts is the count the helper reported, so ractrans opens as many ports as there are
        // plan files.
        Map<String, String> resultMap = startRactrans(client, null, parentDir, topLevelDir, remoteNodeDestDir, username, ports, numPorts);

        parentDir = resultMap.get("rhptemp");
        Trace.out("parent dir for ractrans bin on RHPC : %s", parentDir);

        String remoteNodeName = resultMap.get("node");
        Trace.out("ractrans was started on node : %s", remoteNodeName);
        String remoteHost = remoteNodeName;
        if (resultMap.containsKey("ip")) {
            remoteHost = resultMap.get("ip");
            Trace.out("IP Address available:"+remoteHost);
        }

        String portsVal = resultMap.get("PORT");
        Trace.out("ractrans was started on ports : %s", portsVal);

        try
        {
            Trace.out("About to start the actual transfer");

              // Uses remoteHost, which may be the IP, where the single-node variant passes the
              // node name. portsVal goes through unparsed.
              String cmdArgs[]= {"-transferListedPathsToNode",
                               topLevelDir,
                               remoteHost,
                               remoteNodeDestDir,
                    planFile,
                    portsVal};
            String localHost = Cluster.getLocalNode();
            transferListedPathsToNode(localHost, cmdArgs, username);

            Trace.out("transfer to RHPC completed succssfully");

        } catch (AsmClusterFileSystemException | NotExistsException | UtilException  e) {
            Trace.out("transfer to RHPC failed : %s : %s",e.getClass().getName(), e.getMessage());
            String errorMsg =  MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.TRANSFER_FAILED, true);
            throw new TransferException(errorMsg, e);
        } catch (ClusterException | SoftwareModuleException e) {
            Trace.out("transfer to RHPC failed : %s : %s",e.getClass().getName(), e.getMessage());
            String errorMsg =  MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.TRANSFER_FAILED, true);
            throw new TransferException(errorMsg, e);
        } finally {
            // Cleanup runs on success and on every caught failure, using the node name rather than
            // the IP.
            cleanRactrans(client, remoteNodeName,parentDir);
        }

        // Copy the transferred directory to other remote nodes.
        String isTransClientDir = getArgValue(GridHomeOption.TRANSFER_CLIENT_DIR.toString());
        // Same rule as the in-process variant: only the exact value "TRUE" skips copying to the
        // other nodes.
        if(!"TRUE".equals(isTransClientDir)) {
            copyToRemainingNodes(client, remoteNodeName, remoteNodeDestDir, username);
        }
    }
    /**
     * Start ractrans on the remote RHPC node specified by remoteNodeName, or on the RHPS host
     * when the client dir is to be transferred.
     * @param client
     * @param remoteNodeName
     * @param parentDir path to the temporary parent directory
     * @param topLevelDir source directory
     * @param remoteNodeDestDir destination directory on the remote node
     * @param username
     * @param ports
     * @param numPorts
     * @return map holding the temp dir, node, ports and, if known, the node IP
     * @throws TransferException
     */
    private Map<String, String> startRactrans(String client,
                                              String remoteNodeName, 
                                              String parentDir,
                                              String topLevelDir,
                                              String remoteNodeDestDir,
                                              String username,
                                              int[] ports,
                                              int numPorts) throws TransferException
    {
        Map<String, String> retval = new HashMap<String, String>();
        String userArgVal = getArgValue(GridHomeOption.USER.toString());
        String nodeArgVal = getArgValue(GridHomeOption.NODE.toString());
        // USER and NODE were read above so the finally block can put back the caller's values. The
        // other options set here are removed instead, so no transfer setting leaks into later
        // invocations that use the same argument map.
        try
        {
            setArgument(GridHomeOption.SOURCE_DIR.toString(),
                    topLevelDir);
            setArgument(GridHomeOption.DEST_DIR.toString(),
                    remoteNodeDestDir);
            // PARENT_DIR is set only when non-blank. Otherwise the setup side leaves it unset, and
            // the local startRactrans then generates a path.
            if (parentDir != null && !parentDir.trim().isEmpty())
                setArgument(GridHomeOption.PARENT_DIR.toString(),
                        parentDir);
            // A blank username falls back to the user running this process.
            if (username == null || username.trim().isEmpty())
                username = new Util().getCurrentUser();
            setArgument(GridHomeOption.USER.toString(),
                    username);
            if (remoteNodeName != null)
                setArgument(GridHomeOption.NODE.toString(),
                        remoteNodeName);
            
            // With no explicit ports and a server handle present, the candidate ports come from
            // the server's configured transfer range. If that range cannot be parsed, ports stays
            // null and ractrans is started without a port.
            if (ports == null && m_ghs != null) {
                String portRange = m_ghs.getTransferPortRange();
                Trace.out(" port range is :: " + portRange);
                ports = getPortsInRange(portRange);
                Trace.out("Transfer port " + Arrays.toString(ports));    
            }
            
            if (ports != null && ports.length != 0)
            {
                StringBuilder sb = new StringBuilder();
                for (int port : ports) {
                    sb.append(Integer.toString(port) + ",");
               
                }
                // Joins the ports with commas and drops the trailing comma. For example,
                // [5000,5001] becomes "5000,5001". This runs only for a non-empty array, so sb is
                // never empty here.
                String portsVal = sb.substring(0,sb.length()-1);
                setArgument(GridHomeOption.TRANSFER_PORTS.toString(),
                        portsVal);
            }
            // NUM_TRANSFER_PORTS is always set, even to 0. The local startRactrans throws when it
            // is absent.
            setArgument(GridHomeOption.NUM_TRANSFER_PORTS.toString(),
                    String.valueOf(numPorts));
            setArgument(GridHomeOption.TRANSFER_ACTION.toString(),
                    TransferAction.RACTRANS_SETUP.toString());
            
            // check which host the setup is to be run
            String retVal =  null;
            String isTransClientDir = getArgValue(GridHomeOption.TRANSFER_CLIENT_DIR.toString());
            // The comparison is case-sensitive. Only exactly "TRUE" sends the setup to the RHPS
            // host, and any other value, null included, goes to the RHPC named by client.
            if ("TRUE".equals(isTransClientDir) )
            {
                Trace.out("starting ractrans on RHPS host ...");
                retVal =  invokeRHPS(ServerProxy.ServerMethod.TRANSFER_CLIENT_DIR);
            }
            else
            {
                retVal =  invokeRHPC(client, ClientProxy.ClientMethod.TRANSFER_DIR);
            }
            Trace.out("JMX returned : %s", retVal);
            
            GridHomeActionResult result = new GridHomeActionResult(retVal);
            Map<String, String> jmxResult = null;
            if (!result.isSuccess())
            {
                Trace.out("ractrans setup on RHPC failed due to : %s", result.getAllOutputs());
                throw new TransferException(new Exception(result.getAllOutputs()));
            }
            jmxResult = result.getReturnValues();
            
            // The remote setup may have created its own time-stamped temp directory. The returned
            // "rhptemp" replaces the caller's parentDir, and later cleanup must use this returned
            // path.
            parentDir = jmxResult.get("rhptemp");
            Trace.out("time-stamped temp dir : %s", parentDir);
            String rhpcNodeName = jmxResult.get("node");
            Trace.out("ractrans started on RHPC node : %s", rhpcNodeName);
            String rhpcNodeIp = null;
            if (jmxResult.containsKey("ip"))
            {
                rhpcNodeIp = jmxResult.get("ip");
                Trace.out("ractrans started on RHPC node IP: %s", rhpcNodeIp);
            }
            String portsVal = jmxResult.get("PORT").trim();
            Trace.out("ractrans started on ports : %s", portsVal);
            // An empty PORT value yields an empty list, which the check below rejects.
            String[] portsArr = portsVal.isEmpty() ? new String[0] : portsVal.split(",");
            List<Integer> portsList = new ArrayList<Integer>();
            for (String port : portsArr)
            {
                portsList.add(Integer.valueOf(port.trim()));
            }
            List<Integer> expectedPortsList = null;
            if (ports != null && ports.length > 0)
            {
                expectedPortsList = new ArrayList<Integer>();
                for (int port : ports)
                {
                    expectedPortsList.add(port);
                }
            }
            // The remote side must report at least one started port. When ports were known here,
            // every reported port must also belong to that set. For example, expected
            // [5000,5001,5002] accepts "5001" and rejects "6000".
            if (portsList.isEmpty() || (expectedPortsList != null && !expectedPortsList.containsAll(portsList)))
            {
                StringBuilder errorInfo = new StringBuilder();
                errorInfo.append("ractrans not started correctly:");
                if (ports != null && ports.length > 0)
                {
                    errorInfo.append("\nShould have started on the following ports:" + Arrays.toString(ports));
                }
                errorInfo.append("\nStarted actually on the following ports:" + portsList);
                Trace.out(errorInfo.toString());
                throw new TransferException(PrCfMsgID.UNEXPECTED_INTERNAL_ERROR, "ractrans-ports");                
            }
            retval.put("rhptemp", parentDir);
            retval.put("node", rhpcNodeName);
            retval.put("PORT", portsVal);
            // "ip" is copied only when the remote side resolved an address.
            if (rhpcNodeIp != null)
            {
                retval.put("ip", rhpcNodeIp);
            }
        }
        catch (GridHomeActionException | OperationException | UtilException | GridHomeServerException e)
        {
            Trace.out("ractrans setup on RHPC failed due to %s : %s",
                    e.getClass().getName(),
                    e.getMessage());
            String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(
                    PrGtMsgID.TRANSFER_FAILED, true);
            throw new TransferException(errorMsg, e);
        }
        finally
        {
            removeArgument(GridHomeOption.SOURCE_DIR.toString());
            removeArgument(GridHomeOption.DEST_DIR.toString());
            removeArgument(GridHomeOption.PARENT_DIR.toString());
            removeArgument(GridHomeOption.TRANSFER_PORTS.toString());
            removeArgument(GridHomeOption.TRANSFER_ACTION.toString());
            setArgument(GridHomeOption.USER.toString(),
                    userArgVal);
            setArgument(GridHomeOption.NODE.toString(),
                    nodeArgVal);
        }
        return retval;
    }
    
    
    private String startRactrans(String nodeName,
                                 String parentDir,
                                 String topLevelDir,
                                 String destDir,
                                 String username,
                                 int[] ports) throws TransferException
    {
        try
        {
            // A blank parentDir makes this method generate a fresh plan directory path under the
            // temp location.
            if (parentDir == null || parentDir.trim().isEmpty())
            {
                Trace.out("generating temp dir path ...");
                parentDir = RapidTransfer.generatePlanDirPathname(getTempLocation());
                
            }
            List<String> retval = new ArrayList<String>();
            Util utl = new Util();
            String giHome = utl.getCRSHome();
            String crsUser = utl.getOracleUser(giHome, null);
            String nodeIpAddress = null;
            Trace.out("local node name ..." + nodeName);
            if (nodeName == null || nodeName.trim().isEmpty()) {
                Trace.out("retrieving local node name ...");
                nodeName = utl.getLocalHostName();
            }
            Trace.out("hostname:" + nodeName);
            // A name that does not resolve is only traced. The result then simply has no "ip"
            // entry.
            try 
            {
                InetAddress address = InetAddress.getByName(nodeName);
                nodeIpAddress = address.getHostAddress();
                Trace.out("IP Address for :" + nodeName + " is:" + nodeIpAddress);
            }
            catch (UnknownHostException ex)
            {
                Trace.out("Error while identifying ip address for :" + nodeName, ex);
            }            
            Trace.out("creating temp dir %s on node %s ...", parentDir, nodeName);            
            // The temp directory is created as the CRS owner. It is then chowned to username,
            // because the ractrans processes below run as username.
            SuperUserCmd su = new SuperUserCmd();
            su.submit(crsUser, Arrays.asList(nodeName), "GH_SRVMHELPER", new String[] {"makedir", nodeName, parentDir});
            
            Trace.out("finished creating temp dir %s", parentDir);

            Trace.out("copying ractrans bin from GI home %s to temp dir %s", giHome, parentDir);
            // The ractrans binaries come from srvm/admin/ractrans under the GI home of this node.
            FileAndDirectoryUtil fops = new FileAndDirectoryUtil(giHome + "/srvm/admin/ractrans");
            fops.copyLocal(parentDir);
            Trace.out("finished copying ractrans bin to temp dir %s", parentDir);
            Trace.out("changing owner of temp dir to " + username);
            chownDir(parentDir, username);

            String numPortsStr = getArgValue(GridHomeOption.NUM_TRANSFER_PORTS.toString());
            Trace.out("Number of ports/transfer binaries = " + numPortsStr);
            // NUM_TRANSFER_PORTS must already be set in the arguments; the map-returning
            // startRactrans always sets it. A value of 0 or less starts nothing and returns an
            // empty port list.
            if (numPortsStr == null)
            {
                throw new TransferException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR, "null_num_transfer_ports");
            }
            int numPorts = Integer.valueOf(numPortsStr);
            
            List<String> portsStarted = new ArrayList<String>();
            List<Integer> occupiedPorts = new ArrayList<Integer>();
             
            for (int i = 0; i < numPorts; i++)
            {
                if (ports != null && ports.length != 0)
                {
                    // Try ractrans on given ports
                    int nextPortIndex;
                    // Each pass of the outer loop starts one more ractrans instance. It scans the
                    // given ports from the start and takes the first one that is not yet in
                    // occupiedPorts and that submit accepts. A NotExistsException or
                    // SoftwareModuleException on one port only moves the scan on to the next port.
                    for (nextPortIndex = 0; nextPortIndex < ports.length; nextPortIndex++)
                    {
                        int port = ports[nextPortIndex];
                        if (!occupiedPorts.contains(port))
                        {
                            Trace.out("starting ractrans on node %s using port %s ...", nodeName, port);
                            Map<String, AdminResult> resultMap = null;
                            try
                            {
                                resultMap = su.submit(username, Arrays.asList(nodeName), "GH_SRVMHELPER", 
                                        new String[] {"execRactrans",
                                        parentDir, 
                                        destDir,
                                        port == -1 ? "NOT_SPECIFIED" : Integer.toString(port)});
                                
                                setRactransStatus(resultMap, nodeName, portsStarted);
                                // The port counts as taken once submit returns, whatever status
                                // setRactransStatus sees. Later instances will then never try it
                                // again.
                                occupiedPorts.add(port); // port worked
                                break;
                            }
                            catch (NotExistsException e)
                            {
                                Trace.out("port : " + port + " is not available, will try next port");
                            }
                            catch (SoftwareModuleException e)
                            {
                                Trace.out("port : " + port + " is not available, will try next port");
                            }
                        }
                        else continue;
                    }
                    // The scan reached the end without a break, so no port was free for this
                    // instance. Instances already started are released before the exception is
                    // thrown, so none is left holding a port. The message reports ports[0] and the
                    // last element as the range bounds, which presumes the array is ordered as
                    // getPortsInRange builds it.
                    if (nextPortIndex == ports.length)
                    {
                        Trace.out("no port available in specified range, releasing occupied ports : " + occupiedPorts);
                        if (occupiedPorts.size() > 0)
                        {
                            releasePorts(occupiedPorts, username, giHome, nodeName);
                        }
                        throw new TransferException(PrGpMsgID.NO_TRANS_PORT_AVAILABLE_IN_RANGE,
                                String.valueOf(numPorts),
                                String.valueOf(ports[0]),
                                String.valueOf(ports[ports.length - 1]));
                    }
                }
                else
                {   // No ports given, so no port is passed to ractrans
                    // -1 marks "no port". It is sent to the helper as "NOT_SPECIFIED", and any
                    // failure here propagates to the outer catch handlers.
                    int port = -1;
                    Trace.out("starting ractrans on node %s using port %s ...", nodeName, port);
                    Map<String, AdminResult> resultMap = null;
                    resultMap = su.submit(username, Arrays.asList(nodeName), "GH_SRVMHELPER", 
                            new String[] {"execRactrans",
                            parentDir, 
                            destDir,
                            port == -1 ? "NOT_SPECIFIED" : Integer.toString(port)});
                    
                    setRactransStatus(resultMap, nodeName, portsStarted);
                }
            }
            
            // The result is encoded as key=value entries. startRactrans(client, ...) reads them
            // back under the keys "rhptemp", "node", "PORT" and "ip".
            retval.add("rhptemp="+parentDir);
            retval.add("node="+ nodeName);
            retval.add("PORT="+Utils.strListToList2(portsStarted));
            
            if (nodeIpAddress != null)
            {
                retval.add("ip="+ nodeIpAddress);
            }
            
            Trace.out("returning info : %s", retval.toString());
            return GridHomeActionResult.genSuccessRetValue(retval.toArray(new String[0]));
        }
        catch (FileAndDirectoryException | NotExistsException | OperationException | UtilException e)
        {
            Trace.out("ractrans setup failed due to %s : %s",
                    e.getClass().getName(),
                    e.getMessage());
            String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(
                    PrGtMsgID.TRANSFER_FAILED, true);
            throw new TransferException(errorMsg, e);
        }
        
        catch (SoftwareModuleException e)
        {
            Trace.out("ractrans setup failed due to %s : %s",
                    e.getClass().getName(),
                    e.getMessage());
            String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(
                    PrGtMsgID.TRANSFER_FAILED, true);
            throw new TransferException(errorMsg, e);
        }
    }

    /**
     * resultMap must hold an entry for nodeName, and for a zero status its output must contain
     * both HLP_OUT markers.
     */
    private void setRactransStatus(Map<String, AdminResult> resultMap,
                                   String nodeName,
                                   List<String> portsStarted)
    {
        int status = resultMap.get(nodeName).getStatus();
        Trace.out("srvmhelper status : %d", status);
        
        if (status == 0)
        {
            String output = (String) resultMap.get(nodeName).getOutput().get(0);
            Trace.out("srvmhelper output : %s", output);
            // The port text is whatever sits between the <HLP_OUT> and </HLP_OUT> markers of the
            // first output line. For example, "x<HLP_OUT> 5001 </HLP_OUT>" adds "5001". Only a
            // zero status adds an entry, so portsStarted can end up shorter than numPorts.
            int startIndex = output.indexOf("<HLP_OUT>") + "<HLP_OUT>".length();
            int endIndex = output.indexOf("</HLP_OUT>");
            output = output.substring(startIndex, endIndex).trim();
            Trace.out("ractrans output : %s", output);
            portsStarted.add(output);
        }
    }

    private void releasePorts(List<Integer> ports,
                              String username,
                              String destHome,
                              String nodeName)
    {
        // Builds "p1,p2,..." with no trailing comma. For example, [5000,5001] gives "5000,5001".
        StringBuilder portsStr = new StringBuilder();
        for (int i = 0; i < ports.size(); i++)
        {
            portsStr.append(ports.get(i));
            if (i != ports.size() - 1)
                portsStr.append(",");
        }
        // Failures while releasing are only traced. The caller then goes on to throw its own "no
        // port available" error instead of this one.
        try 
        {
            List<String> args = new ArrayList<String>();
            args.add("-releasePorts");
            // Add ports to args in comma separated format
            args.add(portsStr.toString());
            List<String> srvmArgs = new ArrayList<String>();
            srvmArgs.add("-execRHPHelper");
            // destHome is passed twice, as both the first and the second helper argument.
            srvmArgs.add(destHome);
            srvmArgs.add(destHome);
            srvmArgs.addAll(args);
            Trace.out("srvmhelper arguments : %s", srvmArgs.toString());
            SuperUserCmd sCmd = new SuperUserCmd();
            List<String> nodeList = new ArrayList<String>();
            nodeList.add(nodeName);
            sCmd.submit(username, nodeList, "GH_SRVMHELPER", srvmArgs.toArray(new String[0]));
        }
        catch (NotExistsException | UtilException e)
        {
            Trace.out("got exception in releasing ports due to %s : %s",
                      e.getClass().getName(),
                      e.getMessage());
        }
        catch (SoftwareModuleException e)
        {
            Trace.out("got exception in releasing ports due to %s : %s",
                      e.getClass().getName(),
                      e.getMessage());
        }
    }

    /**
     * Copy the directory from the RHPC node specified by remoteNodeName to the 
     * remaining nodes in the RHPC cluster.
     * @param client
     * @param remoteNodeName
     * @param remoteNodeDir directory on the RHPC node, used as source and destination
     * @param username
     * @throws TransferException
     */
    private void copyToRemainingNodes(String client,
                                      String remoteNodeName,
                                      String remoteNodeDir,
                                      String username) throws TransferException
    {
        // Saved so the finally block can restore the caller's USER and NODE after this call
        // overrides them.
        String userArgVal = getArgValue(GridHomeOption.USER.toString());
        String nodeArgVal = getArgValue(GridHomeOption.NODE.toString());
        try
        {
            // The same directory serves as source and destination, so the copy lands at the same
            // path on the other cluster nodes.
            setArgument(GridHomeOption.SOURCE_DIR.toString(),
                    remoteNodeDir);
            setArgument(GridHomeOption.DEST_DIR.toString(),
                    remoteNodeDir);
            if (username == null || username.trim().isEmpty())
                username = new Util().getCurrentUser();            
            setArgument(GridHomeOption.USER.toString(),
                    username);
            setArgument(GridHomeOption.NODE.toString(),
                    remoteNodeName);            
            setArgument(GridHomeOption.TRANSFER_ACTION.toString(),
                    TransferAction.COPY_REMAINING_NODES.toString());
            Trace.out("transferring dir from RHPC host to remaining nodes in RHPC cluster ...");
            String retVal = invokeRHPC(client, ClientProxy.ClientMethod.TRANSFER_DIR);
            Trace.out("JMX returned : %s", retVal);            
            GridHomeActionResult result = new GridHomeActionResult(retVal);
            if (!result.isSuccess())
            {
                Trace.out("mttrans on RHPC failed due to : %s", result.getAllOutputs());
                throw new TransferException(new Exception(result.getAllOutputs()));
            }         
        }
        catch (GridHomeActionException|OperationException|UtilException e)
        {
            Trace.out("mttrans on RHPC failed due to %s : %s",
                    e.getClass().getName(),
                    e.getMessage());
            throw new TransferException(e);
        }    
        finally
        {
            removeArgument(GridHomeOption.SOURCE_DIR.toString());
            removeArgument(GridHomeOption.DEST_DIR.toString());
            removeArgument(GridHomeOption.TRANSFER_ACTION.toString());
            setArgument(GridHomeOption.USER.toString(),
                    userArgVal);
            setArgument(GridHomeOption.NODE.toString(),
                    nodeArgVal);
        }
    }
    

    /**
     * Run the ractrans cleanup action for the temp directory (parentDir), on the RHPS host
     * when the client dir is transferred, otherwise on the RHPC.
     * @param client
     * @param remoteNodeName
     * @param parentDir
     * @throws TransferException
     */
    private void cleanRactrans(String client,
                               String remoteNodeName,
                               String parentDir) throws TransferException
    {
        // Only NODE is saved for restore. PARENT_DIR and TRANSFER_ACTION are removed in the
        // finally block, and USER is left untouched.
        String nodeArgVal = getArgValue(GridHomeOption.NODE.toString());
        try
        {
            
            String retVal = null;
            setArgument(GridHomeOption.PARENT_DIR.toString(),
                    parentDir);
            // A null remoteNodeName keeps whatever NODE value the arguments already hold.
            if (remoteNodeName != null)
                setArgument(GridHomeOption.NODE.toString(),
                        remoteNodeName);
            Trace.out("cleanRactrans cleanRactrans: " + client);
            setArgument(GridHomeOption.TRANSFER_ACTION.toString(),
                    TransferAction.RACTRANS_CLEANUP.toString());
            String isTransClientDir = getArgValue(GridHomeOption.TRANSFER_CLIENT_DIR.toString());
            if ("TRUE".equals(isTransClientDir) )
            {
                Trace.out("cleaning ractrans on RHPS ...");
                retVal =  invokeRHPS(ServerProxy.ServerMethod.TRANSFER_CLIENT_DIR);
            }
            else
            {
                Trace.out("cleaning ractrans on RHPC ...");
                retVal =  invokeRHPC(client, ClientProxy.ClientMethod.TRANSFER_DIR);
            }            
            
            Trace.out("JMX returned : %s", retVal);
            GridHomeActionResult result = new GridHomeActionResult(retVal);
            if (!result.isSuccess())
            {
                Trace.out("ractrans cleanup on RHPC failed due to : %s",
                        result.getAllOutputs());
                String errorMsg = result.getAllOutputs();
                throw new TransferException(new Exception(errorMsg));
            }
        }
        catch(GridHomeActionException|OperationException e)
        {
            Trace.out("ractrans cleanup on RHPC failed due to %s : %s",
                    e.getClass().getName(),
                    e.getMessage());
            String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(
                    PrGtMsgID.TRANSFER_FAILED, true);
            throw new TransferException(errorMsg, e);
        }
        finally
        {
            removeArgument(GridHomeOption.PARENT_DIR.toString());
            removeArgument(GridHomeOption.TRANSFER_ACTION.toString());
            setArgument(GridHomeOption.NODE.toString(),
                    nodeArgVal);
        }
    }
    
    /**
     * Remove the temp directory (parentDir) on nodeName.
     * If nodeName is null or empty, the local host is used. 
     * @param nodeName
     * @param parentDir
     * @throws TransferException
     */
    public void cleanRactrans(String nodeName,
                              String parentDir) throws TransferException
    {
        try
        {
            SuperUserCmd su = new SuperUserCmd();
            
            // A blank nodeName means the local host.
            if (nodeName == null || nodeName.trim().isEmpty()) {
                nodeName = new Util().getLocalHostName();
            }
            
            Trace.out("removing temp dir %s on node %s ...", parentDir, nodeName);
            // Unlike the setup calls, this submit passes no user name.
            su.submit(Arrays.asList(nodeName), "GH_SRVMHELPER", new String[] {"deleteDir", nodeName, parentDir});
            Trace.out("finished removing temp dir %s", parentDir);
        }
        catch (NotExistsException | UtilException e)
        {
            Trace.out("ractrans setup failed due to %s : %s",
                      e.getClass().getName(),
                      e.getMessage());
            String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(
                                                             PrGtMsgID.TRANSFER_FAILED, true);
            throw new TransferException(errorMsg, e);
        }
        catch (SoftwareModuleException e)
        {
            Trace.out("ractrans setup failed due to %s : %s",
                      e.getClass().getName(),
                      e.getMessage());
            String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(
                                                             PrGtMsgID.TRANSFER_FAILED, true);
            throw new TransferException(errorMsg, e);
        }
    }
        
    /**
     * Rejects null and whitespace-only names.
     */
    private void assertUsername(String username) throws TransferException
    {
        if (username == null || username.trim().isEmpty())
            throw new TransferException(PrCfMsgID.INVALID_INPUT_ARG, "username");
    }

    // Parse a port range of the form "lower-upper"
    protected int[] getPortsInRange(String portRange) {
        if (portRange == null) {
            Trace.out("Invalid port range: null");
            return null;
        }
        // The first '-' splits the bounds. For example, "5000-5002" gives lower "5000" and upper
        // "5002". A leading '-' or surrounding spaces make a bound unparseable, so the method
        // returns null.
        int hyphenIndex = portRange.indexOf('-');
        if (hyphenIndex == -1) {
            Trace.out("Invalid port range: missing '-'");
            return null;
        }
        int portLow, portHigh;
        try {
            portLow = Integer.valueOf(portRange.substring(0, hyphenIndex));
            portHigh = Integer.valueOf(portRange.substring(hyphenIndex + 1));
        } catch (NumberFormatException nfe) {
            Trace.out("Invalid port range: lower or upper bound is not an integer");
            return null;
        }
        // With "5000-5002" this is 3, giving {5000, 5001, 5002}. An upper bound exactly one below
        // the lower gives an empty array, and any lower upper bound makes the array size negative,
        // so new int[] throws NegativeArraySizeException.
        int numOfPorts = portHigh - portLow + 1;
        int[] ports = new int[numOfPorts];
        for (int i = 0; i < numOfPorts; i++) {
            ports[i] = portLow + i;
        }
        return ports;
    }
    
    private void  assertPorts(int[] ports) throws TransferException{
        if (ports == null || ports.length == 0) {
            throw new TransferException(PrCfMsgID.INVALID_INPUT_ARG, "ports");
        }
        for(int i =0; i < ports.length; i++) {
            // Valid ports are 1 to 65535 inclusive, so 0 is rejected. A null or empty array is
            // rejected before the loop.
            if(ports[i] < 1 || ports[i] > 65535) {
                throw new TransferException(PrCfMsgID.PORT_NUMBER_OUT_OF_EXPECTED_RANGE,
                            Integer.valueOf(ports[i]));
                
            }
        }
        return;
    }
    
    static String getUserPwdFromCredStore(String cred, String asUser) throws OperationException {

        List<String> localNodeList = new ArrayList<String>();

        try {

            String localHostName = new oracle.ops.mgmt.has.Util().getLocalHostName();

            localNodeList.add(localHostName);

            Trace.out("userName: " + asUser);
            Trace.out("localHostName : " + localHostName);

            final String[] cmdArgs = {"-getUserPwd", cred};

            final SuperUserCmd sCmd = new SuperUserCmd();

            //Submit the action to localhost

            Trace.out("Submitting Action for cred " + cred);

            final Map<String, AdminResult> adminResult = sCmd.submit(asUser, localNodeList,
                "GH_SRVMHELPER", cmdArgs);

            Trace.out("Action returned ");

            // Only the first output line of the local host's result is read.
            String outputStr = (String) adminResult.get(localHostName).getOutput().get(0);

            // The output must contain both markers. The value is the trimmed text between them:
            // "a<HLP_MASK> v </HLP_MASK>" yields "v". If either marker is missing, indexOf returns
            // -1 and substring throws.
            final int startIndexOutput =
                outputStr.indexOf("<HLP_MASK>") + "<HLP_MASK>".length();

            final int endIndexOutput = outputStr.indexOf("</HLP_MASK>");

            final String pwd = outputStr.substring(startIndexOutput, endIndexOutput).trim();

            Trace.out("Action result obtained ");

            return pwd;

        } catch (UtilException | AdminHelperException | NotExistsException e) {

            Trace.out("Failed to retrieve the password for cred " + cred);
            Trace.out(e.getClass().getSimpleName() + ":" + e.getMessage());
            throw new OperationException(MessageBundle.getMessageBundle("PrGo").getMessage("1162", true, new Object[] { asUser }), e);

        } catch (SoftwareModuleException se) {

            Trace.out("Failed to retrieve the password for cred " + cred);
            Trace.out(se.getClass().getSimpleName() + ":" + se.getMessage());
            throw new OperationException(MessageBundle.getMessageBundle("PrGo").getMessage("1162", true, new Object[] { asUser }), se);

        }

    }
    
    public boolean isCrossPlatformSite(String remoteNode , RemoteUserInfo uinfo) throws OperationException {
        Trace.out("Checking if tagert is a crossplatform");
        try {
            boolean isCrossPlatform;
            RemoteFactory rf  = RemoteFactory.getInstance();
            String targetPlatform = rf.getPlatform(remoteNode, uinfo);
            String localPlatform = DeterminePlatform.getOSName();
            Trace.out("localPlatform " + localPlatform);
            Trace.out("targetPlatform " + targetPlatform);
            // The names must match exactly; any difference in the strings is treated as
            // cross-platform.
            isCrossPlatform = !localPlatform.equals(targetPlatform);
            return isCrossPlatform;
        } catch (InvalidArgsException | ExecException e) {
            Trace.out("Hit %s exception : %s", new Object[] { e.getClass().getSimpleName(), e.getMessage() });
            throw new OperationException(e);
        }
    }

    protected String getTempLocation() {

        String tempLoc = "/tmp/";
        // These modes never consult the client or server and always use "/tmp/".
        if (m_isNOGIModeEnabled || m_mode == GridHomeFactory.RHPMode.SIDB || m_noContainer) {
            return tempLoc;
        }
        try {
            if (isGHC()) {
                String tempLocFromGhc = m_ghc.getTempLocation();
                if (tempLocFromGhc != null && !tempLocFromGhc.isEmpty()) {
                    // A trailing separator is added so callers can append a file name directly:
                    // "/u01/tmp" becomes "/u01/tmp/".
                    tempLoc = tempLocFromGhc.endsWith(File.separator)? tempLocFromGhc : tempLocFromGhc + File.separator;
                }
            } else {
                String tempLocFromGhs = m_ghs.getTempLocation();
                if (tempLocFromGhs != null && !tempLocFromGhs.isEmpty()) {
                    tempLoc = tempLocFromGhs.endsWith(File.separator)? tempLocFromGhs : tempLocFromGhs + File.separator;
                }
            }
            
        } catch (GridHomeServerException | GridHomeClientException e) {
            // A failed lookup is not fatal; the "/tmp/" default is kept.
            Trace.out("Exception gettign temloc from ghs using default /tmp " + e.getMessage());
        }
        Trace.out("temp loc : " + tempLoc);

        return tempLoc;

    }


    public String getTargetCluster() throws OperationException {
        Trace
            .out("Getting target cluster");
        String targetCluster = getParamValue(InternalParameter.CLUSTERNAME.toString());
        String targetNode = getArgValue(GridHomeOption.TARGETNODE.toString());
        String client = getArgValue(GridHomeOption.CLIENT.toString());
        Trace
            .out("-client value: " + client);
        String destinationWorkingCopy = getArgValue(GridHomeOption.DESTWORKINGCOPY.toString()); 
        // DESTWORKINGCOPY wins when set and non-empty; otherwise NEWWORKINGCOPY is used.
        destinationWorkingCopy = (destinationWorkingCopy != null && !destinationWorkingCopy.isEmpty()? destinationWorkingCopy : getArgValue(GridHomeOption.NEWWORKINGCOPY.toString()));
        String srcHome = getArgValue(GridHomeOption.SOURCEHOME_PATH.toString());


        // The lookup follows a fixed precedence: -client, then the destination working copy's site
        // (server side only), then the target node. If none of these yields a name, the
        // CLUSTERNAME parameter read above is returned, and it may be null.
        if (client != null && !client.isEmpty()) {
            return client;
        }
        if (destinationWorkingCopy != null && !destinationWorkingCopy.isEmpty() && isGHS()) {
            try {
                WorkingCopy wc = getWorkingCopy(destinationWorkingCopy);
                targetCluster = wc.getSiteName();
                // A null site name is not an error; the lookup falls through to the target node.
                if (targetCluster != null) {
                    return targetCluster;
                }
            } catch (WorkingCopyException | RepositoryException | EntityNotExistsException e) {
                Trace.out("Exception while fetching " + destinationWorkingCopy + " site name");
                Trace.out("Exception while fetching clustername: %s ", e.getMessage());
                throw new OperationException(e);
            }
        }
        if (targetNode != null) {
            try {
                Trace.out("Checking if remote node is SIHA");
                RemoteUserInfo uInfo = getRemoteUserInfo();
                RemoteFactory rf  = RemoteFactory.getInstance();
                if (rf.isRemoteNodeSIHA(targetNode, uInfo)) {
                    // For example, target node "node1" on a SIHA host gives "ORACLERESTART_node1".
                    return "ORACLERESTART" + UNDERSCORE + targetNode;
                }
            } catch (InvalidArgsException | ExecException e) {
                // Not fatal, continue with the cluster name lookup below
                Trace.out("failed to check if remote node is SIHA due to %s : %s", new Object[] { e.getClass().getName(), e.getMessage() });
            }

            Trace
                .out("Fetch cluster name from the destination node provided: " + targetNode);
            try {
                RemoteFactory rf  = RemoteFactory.getInstance();
                RemoteUserInfo uinfo = getRemoteUserInfo();
                if (uinfo != null) {
                    if (uinfo.getPluginName() !=null && uinfo.getPluginName().equals("rhpcauth")) {
                       targetCluster = (String) uinfo.getPluginArgs().get("client");
                    } else if (srcHome != null && srcHome.equals("/u02/app/grid") && 
                                                       getArgValue(GridHomeOption.CHECK_WC_PATCHES.toString()) !=null) {
                        try {
                            srcHome = rf.getCRSHomeOfRemoteCluster(targetNode, uinfo, false);
                            setArgument(GridHomeOption.SOURCEHOME_PATH.toString(), srcHome);
                           
                        } catch (InvalidArgsException | ExecException e) {
                            String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt)
                                    .getMessage(PrGtMsgID.FETCH_REMOTE_SRCHOME_INFO_FAILED, true);
                            throw new OperationException(errorMsg, e);
                        }
                    } else if (srcHome != null) {
                        Trace.out("Fetching details for home:" + srcHome);
                        Map<String, String> srcInfo = fetchRemoteSRCHomeInfo(srcHome, uinfo, targetNode, true);
                        targetCluster = srcInfo.get("srcHomeClusterName");

                    } else if (rf.isRemoteNodePartOfCluster(targetNode, uinfo)) {
                        String crsHome = rf.getCRSHomeOfRemoteCluster(targetNode, uinfo, false);
                        String crsHomeUsr = rf.getFileOwner(crsHome + File.separator + "bin" + File.separator + "oracle", targetNode, uinfo);
                        Trace.out("crsHome is... " + crsHome);
                        Trace.out("Home user is... " + crsHomeUsr);
                        RHPHELPERUtil rhphelper = new RHPHELPERUtil(crsHome, uinfo, crsHomeUsr);
                        targetCluster = checkAliasAndGetClusterName(rhphelper.getClusterName(targetNode));
                    }
                }
            } catch (OperationException | InvalidArgsException | ExecException
                | CompositeOperationException | CmdToolUtilException e) {
                Trace.out("Exception while fetching clustername: %s, msg: %s ", new Object[] { e.getClass().getName(), e.getMessage() });
                // Every failure here, including the OperationException raised above, is rewrapped
                // as GET_TARGET_CLUSTER_FAILED.
                throw new OperationException(PrGpMsgID.GET_TARGET_CLUSTER_FAILED, e);
            }

        }
        return targetCluster;

    }

    protected String getPreferencesGHS(String version) {
        List<String> resultList = new ArrayList<String>();
        String pref = getPreference("DBUA_ARGS", version);
        // A missing DBUA_ARGS preference still yields a success value, with no entries.
        if (pref != null) {
            resultList.add("DBUA_ARGS" + "=" + pref);
            Trace.out("Obtained args " + pref);
        }
        return GridHomeActionResult.genSuccessRetValue(resultList.toArray(new String[] {}));
    }

    public String checkForZipFileAndSetHomePath(String homePath) throws OperationException {

        Trace.out("Home path " + homePath);
        if (homePath.trim().toLowerCase().endsWith(".zip") && new File(homePath).isFile()) {
            // if zip file, if so take name of the file so that we can pass it along as archive name, and update homePath
            Trace.out("Trimming file name " + homePath);
            int index = homePath.lastIndexOf(File.separator);
            // The name keeps its leading separator. For example, "/stage/db.zip" gives index 6,
            // zipFile "/db.zip" and homePath "/stage", so homePath + zipFileName rebuilds the full
            // path. A path with no separator makes lastIndexOf return -1 and substring throw.
            String zipFile = homePath.substring(index, homePath.length());
            Trace.out("zipFile : " + zipFile);
            //name of zip file
            setParameter(InternalParameter.IMPORT_ZIPFILE_NAME.toString(), zipFile);

            homePath = homePath.substring(0, index);
            Trace.out("Home path after the trim " + homePath);
        } else {
            //if it is not zip file and tranfer as zip
            Trace.out("Trasfer as zip specified and the home is not zipped");
            String imageName = getArgValue(GridHomeOption.IMAGE.toString());
            throw new OperationException(MessageBundle.getMessage(
                PrGpMsgID.UNSUPPORTED_TRANSFER_AS_ZIP_OPTION,
                true, new Object[] { imageName }));
        }
        return homePath;
    }

    /**
     * Compares the checksum of the zip file with the copy on each node, unzips it into
     * the home and then removes the copied zip file. A checksum mismatch is reported
     * to the caller; other failures are only traced.
     */

    public void checkCksumAndUnzip(String pathOwner, String tgtnode, String zipPath, String homePath,
        String[] nodesList, String zipFileName) throws OperationException

    {

        Trace.out("called the checkCksumAndUnzip");

        GHConstants.HashAlgo algo = GHConstants.HashAlgo.SHA256;

        Trace.out("using %s for checksum", algo.name());

        OperationException cksumMismatch = null;
        try {
            RemoteUserInfo uinfo = null;
            try {
                uinfo = getRemoteUserInfo();
            } catch (OperationException e) {
                // without remote user info the non remote case is used
                Trace.out("OK to ignored %s: %s", new Object[] { e.getClass().getSimpleName(), e.getMessage() });
            }
            for (String node : nodesList) {
                RHPHELPERUtil rhphelper = null;

                String srcZipFileCksum = null;
                String destZipFileCksum = null;

                if(uinfo != null && tgtnode != null) {
                    Trace.out("cksum remote case");
		    RemoteFactory rf = RemoteFactory.getInstance();
		    String crsHome = rf.getCRSHomeOfRemoteCluster(tgtnode, uinfo, false);
		    rhphelper = new RHPHELPERUtil(crsHome, uinfo, pathOwner);
                    // In the remote case the source checksum is always taken on the local host.
                    // The destination hash is read through the helper from the CRS home of
                    // tgtnode, for each node in turn.
                    srcZipFileCksum = getCksum(pathOwner, new Util().getLocalHostName(), zipPath, algo);
                    destZipFileCksum = rhphelper.getHash(node, homePath + zipFileName, algo.name());
                } else {
                    Trace.out("cksum non remote case");
                    srcZipFileCksum = getCksum(pathOwner, node, zipPath, algo);
                    destZipFileCksum = getCksum(pathOwner, node, homePath + zipFileName, algo);
                }

                // A null checksum on either side counts as a mismatch, so a failed helper call in
                // getCksum ends the whole operation.
                if (srcZipFileCksum == null || destZipFileCksum == null
                    || !srcZipFileCksum.equals(destZipFileCksum)) {
                    Trace.out("srcZipFileCksum " + srcZipFileCksum + " destZipFileCksum " + destZipFileCksum + "do not match ");
                    cksumMismatch = new OperationException(MessageBundle.getMessage(
                        PrGpMsgID.CKSUM_DO_NOT_MATCH,
                        true, new Object[] { zipPath, homePath + zipFileName }));
                    // The throw stops the loop at the first mismatching node. Nodes handled before
                    // it stay unzipped, and the copied zip files are not deleted because the
                    // delete step below is skipped.
                    throw cksumMismatch;

                } else {
                    unzip(pathOwner, node, homePath + zipFileName, homePath);

                    Trace.out("unzip completed");
                }
            }

            // Deletion runs once, after every node in nodesList has been verified and unzipped.
            if(uinfo != null && tgtnode != null) {
            Trace.out("delete remote case");
	    RemoteFactory rf = RemoteFactory.getInstance();
            RemoteArgs remargs = new RemoteArgs(uinfo);
	    remargs.setAsUser(pathOwner);
            String nodeLst = Utils.strArrToString(nodesList,",");
            rf.deleteFileOnRemoteNode(homePath + zipFileName, nodeLst, remargs);
            } else {
            Trace.out("delete non remote case");
	    ClusterCmd clusterCmd = new ClusterCmd();
	    clusterCmd.removeFileFromNodes(nodesList, homePath + zipFileName);
        	}
        } catch (OperationException | InvalidArgsException | CmdToolUtilException | ExecException
        | ClusterException | CompositeOperationException | UtilException e) {
            // Only the checksum mismatch raised in the loop is rethrown, and it is matched by
            // identity. Any other failure, including an OperationException from unzip or
            // getRemoteUserInfo, is traced and swallowed, so the caller sees success.
            if (cksumMismatch != null && e == cksumMismatch) {
                throw cksumMismatch;
            }
            Trace.out("OK to ignored %s: %s", new Object[] { e.getClass().getSimpleName(), e.getMessage() });
        }

    }

    public void unzip(String pathOwner, String tgtnode, String zipPath, String homePath) throws OperationException
    {
        unzip(pathOwner, tgtnode, zipPath, homePath, false);
    }

    public void unzip(String pathOwner, String tgtnode, String zipPath, String homePath, boolean unzipAsRoot) throws OperationException
    {
       unzip(pathOwner, tgtnode, zipPath, homePath, unzipAsRoot, null);
    }

    public void unzip(String pathOwner, String tgtnode, String zipPath, String homePath, boolean unzipAsRoot, String imagetype) throws OperationException
    { 
       writeMessage(m_msgBndl.getMessage("_034", false, new Object[] { homePath }));
       Trace.out("Unzip %s to %s as user %s on node %s", new Object[] { zipPath, homePath, pathOwner, tgtnode });
       //Comma separated list of exclusion files, relative to the home
       String excludeFilePaths = "";

       // Exclusion files depend on the image type; any other type, or null, excludes nothing.
       if(imagetype !=null)
       {
           if(imagetype.equalsIgnoreCase(BaseImageType.ORACLEGISOFTWARE.toString()))
           {
               excludeFilePaths = "crs/install/install_gi.excl,crs/install/install.excl";
           }
           else if(imagetype.equalsIgnoreCase(BaseImageType.ORACLEDBSOFTWARE.toString()))
           {
               excludeFilePaths = "rdbms/install/install.excl";
           }
       }
       if(GHCommonUtils.isWindows())
       {
           try {
               // On Windows the zip is extracted in this process, ignoring tgtnode, pathOwner and
               // unzipAsRoot. An empty exclusion string splits into a single empty entry.
               new OSTools().wUnzip(zipPath, homePath, excludeFilePaths.split(","));
           }catch (IOException e) {
               Trace.out("%s while unzipping file: %s", new Object[] { e.getClass().getSimpleName(), e.getMessage() });
               throw new OperationException(m_msgBndl.getMessage("1773", true, new Object[] { zipPath }), e);
           }

           writeMessage(m_msgBndl.getMessage("_035", false));
           return;
       }

       RemoteUserInfo uinfo = null;
       try {
           uinfo = getRemoteUserInfo();
       } catch (OperationException e) {
           // without remote user info the unzip runs through the local helper
           Trace.out("OK to ignored %s: %s", new Object[] { e.getClass().getSimpleName(), e.getMessage() });
       }

       // The remote path passes neither the exclusion list nor unzipAsRoot to unzipFile.
       if(uinfo != null && tgtnode != null) { //unzip on destination node
           try {
               RemoteFactory rf = RemoteFactory.getInstance();
               RemoteArgs remargs = new RemoteArgs(uinfo);
               remargs.setAsUser(pathOwner);
               rf.unzipFile(zipPath, tgtnode, homePath, remargs);
               writeMessage(m_msgBndl.getMessage("_035", false));
               return;
           }catch (SoftwareModuleException e) {
               Trace.out("%s: %s", new Object[] { e.getClass().getSimpleName(), e.getMessage() });
               String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt)
                       .getMessage(PrGtMsgID.UNZIP_FAILED, true);
               throw new OperationException(errorMsg, e);
           }
       }

       try {
           // default to the local node
           if (tgtnode == null) {
               tgtnode = new Util().getLocalHostName();
           }
           //Make pathOwner the owner of homePath.
           Trace.out("Extracting the zipped home ...");
           final SuperUserCmd sCmd = new SuperUserCmd();
           String[] cmdArgs = {"-R", pathOwner, homePath};
           Trace.out("command arguments are ..." + Arrays.toString(cmdArgs));
           List<String> nodeList = new ArrayList<String>();
           nodeList.add(tgtnode);
           // Ownership of homePath is changed to pathOwner before extraction, so that an
           // extraction run as pathOwner can write into it. Swapping the two submits would extract
           // into a directory that user may not own.
           sCmd.submit(nodeList, "GH_Chowner", cmdArgs);
           //Submit the action with all arguments required
           String cmd = "unzip";
           cmdArgs = new String[] {cmd , tgtnode, zipPath, homePath, excludeFilePaths};

           Trace.out("command arguments are ..." + Arrays.toString(cmdArgs));
           String extractAsUser = unzipAsRoot ? "root" : pathOwner;
           Trace.out("unzip:" + zipPath + " as:" + extractAsUser);
           Map<String, AdminResult> resultMap = sCmd.submit(extractAsUser, nodeList, "GH_SRVMHELPER", cmdArgs);

           //Get the status of the return info
           int status = resultMap.get(tgtnode).getStatus();
           Trace.out("Status of unzip is " + status);

           //output from the action
           String output = (String) resultMap.get(tgtnode).getOutput().get(0);
           Trace.out("output = " + output);

           // A non-zero helper status is the only failure signal; the output is used only for
           // tracing.
           if  (status !=0) {

               Trace.out("Failed to unzip file: " + output);
               throw new OperationException(m_msgBndl.getMessage("1773", true, new Object[] { zipPath }));
           }
           writeMessage(m_msgBndl.getMessage("_035", false));
       } catch (NotExistsException | SoftwareModuleException | UtilException | NumberFormatException e) {
           Trace.out("Exception while unzipping file: " + e.getMessage());
           throw new OperationException(m_msgBndl.getMessage("1773", true, new Object[] { zipPath }), e);
       }
    }
    public static HashMap<String,String> getChksum(String user, String localnode,String dirPath) throws OperationException
    {
        List<String> sourcePathList = new ArrayList<String>();
	FileAndDirectoryUtil.listFilesAndFilesSubDirectories(dirPath,sourcePathList,false);
	HashMap<String,String> result = new HashMap<String,String>();
	for(String path : sourcePathList) {
	    // Keys are paths relative to dirPath. A value is null when the helper reports a non-zero
	    // status for that file.
	    String cksum =  getCksum(user,localnode,dirPath + File.separator + path, GHConstants.HashAlgo.SHA256);
	    result.put(path,cksum);
	}
	return result;
    }

	public static String getCksum(String user, String localnode, String file) throws OperationException
    {

		try {
	    	Trace.out("Getting the cksum of %s ...", file);

		    //Create a supersuser command
	    	final SuperUserCmd sCmd = new SuperUserCmd();

	    	String cmd = "getCksum";

	    	Util util = new Util();
	    	// A null node means the local host, and the result is looked up under that same name.
	    	if (localnode ==null) {
	    	localnode = util.getLocalHostName();
	    	}

	    	String[] cmdArgs = {cmd, localnode, file};

	    	Trace.out("command arguments are ..." + Arrays.toString(cmdArgs));

	    	//Submit the action

	        List<String> nodeList = new ArrayList<String>();
	        nodeList.add(localnode);

	    	Map<String, AdminResult> resultMap = sCmd.submit(user, nodeList,
	    		"GH_SRVMHELPER", cmdArgs);

	    	int status = resultMap.get(localnode).getStatus();
			Trace.out("Status of getCksum is " + status);

			String output = (String) resultMap.get(localnode).getOutput().get(0);
			Trace.out("output = " + output);
			String parsedOutput = parseSRVMOutput(output);
			// A non-zero status returns null instead of throwing, so callers must check for null.
			if  (status !=0) {

			   Trace.out("Failed to retrieve cksum: " + parsedOutput);
			   return null;
		    }
		    Trace.out("cksum= " + parsedOutput);
		    return parsedOutput;

		}catch (SoftwareModuleException | NotExistsException | UtilException e) {
			Trace.out("%s while computing checksum: %s", new Object[] { e.getClass().getSimpleName(), e.getMessage() });
			throw new OperationException(e);
		}


	}
  /**
   * Dispatches on the hash algorithm: CKSUM uses the three-argument overload, and every other
   * algorithm is computed by the helper under the CRS home as the current user. Helper and cluster
   * exceptions come back wrapped in OperationException.
   */
  public static String getCksum(String  a_user,
      String  a_aryLocalNode,
      String  a_cksumFilename, GHConstants.HashAlgo algo) 
      throws OperationException
  {
    Trace.out("Getting the %s of %s ...", algo.name(), a_cksumFilename);
    if (algo  == GHConstants.HashAlgo.CKSUM) {
      return getCksum(a_user, a_aryLocalNode, a_cksumFilename);
    } else {
      String res = null;
      try {
        String node = a_aryLocalNode ;

        // A null node means the hash is computed on the local node.
        if (node == null) {
          node = Cluster.getLocalNode();
        }
        RHPHELPERUtil helper = new RhphelperAdminUtil(new ClusterwareInfo().getCRSHome(new Version()),
                new Util().getCurrentUser(), false, new Version());
        res = helper.getHash(node, a_cksumFilename, algo.name());
        return res;
      } catch (UtilException | ClusterException | InvalidArgsException
              | InstallException | CmdToolUtilException e) {
        Trace.out("%s while computing %s: %s", e.getClass().getSimpleName(), algo, e.getMessage());
        throw new OperationException(e);
      }
    }
  }

  /**
   * * Returns the DBUA args, from the RHP server on a client and from the
   * RHP Pref file otherwise.
   * 
   * @return String
   */
  protected String getDBUAArgs(String version)
  {
    // Stays empty if the server call fails, so the client path then returns null.
    Map<String, String> retArgs = new HashMap<String, String>();
    // On a client the preferences come from the RHP server. Otherwise they come from the local
    // rhp.pref file, including any version-specific DBUA_ARGS entry.
    if (isGHC()) {
      {
        try {
          String retVal;
          String dbver = version;;
          // A null version is sent to the server as an empty string.
          if (version == null) {
               dbver = "";
          }
          retVal = invokeRHPS(ServerProxy.ServerMethod.GET_PREFERENCES, dbver );
          GridHomeActionResult result = new GridHomeActionResult(retVal);
          if (result.isSuccess()) {
            retArgs = result.getReturnValues();
          } else {
            Trace.out("failed to get args " + result.getAllOutputs());
          }
        } catch (GridHomeActionException | OperationException e) {
          // Failures are only traced, and the method falls through to return null.
          Trace.out("GridHomeActionException " + e.getMessage());
        }
        String userArgs = retArgs.get("DBUA_ARGS");
        Trace.out("Obtained DBUA_ARGS " + userArgs  );
        // A value equal to the text "null" counts as unset, so null is returned for it.
        if (retArgs.containsKey("DBUA_ARGS") && !"null".equals(userArgs) ){
          return userArgs;
        }
        
        Trace.out("No args to return");
        return null;
      }
    } else {
      return getPreference("DBUA_ARGS", version);
    }
  }

  /** 
   * @param prefId preference to be evaluated
   * @returns The value for given prefID
   * */
  protected String getPreference(String prefId, String version)
  {
    Trace.out("getPreference called");
    String ret= null;
    Map<String, String> allPrefs =  new HashMap<String, String>();
    try {
      // Passing false reads the file without writing the progress message.
      allPrefs =  getAllPreferences(false);
    } catch (OperationException e) {
      Trace.out("Exception " + e.getMessage());
      return ret;
    }

    // With no pref file, an empty file or a null id, the result is null.
    if (allPrefs.isEmpty() || prefId == null) {
      Trace.out("No preferences to process");
      return ret;
    }
    switch ( prefId) {
      // DBUA_ARGS joins the generic value and the "DBUA_ARGS_<version>" value with a space. For
      // example, DBUA_ARGS=-a with DBUA_ARGS_19=-b and version "19" gives "-a -b", and
      // DBUA_ARGS_19=-b alone gives "-b".
      case "DBUA_ARGS" :
        ret = allPrefs.get(prefId);
        Trace.out("Obtained generic preferences : " + ret);
        Trace.out("Processing DBUA ARGs for version " +version);
        if (version != null && !version.isEmpty()) {
          String versPrefs = allPrefs.get(prefId+UNDERSCORE +version);
          if ( versPrefs != null) {
            Trace.out("Version Prefs obtained " + versPrefs);
            ret =  (ret == null) ? versPrefs : ret + " " + versPrefs;
          }
        }
        break;
      // Only 1 to 3 threads are accepted, and any other integer gives "-1". For example, "2" gives
      // "2", while "5" or "0" gives "-1". Unset or non-numeric values give null.
      case "MAX_TRANSFER_THR_PREF" :
        try {
          String maxNum = allPrefs.get(prefId);
          if (maxNum == null || maxNum == "") {
            return ret;
          }
          int max = Integer.parseInt(maxNum);
          if (max > 0 && max < 4 ) {
            Trace.out ("Max transfer thread opted :" + max);
            ret = maxNum;
          } else {
            ret = "-1";
          }
        } catch (NumberFormatException nfe) {
          Trace.out("Exception while parsing " + nfe.getMessage());
          return ret; 
        }
        break;
      // These keys are returned exactly as read. A key missing from this list falls to default and
      // always yields null, even if it is in the file, so a new preference must be added here.
      case "DATAPATCH_ARGS":
      case "DATAPATCH_PRE_SCRIPT":
      case "DATAPATCH_POST_SCRIPT":
      case "DATAPATCH_ORA4021_SCRIPT":
      case "DATAPATCH_ORA7445_SCRIPT":
      case "CHECK_DB_OPEN_POST_START":
      case "CHECK_DB_OPEN_POST_START_MAX_WAIT_TIME":
      case "CHECK_DB_SERVICE_OPEN_POST_START":
      case "CHECK_DB_SERVICE_OPEN_POST_START_MAX_WAIT_TIME":
      case "DATAPATCH_ERROR_HANDLER_SCRIPT":
      case "USER_ACTION_TIMEOUT":
      case "SECONDS_BETWEEN_PUJS_CHECK":
      case "IGNORE_ERROR_ON_NON_ACTIVE_NODES_MOVE_DB":
      case "DATAPATCH_ORA4021_SCRIPT_TIMEOUT":
      case "DATAPATCH_MAX_WAIT_TIME":
      case "MANAGE_DB_SESSIONS":
      case "GI_PATCHING_CHECK_ONGOING_DB_PATCHING":
      case "SEPARATE_JOB_TRACEFILE":
      case "ENABLE_BESTPRACTICE_RECOMMENDATION_CVU_CHECKS":
      case "SKIP_DST_PATCH_CHECK":
      case "SKIP_NO_OF_INSTANCE_CHECK_FOR_ROLLING_PATCH":
      case "NO_DEFAULT_DATABASE_LIST":
      case "IGNORE_NONROLLING_PATCHES_FILE":
        ret = allPrefs.get(prefId);
        break;
      default:
          return ret;
    }
    Trace.out("Obtained pref :" +ret);
    return ret;
  }

  /**
   * Reads the auth_log_level property from rhp pref file and sets the log level.
   */
  private void setAuthLogLevelFromRHPPrefFile() {
    // The level is static, so it is resolved once per JVM and shared by every instance. Any
    // missing, empty, unparsable or unreadable value becomes INFO.
    if (s_authLogLevel == null) {
      String logLevel = null;
      try {
        logLevel = getValueFromRHPPref("auth_log_level");
        if (logLevel != null && !logLevel.trim().isEmpty()) {
          Level level = Level.parse(logLevel);
          if (s_authLogLevel == null) {
            synchronized (this) {
              if (s_authLogLevel == null) {
                s_authLogLevel = level;
              }
            }
          }
        } else {
          // getValueFromRHPPref returns "" for an absent key, so an absent key also lands here.
          s_authLogLevel = Level.INFO;
        }
      } catch (IllegalArgumentException e) { //The log level set in the pref file is not proper, ignoring it.
        s_authLogLevel = Level.INFO;
        Trace.out("The Mina Log level set in the pref file is not proper ignoring it");
      } catch (OperationException ope) {
        s_authLogLevel = Level.INFO;
        Trace.out("Exception : " + ope.getMessage());
      }
      
    }
    Trace.out("sertting the trace level to " + s_authLogLevel);
    // The level is applied on every call, including when it was already cached.
    ChannelFactory.setLoggingLevel(s_authLogLevel);
  }
  
  /**
   *  Get the ssh retry timeout parameter from the rhp pref file. 
   *  @return ssh retry timeout value.
   */
  private String getSSHRetryTimeoutFromRHPPref() throws OperationException {
    // The value is cached per instance after the first read, and an absent key is cached as "".
    // Later changes to the pref file are not seen by this instance.
    if (m_sshRetryTimeout == null) {
      Trace.out("Fetch the ssh retry timeout value from the rhp pref file");
      m_sshRetryTimeout = getValueFromRHPPref("ssh_retry_timeout");
      if (m_sshRetryTimeout == null) {
        Trace.out("ssh retry timeout value not set in the rhp pref file");
        m_sshRetryTimeout = "";
      }
    }
    Trace.out("ssh retry timeout value : " + m_sshRetryTimeout);
    return m_sshRetryTimeout;
  }
  
  /** Gets the relavant property from rhp pref file
   * @param param property that is required
   * @return relavant value for the property param provided
   * @throws OperationException
   */
  private String getValueFromRHPPref(String param) throws OperationException {
    // Returns "" rather than null when the key is absent.
    String res = "";
    Trace.out("Fetch the value for the param "+param+" from the rhp pref file");
    Map<String,String> prefMap = getAllPreferences(false);
    if (prefMap != null) {
      for (Map.Entry<String, String> entry : prefMap.entrySet()) {
        // Keys match case-insensitively. If several keys differ only in case, the last one visited
        // in HashMap order wins.
        if (entry.getKey().equalsIgnoreCase(param)) {
          res = entry.getValue();
        }
      }
    }
    Trace.out("param value : "+res);
    return res;
  }
 
  /**
   * This method returns all preferences mentioned in the rhp pref file.
   * @return  Map of key value pairs present in the pref file
   * @throws OperationException
   */
  private Map<String,String> getAllPreferences() throws OperationException {
    return getAllPreferences(true);
  }
  /** Returns all preferences 
   * 
   * @return Map Collection of map objects
   * @throws OperationException
   */
  private Map<String,String> getAllPreferences(boolean displayProgressMessage) throws OperationException {
    final String PREF_COMMENT = "#";
    final String PREF_TAG_START = "<p>";
    String rhpPrefPath = null;
    Map<String,String> prefMap = new HashMap<>();
    try {
      new ClusterwareInfo();
      String crsBase = m_rhpDeployOptions.getCRSHomeOracleBase();
      if(m_isNOGIModeEnabled) {
        rhpPrefPath = crsBase + GHConstants.FSEP+"conf";
      }
      else {
        String localHost = m_rhpDeployOptions.getLocalNodeName();
        rhpPrefPath = crsBase + GHConstants.FSEP+"crsdata" + GHConstants.FSEP + localHost + GHConstants.FSEP +"rhp" + GHConstants.FSEP + "conf";
      }

      Trace.out("RHP pref location : "+rhpPrefPath);
      String prefFile = rhpPrefPath + GHConstants.FSEP + "rhp.pref";
      // File.length() is 0 for a missing file as well as an empty one, so both give an empty map
      // rather than an error.
      if (new File(prefFile).length() == 0) {
        Trace.out("No pref file "+prefFile);
        return prefMap;
      }
      if (displayProgressMessage) {
        writeMessage(m_msgBndl.getMessage("2472", false, new Object[] {prefFile}));
      }
      Path prefPath = Paths.get(prefFile);
      //Read all the lines from the file
      List<String>  lines = Files.readAllLines(prefPath);
      for (String rline : lines ) {
        // Lines are trimmed first, so indented comments and blank lines with spaces are skipped
        // too.
        String line = rline.trim();
        //Discard empty lines and comments (#)
        if (line.isEmpty() || line.startsWith(PREF_COMMENT))
        {
            continue;
        }
        Trace.out("processed pref is...."+line);
        // Splitting at the first '=' only lets a value contain '='. For example, "DBUA_ARGS=-x
        // a=b" gives key DBUA_ARGS with value "-x a=b".
        String[] key = line.split("=", 2);
        // A non-comment line with no '=' aborts the whole read with message 2473. Nothing read so
        // far is returned.
        if (key.length < 2) {
          Trace.out("prefs format error :"+line);
          throw new OperationException(m_msgBndl.getMessage("2473", true, new Object[] {line}));
        }
          
        //Split the pref setting into key and value
        Trace.out(3, "Value " + Arrays.asList(key) +":" + key.length);
        String val = key.length> 1 ?  key[1].trim() : "";
        Trace.out(3, "val = "+val);
        // Keys and values are trimmed, and a repeated key keeps the value from the later line.
        prefMap.put(key[0].trim(), val);
      } 
    }
    catch (IOException | UtilException e ) {
      Trace.out("exception in getting dbua args:" + e.getMessage());
      throw new OperationException(e);
    }
    return prefMap;
  }
  /**
   * This method executes custom ora4021Script to start the database instance
   * @param  ora4021ScriptLocation - the location of the script to be executed
   * @param  ora4021ScriptNode - the node on which the script will be executed
   * @param  uInfo - the remote user info used to run the script
   * @param  env - the environment variables to be passed to the script
   */ 
  protected boolean runCustomScriptStart(String ora4021ScriptLocation, String ora4021ScriptNode, RemoteUserInfo uInfo, String[] env, String dbOwner ) 
      throws CompositeOperationException, ExecException, InvalidArgsException, OperationException {
    // The script runs under /bin/nohup with the arguments "-b &". It is always reported as
    // executed once runCmd returns, and failures surface only as the declared exceptions.
    String preArgs = "-b &";
    String [] args = {ora4021ScriptLocation, preArgs};
    Trace.out("args variables for nohup: %s", Arrays.toString(args));
    String [] nodeList = {ora4021ScriptNode};
    
    RemoteFactory rFact = RemoteFactory.getInstance();
    
    writeMessage(MessageBundle.getMessage(PrGhMsgID.EXECUTING_CUSTOM_SCRIPT, false, new Object[] {ora4021ScriptLocation, preArgs, ora4021ScriptNode}));
    ExecCommandNoUserEq execcmd = rFact.getExecCommandNoUserEq(uInfo, dbOwner);
    // An unset pref gives 0 and the default of 300 is used. A non-positive or non-numeric value
    // throws here, before the script runs.
    int customTimeout = getIntProperty("DATAPATCH_ORA4021_SCRIPT_TIMEOUT");
    int timeout = 300;
    if ( customTimeout > 0 ) {
      timeout = customTimeout;
    }
    Trace.out("Running script " + ora4021ScriptLocation + " with timeout: " + timeout);
    Map<String, CommandResult> rsltMap = execcmd.runCmd("/bin/nohup", args, env, nodeList, timeout);
    writeMessage(MessageBundle.getMessage(PrGhMsgID.DONE_EXECUTING_CUSTOM_SCRIPT, false, new Object[] {"0"}));
    Boolean isOra4021ScriptExecuted = true;
    Trace.out("Result: %s", rsltMap);
    return isOra4021ScriptExecuted;
    
  }

  protected String[] getEnvCustomScript(String dbDestHome,  RemoteUserInfo uInfo, String dbOwner, 
      Version dbVersion, 
      String dbInstance, String dbName, 
      String ora4021ScriptNode)
      throws CmdToolUtilException, InvalidArgsException {
    RHPHELPERUtil dbhelper = new RHPHELPERUtil(dbDestHome, uInfo,
        dbOwner, true, false, dbVersion);
    String ora4021ScriptInstance = dbInstance;

    // The home's lib and bin are appended after the current process values, so existing entries
    // take precedence. For example, PATH=/usr/bin with home /u01/db gives "/usr/bin:/u01/db/bin".
    // An unset variable becomes just the home's directory.
    String ldLibEnv = System.getenv("LD_LIBRARY_PATH");
    String pathEnv = System.getenv("PATH");
    String ldLibVal = dbDestHome + "/lib";
    String pathVal = dbDestHome + "/bin";
    String ldLibNew = ldLibEnv != null ? ldLibEnv + ":" + ldLibVal : ldLibVal;
    String pathNew = pathEnv != null ? pathEnv + ":" + pathVal : pathVal;

    String [] env = {"ORACLE_HOME=" + dbDestHome, 
        "ORACLE_SID=" + ora4021ScriptInstance, 
        "ORACLE_UNQNAME=" + dbName,
        "PATH=" + pathNew, 
        "LD_LIBRARY_PATH=" + ldLibNew,
        "TNS_ADMIN=" + dbhelper.getTNSAdmin(dbName,dbDestHome, ora4021ScriptNode)};

    return env;
  }
  /**
   * This method executes custom ora4021Script to shutdown the database instance
   * @param  ora4021ScriptLocation - the location of the script to be executed
   * @param  ora4021ScriptNode - the node on which the script will be executed
   * @param  uInfo - the remote user info used to run the script
   * @param  env - the environment variables to be passed to the script
   */
  protected void runCustomScriptEnd(String ora4021ScriptLocation, 
      String ora4021ScriptNode, 
      RemoteUserInfo uInfo, 
      String[] env, String dbOwner) {
    // Runs the script directly with "-e", without nohup. No failure propagates to the caller; each
    // one is reported as a message instead.
    try {
      String[] nodeList = {ora4021ScriptNode};
      Trace.out("env variables for ora4021 script: %s", Arrays.toString(env));
      String[] args = {"-e"};
      Trace.out("args variables for ora4021: %s", Arrays.toString(args));
      writeMessage(MessageBundle.getMessage(PrGhMsgID.EXECUTING_CUSTOM_SCRIPT, false, new Object[] {ora4021ScriptLocation, args[0], ora4021ScriptNode}));
      RemoteFactory rFact = RemoteFactory.getInstance();
      ExecCommandNoUserEq execcmd = rFact.getExecCommandNoUserEq(uInfo, dbOwner);
      // Here an invalid timeout pref is caught below and reported with status "2" instead of being
      // thrown.
      int customTimeout = getIntProperty("DATAPATCH_ORA4021_SCRIPT_TIMEOUT");
      int timeout = 300;
      if ( customTimeout > 0 ) {
        timeout = customTimeout;
      }

      Trace.out("Running script " + ora4021ScriptLocation + " with timeout: " + timeout);
      Map<String, CommandResult> rsltMap = execcmd.runCmd(ora4021ScriptLocation, args, env, nodeList, timeout);
      writeMessage(MessageBundle.getMessage(PrGhMsgID.DONE_EXECUTING_CUSTOM_SCRIPT, false, new Object[] {"0"}));
      Trace.out("Result: %s", rsltMap.get(ora4021ScriptNode).getResultString()[0]);
    } catch (ExecException | InvalidArgsException | OperationException e) {
      Trace.out("failed to execute ora4021Script due to %s : %s", e.getClass().getName(), e.getMessage());
      writeMessage(MessageBundle.getMessage(PrGhMsgID.ERROR_EXECUTING_CUSTOM_SCRIPT, false, new Object[] {"2"}));
    } catch (CompositeOperationException e) {
      Trace.out("failed to execute ora4021Script due to %s : %s", e.getClass().getName(), e.getCompositeMessages());
      
      // The reported exit status is the OS error code from this node's result in the composite
      // exception.
      Map<Object, NativeResult> errorMap  = e.getResultMap();
      NativeResult cr = (NativeResult)errorMap.get(ora4021ScriptNode);
      int exitStatus = cr.getOSErrCode();
      Trace.out("exit code : %d", exitStatus);
      
      writeMessage(MessageBundle.getMessage(PrGhMsgID.ERROR_EXECUTING_CUSTOM_SCRIPT, false, new Object[] {String.valueOf(exitStatus)}));
    }
  }
 /**
   * This method reads the preference and returns an int value for it if the preference exists
   * @param propertyName - The property name 
   * @return - The int value if the property exists, 0 otherwise.
   * @throws OperationException
   * */
  protected int getIntProperty(String propertyName) throws OperationException {
    // Only keys listed in getPreference are read, so any other name yields 0. For example, "600"
    // gives 600, while "0", "-5" or "abc" throws OperationException.
    String intPropertyStr = getPreference(propertyName, null );
    Trace.out("Value of "+propertyName+" is: "+ intPropertyStr);
    int intProperty;

    if (intPropertyStr == null || intPropertyStr.isEmpty()) {
      //if it doesn't exist return 0 
      intProperty = 0 ;
    } else {
      try {
        intProperty = Integer.parseInt(intPropertyStr);
        if (intProperty <= 0) { //if it is not a positive number raise error Property value does not look like a valid number
          throw new OperationException(MessageBundle.getMessage(PrGhMsgID.INVALID_PROPERTY_NUM, true,
            new Object[] { intPropertyStr, propertyName }));
        }
      } catch (NumberFormatException e) { //if it is not a number raise error Property value does not look like a valid number
        throw new OperationException(MessageBundle.getMessage(PrGhMsgID.INVALID_PROPERTY_NUM, true,
              new Object[] { intPropertyStr, propertyName }));
      }
    }
    return intProperty;
  }

 /**
  * Get working copy referred by the specified name
  *
  * @param  a_wcName Name of the working copy instance to be fetched. This may either be the name
  *                  alias of a working copy or it's unique id.
  * @return A {@link WorkingCopy} instance corresponding to the specified id
  * @throws WorkingCopyException
  * @throws RepositoryException
  */
  public WorkingCopy getWorkingCopy(String a_wcName) throws WorkingCopyException, RepositoryException, EntityNotExistsException 
  {
    WorkingCopyFactory wcfact = WorkingCopyFactory.getInstance(m_repository);
    // The name may be either the working copy's alias or its unique id.
    WorkingCopy wc = wcfact.fetchWorkingCopy(a_wcName);
    return wc;    
  }  

 /**
  * Get Image referred by the specified working copy name
  *
  * @param  a_wcName Name of the working copy instance corresponding to the image. This may either be the name
  *                  alias of a working copy or it's unique id.
  * @return A {@link Image} instance corresponding to the specified working copy
  * @throws WorkingCopyException
  * @throws RepositoryException
  * @throws ImageException
  */
  public Image getImage(String a_wcName) throws WorkingCopyException, RepositoryException, EntityNotExistsException, ImageException 
  {
    WorkingCopyFactory wcfact = WorkingCopyFactory.getInstance(m_repository);
    WorkingCopy wc = wcfact.fetchWorkingCopy(a_wcName);
    // The image is resolved through the image name recorded on the working copy.
    String imgName = wc.getImageName();
    
    ImageFactory ifact = ImageFactory.getInstance(m_repository);
    Image image = ifact.fetchImage(imgName);
    return image;    
  }  


  /**
   * Get the DynOps directory path
   * @return the DynOps destination path
   */
  public String getDynOpsDestPath()
  {
    return m_dynOpsDestPath;
  }

  /**
   * Runs the GH_SRVMHELPER command on the given node and returns its parsed output.
   * @param a_ilmbrOracleNode node on which the command is run
   * @param a_args command arguments
   * @param a_ilmbrOwner user submitting the command
   * @return parsed output of the command
   * @throws UtilException
   * @throws AdminHelperException
   * @throws SoftwareModuleException
   * @throws NotExistsException
   */
  private String getPlanFiles(String a_ilmbrOracleNode, String[] a_args, String a_ilmbrOwner) throws UtilException,
  AdminHelperException, SoftwareModuleException, NotExistsException {
    List<String> nodeList = new ArrayList<>();
    nodeList.add(a_ilmbrOracleNode);

    // a_args needs at least eight elements. Element 7 is read before the trimming below, so it
    // keeps any surrounding spaces.
    String planFile = a_args[7];

    // Trims the caller's array in place, so the caller sees the trimmed arguments afterwards.
    for (int i=0;i<a_args.length;i++) {
      if(a_args[i]!=null) {
        a_args[i] = a_args[i].trim();
      }
    }

    SuperUserCmd sCmd = new SuperUserCmd();
    Trace.out("Adding null to node list");
    Map<String, AdminResult> adminResult = sCmd.submit(a_ilmbrOwner, nodeList, "GH_SRVMHELPER", a_args);
    // Only the first output line from this node is used. It is parsed before the status check, so
    // a failure carries the parsed text as its message.
    String outputStr = (String) adminResult.get(a_ilmbrOracleNode).getOutput().get(0);

    Trace.out("AdminResult outputStr = " + outputStr);
    String parsedOutput = parseSRVMOutput(outputStr);
    int status = adminResult.get(a_ilmbrOracleNode).getStatus();
    if (status != 0) {
      throw new AdminHelperException(parsedOutput);
    }
    Trace.out("Done with getPlan files");
    Trace.out("Plan files size = " + parsedOutput);
    return parsedOutput;
  }

  /**
   * Execute the GH_SRVMHELPER command on the given node to transfer the listed paths
   * @param a_ilmbrOracleNode
   * @param a_args
   * @throws UtilException
   * @throws AdminHelperException
   * @throws SoftwareModuleException
   * @throws NotExistsException
   */
  private void transferListedPathsToNode(String a_ilmbrOracleNode, String[] a_args, String a_ilmbrOwner) 
      throws UtilException,
  AdminHelperException, SoftwareModuleException, NotExistsException {
    List<String> nodeList = new ArrayList<>();
    nodeList.add(a_ilmbrOracleNode);
    // Trims the caller's array in place before submitting it.
    for (int i=0;i<a_args.length;i++) {
      if(a_args[i]!=null) {
        a_args[i] = a_args[i].trim();
      }
    }

    SuperUserCmd sCmd = new SuperUserCmd();
    Map<String, AdminResult> adminResult = sCmd.submit(a_ilmbrOwner, nodeList, "GH_SRVMHELPER", a_args);
    // Only the first output line is parsed. A non-zero status turns that parsed text into an
    // AdminHelperException.
    String outputStr = (String) adminResult.get(a_ilmbrOracleNode).getOutput().get(0);
    Trace.out("AdminResult outputStr = " + outputStr);
    String parsedOutput = parseSRVMOutput(outputStr);
    int status = adminResult.get(a_ilmbrOracleNode).getStatus();
    if (status != 0) {
      throw new AdminHelperException(parsedOutput);
    }
    Trace.out("transferListedPathsToNode Result: " + outputStr);
  }
  
  /**
   * Returns {0, 0} when not on a server, when no range is configured, or when the server query
   * fails. Otherwise it returns the first and last entries of the array from getPortsInRange.
   */
  protected int [] getMinMaxPort() {
    int [] minMax = new int [] {0, 0};
    Trace.out("get port range min max");
    try {
      if (isGHS()) {
        String portRange = m_ghs.getTransferPortRange();
        int [] ports = getPortsInRange(portRange);
        if (ports != null) {
          Trace.out("Transfer port range: " + portRange);
          minMax[0] = ports[0];
          minMax[1] = ports[ports.length-1];
        } else {
          Trace.out("Transfer port range: not specified");
        }
      }
    } catch (GridHomeServerException ge) {
      Trace.out("Ignore GHSException "+ge.getMessage());
    } 
    
    Trace.out("Min port is " + minMax[0]);
    Trace.out("Max port is " + minMax[1]);
    return minMax;
  }

    /**
     * Runs the given server method or one on a site provided by the RHPSERVER argument
     * @param method server method to run
     * @param instance instance of type server used for running method
     * @param peerMethod peer method to run
     * @return GridHomeActionResult as string from server method
     * @throws OperationException
     */
    protected String runServerOp(Method method, Object instance, PeerServerProxy.PeerServerMethod peerMethod)
            throws OperationException {
        return runServerOp(method, instance, peerMethod, null);
    }

    /**
     * Runs the given server method or one on a site provided by the RHPSERVER argument
     * @param method server method to run
     * @param instance instance of type server used for running method
     * @param peerMethod peer method to run
     * @param exclude remove any output lines that begin with this string
     * @return GridHomeActionResult as string from server method
     * @throws OperationException
     */
    protected String runServerOp(Method method, Object instance, PeerServerProxy.PeerServerMethod peerMethod,
                                 String exclude) throws OperationException {
        Trace.out("Running %s", method.getName());

        try {
            String serverRegEx = getArgValue(GridHomeOption.RHPSERVER.toString());
            if (serverRegEx == null) {
                Trace.out("Running locally");
                return (String) method.invoke(instance);
            }

            Trace.out("Running on %s", serverRegEx);

            List<Site> servers = SiteFactory.getInstance(m_repository).fetchServers(serverRegEx);

            if (servers.isEmpty()) {
                throw new OperationException(
                        m_msgBndl.getMessage(PrGhMsgID.NO_MATCHING_SERVERS, true, new Object[]{serverRegEx}));
            }

            // The argument is removed only after at least one server matched. An empty match
            // throws at line 102 and leaves the argument list untouched.
            removeArgument(GridHomeOption.RHPSERVER.toString());

            if (exclude != null) {
                Trace.out("Excluding error %s from the outputs", exclude);
            }

            String clusterName = new ClusterUtil().getClusterName();

            // The result always starts as a success header. Per-site failures show up only inside
            // that site's output block, never as a failed overall result.
            StringBuilder result = new StringBuilder(GridHomeActionResult.genSuccessOutput(new String[0]));

            for (Site server : servers) {
                String site = server.getSiteName();
                Trace.out("Running on site %s", site);

                // Each site block is a line separator, then "site:" and a separator, then the
                // output.
                StringBuilder output = new StringBuilder(LSEP);

                output.append(site).append(":").append(LSEP);
                String out;

                // The site whose name matches the local cluster name, ignoring case, runs in
                // process. Every other site goes through the peer proxy.
                if (site.equalsIgnoreCase(clusterName)) {

                    // A failing local invocation does not stop the loop. Its cause message becomes
                    // this site's output and the remaining sites still run.
                    try {
                        out = new GridHomeActionResult((String) method.invoke(instance)).getAllOutputs();
                    } catch (InvocationTargetException e) { // print the target exception if it is on the local cluster
                        Trace.out("InvocationTargetException: %s: %s", new Object[]{
                                e.getCause().getClass().getSimpleName(), e.getCause().getMessage()});
                        out = e.getCause().getMessage();
                    }
                } else {
                    try {
                        out = new GridHomeActionResult(invokePeerRHPS(site, peerMethod)).getAllOutputs();
                    } catch (OperationException e) { // peer exception
                        Trace.out("OperationException: %s", e.getMessage());
                        // A failing peer is reported the same way, using the wrapped cause's
                        // message, so one unreachable site does not stop the others.
                        out = e.getCause().getMessage();
                    }
                }

                Trace.out("Output before exclude: %s%s", new Object[]{LSEP, out});

                if (exclude != null) {
                    // Filtering splits on GHConstants.LSEP while the site headers use LSEP.
                    // Outputs "PRCZ-1 failed", "done" with exclude "PRCZ" leave only "done".
                    // String.split also drops trailing empty lines.
                    out = Arrays.stream(out.split(GHConstants.LSEP))
                                .filter(line -> !line.startsWith(exclude))
                                .collect(Collectors.joining(GHConstants.LSEP));
                }

                output.append(out);
                result.append(GridHomeActionResult.generateOutput(new String[]{output.toString()}));
            }

            return result.toString();

        } catch (ClusterUtilException | GridHomeActionException | IllegalAccessException | RepositoryException
                | SiteException e) {
            Trace.out("%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});

            throw new OperationException(e);

        } catch (InvocationTargetException e) { // print the target exception if it is on the local cluster
            Trace.out("InvocationTargetException: %s", e.getMessage());

            Throwable t = e.getCause();
            StringJoiner origEx = new StringJoiner("\n  ");
            origEx.add(t.getClass().getSimpleName() + ": " + t.getMessage());

            for (StackTraceElement ste : t.getStackTrace()) {
                origEx.add(ste.toString());
            }

            Trace.out("Original Exception:\n%s", origEx.toString());
            return GridHomeActionResult.genExceptionOutput(new String[]{t.getMessage()});
        }
    }

    /**
     * Construct a JSON format string for a key-value pair
     *
     * @param name
     * @param value
     * @return JSON format string {"name":"value"}, or an empty string if either is null
     */
    protected String getJSONFormat(String name, String value) {
        String ret = "";
        // Either argument being null gives "", not a JSON object.
        if (name == null || value == null) {
            return ret;
        }

        name = name.trim();
        value = value.trim();

        // Both parts are trimmed and inserted without escaping. For example, (" a ", "b ") gives
        // {"a":"b"}.
        ret = "{\"" + name + "\":\"" + value + "\"}";

        Trace.out("Constructed JSON string: " + ret);

        return ret;
    }

    /**
     * Removes the node name directories under the GPNP directory.
     *
     * @param homePath path to the home containing the gpnp directory
     *
     */
    public static void removeGpnpNodeNameEntries(String homePath) {
        // For example, home "/u01/h" gives the directory "/u01/h/gpnp".
        File gpnpDir = new File(homePath + File.separator + "gpnp");
        Trace.out("Trying to remove GPNP Node name directories under " + gpnpDir.getAbsolutePath());
        try {
            List<File> hostNameDirectories = getHostNameDirectories(gpnpDir);
            Trace.out("Hostname directories : " + hostNameDirectories.toString());
            for (File hostNameDir : hostNameDirectories) {
                // Only directories under gpnp are removed. Plain files there are left in place.
                if (hostNameDir.isDirectory()) {
                    Trace.out("Removing " + hostNameDir.getAbsolutePath());
                    FileAndDirectoryUtil.cleanupDirRecurseQuiet(hostNameDir.getAbsolutePath());
                }
            }
        } catch (FileAndDirectoryException fde) {
            Trace.out("Could not delete node name profiles from path " + gpnpDir.getAbsolutePath());
            Trace.out("%s: %s", new Object[]{fde.getClass().getSimpleName(), fde.getMessage()});
        }
    }

    /**
     * Gets the registered phases for given Type
     *
     * @param uaType
     */
    @Override
    public List<String> getUaPhases(UserActionOperationType uaType) throws OperationException {


        String imageTypeName = getArgValue(GridHomeOption.IMAGETYPE.toString());

        List<String> uaPhases = new ArrayList<>();

        // Without an image type there are no user actions, so an empty list is returned rather
        // than an error.
        if (imageTypeName == null) {
            Trace.out("No useraction to be processed");
            return uaPhases;

        }
        try {
            ImageTypeOperationImpl imgTypOp =
                    new ImageTypeOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(), argumentsToString());
            ImageTypeInfo imageTypeInfo = imgTypOp.fetchImageTypeInfo(imageTypeName);

            List<UserActionGetter> uaInfoList = new ArrayList<>();
            Trace.out("getting the useraction list for :  " + uaType.toString());
            // Phases are collected in the order returned, one per action, so a phase shared by
            // several actions appears more than once.
            uaInfoList = imageTypeInfo.getAllUserActionList(uaType);

            if (!uaInfoList.isEmpty()) {
                Trace.out("uaInfoList length " + uaInfoList.size());
                for (UserActionGetter uaInfo : uaInfoList) {
                    String phase = uaInfo.getPhase();
                    Trace.out("registered for phase %s", phase);
                    uaPhases.add(phase);
                }
            }
        }catch (EntityNotExistsException | UserActionException e) {
            Trace.out("attempt to get useraction failed with exception : %s. Details : %s",
                    new Object[]{e.getClass().getName(), e.getMessage()});
            throw new OperationException(e);
        }
        return uaPhases;
    }

    /**
     * Gets the registered useractionInfo list for the MIGRATE_DATABASE type
     */
    @Override
    public List<UserActionGetter> getUseractionAttrs() throws OperationException {


        String imageTypeName = getArgValue(GridHomeOption.IMAGETYPE.toString());

        List<UserActionGetter> uaActionAttrsList = new ArrayList<>();

        if (imageTypeName == null) {
            Trace.out("No useraction to be processed");
            return uaActionAttrsList;

        }
        try {
            ImageTypeOperationImpl imgTypOp =
                    new ImageTypeOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(), argumentsToString());
            ImageTypeInfo imageTypeInfo = imgTypOp.fetchImageTypeInfo(imageTypeName);

            List<UserActionGetter> uaInfoList = new ArrayList<>();
            // This overload always reads the MIGRATE_DATABASE actions, whatever operation is
            // running.
            UserActionOperationType uaType = UserActionOperationType.MIGRATE_DATABASE;
            Trace.out("getting the useraction list for :  " + uaType.toString());
            return imageTypeInfo.getAllUserActionList(uaType);
        } catch (EntityNotExistsException e) {
            Trace.out("attempt to list useraction files  failed with exception : %s. Details : %s",
                    new Object[]{e.getClass().getName(), e.getMessage()});
            throw new OperationException(e);
        }
    }

    /**
     * Gets the registered useractionInfo list for the MIGRATE_DATABASE type and the given Phase
     *
     * @param phase
     * @param isPre
     */
    @Override
    public List<UserActionGetter> getUseractionAttrs(String phase, boolean isPre) throws OperationException {


        String imageTypeName = getArgValue(GridHomeOption.IMAGETYPE.toString());

        List<UserActionGetter> uaActionAttrsList = new ArrayList<>();

        if (imageTypeName == null) {
            Trace.out("No useraction to be processed");
            return uaActionAttrsList;

        }
        try {
            ImageTypeOperationImpl imgTypOp =
                    new ImageTypeOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(), argumentsToString());
            ImageTypeInfo imageTypeInfo = imgTypOp.fetchImageTypeInfo(imageTypeName);

            List<UserActionGetter> uaInfoList = new ArrayList<>();
            UserActionOperationType uaType = UserActionOperationType.MIGRATE_DATABASE;
            Trace.out("getting the useraction list for :  " + uaType.toString());
            // Only actions registered for this phase and for the pre or post side given by isPre
            // are returned.
            return imageTypeInfo.getAllUserActionList(uaType, phase, isPre);
        } catch (EntityNotExistsException e) {
            Trace.out("attempt to list useraction files  failed with exception : %s. Details : %s",
                    new Object[]{e.getClass().getName(), e.getMessage()});
            throw new OperationException(e);
        }
    }

    /**
     * Copies the useraction files registered for the given phase to the nodes
     * and runs them, recording the progress in a checkpoint
     *
     * @param phase
     * @param isPre
     */
    @Override
    public void setupAndExecUseraction(String phase, boolean isPre,
                                              String remoteNodes,
                                              RemoteUserInfo uInfo, String asUser, String version) throws OperationException {
        // This delegates with no display name and no preferred node.
        setupAndExecUseraction(phase, isPre, remoteNodes, uInfo, asUser, version, null, null);

    }

    @Override
    public void setupAndExecUseraction(String phase, boolean isPre,
                                       String remoteNodes,
                                       RemoteUserInfo uInfo, String asUser, String version, String node) throws OperationException {
        // This delegates with no display name, so messages use the checkpoint name.
        setupAndExecUseraction(phase, isPre, remoteNodes, uInfo, asUser, version, null, node);

    }

    @Override
    public void setupAndExecUseraction(String phase, boolean isPre,
                                              String remoteNodes,
                                              RemoteUserInfo uInfo, String asUser, String versionStr, String displayName, String node) throws OperationException {

        // Phase messages come from this bundle, not from m_msgBndl, which is passed to the
        // plugins.
        MessageBundle msgBndl = MessageBundle.getMessageBundle(PrGzMsgID.facility);

        String imageTypeName = getArgValue(GridHomeOption.IMAGETYPE.toString());

        if (imageTypeName == null) {
            Trace.out("No useraction to be processed");
            return;
        }
        try {
            // The checkpoint name is the phase plus a suffix. For example, phase "X" with isPre
            // gives "X_PRE", otherwise "X_POST".
            String ckptName = isPre ?  phase+ "_PRE" : phase + "_POST";
            // The display name only changes the messages. Checkpoints always use ckptName.
            String displayTitle = displayName != null ? displayName : ckptName;
            ImageTypeOperationImpl imgTypOp =
                    new ImageTypeOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(), argumentsToString());
            ImageTypeInfo imageTypeInfo = imgTypOp.fetchImageTypeInfo(imageTypeName);

            List<UserActionGetter> uaInfoList = new ArrayList<>();
            UserActionOperationType uaType = UserActionOperationType.MIGRATE_DATABASE;
            Trace.out("getting the useraction list for :  " + uaType.toString());
            uaInfoList = imageTypeInfo.getAllUserActionList(uaType, phase, isPre);
            // no need to call if list is empty
            if (uaInfoList.isEmpty()) {
                return;
            }
            Trace.out("Checkpoint name " + ckptName);
            // The start checkpoint is written first. The read below then tells a rerun apart:
            // "TRUE" means an earlier run already finished this phase, so it is skipped without
            // copying or running anything.
            writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSTART, true);

            if (readGHCheckpoint(ckptName).equals("TRUE")) {
                Trace.out("Rerun: Useraction %s has already been executed", phase);
                writeMessage(msgBndl.getMessage(PrGzMsgID.ZDM_PHASE_SKIP, false, new Object[]{displayTitle}));
                return;
            }

            writeMessage(msgBndl.getMessage(PrGzMsgID.ZDM_PHASE_START, false, new Object[]{displayTitle}));

            // This must stay before argumentsToString() at line 403. The plugin captures the
            // argument string when it is constructed, so a USER set later would not reach it.
            setArgument(GridHomeOption.USER.toString(),asUser);
            Trace.out("Initializing useraction plugin for " + uaType.toString());
            // add parameters from the logical workflow data
            setParametersFromData();
            UserActionOperationImpl uaOp =
                    new UserActionOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(), argumentsToString());
            setLogicalWorkflowData(m_data);
            Trace.out("uaInfoList length " + uaInfoList.size());

            // This stays true only if every action's run scope is ONENODE. One other scope keeps
            // the full node list. The list cannot be empty here because of the return at line 385.
            boolean isOneNode = true;
            for (UserActionGetter uaInfo : uaInfoList) {
                try {
                    Trace.out("run scope" + uaInfo.getRunScope().name());
                    if (uaInfo.getRunScope() != UserAction.RunScope.ONENODE) {
                        isOneNode = false;
                    }
                } catch (UserActionException e) {
                    Trace.out("UserActionException: " + e);
                    throw new OperationException(e);
                }
            }
            Trace.out("Preferred node in case of ONENODE runscope is " + node);

            if (isOneNode) {
                // The list is narrowed to the preferred node, or else to the first comma-separated
                // entry. For example, "n1,n2,n3" becomes "n1".
                remoteNodes = (node != null) ? node : remoteNodes.split(",")[0];
            }
            Trace.out("Copying useraction files to nodes: %s ...", remoteNodes);
            Trace.out("useraction run as %s ...",asUser);
            uaOp.setNodeList(remoteNodes);

            uaOp.setRemoteUInfo(uInfo);

            uaOp.setPhase(phase);

            Version version = null;
            if (versionStr != null) {
               version = Version.getVersion(versionStr);
            }
            uaOp.copyUserActionFiles(imageTypeInfo, uaType, version, isPre);

            // This is set after the copy, so it reflects the directory the copy used.
            setParameter(InternalParameter.UA_BASEDIR.toString(), uaOp.getUADirPath());

            // For an eval command the files are still copied and cleaned up. The completion
            // message and the success checkpoint below are also still written.
            if (!isEvalCMD()) {
                uaOp.execute(imageTypeInfo, uaType, isPre, null, true, true);

                // The output is gathered from the same node choice as line 422, even when the
                // actions ran on every node.
                uaOp.createUseractionOutput(phase, isPre, (node != null) ? node : remoteNodes.split(",")[0]);
            }

            // cleanup
            uaOp.cleanup();

            writeMessage(msgBndl.getMessage(PrGzMsgID.ZDM_PHASE_COMPLETE, false, new Object[]{displayTitle}));

            Trace.out("Useraction for phase %s completed", displayTitle);
            // The success checkpoint is written only after cleanup and the completion message. A
            // failure before this point leaves the phase unmarked, so a rerun repeats it.
            writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSUC, false);
        } catch (EntityNotExistsException | ConfigurationException e) {
            Trace.out("attempt to execute useraction on " + remoteNodes + " failed with exception : %s. Details : %s",
                    new Object[]{e.getClass().getName(), e.getMessage()});
            throw new OperationException(e);
        }
    }

    /**
     * Copy the rhpdbnodeupdate.pl file to the target node and change its ownership to the given user
     *
     * @param username
     * @param destHome
     * @param srcHome
     * @param targetNode
     */
    protected void copyRHPNodeUpdateFile(String username, String destHome, String srcHome, String targetNode)
            throws OperationException {
        copyRHPNodeUpdateFile(username, destHome, srcHome, targetNode, null);
    }

    /**
     * Copy the rhpdbnodeupdate.pl file to the target node and change its ownership to the given user
     *
     * @param username
     * @param destHome
     * @param srcHome
     * @param targetNode
     * @param uInfo remote user info; when given the file is copied as that user
     */
    protected void copyRHPNodeUpdateFile(String username, String destHome, String srcHome, String targetNode, RemoteUserInfo uInfo)
            throws OperationException {
        String[] nodes = null;

        try {

            // The source is fixed under srvm/admin of the source home, and the destination keeps
            // the same file name directly under destHome.
            String rhpPerlSrc = srcHome + "/srvm/admin/rhpdbnodeupdate.pl";
            nodes = new String[]{targetNode};
            if(uInfo == null) {
                int uid = 0;
                int groupid = 0;

                List<String> dataFiles = new ArrayList<>();

                RemoteFactory rfact = RemoteFactory.getInstance();
                IDInfo idInfo = rfact.getIDInfo(username, targetNode);
                SuperUserCmd su = new SuperUserCmd();
                ClusterCmd clusterCmd = new ClusterCmd();

                String rhpPerlDst = destHome + "/rhpdbnodeupdate.pl";

                // create the destination directory if missing
                if (!clusterCmd.dirExists(targetNode, destHome)) {
                    List<String> localNodeList = new ArrayList<>();
                    String localHostName = new Util().getLocalHostName();
                    localNodeList.add(localHostName);
                    Trace.out("userName: " + username);
                    String cmd = "makedir";
                    String[] cmdArgs = new String[]{cmd, targetNode, destHome};
                    // makedir is submitted on the local host, with the target node passed as an
                    // argument. The chmod below runs on the target node itself.
                    su.submit(username, localNodeList, "GH_SRVMHELPER", cmdArgs);

                    // The makedir argument array is reused in place for chmod. The three slots
                    // become "-R", "755" and the home path.
                    cmdArgs[0] = "-R";
                    cmdArgs[1] = "755";
                    cmdArgs[2] = destHome;

                    Trace.out("Local execution of chmod");

                    su.submit(Arrays.asList(nodes), "GH_Chmode", cmdArgs);
                }

                Trace.out("Copying %s to %s on node %s", new Object[]{rhpPerlSrc, rhpPerlDst, targetNode});

                // Only the group ID is passed on. The user ID is only traced, and copyAndChown
                // receives the user name instead.
                uid = idInfo.getUserIDInfo().getID();
                groupid = idInfo.getPrimaryGroupIDInfo().getID();
                Trace.out("User ID: " + uid + " Group ID: " + groupid);
                dataFiles.add(rhpPerlSrc);
                String cmd = "copyAndChown";
                // This array is replaced on line 531 and never used as created.
                String[] cmdArgs = new String[3];
                Trace.out(" user name is:: " + username);
                cmdArgs = new String[]{cmd, username, String.valueOf(groupid), Utils.strListToList2(dataFiles),
                                       destHome};

                su.submit(Arrays.asList(nodes), "GH_SRVMHELPER", cmdArgs);
            }else{
                RemoteFactory rfact = RemoteFactory.getInstance();
                // The copy is given 200 * 15 = 3000 in the timeout argument.
                final int timeout = 200;
                Trace.out( "copying rhpdbnode with user : " + username);
                rfact.copyFileToNodes(rhpPerlSrc, nodes, destHome + "/rhpdbnodeupdate.pl", true, uInfo, username,
                                timeout * 15);
            }
        } catch (NotExistsException | ClusterException | UtilException | SoftwareModuleException |
                 CompositeOperationException e) {
            Trace.out("attempt to copy rhpnodeupdate perl script failed with exception %s : %s", new Object[]{
                    e.getClass().getName(), e.getMessage()});
            throw new OperationException(e);
        }
    }

    /**
     * Sets parameters from data object values
     */
    private void setParametersFromData() {
        // Source and target parameters are filled only when they are null or empty and the data
        // has a value. A value already given always wins.
        if (m_data == null) return;
        // fill source database parameters from the data if not provided
        LogicalZdmWorkflowData.SourceDatabase sourceDatabase = m_data.getSourceDatabase();
        if (sourceDatabase != null) {
            if ((getParamValue(InternalParameter.SRCHOME.toString()) == null || getParamValue(
                    InternalParameter.SRCHOME.toString()).isEmpty() )&& sourceDatabase.getOracleHome() != null) {
                setParameter(InternalParameter.SRCHOME.toString(), sourceDatabase.getOracleHome() );
            }
            if ((getParamValue(InternalParameter.SRCDB.toString()) == null || getParamValue(
                    InternalParameter.SRCDB.toString()).isEmpty() )&& sourceDatabase.getDbUniqueName() != null) {
                setParameter(InternalParameter.SRCDB.toString(), sourceDatabase.getDbUniqueName());
            }
            if ((getParamValue(InternalParameter.SRCDBSID.toString()) == null || getParamValue(
                    InternalParameter.SRCDBSID.toString()).isEmpty()) && sourceDatabase.getSid() != null) {
                setParameter(InternalParameter.SRCDBSID.toString(), sourceDatabase.getSid());
            }
            if ((getParamValue(InternalParameter.SRCDBPDB.toString()) == null || getParamValue(
                    InternalParameter.SRCDBPDB.toString()).isEmpty()) && sourceDatabase.getPdbName() != null) {
                setParameter(InternalParameter.SRCDBPDB.toString(), sourceDatabase.getPdbName());
            }
        }
        // fill target database parameters from the data if not provided
        LogicalZdmWorkflowData.TargetDatabase targetDatabase = m_data.getTargetDatabase();
        if (targetDatabase != null) {

            if ((getParamValue(InternalParameter.DESTHOME.toString()) == null || getParamValue(
                    InternalParameter.DESTHOME.toString()).isEmpty()) && targetDatabase.getOracleHome() != null) {
                setParameter(InternalParameter.DESTHOME.toString(), targetDatabase.getOracleHome());
            }
            if ((getParamValue(InternalParameter.TGTDB.toString()) == null || getParamValue(
                    InternalParameter.TGTDB.toString()).isEmpty()) && targetDatabase.getDbUniqueName() != null) {
                setParameter(InternalParameter.TGTDB.toString(), targetDatabase.getDbUniqueName());
            }
            if ((getParamValue(InternalParameter.TGTDBSID.toString()) == null || getParamValue(
                    InternalParameter.TGTDBSID.toString()).isEmpty()) && targetDatabase.getSid() != null) {
                setParameter(InternalParameter.TGTDBSID.toString(), targetDatabase.getSid());
            }
            if ((getParamValue(InternalParameter.TGTDBPDB.toString()) == null || getParamValue(
                    InternalParameter.TGTDBPDB.toString()).isEmpty()) && targetDatabase.getPdbName() != null) {
                setParameter(InternalParameter.TGTDBPDB.toString(), targetDatabase.getPdbName());
            }
        }
        //check datapump

        LogicalZdmWorkflowData.DatapumpConfiguration dumpConfig = m_data.getDatapumpConfiguration();
        // Unlike the database parameters, datapump values overwrite any existing parameter. The
        // dump prefix is set whenever a datapump configuration exists.
        if (dumpConfig != null) {
            if (dumpConfig.getExportDirectoryObject() != null) {
                setParameter(InternalParameter.EXPORTDIR_NAME.toString(), dumpConfig.getExportDirectoryObject().getName());
                setParameter(InternalParameter.EXPORTDIR_PATH.toString(), dumpConfig.getExportDirectoryObject().getPath());
            }
            setParameter(InternalParameter.DUMP_PREFIX.toString(), dumpConfig.getDumpFilenamePrefix());
        }
    }    

    /**
     * Lists the subdirectories of gpnpPath, other than "profiles", that hold a profile.xml
     * directly or below a child directory. A host directory is added once for each child that
     * qualifies, so it can appear more than once. A missing path gives an empty list.
     */
    private static List<File> getHostNameDirectories(File gpnpPath) throws FileAndDirectoryException 
    {
        List<File> nodesDirectories = new ArrayList<File>();

        if (!gpnpPath.exists()) {
            Trace.out("GPNP path does not exist");
            return nodesDirectories;
        }
        else if (gpnpPath.isDirectory()) {
            
            Trace.out("Searching directory for profiles... " + gpnpPath.getAbsoluteFile());
            for (File tmpFile : gpnpPath.listFiles()) {
                if (tmpFile.isDirectory() && !tmpFile.getName().equalsIgnoreCase("profiles")) {
                    for (final File profFile : tmpFile.listFiles()) {
                        if(profFile.isDirectory() && hasProfileFile(profFile)) {
                            Trace.out("Found hostname profile directory" + tmpFile.getName());
                            nodesDirectories.add(tmpFile.getAbsoluteFile());                            
                        }
                        else if (profFile.getName().equalsIgnoreCase("profile.xml")) {
                            Trace.out("Found hostname profile directory" + tmpFile.getName());
                            nodesDirectories.add(tmpFile.getAbsoluteFile());
                        }
                    }
                    
                }
            }
        }
        

        return nodesDirectories;
    }

    private static boolean hasProfileFile(File profFile) {
        if (profFile.isFile()) {
            if (profFile.getName().equalsIgnoreCase("profile.xml")) { 
                Trace.out("Found profile.xml\n");
                return true;
            }
        }
        else if (profFile.isDirectory()) {
            // Only the first non-file entry is searched, and its result is returned as is. Entries
            // after it in listing order are never examined.
            for(File tmpFile : profFile.listFiles()) {
                if(!tmpFile.isFile()) {
                    Trace.out( "Directory name: "  + tmpFile.getName());
                    return hasProfileFile(tmpFile);
                }
                if (tmpFile.getName().equalsIgnoreCase("profile.xml")) {
                    Trace.out("Found profile.xml\n");
                    return true;
                }
            }
        }
        return false;
    }


    /**
    * Path to mcpostpatch script
    */
    private static final String FPP_PATH ="/var/opt/oracle/managed/fpp";
    private static final String MCOLLECTIVE_PATH ="/fss/fpp";
    private static final String FPP_POST_SCRIPT ="mcpostpatch";
    private static final String FPP_WRAPPER_SCRIPT=MCOLLECTIVE_PATH + "/scripts/fpp_post_job_wrapper.sh";
    /**
     * Runs the post-patch script as root on tgtNode. Apply and rollback patch run nothing. The
     * FPPCS environment check comes first; FA is tried only when it is false. In any other
     * environment nothing runs. wcInfo is read only in the FA branch.
     */
    protected void mcpostpatchExec(String tgtNode, RemoteUserInfo uInfo, String targetObj, String dstHome, String srcHome, UserActionOperationType opType, WCInfo wcInfo) throws OperationException {  
        if (UserActionOperationType.APPLY_PATCH.equals(opType) || UserActionOperationType.ROLLBACK_PATCH.equals(opType)) {
            Trace.out("Skipping mcpostpatch script execution for operation " + opType);
            return;
        }
        String scriptPath = "";
        // If USER_ACTION_TIMEOUT was not set, set it to 3600 seconds
        int timeout = getIntProperty("USER_ACTION_TIMEOUT");
        // An unset or zero USER_ACTION_TIMEOUT becomes 3600 seconds.
        timeout = (timeout != 0) ? timeout : 3600;

        try {
            RemoteFactory rfact = RemoteFactory.getInstance();
            ExecCommandNoUserEq execCmd = rfact.getExecCommandNoUserEq(uInfo, "root");
            if (isFPPCSEnv()) {            
                scriptPath = FPP_PATH + "/" + FPP_POST_SCRIPT;
                ArrayList<String> argsLst = new ArrayList<String>( Arrays.asList(
                    "-role", "NO_DG", 
                    "-testenv", "n", 
                    "-ignore_exachk", "1",
                    "-skip_exachk_exec", "1",
                    "-exclude_chks", "A98AD732FD50F308E040E50A1EC01B2C",
                    "-dbname", targetObj));
                // Database move and upgrade pass the destination as -orahome, and grid home move
                // and upgrade pass it as -gridhome. Any other operation type returns here without
                // running the script.
                if (!UserActionOperationType.MOVE_DATABASE.equals(opType) &&
                    !UserActionOperationType.UPGRADE_DATABASE.equals(opType)) {
                    if( !UserActionOperationType.MOVE_GIHOME.equals(opType) && 
                        !UserActionOperationType.UPGRADE_GIHOME.equals(opType)) {
                        Trace.out("Unsupported operation");
                        return;
                    }
                    argsLst.add("-gridhome");
                } else {
                    argsLst.add("-orahome");
                }
                argsLst.add(dstHome);
                String[] args = argsLst.toArray(new String[0]);
                Trace.out("Executing %s on node: %s with args: %s", new Object[] {scriptPath, tgtNode, Arrays.toString(args)});
                writeMessage(MessageBundle.getMessage(PrGhMsgID.EXECUTING_MCPOSTPATCH_SCRIPT, false, new Object[] {tgtNode}));
                execCmd.runCmd(scriptPath, args, new String[]{tgtNode}, timeout);  //default timeout of 1 hour.
            } else if (isFAEnv()) {
                scriptPath = FPP_WRAPPER_SCRIPT;
                // The FA wrapper takes KEY=VALUE pairs rather than flags, e.g. "RHP_DBNAME="
                // followed by targetObj.
                String[] args = {
                    "RHP_DBNAME=" + targetObj,
                    "RHP_DESTINATIONPATH=" + dstHome,
                    "RHP_SOURCEPATH=" + srcHome,
                    "RHP_OPTYPE=" + opType.toString(),
                    "RHP_TARGETNODE=" + tgtNode,
                    "RHP_IMAGE=" + wcInfo.getImageName(),
                    "RHP_IMAGETYPE=" + wcInfo.getImageType()
                };
                Trace.out("Starting execution mcpostpatch script %s on node... %s", new Object[] {scriptPath, tgtNode});
                writeMessage(MessageBundle.getMessage(PrGhMsgID.EXECUTING_MCPOSTPATCH_SCRIPT, false, new Object[] {tgtNode}));
                execCmd.runCmd(scriptPath, args, new String[]{tgtNode}, timeout);  //default timeout of 1 hour.
            } else {
                return;
            }
            Trace.out("remote execution performed");
            writeMessage(MessageBundle.getMessage(PrGhMsgID.DONE_EXECUTING_MCPOSTPATCH_SCRIPT, false, new Object[] {} ));
            Trace.out("Finished executing mcpostpatch script");
        } catch (ExecException | InvalidArgsException e) {
            Trace.out("failed to execute %s due to %s : %s", new Object[] {scriptPath, e.getClass().getName(), e.getMessage()});
            throw new OperationException(e);
        } catch (CompositeOperationException e) {
            Trace.out("failed to execute %s due to %s : %s", new Object[] {scriptPath, e.getClass().getName(), e.getCompositeMessages()});
            throw new OperationException(e.getCompositeMessages(), e);
        }
    }

    /*
     * Determines whether the current environment has fpp services
     * 
     * @return true if fpp services are present in the current
     *         environment.
     */
    public boolean isFPPCSEnv() throws OperationException {
        try {
            return RHPDeployOptions.getInstance().isFPPCSEnv();
        }
        catch (SoftwareModuleException e) {
            throw new OperationException(e);
        }
    }

    private static final String MCOLLECTIVE_FACTS_FILE = "/var/mcollective/facts.yaml";
    private static final String MCOLLECTIVE_SYSTEM_TYPE_PROPERTY_NAME = "systemType";

    /*
     * Determines whether the current environment is a fa environment.
     *
     * @throws OperationException indicating that an I/O error occurred
     *         while trying to retrieve the system type.
     * @return true if the current environment is a fa environment.
     */
    public static boolean isFAEnv() throws OperationException {
        // The result is computed once and cached for the life of the JVM. The second null check
        // inside the class lock stops concurrent first callers from reading the file twice.
        if (m_isFAEnv == null) {
            synchronized (BaseOperationImpl.class) {
                if (m_isFAEnv == null) {
                    Path factsFile = Paths.get(MCOLLECTIVE_FACTS_FILE);
                    Trace.out("Checking if facts.yaml exists");
                    if (Files.exists(factsFile) && Files.isReadable(factsFile)) {
                        Trace.out("Checking if facts.yaml contains ST:FPP");
                        try (Stream<String> lines = Files.lines(factsFile)){
                            // True only when some trimmed line starts with "systemType:" and ends
                            // with "FPP", e.g. "systemType: FPP".
                            m_isFAEnv = lines
                                    .map(String::trim)
                                    .anyMatch(l -> l.startsWith(MCOLLECTIVE_SYSTEM_TYPE_PROPERTY_NAME + ":") && l.endsWith("FPP"));
                        } catch (IOException e) {
                            Trace.out("failed to read facts.yaml due to %s : %s", new Object[] {e.getClass().getName(), e.getMessage()});
                            throw new OperationException(e);
                        } finally {
                            // This runs even when the read fails. The first caller gets the
                            // exception, and later callers get the cached false without rereading
                            // the file.
                            if (m_isFAEnv == null) {
                                m_isFAEnv = false;
                            }
                        }
                    }
                }
            }
        }
        // Reached when the facts file is missing or unreadable, which means "not FA".
        if (m_isFAEnv == null) {
            m_isFAEnv = false;
        }

        Trace.out("This is %s a FA env", m_isFAEnv ? "" : "not");

        return m_isFAEnv;
    }

    /**
     * Remove domain from the hostnames
     * 
     * @param nodeList
     *        list of nodes with domain name
     * @return list of nodes
     */
    public List<String> domainRemove(List<String> nodeList)
    {
        if (nodeList == null || nodeList.isEmpty())
            return nodeList;

        ArrayList<String> updNodeList = new ArrayList<String>();

        for (String node : nodeList) {
            updNodeList.add(node.split("\\.")[0]);
        }

        return updNodeList;
    }

    /**
     * Update node list with domain name
     * 
     * @param nodeList
     *        list of nodes
     * @param domain
     *        name of domain
     * @return nodeList with domain name
     */
    public List<String> domainUpdate(List<String> nodeList, String domain)
    {
        if (nodeList == null || nodeList.isEmpty())
            return nodeList;

        ArrayList<String> updNodeList = new ArrayList<String>();

        for (String node : nodeList) {
            if (domain != null && !domain.isEmpty()) {

                if (node.contains(domain)) {
                    updNodeList.add(node);
                } else {
                    // The domain is appended with no separator, so it must carry its own leading
                    // dot: "node1" with ".dom" gives "node1.dom". Any node that already contains
                    // the domain text is kept as it is.
                    updNodeList.add(node + domain);
                }
            } else {
                // With no domain, the name is cut at the first dot, the same as domainRemove.
                node = (node.indexOf('.') != -1) ? node.substring(0, node.indexOf('.')) : node;
                updNodeList.add(node);
            }
        }

        return updNodeList;
    }

    /**
     * Get Cluster UUID
     * 
     * @return ClusterUUID
     * @throws OperationException
     */
    public String getClusterGUID() throws OperationException
    {
        String targetNode = getArgValue(GridHomeOption.TARGETNODE.toString());
        String guid = "";
        if (targetNode == null || clusterGUIDMap.get(targetNode) != null)
        {
            if(targetNode != null) {
                return (clusterGUIDMap.get(targetNode));
            }
            else {
                return guid;
            }
        }
        try {
            RemoteFactory rf = RemoteFactory.getInstance();
            RemoteUserInfo uinfo = getRemoteUserInfo();

            if (uinfo != null) {
                String crsHome = rf.getCRSHomeOfRemoteCluster(targetNode, uinfo, false);
                String crsHomeUsr = rf.getFileOwner(crsHome + GHCommonUtils.getOracle(), targetNode, uinfo);
                Trace.out("crsHome is... " + crsHome);
                Trace.out("Home user is... " + crsHomeUsr);
                RHPHELPERUtil rhphelper = new RHPHELPERUtil(crsHome, uinfo, crsHomeUsr);

                guid = rhphelper.getClusterGUID(targetNode);
                clusterGUIDMap.put(targetNode,guid);

            }

            return guid;
        } catch (OperationException | InvalidArgsException | ExecException | CompositeOperationException
                | CmdToolUtilException e) {
            Trace.out("Exception while fetching clustername: %s, msg: %s ", new Object[] {e.getClass().getName(), e.getMessage()});
            throw new OperationException(e);
        }
    }

    /*
     * Destroys entry in clusterGUID map based on TARGETNODE
     *
     */
    public void removeClusterGUID(String node){
        if (node != null){
            String clutserGUIDtoremove = clusterGUIDMap.get(node);
            // Every node that shares the removed node's GUID is dropped too, since they belong to
            // the same cluster. Removing keys while iterating is allowed on a ConcurrentHashMap.
            for (String key : clusterGUIDMap.keySet()) {
                if (clusterGUIDMap.get(key).equals(clutserGUIDtoremove)) {
                    clusterGUIDMap.remove(key);
                }
            }
        }
    }

    /*
    *  Function to check if clusterNamealias arg is present
    *  If alias arg is present, dont fetch clustername from GUID and return alias arg itself.
    *  Else, fetch clustername from GUID.
     */
    public String checkAliasAndGetClusterName(String clusterName) throws OperationException
    {

        String clusterNameAlias = getArgValue(GridHomeOption.CLUSTERNAME_ALIAS.toString());
        // An alias argument always wins, and no GUID lookup is made.
        if (clusterNameAlias != null) {
            return clusterNameAlias;
        }

        String clusterGUID = getClusterGUID();
        String actualClusterName = clusterName;

        if (clusterGUID != null && !clusterGUID.isEmpty()) {
            Trace.out("Cluster GUID is " + clusterGUID);
            // A site lookup by GUID happens only on a GHS. Otherwise, or when no site matches, the
            // name passed in is returned.
            if (isGHS()) {

                try{
                    SiteFactory sFact = SiteFactory.getInstance(m_repository);
                    Site site = sFact.fetchClusterGUIDSite(clusterGUID);
                    if (site != null) {
                        actualClusterName = site.getSiteName();
                    }
                } catch(SiteException | RepositoryException se){
                     throw new OperationException(se);
                }

            }
          
        }
        Trace.out("Clustername returned is " + actualClusterName);
        return actualClusterName;
    }
    
    /**
     * Get name of cluster for the target node
     * 
     * @return clustername
     */
    public String getTargetClusterName() throws OperationException
    {
        String clusterName = null;
        RemoteFactory rf = RemoteFactory.getInstance();
        RemoteUserInfo uinfo = getRemoteUserInfo();
        String targetNode = getArgValue(GridHomeOption.TARGETNODE.toString());

        if (uinfo != null) {
            try {
                String crsHome = rf.getCRSHomeOfRemoteCluster(targetNode, uinfo, false);
                String crsHomeUsr = rf.getFileOwner(crsHome + GHCommonUtils.getOracle(), targetNode, uinfo);
                Trace.out("crsHome is... " + crsHome);
                Trace.out("Home user is... " + crsHomeUsr);
                RHPHELPERUtil rhphelper = new RHPHELPERUtil(crsHome, uinfo, crsHomeUsr);

                clusterName = rhphelper.getClusterName(targetNode);

            } catch (InvalidArgsException | ExecException | CmdToolUtilException
                    | CompositeOperationException e) {
                throw new OperationException(e);
            }

        }
        return clusterName;
    }

    /**
     * Get 6 available ports from givenrange using rhphelper
     * 
     * @param node
     *        node to fetch available ports
     * @param ports
     *        port range
     * @param crsHome
     *        crsHome of the node
     * @param user
     *        home user
     * @param imVer
     *        version of image file
     * @param uInfo
     *        uInfo for remote node
     * @return list of available ports
     */

    public int[] getAvailablePorts(String node, int[] ports, String crsHome, String user,
            Version imVer, RemoteUserInfo uInfo) throws OperationException {
        int[] helperPorts = null;

        Trace.out("here ports[0]: " + ports[0] + " ports[n-1]: " + ports[ports.length - 1]);

        writeMessage(MessageBundle.getMessage(PrGhMsgID.GETTING_AVAILABLE_PORTS, false,
                new Object[] { node }));

        try {

            int iterationCount = 0;
            Trace.out("calling rhphelper to get free ports");
            // Loops until 6 ports are found that no other thread on this JVM reserved for this
            // node within the last 10 minutes. There is no retry limit. Each conflict costs a
            // 60-second sleep followed by a fresh helper call.
            while(true) {
                iterationCount++;
                Trace.out("Iteration count : " + iterationCount);
                RHPHELPERUtil helper = new RHPHELPERUtil(crsHome, uInfo, user, true, false, imVer);
                helperPorts = helper.getAvailablePorts(node, Integer.toString(ports[0]),
                        Integer.toString(ports[ports.length - 1]), 6);
                Trace.out("Fetched ports using helper");

                // Fewer than 6 free ports in the range is a hard failure, not a retry.
                if (helperPorts.length < 6) {
                    Trace.out("Not enough available ports");
                    throw new OperationException(
                            MessageBundle.getMessage(
                                    PrGhMsgID.NOT_ENOUGH_AVAILABLE_PORTS, true, new Object [] {
                                            Integer.valueOf(6),
                                            Integer.toString(ports[0])  + "-" + Integer.toString(ports[ports.length - 1])}));
                }
                else 
                {
                    if(m_portInfoMap.get(node)==null || m_portInfoMap.get(node).portsInfo.size()==0){
                    //node entry not present / ports info associated with the node is empty
                        if(m_portInfoMap.get(node)==null)
                            m_portInfoMap.put(node, new PortInformation()); //stores the portInformation for the current thread in map
                        Trace.out("Port data for this node doesn't exist");
                    }
                    else 
                    {
                        Trace.out("Port data exists for node : " + node);
                    }

                    boolean isPresentInMap = false;
                    // The lock must be held across both the check and the store below. Otherwise
                    // two threads could both pass the check and reserve the same ports.
                    m_portInfoMap.get(node).ren_lock.lock();
                    for(int port:helperPorts){
                        Trace.out("Checking for port: " + port);
                        if(m_portInfoMap.get(node).portsInfo.containsKey(port)){ //Check if port exist in associated node 
                            Timestamp storedTime = m_portInfoMap.get(node).portsInfo.get(port);
                            Timestamp currTime = Timestamp.from(Instant.now());

                            // 600000 ms is 10 minutes. An older reservation is treated as
                            // abandoned and dropped.
                            if(currTime.getTime()-storedTime.getTime()>600000){ // (curr_time - stored Time) > 10mins
                                //Stored entry is older, so remove entry from map
                                Trace.out("Old entry. Delete from map : " + port);
                                m_portInfoMap.get(node).portsInfo.remove(port); //Remove entry
                            }
                            else {
                                try{
                                    Trace.out("Ports already present in map : " + port);
                                    // The lock is released before the sleep so other threads can
                                    // reserve or release ports meanwhile. Because it is no longer
                                    // held here, the finally block does not unlock it a second
                                    // time.
                                    m_portInfoMap.get(node).ren_lock.unlock();
                                    Thread.sleep(60000); // sleep for 1 minute before retry
                                } catch(InterruptedException ie){}
                                Trace.out("Break out of this loop. Call helper again");
                                isPresentInMap = true; //The port is present in map. The current thread wil wait 60secs and then retry            
                                break;
                            }
                        }
                    }
                    // A conflict throws away the whole set of 6 ports, not just the clashing one,
                    // and asks the helper again.
                    if(isPresentInMap){ // if thread wil retry, recall helper for ports
                        continue;
                    }
                    // All 6 ports share one timestamp, so they expire together.
                    Timestamp currThreadTimestamp = Timestamp.from(Instant.now());
                    for(int port: helperPorts) {
                        Trace.out("Store the port: " + port + "with timestamp: "+currThreadTimestamp);
                        m_portInfoMap.get(node).portsInfo.put(port,currThreadTimestamp); //store the current 6 ports in map
                    }
                    Trace.out("Inserted data into the concurrent map");
                    break;
                }

            }
            return helperPorts;
        }
        catch (CmdToolUtilException | InvalidArgsException e) {
            Trace.out("Failed to fetch available ports with exception : %s", new Object[] {e});
            throw new OperationException(e);
        }
        finally {
            Trace.out("Finally block after execution -getAvailablePorts. Release lock");
            // The isHeldByCurrentThread check keeps the finally block from unlocking a lock that
            // was already released before a retry sleep, or never taken.
            if (m_portInfoMap.get(node) != null){
                if(m_portInfoMap.get(node).ren_lock.isHeldByCurrentThread()){
                    Trace.out("Lock held by current thread. Releasing");
                    m_portInfoMap.get(node).ren_lock.unlock();
                }
            }
        }
    }

    /**
     * Release racTrans ports using rhphelper during cleanup
     * 
     * @param node
     *        node to release ports
     * @param ports
     *        array of ports to free
     * @param crsHome
     *        crshome of provided node
     * @param user
     *        home user
     * @param imVer
     *        version of image file
     * @param uInfo
     *        remote userinfo
     */
    protected void releaseTransferPorts(String node, int[] ports, String crsHome,
            String user, Version imVer, RemoteUserInfo uInfo) {

        Trace.out("Calling releaseports");
        String portStr = Integer.toString(ports[0]);

        for (int i = 1; i < ports.length; i++)
            portStr = portStr + "," + Integer.toString(ports[i]);

        try {
            Trace.out("Ports passed : " + portStr);
            // The lock is taken only when this node has recorded reservations. The second check
            // then runs under the lock.
            if(m_portInfoMap.get(node)!=null && m_portInfoMap.get(node).portsInfo.size()>0){
                Trace.out("Ports information present for this node");
                m_portInfoMap.get(node).ren_lock.lock();
            }

            if (m_portInfoMap.get(node)!=null && m_portInfoMap.get(node).portsInfo.size()>0){
                for(int port:ports){
                    if(m_portInfoMap.get(node).portsInfo.containsKey(port)) {
                        Trace.out("Removing ports entry: "+port + "from map with timestamp " + m_portInfoMap.get(node).portsInfo.get(port));
                        m_portInfoMap.get(node).portsInfo.remove(port); //Remove entry from map
                    }
                }
                // The helper is called only when reservations exist for the node. Ports that were
                // never reserved on this JVM are still passed along with the rest.
                RHPHELPERUtil helper = new RHPHELPERUtil(crsHome, uInfo, user, true, false, imVer);
                helper.releasePorts(node, portStr);
            }
        }
        catch (InvalidArgsException | CmdToolUtilException e) {
            // A failed release is only traced, so cleanup can continue.
            Trace.out("Failed to release racTrans ports. Dont throw exception");
        }
        finally {
            if(m_portInfoMap.get(node)!=null && m_portInfoMap.get(node).ren_lock.isHeldByCurrentThread()){
                m_portInfoMap.get(node).ren_lock.unlock();
            }
        }
    }

    /**
     * Get Database SID
     * 
     * @param oraHome
     * @param uInfo
     * @param ver
     * @param node
     * @param userName
     * @param dbName
     * @throws OperationException
     */
    public List<String> retrieveSID(String oraHome, RemoteUserInfo uInfo, Version ver, String node, String userName, String dbName) throws OperationException
    {
        String sid = null;
        String execNode = null;
        List<String> res = new ArrayList<String>();

        try
        {
            Trace.out("oraHome=" + oraHome +"; node=" + node + "; userName=" + userName + "; dbName=" + dbName);
            RHPHELPERUtil helper = null;
            if (uInfo != null) {
                Trace.out("Remote user info is not null");
                helper = new RHPHELPERUtil(oraHome, uInfo, userName, true, false, ver);
            }
            else {
                Trace.out("Remote user info is null");
                // Without remote user info, the helper runs locally from the local CRS home.
                helper = new RhphelperAdminUtil(new ClusterwareInfo().getCRSHome(new Version()), userName, true, new Version());
            }
            Map<String, String> instMap = new HashMap<String,String>();
            instMap.putAll(helper.getRunningInstances(dbName, node));
            int startOfDomain = node.indexOf('.');
            // Only the first entry is used. When several instances run, which one is picked
            // follows HashMap iteration order.
            for (Iterator<Map.Entry<String, String>> iterator = instMap.entrySet().iterator(); iterator.hasNext(); ) {
                Map.Entry<String, String> en = iterator.next();
                execNode = en.getValue();
                if(startOfDomain != -1) {
                    // The domain of the given node is copied onto the instance's node, e.g. node
                    // "n1.dom" with value "n2" gives "n2.dom".
                    execNode += node.substring(startOfDomain);
                }
                sid = en.getKey();
                break;
            }
            Trace.out("Retrieved SID : " + sid + " on node '"+execNode+"'");
            res.add(sid);
            res.add(execNode);
            return res;
        } 
        catch (SoftwareModuleException | InstallException | CmdToolUtilException e)
        {
            Trace.out("Failed to retrieve the database SID %s : %s", new Object[] {e.getClass().getName(), e.getMessage()});
            throw new OperationException(e);
        }
    }


    public boolean startOrStopDBs(Map<String, List<String>> initDBStatus, List<String> currBatch, List<String> dbNames, boolean isStart, RemoteUserInfo uInfo)
            throws OperationException
    {
        try
        {
            List<String> dbs2StartOrStop = new ArrayList<String>();
            for (String dbName : dbNames)
            {
                Trace.out(" dbName " + dbName);
                // Databases already present in initDBStatus are skipped. Only the rest are started
                // or stopped.
                if (!initDBStatus.containsKey(dbName))
                {
                    Trace.out(" adding dbName " + dbName);
                    dbs2StartOrStop.add(dbName);
                }
            }
            Trace.out("based on  initDBStatus " + initDBStatus.keySet() + " dbs2Start or stop are " + Utils.strListToList2(dbs2StartOrStop));
            // The default Version is used in the local case. In the remote case it is replaced by
            // the version that SQL*Plus reports.
            Version ver = new Version();
            // Returns false when nothing is left to start or stop, and true once the start or stop
            // has been issued.
            if (dbs2StartOrStop.isEmpty())
            {
                return false;
            }

            String giHome = null;
            String crsUser = null;

            if (uInfo == null)
            {
                ClusterwareInfo cinfo = new ClusterwareInfo();
                giHome = cinfo.getCRSHome(new Version());
                crsUser = new Util().getCRSUser();
                // In the local case a null batch defaults to the local node alone.
                if (currBatch == null)
                {
                    currBatch = Arrays.asList(new String[]{Cluster.getLocalNode()});
                }
            }
            else
            {

                // In the remote case currBatch must hold at least one node. Only its first node is
                // used to find the homes, the user and the version, and to run the start or stop.
                String remoteNode = currBatch.get(0);
                RemoteFactory remoteFactory = RemoteFactory.getInstance();
                boolean isSiha = remoteFactory.isRemoteNodeSIHA(remoteNode, uInfo);
                if (isSiha) {
                    Trace.out("Node %s is SIHA", remoteNode);
                    giHome = remoteFactory.getCRSHomeOfRemoteCluster(remoteNode, uInfo, false);
                    Trace.out("SIHA home is: " + giHome);
                } else {
                    giHome = remoteFactory.getCRSHomeOfRemoteCluster(remoteNode, uInfo, true);
                }
                // The CRS user is the owner of the oracle binary in the GI home on that node.
                crsUser = remoteFactory.getFileOwner(giHome + "/bin/oracle", currBatch.get(0), uInfo);
                Trace.out("retrieving home's version ...");
                SQLPLUSUtil sqlplusUtil = new SQLPLUSUtil(giHome, uInfo);
                String verStr =  sqlplusUtil.getSQLPLUSVersionStr(remoteNode, crsUser, !m_noContainer);
                Trace.out("Unmanaged remote home version is..." + verStr);
                ver = Version.getVersion(verStr);

            }
            Trace.out("starting/stopping DB instances using CRS home ..." + giHome);
            Trace.out("starting/stopping instances of DBs .." + dbs2StartOrStop);
            RHPHELPERUtil rhphelper = null;

            if (uInfo != null)
            {
                rhphelper = new RHPHELPERUtil(giHome, uInfo, crsUser, true, false, ver);
            }
            else
                rhphelper = new RHPHELPERUtil(giHome, true, ver);

            if (isStart) {
                Trace.out(" start DB");
                writeMessage(m_msgBndl.getMessage("1748", false, new Object[]{Utils.strListToList2(dbs2StartOrStop)}));
                rhphelper.startDatabases(dbs2StartOrStop, currBatch.get(0), true);
            } else {
                Trace.out(" stop DB");
                writeMessage(m_msgBndl.getMessage("1747", false, new Object[]{Utils.strListToList2(dbs2StartOrStop)}));
                rhphelper.stopDatabases(dbs2StartOrStop, currBatch.get(0), true);
            }
            return true;

        }
        catch (CmdToolUtilException | InvalidArgsException | ConfigurationException | ExecException | CompositeOperationException | InstallException | ClusterException | UtilException ex)
        {
            Trace.out("Hit exception during start/stop of DBs " + ex.getMessage());
            throw new OperationException(ex);
        }


    }

    /** It checks if the operation is a RRP between the two DB home versions **/
    protected boolean isRRP(FullVersion dbSrcVer, FullVersion dbDstVer) {
        Trace.out("dbSrcVer=" + dbSrcVer + "; dbDstVer=" + dbDstVer);

        // Both homes must be at least 23 and share the same major version. 19 to 23 and 23 to 24
        // both return false.
        if (dbSrcVer.getVSNMAJ() < 23) { // supported starting with 23 only
            return false;
        }
        if (dbDstVer.getVSNMAJ() < 23) {
            return false;
        }

        if (dbSrcVer.getVSNMAJ() != dbDstVer.getVSNMAJ()) {
            return false;
        }

        // Same major version, from 23 on: a change of year or quarter counts as RRP. For example,
        // 23 with 2024 Q1 to 23 with 2024 Q2 is RRP. Equal year and quarter is not RRP, whatever
        // the other fields hold.
        if (dbSrcVer.getVSNYear() != dbDstVer.getVSNYear()) {
            return true;
        }

        if (dbSrcVer.getVSNQuarter() != dbDstVer.getVSNQuarter()) {
            return true;
        }

        return false;
    }

    /** It checks if the new DB home is compatible for RRP when downgrading
     */
    public void validateRRP(Version dbSrcVer, WCInfo pwc, List<String> dbList, String dbSrcHome,
                            String dbOwner, String node, GHOperationType.METHOD action) throws OperationException {

        // skip this validation for patch apply and patch rollback
        if (action != null) {
            // A null action goes on to the full validation.
            if (action.equals(GHOperationType.METHOD.APPLY_PATCH) || action.equals(GHOperationType.METHOD.ROLLBACK_PATCH)) {
                Trace.out("Skip validation for: " + action);
                return;
            }
        }
        validateRRP(dbSrcVer, pwc, dbList, dbSrcHome, dbOwner, node);
    }

    public void validateRRP(Version dbSrcVer, WCInfo pwc, List<String> dbList, String dbSrcHome,
                            String dbOwner, String node) throws OperationException {
        Version dbDstVer = pwc.getVersionObject();

        // getMajorVersion must be numeric, or parseInt throws NumberFormatException. Below 23 no
        // RRP check applies, so IGNORE_RTSP is set unless the caller already gave it.
        if (Integer.parseInt(dbSrcVer.getMajorVersion()) < 23 || Integer.parseInt(dbDstVer.getMajorVersion()) < 23) {
            Trace.out("RRP is only supported starting from the major version 23");
            if(getArgValue(GridHomeOption.IGNORE_RTSP.toString()) == null) {
                Trace.out("Set ignorerpp flag to true");
                setArgument(GridHomeOption.IGNORE_RTSP.toString(), "TRUE");
            }
            return ;
        }
        RemoteUserInfo uInfo = null;
        // Without credentials uInfo stays null, and the version and status lookups take the local
        // path.
        try {
            uInfo = getRemoteUserInfo();
        } catch (OperationException remInfoErr) {
            Trace.out("Credentials are not required ..., hence ignore error : " + remInfoErr.getMessage());
        }

        FullVersion dbDstFullVer = null;
        FullVersion dbSrcFullVer = null;
        OracleDBHomeImpl dbHomeImpl = new OracleDBHomeImpl(m_plsnr);
        try {
            dbDstFullVer = dbHomeImpl.retrieveFullVersion(pwc.getHomePath(), node, dbOwner, uInfo);
            dbSrcFullVer = dbHomeImpl.retrieveFullVersion(dbSrcHome, node, dbOwner, uInfo);
        } catch (SoftwareHomeException ex) {
            Trace.out("Failed to retrieve the full version of DB home due to : " + ex.getMessage());
            throw new OperationException(ex);
        }

        boolean isRRP = isRRP(dbSrcFullVer, dbDstFullVer);
        // A rollback is an RRP move where isPre holds for the destination version against the
        // source version.
        boolean isRollback = isRRP && isPre(dbDstFullVer, dbSrcFullVer);
        boolean isNonrollingSpecified = getArgValue(GridHomeOption.NONROLLING.toString()) != null;
        Trace.out("isRRP=" + isRRP + "; isRollback=" + isRollback + "; isNonrollingSpecified=" + isNonrollingSpecified);

        // not a real RRP (or a rollback with nonrolling specified) and ignore_rtsp not given: mark the check as done
        if (!(isRRP && (!isRollback || !isNonrollingSpecified)
                || getArgValue(GridHomeOption.IGNORE_RTSP.toString()) != null)) {
            Trace.out("Set ignorerpp flag to true");
            setArgument(GridHomeOption.IGNORE_RTSP.toString(), "TRUE");
            return;
        }

        // only rollback cases need further validation
        if (!isRollback) {
            return;
        }

        Trace.out("Validating if the nonrolling option is required for rollabck cases ...");
        boolean err     = false;

        // retrieve if the DB is running on the node
        Map<String, List<String>> statusMap = new HashMap<String, List<String>>();
        try {

            // With an empty dbList no status is fetched, and every later loop does nothing.
            if (dbList.size() > 0) {
                RHPHELPERUtil rhphelper = null;

                Trace.out("Retrieve DB status from source DB home : " + dbSrcHome);
                if (uInfo != null) {
                    Trace.out("uInfo is not null");
                    rhphelper = new RHPHELPERUtil(dbSrcHome, uInfo, dbOwner, true, false, dbSrcVer);
                    statusMap = rhphelper.getRunningNodes(node);
                } else {
                    DatabaseFactory dbFactory = DatabaseFactory.getInstance();
                    for (String db : dbList) {
                        Trace.out("Retrieving status of database '" + db + "'by querying CRS ...");
                        oracle.cluster.database.Database dbObj = dbFactory.getDatabase(db, dbSrcVer);
                        List<Node> nodes = dbObj.crsResource().fetchRunningNodes();

                        // Databases with no running node get no entry in statusMap, so they count
                        // as offline below.
                        if (nodes != null && !nodes.isEmpty()) {
                            String nodeStr = Utils.nodeList2String(nodes, ",");
                            Trace.out("Database [" + db + "] is running on nodes: [" + nodeStr + "]");
                            statusMap.put(db, Arrays.asList(nodeStr.split(",")));
                        }
                    }
                }
            }
        } catch (InvalidArgsException | CmdToolUtilException | CRSException | DatabaseException
                | NotExistsException | NodeException dbStatusErr) {
            Trace.out("Failed to retrieve database status due to %s : %s",
                    new Object[] {dbStatusErr.getClass().getName(), dbStatusErr.getMessage()});
            throw new OperationException(dbStatusErr);

        } catch (SoftwareModuleException dbStatusErr) {
            Trace.out("Failed to retrieve database status due to : " + dbStatusErr.getMessage());
            throw new OperationException(dbStatusErr);
        }

        // Loop through statusMap to find DBs that are running on some of the nodes
        Map<String, String> dbRunningOnNode = new HashMap<String, String>();
        Set<String> offlineDBs = new HashSet<String>();
        for (String db : dbList) {
            List<String> dbNodes = statusMap.get(db);
            if (dbNodes != null && dbNodes.size() > 0) {
                Trace.out("The database %s is running on nodes:  %s", new Object[] {db, dbNodes.toString()});
                // Only the first running node is kept and later used to read the SID.
                dbRunningOnNode.put(db, dbNodes.get(0));
            } else {
                Trace.out("Attempt to get status failed for database " + db);
                offlineDBs.add(db);
            }
        }

        // Databases with no running node are started on the given node so their SIDs can be read.
        // They are stopped again further down, after the bug comparison.
        if(!offlineDBs.isEmpty()) {
            Trace.out("Attempt to start offline DBs : " + offlineDBs);
            List<String> dbs = new ArrayList<String>();
            for(String db : offlineDBs) {
                dbs.add(db);
            }
            List<String>  currBatch = new ArrayList<String>();
            currBatch.add(node);
            // An empty status map means startOrStopDBs skips none of the listed databases.
            startOrStopDBs(new HashMap<String, List<String>>(), currBatch, dbs, true, uInfo);

            for(String db : offlineDBs) {
                // Databases started here are taken to be running on the given node.
                dbRunningOnNode.put(db, node);
            }
        }

        // retrive the sid for every database
        Map<String, List<String>>  dbSID = new HashMap<String, List<String>>();
        // retrieveSID must return at least two entries. Entry 1 goes to both bug lookups, and
        // entry 0 only to the SQL lookup on the source home.
        for (String db : dbList) {
            List<String> res = retrieveSID(dbSrcHome, uInfo, dbSrcVer, dbRunningOnNode.get(db), dbOwner, db);
            dbSID.put(db, res);
        }
        String dbDstHome = pwc.getHomePath();

        for (String db : dbList) {
            Trace.out("Validating for DB : " + db);

            Set<String> dstBugNums = new HashSet<String>();
            Set<String> srcBugNums = new HashSet<String>();
                    try {
                dstBugNums = new OracleDBHomeImpl(m_plsnr).
                        retrieveRRPBugsWithRRPUtil(dbDstHome, dbSID.get(db).get(1), dbOwner, uInfo);

                srcBugNums = new OracleDBHomeImpl(m_plsnr).
                        retrieveRRPBugsWithSQL(dbSrcHome, dbSID.get(db).get(1), dbSID.get(db).get(0), dbOwner, uInfo);
            } catch (SoftwareHomeException ex) {
                throw new OperationException(ex);
            }

            Trace.out("srcBugNums=" + srcBugNums);
            Trace.out("dstBugNums=" + dstBugNums);

            boolean isNonRollingRequired = false;
            // Non-rolling is needed as soon as one RRP bug of the source home is absent from the
            // destination home. For example, source {A, B} and destination {A} needs it, while
            // source {A} and destination {A, B} does not.
            for (String bug : srcBugNums) {
                if (!dstBugNums.contains(bug)) {
                    isNonRollingRequired = true;
                    Trace.out("Non-rolling is required for operations on database :" + db);
                    break;
                }
            }
            // The loop records an error instead of throwing, so every database that needs it gets
            // its own message. The databases started for this check are then stopped before the
            // failure is raised.
            if (isNonRollingRequired) {
                if (!isNonrollingSpecified) {
                    err = true;
                    writeMessage(m_msgBndl.getMessage(PrGpMsgID.RRP_ROLLBACK_NONROLLING_MISSING, true,
                            new Object[] {dbSrcHome, dbDstHome}));
                }
            }
        }

        // In case DB was originally offline, do a stop
        if(!offlineDBs.isEmpty()) {
            Trace.out("Attempt to stop DBs that are orignally offline" + offlineDBs);
            List<String> dbs = new ArrayList<String>();
            for (String db : offlineDBs) {
                dbs.add(db);
            }

            List<String>  currBatch = new ArrayList<String>();
            currBatch.add(node);
            startOrStopDBs(new HashMap<String, List<String>>(), currBatch, dbs, false, uInfo);
        }

        if (err) {
            throw new OperationException(m_msgBndl.getMessage(PrGpMsgID.MOVE_DB_FAILED, true,
                    new Object[] {dbDstHome}));
        }

        // set the ignore rtsp flag in order to indicate rollback check is completed
        if(getArgValue(GridHomeOption.IGNORE_RTSP.toString()) == null) {
            Trace.out("Set ignorerpp flag to true");
            setArgument(GridHomeOption.IGNORE_RTSP.toString(), "TRUE");
        }
    }
    
   protected static void processPatchIdFile(String patchIdPath, Map<String, String> productToPatchId) throws OperationException
   {
		try
		{
			 Trace.out("patch Id file path: "+ patchIdPath);
			 // The bytes are decoded with the platform default charset.
			 String jsonOutput = new String(Files.readAllBytes(Paths.get(patchIdPath)));
			 ObjectMapper mapper = new ObjectMapper();
			 JsonNode rootNode = mapper.readTree(jsonOutput);
			 Trace.out("jsonOutput of file: "+jsonOutput);
			 if(rootNode!=null)
			 {
				// Only the first top-level field is read. Its value is iterated as the list of
				// product entries, and further top-level fields are ignored.
				Iterator<Map.Entry<String, JsonNode>> fields = rootNode.fields();
			    if (fields.hasNext())
			    {
			    	Map.Entry<String, JsonNode> entry = fields.next();	        
			        JsonNode productPatchIdElemtArr = rootNode.get(entry.getKey());
			        for (JsonNode productPatchIdElemnt: productPatchIdElemtArr)
			        {
			        	if ( null == productPatchIdElemnt.get("product"))
			        	{
			        		Trace.out("Invalid format field product missing");
			        		throw new OperationException(MessageBundle.getMessage(PrGhMsgID.JSON_PARSING_FOR_DBPLANID_FAILED,
								true, new Object[] {patchIdPath}));
			        	}
			        	// Product matching ignores case and surrounding spaces. For example,
			        	// {"x":[{"product":" gi ","patch_id":"7"}]} puts GI -> "7" into the map.
			        	String product = productPatchIdElemnt.get("product").textValue().trim().toUpperCase();

						if ( !product.equals("DATABASE") && !product.equals("GI"))
			        	{
			        		Trace.out("Invalid value for product field");
			        		throw new OperationException(MessageBundle.getMessage(PrGhMsgID.JSON_PARSING_FOR_DBPLANID_FAILED,
									true, new Object[] {patchIdPath}));
			        	}
			        	if ( null == productPatchIdElemnt.get("patch_id"))
			        	{
			        		Trace.out("Invalid format for patch_id field");
			        		throw new OperationException(MessageBundle.getMessage(PrGhMsgID.JSON_PARSING_FOR_DBPLANID_FAILED,
									true, new Object[] {patchIdPath}));
			        	}
			        	String patchId = productPatchIdElemnt.get("patch_id").textValue();
			        	Trace.out("element with type: "+ product + " and patchId: "+ patchId);
			        	// A later entry for the same product overwrites an earlier one.
			        	productToPatchId.put(product, patchId);
			        }
			    }
			}
	   }
	   catch(IOException e)
	   {
		   Trace.out( "%s: %s", new Object[] {e.getClass().getSimpleName(), e.getMessage()} );
		   throw new OperationException(MessageBundle.getMessage(PrGhMsgID.JSON_PARSING_FOR_DBPLANID_FAILED,
					true, new Object[] {patchIdPath}));
	   }
   }
   
   /*
    * Method to copy the contents of sourceFile to destFile. If destfile exists, its corresponding contents are replaced.
    */
   public void replaceAndCopyFileContents(String sourceFile, String destFile) 
		   throws OperationException
	{
	   try
	   {
		   Path pathDest = Paths.get(destFile);
		   Path pathSrc = Paths.get(sourceFile);
		   Files.copy(pathSrc, pathDest, StandardCopyOption.REPLACE_EXISTING);
	   }
	   catch (IOException e)
	   {
		   Trace.out("%s: %s", new Object[] {e.getClass().getSimpleName(), e.getMessage()});
		   throw new OperationException(e);
	   }
	}
    
    
    /**
     * Fills m_superSetMap rather than returning it. Lookups go by key only, and the lists are not
     * symmetric. D7DEC and D7SIEMENS9780X list each other, but UTF8 lists AL32UTF8 while AL32UTF8
     * has no entry of its own.
     */
    public void getSuperSetMap(){
      // Clearing first lets the method be called again without leaving behind entries that were
      // added elsewhere.
      m_superSetMap.clear();
      m_superSetMap.put("AR8ARABICMACT", Arrays.asList(new String[] { "AR8ARABICMAC" }));
      m_superSetMap.put("AR8ISO8859P6", Arrays.asList(new String[] { "AR8ASMO8X" }));
      m_superSetMap.put("BLT8CP921", Arrays.asList(new String[] { "BLT8ISO8859P13", "LT8MSWIN921" }));
      m_superSetMap.put("D7DEC", Arrays.asList(new String[] { "D7SIEMENS9780X" }));
      m_superSetMap.put("D7SIEMENS9780X", Arrays.asList(new String[] { "D7DEC" }));
      m_superSetMap.put("DK7SIEMENS9780X", Arrays.asList(new String[] { "N7SIEMENS9780X" }));
      m_superSetMap.put("I7DEC", Arrays.asList(new String[] { "I7SIEMENS9780X" }));
      m_superSetMap.put("I7SIEMENS9780X", Arrays.asList(new String[] { "IW8EBCDIC424" }));
      m_superSetMap.put("IW8EBCDIC424", Arrays.asList(new String[] { "IW8EBCDIC1086" }));
      m_superSetMap.put("KO16KSC5601", Arrays.asList(new String[] { "KO16MSWIN949" }));
      m_superSetMap.put("LT8MSWIN921", Arrays.asList(new String[] { "BLT8ISO8859P13", "BLT8CP921" }));
      m_superSetMap.put("N7SIEMENS9780X", Arrays.asList(new String[] { "DK7SIEMENS9780X" }));
      m_superSetMap.put("US7ASCII", Arrays.asList(new String[] { "AL32UTF8", "AR8ADOS710", "AR8ADOS720", "AR8APTEC715", 
                                                                 "AR8ARABICMACS", "AR8ASMO8X", "AR8ISO8859P6", "AR8MSWIN1256", 
                                                                 "AR8MUSSAD768", "AR8NAFITHA711", "AR8NAFITHA721", "AR8SAKHR706", 
                                                                 "AR8SAKHR707", "AZ8ISO8859PE", "BG8MSWIN", "BG8PC437S", "BLT8CP921", 
                                                                 "BLT8ISO8859P13", "BLT8MSWIN1257", "BLT8PC775", "BN8BSCII", "CDN8PC863", 
                                                                 "CEL8ISO8859P14", "CL8ISO8859P5", "CL8KOI8R", "CL8KOI8U", "CL8ISOIR111", 
                                                                 "CL8MACCYRILLICS", "CL8MSWIN1251", "EE8ISO8859P2", "EE8MACCES", 
                                                                 "EE8MACCROATIANS", "EE8MSWIN1250", "EE8PC852", "EL8DEC", "EL8ISO8859P7", 
                                                                 "EL8MACGREEKS", "EL8MSWIN1253", "EL8PC437S", "EL8PC851",   "EL8PC869", 
                                                                 "ET8MSWIN923", "HU8ABMOD", "HU8CWI2", "IN8ISCII", "IS8PC861", 
                                                                 "IW8ISO8859P8", "IW8MACHEBREWS", "IW8MSWIN1255", "IW8PC1507", "JA16EUC", 
                                                                 "JA16EUCTILDE", "JA16SJIS", "JA16SJISTILDE", "JA16VMS", "KO16KSC5601", 
                                                                 "KO16KSCCS", "KO16MSWIN949", "LA8ISO6937", "LA8PASSPORT", "LT8MSWIN921", 
                                                                 "LT8PC772", "LT8PC774", "LV8PC1117", "LV8PC8LR", "LV8RST104090", 
                                                                 "N8PC865", "NE8ISO8859P10", "NEE8ISO8859P4", "RU8BESTA", "RU8PC855", 
                                                                 "RU8PC866", "SE8ISO8859P3", "TH8MACTHAIS", "TH8TISASCII", "TR8DEC", 
                                                                 "TR8MACTURKISHS", "TR8MSWIN1254", "TR8PC857", "US8PC437", "UTF8", 
                                                                 "VN8MSWIN1258", "VN8VN3", "WE8DEC", "WE8DG", "WE8ISO8859P1", 
                                                                 "WE8ISO8859P15", "WE8ISO8859P9", "WE8MACROMAN8S", "WE8MSWIN1252",      
                                                                 "WE8NCR4970", "WE8NEXTSTEP", "WE8PC850", "WE8PC858", "WE8PC860", 
                                                                 "WE8ROMAN8", "ZHS16CGB231280", "ZHS16GBK", "ZHT16BIG5", "ZHT16CCDC", 
                                                                 "ZHT16DBT", "ZHT16HKSCS", "ZHT16MSWIN950", "ZHT32EUC", "ZHT32SOPS", 
                                                                 "ZHT32TRIS", "ZHS32GB18030" }));
      m_superSetMap.put("UTF8", Arrays.asList(new String[] { "AL32UTF8" }));
      m_superSetMap.put("WE8DEC", Arrays.asList(new String[] { "TR8DEC", "WE8NCR4970" }));
      m_superSetMap.put("WE8ISO8859P1", Arrays.asList(new String[] { "WE8MSWIN1252" }));
      m_superSetMap.put("WE8ISO8859P9", Arrays.asList(new String[] { "TR8MSWIN1254" }));
      m_superSetMap.put("WE8NCR4970", Arrays.asList(new String[] { "TR8DEC", "WE8DEC" }));
      m_superSetMap.put("WE8PC850", Arrays.asList(new String[] { "WE8PC858" }));
    }

    
    /**
     * Exclude db from start when in patching mode passed via a file
     * @throws OperationException
     */
    protected void processExcludeStartDbsOpt() throws OperationException {
        // The body runs only once per instance; later calls just trace the cached list. The list
        // is assigned before the file is read, so a failed read leaves it empty and non-null, and
        // a later call won't retry the read.
        if (m_excludeStartDbs == null) {
            m_excludeStartDbs = new ArrayList<String>();
            //optVal - file holding a comma separated list of dbs to exclude e.g. db1,db2
            String optVal = getArgValue(GridHomeOption.EXCLUDE_DBS.toString());
            try {
                if (optVal != null) {
                    // The option value is the path of a file, not the list itself. The bytes are
                    // decoded with the platform default charset.
                    String excludedDbs = 
                        new String(Files.readAllBytes(Paths.get(optVal)));
    
                    // Trimming drops a trailing newline, so a file holding "db1,db2\n" yields
                    // ["db1", "db2"].
                    excludedDbs = excludedDbs.trim();
    
                    Trace.out("Content of %s is: %s", optVal, excludedDbs);
    
                    if (!excludedDbs.isEmpty()) {
                        // Entries are not trimmed one by one, so "db1, db2" gives "db1" and "
                        // db2". An empty or whitespace-only file adds nothing and shows no
                        // message.
                        m_excludeStartDbs.addAll( Arrays.asList(excludedDbs.split(",")) );
                        // display the list of excluded dbs to the user
                        writeMessage(MessageBundle.getMessage(PrGpMsgID.EXCLUDING_DBS, false, new Object[] {excludedDbs}));
                    }
                }
            } catch (IOException e) {
                Trace.out("attempt to get file content %s failed with %s : %s",
                        optVal, e.getClass().getName(), e);
                // Any read failure, including a missing file, stops the operation.
                throw new OperationException(e);
            }
           
        }
        Trace.out("Exclude db list is: " + m_excludeStartDbs);
    }

    String pullHome(String srcDir, String srcNode,
                           RemoteUserInfo uInfo, String destDir, String asUser,
                           Version srcVer, String imageType, String rhpExcludeFiles)
        throws CompositeOperationException, OperationException 
    {
        //get a new instance of CopyOperationImpl
        CopyOperationImpl cpOp = new CopyOperationImpl(this.m_ghOpCommonImpl, this.m_msgBndl, parametersToString(),
                                                       argumentsToString());
        // Delegates to a fresh CopyOperationImpl that carries this operation's common impl,
        // message bundle, parameters and arguments.
        return cpOp.pullHome(srcDir, srcNode, uInfo, destDir, asUser, srcVer, imageType, rhpExcludeFiles);
    }
    
    protected Image fetchAndUpdateImage(String imageName, String client, String deployPath, boolean isUpdate, boolean isUndeploy) throws OperationException {
        ImageFactory ifact = null;
        Image  img = null;
        try {
            // The class lock serializes fetch, modify and update across all instances in this JVM,
            // so concurrent deploy-path changes to one image don't overwrite each other.
            synchronized (BaseOperationImpl.class) {
                ifact = ImageFactory.getInstance(m_repository);
                img = ifact.fetchImage(imageName);
                // isUndeploy matters only when isUpdate is set. Otherwise the image is returned as
                // fetched and nothing is written back.
                if (isUpdate) {
                    if (isUndeploy) {
                        img.unsetDeployImgPathOnTgt(client, deployPath);
                    } else {
                        img.setDeployImgPathOnTgt(client, deployPath);
                    }
                    ifact.updateImage(img);
                }
                return  img;
            }
        } catch (ImageException | RepositoryException | ACEException | EntityNotExistsException e) {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw new OperationException(e);
        }
    }
    /**
     * Get a unique name based on time millis converted in Hex
     * name is of format <prefix><timemillis-hex><suffix>
     *
     *
     * @return String
     */
    protected String getTempLoc(String prefix, String suffix)
    {
        // The result is getTempLocation() + prefix + hex millis + suffix, with no separator
        // inserted. For example, prefix "tmp", suffix ".zip" and time 255 ms give "tmp" + "ff" +
        // ".zip" after the temp location. A null prefix or suffix is left out. Two calls in the
        // same millisecond with equal prefix and suffix return the same name.
        Trace.out("Get temp loc with prefix " + prefix +  " and suffix " + suffix);

        long l = System.currentTimeMillis();

        String file = "";

        if (prefix != null)
        {
            file += prefix;
        }

        file += Long.toHexString(l);

        if (suffix != null)
        {
            file += suffix;
        }

        Trace.out("Returning temp loc " + this.getTempLocation() + file);

        return this.getTempLocation() + file;
    }

    /*
     * Create Listfile
     */
    protected String createListFile(String filePath, List<String> lines) throws OperationException 
    {

        // lines must be non-null. Files.write creates the file or truncates an existing one, and
        // writes each element followed by the platform line separator.
        Trace.out("filePath " + filePath);
        Trace.out("lines to be written " + Arrays.toString(lines.toArray()));

        try
        {
            Path file = Paths.get(filePath);
            Files.write(file, lines, Charset.forName("UTF-8"));

            String fileName = file.getFileName().toString();
            
            Trace.out("name of file created " + fileName);
            // Only the bare file name is returned, not the full path passed in.
            return fileName;
        } 
        catch (IOException e)
        {
            Trace.out("Caught exception " + e.getClass().getName() + ":" + e.getMessage());
            throw new OperationException (e);
        }
    }
    
    protected String creteExadataSnapShot(String snapName,int imgSize, String imgHomePath) throws OperationException { 
        String patchLocOnTarget = null;
        AsmClusterFileSystem acfs = null;
        try {
            acfs = findACFS(imgHomePath);
            Trace.out("PLSNR: ACFS file system found.");

            patchLocOnTarget = createSnapShot(acfs, snapName, null,getImageSizeToBeCreated(imgSize, BaseImageType.EXAPATCHSOFTWARE));
            Trace.out("PLSNR: Snapshot created.");
            // The returned location is the snapshot path plus "swhome".
            patchLocOnTarget += File.separator + "swhome";
            Trace.out("exadata Snaphomepath is: " + patchLocOnTarget);
        }
        catch (AlreadyExistsException e) {
            Trace.out("Ignore if chown snapshot already exists : " + e.getMessage());
            try { 
              // An existing snapshot of this name is reused. Its path is rebuilt as mount point /
              // SNAPSHOT_PATH / snapName / swhome.
              patchLocOnTarget = acfs.getMountPoint() + File.separator + GHConstants.SNAPSHOT_PATH + File.separator + snapName + File.separator + "swhome";
            } catch (AsmClusterFileSystemException ex) {
              // If the mount point can't be read, patchLocOnTarget stays null and null is
              // returned.
              Trace.out("Ignore if snapshort already exists :" + ex.getMessage());
            }
           Trace.out("HomePath set to: " + patchLocOnTarget);
        }
        catch(MaxSnapReachedException | NotExistsException e){
          Trace.out("Exception during creation of SnapShot");
          throw new OperationException(e);
        }
        return patchLocOnTarget;
    }
    
    protected String getDepLocOnTarget(String targetSite,String patchLocation) {
        String depLocOnTarget = null;
        // patchLocation must be non-null and is a comma-separated list of site:path pairs. For
        // example, "siteA:/u01/a,siteB:/u01/b" with targetSite "siteb" returns "/u01/b".
        String[] locArray = patchLocation.split(",");
        for(String loc:locArray){
            Trace.out(" location : " +loc);
            // Blank entries and entries without a colon are skipped.
            if(loc!=null && !loc.trim().isEmpty() && loc.contains(COLON)){
                String [] path = loc.split(COLON);
                // Site names compare case-insensitively, and if a site appears twice the last
                // entry wins. Only the text between the first and second colon is taken as the
                // path. The result is null when no entry matches.
                if(path[0].equalsIgnoreCase(targetSite)){
                    depLocOnTarget = path[1];
                }
            }
        }
        return depLocOnTarget;
    }
    
    protected String getDom0IBCmd(String dom0Node, String imgHomePath, String depLocOnTarget,String patchIso) throws IOException{
        String SSH_CMD = "/usr/bin/ssh";
        String NO_FALLBACK_TO_RSH = " -o FallBackToRsh=no ";
        String NO_PW_AUTHENTICATION = " -o PasswordAuthentication=no ";
        String NUM_PW_PROMPTS = " -o NumberOfPasswordPrompts=0 ";
        // These options keep ssh from prompting and from falling back to rsh, and they require the
        // dom0 host key to be known already. The command therefore fails instead of waiting for
        // input.
        String STRICT_HOST_KEY_CHECKING = " -o StrictHostKeyChecking=yes ";
        // locate patchmgr below the image home, relative to it
        String patchMgr = "";
        Path dirPath = Paths.get(imgHomePath);
        // Only the first regular file named exactly "patchmgr" in walk order is taken.
        Optional<Path> patchMgrFile = Files.walk(dirPath).filter(candidate -> Files.isRegularFile(candidate))
                .filter(path -> path.getFileName().toString().equals("patchmgr")).findFirst();
        // If none is found, patchMgr stays empty and the command ends with a bare separator after
        // depLocOnTarget.
        if (patchMgrFile.isPresent()) {
          // The path relative to the image home is appended to depLocOnTarget, so the deploy
          // location on dom0 must have the same layout. For example, /img/x/patchmgr under /img
          // gives depLocOnTarget + "/x/patchmgr".
          Path relativePath = dirPath.relativize(patchMgrFile.get());
          patchMgr = relativePath.toString();
        } 

        String cmd = SSH_CMD+NO_FALLBACK_TO_RSH+NO_PW_AUTHENTICATION
                    +STRICT_HOST_KEY_CHECKING
                    +NUM_PW_PROMPTS
                    +" "+dom0Node+ " "+
                    depLocOnTarget+Constants.FILE_SEPARATOR+patchMgr;
        return cmd;                              
    }

    // Runs the pre/post patching CVU checks, using the passed in nonRolling
    // argument
    protected void performPatchingCVUChecks(String homePath, String version,
            String owner, String targetNode, String clusterNodes,
            RemoteUserInfo userInfo, String client, String phase,
            boolean nonRolling) throws OperationException {
      // Any phase other than "pre" (in any case) is handled as the post-patching check.
      phase = phase.toLowerCase();
      boolean ignoreCVUCheck = false;
      boolean skipCVUCheck = false;
      boolean performCVUKitSetup = false;
      PrGtMsgID msgKey = null;
      PrGtMsgID startMsgKey = null;
      CVUKitInfo cvuKitInfo = null;
      // An unset preference gives Boolean.valueOf(null), which is false, so best-practice checks
      // are off unless enabled.
      boolean includeBestPracticeChecks = Boolean
          .valueOf(getPreference("ENABLE_BESTPRACTICE_RECOMMENDATION_CVU_CHECKS", null));
      if ("PRE".equalsIgnoreCase(phase)) {
        // check for some flags
        ignoreCVUCheck = getArgValue(GridHomeOption.IGNORECVUPRECHECK.toString()) != null;
        skipCVUCheck = getArgValue(GridHomeOption.SKIPCVUPRECHECK.toString()) != null;
        msgKey = PrGtMsgID.PREPATCH_CVU_CHECK_FAILED;
        startMsgKey = PrGtMsgID.PERFORM_PREPATCH_CVU_CHECK;
      } else {
        ignoreCVUCheck = getArgValue(GridHomeOption.IGNORECVUPOSTCHECK.toString()) != null;
        skipCVUCheck = getArgValue(GridHomeOption.SKIPCVUPOSTCHECK.toString()) != null;
        msgKey = PrGtMsgID.POSTPATCH_CVU_CHECK_FAILED;
        startMsgKey = PrGtMsgID.PERFORM_POSTPATCH_CVU_CHECK;
      }
  
      // This return comes before the try, so the finally block does not run on skip.
      if (skipCVUCheck) {
        Trace.out("Skipping " + phase + "-patching CVU checks");
        return;
      }
  
      try {
        // Homes older than 19 get no check and no start message.
        if (Version.isPre19(Version.getVersion(version))) {
          // patching CVU checks are done only for 19c and later homes
        } else {
          Trace.out("Cluster nodes for  " + phase + "-patching CVU checks:"
              + clusterNodes);
  
          Trace.out("Performing " + phase + "-patching CVU checks on home "
              + homePath + " with version:" + version + " owned by:" + owner);
  
          // Execute the check on one of the nodes of the cluster in case no
          // targetNode is given.
          // TODO: If possible check for an active (up) cluster node, for now
          // choose the first node of the clusterNodes
          String[] nodes = null;
          String execNode = null;
  
          if (clusterNodes != null) {
            nodes = clusterNodes.split(",");
            // By default the check runs on the first listed node, replaced by the local host when
            // it is in the list.
            execNode = nodes[0];
  
            String localNode = Cluster.getHostName();
  
            Trace.out("Local node:" + localNode);
  
            // prefer the local node when it is one of the cluster nodes
            if (Arrays.asList(nodes).contains(localNode)) {
              execNode = localNode;
            }
          }
          // An explicit targetNode wins. With clusterNodes null and no targetNode, targetNode
          // stays null.
          targetNode = (targetNode == null) ? execNode : targetNode;
  
          RHPHELPERUtil rhphelper = null;
  
          if (performCVUKitSetup) {
            cvuKitInfo = setupCVUKitInternal(homePath, version, owner,
                targetNode, userInfo, client);
          }
  
          writeMessage(MessageBundle
              .getMessageBundle(MessageBundleList.FacilityList.PrGt)
              .getMessage(startMsgKey, false));
  
          // With remote user credentials the helper runs against targetNode directly.
          if (userInfo != null) {
            Trace.out("Performing " + phase + "-patching checks for cluster nodes:"
                + clusterNodes + " on node:" + targetNode);
  
            rhphelper = new RHPHELPERUtil(homePath, userInfo, owner, true, false,
                Version.getVersion(version));
  
            rhphelper.verifyClusterForPatching(homePath, targetNode, clusterNodes,
                phase, nonRolling, includeBestPracticeChecks, m_plsnr);
  
            Trace.out("Completed " + phase + "-patching checks for:"
                + GHOperationType.METHOD.MOVE_GIHOME.toString() + " on node:"
                + targetNode);
          } else if (isGHS() && !m_isNoRHPC
              && !client.equalsIgnoreCase(getRHPSClusterName())) {
  
            // Reached when isGHS() holds, m_isNoRHPC is false and client differs from
            // getRHPSClusterName(); client must be non-null here. The check runs on the client's
            // registered host, which replaces the node chosen above.
            Site site = SiteFactory.getInstance(m_repository).fetchSite(client);
  
            // use the CSS node name of the client's registered host
            targetNode = Utils.convertToCSSNodeName(site.getHostName());
  
            Trace.out("Performing " + phase + "-patching checks for cluster nodes:"
                + clusterNodes + " on node:" + targetNode + "  as dynamic ops");
  
            // pack remaining parameters as a single parameter
            String args = homePath + " " + clusterNodes + " " + phase + " "
                + String.valueOf(nonRolling) + " "
                + String.valueOf(includeBestPracticeChecks);
  
            // The helper receives home path, node and version separately. The five values in args
            // arrive joined by spaces into one argument, so none of them may contain a space.
            ArrayList<String> argList = new ArrayList<String>(Arrays.asList(new String[] {
                    homePath, targetNode, version, "-verifyClusterForPatching", args }));
            GridHomeActionResult res = this.dynamicOps(argList, "executeRHPHelper", client);
            Trace.out("check output:" + res.getAllOutputs());
            if (res.getOutput() != null) {
              for (String r : res.getOutput()) {
                Trace.out("cvu check output:" + r);
                // One output element may hold several lines, and each line goes to the listener
                // separately.
                for(String rs:r.split("\\n")) {
                  m_plsnr.write(rs);
                }
              }
            }
  
            // This OperationException is caught by the last catch below and wrapped again. A
            // failure reported by the client therefore aborts even with the ignore option.
            if (!res.isSuccess()) {
              writeMessage(res.getAllOutputs());
              throw new OperationException(MessageBundle
                  .getMessageBundle(MessageBundleList.FacilityList.PrGt)
                  .getMessage(msgKey, true));
            } else {
              Trace.out("Completed "
                  + phase + "-patching checks for "
                  + GHOperationType.METHOD.MOVE_GIHOME.toString()
                  + " on node:" + targetNode);
            }
          } else {
            // run the checks on the local node
            Trace.out("Performing " + phase + "-patching checks for cluster nodes:"+ clusterNodes + " locally");
            // This branch always runs on the local node and discards targetNode.
            targetNode = Cluster.getLocalNode();
            rhphelper = new RHPHELPERUtil(homePath, true, Version.getVersion(version));
  
            rhphelper.verifyClusterForPatching(homePath, targetNode, clusterNodes,
                phase, nonRolling, includeBestPracticeChecks, m_plsnr);
  
            Trace.out("Completed "+ phase + "-patching checks for "+ GHOperationType.METHOD.MOVE_GIHOME.toString()+ " on node"+ targetNode);
          }
       }
    } catch (CmdToolUtilException e) {
      if (!ignoreCVUCheck) {
        // Without the ignore option a warning is only shown and the operation continues. Any other
        // failure throws the phase-specific message and keeps only e's cause.
        if (e.isWarning()) {
          writeMessage(e.getMessage());
        } else {
          Trace.out("Cluster verification " + phase + "-check failed due to " + e.getClass().getName() + " :" + e.getMessage());
          throw new OperationException(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(msgKey, true), e.getCause());
        }
      } else {
        // With the ignore option the failure and its details are shown, but the operation
        // continues.
        Trace.out("Cluster verification " + phase + "-check failed due to " + e.getClass().getName() + ": " + e.getMessage() + " however ignoring the failure based on user input");
        writeMessage(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(msgKey, true));
        writeMessage(e.getMessage());
      }
    } catch (ClusterException e) {
      if (!ignoreCVUCheck) {
        Trace.out("Cluster verification " + phase + "-check failed due to " + e.getClass().getName() + " :" + e.getMessage());
        throw new OperationException(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(msgKey, true), e);
      } else {
        // With the ignore option a ClusterException is only traced and is not shown to the user.
        Trace.out("Cluster verification  " + phase + "-check failed due to " + e.getClass().getName() + ": " + e.getMessage() + " however ignoring the failure based on user input");
      }
    } catch (InvalidArgsException | ConfigurationException | OperationException | SiteException | RepositoryException | EntityNotExistsException e) {
      // These errors abort regardless of the ignore options.
      Trace.out(e);
      throw new OperationException(e);
    } finally {
      if (performCVUKitSetup) {
        Trace.out("Cleanup CVU setup...");
        cleanupCVUSetupInternal(cvuKitInfo, userInfo, client);
        Trace.out("Cleanup CVU setup done...");
      }
    }
  }

    /**
     * Prepares CVU Kit for sending to the targets
     */
    public String prepareCVUKit()
        throws OperationException {
                
        String outputFilePath = null;
        try {
            // Prepare source and destination file paths for input to packageCVUPackZip
            String localNode = m_rhpDeployOptions.getLocalNodeName();
            String gridHome = m_rhpDeployOptions.getCRSHome();
            String gridUser = m_rhpDeployOptions.getCRSUser();
            String oraBase = m_rhpDeployOptions.getCRSHomeOracleBase();

            // Gives 17 digits, from year to milliseconds. Two kits prepared in the same
            // millisecond on one node would get the same zip name.
            DateFormat timeStamp = new SimpleDateFormat("yyyyMMddHHmmssSSS");
   
            Trace.out("Preparing CVU kit...");
            String packagerScript = gridHome + GHConstants.FSEP + "cv" + GHConstants.FSEP + "remenv" + GHConstants.FSEP + "cvupackager.sh";
            String manifestPath = gridHome + GHConstants.FSEP + "cv" + GHConstants.FSEP + "cvdata" + GHConstants.FSEP + "cvupack_api.manifest";
            // Per-node scratch directory under the Oracle base of the grid home. The zip is
            // written here, and cleanupCVUKit later deletes it from here.
            String outputPath = oraBase + GHConstants.FSEP + "crsdata" + GHConstants.FSEP + localNode + GHConstants.FSEP + "rhp" + GHConstants.FSEP + "rhpdatatmp";
            String targetZipFilePath = outputPath + GHConstants.FSEP + "cvupack_" + timeStamp.format(new Date()) + ".zip" ;
            // create output dir
            SuperUserCmd su = new SuperUserCmd();
            // The directory is created as the grid user through the privileged helper before
            // packaging, because packageCVUPackZip writes the zip into it.
            su.submit(
                gridUser,
                Arrays.asList(localNode),
                "GH_SRVMHELPER",
                new String[] {"makedir", localNode, outputPath}
                );
            Trace.out("finished creating temp dir %s", outputPath);

            // getCVUkit
            try {
                ClusterVerification.getInstance().packageCVUPackZip(gridHome, packagerScript, manifestPath, targetZipFilePath);
            } catch (VerificationException | InvalidPathException e) {
                Trace.out("Failed to generate cvu kit: " + e.getMessage());
                throw new OperationException(
                        MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.CVU_KIT_GENERATION_FAILED, true), e);
            }
            Trace.out("CVU kit generated at :" + targetZipFilePath);
            // The caller gets the zip path back. cleanupCVUKit does not take it as an argument; it
            // reads it from the CVU_KIT_FILE parameter instead.
            return targetZipFilePath;
        } catch (NotExistsException | SoftwareModuleException | UtilException | NumberFormatException e) {
            Trace.out("Exception while generating CVU kit: " + e.getMessage());
            throw new OperationException(
                    MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.CVU_KIT_GENERATION_FAILED, true), e);
        }
    }

    /**
     * Sets up CVU kit on the target node
     */
    private CVUKitInfo setupCVUKitInternal(String homePath, String version, String owner, String targetNode, RemoteUserInfo userInfo, String client) throws OperationException {
        // There are three branches. Caller-supplied credentials mean direct remote access;
        // otherwise it depends on whether this process is the server. Every branch either sets
        // kitInfo or throws, so a normal return is never null.
        CVUKitInfo kitInfo = null;
        DateFormat timeStamp = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        // The kit is unpacked under the home being patched, not under the grid home.
        String cvuKitTargetPath = homePath + GHConstants.FSEP + "crs" + GHConstants.FSEP + "install" + GHConstants.FSEP + "rhpdata" + GHConstants.FSEP + "cvu";
        // This name is generated in this process, separately from the server-side zip name, so the
        // two timestamps can differ.
        String cvuKitTargetFilePath = cvuKitTargetPath + GHConstants.FSEP + "cvupack_" + timeStamp.format(new Date()) + ".zip" ;
        String cvuKitPath = null;
        if (userInfo != null) {
            // Invoke prepare CVU kit on server
            Trace.out("Prearing CVU kit on server...");
            cvuKitPath = prepareCVUKit();
            // Send CVU Kit to target node
            try {
                RemoteFactory rf = RemoteFactory.getInstance();
                Trace.out("Copying :" + cvuKitPath + "to:" + cvuKitTargetPath);
                // The directory is created only when it is missing, and it is owned by the kit
                // owner.
                if (!rf.isDirExists(cvuKitTargetPath, targetNode, new RemoteArgs(userInfo))) {
                    rf.createDirOnNodes(new String[] { targetNode}, cvuKitTargetPath, owner, userInfo, Integer.valueOf(755));
                }
                rf.copyFileToNodes(cvuKitPath, new String[] {targetNode}, cvuKitTargetFilePath, false, userInfo, 3000);
                // unzip the package at cvuKitTargetPath
                Trace.out("Extracting :" + cvuKitTargetPath);
                rf.unzipFile(cvuKitTargetFilePath, targetNode, cvuKitTargetPath);
                // The server-side zip path is kept as the source path so that cleanup can delete
                // it later.
                kitInfo = new CVUKitInfo(targetNode, cvuKitPath, cvuKitTargetPath, owner);
            } catch (InvalidArgsException | ExecException | CompositeOperationException e) {
                Trace.out("Error while copying cvu kit:" + e.getClass().getCanonicalName() + ":" + ((ManageableEntityException) e).getMessage());
                throw new OperationException(e);
            }
        } else if (isGHS()) {
            try {
                cvuKitPath = prepareCVUKit();
                // Copy the file from server to target node
                SuperUserCmd su = new SuperUserCmd();
                // The client name is compared case-insensitively with the server cluster name. A
                // match means the target is on the server's own cluster, so the helper commands
                // run locally instead of being forwarded to the client.
                if (!client.equalsIgnoreCase(getRHPSClusterName())) {
                    // runs the cmd over ghc
                    ArrayList<String> argList = new ArrayList<String>(Arrays.asList(cvuKitTargetPath, owner, targetNode));
                    dynamicOps(argList, "createDir", client);
                    Trace.out("Copying the file from server to client");
                    Trace.out("Copying :" + cvuKitPath + " to: " + cvuKitTargetPath);
                    copyGHSToGHC(cvuKitPath, cvuKitTargetFilePath, Arrays.asList(new String[]{targetNode}), client, owner);
                    Trace.out("Extracting :" + cvuKitPath + " to:" + cvuKitTargetPath + " on :" + targetNode);
                    ArrayList<String> args = new ArrayList<String>(Arrays.asList(targetNode, cvuKitTargetFilePath, cvuKitTargetPath, owner));
                    dynamicOps(args, "unzip", client);
                    Trace.out("Extracting done:" + cvuKitPath + " to:" + cvuKitTargetPath + " on :" + targetNode);
                } else {
                    // client is the localhost, runs the cmd submitted
                    su.submit(owner, Arrays.asList(new String[]{targetNode}), "GH_SRVMHELPER", new String[]{"makedir", targetNode, cvuKitTargetPath});
                    Trace.out("Extracting :" + cvuKitPath + " to:" + cvuKitTargetPath);
                    // On the server's own cluster the server-side zip is unpacked directly, with
                    // no copy step.
                    unzip(owner, null, cvuKitPath, cvuKitTargetPath);
                }
                kitInfo = new CVUKitInfo(targetNode, cvuKitPath, cvuKitTargetPath, owner);
            } catch (NotExistsException | SoftwareModuleException | UtilException e) {
                Trace.out("prepare CVU kit failed on RHPS", new Object[]{e});
                throw new OperationException(e);
            }
        } else {
            // Invoke prepare CVU kit method on RHPS
            try {
                Trace.out("invoking prepare CVU kit method on server...");                  
                // In this branch the process is a client. The server builds the kit and returns
                // its path under CVU_KIT_PATH.
                String retVal = invokeRHPS(ServerProxy.ServerMethod.PREPARE_CVU_KIT);
                GridHomeActionResult result = new GridHomeActionResult(retVal);
                // A failed server call raises an exception whose message is all of the server's
                // output. Nothing has been created on the target at this point.
                if (!result.isSuccess()) {
                    Trace.out("Failed to generate CVU Kit: " + result.getAllOutputs());
                    throw new OperationException(result.getAllOutputs());
                }                   
                Map<String, String> retArgs = result.getReturnValues();
                cvuKitPath = retArgs.get("CVU_KIT_PATH");
                // Copy the file from server to target node
                SuperUserCmd su = new SuperUserCmd();
                su.submit(owner, Arrays.asList(new String[]{targetNode}), "GH_SRVMHELPER", new String[]{"makedir", targetNode, cvuKitTargetPath});
                Trace.out("Copying :" + cvuKitPath + " to: " + cvuKitTargetPath);
                // The zip is copied to the timestamped target file, and that copy is unpacked in
                // the next step.
                copyGHSToGHC(cvuKitPath, cvuKitTargetFilePath, Arrays.asList(new String[]{targetNode}), client, owner);
                Trace.out("Extracting :" + cvuKitTargetFilePath);
                unzip(owner, null, cvuKitTargetFilePath, cvuKitTargetPath);
                kitInfo = new CVUKitInfo(targetNode, cvuKitPath, cvuKitTargetPath, owner);
            } catch (NotExistsException | SoftwareModuleException | UtilException e) {
                Trace.out("prepare CVU kit JMX request to RHPS failed with exception ", new Object[]{e});
                throw new OperationException(e);
            }
        }
        return kitInfo;
    }

    /**
     * Cleans up the CVU kit file on the server
     */
    public void cleanupCVUKit()
        throws OperationException {                
       
        String outputFilePath = null;
        try {

            String localNode = m_rhpDeployOptions.getLocalNodeName();
            String gridHome = m_rhpDeployOptions.getCRSHome();
            String gridUser = m_rhpDeployOptions.getCRSUser();
            String oraBase = m_rhpDeployOptions.getCRSHomeOracleBase();

            Trace.out("cleanup CVU kit...");
            // delete file
            SuperUserCmd su = new SuperUserCmd();
            // The path comes from the CVU_KIT_FILE internal parameter. cleanupCVUSetupInternal
            // sets this parameter just before it invokes CLEANUP_CVU_KIT.
            String pathOnServer = getParamValue(InternalParameter.CVU_KIT_FILE.toString());
            Trace.out("Deleting :" + pathOnServer + " on " + localNode);
            // The file is removed on the local node as the grid user, the same user that created
            // the directory in prepareCVUKit.
            su.submit(
                    gridUser,
                    Arrays.asList(localNode),
                    "GH_SRVMHELPER",
                    new String[] {"removeFiles", pathOnServer, localNode}
                    );
            Trace.out("finished deleting:" + pathOnServer);
        } catch (NotExistsException | SoftwareModuleException | UtilException | NumberFormatException e) {
            Trace.out("Exception while cleaning up CVU kit: " + e.getMessage());
            throw new OperationException(
                MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.CVU_KIT_CLEANUP_FAILED, true), e);
        }
    }

    /**
     * Cleans up the CVU setup from the remote system
     */
    private void cleanupCVUSetupInternal(CVUKitInfo kitInfo, RemoteUserInfo userInfo, String client) {
        // A null kit is accepted, so this can run even when setup never produced a kit. In every
        // branch failures are only traced, so none of the caught exceptions reach the caller.
        if (kitInfo == null) {
            return;
        }
        String pathOnServer = kitInfo.getSourcePath();
        String pathOnTarget = kitInfo.getTargetPath();
        String owner = kitInfo.getOwner();
        String targetNode = kitInfo.getNode();

        Trace.out("Cleanup CVU set up on :" + targetNode);
        Trace.out("Path on server:" + pathOnServer + " Path on target:" + pathOnTarget + " owner:" + owner);

        if (userInfo != null) {
            Trace.out("Cleanup CVU setup for target node case...");
            try {
                String localnode = new Util().getLocalHostName();
                SuperUserCmd su = new SuperUserCmd();
                Trace.out("Deleting :" + localnode + " on " + localnode);
                // The server-side kit is removed on this host as the kit owner, and then the
                // unpacked copy on the target is removed.
                su.submit(
                        owner,
                        Arrays.asList(localnode),
                        "GH_SRVMHELPER",
                        new String[] {"deleteDir", localnode, pathOnServer}
                        );

                // delete path on target
                RemoteFactory rf = RemoteFactory.getInstance();
                // The remote directory is removed only if it exists, so repeating the cleanup does
                // nothing on the target.
                if (rf.isDirExists(pathOnTarget, targetNode, new RemoteArgs(userInfo))) {
                    Trace.out("Deleting :" + pathOnTarget + " on " + targetNode);
                    rf.removeDirOnNodes(new String[] {targetNode}, pathOnTarget, userInfo, owner, true);
                }
            } catch (CompositeOperationException | UtilException | NotExistsException | SoftwareModuleException e) {
                Trace.out("Error while cleaning up cvu kit:" + e.getClass().getCanonicalName() + ":" + e.getMessage());
            }
        } else if (isGHS()) {
            try {
                String localnode = new Util().getLocalHostName();

                SuperUserCmd su = new SuperUserCmd();
                // The same client-versus-server-cluster choice as in setup: forward to the client,
                // or run the helper locally.
                if (!client.equalsIgnoreCase(getRHPSClusterName())) {
                    // runs the cmd over ghc
                    Trace.out("Deleting :" + pathOnTarget + " on " + targetNode);
                    ArrayList<String> argList = new ArrayList<String>(Arrays.asList(pathOnTarget, targetNode));
                    dynamicOps(argList, "deleteDir", client);
                } else {
                    // client is the localhost, runs the cmd submitted
                    Trace.out("Deleting :" + pathOnTarget + " on " + localnode);
                    su.submit(owner, Arrays.asList(new String[]{localnode}), "GH_SRVMHELPER", new String[]{"deleteDir", localnode, pathOnTarget});
                }

                // The server-side zip is removed on this host whichever way the target was
                // cleaned.
                Trace.out("Deleting :" + pathOnServer + " on " + localnode);
                su.submit(
                        owner,
                        Arrays.asList(localnode),
                        "GH_SRVMHELPER",
                        new String[] {"removeFiles", pathOnServer, localnode}
                        );
            } catch (OperationException | NotExistsException | SoftwareModuleException | UtilException e) {
                Trace.out("CVU kit cleanup failed on RHPS", new Object[]{e});
            }
        } else {
            // Invoke cleanup CVU kit method on RHPS
            try {
                Trace.out("invoking cleanup CVU kit method on server...");
                // The server-side cleanup method reads the kit path from this parameter.
                setParameter(InternalParameter.CVU_KIT_FILE.toString(), pathOnServer);
                String retVal = invokeRHPS(ServerProxy.ServerMethod.CLEANUP_CVU_KIT);
                GridHomeActionResult result = new GridHomeActionResult(retVal);
                // A failed server cleanup is only traced. The target directory is still removed
                // after it.
                if (!result.isSuccess()) {
                    Trace.out("Failed to cleanup CVU Kit: " + result.getAllOutputs());
                }                       
                // remove on target.
                SuperUserCmd su = new SuperUserCmd();
                Trace.out("Deleting :" + pathOnTarget + " on " + targetNode);
                su.submit(owner, Arrays.asList(new String[]{targetNode}), "GH_SRVMHELPER", new String[]{"deleteDir", targetNode, pathOnTarget});
            } catch (OperationException | NotExistsException | SoftwareModuleException | UtilException e) {
                Trace.out("cleanup CVU kit JMX request to RHPS failed with exception ", new Object[]{e});
            } finally {
                // The parameter is always removed, even after an exception, so a stale path is not
                // reused by a later server request.
                removeParameter(InternalParameter.CVU_KIT_FILE.toString());
            }
        }
    }

    /**
     * To check if binary obfuscation is supported
     */
    public boolean isObfuscateSupported(String oracleHome, String nodeName, RemoteUserInfo uinfo, String user) throws CmdToolUtilException, InvalidArgsException, AdminHelperException, SoftwareModuleException, UtilException, NotExistsException, ClusterException, OperationException {
        String giUser = null;
        String res = null;
        String localNode = Cluster.getLocalNode();
        boolean isRemote = false;
        // The check is remote only when credentials are given and the node is not the local one;
        // node names are compared case-insensitively. Otherwise OPatch runs locally.
        if (uinfo != null && (!localNode.equalsIgnoreCase(nodeName) )) {
            isRemote = true;
        }
        try {
            // The GI user is read only outside SIDB mode. In SIDB mode giUser stays null.
            if (m_mode != GridHomeFactory.RHPMode.SIDB) {
                giUser = m_rhpDeployOptions.getCRSUser();
                Trace.out("GI user is %s", giUser);
            }
            // All three branches apply the same version test. Only the remote branch passes the
            // credentials and user to OPATCHUtil.
            if(isRemote) {
                 OPATCHUtil opatchUtil = new OPATCHUtil(oracleHome, uinfo, user);
                 String tgtHomeOpatchVersion = opatchUtil.getVersion(nodeName);
                 Trace.out("Home opatch version: " + tgtHomeOpatchVersion);
                 return isOpatchVersionPre(tgtHomeOpatchVersion);
            }else if (m_mode == GridHomeFactory.RHPMode.SIDB || user == null || user.equals(giUser)) {
                 OPATCHUtil opatchUtil = new OPATCHUtil(oracleHome);
                 String tgtHomeOpatchVersion = opatchUtil.getVersion(nodeName);
                 Trace.out("Home opatch version: " + tgtHomeOpatchVersion);
                 return isOpatchVersionPre(tgtHomeOpatchVersion);
            }else {
                 OPATCHUtil opatchUtil = new OPATCHUtil(oracleHome);
                 String tgtHomeOpatchVersion = opatchUtil.getVersion(nodeName);
                 Trace.out("Home opatch version: " + tgtHomeOpatchVersion);
                 return isOpatchVersionPre(tgtHomeOpatchVersion);
            }
        }
        catch (CmdToolUtilException e) {
            Trace.out("Exception " + e.getMessage() + "thrown during ofuscate support check");
            throw e;
        }

    }

    /**
     * Returns false when the home's OPatch is older than 12.2.0.1.36. Otherwise it also checks the
     * versions component by component.
     */
    private boolean isOpatchVersionPre(String homeOpatchVersion)
        throws OperationException {

        Version minVersion = null;
        Version opatchHomeVersion = null;
        try {                
            // Minimum OPatch version supporting obfuscation
            minVersion = Version.getVersion("12.2.0.1.36");
            // A version string that cannot be parsed is wrapped in an OperationException.
            opatchHomeVersion = Version.getVersion(homeOpatchVersion);
        } catch (ConfigurationException ce) {
            Trace.out("failed to get opatch version : %s", ce.getMessage());
            throw new OperationException(ce);
        }
        if (Version.isPre(opatchHomeVersion, minVersion)) {
            return false;
        } else {
            // Each of the five expected components must be no greater than the home component at
            // the same position. For example, 12.2.0.1.40 passes, because 12>=12, 2>=2, 0>=0, 1>=1
            // and 40>=36.
            final String[] expOpatchArr = "12.2.0.1.36".split("\\.");
            final String[] homeOpatchArr = homeOpatchVersion.split("\\.");
            Trace.out("expOpatchArr= " +  Arrays.toString(expOpatchArr));
            Trace.out("homeOpatchArr= " +  Arrays.toString(homeOpatchArr));
            // with fewer than five components the version comparison above decides
            if (expOpatchArr.length < 5 || homeOpatchArr.length < 5) {
                return true;
            }
            int length = 0;
            for (final String ver : expOpatchArr) {
                Trace.out("Expected Version: " + ver);
                Trace.out("Expected Version: " + ver);
                Trace.out("Found Version: " + homeOpatchArr[length]);
                // The index advances once per expected component. The length check above ensures
                // the home array has at least five entries, so indexes 0 to 4 are valid. Any
                // further home components are ignored, and a non-numeric component throws
                // NumberFormatException.
                if (Integer.valueOf(ver).intValue() > Integer.valueOf(homeOpatchArr[length++]).intValue()) {
                    Trace.out("Obfuscate is not supported..");
                    return false;
                }
            }

            Trace.out("Obfuscate is supported..");
            return true;
        }
    }

    /**
     * To obfuscate binary
     */
    public String obfuscatePatchStorage(String oracleHome, String nodeName, String invLoc, boolean isRemote, RemoteUserInfo uinfo, String user, boolean deobfuscate) throws CmdToolUtilException, InvalidArgsException, AdminHelperException, SoftwareModuleException, UtilException, NotExistsException, ClusterException, OperationException {

        String giUser = null;
        String res=null;
        if(m_mode!=GridHomeFactory.RHPMode.SIDB) {
                giUser = m_rhpDeployOptions.getCRSUser();
                Trace.out("GI user is %s", giUser);
        }
        final String srcDir = m_rhpDeployOptions.getCRSHome() + File.separator + "OPatch";
        final String[] nodes = {nodeName};
        // isRemote is decided by the caller, not computed here. In the remote case the helper runs
        // from the remote cluster's CRS home using the supplied credentials.
        if(isRemote) {
               RemoteFactory rf = RemoteFactory.getInstance();
               String crsHome = rf.getCRSHomeOfRemoteCluster(nodeName, uinfo, false);
               RHPHELPERUtil rhpHelpUtil = new RHPHELPERUtil(crsHome, uinfo, user);
               res = rhpHelpUtil.obfuscatePatchStorage(oracleHome, invLoc, nodeName, deobfuscate);
        }
        else if(m_mode!=GridHomeFactory.RHPMode.SIDB && user!=null && (!user.equals(giUser)))  {
               RHPHELPERUtil rhpHelpUtil = new RHPHELPERUtil(new Util().getCRSHome(), null , user);
               res = rhpHelpUtil.obfuscatePatchStorage(oracleHome, invLoc, nodeName, deobfuscate);
        }
        else {
            RHPHELPERUtil rhpHelpUtil = new RHPHELPERUtil(new Util().getCRSHome(), null , user);
            res = rhpHelpUtil.obfuscatePatchStorage(oracleHome, invLoc, nodeName, deobfuscate);
        }
        return res;

    }
 
    /**
     * Performs DB patching CVU checks
     */
    protected void performDBPatchingCVUChecks(String homePath, String version, String owner,
                                              String targetNode, List<String> dbNodes, String dbNames,
                                              RemoteUserInfo userInfo, String client, String phase, boolean nonRolling, String srcVer) throws OperationException {
       // Delegates to the overload with null as the final argument.
       performDBPatchingCVUChecks(homePath, version, owner, targetNode, dbNodes, dbNames, userInfo, client, phase, nonRolling, srcVer, null);
   }

    /**
     * Runs CVU checks on a DB home before or after patching, then the patch apply or rollback
     * checks, locally or through a remote helper.
     */
    protected void performDBPatchingCVUChecks(String homePath, String version, String owner, String targetNode, List<String> dbNodes,
            String dbNames, RemoteUserInfo userInfo, String client, String phase, boolean nonRolling,
            String srcVer, GHOperationType.METHOD action) throws OperationException {
        // Any phase other than "pre", in any case, takes the post-patch options and messages.
        phase = phase.toLowerCase();
        boolean ignoreCVUCheck = false;
        boolean skipCVUCheck = false;
        PrGtMsgID msgKey = null;
        PrGtMsgID startMsgKey = null;
        CVUKitInfo cvuKitInfo = null;
        // An absent preference yields false.
        boolean includeBestPracticeChecks = Boolean.valueOf(getPreference("ENABLE_BESTPRACTICE_RECOMMENDATION_CVU_CHECKS", null));

        if ("PRE".equalsIgnoreCase(phase)) {
            ignoreCVUCheck = getArgValue(GridHomeOption.IGNORECVUPRECHECK.toString()) != null;
            skipCVUCheck = getArgValue(GridHomeOption.SKIPCVUPRECHECK.toString()) != null;
            msgKey = PrGtMsgID.PREPATCH_DB_CVU_CHECK_FAILED;
            startMsgKey = PrGtMsgID.PERFORM_PREPATCH_CVU_CHECK;
        } else {
            ignoreCVUCheck = getArgValue(GridHomeOption.IGNORECVUPOSTCHECK.toString()) != null;
            skipCVUCheck = getArgValue(GridHomeOption.SKIPCVUPOSTCHECK.toString()) != null;
            msgKey = PrGtMsgID.POSTPATCH_DB_CVU_CHECK_FAILED;
            startMsgKey = PrGtMsgID.PERFORM_POSTPATCH_CVU_CHECK;
        }

        // Skip wins over ignore and returns before any version check or remote call.
        if (skipCVUCheck) {
            Trace.out("Skipping " + phase + "-patching CVU checks");
            return;
        }

        try {
            // Homes older than 19 get no checks; the method returns quietly.
            if (!Version.isPre19(Version.getVersion(version))) {
                Trace.out("Nodes for  " + phase + "-patching CVU checks:" + dbNodes);
                Trace.out("Performing " + phase + "-patching CVU checks on home " + homePath + " with version:" + version + " owned by:" + owner);

                String crsHome = null;
                Version crsVersion = null;
                String[] clusterNodes = null;
                String crsHomeUsr = null;

                if (userInfo != null) {
                    Trace.out("Target node case");
                    if (targetNode == null) {
                        // In the remote case dbNodes must be non-empty when no target node is
                        // given.
                        targetNode = dbNodes.get(0);
                    }

                    RemoteFactory rfact = RemoteFactory.getInstance();
                    boolean isNodePartOfCluster = rfact.isRemoteNodePartOfCluster(targetNode, userInfo);
                    boolean isRemoteNodeSIHA = rfact.isRemoteNodeSIHA(targetNode, userInfo);
                    // A remote node that is neither clustered nor SIHA ends the method with no
                    // checks and no message.
                    if (!isNodePartOfCluster && !isRemoteNodeSIHA) {
                        return;
                    }
                    crsHome = rfact.getCRSHomeOfRemoteCluster(targetNode, userInfo, false);
                    crsVersion = getRemoteClusterVersion(targetNode, userInfo);
                    String clusterNodesStr = rfact.getRemoteClusterNodes(crsHome, targetNode, userInfo);
                    // A null or empty node list leaves clusterNodes null.
                    if (clusterNodesStr != null && !clusterNodesStr.isEmpty()) {
                        clusterNodes = clusterNodesStr.split(",");
                    }

                    // The owner of the oracle binary under the CRS home is used as the CRS home
                    // user.
                    crsHomeUsr = rfact.getFileOwner(crsHome + GHCommonUtils.getOracle(), targetNode, userInfo);
                } else {
                    crsHome = new ClusterwareInfo().getCRSHome(new Version());
                    crsVersion = Version.getVersion(new ClusterwareInfo().getCRSVersion(crsHome));
                    clusterNodes = new ClusterUtil().getActiveNodes();
                    crsHomeUsr = m_rhpDeployOptions.getCRSUser();
                }

                Trace.out("CRS home:" + crsHome);
                Trace.out("CRS version :" + crsVersion);
                Trace.out("Home user :" + crsHomeUsr);

                // With no DB nodes given, the checks cover every node of the cluster.
                String[] nodes = dbNodes == null || dbNodes.isEmpty() ? clusterNodes : dbNodes.toArray(new String[0]);

                // targetNode can be any of the nodes of the remote cluster;
                // the local node may not be part of it, so use the local node
                // only if it is one of the nodes.
                String execNode = nodes[0];
                String localNode = Cluster.getHostName();
                Trace.out("Local node:" + localNode);
                // The local node becomes the execution node only when it is one of the nodes.
                if (Arrays.asList(nodes).contains(localNode)) {
                    execNode = localNode;
                }
                // Only fills a null target node. A caller-supplied node is kept even if it is not
                // among the nodes.
                targetNode = targetNode == null ? execNode : targetNode;

                // Performing checks to confirm if the Home has required fix for performing the operation.
                OracleGIHomeImpl giHomeImpl = new OracleGIHomeImpl(m_plsnr);
                FullVersion giFullVer = giHomeImpl.retrieveFullVersion(crsHome, targetNode, crsHomeUsr, userInfo);
                Trace.out("GI Home:" + crsHome + " full version:" + giFullVer);

                StringJoiner taksToSkip = new StringJoiner(",");
                FullVersion dbFullVer = null;
                // The DB full version is read only for a known source version of 19 or later.
                // Otherwise it stays null and the 19.20 skip cannot apply.
                if (srcVer != null && !Version.isPre19(Version.getVersion(srcVer))) {
                    dbFullVer = giHomeImpl.retrieveFullVersion(homePath, targetNode, owner, userInfo);
                }
                Trace.out("Home:" + homePath + " full version:" + dbFullVer);

                // Below 23: skip the whole check for GI older than 19.18, and skip the
                // software distribution files check for 19.20 homes
                if (Version.isPre23(Version.getVersion(version))) {
                    if (isPre(giFullVer, FullVersion.parseFullVersion("19.18"))) {
                        Trace.out("Version " + giFullVer + " does not have required fixes, skipping cvu check");
                        return;
                    } else if (dbFullVer != null && dbFullVer.getVSNMAJ() == 19 && dbFullVer.getVSNYear() == 20) {
                        taksToSkip.add("CHECK_SOFTWARE_DISTRIBUTION_FILES");
                    }
                }

                String taksToSkipStr = taksToSkip.toString();

                String dbNodesStr = Utils.strArrToString(nodes, ",");
                RHPHELPERUtil rhphelper = null;

                writeMessage(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(startMsgKey, false));
                if (userInfo != null) {
                    Trace.out("Performing " + phase + "-patching checks for DBs:" + dbNames + " on :" + dbNodesStr + " on node:" + targetNode);
                    rhphelper = new RHPHELPERUtil(crsHome, userInfo, owner, true, false, crsVersion);
                    rhphelper.verifyDBHomeForPatching(homePath, targetNode, dbNodesStr, dbNames, phase, nonRolling, includeBestPracticeChecks, m_plsnr, taksToSkipStr);
                    Trace.out("Completed " + phase + "-patching checks for:" + GHOperationType.METHOD.MOVE_DATABASE.toString() + " on node:" + targetNode);
                } else {
                    Trace.out("Performing " + phase + "-patching checks for DBs :" + dbNames + " on:" + dbNodesStr + " locally");
                    // In the local case any given target node is replaced by the local node.
                    targetNode = Cluster.getLocalNode();
                    rhphelper = new RhphelperAdminUtil(crsHome, owner, false, crsVersion);
                    rhphelper.verifyDBHomeForPatching(homePath, targetNode, dbNodesStr, dbNames, phase, nonRolling, includeBestPracticeChecks, m_plsnr, taksToSkipStr);
                    Trace.out("Completed " + phase + "-patching checks for " + GHOperationType.METHOD.MOVE_DATABASE.toString() + " on node" + targetNode);
                }
                //Perform Patch checks if action is patch apply or rollback
                try {
                    if (action != null) {
                        Trace.out("Performing checks on home: " + homePath + " on nodes: " + nodes + " for action: " + action);
                        boolean isOnlinePatch = getArgValue(GridHomeOption.ONLINE.toString()) != null;
                        //Perform Patch checks if action is patch apply
                        if (action.equals(GHOperationType.METHOD.APPLY_PATCH)) {
                            String patchLoc = getArgValue(GridHomeOption.PATCH_LOC.toString());
                            writeMessage(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.PERFORM_PATCH_CHECKS, false));
                            List patches = rhphelper.performChecksAndApplyPatch(homePath, Arrays.asList(nodes), dbNames, patchLoc, isOnlinePatch, true);
                            writeMessage(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.PATCHES_TO_APPLY, false, new Object[]{list2String(patches), patchLoc}));
                        } else if (action.equals(GHOperationType.METHOD.ROLLBACK_PATCH)) {
                            //Perform Patch checks if action is patch rollback
                            String patchIds = getArgValue(GridHomeOption.PATCHID.toString());
                            writeMessage(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.PERFORM_ROLLBACK_PATCH_CHECKS, false));
                            rhphelper.performChecksAndRollbackPatch(homePath, Arrays.asList(nodes), dbNames, patchIds, isOnlinePatch, true);
                            writeMessage(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.PATCHES_TO_ROLLBACK, false, new Object[]{patchIds}));
                        }
                    }
                } catch (CmdToolUtilException ex) {
                    throw new OperationException(ex);
                }
            }
        } catch (CmdToolUtilException e) {
            if (!ignoreCVUCheck) {
                if (e.isWarning()) {
                    writeMessage(e.getMessage());
                    return;
                }
                Trace.out("DB Home verification " + phase + "-check failed due to " + e.getClass().getName() + " :" + e.getMessage());
                // Wraps the cause of the helper exception, not the exception itself.
                throw new OperationException(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(msgKey, true), e.getCause());
            } else {
                // With the ignore flag, both the failure message and the detail are written and
                // the method returns normally.
                Trace.out("DB Home verification " + phase + "-check failed due to " + e.getClass().getName() + ": " + e.getMessage() + " however ignoring the failure based on user input");
                writeMessage(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(msgKey, true));
                writeMessage(e.getMessage());
            }
        } catch (ClusterException e) {
            if (!ignoreCVUCheck) {
                Trace.out("DB Home verification " + phase + "-check failed due to " + e.getClass().getName() + " :" + e.getMessage());
                throw new OperationException(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(msgKey, true), e);
            } else {
                Trace.out("DB Home verification " + phase + "-check failed due to " + e.getClass().getName() + ": " + e.getMessage() + " however ignoring the failure based on user input");
            }
        } catch (InvalidArgsException | ConfigurationException | OperationException | ExecException | ClusterUtilException | InstallException | CompositeOperationException |
                SoftwareHomeException | UtilException | FullVersionException e) {
            Trace.out(e);
            String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.CVU_PRECHECK_FAILED, true);
            throw new OperationException(errorMsg, e);
        }
    }

    /**
     * True for versions the isPre check does not place before 19.17, for example 19.17 or 19.18
     * but not 19.16. A version that cannot be parsed yields false instead of an exception.
     */
    protected boolean isManageDbSessionSupportedFA(FullVersion dbVersion) throws OperationException {

        boolean useDatapatchOpt = false;
        try {
            Trace.out("managedbsessions option is supported since version: 19.17");
            if (BaseOperationImpl.isPre(dbVersion, FullVersion.parseFullVersion("19.17"))) {
                Trace.out("managedbsessions option is not supported");
                useDatapatchOpt = false;
            } else {
                Trace.out("managedbsessions option is supported");
                useDatapatchOpt = true;
            }

        } catch (FullVersionException e) {
            Trace.out("The check of managedbsessions failed due to %s : %s", new Object[]{e.getClass().getName(), e.getMessage()});
        }

        return useDatapatchOpt;
    }

    /**
     * Given a list of db, find out which ones are RAC.
     *
     * @param targetNode The node to connect from
     * @param homePath   DB Home
     * @param dbs        List of dbs
     * @return List of RAC DBs among the dbs list.
     * @throws OperationException if the database information cannot be retrieved
     */
    public List<String> getRACDBTypes(String targetNode, String homePath,
                                      List<String> dbs, String dbOwner, Version dbVersion) throws OperationException {
        List<String> racDBs = new ArrayList<String>();
        try {
            // No databases means an empty list, with no lookup made.
            if (dbs == null || dbs.isEmpty()) {
                return racDBs;
            }

            // A null or blank target node means the types are computed locally.
            if (targetNode == null || targetNode.trim().isEmpty()) {
                // Compute the DB type locally
                DatabaseFactory df = null;
                try {
                    df = oracle.cluster.database.DatabaseFactory.getInstance();
                } catch (SoftwareModuleException e1) {
                    Trace.out("getRACDBTypes failed due to SoftwareModuleException: %s", e1.getMessage());
                    throw new OperationException(e1);
                }
                for (String db : dbs) {
                    oracle.cluster.database.Database dbObj = null;
                    try {
                        dbObj = df.getDatabase(db, dbVersion);
                    } catch (DatabaseException ex) {
                        // When the cause message carries PRCD-1229, the lookup is retried with the
                        // boolean overload. Other failures become OperationException.
                        if (ex.getCause().getMessage() != null && ex.getCause().getMessage().contains("PRCD-1229"))
                        {
                            dbObj = df.getDatabase(db, false);
                        } else {
                            throw new OperationException(ex);
                        }
                    }
                    // A null database object counts as not RAC.
                    DatabaseType dbType = dbObj != null ? dbObj.databaseType() : null;
                    if (dbType == DatabaseType.RAC) {
                        racDBs.add(db);
                    }
                }
            } else {
                Map<String, DatabaseType> dbTypeMap = null;
                RemoteUserInfo uInfo = getRemoteUserInfo();
                RHPHELPERUtil dbhelper = new RHPHELPERUtil(homePath, uInfo, dbOwner, true, false, dbVersion);
                dbTypeMap = dbhelper.getDBType(dbs, targetNode);
                // The result follows the helper map's key order, not the order of dbs.
                for (String db : dbTypeMap.keySet()) {
                    if (dbTypeMap.get(db) == DatabaseType.RAC) {
                        racDBs.add(db);
                    }
                }
            }
            return racDBs;
        } catch (InvalidArgsException | CmdToolUtilException | DatabaseException | NotExistsException | OperationException ex) {
            Trace.out("exception in retreiving database information ", new Object[]{ex});
            throw new OperationException(ex);
        }

    }

    /**
     * Each site node entry is a JSON string read into a ClusterNode. A null site or no nodes gives
     * an empty list; one entry that fails to parse fails the whole call.
     */
    protected List<ClusterTarget.ClusterNode> getClusterNodes(Site site) throws Exception {
        List<ClusterTarget.ClusterNode> clusterNodes = new ArrayList<>();
        if (site == null || site.getNodes() == null || site.getNodes().isEmpty()) {
            return clusterNodes;
        }

        String siteId = site.getSiteName();
        Trace.out("retrieving info for nodes in cluster %s", siteId);

        for (String node : site.getNodes()) {
            ClusterTarget.ClusterNode clusterNode = new ObjectMapper().readValue(node, ClusterTarget.ClusterNode.class);
            clusterNodes.add(clusterNode);
        }
        return clusterNodes;
    }

    /**
     * True when the message contains RHPHELP, then _main-, -method- and -not-supported in that
     * order anywhere in it. A null exception or message gives false.
     */
    protected boolean isFppHelperMethodMissingError(CmdToolUtilException ex) {
        if (ex != null && ex.getMessage() != null) {
            Trace.out("Error message:" + ex.getMessage());
            Pattern pattern = Pattern.compile("(.*)RHPHELP(.*)_main-(.*)-method-(.*)-not-supported(.*)");
            return pattern.matcher(ex.getMessage()).find();
        }
        return false;
    }

    /**
     * This method makes java cli call.
     * Java cli files are packaged in /fpp/home
     * args - args to fppcs cli.
     * Output file is not passed as an argument. One generated within the method.
     *
     * @param args FPPCS CLI arguments
     * @return Lines of the cli output
     * @throws Exception Any spawning error or non-zero exit code is wrapped as an Exception.
     */
    protected List<String> executeFppcsCli(List<String> args) throws Exception {
        File resultFile = null;
        File progressFile = null;
        File logFile = null;

        try {
            String fppBase = RHPDeployOptions.getInstance().getCRSHomeOracleBase();
            for (String arg : args) {
                // Each argument may hold only word characters and . , = < > / -. An empty or other
                // argument rejects the whole call, with the argument as the message.
                if (!arg.matches("^[\\w.,=<>/-]+$")) {
                    Trace.out("Invalid arg " + arg);
                    throw new Exception(arg);
                }
            }
            List<String> cmdArgs = new ArrayList<>();
            cmdArgs.add("/fpp/home/jdk/bin/java");
            cmdArgs.add("-Djavax.net.ssl.trustStoreType=jks");
            cmdArgs.add("-Dsun.net.http.allowRestrictedHeaders=true");
            cmdArgs.add("-classpath");
            cmdArgs.add("/fpp/home/fppcs/classes:/fpp/home/fppcs/lib/*:/fpp/home/fppcs/bcfipslib/*");
            cmdArgs.add("com.oracle.fppcs.dataplane.fppcscli.FppcsCli");
            cmdArgs.addAll(args);

            /**
             * Temporary file names for output, progress and log.
             */
            String fileNamePrefix = "fppcscli" + Integer.toString(Math.abs(new UID().hashCode()));
            String resultFileName = fileNamePrefix + ".out";
            resultFile = new File(fppBase, resultFileName);
            String resultFilePath = resultFile.getPath();
            cmdArgs.add("--out_file=" + resultFilePath);
            String progressFileName = fileNamePrefix + ".info";
            progressFile = new File(fppBase, progressFileName);
            // Created before launch so the first poll can read it.
            progressFile.createNewFile();
            Trace.out("FPPCS CLI progress file : %s", progressFile.getPath());
            String logFileName = fileNamePrefix + ".log";
            logFile = new File(fppBase, logFileName);
            logFile.createNewFile();
            Trace.out("FPPCS CLI log file : %s", logFile.getPath());
            Trace.out("FPPCS CLI : %s", cmdArgs.toString());
            ProcessBuilder processBuilder = new ProcessBuilder(cmdArgs);
            Map<String, String> env = processBuilder.environment();
            // The child starts with an empty environment, so everything it needs must come through
            // cmdArgs, hence the absolute java path and -D properties.
            env.clear();
            // Appending keeps the pre-created files and lets each poll see the output grow.
            processBuilder.redirectOutput(ProcessBuilder.Redirect.appendTo(progressFile));
            processBuilder.redirectError(ProcessBuilder.Redirect.appendTo(logFile));
            Process process = processBuilder.start();
            List<String> prevStdOut = null;
            // Only lines beyond the previous count are forwarded, every 10 seconds. Lines written
            // after the last poll are not passed to writeMessage; they reach only the trace and
            // the error text below.
            while (process.isAlive()) {
                List<String> currStdOut = Files.readAllLines(Paths.get(progressFile.getPath()));
                if (currStdOut != null && !currStdOut.isEmpty()) {
                    if (prevStdOut == null) {
                        prevStdOut = new ArrayList<>(currStdOut);
                        for (String line : currStdOut) {
                            Trace.out("FPPCS CLI progress: ", line);
                            writeMessage(line);
                        }
                    } else if (currStdOut.size() > prevStdOut.size()) {
                        int numNewLines = currStdOut.size() - prevStdOut.size();
                        for (int numNewLine = 0; numNewLine < numNewLines; numNewLine++) {
                            String line = currStdOut.get(prevStdOut.size() + numNewLine);
                            Trace.out("FPPCS CLI progress: ", line);
                            writeMessage(line);
                        }
                        prevStdOut = new ArrayList<>(currStdOut);
                    }
                }
                // Poll the progress every 10 seconds
                Thread.sleep(10000l);
            }

            /**
             * Process finished. Collect exit code, stdout, stderr.
             */
            int exitCode = process.exitValue();
            Trace.out("FPPCS CLI exit code : %d", new Object[]{Integer.valueOf(exitCode)});
            StringJoiner stdOutErr = new StringJoiner("\n");
            List<String> stdOutLines = Files.readAllLines(Paths.get(progressFile.getPath()));
            if (stdOutLines != null) {
                for (String line : stdOutLines) {
                    Trace.out("FPPCS CLI stdout: ", line);
                    stdOutErr.add(line);
                }
            }
            List<String> stdErrLines = Files.readAllLines(Paths.get(logFile.getPath()));
            if (stdErrLines != null) {
                for (String line : stdErrLines) {
                    Trace.out("FPPCS CLI stderr: ", line);
                    stdOutErr.add(line);
                }
            }

            // A missing out file fails the call with stdout then stderr joined by newlines, before
            // the exit code is looked at.
            Path path = Paths.get(resultFilePath);
            if (!Files.exists(path)) {
                throw new Exception(stdOutErr.toString());
            }

            List<String> outputLines = Files.readAllLines(path);
            // A non-zero exit fails with the out file contents as the message, not stderr.
            if (exitCode != 0) {
                Trace.out("FPPCS CLI error : %s", outputLines.toString());
                StringJoiner sj = new StringJoiner("\n");
                for (String outLine : outputLines) {
                    sj.add(outLine);
                }
                throw new Exception(sj.toString());
            }
            Trace.out("FPPCS CLI output : %s", outputLines.toString());
            return outputLines;
        } catch (Exception e) {
            Trace.out("FPPCS CLI failed : %s : %s", new Object[]{e.getClass().getName(), e.getMessage()});
            throw e;
        } finally {
            // All three files are deleted on success and failure alike, so the returned lines are
            // the only copy of the result.
            if (resultFile != null) {
                resultFile.delete();
            }
            if (logFile != null) {
                logFile.delete();
            }
            if (progressFile != null) {
                progressFile.delete();
            }
        }
    }

  /**
   * This method will validate of the homepath and source CRS home is same, if it is & also GI is not patched
   * then it will set the SWOnly of the SW Wc to FALSE
   */
  protected void checkAndUpdateWcSwOnlyStatus(String srcHome, String sourcegiNodes, String targetnode, RemoteUserInfo uinfo,
                                              String srcUser, String swcName, String client)
    throws OperationException {
    try {
      String crsHome = srcHome;
      boolean isError = false;
      String[] giNodesArr = sourcegiNodes.split(",");
      for (String node : giNodesArr) {
        Trace.out("Checking crshome for node : " + node);
        String configCRSHome = null;
        if (targetnode != null) {
          configCRSHome = RemoteFactory.getInstance().getCRSHomeOfRemoteCluster(node, uinfo, false);
        } else if (isGHS() && !m_isNoRHPC && client != null && !client.equalsIgnoreCase(getRHPSClusterName())) {
          Trace.out("Identifying active crs home for client:" + client);

          setParameter(InternalParameter.IS_EXTENDED_INFO.toString(), "TRUE");
          Map<String, String> giInfo = null;
          String retVal = invokeRHPC(client, ClientProxy.ClientMethod.FETCH_GIINFO);
          GridHomeActionResult result = new GridHomeActionResult(retVal);
          if (result.isSuccess()) {
            giInfo = result.getReturnValues();
            configCRSHome = giInfo.get("CRS_HOME");
            isError = giInfo.get("IS_CRS_HOME_CONSISTENT").equals("FALSE");
            Trace.out("crs home of cluster:" + client + " is:" + configCRSHome);
          } else {
            Trace.out("FETCH_GIINFO JMX to RHPC failed due to :" + retVal);
          }
        } else {
          ClusterwareInfo clwInfo = new ClusterwareInfo();
          configCRSHome = clwInfo.getConfiguredCRSHome(srcHome, node);
        }
        // A node whose configured home cannot be found is skipped, not treated as a mismatch. If
        // no node returns a home, the check passes on patch status alone.
        if (crsHome == null || configCRSHome == null)
          continue;
        if (!crsHome.trim().equals(configCRSHome.trim())) {
          Trace.out("The configured crs home is not the same of the source home/wc");
          isError = true;
          break;
        }
        // When the server asked the client cluster over RHPC, one answer covers the whole cluster,
        // so only the first node that returned a home is compared.
        if (isGHS() && !m_isNoRHPC && client != null && !client.equalsIgnoreCase(getRHPSClusterName())) break;
      }
      String patchStatus = "";
      if (!isError) {
        RHPHELPERUtil rhphelper = null;
        if (uinfo == null) {
          rhphelper = new RHPHELPERUtil(crsHome, true, new Version());
        } else {
          rhphelper = new RHPHELPERUtil(crsHome, uinfo, srcUser);
        }
        // Patch status is read from the first listed node only.
        patchStatus = rhphelper.getClusterPatchStatus(giNodesArr[0], crsHome);
      }
      Trace.out("Configured crsHome is %s", crsHome);
      // A mismatched or inconsistent home, or a patch status other than NORMAL, leaves the working
      // copy software-only. For gihome move or upgrade that is an error; otherwise the method just
      // returns.
      if ((isError) || (!(patchStatus.trim().equals("NORMAL")))) {
        String verb = getParamValue(InternalParameter.RHPCTL_CMDLINE_VERB.toString());
        String noun = getParamValue(InternalParameter.RHPCTL_CMDLINE_NOUN.toString());
        if ((noun.equals("gihome")) && (verb.equals("move") || verb.equals("upgrade"))) {
          Trace.out("Software only GI can not be moved or upgraded");
          throw new OperationException(m_msgBndl.getMessage("1664", true, new Object[] { swcName }));
        }
        return;
      }
      Trace.out("The active GI home is same as the sourcehome supplied");
      if (isGHS()) {
        WorkingCopyFactory wcfact = WorkingCopyFactory.getInstance(m_repository);
        WorkingCopy wc = wcfact.fetchWorkingCopy(swcName);
        wc.setSWOnly(false);
        wcfact.updateWorkingCopy(wc);
      } else if (isGHC()) {
        // On the client, the WORKINGCOPY argument is swapped to swcName and SOFTWARE_ONLY is set
        // for the server call. Both are put back after the server reports success.
        String wcName = getArgValue(GridHomeOption.WORKINGCOPY.toString());
        setArgument(GridHomeOption.WORKINGCOPY.toString(), swcName);
        setParameter(InternalParameter.SOFTWARE_ONLY.toString(), "FALSE");
        String retVal = invokeRHPS(ServerProxy.ServerMethod.UPDATE_WC_INFO);
        GridHomeActionResult result = new GridHomeActionResult(retVal);
        if (!result.isSuccess()) {
          Trace.out("Failed to update swc/pwc on RHPS: " + result.getAllOutputs());
          throw new OperationException(result.getAllOutputs());
        } else {
          removeParameter(InternalParameter.SOFTWARE_ONLY.toString());
          setArgument(GridHomeOption.WORKINGCOPY.toString(), wcName);
        }
      }
      MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGh);
      writeMessage(MessageBundle.getMessage(PrGhMsgID.SWONLY_WC_ACTIVE_WARNING, false, new Object[] { swcName }));
    } catch (CmdToolUtilException ex) {
      // A helper missing the called method is tolerated: the working copy keeps its software-only
      // flag and no warning is written.
      if (!isFppHelperMethodMissingError(ex))
        throw new OperationException(ex);
      Trace.out("ignore missing method exception : " + ex.getMessage());
    } catch (WorkingCopyException | ACEException | InstallException | InvalidArgsException | RepositoryException | OperationException | GridHomeActionException | ExecException | EntityNotExistsException e) {
      throw new OperationException(e);
    }
  }
  
  protected void performTZFileCheck(String sourceHome, String version, String owner, String destHome, String targetNode,
      List<String> dbNodes, String dbNames, RemoteUserInfo userInfo, GHOperationType.METHOD action) throws OperationException {
    // Patch apply and rollback skip the time-zone file check entirely.
    if (action != null && (action.equals(GHOperationType.METHOD.APPLY_PATCH) || action.equals(GHOperationType.METHOD.ROLLBACK_PATCH))) {
      Trace.out("Skip validation for: " + action);
      return;
    }
    performTZFileCheck(sourceHome, version, owner, destHome, targetNode, dbNodes, dbNames, userInfo);
  }

  protected void performTZFileCheck(String sourceHome, String version, String owner, String destHome, String targetNode,
                                    List<String> dbNodes, String dbNames, RemoteUserInfo userInfo)
    throws OperationException {
    Version srcFullVer = null;
    Version destFullVer = null;
    String sid = null;

    try {
      // Any SKIPPREREQ value, even an empty one, disables the check.
      if (getArgValue(GridHomeOption.SKIPPREREQ.toString()) != null) {
        Trace.out("Skipping TZ file check");
        return;
      }

      Trace.out("Nodes for performing TZ File check:" + dbNodes);
      Version srcVersion = Version.getVersion(version);
      String[] clusterNodes = null;
      RHPHELPERUtil helper = null;
      if (userInfo != null) {
        Trace.out("Target node case");
        // With remote user info, dbNodes must hold at least one node when targetNode is null.
        if (targetNode == null) {
          targetNode = dbNodes.get(0);
        }
      } else {
        clusterNodes = new ClusterUtil().getActiveNodes();
      }

      String[] nodes = (dbNodes != null && !dbNodes.isEmpty()) ? dbNodes.toArray(new String[0]) : clusterNodes;
      String execNode = nodes[0];
      String localNode = Cluster.getHostName();
      Trace.out("Local node:" + localNode);
      // Helper calls are made on the local node when it is one of the target nodes; otherwise the
      // first node is used.
      if (Arrays.asList(nodes).contains(localNode)) {
        execNode = localNode;
      }
      targetNode = (targetNode == null) ? execNode : targetNode;
      Trace.out("Target Node:" + targetNode);

      boolean isStandaloneNode = false;
      if (userInfo == null) {
        Trace.out("non uinfo case");
        helper = new RhphelperAdminUtil(new ClusterwareInfo().getCRSHome(new Version()), owner, true, new Version());
      } else {
        Trace.out("uinfo case");
        RemoteFactory rFact = RemoteFactory.getInstance();
        // A remote node outside a cluster, or one running SIHA, is handled through the source home
        // and its version. A clustered node uses its CRS home and cluster version.
        isStandaloneNode = !rFact.isRemoteNodePartOfCluster(targetNode, userInfo) || rFact.isRemoteNodeSIHA(targetNode, userInfo);
        if (isStandaloneNode) {
          helper = new RHPHELPERUtil(sourceHome, userInfo, owner, true, false, srcVersion);
        } else {
          String crsHome = rFact.getCRSHomeOfRemoteCluster(targetNode, userInfo, false);
          Version crsVersion = getRemoteClusterVersion(targetNode, userInfo);
          helper = new RHPHELPERUtil(crsHome, userInfo, owner, true, false, crsVersion);
        }
      }

      Map<String, Map<String, String>> dbInstNodeMap = new HashMap<String, Map<String, String>>();
      for (String dbName : dbNames.split(",")) {
        Trace.out("Identifying the instance name for the database:" + dbName);
        Map<String, String> instMap = null;
        if (isStandaloneNode) {
          Trace.out("SIDB is on a node which doesn't belong to a cluster");
          // A database on a node outside any cluster is assumed to have one instance whose SID is
          // the name without underscores, e.g. "db_1" becomes "db1", running on targetNode.
          sid = dbName.replaceAll(String.valueOf(UNDERSCORE), "");
          instMap = new HashMap<String, String>();
          instMap.put(sid, targetNode);
        } else if (Version.isPre122(srcVersion) && userInfo != null) {
          DBInfoOperationImpl dbInfo = getDatabaseInfo(dbName, targetNode, userInfo, owner);
          instMap = dbInfo.getOnlineInstances();
          Trace.out("online instances of database " + dbName + " are:" + instMap);
        } else {
          instMap = new HashMap<String, String>();
          instMap.putAll(helper.getRunningInstances(dbName, targetNode));
          Trace.out("online instances of database " + dbName + " are:" + instMap);
        }
        if (instMap != null && !instMap.isEmpty()) {
          dbInstNodeMap.put(dbName, instMap);
        }
      }

      // The no-userInfo helper is rebuilt with its flag false for the role and time-zone queries.
      // Instance discovery above used the instance built with the flag true.
      if (userInfo == null) {
        Trace.out("non uinfo case");
        helper = new RhphelperAdminUtil(new ClusterwareInfo().getCRSHome(new Version()), owner, false, new Version());
      }

      // Groups instance names by node so the active time-zone versions are fetched once per node.
      // The comma-separated results from all nodes are merged into one set.
      Map<String, List<String>> nodeToInstances = new HashMap<String, List<String>>();
      for (String dbName : dbInstNodeMap.keySet()) {
        // Only instances whose database_role is PRIMARY are grouped for the check. The first
        // non-primary instance ends the scan of that database, but instances already added for it
        // stay in the map.
        for (Map.Entry<String, String> entry : dbInstNodeMap.get(dbName).entrySet()) {
          String dbRole = helper.queryDatabaseTable(entry.getKey(), sourceHome, "database_role", entry.getValue());
          Trace.out("DB Role for: " + entry.getKey() + ":" + dbRole);
          if (!DBRole.PRIMARY.toString().equalsIgnoreCase(dbRole)) {
            Trace.out("Skipping TZ check for:" + dbName);
            break;
          }
          if (!nodeToInstances.containsKey(entry.getValue())) {
            nodeToInstances.put(entry.getValue(), new ArrayList<String>());
          }
          nodeToInstances.get(entry.getValue()).add(entry.getKey());
        }
      }

      Set<String> tzVersionsToCheck = new HashSet<String>();
      for (Map.Entry<String, List<String>> entry : nodeToInstances.entrySet()) {
        Trace.out("Checking active TZ version for instance:" + entry.getValue() + " on node:" + entry.getKey());
        String activeTZVers = helper.getActiveTZVersion(sourceHome, entry.getValue(), entry.getKey());
        Trace.out("Active TZ Version:" + activeTZVers + " For node:" + entry.getKey());
        if (activeTZVers != null && !activeTZVers.trim().isEmpty()) {
          tzVersionsToCheck.addAll(Arrays.asList(activeTZVers.split(",")));
        }
      }

      Trace.out("TZ Versions to check:" + tzVersionsToCheck + " on nodes:" + Arrays.asList(nodes));

      // Each time-zone version is checked against every node in nodes, not only the nodes running
      // a primary instance. A missing file does not throw: the message is written and chained onto
      // m_precheckException, so the caller must inspect that field. For example, version 32 looks
      // for destHome/oracore/zoneinfo/timezlrg_32.dat.
      tzVersionsToCheck.parallelStream().forEach(tzVer -> {
        String tzFile = String.format("timezlrg_%s.dat", tzVer);
        String fileToCheck = destHome + GHConstants.FSEP + "oracore" + GHConstants.FSEP + "zoneinfo" + GHConstants.FSEP
            + tzFile;
        try {
          List<String> nodeToValidate = new ArrayList<String>(Arrays.asList(nodes));
          Trace.out("Checking for :" + fileToCheck + " in :" + nodeToValidate);
          List<String> succNodes = new FileAndDirectoryUtil(fileToCheck).exists(nodes, userInfo);
          if (succNodes.size() != nodeToValidate.size()) {
            nodeToValidate.removeAll(succNodes);
            Trace.out("Missing TZ file:" + fileToCheck + "on :" + nodeToValidate);
            String msg = MessageBundle.getMessage(PrGtMsgID.TZ_FILE_MISSING_IN_DEST_HOME,
                true, new Object[] { tzFile, destHome, String.join(",", nodeToValidate) });
            writeMessage(msg);
            m_precheckException = new OperationException(msg, m_precheckException);
          }
        } catch (FileAndDirectoryException fde) {
          Trace.out("failure while checking if TZ file missing,  %s : %s", fde.getClass().getName(), fde.getMessage());
          m_precheckException = new OperationException(fde.getMessage(), m_precheckException);
        }
      });

    } catch (CmdToolUtilException ex) {
      if (!isFppHelperMethodMissingError(ex)) {
        Trace.out(ex);
        throw new OperationException(ex);
      }
      Trace.out("Ignoring method not found error");
    } catch (ClusterException | InvalidArgsException | ConfigurationException | OperationException
        | ExecException | ClusterUtilException | InstallException e) {
      Trace.out(e);
      throw new OperationException(e);
    }
  }

  /**
   * Lists single-instance databases from the node's oratab, keyed by SID. Returns an empty map in
   * SIDB or LOCAL mode.
   */
  public Map<String, Map<String, String>> fetchSIDBInfoForDBEntity(RemoteUserInfo uInfo, String node,
                                                                  String siteName, String wcHome, String wcUser,
                                                                  Version wcVersion) {
    Map<String, Map<String, String>> res = new HashMap<String, Map<String, String>>();
    if ((m_mode == GridHomeFactory.RHPMode.SIDB) || (m_mode == GridHomeFactory.RHPMode.LOCAL)) {
      Trace.out("FPP local mode. return");
      return res;
    }
    try {
      RHPHELPERUtil rhphelper = new RHPHELPERUtil(wcHome, uInfo, wcUser, true, false, wcVersion);
      List<String> dbInfoList = rhphelper.listOratab(node);
      // Oratab lines are split on ':'; lines with fewer than two fields are skipped. For example,
      // "orcl:/u01/db:N" maps orcl to homePath /u01/db.
      for (String dbInfoStr : dbInfoList) {
        String[] dbInfo = dbInfoStr.split(COLON);
        if (dbInfo.length >= 2) {
          Map<String, String> dbInfoMap = new HashMap<String, String>();
          dbInfoMap.put("homePath", dbInfo[1]);
          dbInfoMap.put("siteName", siteName);
          dbInfoMap.put("dbType", DatabaseType.SIDB.toString());    
          res.put(dbInfo[0], dbInfoMap);
        }
      } 
    } catch (InvalidArgsException|CmdToolUtilException e) {
      Trace.out("Ignore Exception %s : %s while fetching db info",
          e.getClass().getSimpleName(), ((ManageableEntityException)e).getMessage());
    } 
    return res;
  }

  /**
   * Returns null in SIDB or LOCAL mode. Otherwise it returns an empty string when nothing is found
   * or a lookup fails.
   */
  public String findDeletedSIDB(RemoteUserInfo uInfo, String node,
                                  String siteName, String wcHome, String wcUser,
                                  Version wcVersion) {
    String sid = "";
    if ((m_mode == GridHomeFactory.RHPMode.SIDB) || (m_mode == GridHomeFactory.RHPMode.LOCAL)) {
      Trace.out("FPP local mode. return");
      return null;
    }
    try {
      RHPHELPERUtil rhphelper = new RHPHELPERUtil(wcHome, uInfo, wcUser, true, false, wcVersion);
      List<String> dbInfoList = rhphelper.listOratab(node);
      Set<String> oraSids = new HashSet<String>();
      for (String dbInfoStr : dbInfoList) {
        String[] dbInfo = dbInfoStr.split(COLON);
        if (dbInfo.length >= 2) {
          oraSids.add(dbInfo[0]);
        }
      }

      oracle.gridhome.repository.DatabaseFactory dbFact = oracle.gridhome.repository.DatabaseFactory.getInstance(m_repository);
      Set<String> clientSet = new HashSet<String>();
      clientSet.add(siteName);
      Set<oracle.gridhome.repository.Database> dbs = dbFact.fetchDBsByClientNames(clientSet);
      for (oracle.gridhome.repository.Database db : dbs) {
        // Returns the first repository database of the site that has no oratab entry. Only one
        // such name is reported, and the set order decides which.
        if (!oraSids.contains(db.getUniqueName())) {
          sid = db.getUniqueName();
          break;
        }
      }

    } catch (InvalidArgsException|CmdToolUtilException|RepositoryException|SiteException e) {
      Trace.out("Ignore Exception %s : %s while finding deleted SIDB",
          e.getClass().getSimpleName(), e.getMessage());
    }
    Trace.out("deleted database sid: " + sid);
    return sid;
  }

  /**
   * Discover DB resources from sites and put it into a map
   *
   * @param uInfo
   * @param node
   * @param siteName
   * @return Map<String, Map<String, String>>
   */
  public Map<String, Map<String, String>> fetchDBInfoForDBEntity(RemoteUserInfo uInfo, String node,
                                                                 String siteName) {

    Map<String, Map<String, String>> res = new HashMap<String, Map<String, String>>();
    if ((m_mode == GridHomeFactory.RHPMode.SIDB) || (m_mode == GridHomeFactory.RHPMode.LOCAL)) {
      Trace.out("FPP local mode. return");
      return res;
    }

    try {
      Map<String, String> dbInfo = null;
      if (siteName.equalsIgnoreCase(getRHPSClusterName())) {
        // For the server's own cluster, the node defaults to the first -node value, or to the
        // local node when -node is not given.
        if (node == null) {
          String nodesStr = getArgValue(GridHomeOption.NODE.toString());
          if (nodesStr != null) {
            String[] nodesArr = nodesStr.split(",");
            node = nodesArr[0];
          } else {
            node = Cluster.getLocalNode();
          }
        }
        RHPHELPERUtil rhphelper = new RhphelperAdminUtil(new ClusterwareInfo().getCRSHome(new Version()),
            new Util().getCRSUser(), true, new Version());
        dbInfo = rhphelper.getDBInfo(node, true);
      } else {
        if (uInfo != null) {
          RemoteFactory remoteFactory = RemoteFactory.getInstance();
          String crsHome = remoteFactory.getCRSHomeOfRemoteCluster(node, uInfo, true);
          // The helper runs as the owner of the remote cluster's bin/oracle file.
          String user = remoteFactory.getFileOwner(crsHome + "/bin/oracle", node, uInfo);
          RHPHELPERUtil rhphelper = new RHPHELPERUtil(crsHome, uInfo, user);
          dbInfo = rhphelper.getDBInfo(node, true);
        } else {
          dbInfo = new HashMap<String, String>();
          // Sites reached without remote user info are asked through dynamicOps. A failed result
          // leaves dbInfo empty, so an empty map is returned.
          List<String> argsList = new ArrayList<String>(Arrays.asList("+null", "TRUE"));
          GridHomeActionResult result = dynamicOps(argsList, "getDBInfo", siteName);
          if (result.isSuccess()) {
            dbInfo = result.getReturnValues();
          }
        }
      }

      for (String dbname : dbInfo.keySet()) {
        String info = dbInfo.get(dbname);
        Trace.out("db:%s info:%s", dbname, info);
        // Only the text between the first "[" and the first "]" is used. For example,
        // "x[/u01/home,a,RAC]" gives homePath "/u01/home" and dbType "RAC", while a two-field list
        // sets no dbType.
        String[] infoArray = (info.substring(info.indexOf("[") + 1,
            info.indexOf("]"))).split(",");
        Map<String, String> val = new HashMap<String, String>();
        val.put("homePath", infoArray[0]);
        val.put("siteName", siteName);
        if (infoArray.length > 2) {
          val.put("dbType", infoArray[2]);
        }
        res.put(dbname, val);
      }

    } catch (InvalidArgsException|OperationException|CmdToolUtilException|CompositeOperationException|ExecException|InstallException|UtilException|ClusterException e) {
      Trace.out("Ignore Exception %s : %s while fetching db info",
          e.getClass().getSimpleName(), e.getMessage());
    }
    return res;
  }

  /**
   * Update database resources
   *
   * @param dbInfo dbName --> [dbKey --> dbValue]
   */
  public void updateDBEntity(Map<String, Map<String, String>> dbInfo) {
    // Delegates with both extra arguments null.
    updateDBEntity(dbInfo, null, null);
  }
    
    /**
     * Create or update the database entities in the repository from the given db info
     * (site name, home path and db type per database). Databases listed in dbs also get
     * the last patched timestamp and srcHome as previous home.
     */
    public void updateDBEntity(Map<String, Map<String, String>> dbInfo, List<String> dbs, String srcHome)
    {
    	
    	// In SIDB and LOCAL modes the repository is not touched.
    	if (m_mode == GridHomeFactory.RHPMode.SIDB || m_mode == GridHomeFactory.RHPMode.LOCAL) {
    		Trace.out("FPP local mode. return");
    		return;
    	}
    	try {
	    	oracle.gridhome.repository.DatabaseFactory dbFact = oracle.gridhome.repository.DatabaseFactory.getInstance(m_repository);
	    	SiteFactory sFact = SiteFactory.getInstance(m_repository); 			
	    	// One timestamp is shared by every database updated in this call.
	    	Date timestamp = new Date();
	    	for(String dbName : dbInfo.keySet()) {
	    		Map<String, String> dbInfoVal = dbInfo.get(dbName);
	    		String siteName = dbInfoVal.get("siteName");
	    		if (siteName==null) {
	    			Trace.out("site name is null. continue");
	    			continue;
	    		}
	    		// The id is the lower-cased site name plus ":" plus the database name, with the
	    		// name's case kept. Site "Prod" with db "orcl" gives "prod:orcl". deleteDBEntity
	    		// builds the same form.
	    		String dbID = siteName.toLowerCase() + ":" + dbName;
	    		oracle.gridhome.repository.Database dbRepo = null;
	    		Trace.out("updating db in repo with id " + dbID);
	    		// Any failed fetch, including a RepositoryException, leads to building a new
	    		// entity instead of aborting.
	    		try {
	    			dbRepo = dbFact.fetch(dbID);
	    		} catch (EntityNotExistsException | RepositoryException e) {
	    			Trace.out("creating db entity in repository");
	    			dbRepo = dbFact.build(dbID);
	    		}
	    		Site site = sFact.fetchSite(siteName);
	    		dbRepo.setSite(site);
	    		dbRepo.setUniqueName(dbName);
	    		String dbHome = dbInfoVal.get("homePath");
	    		if (dbHome!=null) {
	    			Trace.out("setting dbhome:" + dbHome);
	    			dbRepo.setDBHome(dbHome);
	    		}
	    		String dbType = dbInfoVal.get("dbType");
	    		if (dbType!=null) {
	    			Trace.out("setting db type:" + dbType);
	    			dbRepo.setDbType(dbType);
	    		}
	    		// Only databases named in dbs get the patch timestamp and srcHome as previous
	    		// home. A null dbs updates none of them.
	    		if (dbs!=null && dbs.contains(dbName)) {
	    			dbRepo.setLastPatchedTimestamp(timestamp);
	    			dbRepo.setPrevHome(srcHome);
	    		}
	    		dbFact.update(dbRepo);
	    	}
	    	Trace.out("finish updating DB entity");
    	} catch (SiteException | RepositoryException | EntityNotExistsException e) {
    		Trace.out("Ignore Exception %s : %s while updating DB Entity", 
    				(e.getClass().getSimpleName()), e.getMessage());
    	}    	
    }
    
    /**
     * The function performs the SIDB home check based on the value pass as homePath and node.
     * It runs ar on libknlopt.a of the home; the home is a SIDB home unless kcsm.o is listed.
     */
    public boolean isHomeSIDB(String node, String homePath, RemoteUserInfo uinfo, String user) throws OperationException
    {
        // Stays false when the delegated GHC check is not successful.
        boolean isHomeSIDB = false;
        try
        {
        	Trace.out("Check if the home %s is SIDB home", homePath);
        	Trace.out("exec node is %s", node);
        	
        	String cmd = "/usr/bin/ar";
        	String libarcpath = homePath + File.separator + "rdbms/lib/libknlopt.a";
            String[] arArgs = new String[] {"-t",  libarcpath};
        	String[] env = new String[] {};
        	String platform = DeterminePlatform.getOSName();
        	// On AIX ar needs -X32_64 to list members of both 32-bit and 64-bit objects.
        	if(platform.equals("AIX")){
            	arArgs = new String[] {"-X32_64",  "-t", libarcpath};
        	}
                
        	RemoteFactory rf = RemoteFactory.getInstance();
        	Map<String, CommandResult> resultMap = null;
            if (uinfo != null)
                resultMap = rf.getExecCommandNoUserEq(uinfo, user).runCmd(cmd, arArgs, env, new String[] {node}, 3600*10);
            else 
            {
	    		// On a GHS whose site is a GHC, the check is delegated to that client. If the
	    		// result is unsuccessful, false is returned, not an exception. Any caught
	    		// exception, or a non-GHC site, falls through to running ar locally.
	    		if (isGHS())
	    		{
					try {
						Site site = getGHCSite();
						if (site!=null && site.getSiteType()==SiteType.GHC)
						{
							String client = site.getSiteName();
							Trace.out("Client name = " + client);
							ArrayList<String> argList=new ArrayList<String>(Arrays.asList(new String[] {homePath, node}));
							GridHomeActionResult result = dynamicOps(argList, "isHomeSIDB", client);
							if (result.isSuccess())
				    		{
								String strVal=(String) result.getReturnValues().get("isHomeSIDB");
								isHomeSIDB = Boolean.parseBoolean(strVal);
								Trace.out("isHomeSIDB = "+ strVal + " boolean value "+ isHomeSIDB);           	
				    		}
							return isHomeSIDB;
						}						
					} catch (SiteException | WorkingCopyException | RepositoryException | EntityNotExistsException e) {    		
						Trace.out("Ignore %s while checking if source home is SIDB home: %s"
								, e.getClass().getSimpleName()
								, e.getMessage());
					}
	    		}

	    		resultMap = rf.getExecCommand().runCmd(cmd, arArgs, env, new String[] {node}, 3600*10);
	    	}
            String[] resultStr = resultMap.get(node).getResultString();
        
       		// Only the first element of the ar output is searched for kcsm.o. A nonzero exit code
       		// or empty output is reported as an error, with the remote error text appended.
       		if (resultMap.get(node).getOSErrCode() == 0 && resultStr != null && resultStr.length > 0) {

                Trace.out("result is %s", resultStr[0]);

                if(!resultStr[0].contains("kcsm.o")) {
                    isHomeSIDB = true;
                    Trace.out("home %s is SIDB home", homePath);
                } else {
                    Trace.out("home %s is RAC DB home", homePath);
                }
            } else {
                String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.FETCH_SRCHOME_INFO_FAILED, true);
                String errString = resultMap.get(node).getErrorString();
            	throw new OperationException(errorMsg + ((errString != null) ? errString : ""));
            }
        }
        catch (InvalidArgsException | ExecException | CompositeOperationException e)
        {
        	Trace.out("%s while checking if source home is SIDB home: %s"
					, ((ManageableEntityException)e).getClass().getSimpleName()
					, ((ManageableEntityException)e).getMessage());
        	String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.FETCH_SRCHOME_INFO_FAILED, true);
            throw new OperationException(errorMsg, e);
        }
        return isHomeSIDB;
    }
    
    /**
     * Delete the datbase entity from repository
     */
    protected void deleteDBEntity(String siteName, String dbName) {
    	
    	if (m_mode == GridHomeFactory.RHPMode.SIDB || m_mode == GridHomeFactory.RHPMode.LOCAL) {
    		Trace.out("FPP local mode. return");
    		return;
    	}
    	oracle.gridhome.repository.DatabaseFactory dbFact = oracle.gridhome.repository.DatabaseFactory.getInstance(m_repository);
		// Must match the id format used by updateDBEntity so the same entity is found. A missing
		// entity is ignored.
		String dbID = siteName.toLowerCase() + ":" + dbName;
		Trace.out("dbID " + dbID);
  			
		try {
  			oracle.gridhome.repository.Database dbRepo = dbFact.fetch(dbID);
  			Trace.out("Deleting DB entity DBId:%s Unique Name:%s site:%s DB Home:%s", 
  					dbID, dbRepo.getUniqueName(), dbRepo.getSite().getSiteName(), dbRepo.getDBHome());
  			dbFact.delete(dbRepo);
  		} catch (EntityNotExistsException | SiteException | RepositoryException e) {
  			Trace.out("Ignoring Exception %s: %s", e.getClass().getSimpleName(), e.getMessage());
  		}
    }

    private void processFppcsProps(String value) {
    	if (value == null) {
    		return;
    	}
    	// The value is a ':'-separated list of key={k1=v1,k2=v2} entries. For example
    	// "ignoreUpgradeChecks={a=b, c=d}" gives {ignoreUpgradeChecks={a=b, c=d}}. A piece without
    	// '=' or without a braced part is dropped.
    	String pat ="\\{(.*?)\\}";
    	String[] props = value.split(":");
    	Pattern p = Pattern.compile(pat);
    	Map<String, Map<String, String> > propMap = new HashMap<>();
    	for(String prop : props) {
    		Trace.out("Processing:" + prop);
    		int idx = prop.indexOf("=");
    		if (idx>= 0) {
    			String key = prop.substring(0, idx);
    	   		Matcher m = p.matcher(prop);
    	    	if (m.find()) {
    	    		String propVal = m.group(1);
    	    		if (propVal.indexOf("=") > 0) {
    	    			// Inner keys must be unique and every comma-separated pair must contain
    	    			// '='. Otherwise toMap throws IllegalStateException, or s[1] is out of
    	    			// bounds.
    	    			Map<String, String> map = Arrays.stream(propVal.split(","))
    	    			        .map(s -> s.split("="))
    	    			        .collect(Collectors.toMap(s -> s[0].trim(), s -> s[1].trim()));
    	    			propMap.put(key,  map);
    	    		}
    	    	}
    		}
    	}
    	Trace.out("Property map:" + propMap);
    	String methodName = getParamValue(InternalParameter.METHOD_NAME.toString());
    	String verb = getParamValue(InternalParameter.RHPCTL_CMDLINE_VERB.toString());   	
    	for (Map.Entry<String, Map<String, String>> m : propMap.entrySet()) {
    		String propCat = m.getKey();
    		Trace.out("Property category:" + propCat);
    		Map<String, String> propsToAdd = propMap.get(propCat);
    		if (propsToAdd == null || propsToAdd.isEmpty()) {
    			continue;
    		}
    		for (Map.Entry<String, String> e : propsToAdd.entrySet()) {
    			// Categories are applied per verb: ignoreUpgradeChecks is skipped only for "move",
    			// and every other category is skipped only for "upgrade". verb must not be null
    			// here.
    			if ((propCat.equals("ignoreUpgradeChecks") || !verb.equals("upgrade"))
    					&& (!propCat.equals("ignoreUpgradeChecks") || !verb.equals("move"))) {
	    			// The lookup key is category + "-" + inner key, such as
	    			// "ignoreUpgradeChecks-a". Pairs with no mapped option are not passed on.
	    			String propVal = s_fppcsPropArgsMap.get(propCat + "-" + e.getKey());
	    			// For upgradeGIHome, IGNORECVUPRECHECK is never set from these properties.
	    			if (propVal == null  || (methodName.equals("upgradeGIHome") && propVal.equals(GridHomeOption.IGNORECVUPRECHECK.toString()))) {
	    				continue;
	    			}
	    			Trace.out("Adding args:" + propVal + ":" + e.getValue());
	    			setArgument(propVal, e.getValue());
    			}
    		}
    	}
    }
    /*
     * Rolling patch check for RAC databases, skipped for online, non-rolling, dual instance
     * or single node cases. Databases running on a single node are passed on to
     * dbRunningNodeCheckHelper.
     */ 
    public void performRACDBRunningNodesCheck(String userName, String srcHome, String srcVer, List<String> dbs, RemoteUserInfo uinfo) throws OperationException {
    	String version = null;
    	if (getArgValue(GridHomeOption.ONLINE.toString())!=null)
    	{
    		Trace.out("Skip validation for apply/rollback ONLINE patch");
    		return;
    	}
    	// The check runs only when neither NONROLLING nor SKIPROLLINGMOVENODECHECK is given.
    	if (!(getArgValue(GridHomeOption.NONROLLING.toString())!=null || getArgValue(GridHomeOption.SKIPROLLINGMOVENODECHECK.toString())!=null))
    	{
    		if ("YES".equalsIgnoreCase(getArgValue(GridHomeOption.DUAL_INSTANCE.toString())))
    		{
    			// multiinstance, no need to do the following checks
    			return;
    		}
    		// version is always null at this point, so the preference is read without a version.
    		if (Boolean.valueOf(getPreference("SKIP_NO_OF_INSTANCE_CHECK_FOR_ROLLING_PATCH", version)) == true)
    		{
    			return;
    		}
    		// The node is chosen in this order: TARGETNODE, then the first entry of the
    		// comma-separated NODE, then the local host.
    		String targetNode = getArgValue(GridHomeOption.TARGETNODE.toString());
    		String nodeArg = getArgValue(GridHomeOption.NODE.toString());
    		String node = null;
			String crsHome = null;
    		List<String> clusterNodes = null;
    		RHPHELPERUtil helper = null;
    		try {
    			if(targetNode!=null) {
    				node = targetNode;
    				Trace.out("Setting node to targetnode : " + node);
    			} else if(nodeArg!=null) {
    				node = nodeArg.split(",")[0];
    				Trace.out("Setting node to : " + node);
    			} else {
    				node = (new Util()).getLocalHostName();
    			}
    			boolean isStandaloneNode = false;
    			if (uinfo != null) {
    				Trace.out("Checking cluster details");
    				RemoteFactory rFact = RemoteFactory.getInstance();
    				// A node outside any cluster counts as standalone. Inside a cluster it is
    				// standalone only when it is SIHA.
    				isStandaloneNode = (rFact.isRemoteNodePartOfCluster(node, uinfo) == false) ? true : rFact.isRemoteNodeSIHA(node, uinfo);
    				crsHome = rFact.getCRSHomeOfRemoteCluster(node, uinfo, false);
    				Trace.out("is standalone:" + isStandaloneNode + " CRS Home:" + crsHome);
                    Version crsVersion = getRemoteClusterVersion(targetNode, uinfo);
    				if (!isStandaloneNode) {
    					helper = new RHPHELPERUtil(crsHome, uinfo, userName, true, false, crsVersion);
    					clusterNodes = helper.getClusterNodes(node);
    				} else {
    					clusterNodes = Arrays.asList(node);
    				}
    				Trace.out("Cluster Nodes uinfo case:" + clusterNodes);
    			} else {
    				// In the local case isStandaloneNode stays false, and the nodes come from the
    				// deploy options.
    				RHPDeployOptions rhpDepOpt = RHPDeployOptions.getInstance();
    				crsHome = rhpDepOpt.getCRSHome();
    				clusterNodes = Arrays.asList(rhpDepOpt.getNodeNames());
    				Trace.out("Cluster Nodes local case:" + clusterNodes);
    			}
    			
    			if (isStandaloneNode) {
    				Trace.out(dbs + " are on a node which doesn't belong to a cluster, skipping non-rolling check");
    				return;
    			} else if (clusterNodes != null && clusterNodes.size() <= 1) {
    				Trace.out("Nodes in the cluster:" + clusterNodes.size());
    				return;
    			}
    			if (dbs == null || dbs.size() == 0) {
    				Trace.out("No RAC databases");
    				return;
    			}
    			Trace.out("RAC databases from :" + srcHome + ":" + dbs);
    			// Running nodes are queried through the source home in the remote case, and
    			// through the local CRS home otherwise.
    			if (uinfo == null) {
    				Trace.out("non uinfo case");
    				helper = new RHPHELPERUtil(new ClusterwareInfo().getCRSHome(new Version()), true, new Version());
    			} else {
    				Trace.out("uinfo case");
    				helper = new RHPHELPERUtil(srcHome, uinfo, userName, true, false, Version.getVersion(srcVer));
    			}
    			Map<String, List<String>> dbRunningNodes = helper.getRunningNodes(node);
	   			Trace.out("DB Running nodes:"+dbRunningNodes);
	   			dbRunningNodeCheckHelper(dbs, dbRunningNodes, uinfo);
    		} catch (SoftwareModuleException | UtilException | InstallException | ConfigurationException | CmdToolUtilException | ClusterUtilException e) {
    			Trace.out("Failed to perform RAC DB running nodes check", e);
    			throw new OperationException(e);
    		}
    	}
    }
    
    
    /*
     * performs the DB running node check
     * Adds the dbs which needs to be error out to the precheckException.
     */
    
    public void dbRunningNodeCheckHelper(List<String> racDBList, Map<String, List<String>> dbRunningNodes, RemoteUserInfo uinfo) throws OperationException {
    	List<String> configInstCheckDBs = new ArrayList<>();
    	for (String racDB : racDBList) {
    		List<String> runningNodes = getCaseInsensitiveValue(dbRunningNodes, racDB);
    		Trace.out("RAC DB:" + racDB + " running on nodes:" + runningNodes);
    		// Only databases running on exactly one node are candidates. Databases with no
    		// case-insensitive match in dbRunningNodes are skipped.
    		if(runningNodes != null && runningNodes.size() == 1) {
    			configInstCheckDBs.add(racDB);
    		}
    	}
    	Map<String, Map<String, String>> configInst = new HashMap<>();
    	if (!configInstCheckDBs.isEmpty()) {
    		try {
    			RHPHELPERUtil rhphelper = null;
    			if(uinfo != null) {
    				Trace.out("uinfo case");
    				String targetNode = getArgValue(GridHomeOption.TARGETNODE.toString());
    				RemoteFactory rFact = RemoteFactory.getInstance();
    				String crsHome = rFact.getCRSHomeOfRemoteCluster(targetNode, uinfo, false);
                    Version crsVersion = getRemoteClusterVersion(targetNode, uinfo);
    				// The helper runs as the owner of the file under the CRS home, not as the
    				// caller's user.
    				String crsHomeUser = rFact.getFileOwner(crsHome + GHCommonUtils.getOracle(), targetNode, uinfo);
    				rhphelper = new RHPHELPERUtil(crsHome, uinfo, crsHomeUser, true, false, crsVersion);
    	   		} else {
    	   			Trace.out("non uinfo case");
    	   			rhphelper = new RHPHELPERUtil(new ClusterwareInfo().getCRSHome(new Version()), true, new Version());
    	   		}
    	   		// Configured instances for all candidate databases are read from the single
    	   		// running node of the first candidate.
    	   		configInst = rhphelper.getConfigInstances(configInstCheckDBs, getCaseInsensitiveValue(dbRunningNodes, configInstCheckDBs.get(0)).get(0), true);
    		} catch (CmdToolUtilException | InvalidArgsException | ExecException | CompositeOperationException | InstallException e) {
    			Trace.out("Error while getting configured instance for dbs %s. Exception: %s"
    					,configInstCheckDBs.toString(), ((ManageableEntityException)e).getMessage());
    			throw new OperationException(e);
    		}
    	}
    	List<String> dbsToThrow = new ArrayList<>();
    	for (String db : configInst.keySet()) {
    		// A database running on one node but with more than one configured instance cannot be
    		// patched rolling, so it is reported.
    		if(configInst.get(db).size() > 1) {
    			String configInstStr = configInst.get(db).values().stream().collect(Collectors.joining(", "));
    			Trace.out("db %s is running on node %s has configured enabled instances on nodes %s", 
    					db, String.valueOf(getCaseInsensitiveValue(dbRunningNodes, db)), configInstStr);
    			dbsToThrow.add(db);
    		}
    	}
		// Add to the instance precheckException
    	if (!dbsToThrow.isEmpty()) {
    		String methodName = getParamValue(InternalParameter.METHOD_NAME.toString());
    		if (null != methodName && methodName.equals("moveGIHome")) {
    			// The previous m_precheckException becomes the cause, so failures from repeated
    			// calls accumulate as a chain instead of replacing each other.
    			m_precheckException = new OperationException(
    					MessageBundle.getMessage(PrGtMsgID.GI_ROLLING_PATCH_NOT_POSSIBLE, true, String.join(", ", dbsToThrow)), m_precheckException);
    		} else {
    			m_precheckException = new OperationException(
    					MessageBundle.getMessage(PrGtMsgID.ROLLING_PATCH_NOT_POSSIBLE, true, String.join(", ", dbsToThrow)), m_precheckException);
    		} 
    	}
    }
    
    /*
     * Convert Map to String, excluding the keys in 'keysToExclude'
     */
    public static <K, V> String mapToStringExcludingKeys(Map<K, V> map, Set<K> keysToExclude) {
        StringBuilder sb = new StringBuilder();
        sb.append("{");

        for (Map.Entry<K, V> entry : map.entrySet()) {
            if (!keysToExclude.contains(entry.getKey())) {
                sb.append(entry.getKey()).append("=").append(entry.getValue()).append(", ");
            }
        }

        // Remove the trailing comma and space
        if (sb.length() > 1) {
            sb.setLength(sb.length() - 2);
        }

        sb.append("}");
        return sb.toString();
    }
    
    public static <V> V getCaseInsensitiveValue(Map<String, V> map, String key) {
        // An exact match is tried first. Otherwise, the first key that matches ignoring case, in
        // the map's iteration order, wins. A key mapped to null also triggers the scan.
        V value = map.get(key);

        if (value == null) {
            for (Map.Entry<String, V> entry : map.entrySet()) {
                if (entry.getKey().equalsIgnoreCase(key)) {
                    return entry.getValue();
                }
            }
        }

        return value;  // Returns null if a case-insensitive match is not found
    }
    
    protected boolean isCheckpointPassed(String checkpointName) throws OperationException {
        // Only the exact, case-sensitive string "TRUE" counts as passed.
        return readGHCheckpoint(checkpointName).equals("TRUE");
    }
    
    protected boolean boolIsGHChckpntExists(String checkpointName) throws OperationException {
        return isGHCheckpointExists(checkpointName).equals("TRUE");
    }

    /**
     * Method to execute DB home CVU checks on the target node
     *
     * @param  srcHome   - source DB home
     * @param  dstHome   - destination DB home
     * @param  dbOwner   - DB owner
     * @param  dbName    - DB name
     * @param  srcVer    - current version of home
     * @param  dstVerStr - target version of home
     * @param  targetNode  - node on which upgrade operation is being invoked
     * @param  uInfo    - user info
     *
     * @throws OperationException
     */
    protected void performDBupgradeCVUChecks(String srcHome, String dstHome, String dbOwner, String dbName,
                                              Version srcVer, String dstVerStr, String targetNode,
                                              RemoteUserInfo uInfo) throws OperationException {

        // Fetch if the pre-check option has to skipped or failure to be ignored
        boolean ignoreCVUCheck = getArgValue(GridHomeOption.IGNORECVUPRECHECK.toString()) != null;
        boolean skipCVUCheck   = getArgValue(GridHomeOption.SKIPCVUPRECHECK.toString()) != null;
        PrGtMsgID msgKeyCVUfailed = PrGtMsgID.PREUPGRADE_DB_CVU_CHECK_FAILED;
        PrGtMsgID startMsgKey = PrGtMsgID.PERFORM_PREUPGRADE_CVU_CHECK;

        // Skip wins over ignore. Returning here means no lookup is made and no start or failure
        // message is written.
        if (skipCVUCheck) {
            Trace.out("Skipping pre-upgrade CVU checks");
            return;
        }

        try {
            RHPHELPERUtil rhphelper = null;

            // Check if the DB is RAC or not,CVU checks are only for RAC dbs
            try {
                DatabaseType dbType = null;

                // Without user info, the database object is looked up in this process. With user
                // info, the type is asked through the helper, running from the source home as the
                // database owner.
                if (uInfo == null) {
                    DatabaseFactory df = DatabaseFactory.getInstance();
                    oracle.cluster.database.Database dbObj = df.getDatabase(dbName, srcVer);
                    Trace.out("Getting %s type", dbName);
                    dbType = dbObj.databaseType();
                } else {
                    // Get the database type remotely
                    rhphelper = new RHPHELPERUtil(srcHome, uInfo, dbOwner, true, false, srcVer);
                    dbType = rhphelper.getDBType(dbName, targetNode);
                }

                // Only RAC databases go on to the CVU check. Any other type, including a null
                // type, returns quietly with no message to the user.
                if (dbType != DatabaseType.RAC) {
                    Trace.out("Skipping pre-upgrade CVU checks as database"
                        + "is not a RAC DB");
                    return;
                }
            } catch (SoftwareModuleException|CmdToolUtilException|NotExistsException e) {
                throw new OperationException(e);
            }

            Trace.out("Performing pre-upgrade CVU checks for database " + dbName + " from "
                + srcVer.toString() + " home: " + srcHome + " to home: " + dstHome + " with version: "
                + dstVerStr + " owned by:" + dbOwner);

            String crsHome = null;
            Version crsVersion = null;
            String[] clusterNodes = null;
            String crsHomeUsr = null;

            // If uInfo != null that means upgrade is for remote node
            if (uInfo != null) {
                Trace.out("Target node case");
                RemoteFactory rfact = RemoteFactory.getInstance();
                crsHome = rfact.getCRSHomeOfRemoteCluster(targetNode, uInfo, false);
                crsVersion = getRemoteClusterVersion(targetNode, uInfo);

                // Getting the remote node cluster node names as clusterNodes
                String clusterNodesStr = rfact.getRemoteClusterNodes(crsHome, targetNode, uInfo);
                if (clusterNodesStr != null && !clusterNodesStr.isEmpty()) {
                    // For example, "n1,n2" becomes {"n1","n2"}. A null or empty list leaves
                    // clusterNodes null.
                    clusterNodes = clusterNodesStr.split(",");
                }

                // Getting the GI home owner user : crsHomeUsr from the owner of the oracle binary in CRS Home
                crsHomeUsr = rfact.getFileOwner((crsHome + File.separator + "bin" + File.separator + "oracle"),
                                                targetNode, uInfo);
            } else {
                // Local case: the CRS home and version come from the installed clusterware, and
                // the home owner comes from the deploy options.
                crsHome = new ClusterwareInfo().getCRSHome(new Version());
                crsVersion = Version.getVersion(new ClusterwareInfo().getCRSVersion(crsHome));
                clusterNodes = new ClusterUtil().getActiveNodes();
                crsHomeUsr = m_rhpDeployOptions.getCRSUser();
            }

            Trace.out("CRS home: " + crsHome);
            Trace.out("CRS version: " + crsVersion);
            Trace.out("Home user: " + crsHomeUsr);

            //
            // Getting the cluster node names as dbNodesStr
            //
            String localNode = Cluster.getHostName();
            Trace.out("Local node:" + localNode);
            // If the local host is one of the cluster's nodes, the check is run against the local
            // node rather than the target node passed in, and the node list sent to the helper is
            // the whole cluster.
            if (Arrays.asList(clusterNodes).contains(localNode)){
                targetNode = localNode;
            }
            String dbNodesStr = Utils.strArrToString(clusterNodes, ",");
            // Drop the helper built for the type lookup, since it was made on the source home and
            // source version. The check below needs one on the CRS home and CRS version.
            rhphelper = null;
            writeMessage(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(startMsgKey, false));

            Trace.out("Performing pre-upgrade checks for DB: " + dbName
                      + ((targetNode != localNode) ? " on node: " + targetNode : " on local node"));

            // Preparing RHPHELPER command
            if (uInfo != null) {
                rhphelper = new RHPHELPERUtil(crsHome, uInfo, dbOwner, true, false, crsVersion);
            } else {
                // If upgrading DB on local node
                if (!targetNode.equalsIgnoreCase(localNode)){
                    // Without user info only the local node can be checked
                    return;
                }
                // The local helper variant takes no user info and runs on this host only.
                rhphelper = new RhphelperAdminUtil(crsHome, dbOwner, false, crsVersion);
            }

            rhphelper.verifyDBHomeForUpgrade(srcHome, dstHome, dbName, dstVerStr, targetNode, dbNodesStr, m_plsnr);
            Trace.out("Completed pre-upgrade checks for " + GHOperationType.METHOD.UPGRADE_DATABASE.toString()
                      + ((targetNode != localNode) ? " on node: " + targetNode : " on local node"));

        } catch (CmdToolUtilException e) {
            // A warning is shown and the method returns normally. With the ignore option, a hard
            // failure is also reported only as messages: the failure text, then the cause's
            // message, or the exception's own message when there is no cause.
            if (!ignoreCVUCheck) {
                if (e.isWarning()) {
                    writeMessage(e.getMessage());
                }
                else {
                    Trace.out("DB Home verification pre-check failed due to " + e.getClass().getName() + ": " + e.getMessage());
                    // The cause of the helper exception is attached here, not the helper exception
                    // itself.
                    throw new OperationException(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(msgKeyCVUfailed, true), e.getCause());
                }
            } else {
                Trace.out("DB Home verification pre-check failed due to " + e.getClass().getName() + ": "
                          + e.getMessage() + " however ignoring the failure based on user input");
                writeMessage(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(msgKeyCVUfailed, true));
                String msg = e.getCause() != null ? e.getCause().getMessage() : e.getMessage();
                writeMessage(msg);
            }

        } catch (ClusterException e) {
            // Unlike the helper failure above, an ignored ClusterException only reaches the trace
            // and nothing is written for the user.
            if (!ignoreCVUCheck) {
                Trace.out("DB Home verification pre-check failed due to " + e.getClass().getName() + ": " + e.getMessage());
                throw new OperationException(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(msgKeyCVUfailed, true), e);
            } else {
                Trace.out("DB Home verification pre-check failed due to " + e.getClass().getName() + ": "
                          + e.getMessage() + " however ignoring the failure based on user input");
            }
        } catch (InvalidArgsException|ConfigurationException|OperationException|ExecException|ClusterUtilException|InstallException|CompositeOperationException|UtilException e) {
            // These failures are always fatal, whatever the ignore option says, and they carry the
            // generic CVU precheck message.
            Trace.out(e);
            String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.CVU_PRECHECK_FAILED, true);
            throw new OperationException(errorMsg, e);
        }
    }

    /**
     * Runs the CVU checks before or after a GI upgrade, depending on the phase.
     * @param srcHome
     * @param dstHome
     * @param giOwner
     * @param clusterName
     * @param dstVer
     * @param targetNode
     * @param uInfo
     * @param isOracleRestart
     * @param phase
     * @throws OperationException
     */
    protected void performGIupgradeCVUChecks(String srcHome, String dstHome, String giOwner, String clusterName,
                                              Version dstVer, String targetNode, RemoteUserInfo uInfo,
                                              boolean isOracleRestart, String phase) throws OperationException {
        boolean ignoreCVUCheck;
        boolean skipCVUCheck;
        PrGtMsgID msgKeyCVUfailed;
        PrGtMsgID startMsgKey;
        PrGtMsgID endMsgKey;
        // Any phase other than "PRE" (in any letter case), including null, takes the post-check
        // options and messages.
        if ("PRE".equalsIgnoreCase(phase)) {
            // Fetch if the pre-check option has to be skipped or failure has to be ignored
            ignoreCVUCheck = getArgValue(GridHomeOption.IGNORECVUPRECHECK.toString()) != null;
            skipCVUCheck   = getArgValue(GridHomeOption.SKIPCVUPRECHECK.toString()) != null;
            msgKeyCVUfailed = PrGtMsgID.PREUPGRADE_GI_CVU_CHECK_FAILED;
            startMsgKey = PrGtMsgID.PERFORM_PREUPGRADE_CVU_CHECK;
            endMsgKey = PrGtMsgID.END_PREUPGRADE_CVU_CHECK;
        } else {
            // Fetch if the post-check option has to be skipped or failure to be ignored
            ignoreCVUCheck = getArgValue(GridHomeOption.IGNORECVUPOSTCHECK.toString()) != null;
            skipCVUCheck   = getArgValue(GridHomeOption.SKIPCVUPOSTCHECK.toString()) != null;
            msgKeyCVUfailed = PrGtMsgID.POSTUPGRADE_GI_CVU_CHECK_FAILED;
            startMsgKey = PrGtMsgID.PERFORM_POSTUPGRADE_CVU_CHECK;
            endMsgKey = PrGtMsgID.END_POSTUPGRADE_CVU_CHECK;
        }

        // The skip check comes before any remote lookup, so skipping needs no reachable target
        // node.
        if (skipCVUCheck) {
            Trace.out("Skipping " + phase + "-upgrade CVU checks");
            return;
        }

        try {
            RHPHELPERUtil rhphelper = null;
            Trace.out("Performing " + phase + "-upgrade CVU checks for Cluster " + clusterName
                + " from home: " + srcHome + " to home: " + dstHome + " with version: " + dstVer.toString()
                + " owned by:" + giOwner);

            String[] clusterNodes = null;

            // If uInfo != null that means upgrade is for remote node
            if (uInfo != null) {
                Trace.out("Target node case");
                Trace.out("Checking if remote node is SIHA");
                RemoteFactory rfact = RemoteFactory.getInstance();
                // A remote single-instance HA node is treated as a one-node cluster made of the
                // target node alone.
                if (rfact.isRemoteNodeSIHA(targetNode, uInfo)) {
                    clusterNodes = new String[1];
                    clusterNodes[0] = targetNode;
                }
                else {
                    // Getting the remote node cluster node names as clusterNodes
                    String clusterNodesStr = rfact.getRemoteClusterNodes(srcHome, targetNode, uInfo);
                    if (clusterNodesStr != null && !clusterNodesStr.isEmpty()) {
                        clusterNodes = clusterNodesStr.split(",");
                    }
                }
            } else {
                clusterNodes = new ClusterUtil().getActiveNodes();
            }

            //
            // Getting the cluster node names as clusterNodesStr
            //
            String localNode = Cluster.getHostName();
            Trace.out("Local node: " + localNode);
            if (Arrays.asList(clusterNodes).contains(localNode)) {
                targetNode = localNode;
            }
            String clusterNodesStr = Utils.strArrToString(clusterNodes, ",");
            writeMessage(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(startMsgKey, false));
            Trace.out("Performing " + phase + "-upgrade checks for GI Cluster:" + clusterName
                      + ((targetNode != localNode) ? " on node: " + targetNode : " on local node"));

            // Preparing RHPHELPER command
            if (uInfo != null) {
                // The GI check runs from the destination home at the destination version, not from
                // the CRS home as the database check does.
                rhphelper = new RHPHELPERUtil(dstHome, uInfo, giOwner, true, false, dstVer);
            } else {
                // If upgrading GI on local node
                rhphelper = new RhphelperAdminUtil(dstHome, giOwner, false, dstVer);
            }

            OracleGIHomeImpl giHomeImpl = new OracleGIHomeImpl(m_plsnr);
            // The full version string of the destination home is what the helper verifies against.
            FullVersion giFullVer = giHomeImpl.retrieveFullVersion(dstHome, targetNode, giOwner, uInfo);
            rhphelper.verifyGIHomeForUpgrade(srcHome, dstHome, giFullVer.toString(), targetNode,
                                             clusterNodesStr, isOracleRestart, m_plsnr, phase);
            Trace.out("Completed " + phase + "-upgrade checks for " + GHOperationType.METHOD.UPGRADE_GIHOME.toString()
                      + ((targetNode != localNode) ? " on node: " + targetNode : " on local node"));

        } catch (CmdToolUtilException e) {
            if (!ignoreCVUCheck) {
                if ((e.isWarning())) {
                    writeMessage(e.getMessage());
                } else {
                    Trace.out("GI Home verification " + phase + "-check failed due to " + e.getClass().getName()
                              + ": " + e.getMessage());
                    throw new OperationException(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(msgKeyCVUfailed, true)
                                                 , e.getCause());
                }
            } else {
                Trace.out("GI Home verification " + phase + "-check failed due to " + e.getClass().getName() + ": "
                          + e.getMessage() + " however ignoring the failure based on user input");
                writeMessage(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(msgKeyCVUfailed, true));
                String msg = e.getCause() != null ? e.getCause().getMessage() : e.getMessage();
                writeMessage(msg);
            }

        } catch (ClusterException e) {
            if (!ignoreCVUCheck) {
                Trace.out("GI Home verification " + phase + "-check failed due to " + e.getClass().getName() + ": "
                          + e.getMessage());
                throw new OperationException(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(msgKeyCVUfailed, true), e);
            } else {
                Trace.out("GI Home verification " + phase + "-check failed due to " + e.getClass().getName()
                          + ": " + e.getMessage() + " however ignoring the failure based on user input");
            }

        } catch (InvalidArgsException|ExecException|ClusterUtilException|SoftwareHomeException|CompositeOperationException e) {
            Trace.out(e);
            String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.CVU_PRECHECK_FAILED, true);
            throw new OperationException(errorMsg, e);
        }
        // The end message is written after success, after a warning, or after an ignored failure,
        // but never on the early skip return.
        writeMessage(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(endMsgKey, false));
    }

    /**
     * Gets the path of lsof.
     *
     * @return the lsof path
     */
    public String getLSOFPath() throws OperationException {
        String lsofPath = null;
        try {
            // Both classes are loaded by name, so a missing class or constructor surfaces as an
            // OperationException, not a linkage error.
            Class systemFactoryCls = Class.forName("oracle.ops.mgmt.nativesystem.SystemFactory");
            Method createSystem = systemFactoryCls.getMethod("CreateSystem");
            Class unixSystemCls = Class.forName("oracle.ops.mgmt.nativesystem.UnixSystem");
            Object systemFactory = systemFactoryCls.getConstructor().newInstance();
            Object unixSystem = createSystem.invoke(systemFactory);

            // A null argument array is accepted by Method.invoke for a method with no parameters.
            Object[] argumentNone = null;
            Class[] argTypeNone = {};
            try {
                // getDeclaredMethod finds only methods declared on UnixSystem itself, so an
                // inherited getLSOFPath counts as missing and /bin/lsof is used instead.
                Method getLSOFPathMethod = unixSystemCls.getDeclaredMethod("getLSOFPath", argTypeNone);
                lsofPath = (String) getLSOFPathMethod.invoke(unixSystem, argumentNone);
            } catch (NoSuchMethodException e) {
                Trace.out("lsof function not found");
                lsofPath = "/bin/lsof";
            }
        } catch(NoSuchMethodException | ClassNotFoundException | IllegalAccessException | InvocationTargetException | InstantiationException e) {
            throw new OperationException(e);
        }

        // fail safe path.
        File LSOF_path = new File(lsofPath);
        // Fallback order when the path found does not exist: /bin, /usr/bin, /usr/sbin, then
        // /sbin. The last one is returned without checking that it exists.
        if(!LSOF_path.exists()) {
            lsofPath = "/bin/lsof";
            LSOF_path = new File(lsofPath);
            if(!LSOF_path.exists()) {
                lsofPath = "/usr/bin/lsof";
                LSOF_path = new File(lsofPath);
                if(!LSOF_path.exists()) {
                    lsofPath = "/usr/sbin/lsof";
                    LSOF_path = new File(lsofPath);
                    if(!LSOF_path.exists()) {
                        lsofPath = "/sbin/lsof";
                    }
                }
            }
        }
        return lsofPath;
    }

    /**
     * Creates secure file directory systems.
     *
     * @throws OperationException
     */
    public void createSecurefileDir() throws OperationException {
        // A null name makes a placeholder directory that is removed once the file system exists.
        createSecurefileDir(null);
    }

    /**
     * Creates secure file directory systems.
     *
     * @throws OperationException
     */
    public void createSecurefileDir(String uaName) throws OperationException {
        try {
            String mPoint = GHConstants.SECUREFILE_DIR;
            // For example, a null uaName gives SECUREFILE_DIR + separator + "placeholder", and
            // "ua1" gives SECUREFILE_DIR + separator + "ua1".
            String dirName = mPoint + File.separator + (uaName == null ? "placeholder" : uaName);

            Trace.out("Creating root user action dir %s", dirName);

            Util utl = new Util();
            (new OracleGIHomeImpl()).createDirAsRoot(utl.getCRSUser(), dirName, (new ClusterUtil()).getActiveNodes(), null);
            // Arguments go in this order: the command, the mount point, the directory, then
            // "hostport" and "root".
            String cmd = "-createUseractionFS";
            String[] cmdArgs = new String[] { cmd , mPoint , dirName, "hostport" , "root" };
            Trace.out("Running %s", cmd);
            SuperUserCmd su = new SuperUserCmd();
            Map<String, AdminResult> adminResult = su.submit("GH_SRVMHELPER", "root", cmdArgs);

            String localHostName = utl.getLocalHostName();
            // Only the local host's result decides success. The results for other nodes are not
            // examined.
            if (adminResult.get(localHostName).getStatus() != 0) {
                String out = (String) adminResult.get(localHostName).getOutput().get(0);
                Trace.out("AdminResult output: %s", out);

                // filter for string inside '<HLP_EMSG></HLP_EMSG>'
                int startIndex = out.indexOf("<HLP_EMSG>") + "<HLP_EMSG>".length();
                int endIndex = out.indexOf("</HLP_EMSG>");
                // Example: the output "x <HLP_EMSG> no space </HLP_EMSG>" yields "no space". The
                // first start tag and the first end tag are used.
                String outRes = out.substring(startIndex, endIndex).trim();

                Trace.out("AdminResult output result: %s", outRes);

                throw new OperationException(outRes);
            }

            Trace.out("File system created");

            // The placeholder is removed only after the file system was created. The result of the
            // delete is not checked.
            if (uaName == null) {
                Trace.out("Removing placeholder dir");
                su.submit("GH_SRVMHELPER", "root", new String[]{"deleteDir", "+null", dirName});
            }
        } catch (ClusterUtilException|NotExistsException|SoftwareHomeException|SoftwareModuleException|UtilException e) {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw new OperationException(e);
        }
    }

    // using lsof, ps
    public String[] getRunningProcFromPath(String node, String path) throws OperationException {
        List<String> runningProc = new ArrayList<String>();

        Trace.out("get processes running from path " + path);
        String lsofCmd = getLSOFPath();
        // -t makes lsof print PIDs only, and +D searches the directory tree under path
        // recursively.
        String[] lsofArgs = new String[] {lsofCmd, "-t", "+D", path};
        RuntimeExec runtimeExec = new RuntimeExec(node, lsofArgs, null, (String)null);
        runtimeExec.runCommand();
        String[] pids = runtimeExec.getOutput();
        if(pids != null && pids.length > 0) {
            Trace.out("pids %s", Arrays.asList(pids));
            String psCmd = getPSPath();
            ProcessHandle currProcInstance = ProcessHandle.current();
            ProcessHandle parentProcInstance = currProcInstance.parent().orElse(null);
            String currPid = String.valueOf(currProcInstance.pid());
            String ppid = null;
            if(parentProcInstance != null) {
                ppid = String.valueOf(parentProcInstance.pid());
            }
            Trace.out("pid = %s, ppid = %s", currPid, ppid);
            // The set drops duplicate PIDs. Removing this process and its parent keeps the caller
            // from reporting itself. A null ppid is a no-op remove on a HashSet.
            Set<String> procSet = new HashSet<>(Arrays.asList(pids));
            procSet.remove(currPid);
            procSet.remove(ppid);
            // "cmd=" prints the full command line with an empty header, so the first output line
            // is the command. Slot 2 is overwritten for each PID.
            String[] psCmdArr = new String[] {psCmd, "-p", "", "-o", "cmd="};
            String[] resultStr = null;
            for(String pid : procSet) {
                psCmdArr[2] = pid.trim();
                runtimeExec = new RuntimeExec(node, psCmdArr, null, (String)null);
                runtimeExec.runCommand();
                int extVal = runtimeExec.getExitValue();
                // A PID that ps cannot report, for example one that exited after lsof ran, is
                // logged and left out rather than failing the call.
                if(extVal == 0) {
                    String proc = runtimeExec.getOutput()[0].trim();
                    runningProc.add(proc);
                } else {
                    Trace.out("error while finding cmd for pid %s error: %s", pid, runtimeExec.getErrorString());
                }
            }
        }
        // Returns an empty array, never null, when nothing runs from the path.
        return (runningProc.toArray(new String[0]));
    }

    /**
     * /usr/bin/ps is returned without checking that it exists.
     */
    public static String getPSPath() {
        String ps_path = "/bin/ps";
        if(!(new File(ps_path).exists())) {
            ps_path = "/usr/bin/ps";
        }
        return ps_path;
    }

    /**
     * The stored exception is cleared before it is thrown, so a second call does not throw it
     * again.
     */
    public void checkAndThrowPrecheckException() throws OperationException {
        if (m_precheckException != null) {
            OperationException e = m_precheckException;
            m_precheckException = null;
            throw e;
        }
    }

    private String getDatabaseRoleSIDB(String homePath, String sid) throws OperationException {
        try {
            new Util().getLocalHostName();

            String[] activeProcesses = null;

            activeProcesses = getRunningProcFromPath(null, homePath);

            // check database is running.
            boolean isDBRunning = false;
            // The database counts as running only if a process from this home contains the pmon
            // name, e.g. sid "orcl" gives "ora_pmon_orcl".
            String dbProcName = "ora_pmon_" + sid;
            if (activeProcesses != null) {
                for (int i = 0; i < activeProcesses.length; i++) {
                    if (activeProcesses[i].contains(dbProcName)) {
                        isDBRunning = true;
                        break;
                    }
                }
            }
            if (!isDBRunning) {
                throw new OperationException(MessageBundle.getMessage(PrGtMsgID.GET_DBROLE_FAILED_SIDB_NOT_RUNNING, true, sid));
            }

            // using SQL query on database, get database role.
            String sqlStatement = "select database_role from v$database";

            oracle.cluster.gridhome.giprov.RHPHelper rhphelper = new oracle.cluster.gridhome.giprov.RHPHelper();
            Trace.out("Executing sql '%s' with home: %s and sid: %s", sqlStatement, homePath, sid);

            String queryResult = rhphelper.executeSQLQueryviaJDBC(homePath, sid, sqlStatement).trim();
            Trace.out("query result : " + queryResult);
            // Spaces become underscores, e.g. "PHYSICAL STANDBY" becomes "PHYSICAL_STANDBY".
            queryResult = queryResult.replace(' ', '_');
            Trace.out("database role : " + queryResult);
            return queryResult;
        } catch (SQLException|ClassNotFoundException|UtilException e) {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw new OperationException(e);
        }
    }

    public String getDatabaseRole(String clientId, String cvuhome, String dbName,
                                  String db_version, RemoteUserInfo uInfo) throws OperationException {

        return getDatabaseRole(clientId, cvuhome, dbName, db_version, uInfo, true, false, null);
    }

    public String getDatabaseRole(String clientId, String cvuhome, String dbName,
                                   String db_version, RemoteUserInfo uInfo, boolean isUpgrade, boolean ignoreError, String dbNode) throws OperationException {
        String databaseRole = null;
        // A cached role is reused only when it is non-empty. A null stored after a failed lookup
        // (line 166) falls through, so the next call queries again.
        databaseRole = m_dbRoleMap.get(dbName);
        if ((databaseRole != null) && !databaseRole.isEmpty()) {
            if (m_mode == GridHomeFactory.RHPMode.SIDB) {
                Trace.out("sid: %s role: %s", new Object[]{dbName, databaseRole});
            } else {
                Trace.out("dbName: %s role: %s", new Object[]{dbName, databaseRole});
            }
            return databaseRole;
        }
        // In SIDB mode dbName is treated as the SID and the role is cached without a null or empty
        // check. The node selection and upgrade parameters below are skipped.
        if (m_mode == GridHomeFactory.RHPMode.SIDB) {
            databaseRole = getDatabaseRoleSIDB(cvuhome, dbName);
            m_dbRoleMap.put(dbName, databaseRole);
            return databaseRole;
        }
        
        RHPHELPERUtil helper = null;
        boolean isStandBy = false;
        String targetNodeArg = getArgValue(GridHomeOption.TARGETNODE.toString());
        String nodeArg = getArgValue(GridHomeOption.NODE.toString());
        // Only the first field returned by ServerCommon.splitClientID is passed to the helper.
        clientId = ServerCommon.splitClientID(clientId)[0];
        boolean isStandaloneNode = false;
        boolean isOracleRestart = false;
        String node = null;
        Version srcVrsn = null;

        try {
            srcVrsn = Version.getVersion(db_version);
            // The node is chosen in priority order: the target node argument, then the first entry
            // of the node argument, then dbNode, then the local host.
            if (targetNodeArg != null) {
                node = targetNodeArg;
                Trace.out("Setting node to targetnode : " + node);
            } else if (nodeArg != null) {
                // For "n1,n2,n3", only "n1" is used.
                node = nodeArg.split(",")[0]; //node parameter may hold multiple values
                Trace.out("Setting node to : " + node);
            } else if (dbNode != null) {
                node = dbNode;
                Trace.out("Setting node to : " + node);
            } else {
                Util hasUtil = new Util();
                node = hasUtil.getLocalHostName();
                Trace.out("Setting node to local node: " + node);
            }
            
            Trace.out("Running on node : " + node);
            
            //Remote case
            if (uInfo != null) {
                Trace.out("uInfo case");
                helper = new RHPHELPERUtil(cvuhome, uInfo, clientId, true, false, srcVrsn);
                
                // Nodes outside a cluster (and not Oracle Restart) are queried through their SID.
                RemoteFactory rFact = RemoteFactory.getInstance();
                // Both checks run against the chosen node. A node outside a cluster that is also
                // Oracle Restart still goes through helper.getDatabaseRole.
                isStandaloneNode = !rFact.isRemoteNodePartOfCluster(node, uInfo);
                isOracleRestart = rFact.isRemoteNodeSIHA(node, uInfo);
                if (isStandaloneNode && !isOracleRestart) {
                    Trace.out ("database is on a node which doesn't belong to a cluster");
                    String sid = getSidByDbname(dbName, uInfo, srcVrsn, cvuhome, node, clientId, true);
                    Trace.out("SID for database %s is: %s", new Object[]{dbName, sid});
                    databaseRole = helper.queryDatabaseTable(sid, cvuhome,
                                                        "database_role", node).trim();
                    Trace.out("Query result: " + databaseRole);
                    // Spaces in the query result become underscores, so "PHYSICAL STANDBY" becomes
                    // "PHYSICAL_STANDBY".
                    databaseRole = databaseRole.replace(' ', '_');
                } else {
                    if (isOracleRestart) {
                        Trace.out ("target is Oracle Restart");
                    }
                    databaseRole = helper.getDatabaseRole(node, dbName, db_version);
                }
            } else {
                Trace.out("Local case");
                DatabaseFactory df = DatabaseFactory.getInstance();
                databaseRole = df.getDatabase(dbName, srcVrsn).getDBRole().toString();
            }
        } catch(CmdToolUtilException cue) {
            // When the FPP helper method is missing, assume the DB is primary.
            if ((uInfo != null) && (!isStandaloneNode || isOracleRestart) && isFppHelperMethodMissingError(cue)) {
                databaseRole = DBRole.PRIMARY.toString();
                m_dbRoleMap.put(dbName, databaseRole);
                return databaseRole;
            }
            throw new OperationException(cue);
        } catch(SoftwareModuleException | UtilException | NotExistsException | ConfigurationException e) {
            Trace.out("Failed to determine the database role %s : %s",
                new Object[]{e.getClass().getName(), e.getMessage()});
            String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).
                    getMessage(PrGtMsgID.DETERMINE_IS_STANDBY_FAILED, true);
            throw new OperationException(errorMsg, e);
        } catch (OperationException e) {
            if (ignoreError) {
                MessageBundle msgBndl = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt);
                String warnMsg = msgBndl.getMessage(PrGtMsgID.WARNING_DETERMINE_IS_STANDBY_FAILED, true,
                        new Object[] {dbName});
                writeMessage(warnMsg);
            } else {
                m_precheckException = new OperationException(e.getMessage(), m_precheckException);
            }

        }
        // This runs even after a swallowed failure. In that case node may still be null, if the
        // failure happened before it was set.
        if (isUpgrade) {
            setParameter(InternalParameter.UPGRADE_DB_EXEC_NODE.toString(), node);
        }

        //If database role is physical standby, then mark db standby flag
        isStandBy = (databaseRole != null && !databaseRole.trim().isEmpty() &&
                DBRole.PHYSICAL_STANDBY.toString().equalsIgnoreCase(databaseRole));

        if (isUpgrade && isStandBy) {
            setParameter(InternalParameter.IS_DB_STANDBY.toString(), "TRUE");
        }
        Trace.out("Database role: " + databaseRole);
        m_dbRoleMap.put(dbName, databaseRole);
        return databaseRole;
    }

    /**
     * For a given database return its local instance name.
     * @param dbName database name
     * @param uInfo remote user info to node
     * @param dbVer version of database
     * @param srcHome database home path
     * @param node node name (local/remote) of which instance name
     * @param srcUser clientId
     * @param isStandAloneNode node belongs to cluster or standalone
     * @return SID for given database name on a given node
     * @exception OperationException thrown when invalid info provided
     */
    protected String getSidByDbname(String dbName, RemoteUserInfo uInfo, Version dbVer, String srcHome,
                                    String node, String srcUser, boolean isStandAloneNode) throws OperationException {
        // If no configured instance matches the node, the database name itself is returned as the
        // SID.
        String sid = dbName;

        if (m_mode == GridHomeFactory.RHPMode.SIDB) {
            return dbName;
        }

        if (uInfo == null) {
            // Local case
            try {
                DatabaseFactory dbFactory = DatabaseFactory.getInstance();
                oracle.cluster.database.Database dbObj = dbFactory.getDatabase(dbName, dbVer);
                Trace.out("retrieving info about database %s ...", dbName);
                List<DatabaseInstance> configInsts = dbObj.configuredInstances();
                for (DatabaseInstance inst: configInsts) {
                    // Local matching requires the node name to be exactly equal to the instance's
                    // node name, including case and domain.
                    if (node.equals(inst.node().getName())) {
                        sid = inst.getUserAssignedName();
                        Trace.out("Found instance name: "+ sid);
                        break;
                    }
                }
            } catch (SoftwareModuleException | NotExistsException | NodeException e) {
                Trace.out("%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
                throw new OperationException(e);
            }
        } else {
            // Remote case
            try {
                if (!isStandAloneNode) {
                    OracleDBHomeImpl dbHomeImpl = new OracleDBHomeImpl(m_plsnr, m_containerType);
                    Map<String, String> dbInsts = dbHomeImpl.getConfiguredInstances(srcHome, dbName, srcUser, node, uInfo);
                    Trace.out("Instances of database %s are: %s", new Object[]{dbName, dbInsts.toString()});

                    // The domain is stripped before matching. For example, "node1.dom" becomes
                    // "node1", which is then compared case-insensitively with each instance's
                    // node. The stripped name is used only inside this method.
                    if (node.indexOf('.') != -1) {
                        Trace.out("Removing domain to find the instance");
                        node = node.substring(0, node.indexOf('.'));
                    }
                    for (String instName: dbInsts.keySet()) {
                        String instNode = dbInsts.get(instName);
                        if (instNode.equalsIgnoreCase(node)) {
                            sid = instName;
                            Trace.out("Found instance name: "+ sid);
                            break;
                        }
                    }
                } else {
                    RHPHELPERUtil helper = new RHPHELPERUtil(srcHome, uInfo, srcUser, true, false, dbVer);
                    sid = helper.getSidByDbnameSIDB(node, dbName, srcHome);
                    // On a standalone node an empty SID means no instance was found, so this path
                    // fails instead of falling back to dbName.
                    if (sid.isEmpty()) {
                        throw new OperationException(m_msgBndl.getMessage("1872", true,
                            new Object[]{dbName, srcHome}));
                    }
                }
            } catch (InvalidArgsException | CmdToolUtilException | SoftwareHomeException e) {
                Trace.out("%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
                throw new OperationException(e);
            }
        }

        return sid;
    }

    /**
     * Compare two version and return if first is previous than the second.
     * @param fvsn1 first version
     * @param fvsn2 second version
     * @return true is fvsn1 is previous
     */
    public static boolean isVersionPriorTo(Version fvsn1, Version fvsn2) {

        // Version parts are parsed as integers, so a non-numeric part throws
        // NumberFormatException. Equal versions return false. For example, 19.3 against 19.5
        // returns true on the quarter.
        Trace.out("Checking if: " + fvsn1 + " is pre: " + fvsn2);
        if (Integer.parseInt(fvsn1.getMajorVersion()) > Integer.parseInt(fvsn2.getMajorVersion())) {
            Trace.out("returning false for major version check");
            return false;
        } else if (Integer.parseInt(fvsn1.getMajorVersion()) < Integer.parseInt(fvsn2.getMajorVersion())) {
            Trace.out("returning true for major version check");
            return true;
        }
        /*
         * We end here with MajorVersion for both versions to be same
         */
        if ((Integer.parseInt(fvsn1.getYearVersion()) < Integer.parseInt(fvsn2.getYearVersion())) ||
            ((fvsn1.getYearVersion()).equals(fvsn2.getYearVersion()) &&
             (Integer.parseInt(fvsn1.getQuarterVersion()) <
              Integer.parseInt(fvsn2.getQuarterVersion())))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Check whether the given node belongs to an ADBD environment.
     * @param uInfo remote user info to node
     * @param node node name
     * @return true if the cprops file on the node has ATP enabled
     */
    public static boolean isADBDTarget(RemoteUserInfo uInfo, String node) throws OperationException {
        try {
            Utils.assertInputNotNull(uInfo, "BaseOperationImpl-isADBDTarget-uInfo");
            Utils.assertInputNotNull(node, "BaseOperationImpl-isADBDTarget-node");
            RemoteFactory rFact = RemoteFactory.getInstance();
            Trace.out("checking the existence of the ATP file in node:" + node);
            // A missing file, or a file with no lines, means the node is not ADBD.
            if (rFact.isFileExists("/var/opt/oracle/cprops/cprops.ini", node, uInfo)) {
                Trace.out("ATP file exists, now reading its contents");
                String[] contents = rFact.getFileContents("/var/opt/oracle/cprops/cprops.ini", node, uInfo);
                if (contents != null && contents.length > 0) {
                    for (String line : contents) {
                        Trace.out("Line is:" + line);
                        // A match is any line that contains "atp_enabled=true" in any letter case,
                        // anywhere in the line.
                        if (line.toLowerCase().contains("atp_enabled=True".toLowerCase())) {
                            Trace.out("The node:" + node + " belongs to an ADBD env");
                            return true;
                        }
                    }
                }
            }
            Trace.out("The node:" + node + " does not belong to an ADBD env");
            return false;
        } catch (InvalidArgsException | ExecException | CompositeOperationException e) {
            Trace.out("The attempt to check if the env is ADBD failed due to %s : %s",
                new Object[]{e.getClass().getName(), e.getMessage()});
            throw new OperationException(e);
        }
    }

    /**
     * Compare two full versions and return true if the first one is prior to the second.
     * @param fvsn1 first version
     * @param fvsn2 second version
     * @return true if fvsn1 is prior to fvsn2
     */
    public static boolean isPre(FullVersion fvsn1, FullVersion fvsn2) throws OperationException {
        try {
            Utils.assertInputNotNull(fvsn1, "BaseOperationImpl-isPre-fvsn1");
            Utils.assertInputNotNull(fvsn2, "BaseOperationImpl-isPre-fvsn2");
            
            Trace.out("Checking if: " + fvsn1 + " is pre: " + fvsn2);
            if (fvsn1.getVSNMAJ() > fvsn2.getVSNMAJ()) {
                Trace.out("returning false for major version check");
                return false;
            }
            if (fvsn1.getVSNMAJ() < fvsn2.getVSNMAJ()) {
                Trace.out("returning true for major version check");
                return true;
            }

            // Majors are equal from here on, so only fvsn1's major is needed to decide whether
            // quarters count.
            if (fvsn1.getVSNYear() < fvsn2.getVSNYear()) {
                return true;
            }
            if (fvsn1.getVSNYear() > fvsn2.getVSNYear()) {
                return false;
            }

            // The quarter is compared only for versions after 23, or 23 with year 26 or later.
            boolean quarterComparable = (fvsn1.getVSNMAJ() > 23) || ( (fvsn1.getVSNMAJ() == 23) && (fvsn1.getVSNYear() >= 26) );

            return quarterComparable && fvsn1.getVSNQuarter() < fvsn2.getVSNQuarter();
        } catch (InvalidArgsException e) {
            Trace.out("The attempt to compare full versions failed due to %s : %s",
                new Object[]{e.getClass().getName(), e.getMessage()});
            throw new OperationException(e);
        }
    }

    /**
     * This holds per-client state: an info map that stays null until set, a set of command UIDs,
     * and an auth flag.
     */
    class ClientInfoMap {
        HashMap<String, String> m_ghcInfoMap = null;
        Set<String> m_cmdUIDList = null;
        boolean m_isRhpcAuth = false;

        public ClientInfoMap() {
            // The UID set is a concurrent key set, so adds and removes may come from several
            // threads without external locking.
            m_cmdUIDList = ConcurrentHashMap.newKeySet();
        }

        public HashMap<String, String> getGhcInfoMap() {
            return m_ghcInfoMap;
        }

        public boolean isCdmUIDListEmpty() {
            // A null set counts as empty, although the constructor always creates one.
            return ((m_cmdUIDList == null) || (m_cmdUIDList.isEmpty()));
        }

        public boolean containsUID(String uid) {
            return (m_cmdUIDList.contains(uid));
        }

        public void addCdmUID(String uid) {
            m_cmdUIDList.add(uid);
        }

        public void removeCdmUID(String uid) {
            m_cmdUIDList.remove(uid);
            Trace.out("m_cmdUIDList " + m_cmdUIDList);
        }

        public void setGhcInfoMap(HashMap<String, String> ghcInfoMap) {
            this.m_ghcInfoMap = ghcInfoMap;
        }

        public boolean getIsRhpcAuth() {
            return m_isRhpcAuth;
        }

        public void setIsRhpcAuth(boolean isRhpcAuth) {
            this.m_isRhpcAuth = isRhpcAuth;
        }
    }

}
