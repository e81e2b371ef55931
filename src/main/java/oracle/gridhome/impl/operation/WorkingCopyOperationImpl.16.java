package oracle.gridhome.impl.operation;

import java.io.File;
import java.util.List;
import oracle.cluster.asm.ASMFactory;
import oracle.cluster.asm.AsmClusterFileSystem;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeActionResult.ActionStatus;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.nfs.NFSException;
import oracle.cluster.util.AlreadyRunningException;
import oracle.cluster.util.AlreadyStoppedException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.common.GHCheckPointState;
import oracle.gridhome.common.GHCommonException;
import oracle.gridhome.common.GHOperationType;
import oracle.gridhome.impl.common.SuperUserCmd;
import oracle.gridhome.operation.OperationFactory;
import oracle.gridhome.operation.WorkingCopyOperation;
import oracle.gridhome.repository.BaseImageType;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.ImageTypeException;
import oracle.gridhome.repository.StorageType;
import oracle.gridhome.repository.UserActionOperationType;
import oracle.gridhome.storage.GHStorageFactory;
import oracle.gridhome.storage.Volume;
import oracle.gridhome.swhome.OracleDBHome;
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
import oracle.ops.mgmt.trace.Trace;

/**
 * Server-side working copy operations. A refusal the user can act on comes back as a generated
 * status and output string. Any other checked failure is thrown as an OperationException.
 */
public class WorkingCopyOperationImpl extends BaseOperationImpl implements WorkingCopyOperation
{
  boolean m_isSingleNodeProv = false;
  boolean m_isAttachPerformed = false;
  protected UserActionOperationImpl m_uaOpForDatabase = null;
  protected WCInfo m_wcInfo = null;

  /**
   * Deletes a working copy, or a database of it, on the server.
   *
   * @throws OperationException
   *             if the working copy or the database cannot be deleted
   */
  String deleteInternalRHPC() throws OperationException
  {
    try
    {
      validateContainer(GHOperationCommonImpl.ContainerType.GHC, "WCOI_deleteInternalRHPC-01");
      String wcImgTypeStr = getParamValue(InternalParameter.IMAGE_TYPE.toString());
      String wcBaseImgTypeStr = getParamValue(InternalParameter.BASE_TYPE.toString());
      String wcName = getArgValue(GridHomeOption.WORKINGCOPY.toString());

      String homePath = null;

      BaseImageType baseType = null;
      try
      {
        // The image type parameter is tried first, and the base type parameter is the fallback.
        // Only when both fail to name a base type does the method stop. The base type lookup's
        // failure is traced but not wrapped.
        baseType = BaseImageType.getEnumMember(wcImgTypeStr);
      }
      catch (ImageTypeException e)
      {
        try
        {
          baseType = BaseImageType.getEnumMember(wcBaseImgTypeStr);
        }
        catch (ImageTypeException ie)
        {
          Trace.out("ImageTypeException: " + ie.getMessage());
          throw new OperationException(e);
        }
      }

      // A GI software-only working copy takes its own path. It never reaches the database, storage
      // or snapshot handling below, and it reports success once its steps finish.
      if (baseType == BaseImageType.ORACLEGISOFTWARE)
      {
        Trace.out("Perform operations for cleanup of s/w only GI WC on GHC");
        String clusterNodesStr = getParamValue(InternalParameter.CLUSTERNODES.toString());
        homePath = getParamValue(InternalParameter.HOMEPATH.toString());
        Trace.out("ClusterNodes is " + clusterNodesStr);

        // CLUSTERNODES is a comma-separated node list, for example "n1,n2" gives two nodes.
        String[] clusterNodes = clusterNodesStr.split(",");
        // The mount point is /mnt/<internal name>. The same path is rebuilt further down for LOCAL
        // and RHP_MANAGED storage.
        String mtPath = "/mnt" + File.separator + getInternalName(wcName, false);
        String isWcComplete = getParamValue(InternalParameter.WC_COMPLETE.toString());
        String auPath = getParamValue(InternalParameter.AUPATH.toString());

        // An AUPATH selects the LPM cleanup whether or not the copy is complete. Without one, a
        // complete copy lets the first detach or delete error abort the call. An incomplete copy
        // only reports its errors and carries on.
        if (null != auPath)
          cleanupLPM(true, null, true);
        else if ("TRUE".equals(isWcComplete))
        {
          detachOracleHome(wcName, clusterNodes, null);
          deleteOracleHomeDirs(clusterNodes, null, true, null);
        }
        else
        {
          // Incomplete working copy: ignore any errors of the cleanup steps
          try
          {
            detachOracleHome(wcName, clusterNodes, null);
          }
          catch (OperationException oe)
          {
            Trace.out("Ignored: Operation exception " + oe.getMessage());
            writeMessage(m_msgBndl.getMessage("1547", false, new String[]
                { oe.getMessage() }));
          }
          try
          {
            deleteOracleHomeDirs(clusterNodes, null, true, null);
          }
          catch (OperationException oe)
          {
            Trace.out("Ignored: Operation exception " + oe.getMessage());
            writeMessage(m_msgBndl.getMessage("1546", false, new String[]
                { oe.getMessage() }));
          }
          // Remove the mount point only if the mount checkpoint exists
          Trace.out("Remove mount point :" + mtPath);
          String ckptName = GHOperationType.WC_ADD.GH_WC_MNT.toString();
          // Checkpoint queries return strings, so "TRUE" is compared as text. Any other value,
          // including a missing checkpoint, skips the NFS removal.
          if (isGHCheckpointExists(ckptName).equals("TRUE"))
          {
            try
            {
              removeNFS(mtPath);
            }
            catch (NFSException ne)
            {
              Trace.out("Ignored: NFS Exception " + ne.getMessage());
              writeMessage(m_msgBndl.getMessage("1549", false, new String[]
                  { ne.getMessage() }));
            }
            catch (AlreadyRunningException ne)
            {
              // These two cases are only traced. The user gets no message for them.
              Trace.out("Ignored: AlreadyRunningException " + ne.getMessage());
            }
            catch (NotExistsException ne)
            {
              Trace.out("Ignored: NotExistsException " + ne.getMessage());
            }
            catch (SoftwareModuleException ne)
            {
              Trace.out("Ignored: SoftwareModuleException " + ne.getMessage());
              writeMessage(m_msgBndl.getMessage("1549", false, new String[]
                  { ne.getMessage() }));
            }
            catch (ClusterException ne)
            {
              Trace.out("Ignored: ClusterException " + ne.getMessage());
              writeMessage(m_msgBndl.getMessage("1549", false, new String[]
                  { ne.getMessage() }));
            }
            catch (ClusterUtilException ne)
            {
              Trace.out("Ignored: ClusterUtilException " + ne.getMessage());
              writeMessage(m_msgBndl.getMessage("1549", false, new String[]
                  { ne.getMessage() }));
            }
            catch (UtilException ne)
            {
              Trace.out("Ignored: UtilException " + ne.getMessage());
              writeMessage(m_msgBndl.getMessage("1549", false, new String[]
                  { ne.getMessage() }));
            }
          }
        }
        return GridHomeActionResult.genSuccessOutput();
      }

      String stValue = GHCheckPointState.CKPTSTART.toString();

      boolean isDbExistonWC = false;

      String dbName = getArgValue(GridHomeOption.DBNAME.toString());
      String forceFlag = getArgValue(GridHomeOption.FORCE.toString());

      String mtPath = getParamValue(InternalParameter.MOUNT_PATH.toString());
      homePath = getParamValue(InternalParameter.HOMEPATH.toString());

      String wcUser = getParamValue(InternalParameter.USERNAME.toString());
      String wcOwner = getParamValue(InternalParameter.WC_OWNER.toString());
      String wcNodeList = getParamValue(InternalParameter.WC_NODELIST.toString());
      String imageName = getParamValue(InternalParameter.IMAGE_NAME.toString());

      String isSingleNodeProvStr = getParamValue(InternalParameter.IS_SINGLE_NODE_PROV.toString());
      // Only the exact text "TRUE" counts. A null or any other value means false.
      boolean m_isSingleNodeProv = isSingleNodeProvStr != null && isSingleNodeProvStr.equals("TRUE");

      String stTypeStr = getParamValue(InternalParameter.STORAGE_TYPE.toString());
      StorageType stType = StorageType.getEnumMember(stTypeStr);

      String localDG = getParamValue(InternalParameter.LOCAL_DG.toString());
      String localVol = getParamValue(InternalParameter.LOCAL_VOL.toString());
      // A local ACFS volume is implied by the presence of the LOCAL_VOL parameter.
      boolean isLocalACFS = localVol != null;

      String isSharedStr = getParamValue(InternalParameter.HOME_SHARED.toString());
      boolean isShared = (isSharedStr != null && isSharedStr.equals("TRUE")) ? true : false;

      String isLastSnapStr = getParamValue(InternalParameter.IS_LAST_SNAP.toString());
      boolean isLastSnap = (isLastSnapStr != null && isLastSnapStr.equals("TRUE")) ? true : false;

      String workingCopyExistsStr = getParamValue(InternalParameter.WORKINGCOPY_EXISTS.toString());
      boolean workingCopyExists = (workingCopyExistsStr != null && workingCopyExistsStr.equals("TRUE")) ? true : false;

      String isWcCompleteStr = getParamValue(InternalParameter.WC_COMPLETE.toString());
      boolean isWCComplete = "TRUE".equals(isWcCompleteStr);
      String wcVerstr = getParamValue(InternalParameter.DBSW_VER.toString());
      String cluName = m_rhpDeployOptions.getClusterName();
      String auPath = getParamValue(InternalParameter.AUPATH.toString());
      String agPath = getParamValue(InternalParameter.AGPATH.toString());

      String cdbName = getArgValue(GridHomeOption.CDB_NAME.toString());

      Trace.out("is workingcopy complete " + isWcCompleteStr + " cdbName : " + cdbName);

      String verb = getParamValue(InternalParameter.RHPCTL_CMDLINE_VERB.toString());
      String noun = getParamValue(InternalParameter.RHPCTL_CMDLINE_NOUN.toString());

      Trace.out("verb : " + verb + " noun : " + noun);

      boolean isDeletePdbDatabase = false;
      // For deletepdb the CDB is the database being worked on. Its name replaces dbName for every
      // check below, including the home ownership check.
      if (noun.equals("database") && verb.equals("deletepdb"))
      {
        isDeletePdbDatabase = true;
        dbName = cdbName;
      }

      /*
       * a database cannot be deleted from a plain software working copy
       */
      if(dbName != null && baseType == BaseImageType.SOFTWARE)
      {
        // The refusal happens before any storage is started or touched.
        String status = GridHomeActionResult.generateStatus(ActionStatus.EXCEPTION);
        String output =
            GridHomeActionResult.generateOutput("PrGo", "1189", true, new String[]
            { wcImgTypeStr });

        return status + output;
      }
      
      Trace.out("Starting oraclehome deletion");

      if (stType == StorageType.NFS)
      {
        try
        {
          // The NFS mount is started so the home is reachable. A NotExistsException cause is
          // tolerated, and any other failure aborts the deletion.
          startNFS(mtPath);
        }
        catch (OperationException e)
        {
          /*
           * ignore if it fails and if cause of it NotExistsException
           */
          if (!(e.getCause() instanceof NotExistsException))
          {
            throw e;
          }
          Trace.out("NotExistsException: " + e.getMessage());
        }
      }
      else if (stType == StorageType.RHP_MANAGED)
      {
        String retVal = checkACFSRunning(homePath, dbName, wcName, GHOperationType.METHOD.DELETE_WORKINGCOPY);
        // A non-null result from the ACFS check is handed back unchanged, and nothing is deleted.
        if (retVal != null)
          return retVal;
      }

      SoftwareHomeFactory swHomeFact = SoftwareHomeFactory.getInstance();
      SoftwareHome swHome = swHomeFact.getSoftwareHome(baseType, m_plsnr, homePath);

      if (baseType == BaseImageType.ORACLEDBSOFTWARE)
      {
        Version wcver = Version.getVersion(wcVerstr);
        OracleDBHome dbHome = (OracleDBHome) swHome;

        if (m_isSingleNodeProv)
        {
          Trace.out("Setting isSingleNodeProv flag");
          // Home operations are limited to the node or nodes named in WC_NODELIST.
          dbHome.setIsSingleNodeProv(true);
          dbHome.setNodelist(wcNodeList);
        }

        if (dbName != null)
        {
          // The database must belong to this home. Otherwise error 1190 is returned and nothing is
          // removed.
          isDbExistonWC = dbHome.isDBBelongsToDBHome(homePath, dbName);
          if (!isDbExistonWC)
          {
            String status = GridHomeActionResult.generateStatus(ActionStatus.EXCEPTION);
            String output =
                GridHomeActionResult.generateOutput("PrGo", "1190", true, new String[]
                { dbName, wcName });

            return status + output;
          }

          /*
           * this case handles database deletion
           */
          UserActionOperationType userActionType;
          if(isDeletePdbDatabase)
          {
            userActionType = UserActionOperationType.DELETE_PDB_DATABASE;
          }
          else
          {
            userActionType = UserActionOperationType.DELETE_DATABASE;
          }
          /*
           * user-action
           */

          try
          {
            // Working copy info is fetched once and reused. If the entity is missing, m_wcInfo
            // stays null and both user-action hooks are skipped.
            if(m_wcInfo == null)
            {
              m_wcInfo = fetchWCInfo(getArgValue(GridHomeOption.WORKINGCOPY.toString()));
            }
          }
          catch (EntityNotExistsException e)
          {
            Trace.out("EntityNotExistsException: " + e.getMessage());
            Trace.out("Will be handled later");
          }

          if(m_wcInfo != null && ! m_wcInfo.getAllUserActionList(userActionType).isEmpty())
          {
            // Pre-delete user actions run only when actions of this type are registered for the
            // working copy.
            executePreDeleteDBUserAction(dbName, dbHome, userActionType);
          }
          
          if(isDeletePdbDatabase)
          {
            try
            {
              OperationFactory opFact = OperationFactory.getInstance(m_ghOpCommonImpl, m_msgBndl);
              DatabaseOperationImpl dbOp =
                  (DatabaseOperationImpl) opFact.getDatabaseOperation(parametersToString(),
                      argumentsToString());
              dbOp.internalDeletePdb();
            }
            catch (GHCommonException e)
            {
              Trace.out("GHCommonException: " + e.getMessage());
              throw new OperationException(e.getMessage());
            }
          }
          else
          {
            dbHome.deleteDatabase(homePath, dbName, wcOwner, wcver);
          }

          // check if working copy exist and session has necessary info
          if (m_wcInfo != null && ! m_wcInfo.getAllUserActionList(userActionType).isEmpty() &&
              m_uaOpForDatabase != null)
          {
            Trace.out("Executing post-hook for DELETE_DATABASE");
            // After the post-hook the operation is cleaned up and cleared so it cannot run again
            // in this session.
            m_uaOpForDatabase.execute(m_wcInfo, userActionType,false);
            // Cleanup after executing all user actions for DELETE_DATABASE
            m_uaOpForDatabase.cleanup();
            m_uaOpForDatabase = null;
          }
          // Deleting a database ends here, and the home itself is kept.
          return GridHomeActionResult.genSuccessOutput();
        }

        List<String> dbNameList = dbHome.getDatabaseNames(homePath);

        // A home that still holds databases needs -force (error 1209). Even with -force, no
        // database may be running (error 1210).
        if (dbNameList.size() != 0)
        {
          if (forceFlag == null)
          {
            String status = GridHomeActionResult.generateStatus(ActionStatus.EXCEPTION);
            String output =
                GridHomeActionResult.generateOutput("PrGo", "1209", true, new String[]
                { wcName });

            return status + output;
          }

          List<String> dblist = dbHome.getRunningDBList(mtPath, wcver);
          if (dblist.size() != 0)
          {
            String status = GridHomeActionResult.generateStatus(ActionStatus.EXCEPTION);
            String output =
                GridHomeActionResult.generateOutput("PrGo", "1210", true, new String[]
                { wcName });

            return status + output;
          }
        }

        // First check if the home is still in use
        checkIfHomeInUse(dbHome, wcName, homePath, wcOwner, wcver, forceFlag);

        // This starting value may be forced true for LPM homes or reset to false when the home
        // directory is missing.
        boolean isHomeRemovable = checkAttachStatus();

        if (auPath != null)
        {
          String cloneCkptName = GHOperationType.WC_ADD.GH_WC_CLONE.toString();
          // The home is treated as attached when the clone checkpoint is TRUE. It is also treated
          // as attached when no clone checkpoint was ever recorded and the copy is complete.
          if (readGHCheckpoint(cloneCkptName).equals("TRUE") ||
              (!(isGHCheckpointExists(cloneCkptName).equals("TRUE")) && isWCComplete))
          {
            Trace.out("Forcing isHomeRemovable");
            isHomeRemovable = true;
            m_isAttachPerformed = true;
          }
        }

        Trace.out("checking if %s exists ...", homePath);
        ClusterCmd clusterCmd = new ClusterCmd();
        
        // With single-node provisioning WC_NODELIST is used directly as a node name. Otherwise the
        // local node is checked.
        String node2Check = m_isSingleNodeProv ? wcNodeList : Cluster.getLocalNode();
        Trace.out("checking if %s exists on node %s in RHPC ...", new Object[]
            { homePath, node2Check });
        if ((null != homePath) && (!clusterCmd.dirExists(node2Check, homePath)))
        {
          Trace.out("%s does not exist on %s", new Object[]
              { homePath, node2Check });
          // With -force only the metadata is removed. The home files are left because
          // isHomeRemovable becomes false. Without -force the call stops with message 1685.
          if (forceFlag != null)
          {
            writeMessage(m_msgBndl.getMessage("1685", true, new Object[]
                { homePath, node2Check }));
            Trace.out("-force was specified ... proceed with deleting wc metadata");
            // reset it to false since Oracle Home not exist on current node
            isHomeRemovable = false;
          }
          else
          {
            Trace.out("-force was not specified ... cannot ignore error");
            throw new OperationException(m_msgBndl.getMessage("1685", true, new Object[]
                { homePath, node2Check }));
          }
        }

        // Remove the entry from OH
        Trace.out("PLSNR: Removing working copy home...");
        writeMessage(m_msgBndl.getMessage("1409", false));
        if (null != homePath)
          dbHome.removeHome(homePath, wcOwner, wcName, isHomeRemovable, wcver, stType, auPath);
        // This flag is set only in the LPM branch above. Failing both checkpoints records the
        // attach and clone steps as undone.
        if (m_isAttachPerformed)
        {
          writeCkptFail(GHOperationType.WC_ADD.GH_WC_ATTACHHOME.toString());
          writeCkptFail(GHOperationType.WC_ADD.GH_WC_CLONE.toString());
        }

        if (auPath != null)
        {
          Trace.out("Cleanup the LPM DB Home and delete au and ag path");
          String[] execNodes = null;
          // Single-node provisioning confines LPM cleanup to the checked node. Otherwise every
          // active node is used.
          if (m_isSingleNodeProv)
            execNodes = new String[]
            { node2Check };
          else
            execNodes = m_rhpDeployOptions.getActiveNodes();
          Trace.out("Nodes extracted are :" + arrToStr(execNodes));
          String ckptName = GHOperationType.WC_ADD.GH_WC_LPMMOUNT.toString();
          // Undo the step if its checkpoint is set, or if there is no checkpoint
          // and the working copy is complete
          if (readGHCheckpoint(ckptName).equals("TRUE") ||
              (!(isGHCheckpointExists(ckptName).equals("TRUE")) && isWCComplete))
          {

            GHStorageFactory storageFact = GHStorageFactory.getInstance();

            if (null != homePath)
              storageFact.unmountFileSystem(homePath, execNodes, null);
            // The checkpoint is failed after the undo, so a later retry does not unmount again.
            writeCkptFail(ckptName);
          }
          Trace.out("Going ahead with deletion of aupath and agpath");
          // The unmount has to come before these directories are deleted. The per-copy LPM entry
          // is removed last.
          dbHome.deleteHomeDir(auPath, wcOwner, execNodes, null);

          if (null != agPath)
            dbHome.deleteHomeDir(agPath, wcOwner, execNodes, null);

          if (null != homePath)
            dbHome.deleteHomeDir(homePath, wcOwner, execNodes, null);

          ckptName = GHOperationType.WC_ADD.GH_WC_LPMSETUP.toString();
          // Undo the step if its checkpoint is set, or if there is no checkpoint
          // and the working copy is complete
          if (readGHCheckpoint(ckptName).equals("TRUE") ||
              (!(isGHCheckpointExists(ckptName).equals("TRUE")) && isWCComplete))
          {
            Trace.out("Remove LPM driver rc entry for DB");
            String crsHome = m_rhpDeployOptions.getCRSHome();
            dbHome.removeLPM(crsHome, execNodes, wcName);

            // The per-copy LPM entry is always removed. The driver itself is removed from the
            // nodes only when isRemoveLPMDriver allows it.
            if (isRemoveLPMDriver())
            {
              Trace.out("Remove LPM driver from system");
              dbHome.removeLPM(crsHome, execNodes);
            }
            writeCkptFail(ckptName);
          }
        }
      }
      else if (stType == StorageType.LOCAL)
      {
        Trace.out("PLSNR: Removing working copy home...");
        writeMessage(m_msgBndl.getMessage("1409", false));

        swHome.deleteHomeDir(homePath, wcOwner);
      }

      // The working copy's snapshot is always deleted when the ACFS resource is found. The file
      // system and volume go only for the last snapshot or when no resource is found.
      if (stType == StorageType.RHP_MANAGED)
      {
        ASMFactory asmFact = ASMFactory.getInstance();
        AsmClusterFileSystem acfs = null;
        try
        {
          acfs = findACFS(homePath);
        }
        catch (NotExistsException e)
        {
          Trace.out("ACFS resource does not exist");
        }

        if (acfs != null)
        {
          Trace.out("acfs resource = " + acfs.getName());
          m_serverCommon.deleteSnapShot(acfs, getInternalName(wcName, false));
          Trace.out("successfully deleted the snapshot");
        }

        if (isLastSnap || (acfs == null))
        {
          if (acfs != null)
          {
            String imgPath = acfs.getMountPoint();
            Trace.out("image path = " + imgPath);
            try
            {
              // The resource is stopped before its file system is removed, and a resource that is
              // already stopped is accepted.
              acfs.stop(true);
            }
            catch (AlreadyStoppedException e)
            {
              Trace.out("AlreadyStoppedException encounted, ok to ignore");
            }
            Trace.out("stopped the local acfs resource");

            SuperUserCmd su = new SuperUserCmd();
            su.submit("GH_RemoveFS", new String[]
            { "-device", acfs.getVolumeDevice(), "-force" }, m_plsnr);
            Trace.out("deleted the acfs resource");

            // Once the file system is removed, the image directory is removed as well.
            File imgPathFile = new File(imgPath);
            // File.delete removes only an empty directory and reports failure through its return
            // value, not by exception.
            imgPathFile.delete();
          }

          Trace.out("Deleting volume storage");
          GHStorageFactory storageFact = GHStorageFactory.getInstance();
          try {
              // A missing volume is accepted because there is nothing left to delete.
              Volume volStorage = storageFact.getVolume(asmFact.getDiskGroup(localDG),
                      localVol);
              if (null != volStorage) {
                  volStorage.delete();
              }
              Trace.out("deleted the volume storage");
          } catch (NotExistsException nee) {
              Trace.out("ok to ignore since cannot delete volume "
                      + "if it does not exist");
          }
        }
      }

      // For these storage types the mount is /mnt/<internal name>, not the home path. Every other
      // type passes homePath itself to removeNFS.
      if (stType == StorageType.LOCAL || stType == StorageType.RHP_MANAGED)
        homePath = "/mnt" + File.separator + getInternalName(wcName, false);

      Trace.out("unmounting the file system");
      try
      {
        // A mount that no longer exists is accepted. Any other NFS error aborts the call after all
        // deletions have been done.
        removeNFS(homePath);
        Trace.out("OracleHome deleted");
      }
      catch (NotExistsException e)
      {
        Trace.out("NotExistsException: " + e.getMessage());
      }

      // The flag passed on is the WORKINGCOPY_EXISTS parameter. A null or anything other than
      // "TRUE" gives false.
      m_ghc.setWorkingCopyExists(workingCopyExists);
      Trace.out("OracleHome deleted");

      return GridHomeActionResult.genSuccessOutput();

    }
    catch (SoftwareHomeException e)
    {
      // Each checked failure below is traced and wrapped unchanged in an OperationException.
      Trace.out("SoftwareHomeException: " + e.getMessage());
      throw new OperationException(e);
    }
    catch (GHCommonException e)
    {
      Trace.out("GHCommonException: " + e.getMessage());
      throw new OperationException(e);
    }
    catch (AlreadyRunningException e)
    {
      Trace.out("AlreadyRunningException: " + e.getMessage());
      throw new OperationException(e);
    }
    catch (NotExistsException e)
    {
      Trace.out("NotExistsException: " + e.getMessage());
      throw new OperationException(e);
    }
    catch (NFSException e)
    {
      Trace.out("NFSException: " + e.getMessage());
      throw new OperationException(e);
    }
    catch (UtilException e)
    {
      Trace.out("SRVMHelper-removenfs failed with UtilException" + e.getMessage());
      throw new OperationException(e);
    }
    catch (ClusterException e)
    {
      Trace.out("ClusterException: " + e.getMessage());
      throw new OperationException(e);
    }
    catch (ClusterUtilException e)
    {
      Trace.out("ClusterUtilException: " + e.getMessage());
      throw new OperationException(e);
    }
    catch (SoftwareModuleException e)
    {
      Trace.out("SoftwareModuleException: " + e.getMessage());
      throw new OperationException(e);
    }
    catch (ConfigurationException e)
    {
      Trace.out("ConfigurationException: " + e.getMessage());
      throw new OperationException(e);
    }
  }

}
