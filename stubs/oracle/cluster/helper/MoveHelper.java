// Stand-in for the host cluster stack: moves the files of databases and the network settings from one home to another.
package oracle.cluster.helper;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * copyDBS copies <src>/dbs files whose name holds the database name; the merge methods append to
 * the destination's network/admin file the entries (NAME = ... blocks) of the source that it
 * does not have.
 */
public class MoveHelper
{
  private final String m_srcHome;
  private final String m_dstHome;

  public MoveHelper(String srcHome, String dstHome)
  {
    m_srcHome = srcHome;
    m_dstHome = dstHome;
  }

  public void copyDBS(String dbName, String unused) throws HelperException
  {
    copyDBS(null, null, null, unused != null ? unused : dbName);
  }

  /** Copies the dbs files of dbName; base homes (when not null) hold the dbs folders instead. */
  public void copyDBS(String srcBaseHome, String dstBaseHome, String unused, String dbName) throws HelperException
  {
    File src = new File(srcBaseHome != null ? srcBaseHome : m_srcHome, "dbs");
    File dst = new File(dstBaseHome != null ? dstBaseHome : m_dstHome, "dbs");
    File[] files = src.listFiles();
    try
    {
      Files.createDirectories(dst.toPath());
      for (File f : files == null ? new File[0] : files)
      {
        if (f.isFile() && dbName != null && f.getName().toLowerCase().contains(dbName.toLowerCase()))
        {
          Files.copy(f.toPath(), new File(dst, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING,
                     StandardCopyOption.COPY_ATTRIBUTES);
        }
      }
    }
    catch (IOException e)
    {
      throw new HelperException("copy of " + src + " to " + dst + " failed: " + e.getMessage(), e);
    }
  }

  /** Points the oratab entry of sid (the file of the system property oratab, else /etc/oratab) at the destination home. */
  public void updateOratab(String sid) throws HelperException
  {
    File oratab = new File(System.getProperty("oratab", "/etc/oratab"));
    if (!oratab.isFile())
    {
      throw new HelperException(oratab + " does not exist");
    }
    try
    {
      List<String> out = new ArrayList<String>();
      boolean found = false;
      for (String l : Files.readAllLines(oratab.toPath(), StandardCharsets.ISO_8859_1))
      {
        String[] f = l.split(":", -1);
        if (!l.trim().startsWith("#") && f.length >= 2 && f[0].equals(sid))
        {
          f[1] = m_dstHome;
          l = String.join(":", f);
          found = true;
        }
        out.add(l);
      }
      if (!found)
      {
        throw new HelperException("no entry for " + sid + " in " + oratab);
      }
      Files.write(oratab.toPath(), (String.join("\n", out) + "\n").getBytes(StandardCharsets.ISO_8859_1));
    }
    catch (IOException e)
    {
      throw new HelperException("cannot update " + oratab + ": " + e.getMessage(), e);
    }
  }

  public void mergeNetCfgFiles(boolean unused) throws HelperException
  {
    merge("listener.ora");
  }

  public void mergeTnsnamesDirs() throws HelperException
  {
    merge("tnsnames.ora");
  }

  public void mergeSqlnetFiles() throws HelperException
  {
    merge("sqlnet.ora");
  }

  private static List<String[]> entries(List<String> lines)
  {
    List<String[]> l = new ArrayList<String[]>();
    StringBuilder cur = null;
    String name = null;
    for (String s : lines)
    {
      if (!s.isEmpty() && !Character.isWhitespace(s.charAt(0)) && !s.startsWith("#") && !s.startsWith(")")
          && s.contains("="))
      {
        if (cur != null)
        {
          l.add(new String[] { name, cur.toString() });
        }
        name = s.substring(0, s.indexOf('=')).trim().toUpperCase();
        cur = new StringBuilder();
      }
      if (cur != null)
      {
        cur.append(s).append('\n');
      }
    }
    if (cur != null)
    {
      l.add(new String[] { name, cur.toString() });
    }
    return l;
  }

  private void merge(String file) throws HelperException
  {
    File src = new File(m_srcHome, "network" + File.separator + "admin" + File.separator + file);
    File dst = new File(m_dstHome, "network" + File.separator + "admin" + File.separator + file);
    if (!src.isFile())
    {
      return;
    }
    try
    {
      List<String> dstLines = dst.isFile() ? Files.readAllLines(dst.toPath(), StandardCharsets.ISO_8859_1)
                                           : new ArrayList<String>();
      Set<String> have = new LinkedHashSet<String>();
      for (String[] e : entries(dstLines))
      {
        have.add(e[0]);
      }
      StringBuilder add = new StringBuilder();
      for (String[] e : entries(Files.readAllLines(src.toPath(), StandardCharsets.ISO_8859_1)))
      {
        if (!have.contains(e[0]))
        {
          add.append(e[1]);
        }
      }
      if (add.length() > 0)
      {
        Files.createDirectories(dst.getParentFile().toPath());
        StringBuilder all = new StringBuilder(String.join("\n", dstLines));
        if (all.length() > 0)
        {
          all.append('\n');
        }
        all.append(add);
        Files.write(dst.toPath(), all.toString().getBytes(StandardCharsets.ISO_8859_1));
      }
    }
    catch (IOException e)
    {
      throw new HelperException("merge of " + src + " into " + dst + " failed: " + e.getMessage(), e);
    }
  }
}
