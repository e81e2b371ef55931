// Stand-in for the host cluster stack: a checkpoint file (an XML properties file in its root's folder under the checkpoint base) holding checkpoint states and properties.
package oracle.ops.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import oracle.cluster.checkpoints.DownNodesException;

public class ClusterwareCkpt
{
  private static final String STATE = "STATE";

  private final File m_file;

  /** The checkpoints of root, kept in base/root/fileName. */
  public ClusterwareCkpt(String base, String root, String fileName) throws ClusterwareCkptException
  {
    File dir = new File(base, root);
    if (!dir.isDirectory() && !dir.mkdirs())
    {
      throw new ClusterwareCkptException("Cannot create checkpoint folder " + dir);
    }
    m_file = new File(dir, fileName);
  }

  private synchronized Properties load()
  {
    Properties p = new Properties();
    if (m_file.exists())
    {
      try (InputStream in = new FileInputStream(m_file))
      {
        p.loadFromXML(in);
      }
      catch (IOException e)
      {
        // an unreadable file holds no checkpoints
      }
    }
    return p;
  }

  private synchronized void set(String key, String value) throws ClusterwareCkptException
  {
    Properties p = load();
    p.setProperty(key, value == null ? "" : value);
    try (OutputStream out = new FileOutputStream(m_file))
    {
      p.storeToXML(out, null);
    }
    catch (IOException e)
    {
      throw new ClusterwareCkptException("Cannot write checkpoint file " + m_file + ": " + e.getMessage());
    }
  }

  /** Sets the state of checkpoint name (the description and node arguments are not kept). */
  public void writeCheckPoint(String name, String desc, String node, String state)
    throws ClusterwareCkptException, DownNodesException
  {
    set(name + "." + STATE, state);
  }

  public void writeCheckPointProperty(String name, String prop, String value)
    throws ClusterwareCkptException, DownNodesException
  {
    set(name + "." + prop, value);
  }

  /** The state of checkpoint name, or "" when it has none. */
  public String getCkptStatus(String name)
  {
    return load().getProperty(name + "." + STATE, "");
  }

  /** The property as "prop = value". */
  public String showCheckPoints(String name, String prop)
  {
    return prop + " = " + load().getProperty(name + "." + prop, "");
  }

  public boolean isPropertyExists(String name, String prop)
  {
    return load().containsKey(name + "." + prop);
  }

  public boolean isCkptExists(String name)
  {
    String prefix = name + ".";
    return load().stringPropertyNames().stream().anyMatch(k -> k.startsWith(prefix));
  }

  /** Ends the session: the checkpoint file is removed. */
  public void endCkptSession() throws ClusterwareCkptException, DownNodesException
  {
    if (m_file.exists() && !m_file.delete())
    {
      throw new ClusterwareCkptException("Cannot remove checkpoint file " + m_file);
    }
  }

  public String getCkptFileLoc()
  {
    return m_file.getPath();
  }

  /** Nothing is cached: every call reads the file. */
  public void clearCkptCache()
  {
  }
}
