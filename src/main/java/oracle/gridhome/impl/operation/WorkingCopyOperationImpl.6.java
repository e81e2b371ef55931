package oracle.gridhome.impl.operation;

import java.io.File;
import java.util.List;

import oracle.cluster.adminhelper.AdminHelperException;
import oracle.cluster.asm.ASMFactory;
import oracle.cluster.asm.AsmClusterFileSystem;
import oracle.cluster.asm.DiskGroup;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.gridhome.GridHomeServerException;
import oracle.cluster.gridhome.client.GridHomeActionException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.gridhome.client.InvalidActionArgumentException;
import oracle.cluster.hanfs.ExportFS;
import oracle.cluster.hanfs.HANFSFactory;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.resources.PrGtMsgID;
import oracle.cluster.util.AlreadyExistsException;
import oracle.cluster.util.AlreadyRunningException;
import oracle.cluster.util.AlreadyStoppedException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.common.GHCommonException;
import oracle.gridhome.common.GHConstants;
import oracle.gridhome.common.GHOperationType;
import oracle.gridhome.impl.common.SuperUserCmd;
import oracle.gridhome.operation.WorkingCopyOperation;
import oracle.gridhome.repository.ACEException;
import oracle.gridhome.repository.BaseImageType;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.Image;
import oracle.gridhome.repository.ImageException;
import oracle.gridhome.repository.ImageFactory;
import oracle.gridhome.repository.ImageTypeException;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.WorkingCopy;
import oracle.gridhome.repository.WorkingCopyException;
import oracle.gridhome.repository.WorkingCopyFactory;
import oracle.gridhome.storage.ACFS;
import oracle.gridhome.storage.GHStorageFactory;
import oracle.gridhome.storage.InsufficientSpaceException;
import oracle.gridhome.storage.Volume;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;

/**
 * m_imgName and m_wcName are turned into the internal names used for mount and snapshot paths. The
 * image name is passed with flag true and the working copy name with flag false.
 */
public class WorkingCopyOperationImpl extends BaseOperationImpl implements WorkingCopyOperation
{
  String m_imgName = null;
  String m_wcName = null;

  /**
   * Builds the local storage for a working copy as three checkpointed steps: create the volume,
   * create the ACFS and start it. Nothing is done when LOCAL_FSEXIST is "TRUE".
   */
  private void createLocalStorage(int volSize)
    throws OperationException, InvalidActionArgumentException
  {
    Trace.out("Entering creation of local storage");

    // get the parameters

    String dgName = getParamValue(InternalParameter.LOCAL_DG.toString());
    String volName = getParamValue(InternalParameter.LOCAL_VOL.toString());
    String localFSExistStr = getParamValue(InternalParameter.LOCAL_FSEXIST.toString());

    Trace.out("dgName = " + dgName);
    Trace.out("volName = " + volName);
    Trace.out("localFSExistStr = " + localFSExistStr);

    // Only the exact string "TRUE" counts. A null, "true" or any other value means the local file
    // system is treated as absent, and the storage is built.
    boolean localFSExist = (localFSExistStr != null && localFSExistStr.equals("TRUE")
          ? true : false);

    DiskGroup diskGroup = null;
    Volume volStorage = null;
    ASMFactory asmFact = null;
    AsmClusterFileSystem acfs = null;
    GHStorageFactory storageFact = null;

    String ckptName = null;
    String ckptState = null;

    try {
      asmFact = ASMFactory.getInstance();
      storageFact = GHStorageFactory.getInstance();

      /* create storage if local filesystem does not exist */

      if (!localFSExist) {
        Trace.out("Local filesystem does not exist");

        // The mount path is <storage path>/images/<image internal name>, so each image gets its
        // own ACFS mount point.
        String storagePath = m_ghc.getStoragePath() +
          File.separator + "images";
        String acfsMtPath = storagePath + File.separator + getInternalName(m_imgName,
                                                                   true);

        Trace.out("acfs mount path = " + acfsMtPath);

        /* create volume */
        Trace.out("creating local storage ");
        writeMessage(m_msgBndl.getMessage("1254", false));

        ckptName = GHOperationType.WC_ADD.GH_WC_LOCAL_CRVOL.toString();
        ckptState = writeCkptStart(ckptName);

        // The step body runs only when the checkpoint state is "FALSE". writeCkptSuc is reached
        // only after every call in the body succeeds, so a failure part way through leaves the
        // checkpoint unmarked.
        if (ckptState.equals("FALSE"))
        {
          /* get diskgroup and volume name */
          Trace.out("getting local diskgroup");
          diskGroup = m_ghc.diskGroup();

          if (diskGroup == null)
          {
            String errmsg = m_msgBndl.getMessage("1229", true);
            throw new OperationException(errmsg);
          }

          // This replaces any LOCAL_DG parameter value with the name of the disk group that will
          // hold the new volume.
          dgName = diskGroup.getUserAssignedName();

          /* diskGroup != null */

          boolean isVolCreated = false;
          int numTries = 1;

          // At most ten create attempts are made: numTries starts at 1 and each name collision
          // adds one, so the tenth collision lifts it to 11 and raises message 1165. Only
          // AlreadyExistsException is retried; insufficient space fails at once.
          while (!isVolCreated)
          {
            // In case the volume already exists, keep trying until a volume name can be created
            volName = "ghvol" + (int) (Math.random() * 999999);

            Trace.out("Volume Name = " + volName);

            volStorage = storageFact.getVolume(diskGroup, volName);

            try
            {
              Trace.out("Volume size = " + volSize);
              volStorage.create(volSize);
              isVolCreated = true;
            }
            catch (InsufficientSpaceException e)
            {
              throw new OperationException(e.getMessage());
            }
            catch (AlreadyExistsException e)
            {
              Trace.out("The volume " + volName + " already exists, number of tries = " +
                        numTries);
              numTries++;

              if (numTries > 10)
              {
                String errmsg = m_msgBndl.getMessage("1165", true);

                throw new OperationException(errmsg);
              }
            }
          }

          // Example: with mount path M and working copy internal name W, the home is
          // M/<SNAPSHOT_PATH>/W/swhome.
          String homePath = acfsMtPath  + File.separator
            + GHConstants.SNAPSHOT_PATH 
            + File.separator + getInternalName(m_wcName, false) + File.separator
            + "swhome";

          Trace.out("homePath = " + homePath);

          // When the CRVOL step is skipped, dgName and volName keep the LOCAL_DG and LOCAL_VOL
          // values read at the top of the method. The later volume lookup then depends on these
          // parameters having been stored here and recorded through UPDATE_WC_INFO.
          setParameter(InternalParameter.LOCAL_DG.toString(), dgName);
          setParameter(InternalParameter.LOCAL_VOL.toString(), volName);
          setParameter(InternalParameter.LOCAL_HOMEPATH.toString(), homePath);

          String retVal = invokeRHPS(ServerProxy.ServerMethod.UPDATE_WC_INFO);

          GridHomeActionResult result = new GridHomeActionResult(retVal);

          if (! result.isSuccess())
          {
            String excptMsg = result.getAllOutputs();

            Trace.out("Failing in updating local storage information, exception is: " +
                      excptMsg);
            throw new OperationException(excptMsg);
          }

          writeCkptSuc(ckptName);
        }

        /* get volume device and create acfs */

        Trace.out("Getting the volume with volname " + volName + " and diskgroup " +
                  dgName);
        // The volume is looked up by name and disk group rather than reused from the create step,
        // because that step may have been skipped by its checkpoint. The first match is used.
        List<oracle.cluster.asm.Volume> volList = asmFact.getVolumes(null, volName, dgName);
        oracle.cluster.asm.Volume volume = volList.get(0);

        Trace.out("volume resource = " + volume.getName());

        String volDevice = volume.getVolumeDevice();

        Trace.out("volume device = " + volDevice);

        Trace.out("Preparing to create local ACFS filesystem and its resource if needed");

        writeMessage(m_msgBndl.getMessage("1255", false));

        ckptName = GHOperationType.WC_ADD.GH_WC_LOCAL_CRFS.toString();
        ckptState = writeCkptStart(ckptName);

        if (ckptState.equals("FALSE"))
        {
          ACFS acfsStorage = storageFact.getACFS(volume);

          Trace.out("Creating ACFS filesystem using mt path: " + acfsMtPath);

          acfsStorage.create(acfsMtPath);
          
          // perform additional maintenance needed for the ACFS file system

          m_rhpDeployOptions.getCRSHome();

          // The helper receives the volume device, the mount path and the CRS user, and performs
          // the privileged setup of the new file system.
          String[] CmdArgs = new String[] {" -d ", volDevice, " -m ", acfsMtPath,
                                           " -u ", 
                                           m_rhpDeployOptions.getCRSUser(), "-gh"};
          SuperUserCmd sCmd = new SuperUserCmd();
          sCmd.submit("GH_CreateFS", CmdArgs, null);          

          writeCkptSuc(ckptName);
        }

        writeMessage(m_msgBndl.getMessage("1256", false));

        ckptName = GHOperationType.WC_ADD.GH_WC_LOCAL_STFS.toString();
        ckptState = writeCkptStart(ckptName);

        if (ckptState.equals("FALSE"))
        {
          acfs = asmFact.getAsmClusterFileSystem(volDevice);
          acfs.start();

          writeCkptSuc(ckptName);
        }
      }                                          /* if (!localFSExist) */
    }
    catch (AdminHelperException e)
    {
      // Every failure in local storage creation is reported with the same ADD_WC_STORAGE_FAILED
      // text. The original exception is kept as the cause.
      String errorMsg = (MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt)).getMessage(PrGtMsgID.ADD_WC_STORAGE_FAILED, true);

      throw new OperationException(errorMsg, e);
    }
    catch (AlreadyRunningException e)
    {
      String errorMsg = (MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt)).getMessage(PrGtMsgID.ADD_WC_STORAGE_FAILED, true);

      throw new OperationException(errorMsg, e);
    }
    catch (NotExistsException e)
    {
      String errorMsg = (MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt)).getMessage(PrGtMsgID.ADD_WC_STORAGE_FAILED, true);

      throw new OperationException(errorMsg, e);
    }
    catch (GridHomeServerException e)
    {
      String errorMsg = (MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt)).getMessage(PrGtMsgID.ADD_WC_STORAGE_FAILED, true);

      throw new OperationException(errorMsg, e);
    }
    catch (GHCommonException e)
    {
      String errorMsg = (MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt)).getMessage(PrGtMsgID.ADD_WC_STORAGE_FAILED, true);

      throw new OperationException(errorMsg, e);
    }
    catch (SoftwareModuleException e)
    {
      String errorMsg = (MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt)).getMessage(PrGtMsgID.ADD_WC_STORAGE_FAILED, true);

      throw new OperationException(errorMsg, e);
    }
    catch (UtilException e)
    {
      String errorMsg = (MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt)).getMessage(PrGtMsgID.ADD_WC_STORAGE_FAILED, true);

      throw new OperationException(errorMsg, e);
    }
  }
  
  /**
   * Creates the working copy snapshot on the image's ACFS, records the commit flags and the home
   * path, and grants the user access to the volume device, all as one checkpointed step.
   */
  private void createLocalSnapshot(String replicatedImagePath)
    throws OperationException, InvalidActionArgumentException
  {
    Trace.out("Preparing to create snapshot if needed");

    try
    {
      String ckptName = GHOperationType.WC_ADD.GH_WC_LOCAL_CRSNAP.toString();
      String ckptState = writeCkptStart(ckptName);

      if (ckptState.equals("FALSE"))
      {
        Trace.out("PLSNR: Creating snapshot...");
        writeMessage(m_msgBndl.getMessage("_010", false));

        ASMFactory asmFact = ASMFactory.getInstance();
        GHStorageFactory storageFact = GHStorageFactory.getInstance();

        String dgName = getParamValue(InternalParameter.LOCAL_DG.toString());
        String volName = getParamValue(InternalParameter.LOCAL_VOL.toString());
        getParamValue(InternalParameter.IMAGE_TYPE.toString());
        String baseTypeStr = getParamValue(InternalParameter.BASE_TYPE.toString());
        // ORACLEDBSOFTWARE is used when no BASE_TYPE parameter is given.
        BaseImageType baseType = BaseImageType.ORACLEDBSOFTWARE;

        if (baseTypeStr != null)
        {
          baseType = BaseImageType.getEnumMember(baseTypeStr);
        }

        String imgSizeStr = getParamValue(InternalParameter.IMAGE_SIZE.toString());
        // A missing or non-numeric IMAGE_SIZE raises NumberFormatException, which none of the
        // catch clauses below handle.
        int imgSize = (new Integer(imgSizeStr)).intValue();
        AsmClusterFileSystem acfs = null;
        String volDev = null;

        // With a replicated image the ACFS is found from that path. Otherwise it comes from the
        // disk group and volume stored as parameters when the local storage was created.
        if (replicatedImagePath != null)
        {
          // Find the ACFS belonging to replicatedImagePath

          acfs = findACFS(replicatedImagePath);
          volDev = acfs.getVolumeDevice();
        }
        else
        {
          Volume volStorage = storageFact.getVolume(asmFact.getDiskGroup(dgName),
                                                        volName);

          acfs = asmFact.getAsmClusterFileSystem(volStorage.getVolumeDevice());
          volDev = volStorage.getVolumeDevice();
        }

        String wcName = getArgValue(GridHomeOption.WORKINGCOPY.toString());
        String imgName = getArgValue(GridHomeOption.IMAGE.toString());
        // The USER argument wins when it is non-empty. An absent or empty argument falls back to
        // the USERNAME parameter.
        String user = (getArgValue(GridHomeOption.USER.toString()) != null &&
                       getArgValue(GridHomeOption.USER.toString()).length() > 0 ?
                       getArgValue(GridHomeOption.USER.toString())
                       : getParamValue(InternalParameter.USERNAME.toString()));

        /* Set isSTypeCommitted */

        setParameter(InternalParameter.IS_STYPE_COMMITTED.toString(), "TRUE");

        /* Set isUserCommitted */

        setParameter(InternalParameter.IS_USER_COMMITTED.toString(), "TRUE");

        /* Set isImgCommitted */

        setParameter(InternalParameter.IS_IMAGE_COMMITTED.toString(), "TRUE");

        // UPDATE_WC_COMMIT is TRUE only for this first update and is reset before the snapshot is
        // taken, so the second update goes out without it.
        setParameter(InternalParameter.UPDATE_WC_COMMIT.toString(), "TRUE");

        Trace.out("Updating wc");

        try
        {
          String retVal = invokeRHPS(ServerProxy.ServerMethod.UPDATE_WC_INFO);

          GridHomeActionResult result = new GridHomeActionResult(retVal);

          if (! result.isSuccess())
          {
            throw new OperationException(result.getAllOutputs());
          }
        }
        catch (GridHomeActionException e)
        {
         Trace.out("GridHomeActionException " + e.getMessage());
         throw new OperationException(e);
        }

        setParameter(InternalParameter.UPDATE_WC_COMMIT.toString(), "FALSE");

        String homePath = createSnapShot(acfs, getInternalName(wcName,
                                                               false),
                                         getInternalName(imgName,
                                                         true),
                                         getImageSizeToBeCreated(imgSize, baseType));

        // The stored home is the snapshot path plus "swhome". It is written to LOCAL_HOMEPATH only
        // for an ACFS client, and the second UPDATE_WC_INFO call sends it.
        String homePathValue = homePath + File.separator + "swhome";

        Trace.out("PLSNR: Snapshot created for local WC storage");

        String isACFS = getParamValue(InternalParameter.IS_ACFS.toString());
        
        // Update database with the home path only if it is on ACFS

        if( (isACFS != null) && (isACFS.equals("TRUE")) )
        {
           setParameter(InternalParameter.LOCAL_HOMEPATH.toString(), homePathValue);
        }

        // Add user privilege to the working copy
        
        writeMessage(m_msgBndl.getMessage("_019", false, new Object[] {user, volDev}));
       
        SuperUserCmd sCmd = new SuperUserCmd();
        
        String cmd = "addUserToACFS";
        // The helper takes the subcommand name followed by the user and the volume device.
        String []exportArgs = new String[]{cmd, user, volDev};
        Trace.out("Add ACFS User Command is ..." + cmd);

        // Add user to the ACFS device
        
        sCmd.submit("GH_SRVMHELPER", exportArgs);
       
        Trace.out("User " + user + "has been added to ACFS device" + volDev);

        Trace.out("Updating wc");

        try
        {
          String retVal = invokeRHPS(ServerProxy.ServerMethod.UPDATE_WC_INFO);

          GridHomeActionResult result = new GridHomeActionResult(retVal);

          if (! result.isSuccess())
          {
            throw new OperationException(result.getAllOutputs());
          }
        }
        catch (GridHomeActionException e)
        {
         Trace.out("GridHomeActionException " + e.getMessage());
         throw new OperationException(e);
        }

        writeCkptSuc(ckptName);
      }
    }
    catch (AlreadyExistsException e)
    {
      Trace.out("AlreadyExistsException: " + e.getMessage());

      // Every failure in snapshot creation is reported with the same CREATE_SNAP_FAILED text. The
      // original exception is kept as the cause.
      String errorMsg = (MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt)).getMessage(PrGtMsgID.CREATE_SNAP_FAILED, true);

      throw new OperationException(errorMsg, e);
    }
    catch (ImageTypeException e)
    {
      Trace.out("ImageTypeException: " + e.getMessage());

      String errorMsg = (MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt)).getMessage(PrGtMsgID.CREATE_SNAP_FAILED, true);

      throw new OperationException(errorMsg, e);
    }
    catch (GridHomeActionException e)
    {
      Trace.out("GridHomeActionException: " + e.getMessage());

      String errorMsg = (MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt)).getMessage(PrGtMsgID.CREATE_SNAP_FAILED, true);

      throw new OperationException(errorMsg, e);
    }
    catch (SoftwareModuleException e)
    {
      Trace.out("SoftwareModuleException: " + e.getMessage());

      String errorMsg = (MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt)).getMessage(PrGtMsgID.CREATE_SNAP_FAILED, true);

      throw new OperationException(errorMsg, e);
    }
    catch (GHCommonException e)
    {
      String errorMsg = (MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt)).getMessage(PrGtMsgID.CREATE_SNAP_FAILED, true);

      throw new OperationException(errorMsg, e);
    }
    catch (NotExistsException e)
    {
      Trace.out("NotExistsException: " + e.getMessage());

      String errorMsg = (MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt)).getMessage(PrGtMsgID.CREATE_SNAP_FAILED, true);

      throw new OperationException(errorMsg, e);
    }
    catch (UtilException e)
    {
      Trace.out("UtilException: " + e.getMessage());

      String errorMsg = (MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt)).getMessage(PrGtMsgID.CREATE_SNAP_FAILED, true);

      throw new OperationException(errorMsg, e);
    }
  }

  /**
   * Runs only in the GHS container. It stops and removes the working copy's export file system,
   * then deletes its snapshot, and returns a success result with no output lines.
   */
  public String cleanupWCExportFS () throws OperationException
  {
    validateContainer(GHOperationCommonImpl.ContainerType.GHS,
                      "WCOI_cleanupWCExportFS-01");

    String wcName = getArgValue(GridHomeOption.WORKINGCOPY.toString());

    try
    {
         String wcInternalName = getInternalName(wcName, false);
         
         Trace.out("Stopping and removing Export file system " + wcInternalName);
         
         HANFSFactory nfsfact  = HANFSFactory.getInstance();
         ExportFS expfs = nfsfact.getExportFS(wcInternalName);         
         
         try
         {
            // The stop is forced. An export that is already stopped is only traced, so its removal
            // still runs.
            expfs.stop(true);
         }
         catch(AlreadyStoppedException e)
         {
            Trace.out("exportfs has already been stopped as shown: " + e.getMessage());
         }

         SuperUserCmd sCmd = new SuperUserCmd();
         sCmd.submit("GH_RemoveExportFS", new String[] {"-name", wcInternalName}, m_plsnr);
         
    }
    catch(NotExistsException e)
    {
      // An export that no longer exists skips straight to snapshot deletion rather than failing.
      Trace.out("exportfs has already been removed as shown: " + e.getMessage());
    }
    catch(SoftwareModuleException e)
    {
      Trace.out("SoftwareModuleException: " + e.getMessage());
      throw new OperationException(e);
    }
    catch(UtilException e)
    {
      Trace.out("UtilException: " + e.getMessage());
      throw new OperationException(e);
    }
    
    // Delete snapshot associated with the workingcopy.
        
    try
    {
        WorkingCopyFactory wcfact = WorkingCopyFactory.getInstance(m_repository);
        WorkingCopy wc = wcfact.fetchWorkingCopy(wcName);
        
        Trace.out("workingcopy homePath = " + wc.getHomePath());
        
        // For a client not on ACFS, the home path is reset to the mount path. The change is saved
        // before the snapshot is deleted.
        if (! wc.isClientOnACFS())
        {
          wc.setHomePath(wc.getMntPath());
        }           
        wcfact.updateWorkingCopy(wc); 
        
       // Find the containing ACFS 
       ImageFactory ifact = ImageFactory.getInstance(m_repository);
       String imageName = wc.getImageName();
       
       Trace.out("workingcopy's image name = " + imageName);
      
       Image image = ifact.fetchImage(imageName);

       String imgHomePath = image.getHomePath();

       Trace.out("image home path " + imgHomePath);
             
       // The snapshot lives on the ACFS that holds the image home, so that ACFS is found through
       // the image rather than through the working copy.
       AsmClusterFileSystem acfs = findACFS(imgHomePath);
              
       m_serverCommon.deleteSnapShot(acfs, getInternalName(wcName, false));   
    }     
    catch (ACEException e)
    {
      Trace.out("ACEException: " + e.getMessage());
      throw new OperationException(e);
    }
    catch (EntityNotExistsException e)
    {
      Trace.out("EntityNotExistsException: " + e.getMessage());
      throw new OperationException(e);
    }
    catch (ImageException e)
    {
      Trace.out("ImageException: " + e.getMessage());
      throw new OperationException(e);
    }
    catch (NotExistsException e)
    {
      Trace.out("NotExistsException: " + e.getMessage());
      throw new OperationException(e);
    }
    catch (RepositoryException e)
    {
      Trace.out("RepositoryException: " + e.getMessage());
      throw new OperationException(e);
    }
    catch (WorkingCopyException e)
    {
      Trace.out("WorkingCopyException: " + e.getMessage());
      throw new OperationException(e);
    }      
    
    return GridHomeActionResult.genSuccessOutput(new String[] {});
  }

  private void doRemoteCopy (String mtPath) // ACFS mount path
    throws OperationException, InvalidActionArgumentException
  {
    /* do remote copy */

    Trace.out("START: Do Remotecopy......");
    
    boolean isShared = false;
    boolean isRemoteCopy = true;
    
    // A remote copy is always treated as non-shared, and no destination directory is passed.
    internalCopyHelper(mtPath, isShared, isRemoteCopy, false, null, null);

    Trace.out("END: Do Remotecopy......");
  }

  private void doLocalCopy (String mtPath,  // ACFS mount path
                            boolean isShared)  // is ACFS shared.
    throws OperationException, InvalidActionArgumentException
  {
    /* do local copy */

    Trace.out("START: Do Local copy....");
    
    boolean isRemoteCopy = false;
    
    // A null destination leaves the target choice to internalCopyHelper. The overload below passes
    // the caller's copyto directory instead.
    internalCopyHelper(mtPath, isShared, isRemoteCopy, false, null, null);

    Trace.out("END: Do Local copy....");
  }
  
  
  // Following method is a variant where user specifies the destination folder to a valid directory location
  
  private void doLocalCopy (String mtPath,  // ACFS mount path
                            boolean isShared,  // is ACFS shared.
			    String copyto)
    throws OperationException, InvalidActionArgumentException
  {
    /* do local copy */

    Trace.out("START: Do Local copy....");
    
    boolean isRemoteCopy = false;
    
    internalCopyHelper(mtPath, isShared, isRemoteCopy, false, null, copyto);

    Trace.out("END: Do Local copy....");
  }
    
    
}
