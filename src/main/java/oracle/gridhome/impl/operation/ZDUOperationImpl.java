package oracle.gridhome.impl.operation;

import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.cluster.gridhome.client.GridHomeOption;
import oracle.gridhome.common.GHOperationType;
import oracle.gridhome.impl.operation.GHOperationCommonImpl.ContainerType;
import oracle.gridhome.impl.operation.ServerProxy.ServerMethod;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

/**
 * Upgrades a database to the home of a newer working copy while it keeps serving ("zdtupgrade
 * database"). The request runs where the command was given:
 * <ul>
 * <li>on a client (GHC) it is forwarded to the server (ServerMethod.ZDU_DATABASE), which answers
 * through zdtupgradeInternalRHPS;</li>
 * <li>on the server it is checked (database, destination) and run as an upgrade move of the
 * database, which checks the caller's MOVE_DB right on the working copies and sends the work to
 * the client of the database's cluster (ClientMethod.ZDTUPGRADE_DATABASE) when it is not local;
 * </li>
 * <li>on the client, zdtupgradeInternalRHPC does that work on the local cluster.</li>
 * </ul>
 */
class ZDUOperationImpl extends BaseOperationImpl
{
  ZDUOperationImpl(GHOperationCommonImpl ghOpCommImpl, MessageBundle msgBndl, String params,
      String args) throws OperationException
  {
    super(ghOpCommImpl, msgBndl, params, args);
  }

  /**
   * Entry point of the command.
   *
   * @return the output of the upgrade
   */
  String zdtupgrade() throws OperationException
  {
    Trace.out("Running 'zdtupgrade database' operation");
    if (m_containerType == ContainerType.GHC)
    {
      // the server owns the repository: it checks and routes the request
      return invokeRHPS(ServerMethod.ZDU_DATABASE);
    }
    return zdtupgradeInternalRHPS();
  }

  /**
   * Server side of the command, called directly or by a client through ServerMethod.ZDU_DATABASE.
   *
   * @return the output of the upgrade
   */
  String zdtupgradeInternalRHPS() throws OperationException
  {
    validateContainer(ContainerType.GHS, "ZDUOI_zdtupgradeInternalRHPS-01");
    validateArgs();
    Trace.out("upgrading database %s with zero downtime",
        getArgValue(GridHomeOption.DBNAME.toString()));
    DBPatchUpgradeOperationImpl upgOp = new DBPatchUpgradeOperationImpl(m_ghOpCommonImpl,
        m_msgBndl, parametersToString(), argumentsToString());
    try
    {
      return upgOp.move(GHOperationType.METHOD.UPGRADE_DATABASE);
    }
    finally
    {
      propagateActiveOT(upgOp);
    }
  }

  /**
   * Client side of the command, called by the server through ClientMethod.ZDTUPGRADE_DATABASE:
   * upgrades the database on this cluster.
   *
   * @return the output of the upgrade
   */
  String zdtupgradeInternalRHPC() throws OperationException
  {
    validateContainer(ContainerType.GHC, "ZDUOI_zdtupgradeInternalRHPC-01");
    validateArgs();
    DBPatchUpgradeOperationImpl upgOp = new DBPatchUpgradeOperationImpl(m_ghOpCommonImpl,
        m_msgBndl, parametersToString(), argumentsToString());
    try
    {
      return upgOp.moveInternalRHPC();
    }
    catch (OperationException e)
    {
      Trace.out("zdtupgrade on client failed: %s", e.getMessage());
      return GridHomeActionResult.genExceptionOutput(new String[] { e.getMessage() });
    }
  }

  /**
   * The database and a destination (working copy or home path) are required.
   */
  private void validateArgs() throws OperationException
  {
    String dbName = getArgValue(GridHomeOption.DBNAME.toString());
    if (dbName == null || dbName.trim().isEmpty())
    {
      throw new OperationException(m_msgBndl.getMessage("1069", true,
          new Object[] { "ZDUOI-validateArgs-dbname" }));
    }
    String destWC = getArgValue(GridHomeOption.DESTWORKINGCOPY.toString());
    String destHome = getArgValue(GridHomeOption.DESTHOME_PATH.toString());
    if ((destWC == null || destWC.trim().isEmpty()) && (destHome == null || destHome.trim().isEmpty()))
    {
      throw new OperationException(m_msgBndl.getMessage("1069", true,
          new Object[] { "ZDUOI-validateArgs-destination" }));
    }
  }

  private void propagateActiveOT(DBPatchUpgradeOperationImpl upgOp)
  {
    if (upgOp.isInRHPSActiveOT())
    {
      setInRHPSActiveOT(true);
    }
    if (upgOp.isInRHPCActiveOT())
    {
      setInRHPCActiveOT(true);
    }
  }
}
