package oracle.gridhome.impl.storage;

import java.io.File;
import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.nio.file.attribute.PosixFilePermission;
import java.util.Set;

import oracle.cluster.asm.AsmClusterFileSystem;
import oracle.cluster.asm.AsmClusterFileSystemException;
import oracle.cluster.util.AlreadyExistsException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.common.GHConstants;
import oracle.gridhome.resources.PrGsMsgID;
import oracle.gridhome.storage.ACFSSnapShot;
import oracle.gridhome.storage.GHStorageException;
import oracle.gridhome.storage.MaxSnapReachedException;
import oracle.gridhome.storage.SnapShotType;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

/**
 * A snapshot of a cluster file system. The host keeps the mounted file system as its mount point
 * folder, and a snapshot as the folder <mount point>/.ACFS/snaps/<name> holding a copy of the
 * file system (without its .ACFS folder) or of the parent snapshot, taken when the snapshot is
 * created. A read-only snapshot has every write permission taken away.
 */
public class ACFSSnapShotImpl implements ACFSSnapShot
{
  /** The most snapshots one file system may hold. */
  static final int MAX_SNAPSHOTS = 1023;

  /** The top folder of a file system that holds its snapshots and is left out of them. */
  static final String FS_META_DIR = ".ACFS";

  private final AsmClusterFileSystem m_acfs;
  private final String m_name;
  private final String m_parentName;

  public ACFSSnapShotImpl(AsmClusterFileSystem asmcfs, String name)
  {
    this(asmcfs, name, null);
  }

  /**
   * pname names the snapshot that this one is taken of; null takes it of the file system.
   */
  public ACFSSnapShotImpl(AsmClusterFileSystem asmcfs, String name, String pname)
  {
    m_acfs = asmcfs;
    m_name = name;
    m_parentName = pname;
  }

  public void create(SnapShotType type)
    throws AlreadyExistsException, NotExistsException, MaxSnapReachedException, GHStorageException
  {
    Path mtPt = mountPoint(PrGsMsgID.SNAP_CREATE_FAIL);
    Trace.out("Creating %s snapshot %s of %s on %s", type, m_name,
              m_parentName == null ? "the file system" : "snapshot " + m_parentName, mtPt);
    if (!Files.isDirectory(mtPt))
    {
      Trace.out("mount point %s does not exist, the file system is not mounted", mtPt);
      throw new GHStorageException(PrGsMsgID.SNAP_CREATE_FAIL, m_name);
    }
    if (!isValidName(m_name) || (m_parentName != null && !isValidName(m_parentName)))
    {
      throw new GHStorageException(PrGsMsgID.SNAP_CREATE_FAIL, m_name);
    }

    Path snapsDir = snapsDir(mtPt);
    Path target = snapsDir.resolve(m_name);
    if (Files.exists(target, LinkOption.NOFOLLOW_LINKS))
    {
      throw new AlreadyExistsException(MessageBundle.getMessage(PrGsMsgID.SNAP_ALREADY_EXIST, true, m_name));
    }

    Path source = mtPt;
    if (m_parentName != null)
    {
      source = snapsDir.resolve(m_parentName);
      if (!Files.isDirectory(source, LinkOption.NOFOLLOW_LINKS))
      {
        throw new NotExistsException(MessageBundle.getMessage(PrGsMsgID.SNAP_NOT_EXIST, true, m_parentName));
      }
    }

    try
    {
      Files.createDirectories(snapsDir);
      checkSnapLimit(snapsDir, m_name);
      takeSnapshot(source, snapsDir, m_name, type == SnapShotType.R);
    }
    catch (IOException e)
    {
      Trace.out("IOException: " + e.getMessage());
      throw new GHStorageException(PrGsMsgID.SNAP_CREATE_FAIL, e, m_name);
    }
    Trace.out("snapshot %s created at %s", m_name, target);
  }

  public void delete() throws NotExistsException, GHStorageException
  {
    Path mtPt = mountPoint(PrGsMsgID.SNAP_DELETE_FAIL);
    Path target = snapsDir(mtPt).resolve(m_name);
    if (!isValidName(m_name) || !Files.isDirectory(target, LinkOption.NOFOLLOW_LINKS))
    {
      throw new NotExistsException(MessageBundle.getMessage(PrGsMsgID.SNAP_NOT_EXIST, true, m_name));
    }
    Trace.out("Deleting snapshot %s at %s", m_name, target);
    try
    {
      deleteTree(target);
    }
    catch (IOException e)
    {
      Trace.out("IOException: " + e.getMessage());
      throw new GHStorageException(PrGsMsgID.SNAP_DELETE_FAIL, e, m_name);
    }
  }

  private Path mountPoint(PrGsMsgID failKey) throws GHStorageException
  {
    try
    {
      String mtPt = m_acfs.getMountPoint();
      if (mtPt == null || mtPt.trim().isEmpty())
      {
        throw new GHStorageException(failKey, m_name);
      }
      return new File(mtPt).toPath();
    }
    catch (AsmClusterFileSystemException e)
    {
      Trace.out("AsmClusterFileSystemException: " + e.getMessage());
      throw new GHStorageException(failKey, e, m_name);
    }
  }

  /**
   * The folder of a file system mounted at mtPt that holds its snapshots.
   */
  static Path snapsDir(Path mtPt)
  {
    return mtPt.resolve(GHConstants.SNAPSHOT_PATH);
  }

  /**
   * A snapshot name is one path element.
   */
  static boolean isValidName(String name)
  {
    return name != null && !name.trim().isEmpty() && !name.equals(".") && !name.equals("..")
           && name.indexOf('/') < 0 && name.indexOf('\\') < 0 && name.indexOf(File.separatorChar) < 0;
  }

  /**
   * Fails with MaxSnapReachedException for snapshot name when the folder snapsDir already holds
   * MAX_SNAPSHOTS snapshots.
   */
  static void checkSnapLimit(Path snapsDir, String name) throws IOException, MaxSnapReachedException
  {
    int count = 0;
    if (Files.isDirectory(snapsDir))
    {
      try (DirectoryStream<Path> ds = Files.newDirectoryStream(snapsDir))
      {
        for (Path p : ds)
        {
          if (!p.getFileName().toString().startsWith(".") && Files.isDirectory(p, LinkOption.NOFOLLOW_LINKS))
          {
            count++;
          }
        }
      }
    }
    Trace.out("file system holds %d snapshots", count);
    if (count >= MAX_SNAPSHOTS)
    {
      throw new MaxSnapReachedException(PrGsMsgID.SNAP_LIMIT_REACHED, name);
    }
  }

  /**
   * Copies source (less its top .ACFS folder) into snapsDir/name. The copy is made under a hidden
   * name and renamed when whole, so a failed copy leaves no snapshot behind. A snapshot taken of
   * a read-only one gets back its owner's write permission unless it is read-only too. A source
   * that is a link to its folder (a mount point) is copied from the folder it leads to.
   */
  static void takeSnapshot(Path source, Path snapsDir, String name, boolean readOnly) throws IOException
  {
    source = source.toRealPath();
    Path tmp = snapsDir.resolve("." + name + ".tmp");
    if (Files.exists(tmp, LinkOption.NOFOLLOW_LINKS))
    {
      deleteTree(tmp);
    }
    boolean sourceReadOnly = !hasOwnerWrite(source);
    copyTree(source, tmp, FS_META_DIR);
    if (readOnly)
    {
      setWritable(tmp, false);
    }
    else if (sourceReadOnly)
    {
      setWritable(tmp, true);
    }
    // The hidden folder itself stays writable by its owner until it is in place, so the rename
    // is allowed; a read-only snapshot's top folder is closed afterwards.
    addOwnerWrite(tmp);
    Files.move(tmp, snapsDir.resolve(name), StandardCopyOption.ATOMIC_MOVE);
    if (readOnly)
    {
      setWritableOne(snapsDir.resolve(name), false);
    }
  }

  /**
   * Copies the tree at source to target, which must not exist: folders, files with their
   * permissions and times, and symbolic links as links. A top-level entry named excludeTop (may
   * be null) is left out.
   */
  static void copyTree(final Path source, final Path target, final String excludeTop) throws IOException
  {
    Files.walkFileTree(source, new SimpleFileVisitor<Path>()
    {
      @Override
      public FileVisitResult preVisitDirectory(Path dir, BasicFileAttributes attrs) throws IOException
      {
        if (excludeTop != null && dir.getParent() != null && dir.getParent().equals(source)
            && dir.getFileName().toString().equals(excludeTop))
        {
          return FileVisitResult.SKIP_SUBTREE;
        }
        Files.createDirectory(target.resolve(source.relativize(dir)));
        return FileVisitResult.CONTINUE;
      }

      @Override
      public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException
      {
        if (excludeTop != null && file.getParent() != null && file.getParent().equals(source)
            && file.getFileName().toString().equals(excludeTop))
        {
          return FileVisitResult.CONTINUE;
        }
        Path dst = target.resolve(source.relativize(file));
        if (attrs.isSymbolicLink())
        {
          Files.createSymbolicLink(dst, Files.readSymbolicLink(file));
        }
        else if (attrs.isRegularFile())
        {
          Files.copy(file, dst, StandardCopyOption.COPY_ATTRIBUTES, LinkOption.NOFOLLOW_LINKS);
        }
        else
        {
          // Sockets, pipes and devices are not part of a software home.
          Trace.out("skipping special file %s", file);
        }
        return FileVisitResult.CONTINUE;
      }

      @Override
      public FileVisitResult postVisitDirectory(Path dir, IOException exc) throws IOException
      {
        if (exc != null)
        {
          throw exc;
        }
        // Permissions and times of a folder are set once its content is in, so that a folder
        // without write permission can still be filled.
        Path dst = target.resolve(source.relativize(dir));
        copyPermissions(dir, dst);
        Files.setLastModifiedTime(dst, Files.getLastModifiedTime(dir, LinkOption.NOFOLLOW_LINKS));
        return FileVisitResult.CONTINUE;
      }
    });
  }

  /**
   * Deletes the tree at root, folders first opened to their owner so that their entries can be
   * removed. A missing root is not an error.
   */
  static void deleteTree(Path root) throws IOException
  {
    if (!Files.exists(root, LinkOption.NOFOLLOW_LINKS))
    {
      return;
    }
    Files.walkFileTree(root, new SimpleFileVisitor<Path>()
    {
      @Override
      public FileVisitResult preVisitDirectory(Path dir, BasicFileAttributes attrs) throws IOException
      {
        addOwnerWrite(dir);
        return FileVisitResult.CONTINUE;
      }

      @Override
      public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException
      {
        Files.delete(file);
        return FileVisitResult.CONTINUE;
      }

      @Override
      public FileVisitResult postVisitDirectory(Path dir, IOException exc) throws IOException
      {
        if (exc != null)
        {
          throw exc;
        }
        Files.delete(dir);
        return FileVisitResult.CONTINUE;
      }
    });
  }

  /**
   * Takes away every write permission of the tree at root (writable false), or gives its owner
   * write permission back (writable true). Symbolic links are left alone.
   */
  static void setWritable(Path root, final boolean writable) throws IOException
  {
    Files.walkFileTree(root, new SimpleFileVisitor<Path>()
    {
      @Override
      public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException
      {
        if (!attrs.isSymbolicLink())
        {
          setWritableOne(file, writable);
        }
        return FileVisitResult.CONTINUE;
      }

      @Override
      public FileVisitResult preVisitDirectory(Path dir, BasicFileAttributes attrs) throws IOException
      {
        // Folders are opened on the way down and closed on the way up, so the walk can always
        // reach their entries.
        if (writable)
        {
          setWritableOne(dir, true);
        }
        return FileVisitResult.CONTINUE;
      }

      @Override
      public FileVisitResult postVisitDirectory(Path dir, IOException exc) throws IOException
      {
        if (exc != null)
        {
          throw exc;
        }
        if (!writable)
        {
          setWritableOne(dir, false);
        }
        return FileVisitResult.CONTINUE;
      }
    });
  }

  /**
   * Takes away every write permission of p, or gives its owner write permission back.
   */
  static void setWritableOne(Path p, boolean writable) throws IOException
  {
    try
    {
      Set<PosixFilePermission> perms = Files.getPosixFilePermissions(p, LinkOption.NOFOLLOW_LINKS);
      if (writable)
      {
        perms.add(PosixFilePermission.OWNER_WRITE);
      }
      else
      {
        perms.remove(PosixFilePermission.OWNER_WRITE);
        perms.remove(PosixFilePermission.GROUP_WRITE);
        perms.remove(PosixFilePermission.OTHERS_WRITE);
      }
      Files.setPosixFilePermissions(p, perms);
    }
    catch (UnsupportedOperationException e)
    {
      p.toFile().setWritable(writable);
    }
  }

  /**
   * Whether the owner of p may write it, by its permissions rather than by who asks.
   */
  static boolean hasOwnerWrite(Path p) throws IOException
  {
    try
    {
      return Files.getPosixFilePermissions(p, LinkOption.NOFOLLOW_LINKS).contains(PosixFilePermission.OWNER_WRITE);
    }
    catch (UnsupportedOperationException e)
    {
      return p.toFile().canWrite();
    }
  }

  static void addOwnerWrite(Path p) throws IOException
  {
    if (!Files.isSymbolicLink(p))
    {
      setWritableOne(p, true);
    }
  }

  /**
   * Gives dst the permissions of src, where the file system keeps them.
   */
  static void copyPermissions(Path src, Path dst) throws IOException
  {
    try
    {
      Files.setPosixFilePermissions(dst, Files.getPosixFilePermissions(src, LinkOption.NOFOLLOW_LINKS));
    }
    catch (UnsupportedOperationException e)
    {
      dst.toFile().setWritable(src.toFile().canWrite());
    }
  }
}
