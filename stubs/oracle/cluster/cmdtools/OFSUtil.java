// Stand-in for the host cluster stack: file system facts; a snapshot of a file system is the folder <mount point>/.ACFS/snaps/<name>.
package oracle.cluster.cmdtools;

import java.io.File;

public class OFSUtil
{
  public OFSUtil() throws CmdToolUtilException
  {
  }

  /** The free bytes of the file system that holds mountPoint. */
  public Long getOFSFreeSpace(String mountPoint) throws CmdToolUtilException
  {
    File f = new File(mountPoint);
    if (!f.exists())
    {
      throw new CmdToolUtilException(mountPoint + " does not exist");
    }
    return Long.valueOf(f.getUsableSpace());
  }

  public boolean isSNAP(String name, String mountPoint) throws CmdToolUtilException
  {
    return new File(mountPoint, ".ACFS" + File.separator + "snaps" + File.separator + name).isDirectory();
  }
}
