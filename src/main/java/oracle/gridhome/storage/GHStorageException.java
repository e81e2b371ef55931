package oracle.gridhome.storage;

import oracle.gridhome.common.GHCommonException;
import oracle.ops.mgmt.nls.MessageKey;

/**
 * The error of a storage call: volumes, file systems, snapshots, replication and mounts. It is a
 * GHCommonException, so callers that handle the common error of the factories handle it as well.
 */
public class GHStorageException extends GHCommonException
{
  public GHStorageException(String msg)
  {
    super(msg);
  }

  /**
   * The message is rendered from key and args, with the id, when the exception is built, so
   * getMessage returns finished text.
   */
  public GHStorageException(MessageKey key, Object... args)
  {
    super(key, args);
  }

  /**
   * Same rendering as the key-only form, and t is kept as the cause.
   */
  public GHStorageException(MessageKey key, Throwable t, Object... args)
  {
    super(key, t, args);
  }

  /**
   * The message of t, when it has one, becomes this exception's message; t is kept as the
   * cause.
   */
  public GHStorageException(Throwable t)
  {
    super(t);
  }
}
