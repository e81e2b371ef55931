package oracle.gridhome.impl.operation;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import oracle.cluster.adminhelper.AdminHelperException;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.RHPHELPERUtil;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.DatabaseException;
import oracle.cluster.database.DatabaseFactory;
import oracle.cluster.database.OracleGroupsEnum;
import oracle.cluster.gridhome.client.GridHomeActionException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.resources.PrGtMsgID;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.common.GHOperationType;
import oracle.gridhome.impl.swhome.OracleDBHomeImpl;
import oracle.gridhome.impl.swhome.OracleProvGroupsImpl;
import oracle.gridhome.repository.BaseImageType;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.StorageType;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;

/**
 * Creates the patched (new) working copy for database move and upgrade, and validates the source
 * home, nodes, image and version beforehand. Each creation path temporarily changes the shared
 * argument set and restores DBNAME afterwards.
 */
class DBPatchUpgradeOperationImpl extends BaseOperationImpl
{

    /**
     * Checkpoint file name of the latest working-copy creation. It is set only once validation has
     * passed.
     */
    private String      m_ckptFileName     = null;

    private void createPatchedWC(boolean isSrcShared, StorageType srcStType, String srcBaseImgtype, String srcVer,
            EnumMap<OracleGroupsEnum, String> srcGroups,
            String srcBugNums, GHOperationType.METHOD action, Version siteVersion)
            throws OperationException
    {
        String dbName = null;
        try
        {
            dbName = getArgValue(GridHomeOption.DBNAME.toString());
            // DBNAME is taken out of the arguments before the argument snapshots below are built,
            // so the image and working-copy operations never receive it. The finally block puts it
            // back whether creation succeeds or throws.
            removeArgument(GridHomeOption.DBNAME.toString());
            String clusterName = getParamValue(InternalParameter.CLUSTERNAME.toString());
            String swcName = getArgValue(GridHomeOption.OLDWORKINGCOPY.toString());
            String srcHomePath = getArgValue(GridHomeOption.SOURCEHOME_PATH.toString());
            String srcSiteName = getParamValue(InternalParameter.SRCHOME_SITE.toString());
            String pwcName = getArgValue(GridHomeOption.NEWWORKINGCOPY.toString());
            // WORKINGCOPY must be set to the new working copy name before argumentsToString() is
            // captured for the image and working-copy operations. Those operations receive the
            // arguments as a string at construction, so anything set afterwards is not seen.
            setArgument(GridHomeOption.WORKINGCOPY.toString(), pwcName);
            String pwcPath = getArgValue(GridHomeOption.PATH.toString());
            String oraBase = getArgValue(GridHomeOption.ORACLEBASE.toString());
            String client = getArgValue(GridHomeOption.CLIENT.toString());
            Trace.out("Client is %s", client);
            String dstImgName = getArgValue(GridHomeOption.IMAGE.toString());
            valOptImg(dstImgName, action);
            String user = getArgValue(GridHomeOption.USER.toString());
            boolean isDstShared = true;
            boolean isManagedHome = (swcName != null); // oracle home is managed
                                                       // if we have a (old)
                                                       // working copy
            String dstVer = null;
            String dstBaseImgtype = null;
            String dstBugNums = null;
            // The new working copy takes the source home's OS groups. The GROUPS argument is left
            // unchanged when no group string is produced.
            String grpStr = OracleProvGroupsImpl.alterGroupsStrFormat(Utils.enumMap2String(srcGroups));
            if( grpStr != null )
            {
              setArgument(GridHomeOption.GROUPS.toString(), grpStr);
            }

            // Without an old working copy, the Oracle base is required to place the new working
            // copy.
            if (swcName == null && oraBase == null)
            {
                throw new OperationException(m_msgBndl.getMessage("1304", true,
                                             new Object[]{pwcName}));
            }

            Trace.out("check the sharedness of path of patched working copy");
            if (this.isGHC() && pwcPath == null)
            {
                /*
                 * GridHomeClient - check the configuration of the client
                 */

                if (isACFSConfiguredOnGHC(client))
                {
                    /*
                     * A disk group is configured on GHC, so the patched working copy goes on shared storage.
                     */
                    Trace.out("GHC is configured with disk group, patched workingcopy will be on shared storage.");
                }
                else
                {
                    /* A disk group is not configured on GHC, the path defaults to a location under the Oracle base.
                     */
                    Trace.out("GHC is not configured with disk group, hence path needs to be set to a default value under Oracle base.");

                    // With no disk group and no path, the new copy goes under the Oracle base, so
                    // that location decides destination sharedness.
                    isDstShared = isSharedPath(oraBase, user);
                    Trace.out("oraclebase = %s as user %s isShared %s",
                              new Object[] { oraBase, user, Boolean.valueOf(isDstShared) });

                    /* fail if the source is on shared storage but the Oracle base is not */
                    if (isSrcShared && !isDstShared)
                    {
                        if (action.equals(GHOperationType.METHOD.MOVE_DATABASE))
                        {
                            throw new OperationException(
                                    m_msgBndl.getMessage("1312", true));
                        }
                        if (action.equals(GHOperationType.METHOD.UPGRADE_DATABASE))
                        {
                            throw new OperationException(
                                    m_msgBndl.getMessage("1361", true));
                        }
                    }
                }
            }
            else if (this.isGHS() && !clusterName.equalsIgnoreCase(srcSiteName))
            {
                setParameter(InternalParameter.SRC_STORAGE_TYPE.toString(), srcStType.toString());
                setParameter(InternalParameter.IS_SRC_SHARED.toString(),
                        isSrcShared ? "TRUE" : "FALSE");
                writeMessage(m_msgBndl.getMessage("_014", false));
                if(action.equals(GHOperationType.METHOD.MOVE_DATABASE))
                {
                    writeMessage(m_msgBndl.getMessage("1296", false));
                }
                else if(action.equals(GHOperationType.METHOD.UPGRADE_DATABASE))
                {
                    writeMessage(m_msgBndl.getMessage("1363", false));
                }
                String retVal = this.invokeRHPC(srcSiteName, ClientProxy.ClientMethod.MOVEDB_SHAREDCHECK);
                GridHomeActionResult result = new GridHomeActionResult(retVal);
                // A failed remote sharedness check stops creation before any image lookup or
                // working copy is made.
                if (!result.isSuccess())
                {
                    throw new OperationException(result.getAllOutputs());
                }
                writeMessage(m_msgBndl.getMessage("1297", false));
            }
            else if (pwcPath != null)
            {
                isDstShared = isSharedPath(pwcPath, user);
                Trace.out("path = %s as user %s isShared %s",
                          new Object[] { pwcPath, user, Boolean.valueOf(isDstShared) });
                
                // for working copy, its path depends on whether the oracle home is managed
                valWcSharedness(srcStType, isSrcShared, StorageType.LOCAL, isDstShared,
                                swcName != null ? swcName : srcHomePath, pwcName, isManagedHome,
                                action);
            }

            // validate image-provided versions
            ImageOperationImpl imgOp = new ImageOperationImpl(m_ghOpCommonImpl, m_msgBndl, this.parametersToString(), this.argumentsToString());
            // The image supplies the destination version, base type and bug list. These are
            // checked against the source in the order type, version, bug delta, all before any
            // working copy is created.
            ImageInfo imgInfo = imgOp.fetchImageInfo(dstImgName);
            dstVer = imgInfo.getVersion();
            dstBaseImgtype = imgInfo.getBaseType();
            dstBugNums = imgInfo.getImgBugNumbers();

            /*
             * Validate image type.
             */
            PatchUpgradeValidation.validateImageType(srcBaseImgtype, dstBaseImgtype, action,
                    m_msgBndl);

            /*
                 * Version check
             */
            PatchUpgradeValidation.validateVersion(srcVer, dstVer, action, m_msgBndl);

            /*
             * Check the bug numbers of the source against the image.
             */
            Trace.out("4 valBugNumsDelta");
            valBugNumsDelta(srcBugNums, dstBugNums, action, siteVersion, srcVer, dstVer);

            WorkingCopyOperationImpl wcOp = new WorkingCopyOperationImpl(m_ghOpCommonImpl, m_msgBndl, this.parametersToString(), this.argumentsToString());

            // The file name is built from the action, the source (the working copy if given,
            // otherwise the home path) and the new working copy name. The same inputs therefore
            // lead back to the same checkpoint on retry.
            m_ckptFileName = this.getCreateWCCKptName(action, swcName, srcHomePath, pwcName);

            Trace.out("Checkpoint file name is...%s", m_ckptFileName);

            /* Checkpoint for the creation of the patched working copy. */
            String ckptName;
            ckptName = GHOperationType.DATABASE_MOVE.GH_DB_MOVE_PWC_CREATION.toString();
            // CHKPT_NAME must be set before the existence and status checks, because they look up
            // the checkpoint under this file name.
            setParameter(InternalParameter.CHKPT_NAME.toString(), m_ckptFileName);
            boolean isCkptExists = this.boolIsGHChckpntExists(ckptName);

            // The start record is written only on the first attempt. A rerun with the same file
            // name finds the existing checkpoint and keeps its state.
            if (!isCkptExists)
            {
                this.writeCkptStart(ckptName);
            }

            boolean isCkptSuc = this.isCheckpointPassed(ckptName);
            // A checkpoint that has already passed skips the add, so a rerun after a later failure
            // does not create the working copy twice. A failed add throws before writeCkptSuc, so
            // the next run tries the add again.
            if (!isCkptSuc)
            {
                Trace.out("Creating pwc %s ...", pwcName);
                String retVal = wcOp.add();
                GridHomeActionResult result = new GridHomeActionResult(retVal);

                if (!result.isSuccess())
                {
                    throw new OperationException(result.getAllOutputs());
                }
                else
                {
                    this.writeCkptSuc(ckptName);
                }
            }
        }
        catch (EntityNotExistsException | NotExistsException | GridHomeActionException | AdminHelperException
              | ClusterException | ClusterUtilException | UtilException e)
        {
            // Lookup and cluster failures are all turned into OperationException with the original
            // as cause, after being traced with their class name.
            Trace.out("attempt to create patched wc failed with exception %s : %s",
                    new Object[] { e.getClass().getName(), e });
            throw new OperationException(e);
        }
        catch (SoftwareModuleException e)
        {
            Trace.out("attempt to create patched wc failed with SoftwareModuleException : %s", new Object[] { e });
            throw new OperationException(e);
        }
        finally
        {
            // DBNAME is restored only if it was present on entry, so a call without it does not
            // add an empty DBNAME.
            if (dbName != null)
            {
                setArgument(GridHomeOption.DBNAME.toString(), dbName);
            }
        }
    }

    private void createPatchedWC112GI(boolean isSrcShared, StorageType srcStType, String srcBaseImgtype, String srcVer,
            EnumMap<OracleGroupsEnum, String> srcGroups,
            String srcBugNums,String node, GHOperationType.METHOD action, Version siteVersion)
            throws OperationException
    {
        String dbName      = null;
        try
        {
            dbName     = getArgValue(GridHomeOption.DBNAME.toString());
            removeArgument(GridHomeOption.DBNAME.toString());
            String swcName = getArgValue(GridHomeOption.OLDWORKINGCOPY.toString());
            String srcHomePath = getArgValue(GridHomeOption.SOURCEHOME_PATH.toString());
            getParamValue(InternalParameter.SRCHOME_SITE.toString());
            String pwcName = getArgValue(GridHomeOption.NEWWORKINGCOPY.toString());
            setArgument(GridHomeOption.WORKINGCOPY.toString(), pwcName);
            // These two arguments must be set before the snapshot taken for
            // WorkingCopySAOperationImpl, which creates the copy on that node as a standalone
            // target.
            setArgument(GridHomeOption.TARGETNODE.toString(), node);
            setArgument(GridHomeOption.TARGET_CLUSTER_TYPE.toString(), "STANDALONE");
            String grpStr = OracleProvGroupsImpl.alterGroupsStrFormat(Utils.enumMap2String(srcGroups));
            if( grpStr != null )
            {
              setArgument(GridHomeOption.GROUPS.toString(), grpStr);
            }

            String pwcPath = getArgValue(GridHomeOption.PATH.toString());
            String oraBase = getArgValue(GridHomeOption.ORACLEBASE.toString());
            String dstImgName = getArgValue(GridHomeOption.IMAGE.toString());
            valOptImg(dstImgName, action);

            String user = getArgValue(GridHomeOption.USER.toString());
            boolean isDstShared = true;
            boolean isManagedHome = (swcName != null); // oracle home is managed
                                                                    // if we have a (old)
                                                                    // working copy

            String dstVer = null;
            String dstBaseImgtype = null;

            if (swcName == null && oraBase == null)
            {
                throw new OperationException(m_msgBndl.getMessage("1304", true,
                                             new Object[]{pwcName}));
            }

            if (pwcPath != null)
            {
                Trace.out("check the sharedness of path of patched working copy");

                RemoteUserInfo uinfo = getRemoteUserInfo();
                RHPHELPERUtil rhphelper = new RHPHELPERUtil(srcHomePath, uinfo, user);

                // Sharedness is checked on the target node through the helper running against the
                // source home, not on the local host.
                isDstShared = rhphelper.isSharedPath(pwcPath, node);

                // for working copy, its path depends on whether the oracle home is managed
                valWcSharedness(srcStType, isSrcShared, StorageType.LOCAL, isDstShared,
                                swcName != null ? swcName : srcHomePath, pwcName, isManagedHome, action);
            }

            ImageOperationImpl imgOp = new ImageOperationImpl(m_ghOpCommonImpl, m_msgBndl, this.parametersToString(), this.argumentsToString());
            ImageInfo imgInfo = imgOp.fetchImageInfo(dstImgName);
            dstVer = imgInfo.getVersion();
            dstBaseImgtype   = imgInfo.getBaseType();

            String dstBugNums = imgInfo.getImgBugNumbers();


            /*
             * Validate image type.
             */
            PatchUpgradeValidation.validateImageType(srcBaseImgtype, dstBaseImgtype, action,
                    m_msgBndl);

           /*
            * Version check
            */
            PatchUpgradeValidation.validateVersion(srcVer, dstVer, action, m_msgBndl);

            /*
             * Check the bug numbers of the source against the image.
             */
            Trace.out("5 valBugNumsDelta");
            valBugNumsDelta(srcBugNums, dstBugNums, action, siteVersion, srcVer, dstVer);


            Trace.out("Creating pwc %s ...", pwcName);
            WorkingCopySAOperationImpl wcOp = new WorkingCopySAOperationImpl(m_ghOpCommonImpl, m_msgBndl, this.parametersToString(), this.argumentsToString());
            // This path writes no checkpoint, so a rerun always repeats the add.
            String retVal = wcOp.add();
            GridHomeActionResult result = new GridHomeActionResult(
                    retVal);
            if (!result.isSuccess())
            {
                throw new OperationException(result.getAllOutputs());
            }
        }
        catch (ClusterUtilException | EntityNotExistsException
                | GridHomeActionException | CmdToolUtilException | InvalidArgsException e)
        {
            Trace.out("attempt to create patched wc on pre-12.2 cluster failed with exception %s : %s",
                    new Object[] { e.getClass().getName(), e });
            throw new OperationException(e);
        }
        finally
        {
            if (dbName != null)
            {
                setArgument(GridHomeOption.DBNAME.toString(), dbName);
            }
        }
    }

    /**
     * create single instance database target working copy and record progress in a checkpoint file.
     *
     */
    private void createSIDBPatchedWC(String srcBaseImgtype, String srcVer,
                                     String node,
                                     EnumMap<OracleGroupsEnum, String> srcGroups,
                                     String srcBugNums, GHOperationType.METHOD action, Version siteVersion)
                                     throws OperationException
    {
        String dbName    = null;
        try
        {
            dbName     = getArgValue(GridHomeOption.DBNAME.toString());
            removeArgument(GridHomeOption.DBNAME.toString());
            // The single-instance working copy is addressed by NODE. TARGETNODE is removed so the
            // snapshot passed to the add carries only one node option.
            setArgument(GridHomeOption.NODE.toString(), node);
            removeArgument(GridHomeOption.TARGETNODE.toString());

            String pwcName = getArgValue(GridHomeOption.NEWWORKINGCOPY.toString());
            setArgument(GridHomeOption.WORKINGCOPY.toString(), pwcName);
            getArgValue(GridHomeOption.PATH.toString());
            String oraBase = getArgValue(GridHomeOption.ORACLEBASE.toString());
            String dstImgName = getArgValue(GridHomeOption.IMAGE.toString());
            String swcName = getArgValue(GridHomeOption.OLDWORKINGCOPY.toString());
            String srcHome = getArgValue(GridHomeOption.SOURCEHOME_PATH.toString());

            valOptImg(dstImgName, action);

            String grpStr = OracleProvGroupsImpl.alterGroupsStrFormat(Utils.enumMap2String(srcGroups));
            if( grpStr != null )
            {
              setArgument(GridHomeOption.GROUPS.toString(), grpStr);
            }

            // Unlike the cluster paths, an old working copy does not make the Oracle base optional
            // here.
            if ( oraBase == null)
            {
                throw new OperationException(m_msgBndl.getMessage("1304", true,
                                             new Object[]{pwcName}));
            }

            ImageOperationImpl      imgOp      = new ImageOperationImpl(m_ghOpCommonImpl, m_msgBndl, this.parametersToString(), this.argumentsToString());

            ImageInfo imgInfo = imgOp.fetchImageInfo(dstImgName);

            String dstBaseImgtype = imgInfo.getBaseType();
            String dstVer         = imgInfo.getVersion();

            String dstBugNums = imgInfo.getImgBugNumbers();


            /*
             * Validate image type.
             */
            PatchUpgradeValidation.validateImageType(srcBaseImgtype, dstBaseImgtype, action,
                    m_msgBndl);

           /*
            * Version check
            */
            PatchUpgradeValidation.validateVersion(srcVer, dstVer, action, m_msgBndl);

            /*
             * Check the bug numbers of the source against the image.
             */
            Trace.out("6 valBugNumsDelta");
            valBugNumsDelta(srcBugNums, dstBugNums, action, siteVersion, srcVer, dstVer);


            WorkingCopySAOperationImpl wcOp = new WorkingCopySAOperationImpl(m_ghOpCommonImpl, m_msgBndl, this.parametersToString(), this.argumentsToString());

            m_ckptFileName = this.getCreateWCCKptName(action, swcName, srcHome, pwcName);
            Trace.out("Checkpoint file name is...%s", m_ckptFileName);

            /* Checkpoint for the creation of the patched working copy. */
            String ckptName;
            ckptName = GHOperationType.DATABASE_MOVE.GH_DB_MOVE_PWC_CREATION.toString();
            setParameter(InternalParameter.CHKPT_NAME.toString(), m_ckptFileName);
            boolean isCkptExists = this.boolIsGHChckpntExists(ckptName);

            if (!isCkptExists)
            {
                this.writeCkptStart(ckptName);
            }

            boolean isCkptSuc = this.isCheckpointPassed(ckptName);
            if (!isCkptSuc)
            {
                Trace.out("Creating pwc %s ...", pwcName);
                String retVal = wcOp.add();
                GridHomeActionResult result = new GridHomeActionResult(retVal);

                if (!result.isSuccess())
                {
                    throw new OperationException(result.getAllOutputs());
                }
                else
                {
                    this.writeCkptSuc(ckptName);
                }
            }
        }
        catch (GridHomeActionException | EntityNotExistsException e)
        {
             Trace.out("attempt to create SIDB patched wc failed with exception %s : %s",
                     new Object[] { e.getClass().getName(), e });
             // Repository and action failures are reported with the fetch-repository-info message.
             // The original exception is kept as the cause.
             String errorMsg = MessageBundle.getMessageBundle( MessageBundleList.FacilityList.PrGt ).
                                getMessage(PrGtMsgID.FETCH_REPO_INFO_FAILED, true);
             throw new OperationException(errorMsg, e);
        }
        finally
        {
            if (dbName != null)
            {
                setArgument(GridHomeOption.DBNAME.toString(), dbName);
            }
        }
    }


    /**
     * Check if database information exists based on source path and get dbname
     *
     * @param srcHome - source path name
     * @throws OperationException
     */
    private List<String> getDBListOnHome(String srcHome)  throws OperationException
    {
        List<String> dbList = new ArrayList<String>();
        try
        {
            // Both sides are canonicalized so that symlinks and ".." forms of the same home match.
            // For example, "/u01/app/../app/db" equals "/u01/app/db".
            String srcHomeCanonicalPath = new File(srcHome).getCanonicalPath();

            Map<String, LinkedList> dbInfos = DatabaseFactory.getInstance().getDatabaseInfos();
            // No databases, or none on this home, gives an empty list rather than an error.
            if( !dbInfos.isEmpty() )
            {
                for (String dbName : dbInfos.keySet())
                {
                    Trace.out("db name is...."+dbName);
                    LinkedList infos = dbInfos.get(dbName);
                    // The first element of each database's info list is taken as its Oracle home
                    // path.
                    String oHomePath = new File((String)infos.getFirst()).getCanonicalPath();
                    Trace.out("OHOMEPATH is...."+oHomePath);
                    if (oHomePath.equals(srcHomeCanonicalPath))
                    {
                        Trace.out("db name(srcHOme) is...."+dbName);
                        dbList.add(dbName);
                    }

                }
            }
        }
        catch (IOException ie)
        {
            Trace.out("IO Exception : "+ie.getMessage());
            throw (new OperationException(ie));
        }
        catch (DatabaseException de)
        {
            Trace.out("Database Exception : "+de.getMessage());
            throw (new OperationException(de));
        }
        catch (SoftwareModuleException ue)
        {
            Trace.out("Software Module Exception :"+ue.getMessage());
            throw (new OperationException(ue));
        }

        return (dbList);
    }

    private void validateWcHasDb(String srcHome) throws OperationException, SoftwareHomeException
    {
        OracleDBHomeImpl dbHomeImpl = new OracleDBHomeImpl();
        List<String> dbNameList = dbHomeImpl.getDatabaseNames(srcHome);
        boolean isSuccess = true;
        // Only an empty list leads to the checkpoint lookup and the possible error. With one or
        // more databases this method returns without side effects.
        if(dbNameList.size() == 0 )
        {
            String swcName = getArgValue(GridHomeOption.OLDWORKINGCOPY.toString());
            String pwcName = getArgValue(GridHomeOption.NEWWORKINGCOPY.toString());

            // The file name is "<old working copy>_<new working copy>", for example "wc1_wc2".
            // When no old working copy is given, the hashCode of the home path replaces the first
            // part.
            String ckptFileName = (swcName != null ? swcName : srcHome.hashCode()) + "_"
                    + pwcName;

            Trace.out("Checkpoint file name is..." +ckptFileName);

            String ckptName;
            ckptName = GHOperationType.DATABASE_MOVE.GH_DB_MOVE.toString();

            setParameter(InternalParameter.CHKPT_NAME.toString(), ckptFileName);
            // A move checkpoint that exists but has not passed means an earlier move of this pair
            // was interrupted. An empty database list is then accepted so the move can resume.
            // With no checkpoint, or a passed one, an empty list is an error.
            if (boolIsGHChckpntExists(ckptName))
            {
                Trace.out("Check point Name is...." + ckptName);
                if (!isCheckpointPassed(ckptName))
                {
                    isSuccess = false;
                }
            }

            if (isSuccess)
            {
                if (swcName != null)
                {
                    Trace.out("The specified working copy " + swcName
                            + " has no databases to move.");
                    throw new OperationException(
                            m_msgBndl.getMessage("1204", true));
                }
                else
                {
                    Trace.out("The specified home path " + srcHome
                            + " has no databases to move.");
                    throw new OperationException(
                            m_msgBndl.getMessage("1319", true));
                }
            }
        }
    }

    private void valSIDBNode(String srcNode, String dstNode, GHOperationType.METHOD action) throws OperationException
    {
        try
        {
            // Comparing resolved addresses treats a host name and its IP address as the same node.
            // A name that cannot be resolved fails the check instead of counting as a mismatch.
            if(!InetAddress.getByName(srcNode).equals(InetAddress.getByName(dstNode)))
            {
                throw new OperationException(m_msgBndl.getMessage("1489", true));
            }
        }
        catch (UnknownHostException e)
        {
            // Resolution errors are traced before being wrapped.
            Trace.out(e);
            throw new OperationException(e);
        }
    }
    /*
     * The source image must be of type ORACLEDBSOFTWARE.
     */
    private void validateSrcimgtype(String srcImgtype, GHOperationType.METHOD action) throws OperationException
    {
        // Only move and upgrade reject other image types. For any other action the method returns
        // normally.
        if (!srcImgtype.equals(BaseImageType.ORACLEDBSOFTWARE.toString()))
        {
            if (action.equals(GHOperationType.METHOD.MOVE_DATABASE))
            {
                throw new OperationException(m_msgBndl.getMessage("1205", true));
            }
            if (action.equals(GHOperationType.METHOD.UPGRADE_DATABASE))
            {
                throw new OperationException(m_msgBndl.getMessage("1343", true));
            }
        }
    }

    /*
     * fails the precheck if !nonRolling and dbVer is pre-112
     */
    private void valProv(String dbVer, String nonRolling) throws OperationException
    {
        Version ver = null;
        try
        {
            // A version string that cannot be parsed fails immediately, instead of being added to
            // the precheck errors.
            ver = Version.getVersion(dbVer);
        }
        catch (ConfigurationException ce)
        {
            Trace.out("Got Configuration Exception " + ce.getMessage());
            throw new OperationException(ce);
        }

        // A pre-11.2 database without the non-rolling option does not throw here. The error is
        // chained onto m_precheckException so that all precheck failures are reported together.
        if (Version.isPre112(ver) && nonRolling == null)
        {
            m_precheckException = new OperationException(m_msgBndl.getMessage("1294", true), m_precheckException);
        }
    }
    /* fails a move or upgrade when no image is given */
    private void valOptImg(String dstImgName, GHOperationType.METHOD action) throws OperationException
    {
        // Only move and upgrade require an image name. Other actions pass with none.
        if (dstImgName == null)
        {
            if (action.equals(GHOperationType.METHOD.MOVE_DATABASE))
            {
                throw new OperationException(
                        m_msgBndl.getMessage("1196", true));
            }
            if (action.equals(GHOperationType.METHOD.UPGRADE_DATABASE))
            {
                throw new OperationException(
                        m_msgBndl.getMessage("1352", true));
            }
        }
    }

}
