package oracle.gridhome.impl.operation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import oracle.cluster.asm.ASMFactory;
import oracle.cluster.asm.AsmClusterFileSystem;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.DatabaseFactory;
import oracle.cluster.database.DatabaseInstance;
import oracle.cluster.database.DatabaseType;
import oracle.cluster.gridhome.GridHomeClientException;
import oracle.cluster.gridhome.client.GridHomeActionException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.nfs.NFSException;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteArgs;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.util.AlreadyRunningException;
import oracle.cluster.util.AlreadyStoppedException;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.common.GHCheckPointState;
import oracle.gridhome.common.GHCommonException;
import oracle.gridhome.common.GHOperationType;
import oracle.gridhome.impl.common.FileAndDirectoryException;
import oracle.gridhome.impl.common.FileAndDirectoryUtil;
import oracle.gridhome.impl.common.SuperUserCmd;
import oracle.gridhome.impl.repository.ImageTypeImpl;
import oracle.gridhome.operation.OperationFactory;
import oracle.gridhome.operation.WorkingCopyOperation;
import oracle.gridhome.repository.ACEException;
import oracle.gridhome.repository.BaseImageType;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.HolderType;
import oracle.gridhome.repository.Image;
import oracle.gridhome.repository.ImageException;
import oracle.gridhome.repository.ImageFactory;
import oracle.gridhome.repository.ImageType;
import oracle.gridhome.repository.ImageTypeException;
import oracle.gridhome.repository.OSUser;
import oracle.gridhome.repository.OSUserException;
import oracle.gridhome.repository.OSUserFactory;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.Site;
import oracle.gridhome.repository.SiteException;
import oracle.gridhome.repository.SiteFactory;
import oracle.gridhome.repository.SiteType;
import oracle.gridhome.repository.StorageType;
import oracle.gridhome.repository.TargetType;
import oracle.gridhome.repository.UserActionOperationType;
import oracle.gridhome.repository.WorkingCopy;
import oracle.gridhome.repository.WorkingCopyException;
import oracle.gridhome.repository.WorkingCopyFactory;
import oracle.gridhome.resources.PrGpMsgID;
import oracle.gridhome.storage.GHStorageFactory;
import oracle.gridhome.storage.Volume;
import oracle.gridhome.swhome.OracleDBHome;
import oracle.gridhome.swhome.OracleGIHome;
import oracle.gridhome.swhome.SoftwareHome;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.gridhome.swhome.SoftwareHomeFactory;
import oracle.ops.mgmt.cluster.Cluster;
import oracle.ops.mgmt.cluster.ClusterCmd;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nodeapps.NodeException;
import oracle.ops.mgmt.trace.Trace;

/**
 * This class implements working copy operations. Deletion follows one of three routes: exa-patch
 * images hand off entirely, a GHC container cleans up locally and then calls the server, and the
 * server path works from the repository and may call the client site.
 */
public class WorkingCopyOperationImpl extends BaseOperationImpl implements WorkingCopyOperation {

  String m_nodeListStr = null;
  String[] m_nodeList = null;
  boolean m_isStandalone = false;
  /**
   * These flags are derived in internalDelete from the IS_SINGLE_NODE_PROV parameter. At most one
   * of the specific m_isSNP* flags is true for a given value.
   */
  boolean m_isSNPTo12102RHPC = false;
  boolean m_isSNPRHPSToRHPS = false;
  boolean m_isSNPRHPSToRHPC = false;
  boolean m_isSNPRHPCToRHPC = false;
  boolean m_isSNPRHPDirect = false;
  boolean m_isSingleNodeProv = false;
  /**
   * This becomes true when the clone checkpoint forces the home to be removable. The attach-home
   * (and on the client, clone) checkpoints are then marked failed after removal.
   */
  boolean m_isAttachPerformed = false;
  /**
   * The handler is created by createUserActionHandler. It is set back to null after the post-hook
   * and cleanup, so the post-hook runs at most once per handler.
   */
  protected UserActionOperationImpl m_uaOp = null;
  /**
   * This handler serves database deletes. Its post-hook only runs when the pre-hook path left it
   * non-null.
   */
  protected UserActionOperationImpl m_uaOpForDatabase = null;
  /**
   * This is a lazily fetched copy of the working copy info. Each user-action step fetches it only
   * if still null, so every step sees the same snapshot.
   */
  protected WCInfo m_wcInfo = null;

  /**
   * Deletes the working copy
   * 
   * @return success/failure message of the operation</br> If the operation is
   *         successful, a success message is returned. If the operation is
   *         unsuccessful, error message is returned
   * @throws OperationException
   */
  private String internalDelete() throws OperationException {

    // Failures are reported two ways. Some return a status-plus-output string built with
    // generateStatus and generateOutput; others throw OperationException. Callers must handle
    // both.
    Trace.out("Running delete workingcopy operation");
    String authPlugin =  getArgValue(GridHomeOption.AUTH_PLUGIN.toString());
    // With the rhpcauth plugin, member state is set up before any lookup. The same plugin later
    // lets the target node stand in for a missing node list.
    if(null!=authPlugin && authPlugin.equals("rhpcauth")) {
      setMemberVariables();
    }

    String wcName = getArgValue(GridHomeOption.WORKINGCOPY.toString());
    // The metadata-only option is a presence flag; any value, even empty, enables it.
    boolean isMetaDataOnly = getArgValue(GridHomeOption.METADATA_ONLY
        .toString()) != null;
    Trace.out("isMetaDataOnly" + isMetaDataOnly);
    // On the server, an exa-patch image delegates the whole delete to ExaPatchOperationImpl. All
    // other base types continue below.
    if (isGHS()) {
      try {
        Image img = getImage(wcName);
        if (img.getImageType().getBaseType() == 
            BaseImageType.EXAPATCHSOFTWARE) {
          ExaPatchOperationImpl exaPatchOp = new ExaPatchOperationImpl(
              m_ghOpCommonImpl, m_msgBndl, parametersToString(),
              argumentsToString());
          return exaPatchOp.deleteExaWorkingCopy();
        }
      } catch (EntityNotExistsException e) {
        Trace.out("EntityNotExistsException: " + e.getMessage());
        // In an FPPCS environment a missing entity counts as already deleted. The message is shown
        // and success is returned, so repeating the delete does not fail.
        if (isFPPCSEnv()) {
            Trace.out("ignore EntityNotExistsException for FPPCS : " + e.getMessage());
            writeMessage(e.getMessage());
            return GridHomeActionResult.genSuccessOutput(new String[] {});
        }
        throw new OperationException(e);
      } catch (ImageTypeException e) {
        Trace.out("ImageTypeException: " + e.getMessage());
        throw new OperationException(e);
      } catch (WorkingCopyException e) {
        Trace.out("WorkingCopyException: " + e.getMessage());
        throw new OperationException(e);
      } catch (ImageException e) {
        Trace.out("ImageException: " + e.getMessage());
        throw new OperationException(e);
      } catch (RepositoryException e) {
        Trace.out("RepositoryException: " + e.getMessage());
        throw new OperationException(e);
      }
    }
    String ghopIntrupt = null;
    String ckpt = GHCheckPointState.CKPTSTART.toString();
    boolean isDbExistonWC = false;
    String clientName = getArgValue(GridHomeOption.CLIENT.toString());
    String clusterName = getParamValue(InternalParameter.CLUSTERNAME
        .toString());

    String notify = getArgValue(GridHomeOption.NOTIFY.toString());
    String cclist = getArgValue(GridHomeOption.CC.toString());
    String ownerMailId = null;
    String tmpLoc = null;
    String creatorMailId = null;
    String uidstr = getParamValue(InternalParameter.GHOP_UID.toString());
    Trace.out("UID STR is..." + uidstr);
    // GHOP_UID must be a decimal integer string; parseInt throws NumberFormatException for a
    // missing or non-numeric value. The uid keys the cancel table and every checkAndInterrupt call
    // below.
    Integer ghuid = Integer.parseInt(uidstr);
    Trace.out("GHUID is...." + ghuid);

    // Create an entry in the cancel table
    if (!m_noContainer) {
      // The cancel-table row is created before the first checkAndInterrupt. A run with no
      // container has no row and relies only on the uid.
      m_cancelOp.insertIntoCancelTable(ghuid);
    }
    GridHomeActionResult result = null;
    String forceFlag = getArgValue(GridHomeOption.FORCE.toString());
    String dbName = getArgValue(GridHomeOption.DBNAME.toString());
    String cdbName = getArgValue(GridHomeOption.CDB_NAME.toString());

    Version wcver = null;
    String[] emailIds = null;

    String verb = getParamValue(InternalParameter.RHPCTL_CMDLINE_VERB
        .toString());
    String noun = getParamValue(InternalParameter.RHPCTL_CMDLINE_NOUN
        .toString());
    Trace.out("verb : " + verb + " noun : " + noun);
    boolean isDeletePdbDatabase = false;
    // For "database deletepdb" the CDB name replaces dbName. The rest of the flow then finds and
    // checks the home through the CDB, and the PDB is removed by internalDeletePdb.
    if ((noun.equals("database")) && (verb.equals("deletepdb"))) {
      isDeletePdbDatabase = true;
      dbName = cdbName;
    }

    WCInfo wcInfo = null;

    // Fetch the source home to delete the metadata on src path
    String sourceHome = null;
    String siteName = null;
    try {
      wcInfo = fetchWCInfo(wcName);
    } catch (EntityNotExistsException e) {
      Trace.out("EntityNotExistsException: " + e.getMessage());
      throw new OperationException(e);
    }
    updateSNPParams(wcInfo);

    sourceHome = wcInfo.getHomePath();
    siteName = wcInfo.getSiteName();
    // An LPM-style copy may have only an AU path. That path then stands in as the source home, so
    // the move-metadata lookup has a key.
    if(sourceHome == null && wcInfo.getAUPath() != null) {
      sourceHome = wcInfo.getAUPath();
    }
    
    Trace.out("source home path : %s , site name : %s", sourceHome, siteName);

    /**
     * Check if move metadata exists for the source home before delete. A
     * working copy involved in an ongoing move cannot be deleted unless force
     * is specified, in which case the incomplete move metadata is deleted.
     */
    String patchedwc = null;
    try {

      // NEWWORKINGCOPY is set to this working copy only for the duration of the move-metadata
      // lookup. It must be set before argumentsToString() builds the BatchMoveOpImpl arguments.
      // The value is put back afterwards.
      patchedwc = getArgValue(GridHomeOption.NEWWORKINGCOPY.toString());
      if (patchedwc == null) {
        setArgument(GridHomeOption.NEWWORKINGCOPY.toString(), wcName);
      }

      BatchMoveOpImpl batchMove = new BatchMoveOpImpl(m_ghOpCommonImpl,
          parametersToString(), argumentsToString(), wcName);

      MoveDBStateInfo srcState = batchMove.getMoveDBStateInfo(sourceHome,
          siteName);
      Trace.out(" is move compelted : " + srcState.isMoveComplete());
      // Without -force, any unfinished move blocks the delete. With -force, each pending move
      // whose state names this home as destination is ended in turn, and the state is re-read
      // until none remains.
      if (forceFlag == null && srcState != null) {
        if (srcState != null && !srcState.isMoveComplete()) {
          Trace.out("metadata found, workingcopy %s involved in ongoing move operation ", wcName);
          throw new OperationException(m_msgBndl.getMessage("2470",true, wcName));
        }
      } else if (forceFlag != null && srcState != null) {

        // The loop ends in three cases: the state no longer shows a destination home, endMove
        // fails (the break prevents endless retries), or the re-read throws
        // EntityNotExistsException, which is caught below as "no metadata".
        while (srcState != null && srcState.isDestOracleHome()) {
          Trace.out("Force flag is specified. Incomplete move metadata will be deleted");
          try {
            batchMove.endMove();
          } catch (OperationException e) {
            Trace.out("Exception while deleting metadata. Ignore");
            break;
          }
          srcState = batchMove.getMoveDBStateInfo(sourceHome, siteName);
        }

      }

    } catch (EntityNotExistsException e) {
      Trace.out("move metadata doesn't exist for src home %s", sourceHome);
    }

    // This restores NEWWORKINGCOPY to what the caller passed, which is null when it was not given.
    // Later steps that rebuild arguments therefore do not see the temporary value.
    setArgument(GridHomeOption.NEWWORKINGCOPY.toString(),patchedwc);

    // Read the single node provisioning mode
    String isSingleNodeProvStr = getParamValue(InternalParameter.IS_SINGLE_NODE_PROV
            .toString());
    // Any value other than exactly "FALSE" turns on single node provisioning, including values
    // none of the specific flags below match. Each specific flag needs an exact string match.
    m_isSingleNodeProv = isSingleNodeProvStr != null
            && !isSingleNodeProvStr.equals("FALSE");
    m_isSNPRHPSToRHPS = isSingleNodeProvStr != null
            && isSingleNodeProvStr.equals("RHPS_TO_RHPS");
    m_isSNPRHPSToRHPC = isSingleNodeProvStr != null
            && isSingleNodeProvStr.equals("RHPS_TO_RHPC");
    m_isSNPRHPCToRHPC = isSingleNodeProvStr != null
            && isSingleNodeProvStr.equals("RHPC_TO_RHPC");
    m_isSNPRHPDirect = isSingleNodeProvStr != null
            && isSingleNodeProvStr.equals("RHP_DIRECT_ACCESS");
    m_isSNPTo12102RHPC = isSingleNodeProvStr != null
            && isSingleNodeProvStr.equals("RHPC_12102");
    Trace.out("m_isSingleNodeProv: " + m_isSingleNodeProv);
    Trace.out("m_isSNPRHPSToRHPS: " + m_isSNPRHPSToRHPS);
    Trace.out("m_isSNPRHPSToRHPC: " + m_isSNPRHPSToRHPC);
    Trace.out("m_isSNPRHPCToRHPC: " + m_isSNPRHPCToRHPC);
    Trace.out("m_isSNPTo12102RHPC: " + m_isSNPTo12102RHPC);
    Trace.out("m_isSNPRHPDirect: " + m_isSNPRHPDirect);

    try {
      // This pattern repeats between all major steps. A non-null value means the operation was
      // cancelled, and it is returned unchanged so that no further destructive step runs.
      ghopIntrupt = checkAndInterrupt(ghuid);
      if (ghopIntrupt != null) {
        Trace.out("INterrrupted...");
        return ghopIntrupt;
      }

      String retVal = null;

      // Delete database privileges are checked separately for a delete
      // database request.
      if (dbName == null) {
        // Deleting a database checks DELETE_DB privileges, not DELETE_WC. Both are checked against
        // the working copy holder type.
        retVal = validateUserPrivs(
            OperationAccess.OperationType.DELETE_WC.toString(),
            HolderType.WORKINGCOPY.toString());
      } else {
        retVal = validateUserPrivs(
            OperationAccess.OperationType.DELETE_DB.toString(),
            HolderType.WORKINGCOPY.toString());
      }
      ghopIntrupt = checkAndInterrupt(ghuid);
      if (ghopIntrupt != null) {
        Trace.out("INterrrupted...");
        return ghopIntrupt;
      }

      result = new GridHomeActionResult(retVal);

      if (!result.isSuccess()) {
        Trace.out("retVal = " + retVal);
        return retVal;
      }
    } catch (GridHomeActionException e) {
      Trace.out("GridHomeActionException: " + e.getMessage());
      throw new OperationException(e);
    }


      // The GHC block always returns or throws, so server-side processing below runs only in other
      // container types.
      if (m_containerType == GHOperationCommonImpl.ContainerType.GHC) {
        Trace.out("performing GHC actions");

        try {
          ghopIntrupt = checkAndInterrupt(ghuid);
          if (ghopIntrupt != null) {
            Trace.out("INterrrupted...");
            return ghopIntrupt;
          }

          String mtPath = wcInfo.getMountPath(); // ACFS mount path
          String uname = getParamValue(InternalParameter.USERNAME.toString());
          String wcImgTypeStr = wcInfo.getImageType();
          String wcBaseImgTypeStr = wcInfo.getBaseType();
          String wcUser = wcInfo.getUserName();

          wcUser = parseUser(wcUser);
          BaseImageType baseType = null;
          try {
          // The image type name is tried as a base type first. A custom image type name fails that
          // lookup and falls back to the recorded base type.
          baseType = BaseImageType.getEnumMember(wcImgTypeStr);
          }catch (ImageTypeException e) {
            baseType = BaseImageType.getEnumMember(wcBaseImgTypeStr);
          }
          // only a software only GI working copy can be deleted from the client
          if (baseType == BaseImageType.ORACLEGISOFTWARE) {
            String retVal=null;
            // Only a software-only GI copy may be deleted from the client. Any other GI copy fails
            // with message 1545 before anything is touched.
            if (wcInfo.isSWOnly()) {
              Trace.out("Deleting the sw only working copy from GHC");
              Trace.out("WC user is "+ wcUser);
              if(m_wcInfo == null)
                m_wcInfo = fetchWCInfo(getArgValue(GridHomeOption.WORKINGCOPY.toString()));
              setImageTypeForUserAction(m_wcInfo.getImageType());
              createUserActionHandler();
              if (!isMetaDataOnly && !m_wcInfo.getAllUserActionList(UserActionOperationType.DELETE_WORKINGCOPY).isEmpty()) {
                if (m_uaOp != null) {
                  Trace.out("Executing pre-hook for DELETE_WORKINGCOPY");
                  m_uaOp.copyUserActionFiles(m_wcInfo, UserActionOperationType.DELETE_WORKINGCOPY);
                  m_uaOp.execute(m_wcInfo, UserActionOperationType.DELETE_WORKINGCOPY, true);
                }
              }
              // A complete copy is first reported to the server with WC_COMPLETE=TRUE. If the
              // server refuses, nothing has been removed yet, and its result is returned as is.
              boolean isWCComplete = wcInfo.isComplete();
              if (wcInfo.isComplete()) {
                setParameter(InternalParameter.WC_COMPLETE.toString(), "TRUE");
                retVal = invokeRHPS(ServerProxy.ServerMethod.UPDATE_WC_INFO);

                // If the returned value is success, then proceed, else return the result.
                result = new GridHomeActionResult(retVal);
                if (!result.isSuccess()) {
                  return retVal;
                }
              } 
              // These parameters carry the home details into deleteInternalRHPC and the
              // DELETE_WORKINGCOPY server call that follow.
              setParameter(InternalParameter.HOMEPATH.toString(), wcInfo.getHomePath());
              setParameter(InternalParameter.CLUSTERNODES.toString(), wcInfo.getClusterNodes());
              setParameter(InternalParameter.WC_OWNER.toString(), wcUser);
              setParameter(InternalParameter.IMAGE_NAME.toString(), wcInfo.getImageName());
              setParameter(InternalParameter.IMAGE_TYPE.toString(), wcInfo.getImageType());
              setParameter(InternalParameter.BASE_TYPE.toString(), wcInfo.getBaseType());
              String checkPoint = GHOperationType.WC_ADD.GH_WC_LOCAL_REMCOPY.toString();
              // client side delete runs if the working copy is complete, or the
              // checkpoint exists and the cluster nodes are known
              if (isWCComplete || (isGHCheckpointExists(checkPoint).equals("TRUE") 
                  && wcInfo.getClusterNodes() != null)) {
                Trace.out("Performing client side delete actions");
                deleteInternalRHPC();
              }
              // The server's result is the method's result. The post-hook below runs whatever that
              // result says.
              retVal = invokeRHPS(ServerProxy.ServerMethod.DELETE_WORKINGCOPY);
              if (!m_wcInfo.getAllUserActionList(UserActionOperationType.DELETE_WORKINGCOPY).isEmpty()) {
                if (m_uaOp != null) {
                  Trace.out("Executing post-hook for DELETE_WORKINGCOPY");
                  m_uaOp.execute(m_wcInfo, UserActionOperationType.DELETE_WORKINGCOPY, false);
                  m_uaOp.cleanup();
                  m_uaOp = null;
                }
              }
              return retVal;
            } else {
              throw new OperationException(m_msgBndl.getMessage(
                  "1545",true,wcName
                  ));
            }

          }

          String stTypeStr = wcInfo.getStorageType();
          String localDG = wcInfo.getLocalDG();
          String localVol = wcInfo.getLocalVol();
          boolean isLocalACFS = wcInfo.isLocalACFS();
          boolean isShared = wcInfo.isShared();
          boolean isLastSnap = wcInfo.isLastSnap();
          boolean isWCComplete = wcInfo.isComplete();
          String homePath = wcInfo.getHomePath();
          String imgName = wcInfo.getImageName();
          String imverstr = wcInfo.getVersion();
          String auPath = wcInfo.getAUPath();
          String agPath = wcInfo.getAGPath();
          m_nodeListStr = wcInfo.getNodeList();
          Trace.out("m_nodeListStr: " + m_nodeListStr);
          String wcTarget = wcInfo.getTarget();
          Trace.out("wcTarget: " + wcTarget);
          // Only an exact match of the target with STANDALONE sets standalone mode. A null target
          // means not standalone.
          m_isStandalone = (wcTarget != null && wcTarget
              .equals(TargetType.STANDALONE.toString()));
          Trace.out("m_isStandalone: " + m_isStandalone);
          tmpLoc = wcInfo.getTempPath();
          Trace.out("temp location is  " + tmpLoc);
          if(m_isSNPRHPCToRHPC) {
            Trace.out("Setting m_isSingleNodeProv: " + m_isSingleNodeProv);
            m_isSingleNodeProv = true;
          }
          // If base type is not software, only then Initialize the version
          if (baseType != BaseImageType.SOFTWARE) {
            Trace.out("Image version :" + imverstr);
            // An empty version string leaves wcver null; a software-only image never sets it.
            wcver = (imverstr.equals("")) ? null : Version.getVersion(imverstr);
          } else {
            Trace.out("Ignoring Image version " + imverstr + "for swonly wc");
          }

          StorageType stType = StorageType.getEnumMember(stTypeStr);
          Trace.out("st type = " + stType.toString());

          ownerMailId = wcInfo.getOwnerMailId();
          creatorMailId = wcInfo.getCreatorMailId();
          Trace.out("Owner mail id is..." + ownerMailId);
          Trace.out("Creator mail id is..." + creatorMailId);

          // Notification needs an owner mail id; without one, message 1402 is returned before any
          // change. The creator is added only when it differs from the owner, and the CC list is
          // appended as given. For example, owner o, creator c and CC "x,y" give "o,c,x,y".
          if ((notify != null)) {
            StringBuilder sb = new StringBuilder();
            if (ownerMailId == null) {
              String ownerMailExcept = GridHomeActionResult
                  .generateStatus(GridHomeActionResult.ActionStatus.EXCEPTION)
                  + GridHomeActionResult.generateOutput("PrGo", "1402", true,
                      new String[] { uname });
              return ownerMailExcept;
            } else {
              sb.append(ownerMailId);
            }
            if ((creatorMailId != null) && (!creatorMailId.equals(ownerMailId))) {
              sb.append("," + creatorMailId);
            }
            if (cclist != null) {
              sb.append("," + cclist);
            }
            emailIds = strToArr(sb.toString());
            Trace.out("Mail ids is..." + emailIds);
          }

          // Now perform site authorization
          Trace.out("siteName: " + siteName + " clusterName: " + clusterName);
          // Site authorization comes after the mail check and before any storage or home change.
          retVal = validateSitePriv(siteName, GHOperationType.METHOD.DELETE_WORKINGCOPY, false);
          result = new GridHomeActionResult(retVal);
          if (!result.isSuccess()) {
            return retVal;
          }

          String volDev;
          String acfsName;
          // For NFS storage the image file system must be running; otherwise message 1269 names
          // the file system and its volume device. A NotExistsException from startNFS is ignored
          // because the export may never have been created.
          if (stType == StorageType.NFS) {
            ImageOperationImpl imgOp = new ImageOperationImpl(m_ghOpCommonImpl,
                m_msgBndl, parametersToString(), argumentsToString());
            ImageInfo imgInfo = imgOp.fetchImageInfo(imgName);
            if (!imgInfo.isFSRunning()) {
              volDev = imgInfo.getFSvolDev();
              acfsName = imgInfo.getFSname();
              String status = GridHomeActionResult
                  .generateStatus(GridHomeActionResult.ActionStatus.EXCEPTION);
              String output = GridHomeActionResult.generateOutput("PrGo",
                  "1269", true, new String[] { wcName, acfsName, volDev });
              return status + output;
            }
            try {
              startNFS(mtPath);
            } catch (OperationException e) {
              if (e.getCause() instanceof NotExistsException) {
                Trace.out("NFS was not created. NotExistsException can be ignored: " + e.getMessage());
              } else {
                throw e;
              }
            }
          } else if (stType == StorageType.RHP_MANAGED) {
            // A non-null result from the ACFS check aborts the delete with that result.
            retVal = checkACFSRunning(homePath, dbName, wcName,
                GHOperationType.METHOD.DELETE_WORKINGCOPY);
            if (retVal != null) {
              return retVal;
            }
          }

          SoftwareHomeFactory swHomeFact = SoftwareHomeFactory.getInstance();
          SoftwareHome swHome = swHomeFact.getSoftwareHome(baseType, m_plsnr,
              homePath);

          // If the dbname is specified, remove the database from the home
          ghopIntrupt = checkAndInterrupt(ghuid);
          if (ghopIntrupt != null) {
            Trace.out("INterrrupted...");
            return ghopIntrupt;
          }

          // With a database name, only the database is removed and the method returns. The working
          // copy home is left in place.
          if (dbName != null) {
            if (baseType == BaseImageType.ORACLEDBSOFTWARE) {
              OracleDBHome dbHome = (OracleDBHome) swHome;
              if(m_isSingleNodeProv) {
                dbHome.setNodelist(m_nodeListStr);
              }
              // Check if db exists on the wc
              isDbExistonWC = dbHome.isDBBelongsToDBHome(homePath, dbName);

              // A database not registered in this home fails with message 1190 before any user
              // action runs.
              if (!isDbExistonWC) {
                String status = GridHomeActionResult
                    .generateStatus(GridHomeActionResult.ActionStatus.EXCEPTION);
                String output = GridHomeActionResult.generateOutput("PrGo",
                    "1190", true, new String[] { dbName, wcName });
                return status + output;
              }
              ghopIntrupt = checkAndInterrupt(ghuid);
              if (ghopIntrupt != null) {
                Trace.out("INterrrupted...");
                return ghopIntrupt;
              }
              // execute delete_database under useractschandler
              UserActionOperationType userActionType ;
              if(isDeletePdbDatabase) {
                userActionType = UserActionOperationType.DELETE_PDB_DATABASE;
              } else {
                userActionType = UserActionOperationType.DELETE_DATABASE;
              }
              // The pre-hook runs only when user actions exist for this delete type. The post-hook
              // further down also needs m_uaOpForDatabase to have been set.
              if(m_wcInfo == null)
                m_wcInfo = fetchWCInfo(getArgValue(GridHomeOption.WORKINGCOPY.toString()));
              if (!m_wcInfo.getAllUserActionList(userActionType).isEmpty()) {
                  executePreDeleteDBUserAction(dbName, dbHome, userActionType);
              }
              // A PDB is removed through DatabaseOperationImpl with the current parameters and
              // arguments, where dbName already holds the CDB name.
              if (isDeletePdbDatabase) {
                try {
                  Trace.out("calling internal delete pdb.");
                  OperationFactory opFact = OperationFactory.getInstance(
                      m_ghOpCommonImpl, m_msgBndl);
                  DatabaseOperationImpl dbOp = (DatabaseOperationImpl) opFact
                      .getDatabaseOperation(parametersToString(),
                          argumentsToString());
                  dbOp.internalDeletePdb();
                } catch (GHCommonException e) {
                  Trace.out("GHCommonException: " + e.getMessage());
                  throw new OperationException(e.getMessage());
                } catch (OperationException e) {
                  Trace.out("OperationException: " + e.getMessage());
                  throw new OperationException(e.getMessage());
                }
              } else {
                Trace.out("calling internal delete database");
                dbHome.deleteDatabase(homePath, dbName, wcUser, wcver);
              }

              // execute delete_database under useractschandler
              if (!m_wcInfo.getAllUserActionList(userActionType).isEmpty()) {
                if (m_uaOpForDatabase != null) {
                  Trace.out("Executing post-hook for "
                      + userActionType.toString());
                  m_uaOpForDatabase.execute(m_wcInfo, userActionType, false);
                  m_uaOpForDatabase.cleanup();
                  m_uaOpForDatabase = null;
                }
              }
              ghopIntrupt = checkAndInterrupt(ghuid);
              if (ghopIntrupt != null) {
                Trace.out("INterrrupted...");
                return ghopIntrupt;
              }

              // Database removal ends here with an empty success result; no mail is sent on this
              // path.
              return GridHomeActionResult.genSuccessOutput(new String[] {});
            } else {
              String status = GridHomeActionResult
                  .generateStatus(GridHomeActionResult.ActionStatus.EXCEPTION);
              String output = GridHomeActionResult.generateOutput("PrGo",
                  "1189", true, new String[] { wcImgTypeStr });
              return status + output;
            }
          }
          Trace.out("In rhpctl delete workingcopy section ...");
          if(m_wcInfo == null)
            m_wcInfo = fetchWCInfo(getArgValue(GridHomeOption.WORKINGCOPY.toString()));
          setImageTypeForUserAction(m_wcInfo.getImageType());
          createUserActionHandler();
          if (!isMetaDataOnly && !m_wcInfo.getAllUserActionList(UserActionOperationType.DELETE_WORKINGCOPY).isEmpty()) {
            if (m_uaOp != null) {
              Trace.out("Executing pre-hook for DELETE_WORKINGCOPY");
              m_uaOp.copyUserActionFiles(m_wcInfo, UserActionOperationType.DELETE_WORKINGCOPY);
              m_uaOp.execute(m_wcInfo, UserActionOperationType.DELETE_WORKINGCOPY, true);
            }
          }
          // A DB home with databases needs -force (message 1209). Even with -force, any running
          // database stops the delete (message 1210).
          if (baseType == BaseImageType.ORACLEDBSOFTWARE) {
            OracleDBHome dbHome = (OracleDBHome) swHome;
            List<String> dbNameList = dbHome.getDatabaseNames(homePath);

            if (dbNameList.size() != 0) {
              // The home is not empty, hence check if the force flag is
              // specified
              if (forceFlag == null) {
                String status = GridHomeActionResult.generateStatus(
                    GridHomeActionResult.ActionStatus.EXCEPTION);
                String output = GridHomeActionResult.generateOutput("PrGo",
                    "1209", true, new String[] { wcName });
                return status + output;
              }
              // If force flag is specified, check to see if any of the databases
              // are running
              // If one or more of the databases are running, this operation
              // cannot be completed
              // even with the force flag
              List<String> dblist = dbHome.getRunningDBList(homePath, wcver);
              if (dblist.size() != 0) {
                String status = GridHomeActionResult.generateStatus(
                    GridHomeActionResult.ActionStatus.EXCEPTION);
                String output = GridHomeActionResult.generateOutput("PrGo",
                    "1210", true, new String[] { wcName });
                return status + output;
              }
            }
            // The in-use check also receives -force, so the caller's force choice applies there
            // too.
            checkIfHomeInUse(dbHome, wcName, homePath, wcUser, wcver, forceFlag);
            ghopIntrupt = checkAndInterrupt(ghuid);
            if (ghopIntrupt != null) {
              Trace.out("INterrrupted...");
              return ghopIntrupt;
            }
            // Removability starts from the attach status.
            boolean isHomeRemovable = checkAttachStatus();
            if (auPath != null) {
              String cloneCkptName = GHOperationType.WC_ADD.GH_WC_CLONE.toString();
              // The checkpoint rule used here and below is that a step counts as done when its
              // checkpoint is "TRUE", or when no checkpoint was recorded and the copy is complete.
              // Both helpers return strings, hence the equals("TRUE") checks.
              if (readGHCheckpoint(cloneCkptName).equals("TRUE") 
                  || (!isGHCheckpointExists(cloneCkptName).equals("TRUE") && isWCComplete)) {
                Trace.out("Forcing isHomeRemovable");
                isHomeRemovable = true;
                m_isAttachPerformed = true;
              }
            }

            Trace.out("checking if %s exists ...", homePath);
            ClusterCmd clusterCmd = new ClusterCmd();
            // In single-node mode the check uses the working copy's node list, otherwise the local
            // node. Only the first node is kept, so "n1,n2" checks n1.
            String node2Check = (m_isSingleNodeProv) ? m_nodeListStr : Cluster
                .getLocalNode();
            // cluster_check cannot handle multiple nodes. So to workaround this
            // instance, we use just one node from the list
            node2Check = ((node2Check != null) && (!node2Check.isEmpty())) ? node2Check
                .split(",")[0] : node2Check;

            Trace.out("checking if %s exists on node %s in RHPC ...", homePath,
                node2Check);
            // A missing home fails with message 1685 unless -force is given. With -force only a
            // warning is written and the home is marked not removable, so removeHome does not try
            // to delete files.
            if ((null != homePath)
                && (!clusterCmd.dirExists(node2Check, homePath))) {
              Trace.out("%s does not exist on %s", homePath, node2Check);
              if (forceFlag == null) {
                Trace.out("-force was not specified ... cannot ignore error");
                throw new OperationException(m_msgBndl.getMessage("1685", true,
                    homePath, node2Check));
              } else {
                writeMessage(m_msgBndl.getMessage("1685", true, homePath,
                    node2Check));
                Trace.out("-force was specified ... proceed with deleting wc metadata");
                // Make sure not to delete at the client and server.
                isHomeRemovable = false;
              }
            }
            // These settings must be applied to the DB home before removeHome so that removal
            // targets the provisioned nodes.
            if (m_isSingleNodeProv) {
              dbHome.setIsSingleNodeProv(true);
              dbHome.setNodelist(m_nodeListStr);
            }
           
            Trace.out("PLSNR: Removing working copy home...");
            writeMessage(m_msgBndl.getMessage("1409", false));

            if (null != homePath) {
              dbHome.removeHome(homePath, wcUser, wcName, isHomeRemovable,
                  wcver, stType, auPath, tmpLoc);
            }

            ghopIntrupt = checkAndInterrupt(ghuid);
            if (ghopIntrupt != null) {
              Trace.out("INterrrupted...");
              return ghopIntrupt;
            }
            // Mark the attach home and clone checkpoints as failed so that
            // re-runs do not use the attach home metadata for storage cleanup.
            if(m_isAttachPerformed) {
              writeCkptFail(GHOperationType.WC_ADD.GH_WC_ATTACHHOME.toString());
              writeCkptFail(GHOperationType.WC_ADD.GH_WC_CLONE.toString());
            }
            ghopIntrupt = checkAndInterrupt(ghuid);
            if (ghopIntrupt != null) {
              Trace.out("INterrrupted...");
              return ghopIntrupt;
            }
            // AU-path cleanup runs on the first checked node in single-node mode and on all active
            // nodes otherwise. The LPM mount is unmounted only when its checkpoint passes the rule
            // above, and the checkpoint is then marked failed.
            if (auPath != null) {
              Trace.out("Cleanup the LPM DB Home and delete au and ag path");
              String[] execNodes = null;
              if (m_isSingleNodeProv) {
                execNodes = new String[] { node2Check };
              } else {
                execNodes = m_rhpDeployOptions.getActiveNodes();
              }
              Trace.out("Nodes extracted are :" + arrToStr(execNodes));

              String ckptName = GHOperationType.WC_ADD.GH_WC_LPMMOUNT.toString();
              if (readGHCheckpoint(ckptName).equals("TRUE") 
                  || (!isGHCheckpointExists(ckptName).equals("TRUE") && isWCComplete)) { 
                GHStorageFactory storageFact = GHStorageFactory.getInstance();
                if (null != homePath) {
                  storageFact.unmountFileSystem(homePath, execNodes, null);
                }
                writeCkptFail(ckptName);
              }

              Trace.out("Going ahead with deletion of aupath and agpath");
              // The directories are deleted after the unmount. The AU path is always deleted; the
              // AG path and home path are deleted only when recorded.
              dbHome.deleteHomeDir(auPath, wcUser, execNodes, null);
              if (agPath != null) {
                dbHome.deleteHomeDir(agPath, wcUser, execNodes, null);
              }
              if (homePath != null) {
                dbHome.deleteHomeDir(homePath, wcUser, execNodes, null);
              }
              // remove the LPM setup if the setup checkpoint succeeded, or if
              // there is no checkpoint and the working copy is complete
              ckptName = GHOperationType.WC_ADD.GH_WC_LPMSETUP.toString();
              if (readGHCheckpoint(ckptName).equals("TRUE") 
                  || (!isGHCheckpointExists(ckptName).equals("TRUE") && isWCComplete)) {
                Trace.out("Remove LPM driver rc entry for DB");
                String crsHome = m_rhpDeployOptions.getCRSHome();
                dbHome.removeLPM(crsHome, execNodes, wcName);

                // The rc entry for this working copy is always removed when the setup checkpoint
                // passes. The LPM driver itself is removed only when isRemoveLPMDriver allows it.
                if(isRemoveLPMDriver()) {
                  Trace.out("Remove LPM driver from system");
                  dbHome.removeLPM(crsHome, execNodes);
                }
                writeCkptFail(ckptName);
              }
            }
          } else if (stType == StorageType.LOCAL) {
            // Non-DB images on LOCAL storage only have their home directory deleted here.
            // Storage-type cleanup follows.
            Trace.out("PLSNR: Removing working copy home...");
            writeMessage(m_msgBndl.getMessage("1409", false));
            swHome.deleteHomeDir(homePath, wcUser);
          }

          // For RHP_MANAGED storage the snapshot is deleted first. The file system, volume and
          // image path go only when this was the last snapshot or no ACFS was found.
          if (stType == StorageType.RHP_MANAGED) {
            ghopIntrupt = checkAndInterrupt(ghuid);
            if (ghopIntrupt != null) {
              Trace.out("INterrrupted...");
              return ghopIntrupt;
            }

            Trace.out("Is local on ACFS? = " + isLocalACFS);
            Trace.out("home path = " + homePath);

            ASMFactory asmFact = ASMFactory.getInstance();

            AsmClusterFileSystem acfs = null;
            try {
              // A missing ACFS leaves acfs null. That skips the snapshot delete and sends the flow
              // into the last-snapshot branch, so the volume and image path are still cleaned.
              acfs = findACFS(homePath);
            } catch (NotExistsException e) {
              // the ACFS may not exist; handled below
            }

            ghopIntrupt = checkAndInterrupt(ghuid);
            if (ghopIntrupt != null) {
              Trace.out("INterrrupted...");
              return ghopIntrupt;
            }
            if (acfs != null) {
              Trace.out("acfs resource = " + acfs.getName());

              m_serverCommon.deleteSnapShot(acfs, getInternalName(wcName, false));
              Trace.out("successfully deleted the snapshot");
            }

            ghopIntrupt = checkAndInterrupt(ghuid);
            if (ghopIntrupt != null) {
              Trace.out("INterrrupted...");
              return ghopIntrupt;
            }
            if (isLastSnap || acfs == null) {
              if (acfs != null) {
                // delete the acfs resource;
                try {
                  // The file system is stopped before GH_RemoveFS is run on its device. A file
                  // system that is already stopped is not an error.
                  acfs.stop(true);
                } catch (AlreadyStoppedException alse) { // might happen
                  Trace.out("AlreadyStoppedException: " + alse.getMessage());
                }

                Trace.out("stopped the local acfs resource");
                SuperUserCmd su = new SuperUserCmd();
                su.submit(
                    "GH_RemoveFS",
                    (new String[] { "-device", acfs.getVolumeDevice(),
                        "-force" }), m_plsnr);
                Trace.out("deleted the acfs resource");
              }

              ghopIntrupt = checkAndInterrupt(ghuid);
              if (ghopIntrupt != null) {
                Trace.out("INterrrupted...");
                return ghopIntrupt;
              }
              Trace.out("Deleting volume storage");
              // A volume that does not exist is ignored, so a re-run after a partial cleanup can
              // proceed.
              GHStorageFactory storageFact = GHStorageFactory.getInstance();
              try {
                Volume volStorage = storageFact.getVolume(
                    asmFact.getDiskGroup(localDG), localVol);
                if (null != volStorage) {
                  volStorage.delete();
                }
                Trace.out("deleted the volume storage");
              } catch (NotExistsException nee) {
                Trace.out("ok to ignore since cannot delete volume if it does not exist");
              }

              ghopIntrupt = checkAndInterrupt(ghuid);
              if (ghopIntrupt != null) {
                Trace.out("INterrrupted...");
                return ghopIntrupt;
              }
              // The image path is the storage path plus "images" plus the internal image name, for
              // example "<storage>/images/<internal name>".
              String imgPath = m_ghc.getStoragePath() + File.separator
                  + "images" + File.separator + getInternalName(imgName, true);
              Trace.out("image path = " + imgPath);
              File imgPathFile = new File(imgPath);
              // File.delete returns false instead of throwing, and removes a directory only when
              // it is empty. The result is not checked here.
              imgPathFile.delete();
            }
          }

          try {
            ghopIntrupt = checkAndInterrupt(ghuid);
            if (ghopIntrupt != null) {
              Trace.out("INterrrupted...");
              return ghopIntrupt;
            }
            // For LOCAL and RHP_MANAGED storage the mount path is rebuilt as "/mnt/" plus the
            // internal working copy name. An NFS export that does not exist is ignored.
            if (stType == StorageType.LOCAL || stType == StorageType.RHP_MANAGED) {
              mtPath = "/mnt" + File.separator + getInternalName(wcName, false);
            }
            removeNFS(mtPath);
            ghopIntrupt = checkAndInterrupt(ghuid);
            if (ghopIntrupt != null) {
              Trace.out("INterrrupted...");
              return ghopIntrupt;
            }
          } catch (NotExistsException e) {
            // the NFS may not exist for this working copy
            Trace.out("NotExistsException: " + e.getMessage());
          }

          ghopIntrupt = checkAndInterrupt(ghuid);
          if (ghopIntrupt != null) {
            Trace.out("INterrrupted...");
            return ghopIntrupt;
          }

          retVal = invokeRHPS(ServerProxy.ServerMethod.DELETE_WORKINGCOPY);

          // The client's record of whether a working copy exists is refreshed from the info
          // fetched before the delete.
          m_ghc.setWorkingCopyExists(wcInfo.workingCopyExists());
        
          ghopIntrupt = checkAndInterrupt(ghuid);
          if (ghopIntrupt != null) {
            Trace.out("INterrrupted...");
            return ghopIntrupt;
          }

          if (!m_wcInfo.getAllUserActionList(UserActionOperationType.DELETE_WORKINGCOPY).isEmpty()) {
            if (m_uaOp != null) {
              Trace.out("Executing post-hook for DELETE_WORKINGCOPY");
              m_uaOp.execute(m_wcInfo, UserActionOperationType.DELETE_WORKINGCOPY, false);
              m_uaOp.cleanup();
              m_uaOp = null;
            }
          }

          // The server's result goes through sendMail; emailIds stays null when -notify was not
          // given.
          return sendMail(parametersToString(), argumentsToString(),
              m_msgBndl.getMessage("1405", false), m_msgBndl.getMessage(
                  "1406", false,
                  getArgValue(GridHomeOption.WORKINGCOPY.toString())), retVal,
              notify, emailIds);

        } catch (GridHomeClientException e) {
          Trace.out("GridHomeClient Exception: " + e.getMessage());
          throw new OperationException(e);
        } catch (GHCommonException e) {
          Trace.out("GHCommException: " + e.getMessage());
          throw new OperationException(e);
        } catch (ClusterException e) {
          Trace.out("ClusterException: " + e.getMessage());
          throw new OperationException(e);
        } catch (ClusterUtilException e) {
          Trace.out("ClusterUtilException: " + e.getMessage());
          throw new OperationException(e);
        } catch (UtilException e) {
          Trace.out("UtilException: " + e.getMessage());
          throw new OperationException(e);
        } catch (AlreadyRunningException e) {
          Trace.out("AlreadyRunningException: " + e.getMessage());
          throw new OperationException(e);
        } catch (GridHomeActionException e) {
          Trace.out("GridHomeActionException: " + e.getMessage());
          throw new OperationException(e);
        } catch (SoftwareHomeException e) {
          Trace.out("SoftwareHomeException: " + e.getMessage());
          throw new OperationException(e);
        } catch (NotExistsException e) {
          Trace.out("NotExistsException: " + e.getMessage());
          throw new OperationException(e);
        } catch (NFSException e) {
          Trace.out("NFSException: " + e.getMessage());
          throw new OperationException(e);
        } catch (SoftwareModuleException e) {
          Trace.out("SoftwareModuleException: " + e.getMessage());
          throw new OperationException(e);
        } catch (ImageTypeException e) {
          Trace.out("ImageTypeException: " + e.getMessage());
          throw new OperationException(e);
        } catch (EntityNotExistsException e) {
          Trace.out("EntityNotExistsException: " + e.getMessage());
          throw new OperationException(e);
        } catch (ConfigurationException e) {
          Trace.out("ConfigurationException: " + e.getMessage());
          throw new OperationException(e);
        }
      /* End of processing for GHC */

    }

    /*
     * Server side processing, based on the information in the repository
     */
    try {

      ghopIntrupt = checkAndInterrupt(ghuid);
      if (ghopIntrupt != null) {
        Trace.out("INterrrupted...");
        return ghopIntrupt;
      }
      Trace.out("Performing GHS actions for GHC");

      Trace.out("wc name is " + wcName);
      WorkingCopyFactory wcfact = WorkingCopyFactory.getInstance(m_repository);
      WorkingCopy wc = wcfact.fetchWorkingCopy(wcName);
      boolean swOnly = wc.isSWOnly();
      String auPath = wc.getAUPath();
      String agPath = wc.getAGPath();
      String mtPath = wc.getMntPath();
      String homePath = wc.getHomePath();
      Trace.out("Home path is :" + homePath);
      String obase = wc.getOBase();
      String inventory = wc.getOraInventory();

      String wcImageName = wc.getImageName();
      String wcTarget = wc.getTarget();
      m_isStandalone = (wcTarget != null && wcTarget
          .equals(TargetType.STANDALONE.toString()));
      Trace.out("m_isStandalone in delete: " + m_isStandalone);
      String wcNodeList = wc.getNodeList();
      String targetNode = getArgValue(GridHomeOption.TARGETNODE.toString());
      // With rhpcauth and no stored node list, the target node stands in as the node list.
      if (null!=authPlugin && authPlugin.equals("rhpcauth") &&
          wcNodeList == null) {
        wcNodeList = targetNode;
      }
      if (wcNodeList != null) {
        m_nodeList = wcNodeList.split(",");
      }
      String wcopySiteName = wcInfo.getSiteName();
      SiteFactory sfact = SiteFactory.getInstance(m_repository);

      // get the image type of the working copy
      ImageFactory ifact = null;
      Image wcImage = null;
      ImageType wcImgType = null;
      Version ver = null;

      // DEST_HOME_PATH_IMAGE is not a repository image. Its type is built from the BASE_TYPE
      // parameter, and its version comes from the working copy info.
      if (wcImageName.equals("DEST_HOME_PATH_IMAGE")) {
        String baseTypeStr = getParamValue(InternalParameter.BASE_TYPE.toString());
        if (baseTypeStr != null) {
          wcImgType = new ImageTypeImpl(baseTypeStr);
          wcImgType.setBaseImageType(BaseImageType
              .getEnumMember(baseTypeStr));
          ver = wcInfo.getVersionObject();
          Trace.out("Got ther version as:" + ver.toString());
        }
      } else {
        ifact = ImageFactory.getInstance(m_repository);
        wcImage = ifact.fetchImage(wcImageName);
        wcImgType = wcImage.getImageType();
        ver = getImage(wcName).getdbswVersion();

      }
      String sudoUser = getArgValue(GridHomeOption.SUDOUSER.toString());
      String root = getArgValue(GridHomeOption.ROOT.toString());
      if (wcImgType.getBaseType() == BaseImageType.ORACLEDBSOFTWARE) {
        Site siteOb = sfact.fetchSite(wcopySiteName);
        // A DB copy on a standalone or NORHP site with no node list, or any direct-access copy,
        // needs -targetnode unless the delete is metadata-only. Messages 1584 and 1583 distinguish
        // a database delete from a working copy delete. A given target such as "n1,n2" becomes the
        // node list.
        if ((((siteOb.getSiteType() == SiteType.STANDALONE)
            || (siteOb.getSiteType() == SiteType.NORHP)) && (wcNodeList == null))
            || m_isSNPRHPDirect) {
          if (targetNode == null) {
            //if not meta data op
            if( ! isMetaDataOnly) {
              Trace.out("-targetnode Option is needed for deleting standalone RAC wc or RAC/RACONENODE db");
              if (dbName != null) {
                throw new OperationException(m_msgBndl.getMessage("1584", true));
              } else {
                throw new OperationException(m_msgBndl.getMessage("1583", true));
              }
            }
          } else {
            if(!isMetaDataOnly) {
              m_nodeList = targetNode.split(",");
              wcNodeList = targetNode;
            }
          }
        } else if ((siteOb.getSiteType() == SiteType.GHC || siteOb.getSiteType() == SiteType.GHS) && ((sudoUser != null) || (root != null))) {
          Trace.out("Credentials not supported for GHC/GHS Site.");
          throw new OperationException(m_msgBndl.getMessage("1374", true));
        }
      }

      // Images that are neither GI nor DB and that have a node list are removed by deleteSoftware.
      // For OGG that happens only when the client site is not enabled; a failed site lookup also
      // counts as not enabled.
      if ((wcImgType.getBaseType() != BaseImageType.ORACLEGISOFTWARE) && (wcImgType.getBaseType() != BaseImageType.ORACLEDBSOFTWARE)
          && wcNodeList != null) {
        if (wcImgType.getBaseType() != BaseImageType.ORACLEGGSOFTWARE) {
          return deleteSoftware(wc);
        } else { // Handle only for OGG
          Trace.out("Checking whether to delete OGG workingcopy on RHPC");
          // If the site is enabled then delete software from RHPC
          boolean isClientEnabled = false;
          try {
            String wcSiteName = wc.getSiteName();
            Trace.out("wcSiteName : " + wcSiteName);
            SiteFactory sFact = SiteFactory.getInstance(m_repository);
            try {
              Site site = sFact.fetchSite(wcSiteName);
              isClientEnabled = site.isEnabled();
            } catch (EntityNotExistsException oe) {
              Trace.out("EntityNotExistsException : " + oe.getMessage());
            } catch (SiteException oe) {
              Trace.out("SiteException : " + oe.getMessage());
            }
          } catch (WorkingCopyException sitenameErr) {
            Trace.out("failed to retrive site name for working copy due to: %s",
                sitenameErr.getMessage());
          }

          Trace.out("RHPC is enabled : " + isClientEnabled);

          if (!isClientEnabled) {
            return deleteSoftware(wc);
          }
        }
      }

      // check for giwc deletion
      if (isFPPCSEnv() && wcImgType.getBaseType() == BaseImageType.ORACLEGISOFTWARE) {
        // In FPPCS only a software-only GI copy may be deleted. If the repository says otherwise,
        // the status is re-checked on the nodes and the info re-fetched before refusing with
        // WC_ACTIVE_GI.
        if ((wc.isComplete()) && (!isMetaDataOnly)) {
          if (!swOnly) {
            throw new OperationException(m_msgBndl.getMessage(
                PrGpMsgID.WC_ACTIVE_GI,true,wcName
                ));
          } else {
            String wcUser = wc.getOwner().getUserName();
            Trace.out("wcUser = " + wcUser);
            wcUser = parseUser(wcUser);
            RemoteUserInfo ruinfo = null;
            if (targetNode != null) {
              ruinfo = getRemoteUserInfo();
            }
            checkAndUpdateWcSwOnlyStatus(homePath, wcNodeList,targetNode, ruinfo, wcUser, wcName, wcopySiteName);
            try {
              wcInfo = fetchWCInfo(wcName);
            } catch (EntityNotExistsException e) {
              Trace.out("EntityNotExistsException: " + e.getMessage());
              throw new OperationException(e);
            }
            swOnly = wcInfo.isSWOnly();
            if (!swOnly) {
              // still not software only wc
              throw new OperationException(m_msgBndl.getMessage(
                  PrGpMsgID.WC_ACTIVE_GI,true,wcName
                  ));
            }
          }
        }
      }

      SoftwareHomeFactory swHomeFact = SoftwareHomeFactory.getInstance();
      SoftwareHome swHome = swHomeFact.getSoftwareHome(
          wcImgType.getBaseType(), m_plsnr, homePath);
      String wcVerstr = "";
      // The version is the four-part string form, or "" when no version is known.
      if (ver != null)
        wcVerstr = ver.toString4();

      String wcUser = wc.getOwner().getUserName();
      Trace.out("wcUser = " + wcUser);
      
      wcUser = parseUser(wcUser);
      
      Trace.out("after splitting, wcUser = " + wcUser);
      String uname = getParamValue(InternalParameter.USERNAME.toString());

      Trace.out("dbname is " + dbName);
      Trace.out("mtPath is  " + mtPath);
      Trace.out("uname  is  " + uname);
      RemoteUserInfo ruinfo = null;
      RemoteArgs remArgs = null;
      RemoteFactory rfact = RemoteFactory.getInstance();
      String forceOpt = getArgValue(GridHomeOption.FORCE.toString());
      String wcSiteName = wc.getSiteName();
      String ghsClusterName = m_rhpDeployOptions.getClusterName();
      StorageType stType = wc.getStorageType();
      Trace.out("wc site name is " + wcSiteName);
      Trace.out("ghs cluster name is " + ghsClusterName);

      // If the owner or creator lookup fails, the ids keep what was read before the failure. A
      // missing owner id then returns message 1402 before any change.
      if (notify != null) {
        try {
          OSUserFactory osfact = OSUserFactory.getInstance(m_repository);
          OSUser wcowner = wc.getOwner();
          ownerMailId = wcowner.getEmailAddress();
          String creator = wc.getCreator();
          OSUser cUser = osfact.fetchUser(creator);
          creatorMailId = cUser.getEmailAddress();
          Trace.out("owner mail id is...." + ownerMailId);
          Trace.out("creator mail id is...." + creatorMailId);
        } catch (EntityNotExistsException e) {

        }

        Trace.out("Owner mail id is..." + ownerMailId);
        Trace.out("Creator mail id is..." + creatorMailId);

        StringBuilder sb = new StringBuilder();
        if (ownerMailId == null) {
          String ownerMailExcept = GridHomeActionResult
              .generateStatus(GridHomeActionResult.ActionStatus.EXCEPTION)
              + GridHomeActionResult.generateOutput("PrGo", "1402", true,
                  new String[] { wcUser });
          return ownerMailExcept;
        } else {
          sb.append(ownerMailId);
        }

        if ((creatorMailId != null) && (!creatorMailId.equals(ownerMailId))) {
          sb.append("," + creatorMailId);
        }
        if (cclist != null) {
          sb.append("," + cclist);
        }

        emailIds = strToArr(sb.toString());
        Trace.out("Mail ids is..." + emailIds);
      }

      SiteFactory sFact = SiteFactory.getInstance(m_repository);
      Site wcSite = null;
      String wcSiteVersion = null;
      boolean isOracleRestart = false;
      // The site is looked up only with a site name and a container. A missing site is tolerated
      // only for an incomplete GI copy.
      if ((wcSiteName != null) && !(m_noContainer)) {
        try {
          wcSite = sFact.fetchSite(wcSiteName);
          wcSiteVersion = wcSite.getghcVersion();
          isOracleRestart = (wcSite.getSiteType() == SiteType.ORACLERESTART);
        } catch (EntityNotExistsException e) {
          Trace.out("Entity not exists exception :" + e.getMessage()); 
            if ((wcImgType.getBaseType() != BaseImageType.ORACLEGISOFTWARE) || (wc.isComplete())) {
              throw new OperationException(e);
            }
        }
      }
      
      ghopIntrupt = checkAndInterrupt(ghuid);

      if (ghopIntrupt != null) {
        Trace.out("INterrrupted...");
        return ghopIntrupt;
      }

      // Local delete when there is no RHP client for the site
      if ((wcImgType.getBaseType() != BaseImageType.ORACLEGISOFTWARE)
          && (m_isNoRHPC || (wcSite == null || (wcSite .getSiteType() != SiteType.GHC)))) {

        // GI copies always take the remote branch below. This local branch covers no-RHPC mode,
        // copies with no site, and sites that are not GHC.
        ghopIntrupt = checkAndInterrupt(ghuid);

        if (ghopIntrupt != null) {
          Trace.out("INterrrupted...");
          return ghopIntrupt;
        }

        String retVal = null;

        if (stType == StorageType.NFS) {

          retVal = checkACFSRunning(homePath, dbName, wcName,
              GHOperationType.METHOD.DELETE_WORKINGCOPY);

          if (retVal != null) {
            return retVal;
          }
        }
        
        boolean isSA11204Cluster = false;
        String targetRHPHelperSHLoc = null;
        String targetRHPHelperJarLoc = null;
        boolean isSACluster = false;
        
        if(!isMetaDataOnly && (m_isStandalone || m_isSNPTo12102RHPC || 
            m_isSNPRHPDirect || m_isNoRHPC)) {
          setParameter(InternalParameter.IS_STANDALONE_PROVISIONING.toString(), "TRUE");
          setParameter(InternalParameter.IS_STANDALONE_11204_CLUSTER.toString(), "FALSE");
          setParameter(InternalParameter.STANDALONE_CRSHOME.toString(), null);
          setParameter(InternalParameter.STANDALONE_11204_CLUSTERNAME.toString(), null);
          
          
          String crsHome = null;
          try {
            ruinfo = getRemoteUserInfo();
            remArgs = new RemoteArgs(ruinfo);
           
            Trace.out(" m_nodeList "+m_nodeList);
            if (m_isStandalone || m_isNoRHPC) {
              isSACluster = rfact.isRemoteNodePartOfCluster(m_nodeList[0],  ruinfo);
            }
            Version requiredVer = Version.get11204Version();
            Trace.out("isSACluster:: " +isSACluster);
            if (isSACluster) {
              crsHome = rfact.getCRSHomeOfRemoteCluster(m_nodeList[0], ruinfo, true);
              Trace.out("crsHome on remote SA Cluster: " + crsHome);
              String clusterVerStr = rfact.getClusterwareVersion(crsHome, m_nodeList[0], ruinfo); 
              Trace.out("SAClusterVerStr :: " + clusterVerStr);
              Version clusterVer = Version.getVersion(clusterVerStr);
              if(clusterVer.equals(requiredVer)){
                setParameter(InternalParameter.IS_STANDALONE_11204_CLUSTER.toString(), "TRUE");
                isSA11204Cluster = true;
                setParameter(InternalParameter.STANDALONE_CRSHOME.toString(), crsHome);
                String SAClusterName = rfact.getRemoteClusterName(crsHome, m_nodeList[0], ruinfo);
                Trace.out("SAClusterName: " + SAClusterName);
                setParameter(InternalParameter.STANDALONE_11204_CLUSTERNAME.toString(), SAClusterName);              
              }
            }
          } catch (CompositeOperationException e) {
            Trace.out(e);
            throw new OperationException(e);
          } catch (InvalidArgsException e) {
            Trace.out(e);
            throw new OperationException(e);
          } catch (ExecException e) {
            Trace.out(e);
            throw new OperationException(e);
          }
        }
        
        String wcPath = wc.getHomePath();
        if (dbName != null) {
          if (!wcImgType.isType(BaseImageType.ORACLEDBSOFTWARE)) {
            String status = GridHomeActionResult
                .generateStatus(GridHomeActionResult.ActionStatus.EXCEPTION);
            String output = GridHomeActionResult.generateOutput("PrGo", "1189",
                true, new String[] { wcImgType.toString() });
            return status + output;
          }
          wcver = Version.getVersion(wcVerstr);
          OracleDBHome dbHome = (OracleDBHome) swHome;
          dbHome.setSiteName(wcSiteName);
          Trace.out("m_isStandalone :: " +m_isStandalone+" m_isSingleNodeProv :: "+m_isSingleNodeProv);
          // The database must be running on some node, or message 1762 is returned. If the first
          // working copy node is not among those nodes, the first running node is used; for
          // example, nodes "n1,n2" with only n2 running uses n2.
          if (m_isStandalone || m_isSingleNodeProv) {
            String node = wcNodeList.split(",")[0];
            Trace.out("node :: "+node);
            try {
              Map<String, List<String>> runningNodesMap = dbHome.getRunningNodes(wcPath, node, ruinfo, wcUser);
              List<String> listOfrunningNodes=runningNodesMap.get(dbName);
              if(listOfrunningNodes==null || listOfrunningNodes.size()<=0) {
                String status = GridHomeActionResult
                    .generateStatus(GridHomeActionResult.ActionStatus.EXCEPTION);
                String output = GridHomeActionResult.generateOutput("PrGo",
                    "1762", true, new String[] { dbName });
                return status + output;
              }
              boolean isRunningNode=false;
              Trace.out("listOfrunningNodes :: "+listOfrunningNodes.toString());
              for(String runningNode: listOfrunningNodes) {
                if(runningNode.equalsIgnoreCase(node)) {
                  isRunningNode=true;
                  break;
                }
              }
              if(!isRunningNode) {
                dbHome.setNodelist(listOfrunningNodes.get(0));
                Trace.out("Using the node :: "+listOfrunningNodes.get(0)+ "to delete the database.");
              } else {
                dbHome.setNodelist(wcNodeList);
              }
            }catch(SoftwareHomeException e) {
              // When the running-node lookup fails, the working copy node list is used instead.
              Trace.out("In case of single node provisioning ignoring the exception as there will no cluster trying with the target node.");
              dbHome.setNodelist(wcNodeList);
            }  
          }
          
          if (m_isStandalone || m_isSNPTo12102RHPC || m_isSNPRHPDirect) {
            dbHome.setRemoteUserInfo(ruinfo);
            dbHome.setStandAlone(true);
            if (isSA11204Cluster) {
              dbHome.set11204TC(true);
              // Check if db belongs to the working copy
              Trace.out("Checking if db: "+dbName+" belongs to specified home: "+wcPath);
              isDbExistonWC = dbHome.isDBBelongsToDBHome(wcPath, dbName, wcUser);
              Trace.out("Done with checking if db: "+dbName+" belongs to specified home: "+wcPath+" :: "+isDbExistonWC);
            } else {
              Trace.out("Setting isDbExistonWC to true");
              isDbExistonWC = true;
            }  
          } else {
            // Check if db exists on the wc
            isDbExistonWC = dbHome.isDBBelongsToDBHome(wcPath, dbName);
          }
          if (!isDbExistonWC) {
            String status = GridHomeActionResult
                .generateStatus(GridHomeActionResult.ActionStatus.EXCEPTION);
            String output = GridHomeActionResult.generateOutput("PrGo", "1190",
                true, new String[] { dbName, wcName });
            return status + output;
          }
          ghopIntrupt = checkAndInterrupt(ghuid);
          if (ghopIntrupt != null) {
            Trace.out("INterrrupted...");
            return ghopIntrupt;
          }
          // execute delete_database under useractschandler
          UserActionOperationType userActionType;
          if (isDeletePdbDatabase) {
            userActionType = UserActionOperationType.DELETE_PDB_DATABASE;
          } else {
            userActionType = UserActionOperationType.DELETE_DATABASE;
          }
          if(m_wcInfo == null)
            m_wcInfo = fetchWCInfo(getArgValue(GridHomeOption.WORKINGCOPY.toString()));
          if (!m_wcInfo.getAllUserActionList(userActionType).isEmpty()) {
            executePreDeleteDBUserAction(dbName, dbHome, userActionType);
          }
          Trace.out("Before Deleting database..");
          if (isDeletePdbDatabase) {
            try {
              OperationFactory opFact = OperationFactory.getInstance(
                  m_ghOpCommonImpl, m_msgBndl);
              DatabaseOperationImpl dbOp = (DatabaseOperationImpl) opFact
                  .getDatabaseOperation(parametersToString(),
                      argumentsToString());
              dbOp.internalDeletePdb();
            } catch (GHCommonException e) {
              Trace.out("GHCommonException: " + e.getMessage());
              throw new OperationException(e.getMessage());
            }
          } else {
            // With no container, a single-instance database is deleted by the instance name
            // assigned on the target node. Node names compare case-insensitively, and the last
            // matching instance wins.
            if ( m_noContainer   ) {
              // for a single instance database use the instance name on the
              // target node
              String auxDbName = dbName;
              try {
                DatabaseFactory dbFact = DatabaseFactory.getInstance();
                Version dbVer = dbFact.getSupportedDatabaseVersion(dbName);
                oracle.cluster.database.Database db = dbFact.getDatabase(dbName, dbVer);
                if (db.databaseType() == DatabaseType.SIDB) {
                  String tgtNode = getArgValue(GridHomeOption.TARGETNODE.toString());
                  List <DatabaseInstance> instancesList = db.instances();
                  for (DatabaseInstance dbInst : instancesList) {
                    Trace.out("node %s instance %s" , dbInst.node().getName(),  
                        dbInst.getUserAssignedName());
                    if(dbInst.node().getName().equalsIgnoreCase(tgtNode)) {
                      Trace.out("Assigning inst name");
                      auxDbName = dbInst.getUserAssignedName();
                    }
                  }
                  Trace.out("The instance name is: "+auxDbName);
                }
              } catch (NotExistsException | NodeException | SoftwareModuleException e) {
                Trace.out("Exception :  "+e.getMessage());
                throw new OperationException(e);                
              }
              dbHome.deleteDatabase(wcPath, auxDbName, wcUser, wcver);
            } else {
              String sid=null;
              // A standalone node outside a cluster needs the ORACLE_SID looked up on the first
              // node. Everywhere else sid stays null.
              if(m_isStandalone && !isSACluster) {
                sid = getSidByDbname(dbName, ruinfo, wcver,wcPath, m_nodeList[0], wcUser, true);
                Trace.out("ORACLE_SID for standalone delete: "+sid);
              }
              dbHome.deleteDatabase(wcPath, dbName, wcUser, wcver, sid);
            }
          }
          // execute delete_database under useractschandler
          if (!m_wcInfo.getAllUserActionList(userActionType).isEmpty()) {
            if (m_uaOpForDatabase != null) {
              Trace.out("Executing post-hook for DELETE_DATABASE");
              m_uaOpForDatabase.execute(m_wcInfo, userActionType, false);
              m_uaOpForDatabase.cleanup();
              m_uaOpForDatabase = null;
            }
          }
          
          //Before proceeding further check if cluster still exist with this node 
          // else find siedb and use that name to delete db from rhps repositry
          String dbn = dbName;
          if(ruinfo != null && targetNode != null &&
              !rfact.isRemoteNodePartOfCluster(targetNode, ruinfo) &&
              !rfact.isRemoteNodeSIHA(targetNode, ruinfo)) {
            dbn = findDeletedSIDB(ruinfo, targetNode, wcSiteName, wcPath, wcUser, wcver);
          }
          // The repository entry is removed only after the database itself is gone, using the SIDB
          // name when the node has left its cluster.
          deleteDBEntity(wcSiteName,dbn);

          ghopIntrupt = checkAndInterrupt(ghuid);
          if (ghopIntrupt != null) {
            Trace.out("INterrrupted...");
            return ghopIntrupt;
          }
        } else {
          ghopIntrupt = checkAndInterrupt(ghuid);
          if (ghopIntrupt != null) {
            Trace.out("INterrrupted...");
            return ghopIntrupt;
          }

          Trace.out("In rhpctl delete workingcopy section ...");
          if(m_wcInfo == null)
            m_wcInfo = fetchWCInfo(getArgValue(GridHomeOption.WORKINGCOPY.toString()));
          setImageTypeForUserAction(m_wcInfo.getImageType());
          createUserActionHandler();
          if (!isMetaDataOnly && !m_wcInfo.getAllUserActionList(UserActionOperationType.DELETE_WORKINGCOPY).isEmpty()) {
            if (m_uaOp != null) {
              Trace.out("Executing pre-hook for DELETE_WORKINGCOPY");
              m_uaOp.copyUserActionFiles(m_wcInfo, UserActionOperationType.DELETE_WORKINGCOPY);
              m_uaOp.execute(m_wcInfo, UserActionOperationType.DELETE_WORKINGCOPY, true);
            }
          }
          if (wcImgType.isType(BaseImageType.ORACLEDBSOFTWARE)) {
            wcver = Version.getVersion(wcVerstr);
            List<String> dbNameList = new ArrayList<String>();
            OracleDBHome dbHome = (OracleDBHome) swHome;
            dbHome.setSiteName(wcSiteName);
            
            // With no container, remote user info is needed for the node-based calls below.
            if ( m_noContainer   ) {
              ruinfo=getRemoteUserInfo();            
            }
            
            // These modes run against the stored node list. Direct access keeps the single-node
            // flag off.
            if (m_isStandalone || m_isSingleNodeProv || m_isSNPRHPDirect
                || m_isNoRHPC || m_noContainer) {
              Trace.out("Node is being set to value: "+wcNodeList);
              dbHome.setNodelist(wcNodeList);
              if(!m_isSNPRHPDirect) {
                dbHome.setIsSingleNodeProv(true);
              }
            }
            try {
              
            if(!isMetaDataOnly) {
            if (m_isStandalone || m_isSNPTo12102RHPC || m_isSNPRHPDirect
                || m_isNoRHPC || m_noContainer ) {
              Trace.out("setting standalone to true");
              dbHome.setStandAlone(true);
              Trace.out("setting remote user info");
              dbHome.setRemoteUserInfo(ruinfo);
              Trace.out("noRHPC ? " +m_isNoRHPC);
              if(m_isNoRHPC || (isSA11204Cluster && Version.isPre12c(wcver))) { 
                dbNameList = dbHome.getDatabaseNames(wcPath, wcUser);
              }
            } else {
              // RHP Server logic :
              dbNameList = dbHome.getDatabaseNames(wcPath);
            } }
            } catch (SoftwareHomeException e) {
              // if force flag is set do not fail. igore to proceed with
              // deleting home and delete wc operation. Otherwise Raise error
              if (forceFlag == null) {
                // With -force, a failure to list databases becomes a warning and the home is
                // treated as empty.
                throw e;
              }
              writeMessage(e.getMessage());
              Trace.out("-force option specified hence ignoring SoftwareHomeException thrown while fetching database names from home. "
                  + e.getMessage());
            }

            if ((dbNameList.size() != 0) && (!isMetaDataOnly)) {
              // The home is not empty, hence check if the force flag is
              // specified
              if (forceFlag == null) {
                String status = GridHomeActionResult
                    .generateStatus(GridHomeActionResult.ActionStatus.EXCEPTION);
                String output = GridHomeActionResult.generateOutput("PrGo",
                    "1209", true, new String[] { wcName });
                return status + output;
              }
              // If force flag is specified, check to see if any of the
              // databases are running
              // If one or more of the databases are running, this operation
              // cannot be completed
              // even with the force flag
              List<String> dblist;
              // The running-database check is cluster-based on the server and per-database for
              // standalone or no-RHPC copies.
              if (!m_isStandalone && !m_isNoRHPC) {
                dblist = dbHome.getRunningDBList(wcPath, wcver);
              } else {
                Trace.out("gettign DB List from getRunningDBListSA...");
                dblist = dbHome.getRunningDBListSA(wcPath, dbNameList, wcUser);
                Trace.out("Done getting dbNamesList...");
              }
              if (dblist.size() != 0) {
                String status = GridHomeActionResult
                    .generateStatus(GridHomeActionResult.ActionStatus.EXCEPTION);
                String output = GridHomeActionResult.generateOutput("PrGo",
                    "1210", true, new String[] { wcName });
                return status + output;
              }
            }
            if (!isMetaDataOnly) {
              // Check if the home is being used by anyone.
              checkIfHomeInUse(dbHome, wcName, wcPath, wcUser, wcver,
                  forceFlag);

            }
            ghopIntrupt = checkAndInterrupt(ghuid);
            if (ghopIntrupt != null) {
              Trace.out("INterrrupted...");
              return ghopIntrupt;
            }
            boolean isHomeRemovable = checkAttachStatus();
            ghopIntrupt = checkAndInterrupt(ghuid);
            if (ghopIntrupt != null) {
              Trace.out("INterrrupted...");
              return ghopIntrupt;
            }
            // The home is checked on the server's own cluster, or in metadata-only mode. A copy on
            // another site is checked on each of its nodes over remote calls instead.
            if (ghsClusterName.equalsIgnoreCase(wcSiteName) || isMetaDataOnly) {
              if (!m_noContainer) {
                if(!isMetaDataOnly) {
                ClusterCmd clusterCmd = new ClusterCmd();
                // An empty node list falls back to the local node.
                String node2Check = ((wcNodeList == null) || (wcNodeList
                    .trim().isEmpty())) ? Cluster.getLocalNode() : wcNodeList;
                Trace.out("checking if %s exists on node %s in RHPS ...",
                    wcPath, node2Check);
                if ((null == wcPath)
                    || (!clusterCmd.dirExists(node2Check, wcPath))) {
                  Trace.out("%s does not exist on %s", wcPath, node2Check);
                  if (forceFlag == null) {
                    Trace.out("-force was not specified ... cannot ignore error");
                    throw new OperationException(m_msgBndl.getMessage("1685"
                        , true, wcPath, node2Check));
                  } else {
                    writeMessage(m_msgBndl.getMessage("1685", true, wcPath,
                        node2Check));
                    Trace.out("-force was specified ... proceed with deleting wc metadata");
                    // Make sure not to delete at the client and server.
                    isHomeRemovable = false;
                  }
                }
                }
              }
            } else {
              
              Trace.out("checking if %s exists on %s ...", wcPath, wcNodeList);
              // Every node is checked. With -force each missing node writes its own 1685 message,
              // and any miss makes the home not removable.
              String[] nodes = wcNodeList.split(",");
              for (String node : nodes) {
                if ((null == wcPath)
                    || (!rfact.isDirExists(wcPath, node, new RemoteArgs(
                        ruinfo)))) {
                  Trace.out("%s does not exist on %s", wcPath, node);
                  if (forceFlag == null) {
                    Trace.out("-force was not specified ... cannot ignore error");
                    throw new OperationException(m_msgBndl.getMessage("1685"
                        , true, wcPath, node));
                  } else {
                    writeMessage(m_msgBndl.getMessage("1685", true, wcPath,
                        node));
                    Trace.out("-force was specified ... proceed with deleting wc metadata");
                    // Make sure not to delete at the client and server.
                    isHomeRemovable = false;
                  }
                }
              }
            }
          if(!isMetaDataOnly) {  
            Trace.out("PLSNR: Removing working copy home...");
            writeMessage(m_msgBndl.getMessage("1409", false));
            if(m_wcInfo == null)
              m_wcInfo = fetchWCInfo(getArgValue(GridHomeOption.WORKINGCOPY.toString()));
            tmpLoc = m_wcInfo.getTempPath();
            Trace.out("tmp loc is "+tmpLoc);
            String remoteSiteName = m_wcInfo.getSiteName();
            Trace.out("Remote site name is "+remoteSiteName);
            // The remote target is the recorded site when present, otherwise the target node. The
            // boolean tells removeHome which kind it is.
            if(remoteSiteName != null && !remoteSiteName.trim().isEmpty()) {
              dbHome.setRemClusterOrNode(remoteSiteName, true);
            } else if(targetNode != null && !targetNode.trim().isEmpty()) {
              dbHome.setRemClusterOrNode(targetNode, false);
            }
            
            Trace.out("auPath is: " + auPath);
            if(null != wcPath) { 
            // A complete copy passes "*" as the name to removeHome, while an incomplete one passes
            // its own name.
            if(isWCComplete()) {
              dbHome.removeHome(wcPath, wcUser, "*", isHomeRemovable, wcver, stType, 
                  auPath, tmpLoc);
            } else {  
            dbHome.removeHome(wcPath, wcUser, wcName, isHomeRemovable, wcver, stType, 
                auPath, tmpLoc);
            }
            Trace.out("Call to removeHome Completed...");
            }
            ghopIntrupt = checkAndInterrupt(ghuid);
            if (ghopIntrupt != null) {
              Trace.out("INterrrupted...");
              return ghopIntrupt;
            }
            // LPM cleanup here runs only with no container. It needs the home, AU, AG and node
            // parameters set first, and the home tree is then removed on every recorded node.
            if(auPath != null) {
              Trace.out("cleanupLPM for DB home");
              if (m_noContainer) {
                setParameter(InternalParameter.HOMEPATH.toString(), m_wcInfo.getHomePath());
                setParameter(InternalParameter.AUPATH.toString(), auPath);
                setParameter(InternalParameter.AGPATH.toString(), m_wcInfo.getAGPath());
                setParameter(InternalParameter.CLUSTERNODES.toString(), m_wcInfo.getNodeList());
                RemoteFactory rf = RemoteFactory.getInstance();
                String crsHome = rf.getCRSHomeOfRemoteCluster(targetNode, ruinfo, true);
                
                cleanupLPM(m_wcInfo.isComplete(), ruinfo, m_wcInfo.isSWOnly(), crsHome);  
                
                Trace.out("deleting homePath: "+ homePath);
                FileAndDirectoryUtil dir = new FileAndDirectoryUtil(m_wcInfo.getHomePath());
                dir.removeDirTree(m_wcInfo.getNodeList().split(","), ruinfo);
              }
            }
            // Mark the attach home checkpoint as failed so that re-runs do not
            // use the attach home metadata for storage cleanup.
            if (m_isAttachPerformed) {
              writeCkptFail(GHOperationType.WC_ADD.GH_WC_ATTACHHOME.toString());
            }
            }
          } else if (stType == StorageType.LOCAL) {
            // Non-DB images on LOCAL storage have their home deleted here unless the delete is
            // metadata-only.
            if(!isMetaDataOnly) {                        
            Trace.out("PLSNR: Removing working copy home...");
            writeMessage(m_msgBndl.getMessage("1409", false));
            swHome.deleteHomeDir(wcPath, wcUser);
            }
          }

          ghopIntrupt = checkAndInterrupt(ghuid);
          if (ghopIntrupt != null) {
            Trace.out("INterrrupted...");
            return ghopIntrupt;
          }

          // Storage cleanup runs for every image type on this branch, including metadata-only
          // deletes.
          removeStorageForWC();

          ghopIntrupt = checkAndInterrupt(ghuid);
          if (ghopIntrupt != null) {
            Trace.out("INterrrupted...");
            return ghopIntrupt;
          }
          if (!isMetaDataOnly) {
            if (!m_wcInfo.getAllUserActionList(UserActionOperationType.DELETE_WORKINGCOPY).isEmpty()) {
              if (m_uaOp != null) {
                Trace.out("Executing post-hook for DELETE_WORKINGCOPY");
                m_uaOp.execute(m_wcInfo, UserActionOperationType.DELETE_WORKINGCOPY, false);
                m_uaOp.cleanup();
                m_uaOp = null;
              }
            }
          }
        }

        // This branch always reports success; failures surface only as exceptions or the early
        // returns above.
        retVal = GridHomeActionResult.genSuccessOutput(new String[] {});
        return sendMail(parametersToString(), argumentsToString(), m_msgBndl
            .getMessage("1405", false),
            m_msgBndl.getMessage("1406", false, getArgValue(GridHomeOption.WORKINGCOPY.toString())),
            retVal, notify, emailIds);
      } else {

        // From here the client site does the deletion. The parameters set below are what the
        // client receives.
        Trace.out("Remote Deletion of workingcopy");
        Trace.out("wcSiteName: " + wcSiteName);
        Trace.out("wcSiteVersion: " + wcSiteVersion);
        Trace.out("isOracleRestart: " + isOracleRestart);

        setParameter(InternalParameter.MOUNT_PATH.toString(), mtPath);
        setParameter(InternalParameter.HOMEPATH.toString(), homePath);
        setParameter(InternalParameter.WC_OWNER.toString(), wcUser);

        setParameter(InternalParameter.IMAGE_NAME.toString(), wcImageName);
        // The image type is translated for the client's version, so an older client gets a type it
        // knows.
        setParameter(InternalParameter.IMAGE_TYPE.toString(),
            getImageTypeForClient(wcImgType.toString(), wcImgType.getBaseType()
                .toString(), wcSiteVersion));
        setParameter(InternalParameter.BASE_TYPE.toString(), wcImgType.getBaseType()
            .toString());
        // Translate Base Type to SOFTWARE for 12.2 RHPC
        if (wcImgType.getBaseType() == BaseImageType.ORACLEGGSOFTWARE) {
          Trace.out("The base type: ORACLEGGSOFTWARE");
          if (Version.get122Version().toString().equals(wcSiteVersion) ||
               Version.get12201Version().toString().equals(wcSiteVersion)) {
            Trace.out("The 12.2 RHPC does not recognize the base type ORACLEGGSOFTWARE, so setting the base type to SOFTWARE.");
            setParameter(InternalParameter.BASE_TYPE.toString(), BaseImageType.SOFTWARE.toString());
          }
        }
        setParameter(InternalParameter.STORAGE_TYPE.toString(), stType
            .toString());

        setParameter(InternalParameter.HOME_SHARED.toString(),
            (wc.isShared()) ? "TRUE" : "FALSE");

        // The last-snapshot flag is computed against the image so the client knows whether to
        // remove shared storage.
        setParameter(InternalParameter.IS_LAST_SNAP.toString(),isLastSnapOnImage(wc,wcImage));
        setParameter(InternalParameter.AUPATH.toString(), auPath);
        setParameter(InternalParameter.AGPATH.toString(), agPath);

        if(null != wcSiteName) {
          setParameter(InternalParameter.WORKINGCOPY_EXISTS.toString(), checkWorkingCopyExists(
              wcSiteName,true));
        }

        setParameter(InternalParameter.WC_COMPLETE.toString(),
            (wc.isComplete()) ? "TRUE" : "FALSE");

        setParameter(InternalParameter.DBSW_VER.toString(), wcVerstr);

        setParameter(InternalParameter.WC_NODELIST.toString(), wcNodeList);
        // The client receives exactly TRUE or FALSE, not the detailed single-node mode.
        if (m_isSingleNodeProv) {
          setParameter(InternalParameter.IS_SINGLE_NODE_PROV.toString(),
              "TRUE");
        } else {
          setParameter(InternalParameter.IS_SINGLE_NODE_PROV.toString(),
              "FALSE");
        }

        String localDG = wc.getClientDiskGroup();
        String localVol = wc.getClientVolume();

        if (localDG != null) {
          Trace.out("including local diskgroup");
          setParameter(InternalParameter.LOCAL_DG.toString(), localDG);
        }

        if (localVol != null) {
          Trace.out("including local volume");
          setParameter(InternalParameter.LOCAL_VOL.toString(), localVol);
        }

        ghopIntrupt = checkAndInterrupt(ghuid);
        if (ghopIntrupt != null) {
          Trace.out("INterrrupted...");
          return ghopIntrupt;
        }

        String retVal = null;
        boolean deleteRHPCSucc = false;

        {
          if(m_wcInfo == null)
            m_wcInfo = fetchWCInfo(getArgValue(GridHomeOption.WORKINGCOPY.toString()));
          setImageTypeForUserAction(m_wcInfo.getImageType());
          createUserActionHandler();
          if (!isMetaDataOnly && !m_wcInfo.getAllUserActionList(UserActionOperationType.DELETE_WORKINGCOPY).isEmpty()) {
            // The delete-working-copy pre-hook runs only when no database name is given, and its
            // nodes come from the stored node list.
            if(dbName == null) {
              if (m_uaOp != null) {
                Trace.out("Executing pre-hook for DELETE_WORKINGCOPY");
                if ((m_nodeList != null)) {
                  m_uaOp.setNodeList(wcNodeList);
                } else if (wcNodeList != null) {
                  m_uaOp.setNodeList(wcNodeList);
                } else{
                  // Without a node list, a GI copy needs -targetnode (message 1525). A DB copy
                  // asks the remote cluster for its nodes, and a failed lookup leaves the hook on
                  // the target node only.
                  if ((wcImgType.getBaseType() == BaseImageType.ORACLEGISOFTWARE) && (targetNode == null)) {
                    throw new OperationException(m_msgBndl.getMessage("1525", true));
                  } else {
                    // For DB there is either node list or target node is not provided
                    try {
                      RemoteUserInfo uinfo = getRemoteUserInfo();
                      m_uaOp.setNodeList(rfact.getRemoteClusterNodes(homePath, targetNode, uinfo));
                    } catch (CompositeOperationException | ExecException | OperationException e){
                      Trace.out("Non fatal error. Need to run useraction only on targetNode in this case");
                    }
                  }
                }
                m_uaOp.copyUserActionFiles(m_wcInfo, UserActionOperationType.DELETE_WORKINGCOPY);
                m_uaOp.execute(m_wcInfo, UserActionOperationType.DELETE_WORKINGCOPY, true);
              }
            }
          }
        }
        if (wcImgType.isType(BaseImageType.ORACLEGISOFTWARE)) {
          Trace.out("Performing delete working copy for ORACLEGISOFTWARE image type workingcopy");
          String[] clusterNodeArray = null;
          String[] remoteNodes = null;
          String[] invDelArr = null;
          RemoteUserInfo uinfo = null;

          Version siteVer = null;
          if (null != wcSiteVersion) {
            siteVer = Version.getVersion(wcSiteVersion);
          }
          // Remote credentials are fetched only when nodes are reached directly: Oracle Restart,
          // no-RHPC, no container, a copy that is not software only, or a site on another cluster
          // that is older than 12.2 or has no version.
          if (!isMetaDataOnly && (isOracleRestart
              || m_isNoRHPC
              || m_noContainer
              || (!swOnly)
              || (!ghsClusterName.equalsIgnoreCase(wcSiteName) && ((siteVer == null) || Version.isPre122(siteVer))))) {
            uinfo = getRemoteUserInfo();
          }
          
          Trace.out("isMetaDataOnly  " + isMetaDataOnly);
          // A complete GI copy that is not software only cannot be deleted while other copies use
          // its site. Message 1131 lists them; for example, a site with this copy, wc2 and wc3
          // lists "wc2,wc3".
          if ((!swOnly) && (wc.isComplete()) && (!isMetaDataOnly)) {
            // fail if other working copies are associated with the site of this gi wc
            Trace.out("Checking if there are wcopies assciated with the site of this gi wc");
            WorkingCopyFactory wcFact = WorkingCopyFactory.getInstance(m_repository);
            List<WorkingCopy> wclist = wcFact.fetchWorkingCopiesByClient(wcSiteName);
            StringBuffer sb = null;
            for (WorkingCopy eachWC : wclist) {
              String eachWCSiteName = eachWC.getSiteName();
              if ((wcSiteName != null) && (eachWCSiteName != null) && (wcSiteName.equalsIgnoreCase(eachWCSiteName))) {
                //if matches then pick up the name 
                String eachWCName = eachWC.getWorkingCopyName();
                Trace.out("wc "+ eachWCName + " exists for this site");
                if (eachWCName.equalsIgnoreCase(wcName)) {
                  Trace.out("ignore giwcopy itself");
                  // ignore self entry
                  continue;
                }
                if (null == sb) {
                  sb = new StringBuffer(eachWCName);
                } else {
                  sb.append(",");
                  sb.append(eachWCName);
                }
              }
            }
            if (sb != null) {
              throw new OperationException(m_msgBndl.getMessage("1131", true,
                  wcSiteName, sb.toString()));
            }
          }

          OracleGIHome giHome = (OracleGIHome) swHomeFact.getSoftwareHome(wcImgType.getBaseType(), m_plsnr, homePath);

          setParameter(InternalParameter.ORACLE_BASE.toString(), obase);
          setParameter(InternalParameter.INVENTORY.toString(), inventory);
          setParameter(InternalParameter.CLUSTERNODES.toString(), wcNodeList);
          Trace.out("Cluster Nodes is " + wcNodeList);

          boolean isWcComplete = wc.isComplete();
          Trace.out("is Working copy complete " + isWcComplete);
          String ckptName = GHOperationType.WC_GI_ADD.GH_GI_RSLOCAL.toString();
          String ckptNameComp = GHOperationType.WC_GI_ADD.GH_GI_ADD.toString();
          // An incomplete GI working copy goes down this partial-cleanup path when it is software
          // only, or when the GH_GI_RSLOCAL checkpoint was never recorded and GH_GI_ADD did not
          // succeed. Any other incomplete copy falls to the node-by-node cleanup at the end of
          // this chain.
          if ((!isWcComplete)
              && (swOnly || (!isGHCheckpointExists(ckptName).equals("TRUE") && !readGHCheckpoint(ckptNameComp).equals("TRUE")))) {
            setParameter(InternalParameter.WC_COMPLETE.toString(), "FALSE");
            if (swOnly && !isOracleRestart && (siteVer != null)
                && !Version.isPre122(siteVer) && !m_isNoRHPC) {
              // Only a 12.2 or later client that is not Oracle Restart and not no-RHPC can remove
              // the copy itself. Failures are returned or thrown unless -force is given. On the
              // server's own cluster, detach and directory removal run here, and their failures
              // are only reported as messages.
              if (!ghsClusterName.equalsIgnoreCase(wcSiteName)) {
                // we need to contact cluster side to remove the wc info
                try {
                  Trace.out("connect to GHC");
                  retVal = invokeRHPC(wcSiteName, ClientProxy.ClientMethod.DELETE_WORKINGCOPY);
                  result = new GridHomeActionResult(retVal);
                  Trace.out("GHC retval is....." + retVal);
                  if (!(result.isSuccess())) {
                    if (forceOpt == null) {
                      return retVal;
                    }
                  }
                } catch (OperationException e) {
                  Trace.out("Hit Exception " + e.getMessage());
                  if (forceOpt == null) {
                    throw e;
                  }
                }
              } else {
                // detach home from the nodes of the node list
                if ((!isMetaDataOnly) && (null != m_nodeList)) {
                  try {
                    detachOracleHome(wcName, m_nodeList, uinfo);
                  } catch (OperationException e) {
                    Trace.out("Ignored: Operation exception " + e.getMessage());
                    writeMessage(m_msgBndl.getMessage("1547", false,
                        new String[] { e.getMessage() }));
                  }
                  try {
                    deleteOracleHomeDirs(m_nodeList, uinfo, swOnly, null);
                  } catch (OperationException e) {
                    Trace.out("Ignored: Operation exception " + e.getMessage());
                    writeMessage(m_msgBndl.getMessage("1546", false,
                        new String[] { e.getMessage() }));
                  }
                }
              }
              // attempt cleanup of snapshot staging area if exists for this gi
              // home
              ckptName = GHOperationType.WC_GI_ADD.GH_GI_SNAPEXP.toString();
              // A GH_GI_SNAPEXP checkpoint means a temporary snapshot was staged. Its name is read
              // from the TMPSNAP property, and the snapshot is removed only when there is no AU
              // path. A failure is reported as message 1548 and ignored.
              if (isGHCheckpointExists(ckptName).equals("TRUE")) {
                if (null == auPath) {
                  Trace.out("Snapshot checkpoint found to exist");
                  String tmpSnapName = readGHCheckpointProperty(ckptName,
                      "TMPSNAP", false);
                  Trace.out("snap Name from checkpoint is :" + tmpSnapName);
                  try {
                    deleteSnapandExport(wcImageName, tmpSnapName);
                  } catch (OperationException oe) {
                    Trace.out("Ignored: OperationException :" + oe.getMessage());
                    writeMessage(m_msgBndl.getMessage("1548", false,
                        new String[] { wcImageName, oe.getMessage() }));
                  }
                }
              }
            } else {
              // Every other incomplete GI copy is cleaned as a partial add. The LPM home is then
              // cleaned when an AU path exists; its failure is fatal only without -force.
              deletePartialWCGI(wcName, uinfo, swOnly);
              try {

                if (null != auPath) {
                  cleanupLPM(false, uinfo, false);
                }
              } catch (OperationException e) {
                Trace.out("Hit OperationException cleaning up lpmhome: "
                    + e.getMessage());
                if (forceOpt == null) {
                  throw e;
                }
              }
            }
          } else if (swOnly) {
            // A complete software-only copy is first marked incomplete in the repository. If the
            // remote cleanup below fails, a re-run then takes the incomplete-copy path above.
            // WC_COMPLETE is still passed as TRUE so the client knows the copy had been complete.
            if (!m_noContainer || null == auPath || isMetaDataOnly) { 
              Trace.out("Mark out the complete s/w only working copy as incomplete to allow re-runs");
              // This update must happen before the client or node cleanup. Otherwise a failure
              // there would leave the copy recorded as complete.
              wc.setComplete(false);
              wcfact.updateWorkingCopy(wc);
              setParameter(InternalParameter.WC_COMPLETE.toString(), "TRUE");
              if (!m_isNoRHPC && (siteVer != null) && !isOracleRestart
                  && !Version.isPre122(siteVer)
                  && !ghsClusterName.equalsIgnoreCase(wcSiteName)
                  && !isMetaDataOnly) {
                // we need to contact cluster side to remove the wc info
                try {
                  Trace.out("connect to GHC");
                  retVal = invokeRHPC(wcSiteName,
                      ClientProxy.ClientMethod.DELETE_WORKINGCOPY);
                  result = new GridHomeActionResult(retVal);
                  Trace.out("GHC retval is....." + retVal);
                  if (!(result.isSuccess())) {
                    if (forceOpt == null) {
                      return retVal;
                    }
                  }
                } catch (OperationException e) {
                  writeMessage(m_msgBndl.getMessage(PrGpMsgID.DEL_WC_PARTIAL_FAIL,true));
                  Trace.out("Hit Exception " + e.getMessage());
                  if (forceOpt == null) {
                    throw e;
                  }
                }
              } else {
                Trace.out("Delete the s/w only pre122 cluster or OracleRestart");
                if ((!isMetaDataOnly) && (null != m_nodeList)) {
                  try {
                    detachOracleHome(wcName, m_nodeList, uinfo);
                  } catch (OperationException e) {
                    Trace.out("detach oracle home failed with :"
                        + e.getMessage());
                    if (forceOpt == null) {
                      throw e;
                    }
                  }
                  try {
                    deleteOracleHomeDirs(m_nodeList, uinfo, swOnly, null);
                  } catch (OperationException e) {
                    Trace.out("delete oracle home directory failed with :" + e.getMessage());
                    if (forceOpt == null) {
                      throw e;
                    }
                  }
                } 
              }
            } else {
              // swonly with no container and non-empty auPath
              uinfo=getRemoteUserInfo();
              cleanupLPM(true, uinfo, true);
            }
          } else {
            // complete wc and already deleted metadata and / or partially
            // deleted cluster and oracle homes: clean up the remaining
            // remote nodes
            if (!isMetaDataOnly) {
              // Node cleanup without a target node fails with message 1525.
              if (targetNode == null) {
                throw new OperationException(m_msgBndl.getMessage("1525", true));
              }
              try {
                String clusterNodes = null;
                if (!swOnly) {
                  // For a complete copy, cluster nodes come from the target node: the target node
                  // itself for Oracle Restart, otherwise the remote clusterware. If that lookup
                  // fails and -force is given, the node list saved in the GH_GI_COPYLOCALNODE
                  // checkpoint is used instead. An incomplete copy always reads the checkpoint.
                  if (isWcComplete) {
                    Trace.out("extract cluster nodes");
                    try {
                      if (isOracleRestart) {
                        clusterNodes = targetNode;
                      } else {
                        clusterNodes = rfact.getRemoteClusterNodes(homePath,
                            targetNode, uinfo);
                      }
                    } catch (InvalidArgsException | ExecException
                        | CompositeOperationException e) {
                      if (forceOpt == null) {
                        throw e;
                      }
                      // We ignore remote failures and default clusternodes
                      // to nodes from the checkpoint.
                      Trace.out("Failed to extract cluster nodes from the target node, falling back to using the node list from checkpoint " +
                          ((ManageableEntityException)e).getMessage());
                      ckptName  = GHOperationType.WC_GI_ADD.GH_GI_COPYLOCALNODE.toString();
                      clusterNodes = readGHCheckpointProperty(ckptName,"CLUSTERNODES", false);
                    }
                  } else {
                    ckptName = GHOperationType.WC_GI_ADD.GH_GI_COPYLOCALNODE
                        .toString();
                    clusterNodes = readGHCheckpointProperty(ckptName,
                        "CLUSTERNODES", false);
                  }
                  Trace.out("Cluster nodes retrieved is " + clusterNodes);
                  setParameter(InternalParameter.CLUSTERNODES.toString(),
                      clusterNodes);
                  if (null != clusterNodes) {
                    clusterNodeArray = clusterNodes.split(",");
                  } 
                }
                // Remote nodes are every cluster node except the first, which is handled
                // separately as the local node for deinstall. For example, "n1,n2,n3" gives n1
                // first and {n2, n3} as remote; a single node leaves remoteNodes null.
                if (clusterNodeArray.length > 1) {
                  // We have orphan remote nodes
                  remoteNodes = new String[clusterNodeArray.length - 1];
                  for (int i = 1; i < clusterNodeArray.length; i++) {
                    remoteNodes[i - 1] = clusterNodeArray[i];
                  }
                }
                // A complete copy is refused without -force in two cases. One is when any cluster
                // node reports a CRS home other than this home path; message 1722 lists those
                // nodes. The other is a pre-12c site where this is not the last Oracle home. Only
                // after these checks is the copy marked incomplete and its node list saved under
                // GH_GI_COPYLOCALNODE.
                if (isWcComplete) {
                  if (forceOpt == null) {
                    if (!isOracleRestart) {
                      String crsHome = null;
                      StringBuffer sb = null;
                      for (String clNode : clusterNodeArray) {
                        crsHome = rfact.getCRSHomeOfRemoteCluster(clNode,
                            uinfo,false);
                        Trace.out("crsHome on node" + clNode + "is" + crsHome);
                        if (!crsHome.equalsIgnoreCase(homePath)) {
                          if (null == sb) {
                            sb = new StringBuffer(clNode);
                          } else {
                            sb.append(",");
                            sb.append(clNode);
                          }
                        }
                      }
                      if (sb != null) {
                        throw new OperationException(m_msgBndl.getMessage(
                            "1722", true, wcName, sb.toString()));
                      }
                    }
                    if ((null != siteVer) && (Version.isPre12c(siteVer))) {
                      if (!isLastOracleHomeOnCluster(homePath, clusterNodeArray, uinfo,
                          wcUser)) {
                        throw new OperationException(m_msgBndl.getMessage("1763", true,
                            wcName));
                      }
                    }
                  }
                  wc.setComplete(false);
                  wcfact.updateWorkingCopy(wc);
                  ckptName = GHOperationType.WC_GI_ADD.GH_GI_COPYLOCALNODE
                      .toString();
                  // Saving CLUSTERNODES here lets a re-run after a later failure find the nodes
                  // without the remote lookup. That re-run sees the copy as incomplete and reads
                  // this property.
                  writeGHCheckpointProperty(ckptName, "CLUSTERNODES",
                      arrToStr(clusterNodeArray));
                } else {
                  invDelArr = getInventoryDeleteNodes(homePath, clusterNodeArray, uinfo,
                    wcUser);
                }
                Trace.out("Setup bootstrap and delete remote nodes by invoking the "
                    + "deinstall tool");

                // The deconfig root script is retried on the first node only when the copy is
                // incomplete, is not Oracle Restart, and GH_GI_RSLOCAL did not succeed. A failure
                // here is swallowed so the rest of the cleanup can proceed. In every other case
                // the full deinstall runs.
                ckptName = GHOperationType.WC_GI_ADD.GH_GI_RSLOCAL.toString();
                if ((!isWcComplete) && (!isOracleRestart) && (!readGHCheckpoint(ckptName).equals("TRUE"))) {
                  // attempt the deconfig run again only if it failed on the
                  // first node
                  try {
                    Trace.out("Attempting to cleanup the failed first node");
                    giHome.executeDeconfigRootScript(homePath,
                       new String[] { clusterNodeArray[0] }, uinfo);
                  } catch (SoftwareHomeException e) {
                    Trace.out("Ignore the exception, go ahead with rest of the cleanup");
                  }
                } else { 
                  Trace.out("Configuration on first node was successful, and isWcComplete: " +isWcComplete);
                  // With an AU path the deinstall takes the extra LPM-related flags. In both calls
                  // the last boolean before the version is true only for an incomplete copy.
                  if (null != auPath) {
                    giHome.deinstallGI(homePath, wcUser, wcName,
                       clusterNodeArray[0], remoteNodes,
                       uinfo, false, true, !isWcComplete, ver);
                  } else {
                    giHome.deinstallGI(homePath, wcUser, wcName,
                       clusterNodeArray[0], remoteNodes, uinfo,
                        !isWcComplete,ver);
                  }
                }
              } catch (CompositeOperationException e) {
                Trace.out(e.getMessage());
                if (forceOpt == null) {
                  throw new OperationException(e);
                }
              } catch (SoftwareHomeException e) {
                Trace.out(e.getMessage());
                if (forceOpt == null) {
                  throw new OperationException(e);
                }
              }

              try {
                if (null != auPath) {
                  cleanupLPM(isWcComplete, uinfo, false);
                }
              } catch (OperationException e) {
                Trace.out("Hit exception during LPM home cleanup "
                    + e.getMessage());
                if (forceOpt == null) {
                  throw e;
                }
              }
              if (!isWcComplete && null!=remoteNodes) {
                try {
                  Trace.out("Cleanup software on all nodes, if not cleaned by deinstall tool");
                  ckptName = GHOperationType.WC_GI_ADD.GH_GI_RSREMOTE.toString();
                  // Home directories are removed on all nodes only when GH_GI_RSREMOTE is missing
                  // or did not succeed. After a successful GH_GI_RSREMOTE step the deinstall tool
                  // is expected to have done this. Failures are reported as message 1546 and do
                  // not stop the delete.
                  if (!isGHCheckpointExists(ckptName).equals("TRUE") || !readGHCheckpoint(ckptName).equals("TRUE")) {
                    // We need this step only if we failed prior to rsremote step.
                    deleteOracleHomeDirs(clusterNodeArray, uinfo,false /*isSWOnly*/, invDelArr);
                  }
                } catch (OperationException oe) {
                  Trace.out("Ignore Exception to delete files: "
                      + oe.getMessage());
                  writeMessage(m_msgBndl.getMessage("1546", false,
                      new String[] { oe.getMessage() }));
                }
              }
            }
          }
          // The GI path always goes on to the server-side metadata delete. Its remote failures
          // have already been thrown or accepted under -force.
          deleteRHPCSucc = true;
        } 
        else {
          if (!isMetaDataOnly) { 
          // connect to site and delete working copy
          Trace.out("Connecting to RHPC to invoke DELETE_WORKINGCOPY...");
          Trace.out("Try deleting working copy on client " + wcSiteName);
          try {
            // For other image types the client must succeed. A failure result leaves
            // deleteRHPCSucc false, so no metadata is removed and the client's result is what gets
            // mailed.
            retVal = invokeRHPC(wcSiteName, ClientProxy.ClientMethod.DELETE_WORKINGCOPY);
            result = new GridHomeActionResult(retVal);
            if (result.isSuccess()) {
              deleteRHPCSucc = true;
            }
          } catch (OperationException e) {
            Trace.out("Operation exception thrown " + e.getMessage());
            // With -force, an exception from the client is shown as a message and the delete
            // continues as if the client had succeeded.
            if (forceFlag == null) {
              throw e;
            } else {
              Trace.out("-force option specified hence ignoring OperationException thrown while deleting working copy: "
                  + e.getMessage());
              writeMessage(e.getMessage());
              deleteRHPCSucc = true;
            }
          } 
        } else {
          deleteRHPCSucc = true;
        }
        }
        // perform checkandinterrupt after deleteRHPC
        ghopIntrupt = checkAndInterrupt(ghuid);
        if (ghopIntrupt != null) {
          Trace.out("INterrrupted...");
          return ghopIntrupt;
        }
        // perform GHS side actions
        if (deleteRHPCSucc) {
          Trace.out("Performing GHS side actions");
          if (dbName == null) {
            // delete the wc metadata and continue home removal actions
            ghopIntrupt = checkAndInterrupt(ghuid);
            if (ghopIntrupt != null) {
              Trace.out("INterrrupted...");
              return ghopIntrupt;
            }
            retVal = deleteInternalRHPS();

            if (wcImgType.isType(BaseImageType.ORACLEGISOFTWARE)) {
              if (!swOnly && !isMetaDataOnly && (wcSite != null)) {
                // delete the site
                Trace.out("Calling delete for giwcopysite " + wcSiteName);
                // CLIENT is overwritten with the site name so that SiteOperationImpl, built from
                // the current arguments, deletes that site.
                setArgument(GridHomeOption.CLIENT.toString(), wcSiteName);
                SiteOperationImpl siteOp = new SiteOperationImpl(
                    m_ghOpCommonImpl, m_msgBndl, parametersToString(),
                    argumentsToString());
                try {
                  siteOp.internalDeleteClient();
                  Trace.out("Site " + wcSiteName + " deleted");
                } catch (OperationException e) {
                  Trace.out("Hit exception during cleanup of site "
                      + e.getMessage());
                  if (forceOpt == null) {
                    throw e;
                  }
                }
              }
            }

            ghopIntrupt = checkAndInterrupt(ghuid);
            if (ghopIntrupt != null) {
              Trace.out("INterrrupted...");
              return ghopIntrupt;
            }
          } else {
            // A database delete removes only the database entity and leaves the working copy
            // record in place.
            deleteDBEntity(wcSiteName, dbName);
          }
        }
        // The post-hook runs even when the client failed, as long as the pre-hook created a
        // handler.
        if (!isMetaDataOnly) {
          if (!m_wcInfo.getAllUserActionList(
              UserActionOperationType.DELETE_WORKINGCOPY).isEmpty()) {
            if (dbName == null) {
              if (m_uaOp != null) {
                Trace.out("Executing post-hook for DELETE_WORKINGCOPY");
                m_uaOp.execute(m_wcInfo,
                    UserActionOperationType.DELETE_WORKINGCOPY, false);
                m_uaOp.cleanup();
                m_uaOp = null;
              }
            }
          }
        }
        // The mailed and returned result is the last retVal: the server's delete result, the
        // client's result, or null when neither call ran.
        return sendMail(parametersToString(), argumentsToString(),
            m_msgBndl.getMessage("1405", false),
            m_msgBndl.getMessage("1406", false, 
                getArgValue(GridHomeOption.WORKINGCOPY.toString())),
            retVal, notify, emailIds);
      }
    } catch (RepositoryException | ACEException | WorkingCopyException
        | SoftwareHomeException | OSUserException |
        EntityNotExistsException | GridHomeActionException|
        ImageException | ImageTypeException | SiteException |
        InvalidArgsException | ConfigurationException | ClusterException |
        ClusterUtilException | FileAndDirectoryException 
        | CompositeOperationException e) {
      // Every checked repository, cluster and file failure on the server path reaches the caller
      // as an OperationException with the original as cause.
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw new OperationException(e);
    }catch (SoftwareModuleException e) {
      Trace.out("SoftwareModuleException: " + e.getMessage());
      throw new OperationException(e);
    }
  }

}
