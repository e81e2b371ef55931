package oracle.gridhome.impl.operation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import oracle.cluster.asm.AsmClusterFileSystem;
import oracle.cluster.asm.AsmClusterFileSystemException;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.RHPHELPERUtil;
import oracle.cluster.common.ClusterException;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.DatabaseException;
import oracle.cluster.database.DatabaseFactory;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.database.DatabaseImpl;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.remote.ExecCommandNoUserEq;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteArgs;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.repository.StorageType;
import oracle.gridhome.resources.PrGhMsgID;
import oracle.ops.mgmt.cluster.ClusterCmd;
import oracle.ops.mgmt.cluster.ClusterOperationException;
import oracle.ops.mgmt.cluster.NoSuchNodeException;
import oracle.ops.mgmt.command.CommandResult;
import oracle.ops.mgmt.has.ClusterUtil;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

public class GHValidation {
  private static GHOperationCommonImpl.ContainerType m_ghConType = GHOperationCommonImpl.ContainerType.NONE;
  private Map<String, String> m_params = null;
  private Map<String, String> m_args = null;
  private MessageBundle m_msgBndl;
  private MessageBundle m_prGhMsgBndl;
  private static final String LSEP = System.getProperty("line.separator");

  /**
   * Returns null when the path is usable, otherwise a user-facing message. When remArgs is given
   * and this is not a working-copy rerun, only the first requested node is checked. Otherwise the
   * path is checked on every active cluster node.
   */
  private String pathValidation(String stTypeStr, String path, String wcName, final RemoteArgs remArgs) {
    String retVal = null;
    StorageType stType = StorageType.LOCAL;
    if (stTypeStr != null && (StorageType.NFS == StorageType.getEnumMember(stTypeStr))) {
    }

    // The path must not be the internal mount point for this working copy, /mnt/w followed by
    // wcName.
    String internalMpath = "/mnt" + File.separator + "w" + wcName;
    if (path.equals(internalMpath)) {
      Object[] msgArgs = new Object[] {path};
      retVal =  m_msgBndl.getMessage("1241", true, msgArgs);
      return retVal;
    }

    String[] nodeList = null;
    StringBuilder nonEmptyDirNodes = null;
    StringBuilder pathExistsNodes = null;
    boolean isPathExistsOnAll = false;
    if (remArgs != null) {
      final String nodeListStr = m_args.get(GridHomeOption.NODE.toString());
      Trace.out(" nodeListStr : " + nodeListStr);
      final String tgtNode = m_args.get(GridHomeOption.TARGETNODE.toString());
      Trace.out(" tgtNode : " + tgtNode);
      // The NODE option is a comma-separated list. Without it, the single TARGETNODE is used.
      nodeList = (nodeListStr != null) ? nodeListStr.split(",") : new String[] {tgtNode};
      boolean isWcRerun =
          (null == m_params.get(InternalParameter.ADD_WC_RERUN.toString())) ? false : true;
      // On a rerun this block is skipped and the cluster-wide check below runs instead, which
      // accepts a non-empty directory.
      if (!isWcRerun) {
        // This is create workingcopy case, check the presence of local path only
        try {
          final RemoteFactory rFact = RemoteFactory.getInstance();
          boolean isMpathExists = rFact.isDirExists(path, nodeList[0], remArgs);
          if (isMpathExists) {
            boolean isMpathEmpty = rFact.isDirEmpty(path, nodeList[0], remArgs);
            Trace.out("path exists.");
            // An existing empty directory is accepted. A non-empty one is rejected.
            if (isMpathEmpty) {
              Trace.out("path exists and empty");
              retVal =  null;
              return retVal;
            } else {
              Trace.out("path exists and non empty");
              Object[] msgArgs = new Object[] {path};
              retVal = m_msgBndl.getMessage("1366", true, msgArgs);
              return retVal;
            }
          } else {
            // check for symlink issue.
            Trace.out("path does not exist");
            String cmd = "/bin/sh";
            // quote the path for the inner shell and escape it for the outer double quotes
            String quotedPath = "'" + path.replace("'", "'\\''") + "'";
            quotedPath = quotedPath.replace("\\", "\\\\").replace("\"", "\\\"")
                .replace("$", "\\$").replace("`", "\\`");
            // Prints "exists" only when the path is a symbolic link. A dangling link fails the
            // directory test above but still lands here.
            String argStr = " -c \"if [ -h " + quotedPath + " ]; then echo exists; fi\"";
            String[] args = new String[] {argStr};
            String[] env = new String[] {};
            ExecCommandNoUserEq execcmd = rFact.getExecCommandNoUserEq(remArgs);
            try {
              Map<String, CommandResult> resultMap =
                  execcmd.runCmd(cmd, args, env, new String[] {nodeList[0]}, 120/* connectTimeout */);
              CommandResult result = resultMap.get(nodeList[0]);
              String[] resultStr = result.getResultString();
              // Any output other than "exists" on the first line means no symlink, so the path is
              // accepted.
              if ((null != resultStr) && resultStr[0].trim().equals("exists")) {
                Trace.out("symlink path exists");
                Object[] msgArgs = new Object[] {path, nodeList[0]};
                retVal = MessageBundle.getMessage(PrGhMsgID.INVALID_SLINK_PATH, true, msgArgs);
                return retVal;
              } else
                retVal =  null;
            } catch (CompositeOperationException e) {
              retVal = e.getMessage();
            }
          }
        } catch (ExecException exp) {
          retVal = exp.getMessage();
        } catch (InvalidArgsException e2) {
          retVal = e2.getMessage();
        } catch (CompositeOperationException e) {
          retVal = e.getMessage();
        }
        Trace.out("Returning :: " + retVal);
        return retVal;
      }

    }

    try {

      ClusterUtil clusterUtil = new ClusterUtil();
      // nodeList is replaced by the active cluster nodes, so the requested node list plays no part
      // from here on.
      nodeList = clusterUtil.getActiveNodes();
      ClusterCmd clusterCmd = new ClusterCmd();
      try {
        clusterCmd.pathExists(nodeList, path, 1);
        Trace.out("path exists on the specified nodelist");
        // Reached only when the path exists on every node. The emptiness check then covers all
        // nodes.
        isPathExistsOnAll = true;
      } catch (oracle.ops.mgmt.cluster.ClusterException ce) {
        Trace.out("Path does not exist in any of the nodes.");
        // The path exists nowhere, so the emptiness check below is skipped and the path is
        // accepted.
        pathExistsNodes=null;
      } catch (ClusterOperationException coe) {
        Trace.out("clusteroperation exception while checking for path existence");
        int status;
        StringBuilder errorNodes = null;
        StringBuilder errMsg = null;
        StringBuilder finalErrMsg = null;
        // Status 1 means the path is absent on that node and 2 means the command failed. Any other
        // status means the path exists, and the node is recorded for the emptiness check.
        for (int i = 0; i < nodeList.length; i++) {
          try {
            status = coe.getStatus(nodeList[i]);
            Trace.out("path check on node " + nodeList[i]);
            Trace.out("path check status is " + status);
            if (1 == status){
              Trace.out("Path doesn't exist on node " + nodeList[i]);
            } else if(2 == status){
              Trace.out("Error while executing the command node " + nodeList[i]);
              if (errorNodes == null)
                errorNodes = new StringBuilder(nodeList[i]);
              else
                errorNodes.append("," + nodeList[i]);
              String errorMsg = coe.getException(nodeList[i]).getMessage();
              if (errorMsg != null) {
                if (errMsg == null)
                  errMsg = new StringBuilder(errorMsg);
                else
                  errMsg.append(LSEP + errorMsg);
              }
            } else {
              if(pathExistsNodes == null)
                pathExistsNodes = new StringBuilder(nodeList[i]);
              else
                pathExistsNodes.append("," + nodeList[i]);
            }
          } catch (NoSuchNodeException ns) {
            Trace.out("\n UNEXPECTED::: \n" + ns);
          }
        }
        // A command failure on any node rejects the path, with the per-node error texts appended
        // on separate lines.
        if (errorNodes != null) {
          Trace.out("error exists while checking for path on nodes " + errorNodes.toString());
          Object[] msgArgs = new Object[] {path, errorNodes.toString()};
          Trace.out("Exception while checking the path existence on nodes : " + errorNodes.toString());
          final String errStr = m_msgBndl.getMessage("1106", true, msgArgs);
          finalErrMsg = new StringBuilder(errStr);
          finalErrMsg.append((errMsg != null) ? LSEP + errMsg.toString() : "");
          retVal = finalErrMsg.toString();
          return retVal;
        }
      }

      //Now check if the path is symlink
      try {
        // Success here means the path is a symlink on every node, which is always rejected.
        clusterCmd.pathExists(nodeList, path, 3);
        Trace.out("symlink path exists on the specified nodelist");
        Object[] msgArgs = new Object[] {path, String.join(",", nodeList)};
        String errStr = MessageBundle.getMessage(PrGhMsgID.INVALID_SLINK_PATH, true, msgArgs);
        retVal = errStr;
        return retVal;
      } catch (oracle.ops.mgmt.cluster.ClusterException ce) {
        Trace.out("symlink path does not exist in any of the nodes.");
      } catch (ClusterOperationException coe) {
        Trace.out("clusteroperation exception while checking for symlink path existence");
        int status;
        StringBuilder errorNodes = null;
        // In this loop statuses 1 and 2 both count as no symlink. Only other statuses mark a node
        // where the symlink exists.
        for (int i = 0; i < nodeList.length; i++) {
          try {
            status = coe.getStatus(nodeList[i]);
            Trace.out("symlink path check on node " + nodeList[i]);
            Trace.out("symlink path check status is " + status);
            if (1 == status){
              Trace.out("symlink Path doesn't exist on node " + nodeList[i]);
            } else if(2 == status){
              Trace.out("symlink Path doesn't exist on node " + nodeList[i]);
            } else {
              if (errorNodes == null)
                errorNodes = new StringBuilder(nodeList[i]);
              else
                errorNodes.append("," + nodeList[i]);
            }
          } catch (NoSuchNodeException ns) {
            Trace.out("\n UNEXPECTED::: \n" + ns);
          }
        }
        if (errorNodes != null) {
          Trace.out("symlink path exists on nodes " + errorNodes.toString());
          Object[] msgArgs = new Object[] {path, errorNodes.toString()};
          Trace.out("Exception while checking the path existence on nodes : " + errorNodes.toString());
          String errStr = MessageBundle.getMessage(PrGhMsgID.INVALID_SLINK_PATH, true, msgArgs);
          retVal = errStr;
          return retVal;
        }
      }

      // for common layout check, see if path is on ACFS and it is managed by GH

      AsmClusterFileSystem acfs = null;
      try {
        // A NotExistsException means the path is not on ACFS and is allowed. Only an ACFS created
        // by this software is rejected.
        acfs = BaseOperationImpl.findACFS(path);
        Trace.out("path is on a ACFS");
        if (acfs != null && acfs.isGHCreated()) {
          String acfsName = acfs.getName();
          Trace.out("path is on a managed ACFS %s", acfsName);
          Object[] msgArgs = new Object[] {path, acfsName};
          retVal = m_msgBndl.getMessage("1567", true, msgArgs);
          return retVal;
        }
      } catch (NotExistsException e) {
        // path is not on an ACFS
      } catch (AsmClusterFileSystemException e) {
        Trace.out("AsmClusterFileSystemException while checking for path");
        retVal = e.getMessage();
        return retVal;
      } catch (OperationException e) {
        Trace.out("OperationException while checking for path");
        retVal = e.getMessage();
        return retVal;
      }

      Trace.out("Checking for specified  path is empty or not...");
      // When the path exists on only some nodes, emptiness is checked just on those. When it
      // exists on none, retVal is still null here, so the path is accepted.
      if(!isPathExistsOnAll){
        if (pathExistsNodes == null) {
          return retVal;
        } else {
          Trace.out("Doing emptiness check only on nodes: " + pathExistsNodes.toString());
          nodeList = pathExistsNodes.toString().split(",");
        }
      }
      Map<String, String[]> dirList = clusterCmd.listDirContents(nodeList, path);
      for (String node : dirList.keySet()) {
        String dirs[] = dirList.get(node);
        // Any entry at all makes the directory count as non-empty on that node.
        if (dirs.length > 0) {
          if (nonEmptyDirNodes == null)
            nonEmptyDirNodes = new StringBuilder(node);
          else
            nonEmptyDirNodes.append("," + node);
        }
      }
      if (nonEmptyDirNodes != null) {
        String isWCRerun = m_params.get(InternalParameter.ADD_WC_RERUN.toString());
        // A non-empty directory is allowed on a working-copy rerun.
        if (isWCRerun == null) {
          Object[] msgArgs = new Object[] {path, nonEmptyDirNodes.toString()};
          retVal = m_msgBndl.getMessage("1277", true, msgArgs);
          // NFS storage gets its own message
          if (m_ghConType == GHOperationCommonImpl.ContainerType.GHC) {
            stType = ((stTypeStr == null)) ? StorageType.LOCAL : StorageType.getEnumMember(stTypeStr);
          } else if (stTypeStr != null) {
            stType = StorageType.getEnumMember(stTypeStr);
          }
          if (stType == StorageType.NFS) {
            retVal = m_msgBndl.getMessage("1274", true, msgArgs);
          }
          return retVal;
        }
      }

    } catch (oracle.ops.mgmt.cluster.ClusterException ce) {
      Trace.out("cluster exception while checking if path is empty or not");
      Object[] msgArgs = new Object[] {path, arrToString(nodeList)};
      retVal =  m_msgBndl.getMessage("1106", true, msgArgs);
    } catch (ClusterOperationException coe) {
      Trace.out("clusteroperation exception while checking if path is empty or not");
      int status = -1;
      StringBuilder failNodes = null;
      StringBuilder failMsg = null;
      StringBuilder errorNodes = null;
      StringBuilder errMsg = null;
      StringBuilder finalErrMsg = null;
      // nodeList may already be the subset of nodes where the path exists, so the statuses are
      // read only for those.
      for (int i = 0; i < nodeList.length; i++) {
        try {
          status = coe.getStatus(nodeList[i]);
          Trace.out("path check on node " + nodeList[i]);
          Trace.out("path check status is " + status);
          // Status 1 is a failed check and status 2 a failed command. Both are reported under
          // message 1275, the failures first and then the errors, each followed by its collected
          // details.
          if (status == 1) {
            Trace.out("Path check failed on node" + nodeList[i]);
            if (failNodes == null)
              failNodes = new StringBuilder(nodeList[i]);
            else
              failNodes.append("," + nodeList[i]);
            String errorMsg = coe.getErrorMessage(nodeList[i]);
            if (errorMsg != null) {
              if (failMsg == null)
                failMsg = new StringBuilder(errorMsg);
              else
                failMsg.append(LSEP + errorMsg);
            }
          }
          if (2 == status) {
            Trace.out("Error while executing the command on node" + nodeList[i]);
            if (errorNodes == null)
              errorNodes = new StringBuilder(nodeList[i]);
            else
              errorNodes.append("," + nodeList[i]);
            String errorMsg = coe.getException(nodeList[i]).getMessage();
            if (errorMsg != null) {
              if (errMsg == null)
                errMsg = new StringBuilder(errorMsg);
              else
                errMsg.append(LSEP + errorMsg);
            }
          }
        } catch (NoSuchNodeException ns) {
          Trace.out("\n UNEXPECTED::: \n" + ns);
        }
      }
      if (failNodes != null) {
        Trace.out("Validation of empty Path failed on nodes : " + failNodes.toString());
        Object[] msgArgs = new Object[] {path, failNodes.toString()};
        finalErrMsg = new StringBuilder(m_msgBndl.getMessage("1275", true, msgArgs));
        finalErrMsg.append((failMsg != null) ? LSEP + failMsg.toString() : "");
      }
      if (errorNodes != null) {
        Trace.out("Exception while checking the path is empty or not on nodes : "
            + errorNodes.toString());
        Object[] msgArgs = new Object[] {path, errorNodes.toString()};
        String errStr = m_msgBndl.getMessage("1275", true, msgArgs);
        if (finalErrMsg == null)
          finalErrMsg = new StringBuilder(errStr);
        else
          finalErrMsg.append(LSEP + errStr);
        finalErrMsg.append((errMsg != null) ? LSEP + errMsg.toString() : "");
      }
      retVal = (finalErrMsg != null) ? finalErrMsg.toString() : null;
      return retVal;
    } catch (ClusterUtilException cue) {
      // Thrown when the active node list cannot be obtained.
      Trace.out("clusterutil exception while checking for mount path");
      retVal = cue.getMessage();
    }
    return retVal;
  }

  /**
   * Returns null when the name is valid and not taken, otherwise a message. Only the exact string
   * "TRUE" turns on standalone provisioning.
   */
  private String isValidDBName(String dbName, RemoteUserInfo uinfo) {
    Trace.out("DBNAME IS...." + dbName);
    String retVal = null;
    String isStandAloneProvisioning =
        m_params.get(InternalParameter.IS_STANDALONE_PROVISIONING.toString());
    boolean isStandaloneProvisioning =
        ((isStandAloneProvisioning != null) && isStandAloneProvisioning.equals("TRUE")) ? true
            : false;
    try {
      // Name syntax is always validated. Cluster-wide uniqueness is checked only outside
      // standalone provisioning.
      DatabaseImpl.validateName(dbName, false);
      // Invoke database validate uniqueness only if not standalone provisioning
      if (!isStandaloneProvisioning)
        DatabaseFactory.validateUniqueness(dbName);
    } catch (DatabaseException e) {
      retVal = e.toString();
      Trace.out("Invalid dbname...." + retVal);
      return retVal;
    }
    // Check that no existing database already has this name
    try {
      if (!isStandaloneProvisioning) {
        boolean isDBExist = false;
        DatabaseFactory dbf = DatabaseFactory.getInstance();
        List<oracle.cluster.database.Database> dbList = dbf.getDatabases();
        for (oracle.cluster.database.Database dblocal : dbList) {
          String dbname = dblocal.getDBName();
          Trace.out("Database Name is ..." + dbname);
          // The comparison ignores case, so names differing only in case count as duplicates.
          if (dbname.equalsIgnoreCase(dbName))
            isDBExist = true;
        }
        if (isDBExist) {
          retVal = m_msgBndl.getMessage("1107", true, new Object[] {dbName});
        }
        return retVal;
      } else {// standalone case
        try {
          String nodeListStr = m_args.get(GridHomeOption.NODE.toString());
          String crsHome = m_params.get(InternalParameter.STANDALONE_CRSHOME.toString());
          String asUser = m_args.get(GridHomeOption.USER.toString());
          // Without a node list, a standalone CRS home and a user, the existing-database check is
          // skipped and the name is accepted.
          if ((nodeListStr == null) || (crsHome == null) || (asUser == null))
            return null;
          String[] nodeList = nodeListStr.split(",");
          RHPHELPERUtil rhphelper = new RHPHELPERUtil(crsHome, uinfo, asUser);
          // Only the first listed node is asked for its databases.
          Map<String, String> dbInfoMap = rhphelper.getDBInfo(nodeList[0]);
          Trace.out("nodeList " + nodeList.toString() + "  crsHome " + crsHome + " asUser "
              + asUser);
          List<String> dbnamesList = new ArrayList<String>(dbInfoMap.keySet());
          // Both sides are lowercased so the match ignores case, as in the cluster case above.
          dbnamesList.replaceAll(String::toLowerCase);
          if (dbnamesList.contains(dbName.toLowerCase())) {
            retVal = m_msgBndl.getMessage("1107", true, new Object[] {dbName});
          }
          return retVal;
        } catch (CmdToolUtilException e) {
          retVal = e.toString();
          return retVal;
        }
      }
    } catch (NotExistsException e) {
      // retVal is still null here, so the name is accepted.
      Trace.out("NotExistsException: " + e.getMessage());
    } catch (DatabaseException e) {
      Trace.out("DatabaseException: " + e.getMessage());
      retVal = e.getMessage();
      return retVal;
    } catch (SoftwareModuleException e) {
      Trace.out("SoftwareModuleException: " + e.getMessage());
      retVal = e.getMessage();
      return retVal;
    }
    return retVal;
  }
}
