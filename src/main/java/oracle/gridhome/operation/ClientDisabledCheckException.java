/*
 * Checked exception whose message comes from the message bundle entry for a key, filled with the
 * given arguments.
 */
package oracle.gridhome.operation;

import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageKey;

public class ClientDisabledCheckException extends Exception
{
  public ClientDisabledCheckException(MessageKey id, Object... args)
  {
    super(MessageBundle.getMessage(id, true, args));
  }

  /**
   * Keeps the underlying failure as the cause, alongside the same localized message as the other
   * constructor.
   */
  public ClientDisabledCheckException(Throwable cause, MessageKey id, Object... args)
  {
    super(MessageBundle.getMessage(id, true, args), cause);
  }

}
