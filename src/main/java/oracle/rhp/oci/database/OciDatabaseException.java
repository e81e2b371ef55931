package oracle.rhp.oci.database;

import oracle.ops.mgmt.nls.MessageKey;
import oracle.rhp.oci.common.OCICommonException;

/**
 * The database service did not carry out a request about a database, or its answer could not be
 * used. The exception of the cloud SDK, when there is one, is the cause.
 */
public class OciDatabaseException extends OCICommonException
{
  private static final long serialVersionUID = 1L;

  public OciDatabaseException(MessageKey key, Object... args)
  {
    super(key, args);
  }

  public OciDatabaseException(MessageKey key, Throwable cause, Object... args)
  {
    super(key, cause, args);
  }
}
