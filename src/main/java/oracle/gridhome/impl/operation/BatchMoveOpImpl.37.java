package oracle.gridhome.impl.operation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.locks.ReentrantLock;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.resources.PrGtMsgID;
import oracle.cluster.util.ConcurrencyException;
import oracle.gridhome.impl.operation.WorkflowTasks.WorkflowDefinitions;
import oracle.gridhome.repository.BaseImageType;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.MoveDBState.BatchCheckpoint;
import oracle.gridhome.repository.UserActionOperationType;
import oracle.gridhome.resources.PrGpMsgID;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;

class BatchMoveOpImpl extends BaseOperationImpl {

  private boolean       m_isGIMove     = false;
  /**
   * This first-node lock is shared by all node threads of a batch. It is held by at most one
   * thread during the first batch.
   */
  private ReentrantLock lock;
  /**
   * This is optional. When null, shared parameter updates are not serialised.
   */
  private ReentrantLock modifyMoveDBLock;
  private RemoteUserInfo  uInfo;
  private boolean isLocal;

  /**
   * This runs the EXADATA_MOVE workflow for one node or node group, one instance per thread. The
   * locks are shared with the sibling threads of the batch.
   */
  public class PatchManager implements Callable<Boolean> {

    private final String nodeName;
    String srcHome;
    String destHome;
    /**
     * These are the nodes of the current batch. They are scanned only to detect whether any node
     * already finished GI post-patch.
     */
    List<String>   currBatch = new ArrayList<String>();
    /**
     * This is null until call() loads it, so the helper methods rely on call() having run first.
     */
    MoveDBStateInfo state    = null;
    boolean isUpdateExadata;

    @Override
    public Boolean call() throws ConcurrencyException, OperationException,
      EntityNotExistsException, InterruptedException, ConfigurationException {
      Trace.out(" executing thread on node :  " + this.nodeName);
      // nodeName may hold several comma-separated names. A single name gives a one-element list.
      List<String> nodeList = new ArrayList<String>(Arrays.asList(this.nodeName
        .split(",")));
      String srcHomeVersion = getParamValue(InternalParameter.SRCHOME_VER.toString());

      try {
        // The state is re-read so a resumed run sees persisted checkpoints. A missing repository
        // entry becomes an OperationException.
        this.state = getMoveDBStateInfo();
      } catch (EntityNotExistsException e) {
        Trace.out(
          "attempt to continue batch move failed due to EntityNotExistsException : %s",
          e);
        String errorMsg = MessageBundle.getMessageBundle(
          MessageBundleList.FacilityList.PrGt).getMessage(
          PrGtMsgID.FETCH_REPO_INFO_FAILED, true);
        throw new OperationException(errorMsg, e);
      }

      // check if it is dom0 node patching
      boolean isDom0Update = getArgValue(GridHomeOption.EXADATA_SERVER.toString()) != null ? true : false;

      String[] tasks = WorkflowTasks.EXADATA_MOVE;

      Trace.out("starting workflow tasks ...");
      for (String task : tasks) {
        Trace.out("performing task %s ...", task);
        WorkflowDefinitions defn = WorkflowDefinitions.getEnumMember(task);
        switch (defn) {
        case DBNODE_PRE_UA:
          // Each case runs only when the node checkpoint equals the one written by the previous
          // step. A rerun therefore skips completed steps and resumes after the last recorded
          // checkpoint. Reordering EXADATA_MOVE or a checkpoint value breaks that chain.
          if ((this.state.getNodeCkpt(this.nodeName) == BatchCheckpoint.DBNODE_PATCH_START)
            || (this.isUpdateExadata == true && (this.state
              .getNodeCkpt(this.nodeName) == BatchCheckpoint.DBNODE_UPDATE_EXADATA_START))) {
            executeDBNodePreUserAction(nodeList, this.state);
            Trace
              .out("calling DBNODE_PRE_PATCHMGR_SUCCESS updateBatchCheckpoint");
            this.state = updateBatchCheckpoint(this.nodeName,
              BatchCheckpoint.DBNODE_PRE_UA_SUCCESS);
          }
          break;
        case DBNODE_DISABLE_RESOURCES:
          // Disabling resources is skipped in update-exadata mode. DBNODE_PATCHMGR accepts
          // DBNODE_PRE_UA_SUCCESS directly in that mode.
          if (this.state.getNodeCkpt(this.nodeName) == BatchCheckpoint.DBNODE_PRE_UA_SUCCESS && this.isUpdateExadata == false) {
            setResourceStatus(this.nodeName, this.srcHome, false);
            Trace.out(
              "calling DBNODE_DISABLE_RESOURCES_SUCCESS updateBatchCheckpoint");
            this.state = updateBatchCheckpoint(this.nodeName,
              BatchCheckpoint.DBNODE_DISABLE_RESOURCES_SUCCESS);
          }
          break;
        case DBNODE_PATCHMGR:
          if ((this.state.getNodeCkpt(this.nodeName) == BatchCheckpoint.DBNODE_DISABLE_RESOURCES_SUCCESS) || (this.isUpdateExadata == true && (this.state
            .getNodeCkpt(this.nodeName) == BatchCheckpoint.DBNODE_PRE_UA_SUCCESS))) {
            executePatchManager(this.nodeName, this.srcHome, false, this.isUpdateExadata);
            
            if (isDom0Update == false) {
              String output = getCrsStatus(this.nodeName, this.srcHome);
              // Output containing CRS-4639 is taken to mean the stack is down. It is restarted
              // before the step is recorded as successful. This check never runs when an
              // EXADATA_SERVER argument was given, whatever its value.
              if (output != null && output.contains("CRS-4639")) {
                Trace.out("crs stack is down");
                startCRS(this.srcHome, this.nodeName);
              }
            }
            Trace.out("calling DBNODE_PATCHMGR_SUCCESS updateBatchCheckpoint");
            this.state = updateBatchCheckpoint(this.nodeName,
              BatchCheckpoint.DBNODE_PATCHMGR_SUCCESS);
          }
          break;
        case DBNODE_POST_UA:
          if (this.state.getNodeCkpt(this.nodeName) == BatchCheckpoint.DBNODE_PATCHMGR_SUCCESS) {
            executeDBNodePostUserAction(nodeList, this.state);
            Trace.out("calling DBNODE_POST_UA_SUCCESS updateBatchCheckpoint");
            // In update-exadata mode the chain ends at DBNODE_UPDATE_EXADATA_SUCCESS.
            // ENABLE_RESOURCES and the GI steps then find no matching checkpoint and do nothing.
            if (this.isUpdateExadata) {
              this.state = updateBatchCheckpoint(this.nodeName,
                BatchCheckpoint.DBNODE_UPDATE_EXADATA_SUCCESS);
            } else {
              this.state = updateBatchCheckpoint(this.nodeName,
                BatchCheckpoint.DBNODE_POST_UA_SUCCESS);
            }
          }
          break;
        case DBNODE_ENABLE_RESOURCES:
          if (this.state.getNodeCkpt(this.nodeName) == BatchCheckpoint.DBNODE_POST_UA_SUCCESS) {
            setResourceStatus(this.nodeName, this.srcHome, true);
            Trace.out(
              "calling DBNODE_ENABLE_RESOURCES_SUCCESS updateBatchCheckpoint");
            this.state = updateBatchCheckpoint(this.nodeName,
              BatchCheckpoint.DBNODE_ENABLE_RESOURCES_SUCCESS);
          }
          break;
        // In the first batch, node threads are serialised until one node of currBatch reaches
        // GI_POSTPATCH_SUCCESS. The thread that wins tryLock proceeds alone. The others block here
        // until that thread releases the lock at the end of call(), and then run in parallel. On a
        // resumed run where a node already finished, no thread waits.
        case PATCH_FIRST_NODE: /* waiting for some first node to complete */
          boolean isFirstNodeCompleted = false;
          if (this.state.isFirstBatch()) {
            for (int i = 0; i < this.currBatch.size(); i++) {
              if (this.state.getNodeCkpt(this.currBatch.get(i)) == BatchCheckpoint.GI_POSTPATCH_SUCCESS) {
                isFirstNodeCompleted = true;
                break;
              }
            }
            Trace.out("isFirstNodeCompleted : " + isFirstNodeCompleted);
            if (!isFirstNodeCompleted) {
              boolean isLock = lock.tryLock();
              if (isLock && ((this.isUpdateExadata == false) || (this.state.getNodeCkpt(this.nodeName) != BatchCheckpoint.DBNODE_UPDATE_EXADATA_SUCCESS))) {
                writeMessage(MessageBundle.getMessage(PrGpMsgID.MOVE_GIHOME_FIRSTNODE, false, new Object[] { this.nodeName }));
                Trace.out(" thread on node %s accuireed lock", this.nodeName);
              } else {
                // A thread that won tryLock but is excluded because its node is already at
                // DBNODE_UPDATE_EXADATA_SUCCESS re-enters the reentrant lock here. The unlock
                // drops only that extra hold, so it still owns the lock until the end of call().
                // An interrupt while waiting leaves call() as InterruptedException.
                lock.lockInterruptibly();
                lock.unlock();
                Trace.out(" thread on node %s relasead lock", this.nodeName);
              }
            }
          }
          break;
        case GI_PREPATCH:
          if (this.state.getNodeCkpt(this.nodeName) == BatchCheckpoint.DBNODE_ENABLE_RESOURCES_SUCCESS) {
            // When this is not a GI move, the checkpoint still advances to GI_PREPATCH_SUCCESS
            // without running pre-patch.
            if (BatchMoveOpImpl.this.m_isGIMove) {
              writeMessage(m_msgBndl.getMessage("1604", false,
                               new Object[] {Utils.strListToList2(nodeList)}));
              GIPatchParallelOpImpl parallelOp = null;
              try {
                // Building GIPatchParallelOpImpl reads the shared parameters and arguments. When
                // modifyMoveDBLock is set, that read is serialised across node threads. The
                // finally unlocks only if this thread holds the lock.
                if (modifyMoveDBLock != null) {
                  modifyMoveDBLock.lock();
                  Trace.out(" lock acquired by " + Thread.currentThread().getName());
                }
                parallelOp = (isLocal) ? new GIPatchParallelOpImpl(m_ghOpCommonImpl,
                                                                                    m_msgBndl, parametersToString(),
                                                                                    argumentsToString()) : new GIPatchParallelOpImpl(m_ghOpCommonImpl,
                                                                                                                             m_msgBndl, uInfo,
                                                                                                                             parametersToString(),
                                                                                                                             argumentsToString());
               } finally { if (modifyMoveDBLock!= null) { if (modifyMoveDBLock.isHeldByCurrentThread()) {
                   Trace.out(" lock released by " + Thread.currentThread().getName());
                   modifyMoveDBLock.unlock();
                 }}
                } 
              // The local and remote move overloads differ. Only the remote one passes a pre-12.2
              // flag derived from the source home version.
              if (isLocal) {
                Trace.out("executing pre-patch ...");
                parallelOp.move(this.srcHome, this.destHome, nodeList, false, true, null, true);
              } else {
                Trace.out("executing pre-patch using jsch ...");
                parallelOp.move(this.srcHome, this.destHome, nodeList,
                                Version.isPre122(Version.getVersion(srcHomeVersion)),
                                true);
              }
              
              Trace.out(
                "successfully executed pre-patch ... updating metadata ...");
            }
            Trace.out("calling GI_PREPATCH_SUCCESS updateBatchCheckpoint");
            this.state = updateBatchCheckpoint(this.nodeName,
              BatchCheckpoint.GI_PREPATCH_SUCCESS);
          }
          break;
        case GI_POSTPATCH:
          if (this.state.getNodeCkpt(this.nodeName) == BatchCheckpoint.GI_PREPATCH_SUCCESS) {
            if (BatchMoveOpImpl.this.m_isGIMove) {
              GIPatchParallelOpImpl parallelOp = null;
              try{
                if (modifyMoveDBLock != null) {
                  modifyMoveDBLock.lock();
                  Trace.out(" lock acquired by " + Thread.currentThread().getName());
                }
                parallelOp =  (isLocal) ? new GIPatchParallelOpImpl(m_ghOpCommonImpl,
                                                                        m_msgBndl, parametersToString(),
                                                                        argumentsToString()) : new GIPatchParallelOpImpl(m_ghOpCommonImpl,
                                                                                                                 m_msgBndl, uInfo,
                                                                                                                 parametersToString(),
                                                                                                                 argumentsToString());
              } finally { if (modifyMoveDBLock!= null) { if (modifyMoveDBLock.isHeldByCurrentThread()) {
                  Trace.out(" lock released by " + Thread.currentThread().getName());
                  modifyMoveDBLock.unlock();
                }}
               }
              if (isLocal) {
                Trace.out("executing post-patch ...");
                parallelOp.move(this.srcHome, this.destHome, nodeList, false, false, null, true);
              } else {
                Trace.out("executing post-patch using jsch ...");
                parallelOp.move(this.srcHome, this.destHome, nodeList,
                                Version.isPre122(Version.getVersion(srcHomeVersion)),
                                false);
              }

              Trace.out(
                "successfully executed post-patch ... updating metadata ...");
            }
            Trace.out("calling GI_POSTPATCH_SUCCESS updateBatchCheckpoint");
            this.state = updateBatchCheckpoint(this.nodeName,
              BatchCheckpoint.GI_POSTPATCH_SUCCESS);
              
              // re-initialising uInfo for rhpcauth
              if (uInfo != null && uInfo.getPluginName() != null && uInfo.getPluginName().equals("rhpcauth")) {
                Trace.out("Re-initialising uInfo object for rhpcauth");
                uInfo = getRemoteUserInfo();
              }
          }
          break;
        }
      }
    // release the first-node lock so the other nodes of the batch can proceed
    if (this.state.isFirstBatch()) {
      if (lock.isHeldByCurrentThread()) 
        lock.unlock();
    }
      Trace.out("node check point is : " + this.state.getNodeCkpt(this.nodeName));
      Trace.out(" Move GI completed succesfully on node : " + this.nodeName);
      // Nodes that ended in update-exadata mode at DBNODE_UPDATE_EXADATA_SUCCESS get no
      // MOVE_GI_COMPLETE message.
      if (!(this.isUpdateExadata && (this.state.getNodeCkpt(this.nodeName) == BatchCheckpoint.DBNODE_UPDATE_EXADATA_SUCCESS)))
      {
        writeMessage(MessageBundle.getMessage(PrGpMsgID.MOVE_GI_COMPLETE, false, new Object[] { this.nodeName }));
      }
      // This is always true; every failure leaves call() as an exception.
      Boolean result = new Boolean(true);
      return result;
    }

    /**
     * This runs UPDATE_EXADATA pre user actions from the EXAPATCHSOFTWARE image type. It does
     * nothing when that list is empty or the image type info is null. A missing image type becomes
     * an OperationException.
     */
    private void executeDBNodePreUserAction(List<String> nodeList,
      MoveDBStateInfo state) throws OperationException {
      Trace.out(" start of executeDBNodePreUserAction");

      String imageTypeName = BaseImageType.EXAPATCHSOFTWARE.toString();
      ImageTypeOperationImpl imgTypOp = getImageTypeOpImplObj();
      ImageTypeInfo imageTypeInfo;
      try {
        imageTypeInfo = imgTypOp.fetchImageTypeInfo(imageTypeName);
      } catch (EntityNotExistsException e) {
        Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
        String errorMsg = MessageBundle.getMessageBundle(
          MessageBundleList.FacilityList.PrGt).getMessage(
          PrGtMsgID.FETCH_REPO_INFO_FAILED, true);
        throw new OperationException(errorMsg, e);
      }

      Trace.out(" imageTypeInfo : : " + imageTypeInfo);

      if ((imageTypeInfo != null)
        && (!imageTypeInfo.getAllUserActionList(
          UserActionOperationType.UPDATE_EXADATA, true).isEmpty())) {

        Trace.out(" user actions  : "
          + imageTypeInfo
            .getAllUserActionList(UserActionOperationType.UPDATE_EXADATA));

        UserActionOperationImpl dbNodeUaOp = getUAActionOpImplObj();
        Trace.out("Copying useraction files to %s ...", nodeList.toString());
        dbNodeUaOp.setNodeList(Utils.strListToList2(nodeList));
        dbNodeUaOp.copyUserActionFiles(imageTypeInfo,
          UserActionOperationType.UPDATE_EXADATA);
        dbNodeUaOp.setIsExaPatch(false);
        try {
          // The UA base directories are written to parameters shared by all node threads, hence
          // the optional lock.
          if (modifyMoveDBLock != null) {
            modifyMoveDBLock.lock();
            Trace.out(" lock acquired by " + Thread.currentThread().getName());
          }
          setParameter(InternalParameter.UA_BASEDIR.toString(),
                       dbNodeUaOp.getUADirPath());
          setParameter(InternalParameter.ROOTUA_BASEDIR.toString(),
                       dbNodeUaOp.getROOTUADirPath());
        } finally {
          if (modifyMoveDBLock!= null) {
            if (modifyMoveDBLock.isHeldByCurrentThread()) {
              Trace.out(" lock released by " + Thread.currentThread().getName());
              modifyMoveDBLock.unlock();
            }
          }
        }
        Trace.out("Done copying useraction files to all nodes");
        Boolean isFirstNode = state.isFirstBatch();
        Boolean isLastNode = isLastBatch(state);
        dbNodeUaOp.execute(imageTypeInfo,
          UserActionOperationType.UPDATE_EXADATA, true, Utils.strListToList2(nodeList),
          isFirstNode, isLastNode);
      }
      Trace.out("done executing DB node pre-useractions");
    }

    /**
     * This is the post counterpart of executeDBNodePreUserAction. Here isExaPatch is true before
     * copying files, while the pre variant sets it false after copying.
     */
    private void executeDBNodePostUserAction(List<String> nodeList,
      MoveDBStateInfo state) throws OperationException {
      Trace.out("start of executeDBNodePostUserAction");

      String imageTypeName = BaseImageType.EXAPATCHSOFTWARE.toString();
      ImageTypeOperationImpl imgTypOp = getImageTypeOpImplObj();
      ImageTypeInfo imageTypeInfo;
      try {
        imageTypeInfo = imgTypOp.fetchImageTypeInfo(imageTypeName);
      } catch (EntityNotExistsException e) {
        Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
        String errorMsg = MessageBundle.getMessageBundle(
          MessageBundleList.FacilityList.PrGt).getMessage(
          PrGtMsgID.FETCH_REPO_INFO_FAILED, true);
        throw new OperationException(errorMsg, e);
      }

      Trace.out(" imageTypeInfo : : " + imageTypeInfo);

      if ((imageTypeInfo != null)
        && (!imageTypeInfo.getAllUserActionList(
          UserActionOperationType.UPDATE_EXADATA, false).isEmpty())) {

        Trace.out("executing DB node post-useractions ...");

        UserActionOperationImpl dbNodeUaOp = getUAActionOpImplObj();
        Trace.out("Copying useraction files to %s ...", nodeList.toString());
        dbNodeUaOp.setNodeList(Utils.strListToList2(nodeList));
        dbNodeUaOp.setIsExaPatch(true);
        dbNodeUaOp.copyUserActionFiles(imageTypeInfo,
          UserActionOperationType.UPDATE_EXADATA);
        dbNodeUaOp.setIsExaPatch(true);
        try {
          if (modifyMoveDBLock != null) {
            modifyMoveDBLock.lock();
            Trace.out(" lock acquired by " + Thread.currentThread().getName());
          }
          setParameter(InternalParameter.UA_BASEDIR.toString(),
                       dbNodeUaOp.getUADirPath());
          setParameter(InternalParameter.ROOTUA_BASEDIR.toString(),
                       dbNodeUaOp.getROOTUADirPath());
        } finally {
          if (modifyMoveDBLock!= null) {
            if (modifyMoveDBLock.isHeldByCurrentThread()) {
              Trace.out(" lock released by " + Thread.currentThread().getName());
              modifyMoveDBLock.unlock();
            }
          }
        }
        Trace.out("Done copying useraction files to all nodes");
        Boolean isFirstNode = isFirstBatch(state);
        Boolean isLastNode = isLastBatch(state);
        dbNodeUaOp.execute(imageTypeInfo,
          UserActionOperationType.UPDATE_EXADATA, false,
          Utils.strListToList2(nodeList), isFirstNode, isLastNode);
      }
      Trace.out("done executing DB node pre-useractions");
    }
  }


}
