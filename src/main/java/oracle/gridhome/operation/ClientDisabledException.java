/*
 * Checked exception whose message is the message bundle text for a key, filled with the arguments;
 * it has no constructor that takes a cause.
 */
package oracle.gridhome.operation;

import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageKey;

public class ClientDisabledException extends Exception
{
  public ClientDisabledException(MessageKey id, Object... args)
  {
    super(MessageBundle.getMessage(id, true, args));
  }
}
