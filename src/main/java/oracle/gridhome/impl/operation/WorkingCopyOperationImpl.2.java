package oracle.gridhome.impl.operation;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.cluster.adminhelper.AdminHelperException;
import oracle.cluster.asm.AsmClusterFileSystem;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.OLSNODESUtil;
import oracle.cluster.cmdtools.RHPHELPERUtil;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.NodeRole;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.DatabaseType;
import oracle.cluster.database.OracleGroupsEnum;
import oracle.cluster.gridhome.GridHomeClientException;
import oracle.cluster.gridhome.client.GridHomeActionException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.gridhome.client.InvalidActionArgumentException;
import oracle.cluster.hanfs.ExportFS;
import oracle.cluster.hanfs.HANFSFactory;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.nfs.NFS;
import oracle.cluster.nfs.NFSException;
import oracle.cluster.nfs.NFSFactory;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.resources.PrGtMsgID;
import oracle.cluster.util.AlreadyRunningException;
import oracle.cluster.util.AlreadyStoppedException;
import oracle.cluster.util.EnumConstNotFoundException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.common.GHCheckPointState;
import oracle.gridhome.common.GHCommonException;
import oracle.gridhome.common.GHCommonUtils;
import oracle.gridhome.common.GHConstants;
import oracle.gridhome.common.GHOperationType;
import oracle.gridhome.impl.common.SuperUserCmd;
import oracle.gridhome.impl.swhome.OracleDBHomeImpl;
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
import oracle.gridhome.repository.StorageType;
import oracle.gridhome.repository.UserActionOperationType;
import oracle.gridhome.repository.WorkingCopy;
import oracle.gridhome.repository.WorkingCopyException;
import oracle.gridhome.repository.WorkingCopyFactory;
import oracle.gridhome.resources.PrGhMsgID;
import oracle.gridhome.storage.GHStorageException;
import oracle.gridhome.storage.GHStorageFactory;
import oracle.gridhome.swhome.SoftwareHome;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.gridhome.swhome.SoftwareHomeFactory;
import oracle.ops.mgmt.cluster.Cluster;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;

public class WorkingCopyOperationImpl extends BaseOperationImpl implements WorkingCopyOperation
{  
    String              m_imgName       = null;
    String              m_wcName        = null;
    String              m_dbName        = null;
    String              m_user          = null;
    String []           m_nodeList      = null;
    String              m_ghcName       = null;
    String              m_storageType   = null;
    String              m_isRoot        = null;
    String              m_sudouser      = null;
    String              m_sudopath      = null;
    String              m_authPlugin    = null;  
    String              m_groups        = null;
    boolean             m_isStandalone  = false;
    boolean             m_isSNPTo12102RHPC = false;    
    boolean             m_isSNPRHPSToRHPS = false;
    boolean             m_isSNPRHPSToRHPC = false;
    boolean             m_isSNPRHPDirect = false;
    boolean             m_isSingleNodeProv = false;
    boolean             m_isZipTransfer = false;
    boolean             m_isLocalCopy = false;
    protected ImageInfo m_imgInfo       = null; 
    private String m_zipFile = null;
    
    private String internalAdd() throws OperationException
    {
        Trace.out("Running add workingcopy operation");
        Trace.out("m_isNoRHPC"+m_isNoRHPC);
        GridHomeActionResult result = null;
        boolean isACFS = false;
        String ghopIntrupt = null;
        
        if(m_user != null)
        {
            setParameter(InternalParameter.WC_OWNER.toString(), m_user);
        }
    
        String clusterName   = getParamValue(InternalParameter.CLUSTERNAME.toString());
        String path          = getArgValue(GridHomeOption.PATH.toString());
        String notify        = getArgValue(GridHomeOption.NOTIFY.toString());
        String cclist        = getArgValue(GridHomeOption.CC.toString());
        String responseFile  = getArgValue(GridHomeOption.RESPONSEFILE.toString());
        String softwareOnly  = getArgValue(GridHomeOption.SOFTWARE_ONLY.toString());
        String local         = getArgValue(GridHomeOption.LOCAL.toString());
        boolean skipcopy     = getArgValue(GridHomeOption.SKIPCOPY.toString()) != null;
        String oracleBase    = getArgValue(GridHomeOption.ORACLEBASE.toString());
        String checkwcpatches= getArgValue(GridHomeOption.CHECK_WC_PATCHES.toString());
        boolean useLocalMount = getArgValue(GridHomeOption.USELOCALMOUNT.toString()) != null;
        String locationOnTarget = getArgValue(GridHomeOption.LOCATION_ON_TARGET.toString());
        String verb          = getParamValue(InternalParameter.RHPCTL_CMDLINE_VERB.toString());
        String noun          = getParamValue(InternalParameter.RHPCTL_CMDLINE_NOUN.toString());
        boolean isDirectTransfer = false;
        m_authPlugin = getArgValue(GridHomeOption.AUTH_PLUGIN.toString());
        Trace.out("authPlugin "+m_authPlugin);
        // "rhpcauth" is compared without trimming, while "norhpcauth" is compared after trim().
        if(m_authPlugin!=null && m_authPlugin.equals("rhpcauth"))
        {
            setMemberVariables();
        }else if(m_authPlugin != null && m_authPlugin.trim().equals("norhpcauth"))
        {
            Trace.out("remove auth plugin from args as norhpcauth is specified");
            removeArgument(GridHomeOption.AUTH_PLUGIN.toString());
            removeParameter("-"+GridHomeOption.AUTH_PLUGIN.toString());
            // After "norhpcauth" removes the argument and its "-"-prefixed parameter, m_authPlugin
            // is re-read. This way the pre-12.2 credential check no longer counts a plugin.
            m_authPlugin = getArgValue(GridHomeOption.AUTH_PLUGIN.toString());
            Trace.out("authPlugin args : "+m_authPlugin);
            Trace.out("authPlugin param : "+GridHomeOption.AUTH_PLUGIN.toString());
        } 
        Trace.out("noun is "+noun);
        Trace.out("verb is "+verb);

        Trace.out("Software only installation? " + softwareOnly);

        ImageFactory ifact = null;
        Image img = null;
        
        setParameter(InternalParameter.IS_ADD_WC.toString(), "TRUE");

        String uidstr = getParamValue(InternalParameter.GHOP_UID.toString());
        Trace.out("UID STR is..." + uidstr);
        // GHOP_UID must be a decimal integer. A null or non-numeric value throws
        // NumberFormatException, which no handler in this method catches.
        Integer ghuid = Integer.parseInt(uidstr);
        Trace.out("GHUID is...." + ghuid);

        //Register the operation for cancellation when running in a container.
        if(!m_noContainer)
        {
            // The UID is registered before the first checkAndInterrupt, so a cancel request can
            // already reach this operation. Without a container nothing is registered.
            m_cancelOp.insertIntoCancelTable(ghuid);
        }

        // Noun and verb are dereferenced without a null check, so both command-line parameters
        // must be present.
        boolean isAddWorkingcopyCommand =  noun.equals("workingcopy") && verb.equals("add");

        // On a fresh add to a client that is not in no-RHPC mode and has no response file, sudo or
        // root credentials are refused with 1374.
        if(isAddWorkingcopyCommand)
        {
            //In case of fresh installation, check whether sudopath is provided without responsefile in rhpc mode.
            if(responseFile == null && m_ghcName != null && !m_isNoRHPC)
            {
                //If home is being added via credentials of sudo, throw error
                if(m_sudopath != null || m_sudouser != null || m_isRoot != null)
                    throw new OperationException(m_msgBndl.getMessage("1374", true));  
            }
        }

        //With -gimr, set the "-ignoreprereq" argument internally.
        if(isAddWorkingcopyCommand && (getArgValue(GridHomeOption.GIMR.toString()) != null))
        {
            // -gimr always forces -ignoreprereq, whatever the caller passed.
            setArgument(GridHomeOption.IGNOREPREREQ.toString(), "TRUE");
        }

        String appuser = getParamValue(InternalParameter.USERNAME.toString());

        String wcName = getArgValue(GridHomeOption.WORKINGCOPY.toString());
        
        // This message is built from m_wcName, not from the -workingcopy argument read just above.
        String userExcept = GridHomeActionResult.generateStatus(GridHomeActionResult.ActionStatus.EXCEPTION)
        + GridHomeActionResult.generateOutput("PrGo", "1099", true,
                new String[]{m_wcName});

        Trace.out("m_isStandalone: " + m_isStandalone);
        if (!m_isStandalone)
        {
            setParameter(InternalParameter.IS_STANDALONE_11204_CLUSTER.toString(), "FALSE");
            setParameter(InternalParameter.STANDALONE_CRSHOME.toString(), null);
        }

        // Pass the temporary location to the internal parameters on GHS.
        if (m_containerType == GHOperationCommonImpl.ContainerType.GHS)
        {
            Trace.out("setting the temp loc to internal param");
            // Only GHS publishes its temporary location as TEMP_LOC.
            setParameter(InternalParameter.TEMP_LOC.toString(), getTempLocation()); 
        } 


        ImageInfo imgInfo = null;

        String imgCompExcept      = GridHomeActionResult.generateStatus(GridHomeActionResult.ActionStatus.EXCEPTION)
        + GridHomeActionResult.generateOutput("PrGo", "1203", true,
                new String[]{m_imgName});

        String imgExternalExcept      = GridHomeActionResult.generateStatus(GridHomeActionResult.ActionStatus.EXCEPTION)
        + GridHomeActionResult.generateOutput("PrGo", "2081", true,
                new String[]{m_imgName});

        int imgSize = 0;
        String verstr = "";
        String imgBugNumbers = null;
        String imgHomePath = null;

        String ownerMailId = null;
        String creatorMailId = null;
        String[] emailIds = null;

        BaseImageType baseType = BaseImageType.ORACLEDBSOFTWARE;        
        ImageType imgType = null;
        String imgTypeStr = null;
        EnumMap imgGroups = null;
        String imgCksum = null;
        GHConstants.HashAlgo algo = null;
        String imgLocationOnTarget = null;
        boolean isFastDeploymentImage = false;

        try
        {
            // Interrupt checks return the interrupt result string as the method result instead of
            // throwing. The same pattern repeats between the long-running steps below.
            ghopIntrupt =  checkAndInterrupt(ghuid);

            if(ghopIntrupt !=null)
            {
                Trace.out("INterrrupted...");
            	return ghopIntrupt;
            }

            // Privileges on the image holder are checked only when running in a container. Any
            // non-success result string is returned to the caller unchanged.
            if(!m_noContainer)
            {
                //throw if the user is not having permission on Image holder
                String retVal = validateUserPrivs(OperationAccess.OperationType.ADD_WC.toString(),
                                                  HolderType.IMAGE.toString());

                result = new GridHomeActionResult(retVal);
                if (!result.isSuccess())
                {
                    return retVal;
                }
            }

            ghopIntrupt =  checkAndInterrupt(ghuid);

            if(ghopIntrupt !=null)
            {
                Trace.out("INterrrupted...");
            	return ghopIntrupt;
            }


            // GHC and NONE read the image through ImageOperationImpl. GHS reads it from
            // m_repository. Both branches must fill the same locals: type, base type, size,
            // version, groups, bug list, home path, checksum and fast-deploy flag.
            if(m_containerType == GHOperationCommonImpl.ContainerType.GHC || m_containerType == GHOperationCommonImpl.ContainerType.NONE)
            {
                ImageOperationImpl imgOp = new ImageOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(), argumentsToString());
                imgInfo = imgOp.fetchImageInfo(m_imgName);
                if(!imgInfo.isComplete())
                {
                    return imgCompExcept;
                }

                //check provisioned image for external filesystem
                //"EXTERNAL FILE SYSTEM" not allow if its provisioned from another fs
                // unless "Skipcopy" option is present
                if("EXTERNAL FILE SYSTEM".equals(imgInfo.getFSvolDev()) && !skipcopy)
                {
                    // An image on an external file system is refused with 2081 unless -skipcopy
                    // was given.
                    return imgExternalExcept;
                }

                imgTypeStr = imgInfo.getImageType();
                String baseTypeStr = imgInfo.getBaseType();
                imgBugNumbers = imgInfo.getImgBugNumbers();
                imgHomePath = imgInfo.getHomePath();
                if(m_isZipTransfer)
                {
                  // With zip transfer, the home path is replaced by the value
                  // checkForZipFileAndSetHomePath returns.
                  imgHomePath = checkForZipFileAndSetHomePath(imgHomePath);
                }

                verstr = imgInfo.getVersion();
                imgGroups = imgInfo.getGroups();
                Trace.out("imgGroups"+Utils.enumMap2String(imgGroups));
                // An empty mail id is turned into null, so the notify block below treats it as
                // missing.
                ownerMailId = (imgInfo.getOwnerMailId().equals("") ? null : imgInfo.getOwnerMailId());
                creatorMailId = (imgInfo.getCreatorMailId().equals("") ? null : imgInfo.getCreatorMailId());
                Trace.out("owner mail id is...." + ownerMailId);
                Trace.out("creator mail id is...." + creatorMailId);
                if (baseTypeStr != null)
                {
                    // Without a stored base type the default ORACLEDBSOFTWARE stays in force.
                    baseType = BaseImageType.getEnumMember(baseTypeStr);
                }

                imgSize = imgInfo.getImageSize();
                Trace.out("imgSize = " + imgSize);
     
                imgCksum = imgInfo.getCksum();
                String algoStr = imgInfo.getHashAlgo();
                if( algoStr != null)
                {
                    // The hash algorithm is parsed only when present. A name that is not a
                    // HashAlgo constant makes valueOf throw IllegalArgumentException.
                    algo = GHConstants.HashAlgo.valueOf(algoStr);
                }
                imgLocationOnTarget = imgInfo.getLocationOnTarget();
 
                Trace.out("Determine if direct transfer possible..");
                    // On GHC/NONE the direct-transfer decision uses the local node and this
                    // build's Version. When it is true, SOURCE_DIR points at the image home path.
                    isDirectTransfer = isDirectTransferPossible(clusterName, m_rhpDeployOptions.getLocalNodeName(),
                                                                getArgValue(GridHomeOption.NODE.toString()),
                                                                new Version());
                    setParameter(InternalParameter.IS_DIRECT_TRANSFER.toString(), (isDirectTransfer ? "TRUE" : "FALSE"));
                    if(isDirectTransfer) {
                        setArgument(GridHomeOption.SOURCE_DIR.toString(), imgHomePath);
                }
                isFastDeploymentImage = imgInfo.isFastDeploymentInage();
            }
            else
            {
                ifact = ImageFactory.getInstance(m_repository);
                img = ifact.fetchImage(m_imgName);
                if(!img.isComplete())
                {
                    return imgCompExcept;
                }

                //check provisioned image for external filesystem 
                //"EXTERNAL FILE SYSTEM" not allow if its provisioned from another fs
                // unless "Skipcopy" option is present
                if("EXTERNAL FILE SYSTEM".equals(img.getVolume()) && !skipcopy)
                {
                    return imgExternalExcept;
                }

                imgType = img.getImageType();
                imgTypeStr = imgType.toString();
                baseType = imgType.getBaseType();

                imgSize = img.getImageSize();
                Version ver = img.getdbswVersion();
                if(ver != null)
                {
                    verstr = ver.toString4();
                }

                imgGroups = img.getGroups();
                Trace.out("imgGroups: " + Utils.enumMap2String(imgGroups));
                List<String> bugNums = img.getBugNumbersList();
                // Bug numbers are joined with commas and the trailing comma is dropped.
                // ["11","22"] becomes "11,22", and an empty list gives "" rather than null.
                StringBuilder bugs = new StringBuilder();
                if(!bugNums.isEmpty())
                {
                   for (String bug :bugNums) 
                   {
                       bugs.append(bug).append(",");
                   }
                bugs.deleteCharAt(bugs.length()-1);
                } 
                imgBugNumbers = bugs.toString();
                imgHomePath = img.getHomePath();
                if(m_isZipTransfer)
                {
                  imgHomePath = checkForZipFileAndSetHomePath(imgHomePath);
                }
                imgCksum = img.getCksum();
                algo = img.getHashAlgo();
                imgLocationOnTarget = img.getLocationOnTarget();
                isFastDeploymentImage = img.isFastDeploymentImage();
            }

            // A fast-deployment image gets FAST_GI_DEPLOYMENT only for a full deployment. With
            // -softwareonly the regular path is used.
            if (isFastDeploymentImage)
            {
                Trace.out("Image %s is a fast deployment image", m_imgName);
                if (softwareOnly != null)
                {
                    Trace.out("performing regular deployment using fast deploy image");
                }
                else
                {
                    setArgument(GridHomeOption.FAST_GI_DEPLOYMENT.toString(), "TRUE");
                }
            }

            // A local-mount add needs both an image checksum and a location on target. Without
            // either it fails with INVALID_LOCALMOUNT_IMAGE before any argument is changed.
            if(useLocalMount)
            {
                Trace.out("Image checkum:" + imgCksum + " Location on target:" + imgLocationOnTarget);
                if(imgCksum == null || imgLocationOnTarget == null)
                {
                    Trace.out("Unable to provision from this image");
                    String errorMsg = MessageBundle.getMessage(PrGhMsgID.INVALID_LOCALMOUNT_IMAGE, true,
                                                                    new Object[] { m_imgName });
                    throw new OperationException(errorMsg);
                }
                   
                // When no -location_on_target is given, the image's stored location is used,
                // announced to the user and written back as an argument.
                if(locationOnTarget == null)
                {
                    Trace.out("Setting the default location on target path");
                    locationOnTarget = imgLocationOnTarget;
                    writeMessage(MessageBundle.getMessage(PrGhMsgID.SET_LOCATION_ON_TARGET, false,
                                                          new Object[] { locationOnTarget }));
                    setArgument(GridHomeOption.LOCATION_ON_TARGET.toString(), locationOnTarget);
                }

                setParameter(InternalParameter.CKSUM.toString(), imgCksum);
                setParameter(InternalParameter.HASH_ALGO.toString(), algo.name());
                String stTypeStr = getArgValue(GridHomeOption.STORAGETYPE.toString());
                // A local-mount add defaults the storage type to LOCAL. Any other explicit type
                // fails with INVALID_LOCALMOUNT_STORAGETYPE.
                if(stTypeStr == null)
                {
                    stTypeStr = StorageType.LOCAL.toString();
                    Trace.out("Setting storage type to %s", stTypeStr);
                    setArgument(GridHomeOption.STORAGETYPE.toString(), stTypeStr);
                }

                if(!StorageType.LOCAL.toString().equals(stTypeStr))
                {
                    String errorMsg = MessageBundle.getMessage(PrGhMsgID.INVALID_LOCALMOUNT_STORAGETYPE, true,
                                                                new Object[] { stTypeStr });
                    throw new OperationException(errorMsg);
                }
            }

            // -oraclebase with a GoldenGate image is refused with 1975.
            if(baseType == BaseImageType.ORACLEGGSOFTWARE && oracleBase != null)
            {
                Trace.out("Oracle Base option is not needed for Goldengate provisioning");
                return GridHomeActionResult.generateStatus(GridHomeActionResult.ActionStatus.EXCEPTION)
                       + GridHomeActionResult.generateOutput("PrGo", "1975", true,
                                                            new String[]{wcName});
            }

            //Root is not allowed as working copy owner except for software homes.
            if(baseType != BaseImageType.SOFTWARE && !m_noContainer)
            {
                // Outside no-container mode, root may own only a SOFTWARE working copy. An
                // explicit "root" owner is refused.
                if(m_user != null && m_user.equals("root"))
                {
                    return userExcept ;
                }

                // With no -user the caller becomes the owner, so a root caller is refused too.
                // appuser must not be null here.
                if((appuser.equals("root")) && (m_user == null))
                {
                    return userExcept;
                } 
            }

            // -softwareonly (1603), -responsefile (1633) and -local (1660) are accepted only for
            // GI images.
            if (baseType != BaseImageType.ORACLEGISOFTWARE)
            {
                if (softwareOnly != null)
                {
                    Trace.out("softwareonly option is not need");
                    return GridHomeActionResult.generateStatus(GridHomeActionResult.ActionStatus.EXCEPTION)
                           + GridHomeActionResult.generateOutput("PrGo", "1603", true,
                                                            new String[]{wcName});
                }
                if (responseFile != null)
                {
                    Trace.out("response file option is not need");
                    return GridHomeActionResult.generateStatus(GridHomeActionResult.ActionStatus.EXCEPTION)
                           + GridHomeActionResult.generateOutput("PrGo", "1633", true,
                                                                  new String[]{wcName});
                }
                if (local != null)
                {
                    Trace.out("local option is not needed");
                    return GridHomeActionResult.generateStatus(GridHomeActionResult.ActionStatus.EXCEPTION)
                           + GridHomeActionResult.generateOutput("PrGo", "1660", true,
                                                                  new String[]{wcName});
                }
            } 

            // On GHS with a client name, direct transfer is re-evaluated against that client's
            // host and RHPC version. If the site does not exist, the value from the GHC/NONE
            // branch stays in effect, which on GHS is false.
            if (m_containerType == GHOperationCommonImpl.ContainerType.GHS && m_ghcName != null)
            {
                try
                {
                    SiteFactory sFact = SiteFactory.getInstance(m_repository);
                    Site site = sFact.fetchSite(m_ghcName);
                    Version siteVersion = site.getClusterVersion();
                    Trace.out("siteversion " + siteVersion.toString());
                    String ghcNode = site.getHostName();
                    if(ghcNode != null) {
                        // Only the short host name is used, meaning the part before the first dot.
                        ghcNode = ghcNode.split("\\.")[0];
                    }

                    isDirectTransfer = isDirectTransferPossible(m_ghcName, ghcNode,
                                                                getArgValue(GridHomeOption.NODE.toString()),
                                                                Version.getVersion(site.getghcVersion()));
                    setParameter(InternalParameter.IS_DIRECT_TRANSFER.toString(), (isDirectTransfer ? "TRUE" : "FALSE"));
                    if(isDirectTransfer) {
                        setArgument(GridHomeOption.SOURCE_DIR.toString(), imgHomePath);
                    }
                }
                catch(SiteException | ConfigurationException | RepositoryException e)
                {
                    Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
                    String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt)
                                                   .getMessage(PrGtMsgID.VERIFY_DIRECT_TRANSFER_FAILED, true);
                    throw new OperationException(errorMsg, e);
                }
                catch(EntityNotExistsException e)
                {
                    // A missing site is not an error here. IS_DIRECT_TRANSFER is then left as it
                    // was.
                    Trace.out("Ignore the non existence of the site: " + e.getMessage());
                }
            }

            //Moving or upgrading a GI home only needs a software only provisioning
            if ((verb.equals("move") || verb.equals("upgrade")) && (noun.equals("gihome")))
            {
                // Moving or upgrading a GI home always takes the software-only path, even without
                // -softwareonly.
                Trace.out("Performing software only GI Provisioning for move operation");
                return addGISWOnly(imgTypeStr, verstr);
            }
            
            getArgValue(GridHomeOption.TARGETNODE.toString());
            // Every GI image returns from this block, so nothing below applies to GI.
            if (baseType == BaseImageType.ORACLEGISOFTWARE)
            {
                // Without a container, a full GI add goes straight to addGI, skipping the
                // checkpoint and argument checks that follow.
                if(m_noContainer && (softwareOnly ==null))
                {
                   return addGI(imgTypeStr, verstr);
                }

                // A full GI add on GHC is refused with 1327. GHC only supports a software-only GI
                // add.
                if (m_containerType == GHOperationCommonImpl.ContainerType.GHC && (null == softwareOnly))
                {
                String invOPExcept = GridHomeActionResult.generateStatus(GridHomeActionResult.ActionStatus.EXCEPTION)
                                     + GridHomeActionResult.generateOutput("PrGo", "1327",
                                                                           true, new String[]{});
                    //In case of remote GI deployment, we are not supporting full provisioning
                    return invOPExcept;  
                }
                
               //Check the ghc checkpoint before performing the gi operations
               String chkptName = GHOperationType.WC_GI_ADD.GH_GI_ADD.toString();
              
               // If the GI checkpoint exists, the operation is treated as a rerun.
               if (isGHCheckpointExists(chkptName).equals("TRUE"))
                {
                    setParameter(InternalParameter.ADD_WC_RERUN.toString(), "TRUE");
                    Trace.out("is operation rerun");
                }
                setParameter(InternalParameter.IMAGE_SIZE.toString(), (new Integer(imgSize)).toString());
                if(m_ghcName == null)
                {
                    // Arguments are validated here only for a local add. With a client name this
                    // call is skipped.
                    validateArgsForWC();
                }
                // -check_wc_patches returns the patch validation result instead of provisioning.
                if(checkwcpatches != null)
                    return validateWCPatches();
                Trace.out("Performing GI provisioning actions");
                if(null == softwareOnly)
                {
                    return addGI(imgTypeStr, verstr);
                }
                else
                {
                    return addGISWOnly(imgTypeStr, verstr);
                }
            }

            if ((baseType == BaseImageType.ORACLEGGSOFTWARE) && (m_containerType == GHOperationCommonImpl.ContainerType.GHS) && (m_ghcName != null))
            {
                try
                {
                    Trace.out("retrieving version of RHPC %s",m_ghcName);
                    SiteFactory sFact = SiteFactory.getInstance(m_repository);
                    Site site = sFact.fetchSite(m_ghcName);
                    Version siteVersion = site.getClusterVersion();
                    Trace.out("RHPC version : %s",siteVersion.toString());
                    // GoldenGate to a client at 12.2 or later but before 18 uses the software-type
                    // flow. Other versions continue to the database flow.
                    if (!Version.isPre122(siteVersion) && Version.isPre18(siteVersion))
                    {
                      Trace.out("provisioning OGGSOFTWARE WC to 12.2 RHPC ...");
                      return addSoftwareType(imgTypeStr); 
                    }

                }
                catch(EntityNotExistsException | SiteException | RepositoryException siteerr)
                {
                  Trace.out("failed to retrieve RHPC info due to %s: %s",siteerr.getClass().getName(),siteerr.getMessage());
                  String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.FETCH_REPO_INFO_FAILED, true);
                  throw new OperationException(errorMsg, siteerr);
                }
            }else
            if((baseType == BaseImageType.SOFTWARE || baseType == BaseImageType.ORACLEGGSOFTWARE) && (m_nodeList !=null))
            {
                // This branch is an else of the GoldenGate-to-client check above. When that
                // check's condition holds but the client version is outside 12.2 to pre-18, this
                // software-with-nodes path is not tried and control falls through to the database
                // flow.
                if(m_containerType == GHOperationCommonImpl.ContainerType.GHC)//Not supported for GHC so throw Exception
                    {
                         String invOPExcept = GridHomeActionResult.generateStatus(GridHomeActionResult.ActionStatus.EXCEPTION)
                                              + GridHomeActionResult.generateOutput("PrGo", "1327", true,
                                                                                    new String[]{});
                        return invOPExcept;

                    }
                // SOFTWARE or GoldenGate with an explicit node list is provisioned through
                // addSoftwareType.
                Trace.out("provisioning SOFTWARE WC using -node and credsentials ...");
                return addSoftwareType(imgTypeStr);
            }

            //Credentials are required for db provisioning to a pre 12.2 RHPC
            if(m_containerType == GHOperationCommonImpl.ContainerType.GHS && (m_ghcName != null))
            {
                try
                {
                    SiteFactory sFact = SiteFactory.getInstance(m_repository);
                    Site site = sFact.fetchSite(m_ghcName);
                    Version siteVersion = site.getClusterVersion();
                    Trace.out("siteversion " + siteVersion.toString());
                    if (Version.isPre122(siteVersion))
                    {
                        // A pre-12.2 client needs a sudo user, root, or an auth plugin. Otherwise
                        // the add fails with 1373.
                        if ((m_sudouser == null) && (m_isRoot == null) && (m_authPlugin == null))
                        {
                            Trace.out("Credentials are needed for db provisioning to pre 12.2 cluster");
                            throw new OperationException(m_msgBndl.getMessage("1373", true));
                        }
                    }
                }
                catch(SiteException | RepositoryException e)
                {
                    Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
                    String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt)
                                                   .getMessage(PrGtMsgID.FETCH_REPO_INFO_FAILED, true);
                    throw new OperationException(errorMsg, e);
                }
                catch(EntityNotExistsException e)
                {
                    // If the client site is not found, the credential check is skipped.
                    Trace.out("Ignore the non existence of the site: " + e.getMessage());
                }
            }

            boolean isSetupSSH = getArgValue(GridHomeOption.SETUPSSH.toString()) != null;
            // -setupssh sets up passwordless SSH to m_nodeList for m_user before anything is
            // copied.
            if(isSetupSSH)
            {
                RemoteUserInfo uinfo = getRemoteUserInfo();
                Trace.out("Setting up SSH for nodes " + Utils.strArrToList(m_nodeList));
                setupPasswordlessSSH(m_nodeList, uinfo, m_user);
                Trace.out("Done setting up SSH.");
            }

            //For db add workingcopy get the groups and set them
            //in the internal parameters
            //Remove the source_dir option if it can be removed
            removeArgument(GridHomeOption.SOURCE_DIR.toString());

            EnumMap<OracleGroupsEnum, String> dbGroups = null;
      
			// Boolean.valueOf yields false for a missing IS_MOV_DB.
			boolean filterInput = Boolean.valueOf(getParamValue(InternalParameter.IS_MOV_DB.toString()));
                        Trace.out("filterInput: "+ filterInput);
			Trace.out("Basetype " + baseType.toString());
            try
            {
                // Groups are resolved only off Windows. On Windows the GROUPS parameter is not set
                // by this method.
                if (!GHCommonUtils.isWindows())
                {
                    // The image version is passed only for non-SOFTWARE images. A blank version
                    // also passes null, so all new, non-conflicting groups are considered.
                    if (verstr != null && !verstr.trim().isEmpty())
                    {
                        //Basetype send to check for file content check, need not send for software add
                        if(baseType != BaseImageType.SOFTWARE)
                            dbGroups = getDBGroups(m_groups, imgGroups, Version.getVersion(verstr), filterInput);
                        else
                            dbGroups = getDBGroups(m_groups, imgGroups, null, filterInput);
                    }
                    else
                    {
                        //In case of forced install using responsefile, instVer may not be set.
                        //Pass null, so that all new and non-conflict groups will be considered
                        dbGroups = getDBGroups(m_groups, imgGroups, null, filterInput);
                    }

                    // Groups travel as the string form of the EnumMap in the GROUPS parameter.
                    String grpStr = Utils.enumMap2String(dbGroups);
                    Trace.out("dbGroups " + grpStr);
                    setParameter(InternalParameter.GROUPS.toString(), grpStr);
                }
            }

            catch(SoftwareHomeException se)
            {
            	Trace.out("SoftwareHomeException " + se.getMessage());
            	throw new OperationException(se);
            }
            catch(InvalidArgsException ie)
            {
            	Trace.out("InvalidArgsException " + ie.getMessage());
            	throw new OperationException(ie);
            }
            catch(ConfigurationException ce)
            {
            	Trace.out("ConfigurationException " + ce.getMessage());
            	throw new OperationException(ce);
            }
            catch(SoftwareModuleException me)
            {
            	Trace.out("SoftwareModuleException " + me.getMessage());
            	throw new OperationException(me);
            }

            // SOURCE_DIR was removed before the groups were resolved. It is put back only for a
            // direct transfer, with the image home path as its value.
            if(isDirectTransfer)
            {
              setArgument(GridHomeOption.SOURCE_DIR.toString(), imgHomePath);
            }

            String dbtmpl = getArgValue(GridHomeOption.DBTEMPLATE.toString());
            String isTmplImgComp = null;
            String tmplImgPath = null;
            String[] tmpArray = null;

            // -dbtemplate is expected as "name:path". A value without a colon, or one that splits
            // into more than two parts, is ignored below.
            if(dbtmpl != null && dbtmpl.contains(":"))
            {
                tmpArray = dbtmpl.split(":");
            }

            if(m_containerType == GHOperationCommonImpl.ContainerType.GHC)
            {
                //Considering that template will be present on Active GHC
                boolean isValiddbTmplPath = false;
                // On GHC the template image's info replaces imgInfo. Template validity comes from
                // the image info, not from a local file check.
                if(tmpArray != null && tmpArray.length == 2)
                {
                    setParameter(InternalParameter.TMPLPATH.toString(), dbtmpl);
                    ImageOperationImpl imgOp = new ImageOperationImpl(m_ghOpCommonImpl, m_msgBndl, parametersToString(), argumentsToString());
                    imgInfo = imgOp.fetchImageInfo(tmpArray[0]);
                    isTmplImgComp = (imgInfo.isComplete()) ? "TRUE" :"FALSE";
                    tmplImgPath = imgInfo.getHomePath();
                    isValiddbTmplPath = imgInfo.isValiddbtempl();
                }
                Trace.out("Is db template path exists...." + String.valueOf(isValiddbTmplPath));
                setParameter(InternalParameter.IS_VALID_TMPL_PATH.toString(),
                             (isValiddbTmplPath ? "TRUE" :"FALSE"));

                try
                {
                    String ewcName = null;
                    String clientSite = clusterName;

                    // Check if WC is already available on this site and path combination
                    setParameter(InternalParameter.HOMEPATH.toString(), path);
                    // HOMEPATH is set first so that the site-and-path lookup uses -path. A match
                    // under any name is refused with 2467.
                    ewcName = fetchWCName("fetch_by_homePath_siteName");
                    if (ewcName != null && !ewcName.isEmpty())
                    {
                        String wcExistsErrMsg = GridHomeActionResult.generateStatus(
                                                                                    GridHomeActionResult.ActionStatus.EXCEPTION)
                        + GridHomeActionResult.generateOutput("PrGo", 
                                                              "2467", 
                                                              true, new String[]{ewcName, path});
                        Trace.out("Throwing wc name exists exception at cluster " + clientSite + ":" + wcExistsErrMsg);
                        return wcExistsErrMsg;
                    }

                    //Check whether the working copy already exists
                    WCInfo wcInfo = fetchWCInfo(m_wcName);
                    // An existing, complete working copy of the same name is refused with 1022
                    // unless a database is being added to it.
                    if(wcInfo.isComplete())
                    {
                        //without a database the working copy name is a duplicate
                        if(m_dbName == null)
                        {
                            String wcExistsErrMsg = GridHomeActionResult.generateStatus(
                                        GridHomeActionResult.ActionStatus.EXCEPTION)
                                        + GridHomeActionResult.generateOutput("PrGo",
                                                "1022", true, 
                                                new String[]{m_wcName});

                            Trace.out("Throwing wc name exists exception: " + wcExistsErrMsg);
                            return wcExistsErrMsg;
                        }

                        //check if this db or any db holder exists on given Working Copy 
                        //which is part of any ongoing operation
                        String ckptName =  GHOperationType.WC_ADD.GH_WC_ADD.toString();
                        // When the working copy exists and a database is named, this checkpoint
                        // must not read "TRUE", or the add is refused with 1261 for this database
                        // and working copy.
                        if (readGHCheckpoint(ckptName).equals("TRUE"))
                        {
                            String errmsg = GridHomeActionResult.generateStatus(
                                GridHomeActionResult.ActionStatus.EXCEPTION)
                                + GridHomeActionResult.generateOutput("PrGo",
                                                                      "1261",
                                                                      true, new String[]{m_dbName, m_wcName});

                            Trace.out("Throwing wc name exists exception: " + errmsg);
                            return errmsg;
                        }
                     }

                    //If fetch working copy is not successful then we want to rerun add operation 
                    String isWCRerun = (wcInfo.isComplete()) ? "FALSE" : "TRUE";
                    // An incomplete or unfetched working copy marks the add as a rerun.
                    setParameter(InternalParameter.ADD_WC_RERUN.toString(), isWCRerun);
                    verifyRerunCommandOptions(wcInfo);
                }
                catch(EntityNotExistsException e)
                {
                    //If fetch working copy is not successful then we want to rerun add operation 
                    Trace.out("EntityNotExistsException: " + e);
                }
                catch(OperationException e)
                {
                    // A PRGR-118 error is swallowed here. Any other OperationException is rethrown
                    // wrapped.
                    Trace.out("Opearation Exception....." + e.getMessage());
                    //Ignore PRGR-118, rethrow any other exception
                    if(!e.getMessage().contains("PRGR-118")) {
                        throw new OperationException(e);
                    }
                }
            }
            else
            {
                //dbtmpl = dbtmplname:dbtmplpath
                if(tmpArray != null && tmpArray.length == 2)
                {
                    // ifact is assigned only in the repository branch above.
                    Image tmpImage = ifact.fetchImage(tmpArray[0]);
                    isTmplImgComp = (tmpImage.isComplete()) ? "TRUE" :"FALSE";
                    tmplImgPath = tmpImage.getHomePath();
        
                    // Only remote or standalone adds check the template on disk, at the template
                    // image home plus the given relative path.
                    if (m_ghcName != null || m_isStandalone)
                    {
                        Trace.out("Remote provisioning or Standalone provisioning, "
                                  + "validating db template path...");
                        boolean isValiddbTmplPath = false;
                        String tmplpath = tmplImgPath + File.separator + tmpArray[1];
                        File tmplFile = new File(tmplpath);
                        if (tmplFile.exists())
                        {
                            isValiddbTmplPath = true;
                            Trace.out("Template file path " + tmplpath + " exists");
                        }
                        setParameter(InternalParameter.IS_VALID_TMPL_PATH.toString(),
                                    (isValiddbTmplPath ? "TRUE" :"FALSE"));
                    }
                }

                try
                {
                    String ewcName = null;
                    
                    WorkingCopy ewc = null;

                    WorkingCopyFactory wcfact = WorkingCopyFactory.getInstance(m_repository);
                    
                    if( m_ghcName != null && !m_ghcName.isEmpty())
                    {
                        // With a client name, the existing working copy is looked up by path and
                        // client site. Otherwise it is looked up by -node or -targetnode, and with
                        // neither no lookup is made.
                        Trace.out(" fetching wc by home patch and site");
                        ewc = wcfact.fetchWorkingCopyBySoftwareHomePathAndSite(path, m_ghcName);
                    }
                    else {
                        String node = getArgValue(GridHomeOption.NODE.toString());
                        String tNode = getArgValue(GridHomeOption.TARGETNODE.toString());
                        if (node != null)
                        {
                            String[] activeNodes= null;
                            
                            if(m_noContainer){
                                Trace.out("Obtaining cluster info when no container");
                                // Without a container, every node olsnodes reports counts as
                                // active, whatever its role.
                                HashMap<String,NodeRole> tmpNodes = new OLSNODESUtil(m_rhpDeployOptions.getCRSHome()).getClusterNodeActiveRoles();
                                List<String> active = new ArrayList<>();
                                for(Map.Entry<String, NodeRole> n : tmpNodes.entrySet()) {
                                    String name = n.getKey();                                  
                                    active.add(name);
                                }
                                activeNodes = active.toArray(new String[active.size()]);
                            }else{
                                 activeNodes =  m_rhpDeployOptions.getActiveNodes();
                            }

                            // A -node inside this cluster is looked up by path and this cluster's
                            // name. A node outside it is looked up through the site resolved for
                            // that node.
                            if(Arrays.asList(activeNodes).contains(node))
                            {
                                Trace.out(" node %s is part of active nodes ",node);
                                ewc = wcfact.fetchWorkingCopyBySoftwareHomePathAndSite(path, clusterName);
                            }else{
                                Trace.out(" fetching wc by node");
                                String siteName = getSiteNameByNode(node);
                                ewc = wcfact.fetchWorkingCopyByNode(path, siteName, node);
                            }
                        }
                        else if(tNode != null){
                           Trace.out(" fetching wc by target node");
                           String siteName = getSiteNameByNode(tNode);
                           ewc = wcfact.fetchWorkingCopyByNode(path, siteName, tNode);
                        }
                    }

                    // A complete working copy already at this path is refused with 2467, naming
                    // that working copy.
                    if (ewc != null && ewc.isComplete())
                    {
                        ewcName = ewc.getWorkingCopyName();
                        String wcExistsErrMsg = GridHomeActionResult.generateStatus(
                            GridHomeActionResult.ActionStatus.EXCEPTION)
                            + GridHomeActionResult.generateOutput("PrGo", 
                                                                  "2467", 
                                                                  true, new String[]{ewcName, path});
                        Trace.out("Throwing wc name exists exception for workingcopy " + ewcName + " with error: " + wcExistsErrMsg);
                        return wcExistsErrMsg;
                    }

                    WorkingCopy wc = getWorkingCopy(m_wcName);
                    // The same duplicate-name rule as on GHC applies: 1022 without a database, and
                    // 1261 when GH_WC_ADD reads "TRUE".
                    if(wc.isComplete())
                    {
                        //without a database the working copy name is a duplicate
                        if(m_dbName == null)
                        {
                            String wcExistsErrMsg = GridHomeActionResult.generateStatus(
                                                    GridHomeActionResult.ActionStatus.EXCEPTION)
                            + GridHomeActionResult.generateOutput("PrGo", "1022", true, 
                                                            new String[]{m_wcName});

                            Trace.out("Throwing wc name exists exception: " + wcExistsErrMsg);
                            return wcExistsErrMsg;
                        }

                        //check if this db or any db holder exists on given Working Copy 
                        //which is part of any ongoing operation
                        String ckptName =  GHOperationType.WC_ADD.GH_WC_ADD.toString();
                        if (readGHCheckpoint(ckptName).equals("TRUE"))
                        {
                            String errmsg = GridHomeActionResult.generateStatus(
                            GridHomeActionResult.ActionStatus.EXCEPTION)
                            + GridHomeActionResult.generateOutput("PrGo",
                                                                  "1261",
                                                                  true, new String[]{m_dbName, m_wcName});
                            Trace.out("Throwing wc name exists exception: " + errmsg);
                            return errmsg;
                        }
                    }

                    //If fetch working copy is not successful then we want to rerun add operation 
                    String isWCRerun = (wc.isComplete()) ? "FALSE" : "TRUE";
                    // The rerun flag is "TRUE" only when the named working copy is incomplete.
                    setParameter(InternalParameter.ADD_WC_RERUN.toString(), isWCRerun);
                    verifyRerunCommandOptions(wc);
                }
                catch(EntityNotExistsException e)
                {
                    //If fetch working copy is not successful then we want to rerun add operation 
                    Trace.out("EntityNotExistsException: " + e.getMessage());
                }
                catch(WorkingCopyException e)
                {
                    Trace.out("WorkingCopy Exception: " + e.getMessage());
                    throw new OperationException(e);
                }
                catch(ClusterUtilException e){
                    Trace.out("ClusterUtilException: " + e.getMessage());
                    throw new OperationException(e);
                }  
            }
            
            // Adding a database with a DB image runs the HUB-role check and the prerequisite
            // check.
            if(baseType == BaseImageType.ORACLEDBSOFTWARE && m_dbName !=null)
            {
                OracleDBHomeImpl dbHomeImpl = new OracleDBHomeImpl();
                Version siteVer = null;
                boolean crsVersionEmpty = true;
                try
                {		
                    if (m_isStandalone)
                    {
                        String crsVersion = getParamValue(InternalParameter.STANDALONE_CRS_VERSION.toString());
                        // A blank STANDALONE_CRS_VERSION keeps crsVersionEmpty true. The HUB check
                        // and the prerequisite check are then skipped for a standalone add.
                        if (crsVersion != null && !crsVersion.trim().isEmpty())
                        {
                            crsVersionEmpty = false;
                            siteVer = Version.getVersion(crsVersion);   
                        }	
                        String dbtype = getArgValue(GridHomeOption.DBTYPE.toString());
                        DatabaseType dbTypeEnum = DatabaseType.RAC;
                        // -dbtype defaults to RAC. Only SIDB triggers the node-role check.
                        dbTypeEnum =  (dbtype != null) ? DatabaseType.getEnumMember(dbtype) : dbTypeEnum;
                        if(dbTypeEnum == DatabaseType.SIDB)
                        {
                            if(!crsVersionEmpty) {
                                String nodeName = getArgValue(GridHomeOption.NODE.toString());
                                Trace.out("nodeName: " + nodeName);
                                // Only the first node of a comma list is checked. "n1,n2" gives
                                // "n1".
                                nodeName = nodeName != null ? nodeName.split(",")[0] : null;
                                Trace.out("nodeName: " + nodeName);
                                RemoteUserInfo uinfo = getRemoteUserInfo();
                                String user = (m_user != null ? m_user :  getParamValue(InternalParameter.USERNAME.toString()));
                                Trace.out("user: " + user);
                                if (uinfo != null && nodeName != null)
                                {
                                    RemoteFactory rfact = RemoteFactory.getInstance();
                                    String remoteClusterHome = rfact.getCRSHomeOfRemoteCluster(nodeName, uinfo, false);
                                    Trace.out("remoteClusterHome: " + remoteClusterHome);
                                    RHPHELPERUtil rhphelper = new RHPHELPERUtil(remoteClusterHome, uinfo, user);
                                    Map<String, String> clusterNodeMap = rhphelper.getClusterNodesRoles(nodeName);
                                    if (clusterNodeMap.containsKey(nodeName))
                                    {
                                        String role = clusterNodeMap.get(nodeName);
                                        // A SIDB node whose role is not HUB, compared without
                                        // regard to case, is refused with 1869.
                                        if (!"HUB".equalsIgnoreCase(role))
                                        {
                                            String errmsg = GridHomeActionResult.generateStatus(GridHomeActionResult.ActionStatus.EXCEPTION)
                                                + GridHomeActionResult.generateOutput("PrGo", "1869", true,
                                                    new String[]{nodeName});
                                            Trace.out("Exception: " + errmsg);
                                            return errmsg;
                                        }
                                    }else
                                    {
                                        Trace.out("Should never come here");
                                        for(String node : clusterNodeMap.keySet()) 
                                        {
                                            String role = clusterNodeMap.get(node);
                                            Trace.out("Node is " + node + " role is " + role);
                                        }
                                    }
                                }else
                                {
                                    Trace.out("Should not happen: either node or uinfo is null"); 
                                }
                            }
                        }
                    }
                    Trace.out("m_isStandalone "+m_isStandalone +
                              " crsVersionEmpty "+crsVersionEmpty +
                              " m_containerType "+ m_containerType +
                              " m_ghcName "+m_ghcName);
                    // The prerequisite check runs only on GHS for a local add, and for a
                    // standalone add only when a CRS version is known.
                    if ((!m_isStandalone ||!crsVersionEmpty) && (m_containerType == GHOperationCommonImpl.ContainerType.GHS) && (m_ghcName == null))
                    {
                        Trace.out("Check pre req bugs");
                        if (!m_isStandalone)
                        {                    
                            // A non-standalone add checks against this build's current version. A
                            // standalone add uses its CRS version.
                            siteVer = Version.getCurrentVersion();
                        }                  
                        String dbFilePath = getArgValue(GridHomeOption.DBFILE.toString());
                        dbHomeImpl.setdbpath(dbFilePath);
                        dbHomeImpl.checkPrereqBugs(verstr, m_user, imgHomePath, m_dbName, siteVer, true, imgBugNumbers, null);
                    }              
                }
                catch(SoftwareHomeException | ConfigurationException e)
                {
                    Trace.out("%s: %s",e.getClass().getSimpleName(), e.getMessage());
                    throw new OperationException(e);
                }
            }

            //if storage option is not given, set it based on input
            if(m_storageType == null)
            {
                // Java binds && tighter than ||, so this reads as GHC, or GHS with a client name.
                // On GHS without m_ghcName the next branches decide instead: a standalone target
                // gets LOCAL, anything else is chosen by whether -path was given.
                if((m_containerType == GHOperationCommonImpl.ContainerType.GHC) || 
                   (m_containerType == GHOperationCommonImpl.ContainerType.GHS) && (m_ghcName != null))
                {
                    // Standalone and single-node adds always get LOCAL. Otherwise RHP_MANAGED
                    // needs ACFS on the client and no -path.
                    if(!m_isStandalone && !m_isSingleNodeProv)
                    {
                        boolean ACFSConfiguredOnGHC = isACFSConfiguredOnGHC(m_ghcName);
                        if(ACFSConfiguredOnGHC && path == null)
                        {
                            m_storageType = StorageType.RHP_MANAGED.toString();
                        }
                        else
                        {
                            m_storageType = StorageType.LOCAL.toString();
                        }
                    }
                    else
                    {
                      m_storageType = StorageType.LOCAL.toString();
                    }
                }
                else if (m_containerType == GHOperationCommonImpl.ContainerType.GHS && m_isStandalone)
                {
                    m_storageType = StorageType.LOCAL.toString();
                }
                else
                {
                    // Without -path the home is RHP managed. With -path it is local.
                    if(path == null)
                    {
                        m_storageType = StorageType.RHP_MANAGED.toString();
                    }
                    else
                    {
                        m_storageType = StorageType.LOCAL.toString();
                    }
                }   
            }

            // m_storageType must name a StorageType constant. Only RHP_MANAGED sets IS_ACFS to
            // "TRUE".
            StorageType stType = StorageType.getEnumMember(m_storageType);
            if(stType == StorageType.RHP_MANAGED)
            {
                isACFS = true;
            }
            setParameter(InternalParameter.IS_ACFS.toString(), (isACFS ? "TRUE" :"FALSE"));
            setParameter(InternalParameter.IMAGE_SIZE.toString(), (new Integer(imgSize)).toString());
            setParameter(InternalParameter.DBSW_VER.toString(), verstr);

            if(tmpArray != null && tmpArray.length == 2)
            {
                setParameter(InternalParameter.TMPL_IMG_PATH.toString(), tmplImgPath);
                setParameter(InternalParameter.TMPL_IMG_COMP.toString(), isTmplImgComp);
            }

            // EFFECTIVE_USER is read back later and split to get the user who owns created
            // directories.
            setParameter(InternalParameter.EFFECTIVE_USER.toString(), getEffectiveUser());

            ghopIntrupt =  checkAndInterrupt(ghuid);

            if(ghopIntrupt != null)
            {
                Trace.out("INterrrupted...");
            	return ghopIntrupt;
            }

            // This is reset to "FALSE" first, so a stale "TRUE" never carries over to a
            // non-standalone add.
            setParameter(InternalParameter.IS_STANDALONE_PROVISIONING.toString(), "FALSE");
            if (m_isStandalone || m_isSNPTo12102RHPC || m_isSNPRHPDirect)
            {
                Trace.out("setting the " 
		            + "InternalParameter.IS_STANDALONE_PROVISIONING.toString");
                setParameter(InternalParameter.IS_STANDALONE_PROVISIONING.toString(), "TRUE");
            }
            
            // In a container, arguments are validated on every add. A DB add with -targetnode also
            // gets the remote cluster's node list and a space check.
            if(!m_noContainer)
            {
                validateArgsForWC();
                String targetnodeName = getArgValue(GridHomeOption.TARGETNODE.toString());
                if (baseType == BaseImageType.ORACLEDBSOFTWARE && targetnodeName !=null)
                {
                    try
                    {
                        RemoteUserInfo uinfo = getRemoteUserInfo();
                        RemoteFactory rfact = RemoteFactory.getInstance();
                        String remoteClusterHome = rfact.getCRSHomeOfRemoteCluster(targetnodeName, uinfo, false);
                        Map<String, String> srcInfo = fetchRemoteSRCHomeInfo(remoteClusterHome, uinfo, targetnodeName, true, false, "srcHomeClusterNodes");

                        /* Qualify the remote cluster node names with the domain of the target node.
                         */
                        String hostNames = null;
                        String remoteClusterNodesNoGHCStr = srcInfo.get("srcHomeClusterNodes");
                        if(targetnodeName != null) {
                            // The domain keeps its leading dot, so "n2.dom" yields ".dom". A
                            // target with no dot yields "", and the node names are then left
                            // unqualified.
                            String domainName = (targetnodeName.indexOf('.')!=-1 ? targetnodeName.substring(targetnodeName.indexOf('.'), targetnodeName.length()) : "");
                            Trace.out("Domain name : %s",domainName);
                            hostNames = Utils.strListToList2(this.domainUpdate(Utils.convertStringToList(remoteClusterNodesNoGHCStr), domainName));
                            Trace.out("host names are : %s", hostNames);

                            /* Put targetnode as first node of hostnames.
                             */
                            int targetnodeIndex = hostNames.indexOf(targetnodeName);
                            // This moves the target node to the front of the list. The match is a
                            // substring search. Index 0 means it is already first, and -1 leaves
                            // the list unchanged.
                            if (targetnodeIndex > 0) {
                                int targetnodeEndIndex = hostNames.indexOf(",", targetnodeIndex + 1);
                                if (targetnodeEndIndex > 0) {
                                    // The target is in the middle. For target "n2.dom" and list
                                    // "n1.dom,n2.dom,n3.dom", the index is 7 and the next comma is
                                    // at 13, which gives "n2.dom,n1.dom,n3.dom".
                                    hostNames = targetnodeName + "," + hostNames.substring(0, targetnodeIndex) + hostNames.substring(targetnodeEndIndex + 1);
                                } else {
                                    // The target is the last entry. For "n1.dom,n2.dom" with
                                    // target "n2.dom", the text before it minus its trailing comma
                                    // gives "n2.dom,n1.dom".
                                    hostNames = targetnodeName + "," + hostNames.substring(0, targetnodeIndex - 1);
                                }
                            }
                        }


                        Trace.out("Remote cluster nodes retrieved are " + hostNames);
                        setParameter(InternalParameter.CLUSTERNODES.toString(), hostNames);
                        // CLUSTERNODES is published with the target node first. ginodeList is
                        // built from the same order.
                        String[] tmpArr = hostNames.split(",");
                        List<String> ginodeList = new ArrayList<String>();
                        for (int i = 0; i < tmpArr.length; i++)
                        {
                            ginodeList.add(tmpArr[i]);
                        }

                        String clusterNodesStr = hostNames;
                        String imgSizeStr = getParamValue(InternalParameter.IMAGE_SIZE.toString());
                        // IMAGE_SIZE was set earlier from imgSize. It is divided by 1024*1024 and
                        // one is added as a buffer. For example, 5000000 gives 4 + 1 = 5, and 0
                        // still asks for 1.
                        int imgSizeVal = (new Integer(imgSizeStr)).intValue();
                        //Needed space in GB, plus one as buffer
                        int imgSizeGB = imgSizeVal/(1024 * 1024) + 1;
                        String remoteUser = srcInfo.get("srcHomeUser");
                        String pathOpt = getArgValue(GridHomeOption.PATH.toString());
                        try
                        {
                            RHPHELPERUtil rhphelper = new RHPHELPERUtil(remoteClusterHome, getRemoteUserInfo(), remoteUser, true, false);
                            // Space is checked on every node under -path, and in an FPPCS
                            // environment also under /acfs01.
                            if(pathOpt != null) {
                                rhphelper.checkEnoughSpace( clusterNodesStr.split(","), pathOpt, imgSizeGB );                            }

                            if(isFPPCSEnv()) {
                                rhphelper.checkEnoughSpace( clusterNodesStr.split(","), "/acfs01", imgSizeGB );                            }
                        }
                        catch(CmdToolUtilException e)
                        {
                            String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt)
                                          .getMessage(PrGtMsgID.CHECK_ENOUGH_SPACE_FAILED, true);

                            // PRVG-9021 is ignored because a -path that does not exist yet cannot
                            // be measured.
                            if(e.getMessage() !=null && e.getMessage().contains("PRVG-9021"))
                            {
                                //ignore no such file/directory when user give non-existing path
                                Trace.out("ignoring No such file or directory error as path may not exists");
                            }
                            else
                            {
                                // The cause is preferred when present, so the wrapped error
                                // carries the underlying failure.
                                if (e.getCause() != null)
                                {
                                    throw new OperationException(errorMsg, e.getCause());
                                }
                                else
                                {
                                    throw new OperationException(errorMsg, e);
                                }
                            }
                        }
                    }
                    catch(InvalidArgsException | ExecException e)
                    {
                        Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
                        throw new OperationException(e);
                    }
                }
            }
            
            // -check_wc_patches stops here with the validation result, before notify handling and
            // any copy.
            if(checkwcpatches != null) {
                return validateWCPatches();
            }

            if (m_containerType == GHOperationCommonImpl.ContainerType.GHS && notify != null)
            {
                // The owner's client ID uses the client name when one is given, while the
                // creator's always uses this cluster's name.
                String client = (m_ghcName != null ? m_ghcName : clusterName);

                String creator = m_serverCommon.getClientID(appuser, clusterName);
                Trace.out("CREATOR is...." + creator);
                String userAtClient = null;

                if (m_user != null)
                {
                    userAtClient = m_serverCommon.getClientID(m_user, client);
                }
                else
                {
                    userAtClient = m_serverCommon.getClientID(appuser, client);
                }

                Trace.out("workingcopy user is......" + m_user);
                try
                {
                    // Lookup failures below are ignored. The mail ids then keep their earlier
                    // values, which are null on GHS.
                    OSUserFactory ofact = OSUserFactory.getInstance(m_repository);
                    Trace.out("fetching creator..." + creator);
                    OSUser creatorUser = ofact.fetchUser(creator);

                    Trace.out("DONE: fetching creator..." + creator);
                    creatorMailId = creatorUser.getEmailAddress();
                    Trace.out("EMAIID: fetching creator..." + creatorMailId);

                    // When the creator and the owner are the same client ID, the owner reuses the
                    // creator's address.
                    if (!(creator.equals(userAtClient)))
                    {
                        Trace.out("Creator and user are not same..." + userAtClient);
                        OSUser ownerUser = ofact.fetchUser(userAtClient);
                        Trace.out("User already exists in the repository");

                        ownerMailId = ownerUser.getEmailAddress();
                        Trace.out("EMAIL: fetching owner..." + ownerMailId);
                    }
                    else
                    {
                        Trace.out("Creator equals to user..." + userAtClient);
                        ownerMailId = creatorMailId;
                    }

                    Trace.out("owner mail id is...." + ownerMailId);
                    Trace.out("creator mail id is...." + creatorMailId);
                }
                catch(EntityNotExistsException | OSUserException e)
                {
                }
            }

            Trace.out("Before setting default values for args: " + pwdFilterForArgs(argumentsToString()));

            // Default argument values are applied after all the checks above, just before
            // provisioning begins.
            setDefaultValuesArgs(GHOperationType.METHOD.ADD_WORKINGCOPY);

            Trace.out("After setting default values for args: " + pwdFilterForArgs(argumentsToString()));

            ghopIntrupt =  checkAndInterrupt(ghuid);

            if(ghopIntrupt != null)
            {
                Trace.out("Interrrupted...");
				return ghopIntrupt;
            }
        }
        
        catch(SoftwareModuleException | UtilException | GHValidationException
              | EntityNotExistsException | ImageException 
              | ImageTypeException | RepositoryException 
              | EnumConstNotFoundException
              | CmdToolUtilException e)
        {
            Trace.out("%s: %s",e.getClass().getSimpleName(), e.getMessage());
            String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt)
                                           .getMessage(PrGtMsgID.ADD_WC_FAILED, true);
            
            throw new OperationException(errorMsg, e);
        }

		
		Trace.out("Owner mail id is..." + ownerMailId);
        Trace.out("Creator mail id is..." + creatorMailId);
	   if (notify!= null) 
        {
            StringBuilder sb = new StringBuilder();
            // -notify requires an owner address. Without one the add is refused with 1402 before
            // any provisioning.
            if (ownerMailId == null)
            {
                Trace.out("Owner mail id is null...");
                String ownerMailExcept = GridHomeActionResult.generateStatus(GridHomeActionResult.ActionStatus.EXCEPTION)
                                         + GridHomeActionResult.generateOutput("PrGo", 
                                                                               "1402",
                                                                               true,
                                                                               new String[]{(m_user != null ? m_user : appuser)});
                return ownerMailExcept;
            }
            else
            {
                sb.append(ownerMailId);
            }

            // Recipients are the owner, then the creator when the address differs, then the -cc
            // list, joined with commas.
            if (creatorMailId != null)
            {
                if (!creatorMailId.equals(ownerMailId))
                {
                    sb.append(","+creatorMailId);
                }
            }
            if (cclist != null)
            {
                sb.append(","+cclist);
            }
            emailIds = strToArr(sb.toString());
            Trace.out("Mail ids is..." + emailIds);
        }
       
        String ckptname = null;
        GHCheckPointState.CKPTSTART.toString();
        GHCheckPointState.CKPTSUC.toString();
        String isckptExist = null;
        String ckptState = null;
        String  localPath = getArgValue(GridHomeOption.PATH.toString());
        
        String stTypeStr = getArgValue(GridHomeOption.STORAGETYPE.toString());
        // The storage type is recomputed from the arguments here, not taken from m_storageType: no
        // type means RHP_MANAGED without -path and LOCAL with it.
        StorageType stType =  (stTypeStr == null) ? (localPath == null ? StorageType.RHP_MANAGED : StorageType.LOCAL)
                : StorageType.getEnumMember(stTypeStr);
        // A home counts as shared unless a LOCAL path proves otherwise.
        boolean isShared = true;

        if(m_containerType == GHOperationCommonImpl.ContainerType.GHC)
        {
          String clientName = getArgValue(GridHomeOption.CLIENT.toString());
          if(clientName == null){
              clientName = getParamValue(InternalParameter.CLUSTERNAME.toString());
          }
          // Whether the image is replicated decides both the ACFS home path and whether the NFS
          // mount and copy steps run.
          boolean isImageReplicated = isImageReplicated(m_imgName, clientName);
          String srcWCLPM =  getParamValue(InternalParameter.USE_LPM.toString());
          try
          {
            if (stType == StorageType.RHP_MANAGED)
            {
              try
              {
                // This call checks for a disk group. If the GHC has none, the add falls back to
                // LOCAL storage.
                m_ghc.diskGroup();
                String localHomePath = null;
                if(isImageReplicated) {
                  localHomePath = getACFSReplHomePath(m_ghc.getStoragePath(), m_imgName, m_wcName, clientName);                  
                }else{
                    localHomePath = getACFSHomePath(m_ghc.getStoragePath(), m_imgName, m_wcName);
                }
                setParameter(InternalParameter.LOCAL_HOMEPATH.toString(), localHomePath);
                writeMessage(m_msgBndl.getMessage("1326", false, new Object[]{localHomePath}));
              }
              catch(NotExistsException ex)
              {
                Trace.out("GHC is not configured with a disk group " + ex.getMessage());
                stType = StorageType.LOCAL;
              }
            }
            else if(stType == StorageType.LOCAL)
            {
              String usr = (m_user != null ? m_user : 
                                             getParamValue(InternalParameter.USERNAME.toString()));
              
              // Only a LOCAL home is tested for sharing, as the owner or, failing that, the
              // caller.
              isShared = isSharedPath(localPath, usr);
              Trace.out("is oracle home shared: " + isShared);
            }
            
			setParameter(InternalParameter.HOME_SHARED.toString(),
						 (isShared ? "TRUE" : "FALSE"));
						 
            ghopIntrupt =  checkAndInterrupt(ghuid);
            if(ghopIntrupt != null)
            {
                Trace.out("INterrrupted...");
            	return ghopIntrupt;
            }

            // The image info is fetched once and cached so the pre-add user actions can be listed.
            // These run only when the image defines actions for ADD_WORKINGCOPY.
            if (m_imgInfo == null)
            {
                try
                {
                    ImageOperationImpl imgOp = new ImageOperationImpl(m_ghOpCommonImpl,
                            m_msgBndl, parametersToString(), argumentsToString());

                    m_imgInfo = imgOp.fetchImageInfo(m_imgName);
                }
                catch (EntityNotExistsException e)
                {
                    Trace.out("EntityNotExistsException: " + e.getMessage());
                    Trace.out("Image does not exist. Exception will be caught later ...");
                }
            }

           //Execute pre add workingcopy user actions
           if (!m_imgInfo.getAllUserActionList(UserActionOperationType.ADD_WORKINGCOPY).isEmpty())
             executePreAddWCUserAction(m_imgName, isShared);

            writeMessage(m_msgBndl.getMessage("_013", false));
                        
            String retVal = null;
            
            Trace.out("Perform operations on server for performing add working copy on client");
            
            // Copy the home to all cluster nodes for a non-shared local home
            if(!m_isSingleNodeProv && !m_isLocalCopy && (stType == StorageType.LOCAL) && !isShared)
            {
              // ADD_WC_CLUSTER_COPY must be set before the server call so the server sees it. It
              // also selects the cluster-wide copy below.
              Trace.out("setting ADD_WC_CLUSTER_COPY internal parameter to true ...");
              setParameter(InternalParameter.ADD_WC_CLUSTER_COPY.toString(), "TRUE");
            }
 
            retVal = invokeRHPS(ServerProxy.ServerMethod.ADD_WORKINGCOPY);
            // An evaluation run stops after the server call and changes nothing on the client.
            if (isEvalCMD())
            {
                Trace.out("Evaluation of 'add workingcopy' on RHPC finished.");
                return GridHomeActionResult.genSuccessOutput();
            }

            // This is set right after the server call, before its result is checked.
            m_ghc.setWorkingCopyExists(true);
            writeMessage(m_msgBndl.getMessage("_001", false ));

            ghopIntrupt =  checkAndInterrupt(ghuid);
            if(ghopIntrupt != null)
            {
                Trace.out("INterrupted ....");
            	return ghopIntrupt;
            }
            result = new GridHomeActionResult(retVal);
            if(result.isSuccess())
            {
                Map<String, String> retArgs = result.getReturnValues();
                String havipName = retArgs.get("havipname");
                String expPath = retArgs.get("expPath");
                String mtPath = getArgValue(GridHomeOption.PATH.toString());
                String localFSExistStr = retArgs.get("localFSExist");
                // Only the exact string "TRUE" counts as an existing local file system.
                boolean localFSExist = (localFSExistStr != null && localFSExistStr.equals("TRUE"));
                Trace.out("mtPath option value = " + mtPath);
                // Without -path, the server's mount path also becomes the local path for directory
                // creation and LPM.
                if(mtPath == null)
                {
                    mtPath = retArgs.get("mntPath");
                    //Use the mount path returned by the server as the local path
		    localPath = retArgs.get("mntPath");
                }
                
                String wkcName = getInternalName(m_wcName, false);

				/* For local or RHP managed storage, mount under /mnt/<working copy name>
					*/
                if((stType == StorageType.LOCAL) || (stType == StorageType.RHP_MANAGED))
                {
                    // For LOCAL and RHP_MANAGED the mount point is always /mnt/<internal name>. An
                    // internal name "wc1" gives "/mnt/wc1".
                    mtPath = "/mnt" + File.separator + wkcName;
                }
                
                Trace.out("mtPath = " + mtPath);
                
                ghopIntrupt =  checkAndInterrupt(ghuid);
                if(ghopIntrupt != null)
                {
                    Trace.out("INterrupted ....");
                    return ghopIntrupt;
                }
                Trace.out("Before creating path directory");
                String effectiveUserClient = getParamValue(InternalParameter.EFFECTIVE_USER.toString());
                String effectiveUser = null;
                // The effective user is the first part of the client ID.
                if(effectiveUserClient != null) {
                    effectiveUser = splitClientID(effectiveUserClient)[0];
                }else {
                    Trace.out("effectiveUserClient cannot be null now.");
                }
                String auPath = getArgValue(GridHomeOption.AUPATH.toString());
                String agPath = getArgValue(GridHomeOption.AGPATH.toString());

                if(localPath != null) {
                    OracleDBHomeImpl dbHomeImpl = new OracleDBHomeImpl(localPath);
                    Trace.out("if not already exists, creating path " + localPath + " on client cluster with m_user: " + effectiveUser);
                    // A single-node add creates the directories on that node only. Otherwise they
                    // are created on all nodes.
                    if(m_isSingleNodeProv) {
                        String node = getArgValue(GridHomeOption.NODE.toString());
                        dbHomeImpl.createDirAsRoot(effectiveUser, localPath, new String[]{node}, null);
                        Trace.out("Now, path exists on node: " + node);
                        if(auPath !=null) {
                            dbHomeImpl.createDir(effectiveUser, auPath, new String[]{node});
                        }
                        if(agPath !=null) {
                            dbHomeImpl.createDir(effectiveUser, agPath, new String[]{node});
                        }
                    }else {
                      dbHomeImpl.createDirAsRoot(effectiveUser, localPath, null, null);
                      if(auPath !=null) {
                          dbHomeImpl.createDir(effectiveUser, auPath);
                      }
                      if(agPath !=null) {
                          dbHomeImpl.createDir(effectiveUser, agPath);
                      }
                      
                      Trace.out("Now, path exists on all nodes.");                     
                    }
                }
                Trace.out("Update committed flags for site and path");  
                // The site, path and commit flags are sent with the next UPDATE_WC_INFO. A failed
                // update stops the add.
                setParameter(InternalParameter.IS_SITE_COMMITTED.toString(), "TRUE");
                setParameter(InternalParameter.IS_PATH_COMMITTED.toString(), "TRUE");
                setParameter(InternalParameter.UPDATE_WC_COMMIT.toString(), "TRUE");

                Trace.out("Updating wc");
                try
                {
                    retVal = invokeRHPS(ServerProxy.ServerMethod.UPDATE_WC_INFO);
                    result = new GridHomeActionResult(retVal);
                    if (!result.isSuccess()) { 
                        throw new OperationException(result.getAllOutputs());
                    }
                } catch (GridHomeActionException e) {
                    Trace.out("GridHomeActionException " + e.getMessage());
                    throw new OperationException(e);
                }
                
                // UPDATE_WC_COMMIT is TRUE only for the call just above. Resetting it keeps the
                // later UPDATE_WC_INFO call in this flow from carrying the commit flag.
                setParameter(InternalParameter.UPDATE_WC_COMMIT.toString(), "FALSE");

                String isDirectCopy = getParamValue(InternalParameter.IS_DIRECT_TRANSFER.toString());
                isDirectTransfer = (isDirectCopy != null && "TRUE".equals(isDirectCopy));
                                
                // An existing local file system, a replicated image or a direct transfer need no
                // NFS mount on the client.
                if(localFSExist || isImageReplicated || isDirectTransfer)
                {
                  //do nothing on client
                }else{
                  Trace.out("before mount file system ");
                
                writeMessage(m_msgBndl.getMessage("_004", false));
                NFSFactory nfsFact = NFSFactory.getInstance();
                ckptname = GHOperationType.WC_ADD.GH_WC_MNT.toString();
                
                ckptState = writeCkptStart(ckptname);
                
                Trace.out("Checking check point file for mountfs..");
                NFS nfs;
                // A "FALSE" checkpoint state means the mount step is not yet recorded as done. A
                // rerun first reuses an NFS resource with the same name before creating one. Only
                // after the resource exists is the step marked as succeeded.
                if (ckptState.equals("FALSE")) //Resource not created successfully.
                {
                    Trace.out("Trying to fetch NFS resource with name ..." + wkcName);
                    try
                    {
                        nfs = nfsFact.getNFSbyName(wkcName);
                        mtPath = nfs.getMountPointPath();
                        Trace.out("NFS resource already exists..so changing mtPath to .." + mtPath);
                    }
                    catch(NotExistsException e)
                    {
                        // Resouce doesn't exists yet; create it.
                        Trace.out("NFS resource doesn't exists...create it...");
    
                        m_rhpDeployOptions.getCRSHome();
                        String cmd = "addnfs";
    
                        m_user = (m_user == null) ? getParamValue(InternalParameter.USERNAME.toString()) : m_user;
                        // The arguments are passed positionally to the addnfs helper, with an
                        // empty quoted fsoptions value, and m_user is defaulted to the caller
                        // first.
                        String mntargs[] = {cmd, mtPath, wkcName, havipName, expPath, "-fsoptions","''",m_user};
    
                        Trace.out("Command is ..." + cmd);
                        Trace.out("mount arguments are ..." + Arrays.toString(mntargs));
                        SuperUserCmd sCmd = new SuperUserCmd();
                        sCmd.submit("GH_SRVMHELPER", mntargs);
                        nfs = nfsFact.getNFS(mtPath);
                        Trace.out("Setting Gridhome created resource flag to true");
                        // The resource is flagged as created by this product.
                        nfs.setGHCreated(true);
                    }
                    writeCkptSuc(ckptname);
                }  
                else  // resource created successfully. 
                {
                    // The checkpoint says the mount step finished earlier, so the resource must
                    // still exist. Its absence is an error, not a reason to recreate it.
                    Trace.out("Fetching NFS resource with name " + wkcName);
                    try
                    {
                        nfs = nfsFact.getNFSbyName(wkcName);
                        mtPath = nfs.getMountPointPath();
                        Trace.out("NFS resource already exists. Changing mtPath to .." + mtPath);
                    }
                    catch(NotExistsException e)
                    {
                        Trace.out("NotExistsException " + e.getMessage());
                        throw new OperationException(e);
                    }
                }

               try 
               {
                   // A mount that is already running counts as success, which keeps reruns
                   // idempotent.
                   nfs.start();
               }
               catch (AlreadyRunningException e)
               {
                   Trace.out("Already Running Exception ..." + e.getMessage());
               }   
                Trace.out("after mount file system ");
            }
                ghopIntrupt =  checkAndInterrupt(ghuid);
                if(ghopIntrupt != null)
                {
                    Trace.out("INterrupted ....");
					return ghopIntrupt;
                }
                if(stType == StorageType.LOCAL || stType == StorageType.RHP_MANAGED)
                {
                     // Ownership of the mount path goes to the CRS user only when the home will be
                     // copied locally through the mount.
                     if(!localFSExist && !m_isSingleNodeProv && !isImageReplicated && !"TRUE".equals(getParamValue(InternalParameter.ADD_WC_CLUSTER_COPY.toString()))
                       && !isDirectTransfer)
                     {
                        SoftwareHomeFactory swHomeFact = SoftwareHomeFactory.getInstance();
                        BaseImageType sBaseImgType = BaseImageType.getEnumMember(imgInfo.getBaseType());
                        SoftwareHome swHome = swHomeFact.getSoftwareHome(sBaseImgType);
                        String crsUser = m_rhpDeployOptions.getCRSUser();
                        swHome.changeOwnerAndGroup(mtPath,crsUser);
                    }

                    Trace.out("creating local filesystem if needed");
                    String localDG = retArgs.get("localDG");
                    String localVol = retArgs.get("localVol");
                    if(localDG != null)
                    {
                        Trace.out("including local diskgroup");
                        setParameter(InternalParameter.LOCAL_DG.toString(), localDG);
                    }
                    if(localVol != null)
                    {
                        Trace.out("including local volume");
                        setParameter(InternalParameter.LOCAL_VOL.toString(), localVol);
                    }

                    if(localFSExistStr != null)
                    {
                        Trace.out("Setting existence of local FS");
                        setParameter(InternalParameter.LOCAL_FSEXIST.toString(), localFSExistStr);
                    }
                    ghopIntrupt =  checkAndInterrupt(ghuid);
                    if(ghopIntrupt != null)
                    {
                        Trace.out("INterrupted ....");
                        return ghopIntrupt;
                    }
                    Trace.out("local diskgroup = " + localDG);
                    Trace.out("local volume = " + localVol);
                    Trace.out("local FS exist? = " + localFSExistStr);

                    // With a path, the working copy info is updated again and a failure is
                    // returned as is. Without one, local storage is created unless the image is
                    // replicated.
                    if(localPath != null)
                    {
                        if(m_user == null)
                        {
                            m_user = getParamValue(InternalParameter.USERNAME.toString());
                        }
                          retVal = invokeRHPS(ServerProxy.ServerMethod.UPDATE_WC_INFO);
                          result = new GridHomeActionResult(retVal);
                          if(!result.isSuccess())
                          {
                              return retVal;
                          }

                          ghopIntrupt =  checkAndInterrupt(ghuid);
                          if(ghopIntrupt != null)
                          {
                              Trace.out("INterrupted ....");
                              return ghopIntrupt;
                          }
                    }
                    else if(!isImageReplicated) {
                      int imgSizeGB = getImageSizeToBeCreated(imgSize, baseType);
                      createLocalStorage(imgSizeGB);     
                    }
                    ghopIntrupt =  checkAndInterrupt(ghuid);
                    if(ghopIntrupt != null)
                    {
                        Trace.out("INterrupted ....");
                        return ghopIntrupt;
                    }

                    if(useLocalMount)
                    {
                        String localNode = null;
                        // The local node stays null unless this is a single-node add.
                        if(m_isSingleNodeProv)
                        {
                          localNode = getArgValue(GridHomeOption.NODE.toString());
                        }
                        Trace.out("Starting local mount transfer on node:" + localNode);
                        localMountTransfer(localNode, locationOnTarget, localPath, null);
                        // A non-shared home on a multi-node add is then copied to the remaining
                        // nodes. A failed copy becomes TRANSFER_FAILED.
                        if(!isShared && !m_isSingleNodeProv)
                        {
                            try
                            {
                                Trace.out("Start Remote copy .....");
                                doRemoteCopy(localPath);
                                Trace.out("Remote copy done.....");
                            }
                            catch(InvalidActionArgumentException e)
                            {
                                Trace.out("Exception during remote copy: " + e.getMessage());
                                String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt)
                                                  .getMessage(PrGtMsgID.TRANSFER_FAILED, true);
                                throw new OperationException(errorMsg, e);
                            }
                        }
                    }else {
                        // The copy strategy follows the flags set earlier. The cluster-wide copy
                        // wins, then single-node, then the local node only. Each variant takes the
                        // AU path when one is given.
                        if("TRUE".equals(getParamValue(InternalParameter.ADD_WC_CLUSTER_COPY.toString())))
                        {
                            Trace.out("copying home contents to all nodes in RHPC cluster ...");
                            if(auPath !=null) {
                                doClusterCopy(mtPath, isShared, auPath);
                            }else {
                                doClusterCopy(mtPath, isShared);
                            }
                            Trace.out("finished copying home contents to all nodes in RHPC cluster");

                        }
                        else
                        {
                        if(m_isSingleNodeProv)
                        {
                            String node = getArgValue(GridHomeOption.NODE.toString());
                            Trace.out("copying home contents to node " + node + " in RHPC cluster ...");
                            if(auPath !=null) {
                                doCopyToNode(mtPath, isShared, node, auPath);                            }
                            else {
                                doCopyToNode(mtPath, isShared, node);                                                                                        
                            }
                            Trace.out("finished copying home contents to node " + node + " in RHPC cluster"); 
                        }
                        else
                        {
                            Trace.out("copying home contents to local node in RHPC cluster ...");
                            if(auPath !=null) {
                                doLocalCopy(mtPath, isShared, auPath);
                            }
                            else {
                                doLocalCopy(mtPath, isShared);
                            }
                            
                            Trace.out("finished copying home contents to local node in RHPC cluster");
                        }
                    }
                    }
                    ghopIntrupt =  checkAndInterrupt(ghuid);
                    if(ghopIntrupt != null)
                    {
                        Trace.out("INterrupted ....");
                        return ghopIntrupt;
                    }
                }
                ghopIntrupt =  checkAndInterrupt(ghuid);
                if(ghopIntrupt != null)
                {
                    Trace.out("INterrupted ....");
                    return ghopIntrupt;
                }
                // Set up and mount the layered file system when an AU path is given
                if(auPath != null && null == srcWCLPM)
                {
                    String[] clusterNodes = null;
                    // The LPM nodes mirror the copy strategy chosen above.
                    if("TRUE".equals(getParamValue(InternalParameter.ADD_WC_CLUSTER_COPY.toString())))
                    {
                         clusterNodes = m_rhpDeployOptions.getActiveNodes();
                    }
                    else if(m_isSingleNodeProv)
                    {
                         String node = getArgValue(GridHomeOption.NODE.toString());
                         clusterNodes = new String[]{node};
                    }
                    else
                    {
                         String localHostName = m_rhpDeployOptions.getLocalNodeName();
                         clusterNodes = new String[]{localHostName};
                    }
                    ghopIntrupt =  checkAndInterrupt(ghuid);
                    if(ghopIntrupt != null)
                    {
                        Trace.out("INterrupted ....");
                        return ghopIntrupt;
                    }

                    // LPM setup and mount have separate checkpoints, so a rerun resumes at
                    // whichever step is unfinished.
                    ckptname = GHOperationType.WC_ADD.GH_WC_LPMSETUP.toString();
                    ckptState = writeCkptStart(ckptname);
                    if (ckptState.equals("FALSE"))
                    {
                        String crsHome = m_rhpDeployOptions.getCRSHome();
                        OracleDBHomeImpl dbHomeImpl = new OracleDBHomeImpl(localPath);
                
                        // Failures while removing old LPM drivers are only traced.
                        if(isRemoveLPMDriver()){
                            try{
                                Trace.out("Attempt to cleanup any old LPM drivers that are not in use");
           
                                dbHomeImpl.removeLPM(crsHome, clusterNodes);
                            }catch (SoftwareHomeException e)
                            {
                                Trace.out("Ignore exceptionin cleanup step befoer setup of LPM drivers "+e.getMessage());
                            }
                        }
                       dbHomeImpl.setupLPM(auPath, agPath, localPath, m_wcName, crsHome); 
                       writeCkptSuc(ckptname);
                    }
                    ghopIntrupt =  checkAndInterrupt(ghuid);
                    if(ghopIntrupt != null)
                    {
                        Trace.out("INterrupted ....");
                        return ghopIntrupt;
                    }

                    ckptname = GHOperationType.WC_ADD.GH_WC_LPMMOUNT.toString();
                    ckptState = writeCkptStart(ckptname);
                    if (ckptState.equals("FALSE"))
                    {
                        GHStorageFactory storageFact = GHStorageFactory.getInstance();
                        storageFact.mountLayeredFileSystem(auPath, agPath, localPath, clusterNodes, effectiveUser);
                        writeCkptSuc(ckptname);
                    }
                }
                else if (null != srcWCLPM)
                {
                    // With a source LPM working copy, the add is marked complete here and provHome
                    // is skipped.
                    setWCComplete();
                    Trace.out("srcWCLPM is not null and setWCComplete completed");
                }
                ghopIntrupt =  checkAndInterrupt(ghuid);
                if(ghopIntrupt != null)
                {
                    Trace.out("INterrupted ....");
                    return ghopIntrupt;
                }

                if (null == srcWCLPM)
                {
                    provHome();
                }

                // This marks GH_WC_ADD as succeeded. The duplicate checks that read this
                // checkpoint use it to refuse adding a database to a working copy in the same
                // state.
                ckptname = GHOperationType.WC_ADD.GH_WC_ADD.toString();
                writeCkptSuc(ckptname);
                ghopIntrupt =  checkAndInterrupt(ghuid);
                if(ghopIntrupt != null)
                {
                    Trace.out("INterrupted ....");
                    return ghopIntrupt;
                }
                
                // Here && also binds tighter than ||. A LOCAL home always enters this block, but
                // an RHP_MANAGED home enters only when the server reported no existing local file
                // system. Replicated images and direct transfers never enter.
                if((stType == StorageType.LOCAL || stType == StorageType.RHP_MANAGED && !localFSExist)
                   && !isImageReplicated && !isDirectTransfer)
                {
                    Trace.out("Stopping and Removing temporarily mounted nfs resource");
                    NFSFactory nfsFact = NFSFactory.getInstance();
                    NFS nfs = nfsFact.getNFS(mtPath);
                    try
                    {
                        nfs.stop(true);
                    }
                    catch(AlreadyStoppedException e)
                    {
                        Trace.out("NFS resource has already been stopped, okay to ignore");
                    }
                    nfs.remove(true);

                    Trace.out("Calling server side api to remove temporarily export fs");
                    // After the temporary mount is removed, the server's temporary export is
                    // cleaned up too.
                    retVal = invokeRHPS(ServerProxy.ServerMethod.CLEANUP_WC_EXPORTFS);
                }
            }
            
            // The mail result string is what the caller receives.
            String mailMsgStr = 
            this.sendMail(parametersToString(), argumentsToString(),                          
                          m_msgBndl.getMessage("1403", false), 
                          m_msgBndl.getMessage("1404", false, new Object[] {getArgValue(GridHomeOption.WORKINGCOPY.toString())}), 
                          retVal, 
                          notify, 
                          emailIds);
            return mailMsgStr;
        }

        catch(AlreadyRunningException | ClusterException | ClusterUtilException 
              | GridHomeActionException | GridHomeClientException
              | ImageTypeException | NotExistsException 
              | NFSException | SoftwareHomeException
              | UtilException 
              | GHStorageException e)
        {
            Trace.out("%s: %s",e.getClass().getSimpleName(), e.getMessage());
            String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt)
                                           .getMessage(PrGtMsgID.ADD_WC_FAILED, true);
        
            throw new OperationException(errorMsg, e);
        }
        catch(GHCommonException e) {
            Trace.out("GHCommonException : " + e.getMessage() );
            String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt)
                                           .getMessage(PrGtMsgID.ADD_WC_FAILED, true);
            throw new OperationException(errorMsg, e);
        }
        catch(SoftwareModuleException e)
        {    
            Trace.out("SoftwareModuleException: " + e.getMessage());
            String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt)
                                           .getMessage(PrGtMsgID.ADD_WC_FAILED, true);
        
            throw new OperationException(errorMsg, e);
            
        }
    }
        else
        {    
            // running the add workingcopy command on RHPS
            try
            {
                // Server-side add. The home is either handed to the client, or storage is created
                // and the home provisioned locally.
                String retVal = "";
                WorkingCopyFactory wcfact = WorkingCopyFactory.getInstance(m_repository); 
                m_wcName = getArgValue(GridHomeOption.WORKINGCOPY.toString());
                WorkingCopy wc = null;

                ghopIntrupt =  checkAndInterrupt(ghuid);
                if(ghopIntrupt !=null)
                {
                    Trace.out("INterrupted ....");
                    return ghopIntrupt;
                }
                RemoteUserInfo uinfo = null;
                String targetNode = getArgValue(GridHomeOption.TARGETNODE.toString());
                // A local DB add verifies the home first. Remote credentials are used only with
                // -targetnode.
                if (baseType == BaseImageType.ORACLEDBSOFTWARE && (m_ghcName == null || m_ghcName.isEmpty()))
                {
                    if (targetNode != null)
                    {
                        uinfo = getRemoteUserInfo();
                    }

                    String owner = (m_user != null ? m_user :  getParamValue(InternalParameter.USERNAME.toString()));
                    Trace.out("Verifying DB Home" + path + " on " + targetNode);
                    verifyHome(path, owner, uinfo);
                }

                if(m_ghcName != null)
                {
                    //consider stotragetype by checking ACFS flag on site and local path option
                    if (m_isSingleNodeProv && !(m_isSNPRHPSToRHPC)) {
                        // A single-node add that is not RHPS to RHPC is completed by
                        // WorkingCopySAOperationImpl.
                        Trace.out("Resume Operation from WorkingCopySAOperationImpl");
                        retVal = GridHomeActionResult.genSuccessOutput();
                        return retVal;
                    }

                    stType = getStorageType(stTypeStr, m_ghcName, localPath);
                    if(stType == StorageType.RHP_MANAGED)
                    {
                        SiteFactory sFact = SiteFactory.getInstance(m_repository); 
                        Site rhpcSite = sFact.fetchSite(m_ghcName);
                        Version rhpcVersion = rhpcSite.getClusterVersion();
                        boolean isACFSAvailableOnRHPC = rhpcSite.isACFSAvailable();
                        Trace.out("isACFSAvailableOnRHPC: " + isACFSAvailableOnRHPC + ", rhpcVersion: " + rhpcVersion.toString());
                        // RHP_MANAGED storage for a client needs ACFS on that client site,
                        // otherwise the add fails with 1321.
                        if (!(isACFSAvailableOnRHPC))
                        {
                            Trace.out("RHPC does not have ACFS available but storagtype is RHP managed");
                            throw new OperationException(m_msgBndl.getMessage("1321", true));
                        }
                    }
                    if(!m_isSingleNodeProv && !m_isLocalCopy && (stType == StorageType.LOCAL))
                    {
                      Trace.out("setting ADD_WC_CLUSTER_COPY internal parameter to true ...");
                      setParameter(InternalParameter.ADD_WC_CLUSTER_COPY.toString(), "TRUE");
                    }
                    retVal = addInternalRHPS();
                    result = new GridHomeActionResult(retVal);
                    // An evaluation run returns the server result. Pre-add user actions are
                    // evaluated only when that result succeeded.
                    if(isEvalCMD())
                    {
                        if (result.isSuccess())
                        {
                            if (m_imgInfo == null)
                            {
                                try
                                {
                                    ImageOperationImpl imgOp = new ImageOperationImpl(m_ghOpCommonImpl,
                                            m_msgBndl, parametersToString(), argumentsToString());
                                    m_imgInfo = imgOp.fetchImageInfo(m_imgName);
                                }
                                catch (EntityNotExistsException e)
                                {
                                    Trace.out("EntityNotExistsException: " + e.getMessage());
                                    Trace.out("Image does not exist. Exception will be caught later ...");
                                }
                            }
                            if (!m_imgInfo.getAllUserActionList(true, 
                                    UserActionOperationType.ADD_WORKINGCOPY).isEmpty())
                                executePreAddWCUserAction(m_imgName, isShared, true);
                        }
                        Trace.out("Evaluation of 'add workingcopy' for RHPC finished.");
                        return retVal;
                    }

                    ghopIntrupt =  checkAndInterrupt(ghuid);
                    if(ghopIntrupt != null)
                    {
                        Trace.out("INterrupted ....");
                        return ghopIntrupt;
                    }

                    if(result.isSuccess())
                    {
                       // The working copy must exist now. The client call and the snapshot removal
                       // below rely on it.
                       wc = wcfact.fetchWorkingCopy(m_wcName);

                       if (m_imgInfo == null)
                       {
                           try
                           {
                               ImageOperationImpl imgOp = new ImageOperationImpl(m_ghOpCommonImpl,
                                       m_msgBndl, parametersToString(), argumentsToString());
                               m_imgInfo = imgOp.fetchImageInfo(m_imgName);
                           }
                           catch (EntityNotExistsException e)
                           {
                               Trace.out("EntityNotExistsException: " + e.getMessage());
                               Trace.out("Image does not exist. Exception will be caught later ...");
                           }
                       }

                       if (!m_imgInfo.getAllUserActionList(UserActionOperationType.ADD_WORKINGCOPY).isEmpty())
                       {
                           executePreAddWCUserAction(m_imgName, wc.isShared());
                       }
                       Map<String, String> retArgs = result.getReturnValues();
                       String havipName = retArgs.get("havipname");
                       String expPath = retArgs.get("expPath");

                       Trace.out("havip name is " + havipName);
                       Trace.out("export path name is " + expPath);
                       // MOUNT_PATH is sent only when the user gave no -path.
                       if(getArgValue(GridHomeOption.PATH.toString()) == null)
                       {
                           String mtPath = retArgs.get("mntPath");
                           if(mtPath != null)
                           {
                               setParameter(InternalParameter.MOUNT_PATH.toString(), mtPath);
                           }
                       }                  
                       setParameter(InternalParameter.HAVIPNAME.toString(), havipName);
                       setParameter(InternalParameter.EXPORTPATH.toString(), expPath);

                       // For non-NFS storage the client also gets the local disk group, volume,
                       // file-system flag, and an image type mapped for the client's version.
                       if(stType != StorageType.NFS)
                       {
                           String localDG = retArgs.get("localDG");
                           String localVol = retArgs.get("localVol");
                           String localFSExistStr = retArgs.get("localFSExist");

                           if(localDG != null)
                            {
                                Trace.out("including local diskgroup");
                                setParameter(InternalParameter.LOCAL_DG.toString(), localDG);
                            }
                            if(localVol != null)
                            {
                                Trace.out("including local volume");
                                setParameter(InternalParameter.LOCAL_VOL.toString(), localVol);
                            }
                            if(localFSExistStr != null)
                            {
                                Trace.out("Setting existence of local FS");
                                setParameter(InternalParameter.LOCAL_FSEXIST.toString(), localFSExistStr);
                            }
                           ifact = ImageFactory.getInstance(m_repository);
                           img = ifact.fetchImage(m_imgName);
                           SiteFactory sFact = SiteFactory.getInstance(m_repository);
                           Site site = sFact.fetchSite(m_ghcName);
                           String ghcVersion = site.getghcVersion();

                           setParameter(InternalParameter.IMAGE_TYPE.toString(), getImageTypeForClient(
                                   (img.getImageType()).toString(), (img.getImageType()).getBaseType().toString(), ghcVersion));
                           setParameter(InternalParameter.BASE_TYPE.toString(), (img.getImageType()).getBaseType().toString());
                           setParameter(InternalParameter.IMAGE_SIZE.toString(), (new Integer(img.getImageSize())).toString());
                       }

                       Trace.out("Connecting to GHC...");

                       writeMessage(m_msgBndl.getMessage("_014", false));
                       writeMessage(m_msgBndl.getMessage("_015", false));
                       
                       // The client runs its own add with the parameters prepared above.
                       retVal = invokeRHPC(m_ghcName, ClientProxy.ClientMethod.ADD_WORKINGCOPY);
                        
                       result = new GridHomeActionResult(retVal);

                       if(result.getStatus() == GridHomeActionResult.ActionStatus.SUCCESS)
                       {
                           writeMessage(m_msgBndl.getMessage("_002", false));
                       }

                       ghopIntrupt =  checkAndInterrupt(ghuid);
                       if(ghopIntrupt != null)
                       {
                           Trace.out("INterrupted ....");
                           return ghopIntrupt;
                       }

                       // after successfully create a working copy in GHS, delete ACFS snapshot from a site
                       if(result.isSuccess() && stType != StorageType.NFS && !isDirectTransfer)
                       {
                           // The export name is the working copy's internal name. An export that
                           // is already stopped or already removed is tolerated.
                           String expName = getInternalName(m_wcName, false);

                           HANFSFactory nfsfact = HANFSFactory.getInstance();
                           try {
                               ExportFS expfs = nfsfact.getExportFS(expName);
                               try{
                                   expfs.stop(true);
                               } catch (AlreadyStoppedException ex) {
                                   Trace.out("exportfs already stopped for "+expName);
                               }
                               SuperUserCmd sCmd=new SuperUserCmd();
                               sCmd.submit("GH_RemoveExportFS",
                                       new String[]{"-name",expName},m_plsnr);
                           } catch (NotExistsException ex) {
                               Trace.out("Export "+expName+" have already been removed");
                           }

                           ifact = ImageFactory.getInstance(m_repository);
                           // The snapshot is located through the working copy's own image, not
                           // through -image.
                           String imageName = wc.getImageName();
                           Trace.out("workingcopy's image name = " + imageName);
                           img = ifact.fetchImage(imageName);
                           imgHomePath = img.getHomePath();
                           if(m_isZipTransfer)
                           {
                             imgHomePath = checkForZipFileAndSetHomePath(imgHomePath);
                           }
                           Trace.out("image home path " + imgHomePath);
                           Trace.out("wc server path " + wc.getServerPath());
                           AsmClusterFileSystem acfs = findACFS(imgHomePath);
                           m_serverCommon.deleteSnapShot(acfs, getInternalName(m_wcName, false));
                       }
                    }
                }
                else
                {
                    // A standalone add, or a single-node add that is not RHPS to RHPS, only runs
                    // pre-add user actions here and then hands off. The home is not shared yet.
                    if (m_isStandalone || (m_isSingleNodeProv && !(m_isSNPRHPSToRHPS)))
                    {
                        if (m_imgInfo == null)
                        {
                            try
                            {
                                ImageOperationImpl imgOp = new ImageOperationImpl(m_ghOpCommonImpl,
                                        m_msgBndl, parametersToString(), argumentsToString());
                                m_imgInfo = imgOp.fetchImageInfo(m_imgName);
                            }
                            catch (EntityNotExistsException e)
                            {
                                Trace.out("EntityNotExistsException: " + e.getMessage());
                                Trace.out("Image does not exist. Exception will be caught later ...");
                            }
                        }
                        if (!m_imgInfo.getAllUserActionList(isEvalCMD(), UserActionOperationType.ADD_WORKINGCOPY).isEmpty())
                        {
                            // No snapshot is taken for storagetype LOCAL, so the working copy does not exist here
                            executePreAddWCUserAction(m_imgName, false, isEvalCMD());
                        }
                        Trace.out("resume the operation from WorkingCopySAOperationImpl");
                        retVal = GridHomeActionResult.genSuccessOutput();
                        return retVal;
                    }
                    ghopIntrupt =  checkAndInterrupt(ghuid);
                    if(ghopIntrupt != null)
                    {
                        Trace.out("INterrupted ....");
                        return ghopIntrupt;
                    }

                    // Storage is created before the evaluation check.
                    wc = addStorageForWC();
                    
                    if(isEvalCMD())
                    {
                        Trace.out("Evaluation of 'add workingcopy' for RHPS finished.");
                        return GridHomeActionResult.genSuccessOutput();
                    }
                    
                    if (m_imgInfo == null)
                    {
                        try
                        {
                            ImageOperationImpl imgOp = new ImageOperationImpl(m_ghOpCommonImpl,
                                    m_msgBndl, parametersToString(), argumentsToString());
                            m_imgInfo = imgOp.fetchImageInfo(m_imgName);
                        }
                        catch (EntityNotExistsException e)
                        {
                            Trace.out("EntityNotExistsException: " + e.getMessage());
                            Trace.out("Image does not exist. Exception will be caught later ...");
                        }
                    }

                    //Execute pre add workingcopy user actions
                    if (!m_imgInfo.getAllUserActionList(UserActionOperationType.ADD_WORKINGCOPY).isEmpty())
                    {
                        // An RHP_MANAGED home gets PATH set to its home only while the user
                        // actions run. The argument is removed again afterwards.
                        if(wc.getStorageType() == StorageType.RHP_MANAGED)
                        {
                            //set wc home path for user actions executor 
                            Trace.out("setting path to %s for useraction execution", wc.getHomePath());
                            setArgument(GridHomeOption.PATH.toString(), wc.getHomePath());
                        }
                        executePreAddWCUserAction(m_imgName, wc.isShared());

                        if(wc.getStorageType() == StorageType.RHP_MANAGED)
                        {
                            removeArgument(GridHomeOption.PATH.toString());
                        }
                    } 
                    ghopIntrupt =  checkAndInterrupt(ghuid);
                    if(ghopIntrupt != null)
                    {
                        Trace.out("INterrupted ....");
                        return ghopIntrupt;
                    }
                    // A LOCAL home is created, committed and copied here. Other storage types only
                    // get their site and path committed below.
                    if(wc.getStorageType() == StorageType.LOCAL)
                    {
                        SoftwareHomeFactory swfact = SoftwareHomeFactory.getInstance();
                        String swHomePath = m_rhpDeployOptions.getCRSHome();
                        String destPath = wc.getHomePath();
                        SoftwareHome swHome = swfact.getSoftwareHome(baseType, m_plsnr, destPath);
                        String owner = m_rhpDeployOptions.getCRSUser();
                        String localNode = Cluster.getLocalNode();
                        String srcPath = wc.getServerPath();
                        String effectiveUser = null;
                        if(m_user == null) {
                            m_user = getParamValue(InternalParameter.USERNAME.toString());
                        }

                        String mtPath = getArgValue(GridHomeOption.PATH.toString());
                        String effectiveUserClient = getParamValue(InternalParameter.EFFECTIVE_USER.toString());
                        // The effective user is the first part of the client ID.
                        if(effectiveUserClient != null) {
                          effectiveUser = splitClientID(effectiveUserClient)[0];
                        }else {
                          Trace.out("effectiveUserClient cannot be null now");
                        }

                        // create and set ownership
                        if(!GHCommonUtils.isWindows() && mtPath != null) {
                            OracleDBHomeImpl dbHomeImpl = new OracleDBHomeImpl(mtPath);
                            if(m_isSingleNodeProv) {
                                String node = getArgValue(GridHomeOption.NODE.toString());
                                dbHomeImpl.createDirAsRoot(effectiveUser, localPath, new String[]{node}, null);
                                Trace.out("Now, path exists on node: " + node);
                            }else {
                                Trace.out("if not already exists, creating path " + mtPath + " on ghs with m_user: " + effectiveUser);
                                dbHomeImpl.createDirAsRoot(effectiveUser, mtPath, null, null);
                                Trace.out("Now, path exists on all nodes.");
                            }
                        }
                        Trace.out("updating site and path commmitted flags for wc");
                        // All five commit flags are stored before copying, so a rerun finds the
                        // working copy committed.
                        wc.setSiteCommitted(true);
                        wc.setPathCommitted(true);
			wc.setStorageTypeCommitted(true);
                            wc.setUserCommitted(true);
                            wc.setImageCommitted(true);
                        wcfact.updateWorkingCopy(wc);
                        Trace.out("update wc done");
                           
                        // -skipcopy leaves the files in place. The copy itself runs under the
                        // GH_WC_LOCAL_COPY checkpoint.
                        if (!skipcopy)
                        {
                            writeMessage(m_msgBndl.getMessage("1252", false));
                        
                            ckptname = GHOperationType.WC_ADD.GH_WC_LOCAL_COPY.toString();
                            ckptState = writeCkptStart(ckptname);
                        
                            ghopIntrupt =  checkAndInterrupt(ghuid);
                            if(ghopIntrupt != null)
                            {
                                Trace.out("INterrupted ....");
                                return ghopIntrupt;
                            }
                        
                            if(ckptState.equals("FALSE"))
                            {
                                String nodeToUse = localNode;
                                // A single-node add copies to -node. Otherwise the copy goes to
                                // this node.
                                if (m_isSingleNodeProv) {
                                    nodeToUse = getArgValue(GridHomeOption.NODE.toString());
                                    Trace.out("Copy Files to Node " + nodeToUse);
                                }
                        			
                                if(useLocalMount)
                                {
                                    localMountTransfer(nodeToUse, locationOnTarget, localPath, owner);
                                }
                                else
                                {
                                    // The DEST_HOME_PATH_IMAGE image is unzipped on this node,
                                    // then copied to the other active nodes unless the home is
                                    // shared or on Windows.
                                    if(m_imgName.equals("DEST_HOME_PATH_IMAGE")){
                                        Trace.out("Calling deploy home for node : " + localNode);
                                        unzip(effectiveUser, localNode, m_imgInfo.getHomePath(), destPath, false, baseType.toString());
                                        List<String> copyToNodes = new ArrayList<String>();
                                        List<String> nodeList = Arrays.asList(m_rhpDeployOptions.getActiveNodes());
                                        for (String node : nodeList) {
                                            if(!node.equals(localNode)) {
                                                copyToNodes.add(node);
                                            }
                                        }
                                        if (!GHCommonUtils.isWindows() && !wc.isShared() && copyToNodes.size() > 0)
                                        {
                                            swHome.scrapeHome(destPath, destPath, destPath, null, null, localNode, copyToNodes, effectiveUser);
                                        }
                                    }else if (wc.isShared())
                                    {
                                        Trace.out("wc is on shared path , copy to node " +
                                                  localNode);
                                        // A shared home needs copying only to the local node.
                                        swHome.scrapeHome(swHomePath, srcPath, destPath, null, null, nodeToUse, Arrays.asList(new String[]{localNode}), owner);
                                    }
                                    else
                                    {
                                        Trace.out("copying to all active nodes");
                                        swHome.scrapeHome(swHomePath, srcPath, destPath, null, null, nodeToUse, Arrays.asList(m_rhpDeployOptions.getActiveNodes()), owner);
                                        if(m_isZipTransfer)
                                        {
                                          // The zip name is appended to srcPath with no separator
                                          // added.
                                          if(m_zipFile == null)
                                          {
                                            m_zipFile               = getParamValue(InternalParameter.IMPORT_ZIPFILE_NAME.toString());
                                          }
                                          
                                          Trace.out("unzip the " +  srcPath + m_zipFile + " to " + destPath );
                                          checkCksumAndUnzip(owner,null, srcPath + m_zipFile , destPath, m_rhpDeployOptions.getActiveNodes(), m_zipFile);
                                        }
                                    }
                                    Trace.out("Done Copying Files to Node " + nodeToUse);
                                }
                                writeCkptSuc(ckptname);
                            }
                        }
                    }

                    if(wc.getStorageType() != StorageType.LOCAL)
                    {
                        wc.setSiteCommitted(true);
                        wc.setPathCommitted(true);
                        wcfact.updateWorkingCopy(wc);
                    }

                  // ADD_WC_CLUSTER_COPY must be set before provHome.
                  if(!m_isSingleNodeProv && !m_isLocalCopy && (stType == StorageType.LOCAL))
                  {
                    Trace.out("setting ADD_WC_CLUSTER_COPY internal parameter to true ...");
                    setParameter(InternalParameter.ADD_WC_CLUSTER_COPY.toString(), "TRUE");
                  }

                    Trace.out("Before provisioning home, wc home path is: " + wc.getHomePath());

                    provHome();
                    Trace.out("set the wc to complete for existing home");
                    setWCComplete();
                    
                    // Success is recorded only after provHome and setWCComplete.
                    ckptname = GHOperationType.WC_ADD.GH_WC_ADD.toString();
                    writeCkptSuc(ckptname);
                    
                    ghopIntrupt =  checkAndInterrupt(ghuid);
                    if(ghopIntrupt != null)
                    {
                        Trace.out("INterrupted ....");
                        return ghopIntrupt;
                    }

                    Trace.out("Obfuscate the home path");
                    String obfuscate = getArgValue(GridHomeOption.OBFUSCATE.toString());
                    String deobfuscate = getArgValue(GridHomeOption.DEOBFUSCATE.toString());
                    try {
                        // Any Throwable from this optional step is only traced and never fails a
                        // completed add. When both options are given, the first one wins.
                        if((obfuscate !=null) || (deobfuscate!=null)) {
                            String localNode =  new Util().getLocalHostName();
                            String homePath = wc.getHomePath();
                            Trace.out("Obfuscate the home path: " + homePath, localNode, m_user);
                            if(obfuscate != null) {                            
                                obfuscatePatchStorage(homePath, localNode, null, false, null, m_user, false);
                            } else {
                                obfuscatePatchStorage(homePath, localNode, null, false, null, m_user, true);
                            }
                        }
                    } catch (Throwable t) {
                        Trace.out("Obfuscation failed due to: "+t.getClass().getName()+
                                  "Error message: "+t.getMessage());
                    }                    

                    retVal = GridHomeActionResult.genSuccessOutput();
                }
                
                //Update the database entities of the working copy's site
                String wcSiteName = (wc != null) ? wc.getSiteName() : null;
                // DB entities are refreshed only when a working copy with a site is known.
                Trace.out("wc site name:" + wcSiteName);
                if (wcSiteName != null)
                {
                	Map<String, Map<String, String>> dbInfo = fetchDBInfoForDBEntity(uinfo, targetNode, wcSiteName);
                	Trace.out("update DB Entity add WC");
                	updateDBEntity(dbInfo);
            	}

                String mailMsg = this.sendMail(parametersToString(), argumentsToString(),                        
                                               m_msgBndl.getMessage("1403", false), 
                                               m_msgBndl.getMessage("1404", false, new Object[] {getArgValue(GridHomeOption.WORKINGCOPY.toString())}),
                                               retVal, notify, emailIds);
                return mailMsg;
            }
            catch(ACEException | AdminHelperException | ClusterException 
                  | ClusterUtilException | EntityNotExistsException
                  | GridHomeActionException
                  | GridHomeClientException
                  | ImageException | ImageTypeException | NotExistsException 
                  | NFSException | RepositoryException | SiteException
                  | SoftwareHomeException | UtilException 
                  | WorkingCopyException e)
            {
                Trace.out("%s: %s",e.getClass().getSimpleName(), e.getMessage());
                String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt)
                                               .getMessage(PrGtMsgID.ADD_WC_FAILED, true);
        
                throw new OperationException(errorMsg, e);
            }
            catch(SoftwareModuleException e)
            {    
                Trace.out("SoftwareModuleException: " + e.getMessage());
                String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt)
                                               .getMessage(PrGtMsgID.ADD_WC_FAILED, true);
        
                throw new OperationException(errorMsg, e);
            }
        }
    }
    
}
