package oracle.gridhome.impl.swhome;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.cluster.adminhelper.AdminHelperException;
import oracle.cluster.adminhelper.AdminResult;
import oracle.cluster.cmdtools.CloneCmdToolUtil;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.RHPHELPERUtil;
import oracle.cluster.common.CommonFactory;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.OracleGroupsEnum;
import oracle.cluster.nodeapps.Listener;
import oracle.cluster.nodeapps.NodeAppsFactory;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.server.Node;
import oracle.cluster.server.ServerException;
import oracle.cluster.server.ServerFactory;
import oracle.cluster.util.AlreadyStoppedException;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.impl.common.SuperUserCmd;
import oracle.gridhome.resources.PrGhMsgID;
import oracle.gridhome.swhome.OracleHome;
import oracle.gridhome.swhome.PatchHomeException;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.ops.mgmt.cluster.Cluster;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.Constants;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nodeapps.NodeException;
import oracle.ops.mgmt.trace.Trace;

/**
 * Oracle home variant of the software home: stops the listeners, checks delta patches before 12c,
 * drives clone.pl and the long instantiate-and-relink overload chain, and holds helpers for
 * inventory-lock retry.
 */
public class OracleHomeImpl extends SoftwareHomeImpl implements OracleHome
{

  private MessageBundle m_msgBndl;

  /**
   * Set only by the tmpLoc overloads, and only to a non-blank value; nothing here resets it, so a
   * value from an earlier call stays for later calls on the same instance.
   */
  protected String m_tmpLoc = null;

  /*
   * Stop the listeners of the Oracle home
   * 
   * @param oracleHome Oracle Home
   * 
   * @param userName - User of this Oracle Home
   * 
   * @param nodes - nodes on which the listener is included in srvctl config listener
   * info.
   * @exception SoftwareHomeException
   */
  public void stopListener(String oracleHome, String userName, String[] nodes,
      RemoteUserInfo uinfo)
          throws SoftwareHomeException
  {

    Trace.out("stopping listeners in Oracle home %s whose owner is %s", new Object[]
    { oracleHome, userName });

    try
    {
      // Without remote user info the listeners are stopped through the local API; with it the stop
      // goes through the helper as that user.
      if (uinfo == null)
      {
        ServerFactory sf = ServerFactory.getInstance();
        // Node names are turned into Node objects before any listener is touched.
        List<Node> nodeList = new ArrayList<Node>();
        if (nodes != null)
        {
          for (String node : nodes)
          {
            nodeList.add(sf.getNode(node));
          }
        }

        NodeAppsFactory naf = NodeAppsFactory.getInstance();
        List<Listener> lsnrs = new ArrayList<Listener>();
        try
        {
          // A home with no registered listener gives NotExistsException; lsnrs stays the empty
          // list and nothing is stopped.
          lsnrs = naf.getListeners(oracleHome);
        }
        catch (NotExistsException e)
        {
          // We are in stop operation, so we shouldn't throw an exception if the
          // Listener entry
          // does not exists
          Trace.out(e);
        }
        for (Listener lsnr : lsnrs)
        {
          // Per-listener failures are traced and skipped, so one listener that is already stopped
          // or fails does not keep the rest from being stopped.
          try
          {
            // A null nodes array means stop without a node list; otherwise stop only on the
            // resolved nodes.
            if (nodes != null)
            {
              lsnr.stop(nodeList, true);
            }
            else
            {
              lsnr.stop(true);
            }
          }
          catch (AlreadyStoppedException e)
          {
            Trace.out(e);
          }
          catch (CompositeOperationException e)
          {
            Trace.out(e);
          }
          catch (SoftwareModuleException e)
          {
            Trace.out(e);
          }
        } // lsnr loop
      }
      else
      {
        RHPHELPERUtil rhphelper = new RHPHELPERUtil(oracleHome, uinfo,
            userName);
        rhphelper.stopListener(Arrays.asList(nodes));
      }
    }
    catch (CmdToolUtilException | ExecException | InvalidArgsException
        | NodeException | ServerException ce)
    {
      Trace.out(ce);
      throw new SoftwareHomeException(ce, PrGhMsgID.STOP_LSNR_FAILED,
          oracleHome);
    }
    catch (SoftwareModuleException ce)
    {
      Trace.out(ce);
      throw new SoftwareHomeException(ce, PrGhMsgID.STOP_LSNR_FAILED,
          oracleHome);
    }
  }

  /*
   * Compare patches between source and dest homes and throws an exception if
   * any delta patches are found.
   * 
   * @param destHome Oracle Home
   * 
   * @param userName User of this Oracle Home
   * 
   * @param dbname Database name for this target DB.
   * 
   * @exception PatchHomeException
   */
  public void checkPre12cPatches(String srcHome, String destHome,
      String userName, String dbname, Version srcVer)
          throws PatchHomeException
  {
    String patchList = null;
    try
    {
      SuperUserCmd sCmd = new SuperUserCmd();
      List<String> localNodeList = new ArrayList<String>();
      String localNode = Cluster.getLocalNode();
      Trace.out("Local Node  is...." + localNode);
      localNodeList.add(localNode);
      Map<String, AdminResult> result;
      if (!Version.isPre11204(srcVer))
      {
        String[] cmdArgs =
        { "getDeltaPatchesLspatches", destHome, srcHome };
        Trace.out("execute %s with user: %s through srvmhelper",
            new Object[]
        { "getDeltaPatchesLspatches", userName });
        result = sCmd.submit(userName, localNodeList,
            "GH_SRVMHELPER", cmdArgs);
      }
      else
      {
        String[] cmdArgs =
        { "getDeltaPatchesLsinventory", destHome, srcHome };
        Trace.out("execute %s with user: %s through srvmhelper",
            new Object[]
        { "getDeltaPatchesLsinventory", userName });
        result = sCmd.submit(userName, localNodeList,
            "GH_SRVMHELPER", cmdArgs);
      }
      // Only the first output line of the local node's result is parsed into the patch list.
      String output = (String) result.get(localNode).getOutput().get(0);
      patchList = parseOutput(output);

    }
    catch (AdminHelperException | ClusterException | UtilException e)
    {
      Trace.out(
          "AdminHelperException" + ( e).getMessage());
      throw new PatchHomeException(e, PrGhMsgID.GET_DELTA_PATCH_FAILED,
          destHome, srcHome);
    }
    catch (ManageableEntityException e1)
    {
      Trace.out("ManageableEntityException" + e1.getMessage());
      throw new PatchHomeException(e1, PrGhMsgID.GET_DELTA_PATCH_FAILED,
          destHome, srcHome);
    }

    // Any delta patch ends the method with EXEC_SQL_NOTSUPPORTED; it returns normally only when
    // the list is empty.
    if (!patchList.isEmpty())
    {
      String clusterName = null;
      // get the cluster name
      try
      {
        CommonFactory commonFactory = CommonFactory.getInstance();
        oracle.cluster.common.Cluster cluster = commonFactory.getCluster();
        clusterName = cluster.getName();
      }
      catch (ManageableEntityException e1)
      {
        Trace.out("ManageableEntityException" + e1.getMessage());
        throw new PatchHomeException(e1, PrGhMsgID.GET_CLUSTER_NAME_FAILED);
      }
      throw new PatchHomeException(PrGhMsgID.EXEC_SQL_NOTSUPPORTED, destHome,
          clusterName, patchList, dbname);
    }
  }

  /*
   * Runs Perl script to instantiate and relink the binaries of an Oracle Home
   * 
   * @param oracleHome - Oracle Home
   * @param destHomeName - Name of the destination Oracle Home
   * @param destHomeBase - Oracle Base for the destination Oracle Home
   * @exception SoftwareHomeException
   */
  public void instantiateAndRelinkFiles(String oracleHome, String destHomeName,
      String destHomeBase, String destHost) throws SoftwareHomeException
  {
    // Same as the five-argument form with no inventory location.
    instantiateAndRelinkFiles(oracleHome, destHomeName, destHomeBase, destHost,
        null);
  }

  /*
   * Runs Perl script to instantiate and relink the binaries of an Oracle Home
   * 
   * @param oracleHome - Oracle Home
   * @param destHomeName - Name of the destination Oracle Home
   * @param destHomeBase - Oracle Base for the destination Oracle Home
   * @param destHost - destination host potentially different then orahome host
   * @param invLoc - full path of the oraInventory location
   * @exception SoftwareHomeException
   */
  @Override
  public void instantiateAndRelinkFiles(String oracleHome, String destHomeName,
      String destHomeBase, String destHost, String invLoc)
          throws SoftwareHomeException
  {
    // Defaults to running clone.pl with -force.
    instantiateAndRelinkFiles(oracleHome, destHomeName, destHomeBase, destHost,
        invLoc, true);
  }

  /*
   * Runs Perl script to instantiate and relink the binaries of an Oracle Home
   * 
   * @param oracleHome - Oracle Home
   * @param destHomeName - Name of the destination Oracle Home
   * @param destHomeBase - Oracle Base for the destination Oracle Home
   * @param destHost - destination host potentially different then orahome host
   * @param invLoc - full path of the oraInventory location
   * @param forceOption - Indicates whether to use the -force option in clone.pl
   * @exception SoftwareHomeException
   */
  @Override
  public void instantiateAndRelinkFiles(String oracleHome, String destHomeName,
      String destHomeBase, String destHost, String invLoc, boolean forceOption)
          throws SoftwareHomeException
  {

    // Calls clone.pl with
    // -silent
    // ORACLE_HOME
    // ORACLE_HOME_NAME
    // ORACLE_BASE

    // specify for empty ENVs
    String[] envs = null;
    // Example: oracleHome /u01/db, force on, destHomeName null, base /u01/base and no host or
    // inventory give "/u01/db/clone/bin/clone.pl -silent -force ORACLE_HOME=/u01/db
    // -defaultHomeName ORACLE_BASE=/u01/base". The script path must stay first because it is the
    // script handed to Perl.
    ArrayList<String> argsLst = new ArrayList<String>();
    argsLst.add(oracleHome + "/clone/bin/clone.pl");
    argsLst.add("-silent");
    if (forceOption)
    {
      argsLst.add("-force");
    }
    argsLst.add("ORACLE_HOME=" + oracleHome);
    // "NOT_SPECIFIED" is treated like null here and for destHost and invLoc below.
    if (destHomeName == null || destHomeName.equals("NOT_SPECIFIED"))
    {
      argsLst.add("-defaultHomeName");
    }
    else
    {
      argsLst.add("ORACLE_HOME_NAME=" + destHomeName);
    }

    argsLst.add("ORACLE_BASE=" + destHomeBase);

    // A given host becomes both the single-entry node list and the local node, e.g.
    // "CLUSTER_NODES={h1}" and "LOCAL_NODE=h1".
    if (!(destHost == null || destHost.equals("NOT_SPECIFIED")))
    {
      String nodeList = "CLUSTER_NODES={" + destHost + "}";
      argsLst.add(nodeList);
      argsLst.add("LOCAL_NODE=" + destHost);
    }

    // Add this parameter only if it is specified in the command line
    if (invLoc != null && !invLoc.equals("NOT_SPECIFIED"))
    {
      argsLst.add("-invPtrLoc " + invLoc);
    }

    // The argument order is the order of the list.
    String[] args = argsLst.toArray(new String[argsLst.size()]);

    try
    {
      // The progress message is written before the clone starts, so it appears even if the clone
      // fails.
      writeProgress(m_msgBndl.getMessage(PrGhMsgID.STARTING_CLONE_OP, false));
      CloneCmdToolUtil m_cmdtool = new CloneCmdToolUtil(Constants.PERL,
          oracleHome);
      Trace.out("Instantiating and relinking files");

      // Invoke the command to instantiate and relink the files
      m_cmdtool.executeLocally(args, envs);
    }
    catch (CmdToolUtilException ctue)
    {
      throw new SoftwareHomeException(ctue,
          PrGhMsgID.INST_RELINK_FILES_FAILED, oracleHome);
    }
  }

  /**
   * Treats the home as shared.
   */
  @Override
  public void instantiateAndRelinkFiles(String oracleHome, String destHomeName,
      String destHomeBase, String destHost, String userName, Version imver)
          throws SoftwareHomeException
  {
    instantiateAndRelinkFiles(oracleHome, destHomeName, destHomeBase, destHost,
        userName, true, imver);
  }

  @Override
  public void instantiateAndRelinkFiles(String oracleHome, String destHomeName,
      String destHomeBase, String destHost, String userName,
      boolean isSharedHome, Version imver, String[] remNodes,
      RemoteUserInfo uinfo, String invLoc, EnumMap<OracleGroupsEnum, String> groups)
          throws SoftwareHomeException
  {
    instantiateAndRelinkFiles(oracleHome, destHomeName, destHomeBase, destHost,
        userName, isSharedHome, imver, remNodes, uinfo, invLoc, null, null,
        groups, false, false);
  }

  @Override
  public void instantiateAndRelinkFiles(String oracleHome, String destHomeName,
      String destHomeBase, String destHost, String userName,
      boolean isSharedHome, Version imver, String[] remNodes,
      RemoteUserInfo uinfo, String invLoc,
      EnumMap<OracleGroupsEnum, String> groups, String tmpLoc)
          throws SoftwareHomeException
  {
    // A null or blank tmpLoc leaves m_tmpLoc as it was; it is not cleared. The same rule holds in
    // every tmpLoc overload below.
    if (tmpLoc != null && !tmpLoc.trim().isEmpty()) {
      m_tmpLoc = tmpLoc;
      Trace.out("tmp loc is " + m_tmpLoc);
    } else {
      Trace.out("tmp location is null");
    }
    instantiateAndRelinkFiles(oracleHome, destHomeName, destHomeBase, destHost,
        userName, isSharedHome, imver, remNodes, uinfo, invLoc, null, null,
        groups, false, false);
  }

  @Override
  public void instantiateAndRelinkFiles(String oracleHome, String destHomeName,
      String destHomeBase, String destHost, String userName,
      boolean isSharedHome, Version imver, String[] remNodes,
      RemoteUserInfo uinfo, String invLoc,
      EnumMap<OracleGroupsEnum, String> groups, String tmpLoc, boolean isRoohome)
          throws SoftwareHomeException
  {
    if (tmpLoc != null && !tmpLoc.trim().isEmpty()) {
      m_tmpLoc = tmpLoc;
      Trace.out("tmp loc is " + m_tmpLoc);
    } else {
      Trace.out("tmp location is null");
    }
    instantiateAndRelinkFiles(oracleHome, destHomeName, destHomeBase, destHost,
        userName, isSharedHome, imver, remNodes, uinfo, invLoc, null, null,
        groups, false, false, isRoohome);
  }

  @Override
  public void instantiateAndRelinkFiles(String oracleHome, String destHomeName,
      String destHomeBase, String destHost, String userName,
      boolean isSharedHome, Version imver, String[] remNodes,
      RemoteUserInfo uinfo, String invLoc,
      EnumMap<OracleGroupsEnum, String> groups, String tmpLoc, boolean isRoohome,
      boolean isLPM)
          throws SoftwareHomeException
  {
    if (tmpLoc != null && !tmpLoc.trim().isEmpty()) {
      m_tmpLoc = tmpLoc;
      Trace.out("tmp loc is " + m_tmpLoc);
    } else {
      Trace.out("tmp location is null");
    }
    // isLPM goes before the isOracleRestart slot, which is false, and isRoohome follows it;
    // isIgnoreprereq is false.
    instantiateAndRelinkFiles(oracleHome, destHomeName, destHomeBase, destHost,
        userName, isSharedHome, imver, remNodes, uinfo, invLoc, null, null,
        groups, isLPM, false, isRoohome, false);
  }

  @Override
  public void instantiateAndRelinkFiles(String oracleHome, String destHomeName,
      String destHomeBase, String destHost, String userName,
      boolean isSharedHome, Version imver, String[] remNodes,
      RemoteUserInfo uinfo, String invLoc,
      EnumMap<OracleGroupsEnum, String> groups, boolean isLPM, String tmpLoc)
          throws SoftwareHomeException
  {
    if (tmpLoc != null && !tmpLoc.trim().isEmpty()) {
      m_tmpLoc = tmpLoc;
      Trace.out("tmp loc is " + m_tmpLoc);
    } else {
      Trace.out("tmp location is null");
    }
    instantiateAndRelinkFiles(oracleHome, destHomeName, destHomeBase, destHost,
        userName, isSharedHome, imver, remNodes, uinfo, invLoc, null, null,
        groups, isLPM, false);
  }

  @Override
  public void instantiateAndRelinkFiles(String oracleHome, String destHomeName,
      String destHomeBase, String destHost, String userName,
      boolean isSharedHome, Version imver, String[] remNodes,
      RemoteUserInfo uinfo, String invLoc,
      EnumMap<OracleGroupsEnum, String> groups, boolean isLPM)
          throws SoftwareHomeException
  {
    instantiateAndRelinkFiles(oracleHome, destHomeName, destHomeBase, destHost,
        userName, isSharedHome, imver, remNodes, uinfo, invLoc, null, null,
        groups, isLPM, false);
  }

  public void instantiateAndRelinkFiles(String oracleHome, String destHomeName,
      String destHomeBase, String destHost, String userName,
      boolean isSharedHome, Version imver, String[] remNodes,
      RemoteUserInfo uinfo, String invLoc, String giresponsefile,
      String tmplResponseFilePath)
          throws SoftwareHomeException
  {
    instantiateAndRelinkFiles(oracleHome, destHomeName, destHomeBase, destHost,
        userName, isSharedHome, imver, remNodes, uinfo, invLoc, giresponsefile,
        tmplResponseFilePath, null, false, false);
  }

  @Override
  public void instantiateAndRelinkFiles(String oracleHome, String destHomeName,
      String destHomeBase, String destHost, String userName,
      boolean isSharedHome, Version imver, String[] remNodes,
      RemoteUserInfo uinfo, String invLoc, String giresponsefile,
      String tmplResponseFilePath, boolean isRoohome)
          throws SoftwareHomeException
  {
    instantiateAndRelinkFiles(oracleHome, destHomeName, destHomeBase, destHost,
        userName, isSharedHome, imver, remNodes, uinfo, invLoc, giresponsefile,
        tmplResponseFilePath, null, false, false, isRoohome);
  }

  @Override
  public void instantiateAndRelinkFiles(String oracleHome, String destHomeName,
      String destHomeBase, String destHost, String userName,
      boolean isSharedHome, Version imver, String[] remNodes,
      RemoteUserInfo uinfo, String invLoc, boolean isLPM)
          throws SoftwareHomeException
  {
    // No response files and no groups map.
    instantiateAndRelinkFiles(oracleHome, destHomeName, destHomeBase, destHost,
        userName, isSharedHome, imver, remNodes, uinfo, invLoc, null, null,
        null, isLPM, false);
  }

  public void instantiateAndRelinkFiles(String oracleHome, String destHomeName,
      String destHomeBase, String destHost, String userName,
      boolean isSharedHome, Version imver, String[] remNodes,
      RemoteUserInfo uinfo, String invLoc, String giresponsefile,
      String tmplResponseFilePath, EnumMap<OracleGroupsEnum, String> groups)
          throws SoftwareHomeException
  {
    instantiateAndRelinkFiles(oracleHome, destHomeName, destHomeBase, destHost,
        userName, isSharedHome, imver, remNodes, uinfo, invLoc, giresponsefile,
        tmplResponseFilePath, groups, false, false);
  }

  @Override
  public void instantiateAndRelinkFiles(String oracleHome, String destHomeName,
      String destHomeBase, String destHost, String userName,
      boolean isSharedHome, Version imver, String[] remNodes,
      RemoteUserInfo uinfo, String invLoc, String giresponsefile,
      String tmplResponseFilePath, EnumMap<OracleGroupsEnum, String> groups,
      boolean isLPM, boolean isOracleRestart, String tmpLoc)
          throws SoftwareHomeException
  {
    instantiateAndRelinkFiles(oracleHome, destHomeName, destHomeBase, destHost,
        userName, isSharedHome, imver, remNodes, uinfo, invLoc, giresponsefile,
        tmplResponseFilePath, groups, isLPM, isOracleRestart);
  }

  @Override
  public void instantiateAndRelinkFiles(String oracleHome, String destHomeName,
      String destHomeBase, String destHost, String userName,
      boolean isSharedHome, Version imver, String[] remNodes,
      RemoteUserInfo uinfo, String invLoc,
      EnumMap<OracleGroupsEnum, String> dbGroups, boolean isLPM,
      boolean isIgnoreprereq) throws SoftwareHomeException
  {
    // isOracleRestart and isRoohome are false here; only isIgnoreprereq is passed through.
    instantiateAndRelinkFiles(oracleHome, destHomeName, destHomeBase, destHost,
        userName, isSharedHome, imver, remNodes, uinfo, invLoc, null, null,
        dbGroups, isLPM, false, false, isIgnoreprereq);
  }

  @Override
  public void instantiateAndRelinkFiles(String oracleHome, String destHomeName,
          String destHomeBase, String destHost, String userName,
          boolean isSharedHome, Version imver, String[] remNodes,
          RemoteUserInfo uinfo, String invLoc,
          EnumMap<OracleGroupsEnum, String> dbGroups, boolean isLPM,
          boolean isIgnoreprereq,
          String tmpLoc) throws SoftwareHomeException
  {
    if (tmpLoc != null && !tmpLoc.trim().isEmpty()) {
      m_tmpLoc = tmpLoc;
      Trace.out("tmp loc is " + m_tmpLoc);
    } else {
      Trace.out("tmp location is null");
    }
    instantiateAndRelinkFiles(oracleHome, destHomeName, destHomeBase, destHost,
            userName, isSharedHome, imver, remNodes, uinfo, invLoc, null, null,
            dbGroups, isLPM, false, false, isIgnoreprereq);
  }

  @Override
  public void instantiateAndRelinkFiles(String oracleHome, String destHomeName,
      String destHomeBase, String destHost, String userName,
      boolean isSharedHome, Version imver, String[] remNodes,
      RemoteUserInfo uinfo, String invLoc, String giresponsefile,
      String tmplResponseFilePath, EnumMap<OracleGroupsEnum, String> groups,
      boolean isLPM, boolean isOracleRestart) throws SoftwareHomeException
  {
    // Adds isRoohome as false.
    instantiateAndRelinkFiles(oracleHome, destHomeName, destHomeBase, destHost,
        userName, isSharedHome, imver, remNodes, uinfo, invLoc, giresponsefile,
        tmplResponseFilePath, groups, isLPM, isOracleRestart, false);
  }

  public void instantiateAndRelinkFiles(String oracleHome, String destHomeName,
      String destHomeBase, String destHost, String userName,
      boolean isSharedHome, Version imver, String[] remNodes,
      RemoteUserInfo uinfo, String invLoc, String giresponsefile,
      String tmplResponseFilePath, EnumMap<OracleGroupsEnum, String> groups,
      boolean isLPM, boolean isOracleRestart,
      boolean isRoohome) throws SoftwareHomeException
  {
    // Adds isIgnoreprereq as false.
    instantiateAndRelinkFiles(oracleHome, destHomeName, destHomeBase, destHost,
        userName, isSharedHome, imver, remNodes, uinfo, invLoc, giresponsefile,
        tmplResponseFilePath, groups, isLPM, isOracleRestart, isRoohome, false);
  }

  @Override
  public void instantiateAndRelinkFiles(String oracleHome, String destHomeName,
          String destHomeBase, String destHost, String userName,
          boolean isSharedHome, Version imver, String[] remNodes,
          RemoteUserInfo uinfo, String invLoc, String giresponsefile,
          String tmplResponseFilePath, EnumMap<OracleGroupsEnum, String> groups,
          boolean isLPM, boolean isOracleRestart,
          boolean isRoohome, boolean isIgnoreprereq,
          String tmpLoc) throws SoftwareHomeException
  {
    if (tmpLoc != null && !tmpLoc.trim().isEmpty()) {
      m_tmpLoc = tmpLoc;
      Trace.out("tmp loc is " + m_tmpLoc);
    } else {
      Trace.out("tmp location is null");
    }
    instantiateAndRelinkFiles(oracleHome, destHomeName, destHomeBase, destHost,
            userName, isSharedHome, imver, remNodes, uinfo, invLoc, giresponsefile,
            tmplResponseFilePath, groups, isLPM, isOracleRestart, isRoohome, isIgnoreprereq);
  }

  public List<String> domainRemove(List<String> nodeList)
  {
    // Null or empty input is returned as the same object, not copied.
    if (nodeList == null || nodeList.isEmpty())
    {
      return nodeList;
    }
    ArrayList<String> updNodeList = new ArrayList<>();
    for (String node : nodeList)
    {
      // Keeps the part before the first dot, e.g. "host1.a.b" gives "host1"; a name with no dot is
      // kept whole.
      updNodeList.add(node.split("\\.")[0]);
    }
    return updNodeList;
  }

  public boolean isInventoryLock(AdminHelperException e) {
    // A null exception counts as no lock.
    if (e == null) return false;

    Map<String, AdminResult> map = e.getErrorMap();
    // Each node's message is checked first; null results are skipped, and if none matches, the
    // exception's own message decides.
    if (map != null) {
      for (AdminResult ar : map.values()) {
        if (ar == null) continue;
        if (containsIns21004(ar.getMsg())) return true;
      }
    }
    return containsIns21004(e.getMessage());
  }

  // Detects a central inventory lock message in the given text
  public boolean containsIns21004(String s) {
    if (s == null) return false;
    // Locale.ROOT keeps the lowercasing the same under any default locale, e.g. a Turkish locale
    // would otherwise change how "I" lowercases.
    String t = s.toLowerCase(Locale.ROOT);
    if (t.contains("ins-21004") && t.contains("central inventory") && t.contains("lock")) return true;
    // Any text that holds both "inventory" and "lock" in any case counts as a lock, e.g. "Unable
    // to lock Inventory".
    return t.contains("inventory") && t.contains("lock");
  }

  // Exponential backoff from 30 s, capped at 10 min, with random jitter,
  // never more than the remaining budget
  public long nextSleepMillis(int attempt, long remainingBudgetMs) {
    // attempt 0 or 1 gives 30000 ms, attempt 3 gives 120000 ms, and from attempt 6 (960000 ms) the
    // 600000 ms cap applies.
    double raw = 30000.0 * Math.pow(2.0, Math.max(0, attempt - 1));
    // Math.pow turns into Infinity for very large attempts; clamping to Integer.MAX_VALUE before
    // the cast keeps the long finite.
    long ceil = Math.min(600000L, (long) Math.min(raw, Integer.MAX_VALUE));
    // The whole delay is random in [0, ceil), so any sleep, even near zero, is possible; attempt 3
    // sleeps somewhere below 120000 ms.
    long jitter = (long) (Math.random() * ceil);
    // A zero or negative budget gives 0, so the result is never negative.
    return Math.max(0L, Math.min(jitter, remainingBudgetMs));
  }
}
