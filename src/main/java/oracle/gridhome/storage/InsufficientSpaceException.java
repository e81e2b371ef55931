package oracle.gridhome.storage;

import oracle.ops.mgmt.nls.MessageKey;

/**
 * A volume or file system could not be created or grown because its disk group lacks the space.
 * Callers catch it apart from other storage errors to try the next disk group.
 */
public class InsufficientSpaceException extends GHStorageException
{
  public InsufficientSpaceException(String msg)
  {
    super(msg);
  }

  public InsufficientSpaceException(MessageKey key, Object... args)
  {
    super(key, args);
  }

  public InsufficientSpaceException(MessageKey key, Throwable t, Object... args)
  {
    super(key, t, args);
  }

  public InsufficientSpaceException(Throwable t)
  {
    super(t);
  }
}
