/*
 * Runs a set of cluster and database helper actions that a caller picks by name. dynamicOps looks
 * up a public method that takes one List<String> and invokes it, so each action reads positional
 * string arguments and returns a string built by GridHomeActionResult. The actions gather cluster,
 * ASM, ACFS, database and home details, move files across nodes, and run shell, sqlplus, perl and
 * JDBC work, while privileged steps go to SuperUserCmd under the GH_SRVMHELPER, GH_ExecRootScript
 * or GH_Chowner keys. Output from a remote helper comes back wrapped in HLP_* tags, which
 * getValue, getOutput, getErrorMessage, getVRESValue and getERESValue cut out. setupTracing reads
 * a trace UID and context from the trace file name, and executeRHPHelper builds child trace names
 * in that same underscore form.
 */
package oracle.gridhome.impl.operation.dynamicops;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import oracle.cluster.adminhelper.AdminHelperException;
import oracle.cluster.adminhelper.AdminResult;
import oracle.cluster.asm.ASM;
import oracle.cluster.asm.ASMException;
import oracle.cluster.asm.ASMFactory;
import oracle.cluster.asm.ASMInstance;
import oracle.cluster.asm.AsmBaseFileSystem;
import oracle.cluster.asm.AsmClusterFileSystem;
import oracle.cluster.asm.DiskGroup;
import oracle.cluster.asm.ProxyASM;
import oracle.cluster.cmdtools.ASMCMDUtil;
import oracle.cluster.cmdtools.CRSCTLUtil;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.common.ClusterType;
import oracle.cluster.common.CommonBaseException;
import oracle.cluster.common.CommonFactory;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.common.ProgressListener;
import oracle.cluster.common.ProgressListenerException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.crs.CRSException;
import oracle.cluster.database.DBInstancesSelection;
import oracle.cluster.database.Database;
import oracle.cluster.database.DatabaseException;
import oracle.cluster.database.DatabaseFactory;
import oracle.cluster.database.DatabaseInstance;
import oracle.cluster.database.DatabaseStopArgs;
import oracle.cluster.database.InstanceException;
import oracle.cluster.database.OracleGroupsEnum;
import oracle.cluster.database.Service;
import oracle.cluster.deployment.ClusterwareInfo;
import oracle.cluster.gridhome.GridHomeClient;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.credentials.CredentialsException;
import oracle.cluster.gridhome.credentials.CredentialsFactory;
import oracle.cluster.impl.crs.CRSResourceImpl;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.install.ConfigurationSetup;
import oracle.cluster.install.InstallException;
import oracle.cluster.install.UserInfo;
import oracle.cluster.remote.ExecCommand;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.IDInfo;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.resources.PrCtMsgID;
import oracle.cluster.scan.ScanException;
import oracle.cluster.scan.ScanFactory;
import oracle.cluster.server.Node;
import oracle.cluster.util.AlreadyStoppedException;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.CryptoAlg;
import oracle.cluster.util.CryptoUtil;
import oracle.cluster.util.CryptoUtilException;
import oracle.cluster.util.NotExistsException;
import oracle.cluster.verification.ClusterVerification;
import oracle.cluster.verification.VerificationException;
import oracle.gridhome.impl.common.FileAndDirectoryException;
import oracle.gridhome.impl.common.FileAndDirectoryUtil;
import oracle.gridhome.impl.common.SuperUserCmd;
import oracle.gridhome.impl.swhome.OracleDBHomeImpl;
import oracle.gridhome.impl.swhome.OracleDBHomeUpgradeImpl;
import oracle.gridhome.repository.BaseImageType;
import oracle.gridhome.resources.PrGhMsgID;
import oracle.gridhome.swhome.OracleDBHomeUpgrade;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.jdbc.driver.OracleConnection;
import oracle.ops.mgmt.cluster.Cluster;
import oracle.ops.mgmt.cluster.ClusterCmd;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.NoSuchNodeException;
import oracle.ops.mgmt.cluster.RemoteFileOperationException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.command.CommandResult;
import oracle.ops.mgmt.command.file.CopyCommand;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.has.ClusterUtil;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nativesystem.DeterminePlatform;
import oracle.ops.mgmt.nativesystem.NativeResult;
import oracle.ops.mgmt.nativesystem.NativeSystem;
import oracle.ops.mgmt.nativesystem.SystemFactory;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nodeapps.NodeException;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.engine.ResultSet;
import oracle.ops.verification.framework.global.GlobalExecution;
import oracle.ops.verification.framework.util.InvalidOUIInventoryDataException;
import oracle.ops.verification.framework.util.RootAutomationUtility;
import oracle.ops.verification.framework.util.RootUserCredentials;
import oracle.ops.verification.framework.util.VerificationUtil;

/**
 * Every public method here that takes a single List<String> and returns String can be reached by
 * name through dynamicOps, so adding, renaming or changing the signature of such a method changes
 * what callers can request.
 */
public class RHPHelper {
  /**
   * The message bundle used to build error text. Most failures here use message 1069 with a short
   * identifier string as its only argument, so the failing spot can be found from the message
   * alone.
   */
  protected MessageBundle m_msgBndl = null;

  /**
   * setGHCHTTPPort replaces the GHC resource's HTTP_PORT only when the trimmed value equals this
   * string exactly.
   */
  private static final String QOS_PORT = "8888";
  /**
   * The platform path separator. It is used to build every home and log path, and getDBInfo also
   * uses it to cut directory names out of SQL output.
   */
  private static final String FSEP = System.getProperty("file.separator");
  /**
   * executeRHPHelper joins the helper's result lines with this separator before it parses the
   * tags. The field is package-visible.
   */
  static final String LSEP = System.getProperty("line.separator");
  private static final String ROOT_USER = "root";
  private static final String RHPHELPER = "/srvm/admin/rhphelper";
  /**
   * executeRHPHelper appends this to a parent directory to form the helper executable path, e.g.
   * parent /stage gives /stage/crs/install/rhpdata/helper/rhphelper. execCmdRHPCAuth builds the
   * same path from a literal.
   */
  private static final String RHPHELPER_PARENTDIR = "/crs/install/rhpdata/helper/rhphelper";
  private static final String TMPDIR = File.separator + "tmp";
  /**
   * Separates the parent directory from the home in the helper's first argument. executeRHPHelper
   * writes parentDir, these four colons and then the home, and execCmdRHPCAuth splits on the same
   * four colons.
   */
  private static final String PARENTDIR_SEP = "::::";
  /**
   * Result codes that a helper reports inside the HLP_ERES tag. executeRHPHelper fails only on the
   * error value, so a warning result still counts as success.
   */
  public static final int HELPER_EXEC_PASS_VALUE = 0;         // command executed successfully
  public static final int HELPER_EXEC_ERROR_VALUE = 1;        // command failed to execute
  public static final int HELPER_EXEC_WARN_VALUE = 2;         // command execute but returned warning
  /**
   * executeRHPHelper treats this HLP_VRES value as failure. Any other VRES value, or a missing
   * tag, which the parser reports as -1, does not fail the call on its own.
   */
  public static final int HELPER_VRES_EXPN_VALUE = 3;

  /**
   * For database homes of at least this major version, getHomeImageType asks oraversion for a
   * composite full version.
   */
  public static final int MAJ_VER_23 = 23;
  /**
   * Tag pairs around sections of helper output. Each parser here takes the text between the first
   * start tag and the first end tag and trims it, so only the first section of each kind is ever
   * read.
   */
  public static final String HELPER_OUTPUT_TAG_START = "<HLP_OUT>";
  public static final String HELPER_OUTPUT_TAG_END   = "</HLP_OUT>";
  public static final String HELPER_ERROR_TAG_START = "<HLP_EMSG>";
  public static final String HELPER_ERROR_TAG_END   = "</HLP_EMSG>";
  public static final String HELPER_EXEC_ERROR_TAG_START = "<HLP_IEEMSG>";
  public static final String HELPER_EXEC_ERROR_TAG_END   = "</HLP_IEEMSG>";
  public static final String HELPER_WARN_TAG_START = "<HLP_WMSG>";
  public static final String HELPER_WARN_TAG_END   = "</HLP_WMSG>";
  public static final String HELPER_ERES_TAG_START = "<HLP_ERES>";
  public static final String HELPER_ERES_TAG_END = "</HLP_ERES>";
  public static final String HELPER_VRES_TAG_START = "<HLP_VRES>";
  public static final String HELPER_VRES_TAG_END = "</HLP_VRES>";

  /**
   * Keys of the key=value entries that getClusterInfo returns. Callers split each entry at its
   * first equals sign to read them.
   */
  public static final String CRS_HOME_KEY = "CRS_HOME";
  public static final String CRS_USER_KEY = "CRS_USER";
  public static final String IS_CRS_HOME_CONSISTENT_KEY = "IS_CRS_HOME_CONSISTENT";
  public static final String CRS_VERSION_KEY = "CRS_VERSION";
  public static final String CLUSTER_NAME_KEY = "CLUSTER_NAME";
  public static final String CLUSTER_NODES_KEY = "CLUSTER_NODES";
  public static final String DISKGROUPS_KEY = "DISKGROUPS";
  public static final String ACFS_MOUNTS_KEY = "ACFS_MOUNTS";
  public static final String SCAN_NAME_KEY = "SCAN_NAME";
  public static final String SCAN_PORT_KEY = "SCAN_PORT";
  public static final String ASM_INSTANCE_NAMES_KEY = "ASM_INSTANCES";
  public static final String ASM_NODES_KEY = "ASM_NODES";
  public static final String TIMEZONE_KEY = "TIMEZONE";

  /**
   * Keys of the key=value entries that getDBInfo and getStandbyDBInfo return. The DBDATA,
   * DBRECOVERY and DBREDO keys appear only when SQL could be run on a local instance owned by the
   * current user.
   */
  public static final String DB_HOME_KEY = "DB_HOME";
  public static final String DB_TYPE_KEY = "DB_TYPE";
  public static final String DB_OWNER_KEY = "DB_USER";
  public static final String DB_VERSION_KEY = "DB_VERSION";
  public static final String DB_PWFILE_KEY = "DB_PWFILE";
  public static final String DB_NODES_KEY = "DB_NODES";
  public static final String DB_DOMAIN_KEY = "DB_DOMAIN";
  public static final String DB_INSTANCE_NAMES_KEY = "DB_INSTANCES";
  public static final String DB_SERVICES_KEY = "DB_SERVICES";
  public static final String DB_SERVICES_ENABLED_KEY = "DB_SERVICES_ENABLED";
  public static final String DBDATA_KEY = "DBDATA_PATH";
  public static final String DBDATA_ACFS_KEY = "DBDATA_ACFSMOUNT";
  public static final String DBDATA_SNAP_KEY = "DBDATA_SNAP";
  public static final String DBDATA_DG_KEY = "DBDATA_DG";
  public static final String DBRECOVERY_KEY = "DBRECOVERY_PATH";
  public static final String DBRECOVERY_ACFS_KEY = "DBRECOVERY_ACFSMOUNT";
  public static final String DBRECOVERY_DG_KEY = "DBRECOVERY_DG";
  public static final String DBREDO_KEY = "DBREDO_PATH";
  public static final String DBREDO_ACFS_KEY = "DBREDO_ACFSMOUNT";
  public static final String DBREDO_DG_KEY = "DBREDO_DG";
  public static final String SQLPATCH_KEY = "SQLPATCH";
  public static final String STANDBYDB ="STANDBYDB";
  // Method Keywords
  public static final String GET_CLUSTER_INFO_METHOD = "getClusterInfo";
  /**
   * Method names that callers pass to dynamicOps or executeDynamicops. Each value must match a
   * public method name exactly, and GET_HOME_INFO_METHOD resolves to the same method as
   * GET_DB_INFO_METHOD.
   */
  public static final String GET_DB_INFO_METHOD = "getDBInfo";
  public static final String GET_DB_OWNER_METHOD = "getDBOwner";
  public static final String IS_ACFS_PATH_METHOD = "isPathOnACFS";
  public static final String IS_PATH_EXISTS_METHOD = "isPathExists";
  public static final String GET_ADVM_COMPAT_METHOD = "getADVMCompatibility";
  public static final String EXEC_DYN_OPS = "executeDynamicops";
  public static final String UPGRADE_DB_METHOD = "upgradeDatabase";
  public static final String GET_HOME_INFO_METHOD = "getDBInfo";
  public static final String COPY_TO_RHP_BASE_METHOD = "copyToRHPBase";
  public static final String DELETE_DIR_METHOD = "deleteDir";
  public static final String STOP_DBS_METHOD = "stopDatabases";
  public static final String CREATE_WALLETS_METHOD = "createWallets";
  public static final String SET_GHC_HTTP_PORT = "setGHCHTTPPort";
  public static final String SET_GHC_ENABLE_KEEPALIVE = "setGHCEnableKeepAlive";
  /**
   * Location of tnsnames.ora relative to a home. updateTnsnames4ZDU appends it to the home path,
   * so home /h gives /h/network/admin/tnsnames.ora on a slash-separated platform.
   */
  protected static final String TNSNAMES_FILE            = "tnsnames.ora";
  protected static final String TNSNAMES_FILE_DIR = FSEP + "network" + FSEP + "admin";
  protected static final String TNSNAMES_FILE_PATH = TNSNAMES_FILE_DIR + FSEP + TNSNAMES_FILE;

  
  /**
   * executeRHPHelper adds a trace context to the child trace file name only when the context
   * starts with this prefix.
   */
  public static final String JOB_ID_PREFIX = "jobid-";
  /**
   * Unzip binaries by platform. unzip uses the AIX path on AIX, the third path on SunOS, Solaris
   * and HP-UX, and the first path everywhere else.
   */
  public static final String UNZIP_LINUX = "/usr/bin/unzip";
  public static final String UNZIP_AIX = "/usr/local/bin/unzip";
  public static final String UNZIP_SOLARIS = "/bin/unzip";
  /**
   * An archive inside a home and an object file looked for in its member listing. fetchSRCHomeInfo
   * and isHomeSIDB treat a home whose archive lacks this object as single-instance.
   */
  public static final String LIB_KNLOPT_ARCHIVE    = "rdbms/lib/libknlopt.a";
  public static final String KCSM_FILE                = "kcsm.o";
  public static final String SRCHOME                 = "srcHome";
  
  /**
   * JDBC BEQ connect descriptor that execSqlJDBCBeqConnection fills with MessageFormat. {0} is the
   * oracle binary, {1} is the SID (used in ORACLE_SID and appended to the ARGV0 value), {2} is the
   * home, and {3} is an extra clause placed after the ADDRESS. Each doubled single quote is
   * MessageFormat escaping and comes out as one literal quote.
   */
  public static final String BEQ_CONN_STRING = "(DESCRIPTION=" +
      "(ADDRESS_LIST=" +
        "(ADDRESS=" +
          "(PROTOCOL=beq)" +
          "(PROGRAM={0})" +
          "(ARGV0=oracle{1})" +
          "(ENVS=''ORACLE_HOME={2},ORACLE_SID={1}'')" +
          "(ARGS=''(DESCRIPTION=(LOCAL=YES)(ADDRESS=(PROTOCOL=beq)))'')" +
        "){3}" +
      ")" +
    ")" ;
  
  public static final String STRING_SEPARATOR                = "##";
  /**
   * execSqlJDBCBeqConnection puts this clause into slot {3} of BEQ_CONN_STRING.
   */
  public static final String CONN_STRING_ENABLE_SETUSER    = "(ENABLE=SETUSER)";
  public static final String CONN_STRING_NTS_AUTH          = "(SECURITY=(AUTHENTICATION_SERVICES=NTS))";
  /**
   * getHomeImageType, through retrieveFullVersion, runs the home's bin/oraversion with this option
   * to get the composite version.
   */
  public static final String COMPOSITE_VERSION_OPT            = "-compositeVersion";
  public static final String FULLVERSION               = "fullVersion";
  
  public static final String ORAVERSION               = "oraversion";

  
  //wallet related constants 
  private static final String WALLET_CLASS_PATH = "oracle.security.pki.OracleWallet";
  /**
   * createWalletAndCreds loads these class names by reflection from the jar inside a database
   * home, so they are only resolved at run time from that home.
   */
  private static final String SECRET_STORE_CLASS_PATH = "oracle.security.pki.OracleSecretStore";

  /**
   * Only the PrGo message bundle is set, so every action can run on a newly built instance without
   * further setup.
   */
  public RHPHelper() {
    m_msgBndl = MessageBundle.getMessageBundle("PrGo");
  }

  /**
   * Turns on level-2 tracing to the file named by the srvm.rhphelper.tracefile system property. It
   * then reads a numeric UID, and optionally a context id, from the file name so the traces of one
   * run can be linked.
   */
  protected void setupTracing() {
    String traceFileName = System.getProperty("srvm.rhphelper.tracefile");
    Trace.traceEnabled(true);
    Trace.setTraceLevel(2);
    Trace.configure(false, false, true, true, traceFileName, true);
    
    // Get and process the UID for trace file if any.
    // Can later be used for correlating the traces.
    // The UID is the last '_' separated part of the trace file name,
    // optionally followed by a context id.
    if (traceFileName != null) {
      // Keeps the text from the last separator onward, so underscores in directory names are not
      // counted. The leading separator stays in the string.
      String fileName = traceFileName.substring(traceFileName.lastIndexOf(FSEP));
      final char chr = '_';
      // A name with at least three underscores carries a UID. For example,
      // /log/rhphelp_T_node1_42.trc has three underscores, and its UID is 42.
      if(fileName.chars().filter(ch-> ch==chr).count()>=3){
      
      String uid = null;
        try {
          // With exactly four underscores, the part before the extension is a context id. For
          // /log/rhphelp_T_node1_42_jobid-7.trc the context is jobid-7, and removing _jobid-7
          // leaves /log/rhphelp_T_node1_42.trc for the UID step. This is the shape of name that
          // executeRHPHelper builds when it adds a context.
          if(fileName.chars().filter(ch-> ch==chr).count()==4){
           String contextId = fileName.substring(fileName.lastIndexOf("_")+1, fileName.lastIndexOf("."));
           if(!contextId.isEmpty()){
               setTraceContext(contextId);
           }
           fileName = fileName.replace("_"+contextId+".", ".");

          }

          uid = fileName.substring(fileName.lastIndexOf("_")+1, fileName.lastIndexOf("."));
          // A UID that is not a number is only traced, and tracing stays on without a UID.
          Trace.setUID(Integer.parseInt(uid));
        } catch(NumberFormatException e) {
          Trace.out("Error while processing UID:" + uid);
        }
      }
    }

  } 
  /**
   * Finds a public method named keyword that takes one List, searching the runtime class, which
   * includes inherited public methods, and invokes it with args. An exception thrown inside the
   * action is turned into exception output text and returned, not thrown. Only an unknown or
   * inaccessible method raises RHPHelperException.
   */
  public String dynamicOps(String keyword, List<String> args) throws RHPHelperException {
        try {
          Class rhphelpercls = getClass();
          Trace.out("invoking method %s with args: %s ...", keyword, args.toString());
          Method method = rhphelpercls.getMethod(keyword, List.class);
          // invoke method using List of arguments
          String result = (String)method.invoke(this, args);
          Trace.out("result : %s", result);
          return result;
        }  catch (InvocationTargetException e) {
          Throwable cause = e.getCause();
          Trace.out("method %s failed with exception %s : %s", keyword, cause.getClass().getName(), cause.getMessage());
          // Only the cause's message reaches the caller; its type appears only in the trace.
          return GridHomeActionResult.genExceptionOutput(new String[]{cause.getMessage()});
        } catch (NoSuchMethodException | IllegalAccessException e) {
          Trace.out("reflection errors for method %s : %s : %s", keyword, e.getClass().getName(), e.getMessage());
          throw new RHPHelperException(m_msgBndl.getMessage("1069", true, new Object[]{"RHPHelper-reflect-1"}));
        }
  }
  // assume list contains:
  // source directory (no parent path);
  // ordered comma-separated list of destination node names (or NOT_SPECIFIED);
  // ordered comma-separated list of destination paths (or NOT_SPECIFIED);
  // parent dir of source path (NOT_SPECIFIED);
  // parent dir of mount path (NOT_SPECIFIED);
  // isCRSHome (TRUE / FALSE); 
  public String transfer(List<String> args) throws CompositeOperationException, RHPHelperException {
      // Copies a directory under the clusterware home, or under its Oracle base, to nodes through
      // ClusterCmd. For example, with isCRSHome TRUE, home /u01/gi, args[3] rhp and args[0] data,
      // the source is /u01/gi/rhp/data. nodeNames is declared outside the try so the
      // RemoteFileOperationException handler can walk the nodes that were targeted.
      String[] nodeNames = new String[0];
      try {
        
        ClusterwareInfo clusterInfo = new ClusterwareInfo();
        String crsHome = clusterInfo.getCRSHome(new Version());
        Trace.out("CRS home : %s", crsHome);
         
        String crsBase = clusterInfo.getCRSHomeOracleBase(new Version());
        Trace.out("CRS base : %s", crsBase);
       
        // determine if source directory is in CRS Home or CRS Base location
        boolean isHome = Boolean.valueOf(args.get(5));
        // The sixth argument picks which root both parent directories hang from. Boolean.valueOf
        // is true only for "true" in any letter case, so every other value selects the Oracle
        // base.
        String srcParentDir = "";
        if (!"NOT_SPECIFIED".equals(args.get(3))) {
          srcParentDir = (isHome ? crsHome : crsBase) + FSEP + args.get(3) + FSEP;
          Trace.out("parent dir of source dir : %s", srcParentDir);
        }
        String srcDir = srcParentDir + args.get(0);
        
        // get parent dir of destination directory
        String dstParentDir = "";
        // With args[4] rhp and Oracle base /u01/base, every destination path gets the prefix
        // /u01/base/rhp/. NOT_SPECIFIED leaves the destination paths as given.
        if (!"NOT_SPECIFIED".equals(args.get(4))) {
          dstParentDir = (isHome ? crsHome : crsBase) + FSEP + args.get(4) + FSEP;
          Trace.out( "parent dir of dest dir : %s", dstParentDir);
        }
        
        // now we process destination nodes and paths
        String[] destPaths = null;
        
        if (!"NOT_SPECIFIED".equals(args.get(1))) {
          // targeted transfer
          Trace.out("copying to specified nodes in cluster ...");
          // Nodes and paths are paired by position. For example, n1,n2 with /d1,/d2 sends the copy
          // to /d1 on n1 and to /d2 on n2.
          nodeNames = args.get(1).split(",");
          destPaths = args.get(2).split(",");
          // add parent dir of destination path to all destination paths
          for (int i = 0; i < destPaths.length; i++) {
              destPaths[i] = dstParentDir + destPaths[i];
          }
        } else { 
          // transfer to all nodes
          Trace.out("copying to all nodes in cluster ...");
          // Without named nodes, the copy goes to every active node, and each one receives the
          // first destination path from args[2].
          nodeNames = (new ClusterUtil()).getActiveNodes();
          
          // copy the first path in the list to all nodes
          // if destination path was "NOT_SPECIFIED" string, then the first element in list array is same
          // as the destination path, extra or dummy elements may exist, and it does not matter.
          destPaths = new String[nodeNames.length];
          Arrays.fill(destPaths, dstParentDir + args.get(2).split(",")[0]);
        }
        
        // optional file listing what to exclude from the transfer
        String excludeListFile = (args.size() > 6) ? args.get(6) : null;
        
        // execute file operations
        Trace.out("copying source dir %s to paths %s on nodes %s ...", srcDir, 
                  Arrays.asList(destPaths).toString(), Arrays.asList(nodeNames).toString());
        (new ClusterCmd()).transferDirStructureToNodes(crsHome, nodeNames, srcDir, null, excludeListFile,
                                                       getTempLocation(), destPaths);
        
        // Success carries no values. Any failure raises an exception instead of returning an error
        // string.
        return GridHomeActionResult.genSuccessOutput(new String[0]);
      } catch (ClusterException | ClusterUtilException | InstallException ex) {
        Trace.out("transfer failed due to exception %s : %s", ex.getClass().getName(), ex.getMessage());
        throw new RHPHelperException(ex);
      } catch(RemoteFileOperationException ex) {
        Trace.out("transfer failed due to RemoteFileOperationException : %s", ex.getMessage());
        // Builds one entry per failed node. It prefers the single error message, then the joined
        // messages, then the exception text. A node whose lookup raises NoSuchNodeException did
        // not fail and gets no entry.
        Map<Object,Exception> resultMap = new HashMap<>();
        for (String node : nodeNames) {
          String errMsg;
          Trace.out("checking status for node %s ...", node);
          try {
            errMsg = ex.getErrorMessage(node);
            String[] errMsgs = ex.getErrorMessages(node);
            Exception exp = ex.getException(node);
            
            if (errMsg != null) {
              Trace.out("transferDirStructureToNodes on node %s failed with error message : %s", node, errMsg);
            } else if (errMsgs != null) {
              //node string is concat of errors.
              errMsg = Utils.strArrToString(errMsgs, "\n");
              Trace.out("transferDirStructureToNodes on node %s failed with error messages : %s", node, errMsg);
            } else if (exp != null) {
              errMsg = exp.getMessage();
              Trace.out("transferDirStructureToNodes on node %s failed with exception : %s", node, errMsg);
            }
            // If none of the three sources has text, the node still gets an entry, with a null
            // message.
            resultMap.put(node, new Exception(errMsg));   
          } catch (NoSuchNodeException nsne) {
            Trace.out("copy did not fail on node %s ...", node);
          }
        }
        // since this is exec on multiple nodes, throw composite exception
        throw new CompositeOperationException(resultMap);
      }
  }

  // call the native system command API to execute an arbitrary command
  // assume incoming list has:
  //  command name (mgmtca)
  //  name of node to execute command on; or NOT_SPECIFIED for local node
  //  command arguments separated by ';'
  public String executeCommand(List<String> args) throws CompositeOperationException, RHPHelperException {
    // Runs a binary from the bin directory of the clusterware home on one node and returns its
    // status as success output. Only mgmtca is accepted as the command name; any other name fails
    // before any lookup is made.
    try {
      if (!"mgmtca".equals(args.get(0))) {
        throw new RHPHelperException(m_msgBndl.getMessage("1069", true,
                                                  new Object[]{"execcmd-invalid-cmd"}));
      }
      
      ClusterwareInfo clusterInfo = new ClusterwareInfo();
      String crsHome = clusterInfo.getCRSHome(new Version());
      Trace.out("CRS home : %s", crsHome);
      
      String cmd = crsHome + FSEP + "bin" + FSEP + args.get(0);
      Trace.out("command path : %s", cmd);
      
      // NOT_SPECIFIED selects the local node. The optional third argument is split on semicolons,
      // so a;b becomes two arguments and a missing third argument gives none.
      String execHost = ("NOT_SPECIFIED".equals(args.get(1))) ? Cluster.getLocalNode() : args.get(1);
      String[] cmdArgs = (args.size() > 2) ? args.get(2).split(";") : new String[0];
      
      // execute command 
      Trace.out("executing command %s on node %s ...", cmd, execHost);
      NativeSystem nativeSystem = (new SystemFactory()).CreateSystem();
      NativeResult result = new NativeResult();
      nativeSystem.runRemoteExecCmd(cmd, cmdArgs, new String[0], execHost, result);
      
      if (result == null) {
        throw new RHPHelperException(m_msgBndl.getMessage("1069", true,
                                                  new Object[]{"RHPHelper-execCmd-NPE1"}));
      }
      
      // Entries are added in this order: the boolean result, the OS error code, the result lines,
      // and then, only when the command failed, the output lines and the OS string. The method
      // still returns success output when the command failed, so callers must read the first two
      // entries to tell the outcome.
      List<String> retval = new ArrayList<>();
      retval.add(Boolean.toString(result.getBooleanResult()));
      retval.add(Integer.toString(result.getOSErrCode()));
      String[] resultStr = result.getResultString() != null ? result.getResultString() : new String[0];
      if (resultStr.length > 0)
        retval.addAll(Arrays.asList(resultStr));
      String[] outputStr = !result.getBooleanResult() && result.getOutputString() != null ? result.getOutputString() : new String[0];
      if (outputStr.length > 0)
        retval.addAll(Arrays.asList(outputStr));
      String osString = !result.getBooleanResult() ? result.getOSString() : null;
      if (osString != null)
        retval.add(osString);
      Trace.out("command status and output : %s", retval.toString());
      return GridHomeActionResult.genSuccessOutput(retval.toArray(new String[0]));
    } catch (ClusterException | InstallException ex) {
      Trace.out("failed to execute command due to %s : %s", ex.getClass().getName(), ex.getMessage());
      throw new RHPHelperException(ex);
    }
  }

  // assume incoming list has:
  //  mount path
  //  osconfigid
  //  rhphelper args
  public String restoreOsConfig(List<String> args) throws RHPHelperException {

    // Copies a saved OS configuration directory to one node, then runs rhposconfig.pl there as
    // root through the verification framework. The arguments are, in order: mount path, config id,
    // site, node, series, work dir, stage and extract dir.
    String mntPath = args.get(0);
    String osconfigID = args.get(1);
    String site = args.get(2);
    String node = args.get(3);
    String series = args.get(4);
    String temp=System.getProperty("java.io.tmpdir");
    String workDir = args.get(5);
    String stage = args.get(6);
    String extractDir = args.get(7);
    final String RHPOSCONFIG_PL = "rhposconfig.pl";
    String crsHome=null;
    try {

      ClusterwareInfo clusterInfo = new ClusterwareInfo();
      crsHome = clusterInfo.getCRSHome(new Version());
      Trace.out("CRS home : %s", crsHome);
 
      Trace.out("Transfer "+osconfigID+" to node  " + node+ "workDir "+workDir+" site "+site);

      ClusterCmd cmd= new ClusterCmd();
      // The source is mntPath/osconfigID, and its copy lands in workDir on that node. The script
      // is later run from workDir, so the copied directory has to contain rhposconfig.pl.
      cmd.transferDirStructureToNodes(crsHome,new String[] {node},mntPath+FSEP+osconfigID,null,null,temp,new String[] {workDir});
      
 }catch (ClusterException | InstallException ex) {
      Trace.out("transfer failed due to exception %s : %s", ex.getClass().getName(), ex.getMessage());
      throw new RHPHelperException(ex);
      
    } catch(RemoteFileOperationException ex) {
      Trace.out("transfer failed due to RemoteFileOperationException : %s", ex.getMessage());
            String errMsg;
            Trace.out("checking status for node %s ...", node);
            try {
              // Message sources are checked in the same order as in transfer, and the first one
              // found is rethrown as the failure for this single node.
              errMsg = ex.getErrorMessage(node);
              String[] errMsgs = ex.getErrorMessages(node);
              Exception exp = ex.getException(node);

              if (errMsg != null) {
                Trace.out("transfer on node %s failed with error message : %s", node, errMsg);
              } else if (errMsgs != null) {
                //node string is concat of errors.
                errMsg = Utils.strArrToString(errMsgs, "\n");
                Trace.out("transfer on node %s failed with error messages : %s", node, errMsg);
              } else if (exp != null) {
                       errMsg = exp.getMessage();
                Trace.out("transfer on node %s failed with exception : %s", node, errMsg);
              }
              throw new RHPHelperException(errMsg);
            } catch (NoSuchNodeException nsne) {
              Trace.out("copy did not fail on node %s ...", node);
            }
   }

    // execute command
   final String command = workDir + FSEP +RHPOSCONFIG_PL;
   
    try {
       
      // Gets the client secret of the site; its second part is used as the root password
      CredentialsFactory ghCredfact = CredentialsFactory.getInstance();

      // The secret is split at colons. A secret with fewer than two parts makes the index below
      // throw. createWallets uses the first part of the same kind of secret as a decryption key.
      String ghcpwd = ghCredfact.getClientSecret(site);
      
      String[] passwdList = ghcpwd.split(":");
      String passwd = passwdList[1];

      Trace.out("Executing the restore as root user");

      // wait time passed to the root execution
      String rootWaitTime = "1000"; 
     
      // -restore is the option to restore configuration parameters on the node
      // -node is the name of node to restore
      // -timestamp is the osconfigid of the configuration
      // -site is the site on the repository 
      // -series is the OEL series 
      // -workDir is the directory the configuration was transferred to
      String cmdArgs[] = { command,"-restore","-node",node, "-timestamp", osconfigID,"-site",site,"-series",series,"-workDir",workDir, "-extDir",extractDir,"-stage", stage};
      
      ClusterVerification cvu = ClusterVerification.getInstance(crsHome,
                                                                ClusterVerification.PathType.FRAMEWORK_HOME);
      
      // Root credentials are registered here first. After that, the execution mode and credentials
      // are read back through RootAutomationUtility and RootUserCredentials, and those values are
      // what runGenericCmdAsRoot receives.
      cvu.setRootExecutionInfo(ConfigurationSetup.ConfigMethod.ROOT, new UserInfo(ROOT_USER, passwd));
      
      RootAutomationUtility.getRootExecutionInfo();
      ConfigurationSetup.ConfigMethod configMode = RootUserCredentials.getRootExecutionMode();
      UserInfo credentials = RootUserCredentials.getRootUserCredentials();
        
         // Create an instance of global execution object
      GlobalExecution globalExec = new GlobalExecution();
      ResultSet resultSet = new ResultSet();
        
         // Run the restore script as root on the node
      globalExec.runGenericCmdAsRoot(new String[] { node }, "/usr/bin/perl", null, cmdArgs, credentials,
        configMode, RootUserCredentials.getSudoPbrunLocation(),Integer.parseInt(rootWaitTime), resultSet);

    } catch (CredentialsException | VerificationException ex) {
      Trace.out("Hit exception while restore %s : %s", ex.getClass().getSimpleName(), ex.getMessage());
      throw new RHPHelperException(ex.getMessage());
    }
    
    // Returns empty success output once both the copy and the root run have finished without an
    // exception.
    return GridHomeActionResult.genSuccessOutput(new String[0]);
  }

  
  // Collect cluster information
  public String getClusterInfo(List<String> args) throws RHPHelperException {
    // Collects cluster facts as key=value strings. ASM instances come from proxy ASM in flex mode,
    // and from standard ASM otherwise or when no proxy instance is running. Disk groups are listed
    // only if one of those two lookups succeeded.
    try {
      List<String> retval = new ArrayList<>();

      Version crsVersion = new Version();  
      Trace.out("CRS version : %s", crsVersion);
      ClusterwareInfo clusterInfo = new ClusterwareInfo();
      String crsHome = clusterInfo.getCRSHome(crsVersion);
      Trace.out("CRS home : %s", crsHome);
      String clusterName = clusterInfo.getClusterName(crsHome);
      Trace.out("cluster name : %s", clusterName);
      String scanName = clusterInfo.getScanName();
      Trace.out("SCAN name : %s", scanName);
      
      // The SCAN port is read from the SCAN configuration and later returned as text.
      int scanPort = ScanFactory.getInstance().getScan().getPort();
      Trace.out("SCAN port : %d", scanPort);
      String[] clusterNodes = (new ClusterUtil()).getNodeNames();
      String clusterNodesStr = Utils.strArrToString(clusterNodes, ",");
      Trace.out("cluster nodes  : %s", clusterNodesStr);
      
      String configCRSHome=null;
      // The TRUE entry goes in first. The first node whose configured home differs from the
      // running home after trimming appends a FALSE entry and stops the scan, so the list then
      // holds both entries, with FALSE second. A null configured home does not count as a
      // difference.
      retval.add(IS_CRS_HOME_CONSISTENT_KEY + "=TRUE");
      for (String node: clusterNodes) {
        configCRSHome = clusterInfo.getConfiguredCRSHome(crsHome, node);
        
        //If the configCRSHome is not null and different from crsHome on active nodes, 
        //then home is inconsistent
        if( crsHome != null && configCRSHome !=null && !crsHome.trim().equals(configCRSHome.trim())) {
          retval.add(IS_CRS_HOME_CONSISTENT_KEY + "=FALSE");
          break;         
        }
      }
      
      String crsUser = new Util().getCRSUser();
      Trace.out("CRS user : %s", crsUser);
      
      ASMFactory asmFactory = ASMFactory.getInstance();
      StringBuilder asmInstNamesStr = new StringBuilder();
      StringBuilder asmNodesStr = new StringBuilder();
      List<ASMInstance> asmInstances = new ArrayList<>();
      List<ASMInstance> onlineAsmInstances = new ArrayList<>();
      
      // In flex mode, proxy instances are tried first. isProxyASM records that the proxy lookup
      // succeeded, even when none of its instances is running.
      boolean isFlexASM = asmFactory.isRemoteASMMode();
      boolean isASMConfigured = false;
      boolean isProxyASM = false;
      String dgNamesStr ="";
      if (isFlexASM) {
        Trace.out("flex ASM");
        // flex ASM: retrieve all proxy ASM instances and their current status
        try {
          ProxyASM asm = asmFactory.getProxyASM();
          asmInstances = asm.allInstances();
          Trace.out("retrieved ASM instances");

          //get all the running ASM instances
          for (ASMInstance asmInst : asmInstances) {
            if (asmInst.isRunning()) {
              onlineAsmInstances.add(asmInst);
            }
          }
          isProxyASM = true;
        } catch (NotExistsException proxyErr) {
          Trace.out("ProxyASM does not exist ... ignore");
        }

      } 
      
      // Standard ASM is also consulted in flex mode when no proxy instance is online. Its running
      // instances are added to the same list.
      if (!isFlexASM || onlineAsmInstances.isEmpty()) {
        Trace.out("standard ASM");
        // standard asm
        // if no proxyasm instances were found running in the
        // previous if block, fetch standard ASM instances (+asm instances)
        // and their current status
        try {
          ASM asm = asmFactory.getASM();
          asmInstances = asm.allInstances();
          Trace.out("retrieved ASM instances");

          //get all the running ASM instances
          for (ASMInstance asmInst : asmInstances) {
            if (asmInst.isRunning()) {
              onlineAsmInstances.add(asmInst);
            }
          }
          isASMConfigured = true;
        } catch (NotExistsException proxyErr) {
          Trace.out("ASM does not exist ... ignore");
        }
      }
      
      // traverse through all online ASM instances and collect
      // instance names and nodes.
      for (ASMInstance asmInst : onlineAsmInstances) {
        String asmID = asmInst.getUserAssignedName();
        Trace.out("ASM instance name: %s",asmID);
        String nodeName = asmInst.node().getName();
        Trace.out("ASM instance node: %s",nodeName);
        Trace.out("ASM instance %s is running on node %s", asmID, nodeName);
        // Names and nodes are collected in the same order, so the i-th name in ASM_INSTANCES runs
        // on the i-th node in ASM_NODES.
        asmInstNamesStr.append(asmID + ",");
        asmNodesStr.append(nodeName + ",");
      }

      // Removes the trailing comma. Both builders gain exactly one entry per instance, so checking
      // the length of one covers both.
      if (asmInstNamesStr.length() > 0) {
        asmInstNamesStr.deleteCharAt(asmInstNamesStr.length() - 1);
        asmNodesStr.deleteCharAt(asmNodesStr.length() - 1);
      }

      // fetching diskgroups
      // fetching diskgroup names
      if (isASMConfigured || isProxyASM) {
        Trace.out("ASM instance details : %s : %s ", asmInstNamesStr.toString(), 
                  asmNodesStr.toString());
        //if standard asm or proxy asm detected, retrieve diskgroup from asm
        Trace.out("retrieving ASM disk groups ...");
        List<String> dgNames = new ArrayList<>();
        try {
          List<DiskGroup> diskGroups = asmFactory.getDiskGroups();
          for (DiskGroup dg : diskGroups) {
            Trace.out("found ASM disk group %s", dg.getUserAssignedName());
            dgNames.add(dg.getUserAssignedName());
          }
        } catch(NotExistsException dgerr) {
          Trace.out("ignoring ASM disk group NotExistsException : %s", dgerr.getMessage());
        }
        Trace.out("ASM disk groups : %s", dgNames);
        // strListToList2 formats the list for the return value. The same helper formats the ACFS
        // and database path lists.
        dgNamesStr = Utils.strListToList2(dgNames);
      }

      // fetching acfs moutpoints
      Trace.out("retrieving ACFS mount points ...");
      List<String> acfsMounts = new ArrayList<>();
      // ACFS mount points are listed whether or not ASM was found. A NotExistsException leaves the
      // list empty.
      try {
        List<AsmBaseFileSystem> acfsList = asmFactory.getFileSystems();
        for (AsmBaseFileSystem acfs : acfsList) {
          Trace.out("found ACFS %s", acfs.getMountPoint());
          acfsMounts.add(acfs.getMountPoint());
        }
      } catch(NotExistsException acfserr) {
        Trace.out("ignoring ACFS NotExistsException : %s", acfserr.getMessage());
      }
      Trace.out("ACFS mount points : %s", acfsMounts);
      String acfsStr = Utils.strListToList2(acfsMounts);

      // Fetch timezone settings
      String timezone = "";
      // The timezone comes from the TZ= line of crs/install/crsconfig_params in the clusterware
      // home. When there are several such lines, the last one wins. A missing file raises
      // IOException and fails the whole call.
      String crsconfigParamsFile = crsHome + "/crs/install/crsconfig_params";
      List<String> crsconfigParams = getFileContents(crsconfigParamsFile);
      for (String line : crsconfigParams) {
        if (line.startsWith("TZ=")) {
          Trace.out("retrieving timezone from : " + line);
          // Splitting on = keeps only the text between the first and second equals signs. For
          // example, TZ=UTC gives UTC, and a value that itself contains = is cut at that sign.
          String[] vals = line.split("=");
          if (vals != null && vals.length > 1) {
            timezone = vals[1].trim();
          }
        }
      }

      retval.add(RHPHelper.CRS_HOME_KEY + "=" + crsHome);
      retval.add(RHPHelper.CLUSTER_NAME_KEY + "=" + clusterName);
      retval.add(RHPHelper.CRS_VERSION_KEY + "=" + crsVersion.toString());
      retval.add(RHPHelper.CRS_USER_KEY + "=" + crsUser);
      retval.add(RHPHelper.CLUSTER_NODES_KEY + "=" + clusterNodesStr);
      retval.add(RHPHelper.DISKGROUPS_KEY + "=" + dgNamesStr);
      retval.add(RHPHelper.ACFS_MOUNTS_KEY + "=" + acfsStr);
      retval.add(RHPHelper.ASM_INSTANCE_NAMES_KEY + "=" + asmInstNamesStr.toString());
      retval.add(RHPHelper.ASM_NODES_KEY + "=" + asmNodesStr.toString());
      retval.add(RHPHelper.SCAN_NAME_KEY + "=" + scanName);
      retval.add(RHPHelper.SCAN_PORT_KEY + "=" + Integer.toString(scanPort));
      retval.add(RHPHelper.TIMEZONE_KEY + "=" + timezone);
      Trace.out("returning info : %s", retval.toString());
      // The key=value list is returned through genSuccessRetValue, the form this class uses for
      // its key=value results.
      return GridHomeActionResult.genSuccessRetValue(retval.toArray(new String[0]));
    } catch (ClusterUtilException | InstallException | InstanceException | 
             ASMException | NodeException | IOException | ScanException | UtilException ex) {
      Trace.out("failed to retrieve cluster info due to %s : %s", ex.getClass().getName(), ex.getMessage());
      throw new RHPHelperException(ex);
    } catch (SoftwareModuleException ex) {
      Trace.out("failed to retrieve cluster info due to %s : %s", ex.getClass().getName(), ex.getMessage());
      throw new RHPHelperException(ex);
    }
  }
  // Collect db related information
  public String getDBInfo(List<String> args) throws RHPHelperException {
    // Takes a database name and an optional TRUE that skips the storage queries. The special name
    // +null instead returns one entry for each database in the cluster.
    String dbName = args.get(0);
    boolean isExcludeACFSInfo = (args.size() > 1) ? args.get(1).equalsIgnoreCase("TRUE") : false;
    try {
      List<String> retval = new ArrayList<>();
      ClusterwareInfo clusterInfo = new ClusterwareInfo();
      DatabaseFactory dbFactory = DatabaseFactory.getInstance();
      ASMFactory asmFactory = ASMFactory.getInstance();
     
      // Handle +null option for getting db information. 
      //Get all db information from cluster.
      if (dbName.equals("+null")) {
        Trace.out("get dbInfo for all dbs in this cluster");
        // Each map value is a list whose second element is the database version. The database type
        // is appended to that list before toString prints it, giving entries like name=[...,
        // type].
        Map<String, LinkedList> dbInfos = dbFactory.getDatabaseInfos();
        for (String key : dbInfos.keySet()) {
          Database dbObj = dbFactory.getDatabase(key, (Version) dbInfos.get(key).get(1));
          String dbType = dbObj.databaseType().toString();
          dbInfos.get(key).add(dbType);
          String val = dbInfos.get(key).toString();
          Trace.out("DB:%s val:%s", key, val);
          retval.add(key + "=" + val);
        }
         Trace.out("returning " + retval.toString());
         return GridHomeActionResult.genSuccessRetValue(retval.toArray(new String[0]));
      }
      Trace.out("retrieving info about DB %s ...", dbName);
      Version version = dbFactory.getDatabaseVersion(dbName);
      Trace.out("DB version : %s", version.toString());
      retval.add(RHPHelper.DB_VERSION_KEY + "=" + version.toString());
      Database dbObj = dbFactory.getDatabase(dbName, version);
      String dbHome = dbObj.getOracleHome();
      Trace.out("DB home : %s", dbHome);
      retval.add(RHPHelper.DB_HOME_KEY + "=" + dbHome);
      String dbType = dbObj.databaseType().toString();
      Trace.out("DB type : %s", dbType);
      retval.add(RHPHelper.DB_TYPE_KEY + "=" + dbType);
      String pwFile ="";
      try {
         pwFile = dbObj.getPWFile();
      } catch(NotExistsException pwFileErr) {
        Trace.out("ignoring NotExistsException for getPWFile");
      }
      Trace.out("DB password file : %s", pwFile);
      retval.add(RHPHelper.DB_PWFILE_KEY + "=" + pwFile);
      String dbDomain = dbObj.getDomain();
      Trace.out("DB domain : %s", dbDomain);
      retval.add(RHPHelper.DB_DOMAIN_KEY + "=" + dbDomain);
      CRSResourceImpl crsRes = (CRSResourceImpl) dbObj.crsResource();
      String dbOwner = crsRes.getPermissions().getOwner();
      Trace.out("DB owner : %s", dbOwner);
      retval.add(RHPHelper.DB_OWNER_KEY + "=" + dbOwner);
      String localHost = Cluster.getLocalNode();
      Trace.out("local node : %s", localHost);
      List<Node> runningNodes = crsRes.fetchRunningNodes();

 
      //get all the running DB instances
      List<DatabaseInstance> dbInstances = dbObj.instances();

      StringBuilder runningNodesStr = new StringBuilder();
      StringBuilder dbInstNamesStr = new StringBuilder();
     
      // Set only when a running instance's node equals the local node name. The SQL below needs
      // it, because sqlplus connects by SID to an instance on this host.
      String localInstName = null;
      List<String> runningNodesList  = new ArrayList<>();
      List<String> instanceNamesList  = new ArrayList<>();
      // Running nodes and instance names are appended in matching order, as in getClusterInfo.
      for (DatabaseInstance dbInst : dbInstances) {
          if (dbInst.isRunning()) {
            String nodeName =  dbInst.node().getName();
            Trace.out("DB is running on node : %s", nodeName);
            runningNodesList.add(nodeName);
            runningNodesStr.append(nodeName + ",");
            String instName = dbInst.getUserAssignedName();
            Trace.out("instance name : %s", instName);
            instanceNamesList.add(instName);
            dbInstNamesStr.append(instName + ",");
            if (nodeName.equals(localHost)) {
              localInstName = instName;
            }
          }
      }
      
      if (runningNodesStr.length() > 0) {
        runningNodesStr.deleteCharAt(runningNodesStr.length() - 1);
        dbInstNamesStr.deleteCharAt(dbInstNamesStr.length() - 1);
      }
      Trace.out("DB is status : %s : %s", dbInstNamesStr.toString(), runningNodesStr.toString());
      
      // get all services for this DB and see if they are enabled
      List<Service> services = dbObj.services();
      StringBuilder servicesStr = new StringBuilder();
      StringBuilder servicesEnabledStr = new StringBuilder();
      for (Service svc : services) {
        String svcName = svc.getUserAssignedName();
        Trace.out("service name : %s", svcName);
        servicesStr.append(svcName + ",");
        boolean svcEnabled = svc.isEnabled();
        Trace.out("service isEnabled : %s", String.valueOf(svcEnabled));
        servicesEnabledStr.append(String.valueOf(svcEnabled) + ",");
      }
      // Service names and enabled flags are paired by position, e.g. a,b with true,false. The
      // trailing comma is removed only when there is at least one service.
      if (services.size() > 0) {
        servicesStr.deleteCharAt(servicesStr.length() - 1);
        servicesEnabledStr.deleteCharAt(servicesEnabledStr.length() - 1);
      }
      Trace.out("DB services : %s", servicesStr.toString());
      Trace.out("DB services isEnabled : %s", servicesEnabledStr.toString());
      retval.add(RHPHelper.DB_SERVICES_KEY + "=" + servicesStr.toString());
      retval.add(RHPHelper.DB_SERVICES_ENABLED_KEY + "=" + servicesEnabledStr.toString());

      retval.add(RHPHelper.DB_NODES_KEY + "=" + runningNodesStr.toString());
      retval.add(RHPHelper.DB_INSTANCE_NAMES_KEY + "=" + dbInstNamesStr.toString());

      String currUser = (new Util()).getCurrentUser();
      Trace.out("current user : %s", currUser);
      // The storage details need SQL run as the database owner. A caller who is not the owner gets
      // only the entries collected so far, with no storage and no SQL patch entries.
      if (!dbOwner.equals(currUser)) {
        // not desired DB owner, cannot perform ACFS operations as this user, so return
        Trace.out("returning info : %s", retval.toString());
        return GridHomeActionResult.genSuccessRetValue(retval.toArray(new String[0]));
      }

      // exclude ACFS info if desired
      if(!isExcludeACFSInfo) {
        List<String> datafilePaths = new ArrayList<>();
        List<String> datafileACFSMounts = new ArrayList<>();
        List<String> datafileSnaps = new ArrayList<>();
        List<String> datafileDGs = new ArrayList<>();
        String recoveryPath = "";
        String recoveryACFSMount = "";
        String recoveryDG = "";
        List<String> redoPaths = new ArrayList<>();
        List<String> redoACFSMounts = new ArrayList<>();
        List<String> redoDGs = new ArrayList<>();
        
        // if local instance is null, then no instance of this DB is currently active on local node
        // hence, we cannot retrieve information from sql queries
        if (localInstName != null) {
          Trace.out("retrieving datafiles ...");
          // The backslash-n and backslash-dollar sequences are meant for the shell. echo -e in
          // executeSQLQuery turns each backslash-n into a line break, and the escaped dollar keeps
          // the shell from expanding $datafile inside double quotes.
          String datafileSql = "set feedback off\\nset HEA off\\nset line 5000\\nselect name from v\\$datafile;";
          String datafileResult = executeSQLQuery(dbHome, localInstName, datafileSql);
          Trace.out("datafiles : %s", datafileResult);
          
          // extract acfs and diskgroup info of the datafile locations
          String[] datafiles = datafileResult.trim().split("\\s+");
          for(String datafile : datafiles) {
            Trace.out("SQL output : %s", datafile);
            String datafilePath;
            // Keeps the directory part: /u02/db/data/system01.dbf gives /u02/db/data. A token
            // without a separator is skipped.
            if(datafile.lastIndexOf(FSEP) >= 0) {
		  datafilePath = datafile.substring(0, datafile.lastIndexOf(FSEP));
            } else
              continue;
            // Each directory is examined once, so two files in the same directory add only one
            // path and one set of mount and disk group entries.
            if(!datafilePaths.contains(datafilePath)) {
              File fileObj = new File(datafilePath);
              datafilePaths.add(datafilePath);
              // An absolute path may be on ACFS; its mount point and disk group are found through
              // the volume device. A path that is not absolute, such as +DATA/DB/f.dbf, is treated
              // as an ASM name. An absolute path that is not on ACFS is recorded with no mount or
              // disk group.
              if(fileObj.isAbsolute() && clusterInfo.isPathOnACFS(datafilePath)) {
                //get acfs datafile details and add to the list
                Trace.out("datafile %s is on ACFS", datafile);
                String dataVolume = clusterInfo.getVolumeDevice(datafilePath);
                Trace.out("Volume of datafile ACFS : %s", dataVolume);
                AsmClusterFileSystem dataACFS = asmFactory.getAsmClusterFileSystem(dataVolume);
                String datafileACFSMount = dataACFS.getMountPoint();
                Trace.out("mount point of datafile ACFS : %s", datafileACFSMount);
                datafileACFSMounts.add(datafileACFSMount);
                String datafileDG = dataACFS.getDiskGroup();
                Trace.out("diskgroup of datafile ACFS : %s", datafileDG);
                datafileDGs.add(datafileDG);

                // For a path inside a snapshot, the snapshot name is the first component after
                // mount/.ACFS/snaps/. For example, mount /acfs1 and path /acfs1/.ACFS/snaps/s1/db
                // give s1, and a path ending right at s1 gives s1 too.
                if (datafilePath.contains(".ACFS/snaps")) {
                  // iterate through datafiles and if datafiles belong to different snapshots, capture their names
                  String snapLoc = datafileACFSMount + "/.ACFS/snaps/";
                  String substr = datafilePath.substring(snapLoc.length());
                  Trace.out("data file substr : %s", substr);
                  String datafileSnap = (substr.indexOf(FSEP) != -1) ? substr.substring(0, substr.indexOf(FSEP)) : substr;
                  Trace.out("ACFS snapshot : %s", datafileSnap);
                  datafileSnaps.add(datafileSnap);
                }
                
              } else if (!fileObj.isAbsolute()) {
                //datafile is on DG. get disk group 
                //assuming 1st element is always diskgroup if it's not on ACFS
                Trace.out("datafile %s is on a diskgroup", datafile);
                // For example, +DATA/DB/DATAFILE/f.dbf gives DATA: the leading + is dropped, and
                // the name runs up to the first separator.
                String datafileDG = datafile.substring(1, datafile.indexOf(FSEP));
                Trace.out("diskgroup of datafile : %s", datafileDG);
                datafileDGs.add(datafileDG);
              }
            }
          }

          // retrieve recovery area (0 or 1 row)
          Trace.out("retrieving recovery area ...");
          String recoveryCntSql = "set HEA off\\nset line 5000\\nselect count(*) from v\\$recovery_file_dest;";
          String recoveryCntResult = executeSQLQuery(dbHome, localInstName, recoveryCntSql);
          Trace.out("rows in v$recovery_file_dest : %s", recoveryCntResult);
          
          // -1 marks a count that could not be parsed. Only a count of exactly one leads to
          // reading the recovery destination, so zero rows or a parse failure leaves all three
          // recovery values empty.
          int numRows = -1;
          try {
            numRows = Integer.valueOf(recoveryCntResult.trim());
          } catch (NumberFormatException sqlerr) {
            Trace.out("failed to count rows in v$recovery_file_dest : %s", sqlerr.getMessage());
          }
          
          if (numRows == 1) {
            // recovery area exists, retrieve the location
            String recoveryDestSql = "set feedback off\\nset HEA off\\nset line 5000\\nselect name from v\\$recovery_file_dest;";
            String recoveryDestResult = executeSQLQuery(dbHome, localInstName, recoveryDestSql);
            Trace.out("recovery area : %s", recoveryDestResult);
            recoveryPath = recoveryDestResult.trim();
            
            File fileObj = new File(recoveryPath);
            if (fileObj.isAbsolute() && clusterInfo.isPathOnACFS(recoveryPath)) {
              Trace.out("recovery area %s is on ACFS", recoveryPath);
              String recoVolume = clusterInfo.getVolumeDevice(recoveryPath);
              Trace.out("Volume of recovery ACFS : %s", recoVolume);
              AsmClusterFileSystem recoACFS = asmFactory.getAsmClusterFileSystem(recoVolume);
              recoveryACFSMount = recoACFS.getMountPoint();
              Trace.out("mount point of recovery ACFS : %s", recoveryACFSMount);
              recoveryDG = recoACFS.getDiskGroup();
              Trace.out("diskgroup of recovery ACFS : %s", recoveryDG);
            } else if (!fileObj.isAbsolute()) {
              //recovery is on dg. get disk group.
              //assuming 0th element is always diskgroup
              Trace.out("recovery area is on a diskgroup");
              // For an ASM destination, everything after the + is the disk group, e.g. +RECO gives
              // RECO.
              recoveryDG = recoveryPath.substring(1);
              Trace.out("diskgroup of recovery area : %s", recoveryDG);
            }
          }

          Trace.out("retrieving redologs ...");
          String redologSql = "set feedback off\\nset HEA off\\nset line 5000\\nselect member from v\\$logfile;";
          String redologResult = executeSQLQuery(dbHome, localInstName, redologSql);
          Trace.out("redo logs : %s", redologResult);

          String redoPath;
          // Redo members follow the same rules as datafiles: one entry per directory, ACFS details
          // for absolute ACFS paths, and the first component after + for ASM names. Here the disk
          // group is taken from the directory, not the member.
          String[] redologs = redologResult.trim().split("\\s+");
          for(String redolog : redologs) {
            Trace.out("SQL output : %s", redolog);
          if(redolog.lastIndexOf(FSEP) >= 0) {
		  redoPath = redolog.substring(0, redolog.lastIndexOf(FSEP));
          } else continue;
            if(!redoPaths.contains(redoPath)) {
              redoPaths.add(redoPath);
              File fileObj = new File(redoPath);
              if (fileObj.isAbsolute() && clusterInfo.isPathOnACFS(redoPath)) {
                Trace.out("redo log %s is on ACFS", redolog);
                String redoVolume = clusterInfo.getVolumeDevice(redoPath);
                Trace.out("Volume of redo log ACFS : %s", redoVolume);
                AsmClusterFileSystem redoACFS = asmFactory.getAsmClusterFileSystem(redoVolume);
                String redoACFSMount = redoACFS.getMountPoint();
                Trace.out("mount point of redo ACFS : %s", redoACFSMount);
                redoACFSMounts.add(redoACFSMount);
                String redoDG = redoACFS.getDiskGroup();
                Trace.out("diskgroup of redo log ACFS : %s", redoDG);
                redoDGs.add(redoDG);
              } else if (!fileObj.isAbsolute()) {
                Trace.out("redo log %s is on a diskgroup", redoPath);
                // redoPath is the directory, e.g. +DATA/DB/ONLINELOG from
                // +DATA/DB/ONLINELOG/g1.log, which gives DATA.
                String redoDG = redoPath.substring(1, redoPath.indexOf(FSEP));
                Trace.out("diskgroup of redo log : %s", redoDG);
                redoDGs.add(redoDG);
              }
            }
          }

          // These ten entries are added only when a local instance ran the queries. Otherwise the
          // keys are absent, not present with empty values.
          retval.add(RHPHelper.DBDATA_KEY + "=" + Utils.strListToList2(datafilePaths));
          retval.add(RHPHelper.DBDATA_ACFS_KEY + "=" + Utils.strListToList2(datafileACFSMounts));
          retval.add(RHPHelper.DBDATA_SNAP_KEY + "=" + Utils.strListToList2(datafileSnaps));
          retval.add(RHPHelper.DBDATA_DG_KEY + "=" + Utils.strListToList2(datafileDGs));
          retval.add(RHPHelper.DBRECOVERY_KEY + "=" + recoveryPath);
          retval.add(RHPHelper.DBRECOVERY_ACFS_KEY + "=" + recoveryACFSMount);
          retval.add(RHPHelper.DBRECOVERY_DG_KEY + "=" + recoveryDG);
          retval.add(RHPHelper.DBREDO_KEY + "=" + Utils.strListToList2(redoPaths));
          retval.add(RHPHelper.DBREDO_ACFS_KEY + "=" + Utils.strListToList2(redoACFSMounts));
          retval.add(RHPHelper.DBREDO_DG_KEY + "=" + Utils.strListToList2(redoDGs));
        }
      }
      // retrieve SQL patches
      Trace.out("retrieving SQL patches ...");
      String patchCntSql = "set HEA off\\nselect count(*) from registry\\$history;";
      // Without a local instance, the count defaults to 0, so no SQL patch entry is produced. This
      // step also runs when ACFS details are excluded.
      String patchCntResult = (localInstName != null) ? executeSQLQuery(dbHome, localInstName, patchCntSql) : "0";
      Trace.out("rows in registry$history : %s", patchCntResult);

      int numPatchRows = -1;
      try {
        numPatchRows = Integer.valueOf(patchCntResult.trim());
      } catch (NumberFormatException sqlerr) {
        Trace.out("failed to count rows in registry$history : %s", sqlerr.getMessage());
      }

      if (numPatchRows > 0) {
        // retrieve patch IDs
        String patchSql = "set feedback off\\nset HEA off\\nset line 5000\\nselect ID from registry\\$history;";
        String patchResult = executeSQLQuery(dbHome, localInstName, patchSql);
        Trace.out("SQL patches : %s", patchResult);
        List<String> sqlpatches = new ArrayList<>();

        // Patch IDs are separated by whitespace. The entry is left out when the query printed
        // nothing.
        if(patchResult != null && !patchResult.isEmpty()) {
          sqlpatches = new ArrayList<>(Arrays.asList(patchResult.trim().split("\\s+")));
          retval.add(RHPHelper.SQLPATCH_KEY + "=" + Utils.strListToList2(sqlpatches));        
        }
      }
      Trace.out("returning info : %s", retval.toString());
      return GridHomeActionResult.genSuccessRetValue(retval.toArray(new String[0]));
    } catch (ClusterException | CRSException | DatabaseException |
             InstallException | NotExistsException | NodeException | UtilException  ex) {
             Trace.out("failed to retrieve database info due to %s : %s", ex.getClass().getName(), ex.getMessage());
          throw new RHPHelperException(ex);
    } catch (SoftwareModuleException ex) {
             Trace.out("failed to retrieve database info due to %s : %s", ex.getClass().getName(), ex.getMessage());
          throw new RHPHelperException(ex);
    }
  }
  
  /**
   * Returns only DB_USER, the owner of the database's CRS resource, without the instance, service
   * and storage lookups that getDBInfo performs.
   */
  public String getDBOwner(List<String> args) throws RHPHelperException {
    String dbName = args.get(0);
    try {
      List<String> retval = new ArrayList<>();
      DatabaseFactory dbFactory = DatabaseFactory.getInstance();
      Trace.out("retrieving info about DB %s ...", dbName);
      Version version = dbFactory.getDatabaseVersion(dbName);
      Trace.out("DB version : %s", version.toString());
      
      Database dbObj = dbFactory.getDatabase(dbName, version);
      CRSResourceImpl crsRes = (CRSResourceImpl) dbObj.crsResource();
      String dbOwner = crsRes.getPermissions().getOwner();
      Trace.out("DB owner : %s", dbOwner);
      retval.add(RHPHelper.DB_OWNER_KEY + "=" + dbOwner);
      Trace.out("returning info : %s", retval.toString());
      return GridHomeActionResult.genSuccessRetValue(retval.toArray(new String[0]));
    } catch (CRSException | DatabaseException | NotExistsException ex) {
      Trace.out("failed to retrieve database owner due to %s : %s", ex.getClass().getName(), ex.getMessage());
      throw new RHPHelperException(ex);
    } catch (SoftwareModuleException ex) {
      Trace.out("failed to retrieve database owner due to %s : %s", ex.getClass().getName(), ex.getMessage());
      throw new RHPHelperException(ex);
    }
  }
  
  // sqlQuery is assumed to have escape delimiters, 
  // such as '\' before operator, etc.
  public String executeSQLQuery(String dbHome, String sid, String query) throws RHPHelperException {
    // Runs the query through "sqlplus / as sysdba" inside a /bin/sh pipeline, with ORACLE_HOME and
    // ORACLE_SID in the environment. It returns the text printed between the last two SQL>
    // prompts, which is the output of the query's final statement.
    Trace.out("query to execute : %s", query);
    
    // the home is handed to the shell through ORACLE_HOME in the environment
    String sqlplusBin = "\"$ORACLE_HOME\"/bin/sqlplus / as sysdba";
    String[] env = {"ORACLE_HOME=" + dbHome, "ORACLE_SID=" + sid};
    
    // set a known SQL prompt so that the query output can be cut out between prompts
    String setsqlprompt = "set sqlprompt \\\"SQL>\\\"";
    // create SQL script for passing in
    String sqlplusCmd = String.format("/bin/sh -c '(echo -e \"%s\" && echo -e \"%s\") | %s'", setsqlprompt, query, sqlplusBin);
    
    Trace.out("executing command : %s", sqlplusCmd);
    String result = new String();
    NativeResult nativeResult = new NativeResult();
    NativeSystem nativeSystem = (new SystemFactory()).CreateSystem(); 
    nativeSystem.runRemoteExecCmd(sqlplusCmd, new String[0], env, nativeResult);
    
    // process result
    if (nativeResult == null) {
      throw new RHPHelperException(m_msgBndl.getMessage("1069", true,
                                                      new Object[]{"RHPHelper-execSQL-npe"}));
    }

    // Result lines are kept only on success. On failure, the command text goes into the exception
    // message instead.
    boolean isSucc = nativeResult.getBooleanResult();
    String[] resultStr = nativeResult.getResultString();
    nativeResult.getOutputString();
    if ((resultStr != null) && (resultStr.length > 0)) {
      Trace.out("command result : %s", Arrays.asList(resultStr).toString());
      if (isSucc) {
        result = Utils.strArrToString(resultStr, "\n");
      }
    }
    if (!isSucc) {
      throw new RHPHelperException(m_msgBndl.getMessage("1069", true,
                                                      new Object[]{"RHPHelper-execSQL-" + sqlplusCmd}));
    }
    Trace.out("query result : %s", result);
    // keep only the output between the last two SQL prompts
    String sqlPrompt = "SQL>";
    // remove tail including and after delimiter string
    result = result.substring(0, result.lastIndexOf(sqlPrompt));
    // remove head including and before delimiter string
    result = result.substring(result.lastIndexOf(sqlPrompt) + sqlPrompt.length());
    Trace.out("query result : %s", result);
    
    return result;
  }
  
  public String updateTnsnames4ZDU(List<String> args) throws RHPHelperException{
      // Appends SRCDB and SNAPDB aliases that point at the SCAN address to the home's
      // tnsnames.ora. Each block sits between two ##Setup by RHP:<uid> marker lines, so the lines
      // added for one uid can be found later. The arguments are, in order: source service,
      // snapshot service, home, SCAN name, SCAN port and uid. Each call appends both blocks again.
      Trace.out("updating tnsnames.ora file for ZDU ...");      
      String srcDB = args.get(0);
      String snapDB = args.get(1);
      String home = args.get(2);
      String tnsFilePath = home + TNSNAMES_FILE_PATH;
      String scanName = args.get(3);
      String scanPort = args.get(4);
      String uid = args.get(5);
     
      BufferedWriter bufferedWriter = null;
      try {
        Trace.out("writing to file %s ...", tnsFilePath);
        // Append mode keeps the existing aliases. FileWriter creates a missing file, but a missing
        // network/admin directory fails with an IOException.
        FileWriter fileWriter = new FileWriter(tnsFilePath, true); //set true for append mode
        bufferedWriter = new BufferedWriter(fileWriter);
        
        bufferedWriter.write("##Setup by RHP:" + uid);
        bufferedWriter.newLine();
        bufferedWriter.write("SRCDB =");
        bufferedWriter.newLine();
        bufferedWriter.write("  (DESCRIPTION =");
        bufferedWriter.newLine();
        bufferedWriter.write("    (ADDRESS = (PROTOCOL = TCP)(HOST = " + scanName + ")(PORT = " + scanPort + "))");          
        bufferedWriter.newLine();
        bufferedWriter.write("      (CONNECT_DATA =");
        bufferedWriter.newLine();
        bufferedWriter.write("        (SERVER = DEDICATED)(SERVICE_NAME = " + srcDB + ")(UR=A)");
        bufferedWriter.newLine();
        bufferedWriter.write("      )");
        bufferedWriter.newLine();
        bufferedWriter.write("  )");    
        bufferedWriter.newLine();
        bufferedWriter.write("##Setup by RHP:" + uid);
        bufferedWriter.newLine();
        bufferedWriter.write("##Setup by RHP:" + uid);
        bufferedWriter.newLine();
        bufferedWriter.write("SNAPDB =");
        bufferedWriter.newLine();
        bufferedWriter.write("  (DESCRIPTION =");
        bufferedWriter.newLine();
        bufferedWriter.write("    (ADDRESS = (PROTOCOL = TCP)(HOST = " + scanName + ")(PORT = " + scanPort + "))");          
        bufferedWriter.newLine();
        bufferedWriter.write("      (CONNECT_DATA =");
        bufferedWriter.newLine();
        bufferedWriter.write("        (SERVER = DEDICATED)(SERVICE_NAME = " + snapDB + ")(UR=A)");
        bufferedWriter.newLine();
        bufferedWriter.write("      )");
        bufferedWriter.newLine();
        bufferedWriter.write("  )");    
        bufferedWriter.newLine();
        bufferedWriter.write("##Setup by RHP:" + uid);
        bufferedWriter.newLine();
        
        Trace.out("completed writing to tnsnames.ora file");
        return GridHomeActionResult.genSuccessOutput(new String[0]);
      } catch (IOException ioe) {
        Trace.out("failed to write to tnsnames.ora due to %s : %s", ioe.getClass().getName(), ioe.getMessage());
        throw new RHPHelperException(ioe);
      } finally {
        // Closing flushes the buffered text. A close failure raises RHPHelperException, which
        // replaces the success result already returned by the try block.
        if(bufferedWriter != null) {
          try {
            bufferedWriter.close();
          } catch (IOException ioe) {
            Trace.out("failed to close BufferedWriter due to %s : %s", ioe.getClass().getName(), ioe.getMessage());
            throw new RHPHelperException(ioe);
          }
        }
      }
  }
  
  /**
   * Returns true or false as the single output value. Failure to decide raises an exception.
   */
  public String isPathOnACFS(List<String> args) throws RHPHelperException {
    try {
      String path = args.get(0);
      Trace.out("checking if path %s is on ACFS ...", path);
      ClusterwareInfo clusterInfo = new ClusterwareInfo();
      boolean isACFSPath = clusterInfo.isPathOnACFS(path);
      return GridHomeActionResult.genSuccessOutput(new String[]{Boolean.toString(isACFSPath)});
    } catch (InstallException ex) {
      Trace.out("failed to determine if path is on ACFS due to %s : %s", ex.getClass().getName(), ex.getMessage());
      throw new RHPHelperException(ex);
    } 
  }
  
  /**
   * Checks the path on the named node through FileAndDirectoryUtil and returns true or false as
   * the single output value.
   */
  public String isPathExists(List<String> args) throws RHPHelperException {
    try {
      String path = args.get(0);
      String node = args.get(1);
      Trace.out("checking if path %s exists on node %s ...", path, node);
      FileAndDirectoryUtil file = new FileAndDirectoryUtil(path);
      return GridHomeActionResult.genSuccessOutput(new String[]{Boolean.toString(file.exists(node))});
    } catch (FileAndDirectoryException ex) {
      Trace.out("failed to determine if path exists due to %s : %s", ex.getClass().getName(), ex.getMessage());
      throw new RHPHelperException(ex);
    } 
  }
  
  /**
   * Returns the disk group's compatible.advm setting as version text, read through asmcmd from the
   * running clusterware home.
   */
  public String getADVMCompatibility(List<String> args) throws RHPHelperException {
      try {
        Version crsVersion = new Version();  
        Trace.out("CRS version : %s", crsVersion);
        ClusterwareInfo clusterInfo = new ClusterwareInfo();
        String crsHome = clusterInfo.getCRSHome(crsVersion);
        Trace.out("CRS home : %s", crsHome);
        
        String dgName = args.get(0);
        Trace.out("retrieving compatible.advm of disk group %s ...", dgName);
        
        // get version object and return it as string
        ASMCMDUtil asmcmd = new ASMCMDUtil(crsHome);
        Version advmCompat = asmcmd.getADVMCompatibility(dgName);
        return GridHomeActionResult.genSuccessOutput(new String[]{advmCompat.toString()});
      } catch(CmdToolUtilException | InstallException ex) {
          Trace.out("failed to retrieve compatible.advm due to %s : %s", ex.getClass().getName(), ex.getMessage());
          throw new RHPHelperException(ex);
      }
  }

  /**
   * Create a wallet at the specified location using the passed-in parameter values.
   * 
   * @param dbHome the db home that has the oraclepki.jar containing the classes
   * @param walletLoc the location in the file system to place the wallet artifact
   * @param user the database user whose credentials are to be created
   * @param sysPasswd the password used to authenticate the above database user
   * @param connectStrs the connect strings under which the credentials should be created
   * @param dbOwner the database owner for this environment
   * @param grpName the primary database group for this environment
   * @return the result of the successful operation
   * @throws RHPHelperException if any failures occurred while creating the wallet 
   */
  protected String createWalletAndCreds(String dbHome, String walletLoc, String user, String sysPasswd, List<String> connectStrs, String dbOwner, String grpName) throws RHPHelperException{
    String urlStr = "file://" + dbHome + "/" + "jlib/oraclepki.jar";
    URLClassLoader loader = null;
    
    try {
      Trace.out("Loading Oracle PKI classes from : %s", urlStr);
        loader = URLClassLoader.newInstance(
        new URL[] { new URL(urlStr) },
        this.getClass().getClassLoader());
      
      // Every class and method is resolved before anything is written, so a missing class or
      // method fails without touching the wallet directory.
      Class walletClazz = Class.forName(WALLET_CLASS_PATH, true, loader);
      Method existsMethod = walletClazz.getMethod("exists", String.class);
      Method createSSOMethod = walletClazz.getMethod("createSSO");
      Method saveAsMethod = walletClazz.getMethod("saveAs", String.class);
      Method openMethod = walletClazz.getMethod("open", String.class, char[].class);
      Method getSecretStoreMethod = walletClazz.getMethod("getSecretStore");
      Method saveMethod = walletClazz.getMethod("save");
      Class secretStoreClazz = Class.forName(SECRET_STORE_CLASS_PATH, true, loader);
      Method createCredentialMethod = secretStoreClazz.getMethod("createCredential", char[].class, char[].class, char[].class);
      Method setSecretStoreMethod = walletClazz.getMethod("setSecretStore", secretStoreClazz);
      String walletFile = walletLoc + File.separator + "cwallet.sso";
      String walletLckFile = walletLoc + File.separator + "cwallet.sso.lck";
      
      Object walletInst = walletClazz.newInstance();
      // Check if the wallet location already exists. 
      boolean isExisting = (boolean)existsMethod.invoke(walletInst, walletLoc);
      // An existing wallet is replaced: its SSO and lock files are removed and a new auto-login
      // wallet is saved, so credentials it held before are not carried over. A deletion failure is
      // only traced, and creation continues.
      if(isExisting) {
        Trace.out("The wallet already exists at %s", walletLoc);
        try {
          Trace.out("Attempting to delete wallet SSO file %s and lock file %s", walletFile, walletLckFile);
          // Delete the wallet SSO file and lock file
          Path walletFilePath = Paths.get(walletFile);
          Path walletLckFilePath = Paths.get(walletLckFile);
          Files.deleteIfExists(walletFilePath);
          Files.deleteIfExists(walletLckFilePath);
        } catch (IOException e) {
          // Log the IOException but continue to create the wallet. 
          Trace.out("Ignored IOException on deletion of wallet files : "+e.getMessage());
        }
      }
      // The steps run in this order: create the SSO wallet, save it at the location, open it again
      // with no password, and take its secret store. Credentials are added to that store, which is
      // then written back with setSecretStore and save.
      createSSOMethod.invoke(walletInst);
      saveAsMethod.invoke(walletInst, walletLoc);
      openMethod.invoke(walletInst, walletLoc, null);
      Object store = getSecretStoreMethod.invoke(walletInst);
      
      // Creates one credential per connect string, all with the same user and password. An empty
      // list saves a wallet with no credentials.
      for(String connStr : connectStrs) {
        createCredentialMethod.invoke(store, connStr.toCharArray(), user.toCharArray(), sysPasswd.toCharArray());
      }
      
      setSecretStoreMethod.invoke(walletInst, store);
      saveMethod.invoke(walletInst);
      // Change the owner of the files to the database owner
      chown(dbOwner, grpName, walletFile, false, false);
      chown(dbOwner, grpName, walletLckFile, false, false);
      
      Trace.out("Successfully created the wallet at location : %s", walletLoc);
      return GridHomeActionResult.genSuccessOutput(new String[0]);    
    } catch (ClassNotFoundException | MalformedURLException | NoSuchMethodException | InstantiationException | 
             IllegalAccessException | RHPHelperException e) {
      Trace.out("Failed to create the wallet due to %s : %s", e.getClass().getName(), e.getMessage());
      throw new RHPHelperException(e);
    } catch(InvocationTargetException e) {
     // Reflection wraps failures thrown inside the wallet classes. The cause's message and stack
     // are traced, and the cause itself, not the wrapper, goes into the RHPHelperException.
     Throwable te = e;
     if(e.getCause() != null) {
       te = e.getCause();
       StringBuilder sb = new StringBuilder();
       sb.append(te.getMessage());
       StackTraceElement[] stElem = te.getStackTrace();
       for(StackTraceElement ste : stElem) {
         sb.append("\n"+ste.toString());
        }
       Trace.out("Underlying method threw an exception : "+sb.toString());
     }
     Trace.out("Failed to create the wallet due to %s : %s", e.getClass().getName(), te.getMessage());
     throw new RHPHelperException(te);
    } finally {
      // The loader is closed in every case, so the jar it opened is released. A failure to close
      // is only traced.
      if (loader != null) {
        try {
          loader.close();
        } catch (IOException e) {
          Trace.out("Ignored IOException on closing class loader : " + e.getMessage());
        }
      }
    }
  }
  /**
   * Create the wallet and necessary credentials.
   * @param args API arguments containing parameters used for wallet creation
   * @return the result of the successful operation
   * @throws RHPHelperException if any failures occur while creating the wallet 
   */
  public String createWallets(List<String> args) throws RHPHelperException {
    // The arguments are, in order: wallet location, database home, SYS password as hex ciphertext,
    // site name and database owner.
    String walletLoc = args.get(0);
    String dbHome = args.get(1);
    String encryptedPasswd = args.get(2);
    String siteName = args.get(3);
    String dbOwner = args.get(4);
    Trace.out("DB home : %s", dbHome);
    Trace.out("Create the wallet at location : %s", walletLoc);
    Trace.out("Site name : %s", siteName);
    Trace.out("DB owner: %s", dbOwner);
    Trace.out("Decrypt the SYS password using RHPC secret");
    String sysPasswd = "";
    String grpName;
    try {
      CredentialsFactory cfact = CredentialsFactory.getInstance();
      // Get the site's client secret
      String passwd = cfact.getClientSecret(siteName);
      GridHomeFactory ghFact = GridHomeFactory.getInstance();
      GridHomeClient ghc = ghFact.getGridHomeClient();
      CryptoAlg cAlg = ghc.getCryptoAlg();
      // The site secret must have exactly two colon-separated parts, and the first part is the
      // decryption key, e.g. k:x uses k. Any other part count fails with message 1153.
      String[] cryptoStr = passwd.split(":");
      if (cryptoStr.length != 2) {
        String errmsg = m_msgBndl.getMessage("1153", true);
          throw new RHPHelperException(errmsg);
      }
      CryptoUtil cu = new CryptoUtil();
      // The hex argument is converted to bytes and decrypted with the algorithm of the grid home
      // client.
      sysPasswd = cu.decrypt(cAlg, cryptoStr[0], cu.hex2Byte(encryptedPasswd));
    } catch(CredentialsException | SoftwareModuleException | NotExistsException | CryptoUtilException e) {
      Trace.out("Exception encountered while decrypting password " +e.getClass().getName()+" : "+e.getMessage());
      throw new RHPHelperException(e);
    }
    
    // Get the primary group name for the database owner
    try {
      grpName = (new Util()).getPrimaryGroup(dbOwner);
    } catch(UtilException e) {
      Trace.out("Failed to retrieve the group name due to %s : %s", e.getClass().getName(), e.getMessage());
      throw new RHPHelperException(e);
    }
    
    // Credentials are stored for the user sys under the two aliases AUX and TGT, which makes them
    // available for both sides of a connection pair.
    String user = "sys";
    List<String> connectStrs = new ArrayList<>();
    connectStrs.add("AUX");
    connectStrs.add("TGT");
    return createWalletAndCreds(dbHome, walletLoc, user, sysPasswd, connectStrs, dbOwner, grpName);   
  }
  
  private int chown(String uid, String gid, String path, boolean isDir, boolean isRecursive) 
      throws RHPHelperException {
    // Runs /bin/chown on the local host only, through ClusterCmd. For example, user oracle, group
    // dba and a directory with recursion give -R oracle:dba path; a null or empty group gives just
    // the user. -R is added only when both flags are true. The return value is always 0, and
    // failure is raised as an exception.
    String localHostName = null;
    try {
      localHostName = new Util().getLocalHostName();
    } catch(UtilException e) {
      Trace.out("Failed to get the local host name due to %s : %s", e.getClass().getName(), e.getMessage());
      throw new RHPHelperException(e);
    }
    String[] dstNodeList = { localHostName };
    List<String> cmdArgList = new ArrayList<>();
    
    if(isDir && isRecursive) {
      cmdArgList.add("-R");
    }

    if(null!=gid && !gid.isEmpty()) {
      cmdArgList.add(uid + ":" + gid);
    } else {
      cmdArgList.add(uid);
    }
    
    cmdArgList.add(path);
        
    String s = (gid!=null)?gid:"";    
    try {
      Trace.out("Change the ownership of ["+path+"] to "+uid+":"+s);
      ClusterCmd clusterCmd = new ClusterCmd();
      String cmd = "/bin/chown";
      clusterCmd.runCmd(cmd, Utils.convertListToStringArray(cmdArgList), new String[0], dstNodeList);
      return 0;
    } catch(ClusterException e) {
      Trace.out("The chown operation failed due to %s : %s", e.getClass().getName(), e.getMessage());
      throw new RHPHelperException(e);
    }
  }
 
  public String executeZDU(List<String> args) throws RHPHelperException {
      // Runs a perl script from parentDir on the local node, using the perl and libraries of home,
      // and streams progress to the listener at host:port. The arguments are, in order: parent
      // dir, home, host:port, script name, then the script's own arguments. For example, parent
      // /z, home /h and script run.pl give /h/perl/bin/perl -I /h/perl/lib/5.14.1/ -I
      // /h/perl/lib/site_perl/5.14.1/ -I /h/lib /z/run.pl, followed by the remaining arguments.
      String parentDir = args.get(0);
      String home = args.get(1);      
      String plsnrInfo = args.get(2);
      String keyword = args.get(3);
      Trace.out("ZDU parent dir is %s and home %s will be perl", parentDir, home);
      
      String[] plsnrvals = plsnrInfo.split(":");
      String plsnrHost = plsnrvals[0];
      // A listener value without a colon, or with a port that is not a number, fails here with an
      // unchecked exception before anything runs.
      int plsnrPort = Integer.parseInt(plsnrvals[1]);
      Trace.out("ZDU lsnr info : %s : %d", plsnrHost, plsnrPort);
      
      String zduCmd = parentDir + File.separator + keyword;
      // The four fixed arguments are removed from a copy, so the caller's list stays unchanged.
      List<String> zduCmdArgs = new ArrayList<>(args);
      zduCmdArgs.remove(0);
      zduCmdArgs.remove(0);
      zduCmdArgs.remove(0);
      zduCmdArgs.remove(0);
      String perlCmd = home + "/perl/bin/perl";
      
      String crsLib = home + "/lib";
      String perlLib = home + "/perl/lib";
      
      //cmdArgs
      List<String> perlCmdArgs = new ArrayList<>();
      perlCmdArgs.add("-I");
      perlCmdArgs.add(perlLib + "/5.14.1/");
      perlCmdArgs.add("-I");
      perlCmdArgs.add(perlLib + "/site_perl/5.14.1/");
      perlCmdArgs.add("-I");
      perlCmdArgs.add(crsLib);
      perlCmdArgs.add(zduCmd);
      perlCmdArgs.addAll(zduCmdArgs);
      // If present, drop the trailing SRVM_TRACING_ID argument from the command line
      if(zduCmdArgs.get(zduCmdArgs.size()-1).startsWith("SRVM_TRACING_ID")) {
        perlCmdArgs.remove(perlCmdArgs.size()-1);
      }
      
      //env
      Map<String, String> envMap = new HashMap<>(System.getenv());
      envMap.put("MZDU_HOME_LOC", parentDir);
      envMap.put("LD_LIBRARY_PATH", crsLib);
      envMap.put("SRVCTL_TRACEFILE", parentDir + "/log/srvctl.trc");
      if(oracle.ops.util.Utils.isDevelopmentEnv()) {
        Trace.out("ZDU running in a dev env");
        envMap.put("_SCLS_DEVELOPMENT", "TRUE");
      }
      List<String> env = new ArrayList<>();
      for (String key : envMap.keySet()) {
        env.add(key + "=" + envMap.get(key));
      }
      Trace.out("env variables : %s", env.toString());
      
      try {
    	 // MZDU is always executed on local node, so getting local cluster node info
    	  String node = (new ClusterUtil()).getLocalNodeName();
    	  Trace.out("executing mZDU on node %s ...", node);
          
          //run command
    	  CommonFactory cmnFactory = CommonFactory.getInstance();
          ProgressListener plsnr = cmnFactory.getProgressListenerClient(plsnrHost, plsnrPort);
          RemoteFactory remoteFactory = RemoteFactory.getInstance();
          ExecCommand execCmd = remoteFactory.getExecCommand();
          // resultMap is keyed by node name, so the lookup below uses the same local node name
          // that was passed in.
          Map<String, CommandResult> resultMap = execCmd.runCmd(perlCmd, (perlCmdArgs.toArray(new String[0])), env.toArray(new String[0]),
    																							new String[]{node}, plsnr);
    	  Trace.out("Successfully executed %s on %s",perlCmd, node);
          CommandResult result = resultMap.get(node);
          
          // process and return result
          if (result == null) {
            throw new RHPHelperException(m_msgBndl.getMessage("1069", true,
                                                    new Object[]{"ZDU-perl-error1"}));
          }

          // The result is marked successful, and its result lines are returned as one value. The
          // script's own exit status is not turned into a failure here.
          result.setBooleanResult(true);
          String[] outputArr = result.getResultString();
          String output = GridHomeActionResult.genSuccessOutput(new String[0]);
          // Lines are joined with a literal backslash followed by n, not a real line break, and
          // the whole text is trimmed. No output gives empty success output.
          if ((outputArr != null) && (outputArr.length > 0))
          {				
              // ZDU needs the exact output, does not need any processing, or anything done to it.
              // So just concatenating all the outputs one after another.
              output = GridHomeActionResult.genSuccessOutput(new String[]{Utils.strArrToString(outputArr,"\\n").trim()});
          }

          Trace.out("mZDU result : %s", output);
          return output;
    	  } catch (CompositeOperationException | ClusterUtilException | ExecException |
    			  InvalidArgsException | ProgressListenerException ex) {
    		Trace.out("ZDU perl execution failed due to %s : %s", ex.getClass().getName(), ex.getMessage());
    		throw new RHPHelperException(ex);
    	} catch(ManageableEntityException ex) {
          Trace.out("ZDU perl execution failed due to %s : %s", ex.getClass().getName(), ex.getMessage());
          throw new RHPHelperException(ex);
      }
  }
  
  public String executeZDM(List<String> args) throws RHPHelperException {
      // Follows the same flow as executeZDU but sets MZDM_HOME_LOC. The last argument is passed on
      // unchanged, and no development flag is added to the environment.
      String parentDir = args.get(0);
      String home = args.get(1);      
      String plsnrInfo = args.get(2);
      String keyword = args.get(3);
      Trace.out("ZDM parent dir is %s and home %s will be perl", parentDir, home);
      
      String[] plsnrvals = plsnrInfo.split(":");
      String plsnrHost = plsnrvals[0];
      int plsnrPort = Integer.parseInt(plsnrvals[1]);
      Trace.out("ZDM lsnr info : %s : %d", plsnrHost, plsnrPort);
      
      // The script path is parent dir plus the keyword, e.g. /z and run.pl give /z/run.pl.
      String zdmCmd = parentDir + File.separator + keyword;
      List<String> zdmCmdArgs = new ArrayList<>(args);
      zdmCmdArgs.remove(0);
      zdmCmdArgs.remove(0);
      zdmCmdArgs.remove(0);
      zdmCmdArgs.remove(0);
      String perlCmd = home + "/perl/bin/perl";
      
      String crsLib = home + "/lib";
      String perlLib = home + "/perl/lib";
      
      //cmdArgs
      List<String> perlCmdArgs = new ArrayList<>();
      perlCmdArgs.add("-I");
      perlCmdArgs.add(perlLib + "/5.14.1/");
      perlCmdArgs.add("-I");
      perlCmdArgs.add(perlLib + "/site_perl/5.14.1/");
      perlCmdArgs.add("-I");
      perlCmdArgs.add(crsLib);
      perlCmdArgs.add(zdmCmd);
      perlCmdArgs.addAll(zdmCmdArgs);


      //env
      Map<String, String> envMap = new HashMap<>(System.getenv());
      envMap.put("MZDM_HOME_LOC", parentDir);
      envMap.put("LD_LIBRARY_PATH", crsLib);
      envMap.put("SRVCTL_TRACEFILE", parentDir + "/log/srvctl.trc");
      List<String> env = new ArrayList<>();
      for (String key : envMap.keySet()) {
        env.add(key + "=" + envMap.get(key));
      }
      Trace.out("env variables : %s", env.toString());
      
      try {
    	 // MZDM is always executed on local node, so getting local cluster node info
    	  String node = (new ClusterUtil()).getLocalNodeName();
    	  Trace.out("executing mZDM on node %s ...", node);
          
          //run command
    	  CommonFactory cmnFactory = CommonFactory.getInstance();
          ProgressListener plsnr = cmnFactory.getProgressListenerClient(plsnrHost, plsnrPort);
          RemoteFactory remoteFactory = RemoteFactory.getInstance();
          ExecCommand execCmd = remoteFactory.getExecCommand();
          Map<String, CommandResult> resultMap = execCmd.runCmd(perlCmd, (perlCmdArgs.toArray(new String[0])), env.toArray(new String[0]),
  																							new String[]{node}, plsnr);
    	  Trace.out("Successfully executed %s on %s",perlCmd, node);
          CommandResult result = resultMap.get(node);
          
          // process and return result
          if (result == null) {
            throw new RHPHelperException(m_msgBndl.getMessage("1069", true,
                                                    new Object[]{"ZDM-perl-error1"}));
          }

          result.setBooleanResult(true);
          String[] outputArr = result.getResultString();
          String output = GridHomeActionResult.genSuccessOutput(new String[0]);
          if ((outputArr != null) && (outputArr.length > 0))
          {				
              // ZDM needs the exact output, does not need any processing, or anything done to it.
              // So just concatenating all the outputs one after another.
              output = GridHomeActionResult.genSuccessOutput(new String[]{Utils.strArrToString(outputArr,"\\n").trim()});
          }

          Trace.out("mZDM result : %s", output);
          return output;
    	  } catch (CompositeOperationException | ClusterUtilException | ExecException |
    			  InvalidArgsException | ProgressListenerException ex) {
    		Trace.out("ZDM perl execution failed due to %s : %s", ex.getClass().getName(), ex.getMessage());
    		throw new RHPHelperException(ex);
    	} catch(ManageableEntityException ex) {
          Trace.out("ZDM perl execution failed due to %s : %s", ex.getClass().getName(), ex.getMessage());
          throw new RHPHelperException(ex);
      }
  }
  
  /**
   * Returns the trimmed text between the first start tag and the first end tag, or an empty string
   * when either tag is missing. For example, ' <A> x </A> ' with <A> and </A> gives x.
   */
  public String getValue(String xmlString, String startTag, String endTag) 
                         throws RHPHelperException {
    // remove trailing and leading whitespaces    
    xmlString = xmlString.trim();
    Trace.out("retrieving value enclosed by %s and %s ...", startTag, endTag);
    
    String value = "";
    
    if(xmlString.contains(startTag) && xmlString.contains(endTag)) {      
      value = xmlString.substring(xmlString.indexOf(startTag) + startTag.length(), 
                                  xmlString.indexOf(endTag)).trim();    
    } 

    Trace.out("retrieved value : %s", value);
    return value;
  }
  
  /**
   * Collects regular files under path recursively, descending only into readable subdirectories.
   * The order follows listFiles at each level, and path must name a readable directory.
   */
  public List<File> getFiles(String path) {
    List<File> files = new ArrayList<>();
    Trace.out("retrieving files in directory %s ...", path);
    // create dir object using path
    File directory = new File(path);
    File [] fList = directory.listFiles();
    for (File file : fList) {
      if (file.isFile()) {
        files.add(file);
      } else if (file.isDirectory() && file.canRead()) {
        files.addAll(getFiles(file.getAbsolutePath()));
      }
    }
    return files;
  }
  
  /**
   * Returns every line of the file without its line terminator. Both exception types are traced
   * and rethrown, and the reader is closed in every case.
   */
  protected List<String> getFileContents(String path) throws FileNotFoundException, IOException {
    Trace.out("reading file %s ...", path);
    List<String> lines = new ArrayList<>();
    String line = null;
    BufferedReader bufferedReader = null;
    try {
      FileReader fileReader = new FileReader(path);
      bufferedReader = new BufferedReader(fileReader);
      while((line = bufferedReader.readLine()) != null) {
          lines.add(line);
      }
      Trace.out("contents of file : " + lines.toString());
      return lines;
    } catch(FileNotFoundException ex) {
      Trace.out("file doesn't exist : " + ex.getMessage());
      throw ex;
    }catch(IOException ex) {
        Trace.out("failed to read file : " + ex.getMessage());
        throw ex;
    } finally {
        if(bufferedReader != null) {
          try {
            bufferedReader.close();
          } catch(IOException ex) {
            Trace.out("failed to close BufferedReader " + ex.getMessage());
            throw ex;
          }
        }
      }
  }

  // executes a Method of EXEC_DYN_OPS on the remote node 
  // and returns the result in a String
  public String executeDynamicops(List<String> args) throws RHPHelperException {
    // Runs one of this class's methods on another node, or as another user, by passing it to
    // srvmhelper with -dynamicOps. The remote output is expected inside HLP_OUT tags, and only
    // that text is returned. The arguments are, in order: helper parent dir, node, user, method
    // keyword, then the method's arguments.
    boolean isCleanup = false;
    
    //get list of nodes, the Homepath object initiated and the method
    String parentDir = args.get(0);
    String node = args.get(1);
    String asUser = args.get(2);
    
    try {
      
      GridHomeActionResult.genExceptionOutput(new String[]{"baseOp-execdynops2-retval"});
      
      Util util = new Util();
      String localnode = util.getLocalHostName();
      Trace.out("local node is %s",localnode);
      
      String giUser = util.getCRSUser();
      
      
      Trace.out("GI user is %s", giUser);
      // A null or blank node means the local host, and a null or blank user means the clusterware
      // owner.
      if(node == null || node.trim().isEmpty()) {
        Trace.out("method will be executed on local node %s", localnode);
        node = localnode;
      }
      
      List<String> nodes = new ArrayList<>(Arrays.asList(node));
      
      if(asUser == null || asUser.trim().isEmpty()) {
        Trace.out("method will be executed by GI user");
        asUser = giUser;
      }
      
      // 1st element is always the parent directory containing all helper files
      // 2nd element is the execution node
      // 3rd element is the execution user
      // 4th element is the method keyword
      String keyword = args.get(3);
      // create new List of remaining arguments for method
      List<String> methodArgs = new ArrayList<>(args);
      methodArgs.remove(0);
      methodArgs.remove(0);
      methodArgs.remove(0);
      methodArgs.remove(0);
      
      Trace.out("executing %s from %s on node %s as user %s with arguments %s", 
                 keyword, parentDir, nodes.toString(), asUser, methodArgs.toString());
      
      List<String> srvmhelperArgs = new ArrayList<>();
      // The srvmhelper arguments are -dynamicOps, then the parent dir, then the keyword, then the
      // method's own arguments unchanged.
      srvmhelperArgs.add("-dynamicOps");
      // location where binary for requested method was copied
      srvmhelperArgs.add(parentDir);
      // method keyword
      srvmhelperArgs.add(keyword);
      
      if(methodArgs != null && !methodArgs.isEmpty()){
        srvmhelperArgs.addAll(methodArgs); 
      }
      
      // execute dynamic ops using srvmhelper
      SuperUserCmd su = new SuperUserCmd();
      
      // root goes through the submit overload that takes no user; every other user is passed
      // explicitly.
      Map<String, AdminResult> resultMap = (ROOT_USER.equals(asUser)) ?
      				      su.submit(nodes, "GH_SRVMHELPER", srvmhelperArgs.toArray(new String[0])) :
                                      su.submit(asUser, nodes, "GH_SRVMHELPER", srvmhelperArgs.toArray(new String[0]));

      Trace.out("retrieving result for node %s ...", node);
      
      AdminResult result = resultMap.get(node);
      int status = result.getStatus();
      String msg = result.getMsg(); 
      List<String> cmdOutput = result.getOutput();
      Trace.out("srvmhelper command on node %s exited with status : %d \n message : %s \n output %s",
              node, status, msg, (cmdOutput != null) ? cmdOutput.toString() : "null" );

      // When the command produced no output list, the admin message is used instead. A message
      // without HLP_OUT tags therefore gives an empty string.
      String[] output = (cmdOutput != null) ? cmdOutput.toArray(new String[0]) : new String[] {msg};
      String outputStr = Utils.strArrToString(output, System.lineSeparator()).trim();
      outputStr = getValue(outputStr, "<HLP_OUT>","</HLP_OUT>");
      // add one more level of sanitation to output, as we're bubbling this output up
      // from one method to another; remove trailing/leading whitespaces
      Trace.out("dynamicops method returned : %s", outputStr);
      return outputStr;
    } catch(NotExistsException | RHPHelperException | UtilException e) {
      Trace.out("attempt to execute dynamicops failed with exception : %s. Details : %s",
       e.getClass().getName(), e.getMessage());
      throw new RHPHelperException(e);
    } catch(SoftwareModuleException e) {
      Trace.out("attempt to execute dynamicops failed with SoftwareModuleException : %s", e.getMessage());
      throw new RHPHelperException(e);
    } 
  }
  
  // execute db upgrade by invoking DBUA through the gridhome provided API
  public String upgradeDatabase(List<String> args) throws RHPHelperException {

    // Upgrades one database from srcHome to destHome through OracleDBHomeUpgradeImpl and reports
    // progress to the listener given as host:port. The arguments are, in order: source home,
    // destination home, database name, owner, source version and listener.
    try {
      String srcHome = args.get(0);
      String destHome = args.get(1);
      String dbName = args.get(2);
      String dbOwner = args.get(3);
      String srcVer = args.get(4);
      String plsnrInfo = args.get(5);
      
      String[] plsnrvals = plsnrInfo.split(":");
      String plsnrHost = plsnrvals[0];
      int plsnrPort = Integer.parseInt(plsnrvals[1]);
      Trace.out("PLSNR info : %s : %d", plsnrHost, plsnrPort);
      
      CommonFactory cmnFactory = CommonFactory.getInstance();
      ProgressListener plsnr = cmnFactory.getProgressListenerClient(plsnrHost, plsnrPort);
      OracleDBHomeUpgrade dbHomeUpgrade = new OracleDBHomeUpgradeImpl(plsnr);
      // The upgrade API takes the owner before the database name, the reverse of the order in the
      // argument list.
      dbHomeUpgrade.upgradeDatabase(srcHome, destHome, dbOwner, dbName, Version.getVersion(srcVer));
      
      return GridHomeActionResult.genSuccessOutput(new String[0]);
    } catch (ConfigurationException | SoftwareHomeException | ProgressListenerException  ex) {
        Trace.out("DBUA execution failed due to %s : %s", ex.getClass().getName(), ex.getMessage());
        throw new RHPHelperException(ex);
    } catch(ManageableEntityException ex) {
        Trace.out("DBUA execution failed due to %s : %s", ex.getClass().getName(), ex.getMessage());
        throw new RHPHelperException(ex);
    }
  } 
  
  
  // stop the comma-separated list of DB names
  public String stopDatabases(List<String> args) throws RHPHelperException {
    // Stops the instances of every database in the comma-separated first argument as one
    // selection, with force set. A database that is already stopped counts as success.
    try {
      String dbNameArg = args.get(0);
      List<String> dbNames = new ArrayList<>(Arrays.asList(dbNameArg.split(",")));
      
      Trace.out("stopping DBs %s ...", dbNames.toString());
      
      DatabaseFactory dbFactory = DatabaseFactory.getInstance();
      DBInstancesSelection dbsCollection = dbFactory.getDBInstancesSelection(dbNames);
      // create argument with force specified, as we're interested in instance stop, not DB
      DatabaseStopArgs stopArgs = new DatabaseStopArgs();
      stopArgs.setForceFlag(true);
      dbsCollection.stop(stopArgs);
      
      return GridHomeActionResult.genSuccessOutput(new String[0]);      
    } catch (AlreadyStoppedException stopdbErr) {
      Trace.out("ignoring AlreadyStoppedException : %s", stopdbErr.getMessage());
      return GridHomeActionResult.genSuccessOutput(new String[0]);
    } catch (CompositeOperationException | DatabaseException | InvalidArgsException ex) {
      Trace.out("DB stop failed with %s : %s", ex.getClass().getName(), ex.getMessage());
      throw new RHPHelperException(ex);
    } catch (SoftwareModuleException stopdbErr) {
      Trace.out("DB stop failed with %s : %s", stopdbErr.getClass().getName(), stopdbErr.getMessage());
      throw new RHPHelperException(stopdbErr);
    }
  }
  
  // copy the source directory/file to the rhp subfolder of the GI base
  // (<GI base>/crsdata/<local node>/rhp)
  // assume list contains:
  // source path on the local node
  // files to copy over (optional)
  public String copyToRHPBase(List<String> args) throws RHPHelperException {
    try {
      // Copies srcPath into <Oracle base>/crsdata/<local node>/rhp. For example, base /u01/base on
      // node n1 gives /u01/base/crsdata/n1/rhp. The optional second argument is passed to
      // CopyCommand as the list of files to copy.
      String srcPath = args.get(0);
      String files = (args.size() > 1) ? args.get(1) : null;
      ClusterwareInfo clusterInfo = new ClusterwareInfo();

      String crsBase = clusterInfo.getCRSHomeOracleBase(new Version());
      Trace.out("GI base : %s", crsBase);
      
      String localHost = Cluster.getLocalNode();
      String rhpLogPath = crsBase + "/crsdata/" + localHost + "/rhp";
      
      Trace.out("RHP logs location : %s", rhpLogPath);
      Trace.out("copying files %s from %s to %s ...", files, srcPath, rhpLogPath);
      CopyCommand cpCmd = new CopyCommand(srcPath, rhpLogPath, files, false);
      boolean status = cpCmd.execute();
      
      // CopyCommand reports failure by returning false, which is turned into an exception here.
      if (!status) {
        Trace.out("failed to copy files to RHP base");
        throw new RHPHelperException(m_msgBndl.getMessage("1069", true,
                                                    new Object[]{"RHPHelper-cpError"})); 
      }
      
      return GridHomeActionResult.genSuccessOutput(new String[0]);
    } catch (ClusterException | InstallException ex) {
        Trace.out("failed to save logs due to %s : %s", ex.getClass().getName(), ex.getMessage());
        throw new RHPHelperException(ex);
    }
  } 
  
  /**
   * Asks srvmhelper to remove dir on the listed nodes, which default to the local node. The user
   * argument decides who runs the removal: if absent, the clusterware owner; if +null, the submit
   * overload without a user, which executeDynamicops uses for root.
   */
  public String deleteDir(List<String> args) throws RHPHelperException {
    // get 1st command arg: directory to be removed  
    String dir = args.get(0);
    // get 2nd command arg: list of nodes from which directory is to be removed.
    // if list is empty, remove only on local node
    String nodeStr = "+null";
    String nodeList = null;
    String user = null;
    try {
      if(args.size() > 1) {
        nodeList = args.get(1);
      }
      if(null == nodeList) {
        nodeList = Cluster.getLocalNode(); // run only on local node
      }
      
      if(args.size() > 2) {
        user = args.get(2);
        if(user.equalsIgnoreCase("+null")) {
          user = null;
        }
      } else {
        user = (new Util()).getCRSUser();
      }
      
      Trace.out("removing directory %s as user %s", dir, user);
      SuperUserCmd suCmd = new SuperUserCmd();
      // The node slot sent to srvmhelper is always +null; submit chooses the nodes instead.
      String[] cmdArgs = new String[] {"deleteDir", nodeStr, dir};
      if (null==user) {
        suCmd.submit(Arrays.asList(nodeList.split(",")), "GH_SRVMHELPER", cmdArgs);
      } else {
        suCmd.submit(user, Arrays.asList(nodeList.split(",")), "GH_SRVMHELPER", cmdArgs);
      }
    } catch (AdminHelperException | NotExistsException | UtilException | ClusterException ex) {
      Trace.out("Exception : " + ex.getMessage());
      throw new RHPHelperException(ex);
    } catch (SoftwareModuleException ex) {
      throw new RHPHelperException(ex);
    } 
    
    return GridHomeActionResult.genSuccessOutput(new String[0]);
  }  
  // args: parent dir, oracle home, node, version, keyword and an optional argument string
  public String executeRHPHelper(List<String> args) throws RHPHelperException {
    // Runs the rhphelper script under parentDir on one node with its own trace file, then turns
    // the tagged output into success output or an exception. The arguments are, in order: parent
    // dir (blank means the home), home, node, version, keyword, and an optional argument string
    // that defaults to a single space.
    String parentDir = args.get(0);
	  
	String oracleHome = args.get(1); 
	   
    String node = args.get(2);
	   
    String version = args.get(3);
	   
    String keyword = args.get(4);
	   
    String argStr = " ";
     
    if (args.size() > 5) { 
      argStr = args.get(5);
     }
	   
    if(parentDir == null || parentDir.trim().isEmpty()){
    	parentDir = oracleHome;
    }
    Trace.out("Executing rhphelper command from %s on node %s",parentDir,node);
    // Indicate that oracleHome has the parentDir also appended
    final String parentDirPrefix = parentDir +"::::";
   
    try {
     
    	// For example, parent /p gives the helper /p/crs/install/rhpdata/helper/rhphelper.
    	String rhphelperCmd = parentDir +RHPHELPER_PARENTDIR;
      
    	String oracleBase; 
    	String dirRHPLog;

    	// The first helper argument combines parent and home: /p and /h give /p::::/h, which
    	// execCmdRHPCAuth splits apart again.
    	String cmdArgs[] = new String[] {
      (parentDirPrefix+oracleHome),version, keyword,argStr
    	 };
      
      ClusterwareInfo clusterwareInfo = new ClusterwareInfo();

      // The log directory is under the clusterware Oracle base for the target node: base /b and
      // node n1 give /b/crsdata/n1/rhp.
      oracleBase = clusterwareInfo.getOracleBaseLoc(new Util().getCRSHome(), new Version());
      dirRHPLog  = oracleBase + FSEP + "crsdata" + FSEP + node + FSEP +"rhp";
      Trace.out("RHP log dir is :"+dirRHPLog);
      // A context id that starts with jobid- is appended to the trace name as an underscore
      // suffix, e.g. _jobid-7. Any other context, or none, adds nothing.
      String contextId = getTraceContext();
      String contextSuffix = "";
      // check the jobID has been prefixed
      if(contextId != null && contextId.startsWith(JOB_ID_PREFIX)) {
        contextSuffix = "_" + contextId;
      }
      // The name rhphelp_<yyyyMMddHHmmss>_<node>_<UID><context>.trc has three underscores, or four
      // with a context. This is the form setupTracing in the child parses to recover the UID and
      // context.
      String rhphelperFile = "RHPHELPER_TRACEFILE=" + dirRHPLog + FSEP + "rhphelp_" + 
        (new SimpleDateFormat("yyyyMMddHHmmss")).format(new Date()) + "_" + node +"_"+ Trace.getUID() + contextSuffix +".trc";
      String srvmEnv = "SRVM_TRACE=TRUE";
      String[] env = {srvmEnv, rhphelperFile};
      Trace.out("Env vars are set as " + Arrays.asList(env).toString() );
      
      Trace.out("executing command %s ...", rhphelperCmd);

      NativeSystem nativeSystem = (new SystemFactory()).CreateSystem();
      NativeResult result = new NativeResult();

      nativeSystem.runRemoteExecCmd(rhphelperCmd, cmdArgs, env, node, result);
      
      if (result == null) {
        throw new RHPHelperException(m_msgBndl.getMessage("1069", true,
                                                  new Object[]{"RHPHelper-execCmd-NPE1"}));
      }
      
      List<String> retval = new ArrayList<String>();
      boolean status = result.getBooleanResult(); 
      int osErrCode = result.getOSErrCode();
      // Lines are collected as in executeCommand: result lines always, and the output lines and OS
      // string only when the command failed.
      String[] resStr = result.getResultString() != null ? result.getResultString() : new String[0];
      if (resStr.length > 0)
        retval.addAll(Arrays.asList(resStr));
      String[] outputStr = !result.getBooleanResult() && result.getOutputString() != null ? result.getOutputString() : new String[0];
      if (outputStr.length > 0)
        retval.addAll(Arrays.asList(outputStr));
      String osString = !result.getBooleanResult() ? result.getOSString() : null;
      if (osString != null)
        retval.add(osString);
      Trace.out("Successfully executed");
      // extract actual result string from tagged output
      String resultStr = null;
      if (retval != null && !retval.isEmpty()) {
         resultStr = Utils.strArrToString(retval.toArray(new String[retval.size()]), LSEP);
      }
     
      // extract VRES number from result
      int vres = getVRESValue(resultStr);
      // extract ERES number from result
      int eres = getERESValue(resultStr);
      
      // The call fails when the OS code is non-zero, the command failed, VRES equals 3 or ERES
      // equals 1. For example, <HLP_ERES>2</HLP_ERES> with exit code 0 is a warning and still
      // succeeds.
      if((osErrCode != 0) || (status == false) ||(vres == RHPHelper.HELPER_VRES_EXPN_VALUE) || (eres == RHPHelper.HELPER_EXEC_ERROR_VALUE)) {
        Trace.out("Result: error ");
        // The error text is taken from the EMSG, IEEMSG or OUT tag, checked in that order. With no
        // output at all, the keyword names the failure.
        if(resultStr == null) {
        throw new RHPHelperException(m_msgBndl.getMessage("1069", true,
          new Object[]{"RHPHelper-executehpHelper-" +keyword}));
        } else {
        	throw new RHPHelperException(m_msgBndl.getMessage("1069", true,
                       new Object[]{getErrorMessage(resultStr)}));
        }
      } else {
        //get the output tag
        String output = getOutput(resultStr);
        Trace.out("output is :"+output);
        if (output == null)
        return GridHomeActionResult.genSuccessOutput(new String[0]);
        else 
        return GridHomeActionResult.genSuccessOutput(new String[] {output});    
      }
    } catch (InvalidArgsException ex) {
        Trace.out("Exception : " + ex.getMessage());
        throw new RHPHelperException(ex);
    } catch (UtilException ex) {
      Trace.out("Exception : " + ex.getMessage());
        throw new RHPHelperException(ex);
    } catch (InstallException ex) {
      Trace.out("Exception : " + ex.getMessage());
        throw new RHPHelperException(ex);
    }
  }
   
  /**
   * Asks srvmhelper on the first listed node to create dir. null or +null as the user selects the
   * submit overload without a user. The full node string is still sent as the command's node slot.
   */
  public String createDir(List<String> args) throws RHPHelperException {
   
     // get 1st command arg: directory to be created
    String dir = args.get(0);
   
    // get 2nd command arg: User for directory ownership
    String userName = args.get(1);
    String node = args.get(2);
    
    if(userName == null || userName.equalsIgnoreCase("+null")) {
     userName = null;
    }
      
    Trace.out("creating directory %s as user %s on %s", dir, userName, node);
    
    try {
     Trace.out("Creating directory as the user");
     SuperUserCmd suCmd = new SuperUserCmd();
     String[] cmdArgs = new String[] {"makeDir", node, dir};
      
      if (null==userName) {
       suCmd.submit(Arrays.asList(new String[]{node.split(",")[0]}), "GH_SRVMHELPER", cmdArgs);
      } else {
        suCmd.submit(userName,Arrays.asList(new String[]{node.split(",")[0]}), "GH_SRVMHELPER", cmdArgs);
      }
    } catch (NotExistsException | UtilException e) {
               Trace.out("Exception : " + e.getMessage());
             throw new RHPHelperException(e);
    } 
    catch (SoftwareModuleException sme) {
             Trace.out("Exception : " + sme.getMessage());
             throw new RHPHelperException(sme);
    }
    return GridHomeActionResult.genSuccessOutput(new String[0]);
  }
  
  // Collect home information
  public String getHomeImageType(List<String> args) throws RHPHelperException {
    // Classifies a home by the binary it contains: bin/crsd.bin means grid software, otherwise
    // bin/oracle means database software, otherwise the type is empty. These checks use the local
    // file system.
    String srcHome = args.get(0);
    Trace.out("get home type of type of the unmanaged home path..." + srcHome);
    String crsdpath = srcHome + FSEP + "bin" + FSEP + "crsd.bin";

    String orclpath = srcHome + FSEP + "bin" + FSEP + "oracle";
    File crsdfile = new File(crsdpath);

    File orclfile = new File(orclpath);
    String baseType = "";
    if (crsdfile.exists()) {
      Trace.out("Collecting information for GI unmanaged home .." + srcHome);
      baseType = BaseImageType.ORACLEGISOFTWARE.toString();
    } else if (orclfile.exists()) {
      Trace.out("Collecting information for DB unmanaged home .." + srcHome);
      baseType = BaseImageType.ORACLEDBSOFTWARE.toString();
    }
    String fullVersion = "";
    // For DB homes of version 23 and later, call oraversion with -compositeVersion
    // to get the full version
    if(baseType.equals(BaseImageType.ORACLEDBSOFTWARE.toString())){
      ClusterwareInfo clusterInfo = new ClusterwareInfo();
      Version homeVer = new Version();
      try {
        homeVer = clusterInfo.getSRVCTLVersion(srcHome);
      } catch (InstallException ex) {
        Trace.out("Install exception while getting version " + ex.getMessage());
        throw new RHPHelperException(ex);
      }
      Trace.out("homeVer  : " + homeVer.toString());
      if(Integer.parseInt(homeVer.getMajorVersion()) >= MAJ_VER_23 ){
        try {
          fullVersion = retrieveFullVersion(srcHome);
        } catch (SoftwareHomeException ex) {
           throw new RHPHelperException(ex);
        }
      }
    }
    
    return GridHomeActionResult.genSuccessRetValue(new String[]{"baseType="+baseType,"fullVersion=" +fullVersion});
  }

  // Retrieve the full version of db home
  private String retrieveFullVersion (String oraHome) throws SoftwareHomeException {
    // Runs <home>/bin/oraversion -compositeVersion on the local host with ORACLE_HOME set. It
    // returns the first output line up to its first colon, e.g. A:B gives A, and returns null when
    // there is no output.
    Trace.out("Retrieve the full version of the DB home : " +oraHome);
    // retrieve the oraversion object
    String cmd = oraHome + FSEP + "bin" + FSEP + ORAVERSION;
    String[] cmdArgs = new String[]{COMPOSITE_VERSION_OPT};
    String[] envs = new String[] {"ORACLE_HOME=" + oraHome};
    String outputStr = null;
    try {
      String execNode = (new Util()).getLocalHostName();
      Trace.out("Executing ["+ cmd +" "+ Arrays.toString(cmdArgs) +"] on node " + execNode);
      RemoteFactory rf = RemoteFactory.getInstance();
      ExecCommand execCmd = rf.getExecCommand();
      
      Map<String, CommandResult> resultMap = execCmd.runCmd(cmd, cmdArgs, envs, new String[]{ execNode });
      Trace.out("Successfully executed %s on %s",cmd, execNode);
      CommandResult result = resultMap.get(execNode);
      // process and return result
      if(result == null) {
        throw new SoftwareHomeException(m_msgBndl.getMessage("1069", true,
                                new Object[]{"OracleDBHomeImpl-runCmdOnNodeAndCaptureOutput-1"}));
      }
      result.setBooleanResult(true);
      String[] output = result.getResultString();
      if(output==null || output.length<1 || output[0]==null) {
        Trace.out("Output is empty");
      } else{
        outputStr = output[0].trim();
        Trace.out("Output to process: " + outputStr);
        outputStr =  outputStr.split(":")[0].trim();
        Trace.out("Output is :"+outputStr);
      }
    }catch(SoftwareModuleException | CompositeOperationException | UtilException e) {
      Trace.out("The command failed due to %s : %s", e.getClass().getName(), e.getMessage());
      throw new SoftwareHomeException(e);

    } catch(ManageableEntityException se) {
      Trace.out("The command failed due to %s : %s", se.getClass().getName(), se.getMessage());
      throw new SoftwareHomeException(se);
    }

    Trace.out("The output is: ["+outputStr+"]");
    return outputStr;
  }

  // Execute a command with a thread in detached mode
  // node: execution node
  public String execCmdDetached(List<String> args) throws RHPHelperException {
    // Hands a command to srvmhelper's execCmd on each listed node. The arguments are, in order:
    // user or +null, comma-separated nodes, command, internal listener, listener, and an optional
    // argument that defaults to a single space.
    String asUser = args.get(0);
    if(asUser.equalsIgnoreCase("+null")) {
      asUser = null;
    }
    
    String nodeArr[] = args.get(1).split(",");
    List<String> nodeList = Arrays.asList(nodeArr);
    
    String cmd = args.get(2);
    String iplsnr = args.get(3);
    String plsnr = args.get(4); 
    String argVal = " ";
    if (args.size() > 5) { argVal = args.get(5); }
    
    try {
      SuperUserCmd suCmd = new SuperUserCmd();
      String[] cmdArgs = new String[] {"execCmd", cmd, iplsnr, plsnr, argVal};
      
      if (null==asUser) {
        suCmd.submit(nodeList, "GH_SRVMHELPER", cmdArgs);
      } 
      else {
        suCmd.submit(asUser, nodeList, "GH_SRVMHELPER", cmdArgs);
      }
    }
    catch (NotExistsException | UtilException e) {
             Trace.out("Exception : " + e.getMessage());
            throw new RHPHelperException(e);
    } 
    catch (SoftwareModuleException sme) {
             Trace.out("Exception : " + sme.getMessage());
             throw new RHPHelperException(sme);
    }
    return GridHomeActionResult.genSuccessOutput(new String[0]);
  }
  
  public String copyFileToNodes(List<String> args) throws RHPHelperException {
    // Copies one file to the same destination path on every listed node. On failure, the message
    // names the destination and the node string.
    String srcPath = args.get(0);
    String destPath = args.get(1);
    String nodes = args.get(2);
    String nodesArray[] = nodes.split(",");
    
    Trace.out("srcPath : " + srcPath + "  destpath : " + destPath + "  nodes : " + nodes);
           
    try {
      ClusterCmd cmd = new ClusterCmd();
      cmd.copyFileToNodes(srcPath, nodesArray, destPath);
    }
    catch(ClusterException e)
    {
      Trace.out("%s: %s", e.getClass().getSimpleName() ,e.getMessage());
      throw new RHPHelperException(e, PrGhMsgID.COPY_FILE_TO_NODE_FAILED, destPath, nodes);
    }
    
    return GridHomeActionResult.genSuccessOutput(new String[0]);
  }
  
  // Call copyFileToNodes through rhphelper via srvmhelper
  public String copyFileThroughRhpHelper(List<String> args) throws RHPHelperException {
    // Asks srvmhelper to run -execRHPHelper with the parent dir and home, plus a -copyFileToNodes
    // request carrying source, destination and node list, submitted under asUser.
    String parentDir = args.get(0);
    String home = args.get(1);
    
    String srcPath = args.get(2);
    String destPath = args.get(3);
    String nodes = args.get(4);
    String asUser = args.get(5);
    String[] nodesArray = nodes.split(",");
    
    Trace.out("parentDir : " + parentDir + " home : " + home + " srcPath : " + srcPath + "  destpath : " + destPath + "  nodes : " + nodes
    		  + " asUser : " + asUser);
           
    String cmd = "-execRHPHelper";
    String[] cmdArgs = new String[] {cmd, parentDir, home, "-copyFileToNodes", srcPath, destPath, nodes};
    
    Map<String, AdminResult> rslt = null;
    
    try
    {
    	SuperUserCmd su = new SuperUserCmd();
    	// Getting first node from the list.
    	List<String> nodeList = new ArrayList<String>();
    	nodeList.add(nodesArray[0]);
    	
    	Trace.out("exec rhphelper through srvmhelper called");
    	rslt = su.submit("GH_SRVMHELPER", asUser, cmdArgs);
    }
    catch(UtilException e)
    {
      Trace.out("GridHomeActionException " + e.getMessage());
      throw new RHPHelperException(e);
    }
    catch(AdminHelperException e)
    {
      Trace.out("AdminHelperException " + e.getMessage());
      throw new RHPHelperException(e);
    }
    catch (SoftwareModuleException e) {
			Trace.out("SoftwareModuleException " + e.getMessage());
			throw new RHPHelperException(e);
	}  catch (NotExistsException e) {
			Trace.out("NotExistsException " + e.getMessage());
			throw new RHPHelperException(e);
		}
    
    return GridHomeActionResult.genSuccessOutput(new String[0]);
  }
  
  // Execute rhphelper from the given parent dir through GH_ExecRootScript and return its output
  public String execCmdRHPCAuth(List<String> args) throws RHPHelperException {
    // Runs rhphelper through GH_ExecRootScript on one node and returns its raw output, tags
    // included, whereas executeDynamicops keeps only the HLP_OUT text. The arguments are, in
    // order: user or the literal null, node, combined parent::::home, version, keyword and
    // argument.
    String asUser = args.get(0);
    if(asUser.equalsIgnoreCase("null")) {
      asUser = null;
    }
    
    String node = args.get(1);
    String oracleHome = args.get(2);
    String ohversion = args.get(3);
    String keyword = args.get(4);
    String parentDir=null;
    String oHome=null;
    
    
	// The parent dir is the part before the four colons, as written by executeRHPHelper. The whole
	// combined value is still passed to the helper as its first argument.
	if(oracleHome.contains("::::")){
		parentDir = oracleHome.split("::::")[0];
		oHome = oracleHome.split("::::")[1];
	}
    String argVal = " ";
    argVal = args.get(5);
    
    Trace.out("asUser : " + asUser + " oracleHome  : " + oracleHome + " node : " + node + " argVal : " + argVal + " ohversion : " + ohversion + " keyword : " + keyword);

    List<String> nodeList = Arrays.asList(new String[]{node});
    
    Map<String, AdminResult> resultMap = null;
    
    try {
       SuperUserCmd suCmd = new SuperUserCmd();


      String rhphelperCmd = parentDir + "/crs/install/rhpdata/helper/rhphelper";
    
      String[] cmdArgs = new String[] {rhphelperCmd ,oracleHome,ohversion,keyword,argVal};
        
        
      if (null==asUser) {  resultMap = suCmd.submit(nodeList, "GH_ExecRootScript", cmdArgs);
      } 
      else {  resultMap = suCmd.submit(asUser, nodeList, "GH_ExecRootScript", cmdArgs);
        
      }
      AdminResult result = resultMap.get(node);
      int status = result.getStatus();
      String msg = result.getMsg(); 
      List<String> cmdOutput = result.getOutput();
      Trace.out("srvmhelper command on node %s exited with status : %d \n message : %s \n output %s",
              node, status, msg, (cmdOutput != null) ? cmdOutput.toString() : "null" );

      // As in executeDynamicops, the admin message stands in when there is no output list.
      String[] output = (cmdOutput != null) ? cmdOutput.toArray(new String[0]) : new String[] {msg};
      String outputStr = Utils.strArrToString(output, System.lineSeparator()).trim();
      
      Trace.out(3, "dynamicops method returned : %s", outputStr);
      return outputStr;
     }
     catch (NotExistsException | UtilException e) {
             Trace.out("Exception : " + e.getMessage());
             throw new RHPHelperException(e);
    } 
    catch (SoftwareModuleException sme) {
            Trace.out("Exception : " + sme.getMessage());
            throw new RHPHelperException(sme);
    }
  }


  public String execPatchActionDetached(List<String> args) throws RHPHelperException {
    // Launches srvmhelper's execpatchaction on the head node. The arguments are, in order: user or
    // null, head node, command path, comma-separated options, listener host:port and internal
    // listener. The options are turned into flags by substring matching.
    String asUser = args.get(0);

    if(asUser.equalsIgnoreCase("null")) {
      asUser = null;
    }
    String node = args.get(1) ;
 
   
    String cmd = args.get(2) ;
    String[] argsArray = args.get(3)!= null ? args.get(3).split(",") : null;
  
    String plsnrHostPort = args.get(4) ;
           
    String iplsnrInfo = args.get(5) ;

    Trace.out("Executing cmd " +cmd);
    Trace.out("Arguments are :" +Arrays.asList(argsArray));
               
    Trace.out("node : " + node + " plsnrHostPort " + plsnrHostPort + 
                  " iplsnrInfo : " +iplsnrInfo); 
       
    // parse the patch options
    String output = null;      
    String localHost = null;
    String destGIHome = null;
    String postPatchOption = null;
    // Flags that are not set are passed as the string null. Flags that are set carry a leading
    // space, e.g. " -rollback".
    String patchRHPnode = "true";
       
    String helperrollingFlag = "null";
    String helperrollbackOpt = "null";
    String helperTransparentFlag ="null";
    String helperNoDriverUpdateFlag="null";
    // perlHome is three levels above the command: /opt/h/crs/bin/tool gives /opt/h.
    String perlHome = Paths. get(cmd).getParent().getParent().getParent().toString(); 
   

    // An option containing -dstcrshome must hold the path as its second space-separated word, e.g.
    // "-dstcrshome /g2" gives /g2. When both -move and -postpatch appear, postpatch wins because
    // it is checked later.
    for (int i =0; i<argsArray.length; i++){
      Trace.out("arg : " + argsArray[i]);
      if (argsArray[i].contains("-move"))
        postPatchOption = "move";

      if(argsArray[i].contains("-postpatch"))
        postPatchOption = "postpatch";
		   
      if (argsArray[i].contains("-dstcrshome")) 
        destGIHome = argsArray[i].trim().split(" ")[1];
          
      if (argsArray[i].contains("-transparent")) 
         helperTransparentFlag = " -transparent";
          
      if (argsArray[i].contains("-rollback")) 
         helperrollbackOpt = " -rollback";
          
      if (argsArray[i].contains("-nodriverupdate")) 
        helperNoDriverUpdateFlag = " -nodriverupdate";

      if (argsArray[i].contains("-nonrolling")) 
        helperrollingFlag = " -nonrolling";
    }
     	    
    Trace.out("destGIHome = " +destGIHome + 
                  " postPatchOption = " +postPatchOption + 
                  " patchRHPnode = " + patchRHPnode + 
                  " helperrollingFlag = " + helperrollingFlag + 
                  " helperrollbackOpt = " + helperrollbackOpt +
                  " perlHome = " +perlHome +
                  " helperTransparentFlag = " + helperTransparentFlag + 
                  " helperNoDriverUpdateFlag = " + helperNoDriverUpdateFlag); 

    try {
      // The local host name is only traced, but failing to get it stops the launch.
      localHost = Cluster.getHostName();
    } catch (ClusterException  ex) {
      Trace.out(ex);
      throw new RHPHelperException(ex.getMessage());
    }
     
    Trace.out("Local host : "+ localHost);  

    List<String> nodeList = new ArrayList<String>();
    // add the head node 
    nodeList.add(node);
   
    // The rhphelper executePatchAction used options
    String cmdArgs[] = new String[]{
       
      "execpatchaction" ,destGIHome,postPatchOption,plsnrHostPort,patchRHPnode,
      "null","null","null","null","null","null",helperrollingFlag,helperrollbackOpt,perlHome,"null",helperTransparentFlag,
      helperNoDriverUpdateFlag,
      iplsnrInfo
      
    };
       
    // execpatchaction reads its arguments by position. The fixed null strings fill the slots this
    // launch does not set, so their count and order must stay when the array changes.
    try
    {


      Trace.out("Launching detached process for upgrade");
      SuperUserCmd su = new SuperUserCmd();
      su.submit(nodeList, "GH_SRVMHELPER", cmdArgs);  
      return GridHomeActionResult.genSuccessOutput(new String[0]);
    }
    catch (AdminHelperException | UtilException | NotExistsException | ProgressListenerException e) {
      Trace.out("Exception "+e.getMessage());
      throw new RHPHelperException(e.getMessage());
    }catch (SoftwareModuleException se) {
      Trace.out("SoftwareModule Exception "+se.getMessage());
      throw new RHPHelperException(se.getMessage());
    }
  }
    
  // Parse a string to extract the VRES value from HELPER_VRES_TAG.
  public int getVRESValue(String tagOutput) throws InvalidArgsException {
 
    // Returns the integer between the first pair of VRES tags, e.g. <HLP_VRES>3</HLP_VRES> gives
    // 3. It returns -1 when the input is null, the tag is absent, or the text is not a number.
    int vres = -1; //initialize to unknown
    if (tagOutput != null) {
      tagOutput = tagOutput.trim();
      Trace.out("Tagged output: " + tagOutput);
      if(tagOutput.contains(HELPER_VRES_TAG_START)){
        String resultMsg = tagOutput.substring(tagOutput.indexOf(HELPER_VRES_TAG_START) + 
                     HELPER_VRES_TAG_START.length(), 
                     tagOutput.indexOf(HELPER_VRES_TAG_END)).trim();
        Trace.out("VRES is :" +resultMsg);
        try {
          vres = Integer.parseInt(resultMsg);
        }catch(NumberFormatException e) {
          Trace.out("NumberFormatException:\n " + e);
        }
      }
    }
    return vres;
  }
  
  //Parse a string to extract the ERES value from tags
  public int getERESValue(String tagOutput) throws InvalidArgsException {
 
    // Same parsing as getVRESValue for the ERES tags; -1 means unknown.
    int eres = -1; //initialize to unknown
    if (tagOutput != null) {
      tagOutput = tagOutput.trim();
      Trace.out("Tagged output: " + tagOutput);
      if(tagOutput.contains(HELPER_ERES_TAG_START)){
       String resultMsg = tagOutput.substring(tagOutput.indexOf(HELPER_ERES_TAG_START) + 
             HELPER_ERES_TAG_START.length(), 
             tagOutput.indexOf(HELPER_ERES_TAG_END)).trim();
        Trace.out("ERES is :" +resultMsg);
        try {
          eres = Integer.parseInt(resultMsg);
        }catch(NumberFormatException e) {
          Trace.out("NumberFormatException:\n " + e);
        }
      }
    }
     return eres;
  }
  
  
  //Parse a string to extract the error message from tags
  public String getErrorMessage(String tagOutput) throws InvalidArgsException {
 
    // This default text is returned when the input is null or holds none of the three tags.
    String resultMsg = "RHPHELPERUtil-getErrMsg-default";
   
    if (tagOutput != null) {
      tagOutput = tagOutput.trim();
      Trace.out("Tagged output : " + tagOutput);
      //check for the error tags first, then the output tag
      if(tagOutput.contains(HELPER_ERROR_TAG_START)){
              resultMsg = tagOutput.substring(tagOutput.indexOf(HELPER_ERROR_TAG_START) + 
                      HELPER_ERROR_TAG_START.length(), 
                      tagOutput.indexOf(HELPER_ERROR_TAG_END)).trim();
        } else if(tagOutput.contains(HELPER_EXEC_ERROR_TAG_START)) {
          resultMsg = tagOutput.substring(tagOutput.indexOf(HELPER_EXEC_ERROR_TAG_START) + HELPER_EXEC_ERROR_TAG_START.length(), 
                        tagOutput.indexOf(HELPER_EXEC_ERROR_TAG_END)).trim();
        }else if(tagOutput.contains(HELPER_OUTPUT_TAG_START)) {
          resultMsg = tagOutput.substring(tagOutput.indexOf(HELPER_OUTPUT_TAG_START) + HELPER_OUTPUT_TAG_START.length(), 
                        tagOutput.indexOf(HELPER_OUTPUT_TAG_END)).trim();
        }
        Trace.out("Result is :"+resultMsg);
    }
    return resultMsg;
  }

  //Parse a string to extract the output message from tags
  public String getOutput(String tagOutput) throws InvalidArgsException {
 
    // Returns null, not an empty string, when there is no HLP_OUT tag; executeRHPHelper turns that
    // into empty success output.
    String resultMsg = null;
    if (tagOutput != null) {
      tagOutput = tagOutput.trim();
      Trace.out("Tagged output: " + tagOutput);
      //check for the presence of the output tags
      if(tagOutput.contains(HELPER_OUTPUT_TAG_START)) {
        resultMsg = tagOutput.substring(tagOutput.indexOf(HELPER_OUTPUT_TAG_START) + HELPER_OUTPUT_TAG_START.length(), 
                    tagOutput.indexOf(HELPER_OUTPUT_TAG_END)).trim();
        Trace.out("result message is :" +resultMsg);
      }
       
    }
    return resultMsg;
  }
  /*
  * Copies a source directory to a destination directory as root on the given nodes.
  * @Param 0 Node
  * @Param 1 source home path
  * @Param 2 destination path to copy directory
  */
  public String copyDirAsRoot(List<String> args) throws  RHPHelperException {

    // The arguments are, in order: comma-separated nodes, source and destination. Every listed
    // node receives the copy, and the request is submitted without a user.
    String srcDir  = args.get(1);
    String destDir = args.get(2);  
    Trace.out("Copy on %s with source directory: %s to directory: %s", args.get(0), srcDir, destDir);

    try {
      SuperUserCmd suCmd = new SuperUserCmd();
      // Note, passing null for User Id and Group Id, since this functionality is used only for DB homes.
      // If source home needs to be a grid home, then this parameters need to be modified.
      String[] cmdArgs = new String[] {"copyDir", srcDir, destDir,"null","null","null","null","null"};
      suCmd.submit(Arrays.asList(args.get(0).split(",")), "GH_SRVMHELPER", cmdArgs);
    }catch (NotExistsException | UtilException e) {
        Trace.out("Exception : " + e.getMessage());
      throw new RHPHelperException(e);
    }catch (SoftwareModuleException e) {
      Trace.out("Exception : " + e.getMessage());
      throw new RHPHelperException(e);
    }
    return GridHomeActionResult.genSuccessOutput(new String[0]);
  }

  /*
  * This API is executed when a container is relocated from one host to another.
  * @param 1 relocateNodeName
  * @param 2 user to run the relocate as
  * @param 3 current node on which relocation was initiated.
  * @param 4 internal progress lsnr info (optional)
  *
  **/
  public String relocateContainer(List<String> args) throws RHPHelperException {
    // The arguments are, in order: target node, user, the node that started the relocation, and an
    // optional internal listener that defaults to the string null.
    String relocateNode = args.get(0);
    String asUser = args.get(1);

    String localNode = args.get(2);    
    String iplsnrInfo = "null";
    if(args.size() > 3)
    {
      iplsnrInfo = args.get(3);
    }
    
    try
    {
      Trace.out("Relocate Conatiner to node: "+relocateNode);

      SuperUserCmd suCmd = new SuperUserCmd();

      // Note, "+RELOCATE_CONTAINER" is a hardcoded value expected by srvmhelper.
      String[] cmdArgs = new String[] {"execCmd", "+RELOCATE_CONTAINER", iplsnrInfo, "null", relocateNode};
      // This is done always from original local node on which client has been running.
      suCmd.submit(asUser, Arrays.asList(new String[]{localNode}), "GH_SRVMHELPER", cmdArgs);
  
      // wait up to about 500 seconds for the container to go down
      int timeout = 1000;
      // The loop makes 999 rounds of 500 ms. An interrupt is traced and the loop continues. The
      // method has no successful return: it ends by throwing, either after the loop or from a
      // catch.
      while (--timeout > 0)
      {
        try
        {
          Trace.out("Waiting for container to go down ...");   
          Thread.sleep(500);
        }
        catch(InterruptedException ie)
        {
          Trace.out("Got interrupted exception " + ie.getMessage());
        }
      }

      // reaching here means the relocate was not initiated or took too long
      throw new RHPHelperException(m_msgBndl.getMessage("1069", true,
                                                         new Object[]{"Relocate-RHP-Error-1"}));
    }
    catch (NotExistsException | UtilException e) {
      Trace.out("Exception : " + e.getMessage());
      throw new RHPHelperException(e);
    }
    catch (SoftwareModuleException sme)
    {
      Trace.out("Exception : " + sme.getMessage());
      throw new RHPHelperException(sme);
    }
   }
  
  public String changeOwner(List<String> args) throws RHPHelperException {
    // The arguments are, in order: comma-separated nodes, clusterware user and space-separated
    // files. The user's numeric uid and primary gid are read on the local node. .war files get
    // uid:gid and all other files get 0:gid, so "a.war b.jar" gives a.war to the user and b.jar to
    // root, both with that group.
    String nodeList = args.get(0);
    String crsUser = args.get(1);
    String filesToBeChowned = args.get(2);
    
    try {
      String localNode = (new Util()).getLocalHostName();
      RemoteFactory rFact = RemoteFactory.getInstance();
      IDInfo crsUserInfo = rFact.getIDInfo(crsUser, localNode);
      int crsUserUid = crsUserInfo.getUserIDInfo().getID();
      int gid = crsUserInfo.getPrimaryGroupIDInfo().getID();
      int rootUid = 0;
      String filesChownWithCrsUser = "";
      String filesChownWithRoot ="";
      String[] files = filesToBeChowned.split(" ");
      for (String file : files) {
        if (file.trim().endsWith(".war")) {
          filesChownWithCrsUser += file +" ";
        } else {
          filesChownWithRoot += file + " ";
        }
      }
      Trace.out("Chowning files with crsUser: "+filesChownWithCrsUser);
      Trace.out("Chowning files with root: "+filesChownWithRoot);
      SuperUserCmd suCmd = new SuperUserCmd();
      String[] cmdArgs = null;
      // Each set of files is sent as one space-joined argument with a trailing space, and only
      // when the set is not empty, so at most two submits happen.
      if (!filesChownWithCrsUser.trim().isEmpty()) {     
          cmdArgs = new String[] {crsUserUid +":"+gid,filesChownWithCrsUser};
          suCmd.submit(Arrays.asList(nodeList.split(",")), "GH_Chowner", cmdArgs);
      }
      if (!filesChownWithRoot.trim().isEmpty()) {
          cmdArgs = new String[] {rootUid + ":" + gid, filesChownWithRoot};
          suCmd.submit(Arrays.asList(nodeList.split(",")), "GH_Chowner", cmdArgs);
      }
    } catch(NotExistsException | UtilException e) {
      Trace.out("Exception : " + e.getMessage());
      throw new RHPHelperException(e);
    }catch (SoftwareModuleException sme) {
      Trace.out("Exception : " + sme.getMessage());
      throw new RHPHelperException(sme);
    }
    return GridHomeActionResult.genSuccessOutput(new String[0]);
  }
  /**
   * Calls Trace.setContextID through reflection. Every failure, including a missing method, is
   * traced and ignored, so tracing goes on without a context.
   */
  private void setTraceContext(String contextId) {
            try {
                  Class traceCls   = Class.forName("oracle.ops.mgmt.trace.Trace");
                  Method setCntxMethod  =  traceCls.getDeclaredMethod("setContextID", String.class);
                   setCntxMethod.invoke(null, contextId);
            }catch(ClassNotFoundException e){
              Trace.out("Ignoring ClassNotFoundException  : " + e);
            } catch (IllegalAccessException e) {
              Trace.out("Ignoring IllegalAccessException : " + e);
            } catch (IllegalArgumentException e) {
              Trace.out("Ignoring IllegalArgumentException : " + e);
            } catch (InvocationTargetException e) {
              Trace.out("Ignoring InvocationTargetException : " + e.getCause());
            } catch (NoSuchMethodException e) {
              Trace.out("Ignoring NoSuchMethodException : " + e);
            }  catch (Exception e) {
              Trace.out("Ignoring Exception : " + e);
            }
	}
  /**
   * Reads the context id back through reflection. Any failure leaves it null, which
   * executeRHPHelper treats as having no context.
   */
  private String getTraceContext() {
     String contextId = null;
            try {
                  Class traceCls   = Class.forName("oracle.ops.mgmt.trace.Trace");
                  Method getCntxMethod  =  traceCls.getDeclaredMethod("getContextID", String.class);
                  contextId =  (String) getCntxMethod.invoke(null, contextId);
            }catch(ClassNotFoundException e){
              Trace.out("Ignoring ClassNotFoundException  : " + e);
            } catch (IllegalAccessException e) {
              Trace.out("Ignoring IllegalAccessException : " + e);
            } catch (IllegalArgumentException e) {
              Trace.out("Ignoring IllegalArgumentException : " + e);
            } catch (InvocationTargetException e) {
              Trace.out("Ignoring InvocationTargetException : " + e.getCause());
            } catch (NoSuchMethodException e) {
              Trace.out("Ignoring NoSuchMethodException : " + e);
            }  catch (Exception e) {
              Trace.out("Ignoring Exception : " + e);
            }
	    return contextId;

    }	
/**
 * Asks srvmhelper, running as owner, to unzip zipPath into targetDir on one node with the
 * platform's unzip binary. The arguments are, in order: node, zip path, target dir and owner. The
 * returned status is only traced, and success is returned whenever submit does not throw.
 */
public String unzip(List<String> args) throws RHPHelperException {
    String node  = args.get(0);
    String zipPath = args.get(1);// zipFile
    String targetDir = args.get(2); //target directory
    String owner = args.get(3); // File owner
    try{   
     
     Trace.out("Unzip the file :" +zipPath);
        
      SuperUserCmd sCmd = new SuperUserCmd();

      String cmd = UNZIP_LINUX;
      if(DeterminePlatform.getOSName().equals("AIX")) {
        cmd = UNZIP_AIX;
      } else if(DeterminePlatform.getOSName().equals("SunOS") ||
              DeterminePlatform.getOSName().equals("Solaris") ||
                DeterminePlatform.getOSName().equals("HP-UX")) {
        cmd = UNZIP_SOLARIS;
       }
     String[] cmdArgs = new String[] {cmd,node,zipPath,targetDir};
      
      Trace.out("command arguments are ..." + Arrays.toString(cmdArgs));
      List<String> nodeList = Arrays.asList(new String[]{node});
      
      Map<String, AdminResult> resultMap = sCmd.submit(owner,nodeList, "GH_SRVMHELPER", cmdArgs);
      
      AdminResult result = resultMap.get(node);
      int status = result.getStatus();
      String msg = result.getMsg(); 
      
      List<String> cmdOutput = result.getOutput();
      Trace.out("srvmhelper command on node %s exited with status : %d \n message : %s \n output %s",
              node, status, msg, (cmdOutput != null) ? cmdOutput.toString() : "null" );
      
     
      return GridHomeActionResult.genSuccessOutput(new String[0]);
    }catch(NotExistsException | UtilException e){
      Trace.out("Exception : " + e.getMessage());
      throw new RHPHelperException(e);
    }catch (SoftwareModuleException sme) {
      Trace.out("Exception : " + sme.getMessage());
      throw new RHPHelperException(sme);
    }
}

  /**
   * Retrieves the Source/Unmanaged home information
   * 1. Source home version, bug numbers, oracle base,
   * 2. Source home cluster name, whether home is GI, DB or SIDB.
   * @param args
   * @return
   * @throws RHPHelperException 
   */
  public String fetchSRCHomeInfo(List<String> args) throws RHPHelperException {

    // Collects details of a home that is not yet managed here. The arguments are, in order: home,
    // TRUE for a software-only grid home, version, and TRUE when only some nodes hold the home.
    Trace.out(" args "+args);
    String srcHome   = args.get(0);
    boolean swOnlyGIHome = args.get(1).equalsIgnoreCase("TRUE");
    String srcVer    = args.get(2);
    boolean partialSetOfNodes = args.get(3).equalsIgnoreCase("TRUE");
    Trace.out("swOnlyGIHome"+ swOnlyGIHome);
    String sidbNode = "";
    Trace.out("get home type of type of the unmanaged home path..." + srcHome);
    String crsdpath = srcHome + FSEP + "bin" + FSEP + "crsd.bin";
    String orclpath = srcHome + FSEP + "bin" + FSEP + "oracle";
    String baseType = "";
    boolean isGIHome = false;
    String inventoryFile = "";
    String oraInventory = "";
    String execNode = null;
    List<String> retval = new ArrayList<String>();
    try {

      ClusterwareInfo clwInfo = new ClusterwareInfo();
      // Execute the command on the exec Node: this is a hub node but an active node in the cluster.

      String[] hubNodes = (new ClusterUtil()).getHUBNodes();
      Version ver = Version.getVersion(srcVer);
      FileAndDirectoryUtil oraclePath = new FileAndDirectoryUtil(srcHome +"/bin/oracle");
      int count =0;
      // Picks the first hub node that holds bin/oracle. Without partial mode the first miss fails;
      // with it, misses are allowed until the last node. For example, with hubs n1,n2,n3 and the
      // home only on n3, partial mode counts two misses and picks n3, while the other mode fails
      // at n1.
      for(String node : hubNodes) {
         try {
            Trace.out("node is " +node);
            if(oraclePath.exists(node)) { 
              Trace.out("path exist on node "+node);
              execNode = node;
              break;
            }
            Trace.out(" path not exist on node "+node);
            count++;
            // Fail unless a partial set of nodes is selected and more nodes remain to be checked.
            if(!partialSetOfNodes || count == hubNodes.length)
            {
                 throw new RHPHelperException(PrCtMsgID.NO_SUCH_DIRECTORY, srcHome);
            }
          } catch (FileAndDirectoryException e) {
              throw new RHPHelperException(e);
          }
      }       
        String srcHomeUsr = null;
        try {
        	// The home's user is read from the home itself. If that fails, the owner of bin/oracle
        	// on the chosen node is used instead.
        	srcHomeUsr = (new Util()).getOracleUser(srcHome, null); // Get exact oracle_user of home
         } catch (UtilException e) {
         Trace.out("exception while getting oracle user "+e.getMessage());
      	RemoteFactory remoteFactory = RemoteFactory.getInstance();
      	srcHomeUsr = remoteFactory.getFileOwner(srcHome + "/bin/oracle", execNode, null);//may throw remotecmd exception
        }
      Trace.out("Unmanaged home user is..." +srcHomeUsr);
 
      Trace.out("exec node is "+execNode);
      Trace.out("Unmanaged home version is..." +srcVer);
      
      FileAndDirectoryUtil crsdfileUtl = new FileAndDirectoryUtil(crsdpath);
      FileAndDirectoryUtil orclpathUtl = new FileAndDirectoryUtil(orclpath);
      // The home is grid software if bin/crsd.bin exists on the chosen node, otherwise database
      // software if bin/oracle does. isGIHome controls the cluster lookups below.
      if (crsdfileUtl.exists(execNode)) {
        Trace.out("Collecting information for GI unmanaged home .." + srcHome);
        baseType = BaseImageType.ORACLEGISOFTWARE.toString();
        isGIHome = true;
      } else if (orclpathUtl.exists(execNode)) {
        Trace.out("Collecting information for DB unmanaged home .." + srcHome);
        baseType = BaseImageType.ORACLEDBSOFTWARE.toString();
      }
      // Get OraInventory
    try{
      inventoryFile  = VerificationUtil.getInventoryFileLocation();
    }catch (InvalidOUIInventoryDataException e) {
      Trace.out("InvalidOUIInventoryDataException caught "+e.getMessage());
      throw new RHPHelperException(e);
    }
    // The inventory path is two levels above the file that VerificationUtil returns:
    // /a/inv/x/f.xml gives /a/inv.
    if(inventoryFile != null && inventoryFile.length() > 0 ) {
      Trace.out("VerificationUtil returned inventory:"+inventoryFile);
      File invFile = new File(inventoryFile);
      String parentDir = invFile.getParent();
      if( parentDir != null ) {
        invFile = new File(parentDir);
        oraInventory = invFile.getParent();
      }
      Trace.out("OraInventory Path: "+ oraInventory);
    }
      // Retrieve the Oracle groups of the home
      Map<OracleGroupsEnum,String> groups = clwInfo.getOracleGroups(srcHome+File.separator+"bin",ver,execNode);   
      // The home's group settings are read from its bin directory on the chosen node and returned
      // as one string.
      String srcGroups   = Utils.enumMap2String(groups);// Group names seperate with ",";
      Trace.out("Groups retrieved from unmanaged home version are..." +srcGroups);

      OracleDBHomeImpl dbImpl = new OracleDBHomeImpl();
      String srcBugNumbers = dbImpl.getBugNumbers(execNode,srcHome,ver,srcHomeUsr,true);
      Trace.out("Unmanaged home bug nums are..." +srcBugNumbers);
      //Check for SIDB home. if this is SIDB home, then pass node on which this is unzipped.
        String libarcpath = srcHome + FSEP + LIB_KNLOPT_ARCHIVE;
        FileAndDirectoryUtil afile = new FileAndDirectoryUtil(libarcpath);
        // The single-instance test lists the archive's members with ar, adding -X32_64 on AIX, and
        // requires exactly one result string. If kcsm.o is missing, node= gets the chosen node;
        // otherwise node= stays empty.
        if (afile.exists(execNode)) 
        {
          Trace.out("Check if the source home is SIDB home ...");
          Trace.out("exec node is %s", execNode);
          String cmd = "/usr/bin/ar";
          String[] arArgs = new String[] {"-t", libarcpath};
          String platform = DeterminePlatform.getOSName();
          if(platform.equals("AIX")) {
            arArgs = new String[] {"-X32_64", "-t", libarcpath};
           }
          String[] env = new String[0];
          RemoteFactory rf = RemoteFactory.getInstance();
          Map<String,CommandResult> resultMap = rf.getExecCommand().runCmd(cmd, arArgs, new String[]{execNode});
      
          String[] resultStr = resultMap.get(execNode).getResultString();
          if (resultStr == null || resultStr.length != 1)
          {
            throw new RHPHelperException(m_msgBndl.getMessage("1069", true, 
                                                                   new Object[]{"BaseOp-fetchSrcHomeInfo"}));
          }
      
          Trace.out("result is %s", resultStr[0]);
          if (!resultStr[0].contains(KCSM_FILE))
          {
            Trace.out("The source home is SIDB home ...");
            sidbNode = execNode;
          }
          else
          {
            Trace.out("The source home is RAC DB home ...");
          }
        }

        String clusterNodes = "";
        String clusterName   = "";
        String oraBase = "";
        String hubNodesStr = "";
        String clusterType = "";
        //Get Oracle Base
        Trace.out("Oracle base is "  + oraBase);
        String cmd = srcHome + "/bin/orabase"; 
        String envStr = "ORACLE_HOME=" + srcHome;
        String[] env ={envStr};

        NativeSystem system = (new SystemFactory()).CreateSystem();
        // The orabase output is split on spaces and its first word is taken as the Oracle base. A
        // failed run leaves the base empty.
        String cmdOutput = system.runCmd(cmd, null, env, execNode);
        NativeResult result = new NativeResult(cmdOutput);
        if(result.getStatus()) {
          String[] resultStr = result.getResultString();
          String[] resultArr = oracle.ops.util.Utils.getStringArray(resultStr[0], " ");
          oraBase = resultArr[0];
        }
       
        Trace.out("Oracle base is "  + oraBase);
        if(isGIHome) {
          Trace.out("Getting gihome information");
          clusterNodes   = arrToStr((new ClusterUtil()).getNodeNames());
          hubNodesStr = Utils.strArrToString(hubNodes, ",");
          Trace.out("Hub nodes are "+hubNodesStr);
          String clusterNameAlias   = null;
              // The cluster name alias is read through reflection and used when it is not empty. A
              // failed lookup is traced and ignored.
              try {
                    Class ghFactCls   = Class.forName("oracle.cluster.gridhome.GridHomeFactory");
                    Method getInstance  =  ghFactCls.getMethod("getInstance",(Class[])null);
                    Method getGridHomeCliMethod   =  ghFactCls.getMethod("getGridHomeClient",(Class[])null);
                    Object gridHomefact   = getInstance.invoke(null);
                    Object ghc = getGridHomeCliMethod.invoke(gridHomefact);
                    Class gridHomeClientCls = Class.forName("oracle.cluster.gridhome.GridHomeClient");
                    Method getClusterNameAlias = gridHomeClientCls.getDeclaredMethod("getClusternameAlias");
                    clusterNameAlias = (String)getClusterNameAlias.invoke(ghc);
              }catch(ClassNotFoundException | NoSuchMethodException | 
                     IllegalAccessException | InvocationTargetException e ){

                Trace.out("Ignoring exception..Error while getting rhpc clustername alias due to %s : %s", e.getClass().getName(), e.getMessage());
              }

		
          if(clusterNameAlias != null && !clusterNameAlias.isEmpty()){
            clusterName =  clusterNameAlias;
          }
          Trace.out("Alias => "+clusterNameAlias);

          // For a home that is not software-only, the remote cluster name replaces any alias, and
          // the cluster type is read with crsctl.
          if(!swOnlyGIHome) {
            clusterName   = clwInfo.getRemoteClusterName(execNode, srcHome);
            clusterType =  getClusterType(execNode,ver,srcHome).toString();
          }

          
        }

      // Thirteen key=value entries are always returned. Homes that are not grid homes leave the
      // cluster fields empty.
      retval.add("node="+sidbNode);
      retval.add("srcHomeVer="+srcVer);
      retval.add("srcHomeGroups="+  srcGroups);
      retval.add("srcHomeUser="+srcHomeUsr);
      retval.add("srcHomeClusterNodes=" + clusterNodes);
      retval.add("srcHomeOBase="+oraBase);
      retval.add("srcHomeClusterName=" + clusterName);
      retval.add("clusterType="+clusterType);
      retval.add("srcHomeBugNums="+srcBugNumbers);
      retval.add("srcHomeHubNodes=" + hubNodesStr);
      retval.add("baseType=" + baseType);
      retval.add("oraInventory=" + oraInventory);
      retval.add("srcHome=" + srcHome);
     
      
    } catch (InvalidArgsException | ExecException | FileAndDirectoryException | CompositeOperationException
            | InstallException |SoftwareHomeException |ClusterUtilException | ConfigurationException  e) {
      Trace.out("%s exception: %s", e.getClass().getSimpleName(), e.getMessage());
      throw new RHPHelperException(e);
    }
    Trace.out("returning info : %s", retval.toString());
    return GridHomeActionResult.genSuccessRetValue(retval.toArray(new String[0]));
  }
// Changes the HTTP port of the GHC resource when it is still set to 8888
  public String setGHCHTTPPort(List<String> args) throws RHPHelperException {
    // Reads the GHC resource's HTTP_PORT through reflection and, only when it equals 8888, writes
    // the given port back as a new attribute. If any class or method is missing, nothing changes
    // and success is returned; a failure inside an invoked method raises RHPHelperException.
    Trace.out(" args "+args);
    String defaultHTTPPort  = args.get(0);

    try{
   
       Class ghFactCls   = Class.forName("oracle.cluster.gridhome.GridHomeFactory");
       Method getInstance  =  ghFactCls.getMethod("getInstance",(Class[])null);
       Method getGridHomeCliMethod   =  ghFactCls.getMethod("getGridHomeClient",(Class[])null);
       Object gridHomefact   = getInstance.invoke(null);
       Object ghc = getGridHomeCliMethod.invoke(gridHomefact);
 
       Class gridHomeClientCls = Class.forName("oracle.cluster.gridhome.GridHomeClient");
       Method crsResourceMethod = gridHomeClientCls.getDeclaredMethod("crsResource");
       Object crsRes = crsResourceMethod.invoke(ghc);

       // CRSResourceImpl class
       Class crsResourceCls = Class.forName("oracle.cluster.impl.crs.CRSResourceImpl");
       Method getAttribute = crsResourceCls.getMethod("getAttribute",String.class);
       Class  resourceAttributeCls  = Class.forName("oracle.cluster.impl.crs.ResourceAttribute");
       Method getAttributeValue  = resourceAttributeCls.getMethod("getValue");
       
       Object httpPortAttr =  getAttribute.invoke(crsRes,new Object[]{"HTTP_PORT"});
       String httpPort = ((String)getAttributeValue.invoke(httpPortAttr));
       httpPort  = httpPort.trim();
       Trace.out("ghc http port = "+httpPort);
       if(httpPort != null && httpPort.equals(RHPHelper.QOS_PORT)){
         Trace.out(" setting http port to  = "+defaultHTTPPort);
         Class[] argTypes  = new Class[]{String.class};
         Object[] argumentList  = new Object[]{defaultHTTPPort};

       
         Trace.out("crs resource is :: "+crsRes);
       
         // Create Resource attribute 
         Class crsFactoryCls = Class.forName("oracle.cluster.impl.crs.CRSFactoryImpl");
         Method getInstanceCrs = crsFactoryCls.getDeclaredMethod("getInstance");
         Method create = crsFactoryCls.getDeclaredMethod("create",String.class,String.class);
         Object cf = getInstanceCrs.invoke(null);
         httpPortAttr =   create.invoke(cf,"HTTP_PORT", defaultHTTPPort);
         Trace.out("httpPortAttr :: "+httpPortAttr);
      
         // Update Attribute
         Method  update= crsResourceCls.getMethod("update",resourceAttributeCls);
         update.invoke(crsRes,httpPortAttr);

       
       }
     }catch(ClassNotFoundException | NoSuchMethodException |IllegalAccessException e ){
       Trace.out("Ignoring exception..Error while getting rhpc due to %s : %s", e.getClass().getName(), e.getMessage());
     }catch(InvocationTargetException  e){
             Trace.out("Ignoring %s exception: %s",e.getClass().getSimpleName(), e.getMessage());
            throw new RHPHelperException(e);
      } 
       
  return GridHomeActionResult.genSuccessOutput(new String[0]);
  }

  public String fetchExadataInfo (List<String> args) throws RHPHelperException {
    
    // Collects image information from every active node. srvmhelper runs +IMAGEINFO as root on
    // each node in turn and streams lines back to a local progress listener, and each node's text
    // becomes one node=text entry.
    List<String> retval = new ArrayList<String>();
    try
      {
        String[] nodeList = (new ClusterUtil()).getActiveNodes();
        (new SystemFactory()).CreateSystem();
        String argVal = " ";
        SuperUserCmd su = new SuperUserCmd();
       
        ProgressListener internalPlsnr = null;

        String iplsnrInfo = null; 
        //create internal progress lsnr object and send the data:port info to remote node.
        try {
           CommonFactory commonFactory = CommonFactory.getInstance();  
            // The listener is created and started locally. If it is already running, the existing
            // listener object is used.
            internalPlsnr = commonFactory.getProgressListener(true);
            internalPlsnr.start();
                     
          } catch(IllegalThreadStateException itse) {
            Trace.out("ProgressListener is already running : %s", itse);
             
          } catch (ProgressListenerException pe) {
              Trace.out("attempt to get ProgressListener failed with ProgressListenerException : %s", pe);
              throw new RHPHelperException(pe); 
          } catch (ManageableEntityException  me) {
              Trace.out("attempt to get ProgressListener failed with ManageableEntityException : %s", me);
              throw new RHPHelperException(me);     
          }
                
         // The listener's host:port is passed in the command arguments so the remote command can
         // report back to it.
         iplsnrInfo = internalPlsnr.getListenerHost() + ":" + Integer.toString(internalPlsnr.getListenerPort());
         String cmdArgs[] = new String[]{"execCmd", "+IMAGEINFO", "null", iplsnrInfo, argVal};
        for(String node : nodeList)
        {
          StringBuilder sb = new StringBuilder(); 

          su.submit("root", new ArrayList<String>(Arrays.asList(node.split(","))), "GH_SRVMHELPER", cmdArgs);
          boolean isDone = false;
          // Messages are read until one contains EXITED, and that message is not kept. Null or
          // empty reads are skipped and the listener is polled again.
          while(!isDone)
          {
            String msgstr = internalPlsnr.getMsgString();
            if (msgstr == null || msgstr.isEmpty())
            {
              continue;
            }
                
            if (msgstr.contains("EXITED"))
            {
               isDone = true;
                continue;
            }
              
            sb.append(msgstr);
           }
           // Removing the leading ':' in each line
           String[] outputArray = sb.toString().split("##");
           StringBuilder output = new StringBuilder();
           for(String str : outputArray)
           {
               if(str.startsWith(":"))
               {
                   str = str.substring(1);
               }
               output.append(str+System.lineSeparator());
           }
           retval.add(node+"="+output.toString());
	  }
     } catch (ClusterUtilException e) {
    	    Trace.out("%s: %s",e.getClass().getSimpleName(), e.getMessage());
    	  throw new RHPHelperException(e);  
      } catch(UtilException | SoftwareModuleException | NotExistsException e)
      {
          Trace.out("%s: %s",e.getClass().getSimpleName(), e.getMessage());
          throw new RHPHelperException(e);
      }
    
      Trace.out("retvalue of imageinfo is :: "+retval);
      return GridHomeActionResult.genSuccessRetValue(retval.toArray(new String[0]));
 }

  
 /**
  * For a node other than the local host, both home path and version are required, and the utility
  * uses that home. For the local host, missing values default to the clusterware home and the
  * current version. The node name only decides which branch runs.
  */
 private CRSCTLUtil getCRSCTLUtilObj(String nodeName, Version version, String homePath) throws RHPHelperException {
  		
   try{
        CRSCTLUtil crsutl = null;
        if(nodeName != null && !nodeName.equals((new Util().getLocalHostName()))) {
          if(homePath != null && version != null){
				Trace.out("home path: " + homePath);
				Trace.out("cluster version:" + version.toString());
				Trace.out("cluster node: " + nodeName);
    		    crsutl =  new CRSCTLUtil(homePath);
          }
          else {
    		    throw new RHPHelperException(m_msgBndl.getMessage("1069", true,
    		    new Object[]{"RHPHelper-getCRSCTLUtilObj-1"}));
    	    }
        }
    	else{
    		nodeName = null;
    		if(homePath == null) {
    			homePath = new Util().getCRSHome();
    		}
			Trace.out("home path: " + homePath);
			if(version == null){
    		    version =  new Version();
			}
			Trace.out("cluster version:" + version.toString());
			Trace.out("local cluster");
    		crsutl =  new CRSCTLUtil(homePath);
        }
        return crsutl;
      } catch(CmdToolUtilException | UtilException e) {
    	  Trace.out("%s: %s",e.getClass().getSimpleName(), e.getMessage());
          throw new RHPHelperException(e);  
      }
    }
    
    /**
     * Returns null for versions before 12.2. Otherwise it maps crsctl's cluster type text for the
     * node to a ClusterType.
     */
    private ClusterType getClusterType(String nodeName,Version version,String homePath) throws RHPHelperException {
        Trace.out("Getting cluster type for node:"+nodeName+"at"+homePath);    
        
        try {
            CRSCTLUtil crsutl = getCRSCTLUtilObj(nodeName, version, homePath);
        	if(Version.isPre122(version)){
       	    return null;
        	}
    	    String typeStr = crsutl.getClusterType(nodeName);
            return ClusterType.getEnumMember(typeStr);
        }catch (CmdToolUtilException e) {    	  
    	    Trace.out("%s: %s",e.getClass().getSimpleName(), e.getMessage());
            throw new RHPHelperException(e);  
        }
    }
  
  
  /**
   * Joins the elements with commas, without a trailing comma; a null array gives an empty string.
   */
  protected static String arrToStr(String[] arr) {
    StringBuilder sb = new StringBuilder();
    if (arr != null) {
      for (String str: arr) {
        if (sb.length() == 0) {
          sb.append(str);
        }
        else {
          sb.append("," + str);
        }
      }
    }
    return sb.toString();
  }
// Sets the given keep alive env variable of the GHC resource to true if it is not set yet.

public String setGHCEnableKeepAlive(List<String> args) throws RHPHelperException {
    // Adds the environment variable named by the argument, with value true, to the GHC resource
    // only when it is absent. Existing variables are copied into a new map so they are kept.
    // Reflection failures are handled as in setGHCHTTPPort.
    Trace.out(" args "+args);
    String enableKeepAlive  = args.get(0);

    try{
       Class ghFactCls   = Class.forName("oracle.cluster.gridhome.GridHomeFactory");
       Method getInstance  =  ghFactCls.getMethod("getInstance",(Class[])null);
       Method getGridHomeCliMethod   =  ghFactCls.getMethod("getGridHomeClient",(Class[])null);
       Object gridHomefact   = getInstance.invoke(null);
       Object ghc = getGridHomeCliMethod.invoke(gridHomefact);

       Class gridHomeClientCls = Class.forName("oracle.cluster.gridhome.GridHomeClient");
       Method crsResourceMethod = gridHomeClientCls.getDeclaredMethod("crsResource");
       Object crsRes = crsResourceMethod.invoke(ghc);

       //CRSResource class
       Class crsResourceCls = Class.forName("oracle.cluster.crs.CRSResource");
       Method getEnvMethod = crsResourceCls.getMethod("getEnv");
       Map<String,String> envMap = (Map<String,String>)getEnvMethod.invoke(crsRes);
       
       Trace.out("ghc env val is = "+envMap);
       String keepAliveStr = null; 
       if(envMap != null){
         keepAliveStr = (String) envMap.get(enableKeepAlive);
       }
       if(keepAliveStr == null){
         Trace.out(" setting keep alive env var to true");

         Map<String,String> newMap = new HashMap<String,String>();
         if(envMap != null){
           newMap.putAll(envMap);
         }
         newMap.put(enableKeepAlive,"true");
         Method setEnvMethod = crsResourceCls.getMethod("setEnv",Map.class);
         setEnvMethod.invoke(crsRes,newMap);

         envMap = (Map<String,String>)getEnvMethod.invoke(crsRes);
         Trace.out("updated ghc env val is = "+envMap);
       }

     }catch(ClassNotFoundException | NoSuchMethodException |IllegalAccessException e ){
       Trace.out("Ignoring exception..Error while getting rhpc due to %s : %s", e.getClass().getName(), e.getMessage());
     }catch(InvocationTargetException  e){
             Trace.out("Ignoring %s exception: %s",e.getClass().getSimpleName(), e.getMessage());
            throw new RHPHelperException(e);
      } 
       
  return GridHomeActionResult.genSuccessOutput(new String[0]);
  }
  
   /**
    * Asks GridHomeFactory for its temp location through reflection and falls back to /tmp/ when
    * the lookup fails or returns an empty value. transfer passes this location to the cluster
    * copy.
    */
   public String getTempLocation(){
     String tempLoc  = null;
     try{
       Class ghFactCls   = Class.forName("oracle.cluster.gridhome.GridHomeFactory");
       Method getInstance   =  ghFactCls.getMethod("getInstance",(Class[])null);
       Method getTempLocationMethod   = ghFactCls.getMethod("getTempLocation",(Class[])null);
       
       Object gridHomefact   = getInstance.invoke(null);
       tempLoc  = (String)getTempLocationMethod.invoke(gridHomefact); 
     }catch(ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e ){
       Trace.out("Ignoring exception..Error while getting temp location due to %s : %s", e.getClass().getName(), e.getMessage());
     }
   
   if(tempLoc == null || tempLoc.length() == 0){
     tempLoc = "/tmp/";
   }
   Trace.out("tempLoc: " + tempLoc);
  
   return tempLoc;

 }
 // Collect db related information used by sidb standby
  public String getStandbyDBInfo(List<String> args) throws RHPHelperException {
    // Returns the database version and home and, when any are found, a STANDBYDB entry listing the
    // database's standbys. The standbys are read through a JDBC BEQ connection to the local
    // instance.
    String dbName = args.get(0);
    try {
      List<String> retval = new ArrayList<String>();
      new ClusterwareInfo();
      DatabaseFactory dbFactory = DatabaseFactory.getInstance();
      ASMFactory.getInstance();
     
      Trace.out("retrieving info about DB %s ...", dbName);
      Version version = dbFactory.getDatabaseVersion(dbName);
      Trace.out("DB version : %s", version.toString());
      retval.add(RHPHelper.DB_VERSION_KEY + "=" + version.toString());
      Database dbObj = dbFactory.getDatabase(dbName, version);
      String dbHome = dbObj.getOracleHome();
      Trace.out("DB home : %s", dbHome);
      retval.add(RHPHelper.DB_HOME_KEY + "=" + dbHome);
      CRSResourceImpl crsRes = (CRSResourceImpl) dbObj.crsResource();
      String localHost = Cluster.getLocalNode();
      Trace.out("local node : %s", localHost);
      List<Node> runningNodes = crsRes.fetchRunningNodes();

 
      //get all the running DB instances
      List<DatabaseInstance> dbInstances = dbObj.instances();

      StringBuilder runningNodesStr = new StringBuilder();
      StringBuilder dbInstNamesStr = new StringBuilder();
     
      String localInstName = null;
      List<String> runningNodesList  = new ArrayList<String>();
      List<String> instanceNamesList  = new ArrayList<String>();
      String instName=null;
      for (DatabaseInstance dbInst : dbInstances) {

          if (dbInst.isRunning()) {
            String nodeName =  dbInst.node().getName();
            Trace.out("DB is running on node : %s", nodeName);
            runningNodesList.add(nodeName);
            runningNodesStr.append(nodeName + ",");
            instName = dbInst.getUserAssignedName();
            Trace.out("instance name : %s", instName);
            instanceNamesList.add(instName);
            dbInstNamesStr.append(instName + ",");
            
            if (nodeName.equals(localHost)) {
              localInstName = instName;
            }
          }
      }

     
      if (runningNodesStr.length() > 0) {

        runningNodesStr.deleteCharAt(runningNodesStr.length() - 1);
        dbInstNamesStr.deleteCharAt(dbInstNamesStr.length() - 1);
      }
	// Reads every Data Guard member with its role; getStandbyDatabase filters the rows.
	String query = "select DB_UNIQUE_NAME,DEST_ROLE from v$dataguard_config";
      List<String> dbList = getStandbyDatabase(dbHome,localInstName,query.toString(), dbName);
      Trace.out("DB is status : %s : %s", dbInstNamesStr.toString(), runningNodesStr.toString());

      if (dbList != null && !dbList.isEmpty()) {
         retval.add(RHPHelper.STANDBYDB + "=" + String.join(",",dbList));
         Trace.out("db details : "+dbList);
      }else{
        Trace.out("dbdetails value is null, return empty string");
      }
      Trace.out("returning info : %s", retval.toString());
      return GridHomeActionResult.genSuccessRetValue(retval.toArray(new String[0]));
    } catch (ClusterException | CRSException | DatabaseException |
             SQLException | NotExistsException | NodeException  | ClassNotFoundException ex) {
             Trace.out("failed to retrieve database info due to %s : %s", ex.getClass().getName(), ex.getMessage());
          throw new RHPHelperException(ex);
    } catch (SoftwareModuleException ex) {
             Trace.out("failed to retrieve database info due to %s : %s", ex.getClass().getName(), ex.getMessage());
          throw new RHPHelperException(ex);
    }
 }
  private List<String> getStandbyDatabase(String dbHome,String sid, String query, String dbName) throws SQLException, ClassNotFoundException
  {
    // Keeps each DB_UNIQUE_NAME whose role is STANDBY DATABASE or PHYSICAL STANDBY and that
    // differs from dbName, so the database itself and members with other roles are left out. The
    // connection is closed in every case, and a close failure is ignored.
    String strResult = null;
    OracleConnection conn = null;
          Trace.out("query to execute: "+query);
    Trace.out("Get JDBC connection");
    java.sql.ResultSet rs = null; 
    List<String> dbList = new ArrayList<String>();
    try {
      conn = execSqlJDBCBeqConnection(dbHome,sid);
      if (conn !=null) {

         Statement  stmt =  conn.createStatement();
         rs = stmt.executeQuery(query);
        while (rs.next()) {
           String db = rs.getString("DB_UNIQUE_NAME");
           String role = rs.getString("DEST_ROLE");
           //Add only Standby to the list thats passed as parameter. Do not add Snapshot standby. 
           if((role.equals("STANDBY DATABASE") || role.equals("PHYSICAL STANDBY")) && !dbName.equals(db)){
             dbList.add(db);
           }
        }

      }
    } catch (SQLException e) {
                   Trace.out("Caught SQL Exception " +e.getMessage());
                   throw e;
        } catch (ClassNotFoundException e) {
                   Trace.out("Caught SQL Exception " +e.getMessage());
                   throw e;
       }finally{
           try{
                  if (conn != null){
                    conn.close();
                  }

            }catch(SQLException e){
               Trace.out("Exception caught which closing JDBC connection. Ignore and proceed");
            }
       }

     return dbList;
  }
   /**
   * Exec sql operations via BEQ connection.
   * @return OracleConnection the connection to the instance
   */
  private OracleConnection execSqlJDBCBeqConnection(String OracleHome,String sid) throws ClassNotFoundException, SQLException
  {
         // The driver class is loaded explicitly before DriverManager is used. The connection logs
         // on as sysdba with an empty user and password through the OCI driver.
         try {
            Class.forName("oracle.jdbc.driver.OracleDriver");
         }catch (ClassNotFoundException cnfe) {
            Trace.out(cnfe, "ClassNotFoundException : " + cnfe.getMessage());
            throw  cnfe;
         }
    Properties props = new Properties();
    props.put("user", "");
    props.put("password", "");
    props.put("internal_logon","sysdba");

    String oracleBinPath = OracleHome + "/bin/oracle";

    MessageFormat mf = new MessageFormat(BEQ_CONN_STRING);
    // For example, home /h and SID db1 give PROGRAM=/h/bin/oracle, ARGV0=oracledb1 and
    // ENVS='ORACLE_HOME=/h,ORACLE_SID=db1', followed by (ENABLE=SETUSER).
    String url = mf.format(new String[]{oracleBinPath, sid, OracleHome,CONN_STRING_ENABLE_SETUSER });

    String jdbcUrl = "jdbc:oracle:oci:@" + url;
    Trace.out("Trying to connect to " + sid + " using jdbc url : " + jdbcUrl);
    OracleConnection conn;
    try {
       conn =  (oracle.jdbc.driver.OracleConnection)DriverManager.getConnection(jdbcUrl, props);
    }catch(SQLException e) {
       Trace.out(e, "SQLException : " + e.getMessage());
       throw e;
    }
    return conn;
  }

    /**
     * Returns isHomeSIDB=true only when libknlopt.a exists on the node and its ar listing lacks
     * kcsm.o. A missing archive gives false, and an ar result that is not exactly one string
     * raises an exception.
     */
    public String isHomeSIDB(List<String> args) throws RHPHelperException {
         
         Trace.out("isHomeSIDB args "+args);
         String homePath  = args.get(0);
         String execNode = args.get(1);
         boolean isSIDB = false;
         List<String> retval = new ArrayList<String>();
         try{
            String libarcpath = homePath + File.separator + LIB_KNLOPT_ARCHIVE;
            FileAndDirectoryUtil afile = new FileAndDirectoryUtil(libarcpath);
            if (afile.exists(execNode)) 
            {
              Trace.out("Check if the source home is SIDB home ...");
              Trace.out("exec node is %s", execNode);
              String cmd = "/usr/bin/ar";
              String[] arArgs = new String[] {"-t", libarcpath};
              String platform = DeterminePlatform.getOSName();
              if(platform.equals("AIX")) {
               arArgs = new String[] {"-X32_64", "-t", libarcpath};
              }
              String[] env = new String[0];
              RemoteFactory rf = RemoteFactory.getInstance();
              Map<String,CommandResult> resultMap = rf.getExecCommand().runCmd(cmd, arArgs, new String[]{execNode});
              String[] resultStr = resultMap.get(execNode).getResultString();
              if (resultStr == null || resultStr.length != 1)
              {
               throw new RHPHelperException(m_msgBndl.getMessage("1069", true,
                                                             new Object[]{"BaseOp-isHomeSIDB"}));
              }
                
              Trace.out("result is %s", resultStr[0]);
              if (!resultStr[0].contains(KCSM_FILE))
              {
                Trace.out("The source home is SIDB home ...");
                isSIDB= true;
              }
              else
              {
               Trace.out("The source home is RAC DB home ...");
              }
            } 
            retval.add("isHomeSIDB="+String.valueOf(isSIDB));
        }catch(FileAndDirectoryException | ExecException | 
                 InvalidArgsException | CompositeOperationException e){
           Trace.out("failed to determine if path exists due to %s : %s", e.getClass().getName(), e.getMessage());
           throw new RHPHelperException(e);
         }

       Trace.out("returning info : %s", retval.toString());
       return GridHomeActionResult.genSuccessRetValue(retval.toArray(new String[0]));
   }

}
