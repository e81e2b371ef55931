package oracle.gridhome.repository;

import oracle.ops.mgmt.nls.MessageBundle;
import oracle.ops.mgmt.nls.MessageKey;

/**
 * Represents exceptions related to user actions.
 * 
 */
public class UserActionException extends StoreException
{
	/**
	 * Creates an UserActionException object with the specified detail message
	 * 
	 * @param msg String message
	 */
	public UserActionException(String msg)
	{
		// Uses the text as given, with no NLS lookup.
		super(msg);
	}
	
	/**
	 * Creates an UserActionException object with the specified message key and substitutable parameters;
	 * message key in conjunction with substitutable parameters will result in final detail message for this exception
	 * 
	 * @param key NLS message key resulting in final detail message for this exception
	 * @param args MessageKey formatting parameters (optional)
	 */
	public UserActionException(MessageKey key, Object... args)
	{
		// The message is resolved from the bundle when the exception is built, so getMessage()
		// returns the finished text. args fill the key's placeholders in order.
		super(MessageBundle.getMessage(key, true, args));
	}
}
