// Stand-in for the host cluster stack: ASM file operations; an ASM path +DG/a/b is the file <oracle.stub.home>/asm/DG/a/b.
package oracle.cluster.cmdtools;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import oracle.cluster.impl.util.StubHome;
import oracle.ops.mgmt.cluster.Version;

public class ASMCMDUtil
{
  private final String m_home;

  public ASMCMDUtil(String home) throws CmdToolUtilException
  {
    m_home = home;
  }

  /** The file of an ASM path (+DG/...), or the path itself. */
  public static File file(String path)
  {
    if (path != null && path.startsWith("+"))
    {
      return new File(new File(StubHome.root(), "asm"), path.substring(1));
    }
    return new File(path);
  }

  public boolean checkASMFilePathExists(String path) throws CmdToolUtilException
  {
    return file(path).exists();
  }

  /** Copies src to dst (either may be an ASM path); a folder dst receives src under its name. */
  public void cp(String src, String dst) throws CmdToolUtilException
  {
    File from = file(src);
    File to = file(dst);
    if (to.isDirectory())
    {
      to = new File(to, from.getName());
    }
    try
    {
      if (to.getParentFile() != null)
      {
        to.getParentFile().mkdirs();
      }
      Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
    catch (IOException e)
    {
      throw new CmdToolUtilException("cp " + src + " " + dst + ": " + e, e);
    }
  }

  /** The same on node (this machine). */
  public void cp(String node, String src, String dst) throws CmdToolUtilException
  {
    cp(src, dst);
  }

  /** The ADVM compatibility of a disk group: its COMPATIBLE.ADVM file, else the current release. */
  public Version getADVMCompatibility(String diskGroup) throws CmdToolUtilException
  {
    File attr = new File(file("+" + diskGroup.toUpperCase()), "COMPATIBLE.ADVM");
    try
    {
      if (attr.isFile())
      {
        return Version.getVersion(new String(Files.readAllBytes(attr.toPath())).trim());
      }
      return new Version();
    }
    catch (IOException | oracle.ops.mgmt.database.ConfigurationException e)
    {
      throw new CmdToolUtilException(e);
    }
  }
}
