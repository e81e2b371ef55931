// Stand-in for the host cluster stack: the cluster registry, one file a key under the stand-ins' folder (ocr).
package oracle.ops.mgmt.rawdevice;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import oracle.cluster.impl.util.StubHome;

public class OCR
{
  private final File m_dir;

  private OCR(File dir)
  {
    m_dir = dir;
  }

  /** Opens the registry (the access level is not used here). */
  public static OCR init(int level) throws OCRException
  {
    return new OCR(StubHome.dir("ocr"));
  }

  private File file(String key)
  {
    return new File(m_dir, URLEncoder.encode(key, StandardCharsets.UTF_8));
  }

  public boolean keyExists(String key) throws OCRException
  {
    return file(key).exists();
  }

  /** Creates key, empty, under parent (permissions and home are not used here). */
  public void createKey(String key, int perms, String parent, String home) throws OCRException
  {
    if (!keyExists(key))
    {
      setKeyValue(key, "", 0, parent, home);
    }
  }

  /** The value of key, or null when the key does not exist. */
  public String getKeyValue(String key) throws OCRException
  {
    if (!keyExists(key))
    {
      return null;
    }
    try
    {
      return new String(Files.readAllBytes(file(key).toPath()), StandardCharsets.UTF_8);
    }
    catch (IOException e)
    {
      throw new OCRException("Cannot read key " + key + ": " + e.getMessage());
    }
  }

  /** Sets the value of key (type, parent and home are not used here). */
  public void setKeyValue(String key, String value, int type, String parent, String home) throws OCRException
  {
    try
    {
      Files.write(file(key).toPath(), value.getBytes(StandardCharsets.UTF_8));
    }
    catch (IOException e)
    {
      throw new OCRException("Cannot set key " + key + ": " + e.getMessage());
    }
  }

  /** Deletes key, and with recursive its sub-keys (key.*); a missing key leaves nothing to delete. */
  public void deleteKey(String key, boolean recursive) throws OCRException
  {
    file(key).delete();
    if (recursive)
    {
      String prefix = URLEncoder.encode(key + ".", StandardCharsets.UTF_8);
      File[] subs = m_dir.listFiles((d, n) -> n.startsWith(prefix));
      for (File f : subs == null ? new File[0] : subs)
      {
        f.delete();
      }
    }
  }
}
