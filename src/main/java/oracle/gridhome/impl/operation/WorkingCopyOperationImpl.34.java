package oracle.gridhome.impl.operation;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.ORABASEUtil;
import oracle.cluster.cmdtools.RHPHELPERUtil;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.deployment.ClusterwareInfo;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.home.HomeException;
import oracle.cluster.home.HomeFactory;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.install.InstallException;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteArgs;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.resources.PrGtMsgID;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.winsecurity.Credentials;
import oracle.cluster.winsecurity.Home;
import oracle.cluster.winsecurity.WinSecurityFactory;
import oracle.cluster.winsecurity.WindowsSecurityException;
import oracle.gridhome.common.GHCommonUtils;
import oracle.gridhome.impl.common.FileAndDirectoryException;
import oracle.gridhome.impl.common.RhphelperAdminUtil;
import oracle.gridhome.impl.common.TransferException;
import oracle.gridhome.impl.util.OSTools;
import oracle.gridhome.operation.WorkingCopyOperation;
import oracle.gridhome.repository.BaseImageType;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.Image;
import oracle.gridhome.repository.ImageException;
import oracle.gridhome.repository.ImageFactory;
import oracle.gridhome.repository.ImageTypeException;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.Site;
import oracle.gridhome.repository.SiteException;
import oracle.gridhome.repository.SiteFactory;
import oracle.gridhome.repository.SiteType;
import oracle.gridhome.repository.StorageType;
import oracle.gridhome.repository.WorkingCopy;
import oracle.gridhome.repository.WorkingCopyException;
import oracle.gridhome.repository.WorkingCopyFactory;
import oracle.gridhome.resources.PrGpMsgID;
import oracle.gridhome.swhome.OracleDBHome;
import oracle.gridhome.swhome.SoftwareHome;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.gridhome.swhome.SoftwareHomeFactory;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.has.ClusterUtil;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

/**
 * Operation on working copies. Working-copy state shared across instances lives in the static map
 * below, so it outlives any single operation.
 */
public class WorkingCopyOperationImpl extends BaseOperationImpl implements WorkingCopyOperation
{
  /*  Name of the image whose home is copied. */
  String                            m_imgName           = null;

  /**
   * The first entry is the node used for the oratab check in checkIfHomeInUse, so it must hold at
   * least one node whenever that check runs.
   */
  String[]                          m_nodeList          = null;

  /**
   * This is one of the conditions for the oratab check. The site of the working copy must also be
   * of type STANDALONE.
   */
  boolean                           m_isStandalone      = false;

  /** Static cache of working copy information, keyed by uid.
   */
  protected static ConcurrentHashMap<String, Map<String, WCInfo>> s_UidToWcInfoMap
                                                                                  = new ConcurrentHashMap<String, Map<String, WCInfo>>();

  /**
   * Checks if home is currently in use.
   * @param dbHome SoftwareHome object used for DB workingcopy.
   * @param wcName Workingcopy name.
   * @param homePath Path of the software home.
   * @param wcUser O/s user.
   * @param wcVer Version of the workingcopy.
   * @param forceFlag Non-null value for force option.
   * @throws OperationException
   * @throws SoftwareHomeException
   */
  private void checkIfHomeInUse(
      OracleDBHome dbHome,
      String wcName,
      String homePath,
      String wcUser,
      Version wcVer,
      String forceFlag) throws OperationException,
                               SoftwareHomeException
  {
    // Passed as the grid home argument to the oratab lookup.
    final String STR_EMPTY = "";
    // A process line containing this text is taken to mean a database is running from the home.
    final String PMON = "ora_pmon";

    //
    // Do oratab check only for deleting the wc in standalone configured homes.
    //
    try
    {
      // Stays false on clients. Only the server, with both the operation and the working copy's
      // site standalone, turns it on.
      boolean doOratabCheck = false;
      // the oratab check is done only on the server for standalone sites
      if (isGHS())
      {
        WorkingCopyFactory wcfact = WorkingCopyFactory.getInstance(m_repository);
        WorkingCopy wc = wcfact.fetchWorkingCopy(wcName);
        String siteName = wc.getSiteName();
        SiteFactory sfact = SiteFactory.getInstance(m_repository);
        Site wcSite = sfact.fetchSite(siteName);
        if (m_isStandalone && (wcSite.getSiteType() == SiteType.STANDALONE))
        {
          doOratabCheck = true;
        }
      }
      Trace.out("doOratabCheck : " + doOratabCheck );

      String msg;
      String errorMsg;

      // Check for active processes
      String[] activeProcesses = dbHome.getActiveProcesses(homePath, wcUser, wcVer);
      if (activeProcesses != null && activeProcesses.length > 0)
      {
        // Without force, any active process fails the delete before anything is stopped.
        if(forceFlag == null)
        {
          Trace.out("Home:"+ homePath + " is in use");

          // Home is still active. So fail the operation.
          GridHomeActionResult.generateStatus(GridHomeActionResult.ActionStatus.EXCEPTION);

          MessageBundle.getMessageBundle("PrGt");
          errorMsg = MessageBundle.getMessage(PrGtMsgID.DELETE_WC_FAILED_HOME_IN_USE, true, wcName,
                       homePath, Utils.strArrToString(activeProcesses, System.lineSeparator()));

          throw new OperationException(errorMsg);
        }

        // If a database appears to be running from the home, fail even with force
        if (doOratabCheck)
        {
          boolean isDBProcRunning = false;
          int i = 0;
          // i is declared outside the loop so that, after the break, it still points at the
          // matching process for the error message.
          for (i = 0; i < activeProcesses.length; i++)
          {
            if (activeProcesses[i].contains(PMON))
            {
              isDBProcRunning = true;
              break;
            }
          }
          if (isDBProcRunning)
          {
            GridHomeActionResult.generateStatus(GridHomeActionResult.ActionStatus.EXCEPTION);
            MessageBundle.getMessageBundle("PrGt");
            errorMsg = MessageBundle.getMessage(PrGtMsgID.DELETE_WC_FAILED_HOME_IN_USE, true, wcName,
                       homePath, activeProcesses[i]);
            throw new OperationException(errorMsg);
          }
       }

        //For other processes, stop active processes and continue
        MessageBundle.getMessageBundle("PrGt");

        msg = MessageBundle.getMessage(PrGtMsgID.DELETE_WC_HOME_IN_USE, false, homePath,
                   Utils.strArrToString(activeProcesses, System.lineSeparator()));
        writeMessage(msg);

        writeMessage(MessageBundle.getMessage(PrGtMsgID.STOPPING_ACTIVE_PROCESSES, false, homePath));
        Trace.out("Home:" + homePath + " is in use, " +
                  "stopping active processes because of force option");
        // Failure to stop is only traced. The delete goes on, and the oratab check below still
        // runs.
        try
        {
          dbHome.stopActiveProcesses(homePath, wcUser, wcVer);
          writeMessage(MessageBundle.getMessage(PrGtMsgID.STOPPED_ACTIVE_PROCESSES, false, homePath));
        }
        catch (SoftwareHomeException ex)
        {
          // Ignore error while stopping active processes
          Trace.out("Error while stopping active processes:",ex);
        }
      }

      // check for entry in oratab
      if(doOratabCheck)
      {
        Trace.out("Check if /etc/oratab has an entry for home: " + homePath + " on node " + m_nodeList[0]);

        // Home is standalone. check for oratab entry
        boolean isEntryExists = false;
        try
        {
          RemoteUserInfo uInfo = getRemoteUserInfo();

          RHPHELPERUtil helper = new RHPHELPERUtil(homePath, uInfo, wcUser, true, false, wcVer);
          String gridHome = STR_EMPTY;
          // Only the first node in m_nodeList is checked.
          isEntryExists = helper.isEntryExistsOratab(gridHome, homePath, m_nodeList[0]);
        }
        catch (InvalidArgsException | CmdToolUtilException e)
        {
          Trace.out("Exception during checkIfHomeInUse" +
                    ((ManageableEntityException) e).getMessage());
          throw new OperationException(e);
        }

        Trace.out("isEntryExists: " + isEntryExists);
        // An oratab entry fails the delete even with force, and even when no process was active.
        if (isEntryExists)
        {
          GridHomeActionResult.generateStatus(GridHomeActionResult.ActionStatus.EXCEPTION);

          MessageBundle.getMessageBundle("PrGt");
          errorMsg = MessageBundle.getMessage(PrGtMsgID.DELETE_WC_FAILED_ENTRY_EXISTS_ORATAB, true,
                                              wcName, homePath, m_nodeList[0]);

          throw new OperationException(errorMsg);
        }
      }
    }
    catch (SoftwareHomeException ex)
    {
      // Without force, errors from querying or checking processes reach the caller. With force
      // they are traced and the home is treated as not in use. OperationExceptions raised above
      // are not caught here and always propagate.
      if(forceFlag  == null)
      {
        throw ex;
      }

      // Ignore error while checking active processes
      Trace.out("Error while checking active processes, ignoring error because of force option",ex);
    }
    catch (WorkingCopyException | SiteException | RepositoryException | EntityNotExistsException e)
    {
      Trace.out("Exception : " + e.getMessage());
      throw new OperationException(e);
    }
  }

  /**
   * Verifies the destination home when the copy is skipped.
   *
   * @param dstHome The destination home.
   * @param owner The Oracle Software Owner.
   * @param userInfo The remote user info.
   *
   * @throws OperationException If any fatal error occurs, the error will be wrapped in
   * this exception and thrown out.
   */
  private void verifyHome(String dstHome, String owner, RemoteUserInfo userInfo) throws
                                                                                 OperationException
  {
    // Nothing is checked unless the copy is skipped, because only then must the home already be
    // there.
    boolean skipcopy = getArgValue(GridHomeOption.SKIPCOPY.toString()) != null;
    String tgtNode = getArgValue(GridHomeOption.TARGETNODE.toString());
    boolean ignorePreReq = getArgValue(GridHomeOption.IGNOREPREREQ.toString()) != null;
    String[] clusterNodes = null;
    RHPHELPERUtil rhphelper = null;
    boolean standalone = false;

    // the home is only checked when the copy is skipped
    if (!skipcopy)
    {
      return;
    }

    try
    {
      if (userInfo != null)
      {
        // /'--target' case
        Trace.out("Remote case, identifying crs home");
        RemoteFactory rfact = RemoteFactory.getInstance();
        boolean isNodePartOfCluster = rfact.isRemoteNodePartOfCluster(tgtNode, userInfo);
        boolean isRemoteNodeSIHA = rfact.isRemoteNodeSIHA(tgtNode, userInfo);

        // For a cluster or SIHA target node, the CRS home and the node list come from that node.
        // Any other node only needs the path to exist.
        if (isNodePartOfCluster || isRemoteNodeSIHA)
        {
          // CRS node, get crshome of remote cluster
          String crsHome = rfact.getCRSHomeOfRemoteCluster(tgtNode, userInfo, false);

          // get the cluster nodes
          String clusterNodesStr = rfact.getRemoteClusterNodes(crsHome, tgtNode, userInfo);
          // "n1,n2" gives ["n1", "n2"]. A null or empty string leaves clusterNodes null, so the
          // trace below is skipped.
          if (clusterNodesStr != null && !clusterNodesStr.isEmpty())
          {
            clusterNodes = clusterNodesStr.split(",");
          }

          // get the rhphelper
          rhphelper = new RHPHELPERUtil(crsHome, userInfo, owner);
        }
        else
        {
          // non-CRS node: the home path must exist
          if (!rfact.isDirExists(dstHome, tgtNode, new RemoteArgs(userInfo)))
          {
            MessageBundle.getMessageBundle("PrGt");
            // This is thrown directly rather than through the catch below, so IGNOREPREREQ does
            // not suppress it.
            throw new OperationException(MessageBundle.getMessage(PrGtMsgID.DB_HOME_PATH_NOT_EXIST,
                                                                  true, dstHome, tgtNode));
          }
          Trace.out("Path :" + dstHome + " exists on :" + tgtNode);
          return;
        }
      }
      else
      {
        // Local case

        // get the cluster nodes
        clusterNodes = new ClusterUtil().getActiveNodes();

        // get the rhphelper
        String crsHome = (new ClusterwareInfo()).getCRSHome(new Version());
        rhphelper = new RhphelperAdminUtil(crsHome, owner, true, new Version());
      }

      if(clusterNodes != null)
        {Trace.out("Checking home:" + dstHome + " on " + Arrays.asList(clusterNodes));}
    }
    catch (ClusterUtilException | InvalidArgsException | CmdToolUtilException | InstallException |
           ExecException | CompositeOperationException e)
    {
      MessageBundle.getMessageBundle("PrGt");
      String erroMsg = MessageBundle.getMessage(PrGtMsgID.DB_HOME_CHECK_FAILED, true, dstHome);

      // With IGNOREPREREQ, a failed check is only traced and the operation continues.
      if (!ignorePreReq)
      {
        throw new OperationException(erroMsg, e);
      }

      Trace.out("Ignoring pre-check failure:" + erroMsg);
    }
  }

  /**
   * Deploys a home from a DB or GI image zip by adding a working copy and then
   * removing its metadata from the repository.
   *
   * @return the result of the working copy add, or an exception output on failure
   * @throws OperationException
   *         Operation layer exception, which will be thrown if anything fails,
   *         like some handlers throw the exception back or input data validation.
   */
  public String deployHome() throws OperationException
  {
    try
    {
      String localNode = (new Util()).getLocalHostName();
      String zipPath = getArgValue(GridHomeOption.ZIP.toString());
      String wcPath = getArgValue(GridHomeOption.PATH.toString());
      String asUser = null;

      // The mode is fetched only if nothing set it earlier.
      if (m_mode == null)
      {
        GridHomeFactory ghFact = GridHomeFactory.getInstance();
        m_mode = ghFact.getRHPMode();
      }

      BaseImageType baseType = BaseImageType.ORACLEDBSOFTWARE;

      OSTools ort = new OSTools();

      // DB or GI/ASM image?
      if (!ort.isValidImageFile(baseType.toString(), zipPath, localNode))
      {
        Trace.out("ZIP path does not specify DB image");
        baseType = BaseImageType.ORACLEGISOFTWARE;

        if (!ort.isValidImageFile(baseType.toString(), zipPath, localNode))
        {
          throw new OperationException(
              MessageBundle.getMessage(PrGpMsgID.UNSUPPORTED_IMAGE_TYPE_FOR_DEPLOY_HOME,
                                   true, zipPath));
        }
      }

      // Default arguments
      setArgument(GridHomeOption.WORKINGCOPY.toString(), "DEST_HOME_PATH_WC" + wcPath.hashCode());
      setArgument(GridHomeOption.IMAGE.toString(), "DEST_HOME_PATH_IMAGE");

      if (baseType == BaseImageType.ORACLEDBSOFTWARE)
      {
        String sourceHome = getArgValue(GridHomeOption.SOURCEHOME_PATH.toString());

        // sourcehome is mandatory
        if (sourceHome == null || sourceHome.isEmpty())
        {
          Trace.out("Throw error saying sourcehome must  be specified for DB image");
          throw new OperationException(MessageBundle.getMessage(
                        PrGpMsgID.SOURCEHOME_NOT_SPECIFIED_FOR_DEPLOY_HOME, true));
        }

        // the owner of the source home
        asUser = getOracleHomeUser(sourceHome);

        // oracle base of the source home
        ORABASEUtil oraBaseUtl = new ORABASEUtil(sourceHome);
        String oracleBase = oraBaseUtl.getORABASE_LOC();
        setArgument(GridHomeOption.ORACLEBASE.toString(), oracleBase);

        // this is always local home.
        setArgument(GridHomeOption.STORAGETYPE.toString(),
                    StorageType.LOCAL.toString());
      }
      else
      {
        // A GI image is deployed software-only and owned by the CRS user.
        asUser = (new Util()).getCRSUser();

        setArgument(GridHomeOption.SOFTWARE_ONLY.toString(), "TRUE");
      }

      setParameter(InternalParameter.BASE_TYPE.toString(), baseType.toString());
      setArgument(GridHomeOption.USER.toString(), asUser);

      // Must come after every setArgument above so the member variables see the final arguments.
      setMemberVariables();

      String result = add();
      // after successful wc add, remove the wc metadata from the repository.
      if (result != null)
      {
        GridHomeActionResult gHAResult = new GridHomeActionResult(result);

        // Only after a successful add is the repository entry dropped. METADATA_ONLY keeps the
        // deployed home on disk.
        if (gHAResult.isSuccess())
        {
          Trace.out("Workingcopy creation is successful. Delete the wc from repos now.");
          setArgument(GridHomeOption.METADATA_ONLY.toString(), "TRUE");
          // call delete.
          delete();
        }
      }

      // The add result is returned whatever delete does. An OperationException from delete is
      // turned into exception output by the catch below.
      return result;
    }
    catch (OperationException | WindowsSecurityException | SoftwareModuleException | FileAndDirectoryException |
           UtilException | CmdToolUtilException e)
    {
      // Errors are returned as exception output instead of thrown, so callers must inspect the
      // returned string.
      Trace.out(15, "%s: %s", e.getClass().getSimpleName(), e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[]{e.getMessage()});
    }
  }

  /**
   * Remove the WC info map for a given UID
   *
   * @param uid String containing the uid
   */
  public static void cleanupWCInfoMap(String uid)
  {
    // uid must not be null, since ConcurrentHashMap rejects null keys. Removing an absent key is a
    // no-op, so this check only gates the trace.
    if (s_UidToWcInfoMap.containsKey(uid))
    {
      Trace.out("removing entry for UID: " + uid);
      s_UidToWcInfoMap.remove(uid);
    }
  }


  /**
   * Returns user owning the oracle Home
   *
   * @param oh Oracle Home
   *
   * @return string containing the username for Oracle Home owner
   */
  private String getOracleHomeUser(String oh) throws HomeException,
                                                     WindowsSecurityException,
                                                     UtilException
  {
    String user;

    // handling for windows case
    if (GHCommonUtils.isWindows())
    {
      final WinSecurityFactory wsecFac = WinSecurityFactory.getInstance();
      final HomeFactory hf = HomeFactory.getInstance();
      Version version = (hf.getHome(oh)).getVersion(oh);
      Home home = wsecFac.getHome(oh, version);
      Credentials newCred = home.getServiceUserFromHomePath();

      user = newCred.getUsername();
    }
    else // handling for non-windows platforms
    {
      final String oracleHome = oh;
      // On other platforms the owner is derived from the home path.
      user = (new Util()).getOracleUser(oracleHome, null);
    }

    return user;
  }

  /**
   * Copies home content to the target node in an rhpcauth case.
   *
   * @param imgHomePath home in image location
   * @param destPath destination location
   * @param uinfo RemoteUserInfo object
   * @param user db or GI software owner
   * @param imver version of the image
   * @throws OperationException
   */
  protected void copyHomeForRhpcauth(String imgHomePath, String destPath,
                                     RemoteUserInfo uinfo, String user,
                                     Version imver) throws OperationException
  {
    try
    {
      Trace.out("Copying home content for rhpcauth case");

      String client = getArgValue(GridHomeOption.CLIENT.toString());
      String tgtNode = getArgValue(GridHomeOption.TARGETNODE.toString());

      // set nodeargument as target node
      String oldNodeArg = getArgValue(GridHomeOption.NODE.toString());

      Trace.out("Setting NODE arg to " + tgtNode);
      // NODE is pointed at the target node for the transfer and restored afterwards.
      setArgument(GridHomeOption.NODE.toString(), tgtNode);

      // If no client was given, it falls back to the "client" plugin argument of the remote user
      // info.
      if(client == null)
      {
        client = (String)uinfo.getPluginArgs().get("client");
      }

      // get the imagetype
      ImageFactory ifact = ImageFactory.getInstance(m_repository);
      Image img = ifact.fetchImage(m_imgName);
      SoftwareHomeFactory swfact =
              SoftwareHomeFactory.getInstance();
      // The exclude list depends on the base type of the image named in m_imgName.
      SoftwareHome swHome = swfact.getSoftwareHome(img.getImageType().getBaseType());

      // Exclude list file
      String exclListFile = swHome.getExcludeListFile(imgHomePath, imver);
      Trace.out("exclListFile: " + exclListFile);

      writeMessage(m_msgBndl.getMessage("1253", false));

      // The node list is null, and the transfer is marked as coming from the client.
      rhpTransferDirStructureToNodes(client,                          // client name
                                     imgHomePath,                     // source
                                     null,                            // nodelist
                                     false,                           // contentorDir
                                     exclListFile,                    // exclude list file
                                     true,                            // from client
                                     getTempLocation(),               // rhpdirpath
                                     destPath,                        // destpath
                                     user);                           // asuser

      // Reset nodearg
      setArgument(GridHomeOption.NODE.toString(), oldNodeArg);

    }
    catch (TransferException | SoftwareHomeException | EntityNotExistsException |
           ImageException | ImageTypeException | SoftwareModuleException | RepositoryException e)
    {
      Trace.out("Failed to copy home due to %s : %s", e.getClass().getName(),
                e.getMessage());
      throw new OperationException(e);
    }
  }

}
