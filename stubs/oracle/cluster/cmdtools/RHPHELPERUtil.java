// Stand-in for the host cluster stack: runs the helper tool of a home (<home>/bin/rhphelper -<action> args...) on this machine and reads its real reply, or says that it is not there.
package oracle.cluster.cmdtools;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ProgressListener;
import oracle.cluster.database.DatabaseType;
import oracle.cluster.database.MoveDatabaseOptionalArgs;
import oracle.cluster.database.ServiceStopArgs;
import oracle.cluster.database.StartOptions;
import oracle.cluster.database.StopOptions;
import oracle.cluster.impl.remote.LocalExec;
import oracle.cluster.impl.util.StubHome;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.resources.PrCtMsgID;
import oracle.cluster.util.EnumConstNotFoundException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.command.CommandResult;
import oracle.ops.mgmt.trace.Trace;

/**
 * Each action runs "<home>/bin/rhphelper -<action> <arg>..." with ORACLE_HOME set; lists are
 * passed joined with ',', maps (and service stop options: disconnect, noreplay, force, drainTimeout,
 * drainID) as key=value joined with ','. The reply is the output between
 * <HLP_OUT> and </HLP_OUT> when the tool prints those tags, else its whole output. A reply that
 * starts with ERROR, or a non-zero exit code (2: a warning), fails the action.
 * Replies are read as: TRUE/FALSE; a number; one item per line; key=value per line (a list
 * value joined with ','); nested keys as outer:inner=value; service lists as
 * [db:]service=a,b;c,d.
 */
public class RHPHELPERUtil
{
  protected static final String LSEP = System.lineSeparator();
  protected static final String TOOL = "rhphelper";
  private static final String OUT_START = "<HLP_OUT>";
  private static final String OUT_END = "</HLP_OUT>";

  /** The nodes and homes that the helper files were copied to ("node|home"). */
  private static final Set<String> s_copied = ConcurrentHashMap.newKeySet();

  protected String m_home;
  protected String m_asUser;
  protected Version m_homeVer;
  protected boolean m_performCopy;
  protected String m_localNode;
  protected RemoteUserInfo m_uinfo;
  private ProgressListener m_plsnr;
  private String m_plsnrFile;

  public RHPHELPERUtil(String home) throws InvalidArgsException, CmdToolUtilException
  {
    this(home, null, null, true, false, new Version());
  }

  public RHPHELPERUtil(String home, boolean performCopy, Version version)
    throws InvalidArgsException, CmdToolUtilException
  {
    this(home, null, null, performCopy, false, version);
  }

  public RHPHELPERUtil(String home, RemoteUserInfo uinfo, String asUser)
    throws InvalidArgsException, CmdToolUtilException
  {
    this(home, uinfo, asUser, true, false, new Version());
  }

  public RHPHELPERUtil(String home, RemoteUserInfo uinfo, String asUser, boolean performCopy)
    throws InvalidArgsException, CmdToolUtilException
  {
    this(home, uinfo, asUser, performCopy, false, new Version());
  }

  public RHPHELPERUtil(String home, RemoteUserInfo uinfo, String asUser, boolean performCopy, boolean standalone)
    throws InvalidArgsException, CmdToolUtilException
  {
    this(home, uinfo, asUser, performCopy, standalone, new Version());
  }

  /** standalone: a home outside a cluster (nothing changes here). */
  public RHPHELPERUtil(String home, RemoteUserInfo uinfo, String asUser, boolean performCopy, boolean standalone,
                       Version version)
    throws InvalidArgsException, CmdToolUtilException
  {
    if (home == null)
    {
      throw new InvalidArgsException(oracle.cluster.resources.PrCfMsgID.INVALID_INPUT_ARG, "home");
    }
    m_home = home;
    m_uinfo = uinfo;
    m_asUser = asUser != null ? asUser : System.getProperty("user.name");
    m_performCopy = performCopy;
    m_homeVer = version;
    m_localNode = StubHome.hostName();
  }

  /** The helper of toolHome run for the home oracleHome. */
  public RHPHELPERUtil(String toolHome, String oracleHome, RemoteUserInfo uinfo, String asUser, Version version)
    throws InvalidArgsException, CmdToolUtilException
  {
    this(toolHome, uinfo, asUser, true, false, version);
  }

  /** Keys the helper files copied to the nodes, so that they can be copied again. */
  public static class RHPHelperCacheKey
  {
    private final RHPHELPERUtil m_util;

    public RHPHelperCacheKey(RHPHELPERUtil util)
    {
      m_util = util;
    }

    /** Forgets the helper files copied to node. */
    public void cleanRHPHelperCacheMap(String node, RemoteUserInfo uinfo)
      throws InvalidArgsException, CmdToolUtilException
    {
      s_copied.removeIf(k -> k.startsWith(node + "|"));
    }
  }

  public void setProgressListener(ProgressListener plsnr)
  {
    m_plsnr = plsnr;
  }

  /** Output of the actions is also appended to this file. */
  public void setProgressListenerFile(String file)
  {
    m_plsnrFile = file;
  }

  // ---- running the helper

  protected String getToolName()
  {
    return TOOL;
  }

  protected File tool()
  {
    return CmdTool.tool(m_home, TOOL);
  }

  /** The folder that holds the helper. */
  protected String getSourceLocation()
  {
    return tool().getParent();
  }

  /** The helper runs where it is: nothing is copied, only remembered. */
  protected void copyRHPHelperFiles(String node) throws CmdToolUtilException
  {
    if (!CmdTool.exists(tool()))
    {
      throw CmdTool.notThere(tool());
    }
    s_copied.add(node + "|" + m_home);
  }

  protected void deleteRHPHelperFiles(String node) throws CmdToolUtilException
  {
    s_copied.remove(node + "|" + m_home);
  }

  /** The reply in a result: its lines as one text ("" when none). */
  protected String getOutput(CommandResult result) throws InvalidArgsException
  {
    return replyText(result);
  }

  private static String replyText(CommandResult result)
  {
    if (result == null || result.getResultString() == null)
    {
      return "";
    }
    List<String> l = new ArrayList<String>();
    for (String s : result.getResultString())
    {
      if (s != null)
      {
        l.add(s);
      }
    }
    return String.join(LSEP, l).trim();
  }

  protected void isSuccess(CommandResult result, String node) throws ExecException
  {
    isSuccess(result, node, true);
  }

  /** Fails when there is no reply or (checkReply) the reply says ERROR. */
  protected void isSuccess(CommandResult result, String node, boolean checkReply) throws ExecException
  {
    if (result == null || result.getResultString() == null
        || (result.getResultString().length == 1 && result.getResultString()[0] == null))
    {
      throw new ExecException(PrCtMsgID.COMMAND_TOOL_FAIL, TOOL, node);
    }
    String out = replyText(result);
    if (checkReply && isError(out))
    {
      throw new ExecException(PrCtMsgID.COMMAND_TOOL_FAIL_ERROR, TOOL, node, out);
    }
  }

  private static boolean isError(String reply)
  {
    String r = reply.trim().toUpperCase();
    return r.startsWith("ERROR") || r.startsWith("FAILURE");
  }

  /** The text form of an argument. */
  protected static String arg(Object o)
  {
    if (o == null)
    {
      return "null";
    }
    if (o instanceof String[])
    {
      return String.join(",", (String[]) o);
    }
    if (o instanceof Collection)
    {
      List<String> l = new ArrayList<String>();
      for (Object x : (Collection<?>) o)
      {
        l.add(String.valueOf(x));
      }
      return String.join(",", l);
    }
    if (o instanceof ServiceStopArgs)
    {
      ServiceStopArgs s = (ServiceStopArgs) o;
      return "disconnect=" + s.getDisconnectOpt() + ",noreplay=" + s.getNoreplay() + ",force=" + s.getForceFlag()
             + ",drainTimeout=" + s.getDrainTimeout() + ",drainID=" + s.getDrainID();
    }
    if (o instanceof Map)
    {
      List<String> l = new ArrayList<String>();
      for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet())
      {
        l.add(e.getKey() + "=" + e.getValue());
      }
      return String.join(",", l);
    }
    return String.valueOf(o);
  }

  protected static List<String> args(Object... values)
  {
    List<String> l = new ArrayList<String>();
    for (Object o : values)
    {
      l.add(arg(o));
    }
    return l;
  }

  /** Runs the action; the result whatever the exit code. */
  protected CommandResult callResult(String action, Object... values) throws CmdToolUtilException
  {
    List<String> a = args(values);
    a.add(0, action);
    return CmdTool.result(tool(), new String[] { "ORACLE_HOME=" + m_home }, null, a.toArray(new String[0]));
  }

  /** Runs the action and returns the lines of its reply. */
  protected String[] call(String action, ProgressListener plsnr, Object... values)
    throws CmdToolUtilException
  {
    List<String> line = new ArrayList<String>();
    line.add(tool().getPath());
    line.add(action);
    line.addAll(args(values));
    if (!CmdTool.exists(tool()))
    {
      throw CmdTool.notThere(tool());
    }
    ProgressListener l = plsnr != null ? plsnr : m_plsnr;
    CommandResult r = LocalExec.run(line, new String[] { "ORACLE_HOME=" + m_home }, null, null, 0,
                                    l == null ? null : new oracle.cluster.common.RemoteListener(l), m_localNode);
    String all = String.join("\n", r.getResultString());
    if (m_plsnrFile != null)
    {
      try
      {
        Files.write(new File(m_plsnrFile).toPath(), (all + "\n").getBytes(),
                    java.nio.file.StandardOpenOption.CREATE, java.nio.file.StandardOpenOption.APPEND);
      }
      catch (IOException e)
      {
        Trace.out("cannot write %s: %s", m_plsnrFile, e.getMessage());
      }
    }
    String reply = all;
    int s = all.indexOf(OUT_START);
    int e = all.lastIndexOf(OUT_END);
    if (s >= 0 && e > s)
    {
      reply = all.substring(s + OUT_START.length(), e);
    }
    reply = reply.trim();
    if (r.getOSErrCode() != 0)
    {
      throw new CmdToolUtilException(TOOL + " " + action + " failed (exit code " + r.getOSErrCode() + "): " + reply,
                                     r.getOSErrCode() == 2);
    }
    if (isError(reply))
    {
      throw new CmdToolUtilException(TOOL + " " + action + ": " + reply);
    }
    return reply.isEmpty() ? new String[0] : reply.split("\\R");
  }

  // ---- reading replies

  protected static String text(String[] out)
  {
    return String.join(LSEP, out).trim();
  }

  protected static String[] lines(String[] out)
  {
    return toList(out).toArray(new String[0]);
  }

  protected static boolean toBoolean(String[] out)
  {
    String t = text(out).toLowerCase();
    return t.equals("true") || t.equals("yes") || t.equals("1");
  }

  protected static int toInt(String[] out) throws CmdToolUtilException
  {
    try
    {
      return Integer.parseInt(text(out));
    }
    catch (NumberFormatException e)
    {
      throw new CmdToolUtilException("not a number: " + text(out));
    }
  }

  protected static int[] toInts(String[] out) throws CmdToolUtilException
  {
    List<String> l = new ArrayList<String>();
    for (String s : toList(out))
    {
      l.addAll(Arrays.asList(s.split("[,\\s]+")));
    }
    int[] n = new int[l.size()];
    for (int i = 0; i < n.length; i++)
    {
      n[i] = toInt(new String[] { l.get(i) });
    }
    return n;
  }

  protected static List<String> toList(String[] out)
  {
    List<String> l = new ArrayList<String>();
    for (String s : out)
    {
      if (s != null && !s.trim().isEmpty())
      {
        l.add(s.trim());
      }
    }
    return l;
  }

  protected static Map<String, String> toMap(String[] out)
  {
    Map<String, String> m = new LinkedHashMap<String, String>();
    for (String s : toList(out))
    {
      int eq = s.indexOf('=');
      m.put(eq < 0 ? s : s.substring(0, eq).trim(), eq < 0 ? "" : s.substring(eq + 1).trim());
    }
    return m;
  }

  private static List<String> split(String s, String sep)
  {
    List<String> l = new ArrayList<String>();
    for (String x : s.split(sep))
    {
      if (!x.trim().isEmpty())
      {
        l.add(x.trim());
      }
    }
    return l;
  }

  protected static Map<String, List<String>> toListMap(String[] out)
  {
    Map<String, List<String>> m = new LinkedHashMap<String, List<String>>();
    for (Map.Entry<String, String> e : toMap(out).entrySet())
    {
      m.put(e.getKey(), split(e.getValue(), ","));
    }
    return m;
  }

  protected static Map<String, Map<String, String>> toNestedMap(String[] out)
  {
    Map<String, Map<String, String>> m = new LinkedHashMap<String, Map<String, String>>();
    for (Map.Entry<String, String> e : toMap(out).entrySet())
    {
      int c = e.getKey().indexOf(':');
      String outer = c < 0 ? e.getKey() : e.getKey().substring(0, c);
      String inner = c < 0 ? "" : e.getKey().substring(c + 1);
      m.computeIfAbsent(outer, k -> new LinkedHashMap<String, String>()).put(inner, e.getValue());
    }
    return m;
  }

  private static List<List<String>> toLists(String value)
  {
    List<List<String>> l = new ArrayList<List<String>>();
    for (String part : value.split(";", -1))
    {
      l.add(split(part, ","));
    }
    return l;
  }

  protected static Map<String, List<List<String>>> toServiceMap(String[] out)
  {
    Map<String, List<List<String>>> m = new LinkedHashMap<String, List<List<String>>>();
    for (Map.Entry<String, String> e : toMap(out).entrySet())
    {
      m.put(e.getKey(), toLists(e.getValue()));
    }
    return m;
  }

  protected static Map<String, Map<String, List<List<String>>>> toDbServiceMap(String[] out)
  {
    Map<String, Map<String, List<List<String>>>> m = new LinkedHashMap<String, Map<String, List<List<String>>>>();
    for (Map.Entry<String, Map<String, String>> e : toNestedMap(out).entrySet())
    {
      Map<String, List<List<String>>> svcs = new LinkedHashMap<String, List<List<String>>>();
      for (Map.Entry<String, String> s : e.getValue().entrySet())
      {
        svcs.put(s.getKey(), toLists(s.getValue()));
      }
      m.put(e.getKey(), svcs);
    }
    return m;
  }

  protected static Map<String, Set<Map.Entry<String, String>>> toEntrySetMap(String[] out)
  {
    Map<String, Set<Map.Entry<String, String>>> m = new LinkedHashMap<String, Set<Map.Entry<String, String>>>();
    for (Map.Entry<String, Map<String, String>> e : toNestedMap(out).entrySet())
    {
      Set<Map.Entry<String, String>> set = new LinkedHashSet<Map.Entry<String, String>>();
      for (Map.Entry<String, String> p : e.getValue().entrySet())
      {
        set.add(new AbstractMap.SimpleEntry<String, String>(p.getKey(), p.getValue()));
      }
      m.put(e.getKey(), set);
    }
    return m;
  }

  protected static DatabaseType toDatabaseType(String text) throws CmdToolUtilException
  {
    try
    {
      return DatabaseType.getEnumMember(text.trim());
    }
    catch (EnumConstNotFoundException e)
    {
      throw new CmdToolUtilException(e);
    }
  }

  protected static Map<String, DatabaseType> toDatabaseTypes(Map<String, String> map) throws CmdToolUtilException
  {
    Map<String, DatabaseType> m = new LinkedHashMap<String, DatabaseType>();
    for (Map.Entry<String, String> e : map.entrySet())
    {
      m.put(e.getKey(), toDatabaseType(e.getValue()));
    }
    return m;
  }

  // ---- replies that the admin helper variant also reads

  protected void processAutoupgradeRunOutput(String reply) throws CmdToolUtilException
  {
    if (reply == null || isError(reply))
    {
      throw new CmdToolUtilException(TOOL + " -runAutoUpgrade: " + reply);
    }
  }

  /** Adds the patch ids of the reply (one per line) to patches. */
  protected void processPerformChecksAndApplyPatchOutput(String reply, String patchLoc, String dbNames, String homePath,
                                                         String node, List<String> patches)
    throws CmdToolUtilException
  {
    if (reply == null || isError(reply))
    {
      throw new CmdToolUtilException(TOOL + " -performChecksAndApplyPatch on " + node + ": " + reply);
    }
    patches.addAll(toList(reply.split("\\R")));
  }

  protected void processPerformChecksAndRollbackPatchOutput(String reply, String patchIds, String dbNames, String node,
                                                            String homePath)
    throws CmdToolUtilException
  {
    if (reply == null || isError(reply))
    {
      throw new CmdToolUtilException(TOOL + " -performChecksAndRollbackPatch on " + node + ": " + reply);
    }
  }

  // ---- databases: the public forms lead to the protected ones, which the admin helper variant replaces

  protected List<String> getStopDatabasesArgs(List<String> dbNames, List<String> nodes, StopOptions stopOption,
                                              boolean isGlobal, boolean skipJavaCheck, boolean isEEUJS, int eeujsDelay,
                                              boolean isLastBatch, int secBetweenChecks,
                                              Map<String, String> productToPatchId, int drainTimeout, String drainId,
                                              int numOfBatches, boolean isSelfPatching)
  {
    return args(dbNames, nodes, stopOption, isGlobal, skipJavaCheck, isEEUJS, eeujsDelay, isLastBatch, secBetweenChecks,
                productToPatchId, drainTimeout, drainId, numOfBatches, isSelfPatching);
  }

  protected List<String> getStartDatabasesArgs(List<String> dbNames, List<String> nodes, boolean isGlobal,
                                               StartOptions startOption)
  {
    return args(dbNames, nodes, isGlobal, startOption);
  }

  protected List<String> getTransferDatabasesArgs(List<String> dbNames, List<String> nodes, boolean isRevert,
                                                  StopOptions stopOption, int drainTimeout)
  {
    return args(dbNames, nodes, isRevert, stopOption, drainTimeout);
  }

  protected List<String> getUpgradeDatabasesArgs(List<String> dbNames, List<String> nodes, String oracleHome)
  {
    return args(dbNames, nodes, oracleHome);
  }

  protected void internalStopDatabases(List<String> dbNames, List<String> nodes, StopOptions stopOption,
                                       boolean isGlobal, boolean skipJavaCheck, boolean isEEUJS, int eeujsDelay,
                                       boolean isLastBatch, int secBetweenChecks, Map<String, String> productToPatchId,
                                       int drainTimeout, String drainId, int numOfBatches, boolean isSelfPatching)
    throws InvalidArgsException, CmdToolUtilException
  {
    call("-stopDatabases", null, getStopDatabasesArgs(dbNames, nodes, stopOption, isGlobal, skipJavaCheck, isEEUJS,
                                                      eeujsDelay, isLastBatch, secBetweenChecks, productToPatchId,
                                                      drainTimeout, drainId, numOfBatches, isSelfPatching).toArray());
  }

  protected void internalStopDatabases(List<String> dbNames, List<String> nodes, StopOptions stopOption,
                                       boolean isGlobal, boolean skipJavaCheck, boolean isEEUJS, int eeujsDelay,
                                       boolean isLastBatch, int secBetweenChecks, Map<String, String> productToPatchId,
                                       int drainTimeout, String drainId, int numOfBatches)
    throws InvalidArgsException, CmdToolUtilException
  {
    internalStopDatabases(dbNames, nodes, stopOption, isGlobal, skipJavaCheck, isEEUJS, eeujsDelay, isLastBatch,
                          secBetweenChecks, productToPatchId, drainTimeout, drainId, numOfBatches, false);
  }

  protected void internalStartDatabases(List<String> dbNames, List<String> nodes, boolean isGlobal,
                                        StartOptions startOption)
    throws InvalidArgsException, CmdToolUtilException
  {
    call("-startDatabases", null, getStartDatabasesArgs(dbNames, nodes, isGlobal, startOption).toArray());
  }

  protected void internalTransferDatabaseInstance(List<String> dbNames, List<String> nodes, boolean isRevert,
                                                  StopOptions stopOption, int drainTimeout)
    throws InvalidArgsException, CmdToolUtilException
  {
    call("-transferInstance", null, getTransferDatabasesArgs(dbNames, nodes, isRevert, stopOption, drainTimeout).toArray());
  }

  protected void internalUpgradeDatabases(List<String> dbNames, List<String> nodes, String oracleHome)
    throws InvalidArgsException, CmdToolUtilException
  {
    call("-upgradeDatabases", null, getUpgradeDatabasesArgs(dbNames, nodes, oracleHome).toArray());
  }

  private static List<String> nodes(String node)
  {
    return node == null ? null : new ArrayList<String>(Arrays.asList(node));
  }

  public void stopDatabases(List<String> dbNames, String node, boolean isGlobal)
    throws CmdToolUtilException, InvalidArgsException
  {
    internalStopDatabases(dbNames, nodes(node), StopOptions.IMMEDIATE, isGlobal, false, false, -1, false, -1, null, -1,
                          null, -1, false);
  }

  public void stopDatabases(List<String> dbNames, String node, StopOptions stopOption, boolean isGlobal)
    throws CmdToolUtilException, InvalidArgsException
  {
    internalStopDatabases(dbNames, nodes(node), stopOption, isGlobal, false, false, -1, false, -1, null, -1, null, -1,
                          false);
  }

  public void stopDatabases(List<String> dbNames, List<String> nodes, StopOptions stopOption, boolean skipJavaCheck,
                            boolean isEEUJS, int eeujsDelay, boolean isLastBatch, int secBetweenChecks,
                            Map<String, String> productToPatchId, int drainTimeout, String drainId, int numOfBatches)
    throws CmdToolUtilException, InvalidArgsException
  {
    internalStopDatabases(dbNames, nodes, stopOption, false, skipJavaCheck, isEEUJS, eeujsDelay, isLastBatch,
                          secBetweenChecks, productToPatchId, drainTimeout, drainId, numOfBatches, false);
  }

  /** Stops the instances of every database on the nodes (a cluster home move's batch). */
  public void stopDatabases(List<String> nodes, StopOptions stopOption, boolean skipJavaCheck, boolean isEEUJS,
                            int eeujsDelay, int drainTimeout, String drainId, boolean isSelfPatching)
    throws CmdToolUtilException, InvalidArgsException
  {
    internalStopDatabases(null, nodes, stopOption, false, skipJavaCheck, isEEUJS, eeujsDelay, false, -1, null,
                          drainTimeout, drainId, -1, isSelfPatching);
  }

  public void startDatabases(List<String> dbNames, String node, boolean isGlobal)
    throws CmdToolUtilException, InvalidArgsException
  {
    internalStartDatabases(dbNames, nodes(node), isGlobal, null);
  }

  public void startDatabases(List<String> dbNames, List<String> nodes)
    throws CmdToolUtilException, InvalidArgsException
  {
    internalStartDatabases(dbNames, nodes, false, null);
  }

  public void startDatabases(List<String> dbNames, List<String> nodes, boolean isGlobal, StartOptions startOption)
    throws CmdToolUtilException, InvalidArgsException
  {
    internalStartDatabases(dbNames, nodes, isGlobal, startOption);
  }

  /** checkOpen: wait (up to maxWait seconds) until the databases are open. */
  public void startDatabases(List<String> dbNames, List<String> nodes, boolean isGlobal, StartOptions startOption,
                             boolean checkOpen, int maxWait)
    throws CmdToolUtilException, InvalidArgsException
  {
    internalStartDatabases(dbNames, nodes, isGlobal, startOption);
  }

  public void transferDatabaseInstance(List<String> dbNames, List<String> nodes, boolean isRevert,
                                       StopOptions stopOption, int drainTimeout)
    throws CmdToolUtilException, InvalidArgsException
  {
    internalTransferDatabaseInstance(dbNames, nodes, isRevert, stopOption, drainTimeout);
  }

  public void upgradeDatabases(List<String> dbNames, List<String> nodes, String oracleHome)
    throws CmdToolUtilException, InvalidArgsException
  {
    internalUpgradeDatabases(dbNames, nodes, oracleHome);
  }

  // ---- the other actions

  public void enableArchivelogDB(String node, String dbHome, String sid)
    throws CmdToolUtilException, InvalidArgsException
  {
    call("-enableArchivelogDB", null, dbHome, sid);
  }

  public void checkHomePath(String dstHome, String[] nodes, String componentName)
    throws CmdToolUtilException, InvalidArgsException
  {
    call("-checkHomePath", null, dstHome, nodes, componentName);
  }

  public void copyConfFiles(String srcHome, String destHome, String srcBaseHome, String dstBaseHome, List<String> nodes)
    throws CmdToolUtilException, InvalidArgsException
  {
    call("-copyconffiles", null, srcHome, destHome, srcBaseHome, dstBaseHome, nodes);
  }

  public String applySqlPatchChecks(String srcHome, String sid, String node, String dstHome, boolean runOnSrcHome)
    throws CmdToolUtilException, InvalidArgsException
  {
    return text(call("-applySqlPatchChecks", null, srcHome, sid, dstHome, runOnSrcHome));
  }

  public void checkEnoughSpace(String[] nodes, String path, int sizeGB)
    throws CmdToolUtilException, InvalidArgsException
  {
    call("-checkEnoughSpace", null, nodes, path, sizeGB);
  }

  public void checkOracleBaseSpace(String nodes, String obase, boolean isUpgrade, boolean isGIMR)
    throws CmdToolUtilException, InvalidArgsException
  {
    call("-checkOracleBaseSpace", null, m_home, nodes, obase, isUpgrade, isGIMR);
  }

  public boolean checkPDBExists(String dbHome, String tgtCdbName, String pdbName, String node)
    throws CmdToolUtilException, InvalidArgsException
  {
    return toBoolean(call("-checkPDBExists", null, dbHome, tgtCdbName, pdbName, node));
  }

  public void checkPatchedBugs(String srcHome, String bugs, String[] nodes, boolean flag4, String dbVersion, String dbFilePath)
    throws CmdToolUtilException, InvalidArgsException
  {
    call("-checkPatchedBugs", null, srcHome, bugs, nodes, flag4, dbVersion, dbFilePath);
  }

  public String checkServices(String targetnode, List<String> rhpsServices)
    throws CmdToolUtilException, InvalidArgsException
  {
    return text(call("-checkServices", null, targetnode, rhpsServices));
  }

  public void checkSharedStorageAccessibility(String[] nodes, String path)
    throws CmdToolUtilException, InvalidArgsException
  {
    call("-checkSharedStorageAccessibility", null, nodes, path);
  }

  public void checkUserEquivalance(String srcHome, String fromNode, String patchNode)
    throws CmdToolUtilException, InvalidArgsException
  {
    call("-checkUserEquivalance", null, srcHome, fromNode, patchNode);
  }

  public String collectSiteOsconfig(String clusterName, String targetNode, String oscSeries, String osConfigBase)
    throws CmdToolUtilException, InvalidArgsException
  {
    return text(call("-collectSiteOsconfig", null, clusterName, targetNode, oscSeries, osConfigBase));
  }

  public void configureAUPrereqs(String node, String dbHome, String fraSize, String fraDst, String sid)
    throws CmdToolUtilException, InvalidArgsException
  {
    call("-configureAUPrereqs", null, node, dbHome, fraSize, fraDst, sid);
  }

  public void copyDBs(String srcHome, String dstHome, String srcBaseHome, String dstBaseHome, List<String> dbNames, List<String> nodes)
    throws CmdToolUtilException, InvalidArgsException
  {
    call("-copyDBs", null, srcHome, dstHome, srcBaseHome, dstBaseHome, dbNames, nodes);
  }

  public void copyDBs(String srcHome, String dstHome, List<String> dbNames, List<String> nodes)
    throws CmdToolUtilException, InvalidArgsException
  {
    call("-copyDBs", null, srcHome, dstHome, dbNames, nodes);
  }

  public void copyDir(String path, String node, List<String> remNodesList)
    throws CmdToolUtilException, InvalidArgsException
  {
    call("-copyDir", null, path, node, remNodesList);
  }

  public void copyDir(String destHome, String nodeName, List<String> remNodesList, String excludeListFile)
    throws CmdToolUtilException, InvalidArgsException
  {
    call("-copyDir", null, destHome, nodeName, remNodesList, excludeListFile);
  }

  /** Copies the helper tool of the cluster home (bin/rhphelper) into the folder dest. */
  public static void copyScriptAndJars(String dest, boolean flag, Version version)
    throws CmdToolUtilException
  {
    File tool = CmdTool.tool(StubHome.crsHome(), TOOL);
    if (!CmdTool.exists(tool))
    {
      throw CmdTool.notThere(tool);
    }
    try
    {
      File to = new File(dest, TOOL);
      to.getParentFile().mkdirs();
      Files.copy(tool.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
    }
    catch (IOException e)
    {
      throw new CmdToolUtilException(e);
    }
  }

  public void createAutoUpgRspFile(String dstConfigFile, String localConfigFile, String node)
    throws CmdToolUtilException, InvalidArgsException
  {
    call("-createAutoUpgRspFile", null, dstConfigFile, localConfigFile, node);
  }

  public String createUpgRspFile(String dstrspFile, String srcgiNodes, String srcOrabase, String firstClusterNde)
    throws CmdToolUtilException, InvalidArgsException
  {
    return text(call("-createUpgRspFile", null, dstrspFile, srcgiNodes, srcOrabase, firstClusterNde));
  }

  public void deleteDumpFiles(String hostname, String srcDir, String dumpFilesStrList)
    throws CmdToolUtilException, InvalidArgsException
  {
    call("-deleteDumpFiles", null, hostname, srcDir, dumpFilesStrList);
  }

  public void discover(String mtPath, String responseFile, String node)
    throws CmdToolUtilException, InvalidArgsException
  {
    call("-discover", null, mtPath, responseFile, node);
  }

  public void discover(String mtPath, String responseFile, String node, EnumMap imgGroups)
    throws CmdToolUtilException, InvalidArgsException
  {
    call("-discover", null, mtPath, responseFile, node, imgGroups);
  }

  public void doTgipPreChk(String execNode, String srcHome, String dstHome)
    throws CmdToolUtilException, InvalidArgsException
  {
    call("-doTgipPreChk", null, execNode, srcHome, dstHome);
  }

  public void downloadS3DumpFiles(String execHost, String srcDir, List<String> dumpFiles, String bucketName, String region, String accessKey, String secretKey, String proxy)
    throws CmdToolUtilException, InvalidArgsException
  {
    call("-downloadS3DumpFiles", null, execHost, srcDir, dumpFiles, bucketName, region, accessKey, secretKey, proxy);
  }

  public void execRestoreScript(String srcHome, String dbName, String sid, String node)
    throws CmdToolUtilException, InvalidArgsException
  {
    call("-execRestoreScript", null, srcHome, dbName, sid, node);
  }

  public void executeCmd(String node, String cmd, String cmdArgs)
    throws CmdToolUtilException, InvalidArgsException
  {
    call("-executeCmd", null, node, cmd, cmdArgs);
  }

  public CommandResult executeCmdNoWait(String remoteNode, String patchMgrIntPlsnrArg, String cmd)
    throws CmdToolUtilException, InvalidArgsException
  {
    return callResult("-executeCmdNoWait", remoteNode, patchMgrIntPlsnrArg, cmd);
  }

  public void executeCriticalCmd(String home, String node, String cmd, String[] cmdArgs, ProgressListener plsnr, String user, String jobId, String dbName, boolean isDetached, long timeout, String[] env)
    throws CmdToolUtilException, InvalidArgsException
  {
    call("-executeCriticalCmd", plsnr, home, node, cmd, cmdArgs, user, jobId, dbName, isDetached, timeout, env);
  }

  public String findMatchedPatternFile(String nodes, String dir, String pattern)
    throws CmdToolUtilException, InvalidArgsException
  {
    return text(call("-findMatchedPatternFile", null, dir, pattern));
  }

  public String getActiveTZVersion(String sourceHome, List<String> dbInstNames, String node)
    throws CmdToolUtilException, InvalidArgsException
  {
    return text(call("-getActiveTZVersion", null, sourceHome, dbInstNames, node));
  }

  public List<String> getAdminManagedDatabases(String node, List<String> dbNames)
    throws CmdToolUtilException, InvalidArgsException
  {
    return toList(call("-getAdminManagedDatabases", null, node, dbNames));
  }

  public int[] getAvailablePorts(String node, String startPort, String endPort, int numPorts)
    throws CmdToolUtilException, InvalidArgsException
  {
    return toInts(call("-getAvailablePorts", null, node, startPort, endPort, numPorts));
  }

  public String getClusterGUID(String targetNode)
    throws CmdToolUtilException, InvalidArgsException
  {
    return text(call("-getClusterGUID", null, targetNode));
  }

  public String getClusterName(String node)
    throws CmdToolUtilException, InvalidArgsException
  {
    return text(call("-getClusterName", null, node));
  }

  public List<String> getClusterNodes(String remoteNode)
    throws CmdToolUtilException, InvalidArgsException
  {
    return toList(call("-getClusterNodes", null, remoteNode));
  }

  public Map<String, String> getClusterNodesRoles(String nodeName)
    throws CmdToolUtilException, InvalidArgsException
  {
    return toMap(call("-getClusterNodesRoles", null, nodeName));
  }

  public String getClusterPatchStatus(String node, String crsHome)
    throws CmdToolUtilException, InvalidArgsException
  {
    return text(call("-getClusterPatchStatus", null, node, crsHome));
  }

  public Map<String, String> getConfigInstances(String dbName, String execNode)
    throws CmdToolUtilException, InvalidArgsException
  {
    return toMap(call("-getConfigInstances", null, dbName, execNode));
  }

  public Map<String, Map<String, String>> getConfigInstances(List<String> dbNames, String execNode, boolean flag3)
    throws CmdToolUtilException, InvalidArgsException
  {
    return toNestedMap(call("-getConfigInstances", null, dbNames, execNode, flag3));
  }

  public Map<String, String> getDBInfo(String node)
    throws CmdToolUtilException, InvalidArgsException
  {
    return toMap(call("-getDBInfo", null, node));
  }

  public Map<String, String> getDBInfo(String node, boolean isDetailed)
    throws CmdToolUtilException, InvalidArgsException
  {
    return toMap(call("-getDBInfo", null, node, isDetailed));
  }

  public String getDBStopNode(String dbName, String node)
    throws CmdToolUtilException, InvalidArgsException
  {
    return text(call("-getDBStopNode", null, dbName, node));
  }

  public DatabaseType getDBType(String dbName, String targetNode)
    throws CmdToolUtilException, InvalidArgsException
  {
    return toDatabaseType(text(call("-getDBType", null, dbName, targetNode)));
  }

  public Map<String, DatabaseType> getDBType(List<String> dbNames, String targetNode)
    throws CmdToolUtilException, InvalidArgsException
  {
    return toDatabaseTypes(toMap(call("-getDBType", null, dbNames, targetNode)));
  }

  public List<String> getDSTPatches(String oracleHome, List<String> patches, String node)
    throws CmdToolUtilException, InvalidArgsException
  {
    return toList(text(call("-getDSTPatches", null, oracleHome, patches)).split(","));
  }

  public Map<String, String> getDatabaseDetails(String dbName, String targetNode)
    throws CmdToolUtilException, InvalidArgsException
  {
    return toMap(call("-getDatabaseDetails", null, dbName, targetNode));
  }

  public String getDatabaseRole(String node, String dbName, String db_version)
    throws CmdToolUtilException, InvalidArgsException
  {
    return text(call("-getDatabaseRole", null, node, dbName, db_version));
  }

  public String getFRAValue(String node, String dbHome, String sid)
    throws CmdToolUtilException, InvalidArgsException
  {
    return text(call("-getFRAValue", null, dbHome, sid));
  }

  public String getFileContents(String node, String path)
    throws CmdToolUtilException, InvalidArgsException
  {
    return text(call("-getFileContents", null, node, path));
  }

  public List<String> getGloballyDisabledDBs(List<String> dbs, String node)
    throws CmdToolUtilException, InvalidArgsException
  {
    return toList(call("-getGloballyDisabledDBs", null, dbs, node));
  }

  public String getHash(String node, String filePath, String algorithm)
    throws CmdToolUtilException, InvalidArgsException
  {
    return text(call("-getHash", null, node, filePath, algorithm));
  }

  public List<String> getHistoricalClusterNodes(String node)
    throws CmdToolUtilException, InvalidArgsException
  {
    return toList(call("-getHistoricalClusterNodes", null, node));
  }

  public List<String> getHubNodes(String remoteNode)
    throws CmdToolUtilException, InvalidArgsException
  {
    return toList(call("-getHubNodes", null, remoteNode));
  }

  public String getInventoryLoc(String remoteNode)
    throws CmdToolUtilException, InvalidArgsException
  {
    return text(call("-getInventoryLoc", null, remoteNode));
  }

  public int getMaxConfDrainTimeout(List<String> dbNames, List<String> currBatch)
    throws CmdToolUtilException, InvalidArgsException
  {
    return toInt(call("-getMaxConfDrainTimeout", null, dbNames, currBatch));
  }

  public String[] getOracleHomes(String node)
    throws CmdToolUtilException, InvalidArgsException
  {
    return lines(call("-getOracleHomes", null, node));
  }

  public Map<String, Set<Map.Entry<String, String>>> getPDBListWithStatus(String node, String oraclehome, String sid, String dbName)
    throws CmdToolUtilException, InvalidArgsException
  {
    return toEntrySetMap(call("-getPDBListWithStatus", null, node, oraclehome, sid, dbName));
  }

  public String getPatchIDWithUPI(String homePath, String nodeName, String invLoc)
    throws CmdToolUtilException, InvalidArgsException
  {
    return text(call("-getPatchIDWithUPI", null, homePath, nodeName, invLoc));
  }

  public String getPlatform(String hostname)
    throws CmdToolUtilException, InvalidArgsException
  {
    return text(call("-getPlatform", null, hostname));
  }

  public String getPoolActiveServers(String node, String poolName)
    throws CmdToolUtilException, InvalidArgsException
  {
    return text(call("-getPoolActiveServers", null, node, poolName));
  }

  public Map<String, String> getRunningInstances(String dbName, String node)
    throws CmdToolUtilException, InvalidArgsException
  {
    return toMap(call("-getRunningInstances", null, dbName, node));
  }

  public Map<String, List<String>> getRunningNodes(String node)
    throws CmdToolUtilException, InvalidArgsException
  {
    return toListMap(call("-getRunningNodes", null, node));
  }

  public String[] getRunningProcessFromPath(String node, String path)
    throws CmdToolUtilException, InvalidArgsException
  {
    return lines(call("-getRunningProcessFromPath", null, node, path));
  }

  public Map<String, Map<String, List<List<String>>>> getServiceInfo(String execNode, List<String> dbList)
    throws CmdToolUtilException, InvalidArgsException
  {
    return toDbServiceMap(call("-getServiceInfo", null, execNode, dbList));
  }

  public Map<String, List<List<String>>> getServiceInfoAsSingleMap(String node, List<String> dbNames)
    throws CmdToolUtilException, InvalidArgsException
  {
    return toServiceMap(call("-getServiceInfoAsSingleMap", null, node, dbNames));
  }

  public Map<String, List<List<String>>> getServiceInfoBySelection(String tgtNode)
    throws CmdToolUtilException, InvalidArgsException
  {
    return toServiceMap(call("-getServiceInfoBySelection", null, tgtNode));
  }

  public String getSidByDbnameSIDB(String node, String dbName, String srcHome)
    throws CmdToolUtilException, InvalidArgsException
  {
    return text(call("-getSidByDbnameSIDB", null, node, dbName, srcHome));
  }

  public String getStandbyDBInfo(String node, String dbHome, String sid)
    throws CmdToolUtilException, InvalidArgsException
  {
    return text(call("-getStandbyDBInfo", null, dbHome, sid));
  }

  public List<String> getSubPatches(String oracleHome, String invLoc, String nodeName, String idPatchesStr, boolean hasContainer)
    throws CmdToolUtilException, InvalidArgsException
  {
    return toList(call("-getSubPatches", null, oracleHome, invLoc, nodeName, idPatchesStr, hasContainer));
  }

  public String getTNSAdmin(String dbName, String dbHome, String node)
    throws CmdToolUtilException, InvalidArgsException
  {
    return text(call("-getTNSAdmin", null, dbName, dbHome, node));
  }

  public String getdataJarFileName(String templatePath, String node)
    throws CmdToolUtilException, InvalidArgsException
  {
    return text(call("-getdataJarFileName", null, templatePath, node));
  }

  public boolean isArchivelogMode(String node, String dbHome, String sid)
    throws CmdToolUtilException, InvalidArgsException
  {
    return text(call("-isArchivelogMode", null, dbHome, sid)).equalsIgnoreCase("ARCHIVELOG");
  }

  public boolean isCDBDatabase(String oracleHome, String sid, String node)
    throws CmdToolUtilException, InvalidArgsException
  {
    return toBoolean(call("-isCDBDatabase", null, oracleHome, sid, node));
  }

  public boolean isDBRunning(String dbName, String node)
    throws CmdToolUtilException, InvalidArgsException
  {
    return toBoolean(call("-isDBRunning", null, dbName, node));
  }

  public boolean isEntryExistsOratab(String sid, String homePath, String node)
    throws CmdToolUtilException, InvalidArgsException
  {
    return toBoolean(call("-isEntryExistsOratab", null, sid, homePath, node));
  }

  public boolean isFileExistInDir(String node, String dir, String fileName)
    throws CmdToolUtilException, InvalidArgsException
  {
    return toBoolean(call("-isFileExistInDir", null, node, dir, fileName));
  }

  public boolean isGNSConfigured(String node)
    throws CmdToolUtilException, InvalidArgsException
  {
    return toBoolean(call("-isGNSConfigured", null, node));
  }

  public Boolean isODA(String hostname)
    throws CmdToolUtilException, InvalidArgsException
  {
    return Boolean.valueOf(toBoolean(call("-isODA", null, hostname)));
  }

  public boolean isOJVMPatch(String path, List<String> patches, String node)
    throws CmdToolUtilException, InvalidArgsException
  {
    return toBoolean(call("-isOJVMPatch", null, path, patches, node));
  }

  public boolean isSharedPath(String srcHome, String node)
    throws CmdToolUtilException, InvalidArgsException
  {
    return toBoolean(call("-isSharedPath", null, srcHome, node));
  }

  public List<String> listOratab(String node)
    throws CmdToolUtilException, InvalidArgsException
  {
    return toList(call("-listOratab", null, node));
  }

  public void mergeListeners(String srcHome, String dstHome, List<String> nodes)
    throws CmdToolUtilException, InvalidArgsException
  {
    call("-mergeListeners", null, srcHome, dstHome, nodes);
  }

  public void mergeSqlNet(String srcHome, String dstHome, List<String> nodes)
    throws CmdToolUtilException, InvalidArgsException
  {
    call("-mergeSqlNet", null, srcHome, dstHome, nodes);
  }

  public void mergeTNSNames(String srcHome, String dstHome, List<String> nodes)
    throws CmdToolUtilException, InvalidArgsException
  {
    call("-mergeTNSNames", null, srcHome, dstHome, nodes);
  }

  public void moveDatabase(List<String> dbNames, String dstHome, MoveDatabaseOptionalArgs mvDBargs, String srcNode)
    throws CmdToolUtilException, InvalidArgsException
  {
    call("-moveDatabase", null, dbNames, dstHome, mvDBargs, srcNode);
  }

  public String obfuscatePatchStorage(String oracleHome, String invLoc, String nodeName, boolean deobfuscate)
    throws CmdToolUtilException, InvalidArgsException
  {
    return text(call("-obfuscatePatchStorage", null, oracleHome, invLoc, nodeName, deobfuscate));
  }

  public List<String> performChecksAndApplyPatch(String homePath, List<String> nodes, String dbNames, String patchLoc,
                                                 boolean isOnline, boolean onlyChecks)
    throws CmdToolUtilException, InvalidArgsException
  {
    String[] out = call("-performChecksAndApplyPatch", null, homePath, nodes, dbNames, patchLoc, isOnline, onlyChecks);
    List<String> patches = new ArrayList<String>();
    processPerformChecksAndApplyPatchOutput(text(out), patchLoc, dbNames, homePath, nodes == null || nodes.isEmpty()
                                            ? m_localNode : nodes.get(0), patches);
    return patches;
  }

  public void performChecksAndRollbackPatch(String homePath, List<String> nodes, String dbNames, String patchIds, boolean isOnline, boolean onlyChecks)
    throws CmdToolUtilException, InvalidArgsException
  {
    call("-performChecksAndRollbackPatch", null, homePath, nodes, dbNames, patchIds, isOnline, onlyChecks);
  }

  public void preNodeAddVal(String targetNode, String nodeList)
    throws CmdToolUtilException, InvalidArgsException
  {
    call("-preNodeAddVal", null, targetNode, nodeList);
  }

  public void processCpatReportOnRemoteNode(String node, String jobId, String zdmBase, String fixupDir, String genFixup, String reportName, String s7)
    throws CmdToolUtilException, InvalidArgsException
  {
    call("-processCpatReportOnRemoteNode", null, node, jobId, zdmBase, fixupDir, genFixup, reportName, s7);
  }

  public void processLsnrOraFile(String srcHome, String dstHome, String execNode)
    throws CmdToolUtilException, InvalidArgsException
  {
    call("-processLsnrOraFile", null, srcHome, dstHome, execNode);
  }

  public void pullHome(String srcNode, String host, String port, String srcDir, String imageType, String rhpExcludeFiles)
    throws CmdToolUtilException, InvalidArgsException
  {
    call("-pullHome", null, srcNode, host, port, srcDir, imageType, rhpExcludeFiles);
  }

  public String queryDatabaseTable(String oracleSID, String oracleHome, String columnName, String node)
    throws CmdToolUtilException, InvalidArgsException
  {
    return text(call("-queryDatabaseTable", null, oracleSID, oracleHome, columnName, node));
  }

  public int queryIfDataGuard(String oracleSID, String oracleHome, String node)
    throws CmdToolUtilException, InvalidArgsException
  {
    return toInt(call("-queryIfDataGuard", null, oracleSID, oracleHome, node));
  }

  public void releasePorts(String node, String portStr)
    throws CmdToolUtilException, InvalidArgsException
  {
    call("-releasePorts", null, node, portStr);
  }

  public void relocateService(String dbName, String svcName, String stopNode, String tgtNode)
    throws CmdToolUtilException, InvalidArgsException
  {
    call("-relocateService", null, dbName, svcName, stopNode, tgtNode);
  }

  public void relocateServices(List<String> dbList, ServiceStopArgs stopArgs, List<String> currBatch)
    throws CmdToolUtilException, InvalidArgsException
  {
    call("-relocateServices", null, dbList, stopArgs, currBatch);
  }

  public void relocateServices(ServiceStopArgs stopArgs, List<String> currBatch)
    throws CmdToolUtilException, InvalidArgsException
  {
    call("-relocateServices", null, stopArgs, currBatch);
  }

  public void removeDirFiles(String zdmHome, String nodeName, String excludeListFiles, String excludeListFileExts)
    throws CmdToolUtilException, InvalidArgsException
  {
    call("-removeDirFiles", null, zdmHome, nodeName, excludeListFiles, excludeListFileExts);
  }

  public void removeHome(String homePath, List<String> nodes)
    throws CmdToolUtilException, InvalidArgsException
  {
    call("-removeHome", null, homePath, nodes);
  }

  public Set<String> retrieveBugNumsFromSrcHome(String execNode, String oraHome, String sid)
    throws CmdToolUtilException, InvalidArgsException
  {
    return new LinkedHashSet<String>(toList(call("-retrieveBugNumsFromSrcHome", null, execNode, oraHome, sid)));
  }

  public Set<String> retrieveBugNumsWithRRPUtil(String execNode, String oraHome)
    throws CmdToolUtilException, InvalidArgsException
  {
    return new LinkedHashSet<String>(toList(call("-retrieveBugNumsWithRRPUtil", null, execNode, oraHome)));
  }

  public void rrpEnableAllPatch(String execNode, String dbHome, String sid)
    throws CmdToolUtilException, InvalidArgsException
  {
    call("-rrpEnableAllPatch", null, execNode, dbHome, sid);
  }

  public void rrpRollbackPatch(String execNode, String oraHome, String sid)
    throws CmdToolUtilException, InvalidArgsException
  {
    call("-rrpRollbackPatch", null, execNode, oraHome, sid);
  }

  public void runAutoUpgrade(ProgressListener plsnStr, String dstHome, String autoUpgCngFile, String autoUpgMode, Set<String> consoleArgs, String node, boolean isRevert)
    throws CmdToolUtilException, InvalidArgsException
  {
    call("-runAutoUpgrade", plsnStr, plsnStr, dstHome, autoUpgCngFile, autoUpgMode, consoleArgs, node, isRevert);
  }

  public void setupDBMove(String nodeName, String sfile, String dfile, boolean flag4, String datapatchPreScript, String datapatchPostScript, String rhpDataDir)
    throws CmdToolUtilException, InvalidArgsException
  {
    call("-setupDBMove", null, nodeName, sfile, dfile, flag4, datapatchPreScript, datapatchPostScript, rhpDataDir);
  }

  public void setupDBMove(String nodeName, String sfile, String dfile, boolean flag4, String rhpDataDir)
    throws CmdToolUtilException, InvalidArgsException
  {
    call("-setupDBMove", null, nodeName, sfile, dfile, flag4, rhpDataDir);
  }

  public void setupGIMove(String execnode)
    throws CmdToolUtilException, InvalidArgsException
  {
    call("-setupGIMove", null, execnode);
  }

  public String stageHome(String version, String targetNode)
    throws CmdToolUtilException, InvalidArgsException
  {
    return text(call("-stageHome", null, version, targetNode));
  }

  public void startServices(List<String> svcs2Start, String execNode, boolean flag3)
    throws CmdToolUtilException, InvalidArgsException
  {
    call("-startServices", null, svcs2Start, execNode, flag3);
  }

  public void startServices(List<String> svcs2Start, String execNode, boolean flag3, boolean flag4, int n5)
    throws CmdToolUtilException, InvalidArgsException
  {
    call("-startServices", null, svcs2Start, execNode, flag3, flag4, n5);
  }

  public void stopCluster(List<String> leafNodesList)
    throws CmdToolUtilException, InvalidArgsException
  {
    call("-stopCluster", null, leafNodesList);
  }

  public void stopListener(List<String> nodes)
    throws CmdToolUtilException, InvalidArgsException
  {
    call("-stopListener", null, nodes);
  }

  public String[] stopRunningProcessFromPath(String node, String path)
    throws CmdToolUtilException, InvalidArgsException
  {
    return lines(call("-stopRunningProcessFromPath", null, node, path));
  }

  public void stopServices(List<String> dbList, ServiceStopArgs stopArgs, String execNode, boolean flag4)
    throws CmdToolUtilException, InvalidArgsException
  {
    call("-stopServices", null, dbList, stopArgs, execNode, flag4);
  }

  public void stopServices(List<String> dbList, ServiceStopArgs stopArgs, List<String> execNode, boolean flag4)
    throws CmdToolUtilException, InvalidArgsException
  {
    call("-stopServices", null, dbList, stopArgs, execNode, flag4);
  }

  public void stopServices(List<String> dbList, ServiceStopArgs stopArgs, List<String> currBatch, boolean isNonRolling, String stagger, boolean isLastBatch)
    throws CmdToolUtilException, InvalidArgsException
  {
    call("-stopServices", null, dbList, stopArgs, currBatch, isNonRolling, stagger, isLastBatch);
  }

  public void stopServices(ServiceStopArgs dbList, List<String> stopArgs, boolean execNode, String stagger)
    throws CmdToolUtilException, InvalidArgsException
  {
    call("-stopServices", null, dbList, stopArgs, execNode, stagger);
  }

  public void stopServices(ServiceStopArgs stopArgs, List<String> currBatch, boolean flag3, String stagger, boolean isSelfPatching)
    throws CmdToolUtilException, InvalidArgsException
  {
    call("-stopServices", null, stopArgs, currBatch, flag3, stagger, isSelfPatching);
  }

  public void transfer(String mtPath, String[] remoteNodes, String[] destinations, String srcNode)
    throws CmdToolUtilException, InvalidArgsException
  {
    call("-transfer", null, mtPath, remoteNodes, destinations, srcNode);
  }

  /** The same through the given port (0: any). */
  public void transfer(String mtPath, String[] remoteNodes, String[] destinations, String srcNode, int port)
    throws CmdToolUtilException, InvalidArgsException
  {
    transfer(mtPath, remoteNodes, destinations, srcNode);
  }

  public void transferDumpFiles(String execHost, String srcDir, String dumpFiles, String remoteUser, String remoteUserKey, String remoteHost, String remoteDirPath, Integer retryCount, Integer parallelCount, Boolean useRsync)
    throws CmdToolUtilException, InvalidArgsException
  {
    call("-transferDumpFiles", null, execHost, srcDir, dumpFiles, remoteUser, remoteUserKey, remoteHost, remoteDirPath, retryCount, parallelCount, useRsync);
  }

  public void updateDbmpData(String action, List<String> currBatch, List<String> dbList, Map<String, String> productToPatchId, boolean isLastBatch, int numOfBatches, int drainTimeout)
    throws CmdToolUtilException, InvalidArgsException
  {
    call("-updateDbmpData", null, action, currBatch, dbList, productToPatchId, isLastBatch, numOfBatches, drainTimeout);
  }

  public void updateDbmpData(String action, List<String> currBatch, List<String> dbList, Map<String, String> productToPatchId, boolean isLastBatch, int numOfBatches, int drainTimeout, boolean isFirstBatch)
    throws CmdToolUtilException, InvalidArgsException
  {
    call("-updateDbmpData", null, action, currBatch, dbList, productToPatchId, isLastBatch, numOfBatches, drainTimeout, isFirstBatch);
  }

  public void updateOranls10(String srcHome, String destHome, List<String> dbNames, String node)
    throws CmdToolUtilException, InvalidArgsException
  {
    call("-updateOranls10", null, srcHome, destHome, dbNames, node);
  }

  public void updateOratab(String sid, String dstHome, String srcNode)
    throws CmdToolUtilException, InvalidArgsException
  {
    call("-updateOratab", null, sid, dstHome, srcNode);
  }

  public void updateOratab(String sid, String dstHome, List<String> srcNode)
    throws CmdToolUtilException, InvalidArgsException
  {
    call("-updateOratab", null, sid, dstHome, srcNode);
  }

  public void updateParamFile(String node, String crsconfigParamsFile, String s3, String paramName, String paramValue)
    throws CmdToolUtilException, InvalidArgsException
  {
    call("-updateParamFile", null, node, crsconfigParamsFile, s3, paramName, paramValue);
  }

  public Map<String, String> updateTNSAdmin(String dbName, String srcHome, String destHome, String node, List<String> nodes, boolean isSkipUpdate)
    throws CmdToolUtilException, InvalidArgsException
  {
    return updateTNSAdmin(dbName, srcHome, destHome, node, nodes, isSkipUpdate, false);
  }

  public Map<String, String> updateTNSAdmin(String dbName, String srcHome, String destHome, String node, List<String> nodes, boolean isSkipUpdate, boolean isSkipCopy)
    throws CmdToolUtilException, InvalidArgsException
  {
    Map<String, String> m = new LinkedHashMap<String, String>();
    for (String l : call("-updateTNSAdmin", null, srcHome, dbName, destHome, nodes, isSkipUpdate ? "skipUpdate" : "NOT_SPECIFIED",
                         isSkipCopy ? "SKIP_COPY" : "NOT_SPECIFIED"))
    {
      m.put(l.split(":")[0], l.replaceFirst("^[^:]*:?", "").trim());
    }
    return m;
  }

  public void upgradeGIMRHome(String node, String gimrHome)
    throws CmdToolUtilException, InvalidArgsException
  {
    call("-upgradeGIMRHome", null, node, gimrHome);
  }

  public void uploadDumpFiles(String execHost, String srcDir, List<String> dumpFiles, String bucketName, String bucketNamespace, String uploadParUrl, String proxy, boolean flag8, String domainName)
    throws CmdToolUtilException, InvalidArgsException
  {
    call("-uploadDumpFiles", null, execHost, srcDir, dumpFiles, bucketName, bucketNamespace, uploadParUrl, proxy, flag8, domainName);
  }

  public void uploadDumpFiles(String execHost, String srcDir, List<String> dumpFiles, String bucketName, String bucketNamespace, String userOcid, String tenancyOcid, String fingerprint, String privateKeyFile, String region, String proxy, boolean flag12, String domainName)
    throws CmdToolUtilException, InvalidArgsException
  {
    call("-uploadDumpFiles", null, execHost, srcDir, dumpFiles, bucketName, bucketNamespace, userOcid, tenancyOcid, fingerprint, privateKeyFile, region, proxy, flag12, domainName);
  }

  public void verify(String mtPath, String responseFile, boolean isIgnoreWarn, boolean isFixup, boolean isSetupSSH, String node, int timeout)
    throws CmdToolUtilException, InvalidArgsException
  {
    call("-verify", null, mtPath, responseFile, isIgnoreWarn, isFixup, isSetupSSH, node, timeout);
  }

  public void verifyClusterForPatching(String homePath, String targetNode, String clusterNodes, String phase, boolean isNonRolling, boolean includeBestPracticeChecks, ProgressListener plsnr)
    throws CmdToolUtilException, InvalidArgsException
  {
    call("-verifyClusterForPatching", plsnr, homePath, targetNode, clusterNodes, phase, isNonRolling, includeBestPracticeChecks);
  }

  public void verifyDBHomeForPatching(String oraHome, String node, String dbNodes, String dbNames, String phase, boolean isNonRolling, boolean includeBestPracticeChecks, ProgressListener plsnr, String tasksToSkip)
    throws CmdToolUtilException, InvalidArgsException
  {
    call("-verifyDBHomeForPatching", plsnr, oraHome, dbNodes, dbNames, phase, isNonRolling, includeBestPracticeChecks, tasksToSkip);
  }

  public void verifyDBHomeForUpgrade(String srcHome, String dstHome, String dbName, String dstVerStr, String targetNode, String dbNodes, ProgressListener plsnr)
    throws CmdToolUtilException, InvalidArgsException
  {
    call("-verifyDBHomeForUpgrade", plsnr, srcHome, dstHome, dbName, dstVerStr, targetNode, dbNodes);
  }

  public void verifyGIHomeForUpgrade(String srcHome, String dstHome, String dstVerStr, String targetNode, String clusterNodes, boolean isOracleRestart, ProgressListener plsnr, String phase)
    throws CmdToolUtilException, InvalidArgsException
  {
    call("-verifyGIHomeForUpgrade", plsnr, srcHome, dstHome, dstVerStr, isOracleRestart, clusterNodes, phase);
  }

  public void verifyUpgrade(String dstHomePath, String targetNode, String clusterNodes, String s4, boolean isOracleRestart, String srcHomePath)
    throws CmdToolUtilException, InvalidArgsException
  {
    call("-verifyUpgrade", null, dstHomePath, targetNode, clusterNodes, s4, isOracleRestart, srcHomePath);
  }
}
