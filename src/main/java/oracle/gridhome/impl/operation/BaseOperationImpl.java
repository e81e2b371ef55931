package oracle.gridhome.impl.operation;
import java.io.File;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Level;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ProgressListener;
import oracle.cluster.common.ProgressListenerException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.gridhome.GridHomeClient;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.gridhome.GridHomeServer;
import oracle.cluster.gridhome.GridHomeServerException;
import oracle.cluster.gridhome.RHPDeployOptions;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.gridhome.client.InvalidActionArgumentException;
import oracle.cluster.impl.common.ProgressListenerImpl;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.remote.ExecCommandNoUserEq;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteArgs;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.resources.PrCfMsgID;
import oracle.cluster.resources.PrGtMsgID;
import oracle.cluster.util.CompositeOperationException;
import oracle.gridhome.common.GHCommonUtils;
import oracle.gridhome.container.GHMBeanCommon;
import oracle.gridhome.impl.workflow.zdm.LogicalZdmWorkflowData;
import oracle.gridhome.operation.BaseOperation;
import oracle.gridhome.repository.Repository;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.command.CommandResult;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;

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

}
