// Stand-in for the host cluster stack: file and folder operations on nodes, done on this machine's file system.
package oracle.ops.mgmt.cluster;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import oracle.cluster.common.ProgressListener;
import oracle.ops.mgmt.nativesystem.RuntimeExec;
import oracle.ops.mgmt.trace.Trace;

/**
 * Carries out every file, folder and command request on the local file system or as a local
 * process, using node names at most as map keys, so maps keyed by node give the same local answer
 * under each name. Several methods wrap an IOException through fail, which traces the message
 * before returning the ClusterException to throw.
 */
public class ClusterCmd
{
  private static ClusterException fail(String what, Exception e)
  {
    Trace.out("%s failed: %s", what, e.getMessage());
    return new ClusterException(what + " failed: " + e.getMessage());
  }

  private static void copy(String src, String dest) throws ClusterException
  {
    try
    {
      Path to = Paths.get(dest);
      // As cp does, a file copied to a folder goes into it.
      if (Files.isDirectory(to) && !Files.isDirectory(Paths.get(src)))
      {
        to = to.resolve(Paths.get(src).getFileName());
      }
      if (to.getParent() != null)
      {
        Files.createDirectories(to.getParent());
      }
      if (!Paths.get(src).toAbsolutePath().normalize().equals(to.toAbsolutePath().normalize()))
      {
        Files.copy(Paths.get(src), to, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
      }
    }
    catch (IOException e)
    {
      throw fail("copy of " + src + " to " + dest, e);
    }
  }

  public void copyFileBetweenNodes(String srcNode, String srcPath, String destNode, String destPath)
    throws ClusterException
  {
    copy(srcPath, destPath);
  }

  /** Copies path to the same place on all nodes: the one node already has it. */
  public void copyFileCluster(String path) throws ClusterException
  {
    // Only checks that the file exists and copies nothing, because the single node already holds
    // the file at that path.
    if (!new File(path).exists())
    {
      throw new ClusterException("File " + path + " does not exist");
    }
  }

  public void copyFileCluster(String srcPath, String destPath) throws ClusterException
  {
    copy(srcPath, destPath);
  }

  public void copyFileFromNode(String node, String srcPath, String destPath) throws ClusterException
  {
    copy(srcPath, destPath);
  }

  public void copyFileFromNode(String node, String srcPath, String destPath, boolean asUser) throws ClusterException
  {
    copy(srcPath, destPath);
  }

  public void copyFileToNode(String srcPath, String node, String destPath) throws ClusterException
  {
    copy(srcPath, destPath);
  }

  public void copyFileToNode(String srcPath, String node, String destPath, boolean asUser) throws ClusterException
  {
    copy(srcPath, destPath);
  }

  public void copyFileToNodes(String srcPath, String[] nodes) throws ClusterException
  {
    // The node list is ignored, so this only checks through copyFileCluster that srcPath exists
    // and copies nothing.
    copyFileCluster(srcPath);
  }

  public void copyFileToNodes(String srcPath, String[] nodes, String destPath) throws ClusterException
  {
    copy(srcPath, destPath);
  }

  public boolean createDirInNode(String node, String path) throws ClusterException
  {
    try
    {
      Files.createDirectories(Paths.get(path));
      return true;
    }
    catch (IOException e)
    {
      throw fail("creation of " + path, e);
    }
  }

  public void createDirInNodes(String[] nodes, String path) throws ClusterException
  {
    createDirInNode(null, path);
  }

  /** Creates path with permissions perms (e.g. "750"); missing parents get them too. */
  public void createDirWithParentPermsOnNodes(String[] nodes, String path, String perms) throws ClusterException
  {
    List<Path> created = new ArrayList<>();
    for (Path p = Paths.get(path).toAbsolutePath(); p != null && !Files.exists(p); p = p.getParent())
    {
      created.add(p);
    }
    createDirInNode(null, path);
    for (Path p : created)
    {
      chmod(p, perms);
    }
  }

  public void createDirWithPermissionsOnNodes(String[] nodes, String path, String perms) throws ClusterException
  {
    createDirInNode(null, path);
    chmod(Paths.get(path), perms);
  }

  private static void chmod(Path p, String perms) throws ClusterException
  {
    try
    {
      int mode = Integer.parseInt(perms, 8);
      StringBuilder sb = new StringBuilder();
      for (int shift = 6; shift >= 0; shift -= 3)
      {
        int bits = (mode >> shift) & 7;
        sb.append((bits & 4) != 0 ? 'r' : '-').append((bits & 2) != 0 ? 'w' : '-').append((bits & 1) != 0 ? 'x' : '-');
      }
      Files.setPosixFilePermissions(p, PosixFilePermissions.fromString(sb.toString()));
    }
    catch (IOException | RuntimeException e)
    {
      throw fail("chmod " + perms + " " + p, e);
    }
  }

  public boolean dirExists(String node, String path) throws RemoteDirException
  {
    return new File(path).isDirectory();
  }

  public boolean fileExists(String path) throws ClusterException
  {
    return new File(path).exists();
  }

  public boolean fileExists(String node, String path) throws ClusterException
  {
    return new File(path).exists();
  }

  /** Whether path exists, for each node. */
  public Map<String, Boolean> fileExists(String[] nodes, String path) throws ClusterException, ClusterOperationException
  {
    Map<String, Boolean> m = new HashMap<>();
    for (String n : nodes)
    {
      m.put(n, new File(path).exists());
    }
    return m;
  }

  /** The usable bytes of the file system that holds path. */
  public long getFreeSpace(String node, String path) throws ClusterException
  {
    File f = new File(path);
    while (f != null && !f.exists())
    {
      f = f.getAbsoluteFile().getParentFile();
    }
    if (f == null)
    {
      throw new ClusterException("No file system for " + path);
    }
    return f.getUsableSpace();
  }

  public Map<String, Boolean> isDirectoryWritable(String[] nodes, String path)
    throws ClusterException, ClusterOperationException
  {
    Map<String, Boolean> m = new HashMap<>();
    boolean w = Files.isDirectory(Paths.get(path)) && Files.isWritable(Paths.get(path));
    for (String n : nodes)
    {
      m.put(n, w);
    }
    return m;
  }

  public Map<String, String[]> listDirContents(String[] nodes, String path)
    throws ClusterException, ClusterOperationException
  {
    String[] names = listDirectory(null, path);
    Map<String, String[]> m = new HashMap<>();
    for (String n : nodes)
    {
      m.put(n, names);
    }
    return m;
  }

  public String[] listDirectory(String node, String path) throws ClusterException
  {
    String[] names = new File(path).list();
    if (names == null)
    {
      throw new ClusterException("Cannot list folder " + path);
    }
    return names;
  }

  /**
   * Checks that path exists on the nodes (type 1: any path, 2: a file, 3: a symbolic link);
   * throws ClusterException when it does not.
   */
  public void pathExists(String[] nodes, String path, int type) throws ClusterException, ClusterOperationException
  {
    File f = new File(path);
    boolean ok = type == 2 ? f.isFile() : (type == 3 ? Files.isSymbolicLink(f.toPath()) : f.exists());
    if (!ok)
    {
      throw new ClusterException("Path " + path + " does not exist");
    }
  }

  public void removeDirectory(String[] nodes, String path, boolean recursive) throws ClusterException
  {
    Path p = Paths.get(path);
    if (!Files.exists(p, LinkOption.NOFOLLOW_LINKS))
    {
      return;
    }
    try
    {
      if (recursive && Files.isDirectory(p, LinkOption.NOFOLLOW_LINKS))
      {
        try (Stream<Path> s = Files.walk(p))
        {
          for (Path q : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator)
          {
            Files.delete(q);
          }
        }
      }
      else
      {
        Files.delete(p);
      }
    }
    catch (IOException e)
    {
      throw fail("removal of " + path, e);
    }
  }

  public void removeFileFromNode(String node, String path) throws ClusterException
  {
    try
    {
      Files.deleteIfExists(Paths.get(path));
    }
    catch (IOException e)
    {
      throw fail("removal of " + path, e);
    }
  }

  public void removeFileFromNodes(String[] nodes, String path) throws ClusterException
  {
    removeFileFromNode(null, path);
  }

  /** Runs id for user; fails when the user does not exist. */
  public String[] runIDCmd(String user, String[] nodes) throws ClusterException
  {
    RuntimeExec exec = new RuntimeExec(new String[] { "id", user }, null, null);
    if (exec.runCommand() != 0)
    {
      throw new ClusterException("id " + user + " failed: " + exec.getErrorString());
    }
    return exec.getOutput();
  }

  /** Runs cmd with args and env (NAME=value entries) for the nodes; fails on a non-zero exit. */
  public void runCmd(String cmd, String[] args, String[] env, String[] nodes) throws ClusterException
  {
    String[] cmdLine = new String[args.length + 1];
    cmdLine[0] = cmd;
    System.arraycopy(args, 0, cmdLine, 1, args.length);
    RuntimeExec exec = new RuntimeExec(cmdLine, env, null);
    if (exec.runCommand() != 0)
    {
      throw new ClusterException(cmd + " failed: " + exec.getErrorString());
    }
  }

  /** The one node always reaches itself. */
  public void validateUserEquivalence(String[] nodes) throws ClusterException, RemoteFileOperationException
  {
  }

  /**
   * Copies srcDir to each destination folder, limited to the relative paths that includeList names
   * (a file, one path a line; null: all) and leaving out those that excludeList names.
   */
  public void transferDirStructureToNodes(String home, String[] nodes, String srcDir, String includeList,
                                          String excludeList, String tmpDir, String[] destDirs)
    throws ClusterException, RemoteFileOperationException
  {
    // home, nodes and tmpDir are ignored, and the copy to each destination folder is made locally
    // by transfer.
    transfer(srcDir, includeList, excludeList, destDirs);
  }

  public void transferDirStructureToNodes(String home, String[] nodes, String srcDir, String includeList,
                                          boolean includeIsFile, String excludeList, boolean excludeIsFile,
                                          String tmpDir, String[] destDirs, boolean asUser)
    throws ClusterException, RemoteFileOperationException
  {
    // includeIsFile and excludeIsFile are ignored, so both lists are always read as files of
    // paths, and asUser has no effect.
    transfer(srcDir, includeList, excludeList, destDirs);
  }

  public void transferDirStructureToNodes(String home, String[] nodes, String srcDir, String includeList,
                                          boolean includeIsFile, String excludeList, boolean excludeIsFile,
                                          String tmpDir, String[] destDirs, boolean asUser,
                                          ProgressListener listener)
    throws ClusterException, RemoteFileOperationException
  {
    // The listener is never called, so it gets no progress.
    transfer(srcDir, includeList, excludeList, destDirs);
  }

  private static List<String> readList(String file) throws IOException
  {
    List<String> l = new ArrayList<>();
    if (file != null)
    {
      for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8))
      {
        line = line.trim();
        if (!line.isEmpty() && !line.startsWith("#"))
        {
          l.add(line.startsWith("/") ? line.substring(1) : line);
        }
      }
    }
    return l;
  }

  private static boolean under(String rel, List<String> prefixes)
  {
    for (String p : prefixes)
    {
      if (rel.equals(p) || rel.startsWith(p.endsWith("/") ? p : p + "/"))
      {
        return true;
      }
    }
    return false;
  }

  private static void transfer(String srcDir, String includeList, String excludeList, String[] destDirs)
    throws ClusterException
  {
    try
    {
      final Path src = Paths.get(srcDir).toAbsolutePath().normalize();
      final List<String> incl = readList(includeList);
      final List<String> excl = readList(excludeList);
      for (String d : destDirs)
      {
        final Path dest = Paths.get(d).toAbsolutePath().normalize();
        if (dest.equals(src))
        {
          continue;
        }
        Files.walkFileTree(src, new SimpleFileVisitor<Path>()
        {
          @Override
          public FileVisitResult preVisitDirectory(Path dir, BasicFileAttributes a) throws IOException
          {
            String rel = src.relativize(dir).toString();
            if (!rel.isEmpty() && under(rel, excl))
            {
              return FileVisitResult.SKIP_SUBTREE;
            }
            Files.createDirectories(dest.resolve(rel));
            return FileVisitResult.CONTINUE;
          }

          @Override
          public FileVisitResult visitFile(Path file, BasicFileAttributes a) throws IOException
          {
            String rel = src.relativize(file).toString();
            if ((incl.isEmpty() || under(rel, incl)) && !under(rel, excl))
            {
              Path to = dest.resolve(rel);
              Files.createDirectories(to.getParent());
              Files.copy(file, to, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES,
                         LinkOption.NOFOLLOW_LINKS);
            }
            return FileVisitResult.CONTINUE;
          }
        });
      }
    }
    catch (IOException e)
    {
      throw fail("transfer of " + srcDir, e);
    }
  }
}
