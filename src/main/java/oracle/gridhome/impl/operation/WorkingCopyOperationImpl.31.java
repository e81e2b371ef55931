package oracle.gridhome.impl.operation;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.RHPHELPERUtil;
import oracle.cluster.cmdtools.SQLPLUSUtil;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.util.CompositeOperationException;
import oracle.gridhome.common.GHCommonException;
import oracle.gridhome.common.GHOperationType;
import oracle.gridhome.impl.common.FileAndDirectoryException;
import oracle.gridhome.impl.common.FileAndDirectoryUtil;
import oracle.gridhome.operation.WorkingCopyOperation;
import oracle.gridhome.repository.ACE;
import oracle.gridhome.repository.ACEException;
import oracle.gridhome.repository.ACEFactory;
import oracle.gridhome.repository.ACEType;
import oracle.gridhome.repository.BaseImageType;
import oracle.gridhome.repository.BuiltInRoles;
import oracle.gridhome.repository.EntityAlreadyExistsException;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.Privilege;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.Site;
import oracle.gridhome.repository.SiteException;
import oracle.gridhome.repository.SiteFactory;
import oracle.gridhome.repository.SiteType;
import oracle.gridhome.storage.GHStorageFactory;
import oracle.gridhome.swhome.OracleGIHome;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.gridhome.swhome.SoftwareHomeFactory;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.nativesystem.SystemFactory;
import oracle.ops.mgmt.nativesystem.UnixSystem;
import oracle.ops.mgmt.trace.Trace;

/**
 * WorkingCopyOperationImpl.java  - Implementation of the Working Copy Model
 * Operation interface.
 */

public class WorkingCopyOperationImpl extends BaseOperationImpl implements WorkingCopyOperation
{
   void registerPre12cCluster(String gihomePath, String giuser, String targetNode, RemoteUserInfo uinfo)
   throws OperationException {
     String clusterName = null;
     String clusterGUID = null;
     
     try {
       // Get the name of the cluster
       Trace.out("Registering 11.2 cluster as a Site ...");
       RHPHELPERUtil rhphelper = new RHPHELPERUtil(gihomePath, uinfo, giuser);
       // The name reported by the helper passes through checkAliasAndGetClusterName before it
       // becomes the site name, so the site is keyed by that result.
       clusterName = checkAliasAndGetClusterName(rhphelper.getClusterName(targetNode));
       clusterGUID = rhphelper.getClusterGUID(targetNode);
       Trace.out("Cluster name  is " + clusterName + " guid is " + clusterGUID);

       // Get cluster version
       SQLPLUSUtil sqlplus = new SQLPLUSUtil(gihomePath, uinfo);
       Version clusterVersion = sqlplus.getSQLPLUSVersion(targetNode);
       Trace.out("Cluster version  is " + clusterVersion.toString());

       // Now register a site with the found cluster.
       SiteFactory sfact = SiteFactory.getInstance(m_repository);
       Site site = sfact.buildSite(clusterName);

       // ACE
       ACEFactory aceFact = ACEFactory.getInstance(m_repository);
       List<ACE> aceList = new ArrayList<ACE>();
       List<Privilege> privileges = new ArrayList<Privilege>(3);
       ACE ace = aceFact.buildACE(BuiltInRoles.GH_CLIENT_ACCESS.toString());
       ace.setACEType(ACEType.ROLE);
       privileges.add(Privilege.READ);
       privileges.add(Privilege.WRITE);
       privileges.add(Privilege.EXECUTE);
       ace.setPrivileges(privileges);
       aceList.add(ace);
       site.setACEList(aceList);
       // The site is recorded as managed but of type NORHP with RHP disabled, and it keeps the
       // cluster GUID and SQL*Plus version read above.
       site.setSiteType(SiteType.NORHP);
       site.setClusterGUID(clusterGUID);
       site.setIsRHPEnabled(false);
       site.setIsManaged(true);
       site.setClusterVersion(clusterVersion.toString());
       Trace.out("Setting site user to ", giuser);
       site.setCRSUser(giuser);
       sfact.storeSite(site);
     }
     catch(ACEException | InvalidArgsException | CmdToolUtilException e) { 
       Trace.out("Failed to register a site %s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
       // An already-registered site is logged and ignored, so registering the same cluster again
       // does not fail the operation.
       throw new OperationException(m_msgBndl.getMessage("1705", true, new Object[]{clusterName}), e); 
     } catch(EntityAlreadyExistsException e) { 
       Trace.out("Ignoring failure to register a site %s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
     } catch(RepositoryException | SiteException e) { 
       Trace.out("Failed to register a site %s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
       throw new OperationException(e); 
     }
   }

   /**
    * Automatically delete snapshot and export the NFS on the GI GHS in case working copy addition fails.
    *
    * @param wcName
    * @param uinfo
    * @param isSwOnly
    */
   private void deletePartialWCGI(String wcName, RemoteUserInfo uinfo, boolean isSwOnly)
   {
     String imageName  = getParamValue(InternalParameter.IMAGE_NAME.toString()) ;
     String homePath =  getParamValue(InternalParameter.HOMEPATH.toString()) ;
     String user= getParamValue(InternalParameter.WC_OWNER.toString()) ;
     // The mount path is built from the copy name, e.g. a wcName of "wc1" gives "/mnt/wc1".
     String mntPath = "/mnt" + File.separator + wcName;
     getArgValue(GridHomeOption.TARGETNODE.toString());
     String[] clusterNodes = null ;
     String clusterNodesStr = getParamValue(InternalParameter.CLUSTERNODES.toString()) ;
     boolean isMetaDataOnly = getArgValue(GridHomeOption.METADATA_ONLY.toString())!=null ;
    if(null != clusterNodesStr){ 
      clusterNodes = clusterNodesStr.split(",") ;
    }
     String localNode=null;
     String ckptNameMnt = GHOperationType.WC_ADD.GH_WC_MNT.toString();
     String ckptName = GHOperationType.WC_GI_ADD.GH_GI_SNAPEXP.toString();
     
    try {
       if(isGHCheckpointExists(ckptName).equals("TRUE")) {
         Trace.out("Snapshot checkpoint found to exist") ;
         localNode = readGHCheckpointProperty(ckptName, "GILOCALNODE", false);
         Trace.out ("Extracted local node from checkpoint is " + localNode) ;
        
         String tmpSnapName = readGHCheckpointProperty(ckptName, "TMPSNAP", false) ;

         // Each cleanup step catches its own failure and reports it as a warning message, so
         // detach, home deletion, unmount and snapshot deletion are all attempted in turn.
         if (!isMetaDataOnly) {
          try {
          // detach the home of the WC
          detachOracleHome (wcName, clusterNodes, uinfo);
         } catch (OperationException oe) {
          Trace.out ("Ignored: Operation exception during detach oracle home :"+oe.getMessage()) ;
          writeMessage(m_msgBndl.getMessage("1547", false, new String[]{oe.getMessage()})) ;
         } 

         try {
          //delete the oracle home directories on all the nodes
          String[] invDelArr = null;

          if (!isSwOnly) {
            // ckptName now names the copy checkpoint, not the snapshot checkpoint. The snapshot
            // deletion below depends only on tmpSnapName, which was read before this point.
            ckptName = GHOperationType.WC_GI_ADD.GH_GI_COPYLOCALNODE.toString(); 
            if(isGHCheckpointExists(ckptName).equals("TRUE")) {
              Trace.out("Copy check point found, extract cluster nodes to delete oracle home directories");
              // The node list recorded at copy time replaces the parameter value, because those
              // are the nodes that received the home. If the property is absent, the earlier list
              // is kept.
              clusterNodesStr = readGHCheckpointProperty(ckptName, "CLUSTERNODES", false);
              Trace.out("Cluster nodes extracted from checkpoint is :"+clusterNodesStr) ;
              if(null != clusterNodesStr){
                clusterNodes = clusterNodesStr.split(",") ;
              }
            }
            Trace.out("Homepath is "+homePath + " and user is "+user);
            // Cleanup the central inventory files
            invDelArr = getInventoryDeleteNodes(homePath, clusterNodes, uinfo, user);
          }
          deleteOracleHomeDirs (clusterNodes, uinfo, isSwOnly, invDelArr);
         } catch (OperationException oe) {
          Trace.out ("Ignored: Operation exception during delete oracle home :"+oe.getMessage()) ;
          writeMessage(m_msgBndl.getMessage("1546", false, new String[]{oe.getMessage()})) ;
         }

         // Unmount 
         if(isGHCheckpointExists(ckptNameMnt).equals("TRUE")) {
          try {
            Trace.out("Unmount the remote mount directory");
            // For software-only copies, the first cluster node is used as the mount node in place
            // of the node read from the snapshot checkpoint.
            if (isSwOnly && (null != clusterNodes)) {
              localNode = clusterNodes[0] ;
            }
            // Without a known local node the unmount and the mount point removal are skipped, and
            // nothing is reported.
            if(localNode != null) {
             GHStorageFactory storageFact = GHStorageFactory.getInstance();
             storageFact.unmountFileSystem(mntPath, new String[] { localNode }, uinfo);
             // Remove the mount point
             FileAndDirectoryUtil dir = new FileAndDirectoryUtil(mntPath);
             dir.removeDir(new String[] { localNode }, uinfo);
            }
          } catch (GHCommonException e) {
           Trace.out ("Ignored: GHCommonException during unmount: "+e.getMessage()) ;
       	   writeMessage(m_msgBndl.getMessage("1549", false, new String[]{e.getMessage()})) ;
          } catch (FileAndDirectoryException fe) {
           Trace.out ("Ignored: FileAndDirectory exception during deletion of mount path:"+fe.getMessage()) ;
       	   writeMessage(m_msgBndl.getMessage("1549", false, new String[]{fe.getMessage()})) ;
          } catch (CompositeOperationException ce) {
           Trace.out("Ignored: CompositeOperationexception during unmount of mount path:"+ce.getMessage());
       	   writeMessage(m_msgBndl.getMessage("1549", false, new String[]{ce.getMessage()})) ;
          }
         }
         } //! isMetaDataOnly

         //delete the snapshot
         try {
          // In NOGI mode no snapshot or export was created by this server, so there is nothing to
          // delete.
          if (m_isNOGIModeEnabled) {
             Trace.out("NOGI mode, skip deleteSnapandExport..");
          } 
          else {
             Trace.out("deleteSnapandExport when GHS is not NOGI");
             deleteSnapandExport (imageName, tmpSnapName);
          }   
         } catch (OperationException oe) {
          Trace.out ("Ignored: OperationException during delete snapshot : "+ oe.getMessage()) ;
          writeMessage(m_msgBndl.getMessage("1548", false, new String[]{imageName, oe.getMessage()})) ;
         }

       } else {
         // Delete the software only gold image content on GHS
         if (!isMetaDataOnly) {
          Trace.out("Deleting partial s/w only GI WC on GHS") ;

         try {
          // detach the home of the WC
          detachOracleHome (wcName, clusterNodes, uinfo);
         } catch (OperationException oe) {
          Trace.out ("Ignored: Operation exception during detach oracle home :"+oe.getMessage()) ;
          writeMessage(m_msgBndl.getMessage("1547", false, new String[]{oe.getMessage()})) ;
         } 

         try {
          //delete the oracle home directories on all the nodes
          deleteOracleHomeDirs (clusterNodes, uinfo, isSwOnly, null);
         } catch (OperationException oe) {
          Trace.out ("Ignored: Operation exception during delete oracle home :"+oe.getMessage()) ;
          writeMessage(m_msgBndl.getMessage("1546", false, new String[]{oe.getMessage()})) ;
         }

         } // !isMetaDataOnly
       }
      } catch (OperationException oe) {
       Trace.out ("Ignored: Operation exception during read of checkpoints for cleanup of partial GI :"+oe.getMessage()) ;
      }
    }

     /**
      * Private method to detach home of the the WC
     * @throws OperationException 
      */
     private void detachOracleHome(String wcName, String[] nodes, RemoteUserInfo uinfo) throws OperationException  {
      Trace.out ("trying to detach oracle home on the remote local node");
      String userName = getParamValue(InternalParameter.WC_OWNER.toString()) ;
      String homePath =  getParamValue(InternalParameter.HOMEPATH.toString()) ;
      String ckptName = GHOperationType.WC_GI_ADD.GH_GI_CLONE.toString();
      boolean detachHome = false ;
      // Detach runs only when the copy is complete or the clone step was checkpointed. Otherwise
      // there is no attached home, and the method returns without error.
      if(isWCComplete() || (isGHCheckpointExists(ckptName).equals("TRUE")))
      { 
        Trace.out("clone checkpoint found, go ahead with detach home");
        detachHome = true ;
      }
      if (detachHome) {
       try {
         SoftwareHomeFactory swfact = SoftwareHomeFactory.getInstance();
         OracleGIHome gihome = (OracleGIHome) swfact.getSoftwareHome(BaseImageType.ORACLEGISOFTWARE, m_plsnr);
         String targetNode = getArgValue(GridHomeOption.TARGETNODE.toString()) ;
         String client = getArgValue(GridHomeOption.CLIENT.toString());
         // The client option takes precedence over the target node. The boolean passed along tells
         // which of the two the name refers to.
         if (client != null) 
         {
           gihome.setRemClusterOrNode(client, true);
         }
         else
         {
           gihome.setRemClusterOrNode(targetNode, false);
         }
        String tmpLoc = null;
        WCInfo wcInfo = fetchWCInfo(wcName); 
        tmpLoc = wcInfo.getTempPath(); 
       Trace.out("temp location is " + tmpLoc) ;
         // A registered copy's home is detached without passing the copy name, while other copies
         // pass wcName.
         if (isRegisteredWC())
         {
           gihome.detachHome(homePath, null, userName, false, nodes, true, uinfo, tmpLoc);
         }
         else
         {
           gihome.detachHome (homePath, wcName, userName, false, nodes, true, uinfo, tmpLoc);
         }
      } catch (SoftwareHomeException se) {
        Trace.out("Software Home exception during detach home : "+se.getMessage()) ;
        throw new OperationException(se) ;
      } catch (SoftwareModuleException sm) {
        Trace.out("Software module exception during detach home : "+sm.getMessage()) ;
        throw new OperationException(sm) ;
      } catch (EntityNotExistsException sn) {
        Trace.out("Entity not exists exception during detach home : "+sn.getMessage()) ;
        throw new OperationException(sn) ;
      }}
    }
     /**
      * Delete the home directory
     * @throws OperationException 
      */
     private void deleteOracleHomeDirs(String[] nodeArr, RemoteUserInfo uinfo, boolean swOnly, String[] invDelNodeArr) throws OperationException {
       Trace.out ("trying to delete the oracle home directories");
       String obase = getParamValue(InternalParameter.ORACLE_BASE.toString()) ;
       String inventory = getParamValue(InternalParameter.INVENTORY.toString()) ;
       String homePath =  getParamValue(InternalParameter.HOMEPATH.toString()) ;
       String userName = null;
       String ckptNameCopyLoc = GHOperationType.WC_ADD.GH_WC_LOCAL_COPY.toString();
       String ckptNameCopyRem = GHOperationType.WC_ADD.GH_WC_LOCAL_REMCOPY.toString();
       String[] clusterNodes = nodeArr;

       String ckptName = GHOperationType.WC_GI_ADD.GH_GI_COPYLOCALNODE.toString();
       boolean doUserCleanup = false ;
       // Directories are removed only if the copy completed or one of the copy checkpoints exists.
       // Otherwise nothing was copied, and the method returns without action.
       if (isWCComplete() || (isGHCheckpointExists(ckptName).equals("TRUE"))
           || (isGHCheckpointExists(ckptNameCopyLoc).equals("TRUE"))
           || (isGHCheckpointExists(ckptNameCopyRem).equals("TRUE")))
       { 
         Trace.out("Copy check point found, go ahead with deletinng oracle home directories");
         doUserCleanup = true ;
       }
       if (doUserCleanup) {

         // For non-software-only copies, the nodes recorded in the copy checkpoint override
         // nodeArr. A missing property leaves nodeArr in use.
         if (!swOnly) {
          String clusterNodesStr = readGHCheckpointProperty(ckptName, "CLUSTERNODES", false);
          Trace.out("Cluster nodes extracted from checkpoint is :"+clusterNodesStr) ;
          if(null != clusterNodesStr){
            clusterNodes = clusterNodesStr.split(",") ;
          }
         }

         try {
	   Trace.out("deleting oracle home path: " + homePath);

           // Remove the oracle home software
           FileAndDirectoryUtil dir = new FileAndDirectoryUtil(homePath);
           // Removal strategy: with no remote user info the local directory utility is used. In an
           // FPPCS environment removeRemoteHome decides per node type. Otherwise the tree is
           // removed remotely.
           if (null == uinfo)
           {
             dir.removeDir(userName, clusterNodes);
           }
           else if (isFPPCSEnv()) {
            Trace.out("Removing "+homePath+" on "+String.valueOf(Arrays.asList(clusterNodes)));
            removeRemoteHome(uinfo, homePath, clusterNodes);
           }
           else
           {
             dir.removeDirTree(clusterNodes, uinfo);
           }

           // Base, inventory and oraInst.loc removals are independent best-effort steps. A failure
           // in one is logged and does not stop the next.
           if(!swOnly && null != invDelNodeArr) {

             //No point if it fails, just log the exeception and go on.
             try {
               Trace.out("deleting oracle base path: " + obase);
               dir = new FileAndDirectoryUtil(obase);
               dir.removeDirTree(invDelNodeArr, uinfo);
             } catch (FileAndDirectoryException e) {
               Trace.out("Ignoring the exception to delete files " + e.getMessage());
             }

             //No point if it fails, just log the exeception and go on.
             try {
               Trace.out("deleting oracle inventory path: " + inventory);
               dir = new FileAndDirectoryUtil(inventory);
               dir.removeDirTree(invDelNodeArr, uinfo);
             } catch (FileAndDirectoryException e) {
               Trace.out("Ignoring the exception to delete files " + e.getMessage());
             }

             //No point if it fails, just log the exeception and go on.
             try {
               // Remove the oraInst.loc file
               UnixSystem system = (UnixSystem)(Object)new SystemFactory().CreateSystem();
               // The oraInst.loc location is taken from the local system, and that same path is
               // then removed on the nodes in invDelNodeArr.
               String oraInstFileLoc = system.getOraInstLoc();

               dir = new FileAndDirectoryUtil(oraInstFileLoc);
               dir.removeDirTree(invDelNodeArr, uinfo);
             } catch (FileAndDirectoryException e) {
               Trace.out("Ignoring the exception to delete files " + e.getMessage());
             }
           }
         } catch (FileAndDirectoryException | CompositeOperationException e) {
           // Only a failure to remove the home itself is fatal here (message 1704), unlike the
           // base and inventory removals above.
           Trace.out("FileAndDirectory exception during deletion of home :"+e.getMessage());
           throw new OperationException(m_msgBndl.getMessage("1704", true),e) ;
         } finally {
           Trace.out("Starting deletion of during home Deletion in WCOpImpl");
           //clean Rhp files
           if (uinfo!=null)
           {
             try {
               for (String node : clusterNodes)
               {
                 RHPHELPERUtil.RHPHelperCacheKey key = new RHPHELPERUtil.RHPHelperCacheKey(new RHPHELPERUtil(""));
                 key.cleanRHPHelperCacheMap(node, uinfo);
               }
             }
             catch (InvalidArgsException | CmdToolUtilException e)
             {
               Trace.out("Delete rhp files failed in postOp for all nodes , error : "+e.getMessage());
             }
           }
         }
       }
     }

    private void removeRemoteHome(RemoteUserInfo uinfo, String homePath, String[] nodes)
                        throws OperationException{
     try {
      boolean isNodePartOfCluster;
      boolean isRemoteNodeSIHA;
      RemoteFactory rfact = RemoteFactory.getInstance();
      // The first node alone decides whether the target is a cluster, SIHA or standalone node, so
      // nodes must hold at least one entry.
      String tgtNode = nodes[0];
      isNodePartOfCluster = rfact.isRemoteNodePartOfCluster(tgtNode, uinfo);
      isRemoteNodeSIHA = rfact.isRemoteNodeSIHA(tgtNode, uinfo);
      // A standalone node gets plain directory removal. On a cluster or SIHA node the home is
      // removed through the helper in the active CRS home, run as root.
      if (!isNodePartOfCluster && !isRemoteNodeSIHA)
      {

        FileAndDirectoryUtil dir = new FileAndDirectoryUtil(homePath);
        dir.removeDirTree(nodes, uinfo);
      }
      else
      {
        String crsHome = rfact.getCRSHomeOfRemoteCluster(tgtNode, uinfo, false);
        Trace.out("Active CRS Home:" + crsHome);
        Trace.out("Home:" + homePath);
        Trace.out("Removing home: "+homePath+" on "+String.valueOf(Arrays.asList(nodes)));
        try {
          RHPHELPERUtil rhphelper = new RHPHELPERUtil(crsHome, uinfo, "root");
          rhphelper.removeHome(homePath, Arrays.asList(nodes));
          Trace.out("Removed home: "+homePath);
        } catch (CmdToolUtilException ex) {
          //Only in case of method not found exception, try with file utils 
          if (!isFppHelperMethodMissingError(ex)) {
            throw ex;
          }
          Trace.out("Method not found, trying with file util");
          FileAndDirectoryUtil dir = new FileAndDirectoryUtil(homePath);
          dir.removeDirTree(nodes, uinfo);
          Trace.out("Removed home: "+homePath);
        }
      }

    } catch (InvalidArgsException | ExecException | CompositeOperationException | CmdToolUtilException | FileAndDirectoryException e) {
      Trace.out(e);
      throw new OperationException(e);
    }
      
  }

  /**
   * Cleanup LPM without a CRS home
   * @param isComplete
   * @param uinfo
   * @param isSwOnly
   * @throws OperationException
   */
   private void cleanupLPM (boolean isComplete, RemoteUserInfo uinfo, boolean isSwOnly) throws OperationException {
    // Delegates to the four-argument form, passing null as the last argument.
    cleanupLPM(isComplete, uinfo, isSwOnly, null);
   }
 }
