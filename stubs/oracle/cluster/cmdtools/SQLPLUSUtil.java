// Stand-in for the host cluster stack: runs SQL statements through the home's bin/sqlplus (as sysdba on this machine) and reads its real output.
package oracle.cluster.cmdtools;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.RemoteListener;
import oracle.cluster.database.StopOptions;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.command.CommandResult;
import oracle.ops.mgmt.database.ConfigurationException;

public class SQLPLUSUtil
{
  private static final Pattern s_version = Pattern.compile("\\d+(\\.\\d+)+");

  /** The schema user of the server. */
  public static final String GHS_USER = "GHSUSER";

  private final String m_home;
  private final File m_tool;

  public SQLPLUSUtil(String home) throws CmdToolUtilException
  {
    m_home = home;
    m_tool = CmdTool.tool(home, "sqlplus");
  }

  /** remote: run on a node (this machine). */
  public SQLPLUSUtil(String home, boolean remote) throws CmdToolUtilException
  {
    this(home);
  }

  public SQLPLUSUtil(String home, RemoteUserInfo uinfo) throws CmdToolUtilException
  {
    this(home);
  }

  /** tmpLoc is not needed here. */
  public SQLPLUSUtil(String home, RemoteUserInfo uinfo, String tmpLoc) throws CmdToolUtilException
  {
    this(home);
  }

  public SQLPLUSUtil(String home, RemoteUserInfo uinfo, RemoteListener listener) throws CmdToolUtilException
  {
    this(home);
  }

  /** sqlplus -V. */
  public String getSQLPLUSVersionStr(String node, String user, boolean container) throws CmdToolUtilException, InvalidArgsException
  {
    for (String l : CmdTool.run(m_tool, env(null), null, "-V"))
    {
      Matcher m = s_version.matcher(l);
      if (m.find())
      {
        return m.group();
      }
    }
    throw new CmdToolUtilException("no version from " + m_tool);
  }

  public Version getSQLPLUSVersion(String node) throws CmdToolUtilException, InvalidArgsException
  {
    try
    {
      String[] p = getSQLPLUSVersionStr(node, null, false).split("\\.");
      StringBuilder sb = new StringBuilder();
      for (int i = 0; i < Math.min(5, p.length); i++)
      {
        sb.append(i == 0 ? "" : ".").append(p[i]);
      }
      return Version.getVersion(sb.toString());
    }
    catch (ConfigurationException e)
    {
      throw new CmdToolUtilException(e);
    }
  }

  private String[] env(String sid)
  {
    List<String> env = new ArrayList<String>();
    env.add("ORACLE_HOME=" + m_home);
    if (sid != null)
    {
      env.add("ORACLE_SID=" + sid);
    }
    return env.toArray(new String[0]);
  }

  /** Runs the statements as sysdba on the instance sid; the result whatever its exit code. */
  public CommandResult sql(String sid, String... statements) throws CmdToolUtilException
  {
    List<String> in = new ArrayList<String>();
    in.add("whenever sqlerror exit 1");
    for (String s : statements)
    {
      in.add(s);
    }
    in.add("exit");
    return CmdTool.result(m_tool, env(sid), in.toArray(new String[0]), "-S", "-L", "/", "as", "sysdba");
  }

  private String[] sqlOk(String sid, String... statements) throws CmdToolUtilException
  {
    CommandResult r = sql(sid, statements);
    if (r.getOSErrCode() != 0)
    {
      throw new CmdToolUtilException("sqlplus failed on " + sid + ": " + CmdTool.text(r.getResultString()));
    }
    return r.getResultString();
  }

  private static String container(String pdb)
  {
    return pdb == null || pdb.trim().isEmpty() ? "" : "alter session set container=" + pdb + ";";
  }

  public CommandResult savePDBState(String sid) throws CmdToolUtilException, InvalidArgsException
  {
    return sql(sid, "alter pluggable database all save state;");
  }

  public CommandResult savePDBState(String sid, String node, String user) throws CmdToolUtilException, InvalidArgsException
  {
    return savePDBState(sid);
  }

  public void startDatabase(String sid, String node, String user) throws CmdToolUtilException, InvalidArgsException
  {
    sqlOk(sid, "startup;");
  }

  public CommandResult stopDatabase(String sid, StopOptions option) throws CmdToolUtilException, InvalidArgsException
  {
    return sql(sid, "shutdown " + (option == null ? "immediate" : option.toString()) + ";");
  }

  public CommandResult stopDatabase(String sid, StopOptions option, String node, String user)
    throws CmdToolUtilException, InvalidArgsException
  {
    return stopDatabase(sid, option);
  }

  /** Creates the directory object dirName for path. */
  public void createDir(String node, String sid, String pdb, String dirName, String path)
    throws CmdToolUtilException, InvalidArgsException
  {
    sqlOk(sid, container(pdb), "create or replace directory " + dirName + " as '" + path + "';");
  }

  /** The path of the directory object dirName. */
  public String getDirPath(String node, String sid, String pdb, String dirName)
    throws CmdToolUtilException, InvalidArgsException
  {
    String[] out = sqlOk(sid, "set heading off feedback off pagesize 0", container(pdb),
                         "select directory_path from dba_directories where directory_name = upper('" + dirName + "');");
    return CmdTool.first(out);
  }

  /** Creates the schema user GHSUSER of the server with the password. */
  public void createGHSUSER(String node, String sid, String pdb, String password, Version version)
    throws CmdToolUtilException, InvalidArgsException
  {
    sqlOk(sid, container(pdb), "create user " + GHS_USER + " identified by \"" + password + "\";",
          "grant create session, resource, unlimited tablespace to " + GHS_USER + ";");
  }

  /** Lets the schema user export its schema. */
  public void grantRHPPerms(String node, String sid, String pdb, Version version)
    throws CmdToolUtilException, InvalidArgsException
  {
    sqlOk(sid, container(pdb), "grant datapump_exp_full_database to " + GHS_USER + ";");
  }
}
