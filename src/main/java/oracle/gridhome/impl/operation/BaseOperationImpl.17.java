package oracle.gridhome.impl.operation;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import oracle.cluster.adminhelper.AdminHelperException;
import oracle.cluster.adminhelper.AdminResult;
import oracle.cluster.asm.AsmClusterFileSystem;
import oracle.cluster.asm.AsmClusterFileSystemException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.gridhome.client.GridHomeActionException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.impl.util.Utils;
import oracle.cluster.util.AlreadyExistsException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.common.GHConstants;
import oracle.gridhome.impl.common.SuperUserCmd;
import oracle.gridhome.impl.operation.dynamicops.RHPHelper;
import oracle.gridhome.impl.operation.dynamicops.RHPHelperException;
import oracle.gridhome.operation.BaseOperation;
import oracle.gridhome.storage.MaxSnapReachedException;
import oracle.ops.mgmt.cluster.ClusterCmd;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.has.ClusterUtil;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

public class BaseOperationImpl implements BaseOperation {

    protected MessageBundle m_msgBndl;
    protected GHOperationCommonImpl m_ghOpCommonImpl; 
    private String m_dynOpsDestPath = null; //initialized at the setupDynamicOps

    //executes rhphelper on an RHPC client
    String executeRHPHelper(String client, String keyword,
                            List<String> args, String mountPath,
                            List<String> nodes, String home, 
                            String asUser) throws OperationException {
        // The RHPHELPERJMX_* values are per-instance parameters sent through parametersToString().
        // The finally block removes every one of them, so the next call on the same object starts
        // without them.
        ClientProxy proxy = null;
        OperationException oe = null;
        try {
            validateContainer(GHOperationCommonImpl.ContainerType.GHS, "baseOp-executeRHPHelper-1");
            setParameter(InternalParameter.RHPHELPERJMX_KEYWORD.toString(), keyword);
            if (args != null && !args.isEmpty())
                setParameter(InternalParameter.RHPHELPERJMX_ARGS.toString(), Utils.strArrToString(args.toArray(new String[0]), "#_#_#"));
            setParameter(InternalParameter.RHPHELPERJMX_PARENTDIR.toString(), mountPath);
            setParameter(InternalParameter.RHPHELPERJMX_HOME.toString(), home);
            setParameter(InternalParameter.RHPHELPERJMX_USER.toString(), asUser);
            if (nodes != null && !nodes.isEmpty())
                setParameter(InternalParameter.RHPHELPERJMX_NODES.toString(), Utils.strListToList2(nodes));
            
            Trace.out("connecting to RHPC %s ...", client);
            proxy = m_ghOpCommonImpl.connectGHC(client);

            String retVal = proxy.invokeAction(ClientProxy.ClientMethod.EXEC_RHPHELPER.toString(), new Object[] {parametersToString(), argumentsToString()}, 
                      new String[]{String.class.getName(), String.class.getName()});

            Trace.out("JMX to RHPC has completed with return value : %s", retVal);
            GridHomeActionResult result = new GridHomeActionResult(retVal);
            // On failure, the client's output lines, joined by line separators, become the cause
            // of the thrown exception. On success, the raw return string is passed back.
            if (!result.isSuccess())
                throw new OperationException(m_msgBndl.getMessage("1069",
                               true, new Object[] {"BaseOp-execRHPHelpJMX-fail"}),
                               new Exception(Utils.strArrToString(result.getOutput(), System.lineSeparator())));
            return retVal;
        } catch (GridHomeActionException e) {
            Trace.out("attempt to execute rhphelper on an RHPC failed with exception : %s. Details : %s",
                      e.getClass().getName(), e);
            // In this case null is returned, and the wrapped exception is handed to
            // closeClientProxy in finally.
            oe = new OperationException(e);
            return null;
        } finally {
            removeParameter(InternalParameter.RHPHELPERJMX_KEYWORD.toString());
            removeParameter(InternalParameter.RHPHELPERJMX_ARGS.toString());
            removeParameter(InternalParameter.RHPHELPERJMX_NODES.toString());
            removeParameter(InternalParameter.RHPHELPERJMX_PARENTDIR.toString());
            removeParameter(InternalParameter.RHPHELPERJMX_HOME.toString());
            removeParameter(InternalParameter.RHPHELPERJMX_USER.toString());
            // proxy is still null here if validation or connecting failed before it was assigned.
            closeClientProxy(proxy, oe);
        }
    }
  
    //executes rhphelper through srvmhelper on the specified nodes
    String executeRHPHelper(String keyword, List<String> args,
                            String parentDir, List<String> nodes, 
                            String home, String asUser) throws OperationException {
        try {
            GridHomeActionResult.genExceptionOutput("baseOp-execRHPCMD2-retval");
      
            // A blank home falls back to parentDir, so the helper jars are taken from the same
            // directory.
            if (home == null || home.trim().isEmpty())
                home = parentDir;

            Util util = new Util();
            String localnode = util.getLocalHostName();
            Trace.out("local node is %s", localnode);
            String giUser = util.getCRSUser();
            Trace.out("GI user is %s", giUser);

            // A null or empty node list means the local node only.
            if (nodes == null || nodes.isEmpty()) {
                Trace.out("rhphelper will be executed on local node %s", localnode);
                nodes = new ArrayList<String>(Arrays.asList(localnode));
            } else if (nodes.size() == 1 && nodes.contains("d<9sv0us_2s79l6u+v")) {
                Trace.out("rhphelper will be executed on all nodes in the cluster");
                nodes = new ArrayList<String>(Arrays.asList(new ClusterUtil().getActiveNodes()));              
            }

            // A blank user means the command runs as the GI (CRS) user.
            if (asUser == null || asUser.trim().isEmpty()) {
                Trace.out("rhphelper will be executed by GI user");
                asUser = giUser;
            }

            Trace.out("executing 'rhphelper %s' from %s on nodes %s as user %s using jars from %s",
                      keyword, parentDir, nodes.toString(), asUser, home);
        
            // srvmhelper takes its arguments in this order: -execRHPHelper, parentDir, home,
            // keyword, then any caller args.
            List<String> srvmhelperArgs = new ArrayList<String>();
            srvmhelperArgs.add("-execRHPHelper");
            srvmhelperArgs.add(parentDir);
            srvmhelperArgs.add(home);
            srvmhelperArgs.add(keyword);
            if (args != null && !args.isEmpty())
                srvmhelperArgs.addAll(args);
            
            // call srvmhelper on the specified nodes
            SuperUserCmd su = new SuperUserCmd();
            // For root, the command is submitted without a user. For any other user, the user is
            // passed explicitly.
            Map<String, AdminResult> resultMap =
                "root".equals(asUser) ? 
                    su.submit(nodes, "GH_SRVMHELPER", srvmhelperArgs.toArray(new String[0])) :
                    su.submit(asUser, nodes, "GH_SRVMHELPER", srvmhelperArgs.toArray(new String[0]));
            // populate result
            List<String> compositeResult = new ArrayList<String>();
            // Results are read in the order of the requested nodes, one "node=output" entry each,
            // for example "node1=line1\nline2". The exit status is only traced, so the returned
            // value is a success value whatever each node's status. Callers have to read the
            // per-node output.
            for(String node : nodes) {
                Trace.out("retrieving result for node %s ...", node);
                AdminResult result = resultMap.get(node);
                int status = result.getStatus();
                String msg = result.getMsg();
                List<String> cmdOutput = result.getOutput();
                Trace.out("srvmhelper command on node %s exited with status : %d \n message : %s \n output %s",
                          node, status, msg, (cmdOutput != null) ? cmdOutput.toString() : "null");
                // When a node returns no output list, its message is used as the output instead.
                String[] output = (cmdOutput != null) ? cmdOutput.toArray(new String[0]) : new String[] {msg};
                compositeResult.add(node + "=" + Utils.strArrToString(output, System.lineSeparator()).trim());
            }
            return GridHomeActionResult.genSuccessRetValue(compositeResult.toArray(new String[0]));
        } 
        catch(ClusterUtilException | NotExistsException | UtilException e) {
            Trace.out("attempt to execute rhphelper failed with exception : %s. Details : %s",
                      e.getClass().getName(), e);
            throw new OperationException(e);
        } catch (SoftwareModuleException e) {
            Trace.out("attempt to execute rhphelper failed with SoftwareModuleException : %s", e);
            throw new OperationException(e);
        }
    }

    /**
     * setupDynamicOps must run first because it sets m_dynOpsDestPath, which is used as the mount
     * path.
     */
    public GridHomeActionResult dynamicOps(List<String> args, String keyword, String client) throws OperationException {
        setupDynamicOps(client);
        return dynamicOps(client, m_dynOpsDestPath, keyword, args);
    }
    
    //invokes dynamicops method from the location specified - on an RHPC client
    public GridHomeActionResult dynamicOps(String client, String mountPath, 
                                           String keyword, List<String> args) throws OperationException {
        OperationException oe = null;
        ClientProxy proxy = null;
        List<String> updatedArgs = new ArrayList<String>();
        Trace.out("Keyword is "+keyword);
        // For the executeRHPHelper keyword only, mountPath is put in front of the caller's args.
        if (keyword.equals("executeRHPHelper")) updatedArgs.add(mountPath);
        updatedArgs.addAll(args);  

        try {
            validateContainer(GHOperationCommonImpl.ContainerType.GHS, "baseOp-dynamicOps-1");
            setParameter(InternalParameter.RHPHELPERJMX_KEYWORD.toString(), keyword);
            if (args != null && !args.isEmpty())
                setParameter(InternalParameter.RHPHELPERJMX_ARGS.toString(), Utils.strArrToString(updatedArgs.toArray(new String[0]), "#_#_#"));
            setParameter(InternalParameter.RHPHELPERJMX_PARENTDIR.toString(), mountPath);
            // The LOAD_CLASS flag is what marks this EXEC_RHPHELPER call as a dynamic ops call. It
            // is removed in finally so that a later executeRHPHelper call on this object does not
            // carry it.
            setParameter(InternalParameter.RHPHELPERJMX_LOAD_CLASS.toString(), "TRUE");
            
            Trace.out("connecting to RHPC %s ...", client);
            proxy = m_ghOpCommonImpl.connectGHC(client);

            String retVal = proxy.invokeAction(ClientProxy.ClientMethod.EXEC_RHPHELPER.toString(), new Object[] {parametersToString(), argumentsToString()}, 
                      new String[]{String.class.getName(), String.class.getName()});

            Trace.out("JMX to RHPC has completed with return value : %s", retVal);
            // Unlike executeRHPHelper, an unsuccessful result is returned as is rather than
            // thrown. The caller must check isSuccess.
            return new GridHomeActionResult(retVal);
        } catch (GridHomeActionException e) {
            Trace.out("attempt to invoke dynamicOps on an RHPC failed with exception : %s. Details : %s",
                      e.getClass().getName(), e.getMessage());
            oe = new OperationException(e);
            return null;
        } finally {
            removeParameter(InternalParameter.RHPHELPERJMX_KEYWORD.toString());
            removeParameter(InternalParameter.RHPHELPERJMX_ARGS.toString());
            removeParameter(InternalParameter.RHPHELPERJMX_PARENTDIR.toString());
            removeParameter(InternalParameter.RHPHELPERJMX_LOAD_CLASS.toString());
            closeClientProxy(proxy, oe);
        }
    }

    // wrapper for allowing an entity to verify if RHPC can be connected
    public void tryConnectRHPC(String client) throws OperationException {
        ClientProxy proxy = null;
        try {
            validateContainer(GHOperationCommonImpl.ContainerType.GHS, "baseOp-dynamicOps-1");
            Trace.out("connecting to RHPC %s ...", client);
            proxy = m_ghOpCommonImpl.connectGHC(client);
            Trace.out("connected to client ...");
        }finally {
            // A failure while closing is traced and ignored. Only validation or connect failures
            // reach the caller.
            try {
                closeClientProxy(proxy, null);
            }catch(OperationException e) {
                Trace.out("Ignored Exception: " + e.getMessage());
            }
        }
    }

    //invokes dynamicops method from the location specified
    String dynamicOps(String parentDir, String keyword, 
                      List<String> args) throws OperationException {
        try {
            GridHomeActionResult.genExceptionOutput("baseOp-dynamicOps2-retval");

            // obtain version specific RHPHelper* class from rhphelper*.jar
            Version currVer = Version.getCurrentVersion();
            // The jar path and the class name both take the major version as suffix. For example,
            // suffix "19" gives parentDir/crs/install/rhpdata/helper/rhphelper19.jar and class
            // oracle.gridhome.impl.operation.dynamicops19.RHPHelper19.
            String suffix = currVer.getMajorVersion();
            String rhphelperjarPath = parentDir +"/crs/install/rhpdata/helper/rhphelper"+ suffix +".jar";
            String className = "oracle.gridhome.impl.operation.dynamicops" + suffix + ".RHPHelper" + suffix;
      
            // A new loader is built on every call, so the dynamic ops classes are defined again
            // from the jar under parentDir each time. The parent is this class's loader, so shared
            // classes such as Trace resolve to the already loaded copies.
            RHPHelperClassLoader clsLoader = new RHPHelperClassLoader(BaseOperationImpl.class.getClassLoader(),
                                                                      rhphelperjarPath);
            Trace.out("loading RHPHelper* class from jar %s ...", rhphelperjarPath);
            Class rhphelperCls = clsLoader.loadClass(className);
            Trace.out("loaded class %s from jar %s", className, rhphelperjarPath);

            // invoke dynamicOps method
            Method dynamicOps = rhphelperCls.getMethod("dynamicOps", new Class[]{String.class, List.class});
            Trace.out("invoking dynamicOps method ...");
            String result = (String)dynamicOps.invoke(rhphelperCls.newInstance(), keyword, args);
            Trace.out("result of dynamicOps : %s", result);

            return result;
        } catch (ClassNotFoundException | NoSuchMethodException |
                 InstantiationException | IllegalAccessException e) {
            Trace.out("attempt to invoke dynamicOps failed with exception : %s. Details : %s",
                      e.getClass().getName(), e.getMessage());
            throw new OperationException(m_msgBndl.getMessage("1069",
                             true, new Object[] {"dynamicOps-RHPC-reflect"}), e);
        } catch (InvocationTargetException e) {
            Trace.out("attempt to invoke dynamicOps failed with InvocationTargetException : %s", e.getCause().getMessage());
            //return exception message to indicate dynamicops failure has occurred
            return GridHomeActionResult.genExceptionOutput(e.getCause().getMessage());
        }
    }

    //copies and executes dynamicops method on the specified node
    String executeDynamicops(String keyword, List<String> args, 
                       String node, String asUser) throws OperationException {
        // isCleanup becomes true only after the directory exists. This keeps finally from deleting
        // a directory this call never created.
        boolean isCleanup = false;
        String parentDir = "";
        try {
            GridHomeActionResult.genExceptionOutput("baseOp-execdynops2-retval");

            Util util = new Util();
            String localnode = util.getLocalHostName();
            Trace.out("local node is %s", localnode);
            String giUser = util.getCRSUser();
            Trace.out("GI user is %s", giUser);

            if (node == null || node.trim().isEmpty()) {
                Trace.out("method will be executed on local node %s", localnode);
                node = localnode;
            }

            // create /tmp/rhphelp<uid> directory on the specified node
            ClusterCmd clusterCmd = new ClusterCmd();
            // The directory name is made from the UID, for example 1001 gives /tmp/rhphelp1001.
            parentDir = "/tmp/rhphelp" + Integer.toString(Trace.getUID());
            // Mode 755 lets the copied files be read by the user the command runs as, who may not
            // be the one that created the directory.
            clusterCmd.createDirWithPermissionsOnNodes(new String[]{node}, parentDir, "755");
            isCleanup = true; //temp dir created

            // copy rhpdata files for the current version to the node
            copyRHPHelperFiles(parentDir, new Version(), Arrays.asList(node));
        
            List<String> nodes = new ArrayList<String>(Arrays.asList(node));
            if (asUser == null || asUser.trim().isEmpty()) {
                Trace.out("method will be executed by GI user");
                asUser = giUser;
            }

            Trace.out("executing %s from %s on node %s as user %s",
                      keyword, parentDir, nodes.toString(), asUser);

            List<String> srvmhelperArgs = new ArrayList<String>();
            srvmhelperArgs.add("-dynamicOps");
            srvmhelperArgs.add(parentDir);
            srvmhelperArgs.add(keyword);
            if (args != null && !args.isEmpty())
                srvmhelperArgs.addAll(args);
            
            // call srvmhelper on the specified nodes
            SuperUserCmd su = new SuperUserCmd();
            Map<String, AdminResult> resultMap =
                "root".equals(asUser) ? 
                    su.submit(nodes, "GH_SRVMHELPER", srvmhelperArgs.toArray(new String[0])) :
                    su.submit(asUser, nodes, "GH_SRVMHELPER", srvmhelperArgs.toArray(new String[0]));
            Trace.out("retrieving result for node %s ...", node);
            AdminResult result = resultMap.get(node);
            int status = result.getStatus();
            String msg = result.getMsg();
            List<String> cmdOutput = result.getOutput();
            Trace.out("srvmhelper command on node %s exited with status : %d \n message : %s \n output %s",
                      node, status, msg, (cmdOutput != null) ? cmdOutput.toString() : "null");
            String[] output = (cmdOutput != null) ? cmdOutput.toArray(new String[0]) : new String[] {msg};
            String outputStr = Utils.strArrToString(output, System.lineSeparator()).trim();

            RHPHelper rhphelper = new RHPHelper();
            // Only the text between <HLP_OUT> and </HLP_OUT> is returned. The rest of the
            // srvmhelper output is dropped.
            outputStr = rhphelper.getValue(outputStr, "<HLP_OUT>", "</HLP_OUT>");

            Trace.out("dynamicops method returned : %s", outputStr);
            return outputStr;
        }  
        catch(ClusterException | NotExistsException | RHPHelperException | UtilException e) {
            Trace.out("attempt to execute dynamicops failed with exception : %s. Details : %s",
                      e.getClass().getName(), e);
            throw new OperationException(e);
        } catch (SoftwareModuleException e) {
            Trace.out("attempt to execute dynamicops failed with SoftwareModuleException : %s", e);
            throw new OperationException(e);
        } finally {
            // A cleanup failure is only traced, so it never replaces the returned value or an
            // exception already in flight.
            if (isCleanup) {
                // perform cleanup
                try {
                    Trace.out("removing %s on %s ...", parentDir, node);
                    String[] cmdArgs = {"deleteDir", node, parentDir};
                    SuperUserCmd su = new SuperUserCmd();
                    // The delete runs as asUser as resolved above, which is the GI user when the
                    // caller gave none.
                    su.submit(asUser, Arrays.asList(node), "GH_SRVMHELPER", cmdArgs);
                    Trace.out("removed temp rhphelper location");
                } catch (AdminHelperException | NotExistsException | UtilException e) {
                    Trace.out("warning: removal of dir %s failed with : %s", e.getClass().getName(), e.getMessage());
                } catch (SoftwareModuleException e) {
                    Trace.out("warning: removal of dir %s failed with : %s", e.getClass().getName(), e.getMessage());
                }
            }
        }
    }

    // loads dynamic ops classes from the rhphelper*.jar at the specified location
    class RHPHelperClassLoader extends ClassLoader {
        private String m_rhphelperjarLoc = null;

        RHPHelperClassLoader(ClassLoader parent, String rhphelperjarLoc) {
            super(parent);
            this.m_rhphelperjarLoc = rhphelperjarLoc;
        }


        // Finds and loads the class with the specified name from rhphelper*jar
        // Overrides ClassLoader.loadClass to look for the class loaded from rhphelper*jar.
        // If the class is not a dynamic ops class, the methods defaults to super.loadClass
        @Override
        public Class loadClass(String name) throws ClassNotFoundException {
            // Any class name containing "dynamic" is read from the jar and defined here, even if
            // the parent loader could supply it. All other names go to the parent. So the
            // RHPHelper class and everything in its dynamicops package come from the jar at
            // m_rhphelperjarLoc.
            if (!name.contains("dynamic")) {           
                return super.loadClass(name);
            }
            try {
                Trace.out("loading class %s ...", name);
                // For example, "a.b.C" becomes "a/b/C.class", read from the URL
                // "jar:file:<jar>!/a/b/C.class".
                String classLoc = name.replaceAll("\\.", "/") + ".class";
                String urlStr = "jar:file:" + this.m_rhphelperjarLoc + "!/" + classLoc;
                Trace.out("class URL : %s", urlStr);
                URL url = new URL(urlStr);
                URLConnection jarConnection = url.openConnection();
                Trace.out("created jar URL connection");
                InputStream input = jarConnection.getInputStream();
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                
                Trace.out("reading rhphelper*jar ...");
                // Bytes are read one at a time until read() returns -1 at end of stream.
                int data = input.read();
                while(data != -1){
                    buffer.write(data);
                    data = input.read();
                }
                input.close();
                Trace.out("finished reading rhphelper*jar");

                byte[] classData = buffer.toByteArray();
                Trace.out("creating class %s ...", name);
                return defineClass(name, classData, 0, classData.length);                
            } catch(MalformedURLException e) {
                Trace.out("attempt to read rhphelper*jar failed with MalformedURLException : %s", e);
                // URL and I/O errors are reported as ClassNotFoundException, which dynamicOps
                // turns into its reflection failure message.
                throw new ClassNotFoundException(e.getMessage());
            } catch(IOException e) {
                Trace.out("attempt to read rhphelper*jar failed with IOException : %s", e);
                throw new ClassNotFoundException(e.getMessage());
            }
        }
    }   

    // creates an RHP boot snapshot and copies the rhphelper files into it
    String createRHPBootSnapshot(String snapName, Integer snapSize, Version version) throws OperationException {
        Trace.out("creating RHP boot snapshot %s ...", snapName);
        // check if rhp boot dir is on ACFS
        String rhpbootdir = getRHPBootArea();
        AsmClusterFileSystem acfs = null;
        String expPath = null;
        try {
             Trace.out("finding ACFS filesystem for RHP boot area %s ...", rhpbootdir);
             acfs = findACFS(rhpbootdir);
             Trace.out("Creating snapshot %s ...", snapName);
             expPath = createSnapShot(acfs, snapName, null, snapSize);
             Trace.out("created snapshot");
             // The helper files go into the rhpboot subdirectory of the snapshot, not its root.
             expPath =  expPath + File.separator+ "rhpboot";
             Trace.out("export path is : %s", expPath);
        }
        catch(AlreadyExistsException e) {
             // snapshot exists, just return path
             try {
                 // A reused snapshot's path is built as mount point, SNAPSHOT_PATH, snapName,
                 // rhpboot. It must match the path a fresh createSnapShot yields plus "rhpboot".
                 expPath = acfs.getMountPoint()+ File.separator + GHConstants.SNAPSHOT_PATH
                                         + File.separator +snapName+ File.separator + "rhpboot";
             } catch (AsmClusterFileSystemException acfse) {
                 Trace.out("failed to find snapshot path due to %s : %s", acfse.getClass().getName(), acfse.getMessage());
                 throw new OperationException(acfse);
             }
        }
        catch (NotExistsException | MaxSnapReachedException e) {
             Trace.out("failed to create snap due to %s : %s", e.getClass().getName(), e.getMessage());
             throw new OperationException(e);
        }

        boolean isSuccess = false;
        try {
            copyRHPHelperFiles(expPath, version);

            isSuccess = true;
        }catch(OperationException e) {
            Trace.out("failed to copy rhphelper*jar due to %s : %s", e.getClass().getName(), e.getMessage());
            throw e;
        }
        finally {
            // The snapshot is deleted whenever copying fails. This also applies when an existing
            // snapshot was reused in the AlreadyExistsException branch.
            if(!isSuccess) {
                deleteRHPBootSnap(snapName);
            }
        }
        return expPath;
    }

    // copies the rhphelper files to the local node
    void copyRHPHelperFiles(String parentDir, Version version) throws OperationException {
        // Copies to the local host only, through the node-list overload.
        try {
            Util util = new Util();
            String localhost = util.getLocalHostName();
            copyRHPHelperFiles(parentDir, version, Arrays.asList(localhost));
        } 
        catch(UtilException e) {
            Trace.out("failed to copy rhphelper*jar due to %s : %s", e.getClass().getName(), e.getMessage());
            throw new OperationException(e);
        }
    }
}
