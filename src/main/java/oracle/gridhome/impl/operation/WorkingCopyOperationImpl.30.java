package oracle.gridhome.impl.operation;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import oracle.cluster.asm.AsmClusterFileSystem;
import oracle.cluster.common.CommonBaseException;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.crs.CRSException;
import oracle.cluster.database.DatabaseFactory;
import oracle.cluster.gridhome.client.GridHomeActionException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.IDInfo;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.server.Node;
import oracle.cluster.server.Server;
import oracle.cluster.server.ServerException;
import oracle.cluster.server.ServerGroup;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.impl.common.Transfer;
import oracle.gridhome.impl.common.TransferException;
import oracle.gridhome.impl.swhome.OracleDBHomeImpl;
import oracle.gridhome.operation.WorkingCopyOperation;
import oracle.gridhome.repository.ACE;
import oracle.gridhome.repository.ACEException;
import oracle.gridhome.repository.ACEFactory;
import oracle.gridhome.repository.ACEType;
import oracle.gridhome.repository.BuiltInRoles;
import oracle.gridhome.repository.EntityAlreadyExistsException;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.Image;
import oracle.gridhome.repository.ImageException;
import oracle.gridhome.repository.ImageFactory;
import oracle.gridhome.repository.Privilege;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.Site;
import oracle.gridhome.repository.SiteAccessType;
import oracle.gridhome.repository.SiteException;
import oracle.gridhome.repository.SiteFactory;
import oracle.gridhome.repository.SiteType;
import oracle.gridhome.repository.UserActionOperationType;
import oracle.gridhome.swhome.OracleDBHome;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.nodeapps.NodeException;
import oracle.ops.mgmt.trace.Trace;

// This file is one excerpt of the WorkingCopyOperationImpl class. It covers user-action setup for
// adding a working copy, the pre-delete database hook, snapshot removal, export of client
// credentials, and registration of a cluster as a site.
// Members used here but declared elsewhere in the class:
//   private IDInfo getUserGroups() throws OperationException
public class WorkingCopyOperationImpl extends BaseOperationImpl implements WorkingCopyOperation
{
  String m_user = null;
  /**
   * When true, snapshot deletion resolves the image home path through
   * checkForZipFileAndSetHomePath.
   */
  boolean m_isZipTransfer = false;
  protected UserActionOperationImpl m_uaOp = null;
  protected UserActionOperationImpl m_uaOpForDatabase = null;
  protected ImageTypeInfo m_imageTypeInfo = null;
  protected WCInfo m_wcInfo = null;
  protected ImageInfo m_imgInfo = null;

  //REGION pre-user action for ADD_WORKINGCOPY
  private void setImageTypeForUserAction(String imageTypeName) throws OperationException, EntityNotExistsException {
    ImageTypeOperationImpl imgTypOp = new ImageTypeOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(), argumentsToString());
    m_imageTypeInfo = imgTypOp.fetchImageTypeInfo(imageTypeName);
  }

  private void createUserActionHandler() throws OperationException {
    m_uaOp = new UserActionOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(), argumentsToString());
  }

  private void executePreAddWCUserAction(String imageName, boolean isShared) throws OperationException {
    executePreAddWCUserAction(imageName, isShared, false);
  }

  private void executePreAddWCUserAction(String imageName, boolean isShared, boolean isEvalExec) throws OperationException  {
    // In evaluation mode the user action runs only when the caller asks for it explicitly.
    if(isEvalCMD() && !isEvalExec) {
      Trace.out("During evaluation, PreAddWCUserAction is skipped.");
      return;
    }
    try {
      // A non-null m_uaOp means the pre-action already ran, so repeated calls are no-ops. The
      // handler is created only after the image type lookup succeeds, so a missing image leaves it
      // null and a later call tries again.
      if(m_uaOp == null) {
        Trace.out("Executing pre-useraction for ADD_WORKINGCOPY ...");
        if(m_imgInfo == null) {
          ImageOperationImpl imgOp = new ImageOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(), argumentsToString());
          m_imgInfo = imgOp.fetchImageInfo(imageName);
        }
        String imgVersionStr = m_imgInfo.getVersion();
        Version imgVersion = null;
        // A null or empty image version is passed on as a null Version.
        if(imgVersionStr != null && !imgVersionStr.isEmpty()) {
          imgVersion = Version.getVersion(m_imgInfo.getVersion());
        }
        Trace.out("Image version object retrieved");
        String imageTypeName = m_imgInfo.getImageType();
        setImageTypeForUserAction(imageTypeName);
        createUserActionHandler();
        Trace.out("Fetched image type information");
        m_uaOp.setIsShared(isShared);
        Trace.out("User actions are ready to be initialized...");
        m_uaOp.copyUserActionFiles(m_imageTypeInfo, UserActionOperationType.ADD_WORKINGCOPY, imgVersion);
        m_uaOp.execute(m_imageTypeInfo, UserActionOperationType.ADD_WORKINGCOPY, true);
        // Set after execute so later steps see the directories of the handler that just ran.
        setParameter(InternalParameter.UA_BASEDIR.toString(), m_uaOp.getUADirPath());
        setParameter(InternalParameter.ROOTUA_BASEDIR.toString(), m_uaOp.getROOTUADirPath());
      }
    } catch (EntityNotExistsException e) {
      Trace.out("EntityNotExistsException: " + e.getMessage());
      Trace.out("Image does not exist. Exception will be caught later ..."); // will be handled in the core methods.
    } catch (ConfigurationException e) {
      Trace.out("ConfigurationException: " + e.getMessage());
      throw new OperationException(e);
    }
  }

  /**
   * Runs at most once per instance. The database hook has its own handler so it does not collide
   * with the ADD_WORKINGCOPY handler in m_uaOp.
   */
  private void executePreDeleteDBUserAction(String dbName, OracleDBHome dbHome, UserActionOperationType usrActionOpType) throws OperationException {
    if(m_uaOpForDatabase == null) {
      try {
        Trace.out("Executing pre-hook for DELETE_DATABASE");

        setImageTypeForUserAction(m_wcInfo.getImageType());
        // Assigned before the node lookup and execution. A failure further down still leaves it
        // non-null, so any later call in this instance skips the hook.
        m_uaOpForDatabase = new UserActionOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(), argumentsToString());

        String nodes = "";
        if(!dbHome.isRemote()) {
          Trace.out("Getting info for local database...");
          DatabaseFactory df = DatabaseFactory.getInstance();
          oracle.cluster.database.Database db = df.getDatabase(dbName, df.getSupportedDatabaseVersion(dbName));
          List<Node> runningNodes = db.crsResource().fetchRunningNodes();
          // Node list order of preference for a local database: nodes where it is running, then
          // configured nodes for an admin-managed database, then the configured servers of the
          // first server group only. A database with no running nodes and no server group gives an
          // empty list.
          if(!runningNodes.isEmpty()) {
            for(Node runningNode : runningNodes) {
              if(nodes.isEmpty()) {
                nodes = runningNode.getName();
              } else {
                nodes = nodes + "," + runningNode.getName();
              }
            }
          } else if(db.isAdminManaged()) {
            nodes = Utils.strListToList2(db.getAdminDBConfiguredNodes());
          } else {
            List<ServerGroup> sgList = db.serverGroups();
            if(sgList.size() > 0) {
              List<Server> servers = sgList.get(0).configuredServers();
              for (Server server : servers) {
                if (nodes.isEmpty()) {
                  nodes = server.node().getName();
                } else {
                  nodes = nodes + "," + server.node().getName();
                }
              }
            }
          }
        } else {
          // For a remote home, a node recorded on the working copy wins over querying running
          // nodes on the target node.
          if(m_wcInfo.getNode() != null) {
            nodes = m_wcInfo.getNode();
          } else {
            String targetNode = getArgValue(GridHomeOption.TARGETNODE.toString());
            RemoteUserInfo uinfo = getRemoteUserInfo();
            Map<String, List<String>> dbMap = ((OracleDBHomeImpl)dbHome).getRunningNodes(m_wcInfo.getHomePath(), targetNode, uinfo, splitClientID(m_wcInfo.getUserName())[0]);
            List<String> nodelist = dbMap.get(dbName);
            nodes = Utils.strListToList2(nodelist);
          }
        }
        Trace.out("Nodelist for pre delete db useraction: " + nodes);
        // An empty list leaves the handler's node list unset rather than setting it to an empty
        // string.
        if(!nodes.isEmpty()) {
          m_uaOpForDatabase.setNodeList(nodes);
        }
        m_uaOpForDatabase.setDBName(dbName);
        m_uaOpForDatabase.copyUserActionFiles(m_wcInfo, usrActionOpType);
        m_uaOpForDatabase.execute(m_wcInfo, usrActionOpType, true);
      } catch (CRSException | ServerException | NodeException | NotExistsException | EntityNotExistsException | SoftwareHomeException e) {
        Trace.out(e.getClass().getSimpleName() + ": " + e.getMessage());
        throw new OperationException(m_msgBndl.getMessage("1714", true, new Object[]{dbName, dbHome}), e);
      } catch (SoftwareModuleException e) {
        Trace.out("SoftwareModuleException: " + e.getMessage());
        throw new OperationException(m_msgBndl.getMessage("1714", true, new Object[]{dbName, dbHome}), e);
      }
    }
  }

  @Override
  void deleteSnapandExport(String imgName, String snapName) throws OperationException {
    // Defaults to also deleting the export.
    deleteSnapandExport(imgName, snapName, true);		
  }

  void deleteSnapandExport(String imgName, String snapName, boolean isExportFS) throws OperationException
  {
    // The export name is the image's internal name, UNDERSCORE, then the snapshot name.
    String expName = getInternalName(imgName, true) + UNDERSCORE + snapName;

    Trace.out("export path name is " + expName);

    try {
      // The export is removed before the image is fetched, so it is gone even if the image lookup
      // then fails.
      if(isExportFS) {
        deleteExport(expName);
      }

      ImageFactory ifact = ImageFactory.getInstance(m_repository);
      Image img = ifact.fetchImage(imgName);
      String imgHomePath = img.getHomePath();
      // For zip transfers, the stored home path is replaced by whatever
      // checkForZipFileAndSetHomePath returns.
      if(m_isZipTransfer) {
        imgHomePath = checkForZipFileAndSetHomePath(imgHomePath);
      }
      Trace.out("image home path " + imgHomePath);

      // A blank home path means there is no file system holding the snapshot, so nothing more is
      // deleted.
      if (imgHomePath == null || imgHomePath.trim().isEmpty()) {
        Trace.out("ACFS does not exist ... NOP");
        return;
      }

      AsmClusterFileSystem acfs = findACFS(imgHomePath);
      // A null file system for the home path only logs, and the snapshot is left untouched.
      if(acfs !=null) {
        m_serverCommon.deleteSnapShot(acfs, snapName);
      }
      else {
        Trace.out("acfs is null for registered images");
      }

    } catch (ImageException ie) {
      throw new OperationException(ie);
    }  catch (RepositoryException ie) {
      throw new OperationException(ie);
    } catch (NotExistsException ie) {
      throw new OperationException(ie);
    } catch (EntityNotExistsException ie) {
      throw new OperationException(ie);
    }
  }

  void configureGHC(String temppath, String clXmlName) throws OperationException {

    String blobFile = temppath + File.separator + clXmlName;
    String retVal = null;
    Trace.out("blobFile = " + blobFile);

    try{
      SiteOperationImpl siteOp = new SiteOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(), argumentsToString());
      String version = getParamValue(InternalParameter.CLIENTCRED_VERSION.toString());
      // Without a CLIENTCRED_VERSION parameter, the current version is assumed, which takes the
      // 12.2-or-later path.
      Version ver = version == null ? Version.getCurrentVersion()
        : Version.getVersion(version);
      retVal = siteOp.addInternalRHPS();

      Trace.out("retVal = " + retVal);

      // The credential blob is written only for 12.2 or later and only when adding the internal
      // site succeeded. Older versions return after the add with no file written.
      if(!Version.isPre122(ver)) {
        GridHomeActionResult result = new GridHomeActionResult(retVal);
        String[] outputArr = result.getOutput();
        if(result.isSuccess()) {
          Trace.out(outputArr[0]);
          //export client credential to the blob file.
          //File name is clXml as the output is an XML
          PrintWriter pw = null;
          boolean ownerChanged = false;
          String ownerUid = "";
          String ownerGid = "";
          Transfer transfer = null;
          try {
            IDInfoOperationImpl idInfoOp = new IDInfoOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(), argumentsToString());
            String appuser =  getParamValue(InternalParameter.USERNAME.toString());
            IDInfo appidInfo = idInfoOp.getIDInfo(appuser);
            int appuid = appidInfo.getUserIDInfo().getID();
            int appgroupid = appidInfo.getPrimaryGroupIDInfo().getID();
            try {
              pw = new PrintWriter(blobFile);
              pw.print(outputArr[0]);
              Trace.out("Completed generating blobFile = " + blobFile);
            } catch (IOException e) {
              IDInfo idInfo;
              try {
                idInfo = getUserGroups();
              }
              catch (OperationException oe) {
                // The error names m_user when it is set, otherwise the USERNAME parameter.
                String username = m_user != null ? m_user : appuser;
                throw new OperationException(m_msgBndl.getMessage("1635", true, new Object[]{username}), oe);
              }
              int uid = idInfo.getUserIDInfo().getID();
              int groupid = idInfo.getPrimaryGroupIDInfo().getID();
              Trace.out("User ID: " + uid + " Group ID: " + groupid);
              ownerUid = Utils.getUID(temppath);
              ownerGid = Utils.getGID(temppath);
              // An empty uid or gid would leave nothing to restore later, so the original write
              // failure is raised instead of changing ownership.
              if(ownerUid.isEmpty() || ownerGid.isEmpty()) {
                Trace.out("Failed to get uid:gid for %s", temppath);
                throw new OperationException(e);
              }
              Trace.out("Current path owner Uid:Gid " + ownerUid + ":" + ownerGid);
              Trace.out("appuser ID: " + appuid + " appuser group ID: " + appgroupid);
              Trace.out("Changing owner of the blobFile directory.");
              transfer = new Transfer();
              // Retry path for an unwritable temp directory. The directory is handed to the app
              // user's uid and gid, and its original owner is put back in the finally block below.
              // If the recorded owner could not be read, the code stops before this point, so
              // nothing needs restoring.
              Transfer.changeOwnerAndGroupId(temppath, String.valueOf(appuid), String.valueOf(appgroupid), null, null, false);
              // Set only after the ownership change returns, so the finally block restores
              // ownership only when it was actually changed.
              ownerChanged = true;
              try{
                pw = new PrintWriter(blobFile);
                pw.print(outputArr[0]);
                Trace.out("Completed generating blobFile = " + blobFile);
              } catch (IOException ie) {
                Trace.out("Failed to write the blobFile = " + blobFile);
                throw new OperationException(m_msgBndl.getMessage("2258", true, new Object[]{blobFile}), ie);
              }
            }
          } catch(OperationException | IOException e) {
            Trace.out("Failed to export the client credential %s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw new OperationException(e);
          } finally {
            if(pw != null) {
              pw.close();
            }
            // Restores both the directory and the new blob file to the owner recorded before the
            // change. The file was created while the app user owned the directory.
            if( ownerChanged ) {
              Trace.out("Changing the owner of the blobFile directory");
              Transfer.changeOwnerAndGroupId(temppath, ownerUid, ownerGid, null, null, false);
              Transfer.changeOwnerAndGroupId(blobFile, ownerUid, ownerGid, null, null, false);
            }
          }
        }
      }
    } catch(GridHomeActionException | TransferException | ConfigurationException e) {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw new OperationException(e);
    }
  }

  protected void registerCluster(String clusterName, String versionStr, boolean isStandalone) throws OperationException
  {
    try {
      Trace.out("Registering %s cluster with version %s as a Site ...", clusterName, versionStr);
      String targetnode = getArgValue(GridHomeOption.TARGETNODE.toString());
      RemoteUserInfo uinfo = null;
      if(targetnode != null){
        uinfo = getRemoteUserInfo();
      }
      // With the rhpcauth plugin, the cluster is not registered as a site at all.
      if (uinfo != null && uinfo.getPluginName() != null && uinfo.getPluginName().equals("rhpcauth")) {
        Trace.out("rhpcauth case just return");
        return;
      }
      SiteFactory sfact = SiteFactory.getInstance(m_repository);
      Site site = sfact.buildSite(clusterName);
      ACEFactory aceFact = ACEFactory.getInstance(m_repository);
      List<ACE> aceList = new ArrayList<ACE>();
      // Every site gets a single role ACE for GH_CLIENT_ACCESS with read, write and execute.
      List<Privilege> privileges = new ArrayList<Privilege>(3);
      ACE ace = aceFact.buildACE(BuiltInRoles.GH_CLIENT_ACCESS.toString());
      ace.setACEType(ACEType.ROLE);
      privileges.add(Privilege.READ);
      privileges.add(Privilege.WRITE);
      privileges.add(Privilege.EXECUTE);
      ace.setPrivileges(privileges);
      aceList.add(ace);
      site.setACEList(aceList);

      // Standalone sites skip remote probing, so versionStr is stored as given, possibly null.
      if(isStandalone) {
        site.setSiteType(SiteType.STANDALONE);
      }
      else {
        if(m_isNoRHPC) {
          Trace.out("Setting site type as direct");
          site.setSiteAccessType(SiteAccessType.DIRECT);
        }
        site.setSiteType(SiteType.NORHP);
        // With no TARGETNODE but root, sudo or an auth plugin given, the first NODE entry becomes
        // the target. For example, NODE "n1,n2" gives "n1". It is also stored as the TARGETNODE
        // argument.
        if ( targetnode==null && (getArgValue(GridHomeOption.ROOT.toString())!=null || getArgValue(GridHomeOption.SUDOUSER.toString())!=null || getArgValue(GridHomeOption.AUTH_PLUGIN.toString())!=null) ){
          targetnode = getArgValue(GridHomeOption.NODE.toString());
          targetnode = (targetnode!= null) ? targetnode.split(",")[0] : null ;
          Trace.out("Targetnode is: %s", targetnode);
          if (targetnode!=null ){
            uinfo = getRemoteUserInfo();
            setArgument(GridHomeOption.TARGETNODE.toString(), targetnode);
          }
        }

        // This branch is reached only with versionStr null, so the version and CRS user always
        // come from the remote cluster home. When a version is supplied, only the Oracle Restart
        // check runs.
        if (versionStr == null && targetnode != null) {
          Trace.out("Executing remote factory to get cluster home on targetnode");
          RemoteFactory rfact = RemoteFactory.getInstance();
          boolean isOR = rfact.isRemoteNodeSIHA(targetnode,uinfo);
          Trace.out("is OracleRestart :"+isOR );
          if(isOR) {
            site.setSiteType(SiteType.ORACLERESTART);
            site.setHostName(targetnode);
          }
          if(isOR || versionStr == null ){
            String remoteClusterHome = rfact.getCRSHomeOfRemoteCluster(targetnode, uinfo, false);
            Trace.out("Cluster Home is " + remoteClusterHome);
            Map<String, String> homeInfo = fetchRemoteSRCHomeInfo(remoteClusterHome, uinfo, targetnode, true,true, "srcHomeUser");
            versionStr = homeInfo.get("srcHomeVer");
            Trace.out("versionString is " + versionStr);

            String user = homeInfo.get("srcHomeUser");
            Trace.out("user is " + user);
            site.setCRSUser(user);
          }
        } else if (targetnode != null) {
          Trace.out("Executing remote factory to get cluster type on targetnode");
          RemoteFactory rfact = RemoteFactory.getInstance();
          boolean isOR = rfact.isRemoteNodeSIHA(targetnode,getRemoteUserInfo());
          Trace.out("is OracleRestart :"+isOR );
          if(isOR) {
            site.setSiteType(SiteType.ORACLERESTART);
            site.setHostName(targetnode);
          }
        }
      }

      Trace.out("versionString is: %s", versionStr);

      site.setIsRHPEnabled(false);
      site.setIsManaged(false);
      site.setClusterVersion(versionStr);
      site.setClusterGUID(getClusterGUID());
      try {
        Trace.out("storing Site entity ...");
        // Acts as an upsert: an existing site of the same name is updated with this metadata.
        sfact.storeSite(site);
      }  catch (EntityAlreadyExistsException e) {
        Trace.out("Site entity already exists ...");
        sfact.updateSite(site);
        Trace.out("updated Site metadata");
      }
    } catch (ACEException | EntityNotExistsException | RepositoryException | SiteException e) {
      Trace.out("Failed to register a site %s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw new OperationException(e);
    } catch (InvalidArgsException | ExecException e) {
      Trace.out("Failed to register a site %s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw new OperationException(m_msgBndl.getMessage("1705", true, new Object[]{clusterName}), e);
    }
  }
}
