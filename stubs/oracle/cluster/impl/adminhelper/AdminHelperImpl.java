// Stand-in for the host cluster stack: an admin helper; it runs the privileged actions and helper commands on this machine (every node) as folder, file and registry operations or by running the named programs through ProcessBuilder.
package oracle.cluster.impl.adminhelper;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import oracle.cluster.adminhelper.AdminHelper;
import oracle.cluster.adminhelper.AdminHelperException;
import oracle.cluster.adminhelper.AdminHelperWarningException;
import oracle.cluster.adminhelper.AdminResult;
import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.OPATCHUtil;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ProgressListener;
import oracle.cluster.common.RemoteListener;
import oracle.cluster.crs.CRSResource;
import oracle.cluster.gridhome.GridHomeServerException;
import oracle.cluster.impl.common.ProgressListenerImpl;
import oracle.cluster.impl.crs.CRSFactoryImpl;
import oracle.cluster.impl.crs.CRSResourceImpl;
import oracle.cluster.impl.crs.ResourceLiterals;
import oracle.cluster.impl.crs.ResourceType;
import oracle.cluster.impl.gridhome.GridHomeServerImpl;
import oracle.cluster.impl.remote.LocalExec;
import oracle.cluster.impl.util.StubHome;
import oracle.cluster.remote.CopyListener;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.server.Node;
import oracle.cluster.util.AlreadyRunningException;
import oracle.cluster.util.AlreadyStoppedException;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NotExistsException;
import oracle.ops.mgmt.cluster.FullVersion;
import oracle.ops.mgmt.cluster.FullVersionException;
import oracle.ops.mgmt.command.CommandResult;
import oracle.ops.mgmt.trace.Trace;

/**
 * The actions (keywords) and what they do here:
 * <ul>
 * <li>GH_CreateFS -d device -m mountpath [-u user] [-gh]: registers the ACFS resource
 * ora.DG.VOL.acfs of the volume folder (device) and mounts it: the mount path becomes a link to
 * the volume folder when it does not exist (else it is kept as a folder), with the folders
 * .ACFS/snaps and .ACFS/repl/ready;</li>
 * <li>GH_RemoveFS -device device: removes that ACFS resource (and the link);</li>
 * <li>GH_MountFS source mountpath [options]: the mount path becomes a link to the source folder
 * (host:/path gives /path), registered as an ora.mountfs.type resource;</li>
 * <li>GH_DismountFS mountpath: removes the link (leaving an empty folder) and stops the
 * resource;</li>
 * <li>GH_RemoveExportFS -name name: removes the export resource ora.name.export;</li>
 * <li>GH_Chowner, GH_Chmode, GH_Chgrp: chown, chmod, chgrp with the arguments;</li>
 * <li>GH_SRVCTL home args: home/bin/srvctl args; GH_ExecRootScript script args (one command line
 * in one string runs through /bin/sh -c); GH_ExecPatchRootScript home args:
 * home/crs/install/rootcrs.sh args; GH_ROLLSQL home args: the home's perl with
 * crs/install/rhpdata/rhpmovedb.pl; GH_RHPMOVE: the destination home's perl with its GI move
 * script; GH_RUNINSTALLER, GH_DBCA, GH_DBUA, GH_DeinstallHome, GH_Addnode, GH_Clone home args:
 * the home's oui/bin/runInstaller, bin/dbca, bin/dbua, deinstall/deinstall, addnode/addnode.sh,
 * clone/bin/clone.pl (the tool's own path may stand in place of the home);</li>
 * <li>GH_SRVMHELPER command args, answered inside &lt;HLP_OUT&gt; tags: execCmd and
 * execCmdNoDetached (run a program, see execCmd; this helper's own srvmhelper runs its command
 * here), -executeUserActions (runs a user action's
 * script), execpatchaction (the home's bin/rhphelper -executePatchAction), -execRHPHelper (the
 * helper tool), makedir/makeDir, deleteDir and removeFiles (a trailing /* deletes a folder's
 * content), copyFile, copyDir, copydir, copyAndChown, unzip (into a folder made for it, without
 * what the exclusion files list), isDirWritable, isPathWritableRecursive (the first folder to
 * make), checkdbinst, checkdbfile, checkEnoughSpace, isSharedPath, getIdPatches, getBugNumbers,
 * getDeltaPatchesLspatches/Lsinventory, checkPatchedBugs (a home's patches: its OPatch/opatch
 * lspatches, else its inventory/oneoffs folders), isRollingPatch, getfullVer, getPlatformID
 * (ARU_ID of the home's inventory), getCksum, getDirSize (cksum, du -sk), createMarkerFile,
 * -createUseractionFS, createAdminHelper, deleteAdminHelper, addexportfs, -copyFrom, -copyTo,
 * -getOracleUser, copyDBS (a home's dbs files into another's), mergeTnsnamesDirs (the tnsnames.ora
 * entries that the destination lacks), enableLocalRHPS volume dg (the volume folder, its file system on the server's
 * checkpoint base, the server resource's stop dependency on it), execRactrans folder dest port
 * (the receiving end of a transfer: the stand-in RapidTransfer copies on this machine, so
 * nothing listens; the folder must hold the ractrans tool, dest is made, and the port is
 * answered: the one given, else a free one of this machine).</li>
 * </ul>
 * Any other action fails (status 1) saying so. An action runs once and its result stands for
 * every node named. The caller folds the tenth and later arguments into the tenth, which is split
 * again. Trailing SRVM_TRACING_ID=, LANG= and NLS_LANG= entries become the environment; a
 * trailing host:port[:id] entry (a detached run) is told "node:EXITED:status" at the end (execCmd
 * and -executeUserActions name their listeners in their own slots).
 */
public class AdminHelperImpl implements AdminHelper
{
  static final String DEFAULT_NAME = "ora.gh.defaulthelper";

  private static final String ACFS_TYPE = "ora.acfs.type";
  private static final String MOUNTFS_TYPE = "ora.mountfs.type";
  private static final String EXPORT_TYPE = "ora.export.type";
  /** What checkdbinst gets in place of groups when none are given. */
  private static final String NO_GROUPS = "2d7428a6b58c406";

  private final String m_name;

  public AdminHelperImpl(String name)
  {
    m_name = name;
  }

  /** The name of a pooled (non default) helper. */
  public static String getNonDefaultResourceName(int number)
  {
    return "ora.helper" + number + "." + ResourceLiterals.ADMINHELPERSUFFIX;
  }

  /** Registers a helper resource, running on this machine. */
  static void register(String name)
  {
    CRSResourceImpl res = new CRSResourceImpl(name);
    Properties p = new Properties();
    p.setProperty(ResourceLiterals.TYPE.name(), ResourceType.ADMINHELPER.NAME.toString());
    p.setProperty(ResourceType.ADMINHELPER.NAME.name(), name);
    p.setProperty("STATE", "ONLINE");
    p.setProperty("RUNNING_NODES", StubHome.hostName());
    res.save(p);
  }

  public String getAdminHelperResourceName()
  {
    return m_name;
  }

  public CRSResource crsResource() throws AdminHelperException, NotExistsException
  {
    CRSResourceImpl r = new CRSResourceImpl(m_name);
    if (!r.exists())
    {
      throw CRSFactoryImpl.notExists("admin helper " + m_name);
    }
    return r;
  }

  private static List<String> names(List<Node> nodes)
  {
    if (nodes == null)
    {
      return null;
    }
    List<String> l = new ArrayList<String>();
    for (Node n : nodes)
    {
      l.add(n.getName());
    }
    return l;
  }

  public void start(List<Node> nodes) throws AlreadyRunningException, CompositeOperationException, AdminHelperException
  {
    CRSResourceImpl res = new CRSResourceImpl(m_name);
    List<String> want = names(nodes);
    if (res.isRunning() && (want == null || res.runningNodeNames().containsAll(want)))
    {
      throw new AlreadyRunningException("admin helper " + m_name + " is already running");
    }
    List<String> all = new ArrayList<String>(res.runningNodeNames());
    for (String n : want == null ? res.configuredNodeNames() : want)
    {
      if (!all.contains(n))
      {
        all.add(n);
      }
    }
    res.start(all);
  }

  public void stop(List<Node> nodes, boolean force)
    throws AlreadyStoppedException, CompositeOperationException, AdminHelperException
  {
    CRSResourceImpl res = new CRSResourceImpl(m_name);
    if (!res.isRunning())
    {
      throw new AlreadyStoppedException("admin helper " + m_name + " is not running");
    }
    res.stop(names(nodes));
  }

  public Map<String, AdminResult> executeAction(String userName, List<String> nodes, String keyword, int argCount,
                                                String[] args, ProgressListener plsnr, boolean warningIsExit2)
    throws AdminHelperException
  {
    return run(nodes, keyword, args, plsnr, warningIsExit2, false);
  }

  public Map<String, AdminResult> executeAction(String userName, List<String> nodes, int pipeId, String keyword,
                                                int argCount, String[] args, ProgressListener plsnr,
                                                boolean warningIsExit2, boolean outputOff)
    throws AdminHelperException
  {
    return run(nodes, keyword, args, plsnr, warningIsExit2, outputOff);
  }

  // ---- running an action

  private Map<String, AdminResult> run(List<String> nodes, String keyword, String[] rawArgs, ProgressListener plsnr,
                                       boolean warningIsExit2, boolean outputOff)
    throws AdminHelperException
  {
    List<String> env = new ArrayList<String>();
    List<String> args = new ArrayList<String>();
    String[] raw = rawArgs == null ? new String[0] : rawArgs;
    for (int i = 0; i < raw.length; i++)
    {
      String a = raw[i];
      if (a == null)
      {
        continue;
      }
      // the pipe takes ten arguments: the caller joins the tenth and later ones with blanks
      String[] pieces = i == 9 ? a.trim().split("\\s+") : a.split(" (?=(SRVM_TRACING_ID|LANG|NLS_LANG)=)");
      for (String piece : pieces)
      {
        if (piece.matches("^(SRVM_TRACING_ID|LANG|NLS_LANG)=.*"))
        {
          env.add(piece.trim());
        }
        else
        {
          args.add(piece.trim());
        }
      }
    }
    String notify = null;
    boolean ownListeners = keyword.equals("GH_SRVMHELPER") && !args.isEmpty()
                           && (args.get(0).startsWith("execCmd") || args.get(0).equals("-executeUserActions"));
    if (args.size() > 1 && !ownListeners && args.get(args.size() - 1).matches("^[\\w.-]+:\\d+(:-?\\w+)?$"))
    {
      notify = args.remove(args.size() - 1);
    }
    Trace.out("Admin helper %s runs %s %s", m_name, keyword, args);
    AdminResult r;
    try
    {
      r = action(keyword, args, env.toArray(new String[0]));
    }
    catch (IOException | ExecException | InvalidArgsException | RuntimeException e)
    {
      r = new AdminResult(1, String.valueOf(e.getMessage()), keyword + " failed: " + e.getMessage());
    }
    Set<String> targets = new LinkedHashSet<String>();
    if (nodes != null)
    {
      targets.addAll(nodes);
    }
    if (targets.isEmpty())
    {
      targets.add(StubHome.hostName());
    }
    Map<String, AdminResult> res = new LinkedHashMap<String, AdminResult>();
    for (String n : targets)
    {
      res.put(n, r);
      if (plsnr != null && !outputOff && r.getOutput() != null)
      {
        for (String l : r.getOutput().get(0).split("\\R"))
        {
          plsnr.write(l);
        }
      }
      if (notify != null)
      {
        notifyExit(notify, n, r.getStatus());
      }
    }
    if (r.getStatus() == 2 && warningIsExit2)
    {
      throw new AdminHelperWarningException(keyword + " ended with warnings: " + r.getMsg(), res);
    }
    if (r.getStatus() != 0 && r.getStatus() != 2)
    {
      throw new AdminHelperException(keyword + " failed on " + String.join(",", targets) + ": " + r.getMsg(), res);
    }
    return res;
  }

  private static void notifyExit(String address, String node, int status)
  {
    listener(address).write(node + ":EXITED:" + status);
  }

  /** A client of the listener at host:port[:id]. */
  private static ProgressListener listener(String address)
  {
    String[] f = address.split(":");
    return new ProgressListenerImpl(f[0], Integer.parseInt(f[1]), f.length > 2 ? f[2] : null);
  }

  private static AdminResult ok(String output)
  {
    return new AdminResult(0, output, null);
  }

  private static AdminResult fail(String msg)
  {
    return new AdminResult(1, msg, msg);
  }

  /** Runs a program with the arguments; its real exit code and output. */
  private static AdminResult exec(List<String> line, String[] env)
  {
    return exec(line, env, null);
  }

  /** The same, each output line going to listener (when not null) as it comes. */
  private static AdminResult exec(List<String> line, String[] env, ProgressListener listener)
  {
    CommandResult r = LocalExec.run(line, env, null, null, 0, listener == null ? null : new RemoteListener(listener),
                                    StubHome.hostName());
    String out = String.join(System.lineSeparator(), r.getResultString());
    int code = r.getOSErrCode();
    return new AdminResult(code == 0 || code == 2 ? code : (code < 0 ? 1 : code), out,
                           code == 0 ? null : (out.isEmpty() ? "exit code " + code : out));
  }

  private static List<String> line(String program, List<String> args, int from)
  {
    List<String> l = new ArrayList<String>();
    l.add(program);
    l.addAll(args.subList(Math.min(from, args.size()), args.size()));
    return l;
  }

  private static String[] withEnv(String[] env, String... more)
  {
    List<String> l = new ArrayList<String>(Arrays.asList(env));
    l.addAll(Arrays.asList(more));
    return l.toArray(new String[0]);
  }

  /** Runs the tool (a path relative to the home in args[0], or the tool's own path there) with the other arguments. */
  private static AdminResult homeTool(List<String> args, String relTool, String[] env)
  {
    if (!args.isEmpty() && args.get(0).endsWith(File.separator + relTool) && new File(args.get(0)).isFile())
    {
      args = new ArrayList<String>(args);
      args.set(0, args.get(0).substring(0, args.get(0).length() - relTool.length() - 1));
    }
    if (args.isEmpty() || !new File(args.get(0)).isDirectory())
    {
      return fail("the first argument does not name a home: " + args);
    }
    String home = args.get(0);
    File tool = new File(home, relTool);
    if (!tool.isFile())
    {
      return fail(tool + " is not there");
    }
    return exec(line(tool.getPath(), args, 1), withEnv(env, "ORACLE_HOME=" + home));
  }

  private AdminResult action(String keyword, List<String> args, String[] env)
    throws IOException, ExecException, InvalidArgsException
  {
    switch (keyword)
    {
      case "GH_SRVMHELPER":
        return srvmhelper(args, env);
      case "GH_CreateFS":
        return createFS(flags(args));
      case "GH_RemoveFS":
        return removeFS(flags(args));
      case "GH_MountFS":
        return mountFS(args);
      case "GH_DismountFS":
        return dismountFS(args);
      case "GH_RemoveExportFS":
        return removeExport(flags(args));
      case "GH_Chowner":
        return exec(line("chown", args, 0), env);
      case "GH_Chmode":
        return exec(line("chmod", args, 0), env);
      case "GH_Chgrp":
        return exec(line("chgrp", args, 0), env);
      case "GH_SRVCTL":
        return homeTool(args, "bin" + File.separator + "srvctl", env);
      case "GH_ExecRootScript":
        if (args.size() == 1 && !new File(args.get(0)).exists() && args.get(0).trim().contains(" "))
        {
          return exec(Arrays.asList("/bin/sh", "-c", args.get(0)), env);
        }
        return args.isEmpty() ? fail("no script given") : exec(line(args.get(0), args, 1), env);
      case "GH_RHPMOVE":
      {
        // -I lib -I lib script args..., or source home, destination home, flags (the move script
        // of the destination home)
        if (args.size() < 2)
        {
          return fail("GH_RHPMOVE needs its arguments");
        }
        if (args.get(0).equals("-I"))
        {
          return exec(line(Paths.get(args.get(1)).getParent() + "/bin/perl", args, 0), env);
        }
        String home = args.get(1);
        List<String> l = new ArrayList<String>(Arrays.asList(home + "/perl/bin/perl", "-I", home + "/perl/lib", "-I",
                                                             home + "/crs/install", home + "/srvm/admin/rhpmovegi.pl"));
        l.addAll(args);
        return exec(l, env);
      }
      case "GH_ExecPatchRootScript":
        return homeTool(args, "crs/install/rootcrs.sh", env);
      case "GH_RUNINSTALLER":
        return homeTool(args, "oui/bin/runInstaller", env);
      case "GH_DBCA":
        return homeTool(args, "bin/dbca", env);
      case "GH_DBUA":
        return homeTool(args, "bin/dbua", env);
      case "GH_DeinstallHome":
        return homeTool(args, "deinstall/deinstall", env);
      case "GH_Addnode":
        return homeTool(args, "addnode/addnode.sh", env);
      case "GH_Clone":
        return homeTool(args, "clone/bin/clone.pl", env);
      case "GH_ROLLSQL":
      {
        if (args.isEmpty())
        {
          return fail("no home given");
        }
        String home = args.get(0);
        List<String> l = new ArrayList<String>(Arrays.asList(home + "/perl/bin/perl", "-I", home + "/perl/lib",
                                                             home + "/crs/install/rhpdata/rhpmovedb.pl"));
        l.addAll(args);
        return exec(l, withEnv(env, "LD_LIBRARY_PATH=" + home + "/lib"));
      }
      default:
        return fail("action " + keyword + " is not supported on this machine");
    }
  }

  /**
   * -executeUserActions baseDir [name,script,allNodes,abort] RHP_X=v,... nodes listener: runs
   * baseDir/name/script with the RHP_* pairs as its arguments once for each node named (each is
   * this machine), its output going to the listener; fails when the script fails.
   */
  private static AdminResult executeUserActions(List<String> args, String[] env)
  {
    if (args.size() < 3)
    {
      return fail("-executeUserActions needs a folder and a user action");
    }
    String[] info = args.get(2).replaceAll("^\\[|\\]$", "").split(",");
    if (info.length < 2)
    {
      return fail("-executeUserActions: no script in " + args.get(2));
    }
    List<String> line = new ArrayList<String>();
    line.add(Paths.get(args.get(1), info[0], info[1]).toString());
    for (String pair : args.size() > 3 ? args.get(3).split(",(?=\\w+=|$)") : new String[0])
    {
      if (!pair.isEmpty())
      {
        line.add(pair);
      }
    }
    ProgressListener out = args.size() > 5 && !args.get(5).equals("null") ? listener(args.get(5)) : null;
    AdminResult r = ok("");
    for (String node : args.size() > 4 ? args.get(4).split(",") : new String[] { StubHome.hostName() })
    {
      Trace.out("User action %s runs on %s", info[0], node);
      r = exec(line, env, out);
      if (r.getStatus() != 0)
      {
        return new AdminResult(r.getStatus(), r.getOutput() == null ? "" : r.getOutput().get(0),
                               "user action " + info[0] + " failed on " + node + ": " + r.getMsg());
      }
    }
    return r;
  }

  /**
   * copydir source dest include exclude nodes listener db, or copydir "source dest" include
   * exclude nodes listener null: copies the tree (every node is this machine), only the paths
   * that the include list file names and none that the exclude list file names.
   */
  private static AdminResult copydir(List<String> args) throws IOException, ExecException, InvalidArgsException
  {
    List<String> a = new ArrayList<String>(args);
    if (a.size() < 8 && a.size() > 1)
    {
      String[] both = a.remove(1).trim().split(" ", 2);
      a.addAll(1, Arrays.asList(both));
    }
    if (a.size() < 3)
    {
      return fail("copydir needs a source and a destination");
    }
    Path from = Paths.get(a.get(1));
    List<String> include = listFile(a.size() > 3 ? a.get(3) : "null");
    List<String> exclude = listFile(a.size() > 4 ? a.get(4) : "null");
    if (include == null && exclude == null)
    {
      RemoteFactory.copy(a.get(1), a.get(2), null);
      return ok("");
    }
    List<Path> files = new ArrayList<Path>();
    try (Stream<Path> walk = Files.walk(from))
    {
      walk.filter(f -> !Files.isDirectory(f)).forEach(files::add);
    }
    for (Path f : files)
    {
      String rel = from.relativize(f).toString();
      if ((include == null || include.stream().anyMatch(rel::startsWith))
          && (exclude == null || exclude.stream().noneMatch(rel::startsWith)))
      {
        RemoteFactory.copy(f.toString(), Paths.get(a.get(2), rel).toString(), null);
      }
    }
    return ok("");
  }

  /** The non-blank lines of a list file (paths relative to a home); null for "null". */
  private static List<String> listFile(String file) throws IOException
  {
    if (file.equals("null"))
    {
      return null;
    }
    List<String> l = new ArrayList<String>();
    for (String line : Files.readAllLines(Paths.get(file)))
    {
      if (!line.trim().isEmpty())
      {
        l.add(line.trim().replaceFirst("^\\./", ""));
      }
    }
    return l;
  }

  /**
   * The patch ids of a home: what its own OPatch/opatch lspatches lists where the home has one,
   * else the folders of its patch inventory (inventory/oneoffs); none when there are none.
   */
  private static List<String> patchIds(String home) throws CmdToolUtilException, InvalidArgsException
  {
    if (new File(home, "OPatch" + File.separator + "opatch").isFile())
    {
      return new OPATCHUtil(home).getIDPatchesLspatches(home);
    }
    List<String> ids = new ArrayList<String>();
    File[] oneoffs = new File(home, "inventory" + File.separator + "oneoffs").listFiles(File::isDirectory);
    for (File f : oneoffs == null ? new File[0] : oneoffs)
    {
      ids.add(f.getName());
    }
    ids.sort(null);
    return ids;
  }

  /**
   * checkdbinst version nodes home base groups fixup: the checks before a database install that
   * this machine answers: the home and the base can be made or written, and the groups exist.
   */
  private static AdminResult checkdbinst(List<String> args)
  {
    List<String> problems = new ArrayList<String>();
    for (int i = 3; i < Math.min(5, args.size()); i++)
    {
      if (!args.get(i).equals("null") && !Files.isWritable(existingAncestor(Paths.get(args.get(i)))))
      {
        problems.add(args.get(i) + " cannot be written by " + System.getProperty("user.name"));
      }
    }
    for (String g : args.size() > 5 ? args.get(5).split(",") : new String[0])
    {
      try
      {
        if (!g.trim().isEmpty() && !g.equals("null") && !g.equals(NO_GROUPS))
        {
          FileSystems.getDefault().getUserPrincipalLookupService().lookupPrincipalByGroupName(g.trim());
        }
      }
      catch (IOException e)
      {
        problems.add("group " + g + " does not exist");
      }
    }
    return problems.isEmpty() ? ok("") : fail(String.join(System.lineSeparator(), problems));
  }

  /** The entries of a tnsnames.ora by upper-case name: a line "NAME = ..." at column 0 and the lines up to the next. */
  private static Map<String, String> tnsEntries(Path file) throws IOException
  {
    Map<String, String> m = new LinkedHashMap<String, String>();
    String name = null;
    for (String l : Files.isRegularFile(file) ? Files.readAllLines(file) : new ArrayList<String>())
    {
      if (l.matches("[\\w.,-]+\\s*=.*"))
      {
        name = l.substring(0, l.indexOf('=')).trim().toUpperCase();
        m.put(name, "");
      }
      if (name != null)
      {
        m.put(name, m.get(name) + l + System.lineSeparator());
      }
    }
    return m;
  }

  /** The path itself when it exists, else its nearest parent that exists. */
  private static Path existingAncestor(Path p)
  {
    Path a = p.toAbsolutePath().normalize();
    while (a.getParent() != null && !Files.exists(a))
    {
      a = a.getParent();
    }
    return a;
  }

  /** -x value pairs (and lone -x flags as "true") of trimmed arguments. */
  private static Map<String, String> flags(List<String> args)
  {
    Map<String, String> m = new LinkedHashMap<String, String>();
    for (int i = 0; i < args.size(); i++)
    {
      String a = args.get(i).trim();
      if (a.startsWith("-"))
      {
        String v = i + 1 < args.size() && !args.get(i + 1).trim().startsWith("-") ? args.get(++i).trim() : "true";
        m.put(a.substring(1), v);
      }
    }
    return m;
  }

  private static List<String> absolutePaths(List<String> args, int from)
  {
    List<String> l = new ArrayList<String>();
    for (int i = from; i < args.size(); i++)
    {
      for (String p : args.get(i).split(","))
      {
        if (p.trim().startsWith("/"))
        {
          l.add(p.trim());
        }
      }
    }
    return l;
  }

  // ---- file systems

  private static CRSResourceImpl acfs(String device)
  {
    for (CRSResourceImpl r : CRSFactoryImpl.resources(ACFS_TYPE))
    {
      if (r.get("VOLUME_DEVICE").equals(device))
      {
        return r;
      }
    }
    return null;
  }

  /** Makes mount a link to target when it is missing or an empty folder; true when linked. */
  private static boolean link(String mount, String target) throws IOException
  {
    Path m = Paths.get(mount);
    if (Files.isSymbolicLink(m))
    {
      Files.delete(m);
    }
    else if (Files.isDirectory(m))
    {
      String[] kids = m.toFile().list();
      if (kids != null && kids.length > 0)
      {
        return false;
      }
      Files.delete(m);
    }
    else if (Files.exists(m))
    {
      throw new IOException(mount + " exists and is not a folder");
    }
    if (m.getParent() != null)
    {
      Files.createDirectories(m.getParent());
    }
    Files.createSymbolicLink(m, Paths.get(target));
    return true;
  }

  private static void unlink(String mount) throws IOException
  {
    Path m = Paths.get(mount);
    if (Files.isSymbolicLink(m))
    {
      Files.delete(m);
      Files.createDirectories(m);
    }
  }

  private AdminResult createFS(Map<String, String> f) throws IOException
  {
    String device = f.get("d");
    String mount = f.get("m");
    if (device == null || mount == null)
    {
      return fail("GH_CreateFS needs -d device and -m mount path");
    }
    File dev = new File(device);
    if (!dev.isDirectory())
    {
      return fail("volume device " + device + " does not exist");
    }
    if (acfs(dev.getAbsolutePath()) != null)
    {
      return fail("a file system is already registered on " + device);
    }
    String dg = dev.getAbsoluteFile().getParentFile().getName();
    String vol = dev.getName();
    CRSResourceImpl res = new CRSResourceImpl("ora." + dg.toLowerCase() + "." + vol.toLowerCase() + ".acfs");
    Properties p = new Properties();
    p.setProperty("TYPE", ACFS_TYPE);
    p.setProperty("VOLUME_DEVICE", dev.getAbsolutePath());
    p.setProperty("DISKGROUP", dg);
    p.setProperty("VOLUME", vol);
    p.setProperty("MOUNTPOINT_PATH", mount);
    p.setProperty("GH_CREATED", String.valueOf(f.containsKey("gh")));
    p.setProperty("OWNER", f.getOrDefault("u", System.getProperty("user.name")));
    p.setProperty("STATE", "ONLINE");
    p.setProperty("RUNNING_NODES", StubHome.hostName());
    if (!link(mount, dev.getAbsolutePath()))
    {
      Files.createDirectories(Paths.get(mount));
    }
    // A new file system has the folders of its snapshots and of its replication.
    Files.createDirectories(Paths.get(mount, ".ACFS", "snaps"));
    Files.createDirectories(Paths.get(mount, ".ACFS", "repl", "ready"));
    res.save(p);
    return ok("created file system " + res.getName() + " on " + device + " mounted on " + mount);
  }

  private AdminResult removeFS(Map<String, String> f) throws IOException
  {
    String device = f.get("device");
    CRSResourceImpl r = device == null ? null : acfs(new File(device).getAbsolutePath());
    if (r == null)
    {
      return fail("no file system is registered on " + device);
    }
    String mount = r.get("MOUNTPOINT_PATH");
    Path m = Paths.get(mount);
    if (Files.isSymbolicLink(m))
    {
      Files.delete(m);
    }
    r.remove();
    return ok("removed file system " + r.getName());
  }

  private AdminResult mountFS(List<String> args) throws IOException
  {
    if (args.size() < 2)
    {
      return fail("GH_MountFS needs a source and a mount path");
    }
    String src = args.get(0);
    String server = "";
    int colon = src.indexOf(":/");
    if (colon > 0)
    {
      server = src.substring(0, colon);
      src = src.substring(colon + 1);
    }
    String mount = args.get(1);
    if (!new File(src).isDirectory())
    {
      return fail("cannot mount " + args.get(0) + ": " + src + " is not a folder here");
    }
    if (!link(mount, src))
    {
      return fail("mount path " + mount + " is not empty");
    }
    CRSResourceImpl res = new CRSResourceImpl("ora.mountfs." + mount.replaceAll("[^A-Za-z0-9]+", "_"));
    Properties p = new Properties();
    p.setProperty("TYPE", MOUNTFS_TYPE);
    p.setProperty("MOUNTPOINT_PATH", mount);
    p.setProperty("EXPORT_SERVER", server);
    p.setProperty("EXPORT_PATH", src);
    p.setProperty("MOUNT_OPTIONS", args.size() > 2 ? args.get(2) : "");
    p.setProperty("STATE", "ONLINE");
    p.setProperty("RUNNING_NODES", StubHome.hostName());
    res.save(p);
    return ok("mounted " + args.get(0) + " on " + mount);
  }

  private AdminResult dismountFS(List<String> args) throws IOException
  {
    if (args.isEmpty())
    {
      return fail("GH_DismountFS needs a mount path");
    }
    String mount = args.get(0);
    unlink(mount);
    for (String type : new String[] { MOUNTFS_TYPE, ACFS_TYPE })
    {
      for (CRSResourceImpl r : CRSFactoryImpl.resources(type))
      {
        if (r.get("MOUNTPOINT_PATH").equals(mount))
        {
          r.stop(null);
        }
      }
    }
    return ok("dismounted " + mount);
  }

  private AdminResult removeExport(Map<String, String> f)
  {
    CRSResourceImpl r = new CRSResourceImpl("ora." + f.get("name") + ".export");
    if (!r.exists())
    {
      return fail("export file system " + f.get("name") + " does not exist");
    }
    r.remove();
    return ok("removed export file system " + f.get("name"));
  }

  // ---- the srvm helper

  /**
   * execCmd program iplsnr plsnr [more...]: runs the program with the arguments; an argument of
   * &lt;RHP_ENV&gt; or &lt;RHP_ARG&gt; tagged items gives environment entries or arguments, any
   * other is split on blanks ("null" and "nul" alone stand for none). Output lines go to plsnr
   * as they come, then "node:EXITED:status" to iplsnr (to plsnr when there is no iplsnr).
   */
  private static AdminResult execCmd(List<String> args, String[] env)
  {
    if (args.size() < 2)
    {
      return fail(args.get(0) + " needs a program");
    }
    String iplsnr = args.size() > 2 && !args.get(2).equals("null") ? args.get(2) : null;
    String plsnr = args.size() > 3 && !args.get(3).equals("null") ? args.get(3) : null;
    List<String> line = LocalExec.commandLine(args.get(1), null);
    List<String> envs = new ArrayList<String>(Arrays.asList(env));
    for (String a : args.subList(Math.min(4, args.size()), args.size()))
    {
      if (a.contains("<RHP_ENV>"))
      {
        envs.addAll(tagged(a, "RHP_ENV"));
      }
      else if (a.contains("<RHP_ARG>"))
      {
        line.addAll(tagged(a, "RHP_ARG"));
      }
      else if (!a.trim().isEmpty() && !a.equals("null") && !a.equals("nul"))
      {
        line.addAll(Arrays.asList(a.trim().split("\\s+")));
      }
    }
    AdminResult r = exec(line, envs.toArray(new String[0]), plsnr == null ? null : listener(plsnr));
    if (iplsnr != null || plsnr != null)
    {
      notifyExit(iplsnr != null ? iplsnr : plsnr, StubHome.hostName(), r.getStatus());
    }
    return r;
  }

  /** The items of s between &lt;tag&gt; and &lt;/tag&gt;. */
  private static List<String> tagged(String s, String tag)
  {
    List<String> l = new ArrayList<String>();
    Matcher m = Pattern.compile("<" + tag + ">(.*?)</" + tag + ">", Pattern.DOTALL).matcher(s);
    while (m.find())
    {
      l.add(m.group(1));
    }
    return l;
  }

  /**
   * A command's answer as its callers read it, inside &lt;HLP_OUT&gt; tags (a failure's message
   * also inside &lt;HLP_EMSG&gt; tags); execCmd gives the program's own output.
   */
  private AdminResult srvmhelper(List<String> args, String[] env)
  {
    if (args.isEmpty())
    {
      return fail("GH_SRVMHELPER needs a command");
    }
    if (args.get(0).startsWith("execCmd") && args.size() > 4 && args.get(1).endsWith("srvmhelper"))
    {
      AdminResult r = srvmhelper(Arrays.asList(args.get(4).trim().split("\\s+")), env);
      notifyExit(args.get(2), StubHome.hostName(), r.getStatus());
      return r;
    }
    if (args.get(0).startsWith("execCmd"))
    {
      return execCmd(args, env);
    }
    AdminResult r;
    try
    {
      r = srvmCommand(args.get(0), args, env);
    }
    catch (IOException | ExecException | InvalidArgsException | CmdToolUtilException | FullVersionException
           | GridHomeServerException | RuntimeException e)
    {
      r = fail(args.get(0) + " failed: " + e.getMessage());
    }
    String out = r.getOutput() == null ? "" : r.getOutput().get(0);
    if (out.contains("<HLP_OUT>"))
    {
      return r;
    }
    return r.getStatus() == 0 ? ok("<HLP_OUT>" + out + "</HLP_OUT>")
           : new AdminResult(r.getStatus(), "<HLP_OUT>" + out + "</HLP_OUT><HLP_EMSG>" + r.getMsg() + "</HLP_EMSG>", r.getMsg());
  }

  private AdminResult srvmCommand(String cmd, List<String> args, String[] env)
    throws IOException, ExecException, InvalidArgsException, CmdToolUtilException, FullVersionException,
           GridHomeServerException
  {
    switch (cmd)
    {
      case "execRactrans":
      {
        if (args.size() < 4)
        {
          return fail("execRactrans needs a folder, a destination and a port");
        }
        if (!new File(args.get(1), "ractrans").isFile())
        {
          return fail("ractrans is not in " + args.get(1));
        }
        Files.createDirectories(Paths.get(args.get(2)));
        String port = args.get(3);
        if ("NOT_SPECIFIED".equals(port))
        {
          try (ServerSocket s = new ServerSocket(0))
          {
            port = String.valueOf(s.getLocalPort());
          }
        }
        return ok("<HLP_OUT>" + port + "</HLP_OUT>");
      }
      case "makedir":
      case "makeDir":
      {
        List<String> paths = absolutePaths(args, 1);
        if (paths.isEmpty())
        {
          return fail(cmd + ": no folder given");
        }
        RemoteFactory.createDir(paths.get(0), null, null);
        return ok("");
      }
      case "deleteDir":
      case "removeFiles":
      {
        for (String p : absolutePaths(args, 1))
        {
          if (p.endsWith(File.separator + "*"))
          {
            File[] kids = new File(p.substring(0, p.length() - 2)).listFiles();
            for (File k : kids == null ? new File[0] : kids)
            {
              RemoteFactory.removeDir(k.getPath(), true);
            }
          }
          else
          {
            RemoteFactory.removeDir(p, true);
          }
        }
        return ok("");
      }
      case "copyFile":
      {
        List<String> paths = absolutePaths(args, 1);
        if (paths.size() < 2)
        {
          return fail("copyFile needs files and a destination");
        }
        String dest = paths.get(paths.size() - 1);
        for (String p : paths.subList(0, paths.size() - 1))
        {
          RemoteFactory.copy(p, dest.endsWith("/") || new File(dest).isDirectory() ? dest + "/" : dest, null);
        }
        return ok("");
      }
      case "copydir":
        return copydir(args);
      case "copyDir":
      {
        if (args.size() < 3)
        {
          return fail("copyDir needs a source and a destination");
        }
        RemoteFactory.copy(args.get(1), args.get(2), null);
        return ok("");
      }
      case "unzip":
      {
        if (args.size() < 4)
        {
          return fail("unzip needs a node, an archive and a destination");
        }
        String zip = args.get(2);
        RemoteFactory.createDir(args.get(3), null, null);
        List<String> line = new ArrayList<String>(Arrays.asList("unzip", "-o", "-q", zip, "-d", args.get(3)));
        for (String excl : args.size() > 4 ? args.get(4).split(",") : new String[0])
        {
          CommandResult list = LocalExec.run(Arrays.asList("unzip", "-p", zip, excl.trim()), env, null, null, 0, null,
                                             StubHome.hostName());
          for (String pattern : excl.trim().isEmpty() || list.getOSErrCode() != 0 ? new String[0] : list.getResultString())
          {
            if (!pattern.trim().isEmpty())
            {
              line.addAll(Arrays.asList("-x", pattern.trim()));
            }
          }
        }
        return exec(line, env);
      }
      case "isDirWritable":
      {
        List<String> paths = absolutePaths(args, 1);
        String p = paths.isEmpty() ? "" : paths.get(paths.size() - 1);
        return Files.isWritable(existingAncestor(Paths.get(p))) ? ok("") : fail(p + " is not writable");
      }
      case "isPathWritableRecursive":
      {
        Path root = Paths.get(args.size() > 1 ? args.get(1) : "").toAbsolutePath().normalize();
        Path top = existingAncestor(root);
        if (!Files.isWritable(top))
        {
          return fail(top + " is not writable");
        }
        if (!top.equals(root))
        {
          return ok(top.resolve(root.getName(top.getNameCount())).toString());
        }
        List<String> bad = new ArrayList<String>();
        try (Stream<Path> walk = Files.walk(root))
        {
          walk.filter(q -> !Files.isSymbolicLink(q) && !Files.isWritable(q)).limit(100)
              .forEach(q -> bad.add(q.toString()));
        }
        return bad.isEmpty() ? ok("") : fail("not writable: " + String.join(", ", bad));
      }
      case "-executeUserActions":
        return executeUserActions(args, env);
      case "execpatchaction":
      {
        if (args.size() < 2)
        {
          return fail("execpatchaction needs a home");
        }
        File tool = new File(args.get(1), "bin" + File.separator + "rhphelper");
        if (!tool.isFile())
        {
          return fail(tool + " is not there");
        }
        List<String> line = line(tool.getPath(), args, 1);
        line.add(1, "-executePatchAction");
        boolean toListener = args.size() > 3 && args.get(3).matches("^[\\w.-]+:\\d+(:-?\\w+)?$");
        return exec(line, withEnv(env, "ORACLE_HOME=" + args.get(1)), toListener ? listener(args.get(3)) : null);
      }
      case "getIdPatches":
      case "getBugNumbers":
        return args.size() < 2 ? fail(cmd + " needs a home") : ok(String.join(",", patchIds(args.get(1))));
      case "checkdbinst":
        return checkdbinst(args);
      case "getDeltaPatchesLspatches":
      case "getDeltaPatchesLsinventory":
      {
        if (args.size() < 3)
        {
          return fail(cmd + " needs a destination and a source home");
        }
        List<String> delta = patchIds(args.get(2));
        delta.removeAll(patchIds(args.get(1)));
        return ok(String.join(",", delta));
      }
      case "checkPatchedBugs":
      {
        if (args.size() < 3)
        {
          return fail("checkPatchedBugs needs a home and bugs");
        }
        List<String> missing = new ArrayList<String>(Arrays.asList(args.get(2).split(",")));
        missing.removeAll(patchIds(args.get(1)));
        missing.remove("");
        return missing.isEmpty() ? ok("") : fail("patches " + String.join(",", missing) + " are not in " + args.get(1));
      }
      case "isRollingPatch":
        return args.size() < 3 ? fail("isRollingPatch needs a home and a patch")
                               : ok(String.valueOf(new OPATCHUtil(args.get(1)).isRollingPatch(args.get(1), args.get(2), null)));
      case "getfullVer":
        return args.size() < 2 ? fail("getfullVer needs a home") : ok(FullVersion.getFullVersion(args.get(1)).toString());
      case "getPlatformID":
      {
        // the platform the home was built for, as its inventory records it
        Path props = Paths.get(args.size() > 1 ? args.get(1) : "", "inventory", "ContentsXML", "oraclehomeproperties.xml");
        Matcher m = Pattern.compile("<ARU_ID>\\s*(\\d+)\\s*</ARU_ID>")
                           .matcher(Files.exists(props) ? new String(Files.readAllBytes(props), StandardCharsets.UTF_8) : "");
        return m.find() ? ok(m.group(1)) : fail("no ARU_ID in " + props);
      }
      case "getCksum":
      case "getDirSize":
      {
        String path = args.get(args.size() - 1);
        AdminResult r = exec(cmd.equals("getCksum") ? Arrays.asList("cksum", path) : Arrays.asList("du", "-sk", path), env);
        return r.getStatus() != 0 ? r : ok(r.getOutput().get(0).trim().split("\\s+")[0]);
      }
      case "checkEnoughSpace":
      {
        if (args.size() < 5)
        {
          return fail("checkEnoughSpace needs a path and a size");
        }
        long freeKb = existingAncestor(Paths.get(args.get(3))).toFile().getUsableSpace() / 1024;
        return freeKb >= Long.parseLong(args.get(4).trim()) ? ok("")
               : fail(args.get(3) + " has " + freeKb + " KB free, " + args.get(4) + " KB are needed");
      }
      case "checkdbfile":
      {
        String p = args.get(args.size() - 1);
        return Files.isWritable(existingAncestor(Paths.get(p))) ? ok("") : fail(p + " is not writable");
      }
      case "isSharedPath":
        // every node is this machine: a path that is here is the same on all of them
        return ok(String.valueOf(Files.exists(Paths.get(args.get(args.size() - 1)))));
      case "copyAndChown":
      {
        // copyAndChown user group files dest: copies the files (comma list) into dest and gives
        // them to user and group (NOT_SPECIFIED: the user alone)
        if (args.size() < 5)
        {
          return fail("copyAndChown needs a user, a group, files and a destination");
        }
        String owner = args.get(1) + (args.get(2).equals("NOT_SPECIFIED") ? "" : ":" + args.get(2));
        String[] files = args.get(3).split(",");
        Path dest = Paths.get(args.get(4));
        if (files.length > 1)
        {
          Files.createDirectories(dest);
        }
        for (String f : files)
        {
          Path to = Files.isDirectory(dest) ? dest.resolve(Paths.get(f).getFileName()) : dest;
          RemoteFactory.copy(f, to.toString(), null);
          AdminResult r = exec(Arrays.asList("chown", "-R", owner, to.toString()), env);
          if (r.getStatus() != 0)
          {
            Trace.out("%s stays with %s: %s", to, System.getProperty("user.name"), r.getMsg());
          }
        }
        return ok("");
      }
      case "-createUseractionFS":
        // the file system of root's user actions is a folder here
        if (args.size() < 3)
        {
          return fail("-createUseractionFS needs a mount point and a folder");
        }
        Files.createDirectories(Paths.get(args.get(2)));
        return ok("");
      case "createMarkerFile":
      {
        if (args.size() < 2)
        {
          return fail("createMarkerFile needs a path");
        }
        Path p = Paths.get(args.get(1));
        if (p.getParent() != null)
        {
          Files.createDirectories(p.getParent());
        }
        Files.write(p, (args.size() > 2 ? args.get(2) : "").getBytes(StandardCharsets.UTF_8));
        return ok("");
      }
      case "createAdminHelper":
      {
        if (args.size() < 2)
        {
          return fail("createAdminHelper needs a name");
        }
        synchronized (AdminHelperImpl.class)
        {
          if (new CRSResourceImpl(args.get(1)).exists())
          {
            return fail("PRCR-1086 : resource " + args.get(1) + " is already registered");
          }
          register(args.get(1));
        }
        return ok("");
      }
      case "deleteAdminHelper":
      {
        CRSResourceImpl r = new CRSResourceImpl(args.size() > 1 ? args.get(1) : "");
        if (!r.exists())
        {
          return fail("admin helper " + (args.size() > 1 ? args.get(1) : "") + " does not exist");
        }
        r.remove();
        return ok("");
      }
      case "addexportfs":
      {
        if (args.size() < 4)
        {
          return fail("addexportfs needs a HAVIP, a name and a path");
        }
        CRSResourceImpl r = new CRSResourceImpl("ora." + args.get(2) + ".export");
        if (r.exists())
        {
          return fail("export file system " + args.get(2) + " already exists");
        }
        Properties p = new Properties();
        p.setProperty("TYPE", EXPORT_TYPE);
        p.setProperty("HAVIP", args.get(1));
        p.setProperty("EXPORT_PATH", args.get(3));
        p.setProperty("CLIENTS", args.size() > 4 ? args.get(4) : "");
        p.setProperty("OPTIONS", args.size() > 5 ? args.get(5) : "");
        p.setProperty("STATE", "ONLINE");
        p.setProperty("RUNNING_NODES", StubHome.hostName());
        r.save(p);
        return ok("");
      }
      case "-copyFrom":
      {
        if (args.size() < 4)
        {
          return fail("-copyFrom needs a host, a port and a file");
        }
        CopyListener.send(args.get(1), Integer.parseInt(args.get(2)), args.get(3));
        return ok("");
      }
      case "-copyTo":
      {
        if (args.size() < 5)
        {
          return fail("-copyTo needs a host, a port, a file and a destination");
        }
        CopyListener.fetch(args.get(1), Integer.parseInt(args.get(2)), args.get(4), args.size() > 5 ? args.get(5) : null);
        return ok("");
      }
      case "-getOracleUser":
      {
        List<String> paths = absolutePaths(args, 1);
        return paths.isEmpty() ? fail("-getOracleUser needs a path")
                               : ok(Files.getOwner(Paths.get(paths.get(0)), LinkOption.NOFOLLOW_LINKS).getName());
      }
      case "-execRHPHelper":
      {
        if (args.size() < 4)
        {
          return fail("-execRHPHelper needs a folder, a home and an action");
        }
        File tool = new File(args.get(1), "rhphelper");
        if (!tool.isFile())
        {
          tool = new File(args.get(2), "bin" + File.separator + "rhphelper");
        }
        if (!tool.isFile())
        {
          return fail(tool + " is not there");
        }
        AdminResult r = exec(line(tool.getPath(), args, 3), withEnv(env, "ORACLE_HOME=" + args.get(2)));
        String out = r.getOutput() == null ? "" : r.getOutput().get(0);
        if (!out.contains("<HLP_OUT>"))
        {
          out = "<HLP_OUT>" + out + "</HLP_OUT>";
        }
        return new AdminResult(r.getStatus(), out, r.getStatus() == 0 ? null : r.getMsg());
      }
      case "copyDBS":
      {
        // copyDBS srcDbs dstDbs listener [db] [srcBase dstBase]: copies the files of the source
        // dbs folder (those whose names hold db, when given) into the destination's; the dbs
        // folder of a read-only home lies in its base home ("null": none)
        if (args.size() < 4)
        {
          return fail("copyDBS needs a source and a destination");
        }
        boolean roo = args.size() > 5;
        String db = args.size() % 2 == 1 ? args.get(4).toLowerCase() : null;
        String srcBase = roo ? args.get(args.size() - 2) : "null";
        String dstBase = roo ? args.get(args.size() - 1) : "null";
        Path src = Paths.get(srcBase.equals("null") ? args.get(1) : srcBase + "/dbs");
        Path dst = Paths.get(dstBase.equals("null") ? args.get(2) : dstBase + "/dbs");
        File[] files = src.toFile().listFiles(f -> f.isFile() && (db == null || f.getName().toLowerCase().contains(db)));
        for (File f : files == null ? new File[0] : files)
        {
          Files.createDirectories(dst);
          Files.copy(f.toPath(), dst.resolve(f.getName()), StandardCopyOption.REPLACE_EXISTING,
                     StandardCopyOption.COPY_ATTRIBUTES);
        }
        return ok("");
      }
      case "mergeTnsnamesDirs":
      {
        // mergeTnsnamesDirs srcDir dstDir: adds to dstDir/tnsnames.ora the entries of
        // srcDir/tnsnames.ora whose names it lacks
        if (args.size() < 3)
        {
          return fail("mergeTnsnamesDirs needs a source and a destination folder");
        }
        Path dst = Paths.get(args.get(2), "tnsnames.ora");
        Map<String, String> have = tnsEntries(dst);
        StringBuilder add = new StringBuilder();
        for (Map.Entry<String, String> e : tnsEntries(Paths.get(args.get(1), "tnsnames.ora")).entrySet())
        {
          if (!have.containsKey(e.getKey()))
          {
            add.append(e.getValue());
          }
        }
        if (add.length() > 0)
        {
          Files.createDirectories(dst.getParent());
          Files.write(dst, add.toString().getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE,
                      StandardOpenOption.APPEND);
        }
        return ok("");
      }
      case "enableLocalRHPS":
      {
        // enableLocalRHPS volume dg ("null": the server's first disk group): the volume folder, its
        // file system on the server's checkpoint base, the server resource's stop dependency on it
        GridHomeServerImpl ghs = new GridHomeServerImpl();
        String dg = args.size() > 2 && !args.get(2).equals("null") ? args.get(2)
                    : ghs.diskGroup() == null ? null : ghs.diskGroup().getUserAssignedName();
        if (args.size() < 2 || dg == null)
        {
          return fail("enableLocalRHPS needs a volume and a disk group");
        }
        File dev = StubHome.dir("asm", dg.toUpperCase(), args.get(1).toUpperCase());
        if (acfs(dev.getAbsolutePath()) == null)
        {
          AdminResult r = createFS(Map.of("d", dev.getPath(), "m", ghs.getCkptBase()));
          if (r.getStatus() != 0)
          {
            return r;
          }
        }
        String fs = acfs(dev.getAbsolutePath()).getName();
        new CRSResourceImpl(GridHomeServerImpl.getResourceName2())
          .set(ResourceType.LocalResource.STOP_DEPENDENCIES.name(), "hard(" + fs + ")");
        return ok("");
      }
      default:
        return fail("srvmhelper command " + cmd + " is not supported on this machine");
    }
  }
}
