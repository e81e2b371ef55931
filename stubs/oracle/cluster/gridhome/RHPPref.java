// Stand-in for the host cluster stack: the preference file <fpp.base>/conf/rhp.pref (a properties file).
package oracle.cluster.gridhome;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.cluster.cmdtools.CmdToolUtilException;
import oracle.cluster.cmdtools.ORABASEUtil;
import oracle.cluster.impl.util.StubHome;
import oracle.ops.mgmt.cluster.Constants;

/**
 * Lines are "KEY=value" (split at the first '='; blank lines and lines starting with '#' are
 * skipped), as the project's own readers of the file expect. Keys read here: MODE (an RHPMode),
 * REPOS (a RepositoryType), CONN_DESC (the repository URL, "<DB_NAME>" standing for the schema)
 * and CHECKPOINT_DIR; GridHomeFactory, GridHomeServer, GridHomeClient and RHPDeployOptions read
 * more. getInstance() reads the file under GridHomeFactory.getRHPBaseLoc(); getInstance(path)
 * reads and keeps the given file instead.
 */
public class RHPPref
{
  public enum RepositoryType
  {
    FPPDB,
    DERBY,
    EXTERNAL,
    MYSQL;

    /** The type named by str, case ignored. */
    public static RepositoryType getEnumMember(String str)
    {
      for (RepositoryType t : values())
      {
        if (t.name().equalsIgnoreCase(str == null ? "" : str.trim()))
        {
          return t;
        }
      }
      throw new EnumConstantNotPresentException(RepositoryType.class, String.valueOf(str));
    }
  }

  private static RHPPref s_instance;
  private static String s_prefFile;

  private final File m_file;
  private final Map<String, String> m_props = new LinkedHashMap<String, String>();

  private RHPPref(File file) throws RHPPrefException
  {
    m_file = file;
    for (String line : lines())
    {
      String l = line.trim();
      int eq = l.indexOf('=');
      if (!l.isEmpty() && !l.startsWith("#") && eq > 0)
      {
        m_props.put(l.substring(0, eq).trim(), l.substring(eq + 1).trim());
      }
    }
  }

  private List<String> lines() throws RHPPrefException
  {
    try
    {
      return m_file.isFile() ? Files.readAllLines(m_file.toPath()) : new ArrayList<String>();
    }
    catch (IOException e)
    {
      throw new RHPPrefException("cannot read " + m_file + ": " + e.getMessage());
    }
  }

  public static RHPPref getInstance() throws RHPPrefException
  {
    return getInstance(false);
  }

  /** With reload, or when the base folder has changed, the file is read again. */
  public static synchronized RHPPref getInstance(boolean reload) throws RHPPrefException
  {
    File file = new File(s_prefFile != null ? s_prefFile
                         : String.format(Constants.RHP_PREF_FILE, GridHomeFactory.getRHPBaseLocation()));
    if (s_instance == null || reload || !s_instance.m_file.equals(file))
    {
      s_instance = new RHPPref(file);
    }
    return s_instance;
  }

  /** Reads the given file, which the following calls of getInstance() keep using. */
  public static RHPPref getInstance(String prefFile) throws RHPPrefException
  {
    return getInstance(true, prefFile);
  }

  public static synchronized RHPPref getInstance(boolean reload, String prefFile)
    throws RHPPrefException
  {
    if (prefFile != null)
    {
      s_prefFile = prefFile;
    }
    return getInstance(reload || prefFile != null);
  }

  /** The value of key, or null when unset or empty. */
  String getProp(String key)
  {
    String v = m_props.get(key);
    return v == null || v.isEmpty() ? null : v;
  }

  /** Sets key: its line in the file is replaced, or a line is added. */
  public synchronized void setProp(String key, String value) throws RHPPrefException
  {
    String v = value == null ? "" : value;
    List<String> out = new ArrayList<String>();
    boolean done = false;
    for (String line : lines())
    {
      String l = line.trim();
      boolean match = !l.startsWith("#") && l.indexOf('=') > 0
                      && l.substring(0, l.indexOf('=')).trim().equals(key);
      if (!match || !done)
      {
        out.add(match ? key + "=" + v : line);
      }
      done |= match;
    }
    if (!done)
    {
      out.add(key + "=" + v);
    }
    try
    {
      m_file.getParentFile().mkdirs();
      Files.write(m_file.toPath(), out);
    }
    catch (IOException e)
    {
      throw new RHPPrefException("cannot write " + m_file + ": " + e.getMessage());
    }
    m_props.put(key, v);
  }

  /** MODE, or null when unset or unknown. */
  public GridHomeFactory.RHPMode getRHPMode()
  {
    return GridHomeFactory.RHPMode.find(getProp("MODE"));
  }

  /** REPOS, or null when unset or unknown. */
  public RepositoryType getRepoMode()
  {
    try
    {
      return getProp("REPOS") == null ? null : RepositoryType.getEnumMember(getProp("REPOS"));
    }
    catch (EnumConstantNotPresentException e)
    {
      return null;
    }
  }

  /**
   * CONN_DESC; a Derby database given by a relative path is taken under the folder of this node,
   * <ORACLE_BASE>/crsdata/<node>/rhp, ORACLE_BASE being the base of the cluster home.
   */
  public String getConnDesc()
  {
    String url = getProp("CONN_DESC");
    String prefix = "jdbc:derby:";
    if (url == null || !url.startsWith(prefix))
    {
      return url;
    }
    String db = url.substring(prefix.length());
    int semi = db.indexOf(';');
    String path = semi < 0 ? db : db.substring(0, semi);
    if (path.isEmpty() || new File(path).isAbsolute() || path.matches("[a-z]+:.*"))
    {
      return url;
    }
    File base;
    try
    {
      base = new File(ORABASEUtil.baseOf(StubHome.crsHome()), "crsdata" + File.separator
                      + StubHome.hostName() + File.separator + "rhp");
    }
    catch (CmdToolUtilException e)
    {
      return url;
    }
    return prefix + new File(base, path).getPath() + (semi < 0 ? "" : db.substring(semi));
  }

  public String getCheckpointDir()
  {
    return getProp("CHECKPOINT_DIR");
  }
}
