package oracle.gridhome.impl.common;

import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.Charset;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import oracle.cluster.adminhelper.AdminHelperException;
import oracle.cluster.common.CommonBaseException;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ManageableEntityException;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.gridhome.GridHomeException;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.gridhome.RHPDeployOptions;
import oracle.cluster.gridhome.RHPPref;
import oracle.cluster.remote.ExecCommandNoUserEq;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteArgs;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.common.GHCommonUtils;
import oracle.ops.mgmt.cluster.ClusterCmd;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.ClusterOperationException;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.trace.Trace;

/*
 * A utility class with file and directory read and write operations.
 */
public class FileAndDirectoryUtil {
    private String m_path = null;
    private boolean isAPIModeEnabled = false;
    
    /**
     * Constructor for a default location for the FileAndDirectory object.
     */
    public FileAndDirectoryUtil(String path) {
        m_path = path;
    }
    
    /**
     * Read a file location specified in the contructor.
     * 
     * @return file contents as a String.
     * @throws FileAndDirectoryException
     */
    public String readFile() throws FileAndDirectoryException {
        try {
            byte[] encoded = Files.readAllBytes(Paths.get(m_path));
            // The whole file is read into memory and decoded with the platform default charset,
            // the same charset writeFile uses when it encodes.
            return new String(encoded, Charset.defaultCharset());
        } catch (IOException ioe) {
            Trace.out("IOException: " + ioe.getMessage());
            throw new FileAndDirectoryException(ioe);
        } 
    }
    
    /**
     * Writes a string to file
     * @param javaStr
     * @throws FileAndDirectoryException
     */
    public void writeFile(String javaStr) throws FileAndDirectoryException {
        PrintWriter out = null;
            try {
              // This creates the file, or truncates it if it already exists.
              out = new PrintWriter(m_path);
              out.print(javaStr);
              out.close();
              if (out.checkError()) {
                  Trace.out("IOException: failed to write " + m_path);
                  throw new FileAndDirectoryException(new IOException("Failed to write " + m_path));
              }
            } catch(FileNotFoundException ioe) {
              Trace.out("IOException: " + ioe.getMessage());
              throw new FileAndDirectoryException(ioe);
            }
    }
    
    /**
     * Creates a pathname directory in a list of nodes
     * @param userName
     * @param nodeList
     * @throws FileAndDirectoryException
     */
    public void createDir(String userName, String[] nodeList) throws FileAndDirectoryException {
         final String[] env = new String[0];
         final int timeout = 300;
             String cmd = null;
         try {

        List<String> localNodeList = new ArrayList<String>();
        String localHostName = RHPDeployOptions.getInstance().getLocalNodeName();
        localNodeList.add(localHostName);
        
        StringBuilder sb = null;
        // This joins the node names with commas, with no trailing separator.
        for (String node: nodeList) {
            if (sb == null) {
                sb = new StringBuilder(node);
            } else {
                sb.append("," + node);
            }
        }
        Trace.out("nodeList: "+sb.toString());            
        Trace.out("userName: "+userName);
        
            boolean isNoGI = RHPDeployOptions.getInstance().isNoGI();
        // In API mode, without GI, or on Windows, the directory is created through ClusterCmd
        // directly instead of through the privileged helper.
        if( RHPPref.getInstance().getRHPMode() == GridHomeFactory.RHPMode.API || isNoGI || GHCommonUtils.isWindows()) {
            Trace.out("creating dir in container mode");
            ClusterCmd clusterCmd = new ClusterCmd();
            clusterCmd.createDirInNodes(nodeList, m_path);
        } else {
        	// sudoer exec
            SuperUserCmd su = new SuperUserCmd();
            cmd = "makedir";
            String[] cmdArgs = {cmd, sb.toString(), m_path};
            // The helper runs on the local node only and gets every target node as one
            // comma-joined argument. For example, {"n1","n2"} becomes "n1,n2".
            su.submit(userName, localNodeList, "GH_SRVMHELPER", cmdArgs);
        }           
         } catch (AdminHelperException | UtilException | NotExistsException | GridHomeException | ClusterException e) {
             Trace.out("%s: %s", e.getClass().getSimpleName(), ((CommonBaseException) e).getMessage());
             throw new FileAndDirectoryException(e);
         } catch (SoftwareModuleException e) {
             Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
             throw new FileAndDirectoryException(e);
         } 
    }

    public void createDir(String userName, String[] nodeList, RemoteUserInfo uInfo) throws FileAndDirectoryException, CompositeOperationException {
        try {
            RemoteFactory rFact = RemoteFactory.getInstance();
            // Only the first node is checked. If the directory exists there, creation is skipped
            // on every node in the list. nodeList must contain at least one entry.
            String node = nodeList[0]; // check in the target
            // The existence check runs as the remote user given in uInfo.
            if (! rFact.isDirExists(m_path, node, new RemoteArgs(uInfo))) {
                rFact.createDirOnNodes(nodeList, m_path, userName, uInfo, Integer.valueOf(750));
            } else {
                Trace.out("Dir %s already exists in target node %s", m_path, node);
            }
        } catch (ExecException e) {
            Trace.out("ExecException: " + e.getMessage());
            throw new FileAndDirectoryException(e);
        } catch (InvalidArgsException e) {
            Trace.out("InvalidArgsException: " + e.getMessage());
            throw new FileAndDirectoryException(e);
        }
    }

    /**
     * Creates a pathname directory in the local node.
     * @param userName
     * @throws FileAndDirectoryException
     */
    public void createDir(String userName) throws FileAndDirectoryException {
        try {
            // This targets only the local node, found by its host name from Util.
            String localNode = new Util().getLocalHostName();
            String[] nodeList = {localNode};
            createDir(userName, nodeList);
        } catch (UtilException e) {
            Trace.out("UtilException: " + e.getMessage());
            throw new FileAndDirectoryException(e);
        }
    }
    
  /**
    * Removes a pathname directory in a list of nodes
    * It uses the super user command.
    * @param userName
    * @param nodeList
    * @throws FileAndDirectoryException
    */
   public void removeDir(String userName, String[] nodeList) throws FileAndDirectoryException {
        final String[] env = new String[0];
        final int timeout = 5000;
        String cmd = null;
    try {

        List<String> localNodeList = new ArrayList<String>();
        String localHostName = RHPDeployOptions.getInstance().getLocalNodeName();
        localNodeList.add(localHostName);
        
        StringBuilder sb = null;
        for (String node: nodeList) {
            if (sb == null) {
                sb = new StringBuilder(node);
            } else {
                sb.append("," + node);
            }
        }
        Trace.out("nodeList: "+sb.toString());            
        Trace.out("userName: "+userName);
        SuperUserCmd su = new SuperUserCmd();
        cmd = "deleteDir";
        String[] cmdArgs = new String[3];

        // The argument layout is {command, nodes, path}. Index 1 is filled in by the branch below.
        cmdArgs[0] = cmd;
        cmdArgs[2] = m_path;
    
        // A null user sends the command to every node with "+null" in place of the node list. A
        // named user runs it once on the local node, and the joined node list is passed on as an
        // argument.
        if(null == userName)
        {   
                    boolean isNoGI = RHPDeployOptions.getInstance().isNoGI();
        if( RHPPref.getInstance().getRHPMode() == GridHomeFactory.RHPMode.API || isNoGI || GHCommonUtils.isWindows()) {
               Trace.out("Deleting dir in container mode");
               ClusterCmd clusterCmd = new ClusterCmd();
               // The third argument is passed as true here, while the helper path passes the bare
               // path with deleteDir.
               clusterCmd.removeDirectory(nodeList, m_path, true);
        }
        else
         {
            Trace.out("Executing as root user, forking separate process on each node");
            cmdArgs[1] = "+null";
            su.submit(userName, Arrays.asList(nodeList), "GH_SRVMHELPER", cmdArgs);
            }
        } else {
            Trace.out( "Executing the delete operation as " + userName);
            cmdArgs[1] = sb.toString();
            su.submit(userName, localNodeList, "GH_SRVMHELPER", cmdArgs);
        }	
    } catch (AdminHelperException | UtilException | NotExistsException | GridHomeException | ClusterException e) {
        Trace.out("%s: %s", e.getClass().getSimpleName(), ((CommonBaseException) e).getMessage());
        throw new FileAndDirectoryException(e);
    } catch (SoftwareModuleException e) {
        Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
        throw new FileAndDirectoryException(e);
    }
   }

   /**
    * Removes a pathname directory with all its files in a list of nodes as a privileged user.
    * Essentially classic rm -rf dir
    * @param nodeList
    * @throws FileAndDirectoryException
    * @throws CompositeOperationException 
    */
   public void removeDirTree(String[] nodeList, RemoteUserInfo uinfo) throws FileAndDirectoryException, CompositeOperationException {
       // Recursive removal uses rm -rf through the shared private removeDir.
       removeDir(nodeList, uinfo, true);
   }
   
   /**
    * Removes a pathname directory in a list of nodes as a privileged user.
    * @param nodeList
    * @throws FileAndDirectoryException
    */
   public void removeDir(String [] nodeList, RemoteUserInfo uinfo) throws FileAndDirectoryException, CompositeOperationException {
       // Non-recursive removal uses rmdir, which works only on an empty directory.
       removeDir(nodeList, uinfo, false);
   }
   
   /**
    * Removes a pathname directory in a list of nodes as a privileged user.
    * 
    * Command Used - 1. /bin/rm -rf dirPath 
    * 2. /bin/rmdir dirPath 
    * 
    * Without removeDirTree this will not work if a directory is not empty.
    * 
    * @param nodeList
    * @param uinfo
    * @param removeDirTree - a boolean flag to indicate whether to remove non-empty dir
    * @throws FileAndDirectoryException
    */
   private void removeDir(String [] nodeList, RemoteUserInfo uinfo, boolean removeDirTree) throws FileAndDirectoryException, 
      CompositeOperationException {
        final String[] env = new String[0];
        final int timeout = 5000;
        
        // rmdir fails on a non-empty directory. Only removeDirTree switches to rm -rf.
        String cmd = "/bin/rmdir"; // default, remove empty directory
        String[] cmdArgs = null;
        
        if (removeDirTree) {
            // if parameter is to remove directory tree
            // we use -rf option for removing directory
            Trace.out("Deleting the entire directory tree with/without files");
            cmd = "/bin/rm";
            cmdArgs = new String[2]; // we will use rf option an example would be rm -rf
            cmdArgs[0] = "-rf"; // recursive and force flag
            cmdArgs[1] = m_path; // assign the path of the directory
        } else {
            cmdArgs = new String[1]; // initialize the array with one element just the path
            cmdArgs[0] = m_path;
        }

        try {
            RemoteFactory rFact = RemoteFactory.getInstance();
            RemoteArgs remArgs = new RemoteArgs(uinfo);
            
            ExecCommandNoUserEq execcmd = rFact.getExecCommandNoUserEq(remArgs);
            // The same command runs on every node in nodeList.
            execcmd.runCmd(cmd, cmdArgs, env, nodeList, timeout);
        } catch (ExecException e) {
            Trace.out("ExecException: " + e.getMessage());
            throw new FileAndDirectoryException(e);
        } catch (InvalidArgsException e) {
            Trace.out("InvalidArgsException: " + e.getMessage());
            throw new FileAndDirectoryException(e);
        }
    }

    /**
     * Given a directory, this archive the directory by attaching the last
     * modified time stamp.
     * @param src 
     * @throws FileAndDirectoryException
     */
    public void archiveLocal(String src) throws FileAndDirectoryException {
        try {
            Path  srcPath = Paths.get(src);
            String lastMod = Files.getLastModifiedTime(srcPath).toString();
            // The timestamp text is appended straight after the source name with no separator.
            // REPLACE_EXISTING overwrites an earlier archive that carries the same timestamp.
            moveLocal(src, src+lastMod, true);
        } catch (IOException ie) {
            Trace.out("IOException: " + ie.getMessage());
            throw new FileAndDirectoryException(ie);
        }
    }
    
    /**
     * Given a src file, or a directory, move it to dest
     * @param src
     * @param destPath
     * @param replaceExisting
     * @throws FileAndDirectoryException
     */
    public void moveLocal(String src, String destPath, boolean replaceExisting) throws FileAndDirectoryException {
        try {
            // Without REPLACE_EXISTING, the move fails if destPath already exists.
            if (replaceExisting) {
                Files.move(Paths.get(src), Paths.get(destPath), StandardCopyOption.REPLACE_EXISTING);
            } else {
                Files.move(Paths.get(src), Paths.get(destPath));
            }
        } catch (IOException ie) {
            Trace.out("IOException: " + ie.getMessage());
            throw new FileAndDirectoryException(ie);
        }        
    }
    
    /**
     * Copies the local file (pathname set in the m_path var) and copies it to the destFile path name.
     * 
     * @param destFile - pathname string that the file to be copied to.
     * @throws FileAndDirectoryException
     */
    public void copyLocal(String destFile) throws FileAndDirectoryException {
        try {
            Trace.out("Copying " + m_path + " to destination " + destFile + "...");
            ClusterCmd clusterCmd = new ClusterCmd();
            String localHostName = new Util().getLocalHostName();
            // This copies to the local host, so source and destination are on the same machine.
            clusterCmd.copyFileToNode(m_path, localHostName, destFile, true);
        } catch (ClusterException e) {
            Trace.out("ClusterException: " + e.getMessage());
            throw new FileAndDirectoryException(e);
        } catch (UtilException ce) {
            Trace.out("UtilException: " + ce.getMessage());
            throw new FileAndDirectoryException(ce);
        } 
   }
    

    
    /**
     * Copies the file to other nodes. Note that this function assumes
     * the source and destination have the same file pathnames.
     *
     * @param nodes - remote nodes to copy the file to.
     * @throws FileAndDirectoryException
     */    
    public void copyFileToNodes(String [] nodes) throws FileAndDirectoryException {
        try {
            Trace.out("Copying " + m_path + "...");
            ClusterCmd clusterCmd = new ClusterCmd();
            // The file goes to the same pathname on each of the given nodes.
            clusterCmd.copyFileToNodes(m_path, nodes);
        } catch (ClusterException e) {
            Trace.out("ClusterException: " + e.getMessage());
            throw new FileAndDirectoryException(e);
        } 
   } 

    /**
     * Copies the file to other nodes.
     * @param nodes
     * @param destFile - pathname to the destination where the file should be copied to.
     * @throws FileAndDirectoryException
     */
    public void copyFileToNodes(String destFile, String [] nodes) throws FileAndDirectoryException {
        try {
            Trace.out("Copying " + m_path + "...");
            ClusterCmd clusterCmd = new ClusterCmd();
            // The file goes to destFile on each of the given nodes.
            clusterCmd.copyFileToNodes(m_path, nodes, destFile);
        } catch (ClusterException e) {
            Trace.out("ClusterException: " + e.getMessage());
            throw new FileAndDirectoryException(e);
        } 
    }

    /*
     * Copies a file to a destination node as the given remote user.
     */
    public void copyFileToNode(String destDir, String node, RemoteUserInfo uInfo, String dstHomeOwner) throws FileAndDirectoryException{
         try {
             RemoteFactory rf = RemoteFactory.getInstance();
             Trace.out("checkcing if the sudo user and the dst user are different");
             Trace.out("uInfo.getUsername() "+uInfo.getUsername()+" dstHomeOwner "+dstHomeOwner);
             // The file keeps its name and goes into destDir on the single target node, with
             // dstHomeOwner passed along with the remote user.
             rf.copyFileToNode(m_path, node, destDir, false,
                     uInfo, dstHomeOwner, 200);
         } catch (InvalidArgsException | ExecException 
                 | CompositeOperationException e) {
             Trace.out("%s: %s", e.getClass().getName(), ((ManageableEntityException) e).getMessage());
             throw new FileAndDirectoryException(e);
         }
     }
    
    /**
     * Copies the file to other nodes of the cluster. Note that this function
     * assumes the source and destination have the same file pathnames.
     *
     * @param destFile - pathname to the destination where the file should be copied
     *                   to.
     * 
     * @throws FileAndDirectoryException
     */
    public void copyCluster(String destFile) throws FileAndDirectoryException {
        try {
            Trace.out("Copying " + m_path + " to " + destFile + " on all nodes in the cluster ...");
            ClusterCmd clusterCmd = new ClusterCmd();
            // The file is copied to destFile on every node of the cluster.
            clusterCmd.copyFileCluster(m_path, destFile);
        } catch (ClusterException e) {
            Trace.out("ClusterException: " + e.getMessage());
            throw new FileAndDirectoryException(e);
        } 
    } 
    
    /**
     * Copies the file to other nodes of the cluster. Note that this function
     * assumes the source and destination have the same file pathnames.
     *
     * @throws FileAndDirectoryException
     */
    public void copyCluster() throws FileAndDirectoryException {
        try {
            Trace.out("Copying " + m_path + " to all nodes in the cluster ...");
            ClusterCmd clusterCmd = new ClusterCmd();
            // The file is copied to the same path on every node of the cluster.
            clusterCmd.copyFileCluster(m_path);
        } catch (ClusterException e) {
            Trace.out("ClusterException: " + e.getMessage());
            throw new FileAndDirectoryException(e);
        } 
    }    
    
    /**
     * Checks if the file in m_Path is at the 'node' location.
     *
     * @param node - node.
     * 
     * @return true if file exists, else false.
     * @throws FileAndDirectoryException
     */
    public boolean exists(String node) throws FileAndDirectoryException {
        try {
            Trace.out("Checking if file exists at path " + m_path + " on node " + node + "...");
            ClusterCmd clusterCmd = new ClusterCmd();
            // This checks a single named node.
            return clusterCmd.fileExists(node, m_path);
        } catch (ClusterException e) {
            Trace.out("ClusterException: " + e.getMessage());
            throw new FileAndDirectoryException(e);
        } 
    }    

  /**
   * Checks if the file in m_Path is at the 'currentNode' (local node).
   *
   * @return true if file exists, else false.
   * @throws FileAndDirectoryException
   */
  public boolean exists() throws FileAndDirectoryException {
    try {
      Trace.out("Checking if file exists at path " + m_path + " on local node ");
      ClusterCmd clusterCmd = new ClusterCmd();
      // This checks the local node only.
      return clusterCmd.fileExists(m_path);
    } catch (ClusterException e) {
      Trace.out("ClusterException: " + e.getMessage());
      throw new FileAndDirectoryException(e);
    }
  }    
  
   
    /**
     * Checks if the file in m_Path is at the 'nodes'.
     *
     * @param nodes - all nodes of interest to check.
     * @return the list of nodes that contain the file.
     * @throws FileAndDirectoryException
     */
    public List<String> exists(String [] nodes) throws FileAndDirectoryException {
        // Passing a null user selects the ClusterCmd branch.
        return exists(nodes, null);
    }   
    
    /**
     * Checks whether the file exists on all nodes.
     * 
     * @param nodes
     * @param uinfo
     * @return - the list of nodes that contain the file.
     * @throws FileAndDirectoryException
     */
    public List<String> exists(String [] nodes, RemoteUserInfo uinfo) throws FileAndDirectoryException {
        // The list is empty when no node has the file.
        ArrayList<String> fileExistNodes = new ArrayList<String>();
        try {
            if (uinfo != null) {
                RemoteFactory rFact = RemoteFactory.getInstance();
                for(String node :nodes) {

                    // With a user given, nodes are checked one at a time through RemoteFactory,
                    // and the result follows the order of nodes.
                    if (rFact.isFileExists(m_path, node, uinfo)) {
                            fileExistNodes.add(node);
                    }
                }
                
            } else {

                ClusterCmd clsCmd = new ClusterCmd();
                // Without a user, the check is made in one ClusterCmd call. The result follows the
                // map's iteration order, which may differ from the order of nodes.
                Map<String, Boolean> nodeMap = clsCmd.fileExists(nodes, m_path);

                for (Map.Entry<String, Boolean> pair : nodeMap.entrySet()) {
                    if (pair.getValue() == true) {
                        fileExistNodes.add(pair.getKey());
                        Trace.out("file exists on node " + pair.getKey());
                    }
                }
            }
            return fileExistNodes;
        } catch (ClusterException | ClusterOperationException | InvalidArgsException | ExecException e) {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw new FileAndDirectoryException(e);
        }
    }

       /**
     * Copies the file from a remote node to a local location.
     *
     * @param node - node from which to copy the file.
     * 
     * @param destFile - pathname to the destination where the file should be copied
     *                   to.
     * @throws FileAndDirectoryException
     */    
    public void copyFrom(String node, String destFile) throws FileAndDirectoryException {
        try {
            ClusterCmd clusterCmd = new ClusterCmd();
            // The file is read from m_path on the given node and written to destFile locally.
            clusterCmd.copyFileFromNode(node, m_path, destFile, true);
        } catch (ClusterException e) {
            Trace.out("ClusterException: " + e.getMessage());
            throw new FileAndDirectoryException(e);
        }
    }
    
    /**
     * A utility to zip a directory.
     * 
     * @param srcPath
     * @param destPath
     * @param zipFile
     * @throws FileAndDirectoryException
     */
    public synchronized void packZip(String srcPath, String destPath, String zipFile) throws FileAndDirectoryException {
        String fullPath = destPath + File.separator + zipFile;
        File zipFileName = Paths.get(fullPath).toFile();
        // Try-with-resources closes the zip stream on both success and failure.
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zipFileName))) {
            Path src = Paths.get(srcPath);
            // Only non-directories get entries, so an empty subdirectory does not appear in the
            // archive. Each file is read fully into memory before it is written.
            try (Stream<Path> walk = Files.walk(src)) {
            walk
                .filter(subFile -> !Files.isDirectory(subFile))
                .forEach(subFile -> {
                    ZipEntry ze = new ZipEntry(src.relativize(subFile).toString());
                    try {
                        zos.putNextEntry(ze);
                        zos.write(Files.readAllBytes(subFile));
                        zos.closeEntry();
                    } catch (IOException ie) {
                        Trace.out("Failed to zip entry " + subFile.toString() + ", hit exception :" + ie.getMessage());  
                        // re-raise
                        throw new WrapException(ie.getMessage(), ie);
                    }
            });
            }
        } catch (IOException | WrapException e) {
            Trace.out("Failed to zip " + srcPath + ", hit exception :" + e.getMessage()); 
            throw new FileAndDirectoryException(e);
        }
    }

    /**
     * This is unchecked so that it can leave stream lambdas. Both packZip and chmodDirLocal catch
     * it and convert it into FileAndDirectoryException.
     */
    private class WrapException extends RuntimeException {
        public WrapException(String reason, Exception cause) {
            super(reason, cause);
        }
    }

    /**
     * Change the permission of the directory to given permission
     * @param dir
     * @param perm - permission in linux permission format, i.e. "rwxr-x---"
     * @throws FileAndDirectoryException
     */
    public void chmodDirLocal(String dir, String perm) throws FileAndDirectoryException {
        // skip for null dir
        if (dir == null) {
            return;
        }

        try {
            Path dirPath = Paths.get(dir);
            // sorted() must consume the whole walk before forEach runs, so every path is listed
            // before any permission changes, and a mode that removes read or execute on a
            // directory cannot cut the listing short. Reverse order puts each child ahead of its
            // parent, because a child path such as "d/x" sorts after "d".
            try (Stream<Path> walk = Files.walk(dirPath)) {
            walk.sorted((a, b) ->  b.compareTo(a))
                 .forEach(p -> {
                    try {
                        Files.setPosixFilePermissions(p, PosixFilePermissions.fromString(perm));
                    } catch (IOException ie) {
                        Trace.out("Error " + ie.getMessage());
                        throw new WrapException(ie.getMessage(), ie);
                    }
                 });
            }
            // The walk already includes the root, so this applies the same mode to it a second
            // time.
            Files.setPosixFilePermissions(dirPath, PosixFilePermissions.fromString(perm));
        } catch (IOException | WrapException we) {
            Trace.out("Error " + we.getMessage());
            throw new FileAndDirectoryException(we);
        }
    }

    /**
     * Recursively deletes a directory tree without bailing on error.
     */
    public static void cleanupDirRecurseQuiet(String dir) {
        
        // skip for null dir
        if (dir == null) {
            return;
        }

        // Every IOException is dropped, so a path that cannot be removed is skipped and the rest
        // of the tree is still tried.
        try {
            Path dirPath = Paths.get(dir);
            // sorted() collects every path before the first delete. Reverse order puts files and
            // subdirectories ahead of the directory holding them, so each directory is already
            // empty when its turn comes.
            try (Stream<Path> walk = Files.walk(dirPath)) {
            walk.sorted((a, b) -> b.compareTo(a))
                 .forEach(p -> {
                    try {
                        Files.delete(p);
                    } catch (IOException e1) {
                    }
                 });
            }
            // The walk includes the root itself, so this second delete of the root is ignored when
            // the directory is already gone. A root that was never there makes Files.walk throw,
            // and that is ignored too.
            Files.delete(dirPath);
        } catch (IOException e) {
        }
    }

    /*
     * Lists directories and sub-directories recursively but only returns files.
     * In other words it's a recursive 'ls'.
     */
    public static List<String> listFilesAndFilesSubDirectories(
        String directoryName,
        List<String> paths
    ) {
        // This version always collects absolute paths.
        return listFilesAndFilesSubDirectories(directoryName, paths, true);
    }

    public static List<String> listFilesAndFilesSubDirectories(
        String directoryName,
        List<String> paths,
        boolean isAbsPath
    ) {
        File directory = new File(directoryName);

        // get all the files from a directory
        File[] fList = directory.listFiles();
        if (fList == null) {
            return paths;
        }
        for (File file : fList) {
            if (file.isFile()) {
                paths.add(isAbsPath
                    ? file.getAbsolutePath()
                    : file.getName());
            } else if (file.isDirectory()) {
                // The method recurses into subdirectories and adds files to the caller's list,
                // then returns that same list. With isAbsPath false only bare names are added, so
                // files with the same name in different subdirectories cannot be told apart.
                listFilesAndFilesSubDirectories(file.getAbsolutePath(), paths, isAbsPath);
            }
        }
        return paths;
    }
    
    /**
     * Gets all files under directory m_path whose names match the pattern in argument regex.
     * 
     * @param regex - reg expression to match file names.
     * @return - a list of matching file descriptors.
     * @throws FileAndDirectoryException
     */
    public List<File> getMatchingFiles(String regex) throws FileAndDirectoryException {
        Trace.out("finding files whose names match regex %s ...", regex);
        List<File> retval = new ArrayList<File>();
        File dir = new File(m_path);
        // A missing path, or a path that is not a directory, gives an empty list instead of an
        // exception.
        if (dir.exists() && dir.isDirectory()) {
            File [] matchingFiles = dir.listFiles( new FileFilter() {
                @Override
                public boolean accept(File file) {
                    // String.matches requires the whole name to match. For example, "a.*\\.log"
                    // matches "a1.log", but "log" does not. Only direct children are checked, not
                    // subdirectories.
                    return file.getName().matches(regex);
                }
            });
            // Arrays.asList returns a fixed-size list, while the empty-result branch returns a
            // growable ArrayList. Callers should not add to the result.
            retval = Arrays.asList(matchingFiles);
            Trace.out("found files : %s", retval.toString());
        }
        return retval;
    }

    /**
     * Lists the names of all files in m_path directory.
     * 
     * @param node - node where file is to be searched.
     * @return list of names of files.
     * @throws FileAndDirectoryException
     */
    public List<String> listFilesInDirectory(String node) throws FileAndDirectoryException {
        try {
            Trace.out("listing names of files in %s on node %s ...", m_path, node);
            ClusterCmd clusterCmd = new ClusterCmd();
            // This is also a fixed-size view, so callers cannot add to it.
            List<String> retval =  Arrays.asList(clusterCmd.listDirectory(node, m_path));
            Trace.out("names of files in %s on node %s : %s", m_path, node, retval.toString());
            return retval;
        } catch (ClusterException e) {
            Trace.out("failed to lit files due to : %s : %s", ((Object)e).getClass().getName(), e.getMessage());
            throw new FileAndDirectoryException(e);
        }
    }
    
    /**
     * Change the permissions for the directory to the one specified.
     * It uses the super user command - 'chmod'
     * 
     * @param nodeList
     * @param permissions - i.e "g+w"
     * @throws FileAndDirectoryException
     */
    public void changePermissions(String [] nodeList, String permissions) throws FileAndDirectoryException {
        try {
            SuperUserCmd su = new SuperUserCmd(); 
            // "-R" applies the mode to m_path and everything beneath it. The permissions are in
            // symbolic chmod form, for example "g+w".
            String [] cmdArgs = { "-R", permissions, m_path }; 
            Trace.out ("Give write permissions for the group on the directory " + m_path);
            // The helper is submitted to every node in nodeList.
            su.submit (Arrays.asList(nodeList), "GH_Chmode", cmdArgs);
            } catch (AdminHelperException | UtilException | NotExistsException | GridHomeException 
                    e) {
                Trace.out("%s: %s", e.getClass().getSimpleName(), ((CommonBaseException) e).getMessage());
                throw new FileAndDirectoryException(e);
            } catch (SoftwareModuleException e) {
                Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
                throw new FileAndDirectoryException(e);
            }
    }
    
    /**
     * Utility function to check if the given path follow Linux file path conventions.
     * The path is case sensitive.
     * 
     * @param path
     * @return true if the path is in Linux file style or false otherwise
     */
    public static boolean isPathValid(String path) {
        final Pattern linuxDirectoryPattern = Pattern.compile("^/|(/[/a-zA-Z0-9_-]+)+$");
        return linuxDirectoryPattern.matcher(path).matches();
    }
    
    /**
     * Get full path of the first file in the remote directory whose name matches the pattern.
     * The path is case sensitive.
     * 
     * @param regPattern
     * @param remNode
     * @return full absolute path of the file, or null if none found
     */
    public String listRemoteDir(String regPattern, String remNode) {
        List<String> files = null;
        String filePath = null;
        try {
            // A listing failure is only traced. The method then returns null, the same as when
            // nothing matches.
            files = listFilesInDirectory(remNode);
        } catch (FileAndDirectoryException e) {
            Trace.out("Failed to get files under directory due to: %s", e.getMessage());
        }
        if (files == null) {
            return filePath;
        }
        for(String file : files) {
            // The whole name must match the pattern. The first match in listing order wins.
            if(file.matches(regPattern)) {
                filePath = m_path + File.separator + file;
                Trace.out("Found file path %s on node %s", filePath, remNode);
                break;
            }
        }
        
        return filePath;
    }
    
    /**
     * Walks through a directory to search for a given file name
     * @param fileName - file to search for
     * @return true if the file found on the directory false otherwise
     * @throws FileAndDirectoryException
     */
    public boolean isFileExistInDir(final String fileName) throws FileAndDirectoryException {
        try {
            // The anonymous visitor cannot assign to a local variable, so the result is held in a
            // final AtomicBoolean.
            final AtomicBoolean found = new AtomicBoolean(false); 
            Path dirPath = Paths.get(m_path);
            Files.walkFileTree(dirPath, new SimpleFileVisitor<Path>() {
                @Override
                public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) {
                    // The match is on the bare file name only, compared exactly and
                    // case-sensitively, at any depth below m_path. The walk stops at the first
                    // hit.
                    if (file.getFileName().toString().equals(fileName)) {
                        found.set(true);
                        return FileVisitResult.TERMINATE;
                    }
                    return FileVisitResult.CONTINUE;
                }
                
                @Override
                public FileVisitResult visitFileFailed(Path file, IOException exc) {
                    // skip files that failed
                    return FileVisitResult.CONTINUE;
                }
            });
            return found.get();
        } catch (IOException e) {
            Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
            throw new FileAndDirectoryException(e);
        }
    }
    
}
