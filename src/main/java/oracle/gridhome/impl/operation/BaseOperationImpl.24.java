package oracle.gridhome.impl.operation;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import oracle.cluster.adminhelper.AdminResult;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.deployment.ractrans.RapidTransfer;
import oracle.cluster.gridhome.GridHomeServer;
import oracle.cluster.gridhome.GridHomeServerException;
import oracle.cluster.gridhome.client.GridHomeActionException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.resources.PrCfMsgID;
import oracle.cluster.resources.PrCgMsgID;
import oracle.cluster.resources.PrGtMsgID;
import oracle.cluster.util.EnumConstNotFoundException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.impl.common.FileAndDirectoryException;
import oracle.gridhome.impl.common.FileAndDirectoryUtil;
import oracle.gridhome.impl.common.SuperUserCmd;
import oracle.gridhome.impl.common.TransferException;
import oracle.gridhome.operation.BaseOperation;
import oracle.gridhome.resources.PrGpMsgID;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageBundleList;
import oracle.ops.mgmt.trace.Trace;

public class BaseOperationImpl implements BaseOperation
{   
    protected GridHomeServer m_ghs;
    
    /**
     * Each constant carries the action string sent as TRANSFER_ACTION. toString returns that
     * string, not the constant name.
     */
    public enum TransferAction
    {
        RACTRANS_SETUP("ractransSetup"), RACTRANS_CLEANUP("ractransCleanup"), COPY_REMAINING_NODES("mttransRemainingNodes");
        
        private String m_action;
        TransferAction(String action)
        {
            m_action = action;
        }
        @Override
        public String toString()
        {
            return m_action;
        }
        /**
         * Matches against the action string, ignoring case, so "RACTRANSSETUP" finds
         * RACTRANS_SETUP, but the constant name "RACTRANS_SETUP" matches nothing and throws.
         */
        public static TransferAction getEnumMember(String action) throws EnumConstNotFoundException
        {
            for (TransferAction embr : values())
            {
                if (embr.toString().equalsIgnoreCase(action))
                    return embr;
            }
            throw new EnumConstNotFoundException(PrCfMsgID.UNEXPECTED_INTERNAL_ERROR, "transActEnum");
        }
        
    }
    /**
     * Start ractrans on the remote RHPC node specified by remoteNodeName, or on the RHPS host
     * when the client dir is to be transferred.
     * @param client
     * @param remoteNodeName
     * @param parentDir path to the temporary parent directory
     * @param topLevelDir source directory
     * @param remoteNodeDestDir destination directory on the remote node
     * @param username
     * @param ports
     * @param numPorts
     * @return map holding the temp dir, node, ports and, if known, the node IP
     * @throws TransferException
     */
    private Map<String, String> startRactrans(String client,
                                              String remoteNodeName, 
                                              String parentDir,
                                              String topLevelDir,
                                              String remoteNodeDestDir,
                                              String username,
                                              int[] ports,
                                              int numPorts) throws TransferException
    {
        Map<String, String> retval = new HashMap<String, String>();
        String userArgVal = getArgValue(GridHomeOption.USER.toString());
        String nodeArgVal = getArgValue(GridHomeOption.NODE.toString());
        // USER and NODE were read above so the finally block can put back the caller's values. The
        // other options set here are removed instead, so no transfer setting leaks into later
        // invocations that use the same argument map.
        try
        {
            setArgument(GridHomeOption.SOURCE_DIR.toString(),
                    topLevelDir);
            setArgument(GridHomeOption.DEST_DIR.toString(),
                    remoteNodeDestDir);
            // PARENT_DIR is set only when non-blank. Otherwise the setup side leaves it unset, and
            // the local startRactrans then generates a path.
            if (parentDir != null && !parentDir.trim().isEmpty())
                setArgument(GridHomeOption.PARENT_DIR.toString(),
                        parentDir);
            // A blank username falls back to the user running this process.
            if (username == null || username.trim().isEmpty())
                username = new Util().getCurrentUser();
            setArgument(GridHomeOption.USER.toString(),
                    username);
            if (remoteNodeName != null)
                setArgument(GridHomeOption.NODE.toString(),
                        remoteNodeName);
            
            // With no explicit ports and a server handle present, the candidate ports come from
            // the server's configured transfer range. If that range cannot be parsed, ports stays
            // null and ractrans is started without a port.
            if (ports == null && m_ghs != null) {
                String portRange = m_ghs.getTransferPortRange();
                Trace.out(" port range is :: " + portRange);
                ports = getPortsInRange(portRange);
                Trace.out("Transfer port " + Arrays.toString(ports));    
            }
            
            if (ports != null && ports.length != 0)
            {
                StringBuilder sb = new StringBuilder();
                for (int port : ports) {
                    sb.append(Integer.toString(port) + ",");
               
                }
                // Joins the ports with commas and drops the trailing comma. For example,
                // [5000,5001] becomes "5000,5001". This runs only for a non-empty array, so sb is
                // never empty here.
                String portsVal = sb.substring(0,sb.length()-1);
                setArgument(GridHomeOption.TRANSFER_PORTS.toString(),
                        portsVal);
            }
            // NUM_TRANSFER_PORTS is always set, even to 0. The local startRactrans throws when it
            // is absent.
            setArgument(GridHomeOption.NUM_TRANSFER_PORTS.toString(),
                    String.valueOf(numPorts));
            setArgument(GridHomeOption.TRANSFER_ACTION.toString(),
                    TransferAction.RACTRANS_SETUP.toString());
            
            // check which host the setup is to be run
            String retVal =  null;
            String isTransClientDir = getArgValue(GridHomeOption.TRANSFER_CLIENT_DIR.toString());
            // The comparison is case-sensitive. Only exactly "TRUE" sends the setup to the RHPS
            // host, and any other value, null included, goes to the RHPC named by client.
            if ("TRUE".equals(isTransClientDir) )
            {
                Trace.out("starting ractrans on RHPS host ...");
                retVal =  invokeRHPS(ServerProxy.ServerMethod.TRANSFER_CLIENT_DIR);
            }
            else
            {
                retVal =  invokeRHPC(client, ClientProxy.ClientMethod.TRANSFER_DIR);
            }
            Trace.out("JMX returned : %s", retVal);
            
            GridHomeActionResult result = new GridHomeActionResult(retVal);
            Map<String, String> jmxResult = null;
            if (!result.isSuccess())
            {
                Trace.out("ractrans setup on RHPC failed due to : %s", result.getAllOutputs());
                throw new TransferException(new Exception(result.getAllOutputs()));
            }
            jmxResult = result.getReturnValues();
            
            // The remote setup may have created its own time-stamped temp directory. The returned
            // "rhptemp" replaces the caller's parentDir, and later cleanup must use this returned
            // path.
            parentDir = jmxResult.get("rhptemp");
            Trace.out("time-stamped temp dir : %s", parentDir);
            String rhpcNodeName = jmxResult.get("node");
            Trace.out("ractrans started on RHPC node : %s", rhpcNodeName);
            String rhpcNodeIp = null;
            if (jmxResult.containsKey("ip"))
            {
                rhpcNodeIp = jmxResult.get("ip");
                Trace.out("ractrans started on RHPC node IP: %s", rhpcNodeIp);
            }
            String portsVal = jmxResult.get("PORT").trim();
            Trace.out("ractrans started on ports : %s", portsVal);
            // An empty PORT value yields an empty list, which the check below rejects.
            String[] portsArr = portsVal.isEmpty() ? new String[0] : portsVal.split(",");
            List<Integer> portsList = new ArrayList<Integer>();
            for (String port : portsArr)
            {
                portsList.add(Integer.valueOf(port.trim()));
            }
            List<Integer> expectedPortsList = null;
            if (ports != null && ports.length > 0)
            {
                expectedPortsList = new ArrayList<Integer>();
                for (int port : ports)
                {
                    expectedPortsList.add(port);
                }
            }
            // The remote side must report at least one started port. When ports were known here,
            // every reported port must also belong to that set. For example, expected
            // [5000,5001,5002] accepts "5001" and rejects "6000".
            if (portsList.isEmpty() || (expectedPortsList != null && !expectedPortsList.containsAll(portsList)))
            {
                StringBuilder errorInfo = new StringBuilder();
                errorInfo.append("ractrans not started correctly:");
                if (ports != null && ports.length > 0)
                {
                    errorInfo.append("\nShould have started on the following ports:" + Arrays.toString(ports));
                }
                errorInfo.append("\nStarted actually on the following ports:" + portsList);
                Trace.out(errorInfo.toString());
                throw new TransferException(PrCfMsgID.UNEXPECTED_INTERNAL_ERROR, "ractrans-ports");                
            }
            retval.put("rhptemp", parentDir);
            retval.put("node", rhpcNodeName);
            retval.put("PORT", portsVal);
            // "ip" is copied only when the remote side resolved an address.
            if (rhpcNodeIp != null)
            {
                retval.put("ip", rhpcNodeIp);
            }
        }
        catch (GridHomeActionException | OperationException | UtilException | GridHomeServerException e)
        {
            Trace.out("ractrans setup on RHPC failed due to %s : %s",
                    e.getClass().getName(),
                    e.getMessage());
            String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(
                    PrGtMsgID.TRANSFER_FAILED, true);
            throw new TransferException(errorMsg, e);
        }
        finally
        {
            removeArgument(GridHomeOption.SOURCE_DIR.toString());
            removeArgument(GridHomeOption.DEST_DIR.toString());
            removeArgument(GridHomeOption.PARENT_DIR.toString());
            removeArgument(GridHomeOption.TRANSFER_PORTS.toString());
            removeArgument(GridHomeOption.TRANSFER_ACTION.toString());
            setArgument(GridHomeOption.USER.toString(),
                    userArgVal);
            setArgument(GridHomeOption.NODE.toString(),
                    nodeArgVal);
        }
        return retval;
    }
    
    
    private String startRactrans(String nodeName,
                                 String parentDir,
                                 String topLevelDir,
                                 String destDir,
                                 String username,
                                 int[] ports) throws TransferException
    {
        try
        {
            // A blank parentDir makes this method generate a fresh plan directory path under the
            // temp location.
            if (parentDir == null || parentDir.trim().isEmpty())
            {
                Trace.out("generating temp dir path ...");
                parentDir = RapidTransfer.generatePlanDirPathname(getTempLocation());
                
            }
            List<String> retval = new ArrayList<String>();
            Util utl = new Util();
            String giHome = utl.getCRSHome();
            String crsUser = utl.getOracleUser(giHome, null);
            String nodeIpAddress = null;
            Trace.out("local node name ..." + nodeName);
            if (nodeName == null || nodeName.trim().isEmpty()) {
                Trace.out("retrieving local node name ...");
                nodeName = utl.getLocalHostName();
            }
            Trace.out("hostname:" + nodeName);
            // A name that does not resolve is only traced. The result then simply has no "ip"
            // entry.
            try 
            {
                InetAddress address = InetAddress.getByName(nodeName);
                nodeIpAddress = address.getHostAddress();
                Trace.out("IP Address for :" + nodeName + " is:" + nodeIpAddress);
            }
            catch (UnknownHostException ex)
            {
                Trace.out("Error while identifying ip address for :" + nodeName, ex);
            }            
            Trace.out("creating temp dir %s on node %s ...", parentDir, nodeName);            
            // The temp directory is created as the CRS owner. It is then chowned to username,
            // because the ractrans processes below run as username.
            SuperUserCmd su = new SuperUserCmd();
            su.submit(crsUser, Arrays.asList(nodeName), "GH_SRVMHELPER", new String[] {"makedir", nodeName, parentDir});
            
            Trace.out("finished creating temp dir %s", parentDir);

            Trace.out("copying ractrans bin from GI home %s to temp dir %s", giHome, parentDir);
            // The ractrans binaries come from srvm/admin/ractrans under the GI home of this node.
            FileAndDirectoryUtil fops = new FileAndDirectoryUtil(giHome + "/srvm/admin/ractrans");
            fops.copyLocal(parentDir);
            Trace.out("finished copying ractrans bin to temp dir %s", parentDir);
            Trace.out("changing owner of temp dir to " + username);
            chownDir(parentDir, username);

            String numPortsStr = getArgValue(GridHomeOption.NUM_TRANSFER_PORTS.toString());
            Trace.out("Number of ports/transfer binaries = " + numPortsStr);
            // NUM_TRANSFER_PORTS must already be set in the arguments; the map-returning
            // startRactrans always sets it. A value of 0 or less starts nothing and returns an
            // empty port list.
            if (numPortsStr == null)
            {
                throw new TransferException(PrCgMsgID.UNEXPECTED_INTERNAL_ERROR, "null_num_transfer_ports");
            }
            int numPorts = Integer.valueOf(numPortsStr);
            
            List<String> portsStarted = new ArrayList<String>();
            List<Integer> occupiedPorts = new ArrayList<Integer>();
             
            for (int i = 0; i < numPorts; i++)
            {
                if (ports != null && ports.length != 0)
                {
                    // Try ractrans on given ports
                    int nextPortIndex;
                    // Each pass of the outer loop starts one more ractrans instance. It scans the
                    // given ports from the start and takes the first one that is not yet in
                    // occupiedPorts and that submit accepts. A NotExistsException or
                    // SoftwareModuleException on one port only moves the scan on to the next port.
                    for (nextPortIndex = 0; nextPortIndex < ports.length; nextPortIndex++)
                    {
                        int port = ports[nextPortIndex];
                        if (!occupiedPorts.contains(port))
                        {
                            Trace.out("starting ractrans on node %s using port %s ...", nodeName, port);
                            Map<String, AdminResult> resultMap = null;
                            try
                            {
                                resultMap = su.submit(username, Arrays.asList(nodeName), "GH_SRVMHELPER", 
                                        new String[] {"execRactrans",
                                        parentDir, 
                                        destDir,
                                        port == -1 ? "NOT_SPECIFIED" : Integer.toString(port)});
                                
                                setRactransStatus(resultMap, nodeName, portsStarted);
                                // The port counts as taken once submit returns, whatever status
                                // setRactransStatus sees. Later instances will then never try it
                                // again.
                                occupiedPorts.add(port); // port worked
                                break;
                            }
                            catch (NotExistsException e)
                            {
                                Trace.out("port : " + port + " is not available, will try next port");
                            }
                            catch (SoftwareModuleException e)
                            {
                                Trace.out("port : " + port + " is not available, will try next port");
                            }
                        }
                        else continue;
                    }
                    // The scan reached the end without a break, so no port was free for this
                    // instance. Instances already started are released before the exception is
                    // thrown, so none is left holding a port. The message reports ports[0] and the
                    // last element as the range bounds, which presumes the array is ordered as
                    // getPortsInRange builds it.
                    if (nextPortIndex == ports.length)
                    {
                        Trace.out("no port available in specified range, releasing occupied ports : " + occupiedPorts);
                        if (occupiedPorts.size() > 0)
                        {
                            releasePorts(occupiedPorts, username, giHome, nodeName);
                        }
                        throw new TransferException(PrGpMsgID.NO_TRANS_PORT_AVAILABLE_IN_RANGE,
                                String.valueOf(numPorts),
                                String.valueOf(ports[0]),
                                String.valueOf(ports[ports.length - 1]));
                    }
                }
                else
                {   // No ports given, so no port is passed to ractrans
                    // -1 marks "no port". It is sent to the helper as "NOT_SPECIFIED", and any
                    // failure here propagates to the outer catch handlers.
                    int port = -1;
                    Trace.out("starting ractrans on node %s using port %s ...", nodeName, port);
                    Map<String, AdminResult> resultMap = null;
                    resultMap = su.submit(username, Arrays.asList(nodeName), "GH_SRVMHELPER", 
                            new String[] {"execRactrans",
                            parentDir, 
                            destDir,
                            port == -1 ? "NOT_SPECIFIED" : Integer.toString(port)});
                    
                    setRactransStatus(resultMap, nodeName, portsStarted);
                }
            }
            
            // The result is encoded as key=value entries. startRactrans(client, ...) reads them
            // back under the keys "rhptemp", "node", "PORT" and "ip".
            retval.add("rhptemp="+parentDir);
            retval.add("node="+ nodeName);
            retval.add("PORT="+Utils.strListToList2(portsStarted));
            
            if (nodeIpAddress != null)
            {
                retval.add("ip="+ nodeIpAddress);
            }
            
            Trace.out("returning info : %s", retval.toString());
            return GridHomeActionResult.genSuccessRetValue(retval.toArray(new String[0]));
        }
        catch (FileAndDirectoryException | NotExistsException | OperationException | UtilException e)
        {
            Trace.out("ractrans setup failed due to %s : %s",
                    e.getClass().getName(),
                    e.getMessage());
            String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(
                    PrGtMsgID.TRANSFER_FAILED, true);
            throw new TransferException(errorMsg, e);
        }
        
        catch (SoftwareModuleException e)
        {
            Trace.out("ractrans setup failed due to %s : %s",
                    e.getClass().getName(),
                    e.getMessage());
            String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(
                    PrGtMsgID.TRANSFER_FAILED, true);
            throw new TransferException(errorMsg, e);
        }
    }

    /**
     * resultMap must hold an entry for nodeName, and for a zero status its output must contain
     * both HLP_OUT markers.
     */
    private void setRactransStatus(Map<String, AdminResult> resultMap,
                                   String nodeName,
                                   List<String> portsStarted)
    {
        int status = resultMap.get(nodeName).getStatus();
        Trace.out("srvmhelper status : %d", status);
        
        if (status == 0)
        {
            String output = (String) resultMap.get(nodeName).getOutput().get(0);
            Trace.out("srvmhelper output : %s", output);
            // The port text is whatever sits between the <HLP_OUT> and </HLP_OUT> markers of the
            // first output line. For example, "x<HLP_OUT> 5001 </HLP_OUT>" adds "5001". Only a
            // zero status adds an entry, so portsStarted can end up shorter than numPorts.
            int startIndex = output.indexOf("<HLP_OUT>") + "<HLP_OUT>".length();
            int endIndex = output.indexOf("</HLP_OUT>");
            output = output.substring(startIndex, endIndex).trim();
            Trace.out("ractrans output : %s", output);
            portsStarted.add(output);
        }
    }

    private void releasePorts(List<Integer> ports,
                              String username,
                              String destHome,
                              String nodeName)
    {
        // Builds "p1,p2,..." with no trailing comma. For example, [5000,5001] gives "5000,5001".
        StringBuilder portsStr = new StringBuilder();
        for (int i = 0; i < ports.size(); i++)
        {
            portsStr.append(ports.get(i));
            if (i != ports.size() - 1)
                portsStr.append(",");
        }
        // Failures while releasing are only traced. The caller then goes on to throw its own "no
        // port available" error instead of this one.
        try 
        {
            List<String> args = new ArrayList<String>();
            args.add("-releasePorts");
            // Add ports to args in comma separated format
            args.add(portsStr.toString());
            List<String> srvmArgs = new ArrayList<String>();
            srvmArgs.add("-execRHPHelper");
            // destHome is passed twice, as both the first and the second helper argument.
            srvmArgs.add(destHome);
            srvmArgs.add(destHome);
            srvmArgs.addAll(args);
            Trace.out("srvmhelper arguments : %s", srvmArgs.toString());
            SuperUserCmd sCmd = new SuperUserCmd();
            List<String> nodeList = new ArrayList<String>();
            nodeList.add(nodeName);
            sCmd.submit(username, nodeList, "GH_SRVMHELPER", srvmArgs.toArray(new String[0]));
        }
        catch (NotExistsException | UtilException e)
        {
            Trace.out("got exception in releasing ports due to %s : %s",
                      e.getClass().getName(),
                      e.getMessage());
        }
        catch (SoftwareModuleException e)
        {
            Trace.out("got exception in releasing ports due to %s : %s",
                      e.getClass().getName(),
                      e.getMessage());
        }
    }

    /**
     * Copy the directory from the RHPC node specified by remoteNodeName to the 
     * remaining nodes in the RHPC cluster.
     * @param client
     * @param remoteNodeName
     * @param remoteNodeDir directory on the RHPC node, used as source and destination
     * @param username
     * @throws TransferException
     */
    private void copyToRemainingNodes(String client,
                                      String remoteNodeName,
                                      String remoteNodeDir,
                                      String username) throws TransferException
    {
        // Saved so the finally block can restore the caller's USER and NODE after this call
        // overrides them.
        String userArgVal = getArgValue(GridHomeOption.USER.toString());
        String nodeArgVal = getArgValue(GridHomeOption.NODE.toString());
        try
        {
            // The same directory serves as source and destination, so the copy lands at the same
            // path on the other cluster nodes.
            setArgument(GridHomeOption.SOURCE_DIR.toString(),
                    remoteNodeDir);
            setArgument(GridHomeOption.DEST_DIR.toString(),
                    remoteNodeDir);
            if (username == null || username.trim().isEmpty())
                username = new Util().getCurrentUser();            
            setArgument(GridHomeOption.USER.toString(),
                    username);
            setArgument(GridHomeOption.NODE.toString(),
                    remoteNodeName);            
            setArgument(GridHomeOption.TRANSFER_ACTION.toString(),
                    TransferAction.COPY_REMAINING_NODES.toString());
            Trace.out("transferring dir from RHPC host to remaining nodes in RHPC cluster ...");
            String retVal = invokeRHPC(client, ClientProxy.ClientMethod.TRANSFER_DIR);
            Trace.out("JMX returned : %s", retVal);            
            GridHomeActionResult result = new GridHomeActionResult(retVal);
            if (!result.isSuccess())
            {
                Trace.out("mttrans on RHPC failed due to : %s", result.getAllOutputs());
                throw new TransferException(new Exception(result.getAllOutputs()));
            }         
        }
        catch (GridHomeActionException|OperationException|UtilException e)
        {
            Trace.out("mttrans on RHPC failed due to %s : %s",
                    e.getClass().getName(),
                    e.getMessage());
            throw new TransferException(e);
        }    
        finally
        {
            removeArgument(GridHomeOption.SOURCE_DIR.toString());
            removeArgument(GridHomeOption.DEST_DIR.toString());
            removeArgument(GridHomeOption.TRANSFER_ACTION.toString());
            setArgument(GridHomeOption.USER.toString(),
                    userArgVal);
            setArgument(GridHomeOption.NODE.toString(),
                    nodeArgVal);
        }
    }
    

    /**
     * Run the ractrans cleanup action for the temp directory (parentDir), on the RHPS host
     * when the client dir is transferred, otherwise on the RHPC.
     * @param client
     * @param remoteNodeName
     * @param parentDir
     * @throws TransferException
     */
    private void cleanRactrans(String client,
                               String remoteNodeName,
                               String parentDir) throws TransferException
    {
        // Only NODE is saved for restore. PARENT_DIR and TRANSFER_ACTION are removed in the
        // finally block, and USER is left untouched.
        String nodeArgVal = getArgValue(GridHomeOption.NODE.toString());
        try
        {
            
            String retVal = null;
            setArgument(GridHomeOption.PARENT_DIR.toString(),
                    parentDir);
            // A null remoteNodeName keeps whatever NODE value the arguments already hold.
            if (remoteNodeName != null)
                setArgument(GridHomeOption.NODE.toString(),
                        remoteNodeName);
            Trace.out("cleanRactrans cleanRactrans: " + client);
            setArgument(GridHomeOption.TRANSFER_ACTION.toString(),
                    TransferAction.RACTRANS_CLEANUP.toString());
            String isTransClientDir = getArgValue(GridHomeOption.TRANSFER_CLIENT_DIR.toString());
            if ("TRUE".equals(isTransClientDir) )
            {
                Trace.out("cleaning ractrans on RHPS ...");
                retVal =  invokeRHPS(ServerProxy.ServerMethod.TRANSFER_CLIENT_DIR);
            }
            else
            {
                Trace.out("cleaning ractrans on RHPC ...");
                retVal =  invokeRHPC(client, ClientProxy.ClientMethod.TRANSFER_DIR);
            }            
            
            Trace.out("JMX returned : %s", retVal);
            GridHomeActionResult result = new GridHomeActionResult(retVal);
            if (!result.isSuccess())
            {
                Trace.out("ractrans cleanup on RHPC failed due to : %s",
                        result.getAllOutputs());
                String errorMsg = result.getAllOutputs();
                throw new TransferException(new Exception(errorMsg));
            }
        }
        catch(GridHomeActionException|OperationException e)
        {
            Trace.out("ractrans cleanup on RHPC failed due to %s : %s",
                    e.getClass().getName(),
                    e.getMessage());
            String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(
                    PrGtMsgID.TRANSFER_FAILED, true);
            throw new TransferException(errorMsg, e);
        }
        finally
        {
            removeArgument(GridHomeOption.PARENT_DIR.toString());
            removeArgument(GridHomeOption.TRANSFER_ACTION.toString());
            setArgument(GridHomeOption.NODE.toString(),
                    nodeArgVal);
        }
    }
    
    /**
     * Remove the temp directory (parentDir) on nodeName.
     * If nodeName is null or empty, the local host is used. 
     * @param nodeName
     * @param parentDir
     * @throws TransferException
     */
    public void cleanRactrans(String nodeName,
                              String parentDir) throws TransferException
    {
        try
        {
            SuperUserCmd su = new SuperUserCmd();
            
            // A blank nodeName means the local host.
            if (nodeName == null || nodeName.trim().isEmpty()) {
                nodeName = new Util().getLocalHostName();
            }
            
            Trace.out("removing temp dir %s on node %s ...", parentDir, nodeName);
            // Unlike the setup calls, this submit passes no user name.
            su.submit(Arrays.asList(nodeName), "GH_SRVMHELPER", new String[] {"deleteDir", nodeName, parentDir});
            Trace.out("finished removing temp dir %s", parentDir);
        }
        catch (NotExistsException | UtilException e)
        {
            Trace.out("ractrans setup failed due to %s : %s",
                      e.getClass().getName(),
                      e.getMessage());
            String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(
                                                             PrGtMsgID.TRANSFER_FAILED, true);
            throw new TransferException(errorMsg, e);
        }
        catch (SoftwareModuleException e)
        {
            Trace.out("ractrans setup failed due to %s : %s",
                      e.getClass().getName(),
                      e.getMessage());
            String errorMsg = MessageBundle.getMessageBundle(MessageBundleList.FacilityList.PrGt).getMessage(
                                                             PrGtMsgID.TRANSFER_FAILED, true);
            throw new TransferException(errorMsg, e);
        }
    }
        
    /**
     * Rejects null and whitespace-only names.
     */
    private void assertUsername(String username) throws TransferException
    {
        if (username == null || username.trim().isEmpty())
            throw new TransferException(PrCfMsgID.INVALID_INPUT_ARG, "username");
    }

    // Parse a port range of the form "lower-upper"
    protected int[] getPortsInRange(String portRange) {
        if (portRange == null) {
            Trace.out("Invalid port range: null");
            return null;
        }
        // The first '-' splits the bounds. For example, "5000-5002" gives lower "5000" and upper
        // "5002". A leading '-' or surrounding spaces make a bound unparseable, so the method
        // returns null.
        int hyphenIndex = portRange.indexOf('-');
        if (hyphenIndex == -1) {
            Trace.out("Invalid port range: missing '-'");
            return null;
        }
        int portLow, portHigh;
        try {
            portLow = Integer.valueOf(portRange.substring(0, hyphenIndex));
            portHigh = Integer.valueOf(portRange.substring(hyphenIndex + 1));
        } catch (NumberFormatException nfe) {
            Trace.out("Invalid port range: lower or upper bound is not an integer");
            return null;
        }
        // With "5000-5002" this is 3, giving {5000, 5001, 5002}. An upper bound exactly one below
        // the lower gives an empty array, and any lower upper bound makes the array size negative,
        // so new int[] throws NegativeArraySizeException.
        int numOfPorts = portHigh - portLow + 1;
        int[] ports = new int[numOfPorts];
        for (int i = 0; i < numOfPorts; i++) {
            ports[i] = portLow + i;
        }
        return ports;
    }
}
