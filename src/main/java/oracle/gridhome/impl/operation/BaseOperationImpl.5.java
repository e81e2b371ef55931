package oracle.gridhome.impl.operation;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.server.UID;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import oracle.cluster.adminhelper.AdminHelperException;
import oracle.cluster.asm.ASMException;
import oracle.cluster.asm.ASMFactory;
import oracle.cluster.asm.AsmClusterFileSystem;
import oracle.cluster.asm.AsmClusterFileSystemException;
import oracle.cluster.asm.DiskGroup;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.OFSUtil;
import oracle.cluster.common.CommonFactory;
import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.common.ProgressListener;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.gridhome.GridHomeServer;
import oracle.cluster.gridhome.GridHomeServerException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.resources.PrGtMsgID;
import oracle.cluster.util.AlreadyExistsException;
import oracle.cluster.util.AlreadyRunningException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.common.GHCheckPointState;
import oracle.gridhome.common.GHCommonException;
import oracle.gridhome.common.GHConstants;
import oracle.gridhome.common.GHOperationType;
import oracle.gridhome.impl.common.SuperUserCmd;
import oracle.gridhome.impl.storage.ACFSStorageImpl;
import oracle.gridhome.operation.BaseOperation;
import oracle.gridhome.repository.ACEException;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.Image;
import oracle.gridhome.repository.ImageException;
import oracle.gridhome.repository.ImageFactory;
import oracle.gridhome.repository.Repository;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.Site;
import oracle.gridhome.repository.SiteException;
import oracle.gridhome.repository.SiteFactory;
import oracle.gridhome.repository.StorageType;
import oracle.gridhome.repository.WorkingCopy;
import oracle.gridhome.repository.WorkingCopyException;
import oracle.gridhome.repository.WorkingCopyFactory;
import oracle.gridhome.storage.ACFS;
import oracle.gridhome.storage.ACFSSnapShot;
import oracle.gridhome.storage.GHStorageException;
import oracle.gridhome.storage.GHStorageFactory;
import oracle.gridhome.storage.InsufficientSpaceException;
import oracle.gridhome.storage.MaxSnapReachedException;
import oracle.gridhome.storage.SnapShotType;
import oracle.gridhome.storage.Storage;
import oracle.gridhome.storage.Volume;
import oracle.ops.mgmt.has.ClusterUtil;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.nodeapps.IPAddressUtil;
import oracle.ops.mgmt.trace.Trace;

/**
 * Shared helpers for grid home operations: ACFS creation for images, snapshots, storage type
 * choice, cancel checks and progress listener lookup.
 */
public class BaseOperationImpl implements BaseOperation
{

  protected Repository m_repository;
  protected MessageBundle m_msgBndl;
  protected GHOperationCommonImpl m_ghOpCommonImpl;
  protected GridHomeServer m_ghs;
  protected boolean m_noContainer = false;
  /**
   * Static, so it is shared by every operation instance and keyed by operation UID.
   * ConcurrentHashMap rejects null keys, which is why lookups first check the UID for null.
   */
  private static ConcurrentHashMap<String,File> jobOutputUIDMap = new ConcurrentHashMap<String,File>();
  protected GridHomeFactory.RHPMode m_mode=null;

  /**
   * Runs three checkpointed steps in order: create volume, create file system, start file system.
   * A step whose checkpoint reads "TRUE" is skipped, so a rerun resumes after the last finished
   * step. Any wrapped failure is reported as CREATE_ACFS_FAILED with the cause attached.
   */
  protected AsmClusterFileSystem createACFS(Image image,int volSize) throws OperationException {

    try {
      
      String name = image.getImageName();
      String volName=null;
      String dgname=null;
      Volume volStorage=null;
      ASMFactory asmFact=null;
      AsmClusterFileSystem acfs=null;
      GHStorageFactory storageFact=null;
      String ckptName = null; 
    
      Trace.out("Start of ACFS creation for "+name); 
     
      String storagePath = m_ghs.getStoragePath()  + java.io.File.separator + "images"; 

      storageFact = GHStorageFactory.getInstance();
 
      ImageFactory fact=ImageFactory.getInstance(m_repository);  
      asmFact = ASMFactory.getInstance();

      
      //Create Volume
      
      ckptName = GHOperationType.IMG_CREATE.GH_IMG_CRVOL.toString();
      // The START checkpoint is written before the step is read back, so an interrupted step stays
      // not-"TRUE" and is redone on the next run.
      writeGHCheckpoint(ckptName,GHCheckPointState.CKPTSTART, true); 

      if (!(readGHCheckpoint(ckptName).equals("TRUE")))
      {    

        List<DiskGroup> dgList = m_ghs.diskGroups();
        if (dgList.size()==0)
        {
          String errmsg = m_msgBndl.getMessage("1067",true);
          throw new OperationException(errmsg);
        }
      
        // Disk groups are tried in list order. Insufficient space moves on to the next group, and
        // failing on the last one ends the operation. A name collision retries on the same group
        // with a new random name. numTries is never reset, so ten collisions in total fail the
        // call, counted across all groups.
        int dgIndex = 0;
        boolean isVolCreated = false;
        DiskGroup diskGroup = null;
        int numTries=1;
        while (!isVolCreated)
        {  
          diskGroup = (DiskGroup)dgList.get(dgIndex); 
          
          // Gives a suffix from 0 to 999998. Collisions are possible, which is why
          // AlreadyExistsException is retried.
          volName = "ghvol" + (int)(Math.random() * 999999.0);
          Trace.out ("Volume Name = " + volName);
          volStorage = storageFact.getVolume(diskGroup,volName);
          try
          {
            Trace.out("Volume size = "+volSize);
            volStorage.create(volSize);    
            isVolCreated = true;
          }
          catch (InsufficientSpaceException e)
          {
            String diskGroupName = diskGroup.getUserAssignedName();
            Trace.out("Insufficient space encountered for diskgroup : "+diskGroupName);
            dgIndex=dgIndex+1;  
            if (dgIndex == dgList.size())
            {
              String errmsg = m_msgBndl.getMessage("1164", true, new Object[] {diskGroupName, e.getMessage()});
              throw new OperationException(errmsg);
            }
          }
          catch (AlreadyExistsException e)
          {
            Trace.out("The volume "+volName+" already exists, number of tries = "+numTries); 
            numTries= numTries+1;
            if (numTries>10)
            {
              String errmsg = m_msgBndl.getMessage("1165", true);
              throw new OperationException(errmsg);
            }
          }    
        }
     
 
      // The disk group and volume are stored on the image before the step is marked successful.
      // The resume branch below reads them back from the image, so they must be saved first.
      dgname= diskGroup.getUserAssignedName();       
      image.setDiskGroup(dgname);  
      image.setVolume(volName);
      fact.updateImage(image);
      writeGHCheckpoint(ckptName,GHCheckPointState.CKPTSUC, false); 

    }
    else
    {

      volName =  image.getVolume();
      dgname  =  image.getDiskGroup();  
      volStorage=storageFact.getVolume(asmFact.getDiskGroup(dgname),volName);

    }

   
    //Create ACFS Filesystem

      
      ckptName = GHOperationType.IMG_CREATE.GH_IMG_CRFS.toString();
      writeGHCheckpoint(ckptName,GHCheckPointState.CKPTSTART, true); 


      if (!(readGHCheckpoint(ckptName).equals("TRUE")))
      {  


        asmFact = ASMFactory.getInstance();  
        List<oracle.cluster.asm.Volume> volList=asmFact.getVolumes(volStorage.getVolumeDevice(),volName,dgname);
        // Only the first matching volume is used.
        oracle.cluster.asm.Volume volume=volList.get(0);
  
        // The random suffix keeps mount paths of images with the same internal name apart, for
        // example <storage>/images/<internal name>123456.
        String mtPath = storagePath + java.io.File.separator + getInternalName(name, true) + (int)(Math.random() * 999999.0);


        String rerunStr = getParamValue(oracle.cluster.impl.gridhome.client.InternalParameter.IMPORT_IMAGE_RERUN.toString());
        boolean rerun = (rerunStr != null && rerunStr.equals("TRUE")) ? true: false;

        boolean mkfsDoneAtFirstRun = false;

        Trace.out("before acfs storage create mount point path, rerun :"+rerun);

        try {
          Storage acfsStorage = new ACFSStorageImpl();
          acfsStorage.create(mtPath,volume);
        } catch ( GHStorageException e) {        
          Trace.out("GHStorageException: "+e);

          // ACFS-01010: a file system already exists on the device, made by an earlier run

          if (rerun == true && e.getMessage().contains("ACFS-01010")) {   

            mkfsDoneAtFirstRun = true;
            Trace.out("ignoring this error for rerun");

          } else
            throw new OperationException(e);
        }

        new Util().getCRSHome();

        String CmdArgs[] = {" -d ",volStorage.getVolumeDevice(),"-m",mtPath," -u ",new Util().getCRSUser(),"-gh"};
        
        SuperUserCmd sCmd = new SuperUserCmd();
        Trace.out( "before submitting createfs");

        try {

          sCmd.submit("GH_CreateFS",CmdArgs,null); 

        } catch ( oracle.cluster.adminhelper.AdminHelperException e) {

          Trace.out("AdminHelper Exception");

          // PRCA-1022: mount failed
          if (rerun == true && mkfsDoneAtFirstRun == true && e.getMessage().contains("PRCA-1022")) {
            Trace.out("ignoring this error for rerun");
          } else 
            throw new OperationException(e);
        }
      
        Trace.out( "after createfs command");

        // The software home lives in the "swhome" directory under the new mount point. It is saved
        // on the image before the checkpoint succeeds.
        String homePath  = mtPath + java.io.File.separator + "swhome";

        image.setHomePath(homePath); 
        fact.updateImage(image);
        Trace.out ( "Saved home directory "+ homePath);
        writeGHCheckpoint(ckptName,GHCheckPointState.CKPTSUC, false); 


      } 

      //Start ACFS filesystem

 
      ckptName = GHOperationType.IMG_CREATE.GH_IMG_STFS.toString();
      writeGHCheckpoint(ckptName,GHCheckPointState.CKPTSTART, true); 


      if (!(readGHCheckpoint(ckptName).equals("TRUE")))
      {  


        acfs = asmFact.getAsmClusterFileSystem(volStorage.getVolumeDevice());
        try
        {
          acfs.start();
        } 
        catch (AlreadyRunningException e)
        {
          Trace.out("AlreadyRunningException:  " + e.getMessage());
        }

        Trace.out("End of ACFS creation for "+name); 

      
        writeGHCheckpoint(ckptName,GHCheckPointState.CKPTSUC, false); 
      }     
      else
      {
         // The step already succeeded, so only the handle is looked up for the caller.
         acfs = asmFact.getAsmClusterFileSystem(volStorage.getVolumeDevice());
      }
      return acfs;
    }
    catch (oracle.cluster.adminhelper.AdminHelperException e)
    {
      Trace.out("AdminHelper Exception");
      String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.CREATE_ACFS_FAILED, true);
      throw new OperationException(errorMsg, e);
    }
    catch (ACEException e)
    {
      Trace.out("ACE Exception");
      String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.CREATE_ACFS_FAILED, true);
      throw new OperationException(errorMsg, e);
    }
    catch (ImageException e)
    {
      Trace.out("Image Exception");
      String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.CREATE_ACFS_FAILED, true);
      throw new OperationException(errorMsg, e);
    }
    catch (RepositoryException e)
    {
      Trace.out("Repository Exception");
      String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.CREATE_ACFS_FAILED, true);
      throw new OperationException(errorMsg, e);
    }
    catch (NotExistsException e)
    {
      Trace.out("NotExists Exception");
      String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.CREATE_ACFS_FAILED, true); 
      throw new OperationException(errorMsg, e);
    }
    catch(GridHomeServerException e)
    {
      Trace.out("GridHomeServer Exception");
      String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.CREATE_ACFS_FAILED, true);
      throw new OperationException(errorMsg, e);
    }
    catch (GHCommonException e)
    {
      Trace.out("GHCommon Exception");
      String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.CREATE_ACFS_FAILED, true);
      throw new OperationException(errorMsg, e);
    }
    catch (SoftwareModuleException e)
    {
      Trace.out("SoftwareModule Exception");
      String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.CREATE_ACFS_FAILED, true);
      throw new OperationException(errorMsg, e);
    }
    catch (UtilException e)
    {
      Trace.out("Util Exception");
      String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.CREATE_ACFS_FAILED, true);
      throw new OperationException(errorMsg, e);
    }   
  }


  protected String createSnapShot(AsmClusterFileSystem acfs, String name, String parentName, int size) throws OperationException, MaxSnapReachedException,
      AlreadyExistsException {
    return createSnapShot(acfs, name, parentName, size, false);
  }

  /**
   * Grows the file system by size GB when free space is below 5% of size, then creates the
   * snapshot. A snapshot parent gives a snapshot of that snapshot. A null or non-snapshot parent
   * snapshots the file system. Returns <mount point>/SNAPSHOT_PATH/<name>.
   */
  protected String createSnapShot(AsmClusterFileSystem acfs, String name, String parentName, int size, boolean readOnlySnap) throws OperationException,
                  MaxSnapReachedException, AlreadyExistsException
  {
    try
    {
      ASMFactory asmFact = null;
      GHStorageFactory storageFact = GHStorageFactory.getInstance();
      ACFSSnapShot snapShot = null;
      String mtPt = acfs.getMountPoint();
      OFSUtil acfsUtl = new OFSUtil();
      double freeSpace = acfsUtl.getOFSFreeSpace(mtPt).doubleValue();
      double sizeInBytes = (new Integer(size)).doubleValue()*1024.0*1024.0*1024.0;
      Trace.out ("freeSpace = "+freeSpace);
      Trace.out ("size to increment in bytes = "+sizeInBytes);
      // Example: size 10 means 10737418240 bytes. With about 0.4 GB free this gives roughly 4%, so
      // the file system grows by 10 GB. With size 0 the quotient is Infinity or NaN, neither is
      // below 5, and no growth happens.
      double freePercent = (freeSpace/sizeInBytes)*100;
      Trace.out ("percentage of free space = "+freePercent);      
      if ( freePercent < 5)
      {
        asmFact = ASMFactory.getInstance();
        Trace.out ("increment size = "+size);
        List<oracle.cluster.asm.Volume> volList = asmFact.getVolumes(acfs.getVolumeDevice(),acfs.getVolumeName(),acfs.getDiskGroup());
        oracle.cluster.asm.Volume volume = volList.get(0);
        ACFS acfsStorage = storageFact.getACFS(volume);
        acfsStorage.increaseSize(size,mtPt);
      }
      boolean isSnapshot;
      if ( parentName == null)
      {
        isSnapshot = false;
      }
      else
      {
        isSnapshot = storageFact.isSNAP(parentName, mtPt);
      }
      if (isSnapshot)
      {
        snapShot = storageFact.getACFSSnapShot(acfs, name, parentName);
      }
      else
      {
        snapShot = storageFact.getACFSSnapShot(acfs, name);
      }
      if (readOnlySnap) {
        snapShot.create(SnapShotType.R);
      } else {
        snapShot.create(SnapShotType.RW);
      }
      return acfs.getMountPoint() + java.io.File.separator + GHConstants.SNAPSHOT_PATH + java.io.File.separator + name;
    } 
    catch (CmdToolUtilException e)
    {
      String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.CREATE_SNAP_FAILED, true);
      throw new OperationException(errorMsg, e);
    }
    catch (NotExistsException e)
    {
      String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.CREATE_SNAP_FAILED, true);
      throw new OperationException(errorMsg, e);
    }
    catch (ASMException e)
    {
      String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.CREATE_SNAP_FAILED, true);
      throw new OperationException(errorMsg, e);
    }
    catch (AsmClusterFileSystemException e)
    {
      String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.CREATE_SNAP_FAILED, true);
      throw new OperationException(errorMsg, e);
    }
    catch (GHCommonException e)
    {
      Trace.out("GHCommonException encountered");
      // MaxSnapReachedException is rethrown under its own type so callers can tell it apart from
      // other snapshot failures.
      if (e instanceof MaxSnapReachedException)
      {
        Trace.out("exception is an instance of max snap reached expception");
        throw new MaxSnapReachedException(e);
      }
      String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.CREATE_SNAP_FAILED, true);
      throw new OperationException(errorMsg, e);
    }
    catch (SoftwareModuleException e)
    {
      String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.CREATE_SNAP_FAILED, true);
      throw new OperationException(errorMsg, e);
    }
  }
 

  /**
   * Returns "TRUE" only when exactly one ACFS-backed working copy of the image exists on wc's
   * site, with site names compared ignoring case. Returns "FALSE" when wc is not on ACFS or when
   * the count is 0 or more than 1.
   */
  protected String isLastSnapOnImage(WorkingCopy wc,Image img) throws OperationException
  {
    try
    {
      String isLastSnap = "FALSE";
      if (wc.isClientOnACFS())
      {
      List <WorkingCopy> wcList = getWorkingCopyForImage(img);
      int numSnaps=0;
      Iterator <WorkingCopy> iter = wcList.iterator();
      while (iter.hasNext())
      {
         WorkingCopy imgWC = (WorkingCopy) iter.next();
         if ((imgWC.isClientOnACFS()) && imgWC.getSiteName().equalsIgnoreCase(wc.getSiteName()))
        {
          numSnaps ++;
        }
      }
      if (numSnaps==1)
      {
        isLastSnap = "TRUE";
      }
     }
     Trace.out("isLastSnap = "+isLastSnap);
     return isLastSnap;
    }
    catch (ImageException e)
    {
      throw new OperationException(e);
    }
    catch (RepositoryException e)
    {
      throw new OperationException(e);
    }
    catch (WorkingCopyException e)
    {
      throw new OperationException(e);
    }
  }

  /**
   * Filters all working copies by an exact, case-sensitive image name match. Returns an empty list
   * when none match.
   */
  protected List <WorkingCopy> getWorkingCopyForImage(Image image) throws  WorkingCopyException, RepositoryException, ImageException
  {

    WorkingCopyFactory wcFact = WorkingCopyFactory.getInstance(m_repository);
    List <WorkingCopy> wclist = wcFact.fetchAllWorkingCopies();
    List <WorkingCopy> newlist = new ArrayList<WorkingCopy>();
    
    Iterator <WorkingCopy> iter = wclist.iterator();
    while (iter.hasNext())
    {
      WorkingCopy wc = (WorkingCopy) iter.next();
      if (wc.getImageName().equals(image.getImageName()))
      {
        newlist.add(wc);
      }
    }
    return newlist;

  }

  /**
   * An explicit type string always wins. An unknown one surfaces as
   * EnumConstantNotPresentException, which is wrapped. Otherwise the default is RHP_MANAGED.
   */
  protected StorageType getStorageType(String stTypeStr, String clientName, String path) throws OperationException {
    try {
      String ghsClusterName = new ClusterUtil().getClusterName();
      StorageType stType = StorageType.RHP_MANAGED;

      String isSingleNodeProvStr = getParamValue(oracle.cluster.impl.gridhome.client.InternalParameter.IS_SINGLE_NODE_PROV.toString());
      // Any value other than null or "FALSE" turns single-node provisioning on.
      boolean isSingleNodeProv = (isSingleNodeProvStr != null && !(isSingleNodeProvStr.equals("FALSE"))) ? true : false;

      if (stTypeStr == null) {
        // Cluster names are compared ignoring case. A client outside this server's cluster gets
        // LOCAL when a path is given or its site has no usable disk group.
        if (!(ghsClusterName.equalsIgnoreCase(clientName))) {
          SiteFactory sfact = SiteFactory.getInstance(m_repository);
          Site site = sfact.fetchSite(clientName);
          String dgName = site.getDiskGroupName();

          if (path != null || (dgName == null || dgName.trim().length() == 0))
            stType = StorageType.LOCAL;
          else
            stType = StorageType.RHP_MANAGED;
        }
        // Single-node provisioning forces LOCAL whether or not the client is in this cluster.
        if (isSingleNodeProv)
          stType = StorageType.LOCAL;
      } else {
        stType = StorageType.getEnumMember(stTypeStr);
      }

      return stType;
    } catch (ClusterUtilException e) {
      throw new OperationException(e);
    } catch (EntityNotExistsException e) {
      throw new OperationException(e);
    } catch (EnumConstantNotPresentException e) {
      throw new OperationException(e);
    } catch (RepositoryException e) {
      throw new OperationException(e);
    } catch (SiteException e) {
      throw new OperationException(e);
    }
  }
  /**
   * Returns null when no cancel is pending, and always returns null in SIDB mode or when
   * m_noContainer is set. When a cancel is found, the UID is removed first, so the interrupt is
   * reported once. The result is then a STATUS fragment holding INTERRUPTED.
   */
  protected String checkAndInterrupt(Integer UID)
      throws OperationException {

    String retVal = null;
    if(m_mode != GridHomeFactory.RHPMode.SIDB && m_noContainer == false){
      Trace.out("checkAndInterrupt...."+UID);
      if(m_ghOpCommonImpl.isUIDSet(UID).equals("TRUE")){
        Trace.out("UID Value "+UID +" was set....");
        m_ghOpCommonImpl.removeUID(UID);
        Trace.out("Interrupt - Removed operation from cancel table");
        retVal = "<STATUS>"+GridHomeActionResult.ActionStatus.INTERRUPTED.toString()+"</STATUS>";
      }
      return retVal;
    }else{
      Trace.out("skip check for SIDB mode and API mode");
      return null;
    }
  }
  /**
   * Returns null when host or port is missing, or when creating the listener fails.
   */
  private ProgressListener getProgressListener()
  {
    ProgressListener plsnr = null;
    String plsnrHost= getParamValue(InternalParameter.PLSNRHOST.toString());
    String port= getParamValue(InternalParameter.PLSNRPORT.toString());
    String plsnrUID = getParamValue(InternalParameter.PLSNRUID.toString());
    String opUID = getParamValue(InternalParameter.GHOP_UID.toString());
    
    Trace.out("operation uid:%s job output map: %s",opUID,jobOutputUIDMap);
    
    try
    {
      // use the job output file registered for this operation, if any
      if((jobOutputUIDMap != null && opUID != null) && (jobOutputUIDMap.get(opUID) != null))
      {
        File outputFile = jobOutputUIDMap.get(opUID);
        Trace.out("progressMap file name:: " + outputFile.getName());

        boolean skipServerSocket = true;

        try
        {
          // Loaded by reflection. Any reflection failure is only logged, and lookup falls back to
          // the host and port.
          Class commonFactoryClass = Class.forName("oracle.cluster.common.CommonFactory");
          Object commonFactory = commonFactoryClass.newInstance();
          Class[] argTypes = new Class[] { File.class, Boolean.class};
          Object[] argumentList = new Object[] { outputFile, skipServerSocket };
          Method getProgressListenerMethod = commonFactoryClass.getDeclaredMethod("getProgressListener", argTypes);

          Trace.out("retriving proress listener...");
          plsnr = (ProgressListener)getProgressListenerMethod.invoke(commonFactory, argumentList);
          return plsnr;
        }
        catch(ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException | InstantiationException e)
        {
          Trace.out("%s : %s, not available",e.getClass().getName(),e.getMessage());
        }
      }
      
      if (plsnrHost != null && port != null)
      {
        // IP addresses are kept whole, since splitting on dots would cut an IPv4 address down to
        // its first octet.
        if (!IPAddressUtil.isIPv4AddressString(plsnrHost) && !IPAddressUtil.isIPv6AddressString(plsnrHost))
        {
          // This is a hostname which may contain domain name, so split and retain host only
          // this regex is needed since split is looking to take a regex expression as an arg
          plsnrHost = plsnrHost.split("\\.")[0];
        }
        int plsnrPort = new Integer(port);
        Trace.out("PLSNR: plsnrHost=%s plsnrPort=%s plsnrUID=%s", plsnrHost, plsnrPort, plsnrUID);
        plsnr = CommonFactory.getInstance().getProgressListenerClient(plsnrHost, plsnrPort, plsnrUID);
        return plsnr;
      }
      else if (port == null)
      {
        return null;
      }
    }
    catch (ManageableEntityException mee)
    {
      Trace.out("PLSNR:Exception while instantiating ProgressListener object, exc=" + mee.getMessage());
    }
    return plsnr;
  }
}
