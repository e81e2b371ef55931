package oracle.gridhome.impl.operation;

import java.io.File;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import oracle.cluster.adminhelper.AdminHelperException;
import oracle.cluster.adminhelper.AdminResult;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.RHPHELPERUtil;
import oracle.cluster.common.CommonBaseException;
import oracle.cluster.common.CommonFactory;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.common.ProgressListener;
import oracle.cluster.common.ProgressListenerException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.concurrency.ParallelCommand;
import oracle.cluster.concurrency.ParallelCommandFactory;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.gridhome.GridHomeServerException;
import oracle.cluster.gridhome.client.GridHomeActionException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.remote.CopyListener;
import oracle.cluster.remote.CopyListenerException;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.ConcurrencyException;
import oracle.cluster.util.ConcurrencyTimeoutException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.common.GHConstants;
import oracle.gridhome.impl.common.FileAndDirectoryException;
import oracle.gridhome.impl.common.FileAndDirectoryUtil;
import oracle.gridhome.impl.common.SuperUserCmd;
import oracle.gridhome.impl.common.Transfer;
import oracle.gridhome.impl.common.TransferException;
import oracle.gridhome.impl.swhome.OracleHomeImpl;
import oracle.gridhome.operation.CopyOperation;
import oracle.gridhome.repository.UserActionException;
import oracle.gridhome.repository.UserActionGetter;
import oracle.gridhome.repository.UserActionOperationType;
import oracle.gridhome.resources.PrGhMsgID;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.ops.mgmt.cluster.Cluster;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.command.Command;
import oracle.ops.mgmt.command.CommandResult;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

/**
 * Holds per-operation flags plus one JVM-wide server socket; most public methods check which
 * container they run in, so the same class serves both the GHS and GHC sides.
 */
public class CopyOperationImpl extends BaseOperationImpl implements CopyOperation
{

    // 5 minutes timeout for combining all the copies.
    private static final int COPY_TIMEOUT = 300;
    /**
     * Platform line separator, used by copyToLocal to join the failure messages of several nodes
     * into one error text.
     */
    private static final String LSEP = System.getProperty("line.separator");
    /**
     * When true, copyFrom acts as root, and the copy methods push RUN_AS_ROOT=TRUE into the
     * parameters so the GHS side also starts its listener as root; it is set only through
     * setRunAsRoot.
     */
    private boolean m_isRunAsRoot = false;
    /**
     * One server socket shared by every token-based copy listener in this JVM; it is created
     * lazily by getSingletonServerSocket and is volatile so the double-checked locking there
     * publishes it correctly.
     */
    private static volatile ServerSocket s_serverSocket = null;
    //select logic to run on Exadata for patching operation.
    private boolean m_isExaPatch = false;

    /**
     * CopyToCommand and CopyFromCommand use this constructor to make their own instances from the
     * outer instance's serialized parameters and arguments, so each parallel copy has separate
     * state.
     */
    CopyOperationImpl (GHOperationCommonImpl ghOpCommImpl, MessageBundle msgBndl, String params, String args)
                                                                          throws OperationException
    {
        super(ghOpCommImpl, msgBndl, params,  args);
    }

    /**
     * This method is called from command line to copy something from remote node to container node.
     * @param fromNode   Node name from which the file has to be copied
     * @param srcPath   Path of the file that has to be copied from remote node
     * @param destPath   Path of the file where it has to be copied on local machine
     * @return String  GridHomeActionResult
     * @throws OperationException
     */
    @Override
    public String copyTo(String fromNode, String srcPath, String destPath) throws OperationException
    {
        // Fails unless this operation runs in a GHC container; the string names the call site for
        // the error raised.
        validateContainer(GHOperationCommonImpl.ContainerType.GHC, "COI_copyTo-01");

        // The USERNAME parameter is the account the helper command runs as on the source node.
        String username = getParamValue (InternalParameter.USERNAME.toString());

        /*
         * Check if there are multiple source path supplied. If yes call copyTo with multiple sources.
         */
        if (srcPath.contains(","))
        {
            // Each listed path becomes its own CopyToCommand, and each of those calls back into
            // this method with a single path, so the comma branch is not taken again.
            List<String> srcPaths = Utils.convertStringToList(srcPath);
            return copyTo(fromNode, srcPaths, destPath);
        }

        String host = null;
        int port = -1;

        try
        {
            Trace.out ("Performing RHPS side operations for copyTo");            
            // Asks the GHS side for a copy listener keyed on destPath; the reply is a
            // GridHomeActionResult whose return values carry cpLsnrHost and cpLsnrPort.
            String retVal = invokeRHPS(ServerProxy.ServerMethod.FETCH_CPLSNRINFO, destPath);
            GridHomeActionResult result = new GridHomeActionResult(retVal);            
            if (!result.isSuccess())
            {
                Trace.out("Error in fetching host and port of CopyListener from GHS");
                // A failed reply is thrown with all of its output text so the GHS error reaches
                // the caller unchanged.
                throw new OperationException (result.getAllOutputs());
            }            
            Trace.out("Fetched host and port info from GHS");
            Map<String, String> retArgs = result.getReturnValues();
            host = retArgs.get("cpLsnrHost");
            String portStr = retArgs.get("cpLsnrPort");
            // cpLsnrPort must hold a decimal port number, because Integer.valueOf throws an
            // unchecked NumberFormatException otherwise; for example "41000" gives port 41000.
            port = Integer.valueOf(portStr);

        } 
        catch(GridHomeActionException e) 
        {
            Trace.out("GridHomeActionException " + e.getMessage());
            throw new OperationException (e);
        }

        // Copy the file in srcPath from the farnode to container local node
        String destination = destPath;
        String cmd = "-copyFrom";

        // Argument order expected by the helper: the mode flag, the listener host, the listener
        // port as a string, the path on the sending node, and the destination path.
        String[] cmdArgs = { cmd, host, String.valueOf(port), srcPath, destination };

        String nodeToCopyFrom = fromNode;
        Trace.out("Copy file from node " +  nodeToCopyFrom);
        Map<String, AdminResult> rslt = null;
        try
        {
            SuperUserCmd su = new SuperUserCmd();
            List <String> nodeList = new ArrayList <String> ();
            nodeList.add(nodeToCopyFrom);
            // The helper runs only on fromNode; submit returns one AdminResult per node, keyed by
            // the same node name placed in nodeList.
            rslt = su.submit (username, nodeList, "GH_SRVMHELPER", cmdArgs);
        } 
        catch (UtilException e) 
        {
            Trace.out ("GridHomeActionException " + e.getMessage());
            throw new OperationException(e);
        } 
        catch (AdminHelperException e) 
        {            
            Trace.out ("AdminHelperException " + e.getMessage());
            throw new OperationException(e);
        } 
        catch (SoftwareModuleException e) 
        {
            Trace.out ("SoftwareModuleException " + e.getMessage());
            throw new OperationException(e);
        } 
        catch (NotExistsException e) {
            Trace.out ("NotExistsException " + e.getMessage());
            throw new OperationException(e);
        }

        // A status of 0 from the helper on fromNode counts as success; any other status becomes
        // message 1531 with srcPath and the helper's own message.
        if (rslt.get(nodeToCopyFrom).getStatus() == 0)
        {
            Trace.out ("Copy was successful ...");
            return GridHomeActionResult.genSuccessOutput(new String[0]);
        }
        else
        {
            Trace.out("Copy failed");
            throw new OperationException(m_msgBndl.getMessage("1531", true, new Object [] { srcPath, rslt.get(nodeToCopyFrom).getMsg() }));
        }
    }

    /**
     * This method is called from command line to copy something from container node to remote node.
     * @param srcPath   Path of the file that has to be copied from local machine
     * @param destPath   Path of the file where it has to be copied on remote node
     * @param nodes   Comma separated names of the nodes to which the file has to be copied
     * @return String  GridHomeActionResult
     * @throws OperationException
     */
    @Override
    public String copyFrom(String srcPath, String destPath, String nodes) throws OperationException
    {
        // Only valid in a GHC container; this side receives from GHS and then spreads the file to
        // the other nodes.
        validateContainer(GHOperationCommonImpl.ContainerType.GHC, "COI_copyFrom-01");
        
        String isRunAsRootStr = getParamValue(InternalParameter.RUN_AS_ROOT.toString());
        // RUN_AS_ROOT counts only when it is exactly the string "TRUE"; "true", an empty value or
        // a missing parameter all leave root mode off unless m_isRunAsRoot is set.
        boolean isRunAsRoot = ((isRunAsRootStr != null) && ("TRUE".equals(isRunAsRootStr))) ? true : false;        

        // The USER argument chooses the final owner of the copied file; when it is blank the CRS
        // user is used instead, and root mode overrides both.
        String username = getArgValue(GridHomeOption.USER.toString());
        
        // ROOTUA_BASEDIR is the tree whose owner and mode are reset recursively in root mode
        // below.
        String rootuaDir = getParamValue(InternalParameter.ROOTUA_BASEDIR.toString());

        String crsUser = null;
        try
        {
            // The CRS user is needed in every mode: it runs the helper in non-root mode and
            // supplies the group in root mode, so a lookup failure aborts the copy with message
            // 1531.
            crsUser = new Util().getCRSUser();
            Trace.out ("crs username : " + crsUser);
        }
        catch(UtilException e)
        {
            Trace.out("Exception occured: "+e.getMessage());
            throw new OperationException(m_msgBndl.getMessage("1531", true, new Object [] { srcPath, e.getMessage() }));
        }

        if (username == null || username.trim().isEmpty())
        {
            username = crsUser;
        }

        // Either the instance flag or the RUN_AS_ROOT parameter switches the operation to root.
        if (m_isRunAsRoot || isRunAsRoot)
        {
            Trace.out("setting user to root");
            username = "root";
        }

        Trace.out ("user name : " + username);
        /*
         * Check if there are multiple source path supplied. If yes call copyfrom with multiple sources.
         */ 
        if (srcPath.contains(",") && destPath.contains(","))
        {
            // Both lists must contain commas for this branch; source and destination paths are
            // paired by position, so "a,b" with "x,y" copies a to x and b to y.
            List<String> srcPaths = Utils.convertStringToList(srcPath);
            List<String> destPaths = Utils.convertStringToList(destPath);
            if (srcPaths.size() != destPaths.size())
            {
                // A length mismatch such as "a,b" with "x,y,z" is reported as an error result
                // string rather than thrown.
                return GridHomeActionResult.generateOutput("PrGo", "1069", true, new String[] { "copyFrom-err1" });
            }
            return copyFrom(srcPaths, destPaths, nodes);
        }
        

        String host = null;
        int port = -1;

        // Insert a unique token into the parameters, to be used by the copy listener
        String token = UUID.randomUUID().toString();
        
        // GHOP_UID is appended to the random token with a hyphen, so token "T" and uid "U" give
        // "T-U"; the same combined value is set as TOKENID and passed to the helper below.
        String strUID = getParamValue(InternalParameter.GHOP_UID.toString());
        
        Trace.out("Token ID : " + token);
        try
        {
            Trace.out ("Performing RHPS side operations for copyFrom");
            // Sends the root flag to GHS so fetchCopyListenerInfo there starts its listener
            // through the root helper.
            if (m_isRunAsRoot)
            {
                setParameter(InternalParameter.RUN_AS_ROOT.toString(), "TRUE");
            }
            // A non-empty TOKENID makes fetchCopyListenerInfo create its listener on the shared
            // singleton socket with this token.
            setParameter(InternalParameter.TOKENID.toString(), (token + "-" + strUID));
            // The listener is keyed on srcPath here because GHS is the sending side; a relative
            // srcPath is resolved against the user action base directory on GHS.
            String retVal = invokeRHPS(ServerProxy.ServerMethod.FETCH_CPLSNRINFO, srcPath);
            GridHomeActionResult result = new GridHomeActionResult(retVal);            
            if (!result.isSuccess())
            {
                Trace.out("Error in fetching host and port of CopyListener from GHS");
                throw new OperationException (result.getAllOutputs());
            }            
            Trace.out("Fetched host and port info from GHS");
            Map<String, String> retArgs = result.getReturnValues();
            host = retArgs.get("cpLsnrHost");
            String portStr = retArgs.get("cpLsnrPort");
            port = Integer.valueOf(portStr);
            Trace.out("Fetched host : "+ host);
            Trace.out("Fetched port : "+ port);
        } 
        catch(GridHomeActionException e) 
        {
            Trace.out("GridHomeActionException " + e.getMessage());
            throw new OperationException (m_msgBndl.getMessage("1531", true,
                                          new Object [] { srcPath, e.getMessage() }));
        }        

        String source = srcPath;
        Trace.out("Copying " + source + " in GHS to " + destPath + " in GHC...");
        String cmd = "-copyTo";

        // "-copyTo" takes the combined token as a sixth argument, so the helper presents the same
        // token that the GHS listener was created with.
        String[] cmdArgs = { cmd, host, String.valueOf(port), source, destPath, (token + "-" + strUID) };
        try
        {
            SuperUserCmd su = new SuperUserCmd();
            List <String> nodeList = new ArrayList <String> ();
            // The helper runs only on the local node, which pulls the file from the GHS listener;
            // the other nodes receive it later through copydir.
            nodeList.add(Cluster.getLocalNode());

            // The helper runs as root or as the CRS user, never as the USER argument; ownership
            // for that user is fixed afterwards by the chown below.
            String user = null;
            if (m_isRunAsRoot || isRunAsRoot) {
                user = "root";
            } else {
                user = crsUser;
            }
            Map<String, AdminResult> rslt = su.submit(user, nodeList, "GH_SRVMHELPER", cmdArgs);

            // Any non-zero status from the local helper aborts before the file is spread to other
            // nodes.
            if (rslt.get(nodeList.get(0)).getStatus() != 0)
            {
                Trace.out("Copy failed");
                throw new OperationException(m_msgBndl.getMessage("1531", true,
                                             new Object [] { srcPath, rslt.get(nodeList.get(0)).getMsg() }));
            }
            else
            {
                Trace.out ("Copy was successful ...");                
                if (!m_isRunAsRoot && !isRunAsRoot)
                {
                    // In non-root mode the file was written as the CRS user, so when another user
                    // was requested it is chowned to that user and that user's primary group.
                    if(crsUser != null && !crsUser.equals(username))
                    {
                        String grpName = null;
                        try
                        {
                            grpName = new Util().getPrimaryGroup(username);
                        }
                        catch(UtilException e)
                        {
                            Trace.out("Failed to retrieve the group name due to %s : %s",
                                      new Object[] { e.getClass().getName(), e.getMessage() });
                            throw new OperationException(m_msgBndl.getMessage("1531", true,
                                                         new Object [] { srcPath, e.getMessage() }));
                        }
                        // COLON comes from the base class and joins user and group into the
                        // owner:group form the chown helper takes.
                        String chOwnerGrpStr = username + COLON + grpName;
                        String[] chownArgs = new String[2]; 
                        chownArgs[0] = chOwnerGrpStr;
                        chownArgs[1] = destPath;
                        Trace.out ("Before Change owner: " + username + " and group : " + grpName);
                        su.submit("GH_Chowner", chownArgs);
                    }            
                }

                // The parent directory is what gets created and copied to other nodes; for example
                // destPath "/u/ua/act1/run.sh" gives dirStr "/u/ua/act1".
                File destFile = new File(destPath);

                String dirStr = destFile.getParent();

                String [] nodesArr = null;
    
                if ((nodes != null) && (!nodes.isEmpty()))
                {
                    Trace.out("Copying useraction file at " + destPath  + " to other nodes on cluster");
                    // Node names are split on commas with any surrounding spaces, so "n1 , n2"
                    // gives n1 and n2.
                    nodesArr = nodes.split("\\s*,\\s*");
                    List<String> destNodes = new ArrayList<String> (Arrays.asList(nodesArr));
                    // The local node already holds the file, so it is dropped from the copy
                    // targets, while nodesArr still contains every listed node for the ownership
                    // steps.
                    destNodes.remove (Cluster.getLocalNode());

                    if (!destNodes.isEmpty())
                    {
                        // In root mode the directory is made on each node through the helper one
                        // node at a time; otherwise FileAndDirectoryUtil creates it on all target
                        // nodes as username.
                        if (m_isRunAsRoot || isRunAsRoot)
                        {
                            for (String node : destNodes) {
                                su.submit(username, Arrays.asList(new String[] {node}),"GH_SRVMHELPER", new String[] {"makedir", node, dirStr});
                                Trace.out("finished creating ua dir %s on node %s", new Object[] { dirStr, node });
                            }
                        } else {
                            FileAndDirectoryUtil dirToCreate = new FileAndDirectoryUtil(dirStr);
                            dirToCreate.createDir(username, destNodes.toArray(new String[0]));                        
                        }    
                        
                        // Before copydir in root mode, rootuaDir is handed to the CRS user with
                        // mode 750 on every listed node, the local one included, because copydir
                        // below is submitted as that user.
                        if (m_isRunAsRoot || isRunAsRoot)
                        {
                            String grpName = "";
                            try
                            {
                                grpName = new Util().getPrimaryGroup(crsUser);
                            }
                            catch(UtilException e)
                            {
                                Trace.out("Failed to retrieve the group name due to %s : %s",
                                          new Object[] { e.getClass().getName(), e.getMessage() });
                                throw new OperationException(m_msgBndl.getMessage("1531", true,
                                                             new Object [] { srcPath, e.getMessage() }));
                            }

                            for(String node:nodesArr) {                                
                                // This reassignment lasts beyond the loop, so in root mode copydir
                                // below is submitted as the CRS user and not as root.
                                username = crsUser;
                                String chOwnerGrpStr = username + COLON + grpName;
                                // chown -R user:group /u02/app/oracle/product/R3/useractions
                                String[] chownArgs = new String[3];
                                chownArgs[0] = "-R";
                                chownArgs[1] = chOwnerGrpStr;
                                chownArgs[2] = rootuaDir;
                                Trace.out ("Before Change owner: " + username + " and group : " + grpName);
                                su.submit(Arrays.asList(new String[] {node}), "GH_Chowner", chownArgs);
                                
                                //chmod -R 750 /u02/app/oracle/product/R3/useractions
                                String[] chmodArgs = new String[3];
                                chmodArgs[0] = "-R";
                                chmodArgs[1] = "750";
                                chmodArgs[2] = rootuaDir;
                                su.submit(Arrays.asList(new String[] {node}), "GH_Chmode", chmodArgs);                    
                            }
                        }

                        cmd = "copydir";
                        // copydir copies dirStr to the same path on the target nodes; the node
                        // list is joined by Utils.strListToList2 and the other slots are passed as
                        // the literal string "null".
                        cmdArgs = new String[] { cmd, dirStr, dirStr, "null", "null", Utils.strListToList2(destNodes), "null", "null" };
                        // This submit overload takes the helper name first and the user second,
                        // the reverse of the calls above.
                        su.submit("GH_SRVMHELPER", username, cmdArgs);                        
                        // Give the copydir 10 seconds before continuing
                        try
                        {
                            Thread.sleep (10*1000);
                        }
                        catch(InterruptedException ie)
                        {
                            Trace.out("interrupt exception");
                        }    
                            
                    }
                    
                    // This block runs in root mode after the copy whether or not any target nodes
                    // remained, and it works on every node in nodesArr, the local node included.
                    if (m_isRunAsRoot || isRunAsRoot) {                        
                        String grpName = "";
                        String userName = "root";

                        try
                        {
                            grpName = new Util().getPrimaryGroup(crsUser);
                        }
                        catch(UtilException e)
                        {
                            Trace.out("Failed to retrieve the group name due to %s : %s",
                                      new Object[] { e.getClass().getName(), e.getMessage() });
                            throw new OperationException(m_msgBndl.getMessage("1531", true,
                                                         new Object [] { srcPath, e.getMessage() }));
                        }

                        // Ownership goes back to root, while the group stays the CRS user's
                        // primary group.
                        String chOwnerGrpStr = userName + COLON + grpName;
                        // chown -R user:group /u02/app/oracle/product/R3/useractions
                        String[] chownArgs = new String[3];
                        chownArgs[0] = "-R";
                        chownArgs[1] = chOwnerGrpStr;
                        chownArgs[2] = rootuaDir;

                        Trace.out ("Before Change owner: " + userName + " and group : " + grpName);
                        su.submit(Arrays.asList(nodesArr), "GH_Chowner", chownArgs);
                            
                        //chmod -R 740 /u02/app/oracle/product/R3/useractions
                        String[] chmodArgs = new String[3];
                        chmodArgs[0] = "-R";
                        // The recursive 740 also hits the directories, so the two chmods that
                        // follow put rootuaDir and dirStr back at 750; order matters, because
                        // running them first would let the recursive change undo them.
                        chmodArgs[1] = "740";
                        chmodArgs[2] = rootuaDir;
                        su.submit(Arrays.asList(nodesArr), "GH_Chmode", chmodArgs);
                                            
                        String[] chmodDirArgs = new String[2];
                        chmodDirArgs[0] = "750";
                        chmodDirArgs[1] = rootuaDir;
                        su.submit(Arrays.asList(nodesArr), "GH_Chmode", chmodDirArgs);
                        
                        String[] chmodDestDirArgs = new String[2];
                        chmodDestDirArgs[0] = "750";
                        chmodDestDirArgs[1] = dirStr;
                        su.submit(Arrays.asList(nodesArr), "GH_Chmode", chmodDestDirArgs);
                        
                        Trace.out("Updated the perms of " + dirStr + " to 750");
                        
                        // Maps each file path under dirStr to its checksum on the local node, as
                        // computed by getChksum as root.
                        HashMap<String, String> checkSumLocalNode = getChksum(userName, Cluster.getLocalNode(), dirStr);
                        

                        for (String node : destNodes)
                        {
                            HashMap<String, String> currNodeCheckSum = getChksum(userName, node, dirStr);
                            // Only paths present locally are checked: a file missing on the remote
                            // node, or one with a different checksum, fails the copy, while extra
                            // remote files are ignored.
                            for (Map.Entry<String, String> elem : checkSumLocalNode.entrySet())
                            {
                                String path = elem.getKey();
                                String localnodeCksum = elem.getValue();
                                String currnodeCksum = currNodeCheckSum.get(path);
                                if ((currnodeCksum == null) || (!(currnodeCksum.equals(localnodeCksum))))
                                {
                                    // The failing file is reported as dirStr followed by the map
                                    // key, together with the node name.
                                    throw new OperationException(
                                          MessageBundle.getMessage(PrGhMsgID.CHECKSUM_VALIDATION_FAILED, true,
                                                                   new Object[] { dirStr + path, node }));
                                }
                            }
                        }

                    }                       
                }

                // The owner comes from the RUN_AS_ROOT parameter only, so m_isRunAsRoot alone
                // still leads to getOwner and to the chown below.
                String owner = null; 
                if (isRunAsRoot)
                {
                    owner = "root";
                }
                else
                {
                    owner = getOwner();
                }

                // With no node list the final chown covers just the local node.
                if (nodesArr == null)
                {
                    nodesArr = new String [] { Cluster.getLocalNode() };
                }

                // The final chown of the directory is skipped in patch mode and when the
                // RUN_AS_ROOT parameter is set.
                if (!m_isExaPatch && !isRunAsRoot) {
                    chownDir (dirStr, owner, Arrays.asList(nodesArr));                    
                }

                return GridHomeActionResult.genSuccessOutput (new String[0]);
            }
        } 
        catch (UtilException | FileAndDirectoryException | ClusterException | AdminHelperException |
               NotExistsException | ExecException e) 
        {
            // Helper, cluster and file errors are all reported as message 1531 with srcPath and
            // the cause's message.
            Trace.out (e.getClass().getName() + " : " + e.getMessage());
            throw new OperationException(m_msgBndl.getMessage("1531", true,
                                          new Object [] { srcPath, e.getMessage() }));
        }
        catch (SoftwareModuleException se)
        {
            Trace.out (se.getClass().getName() + " : " + se.getMessage());        
            throw new OperationException(m_msgBndl.getMessage("1531", true,
                                         new Object [] { srcPath, se.getMessage() }));
        }        
    }

    /**
     * Must be called before the copy methods; CopyToCommand and CopyFromCommand take the current
     * value into their own instances when they are built.
     */
    public void setRunAsRoot(boolean isRunAsRoot) {
        m_isRunAsRoot = isRunAsRoot;
    }

    /**
     * Like setRunAsRoot, this is read when copyFrom finishes and copied into nested commands at
     * construction, so it must be set first.
     */
    void setIsExaPatch(boolean isExaPatch) {
        m_isExaPatch = isExaPatch;
    }


    /**
     * Copies a file from GHS to GHC, through the GHC when called on GHS.
     * @param srcPath   Path of the file that has to be copied from GHS
     * @param destPath   Path of the file where it has to be copied on GHC
     * @param nodeList   Node name to which the file has to be copied
     * @param ghcName   Container (GHC/RHP client) node name 
     * @return String  GridHomeActionResult
     * @throws OperationException
     */
    public String copyFrom(String srcPath, String destPath, List<String> nodeList, String ghcName) throws OperationException
    {
        // nodeToCopy stays null when nodeList is null; only the first entry of nodeList is ever
        // forwarded.
        String nodeToCopy = null;
        ClientProxy proxy = null;
        OperationException oe = null;

        try
        {
            // On GHS the work is forwarded to the named GHC through the client proxy; on GHC the
            // local copyFrom runs directly.
            if (m_containerType == GHOperationCommonImpl.ContainerType.GHS)
            {
                if (nodeList != null)
                {
                    nodeToCopy = nodeList.get(0);
                }
                Trace.out("Calling JMX copyFrom on GHC");

                proxy = m_ghOpCommonImpl.connectGHC(ghcName);

                // The remote call takes five String values (serialized parameters, arguments,
                // source, destination and node), and the signature array must list one type for
                // each of them in the same order.
                String retVal = proxy.invokeAction(
                                                ClientProxy.ClientMethod.COPY_FROM.toString(),
                                                new Object[] { parametersToString(), argumentsToString(), srcPath, destPath, nodeToCopy },
                                                new String[] { "java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String" });               
                                               
                // A failed remote result is returned as-is so the GHC error text reaches the
                // caller.
                if (!new GridHomeActionResult(retVal).isSuccess())
                {
                    Trace.out("retVal = " + retVal);
                    return retVal;
                }
            }
            else
            {
                Trace.out("Calling copyFrom from GHC...");
                // The local result is only traced; failures arrive as OperationException, so
                // reaching the next line means success.
                String retVal = copyFrom(srcPath, destPath, Cluster.getLocalNode());
                Trace.out("retVal = " + retVal);
            }

            return GridHomeActionResult.genSuccessOutput (new String[0]);
        }

        catch(ClusterException e)
        {
            // ClusterException and SoftwareModuleException are wrapped into oe and the method
            // returns null; the finally block passes oe to closeClientProxy along with the proxy.
            Trace.out(e.getClass().getName() + " : " + e.getMessage());
            oe = new OperationException(e);
            return null;
        }
        catch(SoftwareModuleException e)
        {
            Trace.out(e.getClass().getName() + " : " + e.getMessage());
            oe = new OperationException(e);
            return null;
        }
        finally
        {
            // Runs on every exit path; proxy is still null on the GHC path and when connectGHC
            // failed.
            closeClientProxy(proxy, oe);
        }
    }

    String fetchCopyListenerInfo (String filePath) throws OperationException
    {
        // Callers without a TLS preference get ignoreTLS false.
        return fetchCopyListenerInfo(filePath, false);
    }

    /**
     * This method fetches copy listener info from GHS container node
     * @param filePath location of file from where data is to be copied
     * @param ignoreTLS specifies whether TLS check in container needs to be ignored
     * @return GridHomeActionResult consisting of the host name and port on which the listener is active
     * @throws OperationException
     */    
    String fetchCopyListenerInfo(String filePath, boolean ignoreTLS) throws OperationException
    {
        // Should not be called from RHPC
        validateContainer(GHOperationCommonImpl.ContainerType.GHS, "COI_fetchCopyListenerInfo-01");

        // host and portStr are filled by one of the two branches below and returned as cpLsnrHost
        // and cpLsnrPort.
        String host = null;
        String portStr = null;
        String isRunAsRootStr = getParamValue(InternalParameter.RUN_AS_ROOT.toString());
        // The same strict "TRUE" test as in copyFrom decides whether the listener runs in this JVM
        // or is started as root by the helper.
        boolean isRunAsRoot = ((isRunAsRootStr != null) && ("TRUE".equals(isRunAsRootStr))) ? true : false;

        Trace.out("isRunAsRoot : " + isRunAsRoot); 
        Trace.out("ignoreTLS: " + ignoreTLS);
        
        try
        {            
            Trace.out ("Fetching copy listener info");
            if (!isRunAsRoot)
            {
                // Relative file paths are resolved against this base; for example "act1/run.sh"
                // becomes the base, a separator, then "act1/run.sh", while paths starting with the
                // separator are used unchanged.
                String uaBaseDir = getUserActionBaseLocation();

                RemoteFactory remoteFactory = RemoteFactory.getInstance();
                CopyListener copyListener;             

                String token = getParamValue(InternalParameter.TOKENID.toString());
                // To utilize tokens, copy listener should be in server mode.
                // If token exists, getCopyListener should get copyListener in server mode
                // else we use the ignoreTLS parameter to decide if the listener should be in server mode
                if (token != null && !token.trim().isEmpty())
                {
                    if (filePath.startsWith(File.separator)) {
                        // Token listeners all share the one lazily created socket, so the port
                        // reported back is the same for every token copy in this JVM.
                        copyListener = remoteFactory.getCopyListener(getSingletonServerSocket(), filePath, token);
                    } else {
                        copyListener = remoteFactory.getCopyListener(getSingletonServerSocket(), (uaBaseDir + File.separator + filePath), token); 
                    }
                } 
                else
                {
                    // Without a token a separate socket is obtained for each call, and ignoreTLS
                    // is passed on to decide how that socket is set up.
                    ServerSocket serverSocket = getServerSocket(ignoreTLS);
                    if (filePath.startsWith(File.separator)) {
                        copyListener = remoteFactory.getCopyListener(serverSocket, filePath);
                    } else {
                        copyListener = remoteFactory.getCopyListener(serverSocket, (uaBaseDir + File.separator + filePath));
                    }
                }
                // Host and port are read before the thread starts so they can be returned at once;
                // the listener keeps serving after this method returns.
                host = copyListener.getHostName();
                int port = copyListener.getPort();
                portStr = String.valueOf(port);

                // Run the copyListener thread ...
                Thread listenerThread = new Thread (copyListener);
                listenerThread.start();                
            }
            else
            {
                // In root mode the listener works under SECUREFILE_DIR instead of the user action
                // base directory, and the token is not passed.
                String uaBaseDir = GHConstants.SECUREFILE_DIR;

                Trace.out("starting the copy listener as root from srvm helper");

                //starting Progress listener.
                ProgressListener internalPlsnr = null;

                Trace.out("container node has not been patched ... starting IPLSNR ...");
                
                // Start an internal progress listener
                
                try
                {
                    CommonFactory commonFactory = CommonFactory.getInstance();
                    // The internal progress listener is the channel through which the root helper
                    // reports where its copy listener is listening.
                    internalPlsnr = commonFactory.getProgressListener(true);
                    internalPlsnr.start();
                }
                catch (IllegalThreadStateException itse)
                {
                    // An IllegalThreadStateException from start is taken to mean the listener is
                    // already running, and the method goes on using it.
                    Trace.out("ProgressListener is already running : %s", new Object[] { itse });
                }
                catch (ProgressListenerException pe)
                {
                    Trace.out("attempt to get ProgressListener failed with ProgressListenerException : %s", new Object[] { pe });
                    throw new OperationException (pe);
                }
                catch (ManageableEntityException me)
                {
                    Trace.out("attempt to get ProgressListener failed with ManageableEntityException : %s", new Object[] { me });
                    throw new OperationException (me);
                }

                // The helper is told where to report, as host:port of the progress listener.
                String intPlsnrArg = internalPlsnr.getListenerHost() + ":" + Integer.toString(internalPlsnr.getListenerPort());

                try
                {
                    String localhost = new Util().getLocalHostName();

                    SuperUserCmd su = new SuperUserCmd();
                    List <String> nodeList = new ArrayList <String> (1);
                    nodeList.add(localhost);
                    // Run a command to start the copy listener
                    String[] cmdArgs = new String[] { "startACFSCloneLsnr", uaBaseDir, filePath, intPlsnrArg };
                    Trace.out ("cmdArgs : " + Arrays.toString(cmdArgs));
                    // The helper starts the copy listener as root on this host and returns; its
                    // address arrives later as a message on the progress listener.
                    su.submit ("root", nodeList , "GH_SRVMHELPER", cmdArgs);

                    // Polls up to 3000 times with a 10 ms sleep each, so it waits at least about
                    // 30 seconds before giving up.
                    int loopcount = 3000;
                    boolean isDone = false;

                    // Now wait on the internalPlsnr to get the message on the host and port of the copyListener
                    while ((isDone == false) && (loopcount > 0))
                    {
                        Trace.out("inside iplsnr loop ... loop count is %d", new Object[] { Integer.valueOf(loopcount) });
                        String msgstr = internalPlsnr.getMsgString();
                        Trace.out("received message : %s", msgstr);
                        if (msgstr != null)
                        {
                            // Only a message containing a colon ends the wait; "hostA:41000" gives
                            // host "hostA" and port "41000", and other messages are skipped while
                            // polling continues.
                            if (msgstr.contains(":")) {
                                String [] msgArr = msgstr.split(String.valueOf(":"));
                                host = msgArr[0];
                                portStr = msgArr[1];
                                isDone = true;
                            }
                        }
                        --loopcount;
                        Thread.sleep(10);
                    }
                    // Timing out raises message 1531 naming filePath rather than returning an
                    // empty host.
                    if (!isDone)
                    {
                        Trace.out("copy listener did not report its host and port");
                        throw new OperationException(m_msgBndl.getMessage("1531", true,
                                                     new Object [] { filePath, "copy listener did not report its host and port" }));
                    }
                }
                catch (UtilException | AdminHelperException | InterruptedException | NotExistsException e)
                {
                    Trace.out (e.getClass().getName() + " : " + e.getMessage());
                    throw new OperationException (e);
                }
                catch(SoftwareModuleException se)
                {
                    Trace.out (se.getClass().getName() + " : " + se.getMessage());
                    throw new OperationException(se);
                }
                Trace.out("host : " +  host + " portStr : " + portStr);

            }
            // Callers such as copyTo, copyFrom and pullHome read these two name=value pairs back
            // through getReturnValues.
            return GridHomeActionResult.genSuccessRetValue(new String[] { "cpLsnrHost=" + host, "cpLsnrPort=" + portStr });

        }
        catch (CopyListenerException e)
        {
            Trace.out("CopyListenerException: " + e.getMessage());
            throw new OperationException(e);
        }
    }

    /**
     * This method will be used to copy source to container node.
     *
     * @param node         - the node on which to get the file
     * @param srcPath      - the path of the file on the remote node
     * @param destPath     - the destination path on local ch
     * @return retVal      - GridHomeActionResult
     * @throws OperationException
     */
    @Override
    public String copyToLocal(String node, String srcPath, String destPath) throws OperationException {
        // Wraps the single node in a list so the multi-node overload does the work.
        List<String> nodeList = new ArrayList<String>();
        nodeList.add(node);

        return copyToLocal(nodeList, srcPath, destPath);
    }

    /**
     * This method will be used to copy source to container node.
     *
     * @param nodeList     - the nodes on which to get the file
     * @param srcPath      - the path of the file on the remote node
     * @param destPath     - the destination path on local ch
     * @return retVal      - GridHomeActionResult
     * @throws OperationException
     */
    @Override
    public String copyToLocal(List<String> nodeList, String srcPath, String destPath) throws OperationException {
        // No container check is made here; the listener is started in whatever process calls this
        // method.
        String username = getParamValue (InternalParameter.USERNAME.toString());

        String host = null;
        int port = -1;

        try
        {            
            Trace.out ("Fetching copy listener info");
            RemoteFactory.getInstance();
            CopyListener copyListener;
            // The listener runs here with destPath as its base directory, so every source node
            // sends to the same local destination.
            copyListener = getCopyListener(getServerSocket(), destPath);
            host = copyListener.getHostName();
            port = copyListener.getPort();

            // Run the copyListener thread ...
            Thread listenerThread = new Thread (copyListener);
            // The thread must be running before the helpers start so they have something to
            // connect to.
            listenerThread.start();
        }
        catch (CopyListenerException e)
        {
            Trace.out("CopyListenerException: " + e.getMessage());
            throw new OperationException(e);
        }

        // Copy the file in srcPath from the farnode to container local node
        String cmd = "-copyFrom";

        // Each source node gets the same arguments, pointing at this node's listener.
        String[] cmdArgs = { cmd, host, String.valueOf(port), srcPath, destPath };

        Trace.out("Copy file or dir " + srcPath + " from nodes " + Arrays.toString(nodeList.toArray()) + " to node " + host + ":" + destPath);
        Map<String, AdminResult> rslt = null;
        try
        {
            SuperUserCmd su = new SuperUserCmd();

            // One submit covers all source nodes; the result map is keyed by node name.
            rslt = su.submit (username, nodeList, "GH_SRVMHELPER", cmdArgs);
        } 
        catch (UtilException | AdminHelperException | NotExistsException e) 
        {
            Trace.out (e.getClass().getName() + " : " + e.getMessage());
            throw new OperationException(e);
        }
        catch (SoftwareModuleException se)
        {
            Trace.out(se.getClass().getName() + " : " + se.getMessage());
            throw new OperationException(se);
        }

        
        // Collects failures from every node before deciding; for example node n1 succeeding while
        // n2 fails with "A" and n3 with "B" gives the text "A", a line separator, then "B".
        StringBuilder sb = null;
        for (String nodeToCopyFrom : nodeList) {
            if (rslt.get(nodeToCopyFrom).getStatus() == 0)
            {
                Trace.out ("Copy was successful for node " + nodeToCopyFrom);
            }
            else
            {
                if (sb == null) {
                    sb = new StringBuilder();
                } else {
                    sb.append(LSEP);
                }

                Trace.out ("Copy failed on node " + nodeToCopyFrom);
                sb.append(rslt.get(nodeToCopyFrom).getMsg());
            } 
        }

        if (sb == null) {
            return GridHomeActionResult.genSuccessOutput (new String[0]);
        } else {
            // Any failure raises message 1531 with srcPath and the combined text; success needs
            // every node's status to be 0.
            throw new OperationException(m_msgBndl.getMessage("1531", true,
                                         new Object [] { srcPath, sb.toString() })
                                        );
        }
    }

    /**
     * This method will be used to copy source from local machine or container node to remote nodes
     * @param fromNode      - source node of the file
     * @param srcPaths      - list containing source paths of the files
     * @param destPath      - destination path on remote node
     * @return retVal       - GridHomeActionResult
     * @throws OperationException
     */
    public String copyTo(String fromNode, List<String> srcPaths, String destPath) throws OperationException
    {
        // One CopyToCommand per source path, all pulling from fromNode into destPath.
        CopyToCommand[] cmdArr = new CopyToCommand[srcPaths.size()];
        List<String> failedFiles = new ArrayList<String>();
        Map<String, CommandResult> resultMap = new HashMap<String, CommandResult>();
        for(int i=0; i<srcPaths.size(); i++)
        {
            // Keeps only the last path element; for example "/a/b/f.txt" with destPath "/d" is
            // copied to "/d/f.txt", so two sources with the same file name get the same target.
            String[] srcPathArr = srcPaths.get(i).split(File.separator);
            String srcName = srcPathArr[srcPathArr.length-1];
            // The current root and patch flags are copied into each command's own instance at this
            // point.
            cmdArr[i] = new CopyToCommand(fromNode, srcPaths.get(i), (destPath + File.separator + srcName), m_isRunAsRoot, m_isExaPatch);
        }

        try 
        {
            Trace.out ("Executing copyTo in parallel , separate instance...");
            String[] sourcePaths = new String[srcPaths.size()];
            // The source paths label each command, both in the trace and as keys of resultMap.
            sourcePaths = srcPaths.toArray(sourcePaths);
            // Execute all the commands in parallel
            parallelExecute(cmdArr, COPY_TIMEOUT, sourcePaths, failedFiles, resultMap);
        } 
        catch (ConcurrencyException e) 
        {
            Trace.out("ConcurrencyException: " + e.getMessage());
            throw new OperationException(e);
        }
        catch (ConcurrencyTimeoutException e) 
        {
            Trace.out("ConcurrencyTimeoutException: " + e.getMessage());
            throw new OperationException(e);
        } 
        catch (CompositeOperationException e) 
        {
            Trace.out("CompositeOperationException: " + e.getMessage());
            throw new OperationException(e);
        } catch (ClusterException e) 
        {
            Trace.out("ClusterException: " + e.getMessage());
            throw new OperationException(e);
        }

        // if atleast one command failed, raise exception, and indicate failed commands
        if (failedFiles.size() > 0)
        {
                // resultMap holds every path, successful ones included, so the composite exception
                // maps each source path to whatever getException returns for it.
                Map<Object, Exception> coeMap =  new HashMap<Object, Exception>();
                for (Map.Entry<String, CommandResult> entry : resultMap.entrySet())
                {
                    coeMap.put(entry.getKey(), entry.getValue().getException());
                }
                CompositeOperationException ce = new CompositeOperationException(coeMap);
                Trace.out("copy operation failed with error : " + ce.getMessage());
                throw new OperationException(ce);
        }
        
        return GridHomeActionResult.genSuccessOutput(new String[0]);
    }

    /**
     * Copies each source path to the matching destination path on the given nodes.
     * @param srcPaths   Paths of the files that have to be copied from GHS
     * @param destPath   Paths where the files have to be copied on GHC
     * @param nodes      String with comma separated nodes
     * @return String  GridHomeActionResult
     * @throws OperationException
     */
    String copyFrom(List<String> srcPaths, List<String> destPath, String nodes) throws OperationException
    {
        // Every command copies one source to the matching destination and spreads it to the same
        // node list.
        CopyFromCommand[] cmdArr = new CopyFromCommand[srcPaths.size()];
        List<String> failedFiles = new ArrayList<String>();
        Map<String, CommandResult> resultMap = new HashMap<String, CommandResult>();
        for(int i=0; i<srcPaths.size(); i++)
        {
            // nodes is passed unchanged as a comma-separated string and ends up in each command's
            // m_node.
            cmdArr[i] = new CopyFromCommand(srcPaths.get(i), destPath.get(i), nodes, m_isRunAsRoot, m_isExaPatch);
        }

        try 
        {
            Trace.out ("Executing copyFrom in parallel , separate copy instance...");
            String[] sourcePaths = new String[srcPaths.size()];
            sourcePaths = srcPaths.toArray(sourcePaths);

            String isRunAsRootStr = getParamValue(InternalParameter.RUN_AS_ROOT.toString());
            // Root mode is decided from the instance flag or the strict "TRUE" parameter test, as
            // in the single-path copyFrom.
            boolean isRunAsRoot = ((isRunAsRootStr != null) && ("TRUE".equals(isRunAsRootStr))) ? true : false;

            Trace.out("isRunAsRoot :" + isRunAsRoot);
            Trace.out("m_isRunAsRoot :" + m_isRunAsRoot);

            if (m_isRunAsRoot || isRunAsRoot)
            {
                // In root mode each command gets its own parallelExecute call, so the copies run
                // one after another; failedFiles and resultMap keep adding up across the calls.
                for (int i = 0; i < cmdArr.length; i++)
                {
                    parallelExecute (new CopyFromCommand[] { cmdArr[i] }, COPY_TIMEOUT, new String[] { sourcePaths[i] }, 
                                     failedFiles, resultMap);
                }
            }
            else
            {
                // Execute all the commands in parallel
                parallelExecute (cmdArr, COPY_TIMEOUT, sourcePaths, failedFiles, resultMap);
            }
        } 
        catch (ConcurrencyException e) 
        {
            Trace.out("ConcurrencyException: " + e.getMessage());
            e.printStackTrace();
            throw new OperationException(e);
        }
        catch (ConcurrencyTimeoutException e) 
        {
            Trace.out("ConcurrencyTimeoutException: " + e.getMessage());
            throw new OperationException(e);
        } 
        catch (CompositeOperationException e) 
        {
            Trace.out("CompositeOperationException: " + e.getMessage());
            throw new OperationException(e);
        } catch (ClusterException e) 
        {
            Trace.out("ClusterException: " + e.getMessage());
            throw new OperationException(e);
        }

        // if atleast one command failed, raise exception, and indicate failed commands
        if (failedFiles.size() > 0)
        {
                // Same reporting as the copyTo list overload: every path's result goes into the
                // composite exception when at least one failed.
                Map<Object, Exception> coeMap =  new HashMap<Object, Exception>();
                for (Map.Entry<String, CommandResult> entry : resultMap.entrySet())
                {
                    coeMap.put(entry.getKey(), entry.getValue().getException());
                }
                CompositeOperationException ce = new CompositeOperationException(coeMap);
                Trace.out("copy operation failed with error : " + ce.getMessage());
                throw new OperationException(ce);
        }
        
        return GridHomeActionResult.genSuccessOutput(new String[0]);  
    }

    /**
     * Copies the action scripts and action files of the given user actions to the nodes.
     * @param uaList   User actions whose files have to be copied
     * @param uaDir      Path of useractions directory wrt location on GHC node
     * @param ghcName   Container (GHC/RHP client) node name to which the user actions have to be copied
     * @return String  GridHomeActionResult
     * @throws OperationException
     */
    String copyFrom(List<UserActionGetter> uaList, String uaDir, String ghcName) throws OperationException
    {
        // Defaults to no node list and a non-shared home.
        return copyFrom(uaList, uaDir, ghcName, null, false);
    }

    /**
     * Defaults to a non-shared home.
     */
    String copyFrom(List<UserActionGetter> uaList, String uaDir, String ghcName, List<String> nodeList) throws OperationException
    {
        return copyFrom(uaList, uaDir, ghcName, nodeList, false);
    }

    /**
     * Defaults to no node list, which means the cluster nodes are looked up later.
     */
    String copyFrom(List<UserActionGetter> uaList, String uaDir, String ghcName, boolean isShared) throws OperationException
    {
        return copyFrom(uaList, uaDir, ghcName, null, isShared);
    }

    String copyFrom(List<UserActionGetter> uaList, String uaDir, String ghcName, List<String> nodeList, boolean isShared) throws OperationException
                                                                                            
    {
        // Sources are relative to the user action base on GHS; destinations are absolute under
        // uaDir on GHC.
        List<String> sourcePaths =  new ArrayList<String>();
        List<String> destPaths =  new ArrayList<String>();
        List<String> sourcePathsForAllNodes =  new ArrayList<String>();
        List<String> destPathsForAllNodes =  new ArrayList<String>();
        boolean allNodes = false;

        ClientProxy proxy = null;
        OperationException oe = null;

        // Propagates root mode to GHS so its copy listeners are started as root.
        if (m_isRunAsRoot)
        {
            setParameter(InternalParameter.RUN_AS_ROOT.toString(), "TRUE");
        }          

        try
        {
            Trace.out ("Copying useraction related files to remote node ...");
            Trace.out("Number of useractions: "+uaList.size());

            for (UserActionGetter uaInfo : uaList)
            {
                // First copy the original script file
                UserActionOperationType opType = uaInfo.getOpType();

                String srcPath = null;
                String destPath = null;

                Trace.out("Adding action script for " + uaInfo.getUserActionName());

                String[] srcPathArr = uaInfo.getActionScript().split(File.separator);
                // For user action "act1" with script "/x/y/run.sh" and uaDir "/u/ua", the source
                // is "act1/run.sh" and the destination "/u/ua/act1/run.sh".
                srcPath = uaInfo.getUserActionName() + File.separator + srcPathArr[srcPathArr.length-1];
                destPath = uaDir + File.separator + uaInfo.getUserActionName() + File.separator + srcPathArr[srcPathArr.length-1];
                allNodes = UserActionOperationImpl.getRunOnAllNodes(uaInfo.getRunScope(), opType, uaInfo.isPre(), isShared);

                // The files are always copied on all nodes
                Trace.out("forcing allnodes...");
                allNodes = true;
                Trace.out(uaInfo.getUserActionName() + " will be copied on " + (allNodes ? "all nodes..." : "one node..."));
                if (allNodes)
                {
                    sourcePathsForAllNodes.add(srcPath);
                    destPathsForAllNodes.add(destPath);
                }
                else
                {
                    sourcePaths.add(srcPath);
                    destPaths.add(destPath);
                }        

                // The action file is optional and, when present, is named the same way as the
                // script.
                if (uaInfo.getActionFile() != null)
                {
                    srcPathArr = uaInfo.getActionFile().split(File.separator);
                    srcPath = uaInfo.getUserActionName() + File.separator + srcPathArr[srcPathArr.length-1];
                    destPath = uaDir + File.separator + uaInfo.getUserActionName() + File.separator + srcPathArr[srcPathArr.length-1];
                    if (allNodes)
                    {
                        sourcePathsForAllNodes.add(srcPath);
                        destPathsForAllNodes.add(destPath);
                    }
                    else
                    {
                        sourcePaths.add(srcPath);
                        destPaths.add(destPath);
                    }

                }        
            }

            //Copying these useractions to the remote node.
            Cluster.getLocalNode();
            Trace.out("Number of files to be copied: "+(sourcePaths.size()+sourcePathsForAllNodes.size()));
            if (sourcePaths.size() > 0)
            {
                Trace.out(Utils.strListToList2(sourcePaths) + " will be copied to " + 
                        Utils.strListToList2(destPaths));
            }
            if (sourcePathsForAllNodes.size() > 0)
            {
                Trace.out(Utils.strListToList2(sourcePathsForAllNodes) + " will be copied to " + 
                        Utils.strListToList2(destPathsForAllNodes));
            }

            // On GHS both groups of files go through the GHC proxy; on GHC the list copyFrom runs
            // directly.
            if (m_containerType == GHOperationCommonImpl.ContainerType.GHS)
            {
                Trace.out("Calling JMX copyFrom on GHC");

                proxy = m_ghOpCommonImpl.connectGHC(ghcName);

                // Unlike the single-file proxy call, an absent node list is sent as an empty
                // string rather than null.
                String nodeToCopy = "";
                if (nodeList != null)
                {
                    nodeToCopy = nodeList.get(0);
                }
                // First copy files that are meant to be copied on just the other dest node. 

                if (sourcePaths.size() > 0)
                {
                    String retVal = proxy.invokeAction(
                                                    ClientProxy.ClientMethod.COPY_FROM.toString(),
                                                    new Object[] { parametersToString(), argumentsToString(), Utils.strListToList2(sourcePaths),
                                                        Utils.strListToList2(destPaths), nodeToCopy},
                                                    new String[] { "java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String" });

                    if (!new GridHomeActionResult(retVal).isSuccess())
                    {
                        return retVal;
                    }
                }

                //Nodes to which the useractions should be copied on.
                String clusterNodes = null;
                // With no node list the target nodes are asked of the GHC through FETCH_GIINFO,
                // with the DBSW_VER parameter removed while that call is made and put back
                // afterwards.
                if (nodeList == null)
                {
                    String wcDbswVer = getParamValue(InternalParameter.DBSW_VER.toString());
                    if (wcDbswVer != null) 
                    {
                        removeParameter(InternalParameter.DBSW_VER.toString());
                        Trace.out ("Removed DBSW_VER param");
                    }

                    //Return the error if the GI info can not be fetched from RHPC.
                    String retVal = invokeRHPC(ghcName, ClientProxy.ClientMethod.FETCH_GIINFO);
                    GridHomeActionResult result = new GridHomeActionResult(retVal);            
                    if (!result.isSuccess())
                    {
                        Trace.out("Fetch of GI Info failed: "+retVal);
                        return retVal;            
                    }
                    // The GI info reply carries the nodes under the clusterNodes return value.
                    clusterNodes = result.getReturnValues().get("clusterNodes");
                    Trace.out("Cluster nodes: "+clusterNodes);

                    if (wcDbswVer != null)
                    {
                        Trace.out ("Setting back the DBSW_VER param");
                        setParameter(InternalParameter.DBSW_VER.toString(), wcDbswVer);
                    }
                }
                else
                {
                    clusterNodes = Utils.strListToList2(nodeList);                
                }

                if (sourcePathsForAllNodes.size() > 0)
                {
                    // The path lists are joined into single strings for the remote call; the
                    // receiving copyFrom splits them again by comma and pairs them by position.
                    String retVal = proxy.invokeAction(
                                                    ClientProxy.ClientMethod.COPY_FROM.toString(),
                                                    new Object[] { parametersToString(), argumentsToString(), 
                                                                Utils.strListToList2(sourcePathsForAllNodes), 
                                                                Utils.strListToList2(destPathsForAllNodes), 
                                                                clusterNodes }, 
                                                    new String[] { "java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String", "java.lang.String" });

                    Trace.out("retVal : " + retVal);
                    if (!new GridHomeActionResult(retVal).isSuccess())
                    {
                        return retVal;
                    }
                }
            }
            else
            {
                Trace.out("Calling copyFrom from GHC...");
                if (sourcePaths.size() > 0)
                {
                    String retVal = copyFrom(sourcePaths, destPaths, Cluster.getLocalNode());
                    Trace.out("retVal = " + retVal);
                }

                String[] nodeArr = null;

                if (nodeList == null) {
                    // With no node list the GHC side takes every cluster node of the home.
                    nodeArr = new OracleHomeImpl().getClusterNodes();
                }
                else
                {
                    nodeArr = Utils.convertListToStringArray(nodeList);                
                }

                if (sourcePathsForAllNodes.size() > 0)
                {
                    // Nodes are joined with commas to match the split done inside the single-path
                    // copyFrom.
                    String retVal = copyFrom(sourcePathsForAllNodes, destPathsForAllNodes, Utils.strArrToString(nodeArr, ","));
                    Trace.out("retVal = " + retVal);
                }
            }
            return GridHomeActionResult.genSuccessOutput (new String[0]);
        }
        catch(ClusterException | GridHomeActionException | OperationException | 
                    SoftwareHomeException | UserActionException e)
        {
            // Every listed exception, an OperationException from a nested copy included, is
            // wrapped into oe and null is returned; the finally block closes the proxy with it.
            Trace.out("%s: %s", new Object[] { e.getClass().getSimpleName(), e.getMessage() });
            oe = new OperationException(e);
            return null;
        }
        finally
        {
            closeClientProxy(proxy, oe);
        }
    }

    /**
     * This method returns the copyListener for the utilizing the socket and baseDir passed as arguments
     * @param socket : ServerSocket to be utilized for creating the copylistener object
     * @param baseDir : baseDir to be passed for creating the copylistener object
     * @return CopyListener
     * @throws CopyListenerException
     */ 
    private CopyListener getCopyListener(ServerSocket socket, String baseDir) throws CopyListenerException {
        CopyListener listener = null;

        // This factory is used only by the fallback path in the catch block.
        RemoteFactory remoteFactory = RemoteFactory.getInstance();

        // "getCopyListener(socket, baseDir)" is looked up by reflection; if it is not available,
        // fall back to the listener without socket.
        try {
            Class<?> remoteCls = Class.forName("oracle.cluster.remote.RemoteFactory");
            // getInstance is static, so it is invoked with a null target.
            Method getInstance = remoteCls.getDeclaredMethod ("getInstance");
            Object remoteFactoryObj = getInstance.invoke(null);
            Trace.out("retrieved remoteFactory instance");

            // Looks up the two-argument getCopyListener by its exact parameter types; when the
            // method is absent or the call fails, any exception leads to the fallback below.
            Object listenerObj = remoteCls.getMethod("getCopyListener", ServerSocket.class, String.class).invoke(remoteFactoryObj, socket, baseDir);                    
            Trace.out("Obtained getCopyListener with socket");
            listener = (CopyListener) listenerObj;

        } catch (Exception e) {
            Trace.out("Failed to get listener " + e.getMessage());
            // The fallback listener receives only baseDir and not the given socket.
            listener = remoteFactory.getCopyListener(baseDir);
            Trace.out("Obtained getCopyListener without socket");
        }

        return listener;
    }

    /**
     * This method initiates remote copying of a home including cloned homes to remote nodes, using port
     * based transfers when a transfer port range is configured.
     * 
     * @param oracleHome Oracle/Grid home to copy
     * @param srcPath the path of the home on the local node
     * @param ruinfo RemoteUserInfo
     * @param owner user to own the files on the remote node
     * @param destPath destination path of the home on the remote node
     * @param nodeList list of remote nodes
     * @param imver version of oracle home (will be null for cloned home)
     * @param isCrossPlatformCheck will be true if command is creategolden image else false
     * @throws OperationException OperationException
     */
    protected void remoteCopyDir (String oracleHome, String srcPath, RemoteUserInfo ruinfo, String owner, String destPath, 
                                  String [] nodeList, Version imver, boolean isCrossPlatformCheck) throws OperationException
    {
        Trace.out("Using ractrans for remote copy");
        // Port-based transfer is used only when a port range is configured and this flag stays
        // true.
        boolean isPortSupported = true;
        int [] ports = null;
        String crsHome = null;
        // Copy the home using ractrans
        try
        {
            // By default the transfer tool comes from the CRS home in the deploy options.
            String ractransHome = m_rhpDeployOptions.getCRSHome();

            // ractransHome should be oracle home, CRS home can not be used for cross-platform
            if (isCrossPlatformCheck && isCrossPlatformSite(nodeList[0], ruinfo))
            {
                ractransHome = oracleHome;
                if (imver != null)
                {
                    if(Version.isPre122(imver))
                    {
                        isPortSupported = false;
                        Trace.out("Transfer by specific port not  supported for pre122 crossplatform");
                    }
                }
            }
            //If port range is set then pass ports for transfer. Use port range property.
            String portRange = null;
            // Without m_ghs no ports are read, so the plain Transfer.copy path is taken.
            if (m_ghs != null) {
                portRange = m_ghs.getTransferPortRange();
                ports = this.getPortsInRange(portRange);
            }
            
            Trace.out ("copying home contents to nodes %s in parallel ...", Arrays.toString(nodeList));
            if (ports != null && isPortSupported)
            {
                RemoteFactory rfact = RemoteFactory.getInstance ();                
            
                // Whether the first node is in a cluster or is SIHA decides which GI home is used
                // to reserve ports; when it is neither, crsHome stays null and the configured
                // ports are used without reservation.
                if (rfact.isRemoteNodePartOfCluster (nodeList[0], ruinfo))
                {
                    Trace.out("Node %s belongs to a cluster", nodeList[0]);
                    crsHome = rfact.getCRSHomeOfRemoteCluster(nodeList[0], ruinfo, true);
                    Trace.out("GI home of cluster: " + crsHome);
                }    
                else if (rfact.isRemoteNodeSIHA (nodeList[0], ruinfo))
                {
                    Trace.out("Node %s is SIHA", nodeList[0]);
                    crsHome = rfact.getCRSHomeOfRemoteCluster(nodeList[0], ruinfo, false);
                    Trace.out("SIHA home is: " + crsHome);
                }
                    
                // USELOCALMOUNT counts as set whenever the argument is present, whatever its
                // value.
                boolean useLocalMount = getArgValue(GridHomeOption.USELOCALMOUNT.toString()) != null;
                Trace.out(" is local mount :" + useLocalMount);
                
                if (crsHome != null && !useLocalMount)
                {
                    // Do copy using ports in range API to fetch available ports from GHS 
                    Trace.out("Try fetching available ports");
                    // Replaces the configured range with ports reserved on the first node; the
                    // same ports are released in the finally block below.
                    ports = this.getAvailablePorts(nodeList[0], ports, crsHome, owner, imver, ruinfo);
                    Trace.out("Fetched ports. Starting transfer");
                }
                try
                {
                    // Copies from srcPath on this node to destPath on every node in the list,
                    // using the chosen tool home and ports.
                    Transfer.copy(ractransHome, srcPath, ruinfo, owner, destPath, nodeList, ports, getTempLocation());
                }
                finally
                {
                    // Release follows the same condition as reservation, so reserved ports are
                    // freed even when the copy throws.
                    if (crsHome != null && !useLocalMount)
                    {
                        Trace.out("Release ports in the final block");
                        this.releaseTransferPorts(nodeList[0], ports, crsHome, owner, imver, ruinfo);
                    }
                }
            
            }
            else
            {
                // The non-port path always uses oracleHome as the tool home, not ractransHome.
                Transfer.copy(oracleHome, srcPath, ruinfo, owner, destPath, nodeList, getTempLocation());
            }
            Trace.out ("Transfered: " + srcPath + " at " + destPath);
        }
        catch (UtilException | GridHomeServerException | TransferException | InvalidArgsException | ExecException e)
        {
            Trace.out ("%s while remoteCopyDir : %s", new Object[] { e.getClass().getSimpleName(), e.getMessage() });
            // Utility, server, transfer, argument and exec errors are all wrapped into
            // OperationException.
            throw new OperationException (e);
        }        
    }

    /**
     * Wraps one single-path copyTo so ParallelCommand can run many of them; results go into the
     * inherited commandResult, and m_node is what parallelExecute traces with getNode.
     */
    public class CopyToCommand extends Command
    {
        private String m_srcPath = null;
        private String m_destPath = null;
        private CopyOperationImpl m_cpOp = null;

        /**
         * This constructor leaves the nested instance's root and patch flags at their false
         * defaults.
         */
        public CopyToCommand(String fromNode, String srcPath, String destPath) throws OperationException
        {
            // Each command gets its own operation instance built from the outer parameter and
            // argument strings as they are at this moment.
            m_cpOp = new CopyOperationImpl(CopyOperationImpl.this.m_ghOpCommonImpl, CopyOperationImpl.this.m_msgBndl,
                                           CopyOperationImpl.this.parametersToString(), CopyOperationImpl.this.argumentsToString());
            this.m_node = fromNode;
            this.m_srcPath = srcPath;
            this.m_destPath = destPath;
            this.commandResult =  new CommandResult();
        }

        //Constructor to set a m_isRunAsRoot parameter also
        public CopyToCommand(String fromNode, String srcPath, String destPath, boolean isRunAsRoot, boolean isExaPatch) throws OperationException
        {
            // The flags are set right after construction so they are in place before execute runs.
            m_cpOp = new CopyOperationImpl(CopyOperationImpl.this.m_ghOpCommonImpl, CopyOperationImpl.this.m_msgBndl,
                                           CopyOperationImpl.this.parametersToString(), CopyOperationImpl.this.argumentsToString());
            m_cpOp.setIsExaPatch(isExaPatch);
            m_cpOp.setRunAsRoot(isRunAsRoot);
            this.m_node = fromNode;
            this.m_srcPath = srcPath;
            this.m_destPath = destPath;
            this.commandResult =  new CommandResult();
        }

        /**
         * Success stores the result string and status true; an OperationException is stored with
         * status false so the caller can report it; other exceptions are not caught here.
         */
        public boolean execute() 
        {
            try 
            {
                // Calls the single-path copyTo, which needs a GHC container and gets its listener
                // endpoint from GHS.
                String result = m_cpOp.copyTo(m_node, m_srcPath, m_destPath);
                Trace.out("Result of copyTo: " + result);
                commandResult.setOutputString(new String[] {result});
                commandResult.setStatus(true);
                return true;
            } catch (OperationException e) 
            {
                Trace.out("OperationException caught in CopyToCommand.execute: " + e.getMessage());
                commandResult.setException(e);
                commandResult.setStatus(false);
                return false;

            }
        }
    }

    /**
     * Wraps one single-path copyFrom for parallel runs; here m_node holds the whole
     * comma-separated node list rather than a single node.
     */
    public class CopyFromCommand extends Command
    {
        private String m_destPath = null;
        private String m_srcPath = null;
        private CopyOperationImpl m_cpOp = null;

        /**
         * This constructor leaves the nested instance's root and patch flags at their false
         * defaults.
         */
        public CopyFromCommand(String srcPath, String destPath, String nodes) throws OperationException
        {
            m_cpOp = new CopyOperationImpl(CopyOperationImpl.this.m_ghOpCommonImpl, CopyOperationImpl.this.m_msgBndl,
                                           CopyOperationImpl.this.parametersToString(), CopyOperationImpl.this.argumentsToString());
            this.m_destPath = destPath;
            this.m_srcPath = srcPath;
            this.m_node = nodes;
            this.commandResult =  new CommandResult();
        }

        //Constructor to set a m_isRunAsRoot parameter also.
        public CopyFromCommand(String srcPath, String destPath, String nodes, boolean isRunAsRoot, boolean isExaPatch) throws OperationException
        {
            // Copies the given flags into the nested instance before it is used.
            m_cpOp = new CopyOperationImpl(CopyOperationImpl.this.m_ghOpCommonImpl, CopyOperationImpl.this.m_msgBndl,
                                           CopyOperationImpl.this.parametersToString(), CopyOperationImpl.this.argumentsToString());
            m_cpOp.setIsExaPatch(isExaPatch);
            m_cpOp.setRunAsRoot(isRunAsRoot);
            this.m_destPath = destPath;
            this.m_srcPath = srcPath;
            this.m_node = nodes;
            this.commandResult =  new CommandResult();
        }


        public boolean execute() 
        {
            try 
            {
                Trace.out("Copying file in copyFrom ...");
                // Each path here has no commas, so the single-path copyFrom does the copy and
                // spread itself and does not split again.
                String result = m_cpOp.copyFrom(m_srcPath, m_destPath, m_node);
                Trace.out("Result of copyTo: " + result);
                commandResult.setOutputString(new String[] {result});
                commandResult.setStatus(true);
                return true;
            } catch (OperationException e) 
            {
                Trace.out("OperationException caught in CopyToCommand.execute: " + e.getMessage());
                commandResult.setException(e);
                commandResult.setStatus(false);
                return false;

            }
        }

    }

    /**
     * srcPaths must line up with cmdArr by index, since it both labels the commands and keys the
     * results.
     */
    private void parallelExecute (Command[] cmdArr, int timeout, String [] srcPaths, 
                                  List<String> failedFiles, Map resultMap) throws ConcurrencyException, 
                                                CompositeOperationException, ConcurrencyTimeoutException, 
                                                                     ClusterException
    {
        // Execute all the commands in parallel
        ParallelCommand threadExec = ParallelCommandFactory.getParallelCommand(cmdArr, timeout, srcPaths, new Version());
        // submit runs the commands in parallel under the timeout; the results are read from each
        // command afterwards.
        threadExec.submit();

        // Now check status of all the commands executed on different nodes
        for(int i=0; i<cmdArr.length; i++)
        {
            Trace.out("Checking for execution on node " + cmdArr[i].getNode() + " for file : " + srcPaths[i]);
            CommandResult cr = cmdArr[i].getCommandResult();
            Trace.out("OS Error code for file " + srcPaths[i] + ":" + cr.getOSErrCode());
            // A command counts as successful only when its status is true and its OS error code is
            // 0.
            if (cr.getStatus() && cr.getOSErrCode() == 0)
            {
                Trace.out("Command succeeded for file " + srcPaths[i] + " on node : " + cmdArr[i].getNode());
            }
            else
            {
                Trace.out("Command failed for file " + srcPaths[i] + " on node : " + cmdArr[i].getNode());
                Exception ex = cr.getException();
                String output = "";
                if (ex!=null) {
                    if (ex.getMessage()!=null && ex.getMessage().length()>0) {
                        output = cr.getException().getMessage();
                    }
                }

                Trace.out("Output is " + output);
                // failedFiles records each failing path, so a path listed twice that fails twice
                // appears twice.
                failedFiles.add(srcPaths[i]);
            }
            // Results are keyed by source path, so a duplicate path replaces the earlier command's
            // result in resultMap.
            resultMap.put(srcPaths[i], cr);
        }


    }

    private String getOwner() 
    {
        // Owner precedence is the USER argument, then a non-empty DESTHOMEOWNER parameter, then
        // USERNAME; for example with no USER, DESTHOMEOWNER "u1" and USERNAME "u2" the owner is
        // "u1".
        String owner = getArgValue(GridHomeOption.USER.toString());
        //get the owner from Parameter
        if (owner == null)
        {
            String destHomeOwnerParam = getParamValue(InternalParameter.DESTHOMEOWNER.toString());
            if(destHomeOwnerParam == null || destHomeOwnerParam.isEmpty())
            {
                owner = getParamValue(InternalParameter.USERNAME.toString());            
            }
            else
            {
                owner = getParamValue(InternalParameter.DESTHOMEOWNER.toString());            
            }
        }
        return owner;
    }

    /**
     * Double-checked locking on the class object: the unsynchronized first check skips the lock
     * once the socket exists, and the second check inside the lock stops two threads from both
     * creating one.
     */
    private ServerSocket getSingletonServerSocket() throws OperationException 
    {
        if (s_serverSocket == null ) 
        {
            synchronized(CopyOperationImpl.class) 
            {
                if (s_serverSocket == null ) 
                {
                    // The socket is created once per JVM and is never closed or replaced in this
                    // class.
                    s_serverSocket = getServerSocket();
                }
            }
        }

        return s_serverSocket;
    }

    /** This method is used to pull a home from a source node to the container node.
    This command will pull homes by directly contacting the source node.
    @param srcDir path of the source home dir on source node
    @param srcNode name of source node to pull the home
    @param uInfo remote user info of non root user of the source cluster
    @param destDir Path of container node
    @param asUser owner of destDir
    @param srcVer version of source home
    @param imageType type of the image being pulled
    @param rhpExcludeFiles list of files to be excluded from pull   
    @return String  GridHomeActionResult
    @throws OperationException
    */
    @Override
    public String pullHome(String srcDir, String srcNode, RemoteUserInfo uInfo, String destDir, String asUser, Version srcVer, String imageType, String rhpExcludeFiles) throws OperationException
    {
        // This is a GHS side API. Should not be called from RHPC.
        validateContainer(GHOperationCommonImpl.ContainerType.GHS, "COI_pull-01");

        // Only valid on GHS; the home is pulled into a listener running in this container.
        getParamValue(InternalParameter.USERNAME.toString());
        
        String host = null;
        int port = -1;
        try
        {
            Trace.out ("Performing RHPS side operations for pull");
            // Fetch copy listener now ..
            boolean ignoreTLS = GridHomeFactory.getInstance().isTLSEnabled();
            // The listener receives the pulled home as "home.zip" under destDir; with no token
            // parameter set, a socket is obtained for this call only.
            String retVal = fetchCopyListenerInfo(destDir + "/home.zip", ignoreTLS);
            GridHomeActionResult result = new GridHomeActionResult(retVal);            
            if (!result.isSuccess())
            {
                Trace.out("Error in fetching host and port of CopyListener from GHS");
                throw new OperationException (result.getAllOutputs());
            }            
            Trace.out("Fetched host and port info from GHS");
            Map<String, String> retArgs = result.getReturnValues();
            host = retArgs.get("cpLsnrHost");
            String portStr = retArgs.get("cpLsnrPort");
            // As in copyTo, cpLsnrPort must be a decimal number for Integer.valueOf.
            port = Integer.valueOf(portStr);
        } 
        catch (SoftwareModuleException se)
        {
            Trace.out("%s: %s", new Object[] { se.getClass().getSimpleName(), se.getMessage() });
            throw new OperationException(se);
        }

        Trace.out("Performing action on remote node...");

        try 
        {
            // RHPHELPERUtil runs on the source node as asUser with the given remote user info and
            // version, and is told the listener host and port so the source node sends the home
            // here.
            RHPHELPERUtil rhpHelper = new RHPHELPERUtil(srcDir, uInfo, asUser, true, false, srcVer);
            // The port is passed as a string, with imageType and the exclusion list given
            // unchanged.
            rhpHelper.pullHome(srcNode, host, String.valueOf(port), srcDir, imageType, rhpExcludeFiles);
        } catch (InvalidArgsException |  CmdToolUtilException e) {            
            Trace.out ("Got exception "+e.getMessage());
            throw new OperationException(e);
        }

        return GridHomeActionResult.genSuccessOutput(new String[0]);
    }
}
