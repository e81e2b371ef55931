package oracle.gridhome.impl.common;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.nio.file.attribute.PosixFilePermission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;

import oracle.cluster.asm.ASMFactory;
import oracle.cluster.asm.AsmBaseFileSystem;
import oracle.cluster.asm.AsmClusterFileSystem;
import oracle.cluster.common.CommonBaseException;
import oracle.cluster.common.ProgressListener;
import oracle.cluster.hanfs.ExportFS;
import oracle.cluster.hanfs.HANFSFactory;
import oracle.cluster.hanfs.HAVIP;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.util.AlreadyRunningException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.resources.PrGhMsgID;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

/**
 * Moves software homes and files between the server and the nodes: copies a directory tree to a
 * path on a list of nodes, copies it from an exported and mounted snapshot, changes the ownership
 * of what was copied, and exports a path over NFS through a HAVIP.
 *
 * Every node of this installation is the local machine, so a copy to a list of nodes is one copy
 * on this machine to each distinct destination path, and the files are copied here rather than
 * streamed through the transfer tool of the given home. The tool home, the ports and the staging
 * location that the callers pass for the transfer tool are traced only.
 */
public class Transfer
{
  private static final String LSEP = System.getProperty("line.separator");
  private static final String ROOT_USER = "root";

  public Transfer()
  {
  }

  /**
   * Copies srcPath to destPath on each of the nodes, with the files owned by user.
   *
   * @param toolHome the home whose transfer tool drives the copy
   * @param srcPath the directory (or file) to copy
   * @param uinfo the credentials for the nodes, null for the installation's own
   * @param user the owner of the copied files on the nodes; null keeps the copying user
   * @param destPath the directory that receives the contents of srcPath
   * @param nodes the destination nodes
   * @param tmpLoc the staging location of the transfer tool
   */
  public static void copy(String toolHome, String srcPath, RemoteUserInfo uinfo, String user,
                          String destPath, String[] nodes, String tmpLoc)
    throws TransferException
  {
    copy(toolHome, srcPath, uinfo, user, destPath, nodes, null, tmpLoc);
  }

  /**
   * Same as the copy without ports; ports are the ports reserved for the transfer tool, tried in
   * their order.
   */
  public static void copy(String toolHome, String srcPath, RemoteUserInfo uinfo, String user,
                          String destPath, String[] nodes, int[] ports, String tmpLoc)
    throws TransferException
  {
    Trace.out("Transfer: copy %s to %s on nodes %s as %s (tool home %s, ports %s, staging %s)",
              srcPath, destPath, Arrays.toString(nodes), user, toolHome,
              Arrays.toString(ports), tmpLoc);
    copyToNodes(srcPath, user, destPath, nodes);
  }

  /**
   * Copies srcPath to destPath on each of the nodes, where the snapshot exported at expPath is
   * mounted at mntPath on the nodes, so srcPath is normally at or under mntPath. When the mount
   * does not show srcPath on a node, the path under the export that it stands for is copied
   * instead: with expPath "/exp/snap1" and mntPath "/mnt/img", "/mnt/img/crs" reads from
   * "/exp/snap1/crs".
   *
   * @param localNode the node of the cluster that runs the copy
   * @param ver the version of the home being copied
   */
  public static void copy(String expPath, String mntPath, RemoteUserInfo uinfo, String user,
                          String srcPath, String destPath, String[] nodes, String localNode,
                          Version ver)
    throws TransferException
  {
    Trace.out("Transfer: copy %s (export %s mounted at %s) to %s on nodes %s as %s from node %s,"
              + " version %s", srcPath, expPath, mntPath, destPath, Arrays.toString(nodes), user,
              localNode, ver);
    String src = srcPath;
    if (srcPath != null && !new File(srcPath).exists() && expPath != null && mntPath != null)
    {
      Path mnt = Paths.get(mntPath).normalize();
      Path sp = Paths.get(srcPath).normalize();
      if (sp.startsWith(mnt))
      {
        src = Paths.get(expPath).resolve(mnt.relativize(sp)).toString();
        Trace.out("Transfer: %s not visible, reading %s from the export", srcPath, src);
      }
    }
    copyToNodes(src, user, destPath, nodes);
  }

  /**
   * Copies srcDir from srcNode to the same path on the other nodes of the cluster. Every node is
   * this machine, so srcDir is already in place on them; it must exist.
   */
  public static void copyToRemainingNodes(String srcNode, String srcDir, String user)
    throws TransferException
  {
    Trace.out("Transfer: copy %s from node %s to the remaining nodes as %s", srcDir, srcNode, user);
    if (srcDir == null || !new File(srcDir).exists())
    {
      throw new TransferException(PrGhMsgID.FILE_TRANSFER_FAILED, srcDir, srcDir);
    }
    Trace.out("Transfer: %s is in place on every node", srcDir);
  }

  /**
   * Gives path, and all under it, to the numeric user and group IDs uid and gid on node (null for
   * the local node).
   */
  public static void changeOwnerAndGroupId(String path, String uid, String gid, String node,
                                           RemoteUserInfo uinfo)
    throws TransferException
  {
    changeOwnerAndGroupId(path, uid, gid, node, uinfo, true);
  }

  /**
   * Gives path to the numeric user and group IDs uid and gid on node (null for the local node);
   * with recursive, everything under path too. Symbolic links are changed themselves, never what
   * they point to.
   */
  public static void changeOwnerAndGroupId(String path, String uid, String gid, String node,
                                           RemoteUserInfo uinfo, boolean recursive)
    throws TransferException
  {
    Trace.out("Transfer: change owner of %s to %s:%s on node %s%s", path, uid, gid,
              node == null ? "(local)" : node, recursive ? ", recursively" : "");
    if (path == null || uid == null || gid == null || !uid.trim().matches("\\d+")
        || !gid.trim().matches("\\d+"))
    {
      throw new TransferException(PrGhMsgID.CHANGE_OWNER_FAILED, path);
    }
    List<String> cmd = new ArrayList<String>();
    cmd.add("chown");
    if (recursive)
    {
      cmd.add("-R");
    }
    cmd.add("-h");
    cmd.add(uid.trim() + ":" + gid.trim());
    cmd.add(path);
    runLocal(cmd, PrGhMsgID.CHANGE_OWNER_FAILED, path);
  }

  /**
   * The NFS export options for an export to subnet, read-write with root access: "rw,
   * no_root_squash" on Linux; on Solaris and AIX, where the options name the clients, for
   * example "rw=@10.1.0.0/16,root=@10.1.0.0/16".
   */
  public static String getExportOptions(String subnet)
  {
    return exportOptions(subnet, true, true);
  }

  /**
   * Finds the cluster file system that holds path: the one whose mount point is path or the
   * nearest directory above it.
   *
   * @throws NotExistsException when no cluster file system holds path
   */
  public static AsmClusterFileSystem findACFS(String path)
    throws NotExistsException, TransferException
  {
    Trace.out("Transfer: finding the cluster file system of %s", path);
    if (path == null)
    {
      throw new TransferException(PrGhMsgID.HOME_ON_ACFS_CHECK_FAILED, path);
    }
    Path target = Paths.get(path).toAbsolutePath().normalize();
    AsmClusterFileSystem found = null;
    int foundDepth = -1;
    try
    {
      for (AsmBaseFileSystem fs : ASMFactory.getInstance().getFileSystems())
      {
        if (!(fs instanceof AsmClusterFileSystem))
        {
          continue;
        }
        String mntPt = fs.getMountPoint();
        if (mntPt == null || mntPt.trim().isEmpty())
        {
          continue;
        }
        Path mnt = Paths.get(mntPt.trim()).toAbsolutePath().normalize();
        if (target.startsWith(mnt) && mnt.getNameCount() > foundDepth)
        {
          found = (AsmClusterFileSystem) fs;
          foundDepth = mnt.getNameCount();
        }
      }
    }
    catch (CommonBaseException e)
    {
      if (e instanceof NotExistsException)
      {
        Trace.out("Transfer: no cluster file system: " + e.getMessage());
        throw (NotExistsException) e;
      }
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw new TransferException(e, PrGhMsgID.HOME_ON_ACFS_CHECK_FAILED, path);
    }
    if (found == null)
    {
      throw new NotExistsException(
        MessageBundle.getMessage(PrGhMsgID.HOME_ON_ACFS_CHECK_FAILED, true, path));
    }
    Trace.out("Transfer: %s is on cluster file system %s", path, found.getName());
    return found;
  }

  /**
   * Exports expPath as expName to client, read-write with root access, through one of the HAVIPs
   * picked at random, and returns the address that client mounts from.
   */
  public InetAddress startExportFS(String expName, String expPath, String client,
                                   ProgressListener plsnr)
    throws TransferException
  {
    return startExportFS(expName, expPath, client, true, true, plsnr);
  }

  /**
   * Exports exportPath as expFSName to nfsClient (a node, a subnet or a list of them) through
   * one of the HAVIPs picked at random, starts the export, and returns the address that the
   * client mounts from. An export of that name that already exists is started as it is.
   *
   * @param isRW read-write rather than read-only
   * @param isRoot root on the client keeps its rights on the export
   * @param plsnr receives the progress messages, may be null
   */
  public static InetAddress startExportFS(String expFSName, String exportPath, String nfsClient,
                                          boolean isRW, boolean isRoot, ProgressListener plsnr)
    throws TransferException
  {
    Trace.out("Transfer: exporting %s as %s to %s (%s%s)", exportPath, expFSName, nfsClient,
              isRW ? "RW" : "RO", isRoot ? ", root" : "");
    try
    {
      HANFSFactory nfsFact = HANFSFactory.getInstance();
      List<HAVIP> haVips = nfsFact.getHAVIPs();
      if (haVips == null || haVips.isEmpty())
      {
        throw new TransferException(PrGhMsgID.FILE_TRANSFER_FAILED, exportPath, nfsClient);
      }
      HAVIP havip = haVips.get(new Random().nextInt(haVips.size()));
      Trace.out("Transfer: HAVIP %s picked", havip.getUserAssignedName());

      ExportFS expfs = null;
      try
      {
        expfs = nfsFact.getExportFS(expFSName);
        Trace.out("Transfer: export %s exists already", expFSName);
      }
      catch (NotExistsException e)
      {
        String[] exportArgs = { "addexportfs", havip.getUserAssignedName(), expFSName,
                                exportPath, nfsClient,
                                exportOptions(nfsClient, isRW, isRoot), "GH_EXPORT" };
        Trace.out("Transfer: add ExportFS command is %s", Arrays.asList(exportArgs));
        new SuperUserCmd().submit("GH_SRVMHELPER", exportArgs, plsnr);
        expfs = nfsFact.getExportFS(expFSName);
      }

      if (!expfs.isRunning())
      {
        try
        {
          expfs.start();
        }
        catch (AlreadyRunningException e)
        {
          Trace.out("AlreadyRunningException is OK: " + e.getMessage());
        }
      }
      InetAddress addr = havip.address();
      Trace.out("Transfer: %s exported through %s", exportPath, addr.getHostAddress());
      return addr;
    }
    catch (TransferException e)
    {
      throw e;
    }
    catch (CommonBaseException e)
    {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw new TransferException(e, PrGhMsgID.FILE_TRANSFER_FAILED, exportPath, nfsClient);
    }
  }

  /**
   * The export options for client: "rw" or "ro", with "no_root_squash" or "root_squash" on
   * Linux; on Solaris ("rw=@client", "root=@client") and AIX ("rw=client", "root=client") the
   * options carry the clients themselves.
   */
  private static String exportOptions(String client, boolean isRW, boolean isRoot)
  {
    String os = System.getProperty("os.name", "").toLowerCase(Locale.ROOT);
    String access = isRW ? "rw" : "ro";
    if (os.contains("sunos") || os.contains("solaris") || os.contains("aix"))
    {
      String clients = (client == null) ? "" : client.trim().replaceAll("[,\\s]+", ":");
      if (os.contains("aix"))
      {
        return access + "=" + clients + (isRoot ? ",root=" + clients : "");
      }
      String marked = "@" + clients.replace(":", ":@");
      return access + "=" + marked + (isRoot ? ",root=" + marked : "");
    }
    return access + (isRoot ? ",no_root_squash" : ",root_squash");
  }

  /**
   * Copies src to dest once for each distinct destination: every node is this machine, so the
   * nodes share dest.
   */
  private static void copyToNodes(String src, String user, String dest, String[] nodes)
    throws TransferException
  {
    if (src == null || dest == null)
    {
      throw new TransferException(PrGhMsgID.FILE_TRANSFER_FAILED, src, dest);
    }
    if (nodes == null || nodes.length == 0)
    {
      Trace.out("Transfer: no destination nodes, nothing copied");
      return;
    }
    Set<String> done = new LinkedHashSet<String>();
    for (String node : nodes)
    {
      Trace.out("Transfer: copying %s to %s on node %s", src, dest, node);
      if (done.add(new File(dest).getAbsolutePath()))
      {
        copyLocal(src, dest, user);
      }
    }
  }

  /**
   * Copies the directory src to dest (its contents become dest's), or the file src to dest (into
   * it when dest is a directory), keeping modes, times and symbolic links, then gives what was
   * copied to user.
   */
  private static void copyLocal(String src, String dest, String user) throws TransferException
  {
    final Path srcP = Paths.get(src).toAbsolutePath().normalize();
    Path destP = Paths.get(dest).toAbsolutePath().normalize();
    if (!Files.exists(srcP, LinkOption.NOFOLLOW_LINKS))
    {
      Trace.out("Transfer: source %s does not exist", srcP);
      throw new TransferException(PrGhMsgID.FILE_TRANSFER_FAILED, src, dest);
    }
    try
    {
      if (Files.exists(destP) && Files.isSameFile(srcP, destP))
      {
        Trace.out("Transfer: %s is already at %s", src, dest);
        return;
      }
      if (Files.isDirectory(srcP, LinkOption.NOFOLLOW_LINKS))
      {
        if (destP.startsWith(srcP))
        {
          Trace.out("Transfer: destination %s is inside source %s", destP, srcP);
          throw new TransferException(PrGhMsgID.FILE_TRANSFER_FAILED, src, dest);
        }
        if (destP.getParent() != null)
        {
          Files.createDirectories(destP.getParent());
        }
        final Path target = destP;
        Files.walkFileTree(srcP, new SimpleFileVisitor<Path>()
        {
          // the directories that this copy made, whose mode is set once their contents are in
          private final Set<Path> m_madeDirs = new LinkedHashSet<Path>();

          @Override
          public FileVisitResult preVisitDirectory(Path dir, BasicFileAttributes attrs)
            throws IOException
          {
            Path to = target.resolve(srcP.relativize(dir).toString());
            if (!Files.isDirectory(to))
            {
              Files.copy(dir, to, StandardCopyOption.COPY_ATTRIBUTES);
              m_madeDirs.add(to);
              // writable by its owner until its contents are in
              Set<PosixFilePermission> perms = Files.getPosixFilePermissions(to);
              perms.add(PosixFilePermission.OWNER_WRITE);
              perms.add(PosixFilePermission.OWNER_EXECUTE);
              Files.setPosixFilePermissions(to, perms);
            }
            return FileVisitResult.CONTINUE;
          }

          @Override
          public FileVisitResult visitFile(Path file, BasicFileAttributes attrs)
            throws IOException
          {
            Path to = target.resolve(srcP.relativize(file).toString());
            Files.copy(file, to, StandardCopyOption.COPY_ATTRIBUTES,
                       StandardCopyOption.REPLACE_EXISTING, LinkOption.NOFOLLOW_LINKS);
            return FileVisitResult.CONTINUE;
          }

          @Override
          public FileVisitResult postVisitDirectory(Path dir, IOException e) throws IOException
          {
            if (e != null)
            {
              throw e;
            }
            // the directory's own times and mode, once its contents are in
            Path to = target.resolve(srcP.relativize(dir).toString());
            Files.setLastModifiedTime(to, Files.getLastModifiedTime(dir));
            if (m_madeDirs.contains(to))
            {
              Files.setPosixFilePermissions(to, Files.getPosixFilePermissions(dir));
            }
            return FileVisitResult.CONTINUE;
          }
        });
      }
      else
      {
        if (Files.isDirectory(destP))
        {
          destP = destP.resolve(srcP.getFileName().toString());
        }
        else if (destP.getParent() != null)
        {
          Files.createDirectories(destP.getParent());
        }
        Files.copy(srcP, destP, StandardCopyOption.COPY_ATTRIBUTES,
                   StandardCopyOption.REPLACE_EXISTING, LinkOption.NOFOLLOW_LINKS);
      }
    }
    catch (FileAlreadyExistsException e)
    {
      Trace.out("Transfer: %s exists and is not a directory", e.getFile());
      throw new TransferException(e, PrGhMsgID.FILE_TRANSFER_FAILED, src, dest);
    }
    catch (IOException | SecurityException e)
    {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw new TransferException(e, PrGhMsgID.FILE_TRANSFER_FAILED, src, dest);
    }
    Trace.out("Transfer: copied %s to %s", src, destP);
    giveTo(destP.toString(), user);
  }

  /**
   * Gives path, and all under it, to user and the user's login group. Nothing is changed when
   * user is null or is the user who runs the server; only root can give files to another user.
   */
  private static void giveTo(String path, String user) throws TransferException
  {
    String me = System.getProperty("user.name");
    if (user == null || user.trim().isEmpty() || user.trim().equals(me))
    {
      return;
    }
    if (!ROOT_USER.equals(me))
    {
      Trace.out("Transfer: running as %s, cannot give %s to %s", me, path, user);
      throw new TransferException(PrGhMsgID.CHANGE_OWNER_FAILED, path);
    }
    List<String> cmd = new ArrayList<String>(Arrays.asList("chown", "-R", "-h",
                                                           user.trim() + ":", path));
    runLocal(cmd, PrGhMsgID.CHANGE_OWNER_FAILED, path);
  }

  /**
   * Runs cmd on this machine; a start failure or a non-zero exit fails with key and args, and the
   * command's output is traced.
   */
  private static void runLocal(List<String> cmd, PrGhMsgID key, Object... args)
    throws TransferException
  {
    Trace.out("Transfer: running %s", cmd);
    StringBuilder out = new StringBuilder();
    int rc;
    try
    {
      Process proc = new ProcessBuilder(cmd).redirectErrorStream(true).start();
      try (BufferedReader rd = new BufferedReader(
             new InputStreamReader(proc.getInputStream(), StandardCharsets.UTF_8)))
      {
        String line;
        while ((line = rd.readLine()) != null)
        {
          out.append(line).append(LSEP);
        }
      }
      rc = proc.waitFor();
    }
    catch (IOException e)
    {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw new TransferException(e, key, args);
    }
    catch (InterruptedException e)
    {
      Thread.currentThread().interrupt();
      throw new TransferException(e, key, args);
    }
    Trace.out("Transfer: exit code %d, output: %s", rc, out);
    if (rc != 0)
    {
      throw new TransferException(new IOException(out.toString().trim()), key, args);
    }
  }
}
