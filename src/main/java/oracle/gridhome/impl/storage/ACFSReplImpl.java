package oracle.gridhome.impl.storage;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.nio.file.attribute.FileTime;
import java.nio.file.attribute.PosixFilePermission;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.cluster.gridhome.GridHomeException;
import oracle.cluster.gridhome.GridHomeFactory;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.common.GHConstants;
import oracle.gridhome.resources.PrGsMsgID;
import oracle.gridhome.storage.ACFSRepl;
import oracle.gridhome.storage.GHStorageException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

/**
 * Replicates an image home from the file system of this cluster to the file system of another,
 * over one TCP connection from the sender to a copy listener that the receiver started.
 *
 * The sender writes a header (mode, destination mount path, snapshot name, the parent's path at
 * the receiver and the snapshot-on-snapshot flag) and then a stream of entries, each a path
 * relative to the home: a folder, a file with its content, a symbolic link, or a removal. A base
 * replication sends the whole home, which the receiver places as swhome under the destination
 * mount path. A delta replication sends only what differs from the parent image; the receiver
 * snapshots its copy of the parent under the image's snapshot name and applies the entries there.
 * The receiver reads the whole stream even after a failure and then answers OK or the error.
 */
public class ACFSReplImpl implements ACFSRepl
{
  private static final String MAGIC = "GHREPL/1";
  private static final String MODE_BASE = "BASE";
  private static final String MODE_DELTA = "DELTA";
  private static final String REPLY_OK = "OK";
  private static final String REPLY_ERR = "ERR ";

  private static final byte OP_DIR = 'D';
  private static final byte OP_FILE = 'F';
  private static final byte OP_LINK = 'L';
  private static final byte OP_DELETE = 'X';
  private static final byte OP_END = 'E';

  /** The home folder of a base image under the mount path, as the callers name it. */
  private static final String HOME_DIR = "swhome";

  /** How long the listener waits for the sender, and either side for the other's data. */
  private static final int ACCEPT_TIMEOUT_MS = 30 * 60 * 1000;
  private static final int READ_TIMEOUT_MS = 30 * 60 * 1000;
  private static final int CONNECT_TIMEOUT_MS = 60 * 1000;

  private static final int BUF_SIZE = 64 * 1024;
  private static final int MAX_REPLY = 60000;

  /** No permissions known: the file system does not keep POSIX permissions. */
  private static final int NO_PERMS = -1;

  private static final PosixFilePermission[] PERM_BITS = {
    PosixFilePermission.OTHERS_EXECUTE, PosixFilePermission.OTHERS_WRITE, PosixFilePermission.OTHERS_READ,
    PosixFilePermission.GROUP_EXECUTE, PosixFilePermission.GROUP_WRITE, PosixFilePermission.GROUP_READ,
    PosixFilePermission.OWNER_EXECUTE, PosixFilePermission.OWNER_WRITE, PosixFilePermission.OWNER_READ };

  public ACFSReplImpl()
  {
  }

  /**
   * Listens on a free port of every interface of this host and serves one replication in the
   * background; the listener closes when that is done, or when no sender came in time.
   */
  public String setupCopyListener() throws GHStorageException
  {
    final ServerSocket server;
    try
    {
      server = new ServerSocket(0);
      server.setSoTimeout(ACCEPT_TIMEOUT_MS);
    }
    catch (IOException e)
    {
      Trace.out("IOException: " + e.getMessage());
      throw new GHStorageException(PrGsMsgID.IMAGE_REPL_START_FAILED, e, localHostName());
    }
    final int port = server.getLocalPort();
    Thread t = new Thread(new Runnable()
    {
      public void run()
      {
        serve(server);
      }
    }, "copy-listener-" + port);
    t.setDaemon(true);
    t.start();
    Trace.out("copy listener started on port %d", port);
    return Integer.toString(port);
  }

  public void applyDelta(String host, String port, String imageHomePath, String destMtPath)
    throws GHStorageException
  {
    send(host, port, imageHomePath, destMtPath, null, null, false);
  }

  public void applyDelta(String host, String port, String imageHomePath, String destMtPath,
                         String parentImagePath, String parentImagePathAtClient,
                         boolean isSnapOnSnap) throws GHStorageException
  {
    if (parentImagePath == null || parentImagePathAtClient == null)
    {
      Trace.out("delta replication needs both parent paths: %s, %s", parentImagePath, parentImagePathAtClient);
      throw new GHStorageException(PrGsMsgID.IMAGE_REPL_FAILED, imageHomePath, destMtPath, host);
    }
    send(host, port, imageHomePath, destMtPath, parentImagePath, parentImagePathAtClient, isSnapOnSnap);
  }

  public String getSnapName(String homePath) throws GHStorageException
  {
    String snapName = snapNameOf(homePath);
    if (snapName == null)
    {
      Trace.out("home path %s is not in a snapshot", homePath);
      throw new GHStorageException(PrGsMsgID.SNAP_NOT_EXIST, homePath);
    }
    Trace.out("snapshot of %s is %s", homePath, snapName);
    return snapName;
  }

  /**
   * The path element after .ACFS/snaps in path, or null when there is none.
   */
  private static String snapNameOf(String path)
  {
    if (path == null)
    {
      return null;
    }
    List<String> snapDir = new ArrayList<String>();
    for (Path p : Paths.get(GHConstants.SNAPSHOT_PATH))
    {
      snapDir.add(p.toString());
    }
    List<String> elems = new ArrayList<String>();
    for (Path p : Paths.get(path).normalize())
    {
      elems.add(p.toString());
    }
    for (int i = elems.size() - snapDir.size() - 1; i >= 0; i--)
    {
      if (elems.subList(i, i + snapDir.size()).equals(snapDir))
      {
        return elems.get(i + snapDir.size());
      }
    }
    return null;
  }

  // ---------------------------------------------------------------- sender

  private void send(String host, String port, String imageHomePath, String destMtPath,
                    String parentImagePath, String parentImagePathAtClient, boolean isSnapOnSnap)
    throws GHStorageException
  {
    boolean isDelta = parentImagePath != null;
    Trace.out("Replicating %s (%s) to %s on %s:%s", imageHomePath, isDelta ? "delta from " + parentImagePath : "base",
              destMtPath, host, port);
    Path image = imageHomePath == null ? null : Paths.get(imageHomePath);
    Path parent = isDelta ? Paths.get(parentImagePath) : null;
    if (image == null || !Files.isDirectory(image) || (isDelta && !Files.isDirectory(parent)))
    {
      Trace.out("image home %s or parent home %s is not a folder", imageHomePath, parentImagePath);
      throw new GHStorageException(PrGsMsgID.IMAGE_REPL_FAILED, imageHomePath, destMtPath, host);
    }
    String snapName = isDelta ? getSnapName(imageHomePath) : "";

    int portNum;
    try
    {
      portNum = Integer.parseInt(port.trim());
    }
    catch (NumberFormatException | NullPointerException e)
    {
      Trace.out("port %s is not a number", port);
      throw new GHStorageException(PrGsMsgID.IMAGE_REPL_FAILED, e, imageHomePath, destMtPath, host);
    }

    String reply;
    try (Socket sock = new Socket())
    {
      sock.connect(new InetSocketAddress(host, portNum), CONNECT_TIMEOUT_MS);
      sock.setSoTimeout(READ_TIMEOUT_MS);
      DataOutputStream out = new DataOutputStream(new BufferedOutputStream(sock.getOutputStream(), BUF_SIZE));
      DataInputStream in = new DataInputStream(new BufferedInputStream(sock.getInputStream()));

      out.writeUTF(MAGIC);
      out.writeUTF(isDelta ? MODE_DELTA : MODE_BASE);
      out.writeUTF(destMtPath);
      out.writeUTF(snapName);
      out.writeUTF(isDelta ? parentImagePathAtClient : "");
      out.writeBoolean(isSnapOnSnap);

      Sender sender = new Sender(out, image, parent);
      if (isDelta)
      {
        sender.sendRemovals();
      }
      sender.sendChanges();
      out.writeByte(OP_END);
      out.flush();
      Trace.out("sent %d entries, %d bytes of file data", sender.m_entries, sender.m_bytes);

      reply = in.readUTF();
    }
    catch (IOException e)
    {
      Trace.out("IOException: " + e.getMessage());
      throw new GHStorageException(PrGsMsgID.IMAGE_REPL_FAILED, e, imageHomePath, destMtPath, host);
    }

    if (!REPLY_OK.equals(reply))
    {
      String detail = reply.startsWith(REPLY_ERR) ? reply.substring(REPLY_ERR.length()) : reply;
      Trace.out("receiver failed: " + detail);
      throw new GHStorageException(MessageBundle.getMessage(PrGsMsgID.IMAGE_REPL_FAILED, true,
                                                            imageHomePath, destMtPath, host)
                                   + System.lineSeparator() + detail);
    }
    Trace.out("replication of %s to %s on %s done", imageHomePath, destMtPath, host);
  }

  /**
   * Walks the image (and its parent, for a delta) and writes the entries.
   */
  private static class Sender
  {
    private final DataOutputStream m_out;
    private final Path m_image;
    private final Path m_parent;
    private final byte[] m_buf = new byte[BUF_SIZE];
    long m_entries = 0;
    long m_bytes = 0;

    Sender(DataOutputStream out, Path image, Path parent)
    {
      m_out = out;
      m_image = image;
      m_parent = parent;
    }

    /**
     * What the parent has and the image has not, or has as another kind of entry, is removed
     * first; a removed folder goes with everything in it.
     */
    void sendRemovals() throws IOException
    {
      Files.walkFileTree(m_parent, new SimpleFileVisitor<Path>()
      {
        @Override
        public FileVisitResult preVisitDirectory(Path dir, BasicFileAttributes attrs) throws IOException
        {
          if (dir.equals(m_parent))
          {
            return FileVisitResult.CONTINUE;
          }
          Path rel = m_parent.relativize(dir);
          if (!Files.isDirectory(m_image.resolve(rel), LinkOption.NOFOLLOW_LINKS))
          {
            removal(rel);
            return FileVisitResult.SKIP_SUBTREE;
          }
          return FileVisitResult.CONTINUE;
        }

        @Override
        public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException
        {
          Path rel = m_parent.relativize(file);
          Path img = m_image.resolve(rel);
          boolean same = attrs.isSymbolicLink() ? Files.isSymbolicLink(img)
                                                : Files.isRegularFile(img, LinkOption.NOFOLLOW_LINKS);
          if (!same)
          {
            removal(rel);
          }
          return FileVisitResult.CONTINUE;
        }
      });
    }

    /**
     * Every folder, file and link of the image that the parent lacks or holds otherwise; all of
     * them for a base replication.
     */
    void sendChanges() throws IOException
    {
      Files.walkFileTree(m_image, new SimpleFileVisitor<Path>()
      {
        @Override
        public FileVisitResult preVisitDirectory(Path dir, BasicFileAttributes attrs) throws IOException
        {
          Path rel = m_image.relativize(dir);
          Path par = m_parent == null ? null : m_parent.resolve(rel);
          int perms = permsOf(dir);
          if (par == null || !Files.isDirectory(par, LinkOption.NOFOLLOW_LINKS) || perms != permsOf(par))
          {
            m_out.writeByte(OP_DIR);
            m_out.writeUTF(relName(rel));
            m_out.writeInt(perms);
            m_entries++;
          }
          return FileVisitResult.CONTINUE;
        }

        @Override
        public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException
        {
          Path rel = m_image.relativize(file);
          Path par = m_parent == null ? null : m_parent.resolve(rel);
          if (attrs.isSymbolicLink())
          {
            String target = Files.readSymbolicLink(file).toString();
            if (par == null || !Files.isSymbolicLink(par) || !target.equals(Files.readSymbolicLink(par).toString()))
            {
              m_out.writeByte(OP_LINK);
              m_out.writeUTF(relName(rel));
              m_out.writeUTF(target);
              m_entries++;
            }
          }
          else if (attrs.isRegularFile())
          {
            if (par == null || !sameFile(file, attrs, par))
            {
              sendFile(rel, file, attrs);
            }
          }
          else
          {
            Trace.out("skipping special file %s", file);
          }
          return FileVisitResult.CONTINUE;
        }
      });
    }

    private boolean sameFile(Path file, BasicFileAttributes attrs, Path par) throws IOException
    {
      if (!Files.isRegularFile(par, LinkOption.NOFOLLOW_LINKS) || Files.size(par) != attrs.size()
          || permsOf(file) != permsOf(par))
      {
        return false;
      }
      return Files.mismatch(file, par) == -1L;
    }

    private void sendFile(Path rel, Path file, BasicFileAttributes attrs) throws IOException
    {
      m_out.writeByte(OP_FILE);
      m_out.writeUTF(relName(rel));
      m_out.writeInt(permsOf(file));
      m_out.writeLong(attrs.lastModifiedTime().toMillis());
      long len = attrs.size();
      m_out.writeLong(len);
      // Exactly len bytes follow, whatever the file does meanwhile: a file that shrank is padded,
      // one that grew is cut, so the stream stays in step.
      long left = len;
      try (InputStream in = Files.newInputStream(file))
      {
        while (left > 0)
        {
          int n = in.read(m_buf, 0, (int) Math.min(m_buf.length, left));
          if (n < 0)
          {
            break;
          }
          m_out.write(m_buf, 0, n);
          left -= n;
        }
      }
      if (left > 0)
      {
        Trace.out("file %s shrank while it was sent", file);
        java.util.Arrays.fill(m_buf, (byte) 0);
        while (left > 0)
        {
          int n = (int) Math.min(m_buf.length, left);
          m_out.write(m_buf, 0, n);
          left -= n;
        }
      }
      m_entries++;
      m_bytes += len;
    }

    private void removal(Path rel) throws IOException
    {
      m_out.writeByte(OP_DELETE);
      m_out.writeUTF(relName(rel));
      m_entries++;
    }
  }

  // ---------------------------------------------------------------- receiver

  private void serve(ServerSocket server)
  {
    try (ServerSocket ss = server; Socket sock = ss.accept())
    {
      sock.setSoTimeout(READ_TIMEOUT_MS);
      Trace.out("copy listener on port %d accepted %s", ss.getLocalPort(), sock.getRemoteSocketAddress());
      DataInputStream in = new DataInputStream(new BufferedInputStream(sock.getInputStream(), BUF_SIZE));
      DataOutputStream out = new DataOutputStream(new BufferedOutputStream(sock.getOutputStream()));
      String reply = receive(in);
      out.writeUTF(reply.length() > MAX_REPLY ? reply.substring(0, MAX_REPLY) : reply);
      out.flush();
    }
    catch (SocketTimeoutException e)
    {
      Trace.out("copy listener on port %d: no sender came, closing", server.getLocalPort());
    }
    catch (IOException e)
    {
      Trace.out("copy listener on port %d failed: %s", server.getLocalPort(), e.getMessage());
    }
  }

  /**
   * Reads one replication and applies it; returns the answer for the sender. An error in the
   * stream itself is thrown, as the sender can no longer be answered in step.
   */
  private String receive(DataInputStream in) throws IOException
  {
    if (!MAGIC.equals(in.readUTF()))
    {
      throw new IOException("not a replication stream");
    }
    String mode = in.readUTF();
    String destMtPath = in.readUTF();
    String snapName = in.readUTF();
    String parentAtClient = in.readUTF();
    boolean isSnapOnSnap = in.readBoolean();
    Trace.out("receiving %s replication into %s, snapshot '%s', parent '%s', snapshot on snapshot %s",
              mode, destMtPath, snapName, parentAtClient, isSnapOnSnap);

    Receiver recv = new Receiver();
    Path dest = Paths.get(destMtPath);
    Path finalHome = null;
    try
    {
      if (!dest.isAbsolute() || !Files.isDirectory(dest))
      {
        throw new IOException("destination mount path " + destMtPath + " is not a mounted file system");
      }
      Path replBase = replBase();
      if (!dest.normalize().startsWith(replBase))
      {
        throw new IOException("destination mount path " + destMtPath + " is not under " + replBase);
      }
      if (MODE_BASE.equals(mode))
      {
        finalHome = dest.resolve(HOME_DIR);
        recv.m_root = dest.resolve("." + HOME_DIR + ".repl");
        ACFSSnapShotImpl.deleteTree(recv.m_root);
      }
      else if (MODE_DELTA.equals(mode))
      {
        recv.m_root = prepareSnapshot(dest, snapName, parentAtClient, isSnapOnSnap);
      }
      else
      {
        throw new IOException("unknown replication mode " + mode);
      }
    }
    catch (IOException | GHStorageException e)
    {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      recv.m_error = e.getMessage();
    }

    recv.readEntries(in);

    if (recv.m_error == null)
    {
      try
      {
        recv.restorePermissions();
        if (finalHome != null)
        {
          ACFSSnapShotImpl.deleteTree(finalHome);
          Files.move(recv.m_root, finalHome, StandardCopyOption.ATOMIC_MOVE);
        }
      }
      catch (IOException e)
      {
        Trace.out("IOException: " + e.getMessage());
        recv.m_error = e.getMessage();
      }
    }
    if (recv.m_error != null)
    {
      Trace.out("replication into %s failed: %s", destMtPath, recv.m_error);
      return REPLY_ERR + recv.m_error;
    }
    Trace.out("replication into %s done: %d entries", destMtPath, recv.m_entries);
    return REPLY_OK;
  }

  /**
   * The folder that the file systems of replicated images are mounted under on this cluster:
   * images_repl of the storage path of its server, or of its client when it has no server.
   */
  private static Path replBase() throws IOException
  {
    try
    {
      GridHomeFactory ghFact = GridHomeFactory.getInstance();
      String storagePath;
      try
      {
        storagePath = ghFact.getGridHomeServer().getStoragePath();
      }
      catch (NotExistsException e)
      {
        storagePath = ghFact.getGridHomeClient().getStoragePath();
      }
      return Paths.get(storagePath, GHConstants.IMAGES_REPL_PATH).normalize();
    }
    catch (GridHomeException | NotExistsException e)
    {
      throw new IOException(e.getMessage(), e);
    }
  }

  /**
   * Snapshots the receiver's copy of the parent (its snapshot when isSnapOnSnap, the file system
   * at dest otherwise) as snapName, replacing a snapshot of that name left by an earlier attempt,
   * and returns where the parent's home lies in the new snapshot.
   */
  private Path prepareSnapshot(Path dest, String snapName, String parentAtClient, boolean isSnapOnSnap)
    throws IOException, GHStorageException
  {
    if (!ACFSSnapShotImpl.isValidName(snapName))
    {
      throw new IOException("snapshot name '" + snapName + "' is not valid");
    }
    Path snapsDir = ACFSSnapShotImpl.snapsDir(dest);
    Path source = dest;
    if (isSnapOnSnap)
    {
      String parentSnap = snapNameOf(parentAtClient);
      if (parentSnap == null)
      {
        throw new IOException("parent home " + parentAtClient + " is not in a snapshot");
      }
      source = snapsDir.resolve(parentSnap);
    }
    Path parentHome = Paths.get(parentAtClient).normalize();
    if (!parentHome.startsWith(source) || !Files.isDirectory(parentHome))
    {
      throw new IOException("parent home " + parentAtClient + " is not a folder under " + source);
    }
    Path relHome = source.relativize(parentHome);

    Files.createDirectories(snapsDir);
    Path snapDir = snapsDir.resolve(snapName);
    if (Files.exists(snapDir, LinkOption.NOFOLLOW_LINKS))
    {
      Trace.out("snapshot %s exists from an earlier attempt, replacing it", snapName);
      ACFSSnapShotImpl.deleteTree(snapDir);
    }
    ACFSSnapShotImpl.checkSnapLimit(snapsDir, snapName);
    ACFSSnapShotImpl.takeSnapshot(source, snapsDir, snapName, false);
    return snapDir.resolve(relHome);
  }

  /**
   * Applies entries under m_root. After the first error it keeps reading, without applying, so
   * that the sender can be answered.
   */
  private static class Receiver
  {
    Path m_root;
    String m_error;
    long m_entries = 0;
    private final byte[] m_buf = new byte[BUF_SIZE];
    /** Folders opened for writing, with the permissions to give back at the end. */
    private final Map<Path, Integer> m_restore = new LinkedHashMap<Path, Integer>();
    /** Folders sent, with their permissions, set once everything is in. */
    private final List<Path> m_dirs = new ArrayList<Path>();
    private final List<Integer> m_dirPerms = new ArrayList<Integer>();

    void readEntries(DataInputStream in) throws IOException
    {
      while (true)
      {
        byte op;
        try
        {
          op = in.readByte();
        }
        catch (EOFException e)
        {
          throw new IOException("replication stream ended early", e);
        }
        if (op == OP_END)
        {
          return;
        }
        String rel = in.readUTF();
        m_entries++;
        switch (op)
        {
          case OP_DIR:
          {
            int perms = in.readInt();
            Path p = target(rel);
            if (p != null)
            {
              try
              {
                if (Files.exists(p, LinkOption.NOFOLLOW_LINKS) && !Files.isDirectory(p, LinkOption.NOFOLLOW_LINKS))
                {
                  openParent(p);
                  Files.delete(p);
                }
                if (!Files.isDirectory(p, LinkOption.NOFOLLOW_LINKS))
                {
                  if (p.getParent() != null)
                  {
                    openParent(p);
                  }
                  Files.createDirectories(p);
                }
                m_dirs.add(p);
                m_dirPerms.add(perms);
              }
              catch (IOException e)
              {
                fail(rel, e);
              }
            }
            break;
          }
          case OP_FILE:
          {
            int perms = in.readInt();
            long mtime = in.readLong();
            long len = in.readLong();
            Path p = target(rel);
            OutputStream out = null;
            try
            {
              if (p != null)
              {
                openParent(p);
                if (Files.exists(p, LinkOption.NOFOLLOW_LINKS))
                {
                  ACFSSnapShotImpl.deleteTree(p);
                }
                out = Files.newOutputStream(p);
              }
            }
            catch (IOException e)
            {
              fail(rel, e);
              out = null;
            }
            long left = len;
            try
            {
              while (left > 0)
              {
                int n = in.read(m_buf, 0, (int) Math.min(m_buf.length, left));
                if (n < 0)
                {
                  throw new IOException("replication stream ended early");
                }
                if (out != null)
                {
                  try
                  {
                    out.write(m_buf, 0, n);
                  }
                  catch (IOException e)
                  {
                    fail(rel, e);
                    closeQuietly(out);
                    out = null;
                  }
                }
                left -= n;
              }
            }
            finally
            {
              if (out != null)
              {
                closeQuietly(out);
              }
            }
            if (out != null && m_error == null)
            {
              try
              {
                setPerms(p, perms);
                Files.setLastModifiedTime(p, FileTime.fromMillis(mtime));
              }
              catch (IOException e)
              {
                fail(rel, e);
              }
            }
            break;
          }
          case OP_LINK:
          {
            String linkTarget = in.readUTF();
            Path p = target(rel);
            if (p != null)
            {
              try
              {
                openParent(p);
                ACFSSnapShotImpl.deleteTree(p);
                Files.createSymbolicLink(p, Paths.get(linkTarget));
              }
              catch (IOException | UnsupportedOperationException e)
              {
                fail(rel, e);
              }
            }
            break;
          }
          case OP_DELETE:
          {
            Path p = target(rel);
            if (p != null)
            {
              try
              {
                openParent(p);
                ACFSSnapShotImpl.deleteTree(p);
              }
              catch (IOException e)
              {
                fail(rel, e);
              }
            }
            break;
          }
          default:
            throw new IOException("unknown entry " + op + " in replication stream");
        }
      }
    }

    /**
     * Where rel goes under m_root; null when nothing is applied any more. A path that would
     * leave m_root fails the replication.
     */
    private Path target(String rel)
    {
      if (m_error != null || m_root == null)
      {
        return null;
      }
      Path p = rel.isEmpty() ? m_root : m_root.resolve(rel.replace('/', File.separatorChar)).normalize();
      if (!p.startsWith(m_root) || Paths.get(rel.replace('/', File.separatorChar)).isAbsolute() || throughLink(p))
      {
        m_error = "entry " + rel + " lies outside the home";
        return null;
      }
      return p;
    }

    private boolean throughLink(Path p)
    {
      for (Path d = p.getParent(); d != null && d.startsWith(m_root) && !d.equals(m_root); d = d.getParent())
      {
        if (Files.isSymbolicLink(d))
        {
          return true;
        }
      }
      return false;
    }

    private void fail(String rel, Exception e)
    {
      Trace.out("cannot apply %s: %s", rel, e.getMessage());
      if (m_error == null)
      {
        m_error = "cannot apply " + rel + ": " + e;
      }
    }

    /**
     * Makes sure the folder that holds p can be written, remembering its permissions if they had
     * to be opened.
     */
    private void openParent(Path p) throws IOException
    {
      Path dir = p.getParent();
      if (dir == null || !Files.isDirectory(dir, LinkOption.NOFOLLOW_LINKS) || Files.isWritable(dir)
          || m_restore.containsKey(dir))
      {
        return;
      }
      m_restore.put(dir, permsOf(dir));
      ACFSSnapShotImpl.addOwnerWrite(dir);
    }

    /**
     * Gives the opened folders their permissions back, then sets those of the folders sent,
     * deepest first.
     */
    void restorePermissions() throws IOException
    {
      List<Path> opened = new ArrayList<Path>(m_restore.keySet());
      for (int i = opened.size() - 1; i >= 0; i--)
      {
        Path dir = opened.get(i);
        if (Files.isDirectory(dir, LinkOption.NOFOLLOW_LINKS))
        {
          setPerms(dir, m_restore.get(dir));
        }
      }
      for (int i = m_dirs.size() - 1; i >= 0; i--)
      {
        if (Files.isDirectory(m_dirs.get(i), LinkOption.NOFOLLOW_LINKS))
        {
          setPerms(m_dirs.get(i), m_dirPerms.get(i));
        }
      }
    }
  }

  // ---------------------------------------------------------------- helpers

  private static String relName(Path rel)
  {
    return rel.toString().replace(File.separatorChar, '/');
  }

  /**
   * The permission bits of p (owner, group, others as in a file mode), or NO_PERMS where the
   * file system does not keep them.
   */
  private static int permsOf(Path p) throws IOException
  {
    try
    {
      Set<PosixFilePermission> perms = Files.getPosixFilePermissions(p, LinkOption.NOFOLLOW_LINKS);
      int bits = 0;
      for (int i = 0; i < PERM_BITS.length; i++)
      {
        if (perms.contains(PERM_BITS[i]))
        {
          bits |= 1 << i;
        }
      }
      return bits;
    }
    catch (UnsupportedOperationException e)
    {
      return NO_PERMS;
    }
  }

  private static void setPerms(Path p, int bits) throws IOException
  {
    if (bits == NO_PERMS)
    {
      return;
    }
    Set<PosixFilePermission> perms = EnumSet.noneOf(PosixFilePermission.class);
    for (int i = 0; i < PERM_BITS.length; i++)
    {
      if ((bits & (1 << i)) != 0)
      {
        perms.add(PERM_BITS[i]);
      }
    }
    try
    {
      Files.setPosixFilePermissions(p, perms);
    }
    catch (UnsupportedOperationException e)
    {
      Trace.out("permissions not kept on %s", p);
    }
  }

  private static void closeQuietly(OutputStream out)
  {
    try
    {
      out.close();
    }
    catch (IOException e)
    {
      Trace.out("IOException on close: " + e.getMessage());
    }
  }

  private static String localHostName()
  {
    try
    {
      return InetAddress.getLocalHost().getHostName();
    }
    catch (UnknownHostException e)
    {
      return "localhost";
    }
  }
}
