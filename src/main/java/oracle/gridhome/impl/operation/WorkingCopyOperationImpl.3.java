package oracle.gridhome.impl.operation;
import java.util.List;
import java.util.Random;

import oracle.cluster.adminhelper.AdminHelperException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.hanfs.ExportFS;
import oracle.cluster.hanfs.HANFSFactory;
import oracle.cluster.hanfs.HAVIP;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.resources.PrGtMsgID;
import oracle.cluster.util.AlreadyRunningException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.common.GHCheckPointState;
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
import oracle.gridhome.repository.Site;
import oracle.gridhome.repository.SiteException;
import oracle.gridhome.repository.SiteFactory;
import oracle.gridhome.repository.WorkingCopy;
import oracle.gridhome.repository.WorkingCopyException;
import oracle.gridhome.repository.WorkingCopyFactory;
import oracle.gridhome.resources.PrGpMsgID;
import oracle.gridhome.swhome.OracleGIHome;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.gridhome.swhome.SoftwareHomeFactory;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;

/**
 * Operation implementation for working copies; the fields below are shared state that the add path
 * reads but does not set here.
 */
public class WorkingCopyOperationImpl extends oracle.gridhome.impl.operation.BaseOperationImpl implements  WorkingCopyOperation{

    String m_imgName = null;
    String m_wcName = null;
    boolean m_isSingleNodeProv = false;
    boolean m_isZipTransfer = false;
    
    /**
     * Adds a working copy on the Rapid Home Provisioning Server
     * @return the command result output on success
     * @throws OperationException
     */
    String addInternalRHPS() throws OperationException 
    {
        // The DEST_HOME_PATH_IMAGE image name skips the server container check; every other image
        // must run in the GHS container.
        if (!m_imgName.equals("DEST_HOME_PATH_IMAGE"))
            validateContainer(GHOperationCommonImpl.ContainerType.GHS,"WCOI_addInternalRHPS-01");
        
        boolean useLocalMount = getArgValue(GridHomeOption.USELOCALMOUNT.toString())!=null;
        String isDirectCopy = getParamValue(InternalParameter.IS_DIRECT_TRANSFER.toString());
        // Only the exact, case-sensitive string "TRUE" enables direct transfer; absence or any
        // other value means false.
        boolean isDirectTransfer = (isDirectCopy != null && "TRUE".equals(isDirectCopy));
        
        try
        {
            String imgTypeStr = this.getParamValue(InternalParameter.IMAGE_TYPE.toString());
            String baseTypeStr = this.getParamValue(InternalParameter.BASE_TYPE.toString());
            // BASE_TYPE takes precedence over IMAGE_TYPE; with neither set, the image is treated
            // as database software.
            BaseImageType imgType = BaseImageType.ORACLEDBSOFTWARE;
            if(baseTypeStr != null)
                imgType = BaseImageType.getEnumMember(baseTypeStr);
            else if(imgTypeStr != null)
                imgType = BaseImageType.getEnumMember(imgTypeStr);

           String client = this.getArgValue(GridHomeOption.CLIENT.toString());
           WorkingCopyFactory wcfact = WorkingCopyFactory.getInstance(m_repository);

           /*check if there is sufficient space on GH server for this WC on GHSShared*/
           GHValidation ghv = new GHValidation(m_containerType, getParametersMap(), getArgumentsMap());
           String path = getArgValue(GridHomeOption.PATH.toString());
           // The free-space check runs only for a server-side working copy, meaning no client is
           // given and a path is given.
           if(client == null && path != null)
           {
               Trace.out("Check if sufficient space is available for GHS");
               ghv.checkEnoughSpace(path);
           }

           if(imgType != BaseImageType.ORACLEGISOFTWARE)
           {
               String clusterName = getParamValue(InternalParameter.CLUSTERNAME.toString());
               SiteFactory sfact = SiteFactory.getInstance(m_repository);
               // Without a client, the working copy belongs to this cluster, so its site record is
               // used.
               if(client == null)
                   client = clusterName;
               Site site = sfact.fetchSite(client);

               String subnet = site.getSubnet();
               String ckptName = null;
               String user = getArgValue(GridHomeOption.USER.toString());
               if (user == null)
                   user = getParamValue(InternalParameter.USERNAME.toString());

               // With GIMR, the owner must be the site's CRS user; otherwise the operation fails
               // before any storage is added.
               if(this.getArgValue(GridHomeOption.GIMR.toString())!=null){
               String giUser = site.getCRSUser();
               if(! giUser.equals(user)){
                    throw new OperationException(m_msgBndl.getMessage(PrGpMsgID.OWNER_NOT_GIUSER, true, new Object[]{user, giUser}));
                }
               }
               Trace.out("PLSNR: Adding storage for workingcopy...");
               writeMessage(m_msgBndl.getMessage("1187", false));

               WorkingCopy wc = addStorageForWC();
               // An evaluation run stops after the storage step, so no chown, export or checkpoint
               // is done.
               if(isEvalCMD())
               {
                   Trace.out("Evaluation of 'add workingcopy' on RHPS finished.");
                   return  GridHomeActionResult.genSuccessOutput(new String[0]);
               }
               Trace.out("PLSNR: Storage added for workingcopy.");

               // This resolves to the same name as client above, which already fell back to the
               // cluster name.
               String clientName = getArgValue(GridHomeOption.CLIENT.toString());
               if(clientName == null)
                   clientName = getParamValue(InternalParameter.CLUSTERNAME.toString());
               boolean isImageReplicated = isImageReplicated(m_imgName, clientName);

               // The chown is needed only when the client reads the files over the export. A local
               // mount, a replicated image or a direct transfer skips it.
               if((this.m_isSingleNodeProv || "TRUE".equals(this.getParamValue(InternalParameter.ADD_WC_CLUSTER_COPY.toString())))&&!useLocalMount && !isImageReplicated && ! isDirectTransfer)
               {
                   Trace.out("retrieving ID of user : %s ...", user);
                   IDInfoOperationImpl idinfo = new IDInfoOperationImpl(m_ghOpCommonImpl,m_msgBndl, parametersToString(), argumentsToString());
                   // The chown uses the user's numeric ID as resolved for the client, not the user
                   // name.
                   int id = (idinfo.getIDInfo(user, client)).getUserIDInfo().getID(); 
                   Trace.out("ID of user %s is : %d", new Object[]{user, id});
                
                   //chown wc path to user
                   String userID = Integer.toString(id);
                   Trace.out("chowning export path to user : %s ...", userID);
                   this.chownDir(wc.getServerPath(), userID);
                   Trace.out("finished chowning export path to user : %s", userID);
               }
               boolean localFSExist = wc.isClientOnACFS();
               String haName = null;
                /* No export is needed when the working copy is on a local
                file system, is replicated, is transferred directly or uses
                a local mount */
                if(!localFSExist && !isImageReplicated && !isDirectTransfer && !useLocalMount)
                {
                   /*now create ExportFS - it should be started only by server side component of GHS*/
                   HANFSFactory nfsFact = HANFSFactory.getInstance();
                   List<HAVIP> haVips = nfsFact.getHAVIPs();

                   /*pick one of the HAVIPs at random for the export*/
                   int randnum = new Random().nextInt(haVips.size());
                   Trace.out("random number for vip = " + randnum);
                   HAVIP havip = haVips.get(randnum);

                   SuperUserCmd   sCmd = new SuperUserCmd();

                   String expopt = getExportOptions(subnet);

                   Trace.out("PLSNR: Adding the exportfs...");
                   Trace.out("AddWorkingCopy Subnet: " + subnet);
                   Trace.out("PLSNR: Adding the export file system for " + wc.getWorkingCopyName() + "...");
                   writeMessage(m_msgBndl.getMessage("_011", false, new Object[]{wc.getWorkingCopyName()}));

                   ckptName = GHOperationType.WC_ADD.GH_WC_ADDEXP.toString();
                   writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSTART, true);
                   String  val = readGHCheckpoint(ckptName);
                   // "TRUE" is read as the step already being done, so a rerun skips the add.
                   // CKPTSUC is written only after the command returns, so a failed submit is
                   // repeated on retry.
                   if(!val.equals("TRUE"))
                   {
                       String   cmd = "addexportfs";
                       // The helper takes its arguments in this order: HAVIP name, internal export
                       // name, server path, subnet, options, then the GH_EXPORT tag.
                       String[] exportArgs = { cmd, havip.getUserAssignedName(),
                                               getInternalName(m_wcName, false), wc.getServerPath(),
                                               subnet, expopt, "GH_EXPORT" };
                       Trace.out("Add ExportFS Command is ..."+cmd);
                       sCmd.submit("GH_SRVMHELPER", exportArgs);
                       
                       Trace.out("PLSNR: ExportFS added.");

                       writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSUC, false);
                   }
                   else
                       Trace.out("Add exportfs for working copy already performed");

                   /*start ExportFS*/
                   ckptName = GHOperationType.WC_ADD.GH_WC_STREXP.toString();
                   writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSTART, true);
                   val = readGHCheckpoint(ckptName);
                   // Starting is its own checkpointed step, so a rerun after a failed start does
                   // not add the export twice.
                   if(!val.equals("TRUE"))
                   {
                       Trace.out("PLSNR: Starting exportFS...");
                       writeMessage(m_msgBndl.getMessage("_012", false));

                       ExportFS exportFS = nfsFact.getExportFS(getInternalName(m_wcName, false));
                       if(!exportFS.isRunning())
                       {
                         // The export can start between isRunning and start; that case counts as
                         // success.
                         try{
                             exportFS.start();
                         }catch (AlreadyRunningException  ex){
                             Trace.out("AlreadyRunningException is OK: " + ex.getMessage());
                         }
                       }

                       Trace.out("PLSNR: ExportFS started.");

                       writeGHCheckpoint(ckptName, GHCheckPointState.CKPTSUC, false);
                   }
                   else
                   {
                       // Even when the checkpoint records the start as done, the export is checked
                       // again and started if it is not running. No success checkpoint is written
                       // on this path.
                       Trace.out("Will start exportFS...");

                       ExportFS exportFS = nfsFact.getExportFS(getInternalName(m_wcName, false));
                       if(!exportFS.isRunning())
                       {
                         try{
                             exportFS.start();
                         }catch (AlreadyRunningException  ex){
                             Trace.out("AlreadyRunningException is OK: " + ex.getMessage());
                         }
                         Trace.out("PLSNR: ExportFS started.");
                       }
                       else
                       {
                           Trace.out("Start exportfs for working copy already performed");
                       }
                   }
                   // haName stays null when no export is made, so the result then carries
                   // "havipname=null".
                   haName = havip.address().getHostAddress();
                }
               // Absent entries are returned as empty strings, not left out, so the result always
               // has six entries.
               return  GridHomeActionResult.genSuccessRetValue(new String[] {
                                    "havipname="+ haName,
                                    "expPath="+wc.getServerPath(),
                                    (wc.getMntPath()!=null)?"mntPath="+wc.getMntPath():"",
                                    (wc.isClientOnACFS())?"localDG="+wc.getClientDiskGroup():"",
                                    (wc.isClientOnACFS())?"localVol="+wc.getClientVolume():"",
                                    (wc.isClientOnACFS())?"localFSExist="+(localFSExist?"TRUE":"FALSE"):""});
           }
           else
           {
               String local = this.getArgValue(GridHomeOption.LOCAL.toString());
               String localNode = this.getParamValue(InternalParameter.CLIENT_NODE.toString());
               ImageFactory ifact = ImageFactory.getInstance(m_repository);
               String imgName = this.getArgValue(GridHomeOption.IMAGE.toString());
               Image img;
               String imgHome, verstr = null;

               // The image name here comes from the IMAGE argument. DEST_HOME_PATH_IMAGE is
               // resolved through the image operation, not fetched from the repository.
               if(imgName.equals("DEST_HOME_PATH_IMAGE"))
               {
                    ImageOperationImpl imgOp = new ImageOperationImpl(m_ghOpCommonImpl,m_msgBndl, 
                            parametersToString(), argumentsToString());
                    ImageInfo imgInfo = imgOp.fetchImageInfo(imgName);
                    imgHome = imgInfo.getHomePath();
                    verstr = imgInfo.getVersion();
               }
               else
               {
                    img = ifact.fetchImage(imgName);
                    imgHome = img.getHomePath();
                    verstr =  img.getVersionStr();
               }
                /* use the zip file location for zip transfers */
               if(m_isZipTransfer)
                   imgHome = checkForZipFileAndSetHomePath(imgHome);                   

               Trace.out("In GI SW prov RHPS"); 

               /*just load the software home factory*/
               SoftwareHomeFactory swfact = SoftwareHomeFactory.getInstance();
               // imgType is ORACLEGISOFTWARE in this branch, which the cast relies on.
               OracleGIHome gihome = (OracleGIHome) swfact.getSoftwareHome(imgType, m_plsnr);
               
               String user = this.getArgValue(GridHomeOption.USER.toString());
               WorkingCopy wc = null;
               
               if (user == null)
                   user = this.getParamValue(InternalParameter.USERNAME.toString());

               // With a client, only the software is added remotely, and none of the storage, copy
               // or provisioning steps below run.
               if(client != null)
               {
                   this.setMemberVariables();
                   return this.addGISWOnly(imgTypeStr, verstr);
               }
               // Storage is created only for a local copy without a path. In every other case, the
               // working copy must already exist in the repository.
               if (null != local && path == null)
               {
                    Trace.out("PLSNR: Adding storage for workingcopy...");
                    writeMessage(m_msgBndl.getMessage("1187", false));

                    wc = addStorageForGIWC();

                    Trace.out("PLSNR: Storage added for workingcopy.");
               }
               else
                   wc = wcfact.fetchWorkingCopy(m_wcName);

               if(null == local)
               {
                   String swOnly = this.getArgValue(GridHomeOption.SOFTWARE_ONLY.toString());
                   // A software-only install uses all configured node names; otherwise only the
                   // active nodes are used.
                   String clusterNodes[] = swOnly == null ? this.m_rhpDeployOptions.getActiveNodes()
                                  : this.m_rhpDeployOptions.getNodeNames();
                   wc.setNodeList(arrToStr(clusterNodes));
                   this.setParameter(InternalParameter.CLUSTERNODES.toString(), arrToStr(clusterNodes));
               }
               else
               {
                  wc.setNodeList(localNode);
                  this.setParameter(InternalParameter.CLUSTERNODES.toString(), localNode);
               }

               // The node list is saved before copying, so the stored working copy reflects the
               // target nodes even if a copy fails.
               wcfact.updateWorkingCopy(wc);

               /*create working copy path directory*/
               boolean skipcopy = this.getArgValue(GridHomeOption.SKIPCOPY.toString()) != null;
               // Without a path, or with SKIPCOPY, no directory is created and nothing is copied,
               // but provHome still runs.
               if (path != null && !skipcopy)
               {
                  if (null != local)
                  {
                      // With the local option, the directory is created and the files copied only
                      // on the client node.
                      gihome.createDirAsRoot(user, path, new String[] { localNode }, null);
                      Trace.out("Perform local copy of the files to node :"+ localNode +", if local option has been provided");
                      this.doCopyToNode(imgHome, false, localNode);
                  }
                  else
                  {
                      Trace.out("Perform both local and remote copy");
                      gihome.createDirAsRoot(user, path,  null, null);
                      this.doClusterCopy(imgHome, false);
                  }

               }

               Trace.out("PLSNR: Provisioning home...");
               writeMessage(m_msgBndl.getMessage("_005", false));

               this.provHome();

               Trace.out("PLSNR: OracleHome provisioned"); 
               writeMessage(m_msgBndl.getMessage("_003", false));

               return GridHomeActionResult.genSuccessOutput(new String[0]);
           }
       } catch (SoftwareHomeException | GHValidationException | ImageException | WorkingCopyException | 
               AdminHelperException | UtilException | RepositoryException | SiteException | 
               EntityNotExistsException | ImageTypeException | ClusterUtilException | ACEException ex) {
           // Every failure is reported as ADD_WC_FAILED, with the original exception kept as the
           // cause.
           Trace.out(ex.getClass().getName()+ " on add workingcopy: " + ex.getMessage());
           String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.ADD_WC_FAILED, true);
           throw new OperationException(errorMsg, ex);
       } catch (NotExistsException ex) {
           Trace.out("NotExistsException:  " + ex.getMessage());
           String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.ADD_WC_FAILED, true);
           throw new OperationException(errorMsg, ex);
       } catch (SoftwareModuleException ex) {
           Trace.out("SoftwareModuleException:  " + ex.getMessage());
           String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.ADD_WC_FAILED, true);
           throw new OperationException(errorMsg, ex);
       }
    }

}
