package oracle.rhp.oci.streaming;

import oracle.ops.mgmt.nls.MessageKey;
import oracle.rhp.oci.common.OCICommonException;

/** The streaming service did not carry out a request on a stream. */
public class StreamException extends OCICommonException
{
  private static final long serialVersionUID = 1L;

  public StreamException(MessageKey key, Object... args)
  {
    super(key, args);
  }

  public StreamException(MessageKey key, Throwable cause, Object... args)
  {
    super(key, cause, args);
  }
}
