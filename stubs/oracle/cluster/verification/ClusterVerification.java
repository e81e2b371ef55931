// Stand-in for the host cluster stack: runs the checks that the code asks for on this machine, which is every node.
package oracle.cluster.verification;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.TreeSet;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.ORABASEUtil;
import oracle.cluster.impl.util.StubHome;
import oracle.cluster.install.ConfigurationSetup;
import oracle.cluster.install.UserInfo;

public class ClusterVerification
{
  public enum PathType
  {
    FRAMEWORK_HOME,
    WORK_DIR
  }

  public enum CollectionType
  {
    ALL
  }

  private final String m_workDir;

  /** Where the framework keeps its resource baselines, under the cluster home's base. */
  private static final String CVURES_DIR = "crsdata/@global/cvu/baseline/cvures";

  /** At its first use the framework has its baseline folder, as on a configured host. */
  private ClusterVerification(String workDir) throws VerificationException
  {
    m_workDir = workDir != null ? workDir : System.getProperty("java.io.tmpdir");
    try
    {
      new File(ORABASEUtil.baseOf(StubHome.crsHome()), CVURES_DIR).mkdirs();
    }
    catch (CmdToolUtilException e)
    {
      throw new VerificationException(e.getMessage());
    }
  }

  public static ClusterVerification getInstance() throws VerificationException
  {
    return new ClusterVerification(null);
  }

  public static ClusterVerification getInstance(String workDir, String crsHome)
    throws VerificationException
  {
    return new ClusterVerification(workDir);
  }

  public static ClusterVerification getInstance(String path, PathType type)
    throws VerificationException
  {
    return new ClusterVerification(type == PathType.WORK_DIR ? path : null);
  }

  public void setDefaultFixupRequirement(boolean required)
  {
  }

  public void setRootExecutionInfo(ConfigurationSetup.ConfigMethod method, UserInfo user)
  {
  }

  /** Nothing to remove: the checks keep no files of their own. */
  public void cleanup()
  {
  }

  /** Null when the node is this machine, else why not. */
  private static String checkNode(String node)
  {
    try
    {
      InetAddress.getByName(node);
      return null;
    }
    catch (IOException e)
    {
      return "node " + node + " cannot be resolved: " + e.getMessage();
    }
  }

  /** Null when path, or its nearest existing parent, is a writable directory. */
  private static String checkWritable(String path, String what)
  {
    if (path == null)
    {
      return null;
    }
    File f = new File(path).getAbsoluteFile();
    while (f != null && !f.exists())
    {
      f = f.getParentFile();
    }
    return f != null && f.isDirectory() && f.canWrite() ? null
      : what + " " + path + " is not in a writable directory";
  }

  public VerificationResultSet checkFrameworkSetup(String[] nodes) throws VerificationException
  {
    VerificationResultSet set = new VerificationResultSet();
    for (String node : nodes)
    {
      List<VerificationError> errors = new ArrayList<VerificationError>();
      for (String err : new String[] { checkNode(node), checkWritable(m_workDir, "work directory") })
      {
        if (err != null)
        {
          errors.add(new VerificationError(err));
        }
      }
      set.add(node, new VerificationResult(null, errors));
    }
    return set;
  }

  public List<VerificationTask> getPreReqTasksForDBProv(String[] nodes, ParamPreReqDBProv param)
    throws VerificationException
  {
    List<VerificationTask> tasks = new ArrayList<VerificationTask>();
    tasks.add(new VerificationTask("Oracle home path", "The Oracle home can be created",
      SeverityType.CRITICAL, nodes, n -> checkWritable(param.getOrclHome(), "Oracle home")));
    tasks.add(new VerificationTask("Oracle base path", "The Oracle base can be created",
      SeverityType.CRITICAL, nodes, n -> checkWritable(param.getOracleBase(), "Oracle base")));
    tasks.add(new VerificationTask("Node reachability", "The nodes can be reached",
      SeverityType.IGNORABLE, nodes, ClusterVerification::checkNode));
    return tasks;
  }

  private FixupResultSet checkEquivalence(String[] nodes)
  {
    List<VerificationError> errors = new ArrayList<VerificationError>();
    for (String node : nodes)
    {
      String err = checkNode(node);
      if (err != null)
      {
        errors.add(new VerificationError(err));
      }
    }
    return new FixupResultSet(errors);
  }

  /** Every node is this machine, so user equivalence holds for each node that resolves. */
  public FixupResultSet setupSSHUserEquivalenceUsingRoot(String[] nodes, String rootPassword, String user)
    throws VerificationException, FixupException
  {
    return checkEquivalence(nodes);
  }

  /**
   * In this stub the sudo user, password, sudo location and user are ignored, no SSH keys are
   * written, and checkEquivalence only reports each node name that cannot be resolved, whereas the
   * cluster stack's verifier sets up passwordless SSH for the user between the given nodes.
   */
  public FixupResultSet setupSSHUserEquivalenceUsingSudo(String[] nodes, String sudoUser, String password,
                                                         String sudoLocation, String user)
    throws VerificationException, FixupException
  {
    return checkEquivalence(nodes);
  }

  /** The size of a directory tree in kilobytes. */
  public VerificationResult getDirSize(String path) throws VerificationException, InvalidPathException
  {
    Path dir = Paths.get(path);
    if (!Files.isDirectory(dir))
    {
      throw new InvalidPathException("directory " + path + " does not exist");
    }
    try (Stream<Path> files = Files.walk(dir))
    {
      long bytes = files.filter(Files::isRegularFile).mapToLong(p -> p.toFile().length()).sum();
      return new VerificationResult(String.valueOf((bytes + 1023) / 1024), new ArrayList<VerificationError>());
    }
    catch (IOException | java.io.UncheckedIOException e)
    {
      List<VerificationError> errors = new ArrayList<VerificationError>();
      errors.add(new VerificationError("cannot read " + path + ": " + e.getMessage()));
      return new VerificationResult(null, errors);
    }
  }

  /** Zips the files that the manifest names, one path relative to the grid home a line. */
  public void packageCVUPackZip(String gridHome, String packagerScript, String manifest, String targetZip)
    throws VerificationException, InvalidPathException
  {
    if (!new File(gridHome).isDirectory() || !new File(manifest).isFile())
    {
      throw new InvalidPathException("grid home " + gridHome + " or manifest " + manifest + " does not exist");
    }
    try (OutputStream out = new FileOutputStream(targetZip); ZipOutputStream zip = new ZipOutputStream(out))
    {
      for (String line : Files.readAllLines(Paths.get(manifest)))
      {
        File f = new File(gridHome, line.trim());
        if (line.trim().isEmpty() || line.trim().startsWith("#") || !f.isFile())
        {
          continue;
        }
        zip.putNextEntry(new ZipEntry(line.trim()));
        Files.copy(f.toPath(), zip);
        zip.closeEntry();
      }
    }
    catch (IOException e)
    {
      throw new VerificationException("cannot write " + targetZip + ": " + e.getMessage());
    }
  }

  private static String read(String file)
  {
    try
    {
      return new String(Files.readAllBytes(Paths.get(file))).trim();
    }
    catch (IOException e)
    {
      return "";
    }
  }

  /** The operating system facts of this machine. */
  private static Properties facts()
  {
    Properties p = new Properties();
    p.setProperty("os.name", System.getProperty("os.name"));
    p.setProperty("os.version", System.getProperty("os.version"));
    p.setProperty("os.arch", System.getProperty("os.arch"));
    p.setProperty("cpus", String.valueOf(Runtime.getRuntime().availableProcessors()));
    for (String line : read("/proc/meminfo").split("\n"))
    {
      if (line.startsWith("MemTotal:") || line.startsWith("SwapTotal:"))
      {
        p.setProperty(line.substring(0, line.indexOf(':')), line.substring(line.indexOf(':') + 1).trim());
      }
    }
    for (String k : new String[] { "kernel/shmmax", "kernel/shmall", "kernel/sem", "fs/file-max",
                                   "net/ipv4/ip_local_port_range" })
    {
      p.setProperty(k.replace('/', '.'), read("/proc/sys/" + k));
    }
    return p;
  }

  /** Writes <dir>/<name>.zip with the facts of each node, <node>.properties. */
  public void collectBaseline(String[] nodes, CollectionType type, String dir, String name)
    throws VerificationException
  {
    new File(dir).mkdirs();
    File target = new File(dir, name + ".zip");
    try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(target)))
    {
      for (String node : nodes)
      {
        zip.putNextEntry(new ZipEntry(node + ".properties"));
        facts().store(zip, node);
        zip.closeEntry();
      }
    }
    catch (IOException e)
    {
      throw new VerificationException("cannot write baseline " + target + ": " + e.getMessage());
    }
  }

  private static Properties load(String zipFile, String node) throws IOException
  {
    Properties p = new Properties();
    try (ZipFile zip = new ZipFile(zipFile))
    {
      ZipEntry e = zip.getEntry(node + ".properties");
      if (e != null)
      {
        try (InputStream in = zip.getInputStream(e))
        {
          p.load(in);
        }
      }
    }
    return p;
  }

  /** Compares the two baselines (zip files, comma separated) for the nodes; the report path. */
  public String compareBaseline(String baselines, String reportDir, boolean unused, String[] nodes, String name)
    throws VerificationException
  {
    String[] zips = baselines.split(",");
    File report = new File(reportDir, name + ".txt");
    StringBuilder sb = new StringBuilder();
    try
    {
      for (String node : nodes)
      {
        Properties a = load(zips[0], node);
        Properties b = load(zips[1], node);
        TreeSet<String> keys = new TreeSet<String>(a.stringPropertyNames());
        keys.addAll(b.stringPropertyNames());
        for (String k : keys)
        {
          if (!a.getProperty(k, "").equals(b.getProperty(k, "")))
          {
            sb.append(node).append(": ").append(k).append(": ").append(a.getProperty(k, ""))
              .append(" -> ").append(b.getProperty(k, "")).append(System.lineSeparator());
          }
        }
      }
      new File(reportDir).mkdirs();
      Files.write(report.toPath(), sb.toString().getBytes());
    }
    catch (IOException | ArrayIndexOutOfBoundsException e)
    {
      throw new VerificationException("cannot compare baselines " + baselines + ": " + e.getMessage());
    }
    return report.getAbsolutePath();
  }
}
