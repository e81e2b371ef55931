package oracle.gridhome.impl.operation;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.cluster.adminhelper.AdminHelperException;
import oracle.cluster.asm.AsmClusterFileSystem;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.DatabaseFactory;
import oracle.cluster.database.DatabaseType;
import oracle.cluster.database.OracleGroupsEnum;
import oracle.cluster.database.SingleInstanceDatabase;
import oracle.cluster.deployment.ClusterwareInfo;
import oracle.cluster.gridhome.GridHomeClientException;
import oracle.cluster.gridhome.client.GridHomeActionException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.gridhome.client.InvalidActionArgumentException;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.impl.remote.DirectoryImpl;
import oracle.cluster.install.InstallException;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteArgs;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.resources.PrGtMsgID;
import oracle.cluster.server.Node;
import oracle.cluster.server.ServerException;
import oracle.cluster.server.ServerFactory;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.EnumConstNotFoundException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.common.GHCheckPointState;
import oracle.gridhome.common.GHCommonException;
import oracle.gridhome.common.GHCommonUtils;
import oracle.gridhome.common.GHOperationType;
import oracle.gridhome.impl.common.FileAndDirectoryException;
import oracle.gridhome.impl.common.FileAndDirectoryUtil;
import oracle.gridhome.impl.common.SuperUserCmd;
import oracle.gridhome.impl.repository.ImageTypeImpl;
import oracle.gridhome.impl.swhome.OracleDBHomeImpl;
import oracle.gridhome.impl.swhome.OracleProvGroupsImpl;
import oracle.gridhome.operation.OperationFactory;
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
import oracle.gridhome.repository.SiteException;
import oracle.gridhome.repository.SiteFactory;
import oracle.gridhome.repository.StorageType;
import oracle.gridhome.repository.UserActionOperationType;
import oracle.gridhome.repository.WorkingCopy;
import oracle.gridhome.repository.WorkingCopyException;
import oracle.gridhome.repository.WorkingCopyFactory;
import oracle.gridhome.resources.PrGhMsgID;
import oracle.gridhome.resources.PrGpMsgID;
import oracle.gridhome.swhome.EditionType;
import oracle.gridhome.swhome.OracleDBHome;
import oracle.gridhome.swhome.OracleGIHome;
import oracle.gridhome.swhome.PatchHomeException;
import oracle.gridhome.swhome.SoftwareHome;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.gridhome.swhome.SoftwareHomeFactory;
import oracle.ops.mgmt.cluster.Cluster;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.InvalidVersionException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nodeapps.NodeException;
import oracle.ops.mgmt.trace.Trace;

/**
 * Operation implementation for working copies. provHome provisions a home and, optionally, a
 * database from a working copy.
 */
public class WorkingCopyOperationImpl extends BaseOperationImpl implements WorkingCopyOperation
{

    String m_wcName      = null;
    String m_user        = null;
    String m_nodeListStr = null;
    /**
     * Comma-split form of m_nodeListStr; null when NODE is absent. Single-node provisioning uses
     * only element 0.
     */
    String[] m_nodeList  = null;
    boolean m_isSNPTo12102RHPC = false;
    boolean m_isSNPRHPDirect = false;
    boolean m_isSingleNodeProv = false;

    /**
     * Handler for ADD_WORKINGCOPY user actions; set to null after it has run.
     */
    protected UserActionOperationImpl m_uaOp = null;
    /**
     * Handler shared by the pre-hook and post-hook of ADD_DATABASE or ADD_PDB_DATABASE; set to
     * null after the post-hook.
     */
    protected UserActionOperationImpl m_uaOpForDatabase = null;
    protected ImageTypeInfo m_imageTypeInfo = null;
    protected WCInfo m_wcInfo = null;
    protected ImageInfo m_imgInfo = null;

    /**
     * Provisions the working copy home and, when a database name is given, creates a database in
     * it. When isOnlyDB is true the clone, root script, detach and attach steps are skipped, and
     * the working copy must already be marked complete. Each long step is bracketed by
     * writeCkptStart and writeCkptSuc and runs only when writeCkptStart returns "FALSE". A failed
     * step is therefore never marked as succeeded, and a later run does that step again instead of
     * skipping it.
     */
    void provHome(boolean isOnlyDB) throws OperationException, SoftwareHomeException,
            GridHomeActionException, GridHomeClientException
    {
        Trace.out("Running provision home operation");
        String ghopIntrupt   = null;
        String ckptname      = null;
        String ckptStart     = GHCheckPointState.CKPTSTART.toString();
        String ckptSuc       = GHCheckPointState.CKPTSUC.toString();
        String isckptExist     = null;
        String ckptState = null;
        Site clSite = null;
        String oracleHome = null;
        String imgHome = null;
        String tmplPath = null;
        String dbtmplPath = null;
        boolean isComplete = false;
        Image wcImage = null;
        Version imver = null;
        String tmpLoc = null;
        String fullVersion = "";
        List<String> clusterNodeList = null;

        String is11204ClusterStr = getParamValue(
                InternalParameter.IS_STANDALONE_11204_CLUSTER.toString());
        // Only the exact, case-sensitive string "TRUE" counts; null or any other value is false.
        boolean is11204Cluster = ((is11204ClusterStr != null) && is11204ClusterStr.equals("TRUE"))? true:false;

        boolean isIgnorePrereq = (null !=
                getArgValue(GridHomeOption.IGNOREPREREQ.toString())) ? true : false;

        boolean isRoohome = (null !=
                         getArgValue(GridHomeOption.ROOHOME.toString())) ? true : false;

        String editionType = getArgValue(GridHomeOption.EDITION_TYPE.toString());
        boolean skipclone = (null !=
                getArgValue(GridHomeOption.SKIPCLONE.toString())) ? true : false;

        String dbtype = getArgValue(GridHomeOption.DBTYPE.toString());
        // RAC is assumed when no DBTYPE argument is given.
        DatabaseType dbTypeEnum = DatabaseType.RAC;
        try {
        	if(dbtype != null)
                dbTypeEnum = DatabaseType.getEnumMember(dbtype);
		} catch (EnumConstNotFoundException e) {
			Trace.out("EnumConstNotFoundException: " + e.getMessage());
            throw new OperationException(
                    m_msgBndl.getMessage(
                            "1069",
                            true, new Object[] { "WorkingCopyOp-getOracleGroupsEnumMember-3" }));
		}
        String uidstr = getParamValue(InternalParameter.GHOP_UID.toString());
        // GHOP_UID must hold a decimal integer. A missing value makes parseInt throw
        // NumberFormatException.
        Integer ghuid = Integer.parseInt(uidstr);
        Trace.out("GHUID is...." + ghuid);
        String wcName = getArgValue(GridHomeOption.WORKINGCOPY.toString());
        if (null == wcName)
        {
            // Falls back to the new working copy name when no existing one is named.
            wcName = getArgValue(GridHomeOption.NEWWORKINGCOPY.toString());
        }
        String verb = getParamValue(InternalParameter.RHPCTL_CMDLINE_VERB.toString());
        String noun = getParamValue(InternalParameter.RHPCTL_CMDLINE_NOUN.toString());
        Trace.out("verb : " + verb + " noun : " + noun);
        boolean isAddPdbDatabase = false;
        String user = getArgValue(GridHomeOption.USER.toString());
        String client = getArgValue(GridHomeOption.CLIENT.toString());
        boolean isGIMR = (getArgValue(GridHomeOption.GIMR.toString()) != null) ? true : false;
        // GIMR always uses the database name "_MGMTDB" and ignores DBNAME.
        String dbname = isGIMR ? "_MGMTDB" :
                                 getArgValue(GridHomeOption.DBNAME.toString());
        String cdbdbName = getArgValue(GridHomeOption.CDB_NAME.toString());
        getParamValue(InternalParameter.CLUSTERNAME.toString());
        boolean unlockDBUsers = (null !=
                getArgValue(GridHomeOption.UNLOCK_DB_USERS.toString())) ? true : false;

        // The verb and noun parameters must be set. For addpdb the CDB name becomes the database
        // name, and later the PDB user actions, internalAddPdb and the skip of rollback all follow
        // from isAddPdbDatabase.
        if (noun.equals("database") && verb.equals("addpdb")) {
            isAddPdbDatabase = true;
            dbname = cdbdbName;
        }

        String grpStr = getParamValue(InternalParameter.GROUPS.toString());
        Trace.out("Oracle groups: "+  grpStr);
        EnumMap<OracleGroupsEnum, String> groups;
        try {
            groups = OracleProvGroupsImpl.grpStr2EnumMap(grpStr);
        } catch (EnumConstNotFoundException ee) {
            throw new OperationException(
                    m_msgBndl.getMessage(
                            "1069", true,
                            new Object[] { "WorkingCopyOp-getOracleGroupsEnumMember-4" }));
        }
        String   siteGIUser = null;
        String wcUser = null;
        String wcSite = null;
        String wcTarget   = null;
        String imgName  = null;
        // A non-null NEWWORKINGCOPY suppresses database creation below.
        String pwcName  = getArgValue(GridHomeOption.NEWWORKINGCOPY.toString());
        Trace.out("WC NAME IS..." + wcName);
        Trace.out("PWC NAME IS..." + pwcName);
        StorageType stType = StorageType.NFS;
        boolean isShared = false;
        
        // Defaults: the client is the local cluster name and the user is the requesting user.
        if (client == null) {
            client = getParamValue(InternalParameter.CLUSTERNAME.toString());
        }
        if (user == null) {
            user = getParamValue(InternalParameter.USERNAME.toString());
        }

        m_user = user;
        boolean detachHomeDoneAtCurrentRun = false;
        String isWCRerun = getParamValue(InternalParameter.ADD_WC_RERUN.toString());
        ImageType wcImgType = null;
        BaseImageType baseType = null;
        SoftwareHomeFactory swHomeFact = null;
        ImageFactory ifact = null;
        // A non-null result is the interrupt message. The check is repeated between steps so that
        // a cancelled operation stops before the next long step.
        ghopIntrupt = checkAndInterrupt(ghuid);
        if (ghopIntrupt != null)
        {
            Trace.out("Interrrupted...");
            throw new OperationException(ghopIntrupt);
        }
        Trace.out("Getting ImageType");
        try
        {
            swHomeFact = SoftwareHomeFactory.getInstance();
            // GHC reads working copy metadata through fetchWCInfo; all other container types read
            // it from the repository.
            if (m_containerType == GHOperationCommonImpl.ContainerType.GHC)
            {
                String retVal = null;
                GridHomeActionResult result = null;
                WCInfo wcInfo = fetchWCInfo(wcName);
                String wcImgTypeStr = wcInfo.getImageType();
                String wcBaseImgTypeStr = wcInfo.getBaseType();
                // The working copy's image type string may not be a member of BaseImageType. In
                // that case the base type string is used instead, and a failure there propagates
                // as ImageTypeException.
                try {
                    baseType = BaseImageType.getEnumMember(wcImgTypeStr);
                } catch (ImageTypeException e) {
                    baseType = BaseImageType.getEnumMember(wcBaseImgTypeStr);
                }
                
                
                // SOFTWARE images carry no version here, so imver stays null for them on GHC.
                if (baseType != BaseImageType.SOFTWARE) {
                	String imVerStr = wcInfo.getVersion(); 
                	// When Version.isHigher accepts the image version string, the site's version
                	// is used instead of parsing it. An empty string leaves imver null.
                	if (Version.isHigher(imVerStr)) {
						imver = wcInfo.getSiteVersion();
					} else {
						imver = imVerStr.isEmpty() ? null : Version.getVersion(imVerStr);
					}
                } else {
                	Trace.out("Ignoring Image version string for SOFTWARE");
                }
                if (isOnlyDB)
                {
                    isComplete = wcInfo.isComplete();
                    Trace.out("Is WC complete..." + String.valueOf(isComplete));
                }
                wcUser = wcInfo.getUserName();
                wcSite = wcInfo.getSiteName();
                Trace.out("GHC WC SITE ..." + wcSite);
                String stTypeStr = wcInfo.getStorageType();
                stType = StorageType.getEnumMember(stTypeStr);
                isShared = wcInfo.isShared();
                oracleHome = wcInfo.getHomePath();
                Trace.out("GHC oracle home...." + oracleHome);
                tmpLoc = wcInfo.getTempPath();
                Trace.out("temp location is " + tmpLoc);
            }
            else
            {
                ifact = ImageFactory.getInstance(m_repository);
                imgName = getArgValue(GridHomeOption.IMAGE.toString());
                Trace.out("FETCHING WORKINGCOPY FROM REPOSITORY....");
                WorkingCopyFactory wcfact = WorkingCopyFactory.getInstance(m_repository);
                // This looks up the WORKINGCOPY argument itself, not wcName, so the NEWWORKINGCOPY
                // fallback above does not apply on this path.
                WorkingCopy wc  = wcfact.fetchWorkingCopy(getArgValue(GridHomeOption.WORKINGCOPY.toString()));
                // imgName comes from the IMAGE argument, except for a DB-only run, where the
                // working copy's own image name replaces it.
                if (isOnlyDB)
                {
                    imgName = wc.getImageName();
                    isComplete = wc.isComplete();
                    Trace.out("Is WC complete..." + String.valueOf(isComplete));
                }
                Trace.out("IMG NAME IS..." + imgName);
                wcUser = wc.getOwner().getUserName();
                oracleHome = wc.getHomePath();
                Trace.out("GHS WC HOME is...." + oracleHome);
                wcSite = wc.getSiteName();
                Trace.out("GHS WC SITE is...." + wcSite);
                wcTarget = wc.getTarget();
                Trace.out("WC TARGET is...." + wcTarget);
                // The "DEST_HOME_PATH_IMAGE" image name is resolved through
                // ImageOperationImpl.fetchImageInfo instead of the image factory. fullVersion then
                // stays "", which is also what the PrGt WC_CREATED message receives.
                if (imgName.equals("DEST_HOME_PATH_IMAGE")) {
                    ImageOperationImpl imgOp = new ImageOperationImpl(m_ghOpCommonImpl, m_msgBndl,
                                                                      this.parametersToString(), this.argumentsToString());
                    ImageInfo imgInfo = imgOp.fetchImageInfo(imgName);
                    wcImgType = new ImageTypeImpl(imgInfo.getImageType());
                    baseType = BaseImageType.getEnumMember(imgInfo.getBaseType());
                    imver = Version.getVersion(imgInfo.getVersion());
                } else {
                    wcImage = ifact.fetchImage(imgName);
                    wcImgType = wcImage.getImageType();
                    baseType = wcImgType.getBaseType();
                    imver = wcImage.getdbswVersion();
                    fullVersion = wcImage.getFullVersion();
                }
                Trace.out("ImageType: " + wcImgType.toString());
                Trace.out("ImageVersion: " + ((imver == null) ? "null" : imver.toString()));
                Trace.out("Image full version:" + fullVersion);
                SiteFactory sf = SiteFactory.getInstance(m_repository);
                siteGIUser = sf.fetchSite(wcSite).getCRSUser();
                
                // Read-only homes are rejected for images older than 18. The check exists only on
                // this repository path, because GHC does not fetch an image here.
                if (isRoohome &&
                    Version.isPre18(imver))
                {
                    throw new OperationException(m_msgBndl.getMessage(
                                                 PrGhMsgID.ROOHOME_NOT_SUPPORTED_PRE18, true));
                }

                stType        = wc.getStorageType();
                isShared = wc.isShared();

                // The temporary location is taken only when a container is in use, GI mode is
                // enabled and the container type is not NONE. Otherwise tmpLoc stays null, except
                // on GHC, where it comes from the working copy info.
                if (!m_noContainer && !m_isNOGIModeEnabled &&
                    m_containerType != GHOperationCommonImpl.ContainerType.NONE)
                {
                    tmpLoc = m_ghs.getTempLocation();
                    Trace.out("temp location is " + tmpLoc);
                }
            }
        } catch (ConfigurationException | InvalidVersionException
                | EntityNotExistsException | ImageException
                | ImageTypeException | RepositoryException | SiteException
                | SoftwareModuleException | WorkingCopyException e)
        {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw new OperationException(e);
        }
        // Only exactly "TRUE" marks a cluster copy.
        boolean isClusterCopy =
                "TRUE".equals(getParamValue(InternalParameter.ADD_WC_CLUSTER_COPY.toString()));
        ghopIntrupt = checkAndInterrupt(ghuid);
        if (ghopIntrupt != null)
        {
            Trace.out("Interrrupted...");
            throw new OperationException(ghopIntrupt);
        }
        // Standalone is known only from the repository target. On GHC wcTarget stays null, so
        // isStandalone is false there.
        boolean isStandalone = (wcTarget != null) && wcTarget.equals("STANDALONE");

        // HOME_SHARED can only turn sharedness on. A value other than exactly "TRUE" keeps
        // whatever the working copy reported.
        String homeShared = getParamValue(InternalParameter.HOME_SHARED.toString());
        if ((homeShared != null) && (homeShared.equals("TRUE"))) {
            isShared = true;
        }
        Trace.out("shared home:" + isShared);

        String suUser   = getArgValue(GridHomeOption.SUDOUSER.toString());
        String suPath   = getArgValue(GridHomeOption.SUDOPATH.toString());
        String invLoc   = getArgValue(GridHomeOption.INVENTORY.toString());
        RemoteUserInfo ruinfo = null;
        RemoteArgs remArgs = null;
        // Remote user info is built only for standalone and the two SNP flows. Elsewhere ruinfo
        // stays null, and later calls receive null for it.
        if (isStandalone || m_isSNPTo12102RHPC || m_isSNPRHPDirect)
        {
            try {
                ruinfo = getRemoteUserInfo();
                remArgs = new RemoteArgs(ruinfo);
            } catch (InvalidArgsException | ExecException e) {
                Trace.out(
                        "InvalidArgsException occured while invoking the contructor of RemoteArgs");
                throw new OperationException(
                        m_msgBndl.getMessage("1702", true),
                        e);
            }
        }
        // Strips everything from the first '@', e.g. "oracle@site1" becomes "oracle". For an input
        // of just "@" the split returns an empty array, so the length check leaves wcUser
        // unchanged.
        String[] wcUserArr = wcUser.split("@");
        if (wcUserArr.length > 0)
        {
            wcUser = wcUserArr[0];
        } 
        SoftwareHome swHome = swHomeFact.getSoftwareHome(baseType, m_plsnr);
        // A database can be added to an existing working copy only after setWCComplete has run for
        // it. Otherwise error 1192 is raised with the database name.
        if (isOnlyDB && !isComplete)
        {
            Trace.out("Woking copy: " + wcName + " is not complete");
            String errmsg = m_msgBndl.getMessage("1192", true, new Object[] { dbname });

            throw new OperationException(errmsg);
        }
        ghopIntrupt = checkAndInterrupt(ghuid);
        if (ghopIntrupt != null)
        {
            Trace.out("Interrrupted...");
            throw new OperationException(ghopIntrupt);
        }
        // if node argument is specified pick up for cluster installation
        m_nodeListStr = getArgValue(GridHomeOption.NODE.toString());
        String auPath = getArgValue(GridHomeOption.AUPATH.toString());
        String crsUser = null;
        try {
            crsUser = m_rhpDeployOptions.getCRSUser();
        } catch (UtilException e) {
            throw new OperationException(e);
        }
        if (null != m_nodeListStr)
        {
            // The node list is split on commas without trimming, e.g. "n1,n2" gives {"n1","n2"}.
            // m_nodeList stays null when NODE is absent, and the single-node and standalone paths
            // below read element 0 of it.
            m_nodeList = m_nodeListStr.split(",");
        }
        // Ownership is changed only on non-Windows hosts, for a full add (not DB-only), without
        // AUPATH, and not for a standalone target.
        if (!GHCommonUtils.isWindows() && !isOnlyDB && auPath == null &&
                !isStandalone)
        {
            // In this case add-home operation is performed on the RHPS instead of RHPC
            if (m_containerType == GHOperationCommonImpl.ContainerType.GHS)
            {
                Trace.out("checking if chown operation is needed on GHS");
                try
                {
                    String ghsClusterName = null;
                    ghsClusterName = m_rhpDeployOptions.getClusterName();
                    SiteFactory sf = SiteFactory.getInstance(m_repository);
                    clSite = sf.fetchSite(ghsClusterName);
                } catch (SiteException e)
                {
                    throw new OperationException(e);
                } catch (ClusterUtilException e)
                {
                    throw new OperationException(e);
                } catch (RepositoryException e)
                {
                    throw new OperationException(e);
                } catch (EntityNotExistsException e)
                {
                    throw new OperationException(e);
                }
                ghopIntrupt = checkAndInterrupt(ghuid);
                if (ghopIntrupt != null)
                {
                    Trace.out("Interrrupted...");
                    throw new OperationException(ghopIntrupt);
                }
                // Do not perform chown operation for GHS install
                if (!clSite.getCRSUser().equals(user))
                {
                    Trace.out("performing chown and chgrp operation on GHS");
                    ckptname = GHOperationType.WC_ADD.GH_WC_CHOWNGRP.toString();
                    ckptState = writeCkptStart(ckptname);
                    if (ckptState.equals("FALSE"))
                    {
                        // Single-node provisioning changes ownership only on the first node of
                        // NODE.
                        if (m_isSingleNodeProv)
                        {
                               // since we are doing single node provisioning on GHS, we
                               // need
                               // to perform only chown to the single node
                            Trace.out("chown on node " + m_nodeList[0].toString()
                                    + " in RHPS cluster ...");
                            swHome.changeOwnerAndGroup(oracleHome, user,
                                    new String[] { m_nodeList[0].toString() });
                        }
                        else if (m_nodeList == null)
                        {
                            String nodes[] = null;
                            try
                            {
                                nodes = m_rhpDeployOptions.getActiveNodes();
                            } catch (UtilException | ClusterUtilException e)
                            {
                                throw new OperationException(e);
                            }
                            Trace.out("chown on node " + Arrays.toString(nodes)
                                    + " in RHPS cluster ...");
                            swHome.changeOwnerAndGroup(oracleHome, user, nodes);
                        }
                        else
                        {
                            swHome.changeOwnerAndGroup(oracleHome, user,
                                    m_nodeList);
                        }
                        writeCkptSuc(ckptname);
                    }
                }
                ghopIntrupt = checkAndInterrupt(ghuid);
                if (ghopIntrupt != null)
                {
                    Trace.out("Interrrupted...");
                    throw new OperationException(ghopIntrupt);
                }
            }
            else
            {
                // In this case add-home operation is performed on RHPC
                // skip chown only for a cluster copy owned by the CRS user
                if (!(isClusterCopy && user.equals(crsUser)))
                {
                    ckptname = GHOperationType.WC_ADD.GH_WC_CHOWNGRP.toString();
                    ckptState = writeCkptStart(ckptname);
                    if (ckptState.equals("FALSE"))
                    {
                        if (m_isSingleNodeProv)
                        {
                                // since we are doing single node provisioning have chown
                                // on single node
                            Trace.out("chown on node " + m_nodeList[0].toString()
                                    + " in RHPC cluster ...");
                            swHome.changeOwnerAndGroup(oracleHome, user,
                                    new String[] { m_nodeList[0].toString() });
                        }
                        else if (user.equals(crsUser) ||
                            stType == StorageType.NFS)
                        {
                            swHome.changeOwnerAndGroup(oracleHome, user);
                        }
                        else
                        {
                            String nodes[] = null;
                            try
                            {
                                nodes = m_rhpDeployOptions.getActiveNodes();
                            } catch (UtilException | ClusterUtilException e)
                            {
                                throw new OperationException(e);
                            }
                            Trace.out("chown on node " + Arrays.toString(nodes)
                                    + " in RHPC cluster ...");
                            swHome.changeOwnerAndGroup(oracleHome, user, nodes);
                        }
                        writeCkptSuc(ckptname);
                    }
                }
            }
        }

        ghopIntrupt = checkAndInterrupt(ghuid);
        if (ghopIntrupt != null)
        {
            Trace.out("Interrrupted...");
            throw new OperationException(ghopIntrupt);
        }
        // Only ORACLEDBSOFTWARE images take the database path. ORACLEGISOFTWARE takes the GI path,
        // and every other base type only gets a remote copy and user actions.
        boolean isType = (baseType == BaseImageType.ORACLEDBSOFTWARE);
        String clientName = getArgValue(GridHomeOption.CLIENT.toString());
        if (isType)
        {
            OracleDBHome dbHome = (OracleDBHome) swHomeFact.getSoftwareHome(
                    baseType, m_plsnr,
                    m_containerType, oracleHome);
            String targetNode = getArgValue(
                    GridHomeOption.TARGETNODE.toString());
            Trace.out("targetNode : " + targetNode);
            // CLIENT names a remote cluster; otherwise TARGETNODE is passed as a node name. Either
            // may be null.
            if (clientName != null) {
                dbHome.setRemClusterOrNode(clientName, true);
            } else {
                    dbHome.setRemClusterOrNode(targetNode, false);
            }
            try {
                // Only STANDARD sets the edition flag; any other member gives Enterprise Edition.
                // An edition string that is not a member aborts the operation.
                if ((editionType != null)
                        && (EditionType
                                .getEnumMember(editionType) == EditionType.STANDARD)) {
                    Trace.out("Provisioning Oracle Home as Standard Edition");
                    dbHome.setStandardEdition(true);
                } else {
                    Trace.out("Enterprise Edition will be provisioned"
                            + ". Either because Edition was not indicated or because enterprise was indicated.");
                }
            } catch (EnumConstNotFoundException e) {
                Trace.out("Enum not found for edition type: " + e.getMessage());
                throw new OperationException(e);
            }

            if (targetNode != null) {
                dbHome.setTargetNode(targetNode);
            }
            // With a target node, no client and remote user info, the remote cluster's name and
            // node list are looked up. Any failure is only traced: the home keeps targetNode as a
            // node and clusterNodeList stays null, which selects the null-node-list attach below.
            if (clientName == null && targetNode != null && ruinfo != null) {
                try {
                    RemoteFactory rfact;
                    Trace.out("Trying to get the clustername of the target");
                    rfact = RemoteFactory.getInstance();
                    String remoteClusterHome = rfact.getCRSHomeOfRemoteCluster(
                            targetNode, ruinfo, true);
                    Trace.out("Remote clusterhome is" + remoteClusterHome);
                    String remoteClientName = rfact.getRemoteClusterName(
                            remoteClusterHome, targetNode, ruinfo);
                    Trace.out("Remote client name is " + remoteClientName);
                    if (remoteClientName != null
                            && !remoteClientName.trim().isEmpty()) {
                        dbHome.setRemClusterOrNode(remoteClientName, true);
                    }
                    String nodesStr = rfact.getRemoteClusterNodes(
                            remoteClusterHome, targetNode, ruinfo);
                    if (nodesStr != null && nodesStr.length() > 0) {
                        // e.g. "n1,n2" becomes [n1, n2]. An empty or null result leaves
                        // clusterNodeList null.
                        clusterNodeList = Arrays.asList(nodesStr.split(","));
                        Trace.out("cluster nodes:" + clusterNodeList);
                    }
                } catch (ExecException | InvalidArgsException
                        | CompositeOperationException e) {

                    Trace.out("Ignore the exception hit trying to get the clustername "
                            + e.getMessage());
                }
            }
            String obase      = getArgValue(GridHomeOption.ORACLEBASE.toString());
            String dbtmplopt              = getArgValue(GridHomeOption.DBTEMPLATE.toString());

            if (stType == StorageType.RHP_MANAGED) {
                Trace.out("Indicating that the home is RHP managed");
                dbHome.setIsHomeOnACFS(true);
            }

            Trace.out("Setting is noRHPC " + m_isNoRHPC);
            dbHome.setDirectAccess(m_isNoRHPC);
            dbHome.setDatabaseType(getArgValue(GridHomeOption.DBTYPE.toString()));
            if (!isOnlyDB)
            {
                ckptname = GHOperationType.WC_ADD.GH_WC_CLONE.toString();
                // The checkpoint is started before the interrupt check, so an interrupt here
                // leaves the clone step started but never marked successful.
                ckptState = writeCkptStart(ckptname);
                ghopIntrupt = checkAndInterrupt(ghuid);
                if (ghopIntrupt != null)
                {
                    Trace.out("Interrrupted...");
                    throw new OperationException(ghopIntrupt);
                }

                int nodeNum = 0;
                dbHome.setIsIgnoreprereq(isIgnorePrereq);

                if (ckptState.equals("FALSE"))
                {
                    // Before cloning, any registration left by an earlier clone of the same home
                    // is removed. The progress listener is cleared so this attempt reports nothing
                    // to the user. A SoftwareHomeException is expected when nothing was cloned yet
                    // and is only traced. The finally block restores the listener even when the
                    // detach throws.
                    if (!skipclone && !GHCommonUtils.isWindows())
                    {
                    	try {
                    		Trace.out("Try Detach home if it was cloned already");
                    		dbHome.setProgressListener(null);
                            dbHome.detachHome(oracleHome, m_wcName, m_user, false, m_nodeList, true, ruinfo, tmpLoc);
                    	} catch (SoftwareHomeException swe) {
                    		Trace.out("Software Home Exception : " + swe.getMessage());
                    	} finally {
                    		Trace.out("set the progress listener back");
                    		dbHome.setProgressListener(m_plsnr);
                    	}
                        
                    }
                    // Without a container, sharedness is recomputed from whether the home path is
                    // on ACFS. An InstallException keeps the earlier value.
                    if (m_noContainer) {
                        try {
                            ClusterwareInfo clInfo = new ClusterwareInfo();
                                isShared = clInfo.isPathOnACFS(oracleHome);
                        } catch (InstallException e) {
                            Trace.out("InstallException caught: " + e.getMessage());
                        }
                        Trace.out("home is shared " + isShared);
                    }
                    if (isStandalone || m_isSNPTo12102RHPC || m_isSNPRHPDirect)
                    {
                        Trace.out("Instantiate and relink for standalone/single node provisioning ..");
                        dbHome.setStandAlone(true);
                        dbHome.setRemoteUserInfo(ruinfo);

                        // nodeNum is the number of NODE entries, e.g. "n1,n2,n3" gives 3. The
                        // remote copy, detach and attach conditions compare it with 1.
                        nodeNum = m_nodeList.length;
                        dbHome.setNodelist(m_nodeListStr);
                        // For the non-direct SNP and standalone flows, both the single-node flag
                        // and the standalone 11204 cluster flag are passed. For the direct flow
                        // only the single-node flag is passed, and not for a cluster copy.
                        if (!m_isSNPRHPDirect) {
                            dbHome.setIsSingleNodeProv(m_isSingleNodeProv);
                            dbHome.set11204TC(is11204Cluster);
                        } 
                        else
                        {
                            if (!isClusterCopy)
                                dbHome.setIsSingleNodeProv(m_isSingleNodeProv);
                        }
                        Trace.out("Option skipclone value: %b", skipclone);
                        
                        // With skipclone nothing is instantiated. Otherwise every node is passed
                        // for a cluster copy or when there is no container, and only the first
                        // node in all other cases, e.g. NODE "n1,n2" becomes {"n1"}.
                        if (!skipclone)
                        dbHome.instantiateAndRelinkFiles(oracleHome, m_wcName, obase, null, m_user,
                                isShared, imver,
                                (isClusterCopy || m_noContainer) ? m_nodeList : new String[] {m_nodeList[0]}, ruinfo,
                                invLoc, groups, tmpLoc, isRoohome, auPath != null);
                    }
                    else if (m_isSingleNodeProv)
                    {
                        Trace.out("Instantiate and relink for single node provisioning ..");
                        dbHome.setIsSingleNodeProv(true);
                        dbHome.instantiateAndRelinkFiles(oracleHome, m_wcName, obase, m_nodeList[0], m_user,
                                false, imver, m_nodeList, null, null, groups, tmpLoc, isRoohome);
                    }
                    else
                    {
                        Trace.out("oracleHome: %s, wcName: %s, obase: %s,user: %s, isClusterCopy: %b, isShared: %b",
                                oracleHome, wcName, obase,user, isClusterCopy, isShared);
                        if (GHCommonUtils.isWindows())
                        {
                            Trace.out("Setting up on local node ...");
                            dbHome.winSetup(oracleHome, wcName, obase, imver, user);

                            Trace.out("Finished setting up local node");
                        }
                        else if (isClusterCopy && !isShared)
                        {
                            // This implies that the home is not shared and we need to clone on all nodes
                            Trace.out("Cloning on all nodes ...");
                            // An array holding one empty string is passed as the node argument for
                            // the all-node clone.
                            dbHome.instantiateAndRelinkFiles(oracleHome, wcName, obase, new String[] { "" },
                                    user, false, imver, groups, (auPath != null), tmpLoc, isRoohome);
                            Trace.out("finished cloning on all nodes");
                        }
                        else if(stType == StorageType.LOCAL && !isShared)
                        {
                            Trace.out("relinking on local node");
                            Trace.out("START : Cloning on local node.....");
                            dbHome.instantiateAndRelinkFiles(oracleHome, wcName, obase,
                                    null, user, false, imver, groups, tmpLoc, isRoohome);
                            Trace.out("END: Cloning on local node.....");
                        }
                        else
                        {
                            // This is when the home is shared and hence we don't need to relink on all nodes
                            Trace.out("relinking only on one node");
                            Trace.out(" tmp location is " + tmpLoc);
                            dbHome.instantiateAndRelinkFiles(oracleHome, wcName, obase, null,
                                    user, imver, groups, tmpLoc, isRoohome);
                        }

                    }
                    // On GHC the commit flags are sent to the server. IS_OBASE_COMMITTED,
                    // IS_GROUPS_COMMITTED and UPDATE_WC_COMMIT are set as parameters and then
                    // UPDATE_WC_INFO is invoked. UPDATE_WC_COMMIT is reset to "FALSE" only after a
                    // successful result, so on a failure it is left "TRUE". Other container types
                    // update the repository record directly.
                    if (m_containerType == GHOperationCommonImpl.ContainerType.GHC)
                    {

                        Trace.out("Update committed flags for oraclebase and groups");
                        setParameter(InternalParameter.IS_OBASE_COMMITTED.toString(), "TRUE");
                        setParameter(InternalParameter.IS_GROUPS_COMMITTED.toString(), "TRUE");
                        setParameter(InternalParameter.UPDATE_WC_COMMIT.toString(), "TRUE");
                        Trace.out("Updating wc");
                        try
                        {
                            String retVal = invokeRHPS(ServerProxy.ServerMethod.UPDATE_WC_INFO);
                            GridHomeActionResult result = new GridHomeActionResult(retVal);
                            if (!result.isSuccess()) {
                                throw new OperationException(result.getAllOutputs());
                            }
                        } catch (GridHomeActionException e) {
                            Trace.out("GridHomeActionException " + e.getMessage());
                            throw new OperationException(e);
                        }
                        setParameter(InternalParameter.UPDATE_WC_COMMIT.toString(), "FALSE");
                    } else
                    {
                        try
                        {
                            Trace.out("Update committed flag for groups");
                            WorkingCopyFactory wcfact = WorkingCopyFactory.getInstance(m_repository);
                            WorkingCopy wc    = wcfact.fetchWorkingCopy(getArgValue(GridHomeOption.WORKINGCOPY.toString()));
                            wc.setOracleBaseCommitted(true);
                            wc.setGroupsCommitted(true);
                            wcfact.updateWorkingCopy(wc);
                        } catch (WorkingCopyException wce)
                        {
                            Trace.out("WorkingCopyException " + wce.getMessage());
                            throw new OperationException(wce);
                        } catch (RepositoryException re)
                        {
                            Trace.out("RepositoryException " + re.getMessage());
                            throw new OperationException(re);
                        } catch (EntityNotExistsException enee)
                        {
                            Trace.out("EntityNotExistsException " + enee.getMessage());
                            throw new OperationException(enee);
                        } catch (ACEException ae) {
                            Trace.out("ACEException " + ae.getMessage());
                            throw new OperationException(ae);
                        }
                    }

                    // The clone checkpoint is marked successful only after both the clone and the
                    // committed flags are stored. A failure in either leaves the whole clone step
                    // to run again.
                    writeCkptSuc(ckptname);
                }

                // Java binds && tighter than ||, so remote copy happens in two cases and never for
                // a cluster copy. The first is standalone, non-SIDB, the standalone 11204 cluster
                // flag set, and more than one node. The second is not standalone, not single-node,
                // and a LOCAL home that is not shared. nodeNum is set only when the clone step
                // runs in this call, so when that checkpoint is skipped the standalone case here
                // is false.
                if (!isClusterCopy && (isStandalone && dbTypeEnum != DatabaseType.SIDB &&
                        is11204Cluster && nodeNum > 1 ||
                        !isStandalone && !m_isSingleNodeProv && stType == StorageType.LOCAL && !isShared))
                {
                    try
                    {
                        Trace.out("START: Remote copy .....");
                        // Standalone 11204 clusters copy through internalCopyHelperStandalone with
                        // the remote user info; all other cases use doRemoteCopy.
                        if (isStandalone && is11204Cluster)
                        {
                            this.internalCopyHelperStandalone(oracleHome, ruinfo, user);
                        }
                        else
                        {
                            this.doRemoteCopy(oracleHome);
                        }
                        Trace.out("END: Remote copy .....");

                        try {
                            String[] nodeList = m_rhpDeployOptions.getNodeNames();
                            // The read-only home is enabled only after the copy, by running
                            // roohctl -enable as super user on every node name of the deployment.
                            if (isRoohome)
                            {
                                Trace.out("enabling the read only home for "
                                          + nodeList.toString());
                                String cmd = oracleHome + "/bin/roohctl -enable";
                                Trace.out("cmd : " + cmd);
                                SuperUserCmd su = new SuperUserCmd(false, true);
                                su.submit(user, new ArrayList(Arrays.asList(nodeList)),
                                          "GH_ExecRootScript",
                                          new String[] { cmd },
                                          m_plsnr);
                            }
                        } catch (ClusterUtilException | AdminHelperException | UtilException
						| NotExistsException e) {
							throw new OperationException(e);
                        } catch (SoftwareModuleException se) {
                            throw new OperationException(se);
                        }

                    } catch (InvalidActionArgumentException e) {
                        throw new OperationException(e);
                    }

                }

                // Root scripts are skipped on Windows and are checkpointed separately from the
                // clone.
                if (!GHCommonUtils.isWindows())
                {
                    Trace.out("Before executing root script");
                    ckptname = GHOperationType.WC_ADD.GH_WC_ROOTSCRIPT.toString();
                    ckptState = writeCkptStart(ckptname);
                    if (ckptState.equals("FALSE"))
                    {
                        Trace.out("START: Executing root script...");
                        if (isStandalone || m_isSNPTo12102RHPC || m_isSNPRHPDirect)
                        {
                            Trace.out("Executing rootscripts for standalone provisioning");
                            // A SIDB runs root scripts only on the first node; other database
                            // types run them on every NODE entry.
                            if (dbTypeEnum != DatabaseType.SIDB)
                            {
                                dbHome.setNodelist(m_nodeListStr);
                                dbHome.executeRootScript(oracleHome, m_nodeList, ruinfo, obase, invLoc);
                            }
                            else
                            {
                                dbHome.setNodelist(m_nodeList[0]);
                                dbHome.executeRootScript(oracleHome, new String[] { m_nodeList[0] }, ruinfo, obase, invLoc);
                            }
                        }
                        else
                        {
                            // Single-node provisioning passes no remote user info, base or
                            // inventory. The cluster case passes whether AUPATH was given.
                            if (m_isSingleNodeProv)
                            {
                                Trace.out("Executing rootscripts for single node provisioning");
                                dbHome.executeRootScript(oracleHome,
                                        new String[] { m_nodeList[0] }, null, null, null);
                            }
                            else
                            {
                                dbHome.executeRootScript(oracleHome,user, auPath != null);
                            }
                        }
                        writeCkptSuc(ckptname);
                        Trace.out("END: Execting root script...");
                    }
                }

                ghopIntrupt = checkAndInterrupt(ghuid);
                if (ghopIntrupt != null)
                {
                    Trace.out("Interrrupted...");
                    throw new OperationException(ghopIntrupt);
                }

                // Detach runs before attach for non-standalone, multi-node provisioning, and for
                // standalone pre-12.2 non-SIDB homes on the standalone 11204 cluster with more
                // than one node. It never runs for a cluster copy. detachHomeDoneAtCurrentRun
                // records that it happened in this call so the attach step below does not detach a
                // second time.
                if (!isClusterCopy && ((!isStandalone && !m_isSingleNodeProv)  ||
                        (isStandalone && ((Version.isPre122(imver)) && (dbTypeEnum != DatabaseType.SIDB) && is11204Cluster && nodeNum > 1))))
                {
                    Trace.out("Executing DetachHome ");
                    ckptname = GHOperationType.WC_ADD.GH_WC_DETACHHOME.toString();
                    ckptState = writeCkptStart(ckptname);
                    if (ckptState.equals("FALSE"))
                    {
                        dbHome.setStandAlone(isStandalone);
                        Trace.out("temp location is " + tmpLoc);
                        dbHome.detachHome(oracleHome, wcName, user, true, false, tmpLoc);
                        detachHomeDoneAtCurrentRun = true;
                        writeCkptSuc(ckptname);
                    }
                }

                ghopIntrupt = checkAndInterrupt(ghuid);
                if (ghopIntrupt != null)
                {
                    Trace.out("Interrrupted...");
                    throw new OperationException(ghopIntrupt);
                }

                boolean isPre122 = Version.isPre122(imver);
                // Java binds && tighter than ||, so this reads (!isClusterCopy && (detach
                // condition)) || (m_noContainer && isShared). Attach therefore also runs for a
                // shared home with no container, even for a cluster copy. Apart from that clause,
                // it matches the detach condition above, so a home detached there is attached
                // again here.
                if (!isClusterCopy &&
                        ((!isStandalone && !m_isSingleNodeProv) || (isStandalone &&
                                (isPre122 && (dbTypeEnum != DatabaseType.SIDB) && is11204Cluster && nodeNum > 1))) ||
                        (m_noContainer && isShared))
                {
                    ckptname = GHOperationType.WC_ADD.GH_WC_ATTACHHOME.toString();
                    ckptState = writeCkptStart(ckptname);
                    if (ckptState.equals("FALSE"))
                    {
                        // Only on a pre-12c rerun (ADD_WC_RERUN set) where this call has not
                        // already detached: every node is detached first so the attach starts from
                        // a clean state. A failure of this detach is only traced.
                        if (Version.isPre12c(imver) && (isWCRerun != null)
                                && !detachHomeDoneAtCurrentRun) {

                            try {
                                Trace.out(
                                        "Detaching homes because some nodes were attached on the first run");
                                Trace.out("temp location is " + tmpLoc);
                                dbHome.detachHome(oracleHome, wcName, user, true, true, tmpLoc);
                            } catch (SoftwareHomeException she) {
                                Trace.out("Ignoring this SoftwareHomeException: " + she);
                            }
                        }
                        // RHP_MANAGED homes are attached on all nodes. Other non-LOCAL storage
                        // uses the default attach. LOCAL homes are attached according to
                        // sharedness, and when there is no container the discovered cluster nodes
                        // are used if any were found.
                        if (stType == StorageType.RHP_MANAGED)
                        {
                            Trace.out("Attaching home for all the nodes");
                            dbHome.attachHome(oracleHome, wcName, user, true,
                                    null, true, null, isPre122);
                        }
                        else if (stType != StorageType.LOCAL) {
                            Trace.out("Attaching home the default way");
                            dbHome.attachHome(oracleHome, wcName, user, true, isPre122, tmpLoc);
                        }
                        else {
                            Trace.out("Attaching home based on sharedness : "
                                    + isShared);
                            if (m_noContainer) {
                                if (clusterNodeList != null
                                        && clusterNodeList.size() > 0) {
                                    Trace.out("Cluster nodes are:" + clusterNodeList);
                                    dbHome.attachHome(oracleHome, wcName, user,
                                            isShared,
                                            clusterNodeList
                                                    .toArray(new String[0]),
                                            false, ruinfo, isPre122);
                                } else {
                                    dbHome.attachHome(oracleHome, wcName, user,
                                            isShared, null, false, ruinfo, isPre122);
                                }
                            } else {
                                Trace.out("Attaching home:" + oracleHome);
                                dbHome.attachHome(oracleHome, wcName, user,
                                        isShared, isPre122, tmpLoc);
                            }
                        }
                        writeCkptSuc(ckptname);
                    }
                }

                // Image info and the user action handler are loaded lazily and only once. m_uaOp
                // can still be null afterwards, which is why the next check tests it.
                if (m_imageTypeInfo == null || m_imgInfo == null) {
                    try {
                        if (m_imgInfo == null) {
                            ImageOperationImpl imgOp = new ImageOperationImpl(m_ghOpCommonImpl, m_msgBndl,
                                                                              this.parametersToString(), this.argumentsToString());
                            m_imgInfo = imgOp.fetchImageInfo(getArgValue(GridHomeOption.IMAGE.toString()));
                        }
                        String imageTypeName = m_imgInfo.getImageType();
                        setImageTypeForUserAction(imageTypeName);
                        createUserActionHandler();
                    } catch (EntityNotExistsException e) {
                        Trace.out("EntityNotExistsException: " + e.getMessage());
                        throw new OperationException(e);
                    }
                }
                // ADD_WORKINGCOPY user actions run at most once. m_uaOp is cleaned up and cleared
                // after use.
                if (!m_imgInfo.getAllUserActionList(UserActionOperationType.ADD_WORKINGCOPY).isEmpty()
                     && m_uaOp != null) {
                     m_uaOp.setArgument(GridHomeOption.PATH.toString(), oracleHome);
                     m_uaOp.execute(m_imageTypeInfo, UserActionOperationType.ADD_WORKINGCOPY, false);
                     m_uaOp.cleanup();
                     m_uaOp = null;
                 }

                // fullVersion is "" on GHC and for DEST_HOME_PATH_IMAGE, so the WC_CREATED message
                // gets an empty version there.
                if (isFPPCSEnv())
                {
                    MessageBundle msgBndl = MessageBundle.getMessageBundle("PrGt");
                    String msg = msgBndl.getMessage(PrGtMsgID.WC_CREATED, false,
                            new Object[] { oracleHome, fullVersion, wcName });
                    writeMessage(msg);
                }
                // Marking the working copy complete is what allows a later DB-only run to pass the
                // completeness check.
                setWCComplete();
                writeMessage(m_msgBndl.getMessage("_031", false));
                ghopIntrupt = checkAndInterrupt(ghuid);
                if (ghopIntrupt != null)
                {
                    Trace.out("Interrrupted...");
                    throw new OperationException(ghopIntrupt);
                }
            }
            Trace.out("Before Calling Provision HOme " + wcName);
            // For the standalone and SNP flows, a standalone 11204 cluster takes its database
            // creation nodes from CMD_LINE_NODES; otherwise NODE is used.
            if (isStandalone || m_isSNPTo12102RHPC || m_isSNPRHPDirect)
            {
                dbHome.setRemoteUserInfo(ruinfo);
                dbHome.set11204TC(is11204Cluster);
                if (!is11204Cluster) {
                    dbHome.setNodelist(m_nodeListStr);
                } else {
                    String dbca_nodes = getParamValue(
                            InternalParameter.CMD_LINE_NODES.toString());
                    dbHome.setDbcaNodes(dbca_nodes);
                }
            }
            else
            {

                // Single-node provisioning also needs the site name of the working copy.
                if (m_isSingleNodeProv)
                {

                    Trace.out("wcSite: " + wcSite);
                    dbHome.setSiteName(wcSite);
                    dbHome.setIsSingleNodeProv(true);
                    dbHome.setNodelist(m_nodeListStr);
                }
            }
            String dbFileSetDefault = getParamValue(InternalParameter.DEFAULTDBFILESET.toString());
            //set the default DBFILE path if exists
            if("TRUE".equals(dbFileSetDefault)) {
                String dbFileDir = getArgValue(GridHomeOption.DBFILE.toString());
                Trace.out("Creating default dbFile directory " + dbFileDir + " with user: " + wcUser );
                if(dbFileDir != null){
                    dbHome.createDir(wcUser, dbFileDir, m_nodeList);
                    Trace.out("After default dbFile is created.");
                } else {
                    Trace.out("Should never come here");
                }
            }
            // A database is created only when a name is given and no NEWWORKINGCOPY was requested.
            if (dbname != null && (pwcName == null))
            {
                dbHome.setCardinality(getArgValue(GridHomeOption.CARDINALITY.toString()));
                dbHome.setNodelist(getArgValue(GridHomeOption.NODE.toString()));
                dbHome.setsrvpool(getArgValue(GridHomeOption.SERVERPOOL.toString()));
                dbHome.setnewpool(getArgValue(GridHomeOption.NEWPOOL.toString()));

                dbHome.setpqpool(getArgValue(GridHomeOption.PQPOOL.toString()));
                dbHome.setnewpqpool(getArgValue(GridHomeOption.NEWPQPOOL.toString()));
                dbHome.setpqCardinality(getArgValue(GridHomeOption.PQCARDINALITY.toString()));

                if (m_isSNPTo12102RHPC || isStandalone || m_isSNPRHPDirect)
                {
                    dbHome.setStandAlone(true);
                }
                dbHome.setdbpath(getArgValue(GridHomeOption.DBFILE.toString()));
                // Either CONTAINERDB or PDB_PREFIX makes the database a container database.
                if ((getArgValue(GridHomeOption.CONTAINERDB.toString()) != null) ||
                    (getArgValue(GridHomeOption.PDB_PREFIX.toString()) != null))
                {
                    dbHome.setcontainerdb(true);
                }
                dbHome.setpdbprefix(getArgValue(GridHomeOption.PDB_PREFIX.toString()));
                // PDB_PREFIX without PDB_COUNT means one PDB. PDB_COUNT must be a decimal integer,
                // or parseInt throws NumberFormatException.
                if ((getArgValue(GridHomeOption.PDB_PREFIX.toString()) != null) &&
                    (getArgValue(GridHomeOption.PDB_COUNT.toString()) == null))
                {
                    dbHome.setnumpdb(1);
                }
                else if (getArgValue(GridHomeOption.PDB_COUNT.toString()) != null)
                {
                    dbHome.setnumpdb(Integer.parseInt(getArgValue(GridHomeOption.PDB_COUNT.toString())));
                }
                try
                {
                    ghopIntrupt = checkAndInterrupt(ghuid);
                    if (ghopIntrupt != null)
                    {
                        Trace.out("Interrrupted...");
                        throw new OperationException(ghopIntrupt);
                    }
                    String tmplImgPath = null;
                    if (m_containerType == GHOperationCommonImpl.ContainerType.GHC)
                    {
                        // A template of the form "image:relative/path" is taken from an image. The
                        // part after the first colon must be non-empty, and anything after a
                        // second colon is dropped. A value without a colon is used as a plain
                        // path.
                        if (dbtmplopt != null && dbtmplopt.contains(":"))
                        {
                            setParameter(InternalParameter.IS_DIRECT_TRANS_FROM_GHC.toString(),
                                         "TRUE");
                            // The server exports the template image and returns its location under
                            // the "tmplPath" key.
                            String retVal = invokeRHPS(ServerProxy.ServerMethod.EXPORT_TMPL_PATH);
                            GridHomeActionResult result = new GridHomeActionResult(retVal);
                            if (!result.isSuccess())
                            {
                                Trace.out("export of template image on GHS failed");
                                String[] output = result.getOutput();
                                StringBuilder sb = null;
                                // Output lines of the failed export are joined with LSEP into one
                                // message.
                                for (String out : output)
                                {
                                    if (sb == null)
                                    {
                                        sb = new StringBuilder(out);
                                    } else
                                    {
                                        sb.append(LSEP + out);
                                    }

                                }
                                throw new OperationException(sb.toString());
                            }
                            Map<String, String> retArgs = result.getReturnValues();
                            dbtmplPath = (String) retArgs.get("tmplPath");
                            Trace.out("db template value = " + dbtmplPath);
                            ghopIntrupt = checkAndInterrupt(ghuid);
                            if (ghopIntrupt != null)
                            {
                                Trace.out("Interrrupted...");
                                throw new OperationException(ghopIntrupt);
                            }
                            // The random suffix is 0 to 999998 with no padding, e.g. dbname "orcl"
                            // and 4711 give "orcl4711" under the temp location.
                            String tmpPath  = dbname + (int) (Math.random() * 999999);
                            tmplPath  = getTempLocation() + tmpPath;
                            String[] tmpArray = dbtmplopt.split(":");
                            String sourcePath = dbtmplPath + "/" + tmpArray[1];
                            // e.g. option "tmplimg:dbs/t.dbc" copies <export>/dbs/t.dbc to
                            // <tmplPath>/dbs/t.dbc.
                            String destPath   = tmplPath + "/" + tmpArray[1];

                            copyGHSToGHC(sourcePath, destPath, null, client);
                            Trace.out("copy operation finished ..");
                            ghopIntrupt = checkAndInterrupt(ghuid);
                            if (ghopIntrupt != null)
                            {
                                Trace.out("Interrrupted...");
                                throw new OperationException(ghopIntrupt);
                            }
                            Trace.out("Setting Gridhome created resource flag to true");
                            String tmplpath = tmplPath + "/" + tmpArray[1];
                            Trace.out("db template is set to " + tmplpath);
                            dbHome.settemplatepath(tmplpath);
                            ghopIntrupt = checkAndInterrupt(ghuid);
                            if (ghopIntrupt != null)
                            {
                                Trace.out("Interrrupted...");
                                throw new OperationException(ghopIntrupt);
                            }
                            Trace.out("Changing the db template owner to the workingcopy owner");
                            // createDatabase later runs with wcUser, so the copied template is
                            // handed to that user.
                            dbHome.changeOwner(tmplpath, wcUser);
                            Trace.out("Db template ownership changed.");
                        }
                        else
                        {
                            Trace.out("db template is set to specified path");
                            dbHome.settemplatepath(getArgValue(GridHomeOption.DBTEMPLATE.toString()));
                        }
                    }
                    else
                    {
                        if (dbtmplopt != null && dbtmplopt.contains(":"))
                        {
                            ifact = ImageFactory.getInstance(m_repository);
                            String[] tmpArray = dbtmplopt.split(":");
                            Image tmpImage = ifact.fetchImage(tmpArray[0]);
                            tmplImgPath = tmpImage.getHomePath();
                            Trace.out("Image Home path: " + tmplImgPath);
                            String tmplpath = null;
                            // Outside the standalone and SNP flows, the template is read in place
                            // under the image home path and tmplPath stays null, so no cleanup
                            // happens.
                            if (!isStandalone && !m_isSNPTo12102RHPC
                                    && !m_isSNPRHPDirect) {
                                tmplpath = tmplImgPath + "/" + tmpArray[1];
                            } else {
                                String nodesStr = getArgValue(
                                        GridHomeOption.NODE.toString());
                                // Standalone and SNP flows require NODE. The first node is where
                                // the template image is snapshotted and exported.
                                String[] nodesArr = nodesStr.split(",");
                                // e.g. image "db19" and database "orcl" give snapshot "db19_orcl".
                                String snapName  = imgName + "_" + dbname;
                                Trace.out("Creating temporary snapshot");
                                String retVal = createSnapandExport(imgName, snapName, false, nodesArr[0], ruinfo, wcUser, false);
                                GridHomeActionResult result = null;
                                try {
                                    result = new GridHomeActionResult(retVal);
                                } catch (GridHomeActionException e) {
                                    Trace.out("GridHomeActionException: " + e.getMessage());
                                    throw new OperationException(e);
                                }
                                if (!result.isSuccess()) {
                                    Trace.out("export of template image on GHS failed");
                                    String[] output = result.getOutput();
                                    StringBuilder sb = null;
                                    for (String out : output) {
                                        if (sb == null) {
                                            sb = new StringBuilder(out);
                                        } else {
                                            sb.append(LSEP + out);
                                        }
                                    }
                                    throw new OperationException(sb.toString());
                                }
                                Map<String, String> retArgs = result.getReturnValues();
                                String expPath = (String) retArgs.get("tmplPath");
                                String mntName = dbname + (int) (Math.random() * 999999);
                                tmplPath  = getTempLocation() + mntName;
                                DirectoryImpl di = new DirectoryImpl();
                                // The temporary directory is created on every NODE entry, owned by
                                // wcUser, before the remote copy fills it.
                                di.createDirOnNodes(nodesArr, tmplPath, wcUser, ruinfo, 775);
                                CopyOperationImpl cpOp = new CopyOperationImpl(m_ghOpCommonImpl, m_msgBndl,
                                                                               this.parametersToString(), this.argumentsToString());
                                cpOp.remoteCopyDir(tmplImgPath, expPath, ruinfo, wcUser, tmplPath, nodesArr, imver, true);
                                tmplpath = tmplPath + "/" + tmpArray[1];

                            }
                            Trace.out("db template is set to " + tmplpath);
                            dbHome.settemplatepath(tmplpath);
                        }
                        else
                        {
                            Trace.out("db template is set to specified path");
                            dbHome.settemplatepath(getArgValue(GridHomeOption.DBTEMPLATE.toString()));
                        }
                    }

                    dbHome.setDirectAccess(m_isNoRHPC);
                    dbHome.setDatabaseType(getArgValue(GridHomeOption.DBTYPE.toString()));
                    Trace.out("Workingcopy user name........." + wcUser);
                    // Working copy info is fetched lazily and kept for the user action lookups
                    // below.
                    if (m_wcInfo == null) {
                        m_wcInfo = fetchWCInfo(getArgValue(GridHomeOption.WORKINGCOPY.toString()));
                    }
                    setImageTypeForUserAction(m_wcInfo.getImageType());
                    UserActionOperationType userActionType;
                    if (isAddPdbDatabase) {
                        userActionType = UserActionOperationType.ADD_PDB_DATABASE;
                    } else {
                        userActionType = UserActionOperationType.ADD_DATABASE;
                    }
                    Trace.out("getting the usraction list for :  " + userActionType.toString());
                    // Pre-hooks run only when none ran yet in this object. The handler is cleaned
                    // up but kept, so the post-hook below reuses it.
                    if (!m_wcInfo.getAllUserActionList(userActionType, true).isEmpty()
                            && m_uaOpForDatabase == null) {
                        Trace.out("Executing pre-hook for " + userActionType.toString());
                        m_uaOpForDatabase = new UserActionOperationImpl(m_ghOpCommonImpl, m_msgBndl,
                                                                     this.parametersToString(), this.argumentsToString());
                        m_uaOpForDatabase.copyUserActionFiles(m_wcInfo, userActionType, Boolean.TRUE);
                        m_uaOpForDatabase.execute(m_wcInfo, userActionType, true);
                        m_uaOpForDatabase.cleanup();
                    }
                    Trace.out("Create database " + dbname);
                    List<String> proplist = new ArrayList<String>();
                    proplist.add(dbname);
                    // The list's toString gives the bracketed form, e.g. dbname "orcl" is stored
                    // as "[orcl]". The finally block writes the same value again before it reads
                    // the CRDB checkpoint.
                    setParameter(InternalParameter.CHKPT_PROPS.toString(), proplist.toString());
                    // The state returned here is not tested, so database creation runs on every
                    // call that reaches this point. Only the success mark written after it decides
                    // whether the finally block rolls the database back.
                    ckptname = GHOperationType.WC_ADD.GH_WC_CRDB.toString();
                    ckptState = writeCkptStart(ckptname);
                    String dbcaNode = null;
                    // addpdb is delegated to DatabaseOperationImpl.internalAddPdb. Only the
                    // message of a GHCommonException is carried over.
                    if (isAddPdbDatabase)
                    {
                        try
                        {
                            Trace.out("calling internal add pdb.");
                            OperationFactory opFact = OperationFactory.getInstance(m_ghOpCommonImpl, m_msgBndl);
                            DatabaseOperationImpl dbOp = (DatabaseOperationImpl) opFact.getDatabaseOperation(this.parametersToString(), this.argumentsToString());
                            dbOp.internalAddPdb();
                        } catch (GHCommonException e)
                        {
                            Trace.out("GHCommonException: " + e.getMessage());
                            throw new OperationException(e.getMessage());
                        }
                    }
                    else
                    {
                        Trace.out("add database called.");
                        String dbRspFilePath = getArgValue(GridHomeOption.DBRESPONSEFILE.toString());

                        // For GIMR no database is created here. The code only checks ownership,
                        // and dbcaNode stays null. On GHC both the working copy owner and the user
                        // must be the CRS user. Elsewhere the owner must be the site's GI user and
                        // the user must be the CRS user.
                        if (isGIMR)
                        {
                            String siteName = getParamValue(InternalParameter.CLUSTERNAME.toString());
                            Trace.out("wcUser = " + wcUser + " and user = " + user +
                                      " and site=" + siteName + " and crsUser =" + crsUser +
                                      " and siteGIuser=" + siteGIUser);
                            if (m_containerType == GHOperationCommonImpl.ContainerType.GHC)
                            {
                                if (!wcUser.equals(crsUser) || !user.equals(crsUser))
                                {
                                    throw new OperationException(
                                              MessageBundle.getMessage(
                                                      PrGpMsgID.DBWCOWNER_NOT_USER,
                                                      true, new Object[] { user, wcSite }));
                                }
                            }
                            else
                            {
                                if(!wcUser.equals(siteGIUser) || !user.equals(crsUser))
                                {
                                    throw new OperationException(
                                              MessageBundle.getMessage(
                                                      PrGpMsgID.DBWCOWNER_NOT_USER,
                                                      true, new Object[] { user, wcSite }));
                                }
                            }
                        }
                        else
                        {
                            String dbcaInitParams = getArgValue(GridHomeOption.DBCA_INIT_PARAMS.toString());
                            if (dbcaInitParams != null)
                            {
                                dbHome.setDBCAInitParams(dbcaInitParams);
                            }

                            String dbcaAdditionalParams = getArgValue(GridHomeOption.DBCA_ADDITIONAL_ARGS.toString());
                            if (dbcaAdditionalParams != null)
                            {
                                dbHome.setDBCAAdditionalParams(dbcaAdditionalParams);
                            }

                            String tgtNode = getArgValue(
                                    GridHomeOption.TARGETNODE.toString());
                            if (tgtNode != null) {
                                dbHome.setTargetNode(tgtNode);
                            }

                            // A DBCA response file, when given, is passed as an extra argument to
                            // createDatabase.
                            if (dbRspFilePath != null) {
                                dbcaNode = dbHome.createDatabase(oracleHome,
                                        dbname, wcUser, imver,
                                        isIgnorePrereq, unlockDBUsers, dbRspFilePath);
                            } else {
                            dbcaNode = dbHome.createDatabase(oracleHome, dbname, wcUser, imver, isIgnorePrereq,
                                                                      unlockDBUsers);
                        }

                        }
                        // run the datapatch
                        if (Version.isPre122(imver) && !Version.isPre12102(imver)) {
                            try {
                                SoftwareHomeFactory swHomeFactory = SoftwareHomeFactory
                                        .getInstance();
                                OracleDBHome dbHomeObj = (OracleDBHome) swHomeFactory
                                        .getSoftwareHome(BaseImageType.ORACLEDBSOFTWARE,
                                                m_plsnr, m_containerType, oracleHome);
                                String oraSid = null;

                                // A SID is derived only for a standalone target whose site name
                                // starts with "STANDALONE"; otherwise null is passed.
                                if (isStandalone && (wcSite != null)
                                        && wcSite.startsWith("STANDALONE")) {
                                    Trace.out("get default instance name for SIDB");
                                    oraSid = OracleDBHomeImpl.getDefaultInstanceName(
                                            dbname, DatabaseType.SIDB.toString());
                                }
                                Trace.out("using sid: %s", oraSid);
                                String dbUniqueName = dbname;
                                String dbcaInitParams = getArgValue(
                                        GridHomeOption.DBCA_INIT_PARAMS.toString());
                                // db_unique_name in DBCA_INIT_PARAMS overrides the database name,
                                // e.g. "db_unique_name=orcl_a,sga_target=2G" gives "orcl_a". Every
                                // comma-separated entry must contain '='.
                                if (dbcaInitParams != null) {
                                    String[] dbcaInitParamsList = dbcaInitParams
                                            .split(",");
                                    for (String param : dbcaInitParamsList) {
                                        String[] aux = param.split("=");
                                        String paramName = aux[0];
                                        String paramValue = aux[1];
                                        if (paramName.equalsIgnoreCase("db_unique_name")) {
                                            dbUniqueName = paramValue;
                                        }
                                    }
                                }
                                // The output file name is the new working copy name, an underscore
                                // and a 14-digit yyyyMMddHHmmss timestamp.
                                DateFormat sdf = new SimpleDateFormat(
                                        "yyyyMMddHHmmss");
                                String dataPatchOPFileName = pwcName + "_"
                                        + sdf.format(new Date());
                                Trace.out(" datapatch output file : "
                                        + dataPatchOPFileName);

                                dbHomeObj.applySqlPatch(oracleHome, oracleHome,
                                        oraSid, wcUser, dbcaNode,
                                        ruinfo, dbUniqueName, false, dataPatchOPFileName);
                            } catch (PatchHomeException
                                    | SoftwareHomeException patcherr) {
                                Trace.out("%s Exception hit during apply patch %s",
                                        patcherr.getClass().getSimpleName(), patcherr.getMessage());
                                throw new OperationException(patcherr);
                            }
                        }
                    }
                    // The success mark comes after creation and datapatch, so a datapatch failure
                    // leaves the checkpoint unmarked and triggers rollback in finally.
                    writeCkptSuc(ckptname);
                    // Post-hooks reuse the pre-hook handler or create one, then receive the NODE
                    // list and the node dbca ran on.
                    if (!m_wcInfo.getAllUserActionList(userActionType, false).isEmpty())
                    {
                        if (m_uaOpForDatabase == null) {
                            m_uaOpForDatabase = new UserActionOperationImpl(m_ghOpCommonImpl, m_msgBndl,
                                                                            this.parametersToString(), this.argumentsToString());
                        }
                        if (m_uaOpForDatabase != null) {
                            Trace.out("Executing post-hook for ADD_DATABASE");
                            m_uaOpForDatabase.setNodeList(getArgValue(GridHomeOption.NODE.toString()));
                            m_uaOpForDatabase.setDBCANode(dbcaNode);
                            m_uaOpForDatabase.copyUserActionFiles(m_wcInfo, userActionType, Boolean.FALSE);
                            m_uaOpForDatabase.execute(m_wcInfo, userActionType, false);
                            m_uaOpForDatabase.cleanup();
                            m_uaOpForDatabase = null;
                        }
                    }
                    String nodes = getArgValue(GridHomeOption.NODE.toString());

                    // SIDB with several NODE entries: the database's hosting nodes are set to
                    // those nodes. Order is kept, duplicates are dropped and names the server
                    // factory cannot resolve are skipped. NODE must be non-null here.
                    if (dbTypeEnum == DatabaseType.SIDB && nodes.contains(","))
                    {
                        final Set<Node> nodeSet = new LinkedHashSet<>();
                        DatabaseFactory df = DatabaseFactory.getInstance();
                        oracle.cluster.database.Database db;
                        try {
                            db = df.getDatabase(dbname);
                            ServerFactory sf = ServerFactory.getInstance();
                            String[] nodeList = nodes.split(",");
                            for (String n : nodeList) {
                                n = n.trim();
                                Node sn = sf.getNode(n);
                                if (sn != null) {
                                    nodeSet.add(sn);
                                }
                            }
                            Trace.out("Fetched the nodes for SEHA");
                        } catch (ServerException | NodeException | NotExistsException se) {
                            Trace.out("Failed while fetching the nodes for SEHA");
                            throw new OperationException(se.getMessage());
                        }
                        Trace.out(" SEHA nodes updating hosting member of db : "
                                + nodeSet);
                        ((SingleInstanceDatabase) db)
                                .setNodes(new ArrayList<Node>(nodeSet));
                    }
                    // The copied template is cleaned up. Standalone and SNP flows remove it on
                    // every node and delete the snapshot of the ACFS holding the template image;
                    // no ACFS is not an error. On GHC the server is asked to remove its export
                    // path.
                    if (tmplPath != null)
                    {
                        Trace.out("deleting dbtemplate path");
                        if (isStandalone || m_isSNPTo12102RHPC || m_isSNPRHPDirect)
                        {
                            String nodesStr = getArgValue(GridHomeOption.NODE.toString());
                            String[] nodesArr = nodesStr.split(",");
                            DirectoryImpl di = new DirectoryImpl();
                            di.removeDirOnNodes(nodesArr, tmplPath, ruinfo, wcUser, true);
                            AsmClusterFileSystem acfs = null;
                            try {
                                acfs = findACFS(tmplImgPath);
                            } catch (NotExistsException e) {

                            }
                            if (acfs != null) {
                                Trace.out("acfs resource = " + acfs.getName());
                                m_serverCommon.deleteSnapShot(acfs, getInternalName(wcName, false));
                                Trace.out("successfully deleted the snapshot");
                            }
                        }
                        else
                        {
                            ghopIntrupt = checkAndInterrupt(ghuid);
                            if (ghopIntrupt != null)
                            {
                                Trace.out("Interrrupted...");
                                throw new OperationException(ghopIntrupt);
                            }
                            Trace.out("remove the tmpl export path on GHS");
                            String retVal = invokeRHPS(ServerProxy.ServerMethod.DELETE_WORKINGCOPY);
                            ghopIntrupt = checkAndInterrupt(ghuid);
                            if (ghopIntrupt != null)
                            {
                                Trace.out("Interrrupted...");
                                throw new OperationException(ghopIntrupt);
                            }
                            GridHomeActionResult result = new GridHomeActionResult(retVal);
                            if (!result.isSuccess())
                            {
                                String errmsg = m_msgBndl.getMessage("1219", true);
                                throw new OperationException(errmsg);
                            }
                            Trace.out("done: stop and remove the tmpl export path on GHS");
                        }
                    }
                } catch (CompositeOperationException e)
                {
                    Trace.out("CompositeOperationException: " + e.getMessage());
                    throw new OperationException(e);
                } catch (InvalidArgsException e)
                {
                    Trace.out("InvalidArgsOperationException: " + e.getMessage());
                    throw new OperationException(e);
                } catch (ExecException e)
                {
                    Trace.out("ExecException: " + e.getMessage());
                    throw new OperationException(e);
                } catch (SoftwareModuleException ase) {
                    throw new OperationException(ase);
                } catch (ImageException ie) {
                    throw new OperationException(ie);
                } catch(RepositoryException ie) {
                    throw new OperationException(ie);
                } catch(EntityNotExistsException ie) {
                    throw new OperationException(ie);
                } finally
                {
                    // The local temporary template directory is always removed when one was set,
                    // whether or not creation succeeded. Errors are only traced.
                    if (tmplPath != null)
                    {
                        try
                        {
                            Trace.out("Removing temporary snapshot: " + tmplPath);
                            String[] localNode = { Cluster.getLocalNode() };
                            FileAndDirectoryUtil dir = new FileAndDirectoryUtil(tmplPath);
                            dir.removeDir(null, localNode);
                        } catch (FileAndDirectoryException | ClusterException e)
                        {
                            Trace.out("Exception e " + e.getMessage());
                        }
                    }
                    if (dbname != null)
                    {
                        Trace.out("Check if db failed at creation");
                        List<String> proplist = new ArrayList<String>();
                        proplist.add(dbname);
                        setParameter(InternalParameter.CHKPT_PROPS.toString(), proplist.toString());
                    }

                    String ckptCRDB = GHOperationType.WC_ADD.GH_WC_CRDB.toString();
                    // Rollback runs only when the CRDB checkpoint was started but not marked
                    // successful, and never for addpdb. Because this is inside finally, an
                    // exception thrown here replaces whatever exception the try block was already
                    // propagating.
                    if (Boolean.valueOf(isGHCheckpointExists(ckptCRDB))
                            && !Boolean.valueOf(readGHCheckpoint(ckptCRDB))
                            && !isAddPdbDatabase)
                    {
                        Trace.out("DBCA db creation failed or interrupted");
                        try
                        {
                            Trace.out("Perform rollback");
                            WCInfo wcInfo = fetchWCInfo(wcName);
                            String homePath = wcInfo.getHomePath();
                            String imageName = wcInfo.getImageName();
                            Version wcVer = wcInfo.getVersionObject();
                            DatabaseFactory dbFact = DatabaseFactory.getInstance();
                            Version dbVer = dbFact.getSupportedDatabaseVersion(dbname);
                            oracle.cluster.database.Database db =
                                    dbFact.getDatabase(dbname,dbVer);

                            OracleDBHomeImpl dbHome1 = new OracleDBHomeImpl();
                            // Without a container the remote user info is rebuilt, and the NODE
                            // list is set when the home has none.
                            if (m_noContainer)
                            {
                                ruinfo = getRemoteUserInfo();
                                if (m_nodeListStr != null && dbHome1.getNodelist() == null)
                                {
                                    Trace.out("Node List:" + m_nodeListStr);
                                    dbHome1.setNodelist(m_nodeListStr);
                                }
                            }
                            if (ruinfo != null)
                            {
                                Trace.out("Setting remote user info");
                                dbHome1.setStandAlone(true);
                                dbHome1.setRemoteUserInfo(ruinfo);
                            }
                            // The database version stored with the working copy is used for the
                            // delete. NotExistsException means DBCA already removed the database.
                            dbHome1.deleteDatabase(homePath, dbname, wcUser, wcVer);
                        } catch (NotExistsException nee)
                        {
                            Trace.out("DBCA performed rollback");
                        } catch (EntityNotExistsException | SoftwareModuleException e) {
                            throw new OperationException(e);
                        }
                    }
                }
            }

        }
        else if (baseType == BaseImageType.ORACLEGISOFTWARE)
        {
            // With AGPATH the PATH argument replaces the working copy home as the GI path.
            String        oracleBase = getArgValue(GridHomeOption.ORACLEBASE.toString());
            String        agPath = getArgValue(GridHomeOption.AGPATH.toString());
            String path = oracleHome;
            if (null != agPath)
            {
                path = getArgValue(GridHomeOption.PATH.toString());
            }
            String        local          = getArgValue(GridHomeOption.LOCAL.toString());
            String nodeName = getArgValue(GridHomeOption.NODE.toString());
            Trace.out("In GI SW prov RHPC");
            Trace.out("oracle base is " + oracleBase);
            Trace.out("Image version is " + imver);
            Trace.out("Oracle GI sw path is " + path);
            String[] remNodes = null;
            try
            {
                ghopIntrupt = checkAndInterrupt(ghuid);
                if (ghopIntrupt != null)
                {
                    Trace.out("Interrrupted...");
                    throw new OperationException(ghopIntrupt);
                }
                ckptname = GHOperationType.WC_GI_ADD.GH_GI_CLONE.toString();
                ckptState = writeCkptStart(ckptname);
                if (ckptState.equals("FALSE"))
                {
                    String localNode = getParamValue(
                            InternalParameter.CLIENT_NODE.toString());
                    SoftwareHomeFactory swfact = SoftwareHomeFactory.getInstance();
                    OracleGIHome gihome = (OracleGIHome) swfact.getSoftwareHome(baseType,
                                                                                m_plsnr);
                    String          targetNode            = getArgValue(GridHomeOption.TARGETNODE.toString());
                    if (clientName != null) {
                        gihome.setRemClusterOrNode(clientName, true);
                    } else {
                        gihome.setRemClusterOrNode(targetNode, false);
                    }
                    // On GHS, LOCAL limits the clone to the client node. On GHC, NODE limits it to
                    // that one node. Otherwise remNodes stays null.
                    if (m_containerType == GHOperationCommonImpl.ContainerType.GHS)
                    {
                        if (null != local)
                        {
                            remNodes = new String[1];
                            remNodes[0] = localNode;
                        }
                    }
                    else if (m_containerType == GHOperationCommonImpl.ContainerType.GHC)
                    {
                        Trace.out("Performing setup for clone on GHC");
                        if (null != nodeName)
                        {
                            remNodes = new String[1];
                            remNodes[0] = nodeName;
                        }
                    }
                    gihome.setIsIgnoreprereq(isIgnorePrereq);
                    if (!skipclone && !GHCommonUtils.isWindows()) {
                    	try {
                    		// Same pre-clone detach as for database homes: the listener is
                    		// silenced for the attempt, a failure is only traced, and finally puts
                    		// the listener back.
                    		Trace.out("Try Detach home if it was cloned already");
                    		gihome.setProgressListener(null);
                    		gihome.detachHome(path, m_wcName, m_user, false, m_nodeList, true, ruinfo, tmpLoc);
                    	} catch (SoftwareHomeException swe) {
                    		Trace.out("Software Home Exception : " + swe.getMessage());
                    	} finally {
                    		Trace.out("set the progress listener back");
                    		gihome.setProgressListener(m_plsnr);
                    	}
                        
                    }
                    if (GHCommonUtils.isWindows())
                    {
                        Trace.out("Setting up on local node ...");
                        gihome.winSetup(oracleHome, wcName, oracleBase, imver, user);
                        Trace.out("Finished setting up local node");
                    }
                    else if (m_noContainer)
                    {
                        // Without a container, CLUSTER_NODES must be set; its comma-separated
                        // nodes get the clone.
                        String[] clusterNodes = getParamValue(
                                InternalParameter.CLUSTER_NODES.toString()).split(",");
                        RemoteUserInfo uinfo = getRemoteUserInfo();
                        gihome.instantiateAndRelinkFiles(path, wcName, oracleBase, null, user, false, imver,
                                                              clusterNodes, uinfo, null, null, (auPath != null), tmpLoc);
                    }
                    else
                    {
                        gihome.instantiateAndRelinkFiles(path, wcName, oracleBase,
                                                              null, user, false, imver, remNodes, null, null, groups,
                                                              (auPath != null), tmpLoc);
                    }

                    if (m_containerType == GHOperationCommonImpl.ContainerType.GHC)
                    {
                        Trace.out("Update committed flags for groups");
                        setParameter(InternalParameter.IS_GROUPS_COMMITTED.toString(), "TRUE");
                        setParameter(InternalParameter.UPDATE_WC_COMMIT.toString(), "TRUE");
                        Trace.out("Updating wc");
                        try
                        {
                            String retVal = invokeRHPS(ServerProxy.ServerMethod.UPDATE_WC_INFO);
                            GridHomeActionResult result = new GridHomeActionResult(retVal);
                            if (!result.isSuccess())
                            {
                                throw new OperationException(result.getAllOutputs());
                            }
                        } catch (GridHomeActionException e)
                        {
                            Trace.out("GridHomeActionException " + e.getMessage());
                            throw new OperationException(e);
                        }
                        setParameter(InternalParameter.UPDATE_WC_COMMIT.toString(), "FALSE");
                    } else
                    {
                        try
                        {
                            Trace.out("Update committed flag for groups");
                            WorkingCopyFactory wcfact = WorkingCopyFactory.getInstance(m_repository);
                            WorkingCopy wc    = wcfact.fetchWorkingCopy(getArgValue(GridHomeOption.WORKINGCOPY.toString()));
                            wc.setGroupsCommitted(true);
                            wcfact.updateWorkingCopy(wc);
                        } catch (WorkingCopyException wce)
                        {
                            Trace.out("WorkingCopyException " + wce.getMessage());
                            throw new OperationException(wce);
                        } catch (RepositoryException re)
                        {
                            Trace.out("RepositoryException " + re.getMessage());
                            throw new OperationException(re);
                        } catch (EntityNotExistsException enee)
                        {
                            Trace.out("EntityNotExistsException " + enee.getMessage());
                            throw new OperationException(enee);
                        } catch (ACEException ae) {
                            Trace.out("ACEException " + ae.getMessage());
                            throw new OperationException(ae);
                        }
                    }
                    try
                    {
                        if (!GHCommonUtils.isWindows())
                        {
                            String scriptLoc = path + File.separator + "root.sh";
                            Trace.out("Executing root script");
                            // LOCAL runs root.sh on the CLIENT_NODE entries, no container runs it
                            // on CLUSTER_NODES with remote user info, and otherwise on the NODE
                            // list.
                            if (null != local)
                            {
                                gihome.executeRootScript(path, scriptLoc, localNode.split(","), null);
                            }
                            else if (m_noContainer)
                            {
                                Trace.out("Root script for API mode");
                                String[] clusterNodes = getParamValue(
                                        InternalParameter.CLUSTER_NODES.toString()).split(",");
                                gihome.executeRootScript(path, scriptLoc, clusterNodes,
                                                         getRemoteUserInfo());
                            }
                            else
                            {
                                gihome.executeRootScript(path, scriptLoc, m_nodeList, null);
                            }
                        }
                    } catch (SoftwareHomeException e)
                    {
                        Trace.out("SoftwareHomeException: " + e.getMessage());
                        throw new OperationException(e);
                    }
                    // One GH_GI_CLONE checkpoint covers the pre-detach, the clone, the commit of
                    // the groups flag and the root script. A failure in any of them reruns all of
                    // them.
                    writeCkptSuc(ckptname);
                }
            } catch (SoftwareHomeException e)
            {
                Trace.out("SoftwareHomeException: " + e.getMessage());
                throw new OperationException(e);
            } catch (SoftwareModuleException e)
            {
                Trace.out("SoftwareModuleException: " + e.getMessage());
                throw new OperationException(e);
            }
        }
        else
        {
            // Other image types get only a remote copy, for a LOCAL unshared home, and no
            // checkpoints.
            if (stType == StorageType.LOCAL && !isShared)
            {
                try
                {
                    Trace.out("START: Remote copy .....");
                    this.doRemoteCopy(oracleHome);
                    Trace.out("END: Remote copy .....");
                } catch (InvalidActionArgumentException e) {
                    throw new OperationException(e);
                }
            }


            if (m_imageTypeInfo == null || m_imgInfo == null) {
                try {
                    if (m_imgInfo == null) {
                        ImageOperationImpl imgOp = new ImageOperationImpl(m_ghOpCommonImpl, m_msgBndl,
                                                                          this.parametersToString(), this.argumentsToString());
                        m_imgInfo = imgOp.fetchImageInfo(getArgValue(GridHomeOption.IMAGE.toString()));
                    }
                    String imageTypeName = m_imgInfo.getImageType();
                    setImageTypeForUserAction(imageTypeName);
                    createUserActionHandler();
                } catch (EntityNotExistsException e) {
                    Trace.out("EntityNotExistsException: " + e.getMessage());
                    throw new OperationException(e);
                }
            }

            if (!m_imgInfo.getAllUserActionList(UserActionOperationType.ADD_WORKINGCOPY).isEmpty()
                 && m_uaOp != null) {
                try {
                    // User actions prefer the working copy info. If the working copy cannot be
                    // found, the image type info is used.
                    WCInfo wcInfo = fetchWCInfo(wcName);
                    m_uaOp.execute(wcInfo, UserActionOperationType.ADD_WORKINGCOPY, false);
                } catch (EntityNotExistsException e) {
                    m_uaOp.execute(m_imageTypeInfo, UserActionOperationType.ADD_WORKINGCOPY, false);
                }
                m_uaOp.cleanup();
                m_uaOp = null;
            }

            // Completion is marked after the copy and user actions, just as for database homes.
            setWCComplete();
            writeMessage(m_msgBndl.getMessage("_031", false));
        }
    }

}
