package oracle.gridhome.storage;

import oracle.ops.mgmt.nls.MessageKey;

/**
 * A snapshot could not be created because the file system already holds the most snapshots it
 * may have. Callers catch it apart from other snapshot failures to report the limit.
 */
public class MaxSnapReachedException extends GHStorageException
{
  public MaxSnapReachedException(String msg)
  {
    super(msg);
  }

  public MaxSnapReachedException(MessageKey key, Object... args)
  {
    super(key, args);
  }

  public MaxSnapReachedException(MessageKey key, Throwable t, Object... args)
  {
    super(key, t, args);
  }

  /**
   * Keeps the message of t, so a rethrown limit error reads the same as the original.
   */
  public MaxSnapReachedException(Throwable t)
  {
    super(t);
  }
}
