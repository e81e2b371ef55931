/*
 * Runs a discovery shell script on one remote node for a named database and keeps the key/value
 * results it reports. The constructor checks its arguments, stores them, and then calls execute,
 * so a newly built object already holds its results or has thrown. execute places the script on
 * the node by sftp or an authentication plugin, unless a setup directory is given. It may run a
 * basic pass to learn the database owner, then runs the detailed pass as that owner and parses the
 * instance list into a map. Afterwards it removes any script it copied and fetches the trace log
 * back to the local host. Callers read the results through getValue and getDbInstancesMap.
 */
package oracle.gridhome.impl.operation;

import java.io.File;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.gridhome.client.GridHomeActionException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.install.ConfigurationSetup;
import oracle.cluster.remote.ExecCommandNoUserEq;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteArgs;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.remote.RhpAuthCommandFactory;
import oracle.cluster.remote.RhpAuthPluginException;
import oracle.cluster.remote.SecureFileTransfer;
import oracle.cluster.remote.SecureFileTransferException;
import oracle.cluster.util.CompositeOperationException;
import oracle.gridhome.resources.PrGzMsgID;
import oracle.ops.mgmt.command.CommandResult;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

public class OraDiscover
{
  // MessageBundle.
  private MessageBundle m_msgBndlPrGz; 

  // MessageBundle to be used to show error-message related.
  protected MessageBundle m_msgBndl; 

  /**
   * Base directory on the remote node for both the copied script and the trace log; each path
   * appends File.separator after it.
   */
  public static String DEFAULT_TMP = "/tmp/";
  public static final String ORADISCOVER_SH = "oradiscover.sh";
  /**
   * Passed as the timeout to runCmd for every remote command, including the cleanup removal.
   */
  public static final int DEFAULT_TIMEOUT = 900; // 15 mins
  /**
   * Shared by all instances; supplies the random suffixes for the script and log names, so runs
   * against the same node are unlikely to overwrite each other's files.
   */
  private static final SecureRandom s_random = new SecureRandom();
  /**
   * Remote path of this instance's script copy, with a suffix from 0 to 999998. It is used only
   * when no setup directory was supplied.
   */
  private String ORADISCOVER_RUN_SH = DEFAULT_TMP + File.separator   
                                      + "oradiscover_"  
                                      + s_random.nextInt(999999) + ".sh";
  public static final String ADMIN_DIR = "/rhp/zdm/";
  /**
   * These names are keys in the map the script returns and can be passed to getValue; this class
   * reads only DB_USER and DB_INSTANCE_NAMES itself.
   */
  public static final String GRID_HOME     = "GRID_HOME";
  public static final String GRID_USER     = "GRID_USER";
  public static final String GRID_VERSION  = "GRID_VERSION";
  public static final String CLUSTER_NAME  = "CLUSTER_NAME";
  public static final String CLUSTER_NODES = "CLUSTER_NODES";
  public static final String SCAN_NAME     = "SCAN_NAME";
  public static final String SCAN_PORT     = "SCAN_PORT";
  public static final String TIMEZONE      = "TIMEZONE";
  public static final String ORACLE_HOME   = "ORACLE_HOME";
  public static final String DB_TYPE       = "DB_TYPE";
  public static final String DB_USER       = "DB_USER";
  public static final String DB_VERSION    = "DB_VERSION";
  public static final String DB_NODES      = "DB_NODES";
  public static final String DB_DOMAIN     = "DB_DOMAIN";
  /**
   * Its value is parsed in execute as comma-separated "instance:host" pairs.
   */
  public static final String DB_INSTANCE_NAMES     = "DB_INSTANCES";
  public static final String DB_SERVICES           = "DB_SERVICES";
  public static final String DB_PATCHES            = "DB_PATCHES";
  public static final String DB_DATA               = "DB_DATA_PATH";
  public static final String DB_DATA_ACFS          = "DB_DATA_ACFSMOUNT";
  public static final String DB_DATA_SNAP          = "DB_DATA_SNAP";
  public static final String DB_DATA_DG            = "DB_DATA_DG";
  public static final String DB_RECOVERY           = "DB_RECOVERY_PATH";
  public static final String DB_RECOVERY_ACFS      = "DB_RECOVERY_ACFSMOUNT";
  public static final String DB_RECOVERY_DG        = "DB_RECOVERY_DG";
  public static final String DB_REDO               = "DB_REDO_PATH";
  public static final String DB_REDO_ACFS          = "DB_REDO_ACFSMOUNT";
  public static final String DB_REDO_DG            = "DB_REDO_DG";
  
  /**
   * Results of discovery, replaced as a whole by the result of the last pass that runs.
   */
  private Map<String, String> m_oraInfo = new HashMap<String, String>();
  /**
   * Maps an instance name to the host string reported with it; it is filled only from
   * DB_INSTANCE_NAMES.
   */
  private Map<String, String> m_instMap = new HashMap<String, String>();
  private RemoteUserInfo      m_uInfo;
  private String              m_localHome = null;
  private String              m_dbOwner = null;
  private String              m_setupDir = null;
  /**
   * Set only after a copy succeeds; it decides whether execute deletes the script afterwards, so a
   * script in a supplied setup directory is never removed.
   */
  private boolean             m_isBinCopied = false;
  private String              m_node = null;

  // DB database name
  private String              m_dbname = null;
  /**
   * Keeps "UNDEF" when the constructor gets a null or empty job id or unique id; both values are
   * passed to the script as environment variables.
   */
  private String              m_jobID = "UNDEF";
  private String              m_UID = "UNDEF";

  // action type for discover
  private ActionType          m_action = null;

  // caller will be used for message logging
  private String              m_caller = null;
  private String              m_databaseHome = null;

  // Constructor
  OraDiscover(String jobid,
              String uid,
              String targetNode, 
              String dbname,
              RemoteUserInfo uInfo, 
              String localHome)
    throws OperationException
  { 
    this(jobid, uid, targetNode, dbname, uInfo, localHome, null, null);
  } 

  // Constructor
  OraDiscover(String jobid,
              String uid,
              String targetNode, 
              String dbname,
              RemoteUserInfo uInfo, 
              String localHome,
              String asUser, ActionType type)
    throws OperationException
  { 
    this(jobid, uid, targetNode, dbname, uInfo, localHome, asUser, type, null);
  } 
  // Constructor
  OraDiscover(String jobid,
              String uid,
              String targetNode, 
              String dbname,
              RemoteUserInfo uInfo, 
              String localHome,
              String asUser, ActionType type, String setupDir)
    throws OperationException
  { 
    this(jobid, uid, targetNode, dbname, uInfo, localHome, asUser, type, setupDir, null);
  } 

  // Constructor
  OraDiscover(String jobid,
              String uid,
              String targetNode, 
              String dbname,
              RemoteUserInfo uInfo, 
              String localHome, 
              String asUser, ActionType type, String setupDir, String oraHome)
    throws OperationException
  {
    // The bundles are loaded before validation because every rejection message comes from
    // m_msgBndl.
    m_msgBndlPrGz = MessageBundle.getMessageBundle(PrGzMsgID.facility);
    m_msgBndl = MessageBundle.getMessageBundle("PrGo");
    // Check for null of parameters
    if ((targetNode == null) || targetNode.trim().isEmpty())
      throw new OperationException(m_msgBndl.getMessage("1069", true, 
                                   new Object[] {"OraDiscover-targetNode"}));
    if ((localHome == null) || localHome.trim().isEmpty())
      throw new OperationException(m_msgBndl.getMessage("1069", true, 
                                   new Object[] {"OraDiscover-localHome"}));
    if ((dbname == null) || dbname.trim().isEmpty())
      throw new OperationException(m_msgBndl.getMessage("1069", true, 
                                   new Object[] {"OraDiscover-dbname"}));
    if (uInfo == null)  
      throw new OperationException(m_msgBndl.getMessage("1069", true, 
                                   new Object[] {"OraDiscover-uInfo"}));

    // Can be NULL
    if ((uid != null) && !uid.isEmpty())
      m_UID = uid;

    if ((jobid != null) && !jobid.isEmpty())
      m_jobID = jobid;

    m_uInfo = uInfo;
    m_localHome = localHome;
    m_node = targetNode;
    m_dbname = dbname;
    m_uInfo = uInfo;
    // A null type means a full detailed discovery, run with the "-all" flag.
    m_action = (type == null)? ActionType.ALL : type;
    m_dbOwner = asUser;
    m_setupDir = setupDir;
    m_databaseHome = oraHome;

    // Element 0 is getStackTrace and element 1 is this constructor, so element 2 is its caller;
    // when the object is built through a shorter constructor, that caller is another constructor,
    // named <init>. The name is used only in trace tags.
    m_caller = Thread.currentThread().getStackTrace()[2].getMethodName();

    // Discovery runs inside construction, so any remote or parsing failure surfaces as an
    // OperationException from new.
    execute();
  }

  /**
   * <p>
   * Execute oradiscover on remote cluster node
   * </p>
   * @throws OperationException
   */
  private void execute() throws OperationException
  {
    String asUser = null;
    // Cleared only when BASIC was requested, because the basic pass then already holds the whole
    // answer.
    boolean isDiscoverDetailedInfo = true;

    // Log file using job-id and random number
    String temp = DEFAULT_TMP;
    // A supplied setup directory is expected to contain the script under its plain name; otherwise
    // the randomly named copy is run.
    String cmd = ORADISCOVER_RUN_SH;
    if (m_setupDir != null)
      cmd = m_setupDir + File.separator + ORADISCOVER_SH;

    final String pfx = "oradiscover_";
    // For job id "J1" and random value 42 this gives "oradiscover_J1_42.trc". The script writes
    // there through LOG_FILE, and the finally block copies it under the same name.
    String logFileName = pfx + m_jobID + "_"  
                         + s_random.nextInt(999999) + ".trc";
    String log = temp + File.separator + logFileName;
    String[] outPut = null;
    // The first pass always uses "-basic", whatever action was requested, because it only needs to
    // find the owner.
    String[] cmdArgs = new String[]{"-basic", "-dbname", m_dbname};

    // Set environment for the command
    String envStr1 = "LOG_FILE=" + log;
    String envStr2 = "JOB_ID=" + m_jobID;
    String envStr3 = "UNIQUE_ID=" + m_UID;
    String[] env = new String[] {envStr1, envStr2, envStr3};

    Map<String, CommandResult> resultMap = null;
    try
    {
      Trace.out("Setting up OraDiscover binary...");
      copyOraDiscover(m_node);

      // Was BASIC specified
      boolean isBasic = ActionType.BASIC.toString().equals(m_action.toString());

      // If user specified end-user, use it 
      if ((m_dbOwner != null) && !isBasic)
      {
        Trace.out("User specified : " + m_dbOwner);
        asUser = m_dbOwner;
      }
      else
      {
        Trace.out("Identifying dbwoner...");
        // Get the dbowner
        resultMap = execRemoteCmd(m_uInfo, m_node, cmd, cmdArgs, env, asUser);
        outPut = resultMap.get(m_node).getOutputString();   

        // remove newline
        String resultStr = outPut[0].replaceAll("\\R+", "");
        GridHomeActionResult result = new GridHomeActionResult(resultStr);

        Map<String, String> dbInfo = null;
        if (!result.isSuccess()) 
        {
         // The script's exception text is traced line by line before the failure is turned into an
         // OperationException.
         processException(result.getExceptionMessage());
         Trace.out(15, "[DISCOVERY][FAIL][" + m_caller + "]" +
                   " failed to discover " + m_dbname +  "user in node " + m_node +
                   " Details : " + result.getAllOutputs());
         throw new OperationException
                     (MessageBundle.getMessage(PrGzMsgID.ZDM_DISCOVER_FAILED, true, 
                      new Object[] {m_dbname, m_node,  result.getAllOutputs()} ));
        }
          
        dbInfo = result.getReturnValues();
        // The owner reported by the basic pass becomes the user for the detailed pass; if it is
        // absent, that pass also runs as the connecting user.
        asUser = dbInfo.get(OraDiscover.DB_USER);

        // If only role is discover need only home-info
        // Clean-up and return
        if (isBasic)
        {
          // Under BASIC the basic pass result is kept as the final result, and the second remote
          // run is skipped.
          m_oraInfo = dbInfo;
          Trace.out("Obtained Home info, will clean and return...");
          isDiscoverDetailedInfo = false;
        }
      }

      if (isDiscoverDetailedInfo)
      {
        //Update cmdArgs with databaseHome for remote execution

        cmdArgs = m_databaseHome == null ?
                        new String[] {m_action.getArg(),"-dbname", m_dbname}
                : new String[]{m_action.getArg(), "-dbname", m_dbname, "-dbhome", m_databaseHome};
        Trace.out("Executing as user ..." + asUser + "to discover detailed DB info...");
        resultMap = execRemoteCmd(m_uInfo, m_node, cmd, cmdArgs, env, asUser);
        outPut = resultMap.get(m_node).getOutputString();   

        // remove newline
        String resultStr = outPut[0].replaceAll("\\R+", "");
        GridHomeActionResult result = new GridHomeActionResult(resultStr);

        if (!result.isSuccess())
        {
         processException(result.getExceptionMessage());
         Trace.out(15, "[DISCOVERY][FAIL][" + m_caller + "]" +
                   "failed to discover " + m_dbname +  
                   " in node " + m_node +  
                   " Details : " + result.getAllOutputs());

         throw new OperationException
                     (MessageBundle.getMessage(PrGzMsgID.ZDM_DISCOVER_FAILED, true, 
                      new Object[] {m_dbname, m_node,  result.getAllOutputs()} ));
        }
          
        m_oraInfo = result.getReturnValues();
      }

      // Prepare instance->node map for local use
      String instances = m_oraInfo.get(OraDiscover.DB_INSTANCE_NAMES);
      // For "db1:nodea.dom,db2:nodeb" the map gets db1→nodea.dom and db2→nodeb. An entry that does
      // not split into exactly two parts on ":" is skipped.
      if ((instances != null) && !instances.isEmpty())
      {
        final List<String> instList = Arrays.asList(instances.split(","));
        for (final String insts : instList)
        {
          String[] instArr = insts.split(":");
          if (instArr.length == 2) 
          {
            String nodename = instArr[1].split("\\.")[0];
            Trace.out("Node %s , inst %s", new Object[] {instArr[1], instArr[0]});
            m_instMap.put(instArr[0], instArr[1]);
          }
        }
      }
    } 
    catch (GridHomeActionException e)
    {
      Trace.out(15, 
                "[DISCOVERY][FAIL][" + m_caller + "]" +
                "failed to discover " + m_dbname +  
                " in node " + m_node +  
                " details : " + e.getClass().getName() + e.getMessage());
      throw new OperationException(e);
    }
    finally
    {
      // cleanup binary if required
      if (m_isBinCopied)
      {
        cmdArgs = new String[]{};
        env = new String[]{};
        String rmcmd = "/bin/rm -f " + cmd;
        try
        {
          // A failed removal is only traced, so it cannot replace the exception that is already
          // leaving the try block.
          execRemoteCmd(m_uInfo, m_node, rmcmd, cmdArgs, env, null);
        }
        catch(OperationException e)
        {
          Trace.out("Clean-up failed " + e.getMessage());
        }
      }

      // copy the log onto the server
      try
      {
        // The log is fetched even after a failure. It lands in the directory named by the system
        // property fpp.base.
        final RemoteFactory remoteFactory = RemoteFactory.getInstance();
        final String srcFile = log;
        final String tgtFile = System.getProperty("fpp.base") 
                               + File.separator + logFileName;
        Trace.out("copying file %s from node %s to %s ...",
                  new Object[] {srcFile, m_node, tgtFile});
        remoteFactory.copyFromNode(srcFile, m_node, tgtFile, m_uInfo, 644);
      } 
      catch (ExecException | InvalidArgsException e) 
      {
        // A failed log copy is traced and ignored, so it neither fails a successful discovery nor
        // hides an earlier exception.
        Trace.out("Ignoring..failure to copy log with exception : %s. Details : %s",
                  new Object[] {e.getClass().getName(), e.getMessage()});
      }
    }
  }

  /**
   * <p>
   * Copy the oradiscover.sh to the node
   * </p>
   * @throws OperationException
   */
  private void copyOraDiscover(String node) throws OperationException
  {
    // If setup dir is already copied to node then return
    if (m_setupDir != null)
    {
      Trace.out("Discover binary already setup in " + m_setupDir);
      return;
    }

    SecureFileTransfer sftp = null;
    try
    {
      // Source script on the local host, under the local home.
      String oraDiscoverSH = m_localHome + "/rhp/zdm/" + ORADISCOVER_SH;
      Trace.out("Performing remote copy ...");
      RemoteFactory rf = RemoteFactory.getInstance(); 
      ExecCommandNoUserEq mHelper  = rf.getExecCommandNoUserEq(new RemoteArgs(m_uInfo));

      // Only for non-plugin mode, we have sftp support
      if (m_uInfo.getMode() != ConfigurationSetup.ConfigMethod.PLUGIN)
        sftp = rf.getSecureFileTransfer(node, m_uInfo);

      if (m_uInfo.getMode() != ConfigurationSetup.ConfigMethod.PLUGIN)
      {
        Trace.out("Copying %s to %s on node %s", 
                  new Object[] {oraDiscoverSH, ORADISCOVER_RUN_SH, node});
        // The mode 0755 is octal (rwxr-xr-x) so the copy can be run as a command, including by a
        // different owner user.
        sftp.put(oraDiscoverSH, ORADISCOVER_RUN_SH);
        sftp.chmod(0755, ORADISCOVER_RUN_SH);
      }
      else
      {
        //If plugin mode use file copy by plugin
        String pluginName = m_uInfo.getPluginName();
        String[] nodeList = new String[] {node};

        HashMap<String,String> pluginArgs = m_uInfo.getPluginArgs();
        Trace.out("Copying %s to %s on node %s using plugin %s", 
                  new Object[] {oraDiscoverSH, ORADISCOVER_RUN_SH, node, pluginName});
        RhpAuthCommandFactory rhpCmd=new RhpAuthCommandFactory();
        // In plugin mode the same source and target paths are handed to the named plugin with the
        // user's plugin arguments.
        rhpCmd.copyFileToNodes(pluginName,nodeList,pluginArgs, 
                               oraDiscoverSH,ORADISCOVER_RUN_SH);
      }
      Trace.out("oradiscover copied");
      // Set only after every copy step has returned without throwing.
      m_isBinCopied = true;
    } 
    catch (CompositeOperationException | InvalidArgsException e)
    {
      Trace.out(15, "[DISCOVERY][FAIL][" + m_caller + "]" +
                "failed to discover " + m_dbname +  
                " in node " + m_node +  
                " details : " + e.getClass().getName() + e.getMessage());
      Trace.out(15, "failed to copy files due to %s : %s", 
                new Object[] {e.getClass().getName(), e.getMessage()});
      throw new OperationException(e);
    }
    catch (SecureFileTransferException | ExecException | RhpAuthPluginException e)
    {
      Trace.out(15, "[SSH_CONNECT][FAIL][" + m_caller + "]" +
                "failed to discover " + m_dbname +  
                " in node " + m_node +  
                " details : " + e.getClass().getName() + e.getMessage());
      Trace.out(15, "SecureFileTransferException: " + e);
      throw new OperationException(e);
    } 
    finally 
    {
      // cleanup
      Trace.out("Clean up sftp");
      // The session is closed whether the copy succeeded or not; the null check covers plugin mode
      // and failures before the session opened.
      if (sftp != null && sftp.isConnected()) 
        sftp.disconnect();
    }
  }

  // Used to get the instance name to node map of discover
  public Map<String, String> getDbInstancesMap()
  {
    // Returns the internal map itself, which is empty when no instances were reported.
    return m_instMap;
  }

  // Used to get values of discover
  // Key can be one of the ORACLE constants
  public String getValue(String key)
  {
    // A missing key, a null value and a blank value all yield null, and any other value is
    // trimmed, so " x " becomes "x".
    if (key == null) return null;

    String value = (String) m_oraInfo.get(key);
    Trace.out("Value obtained for key : %s = :%s:", new Object[] {key, value});

    // If an empty string is returned return null
    if (value == null) return null;
    if (value.trim().isEmpty()) return null;

    return value.trim();
  }

  /**
   * <p>
   * Process exception message in discovery
   * </p>
   * @param message
   */
  private void processException(final String message)
  {
    // Splits on LF or CRLF so that each line of a multi-line error is its own trace entry.
    if (message != null)
    { 
      final String[] lines = message.split("\\r?\\n");
      for (final String line : lines)
        Trace.out(line);
    }
  }

  /**
   * <p>
   * Execute remote command on the node
   * </p>
   * @param uInfo 
   * @param remoteNode 
   * @param cmd 
   * @param cmdArgs 
   * @param envs 
   * @param asUser 
   * @return resultMap
   * @throws OperationException
   */

  private Map<String, CommandResult> execRemoteCmd(RemoteUserInfo uInfo, 
                                                   String remoteNode, 
                                                   String cmd,
                                                   String[] cmdArgs, 
                                                   String[] envs, 
                                                   String asUser)
    throws OperationException
  {
    int timeout = DEFAULT_TIMEOUT;
    String[] nodeList =  new String[] {remoteNode};
    Trace.out("Before executing remote command: " +
              cmd + " for arguments " + Arrays.asList(cmdArgs) +
              " on remote node " + remoteNode);

    try
    {
      RemoteFactory rFact = RemoteFactory.getInstance();
      ExecCommandNoUserEq execcmd = null;
      // Without a user the command runs under the connection's own credentials; with one, the
      // factory is asked for a command that runs as that user.
      if (asUser == null)
      {
        RemoteArgs remArgs = new RemoteArgs(uInfo);
        execcmd = rFact.getExecCommandNoUserEq(remArgs);
      }
      else
      {
        execcmd = rFact.getExecCommandNoUserEq(uInfo, asUser);
      }
      // The result map is keyed by node name, so callers look up the same remoteNode they passed
      // in.
      Map<String, CommandResult> resultMap = 
                              execcmd.runCmd(cmd, cmdArgs, envs, nodeList, timeout);
      
      return resultMap;
    }
    catch (CompositeOperationException | ExecException | InvalidArgsException  e)
    {
      Trace.out(15, "failed   %s : %s", 
                new Object[] {e.getClass().getName(), e.getMessage()});
      throw new OperationException(e);
    } 
  }

  /**
   * Each constant pairs a mode name, returned by toString and used for comparisons, with the flag
   * passed to the script for the detailed pass.
   */
  public enum ActionType
  {
    ALL("ALL", "-all"),
    BASIC("BASIC", "-basic"), 
    SQLPARAMS("SQLPARAMS", "-sqlparams"),
    OJVMPARAMS("OJVMPARAMS", "-ojvmparams");

    private String m_mode;
    private String m_arg;

    ActionType(String mode, String arg)
    {
      m_mode = mode;
      m_arg = arg;
    }

    public String toString()
    {
      return m_mode;
    }

    public String getArg()
    {
      return m_arg;
    }
  }
}
