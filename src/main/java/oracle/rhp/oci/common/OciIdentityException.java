package oracle.rhp.oci.common;

import oracle.ops.mgmt.nls.MessageKey;

/** The identity service did not carry out a request about a cloud user, such as reading it. */
public class OciIdentityException extends OCICommonException
{
  private static final long serialVersionUID = 1L;

  public OciIdentityException(MessageKey key, Object... args)
  {
    super(key, args);
  }

  public OciIdentityException(MessageKey key, Throwable cause, Object... args)
  {
    super(key, cause, args);
  }
}
