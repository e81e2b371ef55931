package oracle.gridhome.impl.operation;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import oracle.cluster.adminhelper.AdminHelperException;
import oracle.cluster.adminhelper.AdminResult;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.RHPHELPERUtil;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.deployment.ClusterwareInfo;
import oracle.cluster.gridhome.GridHomeServer;
import oracle.cluster.gridhome.GridHomeServerException;
import oracle.cluster.gridhome.RHPDeployOptions;
import oracle.cluster.gridhome.client.GridHomeActionException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.install.InstallException;
import oracle.cluster.priv.ChannelFactory;
import oracle.cluster.remote.ExecCommandNoUserEq;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.common.GHConstants;
import oracle.gridhome.impl.common.RhphelperAdminUtil;
import oracle.gridhome.impl.common.SuperUserCmd;
import oracle.gridhome.operation.BaseOperation;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.Image;
import oracle.gridhome.repository.ImageException;
import oracle.gridhome.repository.ImageFactory;
import oracle.gridhome.repository.Repository;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.WorkingCopy;
import oracle.gridhome.repository.WorkingCopyException;
import oracle.gridhome.repository.WorkingCopyFactory;
import oracle.gridhome.resources.PrGhMsgID;
import oracle.ops.mgmt.cluster.Cluster;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.command.CommandResult;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nativesystem.NativeResult;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

public class BaseOperationImpl implements BaseOperation
{
  protected Repository        m_repository;        // Reference to repository.
  
  protected MessageBundle     m_msgBndl;           /** This is Message Bundle for Logging */
  
  protected GridHomeServer    m_ghs;               // Reference to GHS
  
  protected boolean           m_isNOGIModeEnabled = false; // Set to true if no GI is available.
  
  protected RHPDeployOptions  m_rhpDeployOptions = null; // RHP Deploy options.
  
  private static Level s_authLogLevel = null;

  /**
   *  sshRetryTimeout value as provided in the rhp pref file.
   */
  private String m_sshRetryTimeout = null;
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
      // example, DBUA_ARGS=-a with DBUA_ARGS_19=-b and version "19" gives "-a -b".
      case "DBUA_ARGS" :
        ret = allPrefs.get(prefId);
        Trace.out("Obtained generic preferences : " + ret);
        Trace.out("Processing DBUA ARGs for version " +version);
        if (version != null && !version.isEmpty()) {
          String versPrefs = allPrefs.get(prefId+UNDERSCORE +version);
          if ( versPrefs != null) {
            Trace.out("Version Prefs obtained " + versPrefs);
            ret =  ret + " " + versPrefs;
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
   * Joins a preference id and a version into a version-specific key, such as DBUA_ARGS_19.
   */
  protected static final String UNDERSCORE = String.valueOf('_');
  private String m_dynOpsDestPath = null;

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
 
}
