package oracle.gridhome.impl.operation;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import oracle.cluster.common.CommonFactory;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.common.ProgressListener;
import oracle.cluster.common.ProgressListenerException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.resources.PrGtMsgID;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.common.GHConstants;
import oracle.gridhome.impl.common.FileAndDirectoryException;
import oracle.gridhome.impl.common.FileAndDirectoryUtil;
import oracle.gridhome.impl.common.GHJsonException;
import oracle.gridhome.impl.common.GHJsonUtil;
import oracle.gridhome.impl.common.SuperUserCmd;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.MoveDBState;
import oracle.gridhome.resources.PrGpMsgID;
import oracle.ops.mgmt.cluster.Cluster;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.rawdevice.OCR;
import oracle.ops.mgmt.rawdevice.OCRException;
import oracle.ops.mgmt.trace.Trace;

/**
 * Runs a batch move of database or GI homes. It writes JSON status files when m_isCapSOutput is
 * set, and relocates containers before a GI patch.
 */
class BatchMoveOpImpl extends BaseOperationImpl
{
  /**
   * Chooses between the GI and the database status file.
   */
  private boolean     m_isGIMove = false;
  private ProgressListener internalPlsnr;

  /**
   * Update the patch failed nodes in metadata
   *
   * Operations:
   *     1. Query the metadata
   *     2. Update the failed nodes list
   *
   * @param patchFailedNodes
   * @throws OperationException
   */
  private MoveDBStateInfo updatePatchFailedNodes(String patchFailedNodes) throws OperationException
  {
    try {
      // This read throws EntityNotExistsException when no metadata exists, before any parameter is
      // changed.
      getMoveDBStateInfo();

      Trace.out("updating patch failed nodes to : %s ...", patchFailedNodes);
      setParameter(InternalParameter.PATCH_FAILED_NODES.toString(), patchFailedNodes);
      // This persists the parameter. The following read returns the state that now holds it.
      modifyMoveDBState();
      return getMoveDBStateInfo();
    } catch (EntityNotExistsException ene) {
      Trace.out("attempt to retrieve metadata failed due to EntityNotExistsException : %s", ene.getMessage());
      String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.FETCH_REPO_INFO_FAILED, true);
      throw new OperationException(errorMsg, ene);
    }
  }

  /**
   *
   *  Create the database move JSON output status file based on the task performed
   * @throws OperationException
   */
  private void generateStatusFileForMoveDB(Map<Object, Exception> dbErrMap, String executedTask) throws OperationException {
    // The DB file is written only for a DB move with m_isCapSOutput set. The GI file has the
    // reverse check on m_isGIMove.
    if (!m_isCapSOutput || m_isGIMove) {
      return;
    }
    MoveDBStateInfo state = null;

    try {
      Trace.out("retrieving metadata ...");
      state = getMoveDBStateInfo();
    } catch (EntityNotExistsException | OperationException ene) {
      Trace.out("attempt to retrieve metadata failed due to EntityNotExistsException : %s", ene.getMessage());
      String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.FETCH_REPO_INFO_FAILED, true);
      throw new OperationException(errorMsg, ene);
    }

    String dbSrcHome = null;
    String dbDstHome = null;

    ObjectMapper mapper = new ObjectMapper();
    ObjectNode root = mapper.createObjectNode();
    ObjectNode dbsNode = mapper.createObjectNode();

    List<MoveDBStateInfo.DBInfo> dbInfos = state.getDBInfos();
    Map<String, MoveDBState.BatchCheckpoint> nodeCkpt = new HashMap<String, MoveDBState.BatchCheckpoint>();

    for (MoveDBStateInfo.DBInfo dbInfo : dbInfos) {

      String dbName = dbInfo.getDBName();
      // On revert the homes swap, so src_home and dst_home always show the direction of the
      // current move.
      dbSrcHome = state.isRevert() ? dbInfo.getDestHome() : dbInfo.getSrcHome();
      dbDstHome = state.isRevert() ? dbInfo.getSrcHome() : dbInfo.getDestHome();

      ObjectNode dbNode = mapper.createObjectNode();
      ObjectNode nodesNode = mapper.createObjectNode();

      ((ObjectNode) dbNode).put("dst_home", dbDstHome);
      ((ObjectNode) dbNode).put("src_home", dbSrcHome);
      ((ObjectNode) dbNode).put("isPatched", dbInfo.isPatched());
      ((ObjectNode) dbNode).put("log","");
      Map<String, MoveDBState.BatchCheckpoint> nodeCkptMap = dbInfo.getNodeCkpts();

      List<String> disNodeList = new ArrayList<String>();

      for(String nodeName : nodeCkptMap.keySet()) {
        ObjectNode nodeStatusNode = mapper.createObjectNode();
        ObjectNode opsNode = mapper.createObjectNode();

        // Only DB_POSTUA_SUCCESS marks a node SUCCESS. An error recorded for the database marks
        // every unfinished node of that database FAIL, all with the same exception message.
        if (nodeCkptMap.get(nodeName).toString().equals(MoveDBState.BatchCheckpoint.DB_POSTUA_SUCCESS.toString())) {
          ((ObjectNode) nodeStatusNode).put("status", BatchMoveChkPt.SUCCESS.toString());
          }
          else if (dbErrMap.containsKey(dbName)) {
            ((ObjectNode) nodeStatusNode).put("status", BatchMoveChkPt.FAIL.toString());
            ((ObjectNode) nodeStatusNode).put("exception", dbErrMap.get(dbName).getMessage());
          }
          else {
            ((ObjectNode) nodeStatusNode).put("status", BatchMoveChkPt.INPROGRESS.toString());
          }

          for (Map.Entry<String, Integer> entry : m_dbBatchCkptMap.entrySet()) {
            // A step ranked at or below the node's checkpoint is SUCCESS. The step exactly one
            // rank above it is FAIL, but only if it does not rank past executedTask. Every other
            // step is WAITING. Example: node at rank 3, executedTask at rank 5 gives ranks 1 to 3
            // SUCCESS, rank 4 FAIL and rank 5 WAITING.
            if (m_batchCkptMap.get(entry.getKey()) <= m_batchCkptMap.get((nodeCkptMap.get(nodeName).toString()))) {
              ((ObjectNode) opsNode).put(entry.getKey(), BatchMoveChkPt.SUCCESS.toString());
            }
            else if (m_batchCkptMap.get(entry.getKey()) > m_batchCkptMap.get((nodeCkptMap.get(nodeName).toString()))
                && m_batchCkptMap.get(entry.getKey()) == (m_batchCkptMap.get((nodeCkptMap.get(nodeName).toString())) + 1)
                && m_batchCkptMap.get(entry.getKey()) <= m_batchCkptMap.get(executedTask)) {
              ((ObjectNode) opsNode).put(entry.getKey(), BatchMoveChkPt.FAIL.toString());
            }
            else {
              ((ObjectNode) opsNode).put(entry.getKey(), BatchMoveChkPt.WAITING.toString());
            }
          }
          ((ObjectNode) nodeStatusNode).put("operations", opsNode);
          ((ObjectNode) nodesNode).put(nodeName, nodeStatusNode);
        }
      ((ObjectNode) dbNode).set("nodes", nodesNode);
      ((ObjectNode) dbsNode).set(dbName, dbNode);
    }
    ((ObjectNode) root).set("moveDatabase", dbsNode);

    String clusterName = getClusterInfo().getClusterName();

    try {
      // The file name uses the last path element of the homes of the last database in the loop.
      // Example: with FSEP as the separator, ".../dbhome_2" becomes "dbhome_2". With no databases
      // the homes stay null, so the NullPointerException below is caught and no file is written.
      dbSrcHome = dbSrcHome.split(GHConstants.FSEP)[(dbSrcHome.split(GHConstants.FSEP).length) - 1];
      dbDstHome = dbDstHome.split(GHConstants.FSEP)[(dbDstHome.split(GHConstants.FSEP).length) - 1];
      String fileName = clusterName + UNDERSCORE + "moveDatabase" + UNDERSCORE + dbSrcHome + UNDERSCORE + dbDstHome;
      String baseDir = getJsonOutputBaseLocation();
      Path rhpjsonOutputBaseDir = Paths.get(baseDir);

      // createDirectory makes only the last level. A missing parent raises IOException, which is
      // caught below.
      if (!Files.exists(rhpjsonOutputBaseDir, LinkOption.NOFOLLOW_LINKS)) {
        Files.createDirectory(rhpjsonOutputBaseDir);
      }

      String path = rhpjsonOutputBaseDir + GHConstants.FSEP + fileName;

      FileAndDirectoryUtil util = new FileAndDirectoryUtil(path);
      util.writeFile(GHJsonUtil.generateJsonOutput(root));
    } catch (OperationException | FileAndDirectoryException | IOException
        | ArrayIndexOutOfBoundsException | NullPointerException | GHJsonException e) {
      Trace.out("Ignoring exception..Error while writing json output file due to %s : %s",
        e.getClass().getName(), e.getMessage());
    }
  }

  private String fetchUseractionLoc() throws OperationException {
    String result = "";
    try {
      Util utl = new Util();
      OCR ocr = OCR.init(3);
      utl.getCRSHome();
      String sysKey = "SYSTEM";
      String GHKey = sysKey + ".GRIDHOME";
      String fppLocalKey = GHKey + ".FPPLOCAL";
      String uaLocKey = fppLocalKey + ".UALOC";
      // The result stays "" when the SYSTEM.GRIDHOME.FPPLOCAL.UALOC key is absent.
      boolean bExists = ocr.keyExists(uaLocKey);

      if (bExists) {
        Trace.out("Key exists");
        result = ocr.getKeyValue(uaLocKey);
      }
      Trace.out("result is : " + result);
    } catch (UtilException | OCRException e) {
      Trace.out("Got exception when fetching UA loc from OCR : " + e.getMessage());
      throw new OperationException(e);
    }
    return result;
  }

  /**
   *
   * Create the GI move JSON output status file based on the task performed
   * @throws OperationException
   */

  private void generateStatusFileForMoveGI(String executedTask, String errHostName,
      String hostException) throws OperationException {

    if (!m_isCapSOutput || !m_isGIMove) {
      return;
    }
    MoveDBStateInfo state = null;

    try {
      Trace.out("retrieving metadata ...");
      state = getMoveDBStateInfo();
    } catch (EntityNotExistsException | OperationException ene) {
      Trace.out("attempt to retrieve metadata failed due to EntityNotExistsException : %s", ene.getMessage());
      String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.FETCH_REPO_INFO_FAILED, true);
      throw new OperationException(errorMsg, ene);
    }
    try {

      String giSrcHome = state.getSourceOracleHome();
      String giDstHome = state.getDestOracleHome();

      ObjectMapper mapper = new ObjectMapper();
      ObjectNode root = mapper.createObjectNode();

      ObjectNode giNode = mapper.createObjectNode();
      ObjectNode nodesNode = mapper.createObjectNode();

      ((ObjectNode) giNode).put("src_home", giSrcHome);
      ((ObjectNode) giNode).put("dest_home", giDstHome);
      ((ObjectNode) giNode).put("log","");

      // The overall GI status is SUCCESS only when the batch checkpoint is GI_POSTUA_SUCCESS.
      // Otherwise it is INPROGRESS.
      if (state.getBatchCkpt() == MoveDBState.BatchCheckpoint.GI_POSTUA_SUCCESS) {
        ((ObjectNode) giNode).put("status", BatchMoveChkPt.SUCCESS.toString());
      }
      else
        ((ObjectNode) giNode).put("status", BatchMoveChkPt.INPROGRESS.toString());

      for (String nodeName : state.getNodesInBatch()) {
        ObjectNode nodeStatusNode = mapper.createObjectNode();
        ObjectNode opsNode = mapper.createObjectNode();

        // Only the host named in errHostName is marked FAIL, with hostException as its message.
        if (errHostName != null && errHostName.equals(nodeName)) {
          ((ObjectNode) nodeStatusNode).put("status", BatchMoveChkPt.FAIL.toString());
          ((ObjectNode) nodeStatusNode).put("exception", hostException);
          ((ObjectNode) nodesNode).put("status", BatchMoveChkPt.FAIL.toString());
        }
        else if (state.getBatchChkPt(nodeName) == MoveDBState.BatchCheckpoint.GI_POSTUA_SUCCESS) {
          ((ObjectNode) nodeStatusNode).put("status", BatchMoveChkPt.SUCCESS.toString());
        }
        else {
          ((ObjectNode) nodeStatusNode).put("status", BatchMoveChkPt.INPROGRESS.toString());
        }

        for (Map.Entry<String, Integer> entry : m_giBatchCkptMap.entrySet()) {
          if (m_batchCkptMap.get(entry.getKey()) <= m_batchCkptMap.get((state.getBatchChkPt(nodeName).toString()))) {
            ((ObjectNode) opsNode).put(entry.getKey(), BatchMoveChkPt.SUCCESS.toString());
          }
          else if (state.getBatchChkPt(nodeName) != MoveDBState.BatchCheckpoint.START
              && m_batchCkptMap.get(entry.getKey()) > m_batchCkptMap.get(state.getBatchChkPt(nodeName).toString())
              && m_batchCkptMap.get(entry.getKey()) == (m_batchCkptMap.get(state.getBatchChkPt(nodeName).toString()) + 1)
              && m_batchCkptMap.get(entry.getKey()) <= m_batchCkptMap.get(executedTask)) {
            ((ObjectNode) opsNode).put(entry.getKey(), BatchMoveChkPt.FAIL.toString());
          }
          else {
            ((ObjectNode) opsNode).put(entry.getKey(), BatchMoveChkPt.WAITING.toString());
          }
        }
        ((ObjectNode) nodeStatusNode).put("operations", opsNode);
        ((ObjectNode) nodesNode).put(nodeName, nodeStatusNode);
      }
      ((ObjectNode) giNode).put("nodes", nodesNode);

      ((ObjectNode) root).set("moveGIHome", giNode);

      String clusterName = getClusterInfo().getClusterName();
      giSrcHome = giSrcHome.split(GHConstants.FSEP)[giSrcHome.split(GHConstants.FSEP).length - 1];
      giDstHome = giDstHome.split(GHConstants.FSEP)[giDstHome.split(GHConstants.FSEP).length - 1];
      String fileName = clusterName + UNDERSCORE + "moveGIHome" + UNDERSCORE + giSrcHome + UNDERSCORE + giDstHome;
      String baseDir = getJsonOutputBaseLocation();
      Path rhpjsonOutputBaseDir = Paths.get(baseDir);

      if (!Files.exists(rhpjsonOutputBaseDir, LinkOption.NOFOLLOW_LINKS)) {
        Files.createDirectory(rhpjsonOutputBaseDir);
      }

      String path = rhpjsonOutputBaseDir + GHConstants.FSEP + fileName;
      FileAndDirectoryUtil util;
      util = new FileAndDirectoryUtil(path);
      // Only giNode is written, without the moveGIHome wrapper that was set into root.
      util.writeFile(GHJsonUtil.generateJsonOutput(giNode));
    } catch (OperationException | FileAndDirectoryException | IOException
        | ArrayIndexOutOfBoundsException | InvalidArgsException | NullPointerException | GHJsonException e) {
      Trace.out("Ignoring exception..Error while writing json output file due to %s : %s",
        e.getClass().getName(), e.getMessage());    }

    return;
  }

  private void relocateContainerPatchedHome(List<String> nodes, String rhpHost, boolean isRHPHost,
      String destHome, MoveDBStateInfo state) throws OperationException {

    Trace.out("start of relocate container to patchedhome");
    try {
      boolean relocateInProgress = false;
      // A relocation is already in progress if the server or the client side has flagged it.
      if (isGHS() && m_ghs.isRHPSRelocate()
          || isGHC() && m_ghc.isRHPCRelocate())
        relocateInProgress = true;
      // A relocation starts only when none is in progress and the batch is still at START. On a
      // later call the GI patch is flagged in progress instead.
      if (!relocateInProgress && (state.getBatchCkpt() == MoveDBState.BatchCheckpoint.START)) {
        boolean isRelocateToSelf = false;
        String relocateNode = null;
        // On the RHP host, containers go to the first node of the batch. Otherwise, or with an
        // empty node list, they go to rhpHost.
        if (isRHPHost && (nodes.size() != 0))
          relocateNode = nodes.get(0);
        else
          relocateNode = rhpHost;
        // The flag is set before relocating, so a repeated call takes the in-progress branch.
        if (isGHS())
          m_ghs.setRHPSRelocate();
        else
          m_ghc.setRHPCRelocate();
        relocateContainerNode(relocateNode, true, destHome);
      } else if (relocateInProgress) {
        if (isGHS())
          m_ghs.setGIPatchinProgress(true);
        else
          m_ghc.setGIPatchinProgress(true);
      }
    } catch (SoftwareModuleException sme) {
      Trace.out(" exception occured : " + sme.getMessage());
      throw new OperationException(sme);
    }
  }

  /**
   * Relocate containers on the given node.
   * @param relocateNode
   * @throws OperationException
   */
  private void relocateContainerNode(String relocateNode) throws OperationException
  {
    relocateContainerNode(relocateNode, false, null);
  }

  /**
   * Relocate containers on the given node, to the patched home if requested.
   * @param relocateNode
   * @throws OperationException
   */
  private void relocateContainerNode(String relocateNode, boolean relocateToPatchedHome, String destHome) throws OperationException
  {
    // The listener address comes from IPLSNR_INFO, then RELOCATE_IPLSNR_INFO. Only when both are
    // null is a new listener started. Its address is stored in RELOCATE_IPLSNR_INFO so later calls
    // reuse it.
    String iplsnrInfo = getParamValue(InternalParameter.IPLSNR_INFO.toString());
    if (iplsnrInfo == null)
      iplsnrInfo = getParamValue(InternalParameter.RELOCATE_IPLSNR_INFO.toString());
    if (iplsnrInfo == null) {
      try {
        int[] minMax = getMinMaxPort();
        CommonFactory commonFactory = CommonFactory.getInstance();
        internalPlsnr = commonFactory.getProgressListener(minMax[0], minMax[1], true);
        internalPlsnr.start();

      }
      catch (IllegalThreadStateException itse) {
        Trace.out("ProgressListener is already running : %s", itse);
      } catch (ProgressListenerException pe) {
        Trace.out("attempt to get ProgressListener failed with ProgressListenerException : %s", pe);
        throw new OperationException(pe);
      } catch (ManageableEntityException me) {
        Trace.out("attempt to get ProgressListener failed with ManageableEntityException : %s", me);
        throw new OperationException(me);
      }
      
      // Stored as "host:port".
      iplsnrInfo = internalPlsnr.getListenerHost() + ":" + Integer.toString(internalPlsnr.getListenerPort());
      setParameter(InternalParameter.RELOCATE_IPLSNR_INFO.toString(), iplsnrInfo);

    }
    Trace.out(" start of relocate container node : " + iplsnrInfo);
    writeMessage(m_msgBndl.getMessage(PrGpMsgID.RELOCATE_CONTAINER_NODE, false, relocateNode));

    String[] cmdArgs = null;

    if (relocateToPatchedHome) {
        String iplsnrInfoArg = "null";
        if(iplsnrInfo != null) {
            iplsnrInfoArg = iplsnrInfo;
        }
        String patchedHome = "PATCHED_HOME=" + destHome;
        // The fourth argument is the literal "null". The target home is passed as
        // PATCHED_HOME=<destHome>.
        cmdArgs = new String[] { "execCmd", "+RELOCATE_CONTAINER", iplsnrInfoArg, "null",
                relocateNode, patchedHome };
    } else {
        cmdArgs = new String[] { "execCmd", "+RELOCATE_CONTAINER", iplsnrInfo, "null", relocateNode };
    }

    try {
      SuperUserCmd suCmd = new SuperUserCmd();
      // The helper runs as the CRS user, on the local node only.
      suCmd.submit(new Util().getCRSUser(), Arrays.asList(Cluster.getLocalNode()),
          "GH_SRVMHELPER", cmdArgs);

      // The pre-decrement gives 999 sleeps of 500 ms, about 499.5 seconds. An interruption is
      // logged and the wait goes on. When the count runs out, the timeout error is thrown.
      int timeout = 1000; // 500ms per iteration
      while (--timeout > 0) {
        // Sleep for 500 milliseconds.
        try {
          Trace.out("Waiting for container to go down ...");
          Thread.sleep(500);
        } catch (InterruptedException ie) {
          Trace.out("Got interrupted exception " + ie.getMessage());
        }
      }
      // if you get here timeout
      throw new OperationException(m_msgBndl.getMessage("1069", true, "Relocate-RHP-Error-1"));
    } catch (UtilException | SoftwareModuleException | NotExistsException | ClusterException e) {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw new OperationException(e);
    }
  }
}
