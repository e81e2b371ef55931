// Stand-in for the host cluster stack: a cluster install response file ("key=value" lines), merged over a template, overridden and written.
package oracle.cluster.gridhome.giprov;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keys: installOption, client, nodeList (comma list of node or node:role), upgradeNodeList, scan,
 * oracleHome, oracleBase, inventoryLoc, osdbaGroup, osoperGroup, osasmGroup, asmStorageOption,
 * asmDiscoveryString, asmClientData, gnsClientData, createGNS, ignoreDownNodes, diskGroup, disks,
 * asmRedundancy, auSize, asmPassword, asmMonitorPassword, and for later releases clusterType,
 * clusterMode, clusterClassification, clusterManifestFile, executeRootScript. A user file's values
 * win over the template's; an override with a null or empty value changes nothing.
 */
public class GIResponseFileHandler
{
  protected final Map<String, String> m_values = new LinkedHashMap<String, String>();

  /** The user's response file over the template (either may be null). */
  public GIResponseFileHandler(String responseFile, String templateFile)
    throws GIResponseFileHandlerException
  {
    read(templateFile, false);
    read(responseFile, true);
  }

  /** One file alone, e.g. the template when discovering. */
  public GIResponseFileHandler(String file, boolean discover) throws GIResponseFileHandlerException
  {
    read(file, true);
  }

  private void read(String file, boolean required) throws GIResponseFileHandlerException
  {
    if (file == null || (!required && !new File(file).isFile()))
    {
      return;
    }
    try
    {
      for (String line : Files.readAllLines(new File(file).toPath()))
      {
        String l = line.trim();
        int eq = l.indexOf('=');
        if (!l.startsWith("#") && eq > 0 && !l.substring(eq + 1).trim().isEmpty())
        {
          m_values.put(l.substring(0, eq).trim(), l.substring(eq + 1).trim());
        }
      }
    }
    catch (IOException e)
    {
      throw new GIResponseFileHandlerException("cannot read the response file " + file + ": " + e);
    }
  }

  protected String get(String key)
  {
    return m_values.get(key);
  }

  protected void override(String key, String value)
  {
    if (value != null && !value.trim().isEmpty())
    {
      m_values.put(key, value.trim());
    }
  }

  private void require(String... keys) throws GIResponseFileHandlerException
  {
    List<String> missing = new ArrayList<String>();
    for (String k : keys)
    {
      if (get(k) == null)
      {
        missing.add(k);
      }
    }
    if (!missing.isEmpty())
    {
      throw new GIResponseFileHandlerException("the response file has no value for " + missing);
    }
  }

  /** A file to install from: the install option, oracle base and, for a cluster, client and nodes. */
  public boolean isValidResponseFile() throws GIResponseFileHandlerException
  {
    require("installOption", "oracleBase");
    if (!"HA_CONFIG".equals(get("installOption")))
    {
      require("client", "nodeList");
    }
    return true;
  }

  /** Enough to write a file: the nodes. */
  public boolean isGeneratableResponseFile() throws GIResponseFileHandlerException
  {
    require("nodeList");
    return true;
  }

  /** Fails when the file this handler would write differs from <ckptBase>/<fileName>. */
  public boolean isModifiedResponseFile(String fileName, String ckptBase)
    throws GIResponseFileHandlerException
  {
    GIResponseFileHandler committed =
      new GIResponseFileHandler(new File(ckptBase, fileName).getPath(), false);
    if (!committed.m_values.equals(m_values))
    {
      throw new GIResponseFileHandlerException("the response file differs from the committed "
                                               + new File(ckptBase, fileName));
    }
    return false;
  }

  public String generateResponseFile(String path) throws GIResponseFileHandlerException
  {
    return generateResponseFile(path, true);
  }

  /** Writes the values to path, which is returned; overwrite false keeps an existing file. */
  public String generateResponseFile(String path, boolean overwrite)
    throws GIResponseFileHandlerException
  {
    File f = new File(path);
    if (f.exists() && !overwrite)
    {
      throw new GIResponseFileHandlerException("the response file " + path + " exists");
    }
    List<String> lines = new ArrayList<String>();
    for (Map.Entry<String, String> e : m_values.entrySet())
    {
      lines.add(e.getKey() + "=" + e.getValue());
    }
    try
    {
      if (f.getParentFile() != null)
      {
        f.getParentFile().mkdirs();
      }
      Files.write(f.toPath(), lines);
    }
    catch (IOException e)
    {
      throw new GIResponseFileHandlerException("cannot write the response file " + path + ": " + e);
    }
    return f.getPath();
  }

  /** The node names of nodeList. */
  public List<String> getNodeList()
  {
    return new ArrayList<String>(getClusterNodeRoles().keySet());
  }

  public String getClusterNodesStr()
  {
    return get("nodeList");
  }

  /** Each node of nodeList with its role ("" when none is given). */
  public LinkedHashMap<String, String> getClusterNodeRoles()
  {
    LinkedHashMap<String, String> roles = new LinkedHashMap<String, String>();
    String list = get("nodeList");
    for (String n : list == null ? new String[0] : list.split(","))
    {
      if (!n.trim().isEmpty())
      {
        String[] p = n.trim().split(":", 2);
        roles.put(p[0].trim(), p.length > 1 ? p[1].trim() : "");
      }
    }
    return roles;
  }

  public String getInstallOption()
  {
    return get("installOption");
  }

  public String getClient()
  {
    return get("client");
  }

  public String getOracleHome()
  {
    return get("oracleHome");
  }

  public String getOracleBase()
  {
    return get("oracleBase");
  }

  public String getInventoryLoc()
  {
    return get("inventoryLoc");
  }

  public String getDBAGroup()
  {
    return get("osdbaGroup");
  }

  public String getOPERGroup()
  {
    return get("osoperGroup");
  }

  public String getASMGroup()
  {
    return get("osasmGroup");
  }

  public String getASMStorageOption()
  {
    return get("asmStorageOption");
  }

  public String getASMDiscoveryString()
  {
    return get("asmDiscoveryString");
  }

  public String getDiskGroup()
  {
    return get("diskGroup");
  }

  public String getDisks()
  {
    return get("disks");
  }

  public String getASMRedundancy()
  {
    return get("asmRedundancy");
  }

  public String getAUSize()
  {
    return get("auSize");
  }

  public String getASMpasswd()
  {
    return get("asmPassword");
  }

  public String getASMMonitorpasswd()
  {
    return get("asmMonitorPassword");
  }

  public void overrideInstallOption(String value)
  {
    override("installOption", value);
  }

  public void overrideClient(String value)
  {
    override("client", value);
  }

  public void overrideNodeList(String value)
  {
    override("nodeList", value);
  }

  public void overrideUpgradeNodeList(String value)
  {
    override("upgradeNodeList", value);
  }

  public void overrideScan(String value)
  {
    override("scan", value);
  }

  public void overrideOracleHome(String value)
  {
    override("oracleHome", value);
  }

  public void overrideOracleBase(String value)
  {
    override("oracleBase", value);
  }

  public void overrideOSDbaGroup(String value)
  {
    override("osdbaGroup", value);
  }

  public void overrideOSOperGroup(String value)
  {
    override("osoperGroup", value);
  }

  public void overrideOSAsmGroup(String value)
  {
    override("osasmGroup", value);
  }

  public void overrideASMDiscoveryString(String value)
  {
    override("asmDiscoveryString", value);
  }

  public void overrideASMClientData(String value)
  {
    override("asmClientData", value);
  }

  public void overrideGNSClientData(String value)
  {
    override("gnsClientData", value);
  }

  public void overrideCreateGNS(boolean value)
  {
    override("createGNS", String.valueOf(value));
  }

  public void overrideIgnoreDownNodes(String value)
  {
    override("ignoreDownNodes", value);
  }
}
