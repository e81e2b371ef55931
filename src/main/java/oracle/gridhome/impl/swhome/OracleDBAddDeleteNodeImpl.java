package oracle.gridhome.impl.swhome;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.cluster.adminhelper.AdminHelperException;
import oracle.cluster.adminhelper.AdminHelperWarningException;
import oracle.cluster.common.InvalidArgsException;
import oracle.cluster.common.ProgressListener;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.DatabaseStopArgs;
import oracle.cluster.remote.ExecCommandNoUserEq;
import oracle.cluster.remote.ExecException;
import oracle.cluster.remote.RemoteArgs;
import oracle.cluster.remote.RemoteFactory;
import oracle.cluster.remote.RemoteUserInfo;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NotExistsException;
import oracle.gridhome.impl.common.SuperUserCmd;
import oracle.gridhome.resources.PrGhMsgID;
import oracle.gridhome.swhome.SoftwareHomeException;
import oracle.ops.mgmt.has.Util;
import oracle.ops.mgmt.has.UtilException;
import oracle.ops.mgmt.trace.Trace;

/**
 * Adds and removes the instances of a cluster database on nodes: an instance of an
 * administrator-managed RAC database through dbca, a candidate server of a RAC One Node database
 * through srvctl, both run as the database home's owner from that home.
 *
 * Without remote user info the database is on this cluster and the commands run through the
 * privileged helper (GH_DBCA, GH_SRVCTL); with it they run on the remote cluster's nodes through
 * remote execution as the owner. A command that fails on a remote node comes back as the
 * CompositeOperationException of that run, which holds each node's output; any other failure is
 * a SoftwareHomeException.
 */
public class OracleDBAddDeleteNodeImpl extends OracleDBHomeImpl
{
  /** Timeouts of the remote runs: dbca builds or removes an instance, srvctl changes the configuration. */
  private static final int DBCA_TIMEOUT = 5000;
  private static final int SRVCTL_TIMEOUT = 1600;

  private boolean m_isIgnoreDBCAPrereq = false;

  public OracleDBAddDeleteNodeImpl(ProgressListener plsnr)
  {
    super(plsnr);
  }

  /**
   * With true, dbca is asked to skip its prerequisite checks when adding an instance.
   */
  public void setIsIgnoreDBCAPrereq(boolean isIgnore)
  {
    Trace.out("setting ignore dbca prereq to %s", isIgnore);
    m_isIgnoreDBCAPrereq = isIgnore;
  }

  /**
   * Adds an instance of database dbName on each of nodes, one node at a time, running dbca from
   * dbHome as user on runNode (a node where the database runs).
   */
  public void addInstanceOnNode(String dbHome, String dbName, String[] nodes, RemoteUserInfo uinfo,
                                String user, String runNode)
    throws SoftwareHomeException, CompositeOperationException
  {
    Trace.out("Adding instances of %s on %s from home %s as %s, dbca on %s", dbName,
              nodes == null ? null : Arrays.toString(nodes), dbHome, user, runNode);
    if (nodes == null || nodes.length == 0 || runNode == null)
    {
      throw new SoftwareHomeException(PrGhMsgID.ADDNODE_DATABASE_FAILED, dbName,
                                      nodes == null ? "" : String.join(",", nodes));
    }
    for (String node : nodes)
    {
      writeProgress(m_msgBndl.getMessage(PrGhMsgID.ADDING_INST, false, node));
      List<String> args = new ArrayList<String>();
      args.add("-silent");
      args.add("-addInstance");
      args.add("-gdbName");
      args.add(dbName);
      args.add("-nodeName");
      args.add(node);
      if (m_isIgnoreDBCAPrereq)
      {
        args.add("-ignorePreReqs");
      }
      try
      {
        runDBCA(dbHome, args, uinfo, user, runNode);
      }
      catch (AdminHelperWarningException e)
      {
        Trace.out("dbca finished with warnings: " + e.getMessage());
        writeProgress(e.getMessage());
      }
      catch (AdminHelperException | NotExistsException | UtilException | ExecException
             | InvalidArgsException e)
      {
        Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
        throw new SoftwareHomeException(e, PrGhMsgID.ADDNODE_DATABASE_FAILED, dbName, node);
      }
      catch (SoftwareModuleException e)
      {
        Trace.out("SoftwareModuleException: " + e.getMessage());
        throw new SoftwareHomeException(e, PrGhMsgID.ADDNODE_DATABASE_FAILED, dbName, node);
      }
    }
  }

  /**
   * Stops and then removes the given instances (instance name to node) of database dbName. The
   * stop follows stopArgs; an instance that is not running is removed all the same.
   */
  public void deleteInstances(String dbHome, String dbName, Map<String, String> instances,
                              RemoteUserInfo uinfo, String user, DatabaseStopArgs stopArgs)
    throws SoftwareHomeException, CompositeOperationException
  {
    Trace.out("Deleting instances %s of %s from home %s as %s", instances, dbName, dbHome, user);
    if (instances == null || instances.isEmpty())
    {
      return;
    }
    for (Map.Entry<String, String> inst : instances.entrySet())
    {
      String instName = inst.getKey();
      String node = inst.getValue();
      writeProgress(m_msgBndl.getMessage(PrGhMsgID.DELETING_INST, false, instName));

      stopInstance(dbHome, dbName, instName, node, uinfo, user, stopArgs);

      List<String> args = new ArrayList<String>();
      args.add("-silent");
      args.add("-deleteInstance");
      args.add("-gdbName");
      args.add(dbName);
      args.add("-instanceName");
      args.add(instName);
      args.add("-nodeName");
      args.add(node);
      try
      {
        runDBCA(dbHome, args, uinfo, user, node);
      }
      catch (AdminHelperWarningException e)
      {
        Trace.out("dbca finished with warnings: " + e.getMessage());
        writeProgress(e.getMessage());
      }
      catch (AdminHelperException | NotExistsException | UtilException | ExecException
             | InvalidArgsException e)
      {
        Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
        throw new SoftwareHomeException(e, PrGhMsgID.DELETENODE_DATABASE_FAILED, dbName, node);
      }
      catch (SoftwareModuleException e)
      {
        Trace.out("SoftwareModuleException: " + e.getMessage());
        throw new SoftwareHomeException(e, PrGhMsgID.DELETENODE_DATABASE_FAILED, dbName, node);
      }
    }
  }

  /**
   * Makes nodes candidate servers of RAC One Node database dbName as well as currCandServ. Nodes
   * that are candidates already are left as they are.
   */
  public void addCandidateServers(String dbHome, String dbName, List<String> nodes,
                                  List<String> currCandServ, RemoteUserInfo uinfo, String user)
    throws SoftwareHomeException, CompositeOperationException
  {
    Set<String> newList = new LinkedHashSet<String>(currCandServ);
    List<String> added = new ArrayList<String>();
    for (String node : nodes)
    {
      if (newList.add(node))
      {
        added.add(node);
      }
    }
    if (added.isEmpty())
    {
      Trace.out("%s are candidate servers of %s already", nodes, dbName);
      return;
    }
    writeProgress(m_msgBndl.getMessage(PrGhMsgID.ADDING_CAND_SERV, false, String.join(",", added)));
    // srvctl runs where the database is configured already.
    String runNode = currCandServ.isEmpty() ? nodes.get(0) : currCandServ.get(0);
    setCandidateServers(dbHome, dbName, new ArrayList<String>(newList), uinfo, user, runNode,
                        PrGhMsgID.ADD_CAND_SERV_FAILED);
  }

  /**
   * Leaves only the candidate servers of currCandServ that are not in nodes. At least one must
   * remain.
   */
  public void deleteCandidateServers(String dbHome, String dbName, List<String> nodes,
                                     List<String> currCandServ, RemoteUserInfo uinfo, String user)
    throws SoftwareHomeException, CompositeOperationException
  {
    List<String> newList = new ArrayList<String>(currCandServ);
    newList.removeAll(nodes);
    List<String> removed = new ArrayList<String>(currCandServ);
    removed.retainAll(nodes);
    if (removed.isEmpty())
    {
      Trace.out("%s are not candidate servers of %s", nodes, dbName);
      return;
    }
    if (newList.isEmpty())
    {
      Trace.out("removing %s would leave %s without a candidate server", nodes, dbName);
      throw new SoftwareHomeException(PrGhMsgID.DEL_CAND_SERV_FAILED, dbName);
    }
    writeProgress(m_msgBndl.getMessage(PrGhMsgID.DELETING_CAND_SERV, false, String.join(",", removed)));
    setCandidateServers(dbHome, dbName, newList, uinfo, user, newList.get(0), PrGhMsgID.DEL_CAND_SERV_FAILED);
  }

  /**
   * Sets the candidate servers of dbName to servers with srvctl modify database, run on runNode.
   */
  private void setCandidateServers(String dbHome, String dbName, List<String> servers, RemoteUserInfo uinfo,
                                   String user, String runNode, PrGhMsgID failKey)
    throws SoftwareHomeException, CompositeOperationException
  {
    Trace.out("setting candidate servers of %s to %s", dbName, servers);
    try
    {
      runSrvctl(dbHome, new String[] { "modify", "database", "-d", dbName, "-e", String.join(",", servers) },
                uinfo, user, runNode);
    }
    catch (AdminHelperException | NotExistsException | UtilException | ExecException
           | InvalidArgsException e)
    {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw new SoftwareHomeException(e, failKey, dbName);
    }
    catch (SoftwareModuleException e)
    {
      Trace.out("SoftwareModuleException: " + e.getMessage());
      throw new SoftwareHomeException(e, failKey, dbName);
    }
  }

  /**
   * Stops instance instName on node with srvctl, as stopArgs asks (mode, force, failover, drain
   * timeout). A failure because the instance is not running is not an error.
   */
  private void stopInstance(String dbHome, String dbName, String instName, String node,
                            RemoteUserInfo uinfo, String user, DatabaseStopArgs stopArgs)
    throws SoftwareHomeException, CompositeOperationException
  {
    List<String> args = new ArrayList<String>(Arrays.asList("stop", "instance", "-d", dbName, "-i", instName));
    if (stopArgs != null)
    {
      if (stopArgs.getStopMode() != null)
      {
        args.add("-o");
        args.add(stopArgs.getStopMode().toString());
      }
      if (stopArgs.getForceFlag())
      {
        args.add("-f");
      }
      if (stopArgs.getFailoverFlag())
      {
        args.add("-failover");
      }
      if (stopArgs.getDrainTimeout() >= 0)
      {
        args.add("-drain_timeout");
        args.add(Integer.toString(stopArgs.getDrainTimeout()));
      }
    }
    Trace.out("stopping instance %s of %s on %s", instName, dbName, node);
    try
    {
      runSrvctl(dbHome, args.toArray(new String[0]), uinfo, user, node);
    }
    catch (CompositeOperationException e)
    {
      if (isNotRunning(e))
      {
        Trace.out("instance %s is not running: %s", instName, e.getMessage());
        return;
      }
      throw e;
    }
    catch (AdminHelperException | NotExistsException | UtilException | ExecException
           | InvalidArgsException e)
    {
      if (isNotRunning(e))
      {
        Trace.out("instance %s is not running: %s", instName, e.getMessage());
        return;
      }
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw new SoftwareHomeException(e, PrGhMsgID.STOP_INST_FAILED, instName, dbName, node);
    }
    catch (SoftwareModuleException e)
    {
      if (isNotRunning(e))
      {
        Trace.out("instance %s is not running: %s", instName, e.getMessage());
        return;
      }
      Trace.out("SoftwareModuleException: " + e.getMessage());
      throw new SoftwareHomeException(e, PrGhMsgID.STOP_INST_FAILED, instName, dbName, node);
    }
  }

  private static boolean isNotRunning(Exception e)
  {
    String msg = e.getMessage();
    return msg != null && (msg.contains("is not running") || msg.contains("already stopped"));
  }

  /**
   * Runs dbca of dbHome with args as user on node.
   */
  private void runDBCA(String dbHome, List<String> args, RemoteUserInfo uinfo, String user, String node)
    throws AdminHelperException, SoftwareModuleException, NotExistsException, UtilException,
           ExecException, InvalidArgsException, CompositeOperationException
  {
    Trace.out("dbca %s on %s as %s", args, node, user);
    if (uinfo == null)
    {
      List<String> helperArgs = new ArrayList<String>();
      helperArgs.add(dbHome);
      helperArgs.addAll(args);
      SuperUserCmd su = new SuperUserCmd();
      su.submit(user, Arrays.asList(node), "GH_DBCA", helperArgs.toArray(new String[0]), m_plsnr,
                true, false, false);
    }
    else
    {
      remoteExec(uinfo, user).runCmd(createPath(dbHome, "bin", "dbca"), args.toArray(new String[0]),
                                     new String[] { "ORACLE_HOME=" + dbHome }, new String[] { node },
                                     DBCA_TIMEOUT);
    }
  }

  /**
   * Runs srvctl of dbHome with args as user: on node remotely, on this node through the helper.
   */
  private void runSrvctl(String dbHome, String[] args, RemoteUserInfo uinfo, String user, String node)
    throws AdminHelperException, SoftwareModuleException, NotExistsException, UtilException,
           ExecException, InvalidArgsException, CompositeOperationException
  {
    Trace.out("srvctl %s on %s as %s", Arrays.toString(args), node, user);
    if (uinfo == null)
    {
      String[] helperArgs = new String[args.length + 1];
      helperArgs[0] = dbHome;
      System.arraycopy(args, 0, helperArgs, 1, args.length);
      SuperUserCmd su = new SuperUserCmd();
      su.submit(user, Arrays.asList(new Util().getLocalHostName()), "GH_SRVCTL", helperArgs, m_plsnr);
    }
    else
    {
      remoteExec(uinfo, user).runCmd(createPath(dbHome, "bin", "srvctl"), args,
                                     new String[] { "ORACLE_HOME=" + dbHome }, new String[] { node },
                                     SRVCTL_TIMEOUT);
    }
  }

  private ExecCommandNoUserEq remoteExec(RemoteUserInfo uinfo, String user)
    throws ExecException, InvalidArgsException
  {
    RemoteArgs remArgs = new RemoteArgs(uinfo);
    remArgs.setAsUser(user);
    if (m_plsnr != null)
    {
      remArgs.setListener(new RemoteListener(m_plsnr));
    }
    return RemoteFactory.getInstance().getExecCommandNoUserEq(remArgs);
  }
}
