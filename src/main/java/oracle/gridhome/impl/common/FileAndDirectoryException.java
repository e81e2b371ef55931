package oracle.gridhome.impl.common;

import oracle.cluster.common.ManageableEntityException;

/**
 * Raised when creating, copying, changing or removing a file or directory on the nodes fails. It
 * wraps the failure of the underlying call, and its message is that failure's message.
 */
public class FileAndDirectoryException extends ManageableEntityException
{
  public FileAndDirectoryException(Throwable cause)
  {
    super(cause);
  }
}
