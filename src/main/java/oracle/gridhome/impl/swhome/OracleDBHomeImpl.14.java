package oracle.gridhome.impl.swhome;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

import oracle.cluster.adminhelper.AdminHelperException;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.RHPHELPERUtil;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.deployment.ClusterwareInfo;
import oracle.cluster.gridhome.RHPDeployOptions;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.install.InstallException;
import oracle.cluster.remote.ExecCommandNoUserEq;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteArgs;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.resources.PrGtMsgID;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.impl.common.RhphelperAdminUtil;
import oracle.gridhome.impl.common.SuperUserCmd;
import oracle.gridhome.swhome.OracleDBHome;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.command.CommandResult;
import oracle.ops.mgmt.has.ClusterUtil;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nativesystem.NativeResult;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;

public class OracleDBHomeImpl extends OracleHomeImpl implements OracleDBHome
{
    private String                                  m_nodelist   = null;
    private RemoteUserInfo                          m_uinfo      = null;
    /**
     * Per-path locks that serialize TNS_ADMIN updates, patch apply and patch rollback on the same
     * home across threads. An entry lives only while some thread holds or waits on its lock. The
     * last thread out removes it, so the map does not keep every home ever touched.
     */
    static protected ConcurrentHashMap<String, ReentrantLock> s_sharedPathMap = new ConcurrentHashMap<String, ReentrantLock>();

    /**
     * Returns the GI home for a cluster node, the SIHA home for a standalone HA node, or null when
     * the node is neither. The last argument to getCRSHomeOfRemoteCluster is true only in the
     * cluster case.
     */
    protected String getCRSHome(String remoteNode, RemoteUserInfo uInfo) throws SoftwareHomeException
    {
        try
        {
            String crsHome = null;
            RemoteFactory rf = RemoteFactory.getInstance();
            Trace.out ("Checking if node %s belongs to a cluster ...",remoteNode);
            if (rf.isRemoteNodePartOfCluster(remoteNode, uInfo))
            {
                Trace.out ("Node %s belongs to a cluster",remoteNode);
                crsHome = rf.getCRSHomeOfRemoteCluster(remoteNode, uInfo, true);
                Trace.out ("GI home of cluster : %s", crsHome);
            }
            else if (rf.isRemoteNodeSIHA(remoteNode, uInfo))
            {
                Trace.out ("Node %s is SIHA",remoteNode);
                crsHome = rf.getCRSHomeOfRemoteCluster(remoteNode, uInfo, false);
                Trace.out ("SIHA home is : %s", crsHome);
            }
            return crsHome;

        }
        catch (InvalidArgsException | ExecException e) 
        {
            Trace.out("failed to retrieve cluster home due to %s : %s", 
                          e.getClass().getName(), e.getMessage()) ;
            throw new SoftwareHomeException(e);
        }
    }

    @Override
    public String[] getActiveProcesses(String dbHome,String homeOwner, Version version) throws SoftwareHomeException
    {
        String[] activeProcess = null;
        try
        {
            // A standalone home is never checked, and null is returned.
            if(!m_isStandAlone)
            {  
               Trace.out ("Checking if :"+dbHome+" is in use...");

               String node =null;
               // The check runs on the first node of the comma-separated list; "n1,n2" gives "n1".
               if(m_nodelist!=null)
                  node = m_nodelist.split(",")[0];
               // Without remote user info the admin helper on the local cluster's GI home is used.
               // With no node list, the first active cluster node is checked.
               if(m_uinfo == null)
               {
                  if(node ==null)
                     node = new ClusterUtil().getActiveNodes()[0];

                  Trace.out ("Using Helper Admin for home is use check on node:"+node);
                  RHPHELPERUtil helperAd = new RhphelperAdminUtil(new ClusterwareInfo().getCRSHome(new Version()), homeOwner, true, new Version()); 
                  activeProcess = helperAd.getRunningProcessFromPath(node, dbHome);
               }
               else if(node!=null)
               {
                  Trace.out ("Using Helper for home is use check on node:"+node);
                  RHPHELPERUtil helper = new RHPHELPERUtil(dbHome, m_uinfo, homeOwner, true, false, version);
                  activeProcess = helper.getRunningProcessFromPath(node, dbHome);
               }

               if(activeProcess!=null && activeProcess.length >0)
               {
                   Trace.out ("Active process on node:"+node+":"+String.valueOf(Arrays.asList(activeProcess)));
               }
               else
               {
                   Trace.out("There are no active process");
               }

               Trace.out ("Completed in use check for:"+dbHome);
            }
            return activeProcess;
        }
        catch( InvalidArgsException | CmdToolUtilException | ClusterUtilException | InstallException  e)
        {
             Trace.out("Error while checking home in use "+e.getClass().getName()+":"+e.getMessage());
             throw new SoftwareHomeException(e);
        }
    }

    @Override
    public String[] stopActiveProcesses(String dbHome,String homeOwner, Version version) throws SoftwareHomeException
    {
        String[] stoppedProcess = null;
        try
        {
           Trace.out ("Stopping active processes from :"+dbHome);

           // Unlike the in-use check, this also runs for standalone homes. It falls back to the
           // first active cluster node whenever no node list is set.
           String node =null;
           if(m_nodelist!=null)
              node = m_nodelist.split(",")[0];
           else
              node = new ClusterUtil().getActiveNodes()[0];

           if(m_uinfo == null)
           {
              Trace.out ("Using Helper Admin for stopping active processes");
              RHPHELPERUtil helperAd = new RhphelperAdminUtil(new ClusterwareInfo().getCRSHome(new Version()), homeOwner, true, new Version()); 
              stoppedProcess = helperAd.stopRunningProcessFromPath(node, dbHome);
           }
           else
           {
               Trace.out ("Using Helper for stopping active processes");
               RHPHELPERUtil helper = new RHPHELPERUtil(dbHome, m_uinfo, homeOwner, true, false, version);
               stoppedProcess = helper.stopRunningProcessFromPath(node, dbHome);
           }

           if(stoppedProcess!=null && stoppedProcess.length >0)
           {
               Trace.out ("Active processes stopped on node:"+node+":"+String.valueOf(Arrays.asList(stoppedProcess)));
           }
           else
           {
               Trace.out("There are no active processes to stop");
           }
           Trace.out ("Completed stop active processes on :"+dbHome);
           return stoppedProcess;
        }
        catch( InvalidArgsException | CmdToolUtilException | ClusterUtilException | InstallException  e)
        {
            Trace.out("Error while checking home in use "+e.getClass().getName()+":"+e.getMessage());
            throw new SoftwareHomeException(e);
        }
    }

    /**
     * Updates TNS_ADMIN for dbName from srcHome to dstHome on the given nodes and returns the
     * resulting values. The per-path lock for dstHome is held for the whole call.
     */
    public Map<String, String> updateAndCopyTnsAdmin(String srcHome, String dstHome, String user, Version version, String dbName, 
              String execNode, RemoteUserInfo uInfo, List<String> nodes) 
                                      throws SoftwareHomeException
    {  
        Map<String, String> tnsAdminMap = null;
        Trace.out("execNode %s", execNode) ;
        ReentrantLock lock = null;
        if(s_sharedPathMap.get(dstHome) != null)
        {
            Trace.out("operation is in progress for dstDBHome : "+ dstHome);
            lock = s_sharedPathMap.get(dstHome);
        }
        else
        {
            // Check again under the class monitor. Otherwise two threads racing on a new path
            // could each put their own lock and both proceed at once.
            synchronized(OracleDBHomeImpl.class)
            {
                if(s_sharedPathMap.get(dstHome) == null)
                {
                    lock  =  new ReentrantLock();
                    s_sharedPathMap.put(dstHome, lock);
                }
                else
                {
                    lock =  s_sharedPathMap.get(dstHome);
                }
            }
        }

        if (lock!=null)  lock.lock();
        try
        {
            if (uInfo != null)
            {
                RemoteFactory rf = RemoteFactory.getInstance();
                Trace.out ("Checking if node %s belongs to a cluster ...",execNode);
                RHPHELPERUtil dbhelper = null;
                dbhelper  = new RHPHELPERUtil(dstHome, uInfo, user, true, false, version);
                if (rf.isRemoteNodePartOfCluster(execNode, uInfo))
                {
                    if (RHPDeployOptions.getInstance().isFPPCSEnv())
                    {
                        tnsAdminMap = new HashMap<String,String>();
                        // In the FPPCS environment each other node is updated on its own with the
                        // flag set to true, and the execution node is done last with it false.
                        // Results are merged with putAll, so a key returned for several nodes
                        // keeps the value from the later call.
                        for(String node : nodes)
                        { 
                            if (!node.equalsIgnoreCase(execNode))
                            {
                                tnsAdminMap.putAll(dbhelper.updateTNSAdmin(dbName, srcHome, dstHome, node, Utils.convertStringToList(node), true));      
                            }
                        }
                        tnsAdminMap.putAll(dbhelper.updateTNSAdmin(dbName, srcHome, dstHome, execNode, Utils.convertStringToList(execNode), false));
                    }
                    else
                    {
                        tnsAdminMap =  dbhelper.updateTNSAdmin(dbName, srcHome, dstHome, execNode, nodes, false);
                    }
                }
                else
                {
                    // The execution node is not part of a cluster, so all nodes go in one call
                    // with the flag set to true.
                    tnsAdminMap =  dbhelper.updateTNSAdmin(dbName, srcHome, dstHome, execNode, nodes, true);
                }
            }
            else
            {
                String crsHome = RHPDeployOptions.getInstance().getCRSHome();
                RHPHELPERUtil dbhelper = null;
                dbhelper  = new RhphelperAdminUtil(crsHome, user, false, new Version());
                // Without remote user info the admin helper runs on the first listed node, so
                // nodes must hold at least one entry.
                tnsAdminMap =  dbhelper.updateTNSAdmin(dbName, srcHome, dstHome, nodes.get(0), nodes, false);
            }  
            Trace.out("TNS_ADMIN values: %s", tnsAdminMap.toString());
            return tnsAdminMap; 
        }
        catch ( CmdToolUtilException | InvalidArgsException | UtilException e)
        {
            Trace.out("failed to update TNS_ADMIN due to %s : %s", e.getClass().getName(), e.getMessage()) ;
            throw new SoftwareHomeException (e);
        }
        catch(SoftwareModuleException smEx)
        {
            Trace.out("failed to update TNS_ADMIN due to SoftwareModuleException: %s", smEx.getMessage()) ;
            throw new SoftwareHomeException (smEx);
        }
        finally
        {
            if(lock != null)
            {
                // lock() is called before the try, so the lock is normally held here. The check
                // keeps unlock() from throwing IllegalMonitorStateException.
                if(lock.isHeldByCurrentThread())
                {
                    lock.unlock(); 
                }
                // Drop the entry only when no thread is queued. A later caller then creates a
                // fresh lock for this path, while threads already queued keep using this lock
                // object.
                boolean hasQueueThreadsOnLock = lock.hasQueuedThreads();
                if(!hasQueueThreadsOnLock)
                {
                    Trace.out("removed entry for : "+ dstHome);
                    s_sharedPathMap.remove(dstHome);
                }
            }
        }
 
    }

    /**
     * Applies the patch at patchLoc to oracleHome under the per-path lock for that home, then
     * reports the applied patches as a progress message.
     */
    public void applyPatch(String oracleHome, RemoteUserInfo uInfo, String user, Version version, List<String> currentNodes, 
            String dbName, String patchLoc, boolean isOnline) throws SoftwareHomeException
    {
        ReentrantLock lock = null;
        if(s_sharedPathMap.get(oracleHome) != null)
        {
            Trace.out("operation is in progress for DB home: "+ oracleHome);
            lock = s_sharedPathMap.get(oracleHome);
        }
        else
        {
            synchronized(OracleDBHomeImpl.class)
            {
                if(s_sharedPathMap.get(oracleHome) == null)
                {
                    lock  =  new ReentrantLock();
                    s_sharedPathMap.put(oracleHome, lock);
                }
                else
                {
                    lock =  s_sharedPathMap.get(oracleHome);
                }
            }
        }

        if (lock!=null)  lock.lock();
        try
        {
            List patches;
            if(uInfo != null)
            {
                RHPHELPERUtil rhphelper = new RHPHELPERUtil(oracleHome, uInfo, user, true, false, version);
                patches = rhphelper.performChecksAndApplyPatch(oracleHome, currentNodes, dbName, patchLoc, isOnline, false);
            }
            else
            {
                RhphelperAdminUtil rhpHelperAdminUtil = new  RhphelperAdminUtil (new ClusterwareInfo().getCRSHome(new Version()), user, false, new Version());
                patches = rhpHelperAdminUtil.performChecksAndApplyPatch(oracleHome, currentNodes, dbName, patchLoc, isOnline, false);
            }
            MessageBundle mb = MessageBundle.getMessageBundle (MessageBundleList.FacilityList.PrGt);
            writeProgress (mb.getMessage (PrGtMsgID.PATCHES_APPLIED, false, new Object[] 
                            {Utils.strListToList2(patches)}));
        }
        catch(CmdToolUtilException | InvalidArgsException | InstallException e)
        {
             Trace.out("failed to apply patch due to "+e.getClass().getName()+" : "+e.getMessage());
             throw new SoftwareHomeException(e);
        }
        finally
        {
            if(lock != null)
            {
                if(lock.isHeldByCurrentThread())
                {
                    lock.unlock();
                }
                boolean hasQueueThreadsOnLock = lock.hasQueuedThreads();
                if(!hasQueueThreadsOnLock)
                {
                    Trace.out("removed entry for : "+ oracleHome);
                    s_sharedPathMap.remove(oracleHome);
                }
            }
        }
    }

    /**
     * Rolls back patchId from oracleHome. It takes its lock from the same map as applyPatch and
     * updateAndCopyTnsAdmin, keyed by the home path.
     */
    public void rollbackPatch(String oracleHome, RemoteUserInfo uInfo, String user, Version version, List<String> currentNodes,
            String dbName, String patchId, boolean isOnline) throws SoftwareHomeException
    {
        ReentrantLock lock = null;
        if(s_sharedPathMap.get(oracleHome) != null)
        {
            Trace.out("operation is in progress for DB home: "+ oracleHome);
            lock = s_sharedPathMap.get(oracleHome);
        }
        else
        {
            synchronized(OracleDBHomeImpl.class)
            {
                if(s_sharedPathMap.get(oracleHome) == null)
                {
                    lock  =  new ReentrantLock();
                    s_sharedPathMap.put(oracleHome, lock);
                }
                else
                {
                    lock =  s_sharedPathMap.get(oracleHome);
                }
            }
        }

        if (lock!=null)  lock.lock();
        try
        {
            if(uInfo != null)
            {
                RHPHELPERUtil rhphelper = new RHPHELPERUtil(oracleHome, uInfo, user, true, false, version);
                rhphelper.performChecksAndRollbackPatch(oracleHome, currentNodes, dbName, patchId, isOnline, false);
            }
            else
            {
                RhphelperAdminUtil rhpHelperAdminUtil = new  RhphelperAdminUtil (new ClusterwareInfo().getCRSHome(new Version()), user, true, new Version());
                rhpHelperAdminUtil.performChecksAndRollbackPatch(oracleHome, currentNodes, dbName, patchId, isOnline, false);
            }
        }
        catch(CmdToolUtilException | InvalidArgsException | InstallException e)
        {
            Trace.out("failed to rollback patch due to "+e.getClass().getName()+" : "+e.getMessage());
            throw new SoftwareHomeException(e);
        }
        finally
        {
            if(lock != null)
            {
                if(lock.isHeldByCurrentThread())
                {
                    lock.unlock();
                }
                boolean hasQueueThreadsOnLock = lock.hasQueuedThreads();
                if(!hasQueueThreadsOnLock)
                {
                    Trace.out("removed entry for : "+ oracleHome);
                    s_sharedPathMap.remove(oracleHome);
                }
            }
        }
    }

    /**
     * Returns the subset of nodes on which filePath is a regular file. The list is empty when no
     * node reports it.
     */
    private List<String> getNodesWhereFileExists(String filePath, RemoteUserInfo uinfo,List<String> nodes) throws SoftwareHomeException
    {
        Trace.out("checking if file %s exists on nodes:%s", filePath, nodes);
        List<String> fileExistsOnNodes = new ArrayList<String>();
        try
        {
            RemoteFactory rfact = RemoteFactory.getInstance();
            ExecCommandNoUserEq exec = rfact.getExecCommandNoUserEq(new RemoteArgs(uinfo));
            // The file test runs through /bin/sh on every node at once. A node counts only when
            // its first output line is exactly "exists". Nodes with other output, or with no entry
            // in the result map, are left out.
            String argStr = "-c \"if [ -f "+filePath +" ]; then echo exists; fi\"";
            String[] args = {argStr};
            // 120 is the timeout passed to runCmd for the whole batch.
            Map<String,CommandResult> result = exec.runCmd("/bin/sh",args,nodes.toArray(new String[0]),120);
            for (String node : result.keySet()) 
            {
                CommandResult cr = result.get(node);
                String[] resultStr = cr.getResultString();
                if ( resultStr != null && resultStr.length >= 1 && resultStr[0].equals("exists"))
                    fileExistsOnNodes.add(node);
            }

        }
        catch (InvalidArgsException | ExecException | CompositeOperationException e) 
        {
            Trace.out("%s: %s",e.getClass().getSimpleName(), e.getMessage()) ; 
            throw new SoftwareHomeException(e);
        }
        Trace.out("file %s exists on nodes %s", filePath, fileExistsOnNodes);
        return fileExistsOnNodes;
    }


    /**
     * Enables dbName through srvctl on one node. It uses remote execution when uInfo is set and
     * the admin helper otherwise.
     */
    public void enableDatabase(String node,String userName, String srcHome, String dbName,  RemoteUserInfo uInfo) throws SoftwareHomeException, InvalidArgsException
    {
        Utils.assertInput(srcHome, "OracleDBHomeImpl-enableDatabase-srcHome");
        String[] nodeList = {node};
        if (uInfo != null)
        {
            RemoteFactory rFact = RemoteFactory.getInstance();
            String srvctlLoc = "/bin/srvctl";
            String srvctlSrc = srcHome+srvctlLoc;
            // srvctl runs from the source home with ORACLE_HOME set to it. 30000 is the timeout
            // passed to runCmd.
            String[] env =  { "ORACLE_HOME=" + srcHome};
            try {
                ExecCommandNoUserEq srvctlCmd = rFact.getExecCommandNoUserEq(uInfo, userName);
                String[] srvctlStartArgs = {"enable", "database", "-d", dbName};
                srvctlCmd.runCmd(srvctlSrc, srvctlStartArgs, env, nodeList, 30000); 
            } catch (CompositeOperationException e)
            {

                Map<Object, NativeResult> errorMap = e.getResultMap();
                // Only this one node was targeted, so its entry is the only result looked up.
                NativeResult cr = errorMap.get(node);
                int exitStatus = cr.getOSErrCode();
                Trace.out("exit code : %d", exitStatus);
                Trace.out("failed to enable database due to %s : %s",
                        e.getClass().getName(), e.getMessage());
                if (exitStatus == 1) // only exit status 1 is treated as a failure, others are ignored
                {
                    throw new SoftwareHomeException(e);
                }

            } 
            catch (ExecException | InvalidArgsException e) {
                Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage()) ; 
                throw new SoftwareHomeException(e);
            }
        }
        else
        {
            try
            {
                SuperUserCmd su = new SuperUserCmd();
                // For GH_SRVCTL the source home comes first, followed by the srvctl arguments.
                String[] cmdArgsstart = { srcHome, "enable", "database", "-d", dbName};
                String operation = "GH_SRVCTL";

                su.submit( userName, Arrays.asList(nodeList), operation, cmdArgsstart);
            }
            catch ( AdminHelperException ae)
            {
                String message = ae.getMessage();
                Trace.out("Message: %s", message);

                if (message == null)
                    throw new SoftwareHomeException(ae);
                // These srvctl error codes are taken to mean the database is already enabled,
                // which is not a failure here. A null message cannot be matched and is rethrown.
                if (message.contains("PRCR-1002") || message.contains("PRCC-1010"))
                    Trace.out("Db is already enabled");
                else
                    throw new SoftwareHomeException(ae);
            }
            catch (NotExistsException | SoftwareModuleException | UtilException e)
            {
                Trace.out("failed to enable database due to %s : %s",
                        e.getClass().getName(), e.getMessage());
                throw new SoftwareHomeException(e);
            }
        }
    }
}
