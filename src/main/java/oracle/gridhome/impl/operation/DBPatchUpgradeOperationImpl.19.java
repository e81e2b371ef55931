package oracle.gridhome.impl.operation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import oracle.cluster.adminhelper.AdminHelperException;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.RHPHELPERUtil;
import oracle.cluster.cmdtools.SQLPLUSUtil;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.DatabaseFactory;
import oracle.cluster.deployment.ClusterwareInfo;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.install.InstallException;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.resources.PrGtMsgID;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.common.GHOperationType;
import oracle.gridhome.impl.common.RhphelperAdminUtil;
import oracle.gridhome.impl.common.SuperUserCmd;
import oracle.gridhome.impl.swhome.OracleDBHomeImpl;
import oracle.gridhome.resources.PrGhMsgID;
import oracle.gridhome.resources.PrGpMsgID;
import oracle.gridhome.swhome.OracleDBHomeAutoUpgrade;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.ops.mgmt.cluster.Cluster;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.has.ClusterUtil;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;

class DBPatchUpgradeOperationImpl extends BaseOperationImpl {

    RemoteUserInfo m_uInfo = null;

    /**
     * Static, so it is shared by all instances and never cleared here. It maps a sorted patch list
     * to the joined list of those patches plus their sub-patches.
     */
    private static ConcurrentHashMap<String, String> s_patchSubPatchMap = new ConcurrentHashMap< String, String>();

    /**
     * Checks whether a database move checkpoint exists for any of the given databases.
     */
    private boolean isMoveSIDBRerun(String source, boolean isSourceWc, String pwcName, String dbName)
            throws OperationException
    {
        // Returns false without any lookup when source, pwcName or dbName is null.
        boolean result = false;
        if (null != source && null != pwcName && null != dbName)
        {
            // dbName may hold several comma-separated databases. The first one whose checkpoint
            // exists ends the search.
            List<String> dbs = new ArrayList<String>(Arrays.asList(dbName.split(",")));
            String ckptName = GHOperationType.DATABASE_MOVE.GH_DB_MOVE.toString();
            String ckptFileName;
            for (String db : dbs)
            {
                // checkpoint file is named after the source (or its hash), the working copy and the database
                ckptFileName = (isSourceWc ? source : String.valueOf(source.hashCode()))
                        + "_" + pwcName + "_" + db;
                Trace.out("Checkpoint file name :", ckptFileName);
                // The parameter is set before each check. Afterwards it holds the matching name,
                // or the last one tried if none matched.
                setParameter(InternalParameter.CHKPT_NAME.toString(), ckptFileName);
                result = boolIsGHChckpntExists(ckptName);
                if (result)
                {
                    Trace.out("Checkpoint :" + ckptName + " exists in:" + ckptFileName);
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Does not throw. Any invalid ignore entries are chained onto m_precheckException so that they
     * are reported along with other precheck errors.
     */
    private void validateIgnoreNonRollingPatches (List<String> p_nonRollPatchLststr, List<String> p_IgnoreNonRollPatchesLst )
            throws OperationException
    {
        // With no non-rolling patches or nothing to ignore, there is nothing to validate.
        if (null==p_nonRollPatchLststr || p_nonRollPatchLststr.isEmpty() ||
                null==p_IgnoreNonRollPatchesLst || p_IgnoreNonRollPatchesLst.isEmpty())
        {
            return;
        }
        
        Trace.out("validating ignore non rolling patches...");
        List<String> invalidIgnoreNonRollPatches = new ArrayList<String>();
        for (String ignoreNonRollPatchID : p_IgnoreNonRollPatchesLst)
        {
            //Any patch to ignore that is not among the non-rolling patches is invalid
            if (!p_nonRollPatchLststr.contains(ignoreNonRollPatchID))
            {
                invalidIgnoreNonRollPatches.add(ignoreNonRollPatchID);
            }
        }
        
        if (!invalidIgnoreNonRollPatches.isEmpty())
        {
            String strInvalidIgnoreNonRollingPatches = 
                    Utils.strListToList2(invalidIgnoreNonRollPatches);
            MessageBundle bndl = MessageBundle
                .getMessageBundle(MessageBundleList.FacilityList.PrGt);
            // The earlier precheck exception is kept as the cause, so errors gathered before this
            // one are not lost.
            m_precheckException = new OperationException(
                    bndl.getMessage(PrGtMsgID.INVALID_NONROLLING_PATCHES,
                            true, new Object[] {strInvalidIgnoreNonRollingPatches}),
                    m_precheckException);
        }
    }
    
    /**
     * Upgrades the database by running srvctl upgrade database as the given user on the given nodes.
     *
     * @param userName  The user name of the admin user
     * @param destHome  The path to the Oracle Home of the database being upgraded
     *
     * @throws OperationException if the upgrade fails and the database is not already upgraded
     */
    public void upgradeDatabase(List<String> p_nodeList, String userName, String destHome, String dbName) throws OperationException
    {
        try
        {
            SuperUserCmd su = new SuperUserCmd();
            // destHome is passed both as the first argument and as the -oraclehome value.
            String[] cmdArgsUpgrade = { destHome, "upgrade", "database",  "-db", dbName, "-oraclehome", destHome };
            su.submit(userName, p_nodeList, "GH_SRVCTL", cmdArgsUpgrade);
        }
        catch (AdminHelperException ae) {
            String message = ae.getMessage();
            Trace.out("Message: %s", message);
            // Without a message the error cannot be classified, so it is treated as a failure.
            if (message == null) {
                String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt)
                    .getMessage(PrGtMsgID.UPGRADE_DATABASE_FAILED, true);
                throw new OperationException(errorMsg, ae);
            } else {
                // PRCD-1180 is taken to mean the database is already upgraded. This lets a rerun
                // pass instead of failing.
                if (message.contains ("PRCD-1180"))
                {
                    Trace.out ("Db is already upgraded");
                }
                else
                {
                    String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt)
                        .getMessage(PrGtMsgID.UPGRADE_DATABASE_FAILED, true);
                    throw new OperationException(errorMsg, ae);
                }
            }
        } catch (NotExistsException | SoftwareModuleException | UtilException e) {
            Trace.out("failed to upgrade database due to %s : %s",
                    new Object[]{e.getClass().getName(), e.getMessage()});
            String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt)
                .getMessage(PrGtMsgID.UPGRADE_DATABASE_FAILED, true);
            throw new OperationException(errorMsg, e);
        }
    }
    
    /**
     * Checks that the database runs from, or is registered to, homePath on the given node. Throws
     * OperationException if not.
     */
    private void valSIDBBelongs2Home( String homePath, String wcUser, String node, RemoteUserInfo uInfo,
                                     Version wcver, String dbName ) throws OperationException
    {
        String[] activeProcesses = null;
        try
        {
            OracleDBHomeImpl dbHome = new OracleDBHomeImpl();
            dbHome.setStandAlone(true);
            dbHome.setNodelist(node);
            dbHome.setRemoteUserInfo(uInfo);  
            activeProcesses = dbHome.getActiveProcesses( homePath, wcUser, wcver );
            // The pmon process check is tried first; the oratab lookup only runs when no matching
            // process is found.
            boolean isDBBelongs = false;

            // a running pmon process of the database means it runs from this home
            String dbProcName = "ora_pmon_" + dbName;

            if (null != activeProcesses)
            {
                for( int i =0; i < activeProcesses.length; ++i )
                {
                    if ( activeProcesses[i].contains( dbProcName ) )
                    {
                        isDBBelongs = true;
                        break;
                    }
                }
            }

            // otherwise look for the database's oratab entry for this home
            if ( !isDBBelongs )
            {
                RHPHELPERUtil helper = new RHPHELPERUtil( homePath, uInfo,
                                                                 wcUser, true,
                                                                 false, wcver );
                String sid = getSidByDbname( dbName, uInfo, wcver, homePath, node, wcUser, true );

                isDBBelongs = helper.isEntryExistsOratab( sid, homePath, node );
            }

            String swcName = getArgValue( GridHomeOption.OLDWORKINGCOPY.toString() );
            // The message names the old working copy when one was given; otherwise it names the
            // home path.
            if ( !isDBBelongs )
            {
                if ( null != swcName )
                {
                    throw new OperationException( m_msgBndl.getMessage("1190", true,
                            new Object[]{dbName, swcName}) );
                }
                throw new OperationException( m_msgBndl.getMessage("1318", true,
                        new Object[]{dbName, homePath}) );
            }
        }
        catch (SoftwareHomeException| InvalidArgsException| CmdToolUtilException e)
        {
            Trace.out( "attempt to check if specified database belongs to specified home failed with "
                    + e.getClass().getSimpleName() + ": " + e.getMessage() );
            String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt)
                    .getMessage(PrGtMsgID.DB_FOR_HOME_VALID, true);
            throw new OperationException(errorMsg, e);
        }
    }
    /**
     * Get the DST patches among the given patches
     * @param homePath - input home
     * @param owner    - input home owner
     * @param targetNode - target node 
     * @param patches    - input patches
     * 
     * @return dst patches
     */
    protected List<String> getDSTPatches(String homePath , String owner, String targetNode, 
            List<String> patches, RemoteUserInfo userInfo) throws OperationException
    {
        try
        {
            Trace.out( "Get DST patches from :" + patches + " in home " + homePath + " owned by:" + owner );
            
            String crsHome = null;
            Version crsVersion = null;
            String[] clusterNodes = null;
            List<String> dstPatches = new ArrayList<String>();
            // Non-null userInfo means a remote target node. A local lookup of the cluster and its
            // nodes is used otherwise.
            if ( null != userInfo )
            {
                Trace.out( "Target node case" );
                RemoteFactory rfact = RemoteFactory.getInstance();
                boolean isNodePartOfCluster = rfact.isRemoteNodePartOfCluster( targetNode, userInfo );
                boolean isRemoteNodeSIHA = rfact.isRemoteNodeSIHA( targetNode, userInfo );
                // A remote node that is neither in a cluster nor SIHA yields an empty list, not an
                // error.
                if ( !isNodePartOfCluster && !isRemoteNodeSIHA )
                {
                    return dstPatches;
                }
                crsHome = rfact.getCRSHomeOfRemoteCluster( targetNode, userInfo, false );
                crsVersion = getRemoteClusterVersion( targetNode, userInfo );

                String clusterNodesStr = rfact.getRemoteClusterNodes(
                        crsHome, targetNode, userInfo );
                if ( null != clusterNodesStr && !clusterNodesStr.isEmpty() )
                {
                    clusterNodes = clusterNodesStr.split( "," );    
                }
               
            }
            else
            {
                crsHome = new ClusterwareInfo().getCRSHome( new Version() );
                crsVersion = Version.getVersion( 
                        new ClusterwareInfo().getCRSVersion( crsHome) );
                
                clusterNodes = new ClusterUtil().getActiveNodes(); 
            }
            Trace.out( "CRS home:" + crsHome );
            Trace.out( "CRS version :" + crsVersion );
            
            // The local node is preferred when it is a cluster member; otherwise the first listed
            // node is used.
            String execNode = clusterNodes[0];
            if ( Arrays.asList( clusterNodes ).contains( Cluster.getLocalNode() ) )
            {
                execNode = Cluster.getLocalNode();
            }
            
            // execNode only supplies a default target node here. The local branch below always
            // replaces it with the local node.
            targetNode = targetNode == null ? execNode : targetNode;
            RHPHELPERUtil rhphelper = null;
            if ( null != userInfo )
            {
                Trace.out( "Retrive DST patches from node:" + targetNode );
                rhphelper = new RHPHELPERUtil( crsHome, userInfo,
                        owner, true, false, crsVersion );
                dstPatches = rhphelper.getDSTPatches( homePath, patches,targetNode );
            }
            else
            {
                Trace.out( "Retrive DST patches locally" );
                targetNode = Cluster.getLocalNode();
                rhphelper = new RhphelperAdminUtil( crsHome, owner, false, crsVersion );
                dstPatches = rhphelper.getDSTPatches( homePath, patches, targetNode );
            }
            Trace.out( "DST patches:" + dstPatches);
            return dstPatches;
        }
        catch(CmdToolUtilException | ClusterException | InvalidArgsException
                | ConfigurationException | OperationException | ExecException | ClusterUtilException
                | InstallException | CompositeOperationException e)
        {
            Trace.out( e);
            String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt)
                    .getMessage(PrGtMsgID.VERIFY_DST_PATCHES_FAILED, true);
            throw new OperationException(errorMsg,e);
        }

    }

    
    /**
     * Removes globally disabled databases from dbs, which changes the caller's list. It also adds
     * them to the EXCLUDEDBLIST argument.
     */
    private void performDisabledDBsExclusion(String userName, String srcHome, String srcVer, List<String> dbs) throws OperationException 
    {
        Trace.out("inside performDisabledDBsExclusion");
        Trace.out("passed dbs list: %s", String.valueOf(dbs)); 
        // A null or empty list leaves both dbs and the arguments unchanged.
        if ( null==dbs || dbs.isEmpty())
        {
            Trace.out("dbs list is empty, nothing to check.");
            return; 
        }
        String targetNode = getArgValue(GridHomeOption.TARGETNODE.toString());
        String nodeArg = getArgValue(GridHomeOption.NODE.toString());
        Set<String> exclDBSet = new HashSet<String>();
        String node = null;
            
        try 
        {
            RHPHELPERUtil helper = null;
            Version srcVerObj = Version.getVersion(srcVer);
            
            node = (null != targetNode ? targetNode
                    : (null!=nodeArg ? nodeArg.split(",")[0] : null)); 
            
            // The node is the target node, else the first entry of the node list. The local node
            // is used only when neither is given and there is no remote user info.
            if (null != targetNode)
            {
                node = targetNode;
            }
            else if (null != nodeArg)
            {
                node = nodeArg.split(",")[0];
            }
            else if (null == node && null == m_uInfo)
            {
                node = Cluster.getLocalNode();
            }     

            Trace.out("Using node %s to check for globally disabled DBs...", node);
            List<String> globallyDisbldDBs = new ArrayList<String> ();
            // With remote user info the check runs through the helper on the chosen node;
            // otherwise each database is looked up locally.
            if (null != m_uInfo)
            {
                helper = new RHPHELPERUtil(srcHome, m_uInfo, userName, true, false, srcVerObj);
                globallyDisbldDBs = helper.getGloballyDisabledDBs(dbs, node);
            }
            else
            {
                for (String db : dbs)
                {
                    DatabaseFactory df = DatabaseFactory.getInstance();
                    oracle.cluster.database.Database dbObj = df.getDatabase(db, srcVerObj);
                    if (!dbObj.isEnabled())
                    {
                        globallyDisbldDBs.add(db);
                    }          
                }
            }
            //copy this list to set. this will be used for exclusion if required
            exclDBSet  = new HashSet<String> (globallyDisbldDBs);
            Trace.out("exclDBSet: %s", new Object[]{exclDBSet});
            if (!exclDBSet.isEmpty())
            {
                Trace.out("Marking globally disabled DBs %s for exclusion", new Object[]{globallyDisbldDBs});
                //The excluded entries are reported on stdout as well as in logs
                //and combined into the exclude db list argument.
                String exclDBListArg = getArgValue(GridHomeOption.EXCLUDEDBLIST.toString());
                writeMessage(m_msgBndl.getMessage(PrGhMsgID.EXCLUDE_DISABLED_DBS, false,
                             new Object[]{exclDBSet, srcHome}));
                //Drop the disabled databases from the list to process
                dbs.removeAll(exclDBSet);
                // If every requested database is disabled, nothing is left to move, so this is an
                // error.
                if (dbs.isEmpty())
                {
                    throw new OperationException(PrGpMsgID.NO_DBS_TO_MOVE_FROM_HOME, srcHome);
                }
                // Existing exclusions are merged, not overwritten. For example, dbs [a,b,c] with b
                // disabled and EXCLUDEDBLIST "d" leaves dbs [a,c] and sets EXCLUDEDBLIST to b and
                // d. Their order follows the HashSet.
                if (null != exclDBListArg && exclDBListArg.length() > 0)
                {
                    exclDBSet.addAll(Arrays.asList(exclDBListArg.split(","))); 
                }
                setArgument(GridHomeOption.EXCLUDEDBLIST.toString(), 
                        String.join(",", exclDBSet));
            }  
        } 
        catch (SoftwareModuleException | CmdToolUtilException | ConfigurationException
                | ClusterException | NotExistsException e) 
        {
            Trace.out("Failed to perform disabled DBs exclusion.Exception %s : %s",
                    new Object[]{e.getClass(), e.getMessage()});
            throw new OperationException(e);
        }                 
    }
    
    
    /**
     * Returns the given patches followed by their sub-patches. An empty or null input gives an
     * empty list and no lookup.
     */
    private List<String> getPatchesSubPatches(List<String> patches , 
            String homePath, String node, RemoteUserInfo uInfo, String owner) throws OperationException
    {
        List<String> resPatch = new ArrayList<>( );
        if ( null == patches || patches.isEmpty() )
        {
            return resPatch;
        }
        
        //Results are cached per sorted patch list
        Collections.sort( patches );
        String key = Utils.strListToList2( patches );
        if ( s_patchSubPatchMap.containsKey( key ) )
        {
            // A cache hit skips the sub-patch lookup, whatever the home or node passed in.
            resPatch = Utils.convertStringToList( s_patchSubPatchMap.get( key ) );
            Trace.out( "from cache resPatch:" + resPatch.toString() );
        }
        else
        {
            List<String> subPatches = new ArrayList<>( );
            try
            {
                subPatches  = getSubPatches( homePath, null, node, patches, (null != uInfo), uInfo, owner);
                
            } catch (CmdToolUtilException | UtilException | SoftwareModuleException | NotExistsException e) {
                Trace.out("%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()} );
                String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt)
                        .getMessage(PrGtMsgID.VALIDATE_NONROLLING_FAILED, true);
                throw new OperationException(errorMsg, e);
            }
            // The stored value repeats the input patches ahead of the sub-patches, so a cache hit
            // returns the same shape as a fresh lookup.
            resPatch.addAll( patches );
            resPatch.addAll( subPatches );
            s_patchSubPatchMap.put( key, Utils.strListToList2( resPatch ));
        } 
        
        return resPatch;
    }

    private void startDatabase(SQLPLUSUtil sqlplus, OracleDBHomeAutoUpgrade dbHomeAutoUpgrade,
                               boolean isStandAloneNode, String user, String execNode, String dbName, String srcDbSid, String dbHome, RemoteUserInfo uInfo)
            throws InvalidArgsException, SoftwareHomeException, CmdToolUtilException {
        // A standalone node is started through sqlplus by SID. Otherwise startup goes through the
        // auto-upgrade helper using the database name and home.
        if (isStandAloneNode) {
            sqlplus.startDatabase(srcDbSid, execNode, user);
        } else {
            dbHomeAutoUpgrade.startDatabase(execNode, user, dbHome, dbName, uInfo);
        }
    }

}
