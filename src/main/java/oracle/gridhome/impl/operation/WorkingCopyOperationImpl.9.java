package oracle.gridhome.impl.operation;

import java.io.File;
import java.util.EnumMap;
import oracle.cluster.asm.AsmClusterFileSystem;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.OracleGroupsEnum;
import oracle.cluster.gridhome.GridHomeClientException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.resources.PrGtMsgID;
import oracle.cluster.util.AlreadyExistsException;
import oracle.cluster.util.EnumConstNotFoundException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.common.GHConstants;
import oracle.gridhome.impl.swhome.OracleGGHomeImpl;
import oracle.gridhome.impl.swhome.OracleProvGroupsImpl;
import oracle.gridhome.operation.WorkingCopyOperation;
import oracle.gridhome.repository.ACEException;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.Image;
import oracle.gridhome.repository.ImageException;
import oracle.gridhome.repository.ImageFactory;
import oracle.gridhome.repository.ImageTypeException;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.Site;
import oracle.gridhome.repository.SiteException;
import oracle.gridhome.repository.SiteFactory;
import oracle.gridhome.repository.StorageType;
import oracle.gridhome.repository.WorkingCopy;
import oracle.gridhome.repository.WorkingCopyException;
import oracle.gridhome.repository.WorkingCopyFactory;
import oracle.gridhome.storage.MaxSnapReachedException;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;

/**
 * Runs working copy operations: it exports snapshot-based templates and checks, on a rerun, that
 * options stored as committed on the first run have not changed.
 */
public class WorkingCopyOperationImpl extends BaseOperationImpl implements WorkingCopyOperation
{
    //Used to store command line argument value for node, when provisioning on a
    //node that is not part of a cluster
    String m_nodeListStr = null;

    /**
     * Filled from the CLIENT option by verifyUserOptionOnRerun; a non-null value makes the rerun
     * target the client rather than the local cluster.
     */
    String m_ghcName = null;

    /**
     * When true, createSnapandExport passes the image home path through
     * checkForZipFileAndSetHomePath after the fast deployment trim.
     */
    boolean m_isZipTransfer = false;

    /**
     * A null mount path selects the overload that takes no mount path; otherwise the mount path is
     * passed through to the GG home.
     */
    private void instantiateGGHomeSbsFiles(Version version, String rhpBootMntPath,
            String swHomePath, String[] remNodes, RemoteUserInfo userInfo)
            throws SoftwareHomeException
    {
        OracleGGHomeImpl ggHome = new OracleGGHomeImpl();
        if (rhpBootMntPath == null)
        {
            ggHome.instantiateSbsFiles(version, swHomePath, remNodes, userInfo);
        }
        else
        {
            ggHome.instantiateSbsFiles(version, rhpBootMntPath, swHomePath,
                    remNodes, userInfo);
        }
    }

    /**
     * A GHC container cannot update the repository itself, so it asks the server through
     * SET_WC_COMPLETE. Otherwise the working copy named by the WORKINGCOPY option is fetched,
     * flagged complete and written back.
     */
    protected void setWCComplete() throws OperationException
    {
        Trace.out("Setting WC to complete status");
        try
        {
            if (m_containerType == GHOperationCommonImpl.ContainerType.GHC)
            {
                invokeRHPS(ServerProxy.ServerMethod.SET_WC_COMPLETE);
            }
            else
            {
                WorkingCopyFactory wcfact = WorkingCopyFactory
                        .getInstance(m_repository);
                WorkingCopy wc = wcfact
                        .fetchWorkingCopy(getArgValue(GridHomeOption.WORKINGCOPY
                                .toString()));
                wc.setComplete(true);
                wcfact.updateWorkingCopy(wc);
            }

        }
        catch (WorkingCopyException wce)
        {
            Trace.out("WorkingCopyException " + wce.getMessage());
            String errorMsg = MessageBundle.getMessageBundle(
                    MessageBundleList.FacilityList.PrGt).getMessage(
                    PrGtMsgID.FETCH_REPO_INFO_FAILED, true);
            throw new OperationException(errorMsg, wce);
        }
        catch (RepositoryException re)
        {
            Trace.out("RepositoryException " + re.getMessage());
            String errorMsg = MessageBundle.getMessageBundle(
                    MessageBundleList.FacilityList.PrGt).getMessage(
                    PrGtMsgID.FETCH_REPO_INFO_FAILED, true);
            throw new OperationException(errorMsg, re);
        }
        catch (EntityNotExistsException ene)
        {
            Trace.out("EntityNotExistsException " + ene.getMessage());
            String errorMsg = MessageBundle.getMessageBundle(
                    MessageBundleList.FacilityList.PrGt).getMessage(
                    PrGtMsgID.FETCH_REPO_INFO_FAILED, true);
            throw new OperationException(errorMsg, ene);
        }
        catch (ACEException ace)
        {
            Trace.out("ACEException " + ace.getMessage());
            String errorMsg = MessageBundle.getMessageBundle(
                    MessageBundleList.FacilityList.PrGt).getMessage(
                    PrGtMsgID.FETCH_REPO_INFO_FAILED, true);
            throw new OperationException(errorMsg, ace);
        }
    }

    /**
     * Defaults to no remote user info, no asUser and NFS export.
     */
    String createSnapandExport(String imgName, String snapName, boolean isremoteGHC,
            String remoteNode) throws OperationException
    {
        return this.createSnapandExport(imgName, snapName, isremoteGHC, remoteNode, null, null);
    }

    String createSnapandExport(String imgName, String snapName, boolean isremoteGHC,
            String remoteNode, final RemoteUserInfo userInfo, final String asUser) throws OperationException
    {
        return this.createSnapandExport(imgName, snapName, isremoteGHC, remoteNode, userInfo, asUser, true);
    }

    /**
     * Snapshots the ACFS holding the image home and, when useNFS is set, exports that snapshot. A
     * full snapshot limit is not thrown: it is returned as an EXCEPTION status followed by message
     * 1290. On success the value carries havipname, tmplPath and snapName. Without NFS, haName
     * stays null and the entry reads "havipname=null".
     */
    String createSnapandExport(String imgName, String snapName, boolean isremoteGHC,
            String remoteNode, final RemoteUserInfo userInfo, final String asUser, boolean useNFS) throws OperationException
    {
        String homePath = null;
        AsmClusterFileSystem acfs = null;
        String output = null;
        String status = null;
        try
        {
            ImageFactory ifact = ImageFactory.getInstance(m_repository);
            Image img = ifact.fetchImage(imgName);
            homePath = img.getHomePath();
            //Trim home path to the directory where the fast deployment zip image is
            if (img.isFastDeploymentImage() && homePath.trim().

            toLowerCase()
                    .endsWith(".zip"))
            {
                Trace.out("Trimming file name from %s for fast deploy image",
                        homePath);
                // Keeps the directory holding the zip. For example, "/acfs/img/db.zip" becomes
                // "/acfs/img".
                int index = homePath.lastIndexOf(File.separator);
                homePath = homePath.substring(0, index);
                Trace.out("Home path after the trim %s for fast deploy image",
                        homePath);
            }

            if (m_isZipTransfer)
            {
                homePath = this.checkForZipFileAndSetHomePath(homePath);
            }

            // Stays empty when useNFS is false, because no export is made.
            String subnet = "";
            String client = getArgValue(GridHomeOption.CLIENT.toString());

            if (useNFS)
                {
                    // For a remote GHC, the export goes to the subnet of the client site. Without
                    // a CLIENT option, the site of the local cluster is used instead.
                    if (isremoteGHC)
                    {
                        String clusterName = getParamValue(InternalParameter.CLUSTERNAME
                                .toString());
                        SiteFactory sfact = SiteFactory.getInstance(m_repository);
    
                        if (null != client)
                        {
                            Site clientSite = sfact.fetchSite(client);
                            subnet = clientSite.getSubnet();
                        }
                        else
                        {
                            Site site = sfact.fetchSite(clusterName);
                            subnet = site.getSubnet();
                            client = clusterName;
                        }
                    }
                    else
                    {
                        Trace.out("If userInfo provided get subnet of the remote node by running lightweight oifcfg on the remote node and export to subnet");
                        // The node itself is the default export target. Subnets from getSubnetsAll
                        // replace it only when user info is supplied and the result is non-empty.
                        subnet = remoteNode;
                        if (userInfo != null)
                        {
                            String subnetsStr = this.getSubnetsAll(remoteNode, userInfo, asUser);
                            if (!subnetsStr.isEmpty())
                            {
                                subnet = subnetsStr;
                            }
    
                        }
                    }
    
                    Trace.out("Exporting to " + subnet);
                }
                // The snapshot must live in the ACFS that holds the image home, so that file
                // system is located before anything is created.
                acfs = findACFS(homePath);
                Trace.out("ACFS file system for the image is found.");
                try
                {
                    Trace.out("Creating snapshot " + snapName);
                    this.writeMessage(m_msgBndl.getMessage("1325", false,
                            new Object[] { snapName }));
                    // createSnapShot returns the snapshot root. The software home is the "swhome"
                    // directory under it.
                    homePath = createSnapShot(acfs, snapName, getInternalName(
                            imgName, true), getImageSizeToBeCreated(
                            img.getImageSize(), img.getImageType()
                                    .getBaseType()));
                    Trace.out("Snapshot created.");
                    homePath = homePath + File.separator + "swhome";
                    Trace.out("Snapshot create, homepath is: " + homePath);
                }
                catch (MaxSnapReachedException e)
                {
                    Trace.out("MaxSnapReachedException: " + e.getMessage());
                    status = GridHomeActionResult.generateStatus(GridHomeActionResult.ActionStatus.EXCEPTION);
                    output = GridHomeActionResult.generateOutput("PrGo", "1290", true,
                            new String[]
                            { imgName });
                    return status + output;
                }
                catch (AlreadyExistsException e)
                {
                    Trace.out("snapshot for db template image already created");
                    homePath = acfs.getMountPoint() + File.separator
                            + GHConstants.SNAPSHOT_PATH + File.separator + snapName
                            + File.separator + "swhome";
                }
                String haName = null;
            if (useNFS)
                {
                    // Export name is the internal image name, an underscore, then the snapshot
                    // name.
                    String expName = getInternalName(imgName, true) + UNDERSCORE
                            + snapName;
                    haName = startExportFS(expName, homePath, subnet).getHostAddress();
                }
                return GridHomeActionResult.genSuccessRetValue(new String[]
                { "havipname=" + haName,
                        "tmplPath=" + homePath,
                        "snapName=" + snapName });
        }
        catch (ImageException e)
        {
            Trace.out("ImageException:  " + e.getMessage());
            throw new OperationException(e);
        }
       
        catch (ImageTypeException e)
        {
            Trace.out("ImageTypeException:  " + e.getMessage());
            throw new OperationException(e);
        }
        catch (NotExistsException e)
        {
            Trace.out("NotExistsException:  " + e.getMessage());
            throw new OperationException(e);
        }
        catch (SoftwareModuleException e)
        {
            Trace.out("SoftwareModuleException:  " + e.getMessage());
            throw new OperationException(e);
        }
        catch (RepositoryException e)
        {
            Trace.out("RepositoryException:  " + e.getMessage());
            throw new OperationException(e);
        }
        catch (SiteException e)
        {
            Trace.out("SiteException:  " + e.getMessage());
            throw new OperationException(e);
        }
        catch (EntityNotExistsException e)
        {
            Trace.out("EntityNotExistsException:  " + e.getMessage());
            throw new OperationException(e);
        }

    }

    /**
     * Only the first colon-separated field of DBTEMPLATE is used as the image name. For example,
     * "IMG1:/some/path" gives "IMG1".
     */
    String exporttmplPath() throws OperationException
    {
        String dbtmplpath = getArgValue(GridHomeOption.DBTEMPLATE.toString());
        String[] tmpArray = dbtmplpath.split(":");

        String imgName = tmpArray[0];
        String client = getArgValue(GridHomeOption.CLIENT.toString());
        String dbname = getArgValue(GridHomeOption.DBNAME.toString());

        if (client == null)
        {
            client = getParamValue(InternalParameter.CLUSTERNAME.toString());
        }
    
        String getMountFSArg = getParamValue(InternalParameter.IS_DIRECT_TRANS_FROM_GHC.toString());
        // NFS is skipped only when IS_DIRECT_TRANS_FROM_GHC is exactly "TRUE", compared
        // case-sensitively.
        boolean useNFS = getMountFSArg == null || !"TRUE".equals(getMountFSArg);

        // Concatenated with no separator. For example, client "c1" and dbname "orcl" give snapshot
        // "c1orcl". Client falls back to the cluster name.
        String snapName = client + dbname;
        return createSnapandExport(imgName, snapName, true, null, null, null , useNFS);
    }

    /**
     * When rerunning working copy operation, user can give different user value
     * from what the user was at first run. We will only allow it if user values
     * were not committed. So verify that.
     */
    private void verifyUserOptionOnRerun(boolean isUserCommitted,
            String userOptionAtFirstRun) throws OperationException
    {
        // The stored value must have the form user@target, for example "oracle@cluster1"; element
        // 1 is read unconditionally. The target may also be "STANDALONE_host", "ORACLERESTART_..."
        // or "REMOTENODE_host".
        String userOptionAtFirstRunVals[] = userOptionAtFirstRun.split("@");

        String userAtFirst = userOptionAtFirstRunVals[0];
        Trace.out("userOptionAtFirstRunVals[1] = %s", userOptionAtFirstRunVals[1]);

        String userOpt = getArgValue(GridHomeOption.USER.toString());
        String userName = getParamValue(InternalParameter.USERNAME.toString());
        // The USER option wins; without it, the USERNAME parameter is compared.
        String userOptionAtRerun = (userOpt == null) ? userName : userOpt;

        String clusterName = getParamValue(InternalParameter.CLUSTERNAME
                .toString());
        m_ghcName = getArgValue(GridHomeOption.CLIENT.toString());
        
        String isSA11204ClusterStr = getParamValue(InternalParameter.IS_STANDALONE_11204_CLUSTER
                .toString());
        boolean isSA11204Cluster = "TRUE".equals(isSA11204ClusterStr);        
        
        String targetClusterAtFirst = userOptionAtFirstRunVals[1];
        String targetClusterAtReRun = null;
        boolean isSIDBProv = (targetClusterAtFirst.contains("STANDALONE" + UNDERSCORE));
        boolean isOracleRestart = targetClusterAtFirst.contains("ORACLERESTART" + UNDERSCORE);
        boolean isREMOTEprov = (targetClusterAtFirst.contains("REMOTENODE_"));
        String reportErrorOption = GridHomeOption.CLIENT.toString();
        if (!isSIDBProv && !isREMOTEprov)
        {
            if (isSA11204Cluster)
            {
                Trace.out("provisioning working copy on 11.2 cluster ...");
                targetClusterAtReRun = getParamValue(InternalParameter.STANDALONE_11204_CLUSTERNAME
                            .toString());                
            }
            else if (m_ghcName != null)
            {
                Trace
                        .out("provisioning working copy on an RHPC ...");
                targetClusterAtReRun = m_ghcName;
            }
            else if (!isOracleRestart)
            {
                Trace.out("provisioning working copy on same cluster ...");
                targetClusterAtReRun = clusterName;
            }
        }
        else
        {
            Trace
                    .out("provisioning SIDB / remote-software working copy on a node "
                            + "that doesn't belong to a cluster ...");
            // first run, standalone-hostname or remotenode-hostname so we're
            // splitting on _
            // and getting the second element
            targetClusterAtFirst = targetClusterAtFirst.split(String
                    .valueOf(UNDERSCORE))[1];
            // Standalone and remote-node targets are compared with the node option, and errors
            // name NODE instead of CLIENT.
            targetClusterAtReRun = m_nodeListStr;
            reportErrorOption = GridHomeOption.NODE.toString();
        }
        Trace.out("User at first run was " + userAtFirst);
        Trace.out("User at rerun is " + userOptionAtRerun);
        Trace.out("Target cluster/node at first run was " + targetClusterAtFirst);
        Trace.out("Target cluster/node at rerun is " + targetClusterAtReRun);

        getArgValue(GridHomeOption.PATH.toString());
        Trace.out("isUserCommitted: " + isUserCommitted);
        // Changes are refused only once the first run has committed them. The user is compared
        // case-sensitively, the target case-insensitively.
        if (isUserCommitted)
        {
            if (!userOptionAtRerun.equals(userAtFirst))
            {
                Trace
                        .out("Exception - user input changed at rerun after it was committed on the first run.");
                throw new OperationException(m_msgBndl.getMessage("1293", true,
                        new Object[]
                        { GridHomeOption.USER.toString(), userAtFirst }));
            }
            if (targetClusterAtReRun != null &&
                    !targetClusterAtReRun.equalsIgnoreCase(targetClusterAtFirst))
            {
                Trace.out("Exception - target cluster changed at rerun after "
                        + "it was committed on the first run.");
                throw new OperationException(m_msgBndl.getMessage("1293", true,
                        new Object[]
                        { reportErrorOption, targetClusterAtFirst }));
            }
        }
        Trace.out("Same user - or it is OK to change user option at rerun.");
    }

    /**
     * When rerunning working copy operation, user can give different values
     * from what the values were at first run. We will only allow it if values
     * were not committed. So verify that.
     */
    private void verifyRerunCommandOptions(WCInfo wcInfo)
            throws OperationException
    {
        // Checks run in this order: storage type, user, site, path, image, Oracle base, groups.
        // The first mismatch throws.
        String stTypeStr = getArgValue(GridHomeOption.STORAGETYPE.toString());
        String path = getArgValue(GridHomeOption.PATH.toString());
        StorageType stTypeAtRerun = (stTypeStr == null) ? StorageType.LOCAL
                : StorageType.getEnumMember(stTypeStr);
        // With neither storage type nor path given, a GHC configured with a disk group implies
        // RHP_MANAGED. NotExistsException means no disk group, so the type stays LOCAL.
        if ((stTypeStr == null) && (path == null))
        {
            try
            {
                // checking whether the GHC is configured with a disk group
                m_ghc.diskGroup();
                Trace.out("GHC is configured with disk group");
                stTypeAtRerun = StorageType.RHP_MANAGED;

            }
            catch (NotExistsException e)
            {

                Trace.out("GHC is not configured with disk group");

            }
            catch (GridHomeClientException e)
            {
                Trace.out("Grid Home Client Exception: " + e.getMessage());
                throw new OperationException(e.getMessage());
            }
        }

        // For storage type option
        String stTypeAtFirstStr = wcInfo.getCmdLineStorageType();
        boolean isStorageTypeCommitted = wcInfo.isStorageTypeCommitted();
        verifyRerunStorageTypeOption(isStorageTypeCommitted, stTypeAtFirstStr,
                stTypeAtRerun.toString());

        // Verify user option
        String userOptionAtFirstRun = wcInfo.getUserName();
        boolean isUserCommitted = wcInfo.isUserCommitted();
        this.verifyUserOptionOnRerun(isUserCommitted, userOptionAtFirstRun);

        String siteAtFirst = wcInfo.getCmdLineSite();
        String client = getArgValue(GridHomeOption.CLIENT.toString());
        String clusterName = getParamValue(InternalParameter.CLUSTERNAME
                .toString());
        // Site at rerun is the client if given, else the local cluster.
        String siteAtRerun = (client == null) ? clusterName : client;
        boolean isSiteCommitted = wcInfo.isSiteCommitted();
        verifySiteOnRerun(isSiteCommitted, siteAtFirst, siteAtRerun);

        StorageType stTypeAtFirst = StorageType.getEnumMember(stTypeAtFirstStr);
        // Path is compared only when neither run uses RHP_MANAGED storage.
        if ((stTypeAtFirst != StorageType.RHP_MANAGED)
                && (stTypeAtRerun != StorageType.RHP_MANAGED))
        {
            // With no path given, the default home path is derived from Oracle base, version and
            // working copy name, so a rerun is compared against the same derived path. This
            // happens only when a path is required and Oracle base was given.
            if (path == null)
            {
                // checking if Path is required in this case
                boolean pathRequired = isPathRequired(false, stTypeAtRerun
                        .toString());
                String oracleBase = getArgValue(GridHomeOption.ORACLEBASE
                        .toString());
                String versionStr = getParamValue(InternalParameter.DBSW_VER
                        .toString());
                String wcName = getArgValue(GridHomeOption.WORKINGCOPY
                        .toString());
                if (pathRequired && (oracleBase != null))
                {
                    // Without the DBSW_VER parameter, the version comes from the image named by
                    // the IMAGE option.
                    if (versionStr == null)
                    {
                        String imgName = getArgValue(GridHomeOption.IMAGE
                                .toString());
                        ImageOperationImpl imgOp = new ImageOperationImpl(
                                m_ghOpCommonImpl, m_msgBndl,
                                parametersToString(), argumentsToString());
                        ImageInfo imgInfo = null;
                        try
                        {
                            imgInfo = imgOp.fetchImageInfo(imgName);
                        }
                        catch (EntityNotExistsException e)
                        {
                            Trace.out("EntityNotExistsException: " + e);
                            throw new OperationException(e);
                        }
                        versionStr = imgInfo.getVersion();
                    }
                    path = getDefaultHomePath(oracleBase, versionStr, wcName);
                }
            }
            String pathAtFirst = wcInfo.getCmdLinePath();
            boolean isPathCommitted = wcInfo.isPathCommitted();
            verifyPathOnRerun(isPathCommitted, pathAtFirst, path);
        }

        String imageOptionAtFirst = wcInfo.getCmdLineImage();
        String imageOptionAtRerun = getArgValue(GridHomeOption.IMAGE.toString());
        boolean isImageCommitted = wcInfo.isImageCommitted();
        verifyImageOptionOnRerunOfWC(isImageCommitted, imageOptionAtFirst,
                imageOptionAtRerun);

        String obaseAtFirst = wcInfo.getOracleBase();
        String obaseAtRerun = getArgValue(GridHomeOption.ORACLEBASE.toString());
        boolean isObaseCommitted = wcInfo.isOracleBaseCommitted();
        verifyObaseOnRerunOfWC(isObaseCommitted, obaseAtFirst, obaseAtRerun);

        EnumMap<OracleGroupsEnum, String> groupsAtFirst = wcInfo.getGroups();
        String groupsAtRerunStr = getParamValue(InternalParameter.GROUPS
                .toString());
        EnumMap<OracleGroupsEnum, String> groupsAtRerun;
        try
        {
            // An unknown group name in the GROUPS parameter becomes message 1069 with this
            // method's tag.
            groupsAtRerun = OracleProvGroupsImpl
                    .grpStr2EnumMap(groupsAtRerunStr);
        }
        catch (EnumConstNotFoundException ee)
        {
            throw new OperationException(m_msgBndl.getMessage("1069", true,
                    new Object[]
                    { "WorkingCopyOp-getOracleGroupsEnumMember-1" }));
        }
        boolean isGroupsCommitted = wcInfo.isGroupsCommitted();
        verifyGroupsOnRerunOfWC(isGroupsCommitted, groupsAtFirst,
                groupsAtRerun);
    }

}
