package oracle.gridhome.impl.operation;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.cluster.adminhelper.AdminHelperException;
import oracle.cluster.adminhelper.AdminResult;
import oracle.cluster.asm.ASMException;
import oracle.cluster.asm.ASMFactory;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.KFODUtil;
import oracle.cluster.cmdtools.RHPHELPERUtil;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.NodeRole;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.DatabaseType;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.server.Server;
import oracle.cluster.server.ServerCategory;
import oracle.cluster.server.ServerException;
import oracle.cluster.server.ServerFactory;
import oracle.cluster.server.ServerGroupException;
import oracle.cluster.server.ServerPool;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.EnumConstNotFoundException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.impl.common.SuperUserCmd;
import oracle.gridhome.repository.RemoteNodeTargetType;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.has.ClusterUtil;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nodeapps.IPAddressException;
import oracle.ops.mgmt.nodeapps.IPAddressUtil;
import oracle.ops.mgmt.trace.Trace;

/**
 * Each check returns null when the input passes and a localized message otherwise. Most helper
 * exceptions are turned into that message rather than thrown.
 */
public class GHValidation {
    /**
     * Separates the messages when several validServerPool rules fail.
     */
    private static final String LSEP =
            System.getProperty("line.separator");
    private Map<String, String> m_args = null;
    private Map<String, String> m_params = null;
    /**
     * Static, so one container type is shared by every instance.
     */
    private static GHOperationCommonImpl.ContainerType m_ghConType =
        GHOperationCommonImpl.ContainerType.NONE;
    /**
     * Switches the node checks to hub and RIM roles.
     */
    private boolean m_isBigCluster = false;

    private MessageBundle m_msgBndl;

    /**
     * Returns null when the location is usable and an error message otherwise. An absolute path is
     * treated as a file system directory, anything else as a disk group name.
     */
    private String checkDBStoragePath(String dbfilePath, String dbType,
                                      String verStr,
                                      RemoteUserInfo uinfo) throws GHValidationException {
        String retVal = null;
        String[] nodeList = null;
        Version ver = null;
        File f = new File(dbfilePath);
        String nodeListStr =
            m_args.get(GridHomeOption.NODE.toString());
        String isStandAloneProvisioning =
            m_params.get(InternalParameter.IS_STANDALONE_PROVISIONING.toString());
        String crsHome =
            m_params.get(InternalParameter.STANDALONE_CRSHOME.toString());
        boolean isStandaloneProvisioning =
            ((isStandAloneProvisioning != null) &&
             isStandAloneProvisioning.equals("TRUE")) ? true : false;
        String asUser = m_args.get(GridHomeOption.USER.toString());
        Trace.out("asUser: " + asUser);
        // Without a USER option the current OS user is used; failing to get it returns that error
        // as the result.
        if (asUser == null) {
            try {
                asUser = new Util().getCurrentUser();
            } catch (UtilException e) {
                Trace.out("Got UtilException " + e.getMessage());
                return e.getMessage();
            }
        }

        //Default dbType is RAC
        DatabaseType dbTypeEnum = DatabaseType.RAC;
        // The version is parsed up front because the disk group branch rejects old versions. An
        // unparsable version is returned as an error.
        try{
            ver = Version.getVersion(verStr);
        }
        catch(ConfigurationException ce){
            Trace.out("Got Configuration Exception " + ce.getMessage());
            return ce.getMessage();
        }
        // An unknown database type name is an error, not a fallback to RAC.
        if (dbType != null)
               {
                   try{
                       dbTypeEnum = DatabaseType.getEnumMember(dbType);
                   }catch (EnumConstNotFoundException e) {
                       Trace.out("EnumConstNotFoundException: " + e.getMessage());
                       retVal = e.getMessage();
                       return retVal;
                   }
               }
        if (f.isAbsolute()) {

            // Get node List for cluster and then perform shared. 
            // If checks fail then return error.
            try{
                if (!isStandaloneProvisioning) {
                    // Outside standalone provisioning a single-instance database needs no shared
                    // location, so SIDB returns null without any check.
                    if (dbTypeEnum !=
                        DatabaseType.SIDB) /* check shared only for RAC*/ {
                        // In a big cluster under a GHS container only hub nodes must see the
                        // location; otherwise all active nodes must.
                        if (m_isBigCluster &&
                            (this.m_ghConType == GHOperationCommonImpl.ContainerType.GHS))
                            nodeList =
                                    new ClusterUtil().getHUBNodes();
                        else
                            nodeList =
                                    new ClusterUtil().getActiveNodes();

                        SuperUserCmd sCmd = new SuperUserCmd();
                        String user =
                            m_params.get(InternalParameter.WC_OWNER.toString());
                        // WC_OWNER is used as the user when set, with USERNAME as the fallback.
                        if (user == null)
                            user =
                                    m_params.get(InternalParameter.USERNAME.toString());
                        String localNode =
                            new Util().getLocalHostName();
                        List<String> runNodes =
                            new ArrayList<String>();
                        // The helper runs only on the local node, and the cluster nodes to check
                        // are passed to it as the second argument.
                        runNodes.add(localNode);

                        String[] args = new String[3];
                        args[0] = "checkdbfile";
                        // The node list is joined with commas, e.g. {n1, n2} becomes "n1,n2".
                        args[1] = oracle.ops.util.Utils.getString(nodeList, ",");
                        args[2] = dbfilePath;

                        Map<String, AdminResult> result =
                            sCmd.submit(user, runNodes, "GH_SRVMHELPER",
                                        args); // Submit GH_SRVMHELPER task
                        // The result map is keyed by the same local host name that was placed in
                        // runNodes.
                        int status =
                            result.get(localNode).getStatus(); //Get status

                        Trace.out("Status of checkdbfile is " + status);
                        String outputStr =
                            (String) result.get(localNode).getOutput().get(0);
                        // A nonzero status leaves the 1208 message in retVal, which is returned at
                        // the end of the method.
                        if (status != 0) {
                            if (outputStr == null)
                                outputStr = "";
                            retVal =
                                    m_msgBndl.getMessage("1208", true, new Object[] { dbfilePath,
                                                                                    outputStr /* args*/});
                        } else {
                            Trace.out("Verified that the directory is writable and shared");
                            return retVal;
                        }
                    } else {
                        return retVal;
                    }
                } else {
                    String tgtNode =
                        m_args.get(GridHomeOption.TARGETNODE.toString());
                    // The NODE option wins over TARGETNODE, and only the first node is tested for
                    // writability, e.g. "h1,h2" is checked on h1.
                    nodeList =
                            (nodeListStr != null) ? nodeListStr.split(",") : new String[] { tgtNode };
                    RemoteFactory rFact = RemoteFactory.getInstance();
                    try {
                        boolean isDFDWritable =
                            rFact.isDirExistsAndWritable(dbfilePath,
                                                         nodeList[0],
                                                         uinfo, asUser);
                        if (isDFDWritable) {
                            Trace.out("Verified that the directory is writable");
                            // Sharedness across every listed node is checked only for non-SIDB
                            // types with a non-blank CRS home. Otherwise a writable directory on
                            // the first node is enough.
                            if ((dbTypeEnum != DatabaseType.SIDB) &&
                                (crsHome != null) &&
                                (!crsHome.trim().isEmpty())) {
                                RHPHELPERUtil rhphelper =
                                    new RHPHELPERUtil(crsHome, uinfo,
                                                      asUser);
                                rhphelper.checkSharedStorageAccessibility(nodeList,
                                                                          dbfilePath);
                                Trace.out("Verified that the directory is shared");
                            }
                            retVal = null;
                            return retVal;
                        } else {
                            Trace.out("Failed to verify the dbfilePath");
                            retVal =
                                    m_msgBndl.getMessage("1208", true, new Object[] { dbfilePath,
                                                                                    nodeList[0] /*node*/});
                        }
                    } catch (ExecException e) {
                        retVal = e.getMessage();
                    } catch (CmdToolUtilException e) {
                        retVal = e.getMessage();
                    } catch (InvalidArgsException e) {
                        retVal = e.getMessage();
                    } catch (CompositeOperationException e) {
                        retVal = e.getMessage();
                    }
                    

                }
            }catch (AdminHelperException e) {
                Trace.out("SRVM Helper throwed exception in checking the DBStoragePath.");
                String message =
                    m_msgBndl.getMessage("1208", true, new Object[] { dbfilePath,
                                                                    e.getMessage()});
                return message;
            } catch (UtilException e) {
                Trace.out("util exception while getting local node name");
                String message =
                    m_msgBndl.getMessage("1208", true, new Object[] { dbfilePath,
                                                                    e.getMessage()});
                return message;
            } catch (ClusterUtilException cue) {
                Trace.out("clusterutil exception while getting active nodes");
                String message =
                    m_msgBndl.getMessage("1208", true,
                                       new Object[] { dbfilePath, cue.getMessage() });
                return message;
            } catch (SoftwareModuleException sme) {
                Trace.out("clusterutil exception while checking for sharedness of DBHome path");
                String message =
                    m_msgBndl.getMessage("1208", true,
                                       new Object[] { dbfilePath, sme.getMessage() });
                return message;
            } catch (NotExistsException e) {
                Trace.out("VerificationException while calling SRVM Helper " + 
                                     e.getMessage());
                String message =
                    m_msgBndl.getMessage("1208", true, new Object[] { dbfilePath,
                                                                    e.getMessage()});
                return message;
            }

        } else {

            // A relative value is taken as a disk group name, and such names are refused for
            // versions before 11.2.
            if (Version.isPre112(ver)) {
                retVal = m_msgBndl.getMessage("1286", true);
            } else {
                String dgName = dbfilePath;
                if (isStandaloneProvisioning) {
                    String tgtNode =
                        m_args.get(GridHomeOption.TARGETNODE.toString());
                    nodeList =
                            (nodeListStr != null) ? nodeListStr.split(",") : new String[] { tgtNode };
                    String remoteNodeTargetType =
                        m_params.get(InternalParameter.REMOTE_NODE_TARGET_TYPE.toString());
                    // The disk group is checked only for a STANDALONE remote target type; any
                    // other type passes with no check.
                    if ((remoteNodeTargetType != null) &&
                        remoteNodeTargetType.equals(RemoteNodeTargetType.STANDALONE.toString())) {
                        Trace.out("crsHome: " + crsHome);
                        // A null CRS home is treated as a non-cluster target, where a disk group
                        // cannot be used.
                        if (crsHome == null) {
                            Trace.out("Disk group is specified for provisioning on a non-cluster node.");
                            retVal =
                                    m_msgBndl.getMessage("1582", true, new Object[] { dgName });
                            return retVal;
                        }
                        Trace.out("dgName: " + dgName);
                        Trace.out("nodeList[0]: " + nodeList[0]);
                        Trace.out("uinfo = " + uinfo);
                        boolean dgStatus = false;
                        dgStatus = isValidDGOnRemoteCluster(dgName, crsHome,
                                                            nodeList[0],
                                                            uinfo);
                        if (!dgStatus) {
                            Trace.out("Diskgroup is not configured on the stanalone node/cluster.");
                            retVal =
                                    m_msgBndl.getMessage("1481", true, new Object[] { dgName });
                            return retVal;
                        }
                    } else {
                        Trace.out("remoteNodeTargetType: " +
                                  remoteNodeTargetType);
                    }
                } else {
                    try {
                        ASMFactory af = ASMFactory.getInstance();
                        // Outside client ASM mode the group is looked up directly, and a missing
                        // group surfaces as NotExistsException, which is mapped to 1108.
                        if (af.isClientASMMode() == false) {
                            af.getDiskGroup(dgName);
                        } else {
                            Trace.out("Checking disk groups for Client ASM Mode");
                            List<String> diskGrps =
                                new ArrayList<String>();
                            KFODUtil kfod = new KFODUtil();
                            diskGrps = kfod.getDiskGroupNames();
                            Iterator iterator =
                                diskGrps.iterator();
                            String diskGrp;
                            boolean dgFound = false;
                            while (iterator.hasNext()) {
                                diskGrp = (String)iterator.next();
                                Trace.out("available disk group: " +
                                          diskGrp);
                                // Disk group names listed by kfod are compared without regard to
                                // case.
                                if (dgName.equalsIgnoreCase(diskGrp)) {
                                    dgFound = true;
                                    break;
                                }
                            }

                            if (dgFound) {
                                Trace.out("The specified disk group is found.");
                            } else {
                                Trace.out("Disk groups are fetched but the disk group with the same name is not found.");
                                retVal =
                                        m_msgBndl.getMessage("1108", true, new Object[] { dgName });
                            }
                        }
                    } catch (CmdToolUtilException e) {
                        Trace.out("Fail to check disk groups for client ASM storage: " +
                                  e.getMessage());
                        retVal = e.getMessage();
                    } catch (NotExistsException e) {
                        Trace.out("NotExistsException: " + e.getMessage());
                        retVal =
                                m_msgBndl.getMessage("1108", true, new Object[] { dgName });
                    } catch (ASMException e) {
                        Trace.out("ASMException: " + e.getMessage());
                        return e.getMessage();
                    } catch (SoftwareModuleException e) {
                        Trace.out("SoftwareModuleException: " + e.getMessage());
                        return e.getMessage();
                    }
                }
            }
        }
        return retVal;
    }

    /**
     * Returns null when the first node resolves. More than one node is allowed only for standalone
     * cluster provisioning, and only the first entry is resolved and pinged.
     */
    private String checkNodeValidity(String nodeListStr, boolean isValidSAClusterProv) throws GHValidationException {

        Trace.out("Checking whether the node is reachable or not");

        boolean status = false;
        String retVal = null;

 	String[] nodeList = nodeListStr.split(",");

	// Example: "n1,n2" with isValidSAClusterProv false returns 1224.
	if(!isValidSAClusterProv && (nodeList.length > 1)){
         	retVal = m_msgBndl.getMessage("1224", true, new Object[] {nodeListStr});
         	return retVal;
	}

        try {
            InetAddress inetAddr;
            inetAddr = InetAddress.getByName(nodeList[0]);
            status = IPAddressUtil.isPingable(inetAddr);
            if (status) {
                Trace.out("Reachable node.");
            }
        } catch (IPAddressException ipe) {
            retVal = ipe.getMessage();
            Trace.out(retVal);
        } catch (UnknownHostException uhe) {
            Trace.out("UnknownHostException :: Host does not exist");
            retVal = m_msgBndl.getMessage("1372", true);
        }

        return retVal;
    }

    /**
     * Returns null when every comma-separated node belongs to the cluster, and otherwise a message
     * listing the offending nodes. An unknown database type name is returned as an error.
     */
    private String checkNodeListValidity(String nodeListStr, String dbType) throws GHValidationException {
        boolean isFound = false;
        String retVal = null;
        StringBuilder notFoundNodes = null;
        String[] nodeList =
            nodeListStr.split(",");
        
        DatabaseType dbTypeEnum = DatabaseType.RAC;
        if (dbType != null)
               {
                   try{
                       dbTypeEnum = DatabaseType.getEnumMember(dbType);
                   }catch (EnumConstNotFoundException e) {
                       Trace.out("EnumConstNotFoundException: " + e.getMessage());
                       retVal = e.getMessage();
                       return retVal;
                   }
               }

        try {
            if (!m_isBigCluster) {
                String[] clusterNodes = null;
                clusterNodes =
                        new ClusterUtil().getActiveNodes();
                StringBuilder notExistNodes = null;

                // Check if each relocate node exists in cluster
                for (String nodeStr : nodeList) {
                    // Example: nodes "a,B,c" checked against active nodes "A,b" leave only "c" to
                    // be reported with 1110.
                    for (String cluStr : clusterNodes) {
                        if (cluStr.equalsIgnoreCase(nodeStr)) {
                            isFound = true;
                        }
                    }
                    

                    if (!isFound) {
                        if (notFoundNodes == null) {
                            notFoundNodes =
                                    new StringBuilder(nodeStr);
                        } else {
                            notFoundNodes.append("," + nodeStr);
                        }
                    }

                    // Reset for the next node; without it a match would carry over and hide nodes
                    // that are missing.
                    isFound = false;
                }
               
                if (notFoundNodes != null) {
                    retVal =
                            m_msgBndl.getMessage("1110", true,
                                               new Object[] { notFoundNodes.toString() });
                }
            } else {
                String[] hubNodes = null;
                String[] rimNodes;
                boolean isRNodeFound = false;
                hubNodes =
                        new ClusterUtil().getHUBNodes();
                rimNodes =
                        new ClusterUtil().getRIMNodes();
                
                // Check if each relocate node exists in cluster
                List<String> hubList = Arrays.asList(hubNodes);
                List<String> rimList = Arrays.asList(rimNodes);
                StringBuffer notFHub = null, foundInRim = null;

                for (String node : nodeList) {
                    // Lookups here are case sensitive, unlike the case-insensitive match against
                    // active nodes in a regular cluster.
                    if (!hubList.contains(node)) { // search in rimList only if node is not found in hubNodes
                        if (rimList.contains(node)) {
                            if (foundInRim == null) {
                                foundInRim =
                                        new StringBuffer(node);
                            } else {
                                foundInRim.append("," + node);
                            }
                        } else {
                            if (notFHub == null) {
                                notFHub =
                                        new StringBuffer(node);
                            } else {
                                notFHub.append("," + node);
                            }
                        }
                    }
                }
                  
                // Nodes found among the RIM nodes are reported with 1111 in preference to unknown
                // nodes, and only one of the two messages is returned.
                if (foundInRim != null && foundInRim.length() > 0) {
                    retVal =
                            m_msgBndl.getMessage("1111", true,
                                               new Object[] { foundInRim });
                    return retVal;
                } else if (notFHub != null && notFHub.length() > 0) {
                    retVal =
                            m_msgBndl.getMessage("1110", true,
                                               new Object[] { notFHub });
                    return retVal;
                }

            }
        } catch (ClusterUtilException e) {
            retVal = e.getMessage();
        }
        return retVal;
    }
   
    /**
     * Pool existence and server availability are checked first by validPool. For a remote target
     * (uinfo set) that is all; the HUB and SIDB checks need the local ServerFactory.
     */
    private String validServerPool(String srvPoolName, String dbType, String dbName, RemoteUserInfo uinfo) throws GHValidationException {
        ServerPool sp = null;
        ServerCategory sg = null;
        StringBuilder retVal = null;
        String retmsg = validPool(srvPoolName, false, true , uinfo);
       
        if(retmsg != null){
           return retmsg;
        }
        if (uinfo != null){
           return null;
        }
        
        
        DatabaseType dbTypeEnum = DatabaseType.RAC;
        if (dbType != null)
               {
                   try{
                       dbTypeEnum = DatabaseType.getEnumMember(dbType);
                   }catch (EnumConstNotFoundException e) {
                       Trace.out("EnumConstNotFoundException: " + e.getMessage());
                       return e.getMessage();
                   }
               }
        try {
            ServerFactory sf =
                ServerFactory.getInstance();
            List<Server> nodeList =
                new ArrayList<Server>();
            String[] srvPoolArr =
                srvPoolName.split(",");
            for (String spn : srvPoolArr) {
                sp = sf.getServerPool(spn);
                // After the loop, nodeList and sp refer to the last pool named. The SIDB checks
                // below rely on that, which holds because more than one pool is rejected before
                // them.
                nodeList = sp.candidateServers();
                // In a big cluster under a GHS container every pool must have the HUB role. A
                // later offending pool replaces the message of an earlier one, so only the last
                // one is reported.
                if (m_isBigCluster &&
                    (this.m_ghConType == GHOperationCommonImpl.ContainerType.GHS)) {
                    sg =
                            sp.serverCategory();
                    if (sg.activeCSSRole() != NodeRole.HUB) {
                          retVal = new StringBuilder(m_msgBndl.getMessage("1113", true,
                                                 new Object[] { spn }));
                    }
                }
            }
            String msg = null;
            // A single-instance database needs exactly one pool holding exactly one candidate
            // server, with a maximum size of 1. Each failing rule adds its message, joined by the
            // line separator.
            if(dbTypeEnum == DatabaseType.SIDB){
                if(srvPoolArr.length > 1) {

                    msg = m_msgBndl.getMessage("1776", true);
                    if (retVal == null) {
                        retVal =
                                new StringBuilder(msg);
                    } else {
                        retVal.append(LSEP).append(msg);
                    }
                    return retVal.toString();
                    
                }
                int nodeListSize = nodeList.size();

                if(nodeListSize == 0) {                                            //srvpool must have a node
                    msg = m_msgBndl.getMessage("1238", true, new Object[] {srvPoolName, dbName });
                    if(retVal == null)
                        retVal = new StringBuilder(msg);
                    else
                        retVal.append(LSEP + msg);
                } else if (nodeListSize > 1){                                      //srvpool should not have more than one node
                    msg = m_msgBndl.getMessage("1240", true, new Object[] { srvPoolName });
                    if(retVal == null)
                       retVal = new StringBuilder(msg);
                    else
                       retVal.append(LSEP + msg);
                }
                int maxSize = sp.getMaxSize(); 						               //srvpool should have maxsize=1
                
                
                if(maxSize != 1 ) {
                    msg = m_msgBndl.getMessage("1239", true, new Object[] {srvPoolName, maxSize, dbName });
                    if(retVal == null)
                       retVal = new StringBuilder(msg);
                    else
                       retVal.append(LSEP + msg);
                }
            }
            return ((retVal != null) ? retVal.toString(): null);
        } catch (NotExistsException e) {
            Trace.out("NotExistsException: " + e.getMessage());
            retVal =
                    new StringBuilder(m_msgBndl.getMessage("1112", true, new Object[] { srvPoolName }));
            return retVal.toString();
        } catch (ServerGroupException e) {
            Trace.out("ServerGroupException: " + e.getMessage());
            return e.getMessage();
        } catch (ServerException e1) {
            Trace.out("ServerException: " + e1.getMessage());
            return e1.getMessage();
        }

    }
    
    
    /**
     * With isNewPool the pool must not exist yet (1323); otherwise each listed pool must exist
     * (1112). Returns null when the pools, or the default pool for a new one, hold a usable
     * server, and 1322 otherwise.
     */
    private String validPool(String poolName, boolean isNewPool, boolean isSrvPool, RemoteUserInfo uinfo) throws GHValidationException {
           
        ServerPool sp = null;
        String retVal = null;
        
        
        if (uinfo!=null){
            
            
            String crsHome =
                m_params.get(InternalParameter.STANDALONE_CRSHOME.toString());
            String nodeListStr =
                m_args.get(GridHomeOption.NODE.toString());
            String tgtNode =
                m_args.get(GridHomeOption.TARGETNODE.toString());
           
            // NODE wins over TARGETNODE, and the pool is queried through the first node only.
            String[] nodeList =
                (nodeListStr != null) ? nodeListStr.split(",") : new String[] { tgtNode };
            String[] spArr;
            List<String> serverPoolNodes =
                new ArrayList<String>();
            spArr = poolName.split(",");
            for (String spn : spArr) {
                String srvPool =
                    this.getPoolNodes(crsHome, spn, nodeList[0], uinfo);
                  
                // A null result from getPoolNodes is treated as the pool not existing; a non-null
                // one is split on commas into node names.
                if (srvPool != null) {
                    Trace.out("Retrieved Server pool " + srvPool);
                    if(isNewPool) {
                        retVal =
                                m_msgBndl.getMessage("1323", true, new Object[] { spn });
                        return retVal;
                    }
                } else {
                       
                    if(!isNewPool) {
                        retVal = m_msgBndl.getMessage("1112", true, new Object[] { spn });
                       return retVal;
                    } else {           //Get the default pool
                        Trace.out("The specified pool does not exist and will be created.");
                        srvPool =
                                getPoolNodes(crsHome, ServerFactory.BuiltinServerGroup.DEFAULT_SERVER_GROUP.toString(),
                                             nodeList[0], uinfo);
                    }
                }
                List<String> spToList =
                    Arrays.asList(srvPool.split(","));
                serverPoolNodes.addAll(spToList);
            }
           
            // The remote path only counts nodes and, unlike the local path, does not look at
            // server roles.
            if(serverPoolNodes.size() > 0){
                return null;
            }
            retVal = m_msgBndl.getMessage("1322", true,
                               new Object[] { poolName });
            return retVal;
        }
        else {
        try {
            ServerFactory sf =
                ServerFactory.getInstance();
            List<Server> nodeList =
                new ArrayList<Server>();
            String[] spArr;
            String spStr = null;
            try {
                spArr = poolName.split(",");
                for (String spn : spArr) {
                    // Remembered so that message 1112 names the pool that was missing, not the
                    // whole list.
                    spStr = spn;
                    sp = sf.getServerPool(spn);
                    nodeList.addAll(sp.servers());
                }
                // Reached only when every listed pool exists, so a new pool request fails with
                // 1323 naming the full list.
                if(isNewPool) {
                    retVal = m_msgBndl.getMessage("1323", true, new Object[] {poolName});
                    return retVal;
                }
            } catch (NotExistsException e) {
                if(!isNewPool) {
                    Trace.out("NotExistsException: " + e.getMessage());
                    retVal = m_msgBndl.getMessage("1112", true, new Object[] { spStr });
                    return retVal;
                } else {           //Get the default pool
                    Trace.out("The specified pool does not exist and will be created.");
                    sp = sf.getServerPool(ServerFactory.BuiltinServerGroup.DEFAULT_SERVER_GROUP.toString());
                    nodeList = sp.servers();
                }
            }

            Trace.out("Check for available servers for the pool");
            Iterator iterator = nodeList.iterator();

            while (iterator.hasNext()) {
                Server node = (Server)iterator.next();
                // A server pool is satisfied by any server, or in a big cluster only by a HUB
                // server. Any other pool needs a RIM server. The first qualifying server ends the
                // check.
                if ((isSrvPool &&
                    (!m_isBigCluster || (node.role() == Server.ServerRole.HUB))) ||
                    (!isSrvPool && (node.role() == Server.ServerRole.RIM))) {
                    return null;
                }
            }

            retVal = m_msgBndl.getMessage("1322", true,
                               new Object[] { poolName });
            return retVal;
        } catch (ServerGroupException e) {
            Trace.out("ServerGroupException: " + e.getMessage());
            return e.getMessage();
        } catch (ServerException e1) {
            Trace.out("ServerException: " + e1.getMessage());
            return e1.getMessage();
        }
        catch (NotExistsException e2) {
                Trace.out("Default server pool /Free server pool cannot be found. NotExistsException: " + e2.getMessage());
                return e2.getMessage();
            }
        }
    }
}
