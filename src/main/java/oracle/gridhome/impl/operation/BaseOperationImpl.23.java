package oracle.gridhome.impl.operation;
import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import oracle.cluster.asm.AsmClusterFileSystemException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.deployment.ractrans.RapidTransfer;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.resources.PrGtMsgID;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.common.GHConstants;
import oracle.gridhome.impl.common.TransferException;
import oracle.gridhome.operation.BaseOperation;
import oracle.ops.mgmt.cluster.Cluster;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;

/**
 * Copies a directory tree to remote nodes. The tree is split into plan files, ractrans is started
 * on a remote node, and the listed paths are streamed to it over the ports that ractrans reports
 * back.
 */
public class BaseOperationImpl implements BaseOperation {

    /**
     * Single-node variant that runs both the plan step and the transfer step through a local
     * helper call instead of in-process. The target node becomes whatever node ractrans reports,
     * and nothing is copied to further nodes.
     */
    private void rhpTransferDirStructureToNodeInternalRHPC( String            client,
            String            remoteNodeName,
            String            topLevelDir,
            String            includeListFile,
            boolean           includePathnamesCanBeRegex,
            String            excludeListFile,
            boolean           excludePathnamesCanBeRegex,
            String            remoteNodeTempDir,
            String            remoteNodeDestDir,
            String            username,
            int[]             ports ) throws TransferException
    {
        new RapidTransfer(false);
        // Helper arguments are positional strings, so the literal "null" marks an absent plan-file
        // limit and keeps every slot filled.
        String maxNumberOfPlanFiles = "null";
        int numPorts = 0;

        if (ports !=null && ports.length >0 ) {
            // One plan file per port; for example, three ports give a limit of "3".
            maxNumberOfPlanFiles = String.valueOf(ports.length);
        }

        
        /* create a plan filename based on timestamp */
        DateFormat  timeStamp = new SimpleDateFormat("yyyyMMddHHmmss");
        String planFile = getTempLocation() + GHConstants.FSEP+ "planFile_" + timeStamp.format(new Date())+".plan";        

        try
        {
            // Absent list files become the literal "null" for the same reason: the helper reads
            // arguments by position, so none may be left out.
            if (includeListFile == null) {
                includeListFile = "null";
            }
            if (excludeListFile == null) {
                excludeListFile = "null";
            }
            
            Trace.out("About to create the plan files for the transfer");
            
            // The order here must match what the helper expects: flag, top-level dir, include
            // list, include-regex flag, exclude list, exclude-regex flag, plan-file limit,
            // plan-file path.
            String cmdArgs[]= {"-getPlanFiles",
                               topLevelDir,
                               includeListFile,
                               String.valueOf(includePathnamesCanBeRegex),
                               excludeListFile ,
                               String.valueOf(excludePathnamesCanBeRegex),
                               maxNumberOfPlanFiles,
                               planFile};  
            String localHost = Cluster.getLocalNode();

            String srvmHelperOutput = getPlanFiles(localHost, cmdArgs, username);

            // The output is either "path,count" or just "count". For example, "x.plan,3" replaces
            // planFile with x.plan and sets numPorts to 3. A non-numeric count throws
            // NumberFormatException, which is not caught here.
            String outputArray[] = srvmHelperOutput.split(",");
            if (outputArray.length > 1) {
              planFile = outputArray[0];
              numPorts = Integer.parseInt(outputArray[1]);
            } else {
              numPorts = Integer.parseInt(outputArray[0]);
            }
            Trace.out(numPorts + " plan files are successfully created ");

        } catch (AsmClusterFileSystemException | NotExistsException | UtilException  e) {
            Trace.out("Creating the plan files for the transfer failed. Details:\n"+e.getMessage());
            String errorMsg =  MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.TRANSFER_FAILED, true);
            throw new TransferException(errorMsg, e);

        } catch (ClusterException | SoftwareModuleException e) {
            Trace.out("Creating the plan files for the transfer failed. Details:\n"+e.getMessage());
            String errorMsg =  MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.TRANSFER_FAILED, true);
            throw new TransferException(errorMsg, e);

        } 

      
        // Begin the transfer
        String parentDir = null;
        // numPorts tells ractrans how many ports to open, which keeps one port per plan file. The
        // result map is read for the keys "rhptemp", "node" and "PORT".
        Map<String, String> resultMap = startRactrans(client, remoteNodeName, parentDir, topLevelDir, remoteNodeDestDir, username, ports, numPorts);
        
        parentDir = resultMap.get("rhptemp");
        Trace.out("parent dir for ractrans bin on RHPC : %s", parentDir);

        // From here on, the node is the one ractrans actually started on, not the one the caller
        // passed.
        remoteNodeName = resultMap.get("node");
        Trace.out("ractrans was started on node : %s", remoteNodeName);

        // Passed on unparsed as the comma-separated string; the helper takes it as a single
        // argument.
        String portsVal = resultMap.get("PORT");
        Trace.out("ractrans was started on ports : %s", portsVal);

        try
        {
            Trace.out("About to start the actual transfer");
           
              String cmdArgs[]= {"-transferListedPathsToNode",
                               topLevelDir, 
                               remoteNodeName,
                               remoteNodeDestDir,
                    planFile,
                    portsVal};
            String localHost = Cluster.getLocalNode();
            transferListedPathsToNode(localHost, cmdArgs, username);

 
            Trace.out("transfer to RHPC completed succssfully");
            // Cleanup is reached only after a successful transfer. A failure leaves through the
            // catch blocks before this line.
            cleanRactrans(client, remoteNodeName,parentDir);

        } catch (AsmClusterFileSystemException | NotExistsException | UtilException  e) {
            Trace.out("transfer to RHPC failed : %s : %s",e.getClass().getName(), e.getMessage());
            String errorMsg =  MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.TRANSFER_FAILED, true);
            throw new TransferException(errorMsg, e);
        } catch (ClusterException | SoftwareModuleException e) {
            Trace.out("transfer to RHPC failed : %s : %s",e.getClass().getName(), e.getMessage());
            String errorMsg =  MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.TRANSFER_FAILED, true);
            throw new TransferException(errorMsg, e);
        } 
    }
    
    public void rhpTransferDirStructureToNodes( String  client,
                                                String  topLevelDir,
                                                String  includeListFile,
                                                boolean includePathnamesCanBeRegex,
                                                String  excludeListFile,
                                                boolean excludePathnamesCanBeRegex,
                                                String  remoteNodeTempDir,
                                                String  remoteNodeDestDir,
                                                int[]   ports ) throws TransferException {
        // Checked before any plan files or remote processes are created, so a rejected call leaves
        // nothing to clean up.
        assertPorts(ports);
        rhpTransferDirStructureToNodesInternal(client,
                                                topLevelDir,
                                                includeListFile,
                                                includePathnamesCanBeRegex,
                                                excludeListFile,
                                                excludePathnamesCanBeRegex,
                                                remoteNodeTempDir,
                                                remoteNodeDestDir,
                                                null, // no username
                                                ports);
     }

    public void rhpTransferDirStructureToNodes( String  client,
                                                String  topLevelDir,
                                                String  includeListFile,
                                                boolean includePathnamesCanBeRegex,
                                                String  excludeListFile,
                                                boolean excludePathnamesCanBeRegex,
                                                String  remoteNodeTempDir,
                                                String  remoteNodeDestDir,
                                                String  username ) throws TransferException {
        assertUsername(username);
        rhpTransferDirStructureToNodesInternal(client,
                                                topLevelDir,
                                                includeListFile,
                                                includePathnamesCanBeRegex,
                                                excludeListFile,
                                                excludePathnamesCanBeRegex,
                                                remoteNodeTempDir,
                                                remoteNodeDestDir,
                                                username,
                                                null);
     }

    public void rhpTransferDirStructureToNodesRHPC( String  client,
                                                String  topLevelDir,
                                                String  includeListFile,
                                                boolean includePathnamesCanBeRegex,
                                                String  excludeListFile,
                                                boolean excludePathnamesCanBeRegex,
                                                String  remoteNodeTempDir,
                                                String  remoteNodeDestDir,
                                                String  username ) throws TransferException {
        assertUsername(username);
        // Ports are always null on this path, so the plan-file limit stays "null" and the count
        // comes from the helper output.
        rhpTransferDirStructureToNodesInternalRHPC(client,
                                                topLevelDir,
                                                includeListFile,
                                                includePathnamesCanBeRegex,
                                                excludeListFile,
                                                excludePathnamesCanBeRegex,
                                                remoteNodeTempDir,
                                                remoteNodeDestDir,
                                                username,
                                                null);
     }


    public void rhpTransferDirStructureToNodes( String client,
                                                String  topLevelDir,
                                                String  includeListFile,
                                                boolean includePathnamesCanBeRegex,
                                                String  excludeListFile,
                                                boolean excludePathnamesCanBeRegex,
                                                String  remoteNodeTempDir,
                                                String  remoteNodeDestDir,
                                                String  username,
                                                int[]   ports ) throws TransferException {
        assertUsername(username);
        assertPorts(ports);
        rhpTransferDirStructureToNodesInternal(client,
                                                topLevelDir,
                                                includeListFile,
                                                includePathnamesCanBeRegex,
                                                excludeListFile,
                                                excludePathnamesCanBeRegex,
                                                remoteNodeTempDir,
                                                remoteNodeDestDir,
                                                username,
                                                ports);
     }

    /**
     * The caller's ports are used to start ractrans on the remote node;
     * RapidTransfer is then given the ports that ractrans was started on.
     */
    private void rhpTransferDirStructureToNodesInternal( String  client,
                                                String  topLevelDir,
                                                String  includeListFile,
                                                boolean includePathnamesCanBeRegex,
                                                String  excludeListFile,
                                                boolean excludePathnamesCanBeRegex,
                                                String  remoteNodeTempDir,
                                                String  remoteNodeDestDir,
                                                String  username,
                                                int[]   ports) throws TransferException
    {
        // This variant builds the plan files and drives the transfer in-process through
        // RapidTransfer.
        RapidTransfer               rapidTransfer = new RapidTransfer(false);

        // null means no limit on the number of plan files.
        Integer maxNumberOfPlanFiles = ports != null ? Integer.valueOf(ports.length) : null;
                
        File planFiles[] = null;
        try
        {
            Trace.out("About to create the plan files for the transfer");

            planFiles = rapidTransfer.getPlanFiles(topLevelDir,
                                                   getTempLocation(),
                                                   includeListFile,
                                                   includePathnamesCanBeRegex,
                                                   excludeListFile,
                                                   excludePathnamesCanBeRegex,
                                                   maxNumberOfPlanFiles);

            Trace.out("The plan files are successfully created");

        } catch (ClusterException ce) {
            Trace.out("Creating the plan files for the transfer failed. Details:\n"+ce.getMessage());
            String errorMsg =  MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.TRANSFER_FAILED, true);
            throw new TransferException(errorMsg, ce);
        }

        String parentDir = null;
        // The port count follows the plan files actually created, which may be fewer than the
        // caller's ports.
        int numPorts = planFiles.length;
        Map<String, String> resultMap = startRactrans(client, null, parentDir, topLevelDir, remoteNodeDestDir, username, ports, numPorts);
        parentDir = resultMap.get("rhptemp");
        Trace.out("parent dir for ractrans bin on RHPC : %s", parentDir);

        String remoteNodeName = resultMap.get("node");
        Trace.out("ractrans was started on node : %s", remoteNodeName);
        String remoteHost = remoteNodeName;
        // When an IP is reported, it is used to connect. remoteNodeName is still used for cleanup
        // and for the later copy to the remaining nodes.
        if (resultMap.containsKey("ip")) {
            remoteHost = resultMap.get("ip");
            Trace.out("IP Address available:"+remoteHost);
        }
        

        String portsVal = resultMap.get("PORT");
        Trace.out("ractrans was started on ports : %s", portsVal);
        // "PORT" is a comma-separated list; for example, "5001, 5002" becomes {5001, 5002}. trim()
        // tolerates spaces after commas, and a non-numeric entry throws NumberFormatException.
        // This replaces the caller's ports with the ones ractrans really listens on.
        List<String> portList = Arrays.asList(portsVal.split(","));
        ports = new int[portList.size()];
        for (int i=0; i < portList.size(); i++){
            ports[i] = Integer.valueOf(portList.get(i).trim());
        } 

        // Begin the transfer
        try
        {
            Trace.out("About to start the actual transfer");
            rapidTransfer.transferListedPathsToNode(topLevelDir,
                    remoteHost,
                    remoteNodeDestDir,
                    planFiles,
                    ports);

            Trace.out("transfer to RHPC completed succssfully");
        } catch (ClusterException ce) {
            Trace.out("transfer to RHPC failed : %s : %s",ce.getClass().getName(), ce.getMessage());
            String errorMsg =  MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.TRANSFER_FAILED, true);
            throw new TransferException(errorMsg, ce);
        } finally {
            // Runs whether or not the transfer succeeded, so the ractrans binaries under parentDir
            // on the remote node are removed either way.
            cleanRactrans(client, remoteNodeName,parentDir);
        }

        // Copy the transferred directory to other remote nodes.
        String isTransClientDir = getArgValue(GridHomeOption.TRANSFER_CLIENT_DIR.toString());
        // Copying is skipped only when the option is exactly "TRUE". A missing value, or any other
        // spelling such as "true", still copies.
        if(!"TRUE".equals(isTransClientDir)) {
            // The node that received the transfer is the source for the other nodes. Its name is
            // passed here, never the IP.
            copyToRemainingNodes(client, remoteNodeName, remoteNodeDestDir, username);
        }

    }

    /**
     * RHPC variant that runs both steps through the local helper. Like the in-process variant, it
     * lets ractrans pick the node, prefers a reported IP, always cleans up, and then copies to the
     * remaining nodes.
     */
    private void rhpTransferDirStructureToNodesInternalRHPC( String  client,
                                                String  topLevelDir,
                                                String  includeListFile,
                                                boolean includePathnamesCanBeRegex,
                                                String  excludeListFile,
                                                boolean excludePathnamesCanBeRegex,
                                                String  remoteNodeTempDir,
                                                String  remoteNodeDestDir,
                                                String  username,
                                                int[]   ports) throws TransferException
    {
        new RapidTransfer(false);
        String maxNumberOfPlanFiles = "null";
        int numPorts = 0;

        // at most 4 plan files are requested
        if (ports !=null && ports.length >0 ) {
            maxNumberOfPlanFiles = String.valueOf(ports.length);
            // For example, six ports still request only "4" plan files. The actual count comes
            // back from the helper, not from ports.length.
            if (ports.length > 4) {
                maxNumberOfPlanFiles = String.valueOf(4);
            }
        }

        /* create a plan filename based on timestamp */
        DateFormat  timeStamp = new SimpleDateFormat("yyyyMMddHHmmss");
        String planFile = getTempLocation() + GHConstants.FSEP+ "planFile_" + timeStamp.format(new Date())+".plan";

        try
        {
            if (includeListFile == null) {
                includeListFile = "null";
            }
            if (excludeListFile == null) {
                excludeListFile = "null";
            }

            Trace.out("About to create the plan files for the transfer");

            String cmdArgs[]= {"-getPlanFiles",
                               topLevelDir,
                               includeListFile,
                               String.valueOf(includePathnamesCanBeRegex),
                               excludeListFile ,
                               String.valueOf(excludePathnamesCanBeRegex),
                               maxNumberOfPlanFiles,
                               planFile};
            String localHost = Cluster.getLocalNode();

            String srvmHelperOutput = getPlanFiles(localHost, cmdArgs, username);

            String outputArray[] = srvmHelperOutput.split(",");
            if (outputArray.length > 1) {
              planFile = outputArray[0];
              numPorts = Integer.parseInt(outputArray[1]);
            } else {
              numPorts = Integer.parseInt(outputArray[0]);
            }
            Trace.out(numPorts + " plan files are successfully created ");

        } catch (AsmClusterFileSystemException | NotExistsException | UtilException  e) {
            Trace.out("Creating the plan files for the transfer failed. Details:\n"+e.getMessage());
            String errorMsg =  MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.TRANSFER_FAILED, true);
            throw new TransferException(errorMsg, e);

        } catch (ClusterException | SoftwareModuleException e) {
            Trace.out("Creating the plan files for the transfer failed. Details:\n"+e.getMessage());
            String errorMsg =  MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.TRANSFER_FAILED, true);
            throw new TransferException(errorMsg, e);

        }

        // Begin the transfer
        String parentDir = null;
        // numPorts is the count the helper reported, so ractrans opens as many ports as there are
        // plan files.
        Map<String, String> resultMap = startRactrans(client, null, parentDir, topLevelDir, remoteNodeDestDir, username, ports, numPorts);

        parentDir = resultMap.get("rhptemp");
        Trace.out("parent dir for ractrans bin on RHPC : %s", parentDir);

        String remoteNodeName = resultMap.get("node");
        Trace.out("ractrans was started on node : %s", remoteNodeName);
        String remoteHost = remoteNodeName;
        if (resultMap.containsKey("ip")) {
            remoteHost = resultMap.get("ip");
            Trace.out("IP Address available:"+remoteHost);
        }

        String portsVal = resultMap.get("PORT");
        Trace.out("ractrans was started on ports : %s", portsVal);

        try
        {
            Trace.out("About to start the actual transfer");

              // Uses remoteHost, which may be the IP, where the single-node variant passes the
              // node name. portsVal goes through unparsed.
              String cmdArgs[]= {"-transferListedPathsToNode",
                               topLevelDir,
                               remoteHost,
                               remoteNodeDestDir,
                    planFile,
                    portsVal};
            String localHost = Cluster.getLocalNode();
            transferListedPathsToNode(localHost, cmdArgs, username);

            Trace.out("transfer to RHPC completed succssfully");

        } catch (AsmClusterFileSystemException | NotExistsException | UtilException  e) {
            Trace.out("transfer to RHPC failed : %s : %s",e.getClass().getName(), e.getMessage());
            String errorMsg =  MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.TRANSFER_FAILED, true);
            throw new TransferException(errorMsg, e);
        } catch (ClusterException | SoftwareModuleException e) {
            Trace.out("transfer to RHPC failed : %s : %s",e.getClass().getName(), e.getMessage());
            String errorMsg =  MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(PrGtMsgID.TRANSFER_FAILED, true);
            throw new TransferException(errorMsg, e);
        } finally {
            // Cleanup runs on success and on every caught failure, using the node name rather than
            // the IP.
            cleanRactrans(client, remoteNodeName,parentDir);
        }

        // Copy the transferred directory to other remote nodes.
        String isTransClientDir = getArgValue(GridHomeOption.TRANSFER_CLIENT_DIR.toString());
        // Same rule as the in-process variant: only the exact value "TRUE" skips copying to the
        // other nodes.
        if(!"TRUE".equals(isTransClientDir)) {
            copyToRemainingNodes(client, remoteNodeName, remoteNodeDestDir, username);
        }
    }
    
}
