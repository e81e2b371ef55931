// Stand-in for the host cluster stack: remote execution and file operations on nodes; every node is this machine, so commands run here and copies are local copies.
package oracle.cluster.remote;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.impl.remote.ExecCommandImpl;
import oracle.cluster.impl.remote.LocalExec;
import oracle.cluster.impl.util.StubHome;
import oracle.cluster.resources.PrCfMsgID;
import oracle.cluster.util.CompositeOperationException;
import oracle.ops.mgmt.cluster.Cluster;
import oracle.ops.mgmt.cluster.FullVersion;
import oracle.ops.mgmt.cluster.FullVersionException;
import oracle.ops.mgmt.command.CommandResult;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.trace.Trace;

/**
 * The superuser access (RemoteUserInfo) is not needed here: everything runs as the user of this
 * process. A folder or file that should belong to another user keeps this user when it cannot be
 * given away.
 */
public class RemoteFactory
{
  private static RemoteFactory s_instance;

  protected RemoteFactory()
  {
  }

  public static synchronized RemoteFactory getInstance()
  {
    if (s_instance == null)
    {
      s_instance = new RemoteFactory();
    }
    return s_instance;
  }

  // ---- command execution

  public ExecCommand getExecCommand() throws ExecException
  {
    return new ExecCommandImpl();
  }

  public ExecCommandNoUserEq getExecCommandNoUserEq(RemoteArgs args)
    throws ExecException, InvalidArgsException
  {
    if (args == null)
    {
      throw new InvalidArgsException(PrCfMsgID.INVALID_INPUT_ARG, "RemoteArgs");
    }
    return new NoUserEq(args.getListener(), args.getStdin());
  }

  public ExecCommandNoUserEq getExecCommandNoUserEq(RemoteUserInfo uinfo, String user)
    throws InvalidArgsException
  {
    // This stub ignores uinfo and user, so commands run as the user of this process, while the
    // real factory uses that access information to reach the node.
    return new NoUserEq(null, null);
  }

  public ExecCommandNoUserEq getExecCommandNoUserEq(RemoteUserInfo uinfo, String user, String[] stdin)
    throws ExecException, InvalidArgsException
  {
    return new NoUserEq(null, stdin);
  }

  public ExecCommandNoUserEq getExecCommandNoUserEq(RemoteUserInfo uinfo, String user, String[] stdin,
                                                    NodeProgressListener listener)
    throws ExecException, InvalidArgsException
  {
    return new NoUserEq(listener, stdin);
  }

  public ExecCommandNoUserEq getExecCommandNoUserEq(RemoteUserInfo uinfo, String user,
                                                    NodeProgressListener listener)
    throws ExecException, InvalidArgsException
  {
    return new NoUserEq(listener, null);
  }

  /** Runs cmd here; its output lines, or a failure naming its output. */
  private static String[] run(String node, String... cmd) throws ExecException
  {
    CommandResult r = LocalExec.run(Arrays.asList(cmd), null, null, null, 0, null, node);
    if (r.getOSErrCode() != 0)
    {
      throw new ExecException(PrCfMsgID.REMOTE_EXECUTION_ERROR, node, r.getOSString());
    }
    return r.getResultString();
  }

  // ---- the cluster of a node

  /** Whether node belongs to a cluster: this machine alone is not one. */
  public boolean isRemoteNodePartOfCluster(String node, RemoteUserInfo uinfo)
    throws ExecException, InvalidArgsException
  {
    return Cluster.isCluster();
  }

  /** Whether node runs a single-node high availability stack: not here. */
  public boolean isRemoteNodeSIHA(String node, RemoteUserInfo uinfo)
    throws ExecException, InvalidArgsException
  {
    // This stub always answers false and ignores node and uinfo, where the real factory asks the
    // named node.
    return false;
  }

  /** The cluster stack home of node: the one of this machine. */
  public String getCRSHomeOfRemoteCluster(String node, RemoteUserInfo uinfo, boolean isCluster)
    throws ExecException, InvalidArgsException
  {
    try
    {
      return new Util().getCRSHome();
    }
    catch (UtilException e)
    {
      throw new ExecException(e);
    }
  }

  /** The release of the home: what its bin/oraversion prints, or the current release. */
  public String getClusterwareVersion(String home, String node, RemoteUserInfo uinfo)
    throws ExecException, InvalidArgsException, CompositeOperationException
  {
    try
    {
      String[] parts = FullVersion.getFullVersion(home).toString().split("\\.");
      StringBuilder sb = new StringBuilder();
      for (int i = 0; i < 5; i++)
      {
        sb.append(i == 0 ? "" : ".").append(i < parts.length ? parts[i] : "0");
      }
      return sb.toString();
    }
    catch (FullVersionException e)
    {
      throw new ExecException(e);
    }
  }

  public String getSIHAVersion(String home, String node, RemoteUserInfo uinfo)
    throws ExecException, InvalidArgsException, CompositeOperationException
  {
    return getClusterwareVersion(home, node, uinfo);
  }

  /** The cluster is named after this machine. */
  public String getRemoteClusterName(String home, String node, RemoteUserInfo uinfo)
    throws ExecException, InvalidArgsException, CompositeOperationException
  {
    // This stub always gives this machine's host name and ignores home, node and uinfo, where the
    // real factory reads the cluster name from the remote home.
    return StubHome.hostName();
  }

  /** The nodes of the cluster: this machine. */
  public String getRemoteClusterNodes(String home, String node, RemoteUserInfo uinfo)
    throws ExecException, InvalidArgsException, CompositeOperationException
  {
    // This stub gives only this machine's host name as the node list, where the real factory
    // reports the nodes of the remote cluster.
    return StubHome.hostName();
  }

  /** The operating system name, as uname -s prints it. */
  public String getPlatform(String node) throws ExecException, InvalidArgsException
  {
    String[] out = run(node, "uname", "-s");
    return out.length > 0 ? out[0].trim() : System.getProperty("os.name");
  }

  public String getPlatform(String node, RemoteUserInfo uinfo)
    throws ExecException, InvalidArgsException
  {
    return getPlatform(node);
  }

  // ---- users

  /** The ids of user, from id. */
  public IDInfo getIDInfo(String user, String node) throws ExecException, InvalidArgsException
  {
    String[] out = run(node, "id", user);
    return new IDInfo(out.length > 0 ? out[0] : "");
  }

  public IDInfo getIDInfo(String user, String node, RemoteUserInfo uinfo)
    throws ExecException, InvalidArgsException
  {
    return getIDInfo(user, node);
  }

  /** Fails unless user exists. */
  public void isValidUser(String user, String[] nodes, RemoteUserInfo uinfo)
    throws ExecException, InvalidArgsException, CompositeOperationException
  {
    if (user == null || user.trim().isEmpty())
    {
      throw new InvalidArgsException(PrCfMsgID.INVALID_INPUT_ARG, "user");
    }
    run(nodes == null || nodes.length == 0 ? StubHome.hostName() : nodes[0], "id", user);
  }

  public String getFileOwner(String path, String node, RemoteUserInfo uinfo)
    throws ExecException, InvalidArgsException, CompositeOperationException
  {
    try
    {
      return Files.getOwner(Paths.get(path)).getName();
    }
    catch (IOException | RuntimeException e)
    {
      throw new ExecException(PrCfMsgID.REMOTE_EXECUTION_ERROR, node, String.valueOf(e.getMessage()));
    }
  }

  // ---- files

  public boolean isFileExists(String path, String node, RemoteUserInfo uinfo)
    throws ExecException, InvalidArgsException
  {
    return path != null && new File(path).exists();
  }

  public boolean isDirExists(String path, String node, RemoteArgs args)
    throws ExecException, InvalidArgsException
  {
    return path != null && new File(path).isDirectory();
  }

  public boolean isDirEmpty(String path, String node, RemoteArgs args)
    throws ExecException, InvalidArgsException, CompositeOperationException
  {
    String[] names = path == null ? null : new File(path).list();
    return names == null || names.length == 0;
  }

  public boolean isDirExistsAndWritable(String path, String node, RemoteUserInfo uinfo, String user)
    throws ExecException, InvalidArgsException, CompositeOperationException
  {
    File f = path == null ? null : new File(path);
    return f != null && f.isDirectory() && f.canWrite();
  }

  public String[] getFileContents(String path, String node, RemoteUserInfo uinfo)
    throws ExecException, InvalidArgsException, CompositeOperationException
  {
    try
    {
      return Files.readAllLines(Paths.get(path), StandardCharsets.UTF_8).toArray(new String[0]);
    }
    catch (IOException | RuntimeException e)
    {
      throw new ExecException(PrCfMsgID.REMOTE_EXECUTION_ERROR, node, String.valueOf(e.getMessage()));
    }
  }

  /** Whether a line of the file matches regex. */
  public boolean fileContainsMatch(String node, String path, String regex, RemoteUserInfo uinfo)
    throws ExecException, InvalidArgsException, CompositeOperationException
  {
    Pattern p = Pattern.compile(regex);
    for (String line : getFileContents(path, node, uinfo))
    {
      if (p.matcher(line).find())
      {
        return true;
      }
    }
    return false;
  }

  /** Replaces each line of the file that matches regex (the whole line) with replacement. */
  public void replaceTextInFile(String node, String home, String path, String regex, String replacement,
                                RemoteUserInfo uinfo)
    throws ExecException, InvalidArgsException, CompositeOperationException
  {
    Pattern p = Pattern.compile(regex);
    String repl = replacement.replace("\\n", "\n");
    StringBuilder sb = new StringBuilder();
    for (String line : getFileContents(path, node, uinfo))
    {
      if (p.matcher(line).matches())
      {
        sb.append(repl.endsWith("\n") ? repl : repl + "\n");
      }
      else
      {
        sb.append(line).append('\n');
      }
    }
    try
    {
      Files.write(Paths.get(path), sb.toString().getBytes(StandardCharsets.UTF_8));
    }
    catch (IOException e)
    {
      throw new ExecException(PrCfMsgID.REMOTE_EXECUTION_ERROR, node, e.getMessage());
    }
  }

  public void deleteFileOnRemoteNode(String path, String node, RemoteArgs args)
    throws ExecException, InvalidArgsException, CompositeOperationException
  {
    try
    {
      Files.deleteIfExists(Paths.get(path));
    }
    catch (IOException e)
    {
      throw new ExecException(PrCfMsgID.REMOTE_EXECUTION_ERROR, node, e.getMessage());
    }
  }

  public void moveFile(String node, String src, String dest, RemoteUserInfo uinfo)
    throws ExecException, InvalidArgsException, CompositeOperationException
  {
    try
    {
      Files.move(Paths.get(src), Paths.get(dest), StandardCopyOption.REPLACE_EXISTING);
    }
    catch (IOException e)
    {
      throw new ExecException(PrCfMsgID.REMOTE_EXECUTION_ERROR, node, e.getMessage());
    }
  }

  /** Copies src to dest on node. */
  public void copyFile(String node, String src, String dest, RemoteUserInfo uinfo)
    throws ExecException, InvalidArgsException, CompositeOperationException
  {
    copy(src, dest, node);
  }

  public void copyFileToNode(String src, String node, String dest, boolean overwrite, RemoteUserInfo uinfo,
                             String user, int timeout)
    throws ExecException, InvalidArgsException, CompositeOperationException
  {
    copy(src, dest, node);
  }

  public void copyFileToNodes(String src, String[] nodes, String dest, boolean overwrite, RemoteUserInfo uinfo,
                              int timeout)
    throws ExecException, InvalidArgsException, CompositeOperationException
  {
    // This stub copies once, on this machine. It reads only the first node, and only to name it in
    // an error, and it ignores overwrite, uinfo and timeout, where the real factory copies to each
    // node given.
    copy(src, dest, nodes == null || nodes.length == 0 ? StubHome.hostName() : nodes[0]);
  }

  public void copyFileToNodes(String src, String[] nodes, String dest, boolean overwrite, RemoteUserInfo uinfo,
                              String user, int timeout)
    throws ExecException, InvalidArgsException, CompositeOperationException
  {
    copyFileToNodes(src, nodes, dest, overwrite, uinfo, timeout);
  }

  /** Copies src of node to dest here. */
  public void copyFromNode(String src, String node, String dest, RemoteUserInfo uinfo, int timeout)
    throws ExecException, InvalidArgsException
  {
    copy(src, dest, node);
  }

  /**
   * Copies a file or a folder tree. A dest that is a folder (or ends with the separator) receives
   * src under its own name. The same path is left as it is.
   */
  public static void copy(String src, String dest, String node) throws ExecException, InvalidArgsException
  {
    if (src == null || dest == null)
    {
      throw new InvalidArgsException(PrCfMsgID.INVALID_INPUT_ARG, src + " " + dest);
    }
    Path from = Paths.get(src).toAbsolutePath().normalize();
    Path to = Paths.get(dest).toAbsolutePath().normalize();
    if (Files.isDirectory(to) && !Files.isDirectory(from) || dest.endsWith(File.separator))
    {
      to = to.resolve(from.getFileName());
    }
    if (from.equals(to))
    {
      return;
    }
    try
    {
      if (Files.isDirectory(from))
      {
        final Path base = to;
        try (Stream<Path> walk = Files.walk(from))
        {
          for (Path p : (Iterable<Path>) walk::iterator)
          {
            Path t = base.resolve(from.relativize(p).toString());
            if (Files.isDirectory(p))
            {
              Files.createDirectories(t);
            }
            else
            {
              Files.copy(p, t, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
            }
          }
        }
      }
      else
      {
        if (to.getParent() != null)
        {
          Files.createDirectories(to.getParent());
        }
        // through a file of its own beside it, so that two calls copying the same file at once
        // each replace it whole, as cp does
        Path part = Files.createTempFile(to.getParent(), to.getFileName().toString(), ".part");
        try
        {
          Files.copy(from, part, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
          Files.move(part, to, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        }
        finally
        {
          Files.deleteIfExists(part);
        }
      }
    }
    catch (IOException e)
    {
      throw new ExecException(PrCfMsgID.REMOTE_EXECUTION_ERROR, node, "copy " + src + " to " + dest + ": " + e);
    }
  }

  // ---- folders

  public void createDirOnNodes(String[] nodes, String dir, String owner, RemoteUserInfo uinfo)
    throws ExecException, InvalidArgsException, CompositeOperationException
  {
    // This stub ignores nodes and uinfo and makes the folder only on this machine, where the real
    // factory makes it on each node given.
    createDir(dir, owner, null);
  }

  public void createDirOnNodes(String[] nodes, String dir, String owner, RemoteUserInfo uinfo, int perms)
    throws ExecException, InvalidArgsException, CompositeOperationException
  {
    createDir(dir, owner, Integer.valueOf(perms));
  }

  public void createDirOnNodes(String[] nodes, String dir, String owner, RemoteUserInfo uinfo, Integer perms)
    throws ExecException, InvalidArgsException, CompositeOperationException
  {
    createDir(dir, owner, perms);
  }

  /**
   * Creates the folder and its parents. perms is written as octal digits in decimal (755). The
   * owner is set when this process may do it.
   */
  public static void createDir(String dir, String owner, Integer perms) throws ExecException, InvalidArgsException
  {
    if (dir == null || dir.trim().isEmpty())
    {
      throw new InvalidArgsException(PrCfMsgID.INVALID_INPUT_ARG, "dir");
    }
    Path p = Paths.get(dir);
    try
    {
      Files.createDirectories(p);
      if (perms != null)
      {
        Files.setPosixFilePermissions(p, PosixFilePermissions.fromString(permString(perms.intValue())));
      }
    }
    catch (IOException | RuntimeException e)
    {
      throw new ExecException(PrCfMsgID.REMOTE_EXECUTION_ERROR, StubHome.hostName(), "mkdir " + dir + ": " + e);
    }
    setOwner(p, owner);
  }

  /** rwx text of permissions written as octal digits in decimal (e.g. 750 gives rwxr-x---). */
  public static String permString(int perms)
  {
    String digits = String.format("%03d", perms);
    digits = digits.substring(digits.length() - 3);
    StringBuilder sb = new StringBuilder();
    for (char c : digits.toCharArray())
    {
      int d = c - '0';
      sb.append((d & 4) != 0 ? 'r' : '-').append((d & 2) != 0 ? 'w' : '-').append((d & 1) != 0 ? 'x' : '-');
    }
    return sb.toString();
  }

  /** Gives the path to owner when that user exists and differs; traced when not allowed. */
  public static void setOwner(Path p, String owner)
  {
    if (owner == null || owner.trim().isEmpty() || owner.equals(System.getProperty("user.name")))
    {
      return;
    }
    try
    {
      Files.setOwner(p, p.getFileSystem().getUserPrincipalLookupService().lookupPrincipalByName(owner));
    }
    catch (IOException | RuntimeException e)
    {
      Trace.out("%s stays with %s: %s", p, System.getProperty("user.name"), e.getMessage());
    }
  }

  public void removeDirOnNodes(String[] nodes, String dir, RemoteUserInfo uinfo, String user, boolean recursive)
    throws ExecException, InvalidArgsException, CompositeOperationException
  {
    removeDir(dir, recursive);
  }

  /** Removes the folder, with its content when recursive (else only when empty). */
  public static void removeDir(String dir, boolean recursive) throws ExecException
  {
    Path p = Paths.get(dir);
    try
    {
      if (!Files.exists(p, java.nio.file.LinkOption.NOFOLLOW_LINKS))
      {
        return;
      }
      if (recursive && Files.isDirectory(p, java.nio.file.LinkOption.NOFOLLOW_LINKS))
      {
        List<Path> all = new ArrayList<Path>();
        try (Stream<Path> walk = Files.walk(p))
        {
          walk.forEach(all::add);
        }
        for (int i = all.size() - 1; i >= 0; i--)
        {
          Files.deleteIfExists(all.get(i));
        }
      }
      else
      {
        Files.deleteIfExists(p);
      }
    }
    catch (IOException e)
    {
      throw new ExecException(PrCfMsgID.REMOTE_EXECUTION_ERROR, StubHome.hostName(), "remove " + dir + ": " + e);
    }
  }

  /** Unzips the archive into dest with unzip. */
  public void unzipFile(String zip, String node, String dest)
    throws ExecException, InvalidArgsException
  {
    createDir(dest, null, null);
    run(node, "unzip", "-o", "-q", zip, "-d", dest);
  }

  public void unzipFile(String zip, String node, String dest, RemoteArgs args)
    throws ExecException, InvalidArgsException
  {
    unzipFile(zip, node, dest);
  }

  // ---- transfers

  public Transfer getTransfer() throws ExecException
  {
    return new Transfer();
  }

  /** A file channel to node: local file operations. */
  public SecureFileTransfer getSecureFileTransfer(String node, RemoteUserInfo uinfo)
    throws SecureFileTransferException, ExecException, InvalidArgsException
  {
    return new LocalFileTransfer(node);
  }

  /** A listener that stores the file sent to serverSocket as path. */
  public CopyListener getCopyListener(ServerSocket serverSocket, String path) throws CopyListenerException
  {
    return new CopyListener(serverSocket, path, null);
  }

  public CopyListener getCopyListener(ServerSocket serverSocket, String path, String token)
    throws CopyListenerException
  {
    return new CopyListener(serverSocket, path, token);
  }

  /** A listener on a free port that stores the files sent to it under baseDir. */
  public CopyListener getCopyListener(String baseDir) throws CopyListenerException
  {
    try
    {
      return new CopyListener(new ServerSocket(0), baseDir, null);
    }
    catch (IOException e)
    {
      throw new CopyListenerException(e);
    }
  }

  /** Runs commands here (as the user of this process) with the given input lines and output listener. */
  private static class NoUserEq implements ExecCommandNoUserEq
  {
    private final NodeProgressListener m_listener;
    private final String[] m_stdin;

    NoUserEq(NodeProgressListener listener, String[] stdin)
    {
      m_listener = listener;
      m_stdin = stdin;
    }

    public Map<String, CommandResult> runCmd(String cmd, String[] args, String[] nodes, int timeout)
      throws InvalidArgsException, CompositeOperationException
    {
      return ExecCommandImpl.run(cmd, args, null, nodes, timeout, m_stdin, m_listener);
    }

    public Map<String, CommandResult> runCmd(String cmd, String[] args, String[] env, String[] nodes, int timeout)
      throws InvalidArgsException, CompositeOperationException
    {
      return ExecCommandImpl.run(cmd, args, env, nodes, timeout, m_stdin, m_listener);
    }

    public Map<String, CommandResult> runCmd(String cmd, String[] args, String[] env, String[] nodes, int timeout,
                                             boolean flag, String clusterOrNode)
      throws InvalidArgsException, CompositeOperationException
    {
      return ExecCommandImpl.run(cmd, args, env, nodes, timeout, m_stdin, m_listener);
    }
  }

  /** Local file operations standing for a secure channel to a node. */
  private static class LocalFileTransfer implements SecureFileTransfer
  {
    private final String m_node;
    private boolean m_connected = true;

    LocalFileTransfer(String node)
    {
      m_node = node;
    }

    public void put(String src, String dest) throws SecureFileTransferException
    {
      try
      {
        copy(src, dest, m_node);
      }
      catch (ExecException | InvalidArgsException e)
      {
        throw new SecureFileTransferException(e);
      }
    }

    public void chmod(int perms, String path) throws SecureFileTransferException
    {
      try
      {
        Files.setPosixFilePermissions(Paths.get(path),
                                      PosixFilePermissions.fromString(permString(Integer.parseInt(Integer.toOctalString(perms)))));
      }
      catch (IOException | RuntimeException e)
      {
        throw new SecureFileTransferException(e);
      }
    }

    public boolean isConnected()
    {
      return m_connected;
    }

    public void disconnect()
    {
      m_connected = false;
    }
  }
}
