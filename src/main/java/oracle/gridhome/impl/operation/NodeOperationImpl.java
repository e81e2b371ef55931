package oracle.gridhome.impl.operation;

import java.util.HashMap;
import java.util.Map;

import oracle.cluster.gridhome.client.GridHomeActionException;
import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.cluster.impl.gridhome.client.InternalParameter;
import oracle.gridhome.operation.NodeOperation;
import oracle.gridhome.repository.EntityNotExistsException;
import oracle.gridhome.repository.RepositoryException;
import oracle.gridhome.repository.Site;
import oracle.gridhome.repository.SiteException;
import oracle.gridhome.repository.SiteFactory;
import oracle.gridhome.repository.SiteType;
import oracle.ops.mgmt.has.ClusterUtilException;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

/**
 * Node recovery: brings a rebuilt node of a cluster back to the configuration that the server
 * collected from it (collect osconfig). The server restores the node's latest collection in two
 * stages, the operating system part first and the Oracle part after it, and then has the node's
 * own cluster check that the node is active again: the server itself for its own cluster, the
 * client over JMX for a client cluster that runs one. On a client the command is forwarded to the
 * server.
 */
public class NodeOperationImpl extends BaseOperationImpl implements NodeOperation
{
  /**
   * The restore stages, in the order they run.
   */
  private static final String[] RESTORE_STAGES = { OsConfigOperationImpl.RESTORE_STAGE_OS,
                                                   OsConfigOperationImpl.RESTORE_STAGE_ORACLE };

  /**
   * Directory under the temporary location that the collection is copied to on the node.
   */
  private static final String RECOVER_WORK_DIR = "rhposcrecover";

  // PrGo messages
  private static final String MSG_NOT_PERMITTED   = "1211";
  private static final String MSG_OPTION_REQUIRED = "1487";
  private static final String MSG_NODE_ACTIVE     = "1723";
  private static final String MSG_NODE_INACTIVE   = "1849";

  NodeOperationImpl(GHOperationCommonImpl ghOpCommImpl, MessageBundle msgBndl,
                    String params, String args)
    throws OperationException
  {
    super(ghOpCommImpl, msgBndl, params, args);
  }

  /**
   * recover node -node node [-client cluster]
   *
   * Runs preOp first and passes the result through postOp, failure included; an
   * OperationException is rethrown after postOp has seen its output.
   */
  @Override
  public String recoverNode() throws OperationException
  {
    String retval = null;
    try
    {
      preOp();
      Trace.out("Running 'recover node' operation");

      // Without a local repository the command is forwarded to the server as it is.
      if (!isRepositoryAvailable())
        retval = invokeRHPS(ServerProxy.ServerMethod.RECOVER_NODE);
      else
        retval = recoverNodeInternalRHPS();
    }
    catch (OperationException e)
    {
      Trace.out("OperationException: " + e.getMessage());
      retval = GridHomeActionResult.genExceptionOutput(e.getMessage());
      throw e;
    }
    finally
    {
      retval = postOp(retval);
    }
    return retval;
  }

  /**
   * The client's part of node recovery, asked for by the server once the node's configuration is
   * restored: whether the node is an active node of this cluster again.
   */
  String recoverNodeInternalGHC() throws OperationException
  {
    validateContainer(GHOperationCommonImpl.ContainerType.GHC, "NOI_recoverNodeInternalGHC-01");
    return verifyRecoveredNode(getRequiredArgValue(GridHomeOption.NODE));
  }

  /**
   * The server's part: the access check, the restore of each stage from the node's latest
   * collection, and the check by the node's cluster. A stage that fails ends the recovery with
   * its output, and the later stage does not run.
   */
  private String recoverNodeInternalRHPS() throws OperationException
  {
    validateContainer(GHOperationCommonImpl.ContainerType.GHS, "NOI_recoverNodeInternalRHPS-01");

    String node = getRequiredArgValue(GridHomeOption.NODE);
    String clientOpt = getArgValue(GridHomeOption.CLIENT.toString());
    String client = (clientOpt == null)
                    ? getParamValue(InternalParameter.CLUSTERNAME.toString()) : clientOpt;

    try
    {
      checkAccess();

      Site site = SiteFactory.getInstance(m_repository).fetchSite(client);
      String siteName = site.getSiteName();

      // The restore script is told the collection's series; a site collected without one has
      // its collections named after the cluster.
      String series = site.getOsconfigSeries();
      setParameter(InternalParameter.OSC_CLIENT_SERIES.toString(),
                   (series != null) ? series : siteName);

      OsConfigOperationImpl oscOp = new OsConfigOperationImpl(m_ghOpCommonImpl, m_msgBndl,
                                          parametersToString(), argumentsToString());
      String workDir = getTempLocation() + RECOVER_WORK_DIR;

      for (String stage : RESTORE_STAGES)
      {
        Trace.out("Restoring stage %s of node %s of cluster %s", stage, node, siteName);
        String result = oscOp.restoreOsConfig(siteName, node, null, workDir, null, stage);
        if (!new GridHomeActionResult(result).isSuccess())
        {
          Trace.out("Restore of stage %s failed: %s", stage, result);
          return result;
        }
      }

      SiteType siteType = site.getSiteType();
      if (siteType == SiteType.GHS)
        return verifyRecoveredNode(node);

      if (siteType == SiteType.GHC && !m_isNoRHPC)
        return invokeRHPC(siteName, ClientProxy.ClientMethod.RECOVER_NODE);

      // No agent runs on such a cluster to report on its nodes.
      Trace.out("Node %s restored; cluster %s of type %s is not asked about it",
                node, siteName, siteType);
      return GridHomeActionResult.genSuccessOutput();
    }
    catch (EntityNotExistsException | GridHomeActionException | RepositoryException
           | SiteException e)
    {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw new OperationException(e);
    }
  }

  /**
   * Success if the node is an active node of this cluster. Otherwise the restore still stands,
   * and a warning says that the node has not joined its cluster yet.
   */
  private String verifyRecoveredNode(String node) throws OperationException
  {
    Trace.out("Checking that recovered node %s is active", node);
    if (isActiveNode(node))
    {
      return GridHomeActionResult.genSuccessOutput(new String[] {
               m_msgBndl.getMessage(MSG_NODE_ACTIVE, false, node) });
    }

    try
    {
      String clusterName = m_rhpDeployOptions.getClusterName();
      Trace.out("Node %s is not an active node of cluster %s", node, clusterName);
      return GridHomeActionResult.genWarningOutput(new String[] {
               m_msgBndl.getMessage(MSG_NODE_INACTIVE, true, node, clusterName) });
    }
    catch (ClusterUtilException e)
    {
      Trace.out("%s: %s", e.getClass().getSimpleName(), e.getMessage());
      throw new OperationException(e);
    }
  }

  /**
   * Refuses the command unless the caller's roles allow node recovery. The rule is keyed on
   * -user; the caller stands in when no user is named, so that the check always runs.
   */
  private void checkAccess() throws OperationException
  {
    String userName = getParamValue(InternalParameter.USERNAME.toString());
    String clusterName = getParamValue(InternalParameter.CLUSTERNAME.toString());

    Map<String, String> accessArgs = new HashMap<>(getArgumentsMap());
    accessArgs.putIfAbsent(GridHomeOption.USER.toString(), userName);

    if (!new OperationAccess(m_repository).allowOperation(
           OperationAccess.OperationType.RECOVER_NODE, userName, clusterName, accessArgs))
    {
      Trace.out("ERROR: Insufficient privileges to recover a node");
      throw new OperationException(m_msgBndl.getMessage(MSG_NOT_PERMITTED, true,
                                                        getClientID(userName, clusterName)));
    }
  }

  private String getRequiredArgValue(GridHomeOption option) throws OperationException
  {
    String value = getArgValue(option.toString());
    if (value == null)
      throw new OperationException(m_msgBndl.getMessage(MSG_OPTION_REQUIRED, true,
                                                        option.toString()));
    return value;
  }
}
