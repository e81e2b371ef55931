package oracle.gridhome.impl.operation;

import oracle.cluster.gridhome.client.GridHomeActionResult;
import oracle.gridhome.common.GHOperationType;
import oracle.gridhome.operation.GIHomeOperation;
import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.trace.Trace;

/**
 * Grid Infrastructure home operations such as move and upgrade.
 */
class GIHomeOperationImpl extends BaseOperationImpl implements GIHomeOperation
{

  private static final String EMPTY_NAME = "+null";
  private static final String CRSCONFIG_PARAMS_FILE = "/crs/install/crsconfig_params";
  protected UserActionOperationImpl m_uaOp = null;
  protected WCInfo m_wcInfo = null;
  protected ImageTypeInfo m_imageTypeInfo = null;

  /**
   * Creates an instance of GIHomeOperationImpl
   *
   * @param ghOpCommImpl   GHOperationCommonImpl instance
   * @param msgBndl Resource bundle on which error messages are found.
   * @param params  parameters for the operation
   * @param args    arguments for the operation
   */
  GIHomeOperationImpl(GHOperationCommonImpl ghOpCommImpl, MessageBundle msgBndl, String params, String args)
    throws OperationException
  {
    super(ghOpCommImpl, msgBndl, params, args);
  }

  public String move() throws OperationException
  {
    String retval = null;
    try {
      preOp();
      retval = internalMoveUpgrade(GHOperationType.METHOD.MOVE_GIHOME);

      // A precheck can fail without stopping the move. Its recorded exception turns an otherwise
      // normal return into a failure reported under message 1069.
      if (m_precheckException != null) {
        OperationException e = m_precheckException;
        // This is cleared before throwing so the catch block does not wrap it a second time and
        // replace the 1069 message.
        m_precheckException = null;
        throw new OperationException(m_msgBndl.getMessage("1069", true,
                            new Object[]{"move-error1\n" + e.getMessage()}));
      }
    }
    catch (OperationException e1) {
      OperationException oe = e1;
      // If a precheck failure is still pending when the move throws, its message leads and the
      // thrown exception becomes the cause.
      if (m_precheckException != null) {
        oe = new OperationException(m_precheckException.getMessage(), e1);
        m_precheckException = null;
      }
      Trace.out("OperationException: " + oe.getMessage());
      // postOp in the finally block receives this formatted error output. The exception still
      // propagates, so the caller gets no return value.
      retval = GridHomeActionResult.genExceptionOutput(new String[]{oe.getMessage()});
      throw oe;
    }
    finally {
      retval = postOp(retval);
    }
    return retval;
  }

  public String upgrade() throws OperationException
  {
    String retval = null;
    try {
      Trace.out("Checking if upgrade gridhome operation is permitted");
      preOp();

      // Upgrade is accepted only from the GHS or API container. Any other container is rejected
      // before work starts.
      if ((m_containerType != GHOperationCommonImpl.ContainerType.GHS)
          && (m_containerType != GHOperationCommonImpl.ContainerType.API)) {
        throw new OperationException(m_msgBndl.getMessage("1006", true));
      }

      retval = internalMoveUpgrade(GHOperationType.METHOD.UPGRADE_GIHOME);

      // A pending precheck failure turns a normal upgrade return into an error, as in move.
      if (m_precheckException != null) {
        OperationException e = m_precheckException;
        m_precheckException = null;
        throw new OperationException(m_msgBndl.getMessage("1069", true,
                            new Object[]{"upgrade-error1\n" + e.getMessage()}));
      }
    }
    catch (OperationException e1) {
      OperationException oe = e1;
      if (m_precheckException != null) {
        oe = new OperationException(m_precheckException.getMessage(), e1);
        m_precheckException = null;
      }
      Trace.out("OperationException: " + oe.getMessage());
      retval = GridHomeActionResult.genExceptionOutput(new String[]{oe.getMessage()});
      throw oe;
    }
    finally {
      retval = postOp(retval);
    }
    return retval;
  }

}
