// Stand-in for the host cluster stack: an admin helper; it runs the privileged actions on this machine (every node) as folder, file and registry operations or by running the named tools.
package oracle.cluster.impl.adminhelper;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.Paths;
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
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ProgressListener;
import oracle.cluster.common.RemoteListener;
import oracle.cluster.crs.CRSResource;
import oracle.cluster.impl.common.ProgressListenerImpl;
import oracle.cluster.impl.crs.CRSFactoryImpl;
import oracle.cluster.impl.crs.CRSResourceImpl;
import oracle.cluster.impl.crs.ResourceLiterals;
import oracle.cluster.impl.crs.ResourceType;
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
 * <li>GH_SRVCTL home args: home/bin/srvctl args; GH_ExecRootScript script args;
 * GH_ExecPatchRootScript home args: home/crs/install/rootcrs.sh args; GH_ROLLSQL home args: the
 * home's perl with crs/install/rhpdata/rhpmovedb.pl; GH_RUNINSTALLER, GH_DBCA, GH_DBUA,
 * GH_DeinstallHome, GH_Addnode, GH_Clone home args: the home's oui/bin/runInstaller, bin/dbca,
 * bin/dbua, deinstall/deinstall, addnode/addnode.sh, clone/bin/clone.pl;</li>
 * <li>GH_SRVMHELPER subcommand args: execCmd/execCmdNoDetached (runs a program, see execCmd),
 * makedir/makeDir, deleteDir, removeFiles, copyFile, copyDir,
 * unzip, isDirWritable, isPathWritableRecursive, createMarkerFile, createAdminHelper,
 * deleteAdminHelper, addexportfs, -copyFrom, -copyTo, -execRHPHelper, -getOracleUser.</li>
 * </ul>
 * Any other action fails (status 1) saying so. An action runs once and its result stands for
 * every node named. Trailing SRVM_TRACING_ID=, LANG= and NLS_LANG= entries become the
 * environment; a trailing host:port[:id] entry (a detached run) is told "node:EXITED:status" at
 * the end.
 */
public class AdminHelperImpl implements AdminHelper
{
  static final String DEFAULT_NAME = "ora.gh.defaulthelper";

  private static final String ACFS_TYPE = "ora.acfs.type";
  private static final String MOUNTFS_TYPE = "ora.mountfs.type";
  private static final String EXPORT_TYPE = "ora.export.type";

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
    for (String a : rawArgs == null ? new String[0] : rawArgs)
    {
      if (a == null)
      {
        continue;
      }
      for (String piece : a.split(" (?=(SRVM_TRACING_ID|LANG|NLS_LANG)=)"))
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
    boolean ownListeners = keyword.equals("GH_SRVMHELPER") && !args.isEmpty() && args.get(0).startsWith("execCmd");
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

  /** Runs the tool (a path relative to the home in args[0]) with the other arguments. */
  private static AdminResult homeTool(List<String> args, String relTool, String[] env)
  {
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
        return args.isEmpty() ? fail("no script given") : exec(line(args.get(0), args, 1), env);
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

  private AdminResult srvmhelper(List<String> args, String[] env) throws IOException, ExecException, InvalidArgsException
  {
    if (args.isEmpty())
    {
      return fail("GH_SRVMHELPER needs a command");
    }
    String cmd = args.get(0);
    switch (cmd)
    {
      case "execCmd":
      case "execCmdNoDetached":
        return execCmd(args, env);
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
          RemoteFactory.removeDir(p, true);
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
        List<String> paths = absolutePaths(args, 1);
        if (paths.size() < 2)
        {
          return fail("unzip needs an archive and a destination");
        }
        RemoteFactory.createDir(paths.get(1), null, null);
        return exec(Arrays.asList("unzip", "-o", "-q", paths.get(0), "-d", paths.get(1)), env);
      }
      case "isDirWritable":
      {
        List<String> paths = absolutePaths(args, 1);
        String p = paths.isEmpty() ? "" : paths.get(paths.size() - 1);
        File d = new File(p);
        return ok(d.isDirectory() && Files.isWritable(d.toPath()) ? "" : p + " is not a writable folder");
      }
      case "isPathWritableRecursive":
      {
        List<String> bad = new ArrayList<String>();
        Path root = Paths.get(args.size() > 1 ? args.get(1) : "");
        if (!Files.exists(root))
        {
          return ok(root + " does not exist");
        }
        try (Stream<Path> walk = Files.walk(root))
        {
          walk.filter(q -> !Files.isSymbolicLink(q) && !Files.isWritable(q)).limit(100)
              .forEach(q -> bad.add(q.toString()));
        }
        return ok(String.join(System.lineSeparator(), bad));
      }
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
        CopyListener.fetch(args.get(1), Integer.parseInt(args.get(2)), args.get(4));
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
      default:
        return fail("srvmhelper command " + cmd + " is not supported on this machine");
    }
  }
}
