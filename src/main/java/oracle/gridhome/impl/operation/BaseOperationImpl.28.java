package oracle.gridhome.impl.operation;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Timestamp;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;
import java.util.stream.Stream;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.RHPHELPERUtil;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.deployment.ClusterwareInfo;
import oracle.cluster.gridhome.RHPDeployOptions;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.install.InstallException;
import oracle.cluster.remote.ExecCommandNoUserEq;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.util.CompositeOperationException;
import oracle.gridhome.common.GHCommonUtils;
import oracle.gridhome.impl.common.FileAndDirectoryException;
import oracle.gridhome.impl.common.RhphelperAdminUtil;
import oracle.gridhome.operation.BaseOperation;
import oracle.gridhome.repository.Repository;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.Site;
import oracle.gridhome.repository.SiteException;
import oracle.gridhome.repository.SiteFactory;
import oracle.gridhome.repository.UserActionOperationType;
import oracle.gridhome.resources.PrGhMsgID;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

/**
 * Shared helper base for grid home operations. The GUID cache and the port reservations are
 * static, so they are shared by every operation instance in the JVM.
 */
public class BaseOperationImpl implements BaseOperation {
    protected Repository m_repository;
    private static Boolean m_isFAEnv = null;

    private static ConcurrentHashMap<String, String> clusterGUIDMap = new ConcurrentHashMap<String, String>();
    protected static ConcurrentHashMap<String, PortInformation> m_portInfoMap = new ConcurrentHashMap<String, PortInformation>();

    /**
     * Per-node port reservations. portsInfo is a plain HashMap, so it is read and changed only
     * while ren_lock is held. Each value is the time the port was handed out.
     */
    protected class PortInformation {
        ReentrantLock ren_lock = new ReentrantLock();
        Map<Integer, Timestamp> portsInfo = new HashMap<Integer, Timestamp>();

        public PortInformation(){
        }
    }    

    /**
     * Lists the subdirectories of gpnpPath, other than "profiles", that hold a profile.xml
     * directly or below a child directory. A host directory is added once for each child that
     * qualifies, so it can appear more than once. A missing path gives an empty list.
     */
    private static List<File> getHostNameDirectories(File gpnpPath) throws FileAndDirectoryException 
    {
        List<File> nodesDirectories = new ArrayList<File>();

        if (!gpnpPath.exists()) {
            Trace.out("GPNP path does not exist");
            return nodesDirectories;
        }
        else if (gpnpPath.isDirectory()) {
            
            Trace.out("Searching directory for profiles... " + gpnpPath.getAbsoluteFile());
            for (File tmpFile : gpnpPath.listFiles()) {
                if (tmpFile.isDirectory() && !tmpFile.getName().equalsIgnoreCase("profiles")) {
                    for (final File profFile : tmpFile.listFiles()) {
                        if(profFile.isDirectory() && hasProfileFile(profFile)) {
                            Trace.out("Found hostname profile directory" + tmpFile.getName());
                            nodesDirectories.add(tmpFile.getAbsoluteFile());                            
                        }
                        else if (profFile.getName().equalsIgnoreCase("profile.xml")) {
                            Trace.out("Found hostname profile directory" + tmpFile.getName());
                            nodesDirectories.add(tmpFile.getAbsoluteFile());
                        }
                    }
                    
                }
            }
        }
        

        return nodesDirectories;
    }

    private static boolean hasProfileFile(File profFile) {
        if (profFile.isFile()) {
            if (profFile.getName().equalsIgnoreCase("profile.xml")) { 
                Trace.out("Found profile.xml\n");
                return true;
            }
        }
        else if (profFile.isDirectory()) {
            // Only the first non-file entry is searched, and its result is returned as is. Entries
            // after it in listing order are never examined.
            for(File tmpFile : profFile.listFiles()) {
                if(!tmpFile.isFile()) {
                    Trace.out( "Directory name: "  + tmpFile.getName());
                    return hasProfileFile(tmpFile);
                }
                if (tmpFile.getName().equalsIgnoreCase("profile.xml")) {
                    Trace.out("Found profile.xml\n");
                    return true;
                }
            }
        }
        return false;
    }


    /**
    * Path to mcpostpatch script
    */
    private static final String FPP_PATH ="/var/opt/oracle/managed/fpp";
    private static final String MCOLLECTIVE_PATH ="/fss/fpp";
    private static final String FPP_POST_SCRIPT ="mcpostpatch";
    private static final String FPP_WRAPPER_SCRIPT=MCOLLECTIVE_PATH + "/scripts/fpp_post_job_wrapper.sh";
    /**
     * Runs the post-patch script as root on tgtNode. The FPPCS environment check comes first; FA
     * is tried only when it is false. In any other environment nothing runs. wcInfo is read only
     * in the FA branch.
     */
    protected void mcpostpatchExec(String tgtNode, RemoteUserInfo uInfo, String targetObj, String dstHome, String srcHome, UserActionOperationType opType, WCInfo wcInfo) throws OperationException {  
        if (UserActionOperationType.APPLY_PATCH.equals(opType) || UserActionOperationType.ROLLBACK_PATCH.equals(opType)) {
            Trace.out("Skipping mcpostpatch script execution for operation " + opType);
        }
        String scriptPath = "";
        // If USER_ACTION_TIMEOUT was not set, set it to 3600 seconds
        int timeout = getIntProperty("USER_ACTION_TIMEOUT");
        // An unset or zero USER_ACTION_TIMEOUT becomes 3600 seconds.
        timeout = (timeout != 0) ? timeout : 3600;

        try {
            RemoteFactory rfact = RemoteFactory.getInstance();
            ExecCommandNoUserEq execCmd = rfact.getExecCommandNoUserEq(uInfo, "root");
            if (isFPPCSEnv()) {            
                scriptPath = FPP_PATH + "/" + FPP_POST_SCRIPT;
                ArrayList<String> argsLst = new ArrayList<String>( Arrays.asList(
                    "-role", "NO_DG", 
                    "-testenv", "n", 
                    "-ignore_exachk", "1",
                    "-skip_exachk_exec", "1",
                    "-exclude_chks", "A98AD732FD50F308E040E50A1EC01B2C",
                    "-dbname", targetObj));
                // Database move and upgrade pass the destination as -orahome, and grid home move
                // and upgrade pass it as -gridhome. Any other operation type returns here without
                // running the script.
                if (!UserActionOperationType.MOVE_DATABASE.equals(opType) &&
                    !UserActionOperationType.UPGRADE_DATABASE.equals(opType)) {
                    if( !UserActionOperationType.MOVE_GIHOME.equals(opType) && 
                        !UserActionOperationType.UPGRADE_GIHOME.equals(opType)) {
                        Trace.out("Unsupported operation");
                        return;
                    }
                    argsLst.add("-gridhome");
                } else {
                    argsLst.add("-orahome");
                }
                argsLst.add(dstHome);
                String[] args = argsLst.toArray(new String[0]);
                Trace.out("Executing %s on node: %s with args: %s", new Object[] {scriptPath, tgtNode, Arrays.toString(args)});
                writeMessage(MessageBundle.getMessage(PrGhMsgID.EXECUTING_MCPOSTPATCH_SCRIPT, false, new Object[] {tgtNode}));
                execCmd.runCmd(scriptPath, args, new String[]{tgtNode}, timeout);  //default timeout of 1 hour.
            } else if (isFAEnv()) {
                scriptPath = FPP_WRAPPER_SCRIPT;
                // The FA wrapper takes KEY=VALUE pairs rather than flags, e.g. "RHP_DBNAME="
                // followed by targetObj.
                String[] args = {
                    "RHP_DBNAME=" + targetObj,
                    "RHP_DESTINATIONPATH=" + dstHome,
                    "RHP_SOURCEPATH=" + srcHome,
                    "RHP_OPTYPE=" + opType.toString(),
                    "RHP_TARGETNODE=" + tgtNode,
                    "RHP_IMAGE=" + wcInfo.getImageName(),
                    "RHP_IMAGETYPE=" + wcInfo.getImageType()
                };
                Trace.out("Starting execution mcpostpatch script %s on node... %s", new Object[] {scriptPath, tgtNode});
                writeMessage(MessageBundle.getMessage(PrGhMsgID.EXECUTING_MCPOSTPATCH_SCRIPT, false, new Object[] {tgtNode}));
                execCmd.runCmd(scriptPath, args, new String[]{tgtNode}, timeout);  //default timeout of 1 hour.
            } else {
                return;
            }
            Trace.out("remote execution performed");
            writeMessage(MessageBundle.getMessage(PrGhMsgID.DONE_EXECUTING_MCPOSTPATCH_SCRIPT, false, new Object[] {} ));
            Trace.out("Finished executing mcpostpatch script");
        } catch (ExecException | InvalidArgsException e) {
            Trace.out("failed to execute %s due to %s : %s", new Object[] {scriptPath, e.getClass().getName(), e.getMessage()});
            throw new OperationException(e);
        } catch (CompositeOperationException e) {
            Trace.out("failed to execute %s due to %s : %s", new Object[] {scriptPath, e.getClass().getName(), e.getCompositeMessages()});
            throw new OperationException(e.getCompositeMessages(), e);
        }
    }

    /*
     * Determines whether the current environment has fpp services
     * 
     * @return true if fpp services are present in the current
     *         environment.
     */
    public boolean isFPPCSEnv() throws OperationException {
        try {
            return RHPDeployOptions.getInstance().isFPPCSEnv();
        }
        catch (SoftwareModuleException e) {
            throw new OperationException(e);
        }
    }

    private static final String MCOLLECTIVE_FACTS_FILE = "/var/mcollective/facts.yaml";
    private static final String MCOLLECTIVE_SYSTEM_TYPE_PROPERTY_NAME = "systemType";

    /*
     * Determines whether the current environment is a fa environment.
     *
     * @throws OperationException indicating that an I/O error occurred
     *         while trying to retrieve the system type.
     * @return true if the current environment is a fa environment.
     */
    public static boolean isFAEnv() throws OperationException {
        // The result is computed once and cached for the life of the JVM. The second null check
        // inside the class lock stops concurrent first callers from reading the file twice.
        if (m_isFAEnv == null) {
            synchronized (BaseOperationImpl.class) {
                if (m_isFAEnv == null) {
                    Path factsFile = Paths.get(MCOLLECTIVE_FACTS_FILE);
                    Trace.out("Checking if facts.yaml exists");
                    if (Files.exists(factsFile) && Files.isReadable(factsFile)) {
                        Trace.out("Checking if facts.yaml contains ST:FPP");
                        try (Stream<String> lines = Files.lines(factsFile)){
                            // True only when some trimmed line starts with "systemType:" and ends
                            // with "FPP", e.g. "systemType: FPP".
                            m_isFAEnv = lines
                                    .map(String::trim)
                                    .anyMatch(l -> l.startsWith(MCOLLECTIVE_SYSTEM_TYPE_PROPERTY_NAME + ":") && l.endsWith("FPP"));
                        } catch (IOException e) {
                            Trace.out("failed to read facts.yaml due to %s : %s", new Object[] {e.getClass().getName(), e.getMessage()});
                            throw new OperationException(e);
                        } finally {
                            // This runs even when the read fails. The first caller gets the
                            // exception, and later callers get the cached false without rereading
                            // the file.
                            if (m_isFAEnv == null) {
                                m_isFAEnv = false;
                            }
                        }
                    }
                }
            }
        }
        // Reached when the facts file is missing or unreadable, which means "not FA".
        if (m_isFAEnv == null) {
            m_isFAEnv = false;
        }

        Trace.out("This is %s a FA env", m_isFAEnv ? "" : "not");

        return m_isFAEnv;
    }

    /**
     * Remove domain from the hostnames
     * 
     * @param nodeList
     *        list of nodes with domain name
     * @return list of nodes
     */
    public List<String> domainRemove(List<String> nodeList)
    {
        if (nodeList == null || nodeList.isEmpty())
            return nodeList;

        ArrayList<String> updNodeList = new ArrayList<String>();

        for (String node : nodeList) {
            updNodeList.add(node.split("\\.")[0]);
        }

        return updNodeList;
    }

    /**
     * Update node list with domain name
     * 
     * @param nodeList
     *        list of nodes
     * @param domain
     *        name of domain
     * @return nodeList with domain name
     */
    public List<String> domainUpdate(List<String> nodeList, String domain)
    {
        if (nodeList == null || nodeList.isEmpty())
            return nodeList;

        ArrayList<String> updNodeList = new ArrayList<String>();

        for (String node : nodeList) {
            if (domain != null && !domain.isEmpty()) {

                if (node.contains(domain)) {
                    updNodeList.add(node);
                } else {
                    // The domain is appended with no separator, so it must carry its own leading
                    // dot: "node1" with ".dom" gives "node1.dom". Any node that already contains
                    // the domain text is kept as it is.
                    updNodeList.add(node + domain);
                }
            } else {
                // With no domain, the name is cut at the first dot, the same as domainRemove.
                node = (node.indexOf('.') != -1) ? node.substring(0, node.indexOf('.')) : node;
                updNodeList.add(node);
            }
        }

        return updNodeList;
    }

    /**
     * Get Cluster UUID
     * 
     * @return ClusterUUID
     * @throws OperationException
     */
    public String getClusterGUID() throws OperationException
    {
        String targetNode = getArgValue(GridHomeOption.TARGETNODE.toString());
        String guid = "";
        if (targetNode == null || clusterGUIDMap.get(targetNode) != null)
        {
            if(targetNode != null) {
                return (clusterGUIDMap.get(targetNode));
            }
            else {
                return guid;
            }
        }
        try {
            RemoteFactory rf = RemoteFactory.getInstance();
            RemoteUserInfo uinfo = getRemoteUserInfo();

            if (uinfo != null) {
                String crsHome = rf.getCRSHomeOfRemoteCluster(targetNode, uinfo, false);
                String crsHomeUsr = rf.getFileOwner(crsHome + GHCommonUtils.getOracle(), targetNode, uinfo);
                Trace.out("crsHome is... " + crsHome);
                Trace.out("Home user is... " + crsHomeUsr);
                RHPHELPERUtil rhphelper = new RHPHELPERUtil(crsHome, uinfo, crsHomeUsr);

                guid = rhphelper.getClusterGUID(targetNode);
                clusterGUIDMap.put(targetNode,guid);

            }

            return guid;
        } catch (OperationException | InvalidArgsException | ExecException | CompositeOperationException
                | CmdToolUtilException e) {
            Trace.out("Exception while fetching clustername: %s, msg: %s ", new Object[] {e.getClass().getName(), e.getMessage()});
            throw new OperationException(e);
        }
    }

    /*
     * Destroys entry in clusterGUID map based on TARGETNODE
     *
     */
    public void removeClusterGUID(String node){
        if (node != null){
            String clutserGUIDtoremove = clusterGUIDMap.get(node);
            // Every node that shares the removed node's GUID is dropped too, since they belong to
            // the same cluster. Removing keys while iterating is allowed on a ConcurrentHashMap.
            for (String key : clusterGUIDMap.keySet()) {
                if (clusterGUIDMap.get(key).equals(clutserGUIDtoremove)) {
                    clusterGUIDMap.remove(key);
                }
            }
        }
    }

    /*
    *  Function to check if clusterNamealias arg is present
    *  If alias arg is present, dont fetch clustername from GUID and return alias arg itself.
    *  Else, fetch clustername from GUID.
     */
    public String checkAliasAndGetClusterName(String clusterName) throws OperationException
    {

        String clusterNameAlias = getArgValue(GridHomeOption.CLUSTERNAME_ALIAS.toString());
        // An alias argument always wins, and no GUID lookup is made.
        if (clusterNameAlias != null) {
            return clusterNameAlias;
        }

        String clusterGUID = getClusterGUID();
        String actualClusterName = clusterName;

        if (clusterGUID != null && !clusterGUID.isEmpty()) {
            Trace.out("Cluster GUID is " + clusterGUID);
            // A site lookup by GUID happens only on a GHS. Otherwise, or when no site matches, the
            // name passed in is returned.
            if (isGHS()) {

                try{
                    SiteFactory sFact = SiteFactory.getInstance(m_repository);
                    Site site = sFact.fetchClusterGUIDSite(clusterGUID);
                    if (site != null) {
                        actualClusterName = site.getSiteName();
                    }
                } catch(SiteException | RepositoryException se){
                     throw new OperationException(se);
                }

            }
          
        }
        Trace.out("Clustername returned is " + actualClusterName);
        return actualClusterName;
    }
    
    /**
     * Get name of cluster for the target node
     * 
     * @return clustername
     */
    public String getTargetClusterName() throws OperationException
    {
        String clusterName = null;
        RemoteFactory rf = RemoteFactory.getInstance();
        RemoteUserInfo uinfo = getRemoteUserInfo();
        String targetNode = getArgValue(GridHomeOption.TARGETNODE.toString());

        if (uinfo != null) {
            try {
                String crsHome = rf.getCRSHomeOfRemoteCluster(targetNode, uinfo, false);
                String crsHomeUsr = rf.getFileOwner(crsHome + GHCommonUtils.getOracle(), targetNode, uinfo);
                Trace.out("crsHome is... " + crsHome);
                Trace.out("Home user is... " + crsHomeUsr);
                RHPHELPERUtil rhphelper = new RHPHELPERUtil(crsHome, uinfo, crsHomeUsr);

                clusterName = rhphelper.getClusterName(targetNode);

            } catch (InvalidArgsException | ExecException | CmdToolUtilException
                    | CompositeOperationException e) {
                throw new OperationException(e);
            }

        }
        return clusterName;
    }

    /**
     * Get 6 available ports from givenrange using rhphelper
     * 
     * @param node
     *        node to fetch available ports
     * @param ports
     *        port range
     * @param crsHome
     *        crsHome of the node
     * @param user
     *        home user
     * @param imVer
     *        version of image file
     * @param uInfo
     *        uInfo for remote node
     * @return list of available ports
     */

    public int[] getAvailablePorts(String node, int[] ports, String crsHome, String user,
            Version imVer, RemoteUserInfo uInfo) throws OperationException {
        int[] helperPorts = null;

        Trace.out("here ports[0]: " + ports[0] + " ports[n-1]: " + ports[ports.length - 1]);

        writeMessage(MessageBundle.getMessage(PrGhMsgID.GETTING_AVAILABLE_PORTS, false,
                new Object[] { node }));

        try {

            int iterationCount = 0;
            Trace.out("calling rhphelper to get free ports");
            // Loops until 6 ports are found that no other thread on this JVM reserved for this
            // node within the last 10 minutes. There is no retry limit. Each conflict costs a
            // 60-second sleep followed by a fresh helper call.
            while(true) {
                iterationCount++;
                Trace.out("Iteration count : " + iterationCount);
                RHPHELPERUtil helper = new RHPHELPERUtil(crsHome, uInfo, user, true, false, imVer);
                helperPorts = helper.getAvailablePorts(node, Integer.toString(ports[0]),
                        Integer.toString(ports[ports.length - 1]), 6);
                Trace.out("Fetched ports using helper");

                // Fewer than 6 free ports in the range is a hard failure, not a retry.
                if (helperPorts.length < 6) {
                    Trace.out("Not enough available ports");
                    throw new OperationException(
                            MessageBundle.getMessage(
                                    PrGhMsgID.NOT_ENOUGH_AVAILABLE_PORTS, true, new Object [] {
                                            Integer.valueOf(6),
                                            Integer.toString(ports[0])  + "-" + Integer.toString(ports[ports.length - 1])}));
                }
                else 
                {
                    if(m_portInfoMap.get(node)==null || m_portInfoMap.get(node).portsInfo.size()==0){
                    //node entry not present / ports info associated with the node is empty
                        if(m_portInfoMap.get(node)==null)
                            m_portInfoMap.put(node, new PortInformation()); //stores the portInformation for the current thread in map
                        Trace.out("Port data for this node doesn't exist");
                    }
                    else 
                    {
                        Trace.out("Port data exists for node : " + node);
                    }

                    boolean isPresentInMap = false;
                    // The lock must be held across both the check and the store below. Otherwise
                    // two threads could both pass the check and reserve the same ports.
                    m_portInfoMap.get(node).ren_lock.lock();
                    for(int port:helperPorts){
                        Trace.out("Checking for port: " + port);
                        if(m_portInfoMap.get(node).portsInfo.containsKey(port)){ //Check if port exist in associated node 
                            Timestamp storedTime = m_portInfoMap.get(node).portsInfo.get(port);
                            Timestamp currTime = Timestamp.from(Instant.now());

                            // 600000 ms is 10 minutes. An older reservation is treated as
                            // abandoned and dropped.
                            if(currTime.getTime()-storedTime.getTime()>600000){ // (curr_time - stored Time) > 10mins
                                //Stored entry is older, so remove entry from map
                                Trace.out("Old entry. Delete from map : " + port);
                                m_portInfoMap.get(node).portsInfo.remove(port); //Remove entry
                            }
                            else {
                                try{
                                    Trace.out("Ports already present in map : " + port);
                                    // The lock is released before the sleep so other threads can
                                    // reserve or release ports meanwhile. Because it is no longer
                                    // held here, the finally block does not unlock it a second
                                    // time.
                                    m_portInfoMap.get(node).ren_lock.unlock();
                                    Thread.sleep(60000); // sleep for 1 minute before retry
                                } catch(InterruptedException ie){}
                                Trace.out("Break out of this loop. Call helper again");
                                isPresentInMap = true; //The port is present in map. The current thread wil wait 60secs and then retry            
                                break;
                            }
                        }
                    }
                    // A conflict throws away the whole set of 6 ports, not just the clashing one,
                    // and asks the helper again.
                    if(isPresentInMap){ // if thread wil retry, recall helper for ports
                        continue;
                    }
                    // All 6 ports share one timestamp, so they expire together.
                    Timestamp currThreadTimestamp = Timestamp.from(Instant.now());
                    for(int port: helperPorts) {
                        Trace.out("Store the port: " + port + "with timestamp: "+currThreadTimestamp);
                        m_portInfoMap.get(node).portsInfo.put(port,currThreadTimestamp); //store the current 6 ports in map
                    }
                    Trace.out("Inserted data into the concurrent map");
                    break;
                }

            }
            return helperPorts;
        }
        catch (CmdToolUtilException | InvalidArgsException e) {
            Trace.out("Failed to fetch available ports with exception : %s", new Object[] {e});
            throw new OperationException(e);
        }
        finally {
            Trace.out("Finally block after execution -getAvailablePorts. Release lock");
            // The isHeldByCurrentThread check keeps the finally block from unlocking a lock that
            // was already released before a retry sleep, or never taken.
            if (m_portInfoMap.get(node) != null){
                if(m_portInfoMap.get(node).ren_lock.isHeldByCurrentThread()){
                    Trace.out("Lock held by current thread. Releasing");
                    m_portInfoMap.get(node).ren_lock.unlock();
                }
            }
        }
    }

    /**
     * Release racTrans ports using rhphelper during cleanup
     * 
     * @param node
     *        node to release ports
     * @param ports
     *        array of ports to free
     * @param crsHome
     *        crshome of provided node
     * @param user
     *        home user
     * @param imVer
     *        version of image file
     * @param uInfo
     *        remote userinfo
     */
    protected void releaseTransferPorts(String node, int[] ports, String crsHome,
            String user, Version imVer, RemoteUserInfo uInfo) {

        Trace.out("Calling releaseports");
        String portStr = Integer.toString(ports[0]);

        for (int i = 1; i < ports.length; i++)
            portStr = portStr + "," + Integer.toString(ports[i]);

        try {
            Trace.out("Ports passed : " + portStr);
            // The lock is taken only when this node has recorded reservations. The second check
            // then runs under the lock.
            if(m_portInfoMap.get(node)!=null && m_portInfoMap.get(node).portsInfo.size()>0){
                Trace.out("Ports information present for this node");
                m_portInfoMap.get(node).ren_lock.lock();
            }

            if (m_portInfoMap.get(node)!=null && m_portInfoMap.get(node).portsInfo.size()>0){
                for(int port:ports){
                    if(m_portInfoMap.get(node).portsInfo.containsKey(port)) {
                        Trace.out("Removing ports entry: "+port + "from map with timestamp " + m_portInfoMap.get(node).portsInfo.get(port));
                        m_portInfoMap.get(node).portsInfo.remove(port); //Remove entry from map
                    }
                }
                // The helper is called only when reservations exist for the node. Ports that were
                // never reserved on this JVM are still passed along with the rest.
                RHPHELPERUtil helper = new RHPHELPERUtil(crsHome, uInfo, user, true, false, imVer);
                helper.releasePorts(node, portStr);
            }
        }
        catch (InvalidArgsException | CmdToolUtilException e) {
            // A failed release is only traced, so cleanup can continue.
            Trace.out("Failed to release racTrans ports. Dont throw exception");
        }
        finally {
            if(m_portInfoMap.get(node)!=null && m_portInfoMap.get(node).ren_lock.isHeldByCurrentThread()){
                m_portInfoMap.get(node).ren_lock.unlock();
            }
        }
    }

    /**
     * Get Database SID
     * 
     * @param oraHome
     * @param uInfo
     * @param ver
     * @param node
     * @param userName
     * @param dbName
     * @throws OperationException
     */
    public List<String> retrieveSID(String oraHome, RemoteUserInfo uInfo, Version ver, String node, String userName, String dbName) throws OperationException
    {
        String sid = null;
        String execNode = null;
        List<String> res = new ArrayList<String>();

        try
        {
            Trace.out("oraHome=" + oraHome +"; node=" + node + "; userName=" + userName + "; dbName=" + dbName);
            RHPHELPERUtil helper = null;
            if (uInfo != null) {
                Trace.out("Remote user info is not null");
                helper = new RHPHELPERUtil(oraHome, uInfo, userName, true, false, ver);
            }
            else {
                Trace.out("Remote user info is null");
                // Without remote user info, the helper runs locally from the local CRS home.
                helper = new RhphelperAdminUtil(new ClusterwareInfo().getCRSHome(new Version()), userName, true, new Version());
            }
            Map<String, String> instMap = new HashMap<String,String>();
            instMap.putAll(helper.getRunningInstances(dbName, node));
            int startOfDomain = node.indexOf('.');
            // Only the first entry is used. When several instances run, which one is picked
            // follows HashMap iteration order.
            for (Iterator<Map.Entry<String, String>> iterator = instMap.entrySet().iterator(); iterator.hasNext(); ) {
                Map.Entry<String, String> en = iterator.next();
                execNode = en.getValue();
                if(startOfDomain != -1) {
                    // The domain of the given node is copied onto the instance's node, e.g. node
                    // "n1.dom" with value "n2" gives "n2.dom".
                    execNode += node.substring(startOfDomain);
                }
                sid = en.getKey();
                break;
            }
            Trace.out("Retrieved SID : " + sid + " on node '"+execNode+"'");
            res.add(sid);
            res.add(execNode);
            return res;
        } 
        catch (SoftwareModuleException | InstallException | CmdToolUtilException e)
        {
            Trace.out("Failed to retrieve the database SID %s : %s", new Object[] {e.getClass().getName(), e.getMessage()});
            throw new OperationException(e);
        }
    }
}
