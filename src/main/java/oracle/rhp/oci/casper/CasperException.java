package oracle.rhp.oci.casper;

import oracle.ops.mgmt.nls.MessageKey;
import oracle.rhp.oci.common.OCICommonException;

/** The object storage service did not carry out a request, or an object could not be moved. */
public class CasperException extends OCICommonException
{
  private static final long serialVersionUID = 1L;

  public CasperException(MessageKey key, Object... args)
  {
    super(key, args);
  }

  public CasperException(MessageKey key, Throwable cause, Object... args)
  {
    super(key, cause, args);
  }
}
