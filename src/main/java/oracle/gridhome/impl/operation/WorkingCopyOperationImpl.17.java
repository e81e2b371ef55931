package oracle.gridhome.impl.operation;

import java.io.File;
import java.util.List;
import java.util.Map;

import oracle.cluster.adminhelper.AdminHelperException;
import oracle.cluster.asm.AsmClusterFileSystem;
import oracle.cluster.asm.AsmClusterFileSystemException;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.RHPHELPERUtil;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.gridhome.GridHomeServer;
import oracle.cluster.gridhome.GridHomeServerException;
import oracle.cluster.gridhome.RHPPref;
import oracle.cluster.gridhome.client.GridHomeActionException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.common.GHCheckPoints;
import oracle.gridhome.common.GHCommonException;
import oracle.gridhome.common.GHCommonUtils;
import oracle.gridhome.common.GHOperationType;
import oracle.gridhome.impl.common.FileAndDirectoryException;
import oracle.gridhome.impl.common.FileAndDirectoryUtil;
import oracle.gridhome.impl.common.GHCheckPointsImpl;
import oracle.gridhome.impl.common.SuperUserCmd;
import oracle.gridhome.impl.repository.ImageTypeImpl;
import oracle.gridhome.operation.WorkingCopyOperation;
import oracle.gridhome.repository.ACEException;
import oracle.gridhome.repository.BaseImageType;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.Image;
import oracle.gridhome.repository.ImageException;
import oracle.gridhome.repository.ImageFactory;
import oracle.gridhome.repository.ImageType;
import oracle.gridhome.repository.ImageTypeException;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.Site;
import oracle.gridhome.repository.StorageType;
import oracle.gridhome.repository.WorkingCopy;
import oracle.gridhome.repository.WorkingCopyException;
import oracle.gridhome.repository.WorkingCopyFactory;
import oracle.ops.mgmt.cluster.Cluster;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.trace.Trace;

public class WorkingCopyOperationImpl extends BaseOperationImpl
  implements WorkingCopyOperation
{
/**
 * boolean to determine if it is standalone env or not
 */
boolean m_isStandalone = false;

  /**
   * The name is stored as the WORKINGCOPY argument because the private method reads it from the
   * arguments.
   */
  public void removeStorageForWC(String wcName) throws OperationException {
    setArgument(GridHomeOption.WORKINGCOPY.toString(), wcName);
    removeStorageForWC();
  }

 /**
 * Method to delete the physical storage for a specified working copy.
 * Deletes the snapshot created as part of the working copy addition
 * operation and, for NFS or RHP managed working copies of the server's
 * cluster, removes the owner from the ACFS device when no other working
 * copy of that owner uses the same volume. Then the working copy is deleted
 * from the repository together with its checkpoint directories.
 */
private void removeStorageForWC() throws OperationException
  {
    String wcName      = null;
    getParamValue(InternalParameter.CLUSTERNAME.toString());
    try
      {
          WorkingCopyFactory wcfact = WorkingCopyFactory.getInstance(m_repository);
          wcName      = getArgValue(GridHomeOption.WORKINGCOPY.toString());
          Trace.out( "Workingcopy Name = " + wcName );

          WorkingCopy wc = wcfact.fetchWorkingCopy( wcName );
       
          boolean isForce = getArgValue(GridHomeOption.FORCE.toString()) != null;

          if (!m_isStandalone) {
              String serverPath = wc.getServerPath();
   
              String ckptName = GHOperationType.WC_ADD.GH_WC_CRSNAP.toString();
              Trace.out("Check point Name is...." + ckptName);
              boolean isACFSCreated = false;

              // The snapshot is deleted only when the create-snapshot checkpoint of the add
              // operation reads exactly "TRUE". Any other value means no snapshot was recorded, so
              // none is deleted.
              if (readGHCheckpoint( ckptName ).equals("TRUE"))
              {
                  Trace.out("Check point create snapshot. SUCCESS...");
                  isACFSCreated = true;
              }
    
              if (isACFSCreated)
              {
                Trace.out( "storage type = " + wc.getStorageType().toString());
                Trace.out( "ACFS snapshot was created....." );
    
                AsmClusterFileSystem acfs   = findACFS( serverPath );
    
                Trace.out( "PLSNR: Deleting snapshot for working copy " + wcName + " with working copy path " + serverPath + "...");
                writeMessage( m_msgBndl.getMessage("1174", false, new Object[]{wcName, serverPath}) );
    
                // The snapshot is named by the internal name of the working copy, not by the name
                // given by the user.
                m_serverCommon.deleteSnapShot(acfs,getInternalName(wcName, false));
    
              Trace.out( "PLSNR: Snapshot deleted." );
    
                // The site of the working copy is compared with the server's cluster name ignoring
                // case.
                String ghsClusterName = m_rhpDeployOptions.getClusterName();
                // remove the ACFS user only for NFS or RHP managed storage on the server's cluster
                // to determine if the snapshot is the last one - iterate all working copies
                // referencing the same disk group and volume for the same owner
                if ( ghsClusterName.equalsIgnoreCase(wc.getSiteName()) &&
                      (wc.getStorageType() == StorageType.NFS || wc.getStorageType() == StorageType.RHP_MANAGED))
                {
                  boolean isOtherSnapshotsOwner = false;
                  List<WorkingCopy> wcList = wcfact.fetchAllWorkingCopies();
                  // The owner string holds user and group separated by a comma. The full string is
                  // compared with other working copies, so the same user with a different group
                  // counts as a different owner.
                  String usr  = wc.getOwner().toString();

          // usr string has , separated string user and group.user and group can be same 
          // Hence extract only user name
             String splitUser = splitClientID(usr)[0];
          // find if there are any working copies created for a particular user and volume
             if (!splitUser.equals(m_rhpDeployOptions.getCRSUser()))
             {
                  // Another working copy keeps the owner on the volume only if it has the same
                  // full owner string, the same disk group ignoring case and the same volume with
                  // exact case. The copy being removed is skipped, and the first match is enough.
                  for (WorkingCopy everyWc : wcList)
                  {
                    // Extract user and volume information for each working copy
                    // Compare the user and volume info to this working copy being deleted
                    // don't compare if every wc is the working copy being deleted
                    if ((!wcName.equals(everyWc.getWorkingCopyName())) &&
                        (usr.equals(everyWc.getOwner().toString())) &&
                        (wc.getDiskGroup().equalsIgnoreCase(everyWc.getDiskGroup())) &&
                        (wc.getVolume().equals(everyWc.getVolume())))
                    {
                      isOtherSnapshotsOwner = true;
                      break;
                    }
                  }
             } else
                {
                  // An owner who is the CRS user is treated as still owning other snapshots, so
                  // the CRS user is never removed from the ACFS device here.
                  isOtherSnapshotsOwner = true;
                }

                if ( !isOtherSnapshotsOwner )
                {
                  // Only the user part goes to the helper command, together with the volume device
                  // of the ACFS that holds the working copy path.
                  usr         = splitClientID(usr)[0];
                  String volDev = acfs.getVolumeDevice();

                  writeMessage( m_msgBndl.getMessage("_020", false, new Object[]{usr, volDev}) );
                   SuperUserCmd sCmd = new SuperUserCmd();
    
                   String cmd = "removeUserFromACFS";
                   String[] exportArgs = new String[] { cmd, usr, volDev };
                  Trace.out("Remove ACFS User Command is ..." +  cmd);
                   sCmd.submit("GH_SRVMHELPER", exportArgs);
                  Trace.out( "User " + usr + "has been removed from ACFS device" + volDev );
                }
              }
            }
          }
          String imgName = null;
          // delete working copy
          ImageType imgType = null;
          // For this image name, the type is built from fetchImageInfo with the base type set
          // separately. Every other name is looked up as an image in the repository.
          if(wc.getImageName().equals("DEST_HOME_PATH_IMAGE"))
          {
            //Fetch the imageType 
            imgName = wc.getImageName();
            ImageOperationImpl imgOp = new ImageOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(), argumentsToString());
            ImageInfo imgInfo = imgOp.fetchImageInfo(imgName);
            imgType = new ImageTypeImpl(imgInfo.getImageType());
            BaseImageType baseType = BaseImageType.getEnumMember(imgInfo.getBaseType());
            imgType.setBaseImageType(baseType);
          }
          else
          {
            ImageFactory ifact = ImageFactory.getInstance(m_repository);
            Image img = ifact.fetchImage(wc.getImageName());
            imgType = img.getImageType();
          }
          // Database references are removed before deletion only in an FPPCS environment with the
          // force option. The presence of the force argument is enough; its value is not read.
          if (isFPPCSEnv() && isForce){
            wcfact.removeDBReferences(wcName);
          }
          Trace.out("deleting workingcopy from repository");
          // The repository entry is deleted before any checkpoint directory. If this call throws,
          // the checkpoint files stay on disk and the removal can be run again.
          wcfact.deleteWorkingCopy(wcName );  
          Trace.out("deleting the checkpoint file");
      
          // clear ckpt file object. If getGHCkptfname was called this should already be loaded.
          GHCheckPoints wcCkpt = new GHCheckPointsImpl(getInternalName(wcName, false));
          // The checkpoint file name must be read before the cache is cleared. A null name means
          // no checkpoint file is known, and nothing is removed from disk.
          String ckptFname = wcCkpt.getGHCkptfname();
          wcCkpt.clearGHCkptCache();
          Trace.out( "check existence of  ckpt file " + ckptFname);
          if (ckptFname != null)
          {
            // Removing this working copy directory since we are guaranteed to be here only
            // if the working copy is removed from the repository
            String dirPath =  new File(ckptFname).getParentFile().getAbsolutePath();
      
            Trace.out( "Deleting ckpt base of this wc " + dirPath);
            // local node storage, so local node will be ok
            String localNode[] = {Cluster.getHostName()};
      
            // The whole parent directory of the checkpoint file is removed, and only on the local
            // node.
            FileAndDirectoryUtil dir = new FileAndDirectoryUtil(dirPath);
            dir.removeDir(null, localNode);

            Trace.out("Removed successfuly" );
          }
      //For deleting the checkpoint path of every move/upgrade operation
          if (!m_noContainer && (imgType.getBaseType() != BaseImageType.SOFTWARE))
          {
            // Move and upgrade checkpoint directories are left alone when there is no container or
            // when the image's base type is SOFTWARE.
            removeMoveUpgrChkPtFilePath(wcName);
          }
       }
       catch ( AsmClusterFileSystemException  | AdminHelperException | ClusterUtilException 
                                              | ClusterException | FileAndDirectoryException 
                                              | UtilException | EntityNotExistsException 
                                              | ACEException | WorkingCopyException 
                                              | RepositoryException | NotExistsException 
                                              | ImageException | ImageTypeException 
                                              | GHCommonException e)
               {
                 Trace.out(e.getClass().getName() + " : " + e.getMessage());
                 throw new OperationException(e);
               }
      catch ( SoftwareModuleException e )
      {
        Trace.out(e.getClass().getName() + " : " + e.getMessage());
        throw new OperationException(e);
      }
  }

         /*
          * This method will remove the checkpoint file path created during move/upgrade 
          * operation. We need this function because after we upgrade the image of a wc, 
          * all the move/upgrade logs and checpoint file path of corresponding wc will 
          * be in this format. <crs/db><move/upgrade>-<yyyyMMddHHmmss>	 
          * /<wcname>+<version>/<version>+<wcname>
          * Since the folder name is not the same (written above), hence, for removing 
          * of the storage of wcname, we need to remove all such checkpoint file path. 
          * This will reclaim the disk space.
          */
          private void removeMoveUpgrChkPtFilePath(String wcName) throws OperationException 
          {
            String ckptBase = null;
            try {
              GridHomeFactory ghFac = GridHomeFactory.getInstance();
              try {
                GridHomeServer ghs;
                ghs = ghFac.getGridHomeServer();
                ckptBase = ghs.getCkptBase();
              } catch (NotExistsException nee) {
                Trace.out("RHPS is not configured : %s", nee.getMessage());
            
                // Without a configured server, only Windows continues, using the checkpoint
                // directory from RHPPref. On other platforms the NotExistsException is rethrown
                // and wrapped.
                if (GHCommonUtils.isWindows()) {
                  ckptBase = RHPPref.getInstance().getCheckpointDir();
                } else {
                  throw nee;
                }
              }
              // With no container, the RHPPref checkpoint directory replaces whatever base the
              // server reported.
              if(m_containerType == GHOperationCommonImpl.ContainerType.NONE)
              {
                ckptBase = RHPPref.getInstance().getCheckpointDir();
              }
              File ckptFilePath = new File (ckptBase);
              String filesPath[] = ckptFilePath.list();
              String localNode[] = {Cluster.getHostName()};
              for (String fpath : filesPath)
              {
                String dirPath =  ckptBase + File.separator + fpath;
                File file = new File(dirPath);
                Trace.out (3, "directory path = " + dirPath);
                if (file.isDirectory())
                {
                 //  <crs/db><move/upgrade>-<yyyyMMddHHmmss>/<wcname>+<version>/<version>+<wcname>
                 //   for ex. : crsupgrade-20161221122336/wcname1+12.2.0.1.0/12.2.0.1.0+wcname2
                 // Here we use <wcname>+<version>  to determine whether this directory is the move 
                 // or upgrade operation of a passed wcName (for which we are deleting the storage). 
                  int index = fpath.lastIndexOf("+");
                  if (index != -1)
                  {
                    String srcName = fpath.substring(0, index);
                    String destName = fpath.substring(index + 1);
                    Trace.out ("srcName = " + srcName + ", destName = " + destName);
                    if (srcName.equals(wcName) || destName.equals(wcName))
                    {
                      // The checkpoint object is keyed by the directory name, and the directory is
                      // removed only when a checkpoint file is found for it.
                      GHCheckPoints wcCkpt = new GHCheckPointsImpl(fpath);
                      String ckptFname = wcCkpt.getGHCkptfname();
                      wcCkpt.clearGHCkptCache();
                      if (ckptFname != null)
                      {
                        Trace.out( "Deleting ckpt base of previous move/upgrade operation: " + ckptFname);
                        FileAndDirectoryUtil dir = new FileAndDirectoryUtil(dirPath);
                        dir.removeDir(null, localNode);
                        Trace.out("Removed successfuly" );
                      }
                    }
                  } 
                }
              }
            } catch (ClusterException | FileAndDirectoryException | GHCommonException 
                      | GridHomeServerException | NotExistsException e) 
                  {
                    Trace.out(e.getClass().getName() + " : " + e.getMessage());
                    throw new OperationException(e);
                  } 
              catch ( SoftwareModuleException e ) 
              {
                Trace.out(e.getClass().getName() + " : " + e.getMessage());
                throw new OperationException(e); 
              }
          }

  /**
   * Returns the working copy name for the given lookup option, or an empty string when none is
   * found. An unrecognised option also yields an empty string.
   */
  String fetchWCName (String option) throws OperationException {
    String wcName = "";

    List batches = null;
    // Without a repository the server is asked instead. A failed result throws with the server's
    // outputs, and the name is null if the server returned no WORKINGCOPY value.
    if (!isRepositoryAvailable()) {

      //fetch wc from OPS
      Trace.out("Fetching working copy name from GHS ...");

      try {
        String retVal = invokeRHPS(ServerProxy.ServerMethod.FETCH_WC_NAME, option);
        Trace.out("retVal = " + retVal);
        GridHomeActionResult result = new GridHomeActionResult(retVal);
        if(!result.isSuccess()) {
          //fail with the outputs returned by the server
          throw new OperationException(result.getAllOutputs());
        }

        //read the working copy name from the returned values
        Map <String, String> retArgs = result.getReturnValues();
        wcName = retArgs.get(GridHomeOption.WORKINGCOPY.toString());
        Trace.out("Fetched working copy name from GHS: " + wcName);

        return wcName;
      } catch (GridHomeActionException e) {
        Trace.out("GridHomeActionException " + e.getMessage());
        throw new OperationException(e); 
      }
    }

    Trace.out("Fetching working copy from repository ...");
    WorkingCopy wc = null;
    String clusterName = null;
    try {
          WorkingCopyFactory wcfact = WorkingCopyFactory.getInstance(m_repository);
          if(option.equals("fetch_by_homePath_nodeName")) {
            String homePath = getArgValue(GridHomeOption.SOURCEHOME_PATH.toString());
            String nodeName = getArgValue(GridHomeOption.TARGETNODE.toString());
            //no working copy can be found without a home path
            if(homePath == null) {
              Trace.out("Home path is not specified, no working copy is found");
              return wcName;
            }

            homePath = homePath.trim();
            // One trailing separator is removed unless the path is only that separator, so
            // "/u01/db/" becomes "/u01/db" while "/" stays.
            if (homePath.endsWith(File.separator) && homePath.length() > 1)
            {
              homePath = homePath.substring(0, (homePath.length() - 1));
            }
//This section is to handle batches option and fetch the workingcopy for current move operation
            if (nodeName == null) {
              String batchesArg = getArgValue(GridHomeOption.BATCHES.toString());
              if(batchesArg!= null && !batchesArg.trim().isEmpty()) {
                Trace.out("internally setting -targetnode option ...");
                BatchMoveOpImpl batchMove = new BatchMoveOpImpl (m_ghOpCommonImpl, parametersToString(), argumentsToString());
                batches = (List) batchMove.retrieveUserSpecifiedBatches().get(0);
                nodeName = (String) batches.get(0);
                Trace.out("-targetnode option was internally set to : %s", nodeName);
              }
            }
            String pwcName = null;
            String siteName = null;
            Site site = null;
            try {
              pwcName = getArgValue(GridHomeOption.NEWWORKINGCOPY.toString());
              Trace.out("Destination wc name is %s", pwcName);
              // A given destination working copy supplies the cluster name from its site. If it
              // does not exist, the lookup continues as though it were not given.
              if (pwcName != null) {
                siteName =
                  WorkingCopyFactory.getInstance(m_repository).fetchWorkingCopy(pwcName).getSiteName();

                Trace.out("Site name is %s", siteName);
                clusterName = siteName;
              }
            } catch (EntityNotExistsException enee) {
              Trace.out("ignoring NotExistsException for WC %s : %s", new Object[] {pwcName, enee.getMessage()});
            }

            // Without a node or cluster, the CLUSTERNAME parameter is used. With a node but no
            // cluster, the cluster is read from the first listed node. When the cluster came from
            // the destination working copy, the node value is passed on unchanged.
            if (nodeName == null && clusterName == null) {
              clusterName = getParamValue(InternalParameter.CLUSTERNAME.toString());
            } else if (clusterName == null) {
              // For example, "node1,node2" becomes "node1".
              nodeName = nodeName.split(",")[0];
              RemoteUserInfo uinfo = getRemoteUserInfo();
              // Fetch the home user
              String srcHomeUsr =
                RemoteFactory.getInstance().getFileOwner(homePath+GHCommonUtils.getOracle(), nodeName, uinfo);
              Trace.out("Home user is..." + srcHomeUsr);
              // Retrieve the cluster name relative to homePath from remote node.
              RHPHELPERUtil rhphelper = new RHPHELPERUtil(homePath, uinfo, srcHomeUsr);
              clusterName = checkAliasAndGetClusterName(rhphelper.getClusterName(nodeName));
            }

            Trace.out("homePath: " + homePath + ", site: " + clusterName + ", node: " + nodeName);
            wc = wcfact.fetchWorkingCopyByNode(homePath, clusterName, nodeName); 
          } else if(option.equals("fetch_by_homePath_siteName")) {
            clusterName = getParamValue(InternalParameter.CLUSTERNAME.toString());
            String homePath = getParamValue(InternalParameter.HOMEPATH.toString());
            if (homePath != null) {
              homePath = homePath.trim();
              if (homePath.endsWith(File.separator) && homePath.length() > 1) {
                homePath = homePath.substring(0, (homePath.length() - 1));
              }

              Trace.out(" Fetching wc "
                        + " with homePath: " + homePath + "on site: " + clusterName);
              wc = wcfact.fetchWorkingCopyByNode(homePath, clusterName, null);
              // This option takes the home path from the parameters, not the arguments, and
              // returns only a complete working copy. An incomplete one yields an empty string.
              if(wc != null && wc.isComplete()) {
                wcName = wc.getWorkingCopyName();
              }
              Trace.out("working copy name is: " + wcName);
              return wcName;
            } else {
                Trace.out("Home path is not specified, no working copy is found");
                return wcName;
            }    
          } 
      
      // With the node lookup, the name is returned whether or not the working copy is complete.
      if (wc != null) {
        wcName = wc.getWorkingCopyName();
      }
      Trace.out("working copy name is: " + wcName);
    } catch (RepositoryException | WorkingCopyException | InvalidArgsException |
             CmdToolUtilException | CompositeOperationException | ExecException e) {
      Trace.out("%s: %s", new Object[] {e.getClass().getSimpleName(), e.getMessage()});
      throw new OperationException(e);
    } 
    return (wcName);
  }
}
