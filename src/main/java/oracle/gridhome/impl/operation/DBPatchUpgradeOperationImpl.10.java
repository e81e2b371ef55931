package oracle.gridhome.impl.operation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.RHPHELPERUtil;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.deployment.ClusterwareInfo;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.gridhome.client.GridHomeActionException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.install.InstallException;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteArgs;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.gridhome.common.GHOperationType;
import oracle.gridhome.impl.common.RhphelperAdminUtil;
import oracle.gridhome.impl.swhome.OracleDBHomeImpl;
import oracle.gridhome.repository.StorageType;
import oracle.gridhome.repository.UserActionOperationType;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.trace.Trace;

class DBPatchUpgradeOperationImpl extends BaseOperationImpl
{
    /**
     * Supplies the user actions and the goal version used during the upgrade.
     */
    protected WCInfo              m_wcInfo  = null;
    private String m_ckptFileName = null;        // ckpt file used by this operation
    /**
     * Chooses between AutoUpgrade and DBUA, and the checkpoint name to match.
     */
    boolean m_isAutoUpg = false;

    /**
     * Chooses how to upgrade a single-instance database: directly when the database is on the
     * active node and a container is in use, through the remote site's RHP client when that site
     * is RHP-enabled, and otherwise by running the steps on the remote node directly.
     */
    private String upgradeSIDB(String srcHome, String srcNode, String srcVer, String dstVerStr, String dstHome,
            String dstUser, boolean isActiveNode, Version tgtGIVersion, RemoteUserInfo uInfo, boolean isRerun,
            boolean isSiteRHPEnabled) throws ExecException, ConfigurationException, SoftwareHomeException,
            OperationException, InvalidArgsException
    {
        String retVal = null;
        String dbName = getArgValue(GridHomeOption.DBNAME.toString());
        String client = getArgValue(GridHomeOption.CLIENT.toString());
        String pwcName = getArgValue(GridHomeOption.NEWWORKINGCOPY.toString());

        if (isActiveNode && !m_noContainer)
        {
            // database lives on the current cluster
            Trace.out("Upgrading db on current cluster");
            setArgument(GridHomeOption.NODE.toString(), srcNode);
            writeMessage(m_msgBndl.getMessage(isGHS() ? "1359" : "1355", false, new Object[] {srcHome, dstHome}));
            Version srcVrsn = Version.getVersion(srcVer);

            if (!m_wcInfo.getAllUserActionList(UserActionOperationType.UPGRADE_DATABASE).isEmpty())
            {
                Trace.out("Executing pre useraction for UPGRADE database");
                List<String> dbs = new ArrayList<String>();
                dbs.add(dbName);
                preUserActionMove(pwcName, false, dbs, srcHome, UserActionOperationType.UPGRADE_DATABASE);
            }

            // upgradeDatabase reads IS_DB_STANDBY to choose the standby path, so the role check
            // and the precheck have to run before it.
            determineIsStandbyDbUpgrade(dstUser, srcHome, dbName, srcVer, uInfo);
            checkAndThrowPrecheckException();
            // A null execNode and null user info mean the upgrade runs on this node.
            upgradeDatabase(srcHome, dstHome, dstUser, dbName, srcVrsn, null, null);

            if (!m_wcInfo.getAllUserActionList(UserActionOperationType.UPGRADE_DATABASE, false).isEmpty())
            {
                Trace.out("Executing post useraction for UPGRADE database");
                executePostUserActionMove(UserActionOperationType.UPGRADE_DATABASE);
            }

            // The checkpoint file is removed only after everything has succeeded. A failure
            // earlier keeps it so that a rerun can skip the finished steps.
            deleteGHCkptFile(m_ckptFileName);
            writeMessage(m_msgBndl.getMessage(isGHS() ? "1360" : "1356", false));
            retVal = GridHomeActionResult.genSuccessOutput(new String[0]);
        }
        else if (isSiteRHPEnabled && !m_isNoRHPC)
        {
            // delegate the move to the RHP client of the remote site
            Trace.out("Connecting to 12.2 RHPC to upgrade database");
            setArgument(GridHomeOption.NODE.toString(), srcNode);
            setParameter(InternalParameter.SRCHOME.toString(), srcHome);
            setParameter(InternalParameter.DESTHOME.toString(), dstHome);
            setParameter(InternalParameter.DESTHOMEOWNER.toString(), dstUser);
            setParameter(InternalParameter.STORAGE_TYPE.toString(), StorageType.LOCAL.toString());
            setParameter(InternalParameter.DBSW_VER.toString(), srcVer);
            writeMessage(m_msgBndl.getMessage("_014", false));
            writeMessage(m_msgBndl.getMessage("1355", false, new Object[] {srcHome, dstHome}));
            // The move is done by the RHP client. Its output is returned as is, and the completion
            // message is written only when the parsed status is SUCCESS.
            retVal = invokeRHPC(client, ClientProxy.ClientMethod.MOVE_DATABASE);
            try
            {
                // A result that cannot be parsed is turned into an OperationException.
                GridHomeActionResult result = new GridHomeActionResult(retVal);
                if (result.getStatus() == GridHomeActionResult.ActionStatus.SUCCESS)
                {
                    writeMessage(m_msgBndl.getMessage("1356", false));
                }
            }
            catch (GridHomeActionException e)
            {
                Trace.out("GridHomeActionException " + e.getMessage());
                throw new OperationException(e);
            }
        }
        else if (m_isNoRHPC || !isSiteRHPEnabled || m_noContainer)
        {
            Trace.out("remote node is either a site not enabled for RHP, is RHP Direct cluster, not in a cluster or API mode");
            writeMessage(m_msgBndl.getMessage("_025", false, new Object[] {srcNode}));

            // The home-ownership check and the role check below are done only when a target GI
            // version is known.
            if (tgtGIVersion != null)
            {
                Trace.out("verifying if db belongs to the source or dest home");
                valDBBelongs2Home(srcHome, dstHome, dbName, srcNode, uInfo, isRerun);
            }

            new RemoteArgs(uInfo);
            writeMessage(m_msgBndl.getMessage("1532", false, new Object[] {srcHome, dstHome, srcNode}));

            // Pre-useractions are skipped in SIDB mode. TARGETNODE is set to the source node
            // before each user-action step.
            if (m_mode != GridHomeFactory.RHPMode.SIDB
                    && !m_wcInfo.getAllUserActionList(UserActionOperationType.UPGRADE_DATABASE).isEmpty())
            {
                Trace.out("executing pre-useractions for db %s ...", dbName);
                setArgument(GridHomeOption.TARGETNODE.toString(), srcNode);
                executePreUserActionNoRHPC(pwcName, dbName, UserActionOperationType.UPGRADE_DATABASE);
                Trace.out("executed pre-useractions for db %s", dbName);
            }

            if (tgtGIVersion != null)
            {
                setArgument(GridHomeOption.TARGETNODE.toString(), srcNode);
                Trace.out("verify if database role is primary or standby");
                determineIsStandbyDbUpgrade(dstUser, srcHome, dbName, srcVer, uInfo);
            }

            checkAndThrowPrecheckException();
            // With no target GI version the node is treated as standalone, which skips the service
            // stop and restart in upgradeDatabase.
            upgradeDatabase(srcHome, dstHome, dstUser, dbName, Version.getVersion(srcVer), srcNode, uInfo,
                    tgtGIVersion == null);

            if (!m_wcInfo.getAllUserActionList(UserActionOperationType.UPGRADE_DATABASE, false).isEmpty())
            {
                Trace.out("Executing post useraction for UPGRADE database");
                setArgument(GridHomeOption.TARGETNODE.toString(), srcNode);
                executePostUserActionNoRHPC(dbName, dstHome, dstUser, srcNode, uInfo, Version.getVersion(dstVerStr),
                        UserActionOperationType.UPGRADE_DATABASE, false);
            }

            deleteGHCkptFile(m_ckptFileName);
            writeMessage(m_msgBndl.getMessage("1533", false));
            retVal = GridHomeActionResult.genSuccessOutput(new String[0]);
        }
        return retVal;
    }

    /**
     * Same as the full overload with isStandAloneNode false.
     */
    private void upgradeDatabase(String srcHome, String dstHome, String user, String dbName, Version srcVersion,
            String execNode, RemoteUserInfo uInfo) throws OperationException, SoftwareHomeException
    {
        upgradeDatabase(srcHome, dstHome, user, dbName, srcVersion, execNode, uInfo, false);
    }
    
    /**
     * Upgrades one database and is safe to rerun: each step is skipped once its checkpoint has
     * passed. There are three paths: a rerun after the whole upgrade already passed, a standby
     * database (IS_DB_STANDBY set and not blank), and every other database.
     */
    private void upgradeDatabase (String srcHome, String dstHome, String user, String dbName, Version srcVersion,
            String execNode, RemoteUserInfo uInfo, boolean isStandAloneNode) throws OperationException, SoftwareHomeException
    {   
        String AutoUpgradeCkptName = GHOperationType.DATABASE_UPGRADE.AUTOUPGRADE_DB.toString();
        String isDBStandby = getParamValue(InternalParameter.IS_DB_STANDBY.toString());
        
        // Without AutoUpgrade the checkpoint name switches to UPGRADE_DB, so the two tools never
        // share a checkpoint.
        if (!m_isAutoUpg)
        {
            // autoupgrade is not enabled, dbua is used instead
            AutoUpgradeCkptName = GHOperationType.DATABASE_UPGRADE.UPGRADE_DB.toString();
        }
        
        // The source and destination details are recorded only while the upgrade checkpoint is
        // still open, so a rerun keeps the values from the first attempt.
        if (!isCheckpointPassed(AutoUpgradeCkptName))
        {
            String swcName = getArgValue(GridHomeOption.OLDWORKINGCOPY.toString());
            String pwcName = getArgValue(GridHomeOption.NEWWORKINGCOPY.toString());
            
            writeGHCheckpointProperty(AutoUpgradeCkptName, "UPGRADE_SRCHOME", srcHome);
            writeGHCheckpointProperty(AutoUpgradeCkptName, "UPGRADE_SRCWC", swcName);
            writeGHCheckpointProperty(AutoUpgradeCkptName, "UPGRADE_DSTWC", pwcName);
            writeGHCheckpointProperty(AutoUpgradeCkptName, "UPGRADE_DBNAME", dbName);
        }
        
        if (isCheckpointPassed(AutoUpgradeCkptName))
        { 
            Trace.out("Rerun: Upgrade tool has already been executed: %s" , AutoUpgradeCkptName);
            
        }
        else if (isDBStandby != null && !isDBStandby.trim().isEmpty())
        {
            // The target database is a standby database.
            Trace.out("Running upgrade for Standby Database : " + dbName);
            writeCkptStart( AutoUpgradeCkptName );
            
            String ckptNameUpgStandby = GHOperationType.DATABASE_UPGRADE.STOP_STANDBY_DB.toString();
            
            // A blank or missing execNode falls back to the UPGRADE_DB_EXEC_NODE parameter.
            if (execNode == null || execNode.trim().isEmpty())
            {
                execNode = getParamValue(InternalParameter.UPGRADE_DB_EXEC_NODE.toString());
            }
            
            Trace.out("execNode: "+execNode);
                
            // Get the nodes on which the database is deployed.
            Map<String, String> tnsAdminMap = null;
            Map<String, String> nodesMap = getDBNodes(uInfo, dbName, execNode, srcHome, user, srcVersion);
            List<String> nodes = new ArrayList<String> (nodesMap.keySet());
         
            Trace.out("Nodes retrieved: "+nodes);
            
            // The node list is stored in the checkpoint alongside the upgrade properties.
            writeGHCheckpointProperty( AutoUpgradeCkptName, "DB_NODES", Utils.strListToList2(nodes) );
            
            Version goalVer = null;
            
            try
            {
                // The goal version comes from the working copy. Stop uses the source home and
                // version, while upgrade and start use the destination home and goal version.
                goalVer = Version.getVersion(m_wcInfo.getVersion());
            }
            catch (ConfigurationException e)
            {
                Trace.out("Failed to get goal version object :" + e.getMessage());
                throw new SoftwareHomeException(e);
            }
            
            // Stop the database
            Trace.out("Stop the database : " + dbName);
            // Each standby step writes its start mark before it runs and its success mark after. A
            // step that was interrupted has no success mark and runs again on the next attempt.
            if (this.isCheckpointPassed(ckptNameUpgStandby))
            {
                Trace.out("Database is already stopped");
            }
            else
            {
                writeCkptStart( ckptNameUpgStandby );
                stopUpgradeStartStandby( nodes, user, srcHome, dbName, uInfo, "stop", srcVersion );
                Trace.out( " Database is stopped successfully" );
                writeCkptSuc( ckptNameUpgStandby );
            }

            // Use a new or different TNS_ADMIN 
            String updateTnsAdminCkpt = GHOperationType.DATABASE_UPGRADE.UPDATE_TNS_ADMIN.toString();
            
            // On a rerun the TNS_ADMIN values are read back from the checkpoint rather than
            // recomputed. The map is rebuilt with the same two keys that mergeNetworkFiles reads.
            if( isCheckpointPassed( updateTnsAdminCkpt ) )
            {
                String tnsAdminVal = readGHCheckpointProperty( updateTnsAdminCkpt, "TNS_ADMIN_VAL", false );
                String newTnsAdminVal = readGHCheckpointProperty( updateTnsAdminCkpt, "NEW_TNS_ADMIN_VAL", false );
                tnsAdminMap = new HashMap<String, String>() ;
                tnsAdminMap.put( "TNS_ADMIN_VAL", tnsAdminVal );
                tnsAdminMap.put( "NEW_TNS_ADMIN_VAL", newTnsAdminVal );
                Trace.out( "Checkpoint %s indicates already done %s with values %s", updateTnsAdminCkpt, m_ckptFileName, tnsAdminMap.toString() );
            }
            else
            {
                // This standby path passes the source version. The other path below passes the
                // goal version of the working copy.
                tnsAdminMap = new OracleDBHomeImpl().updateAndCopyTnsAdmin(srcHome, dstHome, user, srcVersion, dbName, execNode, uInfo, nodes );
                Trace.out("TNS_ADMIN values: %s", tnsAdminMap.toString());
                String tnsAdminVal = tnsAdminMap.get("TNS_ADMIN_VAL");
                String newTnsAdminVal = tnsAdminMap.get("NEW_TNS_ADMIN_VAL");
                writeGHCheckpointProperty( updateTnsAdminCkpt, "TNS_ADMIN_VAL", tnsAdminVal );
                writeGHCheckpointProperty( updateTnsAdminCkpt, "NEW_TNS_ADMIN_VAL", newTnsAdminVal );
                writeCkptSuc(updateTnsAdminCkpt);
            }
            
            String mergeNetFilesCkpt =  GHOperationType.DATABASE_UPGRADE.MERGE_NETWORK_FILES.toString();

            // The merge has its own checkpoint on this path, so a rerun does not merge twice.
            if( !isCheckpointPassed( mergeNetFilesCkpt ) )
            {
                writeCkptStart( mergeNetFilesCkpt );
                mergeNetworkFiles( tnsAdminMap, uInfo, srcHome, user, srcVersion, dstHome, nodes );
                writeCkptSuc(mergeNetFilesCkpt);
            }
            
            //
            // Before upgrading, we also copy orapw and spfile for the case when they are not on a shared location
            //

            ckptNameUpgStandby = GHOperationType.DATABASE_UPGRADE.COPY_DBS_FILES.toString();
            // ckptNameUpgStandby is reused for each successive standby step name.
            if( !isCheckpointPassed( ckptNameUpgStandby ))
            {
                writeCkptStart( ckptNameUpgStandby );
                
                Trace.out("Copy SPFile and OraPwd files in case they arenot in shared location");
                try
                {
                    RHPHELPERUtil dbhelper = null;
                    
                    // Without remote user info the helper is built from the local CRS home and
                    // runs as the given user. For a remote node it runs as root from the source
                    // home.
                    if (uInfo == null)
                    {
                        Trace.out("non uinfo case");
                        dbhelper = new RhphelperAdminUtil(new ClusterwareInfo().getCRSHome(new Version()), user, true, srcVersion);
                    }
                    else
                    {
                        Trace.out("remote node case");
                        dbhelper = new RHPHELPERUtil(srcHome, uInfo, "root", true, false, srcVersion);                       
                    }
                    
                    dbhelper.copyDBs(srcHome, dstHome, Arrays.asList(dbName), nodes);
                                        
                    writeCkptSuc(ckptNameUpgStandby);
                    
                } catch (InvalidArgsException | InstallException | CmdToolUtilException e) {
                    Trace.out("Exception caught during copyDBs%s", ((ManageableEntityException)e).getMessage());
                    // The underlying message goes only to the trace. The caller sees the generic
                    // 1069 message.
                    throw new OperationException(m_msgBndl.getMessage("1069", true, new Object[] {"upgradeDatabase-copyDBs-CC-error1"}));
                }
            }
            
            // Upgrade the Standby database
            ckptNameUpgStandby = GHOperationType.DATABASE_UPGRADE.UPGRADE_STANDBY_DB.toString();
            if (isCheckpointPassed(ckptNameUpgStandby))
            {
                Trace.out("Database is alreaded upgraded. Proceed to start");
            }
            else
            {
                writeCkptStart(ckptNameUpgStandby);
                Trace.out("Upgrade the database : " + dbName);
                // A local upgrade uses the node-list overload, and a remote one goes through
                // stopUpgradeStartStandby.
                if (uInfo == null)
                    upgradeDatabase(nodes, user, dstHome, dbName);
                else
                    stopUpgradeStartStandby( nodes, user, dstHome, dbName, uInfo, "upgrade", goalVer );                
                Trace.out( " Database is upgraded successfully" );
                writeCkptSuc( ckptNameUpgStandby );
            }
            
            // Start standby database
            ckptNameUpgStandby = GHOperationType.DATABASE_UPGRADE.START_STANDBY_DB.toString();
            if (isCheckpointPassed(ckptNameUpgStandby))
            {
                Trace.out("Database is already started");
            }
            else
            {
                writeCkptStart(ckptNameUpgStandby);
                Trace.out("Start the database : " + dbName);
                stopUpgradeStartStandby( nodes, user, dstHome, dbName, uInfo, "start", goalVer );
                Trace.out( " Database is started successfully" );
                writeCkptSuc( ckptNameUpgStandby );
            }
        }
        else 
        {
            Trace.out("Database : " + dbName);            
            
            //
            // 1. Get and stop the services it was running pre-upgrade
            //
            Map<String, List<List<String>>> preUpdateSvcInfo = new HashMap<String, List<List<String>>>();
            
            // Services are captured and stopped only when the source is 12.2 or later and the node
            // is not standalone. Otherwise the map stays empty and startServices receives nothing
            // to restart.
            if (srcVersion!= null && !Version.isPre122(srcVersion) && !isStandAloneNode)
            {
                // first we get the services info
                preUpdateSvcInfo = getServicesStatus(dbName, srcHome, user, srcVersion, execNode, uInfo);
                
                if (!preUpdateSvcInfo.isEmpty())
                {
                    Trace.out("status of services of DB %s : %s", dbName, preUpdateSvcInfo.toString());
                    
                    // then we stop the services
                    stopServices(dbName, execNode, uInfo);
                    Trace.out("done stopping services of DB %s", dbName);
                }
            }

            // Get the nodes on which the database is deployed.
            Map<String, String> nodesMap = getDBNodes(uInfo, dbName, execNode, srcHome, user, srcVersion);
            List<String> nodes = new ArrayList<String> (nodesMap.keySet());

            // Use a new or different TNS_ADMIN
            String updateTnsAdminCkpt = GHOperationType.DATABASE_UPGRADE.UPDATE_TNS_ADMIN.toString();
            Map<String, String> tnsAdminMap;
            String tnsAdminVal;
            
            if( isCheckpointPassed( updateTnsAdminCkpt ))
            {
                tnsAdminVal = readGHCheckpointProperty( updateTnsAdminCkpt, "TNS_ADMIN_VAL", false );
                String newTnsAdminVal = readGHCheckpointProperty( updateTnsAdminCkpt, "NEW_TNS_ADMIN_VAL", false );
                tnsAdminMap = new HashMap<String, String>() ;
                tnsAdminMap.put( "TNS_ADMIN_VAL", tnsAdminVal );
                tnsAdminMap.put( "NEW_TNS_ADMIN_VAL", newTnsAdminVal );
                Trace.out( "Checkpoint %s indicates already done %s with values %s", updateTnsAdminCkpt, m_ckptFileName, tnsAdminMap.toString() );
            }
            else
            {
                // the TNS_ADMIN is set up for the goal version
                Version goalVer = null;
                try
                {
                    goalVer = Version.getVersion(m_wcInfo.getVersion());
                }
                catch (ConfigurationException e)
                {
                    Trace.out("Failed to get goal version object :" + e.getMessage());
                    throw new SoftwareHomeException(e);
                }

                tnsAdminMap = new OracleDBHomeImpl().updateAndCopyTnsAdmin(srcHome, dstHome, user, goalVer, dbName, execNode, uInfo, nodes );
                Trace.out("TNS_ADMIN values: %s", tnsAdminMap.toString());
                tnsAdminVal = tnsAdminMap.get( "TNS_ADMIN_VAL" );
                String newTnsAdminVal = tnsAdminMap.get("NEW_TNS_ADMIN_VAL");
                writeGHCheckpointProperty( updateTnsAdminCkpt, "TNS_ADMIN_VAL", tnsAdminVal );
                writeGHCheckpointProperty( updateTnsAdminCkpt, "NEW_TNS_ADMIN_VAL", newTnsAdminVal );
                writeCkptSuc(updateTnsAdminCkpt);
            }
            
        	// Unlike the standby path, this merge has no checkpoint of its own. It runs on every
        	// attempt where the upgrade checkpoint has not yet passed.
        	mergeNetworkFiles( tnsAdminMap, uInfo, srcHome, user, srcVersion, dstHome, nodes );
        	
            // This start mark is written only after the network files are prepared. The recorded
            // properties describe how the upgrade tool is about to run.
            writeCkptStart( AutoUpgradeCkptName );
            writeGHCheckpointProperty( AutoUpgradeCkptName, "EXEC_SRC_HOME", srcHome );
            writeGHCheckpointProperty( AutoUpgradeCkptName, "EXEC_USER", user );
            writeGHCheckpointProperty( AutoUpgradeCkptName, "UPG_DST_HOME", dstHome );
            writeGHCheckpointProperty( AutoUpgradeCkptName, "UPG_STNDA", String.valueOf(isStandAloneNode) );

            if (m_isAutoUpg)
            {
                // AutoUpgrade the database
                upgradeDatabaseAutoupgrade(srcHome, dstHome, user, dbName, srcVersion, execNode, uInfo, isStandAloneNode);
            }
            else
            {
                upgradeDatabaseDBUA(srcHome, dstHome, user, dbName, srcVersion, execNode, uInfo, nodesMap, tnsAdminVal);
            }
            
            //
            // start services that were stopped during db upgrade if any
            //
            startServices(dbName, execNode, preUpdateSvcInfo, uInfo, dstHome, user, srcVersion);
        }
        
        // Every path reaches this line, including a rerun where nothing else ran, so the upgrade
        // checkpoint is always marked successful on normal exit.
        writeCkptSuc(AutoUpgradeCkptName);
        Trace.out( "Finished executing upgrade database" );
    }

}
