package oracle.gridhome.impl.operation;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.cluster.remote.ExecCommandNoUserEq;
import oracle.cluster.remote.RemoteArgs;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.util.CompositeOperationException;
import oracle.gridhome.impl.common.SuperUserCmd;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

/**
 * Relocates single-instance-at-a-time RAC databases (RAC One Node) to other nodes of their cluster
 * before the nodes they run on are patched. Each database of the plan is relocated, one after the
 * other, with "srvctl relocate database" run from its home as its owner: on the local cluster
 * through the admin helper, on a cluster without a client on its first node reached as the remote
 * user. Every database is tried; the ones that failed are reported together, keyed by database
 * name.
 */
class RACOneNodeRelocateOpImpl extends BaseOperationImpl
{
  /** time allowed to one srvctl run, in seconds */
  private static final int SRVCTL_TIMEOUT = 3600;

  private final RemoteUserInfo m_uInfo;

  /**
   * Databases of the local cluster.
   */
  RACOneNodeRelocateOpImpl(GHOperationCommonImpl ghOpCommImpl, MessageBundle msgBndl,
      String params, String args) throws OperationException
  {
    super(ghOpCommImpl, msgBndl, params, args);
    m_uInfo = null;
  }

  /**
   * Databases of a cluster reached as uInfo.
   */
  RACOneNodeRelocateOpImpl(RemoteUserInfo uInfo, GHOperationCommonImpl ghOpCommImpl,
      MessageBundle msgBndl, String params, String args) throws OperationException
  {
    super(ghOpCommImpl, msgBndl, params, args);
    m_uInfo = uInfo;
  }

  /**
   * @param dbHome home of the databases
   * @param dbOwner owner of the home
   * @param dbVersion version of the home
   * @param relocatePlan database name -> node to move it to
   * @param stagger online relocation timeout in minutes (srvctl -timeout); Integer.MAX_VALUE or
   *          less than 1 leaves the srvctl default
   * @throws CompositeOperationException naming each database that failed to move
   */
  void relocate(String dbHome, String dbOwner, Version dbVersion, Map<String, String> relocatePlan,
      int stagger) throws CompositeOperationException, OperationException
  {
    if (relocatePlan == null || relocatePlan.isEmpty())
    {
      Trace.out("nothing to relocate");
      return;
    }
    if (dbHome == null || dbOwner == null)
    {
      throw new OperationException(m_msgBndl.getMessage("1069", true,
          new Object[] { "RONROI-relocate-args" }));
    }
    Trace.out("relocating %s from home %s (version %s) as %s, timeout %d", relocatePlan, dbHome,
        dbVersion, dbOwner, stagger);

    Map<Object, Exception> errMap = new LinkedHashMap<Object, Exception>();
    for (Map.Entry<String, String> e : new LinkedHashMap<String, String>(relocatePlan).entrySet())
    {
      String db = e.getKey();
      String node = e.getValue();
      List<String> args = new ArrayList<String>(Arrays.asList("relocate", "database", "-db", db,
          "-node", node));
      if (stagger > 0 && stagger != Integer.MAX_VALUE)
      {
        args.add("-timeout");
        args.add(Integer.toString(stagger));
      }
      try
      {
        runSrvctl(dbHome, dbOwner, args.toArray(new String[0]), node);
        Trace.out("relocated %s to %s", db, node);
      }
      catch (Exception ex)
      {
        Trace.out("relocation of %s to %s failed: %s: %s", db, node, ex.getClass().getSimpleName(),
            ex.getMessage());
        errMap.put(db, ex);
      }
    }
    if (!errMap.isEmpty())
    {
      throw new CompositeOperationException(errMap);
    }
  }

  private void runSrvctl(String dbHome, String user, String[] args, String node) throws Exception
  {
    if (m_uInfo == null)
    {
      // the helper takes the home first, then the srvctl arguments
      String[] helperArgs = new String[args.length + 1];
      helperArgs[0] = dbHome;
      System.arraycopy(args, 0, helperArgs, 1, args.length);
      new SuperUserCmd().submit(user, Arrays.asList(new Util().getLocalHostName()), "GH_SRVCTL",
          helperArgs);
    }
    else
    {
      RemoteArgs remArgs = new RemoteArgs(m_uInfo);
      remArgs.setAsUser(user);
      ExecCommandNoUserEq exec = RemoteFactory.getInstance().getExecCommandNoUserEq(remArgs);
      String srvctl = dbHome + File.separator + "bin" + File.separator + "srvctl";
      exec.runCmd(srvctl, args, new String[] { "ORACLE_HOME=" + dbHome }, new String[] { node },
          SRVCTL_TIMEOUT);
    }
  }
}
