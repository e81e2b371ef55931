package oracle.gridhome.impl.operation;

import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.gridhome.GridHomeClientException;
import oracle.cluster.gridhome.client.GridHomeActionException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.resources.PrGtMsgID;
import oracle.gridhome.common.GHOperationType;
import oracle.gridhome.operation.GIHomeOperation;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.MoveDBStateFactory;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.WorkingCopyException;
import oracle.gridhome.repository.WorkingCopyFactory;
import oracle.gridhome.swhome.PatchHomeException;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;

class GIHomeOperationImpl extends BaseOperationImpl implements GIHomeOperation {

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
}
