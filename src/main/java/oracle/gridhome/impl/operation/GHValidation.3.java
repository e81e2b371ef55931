package oracle.gridhome.impl.operation;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import oracle.cluster.adminhelper.AdminHelperException;
import oracle.cluster.adminhelper.AdminResult;
import oracle.cluster.asm.ASMFactory;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.deployment.ClusterwareInfo;
import oracle.cluster.gridhome.GridHomeClientException;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.gridhome.RHPDeployOptions;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.install.InstallException;
import oracle.cluster.remote.ExecCommandNoUserEq;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteArgs;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.common.GHCommonUtils;
import oracle.gridhome.common.GHConstants;
import oracle.gridhome.impl.common.SuperUserCmd;
import oracle.gridhome.impl.util.OSTools;
import oracle.gridhome.repository.StorageType;
import oracle.gridhome.resources.PrGhMsgID;
import oracle.ops.mgmt.cluster.ClusterCmd;
import oracle.ops.mgmt.cluster.InvalidNodeListException;
import oracle.ops.mgmt.cluster.SharedDeviceException;
import oracle.ops.mgmt.command.CommandResult;
import oracle.ops.mgmt.has.ClusterUtil;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

/**
 * Class to handle all the validations.
 *
 */
public class GHValidation {

    // ghcontype
    private static GHOperationCommonImpl.ContainerType m_ghConType = GHOperationCommonImpl.ContainerType.NONE;

    // args
    private Map<String, String> m_params         = null;
    /**
     * User-supplied options keyed by GridHomeOption names. These are consulted before m_params
     * where both can supply a value.
     */
    private Map<String, String> m_args           = null;


    // Message bundle
    private MessageBundle                          m_msgBndl;
    private MessageBundle                          m_prGhMsgBndl;
    /**
     * Enables the leaf-node checks in storageTypeValidation.
     */
    private boolean                                m_isBigCluster = false;

    /**
     * Separates a validation message from the exception text appended to it.
     */
    private final static String LSEP
                                 = System.getProperty("line.separator");

    /*
     * private method to validate the storage type; for a flex cluster with
     * leaf nodes the path (or the oracle base) must not be on ACFS.
     *
     * Returns error message, null if the storage is acceptable, in particular, null will
     * be returned if stTypeStr is NFS
     */
    private String storageTypeValidation(String stTypeStr, String path, String  obase, boolean isStandaloneProvisioning) {
        try {
            if (stTypeStr != null) {
                StorageType stType = StorageType.getEnumMember(stTypeStr);
                // NFS is accepted before any leaf-node or ACFS check is made.
                if (stType == StorageType.NFS) {
                    return null;
                }
                // An explicit RHP_MANAGED is fully decided by storageValidation. Other explicit
                // types fall through to the leaf-node check below.
                if (stType == StorageType.RHP_MANAGED) {
                    return storageValidation(stType, path);
                }
            } else if (path == null) {

                // With neither storage type nor path given, storage defaults to RHP_MANAGED on a
                // GHS (unless provisioning is standalone), or on a GHC that has ACFS configured.
                if ((m_ghConType == GHOperationCommonImpl.ContainerType.GHS && !isStandaloneProvisioning) ||
                    (m_ghConType == GHOperationCommonImpl.ContainerType.GHC && isACFSConfiguredOnGHC())){

                    // By default if storage type is not specified and
                    // path is not specified, this should move to validation for
                    // RHP_MANAGED

                    Trace.out("Unspecified Storage type in this case is by default: RHP_MANAGED");
                    if (this.m_isBigCluster) {
                        Trace.out("the storage type is RHP_MANAGED, checking for Leaf Nodes");

                        ClusterUtil util = new ClusterUtil();
                        String[] nodeList = util.getRIMNodes();

                        // RHP_MANAGED storage is rejected as soon as any leaf node exists, with
                        // the same message as a path on ACFS.
                        if((nodeList != null) && (nodeList.length > 0))  {
                          return m_msgBndl.getMessage("1500", true);
                        }
                    }
                    return null;
                }
            }

            ClusterwareInfo clustInfo = new ClusterwareInfo();

            if (this.m_isBigCluster) {
              Trace.out("checking for Leaf Nodes");
              
              ClusterUtil util = new ClusterUtil();
              String[] nodeList = util.getRIMNodes();
              if((nodeList != null) && (nodeList.length > 0)) {
                Trace.out("The flex cluster contains leaf nodes, checking if path is on ACFS");

                // The oracle base stands in for the path when no path was given.
                if (path == null && obase != null) {
                  path = obase;
                }

                /*
                 * cannot determine if path is on ACFS because
                 * either path was not specified or options are
                 * inconistent, return success.
                 */
                  if (path == null ) {
                    // With neither path nor oracle base there is nothing to test for ACFS, so the
                    // check passes.
                    return null;
                  }

                /*
                 *  if the current path does not exists, return
                 *  parent directory.
                 */
                File f = new File(path);
                // Walk up to the nearest existing ancestor so the ACFS check has a real directory
                // to test. For example, "/u01/app/new/dir" with only "/u01" present becomes
                // "/u01". A missing top-level entry such as "/x" finds its last '/' at index 0 and
                // stops at "/".
                while(!f.exists()) {
                  int lastIndex = path.lastIndexOf("/");
                  if (lastIndex == 0) {
                      path = path.substring(0, lastIndex+1);
                      break;
                  }
                  path = path.substring(0, lastIndex);
                  f = new File(path);
                }

                Trace.out("The local path (or its parent diretory) is..." + path);

                if (clustInfo.isPathOnACFS(path)) {
                      return m_msgBndl.getMessage("1500", true);                    
                }
              }
            }
            return null;

        } catch (ClusterUtilException e) {
            return e.getMessage();
        } catch (OperationException oe) {
            return oe.getMessage();
        } catch (InstallException ie) {
            return ie.getMessage();
        }
    }




    /**
     * validate the storage type specified
     *
     * @param stType -  Storage type: RHP_MANAGED or various others
     * @param path -  Image Location,  @Unix -  /opt/app/oracle/product/12.1.0/grid, @Windows - C:\OracleBase\Product\12.1.0
     */
    private String storageValidation(StorageType stType, String path) {

        // Returns null when the storage is acceptable and otherwise returns the error message.
        String retVal = null;

        String auPath = m_args.get(GridHomeOption.AUPATH.toString());

        if ((null==auPath) && (stType == StorageType.RHP_MANAGED)) {

            if (m_ghConType == GHOperationCommonImpl.ContainerType.GHC) {
                try {

                    // Both checks run. If both fail, the client-ASM message 1282 overwrites 1321
                    // and is the one returned.
                    if (!isACFSConfiguredOnGHC()) {
                        retVal = m_msgBndl.getMessage("1321", true);
                    }
                    ASMFactory af = ASMFactory.getInstance();
                    if (af.isClientASMMode()) {
                        retVal = m_msgBndl.getMessage("1282", true);
                    }
                } catch (GridHomeClientException e) {
                    retVal = e.getMessage();
                } catch (SoftwareModuleException e) {
                    retVal = e.getMessage();
                } catch (OperationException e) {
                    retVal = e.getMessage();
                }
            }

        } else if ((null != auPath) && (stType != StorageType.LOCAL)) {
            retVal = m_msgBndl.getMessage("1760", true);
        }
        return retVal;
    }
    /**
     * validate the local storage path: it must not be on ACFS, must be
     * writable by the user and have enough free space for the image on all nodes
     */
    private String localStorageValidation(StorageType stType, String path) {
        // NFS storage and an unspecified path skip all local checks.
        if (stType == StorageType.NFS) {
           return null;
        }

        if (path == null) {
          return null;
        }

        String retVal = null;

        try {

            ClusterwareInfo clustInfo = new ClusterwareInfo();

            // The ACFS check comes first, so a path on ACFS is rejected before any remote helper
            // is run.
            if (clustInfo.isPathOnACFS(path)) {

                // local path cannot be on ACFS
                String[] msgArgs = { path };
                return m_msgBndl.getMessage("1233", true /* isError */,
                                            msgArgs);
            }

            ClusterUtil util = new ClusterUtil();

            // get node list from has
            String[] nodeList = util.getActiveNodes();
            String localNode = m_params.get(InternalParameter.CLIENT_NODE
                                           .toString());
            // On a shared path one node's check covers every node sharing it, so only the client
            // node is checked.
            boolean isShared = oracle.ops.mgmt.cluster.Cluster.isSharedPath(path, nodeList);

            if (isShared) {
                nodeList = new String[]{localNode};
            }

            // Directory should be writable by provisioning user
            SuperUserCmd sCmd = new SuperUserCmd();

            // The USER option takes precedence over the internal USERNAME for every helper call.
            String user = m_args.get(GridHomeOption.USER.toString());
            if(user == null) {
                user = m_params.get(InternalParameter.USERNAME.toString());
            }

            List<String> runNodes = new ArrayList<String>();
            // The helper runs only on the client node and is given the full comma-separated node
            // list to check. Its result is read back under localNode.
            runNodes.add(localNode);

            String gh_srvm_helper = "GH_SRVMHELPER";

            String[] args = new String[3];
            args[0] = "isDirWritable";
            args[1] = oracle.ops.util.Utils.getString(nodeList, ",");
            args[2] = path;

            Map<String, AdminResult> result = sCmd.submit(user, runNodes, gh_srvm_helper, args);
            List<String> output = result.get(localNode).getOutput();

            // Any output from the helper counts as "not writable", whatever its exit status.
            if (output != null) {
                String[] msgArgs = { path, user };
                return m_msgBndl.getMessage("1235", true /* isError */,
                                            msgArgs);
            }

            Trace.out("Check directory writable completed ");

            String imgSizeStr = m_params.get(InternalParameter.IMAGE_SIZE
                                            .toString());

            // IMAGE_SIZE must be present and parse as a long. Otherwise NumberFormatException
            // propagates to the caller.
            long imgSize = new Long(imgSizeStr).longValue();

            ClusterCmd cmd = new ClusterCmd();
            
            List<String> badNodes = new ArrayList<String>();
            long freeSpace;
            for (String node : nodeList) { 
                freeSpace = cmd.getFreeSpace(node,path);
                // The check fails when the image size equals the free space, so strictly more free
                // space than the image size is required.
                if (imgSize >= freeSpace) {
                    badNodes.add(node);
                }
            }

            if (badNodes.size() > 0) {
                // List.toString gives "[n1, n2]". Stripping the brackets leaves "n1, n2" for the
                // message.
                String badNodesStr = badNodes.toString();

                String[] msgArgs = { path, imgSizeStr,
                                      badNodesStr.substring(1,badNodesStr.length()-1)};
                return m_msgBndl.getMessage("1236", true /* isError */,
                                            msgArgs);
            }

         } catch (oracle.ops.mgmt.cluster.ClusterException e) {
             // Every failure is reported as message 1779 for the path, followed on a new line by
             // the underlying exception text.
             Trace.out("%s while checking local storage: %s",
                       new Object[]{e.getClass().getSimpleName(), e.getMessage()});
             Object[] msgArgs = { path };
             retVal = m_msgBndl.getMessage("1779", true /* isError */, msgArgs) + LSEP + e.getMessage();
         } catch (ClusterUtilException cue) {
             Trace.out("%s while checking local storage: %s",
                       new Object[]{cue.getClass().getSimpleName(), cue.getMessage()});
             Object[] msgArgs = { path };
             retVal = m_msgBndl.getMessage("1779", true /* isError */, msgArgs) + LSEP + cue.getMessage();
         } catch (InstallException ie) {
             Trace.out("%s while checking local storage: %s",
                       new Object[]{ie.getClass().getSimpleName(), ie.getMessage()});
             Object[] msgArgs = { path };
             retVal = m_msgBndl.getMessage("1779", true /* isError */, msgArgs) + LSEP + ie.getMessage();
         } catch (InvalidNodeListException e) {
             Trace.out("%s while checking local storage: %s",
                       new Object[]{e.getClass().getSimpleName(), e.getMessage()});
             Object[] msgArgs = { path };
             retVal = m_msgBndl.getMessage("1779", true /* isError */, msgArgs) + LSEP + e.getMessage();
         } catch (NotExistsException e) {
             Trace.out("%s while checking local storage: %s",
                       new Object[]{e.getClass().getSimpleName(), e.getMessage()});
             Object[] msgArgs = { path };
             retVal = m_msgBndl.getMessage("1779", true /* isError */, msgArgs) + LSEP + e.getMessage();
         } catch (SharedDeviceException e) {
             Trace.out("%s while checking local storage: %s",
                       new Object[]{e.getClass().getSimpleName(), e.getMessage()});
             Object[] msgArgs = { path };
             retVal = m_msgBndl.getMessage("1779", true /* isError */, msgArgs) + LSEP + e.getMessage();
         } catch (SoftwareModuleException e) {
             Trace.out("%s while checking local storage: %s",
                       new Object[]{e.getClass().getSimpleName(), e.getMessage()});
             Object[] msgArgs = { path };
             retVal = m_msgBndl.getMessage("1779", true /* isError */, msgArgs) + LSEP + e.getMessage();
         } catch (UtilException e) {
             Trace.out("%s while checking local storage: %s",
                       new Object[]{e.getClass().getSimpleName(), e.getMessage()});
             Object[] msgArgs = { path };
             retVal = m_msgBndl.getMessage("1779", true /* isError */, msgArgs) + LSEP + e.getMessage();
         }

        return retVal;
    }

    /**
     * verify that the oracle base path is writable on all nodes
     *
     * @param oracleBasePath : a directory is specified for oracle Base
     */
    private String isWritableOracleBasePath(String oracleBasePath) {

        StringBuilder failNodes = null;
        String retVal = null;
        String[] nodeList = null;

        Trace.out("GOing to validate oraclebase option.." + oracleBasePath);

        try {
            // Get NodeList
            GridHomeFactory ghFact = GridHomeFactory.getInstance();
            // In NoGI mode only the local node from the deploy options is checked. Otherwise every
            // cluster node name is checked.
            if (ghFact.isNOGIModeEnabled()) {
                Trace.out("NoGI mode enabled...");
                List<String> localNodeList = new ArrayList<String>();
                RHPDeployOptions depOpts = RHPDeployOptions.getInstance();
                localNodeList.add(depOpts.getLocalNodeName());
                nodeList = localNodeList.toArray(new String[localNodeList.size()]);
            } else {
                Trace.out("Cluster mode...");
                ClusterUtil util = new ClusterUtil();
                nodeList = util.getNodeNames();
            }

            // On Windows the check is delegated to OSTools and the helper is not run.
            if (GHCommonUtils.isWindows()) {
                OSTools tools = new OSTools();
                return tools.wIsWritableOracleBasePath(oracleBasePath, nodeList);
            }

            // Directory should be writable by deployment user
            SuperUserCmd sCmd = new SuperUserCmd();

            String user = m_args.get(GridHomeOption.USER.toString());
            if(user == null) {
                user = m_params.get(InternalParameter.USERNAME.toString());
            }

            // Unlike the local storage check, the helper runs on every node in the list.
            List<String> runNodes = Arrays.asList(nodeList);

            String gh_srvm_helper = "GH_SRVMHELPER";

            String[] args = new String[3];
            args[0] = "isPathWritableRecursive";
            args[1] = oracleBasePath;
            args[2] = "TRUE";

            Map<String, AdminResult> result = sCmd.submit(user, runNodes, gh_srvm_helper, args);

            StringBuilder errorNodes = null;
            for (String runningNodes : nodeList) {
                // Every node in nodeList must have an entry in the result map. A nonzero status
                // marks the node as failed, and errorNodes collects the failures, e.g. "n1,n3".
                int status = result.get(runningNodes).getStatus();
                List<String> output = result.get(runningNodes).getOutput();

                if (status != 0 ) {

                    // Only the first output line is traced. The output plays no part in the
                    // decision.
                    if (output != null) {
                        Trace.out("Oracle Home is not writable on node %s:%s ",
                                  new Object[]{runningNodes, output.get(0)});
                    }

                    if (errorNodes == null) {
                        errorNodes = new StringBuilder(runningNodes);
                    } else {
                        errorNodes.append("," + runningNodes);
                    }
                }
            }

            if (errorNodes != null) {
                String[] msgArgs = { oracleBasePath, errorNodes.toString() };
                retVal = m_msgBndl.getMessage("1105",
                                              true /* isError */,
                                              msgArgs);
            } else {
                Trace.out("Oracle Base writable on all nodes");
            }
        } catch (AdminHelperException e) {
             Trace.out("admin helper exception while checking for writable oracle base path");
             // An exception at any step reports the whole node list as failed.
             Object[] msgArgs = { oracleBasePath, arrToString(nodeList) };
             retVal = m_msgBndl.getMessage("1105", true /* isError */, msgArgs);
        } catch (ClusterUtilException cue) {
             Trace.out("clusterutil exception while checking for writable oracle base path");
             Object[] msgArgs = { oracleBasePath, arrToString(nodeList) };
             retVal = m_msgBndl.getMessage("1105", true /* isError */, msgArgs);
        } catch (SoftwareModuleException e) {
             Trace.out("software module exception while checking for writable oracle base path");
             Object[] msgArgs = { oracleBasePath, arrToString(nodeList) };
             retVal = m_msgBndl.getMessage("1105", true /* isError */, msgArgs);
        } catch (UtilException e) {
             Trace.out("util exception while checking for writable oracle base path");
             Object[] msgArgs = { oracleBasePath, arrToString(nodeList) };
             retVal = m_msgBndl.getMessage("1105", true /* isError */, msgArgs);
        } catch (NotExistsException e) {
             Trace.out("not exist exception while checking for writable oracle base path");
             Object[] msgArgs = { oracleBasePath, arrToString(nodeList) };
             retVal = m_msgBndl.getMessage("1105", true /* isError */, msgArgs);
        }

        return retVal;
    }

    /**
     * verify the checksum of a file on the target, either on a remote node
     * or on a locally accessible path.
     */
    private String locationOnTargetValidation(String fileStr, RemoteArgs remArgs) {
        String asUser = m_args.get(GridHomeOption.USER.toString());
        Trace.out("asUser = " + asUser);
        String errorMismatch = m_prGhMsgBndl.getMessage(PrGhMsgID.INVALID_CKSUM_ADDWC,
                                                true, new Object[] {fileStr} );
        String errorRead = m_prGhMsgBndl.getMessage(PrGhMsgID.INVALID_CKSUM_ADDWC_UNREAD,
                                                true, new Object[] {fileStr} );
        StringBuffer retVal = null;
        String errorString = "";
        String algoStr = m_params.get(InternalParameter.HASH_ALGO.toString());
        String imgHash = m_params.get(InternalParameter.CKSUM.toString());
        // Enum.valueOf throws NullPointerException for a missing HASH_ALGO and
        // IllegalArgumentException for an unknown name. Neither is caught here.
        GHConstants.HashAlgo algo = GHConstants.HashAlgo.valueOf(algoStr);


        if (remArgs != null) {
          // The fileStr in this case might not be accessible locally
          String nodeListStr = m_args.get(GridHomeOption.NODE.toString());
          Trace.out(" nodeListStr : " + nodeListStr);
          String tgtNode = m_args.get(GridHomeOption.TARGETNODE.toString());
          Trace.out(" tgtNode : " + tgtNode);

          // Only the first node of the NODE option, or TARGETNODE when NODE is absent, is used to
          // compute the checksum.
          String[] nodeList = (nodeListStr != null ? nodeListStr.split(",") :new String[] {tgtNode});
          Trace.out("filePath = " + fileStr);
          Trace.out("nodeName = " + nodeList[0]);
          try {
            String cmd = null;
            if (algo == GHConstants.HashAlgo.SHA256) {
              Trace.out("Getting the sha256 of %s from remote node %s", new Object[]{fileStr, nodeList[0]});
              cmd = "/usr/bin/sha256sum";
            } else {
              Trace.out("Getting the cksum of %s from remote node %s", new Object[]{fileStr, nodeList[0]});
              cmd = "/usr/bin/cksum";
            }
            String[] args = new String[] {fileStr};
            String[] env = new String[] {};
            RemoteFactory rFact = RemoteFactory.getInstance();
            ExecCommandNoUserEq execcmd = rFact.getExecCommandNoUserEq(remArgs);
            Map<String,CommandResult> resultMap  = execcmd.runCmd(cmd, args, env, new String[] {nodeList[0]}, 900);
            CommandResult result = resultMap.get(nodeList[0]);
            String[] resultStr = result.getResultString();
            // Exactly one result line is expected. Anything else falls through to the mismatch
            // error.
            if (resultStr != null && resultStr.length == 1) {
                Trace.out("result is %s",resultStr[0]);
                errorString = resultStr[0];
                String[] cksumStr = resultStr[0].split(" ");
                // cksum prints "CRC size name", which gives three fields. sha256sum prints the
                // hash, two spaces and the name, and splitting on a single space yields "hash", ""
                // and "name", so it also gives three. In both cases the first field is the value
                // compared.
                if (cksumStr == null || cksumStr.length < 3) {
                  Trace.out("Illegal result from cksum");
                } else {
                  String cksum = cksumStr[0];
                  // A missing CKSUM parameter never matches, so the result is always an error.
                  if (imgHash != null && cksum.equals(imgHash)) {
                    Trace.out("SUCCESS: Source file is verified on the location on target.");
                      return null;
                  } else {
                    Trace.out("Result Mismatch.");
                  }
                }
            }
          } catch (CompositeOperationException | InvalidArgsException | ExecException e) {
            Trace.out("%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
            errorString = e.getMessage();
          }
          // Every remote failure, including a timeout, execution error or malformed output,
          // reports the mismatch message. The raw output or exception text is prepended to it.
          retVal = buildErrString(new StringBuffer(errorString), errorMismatch);
          return retVal.toString();
        }

        // Locally accessible file
        try {
            File f = new File(fileStr);
            // An unreadable local file returns the read error without computing a checksum. The
            // remote branch never returns that message.
            if (f.canRead()) {
                // Check if sum is the same.
                String fileCksum = BaseOperationImpl.getCksum(asUser, null, fileStr, algo);
                if (imgHash != null && imgHash.equals(fileCksum)) {
                    Trace.out("SUCCESS: Source file is verified on the location on target.");
                    return null;
                } else {
                    Trace.out("Result is: " + fileCksum);
                    errorString = fileCksum;
                }

            } else {
              Trace.out("location on target is not readable");
              return errorRead;
            }
        } catch (OperationException e) {
            Trace.out("%s: %s", new Object[]{e.getClass().getSimpleName(), e.getMessage()});
            errorString = e.getMessage();
        }

        retVal = buildErrString(new StringBuffer(errorString), errorMismatch);
        return retVal.toString();
    }

}
