/*
 * Runs grid home operations in local mode by sending a verb and noun pair to one of seven
 * GHOperationImpl calls. execute copies the caller's args and params into the instance maps, makes
 * sure a local Derby repository is configured with setupDatabase, builds the operation context
 * with initContext, and then picks a handler. Each handler adds environment, cluster and command
 * details to the params map through populateParams, passes both maps in their toString form, and
 * turns the returned string into a GridHomeActionResult with parseOutput. setupDatabase has to run
 * before initContext, because it sets the repository path whose permissions initContext tightens.
 * initialiseFPP starts or stops the admin helper on the active nodes, separately from execute.
 */
package oracle.gridhome.impl.opnapi;

import jakarta.persistence.PersistenceException;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import oracle.cluster.adminhelper.AdminHelper;
import oracle.cluster.common.Cluster;
import oracle.cluster.common.CommonFactory;
import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.deployment.ClusterwareInfo;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.gridhome.RHPPref;
import oracle.cluster.gridhome.client.GridHomeActionException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.impl.adminhelper.AdminHelperFactoryImpl;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.install.InstallException;
import oracle.cluster.resources.PrCgMsgID;
import oracle.cluster.server.Node;
import oracle.cluster.server.ServerException;
import oracle.cluster.server.ServerFactory;
import oracle.cluster.util.AlreadyRunningException;
import oracle.cluster.util.AlreadyStoppedException;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.common.GHCommonUtils;
import oracle.gridhome.common.GHConstants;
import oracle.gridhome.impl.common.FileAndDirectoryException;
import oracle.gridhome.impl.common.FileAndDirectoryUtil;
import oracle.gridhome.impl.mbean.GHOperationImpl;
import oracle.gridhome.impl.operation.GHOperationCommonImpl;
import oracle.gridhome.impl.operation.OperationException;
import oracle.gridhome.opnapi.OperationAPI;
import oracle.gridhome.opnapi.OperationAPIException;
import oracle.gridhome.resources.PrGrMsgID;
import oracle.ops.mgmt.cluster.ClusterCmd;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.Constants;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.has.ClusterUtil;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nativesystem.RuntimeExec;
import oracle.ops.mgmt.nodeapps.NodeException;
import oracle.ops.mgmt.trace.Trace;

public class LocalOperationAPIImpl extends OperationAPIImpl implements OperationAPI
{
  /**
   * When null, the default preferences are used. When set, setupDatabase always redoes the Derby
   * setup and puts storage under the log location.
   */
  private String m_prefLoc = null;
  private String m_logLocation;
  private GHOperationCommonImpl m_ghOpCommImpl;
  /**
   * Set only when setupDatabase performs the Derby setup, and read by initContext to restrict the
   * repository directory.
   */
  private String m_rhprepos = null;

  /**
   * execute replaces both maps on every call, so their contents describe only the current
   * operation.
   */
  HashMap<String, String> m_argsMap = new HashMap<String, String>();
  HashMap<String, String> m_paramsMap = new HashMap<String, String>();

  public LocalOperationAPIImpl (String prefLoc, String logLoc) throws OperationAPIException
  {
    super (prefLoc, logLoc);
    m_prefLoc = prefLoc;
    m_logLocation = logLoc;
    // Seeds LOCAL mode so the params map carries a mode even before execute runs.
    m_paramsMap.put(InternalParameter.RHP_MODE.toString(), GridHomeFactory.RHPMode.LOCAL.value());
  }

  /**
   * Creates a OperationAPI context for patching/upgrade Grid Infrastructure.
   *
   * @param connStr connection string passed to the operation context.
   * @throws OperationAPIException if an error occurs
   */
  @Override
  public void initContext(String connStr) throws OperationAPIException
  {
    try
    {
      // execute passes a null connStr here, so the connection comes from the preferences that
      // setupDatabase wrote.
      m_ghOpCommImpl = new GHOperationCommonImpl(m_logLocation, connStr, m_prefLoc);
      // The chmod is skipped on Windows, and when setupDatabase left the path unset because an
      // existing connection descriptor was reused.
      if ((m_rhprepos != null) && (!GHCommonUtils.isWindows()))
      {
        Trace.out("changing permission of " + m_rhprepos);
        FileAndDirectoryUtil fdu = new FileAndDirectoryUtil(m_rhprepos);
        // Gives the owner full access and the group read and execute, with nothing for others.
        fdu.chmodDirLocal(m_rhprepos, "rwxr-x---");
      }
    }
    catch (OperationException|FileAndDirectoryException e)
    {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw new OperationAPIException(e);
    }
  }

  /**
   * Deletes a OperationAPI context.
   */
  @Override
  public void destroyContext()
  {
    // Stops the context that initContext built. The field stays null until initContext succeeds,
    // which is what hasContext reports.
    m_ghOpCommImpl.stop();
  }

  /**
   * Whether initContext made the context that destroyContext ends.
   */
  boolean hasContext()
  {
    return m_ghOpCommImpl != null;
  }

  public GridHomeActionResult execute(String verb, String noun, HashMap<String, String> args, HashMap<String, String> params) throws OperationAPIException
  {
    GridHomeActionResult result = null;
    Trace.out("verb : " + verb + " noun : " + noun);
    // Copies the inputs so that populateParams writes into these maps and never into the caller's.
    // putIfAbsent keeps a mode the caller supplied and only defaults to LOCAL.
    m_paramsMap = new HashMap<String, String>(params);
    m_paramsMap.putIfAbsent(InternalParameter.RHP_MODE.toString(), GridHomeFactory.RHPMode.LOCAL.value());
    m_argsMap = new HashMap<String, String>(args);
    // Must come before initContext, which needs the preferences and the m_rhprepos path that this
    // call sets.
    setupDatabase();
    Trace.out("Calling initContext");
    try
    {
      initContext(null);
    }
    catch (PersistenceException e)
    {
      Trace.out("PersistenceException in initContext: %s", e.getMessage());
      // Only this error code starts the search for another rhpctl process, so that the rejection
      // can name that process's command line. Any other persistence error is wrapped at once.
      if ((e.getMessage() != null) && e.getMessage().contains("Error Code: 40000"))
      {
	String rhpctlCmd = null;
        try
        {
	  String psCmd = GHConstants.FSEP + "bin" + GHConstants.FSEP + "ps";
	  // Lists the pids of processes named rhpctl, with no header line. Each pid is trimmed below
	  // because ps pads the column.
	  String[] pgrep = {psCmd, "-C", "rhpctl", "-o", "pid="};
	  RuntimeExec runtimeExec = new RuntimeExec (pgrep, null, null);
	  runtimeExec.runCommand ();
	  String[] pids = runtimeExec.getOutput();
	  if (pids != null && pids.length > 0)
	  {
	    for (int i = 0; i < pids.length; i++)
	    {
	      pids[i] = pids[i].trim();
	    }

	    String ppid = null;
	    // The parent pid is dropped from the set so the command that launched this process is not
	    // reported as a parallel one.
	    ProcessHandle parentProcess = ProcessHandle.current().parent().orElse(null);
	    if (parentProcess != null)
	    {
	      ppid = String.valueOf(parentProcess.pid());
	    }

	    Trace.out("ppid = %s", ppid);
	    Set<String> procSet = new HashSet<String>(Arrays.asList(pids));
	    if (ppid != null)
	    {
	      procSet.remove(ppid);
	    }
	    // Prints the full command line for one pid at unlimited width with no header. Slot 2 is
	    // filled with each pid in turn.
	    String[] psCmdArr = { psCmd, "-p", "", "-wwo", "cmd=" };
	    String[] resultStr = null;
	    int extVal;
	    for (String pid : procSet)
	    {
	      psCmdArr[2] = pid.trim();
	      runtimeExec = new RuntimeExec (psCmdArr, null, null);
	      runtimeExec.runCommand ();
	      extVal = runtimeExec.getExitValue();
	      // A nonzero exit means that pid printed nothing usable, so the loop tries the next one.
	      // The first command line found wins. Example: pids {101, 202} with parent 101 leaves
	      // only 202 to query.
	      if (extVal == 0)
	      {
		rhpctlCmd = runtimeExec.getOutput()[0].trim();
		Trace.out("command running: " + rhpctlCmd);
		break;
	      }
	    }
	  }
        } 
        catch (Exception ex)
        {
	  Trace.out("Ignore exception %s : %s. Fall back to root exception", ex.getClass().getSimpleName(), ex.getMessage());
	}

	if (rhpctlCmd != null)
	{
	  throw new OperationAPIException(PrGrMsgID.FPPLITE_PARALLEL_CMD_REJECTED, rhpctlCmd);
	}
      }
      throw new OperationAPIException(e);
    }

    // A verb and noun pair that matches none of these branches returns null without throwing.
    if (noun.equals("database") && verb.equals("move"))
    {
      result = patchDatabase();
    }
    else if (noun.equals("gihome") && verb.equals("move"))
    {
      result = patchGI();
    }
    else if (noun.equals("home") && verb.equals("deploy"))
    {
      result = deployHome();
    }
    else if (noun.equals("patch") && verb.equals("evaluate"))
    {
      result = evaluatePatchplan();
    }
    else if (noun.equals("updateadvisor") && verb.equals("manage"))
    {
      result = manageUpdater();
    }
    else if (noun.equals("patch") && verb.equals("query"))
    {
      result = queryImagePatchPlan();
    }
    else if (noun.equals("image") && verb.equals("download"))
    {
      result = downloadImagePatchPlan();
    }
    Trace.out("result :" + result);
    return result;
  }
  
  public GridHomeActionResult patchGI() throws OperationAPIException
  {
    String verb = "move";
    String noun = "gihome";

    try
    {
      // Take a backup copy of the preferences file
      File pathDest = new File(String.format(Constants.RHP_PREF_FILE, GridHomeFactory.getInstance().getRHPBaseLoc()) + "_bkp");
      File pathSrc = new File(String.format(Constants.RHP_PREF_FILE, GridHomeFactory.getInstance().getRHPBaseLoc()));
      if (pathDest.exists())
      {
        Files.copy(pathSrc.toPath(), pathDest.toPath(), StandardCopyOption.REPLACE_EXISTING);
      }
      else
      {
        Files.copy(pathSrc.toPath(), pathDest.toPath());
      }
    }
    catch (SoftwareModuleException | IOException e)
    {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw new OperationAPIException(e);
    }

    // Runs only after the backup succeeds, so a failed copy stops the move before any params are
    // built.
    populateParams(verb, noun);

    String params = m_paramsMap.toString();
    Trace.out("params = " + params);
    String args = m_argsMap.toString();
    Trace.out("args = " + args);

    try 
    {
      // The container type is set before getting the instance, and the same pattern repeats in
      // every handler.
      m_ghOpCommImpl.setContainerType(GHOperationCommonImpl.ContainerType.NONE);
      GHOperationImpl ghop = GHOperationImpl.getInstance(m_ghOpCommImpl);
      // Both maps are passed as Map.toString text, for example "{key=value}", not as maps.
      String retval = ghop.moveGIHome(params, args);
      return parseOutput(retval);
    }
    catch (Exception e)
    {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw new OperationAPIException(e);
    }
  }

  public GridHomeActionResult patchDatabase() throws OperationAPIException
  {
    String verb = "move";
    String noun = "database";

    // Same flow as patchGI, but no preferences backup is taken before the database move.
    populateParams(verb, noun);

    String params = m_paramsMap.toString();
    Trace.out("params = " + params);
    String args = m_argsMap.toString();
    Trace.out("args = " + args);

    try 
    {
      m_ghOpCommImpl.setContainerType(GHOperationCommonImpl.ContainerType.NONE);
      GHOperationImpl ghop = GHOperationImpl.getInstance(m_ghOpCommImpl);
      String retval = ghop.moveDatabase(params, args);
      return parseOutput(retval);
    }
    catch (Exception e)
    {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw new OperationAPIException(e);
    }
  }

  public GridHomeActionResult deployHome() throws OperationAPIException
  {
    String verb = "deploy";
    String noun = "home";

    // Adds the deploy and home command identity to the params before the call.
    populateParams(verb, noun);

    String params = m_paramsMap.toString();
    Trace.out("params = " + params);
    String args = m_argsMap.toString();
    Trace.out("args = " + args);

    try 
    {
      m_ghOpCommImpl.setContainerType(GHOperationCommonImpl.ContainerType.NONE);
      GHOperationImpl ghop = GHOperationImpl.getInstance(m_ghOpCommImpl);
      String retval = ghop.deployHome(params, args);
      return parseOutput(retval);
    }
    catch (Exception e)
    {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw new OperationAPIException(e);
    }
  }

  public GridHomeActionResult manageUpdater() throws OperationAPIException
  {
    String verb = "manage";
    String noun = "updateadvisor";

    // Dispatches to manageUpdater with the shared params, built the same way as the other
    // handlers.
    populateParams(verb, noun);

    String params = m_paramsMap.toString();
    Trace.out("params = " + params);
    String args = m_argsMap.toString();
    Trace.out("args = " + args);

    try 
    {
      m_ghOpCommImpl.setContainerType(GHOperationCommonImpl.ContainerType.NONE);
      GHOperationImpl ghop = GHOperationImpl.getInstance(m_ghOpCommImpl);
      String retval = ghop.manageUpdater(params, args);
      return parseOutput(retval);
    }
    catch (Exception e)
    {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw new OperationAPIException(e);
    }
  }

  public GridHomeActionResult evaluatePatchplan() throws OperationAPIException
  {
    String verb = "evaluate";
    String noun = "patch";

    // Calls the status and recommendation operation. parseOutput throws if its result is not
    // success.
    populateParams(verb, noun);

    String params = m_paramsMap.toString();
    Trace.out("params = " + params);
    String args = m_argsMap.toString();
    Trace.out("args = " + args);

    try 
    {
      m_ghOpCommImpl.setContainerType(GHOperationCommonImpl.ContainerType.NONE);
      GHOperationImpl ghop = GHOperationImpl.getInstance(m_ghOpCommImpl);
      String retval = ghop.getSoftwareStatusAndRecommendation(params, args);
      return parseOutput(retval);
    }
    catch (Exception e)
    {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw new OperationAPIException(e);
    }
  }

  public GridHomeActionResult queryImagePatchPlan() throws OperationAPIException
  {
    String verb = "query";
    String noun = "patch";

    // Calls the patch plan query with the shared params and args.
    populateParams(verb, noun);

    String params = m_paramsMap.toString();
    Trace.out("params = " + params);
    String args = m_argsMap.toString();
    Trace.out("args = " + args);

    try 
    {
      m_ghOpCommImpl.setContainerType(GHOperationCommonImpl.ContainerType.NONE);
      GHOperationImpl ghop = GHOperationImpl.getInstance(m_ghOpCommImpl);
      String retval = ghop.queryPatchPlan(params, args);
      return parseOutput(retval);
    }
    catch (Exception e)
    {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw new OperationAPIException(e);
    }
  }

  public GridHomeActionResult downloadImagePatchPlan() throws OperationAPIException
  {
    String verb = "download";
    String noun = "image";

    // Calls the patch plan image download with the shared params and args.
    populateParams(verb, noun);

    String params = m_paramsMap.toString();
    Trace.out("params = " + params);
    String args = m_argsMap.toString();
    Trace.out("args = " + args);

    try 
    {
      m_ghOpCommImpl.setContainerType(GHOperationCommonImpl.ContainerType.NONE);
      GHOperationImpl ghop = GHOperationImpl.getInstance(m_ghOpCommImpl);
      String retval = ghop.downloadPatchPlanImage(params, args);
      return parseOutput(retval);
    }
    catch (Exception e)
    {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw new OperationAPIException(e);
    }
  }

  private void populateParams(String verb, String noun)
  {
    // NLS_LANG and LANG are forwarded to the operation. A variable that is unset is sent as an
    // empty string rather than left out.
    Map<String, String> currentEnv = new HashMap<String, String>(System.getenv());
    String nlsLang = currentEnv.get("NLS_LANG");
    if (nlsLang == null) nlsLang = "";
    String lang = currentEnv.get("LANG");
    if (lang == null) lang = "";
    Trace.out("Env value of NLS_LANG is <" + nlsLang + "> LANG is <" + lang + ">");
    m_paramsMap.put(InternalParameter.LANG.toString(), lang);
    m_paramsMap.put(InternalParameter.NLS_LANG.toString(), nlsLang);
    
    String clusterName;
    try
    {
      CommonFactory commonFactory = CommonFactory.getInstance();
      Cluster curCluster = commonFactory.getCluster();
      clusterName = curCluster.getName();
    }
    catch (ManageableEntityException e)
    {
      Trace.out("Cluster does not exist");
      // A failed cluster lookup is not fatal: the operation receives the literal name "noCluster".
      clusterName = "noCluster";
    }
    m_paramsMap.put(InternalParameter.CLUSTERNAME.toString(), clusterName);
    // The id is the int hash of a random UUID, so it can be negative, for example "-1534021", and
    // two runs can collide.
    m_paramsMap.put(InternalParameter.GHOP_UID.toString(), String.valueOf(UUID.randomUUID().hashCode()));
    m_paramsMap.put(InternalParameter.RHPCTL_CMDLINE_VERB.toString(), verb);
    m_paramsMap.put(InternalParameter.RHPCTL_CMDLINE_NOUN.toString(), noun);
  }

  private GridHomeActionResult parseOutput(String inputString) throws OperationAPIException
  {
    GridHomeActionResult gares = null;
    try
    {
      // A null reply is treated as success with no output lines, so callers always get a non-null
      // result.
      if (inputString == null)
      {
        inputString = GridHomeActionResult.genSuccessOutput(new String[0]);
      }
      gares = new GridHomeActionResult (inputString);
      // A parsed result that is not success is turned into an exception carrying all of its output
      // text.
      if (gares.isSuccess() != true)
      {
        throw new OperationAPIException(gares.getAllOutputs());
      }
    }
    catch (GridHomeActionException e)
    {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw new OperationAPIException(e);
    }
    return gares;
  }

  /**
   * Create a default Derby repository if the <code>CONN_DESC</code>
   * prop is <code>null</code> or a preference file location was given.
   *
   * @throws OperationAPIException if DB setup fails
   */
  public void setupDatabase() throws OperationAPIException
  {
    try
    {
      RHPPref prefs = null;
      if (m_prefLoc == null)
      {
        prefs = RHPPref.getInstance();
      }
      else
      {
        // An explicit location loads the preferences from that file and not from the default.
        prefs = RHPPref.getInstance(true, m_prefLoc);
      }
      String url = prefs.getConnDesc();
      Trace.out("pref file is " + m_prefLoc);
      // Setup runs when no connection descriptor is stored, or whenever a preference location was
      // given, even if a descriptor already exists.
      if (url == null || m_prefLoc != null)
      {
        Trace.out("Doing initial Derby setup");
        Util utl = new Util();
        String oHome = utl.getCRSHome();
        String host = utl.getLocalHostName();
        String storageDir = null;
        if (m_prefLoc != null)
        {
          // With a preference location, storage goes under the log location, for example /tmp/log
          // gives /tmp/log/rhp_storage. Otherwise it goes under the Oracle base at
          // crsdata/<host>/rhp/rhp_storage.
          storageDir = m_logLocation + GHConstants.FSEP + "rhp_storage";
        }
        else
        {
          storageDir = new ClusterwareInfo().getOracleBaseLoc(oHome,
                          new Version()) + GHConstants.FSEP + "crsdata"
                          + GHConstants.FSEP + host + GHConstants.FSEP + "rhp"
                          + GHConstants.FSEP + "rhp_storage";
        }

        ClusterCmd clusterCmd = new ClusterCmd();
        Trace.out("Creating FPP storage directory: %s", storageDir);
        // Directories are created only on the local host, with mode 750 and canonical paths.
        // Storage is created first, then the checkpoint base and the Derby directory beneath it.
        clusterCmd.createDirWithParentPermsOnNodes(new String[]{host},
                new File(storageDir).getCanonicalPath(), "750");
        String chkptDir = storageDir + GHConstants.FSEP + "chkbase";
        Trace.out("Creating checkpoint base: %s", chkptDir);
        clusterCmd.createDirWithParentPermsOnNodes(new String[]{host},
                new File(chkptDir).getCanonicalPath(), "750");
        File reposDir = new File (String.format(Constants.DERBY_DIR, storageDir));

        Trace.out("Creating default DB directory: %s", reposDir);
        clusterCmd.createDirWithParentPermsOnNodes(new String[]{host},
                reposDir.getCanonicalPath(), "750");

        // This is the path that initContext later restricts with chmod.
        m_rhprepos = reposDir.getCanonicalPath() + GHConstants.FSEP + "rhprepos";
        Trace.out("Setting m_rhprepos to " + m_rhprepos);
        // Writes the repository type, mode, connection descriptor and checkpoint directory, so
        // later runs without a preference location find a descriptor and skip this setup.
        prefs.setProp("REPOS",
                RHPPref.RepositoryType.DERBY.toString());
        prefs.setProp("MODE",
                GridHomeFactory.RHPMode.LOCAL.value());
        url = String.format(Constants.DERBY_CONN_DESC, storageDir);
        Trace.out("Setting default Derby url: %s", url);
        prefs.setProp("CONN_DESC", url);
        prefs.setProp("CHECKPOINT_DIR", chkptDir);
      }
    }
    catch (InstallException | IOException | UtilException | ClusterException
            | SoftwareModuleException e)
    {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      // The cause is only traced, and callers receive a generic internal error message.
      throw new OperationAPIException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR, "Failed to setup DB");
    }
  }

  public void deleteDatabase() throws OperationAPIException
  {
  }

  /**
   * isStop true stops the helper resource and false starts it. On Windows nothing happens.
   */
  public void initialiseFPP(boolean isStop) throws OperationAPIException
  {   
    if(GHCommonUtils.isWindows())
    {
      Trace.out("On Windows, do not start/stop the HELPER resource");
      return;
    }
    try
    {
      // Every active node name is converted to a Node, so the helper acts on all of them in one
      // call.
      String[] nodes = new ClusterUtil().getActiveNodes();
      List<Node> nodeList = new ArrayList<Node>();
      ServerFactory sf = ServerFactory.getInstance();
      for (String node : nodes)
      {
        nodeList.add(sf.getNode(node));
      }
      AdminHelperFactoryImpl ahFact = AdminHelperFactoryImpl.getInstance();
      AdminHelper helper = ahFact.getAdminHelper();
      if (isStop)
      {
        Trace.out("Stop the helper resource");
        helper.stop(nodeList, true);
      }
      else
      {
        Trace.out("Start the helper resource");
        helper.start(nodeList);
      }
    }
    catch (AlreadyStoppedException | AlreadyRunningException e) 
    {
      Trace.out("Admin Helper resource is already %s", isStop ? "stopped" : "started");
    }
    catch (CompositeOperationException | ClusterUtilException
        | NodeException | SoftwareModuleException | ServerException
        | NotExistsException e)
    {
      // Other failures are wrapped so callers see a single exception type.
      Trace.out("Failed to execute initialiseFPPForLocalMode");
      throw new OperationAPIException(e);
    }    
  }
}
