package oracle.gridhome.impl.operation;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.gridhome.client.GridHomeActionException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.resources.PrGtMsgID;
import oracle.cluster.util.CompositeOperationException;
import oracle.gridhome.common.GHOperationType;
import oracle.gridhome.operation.GIHomeOperation;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.UserActionOperationType;
import oracle.gridhome.resources.PrGpMsgID;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;

class GIHomeOperationImpl extends BaseOperationImpl implements GIHomeOperation
{
  protected UserActionOperationImpl m_uaOp        = null;
  protected WCInfo               m_wcInfo       = null;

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

    // For the first node, only nodeList[0] is written, replacing the stored list unless that node
    // is already in it. For example, "n1" becomes "n2".
    if (isFirstNode)
    {
      if (rscExecNodes.contains(nodeList[0]))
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
        if (!rscExecNodes.contains(node))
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
