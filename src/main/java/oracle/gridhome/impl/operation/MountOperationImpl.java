package oracle.gridhome.impl.operation;

import java.util.ArrayList;
import java.util.List;

import oracle.cluster.gridhome.client.GridHomeActionException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.gridhome.impl.common.SuperUserCmd;
import oracle.gridhome.impl.storage.GHStorageFactoryImpl;
import oracle.gridhome.storage.MountType;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

/**
 * Mounts and unmounts file systems that the server exports over NFS (through a HAVIP).
 * <ul>
 * <li>On the server, mount(client, ...) and unmount(client, mountPath) ask a client (GHC) to do it
 * on its cluster: the request travels in the MOUNTJMX_* parameters of ClientMethod.MOUNT.</li>
 * <li>On the client, mount(mountPath, ...) and unmount(mountPath) serve that request on the
 * nodes of the local cluster, as root through the admin helper.</li>
 * <li>mount(havip, ...) and unmount(mountPath, nodes, uInfo) mount on nodes reached directly as
 * a remote user, where no client runs.</li>
 * </ul>
 */
class MountOperationImpl extends BaseOperationImpl
{
  /** default options: the ones that the storage layer uses for a plain NFS mount */
  private static final String RO_OPTS = "ro,hard,nointr,rsize=32768,wsize=32768,timeo=600,tcp,actimeo=0";
  private static final String RW_OPTS = "rw,hard,nointr,rsize=32768,wsize=32768,timeo=600,tcp,actimeo=0";
  private static final String TRUE = "TRUE";
  private static final String FALSE = "FALSE";

  MountOperationImpl(GHOperationCommonImpl ghOpCommImpl, MessageBundle msgBndl, String params,
      String args) throws OperationException
  {
    super(ghOpCommImpl, msgBndl, params, args);
  }

  /**
   * Server side: asks client to mount havip:exportPath at mountPath on nodes (all of its nodes
   * when null).
   */
  void mount(String client, String mountPath, List<String> nodes, boolean isRW, String mntOpts,
      String mntFSName, String havip, String exportPath, String owner) throws OperationException
  {
    validateContainer(GHOperationCommonImpl.ContainerType.GHS, "MOI-mount-1");
    Trace.out("asking client %s to mount %s:%s at %s", client, havip, exportPath, mountPath);
    setParameter(InternalParameter.MOUNTJMX_ISMOUNT.toString(), TRUE);
    setParameter(InternalParameter.MOUNTJMX_MOUNT_PATH.toString(), mountPath);
    if (nodes != null && !nodes.isEmpty())
    {
      setParameter(InternalParameter.MOUNTJMX_NODES.toString(), String.join(",", nodes));
    }
    setParameter(InternalParameter.MOUNTJMX_MOUNT_RW.toString(), isRW ? TRUE : FALSE);
    setParameter(InternalParameter.MOUNTJMX_MOUNT_OPTIONS.toString(), mntOpts);
    setParameter(InternalParameter.MOUNTJMX_MOUNTFS_NAME.toString(), mntFSName);
    setParameter(InternalParameter.MOUNTJMX_HAVIP.toString(), havip);
    setParameter(InternalParameter.MOUNTJMX_EXPORT_PATH.toString(), exportPath);
    setParameter(InternalParameter.MOUNTJMX_MOUNT_OWNER.toString(), owner);
    try
    {
      checkResult(invokeRHPC(client, ClientProxy.ClientMethod.MOUNT));
    }
    finally
    {
      clearMountParameters();
    }
  }

  /**
   * Server side: asks client to unmount mountPath on all of its nodes.
   */
  void unmount(String client, String mountPath) throws OperationException
  {
    validateContainer(GHOperationCommonImpl.ContainerType.GHS, "MOI-unmount-1");
    Trace.out("asking client %s to unmount %s", client, mountPath);
    setParameter(InternalParameter.MOUNTJMX_ISMOUNT.toString(), FALSE);
    setParameter(InternalParameter.MOUNTJMX_MOUNT_PATH.toString(), mountPath);
    try
    {
      checkResult(invokeRHPC(client, ClientProxy.ClientMethod.MOUNT));
    }
    finally
    {
      clearMountParameters();
    }
  }

  /**
   * Client side: mounts havip:exportPath at mountPath on nodes (the local node when null), as
   * root. The mount point is created first and, when owner is given, handed to owner.
   *
   * @return the success or exception output for the server
   */
  String mount(String mountPath, List<String> nodes, boolean isRW, String mntOpts,
      String mntFSName, String havip, String exportPath, String owner) throws OperationException
  {
    if (mountPath == null || havip == null || exportPath == null)
    {
      throw new OperationException(m_msgBndl.getMessage("1069", true,
          new Object[] { "MOI-mount-args" }));
    }
    String opts = (mntOpts != null && !mntOpts.trim().isEmpty()) ? mntOpts.trim()
        : (isRW ? RW_OPTS : RO_OPTS);
    Trace.out("mounting %s:%s at %s (%s, resource name %s)", havip, exportPath, mountPath, opts,
        mntFSName);
    try
    {
      List<String> tgtNodes = localNodes(nodes);
      SuperUserCmd su = new SuperUserCmd();
      // the mount point, made as root on each node
      for (String n : tgtNodes)
      {
        su.submit(java.util.Arrays.asList(n), "GH_SRVMHELPER", new String[] { "makeDir", n, mountPath });
      }
      su.submit(tgtNodes, "GH_MountFS",
          new String[] { havip + ":" + exportPath, mountPath, "-t nfs -o " + opts });
      if (owner != null && !owner.trim().isEmpty())
      {
        su.submit(tgtNodes, "GH_Chowner", new String[] { owner.trim(), mountPath });
      }
      return GridHomeActionResult.genSuccessOutput(new String[0]);
    }
    catch (Exception e)
    {
      Trace.out("mount of %s failed: %s: %s", mountPath, e.getClass().getSimpleName(), e.getMessage());
      throw new OperationException(e);
    }
  }

  /**
   * Client side: unmounts mountPath on every node of the local cluster, as root.
   *
   * @return the success or exception output for the server
   */
  String unmount(String mountPath) throws OperationException
  {
    if (mountPath == null)
    {
      throw new OperationException(m_msgBndl.getMessage("1069", true,
          new Object[] { "MOI-unmount-args" }));
    }
    Trace.out("unmounting %s", mountPath);
    try
    {
      new SuperUserCmd().submit("GH_DismountFS", new String[] { mountPath });
      return GridHomeActionResult.genSuccessOutput(new String[0]);
    }
    catch (Exception e)
    {
      Trace.out("unmount of %s failed: %s: %s", mountPath, e.getClass().getSimpleName(), e.getMessage());
      throw new OperationException(e);
    }
  }

  /**
   * Mounts havipName:expPath at mountPath on nodes reached as uInfo (root or a sudo user).
   */
  void mount(String havipName, String expPath, String mountPath, MountType mtype,
      List<String> tgtNodes, RemoteUserInfo uInfo) throws OperationException
  {
    if (tgtNodes == null || tgtNodes.isEmpty())
    {
      throw new OperationException(m_msgBndl.getMessage("1069", true,
          new Object[] { "MOI-mount-nodes" }));
    }
    Trace.out("mounting %s:%s at %s on %s", havipName, expPath, mountPath, tgtNodes);
    try
    {
      GHStorageFactoryImpl.getInstance().mountFileSystem(havipName, expPath, mountPath,
          (mtype == null) ? MountType.READONLY : mtype, tgtNodes.toArray(new String[0]), uInfo);
    }
    catch (Exception e)
    {
      Trace.out("mount of %s failed: %s: %s", mountPath, e.getClass().getSimpleName(), e.getMessage());
      throw new OperationException(e);
    }
  }

  /**
   * Unmounts mountPath on nodes reached as uInfo.
   */
  void unmount(String mountPath, List<String> tgtNodes, RemoteUserInfo uInfo)
      throws OperationException
  {
    if (tgtNodes == null || tgtNodes.isEmpty())
    {
      throw new OperationException(m_msgBndl.getMessage("1069", true,
          new Object[] { "MOI-unmount-nodes" }));
    }
    Trace.out("unmounting %s on %s", mountPath, tgtNodes);
    try
    {
      GHStorageFactoryImpl.getInstance().unmountFileSystem(mountPath,
          tgtNodes.toArray(new String[0]), uInfo);
    }
    catch (Exception e)
    {
      Trace.out("unmount of %s failed: %s: %s", mountPath, e.getClass().getSimpleName(), e.getMessage());
      throw new OperationException(e);
    }
  }

  private List<String> localNodes(List<String> nodes) throws Exception
  {
    List<String> list = new ArrayList<String>();
    if (nodes != null)
    {
      for (String n : nodes)
      {
        if (n != null && !n.trim().isEmpty())
        {
          list.add(n.trim());
        }
      }
    }
    if (list.isEmpty())
    {
      list.add(new Util().getLocalHostName());
    }
    return list;
  }

  private void checkResult(String retVal) throws OperationException
  {
    try
    {
      GridHomeActionResult result = new GridHomeActionResult(retVal);
      if (!result.isSuccess())
      {
        Trace.out("client mount request failed: %s", retVal);
        throw new OperationException(result.getAllOutputs());
      }
    }
    catch (GridHomeActionException e)
    {
      Trace.out("GridHomeActionException: %s", e.getMessage());
      throw new OperationException(e);
    }
  }

  private void clearMountParameters()
  {
    for (InternalParameter p : new InternalParameter[] { InternalParameter.MOUNTJMX_ISMOUNT,
        InternalParameter.MOUNTJMX_MOUNT_PATH, InternalParameter.MOUNTJMX_NODES,
        InternalParameter.MOUNTJMX_MOUNT_RW, InternalParameter.MOUNTJMX_MOUNT_OPTIONS,
        InternalParameter.MOUNTJMX_MOUNTFS_NAME, InternalParameter.MOUNTJMX_HAVIP,
        InternalParameter.MOUNTJMX_EXPORT_PATH, InternalParameter.MOUNTJMX_MOUNT_OWNER })
    {
      removeParameter(p.toString());
    }
  }
}
