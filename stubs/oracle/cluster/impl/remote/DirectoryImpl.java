// Stand-in for the host cluster stack: creates and removes folders on nodes (every node is this machine).
package oracle.cluster.impl.remote;

import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.util.CompositeOperationException;

public class DirectoryImpl
{
  public void createDirOnNodes(String[] nodes, String dir, String owner, RemoteUserInfo uinfo, int perms)
    throws ExecException, InvalidArgsException, CompositeOperationException
  {
    RemoteFactory.createDir(dir, owner, Integer.valueOf(perms));
  }

  public void removeDirOnNodes(String[] nodes, String dir, RemoteUserInfo uinfo, String user, boolean recursive)
    throws ExecException, InvalidArgsException, CompositeOperationException
  {
    RemoteFactory.removeDir(dir, recursive);
  }
}
