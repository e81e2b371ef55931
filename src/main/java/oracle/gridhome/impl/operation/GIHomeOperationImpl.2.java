package oracle.gridhome.impl.operation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.OLSNODESUtil;
import oracle.cluster.cmdtools.RHPHELPERUtil;
import oracle.cluster.common.ClusterClassification;
import oracle.cluster.common.CommonFactory;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.common.NodeRole;
import oracle.cluster.common.ProgressListener;
import oracle.cluster.common.ProgressListenerException;
import oracle.cluster.common.RHPPLsnrRes;
import oracle.cluster.common.RHPPLsnrResFactory;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.OracleGroupsEnum;
import oracle.cluster.gns.GNS;
import oracle.cluster.gns.GNSFactory;
import oracle.cluster.gridhome.GridHomeClientException;
import oracle.cluster.gridhome.client.GridHomeActionException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.crs.ResourceLiterals;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.resources.PrGtMsgID;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.common.GHOperationType;
import oracle.gridhome.impl.swhome.OracleProvGroupsImpl;
import oracle.gridhome.operation.GIHomeOperation;
import oracle.gridhome.repository.ACEException;
import oracle.gridhome.repository.BaseImageType;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.HolderType;
import oracle.gridhome.repository.ImageTypeException;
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
import oracle.gridhome.swhome.OracleGIHome;
import oracle.gridhome.swhome.OracleProvGroups;
import oracle.gridhome.swhome.PatchHomeException;
import oracle.gridhome.swhome.SoftwareHome;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.gridhome.swhome.SoftwareHomeFactory;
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

class GIHomeOperationImpl
  extends BaseOperationImpl
  implements GIHomeOperation
{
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
       ProgressListener internalPlsnr = null;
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
    }
  }

}
