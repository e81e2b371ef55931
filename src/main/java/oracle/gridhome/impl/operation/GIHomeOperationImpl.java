package oracle.gridhome.impl.operation;

import java.io.File;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;
import java.util.UUID;
import java.util.stream.Collectors;
import oracle.cluster.adminhelper.AdminHelperException;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.OLSNODESUtil;
import oracle.cluster.cmdtools.RHPHELPERUtil;
import oracle.cluster.common.ClusterClassification;
import oracle.cluster.common.ClusterMode;
import oracle.cluster.common.ClusterType;
import oracle.cluster.common.CommonFactory;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.common.NodeRole;
import oracle.cluster.common.ProgressListener;
import oracle.cluster.common.ProgressListenerException;
import oracle.cluster.common.RHPPLsnrRes;
import oracle.cluster.common.RHPPLsnrResFactory;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.DatabaseException;
import oracle.cluster.database.DatabaseFactory;
import oracle.cluster.database.DatabaseType;
import oracle.cluster.database.OracleGroupsEnum;
import oracle.cluster.deployment.ClusterwareInfo;
import oracle.cluster.gns.GNS;
import oracle.cluster.gns.GNSFactory;
import oracle.cluster.gridhome.GridHomeClientException;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.gridhome.GridHomeServer;
import oracle.cluster.gridhome.RHPDeployOptions;
import oracle.cluster.gridhome.RHPPref;
import oracle.cluster.gridhome.client.GridHomeActionException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.crs.ResourceLiterals;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.install.InstallException;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteArgs;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.resources.PrGtMsgID;
import oracle.cluster.server.ServerException;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.common.GHCheckPointState;
import oracle.gridhome.common.GHCommonException;
import oracle.gridhome.common.GHConstants;
import oracle.gridhome.common.GHOperationType;
import oracle.gridhome.impl.common.FileAndDirectoryException;
import oracle.gridhome.impl.common.FileAndDirectoryUtil;
import oracle.gridhome.impl.swhome.OracleDBHomeImpl;
import oracle.gridhome.impl.swhome.OracleGIHomeImpl;
import oracle.gridhome.impl.swhome.OracleProvGroupsImpl;
import oracle.gridhome.operation.GIHomeOperation;
import oracle.gridhome.repository.ACEException;
import oracle.gridhome.repository.BaseImageType;
import oracle.gridhome.repository.EntityAlreadyExistsException;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.HolderType;
import oracle.gridhome.repository.Image;
import oracle.gridhome.repository.ImageException;
import oracle.gridhome.repository.ImageFactory;
import oracle.gridhome.repository.ImageTypeException;
import oracle.gridhome.repository.MoveDBState;
import oracle.gridhome.repository.MoveDBStateException;
import oracle.gridhome.repository.MoveDBStateFactory;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.Site;
import oracle.gridhome.repository.SiteException;
import oracle.gridhome.repository.SiteFactory;
import oracle.gridhome.repository.SiteType;
import oracle.gridhome.repository.StorageType;
import oracle.gridhome.repository.UserActionOperationType;
import oracle.gridhome.repository.WorkingCopy;
import oracle.gridhome.repository.WorkingCopyException;
import oracle.gridhome.repository.WorkingCopyFactory;
import oracle.gridhome.resources.PrGhMsgID;
import oracle.gridhome.resources.PrGpMsgID;
import oracle.gridhome.storage.GHStorageFactory;
import oracle.gridhome.swhome.OracleDBHome;
import oracle.gridhome.swhome.OracleGIHome;
import oracle.gridhome.swhome.OracleProvGroups;
import oracle.gridhome.swhome.PatchHomeException;
import oracle.gridhome.swhome.SoftwareHome;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.gridhome.swhome.SoftwareHomeFactory;
import oracle.gridhome.upgrade.UpgradeDriver;
import oracle.ops.mgmt.cluster.Cluster;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.Constants;
import oracle.ops.mgmt.cluster.FullVersion;
import oracle.ops.mgmt.cluster.FullVersionException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.has.ClusterUtil;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.has.VIPNotFoundException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;

/**
 * Grid Infrastructure home operations such as move and upgrade.
 */
class GIHomeOperationImpl extends BaseOperationImpl implements GIHomeOperation
{

  private static final String EMPTY_NAME = "+null";
  private static final String CRSCONFIG_PARAMS_FILE = "/crs/install/crsconfig_params";
  protected UserActionOperationImpl m_uaOp = null;
  protected WCInfo m_wcInfo = null;
  protected ImageTypeInfo m_imageTypeInfo = null;

  /**
   * Creates an instance of GIHomeOperationImpl
   *
   * @param ghOpCommImpl   GHOperationCommonImpl instance
   * @param msgBndl Resource bundle on which error messages are found.
   * @param params  parameters for the operation
   * @param args    arguments for the operation
   */
  GIHomeOperationImpl(GHOperationCommonImpl ghOpCommImpl, MessageBundle msgBndl, String params, String args)
    throws OperationException
  {
    super(ghOpCommImpl, msgBndl, params, args);
  }

  public String move() throws OperationException
  {
    String retval = null;
    try {
      preOp();
      retval = internalMoveUpgrade(GHOperationType.METHOD.MOVE_GIHOME);

      // A precheck can fail without stopping the move. Its recorded exception turns an otherwise
      // normal return into a failure reported under message 1069.
      if (m_precheckException != null) {
        OperationException e = m_precheckException;
        // This is cleared before throwing so the catch block does not wrap it a second time and
        // replace the 1069 message.
        m_precheckException = null;
        throw new OperationException(m_msgBndl.getMessage("1069", true,
                            new Object[]{"move-error1\n" + e.getMessage()}));
      }
    }
    catch (OperationException e1) {
      OperationException oe = e1;
      // If a precheck failure is still pending when the move throws, its message leads and the
      // thrown exception becomes the cause.
      if (m_precheckException != null) {
        oe = new OperationException(m_precheckException.getMessage(), e1);
        m_precheckException = null;
      }
      Trace.out("OperationException: " + oe.getMessage());
      // postOp in the finally block receives this formatted error output. The exception still
      // propagates, so the caller gets no return value.
      retval = GridHomeActionResult.genExceptionOutput(new String[]{oe.getMessage()});
      throw oe;
    }
    finally {
      retval = postOp(retval);
    }
    return retval;
  }

  public String upgrade() throws OperationException
  {
    String retval = null;
    try {
      Trace.out("Checking if upgrade gridhome operation is permitted");
      preOp();

      // Upgrade is accepted only from the GHS or API container. Any other container is rejected
      // before work starts.
      if ((m_containerType != GHOperationCommonImpl.ContainerType.GHS)
          && (m_containerType != GHOperationCommonImpl.ContainerType.API)) {
        throw new OperationException(m_msgBndl.getMessage("1006", true));
      }

      retval = internalMoveUpgrade(GHOperationType.METHOD.UPGRADE_GIHOME);

      // A pending precheck failure turns a normal upgrade return into an error, as in move.
      if (m_precheckException != null) {
        OperationException e = m_precheckException;
        m_precheckException = null;
        throw new OperationException(m_msgBndl.getMessage("1069", true,
                            new Object[]{"upgrade-error1\n" + e.getMessage()}));
      }
    }
    catch (OperationException e1) {
      OperationException oe = e1;
      if (m_precheckException != null) {
        oe = new OperationException(m_precheckException.getMessage(), e1);
        m_precheckException = null;
      }
      Trace.out("OperationException: " + oe.getMessage());
      retval = GridHomeActionResult.genExceptionOutput(new String[]{oe.getMessage()});
      throw oe;
    }
    finally {
      retval = postOp(retval);
    }
    return retval;
  }

  // Validates the source and patched working copies or homes and runs the
  // GI home move or upgrade locally, on a remote cluster or through the client.
  private String internalMoveUpgrade (GHOperationType.METHOD action)
    throws OperationException
  {

    // A null action is rejected before the UID parameter is read.
    if (action == null)
    {
      throw new OperationException(m_msgBndl.getMessage("1069",
                                            true,
                                  new Object[] {"GIHomeOperation-move-error1"}));
    }

    Trace.out("Checking if "+action.toString()+" operation is permitted");
    Trace.out("Inserting the UID into the cancel table ...");
    String ghopIntrupt = null;
    String uidstr      = this.getParamValue(InternalParameter.GHOP_UID.toString());
    Trace.out ("UID STR is..."+uidstr);
    // parseInt throws an uncaught NumberFormatException when GHOP_UID is missing or not a decimal
    // number. The UID goes into the cancel table only when there is a container, and before the
    // first interrupt check.
    Integer ghuid = Integer.parseInt(uidstr);
    Trace.out ("GHUID is...."+ghuid);
    if (!m_noContainer) {
        m_cancelOp.insertIntoCancelTable(ghuid);
    }

    String destHomePathOOBPatch = getArgValue(GridHomeOption.DESTHOME_PATH.toString());
    boolean ignoregroupcheck = getArgValue(GridHomeOption.IGNOREGROUPCHECK.toString())!=null;

    StringBuilder outputRes = new StringBuilder();

    try
    {
      // Checked both before and after the privilege check, so a cancel that arrives during
      // validation is honored. A non-null result is the interrupted output and is returned as is.
      ghopIntrupt = checkAndInterrupt(ghuid);
      if(ghopIntrupt != null)
      {
           Trace.out("INterrrupted...");
           return ghopIntrupt;
      }
      if(destHomePathOOBPatch != null)
      {
          String node = getArgValue(GridHomeOption.NODE.toString());
          if(node != null)
          {
              String batchStr = "("+node+")";
              Trace.out("Batch formed is "+batchStr);
              setArgument(GridHomeOption.BATCHES.toString(), batchStr);
          }
          // A destination home path without a destination WC is recorded under the literal WC name
          // "DEST_HOME_PATH_WC". Looking up that name may fail, which is tolerated below only in
          // this case. A given -node becomes a one-node batch: "n1" gives "(n1)".
          setArgument(GridHomeOption.DESTWORKINGCOPY.toString(), "DEST_HOME_PATH_WC");
      }

      // pwcName is read from NEWWORKINGCOPY below, so this copy must come after the destination
      // override above.
      setArgument(GridHomeOption.NEWWORKINGCOPY.toString(), getArgValue(GridHomeOption.DESTWORKINGCOPY.toString()));
      // first validate permissions to perform operation ...
      Trace.out("Checking if the user has privilege to perform operation ...");
      // The same MOVE_GI privilege on working copies is checked for both move and upgrade. A
      // failing result string is returned to the caller unchanged.
      String retVal = validateUserPrivs(
                                  OperationAccess.OperationType.MOVE_GI.toString(),
                                  HolderType.WORKINGCOPY.toString());
      GridHomeActionResult gridHomeActionRes = new GridHomeActionResult(retVal);

      if (!gridHomeActionRes.isSuccess())
      {
        return retVal;
      }
      ghopIntrupt = checkAndInterrupt(ghuid);
      if (ghopIntrupt != null)
      {
          Trace.out("INterrrupted...");
          return ghopIntrupt;
      }
    }
    catch(GridHomeActionException e)
    {
      Trace.out("GridHomeActionException " + e.getMessage());
      throw new OperationException(e);
    }

    String swcName = getArgValue(GridHomeOption.OLDWORKINGCOPY.toString());
    String pwcName = getArgValue(GridHomeOption.NEWWORKINGCOPY.toString());
    if (swcName != null && swcName.equals(pwcName))
    {
      String status = GridHomeActionResult.generateStatus(
                          GridHomeActionResult.ActionStatus.EXCEPTION);
      String output = null;
      if (action.equals(GHOperationType.METHOD.MOVE_GIHOME))
      {
        output = GridHomeActionResult.generateOutput(
                                        "PrGo",
                                        "1462",
                                        true, new String[]{});
      }
      else if (action.equals(GHOperationType.METHOD.UPGRADE_GIHOME))
      {
        output = GridHomeActionResult.generateOutput(
                                "PrGo",
                                "1503",
                                true, new String[]{});
      }
      return status + output;
    }
    Trace.out("Running %s operation ...", action);

    WCInfo pwc = null;
    String batchesArg = getArgValue(GridHomeOption.BATCHES.toString());

    try
    {
      Trace.out("Fetching WCInfo for pwc %s ...", pwcName);
      WorkingCopyOperationImpl wcOp =
          new WorkingCopyOperationImpl(m_ghOpCommonImpl, m_msgBndl,
          parametersToString(), argumentsToString());
      pwc = wcOp.fetchWCInfo(pwcName);
      Trace.out("Fetched WCInfo for pwc %s", pwcName);
    }
    catch(EntityNotExistsException enee)
    {
      Trace.out("destination WC %s does not exist : %s",
                pwcName, enee.getMessage());
      // A missing destination WC is fatal unless a destination home path was given. In that case
      // pwc stays null, and the version and site checks that need it are skipped.
      if (destHomePathOOBPatch == null)
      {
        String errorMsg = MessageBundle.getMessageBundle(
              MessageBundleList.FacilityList.PrGt).getMessage(
              PrGtMsgID.FETCH_REPO_INFO_FAILED, true);
        throw new OperationException(errorMsg, enee);
      }
    }

    String dstsiteName = null;
    if (pwc != null)  // pwc stays null when a destination home path is given without a WC
    {
      dstsiteName = pwc.getSiteName();
    }

    String targetNode = getArgValue(GridHomeOption.TARGETNODE.toString());

    // On a server, upgrading to a WC on another site is refused when the WC's major version is
    // higher than the server's own. Majors are compared as integers, so 10 counts as higher than
    // 9. A version that cannot be parsed gives INVALID_VERSION.
    if (action.equals(GHOperationType.METHOD.UPGRADE_GIHOME) &&
        pwc != null && isGHS() &&
        !getRHPSClusterName().equalsIgnoreCase(dstsiteName))
    {
      // forbid upgrade to a wc of higher version than the RHPS
      String pwcVer = pwc.getVersion();
      Trace.out("dest oracle home version is "+ pwcVer);
      try
      {
        Version pwcver = Version.getVersion(pwcVer);
        String major_pwcVer = pwcver.getMajorVersion();
        int major_pwcver = Integer.valueOf(major_pwcVer).intValue();

        String rhpsVer = (new Version()).getMajorVersion();
        int rhpsver = Integer.valueOf(rhpsVer).intValue();
        Trace.out("dest oracle home major version is " + major_pwcVer);

        if (major_pwcver > rhpsver)
        {
          Trace.out("Target wc %s version %s is higher than the RHPS version %s",
              pwcName,
              pwcVer,
              (new Version()).toString4());
          throw new OperationException(
              PrGhMsgID.UPGRADE_GIHOME_REJECT_HIGHER_VERSION);
        }
      }
      catch (ConfigurationException e) {
        Trace.out("Exception %s: %s", e.getClass().getSimpleName(),
                  e.getMessage());
        String errorMsg = MessageBundle.getMessageBundle(
        MessageBundleList.FacilityList.PrGt).getMessage(
        PrGtMsgID.INVALID_VERSION, true);
        throw new OperationException(errorMsg, e);
      }
    }

    // Applies only on a server with a known destination site and no target node. Oracle Restart
    // sites are refused. For a client site, the user batches are parsed and rewritten with
    // batches2String into both BATCHES and BATCH, so later BatchMoveOpImpl instances see that
    // form.
    if (isGHS() && dstsiteName != null && targetNode == null)
    {
        try {
          SiteFactory sFact = SiteFactory.getInstance(m_repository);
          Site siteInfo = sFact.fetchSite(dstsiteName);
          Trace.out("Site type of site "+dstsiteName+" is "
              +siteInfo.getSiteType());
          if (siteInfo.getSiteType() == SiteType.ORACLERESTART)
          {
            throw new OperationException(
                m_msgBndl.getMessage("1572", true));
          }
          if (siteInfo.getSiteType() == SiteType.GHC && batchesArg != null &&
              !batchesArg.trim().isEmpty())
          {
            Trace.out("retrieving batches ...");
            List<List<String>> batchesList = new ArrayList<List<String>>();
            BatchMoveOpImpl batchMove = null;
            if (batchesArg != null)
            {
              Trace.out("user specified batches");
              List<List<String>> userBatches = new ArrayList<List<String>>();
              batchMove = new BatchMoveOpImpl(m_ghOpCommonImpl,
                                              parametersToString(),
                                              argumentsToString());
              // The flag passed is targetNode == null, which is always true inside this block.
              batchesList = batchMove.retrieveUserSpecifiedBatches(targetNode == null);

              Trace.out("setting batches to :" + batchesList);
              this.setArgument(GridHomeOption.BATCHES.toString(),
                               BatchMoveOpImpl.batches2String(batchesList));
              this.setParameter(InternalParameter.BATCH.toString(),
                               BatchMoveOpImpl.batches2String(batchesList));
            }
          }
        } catch (SiteException | RepositoryException |
                 EntityNotExistsException ex) {
          Trace.out("%s: %s", ex.getClass().getSimpleName(), ex.getMessage());
          String errorMsg = MessageBundle.getMessageBundle(
              MessageBundleList.FacilityList.PrGt).getMessage(
              PrGtMsgID.FETCH_REPO_INFO_FAILED, true);
          throw new OperationException(errorMsg, ex);
        }
    }

    String  srcHome          = null;
    String  srcHomeUsr       = null;
    String  srcBugNums       = "";
    String  dstBugNums       = "";
    String  dstHome          = null;
    String  retVal           = null;
    String  srcVer           = "";
    String  dstVer           = "";
    String  srcUser          = null;
    String  dstUser          = null;
    String  wcbase           = null;
    Map<String, String> retArgs         = null;
    String  srcClusterType   = null;
    String  srcClusterMode   = null;
    String  srcClusterClass  = null;
    String  srcsiteName      = null;
    // These defaults assume GI software on local storage. A source WC overwrites them; an
    // unmanaged home keeps them.
    String  srcImgtype       = BaseImageType.ORACLEGISOFTWARE.toString();
    String  srcBaseImgType   = BaseImageType.ORACLEGISOFTWARE.toString();
    String  srcImgName       = null;
    String  dstImgtype       = null;
    String  dstBaseImgType   = null;
    String  srcStTypeStr     = null;
    String  dstStTypeStr     = null;
    StorageType srcStType    = StorageType.LOCAL;
    StorageType dstStType    = null;
    boolean isDbExistonWC    = false;
    // Sharedness defaults to true and is read from a WC only for LOCAL storage.
    boolean isSrcShared      = true;
    boolean isDstShared      = true;
    String  dstHomeOwner     = null;
    String  sourceHubNodes   = null;
    EnumMap <OracleGroupsEnum, String> srcGroups = null;
    EnumMap <OracleGroupsEnum, String> dstGroups = null;

    // get argvalues to do stuff later ...
    String srcHomePath       = getArgValue(GridHomeOption.SOURCEHOME_PATH.toString());
    String imgArg            = getArgValue(GridHomeOption.IMAGE.toString());
    String pwcPath           = getArgValue(GridHomeOption.PATH.toString());
    setArgument(GridHomeOption.WORKINGCOPY.toString(), pwcName);

    String oraBase           = getArgValue(GridHomeOption.ORACLEBASE.toString());
    String  oraInventory     = null;
    String  client           = getArgValue(GridHomeOption.CLIENT.toString());
    String  clusterName      = this.getParamValue(InternalParameter.CLUSTERNAME.toString());
    boolean isManagedHome    = swcName != null;
    String  targetnode       = getArgValue(GridHomeOption.TARGETNODE.toString());
    String retArg            = getArgValue(GridHomeOption.ROOT.toString());
    boolean isContinueArg    = getArgValue(GridHomeOption.CONTINUE.toString())!=null;
    boolean isRevertArg      = getArgValue(GridHomeOption.REVERT.toString())!=null;
    boolean isAbort          = getArgValue(GridHomeOption.ABORT.toString())!=null;
    boolean isFCArg          = getArgValue(GridHomeOption.FORCECOMPLETE.toString())!=null;
    boolean isTGIP           = getArgValue(GridHomeOption.TGIP.toString())!=null;
    boolean isNoParallel     = "YES".equalsIgnoreCase(getArgValue(GridHomeOption.NOPARALLEL.toString()));

    // domain part of a target node given as FQDN
    String domainName = targetNode != null && targetNode.indexOf('.') !=-1 ?
                        targetNode.substring(targetNode.indexOf('.'), targetNode.length()): "";
    // domainName is the domain suffix of a fully qualified target node, including the leading dot:
    // "n1.x.y" gives ".x.y". It is empty without a target node or a dot. When non-empty, it is
    // added to managed source node names before they are stored as CLUSTER_NODES.
    Trace.out("target FQDN : " + domainName);

    // -tgip cannot be combined with -revert.
    if (isTGIP)
    {
      if (isRevertArg)
      {
        throw new OperationException(
            m_msgBndl.getMessage("4087", true));
      }
    }

    // With -noparallel and batches for a move, the first batch is recorded as SERIALNODES.
    // NOPARALLEL is removed while the BatchMoveOpImpl is built, so the argumentsToString()
    // snapshot it receives does not contain it. It is restored right after, so later steps still
    // see it.
    if (isNoParallel && action.equals(GHOperationType.METHOD.MOVE_GIHOME) &&
        batchesArg!= null && !batchesArg.trim().isEmpty())
    {
      String noParallelArgBackup = getArgValue(GridHomeOption.NOPARALLEL.toString());
      removeArgument(GridHomeOption.NOPARALLEL.toString());
      BatchMoveOpImpl batchMove = new BatchMoveOpImpl(m_ghOpCommonImpl, parametersToString(), argumentsToString());
      List<String> firstBatch = batchMove.retrieveUserSpecifiedBatches().get(0);
      setArgument(GridHomeOption.NOPARALLEL.toString(), noParallelArgBackup);
      setParameter(InternalParameter.SERIALNODES.toString(), Utils.strListToList2(firstBatch));
    }

    // A batched move without an image or -noparallel must start with a single node. A larger first
    // batch is chained into m_precheckException and reported by the check below, together with any
    // earlier precheck errors.
    if (this.getArgValue(GridHomeOption.IMAGE.toString()) == null &&
        action.equals(GHOperationType.METHOD.MOVE_GIHOME) &&
        batchesArg!= null && !batchesArg.trim().isEmpty() &&
        !isNoParallel)
    {
      BatchMoveOpImpl batchMove = new BatchMoveOpImpl(m_ghOpCommonImpl,
                                                      this.parametersToString(),
                                                      this.argumentsToString());
      List<String> firstBatch = batchMove.retrieveUserSpecifiedBatches().get(0);
      if (firstBatch.size() > 1)
      {
        Trace.out("ERROR : first batch contains more than one node ..." +
                  firstBatch);
        m_precheckException = new OperationException(
            m_msgBndl.getMessage(PrGpMsgID.FIRST_BATCH_MULTIPLE_NODES, true,
                                 list2String(firstBatch)), m_precheckException);
      }
    }

    // Throws the accumulated precheck errors, if any. Nothing has been changed on any home at this
    // point.
    checkAndThrowPrecheckException();

    // Continue, revert, abort and force-complete act on the stored move state. A missing state is
    // ignored here, because continueMove and the end step report their own error. -continue is
    // refused for a default GI move.
    if (isContinueArg || isRevertArg || isAbort || isFCArg)
    {
      BatchMoveOpImpl batchMove = new BatchMoveOpImpl(m_ghOpCommonImpl,
                                                      parametersToString(),
                                                      argumentsToString());
      MoveDBStateInfo state = null;
      try
      {
       state = batchMove.getMoveDBStateInfo();
       if (state.isDefaultGIMove() )
       {
           if (isContinueArg)
           {
               Trace.out("cannot specify -continue for non-batch/non-smartmove");
               throw new OperationException(m_msgBndl.getMessage("1678", true));
           }
       }
      }
      catch(EntityNotExistsException enee)
      {
        Trace.out("ignoring error here ... endMove and continueMove will report appropriate error");
      }
      // Evaluation stops here with success and changes no stored state.
      if (isEvalCMD())
      {
        Trace.out("Evaluation of 'move/upgrade gihome' with '-continue' " +
                  "or '-revert' finished.");
        return GridHomeActionResult.genSuccessOutput(new String[]{});
      }

      // For a move, all four flags go through continueMove, and its summary is returned.
      if (!action.equals(GHOperationType.METHOD.UPGRADE_GIHOME))
      {
        Trace.out("Continuing batch move ...");

        batchMove.continueMove();
        return batchMove.getSummary();
      }
      else
      {
        // For an upgrade with stored state, abort uses the source, destination and target site
        // from that state. Any other flag reruns the upgrade from the stored source home.
        if (state != null) { //move db exists
          if (isAbort) //with batches
          {
            return abortUpgrade(state.getSourceOracleHome(), state.getDestOracleHome(),
              state.getTargetSite());
          }

          try {
            return upgradeGIHomeRerun(state.getSourceOracleHome());
          } catch (GridHomeClientException | GridHomeActionException
              | SoftwareHomeException | PatchHomeException e) {
            String errorMsg = MessageBundle.getMessageBundle(
                MessageBundleList.FacilityList.PrGt).getMessage(
                    PrGtMsgID.UPGRADE_GIHOME_FAILED, true);
              throw new OperationException(errorMsg, e);
          }
        }
        // Without stored state, abort uses the given source home. Continue and force-complete end
        // with success and do nothing. Only revert continues through the normal flow below.
        if (isAbort)
        {
          return abortUpgrade(srcHomePath, null, null);
        }
        else if (!isRevertArg)
        {
          return GridHomeActionResult.genSuccessOutput(new String[]{});
        }
        // revert goes on with the flow below
      }
    }
    else if (action.equals(GHOperationType.METHOD.MOVE_GIHOME))
    {
      Trace.out("checking if current op is rerun or revert ...");

      // A move without those flags may itself rerun or revert an earlier move. A non-null summary
      // means that work is complete.
      String retval = isRerunOrRevert();
      if (retval != null)
      {
        Trace.out("completed rerun or revert with summary : %s", retval);
        return retval;
      }
    }

    String auPathArg         = getArgValue(GridHomeOption.AUPATH.toString());

    String agPathArg         = getArgValue(GridHomeOption.AGPATH.toString());
    String pathArg           = getArgValue(GridHomeOption.PATH.toString());

    String ghcName           = null;

    boolean isRHPCWithNoGIWC           = false;
    boolean isOracleRestart = false;
    WCInfo  swc              = null;
    String sourcegiNodes     = null;
    String sourceclName      = null;
    String sourceoraBase     = null;
    Version srcver           = null;
    RemoteUserInfo uinfo     = null;
    Map<String, String> srcInfo = null;
    String  separator        = System.getProperty("file.separator");
    boolean isFlex           = false;
    String  agPath           = null;
    MoveDBStateInfo stateSrc = null;

    // Remote user info is gathered only when root, sudo or an auth plugin is given. Otherwise
    // uinfo stays null, and later steps use local helpers and local home info.
    if (getArgValue(GridHomeOption.ROOT.toString()) != null ||
        getArgValue(GridHomeOption.SUDOUSER.toString()) != null ||
        getArgValue(GridHomeOption.AUTH_PLUGIN.toString()) != null)
    {
      uinfo = getRemoteUserInfo();
    }

    Trace.out("source workingcopy name is "+ swcName);
    Trace.out("target workingcopy name is "+ pwcName);
    Trace.out("move GI command issued on cluster "+ clusterName);

    try
    {
      WorkingCopyOperationImpl wcOp = new WorkingCopyOperationImpl(m_ghOpCommonImpl, m_msgBndl,
                                           parametersToString(), argumentsToString());
      // With no source WC name, the WC is looked up by source home path on the destination WC's
      // site. CLUSTERNAME on wcOp is swapped for the lookup and restored afterwards, even if the
      // lookup fails. An empty result counts as no WC.
      if (swcName == null)
      {
        String cluName = null;
        try {
          cluName = wcOp.getParamValue(InternalParameter.CLUSTERNAME.toString());

          if (pwcName != null)
          {
            Trace.out("fetching workingcopy for  %s", pwcName);
            String siteName = wcOp.fetchWCInfo(pwcName).getSiteName();
            Trace.out("Site name is %s", siteName);
            wcOp.setParameter(InternalParameter.CLUSTERNAME.toString(), siteName);

            Trace.out("Fetching working copy with home path: "+srcHomePath+
                " and cluster name: "+siteName);
            wcOp.setParameter(InternalParameter.HOMEPATH.toString(), srcHomePath);
            swcName = wcOp.fetchWCName("fetch_by_homePath_siteName");

          }
        } catch (EntityNotExistsException enee)
        {
          Trace.out("NotExistsException for WC %s : %s", pwcName, enee.getMessage());
        }
        wcOp.setParameter(InternalParameter.CLUSTERNAME.toString(), cluName);
        if (swcName != null && !swcName.isEmpty())
        {
          Trace.out("Working copy associated with this home is " + swcName);
          setArgument(GridHomeOption.OLDWORKINGCOPY.toString(), swcName);

        } else
        {
          Trace.out("The specified home is not associated with a working copy.");
          swcName = null;
        }
      }
      // An upgrade first checks for a rerun of a failed upgrade on the source home, and returns
      // early if so. Without a source path, the path is read from the source WC on a server or
      // without a container. -revert with no upgrade in progress is refused.
      if (action.equals(GHOperationType.METHOD.UPGRADE_GIHOME))
      {
        WorkingCopyFactory wcFact = WorkingCopyFactory.getInstance(m_repository);
        Trace.out("checking if current action is re-run of a previous failed upgrade....");
        String owcName = getArgValue(GridHomeOption.OLDWORKINGCOPY.toString());
        String srcHomeLoc = getArgValue(GridHomeOption.SOURCEHOME_PATH.toString());
        if (srcHomeLoc == null && (isGHS() || m_noContainer )) {
          try {
            Trace.out("Trying to read repository for wc " + owcName);
            srcHomeLoc = wcFact.fetchWorkingCopy(owcName).getHomePath();
          } catch (WorkingCopyException | RepositoryException e) {
            String errorMsg = MessageBundle.getMessageBundle(
                MessageBundleList.FacilityList.PrGt).getMessage(
                    PrGtMsgID.FETCH_REPO_INFO_FAILED, true);
            throw new OperationException(errorMsg, e);
          }
        }
        Trace.out("Source home path is : " + srcHomeLoc);
        if (isUpgradeRerun(srcHomeLoc))
        {
          try{
            return upgradeGIHomeRerun(srcHomeLoc);
          }
          catch (SoftwareHomeException |
              PatchHomeException | GridHomeActionException |
              GridHomeClientException e) {
            Trace.out("Failed in upgrade re-run with "+e.getMessage());
            String errorMsg = MessageBundle.getMessageBundle(
                MessageBundleList.FacilityList.PrGt).getMessage(
                    PrGtMsgID.UPGRADE_GIHOME_FAILED, true);
              throw new OperationException(errorMsg, e);
          }
        }
        else if (isRevertArg) {
          throw new OperationException(PrGpMsgID.NO_UPGRADE_IN_PROG, true,
              new Object[]{pwcName});
        }
      }
      if (swcName != null)
      {
        Trace.out("retrieving source working copy info ...");
        swc = wcOp.fetchWCInfo(swcName);

        // An incomplete source WC ends the operation with an error status instead of an exception.
        boolean isWCComp = swc.isComplete();
        Trace.out("source wc status " + isWCComp);
        // reject the operation  if wc is not complete
        if (!isWCComp)
        {
          Trace.out("source working copy is incomplete");
          String status = GridHomeActionResult.generateStatus(
                              GridHomeActionResult.ActionStatus.EXCEPTION);
          String output = null;
          if (action.equals(GHOperationType.METHOD.MOVE_GIHOME))
          {
            output = GridHomeActionResult.generateOutput(
                                                    "PrGo",
                                                    "1464",
                                                    true, new String[]{swcName});
          }
          else if (action.equals(GHOperationType.METHOD.UPGRADE_GIHOME))
          {
            output = GridHomeActionResult.generateOutput(
                                            "PrGo",
                                            "1505",
                                            true, new String[]{swcName});
          }
          return status + output;
        }

        Trace.out("source workingcopy is complete");

        srcHome          = swc.getHomePath();


        wcbase           = swc.getOracleBase();
        oraInventory     = swc.getOraInventory();
        srcUser          = swc.getUserName();
        srcsiteName      = swc.getSiteName();
        srcVer           = swc.getVersion();
        srcImgtype       = swc.getImageType();

        srcBaseImgType   = swc.getBaseType();
        srcImgName       = swc.getImageName();
        srcStTypeStr     = swc.getStorageType();
        srcStType        = StorageType.getEnumMember(srcStTypeStr);
        // Cluster type and class exist only from 12.2. From 12c to before 12.2 only the mode is
        // read. Before 12c all three stay null and are passed on as null parameters.
        if (!(Version.isPre122(Version.getVersion(srcVer))))
        {
          srcClusterType   = swc.getClusterType();
          Trace.out("srcClusterType " + srcClusterType);
          srcClusterMode   = swc.getClusterMode();
          Trace.out("srcClusterMode " + srcClusterMode);
          srcClusterClass  = swc.getClusterClassification();
          Trace.out("srcClusterClass " + srcClusterClass);
        }
        else
        {
          if (!Version.isPre12c(Version.getVersion(srcVer)))
          {
              srcClusterMode   = swc.getClusterMode();
              Trace.out("srcClusterMode " + srcClusterMode);
          }
        }

        sourcegiNodes    = swc.getClusterNodes();
        srcBugNums       = swc.getWCBugNumbers();
        Trace.out("srcBugNums: " + srcBugNums);
        srcGroups        = swc.getGroups();
        Trace.out("srcGroups "+ Utils.enumMap2String(srcGroups));

        // Other storage types keep the default of shared.
        if (srcStType == StorageType.LOCAL)
        {
          isSrcShared = swc.isShared();
        }
        // add the target node's domain to the source cluster nodes
        if (!domainName.isEmpty() && null != sourcegiNodes)
        {
          List<String> sourcegiNodesList = Arrays.asList(sourcegiNodes.split(","));
          List<String> sourcegiNodesDomainUpd = domainUpdate(sourcegiNodesList, domainName);
          sourcegiNodes = String.join(",",sourcegiNodesDomainUpd);
        }

        setParameter(InternalParameter.SRCHOME_SITE.toString(), srcsiteName);

        // check if swc is swOnly wc
        if (swc.isSWOnly())
        {
          checkAndUpdateWcSwOnlyStatus(srcHome, sourcegiNodes, targetnode, uinfo, srcUser, swcName, srcsiteName);
        }

        // A pre-12.2 source, or a setup without RHPC, needs a target node. Without batches that is
        // an error. With batches, the first node of the first batch becomes the target node, and
        // the source bug numbers are read from the remote home, replacing the repository value.
        if ((Version.isPre122(Version.getVersion(srcVer)) || m_isNoRHPC) && targetnode == null)
        {
          if (batchesArg == null || batchesArg.trim().isEmpty())
          {
            Trace.out("pre 122 wc needs targetnode for gihome move operation");
            String status = GridHomeActionResult.generateStatus(
                GridHomeActionResult.ActionStatus.EXCEPTION);
            String output = GridHomeActionResult.generateOutput(
                                            "PrGo",
                                            "1554", true,
                                            new String[]{srcVer});
            return status + output;
          }
          else
          {
            Trace.out("internally setting -targetnode option ...");

            BatchMoveOpImpl batchMove = new BatchMoveOpImpl(m_ghOpCommonImpl,
                                                            parametersToString(),
                                                            argumentsToString());
            List<List<String>> batchesList = batchMove.retrieveUserSpecifiedBatches();
            targetnode = batchesList.get(0).get(0);

            setArgument(GridHomeOption.TARGETNODE.toString(), targetnode);
            Trace.out("-targetnode option was internally set to : %s", targetnode);

            uinfo = getRemoteUserInfo();
            Trace.out("retrieving bug numbers of source home %s ...", srcHome);

            srcInfo = fetchRemoteSRCHomeInfo(srcHome, uinfo, targetnode, true, false,
                                             "srcHomeBugNums");
            srcBugNums  = srcInfo.get("srcHomeBugNums");

            Trace.out("source home's bug nums are : %s", srcBugNums);
          }

        }
        validateSrcimgtype(srcBaseImgType);

        agPath = swc.getAGPath();
        Trace.out("Source ag path is "+agPath);
        Trace.out("AU path is "+auPathArg);
        Trace.out("AG path is "+agPathArg);
        Trace.out("Path is "+pathArg);
        // A source WC with an AG path forces the LPM path. User -agpath, user -path and running on
        // a client are refused. USE_LPM, AGPATH, PATH and SRCHOME are set from the source WC. The
        // locals are updated too, because later checks read them instead of the arguments.
        if (null != agPath)
        {
            if (null != agPathArg)
            {
               throw new OperationException(m_msgBndl.getMessage("1587", true));
            }

            if  (null != pathArg)
            {
                throw new OperationException(m_msgBndl.getMessage("1588", true));
            }

            if (isGHC())
            {
               throw new OperationException(m_msgBndl.getMessage("1686", true));
            }

            Trace.out("Setting useLPM and agPAth param");
            setParameter(InternalParameter.USE_LPM.toString(), "TRUE");
            setArgument(GridHomeOption.AGPATH.toString(), agPath);
            setArgument(GridHomeOption.PATH.toString(), srcHome);
            setParameter(InternalParameter.SRCHOME.toString(), srcHome);
            // set agpath and path arg values
            agPathArg = agPath;
            pathArg = srcHome;
        }
        else if (null != auPathArg)
        {
            // Without an AG path on the source, -aupath needs both -agpath and -path.
            if (null == agPathArg)
            {
                throw new OperationException(m_msgBndl.getMessage("1601", true));
            }
            if (null == pathArg)
            {
                throw new OperationException(m_msgBndl.getMessage("1602", true));
            }
        }

        // ensure action is on the cluster that the working copy was created
        // on.
        if (isGHC() && !clusterName.equalsIgnoreCase(srcsiteName))
        {
          Trace.out("working copy was not created on client "+clusterName);

          String status = GridHomeActionResult.generateStatus(
                              GridHomeActionResult.ActionStatus.EXCEPTION);
          String output = null;
          if (action.equals(GHOperationType.METHOD.MOVE_GIHOME))
          {
            output = GridHomeActionResult.generateOutput(
                                                    "PrGo",
                                                    "1463",
                                                    true, new String[]{clusterName});
          }
          else if (action.equals(GHOperationType.METHOD.UPGRADE_GIHOME))
          {
            output = GridHomeActionResult.generateOutput(
                                                    "PrGo",
                                                    "1504",
                                                    true, new String[]{clusterName});
          }
          return status + output;
        }

        setArgument(GridHomeOption.ORACLEBASE.toString(), wcbase);
        setArgument(GridHomeOption.INVENTORY.toString(), oraInventory);
        // CLIENT names the source site unless this is a server acting on its own cluster.
        if (!isGHS() || !(getRHPSClusterName().equalsIgnoreCase(srcsiteName)))
        {
          setArgument(GridHomeOption.CLIENT.toString(), srcsiteName);

        }
        // Only the first part of the WC user's client ID becomes USER and the destination owner.
        String[] userarr = ServerCommon.splitClientID(srcUser);
        setArgument(GridHomeOption.USER.toString(), userarr[0]);
        dstHomeOwner = userarr[0];

        setParameter(InternalParameter.CLUSTER_TYPE.toString(), srcClusterType);
        setParameter(InternalParameter.CLUSTER_MODE.toString(), srcClusterMode);
        setParameter(InternalParameter.CLUSTER_CLASS.toString(), srcClusterClass);
        setParameter(InternalParameter.CLUSTER_NODES.toString(), sourcegiNodes);

        // The Oracle Restart flag later refuses -tgip, exempts the move from the single-hub check
        // and is passed to the upgrade.
        if (isGHS() && srcsiteName != null)
        {
          SiteFactory sFact = SiteFactory.getInstance(m_repository);
          Site siteInfo = sFact.fetchSite(srcsiteName);
          if (siteInfo.getSiteType() == SiteType.ORACLERESTART)
          {
            isOracleRestart = true;
          }
          Trace.out("Site type of site "+srcsiteName+" is oracleRestart ? "
              +isOracleRestart);
        }
      }
      else
      {
        String  crsHome = this.m_rhpDeployOptions.getCRSHome();
        Trace.out("crsHome is %s", crsHome);


        // for unmanaged home, srcHome should be specified.
        if (srcHomePath == null || srcHomePath.trim().isEmpty())
        {
          String status = GridHomeActionResult.generateStatus(
              GridHomeActionResult.ActionStatus.EXCEPTION);
          String output = GridHomeActionResult.generateOutput(
                               "PrGo",
                               "1634",
                               true, new String[]{});
          return status + output;
        }

        // if a destination home path is given, check srcHome
        if (destHomePathOOBPatch != null)
        {
            // An unmanaged source with a destination home path must differ from it and must be the
            // active CRS home.
            if (srcHomePath.equals(destHomePathOOBPatch))
            {
                Trace.out("same source and destination home");
                throw new OperationException(PrGpMsgID.NOT_SAME_SRC_DEST_HOME,
                        true/*restart*/);
            }

            if (!srcHomePath.equals(crsHome))
            {
                Trace.out("srchome is not an active CRS home");
                throw new OperationException(PrGpMsgID.SRCHOME_NOT_ACTIVE_GI,
                        srcHomePath);
           }
       }

        // Without a target node or a destination home path, a server first checks whether the
        // destination WC is on an RHPC site. Lookup failures are ignored and leave
        // isRHPCWithNoGIWC false.
        if (targetnode == null && destHomePathOOBPatch == null)
        {
             if (isGHS())
             {
                 Trace.out("Try to get the RHPC name from destination working copy, if RHPC exists ");
                 try
                 {
                       String siteName = WorkingCopyFactory.getInstance(m_repository)
                                          .fetchWorkingCopy(pwcName)
                                          .getSiteName();
                       Trace.out("Site name is %s", siteName);
                       Site site = SiteFactory.getInstance(m_repository).fetchSite(siteName);
                       if(site.getSiteType() == SiteType.GHC)
                       {
                            Trace.out("Site %s is an RHPC",siteName);
                            isRHPCWithNoGIWC = true;
                            srcsiteName = siteName;
                       }
                 }
                 catch(EntityNotExistsException | WorkingCopyException | SiteException
                              | RepositoryException e )
                 {
                     Trace.out("Ignore exception :"+e.getMessage());
                 }
             }
            if (!isRHPCWithNoGIWC)
            {
                // With batches, if the first batch node is not active in this cluster, the home is
                // treated as remote and that node becomes the target node.
                if (batchesArg != null && !batchesArg.trim().isEmpty())
                {
                  Trace.out("checking if user-specified nodes belong to local cluster ...");

                  BatchMoveOpImpl batchMove = new BatchMoveOpImpl(m_ghOpCommonImpl,
                                                                  parametersToString(),
                                                                  argumentsToString());
                  List<List<String>> batchesList = batchMove.retrieveUserSpecifiedBatches();
                  String batchNode = batchesList.get(0).get(0);
                  if (!isActiveNode(batchNode))
                  {
                    Trace.out("setting targetnode for remote unmanaged gihome move operation");
                    targetnode = batchNode;
                    setArgument(GridHomeOption.TARGETNODE.toString(), targetnode);
                  }
                }

                // a source home that is the active CRS home does not need a target node
                if (targetnode == null && !crsHome.equals(srcHomePath) &&
                    !(isGHS() && isRHPSPatchinProgress() ||
                      isGHC() && isRHPCPatchinProgress()))
                {
                    // Reached only without a target node, with a source home other than the active
                    // CRS home, and with no patch in progress. The condition groups as (isGHS &&
                    // RHPS patching) || (isGHC && RHPC patching), negated as a whole.
                    Trace.out("unmanaged home needs targetnode for gihome move operation");
                    String status = GridHomeActionResult.generateStatus(
                        GridHomeActionResult.ActionStatus.EXCEPTION);
                    String output = GridHomeActionResult.generateOutput(
                                        "PrGo",
                                        "1572",
                                        true, new String[]{ });
                    return status + output;
                }
            }
        }
        // An unmanaged source is handled in one of three ways: remotely through a target node,
        // through an RHPC site known from the destination WC, or in the local cluster.
        if (targetnode != null) // remote unmanaged home
        {
            Trace.out("It is a remote unmanaged home %s", srcHomePath);
            srcHome = srcHomePath;
            uinfo = getRemoteUserInfo();

            // A target node running SIHA marks the source as Oracle Restart.
            isOracleRestart = RemoteFactory.getInstance().isRemoteNodeSIHA(
                targetnode, uinfo);

            srcInfo = fetchRemoteSRCHomeInfo(srcHome, uinfo, targetnode, true);
        }
        else if(isRHPCWithNoGIWC)
        {
           Trace.out("Found out target cluster with no source wc, but with RHPC %s , and dest WC %s",srcsiteName,pwcName);
           srcHome = srcHomePath;
           client = srcsiteName;
           retVal = invokeRHPC(srcsiteName, ClientProxy.ClientMethod.FETCH_SRCHOMEINFO);
           GridHomeActionResult result = new GridHomeActionResult(retVal);
           if(!result.isSuccess())
           {
              Trace.out("FETCH_SRCHOMEINFO JMX to RHPC failed due to : %s",retVal);
              return retVal;
           }
           srcInfo = result.getReturnValues();
           String clusterNodes;
           // When the client did not return cluster nodes, they are fetched with FETCH_GIINFO.
           // Roles arrive as comma-separated "name:role" pairs, and only HUB nodes are kept:
           // "a:HUB,b:other" gives [a].
           if (srcInfo.get("srcHomeClusterNodes") == null)
           {
             Trace.out("executing FETCH_GIINFO to retrieve cluster nodes ...");
             retVal = invokeRHPC(srcsiteName, ClientProxy.ClientMethod.FETCH_GIINFO);
             result = new GridHomeActionResult(retVal);
             if(!result.isSuccess())
             {
               Trace.out("FETCH_GIINFO JMX to RHPC failed due to : %s", retVal);
               return retVal;
             }
             Map<String,String> giInfo = result.getReturnValues();
             clusterNodes = giInfo.get("allClusterNodes");
             Trace.out("cluster nodes : %s", clusterNodes);
             srcInfo.put("srcHomeClusterNodes", clusterNodes);
             srcInfo.put("srcHomeClusterName", srcsiteName);

             String clusterNodesRoles = giInfo.get("clusterNodesRoles");
             if (clusterNodesRoles != null && !clusterNodesRoles.trim().isEmpty())
             {
               Trace.out("cluster node roles : %s", clusterNodesRoles);
               List<String> clusterHubNodes = new ArrayList<String>();
               List<String> nodeRoles = Arrays.asList(clusterNodesRoles.split(","));
               Trace.out("cluster node roles : %s", nodeRoles.toString());
               for (String nodeRole : nodeRoles)
               {
                 Trace.out("node role : %s", nodeRole);
                 String[] vals = nodeRole.split(":");
                 if (NodeRole.getEnumMember(vals[1]) == NodeRole.HUB)
                 {
                   clusterHubNodes.add(vals[0]);
                 }
               }
               if (!clusterHubNodes.isEmpty())
               {
                 Trace.out("cluster hub nodes : %s", clusterHubNodes.toString());
                 srcInfo.put("srcHomeHubNodes",
                             Utils.strListToList2(clusterHubNodes));
               }
             }
           }
        }
        else // unmanaged home in the local cluster
        {
          // && binds tighter than ||, so this reads (server and RHPS patch in progress) or (client
          // and RHPC patch in progress). In that case the given path is used; otherwise the active
          // CRS home replaces it.
          if (isGHS() && isRHPSPatchinProgress() || isGHC() && isRHPCPatchinProgress())
          {
            srcHome = srcHomePath;
          }
          else
          {
            srcHome = crsHome;
          }

           Trace.out("It is a unmanaged src home in the local cluster %s", srcHome);
           srcInfo = fetchSRCHomeInfo(srcHome);
           srcsiteName = getParamValue(InternalParameter.CLUSTERNAME.toString());
        }

        // Only a move checks that the source path is the active GI home.
        if (action.equals(GHOperationType.METHOD.MOVE_GIHOME) && srcHomePath != null)
        {
          Trace.out("Checking if source home path is active gi home");
          checkIfSrcHomeisActiveHome(srcHomePath, targetnode, client, uinfo, crsHome);
        }

        srcVer           = srcInfo.get("srcHomeVer");
        Trace.out("Unmanaged home version is..." + srcVer);


        oraInventory     = srcInfo.get("oraInventory");
        Trace.out("Unmanaged home inventory path is..." + oraInventory);

        srcHomeUsr       = srcInfo.get("srcHomeUser");
        Trace.out("Unmanaged home src user is..." + srcHomeUsr);

        dstHomeOwner = srcHomeUsr;
        Trace.out("Unmanaged home dst user is..." + dstHomeOwner);

        srcsiteName      = srcInfo.get("srcHomeClusterName");
        srcUser          = ServerCommon.getClientID(srcHomeUsr, srcsiteName);
        Trace.out("Source user name is...." + srcUser);

        String isSharedPath = srcInfo.get("srcHomeShared");
        Trace.out("Unmanaged home is shared path..." + isSharedPath);
        // Only the exact string "TRUE" marks the home as shared.
        isSrcShared = isSharedPath.equals("TRUE");
        Trace.out("Unmanaged home is shared path..." + Boolean.toString(isSrcShared));

        srcBugNums  = srcInfo.get("srcHomeBugNums");
        Trace.out("Unmanaged home bug nums are...%s", srcBugNums);

        // For an RHPC site, the client's reply supplies cluster type, mode and class. Otherwise
        // type, mode and class are looked up from 12.2, the mode alone from 12c, and none of them
        // for Oracle Restart.
        if (isRHPCWithNoGIWC)
        {
          Trace.out("For the target cluster with RHPC read value of cluster type, class and mode from map");
          srcClusterType = srcInfo.get("clusterType");
          srcClusterMode = srcInfo.get("clusterMode");
          srcClusterClass = srcInfo.get("clusterClass");
        }
        else if (!(Version.isPre122(Version.getVersion(srcVer))) && !isOracleRestart)
        {

          srcClusterType   = getClusterType(targetnode,
                                            Version.getVersion(srcVer), srcHome).toString();
          Trace.out("Unmanaged home cluster type is...%s", srcClusterType);
          srcClusterMode   = getClusterMode(targetnode,
                                            Version.getVersion(srcVer), srcHome).toString();
          Trace.out("Unmanaged home cluster mode is...%s", srcClusterMode);
          srcClusterClass  = getClusterClassification(targetnode,
                                                      Version.getVersion(srcVer), srcHome).toString();
          Trace.out("Unmanaged home cluster class is...%s", srcClusterClass);
        }
        else if (!Version.isPre12c(Version.getVersion(srcVer)) && !isOracleRestart)
        {
          srcClusterMode = getClusterMode(targetnode,
                                          Version.getVersion(srcVer), srcHome).toString();
          Trace.out("Unmanaged home cluster mode is...%s", srcClusterMode);
        }
        String srcGroupsStr = srcInfo.get("srcHomeGroups");
        Trace.out("Groups retrieved from unmanaged home are..." + srcGroupsStr);

        // Group names are reformatted and parsed as GI groups for the source version. Without
        // them, srcGroups stays null.
        if (srcGroupsStr != null)
        {
          srcGroupsStr      = OracleProvGroupsImpl.alterGroupsStrFormat(srcGroupsStr);
          SoftwareHomeFactory swHomeFact = SoftwareHomeFactory.getInstance();

          OracleProvGroups provGrps = swHomeFact.getOracleProvGroups(
            BaseImageType.ORACLEGISOFTWARE, Version.getVersion(srcVer),
            srcGroupsStr, true);

          srcGroups         = provGrps.getGroups();
        }
        sourcegiNodes     = srcInfo.get("srcHomeClusterNodes");
        sourceoraBase     = srcInfo.get("srcHomeOBase");
        sourceHubNodes    = srcInfo.get("srcHomeHubNodes");
        sourceclName      = srcInfo.get("srcHomeClusterName");
        Trace.out("Unmanaged home sourcegiNodes..." + sourcegiNodes);
        Trace.out("Unmanaged home sourceoraBase..." + sourceoraBase);
        Trace.out("Unmanaged home sourceclName..." + sourceclName);
        Trace.out("Unmanaged home srcsiteName..." + srcsiteName);
        Trace.out("Unmanaged home srcHubNodes..." + sourceHubNodes);

        setArgument(GridHomeOption.USER.toString(), srcHomeUsr);
        setArgument(GridHomeOption.ORACLEBASE.toString(), sourceoraBase);
        setArgument(GridHomeOption.INVENTORY.toString(), oraInventory);

        // CLIENT is set on a client. On a server it is set only when the source is neither the
        // server's active CRS home nor on the server's own cluster. Example: a server with
        // srcHomePath equal to crsHome leaves CLIENT unset.
        if ((!this.isGHS() || !(crsHome.equals(srcHomePath))) &&
            (!this.isGHS() || !(getRHPSClusterName().equalsIgnoreCase(srcsiteName))))
        {
          setArgument(GridHomeOption.CLIENT.toString(), srcsiteName);
        }


        setParameter(InternalParameter.CLUSTER_NODES.toString(), sourcegiNodes);
        setParameter(InternalParameter.HUB_NODES.toString(), sourceHubNodes);
        setParameter(InternalParameter.CLUSTER_TYPE.toString(), srcClusterType);
        setParameter(InternalParameter.CLUSTER_MODE.toString(), srcClusterMode);
        setParameter(InternalParameter.CLUSTER_CLASS.toString(), srcClusterClass);
      }

      // for an upgrade in batches, the batches must cover all cluster nodes.
      if (action.equals(GHOperationType.METHOD.UPGRADE_GIHOME) &&
          batchesArg != null && !batchesArg.trim().isEmpty())
      {
        // An upgrade in batches must cover every source cluster node. Domains are stripped from
        // the cluster node names before comparing. Example: nodes a,b,c with batches (a)(b) leave
        // {c}, which is chained as a precheck error rather than thrown at once. Batch nodes that
        // are not cluster nodes are not reported here.
        BatchMoveOpImpl batchMove = new BatchMoveOpImpl(m_ghOpCommonImpl,
            parametersToString(), argumentsToString());
        List<List<String>> batchesList = batchMove.retrieveUserSpecifiedBatches(true);
        List<String> clusterNodesList = domainRemove(Arrays.asList(sourcegiNodes.split(",")));
        Set clusterNodesSet = new HashSet(clusterNodesList);
        Trace.out("Cluster nodes set: %s", clusterNodesSet.toString());
        Set<String> nodesInBatches = batchesList.stream().
                                                 flatMap(Collection::stream).
                                                 collect(Collectors.toSet());
        Trace.out("Nodes in batches: %s", nodesInBatches.toString());
        clusterNodesSet.removeAll(nodesInBatches);
        if (!clusterNodesSet.isEmpty())
        {
          m_precheckException = new OperationException(m_msgBndl
              .getMessage(PrGtMsgID.INCOMPLETE_BATCHES_FOR_GIUPGRADE, true,
                          getArgValue(GridHomeOption.BATCHES.toString()),
                          clusterNodesSet.toString()), m_precheckException);
        }
      }

      if (isTGIP)
      {
        // -tgip refuses Oracle Restart and any cluster class other than standalone.
        if (isOracleRestart)
        {
          throw new OperationException(PrGpMsgID.ZIP_REJECT_SIHA,
                                       true /*do restart*/);
        }

        if (srcClusterClass != null &&
            !srcClusterClass.equalsIgnoreCase(String.valueOf(ClusterClassification.STANDALONE_CLUSTER)))
        {
          throw new OperationException(PrGpMsgID.ZIP_REJECT_NON_STANDALONE_CLUSTER,
                                       true /*do restart*/,
                                       new Object[]{srcClusterClass});
        }


        String batchStr = getArgValue(GridHomeOption.BATCHES.toString());
        // Any comma, within one batch or between batches, means more than one node, which -tgip
        // refuses. "(n1)" is accepted.
        if (batchStr != null && batchStr.contains(","))
        {
          throw new OperationException(PrGpMsgID.ZIP_REJECT_BATCH_ONLY_ONE_NODE_ALLOWED,
                                       true /*do restart*/);
        }
      }

      // An upgrade through a target node, from 12c on and with RHPC, must not target a node that
      // runs the server.
      if (targetnode != null && action.equals(GHOperationType.METHOD.UPGRADE_GIHOME) && !Version.isPre12c(Version.getVersion(srcVer)) && !m_isNoRHPC)
      {
        Trace.out("Checking if the targetnode is a RHPS / GHS node");
        RHPHELPERUtil rhphelper = new RHPHELPERUtil(srcHome, uinfo, dstHomeOwner);
        List<String> rhpsServices= new ArrayList<String>();
        rhpsServices.add("ora."+ResourceLiterals.GHS.toString()); // for ghs
        rhpsServices.add("ora."+ResourceLiterals.RHPSERVER.toString()); // for rhpserver resource
        // A non-empty result means one of the listed resources ("ora." plus the GHS or RHPSERVER
        // literal) was found on the target node, which rejects the upgrade.
        String resultStr = rhphelper.checkServices(targetnode, rhpsServices);
        if (!resultStr.isEmpty())
        {
          throw new OperationException(m_msgBndl.getMessage("1974", true));
        }

        // GNS must be configured on this cluster
        if ( !m_noContainer && !m_isNOGIModeEnabled )
        {
          // GNS must be configured unless there is no container or NOGI mode is on. A failure to
          // resolve GNS is traced and treated as not configured.
          boolean isGNSConfigured = false;
          try {
            GNSFactory gnsfact = GNSFactory.getInstance();
            GNS       gns = gnsfact.getGNS();
            isGNSConfigured = gns.isGNSConfigured(false);
          } catch (VIPNotFoundException|NotExistsException e) {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            Trace.out("Could not resolve GNS on this cluster");
          }
          if (!isGNSConfigured) {
            throw new OperationException(m_msgBndl.getMessage("2475", true ));
          }
        }
      }

      // A managed home reached through a target node has its nodes, base, hub nodes and cluster
      // name read again from the remote home. Of these, only the node lists are stored as
      // parameters.
      if (swcName != null && targetnode != null)
      {
        uinfo = getRemoteUserInfo();

        srcInfo = fetchRemoteSRCHomeInfo(srcHome, uinfo, targetnode, true);
        sourcegiNodes    = srcInfo.get("srcHomeClusterNodes");
        sourceoraBase    = srcInfo.get("srcHomeOBase");
        sourceHubNodes   = srcInfo.get("srcHomeHubNodes");
        sourceclName     = srcInfo.get("srcHomeClusterName");
        Trace.out("Unmanaged home sourcegiNodes..." + sourcegiNodes);
        Trace.out("Unmanaged home sourceoraBase..." + sourceoraBase);
        Trace.out("Unmanaged home sourceclName..." + sourceclName);
        Trace.out("Unmanaged home srcHubNodes..." + sourceHubNodes);
        setParameter(InternalParameter.CLUSTER_NODES.toString(), sourcegiNodes);
        setParameter(InternalParameter.HUB_NODES.toString(), sourceHubNodes);
      }
    }
    catch(EntityNotExistsException | UtilException | CmdToolUtilException
          | SoftwareModuleException | SoftwareHomeException
          | ConfigurationException | SiteException | RepositoryException e)
    {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      // The message names the source home and appends the cause text. srcHome can still be null if
      // the failure happened before it was set.
      throw new OperationException(
                                this.m_msgBndl.getMessage("1573", true, new Object[]{srcHome}) + LSEP +
                                e.getMessage());
    }
   // Set after both source branches, so managed and unmanaged sources expose the same parameters.
   setParameter(InternalParameter.SRCHOME.toString(), srcHome);
   setParameter(InternalParameter.SRCHOME_SITE.toString(), srcsiteName);
   setParameter(InternalParameter.SRCHOME_VER.toString(), srcVer);

   Trace.out("retrieved source working copy info");

   Trace.out("validating options vs source home version ...");

   try
   {
       // Options are checked against the source version before the destination is touched.
       srcver = Version.getVersion(srcVer);
       valOptions4Version(srcHome, srcver);
   }
   catch(ConfigurationException ce)
   {
       Trace.out("ConfigurationException: " + ce);
       throw new OperationException(ce);
   }
   Trace.out("validated options vs source home version");

   try
   {
       Trace.out("Source home is...." + srcHome);
       Trace.out("Source image type is...." + srcImgtype);
       SoftwareHomeFactory swHomeFact = SoftwareHomeFactory.getInstance();
       BaseImageType sImgType = BaseImageType.getEnumMember(srcBaseImgType);

       SoftwareHome swHome = swHomeFact.getSoftwareHome(sImgType);
         OracleGIHome giHome = ((OracleGIHome)swHome);

           // When the source is on this cluster, or this is not a server, node and hub lists come
           // from the running cluster and replace earlier values. Without a container they come
           // from olsnodes in the source home, and every listed node counts as active.
           if (!isGHS() || clusterName.equalsIgnoreCase(srcsiteName))
           {
             String[] clusterNodes;
             String[] hubNodes;
             if (!m_noContainer)
             {
                 clusterNodes = (new ClusterUtil()).getActiveNodes();
                 hubNodes = (new ClusterUtil()).getHUBNodes();
             }
             else    /* Handle ODA */
             {
               Trace.out("Obtaining cluster info for ODA");
               HashMap<String, NodeRole> tmpNodes = (
                   new OLSNODESUtil(srcHome)).getClusterNodeActiveRoles();
               List<String> active = new ArrayList<String>();
               List<String> hubs = new ArrayList<String>();
               for (Map.Entry<String, NodeRole> node : tmpNodes.entrySet())
               {
                 String name = node.getKey();
                 NodeRole role = node.getValue();
                 active.add(name);
                 if (role.equals(NodeRole.getEnumMember("hub")))
                 {
                   hubs.add(name);
                 }
               }
               clusterNodes = active.toArray(new String[active.size()]);
               hubNodes = hubs.toArray(new String[hubs.size()]);
             }
             String nonRollingArg = getArgValue(GridHomeOption.NONROLLING.toString());
             // -nonrolling is refused when more than one node is active.
             if (clusterNodes.length>1 && nonRollingArg != null)
               throw new OperationException(PrGhMsgID.STOPSTACK_MOVEGI,
                                            true/*restart*/);
             StringBuffer res = new StringBuffer();
             // Joined with commas, and the trailing comma is removed: {n1,n2} gives "n1,n2".
             for (int i = 0; i < clusterNodes.length; ++i)
             {
               res.append(clusterNodes[i]);
               res.append(",");
             }
             res.deleteCharAt(res.length()-1);
             sourcegiNodes = res.toString();
             Trace.out("list of cluster nodes = " + sourcegiNodes);

             //generate list of Hub nodes
             String hubNodesStr = Utils.strArrToString(hubNodes, ",");
             Trace.out("Hub noddes are " + hubNodesStr);
             sourceHubNodes = hubNodesStr;
             setParameter(InternalParameter.HUB_NODES.toString(), sourceHubNodes);
           }
           else
           {
             // For a remote source site, that site's database entities are refreshed first. An
             // NFS-stored source WC has its export started.
             Map<String, Map<String, String>> dbInfo = fetchDBInfoForDBEntity(
               uinfo, targetnode, srcsiteName);
             Trace.out("update DB Entity move gi");
             updateDBEntity(dbInfo);
             if (swcName != null && srcStType == StorageType.NFS)
             {
                   String expName = getInternalName(swcName, false);
                   startExportFS(expName);
             }
             // For a managed 12.2+ source on a client with no target node, nodes come from the
             // client's GI info. Hub names are lowercased; entries without a role are kept as
             // nodes but never as hubs.
             if (swcName != null && targetnode == null && !m_isNoRHPC && !(Version.isPre122(Version.getVersion(srcVer))))
             {
               Trace.out("source wc is on GHC " + srcsiteName);
               setArgument(GridHomeOption.CLIENT.toString(), srcsiteName);
               ghcName = srcsiteName;

               retVal = invokeRHPC(ghcName, ClientProxy.ClientMethod.FETCH_GIINFO);
               GridHomeActionResult result = new GridHomeActionResult(retVal);
               if(!result.isSuccess())
               {
                Trace.out("Error Fetching the GI Infomration");
                return retVal;
               }
               retArgs = result.getReturnValues();


               sourcegiNodes = retArgs.get("clusterNodes");
               Trace.out("cluster Nodes  = " + sourcegiNodes);

               ArrayList<String> hubNodesList = new ArrayList<String>();
               String clusterNodesString = retArgs.get("clusterNodesRoles");
               Trace.out("cluster Nodes Roles string is " + clusterNodesString);
               String[] clusterNode = clusterNodesString.split(",");
               String[] clusterNodeArray = new String[clusterNode.length];
               int index = 0;
               for (String node: clusterNode)
               {
                 String[] nodeWithRole = node.split(":");
                 clusterNodeArray[index++] = nodeWithRole[0];
                 if (nodeWithRole.length > 1 && "HUB".equalsIgnoreCase(nodeWithRole[1]))
                 {
                   hubNodesList.add(nodeWithRole[0].toLowerCase());
                 }
               }
               sourceHubNodes = list2String(hubNodesList);
               Trace.out("source hub nodes are " + sourceHubNodes);
               setParameter(InternalParameter.HUB_NODES.toString(),
                            sourceHubNodes);
             }
           }
   }
   catch(SoftwareHomeException she)
   {
       Trace.out("SoftwareHomeException: " + she);
       throw new OperationException(
               this.m_msgBndl.getMessage("1573", true, new Object[]{srcHome})+ LSEP +
               she.getMessage());
   }
   catch(SoftwareModuleException sme)
   {
       Trace.out("SoftwareModuleException: " + sme);
       throw new OperationException(this.m_msgBndl.getMessage("1573", true, new Object[]{srcHome})+ LSEP +
                                    sme.getMessage());
   }
   catch(ImageTypeException ie)
   {
       Trace.out("ImageTypeException: " + ie);
       throw new OperationException(this.m_msgBndl.getMessage("1573", true, new Object[]{srcHome})+ LSEP +
                                    ie.getMessage());
   }
   catch(ClusterUtilException cue)
   {
       Trace.out("ClusterUtilException: " + cue);
       throw new OperationException(
               this.m_msgBndl.getMessage("1573", true, new Object[]{srcHome})+ LSEP +
               cue.getMessage());
   }
   catch(ConfigurationException ce)
   {
       Trace.out("ConfigurationException: " + ce);
       throw new OperationException(this.m_msgBndl.getMessage("1573", true, new Object[]{srcHome})+ LSEP +
                                    ce.getMessage());
   }
   catch(CmdToolUtilException ce)
   {
       Trace.out("CmdToolUtilException: " + ce);
       throw new OperationException(this.m_msgBndl.getMessage("1573", true, new Object[]{srcHome})+ LSEP +
                                    ce.getMessage());
   }

   String srcWCLPM = getParamValue(InternalParameter.USE_LPM.toString());
   Trace.out("srcWCLPM is "+srcWCLPM);

   // An LPM move with exactly one hub node needs -nonrolling.
   if (action.equals(GHOperationType.METHOD.MOVE_GIHOME) && srcWCLPM != null)
   {
      String hubNodesStr = getParamValue(InternalParameter.HUB_NODES.toString());
      if (null != hubNodesStr)
      {
          String[] hubArr = hubNodesStr.split(",");
          if (hubArr != null && hubArr.length == 1)
          {
              Trace.out("Only one Hub Node found "+hubArr[0]);
              String nonRollingArg = getArgValue(GridHomeOption.NONROLLING.toString());
              if (null == nonRollingArg)
              {
                  throw new OperationException(m_msgBndl.getMessage("1655", true));
              }

          }
      }

   }

   boolean retry = false;

   String ckptFileName = getCreateWCCKptName(action, swcName,srcHome,pwcName);
   Trace.out("Checkpoint file name is... %s", ckptFileName);
   String ckptName = GHOperationType.GIHOME_MOVE.GH_GI_PWC_CREATION.toString();
   this.setParameter(InternalParameter.CHKPT_NAME.toString(),ckptFileName);
   // the pwc creation checkpoint exists but has not succeeded: create the pwc again
   if (isGHCheckpointExists(ckptName).equals("TRUE") && (!readGHCheckpoint(ckptName).equals("TRUE")))
   {

       // There are three checkpoint states. Present but not successful: an earlier pwc creation
       // did not finish, so the pwc is created again. Absent: the existing pwc is fetched and
       // validated, and created only if missing. Present and successful: both are skipped and the
       // pwc is only reloaded. retry makes the block after this chain reload the destination
       // fields.
       retry = true;
       this.createPatchedWC(isSrcShared, srcStType, srcImgtype, srcBaseImgType, srcVer, srcGroups, action);
       if (this.isEvalCMD())
       {
          this.checkAndThrowPrecheckException();
          Trace.out("Evaluation of 'move/upgrade gihome' without patched workingcopy finished.");
          return GridHomeActionResult.genSuccessOutput(new String[]{});
       }
       // Written only after createPatchedWC returned and outside evaluation mode, so an evaluation
       // never marks the pwc creation as done.
       this.writeCkptSuc(ckptName);
   }
   else if (!isGHCheckpointExists(ckptName).equals("TRUE"))
   {
       try
       {
         Trace.out("Fetching WCInfo for pwc %s ...", pwcName);
         WorkingCopyOperationImpl wcOp = null;

           wcOp = new WorkingCopyOperationImpl(
                                     m_ghOpCommonImpl,
                                     m_msgBndl, parametersToString(),
                                     argumentsToString());

         pwc = wcOp.fetchWCInfo(pwcName);
         Trace.out("Fetched WCInfo for pwc %s", pwcName);

         dstHome          = pwc.getHomePath();
         dstVer           = pwc.getVersion();
         dstUser          = pwc.getUserName();
         dstsiteName      = pwc.getSiteName();
         dstImgtype       = pwc.getImageType();
         dstBaseImgType   = pwc.getBaseType();

         dstBugNums       = pwc.getWCBugNumbers();
         Trace.out("dstBugNums: " + dstBugNums);

         dstGroups        = pwc.getGroups();
         Trace.out("dstGroups "+Utils.enumMap2String(dstGroups));

         dstStTypeStr     = pwc.getStorageType();
         dstStType        = StorageType.getEnumMember(dstStTypeStr);
         String destOraBase = pwc.getOracleBase();
         String dstWCAUPath = pwc.getAUPath();

         if (dstStType == StorageType.LOCAL)
         {
           isDstShared = pwc.isShared();
         }
         // RHP_MANAGED destination storage is chained as a precheck error, not thrown.
         if (dstStType  == StorageType.RHP_MANAGED)
         {
             m_precheckException = new OperationException(m_msgBndl
                 .getMessage("2143", true, pwcName), m_precheckException);
         }

           // A destination WC with an AU path adopts it when -aupath was not given. Unless the
           // source is LPM, this still needs -agpath and -path. The destination home becomes the
           // -path value.
           if (null == auPathArg && null != dstWCAUPath)
           {
               if  (null == srcWCLPM)
               {
                  if (null == agPathArg)
                  {
                      throw new OperationException(m_msgBndl.getMessage("1601", true));
                  }
                  if (null == pathArg)
                  {
                      throw new OperationException(m_msgBndl.getMessage("1602", true));
                  }
               }
               setArgument(GridHomeOption.AUPATH.toString(), dstWCAUPath);
               Trace.out("Setting the AUPath argument "+dstWCAUPath);
              dstHome = pathArg;
           }

           // These checks apply outside a GI patch in progress. -aupath is refused, an LPM source
           // needs a destination AU path, and -oraclebase is refused.
           if (!("TRUE".equals(this.getParamValue(InternalParameter.GI_PATCH_PROGRESS.toString()))))
           {
               if (null != auPathArg)
               {
                   throw new OperationException(m_msgBndl.getMessage("1465", true));
               }
               if (null != agPath)
               {
                   if (dstWCAUPath == null)
                   {
                       throw new OperationException(m_msgBndl.getMessage("1642",true, new Object[] {pwcName}));
                   }

               }

               if (oraBase != null)
               {
                   String errmsg = m_msgBndl.getMessage("1305", true, new Object[] {pwcName});
                   throw new OperationException (errmsg);
               }
               Trace.out("wc base (from repos) = " + wcbase);
               Trace.out("source oracle base = " + sourceoraBase);
               Trace.out("dest oracle base = " + destOraBase);

             // A managed source's repository base takes priority over the base read from an
             // unmanaged home. A move needs both bases to be present and to be the same path.
             String srcOraBase = wcbase != null ? wcbase : sourceoraBase;

             if (action.equals(GHOperationType.METHOD.MOVE_GIHOME) &&
                 (srcOraBase == null || destOraBase == null ||
                  !isSamePath(srcOraBase, destOraBase)))
               {
                   throw new OperationException(m_msgBndl.getMessage("1656", true, new Object[] {destOraBase, srcOraBase}));

               }

               // -path is accepted only when the destination WC has an AU path.
               if (null == dstWCAUPath && pwcPath != null)
               {
                   if (action.equals(GHOperationType.METHOD.MOVE_GIHOME))
                   {
                       throw new OperationException(m_msgBndl.getMessage("1465", true));

                   }
                   else if (action.equals(GHOperationType.METHOD.UPGRADE_GIHOME))
                   {
                       throw new OperationException(m_msgBndl.getMessage("1507",true));
                   }
               }

               // LPM_PATCH_IN_PROGRESS is set only around provisioning. On a server, a non-LPM
               // source gets its LPM home through the client, or locally without a container, and
               // the pwc record then gets the new home and AG path. On a client, the home is
               // provisioned here and the server updates the WC records.
               if (null != dstWCAUPath)
               {
                   setParameter(InternalParameter.LPM_PATCH_IN_PROGRESS.toString().toString(), "TRUE");
                   if (isGHS() || m_noContainer)
                   {
                       if (null == srcWCLPM)
                       {
                          if (!m_noContainer) {
                              this.writeMessage(m_msgBndl.getMessage("_014", false));
                              checkAndThrowPrecheckException();

                              retVal = invokeRHPC(srcsiteName, ClientProxy.ClientMethod.ADD_WORKINGCOPY);
                              GridHomeActionResult result = new GridHomeActionResult(retVal);
                              if (!result.isSuccess())
                              {
                                  return retVal;
                              }
                          } else if (m_noContainer) {
                              setParameter(InternalParameter.CLUSTER_NODES.toString(), pwc.getClusterNodes());
                              this.setArgument(GridHomeOption.IMAGE.toString(), pwc.getImageName());
                              this.setArgument(GridHomeOption.AUPATH.toString(), dstWCAUPath);
                              wcOp = new WorkingCopyOperationImpl(
                                     m_ghOpCommonImpl,
                                     m_msgBndl, parametersToString(),
                                     argumentsToString());
                              wcOp.provLPMHome();
                          }
                       }
                   WorkingCopyFactory wcfact = WorkingCopyFactory.getInstance(m_repository);
                   WorkingCopy pwcopy = wcfact.fetchWorkingCopy(pwcName);
                   Trace.out("Update the patched wc repository with the new members");
                   Trace.out("Updating agPath %s and home path %s ",agPathArg, pathArg);

                   pwcopy.setHomePath(pathArg);
                   pwcopy.setAGPath(agPathArg);
                   wcfact.updateWorkingCopy(pwcopy);
                   Trace.out("Updated wc");
                   }
                   else // run from RHPC
                   {
                       if (null == srcWCLPM)
                       {
                           Trace.out("The command is being run from RHPC, provision the LPM home");
                           wcOp.provLPMHome();
                       }

                       setParameter(InternalParameter.UPDATE_WC_ACTION.toString(),GHOperationType.METHOD.MOVE_GIHOME.toString());
                       retVal = invokeRHPS(ServerProxy.ServerMethod.UPDATE_WC_INFO);
                       GridHomeActionResult result = new GridHomeActionResult(retVal);
                       if(!result.isSuccess()) {
                         Trace.out("Failed to update swc/pwc on RHPS: " +
                                   result.getAllOutputs());
                         throw new OperationException(result.getAllOutputs());
                      }
                      removeParameter(InternalParameter.UPDATE_WC_ACTION.toString());
                   }

                   removeParameter(InternalParameter.LPM_PATCH_IN_PROGRESS.toString());
                   // The pwc is reread because provisioning may change its home path and bug
                   // numbers.
                   pwc = wcOp.fetchWCInfo(pwcName);

                   //update dest home if changed by the provlpmcommand
                   dstHome          = pwc.getHomePath();
                   dstBugNums        = pwc.getWCBugNumbers();
                   Trace.out("dstBugNums: " + dstBugNums);
                }
               Trace.out("Validating source and patched WCs...");

               String sourceHomePath = null;
               String sourceVersion = null;
               // A managed source is validated WC against WC. An unmanaged source is validated
               // through home info: read remotely only with both a target node and uinfo,
               // otherwise through a named client, otherwise locally.
               if (swc != null)
               {
                 sourceHomePath = swc.getHomePath();
                 sourceVersion = swc.getVersion();
                 PatchUpgradeValidation validation =
                   new PatchUpgradeValidation(swc, pwc, action,
                                              m_msgBndl, m_plsnr);
                 Trace.out("ignoregroupcheck : " + ignoregroupcheck);
                 validation.setIgnoreGroupCheck(ignoregroupcheck);
                 validation.validate();
                 Trace.out("WC %s is a valid patched WC for src WC %s",
                           pwcName, swcName);
               }
               else
               {
                 HomeInfoOperationImpl srcHomeInfo;
                 if (targetnode != null && !targetnode.trim().isEmpty()
                     && uinfo != null) {
                     // remote unmanaged home
                     Trace.out("Retrieving remote source home info...");
                     srcHomeInfo = getHomeInfo(srcHome, targetnode, uinfo);
                 }
                 else if (client != null) {
                     Trace.out("Retrieving src home info from RHPC...");
                     srcHomeInfo = getHomeInfo(srcHome, client);
                 }
                 else
                 {
                   // local unmanaged home
                   Trace.out("Retrieving local source home info...");
                   srcHomeInfo = getHomeInfo(srcHome);
                 }
                 sourceHomePath = srcHomeInfo.getPath();
                 sourceVersion = srcHomeInfo.getVersion().toString();
                 PatchUpgradeValidation validation =
                   new PatchUpgradeValidation(srcHomeInfo, pwc, action,
                                              m_msgBndl, m_plsnr);
                 validation.setIgnoreGroupCheck(ignoregroupcheck);
                 validation.validate();
                 Trace.out("WC %s is a valid patched WC for src home %s",
                           pwcName, srcHome);
               }

             // CVU pre-patching checks run only for a move, as the destination owner.
             if (GHOperationType.METHOD.MOVE_GIHOME.equals(action))
             {
               String owner = splitClientID(pwc.getUserName())[0];
               boolean nonRolling = (getArgValue(GridHomeOption.NONROLLING
                         .toString()) != null);
               performPatchingCVUChecks(pwc.getHomePath(),
                                pwc.getVersion(), owner, targetnode,
                                sourcegiNodes, uinfo, srcsiteName, "PRE",
                                nonRolling);
             }

                 // A software-only destination has its node list checked against the source nodes.
                 if (pwc.isSWOnly())
                 {
                   valWCNodeList(pwc.getHomePath(), sourcegiNodes, uinfo);
                 }

               valBugNumsDelta(srcBugNums, dstBugNums, srcWCLPM != null, action);

               // A user -rollback survives only as EXADATA_ROLLBACK. The ROLLBACK argument itself
               // is set for -revert and removed otherwise.
               if (getArgValue(GridHomeOption.ROLLBACK.toString()) != null)
               {
                 setParameter(InternalParameter.EXADATA_ROLLBACK.toString(), "TRUE");
               }

               if (isRevertArg)
               {
                   setArgument(GridHomeOption.ROLLBACK.toString(), "TRUE");
               } else
               {
                   removeArgument(GridHomeOption.ROLLBACK.toString());
               }

               // Without LPM, for a remote 12.2+ client site reached from a server, the storage
               // details of both homes are passed to the client, which runs the shared check; a
               // non-success result is returned. Otherwise sharedness is checked here only when
               // there is no target node.
               if (null == agPath)
               {
                   if (isGHS() && targetnode == null && !m_isNoRHPC
                       && !clusterName.equalsIgnoreCase(srcsiteName)) {
                       // remote, only for 12.2+
                       if (!Version.isPre122(Version.getVersion(srcVer)))
                       {
                           setParameter(InternalParameter.SRC_STORAGE_TYPE
                                        .toString(), srcStType.toString());
                           setParameter(InternalParameter.IS_SRC_SHARED
                                        .toString(),
                                        (isSrcShared ? "TRUE" : "FALSE"));
                           setParameter(InternalParameter.STORAGE_TYPE
                                        .toString(), dstStTypeStr);
                           setParameter(InternalParameter.IS_DST_SHARED
                                        .toString(),
                                        (isDstShared ? "TRUE" : "FALSE"));

                           writeMessage(m_msgBndl.getMessage("_014", false));
                           if (action.equals(GHOperationType.METHOD.MOVE_GIHOME)) {
                             writeMessage(m_msgBndl.getMessage("1466", false));

                           } else if (action.equals(GHOperationType.METHOD.
                             UPGRADE_GIHOME)) {
                             writeMessage(MessageBundle.getMessageBundle(
                               MessageBundleList.FacilityList.PrGp).getMessage(
                               PrGpMsgID.STARTING_CLIENT_UPGRADE_GIHOME_SHAREDCHECK,
                               false));
                           }
                           checkAndThrowPrecheckException();

                           retVal = invokeRHPC(srcsiteName, ClientProxy.ClientMethod.MOVEDB_SHAREDCHECK);
                           GridHomeActionResult result = new GridHomeActionResult(retVal);
                           if( result.getStatus() != GridHomeActionResult.ActionStatus.SUCCESS)
                           {
                             return retVal;
                           }

                           writeMessage(m_msgBndl.getMessage("1467", false));
                       }
                   }
                   else
                   {
                     if (targetnode == null)
                     {
                       valWcSharedness(srcStType, isSrcShared, dstStType, isDstShared,
                                       swcName != null ? swcName : srcHomePath,
                                       pwcName, isManagedHome,
                                       GHOperationType.METHOD.MOVE_GIHOME);
                     }
                   }
               }
           }


       }
       catch(ACEException | ClusterUtilException | ConfigurationException
             | GridHomeActionException | RepositoryException
             | WorkingCopyException e)
       {
           Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
           throw new OperationException(e);
       }
         catch(EntityNotExistsException ue)
         {
             // A missing destination WC is created from the source. An LPM source without -aupath
             // is refused instead, after its bug delta is checked.
             if (srcWCLPM != null) {
              valBugNumsDelta(srcBugNums, dstBugNums, true, action);
            }

             Trace.out("Workingcopy %s does not exist" + ue, pwcName);

           if((null != agPath || null != srcWCLPM) && null == auPathArg)
           {
             throw new OperationException(m_msgBndl.getMessage("1600", true));
           }
             retry = true;
             this.createPatchedWC(isSrcShared, srcStType, srcImgtype, srcBaseImgType, srcVer, srcGroups, action);

             if (this.isEvalCMD())
             {
               this.checkAndThrowPrecheckException();
               Trace.out("Evaluation of 'move/upgrade gihome' without patched workingcopy finished.");
               return GridHomeActionResult.genSuccessOutput(new String[]{});
             }

             // Written only after creation and outside evaluation.
             this.writeCkptSuc(ckptName);

             }

       }
       else
       {
           // Checkpoint present and successful: the pwc already exists from an earlier run, so
           // only its details are reloaded below.
           retry = true;
       }

       // Reloads the destination fields from the repository, so later steps see the pwc just
       // created or the one left by an earlier run. A missing pwc here is fatal.
       if (retry)
           try
           {
            WorkingCopyOperationImpl wcOp = new WorkingCopyOperationImpl(
                                                   m_ghOpCommonImpl,
                                                   m_msgBndl,
                                                   parametersToString(),
                                                   argumentsToString());

             pwc = wcOp.fetchWCInfo(pwcName);

             dstHome          = pwc.getHomePath();
             dstUser          = pwc.getUserName();
             dstsiteName      = pwc.getSiteName();
             dstVer           = pwc.getVersion();
             dstImgtype       = pwc.getImageType();
             dstBaseImgType   = pwc.getBaseType();
             dstBugNums       = pwc.getWCBugNumbers();

             // On this path only the bug delta is checked; the PatchUpgradeValidation and CVU
             // checks of the first-run branch are not repeated.
             valBugNumsDelta(srcBugNums, dstBugNums, action);
           }
           catch(EntityNotExistsException ue)
           {
               Trace.out("Workingcopy %s does not exist" + ue, pwcName);
               throw new OperationException(ue);
           }

    Trace.out("retrieved destination working copy info");

    //Perform a gihome upgrade precheck here
    if (action.equals(GHOperationType.METHOD.UPGRADE_GIHOME))
    {
      Trace.out("Running CVU pre check for upgrade");
      try
      {
        Trace.out("Retrieving home path of the patched workingcopy");
        WorkingCopyFactory wcfact = WorkingCopyFactory.getInstance(m_repository);
        WorkingCopy wc = wcfact.fetchWorkingCopy(pwcName);
        String dstHomePath = wc.getHomePath(); //patched wc homepath
        String dstOraBase = wc.getOBase();
        String gimrWC = getArgValue(GridHomeOption.GIMRWC.toString());
        // A GIMR WC is accepted only when the destination version equals Version.get21000Version()
        // and the named WC is a GIMR WC.
        if (gimrWC != null)
        {
          if (!Version.get21000Version().equals(Version.getVersion(dstVer)))
          {
            throw new OperationException(PrGtMsgID.INVALID_GIMRWC);
          }
          if (!wcfact.fetchWorkingCopy(gimrWC).isGIMR())
          {
            throw new OperationException(PrGpMsgID.NOT_GIMR_WC, gimrWC);
          }
        }
        Trace.out("Oracle base: " + dstOraBase);
        retVal = verifyPreUpgradeCheck(uinfo, dstHomeOwner, dstHomePath, dstVer,
            isOracleRestart, dstsiteName, dstOraBase);
        GridHomeActionResult ghr = new GridHomeActionResult(retVal);
        if (!ghr.isSuccess())
        {
            return retVal;
        }
        // Prerequisite bugs are checked only after the CVU precheck succeeded.
        valPrereqBugsUpg(srcVer, dstVer, srcBugNums);
      }
      catch(ConfigurationException | EntityNotExistsException
            | GridHomeActionException | RepositoryException
            | WorkingCopyException e)
      {
        Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
        String errorMsg = MessageBundle.getMessageBundle(
            MessageBundleList.FacilityList.PrGt).getMessage(
                PrGtMsgID.CVU_PRECHECK_FAILED, true);
        throw new OperationException(errorMsg, e);
      }
    }


    Trace.out("source oracle home is " + srcHome);
    Trace.out("dest oracle home is " + dstHome);



    Trace.out("source oracle home version is " + srcVer);
    Trace.out("dest oracle home version is " + dstVer);


    try
      {
        srcver = Version.getVersion(srcVer);
        Version dstver = Version.getVersion(dstVer);
        // A move needs equal major versions; an upgrade is not checked for this here.
        if (action.equals(GHOperationType.METHOD.MOVE_GIHOME))
        {
          if (!(srcver.getMajorVersion()).equals(dstver.getMajorVersion()))
          {
             throw new OperationException(
                       m_msgBndl.getMessage(
                                       PrGpMsgID.HOME_VERSION_MISMATCH_FOR_MOVEGI,
                                       true, new Object[] {}));
          }
        }

      }
      catch(ConfigurationException ce)
      {
          Trace.out("ConfigurationException: " + ce);
          throw new OperationException(ce);
      }


    Trace.out("source oracle home user is " + srcUser);
    Trace.out("dest oracle home user is " + dstUser);
    Trace.out("dest home owner is " + dstHomeOwner);
    Trace.out("source siteName is " + srcsiteName);
    Trace.out("dest siteName is " + dstsiteName);

    Trace.out("source bugNums is " + srcBugNums);
    Trace.out("dest bugNums is " + dstBugNums);

     RHPPLsnrRes rhpPlsnrRes = null;
     String opUID = null;
     ProgressListener internalPlsnr = null;
     boolean bugNumsEq = false;

     bugNumsEq = areBugNumsSame(srcBugNums, dstBugNums);
     Trace.out("bugNumsEq: " + bugNumsEq);
     // BUG_NUMS_SAME is only ever set to TRUE here, never cleared.
     if (bugNumsEq)
     {
       setParameter(InternalParameter.BUG_NUMS_SAME.toString(),"TRUE");
     }

    // with a single hub node, the move needs -nonrolling
    if (!isOracleRestart && action.equals(GHOperationType.METHOD.MOVE_GIHOME)
        && !bugNumsEq)
    {
        // With differing bug lists, a move on a cluster with exactly one hub node needs
        // -nonrolling. Oracle Restart is exempt.
        String hubNodesStr = getParamValue(InternalParameter.HUB_NODES.toString());
        if (null != hubNodesStr)
        {
            String[] hubArr = hubNodesStr.split(",");
            if (hubArr != null && hubArr.length == 1)
            {
                Trace.out("Only one Hub Node found "+hubArr[0]);
                String nonRollingArg = getArgValue(GridHomeOption.NONROLLING.toString());
                if (null == nonRollingArg)
                {
                    throw new OperationException(m_msgBndl.getMessage("1655", true));
                }
            }
        }
    }

    if (getArgValue(GridHomeOption.TGIP.toString()) != null)
     {

       // -tgip needs a valid bug delta before its precheck.
       valBugNumsDelta(srcBugNums, dstBugNums, action);

      Trace.out("Zero-Downtime Oracle Grid Infrastructure Patching pre-check...");
      String execNode = null;

      // For a remote cluster from a server with no target node, the precheck runs through the
      // helper on the first source node, with "srcHome dstHome" passed as one argument.
      if (isGHS() && targetnode == null && !m_isNoRHPC &&
          !clusterName.equalsIgnoreCase(srcsiteName))
      {
        /* run from GHS for a remote cluster */
        String args = srcHome;
        args = args.concat(" "+ dstHome);
        String[] execNodeArr = sourcegiNodes.split(",");
        ArrayList<String> argList = new ArrayList<String>(Arrays.asList(srcHome, execNodeArr[0], dstVer,
                                        "-doTgipPreChk", args));
        GridHomeActionResult res = dynamicOps(argList,
                                              "executeRHPHelper",
                                              srcsiteName);
        if(!res.isSuccess())
        {
           throw new OperationException(
                   m_msgBndl.getMessage(PrGpMsgID.TGIP_FAILED, true,
                                        res.getAllOutputs()));

        }

      }
      else
      {
        try
        {
          srcver = Version.getVersion(srcVer);

          boolean performCopy = false;
          // With remote user info, the helper is copied to the target node and run there.
          // Otherwise execNode stays null.
          if (uinfo != null)
          {
            execNode = targetnode;
            performCopy = true; /* copy the helper to the node before the tgip prechecks */
          }

          RHPHELPERUtil rhpHelper = new
                         RHPHELPERUtil(srcHome, uinfo, dstHomeOwner,
                                       performCopy, false, srcver);
          rhpHelper.doTgipPreChk(execNode, srcHome, dstHome);
        }
        catch(CmdToolUtilException | InvalidArgsException
              | ConfigurationException e)
        {
          Trace.out("failed to run tgip precheck' due to %s : %s",
                e.getClass().getName(), e.getMessage());
          throw new OperationException(m_msgBndl.getMessage(
              PrGpMsgID.TGIP_FAILED, true, e.getMessage()));
        }
      }
     } // tgip

    String imgName = this.getArgValue(GridHomeOption.IMAGE.toString());
    /* For evaluation, run the Exadata update when an image is given */
    if (this.isEvalCMD() && imgName != null)
    {
        Trace.out("eval for exadata");
        try
        {
            ImageOperationImpl imgOp = new ImageOperationImpl(
                                                m_ghOpCommonImpl,
                                                m_msgBndl,
                                                parametersToString(),
                                                argumentsToString());
            ImageInfo imgInfo = imgOp.fetchImageInfo(imgName);
            String baseTypeStr = imgInfo.getBaseType();
            BaseImageType baseType = BaseImageType.getEnumMember(baseTypeStr);
            Trace.out(" baseType  "+baseType);

            // In evaluation with an image, only an Exadata patch image is evaluated. It goes
            // through the client when the source site is remote and there is no uinfo, and runs
            // locally otherwise.
            if (baseType == BaseImageType.EXAPATCHSOFTWARE)
            {
              if (uinfo == null && isGHS() && !clusterName.equalsIgnoreCase(srcsiteName))
              {
                setArgument(GridHomeOption.CLIENT.toString(), srcsiteName);
                writeMessage(m_msgBndl.getMessage("_014", false));
                retVal = invokeRHPC(srcsiteName, ClientProxy.ClientMethod.UPDATE_EXADATA);
              }
              else
              {
                ExaPatchOperationImpl exaPatchOp = new ExaPatchOperationImpl(m_BcOp.getGHOperationCommon(), m_msgBndl,
                      this.parametersToString(), this.argumentsToString());
                retVal = exaPatchOp.internalUpdateExadata();
              }
              GridHomeActionResult result = new GridHomeActionResult(retVal);
              if(!result.isSuccess())
              {
                  Trace.out("exadata eval failed :" + result.getAllOutputs());
                  throw new OperationException(
                      m_msgBndl.getMessage(PrGpMsgID.UPDATE_EXADATA_FAILED,
                          true));
              }
            }
        }
        catch (EntityNotExistsException | ImageTypeException | GridHomeActionException e)
        {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            String errorMsg = MessageBundle.getMessageBundle(
                MessageBundleList.FacilityList.PrGt)
                .getMessage(PrGtMsgID.FETCH_REPO_INFO_FAILED, true);
            throw new OperationException(errorMsg, e);
        }
    }

    //Version check for RHPC
    if (isGHS())
    {
      try
      {
        Trace.out("Site name is %s", srcsiteName);
        Site site = SiteFactory.getInstance(m_repository).fetchSite(srcsiteName);

        // For a client at version 19 or later but before 21, the server sets the client HTTP port.
        // Outside evaluation it also enables keep-alive when the client's full version is not
        // earlier than 19.25.
        if (site.getSiteType() == SiteType.GHC)
        {
          Version ghcVer = site.getClusterVersion();
          if (ghcVer != null && !Version.isPre19(ghcVer) && Version.isPre21(ghcVer))
          {
            Trace.out("set httpport of ghc");
            ArrayList<String> argList = new ArrayList<String>(Arrays.asList(ResourceLiterals.RHPSERVER_HTTPPORT.toString()));
            dynamicOps(argList, "setGHCHTTPPort",
                       srcsiteName);
          }

          if (!isEvalCMD() && ghcVer != null && !Version.isPre19(ghcVer) && Version.isPre21(ghcVer))
          {
            FullVersion fullVersionGHC = null;
            FullVersion fVerWithKeepAlive = FullVersion.parseFullVersion("19.25");
            retVal = invokeRHPC(srcsiteName, ClientProxy.ClientMethod.FETCH_GIINFO);
            GridHomeActionResult result = new GridHomeActionResult(retVal);
            if(result.isSuccess())
            {
              Map<String,String> giInfo = result.getReturnValues();
              fullVersionGHC = FullVersion.parseFullVersion(giInfo.get("clientFullVers"));
              Trace.out("Full version : "+ fullVersionGHC);
            }
            if(!isPre(fullVersionGHC, fVerWithKeepAlive))
            {
              Trace.out("set keep idle enable flag on RHPC");
              ArrayList<String> argList = new ArrayList<String>(Arrays.
                  asList("ENABLE_KEEPALIVE"));
              dynamicOps(argList, "setGHCEnableKeepAlive",
                         srcsiteName);
            }
          }

          // Evaluation against a client before 21 can end here with success. A client before 19 is
          // not contacted at all. A client reporting a full version before 19.14 is contacted, but
          // only after the precheck errors are thrown.
          if (isEvalCMD())
          {
            Trace.out("Checking the client version ");

            if (ghcVer != null && Version.isPre21(site.getClusterVersion()))
            {

              // for pre19 we would not want to fetch the giinfo
              if (Version.isPre19(site.getClusterVersion()))
              {
                // A client before 19 is not asked for GI info.
                return GridHomeActionResult.genSuccessOutput(new String[]{});
              }

              // Precheck errors are raised before the client is contacted.
              checkAndThrowPrecheckException();

              retVal = invokeRHPC(srcsiteName, ClientProxy.ClientMethod.FETCH_GIINFO);
              GridHomeActionResult result = new GridHomeActionResult(retVal);
              if (!result.isSuccess())
              {
                Trace.out("JMX to RHPC failed with the result:" +
                          result.getAllOutputs());
                return retVal;
              }
              Map<String, String> giInfo = result.getReturnValues();
              FullVersion fullVersion = FullVersion.parseFullVersion(giInfo.
                get("clientFullVers"));
              Trace.out("Full version : " + fullVersion);

              if (BaseOperationImpl.isPre(fullVersion,
                                          FullVersion.parseFullVersion("19.14")))
              {
                return GridHomeActionResult.genSuccessOutput(new String[]{});
              }
            }
          }

        }
      }
      catch (GridHomeActionException | EntityNotExistsException | SiteException
             | RepositoryException | FullVersionException ex) {
          String errorMsg = MessageBundle.getMessageBundle(
              MessageBundleList.FacilityList.PrGt).getMessage(
                  PrGtMsgID.FETCH_REPO_INFO_FAILED, true);
          throw new OperationException(errorMsg, ex);
      }
    }

    try
    {
     // This is a server acting on a cluster other than its own. Source and destination details are
     // set as parameters so the remote step can read them, whether it is moveGridHome,
     // upgradeGIHome or the client.
     if(isGHS() && !clusterName.equalsIgnoreCase(srcsiteName))
     {
       Trace.out("Performing remote operation to move the gihome");

       setParameter(InternalParameter.SRCHOME.toString(), srcHome);
       setParameter(InternalParameter.DESTHOME.toString(), dstHome);
       setParameter(InternalParameter.DESTHOMEOWNER.toString(),dstHomeOwner);
       setParameter(InternalParameter.IMAGE_TYPE.toString(), srcImgtype);
       setParameter(InternalParameter.MOUNT_PATH.toString(), srcHome);
       setParameter(InternalParameter.STORAGE_TYPE.toString(), srcStType.toString());
       setParameter(InternalParameter.DBSW_VER.toString(), srcVer);
       setParameter(InternalParameter.CLUSTER_NODES.toString(), sourcegiNodes);
       setParameter(InternalParameter.BUG_NUMS.toString(), srcBugNums);

       // start an internal progress listener within the min/max port range
       // No listener is started in evaluation mode, so internalPlsnr stays null there.
       if (!isEvalCMD())
       {
         try
         {
           // The listener binds to a port between minMax[0] and minMax[1]. If it cannot start, the
           // operation stops before anything is sent to the remote cluster.
           int[] minMax = getMinMaxPort();

           CommonFactory commonFactory = CommonFactory.getInstance();
           internalPlsnr = commonFactory.getProgressListener(minMax[0], minMax[1], true);
           internalPlsnr.start();
         }
         catch(ProgressListenerException pe)
         {
           Trace.out("ProgressListener Exception" + pe.getMessage());
           throw new OperationException(pe);
         }
         catch(ManageableEntityException me)
         {
           Trace.out("ManageableEntity Exception" + me.getMessage());
           throw new OperationException(me);
         }
         // Nodes report directly to this host:port unless the RHP progress listener takes over
         // below.
         String intPlsnrArg = internalPlsnr.getListenerHost()+":"+Integer.toString(internalPlsnr.getListenerPort());

         //Get RHP Progress listener
         try
         {
            RHPPLsnrResFactory resFact = RHPPLsnrResFactory.getInstance();
            rhpPlsnrRes = resFact.getRHPPLsnrRes();
            // If the RHP progress listener is available, the internal listener is registered under
            // opUID. Nodes are then given the RHP listener's address as host:port:opUID. If
            // registration fails, the exception is only traced and the direct host:port is kept.
            // opUID may already be set by then, and the finally block still tries to unregister
            // it.
            if(rhpPlsnrRes.isRHPPLsnrSupported())
            {
              Trace.out(" Register internal progress listener with RHP progress listener intPlsnrArg : "+intPlsnrArg);
              // The key is the decimal text of an int hash of a random UUID, so it can be
              // negative, e.g. "-1234567". The same text is used for registration, for IPLSNR_INFO
              // and for unregistering.
              opUID = String.valueOf(UUID.randomUUID().hashCode());
              rhpPlsnrRes.registerProgressListener(opUID, intPlsnrArg);
              intPlsnrArg = rhpPlsnrRes.getHost()+":"+Integer.toString(rhpPlsnrRes.getPort())+":"+opUID;
            }
         }
         catch (NotExistsException | ProgressListenerException e)
          {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
          }
         // IPLSNR_INFO carries either host:port or host:port:opUID to the remote step.
         setParameter(InternalParameter.IPLSNR_INFO.toString(), intPlsnrArg);
         setParameter(InternalParameter.IPLSNR_INFO.toString(), intPlsnrArg);
       }
       // With a target node, the remote cluster has no client, so the move runs from here over
       // remote user access. Accumulated precheck errors are thrown just before it starts.
       if (action.equals(GHOperationType.METHOD.MOVE_GIHOME) &&
          targetnode != null)
       {
         Trace.out("moving GI on cluster with no GHC ...");
         if (!isEvalCMD())
         {
             writeMessage(m_msgBndl.getMessage(
                 PrGpMsgID.STARTING_REMOTE_ACTION_MOVE_GIHOME, false,
                 new Object[]{srcHome, dstHome, srcsiteName}));
         }
         else
         {
              executeEvalUserAction(UserActionOperationType.MOVE_GIHOME, sourcegiNodes);
              writeMessage(MessageBundle.getMessageBundle("PrGt").getMessage(
                PrGtMsgID.EVALUATING_REMOTE_ACTION_MOVE_GIHOME, false,
                new Object[]{srcHome, dstHome, srcsiteName}));
         }

         // gihome on cluster with no ghc
         checkAndThrowPrecheckException();
         return moveGridHome(srcHome, dstHome, dstHomeOwner, srcVer,
                             sourcegiNodes, false, uinfo, sourceHubNodes);
       }
       else if (action.equals(GHOperationType.METHOD.UPGRADE_GIHOME))
       {
         if (!isEvalCMD())
         {
             writeMessage(m_msgBndl.getMessage(
                 PrGpMsgID.STARTING_REMOTE_ACTION_UPGRADE_GIHOME, false,
                 new Object[]{srcHome, dstHome, srcsiteName}));
         }
         else
         {
              writeMessage(MessageBundle.getMessageBundle("PrGt").getMessage(
                PrGtMsgID.EVALUATING_REMOTE_ACTION_UPGRADE_GIHOME, false,
                new Object[]{srcHome, dstHome, srcsiteName}));
         }
         checkAndThrowPrecheckException();
         upgradeGIHome(srcHome, dstHome, dstHomeOwner, srcVer,
                         sourcegiNodes, false, uinfo, sourceoraBase,
                         isOracleRestart, outputRes);

         return GridHomeActionResult.genSuccessOutput(new String[]{outputRes.toString()});
       }
       // The remaining remote case: the source cluster has a client, and the move is handed to it
       // with MOVE_GIHOME.
       String rhpHost = null;
       Trace.out("First GHC connect");
       writeMessage(m_msgBndl.getMessage("_014", false));
       try
       {
         Trace.out("retrieving RHPC %s host ...", srcsiteName);
         try
         {
           SiteFactory sFact = SiteFactory.getInstance(m_repository);
           Site site = sFact.fetchSite(srcsiteName);
           // Only the short host name before the first dot is kept, e.g. "h1" for "h1.x.y". It is
           // compared with the host read after exit reports to detect a relocation. If this lookup
           // fails, rhpHost stays null and any host found later counts as relocated.
           rhpHost = site.getHostName().split("\\.")[0];
           Trace.out("RHPC %s is running on node %s", srcsiteName, rhpHost);
         }
         catch (EntityNotExistsException | SiteException | RepositoryException se) {
           Trace.out("attempt to retrieve RHPC %s host failed with exception %s : %s",
                     srcsiteName, se.getClass().getName(), se);
         }

         // Precheck errors must be raised before the client call. An exception thrown by the call
         // itself is caught below and handled as the post-patch wait case.
         checkAndThrowPrecheckException();
         retVal = invokeRHPC(srcsiteName, ClientProxy.ClientMethod.MOVE_GIHOME);
       }
       catch(Exception oe)
       {
        // Any failure of the MOVE_GIHOME call to the client lands here, including a lost
        // connection, and does not fail the command at once. The code below watches the internal
        // progress listener for post-patch exit reports and the client's host, then reconnects and
        // sends the call again with CONTINUE set.
        Trace.out("caught Exception during moveGIHome" + oe.getMessage());
        Trace.out("Entering the self patch logic");

        // wait for the post-patch exit status reported by the nodes
        boolean isDone = false;
        String exitVal = null;

        // Nodes whose post-patch exit report was zero. These are compared against the current
        // batch to decide when the batch is finished.
        List<String> doneNodes = new ArrayList<String>();
        List<String> currBatchNodes = null;

        //for upgrades , get the current batch
        try
        {
          // The current batch comes from the stored move state. When that state does not exist,
          // currBatchNodes stays null and the first successful exit report completes the wait.
          BatchMoveOpImpl batchMove = new BatchMoveOpImpl(m_ghOpCommonImpl,
                                                          parametersToString(),
                                                          argumentsToString());
          MoveDBStateInfo state = batchMove.getMoveDBStateInfo();
          currBatchNodes = state.getCurrBatch();
          Trace.out("wait until post-patch has completed on nodes %s", currBatchNodes.toString());
        }
        catch(EntityNotExistsException ee)
        {
          Trace.out("ignoring exception here ... "+ee.getMessage());
        }
        // 4*60*60 = 14400 polls at 500 ms each. The wait therefore gives up after 7200 seconds
        // (two hours) if neither all batch nodes report nor the client's host changes.
        int loopcount= 4*60*60;
        while(!isDone && loopcount >0)
        {
          Trace.out("Inside iplsnr loop");
          Trace.out("loop count is "+loopcount);
          String msgstr = internalPlsnr.getMsgString();
          Trace.out("Message string recvd is " + msgstr);

          // Only messages containing "EXITED" count; other messages are ignored and polling goes
          // on. The message is split on COLON: the node name is the first field and the exit value
          // is the third, so each exit report must have at least three fields.
          if (msgstr != null && msgstr.contains("EXITED"))
          {
            String[] msgArr = msgstr.split(String.valueOf(COLON));
            String node = msgArr[0];
            exitVal = msgArr[2];
            Trace.out("exitVal of post-patch on node %s is %s", node, exitVal);

            // The first nonzero or missing exit value from any node ends the whole operation with
            // the "1479" error for the client site. No further node reports are awaited.
            if (exitVal == null || !exitVal.equals("0"))
            {
                retVal = GridHomeActionResult.generateStatus(GridHomeActionResult.ActionStatus.EXCEPTION)
                         + GridHomeActionResult.generateOutput("PrGo", "1479", true, new String[]{srcsiteName});
                return retVal;
            }

            doneNodes.add(node);
            Trace.out("post-patch completed on nodes %s", doneNodes.toString());

            // The wait ends once every node of the current batch has reported success. containsAll
            // only needs the batch to be a subset of doneNodes, so reports from other nodes do not
            // matter. Example: batch [n1,n2] with reports n2 then n1 is done after the second
            // report. Without a known batch, the first successful report ends the wait.
            if (currBatchNodes != null && currBatchNodes.size()>0)
            {
              //check if subset or superset
              isDone = doneNodes.containsAll(currBatchNodes);
            } else
            {
              isDone = true;
            }

            Trace.out("post-patch completed on %s nodes in current batch",isDone ? "all" : "subset");

            // The client's host is read again after each exit report. A short host name different
            // from the one recorded before the call means the client moved to another node, and
            // that also ends the wait. A failed lookup is only traced and polling continues.
            try {
              SiteFactory sFact = SiteFactory.getInstance(m_repository);
              Site site = sFact.fetchSite(srcsiteName);
              String relocateRHPHost = site.getHostName().split("\\.")[0];
              Trace.out("RHPC after Relocate host %s is running on node %s",
                        srcsiteName, relocateRHPHost);
              if ( relocateRHPHost != null && !relocateRHPHost.equals(rhpHost))
              {
                 Trace.out("container node relocated");
                 isDone = true;
              }
            } catch (EntityNotExistsException | SiteException | RepositoryException se) {
              Trace.out("attempt to retrieve RHPC %s host failed with exception %s : %s",
                        srcsiteName, se.getClass().getName(), se);
            }
          }
          Trace.out("decrementing wait loop for detached process");
          loopcount--;
          try
          {
            Thread.sleep(500);
          }
          catch(InterruptedException ie)
          {
            Trace.out("Got interrupted exception "+ ie.getMessage());
          }
        }

        // The continue step runs only when the last report was a zero exit value. A wait that
        // timed out with no report leaves exitVal null and leads to the "1479" error below.
        if (exitVal != null && exitVal.equals("0"))
        {
          Trace.out("Executing the final move step");
          // CONTINUE makes the resent MOVE_GIHOME call resume the move instead of starting it
          // over.
          setArgument(GridHomeOption.CONTINUE.toString(), "TRUE");

          // For a source with an AG path (USE_LPM set earlier), the client is also told that the
          // post-patch step succeeded.
          if(null != srcWCLPM)
          {
             setParameter(InternalParameter.LPM_RHPC_POSTPATCH_SUCCESS.toString(),"TRUE");
             Trace.out("Set the postpatch param to success");
          }

          // There are up to three connection attempts, 30 seconds apart, so at most about 60
          // seconds are spent waiting. After the third failure, the exception from the first
          // MOVE_GIHOME call is rethrown, not the connection error.
          int connectRetryCount = 1;
          while (true)
          {
            Trace.out("connect to client ..." + srcsiteName +
                      " attempt number " + connectRetryCount);
            try
            {
              tryConnectRHPC(srcsiteName);
              Trace.out("connection to client was successful");
            }
            catch(OperationException ope)
            {
              Trace.out("Operation Exception on connecting to the client "+ope.getMessage());

              connectRetryCount++;
              if (connectRetryCount > 3)
               throw oe;
              try
              {
                Thread.sleep(30000);
              }
              catch (InterruptedException ie)
              {
                Trace.out("Got interrupted exception " + ie.getMessage());
              }
              continue;
            }

            try
            {
              retVal = invokeRHPC(srcsiteName, ClientProxy.ClientMethod.MOVE_GIHOME);
            }
            catch(Exception ex)
            {
              // A second failure of the resent call starts one more wait. Unlike the first wait,
              // any single EXITED report ends it, with no check against the batch or the host.
              Trace.out(
                  "caught Exception during moveGIHome" + oe.getMessage());
              Trace.out("Entering the self patch logic");

              isDone = false;
              exitVal = null;
              // The counter is reset to the same 14400 polls of 500 ms, so this wait lasts two
              // hours at most.
              loopcount = 4 * 60 * 60;


              while (!isDone && loopcount > 0)
              {
                Trace.out("Inside iplsnr loop");
                Trace.out("loop count is " + loopcount);
                String msgstr = internalPlsnr.getMsgString();
                Trace.out("Message string recvd is " + msgstr);

                if (msgstr != null && msgstr.contains("EXITED"))
                {
                  String[] msgArr = msgstr.split(String.valueOf(COLON));
                  String node = msgArr[0];
                  exitVal = msgArr[2];
                  Trace.out("exitVal of post-patch on node %s is %s", node,
                            exitVal);
                  isDone = true;
                }
                Trace.out("decrementing wait loop for detached process");
                loopcount--;
                try
                {
                  Thread.sleep(500);
                }
                catch (InterruptedException ie)
                {
                  Trace.out("Got interrupted exception " + ie.getMessage());
                }
              }

              // A zero exit value leads to one more reconnect cycle and a final MOVE_GIHOME call.
              // Exceptions from that last call are not caught here and reach the outer handlers.
              if (exitVal != null && exitVal.equals("0"))
              {
                Trace.out("Executing the final move step");
                setArgument(GridHomeOption.CONTINUE.toString(), "TRUE");

                if (null != srcWCLPM)
                {
                  setParameter(InternalParameter.LPM_RHPC_POSTPATCH_SUCCESS.
                               toString(), "TRUE");
                  Trace.out("Set the postpatch param to success");
                }

                connectRetryCount = 1;
                while (true)
                {
                  Trace.out("connect to client ..." + srcsiteName +
                            " attempt number " + connectRetryCount);
                  try
                  {
                    tryConnectRHPC(srcsiteName);
                    Trace.out("connection to client was successful");
                  }
                  catch (OperationException ope)
                  {
                    Trace.out("Operation Exception on connecting to the client " +
                              ope.getMessage());

                    connectRetryCount++;
                    if (connectRetryCount > 3)
                      throw oe;
                    try
                    {
                      Thread.sleep(30000);
                    }
                    catch (InterruptedException ie)
                    {
                      Trace.out("Got interrupted exception " + ie.getMessage());
                    }
                    continue;
                  }

                  retVal = invokeRHPC(srcsiteName,
                                      ClientProxy.ClientMethod.MOVE_GIHOME);
                  break;
                }
              }
            }

            // Reached after a successful connect and a call that either returned or was handled by
            // the nested retry. The loop only repeats failed connection attempts.
            break;
          }
        }
        else
        {
            // The wait ended with a nonzero exit value or with no exit report at all.
            retVal = GridHomeActionResult.generateStatus(GridHomeActionResult.ActionStatus.EXCEPTION)
            + GridHomeActionResult.generateOutput("PrGo", "1479", true, new String[]{srcsiteName});
        }

        // If the first wait ended without isDone, the result is the "1479" error for the client
        // site. This holds even when the continue step ran and set retVal. Example: batch [n1,n2]
        // where only n1 reported before the timeout.
        if (!isDone)
        {
          retVal = GridHomeActionResult.generateStatus(GridHomeActionResult.ActionStatus.EXCEPTION)
            + GridHomeActionResult.generateOutput("PrGo", "1479", true, new String[]{srcsiteName});
        }

       }

       if (isEvalCMD())
       {
         executeEvalUserAction(UserActionOperationType.MOVE_GIHOME,
                               sourcegiNodes);
       }

       Trace.out("did not get Operation exception" +retVal);
       return retVal;
     }
     else
     {
       // The source is on this server's cluster, or there is no container, so the move or upgrade
       // runs from here.
       if(isGHS() || m_noContainer)
       {
         Trace.out("Performing move gridhome operation on GHS ...");

         if (action.equals(GHOperationType.METHOD.MOVE_GIHOME))
         {
           writeMessage(m_msgBndl.getMessage("1470", false, new Object[]{srcHome, dstHome, srcsiteName}));
           moveGridHome(srcHome, dstHome, dstHomeOwner, srcVer,
                        sourcegiNodes, true, uinfo, sourceHubNodes);
         }
         else if (action.equals(GHOperationType.METHOD.UPGRADE_GIHOME))
         {
           writeMessage(m_msgBndl.getMessage("1510", false, new Object[]{srcHome, dstHome, srcsiteName}));
           upgradeGIHome(srcHome, dstHome, dstHomeOwner, srcVer,
                           sourcegiNodes, true, uinfo, sourceoraBase,
                           isOracleRestart, outputRes);
         }

         writeMessage(m_msgBndl.getMessage("1356", false));
         //obfuscate the home path.
         Trace.out("Obfuscate the home path");
                 String obfuscate = getArgValue(
                                            GridHomeOption.OBFUSCATE.toString());
                 String deobfuscate = getArgValue(
                                            GridHomeOption.DEOBFUSCATE.toString());
                  try
                 {
                     String localNode = (new Util()).
                                    getLocalHostName();

                     if(obfuscate != null ||
                       deobfuscate != null)
                     {
                         Trace.out("Obfuscate the home path: "+dstHome +dstHomeOwner);
                         boolean isdeobfuscate = false;
                         if(deobfuscate != null)
                         {
                             isdeobfuscate = true;
                         }

                         if(localNode !=null && uinfo != null ||
                             m_isNoRHPC)
                         {
                             obfuscatePatchStorage(dstHome, localNode, null,
                                                   true, uinfo,
                                                   dstHomeOwner,
                                                   false);
                         }
                         else if (client != null)
                         {
                              RHPHELPERUtil rhphelper = new RHPHELPERUtil(dstHome, uinfo, srcHomeUsr);
                              List <String>clusterNodes = new ArrayList(rhphelper.getClusterNodes(localNode));

                              for (String node : clusterNodes)
                              {
                                obfuscatePatchStorage(dstHome, localNode, null,
                                                      true, uinfo,
                                                      dstHomeOwner,
                                                      isdeobfuscate);
                              }
                         }
                         else
                         {
                             obfuscatePatchStorage(dstHome, localNode, null,
                                                   true, uinfo, dstHomeOwner,
                                                   isdeobfuscate);
                         }
                     }

                 }
                 catch (Throwable ex) /* Trap all exceptions here */
                 {
                   Trace.out("Obfuscation failed due to: "+ex.getClass().getName()+"Error message: "+ex.getMessage());
                 }


          return GridHomeActionResult.genSuccessOutput(new String[]{outputRes.toString()});

       }
       else
       {
         Trace.out("Performing move gridhome operation on GHC ...");

         // On a client the work runs locally. A move returns its own result; an upgrade writes its
         // output into outputRes.
         if (action.equals(GHOperationType.METHOD.MOVE_GIHOME))
         {
           if (!isEvalCMD())
           {
             // ContainerType NONE selects the local-mode message.
             if (m_containerType == GHOperationCommonImpl.ContainerType.NONE)
             {
               writeMessage(m_msgBndl.getMessage(
                   PrGtMsgID.STARTING_LOCALMODE_ACTION_MOVE_GIHOME, false,
                   new Object[]{srcHome, dstHome, srcsiteName}));
             }
             else
             {
               writeMessage(m_msgBndl.getMessage("1468", false, new Object[]{srcHome, dstHome, srcsiteName}));
             }
           }
           else
           {
              writeMessage(MessageBundle.getMessageBundle("PrGt").getMessage(
                PrGtMsgID.EVALUATING_CLIENT_ACTION_MOVE_GIHOME, false,
                new Object[]{srcHome, dstHome, srcsiteName}));
           }
           return moveGridHome(srcHome, dstHome, dstHomeOwner, srcVer,
                               sourcegiNodes, false, uinfo, sourceHubNodes);
         }
         else if (action.equals(GHOperationType.METHOD.UPGRADE_GIHOME))
         {
           if (!isEvalCMD())
           {
             writeMessage(m_msgBndl.getMessage("1508", false, new Object[]{srcHome, dstHome, srcsiteName}));
           }
           else
           {
              writeMessage(MessageBundle.getMessageBundle("PrGt").getMessage(
                PrGtMsgID.EVALUATING_CLIENT_ACTION_UPGRADE_GIHOME, false,
                new Object[]{srcHome, dstHome, srcsiteName}));
           }
           upgradeGIHome(srcHome, dstHome, dstHomeOwner, srcVer,
                           sourcegiNodes, false, uinfo, sourceoraBase,
                           isOracleRestart, outputRes);
         }

         return GridHomeActionResult.genSuccessOutput(new String[]{outputRes.toString()});
       }
     }
    }
    catch (GridHomeActionException e) {
      // All four exception types are reported as MOVE_GIHOME_FAILED for both move and upgrade,
      // with the original exception as the cause.
      Trace.out("GHAE : "+e);
      String errorMsg = MessageBundle.getMessageBundle(
          MessageBundleList.FacilityList.PrGt).getMessage(
              PrGtMsgID.MOVE_GIHOME_FAILED, true);
      throw new OperationException(errorMsg, e);
    }
    catch (GridHomeClientException e) {
      Trace.out("GHCE : "+e);
      String errorMsg = MessageBundle.getMessageBundle(
          MessageBundleList.FacilityList.PrGt).getMessage(
              PrGtMsgID.MOVE_GIHOME_FAILED, true);
      throw new OperationException(errorMsg, e);
    }
    catch (PatchHomeException e) {
      Trace.out("PHE : "+e);
      String errorMsg = MessageBundle.getMessageBundle(
          MessageBundleList.FacilityList.PrGt).getMessage(
              PrGtMsgID.MOVE_GIHOME_FAILED, true);
      throw new OperationException(errorMsg, e);
    }
    catch (SoftwareHomeException e) {
      Trace.out("SHE : "+e);
      String errorMsg = MessageBundle.getMessageBundle(
          MessageBundleList.FacilityList.PrGt).getMessage(
              PrGtMsgID.MOVE_GIHOME_FAILED, true);
      throw new OperationException(errorMsg, e);
    }
    finally
    {
      Trace.out("rhpPlsnrRes : "+rhpPlsnrRes+"  opUID "+opUID);

      /*
       * Unregister from the RHP Progress listener if registered above
       */
      if (rhpPlsnrRes != null && opUID != null)
      {
        // Runs whenever opUID was set, whether the operation returned or failed. An unregister
        // error is only traced.
        try
        {
          rhpPlsnrRes.unRegisterProgressListener(opUID);
        }
        catch (ProgressListenerException e)
        {
          Trace.out("ProgressListenerException : %s", e.getMessage());
         }
      }
      if (internalPlsnr != null)
      {
        internalPlsnr.close();
      }
    }
  }

  /**
   * This will be called to delete the checkpoint file and the repository entry for the move 
   * operation. This is as part of the check option for abort option for move operations.
   * 
   * @return String
   */
  private String abortUpgrade(String srchome, String desthome, String sitename)
  {
    // The two cleanups sit in separate try blocks, so a failure deleting the checkpoint file still
    // lets the repository entry be removed. Errors are only traced, and the method always reports
    // success with empty output.
    try {
      // With no source home given, it is taken from the home path of the working copy named by the
      // OLDWORKINGCOPY option.
      if (srchome == null)
      {
        String swcName = this.getArgValue(GridHomeOption.OLDWORKINGCOPY.toString());
        Trace.out("Source wc name is " + swcName);
        if (swcName != null)
        {
          srchome = WorkingCopyFactory.getInstance(m_repository).fetchWorkingCopy(swcName).getHomePath();
        }
      }
      // The checkpoint file is keyed by the source home path, so nothing is deleted when no path
      // could be found.
      if (srchome != null)
        deleteGHCkptFile(getUpgradeCheckpointFileName(srchome));
    }
    catch (OperationException | WorkingCopyException | RepositoryException | EntityNotExistsException e)
    {
      Trace.out("Operation exception on deleting the checkpoitn file :" + e.getMessage());
    }
    try {
      // The move state entry is looked up by both destination home and site name, so both must be
      // present.
      if ((desthome != null) && (sitename != null))
      {
        Trace.out("Deleting the repostiroy entry");      
        MoveDBStateFactory dbstateFact = MoveDBStateFactory.getInstance(m_repository);
        dbstateFact.deleteMoveDBState(dbstateFact.fetchMoveDBState(desthome, sitename));
      }
    }
    catch (EntityNotExistsException | InvalidArgsException | RepositoryException e)
    {
      Trace.out("Ignore the exception " + e.getMessage());
    }
    return GridHomeActionResult.genSuccessOutput(new String[0]);
  }

  /**
   * This will be called to invoke the move or upgrade operation.
   * 
   * @return String
   * @throws OperationException
   */
  String moveInternalRHPC()
    throws OperationException
  {
    validateContainer(GHOperationCommonImpl.ContainerType.GHC, "DOI_moveInternalRHPC-01");

    try
    {
      GHOperationType.METHOD action = null;
      // Get the parameters
      String verb = getParamValue(InternalParameter.RHPCTL_CMDLINE_VERB.toString());
      String noun = getParamValue(InternalParameter.RHPCTL_CMDLINE_NOUN.toString());
      if (noun.equals("gihome"))
      {
        if (verb.equals("move"))
          action = GHOperationType.METHOD.MOVE_GIHOME;
        else if (verb.equals("upgrade"))
          action = GHOperationType.METHOD.UPGRADE_GIHOME;
      }

      String srcHome = getParamValue(InternalParameter.SRCHOME.toString());
      boolean isContinue = getArgValue(GridHomeOption.CONTINUE.toString()) != null;

      boolean isAbort = getArgValue(GridHomeOption.ABORT.toString()) != null;
      // Continue and abort hand the whole request to the batch mover before any destination
      // parameters are read. Either option counts as set whenever it is present, whatever its
      // value.
      if (isContinue || isAbort)
      {
        BatchMoveOpImpl batchMove = new BatchMoveOpImpl(m_ghOpCommonImpl, parametersToString(), argumentsToString());
        batchMove.continueMove();
        return batchMove.getSummary();
      }
      String dstHome = getParamValue(InternalParameter.DESTHOME.toString());
      String dstUser = getParamValue(InternalParameter.DESTHOMEOWNER.toString());
      String wcVerstr = getParamValue(InternalParameter.DBSW_VER.toString());
      String sourceoraBase = null;
      RemoteUserInfo uinfo = null;
      String sourcegiNodes = getParamValue(InternalParameter.CLUSTER_NODES.toString());
      String sourceHubNodes = getParamValue(InternalParameter.HUB_NODES.toString());
      getParamValue(InternalParameter.BUG_NUMS.toString());
      
      String nonRollingArg = this.getArgValue(GridHomeOption.NONROLLING.toString());
      // A non-rolling run is refused on more than one cluster node. For example, "n1,n2" splits
      // into 2 entries and raises message 1690, while "n1" passes.
      if (nonRollingArg != null)
      {
        String[] clusterNodes = sourcegiNodes.split(",");
        if (clusterNodes.length > 1)
          throw new OperationException(m_msgBndl.getMessage("1690", true));
      }
      // Only the text before the first "@" is used as the owner, so "usr@x" gives "usr". A value
      // with no "@" is used whole.
      String userarr[] = dstUser.split("@");

      StringBuilder output = new StringBuilder();

      // A move returns its own result string. An upgrade writes into output, which is wrapped
      // below.
      if (action.equals(GHOperationType.METHOD.MOVE_GIHOME))
      {
        return moveGridHome(srcHome, dstHome, userarr[0], wcVerstr, sourcegiNodes, false, uinfo, sourceHubNodes);
      }
      else if (action.equals(GHOperationType.METHOD.UPGRADE_GIHOME))
      {
        upgradeGIHome(srcHome, dstHome, userarr[0], wcVerstr, sourcegiNodes, false, 
                      uinfo, sourceoraBase, false, output);
      }
      return GridHomeActionResult.genSuccessOutput(new String[] { output.toString() });
    } catch (SoftwareHomeException e)
    {
      Trace.out("SoftwareHomeException: " + e.getMessage());
      String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.MOVE_GIHOME_FAILED, true);
      throw new OperationException(errorMsg, e);
    } catch (PatchHomeException e)
    {
      Trace.out("PatchHomeException: " + e.getMessage());
      String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.MOVE_GIHOME_FAILED, true);
      throw new OperationException(errorMsg, e);
    } catch (GridHomeActionException e)
    {
      Trace.out("GridHomeActionException: " + e.getMessage());
      String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.MOVE_GIHOME_FAILED, true);
      throw new OperationException(errorMsg, e);
    } catch (GridHomeClientException e)
    {
      Trace.out("GridHomeClientException: " + e.getMessage());
      String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.MOVE_GIHOME_FAILED, true);
      throw new OperationException(errorMsg, e);
    }
  }

    /**
     * Moves the Grid Infrastructure home from srcHome to dstHome by building a list of node
     * batches and handing them to BatchMoveOpImpl. A pre-12.2 source version takes its own branch
     * that returns early, with exactly one node per batch. Otherwise the batches come from the
     * user, a smart-move plan or the default order. BatchMoveOpImpl is built from
     * parametersToString() and argumentsToString(), so every setArgument and setParameter it
     * depends on must run before it is constructed.
     */
    private String moveGridHome(String srcHome, String dstHome, String dstHomeOwner,
            String srcVer, String clNodes, boolean isGHS, RemoteUserInfo uinfo,
            String hubNodes) throws OperationException, SoftwareHomeException, PatchHomeException,
            GridHomeActionException, GridHomeClientException {

        String targetNode = this.getArgValue(GridHomeOption.TARGETNODE.toString());
        Trace.out("Running move GI home operation");

        boolean isDstShared = false;
        boolean isSrcShared = false;

        String ckptName = null;
        String ckptPropName = null;

        String ghopIntrupt = null;

        Version srcver = null;
        ckptName = this.getParamValue(InternalParameter.CHKPT_NAME.toString());

        SoftwareHomeFactory swfact = null;

        String[] sourcegiNodes = null;

        String[] sourcehubNodes = null;
        String rhpHost = null;

        String swcName = this.getArgValue(GridHomeOption.OLDWORKINGCOPY.toString());
        String pwcName = this.getArgValue(GridHomeOption.NEWWORKINGCOPY.toString());

        String iplsnr = this.getParamValue(InternalParameter.IPLSNR_INFO.toString());

        String nonRollingArg = this.getArgValue(GridHomeOption.NONROLLING.toString());
        String batches = this.getArgValue(GridHomeOption.BATCHES.toString());
        boolean isSmartmove = this.getArgValue(GridHomeOption.SMARTMOVE.toString()) != null;
        boolean isKeepPlacement = this.getArgValue(GridHomeOption.KEEPPLACEMENT.toString()) != null;
        int saf = 50;
        boolean isRollback = this.getArgValue(GridHomeOption.ROLLBACK.toString()) != null;
        boolean isCleanPID = this.getArgValue(GridHomeOption.CLEANPIDS.toString()) != null;
        String productToPatchIdPath = this.getArgValue(GridHomeOption.PATCHID.toString());

        List<String> onlyDBs = null;
        if (this.getArgValue(GridHomeOption.DBLIST.toString()) != null) {
            onlyDBs =
                    new ArrayList<String>(Arrays.asList(this
                            .getArgValue(GridHomeOption.DBLIST.toString()).split(",")));
        }

        List<String> exceptDBs = null;
        if (this.getArgValue(GridHomeOption.EXCLUDEDBLIST.toString()) != null) {
            exceptDBs =
                    new ArrayList<String>(Arrays.asList(this.getArgValue(
                            GridHomeOption.EXCLUDEDBLIST.toString()).split(",")));
        }

        OperationException userActionException = null;

        String clusterName =
                this.getParamValue(InternalParameter.CLUSTERNAME.toString());

        String uidstr =
                this.getParamValue(InternalParameter.GHOP_UID.toString());

        Trace.out("UID STR is..." + uidstr);
        // This parse runs outside the try block. A missing or non-numeric GHOP_UID therefore
        // escapes as NumberFormatException rather than being wrapped in message 1710.
        Integer ghuid = Integer.parseInt(uidstr);

        Trace.out("GHUID is...." + ghuid);
        // The operation is registered in the cancel table only when running inside a container.
        if (!m_noContainer) {
            m_cancelOp.insertIntoCancelTable(ghuid);
        }

        // Spread factor passed to SmartMoveOpImpl. It defaults to 50 when the option is absent. A
        // non-numeric value throws NumberFormatException, which is not one of the wrapped
        // exceptions.
        if (this.getArgValue(GridHomeOption.SAF.toString()) != null) {
            saf = Integer.parseInt(this.getArgValue(GridHomeOption.SAF.toString()));
        }
        boolean isNonrolling = (nonRollingArg != null);
        Trace.out("isNonRolling : " + isNonrolling);
        Trace.out("isCleanPIDs : " + isCleanPID);

        try {

            Trace.out("swc name is %s and pwc name is %s ...", new Object[]{swcName, pwcName});
            Trace.out("Cluster nodes are %s", clNodes);
            Trace.out("dest home is %s", dstHome);
            Trace.out("hub Nodes are %s", hubNodes);
            srcver = Version.getVersion(srcVer);
            sourcegiNodes = clNodes.split(",");
            swfact = SoftwareHomeFactory.getInstance();
            // With no hub node list, every cluster node counts as a hub node. The first cluster
            // node then goes first in the pre-12.2 and unmanaged default orders.
            if (hubNodes == null) {
                hubNodes = clNodes;
            }
            sourcehubNodes = hubNodes.split(",");
            OracleDBHomeImpl dbhome = new OracleDBHomeImpl(m_plsnr);

            WorkingCopyOperationImpl wcOp =
                    new WorkingCopyOperationImpl(m_ghOpCommonImpl, m_msgBndl,
                            this.parametersToString(), this.argumentsToString());

            WCInfo wcInfo = wcOp.fetchWCInfo(pwcName);
            // Keeps the destination working copy for later use by this object. It is set before
            // any batch is computed, so it stays set even if the move fails later.
            m_wcInfo = wcInfo;
            isDstShared = wcInfo.isShared();
            String agPath = this.getArgValue(GridHomeOption.AGPATH.toString());
            String auPath = this.getArgValue(GridHomeOption.AUPATH.toString());
            String oracleBase = wcInfo.getOracleBase();
            String srcWCLPM =
                    this.getParamValue(InternalParameter.USE_LPM.toString());
            Trace.out("Before Calling move HOme " + dstHome);

            srcver = Version.getVersion(srcVer);

            String stopOption = this.getArgValue(GridHomeOption.STOPOPTION.toString());
            // Blank options are written back as the literal "NOT_SPECIFIED", so the serialized
            // arguments always carry a value for STOPOPTION, DISCONNECT and NOREPLAY.
            if (stopOption == null || stopOption.trim().isEmpty()) {
                stopOption = "NOT_SPECIFIED";
            }
            this.setArgument(GridHomeOption.STOPOPTION.toString(), stopOption);

            final boolean isDisconnect =
                    this.getArgValue(GridHomeOption.DISCONNECT.toString()) != null;
            this.setArgument(GridHomeOption.DISCONNECT.toString(), isDisconnect ? Boolean.TRUE
                    .toString() : "NOT_SPECIFIED");
            final boolean isNoreplay =
                    this.getArgValue(GridHomeOption.NOREPLAY.toString()) != null;
            this.setArgument(GridHomeOption.NOREPLAY.toString(),
                    isNoreplay ? Boolean.TRUE.toString() : "NOT_SPECIFIED");
            // -1 stands for no drain timeout given. It is always written back as text.
            int drainTimeout = -1;
            if (this.getArgValue(GridHomeOption.DRAINTIMEOUT.toString()) != null) {
                drainTimeout =
                        Integer.parseInt(this.getArgValue(GridHomeOption.DRAINTIMEOUT
                                .toString()));
            }
            this.setArgument(GridHomeOption.DRAINTIMEOUT.toString(),
                    Integer.toString(drainTimeout));

            List<MoveDBStateInfo.DBInfo> dbInfoList = null;
            if (Version.isPre122(Version.getVersion(srcVer))) {

                Trace.out("target cluster is of version %s", srcVer);

                List<String> sourceGINodes = new ArrayList<String>(Arrays.asList(sourcegiNodes));
                List<String> sourceHUBNodes =
                        new ArrayList<String>(Arrays.asList(sourcehubNodes));
                // Puts the first hub node at the front of the node list so it is moved first. For
                // example, clNodes "n1,n2,n3" with hubNodes "n2" gives movegiNodes [n2, n1, n3].
                String hubNode = sourceHUBNodes.remove(0);
                Trace.out("making HUB Node %s as first node", hubNode);

                sourceGINodes.remove(hubNode);
                sourceGINodes.add(0, hubNode);
                String[] movegiNodes =
                        (String[]) sourceGINodes.toArray(new String[sourceGINodes
                                .size()]);
                boolean bugNumsEq =
                        this.getParamValue(InternalParameter.BUG_NUMS_SAME.toString()) != null;
                Trace.out("bugNumsEq: " + bugNumsEq);

                Trace.out("retrieving batches ...");
                List<List<String>> batchesList = new ArrayList<List<String>>();
                BatchMoveOpImpl batchMove;
                if (batches != null) {
                    Trace.out("user specified batches");
                    List<String> userSpecNodes = new ArrayList<String>();
                    batchMove =
                            new BatchMoveOpImpl(m_ghOpCommonImpl, this.parametersToString(),
                                    this.argumentsToString());
                    // skip zero service check only for default move operation
                    batchesList = batchMove.retrieveUserSpecifiedBatches(targetNode == null);
                    // A batch with more than one node is not rejected on the spot. Each one chains
                    // another OperationException onto m_precheckException, and all of them surface
                    // together at checkAndThrowPrecheckException.
                    for (List<String> batch : batchesList) {
                        if (batch.size() > 1) {
                            Trace.out("ERROR : batch contains more than one node for pre-12.2 target cluster ...");
                            m_precheckException =
                                    new OperationException(m_msgBndl.getMessage("1750", true, new Object[0]), m_precheckException);
                        }
                        userSpecNodes.addAll(batch);
                    }

                    List<String> clusterNodes =
                            new ArrayList<String>(Arrays.asList(movegiNodes));
                    String nodeName;
                    String domainName = null;
                    // User batch names may carry a domain while the cluster node names do not. The
                    // domain is stripped before matching, and domainName keeps the suffix of the
                    // last qualified name, leading dot included. For example, "n1.dom" matches
                    // "n1" and sets domainName to ".dom".
                    for (String userSpecNode : userSpecNodes) {

                        if (userSpecNode.indexOf('.') != -1) {
                            nodeName =
                                    userSpecNode.substring(0, userSpecNode.indexOf('.'));
                            Trace.out("node name : %s", nodeName);
                            clusterNodes.remove(nodeName);
                            domainName =
                                    userSpecNode.substring(userSpecNode.indexOf('.'),
                                            userSpecNode.length());
                            Trace.out("Domain : %s", domainName);
                        } else {
                            clusterNodes.remove(userSpecNode);
                        }
                    }
                    // Cluster nodes the user left out are not skipped. Each one becomes its own
                    // batch after the user's batches, with the last seen domain suffix added back.
                    if (!clusterNodes.isEmpty()) {
                        Trace.out("User-specified batches do not include nodes : %s",
                                clusterNodes.toString());
                        for (String giNode : clusterNodes) {
                            Trace.out("adding node %s as a batch ...", giNode);
                            batchesList.add(new ArrayList(Arrays.asList(domainName != null ? giNode
                                    + domainName : giNode)));
                        }
                    }
                } else { // default move

                    Trace.out("default move ...");
                    this.setParameter(InternalParameter.DEFAULT_MOVE_GI.toString(),
                            "TRUE");

                    // In the pre-12.2 default order, the domain suffix, dot included, comes from
                    // the target node name, and every node becomes its own batch in hub-first
                    // order.
                    String domainName =
                            (targetNode.indexOf('.') != -1 ? targetNode.substring(targetNode
                                    .indexOf('.'), targetNode.length()) : null);
                    for (String node : movegiNodes) {
                        Trace.out("adding node %s as a batch ...", node);
                        batchesList.add(new ArrayList(Arrays.asList(domainName != null ? node
                                + domainName : node)));
                    }
                    // The default order is marked as a smart move so the batch operation treats
                    // the computed batches like a smart-move plan.
                    this.setArgument(GridHomeOption.SMARTMOVE.toString(), "TRUE");
                }

                // The computed batches must be stored as the BATCHES argument before the batch
                // operation is built, because that operation reads them from the serialized
                // arguments.
                this.setArgument(GridHomeOption.BATCHES.toString(),
                        BatchMoveOpImpl.batches2String(batchesList));
                this.setParameter(InternalParameter.SRCHOME.toString(), srcHome);
                this.setParameter(InternalParameter.DESTHOME.toString(), dstHome);
                // Placeholders keep the serialized parameters complete. DB_NAMES is replaced below
                // when auto or keepplacement builds a database plan.
                this.setParameter(InternalParameter.DB_NAMES.toString(),
                        "NOT_SPECIFIED");
                this.setParameter(InternalParameter.DESTHOMEOWNER.toString(),
                        "NOT_SPECIFIED");
                String targetSite =
                        this.getParamValue(InternalParameter.SRCHOME_SITE.toString());

                RHPHELPERUtil rhphelper =
                        new RHPHELPERUtil(srcHome, uinfo, dstHomeOwner);
                if (this.getArgValue(GridHomeOption.AUTO.toString()) != null) {
                    Trace.out("combined GI/DB patching");
                    // Generate the move plan.
                    String execNode = batchesList.get(0).get(0);
                    Map<String, String> dbInfo = rhphelper.getDBInfo(execNode);
                    List<String> dbs = new ArrayList<String>(dbInfo.keySet());

                    if (dbs == null || dbs.isEmpty()) {
                        Trace.out("no db exists on cluster");
                        throw new OperationException(m_msgBndl.getMessage("1734", true,
                                new Object[]{targetSite}));
                    }

                    List<MoveDBStateInfo.DBInfo> dbPlan =
                            getDestHomes4DBs(targetSite, srcHome, dstHomeOwner, dbs,
                                    onlyDBs, exceptDBs, null);

                    List<String> dbPlanStrList = new ArrayList<String>();
                    writeMessage(m_msgBndl.getMessage("1738", false, new Object[0]));
                    List<String> clnodes =
                            new ArrayList<String>(Arrays.asList(movegiNodes));

                    dbs = new ArrayList<String>();
                    for (MoveDBStateInfo.DBInfo db : dbPlan) {
                        Trace.out("processing : %s", db.toString());
                        dbPlanStrList.add(db.toString());
                    }

                    Trace.out("dbs on target cluster : %s", dbs.toString());
                    this.setParameter(InternalParameter.DB_NAMES.toString(),
                            Utils.strListToList2(dbPlanStrList));
                } else if (this.getArgValue(GridHomeOption.KEEPPLACEMENT.toString()) != null) {
                    Trace.out("Storing DB Info for keepplacement for GI patching ...");
                    String execNode = batchesList.get(0).get(0);
                    Map<String, String> dbInfo = rhphelper.getDBInfo(execNode);
                    List<String> dbs = new ArrayList<String>(dbInfo.keySet());
                    if (dbInfoList == null) {
                        dbInfoList =
                                getDBInfo4AllDBs(targetSite, srcHome, dstHomeOwner);
                    }
                    List<String> dbPlanStrList = new ArrayList<String>();
                    writeMessage(m_msgBndl.getMessage("1738", false, new Object[0]));
                    List<String> clnodes =
                            new ArrayList<String>(Arrays.asList(movegiNodes));

                    dbs = new ArrayList<String>();
                    for (MoveDBStateInfo.DBInfo db : dbInfoList) {
                        Trace.out("processing : %s", db.toString());
                        dbPlanStrList.add(db.toString());
                    }

                    Trace.out("dbs on target cluster : %s", dbs.toString());
                    this.setParameter(InternalParameter.DB_NAMES.toString(),
                            Utils.strListToList2(dbPlanStrList));
                }

                // Precheck errors collected earlier are raised here. That happens before any move
                // state is stored or any node is touched, so a bad batch layout leaves nothing
                // half done.
                checkAndThrowPrecheckException();
                // CONTINUE must be set before the batch operation is built, for the same reason as
                // BATCHES.
                this.setArgument(GridHomeOption.CONTINUE.toString(), "TRUE");
                batchMove =
                        new BatchMoveOpImpl(m_ghOpCommonImpl, this.parametersToString(),
                                this.argumentsToString());

                Trace.out("Storing MoveDBStates in backend repository ...");
                // Move states are stored before continueMove starts, so the move has a recorded
                // state to resume from.
                batchMove.storeMoveDBStates();
                Trace.out("Stored MoveDBStates in backend repository");

                batchMove.continueMove();
                writeMessage(m_msgBndl.getMessage("1469", false, new Object[]{targetSite}));
                return batchMove.getSummary();
            } else {
                Trace.out("target cluster is 12.2+");
                // When the source working copy uses LPM, srvmhelper is copied from the new home
                // into auPath on the cluster nodes. Without a container this goes through
                // RemoteFactory to every node in clNodes; inside a container it goes through
                // FileAndDirectoryUtil.copyCluster.
                if ((null != srcWCLPM) && (srcWCLPM.equals("TRUE"))) {
                    String srcFile = dstHome + "/srvm/admin/srvmhelper";
                    String destFile = auPath + "/srvm/admin/srvmhelper";
                    if (m_noContainer) {
                        RemoteFactory rfact = RemoteFactory.getInstance();
                        rfact.copyFileToNodes(srcFile,
                                clNodes.split(","),
                                destFile,
                                true,
                                getRemoteUserInfo(),
                                3000);
                    } else {
                        FileAndDirectoryUtil helperScript = new FileAndDirectoryUtil(srcFile);
                        helperScript.copyCluster(destFile);
                    }
                }
            }
            boolean isExaDataPatching = false;
            String imgName = this.getArgValue(GridHomeOption.IMAGE.toString());
            String clientNode = this.getParamValue(InternalParameter.CLIENT_NODE.toString());
            // Exadata patching is detected only from an IMAGE whose base type is EXAPATCHSOFTWARE.
            // Without an image, the client-node ordering rules never apply.
            if (imgName != null) {

                ImageOperationImpl imgOp =
                        new ImageOperationImpl(m_ghOpCommonImpl, this.m_msgBndl,
                                this.parametersToString(), this.argumentsToString());

                ImageInfo imgInfo = imgOp.fetchImageInfo(imgName);
                String baseTypeStr = imgInfo.getBaseType();
                BaseImageType baseType = BaseImageType.getEnumMember(baseTypeStr);
                Trace.out(" baseType  " + baseType);
                if (baseType == BaseImageType.EXAPATCHSOFTWARE) {
                    isExaDataPatching = true;
                }
            }

            List<List<String>> batchesList = new ArrayList<List<String>>();
            BatchMoveOpImpl batchMove;
            Trace.out("retrieving batches ...");
            if (batches != null) {
                Trace.out("user specified batches");
                batchMove =
                        new BatchMoveOpImpl(m_ghOpCommonImpl, this.parametersToString(),
                                this.argumentsToString());
                batchesList = batchMove.retrieveUserSpecifiedBatches(targetNode == null);
                List<String> userSpecNodes = new ArrayList<String>();
                for (List<String> batch : batchesList) {
                    List<String> batchNodesList = new ArrayList<String>();
                    for (String batchNode : batch) {
                        batchNodesList.add(batchNode);
                    }
                    userSpecNodes.addAll(batchNodesList);
                }
                Trace.out("User specified nodes are :" + userSpecNodes);

                // Cluster node names are compared without their domain so that qualified and
                // unqualified user entries both match.
                List<String> clusterNodes = domainRemove(Arrays.asList(sourcegiNodes));
                String domainName = null;
                for (String userSpecNode : userSpecNodes) {

                    if (userSpecNode.indexOf('.') != -1) {
                        String nodeName = userSpecNode.substring(0, userSpecNode.indexOf('.'));
                        Trace.out("node name : %s", nodeName);
                        clusterNodes.remove(nodeName);
                        domainName = userSpecNode.substring(userSpecNode.indexOf('.'),userSpecNode.length());
                        Trace.out("Domain : %s", domainName);
                    } else {
                        clusterNodes.remove(userSpecNode);
                    }
                }
                if (clientNode != null && isExaDataPatching && !isEvalCMD()) {
                    // clientNode must not be part of the first batch
                    List<String> firstBatch = batchesList.get(0);
                    if (firstBatch.contains(domainName != null ? clientNode + domainName : clientNode)) {
                        m_precheckException = new OperationException(MessageBundle.getMessage(
                                PrGpMsgID.DBNODE_UPDATE_INVALID_NODE, true, new Object[]{clientNode}), m_precheckException);
                    }
                }
                // Nodes missing from the user's batches are appended one per batch, after the
                // user's own batches.
                if (!clusterNodes.isEmpty()) {
                    Trace.out("User-specified batches do not include nodes : %s", clusterNodes.toString());
                    for (String giNode : clusterNodes) {
                        Trace.out("adding node %s as a batch ...", giNode);
                        batchesList.add(new ArrayList(Arrays.asList(domainName != null ? giNode
                                + domainName : giNode)));
                    }
                }
            } else {
                if (isSmartmove) {
                    if (targetNode != null) {
                        Trace.out("12.2 target cluster is running from an unmanaged GI home");
                        SmartMoveOpImpl smu =
                                new SmartMoveOpImpl(srcHome, dstHomeOwner, targetNode, uinfo, saf);
                        String domainName =
                                (targetNode.indexOf('.') != -1 ? targetNode.substring(targetNode
                                        .indexOf('.'), targetNode.length()) : null);
                        // The smart-move plan yields short node names, so the target node's domain
                        // suffix is appended to every node in every batch.
                        if (domainName != null) {
                            // create batches without domain name first
                            List<List<String>> batchesListWithoutDomain =
                                    new ArrayList<List<String>>();
                            batchesListWithoutDomain = smu.getPlan(srcVer);
                            for (List<String> batchListWithoutDomain : batchesListWithoutDomain) {
                                // append domain name to the node names within each batch
                                List<String> batchList = new ArrayList<String>();
                                for (String batchNode : batchListWithoutDomain) {
                                    batchList.add(batchNode + domainName);
                                }
                                batchesList.add(batchList);
                            }
                        } else {
                            batchesList = smu.getPlan(srcVer);
                        }
                    } else {
                        Trace.out("creating batches ...");
                        // With no target node the plan is built for the RHP host itself: the
                        // server host name when running as GHS, the client host name otherwise.
                        rhpHost = isGHS ? getGHSHostName() : getGHCHostName();
                        SmartMoveOpImpl smu = new SmartMoveOpImpl(saf, rhpHost);
                        batchesList = smu.getPlan(srcVer);
                    }
                    if (this.getArgValue(GridHomeOption.EVAL.toString()) != null) {
                        writeMessage(m_msgBndl.getMessage("1460", false,
                                new Object[]{BatchMoveOpImpl.batches2String(batchesList)}));
                    }
                } else { // default move
                    Trace.out("default move ...");
                    this.setParameter(InternalParameter.DEFAULT_MOVE_GI.toString(), "TRUE");

                    List<String> sourceGINodes =
                            new ArrayList<String>(Arrays.asList(sourcegiNodes));
                    List<String> sourceHUBNodes =
                            new ArrayList<String>(Arrays.asList(sourcehubNodes));
                    String domainName = null;
                    boolean isCliNodePresent = false;
                    // On a managed target, the RHP host is taken out of the node list so it does
                    // not appear twice. It gets the first single-node batch. A removed Exadata
                    // client node is appended as the very last batch below.
                    if (targetNode == null) {
                        Trace.out("target cluster is managed ...");
                        rhpHost = isGHS ? getGHSHostName() : getGHCHostName();
                        sourceGINodes.remove(rhpHost);
                        // for exa hub node move clientNode as last batch
                        if(isExaDataPatching && !isEvalCMD()) {
                        	isCliNodePresent = sourceGINodes.remove(clientNode);
                            // If removing the client node leaves no other node to move, the layout
                            // is rejected through the precheck exception.
                            if (sourceGINodes.size() == 0) {
                                m_precheckException = new OperationException(MessageBundle.getMessage(
                                        PrGpMsgID.DBNODE_UPDATE_INVALID_NODE, true, new Object[]{clientNode}), m_precheckException);
                            }
                        }
                        batchesList.add(new ArrayList(Arrays.asList(rhpHost)));
                    } else {
                        Trace.out("target cluster is unmanaged ...");
                        domainName =
                                (targetNode.indexOf('.') != -1 ? targetNode.substring(targetNode
                                        .indexOf('.'), targetNode.length()) : null);
                        Trace.out("domainName = " + domainName);
                        // On an unmanaged target, the first hub node is moved first. The target
                        // node's domain is added only to names that do not already contain it.
                        String hubNode = sourceHUBNodes.remove(0);
                        sourceGINodes.remove(hubNode);
                        batchesList.add(new ArrayList(Arrays.asList((domainName != null && !hubNode.contains(domainName)) ? hubNode
                                + domainName : hubNode)));
                    }

                    for (String node : sourceGINodes) {
                        batchesList.add(new ArrayList(Arrays.asList((domainName != null && !node.contains(domainName)) ? node
                                + domainName : node)));
                    }
                    
                    // add client node last for exa hub
                    if(isCliNodePresent) {
                    	batchesList.add(new ArrayList(Arrays.asList(
                    			(domainName !=null && !clientNode.contains(domainName))?clientNode+domainName:clientNode)));
                	}
                    Trace.out("batchesList: " + BatchMoveOpImpl.batches2String(batchesList));
                    this.setArgument(GridHomeOption.SMARTMOVE.toString(), "TRUE");
                }

            }

            this.setArgument(GridHomeOption.BATCHES.toString(),
                    BatchMoveOpImpl.batches2String(batchesList));

            // The GI-patch-in-progress flag is set only for a real run, on a managed target,
            // inside a container. Evaluation never sets it.
            if (getArgValue(GridHomeOption.EVAL.toString()) == null) {
                if (targetNode == null && m_containerType != GHOperationCommonImpl.ContainerType.NONE) {
                    Trace.out("START: Setting the GIPatchinProgress to true...");
                    if (isGHS()) {
                        m_ghs.setGIPatchinProgress(true);
                    } else {
                        m_ghc.setGIPatchinProgress(true);
                    }
                    Trace.out("END: Setting the GIPatchinProgress to true...");
                }
                Trace.out("created list of batches ... storing move state");
            }

            this.setParameter(InternalParameter.SRCHOME.toString(), srcHome);
            this.setParameter(InternalParameter.DESTHOME.toString(), dstHome);
            this.setParameter(InternalParameter.DB_NAMES.toString(),
                    "NOT_SPECIFIED");
            this.setParameter(InternalParameter.DESTHOMEOWNER.toString(),
                    dstHomeOwner);
            // A missing patch-id path is recorded as "NOT_SPECIFIED" so the argument is always
            // present.
            this.setArgument(GridHomeOption.PATCHID.toString(),
                    (productToPatchIdPath != null ? productToPatchIdPath : "NOT_SPECIFIED"));
            // In combined GI/DB patching, the database list is read locally only when no target
            // node is given. For an unmanaged target, an empty list is passed on to
            // getDestHomes4DBs.
            if (this.getArgValue(GridHomeOption.AUTO.toString()) != null) {
                // combined patching

                Trace.out("combined GI/DB patching");

                String tgtNode =
                        this.getArgValue(GridHomeOption.TARGETNODE.toString());
                String targetSite =
                        this.getParamValue(InternalParameter.SRCHOME_SITE.toString());

                List<String> dbs = new ArrayList<String>();
                if (tgtNode == null) {
                    DatabaseFactory dbFact = DatabaseFactory.getInstance();
                    Map<String, LinkedList> dbInfo =
                            dbFact.getDatabaseInfos();
                    dbs = new ArrayList<String>(dbInfo.keySet());

                    // A managed cluster with no databases cannot use combined patching, so the
                    // operation fails with message 1734.
                    if (dbs == null || dbs.isEmpty()) {
                        Trace.out("no db exists on cluster");
                        throw new OperationException(m_msgBndl.getMessage("1734",
                                true, new Object[]{targetSite}));
                    }
                }

                Map<String, WCInfo> dbwcMap = new HashMap<String, WCInfo>();
                List<MoveDBStateInfo.DBInfo> dbPlan =
                        getDestHomes4DBs(targetSite, srcHome, dstHomeOwner, dbs,
                                onlyDBs, exceptDBs, dbwcMap);

                List<String> dbPlanStrList = new ArrayList<String>();
                writeMessage(m_msgBndl.getMessage("1738", false, new Object[0]));
                dbs = new ArrayList<String>();
                Map<String, List<MoveDBStateInfo.DBInfo>> dstwcMap =
                        new HashMap<String, List<MoveDBStateInfo.DBInfo>>();
                for (MoveDBStateInfo.DBInfo db : dbPlan) {
                    Trace.out("processing : %s", db.toString());
                    String dbName = db.getDBName();
                    dbs.add(dbName);
                    dbPlanStrList.add(db.toString());
                    // group the planned DBs by destination working copy
                    dstwcMap.putIfAbsent(db.getDestWCName(), new ArrayList<MoveDBStateInfo.DBInfo>());
                    dstwcMap.get(db.getDestWCName()).add(db);
                }
                this.setParameter(InternalParameter.DB_NAMES.toString(),
                        Utils.strListToList2(dbPlanStrList));
                // map each DB to its source version
                if (dbInfoList == null) {
                    dbInfoList = getDBInfo4AllDBs(targetSite, srcHome, dstHomeOwner);
                }
                // Source versions come from the full database list, not the plan. A planned
                // database missing from that list maps to null.
                Map<String, Version> dbverMap = new HashMap<String, Version>();
                for (MoveDBStateInfo.DBInfo dbinfo : dbInfoList) {
                    dbverMap.put(dbinfo.getDBName(), dbinfo.getVersion());
                }
                // Each destination group is validated using the source version, home and owner of
                // its first database as representative of the group. The node used is the first
                // node of the first batch.
                for (String dstwcName : dstwcMap.keySet()) {
                    List<MoveDBStateInfo.DBInfo> list = dstwcMap.get(dstwcName);
                    Version dbSrcVer = dbverMap.get(list.get(0).getDBName());
                    String dbSrcHome = list.get(0).getSrcHome();
                    String dbOwner = list.get(0).getOwner();
                    String node = batchesList.get(0).get(0);
                    List<String> dbList = new ArrayList<String>();
                    for (MoveDBStateInfo.DBInfo dbinfo : list) {
                        dbList.add(dbinfo.getDBName());
                    }
                    validateRRP(dbSrcVer, dbwcMap.get(dstwcName), dbList, dbSrcHome, dbOwner, node);
                }
            } else if (this.getArgValue(GridHomeOption.KEEPPLACEMENT.toString()) != null || productToPatchIdPath != null) {
                Trace.out("Storing DB Info for keepplacement for GI patching ...");
                Trace.out("Storing DB Info for GI patching, keepplacement: "
                        + this.getArgValue(GridHomeOption.KEEPPLACEMENT.toString())
                        + " patchIdPath: " + (productToPatchIdPath));
                String targetSite =
                        this.getParamValue(InternalParameter.SRCHOME_SITE.toString());
                if (dbInfoList == null) {
                    dbInfoList = getDBInfo4AllDBs(targetSite, srcHome, dstHomeOwner);
                }
                List<String> dbPlanStrList = new ArrayList<String>();
                writeMessage(m_msgBndl.getMessage("1738", false, new Object[0]));

                List<String> dbs = new ArrayList<String>();
                for (MoveDBStateInfo.DBInfo db : dbInfoList) {
                    Trace.out("processing : %s", db.toString());
                    String dbName = db.getDBName();
                    dbs.add(dbName);
                    dbPlanStrList.add(db.toString());
                }
                this.setParameter(InternalParameter.DB_NAMES.toString(),
                        Utils.strListToList2(dbPlanStrList));
            }
            // Evaluation stops here and returns success. No move state is stored and no node is
            // changed, but precheck errors are still raised.
            if (this.getArgValue(GridHomeOption.EVAL.toString()) != null) {

                // Rolling move evaluation
                boolean skipNoOfInstanceCheck = Boolean.valueOf(getPreference("SKIP_NO_OF_INSTANCE_CHECK_FOR_ROLLING_PATCH", null));
                boolean skipRollingMoveNodeCheck =  this.getArgValue(GridHomeOption.SKIPROLLINGMOVENODECHECK.toString()) != null;
                boolean isDualInstance = "YES".equalsIgnoreCase(this.getArgValue(GridHomeOption.DUAL_INSTANCE.toString()));
                
                // The rolling check applies only to RAC databases. It is skipped for a non-rolling
                // move, when the user skips the node check, when the preference disables the
                // instance check, or for a dual-instance move.
                if (!isNonrolling && !skipRollingMoveNodeCheck && !skipNoOfInstanceCheck && !isDualInstance) {
                	String targetSite = this.getParamValue(InternalParameter.SRCHOME_SITE.toString());
	                if (dbInfoList == null) {
	                    dbInfoList = getDBInfo4AllDBs(targetSite, srcHome, dstHomeOwner);
	                }
	                List<String> racDBs = new ArrayList<>();
	                for (MoveDBStateInfo.DBInfo dbInfo : dbInfoList) {
	                    if (dbInfo.getDatabaseType() == DatabaseType.RAC) {
	                        racDBs.add(dbInfo.getDBName());
	                    }
	                }
	                Trace.out("RAC DBs: " + racDBs.toString());
	
	                // Perform the check of rolling move
	                performRACDBRunningNodesCheck(dstHomeOwner, srcHome, srcver.toString(),
	                        racDBs, uinfo);
                }
                checkAndThrowPrecheckException();
                return GridHomeActionResult.genSuccessOutput(new String[0]);
            }
            checkAndThrowPrecheckException();
            this.setArgument(GridHomeOption.AGPATH.toString(), agPath);
            // A missing AGPATH is recorded as "NOT_SPECIFIED" before the arguments are serialized.
            if(agPath == null) {
                this.setArgument(GridHomeOption.AGPATH.toString(), "NOT_SPECIFIED");
            } else {
                this.setArgument(GridHomeOption.AGPATH.toString(), agPath);
            }
            this.setParameter(InternalParameter.CLUSTER_NODES.toString(),
                    clNodes);
            this.setParameter(InternalParameter.ORACLE_BASE.toString(),
                    oracleBase);

            this.setArgument(GridHomeOption.CONTINUE.toString(), "TRUE");
            // This BatchMoveOpImpl reads a snapshot of the arguments and parameters taken here.
            // Anything set after this line is not seen by storeMoveDBStates or continueMove.
            batchMove =
                    new BatchMoveOpImpl(m_ghOpCommonImpl, this.parametersToString(),
                            this.argumentsToString());

            Trace.out("Storing MoveDBStates in backend repository ...");
            batchMove.storeMoveDBStates();
            Trace.out("Stored MoveDBStates in backend repository");

            batchMove.continueMove();
            // A completion message is written only for user-specified batches. Which message is
            // used depends on both isGHS() and the isGHS argument.
            if (batches != null) {
                if (isGHS()) {
                    if(!isGHS) {
                        writeMessage(MessageBundle.getMessage(PrGpMsgID.END_REMOTE_ACTION_MOVE_GIHOME, false,
                                new Object[]{getParamValue(InternalParameter.SRCHOME_SITE.toString())}));
                    } else {
                        writeMessage(m_msgBndl.getMessage("1471", false, new Object[]{clusterName}));
                    }
                } else {
                    writeMessage(m_msgBndl.getMessage("1469", false, new Object[]{clusterName}));
                }
            }

            return batchMove.getSummary();
        } catch (EntityNotExistsException | ConfigurationException
                | CmdToolUtilException | InvalidArgsException
                | AdminHelperException | FileAndDirectoryException
                | CompositeOperationException
                | ImageTypeException e) {
            Trace.out("failed to move GI home due to %s : %s", new Object[]{e.getClass()
                    .getName(), e.getMessage()});
            throw new OperationException(m_msgBndl.getMessage("1710", true, new Object[]{srcHome, dstHome}), e);
        } catch (SoftwareModuleException e) {
            Trace.out("failed to move GI home due to SoftwareModuleException : %s",
                    new Object[]{e.getClass().getName(), e.getMessage()});
            throw new OperationException(m_msgBndl.getMessage("1710", true, new Object[]{srcHome, dstHome}), e);
        }
    }

  /*
   * Gathers the databases of a site, on the local cluster or on a remote
   * cluster through the target node, together with the home details of each.
   */
  private List<MoveDBStateInfo.DBInfo> getDBInfo4AllDBs (String site, String crsHome, String giUser)
    throws OperationException
  {                                  
    Trace.out("Getting DBInfo for all databases...");
    Version sitever = null;
    List<MoveDBStateInfo.DBInfo> retval = new ArrayList<MoveDBStateInfo.DBInfo>();
    // Unless running on GHC, or on GHS for the local cluster, get the version of the client site.
    String tgtNode = getArgValue(GridHomeOption.TARGETNODE.toString());
    String clusterName = getParamValue(InternalParameter.CLUSTERNAME.toString());
    // The cluster name is compared to the site ignoring case; on a match no repository lookup is
    // made.
    if (isGHC() || (isGHS() && clusterName.equalsIgnoreCase(site)))
      sitever = new Version();  // default version for the local client
    else
    {
      Trace.out("retrieving version of client %s ...", site);
      try
      { 
        SiteFactory sFact = SiteFactory.getInstance(m_repository); 
        Site siteInfo = sFact.fetchSite(site);
        sitever = siteInfo.getClusterVersion();
      }
      catch (EntityNotExistsException | RepositoryException | SiteException e)
      {
        // Fail if repository information cannot be retrieved for the site
        Trace.out ("failed to retrieve version of client %s due to %s : %s", 
                   new Object[]{site, e.getClass().getName(), e.getMessage()});
        String errorMsg =
          MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).
            getMessage(PrGtMsgID.FETCH_REPO_INFO_FAILED, true);
        // Every repository failure is reported with the same message, and the original exception
        // is kept as the cause.
        throw new OperationException(errorMsg, e);
      }
    }

    // retrieve databases and associated home information
    Map<String, String> dbsInfo = new HashMap<>();
    DatabaseFactory df = null;
    if (tgtNode == null)  // retrieve db info locally if no target node is given
    {
      Trace.out ("getting info about DBs on local cluster ...");
      try
      {
        df = DatabaseFactory.getInstance(); 
        Map<String, LinkedList> dbsMap = df.getDatabaseInfos(); 

        for (String db : dbsMap.keySet()) 
        { 
          // Only the first element of each entry is used, as the database's home path.
          String dbHome = (String)((dbsMap.get(db)).getFirst());
          Trace.out("database %s belongs to home %s", new Object[]{db, dbHome});
          dbsInfo.put (db, dbHome);
        }
      }
      catch (DatabaseException e)
      {
        Trace.out ("getDatabaseInfos failed due to DatabaseException: %s", e.getMessage());
        throw new OperationException(e);
      }
      catch (SoftwareModuleException e)
      {
        Trace.out ("getDatabaseInfos failed due to SoftwareModuleException: %s", e.getMessage());
        throw new OperationException(e);
      }
    }
    else  // call remote node using rhphelper to retrieve db info if
          // GIHomeOperation is triggered with targetnode
    {
      Trace.out ("getting info about DBs on remote cluster ...");
      try
      {
        RemoteUserInfo uInfo = getRemoteUserInfo();
        RHPHELPERUtil rhphelper = new RHPHELPERUtil(crsHome, uInfo, giUser);
        // The remote result replaces the empty map built above.
        dbsInfo = rhphelper.getDBInfo(tgtNode);
      }
      catch (CmdToolUtilException | InvalidArgsException e)
      {
        Trace.out ("failed to execute 'rhphelper -getDBInfo' due to %s : %s", 
                   new Object[]{e.getClass().getName(), ((ManageableEntityException)e).getMessage()});
        throw new OperationException(e);
      }
    }

    HomeInfoOperationImpl homeInfo;
    HashMap<String, Object> homeInfoMap = new HashMap<>();
    Map<String, DatabaseType> dbTypeMap = null;
    List<String> isAdminManagedList = null;

    DatabaseType dbType = null;
    boolean isAdminManaged = false;
    String dbOwner = null;
    Version dbVer = null;
    // The full name list is captured up front so the remote type and admin-managed lookups below
    // can each be made once for every database instead of once per database.
    List<String> dbsAllList = new ArrayList<>(dbsInfo.keySet());
    // Retrieve all the details needed to populate DBInfo for all the databases on this cluster.
    for (String db : dbsInfo.keySet())
    {
      Trace.out ("Fill DB Info by getting the home info...");
      String homePath = dbsInfo.get(db);

      homeInfo = null;
      try
      {
        // Retrieve home version and owner information
        if (homeInfoMap.containsKey(homePath))
          homeInfo = (HomeInfoOperationImpl)homeInfoMap.get(homePath);
        else
              // If the home is not found in the local map, retrieve all the info about the home
              // to be used by other databases on the same home.
	{
          // A target node that is empty or only whitespace counts as absent here, and the home is
          // read locally.
          if ((tgtNode != null) && !tgtNode.trim().isEmpty())
          // Use this method that will retrieve info about this home from remote cluster when running                    
          // on GHS to handle the scenario where the command is ran with targetnode.
          {
            Trace.out ("retrieving info about source home on remote cluster ...");
            homeInfo = getHomeInfo(homePath, tgtNode, getRemoteUserInfo());
          }
          else
          {
            Trace.out ("retrieving info about source home on local cluster ...");
            homeInfo = getHomeInfo(homePath);
          }
          homeInfoMap.put(homePath, homeInfo);
        }
        Trace.out ("retrieving info about database %s ...", db);
        // Owner and version come from the home, so all databases in one home report the same
        // values.
        dbOwner = homeInfo.getOwner();
        dbVer = homeInfo.getVersion();
                
        if ((tgtNode != null) && !tgtNode.trim().isEmpty())
        // Get database info from target node if this GIHome operation is triggered with targetnode                   
        {
          RemoteUserInfo uInfo = getRemoteUserInfo();
          RHPHELPERUtil dbhelper = new RHPHELPERUtil(crsHome, uInfo, giUser);
          // Both remote lookups run only on the first iteration; later databases reuse the same
          // map and list.
          if (dbTypeMap == null)
            dbTypeMap = dbhelper.getDBType(dbsAllList, tgtNode);
          if (isAdminManagedList == null)
            isAdminManagedList = dbhelper.getAdminManagedDatabases(tgtNode, dbsAllList);
          // A database counts as admin-managed only if its name appears in the returned list;
          // otherwise this is false.
          isAdminManaged = isAdminManagedList.contains(db);
          // A database missing from the returned type map gets a null type.
          dbType = dbTypeMap.get(db);
        }
        else
        // Get database info locally if relocating homes without targetnode option
        {
          // The local lookup needs the home version to build the database object.
          oracle.cluster.database.Database dbObj = df.getDatabase(db, dbVer);
          dbType = dbObj.databaseType(); 
          isAdminManaged = dbObj.isAdminManaged(); 
        }
      } catch(InvalidArgsException | CmdToolUtilException | DatabaseException | NotExistsException | OperationException valexp) {
        Trace.out ("exception in retreiving database information " + valexp.getMessage());
        // One failing database aborts the whole call, so no partial list is ever returned.
        throw new OperationException(valexp);
      }
      // Initializing the DBInfo instance with the details retrieved in this iteration;
      // the local file system info is a dummy value.
      retval.add(new MoveDBStateInfo.DBInfo(db, null, homePath, "+DUMMY_WC", 
                            homePath, dbOwner, dbVer, dbType, isAdminManaged));
    }
    Trace.out("Return value is " + retval);
    return retval;
  }

    /**
     * Builds one MoveDBStateInfo.DBInfo per database on the target cluster whose current home is
     * named as a source in -dbhomes, paired with its validated destination. Throws if the cluster
     * has no working copies or no DB working copies, if no database matches, or if any named
     * source has no database to move.
     */
    private List<MoveDBStateInfo.DBInfo> getDestHomes4DBs(String site, String crsHome, String giUser, List<String> dbs, List<String> onlyDBs, List<String> exceptDBs, Map<String,WCInfo> wcMap) throws OperationException {
      // A local move is chosen by giving a destination home path; it skips the working copy query,
      // so dbWCs and dbWCsByPath stay empty and every home is matched by path.
      boolean isLocalMove = getArgValue(GridHomeOption.DESTHOME_PATH.toString())==null ? false:true;
      Trace.out("getDestHomes4DBs is local move : "+isLocalMove);

      boolean ignoregroupcheck = getArgValue(GridHomeOption.IGNOREGROUPCHECK.toString()) != null ? true: false;
      List<MoveDBStateInfo.DBInfo> retval = new ArrayList<MoveDBStateInfo.DBInfo>();
      Map<String, List<String>> planSummary = new HashMap<>();

      Trace.out("identifying patched homes for dbs %s on cluster %s with CRS home %s owned by %s",
                dbs.toString(), site, crsHome, giUser);
      writeMessage(m_msgBndl.getMessage("1737", false ));
      
      String clusterName = getParamValue(InternalParameter.CLUSTERNAME.toString());
      List<String> allWCs = new ArrayList<String>();
      Map<String, WCInfo> dbWCs = new HashMap<String, WCInfo>();
      Map<String, WCInfo> dbWCsByPath = new HashMap<String, WCInfo>();
      // initialize source WC validation list - if user-specified source WC or home does not
      // reference working copy or existing Oracle home
      List<String> srcHomes = new ArrayList<String>();

      WorkingCopyOperationImpl wcOp = null;
      

      // temporarily clear the JSON and REST API settings while working copies are queried
      String jsonArg = getArgValue(GridHomeOption.JSON.toString());
      // JSON and REST settings are cleared so the working copy query returns plain text lines that
      // can be split on ':' below. They are put back after the working copy block.
      removeArgument(GridHomeOption.JSON.toString());
      String jsonParam = getParamValue(InternalParameter.JSON.toString());
      removeParameter(InternalParameter.JSON.toString());
      String isRestParam = getParamValue(InternalParameter.IS_REST_API.toString());
      removeParameter(InternalParameter.IS_REST_API.toString());

      if (!isLocalMove){
        Trace.out("retrieving list of WCs on cluster %s ...", site);
        // retrieve workingcopy and client from arguments
        String workingCopyArg = getArgValue(GridHomeOption.WORKINGCOPY.toString());
        String clientArg = getArgValue(GridHomeOption.CLIENT.toString());
        try {
          // set arguments to obtain list of working copies on the given site
          removeArgument(GridHomeOption.WORKINGCOPY.toString());
          // Pointing CLIENT at the site with no WORKINGCOPY filter lists every working copy on
          // that cluster. Both arguments are restored in the finally block.
          setArgument(GridHomeOption.CLIENT.toString(), site);

          String configWCOutput = null;
          if (isGHC()) {
            Trace.out("connecting to RHPS to retrieve list of WCs ...");
            configWCOutput = invokeRHPS(ServerProxy.ServerMethod.CONFIG_WORKINGCOPY);
          } else {
            wcOp = new WorkingCopyOperationImpl(m_ghOpCommonImpl,
                m_msgBndl, parametersToString(), argumentsToString());

            configWCOutput = wcOp.queryInternalRHPS();
          }

          GridHomeActionResult result = new GridHomeActionResult(configWCOutput);
          Trace.out("result of query workingcopy : %s", result.getAllOutputs());
          if (result.isSuccess()) {
            // process output summary to produce list of working copies on this system
            // working copy names should be the second item from each result line
            List<String> output = new ArrayList<String>(Arrays.asList(result.getOutput()));
            for (String wc : output) {
              Trace.out("processing output line : %s", wc);
              // Takes the text between the first and second ':' of each line as the working copy
              // name.
              allWCs.add(wc.split(":")[1].trim());
            }
            Trace.out("WCs on cluster %s : %s", site, allWCs.toString());

            if (allWCs.isEmpty()) {
              Trace.out("cluster %s has no working copies", site);
              throw new OperationException(m_msgBndl.getMessage("1732",true, site));
            }
          } else {
            throw new OperationException(result.getAllOutputs());
          }
        } catch (GridHomeActionException e) {
          Trace.out("failed to retrieve working copies on cluster %s due to %s : %s",
                    site, e.getClass().getName(), e.getMessage());
          throw new OperationException(e);
        } finally {
          // restore original arguments
          setArgument(GridHomeOption.WORKINGCOPY.toString(), workingCopyArg);
          setArgument(GridHomeOption.CLIENT.toString(), clientArg);
        }

        // retrieve info about each WC from the remote cluster
        wcOp = new WorkingCopyOperationImpl(m_ghOpCommonImpl,
            m_msgBndl, parametersToString(), argumentsToString());

        for (String wc : allWCs) {
          Trace.out("retrieving info about WC %s ...", wc);
          try {
            WCInfo wcInfo = (WCInfo)wcOp.fetchWCInfo(wc);
            String wcBaseType = wcInfo.getBaseType();
            String wcHome = wcInfo.getHomePath();
            Trace.out("WC %s was created from image of base type %s", wc, wcBaseType);

            // if working copy's base type is DB software, this is a DB home
            if (BaseImageType.ORACLEDBSOFTWARE.toString().equals(wcBaseType)) {
              Trace.out("WC %s is a DB home", wc);
              // Indexed both by name and by home path, because databases report their home path
              // while -dbhomes may give either form.
              dbWCs.put(wc, wcInfo);
              dbWCsByPath.put(wcHome, wcInfo);
              // wcMap is an optional output for the caller. Only DB working copies are added.
              if (wcMap != null)
                wcMap.put(wc, wcInfo);
            }
          } catch (EntityNotExistsException enee) {
            Trace.out("could not find WC %s : %s", wc, enee.getMessage());
            throw new OperationException(enee);
          }
        }

        // make sure we have some DB working copies
        if (dbWCs.isEmpty()) {
          Trace.out("cluster %s has no DB working copies", site);
          throw new OperationException(m_msgBndl.getMessage("1732",true, site));
        }
      }

      // restore the JSON and REST API settings
      setArgument(GridHomeOption.JSON.toString(), jsonArg);
      setParameter(InternalParameter.JSON.toString(), jsonParam);
      setParameter(InternalParameter.IS_REST_API.toString(), isRestParam);

      Version sitever = null;
      // retrieve site version
      if (isGHC() || (isGHS() && clusterName.equalsIgnoreCase(site))) {
        sitever = new Version();
      } else {
        Trace.out("retrieving version of client %s ...", site);
        try {
          SiteFactory sFact = SiteFactory.getInstance(m_repository);
          Site siteInfo = sFact.fetchSite(site);
          sitever = siteInfo.getClusterVersion();
        } catch (EntityNotExistsException | RepositoryException | SiteException e) {
          Trace.out("failed to retrieve version of client %s due to %s : %s",
              site, e.getClass().getName(), e.getMessage());
          String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.FETCH_REPO_INFO_FAILED, true);
          throw new OperationException(errorMsg, e);
        }
      }

      //check if there is a remote host argument passed
      String tgtNode = getArgValue(GridHomeOption.TARGETNODE.toString());

      // retrieve info about all DBs on target cluster
      Map<String, String> dbsInfo = new HashMap<String, String>();
      DatabaseFactory df = null;
      // With no target node, databases come from the local cluster and df is kept for the
      // per-database lookup later. Otherwise the helper run on that node supplies the
      // database-to-home map.
      if(tgtNode == null) {
	      Trace.out("getting info about DBs on local cluster ...");
        try {
          df = DatabaseFactory.getInstance();
          Map<String, LinkedList> dbsMap = df.getDatabaseInfos();

          for (String db : dbsMap.keySet()) {
            LinkedList dbInfo = dbsMap.get(db);
            // The first element of each database's info list is its Oracle home path.
            String dbHome = (String)dbInfo.getFirst();
            Trace.out("database %s belongs to home %s", db, dbHome);
            dbsInfo.put(db, dbHome);
          }
        } catch (DatabaseException e) {
          Trace.out("getDatabaseInfos failed due to DatabaseException: %s", e.getMessage());
          throw new OperationException(e);
        } catch (SoftwareModuleException e) {
          Trace.out("getDatabaseInfos failed due to SoftwareModuleException: %s", e.getMessage());
          throw new OperationException(e);
        }
      } else {
    	  Trace.out("getting info about DBs on remote cluster ...");
    	  try{
    		  RemoteUserInfo uInfo = getRemoteUserInfo();

    		  RHPHELPERUtil rhphelper = new RHPHELPERUtil(crsHome, uInfo, giUser);
    		  dbsInfo = rhphelper.getDBInfo(tgtNode);
    	  }catch(CmdToolUtilException | InvalidArgsException e) {
          Trace.out("failed to execute 'rhphelper -getDBInfo' due to %s : %s",
        		  e.getClass().getName(), e.getMessage());
          throw new OperationException(e);
       }
      }

      // build map of user-specified patched homes to use for upgrade
      String dbHomesStr = getArgValue(GridHomeOption.DBHOMES.toString());
      Map<String, String> dbHomesArg = new HashMap<String, String>();
      // -dbhomes has the form "src=dst,src=dst". Each src is a working copy name or an absolute
      // home path, and a later pair with the same src replaces the earlier one in dbHomesArg.
      String[] pairs = dbHomesStr.split(",");
      for (String pair : pairs) {
        Trace.out("user-specified source-destination wc pair : %s", pair);
        String srcWC = pair.split("=")[0];

        // check if specified source WC name references existing working copy
        // or Oracle home (if none exists, this validation will fail for this
        // move operation)
        if (!(new File(srcWC).isAbsolute()) && !dbWCs.containsKey(srcWC)) {
          Trace.out("specified source WC %s does not exist", srcWC);
          try {
            if (wcOp == null) {
              wcOp = new WorkingCopyOperationImpl(m_ghOpCommonImpl,
                  m_msgBndl, parametersToString(), argumentsToString());
            }
            wcOp.fetchWCInfo(srcWC);
          } catch (EntityNotExistsException swcErr) {
            Trace.out("source WC %s does not exist : %s", srcWC, swcErr.getMessage());
            String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.FETCH_REPO_INFO_FAILED, true);
            throw new OperationException(errorMsg, swcErr);
          }
        }
        // add entry to list of source Oracle homes we'll be upgrading
        srcHomes.add(srcWC);

        String dstWC = pair.split("=")[1];
        Trace.out("adding key : %s and value : %s to map", srcWC, dstWC);
        dbHomesArg.put(srcWC, dstWC);
      }

      Trace.out("user-specified homes' mapping : %s", dbHomesArg.toString());

      Map<String, List<String>> dbs2Move = new HashMap<String, List<String>>();

      Trace.out("identifying dbs that have to be moved ...");
      // if specified, filter list of DBs to move by name
      for (String db : dbsInfo.keySet()) {
        Trace.out("checking if database %s has to be moved ...", db);
        // An exclusion always wins over inclusion. A null list means no filtering.
        if (((exceptDBs != null) && exceptDBs.contains(db)) ||
            ((onlyDBs != null) && !onlyDBs.contains(db))) {
          Trace.out("user excluded database %s", db);
          continue;
        }

        String dbHome = (String)dbsInfo.get(db);
        Trace.out("database %s belongs to home %s", db, dbHome);
        
        // check if current home is managed as working copy
        if (!dbWCsByPath.isEmpty() && dbWCsByPath.containsKey(dbHome)) {
          WCInfo wcInfo = dbWCsByPath.get(dbHome);
          String wcName = (String)wcInfo.getName();
          Trace.out("home %s is managed as working copy %s", dbHome, wcName);

          // move only if the working copy name or its home path was given in -dbhomes
          if (dbHomesArg.containsKey(wcName)) {
            Trace.out("working copy %s specified as src using -dbhomes ... db %s will be moved", wcName, db);
            // Storing [home, wcName] marks the database as moved from a working copy. The later
            // loop relies on the list size to tell the two cases apart.
            dbs2Move.put(db, new ArrayList<String>(Arrays.asList(dbHome, wcName)));
            srcHomes.remove(wcName);
          } else if (dbHomesArg.containsKey(dbHome)) {
            Trace.out("WC %s specified as src home %s using -dbhomes ... db %s will be moved", wcName, dbHome, db);
            // Only the path is stored, so the later loop treats this database like an unmanaged
            // home and validates it from home info, not working copy info.
            dbs2Move.put(db, new ArrayList<String>(Arrays.asList(dbHome)));
            srcHomes.remove(dbHome);
          }
        }

        else { // not managed as working copy, check dbhomes list using path
          if (dbHomesArg.containsKey(dbHome)) {
            Trace.out("unmanaged home %s specified as src home using -dbhomes ... db %s will be moved", dbHome, db);
            dbs2Move.put(db, new ArrayList<String>(Arrays.asList(dbHome)));
            srcHomes.remove(dbHome);
          }
        }
      }

      if (dbs2Move.isEmpty()) {
        Trace.out("none of the dbs in cluster %s are being moved", site);
        throw new OperationException(m_msgBndl.getMessage("1733",true, site));
      }

      if (!srcHomes.isEmpty()) {
        // user-specified source homes without any database to move
        Trace.out("no DBs to move from homes %s", srcHomes.toString());
        StringBuilder errMsg = new StringBuilder();
        for (String srcHome : srcHomes) {
          // Message 2164 is used for sources given as absolute paths and 2163 for sources given as
          // working copy names.
          errMsg.append(m_msgBndl.getMessage((new File(srcHome).isAbsolute() ? "2164" : "2163"), true, srcHome));
          errMsg.append(LSEP);
        }
        throw new OperationException(errMsg.toString());
      }

      List<String> homePairValidatedList = new ArrayList<String>();
      
      // Caches lookups by name: destination WCInfo on a local move and source
      // HomeInfoOperationImpl for unmanaged homes, so each is fetched once however many databases
      // share it.
      HashMap<String, Object> homeWCInfoMap = new HashMap<String,Object>();
      Map<String, DatabaseType> dbTypeMap = null;
      List<String> isAdminManagedList = null;
      // Passing every database at once lets the remote type and admin-managed lookups below run
      // once and be reused for each database.
      List<String> dbs2MoveList = new ArrayList<String>(dbs2Move.keySet());

      for (String db : dbs2Move.keySet()) {
        Trace.out("finding patched wc for database %s ...", db);
        List<String> value = dbs2Move.get(db);
        String srcHome = value.get(0);
        // A second element exists only when the home was matched by working copy name.
        String srcWC = value.size() > 1? value.get(1) : null;
        boolean isManaged = (srcWC != null ? true : false);

        Trace.out("database %s currently belongs to home %s which is %s workingcopy %s",
                  db, srcHome, (isManaged ? "":"not a"), (isManaged ? srcWC:""));

        DatabaseType dbType = null;
        boolean isAdminManaged = false;
        String dbOwner = null;

        // retrieve current source WCInfo to use for path validation (if possible)
        WCInfo srcWCInfo = (isManaged? dbWCs.get(srcWC) : null);

        // use the user-specified patched WC for this source
        if ((isManaged && dbHomesArg.containsKey(srcWC)) || (!isManaged && dbHomesArg.containsKey(srcHome))) {
          String key = (isManaged ? srcWC : srcHome);
          String dstWC = dbHomesArg.get(key);
          WCInfo dstWCInfo = null;
          Version dstWCVersion = null;

          Trace.out("user specified patched WC %s for source home %s using -dbhomes", dstWC, key);
          // validate user-specified source and patched WC names
          try {
            // check if specified patched WC exists
            if (!dbWCs.isEmpty() && !dbWCs.containsKey(dstWC)) {
              Trace.out("specified patched WC %s does not exist", dstWC);
              wcOp.fetchWCInfo(dstWC);
            }

            // retrieve metadata for patched WC
            Trace.out("retrieving metadata of WC %s ...",dstWC);
            if (isLocalMove){
              if (homeWCInfoMap.containsKey(dstWC))
                dstWCInfo = (WCInfo)homeWCInfoMap.get(dstWC);
              else{
                dstWCInfo = fetchHomeWCInfo(dstWC);
                homeWCInfoMap.put(dstWC, dstWCInfo);
              }
            } else
              dstWCInfo=dbWCs.get(dstWC);

            if (isManaged) {
              // check if we've already performed validation between wc src/dst pair
              if (homePairValidatedList.contains(srcWC + " : " + dstWC)) {
                Trace.out("WC %s is already validated patched WC for source WC %s", dstWC, srcWC);
              } else {

                // validate specified source and patched WC names
                Trace.out("validating user-specified source and patched WCs ...");
                PatchUpgradeValidation validation = new PatchUpgradeValidation(srcWCInfo, dstWCInfo,
                                                                               GHOperationType.METHOD.MOVE_DATABASE, m_msgBndl, m_plsnr);
                validation.setIgnoreGroupCheck(ignoregroupcheck);
                validation.validate();
                Trace.out("WC %s is a valid patched WC for source WC %s", dstWC, srcWC);
                // add to list of validated patched wc pairs
                homePairValidatedList.add(srcWC + " : " + dstWC);
              }
            } else { // source home is not a working copy, as above
              // check if we've already performed validation between home/wc src/dst pair
              if (homePairValidatedList.contains(srcHome + " : " + dstWC)) {
                Trace.out("WC %s is already validated patched WC for source WC %s", dstWC, srcHome);
              } else {

                // validate specified source and patched WC names
                Trace.out("validating user-specified source home and patched WC ...");

                HomeInfoOperationImpl srcHomeInfo = null;

                if (homeWCInfoMap.containsKey(srcHome))
                  srcHomeInfo=(HomeInfoOperationImpl)homeWCInfoMap.get(srcHome);
                else {
                  // Source home info is read from the target node when one is given, otherwise
                  // from the local cluster.
                  if (tgtNode != null && !tgtNode.trim().isEmpty()) {
          		      // get home path information for source home given the node it belongs to
          		      Trace.out("retrieving info about source home on remote cluster ...");
                    srcHomeInfo = getHomeInfo(srcHome,tgtNode, getRemoteUserInfo());
                  } else {
                    Trace.out("retrieving info about source home on local cluster ...");
                    srcHomeInfo = getHomeInfo(srcHome);
                  }
                  homeWCInfoMap.put(srcHome, srcHomeInfo);
                }

                PatchUpgradeValidation validation = new PatchUpgradeValidation(srcHomeInfo, dstWCInfo,
                                                                               GHOperationType.METHOD.MOVE_DATABASE, m_msgBndl, m_plsnr);
                validation.setIgnoreGroupCheck(ignoregroupcheck);
                validation.validate();
                Trace.out("WC %s is a valid patched WC for source home %s", dstWC, srcHome);
                // add to list of validated patched wc pairs
                homePairValidatedList.add(srcHome + " : " + dstWC);
              }
            }

            dstWCVersion = dstWCInfo.getVersionObject();
            // record the owner of the patched WC
            dbOwner = ServerCommon.splitClientID(dstWCInfo.getUserName())[0];
            Trace.out("retrieving info about database %s ...", db);
            // retrieve db type and whether it is admin managed
            if (tgtNode != null && !tgtNode.trim().isEmpty()) {
	          RemoteUserInfo uInfo = getRemoteUserInfo();
              RHPHELPERUtil dbhelper = new RHPHELPERUtil(crsHome, uInfo, giUser);
              if (dbTypeMap == null)
                  dbTypeMap = dbhelper.getDBType(dbs2MoveList, tgtNode);
              if (isAdminManagedList == null)
                  isAdminManagedList = dbhelper.getAdminManagedDatabases(tgtNode,dbs2MoveList);
              isAdminManaged = isAdminManagedList.contains(db);

              dbType = dbTypeMap.get(db);
            } else {
              // The database is looked up using the destination home's version.
              oracle.cluster.database.Database dbObj = df.getDatabase(db, dstWCVersion);
              dbType = dbObj.databaseType();
              isAdminManaged = dbObj.isAdminManaged();
            }

          } catch (InvalidArgsException | CmdToolUtilException | DatabaseException | NotExistsException |
                   EntityNotExistsException |
                   OperationException valexp) {
            // fail with a message that names the source working copy or home
            if (isManaged) {
              Trace.out("WC %s is NOT a valid patched WC for source WC %s : %s",
                        dstWC, srcWC, valexp.getMessage());
              throw new OperationException(m_msgBndl.getMessage("1735",true, dstWC, srcWC), valexp);
            } else {
              Trace.out("WC %s is NOT a valid patched WC for source home %s : %s",
                        dstWC, srcHome, valexp.getMessage());
              throw new OperationException(m_msgBndl.getMessage("1740",true, dstWC, srcHome), valexp);
            }
          }
          String dstWCName = null;
          //change working copy name if it is localmove
          if (isLocalMove){
            // On a local move, the hash of the home path is appended to the name. For example,
            // "wc1" at a path whose hashCode is 12345 becomes "wc112345", so copies that share a
            // name but differ in path get distinct keys. putIfAbsent keeps the first entry for a
            // key.
            dstWCName = dstWCInfo.getName() + dstWCInfo.getHomePath().hashCode();
            if (wcMap !=null){
              wcMap.putIfAbsent(dstWCName, dstWCInfo);
            }
          } else {
            dstWCName = dstWCInfo.getName();
          }
          Trace.out("destination wc Name :" + dstWCName);

          // add patched Oracle home to list of those to move DBs to
          retval.add(new MoveDBStateInfo.DBInfo(db, srcWC, srcHome, dstWCName, dstWCInfo.getHomePath(), dbOwner, dstWCVersion, dbType, isAdminManaged));
          //set plan summary
          if (planSummary.containsKey(srcHome)) {
            planSummary.get(srcHome).add(db);
          } else {
            planSummary.put(srcHome, new ArrayList<String>(Arrays.asList(dstWCInfo.getHomePath(), db)));
          }
        }
      }
      Trace.out("plan : %s", planSummary.toString());
       for (String key : planSummary.keySet()) {
         String srcHome = key;
         List<String> mapval = planSummary.get(srcHome);
         // Removing element 0 takes out the destination path and leaves only the database names
         // for the message.
         String destHome = mapval.remove(0);

         writeMessage(m_msgBndl.getMessage("1741", false, srcHome, destHome, Utils.strListToList2(mapval) ));
       }
      return retval;
    }

  /**
   * Returns success at once when the IGNORECVUPRECHECK argument is present, whatever its value. A
   * destination older than 20 runs the CVU helper; otherwise a dry-run upgrade is done on the
   * first cluster node. The listed checked exceptions and OperationException all surface as
   * message 1707 with the cause chained.
   */
  private String verifyPreUpgradeCheck(RemoteUserInfo uinfo,
                             String giUser, String dstHomePath, String dstVer, boolean isOracleRestart, String client, String oracleBase) 
            throws OperationException
  {
    String ignoreCvuPre = getArgValue(GridHomeOption.IGNORECVUPRECHECK.toString());

    if (ignoreCvuPre !=null)
    {
      Trace.out("Ignoring CVU pre upgrade check");
      return GridHomeActionResult.genSuccessOutput();
    }
    Trace.out("Setting up GI pre upgrade check");
    Trace.out("GI user = %s, dst homepath = %s", giUser, dstHomePath);
    Trace.out("Oracle base: " + oracleBase);
    String targetNode = getArgValue(GridHomeOption.TARGETNODE.toString());
    String pwcName = getArgValue(GridHomeOption.NEWWORKINGCOPY.toString());
    String clusterNodes = getParamValue(InternalParameter.CLUSTER_NODES.toString());                                                                                                  
    Trace.out("target node = %s, dest wc = %s, cluster nodes = %s", targetNode, pwcName, clusterNodes);
    OperationException oe = null;

    try
    {
      Version dstVersion = Version.getVersion(dstVer);
      if (Version.isPre20(dstVersion))
      {
        writeMessage(m_msgBndl.getMessage("_027",false,new Object[]{clusterNodes}));
        Trace.out("Calling CVU to verify prerequisites for upgrade");
        // The helper goes through dynamicOps only when there is no remote user info and the client
        // is absent or is not the server cluster (case-insensitive match).
        if (uinfo == null && (client==null || !client.equalsIgnoreCase(getRHPSClusterName())))
        {
          // no remote user info and not the server cluster: run the helper through dynamicOps
          Trace.out("Execute the verifyUpgrade RHPHelper script through dynamicOps");
          // clusterNodes must be non-null here, and only its first comma-separated entry runs the
          // helper.
          String[] execNodeArr = clusterNodes.split(",");
          // For example, home "/u01/gi", nodes "n1,n2" and base "/u01/b" give "/u01/gi n1,n2
          // /u01/gi FALSE /u01/b".
          String args = dstHomePath + " " + clusterNodes + " " + dstHomePath;
          // Pre-12c destinations take the source home as the last argument; later ones take the
          // Oracle base.
          if(Version.isPre12c(dstVersion))
          {
            String srcHomePath = getParamValue(InternalParameter.SRCHOME.toString());
            args = args.concat(" FALSE "+ srcHomePath);
          }
          else
          {
            args = args.concat(" FALSE "+ oracleBase);
          }

          ArrayList<String> argList = new ArrayList<String>(Arrays.asList(dstHomePath, execNodeArr[0], dstVer, "-verifyUpgrade", args));
          
          GridHomeActionResult res = dynamicOps(argList, "executeRHPHelper", client);
          // This OperationException is caught by the handler below and wrapped again in a second
          // 1707 exception.
          if (res.isSuccess() == false)
          {
            writeMessage(res.getAllOutputs());
            throw new OperationException (m_msgBndl.getMessage("1707", true));
          }
        }
        else
        {
          // we just need local or externally specified remote
          targetNode = uinfo == null ? Cluster.getLocalNode() : targetNode;
          Trace.out("Execute the rhphelper script on target node");
          RHPHELPERUtil rhphelper = new RHPHELPERUtil(dstHomePath, uinfo, giUser, true, false, dstVersion);
          if(Version.isPre12c(dstVersion))
          {
            String srcHomePath = getParamValue(InternalParameter.SRCHOME.toString());
            rhphelper.verifyUpgrade(dstHomePath, targetNode, clusterNodes, dstHomePath, isOracleRestart, srcHomePath);
          }
          else
          {
            rhphelper.verifyUpgrade(dstHomePath, targetNode, clusterNodes, dstHomePath, isOracleRestart, oracleBase);
          }
        }
      }
      else
      {
        // Dry run: generate the upgrade response file, then run the config and root scripts in dry-run mode
        writeMessage(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGp).getMessage(
                (PrGpMsgID.EXECUTING_DRYRUN_START), false));
        WorkingCopyOperationImpl wcOp = new WorkingCopyOperationImpl(m_ghOpCommonImpl, m_msgBndl, this.parametersToString(), this.argumentsToString());
        ImageOperationImpl imgOp = new ImageOperationImpl(m_ghOpCommonImpl, m_msgBndl, this.parametersToString(), this.argumentsToString());
        String owcName = getArgValue(GridHomeOption.OLDWORKINGCOPY.toString());
        String srcHomeLoc = getArgValue(GridHomeOption.SOURCEHOME_PATH.toString());
        WCInfo wcInfoSrc = null;
       
        // Fetch the old working copy to find the source home path when it is not given.
        if(null != owcName){
          wcInfoSrc = wcOp.fetchWCInfo(owcName);
        }
        
        // At least one of SOURCEHOME_PATH or OLDWORKINGCOPY must be given, or wcInfoSrc is null
        // here.
        if(null == srcHomeLoc)
        {
          srcHomeLoc = wcInfoSrc.getHomePath();
        }
        Trace.out("Source home path is : " + srcHomeLoc);

        WCInfo wcInfo = wcOp.fetchWCInfo(pwcName);

        // Get the destination image name of the new working copy. This is to get homepath of dest WC.
        String dstImgName = wcInfo.getImageName();
        ImageInfo dstimgInfo = imgOp.fetchImageInfo(dstImgName);
        String imgHomePath = dstimgInfo.getHomePath();
        String upgrspFile=null;
        // Every dry-run step below targets only this node.
        String firstNode = clusterNodes.split(",")[0];

        // Generate the upgrade response file
        if (uinfo!=null && uinfo.getPluginName()!=null && uinfo.getPluginName().equals("restauth"))
          {
            upgrspFile = createupgrspFile(null, dstHomePath, firstNode, oracleBase, dstVersion, isOracleRestart, uinfo, giUser);
          }
        else if (m_noContainer)
        {
          upgrspFile = createupgrspFile(null, imgHomePath, firstNode, oracleBase, dstVersion, isOracleRestart, uinfo, giUser);
        }
        else
        {
        upgrspFile = createupgrspFile(m_isNoRHPC ? null : imgHomePath, dstHomePath, clusterNodes, oracleBase, dstVersion, isOracleRestart, uinfo,giUser);
        }
        // During precheck responsefiles will be placed on GI home. GI path will be crs/install/rhpdata/responsefile
        String upgrspFileName = new File(upgrspFile).getName();
        // For home "/u01/gi" this yields "/u01/gi//crs/install/rhpdata"; on POSIX the doubled
        // slash names the same directory.
        String rhpDataDir = dstHomePath + File.separator + "/crs/install/rhpdata";
        String tgtupgrspFile = rhpDataDir + File.separator + upgrspFileName;
        OracleGIHomeImpl gihomeImpl = new OracleGIHomeImpl(m_plsnr);
        gihomeImpl.setNoContainer(m_noContainer);
        String [] firstnodeList = {firstNode};
        // This branch applies to a client cluster other than the server when RHPC is in use. The
        // directory is created and the file copied before the config and root scripts run in
        // dry-run mode on the first node.
        if(!m_isNoRHPC && client!=null && !client.equalsIgnoreCase(getRHPSClusterName()))
	{
        Trace.out("Creating the rhpdata directory on the client cluster software only GI home");
        ArrayList<String> argList = new ArrayList<String>(Arrays.asList(rhpDataDir, giUser, firstNode));
        dynamicOps(argList, "createDir", client);
        Trace.out("Copying the file from server to client");
        copyGHSToGHC(upgrspFile, tgtupgrspFile, Arrays.asList(firstNode), client, giUser);
        Trace.out("Executing config command via dynamicOps command");
        gihomeImpl.giConfigUpgrade(dstHomePath, giUser, upgrspFile, dstVersion, firstnodeList, uinfo, this, client, null, true, null, false);
        gihomeImpl.executeUpgradeRootScript(srcHomeLoc, dstHomePath, null, true, firstnodeList, dstVersion, this, client);
	}
	else
	{
        // Run the CVU pre-upgrade checks, then place the response file and run the config and root scripts in dry-run mode
        performGIupgradeCVUChecks(srcHomeLoc, dstHomePath, giUser, client, dstVersion, firstNode, uinfo, isOracleRestart, "PRE");

        // With the restauth plugin the response file was already built in place, so nothing is
        // copied.
        if(uinfo!=null){
          if (uinfo.getPluginName()!=null && uinfo.getPluginName().equals("restauth"))
          {     
            Trace.out("response file already exists in target cluser in path: "+upgrspFile); 
           }
           else
            {
          FileAndDirectoryUtil fdUtl = new FileAndDirectoryUtil(rhpDataDir);
            Trace.out("Create responsefile in target cluster");
            // Takes the domain suffix from the target node so the copy addresses a fully qualified
            // name. For example, target "h1.d.e" gives ".d.e", and first node "n1" becomes
            // "n1.d.e". The suffix is skipped when the target has no dot or the first node already
            // contains it.
            String domainName = targetNode !=null && targetNode.indexOf('.') != -1 ? targetNode.substring(targetNode.indexOf('.'), targetNode.length()) : "";
             if(!domainName.isEmpty() && !firstNode.contains(domainName))
            {
              firstNode = firstNode + domainName;
              firstnodeList = new String[] {firstNode};
            }
          fdUtl.createDir(giUser, firstnodeList, uinfo);
          fdUtl = new FileAndDirectoryUtil(upgrspFile);
          fdUtl.copyFileToNode(tgtupgrspFile, firstNode, uinfo, giUser);
            }
      
        }else{
          FileAndDirectoryUtil fdUtl = new FileAndDirectoryUtil(rhpDataDir);
          // Create the rhpdata directory and place the response file on the first node
          fdUtl.createDir(giUser, firstnodeList);
          fdUtl = new FileAndDirectoryUtil(upgrspFile);
          fdUtl.copyFileToNodes(tgtupgrspFile, firstnodeList);
        }
        // For Oracle Restart the dry-run config and root scripts are skipped; only the CVU checks
        // and file placement run.
        if(!isOracleRestart){
          gihomeImpl.giConfigUpgrade(dstHomePath, giUser, upgrspFile, dstVersion,
                                     firstnodeList, uinfo, null, null, null,  true, null, true);
          gihomeImpl.executeUpgradeRootScript(srcHomeLoc, dstHomePath, null,true,firstnodeList, uinfo, null, dstVersion, false);
        }
	}

         writeMessage(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGp).getMessage(
                                                     (PrGpMsgID.EXECUTING_DRYRUN_END), false));
      }
      Trace.out("Successfully verified upgrade setup");
    }
    catch (CmdToolUtilException | InvalidArgsException | ClusterException | ConfigurationException | SoftwareHomeException | 
            CompositeOperationException | FileAndDirectoryException | EntityNotExistsException e)
    {
      Trace.out("Encountered exception during setting up and processing CVU check");
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      oe = new OperationException(e);
    }
    catch (OperationException e)
    {
      Trace.out("Encountered operation exception in CVU check " + e.getMessage());
      oe = e;
    }
    finally
    {
      // Unchecked exceptions leave oe null and so propagate unwrapped; only the failures captured
      // above are rethrown as 1707.
      if (oe != null)
      {
        Trace.out("Throwing exception: " + oe);
        throw new OperationException(m_msgBndl.getMessage("1707", true), oe);
      }
    }
   
    Trace.out("Successfully perform CVU upgrade precheck");
    return GridHomeActionResult.genSuccessOutput();
  }

  /**
   * Best-effort cleanup: the file system is unmounted before its mount directory is removed, and
   * any listed exception is only traced. If unmounting fails, the snapshot delete is also skipped
   * because it is in the same try. When mntPath is null, only the snapshot is deleted.
   */
  private void cleanupUpgradeCheckSetup(RemoteUserInfo uinfo, String mntPath, String [] nodesArray, String imgName, String tmpSnapName) 
  {
    try
    {
      WorkingCopyOperationImpl wcOp = new WorkingCopyOperationImpl(m_ghOpCommonImpl, m_msgBndl, this.parametersToString(), this.argumentsToString());    
      if (null != mntPath)
      {
        GHStorageFactory storageFact = GHStorageFactory.getInstance();
        storageFact.unmountFileSystem(mntPath, nodesArray, uinfo);
        Trace.out("Removing mount path: " + mntPath);
        FileAndDirectoryUtil dir = new FileAndDirectoryUtil(mntPath);
        dir.removeDir(nodesArray, uinfo);
      }
      
      wcOp.deleteSnapandExport(imgName , tmpSnapName);
    } catch (GHCommonException | OperationException | FileAndDirectoryException | CompositeOperationException e)
    {
      Trace.out("Ignoring %s: %s", e.getClass().getSimpleName(), e.getMessage());
    }
  }

  /**
   * Resume GI home upgrade
   * @return the upgrade output
   * @throws OperationException
   */
  private String upgradeGIHomeRerun(String srcHome)
    throws OperationException, SoftwareHomeException, PatchHomeException, GridHomeActionException, GridHomeClientException
  {
    //remember the old working copy specified on the upgrade commandline
    String swcName=getArgValue(GridHomeOption.OLDWORKINGCOPY.toString());

    // Selects the checkpoint file for the source home before the properties below are read from
    // it.
    setParameter(InternalParameter.CHKPT_NAME.toString(), getUpgradeCheckpointFileName(srcHome));
    String ckptName = GHOperationType.GIHOME_UPGRADE.GH_GI_UPG_CONFIG.toString();

    String srcHomePath = readGHCheckpointProperty(ckptName, "SRCHOME", false);
    String dstHome = readGHCheckpointProperty(ckptName, "DSTHOME", false);
    String dstHomeOwner = readGHCheckpointProperty(ckptName, "DSTHOMEOWNER", false);
    String srcVer = readGHCheckpointProperty(ckptName, "SRCVER",false);
    String clNodes = readGHCheckpointProperty(ckptName, "CLUSTERNODES", false);
    String srcOrabase = readGHCheckpointProperty(ckptName, "SRCORACLEBASE", false);
    String clientName = readGHCheckpointProperty(ckptName, "CLIENT", false);
    String storedWC = readGHCheckpointProperty(ckptName, "SRCWC", false);
    String isOracleRestartStr = readGHCheckpointProperty(ckptName,"ORACLERESTART", false);
    boolean isOracleRestart = false;
    // Only a case-insensitive "TRUE" enables Oracle Restart; null or any other value leaves it
    // false.
    if (isOracleRestartStr != null && isOracleRestartStr.equalsIgnoreCase("TRUE"))
    {
      isOracleRestart = true;
    }
    Trace.out("srcHomePath is %s, dstHome is %s, dstHomeOwner is %s, srcVer is %s, cluster nodes are %s, oracle base is %s client is %s, wc %s, isOracleRestart %s", 
               srcHomePath, dstHome, dstHomeOwner, srcVer, clNodes, srcOrabase,clientName,storedWC, isOracleRestartStr);

    //if the old working copy is not specified, see if it was saved earlier and then set it in the arguments
    if(swcName==null && (!"+null".equals(storedWC)))
    {
      swcName=storedWC;
      setArgument(GridHomeOption.OLDWORKINGCOPY.toString(), swcName);
    }

    // The stored client is restored unless it is "+null", or this is the server and the client is
    // the server cluster itself.
    if(!(isGHS() && (getRHPSClusterName().equals(clientName))) && !("+null".equals(clientName)))
    {
      setArgument(GridHomeOption.CLIENT.toString(), clientName);
    }
    RemoteUserInfo ruinfo=null;
    // A failure here leaves ruinfo null and is only traced, so the upgrade proceeds without remote
    // user info.
    try{
       ruinfo = getRemoteUserInfo();
    }
    catch(OperationException e){
       Trace.out("Exception in getting uinfo .. Ignored, wil be handled later if needed , else expected : "+e.getMessage());
    }

    StringBuilder output = new StringBuilder();
    // The rerun always passes isGHS as false, and the upgrade output is collected into the
    // builder.
    upgradeGIHome(srcHomePath, dstHome,
           dstHomeOwner,  srcVer,  clNodes, false, ruinfo, srcOrabase, isOracleRestart, output);

    return GridHomeActionResult.genSuccessOutput(output.toString());
  }

  /**
   * 
   * @param srcHome Source GRID_HOME
   * @param dstHome Destination GRID_HOME
   * @param dstGridOwner Destination Grid Owner
   * @param srcVer  Source GI version
   * @param clNodes Cluster nodes
   * @param isGHS   True if upgrade done for GI Home Storage Config
   * @throws OperationException 
   */
  private void upgradeGIHome(String srcHome, String dstHome, String dstGridOwner, String srcVer, 
    String clNodes, boolean isGHS, RemoteUserInfo uinfo, String srcOracleBase, boolean isOracleRestart)
        throws OperationException, SoftwareHomeException, PatchHomeException, GridHomeActionException, GridHomeClientException
  { 
    // Passes a null output builder.
    upgradeGIHome(srcHome,  dstHome, dstGridOwner,  srcVer, clNodes, isGHS, uinfo, srcOracleBase, isOracleRestart, null);
  }

    /**
     * This drives a grid home upgrade, or its revert, as a sequence of checkpointed steps, so a
     * failed run can be resumed or reverted. The order is: first node, intermediate hub nodes,
     * intermediate leaf nodes, last node, then config tools and repository updates. With batches,
     * each call handles one batch.
     */
    private void upgradeGIHome(String srcHome,        
        String dstHome,
        String dstHomeOwner,
        String srcVer,
        String clNodes,
        boolean isGHS,
        RemoteUserInfo uinfo,
        String srcOrabase,
        boolean isOracleRestart,
        StringBuilder output)
        throws OperationException, SoftwareHomeException,
        PatchHomeException, GridHomeActionException,
        GridHomeClientException
    {
        // An evaluation request returns before any checkpoint, file or node is touched.
        if (getArgValue(GridHomeOption.EVAL.toString()) != null) {
            return;
        }
        Trace.out("Running upgrade GI home operation");
        String ckptName = null;
        Version srcver = null;
        String ckptFileName = null;
        String[] sourcegiNodes = null;     
        String srcHomeUsr = getArgValue(GridHomeOption.USER.toString());
        Trace.out("srcHomeUsr = " + srcHomeUsr);
        if (srcHomeUsr == null) {
            srcHomeUsr = dstHomeOwner;
        }
        Trace.out("dstHomeOwner = " +  dstHomeOwner);
        String clientName = getArgValue(GridHomeOption.CLIENT.toString());

        String targetNode = getArgValue(GridHomeOption.TARGETNODE.toString());
        String pwcName = getArgValue(GridHomeOption.NEWWORKINGCOPY.toString());        

        String ignoreCvuPre = getArgValue(GridHomeOption.IGNORECVUPRECHECK.toString());
        boolean ignoreCvuPost = (getArgValue(GridHomeOption.IGNORECVUPOSTCHECK.toString()) != null);
        String batches = getArgValue(GridHomeOption.BATCHES.toString());
        String isContinue = getArgValue(GridHomeOption.CONTINUE.toString());
        boolean isRevert = (getArgValue(GridHomeOption.REVERT.toString()) != null);
              
       
        boolean isLastBatch = true;
        String ghopIntrupt = null;
        String dstHomePath = null;
        String clXmlName = null;
        String temppath = getTempLocation();
        RemoteFactory rf = RemoteFactory.getInstance();
        String upgrspFile = null;
        String propPath = null;
        String clblobFile = null;
        boolean isRerun = false;
        int timeout = 200;
        String destObase = null;
        String client = null;
        String clusterType = getParamValue(InternalParameter.CLUSTER_TYPE.toString());
        String clusterMode = getParamValue(InternalParameter.CLUSTER_MODE.toString());
        String clusterClass = getParamValue(InternalParameter.CLUSTER_CLASS.toString());
        Trace.out("cluster type = " + clusterType);
        Trace.out("cluster mode = " + clusterMode);
        Trace.out("cluster class = " + clusterClass);
        boolean isFlex = (clusterMode != null && clusterMode.equals(ClusterMode.FLEX.toString()));
        // without remote user info the work is done through dynamic ops on the client
        boolean isDynOpsRemExec = (uinfo == null);
        boolean isSelfUpgradeRHPS = false;
        boolean isFirstNodeUpgComplete = false;
        String lastNodeInBatch = null;
        // This keeps the domain suffix, including the leading dot. For example, "n1.dom.test"
        // gives ".dom.test". It is empty when the target node is null or has no dot, and the node
        // names below are qualified only when it is not empty.
        String domainName = (targetNode != null && targetNode.indexOf('.') != -1)? 
                          targetNode.substring(targetNode.indexOf('.'), targetNode.length()): "";
        Trace.out("target host domain name : " + domainName);
        
        try {
            String swcName = getArgValue(GridHomeOption.OLDWORKINGCOPY.toString());
            String iPlsnrInfo = getParamValue(InternalParameter.IPLSNR_INFO.toString());

            OracleDBHomeImpl dbHomeImpl = new OracleDBHomeImpl(m_plsnr);
            OracleGIHomeImpl gihomeImpl =  new OracleGIHomeImpl(m_plsnr);
            if (clientName != null)
            {
                dbHomeImpl.setRemClusterOrNode(clientName, true);
            }
            else
            {
                dbHomeImpl.setRemClusterOrNode(targetNode, false); 
            }

            WorkingCopyOperationImpl wcOp =
                new WorkingCopyOperationImpl(
                    m_ghOpCommonImpl,
                    m_msgBndl,
                    parametersToString(),
                    argumentsToString());
            ImageOperationImpl imgOp =
                new ImageOperationImpl(
                    m_ghOpCommonImpl,
                    m_msgBndl,
                    parametersToString(),
                    argumentsToString());
            
            WCInfo wcInfo = wcOp.fetchWCInfo(pwcName);

            // An already set m_wcInfo is kept. The fetched working copy info is used for paths and
            // version either way.
            if (m_wcInfo == null) {
                m_wcInfo = wcInfo;
            }


            dstHomePath = wcInfo.getHomePath();
            client = wcInfo.getSiteName();
            String dstVerstr = wcInfo.getVersion();
            Version dstVer = Version.getVersion(dstVerstr);
            // Version checks below are on the destination version, except srcver uses, which are
            // on the source version.
            boolean isPre122 = Version.isPre122(dstVer);
            boolean isPre18	= Version.isPre18(dstVer);
            Map<String, String> hostNameMap = null;

            Trace.out("Before Calling upgrade Home " + dstHome + " Version: " + dstVerstr);

            String dstImgName = wcInfo.getImageName();
            ImageInfo dstimgInfo = imgOp.fetchImageInfo(dstImgName);
            srcver = Version.getVersion(srcVer);

	    destObase =  wcInfo.getOracleBase();
            String allNodesStr = clNodes;
            GridHomeServer ghs = null;

            if (!m_noContainer)
            {
                ghs = GridHomeFactory.getInstance().getGridHomeServer();
                Trace.out("Upgrade GI Home destination Oracle Base : - " + destObase);
                // A client name equal to the server's own cluster name means the server cluster
                // upgrades itself. All work then runs locally, and progress of the first node is
                // read back from the server.
                if (getRHPSClusterName(). equalsIgnoreCase(client)) {
					// the cluster running the RHP server upgrades itself, so no dynamic ops
				    isDynOpsRemExec = false;
                    isSelfUpgradeRHPS = true;
                    isFirstNodeUpgComplete = ghs.isRHPSUpgradeComplete();
                }        
            }

            // The checkpoint file is named after the source home, so a rerun against the same
            // source home resumes from the recorded steps. It is deleted at line 1376.
            setParameter(InternalParameter.CHKPT_NAME.toString(), getUpgradeCheckpointFileName(srcHome));
            ckptName = GHOperationType.GIHOME_UPGRADE.GH_GI_UPGRADE.toString();

            if (isRevert) {
                ckptName = GHOperationType.GIHOME_UPGRADE.GH_GI_RSC_EXEC.toString();
                // Revert does real work only if root script execution was started. Without the
                // GH_GI_RSC_EXEC checkpoint no node changed, and the code goes straight to
                // abortUpgrade.
                if (isGHCheckpointExists(ckptName).equals("TRUE")) {
                     
                     // EXEC_NODES holds the nodes on which the upgrade root script was run. The
                     // first entry is treated as the first node upgraded, and it is downgraded
                     // last, after the others.
                     String nodeListStr = readGHCheckpointProperty(ckptName, "EXEC_NODES", false);
                     String nodeListArr[] = nodeListStr.split(",");
                     // downgrade gihome config
                     ckptName = GHOperationType.GIHOME_UPGRADE.GH_GI_DOWNG_CONFIG.toString();
                     writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSTART, true);  
                     if (!isCheckpointPassed(ckptName)) {
                         gihomeImpl.executeDowngrade(dstHomePath, srcHome, nodeListArr, dstHomeOwner, uinfo);
                         writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSUC, false);                     
                     }
                     // stop all servers to prepare for downgrade
                     ckptName = GHOperationType.GIHOME_UPGRADE.GH_GI_DOWNG_STOP.toString();
                     writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSTART, true);
                     if (!isCheckpointPassed(ckptName)) {
                         gihomeImpl.shutDownStartupStack(srcHome, clNodes.split(","), uinfo, false);
                         writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSUC, false);
                     }
                     
                     // downgrade on all nodes except first node
                     if (nodeListArr.length > 1) {
                         ckptName = GHOperationType.GIHOME_UPGRADE.GH_GI_DOWNG_DG_RMT.toString();
                         String failedStr = "";
                         if (isGHCheckpointExists(ckptName).equals("TRUE")) {
                             failedStr = readGHCheckpointProperty(ckptName, "FAILED_NODES", false);
                         }
                         Trace.out("failed Node is " + failedStr);
                         writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSTART, true);
                         if (!isCheckpointPassed(ckptName)) {
                             String[] parallelDowngradeNodes = null;
                             // run on all failed nodes
                             if (!failedStr.isEmpty()) {
                                 parallelDowngradeNodes = failedStr.split(",");
                             } else {
                                 // Skips the first node. For example, [n1,n2,n3] gives [n2,n3].
                                 parallelDowngradeNodes = new String[nodeListArr.length - 1];
                                 System.arraycopy(nodeListArr, 1, parallelDowngradeNodes, 0, nodeListArr.length - 1); 
                             }
                             List<String> failedNodes = gihomeImpl.execDownGradeRootScript(dstHomePath, parallelDowngradeNodes, uinfo);
                             // check if any node failed, if so write to checkpoint and stop
                             if (!failedNodes.isEmpty()) {
                                 // The failed nodes are saved and the checkpoint is left
                                 // unsucceeded, so the next revert retries just these nodes before
                                 // moving on to the first node.
                                 writeGHCheckpointProperty(ckptName, "FAILED_NODES", Utils.strListToList2(failedNodes));
                                 throw new OperationException(PrGpMsgID.DOWNGRADE_GI_FAILED,true,new Object[]{Utils.strListToList2(failedNodes)});
                             }
                             writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSUC, false);
                         }
                     }
                     
                     // downgrade the first node last
                     ckptName = GHOperationType.GIHOME_UPGRADE.GH_GI_DOWNG_DG_LAST.toString();
                     writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSTART, true);
                     if (!isCheckpointPassed(ckptName)) {
                         List<String> failedNode = gihomeImpl.execDownGradeRootScript(dstHomePath, new String[]{nodeListArr[0]}, uinfo);
                         if (null != failedNode && !failedNode.isEmpty()) {
                             throw new OperationException(PrGpMsgID.DOWNGRADE_GI_FAILED,true,new Object[]{Utils.strListToList2(failedNode)});
                         }
                         writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSUC, false);
                     }

                     ckptName = GHOperationType.GIHOME_UPGRADE.GH_GI_DOWNG_RESTART.toString();
                     writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSTART, true);
                     if (!isCheckpointPassed(ckptName)) {
                         gihomeImpl.shutDownStartupStack(srcHome, clNodes.split(","), uinfo, true);
                         writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSUC, false);
                     }
                }
                // abortUpgrade runs on every revert, including when no root script was ever run,
                // and then the method returns without touching the upgrade steps.
                abortUpgrade(srcHome, dstHomePath, client);
                return;
            }
            // The overall GH_GI_UPGRADE checkpoint is started here. It is marked succeeded only at
            // line 1374, after every later step.
            writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSTART, true);
            ckptName = GHOperationType.GIHOME_UPGRADE.GH_GI_UPG_CONFIG.toString();

            // A passed config checkpoint means an earlier run got through config upgrade. The run
            // is then treated as a rerun, and role discovery, leaf stopping and batch setup are
            // skipped.
            if (isCheckpointPassed(ckptName)) {
               Trace.out("setting rerun to true");
               isRerun = true;
            }
            String uidstr = getParamValue(InternalParameter.GHOP_UID.toString());
            Trace.out("UID STR is..." + uidstr);
            // The operation UID must be a decimal integer. NumberFormatException is not among the
            // caught types and propagates out of the method.
            Integer ghuid = Integer.parseInt(uidstr);
            Trace.out("GHUID is...." + ghuid);


            if (!m_noContainer)
            {
                // Registering the UID lets checkAndInterrupt detect a cancel request between
                // steps.
                m_cancelOp.insertIntoCancelTable(ghuid);
            }


            List<String> hubNodesList = new ArrayList<String>();
            List<String> leafNodesList = new ArrayList<String>();
            List<String> histNodesList = new ArrayList<String>();    

            if (!isRerun && isFlex) {
                // cluster nodes upgrade , check whether we need to shutdown
                // leaf node if any
             
                Trace.out("Checking whether we need to shutdown leaf node if any for FLEX cluster");

                try {
                    if (uinfo != null) {

                        RHPHELPERUtil rhphelper = new RHPHELPERUtil(srcHome, uinfo, srcHomeUsr);
                        hostNameMap = rhphelper.getClusterNodesRoles(targetNode);
                        // update cluster nodes with domainname to be compatible with cluster nodes list
                        if (domainName != null && !domainName.isEmpty() && hostNameMap != null) {
                            Map<String, String> updatedHostNameMap = new HashMap<String, String>();
                            for (Map.Entry<String, String> entry : hostNameMap.entrySet()) {
                                // The short node names returned by the helper get the domain
                                // suffix, so they match the qualified names in the cluster node
                                // list.
                                updatedHostNameMap.put(entry.getKey() + domainName, entry.getValue());
                            }
                            hostNameMap = updatedHostNameMap;
                        }

                    } else {
                        if (!isSelfUpgradeRHPS) {
                            // fetch the cluster node roles from the RHP client
                            String retVal = invokeRHPC(client, ClientProxy.ClientMethod.FETCH_GIINFO);
                            Trace.out(" RHPC reported : %s", retVal);
                            GridHomeActionResult result = new GridHomeActionResult(retVal);  
                            if (!result.isSuccess()) {
                                Trace.out("JMX to RHPC failed with the result:" + result.getAllOutputs());
                                throw new OperationException(m_msgBndl.getMessage("1709", true));
                            }
                            
                            Map<String, String> retArgs = result.getReturnValues();
                            String clusterNodeRoles = retArgs.get("clusterNodesRoles");
                            Trace.out("Cluster node roles retrieved is "+ clusterNodeRoles);
                            if (clusterNodeRoles != null && !clusterNodeRoles.isEmpty()) {
                                String[] clusterNodeRoleArr = clusterNodeRoles.split(",");
                                hostNameMap = new HashMap<String, String>();
                                for (String nodeRole : clusterNodeRoleArr) {
                                    // Each entry has the form "node:role", for example
                                    // "n1:HUB,n2:LEAF". An entry that does not split into exactly
                                    // two parts is dropped.
                                    String[] nodeRoleArr = nodeRole.split(COLON);
                                    if (nodeRoleArr != null && nodeRoleArr.length == 2) {
                                        hostNameMap.put(nodeRoleArr[0], nodeRoleArr[1]);
                                    }
                                }
                            }
                        } else {
                            // rhps can make the call locally
                            ClusterwareInfo clwInfo = new ClusterwareInfo();
                            String crsHome = clwInfo.getCRSHome(new Version());
                            Map<String, NodeRole> nodesRolesMap = clwInfo.getClusterNodeActiveRoles(crsHome);
                            hostNameMap = new HashMap<String, String>();
                            for (Map.Entry<String, NodeRole> nodeRoleMap : nodesRolesMap.entrySet()) {
                                hostNameMap.put(nodeRoleMap.getKey(), nodeRoleMap.getValue().getRoleStr());
                            }
                            Trace.out("Fetched cluster node role map on local cluster ");
                        }
                    }

                    for (String node : hostNameMap.keySet()) {
                        String role =   hostNameMap.get(node);
                        Trace.out("Node is " + node + " role is " + role);

                        // Every role other than HUB, including an unknown role, is treated as a
                        // leaf node.
                        if ("HUB".equalsIgnoreCase(role)) {
                            hubNodesList.add(node.toLowerCase());
                        } else {
                            leafNodesList.add(node.toLowerCase());
                        }
                    }        

                    Trace.out("Hub Nodes = " + hubNodesList.toString());
                    Trace.out("Leaf Nodes = " + leafNodesList.toString());

                    if (!isDynOpsRemExec && !isSelfUpgradeRHPS) {
                        RHPHELPERUtil rhphelper = new RHPHELPERUtil(srcHome, uinfo, srcHomeUsr);
                        // stop leaf nodes if there is at most one hub node
                        if (hubNodesList.size() <= 1 && leafNodesList.size() > 0) {

                            writeMessage(m_msgBndl.getMessage("1692", false, new Object[]{leafNodesList.toString()}));
                            rhphelper.stopCluster(leafNodesList);
                        }

                        // Historical nodes are recorded so that, at line 725, nodes beyond the
                        // current list also get a root script run as leaf nodes.
                        histNodesList = domainUpdate(rhphelper.getHistoricalClusterNodes(targetNode), domainName);
                        Trace.out("Historical nodes = " + histNodesList.toString());
                    }

                } catch(CmdToolUtilException | InstallException e) {
                    throw new OperationException(m_msgBndl.getMessage("1709", true), e);
                }
            }

	    // The batch list and move state are set up only on the first run. A rerun or continue
	    // reads the saved state back at line 477.
	    if (!isRerun && batches != null) {
                // retrieve batches list
                BatchMoveOpImpl batchOb = new BatchMoveOpImpl(
                    m_ghOpCommonImpl,
                    parametersToString(),
                    argumentsToString());
                List<List<String>> batchesList = batchOb.retrieveUserSpecifiedBatches();
                
                try {
                    BatchMoveOpImpl.validateBatches(batchesList,
                        domainUpdate(Utils.convertStringToList(clNodes), domainName));
                } catch (ServerException e) {
                    // validation errors are ignored here
                }

                // create a entity in the repository for the database move state
                MoveDBStateFactory moveDBfact = MoveDBStateFactory.getInstance(m_repository);
                Trace.out("Creating MoveDBState entity for dst Home ...");
                MoveDBState state = null;
                boolean isUpdate = false;
                // reuse the entity if it already exists
                try {
		    state = moveDBfact.fetchMoveDBState(dstHomePath, client);
                    isUpdate = true;
                }
                catch (EntityNotExistsException entExp)
                {
                    state = moveDBfact.createMoveDBState(srcHome, 
                                                         (swcName == null)?"":swcName, 
							dstHomePath,
							pwcName,
							client,
							true);
                }
		state.setBatches(batchesList);

                if (isSelfUpgradeRHPS) {
                    // drop the MGMTDB dependency and remember the last node of the last batch
                    ghs.updateMGMTDBDep(false);
                    // In a self upgrade the last node of the last batch is remembered. For
                    // example, batches [[a,b],[c,d]] give d. It is stored as LASTNODE in the
                    // config checkpoint at line 563.
                    List<String> lastBatchList =  batchesList.get(batchesList.size() - 1);
                    lastNodeInBatch =  lastBatchList.get(lastBatchList.size() - 1);
                }

		if (hostNameMap != null) {
					// store role map
                    String nodeRoleStore = BatchMoveOpImpl.map2String(hostNameMap);	
					state.setDBInfos(Arrays.asList(new String[] {nodeRoleStore}));
                }

                if (!isUpdate) {
                    Trace.out("Store the state entity");
                    moveDBfact.storeMoveDBState(state);
                }
                else {
                    Trace.out("Entity exists from previous run, Just update it");
                    moveDBfact.updateMoveDBState(state);
                }
            } else if (!isRerun && isSelfUpgradeRHPS && isContinue == null) { 
                    // drop the MGMTDB dependency and remember the last cluster node
                    ghs.updateMGMTDBDep(false);
                    // Without batches, a self upgrade remembers the last node of the full cluster
                    // list.
                    lastNodeInBatch = (String)Utils.convertStringToList(clNodes).get(Utils.convertStringToList(clNodes).size() -1);
                    Trace.out("Last node is " + lastNodeInBatch);
            }

            MoveDBState state = null;
            if (batches != null || isContinue != null) {

				state = MoveDBStateFactory.getInstance(m_repository).fetchMoveDBState(dstHomePath, client);

				List<String> nodesInBatch = state.getCurrBatch();
				// The current batch is last when completed batches equal the batch count minus
				// one. For example, with 3 batches and 2 completed, the third batch is last.
				isLastBatch = ((state.getBatches().size() - 1) == state.getNumBatchesCompleted());

                List<String> nodeRoleList = state.getDBNames();

                if (nodeRoleList != null && !nodeRoleList.isEmpty()) {
                    String nodeRoleMapStr = (String)state.getDBNames().get(0);
				    hostNameMap =  BatchMoveOpImpl.string2Map(nodeRoleMapStr);
                }

                hubNodesList = new ArrayList<String>();
                leafNodesList = new ArrayList<String>();

				if (hostNameMap != null) {
                	for (String node : hostNameMap.keySet()) {
						if (!nodesInBatch.contains(node)) continue;
                        String role =   hostNameMap.get(node);
                        Trace.out("Node is " + node + " role is " + role);

                        if ("HUB".equalsIgnoreCase(role)) {
                            hubNodesList.add(node.toLowerCase());
                        } else {
                            leafNodesList.add(node.toLowerCase());
                        }
                    }

                    Trace.out("Hub Nodes in this batch= " + hubNodesList.toString());
                    Trace.out("Leaf Nodes in this batch= " + leafNodesList.toString());
                }

				Trace.out("Working on the node list to get all nodes in the current batch");

				// From here clNodes holds only the nodes of the current batch, so user actions,
				// node ordering and root scripts cover this batch alone. allNodesStr keeps the
				// full cluster list, which is recorded in the checkpoint and the source working
				// copy.
				clNodes = Utils.strListToList2(nodesInBatch);
				writeMessage(m_msgBndl.getMessage("4088", false, new Object[]{nodesInBatch}));
            }
            
            Trace.out("Cluster nodes are " + clNodes);

            checkAndThrowPrecheckException();
            
            Trace.out("Executing pre-useraction for UPGRADE_GIHOME...");
            ckptName = GHOperationType.GIHOME_UPGRADE.GH_GI_UPG_PREUA.toString();
            
            if (m_wcInfo != null && !(m_wcInfo.getAllUserActionList(UserActionOperationType.UPGRADE_GIHOME, true).isEmpty()))
            {
                if (!(isGHCheckpointExists(ckptName).equals("TRUE")) ||
                    !clNodes.equals(readGHCheckpointProperty(ckptName, "CLNODES", false)))
                {
                    writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSTART, true);

                    // copy user action files to rootua_dir if user action xml is present in image
                    m_uaOp = new UserActionOperationImpl(m_ghOpCommonImpl, m_msgBndl,
                                                         parametersToString(), argumentsToString());

                    m_uaOp.setNodeList(clNodes);
                    m_uaOp.copyUserActionFiles(m_wcInfo, UserActionOperationType.UPGRADE_GIHOME, Boolean.TRUE);
                    setParameter(InternalParameter.ROOTUA_BASEDIR.toString(), m_uaOp.getROOTUADirPath());

                    // execute user actions marked with pre-upgrade privilege
                    if (!isFirstNodeUpgComplete) {
                        // skipped once the first node of a self upgrade is done
                        m_uaOp.execute(m_wcInfo, UserActionOperationType.UPGRADE_GIHOME, true,
                                       clNodes, !isRerun, isLastBatch);
                        m_uaOp.cleanup();
                        writeGHCheckpointProperty(ckptName, "CLNODES", clNodes);
                    }
                }
            }

            Trace.out("upgrade nodes are " + clNodes);
            sourcegiNodes = clNodes.split(",");

            if (!domainName.isEmpty()) {
             sourcegiNodes = domainUpdate(Arrays.asList(sourcegiNodes), domainName).toArray(new String[0]);      
            }

            // the first node is the first hub node, else the first node in the list
            String firstNode = (hubNodesList.size() >0)? hubNodesList.get(0): sourcegiNodes[0];

	    // The first node is stored on the first run so later batches and reruns use the same node.
	    // Batch 2, for example, reads it back instead of picking its own first node. Oracle
	    // Restart on a pre-12.2 destination always recomputes and rewrites it.
	    if (!isRerun || (isOracleRestart && isPre122)) {
	        ckptName = GHOperationType.GIHOME_UPGRADE.GH_GI_UPG_CONFIG.toString();
		writeGHCheckpointProperty(ckptName, "FIRSTNODE", firstNode);              

        if (isSelfUpgradeRHPS) {
            writeGHCheckpointProperty(ckptName, "LASTNODE", lastNodeInBatch);
        }
	    } else {
	        ckptName = GHOperationType.GIHOME_UPGRADE.GH_GI_UPG_CONFIG.toString();
		    firstNode = readGHCheckpointProperty(ckptName, "FIRSTNODE", false);

        if (isSelfUpgradeRHPS) {
            lastNodeInBatch = readGHCheckpointProperty(ckptName, "LASTNODE", false);
        }
	    }

		Trace.out("First node chosen  %s", firstNode);
        Trace.out("Last node for self upgrade RHPS is : " + lastNodeInBatch);

	    boolean isFirstBatch = true;
 
	    // A batch counts as the first batch only if it contains the stored first node. Other
	    // batches skip config upgrade and first-node root script execution.
	    if ((batches!= null || isContinue != null) && !Arrays.asList(sourcegiNodes).contains(firstNode)) {
		isFirstBatch = false;
	    }

	    Trace.out("is first batch " + isFirstBatch);


            String imgHomePath = null;
            if (m_noContainer) {
                imgHomePath = RemoteFactory.getInstance().
                    getCRSHomeOfRemoteCluster(firstNode, getRemoteUserInfo(), true);
                Trace.out("home path is %s", imgHomePath);
            } else if (!m_isNoRHPC) {
                imgHomePath = dstimgInfo.getHomePath();
            }
            String rhpDataDir = null;
            String  tgtupgrspFile = null;
            String cfgPropFileName = null;
            String tgtpropPath = null;
            // The response file is prepared only for the first or last batch, and never for Oracle
            // Restart with a pre-12.2 destination.
            if (!(isOracleRestart && isPre122) && (isFirstBatch || isLastBatch)) {
                try {
                    // With the restauth plugin the response file is built without an image home.
                    // The branch at line 639 then treats it as already present on the target
                    // cluster.
                    if (uinfo != null && uinfo.getPluginName() != null && uinfo.getPluginName().equals("restauth")) {
                        upgrspFile = createupgrspFile(null, dstHomePath, firstNode, destObase,
                                                            dstVer, isOracleRestart,
                                                            uinfo, srcHomeUsr);
                    } else if (m_noContainer) {
                        upgrspFile = createupgrspFile(null, imgHomePath, firstNode, destObase,
                                                        dstVer, isOracleRestart, uinfo, srcHomeUsr);
                    } else {
                        // In the container case the response file lists all cluster nodes. The
                        // other cases pass only the first node.
                        upgrspFile = createupgrspFile(m_isNoRHPC ? null : imgHomePath, dstHomePath, allNodesStr,
                                                        destObase, dstVer, isOracleRestart, uinfo, srcHomeUsr);
                    }
                    // Pre-18 destinations need a separate config tool property file. From 18 on,
                    // the response file serves as the property file.
                    if (isPre18) {
                        propPath = gihomeImpl.createConfigPropertyFile(upgrspFile, pwcName, isPre122);
                    } else {
                        propPath = upgrspFile;
                    }
                }
                catch (SoftwareHomeException e) {
                    Trace.out("SoftwareHomeException: " + e.getMessage());
                    String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.UPGRADE_GIHOME_FAILED, true);
                    throw new OperationException(errorMsg, e);
                }
                gihomeImpl.setNoContainer(m_noContainer);
                gihomeImpl.setNoContainer(m_noContainer);
                String upgrspFileName = new File(upgrspFile).getName();
                rhpDataDir = dstHome + File.separator + "/crs/install/rhpdata";
                // Without a container the target is the rhpdata directory itself, not a file
                // inside it.
                if (m_noContainer)
                    tgtupgrspFile =  rhpDataDir;
                else
                    tgtupgrspFile = rhpDataDir + File.separator + upgrspFileName;
                cfgPropFileName = pwcName+"ConfigToolProp.properties";
                tgtpropPath = rhpDataDir + File.separator + cfgPropFileName;
            }

            // Upgrade files are placed only on the first node, through one of three routes: direct
            // remote copy for a remote user, dynamic ops on the client, or local copy for a self
            // upgrade.
            if (!isDynOpsRemExec && !isSelfUpgradeRHPS) {
                // upgrade files are copied to the first node only

                if (!(isOracleRestart && isPre122) && (isFirstBatch || isLastBatch)) {

                    if (uinfo != null && uinfo.getPluginName() != null && uinfo.getPluginName().equals("restauth")) {
                        Trace.out("response file already exists in target cluser in path: %s", upgrspFile);
                    } else if (m_noContainer) {
                        Trace.out("response file already exists in target cluser in path: " + upgrspFile);
                    } else {
        	            FileAndDirectoryUtil fdUtl = new FileAndDirectoryUtil(rhpDataDir);
        	            String[] firstnodeList = {firstNode};

        	            Trace.out("Create responsefile in target cluster");

                        // The first node gets the domain suffix here when it lacks it. That
                        // qualified name is reused by every later step, including the first-node
                        // list and the rhp data path.
                        if (! domainName.isEmpty() && ! firstNode.contains(domainName)) {
                            firstNode = firstNode + domainName;
                            firstnodeList = new String[] {firstNode};
        	            }

        		        fdUtl.createDir(dstHomeOwner, firstnodeList, uinfo);
        		        fdUtl = new FileAndDirectoryUtil(upgrspFile);
                    	fdUtl.copyFileToNode(tgtupgrspFile, firstNode, uinfo, dstHomeOwner);
                        if (isPre18) {
                            Trace.out("copying using the asUser method: " + propPath);
                            fdUtl = new FileAndDirectoryUtil(propPath);
                            fdUtl.copyFileToNode(tgtpropPath, firstNode, uinfo,dstHomeOwner);
                        } 
                    }
                }
                // end of not dynamic ops execution
            } else if (isDynOpsRemExec && (isFirstBatch || isLastBatch)) {

                Trace.out("Creating the rhpdata directory on the client cluster software only GI home");   
                ArrayList<String> argList = new ArrayList<String>(Arrays.asList(new String[] {rhpDataDir,
                    dstHomeOwner, firstNode}));

                // The rhpdata directory is created on the client through dynamic ops, because in
                // this case there is no remote user info.
                dynamicOps(argList, "createDir", client);

                Trace.out("Copying the file from server to client");
                copyGHSToGHC(upgrspFile,
                             tgtupgrspFile,
                             Arrays.asList(new String[] {firstNode}),
                             client,
                             dstHomeOwner);
            } else if (isFirstBatch || isLastBatch) {
                // normal cluster ware upgrade path or software only GI home upgrade
                Trace.out("Create files ");
                FileAndDirectoryUtil fdUtl = new FileAndDirectoryUtil(rhpDataDir);
                fdUtl.createDir(dstHomeOwner, new String[] {firstNode});
    		    fdUtl = new FileAndDirectoryUtil(upgrspFile);
                fdUtl.copyFileToNodes(tgtupgrspFile, new String[] {firstNode});
            }

            String[] firstnodeList = new String[]{firstNode};
            String[] lastnodeList = null;
            String[] interHubNodesArr = null;
            String[] interLeafNodesArr = null;

            if (!isOracleRestart) {
                if (isLastBatch) {
                    // The last node is the last node in the list. If that is also the first node,
                    // which happens when the first hub sits at the end, the first leaf is used
                    // instead, or else the second-to-last node. For example, [a,b,c] with first
                    // node c and no leaves gives last node b.
                    lastnodeList = new String[]{sourcegiNodes[sourcegiNodes.length-1]};
                    if ((lastnodeList[0].equals(firstNode)) && sourcegiNodes.length >= 2) {
                        if (leafNodesList.size() > 0) {
                            lastnodeList[0] = leafNodesList.get(0);
                        } else { // go for secondlast node
                           lastnodeList[0] = sourcegiNodes[sourcegiNodes.length-2]; 
                        }
                    }
                    for (int i = 0; i < firstnodeList.length; i++) {
                        Trace.out(firstnodeList[i]);
                    }
                    for (int i = 0; i < lastnodeList.length; i++) {
                        Trace.out(lastnodeList[i]);
                    }
                }

                List<String> interHubNodes = new ArrayList<String>();
                List<String> interLeafNodes = new ArrayList<String>();
                // With exactly two nodes, the first and last node already cover the cluster.
                // Intermediate nodes are collected only for larger clusters or in batch mode.
                if (sourcegiNodes.length > 2 || batches != null || isContinue != null) {
                    for(String sNode : sourcegiNodes) {
                        if(!sNode.equals(firstNode) && (lastnodeList == null || lastnodeList.length <= 0 || !sNode.equals(lastnodeList[0])))
                        {
                            if (leafNodesList.contains(sNode)) {
                                interLeafNodes.add(sNode);
                            } else {
                                interHubNodes.add(sNode);
                            }
                        }
                    }
                }
                // When the helper knows more historical nodes than the request listed, the extra
                // nodes are added to the intermediate leaf run.
                if (histNodesList.size() > allNodesStr.split(",").length) {
                    for (String hNode : histNodesList) {
                        if (!hNode.equals(firstNode) && (lastnodeList == null || !hNode.equals(lastnodeList[0])) && !interHubNodes.contains(hNode) && !interLeafNodes.contains(hNode)) {
                            interLeafNodes.add(hNode);
                        }
                    }
                }

                Trace.out("Intermediate Hub Nodes = " + interHubNodes.toString());
                Trace.out("Intermediate Leaf Nodes = " + interLeafNodes.toString());
                interHubNodesArr = (interHubNodes.size() > 0)? 
                        Utils.convertListToStringArray(interHubNodes) : null;

                interLeafNodesArr = (interLeafNodes.size() > 0)?
                Utils.convertListToStringArray(interLeafNodes) : null;
            }

            // stop here if the operation was cancelled
            ghopIntrupt = checkAndInterrupt(ghuid);

            if (ghopIntrupt != null) {
                Trace.out("Interrupted ....");
                throw new OperationException(ghopIntrupt);
            }

            ckptName = GHOperationType.GIHOME_UPGRADE.GH_GI_UPG_CONFIG.toString();
            writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSTART, true);

            if (!isCheckpointPassed(ckptName))
            {
				// Oracle Restart with a pre-12.2 destination does not run the config upgrade. It
				// switches ASM_UPGRADE from false to true in crsconfig_params on the first node.
				if (isOracleRestart && isPre122) {
					String crsConfigParamsFile = dstHome + "/crs/install/crsconfig_params";

					String oldText = "ASM_UPGRADE=false";
					String newText = "ASM_UPGRADE=true";

                    try {
                        rf.replaceTextInFile(firstNode, dstHome, crsConfigParamsFile, oldText, newText, uinfo);
                    } catch (CompositeOperationException coe) {
                        String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.UPGRADE_GIHOME_FAILED, true);
                        throw new OperationException(errorMsg, coe);
                    }
				// the config upgrade runs only in the first batch
				} else if (isFirstBatch) {
                    try {
                        if (!isDynOpsRemExec) {
                            // additional arguments from the request are passed to gridsetup
                            String addnArgs = getArgValue(GridHomeOption.ODA_GRIDSETUP_ADDITIONAL_ARGS.toString());
                            gihomeImpl.giConfigUpgrade(dstHome, dstHomeOwner, upgrspFile, dstVer,
                                                            firstnodeList, uinfo, null, null, addnArgs, null, true);
                        } else { // software only GI home, executed on the client through dynamic ops
                            Trace.out("Executing config command via dynamicOps command");
                            gihomeImpl.giConfigUpgrade(dstHome, dstHomeOwner, upgrspFile, dstVer,
                                                           firstnodeList, uinfo, this, client, null, false, ignoreCvuPre, true);

                        }
                    }
                    catch (SoftwareHomeException e) {
                        Trace.out("SoftwareHomeException: " + e.getMessage());
                        String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.UPGRADE_GIHOME_FAILED, true);
                        throw new OperationException(errorMsg, e);
                    }
				}

                // These properties describe the upgrade for later runs. A missing client name or
                // source working copy is written as the literal "+null".
                writeGHCheckpointProperty(ckptName, "SRCHOME", srcHome);
                writeGHCheckpointProperty(ckptName, "DSTHOME", dstHome);
                writeGHCheckpointProperty(ckptName, "DSTHOMEOWNER", dstHomeOwner);
                writeGHCheckpointProperty(ckptName, "SRCVER", srcVer);
                writeGHCheckpointProperty(ckptName, "CLUSTERNODES", allNodesStr);
                writeGHCheckpointProperty(ckptName, "SRCORACLEBASE", destObase);

                if (clientName != null)
                    writeGHCheckpointProperty(ckptName, "CLIENT", clientName);
                else
                    writeGHCheckpointProperty(ckptName, "CLIENT", "+null");

                if (swcName != null)
                    writeGHCheckpointProperty(ckptName, "SRCWC", swcName);
                else
                    writeGHCheckpointProperty(ckptName, "SRCWC", "+null");

                if (isOracleRestart)
                    writeGHCheckpointProperty(ckptName, "ORACLERESTART", "TRUE");
                else
                    writeGHCheckpointProperty(ckptName, "ORACLERESTART", "FALSE");

                writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSUC, false);                  
            }

            // This checkpoint is the one the revert path checks, so it must be started before any
            // root script runs.
            ckptName = GHOperationType.GIHOME_UPGRADE.GH_GI_RSC_EXEC.toString(); 
            writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSTART, true);
            // execute the root script on the first node

            if (isFirstBatch) {
                Trace.out("Upgrading node:" + firstnodeList[0]);
                if (!isDynOpsRemExec) {
					// In a self upgrade of the server cluster, the first-node root script runs
					// only while the server has not reported that step complete. The RHPS upgrade
					// flag is set on the server before it runs.
					if (isSelfUpgradeRHPS && !isFirstNodeUpgComplete) {
						ghs.setRHPSUpgrade();
						gihomeImpl.executeUpgradeRootScript(srcHome, dstHome, srcVer,
														true, firstnodeList, uinfo, null, dstVer, isOracleRestart);
					} else if (!isSelfUpgradeRHPS) {
						// The node is recorded in EXEC_NODES before its root script runs, so a
						// revert after a failure on this node still downgrades it.
						updateExecNodeCheckpoint(ckptName, firstnodeList, true);
						gihomeImpl.executeUpgradeRootScript(srcHome, dstHome, srcVer,
														true, firstnodeList, uinfo, null, dstVer, isOracleRestart);
					}
				} else {
					// execute it on RHPC client
					if (Version.isPre18(srcver)) {
                        Trace.out("Update RHPC cred on server and get the credential file to RHPC .....");

                        clXmlName =  "rhp_" + client + ".xml";
                        clblobFile = temppath + clXmlName;

                        String tgtclFile = rhpDataDir + File.separator + clXmlName;

                        ckptName = GHOperationType.GIHOME_UPGRADE.GH_GI_UPG_GHCCONFIG.toString();
                        writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSTART, true);

                        if (!isCheckpointPassed(ckptName)) {
                            wcOp.setParameter(InternalParameter.CLIENTCRED_VERSION.toString(), dstVerstr);
                        	wcOp.setParameter(InternalParameter.UPDATE_CLIENT_CRED.toString(), "TRUE");
                        	// Generate RHPC credential, but do not copy to the remote client
                        	wcOp.configureGHC(temppath, clXmlName);

                            Trace.out("Copying the file  %sfrom server to client", clblobFile);

                            copyGHSToGHC(clblobFile, tgtclFile,
                                         Arrays.asList(firstnodeList), client, dstHomeOwner);

                            writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSUC, false);
						}
					}
					updateExecNodeCheckpoint(ckptName, firstnodeList, true);
					gihomeImpl.executeUpgradeRootScript(srcHome, dstHome, srcVer,
													true, firstnodeList, dstVer, this, client);
				}
	        }

			// Once it is done after upgrade of first node, execute it on RHPC client
            // to see everything is fine. if not error out.

            if (!m_isNOGIModeEnabled && !isGHS && (isContinue == null) &&
                !isOracleRestart && !isSelfUpgradeRHPS && isDynOpsRemExec)  {
                int connectRetryCount = 1;
                boolean runRHPCStatusCheck = false;
                while (true) {
                    if (!runRHPCStatusCheck) {
                        try {
                            gihomeImpl.forceRHPCstatus(dstHome, client, this, null, dstHomeOwner, firstnodeList[0]);
                            Trace.out("Running status check on RHPC was successful");
                            runRHPCStatusCheck = true;
                            // After a successful status check the counter is reset, so connection
                            // attempts get their own five tries. Because runRHPCStatusCheck stays
                            // true, later passes skip both the status check and the 60-second
                            // pause.
                            connectRetryCount = 1;
                        }
                        catch (SoftwareHomeException sfe) {
                             Trace.out("SoftwareHomeException on running check onthe client " + sfe.getMessage());
                             // The counter goes 1 to 2, 3, 4, 5, 6 over successive failures, so
                             // the throw happens on the fifth failed status check. An
                             // InterruptedException during the sleep is only traced, and the loop
                             // goes on.
                             connectRetryCount++;
                             if (connectRetryCount > 5) {
                                throw new OperationException(PrGhMsgID.START_RHPCLIENT_FAILED, sfe);
                             }
                             try {
                                 Thread.sleep(30000);
                             } catch (InterruptedException ie) {
                                 Trace.out("Got interrupted exception " + ie.getMessage());
                             }
                        } finally {
                            if (!runRHPCStatusCheck && connectRetryCount <= 5) {
                               Trace.out("Running Continue");
                               continue;
                            }
                        }
                        try {
                            Thread.sleep(60000);
                        } catch (InterruptedException ie) {
                            Trace.out("Got interrupted exception " + ie.getMessage());
                        }
                    }

                    Trace.out("connect to client ..." + client + " attempt number " + connectRetryCount);
                    try {
                         tryConnectRHPC(client);
                         Trace.out("connection to client was successful");
                         break;
                    } catch (OperationException ope ) {
                         Trace.out("Operation Exception on connecting to the client " + ope.getMessage());
                         connectRetryCount++;
                         if (connectRetryCount > 5) {                     	
                             throw new OperationException(PrGhMsgID.START_RHPCLIENT_FAILED, ope);
                         }
                         try {
                             Thread.sleep(30000);
                         } catch (InterruptedException ie) {
                             Trace.out("Got interrupted exception " + ie.getMessage());
                         } 
                    }
                }
            }

            // execute the root script on the intermediate hub nodes
            if (null != interHubNodesArr && interHubNodesArr.length !=0) {
                if (!isDynOpsRemExec) {
                    if (batches != null || isContinue != null) {
                         updateExecNodeCheckpoint(ckptName, interHubNodesArr, false);
                         gihomeImpl.executeUpgradeRootScript(srcHome, dstHome, srcVer,
									      true, interHubNodesArr, uinfo, null, dstVer, isOracleRestart);

                    } else {
                        for (String node : interHubNodesArr) {
                            Trace.out("performing upgrade on node " + node);
                            updateExecNodeCheckpoint(ckptName, new String[]{node} , false);
                            gihomeImpl.executeUpgradeRootScript(srcHome, dstHome, srcVer,
									      true, new String[]{node}, uinfo, null, dstVer, isOracleRestart);
                        }
                    }
                } else {

                    if (batches != null || isContinue != null) {
                        gihomeImpl.executeUpgradeRootScript(srcHome, dstHome, srcVer,
							      true, interHubNodesArr, dstVer, this, client);
                    } else {
                         for (String node : interHubNodesArr) {
                            Trace.out("performing upgrade on node " + node);
                            gihomeImpl.executeUpgradeRootScript(srcHome, dstHome, srcVer,
                                                true, new String[]{node}, dstVer, this, client);

                         }
                    }
                }
            }

            if (null != interLeafNodesArr && interLeafNodesArr.length !=0) {
                // all leaf nodes are handled in one run
                if (!isDynOpsRemExec) {
                    gihomeImpl.executeUpgradeRootScript(srcHome, dstHome, srcVer,
				                	              true, interLeafNodesArr, uinfo, null, dstVer, isOracleRestart);
                } else {
                    gihomeImpl.executeUpgradeRootScript(srcHome, dstHome, srcVer,
                                         true, interLeafNodesArr, dstVer, this, client);
                }
            }

			// In batch mode every batch except the last stops here. It runs the post user actions,
			// marks the current batch done and returns. The last node, config tools, repository
			// updates and the GH_GI_UPGRADE success checkpoint are left for the final batch, and
			// the checkpoint file is kept so the next --continue resumes.
			if (batches !=null || isContinue != null) {

                if (!isLastBatch) {

                    if (isSelfUpgradeRHPS) {

                        Trace.out("Store the fppdbwc arg");
                        String fppDBWCArg = getArgValue(GridHomeOption.FPPDB_WC.toString());
                        Trace.out("fppDBWCArg is : " + fppDBWCArg);
                        // The FPPDB working copy name is kept in the move state, so the final
                        // batch can use it at line 1238 even if the argument is not given again.
                        if (fppDBWCArg != null && !fppDBWCArg.isEmpty()) {
                            state.setGIMRWCName(fppDBWCArg);
                        }

                    }

					ckptName = GHOperationType.GIHOME_UPGRADE.GH_GI_UPG_POSTUA.toString();

					if (m_wcInfo != null && !(m_wcInfo.getAllUserActionList(UserActionOperationType.UPGRADE_GIHOME, false).isEmpty()))
					{
						if (!(isGHCheckpointExists(ckptName).equals("TRUE")) ||
							!clNodes.equals(readGHCheckpointProperty(ckptName, "CLNODES", false)))
						{
							writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSTART, true);
							Trace.out("executing post user actions ...");
							executePostUserActionMove(UserActionOperationType.UPGRADE_GIHOME,
									  clNodes,
									  isFirstBatch,
									  isLastBatch);

							Trace.out("executed post user actions");
							writeGHCheckpointProperty(ckptName, "CLNODES", clNodes);
						}
					}
	    			
			        // The batch is marked complete and persisted. On the next continue,
			        // getCurrBatch returns the following batch and the isLastBatch test at line
			        // 480 advances.
			        state.updateCurrBatchStatus(true);
			        MoveDBStateFactory.getInstance(m_repository).updateMoveDBState(state);

                    if (!isSelfUpgradeRHPS) {
                        writeMessage(m_msgBndl.getMessage("4089", false));
                    }
                    else {
                        writeMessage(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGp).getMessage
                                     (PrGpMsgID.UPGRADE_GI_BATCH_SELF_END, false));
                    }

					return;
				}
			}

            // The last-node root script runs only when the last node differs from the first node.
            // On a one-node cluster, the first-node run is the whole upgrade.
            if (!isOracleRestart && 
                null != lastnodeList && lastnodeList.length > 0 && 
                (firstnodeList == null || firstnodeList.length <= 0 || !lastnodeList[0].equals(firstnodeList[0]))) {
                // execute root script on last node . (if different from first node)
                Trace.out("Execute root script on last node");
                if (!isDynOpsRemExec) {
                    // Only the last-node root script receives the listener info taken from the
                    // internal parameter.
                    updateExecNodeCheckpoint(ckptName, lastnodeList, false);
                    gihomeImpl.executeUpgradeRootScript(srcHome, dstHome, srcVer,
									true, lastnodeList, uinfo, iPlsnrInfo, dstVer, isOracleRestart);
                } else {
                    gihomeImpl.executeUpgradeRootScript(srcHome, dstHome, srcVer,
                                    true, lastnodeList, dstVer, this, client);
                }
            }

            ghopIntrupt = checkAndInterrupt(ghuid);

            if (ghopIntrupt != null) {
                Trace.out("Interrupted ....");
                throw new OperationException(ghopIntrupt);
            }      

            // Config assisstant upgrade
            ckptName = GHOperationType.GIHOME_UPGRADE.GH_GI_UPG_CFGTOOLCMD.toString();
            writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSTART, true);
            if (!isCheckpointPassed(ckptName)) {
                boolean iscfgRerun = false;
                // CFGTOOLRUNONCE is written when a previous config tool run failed. Passing it as
                // the rerun flag lets the tools resume instead of starting over; a self upgrade
                // always passes false.
                String iscfgtoolRerun = readGHCheckpointProperty(ckptName, "CFGTOOLRUNONCE", false);
                if (iscfgtoolRerun != null && iscfgtoolRerun.equals("TRUE")) {
                    Trace.out("Setting config tool rerun to true");
                    iscfgRerun = true;
                }

            
                try {
					if (isOracleRestart && isPre122) {
                        ckptName = GHOperationType.GIHOME_UPGRADE.GH_GI_UPG_NETCA.toString();
                        writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSTART, true);
						if (!isCheckpointPassed(ckptName)) {
                            gihomeImpl.netCA(dstHome, dstHomeOwner, pwcName, firstnodeList[0] , uinfo);
                            writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSUC, false);
                        }

						ghopIntrupt = checkAndInterrupt(ghuid);

						if (ghopIntrupt != null) {
						    Trace.out("Interrupted ....");
						    throw new OperationException(ghopIntrupt);
						}

                        ckptName  = GHOperationType.GIHOME_UPGRADE.GH_GI_UPG_CVU_POST.toString();
                        writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSTART, true);
						if (!isCheckpointPassed(ckptName)) {
                            gihomeImpl.cvuORPostCheck(dstHome, dstHomeOwner, firstnodeList[0], uinfo);
                            writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSUC, false);
                        }
                    } else if (!isSelfUpgradeRHPS && !isDynOpsRemExec)  {
                        // additional arguments from the request are passed to the config tools
                        String addlArgs = getArgValue(GridHomeOption.ODA_CONFIG_ASSISTANT_ADDITIONAL_ARGS.toString());
                        if (null != addlArgs && addlArgs.length() > 0) {
                            String[] addnArgs = addlArgs.split(",");
                            gihomeImpl.executeConfigToolCommands(dstHome, firstnodeList, propPath, dstHomeOwner, uinfo, iscfgRerun, srcver, dstVer, addnArgs, false);
                        } else {
                            gihomeImpl.executeConfigToolCommands(dstHome, firstnodeList, propPath, dstHomeOwner, uinfo, iscfgRerun, srcver, dstVer, false);
                        }
                    } else if (!isSelfUpgradeRHPS) {
                        gihomeImpl.executeConfigToolCommands(dstHome, firstnodeList, propPath, dstHomeOwner, uinfo, iscfgRerun, srcver, dstVer, this, client);
                    } else {
                        gihomeImpl.executeConfigToolCommands(dstHome, firstnodeList, propPath, dstHomeOwner, uinfo, false, srcver, dstVer, false);
                    }
                } catch (SoftwareHomeException e) {
                    Trace.out("SoftwareHomeException: " + e.getMessage());
                    // The failure is recorded before deciding whether to throw. With
                    // IGNORECVUPOSTCHECK the error is only traced, and the checkpoint below is
                    // still marked succeeded.
                    writeGHCheckpointProperty(ckptName, "CFGTOOLRUNONCE", "TRUE");

                    if (!ignoreCvuPost) {
                        String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.UPGRADE_GIHOME_FAILED, true);
                        throw new OperationException(errorMsg, e);
                    } else {
                        Trace.out("Ignoring the post config tool exception");
                    }
                    }
                writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSUC, false);
            }

            
            // A pre-18 source needs a new client configured on the upgraded cluster. Credentials
            // are copied and the client is started only for 12.2 and later destinations; pre-12.2
            // destinations only run addRHPC.
            if (!isOracleRestart && Version.isPre18(srcver) && !isDynOpsRemExec && !m_isNoRHPC && !m_noContainer) {
                Trace.out("Configure new RHPC for pre-18 source RHPC.");

                clXmlName =  clientName + ".xml";
                clblobFile = temppath + clXmlName;

                String tgtclFile = rhpDataDir + File.separator + clXmlName;

                ckptName = GHOperationType.GIHOME_UPGRADE.GH_GI_UPG_GHCCONFIG.toString();
                writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSTART, true);

                if (!isCheckpointPassed(ckptName)) {
				    wcOp.setParameter(InternalParameter.CLIENTCRED_VERSION.toString(), dstVerstr);
                    wcOp.configureGHC(temppath, clXmlName);
                    if (!isPre122) {
                        try {
                            rf.copyFileToNodes(clblobFile,
    					                        new String[] {firstNode},
    					                        tgtclFile, false, uinfo, timeout);

                        } catch (CompositeOperationException | ExecException | InvalidArgsException e) {
                            Trace.out("%s: %s", e.getClass().getSimpleName(),
                                      ((ManageableEntityException)e).getMessage());
                            throw new OperationException(m_msgBndl.getMessage("1709", true), e);
                        }
                    }
        	            writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSUC, false);
                }

                ckptName = GHOperationType.GIHOME_UPGRADE.GH_GI_UPG_GHCADD.toString();

                writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSTART, true);
                if (!isCheckpointPassed(ckptName)) {
                   gihomeImpl.addRHPC(dstHome, tgtclFile, firstnodeList, uinfo, true, isPre122);
                   writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSUC, false);
                }

                if (!isPre122) {
                    ckptName = GHOperationType.GIHOME_UPGRADE.GH_GI_UPG_GHCSTART.toString();

                    writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSTART, true);
                    if (!isCheckpointPassed(ckptName)) {
                        gihomeImpl.startRHPC(dstHome, firstnodeList, uinfo);
                        writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSUC, false);
                    }
                }
          }

          ckptName = GHOperationType.GIHOME_UPGRADE.GH_GI_UPG_POSTUA.toString();

          if (m_wcInfo != null && !(m_wcInfo.getAllUserActionList(UserActionOperationType.UPGRADE_GIHOME, false).isEmpty())) {
              // These post user actions run on the final pass only; earlier batches ran theirs at
              // line 982.
              if (!(isGHCheckpointExists(ckptName).equals("TRUE")) ||
                  !clNodes.equals(readGHCheckpointProperty(ckptName, "CLNODES", false))) {
                  writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSTART, true);
                  Trace.out("executing post user actions ...");
                  executePostUserActionMove(UserActionOperationType.UPGRADE_GIHOME,clNodes, !isRerun,isLastBatch);
                  Trace.out("executed post user actions");
                  writeGHCheckpointProperty(ckptName, "CLNODES", clNodes);
              }
          }

          if (RHPDeployOptions.getInstance().isNoGI()) {
              ckptName = GHOperationType.GIHOME_UPGRADE.MC_POST_PATCH.toString();
              writeCkptStart(ckptName);
              if (isCheckpointPassed(ckptName)) {
                  Trace.out("Checkpoint %s indicates already done", ckptName);
              } else {
                  mcpostpatchExec(targetNode, uinfo, "grid",
                                  dstHome, srcHome,
                                  UserActionOperationType.UPGRADE_GIHOME, wcInfo);
                  writeCkptSuc(ckptName);
              }
          }


          ckptName = GHOperationType.GIHOME_UPGRADE.GH_GI_UPG_POSTUPG.toString();
          writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSTART, true);

          WorkingCopyFactory wcfact = WorkingCopyFactory.getInstance(m_repository);

          // After the upgrade the destination working copy owns the cluster attributes. The source
          // becomes software-only and takes the full node list.
          if(!isCheckpointPassed(ckptName)) {   

              WorkingCopy pwc = wcfact.fetchWorkingCopy(pwcName);
              String clusterName = pwc.getSiteName();
              pwc.setSWOnly(false);
              pwc.setNodeList(null);
              if (!isOracleRestart) {
                  // A 12.2 or later source passes its cluster attributes through the internal
                  // parameters. For a pre-12.2 source, a pre-12.2 destination becomes a standard
                  // cluster; otherwise the destination becomes a flex standalone cluster and its
                  // site is marked as an enabled client.
                  if (!Version.isPre122(srcver)) {
                      pwc.setClusterType((clusterType != null) ? ClusterType.getEnumMember(clusterType) : null);
                      pwc.setClusterMode((clusterMode  != null) ? ClusterMode.getEnumMember(clusterMode) : null);
                      pwc.setClusterClassification((clusterClass != null) ? ClusterClassification.getEnumMember(clusterClass) : null);
                  }    else if (isPre122) {
                      pwc.setClusterMode(ClusterMode.STANDARD);
                  } else {
                      pwc.setClusterMode(ClusterMode.FLEX);
                      pwc.setClusterType(ClusterType.FLEX);
                      pwc.setClusterClassification(ClusterClassification.STANDALONE_CLUSTER);
                      // update site ent
                      SiteFactory sfact = SiteFactory.getInstance(m_repository);
                      Site siteOb = sfact.fetchSite(clusterName);
                      siteOb.setSiteType(SiteType.GHC);
                      siteOb.setEnabled(true);
                      siteOb.setIsRHPEnabled(true);
                      sfact.updateSite(siteOb);
                  }
              }

              wcfact.updateWorkingCopy(pwc);
              Trace.out("updated destination workingcopy");
              if (swcName != null) {
                  WorkingCopy swc = wcfact.fetchWorkingCopy(swcName);
                  swc.setClusterType(null);
                  swc.setClusterMode(null);
                  swc.setClusterClassification(null);
                  swc.setSWOnly(true);
                  swc.setNodeList(allNodesStr);
                  wcfact.updateWorkingCopy(swc);
                  Trace.out("updated source workingcopy");
              }

              // For pre-18 destinations the inventory CRS flag moves from the source home to the
              // destination home.
              if (!isSelfUpgradeRHPS && isPre18) {
                  // Change CRS flag for the source home to false
                  Trace.out("Updating CRS flag in inventory");
                  if (!isDynOpsRemExec) {
                     gihomeImpl.updateInvCRS(srcHome, dstHomeOwner, sourcegiNodes, true, false, uinfo,
				                             "false");

                     // Change CRS flags for unlocked destination home to TRUE
                     gihomeImpl.updateInvCRS(dstHome, dstHomeOwner, sourcegiNodes, true, false, uinfo,
			                                 "true");
                  }
              }

              writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSUC, false);
              writeMessage(m_msgBndl.getMessage("4090", false, new Object[] {client}));
          }
          String gimrWCArg = getArgValue(GridHomeOption.GIMRWC.toString());
          
          String fppDBWCArg = getArgValue(GridHomeOption.FPPDB_WC.toString());
          // The FPPDB working copy comes from the argument, or else from the name saved in the
          // move state during an earlier batch.
          fppDBWCArg = (state != null && fppDBWCArg == null)?state.getGIMRWCName():fppDBWCArg;
          Trace.out("fppDBWCArg is : " + fppDBWCArg);
          if (fppDBWCArg != null && !fppDBWCArg.isEmpty()) {
              // For example, base "/u01/base" and first node "n1" give "/u01/base/crsdata/n1/rhp".
              String fppDir =  destObase + GHConstants.FSEP + "crsdata" + GHConstants.FSEP
                               + firstNode + GHConstants.FSEP + "rhp";
              try {
                  // A missing FPPDB database is the trigger for setting up the FPPDB home and
                  // running the repository script.
                  DatabaseFactory.getInstance().getSingleInstanceDatabase(ResourceLiterals.FPPDB_NAME.toString());
              } catch (NotExistsException nee) {
                  Trace.out("Linking FPPDB home & setting DB");
                  
                  ghs.setReposType(RHPPref.RepositoryType.DERBY);
                  WorkingCopy fppDBWC = wcfact.fetchWorkingCopy(fppDBWCArg);
                  String fppDBHome = fppDBWC.getHomePath();
                  Image fppDBImage = ImageFactory.getInstance(m_repository).fetchImage(fppDBWC.getImageName());
                  String wcOwner = splitClientID(fppDBWC.getOwner().getUserName())[0];
                  Trace.out("wcOwner: %s", wcOwner);
           
                  OracleDBHome dbHome = (OracleDBHome)SoftwareHomeFactory.getInstance().
                                         getSoftwareHome(fppDBImage.getImageType().getBaseType(), 
                                         m_plsnr, m_containerType, fppDBHome);
          
                  dbHome.setStandardEdition(true);
                  dbHome.setStandAlone(true);
          
                  StringJoiner nodes = new StringJoiner(",");
                  String[] clusterNodes = new ClusterUtil().getActiveNodes();
                  for (String node : clusterNodes) {
                      nodes.add(node);
                  }
          
                  dbHome.setNodelist(nodes.toString());
                  dbHome.setIsIgnoreprereq(true);

                  boolean skipRelink = true; // relinking is always skipped
                  if (!skipRelink) {                   

                      try {
                         Trace.out("Try Detach home if it was cloned already");
                         dbHome.setProgressListener(null);
                         dbHome.detachHome(fppDBHome, fppDBWCArg, wcOwner, false, clusterNodes, true,
                                           null, temppath);
                         Trace.out("completed detach home");
                      }
                      catch (SoftwareHomeException shexp) {
                         Trace.out("SoftwareHomeException: %s", shexp.getMessage());
                      } finally {
                         Trace.out("set the progress listener back");
                         // retain the real listener back.
                         dbHome.setProgressListener(m_plsnr);
                      }
          
                      Trace.out("chowning the fppdb home to " + wcOwner);
                      chownDir(fppDBHome, wcOwner, "", Arrays.asList(clusterNodes));
          
					  Trace.out("Instantiate and relink files");
                      for (String destHost : clusterNodes) {
                          Trace.out("node is : " + destHost);
                          dbHome.instantiateAndRelinkFiles(fppDBHome, fppDBWCArg,fppDBWC.getOBase(),
                              destHost, wcOwner, fppDBWC.isShared(), fppDBImage.getdbswVersion(),
                             clusterNodes, null, fppDBWC.getOraInventory(), fppDBWC.getGroups(),
                             temppath, false, false);
                      }
          
                     try {
                        // Execute root script in parallel on all nodes
                        Trace.out("Executing root script in parallel on all nodes");
                        dbHome.executeRootScript(fppDBHome, clusterNodes, null, null, null);
                     }
                     catch (SoftwareHomeException se) {
                         Trace.out("SoftwareHomeException: " + se.getMessage());
                         throw new OperationException(se);
                     }
                  }
                  Trace.out("Run Repos script to ceate FPPRepos DB");
                  // The repository upgrade is marked done on the server before the repository
                  // script runs.
                  ghs.setReposUpgDone();
                  gihomeImpl.runReposScript(wcOwner, fppDBHome, fppDir, srcver.toString());
              }

              String storageDir = fppDir + GHConstants.FSEP + "rhp_storage";
              File reposDir = new File(String.format(Constants.DERBY_DIR, storageDir));

              // Copy Repository if it is stored in Derby
              if (ghs.isRHPSUpgradeComplete() && (ghs.getReposType() != RHPPref.RepositoryType.FPPDB)
		     && reposDir.exists()) {
                     Trace.out("Copying metadata from derby to fpprepos");
                     UpgradeDriver.copyToUpdatedRepos(
                                         "", 
                                         RHPPref.RepositoryType.FPPDB, 
                                         ghs.getConnDesc(), 
                                         RHPPref.RepositoryType.DERBY, 
                                         dstVer.getMajorVersion()); 
                     ghs.addFPPDBStartDep();              
                     ghs.setReposType(RHPPref.RepositoryType.FPPDB);
                     ghs.setConnDesc("");
                    // this flag is set to indicate the relocation status
                    ghs.setRHPSRelocate();
                    Trace.out("Completed copying metadata");
                    gihomeImpl.relocateContainerNode(new Util().getLocalHostName(), true, dstHome);
                    Trace.out("Done with relocate");
                }

                // Cleanup stuff over here.
                if (ghs.getReposType() == RHPPref.RepositoryType.FPPDB) {
                    String prefFileLoc = fppDir + GHConstants.FSEP + "conf" + GHConstants.FSEP + "rhp.pref_bkp";
                    if (new File(prefFileLoc).exists()) {
                        FileAndDirectoryUtil fdu = new FileAndDirectoryUtil(prefFileLoc);
                        fdu.removeDir(dstHomeOwner, new String[]{firstNode});
                    }

					ghs.setGIPatchinProgress(false);
					if (reposDir.exists()) {
                        FileAndDirectoryUtil fdu = new FileAndDirectoryUtil(reposDir.toString());
                        fdu.removeDir(dstHomeOwner, new String[]{firstNode});
                    }
                }
            } else if (gimrWCArg != null && !gimrWCArg.isEmpty()) {
                Trace.out("Upgrading GIMR home");
                WorkingCopy gimrWC = wcfact.fetchWorkingCopy(gimrWCArg);
                String gimrHome = gimrWC.getHomePath();
                // Without remote user info the client performs the GIMR upgrade. Otherwise the
                // helper runs it on the first node of the current node list.
                if (uinfo == null) {
                    setParameter(InternalParameter.DESTHOME.toString(), gimrHome);
                    String retVal = invokeRHPC(client, ClientProxy.ClientMethod.UPGRADE_GIMR);
                    Trace.out("Return value from RHPC: %s", retVal);
                    GridHomeActionResult result = new GridHomeActionResult(retVal);
                    if (! result.isSuccess()) {
                        Trace.out("JMX to RHPC failed: %s", result.getAllOutputs());
                        throw new OperationException(m_msgBndl.getMessage(PrGhMsgID.UPGRADE_DB_FAILED, true,
                                new Object[] {"_MGMTDB", gimrHome}));
                    }
                } else {
                    RHPHELPERUtil rhphelper = new RHPHELPERUtil(dstHome, uinfo, dstHomeOwner);
                    rhphelper.upgradeGIMRHome(clNodes.split(",")[0], gimrHome);
                }
            }

			// The overall success is written before the checkpoint file is deleted. The batch
			// state is then removed, and for a self upgrade the server flag is reset.
			ckptName = GHOperationType.GIHOME_UPGRADE.GH_GI_UPGRADE.toString();
            writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSUC, false);

            deleteGHCkptFile(getUpgradeCheckpointFileName(srcHome));

			if ((batches != null || isContinue != null) && state != null) {
			   Trace.out("Deleting the repostiroy entry");
			   MoveDBStateFactory.getInstance(m_repository).deleteMoveDBState(state);
			}

		    if (isSelfUpgradeRHPS) {
				ghs.resetRHPSFlag();
			}
        }
        catch (ACEException |
              ClusterUtilException |
              CmdToolUtilException |
              ConfigurationException |
              EntityAlreadyExistsException |
              EntityNotExistsException |
              FileAndDirectoryException |
              ImageException |
              ImageTypeException |
              MoveDBStateException |
              NotExistsException |
              RepositoryException |
              SiteException |
		      CompositeOperationException |
              UtilException |
              WorkingCopyException e) {
                // Repository, file and cluster errors are all reported as one upgrade failure,
                // with the cause attached.
                Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
                String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.UPGRADE_GIHOME_FAILED, true);
                throw new OperationException(errorMsg, e);
        } 
        catch (SoftwareModuleException sme)
        {
            Trace.out("%s: %s", sme.getClass().getSimpleName(), sme.getMessage());
            throw new OperationException(m_msgBndl.getMessage("1709", true), sme);
        }
    }

  /**
   * Validates the options and the destination image against the source home, then creates the
   * patched working copy. The add step sits behind the GH_GI_PWC_CREATION checkpoint, so a rerun
   * after a successful add skips it.
   */
  private void createPatchedWC(final boolean isSrcShared, final StorageType srcStType,
                               final String srcImgtype, final String srcBaseImgtype,
                               final String srcVer, final EnumMap<OracleGroupsEnum, String> srcGroups,
                               final GHOperationType.METHOD action)
    throws OperationException
  {
    String pwcPath, /** Path for PWC   */
           pwcName, /** Name of PWC    */
           srcSiteName,
           oraBase,
           user,
           dstImgName;

    String swcName; /** Name of OWC     */

    String srcHomePath;

    String srcWCLPM;

    boolean isManagedHome;

    String clusterName;
    boolean isDstShared = true;

    String dstVer = null;
    String dstImgtype = null;
    String dstBaseImgType = null;
    String ckptName;
    String ckptFileName;
    
    try {
      clusterName = getParamValue(InternalParameter.CLUSTERNAME.toString());
      swcName = getArgValue(GridHomeOption.OLDWORKINGCOPY.toString());
      srcHomePath = getArgValue(GridHomeOption.SOURCEHOME_PATH.toString());
      srcSiteName = getParamValue(InternalParameter.SRCHOME_SITE.toString());
      pwcName = getArgValue(GridHomeOption.NEWWORKINGCOPY.toString());
      pwcPath = getArgValue(GridHomeOption.PATH.toString());
      oraBase = getArgValue(GridHomeOption.ORACLEBASE.toString());
      getArgValue(GridHomeOption.CLIENT.toString());
      dstImgName = getArgValue(GridHomeOption.IMAGE.toString());

      getArgValue(GridHomeOption.TARGETNODE.toString());

      valOptImg(dstImgName);

      user = getArgValue(GridHomeOption.USER.toString());

      // The source counts as managed only when an old working copy is named. Otherwise it is
      // identified by SOURCEHOME_PATH.
      isManagedHome = swcName != null;

      // Without an old working copy an Oracle base must be given. Message 1304 names the new
      // working copy.
      if (swcName == null && oraBase == null) {
        throw new OperationException(m_msgBndl.getMessage("1304",
                                           true,
                                           new Object[] {
                                      pwcName
                                    }));
      }

      Trace.out("check the sharedness of path of patched working copy");
      srcWCLPM = getParamValue(InternalParameter.USE_LPM.toString());
      // Either a path for the patched copy or the USE_LPM parameter must be present. When USE_LPM
      // is set, the local sharedness check below is not run.
      if (pwcPath == null && srcWCLPM == null) {
        throw new OperationException(m_msgBndl.getMessage("1614", true));
      }

      // On the server, for a source on another site, the sharedness check runs on that site's
      // client through MOVEDB_SHAREDCHECK. It gets the source storage type and sharedness as
      // parameters. For a source older than 12.2 nothing is checked on this branch.
      if (!m_isNoRHPC && isGHS() && !clusterName.equalsIgnoreCase(srcSiteName)) {
        if (!Version.isPre122(Version.getVersion(srcVer)) && !m_isNoRHPC) {
          setParameter(InternalParameter.SRC_STORAGE_TYPE.toString(), srcStType.toString());
          setParameter(InternalParameter.IS_SRC_SHARED.toString(), isSrcShared? "TRUE" : "FALSE");
          writeMessage(m_msgBndl.getMessage("_014", false));

          if (action.equals(GHOperationType.METHOD.MOVE_GIHOME)) {
            writeMessage(m_msgBndl.getMessage("1466", false));
          }
          else if (action.equals(GHOperationType.METHOD.UPGRADE_GIHOME)) {
            writeMessage(MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGp).getMessage(PrGpMsgID.STARTING_CLIENT_UPGRADE_GIHOME_SHAREDCHECK, false));
          }

          String retVal = invokeRHPC(srcSiteName, ClientProxy.ClientMethod.MOVEDB_SHAREDCHECK);

          GridHomeActionResult result = new GridHomeActionResult(retVal);

          if (result.getStatus() == GridHomeActionResult.ActionStatus.SUCCESS) {
            writeMessage(m_msgBndl.getMessage("1467", false));
          }
        }
      } else {
        // The destination is treated as LOCAL storage, and its sharedness is probed on the path as
        // the given user. The source is named by the old working copy when there is one, else by
        // its path.
        if (srcWCLPM == null) {
          isDstShared = isSharedPath(pwcPath, user);

          Trace.out("path = %s as user %s isShared %s", new Object[] {pwcPath, user, isDstShared});

          valWcSharedness(srcStType, isSrcShared,
                          StorageType.LOCAL, isDstShared,
                          swcName != null ? swcName : srcHomePath,
                          pwcName, isManagedHome, GHOperationType.METHOD.MOVE_GIHOME);
        }
      }

      // Image metadata comes from the repository when one is available. Otherwise it is fetched
      // through ImageOperationImpl.
      if (isRepositoryAvailable()) {
        ImageFactory ifact = ImageFactory.getInstance(m_repository);
        Image dstImg = ifact.fetchImage(dstImgName);
        dstImgtype = dstImg.getImageType().toString();
        dstBaseImgType = dstImg.getImageType().getBaseType().toString();
        Version ver = dstImg.getdbswVersion();
        // dstVer stays null when the image carries no version.
        if (ver != null) {
          dstVer = ver.toString4();
        }
      }
      else {
        ImageOperationImpl imgOp = new ImageOperationImpl(m_ghOpCommonImpl,
                                                          m_msgBndl,
                                                          parametersToString(),
                                                          argumentsToString());
        ImageInfo imgInfo = imgOp.fetchImageInfo(dstImgName);
        dstVer = imgInfo.getVersion();
        dstImgtype =  imgInfo.getImageType();
        dstBaseImgType = imgInfo.getBaseType();
      }
            
      // From 12.2 on, only the base image types must match. For older sources the exact image
      // types are compared.
      if (!Version.isPre122(Version.getVersion(srcVer))) {
        PatchUpgradeValidation.validateImageType(srcBaseImgtype, dstBaseImgType, action, 
                                                 m_msgBndl);  
      } else
      {
        PatchUpgradeValidation.validateImageType(srcImgtype, dstImgtype, action, m_msgBndl);
      }

      PatchUpgradeValidation.validateVersion(srcVer, dstVer, action, m_msgBndl);

      // The source groups are carried to the new working copy through the GROUPS argument. This
      // happens only when the converted string is non-null.
      String grpStr = OracleProvGroupsImpl.alterGroupsStrFormat(
                        Utils.enumMap2String(srcGroups));

      Trace.out("srcGroups " + grpStr);
      if (grpStr != null) {
        setArgument(GridHomeOption.GROUPS.toString(), grpStr);
      }

      // This must follow setArgument(GROUPS). The operation receives the arguments as a string
      // built at construction, so later changes do not reach it.
      WorkingCopyOperationImpl wcOp = new WorkingCopyOperationImpl(m_ghOpCommonImpl,
                                                                   m_msgBndl,
                                                                   parametersToString(),
                                                                   argumentsToString());
            
      ckptFileName = getCreateWCCKptName(action, swcName, srcHomePath, pwcName);            
      Trace.out("Checkpoint file name is... %s", ckptFileName);
        
      ckptName = GHOperationType.GIHOME_MOVE.GH_GI_PWC_CREATION.toString();
        
      // The checkpoint reads and writes below run after CHKPT_NAME holds this file name.
      setParameter(InternalParameter.CHKPT_NAME.toString(), ckptFileName);
            
      // The start marker is written only when no checkpoint exists yet. On a rerun the existing
      // checkpoint is reused.
      boolean isCkptExists = "TRUE".equals(isGHCheckpointExists(ckptName));
      if (!isCkptExists) {
        writeCkptStart(ckptName);
      }

      boolean isCkptSuc = "TRUE".equals(readGHCheckpoint(ckptName));
      if (!isCkptSuc) {
        // Creating pwc
        Trace.out("Creating pwc %s ...", pwcName);
        String retVal = wcOp.add();
        GridHomeActionResult result = new GridHomeActionResult(retVal);
        // On failure the checkpoint is not marked successful, so the next run attempts the add
        // again.
        if (!result.isSuccess()) {
          throw new OperationException(result.getAllOutputs());
        }
        writeCkptSuc(ckptName);
      }
    } catch (AdminHelperException e) {
      Trace.out("AdminHelperException : " + e);
      throw new OperationException(e);
    } catch (ClusterException e) {
      Trace.out("ClusterException : " + e);
      throw new OperationException(e);
    } catch (ClusterUtilException e) {
      Trace.out("ClusterUtilException : " + e);
      throw new OperationException(e);
    } catch (EntityNotExistsException e) {
      Trace.out("EntityNotExistsException : " + e);
      throw new OperationException(e);
    } catch (GridHomeActionException e) {
      Trace.out("GridHomeActionException : " + e);
      throw new OperationException(e);
    } catch (ImageException | ImageTypeException e) {
      Trace.out(e.getClass().getName() + " " + e);
      throw new OperationException(e);
    } catch (NotExistsException e) {
      Trace.out("NotExistsException : " + e);
      throw new OperationException(e);
    } catch (RepositoryException e) {
      Trace.out("RepositoryException : " + e);
      throw new OperationException(e);
    } catch (UtilException e) {
      Trace.out("UtilException : " + e);
      throw new OperationException(e);
    }
    catch (SoftwareModuleException e) {
      Trace.out("SoftwareModuleException : " + e);
      throw new OperationException(e);
    }
        catch (ConfigurationException ce) {
          Trace.out("Got Configuration Exception " + ce.getMessage());
          throw new OperationException(ce);
        }
  }

  /**
   * Only the Oracle GI software base image type is accepted. A null argument throws
   * NullPointerException.
   */
  private void validateSrcimgtype(final String srcBaseImgtype)
    throws OperationException
  {
    if (!srcBaseImgtype.equals(BaseImageType.ORACLEGISOFTWARE.toString())) {
      throw new OperationException(m_msgBndl.getMessage("1473",
                                         true));
    }
  }

  /**
   * With remote user info, every node in giNodes is checked for the home directory. All missing
   * nodes are collected before a single 2136 failure. User-specified batches must then name only
   * nodes of that list.
   */
  private void valWCNodeList(final String homePath, final String giNodes, final RemoteUserInfo uInfo)
    throws OperationException
  {
    List<String> srcNodelist = Utils.convertStringToList(giNodes);

    Trace.out("checking if home %s exists on nodes %s", new Object[] {homePath, srcNodelist.toString()});

    if (uInfo != null) {
      String targetnode = getArgValue(GridHomeOption.TARGETNODE.toString());
      String domainName = null;
      // The domain keeps its leading dot. For example, target node "host1.dom" gives ".dom".
      if(targetnode.indexOf('.') != -1) {
        domainName = targetnode.substring(targetnode.indexOf('.'), targetnode.length());
        Trace.out("Domain : %s", domainName);
      }

      try {
        RemoteFactory remFactory = RemoteFactory.getInstance();
        RemoteArgs remArgs = new RemoteArgs(uInfo);

        List<String> diffNodes = new ArrayList<String>();
        for (String srcNode : srcNodelist) {
          // A short name gets the target's domain appended, e.g. "node2" becomes "node2.dom".
          // Names that already contain it are left unchanged.
          srcNode = srcNode + ((domainName != null && !srcNode.contains(domainName))?domainName:"");
          Trace.out("checking if home %s exists on node %s", new Object[] {homePath, srcNode});
          if (!remFactory.isDirExists(homePath, srcNode, remArgs)) {
            Trace.out("home %s does not exist on node %s", new Object[] {homePath, srcNode});
            diffNodes.add(srcNode);
          }
        }

        if (!diffNodes.isEmpty()) {
          Trace.out("home %s does not exist on nodes %s", new Object[] {homePath, diffNodes});

          throw new OperationException(
                          m_msgBndl.getMessage("2136", true,
                                               new Object[] {
                                                  homePath,
                                                  list2String(diffNodes)
                                               }));
        }
      }
      catch (InvalidArgsException | ExecException e) {
        Trace.out("failed to verify if home exists on node due to %s : %s", 
          new Object[] {e.getClass().getName(), ((SoftwareModuleException)e).getMessage()});
        throw new OperationException(e);
      }
    }

    Trace.out("retrieving batches ...");
    BatchMoveOpImpl batchMove = null;
    String batches = getArgValue(GridHomeOption.BATCHES.toString());

    if (batches != null) {
      Trace.out("user specified batches");
      batchMove = new BatchMoveOpImpl(
                      m_ghOpCommonImpl, 
                      parametersToString(), 
                      argumentsToString());

      List<List<String>> batchesArgVal = batchMove.retrieveUserSpecifiedBatches();
      List<String> userSpecNodes  = new ArrayList<String>();
      for(List<String> batch : batchesArgVal) {
          List<String> batchHosts = new ArrayList<String>();
          for(String batchNode : batch) {
              // Batch nodes are cut to the text before the first dot, e.g. "node3.dom" becomes
              // "node3". They are then matched exactly against the giNodes entries.
              batchHosts.add(batchNode.split("\\.")[0]);
          }

          userSpecNodes.addAll(batchHosts);}

      Trace.out( " user specified batch nodes " + userSpecNodes);
      if(userSpecNodes != null){
        Trace.out("dst working copy node list: " + srcNodelist);
        // What remains after removal are batch nodes that are not in giNodes.
        userSpecNodes.removeAll(srcNodelist);
        if(!userSpecNodes.isEmpty()) {
          Trace.out(" user specified nodes %s are not part of cluster " +userSpecNodes);
          throw new OperationException(MessageBundle.getMessage(PrGpMsgID.BATCH_NODES_NOT_PART_OF_CLUSTER, true, new Object[]{list2String(userSpecNodes)}));
        }
      }
    }
  }

  private void valOptImg(String dstImgName)
    throws OperationException
    {
      Trace.out("Image name not provided to create destination working copy");
      if (dstImgName == null) {
        throw new OperationException(
                        m_msgBndl.getMessage("1478",
                                        true));
    }
  }

  private void valOptions4Version(final String srcHome, final Version version) {
    String invalidOpt = null;
        
    if (getArgValue(GridHomeOption.SMARTMOVE.toString()) != null && Version.isPre122(version)) {
      invalidOpt = GridHomeOption.SMARTMOVE.toString();
    } else if (getArgValue(GridHomeOption.TGIP.toString()) != null && Version.isPre12202(version)) {
      invalidOpt = GridHomeOption.TGIP.toString();
    }

    if (invalidOpt != null){
      m_precheckException = new OperationException(
                                  m_msgBndl.getMessage("1612",
                                                       true, new Object[] {
                                                                invalidOpt,
                                                                version
                                                       }),
                                  m_precheckException);
    }
  }

  /**
   * The prerequisite bug check is skipped once the GH_GI_UPG_CONFIG checkpoint reads TRUE, so a
   * resumed upgrade does not repeat it. Failures are rethrown with a generic message and the
   * original as the cause.
   */
  private void valPrereqBugsUpg(final String srcver, final String dstver,
                                final String srcBugNums)
    throws OperationException
  {
    OracleGIHomeImpl gihomeImpl = new OracleGIHomeImpl(m_plsnr);
    String ckptName = GHOperationType.GIHOME_UPGRADE.GH_GI_UPG_CONFIG.toString();

    try {
      Version srcVer = Version.getVersion(srcver);
      Version dstVer = Version.getVersion(dstver);

      if (!readGHCheckpoint(ckptName).equals("TRUE")) {
        Trace.out("Checking for prerequisite bugs");
        gihomeImpl.checkPrereqBugsUpg(srcVer, dstVer, srcBugNums);
      } 
      else {
        Trace.out("Checking of prerequisite bugs is skipped.");
      }
    }
    catch (SoftwareHomeException | ConfigurationException e) {
      Trace.out("Failed to check prerequisite bugs for upgrade:%s: %s",
                new Object[] {e.getClass().getSimpleName(), e.getMessage()});

      String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.VALIDATE_PREREQ_BUGS_FAILED, true);
      
      throw new OperationException(errorMsg, e);
    }
  }

  /**
   * Runs the post user actions for a move or upgrade on clNodes and passes the batch position on
   * as flags. The handler is created if absent and set to null after cleanup, so each call starts
   * with a fresh one.
   */
  private void executePostUserActionMove(UserActionOperationType type,String clNodes,boolean isFirstBatch,boolean isLastBatch) throws OperationException
  {
    String msg = "Executing post-useraction for MOVE_GIHOME/UPGRADE_GIHOME...";
    Trace.out(msg);

    if (m_uaOp == null)
    {
      m_uaOp = new UserActionOperationImpl(m_ghOpCommonImpl,m_msgBndl,parametersToString(),argumentsToString());
    }

    m_uaOp.setNodeList(clNodes);
    m_uaOp.copyUserActionFiles(m_wcInfo,type,Boolean.FALSE);

    this.setParameter(InternalParameter.ROOTUA_BASEDIR.toString(), m_uaOp.getROOTUADirPath());
    m_uaOp.execute(m_wcInfo, type, false, clNodes, Boolean.valueOf(isFirstBatch), Boolean.valueOf(isLastBatch));

    m_uaOp.cleanup();
    m_uaOp = null;
  }

  // executes the user actions in eval mode
  private void executeEvalUserAction(UserActionOperationType type,String clNodes) throws OperationException
  {
    try
    {
      // The new working copy's info is fetched once and cached. A null fetch result ends the eval
      // quietly.
      if (m_wcInfo == null)
      {
        WorkingCopyOperationImpl wcOp =
          new WorkingCopyOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(), argumentsToString());
        String pwcName = getArgValue(GridHomeOption.NEWWORKINGCOPY.toString());
        WCInfo wcInfo = wcOp.fetchWCInfo(pwcName);
        if (wcInfo == null)
        {
          Trace.out("wcInfo null");

          return;
        }
        m_wcInfo = wcInfo;
      }
    }
    catch (EntityNotExistsException e2)
    {
      throw new OperationException(e2);
    }

    // Eval is skipped when the working copy lists no user actions of this type.
    if (m_wcInfo.getAllUserActionList(type, true, true).isEmpty())
    {
      Trace.out("No useractions to execute in eval mode.");
      return;
    }

    String msg = "Executing useraction in eval for MOVE_GIHOME/UPGRADE_GIHOME...";
    Trace.out(msg);

    if (m_uaOp == null)
    {
      m_uaOp = new UserActionOperationImpl(m_ghOpCommonImpl,m_msgBndl,parametersToString(),argumentsToString());
    }

    m_uaOp.setNodeList(clNodes);
    m_uaOp.copyUserActionFiles(m_wcInfo,type);

    this.setParameter(InternalParameter.ROOTUA_BASEDIR.toString(), m_uaOp.getROOTUADirPath());
    // Eval mode passes no batch flags.
    m_uaOp.execute(m_wcInfo, type, true, clNodes, null, null);

    m_uaOp.cleanup();
    m_uaOp = null;

  }

  private void createUserActionHandler() throws OperationException
  {
    m_uaOp = new UserActionOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(), argumentsToString());
  }

  /**
   * Returns a summary or success output when a rerun or revert was handled, and null when neither
   * home is in a move. It throws when a home is in another move.
   */
  private String isRerunOrRevert() throws OperationException
  {
    //    returns the summary if this is rerun/revert and we've handled it
    //    returns null if this is neither rerun nor revert
    Trace.out("checking if this is rerun or revert ...");

    String swcName = getArgValue(GridHomeOption.OLDWORKINGCOPY.toString());
    String pwcName = getArgValue(GridHomeOption.NEWWORKINGCOPY.toString());
    WCInfo swcInfo = null;

    String srcHome = null;
    if (swcName != null)
    {
      try
      {
        Trace.out("Fetching WCInfo for swc %s ...", swcName);
        WorkingCopyOperationImpl wcOp =
          new WorkingCopyOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(), argumentsToString());
        swcInfo = wcOp.fetchWCInfo(swcName);
        Trace.out("Fetched WCInfo for swc %s",swcName);
        srcHome = swcInfo.getHomePath();
      }
      catch (EntityNotExistsException enee)
      {
        Trace.out("Source WC %s does not exist : %s",new Object[]{swcName,enee.getMessage()});
        String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt)
            .getMessage(PrGtMsgID.FETCH_REPO_INFO_FAILED, true);
        throw new OperationException(errorMsg, enee);
      }
    }
    else
      srcHome = getArgValue(GridHomeOption.SOURCEHOME_PATH.toString());

    Trace.out("source home path : %s",srcHome);

    String site = null;
    // Without a home path on the new working copy, the metadata lookup uses this literal as the
    // destination key.
    String destHome = "NOT_SPECIFIED";
    try
    {
      Trace.out("Fetching WCInfo for pwc %s ...", pwcName);
      WorkingCopyOperationImpl wcOp =
        new WorkingCopyOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(), argumentsToString());
      WCInfo pwcInfo = wcOp.fetchWCInfo(pwcName);
      Trace.out("Fetched WCInfo for pwc %s", pwcName);
      if ( null != pwcInfo.getHomePath())
        destHome = pwcInfo.getHomePath();
      site = pwcInfo.getSiteName();
      Trace.out("dest home path : %s",destHome);
    }
    catch (EntityNotExistsException enee)
    {
      Trace.out("PWC %s does not exist : %s",new Object[]{pwcName,enee.getMessage()});

      if (swcInfo != null)
      {
        Trace.out("retrieving site of source WC %s ...",swcName);
        site = swcInfo.getSiteName();
      }
      else
      {
        Trace.out("retrieving site of unmanaged source home %s ...",srcHome);
        // With neither a sudo user nor root given, the site is the -client value or else the local
        // cluster. Otherwise the site is read over ssh from the target node.
        if (getArgValue(GridHomeOption.SUDOUSER.toString()) == null && getArgValue(GridHomeOption.ROOT.toString()) == null)
        {
          if (getArgValue(GridHomeOption.CLIENT.toString()) != null)
          {
            Trace.out("user specified -client option");
            site = getArgValue(GridHomeOption.CLIENT.toString());
          }
          else
          {
            Trace.out("local cluster");
            site = getParamValue(InternalParameter.CLUSTERNAME.toString());
          }
        }
        else
        {
          String node = getArgValue(GridHomeOption.TARGETNODE.toString());

          if (getArgValue(GridHomeOption.BATCHES.toString()) != null)
          {
            final BatchMoveOpImpl batchMove = new BatchMoveOpImpl(m_ghOpCommonImpl, parametersToString(), argumentsToString());
            // With batches given, the first node of the first batch replaces the target node.
            node = (String) ((List) batchMove.retrieveUserSpecifiedBatches().get(0)).get(0);
          }

          Trace.out("retrieving remote cluster name using jsch and target node %s ...",node);
          try
          {
            RemoteUserInfo uInfo = getRemoteUserInfo();
            Trace.out("retrieved ssh credentials");

            String crsHome = null;

            RemoteFactory remoteFactory = RemoteFactory.getInstance();
            // If the node is neither in a cluster nor SIHA, crsHome stays null when the cluster
            // name is asked for.
            if (remoteFactory.isRemoteNodePartOfCluster(node, uInfo))
            {
              Trace.out("Node %s belongs to a cluster", node);
              crsHome = remoteFactory.getCRSHomeOfRemoteCluster(node,uInfo,true);
            }
            else if (remoteFactory.isRemoteNodeSIHA(node, uInfo))
            {
              Trace.out("Node %s is SIHA", node);
              crsHome = remoteFactory.getCRSHomeOfRemoteCluster(node,uInfo,false);
            }

            Trace.out("CRS home of remote cluster : %s",crsHome);
            site = remoteFactory.getRemoteClusterName(crsHome, node, uInfo);
            Trace.out("name of remote cluster : %s", site);
          }
          catch (ExecException | InvalidArgsException | CompositeOperationException e)
          {
            Trace.out("failed to retrieve site name due to %s : %s",new Object[]{e.getClass().getName(),((ManageableEntityException)e).getMessage()});
            throw new OperationException(e);
          }
        }
      }
    }

    Trace.out("target cluster name : %s ...",site);

    // get move metadata
    BatchMoveOpImpl batchMove = new BatchMoveOpImpl(m_ghOpCommonImpl, parametersToString(), argumentsToString());

    Trace.out("Checking if move metadata exists for src home %s ...",srcHome);
    MoveDBStateInfo srcState = null;
    try
    {
      srcState = batchMove.getMoveDBStateInfo(srcHome, site);
      Trace.out("move metadata already exists for src home %s",srcHome);
    }
    catch (EntityNotExistsException ene)
    {
      Trace.out("move metadata doesn't exist for src home %s",srcHome);
    }

    Trace.out("Checking if move metadata exists for dst home %s ...",destHome);
    MoveDBStateInfo dstState = null;
    try
    {
      dstState = batchMove.getMoveDBStateInfo(destHome,site);
      Trace.out("move metadata already exists for dst home %s",destHome);
    }
    catch (EntityNotExistsException e)
    {
      Trace.out("move metadata doesn't exist for dst home %s",destHome);
    }

    // With no metadata for either home there is no move to resume, and null tells the caller to
    // carry on normally.
    if (srcState == null && dstState == null)
    {
      Trace.out("specified homes are not involved in an ongoing move op");
      return null;
    }

    // rerun
    if (srcState != null && dstState != null && !srcState.isDestOracleHome() && dstState.isDestOracleHome()
        && srcState.getDestWorkingCopyName().equals(pwcName))
    {
      Trace.out("rerun ...");

      if (isEvalCMD())
      {
        Trace.out("Evaluation of 'move/upgrade database' with '-rerun' finished.");
        return GridHomeActionResult.genSuccessOutput(new String[0]);
      }

      // force continue option turned on for rerun
      setArgument(GridHomeOption.CONTINUE.toString(),"TRUE");
      batchMove = new BatchMoveOpImpl(m_ghOpCommonImpl, parametersToString(), argumentsToString());
      batchMove.continueMove();
      return batchMove.getSummary();
    }
    // revert
    else if (srcState != null && dstState != null && srcState.isDestOracleHome() && !dstState.isDestOracleHome()
             && (srcState.getSourceWorkingCopyName().equals(pwcName) ||
                 (srcState.isRevert() && srcState.getDestWorkingCopyName().equals(pwcName))))
    {
      Trace.out("revert ...");
      if (getArgValue(GridHomeOption.TGIP.toString()) != null)
        // tgip option is not supported for revert use case
        throw new OperationException(m_msgBndl.getMessage("4087", true));

      if (isEvalCMD())
      {
        Trace.out("Evaluation of 'move/upgrade database' with '-revert' finished.");
        return GridHomeActionResult.genSuccessOutput(new String[0]);
      }

      batchMove = new BatchMoveOpImpl(m_ghOpCommonImpl, parametersToString(), argumentsToString(),
                                      (!srcState.isRevert())?srcState.getDestWorkingCopyName():srcState.getSourceWorkingCopyName());
      batchMove.revertMove();
      return batchMove.getSummary();
    }
    else if ((srcState != null && srcState.isDestOracleHome()) || (dstState != null && dstState.isDestOracleHome()))
    {
      Trace.out("home is already involved in another move operation as destination");

      MoveDBStateInfo state = (srcState != null)?srcState:dstState;

      String srcwc = state.getSourceWorkingCopyName();
      boolean isManaged = (srcwc != null && !srcwc.trim().isEmpty())?true:false;
      srcwc = (isManaged)?srcwc:state.getSourceOracleHome();

      String destwc = state.getDestWorkingCopyName();

      String clusterName = state.getTargetSite();
      String errID = (isManaged)?"1608":"1609";

      throw new OperationException(m_msgBndl.getMessage(errID,true,new Object[]{clusterName,srcwc,destwc}));
    }
    else if ((srcState != null && !srcState.isDestOracleHome()) || (dstState != null && !dstState.isDestOracleHome()))
    {
      Trace.out("home is already involved in another move operation as source");

      MoveDBStateInfo state = (srcState != null)?srcState:dstState;

      String srcwc = state.getSourceWorkingCopyName();
      boolean isManaged = (srcwc != null && !srcwc.trim().isEmpty())?true:false;
      srcwc = (isManaged)?srcwc:state.getSourceOracleHome();

      String destwc = state.getDestWorkingCopyName();

      String clusterName = state.getTargetSite();
      String errID = (isManaged)?"1608":"1609";

      throw new OperationException(m_msgBndl.getMessage(errID,true,new Object[]{clusterName,srcwc,destwc}));
    }

    return null;
  }

  private boolean isUpgradeRerun(String srcHome) throws OperationException
  {
    boolean isRerun = false;

    // CHKPT_NAME must be set before the checkpoint is read, so the read uses this home and working
    // copy's file.
    this.setParameter(InternalParameter.CHKPT_NAME.toString(), getUpgradeCheckpointFileName(srcHome));
    String ckptName = GHOperationType.GIHOME_UPGRADE.GH_GI_UPG_CONFIG.toString();
    if (readGHCheckpoint(ckptName).equals("TRUE"))
    {
      Trace.out("setting rerun to true");
      isRerun = true;
    }

    return isRerun;
  }

  private String getUpgradeCheckpointFileName(String srcHome)
  {
    String pwcName = getArgValue(GridHomeOption.NEWWORKINGCOPY.toString());
    Trace.out("srcHome is..." + srcHome + "  pwcName is..." + pwcName);
    // For example, a home whose hashCode is 12345 and working copy wc1 give "12345_wc1". The hash
    // can be negative, and two spellings of one path give different names.
    String ckptFileName = srcHome.hashCode() + "_" + pwcName;
    Trace.out("Checkpoint file name is..." + ckptFileName);
    return ckptFileName;
  }

  private void updateExecNodeCheckpoint(String ckptName, String[] nodeList, boolean isFirstNode) throws OperationException
  {
    String rscExecNodes = this.readGHCheckpointProperty(ckptName, "EXEC_NODES", false);
    String propVal = null;
    List<String> execNodesList = Arrays.asList(rscExecNodes.split(","));

    // For the first node, only nodeList[0] is written, replacing the stored list unless that node
    // is already in it. For example, "n1" becomes "n2".
    if (isFirstNode)
    {
      if (execNodesList.contains(nodeList[0]))
        return;

      propVal = nodeList[0];
    }
    else
    {
      StringBuffer sb = new StringBuffer(rscExecNodes);
      rscExecNodes.split(",");

      // Later calls append missing nodes. For example, "n1,n2" with {n2,n3} becomes "n1,n2,n3".
      for (String node : nodeList)
      {
        if (!execNodesList.contains(node))
          sb.append("," + node);
      }

      propVal = sb.toString();
    }

    Trace.out("Updated Node list: " + propVal);
    this.writeGHCheckpointProperty(ckptName, "EXEC_NODES", propVal);
  }

  private void checkIfSrcHomeisActiveHome(String srcHomePath, String targetNode, String client, RemoteUserInfo uinfo, String crsHome ) throws InvalidArgsException, ExecException, GridHomeActionException, OperationException
  {

    String currCRSHome = null;
    // The active CRS home comes from the target node over ssh. Failing that, it comes from the
    // client over RHPC when this is the server, RHPC is allowed, and the client is not the
    // server's own cluster. Otherwise the passed crsHome is used.
    if (targetNode != null)
    {
      Trace.out("Identifying active crs home on node:" + targetNode);
      RemoteFactory rf = RemoteFactory.getInstance();
      currCRSHome = rf.getCRSHomeOfRemoteCluster(targetNode, uinfo, false);
    }
    else if (isGHS() && !m_isNoRHPC && client != null && !client.equalsIgnoreCase(getRHPSClusterName()) )
    {
      Trace.out("Identifying active crs home for client:" + client);
      // Set before the call so the FETCH_GIINFO reply includes CRS_HOME.
      this.setParameter(InternalParameter.IS_EXTENDED_INFO.toString(), "TRUE");
      Map<String,String> giInfo = null;
      String retVal = invokeRHPC(client, ClientProxy.ClientMethod.FETCH_GIINFO);
      GridHomeActionResult result = new GridHomeActionResult(retVal);
      if (result.isSuccess())
      {
        giInfo = result.getReturnValues();
        currCRSHome  = giInfo.get("CRS_HOME");
        Trace.out("crs home of cluster:" + client + " is:" + currCRSHome);
      }
      else
        Trace.out("FETCH_GIINFO JMX to RHPC failed due to :" + retVal);
    }
    else
    {
      Trace.out("Active crs home for local cluster: " + crsHome);
      currCRSHome = crsHome;
    }

    // Both paths are normalized, so "/u01/grid/." and "/u01/grid" match. When no active home was
    // found, for example after a failed RHPC call, no check is made.
    if (currCRSHome != null && !Paths.get(currCRSHome).normalize().equals(Paths.get(srcHomePath).normalize()))
    {
      Trace.out("Source home  :" + srcHomePath + " not same as current CRS home :" + currCRSHome);
      throw new OperationException(PrGpMsgID.SRCHOME_NOT_ACTIVE_GI, srcHomePath);
    }
    return;
  }

}
