// Stand-in for the host cluster stack: copies a folder tree to nodes (every node is this machine: a local copy).
package oracle.cluster.deployment.ractrans;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import oracle.cluster.remote.RemoteUserInfo;
import oracle.ops.mgmt.cluster.ClusterException;

/**
 * An include (exclude) list file names, one a line, the paths relative to the source to copy
 * (leave out); with the regex flag each line is a pattern. A path is included when it or a folder
 * above it is listed.
 */
public class RACTransfer
{
  public RACTransfer(boolean logAsTrace)
  {
  }

  public void transferDirStructureToNodes(String ractransHome, String[] nodes, String srcDir, String includeListFile,
                                          boolean includeRegex, String excludeListFile, boolean excludeRegex,
                                          String tmpDir, String[] destDirs, RemoteUserInfo uinfo, String user)
    throws RemoteFileOpException, ClusterException
  {
    for (String d : destDirs)
    {
      copyTree(srcDir, d, includeListFile, includeRegex, excludeListFile, excludeRegex);
    }
  }

  /** The same through the given port (not needed here). */
  public void transferDirStructureToNodes(String ractransHome, String[] nodes, String srcDir, String includeListFile,
                                          boolean includeRegex, String excludeListFile, boolean excludeRegex,
                                          String tmpDir, String[] destDirs, RemoteUserInfo uinfo, String user, int port)
    throws RemoteFileOpException, ClusterException
  {
    transferDirStructureToNodes(ractransHome, nodes, srcDir, includeListFile, includeRegex, excludeListFile,
                                excludeRegex, tmpDir, destDirs, uinfo, user);
  }

  static List<String> readList(String file) throws RemoteFileOpException
  {
    List<String> l = new ArrayList<String>();
    if (file == null)
    {
      return l;
    }
    try
    {
      for (String s : Files.readAllLines(new File(file).toPath(), StandardCharsets.UTF_8))
      {
        if (!s.trim().isEmpty())
        {
          l.add(s.trim());
        }
      }
    }
    catch (IOException e)
    {
      throw new RemoteFileOpException("cannot read " + file + ": " + e.getMessage(), e);
    }
    return l;
  }

  static boolean listed(String rel, List<String> list, boolean regex)
  {
    for (String e : list)
    {
      String x = e.startsWith("/") ? e.substring(1) : e;
      if (regex ? rel.matches(x) : (rel.equals(x) || rel.startsWith(x.endsWith("/") ? x : x + "/")))
      {
        return true;
      }
    }
    return false;
  }

  /** The paths (relative, files and folders) of the tree that the lists select, parents first. */
  static List<String> select(String srcDir, List<String> include, boolean includeRegex, List<String> exclude,
                             boolean excludeRegex)
    throws RemoteFileOpException
  {
    Path base = new File(srcDir).toPath();
    List<String> sel = new ArrayList<String>();
    try (Stream<Path> walk = Files.walk(base))
    {
      for (Path p : (Iterable<Path>) walk::iterator)
      {
        String rel = base.relativize(p).toString();
        if (rel.isEmpty())
        {
          continue;
        }
        if ((include.isEmpty() || listed(rel, include, includeRegex) || Files.isDirectory(p))
            && !listed(rel, exclude, excludeRegex))
        {
          sel.add(rel);
        }
      }
    }
    catch (IOException e)
    {
      throw new RemoteFileOpException("cannot read " + srcDir + ": " + e.getMessage(), e);
    }
    return sel;
  }

  static void copyListed(String srcDir, String destDir, List<String> rels) throws RemoteFileOpException
  {
    Path from = new File(srcDir).toPath();
    Path to = new File(destDir).toPath();
    try
    {
      Files.createDirectories(to);
      for (String rel : rels)
      {
        Path s = from.resolve(rel);
        Path d = to.resolve(rel);
        if (Files.isDirectory(s))
        {
          Files.createDirectories(d);
        }
        else if (Files.exists(s, java.nio.file.LinkOption.NOFOLLOW_LINKS))
        {
          Files.createDirectories(d.getParent());
          Files.copy(s, d, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES,
                     java.nio.file.LinkOption.NOFOLLOW_LINKS);
        }
      }
    }
    catch (IOException e)
    {
      throw new RemoteFileOpException("copy of " + srcDir + " to " + destDir + " failed: " + e, e);
    }
  }

  /** Copies the selected paths of srcDir to destDir (the same folder is left as it is). */
  public static void copyTree(String srcDir, String destDir, String includeListFile, boolean includeRegex,
                              String excludeListFile, boolean excludeRegex)
    throws RemoteFileOpException
  {
    if (new File(srcDir).getAbsoluteFile().equals(new File(destDir).getAbsoluteFile()))
    {
      return;
    }
    copyListed(srcDir, destDir, select(srcDir, readList(includeListFile), includeRegex, readList(excludeListFile),
                                       excludeRegex));
  }
}
