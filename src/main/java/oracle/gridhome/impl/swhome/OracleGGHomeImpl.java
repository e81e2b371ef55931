package oracle.gridhome.impl.swhome;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystemException;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;

import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ProgressListener;
import oracle.cluster.remote.ExecCommandNoUserEq;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.util.CompositeOperationException;
import oracle.gridhome.repository.BaseImageType;
import oracle.gridhome.resources.PrGhMsgID;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.trace.Trace;

/**
 * A replication software home. It is provisioned as plain software; after the copy its template
 * files are instantiated. A template is a file named <name>.sbs holding the text of <name> with
 * the placeholders %ORACLE_HOME% and %OGG_HOME% where the home path goes. Instantiating writes
 * <name> next to it, with the owner and permissions of the template.
 */
public class OracleGGHomeImpl extends SoftwareHomeImpl
{
  /** The suffix of a template file. */
  private static final String SBS_SUFFIX = ".sbs";

  /** The placeholders that a template may hold, each replaced by the home path. */
  private static final String[] HOME_TOKENS = { "%ORACLE_HOME%", "%OGG_HOME%" };

  private static final String SHELL = "/bin/sh";
  private static final String DEFAULT_PATH = "/usr/bin:/bin:/usr/sbin:/sbin";
  private static final int SBS_TIMEOUT = 600;

  /**
   * Run on each node with the home path as $1: every template under the home is copied to its
   * target (so the target gets the template's owner and permissions) and then overwritten with
   * the placeholders replaced. The sed expressions come as $2 onwards.
   */
  private static final String SBS_SCRIPT =
      "home=\"$1\"; shift; "
      + "find \"$home\" -type f -name '*" + SBS_SUFFIX + "' | while IFS= read -r f; do "
      + "t=\"${f%" + SBS_SUFFIX + "}\"; "
      + "if [ -L \"$t\" ] || [ -d \"$t\" ]; then rm -rf \"$t\" || exit 1; fi; "
      + "cp -p \"$f\" \"$t\" && sed \"$@\" \"$f\" > \"$t\" || { echo \"cannot instantiate $f\" >&2; exit 1; }; "
      + "done";

  public OracleGGHomeImpl()
  {
    super();
  }

  public OracleGGHomeImpl(BaseImageType ht, ProgressListener plsnr)
  {
    super(ht, plsnr);
  }

  public OracleGGHomeImpl(BaseImageType ht, ProgressListener plsnr, String homePath)
    throws SoftwareHomeException
  {
    super(ht, plsnr, homePath);
  }

  /**
   * Instantiates the templates of the home at homePath on the given nodes, reached as root with
   * uinfo. Without uinfo the home is one on this host, and it is instantiated here.
   */
  public void instantiateSbsFiles(Version version, String homePath, String[] nodes, RemoteUserInfo uinfo)
    throws SoftwareHomeException
  {
    instantiateSbsFiles(version, null, homePath, nodes, uinfo);
  }

  /**
   * The same, where the nodes have the server's boot area mounted at rhpBootMntPath: its tools
   * come first on the path of the command run on the nodes.
   */
  public void instantiateSbsFiles(Version version, String rhpBootMntPath, String homePath,
                                  String[] nodes, RemoteUserInfo uinfo)
    throws SoftwareHomeException
  {
    Trace.out("Instantiating template files of home %s (version %s) on nodes %s, boot area %s",
              homePath, version, nodes == null ? null : String.join(",", nodes), rhpBootMntPath);
    if (homePath == null || homePath.trim().isEmpty() || !homePath.startsWith("/"))
    {
      Trace.out("home path %s is not absolute", homePath);
      throw new SoftwareHomeException(PrGhMsgID.INST_RELINK_FILES_FAILED, homePath);
    }

    if (uinfo == null)
    {
      instantiateLocally(homePath);
      return;
    }
    if (nodes == null || nodes.length == 0)
    {
      Trace.out("no nodes to instantiate the home on");
      throw new SoftwareHomeException(PrGhMsgID.INST_RELINK_FILES_FAILED, homePath);
    }

    String path = DEFAULT_PATH;
    if (rhpBootMntPath != null && !rhpBootMntPath.trim().isEmpty())
    {
      path = rhpBootMntPath + "/bin:" + path;
    }
    String[] env = { "PATH=" + path };

    // sh -c script name home -e expr ...: the word after the script is its $0.
    String[] cmdArgs = new String[4 + 2 * HOME_TOKENS.length];
    int i = 0;
    cmdArgs[i++] = "-c";
    cmdArgs[i++] = SBS_SCRIPT;
    cmdArgs[i++] = "instantiate_sbs";
    cmdArgs[i++] = homePath;
    for (String token : HOME_TOKENS)
    {
      cmdArgs[i++] = "-e";
      cmdArgs[i++] = "s|" + token + "|" + sedReplacement(homePath) + "|g";
    }

    try
    {
      RemoteFactory rFact = RemoteFactory.getInstance();
      ExecCommandNoUserEq execcmd = (m_plistener != null)
          ? rFact.getExecCommandNoUserEq(uinfo, "root", new RemoteListener(m_plistener))
          : rFact.getExecCommandNoUserEq(uinfo, "root");
      execcmd.runCmd(SHELL, cmdArgs, env, nodes, SBS_TIMEOUT);
      Trace.out("template files of %s instantiated on %s", homePath, String.join(",", nodes));
    }
    catch (CompositeOperationException e)
    {
      Trace.out("CompositeOperationException: " + e.getMessage());
      throw new SoftwareHomeException(e, PrGhMsgID.INST_RELINK_FILES_FAILED, homePath);
    }
    catch (ExecException | InvalidArgsException e)
    {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw new SoftwareHomeException(e, PrGhMsgID.INST_RELINK_FILES_FAILED, homePath);
    }
  }

  /**
   * Instantiates the templates of a home on this host's file system.
   */
  private void instantiateLocally(final String homePath) throws SoftwareHomeException
  {
    final Path home = Paths.get(homePath);
    if (!Files.isDirectory(home))
    {
      Trace.out("home %s does not exist here", homePath);
      throw new SoftwareHomeException(PrGhMsgID.INST_RELINK_FILES_FAILED, homePath);
    }
    try
    {
      Files.walkFileTree(home, new SimpleFileVisitor<Path>()
      {
        @Override
        public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException
        {
          String name = file.getFileName().toString();
          if (attrs.isRegularFile() && name.endsWith(SBS_SUFFIX) && name.length() > SBS_SUFFIX.length())
          {
            instantiateFile(file, file.resolveSibling(name.substring(0, name.length() - SBS_SUFFIX.length())),
                            homePath);
          }
          return FileVisitResult.CONTINUE;
        }
      });
    }
    catch (IOException e)
    {
      Trace.out("IOException: " + e.getMessage());
      throw new SoftwareHomeException(e, PrGhMsgID.INST_RELINK_FILES_FAILED, homePath);
    }
  }

  private static void instantiateFile(Path template, Path target, String homePath) throws IOException
  {
    Trace.out("instantiating %s", target);
    // Read and written byte for byte, so a template in any single-byte or UTF-8 text keeps its
    // other characters.
    String text = new String(Files.readAllBytes(template), StandardCharsets.ISO_8859_1);
    String home = new String(homePath.getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1);
    for (String token : HOME_TOKENS)
    {
      text = text.replace(token, home);
    }
    if (Files.isSymbolicLink(target) || Files.isDirectory(target, LinkOption.NOFOLLOW_LINKS))
    {
      deleteTree(target);
    }
    Files.write(target, text.getBytes(StandardCharsets.ISO_8859_1));
    try
    {
      try
      {
        Files.setOwner(target, Files.getOwner(template, LinkOption.NOFOLLOW_LINKS));
      }
      catch (FileSystemException e)
      {
        // As cp -p does, a user other than root keeps the file as its own.
        Trace.out("owner not kept on %s: %s", target, e.getMessage());
      }
      Files.setPosixFilePermissions(target, Files.getPosixFilePermissions(template, LinkOption.NOFOLLOW_LINKS));
    }
    catch (UnsupportedOperationException e)
    {
      Trace.out("permissions not kept on %s", target);
    }
  }

  /**
   * Removes a link, or a folder with everything in it, that stands where a file is to be written.
   */
  private static void deleteTree(Path root) throws IOException
  {
    Files.walkFileTree(root, new SimpleFileVisitor<Path>()
    {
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
   * homePath made safe as the replacement of a sed s|...|...| command.
   */
  private static String sedReplacement(String homePath)
  {
    return homePath.replace("\\", "\\\\").replace("|", "\\|").replace("&", "\\&");
  }
}
