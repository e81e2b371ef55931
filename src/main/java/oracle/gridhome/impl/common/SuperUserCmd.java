/*
 * Runs privileged helper actions, named by keyword strings, on one or more cluster nodes and
 * returns a per-node AdminResult map. The submit overloads fill in defaults such as the local
 * node, no listener and no detach, and the helper path reaches internalSubmit through the
 * eight-argument submit, which can take a class-wide lock first. internalSubmit strips domain
 * suffixes from node names, then either runs the command directly through ExecCmdUtil (local-mode
 * RHPS when not the CRS user) or uses an AdminHelper from HelperMap or the default factory.
 * Arguments sent to the helper are packed into at most ten strings by form10args, and detached
 * runs also get a progress-listener address and may poll that listener until each node reports
 * EXITED. On Windows the GH-keyword submit builds a script path and runs it through exeCmd, and
 * both direct paths turn per-node CommandResults into AdminResults through buildOutput.
 */
package oracle.gridhome.impl.common;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import oracle.cluster.adminhelper.AdminHelper;
import oracle.cluster.adminhelper.AdminHelperException;
import oracle.cluster.adminhelper.AdminHelperFactory;
import oracle.cluster.adminhelper.AdminHelperWarningException;
import oracle.cluster.adminhelper.AdminResult;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.ExecCmdUtil;
import oracle.cluster.common.CommonFactory;
import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.common.ProgressListener;
import oracle.cluster.common.ProgressListenerException;
import oracle.cluster.common.RHPPLsnrRes;
import oracle.cluster.common.RHPPLsnrResFactory;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.gridhome.RHPDeployOptions;
import oracle.cluster.resources.PrCrMsgID;
import oracle.cluster.server.Node;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.common.GHCommonUtils;
import oracle.ops.mgmt.cluster.Cluster;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.command.CommandResult;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nodeapps.NodeException;
import oracle.ops.mgmt.trace.Trace;
import oracle.ops.verification.framework.util.Assert;

/*
 * PipeCMD Util class that invokes the adminhelper.executeAction to invoke to execute script 
 * inputs needed are script location and arg and the list involved nodes 
 */
public class SuperUserCmd {

  /**
   * Name of the local node from RHPDeployOptions, read once in the constructor; the single-node
   * submit overloads target it.
   */
  public String m_localhostname;
  /**
   * When true, internalSubmit skips HelperMap and uses the factory's default AdminHelper;
   * internalSubmit itself can set it to true for the rest of this instance's life in local-mode
   * RHPS.
   */
  public boolean m_useDefaultHelper;
  private MessageBundle m_msgBndl;
  /**
   * When true, each call through the eight-argument submit runs inside a lock on
   * SuperUserCmd.class, so serialized calls from any instance run one at a time.
   */
  private boolean m_serialize;
  /**
   * Keyword values compared by name: both suppress the helper's output in internalSubmit, and the
   * root-script one also picks its script from the first argument in executeViaCmdToolUtil.
   */
  private static final String GH_EXECROOTSCRIPT          = "GH_ExecRootScript";
  private static final String GH_RHPMOVE                 = "GH_RHPMOVE";
  /**
   * Set by internalSubmit, and never cleared, when the grid home factory is in local RHPS mode
   * without a container; it selects the shorter executeAction call and the direct execution path.
   */
  private boolean             m_localModeRHPS            = false;

  /**
   * Platform separators used to join multi-line output and to build Windows script paths.
   */
  private static final String LSEP = System.getProperty("line.separator");
  private static final String FSEP = System.getProperty("file.separator");

  public SuperUserCmd() throws UtilException, SoftwareModuleException {

    this(false);

  }

  public SuperUserCmd(boolean useDefaultHelper) throws UtilException,
      SoftwareModuleException {

    this(useDefaultHelper, false);

  }

  /**
   * Reads the local node name and loads the message bundle used for the timeout and failure
   * messages; the shorter constructors default both flags to false.
   */
  public SuperUserCmd(boolean useDefaultHelper, boolean serializeFlag)
      throws UtilException, SoftwareModuleException {

    m_localhostname = RHPDeployOptions.getInstance().getLocalNodeName();
    m_useDefaultHelper = useDefaultHelper;
    m_msgBndl = MessageBundle.getMessageBundle(PrCrMsgID.facility);
    m_msgBndl.setPackage("oracle.cluster.resources");
    m_serialize = serializeFlag;
  }

  /**
   * submit.
   * 
   * @param keyword String
   * @param arguments String[]
   * @throws oracle.cluster.adminhelper.AdminHelperException
   * @throws oracle.cluster.common.SoftwareModuleException
   * @throws oracle.cluster.util.NotExistsException
   * @return Map&lt;String, AdminResult&gt;
   */
  public Map<String, AdminResult> submit(String keyword, String[] arguments)
      throws AdminHelperException, SoftwareModuleException,
      NotExistsException {

    return submit(keyword, arguments, (ProgressListener) null);

  }

  /**
   * Targets only the local node and passes a null user name.
   */
  public Map<String, AdminResult> submit(String keyword, String[] arguments,
      ProgressListener plsnr) throws AdminHelperException,
      SoftwareModuleException, NotExistsException {

    Trace.out("Using PipeCMD");
    List<String> nodeList = new ArrayList<String>();
    nodeList.add(m_localhostname);

    return submit(null, nodeList, keyword, arguments, plsnr);
  }

  /**
   * submit.
   * 
   * @param keyword String
   * @param userName String
   * @param arguments String[]
   * @throws oracle.cluster.adminhelper.AdminHelperException
   * @throws oracle.cluster.common.SoftwareModuleException
   * @throws oracle.cluster.util.NotExistsException
   * @return Map&lt;String, AdminResult&gt;
   */
  public Map<String, AdminResult> submit(String keyword, String userName,
      String[] arguments) throws AdminHelperException,
      SoftwareModuleException, NotExistsException {

    return submit(keyword, userName, arguments, (ProgressListener) null);
  }

  public Map<String, AdminResult> submit(String keyword, String userName,
      String[] arguments, ProgressListener plsnr) throws AdminHelperException,
      SoftwareModuleException, NotExistsException {

    Trace.out("Using PipeCMD");
    return submit(keyword, userName, arguments, plsnr, false);
  }
  
  /**
   * Single-local-node form that forwards warningIsExit2 to executeAction; neither detach flag is
   * set.
   */
  public Map<String, AdminResult> submit(String keyword, String userName,
      String[] arguments, ProgressListener plsnr, boolean warningIsExit2) throws AdminHelperException,
      SoftwareModuleException, NotExistsException {

    Trace.out("Using PipeCMD");
    List<String> nodeList = new ArrayList<String>();
    nodeList.add(m_localhostname);
    return submit(userName, nodeList, keyword, arguments, plsnr, warningIsExit2, false, false);
  }
  
  /**
   * Uses the name of the given Node as the only target.
   */
  public Map<String, AdminResult> submit(Node node, String keyword,
      String[] arguments) throws AdminHelperException,
      SoftwareModuleException, NotExistsException, NodeException {

    return submit(node, keyword, arguments, (ProgressListener) null);
  }
  
  public Map<String, AdminResult> submit(Node node, String keyword,
      String[] arguments, ProgressListener plsnr) throws AdminHelperException,
      SoftwareModuleException, NotExistsException, NodeException {

    Trace.out("Using PipeCMD");
    List<String> nodeList = new ArrayList<String>();
    nodeList.add(node.getName());
    return submit(null, nodeList, keyword, arguments, plsnr);
  }

  public Map<String, AdminResult> submit(List<String> nodeList, String keyword,
      String[] arguments) throws AdminHelperException,
      SoftwareModuleException, NotExistsException {

    return submit(nodeList, keyword, arguments, (ProgressListener) null);
  }

  /*
   * Used for executing detached processes/scripts.
   */
  public Map<String, AdminResult> submit(List<String> nodeList, String keyword,
      String[] arguments, boolean isDetach) throws AdminHelperException,
      SoftwareModuleException, NotExistsException {

    // isDetach is not read: this overload always submits as a detached run with the completion
    // wait enabled.
    Trace.out("Entering detached process submit");
    return submit(null, nodeList, keyword, arguments, (ProgressListener) null, false, true, false);
  }

  public Map<String, AdminResult> submit(List<String> nodeList, String keyword,
      String[] arguments, boolean isDetach, ProgressListener iplsnr)
      throws AdminHelperException, SoftwareModuleException,
      NotExistsException {
    Trace.out("Entering detached process submit with iplsnr arg");
    return submit(null, nodeList, keyword, arguments, iplsnr, false, true, false);
  }

  /**
   * Detached form where noHandshakeDetachProc lets the caller skip the wait for completion after
   * the action is launched.
   */
  public Map<String, AdminResult> submit(List<String> nodeList, String keyword,
      String[] arguments, boolean isDetach, boolean noHandshakeDetachProc, ProgressListener iplsnr)
      throws AdminHelperException, SoftwareModuleException,
      NotExistsException {
    Trace.out("Entering detached process submit with iplsnr arg");
    return submit(null, nodeList, keyword, arguments, iplsnr, false, true, noHandshakeDetachProc);
  }


  public Map<String, AdminResult> submit(List<String> nodeList, String keyword,
      String[] arguments, ProgressListener plsnr)
      throws AdminHelperException, SoftwareModuleException,
      NotExistsException {

    Trace.out("Using PipeCMD");
    return submit(null, nodeList, keyword, arguments, plsnr);
  }

  public Map<String, AdminResult> submit(String userName,
      List<String> nodeList, String keyword, String[] arguments)
      throws AdminHelperException, SoftwareModuleException,
      NotExistsException {

    return submit(userName, nodeList, keyword, arguments, null);
  }

  public Map<String, AdminResult> submit(String userName,
      List<String> nodeList, String keyword, String[] arguments,
      ProgressListener plsnr) throws AdminHelperException,
      SoftwareModuleException, NotExistsException {

    return submit(userName, nodeList, keyword, arguments, plsnr, false, false, false);
  }
  
  /**
   * Every overload except the Windows branch of the GH-keyword one ends here; the only choice made
   * is whether to take the class-wide lock before internalSubmit.
   */
  public Map<String, AdminResult> submit(String userName,
      List<String> nodeList, String keyword, String[] arguments,
      ProgressListener plsnr, boolean warningIsExit2, boolean isDetach, boolean noHandshakeDetachProc) throws AdminHelperException,
      SoftwareModuleException, NotExistsException {

    Trace.out("Keyword :" + keyword);
    if (m_serialize) {
      Trace.out("Synchronizing");
      synchronized (SuperUserCmd.class) {
        Trace.out("Calling submit() now");
        return internalSubmit(userName, nodeList, keyword, arguments, plsnr, warningIsExit2, isDetach, noHandshakeDetachProc);
      }
    } else
      return internalSubmit(userName, nodeList, keyword, arguments, plsnr, warningIsExit2, isDetach, noHandshakeDetachProc);
  }

  /**
   * Targets only the local node as reported by Cluster; a ClusterException from that lookup is
   * rethrown wrapped in AdminHelperException.
   */
  public Map<String, AdminResult> submit(GH keyword, String userName, String[] arguments, 
                                          String[] envArgs, ProgressListener progressListener) throws AdminHelperException,
                                          SoftwareModuleException, NotExistsException {
    try {
       List<String> nodeList = new ArrayList<String>(); 
       nodeList.add(Cluster.getLocalNode());
      return submit(keyword, userName, nodeList, arguments, envArgs, progressListener);
    } catch (ClusterException e) {
     throw new AdminHelperException(e);
    }
  }

  public Map<String, AdminResult> submit(GH keyword, String userName,
      List<String> nodeList, String[] arguments, String[] envArgs) throws AdminHelperException,
      SoftwareModuleException, NotExistsException {
    return submit(keyword, userName, nodeList, arguments, envArgs, null);
  }
  
  /**
   * On Windows the keyword picks a script under a home directory and the command runs through
   * exeCmd without the helper; keywords with no Windows branch run their value string as the
   * command. Elsewhere the value string goes to the helper path unchanged.
   */
  public Map<String, AdminResult> submit(GH keyword, String userName,
      List<String> nodeList, String[] arguments, String[] envArgs, ProgressListener progressListener) throws AdminHelperException,
      SoftwareModuleException, NotExistsException {

    if (GHCommonUtils.isWindows()) {
      String cmd = keyword.value();

      if (keyword == GH.SRVMHELPER) {
        try {
          cmd = new Util().getCRSHome() + FSEP + "srvm" + FSEP + "admin"
              + FSEP + "srvmhelper.bat";
        } catch (UtilException e) {
          Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
          throw new AdminHelperException(e);
        }
      } else if (keyword == GH.SRVCTL) {
        // arguments[0] is the home holding srvctl; the loop shifts the rest left in the caller's
        // own array before the copy drops the duplicated last slot, e.g. {home, status, database}
        // becomes {status, database}.
        cmd = arguments[0] + FSEP + "bin" + FSEP + "srvctl.bat";
        for (int i = 0; i < (arguments.length - 1); i++) {
          arguments[i] = arguments[i + 1];
        }
        arguments = Arrays.copyOf(arguments, arguments.length - 1);
      } else if (keyword == GH.ROLLSQL) {
        String oHome = arguments[0];
        cmd = oHome + GHCommonUtils.getPerl();
        // Grows the array by three and shifts the originals right to make room for the perl
        // options, e.g. {home, x} becomes {-I, home\perl\lib, home\...\rhpmovedb.pl, home, x}, so
        // the home stays the script's first argument. System.arraycopy copies overlapping ranges
        // as if through a temporary array, so the shift does not overwrite itself.
        arguments = Arrays.copyOf(arguments, arguments.length + 3);
        System.arraycopy(arguments, 0, arguments, 3, arguments.length - 3);
        arguments[0] = "-I";
        arguments[1] = oHome + FSEP + "perl" + FSEP + "lib";
        arguments[2] = oHome + FSEP + "crs" + FSEP + "install" + FSEP + "rhpdata" + FSEP + "rhpmovedb.pl";
        // Windows PATH entries are separated by semicolons; appendToVar adds the home's lib and
        // bin to PATH in envArgs.
        String path = oHome + FSEP + "lib;" + oHome + FSEP + "bin";
        envArgs = GHCommonUtils.appendToVar("PATH", path, envArgs);
      } else if (keyword == GH.EXECPATCHROOTSCRIPT) {
        String oHome = arguments[0];
        cmd = oHome + FSEP + "crs" + FSEP + "install" + FSEP + "rootcrs.bat";
        // Drops the home so rootcrs.bat receives only the remaining arguments; copyOfRange builds
        // a new array, leaving the caller's untouched.
        arguments = Arrays.copyOfRange(arguments, 1, arguments.length);
        String path = oHome + FSEP + "lib;" + oHome + FSEP + "bin";
        envArgs = GHCommonUtils.appendToVar("PATH", path, envArgs);
      } else if (keyword == GH.RUNINSTALLER) {
        // The installer is setup.exe under the home's oui\bin, and the home is dropped from the
        // arguments it receives.
        cmd = arguments[0] + FSEP + "oui" + FSEP + "bin" + FSEP + "setup.exe";
        arguments = Arrays.copyOfRange(arguments, 1, arguments.length);
      }
      // Execute Command

      return exeCmd(nodeList, cmd, arguments, envArgs);
    } else {
      return submit(userName, nodeList, keyword.value(),
                        arguments, progressListener);
    }
  }

  /**
   * Keeps only the text before the first dot of each name, e.g. node1.c1.d1 becomes node1, and a
   * name without a dot is kept whole. A null or empty list is returned as given; otherwise a new
   * list is built.
   */
  private List<String> domainRemove (List<String> nodeList) {
    // for a domain cluster, the nodes can be <node>.<cluster>.<domain> so lets strip all and use only <node>
      if (nodeList != null && !nodeList.isEmpty()) {
          ArrayList<String> updNodeList = new ArrayList<String>();
          for (String node:nodeList) {
              updNodeList.add(node.split("\\.")[0]);
          }
          return updNodeList;
      }

      return nodeList; 
  }

  /**
   * Runs one keyword action and returns the per-node results; an AdminHelperWarningException
   * yields its error map as the result, while an AdminHelperException is traced, the helper
   * updated, and the exception rethrown.
   */
  public Map<String, AdminResult> internalSubmit(String userName,
      List<String> nodeList, String keyword, String[] arguments,
      ProgressListener plsnr, boolean warningIsExit2, boolean isDetach, boolean noHandshakeDetachedProc) throws AdminHelperException,
      SoftwareModuleException, NotExistsException {

    Trace.out("Using PipeCMD plsnr :" + plsnr);
    Trace.out("Using PipeCMD keyword :" + keyword);
    Trace.out("Using PipeCMD nodeList :" + Arrays.toString(nodeList.toArray()));
    Trace.out("Using PipeCMD arguments :" + Arrays.toString(arguments));

    // for a domain cluster, the nodes can be <node>.<cluster>.<domain> so lets strip all and use only <node>
    nodeList = domainRemove (nodeList); 


    GridHomeFactory ghFact = GridHomeFactory.getInstance();
    // Local RHPS mode without a container forces both the default-helper and local-mode flags;
    // because they are instance fields, later calls on this object keep them.
    if ((ghFact.getRHPMode() == GridHomeFactory.RHPMode.LOCAL) && !ghFact.isRHPSLocalPresentWithContainer()) {
      m_useDefaultHelper = true;
      m_localModeRHPS = true;
    }
    
    Trace.out("Local mode RHPS: " + m_localModeRHPS);
    
    try {
        // in local mode RHPS, when not running as the CRS user, execute the command directly
        if ((m_localModeRHPS) && !(new Util().getCRSUser().trim()).equals(new Util().getCurrentUser().trim())) {
            Trace.out("Running for local mode RHPS as db user");
            // This path bypasses the helper and returns results built from ExecCmdUtil; it ignores
            // userName, plsnr and both detach flags.
            return executeViaCmdToolUtil(nodeList, keyword, arguments);
        }
    } catch (UtilException e) {
      Trace.out("Got utilexception here : " + e.getMessage());
      throw new AdminHelperException(e);
    }

    AdminHelper adminHelper = null;
    Map<String, AdminResult> adminResult = null;
    HelperMap helperMap = null;
    String resName = "";
    ProgressListener internalPlsnr = null;
    String exitVal= null;
    String intPlsnrArg = null;
    boolean isDone = false;
    boolean isOutputOff = false;
    RHPPLsnrRes rhpPlsnrRes = null;
    String opUID = null;
    //Suppress the output for root script and move keywords
    if (keyword.equals(GH_EXECROOTSCRIPT) || keyword.equals(GH.EXECPATCHROOTSCRIPT.value()) || keyword.equals(GH_RHPMOVE)) {
      isOutputOff = true;
    }
    // Upper bound on one-second polls while waiting for a detached run, 14400 seconds or four
    // hours.
    int loopcount =  14400;

    try {
      // HelperMap may hand out an AdminHelper reserved for these nodes; it is released after a
      // normal run or updated on failure below.
      if (!m_useDefaultHelper) {
        // Get a free helper from helper map
        try {
          helperMap = HelperMap.getInstance();
          if (helperMap != null)
            adminHelper = helperMap.getFreeResource(nodeList);
        } catch (HelperMapException hme) {
          Trace
              .out("HelperMapException while reserving the helper resource: "
                  + hme.getMessage());
          throw new AdminHelperException (hme);
        }
      }

      // Falls back to the factory's default helper when asked to or when HelperMap.getInstance
      // returned null.
      if (m_useDefaultHelper || helperMap == null) {
        AdminHelperFactory admhf = AdminHelperFactory.getInstance();
        adminHelper = admhf.getAdminHelper();
      }

      resName = adminHelper.getAdminHelperResourceName();
      Trace.out("Using PipeCMD AdminHelper : " + resName);

      // Detached runs need a listener address to hand to the action: the caller's listener as
      // host:port, with :opUID when it has one, or a newly started internal listener as host:port
      // when none is given.
      if (isDetach) {

         //Check if progress listener is avialable
         if (plsnr != null) {
            if (plsnr.getListenerOpUID() != null) {
               intPlsnrArg = plsnr.getListenerHost() + ":" +
                  Integer.toString(plsnr.getListenerPort()) + 
                     ":" + plsnr.getListenerOpUID();
            } else {
               intPlsnrArg = plsnr.getListenerHost() + ":" +
                     Integer.toString(plsnr.getListenerPort());
            }
         } else {
            // The internal listener is started here and closed in the finally block; its messages
            // drive the completion wait below.
            try {
               CommonFactory commonFactory = CommonFactory.getInstance();
               internalPlsnr = commonFactory.getProgressListener(true);
               internalPlsnr.start();
            } catch (ProgressListenerException pe) {
               Trace.out("ProgressListener Exception" + pe.getMessage());
               throw new AdminHelperException(pe);
            } catch (ManageableEntityException me) {
               Trace.out("ManageableEntity Exception" + me.getMessage());
               throw new AdminHelperException(me);
            }

            intPlsnrArg = internalPlsnr.getListenerHost() + ":" +
                        Integer.toString(internalPlsnr.getListenerPort());
         }

         // Register the listener to RHP Progress Listener and pass that as an argument
         try {
             RHPPLsnrResFactory resFact = RHPPLsnrResFactory.getInstance();
             rhpPlsnrRes = resFact.getRHPPLsnrRes();
             //Register with RHP listener only when a progress listener was given
             //and the RHP listener is supported
             if ((plsnr != null) && (rhpPlsnrRes.isRHPPLsnrSupported())) {

                Trace.out(" Register internal progress listener with RHP progress "+
                    "listener intPlsnrArg : "+ intPlsnrArg);
                // opUID is the hash of a random UUID written in decimal, so it may be negative;
                // the same value unregisters the listener in the finally block.
                opUID = String.valueOf(UUID.randomUUID().hashCode()); 
                rhpPlsnrRes.registerProgressListener(opUID, intPlsnrArg);
                // From here the action is given the RHP listener's host:port plus opUID instead of
                // the caller's own listener address.
                intPlsnrArg = rhpPlsnrRes.getHost() + ":" +
                    Integer.toString(rhpPlsnrRes.getPort()) + ":" +
                    opUID;
             }

         } catch (NotExistsException | ProgressListenerException e) {
             // Registration failures are only traced; intPlsnrArg then keeps the direct listener
             // address.
             Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
         }

        Trace.out("Internal Plsnr details are " + intPlsnrArg);
         
        String strLang = MessageBundle.getStrLang();
        String strNlsLang = MessageBundle.getStrNlsLang();
        String srvmUID = "SRVM_TRACING_ID=" +
          Integer.toString(Trace.getUID());
        // The listener address follows the caller's arguments and comes before the tracing id and
        // LANG/NLS_LANG entries; with ten or more caller arguments form10args folds it into the
        // tenth slot.
        List<String> argList = new ArrayList<String>(Arrays.asList(arguments));
        argList.add(intPlsnrArg);
        // Only the SRVMHELPER keyword gets the SRVM_TRACING_ID entry, carrying the value from
        // Trace.getUID.
        if (keyword.equals(GH.SRVMHELPER.value())) {
          argList.add(srvmUID);
          Trace.out(srvmUID);
        }
        if ((strLang != null) && (!strLang.isEmpty())) {
           argList.add("LANG="+strLang);
           Trace.out("LANG="+strLang);
        }
        if ((strNlsLang != null) && (!strNlsLang.isEmpty())) {
           argList.add("NLS_LANG="+strNlsLang);
           Trace.out("NLS_LANG="+strNlsLang);
        }

        String[] newargs = form10args(argList);

        Trace.out("Invoking adminHelper execute actions");
         if (m_localModeRHPS) {
            Trace.out("Invoking local mode RHPS executeAction");
            // Local-mode RHPS uses the executeAction form without the output-suppression flag.
            adminResult = adminHelper.executeAction(userName,nodeList,keyword,newargs.length,newargs,plsnr, warningIsExit2);
         } else {
            //isOutputOff hides the output of the executed action
            adminResult = adminHelper.executeAction(userName,nodeList,12345,keyword,newargs.length,newargs,plsnr, warningIsExit2, isOutputOff);
         }
         Trace.out("Action executed");

         // Only runs that got no listener from the caller and keep the handshake wait poll the
         // internal listener here.
         if (plsnr == null && !noHandshakeDetachedProc) {


             List<String> finNodes = new ArrayList<String>(); 
             List<String> waitNodes = new ArrayList<String>();
             // Node names are lower-cased with the English locale on both sides so reports match
             // regardless of case.
             for (String n : nodeList)
                 waitNodes.add(n.toLowerCase(Locale.ENGLISH));
             //wait for the progress listener to get results from all nodes
           while (!isDone && loopcount > 0) {
             Trace.out("Inside iplsnr loop");
             Trace.out("loop count is " + loopcount);
   
              // Each pass reads one message string from the internal listener; a null or
              // non-EXITED message only uses up one poll.
              String msgstr = internalPlsnr.getMsgString();
              Trace.out("Message string recvd is " + msgstr);
              // an EXITED message carries the node name first and the exit value third
              if ((msgstr != null) && (msgstr.contains("EXITED"))) {
                 String[] msgArr = msgstr.split(String.valueOf(':'));
                 String node = msgArr[0].toLowerCase(Locale.ENGLISH);
                 // exitVal holds only the value from the latest EXITED message, so the check after
                 // the loop tests the last node to report; e.g. a message split into {node1, x, 0}
                 // records node1 with exit value 0.
                 exitVal = msgArr[2];
                 Trace.out("exitVal of post-patch on node %s is %s", node, exitVal);
                 finNodes.add(node);
                 // The wait ends once every node in the stripped node list, lower-cased too, has
                 // reported EXITED, or when the poll count runs out.
                 isDone = finNodes.containsAll(waitNodes);
              }
              Trace.out("decrementing wait loop for detached process");
              loopcount-- ;
              try {
                  // An interrupt ends the wait, keeping the thread's interrupt flag set.
                  Thread.sleep(1000);
              } catch (InterruptedException ie) {
                  Trace.out("Got interrupted exception " + ie.getMessage());
                  Thread.currentThread().interrupt();
                  break;
              }
           }
           // A spent poll count and an interrupt both leave isDone false and end in the timed-out
           // exception; otherwise any exit value other than the string 0 fails the call.
           if (!isDone) {
              Trace.out("timed out waiting for detached process");
              throw new AdminHelperException (m_msgBndl.getMessage(PrCrMsgID.EXECUTION_TIMEDOUT_EXCEPTION,true));
           } else if (!"0".equals(exitVal)) {
              Trace.out("detached process returned non-zero exit code");
              throw new AdminHelperException (m_msgBndl.getMessage(PrCrMsgID.EXECUTION_FAILED_EXCEPTION,true));
           }
          } else if (!noHandshakeDetachedProc){
           //Waits until the loop count is exhausted
           while (!isDone && loopcount > 0) {
             Trace.out("Inside loop till container stop");
             Trace.out("loop count is " + loopcount);
              
              Trace.out("decrementing wait loop for detached process");
              loopcount-- ;
              try {
                  Thread.sleep(1000);
              } catch (InterruptedException ie) {
                  Trace.out("Got interrupted exception " + ie.getMessage());
              }
           }
           Trace.out("Timed out waiting for container to stop");
           if (!isDone) {
              throw new AdminHelperException (m_msgBndl.getMessage(PrCrMsgID.EXECUTION_TIMEDOUT_EXCEPTION,true));
           }
         }

      } else {
        // Synchronous run: the same argument additions as the detached path, minus the listener
        // address.
        String strLang = MessageBundle.getStrLang();
        String strNlsLang = MessageBundle.getStrNlsLang();
        String srvmUID = "SRVM_TRACING_ID=" +
          Integer.toString(Trace.getUID());

        //We don't want to modify the arguments by the caller
        List<String> argList = new ArrayList<String>(Arrays.asList(arguments));
        if (keyword.equals(GH.SRVMHELPER.value())) {
          argList.add(srvmUID);
          Trace.out(srvmUID);
        }
        if ((strLang != null) && (!strLang.isEmpty())) {
           argList.add("LANG="+strLang);
           Trace.out("LANG="+strLang);
        }
        if ((strNlsLang != null) && (!strNlsLang.isEmpty())) {
           argList.add("NLS_LANG="+strNlsLang);
           Trace.out("NLS_LANG="+strNlsLang);
        }
      
        String[] newargs = form10args(argList);

        Trace.out("Invoking adminHelper execute actions");
        if (m_localModeRHPS) {
           Trace.out("Invoking local mode RHPS executeAction");
           adminResult = adminHelper.executeAction(userName,nodeList,keyword,newargs.length,newargs,plsnr, warningIsExit2);
        } else {
           //isOutputOff hides the output of the executed action
           adminResult = adminHelper.executeAction(userName,nodeList,12345,keyword,newargs.length,newargs,plsnr, warningIsExit2, isOutputOff);
        }
        Trace.out("Action executed");
      }

      // Release the helper back to helper map
      if (!m_useDefaultHelper && helperMap != null)
      {
        Trace.out("Will release the following resource now: " + resName);
        helperMap.releaseResource(adminHelper, nodeList);
      }

    } catch (AdminHelperWarningException e) {
        Trace.out("AdminHelperWarningException..." + e.getMessage());
        adminResult = e.getErrorMap();

        // Release the helper back to helper map
        if (!m_useDefaultHelper && helperMap != null) {
            Trace.out("Will release the following resource now: " + resName);
            helperMap.releaseResource(adminHelper, nodeList);
        }

        return adminResult;
    } catch (AdminHelperException e) {
      Trace.out("AdminHelperException..." + e.getMessage());
      Trace.out("Update map for this helper only: " + resName);

      try {
        if (!m_useDefaultHelper && helperMap != null)
        helperMap.updateHelper(adminHelper);
      } catch (HelperMapException hme) {
        Trace
          .out("HelperMapException while updating the helper map: "
               + hme.getMessage());
      }

      throw e;
    } finally {
       // Runs on every exit, exceptions included: unregisters opUID only when RHP registration
       // took place, and closes the internal listener if one was started.
       if (rhpPlsnrRes != null && opUID != null) {
           rhpPlsnrRes.unRegisterProgressListener(opUID);
       }
       if (internalPlsnr != null) {
           internalPlsnr.close();
       }
   }

    // Return result
    return adminResult;
  }
  
  /**
   * Returns the shared HelperMap, throwing HelperMapException as the lookup in internalSubmit can.
   */
  public HelperMap getHelperMap () throws HelperMapException{
      return HelperMap.getInstance();
  }

  /**
   * Packs the list into at most ten strings: items from index 10 on are appended to the tenth with
   * single spaces, e.g. twelve items a0 to a11 leave slot 9 as "a9 a10 a11". Fewer than ten are
   * copied one to one, and an empty list gives an empty array.
   */
  private String[] form10args(List<String> argList) { 

    String [] newargs;
    if (argList.size() > 10) {
      newargs = new String[10];
    } else { 
      newargs = new String[argList.size()];
    }

    /*Form only 10 argumen since it will be passed over pipe
     * only 10 gets acknowledged on the other side. So string 
     * that gets appended after 10th arg should be sent as 
     * space separated in the 10th arg */
    for (int i=0; i < argList.size();i++) {
      if (i<10) {
        newargs[i]=argList.get(i);
      } else {
        newargs[9] = newargs[9].concat(" ").concat(argList.get(i));
      }
    } 

    // Traces each packed slot as index:value, joined by commas.
    String argString = IntStream.range(0, newargs.length).mapToObj(idx -> idx + ":"+ newargs[idx]).collect(Collectors.joining(", "));
    Trace.out("Args ==> " + argString);

    return newargs;
  }

  /**
   * Runs the keyword's command directly on each node as the current OS user, bypassing
   * AdminHelper. The keyword picks the executable and may rewrite arguments, in place in the
   * caller's array for the SRVMHELPER quoting and the SRVCTL and root-script shifts.
   */
  public Map<String, AdminResult> executeViaCmdToolUtil(
      List<String> nodeList, String keyword, String[] arguments) throws AdminHelperException 
  {
    Map<String, CommandResult> cmdResultMap = new LinkedHashMap<String, CommandResult>();
    try {
    	String asUser;
        asUser = new Util().getCurrentUser();
        String crsHome = new Util().getCRSHome();
        String cmd = null;
        List<String> envList = new ArrayList<String>();
        
        //SRVM tracing is disabled for ROLLSQL
        boolean enableSRVMTrace = true;

        // srvmhelper lives under the CRS home; DB client markers are quoted, execCmdNoDetached is
        // rewritten to execCmd, and any execCmd run gets SRVM_TRACE=TRUE as an extra last
        // argument.
        if (keyword.equals(GH.SRVMHELPER.value())) {
          cmd = crsHome + "/srvm/admin/srvmhelper";
          boolean isExecCmd = false;
          for (int i=0;i < arguments.length; i++) {
            if ((arguments[i].contains("<RHP_ENV>")) || (arguments[i].contains("<RHP_ARG>"))) {
              // Enclosing DB Client args in quotes since that is how command tool parses the args
              arguments[i] = "\"" + arguments[i] + "\"";
            } else if (arguments[i].trim().equals("execCmdNoDetached")) {
              isExecCmd = true;
              arguments[i] = "execCmd";
            } else if (arguments[i].trim().equals("execCmd")) {
              isExecCmd = true; 
            }
          }
          if (isExecCmd) {
            arguments = Arrays.copyOf(arguments, arguments.length+1);
            arguments[arguments.length - 1] = "SRVM_TRACE=TRUE";
          }
        } else if (keyword.equals(GH.ROLLSQL.value())) {
          // ROLLSQL builds one command string holding perl, its -I library option and the script,
          // with arguments[0] as the home; the whole arguments array, home included, is still
          // passed on.
          cmd = arguments[0] + "/perl/bin/perl -I " + arguments[0] + "/perl/lib " +
              arguments[0] + "/crs/install/rhpdata/rhpmovedb.pl";
          envList.add("LD_LIBRARY_PATH="+arguments[0] + "/lib");
          enableSRVMTrace = false;
        } else if (keyword.equals(GH.SRVCTL.value())) {
          // SRVCTL takes its home from arguments[0], exports it as ORACLE_HOME and shifts it out
          // of the argument list.
          cmd = arguments[0] + "/bin/srvctl";
          envList.add("ORACLE_HOME=" + arguments[0]);
          for (int i=0; i < (arguments.length - 1); i++) {
            arguments[i] = arguments[i + 1];
          }
          arguments = Arrays.copyOf(arguments, arguments.length - 1);
        } else if (keyword.equals("GH_Chowner")) {
          cmd = "/usr/bin/chown";
        } else if (keyword.equals("GH_Chmode")) {
          cmd = "/usr/bin/chmod";
        }else if (keyword.equals(GH_EXECROOTSCRIPT)) {
          // rootcrs.pl|root_script.sh full_path_arguments
          cmd = arguments[0];
          for (int i=0; i < (arguments.length - 1); i++) {
            arguments[i] = arguments[i + 1];
          }
          arguments = Arrays.copyOf(arguments, arguments.length - 1);
        }
        Trace.out("keyword is : " + keyword);
        // One ExecCmdUtil serves all nodes; each node gets its own copy of the arguments and its
        // own environment.
        ExecCmdUtil cmdTool = new ExecCmdUtil(cmd);
        for (String node : nodeList) {
          String[] nodeArgs = arguments.clone();
          try {
            // Only remote nodes get the quotes around DB client arguments escaped, in their copy;
            // the local node receives the arguments as quoted above.
            if (!node.equalsIgnoreCase(Cluster.getLocalNode())) {
              for (int i=0;i<arguments.length;i++) {
                if ((arguments[i].contains("<RHP_ENV>")) || (arguments[i].contains("<RHP_ARG>"))) {
                  // Escape the quotes of DB Client args for remote nodes
                  nodeArgs[i] = arguments[i].replace("\"", "\\\"");
                }
              }
            }
          } catch (ClusterException e) {
            throw new CmdToolUtilException(e);
          }
          // Trace variables are generated per node so each node writes its own trace file; ROLLSQL
          // skips them and gets only its LD_LIBRARY_PATH.
          String[] env = new String[0];
          if(enableSRVMTrace){
          env = getTraceEnvs(node, keyword);
          }
          List<String> nodeEnv = new ArrayList<String>(envList);
          Collections.addAll(nodeEnv, env);
          env = nodeEnv.toArray(new String[]{});
          // Runs on the node as asUser; results are keyed by node name in insertion order.
          CommandResult result = cmdTool.execute(nodeArgs, env, node, null, asUser);
          cmdResultMap.put(node, result);
        }       
    } catch ( CmdToolUtilException | UtilException e) {
      Trace.out("Got exception here : " + e.getMessage());

      throw new AdminHelperException(e);
    }
    Trace.out("Done with cmd execution");
    try {
      //Now we have cmdResultMap with all commands executed.
      //Let us see the results and return if everything went fine
      //Otherwise issue step to return errors.
      return buildOutput(cmdResultMap);
    } catch (CompositeOperationException ce) {
      Trace.out("Got exception here : " + ce.getMessage());
      throw new AdminHelperException(ce);
    }
  }

  /**
   * Windows-only direct execution: starts from the Windows environment, merges a caller PATH into
   * it, and runs cmd on each node, adding trace variables when the command is srvmhelper.bat.
   */
  public Map<String, AdminResult> exeCmd(List<String> nodeList, String cmd, String[] arguments, String[] envArgs) throws AdminHelperException 
  {
    Assert.assertWindowsPlatform();
    Map<String, CommandResult> cmdResultMap = new LinkedHashMap<String, CommandResult>();
    try {
      List<String> envList = GHCommonUtils.getWindowsEnvironment();
      if (envArgs != null) {
        for (int i =0; i < envArgs.length; i++) {
          // The first caller entry starting with PATH= is extended with the Windows list's first
          // entry minus its five-character prefix, the length of PATH=, and that entry is removed
          // so only one PATH remains; the caller's entries are then appended as given.
          if (envArgs[i].startsWith("PATH=")) {
            envArgs[i] = envArgs[i] + ";" + envList.get(0).substring(5);
            envList.remove(0);
            break;
          }
        }
        Collections.addAll(envList, envArgs);
      }
      ExecCmdUtil exeCmd = new ExecCmdUtil(cmd);
      for (String node : nodeList) {
        // Each node starts from a fresh copy so one node's trace entries never reach another.
        List<String> localEnv = new ArrayList<String>(envList);
        if (cmd.endsWith("srvmhelper.bat")) {
          String[] env = getTraceEnvs(node, null);
          Collections.addAll(localEnv, env);
        }
        String[] env = localEnv.toArray(new String[]{});
        CommandResult result = exeCmd.execute(arguments, env, node);
        cmdResultMap.put(node, result);
      }
      Trace.out("Done with cmd execution");
      return buildOutput(cmdResultMap);
    } catch (CmdToolUtilException | CompositeOperationException e) {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw new AdminHelperException(e);
    }
  }

  /**
   * The keyword argument is not used. The file name joins a millisecond timestamp in
   * yyyyMMddHHmmssSSS form and the node name, e.g. srvmhelper_<timestamp>_node1.trc, under the
   * temp location.
   */
  private String[] getTraceEnvs(String node, String keyword) {
    
    DateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
    String trcDir = getTempLocation();

    String traceFileName = "srvmhelper_" + sdf.format(new Date()) + "_" + node + ".trc";
    String traceFileLocEnv = "SRVMHELPER_TRACEFILE=" + trcDir + File.separator + traceFileName;
    
    return new String[] {"SRVM_TRACE=true", traceFileLocEnv};
  }

  /**
   * Prefers the grid home factory's temp location; if the lookup throws or returns null or empty,
   * falls back to java.io.tmpdir with a trailing separator.
   */
  private String getTempLocation() {
    String tempLoc = null;
    GridHomeFactory ghFact = null;
    try {
      ghFact = GridHomeFactory.getInstance();
      tempLoc = ghFact.getTempLocation();
    } catch (SoftwareModuleException e) {
      Trace.out("Exception node : " + e.getMessage());
    }
    
    if (tempLoc == null || tempLoc.isEmpty()) {
      tempLoc = System.getProperty("java.io.tmpdir") + File.separator;
    }
    
    Trace.out("tempLoc : "+ tempLoc);
    return tempLoc;
  }
  /**
   * Construct the AdminResult object from the CommandResult object.
   * Build the return type for the submit API.
   * Throw the command exception (result) back to the submit APIs if any.
   * @param crMap command results per node
   * @return Map<String, AdminResult> outputMap
   */
  private Map<String, AdminResult> buildOutput (Map<String, CommandResult> crMap) throws CompositeOperationException {
    // LinkedHashMap keeps the nodes in the order they ran.
    Map<String, AdminResult> outputMap = new LinkedHashMap<String, AdminResult>();
    // Collects one exception per failed node, keyed by node name; if any node failed, the call
    // throws and the successful results are dropped.
    Map<Object, Exception> errMap = new HashMap<Object, Exception>();
    for (Map.Entry<String, CommandResult> obj : crMap.entrySet()) {
      CommandResult cr = obj.getValue();
      // A false status records a failure whose message is the error string, or the output when
      // that is null or empty.
      if (!cr.getStatus()) {
        Trace.out("execution failed for node %s with %s", obj.getKey(),cr.getErrorString());
        String errMsg = cr.getErrorString();
        if (errMsg == null || errMsg.isEmpty()) {
         Trace.out("Getting output string since error string was empty");
         errMsg = getOutputString(cr);
        }
        Trace.out("execution failed for node %s with %s", obj.getKey(),errMsg);

        errMap.put(obj.getKey(), new Exception(errMsg));
        continue;
      }
      String outputStr = getOutputString(cr);
      Trace.out("result msg is : "+ outputStr);
      // With status true, a false boolean result also counts as failure with the output as
      // message; success gives code 0 with the output as its single line, or code 1 with the
      // NO_RESPONSE message when there is no output.
      if (!cr.getBooleanResult()) {
        Trace.out("Error in command execution: " + cr.toString());
        errMap.put(obj.getKey(), new Exception(outputStr));
      } else {
        if (outputStr == null) {
          outputMap.put(obj.getKey(), new AdminResult(1, MessageBundle.getMessage(PrCrMsgID.NO_RESPONSE, false, (Object[])null)));
          continue;
        }

        outputMap.put(obj.getKey(), new AdminResult(0, Arrays.asList(new String[]{outputStr})));
        continue;
      }
    }


    if (!errMap.isEmpty()) {
      Trace.out("throwing compositeoperation " + errMap);
      throw new CompositeOperationException(errMap);
    }
    return outputMap;
  }

  /*
   * the output from command tool is of the form of string array.
   * There would be cases when new line characters at string array is split and created as next index of arary. 
   * This would cause the result to be mapped back to AdminResult cause any new line gets replaced with string delim and returned
   * which would corrupt the data being sent back by the utility.Handled both cases, may be sent as string array or mutiple string sent as two items to avoid that.
   * Return the concatenated string of the output
   */
  private String getOutputString (CommandResult cr) {
    // Uses the output strings only when the result strings are null.
    String [] output = cr.getResultString();
    if (output == null) {
      output = cr.getOutputString();
    }
    // Pieces are joined with the platform line separator and the whole is trimmed, e.g. {"a", "b",
    // "c"} becomes a, b and c on three lines; a null or empty array gives null.
    if (output!=null && output.length>=1) {
      // Output string is split into multiple Strings, append them to single string
      if(output.length>1) {
        StringBuilder sb = new StringBuilder();
        sb.append(output[0]);
        for(int i=1; i<(output.length)-1;i++)
        {
          sb.append(LSEP);
          sb.append(output[i]);
        }
        sb.append(LSEP);
        sb.append(output[output.length-1]);
        output = new String[1];
        output[0] = sb.toString();
      }
      String outputStr = output[0].trim();
      return outputStr;
    }

    return null;
  }

  /**
   * Keywords whose value strings are sent as the action keyword; the GH-keyword submit compares
   * them by identity to pick a Windows script.
   */
  public enum GH {
    SRVMHELPER("GH_SRVMHELPER"), ROLLSQL("GH_ROLLSQL"), SRVCTL("GH_SRVCTL"), EXECPATCHROOTSCRIPT("GH_ExecPatchRootScript"), RUNINSTALLER("GH_RUNINSTALLER");  
    private final String m_value;
    GH(String value) {
      m_value = value;
    }
    public final String value() {
      return m_value;
    }
  }
}
